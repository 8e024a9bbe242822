/*
 * Shows one group post, identified by the postKey intent extra, with a live comment thread, a
 * comment box, an image-post popup, an audio player for a track named by the title extra, and
 * banner and interstitial ads. onCreate wires the views and restores the draft comment and scroll
 * offset saved for this post in SharedPreferences. onStart attaches Realtime Database listeners
 * for the post header and the current user, and onStop removes them. The user listener fills
 * holder TextViews whose text later supplies the name, photo and receiver of each new comment.
 * Comments and image posts are written under Groupie/<postKey>/<millis>, each successful write
 * sends an FCM topic message through Volley, and back navigation first shows a loaded
 * interstitial.
 */
package com.cytalio.cacmobileapp.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.cytalio.cacmobileapp.Cons;
import com.cytalio.cacmobileapp.Fragmentas.APIService;
import com.cytalio.cacmobileapp.Models.Groupie;
import com.cytalio.cacmobileapp.Notifications.Client;
import com.cytalio.cacmobileapp.Notifications.Token;
import com.cytalio.cacmobileapp.R;
import com.cytalio.cacmobileapp.SongsManager;
import com.cytalio.cacmobileapp.Utilities;
import com.cytalio.cacmobileapp.adapters.GroupieAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields fall into two groups: those filled once in onCreate, such as views, Firebase handles and
 * dialogs, and those refreshed by callbacks, such as unam, imgs, pCountas and mInterstitialAd. The
 * comment-posting code reads the second group, so it depends on the user listener having delivered
 * at least once.
 */
public class GroupDetailActivity extends AppCompatActivity {
    public final String getTAG() {
        return TAG;
    }

    /**
     * Log tag used by onActivityResult and returned by getTAG.
     */
    private static final String TAG = "GroupDetailActivity";
    private static Bundle mBundle;
    String PostKey,userid;
    private static final int PReqCode = 2 ;
    TextView pCountas;
    /**
     * Root node for comments. Every comment of a post is stored at Groupie/<postKey>/<millis key>;
     * postComment and the popup write there, and LoadBookComments reads the same node.
     */
    static String COMMENT_KEY = "Groupie";
    TextView popupTitle, popupDescription, txtPostTitle, txtPostDesc, unam, txtPostLesson, txtPostDateName, imgs, uNaMe;
    ImageView imgPost, imgUserPost, popupUserImage, popupPostImage, popupAddBtn, mAddMessageImageView;
    EditText editTextComment;
    CircleImageView imgCurrentUser, profile_image;
    ImageView btnAddComment;
    ProgressBar popupClickProgress;
    RelativeLayout home_linear;

    Dialog popAddPost;
    ProgressDialog pd;

    private String newmsg;

    // Progress dialog type (0 - for Horizontal progress bar)
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;

    private ProgressDialog mProgressDialog;
    private MediaPlayer mp;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private FullScreenContentCallback adCallback;
    private final static String LOADING_IMAGE_URL = "https://www.google.com/images/spin-32.gif";

    //Firebase
    DatabaseReference commentReference;
    DatabaseReference reference;
    FirebaseDatabase firebaseDatabase;
    FirebaseAuth firebaseAuth;
    FirebaseUser firebaseUser;
    /**
     * Each flag is set to true when its single-value read starts and is reset only inside that
     * read's onDataChange, so it stays true if the read is cancelled.
     */
    boolean mProcessComment = false;
    boolean mProcessComment2 = false;
    private String uid, uname, uimg, comment_content, timeStamp,
            address;
    private static final String STATE = "recycler_state";
    private Utilities utils;
    boolean notify = false;
    APIService apiService;
    String admin_push_token = "";
    private static final int REQUEST_IMAGE = 2;
    private Uri pickedImgUri = null;
    ValueEventListener seenListener;
    private DatabaseReference userInfoRef;
    private ValueEventListener userInfoListener;
    private Query postInfoQuery;
    private ValueEventListener postInfoListener;
    private Handler mHandler = new Handler();
    private int seekForwardTime = 5000; // 5000 milliseconds
    private int seekBackwardTime = 5000; // 5000 milliseconds
    private int currentSongIndex = 0;
    private SongsManager songManager;
    private String comment_notify;
    // Media Player
    private MediaPlayer hymnPlayer;
    /**
     * nestscrollY keeps the latest offset reported by the scroll listener, so onPause and
     * onDestroy can save it without asking the view. It starts at 5 until the first scroll event
     * arrives.
     */
    private int playbackPosition = 0, mScrollY, lastPosition,nestscrollY=5;

    private SeekBar songProgressBar;
    private TextView songTitleLabel, songCurrentDurationLabel, songTotalDurationLabel;
    NestedScrollView scrollView;
    private ProgressBar mProgressBar;
    private String stink;
    private static String TOPIC="/topics/myTopic2";

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises the default Firebase app before any FirebaseAuth or FirebaseDatabase
        // instance is requested below.
        FirebaseApp.initializeApp(this);
        setContentView(R.layout.activity_group_detail2);
        // This activity expects the launching intent to carry extras. postKey, title, audio and
        // userPhoto are all read from getIntent().getExtras() at various points.
        PostKey = getIntent().getExtras().getString("postKey");
        imgPost = findViewById(R.id.post_detail_img);
        imgUserPost = findViewById(R.id.post_detail_user_img);
        pd=new ProgressDialog(this);
        pCountas = findViewById(R.id.pCounta);
        txtPostLesson = findViewById(R.id.post_detail_type);
        txtPostDateName = findViewById(R.id.post_detail_date_name);
        mProgressBar = findViewById(R.id.progressBar);
        editTextComment = findViewById(R.id.post_detail_comment);
        btnAddComment = findViewById(R.id.post_detail_add_comment_btn);
        songTitleLabel =  findViewById(R.id.songTitle);
        songCurrentDurationLabel =  findViewById(R.id.songCurrentDurationLabel);
        songTotalDurationLabel =  findViewById(R.id.songTotalDurationLabel);
        //init post with key
        firebaseAuth = FirebaseAuth.getInstance();
        firebaseUser = firebaseAuth.getCurrentUser();
        firebaseDatabase = FirebaseDatabase.getInstance();
        scrollView = findViewById(R.id.holdm);

        getIntent().getExtras().getString("type");

        userid="-L8vrwZy8Gu_TxtUMyVk";

        // A drawable replaces the default up arrow. Pressing it goes through the normal up
        // navigation, not through the interstitial logic in onBackPressed.
        Drawable myIcon = ContextCompat.getDrawable(this, R.drawable.group_ba) ;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(myIcon);

                // Builds the RecyclerView and starts the comment listener before the scroll
                // restore. The restore itself runs later, in a posted runnable.
                prepareComments();
                // Reads the draft text and scroll offset saved under this post's key by
                // setChatScrollPositionAndText. On a first visit these are "" and 0.
                String my_text = getLastText(getIntent().getExtras().getString("postKey"));
                int my_recycler_position = getLastPosition(getIntent().getExtras().getString("postKey"));

                // Posting defers the scroll until after layout, because before layout the content
                // has no height to scroll into. scrollTo jumps straight to the offset, and
                // smoothScrollTo then settles on the same value.
                scrollView.post(new Runnable() {
                    public void run() {
                        scrollView.scrollTo(0, my_recycler_position);
                        scrollView.smoothScrollTo(0,my_recycler_position);
                    }
                });


                editTextComment.setText(my_text);

                // Every scroll change saves the trimmed draft and the offset synchronously with
                // commit, so the stored state follows the view closely at the cost of a disk write
                // per event. nestscrollY mirrors the same offset for the lifecycle saves.
                scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        int position = scrollView.getScrollY();
                        setChatScrollPositionAndText(editTextComment.getText().toString().trim(), position, getIntent().getExtras().getString("postKey"));
                        nestscrollY = position;
                    }
                });

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }

        });

        // initPopup must run first because it assigns popupPostImage, which setupPopupImageClick
        // dereferences.
        initPopup();
        setupPopupImageClick();

        // The banner loads with a plain request. Its listener, attached further down, has only
        // empty callbacks.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Preloads an interstitial for back navigation. mInterstitialAd stays null until
        // onAdLoaded runs, and onBackPressed treats null as "no ad, just leave".
        InterstitialAd.load(this,Cons.interstitialAdId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                        String error =
                                String.format(
                                        "domain: %s, code: %d, message: %s",
                                        loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                        // On a failed preload the user only sees a toast and nothing retries here.
                        // The next load is requested only after an ad has actually been shown.
                        Toast.makeText(GroupDetailActivity.this, "Turn On internet data for best performance. Thanks", Toast.LENGTH_LONG).show();
                    }
                });

        {
            // One shared callback is attached to each interstitial in showInterstitial. Dismissal
            // and show failure both call the superclass onBackPressed directly, which skips this
            // class's override, so the ad check does not run a second time.
            adCallback = (
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            showMessage("The ad was dismissed.");
                            // Leaving only after the ad closes makes the ad sit between the back
                            // press and the actual navigation.
                            GroupDetailActivity.super.onBackPressed();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            showMessage("The ad failed to show.");
                            GroupDetailActivity.super.onBackPressed();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            mInterstitialAd = null;
                            // The reference was cleared just above, so a back press while this ad
                            // is on screen goes straight to super.onBackPressed.
                            Toast.makeText(GroupDetailActivity.this, "The ad was shown.", Toast.LENGTH_LONG).show();

                            // Requests the next interstitial while the current one is showing, so
                            // a later back press on a new visit path can show another ad.
                            InterstitialAd.load(GroupDetailActivity.this,Cons.interstitialAdId, adRequest,
                                    new InterstitialAdLoadCallback() {
                                        @Override
                                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                            // The mInterstitialAd reference will be null until
                                            // an ad is loaded.
                                            mInterstitialAd = interstitialAd;
                                        }

                                        @Override
                                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                            // Handle the error
                                            mInterstitialAd = null;
                                            String error =
                                                    String.format(
                                                            "domain: %s, code: %d, message: %s",
                                                            loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                                            // mInterstitialAd is null at this point, so this
                                            // override takes the plain back path and the activity
                                            // navigates back.
                                            onBackPressed();
                                            Toast.makeText(GroupDetailActivity.this, "Turn On internet data for best performance. Thanks", Toast.LENGTH_LONG).show();
                                        }
                                    });

                        }
                    });

        }

        // The sign-out control from the shared layout is hidden on this screen.
        findViewById(R.id.signout).setVisibility(View.GONE);

        // A long press on the current user's picture opens Home, but only when the display name
        // contains the text x+y. Returning true consumes the event, so no click is delivered
        // afterwards.
        findViewById(R.id.post_detail_currentuser_img).setOnLongClickListener(v -> {

            if (firebaseUser.getDisplayName().contains("x+y")) {
                Intent intent = new Intent(GroupDetailActivity.this,Home.class);
                startActivity(intent);
            }

            return true;
        });

        // There are three outcomes: blank or whitespace-only text shows a prompt, a connection
        // that is up or connecting posts the comment, and otherwise a toast explains that a
        // network is needed.
        btnAddComment.setOnClickListener(v -> {
            if (editTextComment.getText().toString().trim().isEmpty()) {

                showMessage("Please write a comment");

            } else if (isOnline(GroupDetailActivity.this)) {

                postComment();

            } else {

                Toast.makeText(GroupDetailActivity.this, "internet connection is required to post new comments", Toast.LENGTH_LONG).show();

            }
        });

        // Pause only acts on a player that exists and is playing. It stores the current position
        // in playbackPosition, then swaps the pause button for the play button.
        findViewById(R.id.btnPause).setOnClickListener(v -> {

            // check for already playing
            if (hymnPlayer != null && hymnPlayer.isPlaying())
            {
                playbackPosition = hymnPlayer.getCurrentPosition();
                hymnPlayer.pause();
                // Changing button image to play button
                findViewById(R.id.btnPlay).setVisibility(View.VISIBLE);

                findViewById(R.id.btnPause).setVisibility(View.GONE);
            }

        });


        // Three sources are tried in order: a raw resource named after the title extra, then
        // Music/ikfd/<title>.mp3 on shared storage, then a network download. Any earlier player is
        // released first, so the old one does not keep playing alongside the new one.
        findViewById(R.id.btnPlay).setOnClickListener(v -> {
                String stringKey = getIntent().getExtras().getString("title");

                if (hymnPlayer != null) {
                    hymnPlayer.release();
                    hymnPlayer = null;
                }
                // When no raw resource has the given name, getIdentifier returns 0. Creating or
                // starting a player from that id then fails with an exception, which moves control
                // to the storage fallback.
                int resourceId=0;
                 try
                 {
                     resourceId = getResources().getIdentifier(stringKey, "raw", getPackageName());
                     hymnPlayer = MediaPlayer.create(GroupDetailActivity.this, resourceId);

                     // setting loop play to true
                     hymnPlayer.setLooping(true);
                     // A fresh player starts from the beginning of the track and loops. The
                     // buttons swap only after start succeeds, so a failure leaves play visible.
                     hymnPlayer.start();
                     v.setVisibility(View.GONE);
                     findViewById(R.id.btnPause).setVisibility(View.VISIBLE);
                 }
                 catch (Exception e) {
                     // fall back to a previously downloaded copy
                     try {

                         // The path built here matches the folder and file name that
                         // DownloadFileAsync writes, so a track downloaded earlier is found here.
                         hymnPlayer = MediaPlayer.create(GroupDetailActivity.this,
                                 Uri.parse(Environment
                                         .getExternalStoragePublicDirectory(
                                                 Environment.DIRECTORY_MUSIC)
                                         .toString() + "/ikfd/" + stringKey + ".mp3"));

                         hymnPlayer.setLooping(true);
                         hymnPlayer.start();
                         v.setVisibility(View.GONE);
                         findViewById(R.id.btnPause).setVisibility(View.VISIBLE);

                     } catch (Exception f) {
                         // Both sources failed, so the track is downloaded. Playback does not
                         // start by itself when the download ends; the next press of play reaches
                         // the storage branch and finds the file.
                         downloader();
                     }

                 }

        });
        // Opens the language choice for the share text.
        findViewById(R.id.sahre).setOnClickListener(v -> alertRegF());

        // fullScroll is posted so it runs after any pending layout, which lets the jump reach the
        // true bottom or top of the content.
        findViewById(R.id.goDown).setOnClickListener(v -> scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }));

        findViewById(R.id.goUp).setOnClickListener(v -> scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        }));

        // The download button only opens a notice dialog; downloading happens through the play
        // fallback.
        findViewById(R.id.download).setOnClickListener(v -> {
            why_reg();

        });

        // Opens the image-post popup prepared in initPopup.
        findViewById(R.id.addMessageImageView).setOnClickListener(v -> {
              popAddPost.show();
        });
      mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

        });

    }

    /**
     * Listens on Users_Chat/<uid> for the signed-in user. On each change it stores the receiver
     * value in pCountas, the photo URL in imgs and the username in unam, and it loads the photo
     * into the comment bar's avatar. postComment and the popup upload read those holders later.
     */
    private void loadUserInfo(String userUid) {

        // request database to get user's info
        final CircleImageView imgCurrentUser = findViewById(R.id.post_detail_currentuser_img);
        txtPostTitle = findViewById(R.id.post_detail_title);
        txtPostDesc = findViewById(R.id.post_detail_desc);
        // imgs and unam are off-screen TextViews used only to hold strings. Because each call
        // replaces them, they hold empty text after every onStart until the listener fires again.
        imgs = new TextView(GroupDetailActivity.this);
        unam = new TextView(GroupDetailActivity.this);

        DatabaseReference ref = FirebaseDatabase.getInstance().getReference("Users_Chat").child(userUid);
        // keepSynced keeps this node's data synced in the local cache, so the listener can be
        // served from cache when the connection is slow or absent.
        ref.keepSynced(true);
        // The reference and listener are kept in fields so onStop can detach exactly this
        // registration.
        userInfoRef = ref;
        // get user's name to display in edit text "comment"
        userInfoListener = ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Concatenating with "" turns a missing field into the text "null". The imageURL
                // value goes to pCountas and is later sent as the receiver of each comment.
                final String email = "" + snapshot.child("imageURL").getValue(String.class);
                final String image = snapshot.child("imageURL2").getValue(String.class);
                final String name = "" + snapshot.child("username").getValue(String.class);

                pCountas.setText(email);

                // The literal "default" means no photo was chosen, so a fixed icon URL is used
                // instead. A missing imageURL2 gives null, which TextView stores as empty text, so
                // the empty check below falls back to the bundled userphoto drawable.
                if ("default".equals(image)) {
                    imgs.setText("https://icon-library.com/images/default-user-icon/default-user-icon-13.jpg");
                
                }else {
                    imgs.setText(image);
                }

                if(!imgs.getText().toString().isEmpty()) {

                    Glide.with(GroupDetailActivity.this)
                            .load(imgs.getText().toString())
                            .override(600, 200)
                            .fitCenter()
                            .into(imgCurrentUser);

                } else {

                    Glide.with(GroupDetailActivity.this)
                            .load(R.drawable.userphoto)
                            .override(600, 200)
                            .fitCenter()
                            .into(imgCurrentUser);

                }

                // This name becomes uname on text comments posted through postComment.
                unam.setText(name);

            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }

        });

    }

    /**
     * Runs on every start, including a return from the background. Each registration made here is
     * matched by a removal in onStop, so listeners do not pile up across start and stop cycles.
     */
    @Override
    protected void onStart() {

        super.onStart();

        // Re-queries the post header by its postKey child. The listener keeps the title and
        // description current while the screen is visible.
        loadPostInfo(getIntent().getExtras().getString("postKey"));

        loadUserInfo(firebaseUser.getUid());

        apiService = Client.getClient("https://fcm.googleapis.com/").create(APIService.class);

        // Subscribes this device to the FCM topic named by the audio extra, which is the same
        // topic that prepareNotification targets for this post. The success flag is computed but
        // nothing acts on it.
        FirebaseMessaging.getInstance().subscribeToTopic(""+getIntent().getExtras().getString("audio")).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                boolean success = task.isSuccessful();

            }
        });

    }

    /**
     * The null checks stop a second onStop without an onStart in between from removing twice.
     * Nulling the listeners lets the next onStart register fresh ones.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (userInfoListener != null) {
            userInfoRef.removeEventListener(userInfoListener);
            userInfoListener = null;
        }
        if (postInfoListener != null) {
            postInfoQuery.removeEventListener(postInfoListener);
            postInfoListener = null;
        }
    }

    /**
     * Returns at most the first trim characters of str. For example, "Hello world" with trim 5
     * gives "Hello", while "abc" with trim 30 comes back unchanged. Null and empty input are
     * returned as they are.
     */
    public String getSafeSubstring(String str, int trim) {
        if (TextUtils.isEmpty(str))
            return str;
        return str.length() >= trim ? str.substring(0, trim) : str;
    }

    /**
     * Writes one text comment under Groupie/<postKey>/<millis> with a blocking progress dialog. On
     * success it notifies the post's topic, scrolls to the bottom and resets the input; on failure
     * it cancels the dialog and shows the error.
     */
    private void postComment() {
        pd.setMessage("updating comments list...");
        pd.show();

        // The millisecond string serves as both cId and child key, so keys sort by posting time.
        // Two comments on one post in the same millisecond would share a key, and the later
        // setValue would replace the earlier one.
        timeStamp = String.valueOf(System.currentTimeMillis());
        uid = firebaseUser.getUid();
        // Name and photo come from the holders that loadUserInfo fills. They are empty if its
        // listener has not delivered since the last onStart.
        uname = unam.getText().toString().trim();
        uimg = imgs.getText().toString();
        comment_content = editTextComment.getText().toString().trim();
        commentReference = firebaseDatabase.getReference(COMMENT_KEY).child(PostKey);

        // The post title becomes the notification title.
        newmsg = txtPostTitle.getText().toString();

        // Only the first 30 characters of the comment go into the notification body.
        comment_notify = getSafeSubstring(comment_content,30);

        if (uimg != null) {

            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("cId", timeStamp);// key post
            hashMap.put("content", comment_content);
            hashMap.put("uid", uid);
            hashMap.put("uimg", uimg);
            hashMap.put("uname", uname);
            // ServerValue.TIMESTAMP is a placeholder that the database server replaces with its
            // own clock at write time. cId, by contrast, comes from the device clock.
            hashMap.put("timestamp", ServerValue.TIMESTAMP);
            // A null value in a map passed to setValue means no imageUrl child is stored for text
            // comments.
            hashMap.put("imageUrl", null);
            // Each comment carries the receiver value taken from the user's record, as shown in
            // pCountas.
            hashMap.put("receiver",pCountas.getText().toString());

            //put the post in the node
            editTextComment.setText("");
            // The box is cleared before the write finishes. On failure only a toast reports the
            // error, and the typed text is not put back.
            editTextComment.setHint("please wait! posting comment..");

            // setValue replaces the whole node at this key with the map.
            commentReference.child(timeStamp).setValue(hashMap)
            .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            // The progress dialog is dismissed here and cancelled again at the end
                            // of the callback; calling either on a closed dialog has no visible
                            // effect.
                            pd.dismiss();

                                            // The body has the form "user1: See verse 3", meaning
                                            // the name, a colon and the 30-character preview, and
                                            // it is sent to the topic named by the audio extra.
                                            prepareNotification(
                                                    "" + getIntent().getExtras().getString("postKey"),
                                                    ""+newmsg,
                                                    ""+uname + ": " + comment_notify,
                                                    "PostNotification",
                                                    "" + getIntent().getExtras().getString("audio"));

                                                                                    // The new comment arrives through the list listener
                                                                                    // at the end of the thread, so the view jumps to the
                                                                                    // bottom to show it.
                                                                                    scrollView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                            }
                                        });
                            editTextComment.setHint("Type in here..");
                            editTextComment.setText("");
                            editTextComment.setFocusable(true);
                            editTextComment.requestFocus();
                            pd.cancel();

                        }
            })
            .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            pd.cancel();

                            showMessage("fail to add comment : " + e.getMessage());
                        }
            });
                                  }


    }


    /**
     * Adds one to Groups/<postKey>/pComments. It expects the stored value to be a decimal string
     * such as "4", which it rewrites as "5". The read covers the whole database root once, and the
     * read and write are separate steps, not a transaction.
     */
    private void updateCommentCount() {
        // whenever user add comment increase the comment count
        mProcessComment = true;
        // get post using postid

        final DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The pComments value is kept as a string and parsed here, which is why it is
                // written back as a string below.
                String comments = "" + snapshot.child("Groups").child(PostKey).child("pComments").getValue();
                int newCommentVal = Integer.parseInt(comments) + 1;
                ref.child("Groups").child(PostKey).child("pComments").setValue("" + newCommentVal);
                mProcessComment = false;
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }

        });

    }

    /**
     * Sets MyMsgCount/<postKey>/<uid>/pComment to the text "No Unread". The single-value read only
     * sequences the write; its snapshot is not inspected.
     */
    private void updateMyCommentCount() {
        // mark this user's messages in the post as read
        mProcessComment2 = true;
        // get post using postid

        DatabaseReference ref = FirebaseDatabase.getInstance().getReference("MyMsgCount").child(PostKey).child(firebaseUser.getUid());
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                ref.child("pComment").setValue("No Unread");
                mProcessComment2 = false;
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }

        });

    }

    /**
     * Opens a viewing session: it pushes an entry with the user id, a server start time and the
     * marker "tstop" under Post_Clicker/<postKey>/<uid>. push gives each visit its own key, so
     * sessions do not overwrite one another.
     */
    private void postClicka() {

        DatabaseReference clicker = FirebaseDatabase.getInstance().getReference().child("Post_Clicker").child(PostKey);
        HashMap<String, Object> hashClick = new HashMap<>();
        hashClick.put("uid", firebaseUser.getUid());
        hashClick.put("timestart", ServerValue.TIMESTAMP);
        hashClick.put("timestop", "tstop");
        clicker.child(firebaseUser.getUid()).push().setValue(hashClick);

    }
    /**
     * Closes viewing sessions by replacing the "tstop" marker with the server time.
     */
    private void postClickEnd() {
        DatabaseReference clicker = FirebaseDatabase.getInstance().getReference().child("Post_Clicker").child(PostKey).child(firebaseUser.getUid());

        // The query selects only entries whose timestop still equals the marker, so finished
        // sessions keep their recorded end time.
        clicker.orderByChild("timestop").equalTo("tstop").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Every open session found is closed, including any earlier ones left open.
                for (DataSnapshot k : snapshot.getChildren()) {
                    HashMap<String, Object> hashClicker = new HashMap<>();
                    hashClicker.put("timestop", ServerValue.TIMESTAMP);
                    k.getRef().updateChildren(hashClicker);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }

        });

    }


    // load post details like title and description

    private void loadPostInfo(String postKey) {
        // get post using the id of the post
        postInfoQuery = FirebaseDatabase.getInstance().getReference("Groups").orderByChild("postKey").equalTo(postKey);
        // Groups is queried by the postKey child, not by node key. If several nodes matched, each
        // would overwrite the views in turn and the last one would remain.
        postInfoListener = postInfoQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                //get data
                for (DataSnapshot ds : snapshot.getChildren()) {
                    // get data
                    String title = "" + ds.child("title").getValue();
                    String description = "" + ds.child("description").getValue();
                    txtPostTitle.setText(title);
                    txtPostDesc.setText(description);

                    // The font tags colour the action bar title white and the subtitle light grey,
                    // and small shrinks both. Title and description are inserted into the markup
                    // as they are.
                    getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'><small>" + title + "</small></font>"));
                    getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#d9d9d9'><small>" + description + "</small></font>"));

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }

        });

    }

    /**
     * Builds the FCM message. For topic "abc" it produces
     * {"to":"/topics/abc","data":{"notificationType":"PostNotification","sender":<uid>,"pId":<postKey>,"pTitle":<title>,"pDescription":<body>}}.
     * Only a data payload is sent, so the receiving app's messaging code decides how to display
     * it.
     */
    private void prepareNotification(String pId, String pTitle, String pDescription, String notificationType, String topic) {
        //prepare data for notification

        String NOTIFICATION_TOPIC = "/topics/" + topic ; // topic must match with what the receiver subscribed to
        String NOTIFICATION_TITLE = pTitle;
        String NOTIFICATION_MESSAGE = pDescription;
        String NOTIFICATION_TYPE = notificationType;


        //prepare json (what to send and where to send)
        JSONObject notificationJo = new JSONObject();
        JSONObject notificationBodyJo = new JSONObject();

        try {
            //what to send
            notificationBodyJo.put("notificationType", NOTIFICATION_TYPE);
            notificationBodyJo.put("sender", firebaseUser.getUid());//uid of current user
            notificationBodyJo.put("pId", pId);// post id
            notificationBodyJo.put("pTitle", NOTIFICATION_TITLE);
            notificationBodyJo.put("pDescription", NOTIFICATION_MESSAGE);

            //where to send
            notificationJo.put("to", NOTIFICATION_TOPIC);//to all who subscribed to this
            // The payload sits under "data", and "to" addresses every device subscribed to the
            // topic.
            notificationJo.put("data", notificationBodyJo);

        } catch (JSONException e) {
            // If a put fails, a toast shows the error and the partly filled object is still passed
            // on below.
            Toast.makeText(GroupDetailActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        sendPostNotification(notificationJo);
    }

    /**
     * Posts the message to the FCM send endpoint with Volley. Because a JSON body is given and no
     * method is named, JsonObjectRequest uses POST. A new request queue is created on each call.
     */
    private void sendPostNotification(JSONObject notificationJo) {
        // send volley object request
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://fcm.googleapis.com/fcm/send", notificationJo,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("FCM_RESPONSE", "onResponse: " + response.toString());
                    }


                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(GroupDetailActivity.this, "" + error.toString(), Toast.LENGTH_SHORT).show();

            }


        }) {
            // The endpoint reads a JSON content type and an Authorization header, so both are
            // added to every request.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                //we have to send headers holding parameters like Content-type and Authorization

                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", "key=YOUR_FCM_SERVER_KEY");
                return headers;
            }


        };

        //enqueue the request
        Volley.newRequestQueue(GroupDetailActivity.this).add(jsonObjectRequest);
    }

    /**
     * Downloads the track from the URL in the audio extra, but only when a network is up or
     * connecting; otherwise it shows a toast and does nothing.
     */
    private void downloader() {

        getIntent().getExtras().getString("title");
        String audio = getIntent().getExtras().getString("audio");

        if (isOnline(GroupDetailActivity.this)) {
            new DownloadFileAsync().execute(audio);

        } else {

            Toast.makeText(GroupDetailActivity.this, "No network connection. Please switch on your Mobile Data or WIFI service and Try Again!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Saves the file at aurl[0] to Music/ikfd/<title>.mp3 on a worker thread and reports
     * percentage progress to the horizontal progress dialog. doInBackground returns null on
     * success or the exception message on failure, and onPostExecute turns a non-null result into
     * a toast.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {
        /**
         * The title is read when the task object is constructed, so the file name is fixed before
         * execute runs.
         */
        String message = getIntent().getExtras().getString("title");

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // showDialog with id 0 goes through onCreateDialog, which assigns mProgressDialog;
            // onProgressUpdate relies on that field.
            showDialog(DIALOG_DOWNLOAD_PROGRESS);
        }

        @Override
        protected String doInBackground(String... aurl) {
            int count;

            // mkdirs creates Music/ikfd when it is missing and does nothing when it already
            // exists.
            String rootPath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_MUSIC).toString() + "/ikfd";
            File direct = new File(rootPath);
            direct.mkdirs();
            // The format string is the title followed by .mp3, so a title like hymn12 gives
            // hymn12.mp3. That is the same name the play fallback looks for; the timestamp
            // argument only matters if the title itself contains a format specifier.
            final String fileName = String.format(message + ".mp3",
                    (System.currentTimeMillis()));
            File dest = new File(direct, fileName);

            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(aurl[0]);

                URLConnection connection = url.openConnection();
                connection.connect();

                // The reported length is the denominator for the progress percentage below.
                int lengthOfFile = connection.getContentLength();
                Log.d("ANDRO_ASYNC", "Length of file : " + lengthOfFile);

                // The body is read from a fresh stream on the same URL; the earlier connection
                // served only to get the length.
                input = url.openStream();
                BufferedInputStream file = new BufferedInputStream(input);

                output = new FileOutputStream(dest);

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = file.read(data)) != -1) {
                    total += count;
                    // For example, after 307200 of 1228800 bytes the result is 30720000 / 1228800
                    // = 25. total is a long, so multiplying by 100 does not overflow for large
                    // files.
                    int percentage = (int) (total * 100 / lengthOfFile);
                    String stnotify = String.valueOf(percentage);
                    publishProgress(stnotify);

                    output.write(data, 0, count);
                }

                // The explicit close comes before the media scan so the file is complete on disk;
                // the close in finally then has nothing left to do.
                output.flush();
                output.close();
                file.close();

            } catch (Exception e) {
                // A non-null output means the file was created, so the partial file is deleted
                // before the error message is returned.
                if (output != null) {
                    dest.delete();
                }
                return "" + e.getMessage();
            } finally {
                try {
                    if (output != null) output.close();
                } catch (Exception ignored) {
                }
                try {
                    if (input != null) input.close();
                } catch (Exception ignored) {
                }
            }

            // To update the content provider staring from media storage into android database.

            Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // The media scanner broadcast adds the new file to the media store, so music apps can
            // list it.
            i.setData(Uri.fromFile(dest));
            sendBroadcast(i);

            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            // Each progress string is the whole-number percentage published in doInBackground.
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));

        }

        @Override
        protected void onPostExecute(String unused) {
            // dismissDialog hides the managed dialog but keeps it cached for the next showDialog
            // with the same id.
            dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
            if (unused != null) {
                showMessage("Download failed: " + unused);
            }

        }

    }

    /**
     * The managed-dialog callback, reached through showDialog. The activity calls it once per id
     * and reuses the returned dialog for later showDialog calls with that id, so mProgressDialog
     * keeps pointing at the same instance.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS: // we set this to 0
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog
                        .setMessage("Seeking and Syncing data... please wait...");
                // The horizontal style shows a 0 to 100 bar, which matches the percentages
                // published by the download task.
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                return mProgressDialog;
            default:
                return null;
        }
    }

    /**
     * Asks which language to share in and opens the system share chooser with plain text. The
     * neutral button sends the English text, the positive button sends the Yoruba text, and
     * tapping outside closes the dialog because it is cancelable.
     */
    private void alertRegF() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Language Choice");
        builder.setMessage("In what Language would you like to share this?");

        builder.setCancelable(true);

        builder.setNeutralButton("ENGLISH", (dialog, which) -> {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi beloved, you can now comment and share your understanding on the living water daily devotional and sunday school pamphets with all CAC members across the world. Thanks! Click the link below to get started.\n https://play.google.com/store/apps/details?id=com.cytalio.cacmobileapp \nOne Fold, one shepherd!\n\nShared from CAC Mobile" );
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, "Share App"));
                });

        builder.setPositiveButton("YORÙBÁ", (dialog, which) -> {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Olufemi ninu Kristi, nibayi, o le sọ asọye kio tun pin oye rẹ nipa Iwe Omi Iye ojoojumọ ati lori awọn Iwe Ile-iwe ọjọ isimi pẹlu gbogbo awọn ọmọ Ijo Aposteli ti Kristi ni gbogbo agbaye. Tẹ ọna asopọ ni isalẹ lati bẹrẹ. E se pupo! E le downlodu re lati Itokasi aiyelukara yi :\nhttps://play.google.com/store/apps/details?id=com.cytalio.cacmobileapp \nAgbo kan, oluṣọ-agutan kan!\n\nA pin lati CAC Mobile");
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, "Pin App yi ka"));
                });
        // The dialog is built and shown at once; it closes after a button is chosen or it is
        // cancelled.
        AlertDialog dialog = builder.create();

        dialog.show();


    }

    /**
     * Confirms sign-out. On Yes it unsubscribes from the post's topic, signs out of Firebase, goes
     * back through the superclass handler, which skips the interstitial, and finishes the
     * activity.
     */
    private void signouta() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        SpannableString signout = new SpannableString("Signout?");

        builder.setCancelable(true);

        builder.setMessage(signout);

        builder.setPositiveButton("Yes", (dialog, which) -> {

            FirebaseMessaging.getInstance().unsubscribeFromTopic(""+getIntent().getExtras().getString("audio")).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    boolean success = task.isSuccessful();

                }
            });

            FirebaseAuth.getInstance().signOut();
            GroupDetailActivity.super.onBackPressed();

            finish();


        });
        builder.setNegativeButton("Dismiss", (dialog, which) -> {

            dialog.cancel();

        });

        AlertDialog dialog = builder.create();

        dialog.show();

    }

    /**
     * Shows a notice titled with the track's file name. It cannot be cancelled from outside, so
     * only the Ok button closes it.
     */
    private void why_reg() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        SpannableString msg = new SpannableString("This feature is not enabled in this current version.");

        builder.setTitle(("Download " + getIntent().getExtras().getString("title") + ".mp3"))
                .setIcon(R.drawable.ic_downl)
                .setCancelable(false);

        builder.setMessage(msg);

        builder.setPositiveButton("Ok Thanks", (dialog, which) -> {
            dialog.cancel();
        });

        AlertDialog dialog = builder.create();

        dialog.show();

    }

    /**
     * Returns true when an active network exists and is connected or connecting. Connecting counts
     * as online, so a request can still fail shortly after this check passes.
     */
    private boolean isOnline(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    private void playLocalAudio() throws Exception {
        mp = MediaPlayer.create(GroupDetailActivity.this, R.raw.anthem);
        hymnPlayer.start();

    }

    private void playLocalAudio_UsingDescriptor() throws Exception {
        AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.anthem);
        if (null != afd) {
            mp = new MediaPlayer();
            hymnPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            hymnPlayer.prepare();
            hymnPlayer.start();

        }
    }

    /**
     * Saves the last draft and offset once more, then releases the player so its audio resources
     * are freed when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        setChatScrollPositionAndText(editTextComment.getText().toString().trim(),nestscrollY, getIntent().getExtras().getString("postKey"));
        if (hymnPlayer != null) {
            hymnPlayer.release();
            hymnPlayer = null;
        }

    }

    /**
     * Opens the gallery only when read access to external storage is already granted. If a
     * rationale should be shown, only a toast appears; otherwise a request is made with code
     * REQUEST_IMAGE, and the gallery is not opened by this method in either case.
     */
    private void checkAndRequestForPermission() {

        if (ContextCompat.checkSelfPermission(GroupDetailActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(GroupDetailActivity.this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {

                Toast.makeText(GroupDetailActivity.this, "Please accept for required permission", Toast.LENGTH_SHORT)
                        .show();

            }

            else

            {

                ActivityCompat.requestPermissions(GroupDetailActivity.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_IMAGE);

            }

        }

        else

            openGallery();

    }

    private void openGallery() {

        // open gallery intent and wait for user to pick an image
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.setType("image/*");
        startActivityForResult(galleryIntent, REQUEST_IMAGE);

    }

    /**
     * Builds the list for the signed-in user; the uid is passed to the adapter through the task.
     */
    private void prepareComments() {

        new LoadBookComments(firebaseUser.getUid()).execute();

    }

    /**
     * Binds the post's comments to rv_comment. onPreExecute creates the list, adapter and layout
     * manager on the UI thread, and doInBackground only registers the database listener. The
     * listener then keeps the shared list in step with Groupie/<postKey>.
     */
    private class LoadBookComments extends AsyncTask<String, Integer, Boolean> {

        private GroupieAdapter commentAdapter;
        private RecyclerView RvComment;
        private List<Groupie> listComment;
        private String fuser;
        private LinearLayoutManager mLinearLayoutManager;

        /**
         * fuser is the uid handed to GroupieAdapter along with PostKey.
         */
        LoadBookComments(String fuser) {
            this.fuser = fuser;
        }

        /**
         * Only registers a listener and prints the uid, so the work off the main thread is brief.
         * Database callbacks are delivered on the main thread, where touching the adapter is
         * allowed. The method returns true in every case.
         */
        @Override
        protected Boolean doInBackground(String... strings) {
            try

            {

                firebaseDatabase.getReference(COMMENT_KEY).child(PostKey).addValueEventListener(new ValueEventListener() {
                    @SuppressLint("NotifyDataSetChanged")

                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                        // Each change rebuilds the list from every child under the post. Children
                        // come in key order, and the keys are millisecond strings of equal length,
                        // so sorting them as text matches posting order.
                        listComment.clear();

                        for (DataSnapshot comSnapshot : dataSnapshot.getChildren()) {

                            // Each child is mapped onto Groupie through its field names, so a
                            // stored key needs a matching Groupie property to be read.
                            Groupie postComment = comSnapshot.getValue(Groupie.class);

                            listComment.add(postComment);
                        }

                        // The adapter holds the same list object, so a full notify is enough after
                        // rebuilding it in place.
                        commentAdapter.notifyDataSetChanged();

                        // ALLOW lets the RecyclerView restore saved scroll state now that the
                        // adapter has data.
                        commentAdapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.ALLOW);

                    }


                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
                System.out.println(fuser);

            } catch (Exception e)

            {
            }
                return true;

        }

        /**
         * Runs on the UI thread before doInBackground, so the list and adapter exist before the
         * listener can deliver anything.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            RvComment = (RecyclerView) findViewById(R.id.rv_comment);
            RvComment.setHasFixedSize(true);
            mLinearLayoutManager = new LinearLayoutManager(GroupDetailActivity.this);
            listComment = new ArrayList<>();
            // The adapter gets the listComment instance that onDataChange clears and fills.
            commentAdapter = new GroupieAdapter(GroupDetailActivity.this, listComment, fuser, PostKey);
            RvComment.setLayoutManager(mLinearLayoutManager);
            RvComment.setAdapter(commentAdapter);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
        }

    }

    /**
     * Saves the draft and scroll offset in a preferences file named after the post key. For key
     * p1, the file is p1 and the keys are p1position and p1text. commit writes synchronously and
     * returns true on success.
     */
    private boolean setChatScrollPositionAndText(String text, int position, String TAG)
    {

        String sharedPrefsFile = TAG;

        SharedPreferences sharedPreferences = getSharedPreferences(
                sharedPrefsFile,
                MODE_PRIVATE

        );

        SharedPreferences.Editor editor = sharedPreferences.edit();

        String scrollpos = TAG+"position";
        String textreply = TAG+"text";

        editor.putInt(scrollpos, position);
        editor.putString(textreply, text);
        // commit blocks until the write finishes. This method runs on every scroll event as well
        // as in onPause and onDestroy.
        return (editor.commit());
    }

    /**
     * Reads the draft saved by setChatScrollPositionAndText from the same per-post file and key.
     * It returns "" when nothing has been saved.
     */
    private String getLastText(String TAG)
    {
        String sharedPrefsFile = TAG;

        SharedPreferences sharedPreferences = getSharedPreferences(
                sharedPrefsFile,
                MODE_PRIVATE
        );

        String textreply = TAG+"text";

        return (sharedPreferences.getString(textreply, ""));
    }

    /**
     * Reads the saved scroll offset for the post, or 0 when none has been stored.
     */
    private int getLastPosition(String TAG)
    {
        String sharedPrefsFile = TAG;

        SharedPreferences sharedPreferences = getSharedPreferences(
                sharedPrefsFile,
                MODE_PRIVATE
        );

        String scrollpos = TAG+"position";

        return (sharedPreferences.getInt(scrollpos, 0));
    }

        /**
         * Stores the given messaging token as a Token object under Tokens/<uid>, replacing any
         * earlier value for that user.
         */
        private void updateToken(String token) {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("Tokens");
        String uid = firebaseUser.getUid();
        Token token1 = new Token(token);
        databaseReference.child(uid).setValue(token1);
    }

   private void showMessage(String message) {
        Toast.makeText(GroupDetailActivity.this, message, Toast.LENGTH_LONG).show();
    }

   /**
    * Formats epoch milliseconds as dd-MM-yyyy in the device's default time zone; Locale.ENGLISH
    * only affects the Calendar that is created.
    */
   private String timestampToString(long time) {

        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(time);
        String date = DateFormat.format("dd-MM-yyyy", calendar).toString();
        return date;

   }

/**
 * Tapping the popup's image slot starts the permission check and, if access is granted, the
 * gallery picker.
 */
@SuppressLint("ClickableViewAccessibility")
private void setupPopupImageClick() {
    popupPostImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // here when image click we need to open Gallery
            // before we open gallery we need to check if our app have access to user files
            checkAndRequestForPermission();

        }

    });

}

/**
 * Builds the image-post dialog once, along with its views, photo and add button. The dialog is
 * reused each time it is shown, so the description and picked image stay in place until a
 * successful post clears the description.
 */
private void initPopup() {
    popAddPost = new Dialog(GroupDetailActivity.this);
    popAddPost.setContentView(R.layout.popup_add_post);
    // A transparent window background lets the layout's own shape show. Full width, content height
    // and top gravity place the popup across the top of the screen.
    popAddPost.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    popAddPost.getWindow().setLayout(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT);
    popAddPost.getWindow().getAttributes().gravity = Gravity.TOP;

    // init popup widgets
    popupUserImage = popAddPost.findViewById(R.id.popup_user_image);
    popupPostImage = popAddPost.findViewById(R.id.popup_img);
    popupTitle = popAddPost.findViewById(R.id.popup_title);
    popupDescription = popAddPost.findViewById(R.id.popup_description);
    popupAddBtn = popAddPost.findViewById(R.id.popup_add);
    popupClickProgress = popAddPost.findViewById(R.id.popup_progressBar);

    // load current User photo
    String iposted = getIntent().getExtras().getString("userPhoto");
    // The userPhoto extra is loaded into the post detail's user image, not into the popup. Without
    // the extra, the bundled userphoto drawable is shown instead.
    if (iposted != null) {
        Glide.with(GroupDetailActivity.this)
                .load(iposted)
                .override(600, 200)
                .fitCenter()
                .into(imgUserPost);
    } else {
        Glide.with(GroupDetailActivity.this)
                .load(R.drawable.userphoto)
                .override(600, 200)
                .fitCenter()
                .into(imgUserPost);
    }
    // Add post click listener dialog
        popupAddBtn.setOnClickListener(new View.OnClickListener() {
            // Uploads the picked image, then saves a Groupie comment that carries its download
            // URL. The button is hidden and the spinner shown before validation, and every path
            // that ends puts them back, except a database write that fails.
            @Override
            public void onClick(View v) {
            // visibility of button
                popupAddBtn.setVisibility(View.INVISIBLE);
                popupClickProgress.setVisibility(View.VISIBLE);

                // Title, description and a picked image are all required; if any is missing,
                // control goes to the message at the end.
                if (!popupTitle.getText().toString().isEmpty()
                        && !popupDescription.getText().toString().isEmpty()
                        && pickedImgUri != null) {

                    // Comment key for this post, taken from the millisecond clock at the click, in
                    // the same key scheme that postComment uses.
                    final String timeStamp = String.valueOf(System.currentTimeMillis());

                    // we need first post image upload to storage's firebase storage

                    final StorageReference postImgDir = FirebaseStorage.getInstance().getReference().child("group_chat_images");

                    final DatabaseReference commentReference = firebaseDatabase.getReference(COMMENT_KEY).child(PostKey).child(timeStamp);

                    // The storage object is named after the picked Uri's last path segment, so two
                    // uploads that share that segment write to the same object.
                    final StorageReference imagefilepath = postImgDir.child(pickedImgUri.getLastPathSegment());
                    // The steps are chained: the upload must succeed before the download URL is
                    // requested, and that URL must arrive before the comment is written.
                    imagefilepath.putFile(pickedImgUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                            imagefilepath.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                @Override
                                public void onSuccess(Uri uri) {

                                    String imageDownloadLink = uri.toString();
                                    String uid = firebaseUser.getUid();
                                    // Here the name comes from the Firebase user's display name,
                                    // while text comments use the username from Users_Chat.
                                    final String uname = firebaseUser.getDisplayName();
                                    String uimg = imgs.getText().toString();

                                    // strip formatting markers for the notification preview
                                    final String cText = popupDescription.getText().toString();
                                    // Strips formatting markers for the preview only; the stored
                                    // comment keeps the original cText. For example, "*Great*
                                    // -idBnews" loses both asterisks and the -idB marker and
                                    // becomes "Great news".
                                    String cComment = cText
                                            .replace("*", "")
                                            .replace("_", "")
                                            .replace("|", "")
                                            .replace("-idB", "")
                                            .replace("idB", "")
                                            .replace("~", "")
                                            .replace("-idG", "")
                                            .replace("idG", "")
                                            .replace("-idR", "")
                                            .replace("idR", "")
                                            .trim()
                                            .replace("-idM", "")
                                            .replace("idM", "")
                                            .replace("-idC", "")
                                            .replace("idC", "")
                                            .trim()
                                            .replace("-i1", "")
                                            .replace("i1", "")
                                            .trim();

                                    // Only the first 30 characters of the cleaned text go into the
                                    // notification.
                                    final String comment_notify = getSafeSubstring(cComment,30);

                                    // imgs is a TextView whose getText returns text, so this
                                    // branch handles normal use; the else branch saves the same
                                    // comment with no user image.
                                    if (uimg != null) {

                                        final String newmsg = txtPostTitle.getText().toString();


                                        // The constructor order is key, text, sender uid, sender
                                        // photo, sender name, image URL and receiver. This Groupie
                                        // is stored with setValue at the timestamp key.
                                        Groupie groupie = new Groupie(
                                                timeStamp,
                                                cText,
                                                uid,
                                                uimg,
                                                uname,
                                                imageDownloadLink,
                                                pCountas.getText().toString()
                                        );

                                        // save the comment to firebase's database
                                        commentReference.setValue(groupie).
                                                addOnSuccessListener(new OnSuccessListener<Void>() {
                                                    @Override
                                                    public void onSuccess(Void aVoid) {

                                                        // On success the description is cleared, the
                                                        // controls are restored and the popup closes. The
                                                        // picked image and the title remain for the next
                                                        // use.
                                                        popupDescription.setText("");
                                                        popupClickProgress.setVisibility(View.INVISIBLE);
                                                        popupAddBtn.setVisibility(View.VISIBLE);
                                                        popAddPost.dismiss();

                                                        // The 🖼 prefix marks the notification as an image
                                                        // post, followed by the sender's name and the
                                                        // preview.
                                                        prepareNotification(
                                                                "" + getIntent().getExtras().getString("postKey"),
                                                                ""+newmsg,
                                                                uname + ": 🖼" + comment_notify,
                                                                "PostNotification",
                                                                "" + getIntent().getExtras().getString("audio"));

                                                        scrollView.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                                            }
                                                        });

                                                    }

                                                });
                                    } else {

                                        // Same write as above, but with no user photo, and the
                                        // notification carries the full description instead of the
                                        // cleaned 30-character preview.
                                        final String newmsg = txtPostTitle.getText().toString();


                                        Groupie groupie = new Groupie(
                                                timeStamp,
                                                cText,
                                                uid,
                                                null,
                                                uname,
                                                imageDownloadLink,
                                                pCountas.getText().toString()
                                        );

                                        // save the comment to firebase's database
                                        commentReference.setValue(groupie).
                                                addOnSuccessListener(new OnSuccessListener<Void>() {
                                                    @Override
                                                    public void onSuccess(Void aVoid) {

                                                        popupDescription.setText("");
                                                        popupClickProgress.setVisibility(View.INVISIBLE);
                                                        popupAddBtn.setVisibility(View.VISIBLE);
                                                        popAddPost.dismiss();

                                                        prepareNotification(
                                                                "" + getIntent().getExtras().getString("postKey"),
                                                                ""+newmsg,
                                                                uname + ": 🖼" + cText,
                                                                "PostNotification",
                                                                "" + getIntent().getExtras().getString("audio"));

                                                        scrollView.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                                            }
                                                        });

                                                    }

                                                });

                                    }

                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {

                                    // Reached when the download URL cannot be obtained after a
                                    // successful upload. The error is shown twice, and the
                                    // controls are restored so the user can try again.
                                    showMessage("fail to add comment : " + e.getMessage());
                                    showMessage(e.getMessage());
                                    popupClickProgress.setVisibility(View.INVISIBLE);
                                    popupAddBtn.setVisibility(View.VISIBLE);

                                }

                            });

                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {

                            // Reached when the upload itself fails; the button comes back so the
                            // post can be retried.
                            showMessage("fail to add comment : " + e.getMessage());
                            popupClickProgress.setVisibility(View.INVISIBLE);
                            popupAddBtn.setVisibility(View.VISIBLE);

                        }
                    });

                } else {

                    // Validation failed, so nothing is uploaded. The button and spinner are
                    // restored here.
                    showMessage("Please verify all input fields and choose Post Image");

                    popupAddBtn.setVisibility(View.VISIBLE);

                    popupClickProgress.setVisibility(View.INVISIBLE);

                }

            }
        });

}

    /**
     * Handles the gallery result. Only an OK result with data for REQUEST_IMAGE is used; it is
     * stored in pickedImgUri and previewed in the popup.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode);

        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {

            // the user has successfully picked an image
            // we need to save a refrence to a Uri variable

            Log.d(TAG, "Uri: " + data.getData().toString());

            // pickedImgUri is the single source of the image that the popup upload sends.
            pickedImgUri = data.getData();

            popupPostImage.setImageURI(pickedImgUri);

        }

    }

    /**
     * Saves the draft and the last known offset when the screen loses focus, so they survive
     * leaving the screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        setChatScrollPositionAndText(editTextComment.getText().toString().trim(), nestscrollY, getIntent().getExtras().getString("postKey"));
    }
    /**
     * Restores the draft and offset on every resume. On first launch this repeats the restore done
     * in onCreate with the same stored values.
     */
    @Override
    public void onResume() {
        super.onResume();

        String my_text = getLastText(getIntent().getExtras().getString("postKey"));
        int my_recycler_position = getLastPosition(getIntent().getExtras().getString("postKey"));
        // Posted for the same reason as in onCreate: the scroll must wait until after layout.
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.scrollTo(0, my_recycler_position);
                scrollView.smoothScrollTo(0,my_recycler_position);
            }
        });


        editTextComment.setText(my_text);
    }

    /**
     * Records the given user id under currentuser in the shared PREFS file. apply writes
     * asynchronously and does not report success.
     */
    private void currentUser(String user) {

        // store the current user id in shared preferences

        SharedPreferences.Editor editor = getSharedPreferences("PREFS", MODE_PRIVATE).edit();
        editor.putString("currentuser", user);
        editor.apply();

    }

    /**
     * With an interstitial loaded, a back press shows it and the actual navigation waits for
     * adCallback; without one, the activity goes back at once.
     */
    @Override
    public void onBackPressed() {
        if (mInterstitialAd == null) {
            super.onBackPressed();
        } else {
            showInterstitial();
        }
    }

    /**
     * mInterstitialAd is checked again here before use; when it is null the activity goes back
     * directly.
     */
    private void showInterstitial() {
        // Show the ad if it's ready, otherwise go back.
        if (mInterstitialAd != null) {
            // The callback is attached just before show, so dismissal or a show failure performs
            // the deferred back navigation.
            mInterstitialAd.setFullScreenContentCallback(adCallback);
            mInterstitialAd.show(GroupDetailActivity.this);
        } else {
            super.onBackPressed();
        }
    }

}
