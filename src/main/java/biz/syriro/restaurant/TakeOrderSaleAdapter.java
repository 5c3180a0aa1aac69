/*
 * Builds one row of pos_sale_row per ordered item from parallel arrays: item number, product name,
 * quantity, option and remark text, amount, and a marker for discount or buffet status. No view
 * holder is used, so each bind looks up every child view again and rewrites every field, and
 * recycled views carry nothing over. The quantity, unit price and amount are parsed before any
 * view is touched, so malformed data fails the whole bind.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;

public class TakeOrderSaleAdapter extends BaseAdapter {
	 public ImageLoader imageLoader;
	 
	 private final Activity activity;
	 private LayoutInflater inflater = null;
	 private final String[] sSlideFlag;
	 private final String[] sProductCode;
	 private final String[] sProductName;
	 private final String[] sQty;
	 private final String[] sUnitPrice;
	 private final String[] sAmount;
	 private final String[] sDiscountAble;
	 private final String[] sBuffet;
	 private final String[] sChoiceValue;
	 private final String[] sOptionExtend;
	 private final String[] sRemark;
	 
	
	/**
	 * The arrays are kept by reference and read by position. getView also writes to sSlideFlag, so
	 * the caller's array sees those changes.
	 */
	public TakeOrderSaleAdapter(Activity act, String[] tSlideFlag, String[] tProductCode, String[] tProductName, String[] tOptionExtend, String[] tQty,String[] tUnitPrice,  String[] tAmount, String[] tDiscountAble, String[] tBuffet, String[] tItem, String[] tChoiceValue, String[] tChoiceValue1, String[] tChoiceValue2, String[] tChoiceValue3, String[] tRemark) {
		this.activity = act;
		this.sSlideFlag = tSlideFlag;
		this.sProductCode = tProductCode;
		this.sProductName = tProductName;
		this.sOptionExtend = tOptionExtend;
		this.sQty = tQty;
		this.sUnitPrice = tUnitPrice;
		this.sAmount = tAmount;
		this.sDiscountAble = tDiscountAble;
		this.sBuffet = tBuffet;
		this.sChoiceValue = tChoiceValue;
		this.sRemark = tRemark;
		 
		// Each adapter holds its own inflater, tied to this activity.
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(activity.getApplicationContext());
	}
	

	
	public int getCount() {
		return sProductCode.length;
	}
	 
	/**
	 * Returns the position boxed as an Integer, not an order line.
	 */
	public Object getItem(int position) {
        return position;
    }
	 
	public long getItemId(int position) {
		return position;
		
	   }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        
        // There is no required integer digit: 1234.5 gives "1,234.50", while 0.5 gives ".50" and 0
        // gives ".00".
        DecimalFormat df_9_999_999=new DecimalFormat("#,###,###.00");
        // Whole numbers with grouping, e.g. 1500 gives "1,500".
        DecimalFormat df_99_999=new DecimalFormat("###,##0");
        // Parsing runs before the row is bound. A quantity such as "1.5" makes parseInt throw, and
        // a non-numeric price or amount makes Double.valueOf throw.
        Integer intQty = Integer.parseInt( String.valueOf(sQty[position]) ); 
        String strQty = df_99_999.format(intQty);
        double fltUnitPrice = Double.valueOf(sUnitPrice[position]);
        String strUnitPrice = df_9_999_999.format(fltUnitPrice);
        double fltAmount = Double.valueOf(sAmount[position]);
        String strAmount = df_9_999_999.format(fltAmount);
 
        String strOptionExtend;
        
        // Items with zero quantity lose their slide flag
        if(Float.valueOf(sQty[position])==0){
        	// The blank is written into the shared array, so it stays after this bind; because
        	// Float.valueOf compares by value, "0" and "00" both match.
        	sSlideFlag[position] =" ";	
        }
        
        
            if (convertView == null){
            	// Inflated with no parent, so layout_ attributes on the row's root have no parent
            	// layout to apply them against.
            	vi = inflater.inflate(R.layout.pos_sale_row, null);
            }
            TextView txtSlideFlag = (TextView)vi.findViewById(R.id.psrTxtSlideFlag); 
            txtSlideFlag.setText(sSlideFlag[position]);
           
            TextView txtItem = (TextView)vi.findViewById(R.id.psrTxtItem); 
            // Numbers are one-based: position 0 shows "1. ".
            txtItem.setText(String.valueOf(position+1)+". ");
            
            TextView txtProductName = (TextView)vi.findViewById(R.id.psrTxtProductName); 
            txtProductName.setText(sProductName[position]);
            
            
            TextView txtQty = (TextView)vi.findViewById(R.id.psrTxtQty); 
            txtQty.setText(sQty[position]);
            
            TextView txtExtend = (TextView)vi.findViewById(R.id.psrTxtExtend); 
            strOptionExtend="";
            
            // Option "Large" with remark "No ice" gives "Large\nNo ice". A remark alone gives
            // "\nNo ice", which keeps it on the second line, and both empty give "". A null in
            // either array throws here.
            if(!sOptionExtend[position].isEmpty()){
            	strOptionExtend = sOptionExtend[position];
            	if(!sRemark[position].isEmpty()){
                    strOptionExtend = strOptionExtend + "\n" + sRemark[position];
                }
            }else{
            	if(!sRemark[position].isEmpty()){
            		strOptionExtend = "\n" + sRemark[position];
                }
            }
            txtExtend.setText(strOptionExtend);

            // Marker: blank = discountable, "*" = not discountable, "^" = buffet item
            TextView TxtDiscountAble = (TextView) vi.findViewById(R.id.psrTxtDiscountAble); 
            // Only the exact string "1" picks the black blank; any other value, such as "0" or "",
            // takes the grey branch. Both branches write the same amount text.
            if((sDiscountAble[position].equals("1"))){
            	String strDiscountAble = " ";
            	TxtDiscountAble.setText(strDiscountAble);
                TxtDiscountAble.setTextColor(Color.BLACK);
                TextView TxtAmount = (TextView)vi.findViewById(R.id.psrTxtAmount); 
                TxtAmount.setText(strAmount);
            }else{
            	String strDiscountAble = "*";
            	TxtDiscountAble = (TextView)vi.findViewById(R.id.psrTxtDiscountAble);
            	TxtDiscountAble.setText(strDiscountAble);
            	TxtDiscountAble.setTextColor(Color.GRAY);
            	TextView TxtAmount = (TextView)vi.findViewById(R.id.psrTxtAmount); 
                TxtAmount.setText(strAmount);
            }
            // Checked after the discount branch, so the red "^" overwrites whichever marker that
            // branch set; only "Y", case-sensitive, matches.
            if((sBuffet[position].equals("Y"))){
            	TxtDiscountAble.setText("^");
            	TxtDiscountAble.setTextColor(Color.RED);
            }
        return vi;
    }
	}
