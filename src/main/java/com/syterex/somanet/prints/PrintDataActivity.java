/*
 * Prints the marks saved in the local database as one text receipt on a Bluetooth ESC/POS printer.
 * A button press connects to the printer address kept in the default preferences. When no address
 * is kept, it opens DeviceListActivity, connects to the device it returns, and stores that
 * device's address and name. BluetoothServices reports back through mHandler, and a connected
 * state runs Print_Marks, which writes the text, a cut and a reset.
 */
package com.syterex.somanet.prints;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syterex.dbhelper.DatabaseHandler;
import com.syterex.model.OfflineCourseModel;
import com.syterex.model.OfflineMarksModel;
import com.syterex.somanet.R;
import com.syterex.utils.Constant;

/**
 * Prints the marks saved on this device, grouped as ViewOfflineMarks lists them, on the Bluetooth
 * printer stored in the default preferences, or on the one chosen in DeviceListActivity.
 */
public class PrintDataActivity extends AppCompatActivity {
    /**
     * Request code that ties the DeviceListActivity result to onActivityResult; any other code is
     * ignored there.
     */
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final String CHINESE = "GBK";
    private SharedPreferences preferences;
    private BluetoothServices mService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_data);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        mService = new BluetoothServices(getApplicationContext(), mHandler);

        Button btnPrint = findViewById(R.id.btnPrint);
        btnPrint.setOnClickListener(view -> {
            String address = preferences.getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS, "NONE");
            // With no stored printer, the marks print once the printer chosen in the list connects.
            if (address.equals("NONE")) {
                startActivityForResult(new Intent(getApplicationContext(), DeviceListActivity.class), REQUEST_CONNECT_DEVICE);
            } else {
                connectPrinter(address);
            }
        });
    }

    /**
     * Returns true once the address is well formed and a connection was requested. True does not
     * mean connected, because printing waits for the handler's connected state.
     */
    private boolean connectPrinter(String address) {
        // checkBluetoothAddress accepts only the upper-case form, such as 00:11:22:AA:BB:CC, so a
        // lower-case address shows the failure toast.
        if (BluetoothAdapter.checkBluetoothAddress(address)) {
            mService.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address));
            return true;
        } else {
            Toast.makeText(this, getString(R.string.printer_connection_failed), Toast.LENGTH_LONG).show();
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CONNECT_DEVICE && resultCode == RESULT_OK) {
            String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
            // Only a valid address is stored for later prints.
            if (connectPrinter(address)) {
                preferences.edit().putString(DeviceListActivity.EXTRA_DEVICE_ADDRESS, address)
                        .putString(DeviceListActivity.EXTRA_DEVICE_NAME, data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_NAME))
                        .apply();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mService.stop();
    }

    /**
     * Builds the receipt: the H_SK_NAME preference (empty if unset) on the first line, then for
     * each course a blank line, its name, type and total, a dashed rule, and one "name: mark" line
     * per mark of that course. Two courses with three marks each give 1 + 2 × (5 + 3) = 17 lines.
     */
    private void Print_Marks() {
        DatabaseHandler db_helper = new DatabaseHandler(this);
        StringBuilder text = new StringBuilder(preferences.getString("H_SK_NAME", "") + "\n");
        for (OfflineCourseModel course : db_helper.getAllOfflineCourse()) {
            text.append("\n").append(getString(R.string.lbl_course)).append(": ").append(course.getName())
                    .append("\n").append(getString(R.string.lbl_mark_type)).append(": ").append(course.getCat())
                    .append("\nTotal: ").append(course.getMarks()).append("\n -----------------------------\n");
            for (OfflineMarksModel mark : db_helper.getAllOffline(course.getCourse_id())) {
                text.append(mark.getStudentName()).append(": ").append(mark.getMarks()).append("\n");
            }
        }
        Toast.makeText(getApplicationContext(), getString(R.string.print_started), Toast.LENGTH_SHORT).show();
        // Three trailing line feeds add blank paper before the cut; sizes 0 and font 0 give normal
        // characters in font A.
        mService.write(PrinterCommand.POS_Print_Text(text + "\n\n\n", CHINESE, 0, 0, 0, 0));
        mService.write(PrinterCommand.POS_Set_Cut(1));
        mService.write(PrinterCommand.POS_Set_PrtInit());
    }

    /**
     * Handler() with no looper binds to the thread that creates the activity, the main thread, so
     * handleMessage can show toasts and build the receipt there.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every change to the connected state prints again, so a reconnect reprints the marks.
            if (msg.what == Constant.MESSAGE_STATE_CHANGE && msg.arg1 == BluetoothServices.STATE_CONNECTED) {
                Print_Marks();
            } else if (msg.what == Constant.MESSAGE_UNABLE_CONNECT) {
                Toast.makeText(getApplicationContext(), getString(R.string.printer_connection_failed), Toast.LENGTH_SHORT).show();
            }
        }
    };
}
