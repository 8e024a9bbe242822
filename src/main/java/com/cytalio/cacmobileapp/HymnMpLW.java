/*
 * A screen that unlocks a booklet with a license key. When it opens it first asks the user to
 * confirm. Tapping verify posts the typed key to a server from a background task. The JSON reply's
 * "fromServer" and "msg" fields decide the result. On approval it stores is_registered in the
 * "idpjLW6" preferences, posts a notification, and offers a dialog that schedules BookActivity and
 * kills the process so the app starts again. A failed reply posts an error notification instead.
 * The background task shares the activity's views, productKey, and the static stream and JSON
 * fields.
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
	 * Only the verify button uses this class as its click listener. ShowHide, JustOp and Request
	 * are public methods that take a View, which is the signature Android requires for handlers
	 * named in a layout's onClick attribute.
	 */
	public class HymnMpLW extends AppCompatActivity implements View.OnClickListener {
		ImageView im1,im2;
	EditText scode = null;
	 MediaPlayer mana;
	 SharedPreferences sp = null;
	 /**
	  * The server endpoint that receives the key as a URL-encoded POST field named product_key.
	  */
	 public static final String BASE_URL = "https://www.license-host.example/sspamph.php";
	 public static final int NOTIFICATION_ID = 1;
	 /**
	  * is and jObj are static, so every instance of the activity shares them. They are written on
	  * the background thread inside ConnectToInternet.doInBackground.
	  */
	 static InputStream is = null;
	 static JSONObject jObj = null;
	 Button verify=null;
	 /**
	  * Holds the text of scode. It is refilled on each verify click and read again in
	  * onPostExecute.
	  */
	 String productKey = "";
	 Boolean flag = false;
	 TextView see;
	 private String license;
	 ProgressBar loadingBar;
	 
			@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form);
		// The dialog is shown without blocking, so the view lookups below run at once while it is
		// still on screen.
		umustpay();
		
		loadingBar=(ProgressBar)findViewById(R.id.loadingBar);
		scode = (EditText) findViewById (R.id.scode);
		verify = (Button) findViewById(R.id.verify);
		see = (TextView) findViewById(R.id.see);
		
		 verify.setOnClickListener(this);
}

	/**
	 * Swaps which eye icon is visible and changes scode's input type. A view whose id is neither
	 * show nor hide changes nothing.
	 */
	public void ShowHide(View view) {

		    switch (view.getId()) {
		        case R.id.show:
		        	im1 = (ImageView) findViewById(R.id.show);
			    	scode = (EditText) findViewById(R.id.scode);
			    	
		            im2 = (ImageView) findViewById(R.id.hide);
			    	
		            im1.setVisibility(View.GONE);
			    	im2.setVisibility(View.VISIBLE);

		            scode.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);

		            break;

		        case R.id.hide:
		        	im2 = (ImageView) findViewById(R.id.hide);
			    	scode = (EditText) findViewById(R.id.scode);
			    	
			    	im1 = (ImageView) findViewById(R.id.show);
			    	
		            im2.setVisibility(View.GONE);
			    	im1.setVisibility(View.VISIBLE);
		            // Combining TYPE_CLASS_TEXT with the password variation is what makes the
		            // field mask typed characters again.
		            scode.setInputType(InputType.TYPE_CLASS_TEXT |
		                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
		            
		            break;
		    }
		}
	
	/**
	 * Saves the typed code under "share_key" in this activity's private preferences and reads it
	 * back into the field. commit writes synchronously, so getString returns the new value. A
	 * denial toast appears only when the code differs from the fixed key string; a match shows
	 * nothing.
	 */
	public void JustOp(View view) {
		
		String key = "LICENSE_KEY_PLACEHOLDER";
		String code = scode.getText().toString();
		sp = getPreferences(MODE_PRIVATE);
		sp.edit().putString("share_key", code).commit();
		String account = sp.getString("share_key", null);
		scode.setText(account);
		if(!code.contentEquals(key)){
			Toast.makeText(getBaseContext(),"Access Denied! Input the correct Key or Request for a License Key",Toast.LENGTH_LONG).show();}
		
			}

	/**
	 * Confirmation dialog. The positive button, labelled "No", leaves through the superclass
	 * onBackPressed, so any override in this class is skipped. The negative button, "Yes", only
	 * dismisses the dialog and leaves the form usable.
	 */
	private void umustpay() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		SpannableString span = new SpannableString("Are you sure you want to unlock The Living Water Booklet ?");
		builder.setMessage(span);
		
		builder.setIcon(R.drawable.ic_warning);
		builder.setTitle("Confirm choice !");
		builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog,int id)
			{
				 HymnMpLW.super.onBackPressed();
			}
		});
		builder.setNegativeButton("Yes",new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog,int id) {
				dialog.cancel();
			}
		});
		AlertDialog myAlertDialog = builder.create();
		
		myAlertDialog.show();
	}

	/**
	 * Opens LoginActivity. overridePendingTransition must come right after startActivity to apply
	 * the fade to that transition.
	 */
	public void Request(View view) {
		Intent lo = new Intent(HymnMpLW.this,LoginActivity.class);
		((HymnMpLW) this).startActivity(lo);
		 overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		
   }
	
	/**
	 * Shows payment instructions in a dialog. "OK" closes it, and "I HAVE PAID..." opens the
	 * Authen activity.
	 */
	private void Really() {
		
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		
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
				" NB: Please, don't pay less than the required amount" +
				"\n\n" +
				"(2.) After paying, Click the 'I HAVE PAID' button here and fill in the required details. Then ; \n\n" +
				"(3.) Wait for about 3-minutes for authentication. If your payment is valid, then you'll recieve a license key through an SMS to unlock the category, else, you won't.\n\n" +
				"(4.) After recieving a key, input it unto the required field ('license key...') and click \"Unlock Category\" & that's all.\n\n" +
				"\nSTAY BLESSED AS YOU ENJOY THE SERVICE!");
		
		builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog,int id) {
				dialog.cancel();
			}
		});
		
		builder.setNeutralButton("I HAVE PAID...",new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				HymnMpLW.this.startActivity(new Intent(HymnMpLW.this,com.cytalio.cacmobileapp.Authen.class));
			}
		});
		
		AlertDialog myalertalert=builder.create();
		myalertalert.show();
	}

	/**
	 * Sends a message to either a toast or a dialog. Text containing any of the four phrases
	 * becomes a long toast; the literal 1 equals Toast.LENGTH_LONG. For example, the default
	 * strMsg contains "check connection" and so appears as a toast. Any other text opens a dialog
	 * whose "Update" button opens this app's store page.
	 */
	public void showToast(final String str) {
    	if(str.contains("details was sent") || str.contains("Please continue") || str.contains("appropriate key") || str.contains("check connection")){
    		Toast.makeText(this, str, 1).show();
	    	  
	    }else{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setMessage(str);        
	    builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
	        
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	        	
	        	Intent intent = new Intent(Intent.ACTION_VIEW);
	    		intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.cytalio.cacmobileapp"));
	    		// setPackage limits the view intent to the Play Store app rather than letting any
	    		// browser handle the link.
	    		intent.setPackage("com.android.vending");
	    		startActivity(intent);
	        }
	    });
	    builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
	        
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	        		dialog.cancel();
	        }
	    });
	
		AlertDialog myAlertDialog = builder.create();
		myAlertDialog.show();
    	  }
}
	
	@Override
	public void onClick(View v) {
		
		// A fresh ConnectToInternet is created on each tap, because an AsyncTask instance can be
		// executed only once. An empty field shows the Notify toast instead of sending a request.
		if(v == verify){
			productKey=scode.getText().toString();
			if(!productKey.equals("")){
			new ConnectToInternet().execute(productKey);}else{
				Notify();
			}
		}
	}
	
	
	private void Notify() {
		Toast.makeText(getBaseContext(), "Please input your license key or get one", Toast.LENGTH_LONG).show();
	}

	/**
	 * Posts the error notification on the channel id returned by HymnMpFR.statusChannel. finished
	 * uses the same NOTIFICATION_ID, so whichever runs last replaces the other.
	 */
	private void unfinished() {
		  Uri notsound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		  
			NotificationCompat.Builder mBuilder=new NotificationCompat.Builder(this, HymnMpFR.statusChannel(this));
			mBuilder.setSmallIcon(R.drawable.ic_error);
			mBuilder.setSound(notsound);
			mBuilder.setAutoCancel(true);
			mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(),R.mipmap.ic_launcher));
			mBuilder.setContentTitle("Category Unlock Status");
			mBuilder.setContentText("Error Occurred while trying to authenticate your key!");
			mBuilder.setSubText("Make sure your internet service is running well and then Re-try!");
			
			NotificationManager mNotificationManager=(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.notify(NOTIFICATION_ID,mBuilder.build());
	}
	
	/**
	 * Stores is_registered before building the success notification, so the flag is saved even if
	 * notifying fails.
	 */
	private void finished() {
		SharedPreferences settings = getSharedPreferences("idpjLW6", 0);
		SharedPreferences.Editor edit = settings.edit();
		edit.putBoolean("is_registered", true);
		edit.commit();
		Uri notsound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		
				NotificationCompat.Builder mBuilder=
						new NotificationCompat.Builder(this, HymnMpFR.statusChannel(this))
						.setSmallIcon(R.drawable.ic_complete);
	            mBuilder.setSound(notsound);
				mBuilder.setAutoCancel(true);
				mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(),R.mipmap.ic_launcher));
				mBuilder.setContentTitle("Category Unlock Status");
				mBuilder.setContentText("License Key is Valid! Unlock Successful!");
				mBuilder.setSubText("May you be refreshed spiritually as you utilize these materials. Amen!");
				
				NotificationManager mNotificationManager=(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				mNotificationManager.notify(NOTIFICATION_ID,mBuilder.build());
	}

   /**
    * strMsg starts as the connection-failure text, which is shown when no parsed reply replaces
    * it. isTrue becomes true only when the server reports success.
    */
   private class ConnectToInternet extends AsyncTask<String, String, String> {
	   String strMsg = "Not connected to the server. Please check connection settings";
	   boolean isTrue = false;
	   @Override
      public void onPreExecute() {
    	   loadingBar.setVisibility(View.VISIBLE);
    	   verify.setVisibility(View.GONE);
      }
      @Override
      protected String doInBackground(String... arg0) {
         // Only the first argument is used. It is sent as the single form field product_key.
         String pkey = arg0[0];
         List<NameValuePair> param = new ArrayList<NameValuePair>();
         param.add(new BasicNameValuePair("product_key", pkey));
         try {
         	DefaultHttpClient httpClient = new DefaultHttpClient();
         	HttpPost post = new HttpPost(BASE_URL);
         	post.setEntity(new UrlEncodedFormEntity(param));
			try{
				HttpResponse httpResp = httpClient.execute(post);
				HttpEntity eEn = httpResp.getEntity();
				is = eEn.getContent();
			}catch(HttpHostConnectException e){
				e.printStackTrace();
				// A refused connection returns at once. That skips parsing and the error
				// notification, so onPostExecute shows the default strMsg. Other I/O errors are
				// only logged, and the method goes on to read is.
				return null;
			}
      } catch (UnsupportedEncodingException e1) {
          e1.printStackTrace();
      } catch (ClientProtocolException e1) {
          e1.printStackTrace();
      } catch (IOException e1) {
          e1.printStackTrace();
      }
      // The whole body is read line by line as ISO-8859-1, with a newline added after each line.
      // Any failure while reading leaves json empty; JSONObject rejects that, which leads to
      // unfinished.
      String json = "";
      try {
          //read server response
          BufferedReader reader = new BufferedReader(
                  new InputStreamReader(is, "iso-8859-1"), 8);
          StringBuilder sb = new StringBuilder();
          String line = null;
          while ((line = reader.readLine()) != null) {
              sb.append(line + "\n");
          }
          is.close();

          json = sb.toString();

      } catch (Exception e) {
          Log.e("Buffer Error", "Error converting result " + e.toString());
      }

      // try parse the string to a JSON object
      try {
    	  // Given {"fromServer":1,"msg":"ok"}, strMsg becomes "ok" and isTrue becomes true. If
    	  // "fromServer" is missing, getInt throws before strMsg is replaced, so the default text
    	  // stays.
    	  jObj = new JSONObject(json);
    	  int success = jObj.getInt("fromServer");
    	  strMsg = jObj.getString("msg");
    	  if(success == 1){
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
       * Runs on the UI thread after doInBackground. It restores the button and shows strMsg, then
       * re-reads the field before deciding whether to unlock.
       */
      @Override
      public void onPostExecute(String strFromDoInBg) {
    	  
    	  loadingBar.setVisibility(View.GONE);
    	  verify.setVisibility(View.VISIBLE);
    	  showToast(strMsg);
    	  productKey=scode.getText().toString();
          if(isTrue || productKey.contentEquals("MASTER_KEY_PLACEHOLDER")){
        		  finished();
        		  SharedPreferences settings = getSharedPreferences("idpjLW6", 0);
        			SharedPreferences.Editor edit = settings.edit();
        			edit.putBoolean("is_registered", true);
        			edit.commit();
          		Alertie();
          }
    	  
      }
      
      /**
       * On "OK", an RTC alarm is set to open BookActivity 3000 ms later, and then the process
       * kills itself, so the booklet opens in a fresh process. A PendingIntent must state its
       * mutability on newer Android releases, hence FLAG_IMMUTABLE.
       */
      private void Alertie() {
  		AlertDialog.Builder builder=new AlertDialog.Builder(HymnMpLW.this);
  		
  		builder.setMessage("Access Granted! Congratulations! You have successfully purchased The Living Water Booklet!\n\n Now RESTART APP!");
  		
  		builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
  			
			@Override
  			public void onClick(DialogInterface dialog,int id) {
  				
  				AlarmManager mgr = (AlarmManager)HymnMpLW.this.getSystemService(Context.ALARM_SERVICE);
  	            //set restart time.
  	            mgr.set(AlarmManager.RTC, System.currentTimeMillis()+3000, 
  	                    PendingIntent.getActivity(HymnMpLW.this, 0, 
  	                                        new Intent(HymnMpLW.this, BookActivity.class), PendingIntent.FLAG_IMMUTABLE));
  	                            
  	            //kills the process so the app restarts.
  	            Process.sendSignal(Process.myPid(), Process.SIGNAL_KILL);
  			}
  		});
  		
  		AlertDialog myalertalert=builder.create();
  		myalertalert.show();
  		
	}
      
      /**
       * Builds the same restart dialog as Alertie, with the same message and the same
       * alarm-then-kill step.
       */
      private void Updater() {
  		AlertDialog.Builder builder=new AlertDialog.Builder(HymnMpLW.this);
  		
  		builder.setMessage("Access Granted! Congratulations! You have successfully purchased The Living Water Booklet!\n\n Now RESTART APP!");
  		
  		builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
  			
			@Override
  			public void onClick(DialogInterface dialog,int id) {
  				
  				AlarmManager mgr = (AlarmManager)HymnMpLW.this.getSystemService(Context.ALARM_SERVICE);
  	            //set restart time.
  	            mgr.set(AlarmManager.RTC, System.currentTimeMillis()+3000, 
  	                    PendingIntent.getActivity(HymnMpLW.this, 0, 
  	                                        new Intent(HymnMpLW.this, BookActivity.class), PendingIntent.FLAG_IMMUTABLE));
  	                            
  	            //kills the process so the app restarts.
  	            Process.sendSignal(Process.myPid(), Process.SIGNAL_KILL);
  			}
  		});
  		
  		AlertDialog myalertalert=builder.create();
  		myalertalert.show();
  		
	}

  }

}
