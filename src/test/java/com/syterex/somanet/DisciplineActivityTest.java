/*
 * Checks that a discipline case entered on DisciplineActivity is validated, written to the local
 * tb_discipline table and later uploaded by sync. The cases() helper flattens that table into one
 * string, so each test can compare every stored column of every row in a single assertion. An
 * empty string from it means the table holds no rows.
 */
package com.syterex.somanet;

import static com.syterex.somanet.StudentSearchTest.pick;
import static com.syterex.somanet.StudentSearchTest.sync;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DisciplineActivityTest extends AppTestCase {

    /** The tb_discipline rows as "student_id type notify_parent comment school_id operator marks". */
    private static String cases() {
        StringBuilder out = new StringBuilder();
        // Rows are read in id order so the string is stable from run to run. Each row's seven
        // columns are separated by spaces and the row ends with ';'. An empty marks value shows as
        // nothing before the ';', as in the warning case below.
        try (SQLiteDatabase db = db(); Cursor c = db.rawQuery("select student_id, type, notify_parent, comment, school_id, operator, marks from tb_discipline order by id", null)) {
            while (c.moveToNext()) {
                for (int i = 0; i < 7; i++) out.append(i == 0 ? "" : " ").append(c.getString(i));
                out.append(";");
            }
        }
        return out.toString();
    }

    @Test
    public void aCaseWithMarksIsSaved() {
        login("admin@school.example", "admin123");
        sync();
        DisciplineActivity screen = launch(DisciplineActivity.class, pick(0, "Daniel"));
        assertEquals("Daniel Mugisha", ((TextView) screen.findViewById(R.id.txtstname)).getText().toString());
        assertEquals(screen.getString(R.string.second_term), ((EditText) screen.findViewById(R.id.etxtterm)).getText().toString());
        type(screen, R.id.etxtreason, "Fighting in class");
        type(screen, R.id.etxtmarks, "5");
        ((CheckBox) screen.findViewById(R.id.chknotify)).setChecked(true);
        screen.findViewById(R.id.btnsave).performClick();
        // Expected columns traced in order: student 2, type 1, notify_parent 1 from the checked
        // box, the reason text, school 1, operator 1 and marks 5.
        assertEquals("2 1 1 Fighting in class 1 1 5;", cases());
        assertEquals(screen.getString(R.string.dis_succ_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        // The next sync tick uploads the case and drains the table.
        syncAgain();
        waitFor(() -> cases().isEmpty() && server.rows("discipline").stream().anyMatch(r -> r.optString("comment").equals("Fighting in class")));
    }

    @Test
    public void shortReasonAndMissingMarksAreRefusedAndAWarningNeedsNoMarks() {
        login("admin@school.example", "admin123");
        sync();
        DisciplineActivity screen = launch(DisciplineActivity.class, pick(0, "Daniel"));
        // The spaces are part of the input. The screen still refuses this reason as too short, and
        // it flags marks too because the default type needs them.
        type(screen, R.id.etxtreason, " late ");
        screen.findViewById(R.id.btnsave).performClick();
        assertEquals(screen.getString(R.string.dis_reason_err), ((EditText) screen.findViewById(R.id.etxtreason)).getError().toString());
        assertEquals(screen.getString(R.string.dis_marks_err), ((EditText) screen.findViewById(R.id.etxtmarks)).getError().toString());
        assertEquals("", cases());
        assertFalse(screen.isFinishing());

        ((Spinner) screen.findViewById(R.id.sptype)).setSelection(0);
        shadowOf(Looper.getMainLooper()).idle(); // the spinner reports the choice
        assertEquals(View.GONE, screen.findViewById(R.id.lnlmarks).getVisibility());
        type(screen, R.id.etxtreason, "Late to class");
        screen.findViewById(R.id.btnsave).performClick();
        assertEquals("2 0 0 Late to class 1 1 ;", cases());
    }
}
