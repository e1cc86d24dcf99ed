/*
 * Home menu shown after login. onCreate starts CoreService, applies custom fonts, sets up the NFC
 * reader through CustomNFCManager and wires each menu tile to its activity, often with a "who"
 * code extra. The NFC objects created in initializeNFC are shared with the lifecycle methods:
 * onResume enables foreground dispatch and restarts the polling timer, onPause disables dispatch,
 * and onDestroy releases the reader. Detected tags arrive in onNewIntent and are passed to
 * NFCCardHandler. Logout clears the session keys that LoginActivity checks, leaving the school
 * binding in place.
 */
package com.syterex.somanet;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.syterex.somanet.teacher.MarksEntryActivity;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";
    Button btnlogout;
    LinearLayout lnldiscipline, lnlpermission, lnlstudents, lnltransport, lnlattendance, lnlmarks, lnldailyattendance, lnllibrary, lnlboarding, lnlpaymentdrc;
    LinearLayout lnlpayment;
    LinearLayout lnlleaves;

    TextView txtinfo;
    /**
     * True only between onResume and onPause; cardSearch schedules its timer only while this flag
     * is set.
     */
    boolean SCAN_CARD = false;
    SharedPreferences preferences;
    /**
     * Base URL read by LoginActivity, which appends endpoint names to it.
     */
    public static final String SERVER = "https://server.example/api/";


    /**
     * Preference keys written by LoginActivity on a successful login and read here and on later
     * launches.
     */
    public static final String LOGIN = "S0M@L0iN";
    public static final String SK_ID = "H_SK_ID";
    public static final String SK_NAME = "H_SK_NAME";
    public static final String SK_PHONE = "H_SK_PHONE";
    public static final String SK_EMAIL = "H_SK_EMAIL";
    SweetAlertDialog sAlertDialog;
    private FontChangeCrawler changeFont;

    private CustomNFCManager nfcManager;
    private NFCForegroundUtil nfcForegroundUtil;
    private NfcAdapter nfcAdapter;
    private Timer timer;
    private TimerTask timerTask;
    public static final String serverIp = "203.0.113.10";
    /**
     * Only logged when a card is detected; nothing in this class changes it from 0.
     */
    public int currentSystem = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        startService(new Intent(this, CoreService.class));
        changeFont = new FontChangeCrawler(getAssets());
        changeFont.replaceFonts(findViewById(android.R.id.content));
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        sAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
        Log.e("MainActivity", "begin to init NFC");
        // NFC is set up before the first onResume, so the null checks there see the final state of
        // nfcManager, nfcForegroundUtil and nfcAdapter.
        initializeNFC();
        // This first timer is cancelled by the cardSearch call in onResume, which then schedules a
        // fresh one.
        timer = new Timer();

        populateView();
    }

    /**
     * Any non-zero result from InitDev, or any exception, leaves nfcManager null.
     * nfcForegroundUtil and nfcAdapter are created only on success, and every later NFC call is
     * guarded by those nulls.
     */
    private void initializeNFC() {
        try {
            nfcManager = CustomNFCManager.getInstance(this, CustomNFCManager.CardType.MIFARE_CLASSIC);
            int nfcInitResult = nfcManager.InitDev();
            if (nfcInitResult != 0) {
                Log.e(TAG, "NFC initialization failed with code: " + nfcInitResult);
                // -1 and -2 get their own messages; every other failure code shows the generic
                // one.
                if (nfcInitResult == -1) {
                    Toast.makeText(this, "NFC not supported on this device", Toast.LENGTH_LONG).show();
                } else if (nfcInitResult == -2) {
                    Toast.makeText(this, "NFC is disabled. Please enable NFC in settings", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "NFC initialization error", Toast.LENGTH_LONG).show();
                }
                nfcManager = null;
            } else {
                nfcForegroundUtil = new NFCForegroundUtil(this);
                nfcAdapter = NfcAdapter.getDefaultAdapter(this);
                Log.e(TAG, "NFC init ok");
            }
        } catch (Exception e) {
            nfcManager = null;
            Log.e(TAG, "NFC initialization failed", e);
            Toast.makeText(this, "NFC initialization failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void populateView() {
        txtinfo = findViewById(R.id.txtinfo);
        btnlogout = findViewById(R.id.btnlogout);
        lnldiscipline = findViewById(R.id.lnldiscipline);
        lnlpermission = findViewById(R.id.lnlpermission);
        lnlstudents = findViewById(R.id.lnlstudent);
        lnlattendance = findViewById(R.id.lnlattendance);
        lnldailyattendance = findViewById(R.id.lnldailyattendance);
        lnlboarding = findViewById(R.id.lnlboardingattendance);
        lnlpaymentdrc = findViewById(R.id.lnlpayment_drc);
        lnlpayment = findViewById(R.id.lnlpayment);
        lnlmarks = findViewById(R.id.lnlmarks);
        lnllibrary = findViewById(R.id.lnllibrary);
        lnltransport = findViewById(R.id.lnltransport);
        lnlleaves = findViewById(R.id.lnlleaves);

        // Shows the logged-in name and post title on two lines, using empty strings if the keys
        // are missing.
        txtinfo.setText(preferences.getString("soma_name", "") + "\n" + preferences.getString("soma_post_title", ""));
        btnlogout.setOnClickListener(v -> {
            // Removes remember_me and remember_date so the next login screen no longer skips
            // ahead, and removes the session keys. SK_ID and the school details are kept, so the
            // device stays bound to its school.
            preferences.edit().remove("soma_id").remove("remember_me").remove("remember_date").remove(LOGIN).remove("soma_academic").apply();
            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        });
        // Several tiles open SearchStudentActivity and differ only by the "who" extra: 0, 1, 2, 4,
        // 5 and 3 here.
        lnldiscipline.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, SearchStudentActivity.class);
            intent.putExtra("who", 0);
            startActivity(intent);
        });
        lnlpermission.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, SearchStudentActivity.class);
            intent.putExtra("who", 1);
            startActivity(intent);
        });
        lnlstudents.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, SearchStudentActivity.class);
            intent.putExtra("who", 2);
            startActivity(intent);
        });
        lnllibrary.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, SearchStudentActivity.class);
            intent.putExtra("who", 4);
            startActivity(intent);
        });
        lnlpaymentdrc.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, SearchStudentActivity.class);
            intent.putExtra("who", 5);
            startActivity(intent);
        });
        lnlpayment.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, SearchStudentActivity.class);
            intent.putExtra("who", 3);
            startActivity(intent);
        });
        lnltransport.setOnClickListener(v -> {
            startActivity(new Intent(MainActivity.this, StartTransportActivity.class));
        });


        lnlattendance.setOnClickListener(v -> {
            Intent i = new Intent(MainActivity.this, LecturerActivity.class);
            i.putExtra("who", 0);
            startActivity(i);
        });
        lnlmarks.setOnClickListener(v -> {
            Intent i = new Intent(MainActivity.this, MarksEntryActivity.class);
            i.putExtra("who", 0);
            startActivity(i);
        });
        // Asks how to take daily attendance. CARD opens the card screen, while NAMES opens
        // LecturerActivity with who 1 instead of the 0 used by the attendance tile.
        lnldailyattendance.setOnClickListener(v -> {
            final SweetAlertDialog pDialog = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.NORMAL_TYPE);
            pDialog.setTitle("Attendance type");
            pDialog.setContentText("Which option do you want to use?");

            pDialog.setConfirmButton("CARD", sweetAlertDialog -> {
                startActivity(new Intent(MainActivity.this, DailyAttendanceActivity.class));
                sweetAlertDialog.dismiss();
            });

            pDialog.setCancelButton("NAMES", sweetAlertDialog -> {
                Intent intent = new Intent(MainActivity.this, LecturerActivity.class);
                intent.putExtra("who", 1);
                startActivity(intent);
                sweetAlertDialog.dismiss();
            });
            pDialog.setCancelable(true);
            pDialog.show();
        });
        // Same two-choice dialog for boarding, with NAMES going to BoardingLecturerActivity.
        lnlboarding.setOnClickListener(v -> {
            final SweetAlertDialog pDialog = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.NORMAL_TYPE);
            pDialog.setTitle("Boarding Attendance type");
            pDialog.setContentText("Which option do you want to use?");

            pDialog.setConfirmButton("CARD", sweetAlertDialog -> {
                startActivity(new Intent(MainActivity.this, BoardingAttendanceActivity.class));
                sweetAlertDialog.dismiss();
            });

            pDialog.setCancelButton("NAMES", sweetAlertDialog -> {
                Intent intent = new Intent(MainActivity.this, BoardingLecturerActivity.class);
                intent.putExtra("who", 1);
                startActivity(intent);
                sweetAlertDialog.dismiss();
            });
            pDialog.setCancelable(true);
            pDialog.show();
        });

        lnlleaves.setOnClickListener(v -> {
            startActivity(new Intent(this, LeavesActivity.class));

        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set before cardSearch runs, since cardSearch only schedules while it is
        // true.
        SCAN_CARD = true;
        if (nfcForegroundUtil != null && nfcAdapter != null) {
            nfcForegroundUtil.enableForeground();
        }
        cardSearch();

    }

    @Override
    public void onDestroy() {
        // releasing the nfc driver
        if (nfcManager != null) {
            // Skipped when initialization failed, because nfcManager was set to null in that case.
            nfcManager.ReleaseDev();
        }

        if (timer != null) {
            timer.purge();
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        SCAN_CARD = false;
        if (nfcForegroundUtil != null && nfcAdapter != null) {
            nfcForegroundUtil.disableForeground();
        }
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so callers must create a new Timer
     * afterwards, as cardSearch does.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.purge();
            timer.cancel();
        }
    }

    /**
     * Always cancels the current timer first, so repeated onResume calls never stack timers. A new
     * one is scheduled only while SCAN_CARD is set and the reader exists and reports NFC enabled.
     * The task body is empty; cards are read in onNewIntent.
     */
    public void cardSearch() {
        cancelTimer();
        if (SCAN_CARD && nfcManager != null && nfcManager.isNfcEnabled()) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Card processing is handled in onNewIntent
                }
            };
            // A fresh Timer is required because cancelTimer has just cancelled the previous one.
            timer = new Timer();
            //Set the schedule function and rate
            timer.schedule(timerTask,
                    //Set how long before to start calling the TimerTask (in milliseconds)
                    0,
                    //Set the amount of time between each execution (in milliseconds)
                    500);
        }
    }

    /**
     * Foreground dispatch delivers scanned tags here. An intent without EXTRA_TAG does nothing,
     * and a tag is only logged along with currentSystem. Errors from the handler are logged and
     * shown as a short toast.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        // Handle NFC card detection
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag != null) {
            NFCCardHandler.handleCard(tag, new NFCCardHandler.CardOperationCallback() {
                @Override
                public void onCardDetected(String cardId, CustomNFCManager.CardType cardType, Tag detectedTag) {
                    Log.e("NFC", "Card detected - ID: " + cardId + ", Type: " + cardType);
                    Log.e("CURRENT SYSTEM", ": "+currentSystem);
                }

                @Override
                public void onError(String error) {
                    Log.e("NFC", "Error processing card: " + error);
                    Toast.makeText(MainActivity.this, "Error reading card: " + error, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Each byte becomes two uppercase hex digits, then "000" is appended. For example, bytes 0x0A
     * and 0xFF give "0AFF000". A null or empty array returns null.
     */
    private String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = String.format("%02X", v);
            stringBuilder.append(hv);
        }

        stringBuilder.append("000");

        return stringBuilder.toString();
    }

    /**
     * True only when the active network is Wi-Fi or mobile data; no active network, or any other
     * type, returns false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
        return networkInfo != null && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE);
    }
}
