/*
 * Turns parallel arrays of table data into list rows, one per record ID, each showing a table name
 * and a formatted total. getView inflates select_table_row only when no recycled view is given,
 * and caches its child views in a ViewHolder stored as the view's tag, so recycled rows are
 * rebound without new lookups. All arrays are read by the same position index.
 */
package biz.syriro.restaurant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;

public class TableViewAdapter extends BaseAdapter {
    public static class ViewHolder {
    ImageView imageView;
	
	public TextView txtTableName;
	public TextView txtTotalAmount;

    }

    private final Context mContext;
    private final String[] mTableName;
    private final String[] mImagePath;
	private final String[] mTotalAmount;
	private static final LayoutInflater inflater = null;
	private final LayoutInflater mInflater;
	private final String[] mRecordID;
	public ImageLoader imageLoader;
	
	/**
	 * Always two decimals, grouping by thousands and at least one integer digit, so "1234.5"
	 * becomes "1,234.50" and "0.5" becomes "0.50", using the default locale's symbols.
	 */
	DecimalFormat df_9_999_999=new DecimalFormat("##,###,##0.00");
	
    public TableViewAdapter(Context context, String[] dRecordID,String[] dTableName, String[] dImagePath, String[] dTotalAmount ) {
    	
        mContext = context;
        mRecordID = dRecordID;
        mTableName = dTableName;
        mImagePath = dImagePath;
        mTotalAmount = dTotalAmount;
        mInflater = LayoutInflater.from(context);
       }

    @Override
    public int getCount() {
        // The row count comes from mRecordID, so mTableName and mTotalAmount must be at least as
        // long, or getView throws for the last rows.
        return mRecordID.length;

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
       // The ID is just the position, so it does not follow a record if the arrays are reordered.
       return position; 
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder viewHolder;
    	
 
        if (convertView == null) {
        	convertView = mInflater.inflate(R.layout.select_table_row, parent,false);
            viewHolder = new ViewHolder();
        	viewHolder.imageView = (ImageView) convertView.findViewById(R.id.sltrImgTable);
            viewHolder.txtTableName = (TextView) convertView.findViewById(R.id.sltrTxtTableNo);
            viewHolder.txtTotalAmount = (TextView)convertView.findViewById(R.id.sltrTxtTotalAmount);
            
            
            convertView.setTag(viewHolder);
        }
        else{
        	viewHolder = (ViewHolder) convertView.getTag();
        }
        	// A zero total shows an empty amount field
        	if (mTotalAmount[position].equals("0")){
             	viewHolder.txtTotalAmount.setText("");
             }
             else{
            	 // Only the exact string "0" is blanked, so "0.00" still shows as "0.00".
            	 // Double.valueOf throws on a non-numeric amount.
            	 String dfTotalAmount = df_9_999_999.format(Double.valueOf(mTotalAmount[position]));
            	 viewHolder.txtTotalAmount.setText(dfTotalAmount);
            	 
             }
            
            viewHolder.txtTableName.setText(mTableName[position]);
        
        return convertView;
        
    }
}
