package com.syterex.somanet;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import com.syterex.dbhelper.DatabaseHandler;
import com.syterex.utils.Callback;
import com.syterex.utils.HttpRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncReceiver extends BroadcastReceiver {
    private static final String TAG = "ContentValues";
    /**
     * Fixed progress value out of 100 shown by the first notification and set by every pull step;
     * all five pulls report the same 33, so the bar does not advance between them.
     */
    private static final int PROGRESS = 33;
    /**
     * Opened in onReceive and kept in the field so the HttpRequest callbacks can read and write it
     * when their replies arrive.
     */
    SQLiteDatabase db;
    SharedPreferences preferences;
    /**
     * Replaced by a new HttpRequest at the start of every request method; no callback reads it
     * back, so later calls overwriting it do not affect replies already pending.
     */
    HttpRequest req;
    /**
     * Base address copied from MainActivity.SERVER on each broadcast; endpoint paths such as
     * "check_server" are appended to it directly, with no separator added.
     */
    String server = "";
    /**
     * Configured in onReceive with a 0 to 100 range; the later steps only set its progress, and
     * the upload callbacks dismiss it.
     */
    ProgressDialog progressDialog;
    NotificationManager mNotifyManager;
    /**
     * Both are rebuilt by showNotification. uploadMarks, uploadFeesRecord and uploadDiscipline use
     * them without building them, so one of the pull methods must run first, which checkServer
     * arranges by starting the pulls before the fee upload.
     */
    NotificationCompat.Builder mBuilder;
    /**
     * Incremented once per non-null pull response and once when the discipline queue is found
     * empty.
     */
    int success = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Opens the private app database, creating it if absent, on every broadcast and passes it
        // to DatabaseHandler.onCreate before any query in this class runs.
        db = context.openOrCreateDatabase("somanet_attendance_app_db", Context.MODE_PRIVATE, null);
        DatabaseHandler mydb = new DatabaseHandler(context);
        mydb.onCreate(db);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        server = MainActivity.SERVER;
        progressDialog = new ProgressDialog(context);
        progressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

        progressDialog.setMessage("Syncing....");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        // Three actions are handled: a connectivity change, a Wi-Fi state change, and the app's
        // own "sync.syterex.com.somanet" broadcast. Any other action falls through with nothing
        // done beyond the setup above.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            final NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // A null NetworkInfo means there is no active network at all; only a connected network
            // goes on to the sync check.
            if (networkInfo != null && networkInfo.isConnected()) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                Log.e(TAG, " -- Wifi connected ---  SSID " + wifiInfo.getSSID());
                // FIRST_RUN defaults to true, so until some other code stores false, a network
                // coming up never starts a sync. The explicit sync action below has no such check.
                if (!preferences.getBoolean("FIRST_RUN", true)) {
                    checkServer(context);
                }
            }
        } else if (intent.getAction().equalsIgnoreCase(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
            // Only the disabled state is acted on, and then only by logging; enabling and every
            // other state do nothing here.
            int wifi_state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
            switch (wifi_state) {
                case WifiManager.WIFI_STATE_DISABLED:
                    Log.e(TAG, " ----- Wifi  Disconnected ----- ");
                    break;
            }
        } else if (intent.getAction().equals("sync.syterex.com.somanet")) {
            Log.e(TAG, "WIFI receiver sync");
            // Starts a sync whether or not FIRST_RUN is still set, and without checking the
            // network first.
            checkServer(context);
        }
    }

    /**
     * Probes the server before any sync work. A failed request broadcasts status 1 with the error
     * text to listeners of "sync.syterex.com.somanet.success", and a reply holding a "success" key
     * starts the whole sync.
     */
    private void checkServer(final Context context) {
        req = new HttpRequest(context);
        req.get(server + "check_server", JSONObject.class, new Callback() {
            @Override
            public void HttpCallback(JSONObject result, int response_code, String err) {
                // A null result is treated as failure; err is forwarded unchanged as the "msg"
                // extra so a listener can show it.
                if (result == null) {
                    Log.e(TAG, "Error:" + err);
                    Intent intent = new Intent("sync.syterex.com.somanet.success");
                    intent.putExtra("status", 1);
                    intent.putExtra("msg", err);
                    context.sendBroadcast(intent);
                } else {
                    // A non-null reply without a "success" key ends the sync silently, with no
                    // broadcast and no notification.
                    if (result.has("success")) {
                        // The six steps are started one after another from this callback rather
                        // than chained through each other's callbacks. Because showNotification
                        // runs at the top of this first pull, mBuilder and mNotifyManager exist
                        // before uploadFeesRecord and the later marks uploads use them.
                        syncStudent(context);
                        syncAcademicYears(context);
                        syncFees(context);
                        syncAssessmentRecords(context);
                        syncFeesRecords(context);
                        uploadFeesRecord(context);
                    }
                }
            }
        });
    }

    /**
     * Pulls students changed since the stored updated_date_student watermark for the school in
     * H_SK_ID, then updates the ids already in tb_student and inserts the rest.
     */
    private void syncStudent(final Context context) {
        Log.e(TAG, "Syncing students");
        // Every pull rebuilds the notification, so its text names whichever step started last.
        showNotification(context);
        progressDialog.setProgress(PROGRESS);
        mBuilder.setProgress(100, PROGRESS, false);
        mBuilder.setContentText("Sync Students");
        mNotifyManager.notify(1112, mBuilder.build());
        req = new HttpRequest(context);
        Log.e("EEEEE", server + "sync/student_v2/" + preferences.getInt("H_SK_ID", 0) + "?updatedAt=" + preferences.getLong("updated_date_student", 0));
        // Both preference values default to 0 when unset, so a first sync sends updatedAt=0, and
        // sends school 0 unless H_SK_ID has been stored.
        req.get(server + "sync/student_v2/" + preferences.getInt("H_SK_ID", 0) + "?updatedAt=" + preferences.getLong("updated_date_student", 0), JSONObject.class, new Callback() {
            @Override
            public void HttpCallback(JSONObject result, int response_code, String err) {
                // The marks upload starts before the reply is examined, so it runs even when this
                // pull failed or returned an error code.
                uploadMarks(context);
                if (result == null) {
                    Log.e(TAG, "Error:" + err);
                } else {
                    try {
                        success++;
                        // An "error" key means the reply carries no rows: the value "0" is logged
                        // as no new data and any other value as a fatal error. In both cases the
                        // watermark stays as it was.
                        if (result.has("error")) {
                            if (result.getString("error").equals("0")) {
                                Log.e(TAG, "No new student data");
                            } else
                                Log.e(TAG, "Fatal error: " + result.getString("error"));
                        } else {

                            // A missing "students" array throws JSONException, which is caught
                            // below and also skips saving the watermark.
                            JSONArray students = result.getJSONArray("students");
                            // Holds the largest updated_at seen in this reply. Starting at 0 means
                            // an empty array stores 0, and the next pull asks from updatedAt=0
                            // again.
                            int updatedAt = 0;
                            for (int i = 0; students.length() > i; i++) {
                                JSONObject student = students.getJSONObject(i);
                                // Looking the id up first turns each row into either an update or
                                // an insert; tb_student rows are keyed by the server's numeric id.
                                Cursor query = db.rawQuery("select id from tb_student where id =?", new String[]{String.valueOf(student.getInt("id"))});
                                if (query.moveToNext()) {
                                    String name = escapeString(student.getString("name"));
                                    String dept = escapeString(student.getString("dept_title"));
                                    // The update passes name, phone and dept through escapeString
                                    // and rewrites every column except regno; class_id is bound as
                                    // the string form of the integer.
                                    db.execSQL("update tb_student set name=?,card=?,classe=?,phone=?,class_id=?,sex=?,dept=?,studying_mode=?,photo=? where id=?", new Object[]{name, student.getString("card"), student.getString("class"), escapeString(student.getString("phone")), String.valueOf(student.getInt("class_id")), student.getString("sex"), dept, student.getString("studying_mode"), student.getString("photo"), student.getString("id")});
                                    Log.e("Student", student.getString("name") + " Updated!!!");
                                } else
                                    try {
                                        String name = escapeString(student.getString("name"));
                                        Integer id = student.getInt("id");
                                        String reg_no = student.getString("regno");
                                        String card = student.getString("card");
                                        String classe = student.getString("class");
                                        // On insert only the name is escaped: dept is trimmed
                                        // instead and phone goes in unchanged, so the same
                                        // student's text can be stored differently by the insert
                                        // and by a later update.
                                        String dept = student.getString("dept_title").trim();
                                        String studying_mode = student.getString("studying_mode");
                                        String photo = student.getString("photo");
                                        Integer class_id = student.getInt("class_id");
                                        String phone = student.getString("phone");
                                        String sex = student.getString("sex");
                                        db.execSQL("insert into tb_student (id,regno,name,card,classe,dept,studying_mode,photo,class_id,phone,sex) values (?,?,?,?,?,?,?,?,?,?,?)", new Object[]{id, reg_no, name, card, classe, dept, studying_mode, photo, class_id, phone, sex});
                                        Log.e("Student", student.getString("name"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                query.close();
                                // Worked example: rows with updated_at 500, 720 and 610 leave
                                // updatedAt at 720, which is the value the next pull sends.
                                if (updatedAt < student.getInt("updated_at")) {
                                    updatedAt = student.getInt("updated_at");
                                }
                            }
                            // Stored only after the whole array has been handled. A JSONException
                            // from any row jumps past this line, so the next pull repeats from the
                            // old watermark and the rows already written are simply updated again.
                            preferences.edit().putLong("updated_date_student", updatedAt).apply();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Pulls fee definitions newer than updated_fees and writes them into tb_fees by id; unlike the
     * student pull, its callback does not start a marks upload.
     */
    private void syncFees(final Context context) {
        Log.e(TAG, "Syncing fees");
        showNotification(context);
        progressDialog.setProgress(PROGRESS);
        mBuilder.setProgress(100, PROGRESS, false);
        mBuilder.setContentText("Sync fees");
        mNotifyManager.notify(1112, mBuilder.build());
        req = new HttpRequest(context);
        Log.e("EEEEE", server + "sync/fees/" + preferences.getInt("H_SK_ID", 0) + "?updatedAt=" + preferences.getLong("updated_fees", 0));
        req.get(server + "sync/fees/" + preferences.getInt("H_SK_ID", 0) + "?updatedAt=" + preferences.getLong("updated_fees", 0), JSONObject.class, new Callback() {
            @Override
            public void HttpCallback(JSONObject result, int response_code, String err) {

                if (result == null) {
                    Log.e(TAG, "Error:" + err);
                } else {
                    try {
                        success++;
                        if (result.has("error")) {
                            if (result.getString("error").equals("0"))
                                Log.e(TAG, "No new fees");
                            else
                                Log.e(TAG, "Fatal error: " + result.getString("error"));
                        } else {

                            // In this reply the list is under "fees" and the timestamp field is
                            // "updated_at1", not the "updated_at" used for students.
                            JSONArray fees = result.getJSONArray("fees");
                            int updatedAt = 0;
                            for (int i = 0; fees.length() > i; i++) {
                                JSONObject fee = fees.getJSONObject(i);
                                Cursor query = db.rawQuery("select id from tb_fees where id =?", new String[]{String.valueOf(fee.getInt("id"))});
                                if (query.moveToNext()) {
                                    // The update escapes only the title and binds type and
                                    // academic year as strings of their integer values; the insert
                                    // below stores the title exactly as received.
                                    db.execSQL("update tb_fees set type_id=?,type=?,fee_title=?,amount=?,academic_year_id=?,academic_term=? where id=?", new Object[]{fee.getString("type_id"), String.valueOf(fee.getInt("type")), escapeString(fee.getString("title")), fee.getString("amount"), String.valueOf(fee.getInt("academic_year")), fee.getString("term"), fee.getString("id")});
                                    Log.e("Fees", fee.getString("title") + " Updated!!!");
                                } else
                                    try {

                                        Integer id = fee.getInt("id");
                                        // On insert the type is read as an integer and the
                                        // academic year as a string, whereas the update converts
                                        // both from integers.
                                        Integer type = fee.getInt("type");
                                        String typeId = fee.getString("type_id");
                                        String title = fee.getString("title");
                                        String amount = fee.getString("amount");
                                        String academicYear = fee.getString("academic_year");
                                        String term = fee.getString("term");
                                        db.execSQL("insert into tb_fees (id,type,type_id,fee_title,amount,academic_year_id,academic_term) values (?,?,?,?,?,?,?)", new Object[]{id, type, typeId, title, amount, academicYear, term});
                                        Log.e("Fees", fee.getString("title"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                query.close();
                                // A row without "updated_at1" throws JSONException here, after its
                                // row has been written, which ends the loop without saving the
                                // watermark.
                                if (updatedAt < fee.getInt("updated_at1")) {
                                    updatedAt = fee.getInt("updated_at1");
                                }
                            }
                            preferences.edit().putLong("updated_fees", updatedAt).apply();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Pulls fee payments newer than updated_fees_records into tb_fee_records, keyed by the
     * server's "uuid" string rather than a numeric id. Like the student pull, its callback starts
     * a marks upload.
     */
    private void syncFeesRecords(final Context context) {
        Log.e(TAG, "Syncing fees records");
        showNotification(context);
        progressDialog.setProgress(PROGRESS);
        mBuilder.setProgress(100, PROGRESS, false);
        mBuilder.setContentText("Sync fees records");
        mNotifyManager.notify(1112, mBuilder.build());
        req = new HttpRequest(context);
        Log.e("EEEEE", server + "sync/fees_records/" + preferences.getInt("H_SK_ID", 0) + "?updatedAt=" + preferences.getLong("updated_fees_records", 0));
        req.get(server + "sync/fees_records/" + preferences.getInt("H_SK_ID", 0) + "?updatedAt=" + preferences.getLong("updated_fees_records", 0), JSONObject.class, new Callback() {
            @Override
            public void HttpCallback(JSONObject result, int response_code, String err) {
                // This second start of uploadMarks runs its own batch chain, separate from the one
                // begun by the student pull. Each chain reads up to ten rows of tb_marks as the
                // table stands when that call runs.
                uploadMarks(context);
                if (result == null) {
                    Log.e(TAG, "Error:" + err);
                } else {
                    try {
                        success++;
                        if (result.has("error")) {
                            if (result.getString("error").equals("0"))
                                Log.e(TAG, "No new fees_records");
                            else
                                Log.e(TAG, "Fatal error: " + result.getString("error"));
                        } else {

                            JSONArray fees = result.getJSONArray("fees");
                            int updatedAt = 0;
                            for (int i = 0; fees.length() > i; i++) {
                                JSONObject fee = fees.getJSONObject(i);
                                // The uuid string serves directly as the local id, both for this
                                // lookup and for the insert below.
                                Cursor query = db.rawQuery("select id from tb_fee_records where id =?", new String[]{fee.getString("uuid")});
                                if (query.moveToNext()) {
                                    // The update leaves academic_term untouched, so the term is
                                    // written only when the row is first inserted.
                                    db.execSQL("update tb_fee_records set student_id=?,fee_id=?,fee_type=?,paid_amount=?,payment_mode=?,created_by=?,created_at=? where id=?", new Object[]{fee.getString("student_id"), String.valueOf(fee.getInt("fees_id")), String.valueOf(fee.getInt("fees_type")), fee.getString("amount"), String.valueOf(fee.getInt("payment_mode")), String.valueOf(fee.getInt("created_by")), fee.getString("created_at"), fee.getString("uuid")});
                                    Log.e("fees_records", fee.getString("fees_id") + " Updated!!!");
                                } else
                                    try {
                                        String id = fee.getString("uuid");
                                        Integer student_id = fee.getInt("student_id");
                                        Integer fees_id = fee.getInt("fees_id");
                                        Integer fees_type = fee.getInt("fees_type");
                                        String payment_mode = fee.getString("payment_mode");
                                        String amount = fee.getString("amount");
                                        String term = fee.getString("term");
                                        String createdBy = fee.getString("created_by");
                                        String createdAt = fee.getString("created_at");
                                        // The insert sets no sync column, so whether a pulled
                                        // payment is later picked up by uploadFeesRecord, which
                                        // selects sync = 1, depends on that column's default in
                                        // the table definition.
                                        db.execSQL("insert into tb_fee_records (id,student_id,fee_id,fee_type,payment_mode,paid_amount,academic_term,created_by,created_at) values (?,?,?,?,?,?,?,?,?)", new Object[]{id, student_id, fees_id, fees_type, payment_mode, amount, term, createdBy, createdAt});
                                        Log.e("fees_records", fee.getString("fees_id"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                query.close();
                                if (updatedAt < fee.getInt("updated_at1")) {
                                    updatedAt = fee.getInt("updated_at1");
                                }
                            }
                            preferences.edit().putLong("updated_fees_records", updatedAt).apply();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Pulls assessment definitions newer than updated_assessment_records, whose list arrives under
     * "records", and writes them into tb_assessment_records by id.
     */
    private void syncAssessmentRecords(final Context context) {
        Log.e(TAG, "Syncing assessment_records");
        showNotification(context);
        progressDialog.setProgress(PROGRESS);
        mBuilder.setProgress(100, PROGRESS, false);
        mBuilder.setContentText("Sync assessment_records");
        mNotifyManager.notify(1112, mBuilder.build());
        req = new HttpRequest(context);
        Log.e("EEEEE", server + "sync/assessment_records/" + preferences.getInt("H_SK_ID", 0) + "?updatedAt=" + preferences.getLong("updated_assessment_records", 0));
        req.get(server + "sync/assessment_records/" + preferences.getInt("H_SK_ID", 0) + "?updatedAt=" + preferences.getLong("updated_assessment_records", 0), JSONObject.class, new Callback() {
            @Override
            public void HttpCallback(JSONObject result, int response_code, String err) {

                if (result == null) {
                    Log.e(TAG, "Error:" + err);
                } else {
                    try {
                        success++;
                        if (result.has("error")) {
                            if (result.getString("error").equals("0"))
                                Log.e(TAG, "No new assessment_records");
                            else
                                Log.e(TAG, "Fatal error: " + result.getString("error"));
                        } else {

                            JSONArray assessment_records = result.getJSONArray("records");
                            int updatedAt = 0;
                            for (int i = 0; assessment_records.length() > i; i++) {
                                JSONObject assessment_record = assessment_records.getJSONObject(i);
                                Cursor query = db.rawQuery("select id from tb_assessment_records where id =?", new String[]{String.valueOf(assessment_record.getInt("id"))});
                                if (query.moveToNext()) {
                                    // An update refreshes only the title, type title, percentage
                                    // and multiple-marks flag; assessment_type_id and
                                    // academic_type_id keep the values from the first insert.
                                    db.execSQL("update tb_assessment_records set title=?,academic_type_title=?,percentage=?,multiple_marks_per_term=? where id=?", new Object[]{assessment_record.getString("title"), assessment_record.getString("academic_type_title"), String.valueOf(assessment_record.getInt("percentage")), String.valueOf(assessment_record.getInt("multiple_marks_per_term")), assessment_record.getString("id")});
                                    Log.e("assessment_records", assessment_record.getString("title") + " Updated!!!");
                                } else
                                    try {
                                        Integer id = assessment_record.getInt("id");
                                        String title = assessment_record.getString("title");
                                        Integer assessment_type_id = assessment_record.getInt("assessment_type_id");
                                        Integer academic_type_id = assessment_record.getInt("academic_type_id");
                                        String academic_type_title = assessment_record.getString("academic_type_title");
                                        Integer multiple_marks_per_term = assessment_record.getInt("multiple_marks_per_term");
                                        Integer percentage = assessment_record.getInt("percentage");
                                        // The insert binds the integers from the reply as they are
                                        // and does not escape either title.
                                        db.execSQL("insert into tb_assessment_records (id,title,assessment_type_id,academic_type_id,academic_type_title,multiple_marks_per_term,percentage) values (?,?,?,?,?,?,?)", new Object[]{id, title, assessment_type_id, academic_type_id, academic_type_title, multiple_marks_per_term, percentage});
                                        Log.e("assessment_records", assessment_record.getString("title"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                query.close();
                                if (updatedAt < assessment_record.getInt("updated_at1")) {
                                    updatedAt = assessment_record.getInt("updated_at1");
                                }
                            }
                            preferences.edit().putLong("updated_assessment_records", updatedAt).apply();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Pulls academic years newer than updated_academic_year from "sync/sync_year" and keeps only
     * id and title in tb_academic_year.
     */
    private void syncAcademicYears(final Context context) {
        Log.e(TAG, "Syncing academic year");
        showNotification(context);
        progressDialog.setProgress(PROGRESS);
        mBuilder.setProgress(100, PROGRESS, false);
        mBuilder.setContentText("Sync Academic Year");
        mNotifyManager.notify(1112, mBuilder.build());
        req = new HttpRequest(context);
        Log.e("EEEEE", server + "sync/sync_year/" + preferences.getInt("H_SK_ID", 0) + "?updatedAt=" + preferences.getLong("updated_academic_year", 0));
        req.get(server + "sync/sync_year/" + preferences.getInt("H_SK_ID", 0) + "?updatedAt=" + preferences.getLong("updated_academic_year", 0), JSONObject.class, new Callback() {
            @Override
            public void HttpCallback(JSONObject result, int response_code, String err) {
                if (result == null) {
                    Log.e(TAG, "Error:" + err);
                } else {
                    try {
                        success++;
                        if (result.has("error")) {
                            if (result.getString("error").equals("0")) {
                                Log.e(TAG, "No new academic year");
                            } else
                                Log.e(TAG, "Fatal error: " + result.getString("error"));
                        } else {

                            JSONArray years = result.getJSONArray("years");
                            int updatedAt = 0;
                            for (int i = 0; years.length() > i; i++) {
                                JSONObject year = years.getJSONObject(i);
                                Cursor query = db.rawQuery("select id from tb_academic_year where id =?", new String[]{String.valueOf(year.getInt("id"))});
                                if (query.moveToNext()) {
                                    // Only the title can change after the first insert.
                                    db.execSQL("update tb_academic_year set title=? where id=?", new Object[]{year.getString("title"), year.getString("id")});
                                    Log.e("Academic Year", year.getString("title") + " Updated!!!");
                                } else
                                    try {
                                        Integer id = year.getInt("id");
                                        String title = year.getString("title");
                                        db.execSQL("insert into tb_academic_year (id,title) values (?,?)", new Object[]{id, title});
                                        Log.e("Academic Year", year.getString("title"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                query.close();
                                if (updatedAt < year.getInt("updated_at1")) {
                                    updatedAt = year.getInt("updated_at1");
                                }
                            }
                            // With no years in the reply this stores 0, which resets the watermark
                            // so the next pull sends updatedAt=0.
                            preferences.edit().putLong("updated_academic_year", updatedAt).apply();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends up to ten queued rows of tb_marks per request. After each batch the server accepts, it
     * deletes the acknowledged rows and calls itself for the next ten; an empty queue hands over
     * to uploadDiscipline.
     */
    private void uploadMarks(final Context context) {
        Log.e(TAG, "Uploading marks records");
        // The dialog is set to 99 while the notification bar shows 50 of 100; both are fixed
        // values, not a count of rows sent.
        progressDialog.setProgress(99);
        mBuilder.setProgress(100, 50, false);
        mBuilder.setContentText("Uploading marks");
        mNotifyManager.notify(1112, mBuilder.build());

        req = new HttpRequest(context);
        // No ORDER BY is given, so SQLite decides which ten rows come back; the last_id in the
        // server's reply decides what is deleted afterwards.
        Cursor marks = db.rawQuery("select * from tb_marks limit 10", null);
        JSONArray array = new JSONArray();
        boolean hasRecords = false;
        int last_id = 0;
        // Columns are read by position, so the JSON keys depend on tb_marks keeping this column
        // order; positions 2, 4 and 7 are not sent.
        while (marks.moveToNext()) {
            hasRecords = true;
            Log.e("Marks", marks.getInt(1) + " " + marks.getString(2));
            Map<String, Object> params = new HashMap<>();
            params.put("id", marks.getInt(0));
            params.put("student_id", marks.getString(1));
            params.put("course_id", marks.getString(3));
            params.put("class_id", marks.getString(5));
            params.put("mark_type", marks.getString(6));
            params.put("marks", marks.getString(8));
            params.put("out_of", marks.getString(9));
            params.put("cat_type", marks.getString(10));
            params.put("period", marks.getString(11));
            params.put("examDate", marks.getString(12));
            params.put("created_by", marks.getString(13));
            array.put(new JSONObject(params));
            // last_id ends as the id of the final row read and is only logged; the deletion uses
            // the id the server returns.
            last_id = marks.getInt(0);
        }
        marks.close();
        Map<String, Object> params = new HashMap<>();
        // The whole batch travels as one form value holding the JSON array text, alongside the
        // school id taken from H_SK_ID.
        params.put("records", array.toString());
        params.put("school", preferences.getInt("H_SK_ID", 0));
        Log.e("records", array.toString());
        Log.e("LAST ID", last_id + "");
        // An empty batch is never posted; the discipline upload starts instead.
        if (hasRecords) {
            req.post(server + "upload_data/marks", params, new Callback() {
                @Override
                public void HttpCallback(JSONObject result, int response_code, String err) {
                    // The dialog and all of this app's notifications are cleared as soon as any
                    // reply arrives, before the result is checked.
                    progressDialog.dismiss();
                    mNotifyManager.cancelAll();
                    if (result == null) {
                        Log.e("records", "Error:" + err);
                    } else {
                        try {
                            if (result.has("error")) {
                                Log.e("REC ERROR", result.getString("error") + "");
                            } else if (result.has("success")) {
                                Log.e("LAST SAVED ID", result.getInt("last_id") + "");
                                // Deletes every row with an id up to the returned last_id, not
                                // only the rows in this batch. Example: ids 3 to 12 were sent and
                                // last_id is 12, so every row with id 12 or lower goes and the
                                // next call reads from 13 upward.
                                db.execSQL("delete from tb_marks where id <=" + result.getInt("last_id"));
                                Log.e("records", result.getString("success") + " Success");
                                // The recursion continues only on success. An error key, a reply
                                // with no success key, or a null result ends the chain without
                                // reaching uploadDiscipline.
                                uploadMarks(context);
                            } else {
                                Log.e("REC ERROR", result.getString("msg") + "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            progressDialog.setProgress(99);
            mBuilder.setProgress(100, 50, false);
            mBuilder.setContentText("Uploading marks");
            mNotifyManager.notify(1112, mBuilder.build());
            // uploadDiscipline is reached only from an empty queue, either here or in
            // uploadFeesRecord.
            uploadDiscipline(context);
        }
    }

    /**
     * Sends up to ten fee payments still flagged sync = 1 and sets sync = 0 on each id the server
     * reports as saved. It repeats while the server saves at least one, and an empty queue hands
     * over to uploadDiscipline.
     */
    private void uploadFeesRecord(Context context) {
        Log.e(TAG, "Uploading fees records");
        progressDialog.setProgress(99);
        mBuilder.setProgress(100, 50, false);
        mBuilder.setContentText("Uploading fees");
        mNotifyManager.notify(1112, mBuilder.build());
        req = new HttpRequest(context);
        // The sync = 1 filter is what moves the chain forward: rows set to 0 below drop out of the
        // next query.
        Cursor records = db.rawQuery("select * from tb_fee_records where sync = 1 limit 10", null);
        JSONArray array = new JSONArray();
        boolean hasRecords = false;
        int last_id = 0;
        while (records.moveToNext()) {
            hasRecords = true;
            Log.e("Fees records", records.getInt(1) + " " + records.getString(2));
            Map<String, Object> params = new HashMap<>();
            // Column 0 holds the uuid text, so it is sent as a string; position 6 travels as
            // "term" and position 7 is not sent.
            params.put("id", records.getString(0));
            params.put("student_id", records.getString(1));
            params.put("fees_id", records.getString(2));
            params.put("fees_type", records.getString(3));
            params.put("amount", records.getString(4));
            params.put("payment_mode", records.getString(5));
            params.put("term", records.getString(6));
            params.put("created_by", records.getString(8));
            params.put("created_at", records.getString(9));
            array.put(new JSONObject(params));
            last_id = records.getInt(0);
        }
        records.close();
        Map<String, Object> params = new HashMap<>();
        params.put("records", array.toString());
        params.put("school", preferences.getInt("H_SK_ID", 0));
        Log.e("records", array.toString());
        Log.e("LAST ID", last_id + "");
        if (hasRecords) {
            // Unlike the marks and discipline uploads, nothing is deleted here; saved rows stay in
            // tb_fee_records with their flag cleared.
            req.post(server + "upload_data/fees_records", params, (result, response_code, err) -> {
                progressDialog.dismiss();
                mNotifyManager.cancelAll();
                if (result == null) {
                    Log.e("records", "Error:" + err);
                } else {
                    try {
                        if (result.has("error")) {
                            Log.e("REC ERROR", result.getString("error") + "");
                        } else if (result.has("success")) {
                            // Example: ten rows are sent and ids lists four of them, so those four
                            // are set to 0 and the next call resends the other six together with
                            // up to four new ones.
                            JSONArray ids = result.getJSONArray("ids");
                            for (int i = 0; ids.length() > i; i++) {
                                String id = ids.getString(i);
                                Log.e("LAST SAVED ID", id);
                                db.execSQL("update tb_fee_records set sync=0 where id =?", new Object[]{id});
                            }
                            // The next batch follows while the server takes records; one it
                            // takes none of waits for the next sync.
                            if (ids.length() > 0) uploadFeesRecord(context);
                        } else {
                            Log.e("REC ERROR", result.getString("msg") + "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            progressDialog.setProgress(99);
            mBuilder.setProgress(100, 50, false);
            mBuilder.setContentText("Uploading marks");
            mNotifyManager.notify(1112, mBuilder.build());
            // Every upload chain that empties its queue starts uploadDiscipline, so the discipline
            // upload and its completion broadcast can run more than once per sync.
            uploadDiscipline(context);
        }
    }

    /**
     * Sends up to ten tb_discipline rows per request, deletes every row up to the returned last_id
     * and repeats; when nothing is left it reports the sync as complete.
     */
    private void uploadDiscipline(final Context context) {
        Log.e(TAG, "Uploading discipline records");
        progressDialog.setProgress(99);
        mBuilder.setProgress(100, 50, false);
        mBuilder.setContentText("Uploading discipline");
        mNotifyManager.notify(1112, mBuilder.build());
        req = new HttpRequest(context);
        Cursor records = db.rawQuery("select * from tb_discipline limit 10", null);
        JSONArray array = new JSONArray();
        boolean hasRecords = false;
        int last_id = 0;
        // Columns 0 to 7 are read by position and sent under these keys, so the upload depends on
        // the table keeping this column order.
        while (records.moveToNext()) {
            Log.e("Discipline", records.getInt(1) + " " + records.getString(2));
            Map<String, Object> params = new HashMap<>();
            params.put("id", records.getInt(0));
            params.put("type", records.getString(1));
            params.put("student_id", records.getString(2));
            params.put("notify_parent", records.getString(3));
            params.put("comment", records.getString(4));
            params.put("school_id", records.getString(5));
            params.put("operator", records.getString(6));
            params.put("marks", records.getString(7));
            array.put(new JSONObject(params));
            last_id = records.getInt(0);
            hasRecords = true;
        }
        records.close();
        Map<String, Object> params = new HashMap<>();
        params.put("records", array.toString());
        params.put("school", preferences.getInt("H_SK_ID", 0));
        Log.e("discipline", array.toString());
        Log.e("LAST ID", last_id + "");
        if (hasRecords) {
            req.post(server + "upload_data/discipline", params, new Callback() {
                @Override
                public void HttpCallback(JSONObject result, int response_code, String err) {
                    // As in uploadMarks, any reply clears the dialog and the notifications before
                    // the result is looked at.
                    progressDialog.dismiss();
                    mNotifyManager.cancelAll();
                    if (result == null) {
                        Log.e("records", "Error:" + err);
                    } else {
                        try {
                            if (result.has("error")) {
                                Log.e("REC ERROR", result.getString("error") + "");
                            } else if (result.has("success")) {
                                Log.e("LAST SAVED ID", result.getInt("last_id") + "");
                                // Same threshold rule as the marks upload: every id up to last_id
                                // is removed, whether or not it was in this batch.
                                db.execSQL("delete from tb_discipline where id <=" + result.getInt("last_id"));
                                Log.e("records", result.getString("success") + " Success");
                                uploadDiscipline(context);
                            } else {
                                Log.e("REC ERROR", result.getString("msg") + "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            // Completion is reported only here: status 2, sent on the same action that carries
            // status 1 for a failed server check.
            success++;
            // A maximum of 0 removes the progress bar, leaving only the "Sync complete" text on
            // the notification.
            mBuilder.setProgress(0, 0, false);
            mBuilder.setContentText("Sync complete");
            mNotifyManager.notify(1112, mBuilder.build());
            Intent intent1 = new Intent("sync.syterex.com.somanet.success");
            intent1.putExtra("status", 2);
            context.sendBroadcast(intent1);
        }
    }

    /**
     * Fetches the notification manager and builds a fresh builder on each call, then posts it
     * under id 1112. Every later notify in this class uses that same id, so they all replace one
     * notification rather than stacking.
     */
    private void showNotification(Context context) {
        mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 a notification is shown only through a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating the "sync" channel again with the same id and values on each call does not
            // add a second channel.
            mNotifyManager.createNotificationChannel(new NotificationChannel("sync", "Sync", NotificationManager.IMPORTANCE_LOW));
        }
        mBuilder = new NotificationCompat.Builder(context, "sync");
        mBuilder.setContentTitle("Somanet sync")
                .setContentText("Upload records")
                .setSmallIcon(R.drawable.app_icon);
        mBuilder.setProgress(100, PROGRESS, false);
        // Auto-cancel removes the notification when the user taps it.
        mBuilder.setAutoCancel(true);
        mNotifyManager.notify(1112, mBuilder.build());
    }

    // Replaces single quotes with spaces.
    private String escapeString(String str) {
        // The contains check only skips the replace when there is nothing to change. replaceAll
        // reads its first argument as a regular expression, in which a lone quote matches itself,
        // so "O'Neil" becomes "O Neil"; because callers bind the result as a ? parameter, this
        // changes only the stored text.
        if (str.contains("'")) {
            str = str.replaceAll("'", " ");
        }
        return str;
    }
}
