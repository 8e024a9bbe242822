/*
 * Runs the admin screen that lists pending orders from the Firebase "orders" node, lets the admin
 * pick license keys from two drawer lists, and completes orders or messages their users. GetOrders
 * attaches a child listener that feeds orders whose status is NEW into OrdersAdapter, which calls
 * back into CompleteOrder and SendMessage; both look up the user record and pass its FCM token to
 * the SendNotification task. Tapping a drawer item stores its label in x_stat and copies it to the
 * clipboard, so CompleteOrder writes and sends whichever key was tapped last. Checked drawer items
 * are saved to two SharedPreferences files and restored on create, and the back button goes
 * through an interstitial ad before leaving.
 */
package com.cytalio.cacmobileapp.activitys;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytalio.cacmobileapp.Activities.IdNobles;
import com.cytalio.cacmobileapp.Activities.MyBaseActivity;
import com.cytalio.cacmobileapp.Cons;
import com.cytalio.cacmobileapp.R;
import com.cytalio.cacmobileapp.adapters.OrdersAdapter;
import com.cytalio.cacmobileapp.model.Order;
import com.cytalio.cacmobileapp.model.User;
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
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.navdrawer.SimpleSideDrawer;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Implements OrdersAdapter.OnOrderAction, so row actions from the orders list arrive here as calls
 * carrying the tapped Order.
 */
public class AdminActivity extends MyBaseActivity implements OrdersAdapter.OnOrderAction {

    /**
     * Used both as the SharedPreferences file name and as the key inside it; SaveSelections writes
     * under the same literal, which is why the contains check in onCreate finds the saved string.
     */
    public static final String MyPREFERENCES = "MyUserChoice";
    /**
     * Same double role as MyPREFERENCES, for the second list and SaveSelections2.
     */
    public static final String MyPREFERENCES2 = "MyUserChoice2";
    /**
     * Content type of the FCM request body built in SendNotification.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static int MY_PERMISSIONS_REQUEST_CALL_PHONE = 12;

    // The buttons
    Button getChoice, clearAll;
    /**
     * Filled from both stored strings, by LoadSelections2 and then LoadSelections, and never
     * emptied, so a label saved in either file counts as selected when either list is restored.
     */
    ArrayList<String> selectedItems = new ArrayList<String>();
    // Defining the Listview
    ListView myList,myList2;
    SharedPreferences sharedpreferences, sharedpreferences2;
    SimpleSideDrawer slide1, slide2;
    private Dialog dialog3;
    private DatabaseReference rootReference;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private OrdersAdapter adapter;
    private MyBaseActivity myBaseActivity;
    private String user_id;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    private String x_status = "";
    /**
     * Label of the drawer item tapped last in either list; CompleteOrder writes it into the order
     * status and into the key message sent to the user.
     */
    private String x_stat = "";
    private View view2, view3;
    private Dialog dialog2;
    private IdNobles idNobles;
    private ToggleButton tog_vertical;
    private TextView session_tv;
    private boolean checked_vert = true;
    private TextView uName, msgText, mImage, mlesson;
    private ImageView popupAddBtn;
    private Dialog dialog4;
    private String name, phone_intent;
    private DatabaseReference ref;
    /**
     * Kept so GetOrders can detach the previous listener before attaching a new one, and onDestroy
     * can detach the current one.
     */
    private ChildEventListener ordersListener;
    /**
     * Shared by every loaded interstitial; its callbacks finish the deferred back navigation and
     * load the next ad.
     */
    private FullScreenContentCallback fullScreenContentCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin);

        // idNobles must be set before sessionSwitch, because the toggle handler built there calls
        // setSession, which uses it.
        idNobles = IdNobles.getInstance(this);
        sessionSwitch();

        // Bottom sheet built once here and reused by SendMessage for every order.
        View view4 =  getLayoutInflater().inflate(R.layout.fragment_broadcast_all, null);
        dialog4 = new BottomSheetDialog(this);
        dialog4.setContentView(view4);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.menu_ic);

        // iniatilize the AdMob app
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // load advertisement
        mAdView = findViewById(R.id.adView);
        // The same request object serves the banner, the first interstitial and each reload in
        // onAdShowedFullScreenContent.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        InterstitialAd.load(this, Cons.interstitialAdId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                // The field is read when the load finishes, so the ad gets the callback assigned
                // further down in onCreate rather than whatever the field held at the load call.
                mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                mInterstitialAd = null;
                String error = String.format("domain: %s, code: %d, message: %s", loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                Toast.makeText(AdminActivity.this,
                        "Turn On internet data for best performance. Thanks",
                        Toast.LENGTH_LONG).show();
            }

        });

        // Dismissal and failure both fall through to the default back handling that onBackPressed
        // deferred, so the back press still closes the screen whether or not the ad appears.
        fullScreenContentCallback =
                    new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        AdminActivity.super.onBackPressed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                    AdminActivity.super.onBackPressed();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    mInterstitialAd = null;
                    Toast.makeText(AdminActivity.this, "The ad was shown.", Toast.LENGTH_LONG).show();
                    // Loads the next ad straight away so the following back press can show one; a
                    // failed load leaves the field null, and showInterstitial then goes back
                    // directly.
                    InterstitialAd.load(AdminActivity.this, Cons.interstitialAdId, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.
                            mInterstitialAd = interstitialAd;
                            mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);

                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error
                            mInterstitialAd = null;
                            Toast.makeText(AdminActivity.this,
                                    "Turn On internet data for best performance. Thanks",
                                    Toast.LENGTH_LONG).show();
                        }

                    });
                }
            };

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }
        });

        // The left and right drawers are opened from the menu and closed when one of their list
        // items is tapped.
        slide1 = new SimpleSideDrawer(this);
        slide1.setLeftBehindContentView(R.layout.carda);
        slide2 = new SimpleSideDrawer(this);
        slide2.setRightBehindContentView(R.layout.carda2);


        // get the reference of Button and ListView
        myList = (ListView) findViewById(R.id.list);
        myList2 = (ListView) findViewById(R.id.list2);
        getChoice = (Button) findViewById(R.id.getchoice);
        clearAll = (Button) findViewById(R.id.clearall);

        // Multiple-choice rows let several keys stay checked at once; the checked set is what
        // SaveSelections stores.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_multiple_choice, getResources().getStringArray(R.array.array_MO));
        // Set The Adapter
        myList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        myList.setAdapter(adapter);

        // Restore preferences
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_multiple_choice, getResources().getStringArray(R.array.array_MO2));
        // Set The Adapter
        myList2.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        myList2.setAdapter(adapter2);

        sharedpreferences2 = getSharedPreferences(MyPREFERENCES2, Context.MODE_PRIVATE);

        // LoadSelections2 runs before LoadSelections, so selectedItems already holds the second
        // list's labels when the first list is restored.
        if (sharedpreferences2.contains(MyPREFERENCES2)) {
            LoadSelections2();
        }

        if (sharedpreferences.contains(MyPREFERENCES)) {
            LoadSelections();
        }


        // In multiple-choice mode the ListView has already flipped the tapped row's checked state
        // when this listener runs.
        myList.setOnItemClickListener(
                new AdapterView.OnItemClickListener(){
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String value = parent.getItemAtPosition(position).toString();
                        x_stat = value;
                        slide1.closeLeftSide();
                        // The tapped label is copied whether the tap checked or unchecked the row.
                        copyKey(value);
                        int itemCount = myList.getCount(); String itemString="";
                        SparseBooleanArray checked = myList.getCheckedItemPositions();
                        for (int i = 0; i < itemCount; i++) {
                            if(checked.get(i) == true) {
                                itemString += myList.getItemAtPosition(i).toString()+"\n";
                                System.out.println("Checking list while adding:" + myList.getItemAtPosition(i).toString());
                                SaveSelections();

                            }

                        }
                        // Rebuilds the stored string from all checked rows after the tap, so
                        // unchecking an item also drops it from the saved selection.
                        SaveSelections();
                     }
                });

        // ClearAll button click
        clearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClearSelections();
            }
        });

        // Mirrors the first list's handler: records the tapped label, closes the right drawer,
        // copies the key and saves the second list's checks.
        myList2.setOnItemClickListener(
                new AdapterView.OnItemClickListener(){
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String value = parent.getItemAtPosition(position).toString();
                        x_stat = value;
                        slide2.closeRightSide();
                        copyKey(value);
                        int itemCount = myList2.getCount(); String itemString="";
                        SparseBooleanArray checked = myList2.getCheckedItemPositions();
                        for (int i = 0; i < itemCount; i++) {
                            if(checked.get(i) == true) {
                                itemString += myList2.getItemAtPosition(i).toString()+"\n";
                                System.out.println("Checking list while adding:" + myList2.getItemAtPosition(i).toString());
                                SaveSelections2();

                            }

                        }
                        // Writes to the second preferences file only; the first list's saved
                        // string is untouched.
                        SaveSelections2();
                    }
                });

        // get user information
        user_id = getIntent().getStringExtra("user_id");
        name = getIntent().getStringExtra(Cons.USER_NAME);
        x_status = getIntent().getStringExtra(Cons.STATUS);

        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'> Welcome IDnobles </font>"));

        rootReference = FirebaseDatabase.getInstance().getReference();

        recyclerView = (RecyclerView) findViewById(R.id.orders_recycler_view);
        // A tap on the orders list area toggles the left drawer.
        recyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slide1.toggleLeftDrawer();
            }
        });
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // set the recycler view to start from the bottom
        layoutManager.setStackFromEnd(true);
        // specify the layout manager
        recyclerView.setLayoutManager(layoutManager);

        // The activity is passed as both arguments, so the adapter's row actions call back into
        // this class.
        this.adapter = new OrdersAdapter(this, this);

        recyclerView.setAdapter(this.adapter);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_to_refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange_900,
                R.color.blue_900,
                R.color.blue_grey_900,
                R.color.green_900,
                R.color.orange_900,
                R.color.teal_900);

        // RemoveAll must come before GetOrders because attaching a child listener replays every
        // existing order through onChildAdded, which would otherwise list each one twice.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // remove existing orders from the adapter
                AdminActivity.this.adapter.RemoveAll();
                // refresh the orderList
                GetOrders();
            }
        });

        swipeRefreshLayout.setRefreshing(false);

        // get orders info
        GetOrders();
    }

    /**
     * Shows the tapped label in a toast and puts it on the clipboard as plain text, replacing the
     * current clip.
     */
    private void copyKey(String value) {
        Toast.makeText(this, "Key copied: "+value, Toast.LENGTH_SHORT).show();
        ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("label", value);
        cm.setPrimaryClip(clipData);
    }

    /**
     * Builds the session bottom sheet shown from the session_toggle menu item, labels it with the
     * current half-year, and wires its toggle to the stored "pay_session" flag and to the sales
     * state in IdNobles.
     */
    private void sessionSwitch() {
        view2 =  getLayoutInflater().inflate(R.layout.pay_switch, null);
        dialog2 = new BottomSheetDialog(this);
        tog_vertical = (ToggleButton)view2.findViewById(R.id.tog_vertical);
        session_tv = (TextView)view2.findViewById(R.id.session_tv);
        dialog2.setContentView(view2);

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat month_date = new SimpleDateFormat("MMM", Locale.ENGLISH);
        SimpleDateFormat year_date = new SimpleDateFormat("yyyy", Locale.ENGLISH);
        String month_name = month_date.format(cal.getTime());
        String year_name = year_date.format(cal.getTime());

        // Months January to June give the first half; a date in March shows "Session <year>
        // (Jan-June)", while any month from July on shows "(Jul-Dec)".
        if(month_name.contentEquals("Jan") || month_name.contentEquals("Feb") || month_name.contentEquals("Mar") || month_name.contentEquals("Apr") || month_name.contentEquals("May") || month_name.contentEquals("Jun")) {
            session_tv.setText("Session "+year_name+" "+"(Jan-June)");
        }else {
            session_tv.setText("Session "+year_name+" "+"(Jul-Dec)");
        }

        checked_vert = getCheckedStatus("pay_session");
        // The toggle starts as the inverse of the stored flag: a stored false shows it checked.
        tog_vertical.setChecked(!checked_vert);

        tog_vertical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read again on each click, so the handler works from the stored value
                // rather than the toggle's own state; with a stored false the toggle becomes
                // unchecked, checkNotify gets true and setSession(true) marks sales "out".
                checked_vert = getCheckedStatus("pay_session");
                tog_vertical.setChecked(checked_vert);
                checkNotify(!checked_vert,"pay_session");
                setSession(!checked_vert);

            }

        });
    }

    /**
     * true sets the IdNobles sales state to "out", false sets it to "in".
     */
    private void setSession(boolean session_bool) {
        if(session_bool) {
            idNobles.setSalesReady("out");
        }else{
            idNobles.setSalesReady("in");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.admin_menu, menu);
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        FirebaseApp.initializeApp(this);
    }

    @Override
    protected void onDestroy() {
        // Detaches the orders listener so Firebase stops delivering children to this finished
        // activity.
        if (ordersListener != null) rootReference.child("orders").removeEventListener(ordersListener);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Only the Cons.APP_PREFERENCE file is cleared; the two drawer-selection files keep their
        // checked items for the next login.
        if(id == R.id.action_logout){
            // clear the shared preferences
            this.getSharedPreferences(Cons.APP_PREFERENCE, Context.MODE_PRIVATE)
                    .edit().clear().apply();
            // we need to return the user to the login activity
            startActivity(new Intent(this, LoginActivity.class));
            // close this activity from memory
            this.finish();
            return true;
        }

        if(id == R.id.action_toggle){
            // Closes the left drawer first so only the right one can be open at a time.
            slide1.closeLeftSide();
            slide2.toggleRightDrawer();
            return true;
        }

        if(id == R.id.session_toggle){
            dialog2.show();
            return true;
        }

        if(id == R.id.actn){
            // Mirror of action_toggle: closes the right drawer before toggling the left one.
            slide2.closeRightSide();
            slide1.toggleLeftDrawer();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the refresh spinner, attaches a child listener that adds each NEW order to the
     * adapter, and issues a single read of the same node whose result or failure turns the spinner
     * off.
     */
    private void GetOrders(){
        swipeRefreshLayout.setRefreshing(true);
        // A refresh replaces the earlier listener, so an order that arrives later is listed once.
        if (ordersListener != null) rootReference.child("orders").removeEventListener(ordersListener);
        ordersListener = rootReference.child("orders").addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

                // The spinner is cleared by the first child that arrives. If "orders" has no
                // children, the single value read below clears it.
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
                String key = dataSnapshot.getKey();
                // Snapshot fields are mapped onto Order, and the node key becomes its order id,
                // which CompleteOrder later uses to address the status child.
                Order order = dataSnapshot.getValue(Order.class);
                order.setOrder_id(key);

                // onChildChanged does not touch the list, so an order completed here stays visible
                // until a refresh clears the adapter and reloads only the orders still marked NEW.
                if(order.getStatus().equals("NEW")){
                    adapter.AddOrder(order);
                }
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                System.out.println("onChildChanged");
            }


            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
            }

            @Override
            public void onCancelled(@NonNull DatabaseError dberror) {
                // this method is called when there is an error in executing the query
            }
        });
        rootReference.child("orders").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError dberror) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Starts two independent remote operations: the status write and a user lookup that sends the
     * key notification. The notification goes out even if the write fails. With a last tapped
     * label of "ABC", the status becomes "COMPLETED - ABC" and the message quotes ABC as the
     * license key.
     */
    @Override
    public void CompleteOrder(Order order) {
        // update the remote DB to indicate the order has been completed
        // first we set the order  status to completed
        rootReference.child("orders").child(order.getOrder_id())
                .child("status")
                .setValue("COMPLETED"+" - "+x_stat, new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError error, DatabaseReference ref) {
                        if (error != null) {
                            Toast.makeText(AdminActivity.this, "Status update failed: " + error.getMessage(), Toast.LENGTH_LONG).show();
                            return;
                        }
                        Toast.makeText(AdminActivity.this, "Status Updated", Toast.LENGTH_SHORT).show();
                    }
                });

        //send push notification...

        final String msgBody = String.format(Locale.getDefault(),"Your license key is %s .If you misplace your Key, check out 'Key Requests' page on your Pamph-Account menu after you must have logged in.\n\nFor more enquiry, contact +2340000000000 (WhatApp only) or +15550100000 (All). Thanks for using CAC Mobile." ,x_stat);
        // msgBody is built before this lookup, so the key in the message is the x_stat value at
        // the moment CompleteOrder ran, even if another item is tapped before the user record
        // arrives.
        rootReference.child("users").child(order.getUser_id())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    User user;

                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        user = dataSnapshot.getValue(User.class);
                        user.setId(dataSnapshot.getKey());

                        // send push notification
                        new SendNotification(user.getFcm(), user.getName(), msgBody).execute();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        System.out.println("Error: "+databaseError);
                    }
                });


    }

    @Override
    public void CallToNumber(String phone) {
        this.phone_intent = phone;
    }

    /**
     * Leaving the screen is deferred to showInterstitial; when an ad is shown, the screen closes
     * only after its dismissal or failure callback fires.
     */
    @Override
    public void onBackPressed() {
        // show interstitial ad
        showInterstitial();
    }

    /**
     * Opens the shared message sheet for the order's user, hiding the audio, lesson and image
     * parts so only the title, text field and send button remain.
     */
    @Override
    public void SendMessage(Order order) {
        dialog4.show();
        uName = (TextView)dialog4.findViewById(R.id.popup_title);
        msgText = (TextView)dialog4.findViewById(R.id.popup_description);
        popupAddBtn = (ImageView)dialog4.findViewById(R.id.popup_add);
        dialog4.findViewById(R.id.txtaudio).setVisibility(View.GONE);
        dialog4.findViewById(R.id.txtlesson).setVisibility(View.GONE);
        dialog4.findViewById(R.id.popup_img).setVisibility(View.GONE);
        uName.setText(order.getName());

        // Each SendMessage call replaces this listener, so the send button always targets the user
        // of the order opened last, and the text is read at click time, not when the sheet opened.
        popupAddBtn.setOnClickListener(v -> {

            // read the message typed by the admin at send time
            String msgBody = msgText.getText().toString().trim();

            rootReference.child("users").child(order.getUser_id())
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                User user;
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    user = snapshot.getValue(User.class);
                    user.setId(snapshot.getKey());

                    // The title switches from the name on the order to the name stored in the user
                    // record.
                    uName.setText(user.getName());

                    new SendNotification(user.getFcm(), user.getName(), msgBody).execute();

                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    System.out.println("Error: "+error);
                }

            });

        });

    }

    /**
     * With a loaded ad the back press waits for the ad's callbacks; without one it goes back at
     * once.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(AdminActivity.this);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Code 12 equals MY_PERMISSIONS_REQUEST_CALL_PHONE, and a first result of 0 is
     * PackageManager.PERMISSION_GRANTED. An empty result array falls into the denial dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case 12:
                if (grantResults.length > 0
                        && grantResults[0] == 0){
                    CallToPhone();
                }else{
                    // the user denied this app to make calls from your phone
                    new AlertDialog.Builder(AdminActivity.this, R.style.ALERT_THEME).setTitle(R.string.app_name)
                            .setMessage("You need to give permission for Action call in app settings")
                            .setPositiveButton("OKAY",null)
                            .create().show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * commit blocks until the value is written, under the same key that onCreate and
     * LoadSelections check.
     */
    private void SaveSelections() {

        Editor editor = sharedpreferences.edit();

        editor.putString("MyUserChoice", getSavedItems());

        editor.commit();

    }

    /**
     * Joins the labels of checked rows with commas in list order; with rows A, B, C and rows 0 and
     * 2 checked the result is "A,C", and with none checked the result is empty. A label containing
     * a comma would be split apart again on reload.
     */
    private String getSavedItems() {
        String result = "";

        // loop through the listview and retrieve the
        // checked items, saving them to a new string
        final ListAdapter listAdapter = myList.getAdapter();
        final int itemCount = listAdapter.getCount();

        for (int i = 0; i < itemCount; i++) {
            if (myList.isItemChecked(i)) {
                // item is checked
                if (result.length() > 0) {
                    // add a comma along with the list item
                    // two if statements needed to prevent
                    // a trailing comma at the end of the
                    // saved list items
                    result += ","
                            + myList.getItemAtPosition(i);
                } else {
                    result += myList.getItemAtPosition(i);
                }
            }
        }
        return result;
    }

    private void CallToPhone(){

    }

    /**
     * Splits the stored string on commas and checks each row whose label is in selectedItems,
     * unchecking the rest; a stored "A,C" checks rows A and C.
     */
    private void LoadSelections() {

        if (sharedpreferences.contains(MyPREFERENCES)) {
            String ITEMS = sharedpreferences.getString(MyPREFERENCES, "");
            selectedItems.addAll(Arrays.asList(ITEMS.split(",")));

            // loop through the listview setting the
            // list items to checked if they exist
            // in the selectedItems array
            final int itemCount = myList.getAdapter().getCount();

            for (int i = 0; i < itemCount; i++) {
                String currentitem = (String) myList.getAdapter().getItem(
                        i);

                if (selectedItems.contains(currentitem)) {
                    myList.setItemChecked(i, true);
                } else {
                    myList.setItemChecked(i, false);
                }
            }

        }
    }

    /**
     * Same as SaveSelections, for myList2 and the second preferences file.
     */
    private void SaveSelections2() {

        Editor editor = sharedpreferences2.edit();

        editor.putString("MyUserChoice2", getSavedItems2());

        editor.commit();

    }

    /**
     * Same comma join as getSavedItems, over myList2's checked rows.
     */
    private String getSavedItems2() {
        String result = "";

        // loop through the listview and retrieve the
        // checked items, saving them to a new string
        final ListAdapter listAdapter = myList2.getAdapter();
        final int itemCount = listAdapter.getCount();

        for (int i = 0; i < itemCount; i++) {
            if (myList2.isItemChecked(i)) {
                // item is checked
                if (result.length() > 0) {
                    // add a comma along with the list item
                    // two if statements needed to prevent
                    // a trailing comma at the end of the
                    // saved list items
                    result += ","
                            + myList2.getItemAtPosition(i);
                } else {
                    result += myList2.getItemAtPosition(i);
                }
            }
        }
        return result;
    }

    /**
     * Mirrors LoadSelections for myList2, adding its labels to the same selectedItems list used by
     * the first list.
     */
    private void LoadSelections2() {

        if (sharedpreferences2.contains(MyPREFERENCES2)) {
            String ITEMS2 = sharedpreferences2.getString(MyPREFERENCES2, "");
            selectedItems.addAll(Arrays.asList(ITEMS2.split(",")));

            // loop through the listview setting the
            // list items to checked if they exist
            // in the selectedItems array
            final int itemCount2 = myList2.getAdapter().getCount();

            for (int i = 0; i < itemCount2; i++) {
                String currentitem2 = (String) myList2.getAdapter().getItem(
                        i);

                if (selectedItems.contains(currentitem2)) {
                    myList2.setItemChecked(i, true);
                } else {
                    myList2.setItemChecked(i, false);
                }
            }

        }
    }


    /**
     * Unchecks every row of myList so its stored string is rewritten as empty; SaveSelections2
     * rewrites the second file from myList2's current checks, which this method leaves unchanged.
     */
    private void ClearSelections() {

        int itemCount = myList.getAdapter().getCount();

        for (int i = 0; i < itemCount; i++) {
            myList.setItemChecked(i, false);
        }


        // clear the saved list items
        SaveSelections();
        SaveSelections2();
    }

    /**
     * Posts one push notification to the FCM send endpoint on a background thread, with a progress
     * dialog on screen while it runs and a toast reporting the outcome.
     */
    private class SendNotification extends AsyncTask<String, Integer, Boolean> {


        private String push_token, user_name, msgBody;
        private ProgressDialog progressDialog;
        SendNotification(String push_token, String user_name, String msgBody){
            this.push_token = push_token;
            this.user_name = user_name;
            this.msgBody = msgBody;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                OkHttpClient client = new OkHttpClient();
                JSONObject json = new JSONObject();
                JSONObject dataJson = new JSONObject();
                // The payload has the form {"notification":{"body":msgBody,"title":"Dear
                // <name>"},"to":push_token}.
                dataJson.put("body", msgBody);
                dataJson.put("title", String.format(Locale.getDefault(), "Dear %s", user_name));
                json.put("notification", dataJson);
                json.put("to", push_token);
                RequestBody body = RequestBody.create(JSON, json.toString());
                // Authenticates with the server key from Cons in the key= form of the
                // Authorization header.
                Request request = new Request.Builder()
                        .header("Authorization", "key="+ Cons.LEGACY_SERVER_KEY)
                        .url("https://fcm.googleapis.com/fcm/send")
                        .post(body)
                        .build();
                // execute blocks until the response arrives, which is acceptable because
                // doInBackground runs off the main thread.
                Response response = client.newCall(request).execute();

                // The body is read and printed before the status check, so error responses are
                // logged too.
                String finalResponse = response.body().string();
                System.out.println(finalResponse);
                if (!response.isSuccessful()) return false;
            } catch (Exception e) {
                // Any exception from building the JSON, sending the request or reading the body
                // ends the task with false.
                return false;
            }
            // Returns true only when the request completes with a success status, so
            // onPostExecute shows "Notifications sent" only then.
            return true;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AdminActivity.this);
            progressDialog.setMessage("Sending Push Notifications...");
            progressDialog.show();
        }
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            progressDialog.dismiss();
            if (aBoolean) {
                Toast.makeText(AdminActivity.this, "Notifications sent", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(AdminActivity.this, "Notifications not sent", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
