/*
 * Lets a user lend one book to the student whose details arrive as intent extras. Typing three or
 * more characters into the search box fetches matching books from the server into bookList, which
 * the inner adapter draws; tapping a row stores that book's id, title and author. Each date field
 * opens a picker when it gains focus and writes the chosen date as day-month-year. The save button
 * checks that a book and both dates are set, then posts them with the student, school and user
 * ids; a success reply returns RESULT_OK to the caller and closes the screen.
 */
package com.syterex.somanet;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.google.android.material.snackbar.Snackbar;
import com.syterex.model.Dual_data;
import com.syterex.utils.Callback;
import com.syterex.utils.HttpRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BorrowActivity extends AppCompatActivity {
    private static final String TAG = "BorrowActivity";
    SearchView srchbook;
    TextView txtcountdown, txtstname, txtstclass, txtstregno, txttitle, txtauthor;
    CircleImageView profile_image;
    EditText borrow_date, return_date;
    HttpRequest req;
    ProgressBar prb;
    Button btnsave;
    /**
     * Base URL for every request here; search, save and the photo path each append their own path
     * to it.
     */
    String server = MainActivity.SERVER;
    SharedPreferences preferences;
    String card = "";
    ArrayAdapter adapter;
    /**
     * Shared by both date fields. Each focus resets them to today, so the picker opens on the
     * current date rather than on a date chosen earlier.
     */
    private int mYear, mMonth, mDay;
    /**
     * Backs both the list view and BookSearchAdapter. searchbook clears and refills it, and the
     * item tap reads from it, so list positions index straight into it.
     */
    ArrayList<Dual_data> bookList = new ArrayList<>();
    /**
     * Id of the chosen book, where 0 means none chosen yet. The save button checks for 0, so a
     * book the server sends with id 0 counts as no choice.
     */
    int book_id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borrow);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Built before populateView because the list view is given this adapter there.
        adapter = new BookSearchAdapter();

        populateView();
    }

    public void populateView() {
        srchbook = findViewById(R.id.srchbook);
        txtcountdown = findViewById(R.id.txtcountdown);
        profile_image = findViewById(R.id.profile_image);
        txtstname = findViewById(R.id.txtstname);
        txtstclass = findViewById(R.id.txtstclass);
        txtstregno = findViewById(R.id.txtstregno);
        borrow_date = findViewById(R.id.bw_date_from);
        return_date = findViewById(R.id.bw_date_to);
        txttitle = findViewById(R.id.txttitle);
        txtauthor = findViewById(R.id.txtauthor);
        prb = findViewById(R.id.prb);
        prb.setVisibility(View.GONE);
        btnsave = findViewById(R.id.btnSave);

        card = getIntent().getStringExtra("card");
        String photo = getIntent().getStringExtra("photo");
        // Only a photo name longer than three characters is fetched; shorter values, such as an
        // empty string, leave profile_image as the layout sets it.
        if (photo.length() > 3) {
            String photoUrl = server + "../assets/images/profile/" + photo;
            req = new HttpRequest(this);
            req.image(profile_image, photoUrl);
        }
        txtstregno.setText("Reg Number: " + getIntent().getStringExtra("regno"));
        txtstname.setText(getIntent().getStringExtra("name"));
        txtstclass.setText("Class: " + getIntent().getStringExtra("class"));
        // The books found are listed under the search box; a tap on one chooses it.
        ListView lvbook = findViewById(R.id.lvbook);
        lvbook.setAdapter(adapter);
        // Position i matches the tapped row because the adapter draws row i from bookList.get(i).
        lvbook.setOnItemClickListener((parent, view, i, l) -> {
            book_id = bookList.get(i).getId();
            txttitle.setText(bookList.get(i).getText1());
            txtauthor.setText(bookList.get(i).getText2());
        });
        srchbook.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // One- or two-character queries send no request, and shortening the text below
                // three characters leaves the last results in place. Returning false leaves the
                // event to SearchView's own handling.
                if (newText.length() > 2) {
                    searchbook(newText);
                }
                return false;
            }
        });
        // The picker opens when the field gains focus, not on each tap, so tapping a field that
        // already has focus does not open it again.
        borrow_date.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year,
                                                  int month, int day) {
                                // DatePicker months are zero-based, hence month + 1, and nothing
                                // is zero-padded: day 5 in month index 2 gives "5-3-" followed by
                                // the year.
                                borrow_date.setText(day + "-"
                                        + (month + 1) + "-" + year);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
        return_date.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year,
                                                  int month, int day) {
                                // Same day-month-year form as the borrow field.
                                return_date.setText(day + "-"
                                        + (month + 1) + "-" + year);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
        btnsave.setOnClickListener(v -> {
            // A book must be picked from the search list first; typing in the search box alone
            // leaves book_id at 0.
            if (book_id == 0) {
                Toast.makeText(this, getString(R.string.choose_book_lend), Toast.LENGTH_LONG).show();
            } else {
                // Fewer than three characters after trimming counts as no date. The field then
                // gets an error and focus, and gaining focus opens the date picker through the
                // listener above.
                if (borrow_date.getText().toString().trim().length() < 3) {
                    borrow_date.setError(getString(R.string.choose_borrow_date));
                    borrow_date.requestFocus();
                } else if (return_date.getText().toString().trim().length() < 3) {
                    return_date.setError(getString(R.string.choose_return_date));
                    return_date.requestFocus();
                } else {
                    // Dates are sent as the text shown, in day-month-year form, without further
                    // parsing.
                    String borrowdate = borrow_date.getText().toString().trim();
                    String returndate = return_date.getText().toString().trim();
                    save(book_id, borrowdate, returndate);
                }
            }
        });
    }

    /**
     * Each call empties the list and refreshes the adapter before the request, so results of the
     * previous query disappear at once. Each reply replaces the list, so the last query's books
     * stay.
     */
    private void searchbook(String slug) {
        req = new HttpRequest(this);
        // The school id comes from the H_SK_ID preference, 0 if unset. The query text is appended
        // to the path as one percent-encoded segment.
        String url = server + "get_book/" + preferences.getInt("H_SK_ID", 0) + "/" + Uri.encode(slug);
        Log.e("URL", url);
        bookList.clear();
        adapter.notifyDataSetChanged();
        req.progress(prb).hide(btnsave).get(url, JSONObject.class, new Callback() {
            @Override
            public void HttpCallback(JSONObject obj, int id, String response) {
                // A null object means no JSON reply was parsed; the toast then shows the error
                // label followed by the response text.
                if (obj == null) {
                    Toast.makeText(BorrowActivity.this, getString(R.string.lbl_error) + response, Toast.LENGTH_LONG).show();
                } else {
                    try {
                        // Keys are checked in order: "error" wins over "books". A reply with
                        // neither shows its "message"; if that key is absent too, the
                        // JSONException is caught below and the list stays empty.
                        if (obj.has("error")) {
                            Toast.makeText(BorrowActivity.this, getString(R.string.lbl_error) + obj.getString("error"), Toast.LENGTH_LONG).show();
                        } else if (obj.has("books")) {
                            JSONArray books = obj.getJSONArray("books");
                            bookList.clear();
                            for (int k = 0; k < books.length(); k++) {
                                JSONObject book = books.getJSONObject(k);
                                // Each book needs id, title and author. A missing key throws, ends
                                // the loop and leaves the books read so far in the list, shown.
                                bookList.add(new Dual_data(book.getInt("id"), book.getString("title"), book.getString("author")));
                            }
                            // Redraws once after the whole array is read, rather than once per
                            // book.
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(BorrowActivity.this, getString(R.string.lbl_error) + obj.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    /**
     * Posts the lending record. student_id comes from the intent, and school_id and created_by
     * come from preferences; each falls back to 0 when unset.
     */
    private void save(int book_id, String borrowdate, String returndate) {
        Map params = new HashMap<>();
        params.put("borrow_date", borrowdate);
        params.put("return_due_date", returndate);
        params.put("book_id", book_id);
        params.put("student_id", getIntent().getIntExtra("student_id", 0));
        params.put("school_id", preferences.getInt("H_SK_ID", 0));
        params.put("created_by", preferences.getInt("soma_id", 0));
        req = new HttpRequest(this);
        // Replies are handled in the same key order as the search: "error", then "success", then
        // "message".
        req.progress(prb).hide(btnsave).post(server + "save_borrow_book", params, new Callback() {
            @Override
            public void HttpCallback(JSONObject obj, int id, String response) {
                if (obj == null) {
                    Snackbar.make(btnsave, getString(R.string.lbl_error) + response, Snackbar.LENGTH_LONG).show();
                } else {
                    try {
                        // An error is shown twice: as a toast with the oops label and as a
                        // snackbar anchored to the save button.
                        if (obj.has("error")) {
                            Toast.makeText(BorrowActivity.this, getString(R.string.oops) + obj.getString("error"), Toast.LENGTH_LONG).show();
                            Snackbar.make(btnsave, getString(R.string.lbl_error) + obj.getString("error"), Snackbar.LENGTH_LONG).show();
                        } else if (obj.has("success")) {
                            Toast.makeText(BorrowActivity.this, getString(R.string.book_borrowed), Toast.LENGTH_LONG).show();
                            // The result is set before finish so the caller receives RESULT_OK.
                            // Only this branch sets a result, so any other reply leaves the screen
                            // open.
                            BorrowActivity.this.setResult(RESULT_OK);
                            BorrowActivity.this.finish();
                        } else {
                            Toast.makeText(BorrowActivity.this, getString(R.string.oops) + obj.getString("message"), Toast.LENGTH_LONG).show();
                            Snackbar.make(btnsave, getString(R.string.lbl_error) + obj.getString("message"), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Adapter over the same bookList given to the ArrayAdapter constructor. The overrides read
     * bookList directly, so the notifyDataSetChanged call after each change to the list is what
     * redraws it.
     */
    private class BookSearchAdapter extends ArrayAdapter
    {
        public BookSearchAdapter() {
            super(BorrowActivity.this,R.layout.two_row, bookList);
        }

        @Override
        public int getCount() {
            return bookList.size();
        }

        @Override
        public Dual_data getItem(int i) {
            return bookList.get(i);
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            // Reuses a recycled row when the list passes one and inflates two_row only otherwise.
            // Both texts are set on every call, so a reused row never keeps an old book.
            if (view == null)
                view = getLayoutInflater().inflate(R.layout.two_row, parent, false);
            TextView txt1 = view.findViewById(R.id.txt1);
            TextView txt2 = view.findViewById(R.id.txt2);
            Dual_data pair = bookList.get(i);
            txt1.setText(pair.getText1());
            txt2.setText(pair.getText2());
            return view;
        }
    }
}
