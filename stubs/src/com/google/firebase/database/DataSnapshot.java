// Stand-in for Firebase Realtime Database (com.google.firebase.database.DataSnapshot): an unchanging copy of the
// data at a location (or of a query's matching children, in query order) when an event was raised.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String path;
    // A Map (children in order), String, Long, Double, Boolean, or null when nothing is there.
    private final Object value;

    DataSnapshot(String path, Object value) {
        this.path = path;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) Values.convert(value, valueType);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot(DatabaseReference.join(path, (String) child.getKey()), child.getValue()));
            }
        }
        return children;
    }

    public DataSnapshot child(String childPath) {
        Object node = value;
        for (String segment : FirebaseDatabase.segments(DatabaseReference.join("", childPath))) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
        }
        return new DataSnapshot(DatabaseReference.join(path, childPath), node);
    }

    public boolean exists() {
        return value != null;
    }

    public boolean hasChildren() {
        return value instanceof Map && !((Map<?, ?>) value).isEmpty();
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(path);
    }
}
