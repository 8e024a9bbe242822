/*
 * Shows and edits the signed-in user's profile, which is stored at Users_Chat/<uid> in the
 * Firebase Realtime Database. onCreateView binds the views and attaches a value listener that
 * redraws the labels and photo whenever the node changes. It also wires each field's update and
 * send buttons so that a commit writes one child and then swaps the editor back for its label. A
 * photo change runs openImage, then onActivityResult, then uploadImage, which stores the file in
 * Storage and writes its download URL to imageURL2. onLocationCheck reverse-geocodes the last
 * known location into text written to the imageURL child, and onDestroyView detaches the listener.
 */
package com.cytalio.cacmobileapp.Fragmentas;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.MultiAutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cytalio.cacmobileapp.Activities.MyBaseActivity;
import com.cytalio.cacmobileapp.Models.User;
import com.cytalio.cacmobileapp.R;
import com.cytalio.cacmobileapp.ViewImage;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTask;
import com.google.firebase.storage.UploadTask;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Every read and write goes through the shared reference field, so the label text always comes
 * back from the listener rather than from the handlers that write. A handler only switches views
 * between editing and showing, and the listener supplies the new values. Most fields use a pair of
 * buttons: an update button opens the editor and a send button commits it. The name and status
 * fields are opened from the edit dialog instead and committed with the Enter key.
 */
public class ProfileFragment extends Fragment {

    //Profile Photos for Chat Functions
    CircleImageView image_profile,img_upload;
    /**
     * Labels that show the stored values. holdimg is never placed in the layout; it only holds the
     * current image URL, or "default", for the photo viewer.
     */
    TextView username,dstatus,email,phone,like,fb,fhymn,occu,church,tvx,twitter,holdimg;
    /**
     * Editors that take a label's place while that field is being edited, prefilled from the
     * label's trimmed text.
     */
    EditText username_ed,dstatus_ed,email_ed,phone_ed,likeed,fbed,occued,churched,twittered;
    /**
     * Favourite-hymn editor with comma-separated suggestions, configured in onCreateView.
     */
    MultiAutoCompleteTextView fhymned;
    FirebaseUser fuser;
    /**
     * Send buttons commit the matching editor's text. Each one is shown when editing starts and
     * hidden again after a successful write.
     */
    CircleImageView email_send,phone_send,like_send,fb_send,fhymn_send,occu_send,church_send,twitter_send;
    /**
     * Update (pencil) buttons that start editing. All eight are hidden at creation, and the
     * options menu toggles six of them, so the email and twitter ones stay hidden.
     */
    CircleImageView email_update,phone_update,like_update,fb_update,fhymn_update,occu_update,church_update,twitter_update;

    /**
     * Points at Users_Chat/<uid> and is used by the listener and by every write. It must be
     * assigned before onLocationCheck runs, because onLocationChanged writes through it.
     */
    DatabaseReference reference;
    /**
     * Kept in a field so that onDestroyView can detach the same listener instance that was added.
     */
    private ValueEventListener profileListener;
    //Firebase Storage
    StorageReference storageReference;
    private ArrayAdapter<String> adapter;

    private FirebaseAuth mAuth;
    private GoogleApiClient mGoogleApiClient;
    private MyBaseActivity myBaseActivity;
    /**
     * Created in code and never added to the layout. The listener only makes it visible when data
     * arrives while the fragment is not added.
     */
    private ProgressBar opening;

    /**
     * Request code that onActivityResult matches to recognise the image picker's result.
     */
    private static final int IMAGE_REQUEST = 1;
    /**
     * The last image picked. uploadImage reads it, and it is replaced on each successful pick.
     */
    private Uri imageUri;
    /**
     * The current Storage upload. onActivityResult checks isInProgress on it to avoid starting a
     * second upload.
     */
    private StorageTask uploadTask;

    /**
     * Log tag used when no location provider is available.
     */
    private static final String TAG = "Dashboard";
    private static final String TOPIC_YTH_NOTIFICATION = "youth";
    private static final String TOPIC_SUN_NOTIFICATION = "sunday";
    private static final String TOPIC_PST_NOTIFICATION = "pastor";
    private static final String TOPIC_CHD_NOTIFICATION = "children";
    private static final String TOPIC_EVA_NOTIFICATION = "evang";
    private static final String TOPIC_POST_NOTIFICATION = "POST";

    /**
     * Builds the profile screen. The order of steps matters: views are bound first, then fuser and
     * reference are set, then the listener is attached, and only then does onLocationCheck run,
     * since it writes through reference.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_profile2,container,false);
        image_profile = view.findViewById(R.id.profile_image);
        username = view.findViewById(R.id.username);
        dstatus = view.findViewById(R.id.dstatus);
        img_upload = view.findViewById(R.id.img_upload);
        email = view.findViewById(R.id.email);
        phone = view.findViewById(R.id.phone);
        like = view.findViewById(R.id.like);
        fb = view.findViewById(R.id.fb);
        fhymn = view.findViewById(R.id.fhymn);
        occu = view.findViewById(R.id.occu);
        church = view.findViewById(R.id.church);
        twitter = view.findViewById(R.id.twitter);
        username_ed = view.findViewById(R.id.username_ed);
        dstatus_ed = view.findViewById(R.id.dstatus_ed);
        email_ed = view.findViewById(R.id.email_ed);
        phone_ed = view.findViewById(R.id.phone_ed);
        likeed = view.findViewById(R.id.likeed);
        fbed = view.findViewById(R.id.fbed);
        fhymned = view.findViewById(R.id.fhymned);
        occued = view.findViewById(R.id.occued);
        churched = view.findViewById(R.id.churched);
        twittered = view.findViewById(R.id.twittered);
        email_update = view.findViewById(R.id.email_update);
        phone_update = view.findViewById(R.id.phone_update);
        like_update = view.findViewById(R.id.like_update);
        fb_update = view.findViewById(R.id.fb_update);
        fhymn_update = view.findViewById(R.id.fhymn_update);
        occu_update = view.findViewById(R.id.occu_update);
        church_update = view.findViewById(R.id.church_update);
        twitter_update = view.findViewById(R.id.twitter_update);
        email_send = view.findViewById(R.id.email_send);
        phone_send = view.findViewById(R.id.phone_send);
        like_send = view.findViewById(R.id.like_send);
        fb_send = view.findViewById(R.id.fb_send);
        fhymn_send = view.findViewById(R.id.fhymn_send);
        occu_send = view.findViewById(R.id.occu_send);
        church_send = view.findViewById(R.id.church_send);
        twitter_send = view.findViewById(R.id.twitter_send);

        // Off-screen holders. holdimg carries the photo URL between the listener and the image
        // click handler.
        holdimg = new TextView(getActivity());
        opening = new ProgressBar(getActivity());

        // Uploaded photos go under the "uploads" folder, and uploadImage names each file inside
        // it.
        storageReference = FirebaseStorage.getInstance().getReference("uploads");
        // The placeholder and error image are used while a stored photo URL loads, or when it
        // fails to load.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.placeh);
        requestOptions.error(R.drawable.placeh);

        //INITIALIZE FIREBASE
        mAuth = FirebaseAuth.getInstance();
        // A user must be signed in here, because fuser.getUid() is called on the next line and
        // would throw on null.
        fuser = mAuth.getCurrentUser();

        // The profile node is keyed by the Firebase Auth uid, so each account reads and writes
        // only its own child of Users_Chat.
        reference = FirebaseDatabase.getInstance().getReference("Users_Chat").child(fuser.getUid());
        // This listener stays attached until the view is destroyed. It fires once with the current data and again after every
        // write to this node, including the name, field, photo and location writes made from this
        // fragment, so each successful edit is redrawn from here.
        reference.addValueEventListener(profileListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Views and getContext(), which Glide needs, are only usable while the fragment is
                // attached. A callback that arrives after detaching skips the redraw.
                if(isAdded()) {
                    // Maps the whole node onto User through its getters and setters, so each label
                    // below reflects one child key.
                    User user = dataSnapshot.getValue(User.class);

                    username.setText(user.getUsername());
                    dstatus.setText(user.getDescription());
                    //Fall back to the account photo when no profile image is stored
                    if (user.getImageURL2() != null) {
                        // imageURL2 holds either the marker "default", meaning no photo has been
                        // stored yet, or an image URL.
                        switch (user.getImageURL2()) {
                            case "default":
                                // An email account has no photo: keep "default" and the stock image.
                                if (fuser.getPhotoUrl() == null) { image_profile.setImageResource(R.drawable.userphoto); holdimg.setText("default"); break; }
                                // An account from a provider with a photo has that photo's URL
                                // stored as imageURL2. The write fires this listener again and the
                                // default case then loads the URL. For example, "default" becomes
                                // the provider URL, the redraw takes the default branch, and
                                // holdimg gets that URL.
                                String img = fuser.getPhotoUrl().toString();
                                Map<String, Object> users4 = new HashMap<>();
                                users4.put("imageURL2", "" + img + "");
                                reference.updateChildren(users4);
                                // The provider photo is shown straight away, so the image does not
                                // wait for the round trip caused by the write above.
                                Glide.with(getContext()).load(fuser.getPhotoUrl()).override(600, 200)
                                        .fitCenter()
                                        .into(image_profile);
                                // holdimg stays "default" on this pass. It gets the real URL when
                                // the redraw triggered by the write reaches the default case.
                                holdimg.setText("default");
                                break;
                            default:
                                // thumbnail(0.5f) shows a half-resolution copy first.
                                // override(600, 200) with fitCenter scales the image to fit inside
                                // those bounds.
                                Glide.with(getContext()).setDefaultRequestOptions(requestOptions).load(user.getImageURL2()).thumbnail(0.5f).override(600, 200)
                                        .fitCenter() /*Place a default photo in drawable console*/
                                        .apply(requestOptions.placeholder(R.drawable.userphoto).error(R.drawable.userphoto))
                                        .into(image_profile);
                                // The image click handler sends this value to ViewImage, so the
                                // viewer opens the same URL that is shown here.
                                holdimg.setText("" + user.getImageURL2());

                                break;
                        }
                    } else {
                        // A missing imageURL2 child gets the stock image and is seeded with the
                        // provider photo URL, or with "default". The resulting write fires the
                        // listener again, and the switch above then handles the new value.
                        image_profile.setImageResource(R.drawable.userphoto);
                        holdimg.setText("default");
                        String img = fuser.getPhotoUrl() == null ? "default" : fuser.getPhotoUrl().toString();
                        Map<String, Object> users4 = new HashMap<>();
                        users4.put("imageURL2", "" + img + "");
                        reference.updateChildren(users4);
                    }
                    // The email comes from the Auth account, not from the database node, so
                    // database writes never change it.
                    email.setText(fuser.getEmail());
                    phone.setText(user.getPhone());
                    like.setText(user.getLikes());
                    fb.setText(user.getFacebook());
                    fhymn.setText(user.getFavHymn());
                    occu.setText(user.getOccupation());
                    church.setText(user.getAttending());
                    // The twitter label shows the imageURL child, which onLocationChanged fills
                    // with the "city in state, country" text.
                    twitter.setText(user.getImageURL());
                }else{
                    opening.setVisibility(View.VISIBLE);
                }

            }

            // Read errors, such as denied permission, are ignored, so the labels keep whatever
            // they last showed.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        // Location Manager
        onLocationCheck();

        // Update buttons start hidden, and the options menu action shows them. onLocationCheck
        // above has already been called, after reference was set.
        view.findViewById(R.id.email_update).setVisibility(View.GONE);
        view.findViewById(R.id.phone_update).setVisibility(View.GONE);
        view.findViewById(R.id.like_update).setVisibility(View.GONE);
        view.findViewById(R.id.fb_update).setVisibility(View.GONE);
        view.findViewById(R.id.fhymn_update).setVisibility(View.GONE);
        view.findViewById(R.id.occu_update).setVisibility(View.GONE);
        view.findViewById(R.id.church_update).setVisibility(View.GONE);
        view.findViewById(R.id.twitter_update).setVisibility(View.GONE);

        // Suggestions come from the colorList array. A threshold of 1 opens the list after one
        // typed character, and the comma tokenizer lets the user pick several entries, each
        // followed by ", ".
        String[] languages = getResources().getStringArray(R.array.colorList);
        adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, languages);
        fhymned.setAdapter(adapter);
        fhymned.setThreshold(1);
        fhymned.setDropDownBackgroundResource(android.R.drawable.dialog_holo_light_frame);
        fhymned.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());

        // Opens the full-size viewer with holdimg's text, which is a URL or "default". The name,
        // description and time extras are single spaces, so the viewer has no caption values.
        image_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent (getActivity(), ViewImage.class);
                // NEW_TASK plus CLEAR_TOP means an existing ViewImage on the stack is reused
                // rather than stacked again.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("IMAGE_URL", ""+holdimg.getText().toString());
                intent.putExtra("nama", " ");
                intent.putExtra("desca", " ");
                intent.putExtra("tima", " ");
                startActivity(intent);
            }
        });

        img_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog's item index picks the action: 0 changes the photo, 1 edits the name,
                // and any other index edits the status. Reordering the array means changing this
                // mapping too.
                CharSequence options[]= new CharSequence[] {"New Profile Photo","Profile Name", "New Status"};
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Edit");
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(which == 0){
                            openImage();
                        }else if(which ==1){
                            // Editing the name prefills the editor with the current label text,
                            // swaps the label out, focuses the editor and asks for the soft
                            // keyboard. The commit happens in the key listener below.
                            username_ed.setText(username.getText().toString().trim());
                            username.setVisibility(View.GONE);
                            username_ed.setVisibility(View.VISIBLE);
                            username_ed.requestFocus();
                            final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                                    getActivity().INPUT_METHOD_SERVICE);
                            imm.showSoftInput(username_ed, InputMethodManager.SHOW_IMPLICIT);
                        }else{
                            dstatus_ed.setText(dstatus.getText().toString().trim());
                            dstatus.setVisibility(View.GONE);
                            dstatus_ed.setVisibility(View.VISIBLE);
                            dstatus_ed.requestFocus();
                            final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                                    getActivity().INPUT_METHOD_SERVICE);
                            imm.showSoftInput(dstatus_ed, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                });
                builder.create().show();

            }
        });
        // Commits the name when Enter is pressed. The Auth display name is updated first, and the
        // database is written only if that succeeds.
        username_ed.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A key listener receives both the down and the up event of each key. Checking
                // ACTION_DOWN makes one Enter press commit only once.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    final String s_username = username_ed.getText().toString().trim();

                    // An empty or all-space name is refused and the editor stays open. For
                    // example, "   " trims to "" and only shows the toast.
                    if (s_username.equals("")) {
                        username_ed.requestFocus();
                        Toast.makeText(getActivity(), "Can't have an empty name", Toast.LENGTH_SHORT).show();

                    } else {
                        UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder()
                                .setDisplayName(s_username)
                                .build();

                        // If the Auth update succeeds but the database write fails, the account's
                        // display name has already changed while the node keeps the old username.
                        fuser.updateProfile(profileUpdates).addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                if (task.isSuccessful()) {
                                    Map<String, Object> users = new HashMap<>();
                                    // username keeps the typed case, and search gets a lowercase
                                    // copy. For example, "Grace Ade" is stored with search "grace
                                    // ade".
                                    users.put("username", "" + s_username);
                                    users.put("search", "" + s_username.toLowerCase());
                                    reference.updateChildren(users, new DatabaseReference.CompletionListener() {
                                        @Override
                                        public void onComplete(@Nullable DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {
                                            if (databaseError != null) {
                                                Toast.makeText(getActivity(), databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            // Only the views are restored here. The label's new
                                            // text arrives through the value listener after the
                                            // write.
                                            username_ed.setText("");
                                            username_ed.setVisibility(View.GONE);
                                            username.setVisibility(View.VISIBLE);
                                            Toast.makeText(getActivity(), "Updated!", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } else {
                                    Toast.makeText(getActivity(), "Failed!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }

                }
                // Returning false lets the EditText handle the key as well, including Enter.
                return false;
            }
        });

        // Commits the status on Enter. Unlike the name, an empty status is ignored silently and
        // the editor stays open without a toast.
        dstatus_ed.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    final String s_dstatus = dstatus_ed.getText().toString().trim();

                    if (!s_dstatus.equals("")) {
                        Map<String, Object> users2 = new HashMap<>();
                        // Only the description child changes. updateChildren leaves the node's
                        // other children as they are.
                        users2.put("description", "" + s_dstatus);
                        reference.updateChildren(users2, new DatabaseReference.CompletionListener() {
                            @Override
                            public void onComplete(@Nullable DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {
                                if (databaseError != null) {
                                    Toast.makeText(getActivity(), databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // After a successful write the editor is cleared and hidden. The
                                // label reappears and its text is refreshed by the listener.
                                dstatus_ed.setText("");
                                dstatus_ed.setVisibility(View.GONE);
                                dstatus.setVisibility(View.VISIBLE);
                                Toast.makeText(getActivity(), "Updated!", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
                return false;
            }
        });
        // Phone edit. The update button copies the label into the editor, hides the label, and
        // shows the editor and send button. The like, occupation, facebook, hymn and church fields
        // repeat this pattern, each with its own child key.
        view.findViewById(R.id.phone_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phone_ed.setText(phone.getText().toString().trim());
                phone.setVisibility(View.GONE);
                phone_ed.setVisibility(View.VISIBLE);
                phone_send.setVisibility(View.VISIBLE);
            }
        });

        // Phone commit. Empty input is refused. Otherwise only the phone child is written, and the
        // views are restored only after the server reports success.
        view.findViewById(R.id.phone_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final String s_phone = phone_ed.getText().toString().trim();

                if (s_phone.equals("")) {
                    phone_ed.requestFocus();
                    Toast.makeText(getActivity(), "Can't have an empty input!", Toast.LENGTH_SHORT).show();

                } else {

                    Map<String, Object> users7 = new HashMap<>();
                    // The value is stored as a trimmed string, so a number such as " 0801 234 " is
                    // saved as "0801 234".
                    users7.put("phone", "" + s_phone + "");
                    reference.updateChildren(users7, new DatabaseReference.CompletionListener() {
                        @Override
                        public void onComplete(@Nullable DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {

                            // On a write error the editor and send button stay visible, so the
                            // user can retry with the same text.
                            if (databaseError != null) {
                                Toast.makeText(getActivity(), databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            phone_ed.setText("");
                            phone_ed.setVisibility(View.GONE);
                            phone.setVisibility(View.VISIBLE);
                            phone_send.setVisibility(View.GONE);
                            // The update button is shown again even if the menu had hidden the
                            // buttons, so the buttons may end up out of step until the next menu
                            // toggle.
                            phone_update.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), "Updated!", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        });
        /* ************************* Likes DB Effects ******************************************************************************************************************************* */
        view.findViewById(R.id.like_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Likes edit. The label's trimmed text seeds the editor, and the like send button
                // commits it.
                likeed.setText(like.getText().toString().trim());
                like.setVisibility(View.GONE);
                likeed.setVisibility(View.VISIBLE);
                like_send.setVisibility(View.VISIBLE);
            }
        });

        view.findViewById(R.id.like_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String s_like = likeed.getText().toString().trim();

                if (s_like.equals("")) {
                    likeed.requestFocus();
                    Toast.makeText(getActivity(), "Can't have an empty input!", Toast.LENGTH_SHORT).show();

                } else {

                    Map<String, Object> users5 = new HashMap<>();
                    // Stored under the "likes" child, which the listener reads through getLikes()
                    // into the like label.
                    users5.put("likes", "" + s_like + "");
                    reference.updateChildren(users5, new DatabaseReference.CompletionListener() {
                        @Override
                        public void onComplete(@Nullable DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {

                            // On failure the editor stays open with the typed text, and the
                            // database error message is shown.
                            if (databaseError != null) {
                                Toast.makeText(getActivity(), databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            likeed.setText("");
                            likeed.setVisibility(View.GONE);
                            like.setVisibility(View.VISIBLE);
                            like_send.setVisibility(View.GONE);
                            like_update.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), "Updated!", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }
        });
        /* **************************Occup DB Effects ******************************************************************************************************************************* */
        view.findViewById(R.id.occu_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Occupation edit, following the same show-editor pattern as phone.
                occued.setText(occu.getText().toString().trim());
                occu.setVisibility(View.GONE);
                occued.setVisibility(View.VISIBLE);
                occu_send.setVisibility(View.VISIBLE);
            }
        });

        view.findViewById(R.id.occu_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String s_occu = occued.getText().toString().trim();

                if (s_occu.equals("")) {
                    occued.requestFocus();
                    Toast.makeText(getActivity(), "Can't have an empty input!", Toast.LENGTH_SHORT).show();

                } else {

                    Map<String, Object> users6 = new HashMap<>();
                    // Written to the "occupation" child, which feeds the occu label through
                    // getOccupation().
                    users6.put("occupation", "" + s_occu + "");
                    reference.updateChildren(users6, new DatabaseReference.CompletionListener() {
                        @Override
                        public void onComplete(@Nullable DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {
                            if (databaseError != null) {
                                Toast.makeText(getActivity(), databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            occued.setText("");
                            occued.setVisibility(View.GONE);
                            occu.setVisibility(View.VISIBLE);
                            occu_send.setVisibility(View.GONE);
                            occu_update.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), "Updated!", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        });
        /* **************************FB DB Effects ******************************************************************************************************************************* */
        view.findViewById(R.id.fb_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Facebook edit. The label text becomes the editor's starting value.
                fbed.setText(fb.getText().toString().trim());
                fb.setVisibility(View.GONE);
                fbed.setVisibility(View.VISIBLE);
                fb_send.setVisibility(View.VISIBLE);
            }
        });

        view.findViewById(R.id.fb_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String s_fb = fbed.getText().toString().trim();

                if (s_fb.equals("")) {
                    fbed.requestFocus();
                    Toast.makeText(getActivity(), "Can't have an empty input!", Toast.LENGTH_SHORT).show();

                } else {

                    Map<String, Object> users4 = new HashMap<>();
                    // Written to the "facebook" child, which the listener shows in the fb label.
                    users4.put("facebook", "" + s_fb + "");
                    reference.updateChildren(users4, new DatabaseReference.CompletionListener() {
                        @Override
                        public void onComplete(@Nullable DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {
                            if (databaseError != null) {
                                Toast.makeText(getActivity(), databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            fbed.setText("");
                            fbed.setVisibility(View.GONE);
                            fb.setVisibility(View.VISIBLE);
                            fb_send.setVisibility(View.GONE);
                            fb_update.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), "Updated!", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
        /* **************************Hymn DB Effects ******************************************************************************************************************************* */
        view.findViewById(R.id.fhymn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hymn edit. The tokenizer-enabled editor starts with the current text, so new
                // suggestions are added after it.
                fhymned.setText(fhymn.getText().toString().trim());
                fhymn.setVisibility(View.GONE);
                fhymned.setVisibility(View.VISIBLE);
                fhymn_send.setVisibility(View.VISIBLE);
            }
        });

        view.findViewById(R.id.fhymn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String s_fhymn = fhymned.getText().toString().trim();

                if (s_fhymn.equals("")) {
                    fhymned.requestFocus();
                    Toast.makeText(getActivity(), "Can't have an empty input!", Toast.LENGTH_SHORT).show();

                } else {

                    Map<String, Object> users3 = new HashMap<>();
                    // favHymn can hold several comma-separated entries chosen through the
                    // tokenizer, and it is stored as a single string.
                    users3.put("favHymn", "" + s_fhymn + "");
                    reference.updateChildren(users3, new DatabaseReference.CompletionListener() {
                        @Override
                        public void onComplete(@Nullable DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {

                            if (databaseError != null) {
                                Toast.makeText(getActivity(), databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            fhymned.setText("");
                            fhymned.setVisibility(View.GONE);
                            fhymn.setVisibility(View.VISIBLE);
                            fhymn_send.setVisibility(View.GONE);
                            fhymn_update.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), "Updated!", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        });

        /* **************************Church DB Effects ******************************************************************************************************************************* */
        view.findViewById(R.id.church_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Church edit, following the same pattern as the other fields.
                churched.setText(church.getText().toString().trim());
                church.setVisibility(View.GONE);
                churched.setVisibility(View.VISIBLE);
                church_send.setVisibility(View.VISIBLE);
            }
        });

        view.findViewById(R.id.church_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String s_church = churched.getText().toString().trim();

                if (s_church.equals("")) {
                    churched.requestFocus();
                    Toast.makeText(getActivity(), "Can't have an empty input!", Toast.LENGTH_SHORT).show();

                } else {

                    Map<String, Object> users2 = new HashMap<>();
                    // Written to the "attending" child, which the listener shows in the church
                    // label.
                    users2.put("attending", "" + s_church + "");
                    reference.updateChildren(users2, new DatabaseReference.CompletionListener() {
                        @Override
                        public void onComplete(@Nullable DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {
                            if (databaseError != null) {
                                Toast.makeText(getActivity(), databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            churched.setText("");
                            churched.setVisibility(View.GONE);
                            church.setVisibility(View.VISIBLE);
                            church_send.setVisibility(View.GONE);
                            church_update.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), "Updated!", Toast.LENGTH_SHORT).show();

                        }
                    });

                }
            }
        });


        // Hide the floating action button
        FloatingActionButton fabmanager = view.findViewById(R.id.fab);
        // The floating action button in this layout is hidden whenever the view is created
        // visible.
        if (fabmanager.getVisibility() == View.VISIBLE) {
            fabmanager.hide();
        }
        return view;
    }

    /**
     * Detaching here stops redraw callbacks into views that no longer exist. The isAdded check in
     * the listener covers callbacks that arrive before this point.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        reference.removeEventListener(profileListener);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Adds this fragment's items, including action_filter, to the host's options menu.
        inflater.inflate(R.menu.frag_profile, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // action_filter toggles six update buttons together, using phone_update's visibility as
        // the current state. For example, the first tap after creation finds phone_update GONE and
        // shows all six. The next tap hides them.
        if (item.getItemId() == R.id.action_filter) {

            // isShown is also false when an ancestor view is hidden, and in that case the tap
            // shows the buttons.
            if (phone_update.isShown()) {
                phone_update.setVisibility(View.GONE);
                like_update.setVisibility(View.GONE);
                fb_update.setVisibility(View.GONE);
                fhymn_update.setVisibility(View.GONE);
                occu_update.setVisibility(View.GONE);
                church_update.setVisibility(View.GONE);
            } else {
                phone_update.setVisibility(View.VISIBLE);
                like_update.setVisibility(View.VISIBLE);
                fb_update.setVisibility(View.VISIBLE);
                fhymn_update.setVisibility(View.VISIBLE);
                occu_update.setVisibility(View.VISIBLE);
                church_update.setVisibility(View.VISIBLE);
            }

            // Returning true marks the item as handled, so it is not passed on to other handlers.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the system content picker for any image type. The chosen item comes back to
     * onActivityResult under IMAGE_REQUEST.
     */
    private void openImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, IMAGE_REQUEST);
    }

    /**
     * Asks the content resolver for the URI's MIME type and maps it to a file extension, for
     * example image/jpeg to "jpg".
     */
    private String getFileExtension(Uri uri) {

        ContentResolver contentResolver = getContext().getContentResolver();
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        return mime.getExtensionFromMimeType(contentResolver.getType(uri));
    }

    /**
     * Uploads imageUri as "<current millis>.<extension>" under uploads/, then fetches the file's
     * download URL and writes it to imageURL2. The value listener then redraws the photo. A
     * progress dialog is shown for the whole operation.
     */
    private void uploadImage() {
        final ProgressDialog pd = new ProgressDialog(getContext());
        pd.setMessage("Uploading");
        pd.show();

        if (imageUri != null) {
            // Using a timestamp in the name gives each upload a new file instead of overwriting
            // the previous photo.
            final StorageReference fileReference = storageReference.child(System.currentTimeMillis() + "." + getFileExtension(imageUri));
            uploadTask = fileReference.putFile(imageUri);
            uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                @Override
                public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                    if (!task.isSuccessful()) {
                        // Rethrowing makes the chained task fail with the upload's own exception,
                        // so the completion listener takes its failure branch.
                        throw task.getException();
                    }
                    // The download URL can only be requested after the file exists, which is why
                    // it is chained after putFile.
                    return fileReference.getDownloadUrl();
                }
            }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                @Override
                public void onComplete(@NonNull Task<Uri> task) {
                    if (task.isSuccessful()) {
                        Uri downloadUri = task.getResult();
                        String mUri = downloadUri.toString();

                        // Points at the same Users_Chat/<uid> node as before, so the write lands
                        // on the node that the listener watches.
                        reference = FirebaseDatabase.getInstance().getReference("Users_Chat").child(fuser.getUid());
                        Map<String, Object> users = new HashMap<>();
                        users.put("imageURL2", "" + mUri + "");
                        reference.updateChildren(users);

                        pd.dismiss();
                    } else {
                        // The upload can finish after the fragment has detached, so the toast is
                        // only shown while a context exists.
                        if (getContext() != null) Toast.makeText(getContext(), "Failed!", Toast.LENGTH_SHORT).show();
                        pd.dismiss();
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    if (getContext() != null) Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    pd.dismiss();
                }
            });
        } else {
            Toast.makeText(getContext(), "No image selected", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick that returns a data URI is handled. A cancelled pick, or one
        // without data, leaves imageUri and the photo unchanged.
        if (requestCode == IMAGE_REQUEST && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            imageUri = data.getData();

            // A pick made during an upload still replaces imageUri, but it is not uploaded until
            // the user picks again.
            if (uploadTask != null && uploadTask.isInProgress()) {
                Toast.makeText(getContext(), "Upload in progress", Toast.LENGTH_SHORT).show();
            } else {
                uploadImage();
            }
        }
    }

    /**
     * Uses only the last location cached by the best enabled provider that fits fine accuracy. No
     * location updates are requested. Without fine or coarse permission it returns quietly and
     * writes nothing.
     */
    public void onLocationCheck() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(getActivity().LOCATION_SERVICE);
        // Permission is only checked here, not requested, so this step does nothing until the
        // permission has been granted elsewhere.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }

        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);

        //Get the best location provider based on criteria
        String providername = locationManager.getBestProvider(criteria, true);
        // getBestProvider with enabledOnly true returns null when no matching provider is enabled.
        if (providername == null) {
            Log.e(TAG, "No location provider found!");
            return;
        }
        //Use the last known location
        Location location = locationManager.getLastKnownLocation(providername);
        // The last known location can be null, for example on a device with no cached fix, and
        // then nothing is written.
        if (location != null) {
            Log.e("locatin", "location--" + location);
            Log.e("latitude at beginning", "@@@@@@@@@@@@@@@" + location.getLatitude());
            onLocationChanged(location);
        }
    }

    /**
     * Reverse-geocodes one location into "city in state, country" text and writes it to the
     * imageURL child, which the listener shows in the twitter label.
     */
    public void onLocationChanged(Location location) {
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(getActivity(), Locale.getDefault());

        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        Log.e("latitude", "latitude--" + latitude);

        try {
            Log.e("latitude", "inside latitude--" + latitude);
            // Requests at most one result. Geocoder.getFromLocation runs synchronously on the
            // calling thread, which is the UI thread when this is called from onCreateView.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);

            // An empty or null result writes nothing, so the label keeps its previous text.
            if (null != addresses && addresses.size() > 0) {
                @SuppressWarnings("unused")
                String address = addresses.get(0).getAddressLine(0);
                String city = addresses.get(0).getLocality();
                String state = addresses.get(0).getAdminArea();
                String country = addresses.get(0).getCountryName();
                String postalCode = addresses.get(0).getPostalCode();
                String knownName = addresses.get(0).getFeatureName();
                // For example, city "Leeds", state "England" and country "United Kingdom" give
                // "Leeds in England, United Kingdom". A missing part is shown as
                // "Unknown".
                String location_now = (city == null ? "Unknown" : city) + " in " + (state == null ? "Unknown" : state) + ", " + (country == null ? "Unknown" : country) + "";
                String location_new = location_now.replace(" null", "Unknown");

                Map<String, Object> users = new HashMap<>();
                // The write fires the value listener, which redraws the twitter label. Its
                // completion listener ignores both success and error.
                users.put("imageURL", "" + location_new + "");
                reference.updateChildren(users, new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(@Nullable DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {

                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
