/*
 * Builds a home screen from local resources and Firebase Realtime Database. onCreateView wires it
 * all together: a pager of fourteen booklet cards, a random hymn loaded from assets with its
 * dynamics markings stripped, and, when a network is available, a list of up to 50 entries from
 * the "Videos" node. dailyHymn fills txt, txt2 and tr, and the favorite, share, expand and
 * read-aloud handlers read those views afterwards. A new TextToSpeech engine is made for each play
 * press and is shut down in onPause and onDestroy. The add-post button opens another app by its
 * component name, or offers a store download when that app is absent.
 */
package com.cytalio.cacmobileapp;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.cytalio.cacmobileapp.Models.Post;
import com.cytalio.cacmobileapp.adapters.PostAdapter;
import com.cytalio.cacmobileapp.broadcast.NotificationAdapter;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Keeps the view references and Firebase handles set up in onCreateView; the click handlers and
 * database callbacks read these fields later, so they only hold values once the view has been
 * created.
 */
public class Videos extends Fragment {

    private static final String TAG = "MainActivity";
    private AdView mAdView;
      DatabaseReference databaseReference;
    FirebaseDatabase firebaseDatabase;
    Query vid_reference;
    Query recentPosts;
    //Notify Device view
    private List<Post> modalClassList;
    private TextView txt, txt2;
    private TextView view_all;
    private RecyclerView recyclerNotify;
    private LinearLayoutManager layoutManager;
    private NotificationAdapter notifyAdapter;
    NestedScrollView scrollView;
    private CardPagerAdapterMain mCardAdapter;
    private CardFragmentPagerAdapter mFragmentCardAdapter;
    private ShadowTransformer mCardShadowTransformer;
    private ShadowTransformer mFragmentCardShadowTransformer;
    private ViewPager mViewPager2;
    private PostAdapter postAdapter;
    private List<Post> postList;
    private RecyclerView postRecyclerView;
    private GridLayoutManager gridLayout;
    /**
     * Replaced on each play press after the previous engine is stopped and shut down; onPause and
     * onDestroy shut down whichever engine is current.
     */
    private TextToSpeech textToSpeech;
    private ProgressBar mProgress;
    private SwipeRefreshLayout swpC;
    private TextView tr;
    private Resources resources;
    /**
     * Both values are cast to float and applied in onInit before the init status is checked;
     * nothing in this class changes them from 0.0.
     */
    private double pitch = 0.0;
    private double speechRate = 0.0;

    public  Videos() {
    }

    /**
     * Scales by the display density factor, e.g. 8 dp at density 2.75 gives 22.0 px; loadBooklets
     * passes the result to CardFragmentPagerAdapter.
     */
    public static float dpToPixels(int dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().density);
    }

    /**
     * Zero means the hymn has not been stored as a favorite yet; the first favorite press replaces
     * it with the id returned by insert, so later presses call update instead. Nothing in this
     * class sets it back to zero.
     */
    private int _Student_Id = 0;
    /**
     * Raw asset text of the chosen hymn; modified is that text with markings removed and the title
     * prepended.
     */
    private String output;
    private String modified;
    FirebaseAuth mAuth;
    FirebaseUser currentUser;

    /**
     * loadBooklets and dailyHymn run before the connectivity check because they use only local
     * resources and assets; the Videos list loads only when isOnline is true, and otherwise a
     * dialog is shown and the empty placeholder stays visible.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);

        mAdView = view.findViewById(R.id.adView);
        // The ad view is hidden and no ad request is made here.
        mAdView.setVisibility(View.GONE);
        //Nestedscrollview
        scrollView = view.findViewById(R.id.holdm);

        mAuth = FirebaseAuth.getInstance();
        // Null when no user is signed in.
        currentUser = mAuth.getCurrentUser();

        postRecyclerView = view.findViewById(R.id.recyclerview);
        recyclerNotify = view.findViewById(R.id.recycler_notify);

        mProgress = view.findViewById(R.id.mprogress);
        /**
         * Making the status bar transparent for Android >= 5.x
         */

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // getActivity() is non-null here because onCreateView runs while the fragment is
            // attached.
            Window window = getActivity().getWindow();

            // let the window draw the system bar backgrounds:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        firebaseDatabase = FirebaseDatabase.getInstance();
        databaseReference = firebaseDatabase.getReference();

        mViewPager2 = view.findViewById(R.id.viewPager);

        txt = view.findViewById(R.id.loadi);
        tr = view.findViewById(R.id.hymny);
        txt2 = view.findViewById(R.id.loadi2);
        view_all = view.findViewById(R.id.view_all);
        // Must be assigned before dailyHymn, since LoadFile reads this field to open the asset.
        resources = this.getResources();
        loadBooklets();
        dailyHymn();
        //check for internet connection
        if (!isOnline(getActivity())) {
            showNoNetworkDialog();
        }else {
            // Hides the empty-state placeholder only on the online path; the offline path leaves
            // it visible behind the dialog.
            view.findViewById(R.id.empti).setVisibility(View.GONE);
            initNotifyRecyclerView();
        }
        View buttonShare = view.findViewById(R.id.buttonShare);
        View addpost = view.findViewById(R.id.addpost);
        View playbutton = view.findViewById(R.id.playb);
        View pausebutton = view.findViewById(R.id.pauseb);
        View btnNewi = view.findViewById(R.id.favr);

        addpost.setOnClickListener((View view1) -> check4Social());

        // Saves the current hymn as a favorite by reusing Student fields: age holds a timestamp
        // (day, abbreviated English month, year, two spaces, then 12-hour time with AM/PM), email
        // holds a fixed marker, and name holds the title shown in tr.
        btnNewi.setOnClickListener((View view1) -> {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy  hh:mm a", Locale.ENGLISH);
            String date = sdf.format(c.getTime());
            StudentRepoN repo = new StudentRepoN(getActivity());
            Student std = new Student();
            std.age = date;
            std.email = "its a hymn";
            std.name = tr.getText().toString();
            std.student_ID = _Student_Id;
            // A first press inserts and keeps the returned id; any later press rewrites the same
            // row with a fresh timestamp.
            if (_Student_Id == 0) {
                _Student_Id = repo.insert(std);
                Toast.makeText(getActivity(), "Hymn added to favorite successfully. Press-hold to view all favorited hymns list.",
                        Toast.LENGTH_LONG).show();
            }else {
                repo.update(std);
                Toast.makeText(getActivity(), "This hymn has been added before", Toast.LENGTH_SHORT).show();
            }
        });

        // Returning true consumes the long press, so the click listener does not also fire.
        btnNewi.setOnLongClickListener(view14 -> {
            startActivity(new Intent(getActivity(),News.class));
            return true;});

        playbutton.setOnClickListener(v -> {
            //Read the hymn text aloud
            view.findViewById(R.id.playb).setVisibility(View.GONE);
            view.findViewById(R.id.pauseb).setVisibility(View.VISIBLE);
            // The replacements run in order, so earlier patterns consume spaces that later ones
            // would see; for example "Glory  f to God" matches "  f" and becomes "Glory to God".
            String texc = txt2.getText().toString()
                    .replace(" cr ", "")
                    .replace("  mp ", "")
                    .replace("mp  ", "")
                    .replace(" mp ", "")
                    .replace("cr ", "")
                    .replace("  mf", "")
                    .replace("mf  ", "")
                    .replace(" mf ", "")
                    .replace("  f", "")
                    .replace("f  ", "")
                    .replace(" f ", "")
                    .replace("  pp", "")
                    .replace("pp  ", "")
                    .replace(" pp ", "")
                    .replace("  ff", "")
                    .replace("ff  ", "")
                    .replace(" ff ", "")
                    .replace("  di", "")
                    .replace("di  ", "")
                    .replace(" di ", "")
                    .replace("  un", "")
                    .replace("un  ", "")
                    .replace(" un ", "");
            optionalAudio(texc);
        });

        pausebutton.setOnClickListener(v -> {
            //Stop reading the hymn aloud
            view.findViewById(R.id.playb).setVisibility(View.VISIBLE);
            view.findViewById(R.id.pauseb).setVisibility(View.GONE);
            // The engine exists only after the first play press, hence the null check.
            if (textToSpeech != null && textToSpeech.isSpeaking()) {
                textToSpeech.stop();
            }
        });

        view_all.setOnClickListener(view12 -> {
            String reff = view_all.getText().toString();
            // The label text is the only toggle state: "See More..." shows the expanded txt2, and
            // "See Less..." returns to txt.
            if (reff.contains("More")) {
                view_all.setText("See Less...");
                txt.setVisibility(View.GONE);
                txt2.setVisibility(View.VISIBLE);
            }else {
                view_all.setText("See More...");
                txt.setVisibility(View.VISIBLE);
                txt2.setVisibility(View.GONE);
            }
        });

        buttonShare.setOnClickListener(view13 -> {
            // txt2 holds the same text as txt, so the shared message is the title, a blank line,
            // the cleaned hymn, then a fixed footer.
            String msg = txt2.getText().toString() + "\n\nSharedFrom : CAC Mobile";
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
            startActivity(Intent.createChooser(sendIntent, "Share this Hymn via..."));
        });

        return view;
    }

    /**
     * Picks a random entry of the colorList array and maps it to an asset file name. An empty
     * array makes nextInt(0) throw IllegalArgumentException.
     */
    private void dailyHymn() {
        final Resources resources = getResources();
        final String[] array = resources.getStringArray(R.array.colorList);
        String rand = array[new Random().nextInt(array.length)];
        try {
            // "Hymn 00" is replaced before "Hymn 0" so padded numbers lose every leading zero:
            // "Hymn 007" becomes "Hymn 7.txt", "Hymn 045" becomes "Hymn 45.txt", and "Hymn 123"
            // stays as it is.
            output = LoadFile(rand.replace("Hymn 00", "Hymn ").replace("Hymn 0", "Hymn ") + ".txt", false);
            // Prepends the unmodified title and a blank line, then strips the same dynamics
            // markings that the play handler strips.
            modified = rand +"\n\n"+ output.replace(" cr ", "")
                    .replace("cr ", "")
                    .replace(" cr ", "")
                    .replace("  mp ", "")
                    .replace("mp  ", "")
                    .replace(" mp ", "")
                    .replace("  mf", "")
                    .replace("mf  ", "")
                    .replace(" mf ", "")
                    .replace("  f", "")
                    .replace("f  ", "")
                    .replace(" f ", "")
                    .replace("  pp", "")
                    .replace("pp  ", "")
                    .replace(" pp ", "")
                    .replace("  ff", "")
                    .replace("ff  ", "")
                    .replace(" ff ", "")
                    .replace("  di", "")
                    .replace("di  ", "")
                    .replace(" di ", "")
                    .replace("  un", "")
                    .replace("un  ", "")
                    .replace(" un ", "");
            // Both text views get the same string; the expand toggle only switches which one is
            // visible.
            txt.setText(modified);
            txt2.setText(modified);
            // tr keeps the title alone, which the favorite handler stores as the name.
            tr.setText(rand);
        } catch (IOException e) {
        }
    }

    /**
     * Speech happens later, in onInit, after the new engine binds; if the status is not SUCCESS
     * nothing is spoken.
     */
    private void optionalAudio(final String readTxt) {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        textToSpeech = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                textToSpeech.setPitch((float) pitch);
                textToSpeech.setSpeechRate((float) speechRate);
                if (status == TextToSpeech.SUCCESS) {
                    textToSpeech.setLanguage(Locale.US);
                    if (readTxt != null && !readTxt.equals("")) {
                        // The prefix is spoken before the hymn text; the else branch reads a fixed
                        // apology when the text is empty.
                        String msgToSpeak = "Here is one of the hymns for today," + readTxt;
                        if (textToSpeech.isSpeaking()) {
                            textToSpeech.stop();
                        }
                        playNextChunk(msgToSpeak);
                    } else {
                        playNextChunk("Sorry, there is no hymn available yet to be read! Check back later... Thank you!");
                    }
                }
            }
        });
    }

    /**
     * Sends the whole message in one call, choosing the bundle-based speak overload on API 21 and
     * above, and the HashMap overload below that.
     */
    private void playNextChunk(String msgToSpeak) {
        if (Build.VERSION.SDK_INT >= 21) {
            ttsGreater21(msgToSpeak);
        } else {
            ttsUnder20(msgToSpeak);
        }
    }

    @SuppressWarnings("deprecation")
    private void ttsUnder20(String text) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
        // QUEUE_FLUSH drops anything already queued, so each call replaces the current speech.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, map);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void ttsGreater21(String text) {
        // The utterance id comes from this fragment's identity hash, turned into a string.
        String utteranceId = this.hashCode() + "";
        Bundle bundle = new Bundle();
        bundle.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "");
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, bundle, utteranceId);
    }

    /**
     * With isRaw true, resolves a raw resource id by name under a fixed package prefix
     * (getIdentifier returns 0 when nothing matches, and openRawResource then throws); with false,
     * opens the named asset. Reads the number of bytes the stream reports as available in one read
     * and decodes them with the platform default charset. This class only calls it with false.
     */
    public String LoadFile(String fileName, boolean isRaw) throws IOException {
        String newLine = "";
        InputStream is;
        if (isRaw) {
            int r = resources.getIdentifier("fortyonepost.com.lfas:raw/" + fileName, null, null);
            is = resources.openRawResource(r);
        } else {
            is = resources.getAssets().open(fileName);
        }
        byte[] buffer = new byte[is.available()];
        is.read(buffer);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(buffer);
        baos.close();
        is.close();
        newLine = baos.toString();
        return newLine;
    }

    private void loadPosts() {
        postRecyclerView.setHasFixedSize(false);
        // Three columns; reverse layout together with the RTL direction set later controls the
        // order in which the grid is filled.
        gridLayout = new GridLayoutManager(getActivity(), 3);
        gridLayout.setReverseLayout(true);
        postRecyclerView.setLayoutManager(gridLayout);
        postRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Keys sort by push order, so limitToLast(27) takes the 27 highest keys under "Posts".
        recentPosts = databaseReference.child("Posts")
                .orderByKey()
                .limitToLast(27);
        // keepSynced keeps this query cached locally, so the single-value read can be answered
        // from the cache.
        recentPosts.keepSynced(true);
        recentPosts.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                postList = new ArrayList<>();
                for (DataSnapshot postSnapShot : dataSnapshot.getChildren()) {
                    Post post = postSnapShot.getValue(Post.class);
                    postList.add(post);
                }
                postAdapter = new PostAdapter(getActivity(), postList);
                postRecyclerView.setAdapter(postAdapter);
                int value = 1;
                // 1 is View.LAYOUT_DIRECTION_RTL.
                postRecyclerView.setLayoutDirection(value);
            }

            // Errors are ignored, so the grid keeps whatever adapter it had before.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    private void initNotifyRecyclerView() {
        recyclerNotify.setHasFixedSize(true);
        // A reversed vertical list with stackFromEnd set, so the item order and anchoring differ
        // from a plain top-down list.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true);
        layoutManager.setStackFromEnd(true);
        recyclerNotify.setLayoutManager(layoutManager);
        // The cast relies on the default animator, a DefaultItemAnimator, which extends
        // SimpleItemAnimator; turning off change animations means changed items rebind without a
        // cross-fade.
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerNotify.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        int noOfVideos = 50;
        // With no explicit ordering the query uses key order, so this takes the first 50 children.
        vid_reference = databaseReference.child("Videos")
                .limitToFirst(noOfVideos);
        vid_reference.keepSynced(true);
        // Reads once and does not listen for live updates; any later change appears only when the
        // view is created again.
        vid_reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                modalClassList = new ArrayList<>();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    Post modelClass = snapshot.getValue(Post.class);
                    modalClassList.add(modelClass);
                }
                notifyAdapter = new NotificationAdapter(getActivity(), modalClassList);
                recyclerNotify.setAdapter(notifyAdapter);
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    /**
     * Targets an explicit activity in another package. When the exception text contains
     * ActivityNotFound (case-insensitive), it offers a download of that package instead; any other
     * exception is swallowed.
     */
    private void launchSocial() {

        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
        try {
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Extra read by the launched app to identify the caller.
            launchIntent.putExtra("notifier", "is_cacmobile");
            ComponentName com = new ComponentName("com.cytalio.cacsocial", "com.cytalio.cacsocial.main.main.MainActivity");
            launchIntent.setComponent(com);
            getActivity().startActivity(launchIntent);
        } catch (Exception e) {
            if (e.toString().toLowerCase().contains("ActivityNotFound".toLowerCase())) {
                goDownload(getActivity(), "com.cytalio.cacsocial");
            }
        }
    }

    /**
     * Every card gets the same formatted date. The cast requires the host activity to be
     * MainActivity, otherwise a ClassCastException is thrown. The pager shows mCardAdapter through
     * mCardShadowTransformer and keeps 3 pages alive on each side of the current one.
     */
    private void loadBooklets() {
        String date = CardItem2.getCurrentDateFormatted();
        mCardAdapter = new CardPagerAdapterMain((MainActivity) getActivity());
        mCardAdapter.addCardItem(new CardItem2(R.string.title_m1, R.string.text_m1, R.drawable.photo4), date);
        mCardAdapter.addCardItem(new CardItem2(R.string.title_m2, R.string.text_m2, R.drawable.photo2), date);
        mCardAdapter.addCardItem(new CardItem2(R.string.title_m3, R.string.text_m3, R.drawable.hydee_swiss), date);
        mCardAdapter.addCardItem(new CardItem2(R.string.title_m4, R.string.text_m4, R.drawable.photo5), date);
        mCardAdapter.addCardItem(new CardItem2(R.string.title_m5, R.string.text_m5, R.drawable.photo1), date);
        mCardAdapter.addCardItem(new CardItem2(R.string.title_m6, R.string.text_m6, R.mipmap.nav1), date);
        mCardAdapter.addCardItem(new CardItem2(R.string.title_m7, R.string.text_m7, R.drawable.photo2), date);
        mCardAdapter.addCardItem(new CardItem2(R.string.title_m8, R.string.text_m8, R.mipmap.nav1), date);
        mCardAdapter.addCardItem(new CardItem2(R.string.title_m9, R.string.text_m9, R.drawable.hydee_swiss), date);
        mCardAdapter.addCardItem(new CardItem2(R.string.title_m10, R.string.text_m10, R.drawable.hydee_miisti), date);
        mCardAdapter.addCardItem(new CardItem2(R.string.title_m11, R.string.text_m11, R.drawable.nav1), date);
        mCardAdapter.addCardItem(new CardItem2(R.string.title_m12, R.string.text_m12, R.drawable.tab1), date);
        mCardAdapter.addCardItem(new CardItem2(R.string.title_m13, R.string.text_m13, R.drawable.tab3), date);
        mCardAdapter.addCardItem(new CardItem2(R.string.title_m14, R.string.text_m14, R.drawable.tab5), date);
        mFragmentCardAdapter = new CardFragmentPagerAdapter(getActivity().getSupportFragmentManager(), dpToPixels(8, getActivity()));
        mCardShadowTransformer = new ShadowTransformer(mViewPager2, mCardAdapter);
        mFragmentCardShadowTransformer = new ShadowTransformer(mViewPager2, mFragmentCardAdapter);
        mViewPager2.setAdapter(mCardAdapter);
        mViewPager2.setPageTransformer(false, mCardShadowTransformer);
        mViewPager2.setOffscreenPageLimit(3);
        mCardShadowTransformer.enableScaling(true);
        mFragmentCardShadowTransformer.enableScaling(true);
    }

    /**
     * The positive button tries the store app's market: scheme first, and falls back to the https
     * page if no activity handles it; "No" just dismisses the dialog.
     */
    public void goDownload(final Context activityContext, final String packageName) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
        builder.setMessage("You can download from the Android PlayStore")
                .setCancelable(false)
                .setPositiveButton("Download", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        try {
                            Intent goToMarket = rateIntentForUrl("market://details", packageName);
                            activityContext.startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            Intent i = rateIntentForUrl("https://play.google.com/store/apps/details", packageName);
                            activityContext.startActivity(i);
                        }
                    }
                })
                .setNegativeButton("No", null);
        final AlertDialog alert = builder.create();
        alert.show();
    }

    private Intent rateIntentForUrl(final String url, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, packageName)));
        // NO_HISTORY keeps the store page off the back stack, and the MULTIPLE_TASK and
        // NEW_DOCUMENT flags open it as a separate task.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        intent.addFlags(flags);
        return intent;
    }

    @Override
    public void onStart() {

        super.onStart();
    }

    @Override
    public void onAttach(Context cntext) {
        super.onAttach(cntext);
    }

    /**
     * Steps the bar through 0, 10, ..., 90 with a 150 ms sleep before each step, blocking the
     * calling thread for about 1.5 s; the last value it sets is 90.
     */
    private void doWork() {
        int _multiplier = 10;
        for (int progress = 0; progress < 100; progress += _multiplier) {
            try {
                Thread.sleep(150);
                mProgress.setProgress(progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Returns true while a network is still connecting, not only once it is connected; returns
     * false when there is no active network at all.
     */
    private boolean isOnline(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * During January, English "Jan" can only come from the month field of the formatted date, so
     * the notice is shown and launching is skipped; in other months launchSocial runs.
     */
    private void check4Social() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy  hh:mm a", Locale.ENGLISH);
        String strDate = sdf.format(c.getTime());
        if (strDate.contains("Jan")) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            SpannableString spanText = new SpannableString("This a different app different from CAC Mobile and with an individual ownership!" + "\n\nOne Fold, One Shepherd!");
            builder.setTitle("Out Soon! (Feb)");
            builder.setMessage(spanText);
            builder.setPositiveButton("Ok Great!", new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int id) {
                    dialog.cancel();
                }
            });
            final AlertDialog alert = builder.create();
            alert.show();

            return;
        }
        launchSocial();
    }

    private void showNoNetworkDialog() {
        // Uses the framework dialog builder, not the AppCompat one used in goDownload and
        // check4Social.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        SpannableString spanText = new SpannableString("No network connection.!" + "\n" + "Please turn on internet data, so you can see recent data/feeds.");
        builder.setTitle("Nothing to show!");
        builder.setMessage(spanText);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        final android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Releasing the engine here stops reading when the fragment leaves the screen; the next play
     * press creates a new engine.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
    }
    @Override
    public void onDestroy() {
        // Shuts down the engine before super.onDestroy so it is released while the fragment's
        // context is still valid.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
