/*
 * Submits a leave request to the server. Screen setup shows the signed-in user's name and post
 * title from default shared preferences and fills a spinner with four leave types. The start and
 * end fields open a date picker when they gain focus and are filled as day-month-year. On save,
 * only the reason is validated. The form values are then posted with school and requester ids from
 * preferences to save_leave, and the activity returns RESULT_OK once the response has no "error".
 */
package com.syterex.somanet;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.syterex.utils.Callback;
import com.syterex.utils.HttpRequest;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestActivity extends AppCompatActivity {
    SharedPreferences preferences;
    EditText etname, etreason, etdays, etaddress, etfrom, etto;
    TextView txtinfo;
    Spinner sptype;
    /**
     * The base URL is read once from MainActivity.SERVER when the activity is constructed.
     */
    String server = MainActivity.SERVER;
    CheckBox chknotify;
    ProgressBar prb;
    Button save;
    int stTotal = 0;
    /**
     * The date fields are overwritten with today's date each time a date field gains focus, so
     * they only seed the picker.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    HttpRequest req;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        txtinfo = findViewById(R.id.txtinfo);
        // A missing preference gives an empty string, so the text can be just a newline.
        txtinfo.setText(preferences.getString("soma_name", "") + "\n" + preferences.getString("soma_post_title", ""));
        chknotify = findViewById(R.id.chknotify);
        etreason = findViewById(R.id.lay_reason);
        etdays = findViewById(R.id.lay_days);
        etaddress = findViewById(R.id.lay_address);
        etfrom = findViewById(R.id.lay_date_from);
        etto = findViewById(R.id.lay_date_to);

        sptype = findViewById(R.id.lay_type);
        save = findViewById(R.id.btnSave);
        prb = findViewById(R.id.prb);
        prb.setVisibility(View.GONE);

        // The spinner position is sent as the type code, in array order: 0 sick, 1 maternity, 2
        // annual, 3 unpaid.
        sptype.setAdapter(new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, new String[]{getString(R.string.sick_leave), getString(R.string.maternity_leave), getString(R.string.annual_leave), getString(R.string.unpaid_leave)}));
        // The picker opens only when the field gains focus, starting at today's date.
        etfrom.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dateDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // The picker's month is zero-based, hence the +1. For example, month 2 and
                        // day 5 give "5-3-" followed by the year.
                        etfrom.setText(dayOfMonth + "-" + (month + 1) + "-" + year);
                    }
                }, mYear, mMonth, mDay);
                dateDialog.show();
            }
        });
        // Same picker flow for the end date, writing to the "to" field.
        etto.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dateDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        etto.setText(dayOfMonth + "-" + (month + 1) + "-" + year);
                    }
                }, mYear, mMonth, mDay);
                dateDialog.show();
            }
        });

        save.setOnClickListener((v) -> {
            int type = sptype.getSelectedItemPosition();
            String reason = etreason.getText().toString().trim();
            String days = etdays.getText().toString().trim();
            String address = etaddress.getText().toString().trim();
            String fdate = etfrom.getText().toString().trim();
            String tdate = etto.getText().toString().trim();

            // Only the reason is checked: fewer than 5 characters after trimming shows an error
            // and nothing is sent. Days, address and both dates are sent as typed, even when
            // empty.
            if (reason.length() < 5) {
                etreason.setError(getString(R.string.dis_reason_err));
            } else {
                save(type, reason, days, fdate, tdate, address);
            }
        });
    }

    private void save(int type, String reason, String days, String fdate, String tdate, String address) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", type);
        params.put("reason", reason);
        // Days is sent as the raw trimmed text, not parsed as a number.
        params.put("days", days);
        params.put("fromDate", fdate);
        params.put("toDate", tdate);
        params.put("address", address);
        // Both ids default to 0 when the preference is missing.
        params.put("school_id", preferences.getInt("H_SK_ID", 0));
        params.put("requested_by", preferences.getInt("soma_id", 0));
        req = new HttpRequest(this);
        req.progress(prb).hide(save).post(server + "save_leave", params, new Callback() {
            @Override
            public void HttpCallback(JSONObject response, int status, String errors) {
                // A null response means the request failed, and the errors text is appended to the
                // error label.
                if (null == response) {
                    Snackbar.make(save, getString(R.string.lbl_error) + errors, Snackbar.LENGTH_LONG).show();
                } else {
                    try {
                        // A server error is reported twice, as a toast and as a snackbar on the
                        // save button.
                        if (response.has("error")) {
                            Toast.makeText(RequestActivity.this, getString(R.string.oops) + response.getString("error"), Toast.LENGTH_LONG).show();
                            Snackbar.make(save, getString(R.string.lbl_error) + response.getString("error"), Snackbar.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(RequestActivity.this, getString(R.string.req_success), Toast.LENGTH_LONG).show();
                            // The result is set before finish so the calling screen receives
                            // RESULT_OK.
                            setResult(RESULT_OK);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
