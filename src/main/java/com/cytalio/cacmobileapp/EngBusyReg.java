/*
 * Runs a form screen where a user fills in contact details, a category, a continent and country,
 * and an optional picture, then posts them with a title and body passed in by the launching
 * Intent. The spinner listeners record each picked position in shared int fields (dayInt,
 * continentInt, countryInt), and the Send click handler reads those fields and the text inputs. If
 * every check passes, it shows a summary dialog. Its Publish button encodes the picked bitmap and
 * starts an AsyncTask that posts all fields to UPLOAD_URL. Progress, success and failure each post
 * a notification under one shared NOTIFICATION_ID, so each one replaces the last.
 */
package com.cytalio.cacmobileapp;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.SpannableString;
import android.util.Base64;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class EngBusyReg extends AppCompatActivity {
    /**
     * Filled from the inputs each time Send is tapped; name, shepherd and email are read again
     * from these fields inside the background upload, not from copies.
     */
    String name, region, email, tel1, address, shepherd, tel2,town;
    EditText nameInput;
    EditText spareInputOne;
    EditText spareInputTwo;
    EditText mobileInput;
    EditText alternatePhoneInput;
    EditText emailInput;
    EditText townInput;
    private AutoCompleteTextView addressInput;
    /**
     * Each spinner's int uses -1 for "nothing picked" (the prompt row at position 0); otherwise it
     * holds the spinner position set by its listener.
     */
    Spinner daySpinner; int dayInt=-1;
    Spinner monthSpinner; int monthInt=-1;
    Spinner continentSpinner; int continentInt=-1;
    /**
     * countryInt is shared by every country spinner, so it holds whichever value was written last,
     * not one value per continent.
     */
    Spinner africaCountrySpinner; int countryInt=-1;
    Spinner asiaS;int asiaInt=-1;
    Spinner europeS;int europeInt=-1;
    Spinner normeS;int normeInt=-1;
    Spinner latmeS;int latmeInt=-1;
    Spinner oceaniaS;int oceaniaInt=-1;
    private ImageView imageView;
    private EditText editText, editTexta, editTextb, editTextc;
    private Button buttonChoose; private Button buttonUpload;private ArrayAdapter<String> adapter;private ArrayAdapter<String> adapter2;private ArrayAdapter<String> adapter3;private ArrayAdapter<String> adapter4;private ArrayAdapter<String> adapter5;private ArrayAdapter<String> adapter6;
    /**
     * bitmap stays null until a picture is chosen in onActivityResult, and is set back to null
     * after a successful upload; PICK_IMAGE_REQUEST is the request code matched there.
     */
    private Bitmap bitmap; private int PICK_IMAGE_REQUEST = 1; private ProgressDialog progressDialog;
    RelativeLayout relativeLayout;
    /**
     * Every form field is posted to this endpoint as one request built in doInBackground.
     */
    public static final String UPLOAD_URL ="https://www.upload-host.example/PhotoUploadWithText/note.php";
    //Key for sending title
    public static final String KEY_TEXT = "name";
    /**
     * KEY_TEXTA carries the note title, KEY_TEXTB the lower-cased category label, KEY_TEXTC the
     * body, KEY_TEXTE the phone line plus publisher, KEY_TEXTF the combined town-region-country
     * text, and KEY_TEXTG the continent label.
     */
    public static final String KEY_TEXTA = "shepherd";
    public static final String KEY_TEXTB = "dater";
    public static final String KEY_TEXTC = "message";
    public static final String KEY_TEXTD = "email";
    public static final String KEY_TEXTE = "phone";
    public static final String KEY_TEXTF = "country";
    public static final String KEY_TEXTG = "continent";

    //Key for sending image
    public static final String KEY_IMAGE = "image";
    /**
     * Being a field, countri keeps the last country label it was given from one Send tap to the
     * next.
     */
    String countri="";

    // Notifications ID
    public static final int NOTIFICATION_ID = 1 ;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        // The Up arrow this shows is handled by onSupportNavigateUp, which opens the same abort
        // confirmation as the back button.
        getSupportActionBar().setDisplayHomeAsUpEnabled (true);
        setContentView(R.layout.busy_reg);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#000000'><small>Note Publish</small></font>"));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffffff")));
        imageView = (ImageView) findViewById(R.id.imageView);
        // The views with ids sugg and shepherd are hidden, so the title comes only from the
        // Intent's "Title" extra.
        nameInput = (EditText) findViewById(R.id.name); emailInput=(EditText) findViewById(R.id.email);mobileInput=(EditText) findViewById(R.id.mobile);findViewById(R.id.sugg).setVisibility(View.GONE);findViewById(R.id.shepherd).setVisibility(View.GONE);daySpinner=(Spinner) findViewById(R.id.day);
        alternatePhoneInput=(EditText) findViewById(R.id.mobile1);  monthSpinner=(Spinner) findViewById(R.id.month);continentSpinner=(Spinner) findViewById(R.id.continent);africaCountrySpinner=(Spinner) findViewById(R.id.country);townInput=(EditText) findViewById(R.id.town);asiaS=(Spinner) findViewById(R.id.asia);europeS=(Spinner) findViewById(R.id.europe);normeS=(Spinner) findViewById(R.id.norme);latmeS=(Spinner) findViewById(R.id.latme);oceaniaS=(Spinner) findViewById(R.id.oceania);
        // Must run after the spinner fields above are bound, because it sets adapters and
        // listeners on each of them.
        doSpinnerRelatedStuff();
        String[] regioner = getResources().getStringArray(R.array.regioner);
        // Region suggestions come from the regioner string array; the threshold of 1 makes the
        // drop-down appear after the first typed character.
        adapter6=new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,regioner);
        addressInput=(AutoCompleteTextView) findViewById(R.id.address); addressInput.setAdapter(adapter6);addressInput.setThreshold(1); addressInput.setDropDownBackgroundResource(android.R.drawable.dialog_holo_light_frame);
        final Button sen=(Button) findViewById(R.id.sen);
        sen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Plays the alpha animation on the tapped button as feedback before any
                        // check runs.
                        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.alpha));
                        // Title and Body must be present on the launching Intent because both are
                        // trimmed below; a missing Tier becomes the text "null" when concatenated
                        // into the phone line.
                        final String title=getIntent().getStringExtra("Title");
                        final String body=getIntent().getStringExtra("Body");
                        final String publisher=getIntent().getStringExtra("Tier");

                        // Single quotes become backticks in the name, region and title, e.g.
                        // "O'Hara" is stored as "O`Hara"; email, phones and town keep their
                        // quotes.
                        name=nameInput.getText().toString().replace("'", "`").trim();
                        region=addressInput.getText().toString().replace("'", "`").trim();
                        email=emailInput.getText().toString().trim();
                        tel1=mobileInput.getText().toString().trim();
                        // address holds the note body from the Intent, not anything from
                        // addressInput, which feeds region instead.
                        address=body.trim();
                        shepherd=title.replace("'", "`").trim();
                        tel2=alternatePhoneInput.getText().toString().trim();
                        town=townInput.getText().toString().trim();

                        // Checks run in this order: name, email, phone, continent, day, then
                        // network. The first one that fails shows a toast and stops the rest. Email
                        // is tested on the untrimmed text, while name and phone use the trimmed
                        // values.
                        if (!nameInput.getText().toString().trim().contentEquals("")){

                            if (!emailInput.getText().toString().contentEquals("")){

                                if (!tel1.contentEquals("")){

                                    // Both continent and country must be picked; because
                                    // countryInt is shared, it reflects the country spinner
                                    // changed last or the one shown by the latest continent
                                    // change.
                                    if (continentInt!=-1 && countryInt!=-1){

                                        if (dayInt!=-1){

                                            if (isOnline(EngBusyReg.this)){

                                                // continent has quotes replaced and goes into the
                                                // payload, while continentc keeps the raw label so
                                                // it can be compared with the literal names below.
                                                final String continent=continentSpinner.getItemAtPosition(continentInt).toString().replace("'", "`").trim(); //continent
                                                String continentc=continentSpinner.getItemAtPosition(continentInt).toString().trim();

                                                    // The country spinner is picked by continent label,
                                                    // which must match the entries of continente_array
                                                    // exactly; any label other than the four named ones
                                                    // reads from europeS.
                                                    if (continentc.contentEquals("--Continent--")){
                                                        Toast.makeText(EngBusyReg.this,"Please select a valid Continent",Toast.LENGTH_LONG).show();
                                                    }
                                                    else if (continentc.contentEquals("Africa")){
                                                        // countryInt is used as an index into whichever
                                                        // spinner the label picked, so it is only meaningful
                                                        // if it was set from that same spinner.
                                                        countri=africaCountrySpinner.getItemAtPosition(countryInt).toString().replace("'", "`").trim(); //country
                                                    }
                                                    else if (continentc.contentEquals("Asia")){
                                                        countri=asiaS.getItemAtPosition(countryInt).toString().replace("'", "`").trim(); //country
                                                    }
                                                    else if (continentc.contentEquals("North America")){
                                                        countri=normeS.getItemAtPosition(countryInt).toString().replace("'", "`").trim(); //country
                                                    }
                                                    else if (continentc.contentEquals("Latin America")){
                                                        countri=latmeS.getItemAtPosition(countryInt).toString().replace("'", "`").trim(); //country
                                                    }
                                                    else {
                                                        countri=europeS.getItemAtPosition(countryInt).toString().replace("'", "`").trim(); //country
                                                    }

                                                // Joins town, region and country with hyphens, e.g.
                                                // town "T", region "R" and country "C" give "T-R-
                                                // C", with a space only before the country.
                                                final String country=town+"-"+region+"- "+countri; // countri

                                                // The category label from the day spinner is
                                                // lower-cased, e.g. "Sales" becomes "sales", and is
                                                // later shown upper-cased in the summary.
                                                final String dater= (daySpinner.getItemAtPosition(dayInt)).toString().toLowerCase().replace("'", "`").trim();//Day
                                                final String message=address.replace("'", "`");
                                                final String Name=nameInput.getText().toString().replace("'", "`").trim();
                                                // Packs the phone and publisher into one field, e.g.
                                                // tel1 "0123" and publisher "Gold" give a newline, a
                                                // tab, "- 0123", a blank line, "Gold." and a final
                                                // newline.
                                                final String phone="\n\t- "+tel1+"\n\n"+publisher+".\n";

                                                // Check with the user
                                                String message2="Note Title : "+shepherd.toUpperCase()+"\n\nCategory Thread : "+dater.toUpperCase()+"\n\n\t\t"+ message+"\n\n\n" +"written by "+Name+ "\nfrom "+country+", "+continent+".\n\t- "+email+"\t"+phone;

                                                // Publish starts the upload, while Edit just closes
                                                // the dialog and leaves every input as typed.
                                                final AlertDialog.Builder builder=new AlertDialog.Builder(EngBusyReg.this);
                                                builder.setMessage(new SpannableString(message2));
                                                builder.setTitle("SUMMARY");
                                                builder.setPositiveButton("Publish", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // The bitmap is encoded on the UI thread before the
                                                        // task starts; with no picture chosen this yields an
                                                        // empty string.
                                                        final String image = getStringImage(bitmap);//Getting the Image to Upload

                                                        // The local task captures the final locals (dater,
                                                        // message, phone, country, continent, image) and
                                                        // reads the name, shepherd and email fields when it
                                                        // runs.
                                                        class UploadImage extends AsyncTask<Void, Void, String> {
                                                            ProgressDialog loading;

                                                            @Override
                                                            protected void onPreExecute() {
                                                                super.onPreExecute();
                                                                // notifyme posts the "uploading" notification first,
                                                                // and the success or failure notification later
                                                                // replaces it under the same id.
                                                                notifyme();
                                                                // The progress dialog is indeterminate and cannot be
                                                                // cancelled, so the user waits until onPostExecute
                                                                // dismisses it.
                                                                loading = ProgressDialog.show(EngBusyReg.this, "Please wait...", "uploading", false, false);
                                                            }

                                                            @Override
                                                            protected void onPostExecute(String s) {
                                                                super.onPostExecute(s);
                                                                loading.dismiss();
                                                                // An empty reply from sendPostRequest counts as
                                                                // failure; any other text is shown to the user
                                                                // unchanged as the server's answer.
                                                                if (s.contentEquals("")){
                                                                    unfinished();
                                                                    AlertDialog.Builder builder5=new AlertDialog.Builder(EngBusyReg.this);
                                                                    builder5.setMessage(new SpannableString("Upload Failed! Please ensure that your internet service is in good state then Re-try"));
                                                                    builder5.setTitle("Upload Status");

                                                                    builder5.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(DialogInterface dialog, int which) {
                                                                            dialog.cancel();
                                                                        }
                                                                    });
                                                                    builder5.create().show();
                                                                }
                                                                else {
                                                                    // On success, the OK button opens EnglishBusiness
                                                                    // and closes this screen, so the form is not shown
                                                                    // again after that.
                                                                    finished();// Proceeds to finish
                                                                    AlertDialog.Builder builder5=new AlertDialog.Builder(EngBusyReg.this);
                                                                    builder5.setMessage(new SpannableString(s));
                                                                    builder5.setTitle("Upload Status");

                                                                    builder5.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(DialogInterface dialog, int which) {
                                                                            startActivity(new Intent(EngBusyReg.this,EnglishBusiness.class));
                                                                            finish();
                                                                        }
                                                                    });
                                                                    builder5.create().show();

                                                                    //Clearing the inputs and the ImageView
                                                                    nameInput.setText("");
                                                                    // Clears the text inputs and resets the preview to
                                                                    // the placeholder icon, so a second Publish from
                                                                    // this screen would start from blank fields.
                                                                    mobileInput.setText("");
                                                                    emailInput.setText("");
                                                                    addressInput.setText("");
                                                                    townInput.setText("");
                                                                    imageView.setImageResource(R.drawable.ic_photo);
                                                                    // Dropping the bitmap means the next upload sends no
                                                                    // image unless a new one is picked.
                                                                    bitmap = null;
                                                                }

                                                            }
                                                            @Override
                                                            protected String doInBackground(Void... params) {
                                                                RequestHandler rh = new RequestHandler();
                                                                HashMap<String, String> data = new HashMap<String, String>();
                                                                data.put(KEY_TEXT, name);
                                                                data.put(KEY_TEXTA, shepherd);
                                                                data.put(KEY_TEXTB,dater);
                                                                data.put(KEY_TEXTC,message);
                                                                data.put(KEY_TEXTD,email);
                                                                data.put(KEY_TEXTE,phone);
                                                                data.put(KEY_TEXTF,country);
                                                                data.put(KEY_TEXTG,continent);

                                                                // The image key is added only when a picture was
                                                                // encoded, so a post without a picture carries no
                                                                // image field at all.
                                                                if(!image.equals("")) {
                                                                    data.put(KEY_IMAGE, image);
                                                                }
                                                                // The map is posted to UPLOAD_URL and the returned
                                                                // text becomes s in onPostExecute on the UI thread.
                                                                String result = rh.sendPostRequest(UPLOAD_URL,data);
                                                                return result;
                                                            }
                                                        }
                                                        UploadImage ui = new UploadImage();
                                                        ui.execute();
                                                    }
                                                });
                                                builder.setNegativeButton("Edit", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.cancel();
                                                    }
                                                });
                                                builder.create().show();
                                            }
                                            else
                                                Toast.makeText(EngBusyReg.this,"No network connection. Please switch on your Mobile Data or WIFI service and Re-try. ",Toast.LENGTH_LONG).show();
                                        }
                                        else
                                            Toast.makeText(EngBusyReg.this,"Please Fill in the details, blank entry detected!",Toast.LENGTH_LONG).show();
                                    }
                                    else
                                        Toast.makeText(EngBusyReg.this,"Please Fill in the details, blank entry detected!",Toast.LENGTH_LONG).show();
                                }
                                else
                                    Toast.makeText(EngBusyReg.this,"Please Fill in the details, blank entry detected!",Toast.LENGTH_LONG).show();
                            }
                            else
                                Toast.makeText(EngBusyReg.this,"Please Fill in the details, blank entry detected!",Toast.LENGTH_LONG).show();
                        }
                        else
                            Toast.makeText(EngBusyReg.this,"Please Fill in the details, blank entry detected!",Toast.LENGTH_LONG).show();
                    }
                }
        );

    }

    /**
     * Posts the failure notification with an error icon; the title extra must be present because
     * it is trimmed here.
     */
    private void unfinished() {
        final String title=getIntent().getStringExtra("Title").trim();
        final String body=getIntent().getStringExtra("Body");
        final String publisher=getIntent().getStringExtra("Tier");

        // Sending notification
        Intent notification_intent = getIntent();
        // Adds MAIN and LAUNCHER to the activity's own Intent object, changing what getIntent
        // returns from then on while keeping its extras, so tapping the notification reopens this
        // screen with the same title and body.
        notification_intent.addCategory( Intent.CATEGORY_LAUNCHER ); notification_intent.setAction( Intent.ACTION_MAIN );
        // With request code 0 and FLAG_UPDATE_CURRENT, an existing matching PendingIntent has its
        // extras replaced rather than a second one being made.
        PendingIntent intent =PendingIntent.getActivity( this, 0, notification_intent, PendingIntent.FLAG_UPDATE_CURRENT );
        Uri Sound = RingtoneManager.getDefaultUri( RingtoneManager.TYPE_NOTIFICATION );
        NotificationCompat.Builder notification = new NotificationCompat.Builder ( this );

        notification.setSmallIcon (R.drawable.ic_error);

        notification.setContentIntent(intent);
        notification.setSound(Sound);
        // Auto-cancel removes the notification once the user taps it.
        notification.setAutoCancel(true);
        notification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        notification.setContentTitle("Upload Status");
        notification.setContentText("Error Occurred! "+title+" upload unsuccessful!");
        notification.setSubText("Make sure your internet service is running well and ALL the required permissions are enabled then Re-try!");
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify( NOTIFICATION_ID, notification.build());
    }

    /**
     * Posts the success notification; it differs from unfinished only in its icon and texts and
     * replaces the progress notification under the same id.
     */
    private void finished() {
        final String title=getIntent().getStringExtra("Title").trim();
        final String body=getIntent().getStringExtra("Body");
        final String publisher=getIntent().getStringExtra("Tier");

        // Sending notification
        Intent notification_intent = getIntent();
        notification_intent.addCategory( Intent.CATEGORY_LAUNCHER ); notification_intent.setAction( Intent.ACTION_MAIN );
        PendingIntent intent =PendingIntent.getActivity( this, 0, notification_intent, PendingIntent.FLAG_UPDATE_CURRENT );
        Uri Sound = RingtoneManager.getDefaultUri( RingtoneManager.TYPE_NOTIFICATION );
        NotificationCompat.Builder notification = new NotificationCompat.Builder ( this );

        notification.setSmallIcon (R.drawable.ic_complete);

        notification.setContentIntent(intent);
        notification.setSound(Sound);
        notification.setAutoCancel(true);
        notification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        notification.setContentTitle("Upload Status");
        notification.setContentText(title+" was uploaded Successfully!");
        notification.setSubText("Avoid removing your note by not making multiple registration");
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify( NOTIFICATION_ID, notification.build());
    }

    /**
     * Posts the in-progress notification when the upload starts; it uses the same Intent setup as
     * the success and failure paths.
     */
    private void notifyme() {
        final String title=getIntent().getStringExtra("Title").trim();
        final String body=getIntent().getStringExtra("Body");
        final String publisher=getIntent().getStringExtra("Tier");

        // Sending notification
        Intent notification_intent = getIntent();
        notification_intent.addCategory( Intent.CATEGORY_LAUNCHER ); notification_intent.setAction( Intent.ACTION_MAIN );
        PendingIntent intent =PendingIntent.getActivity( this, 0, notification_intent, PendingIntent.FLAG_UPDATE_CURRENT );
        Uri Sound = RingtoneManager.getDefaultUri( RingtoneManager.TYPE_NOTIFICATION );
        NotificationCompat.Builder notification = new NotificationCompat.Builder ( this );

        notification.setSmallIcon (R.drawable.ic_upload);

        notification.setContentIntent(intent);
        notification.setSound(Sound);
        notification.setAutoCancel(true);
        notification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        notification.setContentTitle("Uploading note...");
        notification.setContentText("Patiently wait as "+title+" gets uploaded. Thanks");
        notification.setSubText("You'll be notified once its done");
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify( NOTIFICATION_ID, notification.build());
    }

    /**
     * Binds each spinner to its string array and its listener; the local names adapter through
     * adapter6 hide the fields of the same names, so those fields are not changed here.
     */
    private void doSpinnerRelatedStuff(){
        //Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter =ArrayAdapter.createFromResource(this,R.array.busy_array,
                android.R.layout.simple_spinner_item); // Specify the layout to use when the list of choices appears
        // The closed spinner shows simple_spinner_item rows, while the open list uses the
        // drop-down layout set here.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // Apply the adapter to the spinner
        daySpinner.setAdapter(adapter);
        daySpinner.setOnItemSelectedListener(new EngBusyReg.SemesterSelectedListener1());


        //Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter2 =ArrayAdapter.createFromResource(this,R.array.month_array,
                android.R.layout.simple_spinner_item); // Specify the layout to use when the list of choices appears
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // Apply the adapter to the spinner
        monthSpinner.setAdapter(adapter2);
        monthSpinner.setOnItemSelectedListener(new EngBusyReg.SemesterSelectedListener2());


        //Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter3 =ArrayAdapter.createFromResource(this,R.array.continente_array,
                android.R.layout.simple_spinner_item); // Specify the layout to use when the list of choices appears
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // Apply the adapter to the spinner
        continentSpinner.setAdapter(adapter3);
        continentSpinner.setOnItemSelectedListener(new EngBusyReg.SemesterSelectedListener3());


        //Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter4 =ArrayAdapter.createFromResource(this,R.array.country_africa,
                android.R.layout.simple_spinner_item); // Specify the layout to use when the list of choices appears
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // Apply the adapter to the spinner
        africaCountrySpinner.setAdapter(adapter4);
        africaCountrySpinner.setOnItemSelectedListener(new EngBusyReg.SemesterSelectedListener4());


        //Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter5 =ArrayAdapter.createFromResource(this,R.array.country_asia,
                android.R.layout.simple_spinner_item); // Specify the layout to use when the list of choices appears
        adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // Apply the adapter to the spinner
        asiaS.setAdapter(adapter5);
        asiaS.setOnItemSelectedListener(new EngBusyReg.SemesterSelectedListener5());


        //Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter6 =ArrayAdapter.createFromResource(this,R.array.country_europe,
                android.R.layout.simple_spinner_item); // Specify the layout to use when the list of choices appears
        adapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // Apply the adapter to the spinner
        europeS.setAdapter(adapter6);
        europeS.setOnItemSelectedListener(new EngBusyReg.SemesterSelectedListener6());


        //Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter7 =ArrayAdapter.createFromResource(this,R.array.country_northame,
                android.R.layout.simple_spinner_item); // Specify the layout to use when the list of choices appears
        adapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // Apply the adapter to the spinner
        normeS.setAdapter(adapter7);
        normeS.setOnItemSelectedListener(new EngBusyReg.SemesterSelectedListener7());


        //Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter8 =ArrayAdapter.createFromResource(this,R.array.country_latiname,
                android.R.layout.simple_spinner_item); // Specify the layout to use when the list of choices appears
        adapter8.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // Apply the adapter to the spinner
        latmeS.setAdapter(adapter8);
        latmeS.setOnItemSelectedListener(new EngBusyReg.SemesterSelectedListener8());


        //Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter9 =ArrayAdapter.createFromResource(this,R.array.country_latiname,
                android.R.layout.simple_spinner_item); // Specify the layout to use when the list of choices appears
        adapter9.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // Apply the adapter to the spinner
        // oceaniaS is filled from the same country_latiname array as latmeS.
        oceaniaS.setAdapter(adapter9);
        oceaniaS.setOnItemSelectedListener(new EngBusyReg.SemesterSelectedListener9());
    }
    /**
     * Returns true when an active network exists and is connected or still connecting; no active
     * network, such as with all radios off, gives false.
     */
    private boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
    /**
     * Converts a spinner selection to the -1 convention used by the listeners: position 0, the
     * prompt row, gives -1, and position 3 gives 3.
     */
    private int pickedPos(Spinner s) {
        int p = s.getSelectedItemPosition();
        // A spinner with no selection reports a negative position, which also gives -1 here.
        return p > 0 ? p : -1;
    }
    /**
     * Records the category spinner's position in dayInt, with position 0 meaning nothing picked.
     */
    public class SemesterSelectedListener1 implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

            if ( position==0){
                dayInt=-1;
            }else {
                String choice=parentView.getItemAtPosition(position).toString();
                dayInt=position;
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> parentView) {
        }

    }

    /**
     * Records the month spinner's position in monthInt using the same -1 rule.
     */
    public class SemesterSelectedListener2 implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

            if ( position==0){
                monthInt=-1;
            }else {
                String choice=parentView.getItemAtPosition(position).toString();
                monthInt=position;
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> parentView) {
        }

    }
    /**
     * Shows only the country spinner for the chosen continent and hides the others; oceaniaS is
     * not shown or hidden here.
     */
    public class SemesterSelectedListener3 implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

            if ( position==0){
                // Choosing the prompt row clears the continent and hides every country spinner
                // listed here.
                continentInt=-1;
                africaCountrySpinner.setVisibility(View.GONE);asiaS.setVisibility(View.GONE);europeS.setVisibility(View.GONE);normeS.setVisibility(View.GONE);latmeS.setVisibility(View.GONE);
            }else {
                if (position==1){
                    continentInt=position;
                    // Reloading countryInt from the newly shown spinner stops a country index from
                    // a previously shown continent from passing the check in the Send handler.
                    africaCountrySpinner.setVisibility(View.VISIBLE);asiaS.setVisibility(View.GONE);europeS.setVisibility(View.GONE);normeS.setVisibility(View.GONE);latmeS.setVisibility(View.GONE);countryInt=pickedPos(africaCountrySpinner);
                }
                else if (position==2){
                    continentInt=position;
                    africaCountrySpinner.setVisibility(View.GONE);asiaS.setVisibility(View.VISIBLE);europeS.setVisibility(View.GONE);normeS.setVisibility(View.GONE);latmeS.setVisibility(View.GONE);countryInt=pickedPos(asiaS);
                }
                else if (position==3){
                    continentInt=position;
                    // Position 3 shows europeS, and the Send handler reads europeS for any label
                    // it does not name, so the two agree only if continente_array lists Africa,
                    // Asia, Europe, North America and Latin America at positions 1 to 5.
                    africaCountrySpinner.setVisibility(View.GONE);asiaS.setVisibility(View.GONE);europeS.setVisibility(View.VISIBLE);normeS.setVisibility(View.GONE);latmeS.setVisibility(View.GONE);countryInt=pickedPos(europeS);
                }
                else if (position==4){
                    continentInt=position;
                    africaCountrySpinner.setVisibility(View.GONE);asiaS.setVisibility(View.GONE);europeS.setVisibility(View.GONE);normeS.setVisibility(View.VISIBLE);latmeS.setVisibility(View.GONE);countryInt=pickedPos(normeS);
                }
                else if (position==5){
                    continentInt=position;
                    // Only positions 1 to 5 are handled; any higher position leaves continentInt,
                    // countryInt and visibility as they were.
                    africaCountrySpinner.setVisibility(View.GONE);asiaS.setVisibility(View.GONE);europeS.setVisibility(View.GONE);normeS.setVisibility(View.GONE);latmeS.setVisibility(View.VISIBLE);countryInt=pickedPos(latmeS);
                }
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> parentView) {
        }

    }
    /**
     * Every country listener, from this one through SemesterSelectedListener9, writes the same
     * countryInt. It holds the position from whichever country spinner fired last, or the shown
     * spinner's position after a continent change, and the click handler reads that position from
     * the spinner picked by the continent label.
     */
    public class SemesterSelectedListener4 implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

            if ( position==0){
                countryInt=-1;
            }else {
                String choice=parentView.getItemAtPosition(position).toString();
                countryInt=position;
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> parentView) {
        }

    }
    /**
     * Writes the Asia spinner's choice into the shared countryInt.
     */
    public class SemesterSelectedListener5 implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
            if ( position==0){
                countryInt=-1;
            }else {
                String choice=parentView.getItemAtPosition(position).toString();
                countryInt=position;
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> parentView) {
        }

    }
    /**
     * Writes the Europe spinner's choice into the shared countryInt.
     */
    public class SemesterSelectedListener6 implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
            if ( position==0){
                countryInt=-1;
            }else {
                String choice=parentView.getItemAtPosition(position).toString();countryInt=position;
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> parentView) {
        }

    }
    /**
     * Writes the North America spinner's choice into the shared countryInt.
     */
    public class SemesterSelectedListener7 implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
            if ( position==0){
                countryInt=-1;
            }else {
                String choice=parentView.getItemAtPosition(position).toString();countryInt=position;
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> parentView) {
        }

    }
    /**
     * Writes the Latin America spinner's choice into the shared countryInt.
     */
    public class SemesterSelectedListener8 implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
            if ( position==0){
                countryInt=-1;
            }else {
                String choice=parentView.getItemAtPosition(position).toString();countryInt=position;
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> parentView) {
        }

    }
    /**
     * Writes the oceaniaS spinner's choice into the shared countryInt.
     */
    public class SemesterSelectedListener9 implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
            if ( position==0){
                countryInt=-1;
            }else {
                String choice=parentView.getItemAtPosition(position).toString();
                countryInt=position;
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> parentView) {
        }

    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // System.gc only asks the runtime for a collection and does not force one.
        System.gc();
        finish();
    }
    /**
     * Used by both the back button and the Up arrow, so leaving the form always needs a
     * confirmation.
     */
    private void confirmLeave() {
        final AlertDialog.Builder builder=new AlertDialog.Builder(EngBusyReg.this);
        builder.setMessage(new SpannableString("Are you sure you want to abort the process and go back?"));
        builder.setIcon(R.drawable.ic_warning);
        builder.setTitle("Abort ?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Calls the superclass back handling directly, because this class's onBackPressed
                // would only open this dialog again.
                EngBusyReg.super.onBackPressed();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling keeps the user on the form with every input unchanged.
                dialog.cancel();
            }
        });
        builder.create().show();
    }
    //method to show file chooser
    private void showFileChooser() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a matching request code, an OK result and a non-null Uri are handled; a cancelled
        // pick keeps any bitmap chosen earlier.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri filePath = data.getData();
            try {
                //Getting the Bitmap from Gallery
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                //Setting the Bitmap to ImageView
                imageView.setImageBitmap(bitmap);
            } catch (IOException e) {
                // A failed load only logs the stack trace; bitmap and the preview keep their
                // earlier values.
                e.printStackTrace();
            }
        }
    }


    public void uploadImage(){

    }

    public String getStringImage(Bitmap bmp){
        // No picture chosen: upload without an image
        if (bmp == null) {
            return "";
        }
        // Compresses to JPEG at quality 100, then Base64-encodes the bytes; the DEFAULT flag
        // inserts line breaks into long output.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        return encodedImage;
    }


    //Method to launch the file chooser
    public void SelectImage(View view){
        // Takes a View so it can serve as a click handler; the view itself is not used.
        showFileChooser();
    }

    // When Back button is pressed
    @Override
    public void onBackPressed( ) {
        // The back button opens the abort confirmation instead of leaving at once.
        confirmLeave(); }
    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow shows the same confirmation, and the method's return value comes from the
        // superclass.
        confirmLeave();
        return super.onSupportNavigateUp(); } // When Home button is pressed
}
