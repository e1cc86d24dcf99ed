/*
 * Tests the student leave-permission screen against the server held by AppTestCase. On launch,
 * check_permission decides whether the screen shows the new-permission form or, for a student with
 * an open permission, the justification panel. The first test issues a permission with times
 * chosen through the material date and time pickers, then prints and reprints its slip. It then
 * reopens the screen to justify and close the permission. The other tests cover an unreachable
 * printer and the refusal of missing or short input. Server permission rows are read by index,
 * assuming two seeded rows before a third is issued.
 */
package com.syterex.somanet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class PermissionActivityTest extends AppTestCase {

    /**
     * No class id is passed here, and the registration number is GH00 followed by the student id.
     */
    static Intent student(int id, String name) {
        return new Intent(RuntimeEnvironment.getApplication(), PermissionActivity.class)
                .putExtra("student_id", id).putExtra("name", name).putExtra("class", "S4 MCB").putExtra("regno", "GH00" + id);
    }

    /** Opens the screen and waits for check_permission to show a panel. */
    static PermissionActivity open(Intent intent, int panel) {
        PermissionActivity screen = launch(PermissionActivity.class, intent);
        // check_permission answers asynchronously, so the wait is on the panel the caller expects
        // rather than on a fixed delay.
        waitFor(() -> screen.findViewById(panel).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** Picks a day (days from today) and a time in the pickers the leave or return icon opens. */
    private static void pick(PermissionActivity screen, int icon, int days, int hour) {
        screen.findViewById(icon).performClick();
        // The icon first shows the date picker. The date is set and its listener fired by hand,
        // after which the time picker is looked up.
        DatePickerDialog date = shown(screen, DatePickerDialog.class);
        Calendar day = Calendar.getInstance();
        // Adding days to today rolls across month and year ends, so 1 gives tomorrow even on the
        // last day of a month.
        day.add(Calendar.DAY_OF_MONTH, days);
        date.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.notifyOnDateListener();
        date.dismiss();
        TimePickerDialog time = shown(screen, TimePickerDialog.class);
        // Minutes and seconds are always 0, so an hour of 16 gives a return time ending in 16:00,
        // as the first test asserts.
        time.getOnTimeSetListener().onTimeSet(time, hour, 0, 0);
        time.dismiss();
        shadowOf(screen.getMainLooper()).idle();
    }

    private static <T> T shown(PermissionActivity screen, Class<T> type) {
        shadowOf(screen.getMainLooper()).idle();
        // The looper is idled first so a dialog fragment that was just shown is attached. The
        // first fragment of the requested type is returned.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    @Test
    public void issuedPermissionPrintsItsSlipShowsOpenAndIsClosedByItsJustification() throws Exception {
        login("admin@school.example", "admin123");
        TestPrinter printer = new TestPrinter();
        PermissionActivity screen = open(student(1, "Jane Ann"), R.id.lnlpermission);
        type(screen, R.id.etxtdestination, "Kigali dentist");
        type(screen, R.id.etxtreason, "Tooth extraction");
        pick(screen, R.id.imgleave, 1, 9);
        pick(screen, R.id.imgreturn, 2, 16);
        screen.findViewById(R.id.btnsave).performClick();
        // No printer stored yet: the printer list opens, and the slip prints on the chosen one.
        printer.pickFor(screen);

        // Waits for a print holding the student, the destination and the issuing staff member's
        // name.
        String slip = printer.waitForPrinted("Jane Ann", "Kigali dentist", "Alice Uwase");
        assertTrue(slip, slip.contains("Green Hill Academy") && slip.contains("+250788000111"));
        // Index 2 is the third server row, the permission just issued after the two seeded ones.
        JSONObject issued = server.rows("permissions").get(2);
        assertEquals(1, issued.getInt("student_id"));
        // The leave time sent to the server is exactly the text the form showed.
        assertEquals(((TextView) screen.findViewById(R.id.txtleave)).getText().toString(), issued.getString("leave_time"));
        assertTrue(issued.getString("return_time").endsWith(" 16:00"));
        // The form gives way to the printed panel, whose copy button prints the slip again.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lnlprinted).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.lnlpermission).getVisibility());
        screen.findViewById(R.id.btncopy).performClick();
        printer.waitForPrinted("Jane Ann", "Kigali dentist");

        // Reopening for the same student now finds the open permission, so the justification panel
        // appears, with the destination and issuer shown.
        PermissionActivity again = open(student(1, "Jane Ann"), R.id.lnljustify);
        assertTrue(((TextView) again.findViewById(R.id.txtpdestination)).getText().toString().endsWith("Kigali dentist"));
        assertTrue(((TextView) again.findViewById(R.id.txtpissued)).getText().toString().endsWith("Alice Uwase"));
        again.findViewById(R.id.imgprint).performClick();
        printer.waitForPrinted("Jane Ann", "Kigali dentist", "Tooth extraction");

        type(again, R.id.etxtcomment, "Came back on time");
        again.findViewById(R.id.btnjustify).performClick();
        // A saved justification sends the screen back to the new-permission form.
        waitFor(() -> again.findViewById(R.id.lnlpermission).getVisibility() == View.VISIBLE);
        assertEquals(again.getString(R.string.per_just_saved), ShadowToast.getTextOfLatestToast());
        JSONObject closed = server.rows("permissions").get(2);
        assertEquals("Came back on time", closed.getString("comment"));
        // justified_at becomes a positive time once the permission is closed, while an open row
        // reads 0, as the last test checks.
        assertTrue(closed.getLong("justified_at") > 0);
        // A third opening must show the form, so the permission no longer counts as open.
        open(student(1, "Jane Ann"), R.id.lnlpermission);
    }

    @Test
    public void aPrintWithBluetoothOffAndNotAllowedIsReportedAsUnreachable() throws Exception {
        login("admin@school.example", "admin123");
        TestPrinter printer = new TestPrinter().stored();
        // Bluetooth is off and the app may not switch it on: the stored printer is out of reach.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // Closing the printer's socket also makes the device itself unreachable, so the print can
        // only end in the connect-failure toast.
        printer.socket.close();
        // Student 3 has a seeded open permission, so the justification panel and its print icon
        // appear.
        PermissionActivity eric = open(student(3, "Eric Habimana"), R.id.lnljustify);
        eric.findViewById(R.id.imgprint).performClick();
        waitFor(() -> "Unable to connect".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void formAndJustificationRefuseMissingInput() {
        login("admin@school.example", "admin123");
        PermissionActivity screen = open(student(2, "Daniel Mugisha"), R.id.lnlpermission);
        // Asking for the return time before a leave time is set is refused with a toast.
        screen.findViewById(R.id.imgreturn).performClick();
        assertEquals(screen.getString(R.string.per_time_first), ShadowToast.getTextOfLatestToast());
        type(screen, R.id.etxtdestination, "Ki");
        type(screen, R.id.etxtreason, "Sick");
        // One save reports every failed check at once: field errors on the four-letter reason and
        // the two-letter destination, and a toast for the missing return time.
        screen.findViewById(R.id.btnsave).performClick();
        assertEquals(screen.getString(R.string.dis_reason_err), ((EditText) screen.findViewById(R.id.etxtreason)).getError().toString());
        assertEquals(screen.getString(R.string.per_destination_err), ((EditText) screen.findViewById(R.id.etxtdestination)).getError().toString());
        assertEquals(screen.getString(R.string.per_return_time_er), ShadowToast.getTextOfLatestToast());

        // Eric has an open permission: the screen asks for its justification, which needs a comment.
        PermissionActivity eric = open(student(3, "Eric Habimana"), R.id.lnljustify);
        assertEquals(eric.getString(R.string.per_pending_err), ShadowToast.getTextOfLatestToast());
        // A two-letter comment is refused, so the server still has two rows and the open one stays
        // unjustified.
        type(eric, R.id.etxtcomment, "ok");
        eric.findViewById(R.id.btnjustify).performClick();
        assertEquals(eric.getString(R.string.invalid_comment), ((EditText) eric.findViewById(R.id.etxtcomment)).getError().toString());
        assertEquals(2, server.rows("permissions").size());
        assertEquals(0, server.rows("permissions").get(1).optLong("justified_at"));
    }
}
