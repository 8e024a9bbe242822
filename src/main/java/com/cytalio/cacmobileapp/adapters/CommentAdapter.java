package com.cytalio.cacmobileapp.adapters;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cytalio.cacmobileapp.Activities.MessageActivity;
import com.cytalio.cacmobileapp.Models.Comment;
import com.cytalio.cacmobileapp.Models.User;
import com.cytalio.cacmobileapp.R;
import com.cytalio.cacmobileapp.Student;
import com.cytalio.cacmobileapp.StudentRepoComment;
import com.cytalio.cacmobileapp.ViewImage;
import com.cytalio.cacmobileapp.ViewImage2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder>{
    private static final String TAG = "PostDetailActivity";

    /**
     * myUid is the caller's user id and keys the BlockedUsers queries in checkIsBlocked and
     * isBlockedOrNot. PostKey picks the post under the Comment node in deleteComment. Inside
     * CommentViewHolder, the name myUid resolves to the holder's own field instead.
     */
    String myUid,PostKey;
    /** Authors that checkIsBlocked found in the current user's BlockedUsers. */
    private final Set<String> blockedIds = new HashSet<>();

    private Context mContext;
    /**
     * The caller's list is stored by reference, so delete and removeAt change the caller's list as
     * well as this adapter's view of it.
     */
    private List<Comment> mData;
    private ProgressBar mProgressBar;
    /**
     * Root database node for comments; deleteComment builds the path Comment/PostKey/commentId
     * from it.
     */
    static String COMMENT_KEY = "Comment";
    /**
     * View type values: getItemViewType returns them and onCreateViewHolder switches on them.
     * RIGHT is for the signed-in user's own comments.
     */
    public static final int MSG_TYPE_RIGHT = 1;
    public static final int MSG_TYPE_LEFT = 0;

    public CommentAdapter(Context mContext, List<Comment> mData, String myUid, String PostKey) {
        this.mContext = mContext;
        this.mData = mData;
        this.myUid = myUid;
        this.PostKey = PostKey;
    }

    /**
     * Static, so one value is shared by every CommentAdapter instance, and setDude replaces it for
     * all of them at once.
     */
    public static RecyclerView.Adapter.StateRestorationPolicy dude;
    public static void setDude(RecyclerView.Adapter.StateRestorationPolicy dude) {
        CommentAdapter.dude = dude;
    }

    public static List<String> extractUrls(String input)
    {
        List<String> result = new ArrayList<>();

        String regex = "((https?|ftp|gopher|telnet|file):((//)|(\\\\\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)";

        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(input);

        // Each find() resumes after the end of the previous match, so matches never overlap.
        while (matcher.find())
        {
            // group(0) bounds cover the whole match, so the scheme prefix is kept in the result.
            result.add(input.substring(matcher.start(0), matcher.end(0)));
        }
        return result;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both branches build the same holder type. Only the layout differs, so the two row
        // layouts must share the view ids looked up in the holder constructor.
        if (viewType == MSG_TYPE_RIGHT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.row_comment_right,parent,false);
            return new CommentViewHolder(view);
        }
        else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.row_comment,parent,false);
            return new CommentViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Compares against the currently signed-in account from FirebaseAuth, not the myUid passed
        // to the constructor. Signing in as someone else changes which rows use the right-hand
        // layout.
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (firebaseUser.getUid().equals(mData.get(position).getUid()))
            return MSG_TYPE_RIGHT;
        else
            return MSG_TYPE_LEFT;
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {

        // Default placeholder and error image for the Glide requests below. Later calls on the
        // same object replace these two drawables for the author photo load.
        final RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.placeh);
        requestOptions.error(R.drawable.placeh);

        String uid = mData.get(position).getcId();
        String uimg = mData.get(position).getUimg();
        // Holders are recycled across rows, so the favorite id is reset on every bind. Without
        // this, "Add to Favorite" on a new comment would update the record stored for whatever
        // comment the holder showed before, instead of inserting a new one.
        holder._Student_Id = 0;
        // Starts an asynchronous lookup on every bind. Its result lands in blockedIds later, so a
        // tap right after binding may not see it yet. Binding the same author again just re-adds
        // the same id to the set.
        checkIsBlocked(mData.get(position).getUid());
        // Without a photo URL, the default drawable is set directly, so a recycled row does not
        // keep the previous author's photo.
        if(uimg != null){
            Glide.with(mContext)
                    .setDefaultRequestOptions(requestOptions)
                    .load(mData.get(position).getUimg())
                    .thumbnail(0.5f).override(600, 200).fitCenter()
                    .apply(requestOptions.placeholder(R.drawable.userphoto).error(R.drawable.userphoto)).into(holder.img_user);
        } else {
            holder.img_user.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.userphoto));
        }
        // The attached-image view is shown or hidden on every bind, because a recycled holder may
        // still be visible from an earlier row.
        if(mData.get(position).getImageUrl() != null) {
            String imageUrl = mData.get(position).getImageUrl();
            if (imageUrl.startsWith("gs://")) {
                // Get the download URL from 'gs://...' reference
                FirebaseStorage.getInstance().getReferenceFromUrl(imageUrl)
                        .getDownloadUrl().addOnCompleteListener(new OnCompleteListener<Uri>() {
                    @Override
                    public void onComplete(@NonNull Task<Uri> task) {
                        if (task.isSuccessful()) {
                            // By the time the URL arrives, the holder may have been rebound to
                            // another row. Comparing its current adapter position with the
                            // captured position skips loading this image into that other row.
                            if (holder.getAdapterPosition() != position) return;
                            String downloadUrl = task.getResult().toString();
                            Glide.with(mContext)
                                    .setDefaultRequestOptions(requestOptions)
                                    .load(downloadUrl)
                                    .thumbnail(0.5f).override(600, 200).fitCenter()
                                    .apply(requestOptions.placeholder(R.drawable.placeh).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.placeh))
                                    .into(holder.messageImageView);
                        } else {
                            Log.w(TAG, "Getting download url was not successful.",
                                    task.getException());
                        }
                    }
                });
            } else {
                Glide.with(mContext)
                        .setDefaultRequestOptions(requestOptions)
                        .load(mData.get(position).getImageUrl())
                        .thumbnail(0.5f).override(600, 200).fitCenter()
                        .apply(requestOptions.placeholder(R.drawable.placeh).error(R.drawable.placeh))
                        .into(holder.messageImageView);
            }
            holder.messageImageView.setVisibility(View.VISIBLE);
        } else {
            holder.messageImageView.setVisibility(View.GONE);
        }


        String name = mData.get(position).getUname();
        // Null or empty names are shown as the anonymous string resource.
        if(name == null || name.equals("")){
            name = mContext.getString(R.string.anonymous);
        }
        String init = name.substring(0,1).toUpperCase();


        holder.tv_name.setText(name+"");

        // Chooses the HTML path when the text has a marker (*, _ or ~) next to a space, comma or
        // period, or any '|', or an id marker with its "-" closing form, or one of the listed
        // phrases in any case. For example, "say *hi* now" contains " *" and takes this path,
        // while "a*b" has none of the paired forms and is shown as plain text.
        if( (mData.get(position).getContent().contains("*") && mData.get(position).getContent().contains(" *")) || (mData.get(position).getContent().contains("*") && mData.get(position).getContent().contains("*,")) || (mData.get(position).getContent().contains("*") && mData.get(position).getContent().contains("*."))
                || (mData.get(position).getContent().contains("*") && mData.get(position).getContent().contains("* "))
                || (mData.get(position).getContent().contains("_") && mData.get(position).getContent().contains(" _")) || (mData.get(position).getContent().contains("_") && mData.get(position).getContent().contains("_,")) || (mData.get(position).getContent().contains("_") && mData.get(position).getContent().contains("_."))
                || (mData.get(position).getContent().contains("_") && mData.get(position).getContent().contains("_ "))
                || (mData.get(position).getContent().contains("|"))
                || (mData.get(position).getContent().contains("idB") && mData.get(position).getContent().contains("-idB"))
                || (mData.get(position).getContent().contains("~") && mData.get(position).getContent().contains(" ~")) || (mData.get(position).getContent().contains("~") && mData.get(position).getContent().contains("~,")) || (mData.get(position).getContent().contains("~") && mData.get(position).getContent().contains("~."))
                || (mData.get(position).getContent().contains("~") && mData.get(position).getContent().contains("~ "))
                || (mData.get(position).getContent().contains("idG") && mData.get(position).getContent().contains("-idG"))
                || (mData.get(position).getContent().contains("idR") && mData.get(position).getContent().contains("-idR"))
                || (mData.get(position).getContent().contains("idC") && mData.get(position).getContent().contains("-idC"))
                || (mData.get(position).getContent().contains("idM") && mData.get(position).getContent().contains("-idM"))
                || (mData.get(position).getContent().contains("i1") && mData.get(position).getContent().contains("-i1"))
                || mData.get(position).getContent().toLowerCase().contains("good morning") || mData.get(position).getContent().toLowerCase().contains("good evening") || mData.get(position).getContent().toLowerCase().contains("good afternoon") || mData.get(position).getContent().toLowerCase().contains("congratulations") || mData.get(position).getContent().toLowerCase().contains("cac mobile")) {

            // Turn the inline markers into HTML tags
            String body = TextUtils.htmlEncode(mData.get(position).getContent())
                    .replace(" *"," <b>")
                    .replace("* ","</b> ")
                    .replace("*, ","</b>, ")
                    .replace("*. ","</b>. ")
                    .replace("*.","</b>.")
                    .replace("*","<b>")
                    .replace(" _"," <i>")
                    .replace("_ ","</i> ")
                    .replace("_, ","</i>, ")
                    .replace("_. ","</i>. ")
                    .replace("_.","</i>.")
                    .replace("_","<i>")
                    .replace(" |"," <marquee>")
                    .replace("| ","</marquee> ")
                    .replace("|, ","</marquee>, ")
                    .replace("|. ","</marquee>. ")
                    .replace("|.","</marquee>.")
                    .replace("|","<marquee>")
                    .replace(" ~"," <u>")
                    .replace("~ ","</u> ")
                    .replace("~, ","</u>, ")
                    .replace("~. ","</u>. ")
                    .replace("~.","</u>.")
                    .replace("~","<u>")
                    .replaceAll("(?i)good morning","pppGOOD MORNING-ppp")
                    .replaceAll("(?i)cac mobile","ppp<b>CAC Mobile</b>-ppp")
                    .replaceAll("(?i)good afternoon","pppGOOD AFTERNOON-ppp")
                    .replaceAll("(?i)good evening","pppGOOD EVENING-ppp")
                    .replace(" i1"," <h3>")
                    .replace("-i1 ","</h3> ")
                    .replace("-i1, ","</h3>, ")
                    .replace("-i1. ","</h3>. ")
                    .replace("-i1.","</h3>.")
                    .replace("i1","<h3>")
                    .replaceAll("(?i)congratulation","pppCONGRATULATION-ppp")
                    .replace(" idM", " <font color='maroon'>")
                    .replace("-idM ", "</font> ")
                    .replace("-idM, ", "</font>, ")
                    .replace("-idM. ", "</font>. ")
                    .replace("-idM.", "</font>.")
                    .replace("idM", "<font color='maroon'>")
                    .replace("-ppp", "</font>")
                    .replace("ppp", "<font color='blue'>")
                    .replace(" idB", " <font color='blue'>")
                    .replace("-idB ", "</font> ")
                    .replace("-idB, ", "</font>, ")
                    .replace("-idB. ", "</font>. ")
                    .replace("-idB.", "</font>.")
                    .replace("idB", "<font color='blue'>")
                    .replace(" idR", " <font color='red'>")
                    .replace("-idR ", "</font> ")
                    .replace("-idR, ", "</font>, ")
                    .replace("-idR. ", "</font>. ")
                    .replace("-idR.", "</font>.")
                    .replace("idR", "<font color='red'>")
                    .replace(" idG", " <font color='green'>")
                    .replace("-idG ", "</font> ")
                    .replace("-idG, ", "</font>, ")
                    .replace("-idG. ", "</font>. ")
                    .replace("-idG.", "</font>.")
                    .replace("idG", "<font color='green'>")
                    .replace(" idC", " <font color='cyan'>")
                    .replace("-idC ", "</font> ")
                    .replace("-idC, ", "</font>, ")
                    .replace("-idC. ", "</font>. ")
                    .replace("-idC.", "</font>.")
                    .replace("idC", "<font color='cyan'>")
                    .replace("\n","<br>")
                    .replace("\n\n","<br><hr>");
            // The chain first HTML-escapes the user's own text, so only the tags it inserts act as
            // markup. Spaced and punctuated forms are replaced before the bare marker. "say *hi*
            // now" becomes "say <b>hi* now" after " *", then "say <b>hi</b> now" after "* ".
            // Phrases are wrapped in ppp placeholders, and "-ppp" is replaced before "ppp" so the
            // closing placeholder becomes </font> rather than "-" plus an opening tag. Newlines
            // turn into <br> because HTML rendering collapses raw line breaks.
            holder.tv_content.setText(Html.fromHtml(body));
        }
        else
        {
            // Plain path: the content is shown unchanged, so any markers in it stay visible as
            // typed.
            holder.tv_content.setText(mData.get(position).getContent());
        }
        // setText drops earlier link spans, so links are added again after each bind rather than
        // only once in the holder constructor.
        Linkify.addLinks(holder.tv_content,Linkify.WEB_URLS|Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS | Linkify.MAP_ADDRESSES);

        // The timestamp is cast to long and read as epoch milliseconds by timestampToString.
        holder.tv_date.setText(timestampToString((long)mData.get(position).getTimestamp()));

        // URLs are taken from the displayed text, so on the HTML path the inserted tags are
        // already gone.
        List<String> urls = extractUrls(holder.tv_content.getText().toString());
        for (String url : urls)
        {
            // Writes each found URL to standard output, which shows up in logcat on Android.
            System.out.println(url);

            // Each match overwrites dest, so after the loop it holds the last URL in the text.
            // When none is found, the loop leaves dest unchanged.
            holder.dest.setText(url);
        }

        String dest = holder.dest.getText().toString().trim();

    }

    /**
     * Removes the row and notifies only that one removal, so rows below are not rebound here. An
     * out-of-range position throws from List.remove before any notification.
     */
    public void delete(int position) { //removes the row

        mData.remove(position);

        notifyItemRemoved(position);

    }

    /**
     * Like delete, but also marks the rows from position onward as changed so they rebind with
     * their new positions. The count passed is the list size after removal.
     */
    public void removeAt(int position) {

        mData.remove(position);

        notifyItemRemoved(position);

        notifyItemRangeChanged(position, mData.size());

    }

    @Override
    public int getItemCount() {
        // Reads the shared list's current size, so changes the caller makes to the list must be
        // followed by a notify call.
        return mData.size();
    }

    /**
     * Removes the node Comment/PostKey/commentId and returns without waiting for the task or
     * checking its result. mData is not changed here, so the row stays in this adapter.
     */
    private void deleteComment(String commentId){
        DatabaseReference myRefComment = FirebaseDatabase.getInstance().getReference(COMMENT_KEY).child(PostKey).child(commentId);
        Task<Void> fDelete = myRefComment.removeValue();
    }

    /**
     * Formats in the device's default time zone as day-month-year, a bar, then a 12-hour time with
     * AM/PM. For example, 0 ms on a device in UTC with English month names gives "01-Jan-1970 |
     * 12:00 AM".
     */
    private String timestampToString(long time) {

        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(time);
        String date = DateFormat.format("dd-MMM-yyyy | hh:mm a", calendar).toString();
        return date;
    }

    /**
     * A non-static inner class, so its listeners read the adapter's mContext, mData and blockedIds
     * directly, and call checkIsBlocked-side state and isBlockedOrNot on the same adapter.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder{

        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
        /**
         * Read once when the holder is created. It shadows the adapter's myUid, so the ownership
         * checks on long press and the unblock query below use this signed-in id.
         */
        String myUid = firebaseUser.getUid();



        CircleImageView img_user;
        TextView tv_name;
        TextView tv_content,tv_date;
        TextView dest,pCommentsTV;
        ImageView messageImageView;
        /**
         * Created anew each time Delete is chosen; the field keeps the latest one so the delayed
         * runnable can cancel it.
         */
        ProgressDialog progressDialog;

        /**
         * Row id returned by StudentRepoComment.insert. 0 means no favourite has been stored for
         * the comment now bound to this holder; after the insert, the same record is updated instead.
         */
        private int _Student_Id=0;

        public CommentViewHolder(View itemView) {
            super(itemView);

            img_user = (CircleImageView) itemView.findViewById(R.id.comment_user_img);

            final RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.placeh);
            requestOptions.error(R.drawable.placeh);

            // If the layout supplies no drawable, the default photo is loaded so the avatar is not
            // blank before the first bind.
            Drawable d = img_user.getDrawable();
            if(d == null){
                Glide.with(mContext)
                        .setDefaultRequestOptions(requestOptions)
                        .load(R.drawable.userphoto)
                        .thumbnail(0.5f).override(600, 200).fitCenter()
                        .apply(requestOptions.placeholder(R.drawable.userphoto).error(R.drawable.userphoto)).into(img_user);
            }

            messageImageView = (ImageView) itemView.findViewById(R.id.messageImageView);
            tv_name = (TextView) itemView.findViewById(R.id.comment_username);
            tv_content = (TextView) itemView.findViewById(R.id.comment_content);
            tv_date = (TextView) itemView.findViewById(R.id.comment_date);
            // Holds the last URL found in the content by onBindViewHolder.
            dest = (TextView) itemView.findViewById(R.id.upd);

            // Runs on the view's initial text at creation; onBindViewHolder repeats it after each
            // setText.
            Linkify.addLinks(tv_content,Linkify.WEB_URLS|Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS | Linkify.MAP_ADDRESSES);

            // Needed for the link spans added by Linkify to respond to taps inside the TextView.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());

            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Animation myAnim = AnimationUtils.loadAnimation(mContext, R.anim.alpha);
                    tv_name.startAnimation(myAnim);

                    // The position is read at tap time, so it reflects any shifts in the list
                    // since the row was bound.
                    int i = getAdapterPosition();
                    Comment post = mData.get(i);

                    // Reads the author's Users_Chat record once. If the author is in blockedIds,
                    // an unblock is offered. Otherwise, the author's own block list is checked
                    // before a chat opens.
                    FirebaseDatabase.getInstance().getReference("Users_Chat").child(post.getUid())
                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot snapshot) {
                                    // A single read of the author's record. blockedIds takes
                                    // priority over the stored flag, so an author found by
                                    // checkIsBlocked is treated as blocked even if the record's
                                    // own flag says otherwise.
                                    User user = snapshot.getValue(User.class);
                                    if (blockedIds.contains(post.getUid())) user.setBlocked(true);
                                    if(user.isBlocked()){
                                        AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
                                        builder1.setMessage("You've blocked this user. Would you like to Unblock?");
                                        builder1.setCancelable(false);
                                        builder1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // Looks up the entries under the holder's myUid in
                                                // BlockedUsers whose uid equals the author's id.
                                                // Every matching entry is deleted, so duplicates are
                                                // cleared together.
                                                FirebaseDatabase.getInstance().getReference("Users_Chat")
                                                        .child(myUid)
                                                        .child("BlockedUsers")
                                                        .orderByChild("uid").equalTo(user.getId())
                                                        .addListenerForSingleValueEvent(new ValueEventListener() {
                                                            @Override
                                                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                                                // Each matching entry is removed with its own
                                                                // request and its own success or failure toast.
                                                                for (DataSnapshot ds : snapshot.getChildren()) {
                                                                    if(ds.exists()){
                                                                        ds.getRef().removeValue().addOnSuccessListener(new OnSuccessListener<Void>() {
                                                                            @Override
                                                                            public void onSuccess(Void aVoid) {
                                                                                // Runs only after the database removal succeeds, so
                                                                                // the next name tap offers a chat instead of the
                                                                                // unblock dialog.
                                                                                blockedIds.remove(user.getId());
                                                                                Toast.makeText(mContext, "You've successfully Unblocked "+user.getUsername()+"!",Toast.LENGTH_LONG).show();
                                                                            }
                                                                        }).addOnFailureListener(new OnFailureListener() {
                                                                            @Override
                                                                            public void onFailure(@NonNull Exception e) {
                                                                                Toast.makeText(mContext, e.getMessage(),Toast.LENGTH_LONG).show();
                                                                            }
                                                                        });
                                                                    }
                                                                }
                                                            }
                                                            @Override
                                                            public void onCancelled(@NonNull DatabaseError error) {}
                                                        });
                                            }
                                        });
                                        // A null listener means "No" just closes the dialog and
                                        // leaves the block in place.
                                        builder1.setNegativeButton("No", null);
                                        AlertDialog alert1 = builder1.create();
                                        alert1.show();
                                    } else {
                                        if(!user.isBlocked()){
                                            // Not blocked by the current user: the author's own
                                            // block list is now checked before a chat opens.
                                            isBlockedOrNot(user.getId(),user.getUsername());
                                        }
                                    }
                                }
                                @Override
                                public void onCancelled(@NonNull DatabaseError error) {}
                            });
                }
            });

            // Long presses on the row, the text and the image all route the same way. The author
            // sees the option list with Delete, and anyone else sees the list without it.
            // Returning true consumes the press, so no click is fired afterward.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    int i = getAdapterPosition();
                    String uid =  mData.get(i).getUid();

                    if(myUid.equals(uid)){
                        optionsClickUser(i);
                    }
                    else {
                        optionsClickNotUser(i);
                    }
                    return true;
                }
            });

            // The text view gets its own long-press handler because LinkMovementMethod lets the
            // TextView take touches that would otherwise reach the row.
            tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    int i = getAdapterPosition();
                    String uid =  mData.get(i).getUid();

                    if(myUid.equals(uid)){
                        optionsClickUser(i);
                    }
                    else {
                        optionsClickNotUser(i);
                    }
                    return true;
                }
            });

            // Opens the full image with the displayed name, text and date as extras. NEW_TASK
            // allows the start when mContext is not an Activity, and CLEAR_TOP clears screens
            // above an existing ViewImage.
            messageImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ViewImage.class);
                    int i = getAdapterPosition();

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("IMAGE_URL", mData.get(i).getImageUrl());
                    intent.putExtra("nama", tv_name.getText().toString().trim());
                    intent.putExtra("desca", tv_content.getText().toString().trim());
                    intent.putExtra("tima", tv_date.getText().toString().trim());
                    mContext.startActivity(intent);
                }
            });

            // Same pattern for the author photo, but the "desca" extra carries the comment's
            // receiver value rather than the displayed text.
            img_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ViewImage2.class);
                    int i = getAdapterPosition();

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("IMAGE_URL", mData.get(i).getUimg());
                    intent.putExtra("nama", tv_name.getText().toString().trim());
                    intent.putExtra("desca", mData.get(i).getReceiver());
                    intent.putExtra("tima", tv_date.getText().toString().trim());
                    mContext.startActivity(intent);
                }
            });

            messageImageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    int i = getAdapterPosition();
                    String uid =  mData.get(i).getUid();

                    if(myUid.equals(uid)){
                        optionsClickUser(i);
                    }
                    else {
                        optionsClickNotUser(i);
                    }
                    return true;
                }
            });
        }

        /**
         * The which index maps directly to positions in contactOptionList (0 Copy, 1 Favorite, 2
         * Share, 3 Delete, 4 Report). Reordering the array means reordering the if-chain too. cid
         * is captured when the dialog opens.
         */
        private void optionsClickUser(int i) {
            String cid = mData.get(i).getcId();
            // The copy and share text is built from what the views currently show, so on the HTML
            // path the formatting tags are already gone.
            String comm = tv_content.getText().toString().trim() +"\n\nSharedFrom: CAC Mobile"+ "\nComment by: "+ tv_name.getText().toString().trim();
            CharSequence[] contactOptionList = new CharSequence[]{"Copy", "Add to Favorite", "Share comment", "Delete", "Report comment"};
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("Comment Options");

            builder.setItems(contactOptionList, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if(which == 0) {
                        Toast.makeText(mContext, "Comment copied",Toast.LENGTH_SHORT).show();
                        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("label", comm);
                        clipboard.setPrimaryClip(clip);
                    }
                    else if(which == 1){
                        // The favorite record stores the displayed text plus an author line as
                        // name and the displayed date as age.
                        String name = tv_content.getText().toString().trim() +"\n\n\nAuthor: "+ tv_name.getText().toString().trim();
                        String age = tv_date.getText().toString().trim();

                        StudentRepoComment studentRepo = new StudentRepoComment(mContext);
                        Student student = new Student();
                        student.age= age;
                        student.email= "its a hymn";
                        student.name= name;
                        student.student_ID = _Student_Id;

                        // The first press on this binding inserts a record and keeps its returned
                        // id. Later presses update that same record and report that it is already
                        // a favorite.
                        if(_Student_Id == 0){
                            _Student_Id = studentRepo.insert(student);
                            Toast.makeText(mContext, "Favorited",Toast.LENGTH_SHORT).show();
                        } else{
                            studentRepo.update(student);
                            Toast.makeText(mContext, "Favorited already!",Toast.LENGTH_SHORT).show();
                        }
                    }
                    else if(which == 2){
                        Intent txtIntent = new Intent(Intent.ACTION_SEND);
                        txtIntent .setType("text/plain");
                        txtIntent .putExtra(Intent.EXTRA_TEXT, comm);
                        mContext.startActivity(Intent.createChooser(txtIntent ,"Share Comment via..."));
                    }
                    else if(which == 3){
                        // The progress dialog is only shown if the user confirms with "Yes".
                        progressDialog = new ProgressDialog(mContext);
                        progressDialog.setMessage("Deleting comment...");
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
                        builder1.setMessage("Delete this comment?");
                        builder1.setCancelable(false);
                        builder1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                progressDialog.show();
                                Runnable progressRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.cancel();
                                    }
                                };
                                // A no-argument Handler posts to the current thread's looper, here
                                // the UI thread running the dialog click. The progress dialog
                                // closes after 2200 ms whatever the delete's outcome.
                                Handler pdCanceller = new Handler();
                                pdCanceller.postDelayed(progressRunnable, 2200);
                                // The database delete starts without waiting, and no completion is
                                // observed.
                                deleteComment(cid);
                            }
                        });
                        builder1.setNegativeButton("Cancel", null);
                        AlertDialog alert11 = builder1.create();
                        alert11.show();
                    }
                    else{
                        // Every category, including "Other...", shows the same toast, and no data
                        // is written here.
                        CharSequence[] reportOptionList = new CharSequence[]{"Indecent", "Aggressive", "Out of topic", "Abusive", "Unnecessary", "Denigrating", "Other..."};
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("Report Categories");

                        builder.setItems(reportOptionList, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                if(which == 0){
                                    Toast.makeText(mContext, "Comment reported",Toast.LENGTH_SHORT).show();
                                }
                                else{
                                    Toast.makeText(mContext, "Comment reported",Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        builder.create().show();
                    }
                }
            });
            builder.create().show();
        }

        /**
         * Same as optionsClickUser without Delete. Index 3 is "Report comment" and falls through
         * to the final else branch.
         */
        private void optionsClickNotUser(int i) {
            String cid =  mData.get(i).getcId();
            String comm = tv_content.getText().toString().trim() +"\n\nSharedFrom: CAC Mobile"+ "\nComment by: "+ tv_name.getText().toString().trim();
            CharSequence[] contactOptionList = new CharSequence[]{"Copy", "Add to Favorite", "Share comment", "Report comment"};
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("Comment Options");

            builder.setItems(contactOptionList, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if(which == 0) {
                        Toast.makeText(mContext, "Comment copied",Toast.LENGTH_SHORT).show();
                        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("label", comm);
                        clipboard.setPrimaryClip(clip);
                    }
                    else if(which == 1){
                        String name = tv_content.getText().toString().trim() +"\n\n\nAuthor: "+ tv_name.getText().toString().trim();
                        String age = tv_date.getText().toString().trim();

                        StudentRepoComment studentRepo = new StudentRepoComment(mContext);
                        Student student = new Student();
                        student.age= age;
                        student.email= "its a hymn";
                        student.name= name;
                        // Uses the id reset by onBindViewHolder, so favorites stay tied to the
                        // comment currently bound to this holder.
                        student.student_ID = _Student_Id;

                        if(_Student_Id == 0){
                            _Student_Id = studentRepo.insert(student);
                            Toast.makeText(mContext, "Favorited",Toast.LENGTH_SHORT).show();
                        } else{
                            studentRepo.update(student);
                            Toast.makeText(mContext, "Favorited already!",Toast.LENGTH_SHORT).show();
                        }
                    }
                    else if(which == 2){
                        Intent txtIntent = new Intent(Intent.ACTION_SEND);
                        txtIntent .setType("text/plain");
                        txtIntent .putExtra(Intent.EXTRA_TEXT, comm);
                        mContext.startActivity(Intent.createChooser(txtIntent ,"Share Comment via..."));
                    }
                    else{
                        // As in the author's list, each report category gives the same toast.
                        CharSequence[] reportOptionList = new CharSequence[]{"Indecent", "Aggressive", "Out of topic", "Abusive", "Unnecessary", "Denigrating", "Other..."};
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("Report Categories");

                        builder.setItems(reportOptionList, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                if(which == 0){
                                    Toast.makeText(mContext, "Comment reported",Toast.LENGTH_SHORT).show();
                                }
                                else{
                                    Toast.makeText(mContext, "Comment reported",Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        builder.create().show();
                    }
                }
            });
            builder.create().show();
        }
    }

    /**
     * Queries the current user's BlockedUsers for entries whose uid equals id. For each match, it
     * reads that user's record once and adds id to blockedIds, which the name tap reads.
     */
    private void checkIsBlocked(String id) {
        FirebaseDatabase.getInstance().getReference("Users_Chat")
                .child(myUid)
                .child("BlockedUsers")
                .orderByChild("uid").equalTo(id)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshotPR) {
                        // Runs once per matching BlockedUsers entry. No match adds nothing, and an
                        // earlier add for this id stays in the set.
                        for (DataSnapshot ds : snapshotPR.getChildren()) {
                            if(ds.exists()){
                                // Reads the blocked user's record once. setBlocked only changes
                                // the local copy; the add to blockedIds is what the name tap later
                                // sees. An error in either read leaves the set unchanged.
                                FirebaseDatabase.getInstance().getReference("Users_Chat").child(id)
                                        .addListenerForSingleValueEvent(new ValueEventListener() {
                                            @Override
                                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                                User user = snapshot.getValue(User.class);
                                                user.setBlocked(true);
                                                blockedIds.add(id);
                                            }
                                            @Override
                                            public void onCancelled(@NonNull DatabaseError error){}
                                        });
                            }
                        }
                    }
                    @Override
                    public void onCancelled(@NonNull DatabaseError error){}
                });
    }

    /**
     * As an adapter member, myUid here is the constructor value. The method queries the other
     * user's BlockedUsers for entries whose uid is the current user.
     */
    private void isBlockedOrNot(String id,String username) {
        FirebaseDatabase.getInstance().getReference("Users_Chat")
                .child(id)
                .child("BlockedUsers")
                .orderByChild("uid").equalTo(myUid)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshotPR) {
                        // Any match shows a toast and returns before the intent, so no chat opens.
                        // An empty result skips the loop and opens the chat.
                        for (DataSnapshot ds : snapshotPR.getChildren()) {
                            if(ds.exists()){
                                Toast.makeText(mContext, "Sorry, you can't text user!"+username+" blocked you!",Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        // Starts the chat screen with the other user's id in the "userid" extra.
                        // If the query is cancelled, onCancelled does nothing and no chat opens.
                        Intent intent = new Intent(mContext, MessageActivity.class);
                        intent.putExtra("userid",id);
                        mContext.startActivity(intent);
                    }
                    @Override
                    public void onCancelled(@NonNull DatabaseError error){}
                });
    }
}
