/*
 * Shows marks kept offline, first as a list of course summaries and then as the marks of one
 * chosen course. initializationData wires both RecyclerViews and loads the summaries from
 * DatabaseHandler. CountOfflineMarkAdapter calls back onOfflineCourseSelected, which loads that
 * course's marks, swaps the visible panels and opens PrintDataActivity. The sync button only sends
 * a broadcast.
 */
package com.syterex.somanet.teacher;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syterex.Adapter.CountOfflineMarkAdapter;
import com.syterex.Adapter.OfflineMarkAdapter;
import com.syterex.dbhelper.DatabaseHandler;
import com.syterex.model.OfflineCourseModel;
import com.syterex.model.OfflineMarksModel;
import com.syterex.somanet.R;
import com.syterex.somanet.prints.PrintDataActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's listener so a tapped course summary reaches onOfflineCourseSelected.
 */
public class ViewOfflineMarks extends AppCompatActivity implements CountOfflineMarkAdapter.OfflineCourseAdapterListener {
    TextView txtlecturer, txttitle, txtCountOffline, txtCourseInfo;
    OfflineMarkAdapter markAdapter;
    CountOfflineMarkAdapter courseAdapter;
    RecyclerView recyclerView, recyclerViewCourse;
    SharedPreferences preferences;
    Button btnsync;
    LinearLayout lnlCountId, lnlCourseId, lnlbuttons;

    /**
     * Both lists are handed to their adapters. They are always cleared and refilled in place and
     * never reassigned, and each adapter is notified after a refill.
     */
    List<OfflineMarksModel> markList = new ArrayList<>();
    List<OfflineCourseModel> courseList = new ArrayList<>();
    /**
     * Created with this activity during field setup, before onCreate; it is first queried in
     * initializationData.
     */
    DatabaseHandler db_helper = new DatabaseHandler(this);
    String courseName = "";
    String markType = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_offline_marks);
        initializationData();
    }

    private void initializationData() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        txtlecturer = findViewById(R.id.txtlecturer);
        txttitle = findViewById(R.id.txttitle);
        txtCourseInfo = findViewById(R.id.courseNameId);
        lnlbuttons = findViewById(R.id.lnlbuttons);
        lnlCountId = findViewById(R.id.lnlCountId);
        lnlCourseId = findViewById(R.id.lnlCourseId);
        btnsync = findViewById(R.id.btnSync);
        // At first only the total count and the course summaries are shown; the course details and
        // buttons appear after a course is chosen.
        lnlbuttons.setVisibility(View.GONE);
        lnlCourseId.setVisibility(View.GONE);

        txtCountOffline = findViewById(R.id.countOfflineMarks);
        txtCountOffline.setText(db_helper.countAllOfflineMarks() + "");
        txtlecturer.setText(getString(R.string.teacher) + " " + preferences.getString("soma_name", ""));
        // A missing or 0 "who" extra gives the new-entry title; any other value shows the daily
        // attendance title.
        txttitle.setText(getIntent().getIntExtra("who", 0) == 0 ? getString(R.string.title_new_entry) : "Class Daily attendance");

        recyclerView = findViewById(R.id.recyclerViewOffline);
        markAdapter = new OfflineMarkAdapter(getApplicationContext(), markList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(markAdapter);
        recyclerView.setVisibility(View.GONE);

        recyclerViewCourse = findViewById(R.id.recyclerViewOffline2);
        courseAdapter = new CountOfflineMarkAdapter(getApplicationContext(), courseList, this);
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getApplicationContext());
        recyclerViewCourse.setLayoutManager(mLayoutManager2);
        recyclerViewCourse.setItemAnimator(new DefaultItemAnimator());
        recyclerViewCourse.setAdapter(courseAdapter);

        // The course summaries are loaded once, when the screen is set up.
        getAllOfflineCourse();

        btnsync.setOnClickListener(view -> {
            Toast.makeText(this, "Syncing offline marks", Toast.LENGTH_SHORT).show();
            // Any receiver registered for this action string does the sync; the toast only says
            // that it has started.
            sendBroadcast(new Intent("sync.syterex.com.somanet"));
        });

    }


    private void getAllOfflineMarks(int courseId) {

        markList.clear();
        markList.addAll(db_helper.getAllOffline(courseId));
        markAdapter.notifyDataSetChanged();
    }

    private void getAllOfflineCourse() {
        courseList.clear();
        courseList.addAll(db_helper.getAllOfflineCourse());
        courseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onOfflineCourseSelected(OfflineCourseModel offlineCourseModel) {
        Toast.makeText(this, offlineCourseModel.getName()+" "+offlineCourseModel.getCourse_id()+" "+offlineCourseModel.getMarks(), Toast.LENGTH_SHORT).show();
        txtCourseInfo.setText(this.getString(R.string.lbl_course) + ": " + offlineCourseModel.getName() + "\n" + this.getString(R.string.lbl_mark_type) + ": " + offlineCourseModel.getCat()+"\nTotal: "+offlineCourseModel.getMarks());
        getAllOfflineMarks(offlineCourseModel.getCourse_id());
        recyclerViewCourse.setVisibility(View.GONE);
        lnlCountId.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        lnlCourseId.setVisibility(View.VISIBLE);
        lnlbuttons.setVisibility(View.VISIBLE);
        // PrintDataActivity opens on top of this screen with no extras, right after the panels
        // change.
        startActivity(new Intent(getApplicationContext(), PrintDataActivity.class));
    }
}
