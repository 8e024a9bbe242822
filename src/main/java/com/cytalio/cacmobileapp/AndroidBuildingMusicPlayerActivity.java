/*
 * Plays the hymn playlist supplied by SongsManager. Each entry is a map with a "songTitle" and a
 * "songId" that is parsed as a raw resource id. Only one MediaPlayer exists at a time: playSong
 * cancels the progress timer, releases the old player and creates the new one. The player is null
 * before the first play and after a failed create. A Handler runnable polls the player every 100
 * ms to move the seek bar and the time labels; it is stopped while the user drags the bar and
 * restarted after the seek.
 */
package com.cytalio.cacmobileapp;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Plays the hymn audio the app holds. SongsManager gives the playlist, shown below the controls;
 * tapping a hymn plays it, and Previous/Next step through the list. The seek bar and the two time
 * labels follow the playing hymn, with Utilities doing the sums.
 */
public class AndroidBuildingMusicPlayerActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {

    private MediaPlayer mp;
    private SongsManager songManager;
    private Utilities utils;
    private ArrayList<HashMap<String, String>> songsList;
    /**
     * Index of the hymn shown or loaded. It starts at the first entry, which the Play button
     * starts when no player exists yet.
     */
    private int currentSongIndex = 0;
    /**
     * Created during construction on the main thread, so its posts run on the main thread, where
     * the views may be touched.
     */
    private Handler mHandler = new Handler();
    private SeekBar songProgressBar;
    private TextView songTitleLabel, songCurrentDurationLabel, songTotalDurationLabel;
    private Button btnPlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player);

        songTitleLabel = findViewById(R.id.songTitle);
        songCurrentDurationLabel = findViewById(R.id.songCurrentDurationLabel);
        songTotalDurationLabel = findViewById(R.id.songTotalDurationLabel);
        songProgressBar = findViewById(R.id.songProgressBar);
        btnPlay = findViewById(R.id.btnPlay);
        songProgressBar.setOnSeekBarChangeListener(this);

        songManager = new SongsManager(this);
        utils = new Utilities();
        songsList = songManager.getPlayList();

        ArrayList<String> titles = new ArrayList<String>();
        for (HashMap<String, String> song : songsList) {
            titles.add(song.get("songTitle"));
        }
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<String>(this, R.layout.playlist_item, R.id.songTitle, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                playSong(position);
            }
        });

        // An empty playlist leaves the index at 0 but never reads it; Next and Previous check for
        // this case too.
        if (songsList.isEmpty()) {
            songTitleLabel.setText("No hymn audio found");
        } else {
            songTitleLabel.setText(songsList.get(currentSongIndex).get("songTitle"));
        }

        // Play starts the shown hymn the first time, then pauses and resumes it.
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is null on the first press or after a failed create, so Play retries
                // the shown hymn.
                if (mp == null) {
                    playSong(currentSongIndex);
                } else if (mp.isPlaying()) {
                    mp.pause();
                    btnPlay.setText("Play");
                } else {
                    mp.start();
                    btnPlay.setText("Pause");
                }
            }
        });

        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!songsList.isEmpty()) {
                    // Wraps past the end: with 5 hymns, index 4 goes to (4+1)%5 = 0.
                    playSong((currentSongIndex + 1) % songsList.size());
                }
            }
        });

        findViewById(R.id.btnPrevious).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!songsList.isEmpty()) {
                    // Adding the size keeps Java's % from going negative: with 5 hymns, index 0
                    // goes to (0-1+5)%5 = 4.
                    playSong((currentSongIndex - 1 + songsList.size()) % songsList.size());
                }
            }
        });
    }

    /**
     * Stops whatever plays and starts the hymn at songIndex in the playlist.
     */
    public void playSong(int songIndex) {
        // Out-of-range indexes are ignored, which also covers any call on an empty playlist.
        if (songIndex < 0 || songIndex >= songsList.size()) {
            return;
        }
        // The pending tick is cancelled before the old player is released, so it never reads a
        // released player.
        mHandler.removeCallbacks(mUpdateTimeTask);
        if (mp != null) {
            mp.release();
        }
        currentSongIndex = songIndex;
        HashMap<String, String> song = songsList.get(songIndex);
        songTitleLabel.setText(song.get("songTitle"));
        // create returns null when the audio cannot be opened.
        mp = MediaPlayer.create(this, Integer.parseInt(song.get("songId")));
        // mp stays null after a failed create, so a later timer tick returns at once and Play
        // tries this hymn again.
        if (mp == null) {
            btnPlay.setText("Play");
            Toast.makeText(this, "This hymn's audio cannot be played", Toast.LENGTH_LONG).show();
            return;
        }
        mp.setOnCompletionListener(this);
        mp.start();
        btnPlay.setText("Pause");
        songProgressBar.setProgress(0);
        // The bar's range is 0 to 100, the scale getProgressPercentage and progressToTimer are
        // called with.
        songProgressBar.setMax(100);
        updateProgressBar();
    }

    public void updateProgressBar() {
        // The first refresh comes 100 ms after the call; the runnable then reposts itself.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Refreshes the labels and the seek bar from the player, every 100 ms while a hymn is loaded.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            if (mp == null) {
                return;
            }
            long totalDuration = mp.getDuration();
            long currentDuration = mp.getCurrentPosition();
            songTotalDurationLabel.setText(utils.milliSecondsToTimer(totalDuration));
            songCurrentDurationLabel.setText(utils.milliSecondsToTimer(currentDuration));
            songProgressBar.setProgress(utils.getProgressPercentage(currentDuration, totalDuration));
            // Reposts itself, so the loop runs until removeCallbacks cancels it, including while
            // the hymn is paused.
            mHandler.postDelayed(this, 100);
        }
    };

    /**
     * At the end of a hymn the next one plays; the last one just stops.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        // With 5 hymns, index 3 moves on to 4, while index 4 stops and resets the button.
        if (currentSongIndex < songsList.size() - 1) {
            playSong(currentSongIndex + 1);
        } else {
            btnPlay.setText("Play");
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The timer would move the thumb back while the user drags it.
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mp == null) {
            return;
        }
        // Maps the 0–100 position back to milliseconds over the hymn's duration, then restarts the
        // loop cancelled when the drag began.
        mp.seekTo(utils.progressToTimer(seekBar.getProgress(), mp.getDuration()));
        updateProgressBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before release, so no tick runs against a released player after
        // the screen is gone.
        mHandler.removeCallbacks(mUpdateTimeTask);
        if (mp != null) {
            mp.release();
            mp = null;
        }
    }
}
