/*
 * Feeds a list view with receipt header rows held in parallel string arrays, one index per
 * receipt. getCount takes its size from the document-number array, so every other array that
 * getView reads must be at least as long. getView inflates the row layout only when no recycled
 * view is given and caches its text views in a ViewHolder stored as the view's tag. It then fills
 * those views from the arrays at the given position, formatting the total as money and showing a
 * cancel label only for status "I".
 */
package biz.syriro.restaurant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;

public class ReceiptHeaderTransAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final Context mContext;

    private final String[] mStatus;
    private final String[] mDocNo;
    private final String[] mDate;
    private final String[] mTableNo;
    private final String[] mUserID;
    private final String[] mDevice;
    private final String[] mCustomerCode;
    private final String[] mCustomerName;
    private final String[] mGrandTotalAmount;
    private final String[] mPaymentTypeDesc;

    /**
     * Groups digits in threes and always keeps two decimals with a leading zero, so 0.5 becomes
     * "0.50" and 1234.5 becomes "1,234.50".
     */
    DecimalFormat df_9_999_999 = new DecimalFormat("##,###,##0.00");

    /**
     * The arrays are stored by reference, and every row is read from them at the moment it is
     * drawn.
     */
    public ReceiptHeaderTransAdapter(Context c,
                                     String[] bhStatus,
                                     String[] bhDocNo,
                                     String[] bhDate,
                                     String[] bhTableNo,
                                     String[] bhUserID,
                                     String[] bhDevice,
                                     String[] bhCustomerCode,
                                     String[] bhCustomerName,
                                     String[] bhGrandTotalAmount,
                                     String[] bhPaymentTypeDesc) {

        mInflater = LayoutInflater.from(c);
        mContext = c;

        mStatus = bhStatus;
        mDocNo = bhDocNo;
        mDate = bhDate;
        mTableNo = bhTableNo;
        mUserID = bhUserID;
        mDevice = bhDevice;
        mCustomerCode = bhCustomerCode;
        mCustomerName = bhCustomerName;
        mGrandTotalAmount = bhGrandTotalAmount;
        mPaymentTypeDesc = bhPaymentTypeDesc;

    }

    /**
     * Holds a row's text views so that recycled rows skip the findViewById lookups.
     */
    public class ViewHolder {
        public TextView txtReceiptNo;
        public TextView txtDateTime;
        public TextView txtTableNo;
        public TextView txtUserName;
        public TextView txtDeviceID;
        public TextView txtCustomer;
        public TextView txtAmount;
        public TextView txtStatus;

        public TextView txtOrderType;
        public TextView txtPaymentTypeDesc;
    }

    public int getCount() {
        // The row count comes only from mDocNo; if any other array is shorter, getView throws
        // ArrayIndexOutOfBoundsException for the missing positions.
        return mDocNo.length;
    }

    public Object getItem(int position) {
        // Rows expose no item object; callers work with the position, which getItemId also returns
        // as the id.
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Double fltTotalAmount;
        String strTotalAmount ;

        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder attached as the tag; otherwise the holder from the earlier inflation is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.receipt_man_row, parent, false);
            holder = new ViewHolder();


            holder.txtReceiptNo = (TextView) convertView.findViewById(R.id.rcmrTxtReceiptNo);
            holder.txtDateTime = (TextView) convertView.findViewById(R.id.rcmrTxtDateTime);
            holder.txtTableNo = (TextView) convertView.findViewById(R.id.rcmrTxtTableNo);
            holder.txtUserName = (TextView) convertView.findViewById(R.id.rcmrTxtUserName);
            holder.txtDeviceID = (TextView) convertView.findViewById(R.id.rcmrTxtDeviceID);
            holder.txtCustomer = (TextView) convertView.findViewById(R.id.rcmrTxtCustomer);
            holder.txtAmount = (TextView) convertView.findViewById(R.id.rcmrTxtAmount);
            holder.txtStatus = (TextView) convertView.findViewById(R.id.rcmrTxtStatus);

            holder.txtOrderType = (TextView) convertView.findViewById(R.id.rcmrTxtOrderType);
            holder.txtPaymentTypeDesc = (TextView) convertView.findViewById(R.id.rcmrTxtPayment);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Double.valueOf throws NumberFormatException on non-numeric text and NullPointerException
        // on null. A double keeps about 15 significant digits, so 12345678.91 displays as
        // "12,345,678.91".
        fltTotalAmount = Double.valueOf(mGrandTotalAmount[position]);
        strTotalAmount = df_9_999_999.format(fltTotalAmount);

        // The document number shows with a "# " prefix, for example "# 1001".
        holder.txtReceiptNo.setText("# " + mDocNo[position]);
        holder.txtDateTime.setText(mContext.getText(R.string.date).toString() + " : " + mDate[position]);
        holder.txtTableNo.setText(mTableNo[position]);
        holder.txtUserName.setText(mContext.getText(R.string.user) + " : " + mUserID[position]);
        holder.txtDeviceID.setText("ID. " + mDevice[position]);
        holder.txtCustomer.setText(mContext.getText(R.string.customer) + " : " + mCustomerName[position]);
        holder.txtAmount.setText(mContext.getText(R.string.amount) + " " + strTotalAmount);
        // The order type field is cleared on every bind, so a recycled row never keeps old text.
        holder.txtOrderType.setText("");
        holder.txtPaymentTypeDesc.setText(mPaymentTypeDesc[position]);

        // Status "I" marks a cancelled receipt; any other status clears the label, which matters
        // because a recycled row may still show it from an earlier bind.
        if (mStatus[position].equals("I")) {
            holder.txtStatus.setText(mContext.getText(R.string.cancel));
        } else {
            holder.txtStatus.setText("");
        }
        return convertView;
    }
}
