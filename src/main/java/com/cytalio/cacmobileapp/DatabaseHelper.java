package com.cytalio.cacmobileapp;

import android.app.Application;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * One per process: holds the root reference of the Realtime Database for the chat and booklet
 * helpers. init() must run before getDatabaseReference().
 */
public class DatabaseHelper {

    private static DatabaseHelper instance;

    private DatabaseReference databaseReference;

    private DatabaseHelper() {
    }

    public static synchronized DatabaseHelper getInstance(Application application) {
        if (instance == null) {
            instance = new DatabaseHelper();
        }
        return instance;
    }

    public void init() {
        databaseReference = FirebaseDatabase.getInstance().getReference();
    }

    public DatabaseReference getDatabaseReference() {
        return databaseReference;
    }
}
