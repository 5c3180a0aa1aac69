/*
 * Runs the checkout screen for one table. On creation it reads settings from shared preferences,
 * loads the owner's tax and service-charge settings, rebuilds this device's sale temp on the
 * server, and loads the table's order lines. DynamicChange then computes discount, service charge,
 * tax and grand total. The pay button checks that the table's order headers share one customer and
 * opens a keypad dialog. Its save button takes the received amount and shows change on the first
 * press; on the second it posts the bill header, payments, lines and stock movements to scripts
 * under DefaultBaseUrl. State is kept in instance fields and parallel string arrays filled from
 * JSON, so methods rely on the call order that onCreate and the payment flow set up.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.posin.device.SDK;

import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptMain extends Activity {
	/**
	 * Money format used for every on-screen total: digits are grouped in threes and two decimals
	 * are always shown, so 1234567.5 prints as 1,234,567.50 when the default locale uses comma
	 * grouping and a point decimal. It takes its separators from the device's default locale.
	 */
	DecimalFormat df_9_999_999 = new DecimalFormat("##,###,##0.00");
	/**
	 * One map per order line from the table query, keyed with a t prefix; doShowOrderItem copies
	 * each map into the t* arrays at the same index.
	 */
	private ArrayList<HashMap<String, String>> arrOrderItem;
	private ArrayList<HashMap<String, String>> arrCustomerList;
	private ArrayList<HashMap<String, String>> arrPaymentTypeList;
    /**
     * Rows of this device's co-payment temp on the server, rebuilt on every doGetCoPaymentTemp
     * call and mirrored into the ct* arrays.
     */
    private ArrayList<HashMap<String, String>> arrCoPaymentList;
    private ArrayList<HashMap<String, String>> arrTableView;
	
    /**
     * dialogPayment holds the keypad; dialogCoPayment holds the split-payment list.
     * doShowCoPayment and the edit handlers look up views inside dialogCoPayment, so they only
     * work after that dialog has been created.
     */
    private Dialog dialogPayment, dialogCoPayment;
    private TextView LblPaymentType, TxtNumber, TxtReceiveAmount ,HideChangeAmount, HideReadPrint, TxtError, lblPayWith, lblQrPayment,
     lblPrintCheck;
    private Button pad0, pad00, pad000, pad1,pad2,pad3,pad4,pad5,pad6,pad7,pad8,pad9
    , padOpenDrawer, padBackspace, padInputClear, padDot;
    private ImageButton padClose, padPayWith, padCoPayment, padQrPayment, padSave;
    private ImageView IbtClose , IbtPay, ImgCustomer, imgAvatar;
	private TextView TxtCustomer, TxtTotalAmount, TxtTotalAfterDiscount, TxtDiscountDesc,
    TxtGrandTotal, TxtServiceChargeDesc, TxtTotalAfterServiceCharge, TxtTaxDesc;
    private ReceiptTableAdapter adtTableView;
    private ArrayAdapter PaymentAdapter;
    private CoPaymentViewAdapter CoPaymentAdapter;
    private SelectCustomerAdapter CustomerAdapter;
    
	/**
	 * Server and device settings read from the RestaurantServerPref preferences in doInitial;
	 * DefaultDatabaseName and DefaultDeviceID are sent with almost every script call.
	 */
	private String DefaultServerType, DefaultDatabaseName, DefaultGroupName, DefaultCache, DefaultDeviceID,
	DefaultPosID;
	private String DefaultUserName, DefaultAvatar, DefaultRemember, DefaultUserType, DefaultUserLevel, DefaultUserGroup, 
	DefaultPrintOrderPath, DefaultPrintReceiptPath, DefaultAccessOrder, DefaultAccessReceipt;
	private String DefaultCrossPrintOrder, DefaultCrossPrintReceipt, DefaultSpeak;
	private String DefaultMacAddress, DefaultFromTAG, DefaultServerName;
    private String DefaultAppRoot, DefaultBaseVer, DefaultBaseUrl;
	private SharedPreferences spfServerInfo, pstPassthrough, spfUserInfo, 
	spfReceiptInfo, spfPrintReceiptQueue, spfQrPayment, spfTakeOrderInfo;
	
    /**
     * The rcp* values come from the RestaurantReceiptInfo preferences. rcpTableNo keys every order
     * query. rcpCustomerCode can later be replaced by doCheckCustomerConflict or by a pick in the
     * customer grid.
     */
    private String pstCallFrom, pstCallTo, rcpCallFrom, rcpCustomerCode, rcpTableNo, 
    rcpTableName, rcpOrderPrinter, rcpReceiptPrinter, quePrintPath, queDocType, 
    queDocStatus, queDocNo, queCallFrom, rCallFrom, rPackages, mLedPort;
    private String qrpAccountID, qrpAccountName, qrpAmount, qrpRemark;
    private String goError, ImageLocation;
	
	/**
	 * _intPaymentSelect is the index into the pt* arrays of the current payment type;
	 * intPaymentTypePointer is the row last tapped in the pay-with list; _intCountCustomer counts
	 * order lines whose customer differs from rcpCustomerCode.
	 */
	private int ptDataItem, _intPaymentSelect, _intOrderCount, potPaymentType, 
	intPaymentTypePointer, _intCountCustomer = 0;
    /**
     * Type column of the chosen payment type; the value "QR" routes the choice to the QR screen
     * and is stored as the pay type of co-payment rows.
     */
    String _strPaymentCondition = "CS";
    /**
     * RecordID of the chosen payment type, sent as sPaymentType in the bill header. The co-payment
     * save sets it to "0", which makes doBillPayment write one payment row per co-payment entry
     * instead of a single row.
     */
    String _strPaymentTypeID = "-1";
    private String _strMacAddress, _strCustomerType, 
    _strDiscountType, _strPayType, _strSender, _strSmsNo, _strAccountName, _strRemark, _strPaymentTypeDesc;
	/**
	 * _strAccountID must be non-empty before a QR code is shown. _strOrderType keeps "1" until
	 * doShowOrderItem copies the first order line's OrderType.
	 */
	private String _strAccountID = "", _strPaymentRecordID, _strOrderType = "1";
	private String _strCustomerCode, _strCustomerName;
	private boolean _bolCustomerConflict;
    /**
     * Parallel arrays with one entry per payment type from doGetPaymentTypeData, in server order,
     * so a list or spinner position indexes all of them. ptSelectItem marks the row chosen in the
     * pay-with dialog.
     */
    private String[] ptRecordID, ptType, ptDescription, ptAccountID, ptAccountName, 
    ptRemark, ptSender, ptSmsNo;
    private Boolean[] ptSelectItem;
    private Spinner spnPaymentType;
    private ListView lsvPayment, lstProductView, lstSaleItems, lstCoPaymentView;
	/**
	 * Customer grid data from doSelectCustomer; csImageFilename holds full image URLs, not bare
	 * file names.
	 */
	private String[] csImageFilename, csCustomerCode, csCustomerName;
	private String[] tbAmount, tbImagePath, tbTableNo;
	/**
	 * Grand total computed in DynamicChange and rounded to two decimals in doDeclareButton; every
	 * receive, balance and co-payment check compares against it.
	 */
	private float _fltGrandTotal;
	private String _strGrandTotal;
	/**
	 * Parallel arrays of the co-payment rows in server order; ctPayAmount strings are summed into
	 * _fltTotalPayAmount by doGetCoPaymentTemp.
	 */
	private String[] ctRecordID, ctPayID, ctDescription, ctReferNo, ctPayAmount, ctRemark, ctPayType;
    private String _strCreditTerm, _strPrinterBrand, _strModel, _strBrand,
    _strReceiptNoType, _strPrinterType;
	/**
	 * Totals filled by doShowOrderItem and DynamicChange. _strTaxType and _strTaxRate keep "N" and
	 * "0" until doGetOwnerInfo reads the owner row.
	 */
	private Float _fltTaxRate, _fltProductAmount, _fltTotalAmount, _fltAllowDiscountAmount;
	private float _fltTotalPayAmount, _fltTotalAfterDiscount, _fltTaxAmount, _fltDiscountAmount;
	private String _strProductAmount, _strAllowDiscountAmount, _strTotalAfterDiscount, 
	_strDiscountPercent, _strDiscountAmount, _strReceiveAmount, _strChangeAmount, 
	_strTaxType = "N", _strTaxRate = "0", _strTaxAmount, _strReceiptNo;
    private TextToSpeech toSpeech;
    private int requestCode = 0;
    /**
     * Length cap for the keypad buffer. It is checked before appending, so a buffer of nine
     * characters still accepts "000" and ends with twelve.
     */
    private final int _intMaxNumber = 10;
    /**
     * Number of order lines from the last doShowOrderItem; doSaveData writes exactly this many
     * bill detail rows.
     */
    private int _intMaxOrderItem;
    /**
     * Parallel arrays with one entry per order line, all sized in doShowOrderItem; doSaveData and
     * doUpdateStockDetail read them by index.
     */
    private String[] tRecordID, tSlideFlag,
    tProductCode, tCustomerCode, tItem, tProductName, tCost, tAmount, tStock,
    tChoiceValue, tChoiceValue1, tChoiceValue2, tChoiceValue3, tOrderQty, tOrderPrice, tDiscountAble, tBuffet,
    tRemark, tOptionID, tOptionName1, tOptionValue1, tOptionName2, tOptionValue2,
    tOptionName3, tOptionValue3, tOptionName4, tOptionValue4, tOptionName5, tOptionValue5,
    tOptionName6, tOptionValue6, tProductNameExtend, tOptionExtend;
    
    /**
     * Keypad buffer shared by the digit pads, appendNumber, DeleteNumber and the save handler;
     * TxtNumber only displays it.
     */
    private String strString = "";
    /**
     * Set by DynamicChange; the service amount and the amount after service charge are sent with
     * the bill header as String.valueOf of the floats, for example "10.0".
     */
    private float fltServiceChargeAmount = 0f, fltTotalAfterServiceCharge = 0f,
    fltProductAmountAfterServiceCharge = 0f;
    private String _strServiceCharge = "0";
    /**
     * Change computed on the first save press; the second press reads it again to choose the
     * spoken message.
     */
    private float _fltChangeMoney = 0f;
    /**
     * When _strReceiptMixItem is "Y", doShowOrderItem uses the grouped order endpoint and its Qty
     * column instead of OrderQty.
     */
    private String _strReceiptMixItem = "N", _strPromptPayNo, _strmPOS, _strmPOSMerchant;
    
  /**
   * Order matters. doInitial loads the preferences, the base URL, the owner settings and the views
   * that every later step uses. doSetupSpeak needs DefaultSpeak. doDeleteSaleFile clears and
   * rebuilds the sale temp before doShowOrderItem adds each line to it again. onClickCustomer
   * needs ImgCustomer, which doInitial binds.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
	setContentView(R.layout.receipt_main);
	doInitial();
	doSetupSpeak();
	doDeleteSaleFile();
	onClickCustomer();
	doShowOrderItem();

  }
    /**
     * Asks the server to build this device's sale-item temp; the reply is only logged. It runs at
     * the end of doDeleteSaleFile, right after the temp is deleted.
     */
    private void doBuildSaleItemTemp(){
        String url = DefaultBaseUrl + "/Scripts/BuildSaleItemTemp.php";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
        String resultServer  = Utils.getHttpPost(url, params);
        System.out.println("Result=" + resultServer);
    }  
 
 /**
  * Opens the customer grid when the customer image is tapped; ImgCustomer must already be bound by
  * doInitial.
  */
 private void onClickCustomer() {
    ImgCustomer.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			doSelectCustomer();
		}
	});
 }

 /**
  * doCheckCustomerConflict runs before the keypad opens. Besides returning the verdict, it
  * replaces rcpCustomerCode with the customer of the table's first order header.
  */
 private void doPayment() {
    if (doCheckCustomerConflict(rcpTableNo)) {
    	// Customer Conflict !!!
    	String strMessage = (String) getText(R.string.action_customer_condition_conflict);
 		doMessageBox(strMessage);
    } else {
    	doPaymentProcess();
    }
 }

 /**
  * Warning box with a single OK button that only dismisses it.
  */
 protected void doMessageBox(String strMessage) {
	    AlertDialog.Builder adb=new AlertDialog.Builder(ReceiptMain.this);
	    adb.setTitle(getText(R.string.action_warning));
	    adb.setMessage(strMessage);
	    adb.setPositiveButton("OK",  new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		    }});
	    adb.show();
	}

 /**
  * Builds the keypad dialog. It prepares the co-payment temp on the server, shows the dialog,
  * binds its views, loads the payment types, preselects RecordID "1", wires the save button and
  * every pad, and finally shows the grand total. doDeclareButton must come before
  * doGetPaymentTypeData because that method writes to LblPaymentType.
  */
 private void doPaymentProcess() {
	 // Build Temp Co-Payment Items
	 doBuildCoPaymentTemp();
	 
	 dialogPayment=new Dialog(this);
	 dialogPayment.requestWindowFeature(Window.FEATURE_NO_TITLE);
	 dialogPayment.setContentView(R.layout.payment_pannel);
	 dialogPayment.getWindow().setSoftInputMode(
	         WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	 dialogPayment.getWindow().setDimAmount((float) 0.3);
	 // Not cancelable, so the back key and outside taps do nothing; only padClose or the
	 // receipt-number dialog closes it.
	 dialogPayment.setCancelable(false);
	 Window window =dialogPayment.getWindow(); 
	 WindowManager.LayoutParams wlp = window.getAttributes();
	 wlp.gravity=Gravity.BOTTOM | Gravity.RIGHT; 
	 wlp.flags&=~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;          
	 window.setAttributes(wlp);
	 dialogPayment.show();
	 // Binds the views inside dialogPayment and rounds _fltGrandTotal to two decimals, so every
	 // later comparison uses the rounded value.
	 doDeclareButton();
	 doGetPaymentTypeData();
	 
	 // Preselects the payment type whose RecordID is "1". If no row has that id, the fields keep
	 // the values doGetPaymentTypeData left from the last row.
	 _strPaymentTypeID = "1";
     doGetPaymentType(_strPaymentTypeID);
	 // The save button is a two-step switch driven by _strProcess. In "R" it accepts the received
	 // amount and shows the change; in "P" it saves the receipt.
	 padSave.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {

		// Seeded from the field so the "P" branch sees the change computed on the earlier press,
		// not zero.
		float fltChangeMoney =_fltChangeMoney;
		if (_strProcess=="R") {
			// An empty display becomes "0" so parseFloat does not fail; zero is then refused
			// unless the grand total is also zero.
			strString=Utils.doFixLaosDec(TxtNumber.getText().toString());
			if (strString.isEmpty()) {strString="0";}
			float fltTextNumber=Float.parseFloat(strString);
			// The received amount must cover the rounded grand total; equal amounts pass with zero
			// change.
			if(fltTextNumber >= _fltGrandTotal){
            doSpeak(getText(R.string.receipt_amount).toString() + " "+ strString  + getText(R.string.exchange_unit).toString());
            doShowPayment_M102L(strString);
            doZKC_Payment(_strGrandTotal, strString, "");
		    _strProcess="P";
		    // For example, a grand total of 95.50 and 100 received give a change of 4.50, shown
		    // and stored as "4.50". An exact payment is stored as "0" rather than "0.00".
		    fltChangeMoney=fltTextNumber - _fltGrandTotal;
		    _fltChangeMoney=fltChangeMoney;
			String strChangeMoney;
			if (fltChangeMoney==0f) {
				strChangeMoney="0"; 
			} else {
				strChangeMoney = String.format("%.2f", fltChangeMoney);
			}
			TxtNumber.setText(strChangeMoney);
			_strChangeAmount=strChangeMoney;
			_strReceiveAmount=strString;
			TxtNumber.setText(strChangeMoney);
	        // Locks the keypad so the amount cannot change between the two presses; padInputClear
	        // is still enabled and returns to entry mode.
	        doHidePad();
	        TxtError.setText("");
	    } else {
		  // Not enough received: the state stays "R", an error is shown and spoken, and nothing is
		  // saved.
		  _strProcess="R";
          doSpeak(getText(R.string.action_receive_not_enough).toString());
	      TxtError.setText(getText(R.string.receive_not_enough));
		}
		} else if (_strProcess.equals("P")) {
			_strProcess="R";
		    // The change is rounded to two decimals with US symbols before the check. For example,
		    // 0.004 formats as "0", which picks the no-change message.
		    DecimalFormat decimalFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
		    float twoDigitsF = Float.valueOf(decimalFormat.format(fltChangeMoney));
		    if (twoDigitsF > 0) {
                doSpeak(getText(R.string.change_amount).toString() + " "+ _strChangeAmount  + getText(R.string.exchange_unit).toString());
		    } else {
                doSpeak(getText(R.string.no_money_return).toString());
		    }	
			// Save is disabled while doSaveData runs and is re-enabled only when no receipt number
			// came back.
			padSave.setEnabled(false);
			doSaveData();
			// An empty receipt number means doSaveData wrote nothing, so the state goes back to
			// "P" and the next press tries again.
			if (_strReceiptNo.isEmpty()) {
				_strProcess="P";
				padSave.setEnabled(true);
				return;
			}
			// Only a saved receipt reaches this point: the server's display record gets the
			// payment, then the receipt dialog vibrates, plays a sound, prints and clears the sale
			// temp.
			doPaymentCDS();
		    doShowReceiptNo();
		}
	 }
	});

	 // Every handler below uses views bound by doDeclareButton for this dialog instance.
	 onPadClose();
	 onPayQrPayment();
	 onPadInputClear();
	 onPad1();
	 onPad2();
	 onPad3();
	 onPad4();
	 onPad5();
	 onPad6();
	 onPad7();
	 onPad8();
	 onPad9();
	 onPad0();
	 onPad00();
	 onPad000();
	 onPadDot();
	 onPadBackspace();
	 onPadPayWith();
	 onPadCoPayment();
     // TxtNumber ends up showing the grand total from _strGrandTotal, while the strString buffer
     // keeps its previous content.
     TxtNumber.setText(Utils.doFixLaosDec(_strGrandTotal));	 
  }
  /**
   * Prepares this device's co-payment temp on the server each time the keypad opens; the reply is
   * only logged.
   */
  private void doBuildCoPaymentTemp(){
      String url = DefaultBaseUrl + "/Scripts/BuildCoPaymentTemp.php";
      List<NameValuePair> params = new ArrayList<>();
      params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
      params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
      String resultServer  = Utils.getHttpPost(url, params);
      System.out.println("Result=" + resultServer);
  }  

  
  /**
   * Opens the split-payment dialog. Rows are kept in the server's co-payment temp and reloaded
   * after every add, edit or delete, so the list, the ct* arrays and _fltTotalPayAmount always
   * come from the latest fetch. The dialog's save is allowed only when the rows add up exactly to
   * the grand total.
   */
  private void onPadCoPayment() {
	padCoPayment.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {

			// Loads the rows before any view is built, so the first list and total match the
			// server.
			doGetCoPaymentTemp();

			final String rProductAmount = String.valueOf(_fltGrandTotal);		
			dialogCoPayment=new Dialog(ReceiptMain.this);
			dialogCoPayment.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogCoPayment.setContentView(R.layout.co_payment);
			dialogCoPayment.setCancelable(false);
			dialogCoPayment.getWindow().setSoftInputMode(
			         WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	    	 if (getResources().getInteger(R.integer.sw) <= 360) {
	 		    dialogCoPayment.getWindow().setGravity(Gravity.FILL_HORIZONTAL);
			 } else {
				 dialogCoPayment.getWindow().setGravity(Gravity.RIGHT); 
			 }		     
			dialogCoPayment.show();
			doShowCoPayment();
			lstCoPaymentView=(ListView) dialogCoPayment.findViewById(R.id.cpmLsvPaymentType);
			TextView txtTitle=(TextView) dialogCoPayment.findViewById(R.id.cpmTxtTitle);
			// The title uses String.valueOf of the float, so 95.5 shows as "95.5" rather than in
			// the grouped two-decimal format.
			txtTitle.setText(getText(R.string.pay_amount) + " "+ rProductAmount);
			final TextView edtPayAmount=(TextView) dialogCoPayment.findViewById(R.id.cpmEdtPayAmount);
			final TextView txtTotalAmount=(TextView) dialogCoPayment.findViewById(R.id.cpmTxtTotalAmount);
				String dfTotalAmount = df_9_999_999.format(_fltTotalPayAmount);
				txtTotalAmount.setText(dfTotalAmount);

			spnPaymentType =(Spinner) dialogCoPayment.findViewById(R.id.cpmSpnPaymentType);
			// Binds the spinner and resets the selection fields to defaults; the first
			// onItemSelected call then copies row 0's values.
			doGetPaymentTypeSpinner();

			lstCoPaymentView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The tapped position indexes the ct* arrays, which stay in the same order as the
				// list adapter.
				doEditItem(i, ctPayAmount[i]);
				
			}
			});
				
			ImageView imgAdd = (ImageView) dialogCoPayment.findViewById(R.id.cpmImgAdd);
			imgAdd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		    	String strPayAmount = edtPayAmount.getText().toString();
		    	// doErrorAmount treats an empty entry as 0 and compares it with the remaining
		    	// balance.
		    	if (!doErrorAmount(strPayAmount)) {
		    		// For QR rows, the selected account id is stored as the row's refer number;
		    		// other types send an empty refer number.
		    		if(_strPaymentCondition.equals("QR")) {
		    			// New rows go out with mode "A" and record id "-1"; edits in doEditItem
		    			// use mode "E" with the row's own id.
		    			doUpdateCoPaymentItem("A", "-1", _strPaymentRecordID, ptDescription[spnPaymentType.getSelectedItemPosition()], strPayAmount, _strPaymentCondition, _strAccountID);
		    		} else {
		    			doUpdateCoPaymentItem("A", "-1", _strPaymentRecordID, ptDescription[spnPaymentType.getSelectedItemPosition()], strPayAmount, _strPaymentCondition, "");
		    		}
				    edtPayAmount.setText("");
		    		// Reload, rebind and refresh the total, then scroll to the last row so the new
		    		// entry is visible.
		    		doGetCoPaymentTemp();
		    		doShowCoPayment();
		    		TextView txtTotalAmount=(TextView) dialogCoPayment.findViewById(R.id.cpmTxtTotalAmount);
					String dfTotalAmount = df_9_999_999.format(_fltTotalPayAmount);
		    		txtTotalAmount.setText(dfTotalAmount);
		    		if (ctRecordID.length > 0) {
		                lstCoPaymentView.setSelection(ctRecordID.length - 1);
		    		}
		    		
			    }
			}
			});		
	
			ImageView IbtDelete = (ImageView) dialogCoPayment.findViewById(R.id.cpmIbtDelete);
			IbtDelete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Sends the same request as padClose, record id "-1", not a single row id, then
				// closes the dialog without changing the payment type.
				doDeleteCoPaymentTemp();
		 	    doShowCoPayment();
	 		    dialogCoPayment.cancel(); 			
			}
			});

			ImageView IbtSave = (ImageView) dialogCoPayment.findViewById(R.id.cpmIbtSave);
			IbtSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only an exact match to the cent passes. The payment type then switches to
				// co-payment with id "0", which doBillPayment uses to write every row.
				if (!doErrorBalance()) {
				 LblPaymentType.setText(R.string.co_payment);
				 _strPaymentTypeID = "0";
				 _strPayType ="QR";
				 // This only changes the fields and the label if some payment type has RecordID
				 // "0"; otherwise the co-payment label set above stays.
				 doGetPaymentType(_strPaymentTypeID);
				 doHidePad();
				 // padInputClear is disabled as well, and doShowPad is reachable only through it,
				 // so the keypad stays locked until a new payment dialog is built.
				 padInputClear.setEnabled(false);
	 		     dialogCoPayment.cancel(); 
				}
			}
			});
		}
	});
  }
  
  /**
   * Posts record id "-1" for this device. It is called from padClose, the co-payment delete
   * button, doSaveData and doBillPayment.
   */
  private void doDeleteCoPaymentTemp() {
	 String url = DefaultBaseUrl + "/Scripts/DeleteCoPaymentItemTemp.php";
	 List<NameValuePair> params = new ArrayList<>();
	 params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
	 params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
	 params.add(new BasicNameValuePair("sRecordID", "-1"));
	 String resultServer  = Utils.getHttpPost(url, params);
	 System.out.println("Result=" + resultServer);
  }

  /**
   * Adds or edits one co-payment row. The reply is not read, so callers reload with
   * doGetCoPaymentTemp to see the result.
   */
  private void doUpdateCoPaymentItem(String StrMode, String strRecordID, String strPaymentRecordID,
		String strPaymentType, String strPayAmount, String strPayType, String strReferNo ) {
	 String url = DefaultBaseUrl + "/Scripts/AddCoPaymentItemTemp.php";
	 List<NameValuePair> params = new ArrayList<>();
	 params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
	 params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
	 params.add(new BasicNameValuePair("sAddMode", StrMode));
	 params.add(new BasicNameValuePair("sRecordID", strRecordID));
	 params.add(new BasicNameValuePair("sPayID", strPaymentRecordID));
	 params.add(new BasicNameValuePair("sDescription", strPaymentType));
	 params.add(new BasicNameValuePair("sPayAmount", strPayAmount));
	 params.add(new BasicNameValuePair("sPayType", strPayType));
	 params.add(new BasicNameValuePair("sReferNo", strReferNo));
	 String resultServer  = Utils.getHttpPost(url, params);
	 System.out.println("URL" + url);
  }
  /**
   * Compares both totals as two-decimal strings. For example, a grand total of 100.00 against
   * 99.99 paid fails, and 100.01 fails too; both show the "not enough" message.
   */
  private boolean doErrorBalance() {
	  boolean ERROR = false;
	  if (!String.format("%.2f", _fltGrandTotal).equals(String.format("%.2f", _fltTotalPayAmount))) {
		 Toast.makeText(this, getText(R.string.receive_not_enough), Toast.LENGTH_SHORT).show();	
		 ERROR=true;
	  }
	  return ERROR;
  }  
  
  /**
   * Checks a new co-payment amount against the remaining balance. With a grand total of 100 and 60
   * already paid, the balance is 40: entering 50 fails, while 40 or an empty entry (read as 0)
   * passes. When the balance is zero or below, every entry fails: a positive amount gets the "more
   * than price" message and zero gets the "field not empty" message.
   */
  private boolean doErrorAmount(String strPayAmount) {
	  boolean ERROR = false;
	  float fltBalanceAmount = _fltGrandTotal - _fltTotalPayAmount;
	  float fltPayAmount = 0;
	  if (!strPayAmount.isEmpty()) {
      fltPayAmount = Float.parseFloat(strPayAmount);
	  }
	  
	  System.out.println("*fltBalanceAmount=_fltTotalPayAmount-fltProductAmount*" + String.valueOf(_fltTotalPayAmount) + " " + _fltProductAmount);
	  System.out.println("*fltPayAmount, fltBalanceAmount*" + String.valueOf(fltPayAmount) + " " + String.valueOf(fltBalanceAmount));

	  if (fltBalanceAmount > 0) {
		  if (fltPayAmount > fltBalanceAmount) {
			 Toast.makeText(this, getText(R.string.pay_more_than_price), Toast.LENGTH_SHORT).show();	
			 ERROR=true;
	      }
	  } else {
		  if (fltPayAmount > 0 ) {
				 Toast.makeText(this, getText(R.string.pay_more_than_price), Toast.LENGTH_SHORT).show();	
				 ERROR=true;
		 	  } else {
					 Toast.makeText(this, getText(R.string.field_not_empty), Toast.LENGTH_SHORT).show();	
					 ERROR=true;
				 }	  
	  }
	  return ERROR;
  }  
  
  /**
   * Used when editing a row. It rejects only a zero or empty amount, for example "0.00". A larger
   * amount is not checked against the balance here; doErrorBalance refuses it at save.
   */
  private boolean doErrorAmount2(String strPayAmount) {
	  boolean ERROR = false;
	  float fltBalanceAmount = _fltProductAmount - _fltTotalPayAmount;
	  float fltPayAmount = 0;
	  if (!strPayAmount.isEmpty()) {
      fltPayAmount = Float.parseFloat(strPayAmount);
	  }
	  if (fltPayAmount == 0) {
	     Toast.makeText(this, getText(R.string.field_not_empty), Toast.LENGTH_SHORT).show();
	     ERROR=true;
	  }
	  return ERROR;
  }    
  
  /**
   * Edits one co-payment row by position. The save and delete handlers post to the server, reload
   * the rows, rebuild the list and refresh the total label in dialogCoPayment, so that dialog must
   * still be open.
   */
  private void doEditItem(final int position, String strPayAmount) {
	  final Dialog dailogEditItem=new Dialog(this);
	  dailogEditItem.requestWindowFeature(Window.FEATURE_NO_TITLE);
	  dailogEditItem.setContentView(R.layout.co_payment_item);
	  dailogEditItem.setCancelable(true);
	  dailogEditItem.getWindow().setSoftInputMode(
	         WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
   	 if (getResources().getInteger(R.integer.sw) <= 360) {
 		    dailogEditItem.getWindow().setGravity(Gravity.CENTER);
   	 } else {
   		    dailogEditItem.getWindow().setGravity(Gravity.RIGHT);		 
   	 }	  
	  TextView txtTitle=(TextView) dailogEditItem.findViewById(R.id.cpiTxtTitle);
	  // Positions are zero-based; the title shows them one-based, so the first row reads "1".
	  txtTitle.setText(getText(R.string.edit) + " "+ String.valueOf(position+1));
	  
	  final EditText edtPayAmount=(EditText) dailogEditItem.findViewById(R.id.cpiEdtPayAmount);
	  edtPayAmount.setText(strPayAmount);
	  ImageView ibtQrCode=(ImageView) dailogEditItem.findViewById(R.id.cpiIbtQrCode);
	  ibtQrCode.setVisibility(View.GONE);
	  // The QR icon is shown only for rows whose pay type is "QR".
	  if (ctPayType[position].equals("QR")) {
		  ibtQrCode.setVisibility(View.VISIBLE);
	  }
	  
	  ibtQrCode.setOnClickListener(new View.OnClickListener() {
	  public void onClick(View v) {
			 // Looks up the row's payment type by PayID. As a side effect this also changes the
			 // current selection fields and LblPaymentType.
			 doGetPaymentType(ctPayID[position]);
			   if (!_strAccountID.isEmpty()){
		         doShowQrCode(_strAccountID, _strAccountName, ctPayAmount[position], _strRemark, _strSender, _strSmsNo);
		       }
	  }
	  });
	  
	 ImageView ibtSave=(ImageView) dailogEditItem.findViewById(R.id.cpiIbtSave);
	 ibtSave.setOnClickListener(new View.OnClickListener() {
		 public void onClick(View v) {
				// The entry is stored before validation, so a rejected value stays in ctPayAmount
				// until the next doGetCoPaymentTemp.
				ctPayAmount[position] = edtPayAmount.getText().toString();
				if (!doErrorAmount2(ctPayAmount[position])) {

					doUpdateCoPaymentItem("E", ctRecordID[position], ctPayID[position], ctDescription[position], 
							ctPayAmount[position], ctPayType[position], ctReferNo[position]);
					edtPayAmount.setText("");
					// The adapter notified here is replaced by doShowCoPayment a few lines later,
					// once the reloaded arrays exist.
					CoPaymentAdapter.notifyDataSetChanged();
					doGetCoPaymentTemp();
					doShowCoPayment();
					TextView txtTotalAmount=(TextView) dialogCoPayment.findViewById(R.id.cpmTxtTotalAmount);
					String dfTotalAmount = df_9_999_999.format(_fltTotalPayAmount);
					txtTotalAmount.setText(dfTotalAmount);
					dailogEditItem.cancel();
				}
	     }
	  });
	 
    ImageView ibtDelete=(ImageView) dailogEditItem.findViewById(R.id.cpiIbtDelete);
	ibtDelete.setOnClickListener(new View.OnClickListener() {
	 public void onClick(View v) {
		 // Deletes this row on the server by its record id, then reloads so the list and the total
		 // drop it.
		 doDeleteItem(position);
		 doGetCoPaymentTemp();
		 doShowCoPayment();
	     TextView txtTotalAmount=(TextView) dialogCoPayment.findViewById(R.id.cpmTxtTotalAmount);
		 String dfTotalAmount = df_9_999_999.format(_fltTotalPayAmount);
	     txtTotalAmount.setText(dfTotalAmount);
	     dailogEditItem.cancel();
      }
	});	 
	 
	ImageView ibtClose=(ImageView) dailogEditItem.findViewById(R.id.cpiIbtClose);
	ibtClose.setOnClickListener(new View.OnClickListener() {
	 public void onClick(View v) {
		   dailogEditItem.cancel();
	   	}
	});     
	dailogEditItem.show();
  }
  
  /**
   * Reads the record id before posting. The position must still index the current ct* arrays,
   * which holds because the edit dialog is built from them.
   */
  private void doDeleteItem(final Integer position) {
	  final String strRecordID = ctRecordID[position];
	  String url = DefaultBaseUrl + "/Scripts/DeleteCoPaymentItemTemp.php";
	  List<NameValuePair> params = new ArrayList<>();
	  params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
	  params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
	  params.add(new BasicNameValuePair("sRecordID", strRecordID));
	  String resultServer  = Utils.getHttpPost(url, params);
	  System.out.println("URL" + url);
	  System.out.println("resultServer" + resultServer);
  } 	  

  /**
   * A new adapter is built on every call because doGetCoPaymentTemp replaces the ct* arrays, and
   * an older adapter would still point at the previous arrays.
   */
  private void doShowCoPayment() {
 	 lstCoPaymentView=(ListView) dialogCoPayment.findViewById(R.id.cpmLsvPaymentType);
 	 CoPaymentAdapter=new CoPaymentViewAdapter(this, ctRecordID, ctDescription, ctPayAmount);
 	 lstCoPaymentView.setAdapter(CoPaymentAdapter);
 	 lstCoPaymentView.deferNotifyDataSetChanged();
  }
  /**
   * Resets _strPaymentRecordID to "0" and _strPaymentTypeID to "1", then binds the spinner to
   * ptDescription. Spinner positions therefore index the pt* arrays directly.
   */
  private void doGetPaymentTypeSpinner() {
	  potPaymentType = 0;
	  _strPaymentRecordID="0";
	  _strPaymentTypeID="1";
	  ArrayAdapter<String> adtPaymentType=new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, ptDescription);
	  adtPaymentType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
	  spnPaymentType.setAdapter(adtPaymentType);
      spnPaymentType.setSelection(potPaymentType);
	  // Every selection copies the row's id, type, account and sender fields; the same RecordID
	  // goes into both _strPaymentRecordID and _strPaymentTypeID.
	  spnPaymentType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
          @Override
		  public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
        	  _strPaymentRecordID = ptRecordID[position];
        	  _strPaymentTypeID = ptRecordID[position];
        	  _strPaymentCondition = ptType[position];
        	  _strAccountID = ptAccountID[position];
        	  _strSender = ptSender[position];
        	  _strSmsNo = ptSmsNo[position];
        	  _strAccountName = ptAccountName[position];
        	  _strRemark = ptRemark[position];
        	  if (_strPaymentTypeID.equals("QR")) {
        	  }
			}
	    	
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {			}
    });
  }

  /**
   * Replaces the ct* arrays with the server's rows and sums their amounts. For example, rows of
   * 60.00 and 35.50 give _fltTotalPayAmount 95.5.
   */
  private void doGetCoPaymentTemp() {
	 // Reset before the fetch, so if the reply cannot be parsed the total is 0 and the arrays keep
	 // their earlier contents.
	 _fltTotalPayAmount = 0f;
	 String url = DefaultBaseUrl + "/Scripts/GetCoPaymentItemTemp.php";
	 List<NameValuePair> params = new ArrayList<>();
	 params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
	 params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
	 try {
		 JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
   		 arrCoPaymentList = new ArrayList<>();
   		 ctRecordID = new String[data.length()];
   		 ctPayID = new String[data.length()];
   		 ctDescription = new String[data.length()];
   		 ctReferNo = new String[data.length()];
   		 ctPayAmount = new String[data.length()];
   		 ctRemark = new String[data.length()];
   		 ctPayType = new String[data.length()];
	   	 
     	 for (int i = 0; i < data.length(); i++) {
    	   JSONObject c = data.getJSONObject(i);
	       HashMap<String, String> map = new HashMap<>();
	       map.put("tRecordID", c.getString("RecordID"));
	       map.put("tPayID", c.getString("PayID"));
	       map.put("tDescription", c.getString("Description"));
	       map.put("tReferNo", c.getString("ReferNo"));
	       map.put("tPayAmount", c.getString("PayAmount"));
	       map.put("tRemark", c.getString("Remark"));
	       map.put("tPayType", c.getString("PayType"));
	       arrCoPaymentList.add(map);
	       
	       ctRecordID[i] = arrCoPaymentList.get(i).get("tRecordID");
	       ctPayID[i] = arrCoPaymentList.get(i).get("tPayID");
	       ctDescription[i] = arrCoPaymentList.get(i).get("tDescription");
	       ctReferNo[i] = arrCoPaymentList.get(i).get("tReferNo");
	       ctPayAmount[i] = arrCoPaymentList.get(i).get("tPayAmount");
	       ctRemark[i] = arrCoPaymentList.get(i).get("tRemark");
	       ctPayType[i] = arrCoPaymentList.get(i).get("tPayType");
	       System.out.println("" + ctDescription[i]);
	       float fltPayAmount = Float.valueOf(ctPayAmount[i]);
	       _fltTotalPayAmount = _fltTotalPayAmount + fltPayAmount ;
	     }	 
	 } catch (JSONException e) {
             Utils.doNetworkBroken(ReceiptMain.this);
	 }
  } 
  
  /**
   * Runs only when Build.BRAND and Build.MODEL match the two given literals exactly. It then
   * starts another installed package with a fixed activity tag and five value extras.
   * DynamicChange sends only the total; the receive step sends the total and the received amount.
   */
  private void doZKC_Payment(String strGrandTotal, String strReceiveAmount, String strChangeAmount) {
	 if (_strBrand.matches("alps") && _strModel.matches("joyasz6580_we_l")) {

	  Intent sendIntent = getPackageManager().getLaunchIntentForPackage("biz.syriro.zkctool");
      sendIntent.putExtra("Activity", "EP-Show-POS-Price"); 
	  sendIntent.putExtra("Value1", strGrandTotal);
	  sendIntent.putExtra("Value2", strReceiveAmount);
	  sendIntent.putExtra("Value3", strChangeAmount);
	  sendIntent.putExtra("Value4", "");
	  sendIntent.putExtra("Value5", "");
	  startActivity(sendIntent); 
	 }
  }
    /**
     * The LED display helpers all follow this pattern. Each call initializes the device SDK
     * (failures are printed and ignored), reads the serial port from system properties, opens a
     * fresh display connection, performs one action, and closes it in finally.
     */
    private void doClearCDS_M102L(){
	try {
		  SDK.init(this);
		  } catch (Throwable throwable) {
		  throwable.printStackTrace();
		  }

		  // The port comes from the ro.customerdisplay.port entry of the build properties, with a
		  // fixed default when that entry or the file is missing.
		  mLedPort = loadSystemProperties().getProperty("ro.customerdisplay.port", "/dev/ttyS1");

		  LedCustomerDisplay cd = null;
		  try {
		      // Every Throwable is caught, so a missing or failing display never interrupts the
		      // checkout.
		      cd = new LedCustomerDisplay(mLedPort);
		      cd.clear();
		      } catch (Throwable e){
		      e.printStackTrace();
		  } finally {
		    if(cd != null){
		       cd.close();
		    }
		  }
    }
    /**
     * Called from DynamicChange with the grand total as text.
     */
    private void doShowTotal_M102L(String strPrice){
		try {
			  SDK.init(this);
			  } catch (Throwable throwable) {
			  throwable.printStackTrace();
			  }

			  mLedPort = loadSystemProperties().getProperty("ro.customerdisplay.port", "/dev/ttyS1");

			  LedCustomerDisplay cd = null;
			  try {
			      cd = new LedCustomerDisplay(mLedPort);
			      String price = strPrice;
			      cd.showTotal(price);
			      } catch (Throwable e){
			      e.printStackTrace();
			  } finally {
			    if(cd != null){
			       cd.close();
			    }
			  }
	}    
    private void doShowPrice_M102L(String strPrice){
		try {
			  SDK.init(this);
			  } catch (Throwable throwable) {
			  throwable.printStackTrace();
			  }

			  mLedPort = loadSystemProperties().getProperty("ro.customerdisplay.port", "/dev/ttyS1");

			  LedCustomerDisplay cd = null;
			  try {
			      cd = new LedCustomerDisplay(mLedPort);
			      String price = strPrice;
			      cd.showPrice(price);
			      } catch (Throwable e){
			      e.printStackTrace();
			  } finally {
			    if(cd != null){
			       cd.close();
			    }
			  }
	}   
    private void doShowChange_M102L(String strPrice){
		try {
			  SDK.init(this);
			  } catch (Throwable throwable) {
			  throwable.printStackTrace();
			  }

			  mLedPort = loadSystemProperties().getProperty("ro.customerdisplay.port", "/dev/ttyS1");

			  LedCustomerDisplay cd = null;
			  try {
			      cd = new LedCustomerDisplay(mLedPort);
			      String price = strPrice;
			      cd.showChange(price);
			      } catch (Throwable e){
			      e.printStackTrace();
			  } finally {
			    if(cd != null){
			       cd.close();
			    }
			  }
	}  
    /**
     * Called on the first save press with the received amount.
     */
    private void doShowPayment_M102L(String strPrice){
		try {
			  SDK.init(this);
			  } catch (Throwable throwable) {
			  throwable.printStackTrace();
			  }

			  mLedPort = loadSystemProperties().getProperty("ro.customerdisplay.port", "/dev/ttyS1");

			  LedCustomerDisplay cd = null;
			  try {
			      cd = new LedCustomerDisplay(mLedPort);
			      String price = strPrice;
			      cd.showPayment(price);
			      } catch (Throwable e){
			      e.printStackTrace();
			  } finally {
			    if(cd != null){
			       cd.close();
			    }
			  }
	}  
    
    /**
     * Reads the build properties file. On any read error the returned Properties object is empty,
     * so callers fall back to their defaults.
     */
    private static Properties loadSystemProperties(){
		  Properties p = new Properties();
		  FileInputStream is = null;
		  try{
		    is = new FileInputStream("/system/build.prop");
		    p.load(is);
		  } catch (IOException e) {
		    e.printStackTrace();
		  } finally {
		    if(null != is){
		      try {
		        is.close();
		      } catch (IOException e) {
		        e.printStackTrace();
		      }
		    }
		  }
		  return p;
	}
    
    /**
     * Tells the server to turn off the QR display for this device; called from onBackPressed.
     */
    private void doInActiveQrCDS() {
      String url = DefaultBaseUrl + "/Scripts/InActiveQrCDS.php";
      List<NameValuePair> params = new ArrayList<>();
      params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
      params.add(new BasicNameValuePair("sSourceID", DefaultDeviceID));
      String resultServer  = Utils.getHttpPost(url, params);
      System.out.println("Result=" + resultServer);
    }
	
    /**
     * Posts the saved receipt to the server's display record, with the payment label text as the
     * pay-with value; it runs only after a receipt number exists.
     */
    private void doPaymentCDS() {
    	
        String url = DefaultBaseUrl + "/Scripts/UpdatePaymentCDS.php";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sSourceID", DefaultDeviceID));
        params.add(new BasicNameValuePair("sDocNo", _strReceiptNo));
        params.add(new BasicNameValuePair("sPayWith", LblPaymentType.getText().toString()));
        params.add(new BasicNameValuePair("sProductAmount", _strProductAmount));
        params.add(new BasicNameValuePair("sReceiveAmount", _strReceiveAmount));
        params.add(new BasicNameValuePair("sChangeAmount", _strChangeAmount));
        String resultServer  = Utils.getHttpPost(url, params);
        System.out.println("Result=" + resultServer);
    }
    
    /**
     * The vibration, sound, print and sale-temp cleanup run immediately, before the dialog is
     * shown. doPrint may start a print activity on top of this screen.
     */
    private void doShowReceiptNo() {
	    AlertDialog.Builder adb=new AlertDialog.Builder(ReceiptMain.this);
	    adb.setTitle(getText(R.string.receipt_no) + " " + _strReceiptNo);
	    adb.setCancelable(false);
	    doVibrator();
	    PlayAlarm();
	    doPrint();
	    doDeleteSaleFile();
	    adb.setPositiveButton(getText(R.string.action_ok),  new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int arg1) {
					// The state is reset to "R" before the keypad closes and the screen is left
					// through onBackPressed.
					_strProcess="R";
					dialogPayment.cancel();
					onBackPressed();
			  }});
	    adb.show();
	}

    /**
     * The engine is created only when DefaultSpeak is "Y". On init it uses the device's current
     * language, or falls back to UK English and shows a toast.
     */
    private void doSetupSpeak() {
        if (DefaultSpeak.equals("Y")) {
        	toSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
				@Override
				public void onInit(int status) {
					if (status == TextToSpeech.SUCCESS){
						toSpeech.setLanguage(Locale.forLanguageTag(getCurrentLanguage()));
					} else {
						toSpeech.setLanguage(Locale.UK);	
						Toast.makeText(getApplicationContext(), getText(R.string.not_install_text_to_speech_out), Toast.LENGTH_SHORT).show();
					}						
				}        		
        	});
        }

    }

    /**
     * The check matters because toSpeech is never created when speech is off. QUEUE_FLUSH drops
     * any phrase still pending, so only the latest one is spoken.
     */
    private void doSpeak(String strTextSpeech) {
        if (DefaultSpeak.matches("Y")) {
          toSpeech.speak(strTextSpeech, TextToSpeech.QUEUE_FLUSH, null);
        }
    }
    
  /**
   * From API 24 the first entry of the default LocaleList is used; older versions use
   * Locale.getDefault.
   */
  private String getCurrentLanguage() {
	  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
	     return LocaleList.getDefault().get(0).getLanguage();
	  } else {
	     return Locale.getDefault().getLanguage();
	  }
  }

  /**
   * Shows the payment-type list in single-choice mode, preselecting the row of the current
   * _strPaymentTypeID. Save applies the chosen row through doCheckItemSelect.
   */
  private void onPadPayWith() {
	  padPayWith.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			final Dialog dialogSelectPaymentType;
			dialogSelectPaymentType=new Dialog(ReceiptMain.this);
			dialogSelectPaymentType.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogSelectPaymentType.setContentView(R.layout.select_payment_type);
			dialogSelectPaymentType.setCancelable(false);
			dialogSelectPaymentType.show();
			lsvPayment=(ListView) dialogSelectPaymentType.findViewById(R.id.sptLsvPaymentType);
			lsvPayment.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            // Re-resolves the current id so _intPaymentSelect points at its row before the list is
            // checked.
            doGetPaymentType(_strPaymentTypeID);
	        PaymentAdapter=new ArrayAdapter<>(ReceiptMain.this, R.layout.choice_single_item , ptDescription);
			lsvPayment.setAdapter(PaymentAdapter);
			lsvPayment.setSelection(_intPaymentSelect);
			lsvPayment.setItemChecked(_intPaymentSelect, true);     
			onClickPaymentType();
			
			ImageView IbtSave = (ImageView) dialogSelectPaymentType.findViewById(R.id.sptIbtSave);
			IbtSave.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// intPaymentTypePointer holds the last tapped row. If nothing was tapped in
					// this dialog, it still holds the row from earlier, or 0 at first.
					ptSelectItem[intPaymentTypePointer] = true;
					doCheckItemSelect(_strPaymentCondition);
					dialogSelectPaymentType.cancel();
				}
			});
			ImageView IbtClose = (ImageView) dialogSelectPaymentType.findViewById(R.id.sptIbtClose);
			IbtClose.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialogSelectPaymentType.cancel();
				}
			});
		}
	});
  }

  /**
   * Applies every flagged row in turn, so the last flagged one wins. onClickPaymentType normally
   * leaves only one flag set. It also sets _strPaymentTypeDesc, which doBillPayment writes as the
   * payment description. A QR type triggers padQrPayment, which shows the QR screen when the
   * account id is non-empty.
   */
  private void doCheckItemSelect(String strPaymentCondition) {
     for(int j = 0; j < ptSelectItem.length; j++){
  	  if(ptSelectItem[j]) {
  		  _strPaymentTypeID = ptRecordID[j];
  		  _strPaymentCondition = ptType[j];
  		  _strAccountID = ptAccountID[j];
  		  _strSender = ptSender[j];
  		  _strSmsNo = ptSmsNo[j];
  		  _strAccountName = ptAccountName[j];
  		  _strRemark = ptRemark[j];
  		  _strPaymentTypeDesc = ptDescription[j];
  		  LblPaymentType.setText(_strPaymentTypeDesc);
  		  if (_strPaymentCondition.equals("QR")) {
  			  padQrPayment.performClick();
  		  }
  	  }
     }
  }

  /**
   * Keeps the flags exclusive: a tap clears every flag and sets only the tapped row.
   */
  private void onClickPaymentType() {
	  lsvPayment.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
			intPaymentTypePointer=position;
		    for(int j = 0; j < ptSelectItem.length; j++){
		    	ptSelectItem[j] = false;
		    }
		    ptSelectItem[position] = true;
		}
	  });
 }

  
  /**
   * Fetches all payment types into the pt* arrays with every flag false. Inside the loop the
   * selection fields, the label and _intPaymentSelect are overwritten for each row, so afterwards
   * they describe the last row, while _strPaymentTypeDesc keeps the first row's description.
   */
  private void doGetPaymentTypeData(){
	  arrPaymentTypeList = new ArrayList<>();
	  String url = DefaultBaseUrl + "/Scripts/GetPaymentTypeList.php";
	  List<NameValuePair> params = new ArrayList<>();
	  params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
	  // ptDataItem ends equal to the number of rows parsed.
	  ptDataItem=0;
	  try {
		JSONArray ptData = new JSONArray(Utils.getJSONUrl(url, params));
      	arrPaymentTypeList = new ArrayList<>();
      	ptRecordID = new String[ptData.length()];
      	ptType = new String[ptData.length()];
      	ptDescription = new String[ptData.length()];
      	ptAccountID = new String[ptData.length()];
      	ptAccountName = new String[ptData.length()];
      	ptRemark = new String[ptData.length()];
      	ptSender = new String[ptData.length()];
      	ptSmsNo = new String[ptData.length()];
      	ptSelectItem = new Boolean[ptData.length()];
        for (int i = 0; i < ptData.length(); i++) {
       	  ptDataItem+=1;
          JSONObject co = ptData.getJSONObject(i);
     	  HashMap<String, String> map = new HashMap<>();
    	  map.put("ptRecordID", co.getString("RecordID"));
     	  map.put("ptType", co.getString("Type"));
     	  map.put("ptDescription", co.getString("Description"));
     	  map.put("ptAccountID", co.getString("AccountID"));
     	  map.put("ptAccountName", co.getString("AccountName"));
     	  map.put("ptRemark", co.getString("Remark"));
     	  map.put("ptSender", co.getString("Sender"));
     	  map.put("ptSmsNo", co.getString("SmsNo"));
     	  arrPaymentTypeList.add(map);
       	  ptRecordID[i] = arrPaymentTypeList.get(i).get("ptRecordID");
       	  ptType[i] = arrPaymentTypeList.get(i).get("ptType");
       	  ptDescription[i] = arrPaymentTypeList.get(i).get("ptDescription");
       	  ptAccountID[i] = arrPaymentTypeList.get(i).get("ptAccountID");
       	  ptAccountName[i] = arrPaymentTypeList.get(i).get("ptAccountName");
       	  ptRemark[i] = arrPaymentTypeList.get(i).get("ptRemark");
       	  ptSender[i] = arrPaymentTypeList.get(i).get("ptSender");
       	  ptSmsNo[i] = arrPaymentTypeList.get(i).get("ptSmsNo");
      	  ptSelectItem[i] = false;
      	  if (i == 0) {
      		 _strPaymentTypeDesc = ptDescription[i];
      	  }
    	  _intPaymentSelect = i;
   		  _strPaymentCondition = ptType[i];
          String strDescription = ptDescription[i];
      	  LblPaymentType.setText(strDescription);
      	  _strAccountID = ptAccountID[i];
      	  _strSender = ptSender[i];
      	  _strSmsNo = ptSmsNo[i];
      	}
      } catch (JSONException e) {
         Utils.doNetworkBroken(ReceiptMain.this);
      }
  }

  /**
   * Linear search by RecordID; with duplicate ids the last match wins. An unknown id leaves every
   * field unchanged. _strPaymentTypeDesc is not updated here.
   */
  private void doGetPaymentType(String strPaymentTypeID){
	  for(int i = 0; i < ptRecordID.length; i++) {
		 if(strPaymentTypeID.equals(ptRecordID[i])){
          _intPaymentSelect = i;
  		  _strPaymentCondition = ptType[i];
          String strDescription = ptDescription[i];
          LblPaymentType.setText(strDescription);
     	 _strAccountID = ptAccountID[i];
     	 _strAccountName = ptAccountName[i];
     	 _strRemark = ptRemark[i];
     	 _strSender = ptSender[i];
     	 _strSmsNo = ptSmsNo[i];
		 }
      }
  }  
  
  /**
   * Saves the receipt in a fixed order. A document number is fetched first; when it is empty
   * nothing is written. Then come the header, the payments, the co-payment temp cleanup, the
   * table's order-header reset, one detail row per order line, and finally a stock document if any
   * line is stock-tracked.
   */
  private void doSaveData() {
	 _strReceiptNo=doGetDocNo();	
	 if (!_strReceiptNo.isEmpty()){  
	 
	 // Save Bill Header 
	 doAddBillHeader(_strReceiptNo);
	 
	 // Bill Payment
	 doBillPayment(_strReceiptNo);
	 
	 // Delete Temp Co-Payment
	 doDeleteCoPaymentTemp();
	 
	 // Reset Order Header
	 doResetOrderHeader(rcpTableNo);
	
	 // Counts stock lines while the details are written. For example, three lines flagged N, Y, Y
	 // give 2, which triggers doUpdateStock.
	 int intCountStockRecord = 0;
	 // Detail item numbers are 1-based in line order.
	 for (int i = 0; i < _intMaxOrderItem; i++) {
         doAddBillDetail(_strReceiptNo, i+1, tProductCode[i], tOrderQty[i], tCost[i], tOrderPrice[i], 
         tProductName[i], tDiscountAble[i], tBuffet[i], tStock[i], tItem[i],
         tChoiceValue1[i], tChoiceValue2[i], tChoiceValue3[i], 
         tOptionID[i], tOptionName1[i], tOptionValue1[i], tOptionName2[i], tOptionValue2[i],
         tOptionName3[i], tOptionValue3[i], tOptionName4[i], tOptionValue4[i], tOptionName5[i],
         tOptionValue5[i], tOptionName6[i], tOptionValue6[i], tRemark[i]);
    	 if (tStock[i].equals("Y")) {
    		 intCountStockRecord += 1;
    	 }
   	  }
	  // Update Stock
	  if (intCountStockRecord > 0) {
		  doUpdateStock(_strReceiptNo);
	  }
	}
  }

  /**
   * Posts one payment row with update type RECEIPT; the reply is only logged.
   */
  private void doAddBillPayment(String strBillNo, String strItem, String strDescription,
		  String strPayAmount, String strPayType, String strReferNo)
  {
	  String url = DefaultBaseUrl + "/Scripts/AddBillPayment.php";
	  List<NameValuePair> params = new ArrayList<>();
	  params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
	  params.add(new BasicNameValuePair("sUpdateType", "RECEIPT"));
	  params.add(new BasicNameValuePair("sDocNo", strBillNo));
	  params.add(new BasicNameValuePair("sItemNo", strItem));
 	  params.add(new BasicNameValuePair("sDescription", strDescription));
	  params.add(new BasicNameValuePair("sPayAmount", strPayAmount));
	  params.add(new BasicNameValuePair("sPayType", strPayType));
	  params.add(new BasicNameValuePair("sReferNo", strReferNo));
	  String resultServer  = Utils.getHttpPost(url, params);
	  System.out.println("Result=" + resultServer);
  }  
  
  /**
   * With payment type "0", each co-payment row becomes a payment numbered from 1 in list order.
   * Otherwise a single row number 1 carries the whole grand total under the chosen type.
   */
  private void doBillPayment(String strBillNo)
  {
	  if (_strPaymentTypeID.equals("0")) {
		  for (int i = 0; i < ctRecordID.length; i++) {
			  String strItemNo = String.valueOf(i+1);
			  doAddBillPayment(strBillNo, strItemNo, ctDescription[i], String.valueOf(ctPayAmount[i]), ctPayType[i], ctReferNo[i]);
		  }
		  // Delete Temp Co-Payment
		  doDeleteCoPaymentTemp();
	  } else {
		  // The amount is String.valueOf of the float, so 95.5 is sent as "95.5".
		  doAddBillPayment(strBillNo, "1", _strPaymentTypeDesc, String.valueOf(_fltGrandTotal), _strPaymentCondition, "");
	  }
  }  

  /**
   * Creates a stock document of type SDS that refers to the receipt, using a separate number from
   * GetDocNo; the header is written before its details.
   */
  private void doUpdateStock(String strDocRefer) {
		String strDocType = "SDS";
		String strStockNo = doGetStockNo(strDocType);
		doUpdateStockHeader(strDocType, strStockNo, strDocRefer);
		doUpdateStockDetail(strDocType, strStockNo);
  }


  /**
   * Writes one stock detail per line whose Stock flag is "Y", numbered by j, which counts only
   * those lines. For example, flags N, Y, Y give items 1 and 2 for array indexes 1 and 2. Each
   * line also fetches its forward quantity and posts an on-hand update.
   */
  private void doUpdateStockDetail(String strDocType, String strStockNo)
  {
	  int j = 0;
	  for (int i = 0; i < tStock.length; i++) {
		if (tStock[i].equals("Y")) {
			j++;
			
			// Get Qty Forward
			String urlGetBef = DefaultBaseUrl + "/Scripts/GetQtyForward.php";
            List<NameValuePair> paramsGetBef = new ArrayList<>();
            paramsGetBef.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
			paramsGetBef.add(new BasicNameValuePair("sProductID", tProductCode[i]));
			paramsGetBef.add(new BasicNameValuePair("sProductItem", tItem[i]));
			// The raw reply text is passed on unchanged as sQtyForward.
			String resultQtyForward  = Utils.getHttpPost(urlGetBef, paramsGetBef);
            System.out.println("Result=" + resultQtyForward);
            
			String url = DefaultBaseUrl + "/Scripts/AddStockDetail.php";
			List<NameValuePair> params = new ArrayList<>();
			params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
			params.add(new BasicNameValuePair("sDocType", strDocType));
			params.add(new BasicNameValuePair("sStockNo", strStockNo));
			params.add(new BasicNameValuePair("sItemNo", String.valueOf(j)));
			params.add(new BasicNameValuePair("sProductID", tProductCode[i]));
			params.add(new BasicNameValuePair("sProductItem", tItem[i]));
			params.add(new BasicNameValuePair("sDescription", tProductNameExtend[i]));
			params.add(new BasicNameValuePair("sQtyForward", resultQtyForward));
			params.add(new BasicNameValuePair("sQty", tOrderQty[i]));
			params.add(new BasicNameValuePair("sCost", tCost[i]));
			params.add(new BasicNameValuePair("sPrice", tOrderPrice[i]));
			String resultServer  = Utils.getHttpPost(url, params);
			System.out.println("Result=" + resultServer);
			
            // Update OnHand
			String urlOnhand = DefaultBaseUrl + "/Scripts/UpdateOnHand.php";
	        List<NameValuePair> paramsOnhand = new ArrayList<>();
	        // The on-hand update uses transaction type "D" with the ordered quantity of that line.
	        paramsOnhand.add(new BasicNameValuePair("sTransType", "D"));
	        paramsOnhand.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
	        paramsOnhand.add(new BasicNameValuePair("sProductID", tProductCode[i]));
	        paramsOnhand.add(new BasicNameValuePair("sProductItem", tItem[i]));
	        paramsOnhand.add(new BasicNameValuePair("sQty", tOrderQty[i]));
	        String resultServerOnhand = Utils.getHttpPost(urlOnhand, paramsOnhand);
	        System.out.println("Result=" + resultServerOnhand);
		}
	  }
  }
  
  private void doUpdateStockHeader(String strDocType, String strStockNo, String strDocRefer) {
		String url = DefaultBaseUrl + "/Scripts/AddStockHeader.php";
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDocType", strDocType));
		params.add(new BasicNameValuePair("sStockNo", strStockNo));
		params.add(new BasicNameValuePair("sDocRefer", strDocRefer));
		params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
		params.add(new BasicNameValuePair("sUserName", DefaultUserName));
		String resultServer  = Utils.getHttpPost(url, params);
		System.out.println("Result=" + resultServer);
	}
  
  /**
   * Resets the order header of the table just billed; the reply is only logged.
   */
  private void doResetOrderHeader(String strTableNo) {
	  String url = DefaultBaseUrl + "/Scripts/ResetOrderHeader.php";
	  List<NameValuePair> params = new ArrayList<>();
	  params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
	  params.add(new BasicNameValuePair("sTableNo", strTableNo));
	  String resultServer  = Utils.getHttpPost(url, params);
	  System.out.println("resultServer=" + resultServer);
  }  
  
  /**
   * org.json's getString throws when a key is missing, so the reply must contain FOUND, SQL and
   * DocNo. Otherwise the number stays empty after the network-error handler runs.
   */
  private String doGetStockNo(String strDocType) {
	  	String strDocNo = "";
		String url = DefaultBaseUrl + "/Scripts/GetDocNo.php";
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDocType", strDocType));
		String resultServer  = Utils.getHttpPost(url, params);
		try {
		     JSONObject c = new JSONObject(resultServer);
		     c.getString("FOUND");
		     c.getString("SQL");
		     strDocNo = c.getString("DocNo");
		 } catch (JSONException e) {
			 Utils.doNetworkBroken(ReceiptMain.this);
		 }
		return strDocNo;
  }
  /**
   * Shows the active customers of DefaultGroupName in a grid with images built from the server
   * path. A pick sets the customer, posts it to the table's orders, and reloads the lines so
   * DynamicChange recomputes the totals and the discount.
   */
  private void doSelectCustomer(){
	final Dialog dialogCustomerSelect = new Dialog(ReceiptMain.this);
	dialogCustomerSelect.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dialogCustomerSelect.setContentView(R.layout.select_customer);
	dialogCustomerSelect.setCancelable(false);
	Window window =dialogCustomerSelect.getWindow(); 
	WindowManager.LayoutParams wlp = window.getAttributes();
	wlp.gravity=Gravity.TOP | Gravity.LEFT;
	wlp.flags&=~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;          
	window.setAttributes(wlp);
	dialogCustomerSelect.show();
	final GridView grdViewCustomer=(GridView) dialogCustomerSelect.findViewById(R.id.slcGrdView);

	// Each image URL is this folder plus the customer's ImageFileName.
	String urlImage = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/Customer/"; 
	String url = DefaultBaseUrl + "/Scripts/GetCustomerActivate.php";
	System.out.println("url=" + url);
	
	List<NameValuePair> params = new ArrayList<>();
	params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
	params.add(new BasicNameValuePair("sTraderID", DefaultGroupName));
	try {
    	JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
  		arrCustomerList = new ArrayList<>();
  	    csImageFilename = new String[data.length()];
  		csCustomerCode = new String[data.length()];
  		csCustomerName = new String[data.length()];
  		   	
	  	for (int i = 0; i < data.length(); i++) {
	  		JSONObject c = data.getJSONObject(i);
		    HashMap<String, String> map = new HashMap<>();
		    map.put("csStatus", c.getString("Status"));
		    map.put("csRecordType", c.getString("RecordType"));
		    map.put("csecordID", c.getString("RecordID"));
		    map.put("csCustomerType", c.getString("CustomerType"));
		    map.put("csDiscountType", c.getString("DiscountType"));
		    map.put("csCustomerCode", c.getString("CustomerCode"));
		    map.put("csCustomerName", c.getString("CustomerName"));
		    map.put("csAddress", c.getString("Address"));
		    map.put("csPhone", c.getString("Phone"));
		    map.put("csDiscountPercent", c.getString("DiscountPercent"));
		    map.put("csRemark", c.getString("Remark"));
		    map.put("csImageFileName", c.getString("ImageFileName"));
		    arrCustomerList.add(map);
		    csCustomerCode[i] = arrCustomerList.get(i).get("csCustomerCode");
		    csCustomerName[i] = arrCustomerList.get(i).get("csCustomerName");
		    csImageFilename[i] = urlImage + arrCustomerList.get(i).get("csImageFileName");
	     }
	  } catch (JSONException e) {
          Utils.doNetworkBroken(ReceiptMain.this);
	  }
	grdViewCustomer.setAdapter(CustomerAdapter=new SelectCustomerAdapter(ReceiptMain.this, csCustomerCode, csCustomerName, csImageFilename));
			
	ImageView IbtRevert=(ImageView) dialogCustomerSelect.findViewById(R.id.slcImgClose);
	IbtRevert.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			dialogCustomerSelect.cancel();
		}
	});

	// The grid position indexes arrCustomerList, which holds rows in the same order as the adapter
	// arrays.
	grdViewCustomer.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			// Set Customer Info
			TxtCustomer.setText(arrCustomerList.get(position).get("csCustomerName"));
			rcpCustomerCode = arrCustomerList.get(position).get("csCustomerCode");
            doUpdateCustomerOrder();
            doShowOrderItem();
            dialogCustomerSelect.cancel();
		}});
  }
  
  /**
   * Posts rcpCustomerCode for rcpTableNo; the reply is only logged.
   */
  private void doUpdateCustomerOrder() {
	  String url = DefaultBaseUrl + "/Scripts/UpdateCustomerOrder.php";
	  List<NameValuePair> params = new ArrayList<>();
	  params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
	  params.add(new BasicNameValuePair("sCustomerCode", rcpCustomerCode));
	  params.add(new BasicNameValuePair("sTableNo", rcpTableNo));
	  String resultServer  = Utils.getHttpPost(url, params);
	  System.out.println("resultServer=" + resultServer);
  } 
  
  private void doShowOrderNo() {
	    AlertDialog.Builder adb=new AlertDialog.Builder(ReceiptMain.this);
	    adb.setTitle(getText(R.string.receipt_no) + " " + _strReceiptNo);
	    adb.setCancelable(false);
	    adb.setPositiveButton(getText(R.string.action_ok),  new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int arg1) {
				dialogPayment.cancel();
				onBackPressed();
			  }});
	    adb.show();
  }

  
  /**
   * Prints only when a receipt number exists and the printer lookup succeeded. The two brand
   * strings are checked before the printer type. Each branch except the last writes the print
   * queue preferences (path, document type, status NEW, number, caller POS) with apply, then
   * starts its print activity for a result.
   */
  private void doPrint() {
	  if (!_strReceiptNo.isEmpty()){
		  if (doGetReceiptPrinter()){
			  if (_strPrinterBrand.equals("POSWARE M102L")) {
		    		final SharedPreferences.Editor savPrintReceiptQueue = spfPrintReceiptQueue.edit();
		    		savPrintReceiptQueue.putString("prfPrintPath", DefaultPrintReceiptPath);
		    		savPrintReceiptQueue.putString("prfDocType", "RECEIPT");
		    		savPrintReceiptQueue.putString("prfDocStatus", "NEW");
		    		savPrintReceiptQueue.putString("prfDocNo", _strReceiptNo);
		    		savPrintReceiptQueue.putString("prfCallFrom", "POS");
		    		savPrintReceiptQueue.apply();
				    Intent serverIntent = new Intent(ReceiptMain.this, PrintReceipt_M102L.class);
				    startActivityForResult(serverIntent, requestCode);
		    	} else if (_strPrinterBrand.equals("POSWARE D210S")) {
		    		final SharedPreferences.Editor savPrintReceiptQueue = spfPrintReceiptQueue.edit();
		    		savPrintReceiptQueue.putString("prfPrintPath", DefaultPrintReceiptPath);
		    		savPrintReceiptQueue.putString("prfDocType", "RECEIPT");
		    		savPrintReceiptQueue.putString("prfDocStatus", "NEW");
		    		savPrintReceiptQueue.putString("prfDocNo", _strReceiptNo);
		    		savPrintReceiptQueue.putString("prfCallFrom", "POS");
		    		savPrintReceiptQueue.apply();
				    Intent serverIntent = new Intent(ReceiptMain.this, PrintReceipt_D210S.class);
				    startActivityForResult(serverIntent, requestCode);
		    	} else if (_strPrinterType.equals("3")) {
		    		final SharedPreferences.Editor savPrintReceiptQueue = spfPrintReceiptQueue.edit();
		    		savPrintReceiptQueue.putString("prfPrintPath", DefaultPrintReceiptPath);
		    		savPrintReceiptQueue.putString("prfDocType", "RECEIPT");
		    		savPrintReceiptQueue.putString("prfDocStatus", "NEW");
		    		savPrintReceiptQueue.putString("prfDocNo", _strReceiptNo);
		    		savPrintReceiptQueue.putString("prfCallFrom", "POS");
		    		savPrintReceiptQueue.apply();
				    Intent serverIntent = new Intent(ReceiptMain.this, PrintReceipt_ET.class);
				    startActivityForResult(serverIntent, requestCode);
		    	} else if (_strPrinterType.equals("4")) {
		    		final SharedPreferences.Editor savPrintReceiptQueue = spfPrintReceiptQueue.edit();
		    		savPrintReceiptQueue.putString("prfPrintPath", DefaultPrintReceiptPath);
		    		savPrintReceiptQueue.putString("prfDocType", "RECEIPT");
		    		savPrintReceiptQueue.putString("prfDocStatus", "NEW");
		    		savPrintReceiptQueue.putString("prfDocNo", _strReceiptNo);
		    		savPrintReceiptQueue.putString("prfCallFrom", "POS");
		    		savPrintReceiptQueue.apply();
			 
		    		// Keeps the previous Bluetooth preferences in DefaultMacAddress and
		    		// DefaultFromTAG, then overwrites them with this printer's MAC address and the
		    		// tag PrintReceipt_BT before the print activity starts.
		    		final SharedPreferences prfMacAddressSettings = getSharedPreferences("Bluetooth", 0);
		    		DefaultMacAddress = prfMacAddressSettings.getString("prfMacAddress", "");
		    		DefaultFromTAG = prfMacAddressSettings.getString("prfFromTAG", "");
		    		final SharedPreferences.Editor prfMacAddressEditor =prfMacAddressSettings.edit();
		    		prfMacAddressEditor.putString("prfMacAddress", _strMacAddress);
		    		prfMacAddressEditor.putString("prfFromTAG", "PrintReceipt_BT");
		    		prfMacAddressEditor.apply();
                    
				    Intent serverIntent = new Intent(ReceiptMain.this, PrintReceipt_BT.class);
				    startActivityForResult(serverIntent, requestCode);
					} else if (_strPrinterType.equals("2")) {
			    		final SharedPreferences.Editor savPrintReceiptQueue = spfPrintReceiptQueue.edit();
						savPrintReceiptQueue.putString("prfPrintPath", DefaultPrintReceiptPath);
						// This branch queues document type "POS" instead of "RECEIPT".
						savPrintReceiptQueue.putString("prfDocType", "POS");
						savPrintReceiptQueue.putString("prfDocStatus", "NEW");
						savPrintReceiptQueue.putString("prfDocNo", _strReceiptNo);
						savPrintReceiptQueue.putString("prfCallFrom", "POS");
						savPrintReceiptQueue.apply();
					    Intent serverIntent = new Intent(ReceiptMain.this, PrintReceipt_USB.class);
					    startActivityForResult(serverIntent, requestCode);
					} else { 
		        	// For any other printer, the bill is flagged as printed on the server when
		        	// cross-printing of receipts is "Y".
		        	if (DefaultCrossPrintReceipt.matches("Y")) {
		        		doSetBillPrint("Y");
		        	}
		        }
		  }
       }
  } 
  
  /**
   * Posts the print status for _strReceiptNo; the reply is only logged.
   */
  private void doSetBillPrint(String strStatus){
	  String url = DefaultBaseUrl + "/Scripts/UpdateBillPrint.php";
	  List<NameValuePair> params = new ArrayList<>();
	  params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
	  params.add(new BasicNameValuePair("sStatus", strStatus));
	  params.add(new BasicNameValuePair("sDocNo", _strReceiptNo));
	  String resultServer  = Utils.getHttpPost(url, params);
	  System.out.println("resultServer=" + resultServer);
  }
  
  /**
   * The device sent is the literal NETWORK when that is the receipt path, and the device id
   * otherwise. The result is true only when all five keys parse; PrintName and PrintAddress are
   * read just to require their presence. The brand is cleared first, so a failed lookup leaves it
   * empty.
   */
  private boolean doGetReceiptPrinter() {
	  boolean bolReturn = false;
	  String strPrinterDevice;
	  if (DefaultPrintReceiptPath.equals("NETWORK")) {
		  strPrinterDevice = DefaultPrintReceiptPath;  
	  } else {
		  strPrinterDevice = DefaultDeviceID;
	  }
	  String url = DefaultBaseUrl + "/Scripts/GetReceiptPrinter.php";
	  List<NameValuePair> params = new ArrayList<>();
	  params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
	  params.add(new BasicNameValuePair("sDevice", strPrinterDevice));
	  String resultServer  = Utils.getHttpPost(url, params);
	  _strPrinterBrand = "";
	  try {
		     JSONObject c = new JSONObject(resultServer);
			 _strPrinterType = c.getString("PrinterType");
		     c.getString("PrintName");
		     c.getString("PrintAddress");
		     _strMacAddress = c.getString("MacAddress");
		     _strPrinterBrand = c.getString("Brand"); 
			 bolReturn = true;
         } catch (JSONException e) {
        	 Utils.doNetworkBroken(ReceiptMain.this);
		  }
	  return bolReturn;
  }
  
  /**
   * Leaves the screen only when the result code equals the request code and is also RESULT_OK.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
      super.onActivityResult(requestCode, resultCode, data);
      if (requestCode == resultCode) {
		if (resultCode == Activity.RESULT_OK) {
            String fileName = data.getData().toString();
            onBackPressed();
	      }
      }
  }
  
  private void doGetFixedPrinterType() {
	  String url = DefaultBaseUrl + "/Scripts/GetPrintersList.php";
	  List<NameValuePair> params = new ArrayList<>();
	  params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
	  params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));

	  try {
		     JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
		     
             ArrayList<HashMap<String, String>> arrPrinterList = new ArrayList<>();
   			 for (int i = 0; i < data.length(); i++) {
        		 JSONObject c = data.getJSONObject(i);
   				 HashMap<String, String> map = new HashMap<>();
	             map.put("jsRecordID", c.getString("RecordID"));
	             map.put("jsStatus", c.getString("Status"));
	             map.put("jsPrinterType", c.getString("PrinterType"));
	             map.put("jsDeviceID", c.getString("DeviceID"));
	             map.put("jsDeviceType", c.getString("Type"));
	             map.put("jsPaperSize", c.getString("PaperSize"));
	             map.put("jsPrintName", c.getString("PrintName"));
	             map.put("jsPrintAddress", c.getString("PrintAddress"));
	             map.put("jsMacAddress", c.getString("MacAddress"));
	             map.put("jsDescription", c.getString("Description"));
	             map.put("jsBrand", c.getString("Brand"));
	             map.put("jsModel", c.getString("Model"));
	             map.put("jsPrintOrder", c.getString("PrintOrder"));
	             map.put("jsPrintReceipt", c.getString("PrintReceipt"));
	             map.put("jsAlarmBuzzer", c.getString("AlarmBuzzer"));
	             map.put("jsReferDesc", c.getString("ReferDesc"));
	             map.put("jsDefaultPrinter", c.getString("DefaultPrinter"));
	             arrPrinterList.add(map); 
   			 }
		 } catch (JSONException e) {
             Utils.doNetworkBroken(ReceiptMain.this);
		  }
	  
  }
  
  /**
   * Posts one bill line with update type RECEIPT; the one-based item number is sent as text.
   */
  private void doAddBillDetail(String strReceiptNo, Integer intITemNo, String strProductCode, String strQty, String strCost,
		  String strUnitPrice, String strProductName, String strDiscountAble, String strBuffet, String strStock, String strItem, 
		  String strChoiceValue1, String strChoiceValue2, String strChoiceValue3, 
		  String strOptionID, String strOptionName1, String strOptionValue1,
		  String strOptionName2, String strOptionValue2, String strOptionName3, String strOptionValue3,
		  String strOptionName4, String strOptionValue4, String strOptionName5, String strOptionValue5,
		  String strOptionName6, String strOptionValue6, String strRemark)
  {
	  String url = DefaultBaseUrl + "/Scripts/AddBillDetail.php";
	  List<NameValuePair> params = new ArrayList<>();
	  params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
	  params.add(new BasicNameValuePair("sUpdateType", "RECEIPT"));
	  params.add(new BasicNameValuePair("sDocNo", strReceiptNo));
	  params.add(new BasicNameValuePair("sItemNo", intITemNo.toString()));
	  params.add(new BasicNameValuePair("sProductCode", strProductCode));
	  params.add(new BasicNameValuePair("sItem", strItem));
	  params.add(new BasicNameValuePair("sQty", strQty));
	  params.add(new BasicNameValuePair("sCost", strCost));
	  params.add(new BasicNameValuePair("sUnitPrice", strUnitPrice));
	  params.add(new BasicNameValuePair("sChoiceValue1", strChoiceValue1));
	  params.add(new BasicNameValuePair("sChoiceValue2", strChoiceValue2));
	  params.add(new BasicNameValuePair("sChoiceValue3", strChoiceValue3));
	  params.add(new BasicNameValuePair("sDiscountAble", strDiscountAble));
	  params.add(new BasicNameValuePair("sBuffet", strBuffet));
	  params.add(new BasicNameValuePair("sStock", strStock));
	  params.add(new BasicNameValuePair("sOptionID", strOptionID));
	  params.add(new BasicNameValuePair("sOptionName1", strOptionName1));
	  params.add(new BasicNameValuePair("sOptionValue1", strOptionValue1));
	  params.add(new BasicNameValuePair("sOptionName2", strOptionName2));
	  params.add(new BasicNameValuePair("sOptionValue2", strOptionValue2));
	  params.add(new BasicNameValuePair("sOptionName3", strOptionName3));
	  params.add(new BasicNameValuePair("sOptionValue3", strOptionValue3));
	  params.add(new BasicNameValuePair("sOptionName4", strOptionName4));
	  params.add(new BasicNameValuePair("sOptionValue4", strOptionValue4));
	  params.add(new BasicNameValuePair("sOptionName5", strOptionName5));
	  params.add(new BasicNameValuePair("sOptionValue5", strOptionValue5));
	  params.add(new BasicNameValuePair("sOptionName6", strOptionName6));
	  params.add(new BasicNameValuePair("sOptionValue6", strOptionValue6));
	  params.add(new BasicNameValuePair("sRemark", strRemark));
	  params.add(new BasicNameValuePair("sProductName", strProductName));
	  String resultServer  = Utils.getHttpPost(url, params);
	  System.out.println("Result=" + resultServer);
  }  
  
  /**
   * Sends the totals prepared by DynamicChange and the amounts set on the receive step, so it must
   * run after both.
   */
  private void doAddBillHeader(String strBillNo)
  {
	  String url = DefaultBaseUrl + "/Scripts/AddBillHeader.php";
	  List<NameValuePair> params = new ArrayList<>();
	  params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
	  params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
	  params.add(new BasicNameValuePair("sDocNo", strBillNo));
	  params.add(new BasicNameValuePair("sUpdateType", "RECEIPT"));
	  params.add(new BasicNameValuePair("sOrderType", _strOrderType));
	  params.add(new BasicNameValuePair("sTableNo", rcpTableNo));
	  params.add(new BasicNameValuePair("sUserID", DefaultUserName));
	  params.add(new BasicNameValuePair("sCustomerCode", rcpCustomerCode));
	  params.add(new BasicNameValuePair("sCustomerType", _strCustomerType));
	  params.add(new BasicNameValuePair("sDiscountType", _strDiscountType));
	  params.add(new BasicNameValuePair("sCreditTerm", _strCreditTerm));
	  params.add(new BasicNameValuePair("sProductAmount", _strProductAmount));
	  params.add(new BasicNameValuePair("sAllowDiscountAmount", _strAllowDiscountAmount));
	  params.add(new BasicNameValuePair("sTotalAfterDiscount", _strTotalAfterDiscount));
	  params.add(new BasicNameValuePair("sDiscountPercent", _strDiscountPercent));
	  params.add(new BasicNameValuePair("sDiscountAmount", _strDiscountAmount));
	  params.add(new BasicNameValuePair("sGrandTotal", _strGrandTotal));
	  params.add(new BasicNameValuePair("sReceiveAmount", _strReceiveAmount));
	  params.add(new BasicNameValuePair("sChangeAmount", _strChangeAmount));
	  params.add(new BasicNameValuePair("sTaxType", _strTaxType));
	  params.add(new BasicNameValuePair("sTaxRate", _strTaxRate));
	  params.add(new BasicNameValuePair("sTaxAmount", _strTaxAmount));
	  params.add(new BasicNameValuePair("sPaymentType", _strPaymentTypeID));
	  params.add(new BasicNameValuePair("sServiceCharge", _strServiceCharge));
	  params.add(new BasicNameValuePair("sServiceAmount", String.valueOf(fltServiceChargeAmount)));
	  params.add(new BasicNameValuePair("sProductAmountAfterServiceCharge", String.valueOf(fltProductAmountAfterServiceCharge)));
	  String resultServer  = Utils.getHttpPost(url, params);
	  System.out.println("Result=" + resultServer);
  }
  
  /**
   * Same key rule as doGetStockNo, but the number is read from doc_no. An empty result stops
   * doSaveData before anything is written.
   */
  private String doGetDocNo() {
	  String strDocNo = "";
	  String url = DefaultBaseUrl + "/Scripts/GetPosNo.php";
	  List<NameValuePair> params = new ArrayList<>();
	  params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
	  params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
	  String resultServer  = Utils.getHttpPost(url, params);
	  try {
		     JSONObject c = new JSONObject(resultServer);
		     c.getString("FOUND");
		     c.getString("SQL");
		     strDocNo = c.getString("doc_no");
		 } catch (JSONException e) {
			 Utils.doNetworkBroken(ReceiptMain.this);
		 }
	  return strDocNo;	  
  }
  
  /**
   * Each digit pad appends through appendNumber and then shows the buffer. While strString is
   * empty, the first press replaces the grand total shown on opening, so pressing 1 displays "1".
   */
  private void onPad1() {
	pad1.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			appendNumber("1");
			TxtNumber.setText(strString);
		}
	});
  }

  private void onPad2() {
	pad2.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			appendNumber("2");
			TxtNumber.setText(strString);
		}
	});
  }
  
  private void onPad3() {
	pad3.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			appendNumber("3");
			TxtNumber.setText(strString);
		}
	});
  }
  
  private void onPad4() {
	pad4.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			appendNumber("4");
			TxtNumber.setText(strString);
		}
	});
  }

  private void onPad5() {
	pad5.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			appendNumber("5");
			TxtNumber.setText(strString);
		}
	});
  }

  private void onPad6() {
	pad6.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			appendNumber("6");
			TxtNumber.setText(strString);
		}
	});
  }   

  private void onPad7() {
	pad7.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			appendNumber("7");
			TxtNumber.setText(strString);
		}
	});
  }
  
  private void onPad8() {
	pad8.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			appendNumber("8");
			TxtNumber.setText(strString);
		}
	});
  }   

  private void onPad9() {
	pad9.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			appendNumber("9");
			TxtNumber.setText(strString);
		}
	});
  }

  private void onPad0() {
	pad0.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			appendNumber("0");
			TxtNumber.setText(strString);
		}
	});
  }   

  private void onPad00() {
	pad00.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			appendNumber("00");
			TxtNumber.setText(strString);
		}
	});
  }   

  /**
   * Appends three characters at once; the length check in appendNumber runs before the append.
   */
  private void onPad000() {
	pad000.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
		   	appendNumber("000");
			TxtNumber.setText(strString);
		}
	});
  }   

/**
 * Reloads the buffer from the display first, so the dot goes after whatever is shown. For example,
 * "12" becomes "12.", while "95.50" is left as it is.
 */
private void onPadDot() {
	padDot.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
            strString=TxtNumber.getText().toString();
		   	if(!strString.contains(".")) {
			   appendNumber(".");
			   TxtNumber.setText(strString);  
			}
		}
	}); 
}

/**
 * Reads the display back into the buffer before removing the last character, so backspace edits
 * what is shown, including the grand total.
 */
private void onPadBackspace() {
padBackspace.setOnClickListener(new View.OnClickListener() {
	public void onClick(View v)  {
       strString=TxtNumber.getText().toString();
       DeleteNumber(); 
       TxtNumber.setText(strString); 	
	}
});
}

/**
 * Removes the last character; an empty buffer stays empty.
 */
void DeleteNumber()  { 
  int intLength=strString.length();
  String strNewString;
  if (intLength > 0) {
	  strNewString = strString.substring(0, intLength-1);
      strString=strNewString; 
  } else {
      strString="";         	   
  } 

}

/**
 * Clears any error, runs the "C" rule of appendNumber before the state becomes "R", then unlocks
 * the keypad.
 */
private void onPadInputClear() {
	padInputClear.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			TxtError.setText("");
			appendNumber("C");
			TxtNumber.setText(Utils.doFixLaosDec(strString));
		    _strProcess="R";		
		    doShowPad();
		}
	});     
}
/**
 * Keypad state for the save button: "R" while the received amount is being entered, "P" after
 * change has been shown.
 */
private String _strProcess="R";
/**
 * "C" toggles the buffer. An empty buffer, or any buffer in state "P", becomes the grand total
 * with two decimals; otherwise it is emptied. For example, in "R" with "120" typed, the first
 * clear gives "" and a second gives "95.50". Any other input is appended only while the buffer is
 * shorter than _intMaxNumber.
 */
void appendNumber(String inNumb)  { 
    System.out.println("strProcess=" + _strProcess);
    if (inNumb == "C") {
    	if (strString.matches("")) {
    		strString=String.format("%.2f", _fltGrandTotal); 
    	} else {
      	if (_strProcess.matches("P")) {
      		strString=String.format("%.2f", _fltGrandTotal); 
      	} else {
      		strString=""; 
      	}
    	}
    } else {
      if (strString.length() < _intMaxNumber) {
    	  strString = strString+inNumb;
      }
    }
} 

/**
 * Vibrates once for half a second when a receipt is saved.
 */
private void doVibrator(){
//  Vibrate for 500ms
    Vibrator vibrator;
    vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    vibrator.vibrate(500);
}

 /**
  * Each call creates a new player for the cash sound and releases it when playback completes.
  */
 protected void PlayAlarm() { 
     MediaPlayer mp = MediaPlayer.create( getApplicationContext(), R.raw.cash_reg );
     mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
         public void onCompletion(MediaPlayer player) {
             player.release();
         }
     });
     mp.start();
 }

 /**
  * Undoes doHidePad: hides the change and ready-to-print labels and re-enables the pads and
  * payment buttons. padSave and padInputClear are not touched by either method.
  */
 private void doShowPad() {
	HideChangeAmount .setVisibility(View.GONE);
	HideReadPrint.setVisibility(View.GONE);

	pad0.setEnabled(true);
	pad00.setEnabled(true);
	pad000.setEnabled(true);
	pad1.setEnabled(true);
	pad2.setEnabled(true);
	pad3.setEnabled(true);
	pad4.setEnabled(true);
	pad5.setEnabled(true);
	pad6.setEnabled(true);
	pad7.setEnabled(true);
	pad8.setEnabled(true);
	pad9.setEnabled(true);
	padDot.setEnabled(true);
	padPayWith.setEnabled(true);
	padCoPayment.setEnabled(true);
	padQrPayment.setEnabled(true);
	padBackspace.setEnabled(true);
	padOpenDrawer.setEnabled(true);
	
	padPayWith.setVisibility(View.VISIBLE);
	padCoPayment.setVisibility(View.VISIBLE);
	padQrPayment.setVisibility(View.VISIBLE);
	lblPayWith.setVisibility(View.VISIBLE);
	lblPrintCheck.setVisibility(View.VISIBLE);
	lblQrPayment.setVisibility(View.VISIBLE);
}

/**
 * Locks entry after the amount is accepted: it shows the change and ready labels, disables the
 * digit, dot, backspace, drawer and payment buttons, and hides the pay-with, co-payment and QR
 * buttons with their labels.
 */
private void doHidePad() {

	HideChangeAmount .setVisibility(View.VISIBLE);
	HideReadPrint.setVisibility(View.VISIBLE);

	pad0.setEnabled(false);
	pad00.setEnabled(false);
	pad000.setEnabled(false);
	pad1.setEnabled(false);
	pad2.setEnabled(false);
	pad3.setEnabled(false);
	pad4.setEnabled(false);
	pad5.setEnabled(false);
	pad6.setEnabled(false);
	pad7.setEnabled(false);
	pad8.setEnabled(false);
	pad9.setEnabled(false);
	padDot.setEnabled(false);
	padPayWith.setEnabled(false);
	padCoPayment.setEnabled(false);
	padQrPayment.setEnabled(false);
	padBackspace.setEnabled(false);
	padOpenDrawer.setEnabled(false);
	
	padPayWith.setVisibility(View.GONE);
	padCoPayment.setVisibility(View.GONE);
	padQrPayment.setVisibility(View.GONE);
	lblPayWith.setVisibility(View.GONE);
	lblPrintCheck.setVisibility(View.GONE);
	lblQrPayment.setVisibility(View.GONE);
}

/**
 * Shows a QR code for the whole grand total with the current account's details; nothing happens
 * while no account id is set.
 */
private void onPayQrPayment() {
	 padQrPayment.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			if(!_strAccountID.isEmpty()){
			   doShowQrCode(_strAccountID, _strAccountName, _strGrandTotal, _strRemark, _strSender, _strSmsNo);
			}
		}
	});
}

/**
 * Clears the account id and this device's co-payment temp, then closes the keypad without saving.
 */
private void onPadClose() {
	 padClose.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			 _strAccountID = "";
			 doDeleteCoPaymentTemp();
	 		 dialogPayment.cancel(); 
		}
	});
}

/**
 * Binds every keypad view from dialogPayment, so it must run after that dialog's content view is
 * set. It also rounds the grand total and stores it in both float and string form.
 */
private void doDeclareButton() {
	LblPaymentType=(TextView) dialogPayment.findViewById(R.id.pmpLblPaymentType); 
	TxtNumber=(TextView) dialogPayment.findViewById(R.id.pmpTxtNumber);
	HideChangeAmount=(TextView) dialogPayment.findViewById(R.id.pmpLblChangeAmount);
	HideReadPrint=(TextView) dialogPayment.findViewById(R.id.pmpLblReadyPrint);
	TxtReceiveAmount=(TextView) dialogPayment.findViewById(R.id.pmpTxtReceiveAmount);
	TxtError=(TextView) dialogPayment.findViewById(R.id.pmpTxtError);
	pad0=(Button) dialogPayment.findViewById(R.id.pmpBut0);
	pad00=(Button) dialogPayment.findViewById(R.id.pmpBut00);
	pad000=(Button) dialogPayment.findViewById(R.id.pmpBut000);
	pad1=(Button) dialogPayment.findViewById(R.id.pmpBut1);
	pad2=(Button) dialogPayment.findViewById(R.id.pmpBut2);
	pad3=(Button) dialogPayment.findViewById(R.id.pmpBut3);      
	pad4=(Button) dialogPayment.findViewById(R.id.pmpBut4); 
	pad5=(Button) dialogPayment.findViewById(R.id.pmpBut5);
	pad6=(Button) dialogPayment.findViewById(R.id.pmpBut6);
	pad7=(Button) dialogPayment.findViewById(R.id.pmpBut7);
	pad8=(Button) dialogPayment.findViewById(R.id.pmpBut8);
	pad9=(Button) dialogPayment.findViewById(R.id.pmpBut9);
	padDot=(Button) dialogPayment.findViewById(R.id.pmpIbtDot);
	padInputClear=(Button) dialogPayment.findViewById(R.id.pmpIbtInputClear);
	padBackspace=(Button) dialogPayment.findViewById(R.id.pmpIbtBackSpace);
	padOpenDrawer=(Button) dialogPayment.findViewById(R.id.pmpIbtOpenDrawer);
	padPayWith=(ImageButton) dialogPayment.findViewById(R.id.pmpIbtPayWith);
	padCoPayment=(ImageButton) dialogPayment.findViewById(R.id.pmpIbtCoPayment);
	padQrPayment=(ImageButton) dialogPayment.findViewById(R.id.pmpIbtQrPayment);
	padSave=(ImageButton) dialogPayment.findViewById(R.id.pmpIbtSave);
	lblPayWith=(TextView) dialogPayment.findViewById(R.id.pmpLblPayWith);
	lblPrintCheck=(TextView) dialogPayment.findViewById(R.id.pmpLblPrintCheck);
	lblQrPayment=(TextView) dialogPayment.findViewById(R.id.pmpLblQrPayment);
	padClose=(ImageButton) dialogPayment.findViewById(R.id.pmpImgClose);
	
	HideChangeAmount.setVisibility(View.GONE);
	HideReadPrint.setVisibility(View.GONE);
	String strChangeAmount;

	// Rounds to two decimals with US symbols. For example, 12.3456 formats as "12.35", which is
	// parsed back into _fltGrandTotal.
	DecimalFormat decimalFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
	float twoDigitsF = Float.valueOf(decimalFormat.format(_fltGrandTotal));
	String strGrandTotal=String.valueOf(twoDigitsF);
	_fltGrandTotal = twoDigitsF;

	_strGrandTotal=String.format("%.2f", _fltGrandTotal); 
	 
	// This string is passed through Utils.doFixLaosDec and is then used for the display, the
	// receive check, the QR amount and the bill header.
	_strGrandTotal=Utils.doFixLaosDec(_strGrandTotal);
	strChangeAmount = String.format("%.2f", _fltGrandTotal);
	TxtReceiveAmount.setText(strChangeAmount);
	strChangeAmount = TxtReceiveAmount.getText().toString();

	TxtNumber = (TextView) dialogPayment.findViewById(R.id.pmpTxtNumber);
	TxtNumber.setText(String.valueOf(_fltGrandTotal));
    String strString=Utils.doFixLaosDec(TxtNumber.getText().toString());
	TxtNumber.setText(strString);

	TxtError.setText(""); 
	  
}

/**
 * Stores the payment details in the OAQrPayment preferences with apply and tells the server to
 * show the QR on the display. It then starts ShowQrPayment with an intent that carries no extras.
 * Any failure to start the screen is only logged.
 */
private void doShowQrCode(String strAccount, String strName, String strAmount, String strRemark,
		String strSender, String strSmsNo){
	final SharedPreferences.Editor qrpEditor =spfQrPayment.edit();
	qrpEditor.putString("qrpAccountID", strAccount);
	qrpEditor.putString("qrpAccountName", strName);
	qrpEditor.putString("qrpAmount", strAmount);
	qrpEditor.putString("qrpRemark", strRemark);
	qrpEditor.putString("qrpSender", strSender);
	qrpEditor.putString("qrpSmsNo", strSmsNo);
	qrpEditor.apply();
	doActiveQrCDS(strAccount, strName, strAmount, strRemark);
	try {
	    Intent newActivity = new Intent(this, ShowQrPayment.class); 
	    startActivity(newActivity);
		overridePendingTransition(0, 0);
	} catch (Exception e) {
	    Log.e("tag", e.getMessage()); 
	} 
}

/**
 * Posts the account, name, remark and amount to the server's QR display record for this device.
 */
private void doActiveQrCDS(String strAccount, String strName, String strAmount, String strRemark){
    String url = DefaultBaseUrl + "/Scripts/ActiveQrCDS.php";
    List<NameValuePair> params = new ArrayList<>();
    params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
    params.add(new BasicNameValuePair("sSourceID", DefaultDeviceID));
    params.add(new BasicNameValuePair("sAccountID", strAccount));
    params.add(new BasicNameValuePair("sName", strName));
    params.add(new BasicNameValuePair("sRemark", strRemark));
    params.add(new BasicNameValuePair("sAmount", strAmount));
    String resultServer  = Utils.getHttpPost(url, params);
    System.out.println("Result=" + resultServer);
}

  /**
   * Loads the table's order lines and fills the t* arrays. Each line's amount is priced, adding
   * non-buffet lines to the product total and discountable ones to the discount base. Lines whose
   * customer differs from rcpCustomerCode are counted. Every line is added to the sale temp, the
   * list is bound and DynamicChange runs. The endpoint and the quantity column depend on
   * _strReceiptMixItem.
   */
  private void doShowOrderItem() {
	 String url;  
	 if (_strReceiptMixItem.equals("Y")) {
	     url = DefaultBaseUrl + "/Scripts/GetTable2BillGroupItem.php";
	 } else {
	     url = DefaultBaseUrl + "/Scripts/GetTable2Bill.php";
	 }

	 List<NameValuePair> params = new ArrayList<>();
	 params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
	 params.add(new BasicNameValuePair("sTableNo", rcpTableNo));

	 // Totals and counters are reset before the fetch, so a failed reply leaves them at zero.
	 arrOrderItem = new ArrayList<>();
     _fltProductAmount = 0f;
     _fltTotalAmount = 0f;
     _fltAllowDiscountAmount = 0f;
     _intOrderCount = 0;
	 _intCountCustomer = 0;
     _intMaxOrderItem = 0;
     
   	 try {
     	JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
     	int length = data.length();
     	_intMaxOrderItem = length;
       	tRecordID = new String[length];
      	tSlideFlag = new String[length];
       	tProductCode = new String[length];
      	tCustomerCode = new String[length];
       	tItem = new String[length];
       	tProductName = new String[length];
       	tProductNameExtend = new String[length];
       	tChoiceValue = new String[length];
       	tChoiceValue1 = new String[length];
       	tChoiceValue2 = new String[length];
       	tChoiceValue3 = new String[length];
       	tOrderQty = new String[length];
       	tOrderPrice = new String[length];
       	tCost = new String[length];
       	tAmount = new String[length];
       	tDiscountAble = new String[length];
       	tBuffet = new String[length];
       	tStock = new String[length];
       	tRemark = new String[length];
       	tOptionID = new String[length];
        tOptionName1 = new String[length];
        tOptionValue1 = new String[length];
        tOptionName2 = new String[length];
        tOptionValue2 = new String[length];
        tOptionName3 = new String[length];
        tOptionValue3 = new String[length];
        tOptionName4 = new String[length];
        tOptionValue4 = new String[length];
        tOptionName5 = new String[length];
        tOptionValue5 = new String[length];
        tOptionName6 = new String[length];
        tOptionValue6 = new String[length];
        tOptionExtend = new String[length];
       	for (int i = 0; i < data.length(); i++) {
    	   JSONObject c = data.getJSONObject(i);
	       HashMap<String, String> map = new HashMap<>();
	       map.put("tOrderID", c.getString("OrderID"));
	       map.put("tOrderType", c.getString("OrderType"));
   	       map.put("tTableNo", c.getString("TableNo"));
	       map.put("tTableName", c.getString("TableName"));
	       map.put("tCustomerCode", c.getString("CustomerCode"));
	       map.put("tPersonQTY", c.getString("PersonQTY"));
	       map.put("tOrderDate", c.getString("OrderDate"));
  	       map.put("tOrderTime", c.getString("OrderTime"));
	       map.put("tUserName", c.getString("UserName"));
	       map.put("tStock", c.getString("Stock"));
	       map.put("tProductUrl", c.getString("ProductUrl"));
	       map.put("tProductCode", c.getString("ProductCode"));
	       map.put("tItem", c.getString("Item"));
	       map.put("tProductName", c.getString("ProductName"));
 	       if (_strReceiptMixItem.equals("Y")) {
 	    	  map.put("tOrderQty", c.getString("Qty"));
	       } else {
  	    	  map.put("tOrderQty", c.getString("OrderQty"));
	       }
 	  
 	       map.put("tOrderPrice", c.getString("OrderPrice"));
	       map.put("tCost", c.getString("OrderCost"));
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
	       // The first line's order type is used for the whole bill header.
	       if (i == 0) {
	           _strOrderType=arrOrderItem.get(i).get("tOrderType");
	       }
	      tRecordID[i] = arrOrderItem.get(i).get("tRecordID");
   	      tSlideFlag[i] = " ";
 		  tProductCode[i] = arrOrderItem.get(i).get("tProductCode");
	      tItem[i] = arrOrderItem.get(i).get("tItem");
		  tChoiceValue1[i] = arrOrderItem.get(i).get("tChoiceValue1"); 
		  tChoiceValue2[i] = arrOrderItem.get(i).get("tChoiceValue2"); 
		  tChoiceValue3[i] = arrOrderItem.get(i).get("tChoiceValue3"); 
	      tProductName[i] = arrOrderItem.get(i).get("tProductName");
	      tOptionID[i] = arrOrderItem.get(i).get("tOptionID");
		  // The non-short-circuit & still means all three choices must be empty for the plain
		  // product name to be used.
		  boolean bolChoice1Empty = tChoiceValue1[i].isEmpty();
		  boolean bolChoice12Empty = bolChoice1Empty & tChoiceValue2[i].isEmpty();
		  boolean bolChoice123Empty = bolChoice12Empty & tChoiceValue3[i].isEmpty();
	      if(bolChoice123Empty)
  		  {
		   tProductNameExtend[i] = arrOrderItem.get(i).get("tProductName");		  
		  } else {
  		   // tChoiceValue is filled only when some choice is set; otherwise that entry stays null
  		   // in the array given to the adapter.
  		   tChoiceValue[i] = Utils.doChoiceMix(tChoiceValue1[i], tChoiceValue2[i], tChoiceValue3[i]);
		   tProductNameExtend[i] = arrOrderItem.get(i).get("tProductName") + " " + tChoiceValue[i];
		  }
		  tCost[i] = arrOrderItem.get(i).get("tCost");
		  tOrderQty[i] = arrOrderItem.get(i).get("tOrderQty");
	      tOrderPrice[i] = arrOrderItem.get(i).get("tOrderPrice");
	      tDiscountAble[i] = arrOrderItem.get(i).get("tDiscountAble");
          tBuffet[i] = doBuffetStatus(tProductCode[i]);
          tStock[i] = arrOrderItem.get(i).get("tStock");
	      tRemark[i] = arrOrderItem.get(i).get("tRemark");
	      tCustomerCode[i] = arrOrderItem.get(i).get("tCustomerCode");
	      tOptionName1[i] = arrOrderItem.get(i).get("tOptionName1");
	      tOptionValue1[i] = arrOrderItem.get(i).get("tOptionValue1");
		  tOptionName2[i] = arrOrderItem.get(i).get("tOptionName2");
		  tOptionValue2[i] = arrOrderItem.get(i).get("tOptionValue2");
		  tOptionName3[i] = arrOrderItem.get(i).get("tOptionName3");
		  tOptionValue3[i] = arrOrderItem.get(i).get("tOptionValue3");
		  tOptionName4[i] = arrOrderItem.get(i).get("tOptionName4");
		  tOptionValue4[i] = arrOrderItem.get(i).get("tOptionValue4");
		  tOptionName5[i] = arrOrderItem.get(i).get("tOptionName5");
		  tOptionValue5[i] = arrOrderItem.get(i).get("tOptionValue5");
		  tOptionName6[i] = arrOrderItem.get(i).get("tOptionName6");
		  tOptionValue6[i] = arrOrderItem.get(i).get("tOptionValue6");
		  tOptionExtend[i] = Utils.doOptionExtend(tOptionName1[i], tOptionValue1[i],
				  tOptionName2[i], tOptionValue2[i],
				  tOptionName3[i], tOptionValue3[i],
				  tOptionName4[i], tOptionValue4[i],
				  tOptionName5[i], tOptionValue5[i],
				  tOptionName6[i], tOptionValue6[i]);
		  // Price each Line = OrderPrice + OptionValue
	      float fltOptionValue1 = Float.valueOf(tOptionValue1[i]);
	      float fltOptionValue2 = Float.valueOf(tOptionValue2[i]);
	      float fltOptionValue3 = Float.valueOf(tOptionValue3[i]);
	      float fltOptionValue4 = Float.valueOf(tOptionValue4[i]);
	      float fltOptionValue5 = Float.valueOf(tOptionValue5[i]);
	      float fltOptionValue6 = Float.valueOf(tOptionValue6[i]);
	      // The quantity must be whole-number text, because it is parsed as an Integer.
	      final Integer intOrderQty = Integer.valueOf(tOrderQty[i]);
	      float fltUnitPrice = Float.valueOf(tOrderPrice[i]);
	      // For example, quantity 2 at price 50 with option values 10 and five zeros gives 2 × 60
	      // = 120.
	      float fltAmount = intOrderQty * (fltUnitPrice + fltOptionValue1 + fltOptionValue2 + fltOptionValue3 +
	    		  fltOptionValue4 + fltOptionValue5 + fltOptionValue6);
	      final String strAmount = String.valueOf(fltAmount);
          _intOrderCount += intOrderQty;
	      // Buffet lines show "0" and add nothing to either total; any other Buffet value than "N"
	      // counts as buffet here.
	      if(tBuffet[i].equals("N")) {
		    tAmount[i] = strAmount;
	        _fltProductAmount=_fltProductAmount + fltAmount;
	        if(tDiscountAble[i].equals("1")) {
		       _fltAllowDiscountAmount=_fltAllowDiscountAmount + fltAmount;
		    }
	      } else {
		    tAmount[i] = "0";
	      }
	      // Compares each line with the current customer code; doCheckCustomerConflict is the
	      // check that actually blocks payment.
	      if (!rcpCustomerCode.equals(tCustomerCode[i])) {
	    	  _intCountCustomer += 1;
	      }
	      // Every line is posted to the sale temp with mode "A" and its one-based position as the
	      // record id.
	      doAddSaleItem("A", String.valueOf(i+1), tOrderQty[i], tProductCode[i], tItem[i], tChoiceValue1[i], tChoiceValue2[i], tChoiceValue3[i],
	    		  tCost[i], tOrderPrice[i], tProductName[i], tDiscountAble[i], tBuffet[i], tStock[i], tRemark[i], 
	    		  tOptionID[i],
	    		  tOptionName1[i], tOptionValue1[i], tOptionName2[i], tOptionValue2[i],
	    		  tOptionName3[i], tOptionValue3[i], tOptionName4[i], tOptionValue4[i],
	    		  tOptionName5[i], tOptionValue5[i], tOptionName6[i], tOptionValue6[i]);
		 }
      } catch (JSONException e) {
           Utils.doNetworkBroken(ReceiptMain.this);
	  	}
 	lstSaleItems =(ListView) findViewById(R.id.rcmLstSale);
 	if (arrOrderItem != null) {
 	lstSaleItems.setAdapter(new TakeOrderSaleAdapter(this, tSlideFlag, tProductCode,  tProductNameExtend, 
 			                                             tOptionExtend, tOrderQty, tOrderPrice, tAmount, 
 			                                             tDiscountAble, tBuffet, tItem, 
 			                                             tChoiceValue, tChoiceValue1, tChoiceValue2, tChoiceValue3, tRemark));
 	} else {
 		lstSaleItems.setAdapter(null);  
 	}

	// DynamicChange must follow the line loop, since it reads _fltProductAmount and
	// _fltAllowDiscountAmount from it.
	DynamicChange();

  }

/**
 * One request per product. The last row's Buffet value wins, and "N" is used when the reply has no
 * rows or cannot be parsed.
 */
private String doBuffetStatus(String strProductCode) {
	String strBuffetStatus = "N";
	String url = DefaultBaseUrl + "/Scripts/GetBuffetStatus.php";

    List<NameValuePair> params = new ArrayList<>();
	params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
    params.add(new BasicNameValuePair("sProductCode", strProductCode));
    
    try {
       	JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
      	ArrayList<HashMap<String, String>> arrBuffet = new ArrayList<>(); 	  
      	for (int i = 0; i < data.length(); i++) {
      		JSONObject c = data.getJSONObject(i);
      		HashMap<String, String> map = new HashMap<>();
      		map.put("mBuffetStatus", c.getString("Buffet"));
      		arrBuffet.add(map);
      		strBuffetStatus = arrBuffet.get(i).get("mBuffetStatus");
    	}
      } catch (JSONException e) {
           Utils.doNetworkBroken(ReceiptMain.this);
	  }	
	
	return strBuffetStatus;
}

/**
 * Posts one line to this device's sale temp; the reply is only logged.
 */
private void doAddSaleItem(String strAddMode, String strRecordID, String strQty, String strProductID, 
		String strItem, String strChoiceValue1, String strChoiceValue2, String strChoiceValue3, String strCost, 
		String strUnitPrice, String strProductName, String strDiscountAble, String strBuffet, String strStock, String strRemark, 
		String strOptionID, String strOptionName1, String strOptionValue1,
		String strOptionName2, String strOptionValue2, String strOptionName3, String strOptionValue3,
		String strOptionName4, String strOptionValue4, String strOptionName5, String strOptionValue5,
		String strOptionName6, String strOptionValue6)
{
	String url = DefaultBaseUrl + "/Scripts/AddSaleItemTemp.php";
	List<NameValuePair> params = new ArrayList<>();
	params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
    params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
 
	params.add(new BasicNameValuePair("sAddMode", strAddMode));
	params.add(new BasicNameValuePair("sRecordID", strRecordID));
	params.add(new BasicNameValuePair("sProductID", strProductID));
	params.add(new BasicNameValuePair("sProductItem", strItem));
	params.add(new BasicNameValuePair("sChoiceValue1", strChoiceValue1));
	params.add(new BasicNameValuePair("sChoiceValue2", strChoiceValue2));
	params.add(new BasicNameValuePair("sChoiceValue3", strChoiceValue3));
    params.add(new BasicNameValuePair("sQty", strQty));
	params.add(new BasicNameValuePair("sCost", strCost));
	params.add(new BasicNameValuePair("sUnitPrice", strUnitPrice));
	params.add(new BasicNameValuePair("sDiscountAble", strDiscountAble));
    params.add(new BasicNameValuePair("sBuffet", strBuffet));
    params.add(new BasicNameValuePair("sStock", strStock));
    params.add(new BasicNameValuePair("sRemark", strRemark));
    
	params.add(new BasicNameValuePair("sOptionID", strOptionID));
    params.add(new BasicNameValuePair("sOptionName1", strOptionName1));
	params.add(new BasicNameValuePair("sOptionValue1", strOptionValue1));
	params.add(new BasicNameValuePair("sOptionName2", strOptionName2));
	params.add(new BasicNameValuePair("sOptionValue2", strOptionValue2));
    params.add(new BasicNameValuePair("sOptionName3", strOptionName3));
    params.add(new BasicNameValuePair("sOptionValue3", strOptionValue3));
	params.add(new BasicNameValuePair("sOptionName4", strOptionName4));
    params.add(new BasicNameValuePair("sOptionValue4", strOptionValue4));
	params.add(new BasicNameValuePair("sOptionName5", strOptionName5));
	params.add(new BasicNameValuePair("sOptionValue5", strOptionValue5));
	params.add(new BasicNameValuePair("sOptionName6", strOptionName6));
	params.add(new BasicNameValuePair("sOptionValue6", strOptionValue6));
	String resultServer  = Utils.getHttpPost(url, params);
	System.out.println("resultServer" + resultServer);
}

  /**
   * Deletes this device's sale temp and then always rebuilds it with doBuildSaleItemTemp. It runs
   * on creation, after a receipt and on close.
   */
  private void doDeleteSaleFile() {
	 String url = DefaultBaseUrl + "/Scripts/DeleteSaleFileTemp.php";
	 List<NameValuePair> params = new ArrayList<>();
	 params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
     params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
     String resultServer  = Utils.getHttpPost(url, params);
	 System.out.println("Result=" + resultServer);
     doBuildSaleItemTemp();
  } 
  /**
   * Recomputes and pushes the totals. Discount applies to the discount base, service charge to the
   * amount after discount, and tax according to _strTaxType. The grand total is then sent to
   * speech, the brand-matched app, the LED display and the server's display record.
   */
  private void  DynamicChange() {
   // Get Customer Info
    doGetCustomerInfo();
    TxtCustomer.setText(rcpCustomerCode + " : " + _strCustomerName);
    
    String dfProductAmount;
    // Only discount type DSP keeps the customer's percent. Any other type forces 0 percent and
    // widens the base to the whole product amount, so the discount comes to zero.
    if (!"DSP".equals(_strDiscountType)) {
      _strDiscountPercent="0";
      _fltAllowDiscountAmount=_fltProductAmount;
    }
    _strProductAmount=String.valueOf(_fltProductAmount);
    dfProductAmount = df_9_999_999.format(_fltProductAmount);
    TxtTotalAmount.setText(dfProductAmount);

    _strAllowDiscountAmount=String.valueOf(_fltAllowDiscountAmount);
    String strProductNoneTax=df_9_999_999.format(_fltAllowDiscountAmount);
    final float fltDiscountPercent=Float.valueOf(_strDiscountPercent);
    // For example, a base of 200 with 10 percent gives 20 off, so a product amount of 250 leaves
    // 230.
    _fltDiscountAmount=_fltAllowDiscountAmount * fltDiscountPercent / 100;
    _fltTotalAfterDiscount=_fltProductAmount - _fltDiscountAmount;  
    _strTotalAfterDiscount=String.valueOf(_fltTotalAfterDiscount);
    
    _strDiscountAmount=String.valueOf(_fltDiscountAmount);

    String dfDiscountAmount=df_9_999_999.format(_fltDiscountAmount);
    String dfTotalAfterDiscount = df_9_999_999.format(_fltTotalAfterDiscount);
    TxtTotalAfterDiscount.setText(dfTotalAfterDiscount);

    TxtDiscountDesc.setText(getText(R.string.discount).toString() + "(" + strProductNoneTax + ")"+"-"+_strDiscountPercent + "%"+"="+dfDiscountAmount);  
    String strDiscountText = TxtDiscountDesc.getText().toString();
    
    // Service Charge
    final float fltServiceChargePerC=Float.valueOf(_strServiceCharge);
    // Service charge is taken on the amount after discount
    final float fltTotalAfterDiscount = _fltTotalAfterDiscount;  
    // For example, 230 after discount with a service charge of 10 percent gives 23 of service
    // charge and 253 as the amount after service charge.
    final float fltServiceCharge = fltTotalAfterDiscount * fltServiceChargePerC / 100;
    fltServiceChargeAmount=fltServiceCharge;    
    fltTotalAfterServiceCharge=fltTotalAfterDiscount - fltServiceCharge;
    fltProductAmountAfterServiceCharge=fltTotalAfterDiscount + fltServiceCharge;
    String strServiceCharge=df_9_999_999.format(fltServiceCharge);
    String strProductAmountAfterServiceCharge=df_9_999_999.format(fltProductAmountAfterServiceCharge);
    TxtServiceChargeDesc.setText(getText(R.string.service_charge).toString() + " "+_strServiceCharge + "%"+"="+strServiceCharge);  
    TxtTotalAfterServiceCharge.setText(strProductAmountAfterServiceCharge); 

    // Tax Amount & Grand Total
    _fltTaxRate = Float.valueOf(_strTaxRate);
 
    if (_strTaxType.matches("I")){
       // TaxAmount=TotalAmount - (TotalAmount * 100) / (TaxPercent + 100)
       _fltTaxAmount = _fltTotalAfterDiscount - (_fltTotalAfterDiscount * 100) / (_fltTaxRate + 100);
       // Tax included: the tax is extracted from the amount after discount and is not added again.
       // For example, 107 at 7 percent gives 107 − 10700 / 107 = 7, while the grand total stays
       // 107 plus the service charge.
       _fltGrandTotal = _fltTotalAfterDiscount + fltServiceChargeAmount;
       _strTaxAmount=String.valueOf(_fltTaxAmount);
       String dfTaxAmount=df_9_999_999.format(_fltTaxAmount); 
       TxtTaxDesc.setText(getText(R.string.tax).toString() + " " + _strTaxType+ "-" + _strTaxRate + "%" + "=" + dfTaxAmount);
    } else if (_strTaxType.matches("E")) {
       // TaxAmount=TotalAmount * TaxPercent / 100
       _fltTaxAmount=fltProductAmountAfterServiceCharge * _fltTaxRate / 100;
       // Tax added on top of the amount after service charge. For example, 100 after discount with
       // 10 of service charge at 7 percent gives a tax of 7.7 and a grand total of 117.7.
       _fltGrandTotal = _fltTotalAfterDiscount + fltServiceChargeAmount + _fltTaxAmount;
       _strTaxAmount=String.valueOf(_fltTaxAmount);
       String strTaxAmount=df_9_999_999.format(_fltTaxAmount);
       TxtTaxDesc.setText(getText(R.string.tax).toString() + " "+ _strTaxType + "-" + _strTaxRate + "%" + "=" + strTaxAmount);
	} else if (_strTaxType.matches("N")) {
       _fltTaxAmount=0;
       _strTaxAmount="0";
       _fltGrandTotal = _fltTotalAfterDiscount + fltServiceChargeAmount;
       TxtTaxDesc.setText(getText(R.string.total_amount).toString());
    }
    
    // For any tax type other than I, E or N, the tax fields and _fltGrandTotal keep their previous
    // values.
    String strTaxDescText = TxtTaxDesc.getText().toString();

    String dfGrandTotal = df_9_999_999.format(_fltGrandTotal);
    String strGrandTotal = String.valueOf(_fltGrandTotal);
    TxtGrandTotal.setText(dfGrandTotal);
    // The spoken and pushed total uses String.valueOf of the float, not the grouped display
    // format.
    doSpeak(getText(R.string.total_amount).toString() + " "+ strGrandTotal  + getText(R.string.exchange_unit).toString());
    doZKC_Payment(strGrandTotal, "", "");
    doShowTotal_M102L(strGrandTotal);
    doUpdateTotalCDS(_strCustomerName, _strProductAmount, strDiscountText, _strTotalAfterDiscount,
    		             strTaxDescText, strGrandTotal);
}
  
/**
 * Fills the three footer text and value pairs of this device's display record; onBackPressed sends
 * blanks and zeros to clear them.
 */
private void doUpdateTotalCDS(String strCustomerName, String strTotalAmount, String strDiscountText, 
		String strTotalAfterDiscount, String strTaxDescText, String strGrandTotal){
    String url = DefaultBaseUrl + "/Scripts/UpdateTotalCDS.php";
    List<NameValuePair> params = new ArrayList<>();
    params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
    params.add(new BasicNameValuePair("sSourceID", DefaultDeviceID));
    params.add(new BasicNameValuePair("sFooterText1", strCustomerName));
    params.add(new BasicNameValuePair("sFooterValue1", strTotalAmount));
    params.add(new BasicNameValuePair("sFooterText2", strDiscountText));
    params.add(new BasicNameValuePair("sFooterValue2", strTotalAfterDiscount));
    params.add(new BasicNameValuePair("sFooterText3", strTaxDescText));
    params.add(new BasicNameValuePair("sFooterValue3", strGrandTotal));
    String resultServer  = Utils.getHttpPost(url, params);
    System.out.println("Result=" + resultServer);
}
  
  /**
   * The name is reset first, so an unknown code shows as "code : ". When several rows come back,
   * the last one sets the discount, customer type, credit term and name.
   */
  private void doGetCustomerInfo() {
		 _strCustomerName="";
		 String url = DefaultBaseUrl + "/Scripts/GetCustomer.php";
	     List<NameValuePair> params = new ArrayList<>();
	     params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
	     params.add(new BasicNameValuePair("sCustomerCode", rcpCustomerCode));
	     try {
	     	JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
	   		arrCustomerList = new ArrayList<>();
	     	for (int i = 0; i < data.length(); i++) {
	    	   JSONObject c = data.getJSONObject(i);
		       HashMap<String, String> map = new HashMap<>();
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
         	   _strDiscountType = arrCustomerList.get(i).get("mDiscountType"); 
        	   _strCustomerType = arrCustomerList.get(i).get("mCustomerType");
        	   _strDiscountPercent = arrCustomerList.get(i).get("mDiscountPercent");
        	   _strCustomerCode = arrCustomerList.get(i).get("mCustomerCode");
        	   _strCustomerName = arrCustomerList.get(i).get("mCustomerName");
        	   _strCreditTerm = arrCustomerList.get(i).get("mCreditTerm");
         	}	 
	     } catch (JSONException e) {
                 Utils.doNetworkBroken(ReceiptMain.this);
	     }	     
	     TxtCustomer.setText(rcpCustomerCode + " : " + _strCustomerName);
 }

  /**
   * Resets the service charge to "0", then takes the tax type and rate, service charge and
   * mix-item flag from the owner rows, with the last row winning. doInitial calls it before any
   * order is loaded, because doShowOrderItem and DynamicChange depend on these values.
   */
  private void doGetOwnerInfo(){
		 _strServiceCharge="0";
		 String url = DefaultBaseUrl + "/Scripts/GetOwnerInfo.php";
	     List<NameValuePair> params = new ArrayList<>();
		 params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		 params.add(new BasicNameValuePair("sOwnerID", "1"));
	     try {
	     	JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
	   		ArrayList<HashMap<String, String>> arrOwnerList = new ArrayList<>();
	     	for (int i = 0; i < data.length(); i++) {
	    	   JSONObject c = data.getJSONObject(i);
		       HashMap<String, String> map = new HashMap<>();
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
		       map.put("owServiceCharge", c.getString("ServiceCharge"));
		       map.put("owReceiptMixItem", c.getString("ReceiptMixItem"));
		       arrOwnerList.add(map);
		       _strTaxType = arrOwnerList.get(i).get("owTaxType");
		       _strTaxRate = arrOwnerList.get(i).get("owTaxRate");
		       _strmPOS = arrOwnerList.get(i).get("owmPOS");
		       _strmPOSMerchant = arrOwnerList.get(i).get("owmPOSMerchant");
		       _strReceiptNoType =  arrOwnerList.get(i).get("owReceiptNoType");
		       _strServiceCharge =  arrOwnerList.get(i).get("owServiceCharge");
		       _strReceiptMixItem = arrOwnerList.get(i).get("owReceiptMixItem");
	     	}
	     } catch (JSONException e) {
                 Utils.doNetworkBroken(ReceiptMain.this);
	     }    
  }
  
  /**
   * Sizes the window, reads all preference groups, builds the server URLs, loads the owner
   * settings, binds the summary views and wires the close and pay buttons. Finally it refreshes
   * the POS id from the server.
   */
  private void doInitial() {
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
 	Window window =getWindow(); 
	WindowManager.LayoutParams wlp = window.getAttributes();
	wlp.gravity=Gravity.RIGHT | Gravity.CENTER_VERTICAL; 
	wlp.flags&=~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
	// When the resource integer sw is 360 or less, the window fills the width; otherwise it sits
	// on the right.
	if (getResources().getInteger(R.integer.sw) <= 360) {
	    wlp.gravity = Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL;
	} else {
		wlp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL; 
	}	        
	window.setAttributes(wlp);
		   
	setFinishOnTouchOutside(false);
    // Server Info
    spfServerInfo =getSharedPreferences("RestaurantServerPref", 0);
    DefaultServerType = spfServerInfo.getString("prfServerType", "C");
    DefaultServerName = spfServerInfo.getString("prfServerName", "");
    DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
    DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
    DefaultCache = spfServerInfo.getString("prfCache", "0");
    DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");
    DefaultPosID = spfServerInfo.getString("prfPosID", "");
    
    // User Info
    spfUserInfo = getSharedPreferences("RestaurantUserInfo", 0);
    DefaultUserName =  spfUserInfo.getString("prfUserName", "");
    DefaultAvatar = spfUserInfo.getString("prfAvatar", "");
    DefaultRemember = spfUserInfo.getString("prfRemember", "0");
    DefaultSpeak = spfUserInfo.getString("prfSpeak", "N");
    DefaultUserType =  spfUserInfo.getString("prfUserType", "U");
    DefaultUserLevel =  spfUserInfo.getString("prfUserLevel", "0");
    DefaultUserGroup =  spfUserInfo.getString("prfUserGroup", "0");
    DefaultPrintOrderPath =  spfUserInfo.getString("prfPrintOrderPath", "");
    DefaultPrintReceiptPath =  spfUserInfo.getString("prfPrintReceiptPath", "");
    DefaultAccessOrder =  spfUserInfo.getString("prfAccessOrder", "N");
    DefaultAccessReceipt =  spfUserInfo.getString("prfAccessReceipt", "N");
    
    // Passthrough
    pstPassthrough = getSharedPreferences("Restaurant_Passthrough", 0);
    pstCallFrom = pstPassthrough.getString("pstCallFrom", "");
    pstCallTo = pstPassthrough.getString("pstCallTo", "");

    // Passthrough Receipt Info
    spfReceiptInfo = getSharedPreferences("RestaurantReceiptInfo", 0);
    rcpCallFrom = spfReceiptInfo.getString("prfCallFrom", "ReceiptMain");
    rcpCustomerCode = spfReceiptInfo.getString("prfCustomerCode", "");
    rcpTableNo = spfReceiptInfo.getString("prfTableNo", "");
    rcpTableName = spfReceiptInfo.getString("prfTableName", "");
    rcpOrderPrinter = spfReceiptInfo.getString("prfOrderPrinter", "");
    rcpReceiptPrinter = spfReceiptInfo.getString("prfReceiptPrinter", "");
    
    // Print Receipt Queue
    spfPrintReceiptQueue = getSharedPreferences("RestaurantPrintReceiptQueue", 0);
    quePrintPath = spfPrintReceiptQueue.getString("prfPrintPath", "");
    queDocType = spfPrintReceiptQueue.getString("prfDocType", "");
    queDocStatus = spfPrintReceiptQueue.getString("prfDocStatus", "");
    queDocNo = spfPrintReceiptQueue.getString("prfDocNo", "");
    queCallFrom = spfPrintReceiptQueue.getString("prfCallFrom", "");
    
    spfQrPayment =getSharedPreferences("OAQrPayment", 0);
    qrpAccountID = spfQrPayment.getString("qrpAccountID", "");
    qrpAccountName = spfQrPayment.getString("qrpAccountName", "");
    qrpAmount = spfQrPayment.getString("qrpAmount", "");
    qrpRemark = spfQrPayment.getString("qrpRemark", "");

    spfTakeOrderInfo = getSharedPreferences("RestaurantTakeOrderInfo", 0);
    DefaultCrossPrintOrder = spfTakeOrderInfo.getString("prfCrossPrintOrder", "N");
    DefaultCrossPrintReceipt = spfTakeOrderInfo.getString("prfCrossPrintReceipt", "N");

    
    DefaultAppRoot = getText(R.string.root).toString();
    DefaultBaseVer = getText(R.string.base_version).toString();
    DefaultBaseUrl = "http://" + DefaultServerName + "/"+ DefaultAppRoot + "/" + DefaultBaseVer;
    ImageLocation = "http://" + DefaultServerName + "/"+ DefaultAppRoot + "/" +"Data" + "/" + DefaultDatabaseName + "/" +"Images" + "/" +"Product" + "/" ;
    
    // Runs after DefaultBaseUrl is built and before onCreate loads the order lines.
    doGetOwnerInfo();
    // The brand and model are read here for the exact-match check in doZKC_Payment.
    _strBrand = android.os.Build.BRAND;
    _strModel = android.os.Build.MODEL; 
    
    lstProductView=(ListView) findViewById(R.id.rcmLstSale);

	TextView txtTableName=(TextView) findViewById(R.id.rcmTxtTableName);
	txtTableName.setText(rcpTableName);
    
	ImgCustomer=(ImageView) findViewById(R.id.rcmImgCustomer);
	TxtCustomer=(TextView) findViewById(R.id.rcmTxtCustomerName);
    TxtTotalAmount=(TextView) findViewById(R.id.rcmTxtProductAmount);
    TxtTotalAfterDiscount=(TextView) findViewById(R.id.rcmTxtTotalAfterDiscount);
    TxtDiscountDesc=(TextView) findViewById(R.id.rcmTxtDiscountDesc);
    TxtServiceChargeDesc=(TextView) findViewById(R.id.rcmTxtServiceChargeDesc);
    TxtTotalAfterServiceCharge=(TextView) findViewById(R.id.rcmTxtTotalAfterServiceCharge);
    TxtTaxDesc=(TextView) findViewById(R.id.rcmTxtTotalDesc);
    TxtGrandTotal=(TextView) findViewById(R.id.rcmTxtGrandTotal);
 
    IbtClose=(ImageView) findViewById(R.id.rcmIbtClose);
    IbtClose.setOnClickListener(new View.OnClickListener() {
	public void onClick(View v) {
		    // Closing clears this device's sale temp before leaving, just as a completed receipt
		    // does.
		    doDeleteSaleFile();
		    onBackPressed();
		}
	});
  
    IbtPay=(ImageView) findViewById(R.id.rcmIbtPay);
    IbtPay.setOnClickListener(new View.OnClickListener() {
    	   	public void onClick(View v)
    	   	{
    		   // An empty POS id asks whether to create one first; payment opens only once an id
    		   // exists.
    		   if(DefaultPosID.equals("")){
    		      DoConfirmBuildPosID();
    		   } else {
    		      doPayment();
    		   }
    	   	}
   	});
    
    // Runs last, so a server reply overrides the POS id read from preferences; a failed parse
    // keeps the stored value.
    doGetPosID();
   }
  
   /**
    * Reads the POS id from the reply's Title key and stores it in the server preferences.
    */
   private void doGetPosID() {
 	  String url = DefaultBaseUrl + "/Scripts/GetPosID.php";
       List<NameValuePair> params = new ArrayList<>();
       params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
       params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
       String resultServer  = Utils.getHttpPost(url, params);
 	  try {
 		     JSONObject c = new JSONObject(resultServer);
 		     DefaultPosID = c.getString("Title");
 		     spfServerInfo.edit();
 	 		 final SharedPreferences.Editor svrEditor = spfServerInfo.edit();
 	 		 svrEditor.putString("prfPosID", DefaultPosID);
 	 		 svrEditor.apply();
 		 } catch (JSONException e) {
                     Utils.doNetworkBroken(ReceiptMain.this);
 		 }
   }
 
   /**
    * Yes builds a POS id and opens payment only if one was obtained; No just closes the box.
    */
   private void DoConfirmBuildPosID() {
	    AlertDialog.Builder adb=new AlertDialog.Builder(ReceiptMain.this);
	    adb.setTitle(getText(R.string.do_you_want_create_posid));
	    adb.setPositiveButton(getText(R.string.action_yes),  new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int arg1) {
		    		doBuildPosID();
		    		if (!DefaultPosID.equals("")) {
		    			doPayment();
		    		}
			    }
     	  });
	    adb.setNegativeButton(getText(R.string.action_no),  new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int arg1) {
		    }
	    });
	    adb.show();
 
   }
 
   /**
    * Reads POS_ID and requires an SQL key to be present. On a parse failure it returns before
    * touching DefaultPosID or the preferences.
    */
   private void doBuildPosID(){
 	  String url = DefaultBaseUrl + "/Scripts/BuildPosID.php";
 	  System.out.println("url=" + url);
 	  List<NameValuePair> BuildPOSParameter = new ArrayList<>();
 	  BuildPOSParameter.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
 	  BuildPOSParameter.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
 	  String resultServer  = Utils.getHttpPost(url, BuildPOSParameter);
      System.out.println("resultServer=" + resultServer);
      
  	  String POS_ID="0"; 
  	  try {
			     JSONObject c = new JSONObject(resultServer);
			     POS_ID = c.getString("POS_ID");
			     c.getString("SQL"); 
		 } catch (JSONException e) {
                     Utils.doNetworkBroken(ReceiptMain.this);
                     return;
		 }
	  DefaultPosID=POS_ID;
	  spfServerInfo.edit();
		 final SharedPreferences.Editor svrEditor = spfServerInfo.edit();
		 svrEditor.putString("prfPosID", DefaultPosID);
		 svrEditor.apply();
 
   } 
  
   /**
    * Counts runs of consecutive equal customer codes across the table's order headers and reports
    * a conflict when there is more than one run. For example, A, A, B gives 2 (conflict) and A, A
    * gives 1. An empty reply gives 0, which is no conflict. The first header's customer is also
    * copied into rcpCustomerCode.
    */
   protected boolean doCheckCustomerConflict(String strTableNo) {
     String strCustomerCode;
	 int intCount = 0;
     String url = DefaultBaseUrl + "/Scripts/GetOrderHeader2Receipt.php";
     List<NameValuePair> params = new ArrayList<>();
     params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
     params.add(new BasicNameValuePair("sBillto", strTableNo));
     
     try {
         JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
         ArrayList<HashMap<String, String>> arrOrderHeader = new ArrayList<>();
          data.length();
         String L1 = "";
           for (int i = 0; i < data.length(); i++) {
              JSONObject c = data.getJSONObject(i);
              HashMap<String, String> map = new HashMap<>();
              map.put("mOrderID", c.getString("OrderID"));
              map.put("mCustomerType", c.getString("CustomerType"));
              map.put("mDiscountType", c.getString("DiscountType"));
              map.put("mDiscountPercent", c.getString("DiscountPercent"));
              map.put("mDiscountAmount", c.getString("DiscountAmount"));
              map.put("mCustomerCode", c.getString("CustomerCode"));
              arrOrderHeader.add(map);
              strCustomerCode = arrOrderHeader.get(i).get("mCustomerCode");
              
              if (i == 0) {
            	  rcpCustomerCode = strCustomerCode;  
              }
              
              // The run count starts from an empty code, so a blank customer code on the first row
              // does not count.
              if (!L1.equals(strCustomerCode)) {
            	  L1 = strCustomerCode; 
            	  intCount += 1;
              }
           }
       } catch (JSONException e) {
           Utils.doNetworkBroken(ReceiptMain.this);
       }
     if (intCount > 1) {
    	 return true;
     } else {
    	 return false;
     }
   }
  
  @Override
  protected void onDestroy() {
    // Stops and releases the speech engine when one was created.
    if (toSpeech != null) {
      toSpeech.stop();
      toSpeech.shutdown();
    }
    super.onDestroy();
  }

  /**
   * After the default back handling, it clears the LED display, the server's display totals and
   * the QR display. It then starts the calling screen and finishes this one without a transition.
   */
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    doClearCDS_M102L();
    doUpdateTotalCDS("", "0", "", "0", "", "0");
    doInActiveQrCDS();
	rCallFrom = rcpCallFrom;
	rPackages = getText(R.string.package_name).toString();
	Intent goMain = null; 
	   try {
		// The class name is the package_name resource concatenated directly with the stored caller
		// name, which defaults to ReceiptMain, with no separator added between them.
		String inten = rPackages + rCallFrom;
	     goMain = new Intent(this, Class.forName(inten));
	    } catch ( ClassNotFoundException e) {
                Utils.doNetworkBroken(ReceiptMain.this);
	    }
		startActivity(goMain);
    overridePendingTransition(0, 0);
    finish();
  }
}
