/*
 * Drives the attendance screens end to end against the school server of AppTestCase and checks the
 * rows that server holds. Name lists go from the home screen to a tile (and the NAMES button of
 * its dialog), then the class picker, then the list, through fromHome, open and rollCall. Kiosks
 * open through the CARD button with NFC on, and tapCard feeds them cards whose replies are awaited
 * on screen. held renders a server table, so each test checks both who was marked and in what
 * order. The helpers wait on the main looper for spinner items, list rows and dialogs, as these
 * come from background requests.
 */
package com.syterex.somanet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.syterex.somanet.teacher.WelcomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Attendance by name lists (course, daily, boarding) and at the card kiosks (daily, boarding). */
public class AttendanceTest extends AppTestCase {
    /**
     * The two buttons of the dialog a home tile opens: in these tests the confirm button leads to
     * a card kiosk and the cancel button to a name list. fromHome takes 0 for a tile without a
     * dialog.
     */
    private static final int CARD = cn.pedant.SweetAlert.R.id.confirm_button, NAMES = cn.pedant.SweetAlert.R.id.cancel_button;

    /**
     * Spinner items arrive from background requests, so it waits until the position exists; the
     * idle afterwards lets the selection callback run before the next step.
     */
    private static void pick(Activity screen, int spinner, int position) {
        Spinner list = screen.findViewById(spinner);
        waitFor(() -> list.getCount() > position);
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in, follows a tile of the home screen (and a button of its CARD / NAMES dialog unless 0): the intent it sends. */
    private static Intent fromHome(Class<? extends Activity> home, String email, String password, int tile, int button) {
        Activity screen = launch(home, login(email, password));
        screen.findViewById(tile).performClick();
        // The dialog just opened by the tile.
        if (button != 0) ShadowDialog.getLatestDialog().findViewById(button).performClick();
        return nextStarted(screen);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** On a class picker: picks the class (and the course when coursePos > 0), starts, and opens the list it starts. */
    private static <T extends Activity> T open(Activity picker, Class<T> type, int classPos, int coursePos) {
        pick(picker, R.id.spclass, classPos);
        // A course position of 0 leaves the course spinner untouched; the daily and boarding lists
        // are opened with 0.
        if (coursePos > 0) pick(picker, R.id.spcourse, coursePos);
        picker.findViewById(R.id.btnstart).performClick();
        // Robolectric only records started intents, so the list is launched from the recorded one.
        return launch(type, nextStarted(picker));
    }

    /** Opens the list, marks its rows in order (true = present), saves and closes the "saved" dialog. */
    private static void rollCall(Activity picker, Class<? extends Activity> type, int classPos, int coursePos, boolean... present) {
        Activity roll = open(picker, type, classPos, coursePos);
        LinearLayout rows = roll.findViewById(R.id.lnlstudents);
        // Rows load from the server; their count must match the number of flags before marking
        // starts.
        waitFor(() -> rows.getChildCount() == present.length);
        // Each click goes to the first row, so this relies on a marked row leaving the top of the
        // list; the flags then apply to the rows in list order.
        for (boolean p : present) rows.getChildAt(0).findViewById(p ? R.id.imgpresent : R.id.imgabsent).performClick();
        // Remembering the current dialog (for NAMES flows, the tile's dialog) lets the wait below
        // detect the new one opened by saving.
        Dialog before = ShadowDialog.getLatestDialog();
        roll.findViewById(R.id.fab).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Confirming the saved dialog closes the list.
        assertTrue(roll.isFinishing());
    }

    /** A kiosk opened by the CARD button of a home tile, on a device with NFC on; waits until a tapped card shows its name. */
    private static <T extends Activity> ActivityController<T> kiosk(Class<T> type, int tile) {
        nfcOn();
        return Robolectric.buildActivity(type, fromHome(MainActivity.class, "admin@school.example", "admin123", tile, CARD)).setup();
    }

    private static void tapAndSee(ActivityController<? extends Activity> kiosk, String card, int view, String text) {
        tapCard(kiosk, card);
        // Waits because the name comes back from the server after the tap.
        waitFor(() -> text(kiosk.get(), view).equals(text));
    }

    /** The stand-in's rows of a table as "student:present" in order, e.g. "2:1 3:0". */
    private String held(String table) {
        StringBuilder out = new StringBuilder();
        // optInt yields 0 for a missing field, so a row without present reads as absent.
        for (JSONObject row : server.rows(table)) out.append(' ').append(row.optInt("student_id")).append(':').append(row.optInt("present"));
        return out.toString().trim();
    }

    @Test
    public void courseAttendanceByNamesIsHeldByTheServer() {
        LecturerActivity picker = launch(LecturerActivity.class,
                fromHome(WelcomeActivity.class, "teacher@school.example", "teach123", R.id.lnlattendance, 0));
        // Class 1 lists Daniel Mugisha (2), Eric Habimana (3) and Jane Ann (1).
        rollCall(picker, AttendanceActivity.class, 1, 1, true, false, true);
        assertEquals("2:1 3:0 1:1", held("course_attendance"));
        assertEquals(1, server.rows("course_attendance").get(0).optInt("course_id"));
    }

    @Test
    public void dailyAttendanceByNamesIsHeldByTheServer() {
        LecturerActivity picker = launch(LecturerActivity.class, fromHome(MainActivity.class, "admin@school.example", "admin123",
                R.id.lnldailyattendance, NAMES));
        rollCall(picker, ClassAttendanceActivity.class, 1, 0, false, true, true);
        assertEquals("2:0 3:1 1:1", held("daily_attendance"));
    }

    @Test
    public void boardingAttendanceByNamesIsHeldByTheServer() {
        BoardingLecturerActivity picker = launch(BoardingLecturerActivity.class, fromHome(MainActivity.class,
                "admin@school.example", "admin123", R.id.lnlboardingattendance, NAMES));
        // The boarders of class 2: Grace Mutoni (4) and Samuel Nshuti (6).
        rollCall(picker, BoardingClassAttendanceActivity.class, 2, 0, true, false);
        assertEquals("4:1 6:0", held("boarding_attendance"));
    }

    @Test
    public void courseIsChosenAgainAfterTheClassChanges() {
        login("teacher@school.example", "teach123");
        for (Class<? extends Activity> type : List.of(LecturerActivity.class, BoardingLecturerActivity.class)) {
            // Launched directly after login with who 0, so both pickers run the same steps.
            Activity picker = launch(type, new Intent().putExtra("who", 0));
            // Chemistry, the second course of class 1; then class 2, started before its courses are back.
            pick(picker, R.id.spclass, 1);
            pick(picker, R.id.spcourse, 2);
            // Changing the class must drop the Chemistry choice; start is pressed before class 2's
            // courses load, so only the snackbar can answer.
            pick(picker, R.id.spclass, 2);
            picker.findViewById(R.id.btnstart).performClick();
            waitFor(() -> "Please choose a course".equals(snackbarText(picker)));
        }
    }

    @Test
    public void kioskClosedForWantOfNfcLetsTheScreenSleep() {
        // A new process, with NFC off: the kiosk finishes in onCreate, and Android goes straight to onDestroy.
        ReflectionHelpers.setStaticField(CustomNFCManager.class, "instance", null);
        for (Class<? extends Activity> type : List.of(DailyAttendanceActivity.class, BoardingAttendanceActivity.class)) {
            ActivityController<? extends Activity> kiosk = Robolectric.buildActivity(type).create();
            assertTrue(kiosk.get().isFinishing());
            kiosk.destroy();
            // The wake lock is released even though the kiosk never reached onResume or onPause.
            assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        }
    }

    @Test
    public void dailyKioskShowsAndHoldsEachCard() {
        ActivityController<DailyAttendanceActivity> kiosk = kiosk(DailyAttendanceActivity.class, R.id.lnldailyattendance);
        DailyAttendanceActivity screen = kiosk.get();
        tapAndSee(kiosk, "04A1B2C3", R.id.txtname, "Jane Ann");
        ImageView photo = screen.findViewById(R.id.imgstudent);
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
        assertEquals(64, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth()); // jane_ann.jpg, not the placeholder
        assertEquals("Reg No: GH001", text(screen, R.id.txtregno));
        tapAndSee(kiosk, "04D5E6F7", R.id.txtname, "Daniel Mugisha");
        // Jane Ann is student 1 and Daniel Mugisha student 2, each marked present once.
        assertEquals("1:1 2:1", held("daily_attendance"));

        // An unknown card adds no row, as the count below confirms.
        tapAndSee(kiosk, "DEADBEEF", R.id.txtstatus, "Error: Unknown card DEADBEEF");
        // 6 s after the last answer the kiosk is back to its prompt.
        waitFor(() -> screen.findViewById(R.id.lnlstudent).getVisibility() == View.GONE && text(screen, R.id.txtstatus).equals("Tap your card"));
        assertEquals(2, server.rows("daily_attendance").size());
    }

    @Test
    public void boardingKioskShowsAndHoldsEachBoardersCard() {
        ActivityController<BoardingAttendanceActivity> kiosk = kiosk(BoardingAttendanceActivity.class, R.id.lnlboardingattendance);
        tapAndSee(kiosk, "04A1B2C3", R.id.txtname, "Jane Ann");
        tapAndSee(kiosk, "A1B2C3D4", R.id.txtname, "Grace Mutoni");
        tapAndSee(kiosk, "04D5E6F7", R.id.txtstatus, "Error: Daniel Mugisha is not a boarder"); // a day student
        // Only the two boarders are held; the day student's tap adds nothing.
        assertEquals("1:1 4:1", held("boarding_attendance"));
    }

    @Test
    public void pickersAndListsWithoutStudentsOrClasses() {
        login("admin@school.example", "admin123");
        LecturerActivity picker = launch(LecturerActivity.class, new Intent().putExtra("who", 1));
        // Four entries: the unselected entry and classes 1 to 3.
        waitFor(() -> ((Spinner) picker.findViewById(R.id.spclass)).getCount() == 4);
        picker.findViewById(R.id.btnstart).performClick();
        // Start with no class picked only shows the snackbar.
        waitFor(() -> "Please choose a class".equals(snackbarText(picker)));
        // Class 3 has no students, and so no boarders.
        ClassAttendanceActivity daily = open(picker, ClassAttendanceActivity.class, 3, 0);
        waitFor(() -> text(daily, R.id.txtstatus).equals("No students found in this class"));
        assertEquals("No students", text(daily, R.id.txtcount));
        BoardingLecturerActivity boardingPicker = launch(BoardingLecturerActivity.class, new Intent().putExtra("who", 1));
        BoardingClassAttendanceActivity boarding = open(boardingPicker, BoardingClassAttendanceActivity.class, 3, 0);
        waitFor(() -> text(boarding, R.id.txtstatus).equals("No students found in this class"));

        // Logging in again switches the app to a user without classes; the picker then shows the
        // error and hides the class controls.
        login("noclass@school.example", "noclass123");
        LecturerActivity none = launch(LecturerActivity.class, new Intent().putExtra("who", 0));
        waitFor(() -> text(none, R.id.txterror).equals("No classes found"));
        assertEquals(View.GONE, none.findViewById(R.id.lnlclasses).getVisibility());
    }
}
