package biz.syriro.restaurant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Adapter for the master-data lists (product types, departments, options, remarks, ...): one row per
 * record, showing its description. The three arrays are parallel and the description array sets the
 * row count; the callers keep the record ids themselves, and most leave the status array unfilled.
 */
public class ListDataAdapter extends BaseAdapter {
    private final String[] vDescription;
    private final LayoutInflater vInflater;

    public ListDataAdapter(Context context, String[] mStatus, String[] mRecordID, String[] mDescription) {
        vDescription = mDescription;
        vInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return vDescription.length;
    }

    @Override
    public Object getItem(int position) {
        return vDescription[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = vInflater.inflate(R.layout.list_row_template, parent, false);
        }
        TextView txtText1 = convertView.findViewById(R.id.lrtTxtText1);
        txtText1.setText(vDescription[position]);
        return convertView;
    }
}
