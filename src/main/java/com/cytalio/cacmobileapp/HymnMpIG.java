/*
 * Runs a screen that unlocks a paid pamphlet category by checking a license key with a remote
 * server. On creation it first asks the user to confirm, and "No" leaves the screen. Tapping
 * verify with a non-empty key starts a background task. The task POSTs the key as product_key,
 * reads the reply as JSON and keeps its msg text and a success flag in its own fields. Back on the
 * UI thread the message appears as a toast or an update dialog. On success the is_registered flag
 * is saved in the idpjIG6 preferences, a status notification is posted and a dialog restarts the
 * app into BookActivity.
 */
package com.cytalio.cacmobileapp;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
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
import android.text.Spannable;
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

import com.cytalio.cacmobileapp.activitys.LoginActivity;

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

public class HymnMpIG extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the body of the latest server reply; doInBackground sets it, then reads and closes it
     * within the same call.
     */
    static InputStream responseStream;
    ProgressBar loadingBar;
    ImageView showIcon;
    ImageView hideIcon;
    TextView statusText;
    EditText scode = null;
    Boolean flag = false;
    SharedPreferences sp = null;
    Button verify = null;
    String productKey = "";
    private String license;
    MediaPlayer mana;
    /**
     * The success and error notifications share this id, so a later status replaces the earlier
     * one instead of stacking.
     */
    public static final int NOTIFICATION_ID = 1;

    /**
     * Endpoint that receives the key as a form-encoded POST.
     */
    public static final String BASE_URL = "https://www.pamphlet-server.example/sspamph.php";
    /**
     * Last parsed reply; being static, it outlives this activity instance.
     */
    static JSONObject jObj;


    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.form);
        // The confirmation dialog does not block, so the rest of onCreate still binds the views
        // while it is open.
        umustpay();
        loadingBar = (ProgressBar) findViewById(R.id.loadingBar);
        scode = (EditText) findViewById(R.id.scode);

        verify = (Button) findViewById(R.id.verify);
        statusText = (TextView) findViewById(R.id.see);
        verify.setOnClickListener(this);
    }


    /**
     * Toggles the key field between masked and unmasked entry and swaps the two icons so exactly
     * one is visible. The views are looked up again on each call because onCreate binds only
     * scode. Ids other than show and hide do nothing.
     */
    public void ShowHide(View view) {
        switch (view.getId()) {
            case R.id.show:
                // Show
                showIcon = (ImageView) findViewById(R.id.show);
                scode = (EditText) findViewById(R.id.scode);
                hideIcon = (ImageView) findViewById(R.id.hide);
                showIcon.setVisibility(View.GONE); // hide the show button
                hideIcon.setVisibility(View.VISIBLE); // show the hide button
                scode.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD); //Show password
                break;
            case R.id.hide:
                // Hide
                hideIcon = (ImageView) findViewById(R.id.hide);
                scode = (EditText) findViewById(R.id.scode);
                showIcon = (ImageView) findViewById(R.id.show);
                hideIcon.setVisibility(View.GONE); // hide the hide button
                showIcon.setVisibility(View.VISIBLE); // show the show button
                // Class text combined with the password variation masks the characters again.
                scode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
        }
    }


    public void JustOp(View v) {
        String code = scode.getText().toString();
        sp = getPreferences(MODE_PRIVATE);
        sp.edit().putString("share_key", code).commit();
        String strSavedMem1 = sp.getString("share_key", null);
        scode.setText(strSavedMem1);
        if (!code.contentEquals("IDnobles")) {
            Toast.makeText(getBaseContext(), "Access Denied! Input the correct Key or Request for a License Key", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Opens LoginActivity with a fade-in/fade-out transition in place of the default animation;
     * this screen stays in the back stack beneath it.
     */
    public void Request(View v) {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    private void Really() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Procedure\n\nNote : Please, do ensure you complete the processes below with your valid mobile number, so you could recieve your license key through SMS after you must have successfully completed them. Thanks.\n\n(1.) Pay the amount associated with your country currency to the account below THROUGH ANY MEANS MOST CONFORTABLE for you;\n\n> Bank name : GTBank\n> Acc Name : Jane  Doe\n> Acc Number : 0123456789\n\nCOUNTRY & AMOUNT\n\n* NGN\t-\t#1000\n* USD\t-\t$3.5\n* EUR  - \tE2.1\n* UK\t-\t12pounds\n\n NB: Please, don't pay less than the required amount\n\n(2.) After paying, Click the 'I HAVE PAID' button here and fill in the required details. Then ; \n\n(3.) Wait for about 3-minutes for authentication. If your payment is valid, then you'll recieve a license key through an SMS to unlock the category, else, you won't.\n\n(4.) After recieving a key, input it unto the required field ('license key...') and click \"Unlock Category\" & that's all.\n\n\nSTAY BLESSED AS YOU ENJOY THE SERVICE!");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setNeutralButton("I HAVE PAID...", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(HymnMpIG.this, Authen.class);
                startActivity(intent);
            }
        });
        builder.create().show();
    }


    /**
     * Chooses how to present a message by substring. Text containing any of the four phrases
     * appears as a long toast, and anything else becomes a dialog offering an update. For example,
     * the default "Not connected ... check connection settings" text matches "check connection"
     * and becomes a toast.
     */
    public void showToast(String message) {
        if (message.contains("details was sent") || message.contains("Please continue") || message.contains("appropriate key") || message.contains("check connection")) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(message);
            builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.cytalio.cacmobileapp"));
                    // Restricting the intent to the Play Store package opens the store app
                    // directly; startActivity throws ActivityNotFoundException if no activity in
                    // that package handles it.
                    viewIntent.setPackage("com.android.vending");
                    startActivity(viewIntent);
                }
            });
            builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.create().show();
        }
    }


    @Override
    public void onClick(View src) {
        if (src == verify) {
            productKey = scode.getText().toString();
            if (!productKey.equals("")) {
                ConnectToInternet inet = new ConnectToInternet();
                inet.execute(productKey);
            } else {
                Notify();
            }
        }
    }


    private void Notify() {
        Toast.makeText(getBaseContext(), "Please input your license key or get one", Toast.LENGTH_LONG).show();
    }


    /**
     * Posts the error status notification with the default notification sound, on the channel
     * returned by HymnMpFR.statusChannel; it is reached when the server reply cannot be parsed.
     */
    private void unfinished() {
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, HymnMpFR.statusChannel(this));  // sets up the notification
        builder.setSmallIcon(R.drawable.ic_error);
        builder.setSound(soundUri);
        builder.setAutoCancel(true);  // the notification will be canceled when clicked or pulled down
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        builder.setContentTitle("Category Unlock Status");
        builder.setContentText("Error Occurred while trying to authenticate your key!");
        builder.setSubText("Make sure your internet service is running well and then Re-try!");
        android.app.NotificationManager notificationManager = (NotificationManager) getSystemService(getApplicationContext().NOTIFICATION_SERVICE);  //displays the notification
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }


    /**
     * Marks the category as registered by committing is_registered=true to the idpjIG6 preferences
     * file. It then posts the success notification under NOTIFICATION_ID, which replaces any
     * earlier error notice.
     */
    private void finished() {
        SharedPreferences prefs = getSharedPreferences("idpjIG6", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_registered", true);
        // commit writes synchronously and returns only after the value is stored.
        editor.commit();
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, HymnMpFR.statusChannel(this));  // sets up the notification
        builder.setSmallIcon(R.drawable.ic_complete);
        builder.setSound(soundUri);
        builder.setAutoCancel(true);  // the notification will be canceled when clicked or pulled down
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        builder.setContentTitle("Category Unlock Status");
        builder.setContentText("License Key is Valid! Unlock Successful!");
        builder.setSubText("May you be refreshed spiritually as you utilize these materials. Amen!");
        android.app.NotificationManager notificationManager = (NotificationManager) getSystemService(getApplicationContext().NOTIFICATION_SERVICE);  //displays the notification
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }


    /**
     * Confirmation shown on entry. "No" runs the base back behaviour, bypassing any onBackPressed
     * override in this class, while "Yes" only dismisses the dialog and leaves the form usable.
     */
    private void umustpay() {
        //dialog
        AlertDialog.Builder warn = new AlertDialog.Builder(HymnMpIG.this);
        Spannable message = new SpannableString("Are you sure you want to unlock SS IGBO PAMPHLET ?");
        warn.setMessage(message);
        warn.setIcon(R.drawable.ic_warning);
        warn.setTitle("Confirm choice !");
        warn.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HymnMpIG.super.onBackPressed();
            }
        });
        warn.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = warn.create();
        alert.show();
    }


    /**
     * Background request that carries its outcome in strMsg and isTrue rather than in its return
     * value, which is null on every path; onPostExecute reads both fields on the UI thread.
     */
    private class ConnectToInternet extends AsyncTask<String, String, String> {
        /**
         * Default message kept when no reply is parsed, so a connection failure still yields text
         * for the user.
         */
        String strMsg = "Not connected to the server. Please check connection settings";
        boolean isTrue = false;


        @Override
        public void onPreExecute() {
            // Hiding verify while the request runs stops a second tap from starting another task;
            // onPostExecute shows it again.
            loadingBar.setVisibility(View.VISIBLE);
            verify.setVisibility(View.GONE);
        }


        @Override
        protected String doInBackground(String... param) {
            String productKey = param[0];
            HttpPost httpPost;

            List<NameValuePair> nameValuePairs = new ArrayList<>();
            // The key is sent as a single form field named product_key.
            nameValuePairs.add(new BasicNameValuePair("product_key", productKey));

            try {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                httpPost = new HttpPost(BASE_URL);
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                try {
                    HttpResponse response = httpClient.execute(httpPost);
                    HttpEntity httpEntity = response.getEntity();
                    responseStream = httpEntity.getContent();
                } catch (HttpHostConnectException e) {
                    e.printStackTrace();
                    return null;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String json = "";
            try {
                // Reads the reply as ISO-8859-1 text line by line, adding a newline after each
                // line; if reading throws, json stays empty.
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(responseStream, "iso-8859-1"), 8);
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

            // try parse the string to a JSON object
            try {
                // The reply must hold an integer fromServer and a string msg. For example,
                // {"fromServer":1,"msg":"..."} sets strMsg and isTrue, while fromServer 0 replaces
                // the message but leaves isTrue false. If fromServer is missing, getInt throws
                // before msg is read, so the default message stays. An empty or non-JSON body also
                // throws and posts the error notification.
                jObj = new JSONObject(json);
                int key = jObj.getInt("fromServer");
                strMsg = jObj.getString("msg");
                if (key == 1)
                    isTrue = true;
            } catch (JSONException e) {
                unfinished();
                Log.e("JSON Parser", "Error parsing data " + e.toString());
                Log.d("FROM SERVER", json);
            }
            return null;
        }


        @Override
        public void onPostExecute(String result) {
            // Restores the button and shows strMsg through showToast, then runs the unlock path
            // only when the server returned fromServer 1.
            loadingBar.setVisibility(View.GONE);
            verify.setVisibility(View.VISIBLE);
            showToast(strMsg);
            productKey = scode.getText().toString();
            if (isTrue) {
                finished();

                SharedPreferences prefs = getSharedPreferences("idpjIG6", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("is_registered", true);
                editor.commit();
                Alertie();
            }
        }


        /**
         * Final dialog. Its OK button schedules a one-shot RTC alarm 3000 ms ahead that opens
         * BookActivity, then kills this process with SIGNAL_KILL. The system AlarmManager holds
         * the pending intent, so it still fires after the process is gone and the app starts fresh
         * in BookActivity. RTC does not wake a sleeping device, so the launch may wait until the
         * device wakes.
         */
        private void Alertie() {
            AlertDialog.Builder builder = new AlertDialog.Builder(HymnMpIG.this);
            builder.setMessage("Access Granted! Congratulations! You have successfully purchased the SS IGBO PAMPHLET!\n\n Now RESTART APP!");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // schedule the book screen, then kill this process so the app restarts
                    AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
                    // FLAG_IMMUTABLE stops the receiving side from altering the wrapped intent,
                    // and recent Android versions require a mutability flag on pending intents.
                    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 3000,
                            PendingIntent.getActivity(HymnMpIG.this, 0,
                                    new Intent(HymnMpIG.this, BookActivity.class),
                                    PendingIntent.FLAG_IMMUTABLE));
                    android.os.Process.sendSignal(android.os.Process.myPid(), android.os.Process.SIGNAL_KILL);
                }
            });
            builder.create().show();
        }
    }
}
