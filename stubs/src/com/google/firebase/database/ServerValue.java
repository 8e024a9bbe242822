// Stand-in for Firebase Realtime Database (com.google.firebase.database.ServerValue): a placeholder that a write
// replaces with the time of the write in milliseconds.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public final class ServerValue {

    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");

    private ServerValue() {
    }
}
