package com.cytalio.cacmobileapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Note editor screen. Each note is stored through StudentRepo as a Student, with name holding the
 * title, email holding the body and age holding the last-updated text.
 */
public class StudentDetail2 extends AppCompatActivity implements  View.OnClickListener{
    EditText editTextEmail;
    TextView editTextEmail1;
    private EditText findBox;
    TextView editTextName1, editTextAge1;
    EditText editTextName, editTextAge;
    FloatingActionButton btnSave, btnDelete, btnShare, btnEdit;
    private Button closeButton;
    HorizontalScrollView cool;
    FloatingActionMenu matDes;
    private LinearLayout container;
    /**
     * A value of 0 means the note has not been stored yet. The first save inserts it and keeps the
     * returned id, so every later save updates that row instead of inserting again.
     */
    private int _Student_Id = 0;
    /**
     * Set once this screen has itself saved, dropped or deleted the note on the way out, so the
     * saves in onPause and onDestroy leave the note alone.
     */
    private boolean closed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_detaildb);
        getSupportActionBar().hide(); //hides the title bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//Turn on fullscreen mode for application.


        matDes = (FloatingActionMenu)findViewById(R.id.material_design_android_floating_action_menu);
        cool = (HorizontalScrollView)findViewById(R.id.cool);
        btnSave = (FloatingActionButton) findViewById(R.id.btnSave);
        btnDelete = (FloatingActionButton)findViewById(R.id.btnDelete);
        btnShare = (FloatingActionButton)findViewById(R.id.btnShare);
        btnEdit = (FloatingActionButton)findViewById(R.id.btnEdit);
        editTextName = (EditText)findViewById(R.id.editTextName);
        editTextEmail = (EditText)findViewById(R.id.editTextEmail);
        editTextName1 = (TextView)findViewById(R.id.editTextName1);
        editTextEmail1 = (TextView)findViewById(R.id.editTextEmail1);
        editTextAge1 = (TextView)findViewById(R.id.editTextAge1);
        editTextAge = (EditText)findViewById(R.id.editTextAge);

        btnSave.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnEdit.setOnClickListener(this);

        getWindow().clearFlags(WindowManager.LayoutParams
                .FLAG_FULLSCREEN);//Turn off fullscreen mode for application.

        // The screen always opens in editing mode, even for an existing note: the editors are
        // shown and the read-only views are hidden.
        findViewById(R.id.btnEdit).setVisibility(View.GONE); //Toggles visibility of the Edit button
        findViewById(R.id.btnSave).setVisibility(View.VISIBLE); //Toggles visibility of the Save button
        findViewById(R.id.editTextName).setVisibility(View.VISIBLE); //Toggles visibility of the Title editkext
        findViewById(R.id.editTextEmail).setVisibility(View.VISIBLE); //Toggles visibility of the Content editkext
        findViewById(R.id.editTextName1).setVisibility(View.GONE); //Toggles visibility of the Default mode for EditText (not editable)
        findViewById(R.id.scrollView1).setVisibility(View.GONE);//Toggles visibility of the Scroll View above the Default mode for EditText (not editable)

        _Student_Id = 0;
        Intent intent = getIntent();
        // Without a "student_Id" extra this stays 0 and the screen starts a new note.
        _Student_Id = intent.getIntExtra("student_Id",0);
        StudentRepo rep = new StudentRepo(this);
        Student modal = new Student();
        modal = rep.getStudentById(_Student_Id);

        editTextAge.setText(modal.age);
        editTextName.setText(modal.name);
        editTextEmail.setText(modal.email);

        // Concatenating a null age gives "Last Updated : null", so the contains check below
        // catches a note with no stored time. A time from the format used here never contains
        // "null".
        String s = "Last Updated : "+modal.age;
        if(s.contains("null")){
            editTextAge1.setText("No updated time");
        }else{
            editTextAge1.setText(s);
        }
        editTextName1.setText(modal.name);
        editTextEmail1.setText(modal.email);


        //Search the web
        findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                showDiag();
            }});

        //Publish this note
        findViewById(R.id.btnPublish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){

                editTextName = (EditText)findViewById(R.id.editTextName); //Instantiates the editkext UI , for the Title.
                editTextEmail = (EditText)findViewById(R.id.editTextEmail); //Instantiates the editkext UI , for the Content.
                // Only a completely empty field is rejected. Text made of spaces passes this
                // check.
                if (TextUtils.equals(editTextEmail.getText().toString(), "") || TextUtils.equals(editTextName.getText().toString(), "")) {
                    //Validates that the fields aren't empty
                    Toast.makeText(StudentDetail2.this.getApplicationContext(), " Can't Publish an empty Note! Please fill the blank field(s)!", Toast.LENGTH_LONG).show();
                } else {
                    Calendar c = Calendar.getInstance(); //Gets information on current date and time
                    // Locale.ENGLISH keeps the month abbreviation and the AM/PM marker in English
                    // on every device. The stored text is always a two-digit day, a three-letter
                    // month and a four-digit year, then two spaces and a 12-hour time with its
                    // marker.
                    SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy  hh:mm a", Locale.ENGLISH);
                    String formattedDate = df.format(c.getTime());//Gets current date and time

                    StudentRepo repo = new StudentRepo(StudentDetail2.this);
                    Student student = new Student();

                    student.age = formattedDate;
                    // Every save ends the body text with a newline before it is stored and shown; one is
                    // added only when the text does not already end with one.
                    student.email = editTextEmail.getText().toString().endsWith("\n") ? editTextEmail.getText().toString() : editTextEmail.getText().toString() + "\n";
                    student.name = editTextName.getText().toString();
                    // Carrying the current id lets update find the row. It is 0 on a first save.
                    student.student_ID = _Student_Id;

                    String s = "Last Updated : " + formattedDate;

                    editTextName1.setText(student.name);
                    editTextEmail1.setText(student.email);

                    if(s. contains("null")){
                        //Shows a placeholder when there is no time to show.
                        editTextAge1.setText("No updated time");
                    }else{
                        editTextAge1.setText(s);
                    }


                    // The dialog listeners below are anonymous classes, so they can only capture
                    // final locals. These copies hold the values as they were at save time.
                    final String title = student.name;
                    final String body = student.email;
                    final String last_Update = s;

                    findViewById(R.id.btnEdit).setVisibility(View.VISIBLE); //Toggles visibility of the Edit button
                    findViewById(R.id.btnSave).setVisibility(View.GONE); //Toggles visibility of the Save button
                    findViewById(R.id.editTextName).setVisibility(View.GONE); //Toggles visibility of the Title editkext
                    findViewById(R.id.editTextEmail).setVisibility(View.GONE); //Toggles visibility of the Content editkext
                    findViewById(R.id.editTextName1).setVisibility(View.VISIBLE); //Toggles visibility of the Default mode for EditText (not editable)
                    findViewById(R.id.scrollView1).setVisibility(View.VISIBLE); //Toggles visibility of the Scroll View above the Default mode for EditText (not editable)


                    // The note is stored before the publish dialog appears, so it stays saved
                    // whichever button the user picks.
                    if (_Student_Id == 0) {
                        _Student_Id = repo.insert(student);
                        Toast.makeText(StudentDetail2.this, "Note saved successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        repo.update(student);
                        Toast.makeText(StudentDetail2.this, "Note saved successfully", Toast.LENGTH_SHORT).show();

                    }



                    // Offered only after a non-empty note has been saved. YES sends the title,
                    // body and update line to EngBusyReg, and View opens EnglishBusiness.
                    int style = R.style.ALERT_THEME;
                    new AlertDialog.Builder(StudentDetail2.this, style)
                            .setTitle("Free Version!")
                            .setIcon(R.drawable.ic_warning)
                            .setMessage("Do you want to publish this note and go live?" + "\n" + "\n"+ "NB : Publishing this note will make it visible to all Users of this App across the globe.")
                            .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    //Opens the publishing screen with this note
                                    Intent intent = new Intent(StudentDetail2.this, EngBusyReg.class);
                                    intent.putExtra("Title", title);
                                    intent.putExtra("Body", body);
                                    // This carries the whole "Last Updated : ..." line, not the
                                    // bare time.
                                    intent.putExtra("Tier", last_Update);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in_top,
                                            R.anim.slide_out_bottom);
                                }
                            })
                            .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            })
                            .setNeutralButton("View", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    //Opens the list of published notes
                                    Intent intent = new Intent(StudentDetail2.this, EnglishBusiness.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in_from_left,
                                            R.anim.slide_out_to_right);
                                }
                            }).create().show();

                }
            }
        });
    }
    /*
    Functions for the search Dialog!
     */
    public void showDiag() {
        // Search dialog: the typed text becomes a Google search query opened in OurSite.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = getLayoutInflater().inflate(R.layout.search_dialog, null);

        final EditText txt_inputText = (EditText) v.findViewById(R.id.txt_input);
        final Button cancel_btn = (Button) v.findViewById(R.id.btn_cancel);
        final Button done_btn   = (Button) v.findViewById(R.id.btn_okay);

        builder.setView(v);
        final android.app.AlertDialog dialog = builder.create();
        // Touches outside the dialog no longer close it. The back key still cancels it, since the
        // dialog remains cancelable.
        dialog.setCanceledOnTouchOutside(false);

        cancel_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                dialog.dismiss();}
        });
        done_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                String searchTerms = txt_inputText.getText().toString();//Now in the Search Term's textkext box
                // Spaces are left unencoded here and then turned into '+'. For example, "  red &
                // blue " trims to "red & blue", encodes to "red %26 blue" and ends as
                // "red+%26+blue".
                searchTerms = Uri.encode(searchTerms.trim(), " ").replace(" ","+");//Trims, encodes and replaces whitespaces with '+'

                Intent intent = new Intent(StudentDetail2.this, OurSite.class);
                intent.putExtra("",
                        "https://www.google.com.ng/search?q=" + searchTerms + "&aqs=chrome..");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_from_left,
                        R.anim.slide_out_to_right);
                // The dialog is dismissed only after the search screen has been started.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /*
    Function for the search find bar!
     */
    private void seracher() {


        // Setup layout for the search box and the close button
        Toast.makeText(this, "Press again to hide/show search box", Toast.LENGTH_LONG).show();
        cool.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        container = (LinearLayout) findViewById(R.id.layoutId);
        // Setup margins for EditText
        layoutParams.setMargins(3,3,3,3);

        findBox = new EditText(this);
        findBox.isFocusable();
        findBox.isFocusableInTouchMode();
        findBox.requestFocus();
        // Show keyboard at the beginning
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        findBox.setMinEms(30);

        findBox.setBackgroundResource(R.drawable.grey1);
        // Set the EditText to be single-line
        findBox.setSingleLine(true);
        findBox.setLayoutParams(layoutParams);

        findBox.setHint("LookUp something on Google from here...");

        findBox.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if(keyEvent.getAction() == KeyEvent.ACTION_DOWN){
                    switch (i) {
                        case KeyEvent.KEYCODE_ENTER:

                            String searchTerms =findBox.getText().toString();//Now in the Search Term's textkext box
                            searchTerms = Uri.encode(searchTerms.trim(), " ").replace(" ","+");//Trims, encodes and replaces whitespaces with '+'

                            Intent intent = new Intent(StudentDetail2.this, OurSite.class);
                            intent.putExtra("",
                                        "https://www.google.com.ng/search?q=" + searchTerms + "&aqs=chrome..");
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_from_left,
                                        R.anim.slide_out_to_right);
                            break;

                    }}
                return false;
            }
        });

        // Add the search box to the layout
        container.addView(findBox);

        // Setup the close button
        closeButton = new Button(this);

        closeButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        closeButton.setText("Close");
        closeButton.setBackgroundResource(R.drawable.grey1);

        closeButton.setTextColor(getResources().getColor(R.color.black));

        closeButton.setLayoutParams(layoutParams);
        closeButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.alpha));
                cool.setVisibility(View.GONE);
                container.removeAllViews();
            }});
        container.addView(closeButton);
    }

    @Override
    public void onClick(View v) {
        //Save btn saves the post you have been working on....
        if(v == findViewById(R.id.btnSave)){
            editTextName = (EditText)findViewById(R.id.editTextName); //Instantiates the editkext UI , for the Title.
            editTextEmail= (EditText)findViewById(R.id.editTextEmail); //Instantiates the editkext UI , for the Content.

            if(TextUtils.equals(editTextEmail.getText().toString(),"") || TextUtils.equals(editTextName.getText().toString(),"")){
                //Validates that the fields aren't empty
                Toast.makeText(StudentDetail2.this.getApplicationContext()," Can't Save an empty Note! Please fill the blank field(s)!",Toast.LENGTH_LONG).show();
            }
            else{
                Calendar c = Calendar.getInstance(); //Gets information on current date and time
                SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy  hh:mm a", Locale.ENGLISH);
                String formattedDate = df.format(c.getTime());//Gets current date and time

                StudentRepo repo = new StudentRepo(this);
                Student student = new Student();

                student.age = formattedDate;
                student.email = editTextEmail.getText().toString().endsWith("\n") ? editTextEmail.getText().toString() : editTextEmail.getText().toString() + "\n";
                student.name = editTextName.getText().toString();
                student.student_ID = _Student_Id;

                String s = "Last Updated : "+formattedDate;

                editTextName1.setText(student.name);
                editTextEmail1.setText(student.email);

                if(s. contains("null")){
                    //Shows a placeholder when there is no time to show.
                    editTextAge1.setText("No updated time");
                }else{
                    editTextAge1.setText(s);
                }


                // After a save the screen switches to read-only mode: Edit is shown, Save is
                // hidden, and the title and body show in the non-editable views.
                findViewById(R.id.btnEdit).setVisibility(View.VISIBLE); //Toggles visibility of the Edit button
                findViewById(R.id.btnSave).setVisibility(View.GONE); //Toggles visibility of the Save button
                findViewById(R.id.editTextName).setVisibility(View.GONE); //Toggles visibility of the Title editkext
                findViewById(R.id.editTextEmail).setVisibility(View.GONE); //Toggles visibility of the Content editkext
                findViewById(R.id.editTextName1).setVisibility(View.VISIBLE); //Toggles visibility of the Default mode for EditText (not editable)
                findViewById(R.id.scrollView1).setVisibility(View.VISIBLE); //Toggles visibility of the Scroll View above the Default mode for EditText (not editable)

                // The first successful save inserts and stores the new id, so a second Save press
                // updates the row rather than adding a duplicate.
                if (_Student_Id==0){
                    _Student_Id = repo.insert(student);
                    Toast.makeText(this,"New Note is added successfully",Toast.LENGTH_SHORT).show();
                }else{
                    repo.update(student);
                    Toast.makeText(this,"Note is updated successfully",Toast.LENGTH_SHORT).show();

                }
            }
        }

        //Deletes the current post on the database!
        else if(v == findViewById(R.id.btnDelete)){
            // The check uses the text currently in the editors, while the row removed is chosen by
            // _Student_Id alone.
            if(TextUtils.equals(editTextEmail.getText().toString(),"") || TextUtils.equals(editTextName.getText().toString(),"")){
                Toast.makeText(StudentDetail2.this.getApplicationContext()," Can't delete an empty Note! Please fill the blank field(s)!",Toast.LENGTH_LONG).show();
            }else{
                //Confirms if the user wants to delete or not!
                new AlertDialog.Builder(this, R.style.ALERT_THEME)
                        .setMessage("Delete this note?")
                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                StudentRepo rep = new StudentRepo(StudentDetail2.this);
                                // Removes the row with the current id. The note text on screen is
                                // not used here.
                                rep.delete(_Student_Id);
                                closed = true;
                                Toast.makeText(StudentDetail2.this,"Note Deleted successfully",Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(StudentDetail2.this,MainActivitydb.class));
                                finish();

                            }
                        })
                        .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }).create().show();
            }
        }


        //Allows one to edit the post on the database!
        else if(v == findViewById(R.id.btnEdit)){
            // Returns to editing mode, the reverse of the toggles done after a save.
            getWindow().clearFlags(WindowManager.LayoutParams
                    .FLAG_FULLSCREEN);//Turn off fullscreen mode for application.

            findViewById(R.id.btnEdit).setVisibility(View.GONE); //Toggles visibility of the Edit button
            findViewById(R.id.btnSave).setVisibility(View.VISIBLE); //Toggles visibility of the Save btn
            findViewById(R.id.editTextName).setVisibility(View.VISIBLE); //Toggles visibility of the Title editkext
            findViewById(R.id.editTextEmail).setVisibility(View.VISIBLE); //Toggles visibility of the Content editkext
            findViewById(R.id.editTextName1).setVisibility(View.GONE); //Toggles visibility of the Default mode for EditText (not editable)
            findViewById(R.id.scrollView1).setVisibility(View.GONE);//Toggles visibility of the Scroll View above the Default mode for EditText (not editable)

        }

        //Shares the note through other apps
        else if(v == findViewById(R.id.btnShare)){
            editTextName = (EditText)findViewById(R.id.editTextName); //Instantiates the editkext UI , for the Title.
            editTextEmail= (EditText)findViewById(R.id.editTextEmail); //Instantiates the editkext UI , for the Content.

            if(TextUtils.equals(editTextEmail.getText().toString(),"") || TextUtils.equals(editTextName.getText().toString(),"")){
                //Validates that the fields aren't empty
                Toast.makeText(StudentDetail2.this.getApplicationContext()," Can't Share an empty Note! Please fill the blank field(s)!",Toast.LENGTH_LONG).show();
            }
            else{
                Calendar c = Calendar.getInstance(); //Gets information on current date and time
                SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy  hh:mm a", Locale.ENGLISH);
                String formattedDate = df.format(c.getTime());//Gets current date and time

                StudentRepo repo = new StudentRepo(this);
                Student student = new Student();

                student.age = formattedDate;
                student.email = editTextEmail.getText().toString()+ "\n";
                student.name = editTextName.getText().toString();
                // The layout is title, blank line, body, blank line, time, blank line, signature.
                // The body already ends in a newline, so two line breaks follow it.
                final String post = student.name+"\n"+"\n"+student.email+"\n"+"\n"+formattedDate+"\n\n"+"Created&Shared from: CAC Mobile";

                // Sharing builds the text only. This path does not insert or update the note.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, post );
                startActivity(Intent.createChooser(intent, "Share My Note via..."));

            }
        }
    }

    /**
     * Back-key handler. In editing mode (either editor shown) it asks whether to save before
     * leaving. In read-only mode it falls through to the default back behaviour with no prompt.
     */
    public void discarda(){
        editTextName = (EditText)findViewById(R.id.editTextName); //Instantiates the editkext UI , for the Title.
        editTextEmail= (EditText)findViewById(R.id.editTextEmail); //Instantiates the editkext UI , for the Content.

        // isShown is true only when the view and all its ancestors are visible and it is attached
        // to a window, so this distinguishes editing mode from read-only mode.
        boolean t = editTextEmail.isShown()==true||editTextName.isShown()==true;

        if (t){
            new AlertDialog.Builder(this, R.style.ALERT_THEME)
                    .setMessage("Do you want to save changes made to this note?")
                    .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            editTextName = (EditText)findViewById(R.id.editTextName); //Instantiates the editkext UI , for the Title.
                            editTextEmail= (EditText)findViewById(R.id.editTextEmail); //Instantiates the editkext UI , for the Content.

                            // With a blank field, YES only shows a toast and the user stays on
                            // this screen. Nothing is saved and nothing is finished.
                            if(TextUtils.equals(editTextEmail.getText().toString(),"") || TextUtils.equals(editTextName.getText().toString(),"")){
                                //Validates that the fields aren't empty
                                Toast.makeText(getApplicationContext(),"Please fill the blank field(s)!", Toast.LENGTH_LONG).show();
                            }
                            else{
                                final Calendar c = Calendar.getInstance();
                                SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy  hh:mm a", Locale.ENGLISH);
                                String formattedDate = df.format(c.getTime());//Gets current date and time
                                Context context=getApplicationContext();
                                StudentRepo repo = new StudentRepo(context);
                                Student student = new Student();


                                student.age = formattedDate;
                                student.email = editTextEmail.getText().toString().endsWith("\n") ? editTextEmail.getText().toString() : editTextEmail.getText().toString() + "\n";
                                student.name = editTextName.getText().toString();

                                // Update targets the row with this id. If the id is 0, the insert
                                // below is used instead.
                                student.student_ID = _Student_Id;


                                findViewById(R.id.btnEdit).setVisibility(View.GONE); //Toggles visibility of the Edit button
                                findViewById(R.id.btnSave).setVisibility(View.VISIBLE); //Toggles visibility of the Save button
                                findViewById(R.id.editTextName).setVisibility(View.VISIBLE); //Toggles visibility of the Title editkext
                                findViewById(R.id.editTextEmail).setVisibility(View.VISIBLE); //Toggles visibility of the Content editkext

                                if (_Student_Id==0){
                                    _Student_Id = repo.insert(student);
                                    Toast.makeText(getApplicationContext(),"New Note is added successfully",Toast.LENGTH_SHORT).show();
                                }else{
                                    repo.update(student);
                                    Toast.makeText(getApplicationContext(),"Note is updated successfully",Toast.LENGTH_SHORT).show();
                                }


                                // Finishing after starting the list keeps this screen from
                                // reappearing on the next back press.
                                closed = true;
                                startActivity(new Intent(StudentDetail2.this,MainActivitydb.class));
                                StudentDetail2.this.finish();


                            }
                        }
                    })
                    .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        // NO leaves without saving the current edits and returns to the list.
                        public void onClick(DialogInterface dialog, int id) {
                            closed = true;
                            startActivity(new Intent(StudentDetail2.this,MainActivitydb.class));
                            StudentDetail2.this.finish();
                        }
                    }).create().show();
        }else{
            // Calls the superclass directly, since this class's own onBackPressed would route
            // straight back into discarda.
            super.onBackPressed();
        }

    }

    @Override
    public void onBackPressed() {
            // Every back press goes through the save prompt in discarda.
            discarda();
    }

    @Override
    protected void onPause() {
        // Runs whenever this screen leaves the foreground, including when it opens the share
        // chooser, the search page or the publishing screen. With both fields non-empty it saves
        // the note, even in read-only mode, because it checks the text and not which views are
        // visible. Only when this screen is finishing (back in read-only mode) does it also open
        // the list. After YES, NO or Delete in this screen it saves nothing more.
        super.onPause();
        editTextName = (EditText)findViewById(R.id.editTextName); //Instantiates the editkext UI , for the Title.
        editTextEmail= (EditText)findViewById(R.id.editTextEmail); //Instantiates the editkext UI , for the Content.
        //Saves only when the fields aren't empty
        if(!closed && !TextUtils.equals(editTextEmail.getText().toString(),"") && !TextUtils.equals(editTextName.getText().toString(),"")){

            final Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy  hh:mm a", Locale.ENGLISH);
            String formattedDate = df.format(c.getTime());//Gets current date and time
            StudentRepo repo = new StudentRepo(getApplicationContext());
            Student student = new Student();

            student.age = formattedDate;
            student.email = editTextEmail.getText().toString().endsWith("\n") ? editTextEmail.getText().toString() : editTextEmail.getText().toString() + "\n";
            student.name = editTextName.getText().toString();
            student.student_ID = _Student_Id;

            findViewById(R.id.btnEdit).setVisibility(View.GONE); //Toggles visibility of the Edit button
            findViewById(R.id.btnSave).setVisibility(View.VISIBLE); //Toggles visibility of the Save button
            findViewById(R.id.editTextName).setVisibility(View.VISIBLE); //Toggles visibility of the Title editkext
            findViewById(R.id.editTextEmail).setVisibility(View.VISIBLE); //Toggles visibility of the Content editkext

            if (_Student_Id==0){
                // The returned id is kept so that the save in onDestroy updates this row.
                _Student_Id = repo.insert(student);


            }else{
                repo.update(student);

            }


            if (isFinishing()) {
                closed = true;
                startActivity(new Intent(StudentDetail2.this,MainActivitydb.class));
                this.finish();
            }


        }
    }

    /**
     * This repeats the save from onPause unless the screen was closed by then. Because onPause has
     * already stored the id returned by insert in _Student_Id, the save here becomes an update of
     * the same row rather than a second insert.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        editTextName = (EditText)findViewById(R.id.editTextName); //Instantiates the editkext UI , for the Title.
        editTextEmail= (EditText)findViewById(R.id.editTextEmail); //Instantiates the editkext UI , for the Content.
        //Saves only when the fields aren't empty
        if(!closed && !TextUtils.equals(editTextEmail.getText().toString(),"") && !TextUtils.equals(editTextName.getText().toString(),"")){

            final Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy  hh:mm a", Locale.ENGLISH);
            String formattedDate = df.format(c.getTime());//Gets current date and time
            StudentRepo repo = new StudentRepo(getApplicationContext());
            Student student = new Student();

            student.age = formattedDate;
            student.email = editTextEmail.getText().toString().endsWith("\n") ? editTextEmail.getText().toString() : editTextEmail.getText().toString() + "\n";
            student.name = editTextName.getText().toString();
            student.student_ID = _Student_Id;

            findViewById(R.id.btnEdit).setVisibility(View.GONE); //Toggles visibility of the Edit button
            findViewById(R.id.btnSave).setVisibility(View.VISIBLE); //Toggles visibility of the Save button
            findViewById(R.id.editTextName).setVisibility(View.VISIBLE); //Toggles visibility of the Title editkext
            findViewById(R.id.editTextEmail).setVisibility(View.VISIBLE); //Toggles visibility of the Content editkext

            if (_Student_Id==0){
                _Student_Id = repo.insert(student);


            }else{
                repo.update(student);

            }


            if (isFinishing()) {
                closed = true;
                startActivity(new Intent(StudentDetail2.this,MainActivitydb.class));
                this.finish();
            }


        }


    }
}
