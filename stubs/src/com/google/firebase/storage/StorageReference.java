// Stand-in for Firebase Cloud Storage's StorageReference (com.google.firebase.storage): a path in a bucket of the
// file-backed FirebaseStorage stand-in; the object at the path is one file. Only the members the app calls are
// written.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;

public class StorageReference {

    private static final String NOT_FOUND = "Object does not exist at location.";

    private final FirebaseStorage storage;
    private final String bucket;
    // Segments joined by '/', no leading or trailing '/'; "" is the bucket root.
    private final String path;

    StorageReference(FirebaseStorage storage, String bucket, String path) {
        this.storage = storage;
        this.bucket = bucket;
        this.path = path;
    }

    /** The reference at a path relative to this one; the path may hold '/' separators. */
    public StorageReference child(String pathString) {
        if (pathString == null || pathString.isEmpty()) {
            throw new IllegalArgumentException("childName cannot be null or empty");
        }
        String sub = normalize(pathString);
        if (sub.isEmpty()) {
            return this;
        }
        return new StorageReference(storage, bucket, path.isEmpty() ? sub : path + "/" + sub);
    }

    /** Copies the content of the uri into this object's file, replacing what was there. */
    public UploadTask putFile(Uri uri) {
        UploadTask task = new UploadTask(this, uri);
        task.run();
        return task;
    }

    /** A file:// Uri of the stored object; fails when nothing is stored at this path. */
    public Task<Uri> getDownloadUrl() {
        File file = getFile();
        if (path.isEmpty() || !file.isFile()) {
            return Tasks.forException(new Exception(NOT_FOUND));
        }
        return Tasks.forResult(Uri.fromFile(file));
    }

    /** Removes the stored object; fails when nothing is stored at this path. */
    public Task<Void> delete() {
        File file = getFile();
        if (path.isEmpty() || !file.isFile() || !file.delete()) {
            return Tasks.forException(new Exception(NOT_FOUND));
        }
        return Tasks.forResult(null);
    }

    boolean isRoot() {
        return path.isEmpty();
    }

    File getFile() {
        File folder = storage.getBucketFolder(bucket);
        return path.isEmpty() ? folder : new File(folder, path);
    }

    /** Drops empty segments: "a//b/" becomes "a/b". */
    static String normalize(String pathString) {
        StringBuilder sb = new StringBuilder();
        for (String segment : pathString.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('/');
            }
            sb.append(segment);
        }
        return sb.toString();
    }
}
