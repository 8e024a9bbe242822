/*
 * Builds its whole screen in code: a black ImageView, the decoded asset bitmap, and a
 * PhotoViewAttacher that adds zooming to that view. onDestroy releases the attacher created in
 * onCreate.
 */
package com.cytalio.cacmobileapp;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Shows the asset image named by the "crimp" extra, to be zoomed with pinch or double tap.
 */
public class MyImageViewer extends AppCompatActivity {

    PhotoViewAttacher attacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout file is used; the image view is the entire content.
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        setContentView(image);

        String crimp = getIntent().getStringExtra("crimp");
        // The try-with-resources block closes the asset stream once decoding ends, and also when
        // opening or reading fails.
        try (InputStream in = getAssets().open(crimp)) {
            // decodeStream returns null for data it cannot decode, which leaves the view empty
            // without an error.
            image.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // The attacher below is still created, so a missing file gives an empty black screen
            // after the toast.
            Toast.makeText(this, "Image not found", Toast.LENGTH_SHORT).show();
        }
        attacher = new PhotoViewAttacher(image);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onCreate always assigns attacher, so it is not null here.
        attacher.cleanup();
    }
}
