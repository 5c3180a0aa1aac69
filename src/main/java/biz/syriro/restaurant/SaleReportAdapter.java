/*
 * Binds parallel string arrays of sale documents to list rows, one row per index, showing status,
 * date, document number, payment, sale, cost, profit and margin. getView reads each array at the
 * row's position, so all six arrays must be at least as long as the document-number array that
 * sets the count. Rows are recycled through a ViewHolder kept in the view's tag, and every field
 * is rewritten on each bind. Amounts arrive as strings and are parsed before formatting.
 */
package biz.syriro.restaurant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;

public class SaleReportAdapter extends BaseAdapter{
	  private final Context mContext;
	  private final String[] mStatus;
	  private final String[] mDocDate;
	  private final String[] mDocNo;	  
	  private final String[] mSale;	  
	  private final String[] mCost;	  
	  private final String[] mPayment;
	  private final LayoutInflater mInflater;	 
	  /**
	   * Always prints two decimals and groups thousands by three, so 1234567.5 becomes
	   * 1,234,567.50 and a negative profit keeps its leading minus sign.
	   */
	  DecimalFormat df_9_999_999_99 = new DecimalFormat("##,###,##0.00");	  

	  /**
	   * Holds the row's TextViews so a recycled row skips the findViewById lookups.
	   */
	  public class ViewHolder{
		  public TextView txtStatus;
		  public TextView txtDate;
		  public TextView txtDocNo;
		  public TextView txtSale;
		  public TextView txtCost;
		  public TextView txtProfit;
		  public TextView txtPerc;
		  public TextView txtPayment;		  		  		  
	  }
	  
	  public SaleReportAdapter(Context context, String[] arStatus, String[] arDocDate, String[] arDocNo, String[] arSale, String[] arCost, String[] arPayment) {
	    mContext = context;
	    mStatus = arStatus;
	    mDocDate = arDocDate;
	    mDocNo = arDocNo;
	    mSale = arSale;	    
	    mCost = arCost;
	    mPayment = arPayment;	   
	    
	    mInflater = LayoutInflater.from(mContext);	
	  }
	  
	  @Override
	  public int getCount() {
	    // The count comes from the document-number array alone; any shorter parallel array makes
	    // getView throw at the higher positions.
	    return mDocNo.length;	    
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
		  
		    // A null convertView means no row is available for reuse, so the layout is inflated
		    // and its views are looked up once, then cached in the tag.
		    if (convertView == null) {			    	
		      convertView = mInflater.inflate(R.layout.sale_report_row, parent, false);

		      viewHolder = new ViewHolder();			      
		      
			  viewHolder.txtStatus = (TextView) convertView.findViewById(R.id.srrrTxtStatus);				
			  viewHolder.txtDate = (TextView) convertView.findViewById(R.id.srrrTxtDate);
			  viewHolder.txtDocNo = (TextView) convertView.findViewById(R.id.srrrTxtDocNo);
			  viewHolder.txtSale = (TextView) convertView.findViewById(R.id.srrrTxtSale);
			  viewHolder.txtCost = (TextView) convertView.findViewById(R.id.srrrTxtCost);
			  viewHolder.txtProfit = (TextView) convertView.findViewById(R.id.srrrTxtProfit);
			  viewHolder.txtPerc = (TextView) convertView.findViewById(R.id.srrrTxtPerc);
			  viewHolder.txtPayment = (TextView) convertView.findViewById(R.id.srrrTxtPaymentType);				  				  
			  		  
		      convertView.setTag(viewHolder);
		    }else {
		      viewHolder = (ViewHolder) convertView.getTag();
		    }//if

		    if (mStatus[position].equals("I")){
		    	viewHolder.txtStatus.setText("("+mContext.getText(R.string.cancel)+")");
		    }else{ 
		    	viewHolder.txtStatus.setText("");
		    }//if
		    
		    viewHolder.txtDate.setText(mDocDate[position]);
		    viewHolder.txtDocNo.setText(mDocNo[position]);	    
		    viewHolder.txtPayment.setText(mPayment[position]);

		    // Cost and sale must be numeric strings; null or non-numeric text throws here.
		    Double fltCost = Double.parseDouble(mCost[position]);
		    String dfAmount = df_9_999_999_99.format(fltCost);
		    viewHolder.txtCost.setText(dfAmount);
		    
		    Double fltSale = Double.parseDouble(mSale[position]);
		    dfAmount = df_9_999_999_99.format(fltSale);
		    viewHolder.txtSale.setText(dfAmount);
		    
		    Double fltProfit = fltSale-fltCost;
		    dfAmount = df_9_999_999_99.format(fltProfit);
		    viewHolder.txtProfit.setText(dfAmount);
		    
		    // Margin is profit as a percent of sale: sale 200 and cost 150 give profit 50.00 and
		    // margin 25.00. A zero sale shows 0.00 rather than a division by zero.
		    Double fltPerc = (fltSale == 0) ? 0d : (fltSale - fltCost) * 100 / fltSale;
		    dfAmount = df_9_999_999_99.format(fltPerc);
		    viewHolder.txtPerc.setText(dfAmount);
		    
		    return convertView;
	  }//getView
}
