/*
 * Binds per-receipt arrays to grid cells built from sale_report_acc_row, showing a cancel mark,
 * the date, the receipt number, the payment type and a formatted sale amount. The arrays are
 * parallel: position i reads element i of each, and the row count comes from the receipt-number
 * array, so the other arrays must be at least that long. Recycled cells keep their text views in a
 * ViewHolder tag.
 */
package biz.syriro.restaurant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;

public class SaleReportAccAdapter extends BaseAdapter {

    private final Context mContext;
    private final String[] mStatus;
    private final String[] mDocDate;
    private final String[] mDocNo;
    private final String[] mSale;
    private final String[] mCost;
    private final String[] mPayment;
    private final LayoutInflater mInflater;
    /**
     * Grouping with two decimals, so a sale of "1234.5" shows as "1,234.50".
     */
    DecimalFormat df_9_999_999_99 = new DecimalFormat("##,###,##0.00");

    public SaleReportAccAdapter(Context context, String[] arStatus, String[] arDocDate, String[] arDocNo, String[] arSale, String[] arCost, String[] arPayment) {
        // Cache the LayoutInflate to avoid asking for a new one each time.
        mContext = context;
        mStatus = arStatus;
        mDocDate = arDocDate;
        mDocNo = arDocNo;
        mSale = arSale;
        mCost =arCost;
        mPayment=arPayment;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Only mDocNo sets the count, so every other array must have at least this many entries.
     */
    @Override
    public int getCount() {
        // Return the number of rows in the grid.
        return mDocNo.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so row data is not available through the adapter; the
        // item id is simply the position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            // Inflated with the parent for layout parameters but not attached, because the grid
            // attaches the cell itself.
            convertView = mInflater.inflate(R.layout.sale_report_acc_row, parent, false);

            // Re-use holder next time
            viewHolder = new ViewHolder();

            viewHolder.txtStatus = convertView.findViewById(R.id.srarTxtStatus);
            viewHolder.txtDate = convertView.findViewById(R.id.srarTxtDate);
            viewHolder.txtDocNo = convertView.findViewById(R.id.srarTxtDocNo);
            viewHolder.txtSale = convertView.findViewById(R.id.srarTxtSale);
            viewHolder.txtPayment = convertView.findViewById(R.id.srarTxtPaymentType);

            convertView.setTag(viewHolder);

        } else {
            // Use holder from the recycled view
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only status "I" gets the cancel label, and other statuses set it blank so a recycled
        // cell keeps no stale label.
        if(mStatus[position].equals("I")) {
            viewHolder.txtStatus.setText("(" + mContext.getText(R.string.cancel)+")");
        } else {
            viewHolder.txtStatus.setText("");
        }
        viewHolder.txtDate.setText(mDocDate[position]);
        viewHolder.txtDocNo.setText(mDocNo[position]);
        viewHolder.txtPayment.setText(mPayment[position]);

        // The sale text must parse as a number before it is formatted.
        Double fltSale = Double.parseDouble(mSale[position]);

        String dfAmount = df_9_999_999_99.format(fltSale);

        viewHolder.txtSale.setText(dfAmount);

        return convertView;
    }

    /**
     * Holds one cell's text views so that a recycled cell skips the findViewById lookups.
     */
    public class ViewHolder {
        public TextView txtStatus;
        public TextView txtDate;
        public TextView txtDocNo;
        public TextView txtSale;
        public TextView txtCost;
        public TextView txtPayment;
    }

}
