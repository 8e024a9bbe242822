/*
 * Shows one group discussion stored under Groupie/<postKey> and lets the signed-in user add
 * messages to it. onCreate reads the extras and then attaches two live listeners. One, on the
 * user's Users_Chat record, keeps the name, picture and receiver fields that postComment stamps
 * into each new message. The other rebuilds the message list from every child and scrolls to the
 * newest. Both listeners are removed in onDestroy.
 */
package com.cytalio.cacmobileapp.Activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytalio.cacmobileapp.Models.Groupie;
import com.cytalio.cacmobileapp.R;
import com.cytalio.cacmobileapp.adapters.GroupieAdapter2;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The youth group's discussion (Groupie/<postKey>), opened by GroupAdapter without an unlock.
 * Extras: postKey, title, description. Messages are written as GroupDetailActivity writes them.
 */
public class GroupDetailActivity2 extends AppCompatActivity {

    static String COMMENT_KEY = "Groupie";
    String PostKey;
    EditText editTextComment;
    FirebaseUser firebaseUser;
    /**
     * These start empty, so a message sent before the user record arrives still carries non-null
     * strings.
     */
    private String uname = "", uimg = "", receiver = "";
    private RecyclerView RvComment;
    private GroupieAdapter2 commentAdapter;
    private List<Groupie> listComment;
    private DatabaseReference userRef, commentRef;
    private ValueEventListener userListener, commentListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail3);

        // The intent must carry an extras bundle with postKey; title and description only fill the
        // header and action bar.
        PostKey = getIntent().getExtras().getString("postKey");
        String title = getIntent().getExtras().getString("title");
        String description = getIntent().getExtras().getString("description");
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        getSupportActionBar().setTitle(title);
        ((TextView) findViewById(R.id.post_detail_title)).setText(title);
        ((TextView) findViewById(R.id.post_detail_desc)).setText(description);
        editTextComment = findViewById(R.id.post_detail_comment);

        RvComment = findViewById(R.id.rv_comment);
        RvComment.setLayoutManager(new LinearLayoutManager(this));
        listComment = new ArrayList<>();
        // The uid is read with no null check, so the screen expects a signed-in user.
        commentAdapter = new GroupieAdapter2(this, listComment, firebaseUser.getUid(), PostKey);
        RvComment.setAdapter(commentAdapter);

        userRef = FirebaseDatabase.getInstance().getReference("Users_Chat").child(firebaseUser.getUid());
        userListener = userRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Concatenating with "" turns a missing child into the text "null" rather than a
                // null reference.
                receiver = "" + snapshot.child("imageURL").getValue(String.class);
                String image = "" + snapshot.child("imageURL2").getValue(String.class);
                // A stored value of "default" is replaced with a fixed icon address; any other
                // value is used as it is.
                uimg = image.equals("default") ? "https://icon-library.com/images/default-user-icon/default-user-icon-13.jpg" : image;
                uname = "" + snapshot.child("username").getValue(String.class);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        commentRef = FirebaseDatabase.getInstance().getReference(COMMENT_KEY).child(PostKey);
        commentListener = commentRef.addValueEventListener(new ValueEventListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The whole node arrives on every change, so the list is cleared and rebuilt
                // rather than patched. The shared list object stays the same one the adapter
                // holds.
                listComment.clear();
                for (DataSnapshot comSnapshot : dataSnapshot.getChildren()) {
                    listComment.add(comSnapshot.getValue(Groupie.class));
                }
                commentAdapter.notifyDataSetChanged();
                // Scrolling is skipped on an empty list, where size() - 1 would be -1.
                if (!listComment.isEmpty()) {
                    RvComment.scrollToPosition(listComment.size() - 1);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        findViewById(R.id.post_detail_add_comment_btn).setOnClickListener(v -> {
            // Blank or whitespace-only input is refused before postComment runs.
            if (editTextComment.getText().toString().trim().isEmpty()) {
                Toast.makeText(GroupDetailActivity2.this, "Please write a comment", Toast.LENGTH_LONG).show();
            } else {
                postComment();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (userRef != null && userListener != null) {
            userRef.removeEventListener(userListener);
        }
        if (commentRef != null && commentListener != null) {
            commentRef.removeEventListener(commentListener);
        }
        super.onDestroy();
    }

    private void postComment() {
        // The device clock in milliseconds is both the message stamp and its child key, so two
        // sends in the same millisecond share a key and the later write replaces the earlier one.
        String timeStamp = String.valueOf(System.currentTimeMillis());

        // The fields of a Groupie (and of a Comment, which has the same ones), stamped with the server time.
        Groupie comment = new Groupie(timeStamp, editTextComment.getText().toString().trim(), firebaseUser.getUid(),
                uimg, uname, null, receiver);

        // The input box is cleared at once, before the write completes; a failed write only shows
        // a toast with the error text.
        editTextComment.setText("");
        FirebaseDatabase.getInstance().getReference(COMMENT_KEY).child(PostKey).child(timeStamp).setValue(comment)
                .addOnFailureListener(e -> Toast.makeText(GroupDetailActivity2.this, "fail to add comment : " + e.getMessage(), Toast.LENGTH_LONG).show());
    }
}
