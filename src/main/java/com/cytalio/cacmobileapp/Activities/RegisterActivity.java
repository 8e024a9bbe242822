/*
 * Signs up a chat user. The button handler trims and checks the three fields, and register then
 * creates the email/password account. On success it sets the account's display name and writes the
 * profile map under Users_Chat/<uid>. It then opens Dashboard and closes itself. On failure it
 * shows the exception message and stays on the form.
 */
package com.cytalio.cacmobileapp.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.cytalio.cacmobileapp.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;

/**
 * Chat sign-up: creates the email/password account and its Users_Chat/<uid> profile, then opens
 * the chat hub.
 */
public class RegisterActivity extends AppCompatActivity {

    private EditText username, email, password;
    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_chat);

        username = findViewById(R.id.username);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);

        mAuth = FirebaseAuth.getInstance();

        findViewById(R.id.button_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String txt_username = username.getText().toString().trim();
                String txt_email = email.getText().toString().trim();
                // The password is not trimmed, so leading or trailing spaces count as part of it.
                String txt_password = password.getText().toString();

                // A single empty field blocks the request; no partial account is ever created.
                if (txt_username.isEmpty() || txt_email.isEmpty() || txt_password.isEmpty()) {
                    Toast.makeText(RegisterActivity.this, "All fields are required", Toast.LENGTH_SHORT).show();
                } else {
                    register(txt_username, txt_email, txt_password);
                }
            }
        });
    }

    private void register(final String s_username, final String s_email, String s_password) {

        mAuth.createUserWithEmailAndPassword(s_email, s_password)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // After a successful create, the new account is the signed-in user, so
                            // its uid keys the profile.
                            FirebaseUser fuser = mAuth.getCurrentUser();
                            // The display name is the sender name of posts and chat notifications.
                            fuser.updateProfile(new UserProfileChangeRequest.Builder().setDisplayName(s_username).build());

                            // The keys the chat screens and ProfileFragment read; "default" means no photo yet.
                            HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put("id", fuser.getUid());
                            hashMap.put("username", s_username);
                            hashMap.put("email", s_email);
                            hashMap.put("imageURL2", "default");
                            // A lowercased copy of the name, kept beside the original.
                            hashMap.put("search", s_username.toLowerCase());
                            // setValue replaces the whole node. Neither this write nor the profile
                            // update is awaited, so Dashboard opens before either one completes.
                            FirebaseDatabase.getInstance().getReference("Users_Chat").child(fuser.getUid()).setValue(hashMap);

                            startActivity(new Intent(RegisterActivity.this, Dashboard.class));
                            // Finishing removes the form from the back stack.
                            finish();
                        } else {
                            Toast.makeText(RegisterActivity.this, task.getException().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }
}
