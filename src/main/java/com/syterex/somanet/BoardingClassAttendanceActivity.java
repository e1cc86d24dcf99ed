/*
 * Loads the students of one class, lets the teacher mark each one present or absent, then posts
 * the present IDs to the server. onCreate binds the views, then loadStudent fetches the class list
 * (class id from the intent, soma_academic from preferences) and adds one row per student. Each
 * row's present and absent buttons remove the row and call populateList, which refreshes the count
 * and, once no rows remain, shows the floating button. That button runs sendAttendance, which
 * posts teacher, term, class and the present IDs; on success a dialog closes the screen. The
 * present list and stTotal are the state shared by the row handlers, populateList and
 * sendAttendance.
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

public class BoardingClassAttendanceActivity extends AppCompatActivity {

    /**
     * IDs of students marked present, in tap order. Absent students are never recorded here; they
     * are only removed from the list.
     */
    ArrayList<Integer> present=new ArrayList<>();
    Toolbar toolbar;
    ActionBar actionBar;
    HttpRequest req;
    TextView txtstatus,txtcount,txtretry;
    ProgressBar prb;
    RelativeLayout rlvloading;
    ImageView imgerror;
    LinearLayout lnlstudents;
    SharedPreferences preferences;
    FloatingActionButton fab;
    /**
     * Count from the last successful load, used as the denominator of the "present/total" count.
     */
    int stTotal=0;
    /**
     * Endpoint names are appended straight onto this base address.
     */
    String server=MainActivity.SERVER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boarding_class_attendance);
        preferences= PreferenceManager.getDefaultSharedPreferences(this);
        // populateView must run first: loadStudent uses the views it finds.
        populateView();
        loadStudent();
    }

    private void populateView(){
        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        txtretry=findViewById(R.id.txtretry);
        // classTitle is passed by BoardingLecturerActivity along with classId.
        actionBar.setTitle("Class: "+getIntent().getStringExtra("classTitle"));
        fab=findViewById(R.id.fab);
        txtstatus=findViewById(R.id.txtstatus);
        txtcount=findViewById(R.id.txtcount);
        prb=findViewById(R.id.prb);
        rlvloading=findViewById(R.id.rlvloading);
        imgerror=findViewById(R.id.imgerror);
        lnlstudents=findViewById(R.id.lnlstudents);
        txtretry.setVisibility(View.INVISIBLE);
        txtretry.setOnClickListener((v)->{
            loadStudent();
        });
        // Stays hidden until every row has been marked; populateList shows it.
        fab.hide();
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendAttendance();
            }
        });

    }
    private void sendAttendance(){
        // Swaps the list for the loading panel while the post is in flight.
        rlvloading.setVisibility(View.VISIBLE);
        lnlstudents.setVisibility(View.GONE);
        prb.setVisibility(View.VISIBLE);
        imgerror.setVisibility(View.INVISIBLE);
        txtstatus.setText(getString(R.string.please_wait));
        changeTitle(getString(R.string.please_wait));

        Map params=new HashMap<String,String>();
        // Missing preferences fall back to 0.
        params.put("teacher",preferences.getInt("soma_id",0));
        params.put("term",preferences.getInt("soma_term",0));
        params.put("class",getIntent().getIntExtra("classId",0));
        JSONArray jarray=new JSONArray();
        for(int s:present){
            jarray.put(s);
        }
        // Sent as a JSON text value, e.g. present [12, 7] gives "[12,7]".
        params.put("students",jarray.toString());

        req=new HttpRequest(this);
        req.post(server + "save_boarding_class_attendance",params, new Callback() {
            @Override
            public void HttpCallback(JSONObject json, int responseCode, String msg) {
                // A null body means the request itself failed and msg holds the reason; the list
                // stays hidden and no retry link is offered here.
                if(json==null){
                    prb.setVisibility(View.INVISIBLE);
                    imgerror.setVisibility(View.VISIBLE);
                    txtstatus.setText(getString(R.string.oops)+msg);
                }else{
                    try {
                        if (json.has("error")) {

                            prb.setVisibility(View.INVISIBLE);
                            imgerror.setVisibility(View.VISIBLE);
                            txtstatus.setText(getString(R.string.oops)+json.getString("error"));
                        }else{
                            // The dialog cannot be cancelled, so only OK closes it, and OK also
                            // finishes this activity.
                            SweetAlertDialog d=new SweetAlertDialog(BoardingClassAttendanceActivity.this,SweetAlertDialog.SUCCESS_TYPE);
                            d.setTitle(getString(R.string.good_job));
                            d.setContentText(getString(R.string.atte_save_msg)).setConfirmButton(getString(R.string.ok), new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();

                                    BoardingClassAttendanceActivity.this.finish();
                                }
                            }).setCancelable(false);
                            d.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void loadStudent(){
        // Clears earlier rows so a retry does not duplicate them.
        lnlstudents.removeAllViews();
        changeTitle(getString(R.string.please_wait));
        imgerror.setVisibility(View.INVISIBLE);
        txtstatus.setText(getString(R.string.please_wait));
        prb.setVisibility(View.VISIBLE);
        txtretry.setVisibility(View.INVISIBLE);

        req=new HttpRequest(this);
        // e.g. classId 5 and soma_academic 3 request get_boarding_students/5/3.
        req.get(server + "get_boarding_students/"+getIntent().getIntExtra("classId",0)+"/"+preferences.getInt("soma_academic",0), JSONObject.class, new Callback() {
            @Override
            public void HttpCallback(JSONObject json, int responseCode, String msg) {
                if(json==null){
                    imgerror.setVisibility(View.VISIBLE);
                    prb.setVisibility(View.INVISIBLE);
                    txtstatus.setText("Oops! "+msg);
                    txtretry.setVisibility(View.VISIBLE);
                    changeTitle(getString(R.string.error_occurred));
                }else {
                    try {
                        if(json.has("error")){
                            imgerror.setVisibility(View.VISIBLE);
                            prb.setVisibility(View.INVISIBLE);
                            txtretry.setVisibility(View.VISIBLE);

                            // An error value of "0" is shown as an empty class rather than as a
                            // failure.
                            if(json.getString("error").equals("0")){
                                txtstatus.setText(getString(R.string.atte_err_one));
                                changeTitle(getString(R.string.no_student));
                            }else{
                                txtstatus.setText(getString(R.string.oops)+json.getString("error"));
                                changeTitle(getString(R.string.error_occurred));
                            }


                        }else {
                            rlvloading.setVisibility(View.GONE);
                            JSONArray jar = json.getJSONArray("students");
                            // The count starts at zero, e.g. 30 students shows "0/30".
                            stTotal=jar.length();
                            changeTitle(getString(R.string.students)+" 0/" + stTotal);
                            for (int i = 0; i < jar.length(); i++) {
                                JSONObject student = jar.getJSONObject(i);

                                // Each row is inflated without a parent and added to lnlstudents
                                // below.
                                View v = getLayoutInflater().inflate(R.layout.student_row, null);
                                TextView txtname = v.findViewById(R.id.txtname);
                                TextView txtregno = v.findViewById(R.id.txtregno);
                                ImageView imgabsent = v.findViewById(R.id.imgabsent);
                                ImageView imgpresent = v.findViewById(R.id.imgpresent);


                                String name = student.getString("name");
                                String regno = student.getString("regno");
                                int id = student.getInt("id");

                                txtname.setText(name);
                                txtregno.setText(regno);
                                // Absent: the row is removed and nothing is recorded, so the
                                // student is left out of the posted array.
                                imgabsent.setOnClickListener((vr)->{
                                    lnlstudents.removeView(v);
                                    populateList();
                                    Toast.makeText(BoardingClassAttendanceActivity.this, name+" "+getString(R.string.atte_is_absent), Toast.LENGTH_SHORT).show();

                                });
                                imgpresent.setOnClickListener((vr)->{

                                    // Present: the ID is added before the row is removed; since
                                    // the row leaves the layout, its buttons can add the ID only
                                    // once.
                                    present.add(id);
                                    lnlstudents.removeView(v);
                                    populateList();
                                    Toast.makeText(BoardingClassAttendanceActivity.this, name+" "+getString(R.string.atte_is_present), Toast.LENGTH_SHORT).show();
                                });
                                lnlstudents.addView(v);
                            }

                        }
                    } catch (JSONException e) {
                        // Parse errors are only logged; rows added before the failure remain.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Runs after every mark. The title shows present over total, e.g. 3 of 30 gives "3/30". When
     * the last row goes, the child count is 0, so the button appears and a message row is added.
     */
    private void populateList(){
        changeTitle(getString(R.string.students)+" "+present.size()+"/"+stTotal);
        if(lnlstudents.getChildCount()==0){
            fab.show();
            TextView txt=new TextView(this);
            txt.setText(getString(R.string.atte_is_fine));
            txt.setTextSize(40);
            txt.setGravity(Gravity.CENTER);
            txt.setPadding(0,20,0,20);
            lnlstudents.addView(txt);

        }
    }
    /**
     * Writes to the txtcount view, not to the action bar title.
     */
    private void changeTitle(String title){
        txtcount.setText(title);
    }

}
