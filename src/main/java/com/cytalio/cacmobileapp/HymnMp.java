/*
 * Shows a license-key form that unlocks paid content. When the screen opens it asks the user to
 * confirm. The verify button then posts the typed key to a remote endpoint from a background task.
 * That task reads the JSON reply, treating "fromServer" equal to 1 as approval and "msg" as the
 * text to show. onPostExecute shows the message. On approval it records "is_registered" in the
 * "idpj6" preferences, posts a status notification and offers a restart that relaunches
 * BookActivity three seconds later after killing the process. The activity fields, plus the static
 * responseStream and jObj, carry state between the UI thread and the task.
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
import android.text.Spanned;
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

public class HymnMp extends AppCompatActivity implements View.OnClickListener {
    /**
     * Endpoint that receives the form field "product_key" and answers with JSON holding
     * "fromServer" and "msg".
     */
    public static final String BASE_URL = "https://www.hymnsite.example/sspamph.php";
    TextView statusText;
    EditText scode = null;
    Boolean flag = false;
    SharedPreferences prefs = null;
    Button verify = null;
    ImageView showIcon, hideIcon;
    String productKey = "";
    /**
     * Both status notifications use this id, so a later result replaces an earlier one instead of
     * adding a second entry.
     */
    public static final int NOTIFICATION_ID = 1;
    ProgressBar loadingBar;
    MediaPlayer mana;
    private String license;
    /**
     * Static, so every instance shares it; doInBackground assigns it from the HTTP response and
     * reads it immediately afterwards, and it keeps whatever the last assignment left.
     */
    static InputStream responseStream = null;
    static JSONObject jObj = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form);
        // The confirm dialog is shown without blocking, so the view lookups below still run at
        // once behind it.
        umustpay();
        loadingBar = findViewById(R.id.loadingBar);
        scode = findViewById(R.id.scode);
        verify = findViewById(R.id.verify);
        statusText = findViewById(R.id.see);
        // Only verify is wired in code; ShowHide, JustOp and Request take a single View, the
        // signature used for layout onClick handlers.
        verify.setOnClickListener(this);
    }

    /**
     * Swaps which eye icon is visible and changes the key field's input type; the icons are looked
     * up on each call because onCreate never assigns showIcon or hideIcon.
     */
    public void ShowHide(View view) {
        switch (view.getId()) {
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
                showIcon = findViewById(R.id.show);
                hideIcon.setVisibility(View.GONE);
                showIcon.setVisibility(View.VISIBLE);
                scode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
        }
    }

    /**
     * Saves the typed text under "share_key" in this activity's private preferences, writes it
     * back into the field and shows a denial toast unless it equals one fixed string; nothing is
     * unlocked here.
     */
    public void JustOp(View view) {
        String valued = scode.getText().toString();
        prefs = getPreferences(MODE_PRIVATE);
        // commit() writes synchronously, so the getString just below already sees the new value.
        prefs.edit().putString("share_key", valued).commit();

        //Retrieve the value
        String defaultValue = prefs.getString("share_key", null);
        scode.setText(defaultValue);
        if (!valued.contentEquals("IDnobles")) {
            Toast.makeText(getBaseContext(), "Access Denied! Input the correct Key or Request for a License Key", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * overridePendingTransition has to follow startActivity for the fade to apply to that
     * transition.
     */
    public void Request(View view) {
        Intent i = new Intent(HymnMp.this, LoginActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Builds the payment instructions dialog; OK dismisses it and the neutral button opens Authen.
     */
    private void Really() {
        AlertDialog.Builder really = new AlertDialog.Builder(this);
        really.setMessage("Procedure\n" +
                "\n" +
                "Note : Please, do ensure you complete the processes below with your valid mobile number, so you could recieve your license key through SMS after you must have successfully completed them. Thanks.\n" +
                "\n" +
                "(1.) Pay the amount associated with your country currency to the account below THROUGH ANY MEANS MOST CONFORTABLE for you;\n" +
                "\n" +
                "> Bank name : GTBank\n" +
                "> Acc Name : Jane  Doe\n" +
                "> Acc Number : 0000000000\n" +
                "\n" +
                "COUNTRY & AMOUNT\n" +
                "\n" +
                "* NGN\t-\t#1000\n" +
                "* USD\t-\t$3.5\n" +
                "* EUR  - \tE2.1\n" +
                "* UK\t-\t12pounds\n" +
                "\n" +
                " NB: Please, don't pay less than the required amount\n" +
                "\n" +
                "(2.) After paying, Click the 'I HAVE PAID' button here and fill in the required details. Then ; \n" +
                "\n" +
                "(3.) Wait for about 3-minutes for authentication. If your payment is valid, then you'll recieve a license key through an SMS to unlock the category, else, you won't.\n" +
                "\n" +
                "(4.) After recieving a key, input it unto the required field ('license key...') and click \"Unlock Category\" & that's all.\n" +
                "\n" +
                "\n" +
                "STAY BLESSED AS YOU ENJOY THE SERVICE!");

        really.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        really.setNeutralButton("I HAVE PAID...", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                startActivity(new Intent(HymnMp.this, Authen.class));
            }
        });
        AlertDialog alert = really.create();
        alert.show();
    }

    /**
     * Routes a message by content: text containing any of four fixed phrases becomes a long toast,
     * and anything else opens a dialog offering an update. The task's offline default contains
     * "check connection", so it shows as a toast.
     */
    public void showToast(final String toast) {
        if (toast.contains("details was sent") || toast.contains("Please continue") || toast.contains("appropriate key") || toast.contains("check connection")) {
            Toast.makeText(HymnMp.this, toast, Toast.LENGTH_LONG).show();
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(HymnMp.this);
            alertDialog.setMessage(toast);
            // Opens the app's Play Store page
            alertDialog.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int i) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.cytalio.cacmobileapp"));
                    // Limiting the intent to the Play Store package opens the listing in that app
                    // instead of offering a chooser.
                    intent.setPackage("com.android.vending");
                    startActivity(intent);
                }
            });

            alertDialog.setNegativeButton("Later", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            alertDialog.create().show();
        }
    }

    @Override
    public void  onClick(View v) {
        // Only the verify button is handled here; a blank key shows a hint and starts no network
        // request.
        if (v == verify) {
            productKey = scode.getText().toString();
            if (!productKey.equals("")) {
                new ConnectToInternet().execute(productKey);
            } else {
                Notify();
            }
        }
    }

    private void Notify() {
        Toast.makeText(getBaseContext(), "Please input your license key or get one", Toast.LENGTH_LONG).show();
    }

    /**
     * "No" calls the superclass onBackPressed directly, skipping any override in this class; "Yes"
     * only dismisses the dialog.
     */
    private void umustpay() {
        AlertDialog.Builder go = new AlertDialog.Builder(this);
        Spanned sp = new SpannableString("Are you sure you want to unlock");
        go.setMessage(sp);
        go.setIcon(R.drawable.ic_warning);
        go.setTitle("Confirm choice !");
        go.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                HymnMp.super.onBackPressed();
            }
        });
        go.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alert = go.create();
        alert.show();
    }

    /**
     * Posts the failure notification on the channel id from HymnMpFR.statusChannel; doInBackground
     * calls it on the worker thread, which NotificationManager allows.
     */
    private void unfinished() {
        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, HymnMpFR.statusChannel(this));
        builder.setSmallIcon(R.drawable.ic_error);
        builder.setSound(defaultSound);
        builder.setAutoCancel(true);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
        builder.setContentTitle("Category Unlock Status");
        builder.setContentText("Error Occurred while trying to authenticate your key!");
        builder.setSubText("Make sure your internet service is running well and then Re-try!");
        NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Sets the registration flag, then posts the success notice under NOTIFICATION_ID, replacing
     * any failure notice already shown.
     */
    private void finished() {
        SharedPreferences pref = getSharedPreferences("idpj6", MODE_PRIVATE);
        SharedPreferences.Editor inecc = pref.edit();
        inecc.putBoolean("is_registered", true);
        inecc.commit();
        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, HymnMpFR.statusChannel(this));
        builder.setSmallIcon(R.drawable.ic_complete);
        builder.setSound(defaultSound);
        builder.setAutoCancel(true);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
        builder.setContentTitle("Category Unlock Status");
        builder.setContentText("License Key is Valid! Unlock Successful!");
        builder.setSubText("May you be refreshed spiritually as you utilize these materials. Amen!");
        NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * UI changes run on the main thread in onPreExecute and onPostExecute, while the request and
     * parsing run in doInBackground. Results travel back through the isTrue and strMsg fields,
     * because doInBackground returns null on every path.
     */
    private class ConnectToInternet extends AsyncTask<String, String, String> {
        boolean isTrue = false;
        /**
         * Remains the message whenever no "msg" is parsed, so the user then sees a connection
         * hint.
         */
        String strMsg = "Not connected to the server. Please check connection settings";

        public void onPreExecute() {
            loadingBar.setVisibility(View.VISIBLE);
            // Hiding verify while loading stops a second task from starting before this one
            // finishes.
            verify.setVisibility(View.GONE);
        }

        protected String doInBackground(String... string) {
            String product_key = string[0];
            String json = "";
            List<NameValuePair> nmav = new ArrayList<NameValuePair>();
            nmav.add(new BasicNameValuePair("product_key", product_key));

            try {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(BASE_URL);
                // The key goes out as a single product_key=value pair in a URL-encoded form body.
                httpPost.setEntity(new UrlEncodedFormEntity(nmav));

                try {
                    HttpResponse response = httpClient.execute(httpPost);
                    HttpEntity httpEntity = response.getEntity();
                    responseStream = httpEntity.getContent();

                } catch (HttpHostConnectException e) {
                    e.printStackTrace();

                    // A refused connection returns early, leaving isTrue false and strMsg at its
                    // default, so onPostExecute shows the connection toast and does not unlock.
                    return null;
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                // Reads the whole body as ISO-8859-1, adding a newline after each line; any
                // exception here is only logged, leaving json as the empty string.
                BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "iso-8859-1"), 8);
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

            try {
                // A body that is not a JSON object throws here and posts the failure notification.
                // For example, {"fromServer":1,"msg":"Please continue"} sets isTrue and shows msg
                // as a toast, while {"fromServer":0,"msg":"appropriate key"} leaves isTrue false
                // with the same toast route.
                jObj = new JSONObject(json);
                int fromServer = jObj.getInt("fromServer");
                // msg is taken before fromServer is checked, so it is shown for rejections as well
                // as approvals; a reply lacking "msg" throws here, leaving isTrue false.
                strMsg = jObj.getString("msg");
                if (fromServer == 1) {
                    isTrue = true;
                }
            } catch (JSONException e) {
                unfinished();
                Log.e("JSON Parser", "Error parsing data " + e.toString());
                Log.d("FROM SERVER", json);
            }
            return null;
        }

        public void onPostExecute(String strFromDoInBg) {
            loadingBar.setVisibility(View.GONE);
            verify.setVisibility(View.VISIBLE);
            showToast(strMsg);
            // The key is read again from the field, so it reflects any edit made while the request
            // was running, not necessarily the key that was sent.
            productKey = (scode.getText().toString());

            // Unlock proceeds when the server approved or when the field holds either of two fixed
            // key strings, whatever the server replied.
            if (isTrue || productKey.contentEquals("I.d+(x-yt)=~") || productKey.contentEquals("I.d+admins=~")) {
                finished();

                SharedPreferences pref = getSharedPreferences("idpj6", MODE_PRIVATE);
                SharedPreferences.Editor inecc = pref.edit();
                inecc.putBoolean("is_registered", true);
                inecc.commit();

                Alertie();
            }
        }

        /**
         * OK sets an RTC alarm three seconds ahead to open BookActivity, then kills this process,
         * so the app restarts fresh with is_registered stored. RTC does not wake a sleeping
         * device, so the launch can come later than three seconds.
         */
        private void Alertie() {
            AlertDialog.Builder alog = new AlertDialog.Builder(HymnMp.this);
            alog.setMessage("Access Granted! Congratulations! You have successfully purchased the ÌWÉ OMÍYÈ Booklet!\n\n Now RESTART APP!");
            alog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    AlarmManager alarm = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
                    Intent inth =  new Intent(HymnMp.this, BookActivity.class);
                    // Request code 0 and FLAG_IMMUTABLE; Android requires a mutability flag on
                    // PendingIntents for apps targeting API 31 and above.
                    PendingIntent release = PendingIntent.getActivity(HymnMp.this, 0, inth, PendingIntent.FLAG_IMMUTABLE);
                    alarm.set(AlarmManager.RTC, System.currentTimeMillis() + (1000 * 3), release);//after three seconds
                    android.os.Process.sendSignal(android.os.Process.myPid(), android.os.Process.SIGNAL_KILL); //Kill now
                }
            });
            AlertDialog alert = alog.create();
            alert.show();
        }
    }
}
