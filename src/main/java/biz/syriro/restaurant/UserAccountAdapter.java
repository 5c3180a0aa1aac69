/*
 * Supplies a list view with one row per user, pairing each name with an avatar loaded from the
 * entry at the same index in a parallel file-name array. Each row is inflated once and then reused
 * through a holder stored in its tag, so later calls only rebind the image and the text. The name
 * array sets the row count, so the image array must be at least as long.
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

public class UserAccountAdapter extends BaseAdapter {

    private final Context muserAccount;
    private final String[] mUserName;
    private final String[] mImageFileName;
    private final LayoutInflater mInflater;

    /**
     * Caches the two child views found at inflation, so recycled rows skip the findViewById
     * lookups.
     */
    public static class ViewHolder {
        public ImageView imgAvatar;
        public TextView  txtUserName;
    }

    public UserAccountAdapter(UserAccount userAccount, String[] dUserName, String[] dImageFilename) {
        muserAccount = userAccount;
        mUserName = dUserName;
        mImageFileName = dImageFilename;
        mInflater = LayoutInflater.from(userAccount);
    }

    @Override
    public int getCount() {
        return mUserName.length;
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
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.user_account_row, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imgAvatar = (ImageView) convertView.findViewById(R.id.usarImgAvatar);
            viewHolder.txtUserName = (TextView) convertView.findViewById(R.id.usarTxtUserName);

            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries the holder attached when it was first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Radius 20 with margin 5 rounds the avatar, which is scaled to 300 by 300 pixels; the
        // same light box drawable shows while loading and on failure.
        Picasso.with(muserAccount)
                .load(mImageFileName[position])
                .transform(new RoundedCornersTransformation(20, 5))
                .resize(300, 300)
                .placeholder(R.drawable.box_bg_light)
                .error(R.drawable.box_bg_light)
                .into(viewHolder.imgAvatar);

        // Clears this path from Picasso's memory cache, so the next bind loads the image again.
        Picasso.with(muserAccount).invalidate(mImageFileName[position]);

        viewHolder.txtUserName.setText(mUserName[position]);

        return convertView;
    }
}
