package com.cytalio.cacmobileapp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shepherd's filtered list, keeping the entries whose "name" field holds the "Story" text.
 */
public class Name extends Shepherd {

    @Override
    protected boolean keeps(JSONObject movieObject) throws JSONException {
        return holds(movieObject.getString("name"), getIntent());
    }
}
