/*
 * Binds a best-seller ranking list: parallel string arrays of names, image URLs, quantities and
 * amounts fill one row per index, and the rank comes from the row position. getView inflates a row
 * only when none is recycled and keeps its child views in a ViewHolder stored as the row's tag. On
 * each bind it loads the image through Picasso and formats the numeric strings with the two
 * DecimalFormat fields.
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

import java.text.DecimalFormat;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class ProductBestSellerAdapter extends BaseAdapter {

    private final String[] mProductFullName;
    private final String[] mProductImageFile;
    private final String[] mSumAmount;
    private final String[] mSumQTY;
    private final LayoutInflater mInflater;
    private final Context mBestSeller;

    /**
     * Both patterns group digits in threes and always print at least one integer digit. The first
     * also forces two decimals, so 1234.5 becomes "1,234.50"; with the second, 7 becomes "7".
     */
    DecimalFormat df_9_999_999_99 = new DecimalFormat("##,###,##0.00");
    DecimalFormat df_9_999_999 = new DecimalFormat("##,###,##0");


    /**
     * The passed screen serves as the Context for both inflation and Picasso. The arrays are kept
     * by reference and read by the same index, so each must have at least as many entries as the
     * name array.
     */
    public ProductBestSellerAdapter(ProductBestSeller bestseller, String[] arProductFullName, String[] arProductImageFile, String[] arSumQTY, String[] arSumAmount) {
        mBestSeller = bestseller;
        mProductFullName = arProductFullName;
        mProductImageFile = arProductImageFile;
        mSumQTY = arSumQTY;
        mSumAmount = arSumAmount;

        mInflater = LayoutInflater.from(bestseller);

    }

    @Override
    public int getCount() {
        // The row count comes from the name array alone.
        return mProductFullName.length;
    }

    @Override
    public Object getItem(int i) {
        // No row object is exposed, so callers get null for every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled row already carries its ViewHolder as its tag, so the view lookups run only
        // for freshly inflated rows.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.product_best_seller_row, parent, false);

            holder = new ViewHolder();
            holder.txtRank = convertView.findViewById(R.id.pbsrTxtRank);
            holder.imgProductFileName = convertView.findViewById(R.id.pbsrImgProductImage);
            holder.txtProductFullName = convertView.findViewById(R.id.pbsrTxtTableName);
            holder.txtQty = convertView.findViewById(R.id.pbsrTxtQty);
            holder.txtAmount = convertView.findViewById(R.id.pbsrTxtAmount);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //Picasso
        Picasso
                .with(mBestSeller)
                .load(mProductImageFile[position])
                .transform(new RoundedCornersTransformation(20, 5))
                .resize(300, 300)
                .placeholder(R.drawable.box_bg_light)
                .error(R.drawable.box_bg_light)
                .into(holder.imgProductFileName)
        ;

        // Removes this URL from Picasso's memory cache after the load is queued, so a later bind
        // of the same image is not served from memory.
        Picasso
                .with(mBestSeller)
                .invalidate(mProductImageFile[position])
        ;

        holder.txtProductFullName.setText(mProductFullName[position]);
        // Ranks are 1-based: position 0 shows "1".
        holder.txtRank.setText(String.valueOf(position + 1));

        String dfQty;
        // The quantity string must be a plain integer, or parseInt throws NumberFormatException;
        // for example, "1234" shows as "1,234".
        int intQty = Integer.parseInt(mSumQTY[position]);
        dfQty = df_9_999_999.format(intQty);
        holder.txtQty.setText(dfQty);

        String dfAmount;
        // A double keeps about 15 significant digits. For example, 12345678.91 shows as
        // "12,345,678.91".
        Double fltAmount = Double.parseDouble(mSumAmount[position]);
        dfAmount = df_9_999_999_99.format(fltAmount);
        holder.txtAmount.setText(dfAmount);

        return convertView;
    }

    public static class ViewHolder {
        public ImageView imgProductFileName;
        public TextView txtProductFullName;
        public TextView txtRank;
        public TextView txtQty;
        public TextView txtAmount;
    }
}
