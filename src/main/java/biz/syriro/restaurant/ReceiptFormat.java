/*
 * Lets the user edit a receipt layout for one paper width, given by the sPaperSize extra, and save
 * it to the server. onCreate runs doInitial, which reads shared preferences, builds the server
 * URLs, binds views in doInitVar and loads the stored format in doGetData. That load copies the
 * first returned row into the rfm* and cbd* fields and then into the widgets. Check-box and
 * spinner listeners keep the cbd* flags and rfm*Size values current, and doSave posts those fields
 * together with the edit-field texts. A logo picked from the gallery is uploaded after that post,
 * and every way out goes through onBackPressed.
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

/**
 * All state lives in instance fields: the views, the loaded rfm* values, the cbd* flag strings and
 * the settings read in doInitial. Methods therefore depend on the order onCreate sets, with views
 * bound before any listener or loader touches them.
 */
public class ReceiptFormat extends Activity 
{
	// Services 
	protected static final int CAMERA_REQUEST = 0;
	/**
	 * Request code that doSelectImage passes to startActivityForResult and onActivityResult
	 * matches; CAMERA_REQUEST (0) is the other code that method handles, so the two values must
	 * stay distinct.
	 */
	protected static final int GALLERY_PICTURE = 1;

	// Draw
	private ImageView 	ibtClose;
	/**
	 * Close and save are image views that get click listeners in onClose and onSave; doInitial
	 * binds them first, because onCreate calls it before those two methods.
	 */
	private ImageView 	ibtSave;	
	/**
	 * Title set in doInitial from the paper width: "58" and "80" each pick their own string, and
	 * any other value keeps the layout's text.
	 */
	private TextView	txtTitle;
	
	// Spinner
	Spinner spnOwnerName;
	/**
	 * Every size spinner shows the shared arrList codes, and its selection listener writes the
	 * chosen code back into the matching rfm*Size field that doSave sends.
	 */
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
	
	// check-box
	CheckBox cbxLogo;
	/**
	 * Each check box gets a click listener in doInitial that rewrites its cbd* string to "1" when
	 * checked and "0" otherwise; cbxIMEI drives cbdSerialNoTextPrint.
	 */
	CheckBox cbxOwnerName;
	CheckBox cbxAddress;
	CheckBox cbxPhone;
	CheckBox cbxReceipt;
	CheckBox cbxReceiptNo;
	CheckBox cbxDateTime;
	CheckBox cbxCashier;
	CheckBox cbxIMEI;
	CheckBox cbxCustomer;
	CheckBox cbxTableNo;
	CheckBox cbxFooter;
	
	/**
	 * These four have no size spinner; their state reaches the server only through cbdAlarmBuzzer,
	 * cbdOpenDrawer, cbdEcoPrint and cbdQrPrint.
	 */
	CheckBox cbxAlarmBuzzer;
	CheckBox cbxOpenDrawer;
	CheckBox cbxEcoPrint;
	CheckBox cbxQrPrint;
	
	// Edit-text
	public EditText edtOwnerName;
	/**
	 * Texts are bound in doInitVar, filled from the loaded row in doGetData and read back directly
	 * in doSave, so what the user types is sent without passing through the rfm* fields.
	 */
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
	public EditText edtFooterText;
	public EditText edtFooterText2;
	public EditText edtFooterText3;
	public EditText edtQrPrintText;
	private EditText edtQrText;
	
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
	
	public EditText edtAddressSize;
	public EditText edtPhoneTextSize;
	public EditText edtReceiptTextSize;
	public EditText edtReceiptNoTextSize;
	public EditText edtDateTextSize;
	public EditText edtCashierTextSize;
	public EditText edtSerialNoTextSize;
	public EditText edtCustomerSize;
	public EditText edtTableNoTextSize;
	public EditText edtFooterTextSize;

	// Image   
	private ImageView 	img_logo; 		    
	private ImageView 	imgImageFile;
	/***************************************************************/
	// Data	
	public boolean	rfmLogoPrint;
	/**
	 * Loaded values. Each boolean comes from doGetDataCheck on the matching cbd* string, so only
	 * "1" gives true. Each String is copied from the first row in doGetBillFormat, and the *Size
	 * strings are also overwritten by the spinner listeners whenever a selection is made.
	 */
	public boolean	rfmOwnerNamePrint;
	public String 	rfmOwnerName;
	public String 	rfmOwnerNameSize;
	
	public boolean 	rfmAddressPrint;
	public String 	rfmAddress;
	public String 	rfmAddress2;
	public String 	rfmAddress3;
	public String 	rfmAddressSize;
	
	public boolean 	rfmPhoneTextPrint;
	public String 	rfmPhoneText;
	public String 	rfmPhoneTextSize;
	
	public boolean 	rfmReceiptTextPrint;
	public String	rfmReceiptText;
	public String	rfmReceiptText2;
	public String 	rfmReceiptTextSize;
	
	public boolean 	rfmReceiptNoTextPrint;
	public String 	rfmReceiptNoText;
	public String 	rfmReceiptNoTextSize;
	
	public boolean 	rfmDateTextPrint;
	public String 	rfmDateText;
	public String 	rfmDateTextSize;
	
	public boolean 	rfmCashierTextPrint;
	public String 	rfmCashierText;
	public String 	rfmCashierTextSize;
	
	public boolean 	rfmSerialNoTextPrint;
	public String 	rfmSerialNoText;
	public String 	rfmSerialNoTextSize;
	
	public boolean rfmCustomerPrint;
	public String rfmCustomerSize;
	
	public boolean 	rfmTableNoTextPrint;
	public String 	rfmTableNoText;
	public String 	rfmTableNoTextSize;

	public String	rfmTotalAmountText;
	public String	rfmDiscountText;
	
	public String	rfmAmountText;
	public String	rfmChargeText;
	public String 	rfmTaxText;
	public String	rfmGrandTotalAmountText;

	public String	rfmReceiptAmountText;
	public String	rfmChangeAmountText;			
	public String	rfmPayWithCreditText;
	public String	rfmPayWithOtherText;
	
	private boolean rfmEcoPrint;
	private boolean rfmQrPrint;
	public String rfmQrPrintText;
	public boolean rfmFooterTextPrint;
	public String	rfmFooterText;	
	public String	rfmFooterText2;	
	public String	rfmFooterText3;	
	public String 	rfmFooterTextSize ;
	
	public boolean rfmAlarmBuzzer; 
	public boolean rfmOpenDrawer; 	
	/***************************************************************/
	// check-box data
	public String	cbdLogoPrint;
	/**
	 * Flag strings exchanged with the server, "1" for set and anything else for not. They start
	 * from the loaded row and change only in the check-box click listeners, because setChecked in
	 * doGetData does not fire an OnClickListener. If no row was loaded and a box is never tapped,
	 * its string is still null when doSave posts it.
	 */
	public String	cbdOwnerNamePrint;
	public String	cbdAddressPrint;
	public String	cbdPhoneTextPrint;
	public String	cbdReceiptTextPrint;
	public String	cbdReceiptNoTextPrint;
	public String	cbdDateTextPrint;
	public String	cbdCashierTextPrint;
	public String	cbdSerialNoTextPrint;
	public String	cbdCustomerPrint;
	public String	cbdTableNoTextPrint;
	public String	cbdFooterTextPrint;
	
	public String cbdAlarmBuzzer; 
	public String cbdOpenDrawer;
	private String cbdEcoPrint;
	private String cbdQrPrint;
	/***************************************************************/
	// Registry 
	private SharedPreferences 	spfServerInfo;
	/**
	 * Both preference files are opened in doInitial with mode 0, private to the app;
	 * RestaurantServerPref supplies the connection settings and RestaurantUserInfo the user data.
	 */
	private SharedPreferences 	spfUserInfo;
	
	// Default 
	private String DefaultServerType; 	
	/**
	 * Of these settings, the server name, database name, app root and base version are the ones
	 * joined into the URLs and request parameters this screen uses.
	 */
	private String DefaultServerName; 
	private String DefaultDatabaseName;
	private String DefaultGroupName;
	private String DefaultCache ;
	private String DefaultDeviceID ;
	private String DefaultUserName ;
	private String DefaultAvatar ;
	private String DefaultRemember ;
	private String DefaultSpeak ;
	private String DefaultUserType ;
	private String DefaultUserLevel ;
	private String DefaultUserGroup ;
	private String DefaultAppRoot;
	private String DefaultBaseVer;
	private String DefaultBaseUrl;
	private String DefaultStringSearch;
	private String ImageLocation;
	
	/**
	 * Paper width from the sPaperSize extra, appended to "RECEIPT" as the document type. For
	 * example "80" gives "RECEIPT80", used both for loading in doGetBillFormat and for saving in
	 * doSave, so the two calls address the same stored format.
	 */
	private String rPaperSize; 	
	
	/**
	 * Rows from GetBillFormat.php, one HashMap per JSON object with m-prefixed keys, of which only
	 * index 0 is used. It stays null until doGetBillFormat parses a reply as an array, and both
	 * doGetBillFormat and doGetData check for null or empty before reading it.
	 */
	ArrayList<HashMap<String, String>> arrReceiptFormat;
	
	/***************************************************************/
	List<String> arrList = new ArrayList<String>();
	/**
	 * Spinner positions that doGetData computes with spnPointer from the loaded size codes and
	 * then passes to setSelection.
	 */
	int sppOwnerName;
	int sppAddress;
	int sppPhone;
	int sppReceipt;
	int sppReceiptNo;
	int sppDateTime;
	int sppCashier;
	int sppIMEI;
	int sppCustomer;
	int sppTableNo;
	int sppFooter;
	
	String spdOwnerName;
	String spdAddress;
	String spdPhone;
	String spdReceipt;
	String spdReceiptNo;
	String spdDateTime;
	String spdCashier;
	String spdIMEI;
	String spdCustomer;
	String spdTableNo;
	String spdFooter;
	
	private String strFileUpload;
	
	private Intent pictureActionIntent = null;
	/**
	 * Path of the gallery image waiting for upload. onActivityResult resets it to "" on every
	 * result, so a cancelled or camera result clears an earlier pick, and onSave uploads only when
	 * it is non-empty.
	 */
	private String _strFiletoUpload="";
	/**
	 * Last path found by the camera branch's media query; it is only logged.
	 */
	private String _selectedImagePath;
	/**
	 * Latest preview image, scaled to 100 by 100 pixels before it is shown in the logo view.
	 */
	private Bitmap bitmap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Order matters: doInitial binds ibtClose and ibtSave, which onClose and onSave then give
		// listeners, and calling those two first would throw on the null views. doInitial also
		// loads the stored format from the server before the screen is shown.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receipt_format);
		doInitial();
		onClose();
		onSave();
 	}
	
	/***************************************************************/
	// Close event
	private void onClose() 
	{
		// The close button leaves through onBackPressed, so unsaved edits and any picked logo are
		// dropped.
		ibtClose.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{				 
				onBackPressed();
			}
		});
	}

	/***************************************************************/
	// Save event
	private void onSave() 
	{
		ibtSave.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{				 
				// These steps run in sequence on the UI thread. The format is posted first, then
				// the picked logo is uploaded if there is one, then the cache folder is deleted
				// and the screen closes. A failed upload does not undo the saved format, and the
				// boolean from clearImageDiskCache is ignored.
				doSave();
				if (_strFiletoUpload!=null && !_strFiletoUpload.isEmpty())UploadFile(_strFiletoUpload);

				clearImageDiskCache();
				
				onBackPressed();
			}
		});
	}
	
	/***************************************************************/
	protected void doSave() 
	{						
		// Builds one POST with the database name, the document type, every cbd* flag, every
		// rfm*Size code and every edit-field text. All values are strings: flags are "1" or "0"
		// and sizes are one of the arrList codes.
		String url=DefaultBaseUrl+"/Scripts/SaveBillFormat.php";					
		
		// Add your data
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDocType","RECEIPT"+rPaperSize));
		
		/******************************************/
		params.add(new BasicNameValuePair("sLogoPrint",cbdLogoPrint));
		params.add(new BasicNameValuePair("sOwnerNamePrint",cbdOwnerNamePrint));
		params.add(new BasicNameValuePair("sAddressPrint",cbdAddressPrint));
		params.add(new BasicNameValuePair("sPhoneTextPrint",cbdPhoneTextPrint));
		params.add(new BasicNameValuePair("sReceiptTextPrint",cbdReceiptTextPrint));
		params.add(new BasicNameValuePair("sReceiptNoTextPrint",cbdReceiptNoTextPrint));
		params.add(new BasicNameValuePair("sDateTextPrint",cbdDateTextPrint));
		params.add(new BasicNameValuePair("sCashierTextPrint",cbdCashierTextPrint));
		params.add(new BasicNameValuePair("sSerialNoTextPrint",cbdSerialNoTextPrint));
		params.add(new BasicNameValuePair("sCustomerPrint",cbdCustomerPrint));
		params.add(new BasicNameValuePair("sTableNoTextPrint",cbdTableNoTextPrint));
		params.add(new BasicNameValuePair("sFooterTextPrint",cbdFooterTextPrint));
		params.add(new BasicNameValuePair("sAlarmBuzzer",cbdAlarmBuzzer));
		params.add(new BasicNameValuePair("sOpenDrawer",cbdOpenDrawer));
		params.add(new BasicNameValuePair("sEcoPrint",cbdEcoPrint));
		
		// The QR flag comes from cbdQrPrint, but the QR text is read from edtQrPrintText at save
		// time; doGetBillFormat loads that text from the QrCodeLink key.
		params.add(new BasicNameValuePair("sQrPrint",cbdQrPrint));
		params.add(new BasicNameValuePair("sQrPrintText",edtQrPrintText.getText().toString()));
		
		/******************************************/
		params.add(new BasicNameValuePair("sOwnerNameSize",rfmOwnerNameSize));
		params.add(new BasicNameValuePair("sAddressSize",rfmAddressSize));
		params.add(new BasicNameValuePair("sPhoneTextSize",rfmPhoneTextSize));
		params.add(new BasicNameValuePair("sReceiptTextSize",rfmReceiptTextSize));
		params.add(new BasicNameValuePair("sReceiptNoTextSize",rfmReceiptNoTextSize));
		params.add(new BasicNameValuePair("sDateTextSize",rfmDateTextSize));
		params.add(new BasicNameValuePair("sCashierTextSize",rfmCashierTextSize));
		params.add(new BasicNameValuePair("sSerialNoTextSize",rfmSerialNoTextSize));
		params.add(new BasicNameValuePair("sCustomerSize",rfmCustomerSize));
		params.add(new BasicNameValuePair("sTableNoTextSize",rfmTableNoTextSize));
		params.add(new BasicNameValuePair("sFooterTextSize",rfmFooterTextSize));
		
		/******************************************/
		params.add(new BasicNameValuePair("sOwnerName",edtOwnerName.getText().toString()));
		params.add(new BasicNameValuePair("sAddress",edtAddress.getText().toString()));
		params.add(new BasicNameValuePair("sAddress2",edtAddress2.getText().toString()));
		params.add(new BasicNameValuePair("sAddress3",edtAddress3.getText().toString()));
		params.add(new BasicNameValuePair("sPhoneText",edtPhoneText.getText().toString()));
		
		params.add(new BasicNameValuePair("sReceiptText",edtReceiptText.getText().toString()));
		params.add(new BasicNameValuePair("sReceiptText2",edtReceiptText2.getText().toString()));
		params.add(new BasicNameValuePair("sReceiptNoText",edtReceiptNoText.getText().toString()));
		params.add(new BasicNameValuePair("sDateText",edtDateText.getText().toString()));
		params.add(new BasicNameValuePair("sCashierText",edtCashierText.getText().toString()));
		params.add(new BasicNameValuePair("sSerialNoText",edtSerialNoText.getText().toString()));
		
		params.add(new BasicNameValuePair("sFooterText",edtFooterText.getText().toString()));
		params.add(new BasicNameValuePair("sFooterText2",edtFooterText2.getText().toString()));
		params.add(new BasicNameValuePair("sFooterText3",edtFooterText3.getText().toString()));
		
		params.add(new BasicNameValuePair("sTotalAmountText",edtTotalAmountText.getText().toString()));
		params.add(new BasicNameValuePair("sDiscountText",edtDiscountText.getText().toString()));
		
		params.add(new BasicNameValuePair("sAmountText",edtAmountText.getText().toString()));
		params.add(new BasicNameValuePair("sChargeText",edtChargeText.getText().toString()));
		params.add(new BasicNameValuePair("sTaxText",edtTaxText.getText().toString()));
		params.add(new BasicNameValuePair("sGrandTotalAmountText",edtGrandTotalAmountText.getText().toString()));
		
		params.add(new BasicNameValuePair("sReceiptAmountText",edtReceiptAmountText.getText().toString()));
		params.add(new BasicNameValuePair("sChangeAmountText",edtChangeAmountText.getText().toString()));
		params.add(new BasicNameValuePair("sTableNoText",edtTableNoText.getText().toString()));
		
		params.add(new BasicNameValuePair("sPayWithCreditText",edtPayWithCreditText.getText().toString()));
		params.add(new BasicNameValuePair("sPayWithOtherText",edtPayWithOtherText.getText().toString()));
		
		// The call returns the reply string directly, so the save is complete before onSave starts
		// the upload. A reply of "1" shows the saved message, "-1" shows the cannot-save message,
		// and any other text shows nothing. equals is called on the reply, so it must not be null.
		String resultServer  = Utils.getHttpPost(url,params);		
		
		System.out.println("resultServer="+resultServer );
		
		// Show response status from server-side	 
		if (resultServer.equals("1"))			
			Toast.makeText(getApplicationContext(), getText(R.string.save), Toast.LENGTH_SHORT).show();
		else if (resultServer.equals("-1"))
			Toast.makeText(getApplicationContext(), getText(R.string.can_not_save), Toast.LENGTH_SHORT).show();					
	}
	
	
	/***************************************************************/
	// Initial data
	private void doInitial() 
	{
		// Keeps the soft keyboard hidden when the screen opens, even though the screen is full of
		// editable fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		Window window = this.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		// The gravity set here is replaced below according to the sw resource, and clearing
		// FLAG_DIM_BEHIND leaves the screen underneath undimmed.
		wlp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		
		// The sw integer resource chooses placement: at 360 or below, for example 320, the window
		// fills the width; above it, for example 600, it sits against the right edge. Both cases
		// centre it vertically.
		int SW=getResources().getInteger(R.integer.sw);	        
        if (SW<=360)
        	wlp.gravity = Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL;	
        else	        	
        	wlp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        	        	        
        window.setAttributes(wlp);
        // A touch outside the window does not close it, so the only exits are the close button,
        // save and the back key.
        setFinishOnTouchOutside(false);
        // Utils.setStrictMode is applied before the requests below, which this class makes
        // synchronously from onCreate and from click handlers.
        Utils.setStrictMode();
		
		// Get parameter from server configuration
		spfServerInfo 	= getSharedPreferences("RestaurantServerPref", 0);
		DefaultServerType= spfServerInfo.getString("prfServerType", "C");				
		DefaultServerName= spfServerInfo.getString("prfServerName", "");	
		DefaultDatabaseName= spfServerInfo.getString("prfDatabaseName", "");
		DefaultGroupName = spfServerInfo.getString("prfGroupName", "");				
		DefaultCache = spfServerInfo.getString("prfCache", "0");			
		DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");
						
		// Get parameter (username) from login activity
		spfUserInfo = getSharedPreferences("RestaurantUserInfo", 0);
		DefaultUserName = spfUserInfo.getString("prfUserName","");		
		DefaultAvatar = spfUserInfo.getString("prfAvatar","");
		DefaultRemember = spfUserInfo.getString("prfRemember", "0");
		DefaultSpeak = spfUserInfo.getString("prfSpeak", "N");		
		DefaultUserType = spfUserInfo.getString("prfUserType", "U");
		DefaultUserLevel = spfUserInfo.getString("prfUserLevel", "0");
		DefaultUserGroup = spfUserInfo.getString("prfUserGroup", "0");
				
		DefaultAppRoot  = getText(R.string.root).toString();
		DefaultBaseVer  = getText(R.string.base_version).toString();
		// Web App
		DefaultBaseUrl = "http://"+DefaultServerName+"/"+DefaultAppRoot+"/"+DefaultBaseVer;
		
		// Product image folder under the database's data path; in this class it is only printed
		// when the logo fails to load.
		ImageLocation="http://"+DefaultServerName+"/"+DefaultAppRoot+"/Data/"+DefaultDatabaseName+"/Images/Product/";
		
		// Receive data 		
		ibtClose = (ImageView) findViewById(R.id.rfmIbtClose);
		ibtSave = (ImageView) findViewById(R.id.rfmIbtSave); 
		txtTitle = (TextView) findViewById(R.id.rfmTxtTitle);
		
		Intent pIntent = getIntent();
		// The sPaperSize extra must be present, since equals is called on it. "58" and "80" select
		// their titles; any other value keeps the default title but still becomes part of the
		// document type.
		rPaperSize = pIntent.getStringExtra("sPaperSize");
		if (rPaperSize.equals("58")) {
			txtTitle.setText(getText(R.string.receipt_58));
		} else if (rPaperSize.equals("80")) {
			txtTitle.setText(getText(R.string.receipt_80));
		}		
		/***************************************************************/
		doInitVar();
		doDisplayProductImage();
		/***************************************************************/				
		// Click Event
		cbxFooter.setOnClickListener(new View.OnClickListener() 
		{						 
			@Override
			public void onClick(View v) 
			{	
				// Every check-box listener follows this pattern: reset the flag to "0", then set
				// it to "1" if the box is now checked, so after a tap the string always matches
				// the box.
				cbdFooterTextPrint="0";
				if (((CheckBox) v).isChecked())
					cbdFooterTextPrint="1";
					
			}  	
		});
		
		cbxAlarmBuzzer.setOnClickListener(new View.OnClickListener() 
		{						 
			@Override
			public void onClick(View v) 
			{	
				cbdAlarmBuzzer="0";
				if (((CheckBox) v).isChecked())
					cbdAlarmBuzzer="1";
					
			}  	
		});
		
		cbxEcoPrint.setOnClickListener(new View.OnClickListener() 
		{						 
			@Override
			public void onClick(View v) 
			{	cbdEcoPrint="0";
				if (((CheckBox) v).isChecked())
					cbdEcoPrint="1";					
			}  	
		});
		
		cbxQrPrint.setOnClickListener(new View.OnClickListener() 
		{						 
			@Override
			public void onClick(View v) 
			{	
				cbdQrPrint="0";
				if (((CheckBox) v).isChecked())
					cbdQrPrint="1";
								
			}  	
		});
		
		cbxOpenDrawer.setOnClickListener(new View.OnClickListener() 
		{						 
			@Override
			public void onClick(View v) 
			{	cbdOpenDrawer="0";
				if (((CheckBox) v).isChecked())
					cbdOpenDrawer="1";
			}  	
		});
		
		cbxTableNo.setOnClickListener(new View.OnClickListener() 
		{						 
			@Override
			public void onClick(View v) 
			{	cbdTableNoTextPrint="0";
				if (((CheckBox) v).isChecked())
					cbdTableNoTextPrint="1";
			}  	
		});
		
		cbxCustomer.setOnClickListener(new View.OnClickListener() 
		{						 
			@Override
			public void onClick(View v) 
			{
				cbdCustomerPrint="0";
				if (((CheckBox) v).isChecked())
					cbdCustomerPrint="1";
										
			}  	
		});
		
		cbxIMEI.setOnClickListener(new View.OnClickListener() 
		{						 
			@Override
			public void onClick(View v) 
			{	
				// cbxIMEI is bound to the serial-number check box and writes the serial-number
				// flag sent as sSerialNoTextPrint.
				cbdSerialNoTextPrint="0";
				if (((CheckBox) v).isChecked())
					cbdSerialNoTextPrint="1";
			}  	
		});
		
		cbxCashier.setOnClickListener(new View.OnClickListener() 
		{						 
			@Override
			public void onClick(View v) 
			{
				cbdCashierTextPrint="0";
				if (((CheckBox) v).isChecked())
					cbdCashierTextPrint="1";
			}  	
		});
		
		cbxDateTime.setOnClickListener(new View.OnClickListener() 
		{						 
			@Override
			public void onClick(View v) 
			{	
				cbdDateTextPrint="0";
				if (((CheckBox) v).isChecked())
					cbdDateTextPrint="1";
			}  	
		});
		
		cbxReceiptNo.setOnClickListener(new View.OnClickListener() 
		{						 
			@Override
			public void onClick(View v) 
			{	
				cbdReceiptNoTextPrint="0";
				if (((CheckBox) v).isChecked())
					cbdReceiptNoTextPrint="1";
					
			}  	
		});
		
		cbxReceipt.setOnClickListener(new View.OnClickListener() 
		{						 
			@Override
			public void onClick(View v) 
			{	
				cbdReceiptTextPrint="0";
				if (((CheckBox) v).isChecked())
					cbdReceiptTextPrint="1";
			}  	
		});
		
		cbxPhone.setOnClickListener(new View.OnClickListener() 
		{						 
			@Override
			public void onClick(View v) 
			{	
				cbdPhoneTextPrint="0";
				if (((CheckBox) v).isChecked())
					cbdPhoneTextPrint="1";
			}  	
		});
		
		cbxAddress.setOnClickListener(new View.OnClickListener() 
		{						 
			@Override
			public void onClick(View v) 
			{	
				cbdAddressPrint="0";
				if (((CheckBox) v).isChecked())
					cbdAddressPrint="1";
			}  	
		});
		
		cbxOwnerName.setOnClickListener(new View.OnClickListener() 
		{						 
			@Override
			public void onClick(View v) 
			{	
				cbdOwnerNamePrint="0";
				if (((CheckBox) v).isChecked())
						cbdOwnerNamePrint="1";
			}  	
		});		
			    	    
		// The logo flag is separate from the logo image. Tapping the image opens the gallery
		// through onSelectImageChange, while this box only changes cbdLogoPrint.
		cbxLogo.setOnClickListener(new View.OnClickListener() 
		{						 
			@Override
			public void onClick(View v) 
			{	
				cbdLogoPrint="0";
				if (((CheckBox) v).isChecked())
					cbdLogoPrint="1";
			}  	
		});
	}
	
	/***************************************************************/
	public boolean clearImageDiskCache()
	{
		// Deletes the picasso-cache folder under the app's cache directory through Utils.deleteDir
		// and returns that call's result. When the folder is missing or is a plain file, nothing
		// is deleted and false is returned.
		File dir = new File(getCacheDir(), "picasso-cache");
		if (dir.exists() && dir.isDirectory()) 
		{
			return Utils.deleteDir(dir);
		}
		
		return false;
	}
	
	/***************************************************************/
	// Show product image 
	private void doDisplayProductImage() 
	{
		// Loads logo_header.bmp from the database's Images/Logo folder, which is also the file
		// name UploadFiletoServer gives every upload. Any exception while loading or setting the
		// bitmap falls back to the stock gallery icon. imgImageFile is bound to the same
		// rfmImvLogo view as img_logo.
		String strFileName="logo_header.bmp";
		String urlImage="http://"+DefaultServerName+"/"+DefaultAppRoot+"/Data/"+DefaultDatabaseName+"/Images/Logo/"+strFileName;		
		try
		{			
			Bitmap bitmap = Utils.loadBitmap(urlImage);	
			imgImageFile.setImageBitmap(bitmap);			
		}
		catch (Exception e) 
		{
			System.out.println(ImageLocation);				
			imgImageFile.setImageResource(android.R.drawable.ic_menu_gallery);			
		}
	}	
	
	/***************************************************************/
	private void doGetLogoImage() 
	{
		// Uses the same URL as doDisplayProductImage, but it binds img_logo itself and on failure
		// only prints the URL, leaving whatever the view already shows.
		String strFileName="logo_header.bmp";
		String urlImage="http://"+DefaultServerName+"/"+DefaultAppRoot+"/Data/"+DefaultDatabaseName+"/Images/Logo/"+strFileName;		
		System.out.println(urlImage);
		
		img_logo = (ImageView) findViewById(R.id.rfmImvLogo);
				
		try
		{			
			Bitmap bitmap = Utils.loadBitmap(urlImage);	
			img_logo.setImageBitmap(bitmap);			
		}
		catch (Exception e) 
		{
			System.out.println(urlImage);							
		}
	}

	/***************************************************************/
	// Initial variable
	private void doInitVar()
	{
		// img_logo and imgImageFile both refer to the rfmImvLogo view, so the loaded logo, the
		// picked preview and the gallery click listener all act on one image.
		img_logo = (ImageView) findViewById(R.id.rfmImvLogo);
		imgImageFile = (ImageView) findViewById(R.id.rfmImvLogo);
		// Spinner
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
		
		// check-box
		cbxLogo = (CheckBox)  findViewById(R.id.rfmCbxLogoPrint);
		cbxOwnerName = (CheckBox)  findViewById(R.id.rfmCbxOwnerName);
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
		
		// Edit-text
		edtOwnerName = (EditText) findViewById(R.id.rfmEdtOwnerName);
		edtAddress = (EditText) findViewById(R.id.rfmEdtAddress);
		edtAddress2 = (EditText) findViewById(R.id.rfmEdtAddress2);
		edtAddress3 = (EditText) findViewById(R.id.rfmEdtAddress3);
		edtPhoneText = (EditText) findViewById(R.id.rfmEdtPhone);
		edtReceiptText = (EditText) findViewById(R.id.rfmEdtReceiptText);
		edtReceiptText2 = (EditText) findViewById(R.id.rfmEdtReceiptText2);
		edtReceiptNoText = (EditText) findViewById(R.id.rfmEdtReceiptNo);
		edtDateText  = (EditText) findViewById(R.id.rfmEdtDateTime);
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
		
		// Size codes shared by every spinner. A spinner position is an index into this list, so 0
		// is "S" and 4 is "XXL", and spnPointer maps loaded codes back to these indexes. The list
		// must be filled before the adapters below are built from it.
		arrList.add("S");
		arrList.add("M");
		arrList.add("L");
		arrList.add("XL");
		arrList.add("XXL");		
		
		/***************************************************************/
		// Combo-box event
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
		
		// doGetData runs last, after every view is bound and every spinner has its adapter.
		onSelectImageChange();
		doGetData();		 
	}	
		
	/***************************************************************/
	// Click image to open the gallery
	private void onSelectImageChange() 
	{
		// Tapping the logo opens the gallery, and the chosen image comes back through
		// onActivityResult.
		img_logo.setOnClickListener(new View.OnClickListener() 
		{ 
			@Override 
			public void onClick(View v) 
			{ 
				doSelectImage();
			} 
		});
	}

	/***************************************************************/
	// Pick an image from the gallery
	private void doSelectImage()
	{
		// Asks for an image from the external media store, using GALLERY_PICTURE as the request
		// code. onActivityResult gets the file path by querying the returned URI, not from extras.
		pictureActionIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI); 
		pictureActionIntent.setType("image/*"); 
		pictureActionIntent.putExtra("return-data", true); 
		startActivityForResult(pictureActionIntent, GALLERY_PICTURE);
	}

	/***************************************************************/
	// Get data from gallery and camera
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{         
	    super.onActivityResult(requestCode, resultCode, data);
	    // The pending upload is cleared before the result is examined, so only a successful
	    // gallery pick with a cursor records a new path.
	    _strFiletoUpload ="";
	             
	    System.out.println("requestCode,resultCode= "+requestCode+" " +resultCode);	    		   
	    if (requestCode == GALLERY_PICTURE)
	    {               
	    	if (resultCode == RESULT_OK) 
	    	{                   
	    		if (data != null)
	    		{                       
	    			// The returned URI is queried for its DATA column to get a file path, which
	    			// BitmapFactory decodes. The preview is stretched to 100 by 100 pixels without
	    			// keeping its aspect ratio, so a 400 by 200 image becomes a square. The
	    			// full-size file at fileSrc is what gets uploaded.
	    			Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);                       
	    			if (cursor != null) 
	    			{                               
	    				cursor.moveToFirst();

	    				int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
	    				final String fileSrc = cursor.getString(idx); 
	    				bitmap = BitmapFactory.decodeFile(fileSrc) ;
	    				bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, false);

	    				System.out.println("fileSrc="+fileSrc+" "+cursor.getString(idx));
	    				_strFiletoUpload = fileSrc;
	    				fileSrc.substring(fileSrc.lastIndexOf("."));
	    				
	    				img_logo.setImageBitmap(bitmap);                              
	    			}
	    			else
	    			{                               
	    				// Without a cursor, the URI's path is used directly as a file name for a
	    				// drawable, and no upload path is recorded.
	    				BitmapDrawable   bmpDrawable = new BitmapDrawable(getResources(),data.getData().getPath());
	    				img_logo.setImageDrawable(bmpDrawable);

	    			}
	    		}else
	    		{
	    			// A RESULT_OK with no intent is treated like a cancellation.
	    			Toast.makeText(getApplicationContext(), getText(R.string.cancel).toString(), Toast.LENGTH_SHORT).show();    			
	    		}
	    	}
	    	else if (resultCode == RESULT_CANCELED) 
	    		Toast.makeText(getApplicationContext(), getText(R.string.cancel).toString(), Toast.LENGTH_SHORT).show();        	            
	    }
	    else if (requestCode == CAMERA_REQUEST)     
	    {             
	    	if (resultCode == RESULT_OK) 
	    	{                   
	    		
	    		// The camera branch shows the thumbnail bitmap carried in the "data" extra, scaled
	    		// to 100 by 100. It never sets _strFiletoUpload, so this image is displayed but
	    		// not uploaded on save.
	    		if(data.hasExtra("data")) 
	         	{
		    		bitmap = (Bitmap) data.getExtras().get("data");

	    			String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.ImageColumns.ORIENTATION};
	    			Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,projection, MediaStore.Images.Media.DATE_ADDED, null, MediaStore.Images.Media.DATE_ADDED + " ASC");
	    			if(cursor != null && cursor.moveToFirst()) 
	    			{
	    				// Each row overwrites _selectedImagePath, so after the loop it holds the
	    				// DATA value of the last row in ascending DATE_ADDED order.
	    				do
	    				{
	    					Uri uri = Uri.parse(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
	    					_selectedImagePath = uri.toString();              
	    				} while(cursor.moveToNext());
	    				cursor.close();
	    			}                   
	    			Log.e("from camera ====> ", _selectedImagePath);

	    			bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, false);
	    				    				    		
	    			img_logo.setImageBitmap(bitmap);  
	         	}
	         	else if(data.getExtras() == null)	         		         	
       	        {
	         		// When the result has no extras at all, a short notice is shown and the URI
	         		// path is displayed as a drawable instead.
	         		Toast.makeText(getApplicationContext(), "No extras to retrieve!", Toast.LENGTH_SHORT).show();
       	        	BitmapDrawable  thumbnail  = new BitmapDrawable(getResources(),data.getData().getPath());
       	        	img_logo.setImageDrawable(thumbnail);
       	        	           				    			 
       	        }
	    		
	         
	         } else if (resultCode == RESULT_CANCELED) 
	         {
	        	 Toast.makeText(getApplicationContext(), getText(R.string.cancel).toString(), Toast.LENGTH_SHORT).show();        	
	         }
	    }
	}
	
	/***************************************************************/
	// Upload logo image to server
	private String UploadFile(String fileSrc) 
	{
		// Sends the file through UploadFiletoServer to UploadLogo.php in the database's Images
		// folder and reads StatusID and Error from the JSON reply. The status starts as "0" with a
		// generic message. An empty or non-JSON reply, such as the "" returned after an exception,
		// therefore runs Utils.doNetworkBroken and then shows the error dialog. The status string
		// is returned.
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		
		System.out.println("fileSrc:"+fileSrc);
				
		String strSDPath = fileSrc;
		String strUrlServer = "http://" + DefaultServerName + "/"+ DefaultAppRoot + "/Data/"+DefaultDatabaseName+ "/Images/UploadLogo.php";

		String resServer = UploadFiletoServer(strSDPath, strUrlServer);
		
		String strStatusID = "0";
		String strError = "Unknown Status!";
		try 
		{
			JSONObject c = new JSONObject(resServer);
        	strStatusID = c.getString("StatusID");
        	strError = c.getString("Error");        			         
		}
		catch (JSONException e) 
		{						
			Utils.doNetworkBroken(this);
		}
			
		// Any status other than "0" counts as success. For example, a reply with StatusID "1" but
		// no Error key sets the status to "1" before the missing key throws, so doNetworkBroken
		// runs and the success toast still appears.
		if (strStatusID.equals("0")) 
		{
			ad.setTitle("Error!");
	    	ad.setIcon(android.R.drawable.btn_star_big_on);
	        ad.setMessage(strError);
	        ad.setPositiveButton("Close", null);
			ad.show();
		} else
			Toast.makeText(this, "Upload file Successfully", Toast.LENGTH_SHORT).show();
		return strStatusID;

	}

	/***************************************************************/
	public String UploadFiletoServer(String strSDPath, String strUrlServer)
	{
		// Posts one multipart/form-data part named filUpload with the boundary "*****", copying
		// the file in chunks of at most 1,048,576 bytes. It returns the server's body when the
		// response code is 200, and "" for any other code or any exception. An oversized or
		// missing file gets a JSON error string with StatusID 0.
		int maxBufferSize = 1 * 1024 * 1024;
		String resMessage = "";
		String lineEnd = "\r\n";
		String twoHyphens = "--";
		String boundary = "*****";

		try
		{    		
			// The size limit is 1024*1000 = 1,024,000 bytes: a 1,024,000-byte file passes and a
			// 1,024,001-byte file gets the error reply. A missing file has length 0, so it passes
			// this check and is caught by exists() below.
			File file = new File(strSDPath);

			// Max 1000KB
			if (file.length() > (1024*1000)) 			
				return "{\"StatusID\":\"0\",\"Error\":\"The image size can not exceed 1024KB) \"}";

			if (file.exists()) 
			{	    
				
				strSDPath.substring(strSDPath.lastIndexOf("."));
				// The part is always named logo_header.bmp, whatever the source file's name or
				// format, and that is the name doDisplayProductImage downloads.
				String strImageUpload = "logo_header.bmp";

				FileInputStream fileInputStream = new FileInputStream(new File(strSDPath));
				URL url = new URL(strUrlServer);            
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setUseCaches(false);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Connection", "Keep-Alive");
				conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);            
				DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());
				outputStream.writeBytes(twoHyphens + boundary + lineEnd);
				outputStream.writeBytes("Content-Disposition: form-data; name=\"filUpload\";filename=\""+ strImageUpload + "\"" + lineEnd);    
				outputStream.writeBytes(lineEnd);
				// The buffer is sized once from available(), capped at maxBufferSize, and each
				// pass writes what was read and asks again. For example, a 300,000-byte file gives
				// a 300,000-byte buffer and one read of all of it. available() then returns 0, a
				// read with length 0 returns 0, and the loop ends.
				int bytesAvailable = fileInputStream.available();
				int bufferSize = Math.min(bytesAvailable, maxBufferSize);
				byte[] buffer = new byte[bufferSize];           
				// read file and write it into form...
				int bytesRead = fileInputStream.read(buffer, 0, bufferSize);          
				while (bytesRead > 0)
				{                
					outputStream.write(buffer, 0, bytesRead);           	                   	 
					bytesAvailable = fileInputStream.available();
					bufferSize = Math.min(bytesAvailable, maxBufferSize);
					bytesRead = fileInputStream.read(buffer, 0, bufferSize);             
				}    			
				// send multipart form data necesssary after file data...
				outputStream.writeBytes(lineEnd);
				// The closing boundary carries two trailing hyphens, which ends the multipart
				// body.
				outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

				// Get Response 
				int resCode = conn.getResponseCode();
				// getResponseCode sends the request and waits for the status. Only a 200 body is
				// read, byte by byte, into resMessage; any other code leaves it "".
				if (resCode == 200)
				{

					InputStream is = conn.getInputStream();             	 
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					int read = 0;
					while ((read = is.read()) != -1) 
					{
						bos.write(read);
					}
					bos.close();
					resMessage = bos.toString(); 			
				}

				Log.d("resCode=",Integer.toString(resCode));
				Log.d("resMessage=",resMessage);

				fileInputStream.close();	                
				outputStream.flush();	                
				outputStream.close();   	            
			} 
			else
				return "{\"StatusID\":\"0\",\"Error\":\"Please check path on SD Card\"}";
		}
		catch (Exception e)
		{
			return "";
		}
		return resMessage;
	}

	/***************************************************************/
	private String doGetProductRunning()
	{
		// Posts the document type "PDR" to GetProductRunning.php and returns DocNo from the JSON
		// reply. Reading FOUND throws if that key is missing, so a reply without FOUND or DocNo,
		// or one that is not JSON, runs Utils.doNetworkBroken and returns "".
		String strDocNo="";
		String url=DefaultBaseUrl+"/Scripts/GetProductRunning.php";
		
		// Add your data 
		List<NameValuePair> params = new ArrayList<NameValuePair>();			
		params.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDocType","PDR"));
				
		String resultServer = Utils.getHttpPost(url,params);	
        try 
        {
        	JSONObject c = new JSONObject(resultServer);
        	
        	c.getString("FOUND"); 
        	strDocNo = c.getString("DocNo");        	   

        } 
        catch (JSONException e)
        {
        	Utils.doNetworkBroken(this);
        }	
		
		return strDocNo;
	}

	
	/***************************************************************/
	public void doGetBillFormat()
	{
		// Posts the database name and "RECEIPT"+rPaperSize to GetBillFormat.php and expects a JSON
		// array of format rows. Each row is copied key by key into a HashMap with an m prefix.
		// Three keys are renamed on the way: QrCodeLink becomes mQrPrintText, Qty1NotPrint becomes
		// mEcoPrint and QrCodePrint becomes mQrPrint.
		String url=DefaultBaseUrl+"/Scripts/GetBillFormat.php";
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDocType","RECEIPT"+rPaperSize));
		        
        try 
        {
        	
        	// The list is created only after the reply parses as an array, so a reply that is not
        	// an array leaves arrReceiptFormat as it was, which is null on the first load.
        	// getString throws when any key is missing; that stops the loop and keeps only the
        	// rows added before it. It also turns non-string values into text, so a numeric 1
        	// becomes "1".
        	JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
			arrReceiptFormat     = new ArrayList<HashMap<String, String>>();
        	for (int i = 0; i < data.length(); i++) 
        	{
        		JSONObject c = data.getJSONObject(i);
        		
        		HashMap<String, String> map = new HashMap<String, String>();
        		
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
        		map.put("mPhoneText",c.getString("PhoneText"));
        		map.put("mPhoneTextSize",c.getString("PhoneTextSize"));
        		
        		map.put("mReceiptTextPrint", c.getString("ReceiptTextPrint"));        		        		
        		map.put("mReceiptText", c.getString("ReceiptText"));
        		map.put("mReceiptText2", c.getString("ReceiptText2"));
        		map.put("mReceiptTextSize", c.getString("ReceiptTextSize"));
        		
        		map.put("mReceiptNoTextPrint", c.getString("ReceiptNoTextPrint"));        		
        		map.put("mReceiptNoText", c.getString("ReceiptNoText"));        		
        		map.put("mReceiptNoTextSize", c.getString("ReceiptNoTextSize"));
        		        		
        		map.put("mDateTextPrint",c.getString("DateTextPrint"));        		
        		map.put("mDateText", c.getString("DateText"));
        		map.put("mDateTextSize", c.getString("DateTextSize"));
        		
        		map.put("mCashierTextPrint",c.getString("CashierTextPrint"));        		
        		map.put("mCashierText", c.getString("CashierText"));
        		map.put("mCashierTextSize", c.getString("CashierTextSize"));
        		        		
        		map.put("mSerialNoTextPrint",c.getString("SerialNoTextPrint"));        		
        		map.put("mSerialNoText", c.getString("SerialNoText"));
        		map.put("mSerialNoTextSize", c.getString("SerialNoTextSize"));
        		        		
        		map.put("mCustomerPrint",c.getString("CustomerPrint"));
        		map.put("mCustomerSize", c.getString("CustomerSize"));
        		
        		map.put("mTableNoTextPrint",c.getString("TableNoTextPrint"));
        		map.put("mTableNoText", c.getString("TableNoText"));
        		map.put("mTableNoTextSize", c.getString("TableNoTextSize"));
        		
        		map.put("mFooterTextPrint",c.getString("FooterTextPrint"));
        		map.put("mFooterText", c.getString("FooterText"));
        		map.put("mFooterText2", c.getString("FooterText2"));
        		map.put("mFooterText3", c.getString("FooterText3"));
        		map.put("mQrPrintText", c.getString("QrCodeLink"));
        		map.put("mFooterTextSize", c.getString("FooterTextSize"));
        		
        		map.put("mTotalAmountText",c.getString("TotalAmountText"));
        		map.put("mDiscountText",c.getString("DiscountText"));
        		
        		map.put("mAmountText",c.getString("AmountText"));
        		map.put("mChargeText",c.getString("ChargeText"));
        		map.put("mTaxText",c.getString("TaxText"));
        		map.put("mGrandTotalAmountText",c.getString("GrandTotalAmountText"));
        		
        		map.put("mReceiptAmountText",c.getString("ReceiptAmountText"));
        		map.put("mChangeAmountText",c.getString("ChangeAmountText"));
        		map.put("mPayWithCreditText",c.getString("PayWithCreditText"));
        		map.put("mPayWithOtherText",c.getString("PayWithOtherText"));
        		        		
        		map.put("mAlarmBuzzer",c.getString("AlarmBuzzer"));
        		map.put("mOpenDrawer",c.getString("OpenDrawer"));
        		map.put("mEcoPrint",c.getString("Qty1NotPrint"));
        		map.put("mQrPrint",c.getString("QrCodePrint"));

        		
        		// adding HashList to ArrayList
        		arrReceiptFormat.add(map);
        	}
        	
        	
        } 
        catch (JSONException e)
        {
            e.printStackTrace();
            Utils.doNetworkBroken(this);
        }
        // Only the first row is read; without one the fields stay empty.
        if (arrReceiptFormat == null || arrReceiptFormat.isEmpty()) {
            return;
        }
        cbdLogoPrint=arrReceiptFormat.get(0).get("mLogoPrint");
        // Each boolean follows from its flag string through doGetDataCheck: "1" gives true, while
        // "0" or "Y" gives false.
        rfmLogoPrint = doGetDataCheck(cbdLogoPrint);

        cbdOwnerNamePrint=arrReceiptFormat.get(0).get("mOwnerNamePrint").toString();
        rfmOwnerNamePrint = doGetDataCheck(cbdOwnerNamePrint);
        rfmOwnerName=arrReceiptFormat.get(0).get("mOwnerName").toString();
        rfmOwnerNameSize=arrReceiptFormat.get(0).get("mOwnerNameSize").toString();

        cbdAddressPrint=arrReceiptFormat.get(0).get("mAddressPrint").toString();
		rfmAddressPrint = doGetDataCheck(cbdAddressPrint);        
		rfmAddress=arrReceiptFormat.get(0).get("mAddress").toString();
		rfmAddressSize=arrReceiptFormat.get(0).get("mAddressSize").toString();
		rfmAddress2=arrReceiptFormat.get(0).get("mAddress2").toString();
		rfmAddress3=arrReceiptFormat.get(0).get("mAddress3").toString();
		
		cbdPhoneTextPrint=arrReceiptFormat.get(0).get("mPhoneTextPrint").toString();
		rfmPhoneTextPrint = doGetDataCheck(cbdPhoneTextPrint);
        rfmPhoneText=arrReceiptFormat.get(0).get("mPhoneText").toString();
        rfmPhoneTextSize=arrReceiptFormat.get(0).get("mPhoneTextSize").toString();
        
        cbdReceiptTextPrint=arrReceiptFormat.get(0).get("mReceiptTextPrint").toString();
		rfmReceiptTextPrint = doGetDataCheck(cbdReceiptTextPrint);
        rfmReceiptText=arrReceiptFormat.get(0).get("mReceiptText").toString();
        rfmReceiptText2=arrReceiptFormat.get(0).get("mReceiptText2").toString();
        rfmReceiptTextSize=arrReceiptFormat.get(0).get("mReceiptTextSize").toString();
        
        cbdReceiptNoTextPrint=arrReceiptFormat.get(0).get("mReceiptNoTextPrint").toString();
		rfmReceiptNoTextPrint = doGetDataCheck(cbdReceiptNoTextPrint);
        rfmReceiptNoText=arrReceiptFormat.get(0).get("mReceiptNoText").toString();
        rfmReceiptNoTextSize=arrReceiptFormat.get(0).get("mReceiptNoTextSize").toString();
        
        cbdDateTextPrint=arrReceiptFormat.get(0).get("mDateTextPrint").toString();
		rfmDateTextPrint = doGetDataCheck(cbdDateTextPrint);
        rfmDateText=arrReceiptFormat.get(0).get("mDateText").toString();
        rfmDateTextSize=arrReceiptFormat.get(0).get("mDateTextSize").toString();
        
        cbdCashierTextPrint=arrReceiptFormat.get(0).get("mCashierTextPrint").toString();        
		rfmCashierTextPrint = doGetDataCheck(cbdCashierTextPrint);        
        rfmCashierText=arrReceiptFormat.get(0).get("mCashierText").toString();
        rfmCashierTextSize=arrReceiptFormat.get(0).get("mCashierTextSize").toString();
        
        cbdSerialNoTextPrint=arrReceiptFormat.get(0).get("mSerialNoTextPrint").toString();
		rfmSerialNoTextPrint = doGetDataCheck(cbdSerialNoTextPrint);
        rfmSerialNoText=arrReceiptFormat.get(0).get("mSerialNoText").toString();
        rfmSerialNoTextSize=arrReceiptFormat.get(0).get("mSerialNoTextSize").toString();
        
        cbdCustomerPrint=arrReceiptFormat.get(0).get("mCustomerPrint").toString();
		rfmCustomerPrint = doGetDataCheck(cbdCustomerPrint);
        rfmCustomerSize=arrReceiptFormat.get(0).get("mCustomerSize").toString();
        
        cbdTableNoTextPrint=arrReceiptFormat.get(0).get("mTableNoTextPrint").toString();
		rfmTableNoTextPrint = doGetDataCheck(cbdTableNoTextPrint);
        rfmTableNoText=arrReceiptFormat.get(0).get("mTableNoText").toString();
        rfmTableNoTextSize=arrReceiptFormat.get(0).get("mTableNoTextSize").toString();

        // Amount and payment labels have no flag or size. They are copied into the edit fields,
        // and doSave reads them back from there.
        rfmTotalAmountText=arrReceiptFormat.get(0).get("mTotalAmountText").toString();
		rfmDiscountText=arrReceiptFormat.get(0).get("mDiscountText").toString();
        
        rfmAmountText=arrReceiptFormat.get(0).get("mAmountText").toString();
		rfmChargeText=arrReceiptFormat.get(0).get("mChargeText").toString();
		rfmTaxText=arrReceiptFormat.get(0).get("mTaxText").toString();
		rfmGrandTotalAmountText=arrReceiptFormat.get(0).get("mGrandTotalAmountText").toString();

		rfmReceiptAmountText=arrReceiptFormat.get(0).get("mReceiptAmountText").toString();
		rfmChangeAmountText=arrReceiptFormat.get(0).get("mChangeAmountText").toString();
		rfmPayWithCreditText=arrReceiptFormat.get(0).get("mPayWithCreditText").toString();
		rfmPayWithOtherText=arrReceiptFormat.get(0).get("mPayWithOtherText").toString();
		
        cbdFooterTextPrint=arrReceiptFormat.get(0).get("mFooterTextPrint").toString();        
		rfmFooterTextPrint = doGetDataCheck(cbdFooterTextPrint);        
        rfmFooterText=arrReceiptFormat.get(0).get("mFooterText").toString();
		rfmFooterText2=arrReceiptFormat.get(0).get("mFooterText2").toString();
		rfmFooterText3=arrReceiptFormat.get(0).get("mFooterText3").toString();
        rfmQrPrintText=arrReceiptFormat.get(0).get("mQrPrintText").toString();
        rfmFooterTextSize=arrReceiptFormat.get(0).get("mFooterTextSize").toString();
        
        cbdAlarmBuzzer=arrReceiptFormat.get(0).get("mAlarmBuzzer").toString();
		rfmAlarmBuzzer = doGetDataCheck(cbdAlarmBuzzer);
        
        cbdOpenDrawer=arrReceiptFormat.get(0).get("mOpenDrawer").toString();
        rfmOpenDrawer = doGetDataCheck(cbdOpenDrawer);
        
        // The eco flag is read from the Qty1NotPrint column but saved as sEcoPrint in doSave, so
        // loading and saving use different key names for the same setting.
        cbdEcoPrint=arrReceiptFormat.get(0).get("mEcoPrint").toString();
		rfmEcoPrint = doGetDataCheck(cbdEcoPrint);
        
        cbdQrPrint=arrReceiptFormat.get(0).get("mQrPrint").toString();
        rfmQrPrint = doGetDataCheck(cbdQrPrint);
                        
	}
	
	/***************************************************************/
	private boolean doGetDataCheck(String strData)
	{
		// Maps exactly "1" to true and anything else to false, case-sensitively; strData must not
		// be null, since equals is called on it.
		boolean bolCheckbox;
		if (strData.equals("1")) {
			bolCheckbox=true;
		} else {
			bolCheckbox=false;
		}
		return bolCheckbox;	
	}
	
	/***************************************************************/
	private void doGetData()
	{

		// Loads the format, then stops if no row arrived, leaving every widget as the layout
		// defines it. Otherwise the boxes, texts and spinners are filled from the rfm* fields;
		// setChecked here does not trigger the check-box click listeners, which are attached later
		// in any case.
		doGetBillFormat();
		if (arrReceiptFormat == null || arrReceiptFormat.isEmpty()) {
			return;
		}

		// Load check-box		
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
		System.out.println("cbxFooter="+cbxFooter);			
		// Load text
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
						
        // Load Spinner		
		sppOwnerName = spnPointer(rfmOwnerNameSize);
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
	
	private int spnPointer(String strSpnData)
	{
		// Linear search of arrList with exact, case-sensitive matching. An unknown code such as
		// "m" returns 0, so the spinner shows "S", and once the spinner reports that selection the
		// field becomes "S". A null code throws, since equals is called on it.
		for(int i=0;i<arrList.size();i++)
		{
			if (strSpnData.equals(arrList.get(i)))
			{
				return i;
			}
		}
		return 0;
	}
	
	/***************************************************************/
	// Combo-box for type size
	private void doSpnFooter() 
	{							
		// Every doSpn* method repeats this pattern for one spinner: an adapter over the shared
		// arrList with the spinner_item2 row layout, and a listener that stores
		// arrList.get(position) in its rfm*Size field. For example, position 3 stores "XL".
		// Nothing is stored when the selection is cleared.
		ArrayAdapter<String> arrAd = new ArrayAdapter<String>(this,R.layout.spinner_item2, arrList);		
		spnFooter.setAdapter(arrAd); 
		spnFooter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
		    @Override
		    public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
		    {
		    	rfmFooterTextSize = arrList.get(arg2);	    	
		    }
		    @Override
		    public void onNothingSelected(AdapterView<?> arg0) 
		    {
		    }
		});
	}
	
	/***************************************************************/
	// Combo-box for type size
	private void doSpnTableNo() 
	{							
		ArrayAdapter<String> arrAd = new ArrayAdapter<String>(this,R.layout.spinner_item2, arrList);		
		spnTableNo.setAdapter(arrAd); 
		spnTableNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
		    @Override
		    public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
		    {
		    	rfmTableNoTextSize = arrList.get(arg2);	    	
		    }
		    @Override
		    public void onNothingSelected(AdapterView<?> arg0) 
		    {
		    }
		});
	}

	/***************************************************************/
	// Combo-box for type size
	private void doSpnCustomer() 
	{							
		// The customer line has no text field of its own; only its flag and this size are loaded
		// and saved.
		ArrayAdapter<String> arrAd = new ArrayAdapter<String>(this,R.layout.spinner_item2, arrList);		
		spnCustomer.setAdapter(arrAd); 
		spnCustomer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
		    @Override
		    public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
		    {
		    	rfmCustomerSize = arrList.get(arg2);	    	
		    }
		    @Override
		    public void onNothingSelected(AdapterView<?> arg0) 
		    {
		    }
		});
	}
	
	/***************************************************************/
	// Combo-box for type size
	private void doSpnIMEI() 
	{							
		// The IMEI spinner sets the serial-number size, which doSave sends as sSerialNoTextSize.
		ArrayAdapter<String> arrAd = new ArrayAdapter<String>(this,R.layout.spinner_item2, arrList);		
		spnIMEI.setAdapter(arrAd); 
		spnIMEI.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
		    @Override
		    public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
		    {
		    	rfmSerialNoTextSize = arrList.get(arg2);	    	
		    }
		    @Override
		    public void onNothingSelected(AdapterView<?> arg0) 
		    {
		    }
		});
	}

	/***************************************************************/
	// Combo-box for type size
	private void doSpnCashier() 
	{							
		ArrayAdapter<String> arrAd = new ArrayAdapter<String>(this,R.layout.spinner_item2, arrList);		
		spnCashier.setAdapter(arrAd); 
		spnCashier.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
		    @Override
		    public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
		    {
		    	rfmCashierTextSize = arrList.get(arg2);	    	
		    }
		    @Override
		    public void onNothingSelected(AdapterView<?> arg0) 
		    {
		    }
		});
	}

	/***************************************************************/
	// Combo-box for type size
	private void doSpnDateTime() 
	{							
		ArrayAdapter<String> arrAd = new ArrayAdapter<String>(this,R.layout.spinner_item2, arrList);		
		spnDateTime.setAdapter(arrAd); 
		spnDateTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
		    @Override
		    public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
		    {
		    	rfmDateTextSize = arrList.get(arg2);	    	
		    }
		    @Override
		    public void onNothingSelected(AdapterView<?> arg0) 
		    {
		    }
		});
	}

	/***************************************************************/
	// Combo-box for type size
	private void doSpnReceiptNo() 
	{							
		ArrayAdapter<String> arrAd = new ArrayAdapter<String>(this,R.layout.spinner_item2, arrList);		
		spnReceiptNo.setAdapter(arrAd); 
		spnReceiptNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
		    @Override
		    public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
		    {
		    	rfmReceiptNoTextSize = arrList.get(arg2);	    	
		    }
		    @Override
		    public void onNothingSelected(AdapterView<?> arg0) 
		    {
		    }
		});
	}

	/***************************************************************/
	// Combo-box for type size
	private void doSpnReceipt() 
	{							
		ArrayAdapter<String> arrAd = new ArrayAdapter<String>(this,R.layout.spinner_item2, arrList);		
		spnReceipt.setAdapter(arrAd); 
		spnReceipt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
		    @Override
		    public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
		    {
		    	rfmReceiptTextSize = arrList.get(arg2);	    	
		    }
		    @Override
		    public void onNothingSelected(AdapterView<?> arg0) 
		    {
		    }
		});
	}

	/***************************************************************/
	// Combo-box for type size
	private void doSpnPhone() 
	{							
		ArrayAdapter<String> arrAd = new ArrayAdapter<String>(this,R.layout.spinner_item2, arrList);		
		spnPhone.setAdapter(arrAd); 
		spnPhone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
		    @Override
		    public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
		    {
		    	rfmPhoneTextSize = arrList.get(arg2);	    	
		    }
		    @Override
		    public void onNothingSelected(AdapterView<?> arg0) 
		    {
		    }
		});
	}

	/***************************************************************/
	// Combo-box for type size
	private void doSpnAddress() 
	{							
		ArrayAdapter<String> arrAd = new ArrayAdapter<String>(this,R.layout.spinner_item2, arrList);		
		spnAddress.setAdapter(arrAd); 
		spnAddress.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
		    @Override
		    public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
		    {
		    	rfmAddressSize = arrList.get(arg2);	    	
		    }
		    @Override
		    public void onNothingSelected(AdapterView<?> arg0) 
		    {
		    }
		});
	}

	/***************************************************************/
	// Combo-box for type size
	private void doSpnOwnerName() 
	{							
		ArrayAdapter<String> arrAd = new ArrayAdapter<String>(this,R.layout.spinner_item2, arrList);		
		spnOwnerName.setAdapter(arrAd); 
		spnOwnerName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
		    @Override
		    public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
		    {
		    	rfmOwnerNameSize = arrList.get(arg2);	    	
		    }
		    @Override
		    public void onNothingSelected(AdapterView<?> arg0) 
		    {
		    }
		});
	}

	/***************************************************************/
	// Back key closes the screen
	@Override	
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{					
		// The back key is handled here and consumed by returning true, so the default key handling
		// does not run as well; other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event); 
	}
	
	/***************************************************************/
	@Override
	public void onBackPressed() 
	{
		// Every exit meets here. super.onBackPressed finishes the activity,
		// overridePendingTransition(0, 0) right after it drops the exit animation, and finish() is
		// then called once more.
		super.onBackPressed();
		overridePendingTransition(0, 0);
		finish();	
	}
}
