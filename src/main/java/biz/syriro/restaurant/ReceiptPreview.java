/*
 * Shows a read-only bill preview for one table. It reads server and user settings from shared
 * preferences, fetches the owner's tax settings, then loads the table's ordered items and the
 * customer's discount from server scripts and displays the line items and totals. onCreate runs
 * doInitial and then doShowData. doInitial must come first: it builds DefaultBaseUrl, loads the
 * tax type and rate, reads the table and customer codes from the launching Intent and binds the
 * total TextViews. doShowData sums product and discountable amounts, then DynamicChange fetches
 * the customer, applies the discount percentage and the tax type, and shows the grand total.
 */
package biz.syriro.restaurant;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The deprecation suppression covers the org.apache.http NameValuePair types used to build every
 * request's parameters.
 */
@SuppressWarnings("deprecation")
public class ReceiptPreview extends Activity {

	/**
	 * Formats every displayed amount with grouping and two decimals, e.g. 1234567.5 becomes
	 * 1,234,567.50 and 0 becomes 0.00.
	 */
	DecimalFormat df_9_999_999 = new DecimalFormat("##,###,##0.00");

    /**
     * Table number sent as sTableNo to GetTable2Bill; read from the launching Intent in doInitial.
     */
    private String rTableNo;
    private String rTableName;
    /**
     * Customer code from the Intent; it must be set before doShowData, which compares it with each
     * row's CustomerCode, and it is sent to GetCustomer.
     */
    private String rCustomerCode;

	/**
	 * Read in doInitial; DefaultServerName and DefaultDatabaseName feed the script URLs and the
	 * sDBF parameter of every request here.
	 */
	private String DefaultServerType,DefaultServerName,DefaultDatabaseName,DefaultGroupName,DefaultCache,DefaultDeviceID;
	private String DefaultAppRoot,DefaultBaseVer,DefaultBaseUrl,ImageLocation;
	private String DefaultUserName,DefaultAvatar,DefaultRemember,DefaultSpeak,DefaultUserType,DefaultUserLevel,DefaultUserGroup;
	private String DefaultPrintOrderPath,DefaultPrintReceiptPath;

	private SharedPreferences spfServerInfo;
	private SharedPreferences spfUserInfo;
    
    private ImageView IbtClose;
    private TextView TxtError;
    
    private ListView lstProductView;

    private ListView lstSaleItems;
	private ImageView ImgCustomer;
	/**
	 * Boxed running sums reset to 0 at the start of doShowData, so every load starts from zero
	 * before rows are added.
	 */
	private Float _fltAllowDiscountAmount,_fltProductAmount,_fltTotalAmount,_fltTaxRate;
	/**
	 * Results worked out by DynamicChange from the sums above, the discount percentage and the tax
	 * settings.
	 */
	private float _fltDiscountAmount,_fltTaxAmount,_fltGrandTotal,_fltTotalAfterDiscount;

	private TextView TxtCustomer;
    private TextView TxtTotalAmount,TxtGrandTotal;
    private TextView TxtTotalAfterDiscount,TxtDiscountDesc,TxtTaxDesc;
	
	/**
	 * Parallel arrays indexed by order row, sized to the JSON row count and handed to
	 * TakeOrderSaleAdapter, so each needs one slot per row.
	 */
	private String[] tRecordID,tProductCode,tSlideFlag,tCustomerCode;
	private String[] tItem,tProductName,tProductNameExtend,tOrderQty,tOrderPrice,tCost,tAmount;
	private String[] tDiscountAble,tStock,tRemark;
	private String[] tChoiceValue,tChoiceValue1,tChoiceValue2,tChoiceValue3;
	private String[] tOptionID;
	private String[] tOptionName1,tOptionName2,tOptionName3,tOptionName4,tOptionName5,tOptionName6;
	private String[] tOptionValue1,tOptionValue2,tOptionValue3,tOptionValue4,tOptionValue5,tOptionValue6,tOptionExtend;

	/**
	 * Number of rows returned by GetTable2Bill; it stays 0 if the response cannot be parsed.
	 */
	private int _intMaxOrderItem;
    
    private String[] tbTableNo,tbImagePath,tbAmount;
    private ArrayList<HashMap<String, String>> arrTableView;
    private ReceiptTableAdapter adtTableView;

	private ArrayList<HashMap<String, String>> arrCustomerList;
	private String _strDiscountType,_strCustomerType,_strDiscountPercent,_strDiscountAmount;
	private String _strCustomerCode, _strCustomerName, _strCreditTerm;
	private String _strProductAmount,_strTotalAfterDiscount,_strGrandTotal;
	/**
	 * The defaults "0" and "N" remain when GetOwnerInfo returns no row, which gives a tax amount
	 * of 0 in DynamicChange.
	 */
	private String _strTaxRate = "0",_strAllowDiscountAmount,_strTaxAmount,_strTaxType = "N";
	private String _strReceiptNoType;

	private String _strmPOS,_strmPOSMerchant,_strPromptPayNo;
	private String _strAccountName,_strPaymentCondition = "CS";
	private String _strPaymentTypeID = "-1";
	private String _strAccountID = "";
	private int _intPaymentSelect;
    private String _strProcess = "R",_strRemark,_strReceiveAmount,_strChangeAmount;
    private String strString = "";
    private String goError;
	
    /**
     * One map per order row with keys prefixed by t; the parallel arrays are copied from it by the
     * same index.
     */
    private ArrayList<HashMap<String, String>> arrOrderItem;

	private Button padInputClear,padOpenDrawer;
	private ImageButton padClose,padPayWith,padQrPayment,padPrintCheck,padSave;
	private Button pad0,pad1,pad2,pad3,pad4,pad5,pad6,pad7,pad8,pad9,pad00,pad000,padDot,padBackspace;
	private ImageView imgAvatar;
	private TextView lblPrintCheck,lblQrPayment,lblPayWith;
	private TextView HideChangeAmount,HideReadPrint;
	private TextView TxtNumber,LblPaymentType,TxtReceiveAmount;
    
	final private int _intMaxNumber = 10;
	private ListView lsvPayment;
	private ArrayList<HashMap<String, String>> arrPaymentTypeList;
	private Dialog dialogPayment;
	private ArrayAdapter PaymentAdapter;
	private String[] ptRecordID;
	private String[] ptAccountID;
	private String[] ptAccountName;
	private String[] ptType;
	private String[] ptDescription;
	private String[] ptRemark;
	private Boolean[] ptSelectItem;
	private int ptDataItem;
	private String qrpAccountID,qrpAccountName,qrpAmount,qrpRemark;
	private SharedPreferences spfQrPayment;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The layout must be set before doInitial, which looks up its views with findViewById.
        setContentView(R.layout.receipt_preview);
        
        // Order matters: doShowData needs the base URL, tax settings, rCustomerCode and total
        // views prepared here.
        doInitial();
        doShowData();
    }
    
	private void doShowData(){
		// Sends sDBF with the database name and sTableNo with the table number; the reply is
		// parsed as a JSON array of order rows.
		String url = DefaultBaseUrl+"/Scripts/GetTable2Bill.php";
		System.out.println("url=" +url);

        List<NameValuePair> param = new ArrayList<NameValuePair>();
        String s = DefaultDatabaseName;
        param.add(new BasicNameValuePair("sDBF",s));

        s = rTableNo;
        param.add(new BasicNameValuePair("sTableNo",s));
        
		// Cleared before the fetch so a failed request shows no stale rows and totals.
		arrOrderItem = new ArrayList<HashMap<String, String>>();
		_fltProductAmount = (float) 0;
		_fltTotalAmount = (float) 0;
		_fltAllowDiscountAmount = (float) 0;

		// _intOrderCount sums ordered quantities; _intCountCustomer counts rows whose customer
		// code differs from rCustomerCode.
		_intOrderCount = 0;
		_intCountCustomer = 0;
		
		_intMaxOrderItem = 0;
		
		try {
			String objJSON = Utils.getJSONUrl(url, param);
			JSONArray jsonArray = new JSONArray(objJSON);
			
			// Every parallel array below is allocated with this length before the loop writes slot
			// i.
			_intMaxOrderItem = jsonArray.length();
			
			tRecordID = new String[_intMaxOrderItem];
			tProductCode = new String[_intMaxOrderItem];
			tSlideFlag = new String[_intMaxOrderItem];
			tCustomerCode = new String[_intMaxOrderItem];

			tItem = new String[_intMaxOrderItem];
			tProductName = new String[_intMaxOrderItem];
			tProductNameExtend = new String[_intMaxOrderItem];
			tChoiceValue = new String[_intMaxOrderItem];
			tChoiceValue1 = new String[_intMaxOrderItem];
			tChoiceValue2 = new String[_intMaxOrderItem];
			tChoiceValue3 = new String[_intMaxOrderItem];
			
			tOrderQty = new String[_intMaxOrderItem];
			tOrderPrice = new String[_intMaxOrderItem];
			tCost = new String[_intMaxOrderItem];
			tAmount = new String[_intMaxOrderItem];
			
			tDiscountAble = new String[_intMaxOrderItem];
			tStock = new String[_intMaxOrderItem];
			tRemark = new String[_intMaxOrderItem];
			
			tOptionID = new String[_intMaxOrderItem];
			tOptionName1 = new String[_intMaxOrderItem];
			tOptionValue1 = new String[_intMaxOrderItem];
			tOptionName2 = new String[_intMaxOrderItem];
			tOptionValue2 = new String[_intMaxOrderItem];
			tOptionName3 = new String[_intMaxOrderItem];
			tOptionValue3 = new String[_intMaxOrderItem];
			tOptionName4 = new String[_intMaxOrderItem];
			tOptionValue4 = new String[_intMaxOrderItem];
			tOptionName5 = new String[_intMaxOrderItem];
			tOptionValue5 = new String[_intMaxOrderItem];
			tOptionName6 = new String[_intMaxOrderItem];
			tOptionValue6 = new String[_intMaxOrderItem];
			tOptionExtend = new String[_intMaxOrderItem];
			
			// JSONObject.getString throws JSONException for a missing key, so one absent field
			// ends the loop and leaves the later slots unfilled.
			for(int i = 0; i < jsonArray.length(); i++) {
				JSONObject c = jsonArray.getJSONObject(i);
				
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("tOrderID", c.getString("OrderID"));
				map.put("tTableNo", c.getString("TableNo"));

				map.put("tCustomerCode", c.getString("CustomerCode"));
				map.put("tPersonQTY", c.getString("PersonQTY"));
				map.put("tOrderDate", c.getString("OrderDate"));
				map.put("tOrderTime", c.getString("OrderTime"));

				map.put("tUserName", c.getString("UserName"));

				map.put("tProductUrl", c.getString("ProductUrl"));
				map.put("tProductCode", c.getString("ProductCode"));
				map.put("tItem", c.getString("Item"));

				map.put("tProductName", c.getString("ProductName"));
				map.put("tOrderQty", c.getString("OrderQty"));
				map.put("tOrderCost", c.getString("OrderCost"));
				map.put("tOrderPrice", c.getString("OrderPrice"));
				
				map.put("tRemark", c.getString("Remark"));
				
				map.put("tDiscountAble", c.getString("DiscountAble"));
				
				map.put("tChoiceValue1", c.getString("ChoiceValue1")); 
	    		map.put("tChoiceValue2", c.getString("ChoiceValue2")); 
	    		map.put("tChoiceValue3", c.getString("ChoiceValue3")); 
	    		
	    		map.put("tOptionID", c.getString("OptionID")); 
	    		map.put("tOptionName1", c.getString("OptionName1")); 
	    		map.put("tOptionValue1", c.getString("OptionValue1")); 
	    		map.put("tOptionName2", c.getString("OptionName2")); 
	    		map.put("tOptionValue2", c.getString("OptionValue2")); 
	    		map.put("tOptionName3", c.getString("OptionName3")); 
	    		map.put("tOptionValue3", c.getString("OptionValue3")); 
	    		map.put("tOptionName4", c.getString("OptionName4")); 
	    		map.put("tOptionValue4", c.getString("OptionValue4")); 
	    		map.put("tOptionName5", c.getString("OptionName5")); 
	    		map.put("tOptionValue5", c.getString("OptionValue5")); 
	    		map.put("tOptionName6", c.getString("OptionName6")); 
	    		map.put("tOptionValue6", c.getString("OptionValue6")); 

				arrOrderItem.add(map);
				
				tRecordID[i] = arrOrderItem.get(i).get("tRecordID");
				tSlideFlag[i] = " ";
				tProductCode[i] = arrOrderItem.get(i).get("tProductCode");
				tItem[i] = arrOrderItem.get(i).get("tItem");
				
				tChoiceValue1[i] = arrOrderItem.get(i).get("tChoiceValue1");
				tChoiceValue2[i] = arrOrderItem.get(i).get("tChoiceValue2");
				tChoiceValue3[i] = arrOrderItem.get(i).get("tChoiceValue3");
				
				tProductName[i] = arrOrderItem.get(i).get("tProductName");

				tOptionID[i] = arrOrderItem.get(i).get("tOptionID");
				
				// All three choices must be empty for the plain name to be used; otherwise the
				// Utils.doChoiceMix text is appended after a space.
				if(tChoiceValue1[i].equals("") & tChoiceValue2[i].equals("") & tChoiceValue3[i].equals("")){
					tProductNameExtend[i] = arrOrderItem.get(i).get("tProductName");
				}else{
					tChoiceValue[i] = Utils.doChoiceMix(tChoiceValue1[i],tChoiceValue2[i],tChoiceValue3[i]);
					tProductNameExtend[i] = arrOrderItem.get(i).get("tProductName")+" "+tChoiceValue[i];
				}
				
				tCost[i] = arrOrderItem.get(i).get("tCost");
				
				tOrderQty[i] = arrOrderItem.get(i).get("tOrderQty");
				tOrderPrice[i] = arrOrderItem.get(i).get("tOrderPrice");
				
				tDiscountAble[i] = arrOrderItem.get(i).get("tDiscountAble");
				
				tStock[i]= arrOrderItem.get(i).get("tStock");
				
				tRemark[i]= arrOrderItem.get(i).get("tRemark");
				
				tCustomerCode[i] = arrOrderItem.get(i).get("tCustomerCode");
				
				tOptionName1[i]= arrOrderItem.get(i).get("tOptionName1");
				tOptionValue1[i]= arrOrderItem.get(i).get("tOptionValue1");
				
				tOptionName2[i]= arrOrderItem.get(i).get("tOptionName2");
				tOptionValue2[i]= arrOrderItem.get(i).get("tOptionValue2");

				tOptionName3[i]= arrOrderItem.get(i).get("tOptionName3");
				tOptionValue3[i]= arrOrderItem.get(i).get("tOptionValue3");

				tOptionName4[i]= arrOrderItem.get(i).get("tOptionName4");
				tOptionValue4[i]= arrOrderItem.get(i).get("tOptionValue4");

				tOptionName5[i]= arrOrderItem.get(i).get("tOptionName5");
				tOptionValue5[i]= arrOrderItem.get(i).get("tOptionValue5");

				tOptionName6[i]= arrOrderItem.get(i).get("tOptionName6");
				tOptionValue6[i]= arrOrderItem.get(i).get("tOptionValue6");

				// Utils.doOptionExtend combines the six name/value pairs into the extra option
				// text the adapter shows for the row.
				tOptionExtend[i] = Utils.doOptionExtend(
						tOptionName1[i],tOptionValue1[i],
						tOptionName2[i],tOptionValue2[i],
						tOptionName3[i],tOptionValue3[i],
						tOptionName4[i],tOptionValue4[i],
						tOptionName5[i],tOptionValue5[i],
						tOptionName6[i],tOptionValue6[i]
				);
			
				// Option values must be numeric strings; Float.valueOf throws
				// NumberFormatException, which the JSONException handler below does not catch.
				Float fltOptionValue1 = Float.valueOf(tOptionValue1[i]);
				Float fltOptionValue2 = Float.valueOf(tOptionValue2[i]);
				Float fltOptionValue3 = Float.valueOf(tOptionValue3[i]);
				Float fltOptionValue4 = Float.valueOf(tOptionValue4[i]);
				Float fltOptionValue5 = Float.valueOf(tOptionValue5[i]);
				Float fltOptionValue6 = Float.valueOf(tOptionValue6[i]);
				
				Integer intOrderQty = Integer.valueOf(tOrderQty[i]);
				Float fltUnitPrice = Float.valueOf(tOrderPrice[i]);
				
				// Options are priced per unit: price 50, option values 10 and 5 and the rest 0,
				// quantity 2 give (50+10+5)*2 = 130.
				Float fltSubTotal = (fltUnitPrice +
						fltOptionValue1 +fltOptionValue2 +fltOptionValue3 +
						fltOptionValue4 +fltOptionValue5 +fltOptionValue6)*intOrderQty;
				String SubTotal = String.valueOf(fltSubTotal);

				// Counts items by quantity, not by rows: two rows with quantities 2 and 3 add 5.
				_intOrderCount = _intOrderCount+intOrderQty;

				tAmount[i] = SubTotal;
				
				_fltProductAmount = _fltProductAmount+fltSubTotal;
				
				// Only rows flagged "1" join the discountable base; DynamicChange replaces this
				// base with the full product amount unless the customer's discount type is DSP.
				if(tDiscountAble[i].equals("1")){
					_fltAllowDiscountAmount = _fltAllowDiscountAmount+fltSubTotal;
				}
				
				// A row is counted each time its CustomerCode differs from the Intent's customer
				// code.
				if(!rCustomerCode.equals(tCustomerCode[i])){
					_intCountCustomer++;
				}
			
			}

		} catch (JSONException e) {
			// A parse failure is passed to Utils.doNetworkBroken; amounts summed before the
			// failure remain and the screen is still drawn.
			Utils.doNetworkBroken(ReceiptPreview.this);
		}

		lstSaleItems = (ListView) findViewById(R.id.rpvLstSale);
    	
		if (null == arrOrderItem) {
			lstSaleItems.setAdapter(null);
		} else {
			
			// The adapter takes the parallel arrays by position, and tDiscountAble fills two of
			// its argument slots.
			lstSaleItems.setAdapter(new TakeOrderSaleAdapter(this, tSlideFlag,tProductCode, tProductNameExtend,tOptionExtend, tOrderQty,
					tOrderPrice, tAmount, tDiscountAble,tDiscountAble, tItem,
					tChoiceValue,tChoiceValue1,tChoiceValue2,tChoiceValue3,tRemark));
		}
		
		// Runs last because the totals need the sums built in the loop.
		DynamicChange();
		
	}

	/**
	 * Fetches the customer, then derives discount, total after discount, tax and grand total from
	 * the sums and writes them into the bound TextViews.
	 */
	private void DynamicChange(){
		doGetCustomerInfo();
		
		TxtCustomer.setText(rCustomerCode+" : "+_strCustomerName);

		// Non-DSP customers get no discount: the percentage becomes "0" and the base becomes the
		// full product amount.
		if(!"DSP".equals(_strDiscountType)){
			_strDiscountPercent = "0";
			_fltAllowDiscountAmount = _fltProductAmount;
		}
		
		_strProductAmount = String.valueOf(_fltProductAmount);
		String strProductAmount = df_9_999_999.format(_fltProductAmount);

		TxtTotalAmount.setText(strProductAmount);
		
		_strAllowDiscountAmount = String.valueOf(_fltAllowDiscountAmount);
		String strProductNoneTax = df_9_999_999.format(_fltAllowDiscountAmount);
		
		// _strDiscountPercent must parse as a float; with a base of 200 and "10" the discount is
		// 200*10/100 = 20.
		Float fltDiscountPercent = Float.valueOf(_strDiscountPercent);
		_fltDiscountAmount = (_fltAllowDiscountAmount*fltDiscountPercent)/100;
		
		// The discount comes off the full product amount, not the base: product 300, base 200, 10%
		// gives 300-20 = 280.
		_fltTotalAfterDiscount = _fltProductAmount-_fltDiscountAmount;
		_strTotalAfterDiscount = String.valueOf(_fltTotalAfterDiscount);

		_strDiscountAmount = String.valueOf(_fltDiscountAmount);
		String strDiscountAmount = df_9_999_999.format(_fltDiscountAmount);

		String strTotalAfterDiscount = df_9_999_999.format(_fltTotalAfterDiscount);
		TxtTotalAfterDiscount.setText(strTotalAfterDiscount);

		TxtDiscountDesc.setText(getText(R.string.discount).toString()+"("+strProductNoneTax+")-"+_strDiscountPercent+"%="+strDiscountAmount);

		_fltTaxRate = Float.valueOf(_strTaxRate);
		// matches needs the whole string to be I. Inclusive tax is taken out of the total: total
		// 107 at rate 7 gives 107-(10700/107) = 7, and the grand total stays 107.
		if(_strTaxType.matches("I")){
			_fltTaxAmount = _fltTotalAfterDiscount-((_fltTotalAfterDiscount*100)/(100+_fltTaxRate));
			_fltGrandTotal = _fltTotalAfterDiscount;
			
			_strTaxAmount = String.valueOf(_fltTaxAmount);
			String strTaxAmount = df_9_999_999.format(_fltTaxAmount);
			
			TxtTaxDesc.setText(getText(R.string.tax).toString()+" "+_strTaxType+"-"+_strTaxRate+"%="+strTaxAmount);
		}else if(_strTaxType.matches("E")){
			_fltTaxAmount = (_fltTotalAfterDiscount*_fltTaxRate)/100;
			_fltGrandTotal = _fltTotalAfterDiscount+_fltTaxAmount;

			String strTaxAmount = df_9_999_999.format(_fltTaxAmount);
			
			TxtTaxDesc.setText(getText(R.string.tax).toString()+" "+_strTaxType+"-"+_strTaxRate+"%="+strTaxAmount);
		}else if(_strTaxType.matches("N")){
			_fltTaxAmount = 0F;
			_fltGrandTotal = _fltTotalAfterDiscount;

			TxtTaxDesc.setText(getText(R.string.total_amount).toString());
		}
		
		String strGrandTotal = df_9_999_999.format(_fltGrandTotal);
		TxtGrandTotal.setText(strGrandTotal);
	}

	/**
	 * Sends sDBF and sCustomerCode; the name is cleared first, so an empty reply shows a blank
	 * name while the discount fields keep earlier values.
	 */
	private void doGetCustomerInfo(){
		_strCustomerName = "";
		
		String url = DefaultBaseUrl+"/Scripts/GetCustomer.php";
		
		List<NameValuePair> param = new ArrayList<NameValuePair>();
        String s;
        s = DefaultDatabaseName;
        param.add(new BasicNameValuePair("sDBF",s));
    		
        s = rCustomerCode;
        param.add(new BasicNameValuePair("sCustomerCode",s));
        
        try {
			JSONArray jsonArray = new JSONArray(Utils.getJSONUrl(url, param));
        
			arrCustomerList = new ArrayList<HashMap<String, String>>();
			for(int i = 0; i < jsonArray.length(); i++) {
			  JSONObject c = jsonArray.getJSONObject(i);
			  
			  HashMap<String, String> map = new HashMap<String, String>();

			  map.put("mStatus", c.getString("Status"));
			  
			  map.put("mRecordType", c.getString("RecordType"));
			  map.put("mRecordID", c.getString("RecordID"));
			  
			  map.put("mCustomerType", c.getString("CustomerType"));
			  map.put("mDiscountType", c.getString("DiscountType"));
			  map.put("mCustomerCode", c.getString("CustomerCode"));
			  
			  map.put("mCustomerName", c.getString("CustomerName"));
			  map.put("mAddress", c.getString("Address"));            
			  map.put("mPhone", c.getString("Phone"));
			  map.put("mDiscountPercent", c.getString("DiscountPercent"));

			  map.put("mCreditTerm", c.getString("CreditTerm"));
			  map.put("mRemark", c.getString("Remark"));
			  map.put("mImageFileName", c.getString("ImageFileName"));

			  arrCustomerList.add(map);

			  // Each row overwrites these fields, so with several rows the last one wins.
			  _strDiscountType = arrCustomerList.get(i).get("mDiscountType");
			  _strCustomerType = arrCustomerList.get(i).get("mCustomerType");
			  _strDiscountPercent = arrCustomerList.get(i).get("mDiscountPercent");
			  _strCustomerCode = arrCustomerList.get(i).get("mCustomerCode");
			  _strCustomerName = arrCustomerList.get(i).get("mCustomerName");
			  _strCreditTerm = arrCustomerList.get(i).get("mCreditTerm");
			}
		} catch (JSONException e) {
			Utils.doNetworkBroken(ReceiptPreview.this);
		}
        
		TxtCustomer.setText(rCustomerCode+" : "+_strCustomerName);
	}
	
    @SuppressLint({ "InflateParams", "ResourceAsColor", "WorldReadableFiles" })
    private void doInitial() {
        
        // Keeps the soft keyboard hidden, since the preview has no text entry.
        this.getWindow().setSoftInputMode(
                   WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);    
        
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        
        wlp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        // Clears FLAG_LAYOUT_IN_SCREEN, so the window is laid out within the screen decorations.
        wlp.flags &= (~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        // Small screens show the preview centered, larger ones dock it to the right
        if (getResources().getInteger(R.integer.sw)<=360) {
                wlp.gravity = Gravity.CENTER;
        } else {
                wlp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        }       

        window.setAttributes(wlp);
        
        // A touch outside the window does not close it; the close button or Back does.
        this.setFinishOnTouchOutside(false); 

        // * *** Restaurant Server
    	spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
    	DefaultServerType = spfServerInfo.getString("prfServerType", "C");
    	DefaultServerName = spfServerInfo.getString("prfServerName", "");
    	DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
    	DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
        DefaultCache = spfServerInfo.getString("prfCache", "0");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");

        // * *** Restaurant Login
        spfUserInfo = getSharedPreferences("RestaurantUserInfo", 0);
        DefaultUserName = spfUserInfo.getString("prfUserName", "");
        DefaultAvatar = spfUserInfo.getString("prfAvatar", "");
        DefaultRemember = spfUserInfo.getString("prfRemember", "0");
        DefaultSpeak = spfUserInfo.getString("prfSpeak", "N");
        
        DefaultUserType = spfUserInfo.getString("prfUserType", "U");
        DefaultUserLevel = spfUserInfo.getString("prfUserLevel", "0");
        DefaultUserGroup = spfUserInfo.getString("prfUserGroup", "0");

        DefaultPrintOrderPath = spfUserInfo.getString("prfPrintOrderPath", "");
        DefaultPrintReceiptPath = spfUserInfo.getString("prfPrintReceiptPath", "");
        
        DefaultAppRoot = getText(R.string.root).toString();
    	DefaultBaseVer = getText(R.string.base_version).toString();
    	DefaultBaseUrl = "http://"+DefaultServerName+"/"+DefaultAppRoot+"/"+DefaultBaseVer;
    	// Product image folder under the server's Data directory for the selected database.
    	ImageLocation = "http://"+DefaultServerName+"/"+DefaultAppRoot+"/Data/"+DefaultDatabaseName+"/Images/Product/";
    	
    	// Needs DefaultBaseUrl and DefaultDatabaseName set above, and must finish before
    	// DynamicChange reads the tax type and rate.
    	doGetOwnerInfo();
    	
        lstProductView = (ListView) findViewById(R.id.rpvLstSale);

        TextView TxtTableName = (TextView) findViewById(R.id.rpvTxtTableName);

        // getStringExtra returns null for an extra the caller did not put.
        Intent menuIntent = getIntent();        
        rTableNo = menuIntent.getStringExtra("sTableNo");
        rTableName = menuIntent.getStringExtra("sTableName");
        rCustomerCode = menuIntent.getStringExtra("sCustomerCode");
        
        TxtTableName.setText(rTableName);
        
        ImgCustomer = (ImageView) findViewById(R.id.rpvImgCustomer); 
        TxtCustomer = (TextView) findViewById(R.id.rpvTxtCustomerName);
        
        TxtTotalAmount = (TextView) findViewById(R.id.rpvTxtProductAmount);
        TxtTotalAfterDiscount = (TextView) findViewById(R.id.rpvTxtTotalAfterDiscount);
        TxtDiscountDesc = (TextView) findViewById(R.id.rpvTxtDiscountDesc);
        TxtTaxDesc = (TextView) findViewById(R.id.rpvTxtTotalDesc);
        TxtGrandTotal = (TextView) findViewById(R.id.rpvTxtGrandTotal);

        // * Button Close
        IbtClose = (ImageView) findViewById(R.id.rpvIbtClose);        
        IbtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	// Goes through onBackPressed so closing behaves the same as the Back key.
            	onBackPressed();
            }
        });

        ImageView IbtReprint = (ImageView) findViewById(R.id.rpvIbtReprint);
        // Reprint and cancel are hidden because this screen only previews the bill.
        IbtReprint.setVisibility(View.GONE);
        
        ImageView IbtCancel = (ImageView) findViewById(R.id.rpvIbtCancel);
        IbtCancel.setVisibility(View.GONE);
        
    }
    
	/**
	 * Requests owner record 1 with sDBF; each returned row overwrites the tax and mPOS fields, so
	 * the last row wins.
	 */
	private void doGetOwnerInfo(){
				String url = DefaultBaseUrl+"/Scripts/GetOwnerInfo.php";
				
				List<NameValuePair> param = new ArrayList<NameValuePair>();
	    		String s = DefaultDatabaseName;
	    		param.add(new BasicNameValuePair("sDBF",s));
	    		
	    		s = "1";
	    		param.add(new BasicNameValuePair("sOwnerID",s));
	    		try {
	    			JSONArray jsonArray = new JSONArray(Utils.getJSONUrl(url, param));
	    		
					ArrayList<HashMap<String, String>> arrOwnerList = new ArrayList<HashMap<String, String>>();
					for(int i = 0; i < jsonArray.length(); i++) {
					  JSONObject c = jsonArray.getJSONObject(i);
					  
					  HashMap<String, String> map = new HashMap<String, String>();

					  map.put("owName", c.getString("Name"));
					  map.put("owAddress1", c.getString("Address1"));
					  
					  map.put("owAddress2", c.getString("Address2"));
					  map.put("owZipCode", c.getString("ZipCode"));            
					  
					  map.put("owPhone", c.getString("Phone"));
					  map.put("owFax", c.getString("Fax"));

					  map.put("owEmail", c.getString("Email"));
					  map.put("owBranch", c.getString("Branch"));
					  map.put("owTaxID", c.getString("TaxID"));
					  map.put("owTaxType", c.getString("TaxType"));
					  
					  map.put("owTaxRate", c.getString("TaxRate"));
					  
					  map.put("owmPOS", c.getString("mPOS"));            
					  map.put("owmPOSMerchant", c.getString("mPOSMerchant"));

					  map.put("owPromptPayNo", c.getString("PromptPayNo"));
					  map.put("owPromptPayName", c.getString("PromptPayName"));

					  arrOwnerList.add(map);
					  
					  // These strings feed DynamicChange directly; _strTaxRate must parse as a
					  // float there.
					  _strTaxType = arrOwnerList.get(i).get("owTaxType");
					  _strTaxRate = arrOwnerList.get(i).get("owTaxRate");
					  _strmPOS = arrOwnerList.get(i).get("owmPOS");
					  _strmPOSMerchant = arrOwnerList.get(i).get("owmPOSMerchant");
					  _strReceiptNoType = arrOwnerList.get(i).get("owReceiptNoType");
					  
					}
				} catch (JSONException e) {
					Utils.doNetworkBroken(ReceiptPreview.this);
				}
				
		
	}

    /**
     * finish is called after the default Back handling so the activity is closed.
     */
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    
    /**
     * Counters reset and filled by doShowData; nothing else on this screen reads them.
     */
    private int _intOrderCount, _intCountCustomer = 0; 
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Passes every key to the default Activity handling, so Back reaches onBackPressed.
    	return super.onKeyDown(keyCode, event);
    }
}
