/*
 * Shows one student's fees for a chosen academic year and term, and lets the user ask the server
 * to text the parent about an unpaid balance. On creation the term list is filled locally and the
 * year list is fetched from the server. Once both spinners hold a real entry (position above
 * zero), a payment check runs; its reply fills the amounts and decides whether the notify button
 * shows. The check stores the balance in remainingAmount, which sendSMS later posts. Student
 * details come from the launching intent and the school id from default shared preferences.
 */
package com.syterex.somanet;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syterex.model.Dual_data;
import com.syterex.utils.Callback;
import com.syterex.utils.HttpRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends AppCompatActivity {
    LinearLayout lnlcontent;
    TextView txtstname, txtpaidamount,txterror,txtstclass,txtstregno,txtremainingamount,txtexpectedamount,txttransport,txttitle;
    Spinner spyear, spterm;
    ProgressBar prb;
    Button btnclose, btnnotify;
    HttpRequest req;

    DualAdapter yearAdapter, termAdapter;
    SharedPreferences preferences;
    CircleImageView profile_image;
    /**
     * Balance from the most recent successful check that found a non-zero balance, sent as the
     * amount by sendSMS; a check that finds zero resets it to 0.
     */
    int remainingAmount = 0;
    /**
     * Backing lists shared with the two adapters; position 0 of each holds a placeholder, so only
     * positions above zero map to real ids.
     */
    ArrayList<Dual_data> years = new ArrayList<>();
    ArrayList<Dual_data> terms = new ArrayList<>();

    /**
     * Endpoint paths are appended directly to this base with no separator added.
     */
    String server = MainActivity.SERVER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Adapters must exist before populateView attaches them to the spinners; loadData then
        // fills the lists they wrap.
        yearAdapter = new DualAdapter(years);
        termAdapter = new DualAdapter(terms);
        populateView();
        loadData();

    }

    private void populateView() {
        txtexpectedamount = findViewById(R.id.txtexpectedamount);
        spterm = findViewById(R.id.spterm);
        spyear = findViewById(R.id.spyear);
        txttransport = findViewById(R.id.txttransport);
        txtstname = findViewById(R.id.txtstname);
        txtstclass = findViewById(R.id.txtstclass);
        txtstregno = findViewById(R.id.txtstregno);
        txttitle = findViewById(R.id.txttitle);
        txtremainingamount = findViewById(R.id.txtremainamount);
        txtpaidamount = findViewById(R.id.txtpaidamount);
        txterror = findViewById(R.id.txterror);
        lnlcontent = findViewById(R.id.lnlcontent);
        // Content stays hidden until a payment check returns a success reply.
        lnlcontent.setVisibility(View.INVISIBLE);
        prb = findViewById(R.id.prb);
        btnclose = findViewById(R.id.btnclose);
        btnnotify = findViewById(R.id.btnnotify);
        btnnotify.setVisibility(View.GONE);
        profile_image = findViewById(R.id.profile_image);

        spyear.setAdapter(yearAdapter);
        spterm.setAdapter(termAdapter);
        txterror.setVisibility(View.GONE);
        prb.setVisibility(View.GONE);
        txtstregno.setText(getIntent().getStringExtra("regno"));
        txtstname.setText(getIntent().getStringExtra("name"));
        txtstclass.setText(getIntent().getStringExtra("class"));
        btnclose.setOnClickListener(v -> onBackPressed());
        btnnotify.setOnClickListener(v -> sendSMS());
        spyear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the placeholder, which is also what a spinner reports when first
                // laid out, so that initial call is ignored here.
                if (i > 0) {
                    checkPayment();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spterm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Either spinner can start the check; checkPayment itself waits until both have a
                // real selection.
                if (i > 0) {
                    checkPayment();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    private void checkPayment() {
        int selected_year = spyear.getSelectedItemPosition();
        int selected_term = spterm.getSelectedItemPosition();
        // With one spinner still on its placeholder nothing is sent, and the previous result stays
        // on screen.
        if (selected_year > 0 && selected_term > 0) {
            req = new HttpRequest(this);
            txterror.setVisibility(View.GONE);
            // The notify button comes back only with a balance from this check.
            btnnotify.setVisibility(View.GONE);
            // Path order is student id, term id, school id, year id; a missing student_id extra or
            // school id becomes 0 in the path.
            String url = server + "payment_check/"+getIntent().getIntExtra("student_id", 0)+"/"+terms.get(selected_term).getId()+"/"+preferences.getInt("H_SK_ID", 0)+"/"+years.get(selected_year).getId();

            Log.e("URL", url);
            req.progress(prb).get(url, JSONObject.class, new Callback() {
                @Override
                public void HttpCallback(JSONObject response, int responseCode, String exception) {
                    // A null response means the request itself failed, so the callback's exception
                    // text is shown instead.
                    if (response == null) {
                        txterror.setVisibility(View.VISIBLE);
                        txterror.setText(getString(R.string.lbl_error) + exception);
                        return;
                    }
                    try {
                        // A reply without a success key counts as failure, and the content is
                        // hidden so amounts from an earlier selection are not left visible.
                        if (!response.has("success")) {
                            txterror.setVisibility(View.VISIBLE);
                            txterror.setText(getString(R.string.lbl_error) + response.getString("message"));
                            lnlcontent.setVisibility(View.INVISIBLE);

                        } else {
                            lnlcontent.setVisibility(View.VISIBLE);
                            // Amounts arrive as strings and are parsed with Integer.parseInt; a
                            // non-integer string throws NumberFormatException, which the
                            // JSONException handler below does not catch. Example: extra_amount
                            // "20000" plus skl_amount "150000" gives 170000 expected.
                            int expected_amount = Integer.parseInt(response.getString("extra_amount"))+ Integer.parseInt(response.getString("skl_amount"));
                            int paid_amount = Integer.parseInt(response.getString("paidschoolfees")) + Integer.parseInt(response.getString("paidextra"));
                            int paid_transport = Integer.parseInt(response.getString("transport_money"));

                            // Continuing the example, paidschoolfees "100000" plus paidextra
                            // "5000" gives 105000 paid, so 65000 remains and is shown as "65,000".
                            int remain_amount = expected_amount - paid_amount;
                            txtexpectedamount.setText(getString(R.string.lbl_expected_amount) + String.format("%,d", expected_amount));
                            txtremainingamount.setText(getString(R.string.lbl_remain_amount) + String.format("%,d", remain_amount));
                            txtpaidamount.setText(getString(R.string.lbl_paid_amount) + String.format("%,d", paid_amount));
                            // The transport figure is only displayed; it takes no part in the
                            // expected or remaining totals.
                            txttransport.setText(getString(R.string.lbl_transport_balance) + String.format("%,d", paid_transport));
                            // Only an exact zero hides the button; an overpayment such as 180000
                            // paid against 170000 expected gives -10000, which still shows it.
                            if (remain_amount == 0) {
                                remainingAmount = 0;
                                btnnotify.setVisibility(View.GONE);

                            } else {
                                remainingAmount = remain_amount;
                                btnnotify.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });

        }
    }
    /**
     * Term ids equal their positions, so terms.get(position).getId() yields 1 to 3 for real
     * selections.
     */
    private void loadData() {
        terms.add(new Dual_data(0, "Select term"));
        terms.add(new Dual_data(1, "Term one"));
        terms.add(new Dual_data(2, "Term two"));
        terms.add(new Dual_data(3, "Term three"));

        termAdapter.notifyDataSetChanged();
        req = new HttpRequest(this);
        txterror.setVisibility(View.GONE);
        // Years are requested per school, using the school id saved in preferences.
        String url = server + "get_years/"+preferences.getInt("H_SK_ID", 0);

            req.progress(prb).get(url, JSONObject.class, new Callback() {
                @Override
                public void HttpCallback(JSONObject response, int responseCode, String exception) {
                    if (response == null) {
                        txterror.setVisibility(View.VISIBLE);
                        txterror.setText(getString(R.string.lbl_error) + exception);
                        return;
                    }
                    try {
                        // Here failure is signalled by an error key, not by a missing success key
                        // as in the other two replies.
                        if (response.has("error")) {
                            txterror.setVisibility(View.VISIBLE);
                            txterror.setText(getString(R.string.lbl_error) + response.getString("error"));

                        } else {
                            JSONArray jsonArray = response.getJSONArray("years");
                            // The placeholder is added only when the years reply succeeds, so
                            // until then the year spinner is empty and no check can run.
                            years.add(new Dual_data(0, "Select academic"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                years.add(new Dual_data(obj.getInt("id"), obj.getString("title")));
                            }
                            yearAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        // A malformed reply is only logged; the year list stays empty and no error
                        // text appears.
                        e.printStackTrace();
                    }

                }
            });

    }
    /**
     * Reachable only through the notify button, which is visible only after a check found a
     * non-zero balance.
     */
    private void sendSMS() {
        req = new HttpRequest(this);
        txterror.setVisibility(View.GONE);
        Map<String, Object> data = new HashMap<>();
        data.put("student_id", getIntent().getIntExtra("student_id", 0));
        data.put("school_id", preferences.getInt("H_SK_ID", 0));
        // The amount is whatever the last check computed, not a fresh value from the server.
        data.put("amount", remainingAmount);

        String url = server+"send_payment_notification";
            req.progress(prb).post(url,data, new Callback() {
                @Override
                public void HttpCallback(JSONObject response, int responseCode, String exception) {
                    if (response == null) {
                        txterror.setVisibility(View.VISIBLE);
                        txterror.setText(getString(R.string.lbl_error) + exception);
                        return;
                    }
                    try {
                        // Success is judged by the presence of a success key alone; its value is
                        // not read.
                        if (response.has("success")) {
                            Toast.makeText(getApplicationContext(),"SMS Sent to parent",Toast.LENGTH_LONG).show();
                        } else {
                            txterror.setVisibility(View.VISIBLE);
                            txterror.setText(getString(R.string.lbl_error) + response.getString("message"));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });

    }

    /**
     * Displays each entry's getText1 text in both the closed spinner and its dropdown, using the
     * same layout for both.
     */
    private class DualAdapter extends ArrayAdapter<Dual_data> {
        List<Dual_data> lists;

        public DualAdapter(List<Dual_data> objects) {
            super(PaymentActivity.this, R.layout.support_simple_spinner_dropdown_item, objects);
            this.lists = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused as it is; only its text is replaced, so no other state
            // carries between positions.
            if (convertView == null) {
                convertView = getLayoutInflater()
                        .inflate(R.layout.support_simple_spinner_dropdown_item, parent, false);
            }
            TextView textView = convertView.findViewById(android.R.id.text1);
            textView.setText(lists.get(position).getText1());
            return convertView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater()
                        .inflate(R.layout.support_simple_spinner_dropdown_item, parent, false);
            }
            TextView textView = convertView.findViewById(android.R.id.text1);
            textView.setText(lists.get(position).getText1());
            return convertView;
        }
    }
}
