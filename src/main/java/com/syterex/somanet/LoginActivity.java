/*
 * Authenticates a staff user against the server and prepares the device for offline work. onCreate
 * opens the local SQLite database. If a saved remember-me window is still open, it goes straight
 * to the screen chosen by the stored post. Otherwise populate wires the login button, which
 * validates input and calls login. On a successful reply, login replaces the course, class and
 * assessment-type tables through the three sync methods, stores the session values in default
 * shared preferences, and opens the next screen. The db field must be set in onCreate before any
 * sync method runs.
 */
package com.syterex.somanet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.syterex.dbhelper.DatabaseHandler;
import com.syterex.somanet.teacher.WelcomeActivity;
import com.syterex.utils.Callback;
import com.syterex.utils.HttpRequest;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    EditText etxtemail, etxtpass;
    Button btnlogin;
    ProgressBar prb;
    HttpRequest req;
    SharedPreferences preferences;
    Switch swrmb;
    /**
     * Opened in onCreate and used by every sync method, so it must be set before the login
     * callback can fire.
     */
    SQLiteDatabase db;

    /**
     * Base URL; login appends the endpoint name straight onto it, so the value must end with a
     * slash.
     */
    String server = MainActivity.SERVER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Init DB
        db = openOrCreateDatabase("somanet_attendance_app_db", MODE_PRIVATE, null);
        // The helper's onCreate is called directly on the handle just opened, so it runs on every
        // launch of this screen.
        new DatabaseHandler(this).onCreate(db);


        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Calendar now = Calendar.getInstance();
        // remember_date is stored in seconds, so the current time is divided by 1000 before
        // comparing. The default 0 makes the check fail when nothing was saved.
        long rmbdate = preferences.getLong("remember_date", 0);
        if (preferences.getBoolean("remember_me", false) && now.getTimeInMillis() / 1000 < rmbdate) {
            // A soma_post of 2 opens the teacher welcome screen; any other value, including the
            // default 0, opens the main menu.
            if(preferences.getInt("soma_post", 0)==2)
                startActivity(new Intent(LoginActivity.this, WelcomeActivity.class));
            else
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
            // finish takes this screen off the back stack. populate below still runs, because
            // finish only requests the close.
            finish();
        }
        populate();
    }

    /**
     * Looks up the form views and hides the spinner until a request starts. Clicking the button
     * runs the checks and hands the trimmed values to login.
     */
    private void populate() {
        etxtemail = findViewById(R.id.etxtemail);
        etxtpass = findViewById(R.id.etxtpass);
        btnlogin = findViewById(R.id.btnlogin);
        swrmb = findViewById(R.id.swrmb);

        prb = findViewById(R.id.prb);
        prb.setVisibility(View.GONE);
        btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed before checking. An email under 3 characters or a
                // password under 6 is rejected locally with an inline error, and no request is
                // sent. Email is checked first, so only one error shows at a time.
                if (etxtemail.getText().toString().trim().length() < 3) {
                    etxtemail.setError(getString(R.string.log_email_err));
                    etxtemail.requestFocus();
                } else if (etxtpass.getText().toString().trim().length() < 6) {
                    etxtpass.setError(getString(R.string.log_pass_err));
                    etxtpass.requestFocus();
                } else {
                    String email = etxtemail.getText().toString().trim();
                    String pass = etxtpass.getText().toString().trim();
                    login(email, pass);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Posts the credentials to the login endpoint. All outcomes are handled in the callback: input
     * errors on the fields, a refusal for a device bound to another school, or a full session
     * setup followed by navigation.
     */
    private void login(final String email, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("password", password);
        req = new HttpRequest(this);
        // The spinner and button are handed to the request helper together with the URL built as
        // server + "login".
        req.progress(prb).hide(btnlogin).post(server + "login", params, new Callback() {
            @Override
            public void HttpCallback(JSONObject json, int httpResponse, String response) {
                // A null json means the reply could not be used as a JSON object, so the raw
                // response text is appended to the generic error.
                if (json == null) {
                    Snackbar.make(btnlogin, getString(R.string.log_login_err) + " " + response, Snackbar.LENGTH_LONG).show();
                } else
                    try {
                        // An error key marks a rejected login. Code "0" flags the password field
                        // and code "1" the email field. Any other code is shown in a snackbar with
                        // the code appended.
                        if (json.has("error")) {
                            if (json.getString("error").equals("0")) {
                                etxtpass.setError(getString(R.string.log_both_err));
                                etxtpass.requestFocus();
                            } else if (json.getString("error").equals("1")) {
                                etxtemail.setError(getString(R.string.log_acc_err));
                                etxtemail.requestFocus();
                            } else {
                                etxtpass.requestFocus();
                                Snackbar.make(btnlogin, getString(R.string.log_login_err) + " " + json.getString("error"), Snackbar.LENGTH_LONG).show();
                            }
                        } else {
                            // The device is bound to the first school that logs in. A stored id of
                            // 0 means unbound, while a different non-zero id blocks the login
                            // before any table or preference is touched. Logout in MainActivity
                            // does not remove this key, so the binding survives it.
                            if (preferences.getInt(MainActivity.SK_ID, 0) != 0 && preferences.getInt(MainActivity.SK_ID, 0) != json.getInt("soma_school_id")) {
                                Snackbar.make(btnlogin, "Can not login, This device is assigned to " + preferences.getString(MainActivity.SK_NAME, ""), Snackbar.LENGTH_LONG).show();
                                return;
                            }

                            // Tables are replaced before preferences are written. A JSONException
                            // raised after this point is only printed, so the tables may already
                            // be replaced while the session keys stay unchanged and no screen
                            // opens.
                            syncCourses(json.getJSONArray("courses"));
                            syncClasses(json.getJSONArray("classes"));
                            syncAssessmentType(json.getJSONArray("assessmentTypes"));
                            SharedPreferences.Editor editor = preferences.edit();
                            // Remember-me lasts 30 days: 3600*24*30 = 2,592,000 seconds are added
                            // to the current time in seconds. For example, 1,700,000,000 becomes
                            // 1,702,592,000, the value onCreate compares against.
                            if (swrmb.isChecked()) {
                                Calendar now = Calendar.getInstance();
                                editor.putBoolean("remember_me", true)
                                        .putLong("remember_date", (now.getTimeInMillis() / 1000) + (3600 * 24 * 30)).apply();
                            }
                            // Session values are copied from the reply under fixed keys that other
                            // screens read. MainActivity shows soma_name and soma_post_title, and
                            // onCreate reads soma_post on the next launch.
                            editor.putString(MainActivity.LOGIN, "Ok!").putInt(MainActivity.SK_ID, json.getInt("soma_school_id"))
                                    .putInt("soma_id", json.getInt("soma_id"))
                                    .putInt("soma_term", json.getInt("soma_term"))
                                    .putInt("soma_term_number", json.getInt("soma_term_number"))
                                    .putInt("soma_academic", json.getInt("soma_academic"))
                                    .putInt("soma_use_period", json.getInt("soma_use_period"))
                                    .putInt("soma_post", json.getInt("soma_post"))
                                    .putString("school_country", json.getString("school_country"))
                                    .putString("academic_type", json.getString("academic_type"))
                                    .putString(MainActivity.SK_NAME, json.getString("soma_school")).
                                    putString(MainActivity.SK_PHONE, json.getString("school_phone")).
                                    putString(MainActivity.SK_EMAIL, json.getString("school_email"))
                                    .putString("soma_name", json.getString("soma_name"))
                                    .putString("soma_post_title", json.getString("soma_post_title")).apply();
                            Intent intent;
                            // Same routing rule as in onCreate, but taken from the fresh reply
                            // rather than from preferences.
                            if(json.getInt("soma_post")==2)
                                intent = new Intent(LoginActivity.this, WelcomeActivity.class);
                            else
                                intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
            }
        });
    }

    /**
     * Clears tb_course, then inserts one row per array element with bound parameters. A row whose
     * fields are missing or of the wrong type is skipped by the inner catch. An element that is
     * not an object ends the loop through the outer catch, keeping only the rows inserted so far.
     * An empty array leaves the table empty.
     */
    private void syncCourses(JSONArray courses) {
        db.execSQL("delete from tb_course");
        try {
            for (int i = 0; i < courses.length(); i++) {
                JSONObject c = courses.getJSONObject(i);
                try {
                    String title = escapeString(c.getString("title"));
                    Object[] params = new Object[]{c.getInt("id"), title, c.getString("code"), c.getString("marks"), c.getInt("class_id")};
                    db.execSQL("insert into tb_course (id,title,code,marks,class_id) values (?,?,?,?,?)", params);
                    Log.e("Course", c.getString("title"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same delete-then-insert pattern as syncCourses, storing only id and title in tb_class.
     */
    private void syncClasses(JSONArray classes) {
        db.execSQL("delete from tb_class");
        try {
            for (int i = 0; i < classes.length(); i++) {
                JSONObject c = classes.getJSONObject(i);
                try {
                    String title = escapeString(c.getString("title"));
                    Object[] params = new Object[]{c.getInt("id"), title};
                    db.execSQL("insert into tb_class (id,title) values (?,?)", params);
                    Log.e("Class", c.getString("title"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern for tb_marks_type; the JSON key academic_type_id fills the academic_type
     * column.
     */
    private void syncAssessmentType(JSONArray assessmentTypes) {
        db.execSQL("delete from tb_marks_type");
        try {
            for (int i = 0; i < assessmentTypes.length(); i++) {
                JSONObject a = assessmentTypes.getJSONObject(i);
                try {
                    String title = escapeString(a.getString("title"));
                    Object[] params = new Object[]{a.getInt("id"), a.getInt("academic_type_id"), title};
                    db.execSQL("insert into tb_marks_type (id,academic_type,title) values (?,?,?)", params);
                    Log.e("Type", a.getString("title"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the app resources to the given language code for this process and stores the
     * separate index under "lang". The index is saved as given and is not derived from lang.
     */
    public void setLocale(String lang, int index) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        preferences.edit().putInt("lang", index).apply();
    }

    /**
     * Replaces every apostrophe with a space, so O'Neil becomes "O Neil"; titles without one are
     * returned unchanged. replaceAll reads the pattern as a regex, in which an apostrophe has no
     * special meaning.
     */
    private String escapeString(String name) {
        if (name.contains("'"))
            return name.replaceAll("'", " ");
        else return name;
    }
}
