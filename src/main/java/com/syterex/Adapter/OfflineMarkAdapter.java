/*
 * Lists offline marks records in a RecyclerView with student name, registration number and marks,
 * and filters them by exam date as the user types. The full markList is kept alongside
 * markListFiltered, which starts as the same list and is what binding and counting read. The
 * Filter builds its result in performFiltering, and publishResults swaps it in and redraws. Rows
 * get no click handling here.
 */
package com.syterex.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syterex.dbhelper.DatabaseHandler;
import com.syterex.model.OfflineMarksModel;
import com.syterex.somanet.R;

import java.util.ArrayList;
import java.util.List;

public class OfflineMarkAdapter extends RecyclerView.Adapter<OfflineMarkAdapter.MyViewHolder> implements Filterable {
    /**
     * Static, so all instances share it; it turns true once any filter result is published and is
     * not cleared in this class.
     */
    public static boolean isFiltered;
    private Context context;
    private List<OfflineMarksModel> markList;
    private List<OfflineMarksModel> markListFiltered;
    DatabaseHandler db_helper ;

    public OfflineMarkAdapter(Context context, List<OfflineMarksModel> markList) {
        this.context = context;
        this.markList = markList;
        // Both fields point at one list until the first filter result is published.
        this.markListFiltered=markList;
    }

    @NonNull
    @Override
    public OfflineMarkAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_offline_mark, parent, false);

        return new OfflineMarkAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull OfflineMarkAdapter.MyViewHolder holder, int position) {
        // Positions refer to markListFiltered, so a row shows the filtered record, not the one at
        // the same index in markList.
        final OfflineMarksModel mark = markListFiltered.get(position);
        holder.name.setText(mark.getStudentName());
        // The layout's txt_client_phone view holds the registration number.
        holder.regno.setText(mark.getRegno());
        // Prefixing an empty string turns the marks value into text, so setText never reads a
        // number as a resource id.
        holder.mark.setText(""+mark.getMarks());
    }

    @Override
    public int getItemCount() {
        return markListFiltered.size();
    }
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // Worked out on the filter's thread: the shown list changes only in publishResults.
                List<OfflineMarksModel> listFiltered;
                if (charString.isEmpty()) {
                    // An empty query hands back the full list object itself, which brings every
                    // row back.
                    listFiltered = markList;
                } else {
                    List<OfflineMarksModel> filteredList = new ArrayList<>();
                    for (OfflineMarksModel row : markList) {
                        // Case-insensitive substring test on the exam date text: the query "AB"
                        // keeps a row whose date text contains "ab" in any letter case.
                        if (row.getExamDate().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    listFiltered = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = listFiltered;
                return filterResults;
            }
            @SuppressLint("NotifyDataSetChanged")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread after performFiltering. The change between the old and
                // new lists is not computed, so every row is rebound.
                markListFiltered = (ArrayList<OfflineMarksModel>) filterResults.values;
                isFiltered = true;
                notifyDataSetChanged();

            }
        };
    }
    public interface OfflineMarkAdapterListener {
        void onClientSelected(OfflineMarksModel client);
    }

    /**
     * Caches the row's views once at inflation; binding then only sets text on them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, regno, mark;
        public LinearLayout lnl_call;
        public LinearLayout lnl_row_client;
        public MyViewHolder(View view) {
            super(view);
            db_helper = new DatabaseHandler(context);
            name = view.findViewById(R.id.txt_client_name);
            regno = view.findViewById(R.id.txt_client_phone);
            mark = view.findViewById(R.id.txt_student_marks);
            lnl_row_client = view.findViewById(R.id.lnl_row_client);
        }
    }

}
