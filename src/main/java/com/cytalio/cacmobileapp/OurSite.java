/*
 * An in-app browser that loads an address passed in the launching intent into a WebView, with a
 * banner ad and back, forward and reload menu items. onCreate sets up ads and a white action bar,
 * restores WebView history from the bundle when the activity is recreated, then calls
 * setUpWebView. That method checks connectivity, configures the WebView, and installs a client
 * that drives a shared progress dialog and an error alert. It loads the address only on a fresh
 * start. The restoredState flag carries that choice from onCreate into setUpWebView and is cleared
 * there, so later Refresh calls always load again. The back key walks WebView history, and the up
 * arrow asks for confirmation before leaving.
 */
package com.cytalio.cacmobileapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class OurSite extends AppCompatActivity {
   
    public static final String EXTRA_MESSAGE = "com.cytalio.cacmobileapp.MESSAGE";

    /**
     * Used as the intent-extra key in setUpWebView, so launching code must store the address under
     * this same constant.
     */
    public static final String URL = "";
    private static final  String TAG = "WebscreenClass";
    WebView webview;
    String turl,newli;
    ScrollView refresh;
    RelativeLayout ww;
    private ProgressDialog progressDialog;
    /**
     * One dialog reused across loads; setUpWebView dismisses any previous one before creating a
     * new one, so repeated Refresh taps do not stack dialogs.
     */
    private ProgressDialog progressBar;
    private ProgressDialog progressBar2;

    private AdView mAdView;
    /**
     * Set only when onCreate restored history, read once by setUpWebView to skip the initial load,
     * then cleared.
     */
    private boolean restoredState;
   
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    setContentView(R.layout.our_site);
	    
	    // The completion callback is empty, and the ad request below is issued right away without
	    // waiting for it.
	    MobileAds.initialize(this, new OnInitializationCompleteListener() {
	            @Override
        public void onInitializationComplete(InitializationStatus initializationStatus) {
	            }
        });
        
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		//white action bar with custom title text
		int barColor = Color.parseColor("#ffffffff");
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(barColor));
		
		String titleHtml = "<font color='#000000'><small>CAC Lite Browser</small></font>";
	    // The font tag is rendered by Html.fromHtml, giving a small black title on the white bar
	    // set above.
	    getSupportActionBar().setTitle(Html.fromHtml(titleHtml));
	    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// On recreation the WebView history is restored from the bundle and no new load happens.
		// Only a fresh start loads the address from the intent.
		if (savedInstanceState != null) {
		    webview = (WebView) findViewById(R.id.webview);
		    webview.restoreState(savedInstanceState);
		    restoredState = true;
		}
	    setUpWebView();
		
		 mAdView.setAdListener(new AdListener() {
		          @Override
		     public void onAdClicked() {
		          }
		
		          @Override
		     public void onAdClosed() {
		          }
		
		          @Override
		     public void onAdLoaded() {
		          }
		
		          @Override
		     public void onAdOpened() {
		          }
        });
     }

     // Sets up the web view and loads the URL passed in the intent.
    private void setUpWebView() {
    	Intent intent = getIntent();
    	// getStringExtra gives null when the launching intent carries no such extra.
    	turl = intent.getStringExtra(URL);
    	Log.i(TAG," URL = " + turl);
       
        webview = (WebView) findViewById(R.id.webview);
        refresh = (ScrollView) findViewById(R.id.refresh);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);
        webview.getSettings().setAllowFileAccess(true);
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.setScrollbarFadingEnabled(true);
        webview.getSettings().setLoadsImagesAutomatically(true);
        
        //determine network state
        if (!isOnline(this)){
            webview.setVisibility(View.GONE);
            Toast.makeText(this, "No network connection. Please switch on your Mobile Data or WIFI service ",Toast.LENGTH_LONG).show();
			return;
		    }
	
    		else {refresh.setVisibility(View.GONE);webview.setVisibility(View.VISIBLE);
            }
				
		    // One alert per setup, reused by every error this client reports; its title, message
		    // and button are set again each time.
		    final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            if (progressBar != null) progressBar.dismiss();
            progressBar = ProgressDialog.show(this, null, "Loading... please wait");
            // Cancelable, so the user can dismiss the loading dialog with back while the page
            // keeps loading.
            progressBar.setCancelable(true);
            
            webview.setWebViewClient(new WebViewClient()
            {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.i(TAG, "Processing webview url click...");
                    view.loadUrl(url);
                    return true;
                }
                
                public void onPageStarted(WebView view, String url, Bitmap favicon)
                {
                    // Re-shows the same dialog for every page start, including link clicks, after
                    // onPageFinished has dismissed it.
                    progressBar.show();
			
			        super.onPageStarted(view, url, favicon);
                   
                }

                public void onPageFinished(WebView view, final String url)
                {
                    // Logs turl, the address first requested, not the url that just finished.
                    Log.i(TAG, "Finished loading URL: " + turl);
                    if (progressBar.isShowing()) {
                            progressBar.dismiss();
			    }
		}

                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
                {
                    Log.e(TAG, "Error: " + description);
                    Toast.makeText(OurSite.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage(description);
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				// The OK button only closes the alert.
				public void onClick(DialogInterface dialog, int which) {
				    return;}
			    });
			    
                    alertDialog.show();
                }
            });

    	// Skipped after a restore so the restored history is not replaced by a fresh load of the
    	// intent's address.
    	if (!restoredState) webview.loadUrl(turl);
    	restoredState = false;
	}

    /**
     * Saves the state of the webview.
     *
     * @param outState Bundle to save the data to
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved WebView history goes into the bundle that onCreate and onRestoreInstanceState
        // read back.
        webview.saveState(outState);
 	}

    /**
     * Restores the state of the webview.
     *
     * @param savedInstanceState Bundle with the state of the webview
     */
    @Override
    protected void onRestoreInstanceState( Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, which has already restored the same bundle into the WebView.
        webview.restoreState(savedInstanceState);
    }
  
    /**
     * Check if we can make a network connection
     * @return true if it's good, false not
     */
    private boolean isOnline(Context context) {
        ConnectivityManager conManager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conManager.getActiveNetworkInfo();

        // A network that is still connecting also counts as online.
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    //This is to catch the back key, so it goes back in the webview history when possible
    public boolean onKeyDown (int keyCode, KeyEvent event) {
                // With history, back steps one page back and the event is consumed; on the first
                // page it falls through to the default, which leaves the activity.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
                        webview.goBack();
                        return true;
                }
        
		        return super.onKeyDown(keyCode, event);
      }
    
    private void goBack() 
    {
		//remember to check if there are any link
		if(webview.canGoBack()==true) {
            webview.goBack(); 
            
		}
		else {
		    // Shown instead of navigating when there is no earlier page.
		    Toast.makeText(getBaseContext(), "No existing link", Toast.LENGTH_SHORT).show();
		}  
   
    }
    /*
	* Go forward inside WebView, if you already pressed back button
	*/

     private void goForward() {
		     
         if (webview.canGoForward()==true) {
        	webview.goForward(); 
         }
         else {
            // Shown when nothing has been stepped back from.
            Toast.makeText(getBaseContext(), "No existing link", Toast.LENGTH_SHORT).show();
		 }
     }
	
    private void reloadPage(){
	    
		webview.reload();                 
    }

    
    /**
     * Public with a View parameter so a layout can bind it as a click handler; it reruns the full
     * setup, including the connectivity check and a fresh load.
     */
    public void Refresh (View view){
    	Animation frame= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
    	view.startAnimation(frame);
		setUpWebView();
    }
    
	@Override
    protected void onResume() {
		super.onResume();
		if (mAdView != null) {
			    mAdView.resume();
		}   
	}
 
  @Override
  protected void  onPause() {
       super.onPause();
	if(mAdView!=null){
	    mAdView.pause(); 
	}  
   }

   @Override
    public void onDestroy() {
    	
		if(mAdView!=null){
    		mAdView.destroy();
    	}
    	// Dismissed so the dialog does not outlive the activity's window.
    	if (progressBar != null) progressBar.dismiss();
    	
		super.onDestroy();
    	System.gc();
    	finish();
 	
	}

    /**
     * Inflates the browser menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.tenent, menu);
        return true;
    }

    /**
     * Handles the back, forward and reload menu items.
     *
     * @param item MenuItem selected
     */
    public boolean onOptionsItemSelected(MenuItem item) {
    	
	    int itemId = item.getItemId();
	    if (itemId == R.id.back) {
		        // GO BACK ONE PAGE
		        goBack();
	    } else if (itemId == R.id.forward) {
		            // GO FORWARD ONE PAGE
		            goForward();
	    } else if (itemId == R.id.reload) {
		        // RELOAD CURRENT PAGE
		        reloadPage();
	    }
	        
		// Ids other than these three, and these three after handling, are all passed on to the
		// default handling.
		return super.onOptionsItemSelected(item);
	
	}

	private void confirmLeave() {
		
	    AlertDialog.Builder builder = new AlertDialog.Builder(OurSite.this);
		Spannable spantext = new SpannableString("Are you sure you want to exit browser ?");
		builder.setMessage(spantext); 
   
		builder.setIcon(R.drawable.ic_warning);
		builder.setTitle("Close browser?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            
        	public void onClick(DialogInterface dialog, int which) { 
        		   // Leaves through the default back handling, not WebView history, so the browser
        		   // closes even when earlier pages exist.
        		   OurSite.super.onBackPressed();
        	   }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			    dialog.cancel();
		    }
	});
      
	    builder.create().show();        

	}

	@Override
    public boolean onSupportNavigateUp() {
    	// The up arrow enabled in onCreate ends here and asks for confirmation through a dialog.
    	confirmLeave();
	    return super.onSupportNavigateUp();
	}

}
