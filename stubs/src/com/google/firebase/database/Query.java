// Stand-in for Firebase Realtime Database (com.google.firebase.database.Query): a location plus an ordering, a
// startAt/equalTo bound and a limit, applied to the in-memory tree the way Firebase orders and filters children.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each builder call returns a changed copy of the location and settings, and select applies them
 * to a node that the in-memory database passes in. Unlike Firebase, which throws when a second
 * orderBy, a second startAt or equalTo bound, or a second limit is set, this stub lets the later
 * call replace the earlier one, and allows limitToFirst and limitToLast together.
 */
public class Query {

    private static final int NO_BOUND = 0;
    private static final int START_AT = 1;
    private static final int EQUAL_TO = 2;

    final String path;

    private boolean orderByKey;
    private String orderByChild;
    private int boundKind = NO_BOUND;
    private Object bound;
    private int limitFirst = -1;
    private int limitLast = -1;

    Query(String path) {
        this.path = path;
    }

    private Query copy() {
        Query query = new Query(path);
        query.orderByKey = orderByKey;
        query.orderByChild = orderByChild;
        query.boundKind = boundKind;
        query.bound = bound;
        query.limitFirst = limitFirst;
        query.limitLast = limitLast;
        return query;
    }

    public Query orderByKey() {
        Query query = copy();
        query.orderByKey = true;
        query.orderByChild = null;
        return query;
    }

    public Query orderByChild(String childPath) {
        Query query = copy();
        query.orderByKey = false;
        query.orderByChild = DatabaseReference.join("", childPath);
        return query;
    }

    public Query equalTo(String value) {
        return bounded(EQUAL_TO, value);
    }

    public Query equalTo(boolean value) {
        return bounded(EQUAL_TO, value);
    }

    public Query equalTo(double value) {
        return bounded(EQUAL_TO, value);
    }

    public Query startAt(String value) {
        return bounded(START_AT, value);
    }

    private Query bounded(int kind, Object value) {
        Query query = copy();
        query.boundKind = kind;
        query.bound = value;
        return query;
    }

    /**
     * Firebase rejects a limit of zero or less; in this stub, zero gives no children and a
     * negative limit means no limit at all.
     */
    public Query limitToFirst(int limit) {
        Query query = copy();
        query.limitFirst = limit;
        return query;
    }

    public Query limitToLast(int limit) {
        Query query = copy();
        query.limitLast = limit;
        return query;
    }

    public void keepSynced(boolean keepSynced) {
        // Everything is in memory already.
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        FirebaseDatabase.getInstance().readOnce(this, listener);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase.getInstance().register(this, listener, null);
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        FirebaseDatabase.getInstance().register(this, null, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        FirebaseDatabase.getInstance().unregister(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        FirebaseDatabase.getInstance().unregister(listener);
    }

    /**
     * What this query sees of the node at its location: a copy of the node for a plain location, otherwise the
     * matching children in query order (null when none match).
     */
    Object select(Object node) {
        if (!orderByKey && orderByChild == null && boundKind == NO_BOUND && limitFirst < 0 && limitLast < 0) {
            return Values.copy(node);
        }
        if (!(node instanceof Map)) {
            return null;
        }
        @SuppressWarnings("unchecked")
        List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) node).entrySet());
        children.sort((a, b) -> {
            int order = orderByChild == null ? 0
                    : compareValues(childValue(a.getValue()), childValue(b.getValue()));
            return order != 0 ? order : Values.compareKeys(a.getKey(), b.getKey());
        });
        if (boundKind != NO_BOUND) {
            children.removeIf(child -> {
                int order = orderByChild == null ? Values.compareKeys(child.getKey(), String.valueOf(bound))
                        : compareValues(childValue(child.getValue()), bound);
                return boundKind == EQUAL_TO ? order != 0 : order < 0;
            });
        }
        int from = 0;
        int to = children.size();
        if (limitFirst >= 0) {
            to = Math.min(to, limitFirst);
        }
        if (limitLast >= 0) {
            from = Math.max(0, to - limitLast);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children.subList(from, to)) {
            result.put(child.getKey(), Values.copy(child.getValue()));
        }
        return result.isEmpty() ? null : result;
    }

    /** The value at orderByChild's path inside a child, or null. */
    private Object childValue(Object child) {
        for (String segment : orderByChild.isEmpty() ? new String[0] : orderByChild.split("/")) {
            child = child instanceof Map ? ((Map<?, ?>) child).get(segment) : null;
        }
        return child;
    }

    /** Firebase's value order: missing, false, true, numbers, strings, then objects (which tie). */
    private static int compareValues(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) {
            return Integer.compare(rankA, rankB);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 2 : 1;
        }
        if (value instanceof Number) {
            return 3;
        }
        if (value instanceof String) {
            return 4;
        }
        return 5;
    }
}
