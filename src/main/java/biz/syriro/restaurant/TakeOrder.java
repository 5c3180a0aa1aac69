/*
 * Runs the order-taking screen of a restaurant client. It reads settings from several
 * SharedPreferences files, fetches product types, products, tables, remarks, choices and options
 * from PHP scripts on the configured server, and keeps the lines being ordered in a server-side
 * temporary sale table keyed by database, group and device id. A product tap or bar-code scan goes
 * through doCheckProductCase, which either posts a line directly or opens the doEditSaleItem
 * dialog. After each change, doShowSale reloads the temporary lines into the parallel t* arrays,
 * and DynamicChange recomputes discount, tax and grand total. Saving gets an order number, posts
 * every line and then the header, creates KDS rows, clears the temporary table and hands the order
 * number to PrintOrder through preferences; many methods share the L1_*, _str* and array fields,
 * so their call order matters.
 */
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
import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.Window;
import android.view.WindowManager;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import androidx.core.content.ContextCompat;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import java.util.Locale;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.MultiAutoCompleteTextView;
import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.os.Build;
import android.view.Gravity;
import androidx.appcompat.app.ActionBar;
import android.content.Context;
import android.os.LocaleList;
import androidx.appcompat.view.menu.MenuBuilder;
/**
 * Order-taking screen.
 */
public class TakeOrder extends AppCompatActivity {

	private final int intCashItem = 0;
	/**
	 * Deletes a file or directory tree depth-first, because a directory can only be removed once
	 * it is empty. The walk stops and returns false at the first child that cannot be deleted,
	 * leaving the rest in place; clearImageDiskCache uses it on the image cache folder.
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
		// Reached once every child has gone (or dir was a plain file), so File.delete succeeds for
		// an empty directory; its result is the method's result.
		return dir.delete();
	}

	private final int mLastCorrectPosition = ListView.INVALID_POSITION;
	private final int mButtonPosition = 0;

	/**
	 * Last touch point on the product grid, recorded by the touch listener in doViewProduct and
	 * used by doSlideUpEffect as the start position of the flying food image.
	 */
	private float touchX, touchY;

	/**
	 * Holds Configuration.orientation as read in doSetScreen; the value 1 is ORIENTATION_PORTRAIT,
	 * which selects the portrait branch there and the slide animation in doSlideUpEffect.
	 */
	private int intScreenRotate;
	/**
	 * Display size in pixels from DisplayMetrics, refreshed on every doSetScreen call and reused
	 * by doProductIconFit and doSlideUpEffect.
	 */
	private int intWidth, intHeight;
	/**
	 * Order-panel sizes derived in doSetScreen: height / 3.5 for the half menu and width / 3.4 (or
	 * / 2.4 on narrow layouts) for landscape; a 1920 px tall screen gives 548.57, so the panel
	 * becomes 548 px.
	 */
	private float preHeight, preWidth;
	/**
	 * Formats every money value shown on screen with thousands grouping and exactly two decimals:
	 * 1234.5 becomes "1,234.50" and 0 becomes "0.00".
	 */
	DecimalFormat df_9_999_999 = new DecimalFormat("##,###,##0.00");

	//Shared Preferences
	private SharedPreferences pstPassthrough;
	/**
	 * "RestaurantUserInfo": user name, avatar, speech flag and the order and receipt print paths;
	 * doSetActionSound writes prfSpeak back here.
	 */
	private SharedPreferences spfUserInfo;
	/**
	 * "RestaurantServerPref": server name, database name, group, device id and POS id, which
	 * together form every request URL and the sDBF, sGroup and sDeviceID parameters.
	 */
	private SharedPreferences spfServerInfo;
	/**
	 * "RestaurantTakeOrderInfo": state of this screen that survives restarts (table, customer,
	 * person count, product type, search text, view modes, scan and extend switches, zone).
	 */
	private SharedPreferences spfTakeOrderInfo;
	/**
	 * "Restaurant_OrderInfo": read once in doInitial into the spf* strings below.
	 */
	private SharedPreferences spfOrderInfo;
	/**
	 * "RestaurantPrintOrderQueue": hand-off to PrintOrder; doSaveOrder and doReprint write path,
	 * document type, status, number and caller here before starting that activity.
	 */
	private SharedPreferences spfPrintOrderQueue;

	//Input
	private EditText edtBarCode;
	/**
	 * Camera icon that opens scannerView; the scanned code returns through onActivityResult.
	 */
	private ImageView imgCamScan;
	/**
	 * Clears the bar-code input field without searching.
	 */
	private ImageView imgInputDelete;

	//Customer
	private TextView slpEdtPrice;
	private TextView slpTxtTotal;
	private ImageView slpImgDecrese;
	private ImageView slpImgIncrese;
	private ImageView slpIbtClose;
	private EditText slpEdtQty;
	private ImageView slpIbtSave;

	/**
	 * Set to "N" before and "Y" after a failed startActivity in onBackPressed and
	 * doPrinterSetting.
	 */
	private Intent goMain;
	private String goError;

	/**
	 * Sum of quantities over all temporary lines, rebuilt by doShowSale and shown by DynamicChange
	 * in the order-count badge.
	 */
	private Integer intOrderCount;
	/**
	 * Record id of the last temporary line as an Integer, taken from the last row doShowSale
	 * parsed; doAddSaleItem posts it as sRecordID.
	 */
	private Integer intSaleEOR;
	/**
	 * Total of all line amounts before discount, rebuilt from zero by each doShowSale and posted
	 * as sOrderAmount in the order header.
	 */
	private float fltProductAmount = 0.0f;
	
	/**
	 * Parsed from _strTaxRate in DynamicChange; doAddOrderHeader receives it together with the tax
	 * amount.
	 */
	private Float fltTaxRate;
	/**
	 * Quantity in the edit dialog as a float, re-read from EdtQty on every price recalculation.
	 */
	private Float _fltQty;

	/**
	 * Read from the "Restaurant_Passthrough" preferences in doInitial; doPrinterSetting writes the
	 * same keys before opening Printers.
	 */
	private String pstCallFrom;
	private String pstCallTo;
	/**
	 * Index of the last row of the current sale list; doDuplicateOption compares the dialog's
	 * options against this row.
	 */
	private int intLastSalePointer;
	private String rCallFrom;
	private String rPackages;
	/**
	 * Request code 0 is used both for PrintOrder and for the scanner; onActivityResult tells them
	 * apart only by the "code" extra.
	 */
	private int requestCode = 0;

	/**
	 * One-entry label arrays for the product context menu; onContextItemSelected compares the
	 * chosen label with the add_to_favorites and remove_from_favorites string resources, so each
	 * label here must equal that resource's text for the matching locale.
	 */
	String[] CmdAddFavor = {"Add to favorites"};
	String[] CmdAddFavor_th = {"เพิ่ม รายการโปรด"};
	String[] CmdRemoveFavor = {"Remove from favorites"};
	String[] CmdRemoveFavor_th = {"ลบ รายการโปรด"};
	/**
	 * Passed to TakeOrderAdapter when the grid view is built.
	 */
	String _strClearCache = "N";

	//Temp Variable
	private String _strOrderNo;
	/**
	 * Item code of the chosen choice row; set by doGetChoiceData or a choice tap and reset to ""
	 * after each dialog save.
	 */
	private String _strItem;
	/**
	 * Add mode posted as sAddMode: "A" when the line is new, "D" when it repeats the last added
	 * line; the server script acts on this flag.
	 */
	private String _strAddMode = "A";
	/**
	 * Record id of the tapped choice row, set in the choice click listener.
	 */
	private String _strProductID;
	/**
	 * Price parts of the edit dialog: the total is _fltChoicePrice × qty + _fltOptionPrice × qty,
	 * so a 45.00 choice with 15.00 of options at quantity 2 shows 120.00.
	 */
	private float _fltChoicePrice;
	private float _fltOptionPrice;
	private float _fltTotalPrice;
	/**
	 * Unit price, cost, stock and discount flag of the chosen choice, filled by doGetChoiceData or
	 * a choice tap and reset to "0" or "" after each save.
	 */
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
	/**
	 * Tax mode from the owner record: "I" price includes tax, "E" tax added on top, "N" no tax;
	 * DynamicChange branches on it.
	 */
	private String _strTaxType = "N";
	/**
	 * Tax rate percent as text; the default "0" keeps the Float parse in DynamicChange valid
	 * before owner info loads.
	 */
	private String _strTaxRate = "0";
	/**
	 * Customer discount type; only "DSP" keeps the customer's percent in DynamicChange, any other
	 * value forces 0 %.
	 */
	private String _strDiscountType;
	private String _strDiscountPercent;
	/**
	 * Choice values of the chosen choice row, posted with the line and compared by doCheckL1.
	 */
	private String _strChoiceValue1;
	private String _strChoiceValue2;
	private String _strChoiceValue3;
	/**
	 * Option-set id of the chosen choice; doGetOptionData sends it as sRecordID to load that
	 * product's options.
	 */
	private String _strOptionID;
	/**
	 * Six option slots filled by doPrepareOptionRecordUpdate and posted with the line;
	 * doClearOptionField resets names to "" and values to "0", because doShowSale later parses
	 * each returned value with Float.valueOf.
	 */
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
	/**
	 * Database name sent as sDBF with every request.
	 */
	private String DefaultDatabaseName;
	private String DefaultStringSearch;
	/**
	 * Device id that scopes the temporary sale table, so each device edits its own order lines.
	 */
	private String DefaultDeviceID;
	private String DefaultPosID;
	/**
	 * When "N", doAddOrderKDS posts sPrint "Y" for each KDS row; any other value posts "N".
	 */
	private String DefaultCrossPrintOrder;
	private String DefaultCrossPrintReceipt;
	private String DefaultServerType;
	private String DefaultZone;
	private String DefaultZoneDesc;
	/**
	 * Record id of the chosen table; an empty value means no table yet, which makes doSaveOrder
	 * open the table picker.
	 */
	private String DefaultTableNo;
	/**
	 * Menu layout: "F" full (order panel either hidden or full height) or "H" half (order panel a
	 * third of the height); doInitial forces "H" on API 21.
	 */
	private String DefaultMenuView;
	/**
	 * Product type filter; the description is sent as sProductTypeDesc and uses the fixed words
	 * "ALL", "FAVORITES" and "DISCOUNT" for the three built-in spinner entries.
	 */
	private String DefaultProductTypeID;
	private String DefaultProductTypeDesc;
	/**
	 * Product view: "C" auto-fit grid with TakeOrderAdapter, "L" single-column list with
	 * TakeOrderAdapterList.
	 */
	private String DefaultGridView;
	private String DefaultDateFormat;
	/**
	 * "0" hides the order panel and "1" shows it in portrait full-menu mode; toggled by
	 * ImgExtendSwitch.
	 */
	private String DefaultExtendSwitch;
	/**
	 * "1" shows the bar-code input row, "0" hides it.
	 */
	private String DefaultScanSwitch;
	private String DefaultNumColumn;
	/**
	 * Current customer code, "CASH" by default and after doResetPreference; doGetCustomerInfo
	 * loads discount data for it.
	 */
	private String DefaultCustomerCode;
	/**
	 * Person count as text, shown in TxtPersonCount and posted as sPersonCount.
	 */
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
	/**
	 * Rows of the temporary sale table from the last successful doShowSale; it stays null only
	 * until the first load succeeds, which decides whether the sale list gets an adapter.
	 */
	private ArrayList<HashMap<String, String>> arrSaleList;
	private ArrayList<HashMap<String, String>> arrProductType;
	private ArrayList<HashMap<String, String>> arrOrderType;
	private ArrayList<HashMap<String, String>> arrOrderPrinter;
	private ArrayList<HashMap<String, String>> arrOrderKDS;
	/**
	 * Product rows behind the grid; the m* arrays below are copied from it by index, so grid
	 * position i refers to row i of both.
	 */
	private ArrayList<HashMap<String, String>> arrProductList;
	private ArrayList<HashMap<String, String>> arrOptionlist;
	private ArrayList<HashMap<String, String>> arrOptionslist;
	private ArrayList<HashMap<String, String>> arrChoicelist;
	private ArrayList<HashMap<String, String>> arrBarCodeList;
	private ArrayList<HashMap<String, String>> arrRemark;
	private ArrayList<HashMap<String, String>> arZoneList;
	/**
	 * Table rows from doGetTableList; doSelectTable reads the tapped position from here, so its
	 * order must match tbRecordID and tbTableName.
	 */
	private ArrayList<HashMap<String, String>> tbArray;

	//Customer Screen
	private TextView TxtCustomer;
	private TextView TxtOrderCount;
	/**
	 * Parallel arrays built by doSelectCustomer for SelectCustomerAdapter; index i is the same
	 * customer in each.
	 */
	private String[] csCustomerCode;
	private String[] csCustomerName;
	private String[] csImageFilename;

	//Level1 Screen
	private SelectCustomerAdapter CustomerAdapter;
	private List<String> lstSpnZone;
	private ArrayList<String> lstSpnOrderPrinter;

	// Table Screen Data Variable
	private String[] mTableNo, mTableName, mTotalAmount, mImagePath;
	/**
	 * Parallel table arrays from doGetTableList; doGetTableName looks up a name by finding the
	 * record id in tbRecordID.
	 */
	private String[] tbRecordID, tbTableNo, tbTableName,tbTotalAmount, tbImagePath;

	private TableViewAdapter tableadapter;

	// Level 2 Screen
	private Spinner spnOrderType;
	private Spinner spnProductType;
	private Spinner spnZone;
	private TextView txtZone;
	/**
	 * Single-choice list of product variants inside the edit dialog, bound to coDescription.
	 */
	private ListView lsvChoice;
	private TextView TxtChoice;
	private CheckBox cbxChoice;
	/**
	 * Multi-choice list of add-on options inside the edit dialog, bound to otDescriptionExtend;
	 * checked state mirrors otOptionSelect.
	 */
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
	/**
	 * Icon that toggles DefaultExtendSwitch; doSaveOrder also clicks it programmatically to fold
	 * the order panel.
	 */
	private ImageView ImgExtendSwitch;

	private ArrayAdapter ChoiceAdapter;
	private ArrayAdapter OptionAdapter;
	private ArrayAdapter RemarkAdapter;

	/**
	 * Parallel arrays of the product list filled by doGetProductData; index equals grid position
	 * in the click, long-press and favorites handlers.
	 */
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
	/**
	 * Number of entries in the zone arrays including the blank first entry, i.e. server rows + 1.
	 */
	private int zlZoneData;

	/**
	 * Spinner index of the saved zone, found by doGetZonePointer.
	 */
	private int zlPointer;
	private String[] zlDescription;
	private String[] zlRecordID;
	private  String[] mChoiceValue1;
	private String[] mChoiceValue2;
	private String[] mChoiceValue3;
	
	/**
	 * Remark suggestions for the dialog's remark field, built by doGetRemarkData.
	 */
	private String[] rmRemark;
	/**
	 * True when the item just picked differs from the last line added (see doCheckL1); false makes
	 * the add paths send mode "D" or reuse the last remark.
	 */
	private boolean L1;
	/**
	 * Identity of the last line added (product, item and three choice values), stored by
	 * doSetLeveChange after each post and emptied by doClearLevelField after a save or delete, so
	 * the next pick counts as new.
	 */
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
	/**
	 * Amount label of the edit dialog; doGetChoiceData writes the first choice's price here before
	 * doEditSaleItem overwrites it with the computed total.
	 */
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
	/**
	 * Text-to-speech engine, created by doSetupSpeak only when DefaultSpeak is "Y" and shut down
	 * in onDestroy.
	 */
	private TextToSpeech toSpeech;

	private EditText EdtStringSearch;
	private EditText EdtProductPrice;
	private RelativeLayout layoutScan;
	private GridView grdItem;
	private TakeOrderAdapter adapterGrid;
	GridView grid;
	private SwipeRefreshLayout mySwipeRefreshLayout;

	/**
	 * Number of temporary lines from the last doShowSale; doSaveOrder refuses to save when it is 0
	 * and the delete menu needs it above 0.
	 */
	private int intMaxSaleItem;
	/**
	 * Parallel arrays of the temporary sale lines, all sized by doDecareT and filled by
	 * doShowSale; index i is row i of the swipe list.
	 */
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

	/**
	 * Selection flags per choice and per option row of the open edit dialog; coDataItem and
	 * otDataItem hold the row counts.
	 */
	private boolean[] coChoiceSelect;
	private boolean[] otOptionSelect;
	private int coDataItem;
	private int otDataItem;
	private int intChoiceSelect =0;

	/**
	 * Result of the last bar-code lookup; doGetProductBarCode fills only index 0.
	 */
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

	/**
	 * Choice rows of the product in the edit dialog, filled by doGetChoiceData and indexed by
	 * choice list position.
	 */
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

	/**
	 * Option rows of the product in the edit dialog; otCharge holds each option's surcharge as
	 * text.
	 */
	private String[] otRecordID;
	private String[] otDescription;
	private String[] otDescriptionExtend;
	private String[] otCharge;
	
	/**
	 * Product-type spinner entries: index 0 is All, 1 is Favorites, the last is Discount, and the
	 * server types sit in between.
	 */
	private String[] ptProductType;
	private String[] ptDescription;
	/**
	 * Totals recomputed by DynamicChange; discount, allowed-discount base and tax are posted with
	 * the order header.
	 */
	private float fltGrandTotal;
	private float fltTotalAfterDiscount;
	private float fltDiscountAmount;
	private float fltAllowDiscountAmount;
	private float fltTaxAmount;

	/**
	 * "Add" when the dialog was opened for a new line (pointer -1), "Edit" when it was opened from
	 * an existing row.
	 */
	private String strSaleMode;
	private String strStringSearch;
	
	private String _strmPOS;
	/**
	 * Validation result inside doSaveOrder; starts true so that only passing checks clear it.
	 */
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
	/**
	 * Print path sent as sPrintPath by doGetPrintQueue; doInitial overwrites the stored value with
	 * DefaultPrintOrderPath.
	 */
	private String quePrintPath;
	/**
	 * "Y" when the order panel is shown beside the products (landscape or half menu); then the
	 * extend switch does nothing and doSlideUpEffect fades the order icon instead of flying an
	 * image.
	 */
	private String strSuitableScreen = "N";

	/**
	 * Per-row KDS data returned by GetOrderKDS for the order just saved.
	 */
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
	/**
	 * Base URL of product images; each product's file name is appended to it.
	 */
	private String ImageLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.take_order);
		// Must run first: loads preferences, finds views and loads product types, tables, remarks
		// and order types that the listeners below rely on.
		doInitial();
		onSelectCustomer();
		onSelectTable();
		onSelectPersonCount();
		// Needs ptProductType from doGetProductType inside doInitial; a spinner selection then
		// triggers the first product load.
		onSelectProductType();
		// Lays out the panels and calls doShowSale, which assigns swipeListView, so it must come
		// before setSwipeListView.
		doSetScreen();
		onExtendSwitch();
		onStringSearch();
		setSwipeListView();
		onRefresh();
		onCamScan();
		onBarCodeScan();
		onBarCodeClear();
	}

	/**
	 * Wires the camera icon to start the scanner activity.
	 */
	private void onCamScan() {
		imgCamScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				doCamScan();
			}
		});
	}

	/**
	 * Searches the typed bar code when Enter is pressed in the bar-code field.
	 */
	private void onBarCodeScan(){
		edtBarCode.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down of Enter is handled and consumed; other keys and the key-up
				// return false and keep their default handling.
				if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
						(keyCode == KeyEvent.KEYCODE_ENTER)) {
					String strBarCode = edtBarCode.getText().toString();
					// An empty field is ignored, but the Enter press is still consumed.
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
	 * Restores the saved product type on the spinner and reloads products whenever the user picks
	 * another type.
	 */
	private void onSelectProductType() {
		System.out.println(DefaultProductTypeID);
		System.out.println(DefaultProductTypeDesc);
		// indexOf returns the first match, and both All and Favorites use id "0", so a saved "0"
		// first selects All; the next line moves to Favorites when the saved description says so.
		int intPointer = Arrays.asList(ptProductType).indexOf(DefaultProductTypeID);
		if (intPointer != -1) spnProductType.setSelection(intPointer);
		if (DefaultProductTypeDesc.equals("FAVORITES")) spnProductType.setSelection(1);
		spnProductType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
				System.out.println("position=" + position);
				DefaultProductTypeID = ptProductType[position];
				// Index of the last entry, which doGetProductType reserves for Discount; for
				// example with 4 server types the array has 7 entries and intt is 6.
				int intt = ptDescription.length - 1;
				// The three built-in entries get fixed English descriptions because
				// GetProductSearch receives the description as its filter, while server types send
				// their own description.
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
				// Saves the choice first so a restart reopens on the same type, then reloads the
				// product grid.
				doWriteOrderPref();
				doShowProduct();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Pull-to-refresh reloads the products synchronously, then clears the refresh spinner.
	 */
	private void onRefresh() {
		mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mySwipeRefreshLayout.setRefreshing(true);
				doShowProduct();
				mySwipeRefreshLayout.setRefreshing(false);
			}
		});
	}



	/**
	 * Gives each sale row a swipe-out delete button.
	 */
	private void setSwipeListView() {
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(TakeOrder.this);
				deleteItem.setBackground(new ColorDrawable(getResources().getColor(R.color.colorSecondary)));
				// Button width in pixels, with the bin icon on the theme's secondary color.
				deleteItem.setWidth(170);
				deleteItem.setIcon(R.drawable.ic_bin);
				menu.addMenuItem(deleteItem);
			}
		};
		// step 2. listener item click event
		swipeListView.setMenuCreator(creator);
		// Position is the row index into the t* arrays of the last doShowSale, so record id and
		// display name are taken from the same row.
		swipeListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

				String strProductName = tProductNameExtend[position];
				String strRecordID = tRecordID[position];
				doDeleteSaleItem(position, strRecordID, strProductName);
				return false;
			}
		});
	}

	/**
	 * Checks that the order can be saved and asks for confirmation: at least one line must exist
	 * and a table must be chosen.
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
			// Without a table, the table picker opens with strSave "Y"; its click handler calls
			// doSaveOrder again, so saving resumes once a table is picked.
			if (TxtTableName.getText().toString().equals("")) {
				bolError = true;
				String strSave = "Y";
				doSelectTable(strSave);
			} else bolError = false;
		}
		if (!bolError) doConfirmSaveOrder();
	}

	/**
	 * Asks for confirmation; only Yes continues to doSaveOrderProcess.
	 */
	private void doConfirmSaveOrder() {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setTitle(getText(R.string.confirm_save));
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

	/**
	 * Gets a new "ODR" document number from the server, saves the order under it, then clears the
	 * level, option and table state.
	 */
	private void doSaveOrderProcess() {
		String strOrderNo = doGetDocNo("ODR");
		_strOrderNo = strOrderNo;
		System.out.println("Order no. = " + strOrderNo);
		doSaveOrder(strOrderNo);

		doClearLevelField();
		doClearOptionField();
		doResetPreference();
	}

	/**
	 * Posts the order: every line with 1-based item numbers, then the header, then the KDS rows,
	 * then clears the temporary table and starts printing or plays the alarm.
	 */
	private void doSaveOrder(String strOrderNo) {
		for (int i = 0; i < intMaxSaleItem; i++) {
			doAddOrderDetail(strOrderNo, (i + 1), tProductID[i], tQty[i], tCost[i], tUnitPrice[i], tProductName[i]
					, tDiscountAble[i], tStock[i], tProductItem[i], tChoiceValue1[i], tChoiceValue2[i], tChoiceValue3[i]
					, tOptionID[i], tOptionName1[i], tOptionValue1[i], tOptionName2[i], tOptionValue2[i]
					, tOptionName3[i], tOptionValue3[i], tOptionName4[i], tOptionValue4[i], tOptionName5[i], tOptionValue5[i]
					, tOptionName6[i], tOptionValue6[i], tRemark[i]);
		}

		doAddOrderHeader(strOrderNo, DefaultCustomerCode, DefaultTableNo, TxtPersonCount.getText().toString()
				, fltProductAmount, fltAllowDiscountAmount, fltDiscountAmount, fltTaxRate, fltTaxAmount);
		// GetOrderKDS reads the just-saved order back from the server by number, so this call must
		// follow the detail and header posts.
		doAddKDS(strOrderNo);
		// Forces "1" so that the click below, when strSuitableScreen is "N", flips it to "0" and
		// folds the order panel; when "Y", the click does nothing.
		DefaultExtendSwitch = "1";
		ImgExtendSwitch.performClick();
		// Empties the device's temporary sale table and rebuilds it, so the cleared list is what
		// the following doShowSale loads.
		doDeleteSaleFile();
		// Clear Temporary variable
		doClearOptionField();
		doClearLevelField();
		doResetPreference();
		doShowSale();
		Toast.makeText(this, getText(R.string.save).toString(), Toast.LENGTH_SHORT).show();
		// When the print queue returns at least one printer row, the document details go into the
		// queue preferences and PrintOrder is started; otherwise an alarm sound plays.
		if(doGetPrintQueue()>0) {
			SharedPreferences.Editor savfPrintOrderQueue = spfPrintOrderQueue.edit();
			savfPrintOrderQueue.putString("prfPrintPath", DefaultPrintOrderPath);
			savfPrintOrderQueue.putString("prfDocType", "ORDER");
			savfPrintOrderQueue.putString("prfDocStatus", "NEW");
			savfPrintOrderQueue.putString("prfDocNo", strOrderNo);
			savfPrintOrderQueue.putString("prfCallFrom", "TakeOrder");
			savfPrintOrderQueue.apply();
			Intent newActivity = new Intent(this, PrintOrder.class);
			startActivityForResult(newActivity, requestCode);
		}else{
			PlayAlarm();
		}

	}


	/**
	 * Asks the server for the printers of this device and print path and returns how many rows
	 * came back; _strPrintName ends up as the last row's print name.
	 */
	private int doGetPrintQueue() {
		int _intAllPrinterRecord = 0;
		String url = DefaultBaseUrl + "/Scripts/GetOrderQueue.php";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
		params.add(new BasicNameValuePair("sPrintPath", quePrintPath));
		try {
			JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
			ArrayList<HashMap<String, String>> arrPrintOrderList = new ArrayList<>();
			// The count is taken before the rows are read, so a JSON error in a later row still
			// returns the full count; only an unparsable response returns 0.
			_intAllPrinterRecord = data.length();
			for (int i = 0; i < _intAllPrinterRecord; i++) {
				System.out.println("i,pointer=" + i + "," + _intAllPrinterRecord);
				JSONObject c = data.getJSONObject(i);
				HashMap<String, String> map = new HashMap<>();
				map.put("jsStatus", c.getString("Status"));
				map.put("jsRecordID", c.getString("RecordID"));
				map.put("jsDepartmentID", c.getString("DepartmentID"));
				map.put("jsPrinterType", c.getString("PrinterType"));
				map.put("jsDeviceID", c.getString("DeviceID"));
				map.put("jsDeviceType", c.getString("Type"));
				map.put("jsPaperSize", c.getString("PaperSize"));
				map.put("jsPrintName", c.getString("PrintName"));
				map.put("jsShareName", c.getString("ShareName"));
				map.put("jsPrintAddress", c.getString("PrintAddress"));
				map.put("jsSerialNo", c.getString("SerialNo"));
				map.put("jsMacAddress", c.getString("MacAddress"));
				map.put("jsDescription", c.getString("Description"));
				map.put("jsBrand", c.getString("Brand"));
				map.put("jsModel", c.getString("Model"));
				map.put("jsAlarmBuzzer", c.getString("AlarmBuzzer"));
				map.put("jsReferDesc", c.getString("ReferDesc"));
				arrPrintOrderList.add(map);
				_strPrintName = arrPrintOrderList.get(i).get("jsPrintName");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return _intAllPrinterRecord;
	}


	/**
	 * Loads the KDS rows built for the saved order and posts each one to AddOrderKDS, adding the
	 * table name from the locally loaded table list.
	 */
	private void doAddKDS(String strOrderNo) {
		String url = DefaultBaseUrl + "/Scripts/GetOrderKDS.php";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sOrderID", strOrderNo));

		try {
			JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
			arrOrderKDS = new ArrayList<>();
			kdOrderID = new String[data.length()];
			kdOrderType = new String[data.length()];
			kdTableNo = new String[data.length()];
			kdPersonQTY = new String[data.length()];
			kdDMY = new String[data.length()];
			kdDocDate = new String[data.length()];
			kdUserName = new String[data.length()];
			kdDepartmentID = new String[data.length()];
			kdDepartment = new String[data.length()];
			kdTotalAmount = new String[data.length()];
			for (int i = 0; i < data.length(); i++) {
				JSONObject c = data.getJSONObject(i);
				HashMap<String, String> map = new HashMap<>();
				map.put("kdOrderID", c.getString("OrderID"));
				map.put("kdOrderType", c.getString("OrderTypeName"));
				map.put("kdTableNo", c.getString("TableNo"));
				map.put("kdPersonQTY", c.getString("PersonQTY"));
				map.put("kdDMY", c.getString("DMY"));
				map.put("kdDocDate", c.getString("DocDate"));
				map.put("kdUserName", c.getString("UserName"));
				map.put("kdDepartmentID", c.getString("DepartmentID"));
				map.put("kdDepartment", c.getString("Description"));
				map.put("kdTotalAmount", c.getString("TotalAmount"));
				arrOrderKDS.add(map);
				kdOrderID[i] = arrOrderKDS.get(i).get("kdOrderID");
				kdTableNo[i] = arrOrderKDS.get(i).get("kdTableNo");
				kdPersonQTY[i] = arrOrderKDS.get(i).get("kdPersonQTY");
				kdDMY[i] = arrOrderKDS.get(i).get("kdDMY");
				kdDocDate[i] = arrOrderKDS.get(i).get("kdDocDate");
				kdUserName[i] = arrOrderKDS.get(i).get("kdUserName");
				kdOrderType[i] = arrOrderKDS.get(i).get("kdOrderType");
				kdDepartmentID[i] = arrOrderKDS.get(i).get("kdDepartmentID");
				kdDepartment[i] = arrOrderKDS.get(i).get("kdDepartment");
				kdTotalAmount[i] = arrOrderKDS.get(i).get("kdTotalAmount");
				// The table name comes from tbRecordID and tbTableName, so doGetTableList must
				// already have loaded a list containing this table.
				String strTableName=doGetTableName(kdTableNo[i]);
				doAddOrderKDS(kdOrderID[i], kdDepartmentID[i], kdTableNo[i], strTableName,kdPersonQTY[i], kdDocDate[i],
						kdUserName[i], kdOrderType[i], kdTotalAmount[i]);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Utils.doNetworkBroken(TakeOrder.this);
		}
	}


	/**
	 * Finds the table name for a table record id by its position in tbRecordID, which lines up
	 * with tbTableName.
	 */
	private String doGetTableName(String strTableNo){
		int intIndex = Arrays.asList(tbRecordID).indexOf(strTableNo);
		String strTableName = tbTableName[intIndex];
		System.out.println("TableName= " + strTableName);
		return strTableName;
	}


	/**
	 * Posts one KDS row for a department of the order; sServAll is always "N", and sPrint depends
	 * on DefaultCrossPrintOrder.
	 */
	private void doAddOrderKDS(String strOrderID, String strDepartmentID, String strTableNo,String strTableName,
							   String strPersonQTY, String strDocDate, String strUserName, String strOrderType, String strTotalAmount) {
		String url = DefaultBaseUrl + "/Scripts/AddOrderKDS.php";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sOrderID", strOrderID));
		params.add(new BasicNameValuePair("sDepartmentID", strDepartmentID));
		params.add(new BasicNameValuePair("sOrderTypeName", strOrderType));
		params.add(new BasicNameValuePair("sTableNo", strTableNo));
		params.add(new BasicNameValuePair("sTableName", strTableName));
		params.add(new BasicNameValuePair("sPersonQTY", strPersonQTY));
		params.add(new BasicNameValuePair("sOrderDate", strDocDate));
		params.add(new BasicNameValuePair("sUserName", strUserName));
		params.add(new BasicNameValuePair("sTotalAmount", strTotalAmount));
		params.add(new BasicNameValuePair("sServAll", "N"));
		if (DefaultCrossPrintOrder.equals("N")) {
			params.add(new BasicNameValuePair("sPrint", "Y"));
		} else {
			params.add(new BasicNameValuePair("sPrint", "N"));
		}
		String resultServer = Utils.getHttpPost(url, params);
		System.out.println("resultServer=" + resultServer);
	}


	/**
	 * Clears the table and person count in memory, on screen and in preferences, and stores
	 * customer "CASH" and an empty search string; the in-memory DefaultCustomerCode itself is not
	 * changed here.
	 */
	private void doResetPreference() {
		DefaultCustomerCount = "0";
		DefaultTableNo = "";
		SharedPreferences.Editor savTakeOrderInfo = spfTakeOrderInfo.edit();
		savTakeOrderInfo.putString("prfTableNo", DefaultTableNo);
		savTakeOrderInfo.putString("prfCustomerCode", "CASH");
		savTakeOrderInfo.putString("prfCustomerCount", DefaultCustomerCount);
		savTakeOrderInfo.putString("prfStringSearch", "");
		savTakeOrderInfo.apply();
		TxtTableName.setText("");
		TxtPersonCount.setText(DefaultCustomerCount);
	}


	/**
	 * Posts the order header with status "A", the order type chosen in the spinner, and the totals
	 * computed by the last DynamicChange.
	 */
	private void doAddOrderHeader(String strOrderNo, String strCustomerCode, String strTableNo, String strPersonCount,
								  float fltProductAmount, float fltAllowDiscountAmount, float fltDiscountAmount, Float fltTaxRate,
								  float fltTaxAmount) {
		String url = DefaultBaseUrl + "/Scripts/AddOrderHeader.php";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
		params.add(new BasicNameValuePair("sOrderID", strOrderNo));
		params.add(new BasicNameValuePair("sOrderStatus", "A"));
		params.add(new BasicNameValuePair("sOrderType", _strOrderTypeID));
		params.add(new BasicNameValuePair("sPersonCount", strPersonCount));
		params.add(new BasicNameValuePair("sTableNo", strTableNo));
		params.add(new BasicNameValuePair("sCustomerCode", strCustomerCode));
		params.add(new BasicNameValuePair("sCustomerType", _strCustomerType));
		params.add(new BasicNameValuePair("sDiscountType", _strDiscountType));
		// Floats are sent through String.valueOf, so 150 is posted as "150.0".
		params.add(new BasicNameValuePair("sOrderAmount", String.valueOf(fltProductAmount)));
		params.add(new BasicNameValuePair("sAllowDiscountAmount", String.valueOf(fltAllowDiscountAmount)));
		params.add(new BasicNameValuePair("sDiscountPercent", _strDiscountPercent));
		params.add(new BasicNameValuePair("sDiscountAmount", String.valueOf(fltDiscountAmount)));
		params.add(new BasicNameValuePair("sUserName", DefaultUserName));
		String resultServer = Utils.getHttpPost(url, params);
		System.out.println("Result=" + resultServer);
	}


	/**
	 * Posts one order line with its choice values, six option slots and cleaned remark.
	 */
	private void doAddOrderDetail(String strOrderNo, Integer intITemNo, String strProductCode, String strQty, String strCost,
								  String strUnitPrice, String strProductName, String strDiscountAble, String strStock,
								  String strItem, String strChoiceValue1, String strChoiceValue2, String strChoiceValue3,
								  String strOptionID, String strOptionName1, String strOptionValue1, String strOptionName2,
								  String strOptionValue2, String strOptionName3, String strOptionValue3, String strOptionName4,
								  String strOptionValue4, String strOptionName5, String strOptionValue5, String strOptionName6,
								  String strOptionValue6, String strRemark) {

		// The remark is trimmed first so a trailing ", " left by the comma tokenizer ends in a
		// comma that the check below can see.
		String strRemark1 = strRemark.trim();
		String sRemark = "";
		// Drop a trailing comma from the remark
		if (strRemark1.length() > 0) {
			// Only one trailing comma is dropped: "No ice, Less sweet," becomes "No ice, Less
			// sweet", and an empty remark is posted as "".
			String strLastString = strRemark1.substring(strRemark1.length() - 1);
			if (strRemark1.length() > 0) {
				if (strLastString.equals(",")) {
					sRemark = strRemark1.substring(0, strRemark1.length() - 1);
				} else {
					sRemark = strRemark1;
				}
			}
		}
		String url = DefaultBaseUrl + "/Scripts/AddOrderDetail.php";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sOrderID", strOrderNo));
		params.add(new BasicNameValuePair("sProductCode", strProductCode));
		params.add(new BasicNameValuePair("sItem", strItem));
		params.add(new BasicNameValuePair("sItemNo", intITemNo.toString()));
		params.add(new BasicNameValuePair("sQty", strQty));
		params.add(new BasicNameValuePair("sCost", strCost));
		params.add(new BasicNameValuePair("sUnitPrice", strUnitPrice));
		params.add(new BasicNameValuePair("sChoiceValue1", strChoiceValue1));
		params.add(new BasicNameValuePair("sChoiceValue2", strChoiceValue2));
		params.add(new BasicNameValuePair("sChoiceValue3", strChoiceValue3));
		params.add(new BasicNameValuePair("sDiscountAble", strDiscountAble));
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
		params.add(new BasicNameValuePair("sRemark", sRemark));
		params.add(new BasicNameValuePair("sDiscountAble", strDiscountAble));
		params.add(new BasicNameValuePair("sProductName", strProductName));
		String resultServer = Utils.getHttpPost(url, params);
		System.out.println("Result=" + resultServer);
	}


	/**
	 * Requests the next document number of a type from GetDocNo and returns it, or "" when the
	 * response cannot be parsed.
	 */
	private String doGetDocNo(String strDocType) {
		String strDocNo = "";
		String url = DefaultBaseUrl + "/Scripts/GetDocNo.php";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDocType", strDocType));
		String resultServer = Utils.getHttpPost(url, params);

		try {
			JSONObject c = new JSONObject(resultServer);
			// Reading FOUND makes a response without that key throw, which leads to the network
			// error handler instead of using a partial result.
			c.getString("FOUND");
			strDocNo = c.getString("DocNo");
		} catch (JSONException e) {
			e.printStackTrace();
			Utils.doNetworkBroken(TakeOrder.this);
		}
		return strDocNo;
	}


	/**
	 * Plays the alarm sound once and releases the player when playback completes, so each call
	 * uses its own MediaPlayer.
	 */
	protected void PlayAlarm() {
		final MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.beep_alarm);
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
				player.release();
			}
		});
		mp.start();
	}


	/**
	 * Shows a warning dialog with the message and a single OK button that only closes it.
	 */
	protected void doMessageBox(String strMessage) {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setTitle(getText(R.string.warning));
		adb.setMessage(strMessage);
		adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		adb.show();
	}


	/**
	 * The search icon copies the search text and reloads the product grid with it.
	 */
	private void onStringSearch() {
		ImgSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				strStringSearch = EdtStringSearch.getText().toString();
				doShowProduct();
			}
		});
	}


	private void onSelectCustomer() {
		ImgCustomer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doSelectCustomer();
			}
		});
	}


	/**
	 * Opens a dialog listing active customers of the group; picking one makes it the order's
	 * customer.
	 */
	private void doSelectCustomer() {
		final Dialog dialogCustomerSelect = new Dialog(this);
		dialogCustomerSelect.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogCustomerSelect.setContentView(R.layout.select_customer);
		dialogCustomerSelect.setCancelable(false);
		android.view.Window window = dialogCustomerSelect.getWindow();
		android.view.WindowManager.LayoutParams wlp = window.getAttributes();

		// Clears FLAG_LAYOUT_IN_SCREEN so the dialog is laid out inside the window's insets.
		wlp.flags &= ~android.view.WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		window.setAttributes(wlp);
		dialogCustomerSelect.show();

		GridView grdViewCustomer = (GridView) dialogCustomerSelect.findViewById(R.id.slcGrdView);
		// Customer pictures are loaded from the server's Data/<database>/Images/Customer folder.
		final String urlImage = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/Customer/";

		String url = DefaultBaseUrl + "/Scripts/GetCustomerActivate.php";
		System.out.println("url=" + url);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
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
				HashMap<String, String> map = new HashMap<String, String>();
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
				// The full image URL is stored, so the adapter receives ready-to-load addresses.
				csImageFilename[i] = urlImage + arrCustomerList.get(i).get("csImageFileName");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Utils.doNetworkBroken(TakeOrder.this);
		}
		grdViewCustomer.setAdapter(CustomerAdapter = new SelectCustomerAdapter(this,
				csCustomerCode, csCustomerName, csImageFilename));

		ImageView IbtRevert = (ImageView) dialogCustomerSelect
				.findViewById(R.id.slcImgClose);
		IbtRevert.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialogCustomerSelect.cancel();
			}
		});
		grdViewCustomer
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v,
											int position, long id) {
						// The position indexes arrCustomerList, which was filled in the same order
						// as the adapter's arrays.
						DefaultCustomerCode = arrCustomerList.get(position).get("csCustomerCode");

						SharedPreferences.Editor tkoEditor = spfTakeOrderInfo.edit();
						tkoEditor.putString("prfCustomerCode", DefaultCustomerCode);
						tkoEditor.apply();
						TxtCustomer.setText(arrCustomerList.get(position).get("csCustomerName"));
						dialogCustomerSelect.cancel();
						// doShowSale calls DynamicChange, which reloads the new customer's
						// discount data and recomputes the totals.
						doShowSale();
					}
				});
	}


	/**
	 * Toggles the scan switch between "0" and "1" and stores it; the menu handlers preset the
	 * opposite value first, so "scan on" sets "0" and this flips it to "1".
	 */
	private void doScanSwitch() {
		if (DefaultScanSwitch.matches("0")) {
			DefaultScanSwitch = "1";
			SharedPreferences.Editor spfTakeOrderEdit = spfTakeOrderInfo.edit();
			spfTakeOrderEdit.putString("prfScanSwitch", DefaultScanSwitch);
			spfTakeOrderEdit.apply();
		} else {
			DefaultScanSwitch = "0";
			SharedPreferences.Editor spfTakeOrderEdit = spfTakeOrderInfo.edit();
			spfTakeOrderEdit.putString("prfScanSwitch", DefaultScanSwitch);
			spfTakeOrderEdit.apply();
		}
	}


    /**
     * The order-panel toggle works only when strSuitableScreen is "N" (portrait full menu); it
     * flips DefaultExtendSwitch, stores it and relays out the screen.
     */
    private void onExtendSwitch()
    {
        ImgExtendSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (strSuitableScreen.equals("N"))
                {
                    if (DefaultExtendSwitch.matches("0"))
                    {
                        DefaultExtendSwitch = "1";
                        SharedPreferences.Editor spfTakeOrderEdit = spfTakeOrderInfo.edit();
                        spfTakeOrderEdit.putString("prfExtendSwitch" , DefaultExtendSwitch);
                        spfTakeOrderEdit.apply();
                        doSetScreen();
                    }
                    else
                    {
                        DefaultExtendSwitch = "0";
                        SharedPreferences.Editor spfTakeOrderEdit = spfTakeOrderInfo.edit();
                        spfTakeOrderEdit.putString("prfExtendSwitch" , DefaultExtendSwitch);
                        spfTakeOrderEdit.apply();
                        doSetScreen();
                    }
                    // Updates the icon for the new state and lays the screen out again with it.
                    doExtendStatus();
                    doSetScreen();
                }
            }
        });
    }


    /**
     * Shows the food icon when the panel is open ("1"); any other value is set back to "0" and
     * shows the order icon.
     */
    private void doExtendStatus()
    {
        if (DefaultExtendSwitch.matches("1"))
        {
            ImgExtendSwitch.setBackground(ContextCompat.getDrawable(this , R.drawable.ic_view_food));
            System.out.println("OFF");
        }
        else
        {
            DefaultExtendSwitch="0";
            ImgExtendSwitch.setBackground(ContextCompat.getDrawable(this , R.drawable.ic_view_order));
            System.out.println("On");
        }
    }


    /**
     * Sizes the order panel for the current orientation and menu mode, sets strSuitableScreen, and
     * finally reloads the sale list.
     */
    private void doSetScreen()
    {

        // Starts as "N"; only the half-menu and landscape branches set it to "Y".
        strSuitableScreen = "N";
        Configuration config = (Configuration)getResources().getConfiguration();
        intScreenRotate = config.orientation;
        String strScreenRotate = String.valueOf(intScreenRotate);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        intHeight = displaymetrics.heightPixels;
        intWidth = displaymetrics.widthPixels;
        // Half-menu height is a third-and-a-bit of the screen: 1920 px gives 548.57, which becomes
        // 548 when cast.
        preHeight = intHeight / 3.5f;
        preWidth = intWidth / 3.4f;

        switch (intScreenRotate)
        {
            // Portrait with full menu: the panel height is 0 when the switch is "0" and the full
            // screen height when it is "1"; other switch values leave the height unchanged.
            case 1 : /* Portrate */
                if (DefaultMenuView.equals("F"))
                {
                    RelativeLayout layout = (RelativeLayout) findViewById(R.id.tkoRetSaleItems);
                    android.view.ViewGroup.LayoutParams paramsSaleItems = layout.getLayoutParams();
                    if (DefaultExtendSwitch.equals("0"))
                    {
                        paramsSaleItems.height = 0;
                        ImgExtendSwitch.setBackground(ContextCompat.getDrawable(this , R.drawable.ic_view_order));
                    }
                    else if (DefaultExtendSwitch.equals("1"))
                    {
                        ImgExtendSwitch.setBackground(ContextCompat.getDrawable(this , R.drawable.ic_view_food));
                        paramsSaleItems.height = intHeight;
                    }
                }
                else if (DefaultMenuView.equals("H"))
                {
                    RelativeLayout layout = (RelativeLayout) findViewById(R.id.tkoRetSaleItems);
                    android.view.ViewGroup.LayoutParams paramsSaleItems = layout.getLayoutParams();
                    strSuitableScreen = "Y";
                    // Half menu always shows a fixed-height panel, so the toggle is disabled by
                    // strSuitableScreen "Y".
                    paramsSaleItems.height = (int) preHeight;
                    doShowSale();
                }
                break;
            // Any orientation other than portrait puts the panel beside the products and sizes its
            // width instead.
            default:
                strSuitableScreen = "Y";
                RelativeLayout layout = (RelativeLayout) findViewById(R.id.tkoRetSaleItems);
                android.view.ViewGroup.LayoutParams paramsSaleItems = layout.getLayoutParams();

                // On screens wider than 500 px, the panel is width / 3.4, or width / 2.4 when the
                // R.integer.sw resource is below 720; for 1280 px that is 376 or 533.
                if (intWidth/2 > 250)
                {
                    int intWidthSw  = getResources().getInteger(R.integer.sw);
                    if (intWidthSw < 720 )
                    {
                        preWidth = intWidth / 2.4f;
                    }
                    paramsSaleItems.width = (int) preWidth;
                    paramsSaleItems.width = (int) preWidth;
                    ImgExtendSwitch.setBackground(ContextCompat.getDrawable(this , R.drawable.ic_view_food));
                }
                else
                {
                    // Narrow screens split the width evenly between panel and products.
                    android.view.ViewGroup.LayoutParams params = layout.getLayoutParams();
                    params.width = intWidth/2;
                }
                SharedPreferences.Editor spfTakeOrderEdit = spfTakeOrderInfo.edit();
                spfTakeOrderEdit.putString("prfExtendSwitch" , DefaultExtendSwitch);
                spfTakeOrderEdit.apply();
                break;
        }
        doShowSale();
    }


    /**
     * Loads order types into the order-type spinner; the first row's id is the default until the
     * user picks another.
     */
    private  void doGetDocNoType()
    {
        List<String> lstOrderType = new ArrayList<String>();

        String tag_json_url = DefaultBaseUrl + "/Scripts/GetOrderTypeList.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        try
        {
            String responseString = Utils.getJSONUrl(tag_json_url, params);
            JSONArray data = new JSONArray(responseString);
            arrOrderType = new ArrayList<HashMap<String, String>>();

            int intMaxItem = data.length();
            for (int i = 0; i < intMaxItem; i++)
            {
                JSONObject c = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("otRecordID", c.getString("RecordID"));
                map.put("otDescription", c.getString("Description"));
                arrOrderType.add(map);

                // Spinner entries are added in arrOrderType's order, so the selected position maps
                // back to its record id.
                lstOrderType.add(arrOrderType.get(i).get("otDescription"));

                if (i == 0)
                {
                    _strOrderTypeID = arrOrderType.get(i).get("otRecordID");
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            Utils.doNetworkBroken(this);
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, lstOrderType);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnOrderType.setAdapter(dataAdapter);

        spnOrderType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selection updates the order type later posted by doAddOrderHeader and re-saves
                // the screen preferences.
                _strOrderTypeID = (String) arrOrderType.get(position).get("otRecordID");
                doWriteOrderPref();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Reloads the device's temporary sale lines, rebuilds the t* arrays and the swipe list, and
     * accumulates the amounts that DynamicChange turns into totals.
     */
    private void doShowSale()
    {
        // Counters are reset before the request, so a failed load leaves them at zero.
        fltProductAmount = 0;
        fltAllowDiscountAmount = 0;
        intMaxSaleItem = 0;
        intOrderCount = 0;
        intLastSalePointer = 0;
        String tag_json_url = DefaultBaseUrl + "/Scripts/GetSaleItemTemp.php";
        float fltOptionValue1 , fltOptionValue2 , fltOptionValue3 , fltOptionValue4 , fltOptionValue5 , fltOptionValue6 ;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sGroup", DefaultGroupName));
        params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
        try
        {
            String responseString = Utils.getJSONUrl(tag_json_url, params);
            JSONArray data = new JSONArray(responseString);
            arrSaleList = new ArrayList<HashMap<String, String>>();

            // Allocates every t* array at the row count before the loop writes them by index.
            doDecareT(data.length());
            for (int i = 0; i < data.length(); i++)
            {
                JSONObject c = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("tRecordID", c.getString("RecordID"));
                map.put("tProductID", c.getString("ProductID"));
                map.put("tProductItem", c.getString("ProductItem"));
                map.put("tProductName", c.getString("ProductName"));
                map.put("tChoiceValue1", c.getString("ChoiceValue1"));
                map.put("tChoiceValue2", c.getString("ChoiceValue2"));
                map.put("tChoiceValue3", c.getString("ChoiceValue3"));
                map.put("tCost", c.getString("ProductCost"));
                map.put("tQty", c.getString("Qty"));
                map.put("tUnitPrice", c.getString("UnitPrice"));
                map.put("tDiscountAble", c.getString("DiscountAble"));
                map.put("tStock", c.getString("Stock"));
                map.put("tRemark", c.getString("Remark"));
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
                arrSaleList.add(map);

                tRecordID[i] = arrSaleList.get(i).get("tRecordID");
                tProductID[i] = arrSaleList.get(i).get("tProductID");
                tProductItem[i] = arrSaleList.get(i).get("tProductItem");
                // After the loop this holds the last row's record id, which doAddSaleItem posts
                // with the next line.
                intSaleEOR = Integer.valueOf(tRecordID[i]);
                intLastSalePointer = i;
                // Every row gets the same slide hint text from resources.
                tSlideFlag[i] = getText(R.string.slide_flag).toString();

                tChoiceValue1[i] = arrSaleList.get(i).get("tChoiceValue1");
                tChoiceValue2[i] = arrSaleList.get(i).get("tChoiceValue2");
                tChoiceValue3[i] = arrSaleList.get(i).get("tChoiceValue3");
                tProductName[i] = arrSaleList.get(i).get("tProductName");
                tOptionID[i] = arrSaleList.get(i).get("tOptionID");
                tRemark[i] = arrSaleList.get(i).get("tRemark");

                // Rows without choice values show the plain name and leave tChoiceValue[i] null;
                // otherwise the mixed choice text is appended to the name.
                if(tChoiceValue1[i].equals("") & tChoiceValue2[i].equals("") & tChoiceValue3[i].equals("") )
                {
                    tProductNameExtend[i] = arrSaleList.get(i).get("tProductName");
                }
                else
                {
                    tChoiceValue[i] = Utils.doChoiceMix(tChoiceValue1[i],tChoiceValue2[i],tChoiceValue3[i]);
                    tProductNameExtend[i] = arrSaleList.get(i).get("tProductName") + " " + tChoiceValue[i] ;
                }

                tCost[i] = arrSaleList.get(i).get("tCost");
                tQty[i] = arrSaleList.get(i).get("tQty");
                tUnitPrice[i] = arrSaleList.get(i).get("tUnitPrice");
                tDiscountAble[i] = arrSaleList.get(i).get("tDiscountAble");
                tStock[i] = arrSaleList.get(i).get("tStock");
                tRemark[i] = arrSaleList.get(i).get("tRemark");

                tOptionName1[i] = arrSaleList.get(i).get("tOptionName1");
                tOptionValue1[i] = arrSaleList.get(i).get("tOptionValue1");
                tOptionName2[i] = arrSaleList.get(i).get("tOptionName2");
                tOptionValue2[i] = arrSaleList.get(i).get("tOptionValue2");
                tOptionName3[i] = arrSaleList.get(i).get("tOptionName3");
                tOptionValue3[i] = arrSaleList.get(i).get("tOptionValue3");
                tOptionName4[i] = arrSaleList.get(i).get("tOptionName4");
                tOptionValue4[i] = arrSaleList.get(i).get("tOptionValue4");
                tOptionName5[i] = arrSaleList.get(i).get("tOptionName5");
                tOptionValue5[i] = arrSaleList.get(i).get("tOptionValue5");
                tOptionName6[i] = arrSaleList.get(i).get("tOptionName6");
                tOptionValue6[i] = arrSaleList.get(i).get("tOptionValue6");
                tOptionExtend[i] =  Utils.doOptionExtend(tOptionName1[i], tOptionValue1[i], tOptionName2[i], tOptionValue2[i], tOptionName3[i],
                                    tOptionValue3[i], tOptionName4[i], tOptionValue4[i], tOptionName5[i], tOptionValue5[i], tOptionName6[i], tOptionValue6[i]);

                // The line amount is quantity × (unit price + all six option charges); for
                // example, 2 × (45 + 10 + 5) = 120. Quantity must be integer text, and option
                // values must be numeric text.
                intMaxSaleItem = intMaxSaleItem + 1;
                fltOptionValue1 = Float.valueOf(tOptionValue1[i]);
                fltOptionValue2 = Float.valueOf(tOptionValue2[i]);
                fltOptionValue3 = Float.valueOf(tOptionValue3[i]);
                fltOptionValue4 = Float.valueOf(tOptionValue4[i]);
                fltOptionValue5 = Float.valueOf(tOptionValue5[i]);
                fltOptionValue6 = Float.valueOf(tOptionValue6[i]);

                Integer intQty = Integer.valueOf(tQty[i]);
                float fltUnitPrice = Float.valueOf(tUnitPrice[i]);
                float fltAmount = intQty * (fltUnitPrice + fltOptionValue1 + fltOptionValue2 + fltOptionValue3 +
                                  fltOptionValue4 + fltOptionValue5 + fltOptionValue6 );
                String strAmount = String.valueOf(fltAmount);

                intOrderCount = intOrderCount + intQty;

                tAmount[i] = strAmount;
                fltProductAmount = fltProductAmount + fltAmount;
                // Only lines flagged "1" count toward the discount base; DynamicChange replaces
                // that base with the full amount unless the customer discount type is "DSP".
                if (tDiscountAble[i].matches("1"))
                {
                    fltAllowDiscountAmount = fltAllowDiscountAmount + fltAmount;
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            Utils.doNetworkBroken(this);
        }

        swipeListView = (SwipeMenuListView) findViewById(R.id.tkoLstSale);
        // A null list means no load has ever succeeded, so the list gets no adapter.
        if (arrSaleList != null)
        {
            swipeListView.setAdapter(new TakeOrderSaleAdapter(this, tSlideFlag, tProductID, tProductNameExtend, tOptionExtend ,
                    tQty, tUnitPrice, tAmount, tDiscountAble, tDiscountAble, tProductID, tChoiceValue, tChoiceValue1, tChoiceValue2, tChoiceValue3,tRemark));
        }
        else
        {
            swipeListView.setAdapter(null);
        }

        // A tap opens the edit dialog for that row with its stored values; "X" marks neither
        // open-price nor add mode.
        swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Integer intRecordID = Integer.valueOf(tRecordID[position]) ;
                String strQty = tQty[position];
                doEditSaleItem("X", "X", position , strQty , tProductID[position] , tProductItem[position], tChoiceValue1[position] , tChoiceValue2[position], tChoiceValue3[position], tCost[position], tUnitPrice[position], tProductName[position], tDiscountAble[position], tStock[position], tRemark[position], tOptionID[position]);

            }
        });

        DynamicChange();
    }


    /**
     * Allocates every per-line array at the same length, so index i refers to one sale row across
     * all of them.
     */
    private void doDecareT(int DataLength)
    {
        tSlideFlag = new String[DataLength];
        tRecordID = new String[DataLength];
        tProductID = new String[DataLength];
        tProductItem = new String[DataLength];
        tProductName = new String[DataLength];
        tProductNameExtend = new String[DataLength];
        tChoiceValue = new String[DataLength];
        tChoiceValue1 = new String[DataLength];
        tChoiceValue2 = new String[DataLength];
        tChoiceValue3 = new String[DataLength];
        tCost = new String[DataLength];
        tQty = new String[DataLength];
        tUnitPrice = new String[DataLength];
        tAmount = new String[DataLength];
        tDiscountAble = new String[DataLength];
        tStock = new String[DataLength];
        tRemark = new String[DataLength];
        tOptionID = new String[DataLength];
        tOptionName1 = new String[DataLength];
        tOptionValue1 = new String[DataLength];
        tOptionName2 = new String[DataLength];
        tOptionValue2 = new String[DataLength];
        tOptionName3 = new String[DataLength];
        tOptionValue3 = new String[DataLength];
        tOptionName4 = new String[DataLength];
        tOptionValue4 = new String[DataLength];
        tOptionName5 = new String[DataLength];
        tOptionValue5 = new String[DataLength];
        tOptionName6 = new String[DataLength];
        tOptionValue6 = new String[DataLength];
        tOptionExtend = new String[DataLength];
    }


    /**
     * Refreshes the order count, customer name and totals from the amounts doShowSale accumulated.
     * Example: 500 total, 300 discountable, "DSP" at 10 % gives a discount of 30 and 470 after
     * discount.
     */
    private void DynamicChange() {
        TxtOrderCount.setText(String.valueOf(intOrderCount));
        // Customer data is fetched again here, so discount type and percent always follow the
        // current customer code.
        doGetCustomerInfo();
        TxtCustomer.setText(DefaultCustomerCode + " : " + _strCustomerName);
        // Any discount type other than "DSP" sets the percent to 0 and the base to the full
        // amount, so the discount comes out 0.
        if( !"DSP".equals(_strDiscountType)) {
            _strDiscountPercent="0";
            fltAllowDiscountAmount = fltProductAmount;
        }
        String strTotalAmount = df_9_999_999.format(fltProductAmount);
        TxtTotalAmount.setText(strTotalAmount);
        String strProductNoneTax = df_9_999_999.format(fltAllowDiscountAmount);
        Float fltDiscountPercent = Float.valueOf(_strDiscountPercent);
        fltDiscountAmount = fltAllowDiscountAmount * fltDiscountPercent / 100f;
        fltTotalAfterDiscount = fltProductAmount - fltDiscountAmount;
        String strDiscountAmount = df_9_999_999.format(fltDiscountAmount);
        String strTotalAfterDiscount = df_9_999_999.format(fltTotalAfterDiscount);
        TxtTotalAfterDiscount.setText(strTotalAfterDiscount);
        // Shows the discount label as the label resource followed by "(base)-percent%=amount", for
        // example "(300.00)-10%=30.00".
        TxtDiscountDesc.setText(getText(R.string.discount).toString() + "(" + strProductNoneTax + ")" + "-" + _strDiscountPercent  +"%=" + strDiscountAmount);
        // Tax type: I = included in price, E = added on top, N = none
        fltTaxRate = Float.valueOf(_strTaxRate);
        // Included tax is taken out of the price: at 7 %, 470 − 470 × 100 / 107 = 30.75, and the
        // grand total stays 470.00.
        if ( _strTaxType.matches("I") ) {
            fltTaxAmount = fltTotalAfterDiscount - fltTotalAfterDiscount*100/(100+fltTaxRate);
            fltGrandTotal = fltTotalAfterDiscount;
            String strTaxAmount = df_9_999_999.format(fltTaxAmount);
            TxtTaxDesc.setText(getText(R.string.tax).toString() + " " + _strTaxType + "-" + _strTaxRate +"%=" + strTaxAmount);
        } else if ( _strTaxType.matches("E") ) {
            // Exclusive tax is added on top: at 7 %, 470 × 7 / 100 = 32.90, and the grand total
            // becomes 502.90.
            fltTaxAmount = fltTotalAfterDiscount * fltTaxRate / 100f;
            fltGrandTotal = fltTotalAfterDiscount+fltTaxAmount;
            String strTaxAmount = df_9_999_999.format(fltTaxAmount);
            TxtTaxDesc.setText(getText(R.string.tax).toString() + " " + _strTaxType + "-" + _strTaxRate +"%=" + strTaxAmount);
        }else if ( _strTaxType.matches("N") ) {
            fltTaxAmount = 0f;
            fltGrandTotal = fltTotalAfterDiscount;
            TxtTaxDesc.setText(getText(R.string.total_amount).toString());
        }
        String strGrandTotal = df_9_999_999.format(fltGrandTotal);
        TxtGrandTotal.setText(strGrandTotal);
    }


    /**
     * Loads stock remark texts and wraps them in the adapter used for remark auto-completion in
     * the edit dialog.
     */
    private void doGetRemarkData() {
        String urlGetRemark = DefaultBaseUrl + "/Scripts/GetRemarkText.php";
        List<NameValuePair> paraGetRemark = new ArrayList<>();

        paraGetRemark.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));

        JSONArray data;
        try {
            data = new JSONArray(Utils.getJSONUrl(urlGetRemark, paraGetRemark));
            arrRemark = new ArrayList<>();
            rmRemark = new String[data.length()];
            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);

                HashMap<String,String> map = new HashMap<>();

                map.put("rmRemark", c.getString("Description"));
                arrRemark.add(map);

                rmRemark[i] = arrRemark.get(i).get("rmRemark");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(TakeOrder.this);
        }
        RemarkAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, rmRemark);
    }


    /**
     * Loads the options of the option set in _strOptionID; it needs doGetChoiceData to have run
     * first, because that method sets the option id of the matching choice.
     */
    private void doGetOptionData(Integer intPosition) {
        String urlOptions = DefaultBaseUrl + "/Scripts/GetOptions.php";
        System.out.println("urlOptions=" + urlOptions);
        List<NameValuePair> paramOptions = new ArrayList<>();
        paramOptions.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        paramOptions.add(new BasicNameValuePair("sRecordID", _strOptionID));

        // Counts rows as they are parsed, so after a mid-list JSON error otDataItem holds only the
        // rows read so far.
        otDataItem = 0;

        JSONArray otdata;
        try {
            otdata = new JSONArray(Utils.getJSONUrl(urlOptions, paramOptions));
            arrOptionslist = new ArrayList<>();
            otRecordID = new String[otdata.length()];
            otDescription = new String[otdata.length()];
            otDescriptionExtend = new String[otdata.length()];
            otCharge = new String[otdata.length()];
            otOptionSelect= new boolean[otdata.length()];

            for (int i = 0; i < otdata.length(); i++) {
                otDataItem++;
                JSONObject ot = otdata.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();
                map.put("otRecordID", ot.getString("RecordID"));
                map.put("otDescription", ot.getString("Description"));
                map.put("otCharge", ot.getString("Charge"));
                arrOptionslist.add(map);

                otRecordID[i] = arrOptionslist.get(i).get("otRecordID");
                otDescription[i] = arrOptionslist.get(i).get("otDescription");
                otCharge[i] = arrOptionslist.get(i).get("otCharge");

                Float fltCharge = Float.valueOf(otCharge[i]);
                String dfCharge = df_9_999_999.format(fltCharge);
                // Display text adds the formatted surcharge, for example "Extra cheese (+10.00)".
                otDescriptionExtend[i] = arrOptionslist.get(i).get("otDescription") + " (+" + dfCharge + ")";

                otOptionSelect[i] = false;

                // In edit mode, preselect the options already stored on the item
                if (strSaleMode.equals("Edit")) {
                    // In edit mode, an option is preselected when its description equals any of
                    // the six names stored on that sale row, and its charge is added to the option
                    // price that doEditSaleItem reset to 0.
                    if (otDescription[i].equals(tOptionName1[intPosition])
                            || otDescription[i].equals(tOptionName2[intPosition])
                            || otDescription[i].equals(tOptionName3[intPosition])
                            || otDescription[i].equals(tOptionName4[intPosition])
                            || otDescription[i].equals(tOptionName5[intPosition])
                            || otDescription[i].equals(tOptionName6[intPosition])
                    ) {
                        otOptionSelect[i] = true;
                        _fltOptionPrice += fltCharge;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(TakeOrder.this);
        }
    }


    /**
     * Loads the variants of a product for the edit dialog, builds their display text and picks the
     * row whose three choice values match the ones passed in.
     */
    private void doGetChoiceData(String strRecordID,String strProductCode,String strChoiceValue1,
                                 String strChoiceValue2,String strChoiceValue3,String strDiscountAble) {
        arrChoicelist = new ArrayList<>();

        String url = DefaultBaseUrl + "/Scripts/GetChoice.php";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        // Choices are requested by the product record id, the first parameter.
        params.add(new BasicNameValuePair("sRecordID", strRecordID));

        coDataItem = 0;

        JSONArray codata;

        try {
            codata = new JSONArray(Utils.getJSONUrl(url, params));
            arrChoicelist = new ArrayList<>();

            coRecordID = new String[codata.length()];
            coItem = new String[codata.length()];
            coDescription = new String[codata.length()];
            coProductName = new String[codata.length()];
            coChoiceName1 = new String[codata.length()];
            coChoiceValue1 = new String[codata.length()];
            coChoiceName2 = new String[codata.length()];
            coChoiceValue2 = new String[codata.length()];
            coChoiceName3 = new String[codata.length()];
            coChoiceValue3 = new String[codata.length()];
            coCost = new String[codata.length()];
            coStock = new String[codata.length()];
            coPrice = new String[codata.length()];
            coOptionID = new String[codata.length()];
            coChoiceSelect = new boolean[codata.length()];

            for (int i = 0; i < codata.length(); i++) {
                coDataItem++;

                JSONObject co = codata.getJSONObject(i);

                HashMap<String,String> map = new HashMap<>();

                map.put("coRecordID", co.getString("RecordID"));
                map.put("coItem", co.getString("Item"));
                map.put("coChoiceName1", co.getString("ChoiceName1"));
                map.put("coChoiceValue1", co.getString("ChoiceValue1"));
                map.put("coChoiceName2", co.getString("ChoiceName2"));
                map.put("coChoiceValue2", co.getString("ChoiceValue2"));
                map.put("coChoiceName3", co.getString("ChoiceName3"));
                map.put("coChoiceValue3", co.getString("ChoiceValue3"));
                map.put("coCost", co.getString("Cost"));
                map.put("coStock", co.getString("Stock"));
                map.put("coPrice", co.getString("Price"));
                map.put("coOptionID", co.getString("OptionID"));
                arrChoicelist.add(map);

                coRecordID[i] = arrChoicelist.get(i).get("coRecordID");
                coItem[i] = arrChoicelist.get(i).get("coItem");

                coChoiceName1[i] = arrChoicelist.get(i).get("coChoiceName1");
                coChoiceValue1[i] = arrChoicelist.get(i).get("coChoiceValue1");

                coChoiceName2[i] = arrChoicelist.get(i).get("coChoiceName2");
                coChoiceValue2[i] = arrChoicelist.get(i).get("coChoiceValue2");

                coChoiceName3[i] = arrChoicelist.get(i).get("coChoiceName3");
                coChoiceValue3[i] = arrChoicelist.get(i).get("coChoiceValue3");

                coPrice[i] = arrChoicelist.get(i).get("coPrice");
                coCost[i] = arrChoicelist.get(i).get("coCost");
                coStock[i] = arrChoicelist.get(i).get("coStock");
                coOptionID[i] = arrChoicelist.get(i).get("coOptionID");

                coChoiceSelect[i] = false;

                // The first row sets the dialog's initial price label and the heading built from
                // the choice names.
                if( i==0 ) {
                    Float fltUnitPrice = Float.valueOf(coPrice[i]);
                    String dfUnitPrice = df_9_999_999.format(fltUnitPrice);
                    pleTxtDescription.setText(dfUnitPrice);
                    TxtChoice.setText(getText(R.string.select).toString() + " " + Utils.doChoiceMix(arrChoicelist.get(i).get("coChoiceName1"), arrChoicelist.get(i).get("coChoiceName2"), arrChoicelist.get(i).get("coChoiceName3")));
                    strSaleMode.equals("Add");
                }

                Float fltUnitPrice = Float.valueOf(coPrice[i]);
                String dfUnitPrice = df_9_999_999.format(fltUnitPrice);
                // List text is the mixed choice values plus the formatted price, for example
                // "Large = 60.00".
                coDescription[i] = Utils.doChoiceMix(arrChoicelist.get(i).get("coChoiceValue1"), arrChoicelist.get(i).get("coChoiceValue2"), arrChoicelist.get(i).get("coChoiceValue3")) + " = " + dfUnitPrice;
                coProductName[i] = Utils.doChoiceMix(arrChoicelist.get(i).get("coChoiceValue1"), arrChoicelist.get(i).get("coChoiceValue2"), arrChoicelist.get(i).get("coChoiceValue3"));

                // All three values are compared. The matching row becomes the checked one and
                // fills the _str* fields; if nothing matches, intChoiceSelect and those fields
                // keep their previous values.
                if (coChoiceValue1[i].equals(strChoiceValue1) & coChoiceValue2[i].equals(strChoiceValue2) & coChoiceValue3[i].equals(strChoiceValue3)) {
                    intChoiceSelect = i;
                    _strChoiceValue1 = coChoiceValue1[i];
                    _strChoiceValue2 = coChoiceValue2[i];
                    _strChoiceValue3 = coChoiceValue3[i];
                    _strDiscountAble = strDiscountAble;
                    _strCost = coCost[i];
                    _strStock = coStock[i];
                    _strItem = coItem[i];
                    _strUnitPrice = coPrice[i];
                    _strOptionID = coOptionID[i];
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(TakeOrder.this);
        }
    }


    /**
     * Resets the six option slots to empty names and "0" values before a new line is built.
     */
    private void doClearOptionField() {
        _strOptionName1 = "";
        _strOptionValue1 = "0";
        _strOptionName2 = "";
        _strOptionValue2 = "0";
        _strOptionName3 = "";
        _strOptionValue3 = "0";
        _strOptionName4 = "";
        _strOptionValue4 = "0";
        _strOptionName5 = "";
        _strOptionValue5 = "0";
        _strOptionName6 = "";
        _strOptionValue6 = "0";
    }


    /**
     * Adds one option charge into the running option price and re-reads the quantity from the
     * dialog text.
     */
    private void doSumCheck(Float fltCharge,String strQty) {
        _fltQty = Float.valueOf(strQty);
        _fltOptionPrice = _fltOptionPrice + fltCharge;
    }


    /**
     * Deletes one temporary sale line by record id for this device.
     */
    private void doDeleteSaleItemRecord(String strRecordID) {
        String url = DefaultBaseUrl + "/Scripts/DeleteSaleItemTemp.php";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
        params.add(new BasicNameValuePair("sRecordID", strRecordID));
        String resultServer = Utils.getHttpPost(url,params);
        System.out.println("resultServer=" + resultServer);
    }


    /**
     * Updates an existing temporary line; the six option slots come from the _strOption fields, so
     * doPrepareOptionRecordUpdate must fill them first.
     */
    private void doUpdateItem(String strRecordID,String strProductCode,String strProductName
            ,String strQty,String strItem,String strChoiceValue1,String strChoiceValue2
            ,String strChoiceValue3,String strCost,String strUnitPrice,String strRemark,String strOptionID) {
        String url = DefaultBaseUrl + "/Scripts/UpdateSaleItemTemp.php";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sGroup", DefaultGroupName));
        params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
        params.add(new BasicNameValuePair("sRecordID", strRecordID));
        params.add(new BasicNameValuePair("sProductID", strProductCode));
        params.add(new BasicNameValuePair("sQty", strQty));
        params.add(new BasicNameValuePair("sItem", strItem));
        params.add(new BasicNameValuePair("sChoiceValue1", strChoiceValue1));
        params.add(new BasicNameValuePair("sChoiceValue2", strChoiceValue2));
        params.add(new BasicNameValuePair("sChoiceValue3", strChoiceValue3));
        params.add(new BasicNameValuePair("sUnitPrice", strUnitPrice));
        params.add(new BasicNameValuePair("sCost", strCost));
        params.add(new BasicNameValuePair("sRemark", strRemark));
        params.add(new BasicNameValuePair("sOptionID", strOptionID));
        params.add(new BasicNameValuePair("sOptionName1", _strOptionName1));
        params.add(new BasicNameValuePair("sOptionValue1", _strOptionValue1));
        params.add(new BasicNameValuePair("sOptionName2", _strOptionName2));
        params.add(new BasicNameValuePair("sOptionValue2", _strOptionValue2));
        params.add(new BasicNameValuePair("sOptionName3", _strOptionName3));
        params.add(new BasicNameValuePair("sOptionValue3", _strOptionValue3));
        params.add(new BasicNameValuePair("sOptionName4", _strOptionName4));
        params.add(new BasicNameValuePair("sOptionValue4", _strOptionValue4));
        params.add(new BasicNameValuePair("sOptionName5", _strOptionName5));
        params.add(new BasicNameValuePair("sOptionValue5", _strOptionValue5));
        params.add(new BasicNameValuePair("sOptionName6", _strOptionName6));
        params.add(new BasicNameValuePair("sOptionValue6", _strOptionValue6));
        String resultServer = Utils.getHttpPost(url,params);
        System.out.println("resultServer=" + resultServer);
    }


    /**
     * Order matters: fetch into the m* arrays, bind the adapter (which also assigns grid), then
     * attach the click listener to that grid.
     */
    private void doShowProduct() {
        doGetProductData();
        doViewProduct();
        onClickProduct();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        String[] menuItems;
        menu.setHeaderIcon(R.drawable.ic_star);
        menu.setHeaderTitle(mProductName[info.position].toString());
        if ( mFavorites[info.position].equals("0")) {
            if (Locale.getDefault().toString().equals("th_TH")) {
                menuItems = CmdAddFavor_th;
            } else {
                menuItems = CmdAddFavor;
            }
        } else {
            if (Locale.getDefault().toString().equals("th_TH")) {
                menuItems = CmdRemoveFavor_th;
            } else {
                menuItems = CmdRemoveFavor;
            }
        }

        int n = 0;
        for (String menuItem : menuItems) {
            // Item ids are the array positions, 0 upward, so onContextItemSelected can map the id
            // back to the same label array.
            menu.add(Menu.NONE, n, n, menuItem);
            n++;
        }

    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {//Context Menu
        String strFavorites;
        String CmdName;
        String[] menuItems;
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        strFavorites = (String) getText(R.string.add_to_favorites);

        int menuItemIndex = item.getItemId();

        if ( mFavorites[info.position].equals("0")) {
            strFavorites = (String) getText(R.string.add_to_favorites);
            if (Locale.getDefault().toString().equals("th_TH")) {
                menuItems = CmdAddFavor_th;
            } else {
                menuItems = CmdAddFavor;
            }
        } else {
            strFavorites = (String) getText(R.string.remove_from_favorites);
            if (Locale.getDefault().toString().equals("th_TH")) {
                menuItems = CmdRemoveFavor_th;
            } else {
                menuItems = CmdRemoveFavor;
            }
        }

        CmdName = menuItems[menuItemIndex];

        if (CmdName.equals(getText(R.string.add_to_favorites).toString())) {
            if (DefaultGridView.equals("C")) {
                adapterGrid.notifyDataSetChanged();
            } else {
                adapterList.notifyDataSetChanged();
            }
            Toast.makeText(TakeOrder.this, getText(R.string.add_to_favorites).toString() + " " + mProductName[info.position], Toast.LENGTH_SHORT).show();
            // The favorite flag is changed locally and on the server through doUpdateFavor.
            mFavorites[info.position] = "1";
            doUpdateFavor(mProductCode[info.position], "1");
        } else if (CmdName.equals(getText(R.string.remove_from_favorites).toString())) {
            if (DefaultGridView.equals("C")) {
                adapterGrid.notifyDataSetChanged();
            } else {
                adapterList.notifyDataSetChanged();
            }
            Toast.makeText(TakeOrder.this, getText(R.string.remove_from_favorites).toString() + " " + mProductName[info.position], Toast.LENGTH_SHORT).show();
            mFavorites[info.position] = "0";
            doUpdateFavor(mProductCode[info.position], "0");
            // In the Favorites view, a removed product must leave the grid, so the products are
            // reloaded.
            if( DefaultProductTypeDesc.equals("FAVORITES")) {
                doShowProduct();
            }
        }
        return true;
    }


    /**
     * Posts a product's favorite flag ("1" or "0") for this group and device.
     */
    private void doUpdateFavor(String strProductCode, String strFavor){
        String  url = DefaultBaseUrl + "/Scripts/UpdateFavorites.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sGroup", DefaultGroupName));
        params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
        params.add(new BasicNameValuePair("sProductCode", strProductCode));
        params.add(new BasicNameValuePair("sFavor", strFavor));
        String resultServer  = Utils.getHttpPost(url,params);
        System.out.println("resultServer="+resultServer);
    }




    /**
     * Handles a product tap: a price of "0" means the price must be typed in ("Y" mode), L1
     * records whether the product differs from the last line added, and doCheckProductCase chooses
     * between a direct add and the dialog.
     */
    private void onClickProduct(){
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // Keeps the product image URL for the add animation in doSlideUpEffect.
                _strProductFileName = mFileName[position];
                //Check Price
                System.out.println("Price="+mUnitPrice[position]);
                String strPrice = mUnitPrice[position];
                String strPriceMode = "N";
                if (strPrice.equals("0")){
                    strPriceMode = "Y";
                }else{
                    strPriceMode = "N";
                }

                System.out.println("mRecordID = "+ mRecordID[position]+" Item = "+ mItem[position]);
                System.out.println("mChoiceValue1= "+ mChoiceValue1[position]+" mChoiceValue2="+ mChoiceValue2[position]+" mChoiceValue3= "+ mChoiceValue3[position]);
                System.out.println("mOptionID = "+ mOptionID[position]);

                L1 = doCheckL1(mRecordID[position], mItem[position], mChoiceValue1[position], mChoiceValue2[position], mChoiceValue3[position], mOptionID[position]);
                System.out.println("L1="+L1);

                doCheckProductCase(strPriceMode, mRecordID[position], mItem[position], mChoiceValue1[position], mChoiceValue2[position], mChoiceValue3[position], mOptionID[position], mCost[position], mUnitPrice[position], mProductName[position], mDiscountAble[position],mStock[position],mRemark[position]);

            }
        });
    }


    /**
     * Forgets the last added line, so the next product pick counts as new (L1 true).
     */
    private void doClearLevelField(){
        L1_ProductID = "";
        L1_Item = "";
        L1_ChoiceValue1 = "";
        L1_ChoiceValue2 = "";
        L1_ChoiceValue3 = "";
    }



    /**
     * Records the line just posted as the last added line for the next doCheckL1 call.
     */
    private void doSetLeveChange(String strProductID, String strItem, String strChoiceValue1, String strChoiceValue2, String strChoiceValue3){
        L1_ProductID = strProductID;
        L1_Item = strItem;
        L1_ChoiceValue1 = strChoiceValue1;
        L1_ChoiceValue2 = strChoiceValue2;
        L1_ChoiceValue3 = strChoiceValue3;
    }


    /**
     * Chooses how a picked product is added. With no options and no choices at a fixed price, qty
     * 1 is posted directly; every other case opens doEditSaleItem in add mode (pointer -1). The
     * mode is "A" for a new line and "D" for a repeat of the last line.
     */
    private void doCheckProductCase(String strPriceMode, String strProductID, String strItem, String strChoiceValue1, String strChoiceValue2, String strChoiceValue3, String strOptionID, String strCost, String strUnitPrice, String strProductName, String strDiscountAble, String strStock, String strRemark){

        if ((strUnitPrice.equals("0"))) {
        }
        if ((strOptionID.equals("0")) && (strChoiceValue1.equals("")) && (strChoiceValue2.equals("")) && (strChoiceValue3.equals(""))) {
            //Case #1 - No OptionID No Choice
            if (strPriceMode.equals("N")){
                // The direct path posts an empty remark, animates, speaks the name, reloads the
                // list and scrolls to the last row.
                System.out.println("Case 1 - No option and No choice");
                String strAddMode = "";
                if (L1){
                    strAddMode = "A";
                }else{
                    strAddMode = "D";
                }
                doSlideUpEffect(_strProductFileName);
                String strRemark1="";
                doAddSaleItem(strAddMode, "1", strProductID, strItem, strChoiceValue1, strChoiceValue2, strChoiceValue3, strCost, strUnitPrice, strProductName, strDiscountAble, strStock, strRemark1, strOptionID);
                doSpeak(strProductName);
                doShowSale();
                swipeListView.setSelection(intMaxSaleItem - 1);
            }else{
                //Zero unit price - No Option - No choice
                if (L1){
                    String strAddMode = "A";
                    doEditSaleItem(strPriceMode, strAddMode, -1, "1", strProductID, strItem, strChoiceValue1, strChoiceValue2, strChoiceValue3, strCost, strUnitPrice, strProductName, strDiscountAble, strStock, strRemark, strOptionID);
                }else{
                    //!L1
                    String strAddMode = "D";
                    int intLastPointer = 0;
                    // For a repeat, the remark of the last sale row is passed to the dialog.
                    intLastPointer = tRemark.length - 1;
                    String _strRemark = tRemark[intLastPointer];
                    doEditSaleItem(strPriceMode, strAddMode, -1, "1", strProductID, strItem, strChoiceValue1, strChoiceValue2, strChoiceValue3, strCost, strUnitPrice, strProductName, strDiscountAble, strStock, _strRemark, strOptionID);
                }

            }


        }else if((strChoiceValue1.equals("")) && (strChoiceValue2.equals("")) && (strChoiceValue3.equals(""))){
            // #3 - Have Option - No Choice
            System.out.println("Case 3 - have option but no choice");
            if ((!strChoiceValue1.equals("")) || (!strChoiceValue2.equals("")) || (!strChoiceValue3.equals(""))){

            }else{

                if (!strOptionID.equals("0")){
                    if (L1){
                        String strAddMode = "A";
                        doEditSaleItem(strPriceMode, strAddMode, -1, "1", strProductID, strItem, strChoiceValue1, strChoiceValue2, strChoiceValue3, strCost, strUnitPrice, strProductName, strDiscountAble, strStock, strRemark, strOptionID);
                    }else{
                        //!L1
                        String strAddMode = "D";
                        int intLastPointer = 0;
                        intLastPointer = tRemark.length - 1;
                        String _strRemark ="";
                        // The last row's remark is used only when at least two rows exist; with a
                        // single row the remark stays empty.
                        if (intLastPointer >0){
                            _strRemark = tRemark[intLastPointer];
                        }

                        doEditSaleItem(strPriceMode, strAddMode, -1, "1", strProductID, strItem, strChoiceValue1, strChoiceValue2, strChoiceValue3, strCost, strUnitPrice, strProductName, strDiscountAble, strStock, _strRemark, strOptionID);
                    }
                }
            }



        }else {
            //Case #2 have choice
            System.out.println("Case 2 - have choice");
            if (L1){
                String strAddMode = "A";
                doEditSaleItem(strPriceMode, strAddMode, -1, "1", strProductID, strItem, strChoiceValue1, strChoiceValue2, strChoiceValue3, strCost, strUnitPrice, strProductName, strDiscountAble, strStock, strRemark, strOptionID);
            }else{
                //!L1
                String strAddMode = "D";
                String _strRemark ="";
                int intLastPointer = 0;
                intLastPointer = tRemark.length - 1;
                if (intLastPointer > 0){
                    _strRemark = tRemark[intLastPointer];
                    _strRemark ="";
                }
                doEditSaleItem(strPriceMode, strAddMode, -1, "1", strProductID, strItem, strChoiceValue1, strChoiceValue2, strChoiceValue3, strCost, strUnitPrice, strProductName, strDiscountAble, strStock, _strRemark, strOptionID);
            }

        }
    }


    /**
     * Opens the item dialog to add a new line (intPointer -1) or edit row intPointer, with
     * quantity, price, variant, option and remark controls. It shares the co*, ot*, _str* and
     * _flt* fields with the loaders it calls, so they are reset and loaded here in a fixed order.
     */
    private void doEditSaleItem(final String strPriceMode, final String strAddMode, final int intPointer, String strQty, final String strProductID, String strItem
            , String strChoiceValue1, String strChoiceValue2, String strChoiceValue3, String strCost, final String strUnitPrice, final String strProductName, final String strDiscountAble
            , String strStock, String strRemark, String strOptionID)
    {
        // Price accumulators start at zero, so options preselected by doGetOptionData are the only
        // charges counted at first.
        _fltTotalPrice = 0;
        _fltChoicePrice = 0;
        _fltOptionPrice = 0;

        final String lclProductID = strProductID;
        final String lclIntPointer = String.valueOf(intPointer);
        final Dialog dialogEditItem =new Dialog(this);

        dialogEditItem.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogEditItem.setContentView(R.layout.sale_item_edit);
        dialogEditItem.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialogEditItem.setCancelable(false);
        Window window = dialogEditItem.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setAttributes(wlp);
        dialogEditItem.show();

        RelativeLayout layoutPrice = (RelativeLayout) dialogEditItem.findViewById(R.id.sleRetPrice);
        ViewGroup.LayoutParams paramsPrice = layoutPrice.getLayoutParams();

        RelativeLayout layoutChoice = (RelativeLayout) dialogEditItem.findViewById(R.id.sleRetChoice1);
        ViewGroup.LayoutParams paramsChoiceItems = layoutChoice.getLayoutParams();

        RelativeLayout layoutOption = (RelativeLayout) dialogEditItem.findViewById(R.id.sleRetOption1);
        ViewGroup.LayoutParams paramsOptionItems = layoutOption.getLayoutParams();

        final TextView pleTxtTitle = (TextView) dialogEditItem.findViewById(R.id.sleTxtTitle);
        pleTxtTitle.setText(strProductName);

        //overall amount textview
        pleTxtDescription = (TextView) dialogEditItem.findViewById(R.id.sleTxtAmount);

        // Quantity and price fields get InputFilterMinMax filters with bounds 0–9999 and 0–99999.
        this.EdtQty = (TextView) dialogEditItem.findViewById(R.id.sleEdtQty);
        EdtQty.setFilters(new InputFilter[]{new InputFilterMinMax("0", "9999")});
        this.EdtProductPrice = (EditText) dialogEditItem.findViewById(R.id.sleEdtProductPrice);
        EdtProductPrice.setFilters(new InputFilter[]{new InputFilterMinMax("0", "99999")});

        this.EdtQty.setText(strQty);
        this._fltQty = Float.valueOf(strQty);

        strSaleMode = "Edit";
        // Pointer -1 means a new line, so the first choice row is checked unless doGetChoiceData
        // finds a match.
        if (intPointer == -1)
        {
            strSaleMode = "Add";
            intChoiceSelect = 0;
        }// ,End of If Statement

        final ImageView ImgDecrease = (ImageView) dialogEditItem.findViewById(R.id.sleImgDecrese);
        final ImageView ImgIncrease = (ImageView) dialogEditItem.findViewById(R.id.sleImgIncrese);
        final ImageView ImgClose = (ImageView) dialogEditItem.findViewById(R.id.sleIbtClose);
        this.TxtChoice = (TextView) dialogEditItem.findViewById(R.id.sleTxtChoice);

        final MultiAutoCompleteTextView EdtRemark = (MultiAutoCompleteTextView) dialogEditItem.findViewById(R.id.sleMacRemark);
        EdtRemark.setText(strRemark);

        this.lsvChoice = (ListView) dialogEditItem.findViewById(R.id.sleLsvChoice);
        lsvChoice.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // Choices must load before the adapter is built and before doGetOptionData, which uses the
        // option id of the matched choice.
        this.doGetChoiceData(strProductID, strItem, strChoiceValue1, strChoiceValue2, strChoiceValue3, strDiscountAble);
        ChoiceAdapter = new ArrayAdapter<>(this, R.layout.choice_single_item, coDescription);

        lsvChoice.setAdapter(ChoiceAdapter);
        lsvChoice.setSelection(intChoiceSelect);
        lsvChoice.setItemChecked(intChoiceSelect, true);

        // Speaks the product name followed by the checked variant's text.
        String string = strProductName + " " + coProductName[intChoiceSelect];
        doSpeak(string);

        this.doGetOptionData(intPointer);
        OptionAdapter = new ArrayAdapter<>(this, R.layout.option_item_check, otDescriptionExtend);

        this.lsvOption = (ListView) dialogEditItem.findViewById(R.id.sleLsvOption);
        lsvOption.setAdapter(OptionAdapter);
        lsvOption.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        String strQty1 = EdtQty.getText().toString();
        _fltQty = Float.valueOf(strQty1);
        // The opening total uses the unit price that was passed in: 45 × 2 + 15 × 2 = 120.00.
        _fltChoicePrice = Float.valueOf(strUnitPrice);
        _fltTotalPrice = _fltChoicePrice*_fltQty + (_fltOptionPrice*_fltQty);
        String dfTotalPrice = df_9_999_999.format(_fltTotalPrice);
        pleTxtDescription.setText(dfTotalPrice);

        ImgTable = (ImageView) findViewById(R.id.tkoImgTable);

        // In edit mode, each option row's check state is copied from otOptionSelect.
        if (this.strSaleMode.equals("Edit"))
        {

            for (int j = 0; j < otDataItem; j++)
            {
                if (otOptionSelect[j] == true)
                {
                    lsvOption.setSelection(j);
                    lsvOption.setItemChecked(j, true);
                }//  ,End of if statement
                else
                {
                    lsvOption.setSelection(j);
                    lsvOption.setItemChecked(j, false);
                }
            }// ,End of for loop
        }//,End of Edit Mode
        else
        {
            if (this.strSaleMode.equals("Add"))  {
            }//,End of Add mode

        }//,End of Else statement

        // The variant section is collapsed when there are 0 or 1 choices, and the option section
        // when there are no options.
        if (coDataItem <= 1)
        {
            paramsChoiceItems.height =0;
        }

        if (otDataItem < 1)
        {
            paramsOptionItems.height = 0;
        }

        // Open-price mode hides variants, options and the total, and leaves the price input
        // visible; fixed-price mode collapses the price input.
        if (strPriceMode.equals("Y")) {
            paramsChoiceItems.height = 0;
            paramsOptionItems.height = 0;
            this.pleTxtDescription.setVisibility(View.GONE);
        } else {
            paramsPrice.height = 0;
            this.pleTxtDescription.setVisibility(View.VISIBLE);

        }

        // Option tap: updates the selection flag, speaks the option when it is selected, and
        // recomputes the total from all selected charges.
        lsvOption.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
            {

                // With CHOICE_MODE_MULTIPLE the list has already toggled the row before this runs;
                // the flip, read and flip again leave both the row and otOptionSelect at that new
                // state.
                CheckedTextView c = (CheckedTextView) view;
                c.setChecked(!c.isChecked());

                otOptionSelect[position] = !c.isChecked();

                c.setChecked(otOptionSelect[position]);

                if (otOptionSelect[position] == true)
                {

                    System.out.println("Speak = " + otDescription[position]);
                    doSpeak(otDescription[position]);

                }//,End of Check

                // The option price is rebuilt from zero over all rows, adding the charge for
                // selected ones and 0 for others; for example, charges 10 and 5 at quantity 2 with
                // a 45 choice give 120.00.
                _fltOptionPrice = 0;
                for (int j = 0; j < otDataItem; j++)
                {
                    System.out.println("otOptionSelect=(" + j + ") " + otOptionSelect[j]);
                    String strQty = EdtQty.getText().toString();

                    if (otOptionSelect[j])
                    {
                        Float fltCharge = Float.valueOf(otCharge[j]);
                        doSumCheck(fltCharge, strQty);

                        _fltTotalPrice = (_fltChoicePrice*_fltQty) + (_fltOptionPrice*_fltQty);
                        String dfTotalPrice = df_9_999_999.format(_fltTotalPrice);
                        pleTxtDescription.setText(dfTotalPrice);

                    }// ,End of if Statement
                    else
                    {
                        Float fltCharge = Float.valueOf(0);
                        doSumCheck(fltCharge, strQty);

                        _fltTotalPrice = (_fltChoicePrice*_fltQty) + (_fltOptionPrice*_fltQty);
                        String dfTotalPrice = df_9_999_999.format(_fltTotalPrice);
                        pleTxtDescription.setText(dfTotalPrice);
                    }// ,End of else statement

                }//, End of for Loop

            }//,End of onItemClick

        });

        // Variant tap: marks only this row selected, speaks it, copies its codes and price into
        // the _str* fields, and recomputes the total with the existing option price.
        lsvChoice.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
            {
                for (int j = 0; j < coChoiceSelect.length; j++)
                {
                    coChoiceSelect[j] = false;
                }

                System.out.println("Speak = " + coProductName[position]);
                doSpeak(coProductName[position]);

                coChoiceSelect[position] = true;
                ChoiceAdapter.notifyDataSetChanged();

                _strChoiceValue1 = coChoiceValue1[position];
                _strChoiceValue2 = coChoiceValue2[position];
                _strChoiceValue3 = coChoiceValue3[position];
                _strDiscountAble = strDiscountAble;
                _strCost = coCost[position];
                _strStock = coStock[position];
                _strProductID = coRecordID[position];

                _strItem = coItem[position];
                _strUnitPrice = coPrice[position];

                _strOptionID = coOptionID[position];

                String strQty = EdtQty.getText().toString();
                _fltQty = Float.valueOf(strQty);
                _fltChoicePrice = Float.valueOf(_strUnitPrice);
                _fltTotalPrice = (_fltChoicePrice*_fltQty) + (_fltOptionPrice*_fltQty);
                String dfTotalPrice = df_9_999_999.format(_fltTotalPrice);
                pleTxtDescription.setText(dfTotalPrice);

            }// ,End of onItemClick

        });

        // Remark suggestions come from doGetRemarkData, and the comma tokenizer allows several
        // remarks in one field.
        EdtRemark.setAdapter(RemarkAdapter);
        EdtRemark.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());

        ImgClose.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                dialogEditItem.cancel();

            }// End onClick
        });

        // Save: validates the open price, then adds a new temporary line or updates the edited
        // one, resets the scratch fields, reloads the list and closes the dialog.
        ImageView IbtSave = (ImageView) dialogEditItem.findViewById(R.id.sleIbtSave);
        IbtSave.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                String ERROR = "N";

                String strProductPrice = EdtProductPrice.getText().toString();
                // In open-price mode an empty price blocks the save and focuses the price field.
                if (strPriceMode.equals("Y") && strProductPrice.isEmpty()) {

                    ERROR = "Y";
                    EdtProductPrice.requestFocus();
                    Toast.makeText(getApplicationContext(), R.string.field_not_empty, Toast.LENGTH_SHORT).show();
                }

                if (ERROR.equals("N")) {
                    String strQty = EdtQty.getText().toString();

                    String strRemark = EdtRemark.getText().toString();

                    if (strPriceMode.equals("Y")) {

                        _strUnitPrice = strProductPrice;
                        // An entered price also sets the cost to half of it: 80 gives cost "40.0".
                        float fltCost = Float.valueOf(strProductPrice)/2;
                        _strCost = String.valueOf(fltCost);

                    }

                    doClearOptionField();

                    // L1 is recomputed with the variant chosen in the dialog, which can differ
                    // from the one tapped in the grid.
                    L1 = doCheckL1(strProductID, _strItem, _strChoiceValue1, _strChoiceValue2, _strChoiceValue3, _strOptionID);

                    _strAddMode = "A";
                    if (L1 == true)
                    {
                        _strAddMode = "A";
                    }
                    else
                    {
                        _strAddMode = "D";
                    }



                    if (strSaleMode.equals("Add"))
                    {

                        // Copies the selected options into the six slots before deciding between a
                        // new line and a repeat.
                        doPrepareOptionRecordUpdate();

                        if (L1 != true) {
                            // A repeat of the last product with different options is still posted
                            // as a new line ("A").
                            if ( doDuplicateOption() != true )
                            {
                                _strAddMode = "A";
                                doSlideUpEffect(_strProductFileName);

                                doAddSaleItem(_strAddMode, strQty, strProductID, _strItem, _strChoiceValue1, _strChoiceValue2, _strChoiceValue3, _strCost, _strUnitPrice, strProductName, _strDiscountAble, _strStock, strRemark
                                        , _strOptionID);
                            }//,End of "doDuplicateOption" function

                            else
                            {
                                _strAddMode = "D";

                                String strRemark1 = EdtRemark.getText().toString();
                                // Same product and same options: the line goes as "D", unless the
                                // remark differs from the last row's remark, which makes it "A".
                                int intLastPointer = tRemark.length - 1;
                                if (!strRemark1.equals(tRemark[intLastPointer])) {
                                    _strAddMode = "A";
                                }//, End of if statement

                                doSlideUpEffect(_strProductFileName);

                                strRemark = EdtRemark.getText().toString();
                                doAddSaleItem(_strAddMode, strQty, strProductID, _strItem, _strChoiceValue1, _strChoiceValue2, _strChoiceValue3, _strCost, _strUnitPrice, strProductName, _strDiscountAble, _strStock, strRemark
                                        , _strOptionID);

                            }//,End of else

                        }//,End of L1
                        else
                        {
                            _strAddMode = "A";
                            doSlideUpEffect(_strProductFileName);

                            doAddSaleItem(_strAddMode, strQty, strProductID, _strItem, _strChoiceValue1, _strChoiceValue2, _strChoiceValue3, _strCost, _strUnitPrice, strProductName, _strDiscountAble, _strStock, strRemark
                                    , _strOptionID);
                        }//,End of else statement

                        doClearOptionField();
                    }//,End of Add mode
                    else
                    {
                        if (strSaleMode.equals("Edit"))
                        {
                            doPrepareOptionRecordUpdate();
                            String strPrice;
                            // A stored unit price of "0" falls back to the price the dialog was
                            // opened with.
                            if (_strUnitPrice.equals("0"))
                            {
                                strPrice = strUnitPrice;
                            }
                            else
                            {
                                strPrice = _strUnitPrice;
                            }
                            doSlideUpEffect(_strProductFileName);
                            doUpdateItem(tRecordID[intPointer], lclProductID, strProductName, strQty, _strItem, _strChoiceValue1, _strChoiceValue2, _strChoiceValue3, _strCost, strPrice, strRemark
                                    , _strOptionID);

                        } //,End of Edit Mode
                    }///,End of else

                    // Scratch fields are reset so the next dialog or direct add does not inherit
                    // this line's variant data.
                    _strChoiceValue1 = "";
                    _strChoiceValue2 = "";
                    _strChoiceValue3 = "";
                    _strDiscountAble = "0";
                    _strCost = "0";
                    _strStock = "";
                    _strItem = "";
                    _strUnitPrice = "0";


                    doShowSale();

                    // After adding, the list scrolls to the new last row; after editing, it stays
                    // on the edited row.
                    if (strSaleMode.equals("Add")) {
                        swipeListView.setSelection(intMaxSaleItem - 1);
                    } else {
                        swipeListView.setSelection(intPointer);
                    }
                    dialogEditItem.cancel();
                }// End of Save
            }//End onClick

            // True when the six option names just prepared equal those of the last sale row; false
            // when there are no lines.
            private boolean doDuplicateOption()
            {
                boolean Duplicate;

                if (intMaxSaleItem == 0)
                {
                    Duplicate = false;
                }
                else
                {
                    Duplicate = ( (tOptionName1[intLastSalePointer].equals(_strOptionName1) )
                            & (tOptionName2[intLastSalePointer].equals(_strOptionName2) ) & (tOptionName3[intLastSalePointer].equals(_strOptionName3) )
                            & (tOptionName4[intLastSalePointer].equals(_strOptionName4) ) & (tOptionName5[intLastSalePointer].equals(_strOptionName5) )
                            & (tOptionName6[intLastSalePointer].equals(_strOptionName6) ) );
                }

                return Duplicate;
            }// ,End of Duplicate

            // Fills the option slots by row position, not by how many options are selected: with
            // rows 2 and 5 checked, slots 2 and 5 are filled and the others keep "0" values. Only
            // the first six rows have slots; names were cleared earlier by doClearOptionField.
            private void doPrepareOptionRecordUpdate()
            {

                int jj = 0;
                _strOptionValue1 = "0";
                _strOptionValue2 = "0";
                _strOptionValue3 = "0";
                _strOptionValue4 = "0";
                _strOptionValue5 = "0";
                _strOptionValue6 = "0";

                for (int j = 0; j < otDataItem; j++)
                {
                    jj = jj + 1;
                    System.out.println("otOptionSelect=(" + j + ") " + otOptionSelect[j]);

                    if ( otOptionSelect[j] == true )
                    {
                        switch (jj)
                        {
                            case 1:
                                _strOptionName1 = otDescription[j];
                                _strOptionValue1 = otCharge[j];
                                break;
                            case 2:
                                _strOptionName2 = otDescription[j];
                                _strOptionValue2 = otCharge[j];
                                break;
                            case 3:
                                _strOptionName3 = otDescription[j];
                                _strOptionValue3 = otCharge[j];
                                break;
                            case 4:
                                _strOptionName4 = otDescription[j];
                                _strOptionValue4 = otCharge[j];
                                break;
                            case 5:
                                _strOptionName5 = otDescription[j];
                                _strOptionValue5 = otCharge[j];
                                break;
                            case 6:
                                _strOptionName6 = otDescription[j];
                                _strOptionValue6 = otCharge[j];
                                break;

                        }// ,End of switch
                    }// ,End of if statement

                }// ,End for statement
            }// ,End doPrepareOptionRecordUpdate
        });

        // Plus button: the quantity goes up by one until it exceeds 999, so 999 becomes 1000 and
        // 1000 stays; the total is recomputed.
        ImgIncrease.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                String strNum = EdtQty.getText().toString();
                int inputValue = Integer.parseInt(EdtQty.getText().toString());
                if (inputValue > 999) return;
                String valueNext = String.valueOf(IncreseQty(inputValue));

                EdtQty.setText(valueNext);
                String strQty = EdtQty.getText().toString();
                _fltQty = Float.valueOf(strQty);

                _fltTotalPrice = (_fltChoicePrice*_fltQty) + (_fltOptionPrice*_fltQty);
                String dfTotalPrice = df_9_999_999.format(_fltTotalPrice);
                pleTxtDescription.setText(dfTotalPrice);

            }// End onClick
        });

        // Minus button: the quantity goes down by one while it is at least 1, so 1 becomes 0 and 0
        // stays; the total is recomputed.
        ImgDecrease.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                String strNum = EdtQty.getText().toString();
                int inputValue = Integer.parseInt(EdtQty.getText().toString());
                if (inputValue < 1) return;
                String valueNext = String.valueOf(DecreseQty(inputValue));

                EdtQty.setText(valueNext);
                String strQty = EdtQty.getText().toString();
                _fltQty = Float.valueOf(strQty);

                _fltTotalPrice = (_fltChoicePrice*_fltQty) + (_fltOptionPrice*_fltQty);
                String dfTotalPrice = df_9_999_999.format(_fltTotalPrice);
                pleTxtDescription.setText(dfTotalPrice);

            }// End onClick
        });

        // Stops the dialog's scrolling parent from taking the gesture, so the inner list scrolls
        // itself; returning false keeps normal list handling.
        lsvChoice.setOnTouchListener(new View.OnTouchListener()
        {

            public boolean onTouch(View v, MotionEvent event)
            {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }// End of onTouch

        });

        lsvOption.setOnTouchListener(new View.OnTouchListener()
        {

            public boolean onTouch(View v, MotionEvent event)
            {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }// End of onTouch

        });

    }
// end of "doEditSaleItem" function


  private void doAddSaleItem(String strAddMode, String strQty, String strProductID,
      String strProductItem, String strChoiceValue1,
      String strChoiceValue2, String strChoiceValue3, String strUnitCost, String strUnitPrice,
      String strProductName, String strDiscountAble,
      String strItemStock, String strRemark, String strOptionID) {
    // Option fields left null (for example on a direct add before any dialog) are posted as ""
    // names and "0" values, matching the cleared state.
    if (_strOptionName1 == null) {
      _strOptionName1 = "";
    }
    if (_strOptionName2 == null) {
      _strOptionName2 = "";
    }
    if (_strOptionName3 == null) {
      _strOptionName3 = "";
    }
    if (_strOptionName4 == null) {
      _strOptionName4 = "";
    }
    if (_strOptionName5 == null) {
      _strOptionName5 = "";
    }
    if (_strOptionName6 == null) {
      _strOptionName6 = "";
    }
    if (_strOptionValue1 == null) {
      _strOptionValue1 = "0";
    }
    if (_strOptionValue2 == null) {
      _strOptionValue2 = "0";
    }
    if (_strOptionValue3 == null) {
      _strOptionValue3 = "0";
    }
    if (_strOptionValue4 == null) {
      _strOptionValue4 = "0";
    }
    if (_strOptionValue5 == null) {
      _strOptionValue5 = "0";
    }
    if (_strOptionValue6 == null) {
      _strOptionValue6 = "0";
    }

    String url = DefaultBaseUrl + "/Scripts/AddSaleItemTemp.php";
    List<NameValuePair> nameValuePairs = new ArrayList<>();
    nameValuePairs.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
    nameValuePairs.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
    nameValuePairs.add(new BasicNameValuePair("sAddMode", strAddMode));
    // The last line's record id from doShowSale; with a null Integer, String.valueOf posts "null".
    nameValuePairs.add(new BasicNameValuePair("sRecordID", String.valueOf(intSaleEOR)));
    nameValuePairs.add(new BasicNameValuePair("sProductID", strProductID));
    nameValuePairs.add(new BasicNameValuePair("sProductItem", strProductItem));
    nameValuePairs.add(new BasicNameValuePair("sChoiceValue1", strChoiceValue1));
    nameValuePairs.add(new BasicNameValuePair("sChoiceValue2", strChoiceValue2));
    nameValuePairs.add(new BasicNameValuePair("sChoiceValue3", strChoiceValue3));
    nameValuePairs.add(new BasicNameValuePair("sQty", strQty));
    nameValuePairs.add(new BasicNameValuePair("sCost", strUnitCost));
    nameValuePairs.add(new BasicNameValuePair("sUnitPrice", strUnitPrice));
    nameValuePairs.add(new BasicNameValuePair("sDiscountAble", strDiscountAble));
    nameValuePairs.add(new BasicNameValuePair("sStock", strItemStock));
    nameValuePairs.add(new BasicNameValuePair("sRemark", strRemark));
    nameValuePairs.add(new BasicNameValuePair("sOptionID", strOptionID));
    nameValuePairs.add(new BasicNameValuePair("sOptionName1", _strOptionName1));
    nameValuePairs.add(new BasicNameValuePair("sOptionValue1", _strOptionValue1));
    nameValuePairs.add(new BasicNameValuePair("sOptionName2", _strOptionName2));
    nameValuePairs.add(new BasicNameValuePair("sOptionValue2", _strOptionValue2));
    nameValuePairs.add(new BasicNameValuePair("sOptionName3", _strOptionName3));
    nameValuePairs.add(new BasicNameValuePair("sOptionValue3", _strOptionValue3));
    nameValuePairs.add(new BasicNameValuePair("sOptionName4", _strOptionName4));
    nameValuePairs.add(new BasicNameValuePair("sOptionValue4", _strOptionValue4));
    nameValuePairs.add(new BasicNameValuePair("sOptionName5", _strOptionName5));
    nameValuePairs.add(new BasicNameValuePair("sOptionValue5", _strOptionValue5));
    nameValuePairs.add(new BasicNameValuePair("sOptionName6", _strOptionName6));
    nameValuePairs.add(new BasicNameValuePair("sOptionValue6", _strOptionValue6));
    String resultServer = Utils.getHttpPost(url, nameValuePairs);
    System.out.println("resultServer" + resultServer);

    // Records the line just posted so that picking the same product again gives L1 false and mode
    // "D".
    doSetLeveChange(strProductID, strProductItem, strChoiceValue1, strChoiceValue2,
        strChoiceValue3);
  }


  /**
   * Returns true when product, item or any of the three choice values differs from the last added
   * line. After adding product P with no choices, tapping P again returns false; after
   * doClearLevelField, every product with a non-empty id returns true.
   */
  private boolean doCheckL1(String strSProductID, String strSProductItem, String strSChoiceValue1,
      String strSChoiceValue2, String strSChoiceValue3, String strOptionID) {
    if (!(L1_ProductID.equals(strSProductID))
        || !(L1_Item.equals(strSProductItem))
        || !(L1_ChoiceValue1.equals(strSChoiceValue1))
        || !(L1_ChoiceValue2.equals(strSChoiceValue2))
        || !(L1_ChoiceValue3.equals(strSChoiceValue3))) {
      return true;
    } else {
      return false;
    }
  }


  /**
   * Writes a formatted total into slpTxtTotal.
   */
  private void doPriceChange(float fltTotalAmount) {
    String dfTotalPrice;
    dfTotalPrice = df_9_999_999.format(fltTotalAmount);
    slpTxtTotal.setText(dfTotalPrice);
  }


  /**
   * Binds the product list to the shared GridView as an auto-fit grid ("C") or a single-column
   * list ("L"), registers it for the favorites long-press menu, and records touch positions.
   */
  private void doViewProduct() {
    if (DefaultGridView.equals("C")) {
      grid = (GridView) this.findViewById(R.id.tkoGrdProduct);
      registerForContextMenu(grid);

      grid.setNumColumns(GridView.AUTO_FIT);
      adapterGrid = new TakeOrderAdapter(TakeOrder.this, _strClearCache, mProductTypeID, mProductCode,
          mProductName, mFileName, mUnitPrice, mFavorites);
      grid.setAdapter(adapterGrid);
      adapterGrid.notifyDataSetChanged();
    }

    if (DefaultGridView.equals("L")) {
      grid = (GridView) this.findViewById(R.id.tkoGrdProduct);
      registerForContextMenu(grid);
      grid.setNumColumns(1);
      adapterList = new TakeOrderAdapterList(TakeOrder.this, mProductTypeID, mProductCode,
          mProductName, mFileName, mUnitPrice, mFavorites);
      grid.setAdapter(adapterList);
    }

    grid.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        // Only records the touch point for the add animation; returning false lets clicks and long
        // presses proceed.
        return false;
      }
    });
  }


  /**
   * Fetches products that match the current type description and search text, and fills the m*
   * arrays by index.
   */
  private void doGetProductData() {
    String url = DefaultBaseUrl + "/Scripts/GetProductSearch.php";

    strStringSearch = EdtStringSearch.getText().toString();

    List<NameValuePair> params = new ArrayList<>();
    params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
    params.add(new BasicNameValuePair("sProductTypeDesc", DefaultProductTypeDesc));
    params.add(new BasicNameValuePair("sSearch", strStringSearch));

    JSONArray data;
    try {
      data = new JSONArray(Utils.getJSONUrl(url, params));
      arrProductList = new ArrayList<>();
      mRecordID = new String[data.length()];
      mItem = new String[data.length()];
      mProductTypeID = new String[data.length()];
      mProductTypeName = new String[data.length()];
      mProductCode = new String[data.length()];
      mProductName = new String[data.length()];
      mChoiceValue1 = new String[data.length()];
      mChoiceValue2 = new String[data.length()];
      mChoiceValue3 = new String[data.length()];
      mFileName = new String[data.length()];
      mCost = new String[data.length()];
      mUnitPrice = new String[data.length()];
      mDiscountAble = new String[data.length()];
      mStock = new String[data.length()];
      mOptionID = new String[data.length()];
      mRemark = new String[data.length()];
      mFavorites = new String[data.length()];

      for (int i = 0; i < data.length(); i++) {
        JSONObject c = data.getJSONObject(i);
        HashMap<String, String> map = new HashMap<>();
        map.put("mRecordID", c.getString("RecordID"));
        map.put("mProductTypeID", c.getString("ProductTypeID"));
        map.put("mProductCode", c.getString("ProductCode"));
        map.put("mItem", c.getString("Item"));
        map.put("mProductName", c.getString("ProductName"));
        map.put("mChoiceValue1", c.getString("ChoiceValue1"));
        map.put("mChoiceValue2", c.getString("ChoiceValue2"));
        map.put("mChoiceValue3", c.getString("ChoiceValue3"));
        map.put("mCost", c.getString("Cost"));
        map.put("mProductImageFile", c.getString("ProductImageFile"));
        map.put("mUnitPrice", c.getString("Price"));
        map.put("mDiscountAble", c.getString("DiscountAble"));
        map.put("mStock", c.getString("Stock"));
        map.put("mOptionID", c.getString("OptionID"));
        map.put("mFavorites", c.getString("Favorites"));

        arrProductList.add(map);

        mRecordID[i] = arrProductList.get(i).get("mRecordID");
        mItem[i] = arrProductList.get(i).get("mItem");
        mProductTypeID[i] = arrProductList.get(i).get("mProductTypeID");
        mProductTypeName[i] = arrProductList.get(i).get("mProductTypeName");
        mProductCode[i] = arrProductList.get(i).get("mProductCode");
        mProductName[i] = arrProductList.get(i).get("mProductName");
        mChoiceValue1[i] = arrProductList.get(i).get("mChoiceValue1");
        mChoiceValue2[i] = arrProductList.get(i).get("mChoiceValue2");
        mChoiceValue3[i] = arrProductList.get(i).get("mChoiceValue3");
        // Image URLs are built from ImageLocation plus the stored file name.
        mFileName[i] = ImageLocation + arrProductList.get(i).get("mProductImageFile");
        mCost[i] = arrProductList.get(i).get("mCost");
        mUnitPrice[i] = arrProductList.get(i).get("mUnitPrice");
        mDiscountAble[i] = arrProductList.get(i).get("mDiscountAble");
        mStock[i] = arrProductList.get(i).get("mStock");
        mOptionID[i] = arrProductList.get(i).get("mOptionID");
        mRemark[i] = arrProductList.get(i).get("mRemark");
        mFavorites[i] = arrProductList.get(i).get("mFavorites");
      }
    } catch (JSONException e) {
      e.printStackTrace();
      Utils.doNetworkBroken(TakeOrder.this);
    }
  }


  /**
   * In side-by-side layouts, fits as many 220 px columns as the width left over from the panel
   * allows: (1920 − 564) / 220 = 6.
   */
  private void doProductIconFit() {
    if ("Y".equals(strSuitableScreen)) {
      RelativeLayout layout = (RelativeLayout) findViewById(R.id.tkoRetSaleItems);
      ViewGroup.LayoutParams paramsSaleItems = layout.getLayoutParams();
      int iSaleItemWidth = intWidth - paramsSaleItems.width;
      int iImageWidth = 220;
      int iNumberOfColumns = iSaleItemWidth / iImageWidth;

      grid.setNumColumns(iNumberOfColumns);
      grid.setStretchMode(GridView.NO_STRETCH);
    }
  }


  /**
   * Returns true when the given product, item or choices differ from the last added line, the same
   * test as doCheckL1.
   */
  private boolean doLevelChange(String strProductID, String strItem, String strChoiceValue1,
      String strChoiceValue2,
      String strChoiceValue3) {
    boolean blnExchange;
    blnExchange =
        !((L1_ProductID.equals(strProductID) & (L1_Item.equals(strItem)))
            & ((L1_ChoiceValue1.equals(strChoiceValue1)) & (L1_ChoiceValue2.equals(strChoiceValue2))
                & L1_ChoiceValue3.equals(strChoiceValue3)));
    return blnExchange;
  }


  /**
   * In portrait with the full menu, flies a 500×500 copy of the product image up from the touch
   * point over 500 ms. In other layouts, fades in the order-count icon over 1 s.
   */
  private void doSlideUpEffect(String strImageFileName) {
    if (strSuitableScreen.equals("N")) {
      System.out.println("strImageFileName=+" + strImageFileName);
      if (intScreenRotate == 1) {
        // A failed image load only prints a message; the animation still runs with the image
        // view's previous content.
        try {
          Bitmap bm = Utils.loadBitmap(strImageFileName);
          int intQua = 500;
          Bitmap resized = Bitmap.createScaledBitmap(bm, intQua, intQua, true);
          ImgFoodEffect.setImageBitmap(resized);
        } catch (Exception e) {
          System.out.println("Image error");
        }
        ImgFoodEffect.setX(touchX);
        ImgFoodEffect.setY(touchY + 300);

        int intX1 = -100;
        // Moves from 100 px left of the start position to twice the screen width upward;
        // fill-after keeps it off screen at the end.
        TranslateAnimation anim2 =
            new TranslateAnimation(intX1, 0, 0, -intWidth * 2);
        anim2.setDuration(500);
        anim2.setFillEnabled(true);
        anim2.setFillBefore(true);
        anim2.setFillAfter(true);
        ImgFoodEffect.startAnimation(anim2);
      }
    } else {
      AlphaAnimation anim;
      anim = new AlphaAnimation(0, 1);
      anim.setDuration(1000);
      anim.setFillEnabled(true);
      anim.setFillBefore(true);
      anim.setFillAfter(true);
      ImgOrderCount.startAnimation(anim);
    }
  }


  /**
   * Fades the table icon in over one second and keeps the end state.
   */
  private void doBlinkTable() {
    AlphaAnimation anim;
    anim = new AlphaAnimation(0, 1);
    anim.setDuration(1000);
    anim.setFillEnabled(true);
    anim.setFillBefore(true);
    anim.setFillAfter(true);
    ImgTable.startAnimation(anim);
  }


    /**
     * Loads all settings, builds the server URLs, finds the views, then fetches owner, customer,
     * temporary-table, table, remark, order-type and product-type data in that order.
     */
    private void doInitial() {
        Utils.setStrictMode();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        //-----------------//
        ActionBar ab = getSupportActionBar();
        // Sets the action-bar title and a back indicator that onOptionsItemSelected routes to
        // onBackPressed.
        ab.setTitle((CharSequence)getText(R.string.take_order).toString());
        ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle((CharSequence)getText(R.string.take_order).toString());

        //-----------------//
        spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
        // Server settings come first because every URL and request below depends on them.
        DefaultServerType = spfServerInfo.getString("prfServerType", "C");
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
        DefaultCache = spfServerInfo.getString("prfCache", "0");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");
        DefaultPosID = spfServerInfo.getString("prfPosID", "");
        DefaultDateFormat = spfServerInfo.getString("prfDateFormat", "DMY");
        //--------------//
        spfUserInfo = getSharedPreferences("RestaurantUserInfo", 0);
        DefaultUserName = spfUserInfo.getString("prfUserName", "");
        DefaultAvatar = spfUserInfo.getString("prfAvatar", "");
        DefaultRemember = spfUserInfo.getString("prfRemember", "0");
        DefaultSpeak = spfUserInfo.getString("prfSpeak", "N");
        DefaultUserType = spfUserInfo.getString("prfUserType", "U");
        DefaultUserLevel = spfUserInfo.getString("prfUserLevel", "0");
        DefaultUserGroup = spfUserInfo.getString("prfUserGroup", "0");
        DefaultPrintOrderPath = spfUserInfo.getString("prfPrintOrderPath", "NETWORK");
        DefaultPrintReceiptPath = spfUserInfo.getString("prfPrintReceiptPath", "NETWORK");
        //--------------//
        spfTakeOrderInfo = getSharedPreferences("RestaurantTakeOrderInfo", 0);
        DefaultTableNo = spfTakeOrderInfo.getString("prfTableNo", "");
        DefaultCustomerCode = spfTakeOrderInfo.getString("prfCustomerCode", "CASH");
        DefaultCustomerCount = spfTakeOrderInfo.getString("prfCustomerCount", "0");
        DefaultProductTypeID = spfTakeOrderInfo.getString("prfProductTypeID", "");
        DefaultProductTypeDesc = spfTakeOrderInfo.getString("prfProductTypeDesc", "");
        DefaultGridView = spfTakeOrderInfo.getString("prfGridView", "C");
        DefaultMenuView = spfTakeOrderInfo.getString("prfMenuView", "F");
        DefaultStringSearch = spfTakeOrderInfo.getString("prfStringSearch", "");
        DefaultScanSwitch = spfTakeOrderInfo.getString("prfScanSwitch","0");
        DefaultZone = spfTakeOrderInfo.getString("prfZone", "0");
        DefaultZoneDesc = spfTakeOrderInfo.getString("prfZoneDesc", "");
        DefaultExtendSwitch = spfTakeOrderInfo.getString("prfExtendSwitch", "0");
        // On API 21 the half-menu layout is forced regardless of the saved choice.
        if (Build.VERSION.SDK_INT==21) {
            DefaultMenuView = "H";
        }
        DefaultCrossPrintOrder = spfTakeOrderInfo.getString("prfCrossPrintOrder", "N");
        DefaultCrossPrintReceipt = spfTakeOrderInfo.getString("prfCrossPrintReceipt", "N");
        //-----------------//
        pstPassthrough = getSharedPreferences("Restaurant_Passthrough", MODE_PRIVATE);
        pstCallFrom = pstPassthrough.getString("pstCallFrom", "");
        pstCallTo = pstPassthrough.getString("pstCallTo", "");
        //-----------------//
        spfOrderInfo = getSharedPreferences("Restaurant_OrderInfo", 0);
        spfCallFrom = spfOrderInfo.getString("prfCallFrom", "TakeOrder");
        spfTraderID =spfOrderInfo.getString("prfTraderID", "");
        spfDocNo =spfOrderInfo.getString("prfDocNo", "");
        spfPrinterID = spfOrderInfo.getString("prfPrinterID", "");
        spfOrderPrinter = spfOrderInfo.getString("prfOrderPrinter", "");
        spfReceiptPrinter = spfOrderInfo.getString("prfReceiptPrinter", "");
        //-----------------//
        spfPrintOrderQueue = getSharedPreferences("RestaurantPrintOrderQueue", MODE_PRIVATE);
        quePrintPath = spfPrintOrderQueue.getString("prfPrintPath", "");
        queDocType = spfPrintOrderQueue.getString("prfDocType", "");
        queDocStatus = spfPrintOrderQueue.getString("prfDocStatus", "");
        queDocNo = spfPrintOrderQueue.getString("prfDocNo", "");
        queCallFrom = spfPrintOrderQueue.getString("prfCallFrom", "");
        // The print path always follows the user's order print path, and it is stored again for
        // PrintOrder.
        quePrintPath=DefaultPrintOrderPath;
        SharedPreferences.Editor savfPrintOrderQueue = spfPrintOrderQueue.edit();
        savfPrintOrderQueue.putString("prfPrintPath", quePrintPath);
        savfPrintOrderQueue.apply();
        //-----------------//
        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;
        ImageLocation = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/Product/";
        mySwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.tkoRetProductBody);

        EdtStringSearch =(EditText) findViewById(R.id.tkoEdtSearch);
        EdtStringSearch.setText(DefaultStringSearch);
        ImgCustomer = (ImageView) findViewById(R.id.tkoImgCustomer);
        TxtCustomer = (TextView) findViewById(R.id.tkoTxtCustomerName);
        TxtPersonCount = (TextView) findViewById(R.id.tkoTxtPersonCount);
        TxtPersonCount.setText(DefaultCustomerCount);
        ImgSearch = (ImageView) findViewById(R.id.tkoImgSearch);
        ImgTable = (ImageView) findViewById(R.id.tkoImgTable);
        TxtTableName = (TextView) findViewById(R.id.tkoTxtTableName);
        TxtTableName.setText((CharSequence) DefaultTableNo);
        ImgOrderCount = (ImageView) findViewById(R.id.tkoImgOrderCount);
        TxtOrderCount = (TextView) findViewById(R.id.tkoTxtOrderCount);
        ImgPersonCount = (View) findViewById(R.id.tkoImgPersonCount);
        spnProductType = (Spinner) findViewById(R.id.tkoSpnProductType);
        spnOrderType = (Spinner) findViewById(R.id.tkoSpnOrderType);
        ImgExtendSwitch = (ImageView) findViewById(R.id.tkoImgOrder);
        ImgFoodEffect = (ImageView) findViewById(R.id.tkoImgFood);
        TxtTotalAmount=(TextView)findViewById(R.id.tkoTxtProductAmount);
        TxtTotalAfterDiscount=(TextView)findViewById(R.id.tkoTxtTotalAmount1);
        TxtDiscountDesc=(TextView)findViewById(R.id.tkoTxtDesc1);
        TxtServiceChargeDesc=(TextView)findViewById(R.id.tkoTxtDesc2);
        TxtTotalAfterServiceCharge=(TextView)findViewById(R.id.tkoTxtTotalAmount2);
        TxtTotalAfterServiceCharge.setText("0.00");
        TxtTaxDesc=(TextView)findViewById(R.id.tkoTxtTotalDesc);
        TxtGrandTotal=(TextView)findViewById(R.id.tkoTxtGrandTotal);
        edtBarCode =(EditText) findViewById(R.id.tkoEdtBarCode);
        imgInputDelete = (ImageView)findViewById(R.id.tkoImgInputDelete);
        imgCamScan=(ImageView) findViewById(R.id.tkoImgCamScan);
        txtZone = (TextView)findViewById(R.id.tkoTxtZone);
        txtZone.setText(DefaultZoneDesc);
        layoutScan = (RelativeLayout)findViewById(R.id.tkoRetBarCode);
        layoutScan.getLayoutParams();
        // Shows or hides the bar-code row according to the stored scan switch.
        doCheckScanOption();
        //------------------------------//
        doGetOwnerInfo();
        doGetCustomerInfo();
        // Prepares the device's temporary sale table on the server before any line is loaded or
        // added.
        doBuildSaleItemTemp();
        doSetupSpeak();
        doGetTableList();
        doGetRemarkData();
        doGetDocNoType();
        // Product types are loaded last, but before onCreate calls onSelectProductType, which
        // reads ptProductType.
        doGetProductType();
  }


    /**
     * Hides the bar-code row unless the scan switch is "1"; when shown, it focuses the field with
     * the cursor at the start.
     */
    private void doCheckScanOption() {
        layoutScan.setVisibility(View.GONE);
        if (DefaultScanSwitch.equals("1")) {
            layoutScan.setVisibility(View.VISIBLE);
            edtBarCode.requestFocus();
            edtBarCode.setSelection(0);
        }
    }


    /**
     * Reads the owner record with id 1 for tax type and rate, payment settings and receipt
     * numbering; the last row returned wins.
     */
    private void doGetOwnerInfo() {
        String url = DefaultBaseUrl + "/Scripts/GetOwnerInfo.php";
        // Building Parameters
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sOwnerID", "1"));
        // Getting JSON from URL
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            ArrayList<HashMap<String, String>> arrList = new ArrayList<HashMap<String, String>>();
            // Parsing JSON
            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                // Storing JSON item
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("owTraderName", c.getString("Name"));
                map.put("owBranch", c.getString("Branch"));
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
                map.put("opmPOS", c.getString("mPOS"));
                map.put("opmPOSMerchant", c.getString("mPOSMerchant"));
                map.put("owPromptPayNo", c.getString("PromptPayNo"));
                map.put("owPromptPayName", c.getString("PromptPayName"));
                arrList.add(map);
                _strTaxType = arrList.get(i).get("owTaxType");
                _strTaxRate = arrList.get(i).get("owTaxRate");
                _strmPOS = arrList.get(i).get("opmPOS");
                _strmPOSMerchant = arrList.get(i).get("opmPOSMerchant");
                _strReceiptNoType = arrList.get(i).get("owReceiptNoType");
                _strPromptPayNo = arrList.get(i).get("owPromptPayNo");
                _strPromptPayName = arrList.get(i).get("owPromptPayName");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(TakeOrder.this);
        }
    }


    /**
     * Hides the navigation and status bars in immersive, full-screen, stable layout.
     */
    private void doHideSystemUI() {
        View mDecorView = getWindow().getDecorView();
        mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }


    /**
     * Asks the server to build the temporary sale table for this device.
     */
    private void doBuildSaleItemTemp() {
        String url = DefaultBaseUrl+"/Scripts/BuildSaleItemTemp.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("Result="+resultServer);
    }


    /**
     * Loads the current customer's type, discount type, discount percent and name; the name starts
     * empty, so an unknown code shows a blank label.
     */
    private void doGetCustomerInfo() {
        _strCustomerName = "";
        String url = DefaultBaseUrl + "/Scripts/GetCustomer.php";
        // building parameters
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sCustomerCode", DefaultCustomerCode));
        // Getting JSON from URL
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            arrCustomerList = new ArrayList<HashMap<String, String>>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                // Storing JSON item
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("csStatus", c.getString("Status"));
                map.put("csRecordType", c.getString("RecordType"));
                map.put("cRecordID", c.getString("RecordID"));
                map.put("csCustomerType", c.getString("CustomerType"));
                map.put("csDiscountType", c.getString("DiscountType"));
                map.put("csCustomerCode", c.getString("CustomerCode"));
                map.put("csCustomerName", c.getString("CustomerName"));
                map.put("csAddress", c.getString("Address"));
                map.put("csPhone", c.getString("Phone"));
                map.put("csDiscountPercent", c.getString("DiscountPercent"));
                map.put("csCreditTerm", c.getString("CreditTerm"));
                map.put("csRemark", c.getString("Remark"));
                map.put("csImageFileName", c.getString("ImageFileName"));
                arrCustomerList.add(map);

                _strDiscountType=arrCustomerList.get(i).get("csDiscountType");
                _strCustomerType=arrCustomerList.get(i).get("csCustomerType");
                _strDiscountPercent=arrCustomerList.get(i).get("csDiscountPercent");
                _strCustomerCode=arrCustomerList.get(i).get("csCustomerCode");
                _strCustomerName=arrCustomerList.get(i).get("csCustomerName");
            }
        }catch (JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(TakeOrder.this);
        }
        TxtCustomer.setText(_strCustomerName);
    }


    /**
     * Wires the person icon to the person-count dialog.
     */
    private void onSelectPersonCount() {
        ImgPersonCount.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                doPersonCount();
            }
        });
    }


    /**
     * Stores table, customer, person count, product type, search text and grid mode in the screen
     * preferences together.
     */
    private void doWriteOrderPref() {
        SharedPreferences.Editor savTakeOrderInfo = spfTakeOrderInfo.edit();
        savTakeOrderInfo.putString("prfTableNo", DefaultTableNo);
        savTakeOrderInfo.putString("prfCustomerCode",DefaultCustomerCode);
        savTakeOrderInfo.putString("prfCustomerCount", DefaultCustomerCount);
        savTakeOrderInfo.putString("prfProductTypeID",DefaultProductTypeID);
        savTakeOrderInfo.putString("prfProductTypeDesc", DefaultProductTypeDesc);
        savTakeOrderInfo.putString("prfStringSearch", DefaultStringSearch);
        savTakeOrderInfo.putString("prfGridView",DefaultGridView);
        savTakeOrderInfo.apply();
    }


    /**
     * Hides the navigation bar in sticky immersive mode and keeps the soft keyboard hidden.
     */
    private void doHide() {
        // Hide the navigation bar in sticky immersive mode
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow();
    }


    //------Person Count------//
    private void doPersonCount() {
        // Opens an undimmed dialog at the top right to edit the person count; Save stores it in
        // memory, preferences and the label.
        final Dialog dialogPersonCount = new Dialog(this);
        dialogPersonCount.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPersonCount.setContentView(R.layout.person_count);
        dialogPersonCount.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialogPersonCount.setCancelable(false);
        Window window = dialogPersonCount.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.TOP | Gravity.RIGHT;
        // Do not dim the screen behind the dialog
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        dialogPersonCount.show();
        EditText EdtPersonCount=(EditText)dialogPersonCount.findViewById(R.id.pscEdtPersonCount);
        EdtPersonCount.setText(DefaultCustomerCount);
        ImageView ImgDecrease=(ImageView)dialogPersonCount.findViewById(R.id.pscImgDecrese);
        ImageView ImgIncrease=(ImageView)dialogPersonCount.findViewById(R.id.pscImgIncrese);
        ImageView IbtRevert=(ImageView)dialogPersonCount.findViewById(R.id.pscIbtClose);
        IbtRevert.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogPersonCount.cancel();
            }
        });
        ImageView IbtSave=(ImageView)dialogPersonCount.findViewById(R.id.pscIbtSave);
        IbtSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DefaultCustomerCount=EdtPersonCount.getText().toString();
                doWriteOrderPref();
                TxtPersonCount.setText(DefaultCustomerCount);
                dialogPersonCount.cancel();
            }
        });
        // Edit Quantity
        ImgIncrease.setOnClickListener(new View.OnClickListener() {
            // Plus button: the count goes up until it exceeds 999, so the buttons stop at 1000.
            public void onClick(View v) {
                EdtPersonCount.getText().toString();
                int inputValue = Integer.parseInt(EdtPersonCount.getText().toString());
                if (inputValue > 999) return;
                EdtPersonCount.setText(String.valueOf(IncreseQty(inputValue)));
            }
        });
        // Edit Quantity
        ImgDecrease.setOnClickListener(new View.OnClickListener() {
            // Minus button: the count goes down while it is at least 1, so it stops at 0.
            public void onClick(View v) {
                EdtPersonCount.getText().toString();
                int inputValue = Integer.parseInt(EdtPersonCount.getText().toString());
                if (inputValue < 1) return;
                EdtPersonCount.setText(String.valueOf(DecreseQty(inputValue)));
            }
        });
    }


    /**
     * Returns the value plus one; the callers apply the upper bound.
     */
    private int IncreseQty(int intQty) {
        intQty = intQty + 1;
        return intQty;
    }


    /**
     * Returns the value minus one; the callers apply the lower bound.
     */
    private int DecreseQty(int intQty) {
        intQty = intQty - 1;
        return intQty;
    }


    /**
     * The table icon opens the picker with strSave "N", so picking a table does not start a save.
     */
    private void onSelectTable() {
        ImgTable.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String strSave="N";
                doSelectTable(strSave);
            }
        });
    }



    /**
     * Builds the product-type spinner from n server types in an array of n + 3: 0 All, 1
     * Favorites, 2 to n + 1 the server types in order, n + 2 Discount. With 4 types, the server
     * types fill indexes 2–5 and Discount is 6.
     */
    private void doGetProductType() {
        String url = DefaultBaseUrl + "/Scripts/GetProductType.php"; /* get list of product types */
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            arrProductType = new ArrayList<>();
            ptProductType = new String[data.length() + 3];
            ptDescription = new String[data.length() + 3];
            int intMaxItem = data.length();
            int ii = 1;
            ptProductType[0] = "0"; /* RecordID */
            ptDescription[0] = getText(R.string.all_items).toString(); /* Description */
            ptProductType[1] = "0"; /* RecordID */
            ptDescription[1] = getText(R.string.favorites).toString(); /* Description */
            ptProductType[intMaxItem + 2] = "DISCOUNT"; /* RecordID */
            ptDescription[intMaxItem + 2] = getText(R.string.discount).toString(); /* Description */
            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                // Storing each json item in variable
                HashMap<String, String> map = new HashMap<>();
                map.put("ptProductType", c.getString("RecordID"));
                map.put("ptDescription", c.getString("Description"));
                arrProductType.add(map);
                // ii starts at 1 and is raised before use, so row i is written at index i + 2, the
                // same slot the first row uses explicitly.
                ii++;
                if (i == 0) {
                    ptProductType[2] = arrProductType.get(i).get("ptProductType"); /* RecordID */
                    ptDescription[2] = arrProductType.get(i).get("ptDescription"); /* Description */
                } else {
                    ptProductType[ii] = arrProductType.get(i).get("ptProductType"); /* RecordID */
                    ptDescription[ii] = arrProductType.get(i).get("ptDescription"); /* Description */
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(this);
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, ptDescription);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnProductType.setAdapter(dataAdapter);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Releases the speech engine before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (toSpeech != null) {
            toSpeech.shutdown();
            toSpeech = null;
        }
        super.onDestroy();
    }


    /**
     * Toggles speech between "Y" and "N", stores it and recreates the engine; the menu presets the
     * opposite, so "sound on" sets "N" and ends as "Y".
     */
    private void doSetActionSound() {
        SharedPreferences.Editor savUserInfo = spfUserInfo.edit();
        if (DefaultSpeak.equals("Y")) {
            DefaultSpeak = "N";
        } else {
            DefaultSpeak = "Y";
        }
        savUserInfo.putString("prfSpeak", DefaultSpeak);
        savUserInfo.apply();

        doSetupSpeak();
    }


    /**
     * Restarts PrintOrder with status "REPRINT" when the print queue has printers; the document
     * number stays the one last stored by doSaveOrder.
     */
    private void doReprint() {
        if (doGetPrintQueue() > 0) {
            SharedPreferences.Editor savfPrintOrderQueue = spfPrintOrderQueue.edit();
            savfPrintOrderQueue.putString("prfPrintPath", DefaultPrintOrderPath);
            savfPrintOrderQueue.putString("prfDocType", "ORDER");
            savfPrintOrderQueue.putString("prfDocStatus", "REPRINT");
            savfPrintOrderQueue.apply();
            // Reloads the queue fields from preferences so they match what was just written.
            spfPrintOrderQueue = getSharedPreferences("RestaurantPrintOrderQueue", MODE_PRIVATE);
            quePrintPath = spfPrintOrderQueue.getString("prfPrintPath", "");
            queDocType = spfPrintOrderQueue.getString("prfDocType", "");
            queDocStatus = spfPrintOrderQueue.getString("prfDocStatus", "");
            queDocNo = spfPrintOrderQueue.getString("prfDocNo", "");
            queCallFrom = spfPrintOrderQueue.getString("prfCallFrom", "");

            Intent newActivity = new Intent(this, PrintOrder.class);
            startActivityForResult(newActivity, this.requestCode);
        }
    }



    /**
     * Records the caller and the target in the passthrough preferences, then opens the printer
     * settings screen without a transition animation.
     */
    private void doPrinterSetting() {

        SharedPreferences.Editor savPassthrough = pstPassthrough.edit();
        savPassthrough.putString("pstCallFrom", "TakeOrder");
        savPassthrough.putString("pstCallTo", "Printers");
        savPassthrough.apply();

        try {
            goError = "N";
            Intent callPrinterSetting = new Intent(this, Printers.class);
            startActivity(callPrinterSetting);
            overridePendingTransition(0, 0);
        } catch (Exception e) {
            goError = "Y";
            System.out.println("Error");
        }
    }


    private void doClearCache() {

        clearImageDiskCache();

    }


    /**
     * Clears an in-memory image cache and reloads the products.
     */
    private void doClearCache2() {

        picassoLruCache = new com.squareup.picasso.LruCache(this);
        picassoLruCache.clear();
        doShowProduct();

    }


    /**
     * Deletes the "picasso-cache" folder under the app cache directory; returns false when the
     * folder does not exist.
     */
    public boolean clearImageDiskCache() {
        final File cache = new File(this.getCacheDir(), "picasso-cache");
        if (cache.exists() && cache.isDirectory())
            return deleteDir(cache);
        return false;
    }



    /**
     * Recreates the speech engine: any old engine is shut down first, and a new one is created
     * only when speech is enabled.
     */
    private void doSetupSpeak() {
        if (toSpeech != null) {
            toSpeech.shutdown();
            toSpeech = null;
        }
        if (DefaultSpeak.equals("Y")) {
            // Implements TextToSpeech.OnInitListener.
            toSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {

                    // status can be either TextToSpeech.SUCCESS or TextToSpeech.ERROR.
                    if (status == TextToSpeech.SUCCESS) {
                        // Use the device's current language.
                        toSpeech.setLanguage(Locale.forLanguageTag(getCurrentLanguage()));
                    } else {
                        // When the engine fails to start, the language is set to UK English and a
                        // toast says text-to-speech is not available.
                        toSpeech.setLanguage(Locale.UK);
                        Context context = getApplicationContext();
                        CharSequence text = getText(R.string.not_install_text_to_speech_out);
                        int duration = Toast.LENGTH_SHORT;

                        Toast toast = Toast.makeText(context, text, duration);
                        toast.show();
                    }
                }
            }
            );

        }
    }


    /**
     * Speaks the text only when speech is enabled; QUEUE_FLUSH interrupts anything still being
     * spoken.
     */
    private void doSpeak(String strTextSpeech) {
        if (DefaultSpeak.matches("Y")) {
            toSpeech.speak(strTextSpeech, TextToSpeech.QUEUE_FLUSH, null);
        }
    }


    /**
     * Returns the device's primary language code, read from LocaleList on API 24 and later.
     */
    private String getCurrentLanguage() {
        final String lang;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            lang = LocaleList.getDefault().get(0).getLanguage();
        } else {
            lang = Locale.getDefault().getLanguage();
        }
        return lang;
    }



    /**
     * Deletes one temporary line, forgets the last-added state so the next pick counts as new, and
     * reloads the list.
     */
    private void doDeleteSaleItem(int position, String strRecordID, String strProductName) {
        doDeleteSaleItemRecord(strRecordID);
        doClearOptionField();
        doClearLevelField();
        doShowSale();
        if (position > 0 && position < intSaleEOR){
            swipeListView.setSelection(position+1);
        }
    }



    /**
     * Asks before deleting every line of the current order; Yes clears the temporary table, the
     * level and option state and the table selection.
     */
    private void doDeleteSaleFileConfirm() {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle(getText(R.string.confirm_delete));
        adb.setCancelable(false);
        adb.setPositiveButton(getText(R.string.action_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                doDeleteSaleFile();
                doClearOptionField();
                doClearLevelField();
                doResetPreference();
                doShowSale();
            }
        });
        adb.setNegativeButton(getText(R.string.action_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                // if no button is clicked
            }
        });
        adb.show();
    }


    /**
     * Deletes all temporary lines of this device, then rebuilds the empty temporary table.
     */
    private void doDeleteSaleFile() {
        String url = DefaultBaseUrl + "/Scripts/DeleteSaleFileTemp.php";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("Result=" + resultServer);
        doBuildSaleItemTemp();
    }


    /**
     * Switches to the single-column list, stores the mode and rebuilds the adapter.
     */
    private void doViewAsList() {
        grid.setNumColumns(1);
        DefaultGridView = "L";
        SharedPreferences.Editor tkoEditor = spfTakeOrderInfo.edit();
        tkoEditor.putString("prfGridView", DefaultGridView);
        tkoEditor.apply();
        doShowProduct();
    }


    /**
     * Switches to the auto-fit grid, stores the mode and rebuilds the adapter.
     */
    private void doViewAsGrid() {
        DefaultGridView = "C";
        grid.setNumColumns(GridView.AUTO_FIT);
        SharedPreferences.Editor tkoEditor = spfTakeOrderInfo.edit();
        tkoEditor.putString("prfGridView", DefaultGridView);
        tkoEditor.apply();
        doShowProduct();
    }


    /**
     * Full and half menu switches store the mode and relay out the panels through doSetScreen.
     */
    private void doViewAsFullMenu() {
        DefaultMenuView = "F";
        SharedPreferences.Editor tkoEditor = spfTakeOrderInfo.edit();
        tkoEditor.putString("prfMenuView", DefaultMenuView);
        tkoEditor.apply();
        doSetScreen();
    }


    private void doViewAsHalfMenu() {
        DefaultMenuView = "H";
        SharedPreferences.Editor tkoEditor = spfTakeOrderInfo.edit();
        tkoEditor.putString("prfMenuView", DefaultMenuView);
        tkoEditor.apply();
        doSetScreen();
    }


    /**
     * Clears the table and person count, then returns to the Order screen and finishes this one.
     */
    @Override
    public void onBackPressed() {
        doResetPreference();
        try {
            goError = "N";
            Intent newActivity = new Intent(this, Order.class);
            startActivity(newActivity);
            overridePendingTransition(0, 0);
            finish();
        } catch (Exception e) {
            goError = "Y";
            System.out.println("Error");
        }
    }


    private void showAlertDialog() {
        // Shows a five-column grid numbered 1 to 35 in a "Goto" dialog.
        GridView gridView = new GridView(this);
        List<Integer> mList = new ArrayList<>();
        for (int i = 1; i < 36; i++) { // we put 35 numbers within the list.
            mList.add(i);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(gridView);
        builder.setTitle("Goto");
        builder.show();

        gridView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, mList));
        gridView.setNumColumns(5);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }


    /**
     * Opens a zone spinner preselected with the stored zone; every selection is stored at once and
     * shown in the zone label.
     */
    private void doSelectZone() {
        final Dialog dialogSelectZone = new Dialog(TakeOrder.this);
        dialogSelectZone.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSelectZone.setContentView(R.layout.select_zone);
        dialogSelectZone.setCancelable(false);

        final Window window = dialogSelectZone.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(wlp);

        dialogSelectZone.show();
        spnZone = (Spinner) dialogSelectZone.findViewById(R.id.sznSpnZone);
        doGetZoneList();
        doGetZonePointer();
        ArrayAdapter<String> adaZone = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, lstSpnZone);
        adaZone.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnZone.setAdapter(adaZone);
        spnZone.setSelection(zlPointer);

        spnZone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                DefaultZone = zlRecordID[position];
                // Position 0 is the blank entry with id "0", which stores an empty zone
                // description.
                if (position == 0) {
                    DefaultZoneDesc = "";
                } else {
                    DefaultZoneDesc = zlDescription[position];
                }

                SharedPreferences.Editor savProductListInfo = spfTakeOrderInfo.edit();
                savProductListInfo.putString("prfZone", DefaultZone);
                savProductListInfo.putString("prfZoneDesc", DefaultZoneDesc);
                savProductListInfo.apply();

                txtZone.setText(DefaultZoneDesc);


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        final ImageView ibtClose = (ImageView) dialogSelectZone.findViewById(R.id.sznIbtClose);
        ibtClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialogSelectZone.cancel();
            }
        });
    }


    /**
     * Finds the spinner index of the stored zone; if several match, the last wins, and with no
     * match it stays at 0, the blank entry.
     */
    private void doGetZonePointer() {
        zlPointer = 0;
        for (int i = 0; i < zlZoneData; i++) {
            if (DefaultZone.equals(zlRecordID[i])) {
                zlPointer = i;
            }
        }
    }


    /**
     * Builds the zone lists with a blank first entry followed by the server's zones, so n zones
     * give n + 1 entries. With no zones returned, the list stays empty and slot 0 is not filled.
     */
    private void doGetZoneList() {
        lstSpnZone = new ArrayList<>();
        String url = DefaultBaseUrl + "/Scripts/GetZoneActiveList.php";/* get list of Zone */
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            arZoneList = new ArrayList<>();
            zlZoneData = data.length() + 1;
            zlRecordID = new String[data.length() + 1];
            zlDescription = new String[data.length() + 1];

            int ii = 0;
            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();
                map.put("zlRecordID", c.getString("RecordID"));
                map.put("zlDescription", c.getString("Description"));
                arZoneList.add(map);
                ii++;
                if (i == 0) {
                    zlRecordID[0] = "0";
                    zlDescription[0] = "";
                    lstSpnZone.add("");
                    zlRecordID[1] = arZoneList.get(i).get("zlRecordID");
                    zlDescription[1] = arZoneList.get(i).get("zlDescription");
                    lstSpnZone.add(zlDescription[1]);
                } else {
                    zlRecordID[ii] = arZoneList.get(i).get("zlRecordID");
                    zlDescription[ii] = arZoneList.get(i).get("zlDescription");
                    lstSpnZone.add(zlDescription[ii]);
                }
            }
        } catch (JSONException e) {
            Utils.doNetworkBroken(this);
        }
    }


    /**
     * Opens the table picker for the current zone. Picking a table stores it, takes over the
     * table's previous person count when that is not "0", and resumes the save when strSave is
     * "Y".
     */
    private void doSelectTable(String strSave) {

        final Dialog dialogSelectTable = new Dialog(TakeOrder.this);
        dialogSelectTable.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSelectTable.setContentView(R.layout.select_table);
        dialogSelectTable.setCancelable(false);
        Window window = dialogSelectTable.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(wlp);
        dialogSelectTable.show();
        // Tables are reloaded each time the picker opens, so their amounts are current.
        doGetTableList();
        GridView grvTable = (GridView) dialogSelectTable.findViewById(R.id.sltGrdTable);
        grvTable.setAdapter(tableadapter = new TableViewAdapter(this, tbRecordID, tbTableName, tbImagePath, tbTotalAmount));
        ImageView IbtRevert = (ImageView) dialogSelectTable.findViewById(R.id.sltImgClose);
        IbtRevert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSelectTable.cancel();
            }
        });

        grvTable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                String strTableName = tbArray.get(position).get("tbDescription");
                String strTableNo = tbArray.get(position).get("tbRecordID");
                DefaultTableNo = strTableNo;
                SharedPreferences.Editor tkoEditor = spfTakeOrderInfo.edit();
                tkoEditor.putString("prfTableNo", DefaultTableNo);
                tkoEditor.apply();
                TxtTableName.setText(strTableName);
                String strPersonCount = doGetPreviousPersonQTY(strTableNo);
                if (!strPersonCount.equals("0")) {
                    TxtPersonCount.setText(strPersonCount);
                    DefaultCustomerCount = strPersonCount;
                    doWriteOrderPref();
                }
                dialogSelectTable.cancel();
                if (strSave.equals("Y")) {
                    doSaveOrder();
                }
            }
        });
    }


    /**
     * Returns the raw response body of GetPreviousPersonQTY as the table's previous person count.
     */
    private String doGetPreviousPersonQTY(String strTableNo) {

        String url = DefaultBaseUrl + "/Scripts/GetPreviousPersonQTY.php";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sTableNo", strTableNo));
        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("Result=" + resultServer);
        return resultServer;
    }


    /**
     * Loads the tables of the stored zone into tbArray and the tb* arrays, and shows the current
     * table's name when it is in the list.
     */
    private void doGetTableList() {
        String s = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/System/";
        String url = DefaultBaseUrl + "/Scripts/GetTableViewByOrder.php"; /* get list of Table view */
        System.out.println("url=" + url);
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sZoneID", DefaultZone));
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            tbArray = new ArrayList<>();
            tbRecordID = new String[data.length()];
            tbTableName = new String[data.length()];
            tbImagePath = new String[data.length()];
            tbTotalAmount = new String[data.length()];

            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                // Storing each json item in variable
                HashMap<String, String> map = new HashMap<>();
                map.put("tbRecordID", c.getString("RecordID")); /* RecordID */
                map.put("tbDescription", c.getString("Description")); /* Description */
                map.put("tbTotalAmount", c.getString("TotalAmount")); /* TotalAmount */
                tbArray.add(map);
                tbRecordID[i] = tbArray.get(i).get("tbRecordID"); /* RecordID */
                tbTableName[i] = tbArray.get(i).get("tbDescription"); /* Description */
                tbImagePath[i] = ""; /* PictureFile */
                tbTotalAmount[i] = tbArray.get(i).get("tbTotalAmount"); /* TotalAmount */
                if (DefaultTableNo.equals(tbRecordID[i])) {
                    TxtTableName.setText(tbTableName[i]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(this);
        }
    }


    /**
     * Starts the camera scanner; its result comes back through onActivityResult.
     */
    private void doCamScan() {
        Intent serverIntent = new Intent(this, scannerView.class);
        startActivityForResult(serverIntent, this.requestCode);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or result-less activity returns no intent
        if (data == null) {
            return;
        }
        String strBarCode = data.getStringExtra("code");
        if (strBarCode != null) {
            doBarCodeSearch(strBarCode);
        }
    }


    /**
     * Looks up the scanned product and adds it through the same doCheckProductCase path as a grid
     * tap; a price of "0" selects the open-price dialog.
     */
    private void doBarCodeSearch(String strBarCode) {

        if (!strBarCode.isEmpty()) {
            int i = doGetProductBarCode(strBarCode);
            if (i != -1) {
                PlayBarCode();
                String strPriceMode = "N";
                if (bUnitPrice[i].equals("0")) {
                    strPriceMode = "Y";
                }
                L1 = doCheckL1(bRecordID[i], bItem[i], bChoiceValue1[i],
                        bChoiceValue2[i], bChoiceValue3[i], bOptionID[i]);
                System.out.println("L1=" + L1);
                this.doCheckProductCase(strPriceMode, bRecordID[i], bItem[i],
                        bChoiceValue1[i], bChoiceValue2[i],
                        bChoiceValue3[i], bOptionID[i],
                        bCost[i], bUnitPrice[i],
                        bProductName[i], bDiscountAble[i],
                        bStock[i], bRemark[i]);
                // The field is cleared only after a successful match, so an unknown code stays
                // visible next to the toast.
                edtBarCode.setText("");
            } else {
                Toast.makeText(TakeOrder.this,
                        getText(R.string.barcode_not_found) + " " + strBarCode, Toast.LENGTH_SHORT).show();
            }
        }
    }


    // Looks up the product for a bar code; returns 0 when found, -1 otherwise
    private int      doGetProductBarCode(String strBarCode) {

        // Queries products by bar code and copies the first match into index 0 of the b* arrays.
        String OrderUrl;
        OrderUrl = DefaultBaseUrl + "/Scripts/GetProductWithBarCode.php";

        strStringSearch = EdtStringSearch.getText().toString();

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sBarCode", strBarCode));

        // Net Call
        JSONArray data;

        try {
            data = new JSONArray(Utils.getJSONUrl(OrderUrl, params));

            arrBarCodeList = new ArrayList<>();

            bRecordID = new String[data.length()];
            bItem = new String[data.length()];
            bProductTypeID = new String[data.length()];
            bProductTypeName = new String[data.length()];
            bProductCode = new String[data.length()];
            bProductName = new String[data.length()];
            bChoiceValue1= new String[data.length()];
            bChoiceValue2= new String[data.length()];
            bChoiceValue3= new String[data.length()];
            bFileName = new String[data.length()];
            bCost = new String[data.length()];
            bUnitPrice= new String[data.length()];
            bDiscountAble= new String[data.length()];
            bStock= new String[data.length()];
            bBarCode= new String[data.length()];
            bOptionID= new String[data.length()];
            bRemark= new String[data.length()];
            bFavorites= new String[data.length()];

            // only the first match is used
            if (0 < data.length()) {
                // Only the first row is used even if several products share the code.
                JSONObject c = data.getJSONObject(0);
                HashMap<String, String> map = new HashMap<>();

                map.put("bRecordID",  c.getString("RecordID"));
                map.put("bProductTypeID",  c.getString("ProductTypeID"));
                map.put("bProductCode",  c.getString("ProductCode"));
                map.put("bItem",  c.getString("Item"));
                map.put("bProductName",  c.getString("ProductName"));
                map.put("bChoiceValue1",  c.getString("ChoiceValue1"));
                map.put("bChoiceValue2",  c.getString("ChoiceValue2"));
                map.put("bChoiceValue3",  c.getString("ChoiceValue3"));
                map.put("bCost",  c.getString("Cost"));
                map.put("bProductImageFile",  c.getString("ProductImageFile"));
                map.put("bUnitPrice",  c.getString("Price"));
                map.put("bDiscountAble",  c.getString("DiscountAble"));
                map.put("bStock",  c.getString("Stock"));
                map.put("bBarCode",  c.getString("BarCode"));
                map.put("bOptionID",  c.getString("OptionID"));
                map.put("bFavorites",  c.getString("Favorites"));

                // arrays of data
                arrBarCodeList.add(map);

                bRecordID[0] = arrBarCodeList.get(0).get("bRecordID");
                bItem[0] = arrBarCodeList.get(0).get("bItem");
                bProductTypeID[0] = arrBarCodeList.get(0).get("bProductTypeID");
                bProductTypeName[0] = arrBarCodeList.get(0).get("bProductTypeName");
                bProductCode[0] = arrBarCodeList.get(0).get("bProductCode");
                bProductName[0] = arrBarCodeList.get(0).get("bProductName");
                bChoiceValue1[0] = arrBarCodeList.get(0).get("bChoiceValue1");
                bChoiceValue2[0] = arrBarCodeList.get(0).get("bChoiceValue2");
                bChoiceValue3[0] = arrBarCodeList.get(0).get("bChoiceValue3");
                bFileName[0] = ImageLocation + arrBarCodeList.get(0).get("bProductImageFile");
                bCost[0] = arrBarCodeList.get(0).get("bCost");
                bUnitPrice[0] = arrBarCodeList.get(0).get("bUnitPrice");
                bDiscountAble[0] = arrBarCodeList.get(0).get("bDiscountAble");
                bStock[0] = arrBarCodeList.get(0).get("bStock");
                bBarCode[0] = arrBarCodeList.get(0).get("bBarCode");
                bOptionID[0] = arrBarCodeList.get(0).get("bOptionID");
                bRemark[0] = arrBarCodeList.get(0).get("bRemark");
                bFavorites[0] = arrBarCodeList.get(0).get("bFavorites");

                return 0;
            }

            return -1;

        } catch(JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(this);
            return -1;
        } // catch

    }
 // func

    protected void PlayBarCode() {

        MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.barcode);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
        mp.start();

    }
 //func

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Dispatches the action-bar and overflow menu items; every branch then falls through to
        // the superclass result.
        switch (item.getItemId()){
            case android.R.id.home:
                this.onBackPressed();
                break;

            case R.id.action_pay:
                doSaveOrder();
                break;

            case R.id.action_full_menu:
                // The full menu is available only above API 21, matching the half menu forced on
                // API 21 in doInitial.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    doViewAsFullMenu();
                }
                break;

            case R.id.action_half_menu:
                doViewAsHalfMenu();
                break;

            case R.id.action_grid_view:
                doViewAsGrid();
                break;

            case R.id.action_list_view:
                doViewAsList();
                break;

            case R.id.action_print_setting:
                doPrinterSetting();
                break;

            case R.id.action_reprint:
                doReprint();
                break;

            case R.id.action_delete:
                // Delete-all asks for confirmation only when there are lines.
                if (intMaxSaleItem > 0) {
                    doDeleteSaleFileConfirm();
                } // count
                break;

            case R.id.action_clear_cache:
                boolean result;

                // Clears the disk image cache, then reloads the products.
                result = clearImageDiskCache();

                System.out.println("Clear cache = " + result);

                doShowProduct();

                break;

            case R.id.action_help:
                // Opens the help page for new orders from the same server inside HelpCenter.
                String rUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Help/Order.html#NEW_ORDER";
                System.out.println(rUrl);

                Intent newActivity = new Intent(this, HelpCenter.class);
                newActivity.putExtra("sUrl", rUrl);
                startActivity(newActivity);
                break;

            case R.id.action_sound_on:
                DefaultSpeak = "N";
                doSetActionSound();
                break;
            case R.id.action_sound_off:
                DefaultSpeak = "Y";
                doSetActionSound();
                break;

            case R.id.action_scan_on:
                // Scan on presets "0" so the toggle ends at "1"; scan off presets "1" so it ends
                // at "0"; the bar-code row is then shown or hidden.
                DefaultScanSwitch = "0";
                doScanSwitch();
                doCheckScanOption();
                break;

            case R.id.action_scan_off:
                DefaultScanSwitch = "1";
                doScanSwitch();
                doCheckScanOption();
                break;

            case R.id.action_zone:
                doSelectZone();
                break;

        } // switch

        return super.onOptionsItemSelected(item);

    }
 //func

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.take_order, menu);

        // On MenuBuilder menus, icons are made visible for items in the overflow menu as well.
        if (menu instanceof MenuBuilder) {
            MenuBuilder m = (MenuBuilder) menu;
            m.setOptionalIconsVisible(true);
        }

        return true;

    }
 // func
}
