/*
 * Runs a license-key unlock screen for one content category. When the screen is created, it first
 * asks the user to confirm the unlock. The verify button then posts the entered key as a form
 * field to a server on a background task. That task reads the reply as JSON with an integer
 * fromServer and a string msg. If fromServer is 1, or the field matches a fixed key literal, the
 * category is marked registered in the "idpjFR6" preferences, a success notification is posted and
 * the app is relaunched into BookActivity. The static is and jObj are shared by every task run,
 * and scode, verify and loadingBar must be bound in onCreate before any click reaches onClick.
 */
package com.cytalio.cacmobileapp;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationChannel;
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
import android.os.Build;
import android.os.Bundle;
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

public class HymnMpFR extends AppCompatActivity implements View.OnClickListener {

    /**
     * Endpoint that receives the product_key form post; its JSON reply decides whether the unlock
     * succeeds.
     */
    public static final String BASE_URL = "https://hymnserver.example/sspamph.php";
    /**
     * Static, so the response stream is held at class level between the request step and the read
     * step of doInBackground.
     */
    static InputStream is = null;
    static JSONObject jObj = null;
    EditText scode = null; Boolean flag = false;
    ImageView im1,im2;SharedPreferences sp = null;
    Button verify=null;  MediaPlayer mana;
    TextView see;
    /**
     * finished and unfinished both post under this one id, so a success notification replaces an
     * earlier error notification instead of stacking beside it.
     */
    public static final int NOTIFICATION_ID = 1;
    private String license;
    /**
     * Holds the key captured at click time; onPostExecute reads the field into it again before
     * deciding.
     */
    String productKey="";
    ProgressBar loadingBar;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form);
        // The confirmation dialog is shown before the views are bound, but show() does not block,
        // so the lookups below still run at once.
        umustpay();
        loadingBar = findViewById(R.id.loadingBar);

        scode=findViewById(R.id.scode);
        verify=findViewById(R.id.verify);
        see=findViewById(R.id.see);
        // The activity is its own listener, and onClick filters by comparing the view with verify.
        verify.setOnClickListener(this);

    }

    /**
     * Swaps the show and hide icons and changes the key field's input type so the typed key is
     * visible or masked; a view with any other id does nothing.
     */
    public void ShowHide(View view) {

        switch(view.getId()) {

            case R.id.show:
                im1 = findViewById(R.id.show);
                View b =  findViewById(R.id.scode);
                scode = (EditText) b;
                im2=findViewById(R.id.hide);
                im1.setVisibility(View.GONE);
                im2.setVisibility(View.VISIBLE);
                scode.setInputType(128);
                break;
            case R.id.hide:
                im2 = (ImageView) findViewById(R.id.hide);
                //find the edit text
                View a =  findViewById(R.id.scode);
                scode = (EditText) a;
                im1=findViewById(R.id.show);
                im2.setVisibility(View.GONE);
                im1.setVisibility(View.VISIBLE);
                scode.setInputType(129);
                break;
        }
    }

    /**
     * Stores the typed text under "share_key" in activity-private preferences, writes the stored
     * value back into the field, and shows a denial toast only when the text differs from the
     * fixed literal; a match gives no feedback here.
     */
    public void JustOp(View view)
    {
        String value=scode.getText().toString();

        //SAVE DATA FOR LATER USE
        sp = getPreferences(MODE_PRIVATE);
        // commit writes synchronously, so the getString just below already sees the new value.
        sp.edit().putString("share_key", value).commit();

        //NOW GET SAVED DATA
        String data=sp.getString("share_key", null);
        scode.setText(data);

        // COMPARE USER INPUT WITH THE LICENSE KEY
        if(!value.contentEquals("LICENSE_KEY_PLACEHOLDER")) {
            Toast.makeText(getBaseContext(),"Access Denied! Input the correct Key or Request for a License Key", Toast.LENGTH_LONG).show();
        }
    }

    public void Request(View view)
    {
        startActivity(new Intent(this, LoginActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Returns the channel id "status". On API 26 and later it creates the channel first, which a
     * NotificationCompat post needs on those versions; creating a channel that already exists with
     * the same id does nothing new.
     */
    static String statusChannel(Context context)
    {
        String id = "status";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(id, "Status", NotificationManager.IMPORTANCE_DEFAULT));
        }
        return id;
    }

    /**
     * Posts the authentication-error notification with the default notification sound; it
     * auto-cancels when tapped.
     */
    private void unfinished()
    {
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, statusChannel(this));
        mBuilder.setSmallIcon(R.drawable.ic_error);
        mBuilder.setSound(alarmSound);
        mBuilder.setAutoCancel(true);

        mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        mBuilder.setContentTitle("Category Unlock Status");
        mBuilder.setContentText("Error Occurred while trying to authenticate your key!");
        mBuilder.setSubText("Make sure your internet service is running well and then Re-try!");

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Builds the notification and issues it.
        notificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    /**
     * Records the registration before posting the success notification, so the flag is saved even
     * if notifying fails.
     */
    private void finished()
    {
        SharedPreferences sp = getSharedPreferences("idpjFR6", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("is_registered", true);
        editor.commit();

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, statusChannel(this));
        mBuilder.setSmallIcon(R.drawable.ic_complete);
        mBuilder.setSound(alarmSound);
        mBuilder.setAutoCancel(true);

        mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        mBuilder.setContentTitle("Category Unlock Status");
        mBuilder.setContentText("License Key is Valid! Unlock Successful!");
        mBuilder.setSubText("May you be refreshed spiritually as you utilize these materials. Amen!");

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Builds the notification and issues it.
        notificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    /**
     * Chooses how to show a server message by its text. For example, the default "Not connected to
     * the server. Please check connection settings" contains "check connection" and becomes a long
     * toast. Any text without one of the four phrases opens a dialog whose Update button opens the
     * store listing.
     */
    public void showToast(String msg)
    {
        if(msg.contains("details was sent") || msg.contains("Please continue") || msg.contains("appropriate key") || msg.contains("check connection")) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(msg);
            builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.cytalio.cacmobileapp"));
                    // Restricts the view intent to the Play Store app, so the link opens there
                    // rather than in a browser.
                    intent.setPackage("com.android.vending");
                    startActivity(intent);
                }
            });
            builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    dialog.cancel();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    private void Notify()
    {
        Toast.makeText(getBaseContext(), "Please input your license key or get one", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View v)
    {
        if(v==verify)
        {
            productKey = scode.getText().toString();
            // An empty key never reaches the network; it only shows the prompt toast.
            if(!productKey.equals("")) {
                // Each click builds a new task, so isTrue and strMsg start from their defaults on
                // every verification.
                new ConnectToInternet().execute(productKey);
            }
            else
            {
                Notify();
            }
        }
    }

    /**
     * Does the verification off the main thread. doInBackground sets isTrue and strMsg, and
     * AsyncTask makes them visible to onPostExecute, which uses them to decide the outcome.
     */
    private class ConnectToInternet extends AsyncTask<String, String, String> {

        boolean isTrue = false;
        /**
         * Kept when no JSON message is parsed, such as after a connection failure, so the user
         * still gets the check-connection toast.
         */
        String strMsg = "Not connected to the server. Please check connection settings";

        @Override
        public void onPreExecute() {
            // Hiding verify while the task runs stops a second click from starting a parallel
            // request; onPostExecute shows it again.
            loadingBar.setVisibility(View.VISIBLE);
            verify.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Building Parameters
            String product_key = strings[0];
            List<NameValuePair> params = new ArrayList<>();
            // The key goes out as one form field, product_key, which UrlEncodedFormEntity
            // URL-encodes into the body.
            params.add(new BasicNameValuePair("product_key", product_key));

            try {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(BASE_URL);
                httpPost.setEntity(new UrlEncodedFormEntity(params));
                HttpResponse httpResponse;

                try {
                    httpResponse = httpClient.execute(httpPost);
                    HttpEntity httpEntity = httpResponse.getEntity();
                    is = httpEntity.getContent();

                }
                catch (HttpHostConnectException h)

                {
                    h.printStackTrace();
                    // Returns early on a host connection failure. isTrue stays false and strMsg
                    // keeps its default, so onPostExecute shows the connection toast and unlocks
                    // only when the field holds the fixed literal.
                    return null;
                }
            } catch (UnsupportedEncodingException e) {
                // Other request failures are only logged, and execution continues to the read
                // step. Any failure there is caught below, and json_string stays empty.
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            String json_string="";

            try {
                // Decodes the body as ISO-8859-1 and adds "\n" after each line. JSONObject skips
                // whitespace, so the extra newlines do not affect parsing.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                is.close();
                json_string = sb.toString();
            } catch (Exception e) {
                Log.e("Buffer Error", "Error converting result " + e.toString());
            }

            try {
                // Example: {"fromServer":1,"msg":"ok"} sets strMsg to "ok" and isTrue to true,
                // while fromServer 0 shows the msg text but leaves isTrue false. getInt runs
                // first, so a missing fromServer key or an empty body throws before strMsg
                // changes.
                jObj = new JSONObject(json_string);
                int fromServer = jObj.getInt("fromServer");
                strMsg = jObj.getString("msg");

                if(fromServer==1)
                {
                    isTrue = true;
                }
            } catch (JSONException e) {
                // Any parse failure posts the error notification and logs the raw body for
                // diagnosis.
                unfinished();
                Log.e("JSON Parser", "Error parsing data " + e.toString());
                Log.d("FROM SERVER", json_string);
            }
            return null;
        }

        @Override
        public void onPostExecute(String file_url) {
            loadingBar.setVisibility(View.GONE);
            verify.setVisibility(View.VISIBLE);
            // The message is shown before the unlock decision, whatever the outcome.
            showToast(strMsg);
            // Reads the field again, so the comparison uses the text as it is now, including edits
            // made while the request ran.
            productKey = scode.getText().toString();
            // Unlocks when the server returned fromServer 1 or the field equals the fixed literal;
            // otherwise nothing further happens.
            if(isTrue||productKey.contentEquals("MASTER_KEY_PLACEHOLDER")) {
                finished();
                SharedPreferences sp = getSharedPreferences("idpjFR6", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("is_registered", true);
                editor.commit();
                Alertie();
            }
        }
        /**
         * Shows the success dialog; its OK button restarts the app.
         */
        private void Alertie()
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(HymnMpFR.this);
            builder.setMessage("Access Granted! Congratulations! You have successfully purchased the SS FRENCH PAMPHLET!\n\n Now RESTART APP!");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    // Schedules BookActivity to open about 3000 ms later through an RTC alarm and
                    // then kills this process, so the app comes back up in a fresh process. An RTC
                    // alarm does not wake a sleeping device, so the launch can be delayed until
                    // the device wakes.
                    mgr.set(AlarmManager.RTC, System.currentTimeMillis()+ 3000,
                            PendingIntent.getActivity(HymnMpFR.this, 0, new Intent(HymnMpFR.this, BookActivity.class), PendingIntent.FLAG_IMMUTABLE));
                    android.os.Process.sendSignal(android.os.Process.myPid(), android.os.Process.SIGNAL_KILL);
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

        }
    }

    /**
     * Shows the payment procedure text. OK dismisses it, and "I HAVE PAID..." opens Authen so the
     * user can submit their details.
     */
    private void Really()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Procedure\n\n" +
                "Note : Please, do ensure you complete the processes below with your valid mobile number, so you could recieve your license key through SMS after you must have successfully completed them. Thanks.\n\n" +
                "(1.) Pay the amount associated with your country currency to the account below THROUGH ANY MEANS MOST CONFORTABLE for you;\n\n" +
                "> Bank name : GTBank\n" +
                "> Acc Name : Jane  Sample\n" +
                "> Acc Number : 0000000000\n\n" +
                "COUNTRY & AMOUNT\n\n" +
                "* NGN\t-\t#1000\n" +
                "* USD\t-\t$3.5\n" +
                "* EUR  - \tE2.1\n" +
                "* UK\t-\t12pounds\n\n" +
                " NB: Please, don't pay less than the required amount\n\n" +
                "(2.) After paying, Click the 'I HAVE PAID' button here and fill in the required details. Then ; \n\n" +
                "(3.) Wait for about 3-minutes for authentication. If your payment is valid, then you'll recieve a license key through an SMS to unlock the category, else, you won't.\n\n" +
                "(4.) After recieving a key, input it unto the required field ('license key...') and click \"Unlock Category\" & that's all.\n\n\n" +
                "STAY BLESSED AS YOU ENJOY THE SERVICE!");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.cancel();
            }
        });
        builder.setNeutralButton("I HAVE PAID...", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                startActivity(new Intent(HymnMpFR.this, Authen.class));
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Asks the user to confirm the unlock. "No" runs the default back behaviour of the superclass
     * and leaves the screen, while "Yes" only closes the dialog and leaves the form usable.
     */
    private void umustpay()
    {
        SpannableString ss = new SpannableString("Are you sure you want to unlock SS FRENCH ?");

        // create our AlertDialog Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(ss);
        builder.setIcon(R.drawable.ic_warning);
        builder.setTitle("Confirm choice !");

        builder.setNegativeButton("No", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface arg0, int arg1) {
                HymnMpFR.super.onBackPressed();
            }
        });
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.cancel();
            }
        });
        // Remember, create doesn't show the dialog
        AlertDialog alertDialog = builder.create();
        // Now we can show the dialog
        alertDialog.show();
    }

}
