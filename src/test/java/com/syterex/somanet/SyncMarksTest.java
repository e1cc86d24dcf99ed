/*
 * Robolectric tests that drive the app's background sync service against a fake server reached
 * through AppTestCase's server field, then the teacher's marks entry flow on top of the synced
 * data. The sync tests seed local rows, call startSync, and poll the database and notification
 * 1112 until the upload and download are done. The marks tests share syncedMarksEntry to get a
 * populated entry screen, and choices to fill its six inputs in the order the Start button
 * validates them. From there the tests go on to the student list, the offline marks list, printing
 * through TestPrinter and upload.
 */
package com.syterex.somanet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.syterex.somanet.prints.PrintDataActivity;
import com.syterex.somanet.teacher.MarksEntryActivity;
import com.syterex.somanet.teacher.StudentListActivity;
import com.syterex.somanet.teacher.ViewOfflineMarks;
import com.syterex.somanet.teacher.WelcomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.TimerTask;

/** J4 background sync, J19 marks entry and J20 offline marks, against the server stand-in. */
public class SyncMarksTest extends AppTestCase {
    /**
     * Runs every task queued on the main looper at the current clock time, without advancing it.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The teacher logs in, the first sync fills the students, and the marks entry tile is opened. */
    private MarksEntryActivity syncedMarksEntry() {
        // The intent that login returns is the one launch uses to start WelcomeActivity as the
        // teacher.
        WelcomeActivity home = launch(WelcomeActivity.class, login("teacher@school.example", "teach123"));
        startSync();
        // Polls until class 1 has its three students and the three assessment records exist,
        // because the marks entry spinners are filled from these tables.
        waitFor(() -> count("tb_student where class_id = 1") == 3 && count("tb_assessment_records") == 3);
        // The students and fees records steps each upload tb_marks: marks saved once all of the
        // sync's requests are done wait for the next sync.
        waitForRequests();
        home.findViewById(R.id.lnlmarksentry).performClick();
        // The tile's click only records the next started intent, so the test launches that intent
        // itself.
        return launch(MarksEntryActivity.class, shadowOf(home).getNextStartedActivity());
    }

    /**
     * AdapterView reports a new selection through a posted message, so idle() lets the screen
     * react before the next step reads it.
     */
    private static void select(Activity screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        idle();
    }

    /**
     * Class S4 MCB A, Mathematics, Ordinary Level / Continuous Assessment (period 1), maximum 20,
     * 5 March 2025 from the date picker, Homework 1: one choice a step, in the order Start checks them.
     */
    private static Runnable[] choices(MarksEntryActivity entry) {
        // There are six steps, each matched one-to-one with the six messages in
        // marksEntryChecksEachChoiceAndSearchFilters; the academic type and mark type are chosen
        // in one step because one message covers both, so reordering the steps breaks that test.
        return new Runnable[]{() -> select(entry, R.id.spclass, 1), () -> select(entry, R.id.spcourse, 1),
                () -> { select(entry, R.id.spAcademicType, 2); select(entry, R.id.marktype, 1); },
                () -> type(entry, R.id.maximum, "20"),
                () -> {
                    // Focusing the date field is what opens the picker, and the test then takes it
                    // as the latest dialog.
                    entry.findViewById(R.id.lay_date_from).requestFocus();
                    DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
                    // DatePicker months start at 0, so 2 is March; the saved row shows it as
                    // examDate '5-3-2025'.
                    picker.updateDate(2025, 2, 5);
                    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                    idle();
                },
                () -> select(entry, R.id.cat_type, 1)};
    }

    private static StudentListActivity start(MarksEntryActivity entry) {
        entry.findViewById(R.id.btnstart).performClick();
        return launch(StudentListActivity.class, shadowOf(entry).getNextStartedActivity());
    }

    @Test
    public void syncDownloadsTheSchoolAndSendsLocalRecords() throws Exception {
        MainActivity home = launch(MainActivity.class, login("admin@school.example", "admin123"));
        // as DisciplineActivity and OfflinePaymentActivity save them
        db().execSQL("insert into tb_discipline (student_id,type,notify_parent,comment,school_id,operator,marks) values (?,?,?,?,?,?,?)", new Object[]{2, 1, 1, "Late for class", 1, 1, "5"});
        // Eleven rows flagged sync = 1: with batches of ten, the upload needs two batches, and a
        // count of 0 with sync = 1 shows that both were sent.
        for (int i = 1; i <= 11; i++) // more than one upload batch of ten
            db().execSQL("insert into tb_fee_records (id,student_id,fee_id,fee_type,paid_amount,payment_mode,academic_term,created_by,created_at,sync) values (?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{"local-" + i, 2, 1, 1, "20000", 2, "2", 1, "2025-04-10 09:00:00", 1});
        startSync();
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> {
            // 1112 is the sync's notification id; its channel must also exist, or the notification
            // would not show on Android 8 and later.
            Notification n = shadowOf(notifications).getNotification(1112);
            return n != null && "Sync complete".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))
                    && notifications.getNotificationChannel(n.getChannelId()) != null
                    && count("tb_discipline") == 0 && count("tb_fee_records where sync = 1") == 0 && count("tb_fee_records") == 15
                    && count("tb_student") == 6 && count("tb_academic_year") == 2 && count("tb_fees") == 5 && count("tb_assessment_records") == 3;
        });
        assertEquals(1, count("tb_student where name = 'Grace Mutoni' and card = 'A1B2C3D4' and class_id = 2"));
        assertEquals("Late for class", server.rows("discipline").get(0).getString("comment"));
        JSONObject paid = null;
        // Finds the uploaded row by its local id sent as uuid; the server keeps paid_amount under
        // the name amount.
        for (JSONObject r : server.rows("fee_records")) if (r.getString("uuid").equals("local-1")) paid = r;
        assertEquals("20000", paid.getString("amount"));

        // The next tick brings the uploaded records back from fees_records: they are the same local rows.
        long stamp = server.rows("fee_records").stream().mapToLong(r -> r.optLong("updated_at1")).max().getAsLong();
        syncAgain();
        waitFor(() -> PreferenceManager.getDefaultSharedPreferences(home).getLong("updated_fees_records", 0) == stamp);
        assertEquals(15, count("tb_fee_records"));
    }

    @Test
    public void eachStartSyncsOnceToTheEndAndDestroyStopsTheTimer() {
        login("admin@school.example", "admin123");
        ServiceController<CoreService> service = startSync();
        // Keeps the first start's task so the test can check later that the second start replaced
        // it.
        TimerTask first = service.get().task;
        // A second start command (flags 0, startId 2) while the first sync is still running.
        service.startCommand(0, 2); // a home screen opened again starts the service again
        waitFor(() -> count("tb_student") == 6);
        waitForRequests();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Sync complete", String.valueOf(shadowOf(notifications).getNotification(1112).extras.getCharSequence(Notification.EXTRA_TEXT)));
        // each tick's broadcast reaches one SyncReceiver, and the first start's task no longer runs
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("sync.syterex.com.somanet")).size());
        // TimerTask.cancel returns false when the task was already cancelled or had already run
        // once, so the first task is no longer scheduled.
        assertFalse(first.cancel());
        service.destroy();
        // java.util.Timer throws IllegalStateException with "Timer already cancelled." when
        // scheduling on a cancelled timer, which proves destroy cancelled it.
        IllegalStateException stopped = assertThrows(IllegalStateException.class, () -> service.get().timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
        assertEquals("Timer already cancelled.", stopped.getMessage());
    }

    @Test
    @Config(qualifiers = "h800dp") // room for both rows of the drill-down list
    public void teacherMarksAreSavedListedAndUploaded() throws Exception {
        MarksEntryActivity entry = syncedMarksEntry();
        for (Runnable choice : choices(entry)) choice.run();
        StudentListActivity list = start(entry);
        // The count label is found through the decor view; Students: 3 matches the three class 1
        // students the sync brought in.
        assertEquals("Students: 3", text(list.getWindow().getDecorView(), R.id.txtcount));
        ViewGroup rows = list.findViewById(R.id.lnlstudents);
        EditText[] marks = new EditText[3];
        // Each child of lnlstudents is one student's row with its own marks field, in the same
        // order as the preview list.
        for (int i = 0; i < 3; i++) marks[i] = rows.getChildAt(i).findViewById(R.id.studentMarksValue);
        marks[0].requestFocus();
        marks[0].setText("15");
        marks[1].requestFocus();
        // 25 is above the maximum of 20, so the screen shows a toast naming the second student,
        // Eric Habimana, and empties the field.
        marks[1].setText("25");
        assertEquals("Invalid marks of Eric Habimana, max total is 20", ShadowToast.getTextOfLatestToast());
        assertEquals("", marks[1].getText().toString());
        marks[1].setText("18.5");
        marks[2].requestFocus();
        list.findViewById(R.id.fab).performClick();
        ListView preview = list.findViewById(R.id.lvstudent);
        // The mark typed as "15" is shown as the float 15.0.
        assertEquals("15.0", text(preview.getAdapter().getView(0, null, preview), R.id.txtmarks));
        list.findViewById(R.id.btnsave).performClick();
        // The save asks for confirmation in a SweetAlert dialog; nothing is written until its
        // confirm button is pressed.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // student_id is compared as the text '2'; that is Daniel Mugisha, the first row.
        assertEquals(1, count("tb_marks where student_id = '2' and marks = '15.0'"));
        // Two rows, because the third student got no mark. Every saved row carries the same
        // choices: course 1, class 1, mark type 1, maximum 20, cat_type H1, period 1 and the
        // picked date.
        assertEquals(2, count("tb_marks where course_id = '1' and class_id = 1 and mark_type = 1 and out_of = 20"
                + " and cat_type = 'H1' and period = 1 and examDate = '5-3-2025' and created_by = 2"));

        // J20: the saved marks by group; a group shows its marks and opens the print screen
        entry.findViewById(R.id.viewOfflineMarkId).performClick();
        ViewOfflineMarks offline = launch(ViewOfflineMarks.class, shadowOf(entry).getNextStartedActivity());
        ViewGroup groups = offline.findViewById(R.id.recyclerViewOffline2);
        // Both marks share one course, so they form a single group.
        assertEquals(1, groups.getChildCount());
        assertEquals("Mathematics", text(groups.getChildAt(0), R.id.txt_client_name));
        // Opening a group fills the second list; idle() lets that update run before it is read.
        groups.getChildAt(0).performClick();
        idle();
        ViewGroup saved = offline.findViewById(R.id.recyclerViewOffline);
        assertEquals("Daniel Mugisha", text(saved.getChildAt(0), R.id.txt_client_name));
        assertEquals("18.5", text(saved.getChildAt(1), R.id.txt_student_marks));
        // stored() saves the printer's address first, so the print screen can connect without
        // opening the device picker.
        TestPrinter printer = new TestPrinter().stored();
        PrintDataActivity print = launch(PrintDataActivity.class, shadowOf(offline).getNextStartedActivity());
        print.findViewById(R.id.btnPrint).performClick();
        printer.waitForPrinted("Mathematics", "Daniel Mugisha: 15.0", "Eric Habimana: 18.5");

        offline.findViewById(R.id.btnSync).performClick();
        // The upload is done when the server holds both rows and the local tb_marks is empty
        // again.
        waitFor(() -> server.rows("marks").size() == 2 && count("tb_marks") == 0);
        JSONObject sent = server.rows("marks").get(1);
        // The second row sent is Eric Habimana, student 3, with 18.5.
        assertEquals("3 18.5 H1 1", sent.getString("student_id") + " " + sent.getString("marks") + " " + sent.getString("cat_type") + " " + sent.getString("period"));
    }

    @Test
    public void marksEntryChecksEachChoiceAndSearchFilters() {
        MarksEntryActivity entry = syncedMarksEntry();
        String[] messages = {"Please choose a class", "Please choose a course", "Please choose a mark type",
                "Please enter maximum marks", "Please select date", "Please select cat type"};
        Runnable[] choices = choices(entry);
        // On step i, Start must show messages[i] and start nothing; making choice i then lets the
        // next click reach the next check, and after six steps start() can succeed.
        for (int i = 0; i < messages.length; i++) {
            entry.findViewById(R.id.btnstart).performClick();
            idle();
            assertEquals(messages[i], snackbarText(entry));
            assertNull(shadowOf(entry).getNextStartedActivity());
            choices[i].run();
        }
        StudentListActivity list = start(entry);
        SearchView search = list.findViewById(R.id.srchstudent);
        ViewGroup rows = list.findViewById(R.id.lnlstudents);
        // A decimal mark begun with its point, left as it is when the search rebuilds the rows.
        EditText mark = rows.getChildAt(0).findViewById(R.id.studentMarksValue);
        mark.requestFocus();
        // A lone "." is the start of a decimal mark and must survive the rebuilding of the rows by
        // the search.
        mark.setText(".");
        // With submit false, the rows are still filtered as the text changes: GH003 leaves one
        // row.
        search.setQuery("GH003", false);
        assertEquals(1, rows.getChildCount());
        assertEquals("Eric Habimana", text(rows.getChildAt(0), R.id.txtname));
        search.setQuery("Ja", false); // under 3 characters: the list stays
        assertEquals(1, rows.getChildCount());
        // Clearing the text brings back all three rows.
        search.setQuery("", false);
        assertEquals(3, rows.getChildCount());
        // The preview lists each student of the class once, after the search and its clearing.
        list.findViewById(R.id.fab).performClick();
        // Three entries means the rebuild by the search and its clearing did not add any student
        // twice.
        assertEquals(3, ((ListView) list.findViewById(R.id.lvstudent)).getAdapter().getCount());
    }
}
