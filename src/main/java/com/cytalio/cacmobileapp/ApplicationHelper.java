/*
 * Keeps one shared DatabaseHelper in a static field; initDatabaseHelper must run first, or
 * getDatabaseHelper returns null.
 */
package com.cytalio.cacmobileapp;

import android.app.Application;

public class ApplicationHelper {
    private static final String TAG = "ApplicationHelper";

    private static DatabaseHelper databaseHelper;

    public static void initDatabaseHelper(Application application)
    {
        databaseHelper = DatabaseHelper.getInstance(application);
        databaseHelper.init();
    }

    public static DatabaseHelper getDatabaseHelper() {
        return databaseHelper;
    }

}
