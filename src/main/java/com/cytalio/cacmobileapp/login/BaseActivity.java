package com.cytalio.cacmobileapp.login;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plain base screen of the login package.
 */
public class BaseActivity extends AppCompatActivity {
}
