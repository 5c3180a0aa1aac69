/*
 * Binds stock transaction detail lines to list rows from parallel string arrays, one array per
 * column and one index per line. Each row is inflated once and its views are cached in a
 * ViewHolder tag. Cost and price are parsed as numbers and reformatted with thousands separators
 * and two decimals.
 */
package biz.syriro.restaurant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;

public class StockTransDetailAdapter extends BaseAdapter {
	
	/**
	 * Groups digits by thousands and always shows two decimals, rounding half-even: 1234.5 becomes
	 * "1,234.50" and 0.004 becomes "0.00".
	 */
	DecimalFormat df_9_999_999 = new DecimalFormat("##,###,##0.00");
	
	private final LayoutInflater mInflater;
	private final Context mContext;
	private final String[] mItemNo; 
	private final String[] mDescription;
	private final String[] mQty;
	private final String[] mCost;
	private final String[] mPrice;
	
	public StockTransDetailAdapter(Context stContext, 
			                     String[] stItemNo,
			                     String[] stDescription,
			                     String[] stQty,
			                     String[] stCost,
			                     String[] stPrice) {		
		mInflater = LayoutInflater.from(stContext);
		mContext = stContext;
		mItemNo = stItemNo;	
		mDescription = stDescription;
		mQty = stQty;
		mCost = stCost;
		mPrice = stPrice;
	}

	@Override
	public int getCount() {
		// The row count follows mDescription, so mItemNo, mQty, mCost and mPrice must each be at
		// least as long.
		return mDescription.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
	    final ViewHolder viewHolder;
        if (convertView == null) {
        	convertView = mInflater.inflate(R.layout.stock_trans_detail_row, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.txtItemNo = (TextView) convertView.findViewById(R.id.stdrTxtItem);
            viewHolder.txtDescription = (TextView) convertView.findViewById(R.id.stdrTxtDescription);
            viewHolder.txtQty = (TextView) convertView.findViewById(R.id.stdrTxtQty);
            viewHolder.txtCost = (TextView) convertView.findViewById(R.id.stdrTxtCost);
            viewHolder.txtAmount = (TextView) convertView.findViewById(R.id.stdrTxtAmount);
            
            // The tag carries the holder, so recycled rows reuse the views already found.
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.txtItemNo.setText(mItemNo[position]);
        viewHolder.txtDescription.setText(mDescription[position]);
        viewHolder.txtQty.setText(mQty[position]);
        // Cost and price text must parse as a number, or NumberFormatException is thrown. A double
        // keeps about fifteen significant digits, so 12345678.91 displays as "12,345,678.91".
        double fltAmount = Double.parseDouble(mCost[position]);        
        String strAmount = df_9_999_999.format(fltAmount);   
        viewHolder.txtCost.setText(strAmount);
   
        // The amount column shows only the price, reformatted; it is not multiplied by the
        // quantity.
        fltAmount = Double.parseDouble(mPrice[position]);        
        strAmount = df_9_999_999.format(fltAmount);   
        viewHolder.txtAmount.setText(strAmount);
   
        return convertView;
	}
	
    public class ViewHolder {
        public TextView txtItemNo;
        public TextView txtDescription;
        public TextView txtQty;
        public TextView txtCost;
        public TextView txtAmount;
    }
	
}
