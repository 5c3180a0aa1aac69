/*
 * Feeds a list with ranked rows built from two parallel string arrays, one of table names and one
 * of numeric amounts given as text. getView reuses recycled rows through a ViewHolder kept in each
 * row's tag, numbers each row from 1 by its position, and shows the amount with digit grouping and
 * two decimals.
 */
package biz.syriro.restaurant;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;

public class BestSeatAdapter extends BaseAdapter {
    /**
     * Groups digits by thousands and always shows two decimals, so 1234.5 becomes "1,234.50" and
     * 0.5 becomes "0.50".
     */
    DecimalFormat df_9_999_999_99 = new DecimalFormat("##,###,##0.00");

    private final BestSeat mBestSeat;
    private final String[] mTableName;
    private final String[] mTotalAmount;
    private final LayoutInflater mInflater;

    public BestSeatAdapter(BestSeat activity,
                           final String[] arTableName,
                           final String[] arTotalAmount) {
        mBestSeat = activity;
        mTableName = arTableName;
        mTotalAmount = arTotalAmount;

        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // The name array alone sets the row count, so the amount array needs at least as many
        // entries or getView indexes past its end.
        return mTableName.length;
    }

    @Override
        public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A null convertView means there is no row to recycle, so one is inflated and its three
        // text views are looked up once and cached in the tag; recycled rows take the cached
        // holder and skip the lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.best_seat_row, parent, false);
            holder = new ViewHolder();
            holder.txtRank = (TextView) convertView.findViewById(R.id.bssrTxtRank);
            holder.txtTableName = (TextView) convertView.findViewById(R.id.bssrTxtTableName);
            holder.txtTotalAmount = (TextView) convertView.findViewById(R.id.bssrTxtAmount);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rank is one-based: position 0 shows "1", position 4 shows "5".
        holder.txtRank.setText(String.valueOf(position+1));
        holder.txtTableName.setText(mTableName[position]);

        // Parsing throws on text that is not a number. A double keeps about fifteen significant
        // digits, so 9999999.99 shows "9,999,999.99".
        Double fltAmount = Double.parseDouble(mTotalAmount[position]);
        String dfAmount = df_9_999_999_99.format(fltAmount);
        holder.txtTotalAmount.setText(dfAmount);

        return convertView;
    }

    public class ViewHolder {
        public TextView txtRank;
        public TextView txtTableName;
        public TextView txtTotalAmount;
    }
}
