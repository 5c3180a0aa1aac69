/*
 * Binds three parallel string arrays of table names, image paths and amounts to list rows, one row
 * per index. The row count comes from the table-name array, so the other two arrays must be at
 * least as long. Rows are recycled through a ViewHolder kept as the view's tag. Each bind formats
 * the amount and has Picasso load the row's image.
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

public class ReceiptTableAdapter extends BaseAdapter {

    private final Context mContext;
    private final String[] mTableNo;
    private final String[] mAmount;
    private final String[] mImagePath;

    private final LayoutInflater mInflater;
    private static final LayoutInflater inflater = null;
    public ImageLoader imageLoader;

    public static class ViewHolder {
        public TextView txtTableNo;
        public ImageView imageView;
        public TextView txtAmount;
    }

    /**
     * The argument order puts image paths before amounts, which differs from the field order, so
     * callers must pass the arrays in this order.
     */
    public ReceiptTableAdapter(Context context, String[] dTableNo, String[] dImagePath, String[] dAmount) {
        this.mContext = context;
        this.mTableNo= dTableNo;
        this.mAmount= dAmount;
        this.mImagePath= dImagePath;
        this.mInflater = LayoutInflater.from(context);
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

        ViewHolder view;
        LayoutInflater inflator = mInflater;

        // A null convertView means there is no row to recycle, so a new row is inflated and its
        // holder is stored as the tag. Otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = inflator.inflate(R.layout.receipt_table_row, parent, false);

            view = new ViewHolder();

            view.imageView = convertView.findViewById(R.id.rctrImgTable);
            view.txtTableNo = convertView.findViewById(R.id.rctrTxtTableName);
            view.txtAmount = convertView.findViewById(R.id.rctrTxtAmount);

            convertView.setTag(view);
        } else {

            view = (ViewHolder) convertView.getTag();
        }

        // The amount text must parse as a number. For example, "1234.5" is shown as "1,234.50"
        // under the grouped, two-decimal pattern.
        double fltTotalAmount = Double.valueOf(mAmount[position]);

        DecimalFormat df = new DecimalFormat("###,##0.00");
        String defTotalAmount = df.format(fltTotalAmount);

        Picasso.with(mContext).load(mImagePath[position]).into(view.imageView);
        view.txtTableNo.setText(mTableNo[position]);
        view.txtAmount.setText(defTotalAmount);

        return convertView;
    }

}
