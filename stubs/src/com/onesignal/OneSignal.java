// Stand-in for the OneSignal push SDK (com.onesignal.OneSignal): push is not rebuilt here, so this only keeps what
// the app gives it. Only the members the app calls are written.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public enum LOG_LEVEL { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    private static volatile LOG_LEVEL logCatLevel = LOG_LEVEL.WARN;
    private static volatile LOG_LEVEL visualLevel = LOG_LEVEL.NONE;
    private static volatile Context appContext;
    private static volatile String appId;

    private OneSignal() {
    }

    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLevel) {
        OneSignal.logCatLevel = logCatLevel;
        OneSignal.visualLevel = visualLevel;
    }

    public static void initWithContext(Context context) {
        appContext = context;
    }

    public static void setAppId(String newAppId) {
        appId = newAppId;
    }
}
