/*
 * Renders parallel arrays of database name, display name and balance amount as rows of cards,
 * formatting each balance with two decimals. The database stored as prfDatabaseName is read once
 * at construction, and the card for that database is shown in light gray. All three arrays must be
 * at least as long as mDatabase, which sets the row count; getItem returns null and getItemId
 * returns 0 for every row.
 */
package biz.syriro.restaurant;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;

public class CloudListAdapter extends BaseAdapter {

    private final Context mContext;
    private final String[] mDatabase;
    private final String[] mName;
    private final String[] mBalanceAmount;
    private final LayoutInflater mInflater;

    private SharedPreferences spfServerInfo;
    /**
     * Captured once, so a change of the selected database is only reflected by a new adapter.
     */
    private final String DefaultDatabaseName;

    DecimalFormat df_9_999_999_99 = new DecimalFormat("##,###,##0.00");

    public CloudListAdapter(Context context,
                            String[] clDatabase,
                            String[] clName,
                            String[] clBalanceAmount
    ) {
        mContext = context;
        mDatabase = clDatabase;
        mName = clName;
        mBalanceAmount = clBalanceAmount;

        mInflater = LayoutInflater.from(context);

        spfServerInfo = context.getSharedPreferences("RestaurantServerPref", Context.MODE_PRIVATE);
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
    }

    @Override
    public int getCount() {
        return mDatabase.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = mInflater.inflate(R.layout.cloud_list_row, viewGroup, false);
            viewHolder = new ViewHolder();

            viewHolder.crdCardView = view.findViewById(R.id.clrCrdCardView);
            // Stored when the row is inflated, before any highlight, so recycled rows can get back
            // their original color.
            viewHolder.defaultCardColor = viewHolder.crdCardView.getCardBackgroundColor();

            viewHolder.txtDatabase = view.findViewById(R.id.clrTxtDatabase);
            viewHolder.txtName = view.findViewById(R.id.clrTxtName);
            viewHolder.txtBalanceAmount = view.findViewById(R.id.clrTxtBalanceAmount);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        String dfAmount;
        // Throws NumberFormatException on non-numeric balance text. A value such as "2500" is
        // shown as "2,500.00".
        Double fltBalanceAmount = Double.parseDouble(mBalanceAmount[i]);
        dfAmount = df_9_999_999_99.format(fltBalanceAmount);

        // Highlight the database currently in use; recycled rows get their original color back
        if (mDatabase[i].equals(DefaultDatabaseName)) {
            viewHolder.crdCardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.lightGray));
        } else {
            viewHolder.crdCardView.setCardBackgroundColor(viewHolder.defaultCardColor);
        }

        viewHolder.txtDatabase.setText(mDatabase[i]);
        viewHolder.txtName.setText(mName[i]);
        viewHolder.txtBalanceAmount.setText(dfAmount);

        return view;
    }

    public class ViewHolder {
        public CardView crdCardView;
        public ColorStateList defaultCardColor;
        public TextView txtDatabase;
        public TextView txtName;
        public TextView txtBalanceAmount;
    }

}
