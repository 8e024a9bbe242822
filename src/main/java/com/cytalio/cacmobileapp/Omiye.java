/*
 * A menu screen of tiles, most of which open either a bundled HTML page or a per-tile HymnMp
 * screen. Each such tile, on tap, reads an "is_registered" flag from its own SharedPreferences
 * file and plays a short alpha animation. If the flag is set, it opens StandaloneExample with the
 * page's address in the "crisis" extra; otherwise it opens that tile's HymnMp activity. One
 * MediaPlayer plays the anthem when the anthem tile is tapped, and the lifecycle methods pause,
 * stop, re-prepare and finally release it. The watchword tile pulses on start and on tap, and a
 * long press opens ListTest.
 */
package com.cytalio.cacmobileapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.IOException;

public class Omiye extends Activity implements View.OnClickListener {
    /**
     * Created once in onCreate and shared by the anthem tile and the lifecycle methods; onDestroy
     * releases it, after which it must not be used.
     */
    MediaPlayer anthem;

	 /**
	  * Kept as a field because both the initial animation and the watchword's own tap and
	  * long-press listeners refer to it.
	  */
	 RelativeLayout watchword;  
	 
	 /**
	  * Reassigned by each unregistered branch, so it only ever holds the intent of the most recent
	  * such tap.
	  */
	 Intent startIntent;
	 /**
	  * Scratch value that every tile's click overwrites from its own preferences file before
	  * testing it, so nothing carries over from one tile to another.
	  */
	 boolean isRegistered = false;
	 
    public static final String EXTRA_MESSAGE = "com.id.ccchpad.MESSAGE";
 
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.submenu);
    
    	//The media player with the school anthem resource
		anthem = MediaPlayer.create(Omiye.this, R.raw.anthem);
		
		//main menu windows
		RelativeLayout home = (RelativeLayout) this.findViewById(R.id.home);
	    RelativeLayout omiye = (RelativeLayout) this.findViewById(R.id.omiye);
	    RelativeLayout livw = (RelativeLayout) this.findViewById(R.id.livw);
	    RelativeLayout sch1 = (RelativeLayout) this.findViewById(R.id.sch1);
	    RelativeLayout sch2 = (RelativeLayout) this.findViewById(R.id.sch2);
	    RelativeLayout sant = (RelativeLayout) this.findViewById(R.id.sant);
	    // The watchword tile is the only one the listeners reach through a field; the rest are
	    // used locally or looked up inline further down.
	    watchword= (RelativeLayout) this.findViewById(R.id.ww);
	    
	   //The animations from resources
	    Animation anim= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_alpha);
	    // The pulse starts as soon as the screen is built, before any tap.
	    watchword.startAnimation(anim);
		
	    // Omiye tile: flag file "idpj6", registered page history1.htm, unregistered target HymnMp.
	    omiye.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) {
	            
				   	//Shared preferences holding the registration state
					SharedPreferences reg = getSharedPreferences("idpj6", 0);
					// Mode 0 is private mode, and the false default means a missing file or key
					// counts as not registered, so a first tap goes to HymnMp.
					isRegistered = reg.getBoolean("is_registered", false);
					
					//the alpha animation for the click
					Animation frame= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
				    view.startAnimation(frame);
				    
				    //Toast showing loading status
					Toast.makeText(Omiye.this.getApplicationContext() , "OMIYE Loading" , Toast.LENGTH_SHORT).show();
				
					// Only this branch depends on the flag: registered users go straight to the
					// page, others to the HymnMp screen with no extras.
					if (isRegistered) {
						
						Intent intent = new Intent(Omiye.this, StandaloneExample.class);
						String message = "file:///android_res/raw/history1.htm";
						// Every registered branch in this file puts its page under the same
						// "crisis" key, so one receiving activity serves all tiles.
						intent.putExtra("crisis", message);
						startActivity(intent);
					    // Called right after startActivity so the custom slide applies to this
					    // transition rather than the system default.
					    overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_bottom);
					} else {
			            startIntent = new Intent( Omiye.this,HymnMp.class);
				        startActivity(startIntent);
					}
					
		    }
		});
						    
	    sant.setOnClickListener(new View.OnClickListener() {
			         
			public void onClick(View view) {
			
				//the alpha animation for the click
				Animation frame= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
				view.startAnimation(frame);
				
				//Toast showing school anthem status
				Toast.makeText(Omiye.this.getApplicationContext() , "School Anthem" , Toast.LENGTH_SHORT).show();
				
				//Show the anthem and play it
				SchAnthem.Show(Omiye.this);
				// The dialog is shown first and playback starts right after it.
				anthem.start();
				
		    }
	    });
		    
	    // Tapping the watchword only restarts the same anim_alpha pulse used at start and shows a
	    // toast; it never navigates.
	    watchword.setOnClickListener(new View.OnClickListener() {
		 
	    	public void onClick(View view) {
				
	    		Animation anim= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_alpha);
			    watchword.startAnimation(anim);
			    
			    Toast.makeText(Omiye.this.getApplicationContext() , "2016 Watchword" , Toast.LENGTH_SHORT).show();
			 							
	        }
	    }); 
	    
	  //livw button for live worship
	    livw.setOnClickListener(new View.OnClickListener() {
	        
	    	public void onClick(View view) {
	            
	    		   	//Shared preferences holding the registration state
	    			SharedPreferences reg = getSharedPreferences("idpjLW6", 0);
	    			isRegistered = reg.getBoolean("is_registered", false);
	    			
	    			Animation frame= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
	    			view.startAnimation(frame);
	    		    if (isRegistered) {
	    		    	Intent intent = new Intent(Omiye.this, StandaloneExample.class);
	    				String message = "file:///android_res/raw/history2.htm";
	    				intent.putExtra("crisis", message);
	    				startActivity(intent);
	    				  overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_right);
	    			} else {
	    			    startIntent = new Intent(Omiye.this, HymnMpLW.class);
	    			    startActivity(startIntent);
	    			}
	    	 }
	    });	    
			    
     //english pamphlet button		 
     sch1.setOnClickListener(new View.OnClickListener() {
        
	    // English tile: flag file "idpjES", page english.htm, unregistered target HymnMpES.
	    public void onClick(final View view) {
           
	    	  	//Shared preferences holding the registration state
			    SharedPreferences reg = getSharedPreferences("idpjES", 0);
				isRegistered = reg.getBoolean("is_registered", false);
			    
			    Animation frame= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
				view.startAnimation(frame);
			    if (isRegistered) {
	                
		    		Intent intent = new Intent(Omiye.this, StandaloneExample.class);
					String message = "file:///android_res/raw/english.htm";
					intent.putExtra("crisis", message);
					startActivity(intent);
		            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
				} else {
				    startIntent = new Intent(Omiye.this, HymnMpES.class);
				    // This is the only unregistered branch that passes extras: the "pref" value
				    // equals the file name read above, so change both together, plus a display
				    // name.
				    startIntent.putExtra("pref", "idpjES").putExtra("name", "SS ENGLISH");
				    startActivity(startIntent);
				}
      }
    });
 
 
     //yoruba pamphlet button
        sch2.setOnClickListener(new View.OnClickListener() {
        
	    // Yoruba tile: flag file "idpjYS6", page yoruba.htm, unregistered target HymnMpYS.
	    public void onClick(View view) {
           
	    		//Shared preferences holding the registration state
			    SharedPreferences reg = getSharedPreferences("idpjYS6", 0);
				isRegistered = reg.getBoolean("is_registered", false);
				
				Animation frame= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
				view.startAnimation(frame);
				
			    if (isRegistered) {
			    	Intent intent = new Intent(Omiye.this, StandaloneExample.class);
					String message = "file:///android_res/raw/yoruba.htm";
					intent.putExtra("crisis", message);
					startActivity(intent);
				  overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_to_right);
				} else {
	                startIntent = new Intent(Omiye.this, HymnMpYS.class);
				    startActivity(startIntent);
				}
      }
    });
 
     
        // French tile, looked up inline since nothing else refers to it; flag file "idpjFR6", page
        // french.htm, target HymnMpFR.
        findViewById(R.id.fre).setOnClickListener(new View.OnClickListener() {
	    
	    public void onClick(final View view) {
		    
		    	//Shared preferences holding the registration state
	    		SharedPreferences reg = getSharedPreferences("idpjFR6", 0);
			    isRegistered = reg.getBoolean("is_registered", false);
			   
			    Animation frame= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
				view.startAnimation(frame);
				
			    if (isRegistered) {
	    		 Intent intent = new Intent(Omiye.this, StandaloneExample.class);
	    		 String message = "file:///android_res/raw/french.htm";
	    		 intent.putExtra("crisis", message);
	    		 startActivity(intent);
	    	     overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_right);
		    		
		        } else {
				    startIntent = new Intent(Omiye.this, HymnMpFR.class);
				    startActivity(startIntent);
			    }
        }
      });
    		    
          // Hausa tile: flag file "idpjHS6", page hausa.htm, target HymnMpHS.
          findViewById(R.id.hausa).setOnClickListener(new View.OnClickListener() {
		     @Override
   public void onClick(View v) {
					
					SharedPreferences reg = getSharedPreferences("idpjHS6", 0);
				    isRegistered = reg.getBoolean("is_registered", false);
				    
				    Animation frame= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
					v.startAnimation(frame);
				    if (isRegistered) {
		    		    Intent intent = new Intent(Omiye.this, StandaloneExample.class);
		    		    String message = "file:///android_res/raw/hausa.htm";
		    			intent.putExtra("crisis", message);
		    			startActivity(intent);
			            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
			        } else {
				        startIntent = new Intent(Omiye.this, HymnMpHS.class);
					    startActivity(startIntent);
			        }
		    }
		});
        
         // Igbo tile: flag file "idpjIG6", page igbo.htm, target HymnMpIG.
         findViewById(R.id.igbo).setOnClickListener(new View.OnClickListener() {
		     @Override
   public void onClick(View v) {
					
					SharedPreferences reg = getSharedPreferences("idpjIG6", 0);
				    isRegistered = reg.getBoolean("is_registered", false);
				    
				    Animation frame= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
					v.startAnimation(frame);
				    if (isRegistered) {
		    		    Intent intent = new Intent(Omiye.this, StandaloneExample.class);
						String message = "file:///android_res/raw/igbo.htm";
						intent.putExtra("crisis", message);
						startActivity(intent);
		            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_to_right);
			        } else {
				        startIntent = new Intent(Omiye.this, HymnMpIG.class);
					    startActivity(startIntent);
			        }
		    }
		});
         
         
          // Efik tile: flag file "idpjEF6", page efik.htm, target HymnMpEF.
          findViewById(R.id.efic).setOnClickListener(new View.OnClickListener() {
	    
	     public void onClick(View view) {
				
	    		    SharedPreferences reg = getSharedPreferences("idpjEF6", 0);
				    isRegistered = reg.getBoolean("is_registered", false);
				    
				    Animation frame= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
					view.startAnimation(frame);
				    if (isRegistered) {
		    		Intent intent = new Intent(Omiye.this, StandaloneExample.class);
		    		String message = "file:///android_res/raw/efik.htm";
		    		intent.putExtra("crisis", message);
					startActivity(intent);
		            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_right);
			        } else {
				        startIntent = new Intent(Omiye.this, HymnMpEF.class);
					    startActivity(startIntent);
			        }
	    }
	});
          
          // Tiv tile: flag file "idpjTF6", page tiv.htm, target HymnMpTF.
          findViewById(R.id.tif).setOnClickListener(new View.OnClickListener() {
  	    
  	     public void onClick(View v) {
  				
  	    		SharedPreferences reg = getSharedPreferences("idpjTF6", 0);
  			    isRegistered = reg.getBoolean("is_registered", false);
  			    
  			    Animation frame= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
				v.startAnimation(frame);
  			    if (isRegistered) {
  		    	Intent intent = new Intent(Omiye.this, StandaloneExample.class);
				String message = "file:///android_res/raw/tiv.htm";
				intent.putExtra("crisis", message);
				startActivity(intent);
  			    overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
  			        } else {
  				        startIntent = new Intent(Omiye.this, HymnMpTF.class);
  					    startActivity(startIntent);
  			        }
  	    }
  	    });
          
          
 //Long click opens the list of past watchwords
 watchword.setOnLongClickListener(new View.OnLongClickListener(){
	 
	    public boolean onLongClick(View v) {
			
			pastww();
			// Returning true consumes the long press, so the watchword's ordinary click listener
			// does not also fire when the finger lifts.
			return true;		    	
	    }
    });
  } 
 
 
 /**
  * Opens ListTest with the same slide-in-left and slide-out-bottom pair the Omiye tile uses.
  */
 private void pastww() {
		Intent intent = new Intent(this, ListTest.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_bottom);
}

 /**
  * Required by the implemented interface, but every tile here registers its own anonymous
  * listener, so this body does nothing.
  */
 @Override
 public void onClick(View v) {
 }
  
 @Override
    protected void onDestroy() {
	        super.onDestroy();
		    // Releases the player's native resources; any later call on it would be invalid.
		    anthem.release();
  }   
    
  @Override
    protected void onPause() {
	        super.onPause();
	        // The check avoids calling pause on a player that is idle, stopped or finished, where
	        // MediaPlayer treats pause as an invalid-state call.
	        if (anthem.isPlaying()) anthem.pause();
  }
  
  @Override
	protected void onStop() {
	        super.onStop();
	        anthem.stop();
	        // A stopped player must be prepared again before the next start().
	        try {
	            anthem.prepare();
	        } catch (IOException e) {
	            // A prepare failure is only printed, leaving the player stopped.
	            e.printStackTrace();
	        }
   }  
}
