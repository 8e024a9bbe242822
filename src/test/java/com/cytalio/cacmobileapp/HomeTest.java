/*
 * Robolectric tests for the app's start and home screen. They cover the launcher activity handing
 * over to MainActivity, the English2 home fragment and its child tab fragments, the drawer and
 * bottom navigation, the video list with paging and admin edit and delete, the unread-message
 * badge, and the feed's daily hymn, verse and posts. Data is pushed into Firebase Realtime
 * Database under push keys with server timestamps before MainActivity is built, most often through
 * TestSupport.home(). Helpers select bottom items, render every row of a video list to read what
 * its WebView loaded, and send finger drags that make the list page in more items.
 */
package com.cytalio.cacmobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cytalio.cacmobileapp.Activities.MessageActivity;
import com.cytalio.cacmobileapp.Activities.PostDetailActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/** The start: splash to the home screen, the home tabs, the drawer and bottom navigation, the video tab and the feed. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void launcherRunsSplashIntoHomeFeed() throws Exception {
        // Resolves the launcher activity from the manifest instead of naming the class, so the
        // test follows whatever screen the app declares as its entry.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        Activity splash = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher)
                .setup().get();
        final Intent[] started = new Intent[1];
        // The lambda cannot assign a local, so a one-element array holds the result. The ||
        // short-circuit keeps the first intent found and stops polling nextStarted after it.
        assertTrue(TestSupport.waitFor(() -> started[0] != null || (started[0] = TestSupport.nextStarted()) != null));
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        // The splash must finish itself after handing over to MainActivity.
        assertTrue(TestSupport.waitFor(splash::isFinishing));
        // once the image's slide has ended too, no second MainActivity follows
        TestSupport.idleFor(1500);
        // After another 1500 ms, no second MainActivity intent has been started.
        assertNull(TestSupport.nextStarted());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, started[0]).setup().get();
        TestSupport.idle();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("home");
        assertTrue(home instanceof English2);
        assertTrue(home.isVisible());
        // The feed is a child fragment of the home fragment, found by its container id, not a
        // fragment of the activity.
        Fragment feed = home.getChildFragmentManager().findFragmentById(R.id.feedi);
        assertTrue(feed instanceof BookAudioListAudioFB);
        assertTrue(feed.getView().isShown());
        assertEquals(0, ((TabLayout) main.findViewById(R.id.tabs)).getSelectedTabPosition());
    }

    @Test
    public void homeTabsAddEachPartOnceAndDrawerHymnsOpensEnglish() {
        MainActivity main = TestSupport.home();
        English2 home = (English2) main.getSupportFragmentManager().findFragmentByTag("home");
        FragmentManager parts = home.getChildFragmentManager();
        Fragment feed = parts.findFragmentById(R.id.feedi);

        // The drawer's camera item shows the English part and only hides the feed fragment; it is
        // not removed, which is what lets tab 0 bring back the same instance later.
        TestSupport.drawerItem(main, R.id.nav_camera);
        assertTrue(main.findViewById(R.id.engl).isShown());
        assertFalse(main.findViewById(R.id.feedi).isShown());
        assertTrue(feed.isHidden());

        TabLayout tabs = main.findViewById(R.id.tabs);
        // Tab 3 adds the Videos fragment into R.id.video and hides the English part.
        tabs.getTabAt(3).select();
        TestSupport.idle();
        Fragment videos = parts.findFragmentById(R.id.video);
        assertTrue(videos instanceof Videos);
        assertTrue(videos.getView().isShown());
        assertFalse(main.findViewById(R.id.engl).isShown());
        // its daily hymn has its title and lyrics, the booklet cards fill its pager, Favourite keeps that title
        View tab = videos.getView();
        String title = ((TextView) tab.findViewById(R.id.hymny)).getText().toString();
        assertTrue(title, title.startsWith("Hymn"));
        // The lyrics view must hold more than the title, at least 21 characters beyond its length.
        assertTrue(((TextView) tab.findViewById(R.id.loadi)).getText().length() > title.length() + 20);
        // The booklet pager has exactly 14 pages.
        assertEquals(14, ((ViewPager) tab.findViewById(R.id.viewPager)).getAdapter().getCount());
        tab.findViewById(R.id.favr).performClick();
        // Tapping Favourite stores the daily hymn's title as the first entry that StudentRepoN
        // returns.
        assertEquals(title, new StudentRepoN(main).getStudentList().get(0).get("name"));

        tabs.getTabAt(2).select();
        TestSupport.idle();
        assertTrue(parts.findFragmentById(R.id.yori) instanceof FrenchHymn);
        // Switching to tab 2 adds FrenchHymn and hides, but keeps, the Videos fragment.
        assertTrue(videos.isHidden());

        tabs.getTabAt(0).select();
        TestSupport.idle();
        // assertSame proves tab 0 shows the original feed instance again instead of a new one,
        // while the French part is hidden.
        assertSame(feed, parts.findFragmentById(R.id.feedi));
        assertTrue(feed.getView().isShown());
        assertTrue(parts.findFragmentById(R.id.yori).isHidden());
        assertFalse(main.isFinishing());

        // the drawer's "Hymn List" lays a hymn book over the home screen, opened on the English hymns
        TestSupport.drawerItem(main, R.id.nav_gallery);
        // The "hymns" fragment is looked up by tag on the activity. It opens on the English view
        // and has no feed child, unlike the home fragment.
        Fragment hymns = main.getSupportFragmentManager().findFragmentByTag("hymns");
        assertTrue(hymns.getView().findViewById(R.id.engl).isShown());
        assertNull(hymns.getChildFragmentManager().findFragmentById(R.id.feedi));
    }

    @Test
    public void drawerAndBottomItemsOpenTheirScreens() {
        MainActivity main = TestSupport.home();
        TestSupport.drawerItem(main, R.id.nav_history);
        Intent history = TestSupport.nextStarted();
        assertEquals(History.class.getName(), history.getComponent().getClassName());
        // History receives the page URL under the "crisis" extra and its heading under "titu".
        assertEquals("file:///android_res/raw/history.htm", history.getStringExtra("crisis"));
        assertEquals("History", history.getStringExtra("titu"));

        bottomItem(main, R.id.navigation_notes);
        assertEquals(MainActivitydb.class.getName(), TestSupport.nextStarted().getComponent().getClassName());

        // the third item (Meet Me) offers the helpdesk chat
        bottomItem(main, R.id.navigation_help);
        // The help item opens a dialog whose cacmobile view starts a chat.
        ShadowDialog.getLatestDialog().findViewById(R.id.cacmobile).performClick();
        Intent chat = TestSupport.nextStarted();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen is given this fixed user id.
        assertEquals("3vdnPMyGoTg3ICOmqmLauNig3Rs2", chat.getStringExtra("userid"));
    }

    @Test
    public void videoTabListsVideosPosts() {
        // Signed in, the home feed lists the video posts too, with their lessons in push order.
        TestSupport.signUp("reader@mail.example", "secret1", "Reader");
        putVideos(3);
        MainActivity main = TestSupport.home();
        // the home feed lists them too, for a signed-in reader
        RecyclerView feed = main.findViewById(R.id.feedi).findViewById(R.id.recycler_notify);
        assertEquals(Arrays.asList("<p>Video 0</p>", "<p>Video 1</p>", "<p>Video 2</p>"), lessons(feed));
        // the Videos tab of the home screen has its own progress bar; the video tab's one must still hide
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(3).select();
        TestSupport.idle();

        bottomItem(main, R.id.navigation_video);
        assertTrue(main.findViewById(R.id.video_frag).isShown());
        RecyclerView list = main.findViewById(R.id.video_frag).findViewById(R.id.recycler_notify);
        assertEquals(Arrays.asList("<p>Video 0</p>", "<p>Video 1</p>", "<p>Video 2</p>"), lessons(list));
        // The bar is looked up inside video_frag, so the home tab's bar does not affect this
        // check.
        assertFalse(main.findViewById(R.id.video_frag).findViewById(R.id.mprogress).isShown());
        assertTrue(checked(main, R.id.navigation_video));

        // home hides the list; the video tab again shows it as it was, not loaded twice
        bottomItem(main, R.id.navigation_home);
        assertFalse(main.findViewById(R.id.video_frag).isShown());
        assertTrue(checked(main, R.id.navigation_home));
        bottomItem(main, R.id.navigation_video);
        assertTrue(main.findViewById(R.id.video_frag).isShown());
        // Returning to the video tab shows the same list with three items, not six, so it was not
        // loaded a second time.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void videoPagingShowsEachPostOnce() {
        // Twenty-five posts are more than the first page, which holds nine items.
        putVideos(25);
        MainActivity main = TestSupport.home();
        bottomItem(main, R.id.navigation_video);
        RecyclerView list = main.findViewById(R.id.video_frag).findViewById(R.id.recycler_notify);
        assertEquals(9, list.getAdapter().getItemCount());
        for (int i = 0; i < 8; i++) {
            // Eight drags alternate 200 px down and 200 px up, and each one lets paging load more.
            drag(list, i % 2 == 0 ? 200 : -200);
        }
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            expected.add("<p>Video " + i + "</p>");
        }
        // The final list must hold each of the 25 lessons exactly once and in push order, so a
        // page loaded twice would fail the equality.
        assertEquals(expected, lessons(list));
    }

    @Test
    public void adminEditsAndDeletesAVideo() {
        // This test signs up the account named "Helpdesk x+y", and that account then sees the
        // long-press edit sheet and the delete button.
        TestSupport.signUp("admin@mail.example", "secret1", "Helpdesk x+y");
        List<String> keys = putVideos(2);
        // Sets the second video's audio to "y" so the test can check below that an edit does not
        // reset it.
        FirebaseDatabase.getInstance().getReference("Videos").child(keys.get(1)).child("audio").setValue("y");
        MainActivity main = TestSupport.home();
        bottomItem(main, R.id.navigation_video);
        RecyclerView list = main.findViewById(R.id.video_frag).findViewById(R.id.recycler_notify);
        // Push keys sort by creation time, so Video 0 is bound at position 0 and Video 1 at
        // position 1.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        View second = list.findViewHolderForAdapterPosition(1).itemView;

        second.performLongClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Video 1", ((TextView) sheet.findViewById(R.id.popup_title)).getText().toString());
        ((TextView) sheet.findViewById(R.id.popup_title)).setText("Easter Service");
        ((TextView) sheet.findViewById(R.id.txtlesson)).setText("https://video.example/easter");
        sheet.findViewById(R.id.popup_add).performClick();
        TestSupport.idle();
        assertEquals("Easter Service", TestSupport.read("Videos/" + keys.get(1) + "/title").getValue());
        // Saving also stores a lowercased copy of the title under title_search.
        assertEquals("easter service", TestSupport.read("Videos/" + keys.get(1) + "/title_search").getValue());
        assertEquals("the edit keeps the video's ad flag", "y", TestSupport.read("Videos/" + keys.get(1) + "/audio").getValue());
        assertEquals("https://video.example/easter", TestSupport.read("Videos/" + keys.get(1) + "/lesson").getValue());

        // The delete button shows on the row, and the positive button of its confirmation removes
        // only that video's node.
        View delete = first.findViewById(R.id.delete_notify);
        assertTrue(delete.isShown());
        delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertFalse(TestSupport.read("Videos/" + keys.get(0)).exists());
        assertTrue(TestSupport.read("Videos/" + keys.get(1)).exists());
    }

    @Test
    public void backOnVideoTabReturnsHomeThenOpensDrawer() {
        putVideos(2);
        MainActivity main = TestSupport.home();
        bottomItem(main, R.id.navigation_video);
        assertTrue(main.findViewById(R.id.video_frag).isShown());

        // Back from the video tab returns to home and checks the home item, without opening the
        // drawer.
        main.onBackPressed();
        assertFalse(main.findViewById(R.id.video_frag).isShown());
        assertTrue(checked(main, R.id.navigation_home));
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // A second back opens the drawer.
        main.onBackPressed();
        // the drawer slides as the screen draws its frames
        for (int frame = 0; frame < 60; frame++) {
            TestSupport.idleFor(16);
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void unreadBadgeCountsOnlyUnseenMessagesToMe() {
        String me = TestSupport.signUp("me@mail.example", "secret1", "Me").getUid();
        // My own unseen message to the friend, then the friend's seen message to me, then the
        // friend's unseen message to me; only the last should count.
        putChat(me, me, "friend", false);
        putChat(me, "friend", me, true);
        String unread = putChat(me, "friend", me, false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.idle();
        BottomNavigationView nav = controller.get().findViewById(R.id.bottom_navigation);
        // With one unread message to me, the third bottom item reads "New Messages".
        assertEquals("New Messages", nav.getMenu().getItem(2).getTitle().toString());

        // the message to me is read; my own unread one to the friend does not count
        Map<String, Object> seen = new HashMap<>();
        seen.put("isseen", true);
        // updateChildren changes only isseen and leaves the rest of the message as it was.
        FirebaseDatabase.getInstance().getReference("Chats").child(me).child(unread).updateChildren(seen);
        // Pausing and resuming makes the screen count again; the title then returns to "Meet Me".
        controller.pause().resume();
        TestSupport.idle();
        assertEquals("Meet Me", nav.getMenu().getItem(2).getTitle().toString());
    }

    @Test
    public void feedShowsDailyHymnAndVerseFromAssets() throws Exception {
        MainActivity main = TestSupport.home();
        String title = ((TextView) main.findViewById(R.id.hymny)).getText().toString();
        assertTrue(title, Arrays.asList(main.getResources().getStringArray(R.array.colorList)).contains(title));
        // "Hymn 003 - ..." reads "Hymn 3 - ....txt", "Hymn 019 - ..." reads "Hymn 19 - ....txt"
        String asset = "Hymn " + Integer.parseInt(title.substring(5, 8)) + title.substring(8) + ".txt";
        String lyrics;
        // The \A delimiter makes Scanner return the whole stream as a single token.
        try (InputStream in = main.getAssets().open(asset); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            lyrics = s.next();
        }
        // The hymn view shows the title, a blank line, then the file's lyrics unchanged.
        assertEquals(title + "\n\n" + lyrics, ((TextView) main.findViewById(R.id.loadi2)).getText().toString());

        TextView more = main.findViewById(R.id.view_all);
        // View all expands the hymn and changes its own label to "See Less...".
        more.performClick();
        assertTrue(main.findViewById(R.id.loadi2).isShown());
        assertEquals("See Less...", more.getText().toString());

        String verse = ((TextView) main.findViewById(R.id.page_content)).getText().toString();
        String reference = null;
        try (InputStream in = main.getAssets().open("kjv.json"); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JSONArray verses = new JSONArray(s.next());
            // Finds the verse shown by exact text match in kjv.json; if several verses share the
            // text, the last one wins.
            for (int i = 0; i < verses.length(); i++) {
                JSONObject v = verses.getJSONObject(i);
                if (v.getString("text").equals(verse)) {
                    reference = v.getString("book_name") + " " + v.getInt("chapter") + ":" + v.getInt("verse");
                }
            }
        }
        assertNotNull(verse, reference);
        // The shown reference must read book, chapter and verse as "Book 3:16" style, built from
        // that match.
        assertEquals(reference, ((TextView) main.findViewById(R.id.page_reference)).getText().toString());
    }

    @Test
    public void feedPostOpensItsDetail() {
        TestSupport.signUp("reader@mail.example", "secret1", "Reader");
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference("Posts").push();
        Map<String, Object> post = new HashMap<>();
        post.put("postKey", ref.getKey());
        post.put("title", "Harvest");
        // The "news" type must still appear in the grid and open the detail screen.
        post.put("type", "news");
        post.put("timeStamp", ServerValue.TIMESTAMP);
        ref.setValue(post);
        MainActivity main = TestSupport.home();
        RecyclerView grid = main.findViewById(R.id.recyclerview);
        // The grid shows the one post, and tapping it starts PostDetailActivity with its key and
        // title.
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = TestSupport.nextStarted();
        assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(ref.getKey(), detail.getStringExtra("postKey"));
        assertEquals("Harvest", detail.getStringExtra("title"));
    }

    private static void bottomItem(MainActivity main, int id) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(id);
        TestSupport.idleFor(100);
    }

    private static boolean checked(MainActivity main, int id) {
        // Reads the item's checked state from the bottom navigation menu, which the back test uses
        // to confirm home was reselected.
        return ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getMenu().findItem(id).isChecked();
    }

    /** Videos as their uploader writes them: under push keys, postKey equal to the key, the server time. */
    private static List<String> putVideos(int n) {
        // Each video's postKey equals its push key, with title "Video i" and lesson "<p>Video
        // i</p>", so lessons() can compare against the list directly.
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            DatabaseReference ref = FirebaseDatabase.getInstance().getReference("Videos").push();
            Map<String, Object> post = new HashMap<>();
            post.put("postKey", ref.getKey());
            post.put("title", "Video " + i);
            post.put("lesson", "<p>Video " + i + "</p>");
            // ServerValue.TIMESTAMP is a placeholder that the database replaces with its own time
            // when it stores the value.
            post.put("timeStamp", ServerValue.TIMESTAMP);
            ref.setValue(post);
            keys.add(ref.getKey());
        }
        // A single idle after all writes; the keys come back in creation order, which is also the
        // order rows are bound.
        TestSupport.idle();
        return keys;
    }

    /** A chat message under Chats/<owner>, as IdNobles.sendMessage writes it. */
    private static String putChat(String owner, String sender, String receiver, boolean seen) {
        // Stored under the owner's node, so one user's chat list holds messages in both
        // directions; the sender and receiver fields tell them apart.
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference("Chats").child(owner).push();
        Map<String, Object> chat = new HashMap<>();
        chat.put("cId", ref.getKey());
        chat.put("sender", sender);
        chat.put("receiver", receiver);
        chat.put("message", "Hello");
        chat.put("isseen", seen);
        chat.put("timestamp", ServerValue.TIMESTAMP);
        ref.setValue(chat);
        TestSupport.idle();
        // Returns the push key so a test can later update that message.
        return ref.getKey();
    }

    /** What each row of the list loads into its web view, binding every position as the list does. */
    private static List<String> lessons(RecyclerView list) {
        // Binds a fresh view holder for every position instead of reading laid-out rows, so rows
        // off screen are included too. It assumes view type 0 and a webview in every row.
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> lessons = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            // The Robolectric shadow records the data last passed to the WebView, which is the
            // lesson HTML the row loaded.
            lessons.add(shadowOf((WebView) holder.itemView.findViewById(R.id.webview)).getLastLoadData().data);
        }
        return lessons;
    }

    /** A finger drag of dy pixels down the middle of the view. */
    private static void drag(View view, int dy) {
        // All events share one down time, as one gesture needs, with event times 10 ms apart.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten moves of a tenth of dy each, so dy = 200 passes y + 20, y + 40 and so on up to y
            // + 200; a positive dy moves the finger down.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y + dy * step / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        // The 500 ms idle lets the fling settle and any page load triggered by the scroll finish.
        TestSupport.idleFor(500);
    }
}
