/*
 * Runs a license-key unlock screen: it confirms the user's choice, sends the typed key to a
 * licensing server in the background and records a successful unlock. onCreate shows a
 * confirmation dialog and wires the verify button, and onClick starts ConnectToInternet only for a
 * non-empty key. The task posts the key as a form field and reads the JSON reply into its strMsg
 * and isTrue fields. onPostExecute then shows the message and, on success, calls finished to store
 * the is_registered flag and notify, and offers a restart. The static responseStream and jObj
 * carry data from the request step to the parsing step.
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

public class HymnMpYS 
	extends AppCompatActivity
	implements View.OnClickListener {

	ProgressBar loadingBar;
	/**
	 * The success and error notifications both use this id, so a later one replaces an earlier
	 * one.
	 */
	public static final int NOTIFICATION_ID = 1;
	
	EditText scode = null;
	Button verify = null;
	/**
	 * Refreshed from scode in onClick and again in onPostExecute, so it always holds the field
	 * text at that moment.
	 */
	String productKey = "";

	TextView statusText;
	
	ImageView showButton,hideButton;
        Boolean flag = false;

      /**
       * Assigned only in JustOp, from the activity's own preferences rather than the "idpjYS6"
       * file used on unlock.
       */
      SharedPreferences prefs = null;

	private String license;

	MediaPlayer mana;
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
		setContentView(R.layout.form);
		      // The confirmation dialog is shown before the views are looked up; choosing No backs
		      // out of this screen.
		      umustpay();

		loadingBar = findViewById(R.id.loadingBar);
		
		scode = (EditText) findViewById(R.id.scode);
		verify = (Button) findViewById(R.id.verify);
		statusText = (TextView)findViewById(R.id.see);

		// Only verify is registered here; ShowHide, JustOp and Request take a View, matching the
		// signature a layout onClick attribute needs.
		verify.setOnClickListener(this);

	}//onCreate
	
	
	/**
	 * Swaps the show and hide icons and changes the key field's input type; the views are looked
	 * up again on each call because showButton and hideButton are assigned only here.
	 */
	public void ShowHide(View view){

            int viewID = view.getId();
            if(viewID == R.id.show){
                showButton = findViewById(R.id.show);
                scode = (EditText) findViewById(R.id.scode);
                hideButton = findViewById(R.id.hide);
                showButton.setVisibility(View.GONE);
                hideButton.setVisibility(View.VISIBLE);
                // The show branch sets only the password variation with no input class; the hide
                // branch below combines the text class with it.
                scode.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }else if(viewID == R.id.hide){
                hideButton = findViewById(R.id.hide);
                scode = (EditText) findViewById(R.id.scode);
                showButton = findViewById(R.id.show);
                hideButton.setVisibility(View.GONE);
                showButton.setVisibility(View.VISIBLE);
                scode.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
			}

	/**
	 * Saves the typed key under "share_key" with a synchronous commit and reads it back into the
	 * field. It toasts a denial unless the key equals the fixed literal; a match does nothing more
	 * here.
	 */
	public void JustOp(View view)
	{
	String key = scode.getText().toString();
	prefs = getPreferences(MODE_PRIVATE);
	prefs.edit().putString("share_key",key).commit();
	String savedkey = prefs.getString("share_key",null);
	scode.setText(savedkey);
	if(!key.contentEquals("<ACCESS_KEY>")){
	android.widget.Toast.makeText(getBaseContext(),"Access Denied! Input the correct Key or Request for a License Key", android.widget.Toast.LENGTH_LONG).show();
	}
	}
        
        public void Request(View view)
     {
      Intent request = new Intent(this,LoginActivity.class);
      startActivity(request);
      overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
     }

	/**
	 * Shows the payment instructions; OK dismisses the dialog, and "I HAVE PAID..." opens Authen.
	 */
	private void Really()
	{
	   AlertDialog.Builder yay=new AlertDialog.Builder(this);
	   yay.setMessage("Procedure\n\nNote : Please, do ensure you complete the processes below with your valid mobile number, so you could recieve your license key through SMS after you must have successfully completed them. Thanks.\n\n(1.) Pay the amount associated with your country currency to the account below THROUGH ANY MEANS MOST CONFORTABLE for you;\n\n> Bank name : GTBank\n> Acc Name : John  Doe\n> Acc Number : 0000000000\n\nCOUNTRY & AMOUNT\n\n* NGN\t-\t#1000\n* USD\t-\t$3.5\n* EUR  - \tE2.1\n* UK\t-\t12pounds\n\n NB: Please, don't pay less than the required amount\n\n(2.) After paying, Click the 'I HAVE PAID' button here and fill in the required details. Then ; \n\n(3.) Wait for about 3-minutes for authentication. If your payment is valid, then you'll recieve a license key through an SMS to unlock the category, else, you won't.\n\n(4.) After recieving a key, input it unto the required field ('license key...') and click \"Unlock Category\" & that's all.\n\n\nSTAY BLESSED AS YOU ENJOY THE SERVICE!");	 
	   yay.setPositiveButton("OK",new DialogInterface.OnClickListener(){
		  @Override
		  public void onClick(DialogInterface dialog, int which)
    	   {
	          dialog.cancel();
		   }});
	   yay.setNeutralButton("I HAVE PAID...",new DialogInterface.OnClickListener(){
		  @Override
		  public void onClick(DialogInterface dialog, int which)
    	   {
	         Intent go = new Intent(HymnMpYS.this,Authen.class);
			 startActivity(go);
		   }});
	 
	 
	   AlertDialog waiting = yay.create();
	   waiting.show();
}
	/**
	 * A message containing any of the four phrases becomes a long toast. For example, the default
	 * "Not connected to the server. Please check connection settings" contains "check connection".
	 * Any other text opens a dialog whose Update button opens this app's listing in the store app
	 * package.
	 */
	public void showToast(String msg) {		
		if(msg.contains("details was sent")||msg.contains("Please continue")||msg.contains("appropriate key")||msg.contains("check connection"))
			{
	     android.widget.Toast.makeText(this, msg, android.widget.Toast.LENGTH_LONG).show();
		  }
		else{
		AlertDialog.Builder butangu=new AlertDialog.Builder(this);
		butangu.setMessage(msg);
		butangu.setPositiveButton("Update",new DialogInterface.OnClickListener(){
		@Override
		public void onClick(DialogInterface di,int i)
		{
			Intent google = new Intent(Intent.ACTION_VIEW);
			google.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.cytalio.cacmobileapp"));
			google.setPackage("com.android.vending");
			startActivity(google);	
		}
		});
		butangu.setNegativeButton("Later",new DialogInterface.OnClickListener(){
		@Override
		public void onClick(DialogInterface dialog,int which)
    	{
	    dialog.cancel();
		}
		});
		AlertDialog saved=butangu.create();
		saved.show();
		}
		}

	/**
	 * isTrue and strMsg are written in doInBackground and read in onPostExecute, which AsyncTask
	 * runs after it. strMsg keeps its connection-failure default unless the reply supplies a msg.
	 */
	private class ConnectToInternet extends AsyncTask<String, String, String> {
        boolean isTrue = false;
                String strMsg = "Not connected to the server. "
                                + "Please check connection settings";
        @Override
		public void onPreExecute() {
			loadingBar.setVisibility(View.VISIBLE);
			verify.setVisibility(View.GONE);
		}
        @Override
		protected String doInBackground(String... params) {
		
		// params[0] is the non-empty key passed by onClick.
		String product_key = params[0];
        String proved;
                List<NameValuePair> nvps = new ArrayList<NameValuePair>();
                nvps.add(new BasicNameValuePair(
                    "product_key", product_key));

                try {
                        DefaultHttpClient httpclient = new DefaultHttpClient();
                        HttpPost httppost = new HttpPost(BASE_URL);

                        // The body is form-encoded as a single product_key field.
                        httppost.setEntity(new UrlEncodedFormEntity(nvps));

                        try {
                                HttpResponse serverPost = httpclient
                                                .execute(httppost);

                                HttpEntity serverPostEntity = serverPost
                                                .getEntity();

                                responseStream = serverPostEntity.getContent();

                        } catch (HttpHostConnectException e) {

                                e.printStackTrace();

                                // A refused connection returns before parsing, so isTrue stays
                                // false and strMsg keeps its default.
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
                        // Reads the whole body as ISO-8859-1 with a buffer of 8 characters and
                        // appends a newline to each line. Any exception while reading leaves
                        // proved empty.
                        BufferedReader reader = new BufferedReader(
                                        new InputStreamReader(responseStream,
                                                        "iso-8859-1"), 8);
                        StringBuilder builder = new StringBuilder();
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                                builder.append(line + "\n");
                        }
                        responseStream.close();
                        proved = builder.toString();

                } catch (Exception e) {
                        Log.e("Buffer Error", "Error converting result " + e.toString());
                        proved = "";
                }
                try {
                        // Expects a reply such as {"fromServer":1,"msg":"..."}. Only fromServer ==
                        // 1 sets isTrue, and msg replaces strMsg either way. Because getInt runs
                        // first, a missing fromServer skips the msg read. An empty or non-JSON
                        // body throws, posts the error notification and keeps the default message.
                        jObj = new JSONObject(proved);

                        int fromServer = jObj.getInt("fromServer");
                        strMsg = jObj.getString("msg");
                        if(fromServer==1)
                        {
                        isTrue = true;
                        }
                } catch (JSONException e) {					
						unfinished();	
                        Log.e("JSON Parser", "Error parsing data " + e.toString());
                        Log.d("FROM SERVER", proved);
                }

                // The result is always null; the outcome is carried by isTrue and strMsg instead.
                return null;

        }
		
		@Override
		public void onPostExecute(String result) {
			loadingBar.setVisibility(View.GONE);
			verify.setVisibility(View.VISIBLE);
			
			// The server message is shown before the unlock check, so a success shows both the
			// message and the dialog below.
			showToast(strMsg);
			productKey = scode.getText().toString();

			// Unlocks when the server confirmed, or when the current field text equals the fixed
			// literal, whatever the server said.
			if (isTrue == true||productKey.contentEquals("<MASTER_KEY>")) {
        	finished();
			SharedPreferences savings = getSharedPreferences("idpjYS6", Context.MODE_PRIVATE);
			// finished has already written this same flag; this writes it a second time.
			savings.edit().putBoolean("is_registered", true).commit();
 			Alertie();
			}
		}
		/**
		 * Offers only an OK action; the restart happens only when the user taps it.
		 */
		private void Alertie()
		{
		AlertDialog.Builder good=new AlertDialog.Builder(HymnMpYS.this);
		good.setMessage("Access Granted! Congratulations! You have successfully purchased \u00ccW\u00c9 \u00cdLE \u00c8KO \u00d3j\u00d3 ISIMI!\n\n Now RESTART APP!");
		good.setPositiveButton("OK",new DialogInterface.OnClickListener(){
        @Override
		public void onClick(DialogInterface dialog, int which)
		{
		// schedule a relaunch of BookActivity, then kill this process
		AlarmManager mgr = (AlarmManager)HymnMpYS.this.getSystemService(Context.ALARM_SERVICE);
		// An immutable PendingIntent asks AlarmManager to open BookActivity 3000 ms from now. It
		// must be set before the process is killed on the next line.
		mgr.set(AlarmManager.RTC, System.currentTimeMillis()+ 3000, PendingIntent.getActivity(HymnMpYS.this, 0, new Intent(HymnMpYS.this, BookActivity.class), PendingIntent.FLAG_IMMUTABLE));
		android.os.Process.sendSignal(android.os.Process.myPid(), android.os.Process.SIGNAL_KILL);
		}});
		AlertDialog run=good.create();
		run.show();
		}
	}
	/**
	 * Called when verify is pressed with an empty key field.
	 */
	private void Notify()
	{
	    android.widget.Toast.makeText(getBaseContext(),"Please input your license key or get one", android.widget.Toast.LENGTH_LONG).show(); 
    }

    public static final String BASE_URL = "https://www.licensing.example/sspamph.php";
	/**
	 * Static and overwritten on each request; doInBackground writes both and reads them back
	 * within the same run.
	 */
	static InputStream responseStream;
	static JSONObject jObj;
	
	
    /**
     * Posts the error notification on the channel from HymnMpFR.statusChannel, with the default
     * notification sound and auto-cancel.
     */
    private void unfinished() {

		Uri status = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		NotificationCompat.Builder alert = new NotificationCompat.Builder(this, HymnMpFR.statusChannel(this));
		alert.setSmallIcon(R.drawable.ic_error);
		alert.setSound(status);
		alert.setAutoCancel(true);
		alert.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
		alert.setContentTitle("Category Unlock Status");
		alert.setContentText("Error Occurred while trying to authenticate your key!");
		alert.setSubText("Make sure your internet service is running well and then Re-try!");

		NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(NOTIFICATION_ID, alert.build());

    }
	/**
	 * No calls the superclass back handling to leave the screen; Yes only dismisses the dialog.
	 */
	private void umustpay(){
	   AlertDialog.Builder fear=new AlertDialog.Builder(this);
	   Spannable sole=new SpannableString("Are you sure you want to unlock \u00ccW\u00c9 \u00cdLE \u00c8KO \u00d3j\u00d3 ISIMI ?");
	   fear.setMessage(sole);
	   fear.setIcon(R.drawable.ic_warning);
	   fear.setTitle("Confirm choice !");    	 
	   fear.setNegativeButton("No",new DialogInterface.OnClickListener(){
	   @Override
	   public void onClick(DialogInterface dialog, int which)
	   {
	   HymnMpYS.super.onBackPressed();
	   }});
	   fear.setPositiveButton("Yes",new DialogInterface.OnClickListener(){
	   @Override
	   public void onClick(DialogInterface dialog, int which)
	   {
	   dialog.cancel();
	   }});
	 
	 
	   AlertDialog worry=fear.create();
	   worry.show();
		}
	/**
	 * Stores is_registered = true in "idpjYS6" with a synchronous commit, then posts the success
	 * notification. It shares NOTIFICATION_ID with unfinished, so it replaces an earlier error
	 * notice.
	 */
	private void finished() {
		SharedPreferences savings = getSharedPreferences("idpjYS6", Context.MODE_PRIVATE);
		savings.edit().putBoolean("is_registered", true).commit();

		Uri status = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		NotificationCompat.Builder alert = new NotificationCompat.Builder(this, HymnMpFR.statusChannel(this));
		alert.setSmallIcon(R.drawable.ic_complete);
		alert.setSound(status);
		alert.setAutoCancel(true);
		alert.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
		alert.setContentTitle("Category Unlock Status");
		alert.setContentText("License Key is Valid! Unlock Successful!");
		alert.setSubText("May you be refreshed spiritually as you utilize these materials. Amen!");

		NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(NOTIFICATION_ID, alert.build());
       }	
	
	/**
	 * A new task is created for each press because an AsyncTask instance can run only once; an
	 * empty field shows the Notify toast instead.
	 */
	@Override
	public void onClick(View v) {
		if(v==verify){
		
				productKey = scode.getText().toString();
				if(!productKey.equals("")){
				new ConnectToInternet().execute(productKey);
				}else{
				Notify();
					}
		      }
	  }
	
}
