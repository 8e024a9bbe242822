package com.cytalio.cacmobileapp;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ShepherdP's filtered list (MoviesAdapterP), keeping the entries whose "country" field holds the
 * text the caller passes under "Storyie".
 */
public class CountriesP extends ShepherdP {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The heading and the filter read "Story".
        getIntent().putExtra("Story", getIntent().getStringExtra("Storyie"));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean keeps(JSONObject movieObject) throws JSONException {
        return Shepherd.holds(movieObject.getString("country"), getIntent());
    }
}
