package com.cytalio.cacmobileapp.util;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads JSON files shipped in the app's assets.
 */
public class JsonHelper {

    private static final String TAG = "JsonHelper";

    /**
     * The asset's top-level array (verse objects with text, book_name, chapter and verse), or null
     * when the file is missing or is not a JSON array.
     */
    public static JSONArray loadVersesFromJson(Context context, String fileName) {
        try (InputStream is = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = is.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            Log.e(TAG, "Could not load " + fileName, e);
            return null;
        }
    }
}
