/*
 * Adapter for the main menu grid, backed by three parallel arrays from MainMenu: codes, labels and
 * image URLs. getCount takes the length of the code array, so the other two must be at least as
 * long. getView reuses row views through ViewHolder tags and sets the label. It loads each image
 * with Picasso, resized to 200x200 with rounded corners and a box drawable shown while loading or
 * on error.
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

public class MainMenuAdapter extends BaseAdapter {

    private static final LayoutInflater inflater = null;
    public ImageLoader imageLoader;

    private final Context mContext;

    /**
     * These fields hold the caller's arrays; each position matches the index MainMenu uses in its
     * click handler.
     */
    private final String[] d1_AppCode;
    private final String[] d2_AppProgram;
    private final String[] d3_AppImage;

    private final LayoutInflater mInflater;

    public MainMenuAdapter(Context context, String[] d1, String[] d2, String[] d3)
    {
        mContext = context;

        d1_AppCode = d1;
        d2_AppProgram = d2;
        d3_AppImage = d3;

        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return d1_AppCode.length;
    }

    @Override
    public Object getItem(int position)
    {
        // No item object is returned, so callers work from the position and their own arrays.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;

        // A new row is inflated only when no recycled view is passed in; the holder stored in the
        // tag saves repeated findViewById calls.
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.main_menu_row, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.imageView = convertView.findViewById(R.id.mnmImgItem);
            viewHolder.txtProgramName = convertView.findViewById(R.id.mnmTxtDesc);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // The corner radius is 20 with a margin of 0. The same drawable serves as both the
        // placeholder and the error image.
        Picasso
                .with(mContext)
                .load(d3_AppImage[position])
                .placeholder(R.drawable.box_square_dark)
                .error(R.drawable.box_square_dark)
                .transform(new RoundedCornersTransformation(20, 0))
                .resize(200,200)
                .into(viewHolder.imageView);

        // Drops this URL from Picasso's memory cache right after the load is queued, so the next
        // bind fetches it again instead of reusing a cached bitmap.
        Picasso.with(mContext).invalidate(d3_AppImage[position]);

        viewHolder.txtProgramName.setText(d2_AppProgram[position]);

        return convertView;
    }

    public static class ViewHolder
    {
        ImageView imageView;
        public TextView txtProgramName;
    }
}
