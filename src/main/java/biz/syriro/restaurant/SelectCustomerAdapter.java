/*
 * Fills a customer picker list in which each row shows a customer name and a rounded image loaded
 * from the position's image entry. Three parallel arrays are indexed by row; the code array only
 * sets the row count, so the name and image arrays must be at least as long. Rows are recycled
 * through a ViewHolder stored in the view's tag.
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

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class SelectCustomerAdapter extends BaseAdapter{
	private final Context mContext;
	private static final LayoutInflater inflater=null;	  
	public ImageLoader imageLoader;
	private String[] d1_CustomerCode;
	private String[] d2_CustomerName;
	private String[] d3_ImageFileName;	
	private final LayoutInflater mInflater;

  public static class ViewHolder{
	  	public TextView txtDescription1;
	  	public TextView txtDescription2;
	  	public TextView txtDescription3;	  	
	  	ImageView imageView;
  }
  
  public SelectCustomerAdapter(Context context, String[] d1, String[] d2, String[] d3) {
    mContext = context;        
	d1_CustomerCode = d1;		
	d2_CustomerName = d2;
    d3_ImageFileName = d3;    
    
    mInflater = LayoutInflater.from(mContext);	
  }
  
  @Override
  public int getCount() {
    // The count comes from the code array, though the codes themselves are never displayed.
    return d1_CustomerCode.length;	    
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
	ViewHolder viewHolder;
	  	  
    // The layout is inflated and its four views are found only when no recycled row is offered.
    if (convertView == null) {			    	
      convertView = mInflater.inflate(R.layout.select_customer_row, parent, false);
      
      viewHolder = new ViewHolder();			  	      
	
	  viewHolder.imageView=(ImageView)convertView.findViewById(R.id.slcrImgIcon);		
      viewHolder.txtDescription1 = (TextView) convertView.findViewById(R.id.slcrTxtDescription1);
      viewHolder.txtDescription2 = (TextView) convertView.findViewById(R.id.slcrTxtDescription2);
      viewHolder.txtDescription3 = (TextView) convertView.findViewById(R.id.slcrTxtDescription3);	  	  
	  
      convertView.setTag(viewHolder);
    }else {
      viewHolder = (ViewHolder) convertView.getTag();
    }//if
    
    // Picasso loads the entry asynchronously into the row's ImageView, shows the gallery drawable
    // if the load fails, rounds the corners with radius 15 and margin 15, and resizes the image to
    // 300 by 300.
    Picasso.with(mContext)
    .load(d3_ImageFileName[position])
    .error(R.drawable.ic_food_gallery)
    .transform(new RoundedCornersTransformation(15, 15))
    .resize(300, 300)
    .into(viewHolder.imageView);
    
    viewHolder.txtDescription1.setText(d2_CustomerName[position]);	    
    // The two extra lines are cleared on every bind so a recycled row never shows old text.
    viewHolder.txtDescription2.setText("");
    viewHolder.txtDescription3.setText("");
    
    return convertView;
  }
  
}
