/*
 * Binds a list of Groupie comments to RecyclerView rows, using a right-aligned layout for the
 * signed-in user's own comments and a left-aligned one for everyone else. onBindViewHolder loads
 * the avatar and any attached image with Glide, colors the author name by its first letter, and
 * turns lightweight text markers into HTML spans when any marker is present. Each
 * CommentViewHolder wires taps and long presses once. A name tap reads the Firebase Realtime
 * Database and then shows an unblock prompt or opens a chat. Image taps open viewer activities,
 * and long presses open an options menu. The blockedIds set is shared between checkIsBlocked and
 * the name tap, and the click handlers read mData by the row's current adapter position.
 */
package com.cytalio.cacmobileapp.adapters;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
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
import com.cytalio.cacmobileapp.Models.Groupie;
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
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Row positions index straight into mData, so any change to the list must be paired with a notify
 * call, as delete and removeAt do.
 */
public class GroupieAdapter2 extends RecyclerView.Adapter<GroupieAdapter2.CommentViewHolder> {
    private static final String TAG = "GroupDetailActivity2";
    /**
     * Post node under COMMENT_KEY that deleteComment removes comments from. It is set once by the
     * constructor.
     */
    String PostKey;
    /**
     * Static and not final, so a new value would apply to every adapter instance. deleteComment
     * builds the path COMMENT_KEY / PostKey / commentId from it.
     */
    static String COMMENT_KEY = "Groupie";
    /**
     * Caller-supplied id of the current user, read by both block queries. CommentViewHolder
     * declares its own myUid from FirebaseAuth, and the long-press checks use that one instead.
     */
    String myUid;
    /** Authors that checkIsBlocked found in the current user's BlockedUsers. */
    private final Set<String> blockedIds = new HashSet<>();

    private ProgressBar mProgressBar;

    /**
     * Returned by getItemViewType and read by onCreateViewHolder. RIGHT marks a comment whose
     * author uid equals the signed-in user's uid.
     */
    public static final int MSG_TYPE_LEFT = 0;
    public static final int MSG_TYPE_RIGHT = 1;

    private Context mContext;
    /**
     * The caller's list is stored by reference, so removals done by delete and removeAt change
     * that same list.
     */
    private List<Groupie> mData;

    /**
     * Stores the context used for inflating, Glide, dialogs, toasts and starting activities, along
     * with the comment list and the two ids.
     */
    public GroupieAdapter2(Context mContext, List<Groupie> mData, String myUid, String postKey) {
        this.mContext = mContext;
        this.mData = mData;
        this.myUid = myUid;
        PostKey = postKey;
    }

    /**
     * Static, so the last policy passed to setDude is shared by every instance of this adapter.
     */
    public static StateRestorationPolicy dude;

    public static void setDude(StateRestorationPolicy stateRestorationPolicy) {
        dude = stateRestorationPolicy;
    }

    /**
     * Finds each substring that starts with http, https, ftp, gopher, telnet or file
     * (case-insensitive), then a colon, then one or more "//" or doubled-backslash groups, then a
     * greedy run of URL-style characters. Matches are returned in text order. Text with no scheme
     * gives an empty list.
     */
    public static List<String> extractUrls(String input) {
        List<String> result = new ArrayList<String>();
        Pattern pattern = Pattern.compile("((https?|ftp|gopher|telnet|file):((//)|(\\\\\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)", Pattern.CASE_INSENSITIVE);
        Matcher m = pattern.matcher(input);

        // Each find() resumes after the previous match, so the matches never overlap.
        while (m.find()) {
            result.add(input.substring(m.start(0), m.end(0)));
        }
        return result;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The type comes from getItemViewType. Any value other than MSG_TYPE_RIGHT, including
        // MSG_TYPE_LEFT, inflates the left-aligned row_comment layout.
        if (viewType == MSG_TYPE_RIGHT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.row_comment_right, parent, false);
            return new GroupieAdapter2.CommentViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.row_comment, parent, false);
            return new GroupieAdapter2.CommentViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The signed-in user is read again for every position and compared with the comment's uid
        // to pick the side.
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (firebaseUser.getUid().equals(mData.get(position).getUid())) {
            return MSG_TYPE_RIGHT;
        } else {
            return MSG_TYPE_LEFT;
        }
    }

    /**
     * Binding runs in a fixed order: avatar, attached image, name color and text, content (plain
     * or marked up), date, then URL extraction, which reads the content just set. The listeners
     * themselves live in the view holder.
     */
    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, @SuppressLint("RecyclerView") int position) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.placeh);
        requestOptions.error(R.drawable.placeh);
        String cID = mData.get(position).getcId();
        String pic = mData.get(position).getUimg();
        Groupie u = mData.get(position);
        // Resets the favorite id on every bind. A recycled holder would otherwise update the
        // favorite row saved for the comment it showed before.
        holder._Student_Id = 0;

        // When there is no avatar URL, the default drawable is set directly, so a recycled row
        // does not keep the previous author's photo.
        if (pic != null) {
            Glide.with(mContext).setDefaultRequestOptions(requestOptions)
                    .load(mData.get(position).getUimg())
                    .thumbnail(0.5f)
                    .override(600, 200)
                    .fitCenter()
                    .apply(requestOptions.placeholder(R.drawable.userphoto).error(R.drawable.userphoto))
                    .into(holder.img_user);
        } else {
            holder.img_user.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.userphoto));
        }

        if (mData.get(position).getImageUrl() != null) {
            String imageUrl = mData.get(position).getImageUrl();
            if (imageUrl.startsWith("gs://")) {
                StorageReference storageReference = FirebaseStorage.getInstance()
                        .getReferenceFromUrl(imageUrl);
                storageReference.getDownloadUrl().addOnCompleteListener(
                        new OnCompleteListener<Uri>() {
                            @Override
                            public void onComplete(Task<Uri> task) {
                                // position is the value captured at bind time. If the holder has
                                // since been rebound to another row or removed, the result is
                                // dropped so it does not paint another comment's image.
                                if (holder.getAdapterPosition() != position) {
                                    return;
                                }
                                if (task.isSuccessful()) {
                                    String downloadUrl = task.getResult().toString();
                                    Glide.with(mContext).setDefaultRequestOptions(requestOptions)
                                            .load(downloadUrl)
                                            .thumbnail(0.5f)
                                            .override(600, 200)
                                            .fitCenter()
                                            .apply(requestOptions.placeholder(R.drawable.placeh)
                                                    .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.placeh)).into(holder.messageImageView);
                                } else {
                                    Log.w(TAG, "Getting download url was not successful.",
                                            task.getException());
                                }
                            }
                        });
            } else {
                Glide.with(mContext).setDefaultRequestOptions(requestOptions)
                        .load(mData.get(position).getImageUrl())
                        .thumbnail(0.5f)
                        .override(600, 200)
                        .fitCenter()
                        .apply(requestOptions.placeholder(R.drawable.placeh).error(R.drawable.placeh)).into(holder.messageImageView);
            }
            // The view is made visible right away, before the asynchronous load finishes, and
            // shows the placeholder until the image arrives.
            holder.messageImageView.setVisibility(View.VISIBLE);
        } else {
            // Hiding the view keeps a recycled row from showing the image or space of an earlier
            // comment.
            holder.messageImageView.setVisibility(View.GONE);
        }

        String username = mData.get(position).getUname();
        // Null or empty names fall back to the anonymous string, which keeps substring(0, 1) below
        // from failing on an empty name as long as that resource is not empty.
        if (username == null || username.equals("")) {
            username = mContext.getString(R.string.anonymous);
        }


        String letter;
        letter = username;
        // Only the first character, uppercased, picks the color. For example, "olu" gives "O",
        // which falls in the blue_900 group.
        letter = letter.substring(0, 1).toUpperCase();

        // Four letter groups map to four colors, and the Q/Y/W group to orange_900. For example,
        // "dayo" gives "D" and colorAccent, and "Tunde" gives "T" and bg_screen4.
        if(letter.equals("A") || letter.equals("D") || letter.equals("F") || letter.equals("I")) {

            holder.tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));

        } else if (letter.equals("J") || letter.equals("L") || letter.equals("O") || letter.equals("P")) {

            holder.tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.blue_900));

        } else if (letter.equals("B") || letter.equals("E") || letter.equals("C") || letter.equals("G")) {

            holder.tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.deep_purple_a200));

        } else if (letter.equals("R") || letter.equals("T") || letter.equals("U") || letter.equals("S")) {

            holder.tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.bg_screen4));

        } else if (letter.equals("Q") || letter.equals("Y") || letter.equals("W") || letter.equals("Y")) {

            holder.tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.orange_900));

        } else {

            // Letters H, K, M, N, V, X and Z, along with digits, symbols and non-ASCII first
            // characters, all fall through to green_900.
            holder.tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.green_900));

        }

        holder.tv_name.setText(username + "");

        // The HTML path runs only when a marker appears in one of its recognized forms, or the
        // text contains "|" or a greeting or app-name phrase. For example, "5*3" contains "*" but
        // none of " *", "*,", "*." or "* ", so it stays plain text.
        if ((mData.get(position).getContent().contains("*") && mData.get(position).getContent().contains(" *")) ||
                (mData.get(position).getContent().contains("*") && mData.get(position).getContent().contains("*,")) ||
                (mData.get(position).getContent().contains("*") && mData.get(position).getContent().contains("*."))  ||
                (mData.get(position).getContent().contains("*") && mData.get(position).getContent().contains("* ")) ||
                (mData.get(position).getContent().contains("_") && mData.get(position).getContent().contains(" _")) ||
                (mData.get(position).getContent().contains("_") && mData.get(position).getContent().contains("_,")) ||
                (mData.get(position).getContent().contains("_") && mData.get(position).getContent().contains("_.")) ||
                (mData.get(position).getContent().contains("_") && mData.get(position).getContent().contains("_ ")) ||
                mData.get(position).getContent().contains("|") ||
                (mData.get(position).getContent().contains("idB") && mData.get(position).getContent().contains("-idB")) ||
                (mData.get(position).getContent().contains("~") && mData.get(position).getContent().contains(" ~")) ||
                (mData.get(position).getContent().contains("~") && mData.get(position).getContent().contains("~,")) ||
                (mData.get(position).getContent().contains("~") && mData.get(position).getContent().contains("~.")) ||
                (mData.get(position).getContent().contains("~") && mData.get(position).getContent().contains("~ ")) ||
                (mData.get(position).getContent().contains("idG") && mData.get(position).getContent().contains("-idG")) ||
                (mData.get(position).getContent().contains("idR") && mData.get(position).getContent().contains("-idR")) ||
                (mData.get(position).getContent().contains("idC") && mData.get(position).getContent().contains("-idC")) ||
                (mData.get(position).getContent().contains("idM") && mData.get(position).getContent().contains("-idM")) ||
                (mData.get(position).getContent().contains("i1") && mData.get(position).getContent().contains("-i1")) ||

                mData.get(position).getContent().toLowerCase().contains("good morning") ||
                mData.get(position).getContent().toLowerCase().contains("good evening") ||
                mData.get(position).getContent().toLowerCase().contains("good afternoon") ||
                mData.get(position).getContent().toLowerCase().contains("congratulations") ||
                mData.get(position).getContent().toLowerCase().contains("cac mobile")) {

            // htmlEncode escapes the user's own angle brackets and ampersands first, so only the
            // markers produce tags. Within each marker group the spaced opening form is replaced
            // first, then the closing forms, then any leftover bare marker becomes an opening tag.
            // For example, "hi *bold* now" becomes "hi <b>bold</b> now". "*bold* now" at the start
            // of the text has no leading space, so "* " closes first and the remaining "*" opens:
            // "<b>bold</b> now".
            Spanned info = Html.fromHtml((TextUtils.htmlEncode(mData.get(position).getContent())

                    .replace(" *", " <b>")
                    .replace("* ", "</b> ")
                    .replace("*, ", "</b>, ")
                    .replace("*. ", "</b>. ")
                    .replace("*.", "</b>.")
                    .replace("*", "<b>")

                    .replace(" _", " <i>")
                    .replace("_ ", "</i> ")
                    .replace("_, ", "</i>, ")
                    .replace("_. ", "</i>. ")
                    .replace("_.", "</i>.")
                    .replace("_", "<i>")

                    .replace(" |", " <marquee>")
                    .replace("| ", "</marquee> ")
                    .replace("|, ", "</marquee>, ")
                    .replace("|. ", "</marquee>. ")
                    .replace("|.", "</marquee>.")
                    .replace("|", "<marquee>")

                    .replace(" ~", " <u>")
                    .replace("~ ", "</u> ")
                    .replace("~, ", "</u>, ")
                    .replace("~. ", "</u>. ")
                    .replace("~.", "</u>.")
                    .replace("~", "<u>")

                    .replaceAll("(?i)good morning", "pppGOOD MORNING-ppp")
                    .replaceAll("(?i)cac mobile", "<b>pppCAC Mobile-ppp</b> ")
                    .replaceAll("(?i)good afternoon", "pppGOOD AFTERNOON-ppp")

                    .replace(" i1", " <h3>")
                    .replace("-i1 ", "</h3> ")
                    .replace("-i1, ", "</h3>, ")
                    .replace("-i1. ", "</h3>. ")
                    .replace("-i1.", "</h3>.")
                    .replace("i1", "<h3>")

                    .replaceAll("(?i)good evening", "pppGOOD EVENING-ppp")
                    .replaceAll("(?i)congratulation", "pppCONGRATULATION-ppp")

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

                    .replace("\n", "<br>")
                    .replace("\n\n", "<br><hr>")));
            // Greeting phrases are rewritten case-insensitively to uppercase text between "ppp"
            // and "-ppp". "-ppp" must become "</font>" before bare "ppp" becomes a blue font tag,
            // or the hyphen would be left in front of an opening tag. For example, "good morning
            // all" renders as a blue "GOOD MORNING" followed by " all". The id markers follow the
            // same opening, closing and leftover order, each with its own color, and newlines
            // become <br>.
            holder.tv_content.setText(info);
        } else
            holder.tv_content.setText(mData.get(position).getContent());

        // The stored timestamp is cast to long milliseconds before it is formatted.
        holder.tv_date.setText(timestampToString((long) mData.get(position).getTimestamp()));

        //URL

        holder.dest.setText("");
        // dest is cleared first, then overwritten for each URL found in the displayed text, so it
        // ends up holding the last URL. For example, text with two links leaves only the second in
        // dest, and text with none leaves it empty.
        for(String url: extractUrls(holder.tv_content.getText().toString())) {
            // Each extracted URL is also written to standard output.
            System.out.println(url);
            holder.dest.setText(url);
        }

        String texto = holder.dest.getText().toString().trim();

        // The check runs on every bind, so a comment containing both "//" and "http" shows this
        // toast again whenever its row is rebound, for example while scrolling.
        if(holder.tv_content.getText().toString().trim().contains("//") && holder.tv_content.getText().toString().trim().contains("http"))
        {
            Toast.makeText(mContext, "Can't post a link here. Sorry.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes by index and reports one removal only. Unlike removeAt, it does not ask the rows
     * after it to rebind. An index outside the list makes List.remove throw.
     */
    public void delete(int id) {
        mData.remove(id);
        notifyItemRemoved(id);
    }

    /**
     * Besides the removal, rows from position onward are asked to rebind, with the new list size
     * as the count. For example, removing index 2 from five items calls notifyItemRangeChanged(2,
     * 4).
     */
    public void removeAt(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mData.size());
    }

    @Override
    public int getItemCount() {
        // Counts the rows straight from mData, so the count stays in step with delete and
        // removeAt.
        return mData.size();
    }

    /**
     * Removes only the database node and does not observe the returned Task. mData is not changed
     * here, and the delete dialog's progress box closes on its own timer.
     */
    private void deleteComment(String commentId) {
        FirebaseDatabase.getInstance().getReference(COMMENT_KEY).child(PostKey)
                .child(commentId).removeValue();
    }

    private String timestampToString(long time) {

        // The calendar uses the device's default time zone. The pattern gives day, short month and
        // year, then a 12-hour time with an AM/PM marker, separated by " | ".
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(time);
        String date = DateFormat.format("dd-MMM-yyyy | hh:mm a", calendar).toString();
        return date;
    }

    /**
     * This queries the current user's BlockedUsers for entries whose uid equals userId. Each match
     * attaches a persistent listener on that user's node, which adds userId to blockedIds for the
     * name tap.
     */
    private void checkIsBlocked(String userId) {
        // The query is read once. Only the per-user listener attached for each match stays
        // registered and fires again whenever that user's node changes.
        FirebaseDatabase.getInstance().getReference("Users_Chat").child(myUid)
                .child("BlockedUsers").orderByChild("uid").equalTo(userId)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        for (DataSnapshot ds : snapshot.getChildren()) {
                            if (ds.exists()) {
                                FirebaseDatabase.getInstance().getReference("Users_Chat")
                                        .child(userId).addValueEventListener(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                                        User user = snapshot.getValue(User.class);
                                        user.setBlocked(true);
                                        // Adding to a HashSet is idempotent, so later firings of
                                        // this persistent listener leave blockedIds as it is.
                                        // setBlocked changes only the object read in this callback
                                        // and is not saved here.
                                        blockedIds.add(userId);
                                    }

                                    @Override
                                    public void onCancelled(@NonNull DatabaseError error) {

                                    }
                                });
                            }
                        }
                    }

                    // A cancelled or denied query attaches no listener, so userId is not added to
                    // blockedIds.
                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
    }

    /**
     * This check runs the other way from checkIsBlocked. It reads the tapped user's BlockedUsers
     * for an entry whose uid is the current user's id, then either refuses the chat or opens it.
     */
    private void isBlockedOrNot(String uid, String username) {
        FirebaseDatabase.getInstance().getReference("Users_Chat").child(uid)
                .child("BlockedUsers").orderByChild("uid")
                .equalTo(myUid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The first existing child shows the toast and returns, so one match is enough to
                // block the chat. With no children the loop ends and the chat opens.
                for (DataSnapshot ds : snapshot.getChildren()) {
                    if (ds.exists()) {
                        Toast.makeText(mContext, "Sorry, you can't text user!" + username + " blocked you!",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // MessageActivity receives the other user's id under the "userid" extra.
                Intent intent = new Intent(mContext, MessageActivity.class);
                intent.putExtra("userid", uid);
                mContext.startActivity(intent);
            }

            // A cancelled read shows neither the toast nor the chat.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * An inner, non-static class, so its listeners use the adapter's mContext, mData, blockedIds
     * and helper methods directly.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_content, tv_date, dest, pCommentsTV;
        ImageView messageImageView;
        CircleImageView img_user;
        /**
         * A progress dialog created anew each time the delete option is chosen.
         */
        private ProgressDialog pd;
        FirebaseAuth firebaseAuth;
        FirebaseUser firebaseUser;
        /**
         * One chained expression fills firebaseAuth, firebaseUser and myUid when the holder is
         * created. The id is not refreshed when the holder is rebound to another comment.
         */
        String myUid = (firebaseUser = (firebaseAuth = FirebaseAuth.getInstance()).getCurrentUser()).getUid();

        /**
         * This is kept per view holder, not per comment. 0 means nothing has been favorited
         * through this holder since it was last bound. After the first insert it holds the returned id, and later taps
         * update that row.
         */
        private int _Student_Id = 0;

        /**
         * The listeners are attached once per holder. Because holders are recycled, each handler
         * looks up its row through getAdapterPosition at tap time instead of keeping a bound
         * position.
         */
        public CommentViewHolder(View itemView) {
            super(itemView);

            img_user = itemView.findViewById(R.id.comment_user_img);

            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.placeh);
            requestOptions.error(R.drawable.placeh);

            // Loads the default avatar only if the inflated layout left the image empty.
            // onBindViewHolder replaces it later.
            if (img_user.getDrawable() == null) {
                Glide.with(mContext).setDefaultRequestOptions(requestOptions)
                        .load(R.drawable.userphoto)
                        .thumbnail(0.5f)
                        .override(600, 200)
                        .fitCenter()
                        .apply(requestOptions.placeholder(R.drawable.userphoto).error(R.drawable.userphoto)).into(img_user);
            }

            messageImageView = itemView.findViewById(R.id.messageImageView);
            tv_name = itemView.findViewById(R.id.comment_username);
            tv_content = itemView.findViewById(R.id.comment_content);
            tv_date = itemView.findViewById(R.id.comment_date);
            dest = itemView.findViewById(R.id.upd);

            // The link movement method makes URL spans in the content respond to taps.
            Linkify.addLinks(tv_content, Linkify.ALL);
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());

            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Plays the alpha animation on the name as tap feedback before the database
                    // read starts.
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.alpha);
                    tv_name.startAnimation(animation);

                    // The row is resolved at tap time, and the whole Groupie is kept so its uid
                    // can be used inside the callback.
                    int position = getAdapterPosition();
                    Groupie u = mData.get(position);

                    // This is a single read of this user's node, so onDataChange runs once per
                    // tap.
                    FirebaseDatabase.getInstance().getReference("Users_Chat").child(u.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            User user = snapshot.getValue(User.class);
                            // A uid that checkIsBlocked placed in blockedIds marks the record as
                            // blocked, even if the stored record does not.
                            if (blockedIds.contains(u.getUid())) user.setBlocked(true);

                            // A user in blockedIds is offered an unblock, which removes every
                            // entry for them under the current user's BlockedUsers. Anyone else
                            // goes through isBlockedOrNot before a chat opens.
                            if (user.isBlocked()) {
                                // The dialog cannot be dismissed by tapping outside it. "No"
                                // closes it without any database change.
                                new AlertDialog.Builder(mContext)
                                        .setMessage("You've blocked this user. Would you like to Unblock?").setCancelable(false)
                                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Every BlockedUsers entry whose uid matches the
                                                // record's id is removed separately. Each success
                                                // removes the id from blockedIds and shows its own
                                                // toast, so two duplicate entries give two toasts.
                                                FirebaseDatabase.getInstance().getReference("Users_Chat").child(myUid)
                                                        .child("BlockedUsers").orderByChild("uid").equalTo(user.getId())
                                                        .addListenerForSingleValueEvent(new ValueEventListener() {
                                                            @Override
                                                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                                                for (DataSnapshot ds : snapshot.getChildren()) {
                                                                    if (ds.exists()) {
                                                                        ds.getRef().removeValue()
                                                                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                                                    @Override
                                                                                    public void onSuccess(Void unused) {
                                                                                        // Once removed, the next name tap goes to
                                                                                        // isBlockedOrNot, unless the stored record itself
                                                                                        // reports isBlocked() as true.
                                                                                        blockedIds.remove(user.getId());
                                                                                        Toast.makeText(mContext, "You've successfully Unblocked " + user.getUsername() + "!",
                                                                                                Toast.LENGTH_LONG).show();
                                                                                    }
                                                                                })
                                                                                .addOnFailureListener(new OnFailureListener() {
                                                                                    @Override
                                                                                    public void onFailure(@NonNull Exception e) {
                                                                                        // On failure the exception message is shown, and
                                                                                        // blockedIds keeps the id.
                                                                                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                                                                                    }
                                                                                });
                                                                    }
                                                                }
                                                            }

                                                            @Override
                                                            public void onCancelled(@NonNull DatabaseError error) {

                                                            }
                                                        });
                                            }
                                        })
                                        .setNegativeButton("No", null)
                                        .create().show();
                            } else if (!user.isBlocked()) {
                                // The record's id and username go to isBlockedOrNot, which chooses
                                // between the "blocked you" toast and opening the chat.
                                isBlockedOrNot(user.getId(), user.getUsername());
                            }
                        }

                        // A cancelled read of the user node does nothing, so the tap has no effect
                        // beyond the animation.
                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                        }
                    });
                }
            });

            // A long press on the row opens the owner menu when the holder's myUid matches the
            // comment's uid, and the other-user menu otherwise. Returning true consumes the press.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int position = getAdapterPosition();
                    String clickedUID = mData.get(position).getUid();

                    if (myUid.equals(clickedUID)) {
                        optionsClickUser(position);
                    } else {
                        optionsClickNotUser(position);
                    }

                    return true;
                }
            });

            // The content text gets the same routing as the row, so a long press directly on the
            // text also opens the menu.
            tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int position = getAdapterPosition();
                    String clickedUID = mData.get(position).getUid();

                    if (myUid.equals(clickedUID)) {
                        optionsClickUser(position);
                    } else {
                        optionsClickNotUser(position);
                    }

                    return true;
                }
            });

            // Opens ViewImage with the image URL, name, content and date. The new-task flag lets
            // the activity start from a context that may not be an Activity.
            messageImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, ViewImage.class);
                    int pos = getAdapterPosition();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("IMAGE_URL", mData.get(pos).getImageUrl());
                    intent.putExtra("nama", tv_name.getText().toString().trim());
                    intent.putExtra("desca", tv_content.getText().toString().trim());
                    intent.putExtra("tima", tv_date.getText().toString().trim());
                    mContext.startActivity(intent);
                }
            });

            // Opens ViewImage2 for the avatar. Its "desca" extra carries getReceiver() from the
            // comment, not the content text.
            img_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, ViewImage2.class);
                    int pos = getAdapterPosition();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("IMAGE_URL", mData.get(pos).getUimg());
                    intent.putExtra("nama", tv_name.getText().toString().trim());
                    intent.putExtra("desca", mData.get(pos).getReceiver());
                    intent.putExtra("tima", tv_date.getText().toString().trim());
                    mContext.startActivity(intent);
                }
            });

            // A long press on the attached image uses the same owner/other-user routing as the row
            // and the text.
            messageImageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int position = getAdapterPosition();
                    String clickedUID = mData.get(position).getUid();

                    if (myUid.equals(clickedUID)) {
                        optionsClickUser(position);
                    } else {
                        optionsClickNotUser(position);
                    }

                    return true;
                }
            });
        }

        /**
         * The owner menu. Dialog indexes 0 to 3 map to Copy, Favorite, Share and Delete, and any
         * other index, in practice 4, means Report. The options array and the index checks must
         * change together.
         */
        private void optionsClickUser(int position) {
            String cid = mData.get(position).getcId();
            // Built when the menu opens from the displayed name and content, so Copy and Share
            // include any rendered markup as plain text plus a shared-from footer and the author
            // line.
            final String comm = tv_content.getText().toString().trim() + "\n\nSharedFrom: CAC Mobile" + "\n" + "Comment by: " + tv_name.getText().toString().trim();
            String[] options = {"Copy", "Add to Favorite", "Share comment", "Delete", "Report comment"};
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("Comment Options");
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (i == 0) {
                        Toast.makeText(mContext, "Comment copied", Toast.LENGTH_SHORT).show();
                        ClipData clipData = ClipData.newPlainText("label", comm);
                        ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setPrimaryClip(clipData);
                    } else if (i == 1) {
                        // The favorite entry stores the content plus the author name in name, the
                        // formatted date in age, and a fixed string in email.
                        String desc = tv_content.getText().toString().trim() + "\n\n\nAuthor: " + tv_name.getText().toString().trim();
                        String tit = tv_date.getText().toString().trim();
                        StudentRepoComment studentRepo = new StudentRepoComment(mContext);
                        Student student = new Student();
                        student.age = tit;
                        student.email = "its a hymn";
                        student.name = desc;

                        // Set before the branch, so an update targets the id saved by the first
                        // insert, and a first insert is sent with 0.
                        student.student_ID = _Student_Id;

                        if (_Student_Id == 0) {
                            // For example, if the first insert returns 7, later taps on this
                            // holder update row 7 and show "Favorited already!" until the holder
                            // is rebound.
                            _Student_Id = studentRepo.insert(student);
                            Toast.makeText(mContext, "Favorited", Toast.LENGTH_SHORT).show();
                        } else {
                            studentRepo.update(student);
                            Toast.makeText(mContext, "Favorited already!", Toast.LENGTH_SHORT).show();
                        }
                    } else if (i == 2) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, comm);
                        mContext.startActivity(Intent.createChooser(shareIntent, "Share Comment via..."));
                    } else if (i == 3) {
                        // Created when Delete is chosen, but shown only if the user confirms.
                        pd = new ProgressDialog(mContext);
                        pd.setMessage("Deleting comment...");

                        new AlertDialog.Builder(mContext)
                                .setMessage("Delete this comment?").setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        pd.show();
                                        // The progress dialog is cancelled after 2200 ms whatever
                                        // happens to the delete. The Handler posts to the looper
                                        // of the thread running this click, which is the main
                                        // thread.
                                        final Runnable r = new Runnable() {
                                            public void run() {
                                                pd.cancel();
                                            }
                                        };
                                        android.os.Handler h = new android.os.Handler();
                                        long delayInMilliseconds = 2200;
                                        h.postDelayed(r, delayInMilliseconds);

                                        // cid was read when the menu opened, so the comment
                                        // deleted is the one that was long-pressed even if
                                        // positions shift later.
                                        deleteComment(cid);
                                    }
                                })
                                .setNegativeButton("Cancel", null)
                                .create().show();
                    } else {
                        // This inner options array hides the outer one. Every category choice
                        // shows the same "Comment reported" toast.
                        String[] options = {"Indecent", "Aggressive", "Out of topic", "Abusive", "Unnecessary", "Denigrating", "Other..."};
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(mContext);
                        builder2.setTitle("Report Categories");
                        builder2.setItems(options, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int n) {
                                if (n == 0) {
                                    Toast.makeText(mContext, "Comment reported", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, "Comment reported", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        builder2.create().show();
                    }
                }
            });
            builder.create().show();
        }

        /**
         * The menu for other users' comments has no Delete. Indexes 0 to 2 match the owner menu,
         * and any other index, in practice 3, opens Report.
         */
        private void optionsClickNotUser(int position) {
            String cid = mData.get(position).getcId();
            final String comm = tv_content.getText().toString().trim() + "\n\nSharedFrom: CAC Mobile" + "\n" + "Comment by: " + tv_name.getText().toString().trim();
            String[] options = {"Copy", "Add to Favorite", "Share comment", "Report comment"};
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("Comment Options");
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (i == 0) {
                        Toast.makeText(mContext, "Comment copied", Toast.LENGTH_SHORT).show();
                        ClipData clipData = ClipData.newPlainText("label", comm);
                        ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setPrimaryClip(clipData);
                    } else if (i == 1) {
                        String desc = tv_content.getText().toString().trim() + "\n\n\nAuthor: " + tv_name.getText().toString().trim();
                        String tit = tv_date.getText().toString().trim();
                        StudentRepoComment studentRepo = new StudentRepoComment(mContext);
                        Student student = new Student();
                        student.age = tit;
                        student.email = "its a hymn";
                        student.name = desc;

                        // Shares this holder's _Student_Id with the owner menu, so favoriting
                        // through either menu after the first insert updates the same row.
                        student.student_ID = _Student_Id;

                        if (_Student_Id == 0) {
                            _Student_Id = studentRepo.insert(student);
                            Toast.makeText(mContext, "Favorited", Toast.LENGTH_SHORT).show();
                        } else {
                            studentRepo.update(student);
                            Toast.makeText(mContext, "Favorited already!", Toast.LENGTH_SHORT).show();
                        }
                    } else if (i == 2) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, comm);
                        mContext.startActivity(Intent.createChooser(shareIntent, "Share Comment via..."));
                    } else {
                        // The same report category list as the owner menu. Each choice shows the
                        // same toast.
                        String[] options = {"Indecent", "Aggressive", "Out of topic", "Abusive", "Unnecessary", "Denigrating", "Other..."};
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(mContext);
                        builder2.setTitle("Report Categories");
                        builder2.setItems(options, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int n) {
                                if (n == 0) {
                                    Toast.makeText(mContext, "Comment reported", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, "Comment reported", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        builder2.create().show();
                    }
                }
            });
            // The menu is built fresh on every long press, so comm and cid always reflect the row
            // at the moment it opened.
            builder.create().show();
        }
    }
}
