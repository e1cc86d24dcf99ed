/*
 * Covers four server-backed screens: the library loan list with borrowing and returning, the fee
 * balance with its parent SMS, bus trips that register cards tapped over NFC, and staff leave
 * requests. Each test drives the screens through Robolectric and waits for asynchronous work with
 * waitFor. It then checks both what the screen shows and the rows the test server has stored, read
 * by table name through server.rows. Child screens are launched from the intent their parent
 * started, and the parent is handed RESULT_OK by hand so that its list reloads.
 */
package com.syterex.somanet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Library (J10), online fee balance (J12), transport (J13) and leaves (J21) against the server stand-in. */
public class LibraryFeesTransportLeavesTest extends AppTestCase {

    /** The intent SearchStudentActivity sends for a student of class 1 (S4 MCB A). */
    private static Intent student(Class<?> screen, int id, String name, String regno, String card, String photo) {
        // Card and photo may be empty strings; the callers pass empty ones for students without
        // them.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("student_id", id).putExtra("name", name)
                .putExtra("class", "S4 MCB A").putExtra("classId", 1).putExtra("regno", regno).putExtra("card", card)
                .putExtra("photo", photo);
    }

    /** Focuses a date field and sets a date in the picker it opens (month from 0). */
    private static void pickDate(Activity screen, int field, int year, int month, int day) {
        // Focusing the field is what opens the picker, so the dialog is fetched as the latest one
        // right afterwards. The final idle lets the date listener fill the field before the caller
        // saves.
        screen.findViewById(field).requestFocus();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is counted from 0, so the callers' 2 selects the third month.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks two dates of March 2025, saves, and waits for the screen to close with RESULT_OK. */
    private static void saveDated(Activity screen, int from, int fromDay, int to, int toDay, int save) {
        pickDate(screen, from, 2025, 2, fromDay);
        pickDate(screen, to, 2025, 2, toDay);
        screen.findViewById(save).performClick();
        // Saving goes to the server asynchronously, so the result code is read only once the
        // screen is finishing.
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    private JSONObject last(String table) {
        List<JSONObject> rows = server.rows(table);
        // The last row is the one added by the latest save. An empty table makes get(-1) throw.
        return rows.get(rows.size() - 1);
    }

    private static LibraryActivity libraryOfEric() {
        login("admin@school.example", "admin123");
        return launch(LibraryActivity.class, student(LibraryActivity.class, 3, "Eric Habimana", "GH003", "", "eric.jpg"));
    }

    private BorrowActivity borrowScreen(LibraryActivity library) {
        library.findViewById(R.id.btnborrow).performClick();
        return launch(BorrowActivity.class, nextStarted(library));
    }

    @Test
    public void bookIsBorrowedThenReturned() {
        LibraryActivity library = libraryOfEric();
        RecyclerView loans = library.findViewById(R.id.recycler_view);
        // The loan list fills asynchronously. The refresh indicator stopping marks the end of the
        // first load, so the empty count is read only after that.
        waitFor(() -> !((SwipeRefreshLayout) library.findViewById(R.id.swipe)).isRefreshing());
        assertEquals(0, loans.getAdapter().getItemCount());

        BorrowActivity borrow = borrowScreen(library);
        ((SearchView) borrow.findViewById(R.id.srchbook)).setQuery("history", false);
        ListView books = borrow.findViewById(R.id.lvbook);
        waitFor(() -> books.getCount() == 1);
        // A null view still fires the list's click listener for position 0, which fills the title
        // field from the chosen book.
        books.performItemClick(null, 0, 0);
        assertEquals("A Brief History of Time", ((TextView) borrow.findViewById(R.id.txttitle)).getText().toString());
        saveDated(borrow, R.id.bw_date_from, 5, R.id.bw_date_to, 19, R.id.btnSave);
        JSONObject loan = last("loans");
        assertEquals(3, loan.optInt("student_id"));
        assertEquals(3, loan.optInt("book_id"));
        assertEquals(1741176000L, loan.optLong("borrow_date")); // 5-3-2025 12:00 UTC
        // The third books row has an available count of 1 after the loan and 2 after the return
        // checked below.
        assertEquals(1, server.rows("books").get(2).optInt("available"));

        // The borrow screen was launched on its own, so its RESULT_OK is delivered to the library
        // by hand to make the loan list reload.
        shadowOf(library).receiveResult(new Intent(library, BorrowActivity.class), Activity.RESULT_OK, null);
        waitFor(() -> loans.getChildCount() == 1);
        View row = loans.getChildAt(0);
        assertEquals("05-03-2025", text(row, R.id.dFrom));
        // The return button shows only on an open loan; after the return below it is GONE.
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnStatus).getVisibility());

        row.findViewById(R.id.btnStatus).performClick();
        confirmDialog();
        waitFor(() -> "Returned".equals(text(loans.getChildAt(0), R.id.status)));
        assertEquals(View.GONE, loans.getChildAt(0).findViewById(R.id.btnStatus).getVisibility());
        assertEquals("Book returned", ShadowToast.getTextOfLatestToast());
        // Status 1 on the loan row marks it as returned.
        assertEquals(1, last("loans").optInt("status"));
        assertEquals(2, server.rows("books").get(2).optInt("available"));
    }

    @Test
    public void borrowNeedsABookAndDates() {
        BorrowActivity borrow = borrowScreen(libraryOfEric());
        borrow.findViewById(R.id.btnSave).performClick();
        assertEquals("Choose a book to lend", ShadowToast.getTextOfLatestToast());

        ((SearchView) borrow.findViewById(R.id.srchbook)).setQuery("chem", false);
        ListView books = borrow.findViewById(R.id.lvbook);
        waitFor(() -> books.getCount() == 1);
        books.performItemClick(null, 0, 0);
        borrow.findViewById(R.id.btnSave).performClick();
        // Once a book is chosen, the missing start date is reported as a field error, not as a
        // toast.
        assertEquals("Choose the borrow date", ((TextView) borrow.findViewById(R.id.bw_date_from)).getError().toString());

        type(borrow, R.id.bw_date_from, "yesterday");
        type(borrow, R.id.bw_date_to, "tomorrow");
        borrow.findViewById(R.id.btnSave).performClick();
        waitFor(() -> snackbarText(borrow) != null);
        // Text that is not a date gets past the empty-field checks and is refused with a snackbar.
        // The screen stays open and the loans table keeps its 3 rows.
        assertEquals("Error: Invalid date: 'yesterday'", snackbarText(borrow));
        assertFalse(borrow.isFinishing());
        assertEquals(3, server.rows("loans").size());
    }

    private PaymentActivity balance(int id, String name, int year) {
        // The registration number is built from the id; for example, id 3 gives "GH003".
        PaymentActivity screen = launch(PaymentActivity.class, student(PaymentActivity.class, id, name, "GH00" + id, "", ""));
        Spinner years = screen.findViewById(R.id.spyear);
        // The three school years load asynchronously. Choosing a year and term position 2 leads to
        // the balance reply, which makes the content panel visible.
        waitFor(() -> years.getCount() == 3);
        years.setSelection(year);
        ((Spinner) screen.findViewById(R.id.spterm)).setSelection(2);
        waitFor(() -> screen.findViewById(R.id.lnlcontent).getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void balanceShowsTheServerFiguresAndNotifiesTheParent() {
        login("admin@school.example", "admin123");
        PaymentActivity screen = balance(1, "Jane Ann", 2);
        assertEquals("Expected amount: 220,000", ((TextView) screen.findViewById(R.id.txtexpectedamount)).getText().toString());
        assertEquals("Paid amount: 150,000", ((TextView) screen.findViewById(R.id.txtpaidamount)).getText().toString());
        // The remaining amount is expected minus paid: 220,000 - 150,000 = 70,000, shown with
        // thousands separators.
        assertEquals("Remaining amount: 70,000", ((TextView) screen.findViewById(R.id.txtremainamount)).getText().toString());
        assertEquals("Transport: 20,000", ((TextView) screen.findViewById(R.id.txttransport)).getText().toString());

        screen.findViewById(R.id.btnnotify).performClick();
        waitFor(() -> "SMS Sent to parent".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sms = last("notifications");
        assertEquals(1, sms.optInt("student_id"));
        // The SMS row carries the remaining amount as a plain integer, 70000, without separators.
        assertEquals(70000, sms.optInt("amount"));
        assertEquals("0788123456", sms.optString("phone"));
    }

    @Test
    public void balanceBranches() {
        login("admin@school.example", "admin123");
        // Nothing due in 2024: no notification to send.
        assertEquals(View.GONE, balance(1, "Jane Ann", 1).findViewById(R.id.btnnotify).getVisibility());

        PaymentActivity screen = balance(3, "Eric Habimana", 2);
        screen.findViewById(R.id.btnnotify).performClick();
        TextView error = screen.findViewById(R.id.txterror);
        // With no parent phone, the error goes to the txterror view and no notification row is
        // stored.
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Error: Eric Habimana has no parent phone number", error.getText().toString());
        assertTrue(server.rows("notifications").isEmpty());
    }

    /** Starts a trip from StartTransportActivity with the bus and route at those positions. */
    private ActivityController<TransportActivity> trip(int bus) {
        login("admin@school.example", "admin123");
        StartTransportActivity start = launch(StartTransportActivity.class, new Intent());
        Spinner buses = start.findViewById(R.id.spbus);
        // Both spinners must be filled from the server before a bus is chosen. Position 0 is the
        // first bus and position 1 the second.
        waitFor(() -> buses.getCount() == 2 && ((Spinner) start.findViewById(R.id.sproutes)).getCount() == 2);
        buses.setSelection(bus);
        start.findViewById(R.id.btnstart).performClick();
        Intent next = nextStarted(start);
        // NFC is switched on before the trip screen is built. SCAN_CARD turning true means the
        // screen is ready to read cards.
        nfcOn();
        ActivityController<TransportActivity> screen = Robolectric.buildActivity(TransportActivity.class, next).setup();
        waitFor(() -> screen.get().SCAN_CARD);
        return screen;
    }

    private static void board(ActivityController<TransportActivity> screen, String card, int count) {
        tapCard(screen, card);
        // Each accepted card adds one student to the screen's list and opens a dialog, which is
        // confirmed here before the next tap.
        waitFor(() -> screen.get().students.size() == count);
        confirmDialog();
    }

    @Test
    public void cardsTappedOnABusAreListed() {
        ActivityController<TransportActivity> screen = trip(0);
        board(screen, "04A1B2C3", 1);
        board(screen, "04D5E6F7", 2);
        JSONObject boarding = last("transport_trips");
        assertEquals(2, boarding.optInt("student_id"));
        // Bus 1 is the one chosen at spinner position 0, and operator 1 is the logged-in admin,
        // whose stored id is 1.
        assertEquals(1, boarding.optInt("bus"));
        assertEquals(1, boarding.optInt("operator"));

        // A new screen built from the same intent rebuilds the boarded list: both students come
        // back in boarding order with a count of 2.
        TransportActivity again = launch(TransportActivity.class, screen.get().getIntent());
        ListView list = again.findViewById(R.id.lvstudent);
        waitFor(() -> list.getCount() == 2);
        assertEquals("Jane Ann", text(list.getAdapter().getView(0, null, list), R.id.txtstname));
        assertEquals("Daniel Mugisha", text(list.getAdapter().getView(1, null, list), R.id.txtstname));
        assertEquals("2", ((TextView) again.findViewById(R.id.txtstcount)).getText().toString());
    }

    @Test
    public void fullBusStopsScanning() {
        ActivityController<TransportActivity> screen = trip(1); // bus 2: 2 places
        TextView info = screen.get().findViewById(R.id.txtinfo);
        // An unknown card is refused with an error on the info line and is not counted.
        tapCard(screen, "DEADBEEF");
        waitFor(() -> info.getText().toString().startsWith("Error: Unknown"));
        board(screen, "04A1B2C3", 1);
        // A second tap of an already boarded card is refused, so only the next new card brings the
        // count to 2.
        tapCard(screen, "04A1B2C3");
        waitFor(() -> info.getText().toString().equals("Error: Jane Ann is already on this trip"));
        board(screen, "04D5E6F7", 2);
        // With two students on board, the two-place bus is full and scanning turns off.
        assertFalse(screen.get().SCAN_CARD);
        // Opening and closing the list of the full bus leaves scanning off.
        screen.get().findViewById(R.id.txtstcount).performClick();
        screen.get().findViewById(R.id.txtclose).performClick();
        assertFalse(screen.get().SCAN_CARD);
        // A tap while scanning is off is ignored, so the trips table keeps its 2 rows.
        tapCard(screen, "04FFEE01");
        assertEquals(2, server.rows("transport_trips").size());

        TransportActivity again = launch(TransportActivity.class, screen.get().getIntent());
        // A fresh screen for the same trip starts with "The bus is full" and scanning off, so the
        // limit is applied when the screen loads.
        waitFor(() -> ((TextView) again.findViewById(R.id.txtinfo)).getText().toString().equals("The bus is full"));
        assertFalse(again.SCAN_CARD);
    }

    private RequestActivity requestScreen(LeavesActivity leaves) {
        leaves.findViewById(R.id.btnrequest).performClick();
        return launch(RequestActivity.class, nextStarted(leaves));
    }

    @Test
    public void leaveRequestIsListedWithItsDates() {
        login("teacher@school.example", "teach123");
        LeavesActivity leaves = launch(LeavesActivity.class, new Intent());
        RecyclerView list = leaves.findViewById(R.id.recycler_view);
        // The teacher already has three leave requests, so the new one makes four.
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        RequestActivity request = requestScreen(leaves);
        ((Spinner) request.findViewById(R.id.lay_type)).setSelection(2);
        type(request, R.id.lay_reason, "Wedding ceremony");
        type(request, R.id.lay_days, "4");
        type(request, R.id.lay_address, "Rubavu");
        saveDated(request, R.id.lay_date_from, 5, R.id.lay_date_to, 8, R.id.btnSave);
        JSONObject leave = last("leaves");
        assertEquals(2, leave.optInt("staff_id"));
        assertEquals(1741435200L, leave.optLong("toDate")); // 8-3-2025 12:00 UTC

        shadowOf(leaves).receiveResult(new Intent(leaves, RequestActivity.class), Activity.RESULT_OK, null);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // The new request is the first child, so the newest is listed first. Dates here show as
        // year-month-day, while the library list uses day-month-year.
        View row = list.getChildAt(0);
        assertEquals("Wedding ceremony", text(row, R.id.reason));
        assertEquals("Annual leave", text(row, R.id.type));
        assertEquals("2025-03-05", text(row, R.id.dFrom));
        assertEquals("2025-03-08", text(row, R.id.dTo));
        assertEquals("Pending", text(row, R.id.status));
    }

    @Test
    public void leaveRequestNeedsAReasonAndNumericDays() {
        login("teacher@school.example", "teach123");
        RequestActivity request = requestScreen(launch(LeavesActivity.class, new Intent()));
        type(request, R.id.lay_reason, "flu ");
        request.findViewById(R.id.btnSave).performClick();
        // "flu " is 4 characters with its space, one under the minimum of 5.
        assertEquals("Enter at least 5 characters", ((TextView) request.findViewById(R.id.lay_reason)).getError().toString());

        type(request, R.id.lay_reason, "Flu treatment");
        type(request, R.id.lay_days, "two");
        request.findViewById(R.id.btnSave).performClick();
        waitFor(() -> snackbarText(request) != null);
        // Days given as words stop the save. The message is read from the latest toast once the
        // snackbar has appeared, and the leaves table keeps its 3 rows.
        assertEquals("Oops! The number of days must be a number", ShadowToast.getTextOfLatestToast());
        assertFalse(request.isFinishing());
        assertEquals(3, server.rows("leaves").size());
    }
}
