/*
 * Lets the user compose a post in a top-anchored dialog opened by the floating button, with a
 * title, a description and a gallery picture. On submit the picture is uploaded to Storage under
 * blog_images and its download URL is fetched. Only after that is a Post written under a new push
 * key in Posts, with a server timestamp. While this runs, the add button is hidden behind a
 * progress bar; failed restores it, and success also clears the form and closes the dialog.
 */
package com.cytalio.cacmobileapp.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.cytalio.cacmobileapp.Models.Post;
import com.cytalio.cacmobileapp.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

/**
 * The admin's post screen, opened from GroupDetailActivity: adds a Post (title, description and a
 * picture from the gallery, uploaded to Storage) to the "Posts" node read by the home feed.
 */
public class Home extends AppCompatActivity {

    /**
     * onActivityResult matches this request code so it only accepts the gallery pick.
     */
    private static final int REQUEST_IMAGE = 2;
    Dialog popAddPost;
    ImageView popupPostImage, popupAddBtn;
    TextView popupTitle, popupDescription;
    ProgressBar popupClickProgress;
    FirebaseUser firebaseUser;
    /**
     * onActivityResult sets this and the submit check requires it; a successful post clears it.
     */
    private Uri pickedImgUri = null;
    /**
     * Stays null when the user has no picture or it is "default"; the post is then saved with a
     * null userPhoto.
     */
    private String userPhoto = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        // The dialog is built before the user read starts, because that callback loads the photo
        // into a view inside it.
        initPopup();

        // firebaseUser is used without a check, so the screen expects a signed-in user.
        FirebaseDatabase.getInstance().getReference("Users_Chat").child(firebaseUser.getUid()).child("imageURL2").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String image = snapshot.getValue(String.class);
                if (image != null && !image.equals("default")) {
                    userPhoto = image;
                    Glide.with(Home.this).load(image).error(R.drawable.userphoto).into((ImageView) popAddPost.findViewById(R.id.popup_user_image));
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        findViewById(R.id.fab).setOnClickListener(v -> popAddPost.show());
    }

    private void initPopup() {
        popAddPost = new Dialog(Home.this);
        popAddPost.setContentView(R.layout.popup_add_post_home);
        // A transparent window background, full width and top gravity make the dialog sit as a
        // card at the top of the screen.
        popAddPost.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popAddPost.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popAddPost.getWindow().getAttributes().gravity = Gravity.TOP;

        popupPostImage = popAddPost.findViewById(R.id.popup_img);
        popupTitle = popAddPost.findViewById(R.id.popup_title);
        popupDescription = popAddPost.findViewById(R.id.popup_description);
        popupAddBtn = popAddPost.findViewById(R.id.popup_add);
        popupClickProgress = popAddPost.findViewById(R.id.popup_progressBar);

        popupPostImage.setOnClickListener(v -> {
            Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
            galleryIntent.setType("image/*");
            startActivityForResult(galleryIntent, REQUEST_IMAGE);
        });

        popupAddBtn.setOnClickListener(v -> {
            // All three inputs are required, and text made only of whitespace counts as empty.
            if (popupTitle.getText().toString().trim().isEmpty()
                    || popupDescription.getText().toString().trim().isEmpty()
                    || pickedImgUri == null) {
                showMessage("Please verify all input fields and choose Post Image");
                return;
            }
            // Hiding the button blocks a second submit while this one is running.
            popupAddBtn.setVisibility(View.INVISIBLE);
            popupClickProgress.setVisibility(View.VISIBLE);

            // first the picture goes to Storage, then the post with its download link
            StorageReference imageFilePath = FirebaseStorage.getInstance().getReference().child("blog_images")
                    .child(pickedImgUri.getLastPathSegment());
            // The Storage file is named by the last path segment of the picked URI, so two picks
            // with the same segment write to the same file.
            imageFilePath.putFile(pickedImgUri)
                    .addOnSuccessListener(taskSnapshot -> imageFilePath.getDownloadUrl()
                            .addOnSuccessListener(uri -> addPost(uri.toString()))
                            .addOnFailureListener(e -> failed(e.getMessage())))
                    .addOnFailureListener(e -> failed(e.getMessage()));
        });
    }

    private void addPost(String imageDownloadLink) {
        // push() makes a unique key locally, so the post can store its own key before it is
        // written.
        DatabaseReference postReference = FirebaseDatabase.getInstance().getReference("Posts").push();

        Post post = new Post();
        post.setTitle(popupTitle.getText().toString().trim());
        post.setDescription(popupDescription.getText().toString().trim());
        // the feed cards (PostAdapter) show lesson under the title
        post.setLesson(post.getDescription());
        post.setPicture(imageDownloadLink);
        post.setPostKey(postReference.getKey());
        post.setType("Post");
        post.setUserPhoto(userPhoto);
        // ServerValue.TIMESTAMP is a placeholder that the server replaces with its own time when
        // the write lands.
        post.setTimeStamp(ServerValue.TIMESTAMP);

        postReference.setValue(post)
                .addOnSuccessListener(aVoid -> {
                    showMessage("Post Added successfully");
                    popupTitle.setText("");
                    popupDescription.setText("");
                    pickedImgUri = null;
                    popupPostImage.setImageResource(R.drawable.ic_photo);
                    popupClickProgress.setVisibility(View.INVISIBLE);
                    popupAddBtn.setVisibility(View.VISIBLE);
                    popAddPost.dismiss();
                })
                .addOnFailureListener(e -> failed(e.getMessage()));
    }

    /**
     * The upload, the download-URL fetch and the database write all end here on failure; the form
     * contents are kept so the user can retry.
     */
    private void failed(String message) {
        showMessage("fail to add post : " + message);
        popupClickProgress.setVisibility(View.INVISIBLE);
        popupAddBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no data, leaves the previous choice in place.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            pickedImgUri = data.getData();
            popupPostImage.setImageURI(pickedImgUri);
        }
    }

    private void showMessage(String message) {
        Toast.makeText(Home.this, message, Toast.LENGTH_LONG).show();
    }
}
