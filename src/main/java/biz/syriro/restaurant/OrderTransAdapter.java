package biz.syriro.restaurant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;

public class OrderTransAdapter extends BaseAdapter {

    // Reference to the Context
    private final Context mContext;

    private final String[] mStatus;
    private final String[] mOrderID;
    private final String[] mTableNo;
    private final String[] mOrderTypeName;
    private final String[] mPersonQTY;
    private final String[] mDate;
    private final String[] mUserID;
    private final String[] mDeviceID;
    private final String[] mCustomer;
    private final String[] mOrderAmount;

    private final LayoutInflater mInflater;

    /**
     * The default constructor
     *
     * @param context  the context
     */

    // Constructor
    public OrderTransAdapter(Context context, String[] ohStatus, String[] ohOrderID, String[] ohTableNo,
                             String[] ohOrderTypeName, String[] ohPersonQTY, String[] ohDate, String[] ohUserID, String[] ohDeviceID, String[] ohCustomer, String[] ohOrderAmount ){

        mContext = context;

        mStatus = ohStatus;
        mOrderID = ohOrderID;
        mTableNo = ohTableNo;
        mOrderTypeName = ohOrderTypeName;
        mPersonQTY = ohPersonQTY;
        mDate = ohDate;
        mUserID = ohUserID;
        mDeviceID = ohDeviceID;
        mCustomer = ohCustomer;
        mOrderAmount = ohOrderAmount;

        mInflater = LayoutInflater.from(mContext);

    }

    /**
     * Counts the total items displayed in the list
     *
     * @return the count of the items in the list
     */
    @Override
    public int getCount() {
        return mOrderID.length;
    }

    /**
     * Return an item from the list of items
     *
     * @param position the position of the item
     * @return an object specified by the position
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Return a position of an item from the list
     *
     * @param position the position of the item
     * @return the position of the item in the list
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Display an item from the list at a specific posittion
     *
     * @param position    position of the item in the list
     * @param convertView the current view of the item
     * @param parent      the viewgroup item of the item
     * @return the item's view containing the image and text
     */


    DecimalFormat df_9_999_999 = new DecimalFormat("##,###,##0.00");
    double fltOrderAmount;
    String strOrderAmount;
    String strStatus;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder rowViewHolder;

        if (convertView == null) {
            //A new view needs to be created
            convertView = mInflater.inflate(R.layout.order_trans_row, parent, false);

            //View Holder Pattern
            rowViewHolder = new ViewHolder();

            //View Reference
            rowViewHolder.txtStatus = (TextView) convertView.findViewById(R.id.otsrTxtStatus);
            rowViewHolder.txtOrderID = (TextView) convertView.findViewById(R.id.otsrTxtOrderNo);
            rowViewHolder.txtTableNo = (TextView) convertView.findViewById(R.id.otsrTxtTableNo);
            rowViewHolder.txtDateTime = (TextView) convertView.findViewById(R.id.otsrTxtDateTime);
            rowViewHolder.txtUserName = (TextView) convertView.findViewById(R.id.otsrTxtUserName);
            rowViewHolder.txtOrderType = (TextView) convertView.findViewById(R.id.otsrTxtOrderType);
            rowViewHolder.txtCustomer = (TextView) convertView.findViewById(R.id.otsrTxtCustomer);
            rowViewHolder.txtDeviceID = (TextView) convertView.findViewById(R.id.otsrTxtDeviceID);
            rowViewHolder.txtOrderAmount = (TextView) convertView.findViewById(R.id.otsrTxtOrderAmount);

            //Keep Track
            convertView.setTag(rowViewHolder);
        } else {
            //Use the view that is already inflated
            rowViewHolder = (ViewHolder) convertView.getTag();
        }

        //update the views / this is the way update the views
        strStatus = "";
        if (mStatus[position].equals("I")) {
            strStatus = "(" + mContext.getString(R.string.cancel).toString() +")";
        }

        rowViewHolder.txtStatus.setText(strStatus);
        rowViewHolder.txtOrderID.setText("# " + mOrderID[position]);
        rowViewHolder.txtTableNo.setText(mTableNo[position] + "(" + mPersonQTY[position] + ")");
        rowViewHolder.txtDateTime.setText(mContext.getText(R.string.date).toString() + " : " + mDate[position]);
        rowViewHolder.txtOrderType.setText(mOrderTypeName[position]);
        rowViewHolder.txtUserName.setText(mContext.getText(R.string.user).toString() + " : " +  mUserID[position]);
        rowViewHolder.txtCustomer.setText(mCustomer[position]);
        rowViewHolder.txtDeviceID.setText("ID. " + mDeviceID[position]);

        fltOrderAmount = Double.valueOf(mOrderAmount[position]);
        strOrderAmount = df_9_999_999.format(fltOrderAmount);
        rowViewHolder.txtOrderAmount.setText(mContext.getText(R.string.amount).toString() + " : " + strOrderAmount);

        return convertView;
    }

    /**
     * The view holder design pattern prevents using findViewById()
     * repeatedly in the getView() method of the adapter.
     */
    public static class ViewHolder {

        public TextView txtStatus;
        public TextView txtOrderID;
        public TextView txtTableNo;
        public TextView txtDateTime;
        public TextView txtUserName;
        public TextView txtOrderType;
        public TextView txtCustomer;
        public TextView txtDeviceID;
        public TextView txtOrderAmount;

    }

}
