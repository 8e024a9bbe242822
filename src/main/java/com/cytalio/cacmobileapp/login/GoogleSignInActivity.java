package com.cytalio.cacmobileapp.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cytalio.cacmobileapp.Activities.LoginActivity;
import com.cytalio.cacmobileapp.Activities.RegisterActivity;
import com.cytalio.cacmobileapp.R;

/**
 * The sign-in screen the splash gate opens for a signed-out user. Google sign-in is a service
 * this build does not have, so it offers the app's own email sign-in and sign-up.
 */
public class GoogleSignInActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google);

        findViewById(R.id.sign_in_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(GoogleSignInActivity.this, LoginActivity.class).putExtra("type", "start"));
                finish();
            }
        });

        findViewById(R.id.sign_up_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(GoogleSignInActivity.this, RegisterActivity.class));
                finish();
            }
        });
    }
}
