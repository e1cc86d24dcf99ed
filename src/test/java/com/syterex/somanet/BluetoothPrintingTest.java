/*
 * Drives the printer flow through Robolectric's Bluetooth shadows. One test checks that the device
 * picker lists a paired printer, starts discovery on scan, adds a device announced by an
 * ACTION_FOUND broadcast, and returns the clicked address as its result. The other test closes the
 * printer's socket and checks that printing from a permission screen shows a connection toast and
 * sends nothing.
 */
package com.syterex.somanet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ListView;

import com.syterex.somanet.prints.DeviceListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

public class BluetoothPrintingTest extends AppTestCase {

    @Test
    public void printerListOffersPairedAndFoundPrintersAndHandsTheChosenOneOn() {
        new TestPrinter();
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        // Each picker row is the device name and the address joined by a newline, so a row check
        // compares the whole string.
        assertEquals("RPP02N\n" + TestPrinter.ADDRESS, ((ListView) list.findViewById(R.id.paired_devices)).getItemAtPosition(0));

        list.findViewById(R.id.button_scan).performClick();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        BluetoothDevice found = ShadowBluetoothDevice.newInstance("AA:BB:CC:DD:EE:FF");
        shadowOf(found).setName("MPT-II");
        list.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        // The broadcast is queued on the main looper, so idling delivers it to the picker's
        // receiver before the new-devices list is read.
        shadowOf(list.getMainLooper()).idle();
        ListView foundList = list.findViewById(R.id.new_devices);
        assertEquals("MPT-II\nAA:BB:CC:DD:EE:FF", foundList.getItemAtPosition(0));

        shadowOf(foundList).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("AA:BB:CC:DD:EE:FF", shadowOf(list).getResultIntent().getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS));
    }

    @Test
    public void printerThatCannotBeReachedIsReportedAndGetsNothing() throws IOException {
        login("admin@school.example", "admin123");
        TestPrinter printer = new TestPrinter().stored();
        // The shadow's socket refuses to connect once closed, as a printer out of reach does.
        printer.socket.close();
        PermissionActivity eric = PermissionActivityTest.open(PermissionActivityTest.student(3, "Eric Habimana"), R.id.lnljustify);
        eric.findViewById(R.id.imgprint).performClick();
        waitFor(() -> "Unable to connect".equals(ShadowToast.getTextOfLatestToast()));
        // An empty string here means no bytes reached the printer after the failed connection.
        assertEquals("", printer.waitForPrinted());
    }
}
