/*
 * Edits and stores the order-slip print layout for one paper size, keeping the settings on a
 * server. On create it reads the server and user preferences, builds the base URL and requests the
 * format record for document type "ORDER" plus the paper size. It then fills checkboxes, text
 * fields and size spinners from the first record. Checkbox and spinner listeners keep the cbd flag
 * strings and ofm size codes current, while text fields are read only when saving. Save posts
 * everything back, uploads a logo picked from the gallery if there is one, deletes the
 * picasso-cache folder and closes the activity.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderFormat extends Activity {
	/**
	 * Two preference files, one for the server connection and one for the logged-in user;
	 * doInitial copies their values into the Default fields once.
	 */
	private SharedPreferences spfServerInfo,spfUserInfo;
	private String DefaultSpeak;
	private String DefaultBaseUrl;
	private String DefaultRemember;
	private String DefaultAvatar;
	private String DefaultCache;
	private String DefaultAppRoot;
	private String DefaultBaseVer;
	private String DefaultUserName;
	private String DefaultDatabaseName;
	private String DefaultGroupName;
	private String DefaultServerName;
	private String DefaultServerType;
	private String DefaultUserLevel;
	private String DefaultUserType;
	private String DefaultUserGroup;
	private String DefaultDeviceID;
	private String DefaultStringSearch;
	private String ImageLocation;
	
	CheckBox cbxLogo,cbxReceipt,cbxReceiptNo,cbxEcoPrint,cbxQrPrint;
	private CheckBox cbxCustomer;
	CheckBox cbxDateTime,cbxIMEI,cbxUser,cbxDepartment,cbxTableNo,cbxOpenDrawer,cbxAlarmBuzzer;
	CheckBox cbxAddress,cbxFooter,cbxOwnerName,cbxPhone;
	/**
	 * Each spinner bound in doInitVar gets an adapter over arrList, and its listener writes the
	 * chosen code into one ofm size field.
	 */
	Spinner spnOrderNo,spnDateTime,spnUser,spnIMEI,spnDepartment,spnTableNo,spnReceipt;
	Spinner spnAddress,spnFooter,spnOwnerName,spnPhone;
	private Spinner spnCustomer,spnOrderText,spnOrderNoSize,spnOrderNoText;
	private EditText edtOrderText,edtOrderNoText,edtQrText;
	public EditText edtDateText,edtUserText,edtSerialNoText,edtTableNoText;
	public EditText edtDepartmentText,edtTotalAmountText;
	public EditText edtAddress,edtAddress2,edtAddress3,edtAddressSize,edtAmountText,edtChangeAmountText,edtChargeText;
	public EditText edtCustomerSize,edtDateTextSize,edtDiscountText,edtFooterText,edtFooterText2,edtFooterText3,edtFooterTextSize;
	public EditText edtGrandTotalAmountText,edtOwnerName,edtPayWithCreditText,edtPayWithOtherText,edtPhoneText,edtPhoneTextSize;
	public EditText edtQrPrintText,edtReceiptAmountText,edtReceiptNoText,edtReceiptNoTextSize,edtReceiptText,edtReceiptTextSize;
	public EditText edtSerialNoTextSize,edtTableNoTextSize,edtTaxText,edtUserTextSize;
	private ImageView ibtSave,ibtClose;
	private TextView txtTitle;
	private Intent pictureActionIntent;
	/**
	 * Path of the gallery image picked in this session. onActivityResult resets it to "" on every
	 * result, so a cancelled or failed pick means the save click uploads nothing.
	 */
	private String _strFiletoUpload = "";
	private String _selectedImagePath;
	/**
	 * Preview image scaled to 100x100; only the file at _strFiletoUpload is uploaded, never this
	 * bitmap.
	 */
	private Bitmap bitmap;
	private ImageView img_logo;
	private String strFileUpload;
	
	/**
	 * Values copied from the first server record by doOrderFormat; each size field holds one of
	 * the arrList codes S to XXL, and spinner listeners overwrite the ones that have a spinner.
	 */
	public boolean ofmLogoPrint,ofmReceiptTextPrint;
	public String ofmReceiptText,ofmReceiptTextSize,ofmReceiptAmountText;
	public boolean ofmReceiptNoTextPrint;
	public String ofmReceiptNoText,ofmReceiptNoTextSize;
	public boolean ofmTableNoTextPrint;
	public String ofmTableNoText,ofmTableNoTextSize;
	public String ofmAddress,ofmAddressSize,ofmPhoneText,ofmPhoneTextSize;
	public String ofmQrPrintText;
	public String ofmAddress2,ofmAddress3;
	public String ofmFooterText,ofmFooterText2,ofmFooterText3,ofmFooterTextSize;
	public String ofmChargeText,ofmDiscountText;
	public String ofmTaxText,ofmAmountText,ofmGrandTotalAmountText;
	public String ofmChangeAmountText,ofmPayWithCreditText,ofmPayWithOtherText;
	public String ofmSerialNoText,ofmSerialNoTextSize;
	public String ofmDateText,ofmDateTextSize;
	public String ofmUserText,ofmUserTextSize;
	public String ofmCustomerTextSize;
	public boolean ofmAddressPrint,ofmPhoneTextPrint,ofmDateTextPrint,ofmFooterTextPrint;
	private String ofmDepartmentText,ofmDepartmentTextSize;
	public String ofmTotalAmountText;
	public boolean ofmAlarmBuzzer,ofmOpenDrawer;
	private boolean ofmEcoPrint,ofmQrPrint;
	public boolean ofmCustomerPrint;
	public boolean ofmOwnerNamePrint;
	public boolean ofmSerialNoTextPrint,ofmUserTextPrint;
	public String ofmOwnerName,ofmOwnerNameSize;
	
	private String ofmOrderText,ofmOrderTextSize;
	private String ofmOrderNoText,ofmOrderNoSize,ofmOrderNoTextSize;
	
	/**
	 * Print flags kept as "1" or "0" strings because doSave sends them as they are; doOrderFormat
	 * sets them from the server, then checkbox clicks overwrite them.
	 */
	public String cbdLogoPrint,cbdCustomerPrint,cbdOwnerNamePrint;
	public String cbdReceiptTextPrint,cbdReceiptNoTextPrint;
	public String cbdTableNoTextPrint;
	private String cbdQrPrint,cbdEcoPrint;
	public String cbdAddressPrint,cbdPhoneTextPrint;
	public String cbdOpenDrawer,cbdAlarmBuzzer;
	String spdReceipt,spdCustomer,spdOwnerName;
	String spdIMEI,spdDateTime,spdTableNo,spdReceiptNo;
	/**
	 * Spinner positions computed by spnPointer from the stored size codes.
	 */
	int sppReceipt,sppCustomer,sppOwnerName;
	int sppIMEI,sppDateTime,sppUser,sppTableNo;
	String spdAddress,spdPhone,spdFooter,spdCashier;
	int sppAddress,sppPhone,sppFooter,sppReceiptNo;
	/**
	 * Taken from the intent extra "sPaperSize" and appended to "ORDER" to form the document type,
	 * so "58" gives "ORDER58" for both loading and saving.
	 */
	private String rPaperSize;
	/**
	 * Size codes in spinner order, so a spinner position is an index into this list; doInitVar
	 * fills it, and running that again would append a second copy.
	 */
	List<String> arrList = new ArrayList<String>();
	/**
	 * One map per JSON record from the server; only index 0 is ever read.
	 */
	ArrayList<HashMap<String, String>> arrOrderFormat;
	public String cbdSerialNoTextPrint,cbdDateTextPrint,cbdFooterTextPrint;
	public String cbdCashierTextPrint;
	private int sppOrderTextSize,sppOrderNo,sppOrderNoSize,sppDepartment;
	/**
	 * onActivityResult branches on these request codes; doSelectImage starts the gallery pick with
	 * GALLERY_PICTURE.
	 */
	protected static final int CAMERA_REQUEST = 0;
	protected static final int GALLERY_PICTURE = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_format);
		// doInitial must come first, because it looks up ibtClose and ibtSave, which onClose and
		// onSave then attach listeners to.
		doInitial();
		onClose();
		onSave();
	}

	/**
	 * Sets up the window as a side panel, loads preferences, builds the server URLs, sets the
	 * title and then binds and fills all views.
	 */
	private void doInitial() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        
        wlp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        // Clearing these flags stops the screen behind from dimming and keeps the window within
        // the screen's decor area.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        
        // sw comes from an integer resource, so its value follows the resource qualifiers. At 360
        // or less the panel fills the width; above that it sits at the right edge.
        int sw = getResources().getInteger(R.integer.sw);
        if (sw <= 360) { //small screen size
        	wlp.gravity = Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL;
        } else {
        	wlp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        }
        window.setAttributes(wlp);
        // Touching outside the window does not finish the activity, so unsaved edits are not lost
        // by a stray tap.
        setFinishOnTouchOutside(false);
        Utils.setStrictMode();
        
        // Mode 0 is private mode. Missing keys fall back to the defaults given here, such as
        // server type "C" and cache "0".
        spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
		DefaultServerType = spfServerInfo.getString("prfServerType", "C");
		DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
        DefaultCache = spfServerInfo.getString("prfCache", "0");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");

		spfUserInfo = getSharedPreferences("RestaurantUserInfo", 0);
        DefaultUserName = spfUserInfo.getString("prfUserName", "");
        DefaultAvatar = spfUserInfo.getString("prfAvatar", "");
        DefaultRemember = spfUserInfo.getString("prfRemember", "0");
        DefaultSpeak = spfUserInfo.getString("prfSpeak", "N");
        DefaultUserType = spfUserInfo.getString("prfUserType", "U");
        DefaultUserLevel = spfUserInfo.getString("prfUserLevel", "0");
        DefaultUserGroup = spfUserInfo.getString("prfUserGroup", "0");
        
        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;

		ImageLocation = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/"+ DefaultDatabaseName + "/Images/" + "Product" + "/";

		ibtClose = (ImageView) findViewById(R.id.ofmIbtClose);
		ibtSave = (ImageView) findViewById(R.id.ofmIbtSave);

		txtTitle = (TextView) findViewById(R.id.ofmTxtTitle);
		
		Intent aIntent = getIntent();
		// The extra must be present, since equals is called on it. Values other than "58" and "80"
		// leave the title as the layout sets it.
		rPaperSize = aIntent.getStringExtra("sPaperSize");
		if (rPaperSize.equals("58")) {
			txtTitle.setText(getText(R.string.order_58));
		} else if (rPaperSize.equals("80")) {
			txtTitle.setText(getText(R.string.order_80));
		}

		// doInitVar must run before doDisplayProductImage and before the listeners below, because
		// it binds imgImageFile and the checkboxes they use.
		doInitVar();
		doDisplayProductImage();
		// Each click resets the flag to "0" and sets "1" if the box is now checked. setChecked in
		// doGetData does not fire click listeners, so until a click the flags keep the server
		// values.
		cbxLogo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cbdLogoPrint = "0";
				if (((CheckBox) v).isChecked()) {
					cbdLogoPrint = "1";	
				}	
			}
		});
		cbxCustomer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cbdCustomerPrint = "0";
				if (((CheckBox) v).isChecked()) {
					cbdCustomerPrint = "1";	
				}			
			}
		});
		// The IMEI checkbox drives the serial-number flag, sent as sSerialNoTextPrint.
		cbxIMEI.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cbdSerialNoTextPrint = "0";
				if (((CheckBox) v).isChecked()) {
					cbdSerialNoTextPrint = "1";	
				}
			}
		});

	}

	/**
	 * Loads logo_header.bmp from the database's Images/Logo folder on the server. Any exception
	 * shows the platform gallery icon in its place.
	 */
	private void doDisplayProductImage() {
		String strFileName = "logo_header.bmp";
		String urlImage = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/"+ DefaultDatabaseName + "/Images/" + "Logo" + "/" + strFileName;
		try {
			Bitmap bitmap = Utils.loadBitmap(urlImage);
			imgImageFile.setImageBitmap(bitmap);
		} catch (Exception e) {
			System.out.println(ImageLocation);
			imgImageFile.setImageResource(android.R.drawable.ic_menu_gallery);
		}
	}
	/**
	 * Binds views, fills the size list, attaches a spinner adapter and listener per size field,
	 * and then loads the server data.
	 */
	private void doInitVar() {
		img_logo = (ImageView)findViewById(R.id.ofmImvLogo);	
		// imgImageFile and img_logo are the same view: one shows the server logo, the other takes
		// taps and shows the picked preview.
		imgImageFile = (ImageView)findViewById(R.id.ofmImvLogo);

		spnOrderText = (Spinner) findViewById(R.id.ofmSpnOrderTextSize);
		spnOrderNo = (Spinner) findViewById(R.id.ofmSpnOrderNoSize);
		spnDateTime = (Spinner) findViewById(R.id.ofmSpnDateTime);
		spnUser = (Spinner) findViewById(R.id.ofmSpnUser);
		spnIMEI = (Spinner) findViewById(R.id.ofmSpnIMEISize);
		spnDepartment = (Spinner) findViewById(R.id.ofmSpnDepartmentSize);
		spnTableNo = (Spinner) findViewById(R.id.ofmSpnTableNoSize);
		spnCustomer = (Spinner) findViewById(R.id.ofmSpnCustomerSize);

		cbxLogo = (CheckBox) findViewById(R.id.ofmCbxLogoPrint);
		cbxReceipt = (CheckBox) findViewById(R.id.ofmCbxOrderText);
		cbxReceiptNo = (CheckBox) findViewById(R.id.ofmCbxReceiptNo);
		cbxDateTime = (CheckBox) findViewById(R.id.ofmCbxDateTime);
		cbxUser = (CheckBox) findViewById(R.id.ofmCbxUser);
		cbxIMEI = (CheckBox) findViewById(R.id.ofmCbxSerialNo);
		cbxDepartment = (CheckBox) findViewById(R.id.ofmCbxDepartment);
		cbxTableNo = (CheckBox) findViewById(R.id.ofmCbxTableNo);
		cbxCustomer = (CheckBox) findViewById(R.id.ofmCbxCustomerPrint);
		
		edtOrderText = (EditText) findViewById(R.id.ofmEdtOrderText);
		edtOrderNoText = (EditText) findViewById(R.id.ofmEdtOrderNo);
		edtDateText = (EditText) findViewById(R.id.ofmEdtDateTime);
		edtUserText = (EditText) findViewById(R.id.ofmEdtUser);
		edtSerialNoText = (EditText) findViewById(R.id.ofmEdtIMEI);
		edtTableNoText = (EditText) findViewById(R.id.ofmEdtTableNo);
		edtDepartmentText = (EditText) findViewById(R.id.ofmEdtDepartment);
		edtTotalAmountText = (EditText) findViewById(R.id.ofmEdtTotalAmountText);
		
		// Order fixes the positions S=0, M=1, L=2, XL=3, XXL=4, so a stored "XL" selects position
		// 3.
		arrList.add("S");
		arrList.add("M");
		arrList.add("L");
		arrList.add("XL");	
		arrList.add("XXL");	

		// Adapters are set here, before doGetData calls setSelection, so a selection has items to
		// refer to.
		doSpnOrder();
		doSpnOrderNo();
		doSpnDateTime();
		doSpnUser();
		doSpnIMEI();
		doSpnDepartment();
		doSpnTableNo();
		doSpnCustomer();
			
		// doGetData goes last, since it writes into the views and spinners set up above.
		onSelectImageChange();
		doGetData();
	}

	/**
	 * Fills the views from the first server record. On an empty or failed reply it returns early,
	 * leaving layout defaults, and the cbd and ofm fields stay null until a checkbox is clicked or
	 * a spinner reports a selection.
	 */
	private void doGetData() {
		doOrderFormat();
		if (arrOrderFormat == null || arrOrderFormat.isEmpty()) {
			return;
		}

		cbxLogo.setChecked(ofmLogoPrint);
		cbxIMEI.setChecked(ofmSerialNoTextPrint);
		cbxCustomer.setChecked(ofmCustomerPrint);

		edtOrderText.setText(ofmOrderText);
		edtOrderNoText.setText(ofmOrderNoText);
		edtDateText.setText(ofmDateText);
		edtUserText.setText(ofmUserText);
		edtSerialNoText.setText(ofmSerialNoText);
		edtTableNoText.setText(ofmTableNoText);
		edtDepartmentText.setText(ofmDepartmentText);
		edtTotalAmountText.setText(ofmTotalAmountText);
		
		// Codes the list does not know map to position 0, the "S" size.
		sppOrderTextSize = spnPointer(ofmOrderTextSize);
		sppOrderNo = spnPointer(ofmOrderNoSize);
		sppDateTime = spnPointer(ofmDateTextSize);
		sppUser = spnPointer(ofmUserTextSize);
		sppIMEI = spnPointer(ofmSerialNoTextSize);
		sppDepartment = spnPointer(ofmDepartmentTextSize);
		sppTableNo = spnPointer(ofmTableNoTextSize);
		sppCustomer = spnPointer(ofmCustomerTextSize);
		
		spnOrderText.setSelection(sppOrderTextSize);
		spnOrderNo.setSelection(sppOrderNo);
		spnDateTime.setSelection(sppDateTime);
		spnUser.setSelection(sppUser);
		spnIMEI.setSelection(sppIMEI);
		spnDepartment.setSelection(sppDepartment);
		spnTableNo.setSelection(sppTableNo);
		spnCustomer.setSelection(sppCustomer);
	}
	
	/**
	 * Requests the format for this database and document type and parses the reply as a JSON array
	 * of records. Its result goes to arrOrderFormat and, from record 0, to the ofm and cbd fields.
	 */
	public void doOrderFormat() {
		String url = DefaultBaseUrl + "/Scripts/GetOrderFormat.php";
		
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDocType", "ORDER" + rPaperSize));
		
		try {
			// The reply is returned directly, so this thread waits for the server before the views
			// are filled.
			String resServer = Utils.getJSONUrl(url, params);
			JSONArray arrJson = new JSONArray(resServer);
			HashMap<String, String> map;

			// The list is created before the loop, so if a later record lacks a key, getString
			// throws and the records already added are kept.
			arrOrderFormat = new ArrayList<>();

			for (int i = 0; i < arrJson.length(); i++) {
				JSONObject c = arrJson.getJSONObject(i);

				map = new HashMap<>();
				map.put("mLogoPrint", c.getString("LogoPrint"));

				map.put("mOwnerNamePrint", c.getString("OwnerNamePrint"));
				map.put("mOwnerNameSize", c.getString("OwnerNameSize"));
				
				map.put("mOrderText", c.getString("OrderText"));
				map.put("mOrderTextSize", c.getString("OrderTextSize"));
				
				map.put("mOrderNoText", c.getString("OrderNoText"));
				map.put("mOrderNoSize", c.getString("OrderNoSize"));
				
				map.put("mDateText", c.getString("DateText"));
				map.put("mDateTextSize", c.getString("DateTextSize"));
									
				map.put("mUserText", c.getString("UserText"));
				map.put("mUserTextSize", c.getString("UserTextSize"));
						
				map.put("mDeviceIDPrint", c.getString("DeviceIDPrint"));
				// The server key "DeviceIDText" is stored as "mDeviceText" and later becomes
				// ofmSerialNoText; keep both names in step when changing either side.
				map.put("mDeviceText", c.getString("DeviceIDText"));
				map.put("mDeviceIDTextSize", c.getString("DeviceIDTextSize"));
					
				map.put("mCustomerPrint", c.getString("CustomerTextPrint"));

				map.put("mCustomerTextSize", c.getString("CustomerTextSize"));
				
				map.put("mDepartmentText", c.getString("DepartmentText"));
				map.put("mDepartmentTextSize", c.getString("DepartmentTextSize"));
				
				map.put("mTableNoText", c.getString("TableNoText"));
				map.put("mTableNoTextSize", c.getString("TableNoTextSize"));
				
				map.put("mTotalText", c.getString("TotalText"));
				map.put("mTotalTextSize", c.getString("TotalTextSize"));
								
				arrOrderFormat.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Utils.doNetworkBroken(this);
		}
		if (arrOrderFormat == null || arrOrderFormat.isEmpty()) {
			return;
		}

		// Objects.equals makes a missing value count as false; only the exact string "1" turns a
		// flag on, while the cbd copy keeps the raw server string.
		ofmLogoPrint = Objects.equals(arrOrderFormat.get(0).get("mLogoPrint"), "1");
		cbdLogoPrint = arrOrderFormat.get(0).get("mLogoPrint");
		ofmSerialNoTextPrint = Objects.equals(arrOrderFormat.get(0).get("mDeviceIDPrint"), "1");
		cbdSerialNoTextPrint = arrOrderFormat.get(0).get("mDeviceIDPrint");
		ofmCustomerPrint = Objects.equals(arrOrderFormat.get(0).get("mCustomerPrint"), "1");
		cbdCustomerPrint = arrOrderFormat.get(0).get("mCustomerPrint");
		
		ofmCustomerTextSize = arrOrderFormat.get(0).get("mCustomerTextSize");
		
		ofmOrderText = arrOrderFormat.get(0).get("mOrderText");
		ofmOrderTextSize = arrOrderFormat.get(0).get("mOrderTextSize");

		ofmOrderNoText = arrOrderFormat.get(0).get("mOrderNoText");
		ofmOrderNoSize = arrOrderFormat.get(0).get("mOrderNoSize");
		
		ofmDateText = arrOrderFormat.get(0).get("mDateText");
		ofmDateTextSize = arrOrderFormat.get(0).get("mDateTextSize");

		ofmUserText = arrOrderFormat.get(0).get("mUserText");
		ofmUserTextSize = arrOrderFormat.get(0).get("mUserTextSize");
		
		ofmSerialNoText = arrOrderFormat.get(0).get("mDeviceText");
		ofmSerialNoTextSize = arrOrderFormat.get(0).get("mDeviceIDTextSize");
		
		ofmTableNoText = arrOrderFormat.get(0).get("mTableNoText");
		ofmTableNoTextSize = arrOrderFormat.get(0).get("mTableNoTextSize");
		
		ofmDepartmentText = arrOrderFormat.get(0).get("mDepartmentText");
		ofmDepartmentTextSize = arrOrderFormat.get(0).get("mDepartmentTextSize");
		
		ofmTotalAmountText = arrOrderFormat.get(0).get("mTotalText");
	}

	/**
	 * Returns true only for exactly "1"; strData must not be null, since equals is called on it.
	 */
	private boolean doGetDataCheck(String strData) {
		boolean bolCheckbox = false;
		if (strData.equals("1")) {
			bolCheckbox = true;
		}
		return bolCheckbox;
	}

	/**
	 * Linear search of arrList. For example "M" returns 1, and an unknown code such as "XS" falls
	 * through to 0. A null argument throws, because equals is called on it.
	 */
	private int spnPointer(String strSpnData) {
		for (int i = 0; i < arrList.size(); i++) {
			if (strSpnData.equals(arrList.get(i))) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Tapping the logo opens the gallery so a new logo can be chosen.
	 */
	private void onSelectImageChange() {
		img_logo.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View view) {
				doSelectImage();				
			}
		});
	}

	/**
	 * The pick result comes back in onActivityResult under GALLERY_PICTURE.
	 */
	private void doSelectImage() {
		// Gallery
		pictureActionIntent = new Intent(
				Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		pictureActionIntent.setType("image/*");
		pictureActionIntent.putExtra("return-data", true);
		startActivityForResult(pictureActionIntent, GALLERY_PICTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cleared first, so only a successful gallery decode below sets a path to upload.
		_strFiletoUpload = "";
		System.out.println("requestCode,resultCode= " + requestCode + " " + resultCode);
		if (requestCode == GALLERY_PICTURE) {
			// -1 and 0 are the values of RESULT_OK and RESULT_CANCELED.
			if (resultCode == -1) {
				if (data != null) {
					// Resolves the picked content URI to a file path through its DATA column, and
					// decodes that file for the preview.
					Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
					if (cursor != null) {
						cursor.moveToFirst();
						int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
						String fileSrc = cursor.getString(idx);
						bitmap = BitmapFactory.decodeFile(fileSrc); // load
																	// preview
																	// image
						// A file that isn't a picture is taken as no pick
						if (bitmap == null) {
							Toast.makeText(getApplicationContext(),getText(R.string.cancel).toString(),Toast.LENGTH_SHORT).show();
							return;
						}
						// Scaling is only for the preview; the upload reads the original file at
						// fileSrc.
						bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, false);
						System.out.println("fileSrc=" + fileSrc + " " + cursor.getString(idx));
						_strFiletoUpload = fileSrc;
						fileSrc.substring(fileSrc.lastIndexOf("."));
						img_logo.setImageBitmap(bitmap);
					} else {
						// Without a cursor the drawable is built from the URI path, and
						// _strFiletoUpload stays "", so nothing is uploaded on save.
						BitmapDrawable bmpDrawable = new BitmapDrawable(getResources(),
								data.getData().getPath());
						img_logo.setImageDrawable(bmpDrawable);
					}
				} else {
					Toast.makeText(getApplicationContext(),getText(R.string.cancel).toString(),Toast.LENGTH_SHORT).show();
				}
			} else if (resultCode == 0) {
				Toast.makeText(getApplicationContext(),getText(R.string.cancel).toString(), Toast.LENGTH_SHORT).show();// user
																							// cancelled
																							// Image
																							// capture
			}
		} else if (requestCode == CAMERA_REQUEST) { // Image captured from camera
			// The camera branch shows the thumbnail from the "data" extra; _strFiletoUpload stays
			// "", so a camera image is never uploaded.
			if (resultCode == -1) {
				if (data.hasExtra("data")) {
					bitmap = (Bitmap) data.getExtras().get("data");
					String[] projection = { MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DATE_ADDED, MediaStore.Images.ImageColumns.ORIENTATION };
					// Rows come in ascending date_added order and each overwrites
					// _selectedImagePath, so the last row's path is the one kept.
					Cursor c = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, "date_added", null,"date_added ASC");
					if (c != null && c.moveToFirst()) {
						do {
							Uri uri = Uri.parse(c.getString(c.getColumnIndex(MediaStore.Audio.Media.DATA)));
							_selectedImagePath = uri.toString();
						} while (c.moveToNext());
						c.close();
					}
					Log.e("from camera ====> ", _selectedImagePath);
					bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, false);
					img_logo.setImageBitmap(bitmap);
					
				} else if (data.getExtras() == null) {
					Toast.makeText(
							getApplicationContext(),"No extras to retrieve!", Toast.LENGTH_SHORT).show();
					BitmapDrawable thumbnail = new BitmapDrawable( getResources(), data.getData().getPath());
					img_logo.setImageDrawable(thumbnail);
				}
			} else if (resultCode == 0) {// user cancelled Image capture
				Toast.makeText(getApplicationContext(),getText(R.string.cancel).toString(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Uploads the file to UploadLogo.php in the database's Images folder and reads a JSON reply
	 * with StatusID and Error. StatusID "0" shows an error dialog; any other value shows a success
	 * toast.
	 */
	private String UploadFile(String fileSrc) {
        AlertDialog.Builder ad = new AlertDialog.Builder(this);

        System.out.println("fileSrc:" + fileSrc);
        String strSDPath = fileSrc;

		String strUrlServer = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/"+ DefaultDatabaseName + "/Images/" + "UploadLogo" + ".php";
        String resServer = UploadFiletoServer(strSDPath,strUrlServer);
        // These defaults cover a reply that is not JSON, such as the "" from a failed upload,
        // which yields the "Unknown Status!" dialog. If Error alone is missing, the status already
        // read is kept.
        String strStatusID = "0", strError = "Unknown Status!";
        try {
            JSONObject c = new JSONObject(resServer);
            strStatusID = c.getString("StatusID");
            strError = c.getString("Error");

        } catch (JSONException e) {
			Utils.doNetworkBroken(this);
        }
        if (strStatusID.equals("0")) {
            ad.setTitle("Error!");
            ad.setIcon(android.R.drawable.btn_star_big_on);
            ad.setMessage(strError);
            ad.setPositiveButton("Close", null);
            ad.show();
        } else {
            Toast.makeText(this,"Upload file Successfully", Toast.LENGTH_SHORT).show();
        }
        return strStatusID;
    }

	/**
	 * Sends the file as a multipart/form-data POST in the field "filUpload". Returns the body of
	 * an HTTP 200 response, or "" for any other status or any exception.
	 */
	public String UploadFiletoServer(String strSDPath, String strUrlServer) {
		// Read chunks are capped at 1 MiB.
		int maxBufferSize = 1 * 1024 * 1024;
		String lineEnd = "\r\n";
		String twoHyphens = "--";
		String boundary = "*****";

		try {
			File file = new File(strSDPath);        // check upload file size
			// The limit is 1,024,000 bytes, so a 1,048,576-byte file is refused. The refusal is
			// written as the same JSON shape UploadFile parses, which routes it into its error
			// dialog.
			if (file.length() > (1024 * 1000)) {  // allow only file less than 1 MB.
				return "{\"StatusID\":\"0\",\"Error\":\"The image size can not exceed 1024KB) \"}";
			}

			// A missing file has length 0 and passes the size check, so this check still catches
			// it.
			if (file.exists() == false) {
				return "{\"StatusID\":\"0\",\"Error\":\"Please check path on SD Card\"}";
			}

			strSDPath.substring(strSDPath.lastIndexOf("."));
			// The file is always sent as logo_header.bmp, the same name doDisplayProductImage
			// loads, whatever the source file was called.
			String strImageUpload = "logo_header" + ".bmp";

			FileInputStream fileInputStream = new FileInputStream(new File(strSDPath));
			URL url = new URL(strUrlServer);        // open a URL connection
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);                            // Allow Inputs
			conn.setDoOutput(true);                            // Allow Outputs
			conn.setUseCaches(false);                            // Don't use a Cached Copy
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			// The body is "--*****", the part header, a blank line, the file bytes, CRLF and the
			// closing "--*****--"; the boundary here must match the one written below.
			conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
			DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());
			outputStream.writeBytes(twoHyphens + boundary + lineEnd);
			outputStream.writeBytes("Content-Disposition: form-data; name=\"filUpload\";filename=\"" + strImageUpload + "\"" + lineEnd);
			outputStream.writeBytes(lineEnd);

			// The buffer is sized once from available(). A 300,000-byte file gives a 300,000-byte
			// buffer and one read; the next available() is 0, the read returns 0 and the loop
			// ends.
			int bytesAvailable = fileInputStream.available();
			int bufferSize = Math.min(bytesAvailable, maxBufferSize);
			byte[] buffer = new byte[bufferSize];

			int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
			while (bytesRead > 0) {
				outputStream.write(buffer, 0, bytesRead);
				bytesAvailable = fileInputStream.available();
				bufferSize = Math.min(bytesAvailable, maxBufferSize);
				bytesRead = fileInputStream.read(buffer, 0, bufferSize);
			}
			outputStream.writeBytes(lineEnd);
			outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

			// Responses from the server (code and message)
			String resMessage = "";
			// Waits for the server's status; any code other than 200 leaves resMessage as "".
			int resCode = conn.getResponseCode();
			if (resCode == HttpURLConnection.HTTP_OK) {
				InputStream input = conn.getInputStream();
				int result;
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// The body is copied byte by byte and turned into a String with the platform
				// default charset.
				while ((result = input.read()) != -1) {
					bos.write(result);
				}
				bos.close();
				resMessage = bos.toString();
			}
			Log.d("resCode=", Integer.toString(resCode));
			Log.d("resMessage=", resMessage);
			fileInputStream.close();
			outputStream.flush();
			outputStream.close();
			return resMessage;
		} catch (Exception ex) {
			return "";
		}
	}

	/**
	 * The close button goes through onBackPressed, so it finishes the same way as the back key.
	 */
	private void onClose() {
		ibtClose.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View view) {				
				onBackPressed();		
				}
		});
	}
	
	/**
	 * Order on save: post the settings, upload a picked logo if a path is set, delete the
	 * picasso-cache folder, then close.
	 */
	private void onSave() {
		ibtSave.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View view) {		
				doSave();		
				if (Objects.equals(_strFiletoUpload,"")) {
				} else {
					UploadFile(_strFiletoUpload);                     // upload file to server
				}
				clearImageDiskCache();
				onBackPressed();		
				}
		});
	}

	/**
	 * Prints the flags, size codes and texts that doSave would send.
	 */
	private void doSave2() {
		
		System.out.println(cbdLogoPrint);
		System.out.println(cbdSerialNoTextPrint);
		System.out.println(cbdCustomerPrint);	
		System.out.println("---");	

		System.out.println(ofmOrderTextSize);
		System.out.println(ofmOrderNoSize);
		System.out.println(ofmDateTextSize);
		System.out.println(ofmUserTextSize);
		System.out.println(ofmSerialNoTextSize);
		System.out.println(ofmDepartmentTextSize);
		System.out.println(ofmTableNoTextSize);
		System.out.println(ofmCustomerTextSize);
		System.out.println("---");	
		System.out.println(edtOrderText.getText().toString());
		System.out.println(edtOrderNoText.getText().toString());
		System.out.println(edtDateText.getText().toString());
		System.out.println(edtUserText.getText().toString());
		System.out.println(edtSerialNoText.getText().toString());		
		System.out.println(edtDepartmentText.getText().toString());		
		System.out.println(edtTableNoText.getText().toString());		
	}
	
	/**
	 * Posts the database, document type, three flags, eight size codes and eight texts. Flags and
	 * sizes come from fields the listeners keep current; texts are read from the views now.
	 */
	protected void doSave() {
		String url = DefaultBaseUrl + "/Scripts/SaveOrderFormat.php";

		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDocType", "ORDER" + rPaperSize));
				
		params.add(new BasicNameValuePair("sLogoPrint", cbdLogoPrint));
		params.add(new BasicNameValuePair("sSerialNoTextPrint", cbdSerialNoTextPrint));       
		params.add(new BasicNameValuePair("sCustomerPrint", cbdCustomerPrint));

		params.add(new BasicNameValuePair("sOrderTextSize",ofmOrderTextSize));
		params.add(new BasicNameValuePair("sOrderNoSize",ofmOrderNoSize));
		params.add(new BasicNameValuePair("sDateTextSize",ofmDateTextSize));
		params.add(new BasicNameValuePair("sUserTextSize",ofmUserTextSize));
		params.add(new BasicNameValuePair("sSerialNoTextSize",ofmSerialNoTextSize));
		params.add(new BasicNameValuePair("sDepartmentTextSize",ofmDepartmentTextSize));
		params.add(new BasicNameValuePair("sTableNoTextSize",ofmTableNoTextSize));
		params.add(new BasicNameValuePair("sCustomerTextSize",ofmCustomerTextSize));
		
		params.add(new BasicNameValuePair("sOrderText",edtOrderText.getText().toString()));
		params.add(new BasicNameValuePair("sOrderNoText",edtOrderNoText.getText().toString()));
		params.add(new BasicNameValuePair("sDateText",edtDateText.getText().toString()));
		params.add(new BasicNameValuePair("sUserText",edtUserText.getText().toString()));
		params.add(new BasicNameValuePair("sSerialNoText",edtSerialNoText.getText().toString()));
		params.add(new BasicNameValuePair("sDepartmentText",edtDepartmentText.getText().toString()));
		params.add(new BasicNameValuePair("sTableNoText",edtTableNoText.getText().toString()));
		params.add(new BasicNameValuePair("sTotalText",edtTotalAmountText.getText().toString()));

		String resultServer = Utils.getHttpPost(url,params);
		System.out.println("resultServer="+resultServer);
		
		// A reply of "1" shows the saved toast and "-1" the failure toast; any other reply shows
		// nothing, and a null reply would throw here.
		if (resultServer.equals("1")) {
			Toast.makeText(getApplicationContext(),	getText(R.string.save),Toast.LENGTH_SHORT).show();
		} else if (resultServer.equals("-1")) {
			Toast.makeText(getApplicationContext(),	getText(R.string.can_not_save),Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Deletes the picasso-cache folder under the app cache directory. Returns the result of
	 * Utils.deleteDir, or false when the folder is absent.
	 */
	public boolean clearImageDiskCache() {
		File cache = new File(getCacheDir(), "picasso-cache");
		if (cache.exists() && cache.isDirectory()) {
			return Utils.deleteDir(cache);
		} else {
			return false;
		}
	}

	/**
	 * Table-number size spinner; the code it stores is sent as sTableNoTextSize.
	 */
	private void doSpnTableNo() {
		ArrayAdapter<String> arrAd = new ArrayAdapter<>(this,
				R.layout.spinner_item2, arrList);
		spnTableNo.setAdapter(arrAd);
		spnTableNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
									   int position, long arg3) {
				ofmTableNoTextSize = arrList.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});
	}
	
	/**
	 * Customer size spinner; its code is sent as sCustomerTextSize.
	 */
	private void doSpnCustomer() {
		ArrayAdapter<String> arrAd = new ArrayAdapter<>(this,
				R.layout.spinner_item2, arrList);
		spnCustomer.setAdapter(arrAd);
		spnCustomer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
									   int position, long arg3) {
				ofmCustomerTextSize = arrList.get(position);
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
	}

	/**
	 * Department size spinner; its code is sent as sDepartmentTextSize.
	 */
	private void doSpnDepartment() {
		ArrayAdapter<String> arrAd = new ArrayAdapter<>(this,
				R.layout.spinner_item2, arrList);
		spnDepartment.setAdapter(arrAd);
		spnDepartment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
									   int position, long arg3) {
				ofmDepartmentTextSize = arrList.get(position);
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
	}
	
	/**
	 * IMEI spinner sets the serial-number size, sent as sSerialNoTextSize.
	 */
	private void doSpnIMEI() {
		ArrayAdapter<String> arrAd = new ArrayAdapter<>(this,
				R.layout.spinner_item2, arrList);
		spnIMEI.setAdapter(arrAd);
		spnIMEI.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
									   int position, long arg3) {
				ofmSerialNoTextSize = arrList.get(position);
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
	}

	/**
	 * User size spinner; its code is sent as sUserTextSize.
	 */
	private void doSpnUser() {
		ArrayAdapter<String> arrAd = new ArrayAdapter<>(this,
				R.layout.spinner_item2, arrList);
		spnUser.setAdapter(arrAd);
		spnUser.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
									   int position, long arg3) {
				ofmUserTextSize = arrList.get(position);
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
	}
	
	/**
	 * Date size spinner; its code is sent as sDateTextSize.
	 */
	private void doSpnDateTime() {
		ArrayAdapter<String> arrAd = new ArrayAdapter<>(this,
				R.layout.spinner_item2, arrList);
		spnDateTime.setAdapter(arrAd);
		spnDateTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
									   int position, long arg3) {
				ofmDateTextSize = arrList.get(position);
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
	}
	
	/**
	 * Order-text size spinner; its code is sent as sOrderTextSize.
	 */
	private void doSpnOrder() {
		ArrayAdapter<String> arrAd = new ArrayAdapter<>(this,
				R.layout.spinner_item2, arrList);
		spnOrderText.setAdapter(arrAd);
		spnOrderText.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
									   int position, long arg3) {
				ofmOrderTextSize = arrList.get(position);
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
	}

	/**
	 * Order-number size spinner; its code is sent as sOrderNoSize.
	 */
	private void doSpnOrderNo() {
		ArrayAdapter<String> arrAd = new ArrayAdapter<>(this,
				R.layout.spinner_item2, arrList);
		spnOrderNo.setAdapter(arrAd);
		spnOrderNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
									   int position, long arg3) {
				ofmOrderNoSize = arrList.get(position);
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
	}
	
	/**
	 * Receipt size spinner; its listener stores no selection.
	 */
	private void doSpnReceipt() {
		ArrayAdapter<String> arrAd = new ArrayAdapter<>(this,
				R.layout.spinner_item2, arrList);
		spnReceipt.setAdapter(arrAd);
		spnReceipt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
									   int position, long arg3) {
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
	}

	/**
	 * The back key is sent to onBackPressed, so it gets the same exit without animation; returning
	 * true consumes the key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {				
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Passing 0 and 0 to overridePendingTransition removes the exit animation; finish then closes
	 * the activity.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(0, 0);
		finish();
	}

	/**
	 * Same view as img_logo, bound in doInitVar and used to show the logo loaded from the server.
	 */
	private ImageView imgImageFile;

}
