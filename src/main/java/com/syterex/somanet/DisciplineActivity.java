/*
 * Records a disciplinary entry for one student in a local SQLite table. onCreate opens the app's
 * private database, runs DatabaseHandler.onCreate on it, and then sets up the form, filling the
 * student's name, class, registration number and term from the launching Intent's extras. The type
 * spinner shows or hides the marks and notify sections. The save button checks the input, inserts
 * one row into tb_discipline and closes the screen. The database handle opened in onCreate is used
 * by save and closed in onDestroy.
 */
package com.syterex.somanet;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syterex.dbhelper.DatabaseHandler;
import com.syterex.utils.HttpRequest;

import de.hdodenhof.circleimageview.CircleImageView;

public class DisciplineActivity extends AppCompatActivity {
    SQLiteDatabase db;
    SharedPreferences preferences;
    ProgressBar prb;
    EditText etxtterm,etxtmarks,etxtreason;
    Spinner sptype;
    Button btnsave;
    CheckBox chknotify;
    CircleImageView profile_image;
    TextView txtstname,txtstclass,txtstregno;
    LinearLayout lnlnotify,lnlmarks;
    HttpRequest req;
    String server = MainActivity.SERVER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discipline);
        db = this.openOrCreateDatabase("somanet_attendance_app_db", MODE_PRIVATE, null);
        // The handler's onCreate runs on this same connection before the form can be used, so any
        // setup it does happens before save inserts.
        new DatabaseHandler(this).onCreate(db);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        populateView();
    }

    private void populateView(){
        prb = findViewById(R.id.prb);
        etxtmarks = findViewById(R.id.etxtmarks);
        etxtreason = findViewById(R.id.etxtreason);
        etxtterm = findViewById(R.id.etxtterm);
        sptype = findViewById(R.id.sptype);
        btnsave = findViewById(R.id.btnsave);
        chknotify = findViewById(R.id.chknotify);
        profile_image = findViewById(R.id.profile_image);
        txtstname = findViewById(R.id.txtstname);
        txtstclass = findViewById(R.id.txtstclass);
        txtstregno = findViewById(R.id.txtstregno);
        lnlnotify = findViewById(R.id.lnlnotify);
        lnlmarks = findViewById(R.id.lnlmarks);
        prb.setVisibility(View.GONE);
        // The spinner has exactly two entries, so its positions are 0 and 1. The type value saved
        // later is this position.
        sptype.setAdapter(new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, new String[]{getString(R.string.dis_arr_one),getString(R.string.dis_arr_two)}));
        sptype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 1, the second entry, shows both the marks and notify sections, and
                // position 0 hides them. Hidden sections still keep their values, and those values
                // are still read on save.
                if(i==1){
                    lnlmarks.setVisibility(View.VISIBLE);
                    lnlnotify.setVisibility(View.VISIBLE);
                }else{
                    lnlmarks.setVisibility(View.GONE);
                    lnlnotify.setVisibility(View.GONE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Picking position 1 here makes the listener show the marks and notify sections when the
        // screen first opens.
        sptype.setSelection(1);
        etxtterm.setText(getIntent().getStringExtra("term"));
        txtstregno.setText(getIntent().getStringExtra("regno"));
        txtstname.setText(getIntent().getStringExtra("name"));
        txtstclass.setText(getIntent().getStringExtra("class"));
        btnsave.setOnClickListener(view -> {
            int type=sptype.getSelectedItemPosition();
            String reason = etxtreason.getText().toString().trim();
            String marks = etxtmarks.getText().toString().trim();
            // Errors are counted, not returned early, so the reason and marks fields can both show
            // an error at once.
            int err=0;
            // The reason is trimmed first, so "late" or "  bad  " (three letters) fails the
            // five-character minimum.
            if(reason.length()<5){
                err++;
                etxtreason.setError(getString(R.string.dis_reason_err));
            }
            // Marks are required only for type 1. For type 0, an empty string is passed through to
            // the insert.
            if(type==1 && marks.length()<1){
                err++;
                etxtmarks.setError(getString(R.string.dis_marks_err));
            }
            if(err==0){
                save(type,reason,marks);
            }
        });
    }

    private void save(int type, String reason, String marks){
        // The order of these values must match the column list below: student_id, type,
        // notify_parent (1 if checked, else 0), comment, school_id from H_SK_ID, operator from
        // soma_id, and marks. Missing extras or preferences become 0.
        Object[] params={getIntent().getIntExtra("student_id",0),type,chknotify.isChecked()?1:0,reason,preferences.getInt("H_SK_ID",0),preferences.getInt("soma_id",0),marks};
        db.execSQL("insert into tb_discipline (student_id,type,notify_parent,comment,school_id,operator,marks) values (?,?,?,?,?,?,?)",params);
        Toast.makeText(this, getString(R.string.dis_succ_msg), Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Closed before super.onDestroy, and only here, so save can keep using the handle while
        // the activity is alive.
        db.close();
        super.onDestroy();
    }
}
