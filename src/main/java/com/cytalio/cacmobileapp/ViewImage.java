/*
 * Shows one post image with its caption, author name and time, and lets the user zoom, hide the
 * text, share the picture or save it. onCreate reads the image URL and post strings from the
 * launching intent and fills the text views. It then loads the image with Glide into an ImageView
 * that a PhotoViewAttacher wraps, and wires the attacher's tap and long-press callbacks. A single
 * tap switches between full screen, with the action bar and text hidden, and the normal view with
 * them shown. Sharing and saving are reached from both the long-press dialog and the options menu.
 * Both paths capture the ImageView's drawing cache as a JPEG under the public Pictures folder
 * before passing it to the media scanner or a share chooser.
 */
package com.cytalio.cacmobileapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ViewImage extends AppCompatActivity {

    /**
     * Glide options used as the default options and for the single load in onCreate; the
     * placeholder, the error image and the disk cache strategy are set on it when the load is
     * built.
     */
    RequestOptions requestOptions;
    ImageView fullscreen_content;
    /**
     * Strings read from the intent. IMAGE_URL must be present because onCreate calls contains on
     * it. The other values may be null, and a TextView shows null as empty text.
     */
    String imageUrl,desc,usname,time;
    /**
     * Adds pinch zoom, the single-tap callback and the long-press callback to the ImageView.
     * update must be called on it whenever the view's drawable changes.
     */
    PhotoViewAttacher pAttacher;
    /**
     * tvdesc shows the description in row_post_title, tvusname the name in row_post_descr, and
     * tvtime the time in row_post_date. Their visibility is also how the code records whether full
     * screen is on.
     */
    TextView tvtime,tvusname,tvdesc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.row_post_item);
        // resetting the VM policy
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // The empty VM policy turns on no detections, so intents that carry file URIs built with
        // Uri.fromFile, like the media-scanner broadcasts below, are not rejected by the file-URI
        // exposure check.
        fullscreen_content = findViewById(R.id.row_post_img);
        tvdesc=findViewById(R.id.row_post_title);
        tvusname=findViewById(R.id.row_post_descr);
        tvtime=findViewById(R.id.row_post_date);
        // getting the image URL and post details from the intent
        imageUrl = getIntent().getStringExtra("IMAGE_URL");
        // getExtras is dereferenced directly, so the launching intent must carry an extras bundle;
        // a missing key just gives null.
        usname=getIntent().getExtras().getString("nama");
        desc=getIntent().getExtras().getString("desca");
        time=getIntent().getExtras().getString("tima");
        // making the ActionBar black and showing the up button
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FF000000")));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // setting textview values
        tvdesc.setText(desc);
        tvusname.setText(usname);
        tvtime.setText(time);
        // setting glide request
        requestOptions = new RequestOptions();
        // The attacher is created before any image is set, so both the default-resource branch and
        // the Glide callback can call update on it.
        pAttacher = new PhotoViewAttacher(fullscreen_content);
        // showing user the click functions of the image
        Toast.makeText(this, "Click image once to view actual size",
                Toast.LENGTH_LONG).show();
        // A URL that contains default anywhere, for example one ending in default.png, shows the
        // bundled userphoto drawable and skips the network load.
        if(imageUrl.contains("default")){
            fullscreen_content.setImageResource(R.drawable.userphoto);
        }
        else {
                // glide function for putting image in imageview, caching enabled
                Glide.with(this).setDefaultRequestOptions(requestOptions).
                        load(imageUrl).thumbnail(0.5f)
                        .apply(requestOptions
                        .placeholder(R.drawable.placeh)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.placeh)).into(new DrawableImageViewTarget(fullscreen_content) {
                            // A custom target is used instead of a plain ImageView target so the
                            // attacher learns of each resource Glide delivers. thumbnail(0.5f)
                            // delivers a half-size version of the same image first, and then the
                            // full one. DiskCacheStrategy.ALL keeps both the downloaded data and
                            // the decoded result on disk.
                            @Override
                            protected void setResource(Drawable resource) {
                                super.setResource(resource);
                                // the loaded drawable is set only now, so the zoom matrix follows it
                                pAttacher.update();
                            }
                        });

            }
        // Refreshes the matrix for the drawable in the view right now: the userphoto resource in
        // the default branch, or the placeholder while Glide is still loading.
        pAttacher.update();
        // toggling full screen mode
        if (tvdesc.isShown() || tvdesc.isShown() || tvdesc.isShown() || findViewById(R.id.imageView2).isShown()) {
                // The branch depends on whether tvdesc or the imageView2 view is shown. If either
                // is, the window goes full screen and everything else is hidden; otherwise the
                // normal state is set.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getSupportActionBar().hide();
                // INVISIBLE keeps each view's space in the layout, so hiding the text causes no
                // re-layout.
                tvdesc.setVisibility(View.INVISIBLE);
                tvtime.setVisibility(View.INVISIBLE);
                tvusname.setVisibility(View.INVISIBLE);
                findViewById(R.id.imageView2).setVisibility(View.INVISIBLE);

        } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // FLAG_FORCE_NOT_FULLSCREEN overrides FLAG_FULLSCREEN, so the tap handler clears
                // it before it enters full screen again.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getSupportActionBar().show();
                tvdesc.setVisibility(View.VISIBLE);
            tvtime.setVisibility(View.VISIBLE);
            tvusname.setVisibility(View.VISIBLE);
            findViewById(R.id.imageView2).setVisibility(View.VISIBLE);

        }
        // method for image action when long click
        pAttacher.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // array for my image options
                CharSequence options[] = new CharSequence[]{"Share Image","Download Image"};
                AlertDialog.Builder builder = new AlertDialog.Builder(ViewImage.this);
                builder.setTitle("Image Options");
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    // giving functions to each item in the options
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped item in options: 0 runs the share path,
                        // and any other value (1, Download Image) runs the save path. Both paths
                        // repeat the code of the menu handlers.
                        if (which == 0) {
                            View view = findViewById(R.id.row_post_img);
                            // With the drawing cache on, getDrawingCache returns a bitmap of the
                            // ImageView as it is drawn, so the saved picture has the view's size
                            // and its current zoom and pan, not the downloaded file.
                            view.setDrawingCacheEnabled(true);
                            String extr = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();

                            Bitmap bitmap = view.getDrawingCache();

                            // The fixed name means each share overwrites the same file.
                            // createNewFile does not create the folder, so the folder is made
                            // first.
                            File mypath = new File(extr + "/CAC_saved_images/", "image.jpg");
                            //save bitmap to a file as image.jpg to pictures folder and include in gallery
                            try {
                                mypath.getParentFile().mkdirs();
                                mypath.createNewFile();
                                FileOutputStream ostream = new FileOutputStream(mypath);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
                                ostream.flush();
                                ostream.close();
                                File test = mypath;
                                Uri uri1 = Uri.fromFile(test);
                                // The media scanner broadcast lists the file in the gallery. An
                                // exception in this block is only printed, and sharing still goes
                                // on because the share below does not read this file.
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri1));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // code for sharing
                            try {
                                // The share uses a separate MediaStore copy made by getImageUri,
                                // whose content URI the receiving app can open. Any exception,
                                // including one from a failed insert, is shown as its text in a
                                // toast.
                                Uri uri = getImageUri(ViewImage.this, bitmap);
                                Intent share = new Intent(Intent.ACTION_SEND);
                                share.putExtra(Intent.EXTRA_STREAM, uri);
                                // Lets the chosen app read the content URI without holding a
                                // storage permission of its own.
                                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                share.setType("image/*");
                                // starting the share activity
                                startActivity(share);
                            } catch (Exception e) {
                                Toast.makeText(ViewImage.this, "" + e, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // options for downloading
                            // firstly getting the bitmap image and name
                            View saveview = findViewById(R.id.row_post_img);
                    saveview.setDrawingCacheEnabled(true);
                    String path = Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                            .toString();
                    Bitmap savebitmap = saveview.getDrawingCache();
                    Environment.getExternalStorageDirectory();
                    File file = new File(path + "/CAC Mobile Images");
                    file.mkdirs();
                    // The name is the current time in milliseconds, so saves made at different
                    // times get distinct files in the same folder.
                    String filename = String.format("%d.jpg", System.currentTimeMillis());
                    File outputFile = new File(file, filename);
                    try {
                        FileOutputStream outputStream = new FileOutputStream(outputFile);
                        savebitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.flush();
                        outputStream.close();
                        // The toast is shown only after the stream has been flushed and closed
                        // without an exception.
                        Toast.makeText(ViewImage.this, "Picture successfully saved to CAC MobileNote Images Folder in Gallery!", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ViewImage.this, "Sorry! Failed to save picture!", Toast.LENGTH_LONG).show();
                    }
                    // The scan is requested after the try block whatever its outcome, so it also
                    // runs when writing failed.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(outputFile);
                    intent.setData(uri);
                    sendBroadcast(intent);

                        }
                    }
                });
                // showing the alertdialog
                AlertDialog dialog = builder.create();
                dialog.show();


                // Returning true marks the long press as handled.
                return true;
            }
        });
        // toggling full screen mode on a single tap
        pAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

            @Override
            public void onViewTap(View view, float x, float y) {
                // Each tap reverses the state the text views show, so two taps return the screen
                // to where it started.
                if(tvdesc.isShown() || tvdesc.isShown() || tvdesc.isShown() || findViewById(R.id.imageView2).isShown()) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    // Clearing the force flag, which the normal state adds, lets FLAG_FULLSCREEN
                    // take effect.
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    getSupportActionBar().hide();
                    tvdesc.setVisibility(View.INVISIBLE);
                    tvtime.setVisibility(View.INVISIBLE);
                    tvusname.setVisibility(View.INVISIBLE);
                    findViewById(R.id.imageView2).setVisibility(View.INVISIBLE);


                }
                else{
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    getSupportActionBar().show();
                    tvdesc.setVisibility(View.VISIBLE);
                    tvtime.setVisibility(View.VISIBLE);
                    tvusname.setVisibility(View.VISIBLE);
                    findViewById(R.id.imageView2).setVisibility(View.VISIBLE);


                }
            }

        });


    }
    /**
     * Inserts the bitmap into the shared MediaStore images collection under the title Title with
     * no description, and parses the returned string into a URI. Each call adds a new gallery
     * entry.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    // setting menu options
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The share and save items of this menu are handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.image, menu);
        return true;
    }
    // code functions implemented by each item in the menubar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Same steps as the dialog's share item: write image.jpg, ask for a media scan, then share
        // a MediaStore copy.
        if (id == R.id.share) {
            View view = findViewById(R.id.row_post_img);
            view.setDrawingCacheEnabled(true);
            String extr = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();

            Bitmap bitmap = view.getDrawingCache();

            File mypath = new File(extr + "/CAC_saved_images/", "image.jpg");
            //save bitmap to a file as image.jpg to pictures folder and include in gallery
            try {
                mypath.getParentFile().mkdirs();
                mypath.createNewFile();
                FileOutputStream ostream = new FileOutputStream(mypath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
                ostream.flush();
                ostream.close();
                File test = mypath;
                Uri uri1 = Uri.fromFile(test);
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri1));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // code for sharing
            try {
                Uri uri = getImageUri(ViewImage.this, bitmap);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.setType("image/*");
                startActivity(share);
            } catch (Exception e) {
                Toast.makeText(ViewImage.this, "" + e, Toast.LENGTH_LONG).show();
            }
            // Returning true stops further handling of the selected item.
            return true;
        }
        // code for download
        if (id == R.id.save){
            // Same steps as the dialog's download item: write a file named by the time in
            // milliseconds to CAC Mobile Images and ask for a media scan.
            View saveview = findViewById(R.id.row_post_img);
            saveview.setDrawingCacheEnabled(true);
            String path = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    .toString();
            Bitmap savebitmap = saveview.getDrawingCache();
            Environment.getExternalStorageDirectory();
            File file = new File(path + "/CAC Mobile Images");
            file.mkdirs();
            String filename = String.format("%d.jpg", System.currentTimeMillis());
            File outputFile = new File(file, filename);
            try {
                FileOutputStream outputStream = new FileOutputStream(outputFile);
                savebitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
                Toast.makeText(ViewImage.this, "Picture successfully saved to CAC MobileNote Images Folder in Gallery!", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(ViewImage.this, "Sorry! Failed to save picture!", Toast.LENGTH_LONG).show();
            }
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(outputFile);
            intent.setData(uri);
            sendBroadcast(intent);
            return true;
        }
        // Other items, such as the up button enabled in onCreate, fall through to the superclass.
        return super.onOptionsItemSelected(item);
    }

}
