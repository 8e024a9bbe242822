/*
 * Robolectric tests of the chat feature through its own screens: sign-up, sign-in and password
 * reset, sending, editing and deleting messages, the seen flag and unread badge, profile edits and
 * splash routing. The tests act as several users by registering each through RegisterActivity and
 * switching between them with FirebaseAuth sign-in. Results are checked by reading database paths
 * such as Users_Chat/<uid>, Chats/<owner>/<key> and Chatlist. Helpers type into fields, lay out
 * the message list so a row can be fetched, and find a message's key by its text. The IdNobles
 * apiService field can be swapped for a recorder that captures the push server's replies.
 */
package com.cytalio.cacmobileapp;

import static com.cytalio.cacmobileapp.TestSupport.idle;
import static com.cytalio.cacmobileapp.TestSupport.nextStarted;
import static com.cytalio.cacmobileapp.TestSupport.read;
import static com.cytalio.cacmobileapp.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cytalio.cacmobileapp.Activities.Dashboard;
import com.cytalio.cacmobileapp.Activities.GroupDetailActivity;
import com.cytalio.cacmobileapp.Activities.IdNobles;
import com.cytalio.cacmobileapp.Activities.LoginActivity;
import com.cytalio.cacmobileapp.firebaseauth.ResetActivity;
import com.cytalio.cacmobileapp.Activities.MessageActivity;
import com.cytalio.cacmobileapp.Activities.RegisterActivity;
import com.cytalio.cacmobileapp.Fragmentas.APIService;
import com.cytalio.cacmobileapp.Notifications.Client;
import com.cytalio.cacmobileapp.Notifications.MyResponse;
import com.cytalio.cacmobileapp.login.GoogleSignInActivity;
import com.cytalio.cacmobileapp.login.SplashScreenActivity;
import com.cytalio.stubserver.StubServer;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Chat sign-up and sign-in, one-to-one messages, the unread badge, the profile and the splash gate. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Every registered user shares this password, so any of them can be signed back in later in
     * the same test.
     */
    private static final String PASSWORD = "secret1";
    /**
     * The text a deleted message's message field holds in both copies; compared verbatim.
     */
    private static final String DELETED = "\uD83D\uDEAB This message was deleted...";

    @Test
    public void signUpMakesTheChatProfileAndSignInOpensTheScreenTheTypeNames() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.username, "Ann");
        type(register, R.id.email, "ann@mail.example");
        type(register, R.id.password, PASSWORD);
        // Registering writes the Users_Chat profile, sets the auth display name, stores search as
        // the lowercased username ("Ann" becomes "ann") and opens Dashboard.
        register.findViewById(R.id.button_register).performClick();
        idle();

        FirebaseUser ann = FirebaseAuth.getInstance().getCurrentUser();
        assertEquals("Ann", ann.getDisplayName());
        DataSnapshot profile = read("Users_Chat/" + ann.getUid());
        assertEquals(ann.getUid(), profile.child("id").getValue(String.class));
        assertEquals("Ann", profile.child("username").getValue(String.class));
        assertEquals("ann@mail.example", profile.child("email").getValue(String.class));
        assertEquals("ann", profile.child("search").getValue(String.class));
        assertEquals(Dashboard.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(register.isFinishing());

        FirebaseAuth.getInstance().signOut();
        // Sign-in opened with type "GROUP" and a postKey must continue to GroupDetailActivity
        // carrying the same postKey.
        Intent fromGroup = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("type", "GROUP").putExtra("postKey", "group-7");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, fromGroup).setup().get();
        // A signed-out user starts nothing at creation; the screen waits for the form.
        assertNull("a signed-out user stays on the form", nextStarted());
        type(login, R.id.email, "ann@mail.example");
        type(login, R.id.password, PASSWORD);
        login.findViewById(R.id.login_button).performClick();
        idle();

        assertEquals(ann.getUid(), FirebaseAuth.getInstance().getCurrentUser().getUid());
        Intent next = nextStarted();
        assertEquals(GroupDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("group-7", next.getStringExtra("postKey"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheErrorShown() {
        register("Ann", "ann@mail.example");
        FirebaseAuth.getInstance().signOut();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("type", "start")).setup().get();

        type(login, R.id.email, "ann@mail.example");
        login.findViewById(R.id.login_button).performClick();
        // An empty password is caught locally, so the toast is checked without idling.
        assertEquals("Please Verify All Field", ShadowToast.getTextOfLatestToast());

        type(login, R.id.password, "wrong-1");
        // A wrong password fails at the auth service: its error text is toasted, no one is signed
        // in and the form stays usable.
        login.findViewById(R.id.login_button).performClick();
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("password is invalid"));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(nextStarted());
        assertFalse(login.isFinishing());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_button).getVisibility());
    }

    @Test
    public void theResetScreenSendsTheResetMailOnlyToAKnownAccount() {
        register("Ann", "ann@mail.example");
        FirebaseAuth.getInstance().signOut();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("type", "start")).setup().get();
        login.findViewById(R.id.reset_button).performClick();
        Intent opened = nextStarted();
        assertEquals(ResetActivity.class.getName(), opened.getComponent().getClassName());
        ResetActivity reset = Robolectric.buildActivity(ResetActivity.class, opened).setup().get();
        EditText email = reset.findViewById(R.id.email);

        // An empty email sets an error on the field and shows no toast.
        reset.findViewById(R.id.btn_reset_password).performClick();
        idle(); // ButterKnife takes the next click once the main thread has run
        assertEquals(reset.getString(R.string.enter_email), String.valueOf(email.getError()));
        assertNull(ShadowToast.getTextOfLatestToast());

        type(reset, R.id.email, "ann@mail.example");
        // A known address gets the sent-mail toast, and the progress bar is hidden again
        // afterwards.
        reset.findViewById(R.id.btn_reset_password).performClick();
        idle();
        assertEquals(reset.getString(R.string.send_password_reset_email), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, reset.findViewById(R.id.progressBar).getVisibility());

        type(reset, R.id.email, "nobody@mail.example");
        // An unknown address is refused by the auth service, whose "no user record" text reaches
        // the toast.
        reset.findViewById(R.id.btn_reset_password).performClick();
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("no user record"));
    }

    @Test
    public void aSignedOutTapOnTheHomeScreensChatEntryLeadsToSignIn() {
        StubServer.start();
        MainActivity home = TestSupport.home();
        // A signed-out chat tap shows an invitation; its positive button leads to LoginActivity
        // with type "start".
        shadowOf(home).clickMenuItem(R.id.nav_chat);
        AlertDialog invite = (AlertDialog) ShadowDialog.getLatestDialog();
        invite.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("start", next.getStringExtra("type"));
    }

    @Test
    public void aSentMessageReachesTheOtherSideWithTheUnreadBadgeUntilSeen() throws Exception {
        StubServer.start();
        String bob = register("Bob", "bob@mail.example");
        String ann = register("Ann", "ann@mail.example");
        // Gives Bob a device token, so Ann's send has a push target.
        FirebaseDatabase.getInstance().getReference("Tokens").child(bob)
                .setValue(Collections.singletonMap("token", "bob-device"));
        // Installed before any message is sent, so the send's push goes through the recorder.
        List<Object> pushes = recordPushes();

        MessageActivity annChat = Robolectric.buildActivity(MessageActivity.class,
                new Intent().putExtra("userid", bob)).setup().get();
        idle();
        assertEquals("Bob", annChat.getTitle().toString());
        type(annChat, R.id.text_send, "Hello Bob");
        annChat.findViewById(R.id.btn_send).performClick();
        idle();

        // The key is found in Ann's copy; the same key must exist under Chats/<bob>, so both
        // copies share one key.
        String key = keyOf(ann, "Hello Bob");
        assertEquals("Hello Bob", read("Chats/" + bob + "/" + key + "/message").getValue(String.class));
        assertEquals(false, read("Chats/" + bob + "/" + key + "/isseen").getValue(Boolean.class));
        assertEquals(ann, read("Chatlist/" + bob + "/" + ann + "/id").getValue(String.class));
        // The push reply arrives asynchronously; the first entry must be a Response, not a
        // recorded Throwable, with code 200 and success 1.
        assertTrue("the push came back", waitFor(() -> !pushes.isEmpty()));
        assertTrue(String.valueOf(pushes.get(0)), pushes.get(0) instanceof Response);
        Response<?> reply = (Response<?>) pushes.get(0);
        assertEquals(200, reply.code());
        assertEquals(1, ((MyResponse) reply.body()).success);

        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.getInstance().signInWithEmailAndPassword("bob@mail.example", PASSWORD);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        BottomNavigationView nav = home.get().findViewById(R.id.bottom_navigation);
        // Item 2 of Bob's bottom navigation is titled "New Messages" while he has an unread
        // message.
        assertEquals("New Messages", nav.getMenu().getItem(2).getTitle().toString());

        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        idle();
        ListView people = dashboard.findViewById(R.id.list);
        assertEquals("Ann", people.getAdapter().getItem(0));
        // Drains every intent started so far, so the next nextStarted returns the chat opened from
        // the list.
        while (nextStarted() != null) {
            // the home screen's own requests
        }
        people.performItemClick(null, 0, 0);
        MessageActivity bobChat = Robolectric.buildActivity(MessageActivity.class, nextStarted()).setup().get();
        idle();
        assertEquals("Hello Bob", text(row(bobChat, 0), R.id.comment_content));
        // Showing Bob's chat marks the message seen in Ann's copy too.
        assertEquals(true, read("Chats/" + ann + "/" + key + "/isseen").getValue(Boolean.class));

        // Pausing and resuming the home screen makes it recompute the badge, now back to "Meet
        // Me".
        home.pause().resume();
        idle();
        assertEquals("Meet Me", nav.getMenu().getItem(2).getTitle().toString());
    }

    @Test
    public void theSenderEditsAndDeletesBothCopiesTheReceiverCannot() {
        String bob = register("Bob", "bob@mail.example");
        String ann = register("Ann", "ann@mail.example");
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class,
                new Intent().putExtra("userid", bob)).setup().get();
        // Two messages from Ann: "Helo Bob" becomes row 0 and "See you" row 1.
        for (String text : new String[]{"Helo Bob", "See you"}) {
            type(chat, R.id.text_send, text);
            chat.findViewById(R.id.btn_send).performClick();
            idle();
        }
        String first = keyOf(ann, "Helo Bob");
        String second = keyOf(ann, "See you");

        row(chat, 0).performLongClick();
        // Option 0 of the long-click menu edits; the dialog comes prefilled with the current text.
        options().getListView().performItemClick(null, 0, 0);
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("Helo Bob", ((EditText) edit.findViewById(R.id.txt_input)).getText().toString());
        ((EditText) edit.findViewById(R.id.txt_input)).setText("Hello Bob");
        edit.findViewById(R.id.btn_okay).performClick();
        idle();
        // Both copies store the new text with a "#edited#" suffix; the row shows the text without
        // it and makes the edited marker visible.
        for (String owner : new String[]{ann, bob}) {
            assertEquals("Hello Bob#edited#", read("Chats/" + owner + "/" + first + "/message").getValue(String.class));
        }
        assertEquals("Hello Bob", text(row(chat, 0), R.id.comment_content));
        assertEquals(View.VISIBLE, row(chat, 0).findViewById(R.id.edited).getVisibility());

        row(chat, 1).performLongClick();
        // Option 6 deletes after a confirmation dialog; both copies then hold DELETED.
        options().getListView().performItemClick(null, 6, 6);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        for (String owner : new String[]{ann, bob}) {
            assertEquals(DELETED, read("Chats/" + owner + "/" + second + "/message").getValue(String.class));
        }
        // A deleted message refuses the options menu with a toast.
        row(chat, 1).performLongClick();
        assertEquals("Invalid selection!", ShadowToast.getTextOfLatestToast());

        FirebaseAuth.getInstance().signInWithEmailAndPassword("bob@mail.example", PASSWORD);
        MessageActivity bobChat = Robolectric.buildActivity(MessageActivity.class,
                new Intent().putExtra("userid", ann)).setup().get();
        idle();
        row(bobChat, 0).performLongClick();
        // For the receiver, the first option is Copy rather than the sender's edit entry.
        assertEquals("Copy", options().getListView().getAdapter().getItem(0).toString());
    }

    @Test
    public void onlyTheOpenConversationIsMarkedSeenAndOnlyWhileShown() {
        String bob = register("Bob", "bob@mail.example");
        String carl = register("Carl", "carl@mail.example");
        // Carl is the signed-in user right after his sign-up, so this message goes from Carl to
        // Bob.
        IdNobles.getInstance(RuntimeEnvironment.getApplication()).sendMessage(bob, "from Carl", "", false);
        String ann = register("Ann", "ann@mail.example");
        IdNobles.getInstance(RuntimeEnvironment.getApplication()).sendMessage(bob, "one", "", false);
        idle();

        FirebaseAuth.getInstance().signInWithEmailAndPassword("bob@mail.example", PASSWORD);
        ActivityController<MessageActivity> bobChat = Robolectric.buildActivity(MessageActivity.class,
                new Intent().putExtra("userid", ann)).setup();
        idle();
        // Opening Bob's chat with Ann marks both copies of Ann's message seen but leaves Carl's
        // message to Bob unseen.
        assertEquals(true, seen(ann, "one"));
        assertEquals(true, seen(bob, "one"));
        assertEquals(false, seen(carl, "from Carl"));
        assertEquals(false, seen(bob, "from Carl"));

        // Bob's chat is stopped before Ann replies, so "two" stays unseen and Ann's row 1 reads
        // "Delivered".
        bobChat.pause().stop();
        FirebaseAuth.getInstance().signInWithEmailAndPassword("ann@mail.example", PASSWORD);
        ActivityController<MessageActivity> annChat = Robolectric.buildActivity(MessageActivity.class,
                new Intent().putExtra("userid", bob)).setup();
        type(annChat.get(), R.id.text_send, "two");
        annChat.get().findViewById(R.id.btn_send).performClick();
        idle();
        assertEquals(false, seen(bob, "two"));
        assertEquals("Delivered", text(row(annChat.get(), 1), R.id.txt_seen));

        annChat.pause().stop();
        FirebaseAuth.getInstance().signInWithEmailAndPassword("bob@mail.example", PASSWORD);
        // Bringing Bob's chat back to the foreground marks the message that arrived while it was
        // stopped.
        bobChat.restart().start().resume();
        idle();
        assertEquals(true, seen(ann, "two"));

        FirebaseAuth.getInstance().signInWithEmailAndPassword("ann@mail.example", PASSWORD);
        annChat.restart().start().resume();
        idle();
        // Ann's restarted chat reads the updated flag and labels the row "Seen".
        assertEquals("Seen", text(row(annChat.get(), 1), R.id.txt_seen));
    }

    @Test
    public void aProfileFieldIsEditedAndWrittenToTheChatProfile() {
        String ann = register("Ann", "ann@mail.example");
        ActivityController<Dashboard> controller = Robolectric.buildActivity(Dashboard.class).setup();
        Dashboard dashboard = controller.get();
        ((BottomNavigationView) dashboard.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.profile);
        idle();
        assertEquals("Ann", text(dashboard.getWindow().getDecorView(), R.id.username));
        assertEquals("ann@mail.example", text(dashboard.getWindow().getDecorView(), R.id.email));

        // The menu's action_filter item is what reveals the phone edit control.
        shadowOf(dashboard).clickMenuItem(R.id.action_filter);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.phone_update).getVisibility());
        dashboard.findViewById(R.id.phone_update).performClick();
        // An empty phone is refused by toast before anything is written.
        dashboard.findViewById(R.id.phone_send).performClick();
        assertEquals("Can't have an empty input!", ShadowToast.getTextOfLatestToast());
        type(dashboard, R.id.phone_ed, "0800 123 456");
        // A non-empty phone is written to the profile, shown, and the edit field hidden again.
        dashboard.findViewById(R.id.phone_send).performClick();
        idle();
        assertEquals("0800 123 456", read("Users_Chat/" + ann + "/phone").getValue(String.class));
        assertEquals("0800 123 456", text(dashboard.getWindow().getDecorView(), R.id.phone));
        assertEquals(View.GONE, dashboard.findViewById(R.id.phone_ed).getVisibility());

        dashboard.findViewById(R.id.img_upload).performClick();
        // Option 1 of the image menu opens the inline name editor, prefilled with the current
        // name.
        options().getListView().performItemClick(null, 1, 1);
        EditText name = dashboard.findViewById(R.id.username_ed);
        assertEquals("Ann", name.getText().toString());
        name.setText("Ann Marie");
        // Enter commits the name: auth display name, username and lowercased search are all
        // updated.
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        assertEquals("Ann Marie", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        assertEquals("Ann Marie", read("Users_Chat/" + ann + "/username").getValue(String.class));
        assertEquals("ann marie", read("Users_Chat/" + ann + "/search").getValue(String.class));
        assertEquals("Ann Marie", text(dashboard.getWindow().getDecorView(), R.id.username));
    }

    @Test
    public void theSplashGateSendsASignedInUserHomeAndASignedOutOneToSignIn() throws Exception {
        // Granted up front so the splash screen's permission checks pass before routing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashScreenActivity signedOut = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Signed out, the splash timer leads to GoogleSignInActivity and the splash finishes.
        Intent next = awaitStarted();
        assertEquals(GoogleSignInActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(signedOut.isFinishing());

        GoogleSignInActivity signIn = Robolectric.buildActivity(GoogleSignInActivity.class, next).setup().get();
        signIn.findViewById(R.id.sign_in_button).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        register("Ann", "ann@mail.example");
        // After a sign-up the user stays signed in, so a new splash screen routes to MainActivity
        // instead.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    /** Signs up through the app's sign-up screen; the new user stays signed in. */
    private static String register(String name, String email) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.username, name);
        type(register, R.id.email, email);
        type(register, R.id.password, PASSWORD);
        register.findViewById(R.id.button_register).performClick();
        idle();
        // Sign-up must open a next screen; taking it here keeps it out of the caller's later
        // nextStarted checks.
        assertNotNull(nextStarted());
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The chat row at that position, laid out as on screen. */
    private static View row(MessageActivity chat, int position) {
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        // Measures and lays out the list at a fixed screen size so rows are bound; an unbound
        // position makes findViewHolderForAdapterPosition return null and this line throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static AlertDialog options() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The key of the message with that text in Chats/<owner>. */
    private static String keyOf(String owner, String message) {
        // The first child whose message equals the text wins; the test fails if none matches.
        for (DataSnapshot chat : read("Chats/" + owner).getChildren()) {
            if (message.equals(chat.child("message").getValue(String.class))) {
                return chat.getKey();
            }
        }
        throw new AssertionError("no message " + message + " in Chats/" + owner);
    }

    private static Boolean seen(String owner, String message) {
        // Null when the message has no isseen value.
        return read("Chats/" + owner + "/" + keyOf(owner, message) + "/isseen").getValue(Boolean.class);
    }

    /** Waits for the splash screen's timer to start the next screen. */
    private static Intent awaitStarted() throws InterruptedException {
        // Peeks without consuming, so the intent is still there for nextStarted.
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        return nextStarted();
    }

    /**
     * Puts a recorder between the chat's push call and the push server: each reply the app's callback
     * handled without error, or the failure.
     */
    @SuppressWarnings("unchecked")
    private static List<Object> recordPushes() throws Exception {
        // Synchronized, since waitFor reads the list while the reply callbacks may add to it from
        // another thread.
        List<Object> replies = Collections.synchronizedList(new ArrayList<>());
        APIService server = Client.getClient("https://fcm.googleapis.com/").create(APIService.class);
        // Wraps a real client for the same push address, so the request still reaches the push
        // server.
        APIService recorder = sender -> {
            Call<MyResponse> call = server.sendNotification(sender);
            // The proxy passes every Call method except enqueue straight to the real call.
            return (Call<MyResponse>) Proxy.newProxyInstance(Call.class.getClassLoader(), new Class<?>[]{Call.class},
                    (proxy, method, args) -> {
                        if (!method.getName().equals("enqueue")) {
                            return method.invoke(call, args);
                        }
                        Callback<MyResponse> app = (Callback<MyResponse>) args[0];
                        // A reply is handed to the app's callback first and recorded after it
                        // returns; a failure is recorded without reaching the app's callback.
                        call.enqueue(new Callback<MyResponse>() {
                            @Override
                            public void onResponse(Call<MyResponse> c, Response<MyResponse> response) {
                                app.onResponse(c, response);
                                replies.add(response);
                            }

                            @Override
                            public void onFailure(Call<MyResponse> c, Throwable t) {
                                replies.add(t);
                            }
                        });
                        // enqueue returns void, so the proxy returns null.
                        return null;
                    });
        };
        Field api = IdNobles.class.getDeclaredField("apiService");
        api.setAccessible(true);
        // Replaced on the IdNobles singleton, so it stays in effect for the screens that use that
        // instance.
        api.set(IdNobles.getInstance(RuntimeEnvironment.getApplication()), recorder);
        return replies;
    }
}
