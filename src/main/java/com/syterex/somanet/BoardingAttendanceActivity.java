/*
 * Runs a full-screen kiosk where students tap NFC cards to record boarding attendance. onCreate
 * hides and keeps hiding the system bars, holds a dim wake lock, and sets up a card reader in
 * initializeNFC. It tries CustomNFCManager first and falls back to platform foreground dispatch.
 * It also loads a confirmation sound. Cards delivered to onNewIntent are turned into an id string
 * and passed to searchStudent. searchStudent posts card, term and school while `pending` drops
 * further taps. A success response shows the student's name, reg number, class and photo and plays
 * the sound. start_timer then restores the tap prompt after 6 seconds. Lifecycle methods register
 * and release the clock receiver, wake lock and foreground dispatch in matched pairs.
 */
package com.syterex.somanet;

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

public class BoardingAttendanceActivity extends AppCompatActivity {
    private static final String TAG = "BoardingAttendanceActivity";
    Timer timer;
    LinearLayout lnlstudent, lnlinfo;
    ImageView imgstudent, imgclose;
    TextView txtclass, txtmaintitle, txtname, txtregno, txttime, txtstatus;
    BroadcastReceiver _timeReceiver;
    SharedPreferences preferences;
    String server = MainActivity.SERVER;
    int who = 0;
    HttpRequest req;
    TimerTask timerTask;
    /**
     * True from onResume to onPause; cardSearch schedules nothing while it is false.
     */
    boolean SCAN_CARD = false;
    /**
     * Set while a lookup request is out; both card paths check it so a second tap during a request
     * is ignored.
     */
    boolean pending = false;
    private CustomNFCManager nfcManager;
    private SoundPool soundPool;
    private int soundIdThank;
    private int currentApiVersion;
    /**
     * 24-hour clock text, e.g. "14:05".
     */
    private final SimpleDateFormat _WatchTime = new SimpleDateFormat("HH:mm");
    private PowerManager.WakeLock wakeLock;
    /**
     * Becomes true once a sample finishes loading; until then a successful scan plays no sound.
     */
    private boolean soundflag = false;
    private NfcAdapter nfcAdapter;
    NFCForegroundUtil nfcForegroundUtil = null;
    /**
     * Holds the single pending reset to the tap prompt; start_timer cancels and replaces it.
     */
    private Timer clearTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which comes later in this
        // method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        currentApiVersion = Build.VERSION.SDK_INT;
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        final View decorView = getWindow().getDecorView();
        decorView
                .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // When the system bars reappear, the fullscreen bit is clear and the same
                        // immersive flags are applied again.
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {

                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                        }
                    }
                });

        setContentView(R.layout.activity_boarding_attendance);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // A SCREEN_DIM lock keeps the screen on, though dimmed, while held; onPause, onStop and
        // onDestroy release it if still held.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "SOMANET:wakelock.");
        wakeLock.acquire();
        
        // Initialize NFC
        Log.e(TAG, "begin to init NFC");
        initializeNFC();
        who = getIntent().getIntExtra("who", 0);
        // Up to 20 simultaneous streams on the music stream; load is asynchronous, hence the
        // completion listener below.
        soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
        soundIdThank = soundPool
                .load(BoardingAttendanceActivity.this, R.raw.dong, 1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundflag = true;
            }
        });
        populateView();
    }
    
    /**
     * Any nonzero InitDev result or any exception falls back to the platform adapter. A missing or
     * disabled adapter shows a toast and finishes. finish() only schedules the close, so onCreate
     * still goes on to load the sound and populate the view.
     */
    private void initializeNFC() {
        try {
            // Try to initialize for MIFARE_CLASSIC only
            nfcManager = CustomNFCManager.getInstance(this, CustomNFCManager.CardType.MIFARE_CLASSIC);
            int result = nfcManager.InitDev();
            if(result != 0) {
                Log.e(TAG, "NFC initialization failed with code: " + result);
                // Cleared so cardSearch and onDestroy skip the vendor reader.
                nfcManager = null;
                nfcForegroundUtil = new NFCForegroundUtil(this);
                nfcAdapter = NfcAdapter.getDefaultAdapter(this);
                if (nfcAdapter == null) {
                    Toast.makeText(this, getString(R.string.dai_allowed),
                            Toast.LENGTH_LONG).show();
                    finish();
                    return;
                } else if (!nfcAdapter.isEnabled()) {
                    Toast.makeText(this, getString(R.string.dai_enable),
                            Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
            } else {
                Log.e(TAG, "CustomNFCManager init ok");
                // Foreground dispatch is also set up when the vendor reader works, so taps can
                // still arrive through onNewIntent.
                nfcForegroundUtil = new NFCForegroundUtil(this);
                nfcAdapter = NfcAdapter.getDefaultAdapter(this);
            }
        } catch (Exception e) {
            Log.e(TAG, "NFC initialization failed", e);
            nfcManager = null;
            nfcForegroundUtil = new NFCForegroundUtil(this);
            nfcAdapter = NfcAdapter.getDefaultAdapter(this);
            if (nfcAdapter == null) {
                Toast.makeText(this, getString(R.string.dai_allowed),
                        Toast.LENGTH_LONG).show();
                finish();
                return;
            } else if (!nfcAdapter.isEnabled()) {
                Toast.makeText(this, getString(R.string.dai_enable),
                        Toast.LENGTH_LONG).show();
                finish();
                return;
            }
        }
    }

    private void populateView() {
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

        // The screen starts on the tap prompt with the student panel hidden.
        lnlstudent.setVisibility(View.GONE);
        lnlinfo.setVisibility(View.VISIBLE);
        txtstatus.setText(getString(R.string.tap_card));
        txttime.setText(_WatchTime.format(new Date()));

        imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lnlinfo.setVisibility(View.VISIBLE);
                lnlstudent.setVisibility(View.GONE);
                txtstatus.setText(getString(R.string.tap_card));
            }
        });

        SCAN_CARD = true;
        cardSearch();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Time Changed
        _timeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // ACTION_TIME_TICK arrives once a minute, so the clock label changes at minute
                // granularity.
                if (intent.getAction().compareTo(Intent.ACTION_TIME_TICK) == 0) {
                    txttime.setText(_WatchTime.format(new Date()));
                }
            }
        };
        // Registered in onStart and unregistered in onStop, so each start gets a fresh receiver.
        registerReceiver(_timeReceiver,
                new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scanning and the wake lock were turned off in onPause and are turned back on here.
        SCAN_CARD = true;
        wakeLock.acquire();
        if(nfcForegroundUtil != null){
            nfcForegroundUtil.enableForeground();
            // If the adapter has been switched off, the user is sent to the wireless settings
            // screen to enable it.
            if (nfcAdapter != null && !nfcAdapter.isEnabled() ) {
                Toast.makeText(getApplicationContext(), getString(R.string.activate_nfc), Toast.LENGTH_LONG).show();
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(_timeReceiver != null){
            unregisterReceiver(_timeReceiver);
        }
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SCAN_CARD = false;
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (nfcForegroundUtil != null) {
            nfcForegroundUtil.disableForeground();
        }
    }

    @Override
    protected void onDestroy() {
        // One failing cleanup step skips the rest of the try block, but super.onDestroy still
        // runs.
        try {
            if (timer != null) {
                timer.purge();
                timer.cancel();
            }
            if (clearTimer != null) {
                clearTimer.purge();
                clearTimer.cancel();
            }
            if (nfcManager != null) {
                nfcManager.ReleaseDev();
            }
            // Still held when initializeNFC finished the activity in onCreate, which skips onPause
            // and onStop.
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            soundPool.release();
        } catch (Exception e) {
            Log.e(TAG, "Error in onDestroy", e);
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The tag extra is present when the intent comes from NFC foreground dispatch; other
        // intents are ignored.
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag != null) {
            NFCCardHandler.handleCard(tag, new NFCCardHandler.CardOperationCallback() {
                @Override
                public void onCardDetected(String cardId, CustomNFCManager.CardType cardType, Tag tag) {
                    Log.e("NFC", "Card detected for attendance - ID: " + cardId + ", Type: " + cardType);
                    
                    // Taps that land while a lookup is pending are dropped rather than queued.
                    if (!pending) {
                        String id = NFCCardHandler.bytesToHexString(tag.getId(), false);
                        Log.e("NFC", "fORMATED CARD : " + id);
                        searchStudent(id);
                    }
                }
                
                @Override
                public void onError(String error) {
                    Log.e("NFC", "Error processing card: " + error);
                    Toast.makeText(BoardingAttendanceActivity.this, 
                        "Error reading card: " + error, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Formats each byte as two uppercase hex digits; negative bytes become their unsigned value,
     * so {0x0A, (byte) 0xFF} gives "0AFF". Null or empty input returns null.
     */
    private String bytesToHexString(byte[] src) {
        if (src == null || src.length <= 0) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < src.length; i++) {
            String hex = String.format("%02X", src[i]);
            stringBuilder.append(hex);
        }
        return stringBuilder.toString().toUpperCase();
    }

    public void cardSearch() {
        // Does nothing unless scanning is on and the vendor reader initialized and reports NFC
        // enabled.
        if (SCAN_CARD && nfcManager != null && nfcManager.isNfcEnabled()) {
            timer = new Timer();
            Handler handler = new Handler(
                    new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            Bundle b = msg.getData();
                            String id = b.getString("id");
                            Log.e("CARD SEARCH", "CARD ID: "+id);
                            if (!pending) {
                                searchStudent(id);
                            }
                            return false;
                        }
                    });

            timerTask = new TimerTask() {
                @Override
                public void run() {
                }
            };
            // Runs immediately and then every 500 ms until onDestroy cancels the timer.
            timer.schedule(timerTask, 0, 500);
        }
    }

    private void searchStudent(final String id) {
        // Set before the request and cleared at the start of the callback, on both failure and
        // success.
        pending = true;
        // Vibrate device to indicate scan
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // 200 ms vibration as tap feedback.
            vibrator.vibrate(200);
        }
        req = new HttpRequest(this);
        Map<String, Object> data = new HashMap<>();
        txtstatus.setText(getString(R.string.please_wait));
        data.put("card", id);
        // Missing soma_term or H_SK_ID preferences are sent as 0.
        data.put("term", preferences.getInt("soma_term",0));
        data.put("school", preferences.getInt("H_SK_ID",0));
        Log.e(TAG, "HTTP_MAP"+data.toString());
        req.post(server + "take_boarding_attendance", data, new Callback() {
            @Override
            public void HttpCallback(JSONObject response, int responseCode, String message) {
                pending = false;
                txtstatus.setText(getString(R.string.tap_card));
                // Transport failure: the error is shown as a toast and the prompt is already
                // restored, so no timed reset is started.
                if (response == null) {
                    Toast.makeText(BoardingAttendanceActivity.this, message, Toast.LENGTH_LONG)
                            .show();
                    Log.d("Attendance", "Test Attendance 1");
                } else {
                    try {
                        if (response.has("error")) {
                            txtstatus.setText(getString(R.string.lbl_error) + response.getString("error"));
                            // The error text stays on screen until start_timer's reset puts the
                            // tap prompt back.
                            start_timer();
                        } else if(response.has("success")) {
                            txtmaintitle.setVisibility(View.GONE);
                            lnlinfo.setVisibility(View.GONE);
                            lnlstudent.setVisibility(View.VISIBLE);
                            txtname.setText(response.getString("name"));
                            txtregno.setText(getString(R.string.lbl_regno) + response.getString("regno"));
                            txtclass.setText(getString(R.string.lbl_class) + response.getString("class"));
                            req = new HttpRequest(BoardingAttendanceActivity.this);
                            // Built from the server base; for example, photo "a.jpg" gives server
                            // + "../assets/images/profile/a.jpg".
                            String photoUrl = server + "../assets/images/profile/" + response.getString("photo");
                            req.image(imgstudent, photoUrl);
                            if (soundflag) {
                                soundPool.play(soundIdThank, 1.0f, 1.0f, 0, 0, 1.0f);
                            }
                            // The student panel stays visible for 6 seconds unless another result
                            // or the close button replaces it.
                            start_timer();
                        }else{
                            // A response with neither "error" nor "success" is reported as a
                            // system error. If it also lacks "message", getString throws and the
                            // exception is caught below.
                            Toast.makeText(BoardingAttendanceActivity.this, getString(R.string.system_error), Toast.LENGTH_LONG).show();
                            Log.e("ERROR", response.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void start_timer() {
        // The Handler binds to the looper of the thread calling start_timer, so the Timer thread's
        // message runs the view changes on that thread.
        Handler handler = new Handler(
                new Handler.Callback() {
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
        // One-shot reset 6000 ms after the latest result.
        clearTimer.schedule(clearTask, 6000);
    }
}
