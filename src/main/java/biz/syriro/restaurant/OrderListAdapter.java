/*
 * Renders one grid cell per order from five parallel string arrays that OrderList supplies:
 * customer name, order number, formatted date, a count array and an icon URL. getView inflates
 * order_header_row once per recycled view and caches its views in a ViewHolder stored as the tag.
 * It fills the texts on every call and has Picasso load the icon URL into the status ImageView.
 */
package biz.syriro.restaurant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class OrderListAdapter extends BaseAdapter {
	/**
	 * imageView and imgBalloon are looked up from the same view ID, so they refer to the same
	 * ImageView.
	 */
	public static class ViewHolder {
		ImageView imageView;
		public ImageView imgBalloon;
		public TextView txtCustomerName;
		public TextView txtOrderNo;
		public TextView txtOrderDate;
	}
	
	private static final LayoutInflater inflater = null;	
	private final Context mContext;
	private final String[] CustomerName;
	private final String[] OrderNo;
	private final String[] OrderDate;
	private final String[] OrderQty;
	private final String[] ImageIcon;
	private final LayoutInflater mInflater;
	
	public OrderListAdapter(Context context, String[] customerName, String[] orderNo, String[] orderdate, String[] orderqty, String[] imageicon) {

		mContext = context;
		CustomerName = customerName;
		OrderNo = orderNo;
		OrderDate = orderdate;
		OrderQty = orderqty;
		ImageIcon = imageicon;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		// The row count comes from OrderQty only. The other four arrays must be at least as long,
		// or getView will throw ArrayIndexOutOfBoundsException.
		return OrderQty.length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		OrderListAdapter.ViewHolder viewHolder;		
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.order_header_row, parent, false);
			viewHolder = new OrderListAdapter.ViewHolder(); 			
			
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.orhrImgStatus);
			viewHolder.imgBalloon = (ImageView) convertView.findViewById(R.id.orhrImgStatus);
			
			viewHolder.txtCustomerName = (TextView) convertView.findViewById(R.id.orhrTxtCustomerName);
			viewHolder.txtOrderNo = (TextView) convertView.findViewById(R.id.orhrTxtOrderNo);
			viewHolder.txtOrderDate = (TextView) convertView.findViewById(R.id.orhrTxtDateTime);	

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (OrderListAdapter.ViewHolder) convertView.getTag();
		}

		// Picasso loads the URL asynchronously into the image view. Calling it on every bind,
		// recycled rows included, replaces the icon left from the row's earlier position.
		Picasso.with(mContext).load(ImageIcon[position]).into(viewHolder.imageView);
		viewHolder.txtCustomerName.setText(CustomerName[position]);
		viewHolder.txtOrderNo.setText(OrderNo[position]);
		viewHolder.txtOrderDate.setText(OrderDate[position]);
		return convertView;
	}
}
