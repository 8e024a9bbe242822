/*
 * Builds an About dialog that joins a fixed version header with the spons string resource and puts
 * the text into an inflated layout's TextView. Linkify makes web addresses, emails and similar
 * text clickable, and the result is shown in a cancelable AlertDialog. VersionName separately
 * reads the installed package's version.
 */
package com.cytalio.cacmobileapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.InflateException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class Spons {
    static String VersionName(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
            // Returned when the package manager cannot find this package name.
            return "Unknown";
        }
    }

    public void Sender(final View view){   }
    public static void Show(final Activity context) {
        String versionName = "\nCAC Mobile [Version 1.1.0]\n\n";
        final SpannableString s = new SpannableString(versionName + context.getString( R.string.spons));
        View dialog;
        TextView text;
        try {
            dialog = context.getLayoutInflater().inflate(R.layout.activity_notification, (ViewGroup) context.findViewById(R.id.aboutView));
            text = (TextView) dialog.findViewById(R.id.aboutText);
        }
        catch (InflateException e) {
            // If inflating the layout fails, a bare TextView serves as both the dialog content and
            // the text target.
            text = new TextView(context);
            dialog = text;
        }
        text.setText(s);
        Linkify.addLinks(text, Linkify.ALL);
        new AlertDialog.Builder(context).setCancelable(true).setView(dialog).show();
    }
}
