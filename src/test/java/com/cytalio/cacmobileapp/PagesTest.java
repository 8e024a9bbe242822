/*
 * Exercises the informational screens reached from the home activity's drawer and options menu,
 * under Robolectric with native graphics so bundled images decode into bitmaps of their real size.
 * A test triggers an item on TestSupport.home() and takes the started intent from
 * TestSupport.nextStarted. open checks the intent's target class, then builds that activity so its
 * WebView, dialogs, toasts or outgoing intents can be inspected. Screens that need the network are
 * run with the shadow ConnectivityManager reporting no active network and again after the saved
 * network is restored. The booklet test downloads from a local StubServer.
 */
package com.cytalio.cacmobileapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cytalio.stubserver.StubServer;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/** The page screens: history, watchwords, booklets, devotions, contact forms, facts, browser and about dialogs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagesTest {

    /** The home screen, with what it asked for at start (the permission request) set aside. */
    /** Taps a drawer item of the home screen and returns the screen it opened. */
    private static Intent drawer(MainActivity home, int item) {
        // Calls the drawer handler directly with a fake menu item that carries only the id,
        // skipping the drawer views.
        home.onNavigationItemSelected(new RoboMenuItem(item));
        return TestSupport.nextStarted();
    }

    private static Intent menu(MainActivity home, int item) {
        // Same as drawer, for the options menu handler.
        home.onOptionsItemSelected(new RoboMenuItem(item));
        return TestSupport.nextStarted();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checks the target class before building, so a wrong target fails with a clear message
        // rather than a ClassCastException.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent chosen(Intent chooser) {
        // Fails unless the intent is a chooser; the wrapped intent is what the screen actually
        // sends.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void fill(Activity form, String name, String email, String phone, String address, String message) {
        ((EditText) form.findViewById(R.id.name)).setText(name);
        ((EditText) form.findViewById(R.id.email)).setText(email);
        ((EditText) form.findViewById(R.id.phone)).setText(phone);
        ((EditText) form.findViewById(R.id.address)).setText(address);
        ((EditText) form.findViewById(R.id.sugg)).setText(message);
    }

    private static CharSequence error(Activity form, int layout) {
        // Null means the layout shows no error for that field.
        return ((TextInputLayout) form.findViewById(layout)).getError();
    }

    @Test
    public void historyFromDrawerShowsTheBundledPageUnderItsTitle() throws Exception {
        History history = open(History.class, drawer(TestSupport.home(), R.id.nav_history));
        WebView page = history.findViewById(R.id.webview);

        // The page is loaded from the raw resource through the android_res file scheme; the
        // resource is then read back to check that it holds HTML.
        assertEquals("file:///android_res/raw/history.htm", shadowOf(page).getLastLoadedUrl());
        assertEquals("History", history.getTitle().toString());
        int raw = history.getResources().getIdentifier("history", "raw", history.getPackageName());
        try (InputStream in = history.getResources().openRawResource(raw)) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<html"));
        }

        // Back steps back through the pages opened from links before it leaves.
        shadowOf(page).pushEntryToHistory("file:///android_res/raw/history.htm");
        // Two entries on the shadow history let the first back press go back a page inside the
        // WebView; with one entry left, the next back press finishes the activity.
        shadowOf(page).pushEntryToHistory("file:///android_res/raw/tenets.htm");
        history.onBackPressed();
        assertEquals("file:///android_res/raw/history.htm", page.getUrl());
        assertFalse(history.isFinishing());
        history.onBackPressed();
        assertTrue(history.isFinishing());
    }

    @Test
    public void watchwordsListThePastYearsAndShowThePresentImage() {
        MainActivity home = TestSupport.home();
        home.onNavigationItemSelected(new RoboMenuItem(R.id.nav_wword));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ListTest past = open(ListTest.class, TestSupport.nextStarted());

        ListView list = past.getListView();
        // One row per year with both ends counted, which gives 36 rows.
        assertEquals(2024 - 1989 + 1, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        // Row 0 holds the earliest year and the last row the latest, so the list runs oldest
        // first, with four text lines in each row.
        assertEquals("> WATCHWORD YEAR 1989", ((TextView) first.findViewById(R.id.line_a)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.line_b)).getText().toString().contains("PSALM 68:1"));
        assertEquals("AKOMONA ODUN 1989", ((TextView) first.findViewById(R.id.line_c)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.line_d)).getText().toString().contains("ORIN DAFIDI 68:1"));
        View last = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals("> WATCHWORD YEAR 2024", ((TextView) last.findViewById(R.id.line_a)).getText().toString());

        home.onNavigationItemSelected(new RoboMenuItem(R.id.nav_wword));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent present = TestSupport.nextStarted();
        // The image is named by an intent extra, and the viewer shows it in the first child of its
        // content frame.
        assertEquals("watw.JPG", present.getStringExtra("crimp"));
        MyImageViewer viewer = open(MyImageViewer.class, present);
        ImageView image = (ImageView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        // With native graphics the image decodes at its real size of 480 by 640; no toast means
        // nothing reported a failed load.
        assertEquals(480, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals(640, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookletIsDownloadedIntoTheAppFilesOnceAndAFailedDownloadLeavesNothing() throws Exception {
        // The downloaded file is compared byte for byte with stubs/server/files/baptism.pdf, the
        // file the stub server is expected to serve.
        StubServer.start();
        MainActivity home = TestSupport.home();
        Intent booklet = menu(home, R.id.bapt);
        assertEquals("pdf_local", booklet.getStringExtra("crisis"));
        History2 viewer = open(History2.class, booklet);
        // Building the viewer shows a progress dialog; once it is no longer showing, the download
        // is over.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);

        final File pdf = new File(viewer.getFilesDir(), "baptism.pdf");
        assertTrue(TestSupport.waitFor(() -> !progress.isShowing()));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/baptism.pdf")), Files.readAllBytes(pdf.toPath()));
        // No leftover .part file may remain next to the finished PDF.
        assertFalse(new File(pdf.getPath() + ".part").exists());
        assertEquals("baptism.pdf", viewer.getTitle().toString());
        assertFalse(viewer.isFinishing());

        // Opened again, the booklet is taken from the files with no new download.
        open(History2.class, booklet);
        // Opening the booklet again shows no new dialog: the latest dialog is still the first one,
        // so no second download started.
        assertSame(progress, ShadowDialog.getLatestDialog());

        // An address with no file behind it: the viewer must finish, show a toast and leave no
        // file of that name among the app files.
        PdfTools.showPDFUrl(home, "https://files.example/no-such-booklet.pdf");
        History2 failed = open(History2.class, TestSupport.nextStarted());
        assertTrue(TestSupport.waitFor(failed::isFinishing));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not download the booklet."));
        assertFalse(new File(failed.getFilesDir(), "no-such-booklet.pdf").exists());
    }

    @Test
    public void devotionTileOpensTheRemotePage() {
        TestSupport.allowMedia();
        Intent archive = drawer(TestSupport.home(), R.id.nav_prayer);
        ActivityController<Archive> tiles = Robolectric.buildActivity(Archive.class, archive).setup();
        tiles.get().findViewById(R.id.omiye).performClick();
        // Tapping the tile shows a reminder toast about mobile data or WiFi and starts the
        // devotion page.
        assertEquals("Please switch on your Mobile Data or WIFI service, if not active!", ShadowToast.getTextOfLatestToast());
        Intent devotion = TestSupport.nextStarted();
        tiles.pause().stop().destroy();

        History2 page = open(History2.class, devotion);
        // The remote page opens in the same viewer class as the booklet, loads a fixed address and
        // takes its title from the tile.
        assertEquals("https://www.devotion.example/cac_books/lw2016b.htm",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("LIVING WATER DAILY DEVOTION", page.getTitle().toString());
    }

    @Test
    public void englishContactFormRefusesEmptyFieldsAndSendsAnEmail() {
        MainActivity home = TestSupport.home();
        home.onOptionsItemSelected(new RoboMenuItem(R.id.gmail));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        TestSupport.idle();
        Gmail form = open(Gmail.class, TestSupport.nextStarted());
        String required = form.getString(R.string.required);

        fill(form, "", "", "", "", "");
        form.findViewById(R.id.sen).performClick();
        // With every field empty, the name layout shows the required error and a toast asks for
        // the details.
        assertEquals(required, error(form, R.id.username_TextInputLayout));
        assertEquals("Please fill in the details", ShadowToast.getTextOfLatestToast());
        fill(form, "Ade", "ade@mail.example", "0800", "Ibadan", "");
        form.findViewById(R.id.sen).performClick();
        // With only the message missing, the name error is cleared, the message field gets the
        // error and no email is started.
        assertNull(error(form, R.id.username_TextInputLayout));
        assertEquals(required, error(form, R.id.user_sugg_TextInputLayout));
        assertNull(TestSupport.nextStarted());

        fill(form, "Ade", "ade@mail.example", "0800", "Ibadan", "Please add hymn 900.");
        form.findViewById(R.id.sen).performClick();
        // Complete fields send a chooser for an email to the feedback address, with the subject
        // built from the name and the text ending in the message; the form then finishes.
        Intent mail = chosen(TestSupport.nextStarted());
        assertEquals(Arrays.asList("feedback@mail.example"), Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        assertEquals("My name is Ade", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("Please add hymn 900."));
        assertTrue(form.isFinishing());
    }

    @Test
    public void yorubaContactFormRefusesEmptyFieldsNeedsTheNetworkAndSendsAnEmail() throws Exception {
        MainActivity home = TestSupport.home();
        home.onOptionsItemSelected(new RoboMenuItem(R.id.gmail));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        GmailFre form = open(GmailFre.class, TestSupport.nextStarted());

        fill(form, "Ade", "", "0800", "Ibadan", "E ku ise.");
        form.findViewById(R.id.sen).performClick();
        // A missing email sets its layout's error and keeps the form open; this form's toast
        // wording differs in capitals from the English form's.
        assertEquals(form.getString(R.string.required), error(form, R.id.user_email_TextInputLayout));
        assertEquals("Please Fill in the details", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        fill(form, "Ade", "ade@mail.example", "0800", "Ibadan", "E ku ise.");
        ConnectivityManager network = (ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        // The active network is saved, then cleared so the form sees itself offline; it refuses
        // with a toast and stays open.
        shadowOf(network).setActiveNetworkInfo(null);
        form.findViewById(R.id.sen).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("kosí ásopo"));
        assertFalse(form.isFinishing());

        shadowOf(network).setActiveNetworkInfo(online);
        form.findViewById(R.id.sen).performClick();
        // With the network restored the form finishes at once, but its chooser is not yet started.
        assertTrue(form.isFinishing());
        // The chooser is started from the form's worker thread.
        assertTrue(TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent mail = chosen(TestSupport.nextStarted());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("My name is Ade", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("E-mail : ade@mail.example"));
    }

    @Test
    public void didYouKnowShowsTheNextFactAndSharesTheOneOnScreen() {
        Didu screen = open(Didu.class, drawer(TestSupport.home(), R.id.nav_health));
        TestSupport.idle();
        // The first fragment's strings array lists every fact the switcher may show.
        EnglishParishI facts = (EnglishParishI) screen.getSupportFragmentManager().getFragments().get(0);
        TextSwitcher switcher = screen.findViewById(R.id.simpleTextSwitcher);
        // The view on screen is kept so that Next can be shown to replace it; a TextSwitcher
        // alternates between two child views, so an identity check is enough.
        View before = switcher.getCurrentView();
        assertTrue(Arrays.asList(facts.strings).contains(((TextView) before).getText().toString()));

        screen.findViewById(R.id.buttonNext).performClick();
        TextView shown = (TextView) switcher.getCurrentView();
        assertTrue(shown != before);
        assertTrue(Arrays.asList(facts.strings).contains(shown.getText().toString()));

        screen.findViewById(R.id.buttonShare).performClick();
        Intent share = chosen(TestSupport.nextStarted());
        assertEquals("text/plain", share.getType());
        // Share sends the fact currently on screen, after a fixed heading and two newlines.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("DID YOU KNOW ? \n\n" + shown.getText()));
    }

    @Test
    public void browserLoadsTheGivenAddressAndStepsThroughItsPages() {
        OurSite site = open(OurSite.class, menu(TestSupport.home(), R.id.web));
        WebView web = site.findViewById(R.id.webview);
        assertEquals("https://church.example/", shadowOf(web).getLastLoadedUrl());
        // The web item loads its address at once, with the retry view hidden.
        assertEquals(View.GONE, site.findViewById(R.id.refresh).getVisibility());
        // the title is black on the white bar
        Spanned title = (Spanned) site.getSupportActionBar().getTitle();
        // Exactly one colour span over the title, and it is black.
        ForegroundColorSpan[] colours = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(1, colours.length);
        assertEquals(Color.BLACK, colours[0].getForegroundColor());

        shadowOf(site).clickMenuItem(R.id.back);
        // With no history the back item only shows a toast.
        assertEquals("No existing link", ShadowToast.getTextOfLatestToast());
        shadowOf(web).pushEntryToHistory("https://church.example/");
        shadowOf(web).pushEntryToHistory("https://church.example/events");
        shadowOf(site).clickMenuItem(R.id.back);
        // After two pushed entries, back and forward move between them, and reload is counted once
        // on the shadow.
        assertEquals("https://church.example/", web.getUrl());
        shadowOf(site).clickMenuItem(R.id.forward);
        assertEquals("https://church.example/events", web.getUrl());
        shadowOf(site).clickMenuItem(R.id.reload);
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void browserOfflineShowsRetryThatLoadsThePageOnceOnline() {
        Intent page = menu(TestSupport.home(), R.id.helpa);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        // The network is cleared before the screen is built, so it starts offline: the WebView is
        // hidden, nothing is loaded and a toast is shown.
        shadowOf(network).setActiveNetworkInfo(null);
        OurSite site = open(OurSite.class, page);
        WebView web = site.findViewById(R.id.webview);
        assertEquals(View.GONE, web.getVisibility());
        assertNull(shadowOf(web).getLastLoadedUrl());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No network connection."));

        shadowOf(network).setActiveNetworkInfo(online);
        // The retry button is found by position, as the second child of the refresh view's first
        // child, so a change to that layout moves it.
        View retry = ((ViewGroup) ((ViewGroup) site.findViewById(R.id.refresh)).getChildAt(0)).getChildAt(1);
        retry.performClick();
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, site.findViewById(R.id.refresh).getVisibility());
        // Once online, retry shows the WebView, hides the refresh view and loads the page.
        assertEquals("https://cdn.example/privacy_policy.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aboutSponsorAndContactDialogsShowTheirTextsWithLinks() {
        MainActivity home = TestSupport.home();
        home.onNavigationItemSelected(new RoboMenuItem(R.id.nav_spons));
        Dialog spons = ShadowDialog.getLatestDialog();
        assertTrue(spons.isShowing());
        // Each dialog puts its text in aboutText; the sponsor text ends with the spons string.
        assertTrue(text(spons, R.id.aboutText).endsWith(home.getString(R.string.spons)));

        home.onNavigationItemSelected(new RoboMenuItem(R.id.nav_abtapp));
        Dialog about = ShadowDialog.getLatestDialog();
        String aboutText = text(about, R.id.aboutText);
        assertTrue(aboutText.startsWith("CAC Mobile, version 14.3.0"));
        assertTrue(aboutText.contains(home.getString(R.string.about)));
        Spanned linked = (Spanned) ((TextView) about.findViewById(R.id.aboutText)).getText();
        // The address in the about text is a link, checked through the first URLSpan, which uses
        // the mailto scheme.
        assertEquals("mailto:feedback@mail.example", linked.getSpans(0, linked.length(), URLSpan.class)[0].getURL());

        home.onOptionsItemSelected(new RoboMenuItem(R.id.cont));
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.aboutText).contains("feedback@mail.example"));
        home.onOptionsItemSelected(new RoboMenuItem(R.id.dev));
        // The developer item shows a dialog that contains the hymny view.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.hymny));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        SideMark.Show(home);
        // SideMark.Show and SchAnthem.Show open their dialogs on the given activity; the watchword
        // text equals the watch string exactly, while the anthem text ends with the anthem string.
        assertEquals(home.getString(R.string.watch), text(ShadowDialog.getLatestDialog(), R.id.aboutText));
        SchAnthem.Show(home);
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.aboutText).endsWith(home.getString(R.string.anthem)));
    }
}
