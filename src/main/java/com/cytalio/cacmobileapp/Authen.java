/*
 * Sends a payment claim as an order record. sendOrder trims the three fields, and the first empty
 * one gets an error mark. It then requires the booklet account's user_id from the app preferences.
 * Only then does it push a map with the user id, the three fields, a readable date and status
 * "NEW" under "orders". The screen closes only after a confirmed write; on failure it stays open
 * with the form filled.
 */
package com.cytalio.cacmobileapp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The "I HAVE PAID..." form: the payer's name, phone and payment details become a NEW order under
 * "orders", which the admin screen lists; the admin then sends the licence key.
 */
public class Authen extends AppCompatActivity {

    EditText name, phone, details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authen);

        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);
        details = findViewById(R.id.description);

        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendOrder();
            }
        });
    }

    private void sendOrder() {
        String nameStr = name.getText().toString().trim();
        String phoneStr = phone.getText().toString().trim();
        String detailsStr = details.getText().toString().trim();

        // Checks run in this order and stop at the first empty field, so only that field shows an
        // error.
        if (TextUtils.isEmpty(nameStr)) {
            name.setError(getString(R.string.required));
            return;
        }
        if (TextUtils.isEmpty(phoneStr)) {
            phone.setError(getString(R.string.required));
            return;
        }
        if (TextUtils.isEmpty(detailsStr)) {
            details.setError(getString(R.string.required));
            return;
        }

        // The order belongs to the signed-in booklet account (users/<user_id>), the one the admin sends
        // the licence key to.
        String userId = getSharedPreferences(Cons.APP_PREFERENCE, MODE_PRIVATE).getString("user_id", null);
        // Without a stored user_id nothing is written and the form stays as it is.
        if (userId == null) {
            Toast.makeText(this, "Please sign in first, so your license key can reach you", Toast.LENGTH_LONG).show();
            return;
        }

        HashMap<String, Object> order = new HashMap<>();
        order.put("user_id", userId);
        order.put("name", nameStr);
        order.put("details", detailsStr);
        order.put("phone", phoneStr);
        // A display string in the device time zone, with English month names and a 12-hour clock,
        // not a sortable timestamp.
        order.put("date", new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH).format(new Date()));
        order.put("status", "NEW");

        // push() makes a fresh unique key, so repeated sends create separate orders and never
        // overwrite one.
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child("orders").push();
        ref.setValue(order, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError error, DatabaseReference reference) {
                // The completion runs after the server accepts or rejects the write; a null error
                // means it was stored.
                if (error == null) {
                    Toast.makeText(Authen.this, "Your payment details was sent. You'll receive your license key by SMS once it is confirmed.", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(Authen.this, "Not sent, please check connection and try again", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
