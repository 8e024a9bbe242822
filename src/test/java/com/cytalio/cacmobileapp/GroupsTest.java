/*
 * Robolectric tests for the group list, the group chats, a post's detail screen and the admin's
 * post popup. Each test seeds the Firebase Realtime Database through put and its wrappers, then
 * builds the screens, taps their views and reads the database back to check what was written. The
 * helpers do the setup: member signs someone in with a chat profile, and open waits for a chat's
 * comment list. laidOut forces a fixed layout so rows exist to tap, and pick answers the gallery
 * request with a generated PNG. Data is written before the screen that reads it is built, and
 * firstCard reads Posts at the moment it is called.
 */
package com.cytalio.cacmobileapp;

import static com.cytalio.cacmobileapp.TestSupport.idle;
import static com.cytalio.cacmobileapp.TestSupport.nextStarted;
import static com.cytalio.cacmobileapp.TestSupport.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytalio.cacmobileapp.Activities.GroupDetailActivity;
import com.cytalio.cacmobileapp.Activities.GroupDetailActivity2;
import com.cytalio.cacmobileapp.Activities.Groups;
import com.cytalio.cacmobileapp.Activities.Home;
import com.cytalio.cacmobileapp.Activities.LoginActivity;
import com.cytalio.cacmobileapp.Activities.PostDetailActivity;
import com.cytalio.cacmobileapp.Models.Post;
import com.cytalio.cacmobileapp.adapters.PostAdapter;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Groups, their chats, the posts and their comments. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupsTest {

    /**
     * Application context used to build intents, to reach the "choir" shared preferences and to
     * hold the picked picture in its files directory.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    // ---- steps ----

    /** Signs a member in, with the chat profile (Users_Chat: name, location in imageURL, default photo). */
    private String member(String name, String location) {
        String uid = TestSupport.signUp(name.replace(" ", "") + "@mail.example", "secret1", name).getUid();
        // The location is stored under imageURL, and the chat tests later expect it back as the
        // message's "receiver" and in the sender-photo viewer.
        put("Users_Chat/" + uid, "id", uid, "username", name, "imageURL", location, "imageURL2", "default");
        return uid;
    }

    /**
     * pairs alternate key then value, so an odd count throws ArrayIndexOutOfBoundsException at
     * pairs[i + 1], and a non-String key throws ClassCastException. setValue replaces the whole
     * node at path, which is why the blocking test can rewrite BlockedUsers/b1 on each pass. A
     * write to a deeper path, such as Users_Chat/<uid>/BlockedUsers/b1, leaves the profile's other
     * fields in place.
     */
    private static void put(String path, Object... pairs) {
        Map<String, Object> value = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            value.put((String) pairs[i], pairs[i + 1]);
        }
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        // Idles after every write so the next step or screen sees the data already stored.
        idle();
    }

    private static void group(String key, String title, String audio) {
        // postKey repeats the node key, and the description is "About " plus the title, which the
        // group list test expects back as "About Youth hall".
        put("Groups/" + key, "postKey", key, "title", title, "description", "About " + title, "audio", audio, "type", "Group");
    }

    private static void message(String id, String uid, String name, String content) {
        // Every seeded message lands in group g1, with cId equal to its id and one fixed
        // timestamp. The tests expect rows in id order, for example 100 before 200 and 1, 2, 3.
        put("Groupie/g1/" + id, "cId", id, "content", content, "uid", uid, "uname", name, "timestamp", 1700000000000L);
    }

    private static void post() {
        // The single post p1 has a lesson equal to its description. Its audio and userPhoto values
        // are the ones the signed-out tap must pass on to sign-in.
        put("Posts/p1", "postKey", "p1", "title", "Harvest", "description", "Bring your first fruits",
                "lesson", "Bring your first fruits", "type", "Post", "audio", "harvest",
                "userPhoto", "https://cdn.example/pastor.png", "timeStamp", 1700000000000L);
    }

    /** A group chat, with the extras GroupAdapter gives a registered group. */
    private ActivityController<GroupDetailActivity> chat(String key, String title, String audio) {
        // Only builds the controller; nothing is created until setup() runs, so callers can still
        // choose the lifecycle steps.
        return Robolectric.buildActivity(GroupDetailActivity.class, new Intent(app, GroupDetailActivity.class)
                .putExtra("postKey", key).putExtra("type", "Group").putExtra("title", title).putExtra("audio", audio));
    }

    private ActivityController<GroupDetailActivity> choir() {
        // The default chat is group g1; its audio "Choir" matches the audio that group() stores
        // for g1 in these tests.
        return chat("g1", "Choir room", "Choir");
    }

    /** Opens a group chat and waits for its comment list, which a background task sets up. */
    private static GroupDetailActivity open(ActivityController<GroupDetailActivity> chat) throws Exception {
        // setup() runs create, start and resume, but the comment list's adapter arrives later, so
        // waitFor polls for it and the test fails if it never appears. The idle that follows lets
        // rows already loaded bind before the caller looks at them.
        GroupDetailActivity screen = chat.setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_comment);
        assertTrue(TestSupport.waitFor(() -> list.getAdapter() != null));
        idle();
        return screen;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // An exact 1080 by 4000 measure and layout makes the list bind its visible rows, so
        // findViewHolderForAdapterPosition can return them; rows past 4000 pixels stay unbound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static View row(Activity screen, int listId, int position) {
        // Re-lays out the list on every call, so rows added since the last call are found. The
        // call throws NullPointerException when the position has no bound row.
        return laidOut(screen.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Object in, int id) {
        // An Activity is searched through its decor view and anything else is cast to View, so
        // passing neither throws ClassCastException.
        View root = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.post_detail_comment)).setText(text);
        screen.findViewById(R.id.post_detail_add_comment_btn).performClick();
        idle();
    }

    private static Intent started(Class<?> screen) {
        // nextStarted returns null when nothing was started, and getComponent then throws, which
        // fails the test as surely as a wrong class.
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static List<DataSnapshot> children(String path) {
        // Keeps the children in the order getChildren yields them, so tests index into the result
        // by position.
        List<DataSnapshot> out = new ArrayList<>();
        read(path).getChildren().forEach(out::add);
        return out;
    }

    /** The home feed's cards: PostAdapter over the Posts node, as the feed fragment builds it. */
    private static View firstCard() {
        // Each call reads Posts afresh and builds a new host activity and adapter. It therefore
        // reflects posts added since the last call, and returns only the first card.
        List<Post> posts = new ArrayList<>();
        children("Posts").forEach(child -> posts.add(child.getValue(Post.class)));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView cards = new RecyclerView(host);
        cards.setLayoutManager(new LinearLayoutManager(host));
        cards.setAdapter(new PostAdapter(host, posts));
        return laidOut(cards).findViewHolderForAdapterPosition(0).itemView;
    }

    private static List<String> items(AlertDialog menu) {
        // Collects each menu entry's toString, so tests can check both whether "Delete" is offered
        // and where it sits.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
            out.add(menu.getListView().getAdapter().getItem(i).toString());
        }
        return out;
    }

    /** Hands a picture back to the screen that opened the gallery. */
    private void pick(Activity screen) throws Exception {
        // Fails with NullPointerException if the screen started no activity for result. The next
        // two lines check that the request is a GET_CONTENT for any image type.
        Intent gallery = shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        File file = new File(app.getFilesDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 PNG written to pic.png; the tests later check that stored picture URLs end
            // with that file name.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the file's URI as the data, as a gallery would return it.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    // ---- jobs ----

    @Test
    public void theGroupListGatesEachGroup() {
        // Group g1 has audio "Choir", which the list gates behind an unlock screen; g2 has audio
        // "youth", which opens directly.
        group("g1", "Choir room", "Choir");
        group("g2", "Youth hall", "youth");
        Groups signedOut = Robolectric.buildActivity(Groups.class).setup().get();
        idle();
        // With no one signed in, tapping a group's picture goes to sign-in instead of any group.
        row(signedOut, R.id.recyclerView, 0).findViewById(R.id.row_post_img).performClick();
        started(LoginActivity.class);

        // Only screens built after this sign-in see the member, so a new Groups screen is built.
        member("Ade", "Lagos");
        Groups groups = Robolectric.buildActivity(Groups.class).setup().get();
        idle();
        assertEquals("Choir room", text(row(groups, R.id.recyclerView, 0), R.id.row_post_title));
        row(groups, R.id.recyclerView, 1).findViewById(R.id.row_post_img).performClick();
        // The youth group opens the second detail screen, passing its key and description instead
        // of title and audio.
        Intent youth = started(GroupDetailActivity2.class);
        assertEquals("g2", youth.getStringExtra("postKey"));
        assertEquals("About Youth hall", youth.getStringExtra("description"));

        View choir = row(groups, R.id.recyclerView, 0).findViewById(R.id.row_post_img);
        choir.performClick();
        Intent lock = started(HymnGroupe.class);
        // The extra key is used as spelled here, and its value is the group's audio lowercased:
        // "Choir" becomes "choir".
        assertEquals("choir", lock.getStringExtra("catergory"));
        // the unlock screen opens for that group; left without a key, the group stays locked
        Robolectric.buildActivity(HymnGroupe.class, lock).setup().get().finish();
        choir.performClick();
        started(HymnGroupe.class);

        // what HymnGroupe records once a key is accepted opens the group itself
        app.getSharedPreferences("choir", Context.MODE_PRIVATE).edit().putBoolean("is_registered", true).commit();
        choir.performClick();
        Intent open = started(GroupDetailActivity.class);
        assertEquals("g1", open.getStringExtra("postKey"));
        assertEquals("Choir", open.getStringExtra("audio"));
        assertEquals("Choir room", open.getStringExtra("title"));
    }

    @Test
    public void aCommentSentInAGroupIsListed() throws Exception {
        String me = member("Ade", "Lagos");
        group("g1", "Choir room", "Choir");
        GroupDetailActivity chat = open(choir());
        assertEquals("Choir room", text(chat, R.id.post_detail_title));
        // The leading and trailing spaces must be trimmed from the stored content and the shown
        // row.
        type(chat, "  See you at rehearsal  ");

        List<DataSnapshot> sent = children("Groupie/g1");
        assertEquals(1, sent.size());
        DataSnapshot m = sent.get(0);
        assertEquals("See you at rehearsal", m.child("content").getValue());
        assertEquals(me, m.child("uid").getValue());
        assertEquals("Ade", m.child("uname").getValue());
        // The receiver field carries the sender's location from the chat profile, "Lagos" here,
        // not another user's id.
        assertEquals("Lagos", m.child("receiver").getValue());
        // The message node's push key is copied into cId, which the delete path relies on to find
        // the node.
        assertEquals(m.getKey(), m.child("cId").getValue());
        assertTrue(m.child("timestamp").getValue() instanceof Long);
        View shown = row(chat, R.id.rv_comment, 0);
        assertEquals("See you at rehearsal", text(shown, R.id.comment_content));
        assertEquals("Ade", text(shown, R.id.comment_username));
        // The field is emptied after a successful send.
        assertEquals("", text(chat, R.id.post_detail_comment));

        // A blank message is rejected with a toast, and the node count stays at one.
        type(chat, " ");
        assertEquals("Please write a comment", ShadowToast.getTextOfLatestToast());
        assertEquals(1, children("Groupie/g1").size());
    }

    @Test
    public void onlyOwnCommentsOfferDelete() throws Exception {
        String me = member("Ade", "Lagos");
        group("g1", "Choir room", "Choir");
        // Row 0 is another member's message (id 100) and row 1 is the signed-in member's own (id
        // 200).
        message("100", "someone-else", "Bola", "Amen");
        message("200", me, "Ade", "Wrong room, sorry");
        GroupDetailActivity chat = open(choir());

        // Long-pressing someone else's message opens a menu without "Delete".
        row(chat, R.id.rv_comment, 0).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(items(menu).contains("Delete"));
        menu.dismiss();

        row(chat, R.id.rv_comment, 1).performLongClick();
        menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // On the member's own message, Delete is the fourth entry (index 3); clicking it opens a
        // confirmation whose positive button removes the node.
        assertEquals("Delete", items(menu).get(3));
        menu.getListView().performItemClick(null, 3, 3);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertFalse(read("Groupie/g1/200").exists());
        assertTrue(read("Groupie/g1/100").exists());
        // Only 200 is deleted; 100 stays in the database and the list shrinks from two rows to
        // one.
        assertEquals(1, laidOut(chat.findViewById(R.id.rv_comment)).getAdapter().getItemCount());
        assertEquals("Amen", text(row(chat, R.id.rv_comment, 0), R.id.comment_content));
    }

    @Test
    public void aPostOpenedFromTheFeedTakesComments() {
        member("Ade", "Lagos");
        post();
        // Opens the post through its feed card, so the detail screen gets the extras the card
        // passes, and its comments go under Comment/p1.
        firstCard().performClick();
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, started(PostDetailActivity.class))
                .setup().get();
        idle();
        assertEquals("Harvest", text(detail, R.id.post_detail_title));
        assertEquals("Bring your first fruits", text(detail, R.id.post_detail_desc));
        type(detail, "Amen to that");

        List<DataSnapshot> comments = children("Comment/p1");
        assertEquals(1, comments.size());
        assertEquals("Amen to that", comments.get(0).child("content").getValue());
        assertEquals("Ade", comments.get(0).child("uname").getValue());
        assertEquals("Amen to that", text(row(detail, R.id.rv_comment, 0), R.id.comment_content));
    }

    @Test
    public void aBlockedAuthorsNameOffersTheUnblock() throws Exception {
        String me = member("Ade", "Lagos");
        // Bola's chat profile uses the fixed uid "bola" so the comment, the message and the block
        // entry can all refer to it.
        put("Users_Chat/bola", "id", "bola", "username", "Bola", "imageURL", "Ibadan", "imageURL2", "default");
        post();
        put("Comment/p1/100", "cId", "100", "content", "Amen", "uid", "bola", "uname", "Bola", "timestamp", 1700000000000L);
        group("g1", "Choir room", "Choir");
        message("100", "bola", "Bola", "Amen");

        // the post's comments (CommentAdapter), then a group chat (GroupieAdapter)
        for (int i = 0; i < 2; i++) {
            // Re-blocks Bola at the start of each pass, because the pass before ends by removing
            // this node.
            put("Users_Chat/" + me + "/BlockedUsers/b1", "uid", "bola");
            Activity screen;
            // Pass 0 goes through the post detail screen's comments and pass 1 through the group
            // chat, so both comment lists are checked for the same unblock behaviour.
            if (i == 0) {
                firstCard().performClick();
                screen = Robolectric.buildActivity(PostDetailActivity.class, started(PostDetailActivity.class)).setup().get();
                idle();
            } else {
                screen = open(choir());
            }
            // Tapping a blocked author's name offers to unblock. Accepting removes the
            // BlockedUsers entry and shows a toast naming the user.
            row(screen, R.id.rv_comment, 0).findViewById(R.id.comment_username).performClick();
            idle();
            AlertDialog unblock = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(unblock.isShowing());
            assertEquals("You've blocked this user. Would you like to Unblock?",
                    ((TextView) unblock.findViewById(android.R.id.message)).getText().toString());
            unblock.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertFalse(read("Users_Chat/" + me + "/BlockedUsers/b1").exists());
            assertEquals("You've successfully Unblocked Bola!", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aSignedOutTapOnAPostGoesToSignInWithThePost() {
        post();
        // No member is signed in here, so the card sends the reader to sign-in carrying every post
        // extra, letting sign-in continue to the post.
        firstCard().performClick();
        Intent login = started(LoginActivity.class);
        assertEquals("p1", login.getStringExtra("postKey"));
        assertEquals("Post", login.getStringExtra("type"));
        assertEquals("Harvest", login.getStringExtra("title"));
        assertEquals("Bring your first fruits", login.getStringExtra("description"));
        assertEquals("harvest", login.getStringExtra("audio"));
        assertEquals("https://cdn.example/pastor.png", login.getStringExtra("userPhoto"));
    }

    @Test
    public void theAdminAddsAPostFromHome() throws Exception {
        group("g1", "Choir room", "Choir");
        member("Ade", "Lagos");
        // Ade's long-press on the own-photo view starts nothing.
        open(choir()).findViewById(R.id.post_detail_currentuser_img).performLongClick();
        assertNull(nextStarted());

        // A second member with a different name signs in, and the same long-press now starts Home.
        member("Pastor x+y", "Ibadan");
        open(choir()).findViewById(R.id.post_detail_currentuser_img).performLongClick();
        Home home = Robolectric.buildActivity(Home.class, started(Home.class)).setup().get();
        idle();
        home.findViewById(R.id.fab).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((TextView) popup.findViewById(R.id.popup_title)).setText("Harvest");
        ((TextView) popup.findViewById(R.id.popup_description)).setText("Bring your first fruits");
        popup.findViewById(R.id.popup_add).performClick();
        idle();
        // Adding without a chosen image shows this toast and writes nothing under Posts.
        assertEquals("Please verify all input fields and choose Post Image", ShadowToast.getTextOfLatestToast());
        assertFalse(read("Posts").exists());

        popup.findViewById(R.id.popup_img).performClick();
        pick(home);
        popup.findViewById(R.id.popup_add).performClick();
        idle();

        List<DataSnapshot> posts = children("Posts");
        assertEquals(1, posts.size());
        Post added = posts.get(0).getValue(Post.class);
        // The post is stored under a key that it also keeps in postKey, with type "Post" and the
        // picked picture's URL.
        assertEquals(posts.get(0).getKey(), added.getPostKey());
        assertEquals("Harvest", added.getTitle());
        assertEquals("Bring your first fruits", added.getDescription());
        assertEquals("Post", added.getType());
        assertTrue(added.getPicture(), added.getPicture().endsWith("pic.png"));
        assertFalse(popup.isShowing());
        // A new card built from the database shows the added post's description, and the popup
        // closed after the add.
        assertEquals("Bring your first fruits", text(firstCard(), R.id.row_post_descr));
    }

    @Test
    public void aPictureSentInAGroupOpensInTheViewers() throws Exception {
        member("Ade", "Lagos");
        group("g1", "Choir room", "Choir");
        GroupDetailActivity chat = open(choir());
        // The read-storage permission is granted before tapping add-image, so the tap reaches the
        // popup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        chat.findViewById(R.id.addMessageImageView).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.popup_img).performClick();
        pick(chat);
        ((TextView) popup.findViewById(R.id.popup_title)).setText("Robes");
        ((TextView) popup.findViewById(R.id.popup_description)).setText("New choir robes");
        popup.findViewById(R.id.popup_add).performClick();
        idle();

        List<DataSnapshot> sent = children("Groupie/g1");
        assertEquals(1, sent.size());
        // A picture message stores the popup's description as its content and the picture under
        // imageUrl; the popup's title is not checked in the stored node.
        assertEquals("New choir robes", sent.get(0).child("content").getValue());
        String picture = (String) sent.get(0).child("imageUrl").getValue();
        assertTrue(picture, picture.endsWith("pic.png"));
        assertFalse(popup.isShowing());

        View shown = row(chat, R.id.rv_comment, 0);
        shown.findViewById(R.id.messageImageView).performClick();
        Intent view = started(ViewImage.class);
        // Tapping the picture opens the image viewer with the stored URL. The viewer shows the
        // message content as its title and the sender's name below it.
        assertEquals(picture, view.getStringExtra("IMAGE_URL"));
        ViewImage viewer = Robolectric.buildActivity(ViewImage.class, view).setup().get();
        assertEquals("New choir robes", text(viewer, R.id.row_post_title));
        assertEquals("Ade", text(viewer, R.id.row_post_descr));

        // the sender's photo opens with the sender's location
        shown.findViewById(R.id.comment_user_img).performClick();
        // Tapping the sender's photo opens the second viewer, which shows the sender's name and
        // location.
        ViewImage2 photo = Robolectric.buildActivity(ViewImage2.class, started(ViewImage2.class)).setup().get();
        assertEquals("Ade", text(photo, R.id.row_post_title));
        assertEquals("Lagos", text(photo, R.id.row_post_descr));
    }

    @Test
    public void aCommentSentInTheYouthGroupIsListed() {
        // No Groups node is seeded for g2; the second detail screen works from its intent extras
        // alone and writes under Groupie/g2.
        member("Tobi", "Abuja");
        Intent youth = new Intent(app, GroupDetailActivity2.class).putExtra("postKey", "g2")
                .putExtra("title", "Youth hall").putExtra("description", "About Youth hall");
        GroupDetailActivity2 chat = Robolectric.buildActivity(GroupDetailActivity2.class, youth).setup().get();
        idle();
        type(chat, "Football on Saturday?");

        List<DataSnapshot> sent = children("Groupie/g2");
        assertEquals(1, sent.size());
        assertEquals("Tobi", sent.get(0).child("uname").getValue());
        assertEquals("Abuja", sent.get(0).child("receiver").getValue());
        assertEquals("Football on Saturday?", text(row(chat, R.id.rv_comment, 0), R.id.comment_content));
    }

    // ---- rules ----

    @Test
    public void chatMarkupIsRendered() throws Exception {
        member("Ade", "Lagos");
        group("g1", "Choir room", "Choir");
        // Message 1 pairs stars and underscores, message 2 holds literal HTML tags plus starred
        // text, and message 3 has a single star.
        message("1", "someone-else", "Bola", "Sing it *loud* and _slow_ now");
        message("2", "someone-else", "Bola", "<b>not bold</b> but *this*");
        message("3", "someone-else", "Bola", "Hymn 3*4 today");
        GroupDetailActivity chat = open(choir());

        CharSequence marked = ((TextView) row(chat, R.id.rv_comment, 0).findViewById(R.id.comment_content)).getText();
        // The star and underscore markers are removed from the text and turned into bold and
        // italic spans over the words they enclosed.
        assertEquals("Sing it loud and slow now", marked.toString());
        assertEquals("loud", styled(marked, Typeface.BOLD));
        assertEquals("slow", styled(marked, Typeface.ITALIC));
        // tags the member typed are shown as typed
        CharSequence typedTags = ((TextView) row(chat, R.id.rv_comment, 1).findViewById(R.id.comment_content)).getText();
        // HTML typed by a member is not interpreted, while the starred word after it still becomes
        // bold.
        assertEquals("<b>not bold</b> but this", typedTags.toString());
        assertEquals("this", styled(typedTags, Typeface.BOLD));
        // a lone star is no markup
        assertEquals("Hymn 3*4 today", text(row(chat, R.id.rv_comment, 2), R.id.comment_content));
    }

    private static String styled(CharSequence text, int style) {
        // Throws ClassCastException when the text carries no spans, since a plain String is not
        // Spanned.
        Spanned spanned = (Spanned) text;
        StringBuilder out = new StringBuilder();
        // Concatenates the text of every StyleSpan with the given style, in getSpans order, and
        // returns an empty string when none match. For "Sing it loud and slow now", BOLD gives
        // "loud".
        for (StyleSpan span : spanned.getSpans(0, text.length(), StyleSpan.class)) {
            if (span.getStyle() == style) {
                out.append(text.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)));
            }
        }
        return out.toString();
    }

    @Test
    public void theDraftIsKeptPerGroup() throws Exception {
        member("Ade", "Lagos");
        group("g1", "Choir room", "Choir");
        group("g3", "Ushers", "Ushers");
        ActivityController<GroupDetailActivity> first = choir();
        ((EditText) open(first).findViewById(R.id.post_detail_comment)).setText("Half-written hymn list");
        // The full teardown is where the draft must be kept, so the next g1 screen can restore it.
        first.pause().stop().destroy();

        // Group g3 starts with an empty field, so a draft belongs to one group and is not shared
        // across groups.
        assertEquals("", text(open(chat("g3", "Ushers", "Ushers")), R.id.post_detail_comment));
        ActivityController<GroupDetailActivity> again = choir();
        GroupDetailActivity back = open(again);
        assertEquals("Half-written hymn list", text(back, R.id.post_detail_comment));

        // once sent, the draft is gone
        back.findViewById(R.id.post_detail_add_comment_btn).performClick();
        idle();
        again.pause().stop().destroy();
        assertEquals("", text(open(choir()), R.id.post_detail_comment));
    }
}
