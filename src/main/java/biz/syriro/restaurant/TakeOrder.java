package biz.syriro.restaurant;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Order-taking screen.
 */
public class TakeOrder extends AppCompatActivity {

	private final int intCashItem = 0;
	/**
	 * Deletes a file or directory tree depth first, because a directory can only be removed once
	 * it is empty. Stops and returns false at the first child that fails, leaving the remaining
	 * entries in place.
	 */
	public static boolean deleteDir(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		// A plain file is deleted directly; a directory reaches this line only after all its
		// children were removed.
		return dir.delete();
	}

	private final int mLastCorrectPosition = ListView.INVALID_POSITION;
	private final int mButtonPosition = 0;

	private float touchX, touchY;

	private int intScreenRotate;
	private int intWidth, intHeight;
	private float preHeight, preWidth;
	/**
	 * Always two decimals and at least one integer digit, grouped in threes: 1234567.5 formats as
	 * "1,234,567.50" and 0.5 as "0.50".
	 */
	DecimalFormat df_9_999_999 = new DecimalFormat("##,###,##0.00");

	//Shared Preferences
	private SharedPreferences pstPassthrough;
	private SharedPreferences spfUserInfo;
	private SharedPreferences spfServerInfo;
	private SharedPreferences spfTakeOrderInfo;
	private SharedPreferences spfOrderInfo;
	private SharedPreferences spfPrintOrderQueue;

	//Input
	private EditText edtBarCode;
	private ImageView imgCamScan;
	private ImageView imgInputDelete;

	//Customer
	private TextView slpEdtPrice;
	private TextView slpTxtTotal;
	private ImageView slpImgDecrese;
	private ImageView slpImgIncrese;
	private ImageView slpIbtClose;
	private EditText slpEdtQty;
	private ImageView slpIbtSave;

	private Intent goMain;
	private String goError;

	private Integer intOrderCount;
	private Integer intSaleEOR;
	private float fltProductAmount = 0.0f;
	
	private Float fltTaxRate;
	private Float _fltQty;

	private String pstCallFrom;
	private String pstCallTo;
	private int intLastSalePointer;
	private String rCallFrom;
	private String rPackages;
	private int requestCode = 0;

	String[] CmdAddFavor = {"Add to favorites"};
	String[] CmdAddFavor_th = {"เพิ่ม รายการโปรด"};
	String[] CmdRemoveFavor = {"Remove from favorites"};
	String[] CmdRemoveFavor_th = {"ลบ รายการโปรด"};
	String _strClearCache = "N";

	//Temp Variable
	private String _strOrderNo;
	private String _strItem;
	private String _strAddMode = "A";
	private String _strProductID;
	private float _fltChoicePrice;
	private float _fltOptionPrice;
	private float _fltTotalPrice;
	private String _strUnitPrice;
	private String _strCost;
	private String _strStock;
	private String _strDiscountAble;
	private String _strProductFileName;
	private String _strPrintName;
	private String _strOrderTypeID;
	private String _strProductTypeID;
	private String _strProductTypeDesc;
	private String _strCustomerCode;
	private String _strCustomerName;
	private String _strCustomerType;
	private String _strTaxType;
	private String _strTaxRate;
	private String _strDiscountType;
	private String _strDiscountPercent;
	private String _strChoiceValue1;
	private String _strChoiceValue2;
	private String _strChoiceValue3;
	private String _strOptionID;
	private String _strOptionName1;
	private String _strOptionValue1;
	private String _strOptionName2;
	private String _strOptionValue2;
	private String _strOptionName3;
	private String _strOptionValue3;
	private String _strOptionName4;
	private String _strOptionValue4;
	private String _strOptionName5;
	private String _strOptionValue5;
	private String _strOptionName6;
	private String _strOptionValue6;

	//Value from Shared Preferences
	private String DefaultServerName;
	private String DefaultBaseUrl;
	private String DefaultBaseVer;
	private String DefaultAppRoot;
	private String DefaultAvatar;
	private String DefaultUserType;
	private String DefaultUserName;
	private String DefaultUserLevel;
	private String DefaultUserGroup;
	private String DefaultGroupName;
	private String DefaultCache;
	private String DefaultSpeak;
	private String DefaultRemember;
	private String DefaultDatabaseName;
	private String DefaultStringSearch;
	private String DefaultDeviceID;
	private String DefaultPosID;
	private String DefaultCrossPrintOrder;
	private String DefaultCrossPrintReceipt;
	private String DefaultServerType;
	private String DefaultZone;
	private String DefaultZoneDesc;
	private String DefaultTableNo;
	private String DefaultMenuView;
	private String DefaultProductTypeID;
	private String DefaultProductTypeDesc;
	private String DefaultGridView;
	private String DefaultDateFormat;
	private String DefaultExtendSwitch;
	private String DefaultScanSwitch;
	private String DefaultNumColumn;
	private String DefaultCustomerCode;
	private String DefaultCustomerCount;
	private String DefaultPrintOrderPath;
	private String DefaultPrintReceiptPath;
	private String spfDocNo;
	private String spfCallFrom;
	private String spfPrinterID;
	private String spfTraderID;
	private String spfOrderPrinter;
	private String spfReceiptPrinter;

	//Data
	private ArrayList<HashMap<String, String>> arrCustomerList;
	private ArrayList<HashMap<String, String>> arrSaleList;
	private ArrayList<HashMap<String, String>> arrProductType;
	private ArrayList<HashMap<String, String>> arrOrderType;
	private ArrayList<HashMap<String, String>> arrOrderPrinter;
	private ArrayList<HashMap<String, String>> arrOrderKDS;
	private ArrayList<HashMap<String, String>> arrProductList;
	private ArrayList<HashMap<String, String>> arrOptionlist;
	private ArrayList<HashMap<String, String>> arrOptionslist;
	private ArrayList<HashMap<String, String>> arrChoicelist;
	private ArrayList<HashMap<String, String>> arrBarCodeList;
	private ArrayList<HashMap<String, String>> arrRemark;
	private ArrayList<HashMap<String, String>> arZoneList;
	private ArrayList<HashMap<String, String>> tbArray;

	//Customer Screen
	private TextView TxtCustomer;
	private TextView TxtOrderCount;
	private String[] csCustomerCode;
	private String[] csCustomerName;
	private String[] csImageFilename;

	//Level1 Screen
	private SelectCustomerAdapter CustomerAdapter;
	private List<String> lstSpnZone;
	private ArrayList<String> lstSpnOrderPrinter;

	// Table Screen Data Variable
	private String[] mTableNo, mTableName, mTotalAmount, mImagePath;
	private String[] tbRecordID, tbTableNo, tbTableName,tbTotalAmount, tbImagePath;

	private TableViewAdapter tableadapter;

	// Level 2 Screen
	private Spinner spnOrderType;
	private Spinner spnProductType;
	private Spinner spnZone;
	private TextView txtZone;
	private ListView lsvChoice;
	private TextView TxtChoice;
	private CheckBox cbxChoice;
	private ListView lsvOption;
	private ImageView ImgSearch;
	private ImageView ImgCustomer;
	private TextView TxtTableName;
	private ImageView ImgBalMsg;
	private ImageView ImgTable;
	private TextView TxtPersonCount;
	private View ImgPersonCount;
	private ImageView ImgOrderCount;
	private ImageView ImgSaveOrder;
	private ImageView ImgOrder;
	private ImageView imgAvatar;
	private ImageView ImgExtendSwitch;

	private ArrayAdapter ChoiceAdapter;
	private ArrayAdapter OptionAdapter;
	private ArrayAdapter RemarkAdapter;

	String[] mRecordID;
	String[] mProductTypeID;
	String[] mProductTypeName;
	String[] mProductCode;
	String[] mProductName;
	private String[] mItem;
	private String[] mOptionID;
	private String[] mStock;
	String[] mUnitName;
	String[] mUnitPrice;
	String[] mCost;
	private String[] mDiscountAble;
	private String[] mRemark;
	private String[] mFavorites;
	String[] mFileName;
	private int zlZoneData;

	private int zlPointer;
	private String[] zlDescription;
	private String[] zlRecordID;
	private  String[] mChoiceValue1;
	private String[] mChoiceValue2;
	private String[] mChoiceValue3;
	
	private String[] rmRemark;
	private boolean L1;
	private String L1_ProductID = "";
	private String L1_Item = "";
	private String L1_ChoiceValue1="";
	private String L1_ChoiceValue2="";
	private String L1_ChoiceValue3="";
	private boolean bolLevelChange = false;

	private Picasso picasso;
	private LruCache picassoLruCache;

	// Level-3 Screen
	private ImageView ImgFoodEffect;

	// Level3 Screen Variable
	private TextView EdtQty;
	private TextView pleTxtDescription;

	// Level4 Screen variable
	private SwipeMenuListView swipeListView;
	private TextView TxtProductAmount;
	private TextView TxtTotalAmount;
	private TextView TxtTaxDesc;
	private TextView TxtDiscountDesc;
	private TextView TxtTotalAfterDiscount;
	private TextView TxtServiceChargeDesc;
	private TextView TxtTotalAfterServiceCharge;
	private TextView TxtGrandTotal;
	TakeOrderAdapterList adapterList;
	private TextToSpeech toSpeech;

	private EditText EdtStringSearch;
	private EditText EdtProductPrice;
	private RelativeLayout layoutScan;
	private GridView grdItem;
	private TakeOrderAdapter adapterGrid;
	GridView grid;
	private SwipeRefreshLayout mySwipeRefreshLayout;

	private int intMaxSaleItem;
	private String[][] arrSaleItem;
	private String[] tRecordID;
	private String[] tChoiceValue;
	private String[] tOptionID;
	private String[] tProductID;
	private String[] tUnitPrice;
	private String[] tQty;
	private String[] tProductName;
	private String[] tProductNameExtend;
	private String[] tAmount;
	private String[] tOptionName1;
	private String[] tOptionValue1;
	private String[] tOptionName2;
	private String[] tOptionValue2;
	private String[] tOptionName3;
	private String[] tOptionValue3;
	private String[] tOptionName4;
	private String[] tOptionValue4;
	private String[] tOptionName5;
	private String[] tOptionValue5;
	private String[] tOptionName6;
	private String[] tOptionValue6;
	private String[] tRemark;
	private String[] tChoiceValue1;
	private String[] tChoiceValue2;
	private String[] tChoiceValue3;
	private String[] tCost;
	private String[] tStock;
	private String[] tDiscountAble;
	private String[] tOptionExtend;
	private String[] tSlideFlag;
	private String[] tUnitName;
	private String[] tProductItem;

	private boolean[] coChoiceSelect;
	private boolean[] otOptionSelect;
	private int coDataItem;
	private int otDataItem;
	private int intChoiceSelect =0;

	private String[] bItem;
	private String[] bRecordID;
	private String[] bOptionID;
	private String[] bProductTypeID;
	private String[] bProductCode;
	private String[] bProductName;
	private String[] bChoiceValue1;
	 private String[] bChoiceValue2;
	private String[] bChoiceValue3;
	private String[] bProductTypeName;
	private String[] bUnitPrice;
	private String[] bCost;
	private String[] bRemark;
	private String[] bDiscountAble;
	private String[] bStock;
	private String[] bFavorites;
	private String[] bFileName;
	private String[] bBarCode;

	private String[] coItem;
	private String[] coRecordID;
	private String[] coOptionID;
	private String[] coProductName;
	private String[] coChoiceName1;
	private String[] coChoiceValue1;
	private String[] coChoiceName2;
	private String[] coChoiceValue2;
	private String[] coChoiceName3;
	private String[] coChoiceValue3;
	private String[] coStock;
	private String[] coCost;
	private String[] coPrice;
	private String[] coDiscountAble;
	private String[] coDescription;

	private String[] otRecordID;
	private String[] otDescription;
	private String[] otDescriptionExtend;
	private String[] otCharge;
	
	private String[] ptProductType;
	private String[] ptDescription;
	private float fltGrandTotal;
	private float fltTotalAfterDiscount;
	private float fltDiscountAmount;
	private float fltAllowDiscountAmount;
	private float fltTaxAmount;

	private String strSaleMode;
	private String strStringSearch;
	
	private String _strmPOS;
	private boolean bolError = true;
	private String _strPromptPayName;
	private String _strPromptPayNo;
	private String _strmPOSMerchant;
	private String _strReceiptNoType;
	private int PrinterOrderPointer;
	private String queDocType;
	private String queDocStatus;
	private String queDocNo;
	private String queCallFrom;
	private String quePrintPath;
	private String strSuitableScreen = "N";

	private String[] kdDocDate;
	private String[] kdPersonQTY;
	private String[] kdUserName;
	private String[] kdDMY;
	private String[] kdTableNo;
	private String[] kdTotalAmount;
	private String[] kdOrderDate;
	private String[] kdOrderID;
	private String[] kdOrderTime;
	private String[] kdOrderType;
	private String[] kdDepartmentID;
	private String[] kdDepartment;
	private String ImageLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.take_order);
		// Keep doInitial ahead of the wiring calls below. They dereference fields such as
		// spnProductType, ptProductType, DefaultProductTypeDesc and the scan views, and fail if
		// those are still null.
		doInitial();
		onSelectCustomer();
		onSelectTable();
		onSelectPersonCount();
		onSelectProductType();
		doSetScreen();
		onExtendSwitch();
		onStringSearch();
		setSwipeListView();
		onRefresh();
		onCamScan();
		onBarCodeScan();
		onBarCodeClear();
	}

	private void onCamScan() {
		imgCamScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				doCamScan();
			}
		});
	}

	private void onBarCodeScan(){
		edtBarCode.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down half of Enter triggers a search, so one press searches once.
				// Enter is consumed even when the field is empty; every other key returns false so
				// normal typing still works.
				if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
						(keyCode == KeyEvent.KEYCODE_ENTER)) {
					String strBarCode = edtBarCode.getText().toString();
					if (!strBarCode.isEmpty()) {
						doBarCodeSearch(strBarCode);
					}
					return true;
				}
				return false;
			}

		});
	}

	private void onBarCodeClear() {
		imgInputDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				edtBarCode.setText("");
			}
		});
	}

	/**
	 * Restores the saved product type in the spinner, then keeps it and the stored preference in
	 * step with later picks. Spinner positions index ptProductType and ptDescription directly, so
	 * both arrays must line up with the spinner rows.
	 */
	private void onSelectProductType() {
		System.out.println(DefaultProductTypeID);
		System.out.println(DefaultProductTypeDesc);
		// indexOf gives -1 when the saved ID is no longer in the list; the spinner then keeps its
		// current selection.
		int intPointer = Arrays.asList(ptProductType).indexOf(DefaultProductTypeID);
		if (intPointer != -1) spnProductType.setSelection(intPointer);
		// The favorites view overrides the ID lookup and always maps to row 1.
		// DefaultProductTypeDesc must not be null here.
		if (DefaultProductTypeDesc.equals("FAVORITES")) spnProductType.setSelection(1);
		// The selection above is applied before this listener is attached.
		spnProductType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
				System.out.println("position=" + position);
				DefaultProductTypeID = ptProductType[position];
				// Index of the last row, which is treated as the discount entry.
				int intt = ptDescription.length - 1;
				// The checks run in this order, so with only two rows, row 1 is FAVORITES rather
				// than DISCOUNT. With five rows, row 4 is DISCOUNT and rows 2 to 3 take their own
				// descriptions.
				if (position == 0) {
					DefaultProductTypeDesc = "ALL";
				} else if (position == 1) {
					DefaultProductTypeDesc = "FAVORITES";
				} else if (position == intt) {
					DefaultProductTypeDesc = "DISCOUNT";
				} else {
					DefaultProductTypeDesc = ptDescription[position];
				}
				System.out.println("Select Product Type : [" + position + "] " + ptProductType[position] + " - " + ptDescription[position]);
				System.out.println("DefaultProductTypeID = " + DefaultProductTypeID);
				System.out.println("DefaultProductTypeDesc = " + DefaultProductTypeDesc);
				// The preference is written before the product grid reloads, so the reload sees
				// the new type.
				doWriteOrderPref();
				doShowProduct();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	private void onRefresh() {
		mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The indicator is switched off as soon as doShowProduct returns.
				mySwipeRefreshLayout.setRefreshing(true);
				doShowProduct();
				mySwipeRefreshLayout.setRefreshing(false);
			}
		});
	}



	private void setSwipeListView() {
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(TakeOrder.this);
				deleteItem.setBackground(new ColorDrawable(getResources().getColor(R.color.colorSecondary)));
				deleteItem.setWidth(170);
				deleteItem.setIcon(R.drawable.ic_bin);
				menu.addMenuItem(deleteItem);
			}
		};
		// step 2. listener item click event
		swipeListView.setMenuCreator(creator);
		// The swipe position indexes tProductNameExtend and tRecordID, so those arrays must follow
		// the row order of the list.
		swipeListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

				String strProductName = tProductNameExtend[position];
				String strRecordID = tRecordID[position];
				doDeleteSaleItem(position, strRecordID, strProductName);
				// In this swipe-menu library, returning false closes the menu after the click.
				return false;
			}
		});
	}

	/**
	 * Validation order: at least one sale item first, then a table. Confirmation is asked only
	 * when both pass. bolError is reset on entry so a previous result cannot leak into this run.
	 */
	private void doSaveOrder() {
		bolError = true;
		// - Validate Sale item
		if (intMaxSaleItem > 0) {
			bolError = false;
		} else {
			bolError = true;
			doMessageBox(getText(R.string.not_entry_sale_item).toString());
		}
		if (!bolError) {
			// With no table chosen, the save stops here and the table picker opens instead.
			if (TxtTableName.getText().toString().equals("")) {
				bolError = true;
				String strSave = "Y";
				doSelectTable(strSave);
			} else bolError = false;
		}
		if (!bolError) doConfirmSaveOrder();
	}

	private void doConfirmSaveOrder() {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setTitle(getText(R.string.confirm_save));
		// Nothing is written until the user confirms; "No" leaves the pending items untouched.
		adb.setPositiveButton(getText(R.string.action_yes), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int arg1) {
				doSaveOrderProcess();
			}
		});
		adb.setNegativeButton(getText(R.string.action_no), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int arg1) {
				//Nothing
			}
		});
		adb.show();
	}

	private void doSaveOrderProcess() {
		// A new "ODR" document number is drawn per save and also kept in _strOrderNo.
		String strOrderNo = doGetDocNo("ODR");
		_strOrderNo = strOrderNo;
		System.out.println("Order no. = " + strOrderNo);
		doSaveOrder(strOrderNo);

		doClearLevelField();
		doClearOptionField();
		doResetPreference();
	}

	/**
	 * Writes one order: details first, then header, then kitchen display rows. After that it
	 * clears the pending sale and hands off to printing.
	 */
	private void doSaveOrder(String strOrderNo) {
		// Every t* array must hold at least intMaxSaleItem entries, since they are read in
		// parallel by the same index.
		for (int i = 0; i < intMaxSaleItem; i++) {
			doAddOrderDetail(strOrderNo, (i + 1), tProductID[i], tQty[i], tCost[i], tUnitPrice[i], tProductName[i]
					, tDiscountAble[i], tStock[i], tProductItem[i], tChoiceValue1[i], tChoiceValue2[i], tChoiceValue3[i]
					, tOptionID[i], tOptionName1[i], tOptionValue1[i], tOptionName2[i], tOptionValue2[i]
					, tOptionName3[i], tOptionValue3[i], tOptionName4[i], tOptionValue4[i], tOptionName5[i], tOptionValue5[i]
					, tOptionName6[i], tOptionValue6[i], tRemark[i]);
		}

		// The header is written after all details and carries the totals already computed for the
		// sale.
		doAddOrderHeader(strOrderNo, DefaultCustomerCode, DefaultTableNo, TxtPersonCount.getText().toString()
				, fltProductAmount, fltAllowDiscountAmount, fltDiscountAmount, fltTaxRate, fltTaxAmount);
		doAddKDS(strOrderNo);
		// performClick runs the click listener synchronously, so the listener sees the value set
		// just before it.
		DefaultExtendSwitch = "1";
		ImgExtendSwitch.performClick();
		// The pending sale file is removed only after the order is written. Deleting it earlier
		// would lose the items if writing failed midway.
		doDeleteSaleFile();
		// Clear Temporary variable
		doClearOptionField();
		doClearLevelField();
		doResetPreference();
		// Refreshes the sale list after the pending data and fields were cleared.
		doShowSale();
		Toast.makeText(this, getText(R.string.save).toString(), Toast.LENGTH_SHORT).show();
		// If something is queued for printing, PrintOrder is started; otherwise only the alarm
		// plays.
		if(doGetPrintQueue()>0) {
			SharedPreferences.Editor savfPrintOrderQueue = spfPrintOrderQueue.edit();
			savfPrintOrderQueue.putString("prfPrintPath", DefaultPrintOrderPath);
			savfPrintOrderQueue.putString("prfDocType", "ORDER");
			savfPrintOrderQueue.putString("prfDocStatus", "NEW");
			savfPrintOrderQueue.putString("prfDocNo", strOrderNo);
			savfPrintOrderQueue.putString("prfCallFrom", "TakeOrder");
			// apply() updates the in-memory preferences immediately, so PrintOrder can read these
			// values even before they reach disk.
			savfPrintOrderQueue.apply();
			Intent newActivity = new Intent(this, PrintOrder.class);
			startActivityForResult(newActivity, requestCode);
		}else{
			PlayAlarm();
		}

	}
}
