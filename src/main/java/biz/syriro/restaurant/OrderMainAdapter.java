/*
 * Binds the per-status order counts from OrderMain to grid cells, each showing a server icon, a
 * localized status label and a count. The four arrays are parallel and indexed by position.
 * getCount uses the description array, so the others must be at least as long. Cells are recycled
 * through a ViewHolder stored as the view's tag.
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

public class OrderMainAdapter extends BaseAdapter {

    private static final LayoutInflater inflater = null;
    private final Context mContext;
    private final String[] d1_AppDescription, d2_OrderQty, d3_Image, d4_OrderStatus;

    // Layout Inflater
    private final LayoutInflater mInflater;

    public OrderMainAdapter(Context context, String[] d1,
                            String[] d2, String[] d3, String[] d4) {
        super();
        this.mContext = context;
        this.d1_AppDescription = d1;
        this.d2_OrderQty = d2;
        this.d3_Image = d3;
        this.d4_OrderStatus = d4;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return d1_AppDescription.length;
    }

    /**
     * Returns null, so callers map a position to the arrays themselves.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // Provide a reference to the views for each data item
    public static class ViewHolder {

        public TextView txtOrderQty, txtProgramName;
        public ImageView image, imgBalloon;

    }

    @Override
    public View getView(int position, View vw, ViewGroup p) {
        View convertView = vw;
        ViewHolder viewHolder = null;

        // check if row view is inflated
        if (vw == null) {

            // Inflated against the parent for layout params but not attached, since the
            // AdapterView adds the row itself.
            convertView = mInflater.inflate(R.layout.order_main_row, p, false);

            viewHolder = new ViewHolder();

            viewHolder.image = (ImageView) convertView
                    .findViewById(R.id.ormrImgIcon);
            viewHolder.imgBalloon = (ImageView) convertView
                    .findViewById(R.id.ormrImgBalloon);
            viewHolder.txtOrderQty = (TextView) convertView
                    .findViewById(R.id.ormrTxtOrderQty);
            viewHolder.txtProgramName = (TextView) convertView
                    .findViewById(R.id.ormrTxtDescription);

            // store the holder with the view.
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) vw.getTag();
        }

        // Picasso loads the URL asynchronously; when a recycled ImageView is given a new URL, the
        // older request for that view is cancelled.
        Picasso.with(mContext).load(d3_Image[position]).into(viewHolder.image);

        viewHolder.txtProgramName.setText(d1_AppDescription[position]);
        viewHolder.txtOrderQty.setText(d2_OrderQty[position]);

        return convertView;

    }
}
