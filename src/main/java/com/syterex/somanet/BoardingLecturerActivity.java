/*
 * Lets the user pick a class, and in course mode also a course, and then opens the matching
 * attendance screen. The "who" intent extra picks the mode: 0 loads the teacher's classes, loads
 * that class's courses when a class is chosen, and opens AttendanceActivity. Any other value
 * requests classes with lecturer 0 and opens BoardingClassAttendanceActivity without a course; the
 * value 1 also hides the course row. loadData and loadCourse fill the classes and courses lists
 * that back the two spinner adapters. Each list starts with a placeholder at position 0, so only a
 * position above 0 counts as a real choice, and the start button checks this before launching.
 */
package com.syterex.somanet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.syterex.model.Dual_data;
import com.syterex.utils.Callback;
import com.syterex.utils.HttpRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoardingLecturerActivity extends AppCompatActivity {

    TextView txttitle;
    TextView txtlecturer,txtstatus,txterror,txtretry,txtexit;
    ProgressBar prb;
    RelativeLayout rlvloading;
    ImageView imgerror;
    /**
     * Both adapters wrap the classes and courses lists directly, so the loaders change the lists
     * and then call notifyDataSetChanged.
     */
    ArrayAdapter<Dual_data> adapter,adapterCourse;
    Button btnstart;
    LinearLayout lnlclasses,lnlcourse;
    Spinner spcourse,spclass;
    HttpRequest req;
    String server=MainActivity.SERVER;
    /**
     * Once loaded, index 0 holds a placeholder with id 0, and spinner positions index straight
     * into this list.
     */
    ArrayList<Dual_data> classes=new ArrayList<>();
    ArrayList<Dual_data> courses=new ArrayList<>();
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boarding_lecturer);
        preferences= PreferenceManager.getDefaultSharedPreferences(this);
        // The adapters are built before populateView because it attaches them to the spinners; the
        // lists they wrap are already set at declaration.
        adapter=new ClassAdapter();
        adapterCourse=new CourseAdapter();
        populateView();
        loadData();

    }

    private void populateView(){
        txtexit=findViewById(R.id.txtexit);
        txttitle=findViewById(R.id.txttitle);
        txtretry=findViewById(R.id.txtretry);
        txterror=findViewById(R.id.txterror);
        lnlclasses=findViewById(R.id.lnlclasses);
        lnlcourse=findViewById(R.id.lnlcourse);
        txterror.setText("");
        txtlecturer=findViewById(R.id.txtlecturer);
        txtstatus=findViewById(R.id.txtstatus);
        prb=findViewById(R.id.prb);
        rlvloading=findViewById(R.id.rlvloading);
        imgerror=findViewById(R.id.imgerror);
        btnstart=findViewById(R.id.btnstart);
        spcourse=findViewById(R.id.spcourse);
        spclass=findViewById(R.id.spclass);

        // who 1 hides the course row; the start button still treats every non-zero value as class
        // mode.
        if(getIntent().getIntExtra("who",0)==1){
            lnlcourse.setVisibility(View.GONE);
        }
        rlvloading.setVisibility(View.VISIBLE);
        prb.setVisibility(View.VISIBLE);
        imgerror.setVisibility(View.INVISIBLE);
        txtstatus.setText(getString(R.string.please_wait));
        txtretry.setVisibility(View.INVISIBLE);
        txtretry.setOnClickListener((v)->{
            loadData();
        });
        txtexit.setOnClickListener((v)->{
            onBackPressed();
        });
        txttitle.setText(getIntent().getIntExtra("who",0)==0?getString(R.string.das_course):"Class Boarding attendance");
        spclass.setAdapter(adapter);
        spcourse.setAdapter(adapterCourse);
        spclass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Loads courses only in course mode and only for a real class; choosing the
                // placeholder at position 0 does nothing.
                if(i>0&&getIntent().getIntExtra("who",0)==0)loadCourse(classes.get(i).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        btnstart.setOnClickListener((v)->{
            // -1 means nothing is selected and 0 is the placeholder, so both count as "no class
            // chosen".
            if(spclass.getSelectedItemPosition()!=-1&&spclass.getSelectedItemPosition()!=0){
                // && binds tighter than ||, so this reads (a real course chosen) or (not course
                // mode); in class mode the course spinner is never checked.
                if(spcourse.getSelectedItemPosition()!=-1&&spcourse.getSelectedItemPosition()!=0||getIntent().getIntExtra("who",0)!=0){

                    if(getIntent().getIntExtra("who",0)==0){
                        Intent in =new Intent(this, AttendanceActivity.class);
                        // Both spinners' positions index their backing lists directly, which is
                        // why the placeholder must stay at index 0.
                        in.putExtra("courseId",courses.get(spcourse.getSelectedItemPosition()).getId());
                        in.putExtra("courseTitle",courses.get(spcourse.getSelectedItemPosition()).getText1());
                        in.putExtra("classId",classes.get(spclass.getSelectedItemPosition()).getId());
                        in.putExtra("classTitle",classes.get(spclass.getSelectedItemPosition()).getText1());
                        startActivity(in);
                    }else {
                        Intent in =new Intent(this, BoardingClassAttendanceActivity.class);
                        in.putExtra("classId",classes.get(spclass.getSelectedItemPosition()).getId());
                        in.putExtra("classTitle",classes.get(spclass.getSelectedItemPosition()).getText1());
                        startActivity(in);
                    }


                }else {
                    // Reached only in course mode when no real course is chosen.
                    Snackbar.make(spcourse,getString(R.string.choose_course),Snackbar.LENGTH_LONG).show();
                }
            }else {
                Snackbar.make(spcourse,getString(R.string.choose_class),Snackbar.LENGTH_LONG).show();
            }
        });

    }

    private void loadData(){
        // Clears earlier entries so a retry does not append duplicates; the adapter is notified
        // only after a successful load.
        classes.clear();
        txterror.setText("");
        imgerror.setVisibility(View.INVISIBLE);
        txtstatus.setText(getString(R.string.please_wait));
        prb.setVisibility(View.VISIBLE);
        txtretry.setVisibility(View.INVISIBLE);

        req=new HttpRequest(this);
        // Course mode sends the teacher's soma_id, class mode sends 0. E.g. soma_id 14 and H_SK_ID
        // 2 give get_class/14/2 in course mode and get_class/0/2 in class mode.
        int lecturer=getIntent().getIntExtra("who",0)==0?preferences.getInt("soma_id",0):0;
        req.get(server + "get_class/"+lecturer+"/"+preferences.getInt("H_SK_ID",0), JSONObject.class, new Callback() {
            @Override
            public void HttpCallback(JSONObject json, int responseCode, String msg) {
                if(json==null){
                    imgerror.setVisibility(View.VISIBLE);
                    prb.setVisibility(View.INVISIBLE);
                    txtstatus.setText("Oops! "+msg);
                    txtretry.setVisibility(View.VISIBLE);
                    // The loading panel stays up so its error icon and retry link can be seen.
                    rlvloading.setVisibility(View.VISIBLE);
                }else {
                    try {
                        if(json.has("error")){
                            imgerror.setVisibility(View.VISIBLE);
                            prb.setVisibility(View.INVISIBLE);
                            rlvloading.setVisibility(View.VISIBLE);
                            txtretry.setVisibility(View.VISIBLE);
                            txtstatus.setText(getString(R.string.oops)+json.getString("error"));
                        }else {
                            // On success the panel is hidden, even when no classes come back.
                            rlvloading.setVisibility(View.GONE);
                            txtlecturer.setText(getString(R.string.teacher)+" "+preferences.getString("soma_name",""));
                            // Without a "classes" key the class row is hidden and a message is
                            // shown in its place.
                            if(json.has("classes")) {
                                lnlclasses.setVisibility(View.VISIBLE);
                                txterror.setText("");
                                JSONArray jar = json.getJSONArray("classes");
                                // Placeholder first, so server classes start at position 1.
                                classes.add(new Dual_data(0,getString(R.string.select_class)));
                                for (int i = 0; i < jar.length(); i++) {
                                    JSONObject cls = jar.getJSONObject(i);
                                    // There is a space after level_name but none between dept_code
                                    // and title, e.g. "S4", "B" and "1" give "S4 B1".
                                    String clsTitle = cls.getString("level_name") + " " + cls.getString("dept_code") + cls.getString("title");
                                    classes.add(new Dual_data(cls.getInt("id"), clsTitle));
                                }
                                adapter.notifyDataSetChanged();
                                // Resets the selection after the list is refilled.
                                spclass.setSelection(-1);
                            }else{
                                lnlclasses.setVisibility(View.GONE);
                                txterror.setText(getString(R.string.lect_cls_not));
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
     * Draws each class's text1 in both the closed spinner and its dropdown, reusing convertView
     * when one is given.
     */
    private class ClassAdapter extends ArrayAdapter<Dual_data>{

        public ClassAdapter() {
            super(BoardingLecturerActivity.this, R.layout.support_simple_spinner_dropdown_item,classes);
        }
        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.support_simple_spinner_dropdown_item, parent, false);
            }
            TextView textViewName = convertView.findViewById(android.R.id.text1);
            // Reads the activity's list by position; it is the same list the adapter wraps.
            textViewName.setText(BoardingLecturerActivity.this.classes.get(position).getText1());
            return convertView;

        }
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.support_simple_spinner_dropdown_item, parent, false);
            }
            TextView textViewName = convertView.findViewById(android.R.id.text1);
            textViewName.setText(BoardingLecturerActivity.this.classes.get(position).getText1());

            return convertView;
        }
    }
    /**
     * Does for courses what ClassAdapter does for classes.
     */
    private class CourseAdapter extends ArrayAdapter<Dual_data>{

        public CourseAdapter() {
            super(BoardingLecturerActivity.this, R.layout.support_simple_spinner_dropdown_item,courses);
        }
        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.support_simple_spinner_dropdown_item, parent, false);
            }
            TextView textViewName = convertView.findViewById(android.R.id.text1);
            textViewName.setText(BoardingLecturerActivity.this.courses.get(position).getText1());
            return convertView;

        }
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.support_simple_spinner_dropdown_item, parent, false);
            }
            TextView textViewName = convertView.findViewById(android.R.id.text1);
            textViewName.setText(BoardingLecturerActivity.this.courses.get(position).getText1());

            return convertView;
        }
    }
    /**
     * The adapter is notified at once so the spinner drops the previous class's courses while the
     * new ones load. Failures here show only a toast; there is no retry link.
     */
    private void loadCourse(int id){
        courses.clear();
        adapterCourse.notifyDataSetChanged();
        txterror.setText("");
        imgerror.setVisibility(View.INVISIBLE);
        txtstatus.setText(getString(R.string.please_wait));
        prb.setVisibility(View.VISIBLE);

        req=new HttpRequest(this);
        // Logs the request URL at error level.
        Log.e("SSS",server + "get_course/"+preferences.getInt("soma_id",0)+"/"+id+"/"+preferences.getInt("soma_term",0));
        // Path order is teacher, class, term.
        req.get(server + "get_course/"+preferences.getInt("soma_id",0)+"/"+id+"/"+preferences.getInt("soma_term",0), JSONObject.class, new Callback() {
            @Override
            public void HttpCallback(JSONObject json, int responseCode, String msg) {
                // The loading panel is hidden for any response, success or failure.
                rlvloading.setVisibility(View.GONE);
                if(json==null){
                    prb.setVisibility(View.INVISIBLE);
                    Toast.makeText(BoardingLecturerActivity.this, getString(R.string.oops)+msg, Toast.LENGTH_LONG).show();
                }else {
                    try {
                        if(json.has("error")){
                            prb.setVisibility(View.INVISIBLE);
                            Toast.makeText(BoardingLecturerActivity.this, getString(R.string.oops)+json.getString("error"), Toast.LENGTH_LONG).show();
                        }else {
                            if(json.has("courses")) {
                                // On success this shows the class row; the course row's visibility
                                // is not changed here.
                                lnlclasses.setVisibility(View.VISIBLE);
                                JSONArray jar = json.getJSONArray("courses");
                                // Placeholder first, matching the position checks in the start
                                // button.
                                courses.add(new Dual_data(0,getString(R.string.select_course)));
                                for (int i = 0; i < jar.length(); i++) {
                                    JSONObject course = jar.getJSONObject(i);
                                    String courseTitle = course.getString("title");

                                    courses.add(new Dual_data(course.getInt("id"), courseTitle));
                                }
                                adapterCourse.notifyDataSetChanged();
                                spcourse.setSelection(-1);
                            }else{
                                // A reply without "courses" leaves the list empty and shows a
                                // toast.
                                Toast.makeText(BoardingLecturerActivity.this, getString(R.string.lect_not_active), Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (JSONException e) {
                        // Parse errors are only logged; courses added before the failure stay in
                        // the list.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
