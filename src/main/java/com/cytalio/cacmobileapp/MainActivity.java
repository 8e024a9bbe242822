/*
 * Runs the app's main screen: a toolbar with a navigation drawer, a bottom navigation bar, a
 * fragment container that starts on the home fragment, and a video list paged from the Firebase
 * Realtime Database "Videos" node. onCreate wires these views, asks for runtime permissions and
 * may redirect at once based on the launching intent. The bottom bar's listener switches between
 * the home fragment and the video list, and the first video tap starts paging through getUsers.
 * Paging state lives in shared fields (last_node, last_key, isFetching, isMaxData, isScrolling)
 * that the scroll listener and the query callbacks read and write. Drawer and options menu items
 * open other activities, web pages, share sheets and dialogs, and onResume refreshes an
 * unread-chat badge from the "Chats" node.
 */
package com.cytalio.cacmobileapp;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import com.github.barteksc.pdfviewer.PDFView;
import com.cytalio.cacmobileapp.Activities.Dashboard;
import com.cytalio.cacmobileapp.Activities.IdNobles;
import com.cytalio.cacmobileapp.Activities.LoginActivity;
import com.cytalio.cacmobileapp.Activities.MessageActivity;
import com.cytalio.cacmobileapp.Models.Chat;
import com.cytalio.cacmobileapp.Models.Comment;
import com.cytalio.cacmobileapp.Models.Post;
import com.cytalio.cacmobileapp.adapters.CommentAdapter;
import com.cytalio.cacmobileapp.broadcast.NotificationAdapter;
import com.cytalio.cacmobileapp.login.BaseActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.squareup.okhttp.MediaType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements the drawer's item listener, so NavigationView calls onNavigationItemSelected below;
 * the bottom bar uses the separate mOnNavigationItemSelectedListener field instead.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private static final String DEBUG_TAG = "NetworkStatusExample";
    /**
     * Number of children each getUsers query asks for. One child of every page except the last is
     * held back to start the next page, so a full page shows at most 9 new items.
     */
    int ITEM_LOAD_COUNT = 10;
    private BaseActivity myBaseAct;
    private IdNobles idNobles;
    private NotificationAdapter notifyAdapter;
    private RecyclerView recyclerNotify;
    private LinearLayoutManager layoutManager;
    private DatabaseReference rootReference;
    private DatabaseReference ref;
    private Button mButton;
    private AdView mAdView;
    private List<Post> modalClassList;
    private boolean loading = true;
    private boolean mHasReachedBottomOnce = false;
    private int queryOffset = 0;
    private int PAGE_SIZE = 10;
    private String oldestPostId = "";
    Dialog popAddPost;
    ImageView popupUserImage,popupPostImage, popupAddBtn;
    TextView popupTitle, popupDescription;
    ProgressBar popupClickProgress;
    private Uri pickedImgUri = null;
    ImageButton pudh;
    private static final int REQUESCODE = 2;
    private static final int PReqCode = 2 ;
    /**
     * OkHttp media type for JSON request bodies with UTF-8 charset, parsed once when the class
     * loads.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    FirebaseUser currentUser;
    FirebaseAuth mAuth;
    private String admin_push_token = "";
    private String name;
    private String phone;
    private String status;
    private String user_id;
    /**
     * Recomputed from layoutManager on every scroll event to decide whether the bottom of the list
     * has been reached.
     */
    int currentitems, scrolledoutitems, tottalitems;
    boolean isLoaded=false;
    private SharedPreferences sharedPreferences;
    /**
     * Public and static, so it is shared by every instance of this activity and readable from
     * other classes.
     */
    public static String goToFeeds = "";
    boolean isMsgBadge = false;
    Query check_badge;
    /**
     * Key of the newest child under "Videos". It is written by getLastKeyFromFirebase and compared
     * in getUsers to recognise the final page. It stays empty until that read answers.
     */
    String last_key = "";
    /**
     * Key the next page query starts at. Empty means the next query fetches the first page;
     * getUsers sets it to "end" once the final page has been received.
     */
    String last_node = "";
    /**
     * Set when a page query returns no children; from then on getUsers returns without querying
     * until initNotifyRecyclerView3 clears it.
     */
    boolean isMaxData = false;
    /**
     * Set when the user starts dragging the list and cleared as soon as a load is triggered, so
     * one drag can start at most one fetch.
     */
    boolean isScrolling = false;
    /**
     * Guards getUsers against starting a second query while one is pending; both the success and
     * the cancel callback clear it.
     */
    boolean isFetching = false;
    private Animation animationaa;
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    /**
     * Static flag shared across instances and visible to other classes.
     */
    public static boolean isAppRunning;
    /**
     * Converts density-independent pixels to raw pixels by multiplying by the display density,
     * e.g. 8 dp at density 2.0 gives 16.0 pixels. The result is a float, so callers round it
     * themselves.
     */
    public static float dpToPixels(int dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().density);
    }
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    /**
     * Request code that onActivityResult matches to recheck permissions after the user returns
     * from another screen.
     */
    private static final int REQUEST_PERMISSION_SETTING = 101;
    Boolean vic=false;

    /**
     * Returns true only when every entry in permissionsRequired is already granted. Otherwise it
     * asks for just the missing ones and returns false, and the answer arrives later in
     * onRequestPermissionsResult with code 100.
     */
    private boolean checkAndRequestPermissions() {
        List<String> permissionsToRequest = new ArrayList<>();
        // permissionsRequired is an instance field initialised when the object is constructed, so
        // it is already filled when onCreate calls this method even though it is declared further
        // down.
        for (String permission : permissionsRequired) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            }
        }
        if (!permissionsToRequest.isEmpty()) {
            // Only the missing permissions go into the request; for example, if 8 of the 10 are
            // granted, a 2-element array is sent.
            ActivityCompat.requestPermissions(this, permissionsToRequest.toArray(new String[0]), PERMISSION_CALLBACK_CONSTANT);
            return false; // We need to wait for the user to respond to the permissions request
        } else {
            return true; // we already have all permissions
        }
    }
    /**
     * Ten runtime permissions requested together at startup. Index 0 (READ_EXTERNAL_STORAGE) is
     * the only one rechecked in onActivityResult and onPostResume.
     */
    String[] permissionsRequired = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_CALENDAR,Manifest.permission.CALL_PHONE,Manifest.permission.READ_CONTACTS,Manifest.permission.WRITE_CONTACTS
            ,Manifest.permission.RECORD_AUDIO,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.POST_NOTIFICATIONS,Manifest.permission.ACCESS_FINE_LOCATION};
    private SharedPreferences permissionStatus;
    /**
     * onPostResume reruns proceedAfterPermission only while this is true.
     */
    private boolean sentToSettings = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Wires the whole screen. The order matters: the layout must be set before any
        // findViewById, and Firebase must be initialised before FirebaseAuth or FirebaseDatabase
        // instances are requested.
        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences(Cons.APP_PREFERENCE, Context.MODE_PRIVATE);
        // Must come before every findViewById below, which would otherwise return null.
        setContentView(R.layout.activity_main);
        FirebaseApp.initializeApp(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Reads the "type" extra of the launching intent and may show a dialog or start Dashboard.
        // Setup of this activity still continues afterwards.
        checkIsFromSocial();
        // From API 21 the window draws its own system bar background, and the status bar is made
        // transparent so content shows behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.TRANSPARENT);
        }
        // When permissions are still missing, this returns false and the flow resumes in
        // onRequestPermissionsResult instead.
        if (checkAndRequestPermissions()) {
            // carry on the normal flow, as the case of  permissions  granted.
             proceedAfterPermission();
        }  mFragmentManager = getSupportFragmentManager();
        // The transaction opened here is committed further down, after the drawer is wired, where
        // it puts the home fragment into the container.
        mFragmentTransaction = mFragmentManager.beginTransaction();
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        mAuth = FirebaseAuth.getInstance();
        // Snapshot of the signed-in user at creation. checkMsgBadge relies on it, and the
        // options-menu chat item refreshes it before use.
        currentUser = mAuth.getCurrentUser();
        // May be null when the launching intent carries no user name extra.
        name = getIntent().getStringExtra(Cons.USER_NAME);
        recyclerNotify = findViewById(R.id.recycler_notify);
        sharedPreferences = getSharedPreferences(Cons.APP_PREFERENCE, MODE_PRIVATE);
        // Database root, used by initNotifyRecyclerView to reach the "Videos" node.
        rootReference = FirebaseDatabase.getInstance().getReference();
        HashMap<String, String> userMap = new HashMap<>();
        userMap.put("name", name);
        // Shows a greeting dialog only during December.
        this.seasonsGreetings();
        // Starts the Mobile Ads SDK; the completion callback is empty, so nothing waits for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Links the toolbar's navigation icon to the drawer; syncState then sets the icon to match
        // the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Puts Home into the container with tag "home" and a back-stack entry named "home". The
        // bottom bar listener pops back to that entry by name, so the name must stay the same in
        // both places.
        mFragmentTransaction
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                .replace(R.id.containerView, Home, "home")
                .addToBackStack("home")
                .commit();
        // Loads the next page when a user drag brings the last item into view. Each drag can
        // trigger at most one load, because isScrolling is reset when the load starts.
        recyclerNotify.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState==RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true;
                }}

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 9 items loaded, 5 children attached and the first visible position
                // at 4, 5 + 4 == 9, so the end is treated as reached.
                currentitems = layoutManager.getChildCount();
                tottalitems = layoutManager.getItemCount();
                scrolledoutitems = layoutManager.findFirstVisibleItemPosition();
                // Requires a drag first, so layout passes and programmatic scrolls alone never
                // start a fetch.
                if ((isScrolling && (currentitems + scrolledoutitems == tottalitems))) {
                    Toast.makeText(MainActivity.this, "fetch data", Toast.LENGTH_SHORT).show();
                    isScrolling = false;
                   getUsers();
                }}});
  }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first permission in permissionsRequired is rechecked here, not the whole list.
        if (requestCode == REQUEST_PERMISSION_SETTING) {
            if (ActivityCompat.checkSelfPermission(this, permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED) {
                //Got Permission
               proceedAfterPermission();
            }
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not just the first. It repeats Firebase initialisation and calls
        // baseNotificationReg on the IdNobles instance with "POST" and "youth".
        FirebaseApp.initializeApp(this);
        idNobles = IdNobles.getInstance(this);
        String dir = "youth";
        idNobles.baseNotificationReg("POST", dir);
    }

    /**
     * Swaps the third bottom-bar item between a badge icon with the title "New Messages" and the
     * plain chat icon with the title "Meet Me", depending on whether any unread chat addressed to
     * the current user exists.
     */
    private void checkMsgBadge() {
        // no signed-in user, so there are no chats to count
        if (currentUser == null) {
            return;
        }
        BottomNavigationView nav=findViewById(R.id.bottom_navigation);
        DatabaseReference ref =  FirebaseDatabase.getInstance().getReference("Chats")
                .child(currentUser.getUid());

        // Narrows the read to the user's chats whose "isseen" child is false; the loop below still
        // checks the receiver and the seen flag on each result.
        check_badge = FirebaseDatabase.getInstance().getReference().child("Chats")
                .child(currentUser.getUid()).orderByChild("isseen").equalTo(false);
        // Keeps the local cache of this query's data up to date even while no listener is
        // attached.
        check_badge.keepSynced(true);

        // A single read, so the badge does not change live; it is refreshed when onResume calls
        // this method again.
        check_badge.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
               // When no unread chat exists the snapshot is empty, the count stays 0 and the plain
               // icon and title come back.
                int count=0;

                // Example: three unseen chats, two with the current user as receiver and one with
                // a null receiver, give a count of 2, and the badge is shown.
                for (DataSnapshot ds: dataSnapshot.getChildren()) {
                    Chat chat= ds.getValue(Chat.class);
                    if(chat.getReceiver()!=null) {
                        if (chat.getReceiver().equals(currentUser.getUid()) && !chat.isIsseen()) {
                            count++;
                        }
                    }
                }

                // getItem(2) is the third menu item by position, so reordering the bottom menu
                // changes which item gets the badge.
                if (count!=0){
                    nav.getMenu().getItem(2).setIcon(R.drawable.msg_badge);
                    nav.getMenu().getItem(2).setTitle("New Messages");
                }else{
                    nav.getMenu().getItem(2).setIcon(R.drawable.ic_msgi);
                    nav.getMenu().getItem(2).setTitle("Meet Me");
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

    }
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // This is the PersistableBundle variant, which the framework calls only for activities set
        // to persist across reboots; the plain Bundle variant is not overridden here.
        super.onSaveInstanceState(outState, outPersistentState);

    }
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        // Like the save override above, this only delegates; the plain Bundle restore path is left
        // to the superclass.
        super.onRestoreInstanceState(savedInstanceState, persistentState);

    }
    /**
     * Builds the video list from the ten highest keys under "Videos" in one read, with no paging
     * state involved.
     */
    private void initNotifyRecyclerView() {
        recyclerNotify.setHasFixedSize(true);
        // A reversed layout with stackFromEnd places adapter position 0 at the bottom, so the
        // items are drawn in reverse order, bottom to top.
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, true);
        layoutManager.setStackFromEnd(true);
        modalClassList = new ArrayList<>();
        notifyAdapter = new NotificationAdapter(MainActivity.this, modalClassList);
        ((SimpleItemAnimator) recyclerNotify.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerNotify.setLayoutManager(layoutManager);
        recyclerNotify.setAdapter(notifyAdapter);

        // orderByKey with limitToLast(10) selects the ten greatest keys; with 25 children only
        // keys 16 to 25 are returned.
        vid_reference = rootReference.child("Videos").orderByKey().limitToLast(10);
        vid_reference.keepSynced(true);
        vid_reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot post : dataSnapshot.getChildren()) {
                    Post ModelClass = post.getValue(Post.class);
                    modalClassList.add(ModelClass);
                }

                notifyAdapter.notifyDataSetChanged();
                notifyAdapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.ALLOW);
                // Stores the item count minus one, for example 9 for ten videos; the bottom bar
                // reads it to decide whether a load is still needed.
                vid_length = notifyAdapter.getItemCount() - 1;
                // Hides the loading indicator once data has arrived.
                findViewById(R.id.mprogress).setVisibility(View.GONE);
                if (findViewById(R.id.mprogress).isShown()) {
                    findViewById(R.id.mprogress).setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
    /**
     * Resets the paging state and loads the first page through getUsers. It also starts the read
     * of the newest key that getUsers uses to recognise the final page.
     */
    private void initNotifyRecyclerView3() {

        // Asynchronous: last_key is only filled once this read answers, independently of the page
        // query started below.
        getLastKeyFromFirebase();

        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, true);
        layoutManager.setStackFromEnd(true);
        modalClassList = new ArrayList<>();
        // Clearing these makes the next getUsers call fetch from the first key again instead of
        // continuing or stopping. isFetching is not reset here.
        last_node = ""; isMaxData = false;
        notifyAdapter = new NotificationAdapter(MainActivity.this, modalClassList);
        ((SimpleItemAnimator) recyclerNotify.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerNotify.setAdapter(notifyAdapter);
        recyclerNotify.setLayoutManager(layoutManager);

        // The first page goes to a freshly created adapter backed by the new modalClassList.
        getUsers();
    }
    /**
     * Loads one page of videos in key order. Each query starts at last_node inclusive, so its last
     * child is held back to open the next page. Example with keys k1 to k25: page one returns k1
     * to k10, shows k1 to k9 and sets last_node to k10. Page two returns k10 to k19, shows k10 to
     * k18 and sets last_node to k19. Page three returns k19 to k25 (seven items), and because k25
     * equals last_key all seven are shown and last_node becomes "end".
     */
    private void getUsers() {
        if (!isMaxData && !isFetching) {
            isFetching = true;
            Query query;
            // An empty last_node means the first page; otherwise startAt makes the query include
            // the held-back key from the previous page.
            if (TextUtils.isEmpty(last_node)) {
                query = FirebaseDatabase.getInstance().getReference().child("Videos")
                        .orderByKey()
                        .limitToFirst(ITEM_LOAD_COUNT);
            } else {
                query = FirebaseDatabase.getInstance().getReference().child("Videos")
                        .orderByKey()
                        .startAt(last_node)
                        .limitToFirst(ITEM_LOAD_COUNT);
            }
            query.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Cleared before the result is processed, so a later scroll can request the
                    // next page.
                    isFetching = false;
                    if (dataSnapshot.hasChildren()) {
                        List<Post> getDataList = new ArrayList<>();
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            getDataList.add(snapshot.getValue(Post.class));
                        }
                        // The post's own key field, not the snapshot key, becomes the start of the
                        // next page. This key and last_key must therefore hold the same value for
                        // the final page to be recognised.
                        last_node = getDataList.get(getDataList.size() - 1).getPostKey();
                        // Any page whose last key is not the newest one drops that item, because
                        // it will come back as the first item of the next query.
                        if (!last_node.equals(last_key)) {
                            getDataList.remove(getDataList.size() - 1);
                        } else {
                            last_node = "end";
                        }
                        // Shows the key the next page will start from.
                        Toast.makeText(MainActivity.this, "last_node" + last_node, Toast.LENGTH_SHORT).show();
                        notifyAdapter.addAll(getDataList);
                        notifyAdapter.notifyDataSetChanged();
                    } else {
                        // An empty result means nothing lies at or after last_node, so getUsers
                        // stops querying.
                        isMaxData = true;
                    }
                   // Recomputed on both branches, so after an empty first load it becomes -1.
                   vid_length = notifyAdapter.getItemCount() - 1;
                    if (findViewById(R.id.mprogress).isShown()) {
                        findViewById(R.id.mprogress).setVisibility(View.GONE);
                    }
                }
                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // Clears the fetch guard so a later scroll can retry, hides the indicator and
                    // tells the user the load failed.
                    isFetching = false;
                    findViewById(R.id.mprogress).setVisibility(View.GONE);
                    Toast.makeText(MainActivity.this, "can not load videos", Toast.LENGTH_SHORT).show();
                }});}}

    /**
     * Ordering by key with limitToLast(1) returns at most one child, the newest key. On an empty
     * node the loop runs zero times and last_key keeps its old value.
     */
    private void getLastKeyFromFirebase() {
        Query query = FirebaseDatabase.getInstance().getReference().child("Videos")
                .orderByKey()
                .limitToLast(1);
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
             for(DataSnapshot snapshot:dataSnapshot.getChildren()) {
                    last_key = snapshot.getKey();
                }}
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(MainActivity.this, "can not get last key", Toast.LENGTH_SHORT).show();
            }});}

    /**
     * Created when the activity object is constructed and reused by onCreate as the home content.
     */
    private Fragment Home= new English2();
    private Fragment Videos= new Videos();

    FragmentManager mFragmentManager;

    FragmentTransaction mFragmentTransaction;

    private ViewPager mViewPager;

    private CardPagerAdapterMain mCardAdapter;

    private ShadowTransformer mCardShadowTransformer;

    private CardFragmentPagerAdapter mFragmentCardAdapter;

    private ShadowTransformer mFragmentCardShadowTransformer;

    private PDFView pdfviewa;

 private InterstitialAd mInterstitialAd;
    /**
     * Shows a fragment under a tag and back-stack name taken from its class name, so each fragment
     * class gets at most one back-stack entry.
     */
    private void replaceFragment(Fragment fragment) {
        String backStateName = fragment.getClass().getName();

        FragmentManager manager = getSupportFragmentManager();
        // With flag 0, popping to a name removes every entry above it and leaves the named entry
        // on top; the result is true only if such an entry was found.
        boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);
        // A new transaction is made only when no entry was popped and no fragment already holds
        // the tag.
        if (!fragmentPopped && manager.findFragmentByTag(backStateName) == null){ //fragment not in back stack, create it.
            FragmentTransaction tx = manager.beginTransaction();
            tx.replace(R.id.containerView, fragment, backStateName);
            tx.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            tx.addToBackStack(backStateName);
            tx.commit();
        }else{
            // Otherwise it pops again to the same name, leaving the existing entry on top.
            manager.popBackStack(backStateName, 0);
        }

    }

    /**
     * Shows the sign-in invitation used when no user is signed in. Its button opens LoginActivity
     * with type "start".
     */
    private void why_reg(){

        AlertDialog.Builder alert =new AlertDialog.Builder(this);
        SpannableString mb=new SpannableString("You can now join groups, read live comments and have live conversations with members from different locations worldwide. Thanks." +
                "\n\n- Educate, Learn and Enjoy!");
        alert.setTitle("NEW! CHAT").setIcon(R.drawable.ic_group).setCancelable(true);
        alert.setMessage(mb);
        alert.setPositiveButton("Lets GO!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent to = new Intent(MainActivity.this, LoginActivity.class).putExtra("type", "start");
                startActivity(to);
            }
        });
        AlertDialog helpDialog=alert.create();
        helpDialog.show();


    }
    /**
     * Opens a bottom sheet with two contact choices: an in-app chat with a fixed user, or a
     * messaging app.
     */
    private void chatOptions(){
        View view=getLayoutInflater().inflate(R.layout.fragment_bottom_sheet_chat,null);
        BottomSheetDialog dialog=new BottomSheetDialog(this);
        animationaa = AnimationUtils.loadAnimation(this,R.anim.move);

        dialog.setContentView(view);
        dialog.show();
        // Opens MessageActivity with a fixed "userid" extra. CLEAR_TOP reuses an existing instance
        // from the stack, and NEW_TASK allows the start to fall under a launcher category.
        view.findViewById(R.id.cacmobile).setOnClickListener(view1 -> {
            Intent io = new Intent(this, MessageActivity.class);
            try {
                io.addCategory(Intent.CATEGORY_LAUNCHER);
                io.putExtra("userid", "3vdnPMyGoTg3ICOmqmLauNig3Rs2");
                io.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                io.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(io);

            } catch (Exception e) {
                // Matches the exception text case-insensitively; any exception whose text lacks
                // "activitynotfound" is silently ignored.
                if (e.toString().toLowerCase().contains("ActivityNotFound".toLowerCase())) {
                    Toast.makeText(this, "Please ensure that you have the CAC Mobile App, then check your internet connection", Toast.LENGTH_SHORT).show();
                    goDownload();
                }
            }
        });
        view.findViewById(R.id.whatsapp).setOnClickListener(view12 -> {
            openWhatsApp();
        });

    }

    /**
     * Sends a prefilled text to one contact through the messaging app's package. setPackage limits
     * delivery to that app only, so the start fails when the app is not installed.
     */
    private void openWhatsApp(){
        try {
            // The MAIN action given here is replaced by ACTION_SEND on the next line.
            Intent sendIntent = new Intent("android.intent.action.MAIN");
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi Helpdesk, \nI am reaching you from CAC Mobile😊 . My name is ");
            // The "jid" extra names the target contact in the app's user id format.
            sendIntent.putExtra("jid", "+15550100123" + "@s.whatsapp.net");
            sendIntent.setPackage("com.whatsapp");
            startActivity(sendIntent);
        } catch (Exception e) {
            // Shows a hint only when the failure is an activity-not-found error; other failures
            // pass silently.
            if(e.toString().toLowerCase().contains("ActivityNotFound".toLowerCase())) {
                Toast.makeText(this,"Please ensure that you have whatsApp, then check your internet connection", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Offers the store listing for this app. Canceling is disabled, so the user must pick Download
     * or No.
     */
    public void goDownload(){
        AlertDialog.Builder alert =new AlertDialog.Builder(this);
        alert.setMessage("You can download from the Android PlayStore").setCancelable(false).setPositiveButton("Download", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                try
                {
                    // Tries the store app's market scheme first; if no activity handles it, the
                    // web store page opens instead.
                    Intent rateIntent = rateIntentForUrl("market://details");
                    startActivity(rateIntent);
                }
                catch (ActivityNotFoundException e)
                {
                    Intent rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details");
                    startActivity(rateIntent);
                }
            }
        }).setNegativeButton("No", null);
        AlertDialog helpDialog=alert.create();
        helpDialog.show();
    }

    /**
     * Reacts to the "type" extra of the launching intent. "start" sends signed-in users to
     * Dashboard and shows the sign-in dialog otherwise, "feeds" has no action, and a missing
     * intent or extra leaves the screen as is.
     */
    private void checkIsFromSocial() {
        if (getIntent()==null||getIntent().getStringExtra("type")==null) {

            } else {
            if (getIntent().getStringExtra("type").equals("start")) {
                if (FirebaseAuth.getInstance().getCurrentUser() == null) {
                    why_reg();
                } else {
                    startActivity(new Intent(this, Dashboard.class));
                    overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                }
            } else if (getIntent().getStringExtra("type").equals("feeds")) {



            }

        }
    }

    Query vid_reference;

    /**
     * Item count minus one, set after each load; it starts at 0, so the first tap on the video tab
     * triggers a load. With exactly one item it is also 0.
     */
    private int vid_length = 0;

    /**
     * Formats the current time with English month abbreviations, so the month part reads "Dec"
     * only in December. Digits and AM/PM cannot contain "Dec", so the dialog appears only in that
     * month.
     */
    private void seasonsGreetings() {

        Calendar time = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat(
                "dd-MMM-yyyy  hh:mm a", Locale.ENGLISH);
        String formattedDate = formatter.format(time.getTime());

        if ((formattedDate.contains("Dec"))) {


            AlertDialog.Builder alert =new AlertDialog.Builder(this);
            SpannableString mb=new SpannableString(
                    "Merry Christmas & Happy New Year In advance!" +
                            "\n\nOne Fold, One Shepherd!");
            alert.setTitle("Season Greetings!");
            alert.setMessage(mb);
            alert.setPositiveButton("Thank you", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            AlertDialog helpDialog=alert.create();
            helpDialog.show();

        }
    }
    /**
     * Handles the answer to checkAndRequestPermissions. Full success continues the normal flow;
     * otherwise an explanation dialog appears when the system allows a rationale.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CALLBACK_CONSTANT) {
            //check if all permission granted or not
            boolean allgranted = true;
            // An empty result array, as when the request is interrupted, leaves allgranted true
            // and so counts as success.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allgranted = false;
                    break;
                }
            }

            if (allgranted) {
               proceedAfterPermission();
            } else {
                // Stops at the first permission that wants a rationale. Before API 23 no rationale
                // is ever shown.
                boolean showRationale = false;
                for (String permission : permissions) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        showRationale = shouldShowRequestPermissionRationale(permission);
                    }
                    if (showRationale) {
                        break;
                    }
                }
                // With no rationale left to show, as after a permanent denial, nothing is shown
                // and the request is not repeated.
                if (showRationale) {
                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    alertDialogBuilder.setTitle("Need Multiple Permissions");
                    alertDialogBuilder.setMessage("This app needs multiple permissions to function properly.");
                    alertDialogBuilder.setPositiveButton("Grant",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    // Asks again only for the permissions that are still missing.
                                    checkAndRequestPermissions();
                                }
                            });
                    alertDialogBuilder.setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                    alertDialogBuilder.show();
                }
            }
        }
    }
    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Only the permission check's call happens here; its result is not used, and
        // proceedAfterPermission runs either way.
        if (sentToSettings) {
            ActivityCompat.checkSelfPermission(this, permissionsRequired[0]);
            proceedAfterPermission();
        }
    }
    /**
     * Never calls the superclass, so back never finishes the activity here. An open drawer is
     * closed and the rating dialog shown. With the home tab checked, the drawer opens. On any
     * other tab, home is checked again and the video container hidden.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        BottomNavigationView nav=findViewById(R.id.bottom_navigation);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            // Closing the drawer also shows the rating dialog on every such back press.
            drawer.closeDrawer(GravityCompat.START);rateApp();
        } else {
            if(nav.getMenu().findItem(R.id.navigation_home).isChecked()){
                drawer.openDrawer(GravityCompat.START);
            }else{
                nav.getMenu().findItem(R.id.navigation_home).setChecked(true);
                // The video container is hidden only while the list is on screen; the back-stack
                // is not touched.
                if(recyclerNotify.isShown()){
                    findViewById(R.id.video_frag).setVisibility(View.GONE);
                }
            }}}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Handles toolbar menu items. Web entries start OurSite with the address stored under an
     * empty-string extra key. Branches that return true consume the event; the rest fall through
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.twit) {
            Intent to = new Intent(this, OurSite.class);
            to.putExtra("", "https://m.facebook.com/example-app-page");
            startActivity(to);
            return true;
        }
        if (id == R.id.cbooklets) {
            startActivity(new Intent(this, BookActivity.class));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            return true;
        }

        // The toolbar's home button toggles the drawer instead of navigating up.
        if (id == android.R.id.home) {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                drawer.openDrawer(GravityCompat.START);
            }
            return true;
        }

        if (id == R.id.feed) {

            Intent to = new Intent(this, OurSite.class);
            to.putExtra("", "https://docs.google.com/forms/d/e/EXAMPLE_FORM_ID/viewform");
            startActivity(to);
            return true;
        }

        // Consumes the live item without any action.
        if (id == R.id.nav_live) {
            return true;
        }
        // Reads the signed-in user fresh here, since the field set in onCreate may be stale after
        // a sign-in or sign-out.
        if (id == R.id.nav_chat) {
            mAuth = FirebaseAuth.getInstance();
            currentUser = mAuth.getCurrentUser();
            if (currentUser == null) {
                why_reg();
            } else {
                startActivity(new Intent(this, Dashboard.class));
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            }
            return true;
        }
        if (id == R.id.gmail) {
            alertReg();
            return true;
        }
        // Shows the about dialog with an animated text view. This branch has no return, so it ends
        // at the superclass call.
        if (id == R.id.dev) {
            Dialog tip;
            tip =new Dialog(this);
            tip.setContentView(R.layout.fragment_about);
            tip.setTitle("About Us");
            TextView txt=(TextView) tip.findViewById(R.id.hymny);
            txt.startAnimation(AnimationUtils.loadAnimation(this,R.anim.move));
            tip.show();

        } else if (id == R.id.web) {
            Intent to = new Intent(this, OurSite.class);
            to.putExtra("", "https://church.example/");
            startActivity(to);
            return true;

        } else if (id == R.id.preq) {
            Intent to = new Intent(this, OurSite.class);
            to.putExtra("", "https://church.example/");
            startActivity(to);
            return true;

        } else if (id == R.id.cont) {

            // Delegates to Notification.Show with this activity as the context.
            Notification.Show(this);
            return true;

        } else if (id == R.id.bapt) {
            // Hands the PDF address to PdfTools.showPDFUrl.
            String pdfUrl = "https://files.example/baptism.pdf";
            PdfTools.showPDFUrl(this, pdfUrl);
            overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
            return true;
        } else if (id == R.id.asky) {

        }else if (id == R.id.crisis) {
            // Starts StandaloneExample with a local raw HTML resource address in the "crisis"
            // extra.
            Intent banjo = new Intent(this, StandaloneExample.class);
            banjo.putExtra("crisis", "file:///android_res/raw/crisis.htm");
            startActivity(banjo);
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            return true;
        }
        else if (id == R.id.helpa) {

            Intent to = new Intent(this, OurSite.class);
            to.putExtra("", "https://cdn.example/privacy_policy.html");
            startActivity(to);
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Copies the bundled baptism PDF from assets into internal storage, then asks another app to
     * view it through a file URI. A copy failure is only logged, and the view intent is still sent
     * afterwards.
     */
    private void CopyReadAssets()
    {
        AssetManager assetManager = getAssets();
        InputStream in = null;
        OutputStream out = null;
        File file = new File(getFilesDir(), "baptism.pdf");
        try
        {
            in = assetManager.open("baptism.pdf");  //Nama file yang akan dicopy pada Assets
            // openFileOutput takes only the file name and writes into getFilesDir(), the same
            // directory the URI below points to.
            out = openFileOutput(file.getName(), Context.MODE_WORLD_READABLE);
            copyFile(in, out);
            in.close();
            in = null;
            out.flush();
            out.close();
            out = null;
        } catch (Exception e) {
            // Any exception from opening, copying or closing ends up here, leaving any open stream
            // unclosed.
            Log.e("tag", e.getMessage());
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(Uri.parse("file://" + getFilesDir() + "/baptism.pdf"), "application/pdf");
        startActivity(intent);
    }

    /**
     * Copies until end of stream through a 1024-byte buffer, for example reads of 1024, 1024 and
     * 452 bytes for a 2500-byte file, then -1 ends the loop. The caller closes both streams.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException
    {
        byte[] buffer = new byte[1024];
        int read;
        while((read = in.read(buffer)) != -1){
            out.write(buffer, 0, read);
        }
    }
    /**
     * Bottom bar handler. It first returns the back-stack to the "home" entry, then shows or hides
     * the video container or starts another activity.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            mFragmentManager = getSupportFragmentManager();
            mFragmentTransaction = mFragmentManager.beginTransaction();
            BottomNavigationView nav=findViewById(R.id.bottom_navigation);
            nav.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
            final SharedPreferences.Editor loverSave = PreferenceManager
                    .getDefaultSharedPreferences(getApplicationContext())
                    .edit();
        // fping is true only when a back-stack entry named "video" existed and was popped.
        boolean fping=mFragmentManager.popBackStackImmediate("video", 0);
        // Pops every entry above the "home" entry made in onCreate, so the container shows the
        // home fragment again.
        mFragmentManager.popBackStackImmediate("home", 0);

            switch (item.getItemId()) {
                case R.id.navigation_home:
                // Selecting home while already checked changes nothing; otherwise home is checked
                // and the video container hidden.
                if(nav.getMenu().findItem(R.id.navigation_home).isChecked()){

                }else{
                    nav.getMenu().findItem(R.id.navigation_home).setChecked(true);
                    findViewById(R.id.video_frag).setVisibility(View.GONE);
                }       break;

                // Makes the video container visible and, while vid_length is 0, loads the first
                // page through initNotifyRecyclerView3. The item is checked explicitly afterwards.
                case R.id.navigation_video:
                if(!recyclerNotify.isShown()){

                    findViewById(R.id.video_frag).setVisibility(View.VISIBLE);
                    if(vid_length==0){
                        initNotifyRecyclerView3();
                    }
                }else{
                    if(vid_length==0){
                        initNotifyRecyclerView3();
                    }
                }
                nav.getMenu().findItem(R.id.navigation_video).setChecked(true); break;

                // The group item only starts Dashboard and leaves the current tab state unchanged.
                case R.id.navigation_group:
                startActivity(new Intent(MainActivity.this, Dashboard.class));
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                break;

                case R.id.navigation_notes:
                startActivity(new Intent(MainActivity.this, MainActivitydb.class));
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_right); break;

                // Any item id not listed above opens the chat options bottom sheet.
                default:
                chatOptions(); break;
            }
            // The view marks the tapped item as selected only when this is true, which is why the
            // branches above set the checked state themselves.
            return fping;
        }
    };

    /**
     * Exit confirmation. Canceling by back or outside touch is disabled, so one of the two buttons
     * must be pressed.
     */
    private void alert() {
        AlertDialog.Builder alerta = new AlertDialog.Builder(this);
        alerta.setTitle("Exit Dialog !");
        alerta.setMessage("Do you want to Close " + getString(R.string.app_name) + " ?");
        alerta.setIcon(R.drawable.ic_exity);
        alerta.setCancelable(false);
        // "Yes" opens the home screen in a new task rather than finishing, so this activity stays
        // in its task.
        alerta.setNeutralButton("Yes", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);

            }
        });
        alerta.setPositiveButton("No", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog aldialog=alerta.create();
        aldialog.show();

    }

    /**
     * Drawer handler. Most items start an activity or show a dialog. Every branch except nav_chat
     * closes the drawer and returns true.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();

        if (id == R.id.nav_camera) {

            // Selects the second tab of the TabLayout with id tabs.
            TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
            TabLayout.Tab tab = tabLayout.getTabAt(1);
            tab.select();


        } else if (id == R.id.nav_gallery) {

            // Adds a new home fragment on top of the current one with tag "hymns" and an unnamed
            // back-stack entry, so back removes it again.
            final Fragment hymnList = new English2();
            mFragmentTransaction.add(R.id.containerView, hymnList, "hymns").addToBackStack(null).commit();

        } else if (id == R.id.nav_history) {

            Intent banjo = new Intent(this, History.class);
            banjo.putExtra("crisis", "file:///android_res/raw/history.htm");
            banjo.putExtra("titu", "History");
            startActivity(banjo);
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_right);

        } else if (id == R.id.nav_account) {
            startActivity(new Intent(this, BookActivity.class));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        } else if (id == R.id.nav_tenet) {

            Intent banjo = new Intent(this, History.class);
            banjo.putExtra("crisis", "file:///android_res/raw/tenets.htm");
            banjo.putExtra("titu", "Rules and Tenets");
            banjo.putExtra("student_Id", 0);
            startActivity(banjo);
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_right);

        } else if (id == R.id.nav_depts) {
            startActivity(new Intent(this, Depts.class));
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_right);
        } else if (id == R.id.nav_live) {

        } else if (id == R.id.nav_chat) {
            // Returns before the drawer-closing code below, so the drawer stays open when
            // Dashboard starts.
            startActivity(new Intent(this, Dashboard.class));
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            return true;
        } else if (id == R.id.nav_church) {

        } else if (id == R.id.navigation_notes) {
            startActivity(new Intent(this, MainActivitydb.class));
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_right);

        } else if (id == R.id.nav_note) {
            Intent to = new Intent(this, OurSite.class);
            to.putExtra("", "https://news.example/");
            startActivity(to);
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_right);

        } else if (id == R.id.nav_wword) {
            showWatchwordOptions();
        } else if (id == R.id.nav_health) {
            startActivity(new Intent(this, Didu.class));
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_right);
        } else if (id == R.id.nav_audio) {
            startActivity(new Intent(this, BookAudioList.class));
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_right);
        } else if (id == R.id.nav_spons) {
            Spons.Show(this);
        } else if (id == R.id.nav_prayer) {
            startActivity(new Intent(this, Archive.class));
            overridePendingTransition(R.anim.push_in_from_right, R.anim.fade_out);
        } else if (id == R.id.nav_abtapp) {
            AboutHpad.Show(this);
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_right);
        } else if (id == R.id.nav_slideshow) {

        } else if (id == R.id.nav_manage) {
            startActivity(new Intent(this, Omiye.class));

        } else if (id == R.id.nav_news) {
            startActivity(new Intent(this, News.class));
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        } else if (id == R.id.nav_share) {
            alertRegF();

        } else if (id == R.id.nav_send) {
            startActivity(new Intent(this, Issue.class));
        } else if (id == R.id.nav_exit) {
            alert();
        }

        // Shared closing step for every branch that does not return early.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Asks for a rating with three buttons: Yes opens the store listing, Not now dismisses, and
     * Exit opens the home screen.
     */
    public void rateApp() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        SpannableString mb = new SpannableString("Enjoy using CAC Mobile? Rate Now !");
        alert.setTitle("Show your support");
        alert.setMessage(mb);
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                try {
                    // Market scheme first, falling back to the web store page when no store app
                    // handles it.
                    Intent rateIntent = rateIntentForUrl("market://details");
                    startActivity(rateIntent);
                } catch (ActivityNotFoundException e) {
                    Intent rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details");
                    startActivity(rateIntent);
                }
            }
        });
        alert.setNeutralButton("Not now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alert.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // Sends the user to the launcher; this activity is left in place, not finished.
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
                dialogInterface.cancel();

            }
        });

        AlertDialog helpDialog = alert.create();
        helpDialog.show();

    }

    private Intent rateIntentForUrl(String url) {
        Uri uri = Uri.parse(String.format("%s?id=%s", url, getPackageName()));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the activity history, and MULTIPLE_TASK with
        // NEW_DOCUMENT opens it as its own task entry.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        intent.addFlags(flags);
        return intent;
    }
    /**
     * Returns true when a default network exists and is connected or connecting.
     */
    private boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which gives false.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
    /**
     * Lists two watchword choices; index 0 opens the image viewer on a named image, and any other
     * index opens the archive list.
     */
    private void showWatchwordOptions() {

        final CharSequence[] option = new CharSequence[]{"Present Watchword", "Past Watchword"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("CAC Watchword");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setItems(option, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {


                    Intent i = new Intent(MainActivity.this, MyImageViewer.class);
                    // The "crimp" extra names the image file the viewer should open.
                    i.putExtra("crimp", "watw.JPG");
                    startActivity(i);
                    overridePendingTransition(R.anim.anim_scale, R.anim.anim_scale);
                } else {
                    startActivity(new Intent(MainActivity.this, ListTest.class));
                    overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_bottom);
                }
            }
        });
        builder.create().show();
    }

    /**
     * Network error prompt that cannot be dismissed without choosing. Settings opens wireless
     * settings, and Cancel finishes this activity.
     */
    protected void createNetErrorDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You need internet connection for this. " +
                "Please turn on mobile network or Wi-Fi in Settings.")
                .setTitle("Unable to connect")
                .setCancelable(false)
                .setPositiveButton("Settings",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                                startActivity(i);
                            }})
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        }
                );
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Language choice for sending mail: the neutral button opens the English form (Gmail) and the
     * positive button the Yoruba form (GmailFre).
     */
    private void alertReg(){

        AlertDialog.Builder alert =new AlertDialog.Builder(this);
        alert.setTitle("Language Choice");
        alert.setMessage("Eng : In what Language would you like to submit your mail to us ?"+
                "\n\nYor : Èdè wo ní e fé látí tè àtèjíśé sí wá?"
        );
        alert.setCancelable(true);
        alert.setNeutralButton("ENGLISH", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent banjo = new Intent(MainActivity.this, Gmail.class);
                startActivity(banjo);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_right);
            }
        });
        alert.setPositiveButton("YORÙBÁ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent banjo = new Intent(MainActivity.this, GmailFre.class);
                startActivity(banjo);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_right);

            }
        });
        AlertDialog helpDialog=alert.create();
        helpDialog.show();
    }
    /**
     * Shares a fixed invitation text through the system chooser, in English from the neutral
     * button or Yoruba from the positive one.
     */
    private void alertRegF(){

        AlertDialog.Builder alert =new AlertDialog.Builder(this);
        alert.setTitle("Language Choice");
        alert.setMessage("In what Language would you like to share this App ?"
        );
        alert.setCancelable(true);
        alert.setNeutralButton("ENGLISH", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, "Hi beloveth! You can now download the official CAC Worldwide Android App from the link below:\n https://play.google.com/store/apps/details?id=com.cytalio.cacmobileapp " + "\nWe promise you'd be glad you did.Thanks alot.\n\nCAC Worldwide");
                // createChooser forces the picker to appear every time, even if the user has a
                // default app for sending text.
                startActivity(Intent.createChooser(i, "Share App"));
            }
        });
        alert.setPositiveButton("YORÙBÁ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, "Olufemi ninu Kristi, Inu wa dun lati sofun nyin wipe Ogidi Apulikasonu Android ti Ijo Aposteli ti Kristi ti awon alase buwolu fun gbogbo enia ti jade! E le downlodu re lati Itokasi aiyelukara yi :\nhttps://play.google.com/store/apps/details?id=com.cytalio.cacmobileapp" + " \nAsi fi daa yin loju pe E yo gbadun lilo re. E se pupo.\n\nIjo Aposteli ti Kristi Agbaiye");
                startActivity(Intent.createChooser(i, "Fi App yi ka"));

            }
        });
        AlertDialog helpDialog=alert.create();
        helpDialog.show();
    }
    /**
     * Opens the social profile in OurSite, choosing the English or the French-language address by
     * button.
     */
    private void alertRegT(){

        AlertDialog.Builder alert =new AlertDialog.Builder(this);
        alert.setTitle("Language Choice");
        alert.setMessage("In what Language would you like to connect with us on Twitter ?"
        );
        alert.setCancelable(true);
        alert.setNeutralButton("ENGLISH", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent to = new Intent(MainActivity.this, OurSite.class);
                to.putExtra("", "https://twitter.com/ExampleHandle?lang=en");
                startActivity(to);

            }
        });
        alert.setPositiveButton("YORÙBÁ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent to = new Intent(MainActivity.this, OurSite.class);
                to.putExtra("", "https://twitter.com/ExampleHandleFr?lang=fr");
                startActivity(to);

            }
        });
        AlertDialog helpDialog=alert.create();
        helpDialog.show();
    }
    /**
     * Notice dialog that cannot be canceled; only its Ok button closes it.
     */
    private void alertSoon() {
        AlertDialog.Builder alerta = new AlertDialog.Builder(this);
        alerta.setTitle("Coming soon !");
        alerta.setMessage("This session will be unlocked in the upcoming version. #Anticipate!\nGod bless You!");
        alerta.setIcon(R.drawable.ic_warning);
        alerta.setCancelable(false);
        alerta.setNeutralButton("Ok", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog aldialog=alerta.create();
        aldialog.show();
    }
/**
 * Called wherever all permissions are known to be granted: from onCreate, onActivityResult,
 * onRequestPermissionsResult and onPostResume.
 */
private void proceedAfterPermission(){
}
@Override
protected void onResume() {
        // Runs on every return to the screen. It checks the video item when the list is visible
        // and home otherwise, then refreshes the unread-chat badge.
        super.onResume();
        BottomNavigationView nav=findViewById(R.id.bottom_navigation);
        if (recyclerNotify.isShown()) {
            nav.getMenu().findItem(R.id.navigation_video).setChecked(true);
        }else{
            nav.getMenu().findItem(R.id.navigation_home).setChecked(true);
        }checkMsgBadge();}
@Override
protected void onPause() {
        super.onPause();
	}
        @Override
protected void onDestroy() {
        // Resets the "is_loaded" flag in the "video_load" preferences before the activity is torn
        // down.
        SharedPreferences prefs = getSharedPreferences("video_load",MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_loaded", false);
        // commit writes synchronously, so the flag is stored before super.onDestroy runs.
        editor.commit();
        super.onDestroy();
        }

    /**
     * Task that reads the first 40 "Videos" children and attaches a new adapter to the video list.
     * The database read itself is asynchronous, so doInBackground returns before the data arrives.
     */
    private class LoadBookComments extends AsyncTask<String, Integer, Boolean> {

        private String myVideos;
        private List<Comment> listComment;
        private CommentAdapter commentAdapter;
        private LinearLayoutManager mLinearLayoutManager;
        private FirebaseDatabase databaser;
        private DatabaseReference rootReferences;
        private Query vid_references,check_badge;
        private List<Post> modalClassLista;
        private ProgressDialog progressDialog;

        /**
         * Gets the database root once per task; myVideos is kept only for the log line.
         */
        LoadBookComments(String myVideos) {

            this.myVideos = myVideos;
            databaser = FirebaseDatabase.getInstance();
            rootReferences = databaser.getReference();
        }
        @Override
        protected Boolean doInBackground(String... param) {
            try {
                recyclerNotify.setHasFixedSize(true);
                mLinearLayoutManager = new LinearLayoutManager(MainActivity.this, RecyclerView.VERTICAL, true);
                mLinearLayoutManager.setStackFromEnd(true);
                recyclerNotify.setLayoutManager(layoutManager);
                ((SimpleItemAnimator) recyclerNotify.getItemAnimator()).setSupportsChangeAnimations(false);

                // orderByKey with limitToFirst(40) selects the 40 smallest keys, for example keys
                // 1 to 40 out of 100.
                vid_references = rootReferences.child("Videos").orderByKey().limitToFirst(40);
                vid_references.keepSynced(true);
                vid_references.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // A fresh list is created for each result, so repeated callbacks do not
                        // accumulate items.
                        modalClassLista = new ArrayList<>();

                        for (DataSnapshot currentUserStoryList : dataSnapshot.getChildren()) {
                            Post ModelClass = currentUserStoryList.getValue(Post.class);
                            modalClassLista.add(ModelClass);
                        }


                        // The new adapter is built on the activity's modalClassList and replaces
                        // whatever adapter the list had.
                        notifyAdapter = new NotificationAdapter(MainActivity.this, modalClassList);

                        recyclerNotify.setAdapter(notifyAdapter);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
                System.out.println("Loaded : "+myVideos);
            } catch (Exception e) { }
            return (true);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected void onPostExecute(Boolean result)
        {
            super.onPostExecute(result);
        }
    }


}
