/*
 * Runs a paid-unlock screen. It asks the user to confirm, reads a license key from a text field,
 * and posts that key to a server on a background task. It then acts on the JSON reply. When the
 * reply's "fromServer" value is 1, it commits "is_registered" as true in the "idpjTF6"
 * preferences, posts a success notification, and offers a restart that schedules BookActivity and
 * then kills the process. Otherwise it shows the server's "msg" either as a toast or as an update
 * dialog. The background task and the activity share the views, productKey and two static fields,
 * and the task may only start from the verify button after onCreate has looked up those views.
 */
package com.cytalio.cacmobileapp;

import android.annotation.SuppressLint;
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

/**
 * The activity is itself the click listener for the verify button, registered at the end of
 * onCreate; onClick ignores every other view.
 */
@SuppressWarnings("Convert2Lambda")
public class HymnMpTF extends AppCompatActivity implements View.OnClickListener{

	TextView see;
	/**
	 * Key entry field, read by onClick, JustOp and onPostExecute and switched between masked and
	 * plain text by ShowHide.
	 */
	EditText scode;
	/**
	 * Shown in place of the verify button while a request runs, and swapped back when it finishes.
	 */
	ProgressBar loadingBar;
	private String license;
	Boolean flag = false;
	SharedPreferences sp = null;
	ImageView im1, im2;
	/**
	 * Last key read from the field; onClick and onPostExecute both overwrite it.
	 */
	String productKey = "";
	Button verify;
	/**
	 * Success and error notifications both use this id, so a later status replaces an earlier one
	 * instead of stacking.
	 */
	public static final int NOTIFICATION_ID = 1;
	MediaPlayer mana;

	@Override
	public void onCreate(Bundle kodec) {

		super.onCreate(kodec);
		setContentView(R.layout.form);
		// The dialog is shown without blocking, so the view lookups below still run straight after
		// it.
		umustpay();

		scode = findViewById(R.id.scode);
		verify = findViewById(R.id.verify);
		this.loadingBar = findViewById(R.id.loadingBar);
		this.see = findViewById(R.id.see);
		this.verify.setOnClickListener(this);

	}
	
	// Show/Hide password field and Toggle visibility of view element
	public void ShowHide(View view) {
		switch (view.getId()) {
		case R.id.show:
			// Only one of the two icons is visible at a time: tapping show hides itself and
			// reveals hide, and the hide case does the reverse.
			im1 = findViewById(R.id.show);
			scode = findViewById(R.id.scode);
			im2 = findViewById(R.id.hide);
			im1.setVisibility(View.GONE);
			im2.setVisibility(View.VISIBLE);
			// without the text class the field no longer masks its text
			scode.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
			break;

		case R.id.hide:
			im2 = findViewById(R.id.hide);
			scode = findViewById(R.id.scode);
			im1 = findViewById(R.id.show);
			im2.setVisibility(View.GONE);
			im1.setVisibility(View.VISIBLE);
			// mask the text again
			scode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			break;
			
		default:
			break;
		}
	}

	/**
	 * Commits the typed text under "share_key" in this activity's private preferences, reads it
	 * back into the field, and compares the text with a fixed key; any mismatch shows a long
	 * toast.
	 */
	public void JustOp(View cachev) {
		String qty2 = scode.getText().toString();
		sp = getPreferences(MODE_PRIVATE);
		// commit writes synchronously, so the read on the next line sees the new value.
		sp.edit().putString("share_key", qty2).commit();

		// Retrieve stored value
		String secret = sp.getString("share_key", null);
		scode.setText(secret);
				
				if(qty2.contentEquals("<ACCESS_KEY>")){}
				else {
				Toast.makeText(getBaseContext(), "Access Denied! Input the correct Key or Request for a License Key", Toast.LENGTH_LONG).show();
				}
	}

	/**
	 * Opens LoginActivity with a fade in and fade out transition.
	 */
	public void Request(View viee) {

		Intent i = new Intent(this, LoginActivity.class);
		startActivity(i);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * Builds a payment instructions dialog whose neutral button opens Authen and whose OK button
	 * only closes it.
	 */
	private void Really() {

		android.app.AlertDialog.Builder bd = new android.app.AlertDialog.Builder(this);
		bd.setMessage("Procedure\n\nNote : Please, do ensure you complete the processes below with your valid mobile number, so you could recieve your license key through SMS after you must have successfully completed them. Thanks.\n\n(1.) Pay the amount associated with your country currency to the account below THROUGH ANY MEANS MOST CONFORTABLE for you;\n\n> Bank name : GTBank\n> Acc Name : Jane  Doe\n> Acc Number : 0000000000\n\nCOUNTRY & AMOUNT\n\n* NGN\t-\t#1000\n* USD\t-\t$3.5\n* EUR  - \tE2.1\n* UK\t-\t12pounds\n\n NB: Please, don't pay less than the required amount\n\n(2.) After paying, Click the 'I HAVE PAID' button here and fill in the required details. Then ; \n\n(3.) Wait for about 3-minutes for authentication. If your payment is valid, then you'll recieve a license key through an SMS to unlock the category, else, you won't.\n\n(4.) After recieving a key, input it unto the required field ('license key...') and click \"Unlock Category\" & that's all.\n\n\nSTAY BLESSED AS YOU ENJOY THE SERVICE!")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		bd.setNeutralButton("I HAVE PAID...", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				startActivity(new Intent(HymnMpTF.this, Authen.class));
			}
		});

		bd.create().show();
	}

	/**
	 * Messages containing any of the four phrases appear as a long toast, and any other text
	 * becomes a dialog offering an update. For example, the task's default "Not connected … check
	 * connection settings" contains "check connection", so it appears as a toast.
	 */
	public void showToast(String message){
        if(message.contains("details was sent") || message.contains("Please continue") || message.contains("appropriate key") || message.contains("check connection")) {
            Toast.makeText(this,message,Toast.LENGTH_LONG).show();
        }else{
            // any other server message offers an update from the Play Store
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(message);
            builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
	                Intent intent = new Intent(Intent.ACTION_VIEW);
	                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.cytalio.cacmobileapp"));
	                // Limits the view intent to the Play Store app instead of letting any handler
	                // open the link.
	                intent.setPackage("com.android.vending");
	                startActivity(intent);
                }
            });
            builder.setNegativeButton("Later",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                }
            });
            builder.create().show();
        }
    }

	//Sending string http request
	static InputStream is;
	/**
	 * Holds the last parsed server reply and is shared by every task instance, because it is
	 * static.
	 */
	static JSONObject jObj = null;
	public static final String BASE_URL = "https://www.cac-app.example/sspamph.php";
	/**
	 * The task runs onPreExecute on the UI thread, doInBackground off it, then onPostExecute on
	 * the UI thread. It passes its outcome through isTrue and strMsg rather than through the
	 * returned result.
	 */
	@SuppressLint("ApplySharedPref")
	private class ConnectToInternet extends AsyncTask<String , String, String> {
		
		/**
		 * Becomes true only when the reply parses and its "fromServer" value is exactly 1.
		 */
		boolean isTrue = false;
		/**
		 * Kept when no usable reply arrives, so the user still sees a connection message.
		 */
		String strMsg = "Not connected to the server. Please check connection settings";
		
		@Override
		public void onPreExecute(){
			loadingBar.setVisibility(View.VISIBLE);
			// Hiding the button stops a second tap from starting another request while this one is
			// in flight.
			verify.setVisibility(View.GONE);
		}
		
		@Override
		protected String doInBackground(String... params){
			
			// The key passed by onClick through execute.
			String keytoken = params[0];

//	        Post the key to be verified to the server
		    List<NameValuePair> params2 = new ArrayList<>();        
		    params2.add(new BasicNameValuePair("product_key", keytoken));
		    try {
		    	
		    	   DefaultHttpClient httpClient = new DefaultHttpClient();
				   HttpPost httpPost = new HttpPost(BASE_URL);  
				   // Sends the key as a form-encoded body with a single "product_key" field.
				   httpPost.setEntity(new UrlEncodedFormEntity(params2));
				   try {
					HttpResponse httpResponse = httpClient.execute(httpPost);
		            HttpEntity httpEntity = httpResponse.getEntity();			            
		            is = httpEntity.getContent();
		            
				   } catch (HttpHostConnectException eextr) {
					   eextr.printStackTrace();
					   // A refused connection ends the task early. onPostExecute still runs with
					   // isTrue false and the default message.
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
		        // Decodes the reply as ISO-8859-1 and appends a newline to each line read.
		        BufferedReader buffer = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
		        StringBuilder stringBuilder = new StringBuilder();
		        String line;
		        while ((line = buffer.readLine()) != null) {
		            stringBuilder.append(line + "\n");
		        }
		        is.close();
		        json = stringBuilder.toString();
		    } catch (Exception e) {
		        Log.e("Buffer Error", "Error converting result " + e.toString());
		    }		
		        try {
		            jObj = new JSONObject(json);
		            int serverkey = jObj.getInt("fromServer");
		            strMsg = jObj.getString("msg");
		            if(serverkey == 1) isTrue = true;

		        } catch (JSONException e) {
					unfinished();
		            Log.e("JSON Parser", "Error parsing data " + e.toString());
		            Log.d("FROM SERVER",json);
		        }

			// The result is never read; onPostExecute uses the fields instead.
			return null;
		}
		
		@Override
		public void onPostExecute(String result) {
			loadingBar.setVisibility(View.GONE);
			verify.setVisibility(View.VISIBLE);
			// The message is shown whatever the outcome, before the success branch runs.
			showToast(strMsg);
			productKey = scode.getText().toString();
			// The flag is committed synchronously before the restart dialog, so it is on disk
			// before the process is killed.
			if(isTrue){
 				finished();
				//change status of the val.
				SharedPreferences prefs = getSharedPreferences("idpjTF6", 0);
				SharedPreferences.Editor editor = prefs.edit();            
				editor.putBoolean("is_registered",true);
				editor.commit();
				Alertie();
			}
		}

		/**
		 * Pressing OK schedules BookActivity through AlarmManager 3000 ms from now and then sends
		 * SIGNAL_KILL to the app's own process. The alarm belongs to the system service, so it
		 * still fires after the process dies and relaunches the app.
		 */
		private void Alertie() {
			android.app.AlertDialog.Builder bd = new android.app.AlertDialog.Builder(HymnMpTF.this);
			bd.setMessage("Access Granted! Congratulations! You have successfully purchased the SS TIV PAMPHLET!\n\n Now RESTART APP!")
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	               // schedule BookActivity in 3 seconds, then kill the process to restart the app
	               AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
	               alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 3000L,
	            		   PendingIntent.getActivity(HymnMpTF.this, 0,
	            				   new Intent(HymnMpTF.this, BookActivity.class),
	            				   PendingIntent.FLAG_IMMUTABLE));
	               android.os.Process.sendSignal(android.os.Process.myPid(), android.os.Process.SIGNAL_KILL);
	            }
	         });
			bd.create().show();
		}
	}

	//Use "private void unfinished()" for non-User fault
	private void unfinished() {
		// Builds an auto-cancelling error notification with the default notification sound, on the
		// channel returned by HymnMpFR.statusChannel.
		Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder myNotification = new NotificationCompat.Builder(this, HymnMpFR.statusChannel(this));
		myNotification.setSmallIcon(R.drawable.ic_error);
		myNotification.setSound(soundUri);
		myNotification.setAutoCancel(true);
		myNotification.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
		myNotification.setContentTitle("Category Unlock Status");
		myNotification.setContentText("Error Occurred while trying to authenticate your key!");
		myNotification.setSubText("Make sure your internet service is running well and then Re-try!");

		//Flag by ID
		NotificationManager   mana = (NotificationManager)
				this.getSystemService(Context.NOTIFICATION_SERVICE);
		mana.notify(NOTIFICATION_ID, myNotification.build());
	}
	/**
	 * Marks the app as registered, then posts the success notification under the same id as the
	 * error notification.
	 */
	private void finished() {
		//change the status
		SharedPreferences prefs = getSharedPreferences("idpjTF6", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("is_registered",true);
		editor.commit();
		Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder myNotification = new NotificationCompat.Builder(this, HymnMpFR.statusChannel(this));
		myNotification.setSmallIcon(R.drawable.ic_complete);
		myNotification.setSound(soundUri);
		myNotification.setAutoCancel(true);
		myNotification.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
		myNotification.setContentTitle("Category Unlock Status");
		myNotification.setContentText("License Key is Valid! Unlock Successful!");
		myNotification.setSubText("May you be refreshed spiritually as you utilize these materials. Amen!");

		//Flag by ID
		NotificationManager   mana = (NotificationManager)
				this.getSystemService(Context.NOTIFICATION_SERVICE);
		mana.notify(NOTIFICATION_ID, myNotification.build());
	}
	/**
	 * Asks for confirmation on entry. "No" runs the superclass back behaviour to leave the screen,
	 * while "Yes" only closes the dialog. The dialog is left cancelable, so dismissing it with
	 * back also keeps the user on the form.
	 */
	private void umustpay() {
	android.app.AlertDialog.Builder bnot = new android.app.AlertDialog.Builder(this);
	SpannableString ss = new SpannableString("Are you sure you want to unlock SS TIV ?");
	bnot.setMessage(ss);
	bnot.setIcon(R.drawable.ic_warning);
	bnot.setTitle("Confirm choice !");
	bnot.setNegativeButton("No", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
			HymnMpTF.super.onBackPressed();
		}
	});
	bnot.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
			dialog.cancel();
		}
	});
		bnot.create().show();
}

	@Override
	public void onClick(View v) {
		if (v == this.verify) {


			productKey = scode.getText().toString(); // pick value from EditText scode
			// An empty field shows a hint and sends nothing, but a key made only of spaces is
			// still posted.
			if (productKey.equals(""))
				Notify();
			else{
				new ConnectToInternet().execute(productKey);
			}
		}
	}

	/**
	 * Long toast asking for a key, shown when verify is pressed with an empty field.
	 */
	private void Notify() {
		Toast.makeText(getBaseContext(), "Please input your license key or get one", Toast.LENGTH_LONG).show();
	}
}
