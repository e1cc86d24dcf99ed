/*
 * Runs a bus boarding screen: it sets up NFC card reading, loads the trip's current boarding
 * records from the server, and registers each tapped card as a new boarding. Card events arrive
 * through onNewIntent or the NFCCardHandler callbacks and reach searchStudent only while SCAN_CARD
 * is true and pending is false. getData and searchStudent both fill the shared students list,
 * which StudentAdapter displays, and both compare its size with the "bus_place" extra to turn
 * scanning off when the bus is full. onCreate must bind the views and the adapter before getData
 * runs, because the HTTP callbacks write into them.
 */
package com.syterex.somanet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.syterex.model.StudentModel;
import com.syterex.utils.Callback;
import com.syterex.utils.HttpRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the card callback so that onCardDetected and onError receive card events forwarded
 * from NFCCardHandler.handleCard.
 */
public class TransportActivity extends AppCompatActivity implements NFCCardHandler.CardOperationCallback {
    private static final String TAG = "TransportActivity";
    ProgressBar prb;
    HttpRequest req;
    /**
     * Base URL for every endpoint here and for the student photo paths built in StudentAdapter.
     */
    String server = MainActivity.SERVER;
    TextView txtbus, txtroute, txtroutedetails;
    /**
     * The same list instance is handed to StudentAdapter's super constructor, so code changes it
     * in place and then calls notifyDataSetChanged rather than replacing it.
     */
    ArrayList<StudentModel> students = new ArrayList<>();
    ArrayAdapter<StudentModel> adapter;
    ListView lvstudent;
    TextView txtstudents, txtstcount, txtinfo, txtclose, txtplace;
    RelativeLayout rlvnofitication;
    /**
     * Holds only the polling timer from cardSearch so onDestroy can stop it; delay_hide uses its
     * own local Timer.
     */
    Timer timer;
    TimerTask timerTask;
    LinearLayout lnlinfo, lnlstudent;
    private CustomNFCManager nfcManager;
    private NfcAdapter nfcAdapter;
    SharedPreferences preferences;
    ImageView imgcard;
    /**
     * Gate for accepting cards: set true once records load and capacity remains, and false when
     * the bus is full or the student list is open.
     */
    boolean SCAN_CARD = false;
    /**
     * True while the success dialog is on screen, so no further card is processed until its Close
     * button is pressed.
     */
    boolean pending = false;
    Vibrator vibrator;
    /**
     * Stays null unless onCreate sets it, and onResume and onPause skip foreground dispatch in
     * that case.
     */
    NFCForegroundUtil nfcForegroundUtil = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        Log.e(TAG, "begin to init");
        try {
            nfcManager = CustomNFCManager.getInstance(this, CustomNFCManager.CardType.MIFARE_CLASSIC);
            // A result of 0 means success; any other code is turned into a message by
            // getInitErrorMessage.
            int initResult = nfcManager.InitDev();

            if (initResult == 0) {
                Log.e(TAG, "NFC Manager init ok");
                // Its SearchCard polling reads no card, so tags come through foreground dispatch too
                nfcForegroundUtil = new NFCForegroundUtil(this);
                nfcAdapter = NfcAdapter.getDefaultAdapter(this);
            } else {
                String errorMessage = getInitErrorMessage(initResult);
                Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
                Log.e(TAG, "NFC Manager init failed: " + errorMessage);
                // Clearing the manager makes the fallback block below run and keeps onDestroy from
                // releasing a device that never opened.
                nfcManager = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error initializing NFC Manager", e);
            nfcManager = null;
        }

        // Fall back to foreground dispatch when the custom manager is unavailable
        if (nfcManager == null || !nfcManager.isNfcEnabled()) {
            try {
                Log.e(TAG, "Using NFCForegroundUtil as fallback");
                nfcForegroundUtil = new NFCForegroundUtil(this);
                nfcAdapter = NfcAdapter.getDefaultAdapter(this);

                // Returning right after finish stops onCreate before views and the adapter are set
                // up on a device without NFC.
                if (nfcAdapter == null) {
                    Toast.makeText(this, getString(R.string.nfc_not_supported), Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }

                if (!nfcAdapter.isEnabled()) {
                    Toast.makeText(this, getString(R.string.sear_ebl_nfc), Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
            } catch (Exception e) {
                // A failure here is only logged, so the activity still opens and nfcAdapter may be
                // null.
                Log.e(TAG, "NFCForegroundUtil fallback also failed");
            }
        }

        // Order matters: populateView attaches the adapter to the ListView, so the adapter must
        // exist first, and getData comes last because its callback writes to those views.
        adapter = new StudentAdapter();
        populateView();
        cardSearch();
        getData();
    }

    // Maps an InitDev result code to a readable message
    private String getInitErrorMessage(int errorCode) {
        // For example, a result of -2 gives the "NFC is disabled" text; any code not listed,
        // positive ones included, falls to the default message.
        switch (errorCode) {
            case -1:
                return "NFC not supported on this device";
            case -2:
                return "NFC is disabled. Please enable NFC in settings";
            case -3:
                return "Failed to initialize NFC Manager";
            default:
                return "Unknown NFC initialization error";
        }
    }

    private void populateView() {
        lvstudent = findViewById(R.id.lvstudent);
        txtbus = findViewById(R.id.txtbus);
        txtroute = findViewById(R.id.txtroute);
        txtplace = findViewById(R.id.txtplace);
        txtroutedetails = findViewById(R.id.txtroutedetails);
        txtstudents = findViewById(R.id.txtstudents);
        txtstcount = findViewById(R.id.txtstcount);
        txtinfo = findViewById(R.id.txtinfo);
        txtclose = findViewById(R.id.txtclose);
        rlvnofitication = findViewById(R.id.rlvnofitication);
        lnlinfo = findViewById(R.id.lnlinfo);
        lnlstudent = findViewById(R.id.lnlstudent);
        imgcard = findViewById(R.id.imgcard);
        prb = findViewById(R.id.prb);
        prb.setVisibility(View.GONE);
        lnlstudent.setVisibility(View.GONE);
        rlvnofitication.setVisibility(View.VISIBLE);
        // Missing string extras print as "null" after the label; a missing bus_place shows as 0,
        // and that same 0 is the capacity used in every full-bus check.
        txtbus.setText(getString(R.string.bus) + " " + getIntent().getStringExtra("bus_title"));
        txtroute.setText(getString(R.string.route) + " " + getIntent().getStringExtra("route_title"));
        txtplace.setText("#: " + getIntent().getIntExtra("bus_place", 0));
        txtroutedetails.setText(getIntent().getStringExtra("route_details"));
        lvstudent.setAdapter(adapter);
        // Opening the list stops card acceptance, and closing it turns acceptance back on unless
        // the bus is full.
        txtstcount.setOnClickListener(v -> {
            rlvnofitication.setVisibility(View.GONE);
            lnlstudent.setVisibility(View.VISIBLE);
            SCAN_CARD = false;
        });

        txtclose.setOnClickListener(v -> {
            rlvnofitication.setVisibility(View.VISIBLE);
            lnlstudent.setVisibility(View.GONE);
            // For example, with bus_place 40 and 40 loaded students this evaluates to false, so
            // scanning stays off after the list is closed.
            SCAN_CARD = students.size() < getIntent().getIntExtra("bus_place", 0);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags arrive through onNewIntent, whichever way NFC was initialised.
        if (nfcForegroundUtil != null) {
            try {
                // Dispatch is enabled before the radio check; if NFC is off the user is sent to
                // wireless settings, and dispatch starts working once they return.
                nfcForegroundUtil.enableForeground();
                if (!nfcForegroundUtil.getNfc().isEnabled()) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.activate_nfc), Toast.LENGTH_LONG).show();
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            } catch (Exception e) {
                Log.e(TAG, "Error enabling NFC foreground dispatch");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcAdapter != null && nfcForegroundUtil != null) {
            nfcForegroundUtil.disableForeground();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // The timer is null when cardSearch never scheduled anything; otherwise it is
            // cancelled before ReleaseDev so the poller stops calling SearchCard on a released
            // device.
            if (timer != null) {
                timer.purge();
                timer.cancel();
            }
        } catch (NullPointerException e) {
            Log.e(TAG, "Timer cleanup error", e);
        }

        if (nfcManager != null) {
            nfcManager.ReleaseDev();
        }
        super.onDestroy();
    }

    /**
     * Resets the info text to the tap-card prompt after 3000 ms. The TimerTask runs on the Timer's
     * background thread, so it posts to a Handler bound to the looper of the thread that called
     * delay_hide, and hideError runs there.
     */
    public void delay_hide() {
        Timer timer = new Timer();
        final Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                hideError();
                return false;
            }
        });
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        };
        timer.schedule(task, 3000);
    }

    // Polls for a card every 500 ms while scanning is enabled
    public void cardSearch() {
        // Polling starts only if SCAN_CARD is already true at the moment of the call; with only
        // nfcAdapter set the task is scheduled but does nothing each tick.
        if (SCAN_CARD && (nfcManager != null || nfcAdapter != null)) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (nfcManager != null) {
                        nfcManager.SearchCard();
                    }
                }
            };
            // First run is immediate (delay 0), then every 500 ms until onDestroy cancels the
            // timer.
            timer.schedule(timerTask, 0, 500);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents that carry no tag return null here and are ignored.
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag != null) {
            Log.e("NFC", "Tag detected via intent");
            NFCCardHandler.handleCard(tag, this);
        }
    }

    @Override
    public void onCardDetected(String uid, CustomNFCManager.CardType cardType, Tag tag) {
        Log.e("NFC", "Card detected - ID: " + uid + ", Type: " + cardType);
        // Cards are dropped while scanning is off (records not loaded, bus full, list open) or
        // while a success dialog is pending; runOnUiThread keeps searchStudent's view updates on
        // the main thread whichever thread delivers the callback.
        if (SCAN_CARD && !pending) {
            runOnUiThread(() -> {
                searchStudent(uid);
            });
        }
    }

    @Override
    public void onError(String errorMessage) {
        Log.e("NFC", "Card detection error: " + errorMessage);
        runOnUiThread(() -> {
            Toast.makeText(this, "Card detection error: " + errorMessage, Toast.LENGTH_SHORT).show();
        });
    }

    public void showError(String error, boolean isError) {
        // An empty message is replaced with the tap-card prompt, which is how hideError restores
        // the idle state; isError only chooses between the secondary and accent colours.
        if (error.length() == 0) {
            error = getString(R.string.tap_card);
        }
        txtinfo.setText(error);
        if (isError) {
            txtinfo.setTextColor(getResources().getColor(R.color.secondary));
        } else {
            txtinfo.setTextColor(getResources().getColor(R.color.accent));
        }
    }

    public void hideError() {
        showError("", false);
    }

    private void getData() {
        req = new HttpRequest(this);
        hideError();
        // For example, school 5, bus 3, route 7 and way 1 give server +
        // "get_transport_records/5/3/7/1"; any missing value becomes 0 in the path.
        String url = server + "get_transport_records/" + preferences.getInt("H_SK_ID", 0) + "/" + getIntent().getIntExtra("bus", 0) + "/" + getIntent().getIntExtra("route", 0) + "/" + getIntent().getIntExtra("way", 0);
        Log.e("URL", url);
        showError(getString(R.string.please_wait), false);
        imgcard.setVisibility(View.GONE);
        req.progress(prb).get(url, JSONObject.class, new Callback() {
            @Override
            public void HttpCallback(JSONObject response, int code, String error) {
                imgcard.setVisibility(View.VISIBLE);
                if (response == null) {
                    showError(getString(R.string.lbl_error) + error, true);
                    delay_hide();
                } else {
                    try {
                        // An "error" field of "0" enables scanning and clears pending without
                        // touching the list; any other value is shown and then cleared after 3 s.
                        if (response.has("error")) {
                            if (response.getString("error").equals("0")) {
                                SCAN_CARD = true;
                                pending = false;
                                hideError();
                            } else {
                                showError(getString(R.string.lbl_error) + response.getString("error"), true);
                                delay_hide();
                            }
                        } else {
                            hideError();
                            // A body with no "error" field must hold a "students" array; if it or
                            // any student key is missing, a JSONException is thrown and handled by
                            // the catch below.
                            JSONArray arrStudents = response.getJSONArray("students");
                            students.clear();
                            int count = 0;
                            for (int i = 0; i < arrStudents.length(); ++i) {
                                count++;
                                JSONObject jsonStudents = arrStudents.getJSONObject(i);
                                students.add(new StudentModel(
                                        jsonStudents.getInt("student_id"),
                                        jsonStudents.getString("name"),
                                        jsonStudents.getString("regno"),
                                        jsonStudents.getString("classe"),
                                        jsonStudents.getString("photo")
                                ));
                            }
                            // The count label opens the list, so it is disabled when there are no
                            // records to show.
                            if (count > 0) {
                                txtstcount.setEnabled(true);
                            } else {
                                txtstcount.setEnabled(false);
                            }
                            // For example, with bus_place 30 and 30 returned records the bus
                            // counts as full: the close icon is shown and scanning is disabled.
                            if (count >= getIntent().getIntExtra("bus_place", 0)) {
                                showError(getString(R.string.bus_full), true);
                                imgcard.setImageResource(R.drawable.close);
                                SCAN_CARD = false;
                            } else {
                                SCAN_CARD = true;
                            }
                            txtstcount.setText(count + "");
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "JSON parsing error", e);
                        showError("Error parsing response", true);
                        delay_hide();
                    }
                }
            }
        });
    }

    private void searchStudent(String uid) {
        if (vibrator != null) {
            vibrator.vibrate(100);
        }
        req = new HttpRequest(this);
        // The wait message is shown in the error colour here, unlike in getData.
        showError(getString(R.string.please_wait), true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("bus", getIntent().getIntExtra("bus", 0));
        params.put("bus_title", getIntent().getStringExtra("bus_title"));
        params.put("route", getIntent().getIntExtra("route", 0));
        params.put("way", getIntent().getIntExtra("way", 0));
        // School and operator ids come from stored preferences and default to 0 when unset.
        params.put("school_id", preferences.getInt("H_SK_ID", 0));
        params.put("operator", preferences.getInt("soma_id", 0));
        // The card UID becomes the last path segment of the record URL.
        String url = server + "add_transport_records/" + uid;
        imgcard.setVisibility(View.GONE);
        req.progress(prb).post(url, params, new Callback() {
            @Override
            public void HttpCallback(JSONObject response, int code, String error) {
                imgcard.setVisibility(View.VISIBLE);
                if (response == null) {
                    showError("Error: " + error, true);
                    delay_hide();
                } else {
                    try {
                        // The reply has three outcomes: an "error" field, a "success" field, or
                        // anything else, where a "message" field is expected and a missing one
                        // ends in the JSON catch.
                        if (response.has("error")) {
                            showError(getString(R.string.lbl_error) + response.getString("error"), true);
                            delay_hide();
                            if (vibrator != null) {
                                vibrator.vibrate(500);
                            }
                        } else if (response.has("success")) {
                            // pending blocks new cards until Close is pressed, and because the
                            // dialog is not cancelable, Close is the only way to reset it.
                            pending = true;
                            hideError();
                            SweetAlertDialog dialog = new SweetAlertDialog(TransportActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                            dialog.setTitle(getString(R.string.good_job));
                            dialog.setContentText(getString(R.string.lbl_student) + " " + response.getString("name")
                                    + "\n" + getString(R.string.lbl_class) + response.getString("classe")
                                    + "\n" + getString(R.string.trans_remain) + response.getString("amount"));
                            dialog.setCancelable(false);
                            dialog.setConfirmButton("Close", sweetAlertDialog -> {
                                sweetAlertDialog.dismissWithAnimation();
                                pending = false;
                            }).show();
                            // The new boarding is added to the local list without reloading, so a
                            // success reply must also carry student_id, regno and photo beside the
                            // name, classe and amount shown above.
                            students.add(new StudentModel(
                                    response.getInt("student_id"),
                                    response.getString("name"),
                                    response.getString("regno"),
                                    response.getString("classe"),
                                    response.getString("photo")
                            ));
                            adapter.notifyDataSetChanged();
                            txtstcount.setText(students.size() + " ");
                            // For example, with bus_place 20 the twentieth successful scan makes
                            // size 20, so the full message appears and scanning stops.
                            if (students.size() >= getIntent().getIntExtra("bus_place", 0)) {
                                showError(getString(R.string.trans_full), true);
                                imgcard.setImageResource(R.drawable.close);
                                SCAN_CARD = false;
                            } else {
                                SCAN_CARD = true;
                            }
                            if (vibrator != null) {
                                // The first value is the delay before the motor starts, then on
                                // 100 ms, off 200 ms, on 100 ms; a repeat index of -1 plays the
                                // pattern once.
                                long[] pattern = {100, 100, 200, 100};
                                vibrator.vibrate(pattern, -1);
                            }
                        } else {
                            if (vibrator != null) {
                                vibrator.vibrate(500);
                            }
                            showError(getString(R.string.lbl_error) + response.getString("message"), true);
                            delay_hide();
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "JSON parsing error", e);
                        showError("Error processing response", true);
                        delay_hide();
                    }
                }
            }
        });
    }

    /**
     * Renders each StudentModel from the shared students list into the one_student layout.
     */
    private class StudentAdapter extends ArrayAdapter<StudentModel> {
        public StudentAdapter() {
            super(TransportActivity.this, R.layout.one_student, students);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row view is reused as is, and only a null view is inflated.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.one_student, parent, false);
            }
            TextView txtstname = view.findViewById(R.id.txtstname);
            TextView txtstclass = view.findViewById(R.id.txtstclass);
            TextView txtstregno = view.findViewById(R.id.txtstregno);
            CircleImageView circleImageView = view.findViewById(R.id.profile_image);
            StudentModel student = students.get(position);
            String photo = student.getPhoto();
            // Photo names of three characters or fewer, or null, skip the image request; otherwise
            // the image path is built relative to the server URL and loaded through a fresh
            // HttpRequest stored in the shared req field.
            if (photo != null && photo.length() > 3) {
                String photoUrl = server + "../assets/images/profile/" + photo;
                req = new HttpRequest(TransportActivity.this);
                req.image(circleImageView, photoUrl);
            }
            txtstname.setText(student.getName());
            txtstclass.setText(getString(R.string.lbl_class) + student.getClasse());
            txtstregno.setText(student.getRegno());
            return view;
        }
    }
}
