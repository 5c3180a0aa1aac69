/*
 * Binds shift rows from four parallel arrays (date, shift number, sale, cashier) into the
 * close_shifts_row layout used by CloseShiftsList's grid. It reuses the payment field to show the
 * cashier and always blanks the status field. Views are recycled through a ViewHolder kept in each
 * view's tag, so lookups happen only when a row is first inflated. Sale strings are parsed and
 * shown with two decimals and thousands grouping.
 */
package biz.syriro.restaurant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;

public class CloseShiftsListAdapter extends BaseAdapter {
	private final Context mContext;
	private final String[] mDocDate;
	private final String[] mDocNo;
	private final String[] mSale;
	private final String[] mCashier;

	private final LayoutInflater mInflater;
	DecimalFormat df_9_999_999_99 = new DecimalFormat("##,###,##0.00");

	/**
	 * Arrays are kept by reference; CloseShiftsList passes the ones it just filled and builds a
	 * new adapter on every search.
	 */
	public CloseShiftsListAdapter(Context context, String[] arDocDate,String[] arDocNo,String[] arSale, String[] arCashier) {
	  mContext = context;
	  mDocDate = arDocDate;
	  mDocNo = arDocNo;
	  mSale = arSale;
	  mCashier = arCashier;
	  mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
	  // Count follows mDocNo only, so the date, sale and cashier arrays must be at least as long.
	  return mDocNo.length;
	}

	@Override
	public Object getItem(int position) {
	  // Returns no object; the click handler in CloseShiftsList reads arDocNo by position instead.
	  return null;
	}

	@Override
	public long getItemId(int position) {
	  return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	  // Get view for row item
		ViewHolder viewHolder = null;
		
		// A null convertView means a fresh row: inflate it unattached and cache its TextViews in a
		// holder set as the tag.
		if (convertView == null) {
		  convertView = mInflater.inflate(R.layout.close_shifts_row, parent, false);

		  viewHolder = new ViewHolder();
		  viewHolder.txtStatus = (TextView) convertView.findViewById(R.id.cshrTxtStatus);
		  viewHolder.txtDate = (TextView) convertView.findViewById(R.id.cshrTxtDate);
		  viewHolder.txtDocNo = (TextView) convertView.findViewById(R.id.cshrTxtDocNo);
		  viewHolder.txtSale = (TextView) convertView.findViewById(R.id.cshrTxtSale);
		  viewHolder.txtPayment = (TextView) convertView.findViewById(R.id.cshrTxtPaymentType);
		 
		  convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

  	    viewHolder.txtDate.setText(mDocDate[position]);
		viewHolder.txtDocNo.setText(mContext.getText(R.string.doc_no)+ " "+mDocNo[position]);
		// The cashier goes into the field with id cshrTxtPaymentType, shown as the cashier label,
		// " : " and the user id.
		viewHolder.txtPayment.setText(mContext.getText(R.string.cashier)+" : "+mCashier[position]);
		// Always cleared, since these rows carry no status and a recycled view may still hold
		// text.
		viewHolder.txtStatus.setText("");
		// A non-numeric sale string makes parseDouble throw here; "2500.5" is shown as "2,500.50".
		Double fltSale = Double.parseDouble(mSale[position]);
		String dfAmount = df_9_999_999_99.format(fltSale);
		viewHolder.txtSale.setText(dfAmount);
	  
	  return convertView;
	}
	
	public class ViewHolder {
		public TextView txtStatus;
		public TextView txtDate;
		public TextView txtDocNo;
		public TextView txtSale;
		public TextView txtPayment;
	}
}
