/*
 * Shows one post with its live comment thread and lets the signed-in user add comments to it.
 * onCreate first fills the title, description and author photo from the intent extras.
 * loadPostInfo then overwrites them with the stored post found by its postKey field. loadUserInfo
 * keeps the user's name and photo fields current, and postComment copies them into every new
 * comment. A persistent listener on Comment/<PostKey> rebuilds the list and refreshes the adapter
 * on each change, including the user's own writes. onDestroy detaches both persistent listeners,
 * and a signed-in user is required because getUid() is called directly.
 */
package com.cytalio.cacmobileapp.Activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cytalio.cacmobileapp.Models.Comment;
import com.cytalio.cacmobileapp.Models.Groupie;
import com.cytalio.cacmobileapp.Models.Post;
import com.cytalio.cacmobileapp.R;
import com.cytalio.cacmobileapp.adapters.CommentAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * One post of the "Posts" node and its comments (Comment/<postKey>), opened by PostAdapter and the
 * chat login. Extras: postKey, type, title, audio, userPhoto and, where given, description.
 * Comments are written with the fields GroupDetailActivity writes for a Groupie.
 */
public class PostDetailActivity extends AppCompatActivity {

    /**
     * Root node of the comment threads; each comment sits at COMMENT_KEY/<postKey>/<millisecond
     * key>.
     */
    static String COMMENT_KEY = "Comment";
    String PostKey;
    TextView txtPostTitle, txtPostDesc, txtPostDateName;
    ImageView imgPost;
    EditText editTextComment;
    FirebaseUser firebaseUser;
    /**
     * These start empty, so a comment sent before the profile snapshot arrives carries an empty
     * name and photo.
     */
    private String uname = "", uimg = "", receiver = "";
    private CommentAdapter commentAdapter;
    private List<Comment> listComment;
    /**
     * Kept so onDestroy can detach them; the post lookup is a single-value read and needs no
     * removal.
     */
    private ValueEventListener commentsListener, userListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail);

        // PostKey keys both the post query and the comment node, so everything below depends on
        // this extra.
        PostKey = getIntent().getExtras().getString("postKey");
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        imgPost = findViewById(R.id.post_detail_img);
        txtPostTitle = findViewById(R.id.post_detail_title);
        txtPostDesc = findViewById(R.id.post_detail_desc);
        txtPostDateName = findViewById(R.id.post_detail_date_name);
        editTextComment = findViewById(R.id.post_detail_comment);

        txtPostTitle.setText(getIntent().getExtras().getString("title"));
        // A post opened without a description extra gets a null here, which shows as empty until
        // loadPostInfo fills the field.
        txtPostDesc.setText(getIntent().getExtras().getString("description"));
        String userPhoto = getIntent().getExtras().getString("userPhoto");
        ImageView imgUserPost = findViewById(R.id.post_detail_user_img);
        // With no photo extra the default drawable is shown, and a failed load falls back to the
        // same drawable through error().
        if (userPhoto != null) {
            Glide.with(this).load(userPhoto).error(R.drawable.userphoto).into(imgUserPost);
        } else {
            imgUserPost.setImageResource(R.drawable.userphoto);
        }

        RecyclerView RvComment = findViewById(R.id.rv_comment);
        RvComment.setLayoutManager(new LinearLayoutManager(this));
        listComment = new ArrayList<>();
        // The adapter holds this same list instance, so the comment listener refills it in place
        // rather than replacing it.
        commentAdapter = new CommentAdapter(this, listComment, firebaseUser.getUid(), PostKey);
        RvComment.setAdapter(commentAdapter);

        loadPostInfo();
        loadUserInfo();

        commentsListener = FirebaseDatabase.getInstance().getReference(COMMENT_KEY).child(PostKey).addValueEventListener(new ValueEventListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Each snapshot carries every child of the node, not only the changes, so the list
                // is cleared first; without this every update would duplicate the thread. Children
                // arrive ordered by key, and the millisecond keys all have the same digit count,
                // so the list runs oldest first.
                listComment.clear();
                for (DataSnapshot comSnapshot : dataSnapshot.getChildren()) {
                    listComment.add(comSnapshot.getValue(Comment.class));
                }
                commentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        findViewById(R.id.post_detail_add_comment_btn).setOnClickListener(v -> {
            // Whitespace-only text counts as empty and is rejected before anything is written.
            if (editTextComment.getText().toString().trim().isEmpty()) {
                Toast.makeText(PostDetailActivity.this, "Please write a comment", Toast.LENGTH_LONG).show();
            } else {
                postComment();
            }
        });
    }

    // the post's picture, description and date from the Posts node
    private void loadPostInfo() {
        // Matches on the postKey field, not on the child key. Each match overwrites the views, so
        // the last one wins, and with no match the extras stay shown.
        FirebaseDatabase.getInstance().getReference("Posts").orderByChild("postKey").equalTo(PostKey).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                for (DataSnapshot ds : snapshot.getChildren()) {
                    Post post = ds.getValue(Post.class);
                    txtPostTitle.setText(post.getTitle());
                    txtPostDesc.setText(post.getDescription());
                    // A post without a timestamp leaves the date label as the layout sets it.
                    if (post.getTimeStamp() != null) {
                        txtPostDateName.setText(timestampToString((long) post.getTimeStamp()));
                    }
                    Glide.with(PostDetailActivity.this).load(post.getPicture()).placeholder(R.drawable.placeh).error(R.drawable.placeh).into(imgPost);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    // my name, photo and location, written with each comment
    private void loadUserInfo() {
        userListener = FirebaseDatabase.getInstance().getReference("Users_Chat").child(firebaseUser.getUid()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Concatenating with "" turns a missing field into the text "null" rather than a
                // null reference. Because the listener stays attached, later profile edits reach
                // the next comment.
                receiver = "" + snapshot.child("imageURL").getValue(String.class);
                String image = "" + snapshot.child("imageURL2").getValue(String.class);
                // The "default" marker that RegisterActivity writes for a new profile is replaced
                // with a fixed default icon address.
                uimg = image.equals("default") ? "https://icon-library.com/images/default-user-icon/default-user-icon-13.jpg" : image;
                uname = "" + snapshot.child("username").getValue(String.class);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    private void postComment() {
        // This device-clock millisecond value is both the comment's node key and the first Groupie
        // argument. A second comment written to the same post in the same millisecond replaces the
        // first.
        String timeStamp = String.valueOf(System.currentTimeMillis());

        // The fields of a Groupie (and of a Comment, which has the same ones), stamped with the server time.
        Groupie comment = new Groupie(timeStamp, editTextComment.getText().toString().trim(), firebaseUser.getUid(),
                uimg, uname, null, receiver);

        // The box is emptied at once, before the write finishes; if the write fails, only the
        // toast reports it.
        editTextComment.setText("");
        // The new comment is not added to the list here; it comes back through commentsListener
        // like any other change.
        FirebaseDatabase.getInstance().getReference(COMMENT_KEY).child(PostKey).child(timeStamp).setValue(comment)
                .addOnFailureListener(e -> Toast.makeText(PostDetailActivity.this, "fail to add comment : " + e.getMessage(), Toast.LENGTH_LONG).show());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (commentsListener != null) {
            FirebaseDatabase.getInstance().getReference(COMMENT_KEY).child(PostKey).removeEventListener(commentsListener);
        }
        if (userListener != null) {
            FirebaseDatabase.getInstance().getReference("Users_Chat").child(firebaseUser.getUid()).removeEventListener(userListener);
        }
    }

    /**
     * Formats epoch milliseconds in the device time zone as day-month-year with two-digit day and
     * month.
     */
    private String timestampToString(long time) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(time);
        return DateFormat.format("dd-MM-yyyy", calendar).toString();
    }
}
