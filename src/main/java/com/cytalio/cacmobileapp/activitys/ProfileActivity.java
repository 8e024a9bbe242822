/*
 * Lets a user view and rewrite their own record under users/<user_id> in the Firebase Realtime
 * Database. onCreate reads the id from the launching intent, wires the form fields and the update
 * button, then starts a one-shot read whose result fills the form and sets the shared user field.
 * The button checks the four fields in order and calls Update only once that read has found a
 * record, so a tap before the read returns, or for an unknown id, shows a toast instead. Update
 * replaces the whole node with the form values plus the stored fcm value.
 */
package com.cytalio.cacmobileapp.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cytalio.cacmobileapp.R;
import com.cytalio.cacmobileapp.model.User;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

public class ProfileActivity extends AppCompatActivity {

    private Button update;
    /**
     * Set only by GetUser's callback and null until the read returns; Update dereferences it for
     * the fcm value, which is why the click handler checks it first.
     */
    private User user;
    private String user_id;
    private DatabaseReference ref, rootReference;
    private EditText userName, email, phone, newPassword;
    private TextInputLayout userNameLayout, emailLayout, phoneLayout, newPasswordLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes from the "user_id" intent extra and is passed to child() in GetUser and Update, so
        // the caller must supply it.
        user_id = getIntent().getStringExtra("user_id");
        setContentView(R.layout.activity_profile);
        rootReference = FirebaseDatabase.getInstance().getReference();

        update = (Button) findViewById(R.id.button_register);
        userName = (EditText) findViewById(R.id.username_EditText);
        email = (EditText) findViewById(R.id.user_email_EditText);
        phone = (EditText) findViewById(R.id.user_phone_EditText);
        newPassword = (EditText) findViewById(R.id.new_password_EditText);

        userNameLayout = (TextInputLayout) findViewById(R.id.username_TextInputLayout);
        emailLayout = (TextInputLayout) findViewById(R.id.user_email_TextInputLayout);
        phoneLayout = (TextInputLayout) findViewById(R.id.user_phone_TextInputLayout);
        newPasswordLayout = (TextInputLayout) findViewById(R.id.new_password_TextInputLayout);

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Clear Errors
                userNameLayout.setError(null);
                emailLayout.setError(null);
                phoneLayout.setError(null);
                newPasswordLayout.setError(null);

                //Check for errors
                String name = userName.getText().toString().trim();
                // Values are trimmed, so a field holding only spaces counts as empty and a saved
                // value never carries leading or trailing spaces.
                String emailAddress = email.getText().toString().trim();
                String phoneNumber = phone.getText().toString().trim();
                String password = newPassword.getText().toString().trim();

                // Checks run top to bottom and stop at the first empty field, so each tap focuses
                // and marks at most one field; with a name filled in and the email blank, only the
                // email error shows.
                if (name.equals("")) {
                    userName.requestFocus();
                    userNameLayout.setErrorEnabled(true);
                    userNameLayout.setError(getResources().getString(R.string.required));
                } else if (emailAddress.equals("")) {
                    email.requestFocus();
                    emailLayout.setErrorEnabled(true);
                    emailLayout.setError(getResources().getString(R.string.required));
                } else if (phoneNumber.equals("")) {
                    phone.requestFocus();
                    phoneLayout.setErrorEnabled(true);
                    phoneLayout.setError(getResources().getString(R.string.required));
                } else if (password.equals("")) {
                    newPassword.requestFocus();
                    newPasswordLayout.setErrorEnabled(true);
                    newPasswordLayout.setError(getResources().getString(R.string.required));
                } else {
                    if (user != null)
                        Update(name, emailAddress, phoneNumber, password);
                    else {
                        Toast.makeText(ProfileActivity.this, "Invalid User", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        GetUser(user_id);
    }

    /**
     * Builds the full record from the form and writes it with setValue, which replaces everything
     * under users/<user_id>; any child not put in the map is dropped, which is why fcm is copied
     * from the loaded user and type is written as "USER".
     */
    private void Update(String name, String emailAddress, String phoneNumber, String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("email", emailAddress);
        map.put("phone", phoneNumber);
        map.put("fcm", user.getFcm());
        map.put("type", "USER");
        map.put("password", password);

        // Kept in a field so the completion callback can reach it.
        ref = rootReference.child("users").child(user_id);

        // The write is asynchronous; the toast appears only when the server answers, showing the
        // error message on failure.
        ref.setValue(map, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(final DatabaseError databaseError, final DatabaseReference databaseReference) {
                if (databaseError != null) {
                    Toast.makeText(ProfileActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                ref.getKey();
                Toast.makeText(ProfileActivity.this, "Details Updated", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Reads the node once; the listener is not kept, so later server changes do not refresh the
     * form.
     */
    private void GetUser(String userId) {
        rootReference.child("users").child(userId)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // getValue returns null when no data exists at the path, which the next
                        // line relies on.
                        user = dataSnapshot.getValue(User.class);
                        // No record for this id: leave user null so updates are refused
                        if (user == null) return;
                        // The id is the node's key, so it is copied from the snapshot onto the
                        // model.
                        user.setId(dataSnapshot.getKey());

                        // The fields are filled when the read returns, so any text typed before
                        // then is overwritten.
                        userName.setText(user.getName());
                        email.setText(user.getEmail());
                        phone.setText(user.getPhone());
                        newPassword.setText(user.getPassword());

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // A failed read only prints to standard output; user stays null, so every
                        // later tap shows the "Invalid User" toast.
                        System.out.println("Error: " + databaseError);
                    }
                });
    }

}
