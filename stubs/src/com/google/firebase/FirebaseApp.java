// Stand-in for Firebase Core (com.google.firebase.FirebaseApp): there are no Firebase servers here, so the app only
// keeps the application context, which the other stand-ins use. A call with a new Application (a new app process)
// makes a new FirebaseApp, and with it a new, empty in-memory database.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        Context application = context.getApplicationContext();
        if (application == null) {
            application = context;
        }
        // Repeated calls from the same application keep the app (and its data) as it is.
        if (instance == null || instance.applicationContext != application) {
            instance = new FirebaseApp(application);
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                    + "Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
