/*
 * An Android screen for unlocking a booklet with a license key: a confirmation dialog opens first,
 * and choosing "No" leaves the screen. Pressing the verify button starts a ConnectToInternet
 * background task. The task posts the key as a form field to BASE_URL and reads a JSON reply with
 * "fromServer" and "msg" fields. The task's fields isTrue and strMsg are set on the background
 * thread and read afterwards on the UI thread. When fromServer is 1, "is_registered" is stored as
 * true in the "idpjEF6" preferences, a status notification is posted, and a dialog restarts the
 * app into BookActivity.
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

public class HymnMpEF extends AppCompatActivity implements View.OnClickListener {

	private String license;
	/**
	 * Endpoint that receives a POST with the single form field product_key and is expected to
	 * answer with a JSON object holding an integer "fromServer" and a string "msg".
	 */
	public static final String BASE_URL = "https://www.hymnbook.example/sspamph.php";
	/**
	 * Static, so it is shared by every instance of the activity; it is set from the response
	 * entity and read and closed later in the same doInBackground call.
	 */
	static InputStream responseStream;
	static JSONObject jObj;
	EditText scode = null;
	Boolean flag = false;
	ImageView showIcon, hideIcon;
	SharedPreferences preferences = null;
	Button verify = null;
	ProgressBar loadingBar;
	/**
	 * finished and unfinished both post under this id, so a later status notification replaces the
	 * earlier one instead of stacking.
	 */
	public static final int NOTIFICATION_ID = 1;
	TextView messageView;
	String productKey = "";
	MediaPlayer mana;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.form);
		// The dialog is built before the views are looked up and shows over the form; its "No"
		// button calls the superclass back handling, which leaves this screen.
		umustpay();
		loadingBar = findViewById(R.id.loadingBar);
		scode = findViewById(R.id.scode);
		verify = findViewById(R.id.verify);
		messageView = findViewById(R.id.see);
		// Only verify is registered here, so onClick handles just that button; the other public
		// methods that take a View have the signature that layout onClick attributes require.
		verify.setOnClickListener(this);
	}

	/**
	 * Swaps which of the two eye icons is visible, so only one shows at a time, and changes the
	 * key field's input type to match. The views are looked up again on each call because showIcon
	 * and hideIcon are never assigned in onCreate.
	 */
	public void ShowHide(View view) {
		int id = view.getId();
		if (id == R.id.show) {
			showIcon = findViewById(R.id.show);
			scode = findViewById(R.id.scode);
			hideIcon = findViewById(R.id.hide);
			showIcon.setVisibility(View.GONE);
			hideIcon.setVisibility(View.VISIBLE);
			scode.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
		} else if (id == R.id.hide) {
			hideIcon = findViewById(R.id.hide);
			scode = findViewById(R.id.scode);
			showIcon = findViewById(R.id.show);
			hideIcon.setVisibility(View.GONE);
			showIcon.setVisibility(View.VISIBLE);
			scode.setInputType(129);
		}
	}

	/**
	 * Saves the typed text under "share_key" in this activity's private preferences, reads it back
	 * into the field, and shows a denial toast unless the text exactly matches the literal
	 * (contentEquals is case-sensitive).
	 */
	public void JustOp(View view) {
		String test = scode.getText().toString();
		preferences = getPreferences(MODE_PRIVATE);
		preferences.edit().putString("share_key", test).commit();

		String val = preferences.getString("share_key", null);
		scode.setText(val);
		if (!test.contentEquals("IDnobles")) {
			Toast.makeText(getBaseContext(), "Access Denied! Input the correct Key or Request for a License Key", Toast.LENGTH_LONG).show();
		}
	}



	/**
	 * overridePendingTransition must follow startActivity directly to replace the default
	 * animation with the fades.
	 */
	public void Request(View view) {
		Intent i = new Intent(this, LoginActivity.class);
		startActivity(i);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * Shows the payment instructions; "I HAVE PAID..." opens LoginActivity, and "OK" only closes
	 * the dialog.
	 */
	private void Really(){
		AlertDialog.Builder alert = new AlertDialog.Builder(HymnMpEF.this);
		alert.setMessage("Procedure" + "\n\n" + "Note : Please, do ensure you complete the processes below with your valid mobile number," +
				" so you could recieve your license key through SMS after you must have successfully completed them. Thanks." +
				"\n\n" +
				"(1.) Pay the amount associated with your country currency to the account below " +
				"THROUGH ANY MEANS MOST CONFORTABLE for you;"
				+ "\n\n" +
				"> Bank name : GTBank" + "\n" +
				"> Acc Name : Jane Sample" + "\n" +
				"> Acc Number : 0000000000" + "\n\n" +
				"COUNTRY & AMOUNT" + "\n\n" +
				"* NGN\t-\t#1000" + "\n" +
				"* USD\t-\t$3.5" + "\n" +
				"* EUR  - \tE2.1" + "\n" +
				"* UK\t-\t12pounds" +
				"\n\n" +
				" NB: Please, don't pay less than the required amount" +
				"\n\n" +
				"(2.) After paying, Click the 'I HAVE PAID' button here and fill in the required details. Then ; "
				+ "\n\n" +
				"(3.) Wait for about 3-minutes for authentication. If your payment is valid, then you'll recieve a license key through an SMS to unlock the category, else, you won't."
				+ "\n\n" +
				"(4.) After recieving a key, input it unto the required field ('license key...') and click \"Unlock Category\" & that's all." +
				"\n\n" +
				"\n" +
				"STAY BLESSED AS YOU ENJOY THE SERVICE!");
		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		alert.setNeutralButton("I HAVE PAID...", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				startActivity(new Intent(HymnMpEF.this, LoginActivity.class));
			}
		});


		AlertDialog alertDialog = alert.create();
		alertDialog.show();
	}



	/**
	 * Picks how a message is shown by substring. For example, the task's default "Not connected to
	 * the server. Please check connection settings" contains "check connection" and becomes a long
	 * toast. Any message without the four phrases opens a dialog whose "Update" button opens the
	 * app's store page.
	 */
	public void showToast(String message) {

		if (message.contains("details was sent") || message.contains("Please continue") || message.contains("appropriate key") || message.contains("check connection")) {
			Toast.makeText(HymnMpEF.this, message, Toast.LENGTH_LONG).show();
		} else {
			AlertDialog.Builder alert = new AlertDialog.Builder(HymnMpEF.this);
			alert.setMessage(message);
			alert.setPositiveButton("Update",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int which) {
							String myUrl = "https://play.google.com/store/apps/details?id=com.cytalio.cacmobileapp";
							String url = myUrl;
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse(url));
							// Restricts the view intent to the Play Store app, so the link opens
							// there rather than in a browser chooser.
							i.setPackage("com.android.vending");
							startActivity(i);

						}
					});
			alert.setNegativeButton("Later",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {

							dialog.cancel();
						}
					});
			alert.create().show();
		}
	}

	@Override
	public void onClick(View v) {

		// Compared by reference to the stored button, the only view given this listener.
		if (v == verify) {

			productKey = scode.getText().toString();

			// An empty field sends no request and shows a prompt; text made only of spaces is not
			// empty, so it is still sent.
			if(!productKey.equals("")){
				// A new task is created on each click because an AsyncTask instance can be
				// executed only once.
				new ConnectToInternet().execute(productKey);
			}else{
				Notify();
			}
		}
	}

	private void Notify() {
		Toast.makeText(getBaseContext(), "Please input your license key or get one", Toast.LENGTH_LONG).show();
	}

	private void umustpay() {

		AlertDialog.Builder alert = new AlertDialog.Builder(HymnMpEF.this);
		SpannableString message = new SpannableString("Are you sure you want to unlock the SS EFIK Booklet ?");
		alert.setMessage(message);
		alert.setIcon(R.drawable.ic_warning);
		alert.setTitle("Confirm choice !");
		alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				HymnMpEF.super.onBackPressed();
			}
		});
		alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alert.create().show();
	}

	/**
	 * Posts the error status on the channel id returned by HymnMpFR.statusChannel, using the
	 * default notification sound and auto-cancel on tap.
	 */
	private void unfinished(){
		Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder mBuilder =
				new NotificationCompat.Builder(this, HymnMpFR.statusChannel(this));
		mBuilder.setSmallIcon(R.drawable.ic_error);
		mBuilder.setSound(soundUri);
		mBuilder.setAutoCancel(true);
		mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
		mBuilder.setContentTitle("Category Unlock Status");
		mBuilder.setContentText("Error Occurred while trying to authenticate your key!");
		mBuilder.setSubText("Make sure your internet service is running well and then Re-try!");
		NotificationManager notifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notifyManager.notify(NOTIFICATION_ID, mBuilder.build());
	}

	/**
	 * Stores the registered flag synchronously with commit before posting the success notification
	 * under the same id as the error one.
	 */
	private void finished(){
		SharedPreferences prefs = getSharedPreferences("idpjEF6", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("is_registered", true);
		editor.commit();
		Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder mBuilder =
				new NotificationCompat.Builder(this, HymnMpFR.statusChannel(this));
		mBuilder.setSmallIcon(R.drawable.ic_complete);
		mBuilder.setSound(soundUri);
		mBuilder.setAutoCancel(true);
		mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
		mBuilder.setContentTitle("Category Unlock Status");
		mBuilder.setContentText("License Key is Valid! Unlock Successful!");
		mBuilder.setSubText("May you be refreshed spiritually as you utilize these materials. Amen!");
		NotificationManager notifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notifyManager.notify(NOTIFICATION_ID, mBuilder.build());
	}

	/**
	 * isTrue starts false and strMsg keeps its default until a reply is parsed, so any failure
	 * before parsing ends with the default message and no unlock.
	 */
	private class ConnectToInternet extends AsyncTask<String, String, String> {

		boolean isTrue = false;
		String strMsg = "Not connected to the server. Please check connection settings";

		/**
		 * Runs on the UI thread before the request; hiding the button stops a second request from
		 * starting until onPostExecute shows it again.
		 */
		public void onPreExecute() {
			loadingBar.setVisibility(View.VISIBLE);
			verify.setVisibility(View.GONE);
		}

		protected String doInBackground(String... aurl) {

			// The key arrives as the execute argument and shadows the activity's productKey field
			// inside this method.
			String productKey = aurl[0];
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("product_key", productKey));

			try {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(BASE_URL);
				// UrlEncodedFormEntity sends the pair as an application/x-www-form-urlencoded
				// body, product_key=<key>.
				httpPost.setEntity(new UrlEncodedFormEntity(params));

				HttpResponse httpResponse = null;
				try {
					httpResponse = httpClient.execute(httpPost);
				} catch (HttpHostConnectException e) {
					e.printStackTrace();
					return null;
				}
				HttpEntity httpEntity = httpResponse.getEntity();
				responseStream = httpEntity.getContent();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// If reading fails, json stays empty, new JSONObject("") throws JSONException, and the
			// error notification is posted.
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

			try {
				jObj = new JSONObject(json);
				// getInt throws when "fromServer" is missing or not a number, and in that case
				// "msg" is never read. Only the value 1 counts as success: a reply such as
				// {"fromServer":0,"msg":"Invalid key"} leaves isTrue false but replaces strMsg,
				// and showToast then opens the Update dialog.
				int fromServer = jObj.getInt("fromServer");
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

		/**
		 * Runs on the UI thread once doInBackground returns; the String result is always null and
		 * is not used.
		 */
		public void onPostExecute(String unused) {
			loadingBar.setVisibility(View.GONE);
			verify.setVisibility(View.VISIBLE);
			showToast(strMsg);
			productKey = scode.getText().toString();
			// On success the registered flag is written, and Alertie then asks the user to
			// restart.
			if (isTrue) {
				finished();
				SharedPreferences settings = getSharedPreferences("idpjEF6",
						MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("is_registered", true);
				editor.commit();
				Alertie();
			}
		}

		/**
		 * Once the alarm is set and the process is killed, the app opens at BookActivity when the
		 * alarm fires. FLAG_IMMUTABLE is needed because newer Android versions require a
		 * mutability flag on every PendingIntent.
		 */
		private void Alertie() {

			AlertDialog.Builder alert = new AlertDialog.Builder(HymnMpEF.this);
			alert.setMessage("Access Granted! Congratulations! You have successfully purchased the SS EFIK Booklet!"+
			"\n\n" +
			" Now RESTART APP!");
			alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Schedule BookActivity to start in 3 seconds, then kill the process to restart the app
					AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
					// RTC uses wall-clock time and does not wake a sleeping device, so the
					// activity starts about 3000 ms later, or when the device next wakes.
					mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 3000,
							PendingIntent.getActivity(HymnMpEF.this, 0, new Intent(HymnMpEF.this, BookActivity.class),
									PendingIntent.FLAG_IMMUTABLE));
					android.os.Process.sendSignal(android.os.Process.myPid(), android.os.Process.SIGNAL_KILL);
				}
			});
			alert.create().show();
		}
	}
}
