/*
 * Robolectric tests that drive the app's screens end to end against the database. They cover
 * registration and sign-in through LoginActivity, ordering through MainActivityy, and order
 * completion, list refresh and the session toggle on AdminActivity. Each test seeds records
 * directly through FirebaseDatabase or through the forms, calls TestSupport.idle to let pending
 * work run, then checks stored values with TestSupport.read and started screens with
 * TestSupport.nextStarted. The private helpers at the end fill and submit forms, seed orders in
 * the shape MainActivityy writes, and lay out lists so their rows exist. openSignIn consumes the
 * BookActivity start it causes, so callers see only later starts.
 */
package com.cytalio.cacmobileapp;

import static com.cytalio.cacmobileapp.TestSupport.idle;
import static com.cytalio.cacmobileapp.TestSupport.nextStarted;
import static com.cytalio.cacmobileapp.TestSupport.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytalio.cacmobileapp.activitys.AdminActivity;
import com.cytalio.cacmobileapp.activitys.LoginActivity;
import com.cytalio.cacmobileapp.activitys.MainActivityy;
import com.cytalio.cacmobileapp.activitys.ProfileActivity;
import com.cytalio.cacmobileapp.fragments.LoginFragment;
import com.cytalio.cacmobileapp.login.SplashScreenActivity;
import com.cytalio.stubserver.StubServer;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Booklet accounts (sign-in and registration), placing an order, and the admin screen that completes it. */
@RunWith(RobolectricTestRunner.class)
public class AdminTest {

    /**
     * One account email shared by the tests, so a second registration with it reaches the
     * duplicate check.
     */
    private static final String EMAIL = "ada@mail.example";

    // ---- sign-in and registration (activitys.LoginActivity with LoginFragment / RegisterUserFragment)

    @Test
    public void registerThenSignInOpensTheOrderHome() {
        LoginActivity login = openSignIn(new Intent());
        register(login, "Ada", EMAIL, "0800 000", "secret", "secret");

        // Registration writes exactly one record under "users", with type USER.
        assertEquals(1, count("users"));
        DataSnapshot account = read("users").getChildren().iterator().next();
        assertEquals("USER", account.child("type").getValue(String.class));
        // The started intent carries that record's key as user_id, so registration and sign-in
        // must both hand the same key to MainActivityy.
        Intent home = nextStarted();
        assertOrderHome(home, account.getKey());
        // The sign-in screen finishes once it has sent the user on.
        assertTrue(login.isFinishing());

        LoginActivity again = openSignIn(new Intent());
        // A fresh LoginActivity signs in with the same credentials and must reach the same home
        // with the same key.
        signIn(again, EMAIL, "secret");
        assertOrderHome(nextStarted(), account.getKey());
        assertTrue(again.isFinishing());
    }

    @Test
    public void registrationRefusesADuplicateEmailAndUnmatchedPasswords() {
        register(openSignIn(new Intent()), "Ada", EMAIL, "0800 000", "secret", "secret");
        // Consumes the home start from this registration, so the null check below sees only starts
        // caused by the second attempt.
        nextStarted();

        LoginActivity login = openSignIn(new Intent());
        // The same email with other details shows the message, stores nothing and starts nothing.
        register(login, "Other", EMAIL, "0800 111", "other", "other");
        assertTrue(shows(login, "Email Already Registered"));
        assertEquals(1, count("users"));
        assertNull(nextStarted());
        assertFalse(login.isFinishing());

        // The registration form has already replaced the sign-in form, so the helper skips the
        // register_user click. The two passwords differ only in the case of the last letter, and
        // that is enough to be refused.
        register(login, "Bob", "bob@mail.example", "0800 222", "secret", "secreT");
        TextInputLayout confirm = login.findViewById(R.id.confirm_password_TextInputLayout);
        assertEquals("Should match with Password", String.valueOf(confirm.getError()));
        assertEquals(1, count("users"));
    }

    @Test
    public void signInRefusesAWrongPasswordOrUnknownEmail() {
        register(openSignIn(new Intent()), "Ada", EMAIL, "0800 000", "secret", "secret");
        nextStarted();

        LoginActivity login = openSignIn(new Intent());
        // "Secret" differs from the stored "secret" only in case, and the comparison is exact, so
        // sign-in is refused.
        signIn(login, EMAIL, "Secret");
        assertTrue(shows(login, "Invalid Email or Password"));
        // An unknown email returns no records, so the same message path runs and no screen starts.
        signIn(login, "nobody@mail.example", "secret");
        assertNull(nextStarted());
        assertFalse(login.isFinishing());
    }

    @Test
    public void signInRoutesByCallerAndAccountType() {
        // Without a Firebase sign-in the splash gate takes over.
        LoginActivity gate = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        // The splash gate is the very next start, and the sign-in screen finishes behind it.
        assertEquals(SplashScreenActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(gate.isFinishing());

        // A USER sent by a "bookmi" caller goes back to the booklets.
        LoginActivity books = openSignIn(new Intent().putExtra("saint", "bookmi"));
        register(books, "Ada", EMAIL, "0800 000", "secret", "secret");
        Intent next = nextStarted();
        assertEquals(BookActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Ada", next.getStringExtra(Cons.USER_NAME));

        // Any other account type is an admin.
        Map<String, Object> admin = new HashMap<>();
        admin.put("name", "IDnobles");
        admin.put("email", "admin@mail.example");
        admin.put("password", "master");
        admin.put("type", "ADMIN");
        // The admin record is written straight to a fixed key, so the test can check that this key
        // comes back as user_id.
        FirebaseDatabase.getInstance().getReference("users/adminKey").setValue(admin);
        LoginActivity login = openSignIn(new Intent());
        signIn(login, "admin@mail.example", "master");
        next = nextStarted();
        assertEquals(AdminActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("adminKey", next.getStringExtra("user_id"));
        assertEquals("IDnobles", next.getStringExtra(Cons.USER_NAME));
    }

    // ---- ordering (MainActivityy with HomeFragment, LocationFragment, UserHistoryFragment)

    @Test
    public void placedOrderShowsInTheUsersHistory() {
        // MainActivityy needs user_id, name and phone extras, and they go into every order it
        // writes.
        MainActivityy home = Robolectric.buildActivity(MainActivityy.class, new Intent()
                .putExtra("user_id", "user1").putExtra(Cons.USER_NAME, "Ada").putExtra(Cons.PHONE, "0800 000"))
                .setup().get();
        // Lets the history query finish before its spinner is checked.
        idle();
        // with no orders yet, the history's spinner still stops
        View empty = home.getSupportFragmentManager().findFragmentByTag("History").getView();
        assertFalse(((SwipeRefreshLayout) empty.findViewById(R.id.swipe_to_refresh)).isRefreshing());
        // With all quantities at 0 the button only shows select_quantity. The orders node stays
        // empty, so its value reads as null.
        home.findViewById(R.id.buy_now_button).performClick();
        idle();
        assertEquals(home.getString(R.string.select_quantity), ShadowToast.getTextOfLatestToast());
        assertNull(read("orders").getValue());

        // The premium tile opens a dialog whose NumberPicker sets that quantity. Confirming
        // reports 3 for premium and 0 for the others.
        home.findViewById(R.id.quantity_premium).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        find(picker.getWindow().getDecorView(), NumberPicker.class).setValue(3);
        ((AlertDialog) picker).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The address card asks for the account number that ends up after "Acc. No used : " in the
        // details.
        home.findViewById(R.id.address_card).performClick();
        Dialog account = ShadowDialog.getLatestDialog();
        find(account.getWindow().getDecorView(), EditText.class).setText("0123456789");
        ((AlertDialog) account).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        home.findViewById(R.id.buy_now_button).performClick();
        idle();

        assertEquals("Order Placed", ShadowToast.getTextOfLatestToast());
        // Only one order exists, so the first child is the new one. Its key comes from push and is
        // never known to the test.
        DataSnapshot order = read("orders").getChildren().iterator().next();
        assertEquals("user1", order.child("user_id").getValue(String.class));
        assertEquals("NEW", order.child("status").getValue(String.class));
        String details = order.child("details").getValue(String.class);
        assertTrue(details, details.contains("Premium : 3") && details.contains("Basic : 0")
                && details.contains("Acc. No used : 0123456789"));

        // After "Order Placed" the History tab is selected, so its fragment is shown and lists the
        // order.
        View history = home.getSupportFragmentManager().findFragmentByTag("History").getView();
        assertTrue(history.isShown());
        // Measured and laid out first, because RecyclerView creates row views only during layout.
        RecyclerView list = lay(history.findViewById(R.id.orders_recycler_view));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("NEW", ((TextView) list.getChildAt(0).findViewById(R.id.status_text)).getText().toString());
    }

    @Test
    public void theAccountMenuOpensTheProfileThatSavesTheAccount() {
        // The record includes fcm so the test can show that saving the profile leaves fields it
        // does not edit untouched.
        Map<String, Object> user = new HashMap<>();
        user.put("name", "Ada");
        user.put("email", EMAIL);
        user.put("phone", "0800 000");
        user.put("password", "secret1");
        user.put("fcm", "device-token-1");
        user.put("type", "USER");
        FirebaseDatabase.getInstance().getReference("users/user1").setValue(user);
        MainActivityy home = Robolectric.buildActivity(MainActivityy.class, new Intent()
                .putExtra("user_id", "user1").putExtra(Cons.USER_NAME, "Ada")).setup().get();
        // A PopupMenu provides an empty Menu into which the activity inflates its options menu.
        Menu menu = new PopupMenu(home, home.findViewById(R.id.tabs)).getMenu();
        assertTrue(home.onCreateOptionsMenu(menu));
        assertTrue(home.onOptionsItemSelected(menu.findItem(R.id.action_profile)));
        // The profile intent is reused as it is, so the user_id it carries is the account
        // ProfileActivity loads.
        Intent opened = TestSupport.nextStarted();
        assertEquals(ProfileActivity.class.getName(), opened.getComponent().getClassName());
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, opened).setup().get();
        idle();
        EditText name = profile.findViewById(R.id.username_EditText);
        assertEquals("Ada", name.getText().toString());
        name.setText("Ada Bello");
        profile.findViewById(R.id.button_register).performClick();
        idle();
        assertEquals("Details Updated", ShadowToast.getTextOfLatestToast());
        // Only the edited name changes; fcm keeps its old value.
        assertEquals("Ada Bello", read("users/user1/name").getValue(String.class));
        assertEquals("device-token-1", read("users/user1/fcm").getValue(String.class));
    }

    // ---- the admin screen

    @Test
    public void adminCompletesANewOrderAndPushesTheKey() throws Exception {
        // Started before the admin screen opens. Completion is later confirmed by printed output
        // containing "success":1.
        StubServer.start();
        Map<String, Object> user = new HashMap<>();
        user.put("name", "Ada");
        user.put("email", EMAIL);
        user.put("fcm", "device-token-1");
        user.put("type", "USER");
        FirebaseDatabase.getInstance().getReference("users/user1").setValue(user);
        // o1 is NEW and o2 is already completed with "Key A1", so the admin list must hold only
        // o1.
        order("o1", "user1", "NEW");
        order("o2", "user1", "COMPLETED - Key A1");

        AdminActivity admin = openAdmin();
        RecyclerView orders = lay(admin.findViewById(R.id.orders_recycler_view));
        assertEquals(1, orders.getAdapter().getItemCount());
        View row = orders.getChildAt(0);
        // The row shows the details with "Total = N0" removed. "Basic : 1\nAcc. No used :
        // 42\nTotal = N0" becomes "Basic : 1\nAcc. No used : 42\n", keeping the newline before the
        // removed part.
        assertEquals("Basic : 1\nAcc. No used : 42\n",
                ((TextView) row.findViewById(R.id.name)).getText().toString());

        // The admin picks a key in the left drawer: it is copied, and it is the one sent.
        ListView keys = lay(admin.findViewById(R.id.list));
        // Position 1 in the drawer list is "Key A2". Clicking it copies that key to the clipboard
        // and makes it the one sent on completion.
        keys.performItemClick(keys.getChildAt(1), 1, 1);
        ClipboardManager clipboard = (ClipboardManager) admin.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Key A2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // System.out is captured because the completion result is only visible as printed output.
        // The finally block restores it even when an assertion fails.
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(printed, true));
        try {
            row.findViewById(R.id.complete_order).performClick();
            idle();
            // waitFor keeps checking the condition instead of checking once, so output printed
            // after idle returns is still seen.
            assertTrue(TestSupport.waitFor(() -> printed.toString().contains("\"success\":1")));
        } finally {
            System.setOut(out);
        }
        // The picked key is appended to o1's status, while the already completed o2 keeps "Key
        // A1".
        assertEquals("COMPLETED - Key A2", read("orders/o1/status").getValue(String.class));
        assertEquals("COMPLETED - Key A1", read("orders/o2/status").getValue(String.class));
        // The completed row stays in the list but hides its complete button.
        assertEquals(View.GONE, orders.getChildAt(0).findViewById(R.id.complete_order).getVisibility());
    }

    @Test
    public void refreshedListsShowEachOrderOnce() {
        order("o1", "user1", "NEW");
        AdminActivity admin = openAdmin();
        RecyclerView adminList = admin.findViewById(R.id.orders_recycler_view);
        MainActivityy home = Robolectric.buildActivity(MainActivityy.class, new Intent()
                .putExtra("user_id", "user1").putExtra(Cons.USER_NAME, "Ada")).setup().get();
        View history = home.getSupportFragmentManager().findFragmentByTag("History").getView();
        RecyclerView historyList = history.findViewById(R.id.orders_recycler_view);
        idle();

        // Each list is refreshed once through its swipe listener. Afterwards each must still count
        // one row, so a refresh must not append the order a second time.
        refresh(admin.findViewById(R.id.swipe_to_refresh));
        refresh(history.findViewById(R.id.swipe_to_refresh));
        idle();
        assertEquals(1, adminList.getAdapter().getItemCount());
        assertEquals(1, historyList.getAdapter().getItemCount());
        // A second order added without refreshing appears in both lists after idle, giving two
        // rows each.
        order("o2", "user1", "NEW");
        idle();
        assertEquals(2, adminList.getAdapter().getItemCount());
        assertEquals(2, historyList.getAdapter().getItemCount());
    }

    @Test
    public void salesWindowToggleWritesDailyStatus() {
        AdminActivity admin = openAdmin();
        shadowOf(admin).clickMenuItem(R.id.session_toggle);
        Dialog sheet = ShadowDialog.getLatestDialog();
        Date now = new Date();
        // The title names the year and the half of the year. Months 1 to 6 give " (Jan-June)" and
        // months 7 to 12 give " (Jul-Dec)"; for example, month 7 ends the title with " (Jul-Dec)".
        int month = Integer.parseInt(new SimpleDateFormat("M", Locale.ENGLISH).format(now));
        assertEquals("Session " + new SimpleDateFormat("yyyy", Locale.ENGLISH).format(now)
                        + (month <= 6 ? " (Jan-June)" : " (Jul-Dec)"),
                ((TextView) sheet.findViewById(R.id.session_tv)).getText().toString());

        android.widget.ToggleButton toggle = sheet.findViewById(R.id.tog_vertical);
        // The toggle starts checked. Each click flips it and writes "out" or "in" under
        // Daily/status.
        assertTrue(toggle.isChecked());
        toggle.performClick();
        idle();
        assertEquals("out", read("Daily/status").getValue(String.class));
        assertFalse(toggle.isChecked());
        toggle.performClick();
        idle();
        assertEquals("in", read("Daily/status").getValue(String.class));
        assertTrue(toggle.isChecked());
    }

    // ---- steps

    /** Opens the sign-in as the unlock screens' Request button does, with a Firebase user signed in. */
    private static LoginActivity openSignIn(Intent intent) {
        // A Firebase user is created only when none is signed in, so repeated calls within one
        // test reuse the first one.
        if (com.google.firebase.auth.FirebaseAuth.getInstance().getCurrentUser() == null) {
            TestSupport.signUp("reader@mail.example", "reader-pass", "Reader");
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        idle();
        // The signed-in reader is also sent to the booklets; the sign-in form stays behind it.
        assertEquals(BookActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The sign-in form must be what fills login_container.
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.login_container) instanceof LoginFragment);
        return login;
    }

    private static void register(LoginActivity login, String name, String email, String phone,
                                 String password, String confirm) {
        // The register_user button exists only while the sign-in form shows. Once the registration
        // form is open, the click is skipped.
        if (login.findViewById(R.id.register_user) != null) {
            login.findViewById(R.id.register_user).performClick();
            idle();
        }
        ((EditText) login.findViewById(R.id.username_EditText)).setText(name);
        ((EditText) login.findViewById(R.id.user_email_EditText)).setText(email);
        ((EditText) login.findViewById(R.id.user_phone_EditText)).setText(phone);
        ((EditText) login.findViewById(R.id.new_password_EditText)).setText(password);
        ((EditText) login.findViewById(R.id.confirm_password_EditText)).setText(confirm);
        login.findViewById(R.id.button_register).performClick();
        idle();
    }

    private static void signIn(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.edit_text_email)).setText(email);
        ((EditText) login.findViewById(R.id.edit_text_password)).setText(password);
        login.findViewById(R.id.login).performClick();
        idle();
    }

    private static void assertOrderHome(Intent home, String userId) {
        // The checked values are fixed, so callers must register "Ada" with phone "0800 000".
        assertNotNull("a signed-in USER is sent on", home);
        assertEquals(MainActivityy.class.getName(), home.getComponent().getClassName());
        assertEquals(userId, home.getStringExtra("user_id"));
        assertEquals("Ada", home.getStringExtra(Cons.USER_NAME));
        assertEquals("0800 000", home.getStringExtra(Cons.PHONE));
    }

    /** An order as MainActivityy writes it. */
    private static void order(String key, String userId, String status) {
        // The details end in "Total = N0", the form AdminActivity strips, and the caller chooses
        // the key instead of push.
        Map<String, Object> order = new HashMap<>();
        order.put("user_id", userId);
        order.put("name", "Ada");
        order.put("details", "Basic : 1\nAcc. No used : 42\nTotal = N0");
        order.put("phone", "0800 000");
        order.put("date", "01 Jan 2030, 10:00 AM");
        order.put("status", status);
        FirebaseDatabase.getInstance().getReference("orders").child(key).setValue(order);
    }

    /** The admin screen as the booklets' Admin Portal opens it. */
    private static AdminActivity openAdmin() {
        // Fixed extras for an admin id and name; no record is written for them.
        AdminActivity admin = Robolectric.buildActivity(AdminActivity.class, new Intent()
                .putExtra("user_id", "adminUid").putExtra(Cons.USER_NAME, "IDnobles")).setup().get();
        idle();
        return admin;
    }

    private static void refresh(View swipe) {
        try {
            // The refresh listener is reached through SwipeRefreshLayout's private mListener field
            // by reflection and invoked directly, as a swipe would. A missing field ends in an
            // AssertionError.
            java.lang.reflect.Field f = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class
                    .getDeclaredField("mListener");
            f.setAccessible(true);
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static int count(String path) {
        Object value = read(path).getValue();
        // A node with children reads as a Map whose size is the child count. An empty path reads
        // as null and counts 0.
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    /**
     * Lays the view out at a fixed 1080 by 1920 pixels so list views create their child rows, then
     * returns the same view for chaining.
     */
    private static <T extends View> T lay(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    /**
     * Depth-first search in child order that returns the first view of the type, the root
     * included, or null when there is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the screen shows that text (the message bar included). */
    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // contentEquals compares the whole text, so a TextView holding the text plus more does not
        // match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
