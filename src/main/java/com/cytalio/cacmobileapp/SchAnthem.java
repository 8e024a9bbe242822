/*
 * An activity that loads an anthem audio clip when created and pauses, stops or releases it as its
 * lifecycle moves on. The static Show method works for any caller activity: it builds text from
 * the app's version name and the anthem string, puts it into an inflated layout or a plain
 * TextView, makes links clickable and shows it in a dismissable dialog. VersionName supplies the
 * version text and falls back to "Unknown".
 */
package com.cytalio.cacmobileapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SchAnthem extends Activity {

    /**
     * Created in onCreate, once the activity has a context. This class never starts it; the
     * callbacks below only pause, stop and release it.
     */
    MediaPlayer singer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MediaPlayer.create returns null when the player cannot be set up, which is why every
        // callback below checks for null.
        singer = MediaPlayer.create(SchAnthem.this, R.raw.anthem);
    }
    /**
     * Looks up this app's own package, so NameNotFoundException would only occur if the package
     * manager cannot find it.
     */
    static String VersionName(Context context) {
        try {
            String packageName = context.getPackageName();
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "Unknown";
        }
    }

    public static void Show(final Activity activity) {
        // With version name "1.2" the text starts "Version 1.2" followed by a newline and the
        // anthem string.
        final SpannableString s = new SpannableString("Version " + VersionName(activity) + "\n" +
                activity.getString(R.string.anthem));
        TextView message;
        View contentView;
        try {
            final LayoutInflater inflater = activity.getLayoutInflater();
            // If the caller's layout has no aboutView, the root passed is null and the inflated
            // layout itself becomes the dialog content.
            contentView = inflater.inflate(R.layout.activity_aboutf,
                    (ViewGroup) activity.findViewById(R.id.aboutView));

            message = ((TextView) contentView.findViewById(R.id.aboutText));


        } catch (InflateException e) {
            // fall back to a plain text view
            contentView = message = new TextView(activity);
        }
        message.setText(s);
        // Turns web addresses, email addresses and phone numbers in the text into tappable links.
        Linkify.addLinks(message, Linkify.ALL);
        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(activity)
                .setTitle("CAC SUNDAY SSCHOOL ANTHEM")
                .setCancelable(true)
                .setIcon(R.mipmap.ic_launcher)
                .setPositiveButton("Dismiss", null).setView(contentView);

        builder.show();

    }

    @Override
    public void onBackPressed() {
        // Setting the field to null after release makes the later onDestroy skip a second release.
        super.onBackPressed();
        if (singer != null) {
            singer.release();
            singer = null;
        }

    }

    @Override
    protected void onDestroy() {
        // Releases the player if Back did not already release it.
        super.onDestroy();
        if (singer != null) {
            singer.release();
            singer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (singer != null) {
            singer.pause();
        }
    }

    @Override
    protected void onStop() {
        // Pause in onPause and stop in onStop both apply only while the player has not been
        // released.
        super.onStop();
        if (singer != null) {
            singer.stop();
        }
    }
}
