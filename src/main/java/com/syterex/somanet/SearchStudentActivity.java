/*
 * Lets a user find a student in the local SQLite table tb_student by typing a name or registration
 * number, or by tapping an NFC card, and then opens one of six screens chosen by the integer "who"
 * extra, passing the student's details as extras. Typed queries of three or more characters run on
 * a worker thread and fill the list through the adapter. A card lookup opens the first match
 * directly. NFC setup is posted from onResume with a delay. The AtomicBoolean flags track whether
 * NFC is ready, whether card scanning is armed and whether a search is running, so overlapping
 * searches and stray tags are dropped.
 */
package com.syterex.somanet;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.google.android.material.snackbar.Snackbar;
import com.syterex.dbhelper.DatabaseHandler;
import com.syterex.model.StudentModel;
import com.syterex.somanet.payments.OfflinePaymentActivity;
import com.syterex.utils.HttpRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Searches students by name, registration number or NFC card and opens the selected screen.
 */
public class SearchStudentActivity extends AppCompatActivity {

    private static final String TAG = SearchStudentActivity.class.getSimpleName();

    // UI Components
    private SearchView srchstudent;
    private ListView lvstudent;
    private Button btnsearch;
    private CheckBox chksearchtype;
    private TextView txterror;
    private ProgressBar prb;
    private LinearLayout lnlsearch;
    private LinearLayout lnlwarning;

    // NFC Components
    private NfcAdapter nfcAdapter;
    /**
     * Created in the delayed NFC setup and stays null when the device has no adapter, so every
     * lifecycle use checks it first.
     */
    private NFCForegroundUtil nfcForegroundUtil;
    /**
     * Kept only when InitDev returns 0; otherwise it is null, and onDestroy releases it only when
     * it is non-null.
     */
    private CustomNFCManager customNFCManager;

    // Database and Network
    private SQLiteDatabase db;
    /**
     * Read on the worker thread during each search, for the soma_term_number value stamped on
     * every result.
     */
    private SharedPreferences preferences;
    private HttpRequest httpRequest;

    // Data
    private final ArrayList<StudentModel> studentList = new ArrayList<>();
    /**
     * Wraps studentList itself, so changes made to that list appear after notifyDataSetChanged.
     */
    private StudentAdapter adapter;
    /**
     * Base for the profile photo URLs built in the adapter.
     */
    private String serverUrl = MainActivity.SERVER;
    /**
     * Taken from the "who" extra. 0 is also the default and selects DisciplineActivity, while 5
     * keeps the card-scan option turned off.
     */
    private int activityType = 0;

    // State Management - Thread-safe flags
    private final AtomicBoolean isCardScanEnabled = new AtomicBoolean(false);
    /**
     * Both search kinds claim this with getAndSet(true), and the worker thread clears it, so at
     * most one database search runs at a time; input that arrives meanwhile is dropped, not
     * queued.
     */
    private final AtomicBoolean isSearchInProgress = new AtomicBoolean(false);
    /**
     * Becomes true only after foreground dispatch was enabled with NFC switched on. While it is
     * false, every onResume schedules another setup attempt and onNewIntent ignores tags.
     */
    private final AtomicBoolean isNfcInitialized = new AtomicBoolean(false);
    /**
     * Set just before the first launch.
     */
    private final AtomicBoolean hasTargetActivityStarted = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_student);

        // Preferences and the type from the intent must be ready before the views are configured,
        // because setupViews branches on activityType and searches read preferences.
        initializePreferences();
        getIntentData();
        // Looks the views up here, before setupViews and setupEventListeners use them.
        initializeComponents();
        setupViews();
        // Runs after setupViews, so an error it shows is not hidden again.
        initializeDatabase();
        // Listeners are attached last, once every view and the adapter exist.
        setupEventListeners();

        // NFC is initialized later, in onResume
        Log.d(TAG, "Activity created successfully - NFC initialization deferred");
    }

    private void initializeComponents() {
        // Initialize UI components
        lnlwarning = findViewById(R.id.lnlwarning);
        lnlsearch = findViewById(R.id.lnlsearch);
        prb = findViewById(R.id.prb);
        srchstudent = findViewById(R.id.srchstudent);
        txterror = findViewById(R.id.txterror);
        btnsearch = findViewById(R.id.btnsearch);
        chksearchtype = findViewById(R.id.chksearchtype);
        lvstudent = findViewById(R.id.lvstudent);
        // The adapter is bound to studentList once; later searches only replace the contents of
        // that list.
        adapter = new StudentAdapter();
        lvstudent.setAdapter(adapter);
    }

    private void initializeDatabase() {
        try {
            // Opens or creates the app's private database file. On failure db stays null, and a
            // later search then fails inside searchInDatabase, which shows the error.
            db = openOrCreateDatabase("somanet_attendance_app_db",
                    Context.MODE_PRIVATE, null);

            // Passes this handle to DatabaseHandler.onCreate on each creation of the activity,
            // before any query runs.
            new DatabaseHandler(this).onCreate(db);

            Log.d(TAG, "Database initialized successfully");
        } catch (Exception e) {
            Log.e(TAG, "Error initializing database", e);
            showError("Database initialization failed");
        }
    }

    private void initializePreferences() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
    }

    private void getIntentData() {
        // Read only here in onCreate; onNewIntent replaces the intent but does not read this value
        // again.
        activityType = getIntent().getIntExtra("who", 0);
        Log.d(TAG, "Activity type: " + activityType);
    }

    private void setupViews() {
        // Initialize UI state
        lnlwarning.setVisibility(View.GONE);
        prb.setVisibility(View.INVISIBLE);

        // Setup UI based on activity type
        if (activityType == 5) { // Offline Payment
            chksearchtype.setChecked(false);
            chksearchtype.setEnabled(false);
            lnlsearch.setVisibility(View.VISIBLE);
        } else {
            // Initialize with manual search, NFC will be enabled after initialization
            chksearchtype.setChecked(false);
            chksearchtype.setEnabled(false);
            lnlsearch.setVisibility(View.VISIBLE);
        }

        Log.d(TAG, "Views initialized successfully");
    }

    /**
     * Posts NFC setup to the main looper after 500 ms, so it runs after the onResume that
     * scheduled it has returned. Only the path where the adapter exists and NFC is switched on
     * sets isNfcInitialized. Any other outcome, including an exception, leaves the flag false, so
     * the next onResume tries again.
     */
    private void initializeNfcDeferred() {
        Log.d(TAG, "Starting deferred NFC initialization");

        // Run NFC initialization on the main thread after a short delay
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Initialize NFC components
            nfcAdapter = NfcAdapter.getDefaultAdapter(this);

            if (nfcAdapter == null) {
                Log.i(TAG, "NFC not available on this device - continuing with manual search only");
                setupNfcUI(false);
                return;
            }

            // Initialize CustomNFCManager for specialized card types
            try {
                customNFCManager = CustomNFCManager.getInstance(this, CustomNFCManager.CardType.MIFARE_CLASSIC);
                if (customNFCManager != null) {
                    // A return value of 0 counts as success. Any other code discards the manager,
                    // and setup goes on with standard NFC.
                    int result = customNFCManager.InitDev();
                    if (result == 0) {
                        Log.d(TAG, "CustomNFCManager initialized successfully (deferred)");
                    } else {
                        Log.w(TAG, "CustomNFCManager initialization failed with code: " + result);
                        customNFCManager = null;
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "CustomNFCManager not available (deferred)", e);
                customNFCManager = null;
            }

            // Initialize foreground dispatch
            try {
                // The helper is created even when NFC is switched off, but dispatch is enabled and
                // the ready flag is set only when NFC is on.
                nfcForegroundUtil = new NFCForegroundUtil(this);

                if (nfcAdapter.isEnabled()) {
                    // onResume ran before this setup, so foreground dispatch starts here.
                    nfcForegroundUtil.enableForeground();
                    isNfcInitialized.set(true);
                    Log.d(TAG, "Standard NFC initialized successfully (deferred)");
                    setupNfcUI(true);
                } else {
                    Log.w(TAG, "NFC is disabled (deferred)");
                    setupNfcUI(false);
                }
            } catch (Exception e) {
                Log.e(TAG, "Error initializing standard NFC (deferred)", e);
                setupNfcUI(false);
            }
        }, 500);
    }

    private void setupNfcUI(boolean nfcAvailable) {
        // Type 5 returns before touching the checkbox, so offline payment never gets the scan
        // option, even when NFC is ready.
        if (activityType == 5) {
            return; // Skip NFC setup for offline payment
        }

        if (nfcAvailable) {
            // Enabling the box does not tick it; the user still has to tick it to start scanning.
            chksearchtype.setEnabled(true);
            chksearchtype.setText("Scan card (NFC available)");
            Log.d(TAG, "NFC UI enabled (deferred)");
        } else {
            chksearchtype.setChecked(false);
            chksearchtype.setEnabled(false);
            chksearchtype.setText("NFC not available");
            lnlsearch.setVisibility(View.VISIBLE);
            Log.d(TAG, "NFC UI disabled - manual search only (deferred)");
        }
    }

    private void setupEventListeners() {
        // List item click listener
        lvstudent.setOnItemClickListener((parent, view, position, id) -> {
            // Guards against a click on a position that no longer exists after the list was
            // replaced.
            if (position < studentList.size()) {
                launchTargetActivity(studentList.get(position));
            }
        });

        // Search type checkbox listener
        chksearchtype.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Ticking the box while NFC is ready and on hides the search bar and arms scanning. If
            // NFC is off, setChecked(false) fires this listener again with isChecked false, which
            // takes the else branch and brings the search bar back. A tick before NFC is ready
            // also takes the else branch, so the box stays ticked but scanning stays off.
            hideError();

            // Only proceed if NFC is properly initialized and available
            if (isChecked && isNfcInitialized.get() && nfcAdapter != null) {
                if (nfcAdapter.isEnabled()) {
                    lnlsearch.setVisibility(View.GONE);
                    enableCardScanning();
                } else {
                    // NFC is disabled, direct user to settings
                    buttonView.setChecked(false);
                    Toast.makeText(this, "Please enable NFC in device settings",
                            Toast.LENGTH_LONG).show();
                }
            } else {
                lnlsearch.setVisibility(View.VISIBLE);
                disableCardScanning();
            }
        });

        // Search view listeners
        srchstudent.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit does not check length here; performManualSearch checks it itself, so
                // shorter input does nothing.
                performManualSearch(query.trim());
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                String query = newText.trim();

                // Searches on each change once the trimmed text has 3 or more characters. For
                // example, typing "abcd" fires for "abc" and again for "abcd", but the second
                // search is dropped if the first is still running. One or two characters leave the
                // current list as it is, and clearing the text empties it.
                if (query.length() >= 3) {
                    performManualSearch(query);
                } else if (query.isEmpty()) {
                    clearStudentList();
                }
                return true;
            }
        });

        // Search button click listener
        btnsearch.setOnClickListener(v -> {
            String query = srchstudent.getQuery().toString().trim();
            // Unlike typing, the button reports input that is too short as an error.
            if (query.length() >= 3) {
                performManualSearch(query);
            } else {
                showError("Please enter at least 3 characters to search");
            }
        });
    }

    private void enableCardScanning() {
        // Only sets the flag that processNfcTag checks. Tags reach the activity through foreground
        // dispatch, which onResume and onPause manage.
        if (isNfcInitialized.get() && nfcAdapter != null) {
            if (nfcAdapter.isEnabled()) {
                isCardScanEnabled.set(true);
                Log.d(TAG, "Card scanning enabled - waiting for NFC intents");
            } else {
                Log.w(TAG, "Cannot enable card scanning - NFC is disabled");
                Toast.makeText(this, "Please enable NFC in device settings",
                        Toast.LENGTH_LONG).show();
            }
        } else {
            Log.w(TAG, "Cannot enable card scanning - NFC not initialized or not available");
        }
    }

    private void disableCardScanning() {
        isCardScanEnabled.set(false);
        Log.d(TAG, "Card scanning disabled");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Initialize NFC until it is ready
        if (!isNfcInitialized.get()) {
            initializeNfcDeferred();
        }

        // Enable foreground dispatch once NFC is ready
        if (nfcForegroundUtil != null && nfcAdapter != null && isNfcInitialized.get()) {
            try {
                // Re-enabled on each resume because onPause turns it off. It is skipped while
                // setup is still pending, since the delayed setup enables dispatch itself.
                nfcForegroundUtil.enableForeground();
                Log.d(TAG, "NFC foreground dispatch enabled");

                // Simple check if NFC became disabled while app was paused
                if (!nfcAdapter.isEnabled() && chksearchtype.isChecked()) {
                    Toast.makeText(this, "Please enable NFC", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Log.e(TAG, "Error enabling NFC foreground dispatch", e);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Mirrors onResume: dispatch is turned off only when it was set up.
        if (nfcForegroundUtil != null && nfcAdapter != null && isNfcInitialized.get()) {
            try {
                nfcForegroundUtil.disableForeground();
                Log.d(TAG, "NFC foreground dispatch disabled");
            } catch (Exception e) {
                Log.e(TAG, "Error disabling NFC foreground dispatch", e);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clean up CustomNFCManager
        if (customNFCManager != null) {
            try {
                // Released before the database is closed and before super.onDestroy runs.
                customNFCManager.ReleaseDev();
                Log.d(TAG, "CustomNFCManager resources released");
            } catch (Exception e) {
                Log.e(TAG, "Error releasing CustomNFCManager", e);
            }
        }

        // Clean up database
        if (db != null && db.isOpen()) {
            try {
                db.close();
            } catch (Exception e) {
                Log.e(TAG, "Error closing database", e);
            }
        }

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the activity's intent, so from now on getIntent returns this tag intent.
        setIntent(intent);

        // Handle NFC tags only once NFC is initialized
        if (isNfcInitialized.get()) {
            // Tags that arrive before setup completes are dropped, not held.
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            if (tag != null) {
                Log.d(TAG, "NFC tag detected via intent");
                processNfcTag(tag);
            }
        }
    }

    private void processNfcTag(Tag tag) {
        // A tag goes on to NFCCardHandler only while scanning is armed and no search is running.
        // The handler reports either a card or an error, and both results move to the UI thread
        // before any view is touched.
        if (!isCardScanEnabled.get() || isSearchInProgress.get()) {
            Log.d(TAG, "NFC tag processing skipped - scanning disabled or search pending");
            return;
        }

        Log.d(TAG, "Processing NFC tag");

        // Use NFCCardHandler to handle the card
        NFCCardHandler.handleCard(tag, new NFCCardHandler.CardOperationCallback() {
            @Override
            public void onCardDetected(String cardId, CustomNFCManager.CardType cardType, Tag originalTag) {
                Log.d(TAG, "Card detected via NFC - ID: " + cardId + ", Type: " + cardType);

                // Build the card ID from the raw tag ID as a hex string
                String formattedCardId = NFCCardHandler.bytesToHexString(originalTag.getId(), false);
                Log.d(TAG, "Formatted card ID: " + formattedCardId);

                // Process the card on UI thread
                runOnUiThread(() -> handleCardDetection(formattedCardId));
            }

            @Override
            public void onError(String error) {
                Log.e(TAG, "NFC card detection error: " + error);
                runOnUiThread(() -> showError("NFC Error: " + error));
            }
        });
    }

    private void handleCardDetection(String cardId) {
        // Blank IDs stop here, so they cause no vibration and no lookup.
        if (cardId == null || cardId.trim().isEmpty()) {
            Log.d(TAG, "Card detection ignored - conditions not met");
            return;
        }

        Log.d(TAG, "Processing card detection for ID: " + cardId);

        // Provide user feedback
        try {
            android.os.Vibrator vibrator = (android.os.Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                // A 200 ms vibration confirms the read before the lookup starts.
                vibrator.vibrate(200);
            }
        } catch (Exception e) {
            Log.w(TAG, "Error providing vibration feedback", e);
        }

        // Perform card-based search
        performCardSearch(cardId);
    }

    private void performManualSearch(String query) {
        // Checks the length again because submit calls this without the button's check; for
        // example, "ab" returns here.
        if (query == null || query.trim().length() < 3) {
            return;
        }

        // getAndSet claims the flag atomically, so a second call made before the worker clears it
        // returns here, and its query is lost.
        if (isSearchInProgress.getAndSet(true)) {
            Log.d(TAG, "Search already in progress, skipping");
            return;
        }

        hideError();
        showProgress(true);

        Log.d(TAG, "Performing manual search for: " + query);

        // The database work runs off the main thread. The finally block clears the flag and hides
        // the progress bar even if the search throws.
        new Thread(() -> {
            try {
                searchInDatabase(query, false);
            } finally {
                isSearchInProgress.set(false);
                runOnUiThread(() -> showProgress(false));
            }
        }).start();
    }

    private void performCardSearch(String cardId) {
        // Card lookups show no progress bar, unlike manual searches.
        if (cardId == null || cardId.trim().isEmpty()) {
            return;
        }

        if (isSearchInProgress.getAndSet(true)) {
            Log.d(TAG, "Search already in progress, skipping card search");
            return;
        }

        hideError();
        Log.d(TAG, "Performing card search for: " + cardId);

        new Thread(() -> {
            try {
                ArrayList<StudentModel> results = searchInDatabase(cardId, true);
                // Only the first match is used; when several rows share a card, the row the query
                // returns first is opened.
                runOnUiThread(() -> {
                    if (!results.isEmpty()) {
                        launchTargetActivity(results.get(0));
                    } else {
                        showError("No student found with card ID: " + cardId);
                    }
                });
            } finally {
                // The flag is cleared right after the UI work is posted, so a new search can start
                // before the result is shown or the next screen opens.
                isSearchInProgress.set(false);
            }
        }).start();
    }

    /**
     * Runs on a worker thread. Card searches match the card column exactly. Manual searches match
     * any name that contains the query, or a regno equal to it; for example, "ann" finds the name
     * "Joanna" but only the regno "ann". Values go in as bound arguments. For manual searches this
     * method refreshes the list on the UI thread, even after an error, while card searches leave
     * the list alone and only return results.
     */
    private ArrayList<StudentModel> searchInDatabase(String query, boolean isCardSearch) {
        ArrayList<StudentModel> results = new ArrayList<>();
        Cursor cursor = null;

        try {
            String selection;
            String[] selectionArgs;

            if (isCardSearch) {
                selection = "card = ?";
                selectionArgs = new String[]{query};
            } else {
                selection = "(name LIKE ? OR regno = ?)";
                selectionArgs = new String[]{"%" + query + "%", query};
            }

            cursor = db.rawQuery(
                    "SELECT * FROM tb_student WHERE " + selection,
                    selectionArgs
            );

            // Each row becomes one StudentModel. The term comes from preferences, 0 if unset, and
            // is the same for every row. A missing column makes getColumnIndex return -1, and the
            // read then throws into the catch below.
            while (cursor.moveToNext()) {
                StudentModel student = new StudentModel(
                        cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getString(cursor.getColumnIndex("regno")),
                        cursor.getInt(cursor.getColumnIndex("class_id")),
                        cursor.getString(cursor.getColumnIndex("classe")),
                        cursor.getString(cursor.getColumnIndex("sex")),
                        cursor.getString(cursor.getColumnIndex("photo")),
                        preferences.getInt("soma_term_number", 0),
                        cursor.getString(cursor.getColumnIndex("card")),
                        cursor.getString(cursor.getColumnIndex("phone"))
                );
                results.add(student);
            }
            cursor.close();

            Log.d(TAG, "Database search completed. Found " + results.size() + " students");

        } catch (Exception e) {
            Log.e(TAG, "Error searching database", e);
            // On failure, any rows read before the error stay in results and are still returned.
            if (cursor != null) cursor.close();
            runOnUiThread(() -> showError("Database search error: " + e.getMessage()));
        }

        if (!isCardSearch) {
            runOnUiThread(() -> updateStudentList(results));
        }

        return results;
    }

    private void updateStudentList(ArrayList<StudentModel> newStudents) {
        // Runs on the UI thread. Clearing and refilling the shared list and then notifying keeps
        // the adapter in step with it.
        studentList.clear();
        studentList.addAll(newStudents);
        adapter.notifyDataSetChanged();

        Log.d(TAG, "Student list updated with " + newStudents.size() + " items");
    }

    private void clearStudentList() {
        studentList.clear();
        adapter.notifyDataSetChanged();
    }

    private void launchTargetActivity(StudentModel student) {
        // Resolved on each launch from activityType; a value outside 0 to 5 shows an error
        // instead.
        Class<?> targetClass = getTargetActivityClass();
        if (targetClass == null) {
            showError("Invalid activity type");
            return;
        }

        // Mark that we're launching the target activity
        hasTargetActivityStarted.set(true);

        Intent intent = new Intent(this, targetClass);
        // The extras copy the student's fields. term comes from getTerm with this context, and
        // term_int is the stored number.
        intent.putExtra("student_id", student.getId());
        intent.putExtra("name", student.getName());
        intent.putExtra("class", student.getClasse());
        intent.putExtra("classId", student.getClassId());
        intent.putExtra("regno", student.getRegno());
        intent.putExtra("term", student.getTerm(this));
        intent.putExtra("term_int", student.getTermInt());
        intent.putExtra("card", student.getCard());
        intent.putExtra("phone", student.getPhone());
        intent.putExtra("photo", student.getPhoto());

        Log.d(TAG, "Launching " + targetClass.getSimpleName() + " for student: " + student.getName());
        startActivity(intent);
    }

    private Class<?> getTargetActivityClass() {
        switch (activityType) {
            case 0: return DisciplineActivity.class;
            case 1: return PermissionActivity.class;
            case 2: return StudentActivity.class;
            case 3: return PaymentActivity.class;
            case 4: return LibraryActivity.class;
            case 5: return OfflinePaymentActivity.class;
            default: return null;
        }
    }

    private void showProgress(boolean show) {
        prb.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Shows the message in the warning panel, which stays visible until hideError runs at the next
     * search or checkbox change.
     */
    private void showError(String message) {
        lnlwarning.setVisibility(View.VISIBLE);
        txterror.setText(message);
        Log.w(TAG, "Error displayed: " + message);
    }

    private void hideError() {
        lnlwarning.setVisibility(View.GONE);
    }

    private void showSnackBar(String message) {
        // Anchored on the warning panel, with the message text set to white.
        Snackbar snackbar = Snackbar.make(lnlwarning, message, Snackbar.LENGTH_LONG)
                .setActionTextColor(Color.RED);
        View view = snackbar.getView();
        TextView textView = view.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }

    /**
     * List adapter showing one row per student.
     */
    private class StudentAdapter extends ArrayAdapter<StudentModel> {
        public StudentAdapter() {
            // Passes studentList as the backing list, so the adapter's count follows that list.
            super(SearchStudentActivity.this, R.layout.one_student, studentList);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // Recycled rows are reused; a row is inflated only when none is passed in.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.one_student, parent, false);
            }

            TextView txtstname = convertView.findViewById(R.id.txtstname);
            TextView txtstclass = convertView.findViewById(R.id.txtstclass);
            TextView txtstregno = convertView.findViewById(R.id.txtstregno);
            TextView txtstcard = convertView.findViewById(R.id.txtstcard);
            CircleImageView profile_image = convertView.findViewById(R.id.profile_image);

            StudentModel student = studentList.get(position);

            String photo = student.getPhoto();
            // Photo names of 3 characters or fewer are skipped. For example, "a.jpg" has 5
            // characters, so it loads from serverUrl followed by ../assets/images/profile/a.jpg.
            if (photo != null && photo.length() > 3) {
                String url = serverUrl + "../assets/images/profile/" + photo;
                // One HttpRequest is created when first needed and shared by all rows.
                if (httpRequest == null) {
                    httpRequest = new HttpRequest(SearchStudentActivity.this);
                }
                httpRequest.image(profile_image, url);
            }

            txtstname.setText(student.getName());
            txtstclass.setText("Class: " + student.getClasse());
            txtstregno.setText(student.getRegno());
            txtstcard.setText("Card: " + student.getCard());

            return convertView;
        }
    }
}
