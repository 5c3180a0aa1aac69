/*
 * Binds parallel product arrays to rows of take_order_list_row, one per product code, with the
 * name, a Picasso-loaded picture and a favourite icon whose id is tkorImgListFavor. The ViewHolder
 * is tagged on the view right after it is created. That order still works, because the later field
 * assignments fill the same holder object before any recycled view reads it back.
 */
package biz.syriro.restaurant;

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

public class TakeOrderAdapterList extends BaseAdapter {
    public static class ViewHolder {
    public ImageView imageView;
    public ImageView ImgFavor;
	
	public TextView txtProductName;
    }
	public ImageLoader imageLoader;
	private static final LayoutInflater inflater = null;
    private final Context mContext;
	private final String[] d1_ProductType;
	private final String[] d2_ProductCode;
	private final String[] d3_ProductName;
	private final String[] d4_FileName;
	private final String[] d6_UnitPrice;
	private final String[] d7_Favorites;
	private final LayoutInflater mInflater;
	
	    public TakeOrderAdapterList(Context context, String[] d1, String[] d2, String[] d3, String[] d4,  String[] d6,String[] d7) {
    	
        mContext = context;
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
        // The row count follows d2_ProductCode; the name, file and favourite arrays must match it
        // in length.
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
        	convertView = mInflater.inflate(R.layout.take_order_list_row, parent,false);
        
        	viewHolder = new ViewHolder();
        	viewHolder.imageView = (ImageView) convertView.findViewById(R.id.tkorImgProduct);
            convertView.setTag(viewHolder);
            viewHolder.txtProductName = (TextView) convertView.findViewById(R.id.tkorTxtProductName);
            viewHolder.ImgFavor = (ImageView)convertView.findViewById(R.id.tkorImgListFavor);
       
        }
        else{
        	viewHolder = (ViewHolder) convertView.getTag();
        }
       
             if(d7_Favorites[position].equals("1")){
            	 viewHolder.ImgFavor.setVisibility(View.VISIBLE);
            	 // Picasso resizes to 100 by 100 and then applies the corner transformation with
            	 // radius 70 and margin 2, so the picture is drawn with strongly rounded corners
            	 // inset from the edge.
            	 Picasso.with(mContext).load(d4_FileName[position]).error(R.drawable.box_square_dark).transform(new RoundedCornersTransformation(70,2)).resize(100,100).into(viewHolder.imageView);
                 viewHolder.txtProductName.setText(d3_ProductName[position]);
        		 Picasso.with(mContext).invalidate(d4_FileName[position]);
            	 
             }
             else{
            	 viewHolder.ImgFavor.setVisibility(View.GONE);
             	 Picasso.with(mContext).load(d4_FileName[position]).error(R.drawable.box_square_dark).transform(new RoundedCornersTransformation(70,2)).resize(100,100).into(viewHolder.imageView);
             	 viewHolder.txtProductName.setText(d3_ProductName[position]);
              	// The favourite branch sets only the icon's visibility, not its image. A recycled
              	// row that becomes a favourite therefore shows whatever image this line or the
              	// layout left in the icon.
              	Picasso.with(mContext).load(R.drawable.ic_star).into(viewHolder.ImgFavor);
        		 // Clears this file's entry from Picasso's memory cache, so every bind reloads the
        		 // picture from its source.
        		 Picasso.with(mContext).invalidate(d4_FileName[position]);
             }
    
        return convertView;
    }
    

  
}
