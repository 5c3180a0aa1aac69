package biz.syriro.restaurant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class FrontOrderAdapter extends BaseAdapter {
    private static final LayoutInflater inflater = null;
    private final LayoutInflater mInflater;
    private final Context mContext;
    private final String[] mTableNo;
    private final String[] mTotalAmount;
    private final String[] mImagePath;
    public ImageLoader imageLoader;

    public FrontOrderAdapter(Context context, String[] dTableNo, String[] dTotalAmount, String[] dImagePath) {
        mContext = context;
        mTableNo = dTableNo;
        mTotalAmount = dTotalAmount;
        mImagePath = dImagePath;
        mInflater = LayoutInflater.from(mContext);

    }

    @Override
    public int getCount() {
        return mTableNo.length;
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

        // check if the view already exists
        // if so, no need to inflate and findViewById again!
        if (convertView == null) {
            // Inflate the custom row layout from your XML.
            convertView = mInflater.inflate(R.layout.front_order_row, parent, false);

            // create a new "Holder" with subviews
            viewHolder = new ViewHolder();

            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.fnorImgTable);
            viewHolder.txtTableNo = (TextView) convertView.findViewById(R.id.fnorTxtTableNo);
            viewHolder.txtTotalAmount = (TextView) convertView.findViewById(R.id.fnorTxtOrderAmount);
            // hang onto this holder for future recycling
            convertView.setTag(viewHolder);
        } else {
            // skip all the expensive inflation/findViewById
            // and just get the holder you already made
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // bind the data efficiently with the holder

        viewHolder.txtTableNo.setText(mTableNo[position]);
        viewHolder.txtTotalAmount.setText(mTotalAmount[position]);

        return convertView;
    }

    public static class ViewHolder {
        public TextView txtTableNo;
        public TextView txtTotalAmount;
        ImageView imageView;

    }

}
