/*
 * Shows two device lists. Paired devices are filled at start and again when a permission answer
 * comes back. New devices are filled by a broadcast receiver while a scan runs. Tapping a row in
 * either list stops discovery, splits the row back into name and address, and finishes with them.
 * The receiver lives from onCreate to onDestroy. Permissions are requested at start and before
 * each scan, and a scan begins only when none were missing.
 */
package com.syterex.somanet.prints;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.syterex.somanet.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Lists the paired printers and, after a scan, the ones nearby. The chosen device is returned with
 * RESULT_OK (extras EXTRA_DEVICE_ADDRESS and EXTRA_DEVICE_NAME); the printing screen keeps it in
 * the default preferences under the same keys, where later prints look for it.
 */
public class DeviceListActivity extends AppCompatActivity {

    public static final String EXTRA_DEVICE_ADDRESS = "device_address";
    public static final String EXTRA_DEVICE_NAME = "device_name";

    /**
     * The only request code that onRequestPermissionsResult acts on.
     */
    private static final int REQUEST_PERMISSIONS = 1;

    private BluetoothAdapter mBtAdapter;
    private ArrayAdapter<String> mPairedDevicesAdapter;
    private ArrayAdapter<String> mNewDevicesAdapter;
    private TextView titlePairedDevices;
    private TextView titleNewDevices;
    private Button buttonScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);

        // Backing out returns no device.
        setResult(RESULT_CANCELED);

        // Null on a device without Bluetooth. showPairedDevices, doDiscovery and cancelDiscovery
        // each check for that before using it.
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();

        buttonScan = findViewById(R.id.button_scan);
        titlePairedDevices = findViewById(R.id.title_paired_devices);
        titleNewDevices = findViewById(R.id.title_new_devices);
        ListView pairedListView = findViewById(R.id.paired_devices);
        ListView newDevicesListView = findViewById(R.id.new_devices);

        // Rows are "name\naddress".
        mPairedDevicesAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        // Holds the rows found by scanning, kept apart from the paired list so that each list can
        // be cleared on its own.
        mNewDevicesAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        pairedListView.setAdapter(mPairedDevicesAdapter);
        newDevicesListView.setAdapter(mNewDevicesAdapter);
        pairedListView.setOnItemClickListener(mDeviceClickListener);
        newDevicesListView.setOnItemClickListener(mDeviceClickListener);

        buttonScan.setOnClickListener(view -> {
            // A scan starts only on a tap when every permission was already held. If a request was
            // made instead, the user has to tap again after answering.
            if (requestMissingPermissions()) return;
            doDiscovery();
        });
        // The heading for new devices stays hidden until the first scan shows it.
        titleNewDevices.setVisibility(View.GONE);

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // One receiver handles both actions. ACTION_FOUND adds rows, and ACTION_DISCOVERY_FINISHED
        // restores the title and the scan button.
        registerReceiver(mReceiver, filter);

        // The return value is ignored here. The paired list is shown now and shown again once the
        // permission answer arrives.
        requestMissingPermissions();
        showPairedDevices();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelDiscovery();
        unregisterReceiver(mReceiver);
    }

    // Android 12+ needs BLUETOOTH_CONNECT for names and BLUETOOTH_SCAN for discovery; older
    // versions need location for discovery. Returns true when a request was made.
    private boolean requestMissingPermissions() {
        // Only the permissions not yet granted are requested. For example, on Android 12 with only
        // BLUETOOTH_CONNECT granted, the missing list holds just BLUETOOTH_SCAN.
        String[] needed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        List<String> missing = new ArrayList<>();
        for (String permission : needed) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) return false;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Refreshed whatever the answer was, since device names may now be readable. A scan is not
        // started from here.
        if (requestCode == REQUEST_PERMISSIONS) showPairedDevices();
    }

    private void showPairedDevices() {
        // Cleared first, so that a second call does not list each device twice.
        mPairedDevicesAdapter.clear();
        Set<BluetoothDevice> pairedDevices = null;
        try {
            if (mBtAdapter != null) pairedDevices = mBtAdapter.getBondedDevices();
            if (pairedDevices != null) {
                for (BluetoothDevice device : pairedDevices) {
                    mPairedDevicesAdapter.add(row(device));
                }
            }
        } catch (SecurityException e) {
            // permission still missing: the list stays empty
        }
        // The heading is hidden whenever no paired device was listed, including when the
        // permission is still missing.
        titlePairedDevices.setVisibility(mPairedDevicesAdapter.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void doDiscovery() {
        if (mBtAdapter == null) return;
        // The scan button is hidden while scanning, and the discovery-finished broadcast brings it
        // back.
        buttonScan.setVisibility(View.GONE);
        setTitle("Scanning...");
        titleNewDevices.setVisibility(View.VISIBLE);
        mNewDevicesAdapter.clear();
        try {
            // A discovery that is already running is cancelled first, so that startDiscovery
            // begins a new scan.
            if (mBtAdapter.isDiscovering()) mBtAdapter.cancelDiscovery();
            mBtAdapter.startDiscovery();
        } catch (SecurityException e) {
            // The scan did not start, so the title and scan button are put back here. No finished
            // broadcast is expected for it.
            setTitle("Select a printer");
            buttonScan.setVisibility(View.VISIBLE);
        }
    }

    private void cancelDiscovery() {
        try {
            if (mBtAdapter != null) mBtAdapter.cancelDiscovery();
        } catch (SecurityException e) {
            // nothing to cancel without the permission
        }
    }

    /**
     * A device that reports no name is shown as Unknown above its address. A SecurityException
     * from getName goes up to the caller, and both callers catch it.
     */
    private static String row(BluetoothDevice device) {
        String name = device.getName();
        return (name != null ? name : "Unknown") + "\n" + device.getAddress();
    }

    private final AdapterView.OnItemClickListener mDeviceClickListener = (parent, view, position, id) -> {
        // Discovery would slow down the connection that follows.
        cancelDiscovery();

        String info = (String) parent.getItemAtPosition(position);
        // Splits at the last newline. The address is the row's final line, so everything before
        // that newline is the name.
        int newline = info.lastIndexOf('\n');
        // For a nameless device this gives the text Unknown, not null.
        String name = info.substring(0, newline);
        String address = info.substring(newline + 1);

        Intent intent = new Intent();
        intent.putExtra(EXTRA_DEVICE_ADDRESS, address);
        intent.putExtra(EXTRA_DEVICE_NAME, name);
        // Replaces the RESULT_CANCELED set in onCreate.
        setResult(RESULT_OK, intent);
        finish();
    };

    // Adds each device found by discovery that is not paired already.
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // A broadcast without a device extra is ignored.
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device == null) return;
                try {
                    // Paired devices are skipped because they already appear in the first list.
                    if (device.getBondState() == BluetoothDevice.BOND_BONDED) return;
                    String row = row(device);
                    // getPosition compares strings for equality, so a device that is reported
                    // several times during one scan is listed once.
                    if (mNewDevicesAdapter.getPosition(row) < 0) mNewDevicesAdapter.add(row);
                } catch (SecurityException e) {
                    // permission withdrawn during the scan
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                setTitle("Select a printer");
                buttonScan.setVisibility(View.VISIBLE);
            }
        }
    };
}
