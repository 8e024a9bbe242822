/*
 * Runs a license-unlock screen for a paid pamphlet. On start it asks the user to confirm the
 * unlock. The Verify button then sends the typed key as a form POST to a server on a background
 * task. That task reads a JSON reply whose fromServer and msg fields decide success and the text
 * shown. On success it stores a registered flag in shared preferences, posts a status
 * notification, and lets the user restart into the book screen. Other helpers store and check a
 * key locally, open the login screen, or show payment instructions.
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

public class HymnMpHS extends AppCompatActivity implements View.OnClickListener{

    /**
     * Both status notifications post under this one id, so a later success or error notification
     * replaces the earlier one instead of stacking.
     */
    public static final int NOTIFICATION_ID = 1;
    /**
     * The endpoint that receives the product_key form field and answers with a JSON object holding
     * fromServer and msg.
     */
    public static final String BASE_URL = "https://www.appvendor.example/sspamph.php";

    /**
     * Static, so the response stream is shared across instances and across tasks; each request
     * overwrites it before it is read.
     */
    static InputStream is = null;
    static JSONObject jObj = null;

    private String license;

    /**
     * Bound in onCreate and rebound in ShowHide; every key read comes from this field.
     */
    EditText scode = null;
    Boolean flag = false;
    SharedPreferences sp = null;
    Button verify = null;
    TextView see;
    ImageView im1, im2;
    ProgressBar loadingBar;
    /**
     * Holds the key last taken from the field, refreshed on each Verify click and again after the
     * task ends.
     */
    String productKey = "";
    MediaPlayer mana;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // Views are looked up only after the content view is set, otherwise findViewById would
        // return null.
        setContentView(R.layout.form);

        // The confirmation dialog is shown before the views are bound, but it does not block, so
        // setup continues behind it.
        umustpay();

        loadingBar = (ProgressBar) findViewById(R.id.loadingBar);
        scode = (EditText) findViewById(R.id.scode);
        verify = (Button) findViewById(R.id.verify);
        see = (TextView) findViewById(R.id.see);

        // The activity itself is the listener, so clicks arrive in onClick, which filters for the
        // verify button.
        verify.setOnClickListener(this);
    }

    /**
     * Swaps which eye icon is visible and changes the key field's input type. The two branches are
     * mirror images, keyed on the id of the clicked view.
     */
    public void ShowHide(View view)
    {
        int id = view.getId();
        if (id == R.id.show)
        {
            //Show the hide button and hide the show button
            im1 = (ImageView)findViewById(R.id.show);
            scode = (EditText)findViewById(R.id.scode);
            im2 = (ImageView)findViewById(R.id.hide);
            im1.setVisibility(View.GONE);
            im2.setVisibility(View.VISIBLE);
            //Show the key as normal text
            scode.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        else if (id == R.id.hide)
        {
            //Hide the hide button and show the show button
            im2 = (ImageView)findViewById(R.id.hide);
            scode = (EditText)findViewById(R.id.scode);
            im1 = (ImageView)findViewById(R.id.show);
            im2.setVisibility(View.GONE);
            im1.setVisibility(View.VISIBLE);
            //Mask the key again
            scode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * Saves the typed key to this activity's private preferences and reads it back into the field.
     * Then it compares the key exactly, case-sensitively, with a fixed literal. A mismatch shows a
     * denial toast; a match does nothing further here.
     */
    public void JustOp(View v) {
        String bnu;
        bnu = scode.getText().toString();
        sp = getPreferences(MODE_PRIVATE);
        // commit() writes synchronously, so the getString right after sees the new value.
        sp.edit().putString("share_key", bnu).commit();
        String retu = sp.getString("share_key", null);
        scode.setText(retu);
        if (!bnu.contentEquals("IDnobles")) {
            Toast.makeText(getBaseContext(), "Access Denied! Input the correct Key or Request for a License Key", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the login screen with a fade animation in both directions; this activity stays on the
     * back stack.
     */
    public void Request(View v) {
        Intent i = new Intent(HymnMpHS.this, LoginActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Shows the payment steps. OK just closes the dialog, while the neutral button opens the
     * Authen screen to submit payment details.
     */
    private void Really() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setMessage("Procedure\n\nNote : Please, do ensure you complete the processes below with your valid mobile number, so you could recieve your license key through SMS after you must have successfully completed them. Thanks.\n\n(1.) Pay the amount associated with your country currency to the account below THROUGH ANY MEANS MOST CONFORTABLE for you;\n\n> Bank name : GTBank\n> Acc Name : John  Doe\n> Acc Number : 0000000000\n\nCOUNTRY & AMOUNT" +
                "\n\n* NGN\t-\t#1000" +
                "\n* USD\t-\t$3.5" +
                "\n* EUR  - \tE2.1" +
                "\n* UK\t-\t12pounds" + "\n\n NB: Please, don't pay less than the required amount" +
                "\n\n(2.) After paying, Click the 'I HAVE PAID' button here and fill in the required details. Then ; " +
                "\n\n(3.) Wait for about 3-minutes for authentication. If your payment is valid, then you'll recieve a license key through an SMS to unlock the category, else, you won't." +
                "\n\n(4.) After recieving a key, input it unto the required field ('license key...') and click \"Unlock Category\" & that's all.\n\n\nSTAY BLESSED AS YOU ENJOY THE SERVICE!");
        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int id)
                    {
                        dialog.cancel();
                    }
                });

        alertDialogBuilder.setNeutralButton("I HAVE PAID...",
                new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog,int id)
                    {
                        Intent mol = new Intent(HymnMpHS.this, Authen.class);
                        startActivity(mol);
                    }
                });

        alertDialogBuilder.create().show();

    }
    /**
     * Sorts a server message by substring. Texts containing any of the four phrases are plain
     * notices and appear as a toast. Any other text is taken as an update prompt and shown in a
     * dialog. For example, the task's default connection message contains "check connection", so
     * it becomes a toast.
     */
    public void showToast(String res){

        if (res.contains("details was sent") || res.contains("Please continue") || res.contains("appropriate key") || res.contains("check connection")){

            Toast.makeText(HymnMpHS.this, res, Toast.LENGTH_LONG).show();
        }
        else{
            //update
            AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(this);

            alertDialogBuilder2.setMessage(res);
            alertDialogBuilder2.setPositiveButton("Update",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,int id) {

                            Intent intent=new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.cytalio.cacmobileapp"));
                            // Restricting the intent to the store package keeps the listing from
                            // opening in a browser or in another app.
                            intent.setPackage("com.android.vending");
                            startActivity(intent);
                        }
                    });
            alertDialogBuilder2.setNegativeButton("Later",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,int id) {

                            dialog.cancel();
                        }
                    });

            alertDialogBuilder2.create().show();
        }
    }

    @Override
    public void onClick(View v) {
        // The comparison is by reference, so only the exact button bound in onCreate starts
        // verification.
        if(v == verify){
            productKey = scode.getText().toString();
            // An empty field never reaches the network; it only shows the hint toast from Notify.
            if (!productKey.equals(""))
                new ConnectToInternet().execute(productKey);
            else
                Notify();
        }
    }

    private void Notify() {
        Toast.makeText(getBaseContext(), "Please input your license key or get one", Toast.LENGTH_LONG).show();
    }

    /**
     * Carries its result in its own fields rather than in the return value. isTrue becomes true
     * only when the server answers fromServer 1, and strMsg keeps the connection-failure text
     * unless the reply supplies msg.
     */
    private class ConnectToInternet extends AsyncTask<String, String, String> {
        boolean isTrue = false;
        String strMsg = "Not connected to the server. Please check connection settings"; // default message

        @Override
        public void onPreExecute() {
            loadingBar.setVisibility(View.VISIBLE);
            // The button is hidden while the request runs, so a second task cannot be started by
            // tapping again.
            verify.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            String scodeAttempt = params[0];

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("product_key", scodeAttempt));

            // Making HTTP request
            try {
                // defaultHttpClient
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(BASE_URL);

                // The single pair is URL-encoded as the POST body, as product_key=<typed key>.
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse;

                try {
                    httpResponse = httpClient.execute(httpPost);
                    HttpEntity httpEntity = httpResponse.getEntity();
                    is = httpEntity.getContent();

                } catch (HttpHostConnectException h) {
                    h.printStackTrace();
                    // Returning early skips parsing, so strMsg keeps its default and isTrue stays
                    // false. The user then sees the connection toast.
                    return null;
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            String json;
            try {
                // Decodes the body as ISO-8859-1 with an 8-character buffer and re-adds a newline
                // after each line. The JSON parser ignores that extra whitespace.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                is.close();
                json = sb.toString();
            } catch (Exception e) {
                Log.e("Buffer Error", "Error converting result " + e.toString());
                // An empty string cannot parse as JSON, so a read failure falls into the
                // JSONException branch below and posts the error notification.
                json = "";
            }

            try {
                jObj = new JSONObject(json);
                // If fromServer parses but msg is missing, getString throws before isTrue is set.
                // The key is then treated as not verified, and the default message stays.
                int fromServer = jObj.getInt("fromServer");

                strMsg = jObj.getString("msg");

                // 1 means the license key is valid
                if (fromServer == 1) isTrue = true;

            } catch (JSONException e) {
                // Posts the error notification from the background thread. That is the only
                // feedback besides the toast, which still shows the default connection message.
                unfinished();
                Log.e("JSON Parser", "Error parsing data " + e.toString());
                Log.d("FROM SERVER", json);
            }

            return null;
        }

        @Override
        public void onPostExecute(String result) {
            loadingBar.setVisibility(View.GONE);
            verify.setVisibility(View.VISIBLE);
            showToast(strMsg);
            productKey = scode.getText().toString();

            if (isTrue) {
                finished();
                // This sets the same is_registered flag that finished() already wrote just above.
                SharedPreferences.Editor editor = getSharedPreferences("idpjHS6", MODE_PRIVATE).edit();
                editor.putBoolean("is_registered", true);
                editor.commit();
                Alertie();
            }
        }

        /**
         * Confirms the purchase. OK schedules BookActivity to open about 3000 ms later, then kills
         * the current process. The app therefore starts fresh through that pending intent.
         */
        private void Alertie() {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(HymnMpHS.this);

            alertDialogBuilder.setMessage("Access Granted! Congratulations! You have successfully purchased the SS HAUSA PAMPHLET!\n\n Now RESTART APP!");
            alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,int id) {

                    AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);

                    // AlarmManager.RTC does not wake a sleeping device, so the restart may wait
                    // until the screen is on. Request code 0 with FLAG_IMMUTABLE yields a fixed
                    // pending intent that no other app can alter.
                    mgr.set(AlarmManager.RTC, System.currentTimeMillis()+3000, PendingIntent.getActivity(HymnMpHS.this, 0, new Intent(HymnMpHS.this, BookActivity.class), PendingIntent.FLAG_IMMUTABLE));

                    // Signalling our own pid ends the process at once, without normal activity
                    // teardown. Any state not already committed is lost, which is why the flag is
                    // committed synchronously.
                    android.os.Process.sendSignal(android.os.Process.myPid(), android.os.Process.SIGNAL_KILL);
                }
            });
            alertDialogBuilder.create().show();
        }
    }

    /**
     * Builds the error notification on the channel returned by HymnMpFR.statusChannel. Auto-cancel
     * removes it when tapped, and the default notification sound plays.
     */
    private void unfinished() {
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        //Builder
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, HymnMpFR.statusChannel(this));
        mBuilder.setSmallIcon(R.drawable.ic_error);
        mBuilder.setSound(soundUri);
        mBuilder.setAutoCancel(true);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
        mBuilder.setContentTitle("Category Unlock Status");
        mBuilder.setContentText("Error Occurred while trying to authenticate your key!");
        mBuilder.setSubText("Make sure your internet service is running well and then Re-try!");

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    /**
     * Marks the install as registered in the idpjHS6 preferences file before announcing success.
     * It then posts a success notification under the same id as the error one.
     */
    private void finished() {
        SharedPreferences.Editor editor = getSharedPreferences("idpjHS6", MODE_PRIVATE).edit();
        editor.putBoolean("is_registered", true);
        editor.commit();

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        //Builder
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, HymnMpFR.statusChannel(this));
        mBuilder.setSmallIcon(R.drawable.ic_complete);
        mBuilder.setSound(soundUri);
        mBuilder.setAutoCancel(true);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
        mBuilder.setContentTitle("Category Unlock Status");
        mBuilder.setContentText("License Key is Valid! Unlock Successful!");
        mBuilder.setSubText("May you be refreshed spiritually as you utilize these materials. Amen!");

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    /**
     * Asks the user to confirm the unlock. No runs the default back action and leaves this screen,
     * while Yes only dismisses the dialog so the key form stays usable.
     */
    private void umustpay() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        String messag = "Are you sure you want to unlock SS HAUSA PAMPHLET ?";
        // The SpannableString carries no spans, so the message shows as plain text.
        SpannableString ss = new SpannableString(messag);
        alertDialogBuilder.setMessage(ss);
        alertDialogBuilder.setIcon(R.drawable.ic_warning);
        alertDialogBuilder.setTitle("Confirm choice !");

        alertDialogBuilder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        HymnMpHS.super.onBackPressed();
                    }
                });

        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                    }
                });

        alertDialogBuilder.create().show();
    }
}
