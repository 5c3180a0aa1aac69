package biz.syriro.restaurant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Rows of the master-data lists (tables, zones, order types, payment types, ...): one row per
 * record, showing its description; the status and record ID stay with the screen. The array is
 * kept, not copied, so a screen that changes an entry and calls notifyDataSetChanged sees the row
 * change. An array left null by a failed load gives an empty list.
 */
public class ListDataAdapter extends BaseAdapter {

    private final String[] mDescription;
    private final LayoutInflater mInflater;

    public ListDataAdapter(Context context, String[] dlStatus, String[] dlRecordID, String[] dlDescription) {
        mDescription = dlDescription;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDescription == null ? 0 : mDescription.length;
    }

    @Override
    public Object getItem(int position) {
        return mDescription[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_row_template, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.txtDescription = convertView.findViewById(R.id.lrtTxtText1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.txtDescription.setText(mDescription[position]);

        return convertView;
    }

    public static class ViewHolder {
        public TextView txtDescription;
    }
}
