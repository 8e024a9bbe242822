/*
 * Builds the contact text, puts it in the custom layout or in a plain TextView, turns its
 * addresses into links and shows it in a dialog.
 */
package com.cytalio.cacmobileapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.InflateException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The "Contact us" dialog, on the pattern of Spons.
 */
public class Notification {

    public static void Show(final Activity activity) {
        final SpannableString s = new SpannableString("Contact us\n\n"
                + "E-mail: feedback@mail.example\n\n"
                + "Web: https://church.example/");
        View view;
        TextView text;
        try {
            view = activity.getLayoutInflater().inflate(R.layout.activity_notification, (ViewGroup) activity.findViewById(R.id.aboutView));
            text = (TextView) view.findViewById(R.id.aboutText);
        } catch (InflateException e) {
            // If inflating the layout throws, a bare TextView becomes the whole content of the
            // dialog, so the text still shows.
            text = new TextView(activity);
            view = text;
        }
        text.setText(s);
        // Linkify.ALL makes the e-mail and web address in the text tappable.
        Linkify.addLinks(text, Linkify.ALL);
        // A cancelable dialog can be dismissed with the back button.
        new AlertDialog.Builder(activity).setCancelable(true).setView(view).show();
    }
}
