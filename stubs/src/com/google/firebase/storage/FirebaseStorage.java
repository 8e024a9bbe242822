// Stand-in for Firebase Cloud Storage (com.google.firebase.storage.FirebaseStorage): the storage server is not
// rebuilt, so objects are kept as files under the app's files folder, one file per storage path:
// <filesDir>/firebase_storage/<bucket>/<path>. Only the members the app calls are written.
package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {

    // The bucket of getReference(); gs:// URLs name their own bucket.
    static final String DEFAULT_BUCKET = "default";

    private static final String ROOT_FOLDER = "firebase_storage";
    private static final String GS_SCHEME = "gs://";

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** The root of the default bucket. */
    public StorageReference getReference() {
        return new StorageReference(this, DEFAULT_BUCKET, "");
    }

    /** A path in the default bucket, e.g. "uploads". */
    public StorageReference getReference(String location) {
        return getReference().child(location);
    }

    /** A reference from a "gs://bucket/path" URL. */
    public StorageReference getReferenceFromUrl(String fullUrl) {
        if (fullUrl == null || !fullUrl.regionMatches(true, 0, GS_SCHEME, 0, GS_SCHEME.length())) {
            throw new IllegalArgumentException("The storage Uri could not be parsed.");
        }
        String rest = fullUrl.substring(GS_SCHEME.length());
        int slash = rest.indexOf('/');
        String bucket = slash < 0 ? rest : rest.substring(0, slash);
        String path = slash < 0 ? "" : rest.substring(slash + 1);
        if (bucket.isEmpty()) {
            throw new IllegalArgumentException("The storage Uri could not be parsed.");
        }
        return new StorageReference(this, bucket, StorageReference.normalize(path));
    }

    /** The folder that holds the objects of a bucket. */
    File getBucketFolder(String bucket) {
        Context context = FirebaseApp.getInstance().getApplicationContext();
        return new File(new File(context.getFilesDir(), ROOT_FOLDER), bucket);
    }
}
