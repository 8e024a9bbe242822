/*
 * Collects five required fields and, on the send tap, checks them in screen order, then checks for
 * a network, then hands an e-mail intent to a chooser and closes the form. The text fields and
 * their layouts sit in two arrays of equal length, and send() reads both by the same index.
 */
package com.cytalio.cacmobileapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

/**
 * English contact form, twin of GmailFre: name, e-mail, phone, address and a message, all
 * required, sent to the help desk through the user's e-mail app.
 */
public class Gmail extends AppCompatActivity {

    String heading = "Contact Us";
    String welcome = "Send us your suggestions and questions. Thank you!";
    /**
     * The subject is this prefix followed by the name field, so a name of Ada gives "My name is
     * Ada".
     */
    String subject = "My name is ";

    /**
     * Order is name, email, phone, address, message; send() relies on it when it builds the mail,
     * and layouts[i] must wrap inputs[i].
     */
    private EditText[] inputs;
    private TextInputLayout[] layouts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gmail);
        // The HTML markup makes the action bar title white and small.
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'><small>" + heading + "</small></font>"));
        // Shown each time the activity is created, which includes recreation after a rotation.
        new AlertDialog.Builder(this).setMessage(welcome).setPositiveButton("OK", null).show();

        inputs = new EditText[] { (EditText) findViewById(R.id.name), (EditText) findViewById(R.id.email),
                (EditText) findViewById(R.id.phone), (EditText) findViewById(R.id.address),
                (EditText) findViewById(R.id.sugg) };
        layouts = new TextInputLayout[] { (TextInputLayout) findViewById(R.id.username_TextInputLayout),
                (TextInputLayout) findViewById(R.id.user_email_TextInputLayout),
                (TextInputLayout) findViewById(R.id.user_phone_TextInputLayout),
                (TextInputLayout) findViewById(R.id.user_add_TextInputLayout),
                (TextInputLayout) findViewById(R.id.user_sugg_TextInputLayout) };

        findViewById(R.id.sen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha));
                send();
            }
        });
    }

    private void send() {
        String[] values = new String[inputs.length];
        for (int i = 0; i < inputs.length; i++) {
            // Clearing every error first removes the mark from a field the user has filled in
            // since the last tap.
            layouts[i].setError(null);
            values[i] = inputs[i].getText().toString();
        }
        // Only the first empty field, in screen order, gets the focus and the mark.
        for (int i = 0; i < inputs.length; i++) {
            // Only a truly empty field is refused; a field of spaces counts as filled.
            if (values[i].equals("")) {
                inputs[i].requestFocus();
                layouts[i].setErrorEnabled(true);
                layouts[i].setError(getString(R.string.required));
                Toast.makeText(this, "Please fill in the details", Toast.LENGTH_LONG).show();
                return;
            }
        }
        // The network check comes after validation, so an offline user still sees which field is
        // missing first.
        if (!isOnline()) {
            Toast.makeText(this, "No network connection. Please switch on your Mobile Data or WIFI service",
                    Toast.LENGTH_LONG).show();
            return;
        }
        Intent i = new Intent(Intent.ACTION_SEND);
        // EXTRA_EMAIL takes an array of addresses, not a single string.
        i.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@mail.example" });
        i.putExtra(Intent.EXTRA_SUBJECT, subject + values[0]);
        // The body lists phone, address and e-mail, each followed by a blank line, then the
        // message under its heading; values 2, 3, 1 and 4 fill them in that order.
        i.putExtra(Intent.EXTRA_TEXT, "Phone no : " + values[2] + "\n\nFrom : " + values[3]
                + "\n\nE-mail : " + values[1] + "\n\n\n\t\t\tMESSAGE BODY :\n\n" + values[4]);
        // This type limits the chooser to apps that handle e-mail messages.
        i.setType("message/rfc822");
        startActivity(Intent.createChooser(i, "Select Email Client"));
        // The form closes as soon as the chooser opens, whether or not a mail is then sent.
        finish();
    }

    private boolean isOnline() {
        // getActiveNetworkInfo returns null when no network is active, which counts as offline
        // here.
        NetworkInfo netInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
