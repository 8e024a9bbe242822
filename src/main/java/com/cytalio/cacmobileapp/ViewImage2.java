/*
 * Shows a post image that can be zoomed, under a name and a description, without the full-screen
 * toggle, menu or share and save actions of ViewImage. onCreate reads the same intent extras and
 * fills the text views. It then shows the bundled userphoto drawable, or loads the URL with Glide
 * into an ImageView wrapped by a PhotoViewAttacher, and refreshes the attacher after each change
 * of drawable.
 */
package com.cytalio.cacmobileapp;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ViewImage2 extends AppCompatActivity {

    RequestOptions requestOptions;
    ImageView fullscreen_content;
    String imageUrl,usname,desc,time;
    PhotoViewAttacher pAttacher;
    TextView tvtime,tvusname,tvdesc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.row_post_item2);

        fullscreen_content = findViewById(R.id.row_post_img);
        tvdesc=findViewById(R.id.row_post_title);
        tvusname=findViewById(R.id.row_post_descr);
        tvtime=findViewById(R.id.row_post_date);
        // GONE hides the date and frees its space in the layout; its text is still set below.
        tvtime.setVisibility(View.GONE);
        imageUrl = getIntent().getStringExtra("IMAGE_URL");
        // getExtras is dereferenced directly, so the intent must carry an extras bundle, and
        // IMAGE_URL must be present because contains is called on it.
        usname=getIntent().getExtras().getString("nama");
        desc=getIntent().getExtras().getString("desca");
        time=getIntent().getExtras().getString("tima");

        // Here the name goes into row_post_title and the description into row_post_descr, the
        // reverse of the mapping in ViewImage.
        tvdesc.setText((usname));
        tvusname.setText(desc);
        tvtime.setText(time);


        requestOptions = new RequestOptions();
        pAttacher = new PhotoViewAttacher(fullscreen_content);
        // A URL containing default shows the bundled userphoto drawable instead of loading
        // anything.
        if(imageUrl.contains("default")){
            fullscreen_content.setImageResource(R.drawable.userphoto);
        }
        else {


            // caching enabled
            Glide.with(this).setDefaultRequestOptions(requestOptions).
                    load(imageUrl).thumbnail(0.5f)
                    .apply(requestOptions
                    .placeholder(R.drawable.placeh)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.placeh)).into(new DrawableImageViewTarget(fullscreen_content) {
                        // The custom target passes each delivered resource, the half-size
                        // thumbnail first and then the full image, on to the attacher.
                        @Override
                        protected void setResource(Drawable resource) {
                            super.setResource(resource);
                            // the loaded drawable is set only now, so the zoom matrix follows it
                            pAttacher.update();
                        }
                    });

        }
        // Refreshes the matrix for the drawable in the view now, either userphoto or the
        // placeholder while the load runs.
        pAttacher.update();


    }
}
