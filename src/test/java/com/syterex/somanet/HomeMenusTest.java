/*
 * Checks the admin home (MainActivity) and the teacher home (WelcomeActivity) by clicking each
 * tile and reading the next started intent from the activity shadow. assertOpens compares the
 * target class and the integer "who" extra; -1 means the intent carries no such extra. Attendance
 * tiles open a two-button dialog instead, so choose() clicks the tile and then one button of the
 * latest dialog. Each home also starts CoreService when launched, and logout opens LoginActivity
 * and finishes the home.
 */
package com.syterex.somanet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.syterex.somanet.teacher.MarksEntryActivity;
import com.syterex.somanet.teacher.WelcomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HomeMenusTest extends AppTestCase {

    private static void assertOpens(Activity home, int tile, Class<?> screen, int who) {
        home.findViewById(tile).performClick();
        // Robolectric's getNextStartedActivity removes the intent it returns, so each check sees
        // only the start caused by its own click. A click that started nothing gives null and
        // fails at getComponent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(who, intent.getIntExtra("who", -1));
    }

    /** Opens the CARD / NAMES dialog of an attendance tile and presses one of its buttons. */
    private static void choose(Activity home, int tile, int button) {
        home.findViewById(tile).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
    }

    @Test
    public void mainMenuTilesOpenTheirScreens() {
        MainActivity home = launch(MainActivity.class, login("admin@school.example", "admin123"));
        assertEquals(CoreService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        assertTrue(((TextView) home.findViewById(R.id.txtinfo)).getText().toString().contains("Alice Uwase\nHead Teacher"));

        // The same search screen is reached from several tiles, each with its own code: discipline
        // 0, permission 1, student 2, payment 3, library 4 and the second payment tile 5.
        assertOpens(home, R.id.lnldiscipline, SearchStudentActivity.class, 0);
        assertOpens(home, R.id.lnlpermission, SearchStudentActivity.class, 1);
        assertOpens(home, R.id.lnlstudent, SearchStudentActivity.class, 2);
        assertOpens(home, R.id.lnllibrary, SearchStudentActivity.class, 4);
        assertOpens(home, R.id.lnlpayment_drc, SearchStudentActivity.class, 5);
        assertOpens(home, R.id.lnlpayment, SearchStudentActivity.class, 3);
        assertOpens(home, R.id.lnlattendance, LecturerActivity.class, 0);
        assertOpens(home, R.id.lnlmarks, MarksEntryActivity.class, 0);
        assertOpens(home, R.id.lnltransport, StartTransportActivity.class, -1);
        assertOpens(home, R.id.lnlleaves, LeavesActivity.class, -1);

        choose(home, R.id.lnldailyattendance, cn.pedant.SweetAlert.R.id.confirm_button);
        assertEquals(DailyAttendanceActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Cancel is the dialog's second choice. For daily attendance only its who value 1 is
        // asserted, while the boarding case below also checks that it opens
        // BoardingLecturerActivity.
        choose(home, R.id.lnldailyattendance, cn.pedant.SweetAlert.R.id.cancel_button);
        assertEquals(1, shadowOf(home).getNextStartedActivity().getIntExtra("who", -1));
        choose(home, R.id.lnlboardingattendance, cn.pedant.SweetAlert.R.id.confirm_button);
        assertEquals(BoardingAttendanceActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        choose(home, R.id.lnlboardingattendance, cn.pedant.SweetAlert.R.id.cancel_button);
        Intent names = shadowOf(home).getNextStartedActivity();
        assertEquals(BoardingLecturerActivity.class.getName(), names.getComponent().getClassName());
        assertEquals(1, names.getIntExtra("who", -1));

        home.findViewById(R.id.btnlogout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void teacherMenuTilesOpenTheirScreens() {
        WelcomeActivity home = launch(WelcomeActivity.class, login("teacher@school.example", "teach123"));
        assertEquals(CoreService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());

        // The teacher home offers a subset of the tiles with the same codes. Its marks tile has
        // its own view id but opens the same MarksEntryActivity.
        assertOpens(home, R.id.lnlstudent, SearchStudentActivity.class, 2);
        assertOpens(home, R.id.lnlattendance, LecturerActivity.class, 0);
        assertOpens(home, R.id.lnlmarksentry, MarksEntryActivity.class, 0);
        assertOpens(home, R.id.lnlleaves, LeavesActivity.class, -1);
        choose(home, R.id.lnldailyattendance, cn.pedant.SweetAlert.R.id.cancel_button);
        assertEquals(1, shadowOf(home).getNextStartedActivity().getIntExtra("who", -1));

        home.findViewById(R.id.btnlogout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
