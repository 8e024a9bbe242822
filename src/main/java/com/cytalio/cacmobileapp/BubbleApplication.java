/*
 * Sets up process-wide services once per app start: Firebase, a local database helper, a
 * replacement serif font, offline syncing of five database paths, emoji support and push
 * messaging. The instance is stored statically for getInstance. A Volley request queue is created
 * lazily on first use and shared by the queueing and cancel helpers.
 */
package com.cytalio.cacmobileapp;

import android.app.Application;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.onesignal.OneSignal;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.ios.IosEmojiProvider;

public class BubbleApplication extends Application {
  private static final String TOPIC_POST_NOTIFICATION = "POST";
  public static final String TAG = BubbleApplication.class.getSimpleName();
  private RequestQueue mRequestQueue;
  static String COMMENT_KEY = "Comment";
  private  static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

  private static BubbleApplication mInstance;
  static {
    // Runs when the class loads, before any activity inflates, so vector drawables can be used
    // from resources on older platforms.
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
  }
  /**
   * Returns null until onCreate has run.
   */
  public static synchronized BubbleApplication getInstance() {
    return mInstance;
  }

  @Override public void onCreate() {
    super.onCreate();


     // Firebase is initialised before any FirebaseDatabase.getInstance call below.
     FirebaseApp.initializeApp(this);
    ApplicationHelper.initDatabaseHelper(this);
    TypefaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/raleway.ttf");

    DatabaseReference mPostDatabase = FirebaseDatabase.getInstance().getReference(COMMENT_KEY);
    DatabaseReference mPostDatabaseB = FirebaseDatabase.getInstance().getReference("Posts");
    DatabaseReference mPostDatabaseC = FirebaseDatabase.getInstance().getReference("Chats");
    DatabaseReference mPostDatabaseD = FirebaseDatabase.getInstance().getReference("Videos");
    DatabaseReference mPostDatabaseF = FirebaseDatabase.getInstance().getReference("Chatlist");

    // Each of these paths stays cached and synced locally even without listeners.
    mPostDatabase.keepSynced(true);
    mPostDatabaseB.keepSynced(true);
    mPostDatabaseC.keepSynced(true);
    mPostDatabaseD.keepSynced(true);
    mPostDatabaseF.keepSynced(true);
    mInstance = this;

    EmojiManager.install(new IosEmojiProvider());

    OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

    OneSignal.initWithContext(getApplicationContext());
    OneSignal.setAppId(ONESIGNAL_APP_ID);

  }


  public RequestQueue getRequestQueue() {
    if (mRequestQueue == null) {
      // Uses the application context so the queue does not hold an activity.
      mRequestQueue = Volley.newRequestQueue(getApplicationContext());
    }

    return mRequestQueue;
  }

  public <T> void addToRequestQueue(Request<T> req, String tag) {
    // set the default tag if tag is empty
    req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
    getRequestQueue().add(req);
  }

  public <T> void addToRequestQueue(Request<T> req) {
    req.setTag(TAG);
    getRequestQueue().add(req);
  }

  /**
   * Does nothing if no request was ever queued, since the queue is still null.
   */
  public void cancelPendingRequests(Object tag) {
    if (mRequestQueue != null) {
      mRequestQueue.cancelAll(tag);
    }
  }
}
