/*
 * Lets the user pick a class, and in course mode also a course, and then opens an attendance
 * screen. The int extra "who" sets the mode. With 0 the user picks a class and then a course, and
 * AttendanceActivity opens. With 1 the course row is hidden and ClassAttendanceActivity opens with
 * just the class. onCreate builds the adapters, populateView binds the widgets and listeners, and
 * loadData fetches the classes; picking a class in mode 0 calls loadCourse. Both spinners read the
 * activity's classes and courses lists, whose entry 0 is a placeholder once filled, so real
 * choices start at position 1.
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

public class LecturerActivity extends AppCompatActivity {
    Spinner spclass,spcourse;
    LinearLayout lnlclasses,lnlcourse;
    TextView txtexit,txttitle,txtretry,txterror,txtlecturer,txtstatus;
    RelativeLayout rlvloading;
    ProgressBar prb;
    /**
     * Each adapter is built on the list declared below it, so refilling classes or courses and
     * calling notifyDataSetChanged is how the spinners get updated.
     */
    ArrayAdapter<Dual_data> adapter,adapterCourse;
    ImageView imgerror;
    Button btnstart;
    /**
     * Base URL that every request path in this activity is appended to.
     */
    String server =MainActivity.SERVER;
    /**
     * Replaced with a new HttpRequest before each request.
     */
    HttpRequest req;
    /**
     * Kept in spinner order: entry 0 is the "select" placeholder with id 0, and server entries
     * start at 1, so a spinner position indexes the list directly.
     */
    ArrayList<Dual_data> classes =new ArrayList<>();
    ArrayList<Dual_data> courses =new ArrayList<>();
    SharedPreferences preferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lecturer);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The adapters must exist before populateView attaches them to the spinners. loadData must
        // run after populateView because it writes to the bound views.
        adapter =new ClassAdapter();
        adapterCourse =new CourseAdapter();
        populateView();
        loadData();
    }
    private void populateView(){
        txtexit =findViewById(R.id.txtexit);
        txttitle =findViewById(R.id.txttitle);

        txtretry =findViewById(R.id.txtretry);
        txterror =findViewById(R.id.txterror);
        lnlclasses =findViewById(R.id.lnlclasses);
        lnlcourse =findViewById(R.id.lnlcourse);

        txterror.setText("");

        txtlecturer =findViewById(R.id.txtlecturer);
        txtstatus =findViewById(R.id.txtstatus);
        prb =findViewById(R.id.prb);
        rlvloading =findViewById(R.id.rlvloading);
        imgerror =findViewById(R.id.imgerror);
        btnstart = findViewById(R.id.btnstart);
        spcourse =findViewById(R.id.spcourse);
        spclass =findViewById(R.id.spclass);
        // In class-only mode (who == 1) no course is chosen, so the course row is hidden; any
        // other value keeps it visible.
        if ( getIntent().getIntExtra("who",0) ==1)
            lnlcourse.setVisibility(View.GONE);
        // The page starts under the loading overlay; loadData later replaces it with the pickers
        // or with an error.
        rlvloading.setVisibility(View.VISIBLE);
        prb.setVisibility(View.VISIBLE);
        imgerror.setVisibility(View.INVISIBLE);
        txtstatus.setText(getString(R.string.please_wait));
        txtretry.setVisibility(View.INVISIBLE);
        // Retry reruns the whole class fetch, which clears the class list first.
        txtretry.setOnClickListener(view -> loadData());
        txtexit.setOnClickListener(view -> onBackPressed());
        txttitle.setText( getIntent().getIntExtra("who",0) ==0? getString(R.string.das_course):"Class Daily attendance");
        spclass.setAdapter(adapter);
        spcourse.setAdapter(adapterCourse);
        spclass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the placeholder, so selecting it loads nothing. Only mode 0
                // fetches courses, using the id of the picked class.
                if (position > 0) {
                    if ( getIntent().getIntExtra("who",0) ==0)
                    loadCourse(classes.get(position).getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnstart.setOnClickListener(view -> {
            // Position 0 (the placeholder) or -1 (nothing selected) counts as no class picked. The
            // course check applies only in mode 0, so mode 1 needs just a class.
            if (spclass.getSelectedItemPosition() == -1 || spclass.getSelectedItemPosition() == 0) {
                Snackbar.make(spcourse, getString(R.string.choose_class), Snackbar.LENGTH_SHORT).show();
            } else if ((spcourse.getSelectedItemPosition() == -1 || spcourse.getSelectedItemPosition() == 0) && getIntent().getIntExtra("who",0) ==0) {
                Snackbar.make(spcourse, getString(R.string.choose_course), Snackbar.LENGTH_SHORT).show();
            } else {
                // Positions index classes and courses directly because the adapters render those
                // lists in order; for example, picking the second real course (position 2) sends
                // the id and text of courses.get(2).
                if ( getIntent().getIntExtra("who",0) ==0) {
                    Intent intent = new Intent(this, AttendanceActivity.class);
                    intent.putExtra("courseId", courses.get(spcourse.getSelectedItemPosition()).getId());
                    intent.putExtra("courseTitle", courses.get(spcourse.getSelectedItemPosition()).getText1());
                    intent.putExtra("classId", classes.get(spclass.getSelectedItemPosition()).getId());
                    intent.putExtra("classTitle", classes.get(spclass.getSelectedItemPosition()).getText1());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, ClassAttendanceActivity.class);
                    intent.putExtra("classId",  classes.get(spclass.getSelectedItemPosition()).getId());
                    intent.putExtra("classTitle", classes.get(spclass.getSelectedItemPosition()).getText1());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Fetches classes from get_class/{lecturer}/{H_SK_ID} and fills the class spinner. In mode 1
     * the lecturer part is sent as 0; in mode 0 it is the stored soma_id.
     */
    private void loadData() {
        classes.clear();
        txterror.setText("");
        imgerror.setVisibility(View.INVISIBLE);
        txtstatus.setText(getString(R.string.please_wait));
        prb.setVisibility(View.VISIBLE);
        txtretry.setVisibility(View.INVISIBLE);
        req =new HttpRequest(this);
        int lecturer = 0;
        if ( getIntent().getIntExtra("who",0) ==0)
            lecturer = preferences.getInt("soma_id", 0);
        req.get(server +"get_class/"+lecturer+"/"+preferences.getInt("H_SK_ID",0), JSONObject.class, new Callback() {
            @Override
            public void HttpCallback(JSONObject resp, int responseCode, String message) {

                // A null response means the request itself failed, so the error image, the message
                // and the retry link are shown over the page.
                if (resp == null) {
                    imgerror.setVisibility(View.VISIBLE);
                    prb.setVisibility(View.INVISIBLE);
                    txtstatus.setText("Oops! "+message);
                    txtretry.setVisibility(View.VISIBLE);
                    rlvloading.setVisibility(View.VISIBLE);
                } else {
                    try {
                        // The server reports failures with an "error" key, and its text is shown
                        // the same way as a transport failure.
                        if (resp.has("error")) {
                            imgerror.setVisibility(View.VISIBLE);
                            prb.setVisibility(View.INVISIBLE);
                            rlvloading.setVisibility(View.VISIBLE);
                            txtretry.setVisibility(View.VISIBLE);
                            txtstatus.setText(getString(R.string.oops)+resp.getString("error"));
                        } else {
                            // Success hides the overlay. A response without "classes" shows the
                            // no-class message in place of the class row.
                            rlvloading.setVisibility(View.GONE);
                            txtlecturer.setText(getString(R.string.teacher)+" "+preferences.getString("soma_name",""));
                            if (resp.has("classes")) {
                                lnlclasses.setVisibility(View.VISIBLE);
                                txterror.setText("");
                                JSONArray classesNow = resp.getJSONArray("classes");

                                // The placeholder goes in first so that real classes start at
                                // position 1.
                                classes.add(new Dual_data(0,getString(R.string.select_class)));
                                for (int i = 0; i < classesNow.length(); i++) {
                                    JSONObject data = classesNow.getJSONObject(i);
                                    // The label is level_name, a space, then dept_code and title
                                    // joined with no space; for example "S5", "MCB" and "A" give
                                    // "S5 MCBA".
                                    String clsName =data.getString("level_name")+" "+data.getString("dept_code")+data.getString("title");
                                    classes.add( new Dual_data(data.getInt("id"),clsName));

                                }
                                adapter.notifyDataSetChanged();
                                spclass.setSelection(-1);
                            } else {
                                lnlclasses.setVisibility(View.GONE);
                                txterror.setText(getString(R.string.lect_cls_not));
                            }

                        }

                    } catch (JSONException e) {
                        // A parse failure is only logged, so the page keeps whatever state it had
                        // reached when the exception was thrown.
                        e.printStackTrace();

                    }
                }

            }
        });
    }
    /**
     * Fetches the courses for one class from get_course/{soma_id}/{classId}/{soma_term} and fills
     * the course spinner.
     */
    private void loadCourse(int classId) {
        // The list is emptied and the adapter notified right away, so the spinner never shows the
        // previous class's courses while this request runs.
        courses.clear();
        adapterCourse.notifyDataSetChanged();
        txterror.setText("");
        imgerror.setVisibility(View.INVISIBLE);
        txtstatus.setText(getString(R.string.please_wait));
        prb.setVisibility(View.VISIBLE);
        req =new HttpRequest(this);
        Log.e("SSS",server +"get_course/"+preferences.getInt("soma_id",0)+"/"+classId+"/"+preferences.getInt("soma_term",0));
        req.get(server +"get_course/"+preferences.getInt("soma_id",0)+"/"+classId+"/"+preferences.getInt("soma_term",0), JSONObject.class, new Callback() {
            @Override
            public void HttpCallback(JSONObject resp, int responseCode, String message) {
                // The class picker is already on screen at this point, so the overlay is hidden in
                // every case and failures appear as toasts.
                rlvloading.setVisibility(View.GONE);
                if (resp == null) {

                    prb.setVisibility(View.INVISIBLE);
                    Toast.makeText(LecturerActivity.this,getString(R.string.oops)+message,Toast.LENGTH_LONG).show();
                } else {
                    try {
                        if (resp.has("error")) {
                            prb.setVisibility(View.INVISIBLE);
                            Toast.makeText(LecturerActivity.this,getString(R.string.oops)+resp.getString("error"),Toast.LENGTH_LONG).show();
                        } else {
                            if (resp.has("courses")) {
                                lnlclasses.setVisibility(View.VISIBLE);
                                JSONArray coursesNow = resp.getJSONArray("courses");

                                // Same placeholder rule as for classes: real courses start at
                                // position 1, which the start button relies on.
                                courses.add(new Dual_data(0,getString(R.string.select_course)));
                                for (int i = 0; i < coursesNow.length(); i++) {
                                    JSONObject data = coursesNow.getJSONObject(i);
                                    String courseName =data.getString("title");
                                    courses.add( new Dual_data(data.getInt("id"),courseName));

                                }
                                adapterCourse.notifyDataSetChanged();
                                spcourse.setSelection(-1);
                            } else {
                                // Here the course list stays empty, so the spinner has no
                                // selection (-1) and the start button asks the user to choose a
                                // course.
                                Toast.makeText(LecturerActivity.this,getString(R.string.lect_not_active),Toast.LENGTH_LONG).show();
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
     * Renders the class list in both the closed spinner and its dropdown. It shows the text of the
     * entry at the given position and reuses convertView when one is passed.
     */
    private class ClassAdapter extends ArrayAdapter<Dual_data> {
        public ClassAdapter() {
            super(LecturerActivity.this, R.layout.support_simple_spinner_dropdown_item, classes);
        }

        @Override
        public View getView(int position, @Nullable  View convertView, @NonNull  ViewGroup parent) {

            View view = convertView;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.support_simple_spinner_dropdown_item, parent, false);
            }
            TextView textView = view.findViewById(android.R.id.text1);
            textView.setText(classes.get(position).getText1());
            return  view;
        }

        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull  ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.support_simple_spinner_dropdown_item, parent, false);
            }
            TextView textView = view.findViewById(android.R.id.text1);
            textView.setText(classes.get(position).getText1());
            return  view;
        }
    }
    /**
     * Works the same way as ClassAdapter, but reads the courses list.
     */
    private class CourseAdapter extends ArrayAdapter<Dual_data> {
        public CourseAdapter() {
            super(LecturerActivity.this, R.layout.support_simple_spinner_dropdown_item, courses);
        }

        @Override
        public View getView(int position, @Nullable  View convertView, @NonNull  ViewGroup parent) {

            View view = convertView;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.support_simple_spinner_dropdown_item, parent, false);
            }
            TextView textView = view.findViewById(android.R.id.text1);
            textView.setText(courses.get(position).getText1());
            return  view;
        }

        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull  ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.support_simple_spinner_dropdown_item, parent, false);
            }
            TextView textView = view.findViewById(android.R.id.text1);
            textView.setText(courses.get(position).getText1());
            return  view;
        }
    }
}
