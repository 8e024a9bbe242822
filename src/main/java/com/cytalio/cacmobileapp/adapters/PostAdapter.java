/*
 * Shows Post items as cards inflated from card_audio, with title, lesson text, type, a formatted
 * date, a post picture and a poster photo. A tap on the card or on its picture opens LoginActivity
 * when no Firebase user is signed in, and PostDetailActivity otherwise, passing the item's fields
 * as extras. The card path to the login screen also adds a description extra, which the picture
 * path does not. Sign-in is checked at each tap, and a progress bar is shown and then hidden
 * within the same click handler. Rows read mData by position, so the caller's list decides what is
 * displayed.
 */
package com.cytalio.cacmobileapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cytalio.cacmobileapp.Activities.LoginActivity;
import com.cytalio.cacmobileapp.Activities.PostDetailActivity;
import com.cytalio.cacmobileapp.Models.Post;
import com.cytalio.cacmobileapp.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PostAdapter extends RecyclerView.Adapter<PostAdapter.MyViewHolder> {

    /**
     * Used for inflation, Glide loads and starting activities.
     */
    Context mContext;
    List<Post> mData;

    /**
     * Filled at tap time, so a sign-in that happens while the list is open is seen on the next
     * tap.
     */
    private FirebaseAuth mFirebaseAuth;
    private FirebaseUser mFirebaseUser;

    public PostAdapter(Context mContext, List<Post> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        view  = mInflater.inflate(R.layout.card_audio, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Formats epoch milliseconds as day-month-year in the device's default time zone, for example
     * 0 gives "01-01-1970" in UTC.
     */
    private String timestampToString(long time){

        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(time);
        String date = DateFormat.format("dd-MM-yyyy", calendar).toString();
        return date;
    }

    /**
     * Sets every view on each bind so that recycled rows never keep the previous item's data.
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {



        holder.tvTitle.setText(mData.get(position).getTitle());
        // The description view shows the post's lesson field, not its description.
        holder.tvDescr.setText(mData.get(position).getLesson());
        holder.tvType.setText(mData.get(position).getType());
        // The timestamp is cast to long milliseconds before it is formatted.
        holder.tvDate.setText(timestampToString((long)mData.get(position).getTimeStamp()));

        // LOAD POST IMG USING GLIDE LIBRARY

        RequestOptions requestOptions = new RequestOptions();
        // The placeh drawable serves as both the loading image and the failure image.
        requestOptions.placeholder(R.drawable.placeh);
        requestOptions.error(R.drawable.placeh);

        // A half-size thumbnail shows first, and DiskCacheStrategy.ALL caches both source and
        // resized data on disk.
        Glide.with(mContext)
                .setDefaultRequestOptions(requestOptions)
                .load(mData.get(position).getPicture())
                .thumbnail(0.5f)
                .apply(requestOptions.placeholder(R.drawable.placeh).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.placeh))
                .into(holder.imgPost);

        // LOAD POST PROFILE IMG USING GLIDE LIBRARY

        String userPhotoUrl =  mData.get(position).getUserPhoto();
        // A null photo URL uses the bundled userphoto drawable; an empty string still takes the
        // URL branch.
        if (userPhotoUrl != null) {
            Glide.with(mContext)
                    .setDefaultRequestOptions(requestOptions)
                    .load(userPhotoUrl)
                    .thumbnail(0.5f)
                    .apply(requestOptions.placeholder(R.drawable.placeh).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.placeh))
                    .into(holder.imgPostProfile);
        }
        else{
            Glide.with(mContext)
                    .setDefaultRequestOptions(requestOptions)
                    .load(R.drawable.userphoto)
                    .thumbnail(0.5f)
                    .apply(requestOptions.placeholder(R.drawable.placeh).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.placeh))
                    .into(holder.imgPostProfile);
        }
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Non-static, so its listeners can use the adapter's list, context and Firebase fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imgPostProfile;
        CardView allView;
        TextView tvType;
        TextView tvTitle;
        TextView tvDescr;
        ImageView imgPost;
        TextView tvDate;
        private ProgressBar loginProgress;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Looks up views in card_audio; allView is kept but not given a listener.
            allView = itemView.findViewById(R.id.cardview);
            loginProgress = itemView.findViewById(R.id.progress_bar);
            tvType = itemView.findViewById(R.id.row_post_type);
            tvTitle = itemView.findViewById(R.id.row_post_title);
            tvDescr = itemView.findViewById(R.id.row_post_descr);
            tvDate = itemView.findViewById(R.id.row_post_date);
            imgPost = itemView.findViewById(R.id.row_post_img);
            imgPostProfile = itemView.findViewById(R.id.row_post_profile_img);

            // Taps anywhere on the row come here, except taps on the picture, whose own listener
            // takes them.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The progress bar is shown while the next screen is started, then hidden.
                    loginProgress.setVisibility(view.VISIBLE);

                    mFirebaseAuth = FirebaseAuth.getInstance();
                    mFirebaseUser = mFirebaseAuth.getCurrentUser();
                     if (mFirebaseUser == null){
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        // The position is read at tap time so it matches the item now in this row.
                        int position = getAdapterPosition();

                        // get single data of item
                        intent.putExtra( "postKey",mData.get(position).getPostKey());
                        intent.putExtra("type", mData.get(position).getType());
                        intent.putExtra( "title", mData.get(position).getTitle());
                        // Only this path adds the description extra.
                        intent.putExtra("description", mData.get(position).getDescription());
                        intent.putExtra("audio", mData.get(position).getAudio());
                        intent.putExtra("userPhoto", mData.get(position).getUserPhoto());
                        mContext.startActivity(intent);
                    }
                    else {
                        Intent intent = new Intent(mContext, PostDetailActivity.class);
                        int position = getAdapterPosition();

                        // get single data of item
                        intent.putExtra("postKey", mData.get(position).getPostKey());
                        intent.putExtra("type", mData.get(position).getType());
                        intent.putExtra("title", mData.get(position).getTitle());
                        intent.putExtra("audio", mData.get(position).getAudio());
                        intent.putExtra("userPhoto", mData.get(position).getUserPhoto());
                        mContext.startActivity(intent);
                    }
                    // startActivity returns before the new screen is shown, so the bar is only
                    // visible briefly.
                    loginProgress.setVisibility(View.INVISIBLE);

                }
            });

            // Setting a listener makes the picture consume its own taps, so the row listener does
            // not also run for them.
            imgPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loginProgress.setVisibility(view.VISIBLE);

                    mFirebaseAuth = FirebaseAuth.getInstance();
                    mFirebaseUser = mFirebaseAuth.getCurrentUser();

                    // Same routing as the row tap, but without the description extra.
                    if (mFirebaseUser == null){

                        Intent intent = new Intent(mContext, LoginActivity.class);
                        int position = getAdapterPosition();
                        // get single data of item
                        intent.putExtra( "postKey",mData.get(position).getPostKey());
                        intent.putExtra("type", mData.get(position).getType());
                        intent.putExtra( "title", mData.get(position).getTitle());
                        intent.putExtra("audio", mData.get(position).getAudio());
                        intent.putExtra("userPhoto", mData.get(position).getUserPhoto());
                        mContext.startActivity(intent);

                    }
                    else {
                        Intent intent = new Intent(mContext, PostDetailActivity.class);
                        int position = getAdapterPosition();

                        // get single data of item
                        intent.putExtra("postKey", mData.get(position).getPostKey());
                        intent.putExtra("type", mData.get(position).getType());
                        intent.putExtra("title", mData.get(position).getTitle());
                        intent.putExtra("audio", mData.get(position).getAudio());
                        intent.putExtra("userPhoto", mData.get(position).getUserPhoto());
                        mContext.startActivity(intent);

                    }
                    // Hidden right after the launch request, as in the row listener.
                    loginProgress.setVisibility(View.INVISIBLE);

                }
            });
        }
    }

}
