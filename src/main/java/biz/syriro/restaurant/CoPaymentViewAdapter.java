/*
 * Adapter that shows payment rows as a 1-based sequence number, a description and a pay amount,
 * reusing row views through a ViewHolder. The row count comes from mRecordID, which is otherwise
 * not displayed, so the description and amount arrays must be at least that long.
 */
package biz.syriro.restaurant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class CoPaymentViewAdapter extends BaseAdapter {

    private static final LayoutInflater inflater = null;

    private final Context mContext;
    private final String[] mRecordID;
    private final String[] mDescription;
    private final String[] mPayAmount;
    private final LayoutInflater mInflater;

    public CoPaymentViewAdapter(Context context,
                                String[] ctRecordID,
                                String[] ctDescription,
                                String[] ctPayAmount
    ) {
        mContext = context;
        mRecordID = ctRecordID;
        mDescription = ctDescription;
        mPayAmount = ctPayAmount;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Record ids only decide the row count. Their values are never displayed.
        return mRecordID.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids, so the position itself serves as the id.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = mInflater.inflate(R.layout.co_payment_row, viewGroup, false);
            viewHolder = new ViewHolder();

            viewHolder.txtItemNo = view.findViewById(R.id.cpmrTxtItemNo);
            viewHolder.txtDescription = view.findViewById(R.id.cpmrTxtDescription);
            viewHolder.txtPayAmount = view.findViewById(R.id.cpmrTxtPayAmount);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Converts the 0-based position into the shown item number; position 0 shows "1".
        int idx = i + 1;
        viewHolder.txtItemNo.setText(String.valueOf(idx));
        viewHolder.txtDescription.setText(mDescription[i]);
        // The amount string is shown as received, with no number formatting applied.
        viewHolder.txtPayAmount.setText(mPayAmount[i]);

        return view;
    }

    public class ViewHolder {
        public TextView txtItemNo;
        public TextView txtDescription;
        public TextView txtPayAmount;
    }

}
