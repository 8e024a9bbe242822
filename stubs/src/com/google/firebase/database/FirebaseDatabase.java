// Stand-in for Firebase Realtime Database (com.google.firebase.database.FirebaseDatabase): the database server
// can't be had, so the data is a tree kept in memory in the app's process, one per FirebaseApp (a new app process
// starts empty). Listeners are called on the main thread, after the call that added them or changed the data.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();

    private static FirebaseDatabase instance;

    private final FirebaseApp app;

    // The tree (a Map node, or null when empty) and the listeners on it; guarded by this.
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    // The last push key's time and random digits, so that keys made in the same millisecond still sort in order.
    private long lastPushTime;
    private final int[] lastPushRandom = new int[12];

    private FirebaseDatabase(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseDatabase getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseDatabase(app);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(DatabaseReference.join("", path));
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Writes each value (an app value; null removes) at its absolute path, then tells the listeners. */
    void write(Map<String, Object> values) {
        long now = System.currentTimeMillis();
        Map<String, Object> trees = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            trees.put(entry.getKey(), Values.toTree(entry.getValue(), now));
        }
        synchronized (this) {
            for (Map.Entry<String, Object> entry : trees.entrySet()) {
                root = with(root, segments(entry.getKey()), 0, entry.getValue());
            }
            for (Registration registration : registrations) {
                for (String path : trees.keySet()) {
                    if (related(path, registration.query.path)) {
                        dispatch(registration, false);
                        break;
                    }
                }
            }
        }
    }

    /** The node with value put at segments[index..]; null when it ends up empty. Changes maps in place. */
    private static Object with(Object node, String[] segments, int index, Object value) {
        if (index == segments.length) {
            return value;
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new HashMap<>();
        Object child = with(map.get(segments[index]), segments, index + 1, value);
        if (child == null) {
            map.remove(segments[index]);
        } else {
            map.put(segments[index], child);
        }
        return map.isEmpty() ? null : map;
    }

    private Object nodeAt(String path) {
        Object node = root;
        for (String segment : segments(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
        }
        return node;
    }

    static String[] segments(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    /** Whether a change at one path can change what is seen at the other (same, under or above). */
    private static boolean related(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b) || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    synchronized void readOnce(Query query, ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(query.path, query.select(nodeAt(query.path)));
        post(() -> listener.onDataChange(snapshot));
    }

    synchronized void register(Query query, ValueEventListener valueListener, ChildEventListener childListener) {
        Registration registration = new Registration(query, valueListener, childListener);
        registrations.add(registration);
        dispatch(registration, true);
    }

    synchronized void unregister(Object listener) {
        for (Registration registration : new ArrayList<>(registrations)) {
            if (registration.valueListener == listener || registration.childListener == listener) {
                registration.active = false;
                registrations.remove(registration);
            }
        }
    }

    /** Compares what the registration's query sees now with what it saw last, and posts the events. */
    private void dispatch(Registration registration, boolean initial) {
        Query query = registration.query;
        Object seen = query.select(nodeAt(query.path));
        if (registration.valueListener != null) {
            if (!initial && Objects.equals(seen, registration.lastSeen)) {
                return;
            }
            registration.lastSeen = seen;
            DataSnapshot snapshot = new DataSnapshot(query.path, seen);
            post(() -> {
                if (registration.active) {
                    registration.valueListener.onDataChange(snapshot);
                }
            });
            return;
        }
        Map<?, ?> before = registration.lastSeen instanceof Map ? (Map<?, ?>) registration.lastSeen
                : Collections.emptyMap();
        Map<?, ?> after = seen instanceof Map ? (Map<?, ?>) seen : Collections.emptyMap();
        registration.lastSeen = seen;
        ChildEventListener listener = registration.childListener;
        for (Map.Entry<?, ?> child : before.entrySet()) {
            if (!after.containsKey(child.getKey())) {
                DataSnapshot snapshot = new DataSnapshot(
                        DatabaseReference.join(query.path, (String) child.getKey()), child.getValue());
                post(() -> {
                    if (registration.active) {
                        listener.onChildRemoved(snapshot);
                    }
                });
            }
        }
        String previous = null;
        for (Map.Entry<?, ?> child : after.entrySet()) {
            String key = (String) child.getKey();
            DataSnapshot snapshot = new DataSnapshot(DatabaseReference.join(query.path, key), child.getValue());
            String previousKey = previous;
            if (!before.containsKey(key)) {
                post(() -> {
                    if (registration.active) {
                        listener.onChildAdded(snapshot, previousKey);
                    }
                });
            } else if (!Objects.equals(before.get(key), child.getValue())) {
                post(() -> {
                    if (registration.active) {
                        listener.onChildChanged(snapshot, previousKey);
                    }
                });
            }
            previous = key;
        }
    }

    /** A new push key: 8 characters of time then 12 random ones, so later keys sort after earlier ones. */
    synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        if (now <= lastPushTime) {
            now = lastPushTime;
            int digit = lastPushRandom.length - 1;
            while (digit >= 0 && lastPushRandom[digit] == PUSH_CHARS.length() - 1) {
                lastPushRandom[digit--] = 0;
            }
            if (digit >= 0) {
                lastPushRandom[digit]++;
            } else {
                now++;
            }
        } else {
            for (int i = 0; i < lastPushRandom.length; i++) {
                lastPushRandom[i] = RANDOM.nextInt(PUSH_CHARS.length());
            }
        }
        lastPushTime = now;
        char[] key = new char[8 + lastPushRandom.length];
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (now % PUSH_CHARS.length()));
            now /= PUSH_CHARS.length();
        }
        for (int i = 0; i < lastPushRandom.length; i++) {
            key[8 + i] = PUSH_CHARS.charAt(lastPushRandom[i]);
        }
        return new String(key);
    }

    private static final class Registration {
        final Query query;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        // What the query saw at the last dispatch: a value, or the matching children in order.
        Object lastSeen;
        volatile boolean active = true;

        Registration(Query query, ValueEventListener valueListener, ChildEventListener childListener) {
            this.query = query;
            this.valueListener = valueListener;
            this.childListener = childListener;
        }
    }
}
