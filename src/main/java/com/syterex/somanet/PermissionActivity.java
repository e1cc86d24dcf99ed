/*
 * Checks with the server whether a student already has an open leave permission, then shows either
 * an entry form or the open permission with a justification box. The entry path builds leave and
 * return date-times through a date picker followed by a time picker, posts them with the
 * destination and reason, and on success prints a slip. Printing uses one of three paths chosen at
 * start-up in printer_type: the RG printer behind the application context, the Printer singleton,
 * or an Android Bluetooth connection through BluetoothServices. On the Bluetooth path, print()
 * must fill dataToPrint before a connection is opened, because mHandler prints that text as soon
 * as the service reports it is connected.
 */
package com.syterex.somanet;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;
import com.lib.mp3.Printer;
import com.syterex.somanet.prints.BluetoothServices;
import com.syterex.somanet.prints.DeviceListActivity;
import com.syterex.somanet.prints.PrinterCommand;
import com.syterex.utils.HttpRequest;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rego.printlib.export.regoPrinter;

import utils.ApplicationContext;

public class PermissionActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    EditText etxtcomment, etxtreason, etxtdestination, etxtterm;
    public ApplicationContext context;
    /**
     * Only connect() reads this, and a value above 0 counts as a connected RG printer. This class
     * never assigns it, so unless it is set from outside it stays 0 and connect() leaves mBconnect
     * false.
     */
    public int state;
    CircleImageView profile_image;
    CheckBox chknotify;
    /**
     * True when printer path 0 or 1 is ready. print() refuses those paths while it is false, and
     * connect() flips it from true to false by closing the device.
     */
    public boolean mBconnect = false;
    /**
     * Set once a receipt has gone out over Bluetooth and cleared on MESSAGE_CONNECTION_LOST. While
     * it is true, print() writes straight to the open connection instead of reconnecting.
     */
    public boolean isPrinted = false;
    private regoPrinter printer;
    Button btncopy, btnclose, btnjustify,btnsave;
    LinearLayout lnljustify, lnlpermission, lnlprinted, lnlviewpermission;
    TextView txtstname, txtstclass, txtstregno, txtleave, txtreturn, txtpissued, txtpdestination, txttitle,txtpreason,txtpreturntime,txtpleavetime;
    ImageView imgprint;
    ImageView imgleave, imgreturn;
    ProgressBar prb;
    String server = MainActivity.SERVER;
    /**
     * Each holds "yyyy-MM-dd" once a date is picked and "yyyy-MM-dd HH:mm" once the time is picked
     * too. These are the exact strings posted to the server and printed.
     */
    String leavetime = "", returntime = "";
    /**
     * The two picker dialogs share one callback each, so this records which field they are
     * filling: 0 for leave and 1 for return.
     */
    int dateType = 0;
    /**
     * Holds the picked leave date and serves as the lower bound of the return picker. Until a
     * leave date is picked, it keeps the time this activity was created.
     */
    Calendar leaveDate = Calendar.getInstance();
    SharedPreferences preferences;
    HttpRequest req;
    /**
     * Id of the open permission loaded by check_permission(). A value of 0 means none is loaded,
     * and the justify button refuses to post.
     */
    int permission_id = 0;
    /**
     * Path codes: 0 is the RG printer through context, 1 is mbPrinter, and 2 is BluetoothServices
     * with a saved device address.
     */
    int printer_type = 2; //2 Android bluetooth
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    private static final int REQUEST_CHOSE_BMP = 3;
    private static final int REQUEST_CAMER = 4;
    private static final String CHINESE = "GBK";
    public static final String DEVICE_NAME = "device_name";
    public static final String TOAST = "toast";
    private static final boolean DEBUG = true;
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;
    public static final int MESSAGE_CONNECTION_LOST = 6;
    public static final int MESSAGE_UNABLE_CONNECT = 7;
    private String mConnectedDeviceName = null;
    private BluetoothAdapter mBluetoothAdapter = null;
    private BluetoothServices mService = null;
    public static Printer mbPrinter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        printer = new regoPrinter(this);
        // setObject() runs before connect(), because connect() and the type 0 print path reach the
        // printer through context.getObject().
        context = (ApplicationContext) getApplicationContext();
        context.setObject();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        populateView();
        // If connect() raises UnsatisfiedLinkError, the Printer singleton becomes path 1. When
        // that singleton is null as well, printing falls back to Bluetooth path 2 and the user is
        // warned.
        try {
            connect();
        } catch (UnsatisfiedLinkError un) {
            mbPrinter = Printer.getInstance();
            printer_type = 1;
            mBconnect = true;
            if (mbPrinter == null) {
                mBconnect = false;
                printer_type = 2;
                Toast.makeText(this, getString(R.string.per_print_err), Toast.LENGTH_LONG).show();
            }
        }
        // All four panels are hidden by populateView(), so nothing but the header shows until this
        // server check answers.
        check_permission();
    }


    /**
     * Returns true once a connection attempt has started, not when it succeeds. The outcome
     * arrives later in mHandler as a state change or an unable-to-connect message.
     */
    private boolean connectPrinter(String address) {
        if (BluetoothAdapter.checkBluetoothAddress(address)) {
            BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
            // Attempt to connect to the device
            mService.connect(device);
            return true;
        } else {
            Toast.makeText(this, getString(R.string.printer_connection_failed), Toast.LENGTH_LONG).show();
            return false;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CONNECT_DEVICE comes only from print() when no address is saved, so dataToPrint
        // is already filled when the connection it starts makes mHandler print.
        switch (requestCode) {
            case REQUEST_CONNECT_DEVICE:
                if (resultCode == RESULT_OK) {
                    String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    // Only a valid address is stored for later prints.
                    if (connectPrinter(address)) {
                        preferences.edit().putString(DeviceListActivity.EXTRA_DEVICE_ADDRESS, address)
                                .putString(DeviceListActivity.EXTRA_DEVICE_NAME, data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_NAME))
                                .apply();
                    }
                }
                break;
            case REQUEST_ENABLE_BT:
                if (resultCode == RESULT_OK) {
                    // Rebuilds the service once the user has turned the adapter on, so the next
                    // print uses a fresh service.
                    BluetoothServiceInit();
                }
                break;
        }
    }

    private void populateView() {
        prb = findViewById(R.id.prb);
        imgprint = findViewById(R.id.imgprint);
        btncopy = findViewById(R.id.btncopy);
        btnclose = findViewById(R.id.btnclose);
        btnjustify = findViewById(R.id.btnjustify);
        lnlprinted = findViewById(R.id.lnlprinted);
        lnljustify = findViewById(R.id.lnljustify);
        lnlpermission = findViewById(R.id.lnlpermission);
        lnlviewpermission = findViewById(R.id.lnlviewpermission);
        txtpissued = findViewById(R.id.txtpissued);
        txtpreturntime = findViewById(R.id.txtpreturntime);
        txtpleavetime = findViewById(R.id.txtpleavetime);
        txtpreason = findViewById(R.id.txtpreason);
        txtpdestination = findViewById(R.id.txtpdestination);
        txttitle = findViewById(R.id.txttitle);
        etxtcomment = findViewById(R.id.etxtcomment);
        etxtdestination = findViewById(R.id.etxtdestination);
        etxtreason = findViewById(R.id.etxtreason);
        etxtterm = findViewById(R.id.etxtterm);
        btnsave = findViewById(R.id.btnsave);
        chknotify = findViewById(R.id.chknotify);
        profile_image = findViewById(R.id.profile_image);
        txtstname = findViewById(R.id.txtstname);
        txtstclass = findViewById(R.id.txtstclass);
        txtstregno = findViewById(R.id.txtstregno);
        txtleave = findViewById(R.id.txtleave);
        txtreturn = findViewById(R.id.txtreturn);
        imgleave = findViewById(R.id.imgleave);
        imgreturn = findViewById(R.id.imgreturn);
        prb.setVisibility(View.GONE);
        etxtterm.setText(getIntent().getStringExtra("term"));
        txtstregno.setText(getIntent().getStringExtra("regno"));
        txtstname.setText(getIntent().getStringExtra("name"));
        txtstclass.setText(getIntent().getStringExtra("class"));

        // The panels are used as a small state machine. lnlpermission is the entry form,
        // lnlviewpermission and lnljustify show an open permission, and lnlprinted appears after a
        // print.
        lnlprinted.setVisibility(View.GONE);
        lnljustify.setVisibility(View.GONE);
        lnlpermission.setVisibility(View.GONE);
        lnlviewpermission.setVisibility(View.GONE);

        btnclose.setOnClickListener(view -> finish());


        // The leave date cannot be earlier than today. Picking a date here opens the time picker
        // next, through onDateSet.
        imgleave.setOnClickListener(view -> {
            dateType = 0;
            final Calendar now = Calendar.getInstance();
            DatePickerDialog tpd = DatePickerDialog.newInstance(
                    PermissionActivity.this,
                    now.get(Calendar.YEAR),
                    now.get(Calendar.MONTH),
                    now.get(Calendar.DAY_OF_MONTH)
            );
            tpd.setMinDate(now);
            tpd.setVersion(DatePickerDialog.Version.VERSION_2);
            tpd.show(getSupportFragmentManager(), "Leave date");
        });
        imgreturn.setOnClickListener(view -> {
            // Shows a warning only; the return picker still opens, bounded by whatever leaveDate
            // holds.
            if (leavetime.length() == 0) {
                Toast.makeText(PermissionActivity.this, getString(R.string.per_time_first), Toast.LENGTH_LONG).show();
            }
            dateType = 1;
            final Calendar now = Calendar.getInstance();
            DatePickerDialog tpd = DatePickerDialog.newInstance(
                    PermissionActivity.this,
                    now.get(Calendar.YEAR),
                    now.get(Calendar.MONTH),
                    now.get(Calendar.DAY_OF_MONTH)
            );
            // The return date may fall between the leave date and one month after it. leaveDate is
            // moved forward to set the maximum, then moved back so it still holds the leave date.
            tpd.setMinDate(leaveDate);
            leaveDate.add(Calendar.MONTH, 1);
            tpd.setMaxDate(leaveDate);
            leaveDate.add(Calendar.MONTH, -1);
            tpd.setVersion(DatePickerDialog.Version.VERSION_2);
            tpd.show(getSupportFragmentManager(), "Return date");
        });

        btnsave.setOnClickListener(view -> {
            String destination = etxtdestination.getText().toString().trim();
            String reason = etxtreason.getText().toString().trim();
            boolean invalid = false;
            // Every check runs before the result is used, so all failing fields are marked at
            // once. A reason under 5 characters, a destination under 3, or a time string under 3
            // characters blocks the save.
            if (reason.length() < 5) {
                etxtreason.setError(getString(R.string.dis_reason_err));
                invalid = true;
            }
            if (destination.length() < 3) {
                etxtdestination.setError(getString(R.string.per_destination_err));
                invalid = true;
            }
            if (leavetime.length() < 3) {
                Toast.makeText(PermissionActivity.this, getString(R.string.per_leav_time_er), Toast.LENGTH_SHORT).show();
                invalid = true;
            }
            if (returntime.length() < 3) {
                Toast.makeText(PermissionActivity.this, getString(R.string.per_return_time_er), Toast.LENGTH_SHORT).show();
                invalid = true;
            }
            if (!invalid) {
                save(destination,reason);
            }
        });

        btnjustify.setOnClickListener(view -> {
            String comment = etxtcomment.getText().toString().trim();
            // Needs an open permission loaded by check_permission(), and a comment of at least 5
            // characters after trimming.
            if (permission_id == 0) {
                Toast.makeText(PermissionActivity.this, getString(R.string.per_data_inv), Toast.LENGTH_LONG).show();
                return;
            }
            if (comment.length() < 5) {
                etxtcomment.setError(getString(R.string.invalid_comment));
                return;
            }
            save_justification(comment);
        });
    }

    private void check_permission() {
        int student_id = getIntent().getIntExtra("student_id", 0);
        req = new HttpRequest(this);
        // A null result means the request failed and message says why. An "error" key equal to "0"
        // means no open permission, so the entry form is shown. Any other "error" value is shown
        // to the user. With no "error" key, the response describes the open permission.
        req.progress(prb).get(server + "check_permission/" + student_id, JSONObject.class, new com.syterex.utils.Callback() {
            @Override
            public void HttpCallback(JSONObject results, int statusCode, String message) {
                if (results == null) {
                    Toast.makeText(PermissionActivity.this, message, Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    if (results.has("error")) {
                        if (results.getString("error").equals("0")) {
                            lnlpermission.setVisibility(View.VISIBLE);
                            lnlviewpermission.setVisibility(View.GONE);
                            lnljustify.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(PermissionActivity.this, getString(R.string.lbl_error) + results.getString("error"), Toast.LENGTH_LONG).show();
                        }

                    } else {
                        Toast.makeText(PermissionActivity.this, getString(R.string.per_pending_err), Toast.LENGTH_LONG).show();
                        // The tap handler keeps a reference to this response and prints from it
                        // with isFinished false, so reprinting an open permission does not hide
                        // the entry form again.
                        imgprint.setOnClickListener(view -> {
                            try {
                                print(results.getString("name"), results.getString("destination"), results.getString("leave_time"), results.getString("return_time"), results.getString("reason"), results.getString("school_phone"), results.getString("operator"),false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        });
                        // getInt throws if "permission_id" is missing. The catch below then leaves
                        // the panels as they were, with permission_id still 0.
                        permission_id = results.getInt("permission_id");
                        txttitle.setText(getString(R.string.per_just));
                        lnlpermission.setVisibility(View.GONE);
                        lnlviewpermission.setVisibility(View.VISIBLE);
                        lnljustify.setVisibility(View.VISIBLE);
                        txtpdestination.setText(getString(R.string.lbl_destination) + " " + results.getString("destination"));
                        txtpreason.setText(getString(R.string.lbl_reason) + " " + results.getString("reason"));
                        txtpleavetime.setText(getString(R.string.lbl_leave_time) + " \n" + results.getString("leave_time"));
                        txtpreturntime.setText(getString(R.string.lbl_return_time) + " \n" + results.getString("return_time"));
                        txtpissued.setText(getString(R.string.lbl_issued_by) + results.getString("operator"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Posts the new permission. Ids default to 0 when the preference keys are absent, and
     * notify_parent is sent as 1 or 0 from the checkbox.
     */
    private void save(String destination,String reason) {
        Map<String, Object> data = new HashMap<>();
        data.put("destination",destination);
        data.put("reason",reason);
        data.put("leave",leavetime);
        data.put("return",returntime);
        data.put("school_id", preferences.getInt("H_SK_ID", 0));
        data.put("operator", preferences.getInt("soma_id", 0));
        data.put("student_id",getIntent().getIntExtra("student_id",0));
        data.put("notify_parent",(chknotify.isChecked())?1:0);
        req = new HttpRequest(this);
        req.progress(prb).hide(btnsave).post(server + "save_permission", data, new com.syterex.utils.Callback() {
            @Override
            public void HttpCallback(JSONObject results, int statusCode, String message) {
                if (results == null) {
                    Snackbar.make(btnsave, getString(R.string.lbl_error) + message, Snackbar.LENGTH_LONG).show();
                    return;
                }
                try {
                    if (results.has("error")) {
                        Snackbar.make(btnsave, getString(R.string.lbl_error) + results.getString("error"), Snackbar.LENGTH_LONG).show();
                    } else {
                        // On success the response must carry "school_phone". If it is missing, the
                        // JSONException skips both the copy binding and the print.
                        String phone = results.getString("school_phone");
                        // The copy button reprints the same slip from the captured values, so
                        // later edits to the form do not change the copy.
                        btncopy.setOnClickListener(view -> {
                            print(getIntent().getStringExtra("name"),destination,leavetime,returntime,reason,phone,preferences.getString("soma_name", ""),true);
                        });
                        // isFinished is true, so the print swaps the form for the printed panel.
                        print(getIntent().getStringExtra("name"),destination,leavetime,returntime,reason,phone,preferences.getString("soma_name", ""),true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the justification for permission_id. On success the screen returns to the entry form
     * with its title reset, so a new permission can be entered.
     */
    private void save_justification(String comment) {
        Map<String, Object> data = new HashMap<>();
        data.put("comment",comment);
        data.put("operator", preferences.getInt("soma_id", 0));
        data.put("permission_id",permission_id);
        req = new HttpRequest(this);
        req.progress(prb).hide(btnsave).post(server + "save_justification", data, new com.syterex.utils.Callback() {
            @Override
            public void HttpCallback(JSONObject results, int statusCode, String message) {
                if (results == null) {
                    Snackbar.make(btnsave, getString(R.string.lbl_error) + message, Snackbar.LENGTH_LONG).show();
                    return;
                }
                try {
                    if (results.has("error")) {
                        Snackbar.make(btnsave, getString(R.string.lbl_error) + results.getString("error"), Snackbar.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(PermissionActivity.this,getString(R.string.per_just_saved),Toast.LENGTH_LONG).show();
                        txttitle.setText(getString(R.string.per_entry));
                        lnljustify.setVisibility(View.GONE);
                        lnlviewpermission.setVisibility(View.GONE);
                        lnlpermission.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so it is shifted and zero-padded. For example, monthOfYear 2
        // and dayOfMonth 5 give "03" and "05".
        String month = String.format("%02d", (monthOfYear + 1));
        String day = String.format("%02d", dayOfMonth);
        String action = getString(R.string.lbl_leave_time);
        if (dateType == 0) {
            // Replaces any earlier leave value entirely, so picking again does not stack dates.
            leavetime = year + "-" + month + "-" + day;
            // leaveDate keeps the leave date so the return picker can use it as its lower bound.
            leaveDate.set(year, monthOfYear, dayOfMonth);
        } else {
            action = getString(R.string.lbl_return_time);
            returntime = year + "-" + month + "-" + day;
        }

        // The second argument puts the picker in 24-hour mode. Times are limited to 07:00 through
        // 18:00 for both leave and return.
        TimePickerDialog tpd = TimePickerDialog.newInstance(PermissionActivity.this, true);
        tpd.setMinTime(7, 0, 0);
        tpd.setMaxTime(18, 0, 0);
        tpd.setVersion(TimePickerDialog.Version.VERSION_2);
        tpd.show(getSupportFragmentManager(), action);
    }

    @Override
    public void onTimeSet(TimePickerDialog timePickerDialog, int hourOfDay, int minute, int second) {
        String hour = String.format("%02d", hourOfDay);
        String min = String.format("%02d", minute);
        if (dateType == 0) {
            // Setting a new leave time clears the return time, so the user must pick a return
            // again against the new leave date.
            returntime = "";
            // Appends the time. For example, hour 9 and minute 5 add " 09:05" after the date. If
            // the time dialog is dismissed, the field keeps the bare date, which still passes the
            // length check in the save handler.
            leavetime = leavetime + " " + hour + ":" + min;
        } else {
            returntime = returntime + " " + hour + ":" + min;
        }
        // Both labels are refreshed, so a cleared return time also disappears from the screen.
        txtleave.setText(leavetime);
        txtreturn.setText(returntime);
    }

    @Override
    public void onStart() {
        super.onStart();
        // mService is made even while the adapter is off, so a print then fails to connect
        // instead of crashing. Without the BLUETOOTH_CONNECT grant, the enable request is skipped.
        if (mService == null) BluetoothServiceInit();
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void BluetoothServiceInit() {
        // Replaces any earlier service. Its state and message callbacks are delivered to mHandler.
        mService = new BluetoothServices(getApplicationContext(), mHandler);
    }

    private void SendDataByte(byte[] data) {
        // Drops the bytes with a toast unless the service is connected, so nothing is queued for
        // later.
        if (mService.getState() != BluetoothServices.STATE_CONNECTED) {
            Toast.makeText(getApplicationContext(), "Not Connected", Toast.LENGTH_SHORT).show();
            return;
        }
        mService.write(data);
    }

    /**
     * Called once from onCreate, when mBconnect is false, so only the else branch runs there. A
     * positive state records the RG printer in the application context and selects path 0.
     */
    public void connect() {
        if (mBconnect == true) {
            context.getObject().CON_CloseDevices(context.getState());
            mBconnect = false;
        } else {
            System.out.println("----RG---CON_ConnectDevices");
            if (state > 0) {
                Toast.makeText(this, getString(R.string.printer_connected), Toast.LENGTH_SHORT).show();
                mBconnect = true;
                context.setState(state);
                context.setName("RG-E48");
                printer_type = 0;
            } else mBconnect = false;
        }
    }

    /**
     * print receipt
     */
    private void Print_Receipt() {
        // The school name goes ahead of dataToPrint, and the text is encoded with the GBK charset
        // named in CHINESE.
        byte[] text = PrinterCommand.POS_Print_Text(preferences.getString("H_SK_NAME", "") + "\n\n" + dataToPrint, CHINESE, 0, 0, 0, 0);
        SendDataByte(text);
        // The cut command follows the text, and the init command comes last to reset the printer
        // for the next job.
        SendDataByte(PrinterCommand.POS_Set_Cut(1));
        SendDataByte(PrinterCommand.POS_Set_PrtInit());
        // Marks the Bluetooth connection as usable, so later prints go straight to Print_Receipt
        // until the handler hears that the connection was lost.
        isPrinted=true;
        // Re-enables the copy button, which the path 0 and 1 failure case can disable.
        btncopy.setEnabled(true);
    }

    private String dataToPrint;
    /**
     * Builds the slip text into dataToPrint, then sends it down the path in printer_type. When
     * isFinished is true, the entry form is swapped for the printed panel.
     */
    private void print(String name,String destination,String leavetime,String returntime,String reason,String phone,String soma_name,boolean isFinished) {
        Log.e("PRINTINGG",printer_type + " ");
        // The printed timestamp is the current time, formatted as day-month-year with a 24-hour
        // clock.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        Date resultdate = new Date(System.currentTimeMillis());
        String timestamp = sdf.format(resultdate);
        dataToPrint = preferences.getString("H_SK_NAME", "") + "\n" +
                getString(R.string.lbl_phone) + " " + phone + "\n" + getString(R.string.student_permission) + "\n ----------------------------- \n" +
                getString(R.string.student_name) + ": " + name + "\n" + getString(R.string.lbl_destination) + " " + destination + "\n" +
                getString(R.string.lbl_reason) + " " + reason + "\n" + getString(R.string.lbl_leave_time) + " " + leavetime + "\n" +
                getString(R.string.lbl_return_time) + " " + returntime + "\n" +
                getString(R.string.lbl_approved_by) + " " + soma_name + "\n" + getString(R.string.lbl_printed_on) + " " + timestamp + "\n" +
                getString(R.string.lbl_printed_by) + " " + getString(R.string.app_name) + "\n\n\n";
        // Path 2 never prints here directly unless isPrinted is set. Otherwise it either asks for
        // a device or starts a connection, and mHandler prints once the state becomes connected.
        if (printer_type == 2) {
            String address = preferences.getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS, "NONE");
            // "NONE" is the default used when no device address has been saved yet, so the device
            // list is opened.
            if (address.equals("NONE")) {
                Intent serverIntent = new Intent(getApplicationContext(), DeviceListActivity.class);
                startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
            } else {
                if (isPrinted){
                    Print_Receipt();
                }else {
                    connectPrinter(address);
                }

            }
            // The panel swap happens as soon as the request is dispatched, without waiting to
            // learn whether the Bluetooth print succeeds.
            if(isFinished){
                lnlprinted.setVisibility(View.VISIBLE);
                lnlpermission.setVisibility(View.GONE);
            }
            return;
        }
        getString(R.string.strLang);

        // When path 0 or 1 has no printer, the printed panel is shown anyway, with the copy button
        // disabled, whatever isFinished is.
        if (mBconnect != true) {
            Toast.makeText(this, getString(R.string.printing_failed), Toast.LENGTH_SHORT).show();
            btncopy.setEnabled(false);
            lnlprinted.setVisibility(View.VISIBLE);
            lnlpermission.setVisibility(View.GONE);
        } else {
            btncopy.setEnabled(true);
            Toast.makeText(this, getString(R.string.print_started), Toast.LENGTH_SHORT).show();
            try {
                if (printer_type == 0) {
                    // Path 0 sends the school name and the slip as bytes in the platform default
                    // charset through the RG printer handle kept in the application context.
                    byte[] SendBuf = (preferences.getString("H_SK_NAME", "") + "\n\n" + dataToPrint).getBytes();
                    context.getObject().ASCII_PrintBuffer(context.getState(), SendBuf, SendBuf.length);
                } else if (printer_type == 1) {
                    // Path 1 prints the school name as large bold HTML, then the plain slip text.
                    mbPrinter.printTextHTML(this, "<big><strong>" + preferences.getString("H_SK_NAME", "") + "</strong></big>");
                    mbPrinter.printText(dataToPrint);
                }

                Log.e("PRINT", "Finished");
                if(isFinished){
                    lnlprinted.setVisibility(View.VISIBLE);
                    lnlpermission.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    private void modelJudgmen() {

    }

    /**
     * Receives BluetoothServices events on the main thread, where it can show toasts and call
     * Print_Receipt directly.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_STATE_CHANGE:
                    switch (msg.arg1) {
                        case BluetoothServices.STATE_CONNECTED:
                            // Prints whatever dataToPrint holds at the moment of connection, which
                            // is why print() fills it before connecting.
                            Print_Receipt();

                            break;
                        case BluetoothServices.STATE_CONNECTING:
                            Toast.makeText(getApplicationContext(), "Connecting", Toast.LENGTH_LONG).show();
                            break;
                    }
                    break;
                case MESSAGE_DEVICE_NAME:
                    // save the connected device's name
                    mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
                    Toast.makeText(getApplicationContext(), "Connected to" + mConnectedDeviceName,Toast.LENGTH_SHORT).show();
                    break;
                case MESSAGE_TOAST:
                    Toast.makeText(getApplicationContext(), msg.getData().getString(TOAST),Toast.LENGTH_SHORT).show();
                    break;
                case MESSAGE_CONNECTION_LOST:    //蓝牙已断开连接
                    // Clearing the flag makes the next print() reconnect first instead of writing
                    // to a dead connection.
                    isPrinted = false;
                    Toast.makeText(getApplicationContext(), "Lost connection",Toast.LENGTH_SHORT).show();
                    break;
                case MESSAGE_UNABLE_CONNECT:     //无法连接设备
                    Toast.makeText(getApplicationContext(), "Unable to connect",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
