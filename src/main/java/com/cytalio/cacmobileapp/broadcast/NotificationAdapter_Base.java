/*
 * Shows a list of Post records as cards. Each card loads the post's lesson string as HTML into a
 * WebView, with a banner ad and a send time. Unlike a plain bind, every bind re-applies WebView
 * settings and installs a new WebViewClient. That client opens tapped links inside the same
 * WebView and allows media without a gesture once a page has finished. The signed-in user is read
 * once in the constructor. Display names containing "x+y" unlock deletion and a bottom-sheet
 * editor. The editor finds records by querying Videos for children whose postid equals the post
 * key.
 */
package com.cytalio.cacmobileapp.broadcast;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.auth.AuthUI;
import com.cytalio.cacmobileapp.BubbleApplication;
import com.cytalio.cacmobileapp.MainActivity;
import com.cytalio.cacmobileapp.Models.Post;
import com.cytalio.cacmobileapp.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class NotificationAdapter_Base extends RecyclerView.Adapter<NotificationAdapter_Base.MyViewHolder> {

    Context context;
    List<Post> mList;
    FirebaseDatabase firebaseDatabase;
    /**
     * video_url and ads_show are replaced on every bind, so they hold the latest bound row's
     * values. fuser and fuser_name remain null without a signed-in user.
     */
    private String video_url,ads_show, fuser, fuser_name;
    public static final int TYPE_CARD = 0;
    public static final int TYPE_STRAIGHT = 1;
    public static final int TYPE_LINK = 2;

    /**
     * The user's uid and display name are captured once, so later auth changes are not seen by
     * this adapter.
     */
    public NotificationAdapter_Base(Context context, List<Post> mList) {
        this.context = context;
        this.mList = mList;
        firebaseDatabase = FirebaseDatabase.getInstance();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            fuser = FirebaseAuth.getInstance().getCurrentUser().getUid();
            fuser_name = user.getDisplayName();
        }
    }

    /**
     * Converts epoch milliseconds to "Today at hh:mm a" or to "dd MMM | hh:mm a". No year is shown
     * for older posts.
     */
    private String timestampToString(long timestamp) {

        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(timestamp * 1L);
        String date = DateFormat.format("dd-MMM-yyyy", calendar).toString();
        String today = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(new Date());

        // Dates are compared as formatted "dd-MMM-yyyy" strings. Any other date, even in an
        // earlier year, takes the second form, so 12 Nov of two different years both print "12 Nov
        // | ...".
        if (date.equals(today)) {
            // today: time only, e.g. 12:00 PM
            date = "Today at " + DateFormat.format("hh:mm a", calendar).toString();
        } else {
            // other days: e.g. 12 Nov | 12:00 PM
            date = DateFormat.format("dd MMM | hh:mm a", calendar).toString();
        }

        return date;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All view types reach default and inflate notify_card.
        switch (viewType) {
            default:
                View v = LayoutInflater.from(context).inflate(R.layout.notify_card,parent,false);
                return new MyViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        final Post post = mList.get(position);
        video_url = post.getLesson();
        // The audio field drives the banner's visibility. Only "y" makes it VISIBLE; null or other
        // values use GONE, so no space is reserved.
        ads_show = post.getAudio();

        // admin accounts are recognised by their display name
        if(fuser != null && fuser_name != null && fuser_name.contains("x+y")) {
            holder.delete_notify.setVisibility(View.VISIBLE);
        }
        if(ads_show != null && ads_show.equals("y")) {
            holder.mAdView.setVisibility(View.VISIBLE);
        } else {
            holder.mAdView.setVisibility(View.GONE);
        }

        // The timestamp is cast to Long and unboxed, so a null value would throw here.
        String now = " \uD83D\uDD57 " + timestampToString((Long) mList.get(position).getTimeStamp());
        holder.time_sent.setText(now);

        // A lesson with ".facebook.com" gets a fixed 680-pixel height. Others get back the
        // layout's original height saved in the holder, so recycled holders do not keep an earlier
        // row's height. The lesson must not be null.
        if(video_url.contains(".facebook.com")) {

            ViewGroup.LayoutParams newParams = holder.webview.getLayoutParams();
            newParams.height = 680;
            holder.webview.setLayoutParams(newParams);
        } else {
            ViewGroup.LayoutParams newParams = holder.webview.getLayoutParams();
            newParams.height = holder.webviewHeight;
            holder.webview.setLayoutParams(newParams);
        }

        // Re-attached on each bind with this bind's post, so recycled holders act on their current
        // post.
        holder.delete_notify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFromDB(holder.itemView, post.getPostKey(), post.getPicture(), position);
            }
        });

        // Attached for all users, so the admin test is checked again. Returning true consumes the
        // long press whatever the outcome.
        holder.time_sent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(fuser != null && fuser_name != null && fuser_name.contains("x+y")) {
                    deleteFromDB(holder.itemView, post.getPostKey(), post.getPicture(), position);
                }
                return true;
            }
        });

        // These settings and the client are applied on every bind, before loadData, so the new
        // client receives this load's callbacks.
        holder.webview.getSettings().setCacheMode( WebSettings.LOAD_DEFAULT);
        holder.webview.getSettings().setLoadWithOverviewMode(false);
        holder.webview.getSettings().setLoadsImagesAutomatically(true);
        holder.webview.setWebViewClient( new WebViewClient() {

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(BubbleApplication.TAG, "Processing webview url click...");
                // Loads the tapped link in the same card's WebView and returns true, so the link
                // does not open outside the app.
                view.loadUrl(url);
                return true; // return true if this method handled the link event, false otherwise.
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished( WebView view, String url ) {
                Log.i(BubbleApplication.TAG, "Finished loading URL: " + video_url);
                // Runs after each finished page. From then on, media in this WebView may start
                // without a user gesture.
                holder.webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
            }

            @Override
            public void onReceivedError( WebView view, int errorCode, String description, String failingUrl ) {
                Log.e(BubbleApplication.TAG, "Error: " + description);
                // Errors are logged and shown as a short toast with the description.
                Toast.makeText(context,"Oh no! " + description,Toast.LENGTH_SHORT).show();
            }
        });

        holder.webview.getSettings().setDatabaseEnabled(true);
        // WebView database files go in a databases folder inside the app's files directory.
        String databasePath = AuthUI.getApplicationContext().getFilesDir().getAbsolutePath() + "/databases";
        holder.webview.getSettings().setDatabasePath( databasePath );
        holder.webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        holder.webview.getSettings().setJavaScriptEnabled(true);
        holder.webview.getSettings().setDefaultTextEncodingName("utf-8");
        // Loaded last, after every setting, with the lesson string used as the HTML content
        // itself. A null encoding means it is not base64-decoded.
        holder.webview.loadData(video_url, "text/html; charset=UTF-8", null);
    }


    /**
     * Runs only after Yes in a dialog that cannot be cancelled. It requests removal of
     * blog_images/<picture> and Videos/<postKey> without awaiting either task, then disables the
     * card. The list is left unchanged.
     */
    private void deleteFromDB(final View v, final String postKey, final String picture, final int position) {
        new AlertDialog.Builder(context).setMessage("Remove this image from the list ?")
                .setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                FirebaseStorage mStorage;
                mStorage = FirebaseStorage.getInstance();
                StorageReference mStorageReference = mStorage.getReference();
                mStorageReference.child("blog_images/" + picture).delete();
                firebaseDatabase.getReference().child("Videos").child(postKey).removeValue();
                v.setEnabled(false);
            }
        }).setNegativeButton("No", null).create().show();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Each holder builds its bottom-sheet editor and requests an ad once, at creation. Bind-time
     * code then fills the WebView and sets the ad's visibility.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView desc_name, title_name, dest;
        View view_height;
        TextView time_sent;
        ImageView imageView;
        View view4;
        private WebView webview;
        private AdView mAdView;
        private Dialog dialog4;
        private int webviewHeight;
        ImageView delete_notify, share_name, savePost, popupAddBtn;
        TextView popupTitle, popupDescription, mImage, mlesson;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            time_sent = (TextView)itemView.findViewById(R.id.time_sent);
            mAdView = (AdView) itemView.findViewById(R.id.adView);
            delete_notify = itemView.findViewById(R.id.delete_notify);
            webview = (WebView) itemView.findViewById(R.id.webview);
            // Stored before any bind alters it, so non-Facebook rows can return to the layout
            // height.
            webviewHeight = webview.getLayoutParams().height;

            // The context must be a MainActivity, or this cast throws ClassCastException.
            LayoutInflater inflater = ((MainActivity) context).getLayoutInflater();
            View view = inflater.inflate(R.layout.fragment_broadcast_all, null);
            dialog4 = new BottomSheetDialog(context);
            dialog4.setContentView(view);

            view_height = itemView.findViewById(R.id.webview);
            loadAdsView();

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only "x+y" users reach the editor, but the press is always consumed.
                    // NO_POSITION during removal or layout is skipped.
                    if(fuser != null && fuser_name != null && fuser_name.contains("x+y")) {
                        int adapterPosition = getAdapterPosition();
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            showDiag(adapterPosition);
                        }
                    }
                    return true;
                }
            });
        }

        /**
         * Starts Mobile Ads initialization and always requests an ad for this holder, whatever its
         * visibility. Binding only shows or hides the result. The listener is attached after the
         * request, and its callbacks do nothing.
         */
        private void loadAdsView() {
            MobileAds.initialize(context, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {}
            });

            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest request = builder.build();
            mAdView.loadAd(request);

            mAdView.setAdListener(new AdListener(){
                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                }

                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when the ad is displayed.
                }
            });
        }

        /**
         * Opens the bottom sheet, fills it from the post at the position and sets a new save
         * handler. Replacing the handler means it always targets the post opened last.
         */
        public void showDiag(int position) {

            dialog4.show();
            final Post post = mList.get(position);
            popupTitle = dialog4.findViewById(R.id.popup_title);
            popupDescription = dialog4.findViewById(R.id.popup_description);
            mlesson =  dialog4.findViewById(R.id.txtlesson);
            mImage =  dialog4.findViewById(R.id.txtaudio);
            popupAddBtn = dialog4.findViewById(R.id.popup_add);

            mImage.setVisibility(View.VISIBLE);
            popupTitle.setText(post.getTitle());
            popupDescription.setText(post.getDescription());
            mlesson.setText(post.getLesson());
            mImage.setText(post.getAudio());

            // Rather than addressing Videos/<postKey> directly, this matches children whose postid
            // equals the post key. The query is built once per opening and reused by every save
            // tap.
            final Query query = firebaseDatabase.getReference("Videos").orderByChild("postid").equalTo(post.getPostKey());
            popupAddBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final String  topic, descf, type, addy;
                    // Edited values are read and trimmed when the button is tapped, before the
                    // asynchronous read. Edits made during that read are not included.
                    topic = popupTitle.getText().toString().trim();
                    descf = popupDescription.getText().toString().trim();
                    type = mlesson.getText().toString().trim();
                    addy = mImage.getText().toString().trim();

                    // Adding listener to the query
                    query.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            for(DataSnapshot ds: dataSnapshot.getChildren()){
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("title", topic);
                                map.put("description", descf);
                                map.put("lesson", type);
                                map.put("audio", addy);
                                map.put("title_search", topic.trim().toLowerCase());

                                ds.getRef().updateChildren(map);
                            }
                        }
                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            // If the read is cancelled or denied, nothing is written and the
                            // database error message is shown as a toast.
                            Toast.makeText(context, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            });
        }
    }
}
