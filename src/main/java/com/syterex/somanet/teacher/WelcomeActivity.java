/*
 * Teacher home screen. It starts CoreService and shows the name and post title from preferences,
 * and each tile opens another screen. The "who" extra picks a mode: 2 for student search, 0 for
 * lecture attendance and marks entry, and 1 for daily attendance by names. Logout clears every
 * stored preference and returns to login.
 */
package com.syterex.somanet.teacher;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.syterex.somanet.CoreService;
import com.syterex.somanet.DailyAttendanceActivity;
import com.syterex.somanet.LeavesActivity;
import com.syterex.somanet.LecturerActivity;
import com.syterex.somanet.LoginActivity;
import com.syterex.somanet.R;
import com.syterex.somanet.SearchStudentActivity;

public class WelcomeActivity extends AppCompatActivity {
    TextView txtinfo;
    LinearLayout lnlstudents, lnlattendance, lnldailyattendance, lnlleaves, lnlMarksEntry;

    SharedPreferences preferences;
    Button btnlogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_welcome);
        // The service is started each time this screen is created; starting a running service
        // delivers another start command instead of a second instance.
        startService(new Intent(this, CoreService.class));
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        txtinfo = findViewById(R.id.txtinfo);
        txtinfo.setText(preferences.getString("soma_name", "") + "\n" + preferences.getString("soma_post_title", "") + "\n");
        btnlogout = findViewById(R.id.btnlogout);
        btnlogout.setOnClickListener(view -> {
            // Clearing all preferences also removes soma_id and soma_name, which other screens
            // read. finish keeps back from returning here.
            preferences.edit().clear().apply();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });


        lnlstudents = findViewById(R.id.lnlstudent);
        lnlstudents.setOnClickListener(view -> {
            Intent i = new Intent(this, SearchStudentActivity.class);
            i.putExtra("who", 2);
            startActivity(i);
        });

        lnlattendance = findViewById(R.id.lnlattendance);
        lnlattendance.setOnClickListener(view -> {
            Intent i = new Intent(this, LecturerActivity.class);
            i.putExtra("who", 0);
            startActivity(i);
        });

        lnldailyattendance = findViewById(R.id.lnldailyattendance);
        lnldailyattendance.setOnClickListener(view -> {
            // The confirm button chooses card-based daily attendance and the cancel button chooses
            // name-based attendance through LecturerActivity with who=1. The dialog can also be
            // dismissed without choosing.
            SweetAlertDialog sad = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
            sad.setTitle("Attendance type");
            sad.setContentText("Which option do you want to use?")
                    .setConfirmButton("CARD", sweetAlertDialog -> {
                        startActivity(new Intent(this, DailyAttendanceActivity.class));
                        sweetAlertDialog.dismiss();
                    })
                    .setCancelButton("NAMES", sweetAlertDialog -> {
                        Intent i = new Intent(this, LecturerActivity.class);
                        i.putExtra("who", 1);
                        startActivity(i);
                        sweetAlertDialog.dismiss();
                    }).setCancelable(true);
            sad.show();
        });

        lnlleaves = findViewById(R.id.lnlleaves);
        lnlleaves.setOnClickListener(view -> startActivity(new Intent(this, LeavesActivity.class)));

        lnlMarksEntry = findViewById(R.id.lnlmarksentry);
        lnlMarksEntry.setOnClickListener(view -> {
            // MarksEntryActivity lives in this package and is opened with who set to 0.
            Intent i = new Intent(this, MarksEntryActivity.class);
            i.putExtra("who", 0);
            startActivity(i);
        });
    }
}
