/*
 * Lets a teacher enter marks for one class, course and mark type, then saves them to the local
 * SQLite table tb_marks. onCreate reads the intent extras and the teacher from preferences, and
 * populateView wires the views and listeners. loadStudent then queries tb_student and inflates one
 * editable row per student. studentList is the shared state: the rows store marks into it when
 * focus leaves a field, StudentListAdapter shows it read-only in preview mode, and the save dialog
 * inserts one tb_marks row for each student that has a mark before the screen closes.
 */
package com.syterex.somanet.teacher;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syterex.dbhelper.DatabaseHandler;
import com.syterex.model.MarksModel;
import com.syterex.model.StudentModel;
import com.syterex.somanet.MainActivity;
import com.syterex.somanet.R;
import com.syterex.utils.HttpRequest;

import java.util.ArrayList;
import java.util.UUID;

public class StudentListActivity extends AppCompatActivity {
    /**
     * When true, the read-only ListView is shown instead of the scroll view of editable rows, and
     * loadStudent shows each row's mark text instead of its input field.
     */
    boolean previewMode = false;
    HttpRequest req;
    String server = MainActivity.SERVER;
    ListView lvStudent;
    TextView txtstatus, txtCountOffline, txtretry;
    ProgressBar prb;
    TextView txtcount, txtClass, txtCourse, txtMaxTotal, txtTeacher;
    FloatingActionButton fab;
    Button btnEdit, btnSaveMarks;
    RelativeLayout rlvloading;
    ImageView imgerror;
    StudentListAdapter adapter;
    LinearLayout lnlstudents, lnlbuttons;
    int classId, subjectId, examinationType, period, teacher;
    String catTypeId, maximum, examinationDate, courseName, teacherName;
    ScrollView scrollView;
    ActionBar actionBar;
    SearchView searchStudent;
    ArrayList<Integer> present = new ArrayList<>();
    SharedPreferences preferences;
    ArrayList<MarksModel> marks = new ArrayList<>();
    /**
     * Backs the adapter, which is handed this list in its constructor, and is the only source the
     * save loop reads. Entries stay across reloads and searches.
     */
    ArrayList<StudentModel> studentList = new ArrayList<>();
    SQLiteDatabase db;
    DatabaseHandler db_helper;
    /**
     * Number of rows returned by the last load that found any student; this is not the size of
     * studentList.
     */
    int stTotal = 0;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_student_list);

        // DatabaseHandler's onCreate runs against this database before loadStudent queries
        // tb_student.
        db = openOrCreateDatabase("somanet_attendance_app_db", MODE_PRIVATE, null);
        new DatabaseHandler(this).onCreate(db);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        Log.e("Some Data Received: ", "" + getIntent().getIntExtra("classId", 0));
        classId = getIntent().getIntExtra("classId", 0);
        subjectId = getIntent().getIntExtra("courseId", 0);
        examinationType = getIntent().getIntExtra("markTypeId", 0);
        period = getIntent().getIntExtra("periodId", 0);
        catTypeId = getIntent().getStringExtra("catTypeTitle");
        maximum = getIntent().getStringExtra("maximum");
        examinationDate = getIntent().getStringExtra("date");
        // Stored as created_by on each saved row; it is 0 when no id is kept in preferences.
        teacher = preferences.getInt("soma_id", 0);
        teacherName = preferences.getString("soma_name", "");
        courseName = getIntent().getStringExtra("courseTitle");

        // The adapter must exist before populateView attaches it to lvStudent. populateView must
        // run before loadStudent, which uses the views it finds.
        adapter = new StudentListAdapter();
        populateView();
        loadStudent();
    }

    private void populateView() {

        db_helper = new DatabaseHandler(this);

        txtretry = findViewById(R.id.txtretry);
        fab = findViewById(R.id.fab);
        scrollView = findViewById(R.id.scrollView);
        searchStudent = findViewById(R.id.srchstudent);
        lnlbuttons = findViewById(R.id.lnlbuttons);
        lnlstudents = findViewById(R.id.lnlstudents);
        txtstatus = findViewById(R.id.txtstatus);
        txtcount = findViewById(R.id.txtcount);
        txtClass = findViewById(R.id.txtclass);
        txtCourse = findViewById(R.id.txtcourse);
        txtMaxTotal = findViewById(R.id.txtmaxtotal);
        txtTeacher = findViewById(R.id.txtteacher);
        btnEdit = findViewById(R.id.btnedit);
        btnSaveMarks = findViewById(R.id.btnsave);
        prb = findViewById(R.id.prb);
        rlvloading = findViewById(R.id.rlvloading);
        imgerror = findViewById(R.id.imgerror);
        lvStudent = findViewById(R.id.lvstudent);
        lvStudent.setAdapter(adapter);
        txtCourse.setText("Course: " + getIntent().getStringExtra("courseTitle"));
        txtClass.setText("Class: " + getIntent().getStringExtra("classTitle"));
        txtMaxTotal.setText("Max total: " + maximum);
        txtTeacher.setText("Teacher: " + teacherName);

        txtretry.setVisibility(View.INVISIBLE);
        // Retry reloads the whole class without a search filter.
        txtretry.setOnClickListener(view -> loadStudent());

        searchStudent.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // An empty query reloads every student, and a query of one or two characters is
                // ignored and leaves the current rows. Three or more characters filter by name or
                // regno. For example, "ab" changes nothing, while "abc" reloads only the matches.
                if (s.trim().length() == 0) {
                    loadStudent();
                } else if (s.trim().length() < 3) {
                    return false;
                } else {
                    loadStudent(s.trim());
                    return true;
                }
                return false;
            }
        });

        // The screen opens in edit mode: the editable rows are visible and the preview list and
        // its buttons are hidden.
        scrollView.setVisibility(View.VISIBLE);
        lvStudent.setVisibility(View.GONE);
        lnlbuttons.setVisibility(View.GONE);
        // Switches to preview. notifyDataSetChanged lets the list show marks stored since its last
        // refresh.
        fab.setOnClickListener(view -> {
            previewMode = true;
            scrollView.setVisibility(View.GONE);
            lvStudent.setVisibility(View.VISIBLE);
            lnlbuttons.setVisibility(View.VISIBLE);
            fab.hide();
            adapter.notifyDataSetChanged();
        });

        // Returns to the editable rows without reloading them, so text typed into them stays.
        btnEdit.setOnClickListener(view -> {
            previewMode = false;
            fab.show();
            scrollView.setVisibility(View.VISIBLE);
            lvStudent.setVisibility(View.GONE);
            lnlbuttons.setVisibility(View.GONE);
        });

        btnSaveMarks.setOnClickListener(view -> {
            SweetAlertDialog alertDialog = new SweetAlertDialog(StudentListActivity.this, SweetAlertDialog.NORMAL_TYPE);
            alertDialog.setTitle("Confirm marks save");
            alertDialog.setContentText("After saving marks you will not be able to edit on APP, any changes will be done on web");
            alertDialog.setCancelButton("Cancel", SweetAlertDialog::dismissWithAnimation);
            alertDialog.setConfirmButton("Save", sweetAlertDialog -> {
                sweetAlertDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                sweetAlertDialog.setTitle("Saving marks...");
                sweetAlertDialog.setContentText("Please wait");
                sweetAlertDialog.setConfirmButton(null, null);
                sweetAlertDialog.setCancelButton(null, null);
                // Only marks already stored in studentList are inserted; a student whose mark is
                // null is skipped.
                for (StudentModel student : studentList) {
                    if (student.getMarks() == null) {
                        continue;
                    }
                    try {
                        UUID uuid = UUID.randomUUID();
                        // out_of takes the maximum string from the intent, and created_by takes
                        // the teacher id from preferences.
                        db.execSQL("insert into tb_marks (student_id,student_name,course_id,course_name,class_id,mark_type,mark_type_name,marks,out_of,cat_type,period,examDate,created_by) values (?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                new Object[]{
                                        student.getId(),
                                        student.getName(),
                                        subjectId,
                                        getIntent().getStringExtra("courseTitle"),
                                        classId,
                                        examinationType,
                                        getIntent().getStringExtra("markTypeTitle"),
                                        student.getMarks(),
                                        maximum,
                                        catTypeId,
                                        period,
                                        examinationDate,
                                        teacher

                                }
                        );
                        Log.e("New Offline Row", student.getName() + " ID:" + student.getId());
                    } catch (Exception e) {
                        // A failed insert is printed and the loop goes on to the next student.
                        e.printStackTrace();
                    }
                }
                // After the loop, the dialog becomes a plain message whose two Close buttons both
                // dismiss it and finish the activity.
                sweetAlertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                sweetAlertDialog.setTitle("Marks saved");
                sweetAlertDialog.setContentText("Marks saved successfully");
                sweetAlertDialog.setCancelButton("Close", sweetAlertDialog12 -> {
                    sweetAlertDialog12.dismiss();
                    finish();
                });
                sweetAlertDialog.setConfirmButton("Close", sweetAlertDialog1 -> {
                    sweetAlertDialog1.dismiss();
                    finish();
                });
            }).setCancelable(false);
            alertDialog.show();
        });

    }

    private void loadStudent() {
        loadStudent(null);
    }

    /**
     * Reads at most 100 students of classId, ordered by name. For each one it makes sure a
     * StudentModel is in studentList, inflates an input row bound to it and sets the loading
     * status and title.
     */
    private void loadStudent(String filter) {
        // The inflated rows are rebuilt on every load. studentList keeps each student once, with
        // any mark entered before a reload; a student loaded again is not added twice.
        lnlstudents.removeAllViews();
        changeTitle(this.getString(R.string.please_wait));
        imgerror.setVisibility(View.INVISIBLE);
        txtstatus.setText(this.getString(R.string.please_wait));
        prb.setVisibility(View.VISIBLE);
        txtretry.setVisibility(View.INVISIBLE);

        String appendSql = "";
        ArrayList<String> queryArgs = new ArrayList<>();
        // rawQuery takes only String arguments, so classId is passed as text for the first
        // placeholder.
        queryArgs.add(classId + "");

        if (filter != null) {
            // The filter is bound once for each placeholder and wrapped in wildcards. For example,
            // "ali" becomes "%ali%" and matches anywhere in the name or regno.
            appendSql += " and (name like ? or regno like ?)";
            queryArgs.add("%" + filter + "%");
            queryArgs.add("%" + filter + "%");
        }

        Cursor students = db.rawQuery(
                "select * from tb_student where class_id = ? " + appendSql + " order by name asc limit 100",
                queryArgs.toArray(new String[0])
        );


        rlvloading.setVisibility(View.GONE);
        boolean result = false;
        while (students.moveToNext()) {
            result = true;

            String name = students.getString(students.getColumnIndex("name"));
            String regno = students.getString(students.getColumnIndex("regno"));
            int id = students.getInt(students.getColumnIndex("id"));

            // A student is added only when no entry with the same id exists yet.
            if (checkMarksExists(id) == -1) studentList.add(new StudentModel(
                    id,
                    name,
                    regno,
                    students.getString(students.getColumnIndex("card"))
            ));

            View thisview = getLayoutInflater().inflate(R.layout.student_marks_row, null);
            TextView txtname = thisview.findViewById(R.id.txtname);
            TextView txtregno = thisview.findViewById(R.id.txtregno);
            TextView txtMarks = thisview.findViewById(R.id.txtmarks);
            ImageView imgpresent = thisview.findViewById(R.id.imgpresent);

            EditText editTextValue = thisview.findViewById(R.id.studentMarksValue);
            // Rows are built in edit or preview form to match previewMode.
            txtMarks.setVisibility(previewMode ? View.VISIBLE : View.GONE);
            editTextValue.setVisibility(previewMode ? View.GONE : View.VISIBLE);

            Log.e("STUDENTTT", name + " - " + regno + " c: " + classId);
            txtname.setText(name);
            txtregno.setText(regno);

            // the first entry for this id keeps marks entered before a reload
            int checkIndex = checkMarksExists(id);
            // checkIndex cannot be -1 here, because the line above adds the student when it is
            // missing.
            StudentModel student = studentList.get(checkIndex);
            // Red means no mark is stored for this student yet; green means one is, and its value
            // is put back into the field.
            editTextValue.setBackgroundColor(getResources().getColor(R.color.red_btn_bg_color));
            if (student.getMarks() != null) {
                editTextValue.setBackgroundColor(getResources().getColor(R.color.main_green_color));
                editTextValue.setText(student.getMarks() + "");
            }

            imgpresent.setVisibility(View.GONE);
            if (editTextValue != null) {
                editTextValue.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String typed = s.toString();
                        // An empty field, or one with no digit yet such as a lone ".", counts as 0
                        // here. A value above maximum is cleared with a toast, which fires this
                        // watcher again with an empty field. For example, maximum "20" and input
                        // "25" clears the field.
                        double typedMark = Double.parseDouble(typed.matches(".*\\d.*") ? typed : "0");
                        if (typedMark > Double.parseDouble(maximum)) {
                            Toast.makeText(StudentListActivity.this, "Invalid marks of " + name + ", max total is " + maximum, Toast.LENGTH_SHORT).show();
                            editTextValue.setText("");
                            return;
                        }
                    }
                });
                editTextValue.setOnFocusChangeListener((view, hasFocus) -> {
                    // Leaving a field empty, or with no digit (a lone "."), keeps any mark stored
                    // earlier for that student; only text with a digit is stored.
                    if (!hasFocus && editTextValue.getText().toString().matches(".*\\d.*")) {
                        String entered = editTextValue.getText().toString();
                        double mark = Double.parseDouble(entered.length() == 0 ? "0" : entered);
                        // A value over maximum is not stored. The text watcher usually clears such
                        // input before focus leaves.
                        if (mark > Double.parseDouble(maximum)) {
                            Toast.makeText(this, "Invalid marks of " + name + ", max total is " + maximum, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The mark is matched by id, not by row position, because after a search
                        // the rows are a subset and studentList keeps its own order.
                        int index = checkMarksExists(id);
                        if (index != -1) {
                            StudentModel studentModel = studentList.get(index);
                            studentModel.setMarks(mark);
                            studentList.set(index, studentModel);
                        } else {
                            Toast.makeText(this, "Student " + name + " not found on list", Toast.LENGTH_SHORT).show();
                        }
                        // The row turns green once its mark is stored.
                        editTextValue.setBackgroundColor(getResources().getColor(R.color.main_green_color));
                    }
                });
            }

            lnlstudents.addView(thisview);
        }
        // Lets the preview list pick up students added by this load.
        adapter.notifyDataSetChanged();

        // No rows, including a search with no match, shows the error image, the retry link and the
        // "no student" title.
        if (!result) {
            imgerror.setVisibility(View.VISIBLE);
            prb.setVisibility(View.INVISIBLE);
            txtretry.setVisibility(View.VISIBLE);
            txtstatus.setText(this.getString(R.string.atte_err_one));
            changeTitle(this.getString(R.string.no_student));
        } else {
            rlvloading.setVisibility(View.GONE);
            // With a filter this counts only the matches. For example, three matching students
            // give "Students: 3" even if studentList holds more.
            stTotal = students.getCount();
            changeTitle(this.getString(R.string.students) + ": " + stTotal);
        }
        students.close();
    }

    /**
     * Linear search that returns the index of the first student with this id, or -1 if none
     * matches. It runs several times per row, so a load does work proportional to rows times list
     * size.
     */
    private int checkMarksExists(int id) {
        int key = 0;
        for (StudentModel student : studentList) {
            if (id == student.getId()) {
                return key;
            }
            key++;
        }
        return -1;
    }

    private void saveMarks(int student, String date, int course, int cls, int mkType, double mark, String marksOutOf, String cat, int period, int createdBy) {
        db.execSQL("insert into tb_marks (student_id,course_id,class_id,mark_type,marks,out_of,cat_type,period,examDate,created_by) values (?,?,?,?,?,?,?,?,?,?)",
                new Object[]{student, course, cls, mkType, mark, marksOutOf, cat, period, date, createdBy}
        );
    }

    /**
     * The title is written into the count label, not into the action bar.
     */
    private void changeTitle(String title) {
        txtcount.setText(title);
    }

    /**
     * Shows every student in studentList, including those added by earlier searches, not only the
     * current filter's rows.
     */
    private class StudentListAdapter extends ArrayAdapter<StudentModel> {
        public StudentListAdapter() {
            super(StudentListActivity.this, R.layout.student_marks_row, studentList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = getLayoutInflater().inflate(R.layout.student_marks_row, parent, false);
            TextView txtname = convertView.findViewById(R.id.txtname);
            TextView txtregno = convertView.findViewById(R.id.txtregno);
            TextView txtMarks = convertView.findViewById(R.id.txtmarks);
            EditText editTextValue = convertView.findViewById(R.id.studentMarksValue);
            // Preview rows always show the mark as text and hide the input field.
            txtMarks.setVisibility(View.VISIBLE);
            editTextValue.setVisibility(View.GONE);
            StudentModel student = studentList.get(position);
            txtname.setText(student.getName());
            txtregno.setText(student.getRegno());
            // A student with no mark shows an empty cell.
            txtMarks.setText(student.getMarks() != null ? student.getMarks() + "" : "");
            return convertView;
        }
    }
}
