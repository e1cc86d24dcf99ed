/*
 * A full-screen kiosk screen that records daily attendance when an NFC card is tapped. onCreate
 * hides the system bars, holds a screen wake lock, sets up NFC through CustomNFCManager (falling
 * back to direct NfcAdapter checks), loads a chime and shows the tap prompt. Tag intents reach
 * onNewIntent, and the tag UID in hex is posted with the stored term and school to the server's
 * take_daily_attendance endpoint. The shared pending flag drops further taps until that response
 * arrives. A success shows the student's name, reg number, class and photo and plays the chime,
 * and start_timer then returns the screen to the prompt after six seconds.
 */
package com.syterex.somanet;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syterex.utils.Callback;
import com.syterex.utils.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyAttendanceActivity extends AppCompatActivity {

    private static final String TAG = "DailyAttendanceActivity";

    /**
     * One-shot timer that resets the screen to the tap prompt; start_timer replaces it on every
     * result and onDestroy cancels it.
     */
    private Timer clearTimer;
    SharedPreferences preferences;
    private SoundPool soundPool;
    /**
     * Sample id returned by SoundPool.load; it is played only after soundflag shows that loading
     * has finished.
     */
    private int soundIdThank;
    /**
     * Wake locks are reference-counted by default, so the acquires in onCreate and onResume each
     * add a count, and the releases in onPause and onStop each remove one; isHeld guards keep
     * release from running on an unheld lock, which would throw.
     */
    private PowerManager.WakeLock wakeLock;
    private int currentApiVersion;

    // UI Components
    ImageView imgclose, imgstudent;
    TextView txttime, txtclass, txtmaintitle;
    TextView txtname, txtstatus, txtregno;
    LinearLayout lnlstudent, lnlinfo;

    // Handler and Timer
    Timer timer;
    TimerTask timerTask;
    HttpRequest req;
    BroadcastReceiver _timeReceiver;

    // Configuration
    String server = MainActivity.SERVER;
    int who = 0;
    /**
     * True while the activity is resumed; cardSearch schedules its timer only when this is set.
     */
    boolean SCAN_CARD = false;
    /**
     * Set by searchStudent before the request and cleared first thing in its callback; while set,
     * new taps are ignored, so at most one attendance request is in flight.
     */
    boolean pending = false;
    /**
     * 24-hour clock text, e.g. 14:05, shown in txttime and refreshed every minute.
     */
    private final SimpleDateFormat _WatchTime = new SimpleDateFormat("HH:mm");
    private boolean soundflag = false;

    // NFC Components
    private CustomNFCManager nfcManager;
    NFCForegroundUtil nfcForegroundUtil = null;
    private NfcAdapter nfcAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView below; requesting them
        // afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        currentApiVersion = Build.VERSION.SDK_INT;
        // IMMERSIVE_STICKY lets a swipe reveal the bars only briefly, and the listener below hides
        // them again if they stay shown.
        final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        getWindow().getDecorView().setSystemUiVisibility(flags);
        // Re-hide the system bars whenever they become visible again
        final View decorView = getWindow().getDecorView();
        decorView
                .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // The FULLSCREEN bit is clear once the status bar is visible, so the full
                        // flag set is reapplied.
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            decorView.setSystemUiVisibility(flags);
                        }
                    }
                });
        setContentView(R.layout.activity_daily_attendance);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Initialize wake lock
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_DIM_WAKE_LOCK keeps the screen on, possibly dimmed, for as long as the lock is
        // held.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "SOMANET:wakelock.");
        wakeLock.acquire();

        // Initialize NFC
        Log.e(TAG, "begin to init NFC");
        // initializeNFC may call finish(), but finish does not return from onCreate, so the sound
        // and views below are still set up.
        initializeNFC();

        // Get intent extras
        who = getIntent().getIntExtra("who", 0);

        // Initialize sound
        soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
        soundIdThank = soundPool.load(this, R.raw.dong, 1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Until this runs, play calls are skipped so that a tap during loading does not
                // play an unloaded sample.
                soundflag = true;
            }
        });

        populateView();
    }

    /**
     * Initialize NFC using CustomNFCManager
     * Try CustomNFCManager first, fallback to standard Android NFC if it fails
     */
    private void initializeNFC() {
        // nfcManager is non-null afterwards only when InitDev returned 0; cardSearch and onDestroy
        // rely on that null check.
        try {
            // Try to initialize CustomNFCManager first
            nfcManager = CustomNFCManager.getInstance(this, CustomNFCManager.CardType.MIFARE_CLASSIC);
            // InitDev returns 0 when ready, -1 when there is no adapter, -2 when NFC is disabled
            // and -3 when an exception occurs.
            int result = nfcManager.InitDev();

            if (result == 0) {
                Log.e(TAG, "CustomNFCManager init ok");
                // Initialize foreground dispatch
                nfcForegroundUtil = new NFCForegroundUtil(this);

                // Keep reference to NFC adapter for foreground dispatch
                nfcAdapter = NfcAdapter.getDefaultAdapter(this);

            } else {
                // InitDev fails only for a missing or disabled adapter, so these direct checks end
                // the activity with a toast that names which case applied.
                Log.e(TAG, "NFC initialization failed with code: " + result);
                // Continue without CustomNFCManager - will use standard Android NFC
                nfcManager = null;
                nfcForegroundUtil = new NFCForegroundUtil(this);

                nfcAdapter = NfcAdapter.getDefaultAdapter(this);
                if (nfcAdapter == null) {
                    Toast.makeText(this, getString(R.string.dai_allowed), Toast.LENGTH_LONG).show();
                    finish();
                    // The return stops a null adapter from reaching the isEnabled call below.
                    return;
                }
                if (!nfcAdapter.isEnabled()) {
                    Toast.makeText(this, getString(R.string.dai_enable), Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
            }

        } catch (Exception e) {
            // Same checks as the failure branch, reached only if getInstance or InitDev throws.
            Log.e(TAG, "NFC initialization failed", e);
            // Continue without CustomNFCManager
            nfcManager = null;
            nfcForegroundUtil = new NFCForegroundUtil(this);

            nfcAdapter = NfcAdapter.getDefaultAdapter(this);
            if (nfcAdapter == null) {
                Toast.makeText(this, getString(R.string.dai_allowed), Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            if (!nfcAdapter.isEnabled()) {
                Toast.makeText(this, getString(R.string.dai_enable), Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    private void populateView() {
        // Connect UI components
        txttime = findViewById(R.id.txttime);
        txtclass = findViewById(R.id.txtclass);
        txtmaintitle = findViewById(R.id.txtmaintitle);
        txtname = findViewById(R.id.txtname);
        txtstatus = findViewById(R.id.txtstatus);
        txtregno = findViewById(R.id.txtregno);
        lnlstudent = findViewById(R.id.lnlstudent);
        lnlinfo = findViewById(R.id.lnlinfo);
        imgstudent = findViewById(R.id.imgstudent);
        imgclose = findViewById(R.id.imgclose);

        // Initialize UI state
        lnlstudent.setVisibility(View.GONE);
        // The student panel stays hidden until a successful lookup; the info panel holds the tap
        // prompt.
        lnlinfo.setVisibility(View.VISIBLE);
        txtstatus.setText(getString(R.string.tap_card));
        txttime.setText(_WatchTime.format(new Date()));

        // Set up close button listener
        imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing early restores the same prompt state that start_timer would restore.
                lnlinfo.setVisibility(View.VISIBLE);
                lnlstudent.setVisibility(View.GONE);
                txtstatus.setText(getString(R.string.tap_card));
            }
        });

        // Start scanning for cards
        SCAN_CARD = true;
        // SCAN_CARD is set first because cardSearch does nothing while it is false.
        cardSearch();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Register time update receiver
        _timeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // ACTION_TIME_TICK arrives once a minute and can only be received by a receiver
                // registered in code, hence registration in onStart.
                if (intent.getAction().compareTo(Intent.ACTION_TIME_TICK) == 0) {
                    txttime.setText(_WatchTime.format(new Date()));
                }
            }
        };
        // Paired with unregisterReceiver in onStop, so each visible period has exactly one
        // registration.
        registerReceiver(_timeReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    @Override
    protected void onResume() {
        super.onResume();
        SCAN_CARD = true;
        // Adds a count that pairs with the release in onPause.
        wakeLock.acquire();

        // Enable foreground dispatch
        if (nfcForegroundUtil != null) {
            nfcForegroundUtil.enableForeground();

            // Check if NFC is enabled (standard Android NFC)
            if (nfcAdapter != null && !nfcAdapter.isEnabled()) {
                Toast.makeText(getApplicationContext(), getString(R.string.activate_nfc), Toast.LENGTH_LONG).show();
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (_timeReceiver != null) {
            unregisterReceiver(_timeReceiver);
        }
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops cardSearch from scheduling while the activity is not in the foreground.
        SCAN_CARD = false;
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        // Disable foreground dispatch
        if (nfcForegroundUtil != null) {
            nfcForegroundUtil.disableForeground();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Clean up timers
            if (timer != null) {
                // cancel stops the timer thread; purge only drops cancelled tasks from its queue.
                timer.purge();
                timer.cancel();
            }

            if (clearTimer != null) {
                clearTimer.purge();
                clearTimer.cancel();
            }

            // Release NFC manager
            if (nfcManager != null) {
                // ReleaseDev only clears the manager's initialized flag; the singleton itself
                // stays alive.
                nfcManager.ReleaseDev();
            }

            // Still held when initializeNFC finished the activity in onCreate, which skips onPause
            // and onStop.
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            // Frees the loaded samples; soundPool is always created in onCreate, so it is non-null
            // here.
            soundPool.release();

        } catch (Exception e) {
            Log.e(TAG, "Error in onDestroy", e);
        }

        super.onDestroy();
    }

    /**
     * Handle new NFC intents using NFCCardHandler
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Get the NFC tag from the intent
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

        // The extra is absent for intents that carry no tag, and such intents are ignored.
        if (tag != null) {
            // Use NFCCardHandler to process the card
            NFCCardHandler.handleCard(tag, new NFCCardHandler.CardOperationCallback() {
                @Override
                public void onCardDetected(String cardId, CustomNFCManager.CardType cardType, Tag detectedTag) {
                    Log.e("NFC", "Card detected for attendance - ID: " + cardId + ", Type: " + cardType);
                    // Taps during a running request are dropped rather than queued.
                    if (!pending) {

                        // The id sent to the server is formatted from the raw tag bytes by
                        // NFCCardHandler.bytesToHexString, not taken from the cardId passed in.
                        String id = NFCCardHandler.bytesToHexString(detectedTag.getId(), false);
                        Log.e("NFC", "fORMATED CARD : " + id);

                        searchStudent(id);
                    }


                }

                @Override
                public void onError(String error) {
                    Log.e("NFC", "Error processing card: " + error);
                    Toast.makeText(DailyAttendanceActivity.this, "Error reading card: " + error, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Writes two uppercase hex digits per byte, treating bytes as unsigned; e.g. {0x04, (byte)
     * 0xA1} gives "04A1". Returns null for a null or empty array.
     */
    private String bytesToHexString(byte[] src) {
        if (src == null || src.length <= 0) {
            return null;
        }
        final StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < src.length; i++) {
            stringBuilder.append(String.format("%02X", src[i]));
        }
        return stringBuilder.toString().toUpperCase();
    }
    @SuppressLint("HandlerLeak")
    public void cardSearch() {
        // Runs only when the manager initialized and NFC is on; in the fallback setup nfcManager
        // is null and no timer is made.
        if (SCAN_CARD && nfcManager != null && nfcManager.isNfcEnabled()) {
            timer = new Timer();
            // Expects a message whose data bundle holds the card under the key "id", and looks it
            // up only when no request is pending.
            Handler handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    Bundle bundle = msg.getData();
                    final String card = bundle.getString("id");
                    Log.e("CARD SEARCH", "CARD ID: " + card);
                    if (!pending) {
                        searchStudent(card);
                    }
                    return false;
                }
            });

            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Card detection is handled by onNewIntent
                }
            };

            // Starts immediately and repeats every 500 ms until the timer is cancelled in
            // onDestroy.
            timer.schedule(timerTask, 0, 500);
        }
    }

    /**
     * Search for student using card ID
     */
    private void searchStudent(String card) {
        // Set before any other step so that a second tap arriving meanwhile is ignored.
        pending = true;

        // Vibrate to indicate card detection
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(200); // Vibrate for 200ms
        }

        req = new HttpRequest(DailyAttendanceActivity.this);
        // Form fields: the card hex string plus term and school ids read from preferences, each 0
        // when unset.
        Map map = new HashMap();

        txtstatus.setText(getString(R.string.please_wait));

        map.put("card", card);
        map.put("term", preferences.getInt("soma_term", 0));
        map.put("school", preferences.getInt("H_SK_ID", 0));

        Log.e(TAG, "HTTP_MAP" + map.toString());

        // The callback has four outcomes: no JSON shows the transport message, "error" shows the
        // server text, "success" shows the student, and anything else shows a system error.
        req.post(server + "take_daily_attendance", map, new Callback() {
            @Override
            public void HttpCallback(JSONObject json, int status, String message) {
                // Cleared before parsing, so every outcome, including a JSONException, allows the
                // next tap.
                pending = false;
                txtstatus.setText(getString(R.string.tap_card));

                try {
                    if (json == null) {
                        Toast.makeText(DailyAttendanceActivity.this, message, Toast.LENGTH_LONG).show();
                        Log.d("Attendance", "Test Attendance 1");
                    } else if (json.has("error")) {
                        // The error stays in the status line until start_timer resets it six
                        // seconds later or another tap replaces it.
                        txtstatus.setText(getString(R.string.lbl_error) + json.getString("error"));
                        start_timer();
                    } else if (json.has("success")) {
                        txtmaintitle.setVisibility(View.GONE);
                        lnlinfo.setVisibility(View.GONE);
                        lnlstudent.setVisibility(View.VISIBLE);

                        txtname.setText(json.getString("name"));
                        txtregno.setText(getString(R.string.lbl_regno) + json.getString("regno"));
                        txtclass.setText(getString(R.string.lbl_class) + json.getString("class"));

                        req = new HttpRequest(DailyAttendanceActivity.this);
                        // The photo path goes up one segment from the server base; e.g. photo
                        // "12.jpg" gives server + "../assets/images/profile/12.jpg".
                        String photo = server + "../assets/images/profile/" + json.getString("photo");
                        req.image(imgstudent, photo);

                        if (soundflag) {
                            soundPool.play(soundIdThank, 1, 1, 0, 0, 1);
                        }

                        start_timer();
                    } else {
                        Toast.makeText(DailyAttendanceActivity.this, getString(R.string.system_error), Toast.LENGTH_LONG).show();
                        // getString throws JSONException when "message" is missing, and the catch
                        // below handles it.
                        Log.e("ERROR", json.getString("message"));
                    }
                } catch (JSONException j) {
                    j.printStackTrace();
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private void start_timer() {
        // The Handler is bound to the Looper of the thread calling start_timer; the Timer thread
        // cannot touch views, so it only sends a message and the reset runs on that looper thread.
        final Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                lnlinfo.setVisibility(View.VISIBLE);
                lnlstudent.setVisibility(View.GONE);
                txtmaintitle.setVisibility(View.VISIBLE);
                txtstatus.setText(getString(R.string.tap_card));
                return false;
            }
        });

        // A newer result replaces the earlier one, so the earlier reset must not cut it short.
        if (clearTimer != null) {
            clearTimer.cancel();
        }
        clearTimer = new Timer();
        TimerTask clearTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        };
        // One-shot delay of 6000 ms, so each result stays on screen for six seconds unless a newer
        // result restarts the countdown.
        clearTimer.schedule(clearTask, 6000);
    }
}
