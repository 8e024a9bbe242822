/*
 * Binds a list of Chat records to RecyclerView rows, using the right-hand layout for messages sent
 * by the signed-in user and the left-hand one for the rest. onBindViewHolder converts inline
 * markers in each message to HTML. It also fills the edited label, the seen status on the last
 * row, a formatted time, an optional quoted reply and an optional Glide-loaded image. Each
 * ViewHolder wires taps and long presses to a popup menu or options dialog that edits or deletes
 * entries under "Chats", writes a reply under "Parameters", speaks, copies, forwards or saves a
 * favourite. One adapter-level TextToSpeech engine is shared by every holder.
 */
package com.cytalio.cacmobileapp.adapters;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cytalio.cacmobileapp.Models.Chat;
import com.cytalio.cacmobileapp.R;
import com.cytalio.cacmobileapp.Student;
import com.cytalio.cacmobileapp.StudentRepoComment;
import com.cytalio.cacmobileapp.ViewImage;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The row type comes from getItemViewType, and onCreateViewHolder uses it to pick the layout. One
 * holder class serves both layouts, so both must contain the view ids the ViewHolder constructor
 * dereferences.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder>{

    /**
     * Values returned by getItemViewType: RIGHT when the message sender equals the current user's
     * uid, LEFT otherwise.
     */
    public static final int MSG_TYPE_LEFT = 0;
    public static final int MSG_TYPE_RIGHT = 1;
    private static final String TAG = "MessageActivity";

    private Context mContext;
    /**
     * Backing list, read by position both in binding and in the click handlers; updateList
     * replaces the reference rather than copying into it.
     */
    private List<Chat> mChat;
    private String  imageurl;
    /**
     * This myUid is the adapter's copy, used by postReply and deleteMessage. The ViewHolder
     * declares its own myUid, which shadows this one inside the holder's code; fuser is reassigned
     * on each getItemViewType call.
     */
    FirebaseUser fuser; String myUid;
    /**
     * Highest position animated by setAnimation; starting at -1 lets position 0 animate the first
     * time it is seen.
     */
    private int lastPosition = -1;
    /**
     * Shared by all holders: each Listen action shuts down whatever engine is stored here before
     * creating a new one, so starting speech on one row stops speech begun on another.
     */
    private TextToSpeech textToSpeech;
    /**
     * Set from each ViewHolder constructor through mContext; optionsClickNotUser uses it to raise
     * the music stream before speaking.
     */
    AudioManager audioManager;

    
    /**
     * Needs a signed-in user: getCurrentUser() returns null when nobody is signed in, and the
     * chained getUid() would then throw a NullPointerException. The list is kept by reference.
     */
    public MessageAdapter(Context mContext, List<Chat> mChat){
        this.mChat = mChat;
        this.mContext = mContext;
        this.imageurl = imageurl;
        this.myUid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    public static List<String> extractUrls(String input)
    {
        List<String> result = new ArrayList<String>();

        Pattern p = Pattern.compile("((https?|ftp|gopher|telnet|file):((//)|(\\\\\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)",
                Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(input);
        while (m.find())
        {
            // Group 0 is the whole match, so the scheme stays attached to the rest of the URL.
            result.add(m.group((0)));
        }
        return result;
    }

    @NonNull
    @Override
    public MessageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // MSG_TYPE_RIGHT inflates chat_right; any other view type, MSG_TYPE_LEFT included, falls
        // through to chat_left. Inflating with attachToRoot false leaves adding the view to the
        // RecyclerView.
        if(viewType == MSG_TYPE_RIGHT){
            View view = LayoutInflater.from(mContext).inflate(R.layout.chat_right, parent, false);
            return new MessageAdapter.ViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.chat_left, parent, false);
            return new MessageAdapter.ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MessageAdapter.ViewHolder holder, int position) {
        // Placeholder and error drawable are both placeh, so an image still loading and one that
        // failed look alike.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.placeh);
        requestOptions.error(R.drawable.placeh);

        final Chat chat = mChat.get(position);
        // Display text drops the escaped prefix together with its trailing space, and every
        // #edited# tag. The raw message is still checked below for the tag, because showDiag
        // appends it to edited messages.
        String msg = chat.getMessage().replace("\uD83D\uDDBC ","").replace("#edited#","");

        if(chat.getMessage().contains("#edited#")){
            holder.edited.setVisibility(View.VISIBLE);
            holder.edited.setText("\u270F Edited");
        } else holder.edited.setVisibility(View.GONE); // a recycled row may carry the label
        // This exact text is what deleteMessage writes over a deleted message, and such rows get
        // the timestamp colour in italics. Other rows get back the colour and typeface captured
        // from the layout in the ViewHolder constructor; without that, a recycled holder would
        // keep the italic style.
        if(msg.equals("\uD83D\uDEAB This message was deleted...")){
            holder.show_message.setTextColor(ContextCompat.getColor(mContext, R.color.timestamp));
            holder.show_message.setTypeface(holder.show_message.getTypeface(),Typeface.ITALIC);

        } else {
            holder.show_message.setTextColor(holder.defaultMessageColors);
            holder.show_message.setTypeface(holder.defaultMessageTypeface);
        }

        // Markup conversion runs only when the text has a likely marker. That means '*', '_' or
        // '~' next to a space, comma or period; any '|'; a tag such as idB together with its
        // closer -idB (likewise idG, idR, idC, idM and i1); or one of the listed phrases in any
        // letter case. Text matching none of these is shown as typed.
        if ((msg.contains("*")&&(msg.contains(" *")))||(msg.contains("*")&&(msg.contains("*,")))||(msg.contains("*")&&(msg.contains("*.")))||(msg.contains("*")&&(msg.contains("* ")))||
                (msg.contains("_") && (msg.contains(" _"))) || (msg.contains("_") && (msg.contains("_,"))) || (msg.contains("_") && (msg.contains("_."))) || (msg.contains("_") && (msg.contains("_ ")))
                || (msg.contains("|"))||(msg.contains("idB")&&(msg.contains("-idB")))
                || (msg.contains("~") && (msg.contains(" ~"))) || (msg.contains("~") && (msg.contains("~,"))) || (msg.contains("~") && (msg.contains("~."))) || (msg.contains("~") && (msg.contains("~ ")))
                ||(msg.contains("idG")&&(msg.contains("-idG"))) ||(msg.contains("idR")&&(msg.contains("-idR")))||(msg.contains("idC")&&(msg.contains("-idC")))||(msg.contains("idM")&&(msg.contains("-idM")))||
                (msg.contains("i1")&&(msg.contains("-i1")))||(msg.toLowerCase().contains("good morning")||msg.toLowerCase().contains("good evening")||msg.toLowerCase().contains("good afternoon")||
                msg.toLowerCase().contains("congratulations") ||msg.toLowerCase().contains("cac mobile")))

        {
            // Each listed phrase is first rewritten as pppPHRASE-ppp in a fixed spelling. Later
            // "-ppp" becomes </font> and the remaining "ppp" a blue font opener, so "-ppp" must be
            // replaced before "ppp", or its letters would be taken as an opener.
            String showthisMsg;
            // TextUtils.htmlEncode escapes the text first, so typed angle brackets and ampersands
            // stay literal; markers are then swapped for tags. For each marker the spaced opener
            // and the closing forms are replaced before the bare marker, which is left to become
            // an opener. Example: "say *hi* now" becomes "say <b>hi* now" on " *", then "say
            // <b>hi</b> now" on "* ". The same scheme gives '_' italics, '|' marquee, '~'
            // underline, i1 an h3 heading, and idM, idB, idR, idG, idC coloured font. A single
            // newline becomes <br> and a blank line <br><hr>.
            showthisMsg = TextUtils.htmlEncode(msg).replace( " *", " <b>").replace("* ", "</b> ").replace("*, ", "</b>, ").replace("*. ", "</b>. ").replace("*.", "</b>.").replace("*", "<b>")
                    .replace( " _", " <i>").replace("_ ", "</i> ").replace("_, ", "</i>, ").replace("_. ", "</i>. ").replace("_.", "</i>.").replace("_", "<i>")
                    .replace( " |", " <marquee>").replace("| ", "</marquee> ").replace("|, ", "</marquee>, ").replace("|. ", "</marquee>. ").replace("|.", "</marquee>.").replace("|", "<marquee>")
                    .replace( " ~", " <u>").replace("~ ", "</u> ").replace("~, ", "</u>, ").replace("~. ", "</u>. ").replace("~.", "</u>.").replace("~", "<u>")
                    .replaceAll("(?i)good morning", "pppGOOD MORNING-ppp").replaceAll("(?i)cac mobile", "<b>pppCAC Mobile-ppp</b> ").replaceAll("(?i)good afternoon", "pppGOOD AFTERNOON-ppp")
                    .replace( " i1", " <h3>").replace("-i1 ", "</h3> ").replace("-i1, ", "</h3>, ").replace("-i1. ", "</h3>. ").replace("-i1.", "</h3>.").replace("i1", "<h3>")
                    .replaceAll("(?i)good evening", "pppGOOD EVENING-ppp").replaceAll("(?i)congratulation", "pppCONGRATULATION-ppp")
                    .replace( " idM", " <font color='maroon'>").replace("-idM ", "</font> ").replace("-idM, ", "</font>, ").replace("-idM. ", "</font>. ").replace("-idM.", "</font>.").replace("idM", "<font color='maroon'>")
                    .replace("-ppp", "</font>").replace("ppp", "<font color='blue'>") .replace( " idB", " <font color='blue'>").replace("-idB ", "</font> ").replace("-idB, ", "</font>, ").replace("-idB. ", "</font>. ").replace("-idB.", "</font>.").replace("idB", "<font color='blue'>")
                    .replace( " idR", " <font color='red'>").replace("-idR ", "</font> ").replace("-idR, ", "</font>, ").replace("-idR. ", "</font>. ").replace("-idR.", "</font>.").replace("idR", "<font color='red'>")
                    .replace( " idG", " <font color='green'>").replace("-idG ", "</font> ").replace("-idG, ", "</font>, ").replace("-idG. ", "</font>. ").replace("-idG.", "</font>.").replace("idG", "<font color='green'>")
                    .replace( " idC", " <font color='cyan'>").replace("-idC ", "</font> ").replace("-idC, ", "</font>, ").replace("-idC. ", "</font>. ").replace("-idC.", "</font>.").replace("idC", "<font color='cyan'>")
                    .replace("\n\n","<br><hr>").replace("\n","<br>");
            // Html.fromHtml turns the tag string into styled text for the TextView.
            holder.show_message.setText(Html.fromHtml(showthisMsg));
        }else{
            // Unconverted text is set raw, so '<' and '&' appear exactly as typed.
            holder.show_message.setText(msg);
        }




        // Only the last row in mChat shows delivery status. It shows Seen with the double-tick
        // drawable when isIsseen() is true; otherwise it shows Delivered with the drawable the
        // layout started with, captured in the ViewHolder constructor.
        if(position == mChat.size()-1){
            // A recycled row may have been hidden as an earlier row.
            holder.txt_seen.setVisibility(View.VISIBLE);
            holder.messageStatus.setVisibility(View.VISIBLE);
            if(chat.isIsseen()){
                holder.txt_seen.setText("Seen");
                holder.messageStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_double_tick));
            } else {
                holder.txt_seen.setText("Delivered");
                holder.messageStatus.setImageDrawable(holder.defaultStatusDrawable);
            }
        } else {
            holder.txt_seen.setVisibility(View.GONE);
            holder.messageStatus.setVisibility(View.GONE);
        }

        // The stored timestamp must be a Long in milliseconds: the cast throws ClassCastException
        // for another type, and unboxing a null throws NullPointerException.
        holder.tv_date.setText(timestampToString((Long)chat.getTimestamp()));



        // URLs are taken from the text already on screen, after markup conversion, so marker
        // characters and tags are not part of what extractUrls scans.
        String mess = holder.show_message.getText().toString();
        List<String> urls = extractUrls(mess);

        // Each match overwrites the previous one, so dest ends up holding the last URL found. When
        // there is no URL, dest is left empty.
        holder.dest.setText("");
        for(String uris:urls)
        {
            System.out.println(uris);
            holder.dest.setText(uris);
        }

        holder.dest.getText().toString().trim();
        //show replies
        if(chat.getReply() != null  && !chat.getReply().equals("")) {
            holder.reply.setText(chat.getReply().trim());
            holder.Lreply.setVisibility(View.VISIBLE);
        }else{
            holder.reply.setText("");
            holder.Lreply.setVisibility(View.GONE);
        }

        if(mChat.get(position).getImageUrl() != null){

            String imageUrl = mChat.get(position).getImageUrl();
            if (imageUrl.startsWith("gs://")) {
                StorageReference storageReference = FirebaseStorage.getInstance()
                        .getReferenceFromUrl(imageUrl);
                storageReference.getDownloadUrl().addOnCompleteListener(
                        new OnCompleteListener<Uri>() {
                            @Override
                            public void onComplete(@NonNull Task<Uri> task) {
                                if (task.isSuccessful()) {
                                    // By the time the lookup finishes, the holder may have been
                                    // rebound to another row. The result is dropped when the
                                    // holder has no position or its current row holds a different
                                    // imageUrl. Example: a holder bound at row 3 to URL A is
                                    // rebound at row 9 to URL B; when A's lookup returns, row 9
                                    // holds B, so A is not drawn.
                                    int current = holder.getAdapterPosition();
                                    if (current == RecyclerView.NO_POSITION || !imageUrl.equals(mChat.get(current).getImageUrl())) {
                                        return;
                                    }
                                    String downloadUrl = task.getResult().toString();

                                    // thumbnail(0.5f) first shows a half-size version.
                                    // override(600, 200) with fitCenter scales the image to fit
                                    // inside 600 by 200 pixels, keeping its aspect ratio.
                                    // DiskCacheStrategy.ALL keeps both the original and the
                                    // resized data on disk.
                                    Glide.with(mContext)
                                            .setDefaultRequestOptions(requestOptions)
                                            .load(downloadUrl)
                                            .thumbnail(0.5f)
                                            .override(600, 200)
                                            .fitCenter()
                                            .apply(requestOptions.placeholder(R.drawable.placeh).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.placeh))
                                            .into(holder.messageImageView);
                                } else {
                                    // A failed lookup is logged with its exception and nothing is
                                    // loaded.
                                    Log.w(TAG, "Getting download url was not successful.",
                                            task.getException());
                                }
                            }
                        });
            } else {

                // Other URLs get the same size and thumbnail settings but keep Glide's default
                // disk cache strategy.
                Glide.with(mContext)
                        .setDefaultRequestOptions(requestOptions)
                        .load(mChat.get(position).getImageUrl())
                        .thumbnail(0.5f)
                        .override(600, 200)
                        .fitCenter()
                        .apply(requestOptions.placeholder(R.drawable.placeh).error(R.drawable.placeh))
                        .into(holder.messageImageView);

            }
            holder.messageImageView.setVisibility(View.VISIBLE);
        }else{
            // A null URL hides the view. Deleted messages end up here too, because deleteMessage
            // removes imageUrl.
            holder.messageImageView.setVisibility(View.GONE);

        }

    }

    /**
     * Plays anim_scale only for positions past the highest one animated so far, and records the
     * new high, so scrolling back up does not replay it. Example: with lastPosition 4, position 5
     * animates and becomes the new value; a later call for position 3 does nothing.
     */
    private void setAnimation(View view, int position){
        if(position > lastPosition){
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_scale);
            view.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * Writes comment to Parameters/<signed-in uid>/reply. updateChildren changes only that child
     * and leaves any siblings under the node in place. A second call overwrites the first.
     */
    private void postReply(String comment) {

        DatabaseReference itemRef = FirebaseDatabase.getInstance().getReference("Parameters").child(myUid);
        HashMap<String, Object> updates = new HashMap<>();
        updates.put("reply", comment);
        itemRef.updateChildren(updates);
    }

    /**
     * Marks the user's own copy and the receiver's copy of one message as deleted. It queries
     * Chats/<own uid> for children whose cId equals this message's cId. For each match it writes
     * the placeholder text and sets imageUrl to null, which in Realtime Database removes that
     * child. The same update goes to Chats/<receiver>/<cId>, addressed directly by key. With no
     * match, neither side is written; a cancelled read shows a toast.
     */
    private void deleteMessage(final int position){

        Chat user = mChat.get(position);

        final DatabaseReference dbRef = FirebaseDatabase.getInstance().getReference("Chats").child(myUid);
        final DatabaseReference dbRefu = FirebaseDatabase.getInstance().getReference("Chats").child(user.getReceiver()).child(mChat.get(position).getcId());

        dbRef.orderByChild("cId").equalTo(mChat.get(position).getcId()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                for(DataSnapshot ds: dataSnapshot.getChildren()){
                    HashMap<String, Object> updates = new HashMap<>();
                    updates.put("message", "\uD83D\uDEAB This message was deleted...");
                    updates.put("imageUrl", null);

                    ds.getRef().updateChildren(updates);
                    dbRefu.updateChildren(updates);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(mContext, "Could not delete message", Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Updates the entries under Chats/<receiver>/<sender> whose timestamp equals this message's,
     * writing the same placeholder and removing imageUrl. Because it matches on timestamp, every
     * entry saved with that same millisecond value is changed. A cancelled read is ignored.
     */
    private void deletMessage2(final int position){

        Chat user = mChat.get(position);

        DatabaseReference dbRefu = FirebaseDatabase.getInstance().getReference("Chats").child(user.getReceiver()).child(user.getSender());

        dbRefu.orderByChild("timestamp").equalTo((Long)mChat.get(position).getTimestamp()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                for(DataSnapshot ds: dataSnapshot.getChildren()){
                    HashMap<String, Object> updates = new HashMap<>();
                    updates.put("message", "\uD83D\uDEAB This message was deleted...");
                    updates.put("imageUrl", null);

                    ds.getRef().updateChildren(updates);

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

    }

    /**
     * Gives a time alone for a message from today, and day, month and time otherwise. "Today" is
     * decided by formatting both the message time and the current time as dd-MMM-yyyy and
     * comparing the strings. Example: a message at 14:30 today gives "02:30 PM". The same time on
     * an earlier day gives a two-digit day, the short month name, " | " and "02:30 PM". hh is the
     * 12-hour clock and a adds AM or PM.
     */
    private String timestampToString(long time){

        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(time);

        String date = android.text.format.DateFormat.format("dd-MMM-yyyy", calendar).toString();
        String toDay = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(new Date());

        if(date.equals(toDay)){
            date = android.text.format.DateFormat.format("hh:mm a", calendar).toString();
        }else{
            date = android.text.format.DateFormat.format("dd MMM | hh:mm a", calendar).toString();
        }
        return date;
    }

    @Override
    public int getItemCount() {
        return mChat.size();
    }

    /**
     * Swaps in the given list and rebinds every row; image lookups still pending then compare
     * against the new list.
     */
    public void updateList(List<Chat> newArrayList){
        mChat = newArrayList;
        notifyDataSetChanged();
    }

    /**
     * Reads the signed-in user on every call, so it throws if nobody is signed in while rows are
     * being laid out. A sender equal to that uid gives the right-hand layout.
     */
    @Override
    public int getItemViewType(int position) {

        fuser = FirebaseAuth.getInstance().getCurrentUser();
        if(mChat.get(position).getSender().equals(fuser.getUid())){
            return MSG_TYPE_RIGHT;
        }else{
            return MSG_TYPE_LEFT;
        }
    }


    /**
     * Holds one row's views plus its own edit dialog, popup menu and favourite record id. The
     * click handlers resolve the row's Chat through getAdapterPosition() when tapped, not when
     * bound, so they follow the holder after it is rebound.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView show_message;
        public ImageView profile_image;
        public TextView txt_seen;
        public ImageView messageImageView;
        public ImageView messageStatus;
        public TextView tv_date;
        public TextView edited;
        public TextView dest;
        public TextView reply;
        LinearLayout Lreply;
        ProgressDialog pd;
        /**
         * Row id returned by the last favourite insert made from this holder, with 0 meaning none
         * yet; _Student_cId is the cId of the message that insert was for.
         */
        private int _Student_Id = 0;
        private String _Student_cId;
        /**
         * Text colour, typeface and status drawable as first inflated. They are kept so binding
         * can restore them after the row was styled as deleted or shown as seen.
         */
        ColorStateList defaultMessageColors;
        Typeface defaultMessageTypeface;
        Drawable defaultStatusDrawable;

        FirebaseAuth firebaseAuth;
        FirebaseUser firebaseUser;

        /**
         * Initialised when the holder is created, filling firebaseAuth and firebaseUser along the
         * way. It needs a signed-in user and shadows the adapter's myUid inside this class.
         */
        String myUid = (firebaseUser = (firebaseAuth = FirebaseAuth.getInstance()).getCurrentUser()).getUid();

        private Dialog dialog;

        public ViewHolder(View itemView){
            super(itemView);

            // One edit dialog per holder, built from custom_dialog once and reused by showDiag,
            // which resets its text and button listeners on each call.
            dialog = new Dialog(itemView.getContext());
            dialog.setContentView(R.layout.custom_dialog);
            dialog.setTitle("Edit Message");

            messageImageView = (ImageView) itemView.findViewById(R.id.messageImageView);

            tv_date = (TextView) itemView.findViewById(R.id.comment_date);
            dest = (TextView) itemView.findViewById(R.id.upd);
            messageStatus = (ImageView) itemView.findViewById(R.id.user_reply_status);
            defaultStatusDrawable = messageStatus.getDrawable();

            show_message = (TextView) itemView.findViewById(R.id.comment_content);
            defaultMessageColors = show_message.getTextColors();
            defaultMessageTypeface = show_message.getTypeface();
            edited = (TextView) itemView.findViewById(R.id.edited);
            reply = (TextView) itemView.findViewById(R.id.comment_username);
            Lreply = (LinearLayout) itemView.findViewById(R.id.Lrepy);

            txt_seen = itemView.findViewById(R.id.txt_seen);
            // Linkify.ALL detects web addresses, email addresses, phone numbers and map addresses,
            // and LinkMovementMethod makes those links respond to taps.
            show_message.setAutoLinkMask(Linkify.ALL);
            show_message.setMovementMethod(LinkMovementMethod.getInstance());

            // Writes the adapter-level audioManager; every new holder stores the same system
            // service there.
            audioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);

            //Creating the instance of PopupMenu
            final PopupMenu popup = new PopupMenu(itemView.getContext(), itemView);

            //Inflating the Popup using xml file
            popup.inflate(R.menu.popup);

            //registering popup with OnMenuItemClickListener
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(final MenuItem item) {
                    // The position is read when a menu item is chosen, so it reflects the row the
                    // holder shows at that moment.
                    final int position = getAdapterPosition();

                    // Edit opens showDiag, and Reply posts the stored message with its tags,
                    // unlike the dialog options, which post the displayed text. The play branch is
                    // the one that returns true.
                    if (item.getItemId() == R.id.menu_edit) {

                        showDiag(position);

                    } else if (item.getItemId() == R.id.menu_reply) {

                        postReply(mChat.get(position).getMessage());

                    }else if (item.getItemId() == R.id.menu_play) {

                        final String comm = show_message.getText().toString().trim();

                        // Speech starts in onInit, which the engine calls once it has initialised;
                        // nothing is spoken unless status is SUCCESS.
                        if (textToSpeech != null) { textToSpeech.shutdown(); }
                        textToSpeech = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
                            @Override
                            public void onInit(int status) {
                                if (status == TextToSpeech.SUCCESS) {
                                    textToSpeech.setLanguage(Locale.ENGLISH);
                                    if (mChat.get(position).getReply() != null  && !mChat.get(position).getReply().equals("")) {

                                        // Narration for a message with a quote: "You replied", the
                                        // displayed text, "in response to", the quote, then the
                                        // formatted send time, with newlines between the parts.
                                        String comm2 = "You replied \n"+ comm + "\n in response to \n"+ mChat.get(position).getReply()+"."+"\n this was sent at \n "+timestampToString((Long)mChat.get(position).getTimestamp())  ;
                                        if (textToSpeech.isSpeaking()) {
                                            textToSpeech.stop();
                                        }
                                        playNextChunk(comm2);

                                    } else {
                                        playNextChunk( comm +"\n this was sent at \n "+ timestampToString((Long)mChat.get(position).getTimestamp())  );
                                    }
                                }
                            }
                        });

                        return true;
                    }

                    return false;
                }
            });

            // helper that shows the popup with its icons
            final MenuPopupHelper menuHelper = new MenuPopupHelper(itemView.getContext(), (MenuBuilder) popup.getMenu(), itemView);
            // Forcing icons makes the popup draw the icons from the menu resource; the click
            // handlers call menuHelper.show() rather than popup.show(), so this setting takes
            // effect.
            menuHelper.setForceShowIcon(true);

            // Long press on the row rejects the deleted placeholder with a toast. Otherwise the
            // sender picks the dialog: optionsClickUser for the user's own messages,
            // optionsClickNotUser for others. Returning true consumes the press, so no click
            // follows it.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {


                    final int position = getAdapterPosition();
                    final Chat chat = mChat.get(position);
                    String senderUId = chat.getSender();

                    String msg = chat.getMessage().replace("\uD83D\uDDBC ","").replace("#edited#","");
                    if(msg.equals("\uD83D\uDEAB This message was deleted...")){
                        Toast.makeText(mContext, "Invalid selection!", Toast.LENGTH_SHORT).show();
                    }else{

                        if (myUid.equals(senderUId)) {

                            optionsClickUser(position);

                        } else {

                            optionsClickNotUser(position);
                        }
                    }


                    return true;
                }
            });

            // Same long-press handling attached to the message text, which has click and link
            // handling of its own.
            show_message.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    final int position = getAdapterPosition();
                    final Chat chat = mChat.get(position);
                    String senderUId = chat.getSender();

                    String msg = chat.getMessage().replace("\uD83D\uDDBC ","").replace("#edited#","");
                    if(msg.equals("\uD83D\uDEAB This message was deleted...")){
                        Toast.makeText(mContext, "Invalid selection!", Toast.LENGTH_SHORT).show();
                    }else{

                        if (myUid.equals(senderUId)) {

                            optionsClickUser(position);

                        } else {

                            optionsClickNotUser(position);
                        }
                    }


                    return true;
                }
            });

            messageImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ViewImage.class);
                    final int positionan = getAdapterPosition();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("IMAGE_URL", mChat.get(positionan).getImageUrl() );

                    intent.putExtra("nama", " " );
                    intent.putExtra("desca", " " );
                    intent.putExtra("tima", " " );
                    mContext.startActivity(intent);
                }
            });

            // A deleted message has no imageUrl, so binding hides this view and it cannot be
            // long-pressed; no placeholder check is made here.
            messageImageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    final int position = getAdapterPosition();
                    String senderUId = mChat.get(position).getSender();
                    if (myUid.equals(senderUId)) {

                        optionsClickUser(position);
                    }else {
                        optionsClickNotUser(position);
                    }

                    return true;
                }
            });

            // A plain tap shows the popup menu, or a toast for the deleted placeholder. For
            // messages from others, the first menu item is hidden before showing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int position = getAdapterPosition();
                    String senderUId = mChat.get(position).getSender();
                    String msg = mChat.get(position).getMessage().replace("\uD83D\uDDBC ","").replace("#edited#","");
                    if(msg.equals("\uD83D\uDEAB This message was deleted...")){
                        Toast.makeText(mContext, "Invalid selection!", Toast.LENGTH_SHORT).show();
                    }else {
                        if (myUid.equals(senderUId)) {
                            menuHelper.show();
                        } else {
                            popup.getMenu().getItem(0).setVisible(false);
                            menuHelper.show();
                        }
                    }
                }
            });

            // Tapping the message text posts the stored message, tags included, as the reply
            // target; deleted messages are refused with a toast.
            show_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final int position = getAdapterPosition();
                    final Chat chat = mChat.get(position);
                    String msg = chat.getMessage().replace("\uD83D\uDDBC ","").replace("#edited#","");
                    if(msg.equals("\uD83D\uDEAB This message was deleted...")){
                        Toast.makeText(mContext, "Invalid selection!", Toast.LENGTH_SHORT).show();
                    }else {
                        postReply(mChat.get(position).getMessage());
                    }
                }
            });

        }

        /**
         * Prefills the holder's dialog with the message. On OK it writes the trimmed text plus
         * #edited# to the user's own copies matched by cId and to Chats/<receiver>/<cId>. The
         * button listeners are replaced on each call, so the dialog edits the message it was last
         * opened for. Blank input shows a toast and keeps the dialog open, as does a cancelled
         * read. The dialog closes after the write loop even when nothing matched.
         */
        public void showDiag(final int position){
            final Chat user = mChat.get(position);
            final EditText txt_inputText = (EditText)dialog.findViewById(R.id.txt_input);
            final Button btn_cancel = (Button)dialog.findViewById(R.id.btn_cancel);
            final Button btn_okay = (Button)dialog.findViewById(R.id.btn_okay);
            // The field is prefilled with the stored message without the edited tag.
            txt_inputText.setText(mChat.get(position).getMessage().replace("#edited#",""));

            final DatabaseReference dbRef = FirebaseDatabase.getInstance().getReference("Chats").child(myUid);
            final DatabaseReference dbRefu = FirebaseDatabase.getInstance().getReference("Chats").child(user.getReceiver()).child(mChat.get(position).getcId());

            final com.google.firebase.database.Query query = dbRef.orderByChild("cId").equalTo(mChat.get(position).getcId());

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog.dismiss();
                }
            });

            btn_okay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final String editedText = txt_inputText.getText().toString().trim();

                    if(editedText.isEmpty()){

                        Toast.makeText(mContext, "Can't modify to empty", Toast.LENGTH_SHORT).show();
                    }else{

                        query.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                for(DataSnapshot ds: dataSnapshot.getChildren()){
                                    HashMap<String, Object> updates = new HashMap<>();
                                    // This suffix is what binding strips for display and detects
                                    // to show the edited label.
                                    updates.put("message", editedText+"#edited#");
                                    ds.getRef().updateChildren(updates);
                                    dbRefu.updateChildren(updates);
                                }
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {
                                Toast.makeText(mContext, "Could not edit message", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                }
            });
            dialog.show();

        }

        /**
         * Queries the path <receiver>/<sender> from the database root for entries whose timestamp
         * equals this message's. It writes the edited text with the #edited# suffix to each match,
         * then closes the edit dialog.
         */
        private void updateInHim(final int position, final String editedText){
            Chat user = mChat.get(position);
            DatabaseReference dbRefu = FirebaseDatabase.getInstance().getReference().child(user.getReceiver()).child(user.getSender());
            dbRefu.orderByChild("timestamp").equalTo((Long)mChat.get(position).getTimestamp())
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            for(DataSnapshot ds: snapshot.getChildren()){
                                HashMap<String, Object> updates = new HashMap<>();
                                updates.put("message", editedText+"#edited#");
                                ds.getRef().updateChildren(updates);
                            }
                            dialog.dismiss();

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                        }
                    });
        }

        /**
         * Options for the user's own message. The index from setItems maps 0 Edit, 1 Reply, 2
         * Listen, 3 Copy, 4 Add to Favorite, 5 Forward, 6 Delete, and anything else, index 7, to
         * Report. comm is the text on screen, so markers are already converted and no HTML tags
         * remain.
         */
        private void optionsClickUser(final int position){
            final Chat user = mChat.get(position);
            final String comm = show_message.getText().toString().trim();


            final CharSequence options[] = new CharSequence[]{
                    "Edit",
                    "Reply (click message box)",
                    "Listen",
                    "Copy",
                    "Add to Favorite",
                    "Forward",
                    "Delete",
                    "Report",
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("Chat Options");
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The branches below match options by index, so reordering or inserting an
                    // entry in the array means changing these checks to match.
                    if(i== 0){
                        showDiag(position);
                    } else if (i == 1) {
                        //Post a reply

                        postReply(comm);

                    } else if (i == 2) {
                        //play comment
                        if (textToSpeech != null) { textToSpeech.shutdown(); }
                        textToSpeech = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
                            @Override
                            public void onInit(int status) {
                                if (status == TextToSpeech.SUCCESS) {
                                    textToSpeech.setLanguage(Locale.ENGLISH);
                                    // Same narration as the popup's play action: it opens with
                                    // "You replied" when the message carries a quote.
                                    if (mChat.get(position).getReply() != null  && !mChat.get(position).getReply().equals("")) {

                                        String comm2 = "You replied \n"+ comm + "\n in response to \n"+ mChat.get(position).getReply()+"."+"\n this was sent at \n "+timestampToString((Long)mChat.get(position).getTimestamp())  ;
                                        if (textToSpeech.isSpeaking()) {
                                            textToSpeech.stop();
                                        }
                                        playNextChunk(comm2);

                                    } else {
                                        playNextChunk( comm +"\n this was sent at \n "+ timestampToString((Long)mChat.get(position).getTimestamp())  );
                                    }
                                }
                            }
                        });

                    }else if (i == 3) {

                        // Copies the displayed text as plain clip data under the label "label";
                        // the toast is shown before the clipboard write.
                        Toast.makeText(mContext, "Message copied", Toast.LENGTH_SHORT).show();
                        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("label",comm);
                        clipboard.setPrimaryClip(clip);

                    }else if (i == 4) {
                        // The favourite reuses Student fields: age holds the row's date text, name
                        // the displayed message and email a fixed string.
                        String msg = show_message.getText().toString().trim();
                        String da = tv_date.getText().toString().trim();
                        StudentRepoComment repo = new StudentRepoComment(mContext);
                        Student student = new Student();
                        student.age = da;
                        student.email = "its a hymn";
                        student.name = msg;



                        // sameFavorite is true only when this holder already inserted a row, and
                        // that insert was for a message with the same cId. Example: the first
                        // favourite inserts and stores the returned id, say 7, with the cId;
                        // favouriting that message again sends update with student_ID 7.
                        // Favouriting a message with another cId inserts a new row and replaces
                        // both fields.
                        boolean sameFavorite = _Student_Id != 0 && TextUtils.equals(_Student_cId, mChat.get(position).getcId());
                        student.student_ID = sameFavorite ? _Student_Id : 0;

                        // _Student_Id belongs to this holder. The first favourite of a message
                        // inserts a row and keeps the id that insert returned, and later favourites
                        // of the same message from this holder update that row.
                        if (!sameFavorite) {

                            _Student_Id = repo.insert(student);
                            _Student_cId = mChat.get(position).getcId();
                            Toast.makeText(mContext, "Favorited", Toast.LENGTH_SHORT).show();

                        } else {

                            repo.update(student);
                            Toast.makeText(mContext, "Favorited already!", Toast.LENGTH_SHORT).show();
                        }

                    }else if(i==5){
                        //          forward
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT,comm);
                        sendIntent.setType("text/plain");
                        mContext.startActivity(Intent.createChooser(sendIntent, "Share via..."));
                    }else if (i == 6) {
                        // Asks for confirmation first. Yes shows a progress dialog, which a
                        // Handler on the current thread cancels after 2200 ms regardless of the
                        // database result, then starts deleteMessage, whose writes complete
                        // asynchronously. Cancel closes the alert with no other action.
                        pd = new ProgressDialog(mContext);
                        pd.setMessage("Deleting message...");
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                        // Setting Alert Dialog Message
                        alertDialogBuilder.setMessage("Delete this message?");
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //DONT FORGET TO SHOW THE PROGRESS DIALOG
                                pd.show();
                                final Runnable progressRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        pd.cancel();
                                    }
                                };

                                Handler pdCanceller = new Handler();
                                pdCanceller.postDelayed(progressRunnable, 2200);

                                deleteMessage(position);
                            }
                        });
                        alertDialogBuilder.setNegativeButton("Cancel",new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    } else {

                        // Index 7 opens a second list of report categories.
                        final CharSequence options[] = new CharSequence[]{

                                "Indecent",
                                "Aggressive",
                                "Out of topic",
                                "Abusive",
                                "Unnecessary",
                                "Denigrating",
                                "Other...",
                        };

                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("Report Categories");

                        builder.setItems(options, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                if(i== 0){

                                    Toast.makeText(mContext, "Message reported", Toast.LENGTH_SHORT).show();
                                }else{

                                    Toast.makeText(mContext, "Message reported", Toast.LENGTH_SHORT).show();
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
         * Options for someone else's message, with no edit or delete. The indices map 0 Copy, 1
         * Reply, 2 Listen, 3 Add to Favorite, 4 Forward and anything else to Report, an order that
         * differs from optionsClickUser.
         */
        private void optionsClickNotUser(final int position){
            final String comm = show_message.getText().toString().trim();

            final CharSequence options[] = new CharSequence[]{
                    "Copy",
                    "Reply (click message box)",
                    "Listen",
                    "Add to Favorite",
                    "Forward",
                    "Report"
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("Chat Options");
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                      if (i== 0){

                        Toast.makeText(mContext, "Copied", Toast.LENGTH_SHORT).show();
                        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("label",comm);
                        clipboard.setPrimaryClip(clip);
                    } else if (i == 1) {
                        //Reply to a comment
                        postReply(comm);

                    }else if (i== 2){

                        if (textToSpeech != null) { textToSpeech.shutdown(); }
                        // Sets the music stream, the one text-to-speech uses by default, to index
                        // 80 before speaking. Flags of 0 mean no volume UI is shown.
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 80, 0);
                        textToSpeech = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
                            @Override
                            public void onInit(int status) {
                                if (status == TextToSpeech.SUCCESS) {
                                    // This path speaks in UK English and stops any current speech
                                    // before choosing the narration, which opens with "They
                                    // replied" when a quote is present.
                                    textToSpeech.setLanguage(Locale.UK);
                                    if (textToSpeech.isSpeaking()) {
                                        textToSpeech.stop();
                                    }
                                    if (mChat.get(position).getReply() != null  && !mChat.get(position).getReply().equals("")) {

                                        String comm2 = "They replied \n"+ comm + "\n in response to \n"+ mChat.get(position).getReply()+"."+"\n this was sent at, \n "+timestampToString((Long)mChat.get(position).getTimestamp()) ;
                                        playNextChunk(comm2);

                                    } else {
                                        playNextChunk( comm +"\n this was sent at, \n "+ timestampToString((Long)mChat.get(position).getTimestamp())  );
                                    }
                                }
                            }
                        });

                    }else if(i== 3){
                          String msg = show_message.getText().toString().trim();
                          String da = tv_date.getText().toString().trim();
                          StudentRepoComment repo = new StudentRepoComment(mContext);

                          Student student = new Student();
                          student.age = da;
                          student.email = "its a hymn";
                          student.name = msg;

                          // Same holder-owned favourite rule as in optionsClickUser: the same cId
                          // updates the stored row, any other inserts a new one.
                          boolean sameFavorite = _Student_Id != 0 && TextUtils.equals(_Student_cId, mChat.get(position).getcId());
                          student.student_ID = sameFavorite ? _Student_Id : 0;

                          if (!sameFavorite) {

                              _Student_Id = repo.insert(student);
                              _Student_cId = mChat.get(position).getcId();
                              Toast.makeText(mContext, "Favorited", Toast.LENGTH_SHORT).show();

                          } else {

                              repo.update(student);
                              Toast.makeText(mContext, "Favorited already!", Toast.LENGTH_SHORT).show();
                          }

                      }else if (i== 4) {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT,comm);
                        sendIntent.setType("text/plain");
                        mContext.startActivity(Intent.createChooser(sendIntent, "Share Message via..."));
                    }  else {
                        final CharSequence options[] = new CharSequence[]{
                                "Indecent",
                                "Aggressive",
                                "Out of topic",
                                "Abusive",
                                "Unnecessary",
                                "Denigrating",
                                "Other..."
                        };

                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("Report Categories");

                        builder.setItems(options, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                if(i== 0){

                                    Toast.makeText(mContext, "Chat reported", Toast.LENGTH_SHORT).show();
                                }else{

                                    Toast.makeText(mContext, "Chat reported", Toast.LENGTH_SHORT).show();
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
         * Uses the Bundle-based speak() added in API 21 (LOLLIPOP) on newer devices and the
         * HashMap-based one on older ones. textToSpeech must already be initialised, which holds
         * because the callers run from onInit.
         */
        private void playNextChunk(String comm){

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ttsGreater21(comm);
            } else {
                ttsUnder20(comm);
            }


        }

        /**
         * QUEUE_FLUSH drops anything queued or being spoken before this text; on these API levels
         * the utterance id travels in the params map.
         */
        private void ttsUnder20(String comm) {
            HashMap<String, String> map = new HashMap<>();
            map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
            textToSpeech.speak(comm, TextToSpeech.QUEUE_FLUSH, map);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        private void ttsGreater21(String comm) {
            // The holder's hashCode, as a string, is the utterance id passed as the fourth speak()
            // argument.
            String utteranceId = ""+this.hashCode();
            Bundle bundle = new Bundle();
            bundle.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,"");
            textToSpeech.speak(comm, TextToSpeech.QUEUE_FLUSH, bundle, utteranceId);
        }
    }
}
