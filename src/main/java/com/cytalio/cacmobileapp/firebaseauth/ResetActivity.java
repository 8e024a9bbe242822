/*
 * Collects an e-mail address, rejects a blank one with a field error, and otherwise asks
 * FirebaseAuth to send a reset mail. A progress bar stays visible until the asynchronous result
 * arrives, then a long toast shows either a success string or the failure's message. The bound
 * views and firebaseAuth are set in onCreate, so the click handler depends on onCreate having run
 * first.
 */
package com.cytalio.cacmobileapp.firebaseauth;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytalio.cacmobileapp.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Password reset screen. onCreate inflates activity_reset, runs ButterKnife binding, then keeps
 * the shared FirebaseAuth instance. The button sends the reset e-mail to the address typed.
 */
public class ResetActivity extends AppCompatActivity {

    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.btn_reset_password)
    Button btnResetPassword;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    private FirebaseAuth firebaseAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset);
        ButterKnife.bind(this);

        firebaseAuth = FirebaseAuth.getInstance();
    }

    @OnClick(R.id.btn_reset_password)
    void resetPassword() {
        // Trimming means an input of only spaces counts as empty and is never sent to Firebase.
        String mail = email.getText().toString().trim();
        if (mail.isEmpty()) {
            email.setError(getString(R.string.enter_email));
            return;
        }
        // The bar is shown only after validation passes; the completion callback hides it whether
        // the task succeeded or failed.
        progressBar.setVisibility(View.VISIBLE);
        firebaseAuth.sendPasswordResetEmail(mail)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        progressBar.setVisibility(View.GONE);
                        if (task.isSuccessful()) {
                            showMessage(getString(R.string.send_password_reset_email));
                        } else {
                            // On failure the toast text is the task exception's own message.
                            showMessage(task.getException().getMessage());
                        }
                    }
                });
    }

    private void showMessage(String text) {
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }
}
