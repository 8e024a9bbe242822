/*
 * Builds a home screen fragment. It shows a pager of booklet cards, a pager of Bible verses read
 * from a JSON asset, and a random hymn from the assets, which can be read aloud with
 * text-to-speech, saved as a favorite or shared. When the device is online and a user is signed
 * in, it also shows a Firebase-backed grid of recent posts, a list of video notifications and the
 * user's avatar. onCreateView binds the views and click handlers. onActivityCreated then fills the
 * booklet pager and picks the hymn, so both rely on views bound earlier. onStart runs one-shot
 * Firebase reads, and the postsLoaded and notificationsLoaded flags stop them from repeating
 * within the same fragment instance. The speech engine is created on the first play, stopped in
 * onPause and shut down in onDestroy.
 */
package com.cytalio.cacmobileapp;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cytalio.cacmobileapp.Models.Post;
import com.cytalio.cacmobileapp.adapters.CustomPagerAdapter;
import com.cytalio.cacmobileapp.adapters.PostAdapter;
import com.cytalio.cacmobileapp.broadcast.NotificationAdapter;
import com.cytalio.cacmobileapp.util.JsonHelper;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import de.hdodenhof.circleimageview.CircleImageView;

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

import org.json.JSONArray;

public class BookAudioListAudioFB extends Fragment {

    /**
     * Holds the query for the last 27 posts by key. loadPosts rebuilds it, and onDestroy reads it
     * again.
     */
    Query recentPosts;
    private AdView mAdView;
    /**
     * Stays null until the first play request. onDestroy sets it back to null after shutdown, so
     * the next play builds a fresh engine.
     */
    private TextToSpeech speech = null;
    private String output;
    private String modified;
    private TextView tr, txt, txt2;
    /**
     * Row id of the favorite saved by this fragment instance. Zero means nothing has been inserted
     * yet. A recreated fragment starts again at zero, so its first tap inserts a new row.
     */
    private int _Student_Id = 0;
    /**
     * These two values are cast to float and passed to the engine only when it finishes
     * initialising. Changes made after that have no effect on the existing engine.
     */
    private double pitch = 0;
    private double speed = 0;
    private Resources resources;
    private TextView view_all;
    private List<Post> modalClassList;
    private RecyclerView recyclerNotify;
    private List<Post> postList;
    private RecyclerView postRecyclerView;

    private NotificationAdapter notifyAdapter;
    private PostAdapter postAdapter;

    private static final String TAG = "MainActivity";
    NestedScrollView scrollView;
    private LinearLayoutManager layoutManager;
    private GridLayoutManager gridLayout;
    FirebaseUser currentUser;
    FirebaseDatabase firebaseDatabase;
    FirebaseAuth mAuth;
    DatabaseReference databaseReference;
    Query vid_reference;

    private SwipeRefreshLayout swpC;
    private DatabaseReference postsRef;
    private ChildEventListener childEventListener;
    private CircleImageView authorImg;

    private CardPagerAdapterMain mCardAdapter;
    private ShadowTransformer mCardShadowTransformer;
    private ShadowTransformer mFragmentCardShadowTransformer;
    private CardFragmentPagerAdapter mFragmentCardAdapter;
    private ViewPager mViewPager2;
    private TextView currentBooklTitle;

    // Cached user image URL
    private String cachedUserImageURL = null;
    
    // Track if data has been loaded to prevent duplicate loading
    private boolean postsLoaded = false;
    private boolean notificationsLoaded = false;

    private ViewPager bibleandHymns;

    /**
     * Multiplies dp by the screen density. For example, 8 dp at density 2.0 gives 16.0 px, and
     * loadBooklets passes that value to CardFragmentPagerAdapter.
     */
    public static float dpToPixels(int dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().density);
    }


    /**
     * Runs after onCreateView has returned, so mViewPager2, txt, txt2 and tr are already bound
     * when loadBooklets and dailyHymn write to them.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        loadBooklets();
        dailyHymn();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses attachToRoot false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_audio_fb, container, false);

        mAdView = rootView.findViewById(R.id.adView);
        mAdView.setVisibility(View.GONE);
        scrollView = rootView.findViewById(R.id.holdm);
        mAuth = FirebaseAuth.getInstance();
        // This field keeps the user from the moment the view was created. onStart reads the
        // current user again into a local variable.
        currentUser = mAuth.getCurrentUser();

        postRecyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerNotify = rootView.findViewById(R.id.recycler_notify);

        // The database handle is created only once per fragment instance, so a recreated view
        // reuses the existing reference.
        if (firebaseDatabase == null) {
            firebaseDatabase = FirebaseDatabase.getInstance();
            databaseReference = firebaseDatabase.getReference();
        }

        bibleandHymns = rootView.findViewById(R.id.bibleAndHymns);
        mViewPager2 = rootView.findViewById(R.id.viewPager);
        txt = rootView.findViewById(R.id.loadi);
        tr = rootView.findViewById(R.id.hymny);
        txt2 = rootView.findViewById(R.id.loadi2);
        currentBooklTitle = rootView.findViewById(R.id.topic_name);

        view_all = rootView.findViewById(R.id.view_all);
        String cyear2 = CardItem2.getYear();
        // The label uses the year from CardItem2, for example a returned year followed by "
        // Booklets (Current)".
        currentBooklTitle.setText(cyear2 + " Booklets (Current)");

        authorImg = rootView.findViewById(R.id.authorImg);
        resources = getResources();
        // Connectivity is checked only while the view is created. Offline, the empty placeholder
        // is shown along with a dialog, and the placeholder stays until the view is built again.
        if (isOnline(getActivity())) {
            rootView.findViewById(R.id.empti).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.empti).setVisibility(View.VISIBLE);
            showNoNetworkDialog();
        }
        rootView.findViewById(R.id.addpost).setOnClickListener(v -> launchSocial());
        rootView.findViewById(R.id.addpostq).setOnClickListener(v -> launchSocial());

        // Load verses from JSON file
        JSONArray verseArray = JsonHelper.loadVersesFromJson(getContext(), "kjv.json");

        // Set adapter for ViewPager
        CustomPagerAdapter adapter = new CustomPagerAdapter(getContext(), verseArray);
        bibleandHymns.setAdapter(adapter);

        // Builds a favorite record from the current time and the hymn title shown in tr. The age
        // field receives the formatted timestamp, and the email field receives a fixed marker
        // text.
        rootView.findViewById(R.id.favr).setOnClickListener(v -> {
            Calendar cc = Calendar.getInstance();
            String time = new SimpleDateFormat("dd-MMM-yyyy  hh:mm a", Locale.ENGLISH).format(cc.getTime());
            StudentRepoN repo = new StudentRepoN(getActivity());
            Student s = new Student();
            s.age = time;
            s.email = "its a hymn";
            s.name = tr.getText().toString();
            s.student_ID = _Student_Id;

            // The first tap inserts a row and keeps its returned id. Every later tap in this
            // instance updates that same row with the current title and time instead of adding
            // another.
            if (_Student_Id == 0) {
                _Student_Id = repo.insert(s);
                Toast.makeText(getActivity(), "Hymn added to favorite successfully. Press-hold to view all favorited hymns list.", Toast.LENGTH_LONG).show();
            } else {
                repo.update(s);
                Toast.makeText(getActivity(), "This hymn has been added before", Toast.LENGTH_SHORT).show();
            }
        });

        rootView.findViewById(R.id.favr).setOnLongClickListener(v -> {
            startActivity(new Intent(getActivity(), News.class));
            return true;
        });

        rootView.findViewById(R.id.playb).setOnClickListener(v -> {
            rootView.findViewById(R.id.playb).setVisibility(View.GONE);
            rootView.findViewById(R.id.pauseb).setVisibility(View.VISIBLE);
            // Strips markings such as cr, mp, mf, f, pp, ff, di and un, together with the spaces
            // around them, before speaking. For example, "sing  mf loud" loses "  mf" and becomes
            // "sing loud". The replacements run in the order written, so the double-space forms
            // are removed before the single-space ones.
            String oj = txt2.getText().toString().replace(" cr ", "")
                    .replace("  mp ", "").replace("mp  ", "").replace(" mp ", "")
                    .replace("cr ", "")
                    .replace("  mf", "").replace("mf  ", "").replace(" mf ", "")
                    .replace("  f", "").replace("f  ", "").replace(" f ", "")
                    .replace("  pp", "").replace("pp  ", "").replace(" pp ", "")
                    .replace("  ff", "").replace("ff  ", "").replace(" ff ", "")
                    .replace("  di", "").replace("di  ", "").replace(" di ", "")
                    .replace("  un", "").replace("un  ", "").replace(" un ", "");
            optionalAudio(oj);
        });
        // The buttons swap back every time, but the engine is stopped only while it is actually
        // speaking.
        rootView.findViewById(R.id.pauseb).setOnClickListener(v -> {
            rootView.findViewById(R.id.playb).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.pauseb).setVisibility(View.GONE);
            if (speech != null && speech.isSpeaking()) {
                speech.stop();
            }
        });
        // Decides which way to toggle by whether the label contains "More". txt and txt2 hold the
        // same text after dailyHymn, so only their visibility changes.
        view_all.setOnClickListener(v -> {
            if (view_all.getText().toString().contains("More")) {
                view_all.setText("See Less...");
                txt.setVisibility(View.GONE);
                txt2.setVisibility(View.VISIBLE);
            } else {
                view_all.setText("See More...");
                txt.setVisibility(View.VISIBLE);
                txt2.setVisibility(View.GONE);
            }
        });
        rootView.findViewById(R.id.buttonShare).setOnClickListener(v -> {
            // The shared text is the full hymn from txt2 plus a fixed footer, sent as plain text
            // through the system chooser.
            String textToSend = txt2.getText().toString() + "\n\n" + "SharedFrom : CAC Mobile";
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, textToSend);
            startActivity(Intent.createChooser(intent, "Share this Hymn via..."));
        });

        return rootView;
    }

    // Load user image once and cache it
    private void loadUserInfo(String userId) {
        // Use cached URL if available
        if (cachedUserImageURL != null) {
            setUserImage(cachedUserImageURL);
            return;
        }
        
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference("Users_Chat").child(userId);
        // keepSynced keeps a local copy of this node, so later reads can be answered from the
        // local cache.
        ref.keepSynced(true);
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                String str2 = "" + dataSnapshot.child("imageURL2").getValue(String.class);
                cachedUserImageURL = str2;  // Cache for future use
                setUserImage(str2);
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) { }
        });
    }
    
    private void setUserImage(String imageURL) {
        // Skipped while the fragment is detached, because Glide.with needs the activity. The value
        // "default" loads the bundled user photo; any other value is loaded as a URL. Both are
        // resized to 300 by 100 and cached on disk.
        if (imageURL != null && getActivity() != null) {
            if (imageURL.contentEquals("default")) {
                Glide.with(getActivity())
                        .load(R.drawable.userphoto)
                        .override(300, 100)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .fitCenter()
                        .into(authorImg);
            } else {
                Glide.with(getActivity())
                        .load(imageURL)
                        .override(300, 100)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .fitCenter()
                        .into(authorImg);
            }
        }
    }

    /**
     * Picks a random entry from the string array, so each call to onActivityCreated may show a
     * different hymn. An empty array would make nextInt throw.
     */
    private void dailyHymn() {
        String[] hymnTitles = getResources().getStringArray(R.array.colorList);
        
        // Pick a random hymn title from the array
        Random rand = new Random();
        int randomIndex = rand.nextInt(hymnTitles.length);
        String selectedHymnTitle = hymnTitles[randomIndex];
        
        try {
            // Removes leading zeros to build the asset name. "Hymn 007" matches "Hymn 00" and
            // becomes "Hymn 7.txt". "Hymn 045" misses that pattern, matches "Hymn 0" and becomes
            // "Hymn 45.txt". "Hymn 120" is left unchanged. Running the longer pattern first
            // matters: the other order would turn "Hymn 007" into "Hymn 07".
            String hymnNum = selectedHymnTitle.replace("Hymn 00", "Hymn ").replace("Hymn 0", "Hymn ");
            String hymnFileName = hymnNum + ".txt";
            output = LoadFile(hymnFileName, false);
            // The displayed text is the title, a blank line, and then the file body with the
            // marking tokens removed.
            modified = selectedHymnTitle + "\n\n" + output
                    .replace(" cr ", "").replace("cr ", "").replace(" cr ", "")
                    .replace("  mp ", "").replace("mp  ", "").replace(" mp ", "")
                    .replace("  mf", "").replace("mf  ", "").replace(" mf ", "")
                    .replace("  f", "").replace("f  ", "").replace(" f ", "")
                    .replace("  pp", "").replace("pp  ", "").replace(" pp ", "")
                    .replace("  ff", "").replace("ff  ", "").replace(" ff ", "")
                    .replace("  di", "").replace("di  ", "").replace(" di ", "")
                    .replace("  un", "").replace("un  ", "").replace(" un ", "");
            txt.setText(modified);
            txt2.setText(modified);
            tr.setText(selectedHymnTitle);
        } catch (IOException e) {
        }
    }

    /**
     * Opens another installed app's launcher activity by explicit component, in a new task with
     * CLEAR_TOP. If that app is absent, a toast is shown followed by the store dialog.
     */
    private void pastBooklets() {
        String packageName = "com.oritstudios.cacgo";
        Intent launchIntentm = new Intent(Intent.ACTION_MAIN);
        try {
            launchIntentm.addCategory(Intent.CATEGORY_LAUNCHER);
            launchIntentm.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launchIntentm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchIntentm.setComponent(new ComponentName(packageName, "com.oritstudios.cacgo.ui.splash.SplashScreenActivity"));
            getActivity().startActivity(launchIntentm);
        } catch (Exception ee) {
            // Matches on the exception's text, compared case-insensitively, rather than on its
            // type. Any other exception is dropped without feedback.
            if (ee.toString().toLowerCase().contains("ActivityNotFound".toLowerCase())) {
                Toast.makeText(getActivity(), "Please ensure that you have the CAC Social App installed, then check your internet connection", Toast.LENGTH_SHORT).show();
                goDownload(getActivity(), packageName);
            }
        }
    }

    /**
     * The first call creates the engine asynchronously. Its init callback runs only on SUCCESS and
     * then sets pitch, rate and US English before speaking the text captured by the lambda. Later
     * calls speak straight away on the existing engine.
     */
    private void optionalAudio(String mtxt) {
        if (speech == null) {
            speech = new TextToSpeech(getActivity(), status -> {
                if (status == TextToSpeech.SUCCESS) {
                    speech.setPitch((float) pitch);
                    speech.setSpeechRate((float) speed);
                    speech.setLanguage(Locale.US);
                    speakText(mtxt);
                }
            });
        } else {
            speakText(mtxt);
        }
    }

    private void speakText(String str_) {

        // Null or empty text is replaced by a fixed apology message. Other text gets a spoken
        // introduction added in front of it.
        if (str_ == null || str_.equals("")) {
            playNextChunk("Sorry, there is no hymn available yet to be read! Check back later... Thank you!");
        } else {
            String toSpeak = "Here is one of the hymns for today," + str_;
            if (speech.isSpeaking()) {
                speech.stop();
            }
            playNextChunk(toSpeak);
        }
    }

    /**
     * Picks the speak overload by SDK level, with Lollipop being API 21. The deprecated map-based
     * form is used only below that level.
     */
    private void playNextChunk(String str) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            ttsGreater21(str);
        else
            ttsUnder20(str);
    }

    @SuppressWarnings("deprecation")
    private void ttsUnder20(String text) {
        HashMap<String, String> map = new HashMap<>();
        map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
        // QUEUE_FLUSH drops anything still queued, so a new hymn replaces the one being read.
        speech.speak(text, TextToSpeech.QUEUE_FLUSH, map);
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private void ttsGreater21(String text) {
        // Uses the fragment's hashCode, turned into a String, as the utterance id for this
        // request.
        String utteranceId = this.hashCode() + "";
        Bundle params = new Bundle();
        params.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "");
        speech.speak(text, TextToSpeech.QUEUE_FLUSH, params, utteranceId);
    }

    /**
     * With isFfile true, the method resolves a raw resource by name in a fixed package. With
     * false, it opens the named asset, and a missing asset throws IOException to the caller. The
     * stream is read into a buffer sized by available(), copied into a ByteArrayOutputStream and
     * decoded with the platform default charset.
     */
    public String LoadFile(String fileName, boolean isFfile) throws IOException {
        InputStream is = null;
        if (isFfile) {
            int resID = resources.getIdentifier("fortyonepost.com.lfas" + ":raw/" + fileName, null, null);
            is = resources.openRawResource(resID);
        } else {
            is = resources.getAssets().open(fileName);
        }
        int size = is.available();

        // Read the entire asset into a local byte buffer.
        byte[] buffer = new byte[size];
        is.read(buffer);

        // Convert the buffer into a string.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(buffer);
        baos.close();
        is.close();

        return baos.toString();
    }

    // Load the latest posts once with a single-value listener
    private void loadPosts() {
        // Repeats the caller's check, so a direct call after a successful load is also a no-op.
        if (postsLoaded) return;  // Skip if already loaded
        
        postRecyclerView.setHasFixedSize(false);

        // Uses three columns with reversed layout, and onDataChange later sets the view direction
        // to RTL. The 27-post limit fills nine rows of three.
        gridLayout = new GridLayoutManager(getActivity(), 3);
        gridLayout.setReverseLayout(true);
        postRecyclerView.setLayoutManager(gridLayout);
        postRecyclerView.setItemAnimator(new DefaultItemAnimator());
        
        // Remove old listener before creating new one
        if (childEventListener != null && recentPosts != null) {
            recentPosts.removeEventListener(childEventListener);
        }
        
        recentPosts = databaseReference.child("Posts").orderByKey().limitToLast(27);
        recentPosts.keepSynced(true);
        
        recentPosts.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Each successful read builds a new list and a new adapter, rather than updating
                // the existing ones.
                postList = new ArrayList<>();
                for (DataSnapshot snpst : dataSnapshot.getChildren()) {
                    Post post = snpst.getValue(Post.class);
                    postList.add(post);
                }
                postAdapter = new PostAdapter(getActivity(), postList);
                postRecyclerView.setAdapter(postAdapter);
                postRecyclerView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                postsLoaded = true;  // Mark as loaded
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) { }
        });
    }

    // Load the video notifications once with a single-value listener
    private void initNotifyRecyclerView() {
        // Lays out a vertical list in reverse with stackFromEnd. Fixed size is allowed because the
        // list's own size does not depend on its adapter contents.
        if (notificationsLoaded) return;  // Skip if already loaded
        
        recyclerNotify.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true);
        layoutManager.setStackFromEnd(true);
        recyclerNotify.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recyclerNotify.getItemAnimator()).setSupportsChangeAnimations(false);
        
        // limitToFirst(100) takes the first 100 children in the node's default key order.
        vid_reference = databaseReference.child("Videos").limitToFirst(100);
        vid_reference.keepSynced(true);
        
        vid_reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                modalClassList = new ArrayList<>();
                for (DataSnapshot snpst : dataSnapshot.getChildren()) {
                    Post post = snpst.getValue(Post.class);
                    modalClassList.add(post);
                }
                notifyAdapter = new NotificationAdapter(getActivity(), modalClassList);
                recyclerNotify.setAdapter(notifyAdapter);
                notificationsLoaded = true;  // Mark as loaded
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) { }
        });
    }

    /**
     * Opens the main activity of another package by explicit component and passes a "notifier"
     * extra. Only a failure whose text names ActivityNotFound leads to the store dialog; any other
     * exception is dropped.
     */
    private void launchSocial() {
        String packageName = "com.cytalio.cacsocial";
        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
        try {
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchIntent.putExtra("notifier", "is_cacmobile");
            launchIntent.setComponent(new ComponentName(packageName, "com.cytalio.cacsocial.main.main.MainActivity"));
            getActivity().startActivity(launchIntent);
        } catch (Exception e) {
            if (e.toString().toLowerCase().contains("ActivityNotFound".toLowerCase())) {
                goDownload(getActivity(), packageName);
            }
        }
    }

    /**
     * The cast requires the host activity to be MainActivity, and any other host throws
     * ClassCastException. Ten cards are added, each tagged with the current formatted date.
     */
    private void loadBooklets() {
        String cthisMonth = CardItem2.getCurrentDateFormatted();
        CardItem2.getYear();

        mCardAdapter = new CardPagerAdapterMain(((MainActivity) getActivity()));

        mCardAdapter.addCardItem(new CardItem2(R.string.title_1hm, R.string.text_1, R.drawable.photo1), cthisMonth);
        mCardAdapter.addCardItem(new CardItem2(R.string.title_2hm, R.string.text_2, R.drawable.photo2), cthisMonth);
        mCardAdapter.addCardItem(new CardItem2(R.string.title_3hm, R.string.text_3, R.drawable.hydee_swiss), cthisMonth);
        mCardAdapter.addCardItem(new CardItem2(R.string.title_4hm, R.string.text_4, R.drawable.photo5), cthisMonth);
        mCardAdapter.addCardItem(new CardItem2(R.string.title_8hm, R.string.text_8, R.drawable.photo4), cthisMonth);
        mCardAdapter.addCardItem(new CardItem2(R.string.title_8bhm, R.string.text_8b, R.mipmap.nav1), cthisMonth);
        mCardAdapter.addCardItem(new CardItem2(R.string.title_5hm, R.string.text_5, R.drawable.photo2), cthisMonth);
        mCardAdapter.addCardItem(new CardItem2(R.string.title_6hm, R.string.text_6, R.drawable.photo4), cthisMonth);
        mCardAdapter.addCardItem(new CardItem2(R.string.title_7hm, R.string.text_7, R.mipmap.nav1), cthisMonth);
        mCardAdapter.addCardItem(new CardItem2(R.string.title_7ahm, R.string.text_7a, R.drawable.photo5), cthisMonth);

        // The margin passed here is 8 dp converted to pixels with the current density.
        mFragmentCardAdapter = new CardFragmentPagerAdapter(getActivity().getSupportFragmentManager(),
                dpToPixels(8, getActivity()));

        mCardShadowTransformer = new ShadowTransformer(mViewPager2, mCardAdapter);
        mFragmentCardShadowTransformer = new ShadowTransformer(mViewPager2, mFragmentCardAdapter);

        // Only the card adapter and its transformer are attached to the pager.
        mViewPager2.setAdapter(mCardAdapter);
        mViewPager2.setPageTransformer(false, mCardShadowTransformer);
        // Keeps three pages on each side of the current one alive, so the scaling transformer can
        // draw its neighbours.
        mViewPager2.setOffscreenPageLimit(3);

        mCardShadowTransformer.enableScaling(true);
        mFragmentCardShadowTransformer.enableScaling(true);
    }


    public void goDownload(Context context, String packageName) {
        new AlertDialog.Builder(context)
                .setMessage("You can download from the Android PlayStore")
                .setCancelable(false)
                .setPositiveButton("Download", (dialog, id) -> {
                    try {
                        Intent intent = rateIntentForUrl("market://details", packageName);
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Intent intent = rateIntentForUrl("https://play.google.com/store/apps/details", packageName);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("No", null)
                .create()
                .show();
    }

    private Intent rateIntentForUrl(String url, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, packageName)));
        // These flags open the store in its own document task and keep it out of this app's back
        // stack.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        intent.addFlags(flags);
        return intent;
    }

    @Override
    public void onStart() {
        // Runs every time the fragment becomes visible. The load flags and the cached image URL
        // stop repeated visits from re-reading Firebase. While offline or signed out nothing is
        // loaded, and the next onStart tries again.
        super.onStart();
        
        // Only load data when online and signed in
        if (isOnline(getActivity())) {
            FirebaseUser currentUser = mAuth.getCurrentUser();
            if (currentUser != null) {
                // Load user info (cached after first call)
                loadUserInfo(currentUser.getUid());
                
                // Load posts only once
                if (!postsLoaded) {
                    loadPosts();
                }
                initNotifyRecyclerView();
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private boolean isOnline(Context fi) {
        // Returns true only when an active network exists and is connected or connecting. A null
        // active network gives false.
        ConnectivityManager cm = (ConnectivityManager) fi.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }

    /**
     * Formats today's date in English and checks it for "Jan". In January it shows a notice dialog
     * instead of launching; in any other month it calls launchSocial.
     */
    private void check4Social() {
        Calendar cc = Calendar.getInstance();
        String time = new SimpleDateFormat("dd-MMM-yyyy  hh:mm a", Locale.ENGLISH).format(cc.getTime());
        if (time.contains("Jan")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            Spannable WordtoSpan = new SpannableString("This a different app different from CAC Mobile and with an individual ownership!\n\nOne Fold, One Shepherd!");
            builder.setTitle("Out Soon! (Feb)");
            builder.setMessage(WordtoSpan);
            builder.setPositiveButton("Ok Great!", (dia, id) -> dia.cancel());
            builder.create().show();
        } else {
            launchSocial();
        }
    }

    private void showNoNetworkDialog() {
        // Uses the framework AlertDialog builder, so it needs getActivity to be non-null when
        // onCreateView calls it.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        Spannable WordtoSpan = new SpannableString("No network connection.!\nPlease turn on internet data, so you can see recent data/feeds.");
        builder.setTitle("Nothing to show!");
        builder.setMessage(WordtoSpan);
        builder.setPositiveButton("Ok", (dia, id) -> dia.cancel());
        builder.create().show();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops speech when the fragment leaves the foreground but keeps the engine, so the next
        // play skips initialisation.
        if (speech != null) {
            speech.stop();
        }
    }

    @Override
    public void onDestroy() {
        // Release text-to-speech and Firebase listeners
        if (speech != null) {
            speech.stop();
            speech.shutdown();
            speech = null;
        }
        // Detaches the child listener from the posts query only when both are set.
        if (childEventListener != null && recentPosts != null) {
            recentPosts.removeEventListener(childEventListener);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
