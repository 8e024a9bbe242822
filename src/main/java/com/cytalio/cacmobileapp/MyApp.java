/*
 * Application subclass that installs MultiDex as soon as its base context is attached, turns on
 * AppCompat vector drawables from resources when the class loads, and stores the application
 * context in a static field once onCreate runs.
 */
package com.cytalio.cacmobileapp;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

public class MyApp extends Application {

    private static Context sContext;
    private static MyApp sInstance;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static Context getAppContext() {
        // Null until onCreate has run.
        return sContext;
    }

    private void setAppContext(Context selfContext) {
        sContext = selfContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        setAppContext(getApplicationContext());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
