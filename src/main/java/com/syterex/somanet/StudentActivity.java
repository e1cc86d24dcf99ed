/*
 * Shows one student's details passed in through the launching intent and lets the operator bind an
 * NFC card to that student. The flow runs from the assign button through start_assign and
 * cardSearch, which opens the scan panel and starts a half-second timer for the countdown and for
 * polling the custom reader. The card itself arrives through onNewIntent, and its ID goes to
 * assign_card, which posts it to the server. The fields SCAN_CARD, pending, count and the timer
 * pair are shared between the lifecycle methods, the timer thread, the NFC callback and the HTTP
 * callback. initializeNFC must run before populateView, because the assign button is disabled when
 * it leaves neither reader set.
 */
package com.syterex.somanet;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.syterex.utils.Callback;
import com.syterex.utils.HttpRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentActivity extends AppCompatActivity {
    /**
     * Default shared preferences, read in assign_card for the operator ("soma_id") and school
     * ("H_SK_ID") IDs, each defaulting to 0.
     */
    SharedPreferences preferences;
    HttpRequest req;
    private static final String TAG = "StudentActivity";

    /**
     * Base URL for the photo path and the assign_card endpoint, copied from MainActivity when the
     * activity is created.
     */
    String server = MainActivity.SERVER;
    TextView txtstname, txtstclass, txtstregno, txtstphone, txtstcard,txtcountdown;
    CircleImageView profile_image;
    Button btnassigncard;
    Button btnimage;
    ProgressBar prb;
    LinearLayout lnlcard, lnlphone;
    /**
     * The timer and its task are replaced on every cardSearch call and cancelled on timeout, on
     * card detection and in onDestroy.
     */
    Timer timer;
    TimerTask timerTask;
    /**
     * Card currently bound to the student; a length above 3 is treated as "already has a card" by
     * the button label and the confirmation dialog.
     */
    String card = "";
    /**
     * Gate for cardSearch; it is set by start_assign and onResume, cleared by onPause and the
     * timeout, and recomputed from the scan panel's visibility when a tag arrives.
     */
    boolean SCAN_CARD = false;
    /**
     * True from the moment assign_card sends its request until the server answers, so any tag
     * detected in between is ignored.
     */
    boolean pending = false;
    /**
     * Half-second ticks since the scan started; the countdown shows count / 2 seconds.
     */
    int count = 0;
    private CustomNFCManager nfcManager;
    private NfcAdapter nfcAdapter;
    NFCForegroundUtil nfcForegroundUtil =  null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Initialize CustomNFCManager
        Log.e(TAG,"begin to init NFC");
        // Runs before populateView so that nfcManager and nfcAdapter are already decided when the
        // assign button's enabled state is checked.
        initializeNFC();

        String[] permissions = new String[]{
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        // Asks for all three permissions at once, with request code 0, when either camera or
        // read-storage access is missing; write-storage alone is not checked.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissions, 0);
        }
        populateView();
    }
    
    /**
     * Tries the custom reader first, where InitDev returning 0 means success. A non-zero code or
     * any exception clears nfcManager and falls back to the platform adapter. In all three
     * branches the foreground-dispatch helper and the default adapter are created, so onResume and
     * onPause can use them. A toast is shown only on the fallback paths, when no adapter exists or
     * NFC is off.
     */
    private void initializeNFC() {
        try {
            // Try to initialize custom NFC manager
            nfcManager = CustomNFCManager.getInstance(this,CustomNFCManager.CardType.MIFARE_CLASSIC);
            int initResult = nfcManager.InitDev();
            if(initResult != 0) {
                Log.e(TAG, "NFC initialization failed with code: " + initResult);
                nfcManager = null; // Fall back to default NFC
                nfcForegroundUtil = new NFCForegroundUtil(this);
                nfcAdapter = NfcAdapter.getDefaultAdapter(this);
                if (nfcAdapter == null) {
                    Toast.makeText(this, getString(R.string.nfc_not_supported), Toast.LENGTH_LONG).show();
                    Log.e(TAG, "No NFC adapter available");
                }else if (!nfcAdapter.isEnabled()) {
                    Toast.makeText(this, "NFC is disabled. Please enable NFC in settings", Toast.LENGTH_LONG).show();
                    Log.e(TAG, "NFC is disabled");
                }
            } else {
                Log.e(TAG, "CustomNFCManager init ok");
                // Even with the custom reader working, the platform adapter is kept so that
                // foreground dispatch can still deliver tags to onNewIntent.
                nfcForegroundUtil = new NFCForegroundUtil(this);
                nfcAdapter = NfcAdapter.getDefaultAdapter(this);
            }
        } catch (Exception e) {
            Log.e(TAG, "NFC initialization failed", e);
            nfcManager = null; // Fall back to default NFC
            nfcForegroundUtil = new NFCForegroundUtil(this);
            nfcAdapter = NfcAdapter.getDefaultAdapter(this);
            if (nfcAdapter == null) {
                Toast.makeText(this, getString(R.string.nfc_not_supported), Toast.LENGTH_LONG).show();
                Log.e(TAG, "No NFC adapter available");
            }else if (!nfcAdapter.isEnabled()) {
                Toast.makeText(this, "NFC is disabled. Please enable NFC in settings", Toast.LENGTH_LONG).show();
                Log.e(TAG, "NFC is disabled");
            }
        }
    }

    private void populateView() {
        txtcountdown = findViewById(R.id.txtcountdown);
        btnassigncard = findViewById(R.id.btnassign);
        btnimage = findViewById(R.id.btnimage);
        prb = findViewById(R.id.prb);
        lnlcard = findViewById(R.id.lnlcard);
        lnlphone = findViewById(R.id.lnlphone);
        profile_image = findViewById(R.id.profile_image);
        txtstname = findViewById(R.id.txtstname);
        txtstclass = findViewById(R.id.txtstclass);
        txtstregno = findViewById(R.id.txtstregno);
        txtstcard = findViewById(R.id.txtstcard);
        txtstphone = findViewById(R.id.txtstphone);

        // The progress bar stays hidden until HttpRequest.progress shows it during the assign
        // request.
        prb.setVisibility(View.GONE);
        String photo = getIntent().getStringExtra("photo");
        // Only a photo name longer than 3 characters is loaded, from a path relative to the server
        // URL; otherwise the layout's default image stays.
        if (photo != null && photo.length() > 3) {
            photo = server + "../assets/images/profile/" + photo;
            req = new HttpRequest(this);
            req.image(profile_image, photo);

        }

        txtstregno.setText(getIntent().getStringExtra("regno"));
        txtstcard.setText(getIntent().getStringExtra("card"));
        txtstname.setText(getIntent().getStringExtra("name"));
        txtstclass.setText(getIntent().getStringExtra("class"));
        String phone = getIntent().getStringExtra("phone");
        // The phone row is shown only for numbers longer than 5 characters, and its visibility is
        // left to the layout otherwise.
        if (phone != null && phone.length() > 5) {
            lnlphone.setVisibility(View.VISIBLE);
            txtstphone.setText(phone);
        }
        lnlcard.setVisibility(View.GONE);
        // A missing "card" extra becomes an empty string so the later length checks cannot hit
        // null.
        card = getIntent().getStringExtra("card");
        if (card == null) {
            card = "";
        }
        // Opens the camera screen for this student, with student ID 0 if the extra is missing,
        // using request code 1, which onActivityResult checks.
        btnimage.setOnClickListener(v-> {
            Intent in = new Intent(this,CameraExActivity.class);
            in.putExtra("id",getIntent().getIntExtra("student_id",0));
            startActivityForResult(in, 1);
        });
        if (card.length() > 3) {
            btnassigncard.setText(getString(R.string.change_card));
        }
        
        // Disable assign card button if neither custom NFC nor default NFC is available
        if (nfcManager == null && nfcAdapter == null) {
            btnassigncard.setEnabled(false);
        }
        
        // A student who already has a card gets a confirmation dialog first, so a card is only
        // replaced on purpose; otherwise scanning starts at once.
        btnassigncard.setOnClickListener(v -> {
            if (card.length() > 3) {
                SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
                dialog.setTitle(getString(R.string.confirm_card_change));
                dialog.setContentText(getString(R.string.stud_ask) + " " + getIntent().getStringExtra("name"));
                dialog.setConfirmButton(getString(R.string.change_card), sweetAlertDialog -> {
                    sweetAlertDialog.dismissWithAnimation();
                    start_assign();

                });
                dialog.setCancelButton(getString(R.string.cancel), sweetAlertDialog -> {
                    sweetAlertDialog.dismissWithAnimation();
                }).show();
            } else {
                start_assign();
            }
        });
    }

    /**
     * Opens the scan panel and resets the countdown to 0 before cardSearch starts a new timer.
     * SCAN_CARD must be true here, because cardSearch returns early without it. Disabling the
     * button stops a second timer from being started; the timeout or the server reply enables it
     * again.
     */
    public void start_assign() {
        Log.d(TAG, "=== STARTING CARD ASSIGNMENT ===");
        Log.d(TAG, "Current card: " + card);
        Log.d(TAG, "NFC Manager available: " + (nfcManager != null));
        Log.d(TAG, "NFC Adapter available: " + (nfcAdapter != null));
        
        lnlcard.setVisibility(View.VISIBLE);
        //deactivate button
        count = 0;
        txtcountdown.setText("0");
        pending = false;
        btnassigncard.setEnabled(false);
        SCAN_CARD = true;
        Log.d(TAG, "SCAN_CARD set to: " + SCAN_CARD);
        Log.d(TAG, "Starting card search...");
        cardSearch();
    }

    /**
     * Turns on foreground dispatch so that tags scanned while this screen is showing come to
     * onNewIntent. If the adapter exists but is off, a toast is shown and the wireless settings
     * screen is opened.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "=== ACTIVITY RESUMED ===");
        // SCAN_CARD is set on every resume and onPause clears it, so cardSearch will not start a
        // timer while the activity is paused. onNewIntent takes a tag only while scanning.
        SCAN_CARD = true;
        Log.d(TAG, "SCAN_CARD set to: " + SCAN_CARD);
        if(nfcForegroundUtil  != null){
            nfcForegroundUtil.enableForeground();
            if (nfcAdapter != null && !nfcAdapter.isEnabled()) {
                Toast.makeText(getApplicationContext(),getString(R.string.activate_nfc),Toast.LENGTH_LONG).show();
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            }
        }
    }

    /**
     * Turns off foreground dispatch while this screen is not in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "=== ACTIVITY PAUSED ===");
        SCAN_CARD = false;
        Log.d(TAG, "SCAN_CARD set to: " + SCAN_CARD);
        if(nfcForegroundUtil  != null){
            nfcForegroundUtil.disableForeground();
        }
    }

    /**
     * Stops the countdown timer and releases the custom reader. Any exception is only logged, so
     * super.onDestroy is still reached.
     */
    @Override
    protected void onDestroy() {
        try {
            // Clean up timer
            if (timer != null) {
                // Purging removes cancelled tasks from the queue, and cancel stops the timer
                // thread so no tick runs after the activity is gone.
                timer.purge();
                timer.cancel();
            }
            // Clean up nfc manager
            if (nfcManager != null) {
                nfcManager.ReleaseDev();
            }
        }catch (Exception e){
            Log.e(TAG,"Error in onDestroy",e);
        }
        super.onDestroy();
    }

    /**
     * Receives tags from foreground dispatch and passes them to NFCCardHandler, which reports
     * either a card ID and type or an error message through the callback.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent called");
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag != null) {
            Log.e("NFC", "Tag detected via intent");
            Log.d(TAG, "Tag ID: " + NFCCardHandler.bytesToHexString(tag.getId()));
            Log.d(TAG, "Tag technologies: " + java.util.Arrays.toString(tag.getTechList()));
            Log.d(TAG, "SCAN_CARD status: " + SCAN_CARD);
            Log.d(TAG, "pending status: " + pending);
            
            // Use NFCCardHandler to handle the card detection
            NFCCardHandler.handleCard(tag, new NFCCardHandler.CardOperationCallback() {
                @Override
                public void onCardDetected(String cardId, CustomNFCManager.CardType cardType, Tag originalTag) {
                    Log.e("NFC CARD", "=== CARD DETECTION EVENT ===");
                    Log.e("NFC CARD", "Card detected - ID: " + cardId + ", Type: " + cardType);
                    Log.d(TAG, "Card ID length: " + (cardId != null ? cardId.length() : "null"));
                    Log.d(TAG, "SCAN_CARD: " + SCAN_CARD);
                    Log.d(TAG, "pending: " + pending);
                    Log.d(TAG, "Current thread: " + Thread.currentThread().getName());
                    if (originalTag != null) {
                        Log.d(TAG, "Tag technologies: " + java.util.Arrays.toString(originalTag.getTechList()));
                        Log.d(TAG, "Raw tag ID: " + NFCCardHandler.bytesToHexString(originalTag.getId()));
                    }
                    
                    // The pause that delivers the tag has cleared SCAN_CARD, so a tag counts only
                    // while the scan panel opened by start_assign is showing.
                    SCAN_CARD = lnlcard.getVisibility() == View.VISIBLE;
                    // A tag is used only when no request is pending and the scan panel is open.
                    // For example, a second tap while the first assign request is in flight is
                    // logged and dropped.
                    if (!pending && SCAN_CARD) {
                        Log.d(TAG, "Processing card assignment for ID: " + cardId);
                        Vibrator vs = ((Vibrator) StudentActivity.this.getSystemService(Context.VIBRATOR_SERVICE));
                        if (vs != null) {
                            vs.vibrate(200);
                        }
                        // The callback's thread is not fixed, so the view changes and the timer
                        // teardown are done on the UI thread.
                        runOnUiThread(() -> {
                            Log.d(TAG, "Running on UI thread - assigning card");
                            // Stopping the timer here keeps the countdown from later reaching its
                            // timeout and hiding the panel or enabling the button while the
                            // request is running.
                            if (timer != null) {
                                Log.d(TAG, "Cancelling existing timer");
                                timer.cancel();
                                timer.purge();
                            }
                            if (timerTask != null) {
                                Log.d(TAG, "Cancelling existing timer task");
                                timerTask.cancel();
                            }
                            // The value sent to the server is the tag's raw ID formatted by
                            // bytesToHexString with the false flag, not the cardId string from the
                            // handler.
                            String formattedCard = NFCCardHandler.bytesToHexString(originalTag.getId(), false);
                            Log.e("NFC", "FORMATTED CARD: "+ formattedCard);
                            assign_card(formattedCard);
                            lnlcard.setVisibility(View.GONE);
                            Log.d(TAG, "Card assignment initiated");
                        });
                    } else {
                        Log.w(TAG, "Card detection ignored - pending: " + pending + ", SCAN_CARD: " + SCAN_CARD);
                    }
                }

                @Override
                public void onError(String message) {
                    Log.e("NFC", "=== CARD DETECTION ERROR ===");
                    Log.e("NFC", "Card detection error: " + message);
                    Log.e("NFC", "Error occurred on thread: " + Thread.currentThread().getName());
                    Log.e("NFC", "SCAN_CARD status: " + SCAN_CARD);
                    Log.e("NFC", "pending status: " + pending);
                    runOnUiThread(() -> {
                        Toast.makeText(StudentActivity.this, "Card detection error: " + message, Toast.LENGTH_SHORT).show();
                        Log.d(TAG, "Error toast shown to user");
                    });
                }
            });
        } else {
            Log.w(TAG, "onNewIntent called but no NFC tag found");
        }
    }

    /**
     * Starts the half-second timer that drives the countdown and, when present, polls the custom
     * reader. It does nothing if SCAN_CARD is false or if neither reader is available.
     */
    public void cardSearch() {
        Log.d(TAG, "=== CARD SEARCH INITIATED ===");
        Log.d(TAG, "SCAN_CARD: Search" + SCAN_CARD);
        Log.d(TAG, "nfcManager: " + (nfcManager != null));
        Log.d(TAG, "nfcAdapter: " + (nfcAdapter != null));
        
        if (!SCAN_CARD || (nfcManager == null && nfcAdapter == null)) {
            Log.w(TAG, "Card search not started - SCAN_CARD: " + SCAN_CARD + ", NFC available: " + (nfcManager != null || nfcAdapter != null));
            return;
        }
        
        Log.d(TAG, "Starting timer for card search");
        timer = new Timer();
        
        // Handler for countdown
        Handler timerHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                // With one message every 500 ms, count 0 and 1 show 0 s, count 2 shows 1 s, and
                // count 20 shows 10 s, which ends the scan about ten seconds after it began.
                int seconds = (count / 2);
                txtcountdown.setText(String.valueOf(seconds));
                Log.v(TAG, "Countdown: " + seconds + " seconds");
                
                // On timeout the timer is stopped, the panel hidden and the button enabled again,
                // and SCAN_CARD is cleared so that a later tag is ignored.
                if (seconds == 10) {
                    Log.w(TAG, "Card scan timeout reached");
                    if (timer != null) {
                        timer.cancel();
                        timer.purge();
                    }
                    if (timerTask != null) {
                        timerTask.cancel();
                    }
                    btnassigncard.setEnabled(true);
                    lnlcard.setVisibility(View.GONE);
                    SCAN_CARD = false;
                    Toast.makeText(StudentActivity.this, "Card scan timeout", Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "Card search stopped due to timeout");
                }
                // count goes up after the check, so the message that displays 10 is the one that
                // triggers the timeout.
                count++;
                return false;
            }
        });
        
        // TimerTask for periodic card search
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Send countdown message
                timerHandler.sendEmptyMessage(0);
                
                // If custom NFC manager is available, perform active card search
                if (nfcManager != null) {
                    // Only search if NFC device is properly initialized
                    if (nfcManager.isInitialized()) {
                        // The returned ID is only logged; a card is assigned only through the
                        // onNewIntent path.
                        byte[] cardId = nfcManager.SearchCard();
                        if (cardId != null) {
                            Log.d(TAG, "SearchCard returned ID: " + NFCCardHandler.bytesToHexString(cardId));
                        }
                    }
                }
            }
        };
        // The first run is immediate, so the countdown shows 0 straight away, and later runs
        // follow every 500 ms.
        timer.schedule(timerTask, 0, 500); // Run every 500ms
        Log.d(TAG, "Timer scheduled - waiting for NFC card detection");
    }
    
    
    /**
     * The parameter card is the new ID and hides the field of the same name, so the success branch
     * writes to the field through StudentActivity.this.card. The student ID comes from the intent,
     * and the operator and school IDs come from preferences, each 0 when missing.
     */
    private void assign_card(String card) {
        Log.d(TAG, "=== ASSIGNING CARD ===");
        Log.d(TAG, "Card ID to assign: " + card);
        Log.d(TAG, "Student ID: " + getIntent().getIntExtra("student_id", 0));
        Log.d(TAG, "Operator ID: " + preferences.getInt("soma_id", 0));
        Log.d(TAG, "School ID: " + preferences.getInt("H_SK_ID", 0));
        
        // Set before the request so that onNewIntent ignores further tags until the reply arrives.
        pending = true;
        Map<String, Object> params = new HashMap<>();
        params.put("card", card);
        params.put("operator", preferences.getInt("soma_id", 0));
        params.put("student_id", getIntent().getIntExtra("student_id", 0));
        params.put("school_id", preferences.getInt("H_SK_ID", 0));
        
        Log.d(TAG, "Sending assignment request to server: " + server + "assign_card");
        req = new HttpRequest(this);
        // The progress bar is passed to HttpRequest so it shows while the request is running.
        req.progress(prb).post(server + "assign_card", params, new Callback() {
            @Override
            public void HttpCallback(JSONObject json, int status, String msg) {
                Log.d(TAG, "=== ASSIGNMENT RESPONSE ===");
                Log.d(TAG, "Status code: " + status);
                Log.d(TAG, "Status: " + msg);
                Log.d(TAG, "Response object: " + (json != null ? json.toString() : "null"));
                
                // Both outcomes clear pending and enable the button again, so the operator can
                // retry after any failure.
                pending = false;
                btnassigncard.setEnabled(true);
                
                // A null body means the request failed; msg from the HTTP layer is added to the
                // error label.
                if (json == null) {
                    Log.e(TAG, "Assignment failed - null response");
                    Snackbar.make(btnassigncard, getString(R.string.lbl_error) + msg, Snackbar.LENGTH_LONG).show();
                } else {
                    try {
                        // A reply with an "error" key counts as a failure even when it parsed, and
                        // the stored card stays unchanged.
                        if (json.has("error")) {
                            String error = json.getString("error");
                            Log.e(TAG, "Assignment failed with error: " + error);
                            Snackbar.make(btnassigncard, getString(R.string.lbl_error) + error, Snackbar.LENGTH_LONG).show();
                        } else {
                            Log.d(TAG, "Card assignment successful!");
                            // Only on success are the field, the displayed card and the button
                            // label updated, so a later press asks for confirmation before
                            // changing the card.
                            StudentActivity.this.card = card;
                            txtstcard.setText(card);
                            btnassigncard.setText(getString(R.string.change_card));
                            Toast.makeText(StudentActivity.this, getString(R.string.card_assigned), Toast.LENGTH_LONG).show();
                            Log.d(TAG, "Card variable updated to: " + StudentActivity.this.card);
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "JSON parsing error during assignment", e);
                        Snackbar.make(btnassigncard, "Error processing response", Snackbar.LENGTH_LONG).show();
                    }
                }
                Log.d(TAG, "Assignment process completed");
            }
        });
    }

    /**
     * Only a successful result from the camera screen (request code 1) is looked at, and it is
     * only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent in) {
        super.onActivityResult(requestCode, resultCode, in);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                Log.d(TAG, "Photo upload activity result received");
                // Photo upload activity completed
            }
        }
    }
}
