/*
 * Takes a roll call for one class. loadStudent fetches the class's students and adds a row per
 * student to lnlstudents. Tapping a row's present icon records that student's id in present, and
 * either icon removes the row and updates the counter through populateList. Once no rows remain,
 * the floating button appears, and sendAttendance posts the present ids with the teacher, term and
 * class ids. A successful save opens a dialog whose confirm closes the screen; failures of either
 * request are shown in the shared loading panel.
 */
package com.syterex.somanet;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syterex.utils.Callback;
import com.syterex.utils.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassAttendanceActivity extends AppCompatActivity {

    Toolbar toolbar;
    FloatingActionButton fab;
    TextView txtcount, txtstatus, txtretry;
    ProgressBar prb;
    ImageView imgerror;
    String server = MainActivity.SERVER;
    HttpRequest req;
    ActionBar actionBar;
    SharedPreferences preferences;
    LinearLayout lnlstudents;
    /**
     * Ids of students marked present, in tap order. Absent students are never stored, so the
     * server receives only present ones.
     */
    ArrayList<Integer> present = new ArrayList<>();
    RelativeLayout rlvloading;
    /**
     * Number of students in the last loaded list; used as the denominator of the counter.
     */
    int stTotal = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_attendance);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        populateView();
        loadStudent();
    }

    private void populateView() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        txtretry = findViewById(R.id.txtretry);
        actionBar.setTitle("Class: " + getIntent().getStringExtra("classTitle"));
        fab = findViewById(R.id.fab);
        txtstatus = findViewById(R.id.txtstatus);
        txtcount = findViewById(R.id.txtcount);
        prb = findViewById(R.id.prb);
        rlvloading = findViewById(R.id.rlvloading);
        imgerror = findViewById(R.id.imgerror);
        lnlstudents = findViewById(R.id.lnlstudents);
        txtretry.setVisibility(View.INVISIBLE);
        // Retry reruns the whole load and is made visible only after a failed load.
        txtretry.setOnClickListener((e) -> loadStudent());
        // Stays hidden until every student row has been handled, so attendance is sent only after
        // a full roll call.
        fab.hide();
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendAttendance();
            }
        });
    }

    private void sendAttendance() {
        // The list is hidden and the loading panel is reused to show the send status; after a
        // failure the panel stays on the error message.
        rlvloading.setVisibility(View.VISIBLE);
        lnlstudents.setVisibility(View.GONE);
        prb.setVisibility(View.VISIBLE);
        imgerror.setVisibility(View.INVISIBLE);
        txtstatus.setText(getString(R.string.please_wait));
        changeTitle(getString(R.string.please_wait));
        Map params = new HashMap<>();
        // Each id defaults to 0 when its preference or the classId extra is unset.
        params.put("teacher", preferences.getInt("soma_id", 0));
        params.put("term", preferences.getInt("soma_term", 0));
        params.put("class", getIntent().getIntExtra("classId", 0));
        JSONArray ids = new JSONArray();
        for (Integer id : present) {
            ids.put(id);
        }
        // The ids go as one string field holding a JSON array. If ids 4, 9 and 12 are marked
        // present in that order, "[4,9,12]" is sent; with no one present, "[]" is sent.
        params.put("students", ids.toString());
        req = new HttpRequest(this);
        req.post(server + "save_class_attendance", params, new Callback() {
            @Override
            public void HttpCallback(JSONObject obj, int responseCode, String message) {
                if (obj == null) {
                    prb.setVisibility(View.INVISIBLE);
                    imgerror.setVisibility(View.VISIBLE);
                    txtstatus.setText(getString(R.string.oops) + message);
                } else {
                    try {
                        if (obj.has("error")) {
                            prb.setVisibility(View.INVISIBLE);
                            imgerror.setVisibility(View.VISIBLE);
                            txtstatus.setText(getString(R.string.oops) + obj.getString("error"));
                        } else {
                            SweetAlertDialog pDialog;
                            pDialog = new SweetAlertDialog(ClassAttendanceActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                            pDialog.setTitle(getString(R.string.good_job));
                            pDialog.setContentText(getString(R.string.atte_save_msg))
                                    .setConfirmButton(getString(R.string.ok), sweetAlertDialog -> {
                                        sweetAlertDialog.dismiss();
                                        ClassAttendanceActivity.this.finish();
                                    }).setCancelable(false);
                            pDialog.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void loadStudent() {
        // Rows are cleared first so a retry does not add a second set below the first.
        lnlstudents.removeAllViews();
        changeTitle(getString(R.string.please_wait));
        imgerror.setVisibility(View.INVISIBLE);
        txtstatus.setText(getString(R.string.please_wait));
        prb.setVisibility(View.VISIBLE);
        txtretry.setVisibility(View.INVISIBLE);
        req = new HttpRequest(this);
        // The path is get_students/, then the classId extra, then the soma_academic preference;
        // each is 0 when missing.
        req.get(server + "get_students/" + getIntent().getIntExtra("classId", 0) + "/" + preferences.getInt("soma_academic", 0), JSONObject.class, new Callback() {
            @Override
            public void HttpCallback(JSONObject obj, int responseCode, String message) {
                if (obj == null) {
                    imgerror.setVisibility(View.VISIBLE);
                    prb.setVisibility(View.INVISIBLE);
                    txtstatus.setText("Oops! " + message);
                    txtretry.setVisibility(View.VISIBLE);
                    changeTitle(getString(R.string.error_occurred));
                } else {
                    try {
                        if (obj.has("error")) {
                            imgerror.setVisibility(View.VISIBLE);
                            prb.setVisibility(View.INVISIBLE);
                            txtretry.setVisibility(View.VISIBLE);
                            // An error value of "0" is treated as a class with no students and
                            // gets its own texts; any other value is shown after the oops label.
                            // Both cases show the retry link.
                            if (obj.getString("error").equals("0")) {
                                txtstatus.setText(getString(R.string.atte_err_one));
                                changeTitle(getString(R.string.no_student));
                            } else {
                                txtstatus.setText(getString(R.string.oops) + obj.getString("error"));
                                changeTitle(getString(R.string.error_occurred));
                            }
                        } else {
                            // The loading panel is hidden only when the reply has a student list.
                            rlvloading.setVisibility(View.GONE);
                            JSONArray students = obj.getJSONArray("students");
                            // Fixes the denominator for the whole roll call; with 30 students the
                            // counter starts at the students label plus " 0/30".
                            stTotal = students.length();
                            changeTitle(getString(R.string.students) + " 0/" + stTotal);
                            for (int k = 0; k < students.length(); k++) {
                                JSONObject student = students.getJSONObject(k);
                                View view = getLayoutInflater().inflate(R.layout.student_row, null);
                                TextView txtname = view.findViewById(R.id.txtname);
                                TextView txtregno = view.findViewById(R.id.txtregno);
                                ImageView imgabsent = view.findViewById(R.id.imgabsent);
                                ImageView imgpresent = view.findViewById(R.id.imgpresent);
                                // All three keys are read before any listener is set. A student
                                // missing one throws, which ends the loop and leaves the rows
                                // added so far in place.
                                final String name = student.getString("name");
                                final String regno = student.getString("regno");
                                final int stid = student.getInt("id");
                                txtname.setText(name);
                                txtregno.setText(regno);
                                // Each listener captures its own row view, so a tap removes
                                // exactly that row. The absent tap records nothing; the student is
                                // simply left out of present.
                                imgabsent.setOnClickListener((e) -> {
                                    lnlstudents.removeView(view);
                                    populateList();
                                    Toast.makeText(ClassAttendanceActivity.this, name + " " + getString(R.string.atte_is_absent), Toast.LENGTH_SHORT).show();
                                });
                                imgpresent.setOnClickListener((e) -> {
                                    // The id is added before populateList runs, so the counter
                                    // already includes this student.
                                    present.add(stid);
                                    lnlstudents.removeView(view);
                                    populateList();
                                    Toast.makeText(ClassAttendanceActivity.this, name + " " + getString(R.string.atte_is_present), Toast.LENGTH_SHORT).show();
                                });
                                lnlstudents.addView(view);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Counts present students against the total. Once the last row is gone, it shows the send
     * button and adds a message to the empty list. With 30 students and 12 marked present, the
     * counter reads the students label plus "12/30"; absent taps do not raise the first number.
     */
    private void populateList() {
        changeTitle(getString(R.string.students) + " " + present.size() + "/" + stTotal);
        if (lnlstudents.getChildCount() == 0) {
            fab.show();
            TextView txt = new TextView(this);
            txt.setText(getString(R.string.atte_is_fine));
            txt.setTextSize(40);
            txt.setGravity(Gravity.CENTER);
            txt.setPadding(0, 20, 0, 20);
            lnlstudents.addView(txt);
        }
    }

    /**
     * Counter and status texts go to txtcount, so the action bar keeps the class title set in
     * populateView.
     */
    private void changeTitle(String s) {
        txtcount.setText(s);
    }
}
