/*
 * Lets a teacher choose what marks or attendance to record, using lists read from a local SQLite
 * database, and then opens the next screen with those choices as intent extras. Each spinner is
 * backed by an ArrayList field that a small inner adapter reads by position. The loader methods
 * clear a list, add a prompt entry at index 0, append rows from a query, and notify the adapter.
 * Choosing an academic type loads its assessment types, and choosing a class loads its courses.
 * The "who" extra decides whether the start button opens StudentListActivity (0) or
 * ClassAttendanceActivity (1), and the "soma_use_period" preference decides whether the period and
 * cat type choices apply at all.
 */
package com.syterex.somanet.teacher;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.syterex.dbhelper.DatabaseHandler;
import com.syterex.model.Dual_data;
import com.syterex.somanet.ClassAttendanceActivity;
import com.syterex.somanet.MainActivity;
import com.syterex.somanet.R;
import com.syterex.utils.HttpRequest;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Spinner position 0 is treated as "nothing chosen" by the start button checks, because the lists
 * given a prompt entry keep it at index 0. The period list has no prompt entry, so its checks rely
 * on position -1 instead.
 */
public class MarksEntryActivity extends AppCompatActivity {

    Spinner spclass, spcourse, spSemester, spAcademicType;
    HttpRequest req;
    RelativeLayout rlvloading;
    ProgressBar prb;
    ImageView imgerror;
    TextView txtexit, txtretry, txterror, txtstatus, txtlecturer, txttitle;
    Button btnstart;
    ArrayAdapter<Dual_data> adapter, adapterCourse;
    LinearLayout lnlclasses, lnlcourse, lnlSemester;
    LinearLayout lnlPeriod;
    /**
     * Used here only to count offline marks for the counter shown in onCreate.
     */
    DatabaseHandler db_helper = new DatabaseHandler(this);
    /**
     * Opened in onCreate. Every loader query runs on this connection, so it must be open before
     * loadData or loadAcademicTypes runs.
     */
    SQLiteDatabase db;
    TextView txtCountOffline;
    TextView txtViewOffline;
    Spinner spMarkType, spPeriod, spCatType;
    /**
     * Each adapter wraps exactly one of the lists declared below and is attached to its spinner in
     * onCreate or populateView.
     */
    ArrayAdapter<Dual_data> markTypeAdapter, periodAdapter, semesterAdapter, catTypeAdapter, academicTypeAdapter;
    EditText etMaximum, etfrom;
    /**
     * mYear, mMonth and mDay are refreshed to today each time the date field gains focus and are
     * used as the picker's starting date.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    String server = MainActivity.SERVER;
    /**
     * Rewritten by the mark type listener on each selection. When true, the start button reads the
     * period and cat type spinners; when false, it sends 0 and empty strings for them.
     */
    boolean usePeriod = true;
    /**
     * Read for "soma_use_period", which gates the period and cat type lists, and for "soma_name",
     * which is shown as the lecturer name.
     */
    SharedPreferences preferences;

    /**
     * These lists are the adapters' backing data and are changed in place. If one were replaced by
     * a new instance, its adapter would keep showing the old list, because the inner adapters read
     * the outer field and ArrayAdapter holds the list it was given.
     */
    ArrayList<Dual_data> markType = new ArrayList<>();
    ArrayList<Dual_data> periodList = new ArrayList<>();
    ArrayList<Dual_data> catTypeList = new ArrayList<>();
    ArrayList<Dual_data> academicTypeList = new ArrayList<>();
    ArrayList<Dual_data> semesterList = new ArrayList<>();
    ArrayList<Dual_data> classes = new ArrayList<>();
    ArrayList<Dual_data> courses = new ArrayList<>();

    /**
     * Order matters here. The database is opened before any loader runs, the adapters are built
     * before populateView attaches two of them, and the static lists are filled before the loaders
     * query the database.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_marks_entry);
        db = openOrCreateDatabase("somanet_attendance_app_db", Context.MODE_PRIVATE, null);
        // Runs the handler's onCreate against this connection before any query below uses it.
        new DatabaseHandler(this).onCreate(db);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The class and course adapters must exist before populateView, because populateView sets
        // them on spclass and spcourse.
        adapter = new ClassAdapter();
        adapterCourse = new CourseAdapter();
        markTypeAdapter = new MarkTypeAdapter();
        periodAdapter = new PeriodAdapter();
        catTypeAdapter = new CatTypeAdapter();
        academicTypeAdapter = new AcademicTypeAdapter();
        semesterAdapter = new SemesterAdapter();
        // Finds the spinners used on the next lines. Calling setAdapter before this would fail,
        // because those fields are still null.
        populateView();
        spMarkType.setAdapter(markTypeAdapter);
        spPeriod.setAdapter(periodAdapter);
        spCatType.setAdapter(catTypeAdapter);
        spAcademicType.setAdapter(academicTypeAdapter);
        spSemester.setAdapter(semesterAdapter);
        // The semester list gets a prompt and two entries. Its layout section is hidden in
        // populateView, so it plays no part in the start button checks.
        semesterList.add(new Dual_data(0, getString(R.string.lbl_select_semester)));
        semesterList.add(new Dual_data(1, getString(R.string.first_semester)));
        semesterList.add(new Dual_data(1, getString(R.string.second_semester)));
        semesterAdapter.notifyDataSetChanged();
        // When the preference is not 1, the period and cat type lists stay empty. The mark type
        // listener checks the same preference, so in that case the period section is never shown
        // and usePeriod stays false.
        if (preferences.getInt("soma_use_period", 0) == 1) {
            // There is no prompt entry here, so position 0 is already "Period 1". This is why the
            // start button only rejects position -1 for this spinner.
            periodList.add(new Dual_data(1, "Period 1"));
            periodList.add(new Dual_data(2, "Period 2"));
            periodList.add(new Dual_data(3, "Period 3"));
            periodList.add(new Dual_data(4, "Period 4"));
            periodAdapter.notifyDataSetChanged();

            // Index 0 is the prompt, and the start button rejects it. The third value of each
            // entry is a short code such as "H1", which is sent as catTypeTitle, while the spinner
            // shows the long label.
            catTypeList.add(new Dual_data(0, "Select Cat Type if applicable", ""));
            catTypeList.add(new Dual_data(1, "Homework 1", "H1"));
            catTypeList.add(new Dual_data(2, "Homework 2", "H2"));
            catTypeList.add(new Dual_data(3, "Homework 3", "H3"));
            catTypeList.add(new Dual_data(4, "Homework 4", "H4"));
            catTypeList.add(new Dual_data(5, "Homework 5", "H5"));
            catTypeList.add(new Dual_data(6, "Quiz 1", "Q1"));
            catTypeList.add(new Dual_data(7, "Quiz 2", "Q2"));
            catTypeList.add(new Dual_data(8, "Quiz 3", "Q3"));
            catTypeList.add(new Dual_data(9, "Quiz 4", "Q4"));
            catTypeList.add(new Dual_data(10, "Quiz 5", "Q5"));
            catTypeList.add(new Dual_data(11, "Test 1", "T1"));
            catTypeList.add(new Dual_data(12, "Test 2", "T2"));
            catTypeList.add(new Dual_data(13, "Test 3", "T3"));
            catTypeList.add(new Dual_data(14, "Test 4", "T4"));
            catTypeList.add(new Dual_data(15, "Test 5", "T5"));
            catTypeAdapter.notifyDataSetChanged();
        }
        txtViewOffline = findViewById(R.id.viewOfflineMarkId);
        txtCountOffline = findViewById(R.id.countOfflineMarks);
        // The count comes from db_helper, not from the db connection opened above.
        txtCountOffline.setText("" + db_helper.countAllOfflineMarks());
        txtViewOffline.setOnClickListener(v -> startActivity(new Intent(this, ViewOfflineMarks.class)));
        etMaximum = findViewById(R.id.maximum);
        etfrom = findViewById(R.id.lay_date_from);
        // The picker opens each time the field gains focus, not on a click. monthOfYear is
        // zero-based, so day 5 with monthOfYear 2 is written as 5-3 followed by the year, with no
        // zero padding.
        etfrom.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                        (view1, year, monthOfYear, dayOfMonth) -> etfrom.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year), mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
        // Academic types load before classes. When a real academic type exists, selection index 1
        // is set, and once the spinner reports that selection its listener loads the matching
        // assessment types.
        loadAcademicTypes();
        loadData();
    }

    /**
     * Looks up the views, shows the loading overlay until a loader hides it, and wires the spinner
     * listeners and the start button. Must run before any loader, because the loaders write to the
     * views found here.
     */
    private void populateView() {
        lnlPeriod = findViewById(R.id.lnlperiod);
        txtexit = findViewById(R.id.txtexit);
        txttitle = findViewById(R.id.txttitle);
        txtretry = findViewById(R.id.txtretry);
        txterror = findViewById(R.id.txterror);
        lnlclasses = findViewById(R.id.lnlclasses);
        lnlcourse = findViewById(R.id.lnlcourse);
        lnlSemester = findViewById(R.id.lnlSemester);
        txterror.setText("");
        txtlecturer = findViewById(R.id.txtlecturer);
        txtstatus = findViewById(R.id.txtstatus);
        prb = findViewById(R.id.prb);
        rlvloading = findViewById(R.id.rlvloading);
        imgerror = findViewById(R.id.imgerror);
        btnstart = findViewById(R.id.btnstart);
        spcourse = findViewById(R.id.spcourse);
        spclass = findViewById(R.id.spclass);
        spAcademicType = findViewById(R.id.spAcademicType);
        spSemester = findViewById(R.id.spSemester);
        spMarkType = findViewById(R.id.marktype);
        spPeriod = findViewById(R.id.period);
        spCatType = findViewById(R.id.cat_type);
        // In attendance mode (who == 1), courses are not used, so their section is hidden and the
        // class listener never loads them.
        if (getIntent().getIntExtra("who", 0) == 1) {
            lnlcourse.setVisibility(View.GONE);
        }
        // The overlay stays visible until the first loader sets rlvloading to GONE.
        rlvloading.setVisibility(View.VISIBLE);
        prb.setVisibility(View.VISIBLE);
        imgerror.setVisibility(View.INVISIBLE);
        txtstatus.setText(getString(R.string.please_wait));
        lnlSemester.setVisibility(View.GONE);
        txtretry.setVisibility(View.INVISIBLE);
        // Retry reloads classes before academic types, which is the reverse of the order used in
        // onCreate. Both end with rlvloading hidden.
        txtretry.setOnClickListener(v -> {
            loadData();
            loadAcademicTypes();
        });
        txtexit.setOnClickListener(v -> onBackPressed());

        spAcademicType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the prompt, so choosing it leaves the current assessment type list
                // unchanged.
                if (i > 0) {
                    loadAssessmentTypes();
                }
                Log.e("SEMESTER", "SELECTED:" + academicTypeList.get(i).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spMarkType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The period section appears only when periods are enabled by preference and the
                // selected mark type has id 1. For example, the prompt entry has id 0, so the
                // section hides and usePeriod becomes false.
                if (preferences.getInt("soma_use_period", 0) == 1 && markType.get(i).getId() == 1) {
                    lnlPeriod.setVisibility(View.VISIBLE);
                    usePeriod = true;
                } else {
                    lnlPeriod.setVisibility(View.GONE);
                    usePeriod = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Mode 0 uses the new entry title, and any other mode shows the attendance title.
        txttitle.setText(getIntent().getIntExtra("who", 0) == 0 ? getString(R.string.title_new_entry) : "Class Daily attendance");
        spclass.setAdapter(adapter);
        spcourse.setAdapter(adapterCourse);
        spclass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Courses load only for a real class in marks mode. Choosing the prompt again
                // keeps the previously loaded course list.
                if (i > 0 && getIntent().getIntExtra("who", 0) == 0) {
                    loadCourse(classes.get(i).getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The checks run in this order: class, then course and mark type (marks mode only), then
        // maximum, then date, then period and cat type when periods apply. In attendance mode the
        // maximum marks and the date are still required before the screen opens.
        btnstart.setOnClickListener(v -> {
            if (spclass.getSelectedItemPosition() == -1 || spclass.getSelectedItemPosition() == 0) {
                Snackbar.make(spcourse, getString(R.string.choose_class), Snackbar.LENGTH_LONG).show();
            } else if ((spcourse.getSelectedItemPosition() == -1 || spcourse.getSelectedItemPosition() == 0) && getIntent().getIntExtra("who", 0) == 0) {
                Snackbar.make(spcourse, getString(R.string.choose_course), Snackbar.LENGTH_LONG).show();
            } else if ((spMarkType.getSelectedItemPosition() == -1 || spMarkType.getSelectedItemPosition() == 0) && getIntent().getIntExtra("who", 0) == 0) {
                Snackbar.make(spcourse, getString(R.string.choose_mark_type), Snackbar.LENGTH_LONG).show();
            } else {
                if (etMaximum.getText().length() == 0) {
                    Snackbar.make(etMaximum, "Please enter maximum marks", Snackbar.LENGTH_LONG).show();
                } else if (etfrom.getText().length() == 0) {
                    Snackbar.make(etfrom, "Please select date", Snackbar.LENGTH_LONG).show();
                } else {
                    // Same condition the mark type listener uses to set usePeriod, so the period
                    // and cat type checks run exactly when those values will be sent.
                    if (preferences.getInt("soma_use_period", 0) == 1 && markType.get(spMarkType.getSelectedItemPosition()).getId() == 1) {
                        if (spPeriod.getSelectedItemPosition() == -1) {
                            Snackbar.make(spPeriod, "Please select period", Snackbar.LENGTH_LONG).show();
                            return;
                        } else if (spCatType.getSelectedItemPosition() == -1 || spCatType.getSelectedItemPosition() == 0) {
                            Snackbar.make(spCatType, "Please select cat type", Snackbar.LENGTH_LONG).show();
                            return;
                        }
                    }
                    if (getIntent().getIntExtra("who", 0) == 0) {
                        Log.e("Course Index", spcourse.getSelectedItemPosition() + "");
                        Log.e("Now Data: ", courses.get(spcourse.getSelectedItemPosition()).getId() + " ");
                        Intent intent = new Intent(this, StudentListActivity.class);
                        intent.putExtra("courseId", courses.get(spcourse.getSelectedItemPosition()).getId());
                        intent.putExtra("courseTitle", courses.get(spcourse.getSelectedItemPosition()).getText1());
                        intent.putExtra("classId", classes.get(spclass.getSelectedItemPosition()).getId());
                        intent.putExtra("classTitle", classes.get(spclass.getSelectedItemPosition()).getText1());
                        intent.putExtra("markTypeId", markType.get(spMarkType.getSelectedItemPosition()).getId());
                        intent.putExtra("markTypeTitle", markType.get(spMarkType.getSelectedItemPosition()).getText1());
                        // When usePeriod is false, periodId and catTypeId are sent as 0 and both
                        // titles as empty strings, so the next screen always receives these four
                        // extras.
                        intent.putExtra("periodId", usePeriod ? periodList.get(spPeriod.getSelectedItemPosition()).getId() : 0);
                        intent.putExtra("periodTitle", usePeriod ? periodList.get(spPeriod.getSelectedItemPosition()).getText1() : "");
                        intent.putExtra("catTypeId", usePeriod ? catTypeList.get(spCatType.getSelectedItemPosition()).getId() : 0);
                        // This sends the short code from the cat type entry (for example "T2"),
                        // not the label shown in the spinner.
                        intent.putExtra("catTypeTitle", usePeriod ? catTypeList.get(spCatType.getSelectedItemPosition()).getText2() : "");
                        // The maximum is passed as the raw text typed, without parsing, and the
                        // date uses the d-M-year form set by the picker.
                        intent.putExtra("maximum", etMaximum.getText().toString());
                        intent.putExtra("date", etfrom.getText().toString());
                        startActivity(intent);
                    } else {
                        // Attendance mode passes only the class id and title, even though the
                        // earlier checks also required a maximum and a date.
                        Intent intent = new Intent(this, ClassAttendanceActivity.class);
                        intent.putExtra("classId", classes.get(spclass.getSelectedItemPosition()).getId());
                        intent.putExtra("classTitle", classes.get(spclass.getSelectedItemPosition()).getText1());
                        startActivity(intent);
                    }
                }
            }
        });

    }


    /**
     * Rebuilds the class list from up to 20 rows of tb_class, with the prompt at index 0 and real
     * rows from index 1. It also hides the loading overlay and shows the lecturer name, which is
     * empty if "soma_name" is not stored.
     */
    private void loadData() {
        classes.clear();
        txterror.setText("");
        imgerror.setVisibility(View.INVISIBLE);
        txtstatus.setText(getString(R.string.please_wait));
        prb.setVisibility(View.VISIBLE);
        txtretry.setVisibility(View.INVISIBLE);
        // The cursor is read to the end by the loop below, then closed.
        Cursor cursor = db.rawQuery("select * from tb_class limit 20", null);
        classes.add(new Dual_data(0, getString(R.string.select_class)));
        rlvloading.setVisibility(View.GONE);
        txtlecturer.setText(getString(R.string.teacher) + " " + preferences.getString("soma_name", ""));
        boolean found = false;
        while (cursor.moveToNext()) {
            classes.add(new Dual_data(cursor.getInt(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("title"))));
            found = true;
        }
        cursor.close();
        // With no rows, the list holds only the prompt, so the start button check on the class
        // position always blocks.
        if (found) {
            lnlclasses.setVisibility(View.VISIBLE);
            txterror.setText("");
            spclass.setSelection(-1);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the academic type list from tb_assessment_records. Grouping by academic_type_title
     * yields one entry per title, and in SQLite the id column of each group is taken from one of
     * that group's rows.
     */
    private void loadAcademicTypes() {
        academicTypeList.clear();
        txterror.setText("");
        imgerror.setVisibility(View.INVISIBLE);
        txtstatus.setText(getString(R.string.please_wait));
        prb.setVisibility(View.VISIBLE);
        txtretry.setVisibility(View.INVISIBLE);
        Cursor cursor = db.rawQuery("select * from tb_assessment_records group by academic_type_title", null);
        academicTypeList.add(new Dual_data(0, getString(R.string.lbl_select_academic_type)));
        rlvloading.setVisibility(View.GONE);
        boolean found = false;
        while (cursor.moveToNext()) {
            academicTypeList.add(new Dual_data(cursor.getInt(cursor.getColumnIndex("academic_type_id")), cursor.getString(cursor.getColumnIndex("academic_type_title"))));
            found = true;
        }
        cursor.close();
        // found is true only when at least one real row was added after the placeholder.
        if (found) {
            txterror.setText("");
            // Index 1 is the first real type, so selecting it triggers loadAssessmentTypes through
            // the spinner listener without any tap from the user.
            spAcademicType.setSelection(1);
            btnstart.setVisibility(View.VISIBLE);
        } else {
            // With no academic types the start button is hidden. loadAssessmentTypes also sets its
            // visibility, so the loader that ran last decides whether it shows.
            btnstart.setVisibility(View.GONE);
            txterror.setText("No academic type found, check your internet and start again");
        }
        academicTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Loads up to 20 mark types whose academic_type matches the id of the selected academic type
     * entry. The id is bound as a string argument, so a prompt id of 0 matches only rows stored
     * with 0.
     */
    private void loadAssessmentTypes() {
        markType.clear();
        txterror.setText("");
        imgerror.setVisibility(View.INVISIBLE);
        txtstatus.setText(getString(R.string.please_wait));
        prb.setVisibility(View.VISIBLE);
        txtretry.setVisibility(View.INVISIBLE);
        Cursor cursor = db.rawQuery("select * from tb_marks_type where academic_type=? limit 20", new String[]{academicTypeList.get(spAcademicType.getSelectedItemPosition()).getId() + ""});
        // The prompt sits at index 0, so the start button's position 0 check rejects it, and its
        // id of 0 keeps the period section hidden.
        markType.add(new Dual_data(0, getString(R.string.lbl_select_academic_type)));
        rlvloading.setVisibility(View.GONE);
        boolean found = false;
        while (cursor.moveToNext()) {
            markType.add(new Dual_data(cursor.getInt(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("title"))));
            found = true;
        }
        cursor.close();
        if (found) {
            txterror.setText("");
            // Keeps the prompt selected after a reload, so the user must choose a mark type again
            // whenever the academic type changes.
            spMarkType.setSelection(0);
            btnstart.setVisibility(View.VISIBLE);
        } else {
            txterror.setText("No assessment type found, check your internet and start again");
            // Hides the start button even when classes exist, so a user cannot proceed without an
            // assessment type.
            btnstart.setVisibility(View.GONE);
        }
        markTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Loads up to 20 courses for the given class id into courses, with a prompt at index 0. Called
     * only from the class listener in marks mode, so in attendance mode courses stays empty.
     */
    private void loadCourse(int id) {
        courses.clear();
        txterror.setText("");
        imgerror.setVisibility(View.INVISIBLE);
        txtstatus.setText(getString(R.string.please_wait));
        prb.setVisibility(View.VISIBLE);
        txtretry.setVisibility(View.INVISIBLE);
        // The class id is bound as a string argument rather than concatenated into the SQL.
        Cursor cursor = db.rawQuery("select * from tb_course where class_id = ? limit 20", new String[]{id + ""});
        courses.add(new Dual_data(0, getString(R.string.select_class)));
        rlvloading.setVisibility(View.GONE);
        boolean found = false;
        while (cursor.moveToNext()) {
            courses.add(new Dual_data(cursor.getInt(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("title"))));
            found = true;
        }
        cursor.close();
        if (found) {
            lnlclasses.setVisibility(View.VISIBLE);
            txterror.setText("");
            spcourse.setSelection(-1);
        }
        adapterCourse.notifyDataSetChanged();
    }


    /**
     * Shows each course's first text in the dropdown item layout. getView and getDropDownView do
     * the same work, so the closed spinner and its open list match.
     */
    private class CourseAdapter extends ArrayAdapter<Dual_data> {
        public CourseAdapter() {
            super(MarksEntryActivity.this, R.layout.support_simple_spinner_dropdown_item, courses);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertview, @NonNull ViewGroup parent) {

            // A recycled row is reused when the spinner provides one, and a new one is inflated
            // only when it is null.
            if (convertview == null) {
                convertview = getLayoutInflater().inflate(R.layout.support_simple_spinner_dropdown_item, parent, false);
            }
            TextView title = convertview.findViewById(android.R.id.text1);
            // Reads the outer list by position, so the list must already hold the entry the
            // spinner asks for. The loaders notify only after adding all rows.
            title.setText(courses.get(position).getText1());
            return convertview;

        }

        @Override
        public View getDropDownView(int position, @Nullable View convertview, @NonNull ViewGroup parent) {
            if (convertview == null) {
                convertview = getLayoutInflater().inflate(R.layout.support_simple_spinner_dropdown_item, parent, false);
            }
            TextView title = convertview.findViewById(android.R.id.text1);
            title.setText(courses.get(position).getText1());
            return convertview;
        }
    }

    /**
     * Renders mark type entries the same way. The entry at each position is the one the start
     * button reads by the same index.
     */
    private class MarkTypeAdapter extends ArrayAdapter<Dual_data> {
        public MarkTypeAdapter() {
            super(MarksEntryActivity.this, R.layout.support_simple_spinner_dropdown_item, markType);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertview, @NonNull ViewGroup parent) {

            if (convertview == null) {
                convertview = getLayoutInflater().inflate(R.layout.support_simple_spinner_dropdown_item, parent, false);
            }
            TextView title = convertview.findViewById(android.R.id.text1);
            title.setText(markType.get(position).getText1());
            return convertview;

        }

        @Override
        public View getDropDownView(int position, @Nullable View convertview, @NonNull ViewGroup parent) {
            if (convertview == null) {
                convertview = getLayoutInflater().inflate(R.layout.support_simple_spinner_dropdown_item, parent, false);
            }
            TextView title = convertview.findViewById(android.R.id.text1);
            title.setText(markType.get(position).getText1());
            return convertview;
        }
    }

    /**
     * Renders the period entries, which exist only when periods are enabled by preference.
     */
    private class PeriodAdapter extends ArrayAdapter<Dual_data> {
        public PeriodAdapter() {
            super(MarksEntryActivity.this, R.layout.support_simple_spinner_dropdown_item, periodList);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertview, @NonNull ViewGroup parent) {

            if (convertview == null) {
                convertview = getLayoutInflater().inflate(R.layout.support_simple_spinner_dropdown_item, parent, false);
            }
            TextView title = convertview.findViewById(android.R.id.text1);
            title.setText(periodList.get(position).getText1());
            return convertview;

        }

        @Override
        public View getDropDownView(int position, @Nullable View convertview, @NonNull ViewGroup parent) {
            if (convertview == null) {
                convertview = getLayoutInflater().inflate(R.layout.support_simple_spinner_dropdown_item, parent, false);
            }
            TextView title = convertview.findViewById(android.R.id.text1);
            title.setText(periodList.get(position).getText1());
            return convertview;
        }
    }

    /**
     * Renders the semester entries, whose section stays hidden in this screen.
     */
    private class SemesterAdapter extends ArrayAdapter<Dual_data> {
        public SemesterAdapter() {
            super(MarksEntryActivity.this, R.layout.support_simple_spinner_dropdown_item, semesterList);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertview, @NonNull ViewGroup parent) {

            if (convertview == null) {
                convertview = getLayoutInflater().inflate(R.layout.support_simple_spinner_dropdown_item, parent, false);
            }
            TextView title = convertview.findViewById(android.R.id.text1);
            title.setText(semesterList.get(position).getText1());
            return convertview;

        }

        @Override
        public View getDropDownView(int position, @Nullable View convertview, @NonNull ViewGroup parent) {
            if (convertview == null) {
                convertview = getLayoutInflater().inflate(R.layout.support_simple_spinner_dropdown_item, parent, false);
            }
            TextView title = convertview.findViewById(android.R.id.text1);
            title.setText(semesterList.get(position).getText1());
            return convertview;
        }
    }

    /**
     * Renders class entries. The position shown here is the index the start button uses to read
     * the class id and title.
     */
    private class ClassAdapter extends ArrayAdapter<Dual_data> {
        public ClassAdapter() {
            super(MarksEntryActivity.this, R.layout.support_simple_spinner_dropdown_item, classes);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertview, @NonNull ViewGroup parent) {

            if (convertview == null) {
                convertview = getLayoutInflater().inflate(R.layout.support_simple_spinner_dropdown_item, parent, false);
            }
            TextView title = convertview.findViewById(android.R.id.text1);
            title.setText(classes.get(position).getText1());
            return convertview;

        }

        @Override
        public View getDropDownView(int position, @Nullable View convertview, @NonNull ViewGroup parent) {
            if (convertview == null) {
                convertview = getLayoutInflater().inflate(R.layout.support_simple_spinner_dropdown_item, parent, false);
            }
            TextView title = convertview.findViewById(android.R.id.text1);
            title.setText(classes.get(position).getText1());
            return convertview;
        }
    }

    /**
     * Shows each cat type's long label, while the start button sends its short code from the same
     * entry.
     */
    private class CatTypeAdapter extends ArrayAdapter<Dual_data> {
        public CatTypeAdapter() {
            super(MarksEntryActivity.this, R.layout.support_simple_spinner_dropdown_item, catTypeList);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertview, @NonNull ViewGroup parent) {

            if (convertview == null) {
                convertview = getLayoutInflater().inflate(R.layout.support_simple_spinner_dropdown_item, parent, false);
            }
            TextView title = convertview.findViewById(android.R.id.text1);
            title.setText(catTypeList.get(position).getText1());
            return convertview;

        }

        @Override
        public View getDropDownView(int position, @Nullable View convertview, @NonNull ViewGroup parent) {
            if (convertview == null) {
                convertview = getLayoutInflater().inflate(R.layout.support_simple_spinner_dropdown_item, parent, false);
            }
            TextView title = convertview.findViewById(android.R.id.text1);
            title.setText(catTypeList.get(position).getText1());
            return convertview;
        }
    }

    /**
     * Renders academic type entries. The selected position is also used by loadAssessmentTypes to
     * pick the id it filters on.
     */
    private class AcademicTypeAdapter extends ArrayAdapter<Dual_data> {
        public AcademicTypeAdapter() {
            super(MarksEntryActivity.this, R.layout.support_simple_spinner_dropdown_item, academicTypeList);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertview, @NonNull ViewGroup parent) {

            if (convertview == null) {
                convertview = getLayoutInflater().inflate(R.layout.support_simple_spinner_dropdown_item, parent, false);
            }
            TextView title = convertview.findViewById(android.R.id.text1);
            title.setText(academicTypeList.get(position).getText1());
            return convertview;

        }

        @Override
        public View getDropDownView(int position, @Nullable View convertview, @NonNull ViewGroup parent) {
            if (convertview == null) {
                convertview = getLayoutInflater().inflate(R.layout.support_simple_spinner_dropdown_item, parent, false);
            }
            TextView title = convertview.findViewById(android.R.id.text1);
            // Same text as getView, so the open list and the closed spinner show the same label
            // for each academic type.
            title.setText(academicTypeList.get(position).getText1());
            return convertview;
        }
    }
}
