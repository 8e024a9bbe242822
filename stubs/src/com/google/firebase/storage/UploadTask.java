// Stand-in for Firebase Cloud Storage's UploadTask (com.google.firebase.storage): the upload of putFile, which
// copies the content of a Uri, read through the ContentResolver, into the reference's file. Only the members the
// app uses are written.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    private final StorageReference reference;
    private final Uri uri;

    UploadTask(StorageReference reference, Uri uri) {
        this.reference = reference;
        this.uri = uri;
    }

    /** Copies the file and completes the task; the listeners then run on the main thread. */
    void run() {
        if (reference.isRoot()) {
            setException(new IllegalArgumentException("Cannot upload to the root of a bucket."));
            return;
        }
        File file = reference.getFile();
        try {
            copy(file);
            setResult(new TaskSnapshot());
        } catch (IOException | SecurityException e) {
            file.delete();
            setException(e);
        }
    }

    private void copy(File file) throws IOException {
        File folder = file.getParentFile();
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        Context context = FirebaseApp.getInstance().getApplicationContext();
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot read " + uri);
        }
        try (InputStream input = in; OutputStream output = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                output.write(buffer, 0, n);
            }
        }
    }

    /** The state of a finished upload. The app reads none of it. */
    public class TaskSnapshot {
        TaskSnapshot() {
        }
    }
}
