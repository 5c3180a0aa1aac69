/*
 * Shows one delivery order's line items, customer and total, and lets staff accept, finish or
 * reject it and then print it. onCreate calls doInitial, which reads server, user, order, map and
 * bill settings from shared preferences, builds the script base URL, sets up the two buttons for
 * the order status, fetches the customer and default printer, and attaches click listeners.
 * doShowData then loads the order lines, works out each line amount and the total, and binds them
 * to the list. Confirming either button posts a new status and calls doPrint, which looks up the
 * default printer again and opens a print screen chosen by printer type. All server calls are
 * synchronous and share DefaultBaseUrl, so doInitial must run before any request.
 */
package biz.syriro.restaurant;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class OrderDetail extends AppCompatActivity {

	/**
	 * Grouped two-decimal format for prices, line amounts and the total, so 1234.5 becomes
	 * "1,234.50". The pattern has no required integer digit, so 0.5 is shown as ".50".
	 */
	DecimalFormat df_9_999_999_99 = new DecimalFormat("##,###,###.00");
	/**
	 * Grouped whole-number format for quantities; a fraction is rounded half-even, so 2.5 shows as
	 * "2" and 1234 shows as "1,234".
	 */
	DecimalFormat df_99_999 = new DecimalFormat("##,###");

	private ImageView imgGPS;
	private ImageView imgPhone;

	private Button butB1, butB2;

	private String DefaultBaseUrl;
	private String DefaultServerType,DefaultServerName,DefaultDatabaseName;
	private String DefaultGroupName,DefaultDeviceID;
	private String DefaultAvatar;
	private String DefaultUserName,DefaultPassword;
	private String DefaultRemember,DefaultHelp;
	private String DefaultAppRoot,DefaultBaseVer;
	/**
	 * Read from the delivery-order preferences; the status picks the button set in doInitial, and
	 * the order ID is sent with every order request and print.
	 */
	private String DefaultOrderStatus,DefaultOrderType,DefaultOrderID,DefaultCustomerCode;
	private String DefaultUserLevel,DefaultUserGroup,DefaultUserType;
	private String DefaultL1,DefaultL2;

	private SharedPreferences spfServerInfo;
	private SharedPreferences spfUserInfo;
	private SharedPreferences spfLevelCheck;
	private SharedPreferences spfDeliveryOrder;
	private SharedPreferences spfMapLocation;
	private SharedPreferences spfBillInfo;

	/**
	 * Bill-info values as read at start-up; doPrint writes new values to the same preferences
	 * before it opens a print screen.
	 */
	private String spfCallFrom,spfTraderID,spfDocNo,spfPrinterID;
	/**
	 * Set by doGetDefaultPrinter and read by doPrint and by the print-setting menu; both are reset
	 * to empty before each lookup.
	 */
	private String rPrinterID,strPrinterStatus;

	private String spfPlaceName;
	private String spfLatitude;
	private String spfLongitude;

	private String strDialogText;

	private ArrayList<HashMap<String, String>> arrCustomerList;
	private String _strCustomerName,_strCustomerAddress,_strCustomerPhone;
	private String _strLatitude,_strLongitude;
	/**
	 * Filled by doPrinterInfo; doPrint only checks __Model and __PrinterType when it picks a print
	 * screen.
	 */
	private String __PrinterType,__strPaperSize,__PrintName,__Description,
		           __Brand,__Model,__PrintAddress,__MacAddress;

	private ListView lstItem;
	OrderDetailAdapter adapter;
	private ArrayList<HashMap<String, String>> arrMenuList;
	/**
	 * Parallel arrays with one slot per order line, passed to OrderDetailAdapter; quantity, price
	 * and amount hold formatted text, not raw numbers.
	 */
	private String mProductName[],mOrderQty[],mOrderPrice[],mAmount[];
	private TextView txtOrderID,txtCustomerName,txtCustomerAddress,txtCustomerPhone;
	private TextView txtTotalAmount;

	private MediaPlayer mp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail);

		lstItem = (ListView) findViewById(R.id.ordLstView);

		// doInitial must run first, because it binds txtTotalAmount and builds DefaultBaseUrl, and
		// doShowData uses both.
		doInitial();

		doShowData();
	}

	/**
	 * Posts the database, user and order ID to GetDeliveryOrderDetail.php and reads back a JSON
	 * array with one object per line. It fills the arrays by index and keeps a running float
	 * total.
	 */
	private void doShowData() {
		String strURL = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/System/";
		String strScriptURL = DefaultBaseUrl + "/Scripts/GetDeliveryOrderDetail.php";
		System.out.println("url=" + strScriptURL);

		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sMenuGroup", "Main"));
		params.add(new BasicNameValuePair("sUserType", DefaultUserType));
		params.add(new BasicNameValuePair("sUserLevel", DefaultUserLevel));
		params.add(new BasicNameValuePair("sUserGroup",DefaultUserGroup));
		params.add(new BasicNameValuePair("sOrderID",DefaultOrderID));

		try {

			JSONArray data = new JSONArray(Utils.getJSONUrl(strScriptURL,
					params));
			// The arrays are sized to the response, so loop index i maps to row i; an empty array
			// gives zero-length arrays and an empty list.
			arrMenuList = new ArrayList<HashMap<String, String>>();
			mProductName = new String[data.length()];
			mOrderQty = new String[data.length()];
			mOrderPrice = new String[data.length()];
			mAmount = new String[data.length()];

			float fltOrderQty,fltPrice,fltAmount,fltTotalAmount=0.0f;

			for (int i = 0; i < data.length(); i++) {

				JSONObject c = data.getJSONObject(i);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("mProductName", c.getString("ProductName"));
				map.put("mOrderQty", c.getString("Qty"));
				map.put("mOrderPrice", c.getString("Price"));

				arrMenuList.add(map);

				mProductName[i] = arrMenuList.get(i).get("mProductName");
				mOrderQty[i] = arrMenuList.get(i).get("mOrderQty");
				mOrderPrice[i] = arrMenuList.get(i).get("mOrderPrice");
				// The raw quantity and price strings are parsed before they are replaced by their
				// formatted text in the same slots.
				fltOrderQty = Float.valueOf(mOrderQty[i]);
				fltPrice = Float.valueOf(mOrderPrice[i]);
				// Example: Qty "2" and Price "45.5" give 91.0, shown as "2", "45.50" and "91.00",
				// and the total grows by 91.
				fltAmount = fltOrderQty * fltPrice;
				fltTotalAmount = fltTotalAmount + fltAmount;
				mOrderQty[i] = df_99_999.format(fltOrderQty);
				mOrderPrice[i] = df_9_999_999_99.format(fltPrice);
				mAmount[i] = df_9_999_999_99.format(fltAmount);

				// The total label is reset on each row, so after the loop it shows the sum of all
				// lines; with no rows it keeps its layout text.
				txtTotalAmount.setText(df_9_999_999_99.format(fltTotalAmount));

				String strKey = arrMenuList.get(i).get("mProductName");
				// Looks up a string resource named after the product; getIdentifier returns 0 when
				// no resource has that name.
				int index = getResources().getIdentifier(strKey, "string",getPackageName());
				if (index != 0) {
					String strLocalProductName = (String) this.getResources().getText(index);
				}
			}
		} catch (JSONException e) {
			// Reached on a response that is not a JSON array or on a row missing one of the three
			// keys.
			Utils.doNetworkBroken(this);
		}

		// The adapter is built even after a parse failure, using whatever the arrays held when
		// parsing stopped.
		adapter = new OrderDetailAdapter(this, mProductName, mOrderQty,mOrderPrice,mAmount);
		lstItem.setAdapter(adapter);
	}

	private void doInitial() {

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		ActionBar ab = getSupportActionBar();
		ab.setTitle(getText(R.string.app_name).toString());
		ab.setDisplayUseLogoEnabled(true);
		ab.setDisplayShowHomeEnabled(true);
		ab.setDisplayShowHomeEnabled(false);

		// ActionBar uses [home as up] function instead back-button
		// Set Icon :
		ab.setHomeAsUpIndicator(R.mipmap.id_launcher_round);

		// Set displays the Icon is clickable :
		ab.setDisplayHomeAsUpEnabled(true);

		// Mode 0 is private mode. Missing keys fall back to the defaults given here, so a device
		// with no saved server gets an empty server name.
		spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
		DefaultServerType = spfServerInfo.getString("prfServerType", "C");
		DefaultServerName = spfServerInfo.getString("prfServerName", "");
		DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName","");
		DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
		DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");

		spfUserInfo = getSharedPreferences("RestaurantUserInfo", 0);
		DefaultUserName = spfUserInfo.getString("prfUserName", "");
		DefaultPassword = spfUserInfo.getString("prfPassword", "");
		DefaultAvatar = spfUserInfo.getString("prfAvatar", "");
		DefaultRemember = spfUserInfo.getString("prfRemember", "0");
		DefaultHelp = spfUserInfo.getString("prfHelp", "Y");

		spfMapLocation = getSharedPreferences("RestaurantMap", 0);
		spfPlaceName = spfMapLocation.getString("prfPlaceName", "");
		spfLatitude = spfMapLocation.getString("prfLatitude", "");
		spfLongitude = spfMapLocation.getString("prfLongitude", "");

		spfDeliveryOrder = getSharedPreferences("RestaurantDeliveryOrder", 0);
		DefaultOrderStatus = spfDeliveryOrder.getString("prfOrderStatus", "");
		DefaultOrderType = spfDeliveryOrder.getString("prfOrderType", "");
		DefaultOrderID = spfDeliveryOrder.getString("prfOrderID", "");
		DefaultCustomerCode = spfDeliveryOrder.getString("prfCustomerCode", "");

		spfBillInfo = getSharedPreferences("Restaurant_BillInfo", 0);
		spfCallFrom = spfBillInfo.getString("prfCallFrom", "Delivery");
		spfTraderID = spfBillInfo.getString("prfTraderID", "");
		spfDocNo = spfBillInfo.getString("prfDocNo", "");
		spfPrinterID = spfBillInfo.getString("prfPrinterID", "");

		spfLevelCheck = getSharedPreferences("RestaurantLevelCheck", 0);
		DefaultL1 = spfLevelCheck.getString("prfL1", "0");
		DefaultL2 = spfLevelCheck.getString("prfL2", "0");

		// These user values default to type "U", level "0" and group "A01", and they go to the
		// order detail script.
		DefaultUserType = spfUserInfo.getString("prfUserType", "U");
		DefaultUserLevel = spfUserInfo.getString("prfUserLevel", "0");
		DefaultUserGroup = spfUserInfo.getString("prfUserGroup", "A01");

		DefaultAppRoot = getText(R.string.root).toString();
		DefaultBaseVer = getText(R.string.base_version).toString();
		DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot
				+ "/" + DefaultBaseVer;

		TextView txtMessage = (TextView) findViewById(R.id.ordTxtMessage);

		txtOrderID = (TextView) findViewById(R.id.ordTxtOrderNo);
		txtOrderID.setText(getText(R.string.order_no).toString() + " "
				+ DefaultOrderID);
		txtCustomerName = (TextView) findViewById(R.id.ordLblCustomerName);
		txtCustomerAddress = (TextView) findViewById(R.id.ordLblAddress);
		txtCustomerPhone = (TextView) findViewById(R.id.ordLblPhoneNo);
		butB1 = (Button) findViewById(R.id.ordButB1);
		butB2 = (Button) findViewById(R.id.ordButB2);
		imgGPS = (ImageView) findViewById(R.id.ordImgGPS);
		imgPhone = (ImageView) findViewById(R.id.ordImgPhone);

		// Status A (waiting) makes B1 accept and B2 reject; B makes B1 mark the order done and B2
		// reject; C hides both. Any other status leaves the buttons as laid out and strDialogText
		// unset.
		if (DefaultOrderStatus.equals("A")) {
			txtMessage.setText(getText(R.string.wait_confirm).toString());
			strDialogText = getText(R.string.confirm_receive_order).toString();
			butB1.setVisibility(View.VISIBLE);
			butB1.setText(getText(R.string.accept_order).toString());
			butB2.setVisibility(View.VISIBLE);
			butB2.setText(getText(R.string.reject_order).toString());

		}
		if (DefaultOrderStatus.equals("B")) {
			txtMessage.setText(getText(R.string.accept_order).toString());
			strDialogText = getText(R.string.confirm_done_order).toString();
			butB1.setVisibility(View.VISIBLE);
			butB1.setText(getText(R.string.done).toString());
			butB2.setVisibility(View.VISIBLE);
			butB2.setText(getText(R.string.reject_order).toString());
		}
		if (DefaultOrderStatus.equals("C")) {
			txtMessage.setText(getText(R.string.reject_order).toString());
			butB1.setVisibility(View.INVISIBLE);
			butB2.setVisibility(View.INVISIBLE);
		}
		// Bound here so it exists before onCreate calls doShowData.
		txtTotalAmount = (TextView) findViewById(R.id.ordrTxtTotalAmount);

		// Runs before the synchronous network requests that follow.
		Utils.setStrictMode();

		// The customer and printer are fetched before the listeners are attached, so phone,
		// coordinates and printer ID are already set when a user can tap.
		doGetCustomerInfo();

		doGetDefaultPrinter();

		onClickB1();

		onClickB2();

		onFindLocation();

		onCallPhone();
	}

	private void onCallPhone() {
		imgPhone.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				doCallPhone();
			}
		});
	}

	/**
	 * Below API 23 the permission is granted at install, so the call starts at once; otherwise
	 * request code 9 is raised and the call goes on in onRequestPermissionsResult.
	 */
	private void doCallPhone() {
		if (Build.VERSION.SDK_INT < 23) {
			phoneCall();
		} else {
			requestPermissions(new String[] {Manifest.permission.CALL_PHONE}, 9);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		boolean accepted = false;
		switch (requestCode) {
			case 9 :
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					accepted = true;
				}
				break;
		}
		if(accepted) {
			phoneCall();
		} else {
			Toast.makeText(this, "You don't assign permission.", Toast.LENGTH_SHORT).show();
		}
	}

	private void phoneCall(){
		// If the customer lookup found no row, the phone is empty and the URI is just "tel:".
		String strTel = "tel:" + _strCustomerPhone;
		startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(strTel)));
	}

	private void onFindLocation() {

		imgGPS.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Stores the customer name, address and phone as one multi-line place label, plus
				// the coordinates, in the map preferences; commit writes them before MapsActivity
				// starts.
				SharedPreferences.Editor mapEditor = spfMapLocation.edit();
				mapEditor.putString("prfPlaceName",
						_strCustomerName + "\n" + _strCustomerAddress +"\n"
						+ getText(R.string.phone).toString() + " " + _strCustomerPhone);
				mapEditor.putString("prfLatitude", _strLatitude);
				mapEditor.putString("prfLongitude", _strLongitude);

				mapEditor.commit();
				Intent newActivity = new Intent(OrderDetail.this,MapsActivity.class);
				startActivity(newActivity);
			}
		});
	}

	/**
	 * The fields are cleared first, so a failed or empty response leaves them blank. Each returned
	 * row overwrites them, so with several rows the last row is shown.
	 */
	private void doGetCustomerInfo() {

		_strCustomerName = "";
		_strCustomerAddress = "";
		_strCustomerPhone = "";

		String strScriptURL = DefaultBaseUrl + "/Scripts/GetCustomer.php";
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sCustomerCode", DefaultCustomerCode));

		try {
			JSONArray data = new JSONArray(Utils.getJSONUrl(strScriptURL,params));
			arrCustomerList = new ArrayList<HashMap<String, String>>();

			for (int i = 0; i < data.length(); i++) {
				JSONObject c = data.getJSONObject(i);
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
				map.put("mLatitude", c.getString("Latitude"));
				map.put("mLongitude", c.getString("Longitude"));

				arrCustomerList.add(map);

				_strCustomerName = arrCustomerList.get(i).get("mCustomerName");
				_strCustomerAddress = arrCustomerList.get(i).get("mAddress");
				_strCustomerPhone = arrCustomerList.get(i).get("mPhone");
				_strLatitude = arrCustomerList.get(i).get("mLatitude");
				_strLongitude = arrCustomerList.get(i).get("mLongitude");

				txtCustomerName.setText(_strCustomerName);
				txtCustomerAddress.setText(_strCustomerAddress);
				txtCustomerPhone.setText(getText(R.string.phone).toString() + " "+ _strCustomerPhone);
			}
		} catch (JSONException e) {
			Utils.doNetworkBroken(this);
		}

	}

	/**
	 * The dialog cannot be cancelled, so it closes only through Yes or No. Yes posts status "B"
	 * and then prints; No does nothing.
	 */
	private void onClickB1() {

		butB1.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				AlertDialog.Builder adb = new AlertDialog.Builder(
						OrderDetail.this);
				adb.setTitle(strDialogText);
				adb.setCancelable(false);
				adb.setPositiveButton(getText(R.string.action_yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								// Posts "B" whether the current status is A (accept) or B (done),
								// and the print follows even if the update failed.
								doUpdateStatus("B");
								doPrint(DefaultOrderID);
							}
						});

				adb.setNegativeButton(getText(R.string.action_no),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});

				adb.show();
			}
		});
	}

	/**
	 * Reject always posts status "C" and then prints, from either A or B.
	 */
	private void onClickB2() {

		butB2.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				AlertDialog.Builder adb = new AlertDialog.Builder(
						OrderDetail.this);
				adb.setTitle(getText(R.string.confirm_reject_order));
				adb.setCancelable(false);
				adb.setPositiveButton(getText(R.string.action_yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								doUpdateStatus("C");
								doPrint(DefaultOrderID);
							}
						});

				adb.setNegativeButton(getText(R.string.action_no),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});

				adb.show();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {

		Intent newActivity = new Intent(this, OrderList.class);
		startActivity(newActivity);
		finish();
	}

	/**
	 * Asks GetDefaultPrinter.php for this device's "Delivery" printer and reads Status and
	 * PrinterID. Both are cleared first, so a failed lookup leaves them empty; an empty printer ID
	 * then calls doSetNonePrint.
	 */
	private void doGetDefaultPrinter() {
		String strScriptURL = DefaultBaseUrl + "/Scripts/GetDefaultPrinter.php";
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sGroup", DefaultGroupName));
		params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
		params.add(new BasicNameValuePair("sDocType", "Delivery"));
		rPrinterID = "";
		strPrinterStatus = "";

		String resultServer = "";
		resultServer = Utils.getHttpPost(strScriptURL, params);

		try {
			JSONObject c = new JSONObject(resultServer);
			strPrinterStatus = c.getString("Status");
			rPrinterID = c.getString("PrinterID");

		} catch (JSONException e) {
			Utils.doNetworkBroken(this);
		}

		System.out.println("****** rDevice=" + rPrinterID);
		// matches("") is true only for an empty string.
		if (rPrinterID.matches("")) {
			doSetNonePrint();
		}
	}

	/**
	 * Gets details for rPrinterID from GetFixPrint.php. Every field is cleared first, so after a
	 * failure doPrint sees an empty type and opens no print screen.
	 */
	private void doPrinterInfo() {
		String strScriptURL = DefaultBaseUrl + "/Scripts/GetFixPrint.php";
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDeviceID", rPrinterID));

		String resultServer = "";
		resultServer = Utils.getHttpPost(strScriptURL, params);
		__PrinterType = "";__strPaperSize = "";__PrintName = "";__Description = "";__Brand = "";
		__Model = "";__PrintAddress = "";__MacAddress = "";

		try {
			JSONObject c = new JSONObject(resultServer);
			__PrinterType = c.getString("PrinterType");
			__strPaperSize = c.getString("PaperSize");
			__PrintName = c.getString("PrintName");
			__Description = c.getString("Description");
			__Brand = c.getString("Brand");
			__Model = c.getString("Model");
			__PrintAddress = c.getString("PrintAddress");
			__MacAddress = c.getString("MacAddress");

		} catch (JSONException e) {
			Utils.doNetworkBroken(this);
		}

		System.out.println("****** rDevice=" + rPrinterID);
		if (rPrinterID.matches("")) {
			doSetNonePrint();
		}
	}

	/**
	 * Posts this device's ID and the "Delivery" type to SetNonePrint.php; the reply is only
	 * logged.
	 */
	private void doSetNonePrint() {

		String strScriptURL = DefaultBaseUrl + "/Scripts/SetNonePrint.php";
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
		params.add(new BasicNameValuePair("sDocType", "Delivery"));
		String resultServer = "";
		resultServer = Utils.getHttpPost(strScriptURL, params);
		System.out.println("resultServer=" + resultServer);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.print, menu);

		// Returning true makes the inflated print menu show.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Print setting opens PrinterSelect with this screen's name and the current printer ID;
		// logout reuses onBackPressed; reprint runs doPrint again. Every branch still falls
		// through to the superclass call.
		int id = item.getItemId();

		if (id == R.id.action_print_setting) {
			Intent newActivity = new Intent(this, PrinterSelect.class);
			newActivity.putExtra("sCallFrom", "OrderDetail");
			newActivity.putExtra("sPrinterID", rPrinterID);
			startActivity(newActivity);
		}

		if (id == R.id.action_logout) {
			onBackPressed();
		}

		if (id == R.id.action_reprint) {
			doPrint(DefaultOrderID);
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Posts the new status for DefaultOrderID to UpdateDeliveryStatus.php. Any exception is only
	 * logged, so the caller goes on to print whatever the result.
	 */
	private void doUpdateStatus(String strUpdateStatus) {
		String strScriptURL = DefaultBaseUrl + "/Scripts/UpdateDeliveryStatus.php";

		try {
			List<NameValuePair> params = new ArrayList<>();
			params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
			params.add(new BasicNameValuePair("sStatus", strUpdateStatus));//A,B,C
			params.add(new BasicNameValuePair("sOrderID", DefaultOrderID));
			String resultServer = "";
			resultServer = Utils.getHttpPost(strScriptURL, params);
			System.out.println("resultServer=" + resultServer);

		} catch (Exception e) {
			Log.e("error", "Network problem");
		}

	}

	private void doPrint(String strDocNo) {
		// Looks up the default printer again on each print, so a printer chosen in PrinterSelect
		// takes effect; only printer status "A" goes on to print, and any other status returns to
		// the order list.
		doGetDefaultPrinter();

		if(strPrinterStatus.equals("A")){
			doPrinterInfo();
			// H5501 printers are not handled here
			if(!__Model.matches("H5501")) {
				// Type "3" opens PrintDelivery_ET and type "4" opens PrintDelivery_BT; other types
				// open nothing. Both first commit bill info with caller "OrderMain", the group
				// name as trader, the document number and the printer ID.
				if (__PrinterType.matches("3")) {
					SharedPreferences.Editor ldaBillInfo = spfBillInfo.edit();
					ldaBillInfo.putString("prfCallFrom", "OrderMain");
					ldaBillInfo.putString("prfTraderID", DefaultGroupName);
					ldaBillInfo.putString("prfDocNo", strDocNo);
					ldaBillInfo.putString("prfPrinterID", rPrinterID);
					ldaBillInfo.commit();

					Intent newActivity = new Intent(this, PrintDelivery_ET.class);
					newActivity.putExtra("sCallFrom", "POS");
					newActivity.putExtra("sBillNo", strDocNo);
					newActivity.putExtra("sDevice", rPrinterID);
					startActivity(newActivity);

				} else if (__PrinterType.matches("4")) {
					SharedPreferences.Editor ldaBillInfo = spfBillInfo.edit();
					ldaBillInfo.putString("prfCallFrom", "OrderMain");
					ldaBillInfo.putString("prfTraderID", DefaultGroupName);
					ldaBillInfo.putString("prfDocNo", strDocNo);
					ldaBillInfo.putString("prfPrinterID", rPrinterID);
					ldaBillInfo.commit();

					Intent newActivity2 = new Intent(this, PrintDelivery_BT.class);
					newActivity2.putExtra("sCallFrom", "POS");
					newActivity2.putExtra("sBillNo", strDocNo);
					newActivity2.putExtra("sDevice", rPrinterID);
					startActivity(newActivity2);
				}
			}
		} else {
			onBackPressed();
		}
	}

}
