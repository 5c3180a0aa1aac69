/*
 * Shows and edits the restaurant owner's settings in a window docked to the side of the screen. On
 * create it reads server and user values from shared preferences, builds the server base URL and
 * binds the form views. It then fills the form from GetOwnerInfo and fills the date-format and
 * tax-type spinners from GetReferCode. The fields _strDateFormat and _strTaxType are shared: the
 * load sets them, the spinners read them to pick their starting row and overwrite them on
 * selection, and the save posts them. Saving posts every field to SaveOwner and, on success,
 * returns to SystemMenu, as closing does.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OwnerInfo extends Activity {
	/**
	 * Filled in doInitial from the two preference files; the defaults given there apply when a key
	 * was never stored.
	 */
	private String DefaultServerType,DefaultServerName,DefaultDatabaseName,DefaultGroupName,DefaultCache,DefaultDeviceID;
	private String DefaultUserName,DefaultAvatar,DefaultRemember,DefaultPrintOrderPath,DefaultPrintReceiptPath;
	private String DefaultAppRoot,DefaultBaseVer,DefaultBaseUrl,DefaultUserType,DefaultUserLevel,DefaultUserGroup,DefaultSpeak;
	/**
	 * _strDateFormat holds a date-format refer code. It is set from the owner record, replaced by
	 * the spinner's selection and posted as sDateFormat on save.
	 */
	private String _strFiletoUpload,ImageLocation,urlImageCustomer,urlImageProFile,rPackages,_strDateFormat;
	/**
	 * _strTaxType follows the same cycle as _strDateFormat, with the tax-type spinner and
	 * sTaxType. The other strings are copied from the edit boxes just before posting.
	 */
	private String _strOwnerName,_strAddress1,_strAddress2,_strZipCode,_strPhone,_strFax,_strEmail,_strTaxID,_strTaxType,_strServiceCharge;
	private String _strTaxRate,_strImageFileName,_selectedImagePath,_strRecordID,_strTableNoTo;
	
	private EditText edtOwnerName,edtAddress1,edtAddress2,edtZipCode,edtPhone,edtFax,edtEmail,edtTaxID,edtTaxRate,edtServiceCharge,edtCustomerName,edtAddress,edtDiscountPerc;

	private RadioGroup rdoShowTable,rdoOpenDrawer;
	private RadioButton rdbExistData,rdbAllTable,rdbAllType,rdbCashOnly;
	
	private CheckBox chkPrintOrder,chkShowKDS,chkReceiptMixItem,chkSelfOrder,chkCrossPrintOrder,chkCrossPrintReceipt;
	
	/**
	 * txPointer and dfPointer are the spinner rows whose refer code matches the loaded owner
	 * value. Each is reset to 0 before a load, so row 0 is shown when nothing matches.
	 */
	private int tbPointer,txPointer,dfPointer;
	private String[] tbTableNo,tbImagePath,mTableNo,mTableName,mTableFullName,tbAmount;
	/**
	 * Parallel to arrDateFormat and arrTaxType: index i in each array holds the code and the
	 * resolved label of the same server row.
	 */
	private String[] dfReferCode,dfReferDesc,txReferCode,txReferDesc;
	
	private String[] csRecordID,csCustomerCode,csCustomerName,csPhone,csDiscountPerc,csEmail,csAddress,csImageFilename,csImageFilenameAddress,csStatus;
	
	private ImageView ibtSave,ibtClose,imgBrowse,imgImageFile,ibtDelete,imgClear;
	
	private Spinner spnTable,spnDateFormat,spnTaxType;
	
	private final int _intL1Count=0,_intL2Count=0;
	private Bitmap bitmap;
	
	// Camera
	protected static final int CAMERA_REQUEST = 0;
	protected static final int GALLERY_PICTURE = 1;
	
	private Intent pictureActionIntent = null;
	private String rCallFrom;
	private Integer intCountMaster;
	
	//Table
	private CustomerAdapter adtCustomerAdapter;
	private OrderTableAdapter adtTableView;
	private TextView txtTitle;
	private int intCount;
	private ToggleButton tobStatus;
	private Dialog dialogMoveTable;
	private GridView grdCustomerView;
	/**
	 * arrTaxType and arrDateFormat keep server row order, which is also the spinner adapter order,
	 * so a spinner position indexes straight into them.
	 */
	private ArrayList<HashMap<String, String>> arrTableView,arrTableOrderView,arrCustomerList,arrTaxType,arrDateFormat;
	
	
	private SharedPreferences spfServerInfo,spfUserInfo;
	private SwipeRefreshLayout mySwipeRefreshLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// doInitial must run before onClose and onSave, because it binds ibtClose and ibtSave,
		// which those methods attach listeners to.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_setting);
		
		doInitial();
		onClose();
		onSave();
		
	}
	
	private void onSave() {
		 ibtSave.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
            	 // The activity leaves only when the save succeeded. On failure the form keeps
            	 // what was typed, so the user can retry.
            	 if (doSaveProcess()) onBackPressed();
             }
         });		
	}

	/**
	 * Reads the form, turns check boxes and radio pairs into flag strings, and posts everything in
	 * one request. It returns true only when the server reply confirms the update.
	 */
	private boolean doSaveProcess() {
		_strOwnerName =edtOwnerName.getText().toString();
		_strAddress1 = edtAddress1.getText().toString();
		_strAddress2 = edtAddress2.getText().toString();
		_strZipCode = edtZipCode.getText().toString();
		_strPhone = edtPhone.getText().toString();
		_strFax = edtFax.getText().toString();
		_strEmail = edtEmail.getText().toString();
		_strTaxID = edtTaxID.getText().toString();
		_strTaxRate = edtTaxRate.getText().toString();
		_strServiceCharge = edtServiceCharge.getText().toString();
		// Every flag starts at its "off" value and is raised only when its control is checked, so
		// an unchecked box always posts "N".
		String strSelfOrder = "N", strPrintOrder = "N", strShowKDS = "N", strOpenDrawer = "0", strShowTable = "0",strReceiptMixItem = "N";
		String strCrossPrintOrder = "N",strCrossPrintReceipt = "N";
		
		if (chkSelfOrder.isChecked()) strSelfOrder = "Y";
		if (chkCrossPrintOrder.isChecked()) strCrossPrintOrder = "Y";
		if (chkCrossPrintReceipt.isChecked()) strCrossPrintReceipt = "Y";
		if (chkReceiptMixItem.isChecked()) strReceiptMixItem = "Y";
		if (chkPrintOrder.isChecked()) strPrintOrder = "Y";
		if (chkShowKDS.isChecked()) strShowKDS = "Y";
		// Each radio pair becomes one digit. Cash-only gives drawer "1" and anything else gives
		// "0"; all-tables gives "1" and anything else gives "0". These are the same codes that
		// doGetOwnerInfo maps back onto the buttons.
		if (rdbCashOnly.isChecked()) strOpenDrawer = "1";
		if (rdbAllTable.isChecked()) strShowTable = "1";
		
		String url = DefaultBaseUrl + "/Scripts/SaveOwner.php";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		// The owner id is fixed at "1", the same id that doGetOwnerInfo requests, so load and save
		// always touch the same record.
		params.add(new BasicNameValuePair("sOwnerID", "1"));
		params.add(new BasicNameValuePair("sOwnerName", _strOwnerName));
		params.add(new BasicNameValuePair("sAddress1", _strAddress1));
		params.add(new BasicNameValuePair("sAddress2", _strAddress2));
		params.add(new BasicNameValuePair("sZipCode", _strZipCode));
		params.add(new BasicNameValuePair("sPhone", _strPhone));
		params.add(new BasicNameValuePair("sFax", _strFax));
		params.add(new BasicNameValuePair("sEmail", _strEmail));
		params.add(new BasicNameValuePair("sTaxID", _strTaxID));
		params.add(new BasicNameValuePair("sTaxType", _strTaxType));	
		params.add(new BasicNameValuePair("sTaxRate", _strTaxRate));		
		params.add(new BasicNameValuePair("sDateFormat", _strDateFormat));
		params.add(new BasicNameValuePair("sServiceCharge", _strServiceCharge));
		params.add(new BasicNameValuePair("sSelfOrder", strSelfOrder));
		params.add(new BasicNameValuePair("sCrossPrintOrder", strCrossPrintOrder));
		params.add(new BasicNameValuePair("sCrossPrintReceipt", strCrossPrintReceipt));
		params.add(new BasicNameValuePair("sReceiptMixItem", strReceiptMixItem));
		params.add(new BasicNameValuePair("sPrintOrder", strPrintOrder));
		params.add(new BasicNameValuePair("sShowKDS", strShowKDS));
		params.add(new BasicNameValuePair("sOpenDrawer", strOpenDrawer));
		params.add(new BasicNameValuePair("sShowTable", strShowTable));
		String resultServer  = "";
		// The reply is compared as plain text, not parsed as JSON.
		resultServer = Utils.getHttpPost(url,params); 
		System.out.println("resultServer="+resultServer);
		// SaveOwner answers the number of shops it updated: one.
		if (!resultServer.equals("1")) {
			Utils.doNetworkBroken(this);
			return false;
		}
		Toast.makeText(getBaseContext(),getText(R.string.save), Toast.LENGTH_SHORT).show();
		return true;
	}
	
	/**
	 * Loads the owner record and pushes its values into the form. It also stores the date-format
	 * and tax-type codes for the spinners built afterwards.
	 */
	private void doGetOwnerInfo() {
		String id = "1";
		// The check boxes are cleared first, so an empty or unreadable reply leaves them unchecked
		// rather than at their layout defaults. The radio buttons are not reset here.
		chkSelfOrder.setChecked(false);chkReceiptMixItem.setChecked(false);chkPrintOrder.setChecked(false);chkShowKDS.setChecked(false);
		chkCrossPrintOrder.setChecked(false);chkCrossPrintReceipt.setChecked(false);
		
    	// Define server connect
		String urlAddress = DefaultBaseUrl + "/Scripts/GetOwnerInfo.php";

		// Create nameValuePairs
    	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
    	nameValuePairs.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
    	nameValuePairs.add(new BasicNameValuePair("sOwnerID",id));
	    try  {
			// A reply that is not a JSON array throws here and skips the loop, leaving the text
			// boxes as they were.
			JSONArray data = new JSONArray(Utils.getJSONUrl(urlAddress,nameValuePairs));
	    	ArrayList<HashMap<String, String>> arrOwnerList = new ArrayList<HashMap<String, String>>();
	    	// Every row writes to the same views, so with several rows the last one wins. With
	    	// zero rows the text boxes stay untouched.
	    	for(int i = 0; i < data.length(); i++) {
	    		 JSONObject c = data.getJSONObject(i);
	    		 HashMap<String, String> map = new HashMap<String, String>();
	             map.put("owName", c.getString("Name"));
	             map.put("owAddress1", c.getString("Address1"));
	             map.put("owAddress2", c.getString("Address2"));
	             map.put("owZipCode", c.getString("ZipCode"));
	             map.put("owPhone", c.getString("Phone"));
	             map.put("owFax", c.getString("Fax"));
	             map.put("owEmail", c.getString("Email"));
	             map.put("owDateFormat", c.getString("DateFormat"));
	             map.put("owTaxType", c.getString("TaxType"));
	             map.put("owTaxID", c.getString("TaxID"));
	             map.put("owTaxRate", c.getString("TaxRate"));
	             map.put("owServiceCharge", c.getString("ServiceCharge"));
	             map.put("owSelfOrder", c.getString("SelfOrder"));
	             map.put("owReceiptMixItem", c.getString("ReceiptMixItem"));
	             map.put("owPrintOrder", c.getString("pos_print_order"));
	             map.put("owShowKDS", c.getString("pos_checkout_show_kds"));
	             map.put("owOpenDrawer", c.getString("OpenDrawer"));
	             map.put("owShowTable", c.getString("OrderShowTable"));
	             map.put("owCrossPrintOrder", c.getString("CrossPrintOrder"));
	             map.put("owCrossPrintReceipt", c.getString("CrossPrintReceipt"));
					
	             arrOwnerList.add(map);
	    		
	             // Reads back from the map just added. Index i in arrOwnerList is always row i,
	             // because exactly one map is added per row.
	             edtOwnerName.setText(arrOwnerList.get(i).get("owName"));
	             edtAddress1.setText(arrOwnerList.get(i).get("owAddress1"));
	             edtAddress2.setText(arrOwnerList.get(i).get("owAddress2"));
	             edtZipCode.setText(arrOwnerList.get(i).get("owZipCode"));
	             edtPhone.setText(arrOwnerList.get(i).get("owPhone"));
	             edtFax.setText(arrOwnerList.get(i).get("owFax"));
	             edtEmail.setText(arrOwnerList.get(i).get("owEmail"));
	             edtTaxID.setText(arrOwnerList.get(i).get("owTaxID"));
	             edtTaxRate.setText(arrOwnerList.get(i).get("owTaxRate"));
	             edtServiceCharge.setText(arrOwnerList.get(i).get("owServiceCharge"));
	             
	             // A box is checked only for an exact "Y"; "y", "N" or any other text leaves it
	             // unchecked.
	             chkSelfOrder.setChecked(arrOwnerList.get(i).get("owSelfOrder").equals("Y"));
	             chkReceiptMixItem.setChecked(arrOwnerList.get(i).get("owReceiptMixItem").equals("Y"));
	             chkPrintOrder.setChecked(arrOwnerList.get(i).get("owPrintOrder").equals("Y"));
	             chkShowKDS.setChecked(arrOwnerList.get(i).get("owShowKDS").equals("Y"));
	             // Each button of a pair is checked only for its own code. A value outside "0" and
	             // "1" unchecks both, and a later save then posts "0".
	             rdbAllType.setChecked(arrOwnerList.get(i).get("owOpenDrawer").equals("0"));
	             rdbCashOnly.setChecked(arrOwnerList.get(i).get("owOpenDrawer").equals("1"));
	             rdbAllTable.setChecked(arrOwnerList.get(i).get("owShowTable").equals("1"));
	             rdbExistData.setChecked(arrOwnerList.get(i).get("owShowTable").equals("0"));
	             
				//Get Pointer
	             _strDateFormat = arrOwnerList.get(i).get("owDateFormat");
	             _strTaxType = arrOwnerList.get(i).get("owTaxType");
	             chkCrossPrintOrder.setChecked(arrOwnerList.get(i).get("owCrossPrintOrder").equals("Y"));
	             chkCrossPrintReceipt.setChecked(arrOwnerList.get(i).get("owCrossPrintReceipt").equals("Y"));
	
	    	}		  		      					
		}catch (JSONException e) {
			e.printStackTrace();
			System.out.println("Error");
		}
	}

		
	/**
	 * The close button saves nothing; it takes the same path as the back key.
	 */
	private void onClose() {
		 ibtClose.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
            	 onBackPressed();
             }
         });		
	}

	/**
	 * Shapes the window, reads the stored settings, builds the server URLs and binds the views,
	 * then loads the data. Binding has to finish before the loads, because they write into these
	 * views.
	 */
	private void doInitial() {
		//Hide Soft-Key
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		Window window = this.getWindow();

		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		// Clears only FLAG_LAYOUT_IN_SCREEN by AND-ing with its complement, so all other window
		// flags are kept.
		wlp.flags = wlp.flags &~  WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		// Replaces the gravity set above. When R.integer.sw is 360 or less the window stretches
		// across the screen; otherwise it stays on the right, centred vertically.
		if (getResources().getInteger(R.integer.sw) <=360 ){
			wlp.gravity = Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL;
		}else{
			wlp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		}
		window.setAttributes(wlp);
		// A touch outside the window does not close it, so unsaved edits survive stray taps.
		setFinishOnTouchOutside(false);  			
		
		   // Get value from share preference
		spfServerInfo = getSharedPreferences("RestaurantServerPref", MODE_PRIVATE);							 
		DefaultServerType = spfServerInfo.getString("prfServerType", "C");
		DefaultServerName = spfServerInfo.getString("prfServerName", "");
	    DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
	    DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
	    DefaultCache = spfServerInfo.getString("prfCache", "0");
	    DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");    
	    
	    spfUserInfo = getSharedPreferences("RestaurantUserInfo", MODE_PRIVATE);							 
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
		DefaultBaseUrl = "http://" +DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer; 
		// The image folders sit outside the versioned base and include the database name, so each
		// database keeps its own images.
		ImageLocation = "http://" +DefaultServerName + "/" + DefaultAppRoot + "/Data/"+ DefaultDatabaseName +"/Images/Product/";
		
		grdCustomerView = (GridView) findViewById(R.id.ctmGrdCustomer);		
		urlImageCustomer =	"http://" +DefaultServerName + "/" + DefaultAppRoot + "/Data/"+ DefaultDatabaseName +"/Images/Customer/";
		
		ibtClose = (ImageView) findViewById(R.id.owsIbtClose);
		ibtSave = (ImageView) findViewById(R.id.owsIbtSave);


		edtOwnerName = (EditText) findViewById(R.id.owsEdtName);
		edtAddress1 = (EditText) findViewById(R.id.owsEdtAddress1);
		edtAddress2 = (EditText) findViewById(R.id.owsEdtAddress2);
		edtZipCode = (EditText) findViewById(R.id.owsEdtZipCode);
		edtPhone = (EditText) findViewById(R.id.owsEdtPhone);
		edtFax = (EditText) findViewById(R.id.owsEdtFax);
		edtEmail = (EditText) findViewById(R.id.owsEdtEmail);
		edtTaxID = (EditText) findViewById(R.id.owsEdtTaxID);
		edtTaxRate = (EditText) findViewById(R.id.owsEdtTaxRate);
		edtServiceCharge = (EditText) findViewById(R.id.owsEdtServiceCharge);

		spnDateFormat = (Spinner) findViewById(R.id.owsSpnDateFormat);
		spnTaxType = (Spinner) findViewById(R.id.owsSpnTaxType); 
		
		chkSelfOrder = (CheckBox) findViewById(R.id.owsChkSelfOrder); 
		chkReceiptMixItem = (CheckBox) findViewById(R.id.owsChkReceiptMixOrder); 
		chkPrintOrder = (CheckBox) findViewById(R.id.owsChkPrintOrder); 
		chkShowKDS = (CheckBox) findViewById(R.id.owsChkShowKDS); 
		
		rdoOpenDrawer = (RadioGroup) findViewById(R.id.owsRdgDrawer);
		rdbAllType = (RadioButton) findViewById(R.id.owsRdbAllType);
		rdbCashOnly = (RadioButton) findViewById(R.id.owsRdbCashOnly);
		
		rdoShowTable = (RadioGroup) findViewById(R.id.owsRdgShowTable);
		rdbExistData = (RadioButton) findViewById(R.id.owsRdbExistData);
		rdbAllTable = (RadioButton) findViewById(R.id.owsRdbAllTable);
		
		chkCrossPrintOrder = (CheckBox) findViewById(R.id.owsChkCrossPrintOrder); 
		chkCrossPrintReceipt = (CheckBox) findViewById(R.id.owsChkCrossPrintReceipt); 
		
		// The owner load must come first, because both spinner loaders compare their rows with the
		// codes it stores.
		doGetOwnerInfo();
		doGetDateFormatList();
		doGetTaxList();
		
	}

	/**
	 * Reads which button the show-table group reports as checked and checks that same button
	 * again. It changes no other state; the save reads the buttons directly.
	 */
	public void onSelectShowTable(View v)
	{
		switch(rdoShowTable.getCheckedRadioButtonId())
		{
			case R.id.owsRdbAllTable:
				rdbAllTable.setChecked(true);
				break;
			case R.id.owsRdbExistData:
				rdbExistData.setChecked(true);
				break;
		}
	}
	/**
	 * Does the same for the drawer group, checking again whichever of the two buttons the group
	 * already reports.
	 */
	public void onSelectDrawer(View v)
	{
		switch(rdoOpenDrawer.getCheckedRadioButtonId())
		{
			case R.id.owsRdbAllType:
				rdbAllType.setChecked(true);
				break;
			case R.id.owsRdbCashOnly:
				rdbCashOnly.setChecked(true);
				break;
		}
	}
	
	/**
	 * Fetches the tax-type refer codes, builds the spinner labels from them and selects the row
	 * whose code matches _strTaxType.
	 */
	private void doGetTaxList() {
		txPointer = 0;
        final List<String> lstTaxType = new ArrayList<String>();
		
		String urlAddress = DefaultBaseUrl + "/Scripts/GetReferCode.php";

		// Create nameValuePairs
    	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
    	nameValuePairs.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
    	// The refer type picks which code list GetReferCode returns; the date-format loader uses
    	// the same script with another type.
    	nameValuePairs.add(new BasicNameValuePair("sReferType","TaxSy"));
	    try  {
			JSONArray data = new JSONArray(Utils.getJSONUrl(urlAddress,nameValuePairs));
	    	arrTaxType = new ArrayList<HashMap<String, String>>();
	    	// Sized to the row count, so the arrays line up with arrTaxType and the spinner rows.
	    	txReferCode = new String[data.length()];
	    	txReferDesc = new String[data.length()];
	    	
	    	for(int i = 0; i < data.length(); i++) {
	    		 JSONObject c = data.getJSONObject(i);
	    		 HashMap<String, String> map = new HashMap<String, String>();
	             map.put("txReferCode", c.getString("ReferCode"));
	             map.put("txReferDesc", c.getString("ReferDescThai"));
	                         	             
	             arrTaxType.add(map);
	             txReferCode[i] = arrTaxType.get(i).get("txReferCode");
	             txReferDesc[i] = arrTaxType.get(i).get("txReferDesc");
	             String strString = arrTaxType.get(i).get("txReferDesc");
	             // The server description is used as a string resource name. For example, "abc"
	             // shows the text of R.string.abc if that resource exists; otherwise getIdentifier
	             // returns 0 and the row gets an empty label, but it keeps its place.
	             int id = getResources().getIdentifier( strString, "string", getPackageName());
	             txReferDesc[i] = (id==0) ?"":(String) getResources().getText(id);
	             lstTaxType.add(txReferDesc[i]);
	             // When codes repeat, the last matching row becomes the selection.
	             if(arrTaxType.get(i).get("txReferCode").equals(_strTaxType)) txPointer = i;
	    	}

		
		} catch (JSONException e) {
			e.printStackTrace();
			Utils.doNetworkBroken(OwnerInfo.this);					
		}
	    
		ArrayAdapter<String> adaTaxType = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, lstTaxType);
		adaTaxType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnTaxType.setAdapter(adaTaxType);
		// The selection is set before the listener is attached.
		spnTaxType.setSelection(txPointer);
		
		spnTaxType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0,
					View arg1, int arg2, long arg3) {	
				// The position maps straight to arrTaxType, so the posted code always comes from
				// the same row as the label shown.
				_strTaxType = arrTaxType.get(arg2).get("txReferCode");
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});	
	}	

	/**
	 * Works the same way as doGetTaxList, with the "DateFormat" list, dfPointer and
	 * _strDateFormat. A parse failure is only printed here.
	 */
	private void doGetDateFormatList() {
		dfPointer = 0;
        final List<String> lstDateFormat = new ArrayList<String>();
		
		String urlAddress = DefaultBaseUrl + "/Scripts/GetReferCode.php";

		// Create nameValuePairs
    	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
    	nameValuePairs.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
    	nameValuePairs.add(new BasicNameValuePair("sReferType","DateFormat"));
	    try  {
			JSONArray data = new JSONArray(Utils.getJSONUrl(urlAddress,nameValuePairs));
	    	arrDateFormat = new ArrayList<HashMap<String, String>>();
	    	dfReferCode = new String[data.length()];
	    	dfReferDesc = new String[data.length()];
	    	
	    	for(int i = 0; i < data.length(); i++) {
	    		 JSONObject c = data.getJSONObject(i);
	    		 HashMap<String, String> map = new HashMap<String, String>();
	             map.put("dfReferCode", c.getString("ReferCode"));
	             map.put("dfReferDesc", c.getString("ReferDescThai"));
	                         	             
	             arrDateFormat.add(map);
	             dfReferCode[i] = arrDateFormat.get(i).get("dfReferCode");
	             dfReferDesc[i] = arrDateFormat.get(i).get("dfReferDesc");
	             String strString = arrDateFormat.get(i).get("dfReferDesc");
	             int id = getResources().getIdentifier( strString, "string", getPackageName());
	             dfReferDesc[i] = (id==0) ?"":(String) getResources().getText(id);
	             lstDateFormat.add(dfReferDesc[i]);
	             // A match on the loaded code moves the starting row; with no match, row 0 is
	             // shown.
	             if(arrDateFormat.get(i).get("dfReferCode").toString().equals(_strDateFormat)) dfPointer = i;
	    	}

		
		} catch (JSONException e) {
			e.printStackTrace();	
		}
	    
		ArrayAdapter<String> adaDateFormat = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, lstDateFormat);
		adaDateFormat.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnDateFormat.setAdapter(adaDateFormat);
		spnDateFormat.setSelection(dfPointer);
		
		spnDateFormat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0,
					View arg1, int arg2, long arg3) {	
				// Overwrites the loaded code with the chosen row's code, and that is what
				// doSaveProcess posts.
				_strDateFormat = arrDateFormat.get(arg2).get("dfReferCode");
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Adds nothing; every key goes to the default handling, so the back key reaches
        // onBackPressed.
        return super.onKeyDown(keyCode, event);
	}
 
    @Override
    public void onBackPressed() {
		// Every exit from this screen comes through here: it opens SystemMenu with no transition
		// animation and finishes this activity, so it does not stay on the back stack.
		Intent newActivity = new Intent(this,SystemMenu.class);
		startActivity(newActivity);
		this.overridePendingTransition(0,0);	
		finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.basic, menu);
        return true;
    }
        
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {
            // Home acts like back, and the item is then still passed on to the default handler.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
