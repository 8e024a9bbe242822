/*
 * Robolectric tests that drive the hymn screens as a user would: the Yorùbá book fragment in a
 * bare host activity, the Hymn4 and Hymn1 readers, the News favourites list and the music player
 * activity. Each test builds its screens through the helpers below, then taps views, menu items or
 * search suggestions. It checks the texts shown, the next intent taken from
 * TestSupport.nextStarted, or the shadow MediaPlayer's source id. Readers are opened with the
 * exact title under the "yoruba" or "english" extra, so a started intent's extra can be compared
 * with a title constant. Lyrics are checked against asset text files, and audio against raw
 * resource ids looked up by name.
 */
package com.cytalio.cacmobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.speech.RecognizerIntent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Scanner;

/** Hymns: the Yorùbá book FrenchHymn, the readers Hymn4 (Yorùbá) and Hymn1 (English), favourites, audio. */
@RunWith(RobolectricTestRunner.class)
public class HymnsTest {

    /** In FrenchHymn's first section (third hymn) and in colorListy; its English twin is HYMN_3. */
    private static final String ORIN_3 = "Orin 003 - Ji okan mi, ba orun ji";
    /**
     * Used both to open Hymn1 directly and as the extra expected when switching languages from
     * ORIN_3.
     */
    private static final String HYMN_3 = "Hymn 003 - Awake, My Soul, and with the Sun";
    /** In FrenchHymn's list, with no English twin, lyrics or audio in this build. */
    private static final String ORIN_1 = "Orin 001 - Olus'aguntan eni Re";

    /**
     * Runs TestSupport.allowMedia before every test, so each test starts from that setup.
     */
    @Before
    public void media() {
        TestSupport.allowMedia();
    }

    /**
     * Builds Hymn4 through setup() for the given title and also reports window focus, which
     * english() does not do.
     */
    private static Hymn4 yoruba(String title) {
        return Robolectric.buildActivity(Hymn4.class, new Intent().putExtra("yoruba", title)).setup().windowFocusChanged(true).get();
    }

    /**
     * Builds Hymn1 through setup() with the title under the "english" extra.
     */
    private static Hymn1 english(String title) {
        return Robolectric.buildActivity(Hymn1.class, new Intent().putExtra("english", title)).setup().get();
    }

    /** FrenchHymn inside a plain host activity, as a tab of the home screen holds it. */
    private static FrenchHymn yorubaBook() {
        // commitNow adds the fragment synchronously, so book.getView() already holds the laid-out
        // page when this returns.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().windowFocusChanged(true).get();
        FrenchHymn book = new FrenchHymn();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, book).commitNow();
        return book;
    }

    /**
     * Takes the next started intent from TestSupport and fails unless it targets the given
     * activity class. Because the intent is consumed, a later call sees the one after it.
     */
    private static Intent started(Class<? extends Activity> type) {
        Intent intent = TestSupport.nextStarted();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Gives the current text of a TextView found by id in an activity's layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads a whole asset as UTF-8. The delimiter \A matches only at the start of input, so next()
     * returns the entire stream as one token.
     */
    private static String asset(String name) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /**
     * getIdentifier returns 0 when no raw resource has that name, so callers treat 0 as "no such
     * audio".
     */
    private static int raw(String name) {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        return res.getIdentifier(name, "raw", RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Types a title into a search box and picks the first suggestion, as a finger does. */
    private static void pick(AutoCompleteTextView box, String title) throws InterruptedException {
        // Focus comes before the text, so the box can filter and offer its drop-down for the typed
        // prefix.
        box.requestFocus();
        box.setText(title);
        // Filtering runs asynchronously, so this polls until the first suggestion begins with the
        // typed title.
        assertTrue("no suggestions", TestSupport.waitFor(() -> box.getAdapter().getCount() > 0
                && box.getAdapter().getItem(0).toString().startsWith(title)));
        box.showDropDown();
        // The drop-down is the most recent popup window the application has shown.
        View dropDown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        if (!(dropDown instanceof ListView)) {
            // With a completion hint (Hymn4's box) the list sits in a box beside the hint's view.
            ViewGroup withHint = (ViewGroup) dropDown;
            // Walks the wrapper's children in order until one of them is the suggestion ListView.
            for (int i = 0; !(dropDown instanceof ListView); i++) {
                dropDown = withHint.getChildAt(i);
            }
        }
        ListView suggestions = (ListView) dropDown;
        // Clicking position 0 picks the first suggestion, which the next assertion expects to
        // replace the box's text.
        suggestions.performItemClick(null, 0, 0);
        assertEquals(suggestions.getAdapter().getItem(0), box.getText().toString());
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void yorubaBookOpensAHymnWithItsLyrics() throws Exception {
        FrenchHymn book = yorubaBook();
        View page = book.getView();
        // The empti view is expected to be visible exactly when the test runs in December, so this
        // assertion covers both months.
        boolean december = Calendar.getInstance().get(Calendar.MONTH) == Calendar.DECEMBER;
        assertEquals(december, page.findViewById(R.id.empti).getVisibility() == View.VISIBLE);

        ExpandableListView sections = page.findViewById(R.id.laptop_list);
        assertTrue(((String) sections.getExpandableListAdapter().getGroup(0)).startsWith("OWURO"));
        // Flat position 0 is the first group's header, so this click expands group 0.
        sections.performItemClick(null, 0, 0);
        assertTrue(sections.isGroupExpanded(0));
        assertEquals(View.GONE, page.findViewById(R.id.se).getVisibility());
        // With group 0 expanded, flat position 0 is its header and positions 1 to 3 are its
        // children 0 to 2, so position 3 is the third hymn, ORIN_3.
        sections.performItemClick(null, 3, 2);

        Intent open = started(Hymn4.class);
        assertEquals(ORIN_3, open.getStringExtra("yoruba"));
        // Builds the reader from the intent the book actually started, so the extra it carries is
        // what gets tested.
        Hymn4 reader = Robolectric.buildActivity(Hymn4.class, open).setup().get();
        assertEquals(ORIN_3, text(reader, R.id.hymny));
        assertEquals(asset("Orin 3 - Ji okan mi, ba orun ji.txt"), text(reader, R.id.loadi));
    }

    @Test
    public void yorubaBookSearchesByTextAndByVoice() throws Exception {
        FrenchHymn book = yorubaBook();
        View panel = book.getView().findViewById(R.id.aski);
        AutoCompleteTextView search = book.getView().findViewById(R.id.search);
        // action_filter toggles the search panel: this first call shows it, and the second call
        // below hides it.
        assertTrue(book.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter)));
        assertEquals(View.VISIBLE, panel.getVisibility());

        // The microphone view should start a speech-recognition request, whose result is fed back
        // below.
        book.getView().findViewById(R.id.seem).performClick();
        Intent ask = TestSupport.nextStarted();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ask.getAction());
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("Orin 100", "Orin 10")));
        // Two candidates are returned, and only the first, "Orin 100", is expected to land in the
        // search box.
        shadowOf(book.getActivity()).receiveResult(ask, Activity.RESULT_OK, heard);
        assertEquals("Orin 100", search.getText().toString());

        pick(search, "Orin 003");
        assertEquals(ORIN_3, started(Hymn4.class).getStringExtra("yoruba"));

        book.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void englishHymnOpensWithItsLyrics() throws Exception {
        Hymn1 reader = english(HYMN_3);
        assertEquals(HYMN_3, text(reader, R.id.hymny));
        assertEquals(asset("Hymn 3 - Awake, My Soul, and with the Sun.txt"), text(reader, R.id.loadi));
    }

    /** The asset and raw names a title maps to, and that every listed title has both. */
    @Test
    public void titlesMapToTheirLyricsAndAudio() throws Exception {
        // Each row holds a title, its lyrics asset and its raw audio name. For ORIN_3 the asset
        // drops the zero padding ("Orin 3 - ...") while the raw name keeps it, lower-cases
        // everything, turns " - " into three underscores and spaces into one, and drops commas and
        // apostrophes.
        String[][] cases = {
                {ORIN_3, "Orin 3 - Ji okan mi, ba orun ji.txt", "orin_003___ji_okan_mi_ba_orun_ji"},
                {"Orin 019 - Ogo f'Olorun l'ale yi", "Orin 19 - Ogo f'Olorun l'ale yi.txt", "orin_019___ogo_folorun_lale_yi"},
                {"Orin 100 - Oba ogo, alafia", "Orin 100 - Oba ogo, alafia.txt", "orin_100___oba_ogo_alafia"},
                {HYMN_3, "Hymn 3 - Awake, My Soul, and with the Sun.txt", "hymn_003___awake_my_soul_and_with_the_sun"},
                {"Hymn 100 - King of Glory, King of Peace", "Hymn 100 - King of Glory, King of Peace.txt", "hymn_100___king_of_glory_king_of_peace"}};
        for (String[] c : cases) {
            // Titles starting with "Hymn" open the English reader; all others open the Yorùbá one.
            Activity reader = c[0].startsWith("Hymn") ? english(c[0]) : yoruba(c[0]);
            assertEquals(c[0], asset(c[1]), text(reader, R.id.loadi));
            tap(reader, R.id.playb);
            // A non-zero identifier proves the raw file exists before its id is compared with the
            // player's source.
            assertNotEquals(c[2], 0, raw(c[2]));
            assertEquals(c[2], raw(c[2]), shadowOf(player(reader)).getSourceResId());
        }

        Resources res = RuntimeEnvironment.getApplication().getResources();
        String[] englishTitles = res.getStringArray(R.array.colorList);
        String[] yorubaTitles = res.getStringArray(R.array.colorListy);
        // The English and Yorùbá title arrays are paired by index, so they must be the same
        // length.
        assertEquals(englishTitles.length, yorubaTitles.length);
        for (int i = 0; i < englishTitles.length; i++) {
            // Every index opens both readers, checking that each listed title has non-empty lyrics
            // and plays audio with a non-zero source.
            for (Activity reader : new Activity[]{english(englishTitles[i]), yoruba(yorubaTitles[i])}) {
                String title = text(reader, R.id.hymny);
                assertFalse(title, text(reader, R.id.loadi).isEmpty());
                tap(reader, R.id.playb);
                assertNotEquals(title, 0, shadowOf(player(reader)).getSourceResId());
                assertTrue(title, player(reader).isPlaying());
            }
        }
    }

    /**
     * Reads the reader's hymnPlayer field directly. Any activity that is not a Hymn4 is cast to
     * Hymn1.
     */
    private static android.media.MediaPlayer player(Activity reader) {
        return reader instanceof Hymn4 ? ((Hymn4) reader).hymnPlayer : ((Hymn1) reader).hymnPlayer;
    }

    @Test
    public void favouriteHymnsShowInNews() {
        // Before any favourite is added, News shows its empty view.
        News empty = Robolectric.buildActivity(News.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empti).getVisibility());

        Hymn4 yorubaReader = yoruba(ORIN_3);
        // The first tap adds ORIN_3 to the favourites; the second tap on the same hymn gives a
        // different toast.
        tap(yorubaReader, R.id.favr);
        assertEquals("A ti \u1e63afikun orin si 'ra ayanf\u1eb9 orin", ShadowToast.getTextOfLatestToast());
        tap(yorubaReader, R.id.favr);
        assertEquals("\nA ti fi orin yii kun \u1e63aaju", ShadowToast.getTextOfLatestToast());
        // Adds the English hymn, so the list should end with one Yorùbá and one English entry.
        tap(english(HYMN_3), R.id.favr);

        // The fav menu item is expected to finish the reader and start News, whose intent is used
        // to build it.
        shadowOf(yorubaReader).clickMenuItem(R.id.fav);
        assertTrue(yorubaReader.isFinishing());
        News news = Robolectric.buildActivity(News.class, started(News.class)).setup().get();
        ListView rows = news.getListView();
        // Two rows: ORIN_3 appears once despite two taps, plus HYMN_3.
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals(View.GONE, news.findViewById(R.id.empti).getVisibility());

        // Row 0 opens the Yorùbá reader and row 1 the English one, so each row's language picks
        // the activity it starts.
        rows.performItemClick(null, 0, 0);
        assertEquals(ORIN_3, started(Hymn4.class).getStringExtra("yoruba"));
        rows.performItemClick(null, 1, 1);
        assertEquals(HYMN_3, started(Hymn1.class).getStringExtra("english"));
    }

    @Test
    public void readerSettingsChangeTheLyrics() {
        Hymn4 reader = yoruba(ORIN_3);
        // The pers menu item shows the reader-settings panel cfs.
        shadowOf(reader).clickMenuItem(R.id.pers);
        assertTrue(reader.findViewById(R.id.cfs).isShown());
        TextView lyrics = reader.findViewById(R.id.loadi);
        TextView title = reader.findViewById(R.id.hymny);

        // r50 sets 22sp and r100 sets 32sp, applied to both the lyrics and the title.
        tap(reader, R.id.r50);
        assertEquals(sp(reader, 22), lyrics.getTextSize(), 0.01f);
        assertEquals(sp(reader, 22), title.getTextSize(), 0.01f);
        tap(reader, R.id.r100);
        assertEquals(sp(reader, 32), lyrics.getTextSize(), 0.01f);

        tap(reader, R.id.rbold);
        assertEquals(Typeface.BOLD, lyrics.getTypeface().getStyle());
        tap(reader, R.id.ritalics);
        assertEquals(Typeface.ITALIC, lyrics.getTypeface().getStyle());
        // Monospace replaces the typeface object itself, so the check compares against
        // Typeface.MONOSPACE instead of a style.
        tap(reader, R.id.rmono);
        assertEquals(Typeface.MONOSPACE, lyrics.getTypeface());

        tap(reader, R.id.rblue);
        assertEquals(Color.BLUE, lyrics.getCurrentTextColor());
        assertEquals(Color.BLUE, title.getCurrentTextColor());
        tap(reader, R.id.rpink);
        // The pink option is this exact colour, not Color.MAGENTA.
        assertEquals(Color.parseColor("#FF3E5E"), lyrics.getCurrentTextColor());

        View page = reader.findViewById(R.id.LinearLayout1);
        tap(reader, R.id.rdark);
        assertEquals(Color.BLACK, ((ColorDrawable) page.getBackground()).getColor());
        tap(reader, R.id.rwood);
        // The wood background is checked by the drawable resource it was created from.
        assertEquals(R.drawable.woodee, shadowOf(page.getBackground()).getCreatedFromResId());

        // rwo1 enters full screen. The one-second idle lets the delayed hide of the action bar and
        // the window-flag change run.
        tap(reader, R.id.rwo1);
        TestSupport.idleFor(1000);
        assertFalse(reader.getSupportActionBar().isShowing());
        assertTrue(fullscreen(reader));
        // Tapping the lyrics leaves full screen and also moves the radio group to rwo2.
        lyrics.performClick();
        TestSupport.idleFor(1000);
        assertTrue(reader.getSupportActionBar().isShowing());
        assertFalse(fullscreen(reader));
        assertEquals(R.id.rwo2, ((RadioGroup) reader.findViewById(R.id.fs)).getCheckedRadioButtonId());
    }

    /**
     * Converts sp to pixels with the reader's display metrics, matching what getTextSize returns.
     * The assertions allow 0.01 px of difference.
     */
    private static float sp(Activity activity, float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, activity.getResources().getDisplayMetrics());
    }

    /**
     * True while the window's layout flags include FLAG_FULLSCREEN.
     */
    private static boolean fullscreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    @Test
    public void switchToTheTwinInTheOtherLanguage() throws Exception {
        Hymn4 yorubaReader = yoruba(ORIN_3);
        // The ver button opens the twin hymn in the other language through its title extra.
        tap(yorubaReader, R.id.ver);
        assertEquals(HYMN_3, started(Hymn1.class).getStringExtra("english"));
        tap(english(HYMN_3), R.id.ver);
        assertEquals(ORIN_3, started(Hymn4.class).getStringExtra("yoruba"));

        // A hymn picked in the reader's own search takes over the lyrics, the audio and the switch.
        shadowOf(yorubaReader).clickMenuItem(R.id.sear);
        // The reader's own search box should become visible after the sear menu item.
        AutoCompleteTextView search = yorubaReader.findViewById(R.id.search);
        assertEquals(View.VISIBLE, search.getVisibility());
        pick(search, "Orin 100");
        assertEquals("Orin 100 - Oba ogo, alafia", text(yorubaReader, R.id.hymny));
        assertEquals(asset("Orin 100 - Oba ogo, alafia.txt"), text(yorubaReader, R.id.loadi));
        tap(yorubaReader, R.id.playb);
        // After the pick, the player's source is the picked hymn's raw file, not ORIN_3's.
        assertEquals(raw("orin_100___oba_ogo_alafia"), shadowOf(yorubaReader.hymnPlayer).getSourceResId());
        tap(yorubaReader, R.id.ver);
        assertEquals("Hymn 100 - King of Glory, King of Peace", started(Hymn1.class).getStringExtra("english"));

        // Text typed but not picked, or a hymn with no English twin listed: the reader stays (it crashed on index -1).
        shadowOf(yorubaReader).clickMenuItem(R.id.sear);
        // Text is set without picking a suggestion, so the reader keeps ORIN_100 as its hymn only
        // through the earlier pick.
        search.setText("Ji okan");
        tap(yorubaReader, R.id.ver);
        // No intent is expected, either for unpicked text or for a hymn without a listed twin.
        assertNull(TestSupport.nextStarted());
        tap(yoruba(ORIN_1), R.id.ver);
        assertNull(TestSupport.nextStarted());
    }

    @Test
    public void playAndPauseAHymn() {
        Hymn4 reader = yoruba(ORIN_3);
        tap(reader, R.id.playb);
        assertTrue(reader.hymnPlayer.isPlaying());
        // While playing, the play button is hidden and playb2 serves as the pause button; pausing
        // swaps them back.
        assertEquals(View.GONE, reader.findViewById(R.id.playb).getVisibility());
        tap(reader, R.id.playb2);
        assertFalse(reader.hymnPlayer.isPlaying());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.playb).getVisibility());
        assertEquals(View.GONE, reader.findViewById(R.id.playb2).getVisibility());

        Hymn1 englishReader = english(HYMN_3);
        tap(englishReader, R.id.playb);
        assertTrue(englishReader.hymnPlayer.isPlaying());
        tap(englishReader, R.id.playb2);
        assertFalse(englishReader.hymnPlayer.isPlaying());
    }

    @Test
    public void aHymnWithoutAudioSaysSo() {
        // As on a phone, raw resource 0 (getIdentifier found no such name) cannot be opened.
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Registers a NotFoundException for the resource URI with id 0, so the shadow player fails
        // the way a device would when a title has no raw audio.
        ShadowMediaPlayer.addException(DataSource.toDataSource("android.resource://" + pkg + "/0"),
                new Resources.NotFoundException("Resource ID #0x0"));
        Hymn4 reader = yoruba(ORIN_1);
        tap(reader, R.id.playb);
        // The failed start shows an alert and leaves the play button visible.
        AlertDialog noAudio = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(noAudio.isShowing());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.playb).getVisibility());

        noAudio.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Runs pending work so the dialog opened by the neutral button is showing before it is
        // read.
        TestSupport.idle();
        Dialog withAudio = ShadowDialog.getLatestDialog();
        assertTrue(withAudio.isShowing());
        // The dialog's list is the first child of its content view. It lists every English title,
        // one row per colorList entry.
        ListView hymns = (ListView) ((ViewGroup) withAudio.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(reader.getResources().getStringArray(R.array.colorList).length, hymns.getAdapter().getCount());
    }

    @Test
    public void musicPlayerPlaysTheHymnAudio() {
        Hymn4 reader = yoruba(ORIN_3);
        // The audio2 menu item starts the music player, built from the intent the reader started.
        shadowOf(reader).clickMenuItem(R.id.audio2);
        AndroidBuildingMusicPlayerActivity player = Robolectric.buildActivity(AndroidBuildingMusicPlayerActivity.class,
                started(AndroidBuildingMusicPlayerActivity.class)).setup().get();
        ListView playlist = player.findViewById(R.id.list);
        Resources res = player.getResources();
        int english = res.getStringArray(R.array.colorList).length;
        // The playlist holds the English titles followed by the Yorùbá ones, so index english is
        // the first Yorùbá entry, ORIN_3.
        assertEquals(english + res.getStringArray(R.array.colorListy).length, playlist.getAdapter().getCount());

        playlist.performItemClick(null, english, english);
        assertEquals(ORIN_3, text(player, R.id.songTitle));
        // Starting a track turns the play button's label into "Pause".
        assertEquals("Pause", text(player, R.id.btnPlay));
        TestSupport.idleFor(500);
        assertEquals("0:01", text(player, R.id.songTotalDurationLabel));
        tap(player, R.id.btnPlay);
        assertEquals("Play", text(player, R.id.btnPlay));

        // Next moves one entry down the playlist.
        tap(player, R.id.btnNext);
        assertEquals(playlist.getAdapter().getItem(english + 1), text(player, R.id.songTitle));
        // After the short track ends during this idle, the player advances by itself to the
        // following entry.
        TestSupport.idleFor(1100);
        assertEquals(playlist.getAdapter().getItem(english + 2), text(player, R.id.songTitle));
        tap(player, R.id.btnPrevious);
        assertEquals(playlist.getAdapter().getItem(english + 1), text(player, R.id.songTitle));
    }

    @Test
    public void shareAndReportAnErrorFromTheHymnMenu() throws Exception {
        Hymn4 reader = yoruba(ORIN_3);
        tap(reader, R.id.material_design_floating_action_menu_item1);
        // Item 3 of the floating menu's dialog shares the hymn through a chooser.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        Intent share = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        String body = share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text starts with the title, a blank line and the full lyrics.
        assertTrue(body, body.startsWith(ORIN_3 + "\n\n" + asset("Orin 3 - Ji okan mi, ba orun ji.txt")));

        reader.findViewById(R.id.loadi).performLongClick();
        // A long press on the lyrics opens a dialog in which item 5 opens the error-report form.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        Dialog form = ShadowDialog.getLatestDialog();
        assertEquals(" Akiyesii asise ninu " + ORIN_3, ((TextView) form.findViewById(R.id.gang)).getText().toString());
        form.findViewById(R.id.verifier).performClick();
        // Submitting with an empty message shows this toast, and no confirmation is expected.
        assertEquals("Aayee ikosesi sofo ! jowo ko nkan sibe!!", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.admin)).setText("Verse 2 repeats verse 1");
        form.findViewById(R.id.verifier).performClick();
        // With text filled in, the form asks for confirmation and the positive button sends the
        // report.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] mail = new Intent[1];
        // The mail intent is started later, so this polls for it. mail[0] keeps the first intent
        // found, so later polls do not consume another.
        assertTrue(TestSupport.waitFor(() -> mail[0] != null || (mail[0] = TestSupport.nextStarted()) != null));
        Intent report = mail[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("hymn.reports@mail.example", report.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(" Akiyesii asise ninu " + ORIN_3, report.getStringExtra(Intent.EXTRA_SUBJECT));
        // The subject repeats the form's header, and the body is exactly the typed message.
        assertEquals("Verse 2 repeats verse 1", report.getStringExtra(Intent.EXTRA_TEXT));
    }
}
