/*
 * Lets a user unlock one department category by entering a passcode. The category name comes from
 * the launching intent's "catergory" extra. A click on the verify button starts an AsyncTask that
 * posts the key to a server and reads a JSON reply. On acceptance, or when the typed key equals a
 * fixed constant, it sets an "is_registered" flag in a preferences file named after the category
 * and posts a status notification. It then shows a dialog that schedules the Groups screen and
 * kills the process. The task's background step shares its outcome with its UI-thread step only
 * through the fields isTrue and strMsg.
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
import android.os.Process;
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

import com.cytalio.cacmobileapp.Activities.Groups;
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
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class HymnGroupe extends AppCompatActivity implements View.OnClickListener {
    /**
     * Both unfinished and finished post with this same id, so a later unlock status notification
     * replaces an earlier one instead of stacking.
     */
    public static final int NOTIFICATION_ID = 1;
    Boolean flag = false;
    EditText scode = null;
    /**
     * The background task posts the key here as the form field "product_key" and expects a JSON
     * reply carrying an int "fromServer" and a string "msg".
     */
    public static final String BASE_URL = "https://www.app-host.example/sspamph.php";

    /**
     * Carries the response body from the request step of doInBackground to the read step. Being
     * static, it is shared by every instance of this activity.
     */
    static InputStream inputStream;
    static JSONObject jsonObject;


    TextView see;
    SharedPreferences prefs = null;
    Button verify = null;
    /**
     * Set from the input box on each verify click and read again in onPostExecute, so the value
     * checked there is the text present when the request finishes.
     */
    String productKey="";
    private String license;
    ProgressBar loadingBar;
    FirebaseAuth firebaseAuth;
    FirebaseUser firebaseUser;
    MediaPlayer mana;
    ImageView showIcon, hideIcon;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only the verify button is wired here. firebaseUser may be null when no one is signed in,
        // and openWhatsApp reads its display name inside its try block.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.popup_form);
        firebaseAuth = FirebaseAuth.getInstance();
        firebaseUser = firebaseAuth.getCurrentUser();
        loadingBar = (ProgressBar)findViewById(R.id.loadingBar);
        scode=(EditText) findViewById(R.id.scode);
        verify = (Button)findViewById(R.id.verify);
        see = (TextView)findViewById(R.id.see);
        verify.setOnClickListener(this);

    }

    /**
     * Views are looked up on every tap because onCreate does not set these fields. Tapping "show"
     * swaps it for the "hide" icon and sets the variation alone; tapping "hide" does the reverse
     * and sets text class combined with the password variation.
     */
    public void ShowHide (View view) {
        switch (view.getId()) {
            case R.id.show:
                showIcon = (ImageView)findViewById(R.id.show);
                scode=(EditText) findViewById(R.id.scode);
                hideIcon = (ImageView)findViewById(R.id.hide);
                showIcon.setVisibility(view.GONE);
                hideIcon.setVisibility(view.VISIBLE);

                scode.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case R.id.hide:
                hideIcon = (ImageView)findViewById(R.id.hide);
                scode=(EditText) findViewById(R.id.scode);
                showIcon = (ImageView)findViewById(R.id.show);
                hideIcon.setVisibility(view.GONE);
                showIcon.setVisibility(view.VISIBLE);

                scode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                break;
        }
    }

    /**
     * The typed text is written to this activity's private preferences under "share_key" with a
     * synchronous commit, read back into the box, then compared to a fixed literal; only a
     * mismatch produces a message.
     */
    public void JustOp(View view)
    {
        String ya = scode.getText().toString();
        prefs = getPreferences(MODE_PRIVATE);
        prefs.edit().putString("share_key", ya).commit();
        String stored = prefs.getString("share_key", null);
        scode.setText(stored);
        if (!ya.contentEquals("YOUR_PASSCODE"))
        {
            Toast.makeText(getBaseContext(),"Access Denied! Input the correct Key or Request for a Passcode",Toast.LENGTH_LONG).show();

        }


    }
    /**
     * The button labelled "No" is the positive button and leaves through onBackPressed, while
     * "Yes" is the negative one and just closes the dialog so the user stays on this screen.
     */
    private void umustpay()
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        SpannableString s = new SpannableString("Are you sure you want to unlock this discussion platform ?");
        builder.setMessage(s);
        builder.setIcon(R.drawable.ic_warning);
        builder.setTitle("Confirm choice !");
        builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                onBackPressed();
            }
        });
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    public void Request (View view){
        openWhatsApp();

    }
    private void openWhatsApp() {

        // Precondition: the activity must be started with a "catergory" string extra; getExtras()
        // and the string are used without null checks, and this line sits outside the try block.
        String dpt = getIntent().getExtras().getString("catergory").toUpperCase();
        String num, wDialog;
        if (dpt.equals("PASTOR"))
        num ="15550100000";
        else
            num ="15550100000";
        try {
            // The message names the category in upper case and is signed with the user's display
            // name; with no signed-in user this throws inside the try and ends in the generic
            // branch below.
            wDialog="Hello CAC Mobile, \nI need a passcode to unlock the "+ getIntent().getExtras().getString("catergory").toUpperCase() + " discussion platform.\nHow do I prove membership of the department? Thanks.\n\n- " + firebaseUser.getDisplayName();
            Intent whatsappIntent = new Intent(Intent.ACTION_MAIN);
            whatsappIntent.setAction(Intent.ACTION_SEND);
            whatsappIntent.setType("text/plain");
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, wDialog );
            whatsappIntent.putExtra("jid", num + "@s.whatsapp.net");
            // setPackage limits the send intent to the WhatsApp app rather than offering a
            // chooser.
            whatsappIntent.setPackage("com.whatsapp");
            startActivity(whatsappIntent);

        }
        catch (Exception e) {
            // A missing app is detected by matching the exception text, case-insensitively,
            // against "activitynotfound" instead of by exception type; any other failure is logged
            // and shown as a sign-in problem.
            if (e.toString().toLowerCase().contains("ActivityNotFound".toLowerCase())) {
                Toast.makeText(this, "Please ensure that you have whatsApp, then check your internet connection", Toast.LENGTH_SHORT).show();
            } else {
                Log.e("Request", "Unable to send request " + e.toString());
                Toast.makeText(this, "Unable to send the request. Please sign in and try again", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Shows payment instructions; "OK" only closes the dialog, while the neutral button opens the
     * Authen activity.
     */
    private void Really()
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String s = "Procedure\n\nNote : Please, do ensure you complete the processes below with your valid mobile number, so you could recieve your license key through SMS after you must have successfully completed them. Thanks.\n\n(1.) Pay the amount associated with your country currency to the account below THROUGH ANY MEANS MOST CONFORTABLE for you;\n\n" +
                "> Bank name : GTBank\n" +
                "> Acc Name : Jane Doe\n" +
                "> Acc Number : 0000000000\n\n" +
                "COUNTRY & AMOUNT\n\n" +
                "* NGN\t-\t#1000\n" +
                "* USD\t-\t$3.5\n" +
                "* EUR  - \tE2.1\n" +
                "* UK\t-\t12pounds\n\n " +
                "NB: Please, don't pay less than the required amount\n\n" +
                "(2.) After paying, Click the 'I HAVE PAID' button here and fill in the required details. Then ; \n\n" +
                "(3.) Wait for about 3-minutes for authentication. If your payment is valid, then you'll recieve a license key through an SMS to unlock the category, else, you won't.\n\n" +
                "(4.) After recieving a key, input it unto the required field ('license key...') and click \"Unlock Category\" & that's all.\n\n\n" +
                "STAY BLESSED AS YOU ENJOY THE SERVICE!";
        builder.setMessage(s);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.setNeutralButton("I HAVE PAID...", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Intent i = new Intent(HymnGroupe.this, Authen.class);
                startActivity(i);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    public void showToast(String string){
        // Text containing any of these four phrases becomes a long toast. For example, the task's
        // default "Not connected to the server. Please check connection settings" contains "check
        // connection", so it is toasted. Any other server message opens a dialog offering an
        // update.
        if (string.contains("details was sent") || string.contains("Please continue") || string.contains("appropriate key") || string.contains("check connection") ) {
            Toast.makeText(this, string, Toast.LENGTH_LONG).show();
        }
        else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage(string);

            alertDialogBuilder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent uesitInt = new Intent(Intent.ACTION_VIEW);
                    uesitInt.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.cytalio.cacmobileapp"));
                    // Restricts the view intent to the Play Store app so the listing opens there
                    // rather than in a browser.
                    uesitInt.setPackage("com.android.vending");
                    startActivity(uesitInt);
                }
            });
            alertDialogBuilder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            alertDialogBuilder.create().show();
        }
    }

    @Override
    public void onClick(View v) {
        // This listener is only registered on the verify button, and this check limits it to that
        // view.
        if(v==verify )
        {
            productKey=scode.getText().toString();

            // An empty box only shows a prompt and makes no network call. Whitespace is not
            // trimmed, so a single space is still sent to the server.
            if (productKey.equals(""))
            {
                Notify();
            }
            else
            {
                // A new task is created per click because an AsyncTask instance can run only once.
                new ConnectToInternet().execute(productKey);
            }
        }
    }


    private void Notify() {
        Toast.makeText(getBaseContext(), "Please input your passcode or get one" , Toast.LENGTH_LONG).show();
    }
    /**
     * The background step writes isTrue and strMsg, and onPostExecute reads them after it. strMsg
     * keeps its default connection text whenever the reply is missing or cannot be parsed.
     */
    private class ConnectToInternet extends AsyncTask<String, String, String> {

        boolean isTrue = false;
        String strMsg = "Not connected to the server. Please check connection settings";

        //pre-execute
        public void onPreExecute() {
            // Hiding the button while the request runs keeps a second task from starting;
            // onPostExecute restores it.
            loadingBar.setVisibility(View.VISIBLE);
            verify.setVisibility(View.GONE);
        }

        //background
        @Override
        protected String doInBackground(String... params) {

            String productKeyme = params[0];
            String result = "";

            //send data to server
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("product_key", productKeyme));

            try {

                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(BASE_URL);
                // UrlEncodedFormEntity may throw UnsupportedEncodingException, which the outer
                // catch handles.
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                try {
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    HttpEntity httpEntity = httpResponse.getEntity();

                    inputStream = httpEntity.getContent();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (HttpHostConnectException e) {
                    e.printStackTrace();
                    return null;

                } catch (IOException e) {
                    e.printStackTrace();
                }


            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }


            //get response from server
            try {
                BufferedReader bufferedReader = new BufferedReader(
                        new InputStreamReader(inputStream, "iso-8859-1"), 8);
                StringBuilder stringBuilder = new StringBuilder();

                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line + "\n");
                }
                inputStream.close();
                result = stringBuilder.toString();
            } catch (Exception e) {
                Log.e("Buffer Error", "Error converting result " + e.toString());
            }

            //JSON from server
            try {
                // A reply such as {"fromServer":1,"msg":"..."} sets isTrue. Any other int leaves
                // it false, but msg is still shown. A missing key throws JSONException, just like
                // malformed text.
                jsonObject = new JSONObject(result);
                int fromServer = jsonObject.getInt("fromServer");
                strMsg = jsonObject.getString("msg");
                if (fromServer == 1) {
                    isTrue = true;
                }
            } catch (JSONException e) {
                // A parse failure posts the error notification and logs the raw reply for
                // inspection.
                unfinished();
                Log.e("JSON Parser", "Error parsing data " + e.toString());
                Log.d("FROM SERVER", result);
            }

            // The task result is always null; the outcome reaches onPostExecute only through
            // isTrue and strMsg.
            return null;
        }

        //post execute
        public void onPostExecute(String result) {
            loadingBar.setVisibility(View.GONE);
            verify.setVisibility(View.VISIBLE);
            // The server's message, or the default, is shown whether or not the unlock succeeds.
            showToast(strMsg);
            productKey = scode.getText().toString();
            String dept = getIntent().getExtras().getString("catergory");
            String PSTProductKey = "YOUR_MASTER_KEY";

            // Unlocks when the server returned fromServer 1, or when the current text equals this
            // fixed key regardless of the server's answer.
            if (isTrue ||
                    productKey.contentEquals(PSTProductKey)
                    ) {


                finished();
                // commit writes synchronously, so the flag is on disk before Alertie's OK handler
                // kills the process.
                SharedPreferences myPerferences = getSharedPreferences(dept, MODE_PRIVATE);
                SharedPreferences.Editor editor = myPerferences.edit();
                editor.putBoolean("is_registered", true);
                editor.commit();


                Alertie();

            }
        }

        /**
         * On OK it sets an RTC alarm 3000 ms ahead that opens Groups through an immutable
         * PendingIntent, then kills its own process. The system AlarmManager holds the alarm, so
         * the relaunch starts in a new process.
         */
        private void Alertie() {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(HymnGroupe.this);
            alertDialogBuilder.setMessage("Access Granted! Congratulations! You have successfully unlocked this special discussion platform! Welcome!!!\n\n Now RESTART APP!");

            alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {


                    AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 3000, PendingIntent.getActivity(HymnGroupe.this, 0, new Intent(HymnGroupe.this, Groups.class), PendingIntent.FLAG_IMMUTABLE));
                    // This must run after the alarm is set; nothing in this process executes after
                    // the signal.
                    Process.sendSignal(Process.myPid(), Process.SIGNAL_KILL);

                }
            });

            alertDialogBuilder.create().show();

        }
        /**
         * Same schedule-then-kill sequence as Alertie with a different message, and the
         * PendingIntent is created with flags 0.
         */
        private void Updater() {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(HymnGroupe.this);

            alertDialogBuilder.setMessage("Access Granted! Congratulations! You have successfully purchased The Living Water Booklet!\n\n Now RESTART APP!");

            alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {


                    AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 3000, PendingIntent.getActivity(HymnGroupe.this, 0, new Intent(HymnGroupe.this, Groups.class), 0));
                    Process.sendSignal(Process.myPid(), Process.SIGNAL_KILL);

                }
            });

            alertDialogBuilder.create().show();

        }


    }
    /**
     * Posts an error status notification on the channel id returned by HymnMpFR.statusChannel,
     * using the default notification sound; it auto-cancels when tapped.
     */
    private void unfinished() {
        Uri defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, HymnMpFR.statusChannel(this));
        builder.setSmallIcon(R.drawable.ic_error);
        builder.setSound(defaultRingtoneUri);
        builder.setAutoCancel(true);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
        builder.setContentTitle("Category Unlock Status");
        builder.setContentText("Error Occurred while trying to authenticate your key!");
        builder.setSubText("Make sure your internet service is running well and then Re-try!");
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
    private void finished() {

        // The category string names the preferences file, so each category keeps its own
        // "is_registered" flag.
        String dept = getIntent().getExtras().getString("catergory");
        SharedPreferences myPerferences = getSharedPreferences(dept, MODE_PRIVATE);
        SharedPreferences.Editor editor = myPerferences.edit();

        editor.putBoolean("is_registered", true);

        editor.commit();

        // use system default sound as notification tone
        Uri defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Uses the same notification id as unfinished, so a success notice replaces an earlier
        // error notice for this screen.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, HymnMpFR.statusChannel(this));
        builder.setSmallIcon(R.drawable.ic_complete);
        builder.setSound(defaultRingtoneUri);
        builder.setAutoCancel(true);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
        builder.setContentTitle("Category Unlock Status");
        builder.setContentText("License Key is Valid! Unlock Successful!");
        builder.setSubText("May you be refreshed spiritually as you utilize these materials. Amen!");
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, builder.build());

    }

}
