/*
 * Binds parallel product arrays to rows of take_order_row, one per product code, showing the
 * product name, a picture loaded through Picasso and a favourite icon. Views are looked up once
 * per inflated row and kept in a ViewHolder tag for reuse. Each bind starts an asynchronous image
 * load into the row's ImageView. A recycled row gets the new product's image when that load
 * finishes, or the box_square_dark drawable if it fails.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class TakeOrderAdapter extends BaseAdapter {
    public static class ViewHolder {
    public ImageView imageView;
    public ImageView ImgFavor;
	public TextView txtProductName;
    }
	public ImageLoader imageLoader;
	private Activity activity;
	private static final LayoutInflater inflater = null;
    private final Context mContext;
	private final String d0_ClearCache;
	private final String[] d1_ProductType;
	private final String[] d2_ProductCode;
	private final String[] d3_ProductName;
	private final String[] d4_FileName;
	private final String[] d6_UnitPrice;
	private final String[] d7_Favorites;
	private String[] d7_NetPrice;
	private final LayoutInflater mInflater;
	
	    public TakeOrderAdapter(Context context, String d0_ClearCache, String[] d1, String[] d2, String[] d3, String[] d4,  String[] d6,String[] d7) {
    	
        mContext = context;
        this.d0_ClearCache = d0_ClearCache;
        d1_ProductType = d1;
        d2_ProductCode = d2;
        d3_ProductName = d3;
        d4_FileName = d4;
        d6_UnitPrice = d6;
        d7_Favorites = d7;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count is the length of d2_ProductCode; d3, d4 and d7 are indexed by the same
        // position and must be at least that long.
        return d2_ProductCode.length;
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
    	   	    String brand = Build.BRAND;
			    String model = Build.MODEL;
    	    	ViewHolder viewHolder;
    	    	
        if (convertView == null) {
        	convertView = mInflater.inflate(R.layout.take_order_row, parent,false);
        	    	
            viewHolder = new ViewHolder();
        	viewHolder.imageView = (ImageView) convertView.findViewById(R.id.tkorImgProduct);
            viewHolder.txtProductName = (TextView) convertView.findViewById(R.id.tkorTxtProductName);
            viewHolder.ImgFavor = (ImageView)convertView.findViewById(R.id.tkorImgFavor);
            
            convertView.setTag(viewHolder);
        }
        else{
        	
        	viewHolder = (ViewHolder) convertView.getTag();
        }
             
             // Only the exact string "1" marks a favourite; "0", "" or any other value takes the
             // else branch and hides the icon.
             if(d7_Favorites[position].equals("1")){
            	 viewHolder.ImgFavor.setVisibility(View.VISIBLE);
            	 // Resize fixes the bitmap at 100 by 100 pixels, and the corner transformation
            	 // gets radius 0 with margin 0, so the corners stay square.
            	 Picasso.with(mContext).load(d4_FileName[position]).error(R.drawable.box_square_dark).transform(new RoundedCornersTransformation(0,0)).resize(100,100).into(viewHolder.imageView);
                 viewHolder.txtProductName.setText(d3_ProductName[position]);
            	 // Removes this path from Picasso's memory cache after queuing the load, so the
            	 // next bind of the row fetches the file again rather than reusing a cached
            	 // bitmap.
            	 Picasso.with(mContext).invalidate(d4_FileName[position]);
             }
             else{
            	 viewHolder.ImgFavor.setVisibility(View.GONE);
            	 Picasso.with(mContext).load(d4_FileName[position]).error(R.drawable.box_square_dark).transform(new RoundedCornersTransformation(0,0)).resize(100,100).into(viewHolder.imageView);
            	 viewHolder.txtProductName.setText(d3_ProductName[position]);
            	 Picasso.with(mContext).invalidate(d4_FileName[position]);
            	 Picasso.with(mContext).load(R.drawable.ic_star).into(viewHolder.ImgFavor);
             }
        
        return convertView;
    }

   
}
