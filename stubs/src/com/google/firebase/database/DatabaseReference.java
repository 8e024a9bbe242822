// Stand-in for Firebase Realtime Database (com.google.firebase.database.DatabaseReference): a location in the
// in-memory tree. Writes are applied at once; their Tasks are complete when returned, and a CompletionListener is
// called on the main thread after the listeners' events.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseReference extends Query {

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    DatabaseReference(String path) {
        super(path);
    }

    /** parent + "/" + the non-empty segments of sub; the root is "". */
    static String join(String parent, String sub) {
        StringBuilder path = new StringBuilder(parent);
        for (String segment : sub.split("/")) {
            if (!segment.isEmpty()) {
                if (path.length() > 0) {
                    path.append('/');
                }
                path.append(segment);
            }
        }
        return path.toString();
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(join(path, pathString));
    }

    public DatabaseReference push() {
        return child(FirebaseDatabase.getInstance().nextPushKey());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public Task<Void> setValue(Object value) {
        return write(Collections.singletonMap(path, value), null);
    }

    public void setValue(Object value, CompletionListener listener) {
        write(Collections.singletonMap(path, value), listener);
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        return write(under(update), null);
    }

    public void updateChildren(Map<String, Object> update, CompletionListener listener) {
        write(under(update), listener);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** The update's keys (relative paths) made absolute. */
    private Map<String, Object> under(Map<String, Object> update) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            values.put(join(path, entry.getKey()), entry.getValue());
        }
        return values;
    }

    private Task<Void> write(Map<String, Object> values, CompletionListener listener) {
        FirebaseDatabase.getInstance().write(values);
        if (listener != null) {
            FirebaseDatabase.post(() -> listener.onComplete(null, this));
        }
        return Tasks.forResult(null);
    }
}
