package com.cytalio.cacmobileapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The "Did you know?" screen: it holds the EnglishParishI fragment.
 */
public class Didu extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new EnglishParishI()).commit();
        }
    }
}
