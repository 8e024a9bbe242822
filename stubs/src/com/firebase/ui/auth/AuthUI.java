// Stand-in for FirebaseUI Auth (com.firebase.ui.auth.AuthUI): the app only asks it for the application context,
// which is the one FirebaseApp.initializeApp captured.
package com.firebase.ui.auth;

import android.content.Context;

import com.google.firebase.FirebaseApp;

public final class AuthUI {

    private AuthUI() {
    }

    public static Context getApplicationContext() {
        return FirebaseApp.getInstance().getApplicationContext();
    }
}
