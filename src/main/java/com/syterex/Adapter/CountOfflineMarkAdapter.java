/*
 * Lists offline course records in a RecyclerView with name, category and marks, and filters them
 * by course name as the user types. The full courseList is kept alongside courseListFiltered.
 * Binding, counting and clicks all read courseListFiltered, which starts as the full list and is
 * replaced by the Filter's publishResults. Tapping a row passes the record shown there to the
 * OfflineCourseAdapterListener.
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
import com.syterex.model.OfflineCourseModel;
import com.syterex.somanet.R;

import java.util.ArrayList;
import java.util.List;

public class CountOfflineMarkAdapter extends RecyclerView.Adapter<CountOfflineMarkAdapter.MyViewHolder> implements Filterable {
    private OfflineCourseAdapterListener listener;
    /**
     * Static, so every instance shares it; it becomes true the first time a filter result is
     * published, and nothing in this class sets it back.
     */
    public static boolean isFiltered;
    private Context context;
    private List<OfflineCourseModel> courseList;
    /**
     * Starts as the very same list object as courseList; RecyclerView positions always refer to
     * this list.
     */
    private List<OfflineCourseModel> courseListFiltered;
    DatabaseHandler db_helper ;

    public CountOfflineMarkAdapter(Context context, List<OfflineCourseModel> courseList, CountOfflineMarkAdapter.OfflineCourseAdapterListener listener) {
        this.context = context;
        this.courseList = courseList;
        this.listener = listener;
        this.courseListFiltered=courseList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_offline_course, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CountOfflineMarkAdapter.MyViewHolder holder, int position) {
        final OfflineCourseModel course = courseListFiltered.get(position);
        holder.course.setText(course.getName());
        holder.cat.setText(course.getCat());
        // Prefixing an empty string turns the marks value into text, so setText never treats a
        // number as a resource id.
        holder.total.setText(""+course.getMarks());
    }

    @Override
    public int getItemCount() {
        return courseListFiltered.size();
    }
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // Worked out on the filter's thread: the shown list changes only in publishResults.
                List<OfflineCourseModel> listFiltered;
                if (charString.isEmpty()) {
                    // An empty query restores the full list object itself rather than a copy.
                    listFiltered = courseList;
                } else {
                    List<OfflineCourseModel> filteredList = new ArrayList<>();
                    for (OfflineCourseModel row : courseList) {
                        // Case-insensitive substring match on the course name: the query "mat"
                        // keeps a course named "Mathematics", because "mathematics" contains
                        // "mat".
                        if (row.getName().toLowerCase().contains(charString.toLowerCase())) {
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
                // Runs on the main thread. The differences between the old and new lists are not
                // worked out, so the whole RecyclerView is redrawn.
                courseListFiltered = (ArrayList<OfflineCourseModel>) filterResults.values;
                isFiltered = true;
                notifyDataSetChanged();

            }
        };
    }
    public interface OfflineCourseAdapterListener {
        void onOfflineCourseSelected(OfflineCourseModel course);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView course, cat, total;
        public LinearLayout lnl_call;
        public LinearLayout lnl_row_client;
        public MyViewHolder(View view) {
            super(view);
            db_helper = new DatabaseHandler(context);
            course = view.findViewById(R.id.txt_client_name);
            cat = view.findViewById(R.id.txt_client_phone);
            total = view.findViewById(R.id.txt_student_marks);
            lnl_row_client = view.findViewById(R.id.lnl_row_client);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so the listener gets the record now
                    // shown in that row even after filtering has replaced the list.
                    listener.onOfflineCourseSelected(courseListFiltered.get(getAdapterPosition()));
                }
            });
        }
    }

}
