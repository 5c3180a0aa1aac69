/*
 * Binds customer names and avatar images into list rows for the Customer screen, one row per name.
 * The child views of each row are cached in a ViewHolder stored as the view's tag, so recycled
 * rows skip the lookups. Each bind asks Picasso to load the image at the same index, then removes
 * that image from Picasso's memory cache.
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

public class CustomerAdapter extends BaseAdapter {
    /**
     * Must be at least as long as mCustomerName, because getView indexes both arrays with the same
     * position.
     */
    private final String[] mImageFileName;
    private final String[] mCustomerName;
    private final LayoutInflater mInflater;
    private final Context mCustomer;

    public CustomerAdapter(Customer customer, String[] csCustomerName, String[] csImageFilename) {
        mCustomer = customer;
        mCustomerName = csCustomerName;
        mImageFileName = csImageFilename;
        mInflater = LayoutInflater.from(customer);
    }

    @Override
    public int getCount() {
        // The row count follows the names array alone.
        return mCustomerName.length;
    }

    @Override
    public Object getItem(int i) {
        // Rows have no item objects; callers work with the position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A new row is inflated and its holder is attached only when there is no recycled view to
        // reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.customer_row, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imgAvatar = (ImageView) convertView.findViewById(R.id.ctmrImgAvatar);
            viewHolder.txtCustomerName = (TextView) convertView.findViewById(R.id.ctmrTxtCustomerName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }

        // Rounded corners with radius 20 and margin 5, scaled to 300 by 300. The same background
        // drawable shows while the image loads and when loading fails.
        Picasso.with(mCustomer)
                .load(mImageFileName[position])
                .transform(new RoundedCornersTransformation(20, 5))
                .resize(300, 300)
                .placeholder(R.drawable.box_bg_light)
                .error(R.drawable.box_bg_light)
                .into(viewHolder.imgAvatar);

        // Removing the cached entry right after the request makes the next bind fetch the image
        // again, so a changed avatar stored at the same address shows up.
        Picasso.with(mCustomer).invalidate(mImageFileName[position]);

        viewHolder.txtCustomerName.setText(mCustomerName[position]);

        return convertView;
    }

    /**
     * Holds the two child views of one row, looked up once when the row is inflated.
     */
    public static class ViewHolder {
        public ImageView imgAvatar;
        public TextView txtCustomerName;
    }

}
