/*
 * Shows a list of Group items as cards inflated from group_post_item, with title, description, a
 * post picture and a poster photo loaded through Glide. Only a tap on the post picture acts, and
 * it routes by sign-in state and group. With no Firebase user it opens LoginActivity. The "youth"
 * group, or any group whose own SharedPreferences file says is_registered, opens
 * GroupDetailActivity. Every other group opens HymnGroupe. Binding and clicks read mData by
 * position, so the list given to the constructor is shared with the caller and its current
 * contents decide what each row shows and sends.
 */
package com.cytalio.cacmobileapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cytalio.cacmobileapp.Activities.GroupDetailActivity;
import com.cytalio.cacmobileapp.Activities.LoginActivity;
import com.cytalio.cacmobileapp.HymnGroupe;
import com.cytalio.cacmobileapp.Models.Group;
import com.cytalio.cacmobileapp.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class GroupAdapter_Base extends RecyclerView.Adapter<GroupAdapter_Base.MyViewHolder> {

    /**
     * Used for inflating rows, for Glide requests, for starting activities and for opening the
     * per-group preference files.
     */
    Context mContext;
    List<Group> mData;
    /**
     * Kept only for the HymnGroupe launch; a new Intent replaces it on each such tap.
     */
    Intent startIntent;
    /**
     * Overwritten on every tap that reaches the registration check, so it only holds the last
     * value read.
     */
    boolean isRegistered = false;

    /**
     * Looked up again on every tap rather than in the constructor, so sign-in state is judged when
     * the user taps, not when the adapter was built.
     */
    private FirebaseAuth mFirebaseAuth;
    private FirebaseUser mFirebaseUser;

    public GroupAdapter_Base(Context mContext, List<Group> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        view  = mInflater.inflate(R.layout.group_post_item, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Turns epoch milliseconds into a day-month-year string in the device's default time zone, for
     * example 86400000 gives "02-01-1970" when that zone is UTC.
     */
    private String timestampToString(long time){

        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(time);
        String date = DateFormat.format("dd-MM-yyyy", calendar).toString();
        return date;
    }

    /**
     * Fills a recycled row for the item at this position; every view is set on each bind so that
     * no data is left over from the row's earlier item.
     */
    @Override
    public void onBindViewHolder(@NonNull GroupAdapter_Base.MyViewHolder holder, int position) {

        holder.tvTitle.setText(mData.get(position).getTitle());
        holder.tvDescr.setText(mData.get(position).getDescription());

        // LOAD POST IMG USING GLIDE LIBRARY

        RequestOptions requestOptions = new RequestOptions();
        // The placeh drawable is used both while an image loads and when it fails.
        requestOptions.placeholder(R.drawable.placeh);
        requestOptions.error(R.drawable.placeh);

        // thumbnail(0.5f) shows a half-size version first, and DiskCacheStrategy.ALL keeps both
        // the source and the resized image on disk for reuse.
        Glide.with(mContext)
                .setDefaultRequestOptions(requestOptions)
                .load(mData.get(position).getPicture())
                .thumbnail(0.5f)
                .apply(requestOptions.placeholder(R.drawable.placeh).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.placeh))
                .into(holder.imgPost);

        // LOAD POST PROFILE IMG USING GLIDE LIBRARY

        String userPhotoUrl =  mData.get(position).getUserPhoto();
        // A null photo URL falls back to the bundled userphoto drawable; an empty string is not
        // null and still goes through the URL branch.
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
     * Non-static so that its click listener can reach the adapter's list, context and Firebase
     * fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        CircleImageView imgPostProfile;
        TextView tvType;
        TextView tvTitle;
        TextView pCountas;
        TextView tvDescr;
        ImageView imgPost;
        TextView tvDate;
        private ProgressBar loginProgress;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Holds views from group_post_item; the progress bar is shown on tap.
            loginProgress = itemView.findViewById(R.id.progress_bar);
            tvTitle = itemView.findViewById(R.id.row_post_title);
            tvDescr = itemView.findViewById(R.id.row_post_descr);
            imgPost = itemView.findViewById(R.id.row_post_img);
            imgPostProfile = itemView.findViewById(R.id.row_post_profile_img);

            // Only the picture responds to taps; the rest of the card has no listener here.
            imgPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, so it matches the item now in this row
                    // rather than the one that was bound first.
                    int position = getAdapterPosition();
                    loginProgress.setVisibility(view.VISIBLE);

                    mFirebaseAuth = FirebaseAuth.getInstance();
                    mFirebaseUser = mFirebaseAuth.getCurrentUser();

                    // Signed out: the item's key, type, title, audio and userPhoto go along as
                    // extras to the login screen.
                    if (mFirebaseUser == null){

                        Intent intent = new Intent(mContext, LoginActivity.class);

                        // get single data of item
                        intent.putExtra( "postKey",mData.get(position).getPostKey());
                        intent.putExtra("type", mData.get(position).getType());
                        intent.putExtra( "title", mData.get(position).getTitle());
                        intent.putExtra("audio", mData.get(position).getAudio());
                        intent.putExtra("userPhoto", mData.get(position).getUserPhoto());
                        mContext.startActivity(intent);

                    }
                    else {

                        // The audio field is compared in lower case, so "Youth" and "YOUTH" also
                        // match; this group skips the registration check.
                        if (mData.get(position).getAudio().toLowerCase().equals("youth")){
                            Intent intent = new Intent(mContext, GroupDetailActivity.class);

                            // get single data of item
                            intent.putExtra("postKey", mData.get(position).getPostKey());
                            intent.putExtra("type", mData.get(position).getType());
                            intent.putExtra("title", mData.get(position).getTitle());
                            intent.putExtra("audio", mData.get(position).getAudio());
                            intent.putExtra("userPhoto", mData.get(position).getUserPhoto());
                            mContext.startActivity(intent);

                        }
                        else {
                            // The lower-cased audio value is both the preference file name and the
                            // value passed to HymnGroupe, for example "Choir" becomes "choir".
                            String groupName = mData.get(position).getAudio().toLowerCase();
                            SharedPreferences sharedPreferences = mContext.getSharedPreferences(groupName, mContext.MODE_PRIVATE);

                            // A missing key reads as false, so a group never marked as registered
                            // falls through to HymnGroupe.
                            isRegistered = sharedPreferences.getBoolean("is_registered", false);

                            if (isRegistered){
                                Intent intent = new Intent(mContext, GroupDetailActivity.class);


                                // get single data of item
                                intent.putExtra("postKey", mData.get(position).getPostKey());
                                intent.putExtra("type", mData.get(position).getType());
                                intent.putExtra("title", mData.get(position).getTitle());
                                intent.putExtra("audio", mData.get(position).getAudio());
                                intent.putExtra("userPhoto", mData.get(position).getUserPhoto());
                                mContext.startActivity(intent);

                            }

                            else {
                                loginProgress.setVisibility(view.INVISIBLE);
                                startIntent = new Intent(mContext, HymnGroupe.class);
                                // HymnGroupe must read the group name under exactly this key
                                // string.
                                startIntent.putExtra("catergory", groupName);
                                mContext.startActivity(startIntent);
                            }
                        }

                    }

                }
            });
        }
    }

}
