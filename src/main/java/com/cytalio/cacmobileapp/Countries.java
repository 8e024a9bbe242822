package com.cytalio.cacmobileapp;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shepherd's filtered list, keeping the entries whose "country" field holds the country the
 * caller passes under "Storyie" (or its French name in "Story2", when the caller passes one).
 */
public class Countries extends Shepherd {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The heading and the filter read "Story".
        getIntent().putExtra("Story", getIntent().getStringExtra("Storyie"));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean keeps(JSONObject movieObject) throws JSONException {
        return holds(movieObject.getString("country"), getIntent());
    }
}
