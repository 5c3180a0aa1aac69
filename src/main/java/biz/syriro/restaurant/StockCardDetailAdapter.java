/*
 * Feeds a list view with stock-movement rows held in parallel string arrays that share one row
 * index. getView inflates the row layout only when no recycled view is offered, caches its text
 * views in a ViewHolder stored as the view's tag, then fills them from the arrays at that
 * position. The after-movement quantity is not passed in: it is computed from the before quantity
 * and the moved quantity, with the sign taken from the first character of the update type. Both
 * quantity cells are then colored by whether they are above zero.
 */
package biz.syriro.restaurant;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class StockCardDetailAdapter extends BaseAdapter  {

	/**
	 * Every array is read at the same position, so each one must be at least as long as
	 * mUpdateType, which sets the row count.
	 */
	private final String[] mUpdateType;
	private final String[] mItemNo;
	private final String[] mDocNo;
	private final String[] mDocRefer;
	private final String[] mDocDate;
	private final String[] mDocTime;
	private final String[] mUserName;
	private final String[] mBefQty;
	private final String[] mProductItem;
	private final String[] mQty;
	private final String[] mCost;	
	private final String[] mPrice;

	private final Context mContext;
	private final LayoutInflater mInflater;
	
	/**
	 * Argument order differs from field order (stDocNo comes before stItemNo, stProductItem before
	 * stBefQty), so callers must follow this signature rather than the field list.
	 */
	public StockCardDetailAdapter(Context context, String[] stUpdateType, String[] stDocNo, String[] stItemNo, 
			String[] stDocRefer, 
			String[] stDocDate, String[] stDocTime, String[] stUserName, String[] stProductItem, String[] stBefQty,
			String[] stQty, String[] stCost, String[] stPrice) {
		mInflater = LayoutInflater.from(context);
		
		this.mContext = context;
		this.mUpdateType = stUpdateType;
		this.mItemNo = stItemNo;
		this.mDocNo = stDocNo;
		this.mDocRefer = stDocRefer;
		this.mDocDate = stDocDate;
		this.mDocTime = stDocTime;
		this.mUserName = stUserName;
		this.mBefQty = stBefQty;
		this.mProductItem = stProductItem;
		this.mQty = stQty;
		this.mCost = stCost;
		this.mPrice = stPrice;
	}
	
	/**
	 * Holds the looked-up child views of one inflated row so reused rows skip findViewById.
	 */
	public static class ViewHolder {
		public TextView txtItemNo;
		public TextView txtUpdateType;
		public TextView txtDocNo;
		public TextView txtDocRefer;
		public TextView txtDocDate;
		public TextView txtDocTime;
		public TextView txtUserName;
		public TextView txtBefQty;
		public TextView txtQty;
		public TextView txtAftQty;
	}
    
	@Override
	public int getCount() {
		// Row count comes only from mUpdateType; a shorter companion array throws
		// ArrayIndexOutOfBoundsException when its row is drawn.
		return mUpdateType.length;
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed, so callers needing row data must read the arrays they passed
		// in.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		Integer intBefQty;
		Integer intQty;
		Integer intAftQty;
		String strAftQty;
		
		// A null convertView means the list has no row to recycle, so a new one is inflated and
		// its holder attached as the tag; otherwise the earlier holder is fetched back.
		if (convertView == null) {
			
			convertView = mInflater.inflate(R.layout.stock_card_detail_row, parent, false);
			
			holder = new ViewHolder();
			holder.txtItemNo = (TextView) convertView.findViewById(R.id.stdrTxtItem);
			holder.txtUpdateType = (TextView) convertView.findViewById(R.id.stdrTxtUpdateType);
			holder.txtDocNo = (TextView) convertView.findViewById(R.id.stdrTxtDocNo);
			holder.txtDocRefer = (TextView) convertView.findViewById(R.id.stdrTxtDocRefer);
			holder.txtDocDate = (TextView) convertView.findViewById(R.id.stdrTxtDate);
			holder.txtDocTime = (TextView) convertView.findViewById(R.id.stdrTxtTime);
			holder.txtUserName = (TextView) convertView.findViewById(R.id.stdrTxtUserName);
			holder.txtBefQty = (TextView) convertView.findViewById(R.id.stdrTxtBefQty);
			holder.txtQty = (TextView) convertView.findViewById(R.id.stdrTxtQty);
			holder.txtAftQty = (TextView) convertView.findViewById(R.id.stdrTxtAftQty);
			
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
	
		// A leading "+" adds the quantity and any other first character subtracts it, e.g. before
		// "10" and quantity "3" give 13 for "+" and 7 otherwise. An empty update type makes
		// substring throw, and non-integer quantity text makes Integer.valueOf throw
		// NumberFormatException.
		if (mUpdateType[position].substring(0 ,1).equals("+")) {
			                       
			intBefQty = Integer.valueOf(mBefQty[position]);
			intQty = Integer.valueOf(mQty[position]);
			intAftQty = intBefQty + intQty;
			strAftQty = String.valueOf(intAftQty);	
			
		} else {
	
			intBefQty = Integer.valueOf(mBefQty[position]);
			intQty = Integer.valueOf(mQty[position]);
			intAftQty = intBefQty - intQty;
			strAftQty = String.valueOf(intAftQty);	
			
		}	
			
		holder.txtItemNo.setText(mItemNo[position]);
		holder.txtUpdateType.setText(mUpdateType[position]);
		holder.txtDocDate.setText(mDocDate[position]);
		holder.txtDocTime.setText(mDocTime[position]);
		holder.txtDocNo.setText(mDocNo[position]);
		holder.txtDocRefer.setText(mDocRefer[position]);
		holder.txtUserName.setText(mUserName[position]);
		holder.txtBefQty.setText(mBefQty[position]);
		holder.txtQty.setText(mQty[position]);
		holder.txtAftQty.setText(strAftQty);

		// Zero counts as not positive and is shown red, the same as negative stock.
		if (intBefQty > 0) {
			holder.txtBefQty.setTextColor(Color.GREEN);
		} else {
			holder.txtBefQty.setTextColor(Color.RED);
		}

		if (intAftQty > 0) {
			holder.txtAftQty.setTextColor(Color.GREEN);
		} else {
			holder.txtAftQty.setTextColor(Color.RED);
		}
		
		return convertView;
	}

}
