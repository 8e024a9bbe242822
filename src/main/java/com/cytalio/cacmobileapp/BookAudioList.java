package com.cytalio.cacmobileapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts the BookAudioList2 fragment (the sermon list of play.php), which finishes this activity
 * when it is destroyed.
 */
public class BookAudioList extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new BookAudioList2())
                    .commit();
        }
    }
}
