/*
 * Binds restaurant tables to rows showing a picture, a table name and a total amount with two
 * decimals. The three arrays are parallel and indexed by position. Rows are recycled through a
 * ViewHolder kept in the view's tag. onCreateContextMenu fills three localized labels into
 * CmdOptionMenu.
 */
package biz.syriro.restaurant;

import android.content.Context;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

public class OrderTableAdapter extends BaseAdapter {

	private static final LayoutInflater inflater = null;
	private final Context mContext;
	private final String[] mTableName, mAmount, mImagePath;
	private String[] CmdOptionMenu;
	public ImageLoader imageLoader;

	// Layout Inflater
	private final LayoutInflater mInflater;

	/**
	 * The argument order is name, image path, amount. Swapping the last two would pass image paths
	 * to Double.valueOf in getView.
	 */
	public OrderTableAdapter(Context context, String[] dTableName,
			String[] dImagePath, String[] dAmount) {
		super();
		this.mContext = context;
		this.mTableName = dTableName;
		this.mAmount = dAmount;
		this.mImagePath = dImagePath;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Row count comes from the table names, so the image and amount arrays must be at least as
		// long.
		return mTableName.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// Provide a reference to the views for each data item
	public static class ViewHolder {
		
		public ImageView imageView;
		public TextView txtTableName;
        public TextView txtAmount;
	}
	
	/**
	 * Only fills CmdOptionMenu with the preview receipt, move table and cancel all labels; the
	 * menu passed in is left unchanged.
	 */
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

		CmdOptionMenu = new String[3];
		CmdOptionMenu[0] = mContext.getString(R.string.preview_receipt).toString();
		CmdOptionMenu[1] = mContext.getString(R.string.table_move).toString();
		CmdOptionMenu[2] = mContext.getString(R.string.cancel_all_order).toString();
	}

	@Override
	public View getView(int position, View vw, ViewGroup p) {
		View convertView = vw;
		ViewHolder viewHolder = null;

		// check if row view is inflated
		if (vw == null) {

			// Inflated against the parent for layout params but not attached, since the
			// AdapterView adds the row itself.
			convertView = mInflater.inflate(R.layout.order_man_row, p, false);

			viewHolder = new ViewHolder();

			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.odmrImgTable);
			viewHolder.txtTableName = (TextView) convertView
					.findViewById(R.id.odmrTxtTableName);
            viewHolder.txtAmount = (TextView) convertView
                    .findViewById(R.id.odmrTxtAmount);

			// store the holder with the view.
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) vw.getTag();
		}

		double fltTotalAmount;

		// The amount must be numeric text. Double.valueOf throws NumberFormatException otherwise.
		fltTotalAmount = Double.valueOf(mAmount[position]);
		// Grouping with two fixed decimals: 1234.5 gives 1,234.50 and 0 gives 0.00. The separators
		// follow the default locale.
		DecimalFormat df = new DecimalFormat("###,##0.00");
		String defTotalAmount = df.format(fltTotalAmount);

		Picasso.with(mContext).load(mImagePath[position])
				.into(viewHolder.imageView);

		viewHolder.txtTableName.setText(mTableName[position]);
		viewHolder.txtAmount.setText(defTotalAmount);

		return convertView;

	}
}
