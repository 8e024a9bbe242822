package com.cytalio.cacmobileapp;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The hymn audio the app holds in res/raw. A hymn's audio is the raw resource named after its
 * title the way Hymn4 names it: lower case, spaces and '-' turned into '_', apostrophes and
 * commas dropped, so "Hymn 100 - King of Glory, King of Peace" is
 * raw/hymn_100___king_of_glory_king_of_peace.
 */
public class SongsManager {

    private final Context context;

    public SongsManager(Context context) {
        this.context = context;
    }

    /**
     * The raw resource id of the title's audio, or 0 when the app holds none for it.
     */
    public int getAudioId(String title) {
        String name = title.toLowerCase().replace(" ", "_").replace("-", "_").replace("'", "").replace(",", "");
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }

    /**
     * Every hymn of colorList (English) and then colorListy (Yoruba) that has audio, in list
     * order. Each entry holds "songTitle" (the title) and "songId" (the raw resource id).
     */
    public ArrayList<HashMap<String, String>> getPlayList() {
        ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
        String[] english = context.getResources().getStringArray(R.array.colorList);
        String[] yoruba = context.getResources().getStringArray(R.array.colorListy);
        for (String[] titles : new String[][]{english, yoruba}) {
            for (String title : titles) {
                int id = getAudioId(title);
                if (id != 0) {
                    HashMap<String, String> song = new HashMap<String, String>();
                    song.put("songTitle", title);
                    song.put("songId", String.valueOf(id));
                    songsList.add(song);
                }
            }
        }
        return songsList;
    }
}
