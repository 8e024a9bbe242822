/*
 * Robolectric tests drive the booklet screens end to end. Tests build activities, click their
 * views and let queued work finish through TestSupport.idle or waitFor. They then check the
 * started intent, the latest toast, the "is_registered" flag in a booklet's SharedPreferences
 * file, and database paths under Parameters/<uid>/Books or orders. Static state that outlives a
 * test is reset by reflection: the IdNobles singleton is cleared before each test, and
 * BillingService.paid goes back to false after each. Helpers find a store card by its title and a
 * button by its label prefix, and build the year-based prefs names the cards use.
 */
package com.cytalio.cacmobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.cytalio.billing.BillingService;
import com.cytalio.cacmobileapp.Activities.IdNobles;
import com.cytalio.stubserver.StubServer;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Booklets: the store's cards, the purchase screen, the licence-key screens, Omiye's tiles and the paid form. */
@RunWith(RobolectricTestRunner.class)
public class BookletsTest {

    /**
     * Typed into the key field by the refusal tests; the server's refusal message is expected to
     * quote it verbatim.
     */
    private static final String WRONG_KEY = "not-a-licence-key";

    private Context app;

    @Before
    public void freshProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // IdNobles is a process-wide singleton (it caches Daily/status); a new Application is a new process.
        setStatic(IdNobles.class, "instance", null);
    }

    @After
    public void unpaid() throws Exception {
        // paid is static, so a test that sets it true would otherwise leave later tests seeing a
        // completed purchase.
        setStatic(BillingService.class, "paid", false);
    }

    @Test
    public void bookletCardLeadsToPurchaseThatUnlocksOnlyWhenPaid() throws Exception {
        FirebaseUser user = TestSupport.signUp("reader@mail.example", "secret12", "Reader");
        BookActivity books = Robolectric.buildActivity(BookActivity.class).setup().get();
        TestSupport.idle();
        // Booklet prefs names are a fixed prefix plus season(), e.g. "lwy" followed by the
        // four-digit current year and "a".
        String pref = "lwy" + season();

        card(books, R.string.title_1).findViewById(R.id.launch).performClick();
        TestSupport.idle();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = offer.getListView();
        // The first entry of the card's offer list must start InAppBillingActivity2 with the
        // booklet's prefs name as the "pref" extra.
        items.performItemClick(null, 0, 0);
        Intent purchase = TestSupport.nextStarted();
        assertEquals(InAppBillingActivity2.class.getName(), purchase.getComponent().getClassName());
        assertEquals(pref, purchase.getStringExtra("pref"));

        InAppBillingActivity2 screen = Robolectric.buildActivity(InAppBillingActivity2.class, purchase).setup().get();
        TextView status = screen.findViewById(R.id.paymentStatus);
        // With BillingService.paid still false, the purchase must fail softly: status ends "stays
        // locked.", no flag, no Books entry, nothing started.
        screen.findViewById(R.id.buy_now_button).performClick();
        TestSupport.idle();
        assertTrue(status.getText().toString(), status.getText().toString().endsWith("stays locked."));
        assertFalse(registered(pref));
        assertNull(TestSupport.read("Parameters/" + user.getUid() + "/Books").getValue());
        assertNull(TestSupport.nextStarted());

        // With paid true the same click must set the flag, push exactly one Books child whose
        // purchased value is the prefs name, and open the PDF.
        setStatic(BillingService.class, "paid", true);
        screen.findViewById(R.id.buy_now_button).performClick();
        TestSupport.idle();
        assertTrue(registered(pref));
        DataSnapshot bought = TestSupport.read("Parameters/" + user.getUid() + "/Books");
        assertEquals(1, ((Map<?, ?>) bought.getValue()).size());
        assertEquals(pref, bought.getChildren().iterator().next().child("purchased").getValue(String.class));
        assertPdf(TestSupport.nextStarted(), "https://pdf-store.example/" + pref + ".pdf");
    }

    @Test
    public void bookletPurchasedInTheUsersBooksOpensItsPdf() throws Exception {
        // Started before anything else; the viewer below must end up with a non-empty local copy
        // of the PDF.
        StubServer.start();
        FirebaseUser user = TestSupport.signUp("owner@mail.example", "secret12", "Owner");
        String pref = "lw" + season();
        HashMap<String, Object> book = new HashMap<>();
        book.put("purchased", pref);
        // Seeds ownership the way a purchase records it: a pushed Books child whose purchased
        // value is the card's prefs name, so the card opens the PDF directly.
        FirebaseDatabase.getInstance().getReference("Parameters").child(user.getUid()).child("Books").push().setValue(book);
        BookActivity books = Robolectric.buildActivity(BookActivity.class).setup().get();
        TestSupport.idle();

        card(books, R.string.title_2).findViewById(R.id.launch).performClick();
        TestSupport.idle();
        Intent pdf = TestSupport.nextStarted();
        assertPdf(pdf, "https://pdf-store.example/" + pref + ".pdf");

        History2 viewer = Robolectric.buildActivity(History2.class, pdf).setup().get();
        File file = new File(viewer.getFilesDir(), pref + ".pdf");
        // waitFor polls until the file, named after the prefs in the viewer's files directory, has
        // bytes; it returns false if that never happens.
        assertTrue(TestSupport.waitFor(() -> file.length() > 0));
    }

    @Test
    public void licenceScreenFromACardAsksForAKeyAndShowsTheServersRefusal() throws Exception {
        StubServer.start();
        FirebaseUser user = TestSupport.signUp("keyholder@mail.example", "secret12", "Key Holder");
        BookActivity books = Robolectric.buildActivity(BookActivity.class).setup().get();
        TestSupport.idle();
        String pref = "ss" + season();

        // A long click on the card's admin button shows a warning; its negative button is the one
        // that opens the licence screen.
        card(books, R.string.title_3).findViewById(R.id.admin_btn).performLongClick();
        TestSupport.idle();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        Intent licence = TestSupport.nextStarted();
        assertEquals(HymnMpES.class.getName(), licence.getComponent().getClassName());
        assertEquals(pref, licence.getStringExtra("pref"));

        HymnMpES screen = Robolectric.buildActivity(HymnMpES.class, licence).setup().get();
        // Dismisses the dialog the licence screen shows as soon as it is set up, so the verify
        // button can be reached.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Button verify = screen.findViewById(R.id.verify);
        verify.performClick();
        // An empty key is refused locally, so the toast is already there without waiting.
        assertEquals("Please input your license key or get one", ShadowToast.getTextOfLatestToast());

        // Clears the previous toast so the waitFor below only succeeds on the server's reply.
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.scode)).setText(WRONG_KEY);
        verify.performClick();
        assertTrue(TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        // The refusal names the key, so the server did receive it.
        assertEquals("The key " + WRONG_KEY + " is not valid for this book. Please input the appropriate key.",
                ShadowToast.getTextOfLatestToast());
        // After a refusal, verify stays visible and nothing is registered, written or started.
        assertEquals(View.VISIBLE, verify.getVisibility());
        assertFalse(registered(pref));
        assertNull(TestSupport.read("Parameters/" + user.getUid() + "/Books").getValue());
        assertNull(TestSupport.nextStarted());
    }

    @Test
    public void omiyeOpensLicenceScreenForALockedBookletAndThePageForARegisteredOne() {
        TestSupport.allowMedia();
        // Opens Omiye from the home screen's nav_manage drawer item.
        TestSupport.drawerItem(TestSupport.home(), R.id.nav_manage);
        Intent opened = TestSupport.nextStarted();
        assertEquals(Omiye.class.getName(), opened.getComponent().getClassName());
        Omiye menu = Robolectric.buildActivity(Omiye.class, opened).setup().get();

        // With the idpj6 flag unset, the omiye tile opens the HymnMp licence screen.
        menu.findViewById(R.id.omiye).performClick();
        assertEquals(HymnMp.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        menu.findViewById(R.id.sch1).performClick();
        Intent english = TestSupport.nextStarted();
        assertEquals(HymnMpES.class.getName(), english.getComponent().getClassName());
        // HymnMpES registers the prefs it is given: the same file this tile reads.
        assertEquals("idpjES", english.getStringExtra("pref"));

        // What HymnMp records on a valid key.
        app.getSharedPreferences("idpj6", Context.MODE_PRIVATE).edit().putBoolean("is_registered", true).commit();
        // Once the flag is set, the same tile opens the page itself, passing the raw resource URL
        // in the "crisis" extra.
        menu.findViewById(R.id.omiye).performClick();
        Intent page = TestSupport.nextStarted();
        assertEquals(StandaloneExample.class.getName(), page.getComponent().getClassName());
        assertEquals("file:///android_res/raw/history1.htm", page.getStringExtra("crisis"));
    }

    @Test
    public void paidFormWritesANewOrderForTheBookletAccount() {
        // The user_id stored in the app preference file is what the order must record as its
        // user_id.
        app.getSharedPreferences(Cons.APP_PREFERENCE, Context.MODE_PRIVATE).edit().putString("user_id", "-Nbooklet1").apply();
        Authen form = Robolectric.buildActivity(Authen.class).setup().get();
        ((EditText) form.findViewById(R.id.name)).setText("Ada Payer");
        ((EditText) form.findViewById(R.id.phone)).setText("08000000000");
        ((EditText) form.findViewById(R.id.description)).setText("GTBank transfer, NGN 1000, Living Water");

        // Send must push exactly one child under orders with status NEW, the stored user_id and
        // the typed phone, show a toast and finish the form.
        form.findViewById(R.id.send).performClick();
        TestSupport.idle();
        DataSnapshot orders = TestSupport.read("orders");
        assertEquals(1, ((Map<?, ?>) orders.getValue()).size());
        DataSnapshot order = orders.getChildren().iterator().next();
        assertEquals("NEW", order.child("status").getValue(String.class));
        assertEquals("-Nbooklet1", order.child("user_id").getValue(String.class));
        assertEquals("08000000000", order.child("phone").getValue(String.class));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("details was sent"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void checkKeyButtonDeniesWithoutCrashingOrUnlocking() {
        TestSupport.signUp("checker@mail.example", "secret12", "Checker");
        // screens and prefs are parallel arrays: prefs[i] is the file whose flag must stay unset
        // for screens[i].
        Class<?>[] screens = {HymnMp.class, HymnMpEF.class, HymnMpES.class, HymnMpFR.class, HymnMpHS.class,
                HymnMpIG.class, HymnMpLW.class, HymnMpTF.class, HymnMpYS.class, HymnGroupe.class};
        String[] prefs = {"idpj6", "idpjEF6", "idpjES", "idpjFR6", "idpjHS6", "idpjIG6", "idpjLW6", "idpjTF6", "idpjYS6", "youth"};
        for (int i = 0; i < screens.length; i++) {
            // Every screen gets the same extras; the assertions check each screen's own prefs file
            // from the prefs array, not the extra.
            Intent intent = new Intent(app, screens[i]).putExtra("pref", "idpjES").putExtra("name", "SS ENGLISH")
                    .putExtra("catergory", "youth");
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
            ((EditText) screen.findViewById(R.id.scode)).setText(WRONG_KEY);
            ShadowToast.reset();

            // The Check button has no id, so it is looked up by label among the verify button's
            // siblings.
            button(screen.findViewById(R.id.verify).getParent(), "Check").performClick();
            // The screen's simple name is the failure message, so a failing iteration identifies
            // which screen broke.
            assertTrue(screens[i].getSimpleName(), ShadowToast.getTextOfLatestToast().startsWith("Access Denied!"));
            assertFalse(screens[i].getSimpleName(), registered(prefs[i]));
            assertNull(screens[i].getSimpleName(), TestSupport.nextStarted());
        }
    }

    /** The year part of the booklets' prefs names, from the clock CardPagerAdapter reads. */
    private static String season() {
        // Read from the default clock at call time, so the value changes when the year changes
        // between the test and the adapter.
        return new SimpleDateFormat("yyyy", Locale.ENGLISH).format(Calendar.getInstance().getTime()) + "a";
    }

    /**
     * False when the file or key was never written, which is the locked state.
     */
    private boolean registered(String pref) {
        return app.getSharedPreferences(pref, Context.MODE_PRIVATE).getBoolean("is_registered", false);
    }

    /**
     * A PDF opening is History2 with "crisis" set to "pdf_local" and the download address in
     * "pdf_url".
     */
    private static void assertPdf(Intent intent, String url) {
        assertNotNull(intent);
        assertEquals(History2.class.getName(), intent.getComponent().getClassName());
        assertEquals("pdf_local", intent.getStringExtra("crisis"));
        assertEquals(url, intent.getStringExtra("pdf_url"));
    }

    /** The page of the booklet store showing that title. */
    private static View card(BookActivity books, int title) {
        // Only pages the ViewPager has attached as children are searched; a card whose page is not
        // yet created makes this throw.
        ViewPager pager = books.findViewById(R.id.viewPager);
        String text = books.getString(title);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (text.contentEquals(((TextView) page.findViewById(R.id.titleTextView)).getText())) {
                return page;
            }
        }
        throw new AssertionError("no card " + text);
    }

    /** The button in that container whose label starts with the text (buttons with only an android:onClick). */
    private static Button button(Object parent, String label) {
        // The parent arrives as the Object that getParent returns and must be a ViewGroup; the
        // first child whose label matches wins.
        ViewGroup group = (ViewGroup) parent;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && ((Button) child).getText().toString().startsWith(label)) {
                return (Button) child;
            }
        }
        throw new AssertionError("no button " + label);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        // getDeclaredField throws NoSuchFieldException if the name is absent; a null target to set
        // works only because the field is static.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
