/*
 * Lists the current staff member's leave requests fetched from the server. onCreate shows the name
 * and post title saved in preferences, attaches a RecyclerView adapter to leaveList, and calls
 * getLeaves. Swipe-to-refresh and a successful return from RequestActivity both call getLeaves
 * again. Its callback refills leaveList in place and notifies the adapter. The list object is
 * handed to the adapter once, so it must be mutated rather than replaced.
 */
package com.syterex.somanet;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syterex.Adapter.LeaveAdapter;
import com.syterex.model.Leave;
import com.syterex.utils.Callback;
import com.syterex.utils.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeavesActivity extends AppCompatActivity {
    private List<Leave> leaveList = new ArrayList<>();
    private LeaveAdapter mAdapter;
    private RecyclerView recyclerView;
    Button button;
    TextView txtinfo,name;
    SharedPreferences preferences;
    HttpRequest req;
    SwipeRefreshLayout swipe;
    String server = MainActivity.SERVER;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaves);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        txtinfo = findViewById(R.id.txtinfo);
        // Missing preferences give empty strings, so the header may show only a line break.
        txtinfo.setText(preferences.getString("soma_name","")+"\n"+preferences.getString("soma_post_title",""));
        name = findViewById(R.id.name);
        swipe = findViewById(R.id.swipe);
        button = findViewById(R.id.btnrequest);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LeavesActivity.this,RequestActivity.class);
                // Request code 0. onActivityResult reloads the list only when RequestActivity
                // reports RESULT_OK.
                startActivityForResult(intent,0);
            }
        });
        recyclerView = findViewById(R.id.recycler_view);
        mAdapter = new LeaveAdapter(leaveList, this) {
            @Override
            public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return super.onCreateViewHolder(parent, viewType);
            }
        };
        swipe.setOnRefreshListener(() -> {
            getLeaves();
        });
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        getLeaves();
    }

    private void getLeaves(){
        req = new HttpRequest(this);
        // For example, H_SK_ID 3 and soma_id 12 give server + "get_leave/3/12". Missing
        // preferences become 0 in the path.
        String url = server+"get_leave/"+preferences.getInt("H_SK_ID",0)+"/"+preferences.getInt("soma_id",0);
        Log.e("URL",url);
        // The refresh spinner is turned on for every call, including the first from onCreate. The
        // callback turns it off before checking the response, so it stops on all outcomes.
        swipe.setRefreshing(true);
        req.get(url, JSONObject.class, new Callback() {
            @Override
            public void HttpCallback(JSONObject json, int status, String message) {
                swipe.setRefreshing(false);
                // A null json means the request itself failed, and the message supplied by
                // HttpRequest is appended to the error label.
                if(json==null){
                    Toast.makeText(LeavesActivity.this, getString(R.string.lbl_error) + message, Toast.LENGTH_LONG).show();
                }else{
                    try{
                        // An "error" key only shows a toast and does not stop processing. The
                        // "leaves" check below still runs.
                        if(json.has("error")){
                            Toast.makeText(LeavesActivity.this, getString(R.string.lbl_error) + json.getString("error"), Toast.LENGTH_LONG).show();
                        }
                        if(json.has("leaves")){
                            // Clearing before refilling makes each refresh replace the list
                            // instead of appending duplicates.
                            leaveList.clear();
                            JSONArray array=json.getJSONArray("leaves");
                            for(int i=0;i<array.length();i++){
                                JSONObject o=array.getJSONObject(i);
                                // Each field is read with getInt or getString, which throw
                                // JSONException if a key is missing or has the wrong type. Entries
                                // added before the failing one stay in leaveList.
                                leaveList.add(new Leave(o.getInt("id"),o.getInt("type"),o.getString("reason"),o.getInt("days"),o.getInt("fromDate"),o.getInt("toDate"),o.getString("address"),o.getInt("status")));
                            }
                            mAdapter.notifyDataSetChanged();
                        }else{
                            // If the response has no "message" key either, getString throws and
                            // the catch block reports it.
                            Toast.makeText(LeavesActivity.this, getString(R.string.lbl_error) + json.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                        // Notifying here shows whatever entries were added before the parse
                        // failed.
                        mAdapter.notifyDataSetChanged();
                        Toast.makeText(LeavesActivity.this, getString(R.string.lbl_error) + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled RequestActivity, or one that sets no result, leaves the list as it is.
        if(resultCode==Activity.RESULT_OK){
            getLeaves();
        }
    }

}
