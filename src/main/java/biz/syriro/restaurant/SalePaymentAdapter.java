/*
 * Fills each list row from two parallel arrays, showing the payment description next to its sale
 * amount formatted to two decimals. The row count comes from the description array, so the amount
 * array needs at least as many entries. Rows that are recycled keep their text views in a
 * ViewHolder tag, so the views are looked up only when a row is first inflated.
 */
package biz.syriro.restaurant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;

public class SalePaymentAdapter extends BaseAdapter {

    private static final LayoutInflater inflater = null;
    public static class ViewHolder {
        public TextView txtDescription;
        public TextView txtSaleAmount;
    }

    private final Context mContext;
    private final String[]  mPayment;
    private final String[]  mSaleAmount;
    private final LayoutInflater mInflater;


    public SalePaymentAdapter(Context context, String[] arPayment,String[] arSale){
        mContext = context;
        mPayment = arPayment;
        mSaleAmount = arSale;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Indexes past the end of mSaleAmount in getView if it is shorter than mPayment.
        return mPayment.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns no item object, so callers have to use the position with the arrays the adapter
        // was built from.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View converView, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        // create a new view if none is handed in already
        if(converView == null) {
            // Passes false for attachToRoot because the ListView attaches the returned row itself,
            // while the parent still supplies the layout parameters.
            converView = mInflater.inflate(R.layout.sale_payment_row, viewGroup, false);

            // set up the view holder
            viewHolder = new ViewHolder();

            viewHolder.txtDescription = (TextView)converView.findViewById(R.id.spmrTxtDescription);
            viewHolder.txtSaleAmount = (TextView)converView.findViewById(R.id.spmrSaleAmount);

            converView.setTag(viewHolder);
        }
        // reuse the existing view holder
        else {
            viewHolder = (ViewHolder)converView.getTag();
        }

        viewHolder.txtDescription.setText(mPayment[i]);
        // A non-numeric amount throws NumberFormatException here; "1500" is shown as "1,500.00".
        double fltTotalAmount = Double.valueOf(mSaleAmount[i]);
        DecimalFormat df = new DecimalFormat("###,##0.00");
        String dfAmount = df.format(fltTotalAmount);
        viewHolder.txtSaleAmount.setText(dfAmount);
        return converView;
    }
}
