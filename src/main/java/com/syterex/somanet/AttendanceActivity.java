/*
 * Lets a teacher mark each student of a class as present or absent and posts the present list to
 * the server. onCreate wires the views first and then calls loadStudent, which fetches the class
 * roster and builds one row per student with a present icon and an absent icon. Tapping either
 * icon removes that row, but only the present tap records the student id in `present`.
 * populateList refreshes the "n/total" header, and once the last row is gone it shows a closing
 * message and the floating button. That button calls sendAttendance. Intent extras (classTitle,
 * classId, courseId) and preferences (soma_id, soma_academic) supply the request values, falling
 * back to 0 when missing.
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

public class AttendanceActivity extends AppCompatActivity {
    SharedPreferences preferences;
    String server = MainActivity.SERVER;
    Toolbar toolbar;
    ActionBar actionBar;
    HttpRequest req;
    ProgressBar prb;
    ImageView imgerror;
    TextView txtstatus,txtcount, txtretry;
    RelativeLayout rlvloading;
    LinearLayout lnlstudents;
    /**
     * Ids of students marked present, in tap order; the absent path never adds here, so the server
     * only ever learns who was present.
     */
    ArrayList<Integer> present = new ArrayList<Integer>();
    /**
     * Row count of the last loaded roster, used as the denominator of the header; stays 0 until a
     * roster arrives.
     */
    int stTotal = 0;
    FloatingActionButton fab;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // populateView must run first because loadStudent writes to the views it looks up.
        populateView();
        loadStudent();
    }

    private void populateView() {
        //Set toolbar to act as actionbar in this activity
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        txtretry = findViewById(R.id.txtretry);
        // A missing classTitle extra gives null, which string concatenation renders as "Class:
        // null".
        actionBar.setTitle("Class: "+ getIntent().getStringExtra("classTitle"));
        fab = findViewById(R.id.fab);

        txtstatus = findViewById(R.id.txtstatus);
        txtcount = findViewById(R.id.txtcount);
        prb = findViewById(R.id.prb);
        rlvloading = findViewById(R.id.rlvloading);
        imgerror = findViewById(R.id.imgerror);
        lnlstudents = findViewById(R.id.lnlstudents);
        txtretry.setVisibility(View.INVISIBLE);
        // Retry reruns the whole load; loadStudent clears old rows first, so repeated retries do
        // not stack duplicates.
        txtretry.setOnClickListener(v -> {
            loadStudent();
        });

        // Hidden until populateList finds no student rows left, so attendance cannot be sent
        // halfway through the list.
        fab.hide();
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              sendAttendance();
            }
        });
    }

    /**
     * Swaps the list for the loading panel, posts the form, then either shows the error icon with
     * a message or a success dialog that closes the activity.
     */
    private void sendAttendance() {
        rlvloading.setVisibility(View.VISIBLE);
        lnlstudents.setVisibility(View.GONE);
        prb.setVisibility(View.VISIBLE);
        imgerror.setVisibility(View.INVISIBLE);
        txtstatus.setText(getString(R.string.please_wait));
        changeTitle(getString(R.string.please_wait));
        Map<String, Object> params = new HashMap<>();
        params.put("teacher", preferences.getInt("soma_id",0));
        params.put("course", getIntent().getIntExtra("courseId",0));
        params.put("class", getIntent().getIntExtra("classId",0));
        JSONArray array = new JSONArray();
        for(int id : present){
            array.put(id);
        }
        // Ids go as one JSON string; for example, taps on ids 12 then 7 give "[12,7]", and no
        // present taps give "[]".
        params.put("students", array.toString());
        req = new HttpRequest(this);
        req.post(server + "save_course_attendance", params, new Callback() {
            @Override
            public void HttpCallback(JSONObject response, int responseCode, String message) {
                // A null response means the request itself failed; the callback's message carries
                // the reason.
                if(response == null){
                    prb.setVisibility(View.INVISIBLE);
                    imgerror.setVisibility(View.VISIBLE);
                    txtstatus.setText(getString(R.string.oops) + message);
                }else{
                    try {
                        if(response.has("error")){
                            prb.setVisibility(View.INVISIBLE);
                            imgerror.setVisibility(View.VISIBLE);
                            txtstatus.setText(getString(R.string.oops) + response.getString("error"));
                        }else{
                            SweetAlertDialog alertDialog = new SweetAlertDialog(AttendanceActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                            alertDialog.setTitle(getString(R.string.good_job));
                            alertDialog.setContentText(getString(R.string.atte_save_msg));
                            // The activity closes only after OK is pressed; setCancelable(false)
                            // keeps back or outside taps from dismissing the dialog without that.
                            alertDialog.setConfirmButton(getString(R.string.ok), sweetAlertDialog -> {
                                sweetAlertDialog.dismiss();
                                finish();
                            }).setCancelable(false);
                            alertDialog.show();
                        }
                    } catch (JSONException e) {
                        // A malformed response is only logged, leaving the spinner and "please
                        // wait" text on screen.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void loadStudent() {
        // Clears rows from a previous load so a retry starts empty.
        lnlstudents.removeAllViews();
        changeTitle(getString(R.string.please_wait));
        imgerror.setVisibility(View.INVISIBLE);
        txtstatus.setText(getString(R.string.please_wait));
        prb.setVisibility(View.VISIBLE);
        txtretry.setVisibility(View.INVISIBLE);
        req = new HttpRequest(this);
        int classId = getIntent().getIntExtra("classId",0);
        int academicId = preferences.getInt("soma_academic",0);
        // With classId 5 and academic id 3 the path is "get_students/5/3".
        req.get(server + "get_students/"+classId+"/"+String.valueOf(academicId), JSONObject.class, new Callback() {
            @Override
            public void HttpCallback(JSONObject response, int responseCode, String message) {
                if(response == null){
                    imgerror.setVisibility(View.VISIBLE);
                    prb.setVisibility(View.INVISIBLE);
                    txtstatus.setText("Oops! " + message);
                    txtretry.setVisibility(View.VISIBLE);
                    changeTitle(getString(R.string.error_occurred));
                }else{
                    try {
                        if(response.has("error")){
                            imgerror.setVisibility(View.VISIBLE);
                            prb.setVisibility(View.INVISIBLE);
                            txtretry.setVisibility(View.VISIBLE);
                            // An error value of "0" is reported as an empty class instead of a
                            // generic failure.
                            if(response.getString("error").equals("0")){
                                txtstatus.setText(getString(R.string.atte_err_one));
                                changeTitle(getString(R.string.no_student));
                            }else{
                                txtstatus.setText(getString(R.string.oops) + response.getString("error"));
                                changeTitle(getString(R.string.error_occurred));
                            }
                        }else{
                            rlvloading.setVisibility(View.GONE);
                            JSONArray array = response.getJSONArray("students");
                            // Set before rows are built so the header starts at "0/total".
                            stTotal = array.length();
                            changeTitle(getString(R.string.students)+" 0/"+stTotal);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject student = array.getJSONObject(i);
                                // Inflated without a parent, so the row root's own layout
                                // attributes are not applied; the LinearLayout's defaults are used
                                // on addView.
                                View row = getLayoutInflater().inflate(R.layout.student_row, null);
                                TextView txtname = row.findViewById(R.id.txtname);
                                TextView txtregno = row.findViewById(R.id.txtregno);
                                ImageView imgabsent = row.findViewById(R.id.imgabsent);
                                ImageView imgpresent = row.findViewById(R.id.imgpresent);
                                String name = student.getString("name");
                                String regno = student.getString("regno");
                                // If any student lacks id, name or regno, getInt/getString throws
                                // and the loop stops; rows already added stay on screen.
                                int id = student.getInt("id");
                                txtname.setText(name);
                                txtregno.setText(regno);
                                imgabsent.setOnClickListener(v -> {
                                    // Absent only drops the row; nothing is recorded for this
                                    // student.
                                    lnlstudents.removeView(row);
                                    populateList();
                                    Toast.makeText(AttendanceActivity.this, name+" "+getString(R.string.atte_is_absent), Toast.LENGTH_SHORT).show();
                                });
                                imgpresent.setOnClickListener(v -> {
                                    // The id is added before populateList runs so the new count
                                    // appears in the header.
                                    present.add(id);
                                    lnlstudents.removeView(row);
                                    populateList();
                                    Toast.makeText(AttendanceActivity.this, name+" "+getString(R.string.atte_is_present), Toast.LENGTH_SHORT).show();
                                });
                                lnlstudents.addView(row);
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
     * Example: with 3 students and 2 marked present, the last removal shows "2/3", then the empty
     * list gets the closing message and the button appears.
     */
    private void populateList(){
        changeTitle(getString(R.string.students)+" "+present.size()+"/"+stTotal);
        // After the message view is added the child count is 1 and no rows remain to tap, so this
        // branch runs once per roster.
        if(lnlstudents.getChildCount() == 0){
            fab.show();
            TextView tv = new TextView(this);
            tv.setText(getString(R.string.atte_is_fine));
            tv.setTextSize(40);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0,20,0,20);
            lnlstudents.addView(tv);
        }
    }

    /**
     * Writes to txtcount, the on-screen counter, not the action bar title.
     */
    private void changeTitle(String title){
        txtcount.setText(title);
    }
}
