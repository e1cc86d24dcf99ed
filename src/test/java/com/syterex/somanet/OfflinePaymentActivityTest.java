/*
 * Drives the offline fee payment screen from start to finish on top of AppTestCase's logged-in,
 * synced app. Intent extras for a student open the screen, and the spinners and amount field build
 * a cart line. Saving writes to the local tb_fee_records table, and a later sync pushes the row to
 * the server's fee_records. Printing goes through TestPrinter, either picked from the device list
 * or already stored. The third test walks the cart's refusal messages one missing input at a time
 * and ends with an empty-cart save that leaves the synced records untouched.
 */
package com.syterex.somanet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.syterex.model.Dual_data;
import com.syterex.somanet.payments.OfflinePaymentActivity;
import com.syterex.somanet.prints.DeviceListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class OfflinePaymentActivityTest extends AppTestCase {

    /** Logs in and runs the app's background sync once. */
    private static void loginAndSync() {
        login("admin@school.example", "admin123");
        startSync();
        // The sync runs in the background, so the wait ends only when all three tables hold the
        // counts the server data supplies. Later assertions depend on these counts, such as the
        // four fee records that remain after a refused save.
        waitFor(() -> count("tb_academic_year") == 2 && count("tb_fees") == 5 && count("tb_fee_records") == 4);
    }

    private static OfflinePaymentActivity open(int id, String name) {
        // Every screen is opened for class S4 MCB with class id 1. The registration number is GH00
        // followed by the id, so student 1 gets GH001.
        return launch(OfflinePaymentActivity.class, new Intent(RuntimeEnvironment.getApplication(), OfflinePaymentActivity.class)
                .putExtra("student_id", id).putExtra("name", name).putExtra("class", "S4 MCB").putExtra("classId", 1)
                .putExtra("regno", "GH00" + id));
    }

    private static void choose(Activity screen, int spinner, String text) {
        Spinner s = screen.findViewById(spinner);
        // Looks the option up by its Dual_data text rather than by position, so the test does not
        // depend on the order the screen loads choices in. An absent option fails with the missing
        // text in the message.
        for (int i = 0; i < s.getCount(); i++) {
            if (((Dual_data) s.getItemAtPosition(i)).getText1().equals(text)) {
                // As on a device: the selection is reported once, by the spinner's next layout.
                s.setSelection(i, false);
                // Idling 100 ms of looper time lets that layout pass run and deliver the selection
                // to the screen before the caller makes the next choice.
                shadowOf(screen.getMainLooper()).idleFor(Duration.ofMillis(100));
                return;
            }
        }
        throw new AssertionError(text + " is not offered");
    }

    private static String add(Activity screen) {
        // Pressing add either puts a line in the cart or shows a snackbar with the reason for
        // refusing. The looper is idled so the snackbar is up, and its text is returned for the
        // caller to compare.
        screen.findViewById(R.id.btnAddMore).performClick();
        shadowOf(screen.getMainLooper()).idle();
        return snackbarText(screen);
    }

    /** Jane Ann pays the 20,000 left of her 2025 term 2 uniform fee in cash: the fee is listed in the cart and saved. */
    private static void payUniform(OfflinePaymentActivity screen) {
        choose(screen, R.id.spyear, "2025");
        choose(screen, R.id.spterm, screen.getString(R.string.term2));
        choose(screen, R.id.spfeesId, "Uniform");
        // The label is the string resource followed by the balance with thousands separators, so a
        // balance of 20000 reads as the label then 20,000.
        assertEquals(screen.getString(R.string.lbl_remain_amount) + "20,000", ((TextView) screen.findViewById(R.id.txtremainamount)).getText().toString());
        type(screen, R.id.feeAmount, "20000");
        choose(screen, R.id.sppaymentModeId, "Cash");
        add(screen);
        assertEquals(1, ((ListView) screen.findViewById(R.id.ListViewCatalog)).getCount());
        screen.findViewById(R.id.btnsave).performClick();
        // Saving asks for confirmation in a SweetAlert dialog, and only its confirm button goes on
        // to store the cart.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    @Test
    public void feePaidOfflineIsKeptForTheSyncAndPrintsItsReceipt() {
        loginAndSync();
        TestPrinter printer = new TestPrinter();
        OfflinePaymentActivity screen = open(1, "Jane Ann");
        payUniform(screen);

        SQLiteDatabase db = db();
        // fee_id 3 is the uniform fee chosen in payUniform. The joined string lists student id,
        // paid amount, payment mode, term, creating user and sync flag, in the select's column
        // order.
        Cursor row = db.rawQuery("select student_id, paid_amount, payment_mode, academic_term, created_by, sync from tb_fee_records where fee_id = 3", null);
        assertTrue(row.moveToFirst());
        assertEquals("1|20000|2|2|1|1", String.join("|", row.getString(0), row.getString(1), row.getString(2),
                row.getString(3), row.getString(4), row.getString(5)));
        db.close();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lnlSuccess).getVisibility());

        // No printer chosen yet: the printer list opens, and the receipt prints on the chosen one.
        screen.findViewById(R.id.btnPrint).performClick();
        // pickFor answers the device-list activity that the print button started, using
        // TestPrinter's device. The screen then stores that device's address under the device-list
        // key, as the assertion below checks.
        printer.pickFor(screen);
        // Waits for a print that holds all the given strings. The fee line shows the raw 20000,
        // while the total is formatted with separators and two decimals.
        String receipt = printer.waitForPrinted("Jane Ann", "Uniform --------  : 20000", "Total: 20,000.00");
        assertTrue(receipt, receipt.contains("Green Hill Academy") && receipt.contains("Cash"));
        assertEquals(TestPrinter.ADDRESS, PreferenceManager.getDefaultSharedPreferences(screen)
                .getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS, ""));

        // The next sync sends the payment to the school server.
        syncAgain();
        // The server table uses its own column names: fees_id and amount stand for the local
        // fee_id and paid_amount.
        waitFor(() -> server.rows("fee_records").stream().anyMatch(r -> r.optString("fees_id").equals("3")
                && r.optString("student_id").equals("1") && r.optString("amount").equals("20000") && r.optString("created_by").equals("1")));
    }

    @Test
    public void receiptPrintsOnTheStoredPrinterAfterBluetoothWasDeclined() {
        loginAndSync();
        // With the printer already stored, printing goes to it directly, with no device list to
        // answer.
        TestPrinter printer = new TestPrinter().stored();
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(false);
        OfflinePaymentActivity screen = open(1, "Jane Ann");
        // The user declines to switch Bluetooth on, and switches it on later from the quick settings.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(bluetooth).setEnabled(true);
        payUniform(screen);
        screen.findViewById(R.id.btnPrint).performClick();
        printer.waitForPrinted("Jane Ann", "Uniform --------  : 20000");
    }

    @Test
    public void cartRefusesMissingChoicesAndAmountsOverTheBalance() {
        loginAndSync();
        new TestPrinter();
        OfflinePaymentActivity screen = open(2, "Daniel Mugisha");
        // Each press of add before a choice is made returns the message for the first missing
        // input: year, then term, then fee type, then amount, then payment mode.
        assertEquals(screen.getString(R.string.choose_academic_year), add(screen));
        choose(screen, R.id.spyear, "2025");
        assertEquals(screen.getString(R.string.choose_academic_term), add(screen));
        choose(screen, R.id.spterm, screen.getString(R.string.term2));
        assertEquals(screen.getString(R.string.choose_fee_type), add(screen));
        // Meals S4 is 50000 and nothing is paid against it yet.
        choose(screen, R.id.spfeesId, "Meals S4");
        assertEquals(screen.getString(R.string.lbl_remain_amount) + "50,000", ((TextView) screen.findViewById(R.id.txtremainamount)).getText().toString());
        assertEquals(screen.getString(R.string.choose_edittext_amount), add(screen));
        // 50001 is one above the 50,000 balance and is refused. 50000, the exact balance, passes,
        // and the check moves on to the payment mode.
        type(screen, R.id.feeAmount, "50001");
        assertEquals(screen.getString(R.string.enter_amount_high), add(screen));
        type(screen, R.id.feeAmount, "50000");
        assertEquals(screen.getString(R.string.select_payment_mode), add(screen));
        screen.findViewById(R.id.btnsave).performClick();
        shadowOf(screen.getMainLooper()).idle();
        // Nothing was ever added, so saving is refused and the four synced fee records stay as
        // they were.
        assertEquals("Cart is empty!", snackbarText(screen));
        assertEquals(4, count("tb_fee_records"));
    }
}
