/*
 * Shows one hymn's lyrics and heading, taken from the "yoruba" intent extra, reading the lyrics
 * from an asset file and playing audio from a raw resource whose name is derived from the same
 * title. onCreate wires every control: the play and pause floating buttons swap visibility around
 * hymnPlayer, the search field can load a different hymn, and two option dialogs offer
 * favouriting, sharing and error reports. autoComplete and srch refer to the same R.id.search
 * view, and any text in it takes precedence over the intent title when playing audio or switching
 * language. Six radio groups restyle the text, background and full-screen state through
 * onCheckedChanged. A right swipe or the version button opens Hymn1 with the title at the same
 * index of a paired array, and back presses pass through an interstitial ad before the base back
 * handling runs.
 */
package com.cytalio.cacmobileapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.SpannableString;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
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
import com.navdrawer.SimpleSideDrawer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class Hymn4 extends AppCompatActivity implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Second player, created from the same fixed track in onCreate and released in onDestroy.
     */
    MediaPlayer ply;
    MediaPlayer sel;
    String[] s;
    final Context context = this;
    FloatingActionButton floatingActionButton1;
    FloatingActionButton floatingActionButton2;
    FloatingActionButton floatingActionButton3;
    RadioButton ritalics;
    RadioButton rnorm;
    RadioButton rbold;
    RadioButton rsan;
    RadioButton rserif;
    RadioButton rmono;
    RadioButton r100;
    RadioButton r75;
    RadioButton r50;
    RadioButton r25;
    RadioButton rplain;
    RadioButton rwhite;
    RadioButton rgold;
    RadioButton rwood;
    RadioButton rpink;
    RadioButton rpurple;
    RadioButton rheaven;
    RadioButton rorange;
    RadioButton ryellow;
    RadioButton rcyan;
    RadioButton rgreen;
    RadioButton rdark;
    RadioButton rblack;
    /**
     * Player behind the play and pause buttons. It starts on a fixed track so that pause, stop and
     * release always have an object to act on. Each successful play swaps in a new player and
     * releases the old one.
     */
    MediaPlayer hymnPlayer;

    String labels = "caption";
    String text = "";
    /**
     * Heading view. Its text is the name saved as a favourite and heads shared text and report
     * subjects. onItemClick rewrites it when a suggestion is picked.
     */
    TextView txt2;
    int j = 0;
    RadioGroup fs;
    RadioGroup cw;
    RadioGroup cfst;
    RadioGroup cfs;
    RadioGroup cfc;
    RadioGroup ctf;
    RadioButton rwo1;
    RadioButton rwo2;
    RadioButton rwit;
    /**
     * Lyrics text last read by LoadFile, from onCreate or from onItemClick.
     */
    private String outputa;
    private Resources resources;
    private ArrayList<Object> childItems = new ArrayList<>();
    /**
     * Zero until the first favourite save. After that it holds the id that repo.insert returned,
     * so later saves from the favourite button or from either option dialog update that record
     * instead of inserting another.
     */
    private int _Student_Id = 0;
    /**
     * Null while no interstitial is ready, and cleared as soon as one is shown. showInterstitial
     * reads it to choose between showing the ad and a plain back press.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Assigned in onCreate just after the first interstitial load is requested. The load callback
     * reads this field only when it fires, and by then the field has been set.
     */
    private FullScreenContentCallback mFullScreenCallback;
    private AdView mAdView;
    public final static String EXTRA_MESSAGE = "com.id.ccchpad.MESSAGE";
    private AutoCompleteTextView autoComplete;
    /**
     * Looked up again by several handlers. It is the same R.id.search view as autoComplete, so its
     * text is the search text those handlers check.
     */
    private AutoCompleteTextView srch;
    private ArrayAdapter<String> adapter;
    FloatingActionMenu matDes;
    /**
     * Left drawer built in onCreate over R.layout.gpqy and toggled by the pers menu item.
     */
    SimpleSideDrawer slide1;
    SimpleSideDrawer slide_me;


    @Override

    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // Creates a folder on external storage. mkdirs returns false when the folder exists or
        // can't be made, and that result is not checked.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/CAC MobileHymns");
        dir.mkdirs();
        // Hymn title passed in by the caller. It is shown as the heading and names the lyrics
        // asset, and it names the audio resource while the search field is empty. The asset lookup
        // below calls replace on it, so the extra must be present.
        String an = getIntent().getStringExtra("yoruba");
        setContentView(R.layout.hymn1);

        // Starts the ads SDK with an empty completion listener. The banner and interstitial loads
        // below are issued without waiting for it to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        mAdView = (AdView) findViewById(R.id.adView);
        final AdRequest adRequest2 = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest2);
        // Requests the first interstitial with the ad unit id from Cons. On success the ad is
        // stored and given mFullScreenCallback. On failure the field stays null, so a back press
        // simply runs the default handling, and a long toast asks the user to turn on data.
        InterstitialAd.load(this, Cons.interstitialAdId, adRequest2, new
                InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(mFullScreenCallback);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                        String error =
                                String.format("domain: %s, code: %d, message: %s",
                                        loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                        Toast.makeText(Hymn4.this, "Turn On internet data for best performance. Thanks", Toast.LENGTH_LONG).show();
                    }
                });

        // Handles the lifecycle of a shown interstitial. Showing the ad clears mInterstitialAd and
        // requests a fresh one. The reload finishing and the user dismissing the ad both call
        // Hymn4.super.onBackPressed, which goes straight to the framework back handling rather
        // than this class's override, so no second ad is shown from these paths.
        mFullScreenCallback = new FullScreenContentCallback() {


                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                }


                @Override
                public void onAdShowedFullScreenContent() {
                    // Clearing the field at once means a back press while this ad is on screen
                    // falls through to the plain back handling in showInterstitial.
                    mInterstitialAd = null;
                    Toast.makeText(Hymn4.this, "The ad was shown.", Toast.LENGTH_LONG).show();
                    InterstitialAd.load(Hymn4.this, Cons.interstitialAdId, adRequest2,
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    mInterstitialAd = interstitialAd;
                                    // When the replacement ad has loaded, the base back handling
                                    // runs. That new ad stays in mInterstitialAd for any later
                                    // back press.
                                    Hymn4.super.onBackPressed();
                                }

                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    // If the reload fails the field stays null, and the next back
                                    // press needs no ad.
                                    mInterstitialAd = null;
                                    String error =
                                            String.format("domain: %s, code: %d, message: %s",
                                                    loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                                    Toast.makeText(Hymn4.this, "Turn On internet data for best performance. Thanks", Toast.LENGTH_LONG).show();
                                }
                            });
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Dismissal also goes straight to the base back handling, skipping
                    // onBackPressed here so no further ad is requested.
                    Hymn4.super.onBackPressed();
                }
        };

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }
        });


        findViewById(R.id.download).setVisibility(View.GONE);

        // ###########################################################SWIPE ACTION START################################
        gestureDetector = new GestureDetector(new SwipeGestureDetector());

        // ###########################################################SWIPE ACTION END################################

        final Button ver = (Button) findViewById(R.id.ver);
        ver.setText("YR / EN");

        matDes = (FloatingActionMenu) findViewById(R.id.material_design_android_floating_action_menu);

        // Default track, created up front so hymnPlayer is never null before the first play.
        hymnPlayer = MediaPlayer.create(this, R.raw.hymn_100___king_of_glory_king_of_peace);


        floatingActionButton1 = (FloatingActionButton) findViewById(R.id.playb);
        floatingActionButton2 = (FloatingActionButton) findViewById(R.id.playb2);
        floatingActionButton3 = (FloatingActionButton) findViewById(R.id.material_design_floating_action_menu_item1);

        matDes.setMenuButtonLabelText("\u00c0koj\u00f3 A\u015f\u00e0yan");
        floatingActionButton1.setLabelText("K\u00f3 Or\u00edn");
        floatingActionButton2.setLabelText("P\u00e1 Or\u00edn");
        floatingActionButton3.setLabelText("A\u015f\u00e0yan fun Awe Or\u00edn");

        // The action bar title is rendered from a small HTML fragment so its colour and size can
        // be set inline.
        getSupportActionBar().setTitle(Html.fromHtml("<small><font color='#ffffff'>Oj\u00fa \u00e1we Or\u00edn GHB</font></small>"));
        Animation myFadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
        Animation myFadeInA = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);

        // R.array.colorListy feeds the search suggestions. The same array is paired by index with
        // R.array.colorList when switching language, so the search text has to match one of its
        // entries exactly for that lookup to succeed.
        String[] colors = getResources().getStringArray(R.array.colorListy);
        adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, colors);

        autoComplete = (AutoCompleteTextView) findViewById(R.id.search);
        autoComplete.setAdapter(adapter);
        // Suggestions appear after a single typed character.
        autoComplete.setThreshold(1);
        autoComplete.setCompletionHint("\u00c9 t\u00fan l\u00e8 w\u00e1 \u00e9s\u00e9 k\u00ednn\u00ed or\u00edn n\u00edb\u00ed");
        autoComplete.setDropDownBackgroundResource(android.R.drawable.dialog_holo_light_frame);


        // Set item click listener
        autoComplete.setOnItemClickListener(this);

        // Play button. It swaps to the pause button, then builds a raw-resource name from the
        // search text if there is any, otherwise from the intent title. The name is lowercased,
        // spaces and hyphens become underscores, and apostrophes and commas are removed. For
        // example "Hymn 100 - King of Glory, King of Peace" becomes
        // hymn_100___king_of_glory_king_of_peace, the name of the default track.
        floatingActionButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                floatingActionButton1.setVisibility(View.GONE);
                floatingActionButton2.setVisibility(View.VISIBLE);
                Intent intent = getIntent();
                String an = intent.getStringExtra("yoruba");
                srch = (AutoCompleteTextView) findViewById(R.id.search);
                String search = srch.getText().toString();

                if (search.contentEquals("")) {

                    final String lowerString = an.toLowerCase();
                    final String pf = lowerString.replace("Orin 00", "Orin ");
                    final String pff = pf.replace("Orin 0", "Orin ");
                    final String pr = pff.replace(" ", "_").replace("-", "_").replace("'", "").replace(",", "");

                    // The new player is started before the old one is released. So if the lookup,
                    // the creation or the start throws, hymnPlayer keeps the previous player and
                    // NotExist1 reports the missing audio and restores the play button.
                    // getIdentifier gives 0 for an unknown name, and the failure that follows also
                    // ends in this catch.
                    try {
                        int resourceId = getResources().getIdentifier(pr, "raw", getPackageName());
                        MediaPlayer created = MediaPlayer.create(Hymn4.this, resourceId);
                        created.start();
                        hymnPlayer.release();
                        hymnPlayer = created;

                    } catch (Exception e) {

                        NotExist1();

                    }
                } else {

                    // Same name derivation as above, applied to the typed or picked search text.
                    final String lowerString = search.toLowerCase();
                    final String pf = lowerString.replace("Orin 00", "Orin ");
                    final String pff = pf.replace("Orin 0", "Orin ");
                    final String pr = pff.replace(" ", "_").replace("-", "_").replace("'", "").replace(",", "");


                    try {

                        int resourceId = getResources().getIdentifier(pr, "raw", getPackageName());
                        MediaPlayer created = MediaPlayer.create(Hymn4.this,
                                resourceId);
                        created.start();
                        hymnPlayer.release();
                        hymnPlayer = created;

                    } catch (Exception e) {

                        NotExist1();
                    }
                }

            }
        });


        // Favourite button. It stores the current heading with a timestamp. The first save inserts
        // and keeps the returned id, and later saves update that record. Item 1 of both option
        // dialogs runs the same steps on the same _Student_Id.
        this.findViewById(R.id.favr).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Calendar c = Calendar.getInstance();
                // The pattern gives a two-digit day, an English month abbreviation and a
                // four-digit year, then two spaces and a 12-hour time with an AM/PM marker.
                // Locale.ENGLISH keeps the month and marker in English whatever the device
                // language.
                SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy  hh:mm a", Locale.ENGLISH);
                String formattedDate = df.format(c.getTime());

                StudentRepoN repo = new StudentRepoN(Hymn4.this);
                Student student = new Student();

                // The record's fields are reused: age holds the timestamp, email a fixed marker
                // and name the heading text.
                student.age = formattedDate;
                student.email = "its a hymn";
                student.name = txt2.getText().toString();
                // The current id goes into the record so that update can find the row written by
                // the earlier insert.
                student.student_ID = _Student_Id;

                if (_Student_Id == 0) {

                    _Student_Id = repo.insert(student);
                    Toast.makeText(Hymn4.this, "A ti \u1e63afikun orin si 'ra ayanf\u1eb9 orin", Toast.LENGTH_SHORT).show();


                } else {

                    repo.update(student);
                    Toast.makeText(Hymn4.this, "\nA ti fi orin yii kun \u1e63aaju", Toast.LENGTH_SHORT).show();


                }
            }
        });

        // Builds the left drawer over R.layout.gpqy. The pers menu item opens and closes it.
        this.slide1 = new SimpleSideDrawer(this);
        this.slide1.setLeftBehindContentView(R.layout.gpqy);


        // ########################################################UI ACTION START################################################

        cw = (RadioGroup) findViewById(R.id.cw);
        cfst = (RadioGroup) findViewById(R.id.cfst);
        cfs = (RadioGroup) findViewById(R.id.cfs);
        cfc = (RadioGroup) findViewById(R.id.cfc);
        ctf = (RadioGroup) findViewById(R.id.ctf);
        fs = (RadioGroup) findViewById(R.id.fs);


        //##########################################################UI ACTION END##################################################

//RADIO BUTTON
        cw.setOnCheckedChangeListener(this);
        // All six style groups share onCheckedChanged, which tells them apart by group id.
        cfst.setOnCheckedChangeListener(this);
        cfs.setOnCheckedChangeListener(this);
        cfc.setOnCheckedChangeListener(this);
        ctf.setOnCheckedChangeListener(this);
        fs.setOnCheckedChangeListener(this);

        Intent intent = getIntent();
        String orr = intent.getStringExtra("yoruba");
        srch = (AutoCompleteTextView) findViewById(R.id.search);
        String nun = srch.getText().toString();

        Animation myFadeInAnimation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top);
        ply = MediaPlayer.create(Hymn4.this, R.raw.hymn_100___king_of_glory_king_of_peace);

        TextView txt = (TextView) findViewById(R.id.loadi);
        // Tapping the lyrics leaves full screen, and tapping ver switches to the paired title.
        // Both are handled in onClick.
        txt.setOnClickListener(this);
        ver.setOnClickListener(this);

        txt2 = (TextView) findViewById(R.id.hymny);
        txt2.setText(an);
        txt2.startAnimation(myFadeInAnimation);
        // LoadFile reads through this field, so it must be set before the first LoadFile call
        // below.
        resources = getResources();

        // The asset name is the title with one or two leading zeros after "Orin " dropped, plus
        // .txt. For example "Orin 007 X" becomes "Orin 7 X.txt" and "Orin 045 X" becomes "Orin 45
        // X.txt". The 00 replacement has to run first, or "Orin 007" would become "Orin 07". A
        // missing asset leaves the lyrics view empty and shows a toast.
        try {
            String pf = an.replace("Orin 00", "Orin ");
            final String pff = pf.replace("Orin 0", "Orin ") + (".txt");
            outputa = LoadFile(pff, false);
            txt.setText(outputa);
            txt2.setText(an);
        } catch (IOException e) {
            Toast.makeText(this, "File: not found!", Toast.LENGTH_LONG).show();
        }


        // #########################LONGCLICK FUnction START###############################

        txt.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {


                // Six actions, chosen by index in the dialog below. Items 0 and 2 show notice
                // dialogs, 1 saves a favourite, 3 shares through a chooser, and 4 shares straight
                // to a matching app. Any other index, which here is 5, opens the error report
                // form. The third floating button's handler repeats this list and code, so both
                // must change together.
                CharSequence colors[] = new CharSequence[]{"Tetisi lyriki Orin", "Safikun orin si 'ra Ayanfe orin", "Fi Orin yi se orin-Olupe", "P\u00edn Orin r\u00e1n\u015be nipase...", "P\u00edn Orin r\u00e1n\u015be si awon Ore lori FB", "Ipe akiyesi asise ninu Orin yi"};

                AlertDialog.Builder builder = new AlertDialog.Builder(Hymn4.this);
                builder.setTitle("Afikun...");

                builder.setIcon(R.drawable.ic_assignmenti);

                builder.setItems(colors, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(Hymn4.this);

                            builder.setTitle("Asayan gbolohun inu Orin !");
                            builder.setMessage("Ninu eya tuntun Apulikesonu yi ti nbo ni ao ti gba yin laye lati le gbo o! Ese");

                            builder.setIcon(R.drawable.ic_artisti);
                            // Not cancelable, so only the neutral button closes it.
                            builder.setCancelable(false);

                            builder.setNeutralButton("O Daa", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {


                                    dialog.cancel();
                                }
                            });
                            android.app.AlertDialog alert10 = builder.create();
                            alert10.show();

                        } else if (which == 1) {


                            Calendar c = Calendar.getInstance();
                            SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy  hh:mm a", Locale.ENGLISH);
                            String formattedDate = df.format(c.getTime());

                            StudentRepoN repo = new StudentRepoN(Hymn4.this);
                            Student student = new Student();

                            student.age = formattedDate;
                            student.email = "its a hymn";
                            // The heading view's current text is used, so a hymn loaded from
                            // search is saved under its own title.
                            student.name = txt2.getText().toString();
                            student.student_ID = _Student_Id;

                            // Shares the id with the favourite button, so saving from either place
                            // after the first insert updates that record.
                            if (_Student_Id == 0) {

                                _Student_Id = repo.insert(student);
                                Toast.makeText(Hymn4.this, "A ti \u1e63afikun orin si 'ra ayanf\u1eb9 orin", Toast.LENGTH_SHORT).show();


                            } else {

                                repo.update(student);
                                Toast.makeText(Hymn4.this, "\nA ti fi orin yii kun \u1e63aaju", Toast.LENGTH_SHORT).show();


                            }


                        } else if (which == 2) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(Hymn4.this);

                            builder.setTitle("Sise Alabapin ohun-orin Olupe !");
                            builder.setMessage("Ninu eya tuntun Appulikasonu yi ti nbo ni ao ti gba yin laye lati le se e! Ese.");

                            builder.setIcon(R.drawable.ic_artisti);
                            builder.setCancelable(false);

                            builder.setNeutralButton("O Daa", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {


                                    dialog.cancel();
                                }
                            });
                            android.app.AlertDialog alert10 = builder.create();
                            alert10.show();

                        } else if (which == 3) {

                            // The shared text is the heading, a blank line, the lyrics, a blank
                            // line and then a fixed sign-off.
                            String shareBody = txt2.getText().toString() + "\n\n" + txt.getText().toString() + "\n\nA F\u00edr\u00e1n\u015be lati : CAC Mobile";

                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            // The chooser lets the user pick any app that accepts plain text.
                            startActivity(Intent.createChooser(shareIntent, "\u00edn Orin r\u00e1n\u015be nipase"));

                        } else if (which == 4) {

                            // Send to Facebook directly
                            String shareBody = txt2.getText().toString() + "\n\n" + txt.getText().toString() + "\n\nA F\u00edr\u00e1n\u015be lati : CAC Mobile";


                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

                            //Loop through all the packages that contains Facebook found in the current device
                            PackageManager packManager = getPackageManager();
                            // Lists the activities that accept this plain-text send and launches
                            // the first whose class name contains "facebook". It targets that app
                            // as an explicit component in a new task. If no name matches, nothing
                            // opens and no message is shown.
                            List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(shareIntent, 0);
                            for (ResolveInfo resolveInfo : resolvedInfoList) {
                                if (resolveInfo.activityInfo.name.contains("facebook")) {
                                    ActivityInfo activity = resolveInfo.activityInfo;
                                    ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                                    shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                    shareIntent.setComponent(name);
                                    startActivity(shareIntent);
                                    break;
                                }
                            }

                        } else {


                            // Report form. The heading line names the hymn, and the verifier
                            // button checks the description before asking for confirmation.
                            final Dialog dialogg = new Dialog(Hymn4.this);
                            dialogg.setContentView(R.layout.dialogg);
                            dialogg.setTitle("Secured!");

                            TextView title = (TextView) dialogg.findViewById(R.id.gang);
                            String jinq = " Akiyesii asise ninu " + txt2.getText().toString();
                            title.setText(jinq);

                            final EditText letsee = (EditText) dialogg.findViewById(R.id.admin);
                            letsee.setHint("Salaye ni ranpe asise ti o ri ninu Orin yi...*");


                            FloatingActionButton button = (FloatingActionButton) dialogg.findViewById(R.id.verifier);
                            button.setOnClickListener(new View.OnClickListener() {

                                public void onClick(View v) {

                                    final String checkers = letsee.getText().toString();
                                    // An empty description is refused with a toast. Text made only
                                    // of spaces passes the check.
                                    if (checkers.contentEquals("")) {

                                        Toast toastr = Toast.makeText(getApplicationContext(), "Aayee ikosesi sofo ! jowo ko nkan sibe!!", Toast.LENGTH_LONG);
                                        toastr.show();

                                    } else {

                                        AlertDialog.Builder builder = new AlertDialog.Builder(Hymn4.this);

                                        final SpannableString s =
                                                new SpannableString("Kiyesi!\n\nE ti gbe igbese lati pe akiyesii wa si asise ti e ri ninu Orin yii. Jowo, kiyesi, osese ki won ja 'wo fun eyi ni! (eyi fun owo fun Atejise kukuru)");

                                        builder.setMessage(s);
                                        builder.setPositiveButton("Tesiwaju", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                txt2.getText().toString();
                                                // Without an active network only a toast appears,
                                                // and the report form stays open for another try.
                                                if (!isOnline(Hymn4.this)) {
                                                    Toast.makeText(Hymn4.this, "No network connection. Please switch on your Mobile Data or WIFI service ", Toast.LENGTH_LONG).show();

                                                } else {

                                                    // Shows a progress dialog, then starts a worker
                                                    // thread. The thread's finally block always
                                                    // dismisses that dialog on the UI thread and opens
                                                    // an email chooser, with the heading line as subject
                                                    // and the description as body.
                                                    final ProgressDialog progressDialog = ProgressDialog.show(Hymn4.this, "Message progress", "Sending Report...please wait");
                                                    Thread thread = new Thread(new Runnable() {


                                                        @Override
                                                        public void run() {
                                                            try {

                                                                runOnUiThread(new Runnable() {

                                                                    @Override
                                                                    public void run() {


                                                                    }

                                                                });

                                                            } catch (Exception e) {
                                                                // Any exception in the try is logged and reported
                                                                // with a toast posted to the UI thread, and the
                                                                // finally block still runs.
                                                                Log.e("log_tag", "Error in http connection!!" + e.toString());
                                                                runOnUiThread(new Runnable() {
                                                                    public void run() {
                                                                        Toast.makeText(Hymn4.this, "Please fill fields correctly", Toast.LENGTH_LONG).show();
                                                                    }
                                                                });


                                                            } finally {

                                                                runOnUiThread(new Runnable() {

                                                                    @Override
                                                                    public void run() {
                                                                        progressDialog.dismiss();
                                                                    }
                                                                });

                                                                Intent i = new Intent(Intent.ACTION_SEND);
                                                                i.putExtra(Intent.EXTRA_EMAIL, new String[]{"hymn.reports@mail.example"});
                                                                i.putExtra(Intent.EXTRA_SUBJECT, jinq);
                                                                i.putExtra(Intent.EXTRA_TEXT, checkers);
                                                                i.setType("message/rfc822");
                                                                startActivity(Intent.createChooser(i, "Select Email Sender Client"));

                                                            }
                                                        }
                                                    });

                                                    thread.start();
                                                }
                                            }
                                        });
                                        builder.setNeutralButton("Fagilee", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {


                                                dialog.cancel();
                                            }
                                        });
                                        AlertDialog alert10 = builder.create();
                                        alert10.show();
                                    }
                                }
                            });

                            // Cancel closes the form without sending anything.
                            FloatingActionButton button2 = (FloatingActionButton) dialogg.findViewById(R.id.canc);

                            button2.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialogg.cancel();
                                }


                            });
                            dialogg.show();


                        }
                    }
                });
                builder.create().show();

                // Returning true marks the long press as handled, so no ordinary click on the
                // lyrics follows it.
                return true;
            }

            //longclick method end here
        });

        // Opens the same six-action dialog as the lyrics long press, from the third floating
        // button. The two copies must be kept in step.
        findViewById(R.id.material_design_floating_action_menu_item1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CharSequence colors[] = new CharSequence[]{"Tetisi lyriki Orin", "Safikun orin si 'ra Ayanfe orin", "Fi Orin yi se orin-Olupe", "P\u00edn Orin r\u00e1n\u015be nipase...", "P\u00edn Orin r\u00e1n\u015be si awon Ore lori FB", "Ipe akiyesi asise ninu Orin yi"};

                AlertDialog.Builder builder = new AlertDialog.Builder(Hymn4.this);
                builder.setTitle("Afikun...");

                builder.setIcon(R.drawable.ic_assignmenti);

                builder.setItems(colors, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(Hymn4.this);

                            builder.setTitle("Asayan gbolohun inu Orin !");
                            builder.setMessage("Ninu eya tuntun Apulikesonu yi ti nbo ni ao ti gba yin laye lati le gbo o! Ese");

                            builder.setIcon(R.drawable.ic_artisti);
                            builder.setCancelable(false);

                            builder.setNeutralButton("O Daa", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {


                                    dialog.cancel();
                                }
                            });
                            android.app.AlertDialog alert10 = builder.create();
                            alert10.show();

                        } else if (which == 1) {


                            Calendar c = Calendar.getInstance();
                            SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy  hh:mm a", Locale.ENGLISH);
                            String formattedDate = df.format(c.getTime());

                            StudentRepoN repo = new StudentRepoN(Hymn4.this);
                            Student student = new Student();

                            student.age = formattedDate;
                            student.email = "its a hymn";
                            student.name = txt2.getText().toString();
                            // Reads the shared _Student_Id, so a favourite first saved from the
                            // button or the long-press menu is updated here rather than inserted
                            // again.
                            student.student_ID = _Student_Id;

                            if (_Student_Id == 0) {

                                _Student_Id = repo.insert(student);
                                Toast.makeText(Hymn4.this, "A ti \u1e63afikun orin si 'ra ayanf\u1eb9 orin", Toast.LENGTH_SHORT).show();


                            } else {

                                repo.update(student);
                                Toast.makeText(Hymn4.this, "\nA ti fi orin yii kun \u1e63aaju", Toast.LENGTH_SHORT).show();


                            }


                        } else if (which == 2) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(Hymn4.this);

                            builder.setTitle("Sise Alabapin ohun-orin Olupe !");
                            builder.setMessage("Ninu eya tuntun Appulikasonu yi ti nbo ni ao ti gba yin laye lati le se e! Ese.");

                            builder.setIcon(R.drawable.ic_artisti);
                            builder.setCancelable(false);

                            builder.setNeutralButton("O Daa", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {


                                    dialog.cancel();
                                }
                            });
                            android.app.AlertDialog alert10 = builder.create();
                            alert10.show();

                        } else if (which == 3) {

                            // txt is the lyrics view captured from onCreate, and onItemClick
                            // writes into that same view. So shared text always shows the lyrics
                            // currently on screen.
                            String shareBody = txt2.getText().toString() + "\n\n" + txt.getText().toString() + "\n\nA F\u00edr\u00e1n\u015be lati : CAC Mobile";

                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            startActivity(Intent.createChooser(shareIntent, "\u00edn Orin r\u00e1n\u015be nipase"));

                        } else if (which == 4) {

                            // Send to Facebook directly
                            String shareBody = txt2.getText().toString() + "\n\n" + txt.getText().toString() + "\n\nA F\u00edr\u00e1n\u015be lati : CAC Mobile";


                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

                            //Loop through all the packages that contains Facebook found in the current device
                            PackageManager packManager = getPackageManager();
                            // Same lookup as in the long-press menu: the first activity whose
                            // class name contains "facebook" gets the share, and nothing happens
                            // if none does.
                            List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(shareIntent, 0);
                            for (ResolveInfo resolveInfo : resolvedInfoList) {
                                if (resolveInfo.activityInfo.name.contains("facebook")) {
                                    ActivityInfo activity = resolveInfo.activityInfo;
                                    ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                                    shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                    shareIntent.setComponent(name);
                                    startActivity(shareIntent);
                                    break;
                                }
                            }

                        } else {


                            final Dialog dialogg = new Dialog(Hymn4.this);
                            dialogg.setContentView(R.layout.dialogg);
                            dialogg.setTitle("Secured!");

                            TextView title = (TextView) dialogg.findViewById(R.id.gang);
                            String jinq = " Akiyesii asise ninu " + txt2.getText().toString();
                            title.setText(jinq);

                            final EditText letsee = (EditText) dialogg.findViewById(R.id.admin);
                            letsee.setHint("Salaye ni ranpe asise ti o ri ninu Orin yi...*");


                            FloatingActionButton button = (FloatingActionButton) dialogg.findViewById(R.id.verifier);
                            button.setOnClickListener(new View.OnClickListener() {

                                public void onClick(View v) {

                                    final String checkers = letsee.getText().toString();
                                    // An empty description is refused here too, before any
                                    // confirmation is shown.
                                    if (checkers.contentEquals("")) {

                                        Toast toastr = Toast.makeText(getApplicationContext(), "Aayee ikosesi sofo ! jowo ko nkan sibe!!", Toast.LENGTH_LONG);
                                        toastr.show();

                                    } else {

                                        AlertDialog.Builder builder = new AlertDialog.Builder(Hymn4.this);

                                        final SpannableString s =
                                                new SpannableString("Kiyesi!\n\nE ti gbe igbese lati pe akiyesii wa si asise ti e ri ninu Orin yii. Jowo, kiyesi, osese ki won ja 'wo fun eyi ni! (eyi fun owo fun Atejise kukuru)");

                                        builder.setMessage(s);
                                        builder.setPositiveButton("Tesiwaju", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                txt2.getText().toString();
                                                if (!isOnline(Hymn4.this)) {
                                                    Toast.makeText(Hymn4.this, "No network connection. Please switch on your Mobile Data or WIFI service ", Toast.LENGTH_LONG).show();

                                                } else {

                                                    // The worker's finally block dismisses the progress
                                                    // dialog and opens the email chooser, whether or not
                                                    // the try block threw.
                                                    final ProgressDialog progressDialog = ProgressDialog.show(Hymn4.this, "Message progress", "Sending Report...please wait");
                                                    Thread thread = new Thread(new Runnable() {


                                                        @Override
                                                        public void run() {
                                                            try {

                                                                runOnUiThread(new Runnable() {

                                                                    @Override
                                                                    public void run() {


                                                                    }

                                                                });

                                                            } catch (Exception e) {
                                                                Log.e("log_tag", "Error in http connection!!" + e.toString());
                                                                runOnUiThread(new Runnable() {
                                                                    public void run() {
                                                                        Toast.makeText(Hymn4.this, "Please fill fields correctly", Toast.LENGTH_LONG).show();
                                                                    }
                                                                });


                                                            } finally {

                                                                runOnUiThread(new Runnable() {

                                                                    @Override
                                                                    public void run() {
                                                                        progressDialog.dismiss();
                                                                    }
                                                                });

                                                                Intent i = new Intent(Intent.ACTION_SEND);
                                                                i.putExtra(Intent.EXTRA_EMAIL, new String[]{"hymn.reports@mail.example"});
                                                                i.putExtra(Intent.EXTRA_SUBJECT, jinq);
                                                                i.putExtra(Intent.EXTRA_TEXT, checkers);
                                                                i.setType("message/rfc822");
                                                                startActivity(Intent.createChooser(i, "Select Email Sender Client"));

                                                            }
                                                        }
                                                    });

                                                    thread.start();
                                                }
                                            }
                                        });
                                        builder.setNeutralButton("Fagilee", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {


                                                dialog.cancel();
                                            }
                                        });
                                        AlertDialog alert10 = builder.create();
                                        alert10.show();
                                    }
                                }
                            });

                            FloatingActionButton button2 = (FloatingActionButton) dialogg.findViewById(R.id.canc);

                            button2.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialogg.cancel();
                                }


                            });
                            dialogg.show();


                        }
                    }
                });
                builder.create().show();


            }
        });
    }
    // ###########################################################SWIPE ACTION START################################

    private GestureDetector gestureDetector;

    /**
     * Opens Hymn1 with the paired title. The search text is used when present, otherwise the
     * intent title. Its index in R.array.colorListy picks the entry at the same index of
     * R.array.colorList, so the two arrays must keep the same length and order. A title missing
     * from the list gives index -1, the array access throws, and onFling's catch logs it, so
     * nothing opens. Only the search branch finishes this activity.
     */
    private void onRightSwipe() {

        //right in effect left out
        Toast.makeText(getApplicationContext(), "Switching to English...", Toast.LENGTH_SHORT).show();

        Intent intent = getIntent();
        String an = intent.getStringExtra("yoruba");
        srch = (AutoCompleteTextView) findViewById(R.id.search);
        String search = srch.getText().toString();

//YORUBA HERE
        if (search.contentEquals("")) {

            String[] colors = getResources().getStringArray(R.array.colorListy);
            String[] colors2 = getResources().getStringArray(R.array.colorList);
            int index = Arrays.asList(colors).indexOf(an);
            String aw = colors2[index];

            Intent intents = new Intent(getApplicationContext(), Hymn1.class);
            intents.putExtra("english", aw);

            startActivity(intents);
            overridePendingTransition(R.anim.fade_out, R.anim.zoom_out);

        } else {

            String[] colors = getResources().getStringArray(R.array.colorListy);
            String[] colors2 = getResources().getStringArray(R.array.colorList);
            int index = Arrays.asList(colors).indexOf(search);

            String aw = colors2[index];


            Intent intents = new Intent(getApplicationContext(), Hymn1.class);
            intents.putExtra("english", aw);

            startActivity(intents);
            overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
            finish();

        }


    }


    private void onLeftSwipe() {


    }

    /**
     * Turns a fling into a left or right swipe. A fling is rejected if its vertical travel between
     * the two events exceeds SWIPE_MAX_OFF_PATH. Otherwise horizontal travel must exceed
     * SWIPE_MIN_DISTANCE and horizontal speed must exceed SWIPE_THRESHOLD_VELOCITY, in pixels and
     * pixels per second. For example, from x=500 to x=300 with 50 px of vertical drift at 1500
     * px/s is a left swipe, and the same move from x=300 to x=500 is a right swipe.
     */
    private class SwipeGestureDetector extends GestureDetector.SimpleOnGestureListener {
        // The minimum distance a swipe must have travelled to be considered a
        // swipe
        private static final int SWIPE_MIN_DISTANCE = 120;

        // The maximum distance a swipe can have travelled to be considered a
        // swipe
        private static final int SWIPE_MAX_OFF_PATH = 200;

        // The minimum velocity a swipe must have to be considered a swipe
        private static final int SWIPE_THRESHOLD_VELOCITY = 200;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // The try also covers the swipe handlers, so an exception thrown in onRightSwipe is
            // logged here instead of ending the app.
            try {
                float diffAbs = Math.abs(e1.getY() - e2.getY());
                float diff = e1.getX() - e2.getX();

                // A fling that drifts more than 200 px vertically is ignored, whatever its
                // horizontal travel.
                if (diffAbs > SWIPE_MAX_OFF_PATH)
                    return false;

                // Left swipe
                if (diff > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    Hymn4.this.onLeftSwipe();

                    // Right swipe
                } else if (-diff > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    // A negative diff means the finger moved right, so the right-swipe check
                    // negates it.
                    Hymn4.this.onRightSwipe();
                }
            } catch (Exception e) {
                Log.e("YourActivity", "Error on gestures");
            }
            // Always false, so a fling is never reported as consumed and onTouchEvent passes the
            // event on to the default handling.
            return false;
        }

    }

    // ###########################################################SWIPE ACTION END################################

    public String LoadFile(String fileName, boolean isRaw) throws IOException {
        // Reads a whole asset into a string. Both calls here pass isRaw false, so the text comes
        // from the assets folder. The buffer is sized from available() and filled by one read.
        // ByteArrayOutputStream.toString then decodes it with the platform default charset, so
        // lyrics files must use that encoding. An unknown asset name throws IOException, and both
        // callers turn that into a toast.
        InputStream iS;
        if (isRaw) {
            int rID = resources.getIdentifier("fortyonepost.com.lfas:raw/" + fileName,
                    null, null);
            iS = resources.openRawResource(rID);
        } else {
            iS = resources.getAssets().open(fileName);
        }
        byte[] buffer = new byte[iS.available()];
        iS.read(buffer);
        ByteArrayOutputStream bOS = new ByteArrayOutputStream();
        bOS.write(buffer);
        bOS.close();
        iS.close();
        return bOS.toString();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.hymny1, menu);

        return true;
    }

    /**
     * Pause handler. It hides the clicked view, shows the play button again and pauses the current
     * hymnPlayer without releasing it.
     */
    public void PlayerP(View v) {


        v.setVisibility(View.GONE);
        floatingActionButton1.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        String an = intent.getStringExtra("yoruba");
        srch = (AutoCompleteTextView) findViewById(R.id.search);
        String search = srch.getText().toString();

        hymnPlayer.pause();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent imt = getIntent();
        String loc = imt.getStringExtra("yoruba");
        srch = (AutoCompleteTextView) findViewById(R.id.search);
        String search = srch.getText().toString();

        // Dispatches on the menu item id. Every branch, including the ones that start another
        // activity, still ends with super.onOptionsItemSelected.
        int id = item.getItemId();
        if (id == R.id.down) {


            // Download item: shows a notice dialog that closes with its only button. Both branches
            // of the search check set the same message text.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle("Downlood\u00fa Or\u00edn n\u00e1\u00e1!");
            builder.setIcon(R.drawable.ic_downl);

            String an = loc;
            String lowerString = an.replaceAll("\\D+", "");
            String no = lowerString.replaceAll("[^0-9]", "").trim();

            String at = search;
            String lossy = at.replaceAll("\\D+", "");
            String born = lossy.replaceAll("[^0-9]", "").trim();

            if (search.contentEquals("")) {

                String sing = "E ko ni anfani lati se eyi ninu fasonu appulikasonu yi.\n\nA maa f'aye gbayin lati le se ninu eyi ton bo. E se!";
                builder.setMessage(

                        sing);


            } else {

                String sing = "E ko ni anfani lati se eyi ninu fasonu appulikasonu yi.\n\nA maa f'aye gbayin lati le se ninu eyi ton bo. E se!";
                builder.setMessage(

                        sing);

            }

            builder.setNegativeButton("O Daa", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    dialog.cancel();
                }
            });

            AlertDialog alert1 = builder.create();
            alert1.show();


        } else if (id == R.id.pers) {
            this.slide1.toggleLeftDrawer();
        } else if (id == R.id.fav) {

            // Opens News and finishes this activity, so going back from News does not return to
            // this hymn.
            Intent mmm = new Intent(getApplicationContext(), News.class);
            startActivity(mmm);
            finish();
        } else if (id == R.id.sear) {


            // Toggles the search field. Opening it clears the old text, focuses the field and asks
            // for the soft keyboard. Clearing matters because any text left in the field overrides
            // the intent title for play and language switching.
            if (autoComplete.isShown()) {

                autoComplete.setVisibility(View.GONE);

            } else {

                autoComplete.setVisibility(View.VISIBLE);

                AutoCompleteTextView lol = (AutoCompleteTextView) findViewById(R.id.search);
                lol.setText("");
                lol.setHint("Te Or\u00edn n\u00e1 s\u00edb\u00ed...");
                lol.isFocusable();
                lol.isFocusableInTouchMode();
                lol.requestFocus();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            }

        } else if (id == R.id.audio2) {

            // Opens the music player activity with NEW_TASK and CLEAR_TOP. If it is already
            // running in that task, it is brought forward and the activities above it are closed.
            Intent finish = new Intent(getApplicationContext(), AndroidBuildingMusicPlayerActivity.class);
            finish.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            finish.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(finish);
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_right);


        }  else if (id == R.id.side) {

            // Passes this activity to SideMark.Show.
            SideMark.Show(Hymn4.this);

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Hides the search field, then lets showInterstitial decide. A ready ad is shown, and the
        // full-screen callback later runs the base back handling. Otherwise the default back
        // handling runs at once.
        autoComplete.setVisibility(View.GONE);
        showInterstitial();
    }

    /**
     * Runs when the hymn's audio can't be played. It puts the buttons back in the play state and
     * shows a notice whose neutral button opens R.layout.dialog in a plain dialog.
     */
    private void NotExist1() {

        floatingActionButton2.setVisibility(View.GONE);
        floatingActionButton1.setVisibility(View.VISIBLE);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setMessage(
                        "\n\u00c1 ko p\u00e8s\u00e8 oh\u00f9n \u00e8lo Or\u00edn t\u00ed Yor\u00f9b\u00e1, n\u00edtor\u00edpe toon\u00fa \u00e0w\u00f3n Or\u00edn t\u00ed \u00ccwe Or\u00edn Ede G\u00e8\u00e8s\u00ec at\u00ed t\u00ed Yor\u00f9b\u00e1 j\u00e9 ik\u00e1nk\u00e1nn\u00e1. Nitor\u00edn\u00e0, \u00e1 t\u00ed pese t\u00ed Ede G\u00e8\u00e8s\u00ec n\u00edk\u00e1n. \u00c9 se !");

        builder.setNeutralButton("Wo \u00e0w\u00f3n Or\u00edn Ede G\u00e8\u00e8s\u00ec t\u00edo n\u00ed oh\u00f9n \u00e8lo Or\u00edn",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {

                        // Uses the activity's context field, because the click callback only
                        // supplies the dialog interface.
                        final Dialog dialog = new Dialog(context);
                        dialog.setContentView(R.layout.dialog);
                        dialog.setTitle("\u00c0won Or\u00edn Ede G\u00e8\u00e8s\u00ec t\u00ed w\u00f3nn\u00ed ik\u00e1n oh\u00f9n \u00e8lo Or\u00edn");

                        dialog.show();
                    }
                });

        AlertDialog alert1 = builder.create();
        alert1.show();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Dispatch by group id. fs toggles full screen, cfst sets text style, cw sets the
        // background, cfs sets text size, ctf sets the typeface family and cfc sets the text
        // colour. Only cfst, cfs, ctf and cfc change the lyrics and heading views.
        int radioBtnId = group.getId();
        if (radioBtnId == R.id.fs) {
            // This toast appears on every change in the fs group, including the change onClick
            // makes when the lyrics are tapped.
            Toast.makeText(
                    getBaseContext(),
                    "Lati daa pada sipo, fowo to patako aworan (oju skriini) nibikibi",
                    Toast.LENGTH_LONG).show();

            // rwo1 hides the action bar and sets the full-screen window flag. Any other choice in
            // the group undoes both.
            if (checkedId == R.id.rwo1) {

                getSupportActionBar().hide();
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                TextView txt = (TextView) findViewById(R.id.loadi);
                getSupportActionBar().show();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else if (radioBtnId == R.id.cfst) {

            // Each style choice also resets the family picked in ctf to the default. With a null
            // base, setTypeface falls back to the default family, and DEFAULT_BOLD is itself a
            // default-family face. A ctf choice likewise drops the style chosen here.
            if (checkedId == R.id.rbold) {
                TextView txt = (TextView) findViewById(R.id.loadi);
                txt.setTypeface(Typeface.DEFAULT_BOLD);
                txt2.setTypeface(Typeface.DEFAULT_BOLD);

            } else if (checkedId == R.id.ritalics) {
                TextView txt = (TextView) findViewById(R.id.loadi);
                txt.setTypeface(null, Typeface.ITALIC);
                txt2.setTypeface(null, Typeface.ITALIC);

            } else {


                TextView txt = (TextView) findViewById(R.id.loadi);

                txt.setTypeface(null, Typeface.NORMAL);
                txt2.setTypeface(null, Typeface.NORMAL);

            }
        } else if (radioBtnId == R.id.cw) {
            // The suggestion text is reset to white on every background change. Only the white
            // background then sets it to black.
            autoComplete.setTextColor(Color.WHITE);
            if (checkedId == R.id.rwood) {


                RelativeLayout gg = (RelativeLayout) findViewById(R.id.LinearLayout1);
                gg.setBackgroundResource(R.drawable.woodee);


            } else if (checkedId == R.id.rdark) {

                Toast.makeText(getBaseContext(), "Da Adamo pada",
                        Toast.LENGTH_SHORT).show();
                RelativeLayout lol = (RelativeLayout) findViewById(R.id.LinearLayout1);
                lol.setBackgroundColor(Color.BLACK);


            } else if (checkedId == R.id.rwhite) {
                autoComplete.setTextColor(Color.BLACK);

                RelativeLayout lo = (RelativeLayout) findViewById(R.id.LinearLayout1);
                lo.setBackgroundColor(Color.WHITE);


            } else if (checkedId == R.id.rhe) {
                RelativeLayout lo = (RelativeLayout) findViewById(R.id.LinearLayout1);

                lo.setBackgroundResource(R.drawable.hydee_elwz);


            } else if (checkedId == R.id.rhm) {
                RelativeLayout lo = (RelativeLayout) findViewById(R.id.LinearLayout1);

                lo.setBackgroundResource(R.drawable.hydee_miisti);


            } else if (checkedId == R.id.rhs) {
                RelativeLayout lo = (RelativeLayout) findViewById(R.id.LinearLayout1);

                lo.setBackgroundResource(R.drawable.hydee_swiss);


            } else if (checkedId == R.id.rht) {
                RelativeLayout lo = (RelativeLayout) findViewById(R.id.LinearLayout1);

                lo.setBackgroundResource(R.drawable.tab1);


            } else if (checkedId == R.id.rhw) {
                RelativeLayout listGroup = (RelativeLayout) findViewById(R.id.LinearLayout1);

                listGroup.setBackgroundResource(R.drawable.hydee_wezie);


            } else {

                // Any id not matched above gets the heaven drawable.
                RelativeLayout liner = (RelativeLayout) findViewById(R.id.LinearLayout1);

                liner.setBackgroundResource(R.drawable.heaven);


            }


        } else if (radioBtnId == R.id.cfs) {
            // Sizes are in sp, the unit setTextSize(float) uses: r25 gives 14, r50 gives 22, r75
            // gives 27, and any other choice gives 32. Both the lyrics and the heading get the
            // same size.
            if (checkedId == R.id.r25) {
                TextView txt = (TextView) findViewById(R.id.loadi);
                txt.setTextSize(14);
                txt2.setTextSize(14);

            } else {
                if (checkedId == R.id.r50) {
                    TextView txt = (TextView) findViewById(R.id.loadi);
                    txt.setTextSize(22);
                    txt2.setTextSize(22);


                } else {
                    if (checkedId == R.id.r75) {
                        TextView txt = (TextView) findViewById(R.id.loadi);
                        txt.setTextSize(27);
                        txt2.setTextSize(27);

                    } else {
                        TextView txt = (TextView) findViewById(R.id.loadi);
                        txt.setTextSize(32);
                        txt2.setTextSize(32);

                    }
                }
            }
        } else if (radioBtnId == R.id.ctf) {
            // Typeface family for both views. rmono, rserif and rsan pick the platform families,
            // and anything else resets to the default family with normal style.
            if (checkedId == R.id.rmono) {
                Toast.makeText(getBaseContext(), "Default restored",
                        Toast.LENGTH_SHORT).show();
                TextView txt = (TextView) findViewById(R.id.loadi);
                txt.setTypeface(Typeface.MONOSPACE);
                txt2.setTypeface(Typeface.MONOSPACE);
            } else {
                if (checkedId == R.id.rserif) {
                    TextView txt = (TextView) findViewById(R.id.loadi);
                    txt.setTypeface(Typeface.SERIF);
                    txt2.setTypeface(Typeface.SERIF);
                } else {
                    if (checkedId == R.id.rsan) {
                        TextView txt = (TextView) findViewById(R.id.loadi);
                        txt.setTypeface(Typeface.SANS_SERIF);
                        txt2.setTypeface(Typeface.SANS_SERIF);
                    } else {
                        TextView txt = (TextView) findViewById(R.id.loadi);
                        txt.setTypeface(null, Typeface.NORMAL);
                        txt2.setTypeface(null, Typeface.NORMAL);
                    }
                }
            }
        } else if (radioBtnId == R.id.cfc) {
            // Text colour for both views. Black, blue, green, white, cyan and yellow use the
            // platform constants, gold and orange are parsed from hex, and any id not listed falls
            // back to #FF3E5E.
            if (checkedId == R.id.rblack) {
                TextView txt = (TextView) findViewById(R.id.loadi);
                txt.setTextColor(Color.BLACK);
                txt2.setTextColor(Color.BLACK);
            } else {
                if (checkedId == R.id.rblue) {
                    TextView txt = (TextView) findViewById(R.id.loadi);
                    txt.setTextColor(Color.BLUE);
                    txt2.setTextColor(Color.BLUE);
                } else {
                    if (checkedId == R.id.rgold) {
                        TextView txt = (TextView) findViewById(R.id.loadi);
                        txt.setTextColor(Color.parseColor("#FFD700"));
                        txt2.setTextColor(Color.parseColor("#FFD700"));
                    } else {
                        if (checkedId == R.id.rgreen) {
                            TextView txt = (TextView) findViewById(R.id.loadi);
                            txt.setTextColor(Color.GREEN);
                            txt2.setTextColor(Color.GREEN);
                        } else {

                            // rwit sets white text and also shows a toast.
                            if (checkedId == R.id.rwit) {
                                Toast.makeText(getBaseContext(),
                                        "Default Restored",
                                        Toast.LENGTH_SHORT).show();
                                TextView txt = (TextView) findViewById(R.id.loadi);
                                txt.setTextColor(Color.WHITE);
                                txt2.setTextColor(Color.WHITE);
                            } else {
                                if (checkedId == R.id.rorange) {
                                    TextView txt = (TextView) findViewById(R.id.loadi);
                                    txt.setTextColor(Color.parseColor("#FFA500"));
                                    txt2.setTextColor(Color.parseColor("#FFA500"));
                                } else {

                                    if (checkedId == R.id.rcyan) {
                                        TextView txt = (TextView) findViewById(R.id.loadi);
                                        txt.setTextColor(Color.CYAN);
                                        txt2.setTextColor(Color.CYAN);
                                        txt2.setTextColor(Color.CYAN);
                                        txt2.setTextColor(Color.CYAN);

                                    } else {
                                        if (checkedId == R.id.ryellow) {
                                            TextView txt = (TextView) findViewById(R.id.loadi);
                                            txt.setTextColor(Color.YELLOW);
                                            txt2.setTextColor(Color.YELLOW);
                                        } else {
                                            TextView txt = (TextView) findViewById(R.id.loadi);
                                            txt.setTextColor(Color.parseColor("#FF3E5E"));
                                            txt2.setTextColor(Color.parseColor("#FF3E5E"));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only onBackPressed calls this. The super.onBackPressed here is the framework back handling,
     * so it never loops back into this class's override.
     */
    private void showInterstitial() {
        // Show the ad if it's ready, otherwise go back.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {

            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Handles the lyrics view and the ver button, which onCreate registers with this activity.
        final int generatedId = view.getId();
        if (generatedId == R.id.loadi) {
            getSupportActionBar().show();


            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // Checking rwo2 keeps the fs group in step with the restored window. When this changes
            // the selection, onCheckedChanged runs, shows the bar again and shows its toast.
            fs.check(R.id.rwo2);

        } else if (generatedId == R.id.ver) {
            // Same index pairing as onRightSwipe, using the search text first and the intent title
            // otherwise. Unlike a swipe, this activity is not finished in either branch.
            Toast.makeText(getApplicationContext(), "Switching to English...", Toast.LENGTH_SHORT).show();
            Intent intent = getIntent();
            String an = intent.getStringExtra("yoruba");
            srch = (AutoCompleteTextView) findViewById(R.id.search);
            String search = srch.getText().toString();

//YORUBA HERE
            if (search.contentEquals("")) {

                String[] colors = getResources().getStringArray(R.array.colorListy);
                String[] colors2 = getResources().getStringArray(R.array.colorList);
                int index = Arrays.asList(colors).indexOf(an);
                if (index < 0) return; // no English twin listed: stay here, as a swipe does
                String aw = colors2[index];


                Intent intents = new Intent(getApplicationContext(), Hymn1.class);
                intents.putExtra("english", aw);

                startActivity(intents);

            } else {

                String[] colors = getResources().getStringArray(R.array.colorListy);
                String[] colors2 = getResources().getStringArray(R.array.colorList);
                int index = Arrays.asList(colors).indexOf(search);
                if (index < 0) return; // typed text that names no listed hymn: stay here

                String aw = colors2[index];


                Intent intents = new Intent(getApplicationContext(), Hymn1.class);
                intents.putExtra("english", aw);

                startActivity(intents);

            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Picking a suggestion hides the field and loads that hymn's lyrics asset, using the same
        // zero-stripping rule as onCreate. The search text stays in the field, so later play and
        // language switches use it. The heading changes only when the asset loads, and on failure
        // a toast appears while the old lyrics stay.
        autoComplete.setVisibility(View.GONE);

        srch = (AutoCompleteTextView) findViewById(R.id.search);
        String an = srch.getText().toString();
        try {

            TextView txt = (TextView) findViewById(R.id.loadi);
            txt2 = (TextView) findViewById(R.id.hymny);

            String pf = an.replace("Orin 00", "Orin ");
            final String pff = pf.replace("Orin 0", "Orin ") + (".txt");
            outputa = LoadFile(pff, false);
            txt.setText(outputa);

            txt2.setText(an);

        } catch (IOException e) {
            Toast.makeText(this, "A ko ri Orin yii!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the gesture detector. Because onFling returns false, a fling is
        // still passed on to the default handling.
        if (gestureDetector.onTouchEvent(event))
            return true;
        else
            return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Destroys the banner, resets the buttons and releases both players. Neither player can be
        // used after this.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();

        floatingActionButton2.setVisibility(View.GONE);
        floatingActionButton1.setVisibility(View.VISIBLE);
        hymnPlayer.release();
        ply.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the banner that onPause paused.
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    protected void onStop() {
        // Stops playback. A stopped player can't simply be started again, but the play button
        // always creates a fresh player, so playback still works after returning to the screen.
        super.onStop();

        floatingActionButton2.setVisibility(View.GONE);
        floatingActionButton1.setVisibility(View.VISIBLE);
        hymnPlayer.stop();
    }

    @Override
    protected void onPause() {
        // Pauses the banner and the audio and puts the play button back, so audio pauses whenever
        // the screen leaves the foreground.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();

        floatingActionButton2.setVisibility(View.GONE);
        floatingActionButton1.setVisibility(View.VISIBLE);
        hymnPlayer.pause();
    }

    //check internet connection
    private boolean isOnline(Context context) {
        // True when an active network exists and is connected or still connecting, so a network
        // that is still connecting counts as online.
        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

}
