/*
 * Shows one student's library borrowing history, with the student taken from the intent extras,
 * and lets the user start a new borrow. populateView fills the header from the extras, attaches a
 * BookAdapter over bookRecords to the RecyclerView, and calls getLibraryHistory. That method
 * fetches get_library/{H_SK_ID}/{student_id} and rebuilds the list. The same fetch reruns on
 * pull-to-refresh, when the adapter calls refreshList, and when BorrowActivity returns RESULT_OK.
 */
package com.syterex.somanet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syterex.Adapter.BookAdapter;
import com.syterex.model.BookRecord;
import com.syterex.utils.Callback;
import com.syterex.utils.HttpRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibraryActivity extends AppCompatActivity implements BookAdapter.RefreshCallback {
    private static final String TAG = "LibraryActivity";
    TextView txtcountdown, txtstname, txtstclass, txtstregno;
    CircleImageView profile_image;
    Button btnBorrow,btnReturn;
    ProgressBar prb;
    SwipeRefreshLayout swipe;
    HttpRequest req;
    String server = MainActivity.SERVER;

     String card = "";
    LinearLayout lnlcard;
    private RecyclerView recyclerView;
    /**
     * Shared with mAdapter: getLibraryHistory changes this list in place and then notifies the
     * adapter, so the list object itself must not be replaced.
     */
    private List<BookRecord> bookRecords = new ArrayList<>();
    private BookAdapter mAdapter;
    SharedPreferences preferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        populateView();

    }

    public void populateView() {
        txtcountdown = findViewById(R.id.txtcountdown);
        prb = findViewById(R.id.prb);
        profile_image = findViewById(R.id.profile_image);
        txtstname = findViewById(R.id.txtstname);
        txtstclass = findViewById(R.id.txtstclass);
        swipe = findViewById(R.id.swipe);
        txtstregno = findViewById(R.id.txtstregno);
        btnBorrow = findViewById(R.id.btnborrow);
        String photo = getIntent().getStringExtra("photo");
        // A photo name of three characters or fewer is treated as no photo, and no image is
        // requested.
        if (photo.length()>3){
            // The profile image path is resolved one level above the API base URL.
            String link = server+"../assets/images/profile/"+photo;
            req =new HttpRequest(this);
            req.image(profile_image,link);
        }
        txtstregno.setText(getString(R.string.reg_number)+" " + getIntent().getStringExtra("regno"));
        txtstname.setText(getIntent().getStringExtra("name"));
        txtstclass.setText(getString(R.string.classe)+" " + getIntent().getStringExtra("class"));
        card = getIntent().getStringExtra("card");
        recyclerView = findViewById(R.id.recycler_view);

        // The activity is passed in again as the BookAdapter.RefreshCallback it implements. The
        // override only delegates to BookAdapter.
        mAdapter = new BookAdapter(bookRecords, this,this) {
            @Override
            public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return super.onCreateViewHolder(parent, viewType);
            }
        };
        // Pull-to-refresh runs the same fetch as the first load.
        swipe.setOnRefreshListener(() -> {
            getLibraryHistory();
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        // The first load happens here, after the adapter is attached, so the results have a view
        // to land in.
        getLibraryHistory();

        // The student's extras are forwarded so the borrow screen shows the same student; its
        // result triggers a reload in onActivityResult.
        btnBorrow.setOnClickListener(view -> {
                Intent intent = new Intent(this, BorrowActivity.class);
                intent.putExtra("name",getIntent().getStringExtra("name"));
                intent.putExtra("class",getIntent().getStringExtra("class"));
                intent.putExtra("regno",getIntent().getStringExtra("regno"));
                intent.putExtra("photo",getIntent().getStringExtra("photo"));
                intent.putExtra("student_id",getIntent().getIntExtra("student_id",0));
                startActivityForResult(intent,0);
        });

    }
    /**
     * Rebuilds bookRecords from the server. The swipe layout's refresh indicator is switched on
     * before the request and off in the callback, whatever the outcome.
     */
    private void getLibraryHistory() {

        req =new HttpRequest(this);
        int student = getIntent().getIntExtra("student_id",0);
        String school = preferences.getInt("H_SK_ID",0)+"";

        String uri = server + "get_library/"+school + "/" + student;
        Log.e("URL",uri);
        swipe.setRefreshing(true);
        req.get(uri, JSONObject.class, new Callback() {
            @Override
            public void HttpCallback(JSONObject resp, int responseCode, String message) {
                swipe.setRefreshing(false);
                if (resp == null) {
                    Toast.makeText(LibraryActivity.this, getString(R.string.lbl_error)+message, Toast.LENGTH_LONG).show();
                } else {
                    try {
                        // An "error" key is shown but does not stop processing, so a response that
                        // carries both "error" and "leaves" still refreshes the list.
                        if (resp.has("error")) {
                            Toast.makeText(LibraryActivity.this, getString(R.string.lbl_error)+resp.getString("error"), Toast.LENGTH_LONG).show();
                        }
                        if (resp.has("leaves")) {
                            // The list is cleared only once a "leaves" array is present, so a
                            // failed request or a response without it leaves the previous records
                            // on screen.
                            bookRecords.clear();
                            JSONArray leaves = resp.getJSONArray("leaves");
                            for (int i = 0; i < leaves.length(); i++) {
                                JSONObject data = leaves.getJSONObject(i);
                                // Every listed field is required and read as an int, dates
                                // included. A missing or non-numeric field throws and stops the
                                // loop; the records read before it are shown with the error.
                                bookRecords.add(new BookRecord(data.getInt("id"), data.getInt("book_id"), data.getInt("student_id"), data.getInt("academic_year"), data.getInt("term"),
                                        data.getInt("borrow_date"), data.getInt("return_due_date"), data.getInt("return_date"), data.getInt("status"), data.getString("title"), data.getString("author")));
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // Without "leaves", the "message" text is shown. If that key is also
                            // missing, getString throws and the catch shows the parse error
                            // instead.
                            Toast.makeText(LibraryActivity.this, getString(R.string.lbl_error)+resp.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mAdapter.notifyDataSetChanged();
                        Toast.makeText(LibraryActivity.this, getString(R.string.lbl_error) + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; only RESULT_OK reloads, so a cancelled borrow leaves the
        // list as it was.
        if ( resultCode == RESULT_OK){
            getLibraryHistory();
        }
    }

    @Override
    public void refreshList() {
        getLibraryHistory();
    }
}
