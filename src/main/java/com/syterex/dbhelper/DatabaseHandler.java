/*
 * Creates the app's local SQLite schema and reads back marks stored on the device for offline use.
 * SQLiteOpenHelper calls onCreate only when the database file does not yet exist, and it builds
 * eleven tables there. The query methods open the database through getWritableDatabase, run raw
 * SQL and copy each cursor row into a model. The marks queries join tb_marks to tb_student, so the
 * student's name and regno come from tb_student, and the SOMA_MARKS constants name the result
 * columns the readers look up.
 */
package com.syterex.dbhelper;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

import com.syterex.model.OfflineCourseModel;
import com.syterex.model.OfflineMarksModel;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    // Database Version
    public static final int DATABASE_VERSION = 10;

    // Database Name
    public static final String DATABASE_NAME = "somanet_attendance_app_db";
    /**
     * Column-name strings shared with callers; TABLE_ID is also used to read tb_marks.id out of
     * query results.
     */
    public static String TABLE_ID = "id";
    public static String CREATED_AT = "created_at";
    public static String UPDATED_AT = "updated_at";

    public DatabaseHandler(Context context) {
        // Passing DATABASE_VERSION means that raising it makes the helper call onUpgrade on
        // existing installs instead of onCreate.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Table Names
    private static final String TABLE_COURSES = "tb_course";
    private static final String TABLE_ID_CARD = "tb_student";
    private static final String TABLE_CLASS = "tb_class";
    private static final String TABLE_FEES = "tb_fees";
    private static final String TABLE_MARKS_TYPE = "tb_marks_type";
    private static final String TABLE_FEE_RECORDS = "tb_fee_records";
    private static final String TABLE_ASSESSMENT_RECORDS = "tb_assessment_records";
    private static final String TABLE_ACADEMIC_YEAR = "tb_academic_year";
    private static final String TABLE_ACADEMIC_TERM = "tb_academic_term";
    private static final String TABLE_DISCIPLINE = "tb_discipline";
    private static final String TABLE_MARKS = "tb_marks";


    @Override
    public void onCreate(SQLiteDatabase db) {
        // creating required tables
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_FEE_RECORDS + "(" +
                "id TEXT PRIMARY KEY, student_id TEXT, fee_id INTEGER, fee_type INTEGER, paid_amount TEXT, payment_mode TEXT, academic_term INTEGER, sync INTEGER, created_by INTEGER,created_at TEXT )");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ACADEMIC_YEAR + "(" +
                "id INTEGER PRIMARY KEY, title TEXT )");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ACADEMIC_TERM + "(" +
                "id INTEGER PRIMARY KEY, title TEXT )");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_FEES + "(" +
                "id TEXT PRIMARY KEY, type_id TEXT, type TEXT, fee_title TEXT, amount TEXT, academic_year_id INTEGER, academic_term INTEGER )");
        // id is AUTOINCREMENT, so SQLite assigns each mark row its own id; marks is declared TEXT,
        // yet the readers fetch it with getDouble.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MARKS + "(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT , student_id TEXT, student_name TEXT, course_id TEXT, course_name TEXT, class_id INTEGER, mark_type INTEGER, mark_type_name TEXT, marks TEXT, out_of INTEGER, cat_type INTEGER, period INTEGER, examDate TEXT, created_by INTEGER )");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CLASS + "(" +
                "id INTEGER PRIMARY KEY, title TEXT )");
        // Unlike the other tables, tb_course declares no primary key, so the same course id can
        // appear in several rows, for example once per class_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_COURSES + "(" +
                "id INTEGER, title TEXT, code TEXT, class_id INTEGER, marks INTEGER )");
        // regno is unique, so inserting a second student with an existing regno fails with a
        // constraint error.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ID_CARD + "(" +
                "id INTEGER PRIMARY KEY, classe TEXT, class_id INTEGER, dept TEXT, sex TEXT, regno TEXT unique, name TEXT, card TEXT, phone TEXT, studying_mode INTEGER, photo TEXT )");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DISCIPLINE + "(" +
                "id INTEGER PRIMARY KEY, type TEXT, student_id TEXT, notify_parent INTEGER, comment TEXT, school_id INTEGER, operator INTEGER, marks INTEGER )");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ASSESSMENT_RECORDS + "(" +
                "id INTEGER PRIMARY KEY, title TEXT, assessment_type_id  INTEGER, academic_type_id  INTEGER, academic_type_title  TEXT, multiple_marks_per_term INTEGER, percentage INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MARKS_TYPE + "(" +
                "id INTEGER PRIMARY KEY, academic_type INTEGER, title TEXT )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /*
   * Get Current unix Timestamp
    * */
    public int GetUnixTime() {
        Date uDate = new Date();
        // getTime gives milliseconds since the epoch, and dividing by 1000 then casting keeps
        // whole seconds, e.g. 1700000000123 ms becomes 1700000000.
        return (int) (uDate.getTime() / 1000);

    }

    /**
     * Returns every stored mark for one course, each paired with the student's name and regno; the
     * inner join drops marks whose student_id matches no row in tb_student.
     */
    public List<OfflineMarksModel> getAllOffline(int courseId) {
        List<OfflineMarksModel> modelList = new LinkedList<>();

        // 1. build the query
        String query = "SELECT  tb_marks.*, ts.name, ts.regno FROM " + TABLE_MARKS + " INNER JOIN  tb_student ts ON ts.id = tb_marks.student_id  WHERE tb_marks.course_id = ?";

        // courseId is bound as a string argument to the ? placeholder rather than concatenated
        // into the SQL.
        Cursor cursor = this.getWritableDatabase().rawQuery(query, new String[]{String.valueOf(courseId)});
        // Logs the whole result set; the loop below starts with moveToFirst, so the cursor's
        // position after the dump does not affect it.
        Log.e("OFFDATA", DatabaseUtils.dumpCursorToString(cursor));

        // 2. go over each row, build a model and add it to list
        if (cursor.moveToFirst()) {
            do {
                OfflineMarksModel model = new OfflineMarksModel();
                // getColumnIndex looks columns up by name in the joined result; id resolves to
                // tb_marks.id because tb_student's id is not selected.
                model.setId(cursor.getInt(cursor.getColumnIndex(TABLE_ID)));
                model.setStudentId(cursor.getInt(cursor.getColumnIndex(SOMA_MARKS.COL_STUDENT_ID)));
                // COL_STUDENT_NAME is "name", so the name comes from tb_student rather than from
                // tb_marks.student_name.
                model.setStudentName(cursor.getString(cursor.getColumnIndex(SOMA_MARKS.COL_STUDENT_NAME)));
                model.setRegno(cursor.getString(cursor.getColumnIndex(SOMA_MARKS.COL_STUDENT_REGNO)));
                model.setCourseId(cursor.getInt(cursor.getColumnIndex(SOMA_MARKS.COL_COURSE_ID)));
                model.setClassId(cursor.getInt(cursor.getColumnIndex(SOMA_MARKS.COL_CLASS_ID)));
                model.setMarkType(cursor.getInt(cursor.getColumnIndex(SOMA_MARKS.COL_MARK_TYPE)));
                model.setMarks(cursor.getDouble(cursor.getColumnIndex(SOMA_MARKS.COL_MARK)));
                model.setOutOf(cursor.getInt(cursor.getColumnIndex(SOMA_MARKS.COL_OUT_OF)));
                model.setCatType(cursor.getString(cursor.getColumnIndex(SOMA_MARKS.COL_CAT_TYPE)));
                model.setPeriod(cursor.getInt(cursor.getColumnIndex(SOMA_MARKS.COL_PERIOD)));
                model.setExamDate(cursor.getString(cursor.getColumnIndex(SOMA_MARKS.COL_EXAM_DATE)));
                model.setCreatedBy(cursor.getInt(cursor.getColumnIndex(SOMA_MARKS.COL_CREATED_BY)));

                modelList.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();

        Log.d("Inserted Row:", "GetRowTest " + modelList);

        return modelList;
    }

    /**
     * Returns one entry for each distinct pair of out_of and mark_type across all stored marks.
     * For columns outside the GROUP BY, SQLite takes the values from one row of each group, so the
     * id, course and names come from some mark in that group. Example: three rows with out_of 20
     * and mark_type 1 plus two rows with out_of 50 and mark_type 2 yield two models.
     */
    public List<OfflineCourseModel> getAllOfflineCourse() {
        List<OfflineCourseModel> modelList = new LinkedList<>();

        // 1. build the query
        String query = "SELECT  tb_marks.*, ts.name, ts.regno FROM " + TABLE_MARKS + " INNER JOIN  tb_student ts ON ts.id = tb_marks.student_id GROUP BY out_of,mark_type";

        Cursor cursor = this.getWritableDatabase().rawQuery(query, null);

        // 2. go over each row, build a model and add it to list
        if (cursor.moveToFirst()) {
            do {
                OfflineCourseModel model = new OfflineCourseModel();
                model.setId(cursor.getInt(cursor.getColumnIndex(TABLE_ID)));
                model.setName(cursor.getString(cursor.getColumnIndex(SOMA_MARKS.COL_COURSE_NAME)));
                model.setCourse_id(cursor.getInt(cursor.getColumnIndex(SOMA_MARKS.COL_COURSE_ID)));
                model.setCat(cursor.getString(cursor.getColumnIndex(SOMA_MARKS.COL_MARK_TYPE_NAME)));
                model.setMark_type_id(cursor.getInt(cursor.getColumnIndex(SOMA_MARKS.COL_MARK_TYPE)));
                // The model's marks field receives out_of, the group's maximum score, not any
                // student's mark.
                model.setMarks(cursor.getDouble(cursor.getColumnIndex(SOMA_MARKS.COL_OUT_OF)));

                modelList.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();

        Log.d("Inserted Row:", "GetRowTest " + modelList);

        return modelList;
    }

    public int countAllOfflineMarks() {
        // GROUP BY out_of yields one row per distinct out_of value, and getCount counts those
        // rows; e.g. ten marks split between out_of 20 and out_of 50 return 2.
        String countQuery = "SELECT  COUNT(*) FROM " + TABLE_MARKS + " GROUP BY out_of";
        Cursor cursor = this.getWritableDatabase().rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        Log.d("Inserted Row:", "GetRowTest " + count);

        return count;
    }

    // column names of the marks table
    public abstract static class SOMA_MARKS implements BaseColumns {
        /**
         * name and regno come from the joined tb_student; every other constant here names a
         * tb_marks column. Extending BaseColumns also brings _ID and _COUNT, which these queries
         * do not read.
         */
        public static final String COL_STUDENT_ID = "student_id";
        public static final String COL_STUDENT_NAME = "name";
        public static final String COL_STUDENT_REGNO = "regno";
        public static final String COL_COURSE_ID = "course_id";
        public static final String COL_COURSE_NAME = "course_name";
        public static final String COL_CLASS_ID = "class_id";
        public static final String COL_MARK_TYPE = "mark_type";
        public static final String COL_MARK_TYPE_NAME = "mark_type_name";
        public static final String COL_MARK = "marks";
        public static final String COL_OUT_OF = "out_of";
        public static final String COL_CAT_TYPE = "cat_type";
        public static final String COL_PERIOD = "period";
        public static final String COL_EXAM_DATE = "examDate";
        public static final String COL_CREATED_BY = "created_by";
    }
}
