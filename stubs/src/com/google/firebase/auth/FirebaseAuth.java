// Stand-in for Firebase Authentication (com.google.firebase.auth.FirebaseAuth): sign-in is a service that is not
// rebuilt here. Email/password accounts live in this app process only (a new FirebaseApp, i.e. a new process,
// starts with none), and one user at a time is signed in. Only the members the app calls are written.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FirebaseAuth {

    private static FirebaseAuth instance;
    private static FirebaseApp instanceApp;

    // Accounts of this process, keyed by the lowercased email. Guarded by itself.
    private final Map<String, Account> accounts = new HashMap<>();

    private static final String NO_USER =
            "There is no user record corresponding to this identifier. The user may have been deleted.";
    private static final String UID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final int UID_LENGTH = 28;
    private static final SecureRandom RANDOM = new SecureRandom();

    // Read from background threads (the splash screen's Timer), so volatile.
    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instanceApp != app) {
            instance = new FirebaseAuth();
            instanceApp = app;
        }
        return instance;
    }

    /** The signed-in user, or null when nobody is signed in. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Succeeds for a known email with its password and signs that user in; fails otherwise. */
    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        checkNotEmpty(email);
        checkNotEmpty(password);
        Account account;
        synchronized (accounts) {
            account = accounts.get(key(email));
        }
        if (account == null) {
            return Tasks.forException(new Exception(NO_USER));
        }
        if (!account.password.equals(password)) {
            return Tasks.forException(new Exception(
                    "The password is invalid or the user does not have a password."));
        }
        currentUser = account.user;
        return Tasks.forResult(new AuthResult(account.user));
    }

    /** Creates an account with a new uid and signs it in; fails when the email already has an account. */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        checkNotEmpty(email);
        checkNotEmpty(password);
        Account account;
        synchronized (accounts) {
            if (accounts.containsKey(key(email))) {
                return Tasks.forException(new Exception(
                        "The email address is already in use by another account."));
            }
            account = new Account(password, new FirebaseUser(newUid(), email.trim()));
            accounts.put(key(email), account);
        }
        currentUser = account.user;
        return Tasks.forResult(new AuthResult(account.user));
    }

    /** Mail is not sent here: succeeds for an email that has an account, fails with a message otherwise. */
    public Task<Void> sendPasswordResetEmail(String email) {
        checkNotEmpty(email);
        synchronized (accounts) {
            if (!accounts.containsKey(key(email))) {
                return Tasks.forException(new Exception(NO_USER));
            }
        }
        return Tasks.forResult(null);
    }

    public void signOut() {
        currentUser = null;
    }

    private static void checkNotEmpty(String s) {
        if (s == null || s.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
    }

    private static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    private static String newUid() {
        StringBuilder sb = new StringBuilder(UID_LENGTH);
        for (int i = 0; i < UID_LENGTH; i++) {
            sb.append(UID_CHARS.charAt(RANDOM.nextInt(UID_CHARS.length())));
        }
        return sb.toString();
    }

    private static final class Account {
        final String password;
        final FirebaseUser user;

        Account(String password, FirebaseUser user) {
            this.password = password;
            this.user = user;
        }
    }
}
