/*
 * Shows leave requests in a RecyclerView, one card per Leave with its type, day count, reason,
 * dates, address and a coloured status. The name on every card comes from the stored soma_name
 * preference, not from the Leave, so all cards show the same name. The class is abstract, so only
 * a subclass can be created.
 */
package com.syterex.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterex.model.Leave;
import com.syterex.somanet.R;

import java.util.List;

public abstract class LeaveAdapter extends RecyclerView.Adapter<LeaveAdapter.MyViewHolder> {
    SharedPreferences preferences;
    private List<Leave> requestList;
    private Context mContext;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, from_date, to_date, type, day_request, reason, address, status;
        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            type = view.findViewById(R.id.type);
            reason = view.findViewById(R.id.reason);
            day_request = view.findViewById(R.id.days);
            from_date = view.findViewById(R.id.dFrom);
            to_date = view.findViewById(R.id.dTo);
            address = view.findViewById(R.id.address);
            status = view.findViewById(R.id.status);
        }
    }
    public LeaveAdapter(List<Leave> requestList, Context mContext) {
        this.requestList = requestList;
        this.mContext = mContext;
        // Preferences are fetched once here. Each bind then looks up soma_name, which falls back
        // to an empty string when it is missing.
        preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.leave_data_item, parent, false);
        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Leave leave = requestList.get(position);
        holder.name.setText(preferences.getString("soma_name",""));
        holder.type.setText(leave.getTypeStr(mContext));
        // The day count is followed by a fixed English suffix, so 3 is shown as "3 Days".
        holder.day_request.setText(leave.getDay_request()+" Days");
        holder.reason.setText(leave.getReason());
        holder.from_date.setText(leave.getFrom_date());
        holder.to_date.setText(leave.getTo_date());
        holder.address.setText(leave.getAddress());
        holder.status.setText(leave.getStatusStr(mContext));
        // Label and colour both come from the Leave, so a recycled card is fully reset to its new
        // record's status.
        holder.status.setTextColor(leave.getStatusColor());
    }
    @Override
    public int getItemCount() {
        return requestList.size();
    }
}
