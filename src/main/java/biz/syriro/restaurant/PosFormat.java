/*
 * Edits the POS receipt layout for one paper size. A popup activity loads the saved format from
 * the server, shows it in checkboxes, text fields and size spinners, and posts the edited values
 * back. onCreate runs doInitial, which reads server and user settings, builds the base URL, binds
 * views and loads the format through doInitVar, doGetData and doGetBillFormat, then wires the
 * checkbox listeners; the close and save handlers are attached after that. Shared fields carry the
 * state: cbd strings hold each print flag as "1" or "0", rfm fields hold the loaded texts and size
 * labels, and the listeners overwrite them as the user edits. Saving posts the form, uploads a
 * picked gallery logo if one is pending, deletes an image cache directory and closes the window,
 * all on the UI thread.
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PosFormat extends Activity{
	private SharedPreferences spfUserInfo;
	/**
	 * Settings read from shared preferences in doInitial; DefaultServerName, DefaultAppRoot,
	 * DefaultDatabaseName and DefaultBaseVer are combined into every server URL this class uses.
	 */
	private String DefaultUserName;
	private String DefaultServerType;
	private String DefaultServerName;
	private String DefaultDatabaseName;
	private String DefaultGroupName;
	private String DefaultCache;
	private String DefaultDeviceID;
	private String DefaultRemember;
	private String DefaultAvatar;

	private String DefaultBaseVer;
	private String DefaultBaseUrl;
	private String DefaultAppRoot;
	private String DefaultUserType;
	private String DefaultUserLevel;
	private String DefaultUserGroup;
	
	/**
	 * Rows parsed from the GetBillFormat.php reply. It stays null until doGetBillFormat parses a
	 * reply, and only element 0 is ever read, so a reply with several rows shows and saves just
	 * the first.
	 */
	ArrayList<HashMap<String,String>> arrReceiptFormat;	
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult;
	 * doSelectImage starts its picker with GALLERY_PICTURE.
	 */
	protected static final int CAMERA_REQUEST = 0;
	protected static final int GALLERY_PICTURE = 1;

	private String strFileUpload;
	private String _selectedImagePath;
	private ImageView imgImageFile;
	private Intent pictureActionIntent;
	private Bitmap bitmap;

	/**
	 * Product image folder URL; in this class it is only printed, when loading the logo throws.
	 */
	private String ImageLocation;
	private SharedPreferences spfServerInfo;
	private String DefaultSpeak;
	private ImageView ibtClose;
	private ImageView ibtSave;
	private TextView txtTitle;
	/**
	 * Paper width from the launching intent's sPaperSize extra, such as "58" or "80". It picks the
	 * title and forms the document type for both load and save, e.g. "POS" + "58" gives "POS58".
	 */
	private String rPaperSize;
	
	/**
	 * Checkbox states derived from the cbd strings by doGetDataCheck. They are read only when
	 * doGetData sets the checkboxes, so later clicks change the cbd strings and leave these as
	 * loaded.
	 */
	public boolean rfmTableNoTextPrint;
	public boolean rfmCustomerPrint;
	public boolean rfmSerialNoTextPrint;
	public boolean rfmCashierTextPrint;
	public boolean rfmDateTextPrint;
	public boolean rfmReceiptNoTextPrint;
	public boolean rfmReceiptTextPrint;
	public boolean rfmPhoneTextPrint;
	public boolean rfmAddressPrint;
	public boolean rfmOwnerNamePrint;
	public boolean rfmLogoPrint;
	public boolean rfmFooterTextPrint;
	public boolean rfmAlarmBuzzer;
	public boolean rfmOpenDrawer;
	private boolean rfmEcoPrint;
	private boolean rfmQrPrint;
	
	/**
	 * Print flags in the form the server sends and receives them. The click listeners in doInitial
	 * rewrite each to "1" or "0", and doSave posts them as they stand.
	 */
	public String cbdTableNoTextPrint;
	public String cbdCustomerPrint;
	public String cbdSerialNoTextPrint;
	public String cbdCashierTextPrint;
	public String cbdDateTextPrint;
	public String cbdReceiptNoTextPrint;
	public String cbdReceiptTextPrint;
	public String cbdPhoneTextPrint;
	public String cbdAddressPrint;
	public String cbdOwnerNamePrint;
	public String cbdLogoPrint;
	public String cbdFooterTextPrint;
	public String cbdAlarmBuzzer;
	public String cbdOpenDrawer;
	private String cbdEcoPrint;
	private String cbdQrPrint;
	
	/**
	 * Texts taken from the first format row; doGetData copies them into the edit fields, and
	 * doSave reads the edit fields rather than these.
	 */
	public String rfmOwnerName;
	public String rfmAddress;
	public String rfmAddress2;
	public String rfmAddress3;
	public String rfmPhoneText;
	public String rfmReceiptText;
	public String rfmReceiptText2;
	public String rfmReceiptNoText;
	public String rfmDateText;
	public String rfmCashierText;
	public String rfmSerialNoText;
	public String rfmCustomerSize;
	public String rfmTableNoText;
	public String rfmTotalAmountText;
	public String rfmDiscountText;
	public String rfmAmountText;
	public String rfmChargeText;
	public String rfmTaxText;
	public String rfmGrandTotalAmountText;
	public String rfmReceiptAmountText;
	public String rfmChangeAmountText;
	public String rfmPayWithCreditText;
	public String rfmPayWithOtherText;
	public String rfmFooterText;
	public String rfmFooterText2;
	public String rfmFooterText3;
	public String rfmQrPrintText;

	/**
	 * Size labels from arrList. They are loaded from the server, then overwritten by each
	 * spinner's selection listener, and doSave posts whatever they hold at that moment.
	 */
	public String rfmOwnerNameSize;
	public String rfmAddressSize;
	public String rfmPhoneTextSize;
	public String rfmReceiptTextSize;
	public String rfmReceiptNoTextSize;
	public String rfmDateTextSize;
	public String rfmCashierTextSize;
	public String rfmSerialNoTextSize;
	public String rfmTableNoTextSize;
	public String rfmFooterTextSize;
	
	private ImageView img_logo;
	private String DefaultStringSearch;
	
	/**
	 * Size labels in spinner order: index 0 "S", 1 "M", 2 "L", 3 "XL", 4 "XXL". doInitVar fills it
	 * before any adapter is built, and spnPointer and every selection listener index into it.
	 */
	List<String> arrList = new ArrayList<String>();
	String spdOwnerName, spdAddress, spdPhone, spdReceipt, spdReceiptNo, spdDateTime, spdCashier, spdIMEI, spdCustomer;
	String spdFooter, spdTableNo;
	/**
	 * Spinner positions that spnPointer finds for the loaded size labels, used once by doGetData
	 * to set each selection.
	 */
	int sppOwnerName, sppAddress, sppPhone, sppReceipt, sppReceiptNo, sppDateTime, sppCashier, sppIMEI, sppCustomer;
	int sppFooter, sppTableNo;
	
	public EditText edtOwnerName;
	public EditText edtAddress;
	public EditText edtAddress2;
	public EditText edtAddress3;
	public EditText edtPhoneText;
	public EditText edtReceiptText;
	public EditText edtReceiptText2;
	public EditText edtReceiptNoText;
	public EditText edtDateText;
	public EditText edtCashierText;
	public EditText edtSerialNoText;
	public EditText edtTableNoText;
	public EditText edtCustomerSize;
	public EditText edtTotalAmountText;
	public EditText edtDiscountText;
	public EditText edtAmountText;
	public EditText edtChargeText;
	public EditText edtTaxText;
	public EditText edtGrandTotalAmountText;
	public EditText edtReceiptAmountText;
	public EditText edtChangeAmountText;
	public EditText edtPayWithCreditText;
	public EditText edtPayWithOtherText;
	public EditText edtFooterText;
	public EditText edtFooterText2;
	public EditText edtFooterText3;
	
	public EditText edtAddressSize;
	public EditText edtPhoneTextSize;
	public EditText edtReceiptTextSize;
	public EditText edtReceiptNoTextSize;
	public EditText edtDateTextSize;
	public EditText edtCashierTextSize;
	public EditText edtSerialNoTextSize;
	public EditText edtTableNoTextSize;
	public EditText edtFooterTextSize;
	private EditText edtQrText;
	public EditText edtQrPrintText;

	Spinner spnOwnerName;
	Spinner spnAddress;
	Spinner spnPhone;
	Spinner spnReceipt;
	Spinner spnReceiptNo;
	Spinner spnDateTime;
	Spinner spnCashier;
	Spinner spnIMEI;
	Spinner spnCustomer;
	Spinner spnTableNo;
	Spinner spnFooter;
	/**
	 * Local path of a gallery image waiting to be uploaded on save. onActivityResult clears it on
	 * each result and sets it only after the file decodes as a bitmap, so an empty string means
	 * there is nothing to upload.
	 */
	private String _strFiletoUpload = "";
	
	/**
	 * One checkbox per print flag; each gets a click listener in doInitial bound to the matching
	 * cbd string, with cbxIMEI bound to cbdSerialNoTextPrint.
	 */
	CheckBox cbxLogo, cbxOwnerName, cbxAddress, cbxPhone, cbxReceipt, cbxReceiptNo, cbxDateTime, cbxCashier, cbxIMEI;
	CheckBox cbxCustomer, cbxTableNo, cbxFooter, cbxAlarmBuzzer, cbxOpenDrawer, cbxEcoPrint, cbxQrPrint;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receipt_format);
		// doInitial must run first because it binds ibtClose and ibtSave, which onClose and onSave
		// attach listeners to; before it runs those fields are null.
		doInitial();
		onClose();
		onSave();
	}
	
	private void onClose(){
		// The close icon takes the same path as the back key, which ends the activity with no
		// transition.
		ibtClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();				
			}
		});
	}
	
	private void onSave(){
		ibtSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Order matters here: the form values are posted first, then the pending logo file
				// is uploaded if there is one, then the cache directory is removed and the window
				// closes. Each request waits for its reply before the next step starts.
				doSave();		

				// An empty path, left by a cancelled or failed pick, skips the upload and its
				// result dialog.
				if(_strFiletoUpload != null && !_strFiletoUpload.isEmpty()){
					UploadFile(_strFiletoUpload);
				}
				clearImageDiskCache();
				onBackPressed();	
			}
		});
	}
	
	protected void doSave() {
		String url = "";
		String resultServer = "";
		
		// Every form value goes as one name/value list to SaveBillFormat.php under the base URL.
		// The document type matches the one used to load, so a 58 mm format is saved back under
		// "POS58".
		url = DefaultBaseUrl + "/Scripts/SaveBillFormat.php";	
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));	
		params.add(new BasicNameValuePair("sDocType", "POS" + rPaperSize));	
		// Flag values come from the cbd strings kept by the checkbox listeners, not from reading
		// the checkboxes at save time.
		params.add(new BasicNameValuePair("sLogoPrint", cbdLogoPrint));
		params.add(new BasicNameValuePair("sOwnerNamePrint", cbdOwnerNamePrint));
		params.add(new BasicNameValuePair("sAddressPrint", cbdAddressPrint));
		params.add(new BasicNameValuePair("sPhoneTextPrint", cbdPhoneTextPrint));
		params.add(new BasicNameValuePair("sReceiptTextPrint", cbdReceiptTextPrint));
		params.add(new BasicNameValuePair("sReceiptNoTextPrint", cbdReceiptNoTextPrint));
		params.add(new BasicNameValuePair("sDateTextPrint", cbdDateTextPrint));
		params.add(new BasicNameValuePair("sCashierTextPrint", cbdCashierTextPrint));
		params.add(new BasicNameValuePair("sSerialNoTextPrint", cbdSerialNoTextPrint));
		params.add(new BasicNameValuePair("sCustomerPrint", cbdCustomerPrint));
		params.add(new BasicNameValuePair("sTableNoTextPrint", cbdTableNoTextPrint));
		params.add(new BasicNameValuePair("sFooterTextPrint", cbdFooterTextPrint));
		params.add(new BasicNameValuePair("sAlarmBuzzer", cbdAlarmBuzzer));
		params.add(new BasicNameValuePair("sOpenDrawer", cbdOpenDrawer));
		params.add(new BasicNameValuePair("sEcoPrint", cbdEcoPrint));
		params.add(new BasicNameValuePair("sQrPrint", cbdQrPrint));
		params.add(new BasicNameValuePair("sQrPrintText", edtQrPrintText.getText().toString()));
		
		// Size labels come from the rfm size fields that the spinner selection listeners keep
		// current.
		params.add(new BasicNameValuePair("sOwnerNameSize", rfmOwnerNameSize));
		params.add(new BasicNameValuePair("sAddressSize", rfmAddressSize));
		params.add(new BasicNameValuePair("sPhoneTextSize", rfmPhoneTextSize));
		params.add(new BasicNameValuePair("sReceiptTextSize", rfmReceiptTextSize));
		params.add(new BasicNameValuePair("sReceiptNoTextSize", rfmReceiptNoTextSize));
		params.add(new BasicNameValuePair("sDateTextSize", rfmDateTextSize));
		params.add(new BasicNameValuePair("sCashierTextSize", rfmCashierTextSize));
		params.add(new BasicNameValuePair("sSerialNoTextSize", rfmSerialNoTextSize));
		params.add(new BasicNameValuePair("sCustomerSize", rfmCustomerSize));
		params.add(new BasicNameValuePair("sTableNoTextSize", rfmTableNoTextSize));
		params.add(new BasicNameValuePair("sFooterTextSize", rfmFooterTextSize));
		
		// Texts are read straight from the edit fields at the moment of saving, so unsaved typing
		// is included.
		params.add(new BasicNameValuePair("sOwnerName", edtOwnerName.getText().toString()));
		params.add(new BasicNameValuePair("sAddress", edtAddress.getText().toString()));		
		params.add(new BasicNameValuePair("sAddress2", edtAddress2.getText().toString()));	
		params.add(new BasicNameValuePair("sAddress3", edtAddress3.getText().toString()));	
		params.add(new BasicNameValuePair("sPhoneText", edtPhoneText.getText().toString()));	
		params.add(new BasicNameValuePair("sReceiptText", edtReceiptText.getText().toString()));	
		params.add(new BasicNameValuePair("sReceiptText2", edtReceiptText2.getText().toString()));	
		params.add(new BasicNameValuePair("sReceiptNoText", edtReceiptNoText.getText().toString()));
		params.add(new BasicNameValuePair("sDateText", edtDateText.getText().toString()));
		params.add(new BasicNameValuePair("sCashierText", edtCashierText.getText().toString()));	
		params.add(new BasicNameValuePair("sSerialNoText", edtSerialNoText.getText().toString()));	
		params.add(new BasicNameValuePair("sFooterText", edtFooterText.getText().toString()));
		params.add(new BasicNameValuePair("sFooterText2", edtFooterText2.getText().toString()));
		params.add(new BasicNameValuePair("sFooterText3", edtFooterText3.getText().toString()));	
		
		params.add(new BasicNameValuePair("sTotalAmountText", edtTotalAmountText.getText().toString()));
		params.add(new BasicNameValuePair("sDiscountText", edtDiscountText.getText().toString()));
		params.add(new BasicNameValuePair("sAmountText", edtAmountText.getText().toString()));	
		params.add(new BasicNameValuePair("sChargeText", edtChargeText.getText().toString()));	
		params.add(new BasicNameValuePair("sTaxText", edtTaxText.getText().toString()));
		params.add(new BasicNameValuePair("sGrandTotalAmountText", edtGrandTotalAmountText.getText().toString()));	
		params.add(new BasicNameValuePair("sReceiptAmountText", edtReceiptAmountText.getText().toString()));
		params.add(new BasicNameValuePair("sChangeAmountText", edtChangeAmountText.getText().toString()));
		params.add(new BasicNameValuePair("sTableNoText", edtTableNoText.getText().toString()));
		
		params.add(new BasicNameValuePair("sPayWithCreditText", edtPayWithCreditText.getText().toString()));
		params.add(new BasicNameValuePair("sPayWithOtherText", edtPayWithOtherText.getText().toString()));	
		
		// The post returns its reply as a string, so this call waits for the server before the
		// toast and the upload step run.
		resultServer = Utils.getHttpPost(url, params);

		System.out.println("resultServer=" + resultServer);

		// The reply is compared as exact text: "1" shows the saved message, "-1" the cannot-save
		// message, and any other reply shows nothing.
		if(resultServer.equals("1")){
			Toast.makeText(getApplicationContext(), getText(R.string.save), Toast.LENGTH_SHORT).show();
		}else{
			if(resultServer.equals("-1")){
				Toast.makeText(getApplicationContext(), getText(R.string.can_not_save), Toast.LENGTH_SHORT).show();
			}			
		}
	}
	
	private void doInitial(){
		//Config Activity as PopUp Window 		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		Window window = getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();

		// The window is set up as a popup: anchored to the right and centered vertically, with no
		// dimming behind it and not laid out over the full screen.
		wlp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		
		//Check Layout by SmallestWidth
		if(getResources().getInteger(R.integer.sw)<=360){		
			// On narrow layouts, where the sw integer resource is 360 or less, the popup is
			// centered instead; the gravity set above is overwritten in both branches.
			wlp.gravity=Gravity.CENTER;
		}else{
			wlp.gravity=Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		}

		window.setAttributes(wlp);
		// Touching outside the popup does not close it, so the user leaves only through the close
		// icon, save or back.
		setFinishOnTouchOutside(false);			
		// Set before any request, since doGetBillFormat runs inside this method on the UI thread
		// through doInitVar.
		Utils.setStrictMode();//For GetHTTP		
		
		spfServerInfo = getSharedPreferences("RestaurantServerPref",MODE_PRIVATE);
		// Missing preference keys fall back to the defaults given here, so an unconfigured device
		// gets an empty server and database name.
		DefaultServerType = spfServerInfo.getString("prfServerType","C");
		DefaultServerName = spfServerInfo.getString("prfServerName","");
		DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName","");
		DefaultGroupName = spfServerInfo.getString("prfGroupName","");
		DefaultCache = spfServerInfo.getString("prfCache","0");
		DefaultDeviceID = spfServerInfo.getString("prfDeviceID","");	
		
		spfUserInfo = getSharedPreferences("RestaurantUserInfo",MODE_PRIVATE);
		DefaultUserName = spfUserInfo.getString("prfUserName","");
		DefaultAvatar = spfUserInfo.getString("prfAvatar", "");	
		DefaultRemember = spfUserInfo.getString("prfRemember","0");
		DefaultSpeak = spfUserInfo.getString("prfSpeak","N");
		DefaultUserType = spfUserInfo.getString("prfUserType","U");
		DefaultUserLevel = spfUserInfo.getString("prfUserLevel","0");	
		DefaultUserGroup = spfUserInfo.getString("prfUserGroup","0");	
		DefaultAppRoot = getText(R.string.root).toString();	
		DefaultBaseVer = getText(R.string.base_version).toString();
		DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/"+ DefaultBaseVer;
		
		ImageLocation = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName+ "/Images/Product/";
		
		ibtClose = (ImageView) findViewById(R.id.rfmIbtClose);
		ibtSave = (ImageView) findViewById(R.id.rfmIbtSave);
		txtTitle = (TextView) findViewById(R.id.rfmTxtTitle);	
		
		// A value other than "58" or "80" leaves the title as the layout sets it but still forms
		// the document type.
		rPaperSize=getIntent().getStringExtra("sPaperSize");
		if(rPaperSize.equals("58")){
			txtTitle.setText(getText(R.string.receipt_58));
		}else if(rPaperSize.equals("80")){
			txtTitle.setText(getText(R.string.receipt_80));
		}

		// doInitVar binds the views and loads the format, so it must come before the image display
		// and the listeners below, all of which use those views.
		doInitVar();
		
		doDisplayProductImage();
		
		// Each listener first resets its flag to "0" and sets "1" only if the box is now checked,
		// so after a click the string mirrors the box. These listeners are attached after
		// doGetData, and setChecked does not fire click listeners, so loading does not rewrite the
		// flags.
		cbxFooter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cbdFooterTextPrint = "0";
				CheckBox cbx = (CheckBox) v;
				if(cbx.isChecked()){
					cbdFooterTextPrint = "1";					
				}
			}
		});
		
		cbxAlarmBuzzer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cbdAlarmBuzzer = "0";
				CheckBox cbx = (CheckBox) v;
				if(cbx.isChecked()){
					cbdAlarmBuzzer = "1";					
				}
			}
		});

		cbxEcoPrint.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cbdEcoPrint = "0";
				CheckBox cbx = (CheckBox) v;
				if(cbx.isChecked()){
					cbdEcoPrint = "1";					
				}
			}
		});

		cbxQrPrint.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cbdQrPrint = "0";
				CheckBox cbx = (CheckBox) v;
				if(cbx.isChecked()){
					cbdQrPrint = "1";					
				}
			}
		});
		
		cbxOpenDrawer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cbdOpenDrawer = "0";
				CheckBox cbx = (CheckBox) v;
				if(cbx.isChecked()){
					cbdOpenDrawer = "1";					
				}
			}
		});
		
		cbxTableNo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cbdTableNoTextPrint = "0";
				CheckBox cbx = (CheckBox) v;
				if(cbx.isChecked()){
					cbdTableNoTextPrint = "1";					
				}
			}
		});
		
		cbxCustomer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cbdCustomerPrint = "0";
				CheckBox cbx = (CheckBox) v;
				if(cbx.isChecked()){
					cbdCustomerPrint = "1";					
				}
			}
		});
		
		// The IMEI checkbox drives the serial number print flag.
		cbxIMEI.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cbdSerialNoTextPrint = "0";
				CheckBox cbx = (CheckBox) v;
				if(cbx.isChecked()){
					cbdSerialNoTextPrint = "1";					
				}
			}
		});
		
		cbxCashier.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cbdCashierTextPrint = "0";
				CheckBox cbx = (CheckBox) v;
				if(cbx.isChecked()){
					cbdCashierTextPrint = "1";					
				}
			}
		});
		
		cbxDateTime.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cbdDateTextPrint = "0";
				CheckBox cbx = (CheckBox) v;
				if(cbx.isChecked()){
					cbdDateTextPrint = "1";					
				}
			}
		});
		
		cbxReceiptNo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cbdReceiptNoTextPrint = "0";
				CheckBox cbx = (CheckBox) v;
				if(cbx.isChecked()){
					cbdReceiptNoTextPrint = "1";					
				}
			}
		});
		
		cbxReceipt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cbdReceiptTextPrint = "0";
				CheckBox cbx = (CheckBox) v;
				if(cbx.isChecked()){
					cbdReceiptTextPrint = "1";					
				}
			}
		});
		
		cbxPhone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cbdPhoneTextPrint = "0";
				CheckBox cbx = (CheckBox) v;
				if(cbx.isChecked()){
					cbdPhoneTextPrint = "1";					
				}
			}
		});

		cbxAddress.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cbdAddressPrint = "0";
				CheckBox cbx = (CheckBox) v;
				if(cbx.isChecked()){
					cbdAddressPrint = "1";					
				}
			}
		});
		
		cbxOwnerName.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cbdOwnerNamePrint = "0";
				CheckBox cbx = (CheckBox) v;
				if(cbx.isChecked()){
					cbdOwnerNamePrint = "1";					
				}
			}
		});
		
		cbxLogo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cbdLogoPrint = "0";
				CheckBox cbx = (CheckBox) v;
				if(cbx.isChecked()){
					cbdLogoPrint = "1";					
				}
			}
		});

	}
	
	public boolean clearImageDiskCache() {
        // Targets a fixed subdirectory of the app cache dir. It returns Utils.deleteDir's result
        // when that path exists as a directory, and false otherwise.
        File cacheDirectory = new File(this.getCacheDir(), "picasso-cache");
        if (cacheDirectory.exists() && cacheDirectory.isDirectory()) {
            return Utils.deleteDir(cacheDirectory);
        }
         return false;
    }
	
	private void doDisplayProductImage(){
	    String strFileName = "";
		strFileName = "logo_header.bmp";
		
		// The logo is always fetched under the fixed name logo_header.bmp from the database's
		// Images/Logo folder, the same file name UploadFiletoServer sends in its upload.
		String urlImage = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/Logo/" + strFileName;
		try {
			// Any exception while loading falls back to the stock gallery icon; the catch prints
			// ImageLocation, not the logo URL that failed.
			Bitmap bitmap = Utils.loadBitmap(urlImage);
			imgImageFile.setImageBitmap(bitmap);			
		} catch (Exception e) {
			System.out.println(ImageLocation);
			imgImageFile.setImageResource(android.R.drawable.ic_menu_gallery);
		}	
	}
	
	private void doGetLogoImage(){
	    String strFileName = "";		
		strFileName = "logo_header.bmp";

		String urlImage = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/Logo/" + strFileName;		
		System.out.println(urlImage);		
		// Looks the logo view up again itself, so it does not rely on doInitVar. Unlike
		// doDisplayProductImage, a load failure only prints the URL and leaves the view as it was.
		img_logo = (ImageView) findViewById(R.id.rfmImvLogo);
		try {
			Bitmap bitmap = Utils.loadBitmap(urlImage);
			img_logo.setImageBitmap(bitmap);			
		} catch (Exception e) {
			System.out.println(urlImage);
		}
	}
	
	private void doInitVar(){
		// img_logo and imgImageFile both refer to the same logo view. imgImageFile receives the
		// server logo, while img_logo gets the pick listener and the preview of a picked image.
		img_logo = (ImageView) findViewById(R.id.rfmImvLogo);
		imgImageFile = (ImageView) findViewById(R.id.rfmImvLogo);
		
		spnOwnerName = (Spinner) findViewById(R.id.rfmSpnOwnerNameSize);
		spnAddress = (Spinner) findViewById(R.id.rfmSpnAddressSize);
		spnPhone = (Spinner) findViewById(R.id.rfmSpnPhoneSize);
		spnReceipt = (Spinner) findViewById(R.id.rfmSpnReceiptTextSize);
		spnReceiptNo = (Spinner) findViewById(R.id.rfmSpnReciptNoSize);
		spnDateTime = (Spinner) findViewById(R.id.rfmSpnDateTime);		
		spnCashier = (Spinner) findViewById(R.id.rfmSpnCashier);
		spnIMEI = (Spinner) findViewById(R.id.rfmSpnIMEISize);
		spnCustomer = (Spinner) findViewById(R.id.rfmSpnCustomerSize);
		spnTableNo = (Spinner) findViewById(R.id.rfmSpnTableNoSize);
        spnFooter = (Spinner) findViewById(R.id.rfmSpnFooter);		
			
        cbxLogo = (CheckBox) findViewById(R.id.rfmCbxLogoPrint);
        cbxOwnerName = (CheckBox) findViewById(R.id.rfmCbxOwnerName);
        cbxAddress = (CheckBox) findViewById(R.id.rfmCbxAddress);
        cbxPhone = (CheckBox) findViewById(R.id.rfmCbxPhone);
        cbxReceipt = (CheckBox) findViewById(R.id.rfmCbxReceiptText);
        cbxReceiptNo = (CheckBox) findViewById(R.id.rfmCbxReceiptNo);
        cbxDateTime = (CheckBox) findViewById(R.id.rfmCbxDateTime);
        cbxCashier = (CheckBox) findViewById(R.id.rfmCbxCashier);
        cbxIMEI = (CheckBox) findViewById(R.id.rfmCbxSerialNo);
        cbxCustomer = (CheckBox) findViewById(R.id.rfmCbxCustomer);
        cbxTableNo = (CheckBox) findViewById(R.id.rfmCbxTableNo);
        cbxFooter = (CheckBox) findViewById(R.id.rfmCbxFooter);
        cbxAlarmBuzzer = (CheckBox) findViewById(R.id.rfmCbxAlarmBuzzer);
        cbxOpenDrawer = (CheckBox) findViewById(R.id.rfmCbxOpenDrawer);
        cbxEcoPrint = (CheckBox) findViewById(R.id.rfmCbxEcoPrint);
        cbxQrPrint = (CheckBox) findViewById(R.id.rfmCbxQrPrint);
    
		edtOwnerName = (EditText) findViewById(R.id.rfmEdtOwnerName);
		edtAddress = (EditText) findViewById(R.id.rfmEdtAddress);
		edtAddress2 = (EditText) findViewById(R.id.rfmEdtAddress2);
		edtAddress3 = (EditText) findViewById(R.id.rfmEdtAddress3);
		edtPhoneText = (EditText) findViewById(R.id.rfmEdtPhone);
		edtReceiptText = (EditText) findViewById(R.id.rfmEdtReceiptText);
		edtReceiptText2 = (EditText) findViewById(R.id.rfmEdtReceiptText2);
		edtReceiptNoText = (EditText) findViewById(R.id.rfmEdtReceiptNo);
		edtDateText = (EditText) findViewById(R.id.rfmEdtDateTime);
		edtCashierText = (EditText) findViewById(R.id.rfmEdtCashier);	
		edtSerialNoText = (EditText) findViewById(R.id.rfmEdtIMEI);
		edtTableNoText = (EditText) findViewById(R.id.rfmEdtTableNo);
		edtFooterText = (EditText) findViewById(R.id.rfmEdtFooter);	
		edtFooterText2 = (EditText) findViewById(R.id.rfmEdtFooter2);	
		edtFooterText3 = (EditText) findViewById(R.id.rfmEdtFooter3);	
		edtQrPrintText = (EditText) findViewById(R.id.rfmEdtQrText);
		
		edtTotalAmountText = (EditText) findViewById(R.id.rfmEdtTotalAmountText);
		edtDiscountText = (EditText) findViewById(R.id.rfmEdtDiscountText);
		edtAmountText = (EditText) findViewById(R.id.rfmEdtAmountText);
		edtChargeText = (EditText) findViewById(R.id.rfmEdtChargeText);
		edtTaxText = (EditText) findViewById(R.id.rfmEdtTaxText);
		edtGrandTotalAmountText = (EditText) findViewById(R.id.rfmEdtGrandTotalAmountText);
		edtReceiptAmountText = (EditText) findViewById(R.id.rfmEdtReceiptAmountText);
		edtChangeAmountText = (EditText) findViewById(R.id.rfmEdtChargeAmountText);
		edtPayWithCreditText = (EditText) findViewById(R.id.rfmEdtPayWithCreditText);
		edtPayWithOtherText = (EditText) findViewById(R.id.rfmEdtPayWithOtherText);
				
		// The list must be filled before the doSpn methods build adapters on it; its order fixes
		// which label each spinner position stands for.
		arrList.add("S");
		arrList.add("M");
		arrList.add("L");
		arrList.add("XL");
		arrList.add("XXL");
		
	    // doGetData comes last because it selects positions on these adapters and puts text into
	    // the fields bound above.
	    doSpnOwnerName();
	    doSpnAddress();
	    doSpnPhone();
	    doSpnReceipt();
	    doSpnReceiptNo();
	    doSpnDateTime();
	    doSpnCashier();
	    doSpnIMEI();
	    doSpnCustomer();
	    doSpnTableNo();
	    doSpnFooter();	
	    	    
	    // Tapping the logo opens the picker, so the logo view doubles as the upload control.
	    onSelectImageChange();
	    doGetData();
	}
	
	private void onSelectImageChange(){
		img_logo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				doSelectImage();
				
			}
		});
	}
	
	private void doSelectImage(){
		// Opens the media picker on external images; the result comes back to onActivityResult
		// under GALLERY_PICTURE.
		pictureActionIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		pictureActionIntent.setType("image/*");
        pictureActionIntent.putExtra("return-data", true);
		startActivityForResult(pictureActionIntent,GALLERY_PICTURE);
    }
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
	    super.onActivityResult(requestCode, resultCode, data);
	    // Cleared on every result, so a cancel or a failed pick after an earlier good pick leaves
	    // nothing to upload.
	    _strFiletoUpload = "";
	    System.out.println("requestCode,resultCode= " + requestCode + " " + resultCode);
	    if (requestCode == GALLERY_PICTURE) 
	    {
		    	if (resultCode == RESULT_OK)
		    	{
		    		if (data != null) 
		    		{		
						// The returned content URI is queried for its DATA column to get a file
						// path, because the upload later reads the file directly from disk.
						Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
						
						if (cursor != null)
						{
							cursor.moveToFirst();
							int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
							String fileSrc = cursor.getString(idx); 
							bitmap = BitmapFactory.decodeFile(fileSrc);
							// A file that isn't a picture is taken as no pick
							if (bitmap == null) {
								Toast.makeText(getApplicationContext(),getText(R.string.cancel).toString(), Toast.LENGTH_SHORT).show();
								return;
							}
							// Scaled to 100 by 100 only for the preview; the upload later reads
							// the original, unscaled file at fileSrc.
							bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, false);						
							System.out.println("fileSrc="+fileSrc+" "+cursor.getString(idx));
							// Recorded only after a successful decode, so a queued path always
							// pointed at a file that decoded as an image when it was picked.
							_strFiletoUpload = fileSrc;
							int posindex = fileSrc.lastIndexOf(".");
							String Ext = fileSrc.substring(posindex);
							img_logo.setImageBitmap(bitmap);	
						}
						else 
						{
							// Without a cursor there is no file path, so only a preview built from
							// the URI path is shown and nothing is queued for upload.
							BitmapDrawable bmpDrawable = new BitmapDrawable(getResources(), data.getData().getPath());
							img_logo.setImageDrawable(bmpDrawable);
						}
					} 
					else 
					{
						Toast.makeText(getApplicationContext(),getText(R.string.cancel).toString(), Toast.LENGTH_SHORT).show();
					}
				}
				 else if (resultCode == RESULT_CANCELED) //Cancel.
				 {
					 Toast.makeText(getApplicationContext(),getText(R.string.cancel).toString(), Toast.LENGTH_SHORT).show();
				 }
	    		
	       }
	       else if (requestCode == CAMERA_REQUEST) 
	       {
	    	   if (resultCode == RESULT_OK) 
	    	   {
		            // The camera branch takes the bitmap from the "data" extra, walks a media
		            // cursor keeping the DATA path of its last row in _selectedImagePath, and
		            // previews the bitmap. It never sets _strFiletoUpload, so a camera result is
		            // not uploaded on save.
		            if (data.hasExtra("data")) 
		            {			           	
		                bitmap = (Bitmap) data.getExtras().get("data");

		                String[] projection = new String[] { MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED, MediaStore.Images.ImageColumns.ORIENTATION };
		    	        Cursor cursor = this.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.ImageColumns.DATE_ADDED, null, MediaStore.Images.ImageColumns.DATE_ADDED + " ASC");
		    	        if (cursor != null && cursor.moveToFirst()) 
		    	        {
	    	        		do 
	    	        		{	
		    	            	int col = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		    	            	Uri uri = Uri.parse(cursor.getString(col));	 
		    	            	_selectedImagePath = uri.toString();	    	      
	    	        		} 
		    	        	while (cursor.moveToNext());
		    	            cursor.close();
		    	        }
		    	        Log.e("from camera ====> ", _selectedImagePath);

		    	        bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, false);
		    			img_logo.setImageBitmap(bitmap);		    			

		            } else if (data.getExtras() == null)	
		            {
		                // With no extras the preview is built from the returned URI's path
		                // instead.
		                Toast.makeText(getApplicationContext(), "No extras to retrieve!", Toast.LENGTH_SHORT) .show();
		 
		                BitmapDrawable thumbnail = new BitmapDrawable(getResources(), data.getData().getPath());
		                img_logo.setImageDrawable(thumbnail);
		 
		            }
		            
		        } 
	    	   	else if (resultCode == RESULT_CANCELED) //Cancel.
		        {
			 	   Toast.makeText(getApplicationContext(),getText(R.string.cancel).toString(), Toast.LENGTH_SHORT).show();
		        } 
	    	   	
	        }
	    }
	
	private String UploadFile(String fileSrc)
	{
		AlertDialog.Builder ad;
	    ad = new AlertDialog.Builder(this);

	    System.out.println("fileSrc:" + fileSrc);
	    String strSDPath =fileSrc;
	    // The upload script sits under the database's Images folder, not under the base URL the
	    // other scripts use.
	    String strUrlServer = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName +"/Images/UploadLogo.php";
	    String resServer = UploadFiletoServer(strSDPath, strUrlServer);	

	    String strStatusID = "0";
		String strError = "Unknown Status!";
		try{
			// The reply must be JSON with StatusID and Error. An empty reply from
			// UploadFiletoServer fails to parse, so strStatusID stays "0" and the dialog shows
			// "Unknown Status!"; a reply with StatusID "1" but no Error key runs the
			// network-broken handler and still reports success.
			JSONObject c = new JSONObject(resServer);
			strStatusID = c.getString("StatusID");
			strError = c.getString("Error");
		}
		catch(JSONException e){
			Utils.doNetworkBroken(this);
		} 
	    //StatusID: 0 = false, 1 = true
	    
	    if (strStatusID.equals("0")) 
	    {
	        // Only "0" is a failure; any other StatusID value takes the success branch.
	        ad.setTitle("Error!");
	        ad.setIcon(android.R.drawable.btn_star_big_on);
	        ad.setMessage(strError);
	        ad.setPositiveButton("Close", null);
	        ad.show();
	    }else
	    {
	    	 // A duration of 0 is the value of Toast.LENGTH_SHORT.
	    	 Toast.makeText(this, "Upload file Successfully", 0).show();
	    }
	   
	    // Returns the status text, "0" on failure; onSave does not look at it.
	    return strStatusID;
	}
	
	
	public String UploadFiletoServer(String strSDPath, String strUrlServer) {

		int bytesRead, bytesAvailable, bufferSize;	    
	    byte[] buffer;	    
	    // One read is capped at 1 MiB (1048576 bytes). The size check below rejects files over
	    // 1024000 bytes, so any accepted file fits in a single buffer.
	    int maxBufferSize = 1 * 1024 * 1024; 
	    String resMessage = "";
	    String lineEnd = "\r\n";
	    String twoHyphens = "--";
	    // Boundary for the multipart body; the Content-Type header, the opening line and the
	    // closing line below must all use this same string.
	    String boundary =  "*****";

	    try	    
	    {
	    	File file = new File(strSDPath);
	    	// A missing file has length 0, so it passes the size check and is caught by the exists
	    	// check after it. Both errors are returned as JSON text in the same shape as a server
	    	// reply, so UploadFile handles them the same way.
	    	long size = file.length();
	    	// Check file size and that the file exists
	    	if (size > 1024000){
	    		resMessage = "{\"StatusID\":\"0\",\"Error\":\"The image size can not exceed 1024KB) \"}";
	    		return resMessage;
	    	}	    	
	    	if (!file.exists())
	    	{
	    		resMessage = "{\"StatusID\":\"0\",\"Error\":\"Please check path on SD Card\"}";
	    		return resMessage;
	    	}

	    	int posindex = strSDPath.lastIndexOf(".");
	    	String Ext = strSDPath.substring(posindex); 
 	    	// The upload is always named logo_header.bmp, whatever the source file's extension,
 	    	// matching the name the logo is loaded from.
 	    	String strImageUpload = "logo_header.bmp";

	    	FileInputStream fileInputStream = new FileInputStream(new File(strSDPath));
	    	URL url = new URL(strUrlServer);
	    	HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	    	conn.setDoInput(true);
	    	conn.setDoOutput(true);
	    	conn.setUseCaches(false);
	    	conn.setRequestMethod("POST");
	    	conn.setRequestProperty("Connection", "Keep-Alive");
	    	conn.setRequestProperty("Content-Type","multipart/form-data;" +"boundary=" + boundary);
	    	DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());
	    	// Body layout: "--" + boundary, a Content-Disposition line for the form field
	    	// filUpload, a blank line, the file bytes, CRLF, and "--" + boundary + "--" to close.
	    	outputStream.writeBytes(twoHyphens + boundary + lineEnd);
	    	outputStream.writeBytes("Content-Disposition: form-data; name=\"filUpload\";filename=\""+ strImageUpload + "\"" + lineEnd);	    	
	    	outputStream.writeBytes(lineEnd);

	    	// For a local file, available reports the bytes left. For a 300000-byte file the
	    	// buffer is 300000 bytes, one read fills it and it is written, then available gives 0,
	    	// a read of 0 bytes returns 0 and the loop ends.
	    	bytesAvailable = fileInputStream.available();	    	
	    	bufferSize = Math.min(bytesAvailable, maxBufferSize);
	    	buffer = new byte[bufferSize];

	    	bytesRead = fileInputStream.read(buffer, 0, bufferSize);	    	
	    	while (bytesRead > 0)
	    	{
	    		outputStream.write(buffer, 0, bytesRead);
	    		bytesAvailable = fileInputStream.available();
	    		bufferSize = Math.min(bytesAvailable, maxBufferSize);
	    		bytesRead = fileInputStream.read(buffer, 0, bufferSize);	    		
	    	}

	    	outputStream.writeBytes(lineEnd);
	    	outputStream.writeBytes(twoHyphens + boundary + twoHyphens+ lineEnd);

	    	//Responses from the server (code and message)
	    	int resCode = conn.getResponseCode();

	    	// Only HTTP 200 reads the body; any other code returns an empty string, which
	    	// UploadFile then treats as a parse failure.
	    	if (resCode == 200) //200 means OK
	    	{	    		
	    		InputStream is = conn.getInputStream();
	    		ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    		int read = 0;
	    		// The body is read one byte at a time, and toString decodes it with the platform
	    		// default charset.
	    		while ((read = is.read()) != -1)
	    		{
	    			bos.write(read);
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
	    }
	    catch (Exception e)	    
	    {	    	
	    	// Any exception, such as a failed connection or read, also returns an empty string.
	    	return "";	    	
	    }	    
    }
	
	private String doGetProductRunning() {
		String url = "";
		String resultServer = "";
		String strDocNo = "";
		try{
			// Posts document type "PDR" to GetProductRunning.php and returns the reply's DocNo
			// field; on a JSON error it returns "" after the network-broken handler runs.
			url = DefaultBaseUrl + "/Scripts/GetProductRunning.php";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));		
			params.add(new BasicNameValuePair("sDocType", "PDR"));	
			resultServer = Utils.getHttpPost(url, params);           
			JSONObject c = new JSONObject(resultServer);
			//Get Data
			String strFound = c.getString("FOUND");
			strDocNo = c.getString("DocNo");
		}
		catch(JSONException e){
			Utils.doNetworkBroken(this);
		}
		return strDocNo;
	}
	
	public void doGetBillFormat(){
		String url = "";
		String resultServer = "";
		url = DefaultBaseUrl + "/Scripts/GetBillFormat.php";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));	
		// Same document type as doSave, so load and save address the same format record on the
		// server.
		params.add(new BasicNameValuePair("sDocType", "POS" + rPaperSize));
		
		try{
			// The reply is parsed as a JSON array, and each object becomes one map whose keys are
			// the server field names with an "m" prefix.
			JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
			arrReceiptFormat= new ArrayList<HashMap<String,String>>();	
			HashMap<String,String> map;
			
			for(int i=0;i<data.length();i++){
				//Get Data
				JSONObject c = data.getJSONObject(i);
				// A fresh map per row, so rows do not share entries.
				map = new HashMap <String,String>();				
				map.put("mLogoPrint", c.getString("LogoPrint"));	
				map.put("mOwnerNamePrint", c.getString("OwnerNamePrint"));
				map.put("mOwnerName", c.getString("OwnerName"));
				map.put("mOwnerNameSize", c.getString("OwnerNameSize"));
				
				map.put("mAddressPrint", c.getString("AddressPrint"));
				map.put("mAddress", c.getString("Address"));
				map.put("mAddress2", c.getString("Address2"));
				map.put("mAddress3", c.getString("Address3"));
				map.put("mAddressSize", c.getString("AddressSize"));
				
				map.put("mPhoneTextPrint", c.getString("PhoneTextPrint"));
				map.put("mPhoneText", c.getString("PhoneText"));
				map.put("mPhoneTextSize", c.getString("PhoneTextSize"));
				
				map.put("mReceiptTextPrint", c.getString("ReceiptTextPrint"));
				map.put("mReceiptText", c.getString("ReceiptText"));
				map.put("mReceiptText2", c.getString("ReceiptText2"));
				map.put("mReceiptTextSize", c.getString("ReceiptTextSize"));
						
				map.put("mReceiptNoTextPrint", c.getString("ReceiptNoTextPrint"));
				map.put("mReceiptNoText", c.getString("ReceiptNoText"));
				map.put("mReceiptNoTextSize", c.getString("ReceiptNoTextSize"));
				
				map.put("mDateTextPrint", c.getString("DateTextPrint"));
				map.put("mDateText", c.getString("DateText"));
				map.put("mDateTextSize", c.getString("DateTextSize"));
				
				map.put("mCashierTextPrint", c.getString("CashierTextPrint"));
				map.put("mCashierText", c.getString("CashierText"));
				map.put("mCashierTextSize", c.getString("CashierTextSize"));
				
				map.put("mSerialNoTextPrint", c.getString("SerialNoTextPrint"));
				map.put("mSerialNoText", c.getString("SerialNoText"));
				map.put("mSerialNoTextSize", c.getString("SerialNoTextSize"));
				
				map.put("mCustomerPrint", c.getString("CustomerPrint"));
				map.put("mCustomerSize", c.getString("CustomerSize"));
				
				map.put("mTableNoTextPrint", c.getString("TableNoTextPrint"));
				map.put("mTableNoText", c.getString("TableNoText"));
				map.put("mTableNoTextSize", c.getString("TableNoTextSize"));
				
				map.put("mFooterTextPrint", c.getString("FooterTextPrint"));
				map.put("mFooterText", c.getString("FooterText"));
				map.put("mFooterText2", c.getString("FooterText2"));	
				map.put("mFooterText3", c.getString("FooterText3"));
				// Server names differ from the local keys here: QrCodeLink feeds the QR text, and
				// below, Qty1NotPrint feeds the eco flag and QrCodePrint the QR flag.
				map.put("mQrPrintText", c.getString("QrCodeLink"));
				map.put("mFooterTextSize", c.getString("FooterTextSize"));
				
				map.put("mTotalAmountText", c.getString("TotalAmountText"));
				map.put("mDiscountText", c.getString("DiscountText"));
				map.put("mAmountText", c.getString("AmountText"));
				map.put("mChargeText", c.getString("ChargeText"));
				map.put("mTaxText", c.getString("TaxText"));
				map.put("mGrandTotalAmountText", c.getString("GrandTotalAmountText"));
				map.put("mReceiptAmountText", c.getString("ReceiptAmountText"));
				map.put("mChangeAmountText", c.getString("ChangeAmountText"));	
				map.put("mPayWithCreditText", c.getString("PayWithCreditText"));
				map.put("mPayWithOtherText", c.getString("PayWithOtherText"));
						
				map.put("mAlarmBuzzer", c.getString("AlarmBuzzer"));
				map.put("mOpenDrawer", c.getString("OpenDrawer"));
				map.put("mEcoPrint", c.getString("Qty1NotPrint"));
				map.put("mQrPrint", c.getString("QrCodePrint"));
				arrReceiptFormat.add(map);				
			}				
		}catch(JSONException e){
			e.printStackTrace();
			Utils.doNetworkBroken(this);
		}
		// With no rows the fields keep their earlier values, and doGetData makes the same check so
		// that it skips filling the form.
		if (arrReceiptFormat == null || arrReceiptFormat.isEmpty()) {
			return;
		}

		// Only row 0 is used. Each print flag is kept both as the raw string that doSave posts and
		// as a boolean for the checkbox.
		cbdLogoPrint = arrReceiptFormat.get(0).get("mLogoPrint");
		rfmLogoPrint = doGetDataCheck(cbdLogoPrint);
		
		cbdOwnerNamePrint = arrReceiptFormat.get(0).get("mOwnerNamePrint").toString();
		rfmOwnerNamePrint = doGetDataCheck(cbdOwnerNamePrint);		
		rfmOwnerName = arrReceiptFormat.get(0).get("mOwnerName").toString();
		rfmOwnerNameSize = arrReceiptFormat.get(0).get("mOwnerNameSize").toString();

		cbdAddressPrint = arrReceiptFormat.get(0).get("mAddressPrint").toString();
		rfmAddressPrint = doGetDataCheck(cbdAddressPrint);		
		rfmAddress = arrReceiptFormat.get(0).get("mAddress").toString();
		rfmAddressSize = arrReceiptFormat.get(0).get("mAddressSize").toString();
		rfmAddress2 = arrReceiptFormat.get(0).get("mAddress2").toString();
		rfmAddress3 = arrReceiptFormat.get(0).get("mAddress3").toString();
		
		cbdPhoneTextPrint = arrReceiptFormat.get(0).get("mPhoneTextPrint").toString();
		rfmPhoneTextPrint = doGetDataCheck(cbdPhoneTextPrint);		
		rfmPhoneText = arrReceiptFormat.get(0).get("mPhoneText").toString();
		rfmPhoneTextSize = arrReceiptFormat.get(0).get("mPhoneTextSize").toString();
				
		cbdReceiptTextPrint = arrReceiptFormat.get(0).get("mReceiptTextPrint").toString();
		rfmReceiptTextPrint = doGetDataCheck(cbdReceiptTextPrint);		
		rfmReceiptText = arrReceiptFormat.get(0).get("mReceiptText").toString();
		rfmReceiptText2 = arrReceiptFormat.get(0).get("mReceiptText2").toString();
		rfmReceiptTextSize = arrReceiptFormat.get(0).get("mReceiptTextSize").toString();
		
		cbdReceiptNoTextPrint = arrReceiptFormat.get(0).get("mReceiptNoTextPrint").toString();
		rfmReceiptNoTextPrint = doGetDataCheck(cbdReceiptNoTextPrint);		
		rfmReceiptNoText = arrReceiptFormat.get(0).get("mReceiptNoText").toString();
		rfmReceiptNoTextSize = arrReceiptFormat.get(0).get("mReceiptNoTextSize").toString();
		
		cbdDateTextPrint = arrReceiptFormat.get(0).get("mDateTextPrint").toString();
		rfmDateTextPrint = doGetDataCheck(cbdDateTextPrint);			
		rfmDateText = arrReceiptFormat.get(0).get("mDateText").toString();
		rfmDateTextSize = arrReceiptFormat.get(0).get("mDateTextSize").toString();
		
		cbdCashierTextPrint = arrReceiptFormat.get(0).get("mCashierTextPrint").toString();
		rfmCashierTextPrint = doGetDataCheck(cbdCashierTextPrint);		
		rfmCashierText = arrReceiptFormat.get(0).get("mCashierText").toString();
		rfmCashierTextSize = arrReceiptFormat.get(0).get("mCashierTextSize").toString();
		
		cbdSerialNoTextPrint = arrReceiptFormat.get(0).get("mSerialNoTextPrint").toString();
		rfmSerialNoTextPrint = doGetDataCheck(cbdSerialNoTextPrint);		
		rfmSerialNoText = arrReceiptFormat.get(0).get("mSerialNoText").toString();
		rfmSerialNoTextSize = arrReceiptFormat.get(0).get("mSerialNoTextSize").toString();
		
		cbdCustomerPrint = arrReceiptFormat.get(0).get("mCustomerPrint").toString();
		rfmCustomerPrint = doGetDataCheck(cbdCustomerPrint);		
		rfmCustomerSize = arrReceiptFormat.get(0).get("mCustomerSize").toString();
		
		cbdTableNoTextPrint = arrReceiptFormat.get(0).get("mTableNoTextPrint").toString();
		rfmTableNoTextPrint = doGetDataCheck(cbdTableNoTextPrint);		
		rfmTableNoText = arrReceiptFormat.get(0).get("mTableNoText").toString();
		rfmTableNoTextSize = arrReceiptFormat.get(0).get("mTableNoTextSize").toString();
		
		rfmTotalAmountText = arrReceiptFormat.get(0).get("mTotalAmountText").toString();
		rfmDiscountText = arrReceiptFormat.get(0).get("mDiscountText").toString();
		rfmAmountText = arrReceiptFormat.get(0).get("mAmountText").toString();
		rfmChargeText = arrReceiptFormat.get(0).get("mChargeText").toString();
		rfmTaxText = arrReceiptFormat.get(0).get("mTaxText").toString();
		rfmGrandTotalAmountText = arrReceiptFormat.get(0).get("mGrandTotalAmountText").toString();
		rfmReceiptAmountText = arrReceiptFormat.get(0).get("mReceiptAmountText").toString();
		rfmChangeAmountText = arrReceiptFormat.get(0).get("mChangeAmountText").toString();
		
		rfmPayWithCreditText = arrReceiptFormat.get(0).get("mPayWithCreditText").toString();
		rfmPayWithOtherText = arrReceiptFormat.get(0).get("mPayWithOtherText").toString();
		
		cbdFooterTextPrint = arrReceiptFormat.get(0).get("mFooterTextPrint").toString();
		rfmFooterTextPrint = doGetDataCheck(cbdFooterTextPrint);		
		rfmFooterText = arrReceiptFormat.get(0).get("mFooterText").toString();
		rfmFooterText2 = arrReceiptFormat.get(0).get("mFooterText2").toString();
		rfmFooterText3 = arrReceiptFormat.get(0).get("mFooterText3").toString();
		rfmQrPrintText = arrReceiptFormat.get(0).get("mQrPrintText").toString();
		rfmFooterTextSize = arrReceiptFormat.get(0).get("mFooterTextSize").toString();
		
		cbdAlarmBuzzer = arrReceiptFormat.get(0).get("mAlarmBuzzer").toString();
		rfmAlarmBuzzer = doGetDataCheck(cbdAlarmBuzzer);
		cbdOpenDrawer = arrReceiptFormat.get(0).get("mOpenDrawer").toString();
		rfmOpenDrawer = doGetDataCheck(cbdOpenDrawer);
		cbdEcoPrint = arrReceiptFormat.get(0).get("mEcoPrint").toString();
		rfmEcoPrint = doGetDataCheck(cbdEcoPrint);
		
		cbdQrPrint = arrReceiptFormat.get(0).get("mQrPrint").toString();
		rfmQrPrint = doGetDataCheck(cbdQrPrint);		
	}
	
	private boolean doGetDataCheck(String strData){
		boolean bolCheckbox;
		// Only the exact string "1" gives true; "0", "", " 1" and "true" all give false.
		if(strData.equals("1")){
			bolCheckbox = true;
		}else{
			bolCheckbox = false;
		}		
		return bolCheckbox;		
	}
	
	private void doGetData() {		
		// The format is loaded first; everything copied below comes from the rfm and cbd fields
		// that this call sets.
		doGetBillFormat();
		if (arrReceiptFormat == null || arrReceiptFormat.isEmpty()) {
			return;
		}
		
		// Checkbox states come from the booleans derived in doGetBillFormat; the click listeners
		// that later keep the cbd strings in sync are attached afterwards in doInitial.
		cbxLogo.setChecked(rfmLogoPrint);
		cbxOwnerName.setChecked(rfmOwnerNamePrint);
		cbxAddress.setChecked(rfmAddressPrint);
		cbxPhone.setChecked(rfmPhoneTextPrint);
		cbxReceipt.setChecked(rfmReceiptTextPrint);
		cbxReceiptNo.setChecked(rfmReceiptNoTextPrint);
		cbxDateTime.setChecked(rfmDateTextPrint);
		cbxCashier.setChecked(rfmCashierTextPrint);
		cbxIMEI.setChecked(rfmSerialNoTextPrint);
		cbxCustomer.setChecked(rfmCustomerPrint);
		cbxTableNo.setChecked(rfmTableNoTextPrint);
		cbxFooter.setChecked(rfmFooterTextPrint);
		cbxAlarmBuzzer.setChecked(rfmAlarmBuzzer);
		cbxOpenDrawer.setChecked(rfmOpenDrawer);
		cbxEcoPrint.setChecked(rfmEcoPrint);
		cbxQrPrint.setChecked(rfmQrPrint);
		System.out.println("cbxFooter=" + cbxFooter);
		
		edtOwnerName.setText(rfmOwnerName);
		edtAddress.setText(rfmAddress);
		edtAddress2.setText(rfmAddress2);
		edtAddress3.setText(rfmAddress3);
		edtPhoneText.setText(rfmPhoneText);
		edtReceiptText.setText(rfmReceiptText);
		edtReceiptText2.setText(rfmReceiptText2);
		edtReceiptNoText.setText(rfmReceiptNoText);
		edtDateText.setText(rfmDateText);
		edtCashierText.setText(rfmCashierText);
		edtSerialNoText.setText(rfmSerialNoText);
		edtTableNoText.setText(rfmTableNoText);
		edtFooterText.setText(rfmFooterText);
		edtFooterText2.setText(rfmFooterText2);
		edtFooterText3.setText(rfmFooterText3);
		// The QR text goes into its own field, and doSave posts that field as sQrPrintText.
		edtQrPrintText.setText(rfmQrPrintText);
		
		edtTotalAmountText.setText(rfmTotalAmountText);
		edtDiscountText.setText(rfmDiscountText);
		edtAmountText.setText(rfmAmountText);
		edtChargeText.setText(rfmChargeText);
		edtTaxText.setText(rfmTaxText);
		edtGrandTotalAmountText.setText(rfmGrandTotalAmountText);
		edtReceiptAmountText.setText(rfmReceiptAmountText);
		edtChangeAmountText.setText(rfmChangeAmountText);
		edtPayWithCreditText.setText(rfmPayWithCreditText);
		edtPayWithOtherText.setText(rfmPayWithOtherText);
		
		//spnPointer
		sppOwnerName = spnPointer(rfmOwnerNameSize);
		// Each size label becomes a spinner index. Once a spinner reports its selection, its
		// listener writes arrList.get(index) back into the size field, so a label not in the list
		// shows and saves as "S".
		sppAddress = spnPointer(rfmAddressSize);
		sppPhone = spnPointer(rfmPhoneTextSize);
		sppReceipt = spnPointer(rfmReceiptTextSize);
		sppReceiptNo = spnPointer(rfmReceiptNoTextSize);
		sppDateTime = spnPointer(rfmDateTextSize);
		sppCashier = spnPointer(rfmCashierTextSize);
		sppIMEI = spnPointer(rfmSerialNoTextSize);
		sppCustomer = spnPointer(rfmCustomerSize);
		sppTableNo = spnPointer(rfmTableNoTextSize);
		sppFooter = spnPointer(rfmFooterTextSize);
		
		// The adapters were attached in the doSpn methods before this point, so these positions
		// refer to the five labels in arrList.
		spnOwnerName.setSelection(sppOwnerName);
		spnAddress.setSelection(sppAddress);
		spnPhone.setSelection(sppPhone);
		spnReceipt.setSelection(sppReceipt);
		spnReceiptNo.setSelection(sppReceiptNo);
		spnDateTime.setSelection(sppDateTime);
		spnCashier.setSelection(sppCashier);
		spnIMEI.setSelection(sppIMEI);
		spnCustomer.setSelection(sppCustomer);
		spnTableNo.setSelection(sppTableNo);
		spnFooter.setSelection(sppFooter);
		
	}
	
	private int spnPointer(String strSpnData){
		int P = 0;
		// Linear search that returns the first exact, case-sensitive match: "XL" gives 3, while
		// "m" or any other unlisted label falls through to 0, which is "S".
		for (int i = 0; i < arrList.size(); i++) {
			if(strSpnData.equals(arrList.get(i))){
				P = i;
				return P;
			}
		}		
		return P;
	}
	
	private void doSpnFooter(){
		// All eleven doSpn methods follow this pattern: an adapter over the shared arrList with
		// the spinner_item2 layout, and a selection listener that stores the label at the chosen
		// position in one rfm size field.
		ArrayAdapter<String> arrAd = new ArrayAdapter<String>(this,	R.layout.spinner_item2, arrList);
		spnFooter.setAdapter(arrAd);
		spnFooter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// position indexes arrList directly, which holds because this adapter is built on
				// that same list.
				rfmFooterTextSize = arrList.get(position);				
			}

			// Keeping the last value when nothing is selected leaves the loaded or last chosen
			// label in place for doSave.
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
	
	private void doSpnTableNo(){
		ArrayAdapter<String> arrAd = new ArrayAdapter<String>(this,	R.layout.spinner_item2, arrList);
		spnTableNo.setAdapter(arrAd);
		spnTableNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Stores the table number size label for doSave.
				rfmTableNoTextSize = arrList.get(position);				
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
	
	private void doSpnCustomer(){
		ArrayAdapter<String> arrAd = new ArrayAdapter<String>(this,	R.layout.spinner_item2, arrList);
		spnCustomer.setAdapter(arrAd);
		spnCustomer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Stores the customer size label, which doSave posts as sCustomerSize.
				rfmCustomerSize = arrList.get(position);				
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
	
	private void doSpnIMEI(){
		ArrayAdapter<String> arrAd = new ArrayAdapter<String>(this,	R.layout.spinner_item2, arrList);
		spnIMEI.setAdapter(arrAd);
		spnIMEI.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The IMEI spinner sets the serial number size label.
				rfmSerialNoTextSize = arrList.get(position);				
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
	
	private void doSpnCashier(){
		ArrayAdapter<String> arrAd = new ArrayAdapter<String>(this,	R.layout.spinner_item2, arrList);
		spnCashier.setAdapter(arrAd);
		spnCashier.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Stores the cashier size label for doSave.
				rfmCashierTextSize = arrList.get(position);				
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
	
	private void doSpnDateTime(){
		ArrayAdapter<String> arrAd = new ArrayAdapter<String>(this,	R.layout.spinner_item2, arrList);
		spnDateTime.setAdapter(arrAd);
		spnDateTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Stores the date size label for doSave.
				rfmDateTextSize = arrList.get(position);				
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
	
	private void doSpnReceiptNo(){
		ArrayAdapter<String> arrAd = new ArrayAdapter<String>(this,	R.layout.spinner_item2, arrList);
		spnReceiptNo.setAdapter(arrAd);
		spnReceiptNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Stores the receipt number size label for doSave.
				rfmReceiptNoTextSize = arrList.get(position);				
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
	
	private void doSpnReceipt(){
		ArrayAdapter<String> arrAd = new ArrayAdapter<String>(this,	R.layout.spinner_item2, arrList);
		spnReceipt.setAdapter(arrAd);
		spnReceipt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Stores the receipt text size label for doSave.
				rfmReceiptTextSize = arrList.get(position);				
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
	
	private void doSpnPhone(){
		ArrayAdapter<String> arrAd = new ArrayAdapter<String>(this,	R.layout.spinner_item2, arrList);
		spnPhone.setAdapter(arrAd);
		spnPhone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Stores the phone size label for doSave.
				rfmPhoneTextSize = arrList.get(position);				
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
	
	private void doSpnAddress(){
		ArrayAdapter<String> arrAd = new ArrayAdapter<String>(this,	R.layout.spinner_item2, arrList);
		spnAddress.setAdapter(arrAd);
		spnAddress.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Stores the address size label for doSave.
				rfmAddressSize = arrList.get(position);				
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
		
	private void doSpnOwnerName(){
		ArrayAdapter<String> arrAd = new ArrayAdapter<String>(this,	R.layout.spinner_item2, arrList);
		spnOwnerName.setAdapter(arrAd);
		spnOwnerName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Stores the owner name size label for doSave.
				rfmOwnerNameSize = arrList.get(position);				
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through onBackPressed so it closes the same way as the close icon,
		// with no animation; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		// A 0, 0 transition turns off the closing animation, and finish runs after the default
		// back handling so the activity ends even if that handling did not end it.
		overridePendingTransition(0,0);
		finish();
	}
}
