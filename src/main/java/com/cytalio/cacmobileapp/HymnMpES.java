/*
 * Shows a license-key form for unlocking a category whose preference key and display name arrive
 * as the intent extras "pref" and "name", after first asking the user to confirm the choice. When
 * the verify button is tapped with a non-empty key, an AsyncTask posts the key as the form field
 * "product_key" to BASE_URL, reads the reply as JSON, and records the "msg" text and whether
 * "fromServer" equals 1. Back on the UI thread the message appears as a toast or a dialog, and on
 * success the preference key, the name with a "- Admin" suffix and the Firebase user id go to the
 * IdNobles instance. Other handlers post status notifications, show payment instructions or open
 * other activities.
 */
package com.cytalio.cacmobileapp;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.cytalio.cacmobileapp.Activities.IdNobles;
import com.cytalio.cacmobileapp.activitys.LoginActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class HymnMpES extends AppCompatActivity implements View.OnClickListener{

    /**
     * Key input field, found in onCreate and found again on each ShowHide call.
     */
    EditText scode = null;
    ImageView showIcon, hideIcon;
    Boolean flag = false;
    SharedPreferences prefs = null;
    private FirebaseUser currentUse;
    private FirebaseAuth mAuth;
    MediaPlayer mana;
    private IdNobles idNobles;
    private String currentUser;
    /**
     * Hold the intent extras, which are null when an extra is absent; both are read again in
     * onPostExecute, and nameClass also goes into the confirmation and restart dialogs.
     */
    private String sharedpref = "", nameClass = "";

    // Link to sspamph.php
    public static final String BASE_URL = "https://www.license-server.example/sspamph.php";

    // JSON Response node names
    private static final String TAG_MESSAGE = "msg";
    /**
     * A value of 1 under this field marks the key as accepted; the text under TAG_MESSAGE is shown
     * to the user in every outcome that parses.
     */
    private static final String TAG_SUCCESS = "fromServer";
    Button verify = null;
    ProgressBar loadingBar;
    TextView statusText;
    String productKey = "";
    /**
     * Static, so every instance of this activity and every task shares them; doInBackground
     * assigns responseStream and closes it after reading it.
     */
    static InputStream responseStream = null;
    static JSONObject jObj = null;
    /**
     * unfinished and finished both post under this one id, so a later status notification replaces
     * the earlier one instead of stacking.
     */
    public static final int NOTIFICATION_ID = 1;
    private String license;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form);
        loadingBar = findViewById(R.id.loadingBar);
        scode =  findViewById(R.id.scode);
        verify = findViewById(R.id.verify);
        statusText = findViewById(R.id.see);
        verify.setOnClickListener(this);
        mAuth = FirebaseAuth.getInstance();

        currentUse = mAuth.getCurrentUser();
        // getCurrentUser returns null when nobody is signed in, and getUid would then throw, so
        // this screen expects a signed-in Firebase user.
        currentUser = currentUse.getUid().toString();

        idNobles = IdNobles.getInstance(HymnMpES.this);

        // Get the preference key and category name from the intent
        sharedpref = getIntent().getStringExtra("pref");
        nameClass = getIntent().getStringExtra("name");

        // The confirmation dialog appears each time the activity is created; its No button leaves
        // the screen.
        umustpay(nameClass);
    }

    /**
     * Swaps which of the two icons is visible, so only one shows at a time, and changes the key
     * field's input type. The views are looked up on every call. This branch sets only the
     * password variation flag, while the hide branch combines that flag with TYPE_CLASS_TEXT.
     */
    public void ShowHide(View view) {
        switch(view.getId()){
            case R.id.show:
                showIcon = findViewById(R.id.show);
                scode = findViewById(R.id.scode);
                hideIcon = findViewById(R.id.hide);

                showIcon.setVisibility(View.GONE);
                hideIcon.setVisibility(View.VISIBLE);
                scode.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;

            case R.id.hide:
                hideIcon = findViewById(R.id.hide);
                scode = findViewById(R.id.scode);
                showIcon =  findViewById(R.id.show);

                hideIcon.setVisibility(View.GONE);
                showIcon.setVisibility(View.VISIBLE);
                scode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
        }
    }

    /**
     * Saves the typed passcode under "share_key" in this activity's private preferences, using
     * commit, which writes synchronously, and then reads it back into the field. Any text other
     * than the exact, case-sensitive "IDnobles" shows a denial toast, and a match shows nothing
     * here.
     */
    public void JustOp(View view) {
        String passcode= scode.getText().toString();
        prefs = getPreferences(MODE_PRIVATE);
        prefs.edit().putString("share_key", passcode).commit();
        String pass= prefs.getString("share_key", null);
        scode.setText(pass);

        if(!passcode.contentEquals("IDnobles")){
            Toast.makeText(getBaseContext(),"Access Denied! Input the correct Key or Request for a License Key", Toast.LENGTH_LONG ).show();
        }
    }

    /**
     * Opens LoginActivity with a fade transition, leaving this activity on the back stack.
     */
    public void Request(View v)
    {
        Intent intent = new Intent(HymnMpES.this, LoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in ,R.anim.fade_out);
    }

    /**
     * Shows the payment instructions; OK only dismisses the dialog, while the neutral button
     * starts Authen.
     */
    private void Really() {
        // Build the dialog box
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Procedure\n\nNote : Please, do ensure you complete the processes below with your valid mobile number, so you could recieve your license key through SMS after you must have successfully completed them. Thanks.\n\n(1.) Pay the amount associated with your country currency to the account below THROUGH ANY MEANS MOST CONFORTABLE for you;\n\n> Bank name : GTBank\n> Acc Name : Jane  Doe\n> Acc Number : 0123456789\n\nCOUNTRY & AMOUNT\n\n* NGN\t-\t#1000\n* USD\t-\t$3.5\n* EUR  - \tE2.1\n* UK\t-\t12pounds\n\n NB: Please, don't pay less than the required amount\n\n(2.) After paying, Click the 'I HAVE PAID' button here and fill in the required details. Then ; \n\n(3.) Wait for about 3-minutes for authentication. If your payment is valid, then you'll recieve a license key through an SMS to unlock the category, else, you won't.\n\n(4.) After recieving a key, input it unto the required field ('license key...') and click \"Unlock Category\" & that's all.\n\n\nSTAY BLESSED AS YOU ENJOY THE SERVICE!");

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int arg1) {
                // Close dialog
                dialog.cancel();
            }
        });

        builder.setNeutralButton("I HAVE PAID...", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int arg1) {
                // Go to next activity
                Intent i = new Intent(HymnMpES.this, Authen.class);
                startActivity(i);
            }
        });

        // Create the alert dialog and show it
        builder.create().show();
    }

    /**
     * A message containing any of the four phrases appears as a long toast, and every other
     * message opens a dialog that offers an update. For example, the task's default text "Not
     * connected to the server. Please check connection settings" contains "check connection", so
     * it shows as a toast.
     */
    public void showToast(final String msg) {
        if(msg.contains("details was sent") || msg.contains("Please continue") || msg.contains("appropriate key") || msg.contains("check connection")){
            Toast.makeText(HymnMpES.this, msg, Toast.LENGTH_LONG).show();
        } else {
            // Build the dialog box
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(msg);
            builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int arg1) {
                    // if this button is clicked, open the app's page in the Play Store
                    final String appPackageName =
                            "com.cytalio.cacmobileapp";
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                    // Restricting the intent to this package sends the store link to that app
                    // instead of offering a choice of apps.
                    intent.setPackage("com.android.vending");
                    startActivity(intent);
                }
            });

            builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            // Create the alert dialog and show it
            builder.create().show();
        }
    }

    @Override
    public void onClick(View v) {
        if(v == verify){
            // The assignment inside the condition stores the field text in productKey before the
            // test, and an empty field calls Notify instead. Text made only of spaces is not
            // empty, so it is sent.
            if (!(productKey = scode.getText().toString()).equals("")) {
                // Each tap starts a new task. onPreExecute hides the button, so no second tap can
                // start a task until onPostExecute shows it again.
                new ConnectToInternet().execute(productKey);
            } else {
                Notify();
            }
        }
    }

    private void Notify(){
        Toast.makeText(getBaseContext(), "Please input your license key or get one", Toast.LENGTH_LONG).show();
    }

    /**
     * Posts an error notification with the default notification sound. doInBackground calls it
     * when the reply does not parse as JSON or lacks an expected field.
     */
    private void unfinished() {
        Uri myUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // HymnMpFR.statusChannel supplies the channel id string that the builder needs.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, HymnMpFR.statusChannel(this));
        builder.setSmallIcon(R.drawable.ic_error);
        builder.setSound(myUri);
        builder.setAutoCancel(true);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
        builder.setContentTitle("Category Unlock Status");
        builder.setContentText("Error Occurred while trying to authenticate your key!");
        builder.setSubText("Make sure your internet service is running well and then Re-try!");
        NotificationManager manger = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manger.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Commits is_registered = true in the "ss2022a" preferences, then posts the success
     * notification under the shared id.
     */
    private void finished(){
        SharedPreferences prefs2 = getSharedPreferences("ss2022a", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs2.edit();
        editor.putBoolean("is_registered", true);
        editor.commit();

        Uri myUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, HymnMpFR.statusChannel(this));
        builder.setSmallIcon(R.drawable.ic_complete);
        builder.setSound(myUri);
        builder.setAutoCancel(true);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
        builder.setContentTitle("Category Unlock Status");
        builder.setContentText("License Key is Valid! Unlock Successful!");
        builder.setSubText("May you be refreshed spiritually as you utilize these materials. Amen!");
        NotificationManager manger = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manger.notify(NOTIFICATION_ID, builder.build());
    }

    private void umustpay(String name){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The name is concatenated into the question, so a missing extra produces the text "null".
        String message = "Are you sure you want to unlock " + name + " ?";
        SpannableString mess = new SpannableString(message);
        builder.setMessage(mess);
        builder.setIcon(R.drawable.ic_warning);
        builder.setTitle("Confirm choice !");

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // The qualified super call runs the base activity's back handling, which finishes
                // this screen by default.
                HymnMpES.super.onBackPressed();
            }
        });

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog an = builder.create();
        an.show();
    }

    // Verifies the license key with the server
    private class ConnectToInternet extends AsyncTask<String, String, String> {

        /**
         * Set in doInBackground and read in onPostExecute, which AsyncTask runs after the
         * background step. strMsg keeps this default when no reply is parsed.
         */
        boolean isTrue = false;
        String strMsg = "Not connected to the server. Please check connection settings";

        @Override
        public void onPreExecute() {
            // Show loader and hide button
            loadingBar.setVisibility(View.VISIBLE);
            verify.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... param) {

            // Fetch details from the form
            String k = param[0];

            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The key is the only form field, and UrlEncodedFormEntity URL-encodes it.
            params.add(new BasicNameValuePair("product_key", k));

            // Getting JSON from URL
            try {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(BASE_URL);
                httpPost.setEntity(new UrlEncodedFormEntity(params));
                try {
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    HttpEntity httpEntity = httpResponse.getEntity();
                    responseStream = httpEntity.getContent();
                } catch (HttpHostConnectException e) {
                    e.printStackTrace();
                    // When the host cannot be reached, the task returns at once with isTrue false
                    // and the default message, so the connection toast appears. The other
                    // exceptions below are only logged, and processing continues to the read step.
                    return null;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // When responseStream is null, building the reader throws, the catch logs it and json
            // stays empty, which then fails the JSON parse below.
            String json = "";
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        responseStream, "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                responseStream.close();
                json = sb.toString();
            } catch (Exception e) {
                Log.e("Buffer Error", "Error converting result " + e.toString());
            }

            // Try parsing the string to a JSON object
            try {
                // For example, the reply {"fromServer":1,"msg":"ok"} sets isTrue and strMsg to
                // "ok", while fromServer 0 only replaces strMsg. getInt runs before getString, so
                // a missing fromServer throws before strMsg changes and posts the error
                // notification.
                jObj = new JSONObject(json);
                int t = jObj.getInt(TAG_SUCCESS);
                strMsg = jObj.getString(TAG_MESSAGE);
                if(t == 1){
                    isTrue = true;
                }
            } catch (JSONException e) {
                unfinished();
                Log.e("JSON Parser", "Error parsing data " + e.toString());
                Log.d("FROM SERVER",json);
            }
            // The return value is not used; the results pass to onPostExecute through the fields
            // isTrue and strMsg.
            return null;
        }
        @Override
        public void onPostExecute(String unused) {

            // disable loader and show button
            loadingBar.setVisibility(View.GONE);
            verify.setVisibility(View.VISIBLE);
            
            // show toast
            showToast(strMsg);

            // productKey is read from the field again here, so it holds whatever the field
            // contains now, which may not be the key that was sent.
            productKey = scode.getText().toString();

            // Unlock the category when the key is valid
            if(isTrue){
                // For example, the name "Hymns" is passed as "Hymns- Admin", with no space before
                // the dash, together with the stored preference key and the user id read in
                // onCreate.
                idNobles.regPreferenceAndOpen(sharedpref, nameClass + "- Admin", currentUser);
            }
        }

        /**
         * Builds a dialog that asks for a restart. Its OK button schedules BookActivity and then
         * ends the app's process.
         */
        private void Alertie() {
            AlertDialog.Builder builder = new AlertDialog.Builder(HymnMpES.this);
            builder.setMessage("Access Granted! Congratulations! You have successfully purchased the " + nameClass + "!\n\n Now RESTART APP!");

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int arg1) {

                    // To restart the application
                    AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
                    // An RTC alarm fires at wall-clock time now plus 3000 ms without waking the
                    // device, and opens BookActivity through an immutable pending intent with
                    // request code 0.
                    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 3000, PendingIntent.getActivity(HymnMpES.this, 0, new Intent(HymnMpES.this, BookActivity.class), PendingIntent.FLAG_IMMUTABLE));
                    // The process is killed only after the alarm is set, so BookActivity starts in
                    // a fresh process when the alarm fires.
                    android.os.Process.sendSignal(android.os.Process.myPid(), android.os.Process.SIGNAL_KILL);
                }
            });

            // Create the alert dialog and show it
            builder.create().show();
        }
    }
}
