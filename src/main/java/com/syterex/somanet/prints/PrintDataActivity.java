package com.syterex.somanet.prints;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.syterex.somanet.R;

public class PrintDataActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_data);

        Button btnPrint = findViewById(R.id.btnPrint);
        // Nothing is handed to this screen to print, so the button only closes it.
        btnPrint.setOnClickListener(view -> finish());
    }
}
