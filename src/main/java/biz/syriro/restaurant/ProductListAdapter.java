/*
 * Binds a product list: parallel arrays of names, type names and image URLs fill one row per
 * index, and the name array sets the row count. getView inflates product_list_row only when no
 * recycled view is given and caches its views in a ViewHolder tag. It loads each image through
 * Picasso with rounded corners, then removes that URL from Picasso's memory cache.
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

public class ProductListAdapter extends BaseAdapter {
    private final Context vContext;
    private final String[] vProductName;
    private final String[] vProductTypeName;
    private final String[] vImageFile;
    private final String[] vOptionID;
    private final String[] vUnitPrice;

    private final LayoutInflater vInflater;

    /**
     * All arrays are kept by reference and indexed by row position, so each array read in getView
     * must be at least as long as the name array.
     */
    public ProductListAdapter(Context context, String[] mProductName, String[] mProductTypeName, String[] mImageFile, String[] mOptionID, String[] mUnitPrice) {
        vContext = context;
        vProductName = mProductName;
        vProductTypeName = mProductTypeName;
        vImageFile = mImageFile;
        vOptionID = mOptionID;
        vUnitPrice = mUnitPrice;

        vInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return vProductName.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = vInflater.inflate(R.layout.product_list_row, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.imgImageFile = convertView.findViewById(R.id.pdlrImgProduct);

            convertView.setTag(viewHolder);

            viewHolder.txtProductName = convertView.findViewById(R.id.pdlrTxtProductName);
            viewHolder.txtProductTypeName = convertView.findViewById(R.id.pdlrTxtProductTypeName);

            // The tag holds the same ViewHolder, whose text fields were filled after the first
            // setTag, so a recycled row sees all three views.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.txtProductName.setText(vProductName[position]);
        viewHolder.txtProductTypeName.setText(vProductTypeName[position]);

        // Loads the image with no fade, a 35-pixel corner radius and no margin, scaled to 400 by
        // 400.
        Picasso
                .with(vContext)
                .load(vImageFile[position])
                .noFade()
                .transform(new RoundedCornersTransformation(35, 0))
                .resize(400, 400)
                .into(viewHolder.imgImageFile)
        ;

        // Dropping the memory-cached copy means a later bind of this URL does not reuse it from
        // memory.
        Picasso
                .with(vContext)
                .invalidate(vImageFile[position])
        ;

        return convertView;
    }

    /**
     * As a non-static inner class, each holder keeps a reference to its adapter.
     */
    public class ViewHolder {
        public ImageView imgImageFile;
        public TextView txtProductName;
        public TextView txtProductTypeName;
    }
}
