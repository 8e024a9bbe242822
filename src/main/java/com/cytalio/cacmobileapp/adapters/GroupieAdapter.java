package com.cytalio.cacmobileapp.adapters;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.google.firebase.database.DatabaseReference;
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
 * The adapter keeps the list it was given, so delete and removeAt change the caller's list. Every
 * bind and click handler below looks rows up by position in that same list.
 */
public class GroupieAdapter extends RecyclerView.Adapter<GroupieAdapter.CommentViewHolder> {

    private static final String TAG = "GroupDetailActivity";

    /**
     * Each bind and click reads it as a Groupie by adapter position, so a position must still be a
     * valid index when a handler runs.
     */
    private List<Groupie> mData;
    /**
     * Used to inflate rows, start activities, build dialogs and toasts, and as the Glide context,
     * so it must stay valid while the list is shown.
     */
    private Context mContext;
    /**
     * The uid passed to the constructor as idd. checkIsBlocked uses it as the owner of the
     * BlockedUsers list and isBlockedOrNot uses it as the value searched for. Code inside
     * CommentViewHolder sees the holder's own myUid field instead.
     */
    String myUid;
    /** Authors that checkIsBlocked found in the current user's BlockedUsers. */
    private final Set<String> blockedIds = new HashSet<>();
    /**
     * The key of the post whose comments are listed; deleteComment puts it between COMMENT_KEY and
     * the comment id.
     */
    String PostKey;
    private ProgressBar mProgressBar;



    /**
     * The two values getItemViewType returns and onCreateViewHolder turns into a layout.
     */
    public static final int MSG_TYPE_LEFT = 0;
    public static final int MSG_TYPE_RIGHT = 1;

    /**
     * Root node under which deleteComment finds PostKey and then the comment id.
     */
    static String COMMENT_KEY ="Groupie";

    /**
     * Static, so one value is shared by every GroupieAdapter instance.
     */
    public static StateRestorationPolicy dude;

    /**
     * Only stores the given policy in the shared static field.
     */
    public static void setDude(StateRestorationPolicy dude){
        GroupieAdapter.dude = dude;
    }

    /**
     * Stores the references as given and loads nothing; all reads from Firebase and Glide start in
     * onBindViewHolder or in the holder's click handlers.
     */
    public GroupieAdapter(Context mContext, List<Groupie> mData, String idd, String postKey) {
        this.mContext = mContext;
        this.mData = mData;
        this.myUid = idd;
        this.PostKey =  postKey;
    }

    /**
     * Both layouts are wrapped in the same CommentViewHolder, so each must contain the ids it
     * looks up: comment_user_img, messageImageView, comment_username, comment_content,
     * comment_date and upd.
     */
    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // Any view type other than MSG_TYPE_RIGHT, including MSG_TYPE_LEFT, gets the plain
        // row_comment layout.
        if(viewType == MSG_TYPE_RIGHT){
            view = LayoutInflater.from(mContext).inflate(R.layout.row_comment_right,parent,false);
            return new GroupieAdapter.CommentViewHolder(view);
        }
        else {
            view = LayoutInflater.from(mContext).inflate(R.layout.row_comment,parent,false);
            return new GroupieAdapter.CommentViewHolder(view);
        }



    }

    /**
     * Needs a signed-in FirebaseAuth user whenever RecyclerView asks for a view type.
     */
    @Override
    public int getItemViewType(int position) {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        // A comment whose uid matches the signed-in user is drawn on the right, for example the
        // user's own reply gives 1 and the row_comment_right layout.
        if (firebaseUser.getUid().equals(mData.get(position).getUid())){
            return MSG_TYPE_RIGHT;
        }
        else {
            return MSG_TYPE_LEFT;

        }
    }
    public static List<String> extractUrls(String input)
    {
        List<String> result = new ArrayList<>();

        // The scheme is matched in any case because of CASE_INSENSITIVE. After the colon it takes
        // one or more "//" or pairs of backslashes, then a run of the listed URL characters.
        String regex = "((https?|ftp|gopher|telnet|file):((//)|(\\\\\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)";
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(input);
        // find resumes after the previous match, so matches never overlap.
        while (m.find())
        {
            result.add(input.substring(m.start(0), m.end(0)));
        }

        return result;
    }
    /**
     * Runs on each (re)use of a holder and fills every view, so a recycled holder must be fully
     * reset here. checkIsBlocked starts first but answers later, which means blockedIds may not
     * yet hold this author if the name is tapped right after the row appears.
     */
    @Override
    public void onBindViewHolder(final CommentViewHolder holder, int i) {

        // Both the placeholder and the error image default to placeh. The avatar load swaps in
        // userphoto through apply, and the attached-image loads apply placeh again.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.placeh);
        requestOptions.error(R.drawable.placeh);

        //Avatar
        String avatarUrl = mData.get(i).getUimg();

        String userid = mData.get(i).getcId();

        // A recycled holder may still carry the favourite id of the comment it showed before.
        // Resetting it to 0 makes the next "Add to Favorite" on this row insert a new entry
        // instead of updating the old one.
        holder._Student_Id = 0;

        // Starts a new query on every bind, including binds caused by scrolling back. Results only
        // ever add to blockedIds, and because it is a set, finding the same author again changes
        // nothing.
        checkIsBlocked(mData.get(i).getUid());


        // A null avatar URL skips Glide and shows the default drawable straight away; a non-null
        // URL that fails to load falls back to userphoto through the error option.
        if(avatarUrl != null ){
            Glide.with(mContext)
                    .setDefaultRequestOptions(requestOptions)
                    .load(mData.get(i).getUimg())

                    .thumbnail(0.5f)
                    .override(600, 200)
                    .fitCenter()
                    .apply(requestOptions.placeholder(R.drawable.userphoto)
                            .error(R.drawable.userphoto))
                    .into(holder.img_user);

        }

        else {
            holder.img_user.setImageDrawable(ContextCompat.getDrawable( mContext, R.drawable.userphoto));
        }
        //Image ImageURL
        if(mData.get(i).getImageUrl() != null ){

            String imageUrl = mData.get(i).getImageUrl();
            if (imageUrl.startsWith("gs://")) {
                FirebaseStorage storage = FirebaseStorage.getInstance();

                StorageReference storageReference = storage.getReferenceFromUrl(imageUrl);
                // The download URL arrives later on a callback, by which time the holder may have
                // been reused for another row.
                storageReference.getDownloadUrl()
                        .addOnCompleteListener(
                                new OnCompleteListener<Uri>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Uri> task) {
                                        if (task.isSuccessful()) {
                                            // The holder might be detached or bound to a different
                                            // comment by now.
                                            int pos = holder.getAdapterPosition();
                                            // Drops the result when the holder has no position or
                                            // its current comment has a different image URL, so a
                                            // late answer never paints one comment's picture onto
                                            // another row.
                                            if (pos == RecyclerView.NO_POSITION || !imageUrl.equals(mData.get(pos).getImageUrl())) {
                                                return;
                                            }
                                            // Glide is called only after these checks, with the
                                            // resolved https URL.
                                            String downloadUrl = task.getResult().toString();
                                            Glide.with(mContext)
                                                    .setDefaultRequestOptions(requestOptions)
                                                    .load(downloadUrl)

                                                    .thumbnail(0.5f)
                                                    .override(600, 200)
                                                    .fitCenter()
                                                    .apply(requestOptions.placeholder(R.drawable.placeh)
                                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                            .error(R.drawable.placeh))
                                                    .into(holder.messageImageView);
                                        } else {
                                            // On failure only a warning is logged; no image or
                                            // placeholder is set in this branch.
                                            Log.w(TAG, "Getting download url was not successful.",
                                                    task.getException());
                                        }
                                    }
                                });
            } else {
                // Plain http(s) or other URLs load straight away with placeh as both placeholder
                // and error image.
                Glide.with(mContext)
                        .setDefaultRequestOptions(requestOptions)
                        .load(mData.get(i).getImageUrl())

                        .thumbnail(0.5f)
                        .override(600, 200)
                        .fitCenter()
                        .apply(requestOptions.placeholder(R.drawable.placeh)
                                .error(R.drawable.placeh))
                        .into(holder.messageImageView);
            }

            holder.messageImageView.setVisibility(View.VISIBLE);
        }

        else { holder.messageImageView.setVisibility(View.GONE); }

        // The display name comes from the stored comment, not from the author's current profile.
        String mname = mData.get(i).getUname();

        // A null or empty name is replaced by the anonymous string resource before its first
        // letter is taken.
        if (mname==null || mname.equals("")){
            mname = mContext.getString(R.string.anonymous);
        }

        // Upper-cased so that "daniel" and "Daniel" both give "D" and fall in the same colour
        // bucket.
        String initials = mname.substring(0, 1).toUpperCase();

        if (initials.equals("A")||initials.equals("D")||initials.equals("F")||initials.equals("I")){
            holder.tv_name.setTextColor( ContextCompat.getColor(mContext, R.color.colorAccent));
        }
        else if(initials.equals("J")||initials.equals("L")||initials.equals("O")||initials.equals("P")){
            holder.tv_name.setTextColor( ContextCompat.getColor(mContext, R.color.blue_900));
        }
        else if(initials.equals("B")||initials.equals("E")||initials.equals("C")||initials.equals("G")){
            holder.tv_name.setTextColor( ContextCompat.getColor(mContext, R.color.deep_purple_a200));
        }
        else if(initials.equals("R")||initials.equals("T")||initials.equals("U")||initials.equals("S")){
            holder.tv_name.setTextColor( ContextCompat.getColor(mContext, R.color.bg_screen4));
        }
        else if(initials.equals("Q")||initials.equals("Y")||initials.equals("W")||initials.equals("Y")){
            holder.tv_name.setTextColor( ContextCompat.getColor(mContext, R.color.orange_900));
        }
        else {
            // Every other first character, such as H, K, M, N, V, X, Z, a digit or a non-Latin
            // letter, ends up here, so "kemi" is shown in green_900.
            holder.tv_name.setTextColor( ContextCompat.getColor(mContext, R.color.green_900));
        }
        //Display Name
        holder.tv_name.setText(""+mname);

          //Content
        if(mData.get(i).getContent().contains("*") && mData.get(i).getContent().contains(" *") ||
                mData.get(i).getContent().contains("*") && mData.get(i).getContent().contains("*,") ||
                mData.get(i).getContent().contains("*") && mData.get(i).getContent().contains("*.")||
                mData.get(i).getContent().contains("*") && mData.get(i).getContent().contains("* ") ||
                mData.get(i).getContent().contains("_") && mData.get(i).getContent().contains(" _") ||
                mData.get(i).getContent().contains("_") && mData.get(i).getContent().contains("_,") ||
                mData.get(i).getContent().contains("_") && mData.get(i).getContent().contains("_.")||
                mData.get(i).getContent().contains("_") && mData.get(i).getContent().contains("_ ")||
                mData.get(i).getContent().contains("|") ||
                mData.get(i).getContent().contains("idB") && mData.get(i).getContent().contains("-idB")||
                mData.get(i).getContent().contains("~") && mData.get(i).getContent().contains(" ~") ||
                mData.get(i).getContent().contains("~") && mData.get(i).getContent().contains("~,") ||
                mData.get(i).getContent().contains("~") && mData.get(i).getContent().contains("~.")||
                mData.get(i).getContent().contains("~") && mData.get(i).getContent().contains("~ ")||
                mData.get(i).getContent().contains("idG") && mData.get(i).getContent().contains("-idG")||
                mData.get(i).getContent().contains("idR") && mData.get(i).getContent().contains("-idR")||
                mData.get(i).getContent().contains("idC") && mData.get(i).getContent().contains("-idC")||
                mData.get(i).getContent().contains("idM") && mData.get(i).getContent().contains("-idM")||
                mData.get(i).getContent().contains("i1") && mData.get(i).getContent().contains("-i1")||
                mData.get(i).getContent().toLowerCase().contains("good morning") ||
                mData.get(i).getContent().toLowerCase().contains("good evening") ||
                mData.get(i).getContent().toLowerCase().contains("good afternoon")||
                mData.get(i).getContent().toLowerCase().contains("congratulations") ||
                mData.get(i).getContent().toLowerCase().contains("cac mobile") ){

            // This branch runs only when the content holds a marker next to a space, comma or
            // period, any "|", a closing "-idX" or "-i1" tag, or one of the keywords in any case;
            // "a*b" alone stays plain text. Encoding first shows characters such as < and &
            // literally, so the only tags Html.fromHtml sees are the ones added by the
            // replacements below.
            String encodedContent = TextUtils.htmlEncode(mData.get(i).getContent());
            // Order matters: the spaced and punctuated forms of each marker are turned into tags
            // first, and only the leftovers become opening tags. "*Hi* there" becomes "*Hi</b>
            // there" at the "* " step and then "<b>Hi</b> there" at the bare "*" step.
            String header1 = encodedContent.replace(" *", " <b>");
            String header2 = header1.replace("* ", "</b> ");
            String header3 = header2.replace("*, ", "</b>, ");
            String header4 = header3.replace("*. ", "</b>. ");
            String header5 = header4.replace("*.", "</b>.");
            // Any "*" still left at this point is treated as the start of bold text.
            String header6 = header5.replace("*", "<b>");

            // Underscore pairs follow the same pattern for italics: " _x_ " becomes " <i>x</i> ".
            String header7 = header6.replace(" _", " <i>");
            String header8 = header7.replace("_ ", "</i> ");
            String header9 = header8.replace("_, ", "</i>, ");
            String header10 = header9.replace("_. ", "</i>. ");
            String header11 = header10.replace("_.", "</i>.");
            String header12 = header11.replace("_", "<i>");

            // A vertical bar becomes a marquee tag using the same opening and closing rules as
            // "*".
            String header13 = header12.replace(" |", " <marquee>");
            String header14 = header13.replace("| ", "</marquee> ");
            String header15 = header14.replace("|, ", "</marquee>, ");
            String header16 = header15.replace("|. ", "</marquee>. ");
            String header17 = header16.replace("|.", "</marquee>." );
            String header18 = header17.replace("|", "<marquee>");

            // Tildes mark underlined text with the same rules, so "~note~." ends up as
            // "<u>note</u>.".
            String header19 = header18.replace(" ~", " <u>");
            String header20 = header19.replace("~ ", "</u> ");
            String header21 = header20.replace("~, ", "</u>, ");
            String header22 = header21.replace("~. ", "</u>. ");
            String header23 = header22.replace("~.", "</u>.");
            String header24 = header23.replace("~", "<u>");

            // Greetings are wrapped in "ppp" and "-ppp" placeholders, which are turned into blue
            // font tags further down, whatever their case.
            String header = header24.replaceAll("(?i)good morning","pppGOOD MORNING-ppp");
            // Matches any case and rewrites the name in fixed spelling with a trailing space, so
            // "cac mobile" ends up as "<b><font color='blue'>CAC Mobile</font></b> " once the ppp
            // placeholders are turned into tags below.
            String header25 = header.replaceAll("(?i)cac mobile","<b>pppCAC Mobile-ppp</b> ");
            // Like good morning, the text is upper-cased and put between placeholders, so "Good
            // afternoon" turns blue as "GOOD AFTERNOON".
            String head = header25.replaceAll("(?i)good afternoon","pppGOOD AFTERNOON-ppp");

            // "i1" opens a level-three heading and "-i1" closes it; the forms with "-i1" are
            // replaced before the bare "i1", so " i1Title-i1 " becomes " <h3>Title</h3> ".
            String head2 = head.replace(" i1", " <h3>");
            String head3 = head2.replace("-i1 ", "</h3> ");
            String head4 = head3.replace("-i1, ", "</h3>, ");
            String head5 = head4.replace("-i1. ", "</h3>. ");
            String head6 = head5.replace("-i1.", "</h3>.");
            // Any remaining "i1", including one in the middle of a word, becomes an opening h3
            // tag.
            String head7 = head6.replace("i1", "<h3>");

            // These greeting replacements can sit after the i1 steps because their placeholders
            // hold no "i1".
            String head8 = head7.replaceAll("(?i)good evening","pppGOOD EVENING-ppp");
            // Matches the singular stem, so "Congratulations" becomes "pppCONGRATULATION-ppps" and
            // the trailing "s" ends up outside the blue colour.
            String head9 = head8.replaceAll("(?i)congratulation","pppCONGRATULATION-ppp");
            // "idM" opens maroon text and "-idM" closes it, using the same closing-before-opening
            // order as the other markers.
            String head10 = head9.replace(" idM", " <font color='maroon'>");
            String head11 = head10.replace("-idM ", "</font> ");
            String head12 = head11.replace("-idM, ", "</font>, ");
            String head13 = head12.replace("-idM. ", "</font>. ");
            String head14 = head13.replace("-idM.", "</font>.");
            String head15 = head14.replace("idM", "<font color='maroon'>");

            // "-ppp" has to become the closing tag before plain "ppp" is replaced; otherwise the
            // closing placeholder would turn into "-<font color='blue'>".
            String head16 = head15.replace("-ppp", "</font>");
            // Every placeholder opened by the greeting and CAC Mobile steps becomes a blue font
            // tag here.
            String head17 = head16.replace("ppp", "<font color='blue'>");
            // "idB" opens blue text and "-idB" closes it, in the same closing-then-opening order.
            String head18 = head17.replace(" idB", " <font color='blue'>");
            String head19 = head18.replace("-idB ", "</font> ");
            String head20 = head19.replace("-idB, ", "</font>, ");
            String head21 = head20.replace("-idB. ", "</font>. ");
            String head22 = head21.replace("-idB.", "</font>.");
            String head23 = head22.replace("idB", "<font color='blue'>");

            // "idR" marks red text: " idRstop-idR " becomes " <font color='red'>stop</font> ".
            String head24 = head23.replace(" idR", " <font color='red'>");
            String head25 = head24.replace("-idR ", "</font> ");
            String head26 = head25.replace("-idR, ", "</font>, ");
            String head27 = head26.replace("-idR. ", "</font>. ");
            String head28 = head27.replace("-idR.", "</font>.");
            String head29 = head28.replace("idR", "<font color='red'>");

            // "idG" marks green text with the same rules.
            String head30 = head29.replace(" idG", " <font color='green'>");
            String head31 = head30.replace("-idG ", "</font> ");
            String head32 = head31.replace("-idG, ", "</font>, ");
            String head33 = head32.replace("-idG. ", "</font>. ");
            String head34 = head33.replace("-idG.", "</font>.");
            String head35 = head34.replace("idG", "<font color='green'>");

            // "idC" marks cyan text with the same rules.
            String head36 = head35.replace(" idC", " <font color='cyan'>");
            String head37 = head36.replace("-idC ", "</font> ");
            String head38 = head37.replace("-idC, ", "</font>, ");
            String head39 = head38.replace("-idC. ", "</font>. ");
            String head40 = head39.replace("-idC.", "</font>.");
            String head41 = head40.replace("idC", "<font color='cyan'>");

            // HTML treats raw newlines as spaces, so each one becomes a line break to keep the
            // user's line layout.
            String head42 = head41.replace("\n","<br>");
            String headF = head42.replace("\n\n","<br><hr>");

            // fromHtml turns the tags into styled spans, so the TextView holds styled text rather
            // than the raw markup.
            holder.tv_content.setText(Html.fromHtml(headF));



        } else {
            // Content with no markers or keywords is shown exactly as stored, without HTML
            // parsing.
            holder.tv_content.setText(mData.get(i).getContent());
        }

        // The stored timestamp is cast to a long of milliseconds and formatted by
        // timestampToString.
        holder.tv_date.setText(timestampToString((long)mData.get(i).getTimestamp()));




        // Runs on the displayed text, after HTML tags have become spans, so the URLs found are the
        // ones the reader sees.
        List<String> list = extractUrls(holder.tv_content.getText().toString()) ;
        for (String singleUrl : list) {
            System.out.println(singleUrl);
            // Each match overwrites dest, so with several URLs the last one wins.
            holder.dest.setText(singleUrl);
        }
        String destino = holder.dest.getText().toString().trim();

    }
    /**
     * Only the removed row is announced; the rows after it slide up but are not rebound.
     * List.remove throws IndexOutOfBoundsException for a position outside the list.
     */
    public void delete(int pos) {
        mData.remove(pos);
        notifyItemRemoved(pos);
    }

    /**
     * Like delete, and also asks RecyclerView to rebind the rows from this position on, so their
     * handlers read the shifted positions.
     */
    public void removeAt(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mData.size());
    }

    @Override
    public int getItemCount() {
        // The list size is read on each call, so removals from it show at the next layout pass.
        return mData.size();
    }

    /**
     * An inner class, so its handlers read the adapter's mData, mContext and blockedIds directly.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {


        CircleImageView img_user;
        /**
         * dest receives the last URL found in the content during binding.
         */
        TextView tv_name, tv_content, tv_date, dest, pCommentsTV;
        ImageView messageImageView;

        /**
         * Instance fields of the holder; the block below fills them before the constructor body
         * runs.
         */
        FirebaseAuth firebaseAuth;
        FirebaseUser firebaseUser;
        String myUid;
        ProgressDialog pd;

        {
            // Reads the signed-in user when the holder is created, so a user must be signed in
            // before any row is inflated. The myUid set here hides the adapter's myUid inside the
            // holder, so ownership checks and unblocking below use the FirebaseAuth uid.
            firebaseAuth = FirebaseAuth.getInstance();
            firebaseUser = firebaseAuth.getCurrentUser();
            myUid = firebaseUser.getUid();
        }

          //..until new Student id is given
        private int _Student_Id = 0;

        /**
         * The items are matched by index: 0 Copy, 1 Add to Favorite, 2 Share, 3 Delete, and
         * anything else, which is only Report, falls to the last branch. Reordering the array
         * means changing the which checks too.
         */
        private void optionsClickUser(int position) {
            //get data
            String commentId = mData.get(position).getcId();

            // Built from what is on screen when the dialog opens, for example content "Hi" and
            // name "Ada" give "Hi\n\nSharedFrom: CAC Mobile\nComment by: Ada".
            String myitems = tv_content.getText().toString().trim() +"\n\nSharedFrom: CAC Mobile\nComment by: "+ tv_name.getText().toString().trim();
            //options to show in dialog
            String[] options = {"Copy", "Add to Favorite", "Share comment", "Delete", "Report comment"};
            //Create
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            //Set Title
            builder.setTitle("Comment Options");
            //Set items
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    //Handle clicks
                    if (which == 0) {
                        //copy comment
                        Toast.makeText(mContext,"Comment copied", Toast.LENGTH_SHORT).show();
                        // Copy puts the same shared text on the clipboard as plain text.
                        ClipboardManager clipboardManager = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("label",myitems);
                        clipboardManager.setPrimaryClip(clipData);
                    }
                    else if(which == 1) {
                        //add to favorite

                        String cn = tv_content.getText().toString().trim() +"\n" + "\n" + "\n" +"Author: "+ tv_name.getText().toString().trim() ;
                        String ccn = tv_date.getText().toString().trim() ;

                        //create database instance
                        StudentRepoComment repo = new StudentRepoComment(mContext);
                        // The Student fields are used as they stand: name holds the content plus
                        // author, age holds the date text and email a fixed string.
                        Student s = new Student();
                        s.age = ccn;
                        s.email = "its a hymn";
                        s.name = cn;
                        s.student_ID = _Student_Id;
                        // The first favourite from this holder inserts a row and keeps the id
                        // returned by insert; later taps update that same row. onBindViewHolder
                        // sets the id back to 0 when the holder shows another comment.
                        if(_Student_Id == 0)
                        {
                            _Student_Id = repo.insert(s);
                            Toast.makeText(mContext,"Favorited", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            repo.update(s);
                            Toast.makeText(mContext,"Favorited already!", Toast.LENGTH_SHORT).show();
                        }

                    }
                    else if(which ==2){
                        // ACTION_SEND with a chooser lets the user pick any app that accepts plain
                        // text.
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, myitems);
                        mContext.startActivity(Intent.createChooser(sharingIntent, "Share Comment via..."));
                    }
                    else {
                        // Index 3 is Delete in this menu; index 4, Report, takes the else.
                        if(which == 3){
                            // A new progress dialog is made each time Delete is chosen; it is
                            // shown only if the user confirms.
                            pd = new ProgressDialog(mContext);
                            pd.setMessage("Deleting comment...");

                            // Not cancelable, so the user has to answer Yes or Cancel.
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage("Delete this comment?")
                                    .setCancelable(false)
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The progress dialog is closed by the timer below and
                                            // not by the database call finishing.
                                            pd.show();
                                            Runnable progressRunnable = new Runnable() {

                                                @Override
                                                public void run() {
                                                    pd.cancel();
                                                }
                                            };

                                            // A Handler made in this click callback posts to the
                                            // main thread, which is where the dialog must be
                                            // closed.
                                            Handler pdCanceller = new Handler();
                                            // Closes the progress dialog after a fixed 2200 ms
                                            // however long the removal takes.
                                            pdCanceller.postDelayed(progressRunnable, 2200);

                                            // Removes the comment from the database only; mData is
                                            // not changed here.
                                            deleteComment(commentId);

                                        }
                                    })
                                    .setNegativeButton("Cancel", null);
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {

                                //list of reports types
                                String[] options ={"Indecent","Aggressive","Out of topic", "Abusive", "Unnecessary", "Denigrating", "Other..." };
                                //Create
                                AlertDialog.Builder builderReport = new AlertDialog.Builder(mContext);
                                //Set Title
                                builderReport.setTitle("Report Categories");
                                //Set items
                                builderReport.setItems(options, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        //Handle clicks
                                        if (i == 0) {
                                            //Indecent
                                            Toast.makeText(mContext,"Comment reported", Toast.LENGTH_SHORT).show();
                                        }
                                        else {
                                            // Every category, the first one included, shows the
                                            // same toast, and nothing is written to the database
                                            // in this handler.
                                            Toast.makeText(mContext,"Comment reported", Toast.LENGTH_SHORT).show();

                                        }
                                    }
                                });
                                // The category list opens as a second dialog after the options
                                // dialog has closed.
                                builderReport.create().show();
                        }

                    }
                }
            });
            //create and show dialog
            builder.create().show();
        }

        /**
         * The menu for other people's comments has no Delete, so Report sits at index 3 and falls
         * through to the last branch.
         */
        private void optionsClickNotUser(int position) {
            //get data
            String commentId = mData.get(position).getcId();

            // Built the same way as the owner's menu text, from the views as they stand when the
            // dialog opens.
            String myitems2 = tv_content.getText().toString().trim() +"\n\nSharedFrom: CAC Mobile\nComment by: "+ tv_name.getText().toString().trim();
            //options to show in dialog
            String[] options = {"Copy", "Add to Favorite", "Share comment", "Report comment"};
            //Create
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            //Set Title
            builder.setTitle("Comment Options");
            //Set items
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    //Handle clicks
                    if (which == 0) {
                        //copy comment
                        Toast.makeText(mContext,"Comment copied", Toast.LENGTH_SHORT).show();
                        ClipboardManager clipboardManager = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("label",myitems2);
                        clipboardManager.setPrimaryClip(clipData);
                    }
                    else if(which == 1) {
                        //add to favorite

                        String cn = tv_content.getText().toString().trim() +"\n" + "\n" + "\n" +"Author: "+ tv_name.getText().toString().trim() ;
                        String ccn = tv_date.getText().toString().trim() ;

                        //create database instance
                        StudentRepoComment repo = new StudentRepoComment(mContext);
                        Student s = new Student();
                        s.age = ccn;
                        s.email = "its a hymn";
                        s.name = cn;
                        s.student_ID = _Student_Id;
                        // Shares the holder's _Student_Id with the owner menu, so a favourite
                        // saved through either menu is updated rather than inserted again.
                        if(_Student_Id == 0)
                        {
                            _Student_Id = repo.insert(s);
                            Toast.makeText(mContext,"Favorited", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            repo.update(s);
                            Toast.makeText(mContext,"Favorited already!", Toast.LENGTH_SHORT).show();
                        }

                    }
                    else if(which ==2) {

                        // Shares the same text that Copy puts on the clipboard.
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, myitems2);
                        mContext.startActivity(Intent.createChooser(sharingIntent, "Share Comment via..."));
                    }
                    else {

                        //list of reports types
                        String[] options ={"Indecent","Aggressive","Out of topic", "Abusive", "Unnecessary", "Denigrating", "Other..." };
                        //Create
                        AlertDialog.Builder builderReport = new AlertDialog.Builder(mContext);
                        //Set Title
                        builderReport.setTitle("Report Categories");
                        //Set items
                        builderReport.setItems(options, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //Handle clicks
                                if (i == 0) {
                                    //Indecent
                                    Toast.makeText(mContext,"Comment reported", Toast.LENGTH_SHORT).show();
                                }
                                else {
                                    Toast.makeText(mContext,"Comment reported", Toast.LENGTH_SHORT).show();

                                }
                            }
                        });
                        // As in the owner menu, any category only shows the same toast.
                        builderReport.create().show();
                    }
                }
            });
            //create and show dialog
            builder.create().show();
        }


        /**
         * Looks up the row's views once and attaches every listener here; the listeners read the
         * current row through getAdapterPosition when they fire.
         */
        public CommentViewHolder(View itemView) {
            super(itemView);

            // Looked up first because the default-avatar check below reads it.
            img_user = (CircleImageView) itemView.findViewById( R.id.comment_user_img );
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.placeh);
            requestOptions.error(R.drawable.placeh);

            // A freshly inflated avatar view with no drawable from its layout gets the default
            // userphoto at once.
            if(img_user.getDrawable() == null){

                Glide.with(mContext)
                        .setDefaultRequestOptions(requestOptions)
                        .load(R.drawable.userphoto)

                        .thumbnail(0.5f)
                        .override(600, 200)
                        .fitCenter()
                        .apply(requestOptions.placeholder(R.drawable.userphoto)
                                .error(R.drawable.userphoto))
                        .into(img_user);
            }
            // The remaining views are looked up only after the avatar step, but before any
            // listener is attached to them.
            messageImageView = itemView.findViewById(R.id.messageImageView);
            tv_name = itemView.findViewById( R.id.comment_username );
            tv_content =itemView.findViewById( R.id.comment_content );
            tv_date = itemView.findViewById( R.id.comment_date );

            // The upd view is found here and filled during binding.
            dest = itemView.findViewById( R.id.upd );

            // LinkMovementMethod makes clickable spans in the content react to taps.
            Linkify.addLinks(tv_content, Linkify.ALL);
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());



            // Tapping the author name opens the block or chat flow for that author.
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The alpha animation only gives visual feedback before the database read
                    // starts.
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.alpha);
                    tv_name.startAnimation(animation);

                    // Read when tapped, so the author is the one bound to this holder at that
                    // moment.
                    int position = getAdapterPosition();
                    final Groupie groupie = mData.get(position);

                    // Reads the author's Users_Chat record once for this tap.
                    FirebaseDatabase.getInstance().getReference("Users_Chat").child(groupie.getUid())
                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {

                                    // The author's record is read fresh; its blocked flag is then
                                    // raised if checkIsBlocked has put the author in blockedIds.
                                    final User user = dataSnapshot.getValue(User.class);
                                    // blockedIds can only set the flag to true here, never clear
                                    // it.
                                    if (blockedIds.contains(groupie.getUid())) user.setBlocked(true);

                                    // If the author is in blockedIds, offer to unblock by
                                    // deleting every entry under the current user's BlockedUsers
                                    // whose uid matches. Otherwise check whether the author has
                                    // blocked the current user before opening a chat.
                                    if(user.isBlocked() == true){

                                        // The unblock offer cannot be dismissed by tapping
                                        // outside; No leaves everything as it is.
                                        new AlertDialog.Builder(mContext).setMessage("You've blocked this user. Would you like to Unblock?")
                                                .setCancelable(false)
                                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        // Finds each entry in the user's BlockedUsers list
                                                        // whose uid is the author, using the holder's myUid
                                                        // as the owner.
                                                        FirebaseDatabase.getInstance().getReference("Users_Chat")
                                                                .child(myUid)
                                                                .child("BlockedUsers")
                                                                .orderByChild("uid")
                                                                .equalTo(user.getId())
                                                                .addListenerForSingleValueEvent(new ValueEventListener() {
                                                                    @Override
                                                                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                                                                        // Each matching entry is removed on its own, so two
                                                                        // entries for the same author give two removals and
                                                                        // two toasts.
                                                                        for(DataSnapshot ds : dataSnapshot.getChildren()){

                                                                            if(ds.exists()){

                                                                                // removeValue deletes the entry in the database; the
                                                                                // local set is updated only after that succeeds.
                                                                                ds.getRef().removeValue()
                                                                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                                                            @Override
                                                                                            public void onSuccess(Void aVoid) {

                                                                                                // Removing the author lets the next name tap take
                                                                                                // the chat path without waiting for another bind.
                                                                                                blockedIds.remove(user.getId());
                                                                                                Toast.makeText(mContext,"You've successfully Unblocked "+user.getUsername()+"!",Toast.LENGTH_LONG).show();
                                                                                            }
                                                                                        })
                                                                                        .addOnFailureListener(new OnFailureListener() {
                                                                                            @Override
                                                                                            public void onFailure(@NonNull Exception e) {

                                                                                                // A failed removal shows the database error message
                                                                                                // and leaves blockedIds unchanged.
                                                                                                Toast.makeText(mContext,e.getMessage(),Toast.LENGTH_LONG).show();

                                                                                            }
                                                                                        });
                                                                            }
                                                                        }

                                                                    }

                                                                    @Override
                                                                    public void onCancelled(@NonNull DatabaseError databaseError) {

                                                                    }
                                                                });
                                                    }
                                                })
                                                .setNegativeButton("No",null)
                                                .create()
                                                .show();

                                    }
                                    else if(user.isBlocked() == false){

                                        // The user has not blocked this author, so the next check
                                        // is whether the author has blocked the user.
                                        isBlockedOrNot(user.getId(),user.getUsername());
                                    }

                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError databaseError) {

                                }
                            });
                }
            });

            // Long-pressing anywhere on the row opens the owner menu for the user's own comment,
            // or the shorter menu for anyone else's.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    // The position is read at press time so the menu acts on the comment now in
                    // this row.
                    int position = getAdapterPosition();
                    String comment = mData.get(position).getUid();

                    // Compares with the holder's myUid from FirebaseAuth, not the uid passed to
                    // the adapter.
                    if(myUid.equals(comment)) {
                        optionsClickUser(position);

                    } else {
                        optionsClickNotUser(position);
                    }

                    // Returning true consumes the long press, so no click is fired after it.
                    return true;
                }
            });

            // The content view gets the same handler so a long press on the text also opens the
            // menu.
            tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    int position = getAdapterPosition();
                    String comment = mData.get(position).getUid();

                    if(myUid.equals(comment)) {
                        optionsClickUser(position);

                    } else {
                        optionsClickNotUser(position);
                    }
                    return true;
                }
            });

            // Tapping the attached image opens ViewImage with the image and the row's texts.
            messageImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // FLAG_ACTIVITY_NEW_TASK allows the start to work when mContext is not an
                    // Activity.
                    Intent b = new Intent(mContext, ViewImage.class);

                    int position = getAdapterPosition();


                    b.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    b.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    b.putExtra("IMAGE_URL", mData.get(position).getImageUrl());
                    b.putExtra("nama",tv_name.getText().toString().trim());
                    b.putExtra("desca", tv_content.getText().toString().trim());
                    b.putExtra("tima", tv_date.getText().toString().trim());

                    mContext.startActivity(b);

                }
            });

            // Tapping the avatar opens ViewImage2 with the avatar URL.
            img_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the same flags and extra keys as the image tap, but a different screen.
                    Intent b = new Intent(mContext, ViewImage2.class);

                    int position = getAdapterPosition();

                    b.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    b.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    b.putExtra("IMAGE_URL", mData.get(position).getUimg());
                    b.putExtra("nama",tv_name.getText().toString().trim());
                    // Here desca carries the comment's receiver value instead of its content.
                    b.putExtra("desca", mData.get(position).getReceiver());
                    b.putExtra("tima", tv_date.getText().toString().trim());
                    mContext.startActivity(b);
                }
            });

            // A long press on the image opens the same menus as one on the row or the text.
            messageImageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    int position = getAdapterPosition();
                    String comment = mData.get(position).getUid();

                    if(myUid.equals(comment)) {
                        optionsClickUser(position);

                    } else {
                        optionsClickNotUser(position);
                    }

                    return true;
                }
            });
        }
    }


    /**
     * Fires the removal and does not wait for or report its result; the caller's progress dialog
     * is closed by its own timer.
     */
    private void deleteComment(final String myCommentID){

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // The path is Groupie, then PostKey, then the comment id, so PostKey must be the key the
        // comments are stored under.
        DatabaseReference reference = database.getReference(COMMENT_KEY).child(PostKey).child(myCommentID);
        reference.removeValue();

    }

    /**
     * Formats epoch milliseconds as day-month-year and a 12-hour time, with "|" kept as literal
     * text between them.
     */
    private String timestampToString(long time) {

        // The Calendar uses the device's default time zone, so the same timestamp can show
        // different times on different devices.
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(time);
        // "hh" with "a" gives a 12-hour clock, so 13:05 is shown as "01:05 PM".
        String date = DateFormat.format("dd-MMM-yyyy | hh:mm a", calendar).toString();

        return date;
    }


    /**
     * Queries the current user's BlockedUsers for an entry whose uid is the author. On a match it
     * reads the author's record and adds the author to blockedIds, which the name tap reads.
     */
    private void checkIsBlocked(final String userid){

        // Filters the user's BlockedUsers children by their uid field; an empty result leaves
        // blockedIds as it was, and errors are ignored.
        FirebaseDatabase.getInstance().getReference("Users_Chat").child(myUid).child("BlockedUsers").orderByChild("uid").equalTo(userid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // Each matching entry starts its own read of the author's record, so duplicates
                // lead to repeated reads.
                for(DataSnapshot ds : dataSnapshot.getChildren()){

                    if(ds.exists()){

                        // The author's record is read only to build a User before the author is
                        // added to the set.
                        FirebaseDatabase.getInstance().getReference("Users_Chat")
                                .child(userid)
                                .addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                        final User user = dataSnapshot.getValue(User.class);
                                        // Changes only this local User object; nothing is written
                                        // back to the database.
                                        user.setBlocked(true);
                                        // Added from a database callback, so the set fills in
                                        // after binding and only grows here; unblocking in the
                                        // holder is what removes ids.
                                        blockedIds.add(userid);

                                    }

                                    @Override
                                    public void onCancelled(@NonNull DatabaseError databaseError) {

                                    }
                                });

                    }

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Decides between a refusal toast and opening a chat with the author.
     */
    private void isBlockedOrNot(final String userid, final String username){

        // Looks in the author's BlockedUsers for an entry whose uid is the adapter's myUid, that
        // is, the idd passed to the constructor.
        FirebaseDatabase.getInstance().getReference("Users_Chat").child(userid).child("BlockedUsers").orderByChild("uid").equalTo(myUid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // The first existing match shows the toast and returns, so the chat is not opened.
                for(DataSnapshot ds : dataSnapshot.getChildren()){

                    if(ds.exists()){
                        // The username is joined straight onto the fixed text.
                        Toast.makeText(mContext,"Sorry, you can't text user!"+username+" blocked you!",Toast.LENGTH_SHORT).show();
                        return;
                    }

                }

                // Reached when the query returns no match; MessageActivity gets the author's id as
                // the userid extra.
                Intent intent = new Intent(mContext, MessageActivity.class);
                intent.putExtra("userid", userid);
                mContext.startActivity(intent);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

}
