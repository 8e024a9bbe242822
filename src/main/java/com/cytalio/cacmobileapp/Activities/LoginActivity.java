/*
 * Email-and-password sign-in screen that, once a user is signed in, forwards to a screen chosen
 * from the launching intent's type extra. onCreate picks the target and wires the buttons. signIn
 * calls FirebaseAuth, and on success updateUI copies the needed extras onto the target intent,
 * starts it and closes this screen. onStart skips the form when a user is already signed in, and
 * onDestroy dismisses the welcome dialog shown on entry.
 */
package com.cytalio.cacmobileapp.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.cytalio.cacmobileapp.History2;
import com.cytalio.cacmobileapp.R;
import com.cytalio.cacmobileapp.firebaseauth.ResetActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

public class LoginActivity extends AppCompatActivity {

    Button btnSignup, resetButton;
    private EditText  userMail, userPassword;
    private Button btnLogin;
    private ProgressBar loginProgress;
    private ImageView loginPhoto;
    /**
     * Target intent chosen in onCreate from the type extra; it stays null when no type was passed.
     */
    private Intent HomeActivity;
    private FirebaseAuth mAuth;
    /**
     * Kept so onDestroy can dismiss the dialog if the activity closes while it is still showing.
     */
    private AlertDialog whyRegDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_chat);

        // Shown on every creation, even when onStart then forwards a signed-in user straight on.
        why_reg();

        userMail = findViewById(R.id.email);
        userPassword = findViewById(R.id.password);
        btnLogin = findViewById(R.id.login_button);
        loginProgress = findViewById(R.id.progressBar);

        mAuth = FirebaseAuth.getInstance();

        // Maps the type extra to a target: "start" to Dashboard, "GROUP" to GroupDetailActivity,
        // "books" to History2, and any other value to PostDetailActivity. getExtras() must not be
        // null, so every launcher has to pass at least one extra.
        if (getIntent().getExtras().getString("type") != null) {
            if (getIntent().getExtras().getString("type").equals("start")) {
                HomeActivity = new Intent(LoginActivity.this, Dashboard.class);
            } else if (getIntent().getExtras().getString("type").equals("GROUP")) {
                HomeActivity = new Intent(LoginActivity.this, GroupDetailActivity.class);
            } else if (getIntent().getExtras().getString("type").equals("books")) {
                HomeActivity = new Intent(LoginActivity.this, History2.class);
            } else {
                HomeActivity = new Intent(LoginActivity.this, PostDetailActivity.class);
            }

        }

        loginPhoto = findViewById(R.id.login_photo);
        // The photo opens registration and finishes this screen, whereas the signup button below
        // leaves login on the back stack.
        loginPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent signupActivity = new Intent(getApplicationContext(), RegisterActivity.class);
                startActivity(signupActivity);
                finish();
            }
        });

        findViewById(R.id.btn_signup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent homeActivity = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(homeActivity);
            }
        });

        findViewById(R.id.reset_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent homeActivity = new Intent(LoginActivity.this, ResetActivity.class);
                startActivity(homeActivity);
            }
        });


        // The button and progress bar swap visibility for the length of a login request; the bar
        // stays hidden until one starts.
        loginProgress.setVisibility(View.INVISIBLE);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loginProgress.setVisibility(View.VISIBLE);
                btnLogin.setVisibility(View.INVISIBLE);

                final String mail = userMail.getText().toString();
                final String password = userPassword.getText().toString();

                // Empty fields are rejected here and the button is restored without calling
                // Firebase.
                if (mail.isEmpty() || password.isEmpty()) {
                    showMessage("Please Verify All Field");
                    btnLogin.setVisibility(View.VISIBLE);
                    loginProgress.setVisibility(View.INVISIBLE);
                } else {
                    signIn(mail, password);
                }
            }
        });
    }

    /**
     * Not cancelable, so it closes only through its button or in onDestroy.
     */
    private void why_reg(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        SpannableString message = new SpannableString("You can now have live conversations with all CAC members around the globe. " +
                "But to do so, signup now! Thanks." + "\n\n" + "- Educate, Learn and Enjoy!");

        builder.setTitle("NEW! Feature - CHAT")
                .setIcon(R.drawable.ic_read)
                .setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton("Lets GO!", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        whyRegDialog = alert;
        alert.show();

    }

    /**
     * Both outcomes bring the button back; on failure the Firebase exception message is shown as a
     * toast.
     */
    private void signIn(String mail, String pword) {

        mAuth.signInWithEmailAndPassword(mail, pword)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            loginProgress.setVisibility(View.INVISIBLE);
                            btnLogin.setVisibility(View.VISIBLE);
                            updateUI();
                        } else {
                            showMessage(task.getException().getMessage());
                            btnLogin.setVisibility(View.VISIBLE);
                            loginProgress.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }

    private void updateUI() {
        new ProgressBar(this).setVisibility(View.VISIBLE);
        // For "books" launches, it passes the PDF url and name plus crisis=pdf_local; for any
        // other launch, it forwards the post-related extras unchanged.
        if ("books".equals(getIntent().getStringExtra("type"))) {
            String pdf = getIntent().getStringExtra("pdf_url");
            String pdfName = getIntent().getStringExtra("pdf_name");

            HomeActivity.putExtra("crisis", "pdf_local");
            // pdf_url must be present for "books" launches, because toString() on a missing value
            // throws NullPointerException.
            HomeActivity.putExtra("pdf_url", pdf.toString());
            HomeActivity.putExtra("pdf_name", pdfName);
        } else {

            HomeActivity.putExtra("postKey", getIntent().getExtras().getString("postKey"));
            HomeActivity.putExtra("type", getIntent().getExtras().getString("type"));
            HomeActivity.putExtra("title", getIntent().getExtras().getString("title"));
            HomeActivity.putExtra("audio", getIntent().getExtras().getString("audio"));
            HomeActivity.putExtra("userPhoto", getIntent().getExtras().getString("userPhoto"));
        }
        startActivity(HomeActivity);
        // finish() keeps the login screen off the back stack once the user is signed in.
        finish();
    }

    private void showMessage(String text) {
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mAuth.getCurrentUser() != null) {
            updateUI();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before the activity is destroyed avoids a
        // leaked-window error.
        if (whyRegDialog != null && whyRegDialog.isShowing()) {
            whyRegDialog.dismiss();
        }
        super.onDestroy();
    }

}
