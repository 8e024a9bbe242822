package com.cytalio.cacmobileapp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shepherd's filtered list, keeping the entries whose "continent" field holds the "Story" text
 * (or its French name in "Story2", when the caller passes one).
 */
public class Continents extends Shepherd {

    @Override
    protected boolean keeps(JSONObject movieObject) throws JSONException {
        return holds(movieObject.getString("continent"), getIntent());
    }
}
