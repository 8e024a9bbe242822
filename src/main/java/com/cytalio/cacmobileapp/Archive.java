/*
 * Shows a screen of archive tiles, each of which opens History2 with a page address in the
 * "crisis" extra and a heading in the "titu" extra. onCreate sets the layout, creates a
 * MediaPlayer for the anthem resource and attaches every tile's click handler. The lifecycle
 * callbacks then pause, stop and finally release that same player, so the field is state shared
 * across onCreate, onPause, onStop and onDestroy.
 */
package com.cytalio.cacmobileapp;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class Archive extends Activity implements OnClickListener
{
	boolean isRegistered =false;
	public final static String EXTRA_MESSAGE="com.id.ccchpad.MESSAGE";
	Intent startIntent;
	/**
	 * Assigned in onCreate; onPause, onStop and onDestroy use it without a null check, so it must
	 * be set before they run.
	 */
	MediaPlayer anthem;
	RelativeLayout ww;
	
    	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        	super.onCreate(savedInstanceState);
        	setContentView(R.layout.archive);
		
		anthem =MediaPlayer.create(this, R.raw.anthem);
		
		// omiye, sch1 and sch2 are cast to RelativeLayout, so the layout must declare them with
		// that type or the cast throws; sch3 and sch4 only need to be Views.
		RelativeLayout omiye = (RelativeLayout) findViewById(R.id.omiye);
		RelativeLayout sch1 = (RelativeLayout) findViewById(R.id.sch1);
		RelativeLayout sch2 = (RelativeLayout) findViewById(R.id.sch2);
		View sch3 = findViewById(R.id.sch3);
		View sch4 = findViewById(R.id.sch4);
		// Each tile handler runs the same steps: warn that a network connection is needed, play
		// the alpha animation on the tapped view, start History2 with a page and a title, then
		// replace the default transition.
		omiye.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Toast.makeText(Archive.this, "Please switch on your Mobile " +
						"Data or WIFI service, if not active!", Toast.LENGTH_LONG).show();
				v.startAnimation(AnimationUtils.loadAnimation(Archive.this.
						getApplicationContext(), R.anim.alpha));
			// The keys "crisis" and "titu" carry the page address and the heading, so the
			// receiving screen must read the same keys.
			Intent intent =new Intent(Archive.this, History2.class);
			intent.putExtra("crisis", "https://www.devotion.example/cac_books/lw2016b.htm");
			intent.putExtra("titu", "LIVING WATER DAILY DEVOTION");
			Archive.this.startActivity(intent);
			Archive.this.overridePendingTransition(R.anim.slide_in_from_left, 
				R.anim.slide_out_bottom);
			}});
			
			// Same steps as the first tile, but with another page and fade_out as the exit
			// animation.
			sch1.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Toast.makeText(Archive.this, "Please switch on your Mobile " +
						"Data or WIFI service, if not active!", Toast.LENGTH_LONG).show();
				v.startAnimation(AnimationUtils.loadAnimation(Archive.this.
						getApplicationContext(), R.anim.alpha));
			Intent intent =new Intent(Archive.this, History2.class);
			intent.putExtra("crisis", "https://www.devotion.example/cac_books/ss2016b.htm");
			intent.putExtra("titu", "LIVING WATER DAILY DEVOTION");
			Archive.this.startActivity(intent);
			Archive.this.overridePendingTransition(R.anim.slide_in_from_left, 
				R.anim.fade_out);
			}});
			
			// This handler and the two after it share the slide_in_left and slide_out_to_right
			// transition and differ only in the page address.
			sch2.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Toast.makeText(Archive.this, "Please switch on your Mobile " +
						"Data or WIFI service, if not active!", Toast.LENGTH_LONG).show();
				v.startAnimation(AnimationUtils.loadAnimation(Archive.this.
						getApplicationContext(), R.anim.alpha));
			Intent intent =new Intent(Archive.this, History2.class);
			intent.putExtra("crisis", "https://www.devotion.example/cac_books/ss2017a.htm");
			intent.putExtra("titu", "LIVING WATER DAILY DEVOTION");
			Archive.this.startActivity(intent);
			Archive.this.overridePendingTransition(R.anim.slide_in_left, 
				R.anim.slide_out_to_right);
			}});
			
			sch3.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Toast.makeText(Archive.this, "Please switch on your Mobile " +
						"Data or WIFI service, if not active!", Toast.LENGTH_LONG).show();
				v.startAnimation(AnimationUtils.loadAnimation(Archive.this.
						getApplicationContext(), R.anim.alpha));
			Intent intent =new Intent(Archive.this, History2.class);
			intent.putExtra("crisis", "https://www.devotion.example/cac_books/liv2018b.htm");
			intent.putExtra("titu", "LIVING WATER DAILY DEVOTION");
			Archive.this.startActivity(intent);
			Archive.this.overridePendingTransition(R.anim.slide_in_left, 
				R.anim.slide_out_to_right);
			}});
			
			sch4.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Toast.makeText(Archive.this, "Please switch on your Mobile " +
						"Data or WIFI service, if not active!", Toast.LENGTH_LONG).show();
				v.startAnimation(AnimationUtils.loadAnimation(Archive.this.
						getApplicationContext(), R.anim.alpha));
			Intent intent =new Intent(Archive.this, History2.class);
			intent.putExtra("crisis", "https://www.devotion.example/cac_books/ss2018b.htm");
			intent.putExtra("titu", "LIVING WATER DAILY DEVOTION");
			Archive.this.startActivity(intent);
			Archive.this.overridePendingTransition(R.anim.slide_in_left, 
				R.anim.slide_out_to_right);
			}});
	}
	
	@Override
    	public void onClick(View v){
    	}
    	
    	
	private void pastww(){
		Intent intent =new Intent(this, ListTest.class);
		startActivity(intent);
		// Called right after startActivity so the transition applies to this launch.
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}
	
	@Override
	protected void onDestroy(){
        super.onDestroy();
        	// Frees the player's resources; the player cannot be used afterwards, which is why
        	// this runs in the last callback.
        	anthem.release();
    	}
    	
    	@Override
	protected void onPause() {
        	super.onPause();
        	anthem.pause();
    	}
    	
    	@Override
	protected void onStop(){
        	super.onStop();
        	// A stopped MediaPlayer has to be prepared again before it can play.
        	anthem.stop();
		
    	}
    	
	
}
