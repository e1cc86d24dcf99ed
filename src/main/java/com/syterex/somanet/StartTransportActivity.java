/*
 * Lets the user choose a bus, a route and a direction, then opens TransportActivity with those
 * choices. onCreate builds two adapters over the activity's own buses and routes lists, wires the
 * views, then requests the data from the server. The response fills those same lists in place and
 * the adapters are told to redraw, so spinner positions line up with list indices. The start
 * button relies on that alignment to turn the selected positions back into Buses and Routes
 * objects.
 */
package com.syterex.somanet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.syterex.model.Buses;
import com.syterex.model.Routes;
import com.syterex.utils.Callback;
import com.syterex.utils.HttpRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartTransportActivity extends AppCompatActivity {
    SharedPreferences preferences;
    Button btnstart;
    ProgressBar prb;
    Spinner spbus,spway, sproute;
    ArrayAdapter rAdapter,bAdapter;
    TextView txterror;
    HttpRequest req;
    /**
     * Base address taken from MainActivity; the request path is appended to it directly, with no
     * separator added here.
     */
    String server = MainActivity.SERVER;
    /**
     * Backing list of BusesAdapter, so adding to it and notifying the adapter is how the bus
     * spinner gets its items.
     */
    ArrayList<Buses> buses = new ArrayList<>();
    ArrayList<Routes> routes = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_transport);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Adapters are created before populateView attaches them to the spinners; they keep
        // references to the buses and routes lists, which getData fills later.
        bAdapter = new BusesAdapter();
        rAdapter = new RouteAdapter();
        populateView();
        // Runs after populateView because the request uses prb and txterror, which are only looked
        // up there.
        getData();

    }

    private void populateView() {
        prb = findViewById(R.id.prb);
        txterror = findViewById(R.id.txterror);
        spbus = findViewById(R.id.spbus);
        spway = findViewById(R.id.spway);
        sproute = findViewById(R.id.sproutes);
        btnstart = findViewById(R.id.btnstart);
        spbus.setAdapter(bAdapter);
        sproute.setAdapter(rAdapter);

        // Position 0 is home to school and 1 is school to home; this position is what gets sent as
        // the "way" extra.
        spway.setAdapter(new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, new String[]{"Home ---> School","School ---> Home"}));

        btnstart.setOnClickListener(v -> {
            // A spinner reports -1 when nothing is selected, which happens while its list is
            // empty, such as before the data arrives or when the server returns no items.
            if(spbus.getSelectedItemPosition() == -1) Toast.makeText(this,getString(R.string.select_bus),Toast.LENGTH_SHORT).show();
            else if(sproute.getSelectedItemPosition() == -1) Toast.makeText(this,getString(R.string.select_route),Toast.LENGTH_SHORT).show();
            else{
                Intent intent = new Intent(this,TransportActivity.class);
                // The selected position indexes buses directly, which works only because the
                // adapter shows this same list in the same order.
                intent.putExtra("bus",buses.get(spbus.getSelectedItemPosition()).getId());
                intent.putExtra("bus_title",buses.get(spbus.getSelectedItemPosition()).getPlate());
                intent.putExtra("bus_place",buses.get(spbus.getSelectedItemPosition()).getPlaces());

                intent.putExtra("route",routes.get(sproute.getSelectedItemPosition()).getId());
                intent.putExtra("route_title",routes.get(sproute.getSelectedItemPosition()).getTitle());
                intent.putExtra("route_details",routes.get(sproute.getSelectedItemPosition()).getDetails());
                intent.putExtra("way",spway.getSelectedItemPosition());
                startActivity(intent);
                // Closing this screen means pressing back from the next activity does not come
                // back here.
                finish();
            }
        });



    }
    private void getData() {

        req = new HttpRequest(this);
        txterror.setVisibility(View.GONE);

        // The stored id is appended to the path; if it was never saved the default 0 is used,
        // giving server + "get_transport_data/0".
        String url = server+"get_transport_data/"+preferences.getInt("H_SK_ID", 0);
        Log.e("URL", url);
        req.progress(prb).get(url, JSONObject.class, new Callback() {
            @Override
            public void HttpCallback(JSONObject result, int code, String message) {
                // A null result means no JSON object came back, so the callback's message is shown
                // after the error label.
                if(result == null){
                    txterror.setVisibility(View.VISIBLE);
                    txterror.setText(getString(R.string.lbl_error)  +message);
                }else try {
                    // An "error" key in the response is shown as is, and neither list is touched.
                    if(result.has("error")){
                        txterror.setVisibility(View.VISIBLE);
                        txterror.setText(getString(R.string.lbl_error)  +result.getString("error"));
                    }else{
                        // Both arrays are read before any item is added, so if either key is
                        // missing the JSONException leaves both lists unchanged.
                        JSONArray jbuses = result.getJSONArray("buses");
                        JSONArray jroutes = result.getJSONArray("routes");
                        // If an item is missing a field partway through, the items added before it
                        // remain, but the adapters are not notified.
                        for(int i=0;i<jbuses.length();i++){
                            JSONObject bus = jbuses.getJSONObject(i);
                            buses.add(new Buses(bus.getInt("id"),bus.getString("car_maker"),bus.getString("car_model"),bus.getString("plate"),bus.getInt("places")));
                        }

                        for(int i=0;i<jroutes.length();i++) {
                            JSONObject obj = jroutes.getJSONObject(i);
                            routes.add(new Routes(obj.getInt("id"), obj.getString("title"), obj.getString("details"), obj.getInt("price")));
                        }
                        // Both spinners redraw from the now-filled lists.
                        bAdapter.notifyDataSetChanged();
                        rAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // A parse failure is only printed to the log; the user sees no message.
                    e.printStackTrace();
                }
            }

        });

    }
    /**
     * Shows each bus in the two_row layout: make, model and seat count on the first line, plate on
     * the second.
     */
    private class BusesAdapter extends ArrayAdapter{
        public BusesAdapter(){
            super(StartTransportActivity.this, R.layout.two_row, buses);
        }

        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // Reuses a recycled row when one is offered, and inflates a new one only if none is
            // available.
            if(convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.two_row, parent, false);
            }
            TextView name = convertView.findViewById(R.id.txt1);
            TextView plate = convertView.findViewById(R.id.txt2);
            Buses model = buses.get(position);
            // For example, make "A", model "B" and 40 places show as "A B #40".
            name.setText(model.getMake()+" "+model.getModel()+" #"+model.getPlaces());
            plate.setText(model.getPlate());
            return convertView;
        }

        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            if(convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.two_row, parent, false);
            }
            TextView name = convertView.findViewById(R.id.txt1);
            TextView plate = convertView.findViewById(R.id.txt2);
            Buses model = buses.get(position);
            name.setText(model.getMake()+" "+model.getModel()+" #"+model.getPlaces());
            plate.setText(model.getPlate());
            return convertView;
        }
    }
    /**
     * Shows each route's title and details in the two_row layout; the route's price is not
     * displayed.
     */
    private class RouteAdapter extends ArrayAdapter {

        public RouteAdapter(){
            super(StartTransportActivity.this, R.layout.two_row, routes);
        }
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            if(convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.two_row, parent, false);
            }
            TextView title = convertView.findViewById(R.id.txt1);
            TextView details = convertView.findViewById(R.id.txt2);
            Routes model = routes.get(position);
            title.setText(model.getTitle());
            details.setText(model.getDetails());
            return convertView;
        }

        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            if(convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.two_row, parent, false);
            }
            TextView title = convertView.findViewById(R.id.txt1);
            TextView details = convertView.findViewById(R.id.txt2);
            Routes model = routes.get(position);
            title.setText(model.getTitle());
            details.setText(model.getDetails());
            return convertView;
        }
    }
}
