package com.cytalio.cacmobileapp.firebaseauth;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.cytalio.cacmobileapp.R;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Password reset screen. onCreate inflates activity_reset, runs ButterKnife binding, then keeps
 * the shared FirebaseAuth instance.
 */
public class ResetActivity extends AppCompatActivity {

    EditText email;
    Button btnResetPassword;
    ProgressBar progressBar;
    private FirebaseAuth firebaseAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset);
        ButterKnife.bind(this);

        firebaseAuth = FirebaseAuth.getInstance();
    }
}
