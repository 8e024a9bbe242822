/*
 * Drives the notes screens under Robolectric through their real views: a list activity, a new-note
 * editor and a stored-note editor. Tests reach an editor the way a user would, by clicking in the
 * list and then building the activity from the intent that click started, read back through
 * TestSupport.nextStarted. Results are checked through what a user sees: toasts, view visibility,
 * dialogs and the titles the list adapter renders. A fresh list is opened after each change, so
 * what is compared is the stored data rather than the state of an earlier screen.
 */
package com.cytalio.cacmobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Notes: the list MainActivitydb, the editors StudentDetail2 (new note) and StudentDetail (stored note). */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    /**
     * Builds the list and runs it through its whole start-up on each call, so it reads the notes
     * stored at that moment; callers open it again after every save or delete instead of reusing
     * an earlier instance.
     */
    private static MainActivitydb openList() {
        return Robolectric.buildActivity(MainActivitydb.class).setup().get();
    }

    /** The new-note editor, as the list's "New note" button starts it. */
    private static ActivityController<StudentDetail2> startNewNote() {
        MainActivitydb list = openList();
        // The click only starts an intent; the editor does not exist until it is built from that
        // intent below.
        list.findViewById(R.id.cnote).performClick();
        Intent started = TestSupport.nextStarted();
        // Checks the button's target before building it, so a wrong target fails here with a clear
        // message rather than later with a cast error or a missing view.
        assertEquals(StudentDetail2.class.getName(), started.getComponent().getClassName());
        // setup takes the editor through create, start and resume, and the controller is returned
        // so callers can also drive pause, stop, restart, configuration changes and destroy.
        return Robolectric.buildActivity(StudentDetail2.class, started).setup();
    }

    /**
     * Shortcut for tests that never need the lifecycle controller.
     */
    private static StudentDetail2 newNote() {
        return startNewNote().get();
    }

    /**
     * Sets the text on the field as typing would leave it; the cast fails if the id does not name
     * an EditText.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads any TextView, so it serves both the editable fields and the read-only ones of the
     * stored-note editor.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The titles the list shows, one per row. */
    private static String[] titles(MainActivitydb list) {
        ListView lv = list.getListView();
        // No adapter counts as no rows, so callers can compare lengths without a null check.
        if (lv.getAdapter() == null) {
            return new String[0];
        }
        String[] out = new String[lv.getAdapter().getCount()];
        for (int i = 0; i < out.length; i++) {
            // Each row is built afresh with a null convertView, so the title read is what the
            // adapter binds for position i, whatever is on screen.
            View row = lv.getAdapter().getView(i, null, lv);
            out[i] = ((TextView) row.findViewById(R.id.student_name)).getText().toString();
        }
        return out;
    }

    private static void clickYes() {
        // Acts on the most recent alert dialog, so it must be called right after the action that
        // showed the question.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Called after the click so that the caller's assertions see what the positive answer led
        // to, such as the delete and its toast.
        TestSupport.idle();
    }

    @Test
    public void writeEditAndDeleteANote() {
        MainActivitydb empty = openList();
        // An empty store shows the empty-state view and a toast as soon as the list opens.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empti).getVisibility());
        assertEquals("No Note created!", ShadowToast.getTextOfLatestToast());

        // write and save
        StudentDetail2 editor = newNote();
        type(editor, R.id.editTextName, "Harvest plans");
        type(editor, R.id.editTextEmail, "Bring the choir robes");
        // Saving from the new-note editor adds the note and then shows the edit button.
        editor.findViewById(R.id.btnSave).performClick();
        assertEquals("New Note is added successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.btnEdit).getVisibility());

        MainActivitydb list = openList();
        // A fresh list hides the empty-state view and shows exactly one row, titled as saved.
        assertEquals(View.GONE, list.findViewById(R.id.empti).getVisibility());
        assertEquals("[Harvest plans]", Arrays.toString(titles(list)));

        // open it from the list: the stored note shows read-only
        ListView lv = list.getListView();
        // Clicking row 0 starts the stored-note editor; position and id are both 0 for the single
        // row.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Intent open = TestSupport.nextStarted();
        assertEquals(StudentDetail.class.getName(), open.getComponent().getClassName());
        StudentDetail detail = Robolectric.buildActivity(StudentDetail.class, open).setup().get();
        assertEquals("Harvest plans", text(detail, R.id.editTextName1));
        // The body comes back with one trailing newline, so the expected text includes it; the
        // title has none.
        assertEquals("Bring the choir robes\n", text(detail, R.id.editTextEmail1));

        // edit and save
        detail.findViewById(R.id.btnEdit).performClick();
        // Edit reveals editTextName and editTextEmail, which are separate views from the read-only
        // editTextName1 and editTextEmail1 filled on opening.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.editTextName).getVisibility());
        type(detail, R.id.editTextName, "Harvest plans (final)");
        type(detail, R.id.editTextEmail, "Bring the robes and the drums");
        detail.findViewById(R.id.btnSave).performClick();
        assertEquals("Note is updated successfully", ShadowToast.getTextOfLatestToast());
        // The row is changed in place: still one title, now the new one.
        assertEquals("[Harvest plans (final)]", Arrays.toString(titles(openList())));
        // saved again unchanged, it gains no further line
        StudentDetail resave = Robolectric.buildActivity(StudentDetail.class, open).setup().get();
        // A new instance built from the same intent reloads the stored note; edit then save with
        // nothing typed.
        resave.findViewById(R.id.btnEdit).performClick();
        resave.findViewById(R.id.btnSave).performClick();
        StudentDetail again = Robolectric.buildActivity(StudentDetail.class, open).setup().get();
        // The body still ends in exactly one newline, so saving an unchanged note does not append
        // another.
        assertEquals("Bring the robes and the drums\n", text(again, R.id.editTextEmail1));

        // delete, after the question
        again.findViewById(R.id.btnDelete).performClick();
        // Delete first asks; nothing is removed until the positive button is clicked in clickYes.
        assertEquals("Delete this note?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        clickYes();
        assertEquals("Note Deleted successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
        // After deleting, the editor finishes and starts the list itself; the list built from that
        // intent has no rows and shows the empty state again.
        Intent back = TestSupport.nextStarted();
        assertEquals(MainActivitydb.class.getName(), back.getComponent().getClassName());
        MainActivitydb after = Robolectric.buildActivity(MainActivitydb.class, back).setup().get();
        assertEquals(0, titles(after).length);
        assertEquals(View.VISIBLE, after.findViewById(R.id.empti).getVisibility());
        assertEquals("No Note created!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheEditorStoresTheNoteOnce() {
        // Leaving for another screen saves in onPause and keeps the editor, turned or not.
        ActivityController<StudentDetail2> controller = startNewNote();
        StudentDetail2 editor = controller.get();
        type(editor, R.id.editTextName, "Vigil");
        type(editor, R.id.editTextEmail, "Friday night");
        // Pause then stop stands for leaving to another screen: the editor must not finish or
        // start anything, yet the list below already holds the note.
        controller.pause().stop();
        assertFalse(editor.isFinishing());
        assertNull(TestSupport.nextStarted());
        assertEquals("[Vigil]", Arrays.toString(titles(openList())));
        // A copy of the current configuration turned to landscape; assertSame then checks the
        // controller still holds the same editor instance after the change.
        Configuration turned = new Configuration(editor.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.restart().resume().configurationChange(turned);
        assertSame(editor, controller.get());
        editor.findViewById(R.id.btnSave).performClick();
        // Saving after the note was stored in onPause reports an update, not a second add.
        assertEquals("Note is updated successfully", ShadowToast.getTextOfLatestToast());

        // Back from the saved note opens the list once, and onDestroy saves nothing more.
        editor.onBackPressed();
        controller.pause().stop().destroy();
        // Exactly one list intent is started; the second read returns null.
        Intent list = TestSupport.nextStarted();
        assertEquals(MainActivitydb.class.getName(), list.getComponent().getClassName());
        assertNull(TestSupport.nextStarted());
        // Still one row, so neither the back press nor onDestroy stored the note a second time.
        assertEquals("[Vigil]", Arrays.toString(titles(openList())));

        // Saving twice in one editor also keeps one row.
        StudentDetail2 second = newNote();
        type(second, R.id.editTextName, "Choir");
        type(second, R.id.editTextEmail, "Practice");
        second.findViewById(R.id.btnSave).performClick();
        // The second save follows edit and is reported as an update rather than a new note.
        second.findViewById(R.id.btnEdit).performClick();
        type(second, R.id.editTextEmail, "Practice at six");
        second.findViewById(R.id.btnSave).performClick();
        assertEquals("Note is updated successfully", ShadowToast.getTextOfLatestToast());
        // Two rows in insertion order: the note from the first part of this test, then this one.
        assertEquals("[Vigil, Choir]", Arrays.toString(titles(openList())));
    }

    @Test
    public void noAndDeleteLeaveNothingStored() {
        ActivityController<StudentDetail2> controller = startNewNote();
        type(controller.get(), R.id.editTextName, "Draft");
        type(controller.get(), R.id.editTextEmail, "Not for keeping");
        // Back on an editor with content asks a question; No finishes the editor without storing
        // it.
        controller.get().onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        // Answering No also starts the list.
        assertEquals(MainActivitydb.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        // No rows, so neither the No answer nor the later onDestroy stored the draft.
        assertEquals(0, titles(openList()).length);

        controller = startNewNote();
        type(controller.get(), R.id.editTextName, "Draft");
        type(controller.get(), R.id.editTextEmail, "Never saved");
        // Delete on a note that was never saved still asks, and Yes finishes the editor with
        // nothing stored.
        controller.get().findViewById(R.id.btnDelete).performClick();
        clickYes();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertEquals(0, titles(openList()).length);
    }

    @Test
    public void anEmptyNoteIsRefused() {
        StudentDetail2 editor = newNote();
        // Only the title is filled, so the body is empty and each action below refuses with its
        // own toast.
        type(editor, R.id.editTextName, "Only a title");

        editor.findViewById(R.id.btnDelete).performClick();
        assertEquals(" Can't delete an empty Note! Please fill the blank field(s)!", ShadowToast.getTextOfLatestToast());
        // The refused delete shows no question dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        editor.findViewById(R.id.btnSave).performClick();
        assertEquals(" Can't Save an empty Note! Please fill the blank field(s)!", ShadowToast.getTextOfLatestToast());
        editor.findViewById(R.id.btnShare).performClick();
        assertEquals(" Can't Share an empty Note! Please fill the blank field(s)!", ShadowToast.getTextOfLatestToast());
        // Share is refused before any chooser is started, and nothing is stored.
        assertNull(TestSupport.nextStarted());
        assertEquals(0, titles(openList()).length);
    }

    @Test
    public void searchOpensTheWebSearch() {
        StudentDetail2 editor = newNote();
        editor.findViewById(R.id.btnSearch).performClick();
        AlertDialog search = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) search.findViewById(R.id.txt_input)).setText("  red & blue ");
        search.findViewById(R.id.btn_okay).performClick();

        Intent site = TestSupport.nextStarted();
        assertEquals(OurSite.class.getName(), site.getComponent().getClassName());
        // The expected query traces the input: the outer spaces are dropped, inner spaces become +
        // and & becomes %26, as in form URL encoding, giving red+%26+blue.
        assertEquals("https://www.google.com.ng/search?q=red+%26+blue&aqs=chrome..", site.getStringExtra(""));
        // Pressing OK also dismisses the search dialog.
        assertFalse(search.isShowing());
    }

    @Test
    public void shareSendsTheNoteText() {
        StudentDetail2 editor = newNote();
        type(editor, R.id.editTextName, "Sunday school");
        type(editor, R.id.editTextEmail, "Lesson 4: the sower");
        editor.findViewById(R.id.btnShare).performClick();

        Intent chooser = TestSupport.nextStarted();
        // Sharing goes through a chooser that wraps an ACTION_SEND intent of type text/plain.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(send);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String post = send.getStringExtra(Intent.EXTRA_TEXT);
        // Title, a blank line, the body, then more newlines; only the start and the fixed ending
        // are pinned, leaving the middle of the post free.
        assertTrue(post, post.startsWith("Sunday school\n\nLesson 4: the sower\n\n\n"));
        assertTrue(post, post.endsWith("\n\nCreated&Shared from: CAC Mobile"));
        // sharing alone stores nothing
        assertFalse(titles(openList()).length > 0);
    }
}
