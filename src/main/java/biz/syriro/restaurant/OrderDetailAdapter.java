/*
 * Binds the rows of an order's detail list to a ListView-style widget, one row per index across
 * four parallel string arrays: product name, quantity, unit price and amount. The caller passes
 * the arrays in the constructor. getView inflates order_detail_row once per recycled view and
 * caches its four TextViews in a ViewHolder attached as the view's tag. Later calls only rewrite
 * the text for the new position.
 */
package biz.syriro.restaurant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class OrderDetailAdapter extends BaseAdapter {

	/**
	 * Holds the row's TextViews so that a recycled row skips the findViewById lookups.
	 */
	public static class ViewHolder {
		public TextView txtProgramName;
		public TextView txtOrderQty;
		public TextView txtOrderPrice;
		public TextView txtAmount;
	}

	private static final LayoutInflater inflater = null;
	private final Context mContext;
	private final String[] ProductName;
	private final String[] OrderQty;
	private final String[] OrderPrice;
	private final String[] Amount;
	private final LayoutInflater mInflater;

	public OrderDetailAdapter(Context context, String[] programName, String[] orderqty,
			String[] orderprice, String[] amount) {
		mContext = context;
		ProductName = programName;
		OrderQty = orderqty;
		OrderPrice = orderprice;
		Amount = amount;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		// The row count comes from ProductName alone, so the other three arrays must be at least
		// as long, or getView will throw ArrayIndexOutOfBoundsException.
		return ProductName.length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		OrderDetailAdapter.ViewHolder viewHolder;

		// A null convertView means there is no row to recycle, so a new one is inflated with
		// attachToRoot false, because the list attaches it itself. Otherwise the holder stored in
		// the tag is reused.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.order_detail_row,
					parent, false);
			viewHolder = new OrderDetailAdapter.ViewHolder();
			viewHolder.txtProgramName = (TextView) convertView
					.findViewById(R.id.ordrTxtProductName);
			viewHolder.txtOrderQty = (TextView) convertView
					.findViewById(R.id.ordrTxtOrderQty);
			viewHolder.txtOrderPrice = (TextView) convertView
					.findViewById(R.id.ordrTxtUnitPrice);
			viewHolder.txtAmount = (TextView) convertView
					.findViewById(R.id.ordrTxtAmount);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (OrderDetailAdapter.ViewHolder) convertView
					.getTag();
		}

		// These run for both new and recycled rows, so a reused row never keeps the previous
		// position's text.
		viewHolder.txtProgramName.setText(ProductName[position]);
		viewHolder.txtOrderQty.setText(OrderQty[position]);
		viewHolder.txtOrderPrice.setText(OrderPrice[position]);
		viewHolder.txtAmount.setText(Amount[position]);

		return convertView;
	}

}
