/*
 * Builds the about dialog from the app name, the version from Spons.VersionName and two string
 * resources, makes any links in it clickable with Linkify, and shows it in a cancelable
 * AlertDialog with the launcher icon.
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
 * The "About this app" dialog, on the pattern of Spons and SideMark.
 */
public class AboutHpad {

    public static void Show(final Activity activity) {
        final SpannableString s = new SpannableString("CAC Mobile, version " + Spons.VersionName(activity) + "\n\n"
                + activity.getString(R.string.about) + "\n\n" + activity.getString(R.string.aboutme));
        View view;
        TextView about;
        try {
            view = activity.getLayoutInflater().inflate(R.layout.hpad, (ViewGroup) activity.findViewById(R.id.aboutView));
            about = (TextView) view.findViewById(R.id.aboutText);
        } catch (InflateException e) {
            // If the hpad layout cannot be inflated, a bare TextView becomes the whole dialog
            // view, so the text still shows.
            about = new TextView(activity);
            view = about;
        }
        about.setText(s);
        Linkify.addLinks(about, Linkify.ALL);
        new AlertDialog.Builder(activity).setCancelable(true).setIcon(R.mipmap.ic_launcher)
                .setTitle("About this App").setView(view).show();
    }
}
