/*
 * Backs each grid cell with the array entry at the same position. The array is kept as given, not
 * copied, and the position also serves as the item ID.
 */
package biz.syriro.restaurant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Adapter for the coupon grid: one cell per coupon, showing its description.
 */
public class CouponListAdapter extends BaseAdapter {
    private final String[] vDescription;
    private final LayoutInflater vInflater;

    public CouponListAdapter(Context context, String[] mDescription) {
        vDescription = mDescription;
        vInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return vDescription.length;
    }

    @Override
    public Object getItem(int position) {
        return vDescription[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused, so only its text is set again; the text view is looked up on
        // every call.
        if (convertView == null) {
            convertView = vInflater.inflate(R.layout.coupon_row, parent, false);
        }
        TextView txtDescription = convertView.findViewById(R.id.cpnrTxtDescription);
        txtDescription.setText(vDescription[position]);
        return convertView;
    }
}
