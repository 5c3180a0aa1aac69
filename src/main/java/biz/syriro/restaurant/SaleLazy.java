/*
 * Adapter that turns seven parallel string arrays into sale rows: product name with its unit, a
 * formatted amount and a price marker. The row count comes from the product-code array, so every
 * other array must be at least that long. Each row reads its values from the arrays at the same
 * position.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;

public class SaleLazy extends BaseAdapter {

    private final Activity activity;
    private final String[] d1_ProductCode, d2_ProductName, d3_UnitName, d4_Qty, d5_UnitPrice, d6_Amount, d7_NetPrice;
    private LayoutInflater inflater = null;
    public ImageLoader imageLoader;

    public SaleLazy(Activity owner, String[] d1, String[] d2, String[] d3, String[] d4, String[] d5, String[] d6, String[] d7 ) {
        activity = owner;
        d1_ProductCode = d1;
        d2_ProductName = d2;
        d3_UnitName = d3;
        d4_Qty = d4;
        d5_UnitPrice = d5;
        d6_Amount = d6;
        d7_NetPrice = d7;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(activity.getApplicationContext());
    }

    /**
     * The product-code array sets the row count; the other arrays are indexed with the same
     * positions.
     */
    public int getCount() {
        return d1_ProductCode.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        // Reuses a recycled row view when the list supplies one, and inflates pos_sale_row only
        // when there is none.
        if( convertView == null )
            vi = inflater.inflate(R.layout.pos_sale_row, null);

        // "#,###,###.00" always prints two decimals but allows no integer digits. For example,
        // 1234.5 gives "1,234.50" and 0.5 gives ".50".
        DecimalFormat df_9_999_999 = new DecimalFormat("#,###,###.00");
        DecimalFormat df_99_999 = new DecimalFormat("###,##0");

        // Integer.parseInt accepts only whole-number text, so a quantity such as "2.0" throws
        // NumberFormatException.
        Integer intQty = Integer.parseInt(d4_Qty[position]) ;
        String strQty = df_99_999.format(intQty);
        float fltUnitPrice= Float.valueOf(d5_UnitPrice[position]);
        String strUnitPrice = df_9_999_999.format(fltUnitPrice);
        float fltAmount= Float.valueOf(String.valueOf(d6_Amount[position]));
        String strAmount = df_9_999_999.format(fltAmount);

        TextView txtProductName = vi.findViewById(R.id.psrTxtProductName);
        txtProductName.setText(d2_ProductName[position]+" "+d3_UnitName[position]);

        TextView TxtAmount = vi.findViewById(R.id.psrTxtAmount);
        TxtAmount.setText(strAmount);

        String strNetPrice;
        // matches needs the whole string to be exactly "Y", which gives a blank. Any other value,
        // such as "y" or "N", shows "*".
        if(d7_NetPrice[position].matches("Y")) {
            strNetPrice = " ";
        }else{
            strNetPrice = "*";
        }
        TextView TxtNetPrice = vi.findViewById(R.id.psrTxtDiscountAble);
        TxtNetPrice.setText(strNetPrice);
        return vi;
    }
}
