/*
 * Adapter that fills product grid rows from parallel arrays given by the caller. Each row shows an
 * image loaded with Picasso, the product name and the unit price formatted as money. Row views are
 * reused through a ViewHolder kept in the view's tag.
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

import java.text.DecimalFormat;

public class PosAdapter extends BaseAdapter {
    private final Context mContext;
    private final String[] d1_ProductType;
	private final String[] d2_ProductCode;
    private final String[] d3_ProductName;
    private final String[] d4_FileName;
    private final String[] d5_UnitName;
    private final String[] d6_UnitPrice;
    private String[] d7_NetPrice;
    private final LayoutInflater mInflater;
	private Activity activity;
    private static final LayoutInflater inflater=null;
    public ImageLoader imageLoader;

	/**
	 * The arrays are kept by reference, not copied. All of them must be at least as long as s2,
	 * which sets the row count.
	 */
	public PosAdapter(Context context, String[] s1, String[] s2, String[] s3, String[] s4, String[] s5, String[] s6) {
		mContext = context;
		d1_ProductType = s1;
		d2_ProductCode = s2;
		d3_ProductName = s3;
		d4_FileName = s4;
		d5_UnitName = s5;
		d6_UnitPrice = s6;

		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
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

    public static class ViewHolder
    {
        public ImageView imageView;
        public TextView txtProductName;
        public TextView txtDescription;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String strBrand = Build.BRAND;
		String strModel = Build.MODEL;
		ViewHolder viewHolder = null;
		DecimalFormat df = new DecimalFormat("##,##0.00");
		String dfUnitPrice = null;
		double fltUnitPrice;
		
		// Double.valueOf throws NumberFormatException if the price text is not numeric. The
		// pattern "##,##0.00" turns "1234.5" into "1,234.50".
		fltUnitPrice = Double.valueOf(d6_UnitPrice[position]);	
		dfUnitPrice = df.format(fltUnitPrice);
		
		// Overwrites the caller's unit-name array in place with the formatted price, which is the
		// text shown below.
		d5_UnitName[position] = dfUnitPrice;

        // Only a newly inflated row looks up its views; a recycled row gets them back from its
        // tag.
        if (convertView == null) 
        {
            convertView = mInflater.inflate(R.layout.pos_row, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.posImgProduct);
            convertView.setTag(viewHolder);
            viewHolder.txtProductName = (TextView) convertView.findViewById(R.id.posTxtProductName);
            viewHolder.txtDescription = (TextView) convertView.findViewById(R.id.posTxtDescription);
        } 
        else 
        {
        	viewHolder = (ViewHolder) convertView.getTag();
        }
        // Picasso loads the image path or URL for this position into the image view. This happens
        // on every bind, so a recycled row shows the right image.
        Picasso.with(mContext).load(d4_FileName[position]).into(viewHolder.imageView);
        viewHolder.txtProductName.setText(d3_ProductName[position]);
        viewHolder.txtDescription.setText(d5_UnitName[position]);

        return convertView;
	}
}
