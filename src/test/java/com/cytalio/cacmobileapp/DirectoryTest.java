/*
 * Drives the app's directory, notes and sermon screens under Robolectric while a stub server
 * answers their requests. Each test builds an activity, fills its fields and spinners through
 * small helpers, and presses buttons and dialog buttons. It then follows the intent the app
 * started next into the following screen. Entries reach the server either through a form or
 * directly through post. Because uploads and list loads finish later, results are awaited with
 * waitFor. The list cards are rendered to strings and narrowed to the current test's random word,
 * so entries stored by earlier tests do not disturb the assertions.
 */
package com.cytalio.cacmobileapp;

import static com.cytalio.cacmobileapp.TestSupport.idleFor;
import static com.cytalio.cacmobileapp.TestSupport.nextStarted;
import static com.cytalio.cacmobileapp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cytalio.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

/**
 * The parish directory and published notes, against the replacement server: publishing a note,
 * registering a parish event, the filters, an entry's details, the forms' checks and the sermon list. The
 * server's store persists across the tests of a run, so each test looks for its own random word.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DirectoryTest {

    /**
     * Base address that post appends a script name to, as in UPLOAD + "note.php"; the reply must
     * begin with "Upload successful".
     */
    private static final String UPLOAD = "https://www.upload-host.example/PhotoUploadWithText/";
    /**
     * Exact toast text the forms show for a missing required field; it is compared with equals, so
     * every character must match.
     */
    private static final String BLANK = "Please Fill in the details, blank entry detected!";

    /**
     * Set anew before each test and searched for in every card a test checks; see mine.
     */
    private String word;

    @Before
    public void setUp() {
        // Runs before every test, ahead of any activity being built.
        StubServer.start();
        // Unseeded, so the word differs between runs as well as between tests.
        Random random = new Random();
        StringBuilder w = new StringBuilder("w");
        for (int i = 0; i < 8; i++) {
            // 'a' plus 0 to 25 gives a lowercase letter, so the word is "w" plus eight letters,
            // nine characters such as "wqkzmabct".
            w.append((char) ('a' + random.nextInt(26)));
        }
        word = w.toString();
    }

    // ---- steps ----

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() carries the activity through create, start and resume, so views and adapters
        // exist when get() returns it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the app started last, checked to be of that type, started as the app starts it. */
    private static <T extends Activity> T follow(Class<T> type) {
        Intent intent = nextStarted();
        // Fails the test when the app started a different screen than expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built with the very intent the app sent, so its extras, such as "Title",
        // arrive as they would in the app.
        return start(type, intent);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void choose(Activity activity, int spinner, String item) {
        Spinner s = activity.findViewById(spinner);
        int position = -1;
        // The loop does not stop at the first match, so with duplicate labels the last one is
        // selected.
        for (int i = 0; i < s.getCount(); i++) {
            if (s.getItemAtPosition(i).toString().equals(item)) {
                position = i;
            }
        }
        // Index 0 is rejected as well as a missing item, so a spinner's first entry can never be
        // chosen here.
        assertTrue(item, position > 0);
        s.setSelection(position);
        // Idles after the selection so the spinner's listener has run before the next step reads
        // or changes the form.
        idleFor(100);
    }

    private static void enter(Activity activity, int field, String text) {
        EditText edit = activity.findViewById(field);
        // The filter fields appear only for the matching filter choice, so this check proves the
        // earlier spinner choice revealed this field.
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.setText(text);
        // Only the key-down of Enter is sent; the field's key listener has to start the search on
        // that alone.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static AlertDialog dialog() {
        // Returns the newest dialog shown since the last reset, or null when none was shown;
        // assertNull(dialog()) relies on that.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String title(AlertDialog dialog) {
        // String.valueOf turns a missing title into "null", so comparisons fail by value instead
        // of throwing.
        return String.valueOf(shadowOf(dialog).getTitle());
    }

    private static String message(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idles so the work the click handler posts, such as starting the next activity, has run
        // before the test goes on.
        TestSupport.idle();
    }

    /** Waits for the dialog with that title that comes after the upload. */
    private static AlertDialog awaitDialog(String title) throws InterruptedException {
        // The latest dialog is read again on every check, so an older dialog such as SUMMARY does
        // not satisfy the wait; the upload's result dialog comes later.
        assertTrue(title, waitFor(() -> dialog() != null && title.equals(title(dialog()))));
        return dialog();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Every card of a list, bound by its own adapter, as "name | shepherd | place". */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static List<String> cards(Activity screen) {
        // The list must use the recyclerview id; each list screen tested here does.
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is created and bound for every position, so cards that are not on
            // screen are read too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // A card reads, for example, "by: Deacon Ade | Psalm wabc | Kumasi-Ashanti- Ghana,
            // Africa".
            out.add(text(holder.itemView, R.id.moviename) + " | " + text(holder.itemView, R.id.shepherd)
                    + " | " + text(holder.itemView, R.id.genre));
        }
        return out;
    }

    private List<String> mine(List<String> cards) {
        // Keeps only this test's cards; a suffixed word such as word + "one" still matches because
        // contains is used.
        return cards.stream().filter(c -> c.contains(word)).collect(Collectors.toList());
    }

    /** A filtered list once its first page is in. */
    private static List<String> loaded(Activity filter) throws InterruptedException {
        // The list is read only once the loading bar is gone, so an empty result after loading is
        // told apart from a list still being fetched.
        assertTrue(waitFor(() -> filter.findViewById(R.id.loadingBar).getVisibility() == View.GONE));
        return cards(filter);
    }

    /** Posts an entry to the server as the forms do. */
    private static void post(String script, String name, String shepherd, String country, String continent, String message) {
        HashMap<String, String> data = new HashMap<>();
        data.put("name", name);
        data.put("shepherd", shepherd);
        // Fixed values fill the fields none of the filters search.
        data.put("dater", "general");
        data.put("message", message);
        data.put("email", "info@parish.example");
        // The phone value is multi-line and carries a "Last Updated" line, in the shape the forms
        // send.
        data.put("phone", "\n\t- 0800\n\nLast Updated : today.\n");
        data.put("country", country);
        data.put("continent", continent);
        String answer = new RequestHandler().sendPostRequest(UPLOAD + script, data);
        // The server's answer is the failure message, so a rejected post shows why.
        assertTrue(answer, answer.startsWith("Upload successful"));
    }

    private static Uri picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "event.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A small opaque 16 by 12 bitmap is enough to give the upload a real PNG file.
            Bitmap bitmap = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xff3366cc);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file Uri is what the form receives as the picked image.
        return Uri.fromFile(file);
    }

    /** Waits until the published list (EngParishEventView) shows a card with that text. */
    private static void awaitCard(EngParishEventView list, String text) throws InterruptedException {
        // The cards are re-rendered on each check, so entries loaded after the screen opened are
        // seen.
        assertTrue(text, waitFor(() -> cards(list).stream().anyMatch(c -> c.contains(text))));
    }

    /** Fills every field of the event form, picture included. */
    private void fillEvent(EngParishEventReg form) throws Exception {
        type(form, R.id.name, "Crusade " + word);
        type(form, R.id.shepherd, "Zion " + word);
        type(form, R.id.sugg, "Three nights of praise");
        type(form, R.id.mobile, "0802");
        type(form, R.id.mobile1, "0807");
        type(form, R.id.town, "Ikeja");
        type(form, R.id.address, "Lagos");
        choose(form, R.id.day, "12");
        choose(form, R.id.month, "August");
        // The continent is chosen before the country, since the country list in use follows the
        // continent.
        choose(form, R.id.continent, "Europe");
        choose(form, R.id.europe, "Ireland");
        // SelectImage must start a chooser; the test answers it with receiveResult as if the
        // gallery returned the picture.
        form.SelectImage(form.findViewById(R.id.imageView));
        Intent gallery = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture()));
    }

    // ---- jobs ----

    @Test
    public void aNoteIsPublishedFromTheNotesScreen() throws Exception {
        // Opens the note screen with id 0 for a new note.
        StudentDetail2 note = start(StudentDetail2.class, new Intent().putExtra("student_Id", 0));
        type(note, R.id.editTextName, "Psalm " + word);
        type(note, R.id.editTextEmail, "The Lord is my shepherd");
        note.findViewById(R.id.btnPublish).performClick();
        assertEquals("Note saved successfully", ShadowToast.getTextOfLatestToast());
        // After the save, the screen shows a "Free Version!" dialog whose positive button leads to
        // the publish form.
        assertEquals("Free Version!", title(dialog()));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);

        EngBusyReg form = follow(EngBusyReg.class);
        // The note's title is carried to the publish form as the "Title" extra.
        assertEquals("Psalm " + word, form.getIntent().getStringExtra("Title"));
        type(form, R.id.name, "Deacon Ade");
        type(form, R.id.email, "ade@mail.example");
        type(form, R.id.mobile, "0803");
        type(form, R.id.town, "Kumasi");
        type(form, R.id.address, "Ashanti");
        choose(form, R.id.day, "Devotion");
        choose(form, R.id.continent, "Africa");
        choose(form, R.id.country, "Ghana");
        form.findViewById(R.id.sen).performClick();
        AlertDialog summary = dialog();
        assertEquals("SUMMARY", title(summary));
        // The summary shows the title in upper case: "Psalm wabc" appears as "PSALM WABC".
        assertTrue(message(summary), message(summary).contains("Note Title : PSALM " + word.toUpperCase()));
        press(summary, DialogInterface.BUTTON_POSITIVE);

        AlertDialog status = awaitDialog("Upload Status");
        assertTrue(message(status), message(status).startsWith("Upload successful"));
        press(status, DialogInterface.BUTTON_POSITIVE);
        // Pressing OK on the result closes the form.
        assertTrue(form.isFinishing());

        // EnglishBusiness is assigned to an EngParishEventView, so it is that list screen or a
        // subclass of it.
        EngParishEventView list = follow(EnglishBusiness.class);
        awaitCard(list, word);
        // The writer's name is shown after "by:", the note title in the middle, and the place as
        // town-address- country, continent.
        assertEquals(Arrays.asList("by: Deacon Ade | Psalm " + word + " | Kumasi-Ashanti- Ghana, Africa"), mine(cards(list)));
    }

    @Test
    public void aParishEventIsRegisteredWithItsPictureAndOpens() throws Exception {
        // A null intent opens the directory as a fresh launch.
        EngParishEventView directory = start(EngParishEventView.class, null);
        // The add item must report itself handled and start the registration form.
        assertTrue(directory.onOptionsItemSelected(new RoboMenuItem(R.id.addRec)));
        EngParishEventReg form = follow(EngParishEventReg.class);
        fillEvent(form);
        form.findViewById(R.id.sen).performClick();
        AlertDialog summary = dialog();
        assertEquals("SUMMARY", title(summary));
        assertTrue(message(summary), message(summary).contains("Country of Event : Ireland, Europe"));
        press(summary, DialogInterface.BUTTON_POSITIVE);
        // The event form titles its result dialog "Registration Status", not "Upload Status".
        AlertDialog status = awaitDialog("Registration Status");
        assertTrue(message(status), message(status).startsWith("Upload successful"));
        press(status, DialogInterface.BUTTON_POSITIVE);
        assertTrue(form.isFinishing());

        // listed, and its picture opens the details
        EngParishEventView list = start(EngParishEventView.class, null);
        awaitCard(list, word);
        assertEquals(Arrays.asList("by: Crusade " + word + " | Zion " + word + " | Ireland, Europe"), mine(cards(list)));
        RecyclerView cards = list.findViewById(R.id.recyclerview);
        int position = cards(list).indexOf(mine(cards(list)).get(0));
        // Scrolling and idling attach the card's view; findViewHolderForAdapterPosition returns
        // null for a card that is not laid out.
        cards.scrollToPosition(position);
        idleFor(100);
        cards.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.image).performClick();

        ParishViewer details = follow(ParishViewer.class);
        // The details title uses the parish field, here "Zion " + word, not the event name.
        assertEquals("Parish Name : Zion " + word, details.getSupportActionBar().getTitle().toString());
        String story = text(details.getWindow().getDecorView(), R.id.textViewShow);
        assertTrue(story, story.contains("Brief Description of the Parish Event : Three nights of praise."));
        // The date is shown in lower case: day "12" and month "August" become "12 of august".
        assertTrue(story, story.contains("Category Thread : date of event : 12 of august"));
        String image = details.getIntent().getStringExtra("Image");
        // The server stores the picture under uploads with a numeric name ending in .jpg.
        assertTrue(image, image.matches("https://www\\.upload-host\\.example/uploads/\\d+\\.jpg"));
    }

    @Test
    public void theFiltersShowOnlyMatchingEntries() throws Exception {
        // Each suffix appears in only one entry: "one" in the first title, "two" in the second
        // name, "three" in the third message, so each filter below must return exactly one card.
        post("note.php", "Deacon " + word, "Hymn " + word + "one", "Nairobi-Central- Kenya", "Africa", "Praise night");
        post("note.php", "Elder " + word + "two", "Hymn " + word, "Delhi-North- India", "Asia", "Praise night");
        post("note.php", "Pastor " + word, "Psalm " + word, "Accra-Greater Accra- Ghana", "Africa", "Revival in " + word + "three");
        EngParishEventView directory = start(EngParishEventView.class, null);

        choose(directory, R.id.filta, "Title");
        enter(directory, R.id.shepherded, word + "one");
        // loaded waits for the filtered screen that the Enter key opened.
        assertEquals(Arrays.asList("by: Deacon " + word + " | Hymn " + word + "one | Nairobi-Central- Kenya, Africa"),
                loaded(follow(Shepherd.class)));

        choose(directory, R.id.filta, "Name");
        enter(directory, R.id.named, word + "two");
        assertEquals(Arrays.asList("by: Elder " + word + "two | Hymn " + word + " | Delhi-North- India, Asia"),
                loaded(follow(Name.class)));

        choose(directory, R.id.filta, "Region");
        enter(directory, R.id.regione, word + "three");
        assertEquals(Arrays.asList("by: Pastor " + word + " | Psalm " + word + " | Accra-Greater Accra- Ghana, Africa"),
                loaded(follow(Region.class)));

        choose(directory, R.id.filta, "Name");
        enter(directory, R.id.named, word + "none");
        // A search with no match still finishes loading and shows no cards.
        assertEquals(0, loaded(follow(Name.class)).size());

        choose(directory, R.id.filta, "Country");
        choose(directory, R.id.country, "Kenya");
        // Country and continent come from spinners, so the store may hold other tests' Kenya
        // entries; only this test's card is compared exactly.
        List<String> kenya = loaded(follow(Countries.class));
        assertEquals(Arrays.asList("by: Deacon " + word + " | Hymn " + word + "one | Nairobi-Central- Kenya, Africa"), mine(kenya));
        // Every card on the screen must still name the chosen country, in any letter case.
        assertTrue(kenya.toString(), kenya.stream().allMatch(c -> c.toUpperCase().contains("KENYA")));

        choose(directory, R.id.filta, "Continent");
        choose(directory, R.id.continent, "Asia");
        List<String> asia = loaded(follow(Continents.class));
        assertEquals(Arrays.asList("by: Elder " + word + "two | Hymn " + word + " | Delhi-North- India, Asia"), mine(asia));
        // A card for Asia may spell the continent "Asie", so both spellings are accepted.
        assertTrue(asia.toString(), asia.stream().allMatch(c -> c.toUpperCase().contains("ASIA") || c.toUpperCase().contains("ASIE")));
    }

    @Test
    public void theFormsRefuseABlankRequiredField() throws Exception {
        // the event form without its picture, then without a country for the continent
        EngParishEventReg event = start(EngParishEventReg.class, null);
        type(event, R.id.name, "Crusade");
        type(event, R.id.shepherd, "Zion");
        type(event, R.id.sugg, "Praise");
        type(event, R.id.mobile, "0802");
        type(event, R.id.town, "Ikeja");
        type(event, R.id.address, "Lagos");
        choose(event, R.id.day, "3");
        choose(event, R.id.month, "May");
        choose(event, R.id.continent, "Asia");
        // This first send has every text field filled but no picture.
        event.findViewById(R.id.sen).performClick();
        assertEquals(BLANK, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // With a picture supplied, the form is still refused, because Asia was chosen and none of
        // its countries was.
        event.SelectImage(null);
        shadowOf(event).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(picture()));
        event.findViewById(R.id.sen).performClick();
        assertEquals(BLANK, ShadowToast.getTextOfLatestToast());
        // No dialog means the form never reached its summary.
        assertNull(dialog());

        // the note form without the writer's name, then without a country
        Intent publish = new Intent().putExtra("Title", "Psalm").putExtra("Body", "Praise\n").putExtra("Tier", "Last Updated : now");
        EngBusyReg note = start(EngBusyReg.class, publish);
        type(note, R.id.email, "ade@mail.example");
        type(note, R.id.mobile, "0803");
        choose(note, R.id.day, "Prayer");
        choose(note, R.id.continent, "Europe");
        // The writer's name is left blank.
        note.findViewById(R.id.sen).performClick();
        assertEquals(BLANK, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // The name is filled in, but Europe still has no country picked.
        type(note, R.id.name, "Ade");
        note.findViewById(R.id.sen).performClick();
        assertEquals(BLANK, ShadowToast.getTextOfLatestToast());
        // a country picked for another continent is no country for the one shown again
        choose(note, R.id.continent, "North America");
        choose(note, R.id.continent, "Africa");
        choose(note, R.id.country, "Cameroon");
        // Cameroon was chosen while Africa was shown, so after switching back to North America the
        // form must treat the country as empty.
        choose(note, R.id.continent, "North America");
        ShadowToast.reset();
        note.findViewById(R.id.sen).performClick();
        assertEquals(BLANK, ShadowToast.getTextOfLatestToast());
        assertNull(dialog());
    }

    @Test
    public void theSermonsScreenListsAndSearchesEntries() throws Exception {
        // Sermons are posted with no place, so their cards end with an empty third part, as in
        // "Rev. wabc | Walking by faith wabc | ".
        post("play.php", "Rev. " + word, "Walking by faith " + word, "", "", "Sunday service");
        post("play.php", "Rev. " + word + "two", "Hope " + word, "", "", "Sunday service");
        // The sermon list is opened from the home screen's drawer, as a user would open it.
        TestSupport.drawerItem(TestSupport.home(), R.id.nav_audio);
        AppCompatActivity sermons = follow(BookAudioList.class);
        String first = "Rev. " + word + " | Walking by faith " + word + " | ";
        String second = "Rev. " + word + "two | Hope " + word + " | ";
        // Both entries are awaited before the search, since the list loads after the screen opens.
        assertTrue(waitFor(() -> mine(cards(sermons)).size() == 2));
        assertTrue(mine(cards(sermons)).containsAll(Arrays.asList(first, second)));

        // No filter is chosen first, so the shepherd search field must be visible by default.
        enter(sermons, R.id.shepherded, "faith " + word);
        assertEquals(Arrays.asList(first), loaded(follow(ShepherdP.class)));
        choose(sermons, R.id.filta, "Name");
        enter(sermons, R.id.named, word + "two");
        assertEquals(Arrays.asList(second), loaded(follow(NameP.class)));
    }

    @Test
    public void offlineTheDirectorySaysSoAndTheFormSendsNothing() throws Exception {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        EngParishEventView list = start(EngParishEventView.class, null);
        // Offline, the directory shows its empty view and a "Nothing to show!" dialog.
        assertEquals(View.VISIBLE, list.findViewById(R.id.empti).getVisibility());
        assertEquals("Nothing to show!", title(dialog()));
        // Clears that dialog so the check below sees only what the form itself shows.
        ShadowAlertDialog.reset();

        EngParishEventReg form = start(EngParishEventReg.class, null);
        fillEvent(form);
        form.findViewById(R.id.sen).performClick();
        // The form checks the connection only after its own field checks pass, so a fully filled
        // form is needed to reach this toast, and no summary dialog follows.
        assertEquals("No network connection. Please switch on your Mobile Data or WIFI service and Re-try. ", ShadowToast.getTextOfLatestToast());
        assertNull(dialog());
    }
}
