package com.cytalio.cacmobileapp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ShepherdP's filtered list (MoviesAdapterP), keeping the entries whose "name" field holds the
 * "Story" text.
 */
public class NameP extends ShepherdP {

    @Override
    protected boolean keeps(JSONObject movieObject) throws JSONException {
        return Shepherd.holds(movieObject.getString("name"), getIntent());
    }
}
