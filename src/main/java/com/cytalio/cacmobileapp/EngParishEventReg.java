/*
 * Collects the details of a parish event, checks them, shows a summary, and posts the details with
 * a photo to a fixed server endpoint. Each spinner listener stores its selected position in an int
 * field, with -1 meaning the placeholder at position 0 is showing. The Send handler reads those
 * ints to validate the form and to look up the chosen labels. On Proceed, a local AsyncTask sends
 * the text fields and the photo, as Base64 JPEG text, as one POST. Status notifications mark the
 * start, success and failure of the upload, and both Back and Up ask for confirmation before
 * leaving.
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
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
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

public class EngParishEventReg extends AppCompatActivity {

    RelativeLayout rootLayout;
    EditText eventTitleField;
    /**
     * Suggests entries from R.array.regioner as the user types. Whatever text it holds, listed or
     * not, becomes the region value.
     */
    private AutoCompleteTextView regionField;
    EditText parishNameField, townField, descriptionField, emailField, phoneField, secondPhoneField;
    /**
     * There is one country spinner per continent. The continent listener makes visible only the
     * spinner that matches the chosen continent.
     */
    Spinner daySpinner, monthSpinner, continentSpinner, countrySpinner, asiaS, europeS, normeS, latmeS, oceaniaS;
    private ArrayAdapter<String> adapter, adapter2, adapter3, adapter4, adapter5, adapter6;
    /**
     * Each int holds the selected position of the matching spinner, and only the listeners write
     * them. The starting -1 is the same value a listener stores for the placeholder at position 0,
     * so "nothing chosen yet" and "placeholder chosen" look alike to the Send handler.
     */
    int dayInt = -1, monthInt = -1, countryInt = -1, continentInt = -1, asiaInt = -1, europeInt = -1, normeInt = -1, latmeInt = -1, oceaniaInt = -1;


    /**
     * NOTIFICATION_ID and NOTIFICATION_ID1 are both 1. The success or failure notification
     * therefore replaces the in-progress one posted by notifyme instead of appearing beside it.
     */
    public static final int NOTIFICATION_ID = 1;
    /**
     * The Send handler fills these from the form before the summary dialog opens. The upload task
     * and the notification methods read them later, so they hold the values from the most recent
     * Send tap. email holds "Region : " followed by the region text.
     */
    String email, primaryPhone, region, secondaryPhone, shepherd, town, address, name;
    /**
     * Request code that onActivityResult matches to recognise the image picker's result.
     */
    private int PICK_IMAGE_REQUEST = 1;
    String countri;

    /**
     * Receives the form POST. onPostExecute treats an empty response as failure and shows any
     * other response text to the user as the registration status.
     */
    public static final String UPLOAD_URL = "https://www.upload-host.example/PhotoUploadWithText/fpevent.php";

    /**
     * These are the form keys of the POST body, and doInBackground puts exactly one value under
     * each. KEY_TEXTD carries the "Region : ..." text and KEY_TEXTG carries the prefixed continent
     * label.
     */
    public static final String KEY_IMAGE = "image";
    public static final String KEY_TEXT = "name";
    public static final String KEY_TEXTA = "shepherd";
    public static final String KEY_TEXTB = "dater";
    public static final String KEY_TEXTC = "message";
    public static final String KEY_TEXTD = "email";
    public static final String KEY_TEXTE = "phone";
    public static final String KEY_TEXTF = "country";
    public static final String KEY_TEXTG = "continent";

    /**
     * Holds the last successfully decoded photo. It stays null until onActivityResult stores one,
     * and getStringImage encodes it when the upload is confirmed.
     */
    private Bitmap bitmap;

    private ProgressDialog progressDialog;

    private Button buttonChoose, buttonUpload;

    private EditText editText, editTexta, editTextb, editTextc;

    /**
     * The Send handler treats a null drawable here as "no photo chosen", so it checks this view
     * rather than the bitmap field.
     */
    private ImageView imageView;

    public static final int NOTIFICATION_ID1 = 1;

    /**
     * Sets the StrictMode policy, binds every view, fills the spinners and the region suggestions,
     * and registers the Send button handler that drives the whole submission.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // With only penaltyLog, main-thread disk and network access is logged but never stops the
        // app.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads()
                .detectDiskWrites().detectNetwork().penaltyLog()
                .build();

        StrictMode.setThreadPolicy(policy);

        // setContentView must run before the findViewById calls below, because lookups made
        // earlier find no views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parish_event_reg);

        imageView = (ImageView) findViewById(R.id.imageView);
        eventTitleField = (EditText) findViewById(R.id.name);
        emailField = (EditText) findViewById(R.id.email);
        phoneField = (EditText) findViewById(R.id.mobile);
        descriptionField = (EditText) findViewById(R.id.sugg);
        parishNameField = (EditText) findViewById(R.id.shepherd);
        daySpinner = (Spinner) findViewById(R.id.day);
        secondPhoneField = (EditText) findViewById(R.id.mobile1);
        monthSpinner = (Spinner) findViewById(R.id.month);
        continentSpinner = (Spinner) findViewById(R.id.continent);
        countrySpinner = (Spinner) findViewById(R.id.country);
        townField = (EditText) findViewById(R.id.town);
        asiaS = (Spinner) findViewById(R.id.asia);
        europeS = (Spinner) findViewById(R.id.europe);
        normeS = (Spinner) findViewById(R.id.norme);
        latmeS = (Spinner) findViewById(R.id.latme);
        oceaniaS = (Spinner) findViewById(R.id.oceania);

        // This must come after the spinner fields are assigned, since it calls setAdapter and
        // setOnItemSelectedListener on each of them.
        doSpinnerRelatedStuff();

        String[] regionlist = getResources().getStringArray(R.array.regioner);
        adapter6 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, regionlist);
        regionField = (AutoCompleteTextView) findViewById(R.id.address);
        regionField.setAdapter(adapter6);
        // With threshold 1, suggestions appear after the first typed character.
        regionField.setThreshold(1);
        regionField.setDropDownBackgroundResource(android.R.drawable.dialog_holo_light_frame);


        ((Button) findViewById(R.id.sen)).setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unused")
            @Override
            public void onClick(final View v) {
                final Animation animAlpha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
                v.startAnimation(animAlpha);
                // name always carries its prefix and so is never empty. That is why the blank
                // check below tests the raw title text instead of name, and the same applies to
                // email against region.
                name = "Event Title : " + eventTitleField.getText().toString().trim();
                region = regionField.getText().toString().trim();
                email = "Region : " + region.trim();
                primaryPhone = phoneField.getText().toString().trim();
                address = descriptionField.getText().toString().trim();
                shepherd = "Parish Name : " + parishNameField.getText().toString().trim();
                secondaryPhone = secondPhoneField.getText().toString().trim();
                town = townField.getText().toString().trim();
                // Every text field is trimmed before testing. A blank field, a day, month or
                // continent still at -1, or an empty image view stops the submission. Because this
                // test runs first, continentInt is between 1 and 5 when the next branch subtracts
                // 1 from it. For example, Europe at position 3 gives index 2, which reads
                // europeInt.
                if (eventTitleField.getText().toString().trim().contentEquals("") || email.contentEquals("") || primaryPhone.contentEquals("") || region.contentEquals("") || address.contentEquals("") || dayInt == -1 || monthInt == -1 || continentInt == -1 || parishNameField.getText().toString().trim().contentEquals("") || town.contentEquals("") || imageView.getDrawable() == null) {
                    Toast.makeText(EngParishEventReg.this, "Please Fill in the details, blank entry detected!", Toast.LENGTH_LONG).show();
                } else if (new int[]{countryInt, asiaInt, europeInt, normeInt, latmeInt}[continentInt - 1] == -1) {
                    // No country picked in the spinner of the chosen continent (same positions as
                    // SemesterSelectedListener3).
                    Toast.makeText(EngParishEventReg.this, "Please Fill in the details, blank entry detected!", Toast.LENGTH_LONG).show();
                } else if (!isOnline(EngParishEventReg.this)) {
                    // The network check runs only after the form passes validation, so a user who
                    // is offline still sees the blank-field toast first.
                    Toast.makeText(EngParishEventReg.this, "No network connection. Please switch on your Mobile Data or WIFI service and Re-try. ", Toast.LENGTH_LONG).show();
                } else {

                    // Validation has already made dayInt and monthInt positive, so these read real
                    // labels and not the placeholder.
                    String day = daySpinner.getItemAtPosition(dayInt).toString().trim();
                    String month = monthSpinner.getItemAtPosition(monthInt).toString().trim();
                    // Apostrophes are swapped for backticks in the continent label, the country
                    // label and the description message, but in no other field.
                    String continent = "Continent of Event : " + continentSpinner.getItemAtPosition(continentInt).toString().replace("'", "`").trim();
                    // This keeps the raw continent label without a prefix, and the branches below
                    // choose the country spinner by this label.
                    String continente = continentSpinner.getItemAtPosition(continentInt).toString().trim();

                    // Position 0 was already rejected through continentInt == -1, so this branch
                    // only fires if a label at another position reads "--Continent--".
                    if (continente.contentEquals("--Continent--"))
                        Toast.makeText(EngParishEventReg.this, "Please select a valid Continent", Toast.LENGTH_LONG).show();
                    else {

                        // Any label not matched here, Europe included, falls through to europeS.
                        // For example, "Asia" at position 2 reads asiaS at asiaInt, as the index
                        // check above does.
                        if (continente.contentEquals("Africa")) {
                            countri = "Country of Event : " + countrySpinner.getItemAtPosition(countryInt).toString().replace("'", "`").trim();
                        } else if (continente.contentEquals("Asia")) {
                            countri = "Country of Event : " + asiaS.getItemAtPosition(asiaInt).toString().replace("'", "`").trim();
                        } else if (continente.contentEquals("North America")) {
                            countri = "Country of Event : " + normeS.getItemAtPosition(normeInt).toString().replace("'", "`").trim();
                        } else if (continente.contentEquals("Latin America")) {
                            countri = "Country of Event : " + latmeS.getItemAtPosition(latmeInt).toString().replace("'", "`").trim();
                        } else {
                            countri = "Country of Event : " + europeS.getItemAtPosition(europeInt).toString().replace("'", "`").trim();
                        }

                        // The local classes below need a final copy. countri is a field and would
                        // otherwise be read at whatever value it holds when the task runs.
                        final String country = countri;
                        // For example, day "5" and month "March" give "Date of Event : 5 of
                        // March".
                        String dater = "Date of Event : " + day + " of " + month;
                        String message = ("Brief Description of the Parish Event : " + address + ". ").replace("'", "`");
                        // The second phone is not validated, so this text may end with an empty
                        // tabbed line.
                        String phone = "Phone Contact :\n\t" + primaryPhone + "\n\t" + secondaryPhone;
                        // The summary is only shown on screen, never sent. Removing the continent
                        // prefix turns the last line into, for example, "Country of Event : Ghana,
                        // Africa". It shows the raw description, not the message text with
                        // backticks.
                        String summary = name + "\n" + "\n" + shepherd + "\n\n" + dater + "\n\n" + phone + "\n\nRegion : " + region + "\n\n" + country + ", " + continent.replace("Continent of Event : ", "") + "\n\n" + address + ".\n\n Thanks!";
                        // Proceed starts the upload. Edit only closes the dialog and leaves the
                        // form as filled in.
                        AlertDialog.Builder alert = new AlertDialog.Builder(EngParishEventReg.this);
                        alert.setMessage(new SpannableString(summary)).setTitle("SUMMARY");
                        alert.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The photo is compressed and encoded on the UI thread before the
                                // task starts, and the task sends this string as it is.
                                final String image = getStringImage(bitmap);
                                // The task captures the final locals (image, dater, message,
                                // phone, country, continent) but reads name, shepherd and email as
                                // activity fields when doInBackground runs.
                                class UploadImage extends AsyncTask<Void, Void, String> {
                                    ProgressDialog loading;

                                    @Override
                                    protected void onPreExecute() {
                                        super.onPreExecute();

                                        // The in-progress notification is posted first. The
                                        // loading dialog is non-indeterminate and cannot be
                                        // cancelled, so the user cannot touch the form until
                                        // onPostExecute dismisses it.
                                        notifyme();
                                        loading = ProgressDialog.show(EngParishEventReg.this, "Please wait...", "uploading", false, false);


                                    }

                                    @Override
                                    protected void onPostExecute(String s) {
                                        super.onPostExecute(s);
                                        // The loading dialog is dismissed before either result
                                        // dialog is shown, so the two never overlap.
                                        loading.dismiss();
                                        // An empty response counts as failure. Any other text
                                        // counts as success and appears word for word in the
                                        // status dialog.
                                        if (s.contentEquals("")) {
                                            // This failure notification replaces the in-progress
                                            // notification because both use id 1.
                                            unfinished();
                                            final AlertDialog.Builder alert1 = new AlertDialog.Builder(EngParishEventReg.this);
                                            alert1.setMessage(new SpannableString("Upload Failed! Please ensure that your internet service is in good state then Re-try")).setTitle("Registration Status");

                                            alert1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // The form keeps all its input, so the user can send
                                                    // again without typing anything.
                                                    dialog.cancel();
                                                }
                                            });

                                            AlertDialog alert0 = alert1.create();
                                            alert0.show();
                                        } else {


                                            // This success notification also replaces the
                                            // in-progress notification because both use id 1.
                                            finished();
                                            AlertDialog.Builder alert1 = new AlertDialog.Builder(EngParishEventReg.this);
                                            alert1.setMessage(new SpannableString(s)).setTitle("Registration Status");
                                            alert1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Pressing OK after a successful upload closes the
                                                    // activity.
                                                    finish();
                                                }
                                            });

                                            AlertDialog alert0 = alert1.create();
                                            alert0.show();
                                            // Only the title, first phone, description, second
                                            // phone and image are cleared. Parish name, region,
                                            // town and every spinner keep their values.
                                            eventTitleField.setText("");

                                            phoneField.setText("");

                                            descriptionField.setText("");

                                            secondPhoneField.setText("");

                                            imageView.setImageResource(R.drawable.ic_photo);

                                        }


                                    }

                                    @Override
                                    protected String doInBackground(Void... params) {
                                        // This runs off the main thread, and the String it returns
                                        // goes straight to onPostExecute.
                                        RequestHandler rh = new RequestHandler();

                                        //creating request parameters
                                        HashMap<String, String> data = new HashMap<>();
                                        // Each key appears exactly once, so later put calls never
                                        // overwrite earlier ones.
                                        data.put(KEY_TEXT, name);
                                        data.put(KEY_TEXTA, shepherd);
                                        data.put(KEY_TEXTB, dater);
                                        data.put(KEY_TEXTC, message);
                                        data.put(KEY_TEXTD, email);
                                        data.put(KEY_TEXTE, phone);
                                        data.put(KEY_TEXTF, country);
                                        data.put(KEY_TEXTG, continent);


                                        // The Base64 image of a full-quality JPEG is by far the
                                        // largest value in the request.
                                        data.put(KEY_IMAGE, image);

                                        //using an object for the request
                                        String result = rh.sendPostRequest(UPLOAD_URL, data);

                                        return result;
                                    }
                                }

                                // A new task object is created on every Proceed tap, because an
                                // AsyncTask instance can be executed only once.
                                UploadImage ui = new UploadImage();
                                ui.execute();
                            }
                        });
                        // Cancelling only closes the summary dialog, so nothing is sent and the
                        // form is kept.
                        alert.setNegativeButton("Edit", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alert17 = alert.create();
                        alert17.show();


                    }
                }
            }
        });
    }

    /**
     * Posts the failure notification. It builds the same kind of notification as finished and
     * notifyme, with a different icon and text.
     */
    private void unfinished(){

        // This changes the activity's own launch intent, adding the launcher category and MAIN
        // action, so tapping the notification reopens this app.
        Intent notificationIntent = this.getIntent();

        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        // All three notification methods use request code 0 with FLAG_UPDATE_CURRENT, so they
        // share one PendingIntent and each call refreshes it.
        PendingIntent notificationpendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri notificationsound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The notification channel id comes from HymnMpFR.statusChannel.
        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(this, HymnMpFR.statusChannel(this));
        nBuilder.setSmallIcon(R.drawable.ic_error);
        nBuilder.setContentIntent(notificationpendingIntent);
        nBuilder.setSound(notificationsound);
        // With auto-cancel set, tapping the notification also removes it.
        nBuilder.setAutoCancel(true);
        nBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));

        nBuilder.setContentTitle("Upload Status");


        // name already starts with "Event Title : ", so the text reads "Error Occurred! Event
        // Title : X registration unsuccessful!".
        nBuilder.setContentText("Error Occurred! " + this.name + " registration unsuccessful!");
        nBuilder.setSubText("Make sure your internet service is running well and then Re-try!");

        NotificationManager mNM = (NotificationManager) this.getSystemService(
                Context.NOTIFICATION_SERVICE);
        mNM.notify(NOTIFICATION_ID, nBuilder.build());
    }

    /**
     * Posts the success notification under id 1, replacing the in-progress notification.
     */
    private void finished() {

        Intent notificationIntent = this.getIntent();

        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        PendingIntent notificationpendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri notificationsound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(this, HymnMpFR.statusChannel(this));
        nBuilder.setSmallIcon(R.drawable.ic_complete);
        nBuilder.setContentIntent(notificationpendingIntent);
        nBuilder.setSound(notificationsound);
        nBuilder.setAutoCancel(true);
        nBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));

        nBuilder.setContentTitle("Upload Status");


        // The text uses the same prefixed name, giving "Event Title : X was registered
        // Successfully!".
        nBuilder.setContentText(this.name + " was registered Successfully!");
        nBuilder.setSubText("Avoid disregarding your registration by not making multiple registration");

        NotificationManager mNM = (NotificationManager) this.getSystemService(
                Context.NOTIFICATION_SERVICE);
        mNM.notify(NOTIFICATION_ID, nBuilder.build());

    }

    /**
     * Called from onPreExecute, so this notification appears before the request starts. It stays
     * until finished or unfinished replaces it under the same id.
     */
    private void notifyme() {
        Intent notificationIntent = this.getIntent();

        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        PendingIntent notificationpendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri notificationsound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(this, HymnMpFR.statusChannel(this));
        nBuilder.setSmallIcon(R.drawable.ic_upload);
        nBuilder.setContentIntent(notificationpendingIntent);
        nBuilder.setSound(notificationsound);
        nBuilder.setAutoCancel(true);
        nBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));

        nBuilder.setContentTitle("Uploading artist event details...");


        nBuilder.setContentText("Patiently wait as " + this.name + " gets registered. Thanks");
        nBuilder.setSubText("You'll be notified once its done");

        NotificationManager mNM = (NotificationManager) this.getSystemService(
                Context.NOTIFICATION_SERVICE);
        mNM.notify(NOTIFICATION_ID1, nBuilder.build());
    }

    /**
     * Only the Yes button really leaves the screen.
     */
    private void confirmLeave() {

        final AlertDialog.Builder alert88 = new AlertDialog.Builder(this);

        alert88.setMessage(new SpannableString("Are you sure you want to drop the registration form and go back?")).setIcon(R.drawable.ic_warning).setTitle("Drop Form ?");

        alert88.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This calls the superclass onBackPressed directly. Going through the overridden
                // onBackPressed would only open this dialog again.
                EngParishEventReg.super.onBackPressed();
            }
        });

        alert88.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog al78 = alert88.create();
        al78.show();
    }


    /**
     * Each spinner gets an adapter built from a string array resource and its own listener. The
     * listener writes that spinner's position into its matching int field.
     */
    private void doSpinnerRelatedStuff() {

        // Position 0 of every array here is taken as the placeholder, which the listeners map to
        // -1.
        ArrayAdapter<CharSequence> days = ArrayAdapter.createFromResource(this, R.array.daye_array, android.R.layout.simple_spinner_item);
        days.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        daySpinner.setAdapter(days);
        daySpinner.setOnItemSelectedListener(new EngParishEventReg.SemesterSelectedListener1());

        ArrayAdapter<CharSequence> months = ArrayAdapter.createFromResource(this, R.array.monthe_array, android.R.layout.simple_spinner_item);
        months.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        monthSpinner.setAdapter(months);
        monthSpinner.setOnItemSelectedListener(new EngParishEventReg.SemesterSelectedListener2());

        // The order of continente_array must match the positions handled in
        // SemesterSelectedListener3 and the index check in the Send handler.
        ArrayAdapter<CharSequence> continents = ArrayAdapter.createFromResource(this, R.array.continente_array, android.R.layout.simple_spinner_item);
        continents.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        continentSpinner.setAdapter(continents);
        continentSpinner.setOnItemSelectedListener(new EngParishEventReg.SemesterSelectedListener3());

        ArrayAdapter<CharSequence> africa = ArrayAdapter.createFromResource(this, R.array.country_africa, android.R.layout.simple_spinner_item);
        africa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(africa);
        countrySpinner.setOnItemSelectedListener(new EngParishEventReg.SemesterSelectedListener4());

        ArrayAdapter<CharSequence> asia = ArrayAdapter.createFromResource(this, R.array.country_asia, android.R.layout.simple_spinner_item);
        asia.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        asiaS.setAdapter(asia);
        asiaS.setOnItemSelectedListener(new EngParishEventReg.SemesterSelectedListener5());

        ArrayAdapter<CharSequence> europe = ArrayAdapter.createFromResource(this, R.array.country_europe, android.R.layout.simple_spinner_item);
        europe.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        europeS.setAdapter(europe);
        europeS.setOnItemSelectedListener(new EngParishEventReg.SemesterSelectedListener6());

        ArrayAdapter<CharSequence> northAmerican = ArrayAdapter.createFromResource(this, R.array.country_northame, android.R.layout.simple_spinner_item);
        northAmerican.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        normeS.setAdapter(northAmerican);
        normeS.setOnItemSelectedListener(new EngParishEventReg.SemesterSelectedListener7());

        ArrayAdapter<CharSequence> latinAmerican = ArrayAdapter.createFromResource(this, R.array.country_latiname, android.R.layout.simple_spinner_item);
        latinAmerican.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        latmeS.setAdapter(latinAmerican);
        latmeS.setOnItemSelectedListener(new EngParishEventReg.SemesterSelectedListener8());


        ArrayAdapter<CharSequence> austlia = ArrayAdapter.createFromResource(this, R.array.country_latiname, android.R.layout.simple_spinner_item);
        austlia.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        oceaniaS.setAdapter(austlia);
        oceaniaS.setOnItemSelectedListener(new EngParishEventReg.SemesterSelectedListener9());


    }

    /**
     * Stores the day spinner position in dayInt, or -1 for position 0. The handler's day lookup
     * depends on this position.
     */
    public class SemesterSelectedListener1 implements AdapterView.OnItemSelectedListener {
        public SemesterSelectedListener1() {
        }


        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            if (pos == 0)
                dayInt = -1;
            else {
                String type = parent.getItemAtPosition(pos).toString();
                dayInt = pos;
            }
        }

        public void onNothingSelected(AdapterView parent) {
            // Do nothing.
        }
    }

    /**
     * Stores the month spinner position in monthInt, or -1 for position 0. The handler's month
     * lookup depends on this position.
     */
    public class SemesterSelectedListener2 implements AdapterView.OnItemSelectedListener {
        public SemesterSelectedListener2() {
        }


        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            if (pos == 0)
                monthInt = -1;
            else {
                String type = parent.getItemAtPosition(pos).toString();
                monthInt = pos;
            }

        }

        public void onNothingSelected(AdapterView parent) {
            // Do nothing.
        }
    }

    /**
     * Records the chosen continent and switches which country spinner is visible.
     */
    public class SemesterSelectedListener3 implements AdapterView.OnItemSelectedListener {
        public SemesterSelectedListener3() {
        }


        /**
         * The position-to-spinner mapping here is 1 countrySpinner, 2 asiaS, 3 europeS, 4 normeS, 5
         * latmeS. It must stay in step with the order of continente_array and with the label
         * checks in the Send handler, which choose the country spinner by label text. Positions
         * above 5 leave continentInt and the visibilities as they were.
         */
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            // Position 0 hides all five country spinners, so no country can be picked until a
            // continent is chosen.
            if (pos == 0) {
                continentInt = -1;
                countrySpinner.setVisibility(View.GONE);
                asiaS.setVisibility(View.GONE);
                europeS.setVisibility(View.GONE);
                normeS.setVisibility(View.GONE);
                latmeS.setVisibility(View.GONE);
            } else if (pos == 1) {

                continentInt = pos;
                countrySpinner.setVisibility(View.VISIBLE);
                asiaS.setVisibility(View.GONE);
                europeS.setVisibility(View.GONE);
                normeS.setVisibility(View.GONE);
                latmeS.setVisibility(View.GONE);
            } else if (pos == 5) {

                continentInt = pos;
                countrySpinner.setVisibility(View.GONE);
                asiaS.setVisibility(View.GONE);
                europeS.setVisibility(View.GONE);
                normeS.setVisibility(View.GONE);
                latmeS.setVisibility(View.VISIBLE);

            } else if (pos == 4) {
                continentInt = pos;
                countrySpinner.setVisibility(View.GONE);
                asiaS.setVisibility(View.GONE);
                europeS.setVisibility(View.GONE);
                normeS.setVisibility(View.VISIBLE);
                latmeS.setVisibility(View.GONE);
            } else if (pos == 2) {
                continentInt = pos;
                countrySpinner.setVisibility(View.GONE);
                asiaS.setVisibility(View.VISIBLE);
                europeS.setVisibility(View.GONE);
                normeS.setVisibility(View.GONE);
                latmeS.setVisibility(View.GONE);
            } else if (pos == 3) {
                continentInt = pos;
                countrySpinner.setVisibility(View.GONE);
                asiaS.setVisibility(View.GONE);
                europeS.setVisibility(View.VISIBLE);
                normeS.setVisibility(View.GONE);
                latmeS.setVisibility(View.GONE);
            }
        }


        public void onNothingSelected(AdapterView parent) {
            // Do nothing.
        }
    }

    /**
     * Stores the Africa country spinner position in countryInt. The Send handler reads it when the
     * continent label is "Africa" and uses it at index 0 of the continent check.
     */
    public class SemesterSelectedListener4 implements AdapterView.OnItemSelectedListener {
        public SemesterSelectedListener4() {
        }


        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            if (pos == 0)
                countryInt = -1;
            else {
                String type = parent.getItemAtPosition(pos).toString();
                countryInt = pos;
            }


        }

        public void onNothingSelected(AdapterView parent) {
            // Do nothing.
        }
    }

    /**
     * Stores the Asia country spinner position in asiaInt, or -1 for the placeholder.
     */
    public class SemesterSelectedListener5 implements AdapterView.OnItemSelectedListener {
        public SemesterSelectedListener5() {
        }


        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            if (pos == 0)
                asiaInt = -1;
            else {
                String type = parent.getItemAtPosition(pos).toString();
                asiaInt = pos;
            }

        }

        public void onNothingSelected(AdapterView parent) {
            // Do nothing.
        }
    }

    /**
     * Stores the Europe country spinner position in europeInt. The Send handler also uses europeS
     * for any continent label it does not match by name.
     */
    public class SemesterSelectedListener6 implements AdapterView.OnItemSelectedListener {
        public SemesterSelectedListener6() {
        }


        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            if (pos == 0)
                europeInt = -1;
            else {
                String type = parent.getItemAtPosition(pos).toString();
                europeInt = pos;
            }

        }

        public void onNothingSelected(AdapterView parent) {
            // Do nothing.
        }
    }

    /**
     * Stores the North America country spinner position in normeInt, or -1 for the placeholder.
     */
    public class SemesterSelectedListener7 implements AdapterView.OnItemSelectedListener {
        public SemesterSelectedListener7() {
        }


        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            if (pos == 0) {

                normeInt = -1;
            } else {
                String type = parent.getItemAtPosition(pos).toString();
                normeInt = pos;
            }

        }

        public void onNothingSelected(AdapterView parent) {
            // Do nothing.
        }
    }

    /**
     * Stores the Latin America country spinner position in latmeInt, or -1 for the placeholder.
     */
    public class SemesterSelectedListener8 implements AdapterView.OnItemSelectedListener {
        public SemesterSelectedListener8() {
        }


        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            if (pos == 0)
                latmeInt = -1;
            else {
                String type = parent.getItemAtPosition(pos).toString();
                latmeInt = pos;
            }

        }

        public void onNothingSelected(AdapterView parent) {
            // Do nothing.
        }
    }

    /**
     * Stores the oceaniaS position in oceaniaInt, or -1 for the placeholder.
     */
    public class SemesterSelectedListener9 implements AdapterView.OnItemSelectedListener {
        public SemesterSelectedListener9() {
        }


        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            if (pos == 0)
                oceaniaInt = -1;
            else {
                String type = parent.getItemAtPosition(pos).toString();
                oceaniaInt = pos;
            }

        }

        public void onNothingSelected(AdapterView parent) {
            // Do nothing.
        }
    }


    /**
     * Returns false when there is no active network. A network that is still connecting counts as
     * online, so the upload may still fail and end in the empty-response branch.
     */
    private boolean isOnline(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    @Override

    public void onDestroy() {

        super.onDestroy();
        System.gc();
        this.finish();

    }

    /**
     * Any app that can return an image can answer the chooser. The answer arrives in
     * onActivityResult under PICK_IMAGE_REQUEST.
     */
    private void showFileChooser() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, or a result without a URI, changes nothing, and any earlier photo
        // stays selected.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri filePath = data.getData();
            try {
                // getBitmap decodes the full image. If it throws IOException, only the stack trace
                // is printed, and both the view and the bitmap field keep their earlier values.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                imageView.setImageBitmap(bitmap);
                // The view and the field are updated together, so validation, which checks the
                // drawable, and upload, which reads the bitmap, see the same photo.
                this.bitmap = bitmap;

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compresses to JPEG at quality 100, then encodes with Base64.DEFAULT. That mode breaks the
     * output into lines, so the string holds newlines.
     */
    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        return encodedImage;
    }

    /**
     * Its public signature with a single View parameter fits an android:onClick attribute, and it
     * only opens the image chooser.
     */
    public void SelectImage(View view) {
        showFileChooser();
    }


    /**
     * Back never leaves directly. It always asks first through confirmLeave.
     */
    @Override
    public void onBackPressed() {


        confirmLeave();


    }

    /**
     * Returning true marks Up as handled. Leaving the screen happens only through the confirmation
     * dialog's Yes button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        confirmLeave();
        return true;
    }


    public void uploadImage() {

    }

    protected void onResume() {
        super.onResume();

    }
}
