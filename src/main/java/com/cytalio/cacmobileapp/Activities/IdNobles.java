/*
 * Bundles Firebase-backed helpers behind one shared instance. They cover writing chat messages,
 * keeping both users' chat lists in step, and sending pushes through an FCM HTTP client. They also
 * handle device-binding records for purchased books, a shared "Daily" status flag, user-id lookup
 * by email, topic subscriptions and two alert dialogs. getInstance refreshes the context and
 * signed-in user on each call, so fuser_id and firebaseUser follow the current sign-in. Several
 * getters start an asynchronous Firebase read and return a field at once; the listener writes that
 * field later, so the value read shows up only on a later call.
 */
package com.cytalio.cacmobileapp.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.cytalio.cacmobileapp.ApplicationHelper;
import com.cytalio.cacmobileapp.DatabaseHelper;
import com.cytalio.cacmobileapp.Fragmentas.APIService;
import com.cytalio.cacmobileapp.Notifications.Client;
import com.cytalio.cacmobileapp.Notifications.Data;
import com.cytalio.cacmobileapp.Notifications.MyResponse;
import com.cytalio.cacmobileapp.Notifications.Sender;
import com.cytalio.cacmobileapp.Notifications.Token;
import com.cytalio.cacmobileapp.OurSite;
import com.cytalio.cacmobileapp.PdfTools;
import com.cytalio.cacmobileapp.R;
import com.cytalio.cacmobileapp.model.User;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IdNobles{
    private static final String TAG = IdNobles.class.getSimpleName();

    /**
     * Created on the first getInstance call and reused for all later callers.
     */
    private static IdNobles instance;
    private Context context;
    private DatabaseHelper databaseHelper;
    /**
     * These refs are overwritten by each call that uses them: dbRefs by removeReply, getOwerId and
     * activeBooks, and the chat refs by sendMessage. Each one therefore holds only the most recent
     * target.
     */
    private DatabaseReference mMessagesRef1, mMessagesRef2,dbRefs,dbRefChat;

    private Query mMessagesQuery;
    private ChildEventListener mMessagesQueryListener;
    private ValueEventListener mMessagesListener;

    private FirebaseAuth mAuth;
    private FirebaseUser firebaseUser;

    APIService apiService;

    /**
     * Last status stored by a getSalesReady listener; it reads "in" until the first read arrives.
     */
    String postKey = "in";
    /**
     * s_userId is set by every email lookup through sendNewKey, while social is set only by
     * getSocialKeyTask.
     */
    private String social, s_userId = "";
    /**
     * Device value stored by getOwerId's listener; it stays null until the first read arrives.
     */
    String ownerId = null;
    /**
     * Result of isThisRealOwner; it keeps the previous result when no comparison can be made.
     */
    String isOwner = "";
    String deviceUniqueIdentifier="";
    /**
     * Uid of the signed-in user, or "" when nobody is signed in; it is the sender id and the
     * chat-list key.
     */
    private String fuser_id = "";
    private boolean talka=false;

    /**
     * Private, so getInstance is the only way to get an object; the FCM Retrofit client is built
     * once here and reused for every notification.
     */
    private IdNobles(Context context) {
        this.context = context;
        databaseHelper = ApplicationHelper.getDatabaseHelper();
        mAuth = FirebaseAuth.getInstance();
        social = "";
        apiService = Client.getClient("https://fcm.googleapis.com/").create(APIService.class);

        if (mAuth != null) {
            firebaseUser = mAuth.getCurrentUser();
            if(firebaseUser != null) {
                fuser_id = firebaseUser.getUid();
            }
        }

    }

    /**
     * The refresh below runs on every call, so callers should fetch the instance per use rather
     * than keep a reference across screens.
     */
    public static IdNobles getInstance(Context context) {
        if (instance == null) {
            instance = new IdNobles(context);
        }
        // The singleton outlives the screen and the sign-in it was first made with: use the caller's.
        instance.context = context;
        instance.mAuth = FirebaseAuth.getInstance();
        instance.firebaseUser = instance.mAuth.getCurrentUser();
        instance.fuser_id = instance.firebaseUser != null ? instance.firebaseUser.getUid() : "";
        return instance;
    }

    /***********        Reply       ***************/
    public void removeReply(String sendIdR) {
            if(sendIdR != null){
                dbRefs = databaseHelper.getDatabaseReference().child("Parameters").child(sendIdR);

                HashMap<String, Object> result5 = new HashMap<>();
                result5.put("reply", "");

                dbRefs.updateChildren(result5);
            }
    }

    // Returns the last known status; the listener updates it asynchronously
    public String getSalesReady(String key){

        DatabaseReference ref =  FirebaseDatabase.getInstance().getReference("Daily");

        // A new persistent listener is added on every call, and each one keeps overwriting postKey
        // whenever Daily changes.
        ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists())
                {
                    String stat = dataSnapshot.child("status").getValue(String.class);
                    // Prefixing "" turns a missing status into the text "null", so callers get
                    // "null" rather than a null reference.
                    stat = ""+stat;
                    postKey = stat;
                }

            } @Override
            public void onCancelled(DatabaseError p1) {
            }
        });
        return postKey;
    }

    /***********        DEVICE PARAM       ***************/
    
    public String getOwerId(String sendIdB){

        dbRefs =  databaseHelper.getDatabaseReference().child("Parameters").child(sendIdB).child("Books");


        dbRefs.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists())
                {
                    String stat = dataSnapshot.child("device").getValue(String.class);
                    stat = ""+stat;
                    ownerId = stat;
                }

            } @Override
            public void onCancelled(DatabaseError p1) {
            }
        });
        return ownerId;
    }

    /**
     * The context passed to getInstance must be a MyBaseActivity, or the cast throws
     * ClassCastException.
     */
    public boolean isAllowedReadPhone() {
        ((MyBaseActivity) context).loadIMEI();
        return talka;
    }

    /**
     * Compares this device's ANDROID_ID with the stored owner device. A match gives "thisPhone"
     * and a mismatch gives "baraHo". While ownerId is still null, for example on the very first
     * call, isOwner keeps its previous value, which starts as "".
     */
    public String isThisRealOwner(String iBookName){

        String owerId =  getOwerId(iBookName);

        String thisDevice = getDeviceIMEI();

        if(thisDevice != null && owerId != null){

            // Lower-casing both sides makes the comparison ignore case.
            if(thisDevice.toLowerCase().equals(owerId.toLowerCase())){
                isOwner = "thisPhone";
            }else{
                isOwner = "baraHo";
            }

        }
        
        return isOwner;
    }

    /**
     * Queries Users_Chat for entries whose email equals uda and hands each match's id to
     * sendNewKey, so with several matches the last one wins. The return value is s_userId before
     * this single-value read completes, which means the id from an earlier lookup.
     */
    public String getSocialKey1(String uda){

        Query query = databaseHelper.getDatabaseReference().child("Users_Chat").orderByChild("email").equalTo(uda);

        query.addListenerForSingleValueEvent(new ValueEventListener() {
            User user;

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if(dataSnapshot.getValue() != null)
                {
                    for(DataSnapshot ds : dataSnapshot.getChildren())
                    {
                        String keyIds = ds.child("id").getValue(String.class);
                        sendNewKey(keyIds);
                    }
                }

            } @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                System.out.println(databaseError);
            }
        });

        Log.e(TAG, "userID return === "+s_userId);

        return s_userId;
    }

    /**
     * Same email lookup as getSocialKey1, but it also copies the id into social and returns
     * social. That return is again the value left by an earlier completed read.
     */
    public String getSocialKeyTask(String en){

        Query query = databaseHelper.getDatabaseReference().child("Users_Chat").orderByChild("email").equalTo(en);

        query.addListenerForSingleValueEvent(new ValueEventListener() {
            User user;

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if(dataSnapshot.getValue() != null)
                {
                    for(DataSnapshot ds : dataSnapshot.getChildren())
                    {

                        user = ds.getValue(User.class);

                        String stat = ds.child("id").getValue(String.class);
                        // A match without an id child yields the text "null" here.
                        stat = ""+stat;
                        s_userId = stat;
                        social = s_userId;

                        sendNewKey(s_userId);

                        Log.e(TAG, "userID call1 === "+s_userId);

                    }

                }

            } @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                System.out.println(databaseError);
            }
        });

        Log.e(TAG, "userID social === "+social);

        return social;
    }

    /**
     * The one place where lookups store the found id; getSocialKey reads it back.
     */
    public void sendNewKey(String userIdA){

        s_userId = userIdA;

        Log.e(TAG, "userID keyId === "+s_userId);
        Log.e(TAG, "userID s_userId === "+s_userId);

    }

    /**
     * Returns the id stored by the most recent finished lookup, or "" if none has finished yet.
     */
    public String getSocialKey(){

        String sim = s_userId;

        Log.e(TAG, "userID letaR === "+sim);

        return sim;
    }

    /***********        CHAT STATUS   ***************/
    public void setSalesReady(String Status){

        // updateChildren writes only the status child of Daily and leaves its other children
        // alone. Every listener added by getSalesReady then picks up the new value.
        DatabaseReference referencia =  FirebaseDatabase.getInstance().getReference("Daily");

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("status", Status);
        referencia.updateChildren(hashMap);

    }

    /***********        PUSH-NOTIFICATIONS       ***************/
    public void subscribeToNewPosts() {
        FirebaseMessaging.getInstance().subscribeToTopic("POST_NOTIFICATION");    }

    /***********        CHATS       ***************/

    public void sendMessage(String receiverId, String msg, String replyTo, boolean notify ) {

        dbRefChat = databaseHelper.getDatabaseReference().child("Chats");

        // push() makes the key on the client, so messageId is known before anything is written.
        mMessagesRef1 =  dbRefChat.child(fuser_id).push();
        mMessagesRef2 = dbRefChat.child(receiverId);

            String messageId = mMessagesRef1.getKey();
            HashMap<String, Object> messageMap = new HashMap<>();

        // Sending a reply also clears the sender's pending reply in Parameters, so it is not
        // attached to the next message.
        if (replyTo != null) {
            messageMap.put("reply", replyTo);
            removeReply(fuser_id);
        }

        messageMap.put("cId", messageId);
        messageMap.put("sender", fuser_id);
        messageMap.put("receiver", receiverId);
        messageMap.put("message", msg);
        messageMap.put("isseen", false);
        // The server replaces this placeholder with its own clock on write, so each copy is
        // stamped with server time rather than device time.
        messageMap.put("timestamp", ServerValue.TIMESTAMP);

        mMessagesRef1.setValue(messageMap);
        mMessagesRef2.child(messageId).setValue(messageMap);

        addToChatFragment(receiverId,msg,notify);

    }

    /**
     * Keeps both users' Chatlist entries pointing at each other. The sender's entry is created
     * only when a one-off read finds it missing, while the receiver's entry is written with the
     * sender's id every time. The notification goes out without waiting for any of these writes.
     */
    private void addToChatFragment(String key, String text,boolean notify){
        final DatabaseReference myChatlistRef = databaseHelper.getDatabaseReference().child("Chatlist").child(fuser_id).child(key);

        final HashMap<String, Object> result = new HashMap<>();
        result.put("id", key);

        myChatlistRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (!dataSnapshot.exists()) {
                    myChatlistRef.updateChildren(result);
                }
            }

            @Override public void onCancelled(@NonNull DatabaseError databaseError) {}
        });

        DatabaseReference refCHat = databaseHelper.getDatabaseReference().child("Chatlist").child(key).child(fuser_id);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", fuser_id);
        refCHat.updateChildren(hashMap);

        if (notify) { sendNotification(key,text); }
    }

    /**
     * Finds tokens stored under Tokens with a key equal to the receiver id and posts one FCM
     * message per match through APIService. Responses and failures change no state here.
     */
    private void sendNotification(String receiver, String message){
        DatabaseReference tokens = databaseHelper.getDatabaseReference().child("Tokens");
        Query query = tokens.orderByKey().equalTo(receiver);
        // strip the formatting markers from the message before showing it in the notification
        String plainMessage=message.replace("*", "")
                           .replace("_", "")
                           .replace("|", "")
                           .replace("-idB", "")
                           .replace("idB", "")
                           .replace("~", "")
                           .replace("-idG", "")
                           .replace("idG", "")
                           .replace("-idR", "")
                           .replace("idR", "").trim()
                           .replace("-idM", "")
                           .replace("idM", "")
                           .replace("-idC", "")
                           .replace("idC", "").trim()
                           .replace("-i1", "")
                           .replace("i1", "").trim();

        // plainMessage is built before the read so the listener can capture it. Each "-marker" is
        // removed before the bare marker so the dash goes too; for example, "*Hi*-idB" loses the
        // stars, then "-idB", leaving "Hi".
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                for(DataSnapshot snapshot:dataSnapshot.getChildren()){
                    Token token = snapshot.getValue(Token.class);
                    // Carries the sender uid, the seen icon, the cleaned text, the sender's
                    // display name and the receiver id; each "" prefix turns a null into "null".
                    Data data = new Data(fuser_id+"", R.drawable.seen, ""+plainMessage, ""+firebaseUser.getDisplayName(), ""+receiver, "ChatNotification");

                    // Each message is addressed to the single device token read from that
                    // snapshot.
                    Sender sender = new Sender(data, token.getToken());
                    apiService.sendNotification(sender)
                            .enqueue(new Callback<MyResponse>() {
                                @Override
                                public void onResponse(Call<MyResponse> call, Response<MyResponse> response) {
                                    if(response.code() == 200){
                                        int success = response.body().success;
                                    }
                                }

                                @Override public void onFailure(Call<MyResponse> call, Throwable t) {
                                }
                            });
                }
            }

            @Override      public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    /**********         ADDITIONAL          *************/
    private boolean isOnline(Context context) {

        // Uses the context passed in rather than the stored one.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // null when there is no active network
        return (netInfo != null && netInfo.isConnectedOrConnecting());

    }

    /**
     * Returns Settings.Secure.ANDROID_ID. It is only read when a TelephonyManager service is
     * available; otherwise the previously stored value, initially "", is returned.
     */
    public String getDeviceIMEI() {
        TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        if(tm != null) {
            this.deviceUniqueIdentifier = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceUniqueIdentifier;
    }

    /**
     * Adds a new record with a pushed key under Parameters/<sendIdB>/Books, binding purchase s and
     * book g to this device's ANDROID_ID. Each call adds another record rather than replacing an
     * earlier one.
     */
    public void activeBooks(String s,String g,String sendIdB){

        dbRefs = databaseHelper.getDatabaseReference().child("Parameters").child(sendIdB).child("Books").push();

        String activeChat = dbRefs.getKey();
        String device = getDeviceIMEI();

        HashMap<String, Object> hashMap = new HashMap<>();
        // The "" prefixes store any null argument as the text "null".
        hashMap.put("bId", "" +activeChat);
        hashMap.put("book", "" +g);
        hashMap.put("purchased", "" +s);
        hashMap.put("device", "" +device);
        hashMap.put("timestamp", ServerValue.TIMESTAMP);

        dbRefs.setValue(hashMap);
    }

    /**
     * Subscribes this device to two FCM topics named by Admin and title; a null name becomes the
     * topic "null". Both completion results are read into locals only.
     */
    public void baseNotificationReg(String Admin, String title){

        FirebaseMessaging.getInstance().subscribeToTopic(""+Admin).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                boolean please = task.isSuccessful();
            }
        });

        FirebaseMessaging.getInstance().subscribeToTopic(""+title).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                boolean please = task.isSuccessful();
            }
        });

    }

    /**
     * Marks the preferences file named string as registered and records the book with string as
     * the purchased value and sendIdR as the book. It then opens the PDF named string.
     */
    public void regPreferenceAndOpen(String string, String sendIdR,String sendIdB){

        SharedPreferences devicePet = context.getSharedPreferences(string, Context.MODE_PRIVATE);
        SharedPreferences.Editor biger = devicePet.edit();
        biger.putBoolean("is_registered", true);
        // commit() writes synchronously, so the flag is saved before the record is written and the
        // PDF opens.
        biger.commit();

        activeBooks(string,""+sendIdR,""+sendIdB);

        Alertie(string);

    }

    /**
     * Returns the first http, https or ftp URL in text, or null if there is none. The final
     * character class leaves out a trailing period, comma, colon or question mark, so punctuation
     * right after a link is not captured.
     */
    public static String extractLink(String text) {
        String regex = "\\b(?:https?|ftp):\\/\\/[-a-zA-Z0-9+&@#\\/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#\\/%=~_|]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    /**
     * Shows a dialog with the first link cut out of its text, then returns the builder after
     * showing it. The positive button opens OurSite with the link under an empty-string extra key
     * when the message has an http(s) address. Otherwise it opens an email chooser prefilled with
     * an access request carrying the signed-in user's name and email.
     */
    public AlertDialog.Builder reportDialog(Activity activity, String tittle, String msg,String buttonText) {
        String link = extractLink(msg);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (link != null) {

            builder.setMessage(msg.replace(link,""));
        } else {
            builder.setMessage(msg);
        }
        builder.setTitle(tittle);
        builder.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                // A message whose only link is ftp passes extractLink but fails this test, so it
                // takes the email branch.
                if(msg.contains("https://") || msg.contains("http://")){
                    Intent l = new Intent(context, OurSite.class);
                    l.putExtra("",link);
                    context.startActivity(l);
                }else{
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Access request for "+firebaseUser.getDisplayName());
                    intent.putExtra(Intent.EXTRA_TEXT, "I would like to request access to the Chat feature. My user email is "+firebaseUser.getEmail()+"\nlocation : <input address- State & Country>\n\nThanks.");
                    intent.setType("message/rfc822");
                    context.startActivity(Intent.createChooser(intent, "Select Email Sender Client"));
                }
            }
        });
        builder.setNeutralButton("Dismiss", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

        return builder;
    }

    /**
     * Same dialog as reportDialog, but built on the stored context, so the context last passed to
     * getInstance must be an activity that can host a dialog.
     */
    public AlertDialog.Builder reportDialog2(String tittle, String msg, String buttonText) {
        String link = extractLink(msg);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (link != null) {

            builder.setMessage(msg.replace(link,""));
        } else {
            builder.setMessage(msg);
        }
        builder.setTitle(tittle);
        builder.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                if(msg.contains("https://") || msg.contains("http://")){
                    Intent l = new Intent(context, OurSite.class);
                    l.putExtra("",link);
                    context.startActivity(l);
                }else{
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Access request for "+firebaseUser.getDisplayName());
                    intent.putExtra(Intent.EXTRA_TEXT, "I would like to request access to the Chat feature. My user email is "+firebaseUser.getEmail()+"\nlocation : <input address- State & Country>\n\nThanks.");
                    intent.setType("message/rfc822");
                    context.startActivity(Intent.createChooser(intent, "Select Email Sender Client"));
                }
            }
        });
        builder.setNeutralButton("Dismiss", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

        return builder;
    }


    /**
     * Opens the PDF named B from the remote PDF store through PdfTools; B is put into the URL path
     * as-is.
     */
    public void Alertie(String B){

        PdfTools.showPDFUrl(context, "https://pdf-store.example/" + B +".pdf") ;

    }

}
