// Stand-in for Firebase Authentication's AuthResult (com.google.firebase.auth; an interface in the library): the
// result of a sign-in or sign-up of the in-process FirebaseAuth stand-in.
package com.google.firebase.auth;

public class AuthResult {

    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
