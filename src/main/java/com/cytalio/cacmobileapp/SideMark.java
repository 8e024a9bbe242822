/*
 * Static helpers: VersionName reads the installed app's version name, and Show opens a cancelable
 * dialog holding the R.string.watch text with its links made tappable. The dialog uses the about
 * layout, or a plain TextView when that layout fails to inflate.
 */
package com.cytalio.cacmobileapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.InflateException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SideMark {

    static String VersionName(Context context){
        try{
            // Returns "Unknown" when the package manager cannot find this app's own package.
            return context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionName;
        }catch(PackageManager.NameNotFoundException e){
            return "Unknown";
        }
    }

    public static void Show(final Activity activity){
        final SpannableString s = new SpannableString(activity.getString(R.string.watch));

        View view=null;

        TextView about=null;
        try {
            // With a non-null root, inflate attaches the layout to it and returns the root. When
            // the activity has no aboutView, the root is null and the new layout itself is
            // returned.
            view=activity.getLayoutInflater().inflate(R.layout.activity_abouts,(ViewGroup)activity.findViewById(R.id.aboutView));

            about = (TextView) view.findViewById(R.id.aboutText);

        } catch (InflateException e) {
            // Fall back to a plain TextView when the layout cannot be inflated
            about = new TextView(activity);
            view=about;
        }

        about.setText(s);
        // Linkify.ALL makes web addresses, email addresses, phone numbers and map addresses
        // tappable. It runs after setText because it works on the text already set.
        Linkify.addLinks(about, Linkify.ALL);



        // The dialog has no buttons, so setCancelable(true) is what lets the back key close it.
        new AlertDialog.Builder(activity)
                .setCancelable(true)
                .setView(view).show();
    }

}
