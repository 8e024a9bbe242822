package com.cytalio.cacmobileapp.Activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.cytalio.cacmobileapp.Cons;
import com.cytalio.cacmobileapp.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Base screen for the booklet, admin and group screens: stored on/off switches, the phone-state
 * permission flow used to check the booklet owner's device, and the way to the chat login.
 */
public class MyBaseActivity extends AppCompatActivity {

    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 0;

    /**
     * Reads a switch kept in the app preferences; false when it was never stored.
     */
    public boolean getCheckedStatus(String key) {
        SharedPreferences prefs = getSharedPreferences(Cons.APP_PREFERENCE, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

    /**
     * Stores a switch in the app preferences, read back by getCheckedStatus.
     */
    public void checkNotify(boolean value, String key) {
        SharedPreferences prefs = getSharedPreferences(Cons.APP_PREFERENCE, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(key, value).apply();
    }

    public void loadIMEI() {
        // Check if the READ_PHONE_STATE permission is already available.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // READ_PHONE_STATE permission has not been granted.
            requestReadPhoneStatePermission();
        } else {
            // READ_PHONE_STATE permission is already been granted.
            checkOwner();
        }
    }

    /**
     * Opens the chat login; after signing in the user lands on the chat dashboard.
     */
    public void gotoLogin() {
        startActivity(new Intent(this, LoginActivity.class).putExtra("type", "start"));
    }

    private void checkOwner() {
        FirebaseUser currentFirebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentFirebaseUser != null) {
            // Starts the owner lookup; IdNobles keeps the result.
            IdNobles.getInstance(this).isThisRealOwner(currentFirebaseUser.getUid());
        }
    }

    private void requestReadPhoneStatePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
            // Provide an additional rationale to the user. This would happen if the user denied the
            // request previously, but didn't check the "Don't ask again" checkbox.
            new AlertDialog.Builder(this)
                    .setTitle("Permission Request")
                    .setMessage(getString(R.string.permission_read_phone_state_rationale))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            //re-request
                            ActivityCompat.requestPermissions(MyBaseActivity.this,
                                    new String[]{Manifest.permission.READ_PHONE_STATE},
                                    MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
                        }
                    })
                    .setIcon(R.drawable.ic_warning)
                    .show();

        } else {
            // READ_PHONE_STATE permission has not been granted yet. Request it directly.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE},
                    MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_PHONE_STATE) {
            // Check if the only required permission has been granted
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // READ_PHONE_STATE permission has been granted, check the owner
                checkOwner();
            } else {
                new AlertDialog.Builder(this)
                        .setTitle("Permission Request")
                        .setMessage(getString(R.string.permissions_not_granted_read_phone_state))
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.yes, null)
                        .setIcon(R.drawable.ic_warning)
                        .show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
