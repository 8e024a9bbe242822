/*
 * A confirmation screen whose Proceed handler builds an upload request from the
 * "com.id.ccchpad.MESSAGE" extra and hands it to an email app. Proceed checks connectivity first,
 * shows a progress dialog, and then a worker thread uses runOnUiThread to dismiss the dialog, open
 * an email client chooser and finish the activity. Cancel animates the tapped view and closes the
 * screen.
 */
package com.cytalio.cacmobileapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class SMS extends AppCompatActivity {

    /**
     * Created on the UI thread in Proceed and dismissed from the worker thread through
     * runOnUiThread.
     */
    private ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms);

    }




    /**
     * The alpha animation starts on the tapped view, and the activity is finished at once without
     * waiting for it to end.
     */
    public void Cancel(View view){

        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
        view.startAnimation(animation);
        SMS.this.finish();



    }

    /** Opens an e-mail client with an upload request for the given item */
    public void Proceed(View view){
        String Type = getIntent().getStringExtra("com.id.ccchpad.MESSAGE");
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
        view.startAnimation(animation);


        // For an extra of "Hymn 5" the text is "Hello ID, please, upload Hymn 5"; a missing extra
        // is joined as "null".
        final String message = "Hello ID, please, upload " + Type;

        // Offline, only a toast is shown and no dialog or thread is started.
        if (!isOnline(this)) {

            Toast.makeText(SMS.this,
                    "No network connection. Please switch on your Mobile Data or WIFI service ",
                    Toast.LENGTH_LONG).show();
            return;
        }else{


            progressDialog = ProgressDialog.show(SMS.this, "Message progress", "Sending Report...please wait");

            // create a thread so that it doesn't block user interface
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        runOnUiThread(new Runnable() {
                            public void run() {

                            }
                        });
                    } catch (Exception e) {
                        Log.e("log_tag", "Error in http connection!!" + e.toString());
                        // display toast if an error occurs

                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(SMS.this,
                                        "Please fill fields correctly",
                                        Toast.LENGTH_LONG).show();
                            }
                        });

                    } finally {
                        // dismiss progress dialog
                        runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                            }
                        });

                        // Built in finally, so the email chooser opens whether or not the try
                        // block threw.
                        final Intent send = new Intent(Intent.ACTION_SEND);
                        send.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@mail.example" });
                        send.putExtra(Intent.EXTRA_SUBJECT, "Error in ");
                        send.putExtra(Intent.EXTRA_TEXT, message);
                        // The message/rfc822 type makes the chooser list apps that handle email
                        // messages.
                        send.setType("message/rfc822");
                        // startActivity and finish run on the UI thread once the dialog is dismissed.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                startActivity(Intent.createChooser(send, "Select Email Sender Client"));
                                SMS.this.finish();
                            }
                        });
                    }


                }
            });

            thread.start();


        }

    }



    /**
     * Same rule as the other screens: a connected or connecting active network counts as online,
     * and no active network gives false.
     */
    private boolean isOnline(Context context){
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {

            return true;
        }

        return false;
    }
}
