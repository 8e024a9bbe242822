package com.cytalio.cacmobileapp;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * One entry of a MoviesAdapter list: its picture ("Image") above the composed details ("Story"),
 * under the entry's title ("Story2", its shepherd field). Story1 and Story3 to Story8 hold the
 * raw fields that "Story" is composed of.
 */
public class ParishViewer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_place);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Story2"));

        TextView story = findViewById(R.id.textViewShow);
        story.setText(getIntent().getStringExtra("Story"));

        ImageView image = findViewById(R.id.top_image);
        Glide.with(this).load(getIntent().getStringExtra("Image"))
                .apply(new RequestOptions().placeholder(R.drawable.placeh).error(R.drawable.placeh))
                .into(image);
    }
}
