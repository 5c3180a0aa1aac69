package biz.syriro.restaurant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Rows of the master-data lists (layout list_template): one list_row_template row per entry,
 * showing the description. The three arrays are index-aligned with the list positions; the
 * item of a row is its record id.
 */
public class ListDataAdapter extends BaseAdapter {

    private final String[] mRecordID;
    private final String[] mDescription;
    private final LayoutInflater mInflater;

    public ListDataAdapter(Context context, String[] dlStatus, String[] dlRecordID, String[] dlDescription) {
        mRecordID = dlRecordID;
        mDescription = dlDescription;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDescription.length;
    }

    @Override
    public Object getItem(int position) {
        return mRecordID[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_row_template, parent, false);
        }
        TextView txtDescription = (TextView) convertView.findViewById(R.id.lrtTxtText1);
        txtDescription.setText(mDescription[position]);
        return convertView;
    }
}
