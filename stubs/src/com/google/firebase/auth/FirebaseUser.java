// Stand-in for Firebase Authentication's FirebaseUser (com.google.firebase.auth; abstract in the library, concrete
// here): an account of the in-process FirebaseAuth stand-in. Only the members the app calls are written.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {

    private final String uid;
    private final String email;
    // Changed by updateProfile and read from any thread.
    private volatile String displayName;
    private volatile Uri photoUrl;

    FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    /** The display name, or null until one is set through updateProfile. */
    public String getDisplayName() {
        return displayName;
    }

    /** The photo URL, or null when the account has none. */
    public Uri getPhotoUrl() {
        return photoUrl;
    }

    /** Applies the fields the request sets; the other fields stay as they are. */
    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        if (request.isDisplayNameSet()) {
            displayName = request.getDisplayName();
        }
        return Tasks.forResult(null);
    }
}
