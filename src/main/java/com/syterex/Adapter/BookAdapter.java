/*
 * Shows borrowed book records in a RecyclerView, one card per BookRecord, and lets the user return
 * a book that is still out. Each bind fills the card's text from the record. Records with status 1
 * show a coloured status label, and records with status 0 show a return button instead. Pressing
 * that button opens a confirmation dialog, then posts the record id to the server's
 * save_return_book endpoint through HttpRequest. On a success reply the owner is asked through
 * RefreshCallback to reload the list.
 */
package com.syterex.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.syterex.model.BookRecord;
import com.syterex.somanet.MainActivity;
import com.syterex.somanet.R;
import com.syterex.utils.Callback;
import com.syterex.utils.HttpRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BookAdapter extends RecyclerView.Adapter<BookAdapter.MyViewHolder> {
    SharedPreferences preferences;
    private List<BookRecord> requestList;
    RefreshCallback callback;
    private Context mContext;
    /**
     * Implemented by the screen that owns the list; refreshList is called only from the HTTP
     * callback, after a reply carrying a success key, so the owner can fetch fresh records.
     */
    public interface RefreshCallback{
         void  refreshList();
    }
    /**
     * Holds the card's views, looked up once when the row view is inflated and reused on every
     * later rebind of that holder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, ac_year, from_date, to_date, book_nbr,author, status;
        public Button btnReturn;
        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            author = view.findViewById(R.id.book_author);
            ac_year = view.findViewById(R.id.academic_year);
            from_date = view.findViewById(R.id.dFrom);
            to_date = view.findViewById(R.id.dTo);
            book_nbr = view.findViewById(R.id.book_nbr);
            status = view.findViewById(R.id.status);
            btnReturn = view.findViewById(R.id.btnStatus);
        }
    }
    /**
     * The list is kept by reference, not copied, so item count and positions follow whatever the
     * caller later puts into it.
     */
    public BookAdapter(List<BookRecord> requestList, Context mContext, RefreshCallback callback) {
        this.requestList = requestList;
        this.callback=callback;
        this.mContext = mContext;
        preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.library_data_item, parent, false);
        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Position indexes straight into requestList, which must hold at least position + 1
        // entries when the bind happens.
        final BookRecord book = requestList.get(position);
        holder.name.setText(book.getTitle());
        // The academic year is an int, so it is turned into text first; an int passed straight to
        // setText would be read as a string resource id.
        holder.ac_year.setText(Integer.toString(book.getAcademic_year()));
        holder.from_date.setText(book.getBorrow_date());
        holder.to_date.setText(book.getReturn_due_date());
        holder.book_nbr.setText(book.getTermStr(mContext));
        holder.author.setText(book.getAuthor());
        // Status 1 shows the record's own label and colour and hides the button; status 0 swaps
        // these round.
        if(book.getStatus()==1) {
            holder.status.setText(book.getStatusStr(mContext));
            holder.status.setTextColor(book.getStatusColor());
            // a recycled holder may have hidden the status view
            holder.status.setVisibility(View.VISIBLE);
            holder.btnReturn.setVisibility(View.GONE);
        }else if (book.getStatus() == 0) {
            // A new listener is set on every bind of a status-0 row, replacing any listener left
            // from an earlier record on a recycled holder, and it captures this row's book.
            holder.btnReturn.setOnClickListener(v -> new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(mContext.getString(R.string.are_u_sure))
                    .setContentText(mContext.getString(R.string.want_return) + "\n" + book.getTitle())
                    .setConfirmText(mContext.getString(R.string.submit))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // The confirmation dialog is closed before the request starts; pd is
                            // handed to HttpRequest.progress rather than shown here.
                            sweetAlertDialog.dismiss();
                            SweetAlertDialog pd = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
                            pd.setTitle(mContext.getString(R.string.please_wait));
                            Map<String, String> postMap = new HashMap<String, String>();
                            // The server is told which loan to close only by the record id, sent
                            // as the string value of record_id in the post map.
                            postMap.put("record_id", String.valueOf(book.getId()));
                            new HttpRequest(mContext).progress(pd).post(MainActivity.SERVER + "save_return_book", postMap, new Callback() {
                                @Override
                                public void HttpCallback(JSONObject result, int http_status, String errorString) {
                                    // A null result means no JSON came back, and errorString is
                                    // shown. Otherwise the reply's keys decide the outcome: error
                                    // is checked before success, and any other reply is expected
                                    // to carry a message.
                                    if (result == null) {
                                        Toast.makeText(mContext, mContext.getString(R.string.lbl_error) + errorString, Toast.LENGTH_LONG).show();
                                    } else
                                    try {
                                        if (result.has("error")) {
                                            Toast.makeText(mContext, mContext.getString(R.string.oops) + result.getString("error"), Toast.LENGTH_LONG).show();
                                        } else if (result.has("success")) {
                                            Toast.makeText(mContext, mContext.getString(R.string.book_returned), Toast.LENGTH_SHORT).show();
                                            // Only a success reply triggers a reload; error
                                            // replies leave the list as it was.
                                            callback.refreshList();
                                        } else {
                                            Toast.makeText(mContext, mContext.getString(R.string.oops) + result.getString("message"), Toast.LENGTH_LONG).show();
                                        }
                                    } catch (JSONException e) {
                                        // If the key being read is absent, for example no message
                                        // on the last branch, getString throws and no toast is
                                        // shown.
                                        e.printStackTrace();
                                    }
                                }

                            });

                        }
                    }).setCancelButton(mContext.getString(R.string.cancel), new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // Cancel only closes the dialog; no request is sent.
                            sDialog.dismissWithAnimation();
                        }
                    }).show());
            holder.btnReturn.setVisibility(View.VISIBLE);
            holder.status.setVisibility(View.GONE);
        }
    }
    @Override
    public int getItemCount() {
        return requestList.size();
    }
}
