/*
 * Supplies rows for a list widget from FeeCart entries, each row showing the fee's title and paid
 * amount. Inflated rows are recycled: a ViewItem holding a row's views is stored as that view's
 * tag and read back when the widget passes the old row in again.
 */
package com.syterex.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syterex.model.FeeCart;
import com.syterex.somanet.R;

import java.util.List;

public class FeesAdapter extends BaseAdapter {
    private List<FeeCart> mFeeList;
    private LayoutInflater mInflater;
    private boolean mShowCheckbox;

    public FeesAdapter(List<FeeCart> feeList, LayoutInflater inflater, boolean showCheckbox) {
        this.mFeeList = feeList;
        this.mInflater = inflater;
        this.mShowCheckbox = showCheckbox;
    }

    @Override
    public int getCount() {
        return mFeeList.size();
    }

    @Override
    public Object getItem(int index) {
        return mFeeList.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The position doubles as the id, so an entry's id changes if it moves within the list.
        return index;
    }

    private class ViewItem {
        TextView feeTitle, feeAmount;
        ImageView removeImg;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewItem item;

        // A row is inflated only when there is none to reuse; its view lookups are then cached in
        // the tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fee_items, null);
            item = new ViewItem();

            item.feeTitle = convertView.findViewById(R.id.IdfeeTitle);
            item.feeAmount = convertView.findViewById(R.id.IdfeeAmount);
            item.removeImg = convertView.findViewById(R.id.CheckBoxSelected);
            convertView.setTag(item);
        } else
            item = (ViewItem) convertView.getTag();

        FeeCart cart = mFeeList.get(position);

        // Appending an empty string turns each value into text; a null value becomes the text
        // "null".
        item.feeTitle.setText(cart.getFeeTitle() + "");
        item.feeAmount.setText(cart.getPaidAmount() + "");

        return convertView;
    }
}
