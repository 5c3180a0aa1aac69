/*
 * Feeds three parallel string arrays (choice description, price and cost) to list rows inflated
 * from choice_row, inside a ProductEdit context. The row count comes from the description array,
 * and getView reads price and cost at the same index, so those two arrays must be at least as
 * long. Recycled rows reuse a ViewHolder stored as the view's tag, which avoids repeating the view
 * lookups. Prices and costs are parsed as doubles and shown with thousands grouping and two
 * decimals.
 */
package biz.syriro.restaurant;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;

public class ChoiceAdapter extends BaseAdapter {
	private static final LayoutInflater inflater = null;
	/**
	 * The grouping size is three and decimals are fixed at two, so 1234567.5 shows as 1,234,567.50
	 * and 0 shows as 0.00.
	 */
	private DecimalFormat df_9_999_999 = new DecimalFormat("##,###,##0.00");
	private final ProductEdit mContext;
	private final String[] mDescription;
	private final String[] mPrice;
	private final String[] mCost;
	private final LayoutInflater mInflater;

	public ChoiceAdapter(final ProductEdit productEdit, final String[] coDescription,
			final String[] coPrice, final String[] coCost) {
		super();

		this.mContext = productEdit;
		this.mDescription = coDescription;
		this.mPrice = coPrice;
		this.mCost = coCost;
		this.mInflater = LayoutInflater.from(productEdit);
	}

	/*************** ViewHolder Class to Hold Views ***********************
	 **********************************************************************/
	public class ViewHolder {
		public TextView txtChoiceName;
		public TextView txtPrice;
		public TextView txtCost;
	}

	@Override
	public int getCount() {
		return mDescription.length;
	}

	@Override
	public Object getItem(final int i) {

		// Items are not exposed through the adapter; getView reads the arrays directly by
		// position.
		return null;
	}

	@Override
	public long getItemId(final int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, final ViewGroup viewgroup) {

		ViewHolder viewHolder;
		if (view == null) {
			view = this.mInflater.inflate(R.layout.choice_row, viewgroup, false);

			viewHolder = new ViewHolder();
			viewHolder.txtChoiceName = (TextView) view.findViewById(R.id.chnrTxtChoiceName);
			viewHolder.txtPrice = (TextView) view.findViewById(R.id.chnrTxtPrice);
			viewHolder.txtCost = (TextView) view.findViewById(R.id.chnrTxtCost);

			view.setTag(viewHolder);
		}
		else{
			viewHolder = (ViewHolder) view.getTag();
		}



		// Double.valueOf throws NumberFormatException on text that is not a number, so every price
		// and cost entry must be numeric.
		Double fltPrice 	    = Double.valueOf(mPrice[i]);
		String dfPrice 		= df_9_999_999.format(fltPrice);

		Double fltCost 	    = Double.valueOf(mCost[i]);
		String dfCost 		= df_9_999_999.format(fltCost);

		viewHolder.txtChoiceName.setText(mDescription[i]);
		viewHolder.txtPrice.setText(dfPrice);
		viewHolder.txtCost.setText(dfCost);

		return view;
	}
}
