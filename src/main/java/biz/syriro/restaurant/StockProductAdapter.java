/*
 * Fills each row of a stock card list from parallel string arrays, one entry per product; row n
 * reads index n of every array it uses. getView inflates a row only when no recycled view is
 * offered, and caches the row's views in a ViewHolder stored as the view's tag. The on-hand count
 * is shown as coloured text, and the product image is loaded asynchronously by Picasso.
 */
package biz.syriro.restaurant;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class StockProductAdapter extends BaseAdapter {
	
	private final LayoutInflater mInflater;
	private final Context mContext;
	private final String[] mProductName;
    private final String[] mProductImage;
    private final String[] mProductTypeID;
	private final String[] mRecordID;
	private final String[] mItem;
	private final String[] mCost;
	private final String[] mPrice;
	private final String[] mBarCode;
	private final String[] mOnHand;
	private final String[] mMinimumStock;
	
      
    public StockProductAdapter(Context spContext, String[] spProductName, String[] spProductImage, 
                                 String[] spProductTypeID, String[] spRecordID, String[] spItem,
                                 String[] spCost, String[] spPrice, String[] spBarCode, String[] spOnHand,
                                 String[] spMinimumStock) {		
        mInflater = LayoutInflater.from(spContext);
        mContext = spContext;
    	mProductName = spProductName;
        mProductImage = spProductImage;
        mProductTypeID = spProductTypeID;
    	mRecordID = spRecordID;
    	mItem = spItem;
    	mCost = spCost;
    	mPrice= spPrice;
    	mBarCode = spBarCode;
    	mOnHand = spOnHand;
    	mMinimumStock = spMinimumStock;
    }
    		
    @Override
	public int getCount() {
		// The row count comes from the product names alone, so mProductTypeID, mOnHand,
		// mMinimumStock and mProductImage must be at least this long or getView throws
		// ArrayIndexOutOfBoundsException.
		return mProductName.length;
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
        	convertView = mInflater.inflate(R.layout.stock_card_row, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.txtProductProductType = (TextView) convertView.findViewById(R.id.stcrTxtProductType);
            viewHolder.txtProductName = (TextView) convertView.findViewById(R.id.stcrTxtProductName);
            viewHolder.imgProductImage = (ImageView) convertView.findViewById(R.id.stcrImvLogo);
            viewHolder.txtOnHand = (TextView) convertView.findViewById(R.id.stcrTxtOnhand);
            viewHolder.txtMinimumStock = (TextView) convertView.findViewById(R.id.stcrTxtMinimumStock);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.txtProductProductType.setText(mProductTypeID[position]);
        viewHolder.txtProductName.setText(mProductName[position]);
        viewHolder.txtOnHand.setText(mOnHand[position]);
        // The on-hand text must be a plain integer: "2.5" or an empty string makes Integer.valueOf
        // throw NumberFormatException. A count of 3 turns green, while 0 or -1 turns red. Both
        // branches set a colour, so a recycled row never keeps its previous product's colour.
        int intOnHand = Integer.valueOf(mOnHand[position]);
        if (intOnHand > 0) {
            viewHolder.txtOnHand.setTextColor(Color.GREEN);
        } else {
            viewHolder.txtOnHand.setTextColor(Color.RED);
        }
        viewHolder.txtMinimumStock.setText(mMinimumStock[position]);
        // The same drawable shows while loading and when the load fails, and noFade skips the
        // fade-in. Loading into the holder's ImageView lets Picasso replace a request still
        // pending from the row's earlier product.
        Picasso.with(mContext).load(mProductImage[position]).placeholder(R.drawable.box_square_dark).error(R.drawable.box_square_dark).noFade().into(viewHolder.imgProductImage);

        return convertView;
	}
	
    public class ViewHolder {
    	public TextView txtProductName;
        public ImageView imgProductImage;
        public TextView txtProductProductType;
        public TextView txtOnHand;
        public TextView txtMinimumStock;
    }

}
