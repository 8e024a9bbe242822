/*
 * Binds a list of Group items to RecyclerView rows showing title, description, a post image and a
 * poster photo loaded through Glide. Each view holder puts a click handler on the post image that
 * routes the user: to login when no Firebase user is signed in, to GroupDetailActivity2 when the
 * item's audio value is "youth", to GroupDetailActivity when a per-category SharedPreferences flag
 * says the user registered, and otherwise to HymnGroupe. The adapter-level fields mFirebaseAuth,
 * mFirebaseUser, isRegistered and startIntent are shared by every holder and rewritten as holders
 * are built and clicked.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cytalio.cacmobileapp.Activities.GroupDetailActivity;
import com.cytalio.cacmobileapp.Activities.GroupDetailActivity2;
import com.cytalio.cacmobileapp.Activities.MyBaseActivity;
import com.cytalio.cacmobileapp.HymnGroupe;
import com.cytalio.cacmobileapp.Models.Group;
import com.cytalio.cacmobileapp.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.MyViewHolder> {

    /**
     * Written inside holder click handlers; it carries a value only within a single click.
     */
    Intent startIntent;
    /**
     * Must be a MyBaseActivity whenever a signed-out user can tap a post, since the click handler
     * casts it to call gotoLogin.
     */
    Context mContext;
    List<Group> mData;
    private FirebaseAuth mFirebaseAuth;
    private FirebaseUser mFirebaseUser;
    boolean isRegistered = false;

    public GroupAdapter(Context mContext, List<Group> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        v = LayoutInflater.from(mContext).inflate(R.layout.group_post_item, parent, false);

        return new MyViewHolder(v);

    }

    /**
     * Formats epoch milliseconds as day-month-year in the device's default time zone; for example
     * 0 gives "01-01-1970" where that zone is UTC.
     */
    private String timestampToString(long time) {

        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(time);

        String date = DateFormat.format("dd-MM-yyyy", calendar).toString();
        return date;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tvTitle.setText(mData.get(position).getTitle());
        holder.tvDescr.setText(mData.get(position).getDescription());

        // These become the default request options for each Glide load below, with placeh shown
        // both while loading and on failure.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.placeh);
        options.error(R.drawable.placeh);


        // thumbnail(0.5f) first shows a half-size version while the full image loads, and
        // DiskCacheStrategy.ALL caches both the source and the transformed image on disk.
        Glide.with(mContext).
                setDefaultRequestOptions(options).
                load(mData.get(position).getPicture()).
                thumbnail(0.5f).
                apply(new RequestOptions()
                        .placeholder(R.drawable.placeh)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.placeh))
                .into(holder.imgPost);

        // A null photo URL falls back to the bundled userphoto drawable; both branches load into
        // imgPostProfile, so a recycled row never keeps the previous item's photo.
        String userPhoto = mData.get(position).getUserPhoto();
        if (userPhoto != null) {
            Glide.with(mContext).setDefaultRequestOptions(options).
                    load(userPhoto).
                    thumbnail(0.5f).
                    apply(new RequestOptions()
                            .placeholder(R.drawable.placeh)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.drawable.placeh))
                    .into(holder.imgPostProfile);
        } else {
            Glide.with(mContext).setDefaultRequestOptions(options).
                    load(R.drawable.userphoto).
                    thumbnail(0.5f).
                    apply(new RequestOptions()
                            .placeholder(R.drawable.placeh)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.drawable.placeh))
                    .into(holder.imgPostProfile);
        }

    }

    @Override
    public int getItemCount() {
        // mData is the caller's list as passed, so changes to it show only after the caller
        // notifies the adapter.
        return mData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar loginProgress;
        TextView tvTitle, tvDescr, tvType, tvDate, pCountas;
        ImageView imgPost;
        CircleImageView imgPostProfile;
        /**
         * Holds the lower-cased audio value of the last tapped item.
         */
        private String youth;


        public MyViewHolder(final View itemView) {
            super(itemView);


            loginProgress = (ProgressBar) itemView.findViewById(R.id.progress_bar);

            tvTitle = (TextView) itemView.findViewById(R.id.row_post_title);
            tvDescr = (TextView) itemView.findViewById(R.id.row_post_descr);
            imgPost = (ImageView) itemView.findViewById(R.id.row_post_img);
            imgPostProfile = (CircleImageView) itemView.findViewById(R.id.row_post_profile_img);

            // These write the adapter's shared fields, so each new holder overwrites them with the
            // same instance and the user signed in at that moment.
            mFirebaseAuth = FirebaseAuth.getInstance();
            mFirebaseUser = mFirebaseAuth.getCurrentUser();

            imgPost.setOnClickListener((v) -> {

                // getAdapterPosition returns NO_POSITION while the row is being removed or its
                // layout is pending; the click is ignored then rather than indexing mData with -1.
                int myPostition = getAdapterPosition();
                if (myPostition == RecyclerView.NO_POSITION) {
                    return;
                }
                // The current user is read again on each click because sign-in state may have
                // changed since the holder was built.
                mFirebaseUser = mFirebaseAuth.getCurrentUser();
                loginProgress.setVisibility(View.VISIBLE);
                // The value is lower-cased, so "Youth" and "YOUTH" both take the youth branch; a
                // null audio value throws here.
                youth = mData.get(myPostition).getAudio().toLowerCase();

                if (mFirebaseUser == null) {
                    ((MyBaseActivity) mContext).gotoLogin();
                } else {
                    //Check if the group is youth
                    if (youth.equals("youth")) {
                        mContext.startActivity(new Intent(mContext, GroupDetailActivity2.class)
                                .putExtra("postKey", mData.get(myPostition).getPostKey())
                                .putExtra("title", mData.get(myPostition).getTitle())
                                .putExtra("description", mData.get(myPostition).getDescription()));
                    } else {
                        String category = mData.get(myPostition).getAudio().toLowerCase();
                        // Each category has its own preferences file named by the lower-cased
                        // audio value, holding an is_registered flag that reads as false when
                        // absent; audio "Choir" reads the file "choir".
                        SharedPreferences prefs = mContext.getSharedPreferences(category, Context.MODE_PRIVATE);
                        isRegistered = prefs.getBoolean("is_registered", false);
                        if (isRegistered) {
                            mContext.startActivity(new Intent(mContext, GroupDetailActivity.class)
                                    .putExtra("postKey", mData.get(myPostition).getPostKey())
                                    .putExtra("type", mData.get(myPostition).getType())
                                    .putExtra("title", mData.get(myPostition).getTitle())
                                    .putExtra("audio", mData.get(myPostition).getAudio())
                                    .putExtra("userPhoto", mData.get(myPostition).getUserPhoto()));
                        } else {
                            loginProgress.setVisibility(View.INVISIBLE);
                            startIntent = new Intent(mContext, HymnGroupe.class);
                            // The extra key is spelled "catergory" exactly, so the receiving side
                            // must read that same key.
                            startIntent.putExtra("catergory", category);
                            mContext.startActivity(startIntent);
                        }
                    }

                }
                // startActivity returns at once, so this runs after every branch and hides the
                // progress bar whichever screen was opened.
                loginProgress.setVisibility(View.INVISIBLE);
            });
        }
    }

}
