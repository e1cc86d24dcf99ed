package com.syterex.somanet;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.syterex.somanet.prints.DeviceListActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;

/**
 * A Bluetooth printer paired with the device, on Robolectric's Bluetooth shadows (Bluetooth on and
 * its permissions granted). The shadows give every device one shared RFCOMM socket, so the bytes
 * the app writes to its printer are read here from that socket's sink.
 */
final class TestPrinter {
    static final String ADDRESS = "00:11:22:33:44:55";
    final BluetoothDevice device;
    final BluetoothSocket socket;
    private final InputStream sink;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    TestPrinter() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = ShadowBluetoothDevice.newInstance(ADDRESS);
        shadowOf(device).setName("RPP02N");
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        try {
            socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        sink = shadowOf(socket).getOutputStreamSink();
    }

    /** Waits (running the main looper) until the paper holds every text, and tears it off. */
    String waitForPrinted(String... texts) {
        String[] paper = new String[1];
        AppTestCase.waitFor(() -> {
            try {
                for (int n; (n = sink.available()) > 0; ) printed.write(sink.readNBytes(n));
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            paper[0] = printed.toString(StandardCharsets.ISO_8859_1);
            for (String text : texts) if (!paper[0].contains(text)) return false;
            return true;
        });
        printed.reset();
        return paper[0];
    }

    /** The user picks this printer in the list the screen opened for a result, and the screen gets the choice. */
    void pickFor(Activity screen) {
        ShadowActivity.IntentForResult[] pick = new ShadowActivity.IntentForResult[1];
        AppTestCase.waitFor(() -> (pick[0] = shadowOf(screen).getNextStartedActivityForResult()) != null
                && DeviceListActivity.class.getName().equals(pick[0].intent.getComponent().getClassName()));
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, pick[0].intent).setup().get();
        shadowOf((ListView) list.findViewById(R.id.paired_devices)).performItemClick(0);
        shadowOf(screen).receiveResult(pick[0].intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    /** A printer chosen earlier: later prints find its address in the default preferences. */
    TestPrinter stored() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(DeviceListActivity.EXTRA_DEVICE_ADDRESS, ADDRESS).apply();
        return this;
    }
}
