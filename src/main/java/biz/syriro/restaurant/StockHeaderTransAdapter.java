/*
 * Feeds a list with one row per stock transaction document, taken from parallel string arrays
 * indexed by row position. getView reuses recycled rows through a ViewHolder kept in the view tag,
 * prefixes each value with a localized label from the context's string resources, and shows a
 * cancel label only for rows whose status is "I".
 */
package biz.syriro.restaurant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class StockHeaderTransAdapter extends BaseAdapter  {

	private final String[] mStatus; 
	private final String[] mDocType; 
	private final String[] mDocNo; 
	private final String[] mDocRefer; 
	private final String[] mDate; 
	private final String[] mUserID; 
    
	private final Context mContext;
	private final LayoutInflater mInflater;

	public StockHeaderTransAdapter(Context context, String[] stStatus, String[] stDocType, String[] stDocNo,
								   String[] stDocRefer, String[] stDate, String[] stUserID) {
		mInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.mStatus = stStatus;
		this.mDocType = stDocType; 
		this.mDocNo = stDocNo; 
		this.mDocRefer = stDocRefer; 
		this.mDate = stDate; 
		this.mUserID = stUserID; 

	}
	
	/**
	 * Unlike the detail adapter's holder this one is an inner class, so each instance keeps a
	 * reference to its adapter.
	 */
	public class ViewHolder {
		
		public TextView txtUpdateType;
		public TextView txtDocNo;
		public TextView txtDocRefer;
		public TextView txtDateTime;
		public TextView txtUserName;
		public TextView txtStatus;
		
	}

	@Override
	public int getCount() {
		// Row count is taken from mDocNo, so the other five arrays must be at least that long.
		return mDocNo.length;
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
		ViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.stock_trans_row, parent,
					false);

			// Creates a ViewHolder and stores references to the child views
			holder = new ViewHolder();
			holder.txtUpdateType = (TextView) convertView.findViewById(R.id.sttrTxtUpdateType);
			holder.txtDocNo = (TextView) convertView.findViewById(R.id.sttrTxtDocNo);
			holder.txtDocRefer = (TextView) convertView.findViewById(R.id.sttrTxtDocRefer);
			holder.txtDateTime = (TextView) convertView.findViewById(R.id.sttrTxtDate);
			holder.txtUserName = (TextView) convertView.findViewById(R.id.sttrTxtUserName);
			holder.txtStatus = (TextView) convertView.findViewById(R.id.sttrTxtStatus);

			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txtUpdateType.setText(mDocType[position]);
		// Document and reference numbers put the label and value on separate lines, while date and
		// user use a single " : " line.
		holder.txtDocNo.setText(mContext.getText(R.string.doc_no).toString() + "\n" + mDocNo[position]);
		holder.txtDocRefer.setText(mContext.getText(R.string.refer_no).toString() + "\n" + mDocRefer[position]);
		holder.txtDateTime.setText(mContext.getText(R.string.date).toString() + " : " + mDate[position]);
		holder.txtUserName.setText(mContext.getText(R.string.user) + " : " +mUserID[position]);
		
		// The match is exact and case-sensitive; a null status throws NullPointerException.
		if (mStatus[position].equals("I")) {
			holder.txtStatus.setText(mContext.getText(R.string.cancel));
		} else {
			// Clearing the text matters because a recycled row may still show the cancel label
			// from an earlier position.
			holder.txtStatus.setText("");
		}
		
		return convertView;
	}
}
