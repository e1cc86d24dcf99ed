/*
 * Robolectric tests of the student search screen, run against the local tb_student that a
 * background sync fills. Every test logs in and calls sync first, then opens SearchStudentActivity
 * with a "who" extra that decides which screen a found student opens. It then types a query or
 * taps a card and checks the list rows, the messages or the started intent. The helpers build on
 * one another: search gives a set-up screen, find submits text and waits for the list to settle,
 * and pick does both and clicks the single result.
 */
package com.syterex.somanet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.syterex.somanet.payments.OfflinePaymentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class StudentSearchTest extends AppTestCase {

    /** The card of a student in the app's tb_student, or null. */
    static String localCard(int id) {
        // stringForQuery throws a RuntimeException such as SQLiteDoneException when no row
        // matches, so callers get null instead and can keep polling.
        try {
            return DatabaseUtils.stringForQuery(db(), "select card from tb_student where id=?", new String[]{"" + id});
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** One run of the app's background sync (CoreService broadcasts to SyncReceiver), until tb_student has the students. */
    static void sync() {
        startSync();
        // Only the row with id 6 is checked, so this returns as soon as that student has a card,
        // not when the whole sync has finished.
        waitFor(() -> localCard(6) != null);
    }

    /**
     * In the card test, who 0 to 4 open Discipline, Permission, Student, Payment and Library in
     * that order, and who 5 opens offline payment by name only.
     */
    static ActivityController<SearchStudentActivity> search(int who) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchStudentActivity.class).putExtra("who", who);
        ActivityController<SearchStudentActivity> screen = Robolectric.buildActivity(SearchStudentActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // NFC is set up after a short delay
        return screen;
    }

    /**
     * Submits the text and returns the list once it holds exactly rows entries; rows 0 is how a
     * test proves that nothing matched.
     */
    static ListView find(SearchStudentActivity screen, String text, int rows) {
        ((SearchView) screen.findViewById(R.id.srchstudent)).setQuery(text, true);
        ListView list = screen.findViewById(R.id.lvstudent);
        View progress = screen.findViewById(R.id.prb); // hidden again once the search is over
        // Both conditions are needed: the count alone could match the list left by the previous
        // query before the new search has run and hidden the progress bar again.
        waitFor(() -> list.getCount() == rows && progress.getVisibility() != View.VISIBLE);
        return list;
    }

    /** The intent with which the search screen for "who" opens the first student found by the text. */
    static Intent pick(int who, String text) {
        // A fresh screen is built each time, and find requires exactly one match before the first
        // row is clicked.
        SearchStudentActivity screen = search(who).get();
        shadowOf(find(screen, text, 1)).performItemClick(0);
        return nextStarted(screen);
    }

    @Test
    public void nameSearchListsStudentsWithPhotosAndAPickOpensTheProfile() {
        login("admin@school.example", "admin123");
        sync();
        // who 2 makes a picked student open StudentActivity.
        SearchStudentActivity screen = search(2).get();
        ListView list = find(screen, "Ann", 1);
        // Passing a null convertView makes the adapter inflate a new row, as the ListView itself
        // would.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Jane Ann", ((TextView) row.findViewById(R.id.txtstname)).getText().toString());
        assertEquals("Card: 04A1B2C3", ((TextView) row.findViewById(R.id.txtstcard)).getText().toString());
        ImageView photo = row.findViewById(R.id.profile_image);
        // The photo arrives after the row is built, so the test polls until it is a bitmap.
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
        assertEquals(64, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth()); // jane_ann.jpg, not the placeholder

        shadowOf(list).performItemClick(0);
        Intent profile = nextStarted(screen);
        assertEquals(StudentActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(1, profile.getIntExtra("student_id", 0));
        assertEquals("GH001", profile.getStringExtra("regno"));
        assertEquals("jane_ann.jpg", profile.getStringExtra("photo"));
    }

    @Test
    public void shortTextGivesItsMessageAndRegnoMatchesOnlyExactly() {
        login("admin@school.example", "admin123");
        sync();
        SearchStudentActivity screen = search(2).get();
        ((SearchView) screen.findViewById(R.id.srchstudent)).setQuery("an", false);
        screen.findViewById(R.id.btnsearch).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lnlwarning).getVisibility());
        assertEquals("Please enter at least 3 characters to search", ((TextView) screen.findViewById(R.id.txterror)).getText().toString());

        // The regno is matched only whole: "GH003" finds Eric Habimana, while the prefix "GH00"
        // finds nobody.
        ListView list = find(screen, "GH003", 1);
        assertEquals("Eric Habimana", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txtstname)).getText().toString());
        find(screen, "GH00", 0);
    }

    @Test
    public void cardSearchOpensTheScreenForEachWhoAndRefusesAnUnknownCard() {
        login("admin@school.example", "admin123");
        sync();
        nfcOn();
        Class<?>[] screens = {DisciplineActivity.class, PermissionActivity.class, StudentActivity.class,
                PaymentActivity.class, LibraryActivity.class};
        ActivityController<SearchStudentActivity> screen = null;
        // who is used both as the extra and as the index into screens, so the order of that array
        // must follow the who values.
        for (int who = 0; who < screens.length; who++) {
            screen = search(who);
            ((CheckBox) screen.get().findViewById(R.id.chksearchtype)).setChecked(true);
            // Card 04D5E6F7 belongs to student 2, so every destination must receive student_id 2.
            tapCard(screen, "04D5E6F7");
            Intent next = nextStarted(screen.get());
            assertEquals(screens[who].getName(), next.getComponent().getClassName());
            assertEquals(2, next.getIntExtra("student_id", 0));
        }
        // screen is the last one opened in the loop (who 4); an unknown card shows the error and
        // starts nothing.
        tapCard(screen, "04000001");
        TextView error = screen.get().findViewById(R.id.txterror);
        waitFor(() -> error.getText().toString().equals("No student found with card ID: 04000001"));
        assertNull(shadowOf(screen.get()).getNextStartedActivity());

        // Offline payment is searched by name only.
        SearchStudentActivity offline = search(5).get();
        // For who 5 the card search box is disabled, so only the name search is tried.
        assertFalse(offline.findViewById(R.id.chksearchtype).isEnabled());
        assertEquals(OfflinePaymentActivity.class.getName(), pick(5, "Daniel").getComponent().getClassName());
    }
}
