/*
 * Loads the lyrics for the title in the intent from assets, and plays, pauses, shares and saves
 * that hymn as a favourite. The reader settings drawer sends all six radio groups to one
 * onCheckedChanged, which picks the setting by the group's id and the value by the checked
 * button's id. The player is made fresh on each play, paused by the pause button and by onPause,
 * and released before a new one is made and in onDestroy. The version button finds the Yoruba
 * title at the same index in a parallel string array and opens it in Hymn4.
 */
package com.cytalio.cacmobileapp;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.navdrawer.SimpleSideDrawer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * Shows one English hymn, the twin of Hymn4 (Yoruba) on the same hymn1 layout: the lyrics come
 * from the asset named after the title in the "english" extra, the audio from the raw resource
 * SongsManager names after it. It has Hymn4's reader settings (the gpqy side drawer), adds the
 * hymn to the favourites and switches to the Yoruba twin.
 */
public class Hymn1 extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Null until the first successful play; each play tap replaces it.
     */
    MediaPlayer hymnPlayer;
    /**
     * The play button; it and the pause button below swap visibility so only one shows at a time.
     */
    FloatingActionButton floatingActionButton1;
    FloatingActionButton floatingActionButton2;
    TextView txt;
    TextView txt2;
    /**
     * Kept as a field because onClick checks one of its buttons to leave fullscreen.
     */
    RadioGroup fs;
    SimpleSideDrawer slide1;
    /**
     * The one key for this screen: it names the lyrics asset, the audio, the shared text, the
     * favourite row and the Yoruba lookup.
     */
    private String title;
    /**
     * 0 means this screen has not saved the hymn yet; after the first save it holds the row id
     * that insert returned.
     */
    private int _Student_Id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hymn1);
        title = getIntent().getStringExtra("english");

        AdView mAdView = (AdView) findViewById(R.id.adView);
        // A new ad request is made each time the activity is created.
        mAdView.loadAd(new AdRequest.Builder().build());
        // Hidden on this screen; the shared hymn1 layout carries it.
        findViewById(R.id.download).setVisibility(View.GONE);

        Button ver = (Button) findViewById(R.id.ver);
        // The button text names both languages, since the same tap switches from this one to the
        // other.
        ver.setText("EN / YR");
        ver.setOnClickListener(this);

        FloatingActionMenu matDes = (FloatingActionMenu) findViewById(R.id.material_design_android_floating_action_menu);
        matDes.setMenuButtonLabelText("Options");
        floatingActionButton1 = (FloatingActionButton) findViewById(R.id.playb);
        floatingActionButton2 = (FloatingActionButton) findViewById(R.id.playb2);
        FloatingActionButton floatingActionButton3 = (FloatingActionButton) findViewById(R.id.material_design_floating_action_menu_item1);
        floatingActionButton1.setLabelText("Play hymn");
        floatingActionButton2.setLabelText("Pause hymn");
        floatingActionButton3.setLabelText("Share hymn");

        txt2 = (TextView) findViewById(R.id.hymny);
        txt2.setText(title);
        txt = (TextView) findViewById(R.id.loadi);
        // Tapping the lyrics is the way out of fullscreen, as in Hymn4.
        txt.setOnClickListener(this);
        try {
            // Same asset name as the daily hymn uses: "Hymn 005" and "Hymn 045" lose their leading
            // zeros, so "Hymn 045 - X" reads "Hymn 45 - X.txt".
            txt.setText(LoadFile(title.replace("Hymn 00", "Hymn ").replace("Hymn 0", "Hymn ") + ".txt"));
        } catch (IOException e) {
            // The lyric view keeps its layout text, and the buttons still work on the title alone.
            Toast.makeText(this, "File: not found!", Toast.LENGTH_LONG).show();
        }

        floatingActionButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // SongsManager maps the title to a raw resource id, with 0 meaning no audio.
                int resourceId = new SongsManager(Hymn1.this).getAudioId(title);
                if (hymnPlayer != null) {
                    // Releasing the old player first stops a second tap from leaving two players
                    // sounding at once.
                    hymnPlayer.release();
                }
                // create returns null when there is no such audio or it cannot be opened.
                hymnPlayer = resourceId == 0 ? null : MediaPlayer.create(Hymn1.this, resourceId);
                if (hymnPlayer == null) {
                    Toast.makeText(Hymn1.this, "No audio for this hymn yet", Toast.LENGTH_LONG).show();
                    return;
                }
                hymnPlayer.start();
                // Swapping the buttons only after a successful start keeps play visible when there
                // is no audio.
                floatingActionButton1.setVisibility(View.GONE);
                floatingActionButton2.setVisibility(View.VISIBLE);
            }
        });

        floatingActionButton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The shared text is the title, a blank line, the lyrics as shown, a blank line
                // and the app line.
                shareIntent.putExtra(Intent.EXTRA_TEXT, title + "\n\n" + txt.getText().toString() + "\n\nShared from: CAC Mobile");
                startActivity(Intent.createChooser(shareIntent, "Share hymn via"));
            }
        });

        findViewById(R.id.favr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Day, short English month name and year, two spaces, then a 12-hour time with AM
                // or PM; Locale.ENGLISH keeps English month names on any device language.
                SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy  hh:mm a", Locale.ENGLISH);
                StudentRepoN repo = new StudentRepoN(Hymn1.this);
                Student student = new Student();
                // The age column of the favourites table holds this save time as text.
                student.age = df.format(Calendar.getInstance().getTime());
                // The email column holds this fixed text instead of an address.
                student.email = "its a hymn";
                student.name = title;
                // On the first save this is 0, so the repository is given no existing id.
                student.student_ID = _Student_Id;
                // As in Hymn4: the first tap adds the row, later taps on this screen refresh it.
                if (_Student_Id == 0) {
                    // Keeping the returned id makes later taps update that row instead of adding
                    // duplicates.
                    _Student_Id = repo.insert(student);
                    Toast.makeText(Hymn1.this, "Added to favourite hymns", Toast.LENGTH_SHORT).show();
                } else {
                    repo.update(student);
                    Toast.makeText(Hymn1.this, "Favourite hymn updated", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The side drawer with the reader settings; the pers menu item toggles it.
        this.slide1 = new SimpleSideDrawer(this);
        // The drawer content is set here, before the radio groups are looked up and given their
        // listener.
        this.slide1.setLeftBehindContentView(R.layout.gpqy);
        fs = (RadioGroup) findViewById(R.id.fs);
        // All six groups share this activity as listener, so one method handles every reader
        // setting.
        for (int id : new int[]{R.id.fs, R.id.cfst, R.id.cw, R.id.cfs, R.id.ctf, R.id.cfc}) {
            ((RadioGroup) findViewById(id)).setOnCheckedChangeListener(this);
        }
    }

    /**
     * Reads the whole asset into memory and decodes it only at the end, so a UTF-8 character split
     * across two 4096-byte reads still decodes correctly.
     */
    private String LoadFile(String fileName) throws IOException {
        InputStream iS = getAssets().open(fileName);
        ByteArrayOutputStream bOS = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        // read returns -1 at the end of the asset, which ends the loop.
        while ((read = iS.read(buffer)) != -1) {
            bOS.write(buffer, 0, read);
        }
        iS.close();
        return bOS.toString("UTF-8");
    }

    public void PlayerP(View v) {
        // The pause button hides itself and brings back play, as in Hymn4.
        v.setVisibility(View.GONE);
        floatingActionButton1.setVisibility(View.VISIBLE);
        // The check lets pause be tapped before anything has played.
        if (hymnPlayer != null) {
            hymnPlayer.pause();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.hymn1, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.pers) {
            // The pers menu item opens or closes the reader settings drawer.
            this.slide1.toggleLeftDrawer();
        } else if (id == R.id.fav) {
            startActivity(new Intent(getApplicationContext(), News.class));
            // This screen closes after opening News, so Back does not return to the hymn.
            finish();
        } else if (id == R.id.audio2) {
            startActivity(new Intent(getApplicationContext(), AndroidBuildingMusicPlayerActivity.class));
            // Opens the music player with a slide animation, leaving this screen in the back
            // stack.
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_right);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.loadi) {
            // Checking rwo2 runs the non-fullscreen branch of onCheckedChanged.
            fs.check(R.id.rwo2);
        } else if (view.getId() == R.id.ver) {
            // colorList and colorListy are parallel: the Yoruba twin sits at the same index.
            String[] english = getResources().getStringArray(R.array.colorList);
            String[] yoruba = getResources().getStringArray(R.array.colorListy);
            Intent intent = new Intent(getApplicationContext(), Hymn4.class);
            // indexOf gives the English title's position and the same index picks the Yoruba
            // title, so an English title at index 12 opens yoruba[12].
            intent.putExtra("yoruba", yoruba[Arrays.asList(english).indexOf(title)]);
            startActivity(intent);
        }
    }

    /**
     * The reader settings, with Hymn4's values: the group says which setting, checkedId which
     * value, and any other id (or -1) takes the last value of each chain.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int groupId = group.getId();
        if (groupId == R.id.fs) {
            // Only rwo1 turns fullscreen on; any other id shows the action bar and clears the
            // flag.
            if (checkedId == R.id.rwo1) {
                getSupportActionBar().hide();
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getSupportActionBar().show();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else if (groupId == R.id.cfst) {
            // rbold gives BOLD and ritalics gives ITALIC; any other id, including -1, gives
            // NORMAL, and the same style goes to the title and the lyrics.
            int style = checkedId == R.id.rbold ? Typeface.BOLD : checkedId == R.id.ritalics ? Typeface.ITALIC : Typeface.NORMAL;
            txt.setTypeface(null, style);
            txt2.setTypeface(null, style);
        } else if (groupId == R.id.cw) {
            RelativeLayout page = (RelativeLayout) findViewById(R.id.LinearLayout1);
            if (checkedId == R.id.rdark) {
                // Black and white are plain colours; every other choice is a drawable.
                page.setBackgroundColor(Color.BLACK);
            } else if (checkedId == R.id.rwhite) {
                page.setBackgroundColor(Color.WHITE);
            } else {
                // Each id picks its drawable in turn, and an id matching none of them falls back
                // to heaven.
                page.setBackgroundResource(checkedId == R.id.rwood ? R.drawable.woodee
                        : checkedId == R.id.rhe ? R.drawable.hydee_elwz
                        : checkedId == R.id.rhm ? R.drawable.hydee_miisti
                        : checkedId == R.id.rhs ? R.drawable.hydee_swiss
                        : checkedId == R.id.rht ? R.drawable.tab1
                        : checkedId == R.id.rhw ? R.drawable.hydee_wezie : R.drawable.heaven);
            }
        } else if (groupId == R.id.cfs) {
            // setTextSize(float) takes scaled pixels, so r25 gives 14sp, r50 22sp, r75 27sp and
            // any other id 32sp.
            int size = checkedId == R.id.r25 ? 14 : checkedId == R.id.r50 ? 22 : checkedId == R.id.r75 ? 27 : 32;
            txt.setTextSize(size);
            txt2.setTextSize(size);
        } else if (groupId == R.id.ctf) {
            // An id outside the three choices gives the platform default typeface.
            Typeface face = checkedId == R.id.rmono ? Typeface.MONOSPACE
                    : checkedId == R.id.rserif ? Typeface.SERIF
                    : checkedId == R.id.rsan ? Typeface.SANS_SERIF : Typeface.DEFAULT;
            txt.setTypeface(face);
            txt2.setTypeface(face);
        } else if (groupId == R.id.cfc) {
            // Each id maps to its named colour; any other id falls back to the last hex colour.
            int color = checkedId == R.id.rblack ? Color.BLACK
                    : checkedId == R.id.rblue ? Color.BLUE
                    : checkedId == R.id.rgold ? Color.parseColor("#FFD700")
                    : checkedId == R.id.rgreen ? Color.GREEN
                    : checkedId == R.id.rwit ? Color.WHITE
                    : checkedId == R.id.rorange ? Color.parseColor("#FFA500")
                    : checkedId == R.id.rcyan ? Color.CYAN
                    : checkedId == R.id.ryellow ? Color.YELLOW : Color.parseColor("#FF3E5E");
            // The title and the lyrics always get the same colour, as with every setting here.
            txt.setTextColor(color);
            txt2.setTextColor(color);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses the hymn and shows the play button again, as in Hymn4.
        floatingActionButton2.setVisibility(View.GONE);
        floatingActionButton1.setVisibility(View.VISIBLE);
        // The null check covers leaving the screen before anything has played.
        if (hymnPlayer != null) {
            hymnPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's resources; a paused player would otherwise hold them after the screen
        // is gone.
        if (hymnPlayer != null) {
            hymnPlayer.release();
        }
    }
}
