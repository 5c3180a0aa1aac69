/*
 * Lets the user edit the server, database and group names stored in the RestaurantServerPref
 * preferences, and register or unregister this device's license through HTTP scripts on an
 * authentication host. onCreate sets the layout, then loads the preferences and finds the views,
 * and only then attaches the click listeners, which need the buttons found in doInitial. Saving
 * writes the fields back and rebuilds the authentication URL. Registering first checks the
 * passcode with doValidDabase, whose parsed response fields then feed doRegisterServer. Each
 * successful exit returns to the Login activity through onBackPressed.
 */
package biz.syriro.restaurant;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerSetting extends Activity{    
	
	private ImageView ibtClose;
	private ImageView ibtSave;
	private ImageView ibtRegister;
	
	/**
	 * This stays null until doInitial opens the preferences, and doSavePref depends on it being
	 * set.
	 */
	private SharedPreferences settings = null;
	
	private EditText edtServerName;
	private EditText edtDatabaseName;
	private EditText edtGroupName;
	private EditText EdtPassCode;
  	
	private String DefaultServerName;
	private String DefaultDatabaseName;
	private String DefaultBaseVer;    
	private String DefaultCache;
	private String DefaultServerType;
	private String DefaultGroupName;
	private String DefaultDeviceID;
	
	private String DefaultUsageType;
	private final String DEVICE_ID = "";
	private String DefaultBaseUrl;
	private String DefaultAppRoot;
	
	/**
	 * The base URL, ending in /Scripts/, to which each endpoint script name is appended;
	 * doSetBaseSec rebuilds it after each load or save.
	 */
	private String urlAuthen;
	
	/**
	 * These fields hold the last CheckServerCode response parsed by doValidDabase and are read by
	 * the register and unregister posts that follow it.
	 */
	private String strRegisterDate; 
	private String strExpireDate;
	
	private String strStatus;
	private String strDatabase;
	private String strType;
	private String strPassword;
	private String strLicenseAllow; 
	private String strLicenseUse; 
	private String strLicenseRemain; 
	private String strServerType;
	private String strReturnCode;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
		// doSetUI must come first because it sets the content view that doInitial searches, and
		// the listener methods below use the buttons that doInitial assigns.
		doSetUI();
	    doInitial(); 
	    onClose();
	    onSave();
	    onRegister();
	}//OnCreate
		    		    	
private void onClose(){
	ibtClose.setOnClickListener(new View.OnClickListener() {
    	@Override
    	public void onClick(View v) {
		    onBackPressed();					
	}//onClick
    });//ibtClose
}//onClose

private void onSave(){
	ibtSave.setOnClickListener(new View.OnClickListener() {
    	@Override
    	public void onClick(View v) {
    		// The fields are stored before the activity returns to Login.
    		doSavePref();    		
    		onBackPressed();					
	}//onClick
    });//ibtSave
}//onSave

private void onRegister(){
	ibtRegister.setOnClickListener(new View.OnClickListener() {
    	@Override
    	public void onClick(View v) {
    		// Saving first means the dialog title and the authentication URL use the server name
    		// just typed.
    		doSavePref();
    		doRegister();
	}//onClick
    });//ibtRegister  
}//onRegister

private void doSetUI(){ 
    // The soft keyboard stays hidden on open. The window sits at the top, spanning the full width
    // when the sw value is 360 or less and pinned right otherwise, so the centre-right gravity set
    // first is always overwritten.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	Window window = getWindow();
	WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.CENTER |Gravity.RIGHT;
		wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
					if ( getResources().getInteger(R.integer.sw) <= 360 ) {	wlp.gravity = Gravity.TOP |Gravity.FILL_HORIZONTAL; }						
					else {wlp.gravity = Gravity.TOP |Gravity.RIGHT;}						
		window.setAttributes(wlp);		
	setContentView(R.layout.server_setting);		
}//doSetUI
private void doRegister(){
	final Dialog dialogRegister = new Dialog(ServerSetting.this);

	// Android requires window features to be requested before setContentView.
	dialogRegister.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
	dialogRegister.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dialogRegister.setContentView(R.layout.register);
	dialogRegister.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	// Because the dialog is not cancelable, only its own close button dismisses it.
	dialogRegister.setCancelable(false);
		
		Window window = dialogRegister.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.CENTER;
		wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		window.setAttributes(wlp);
		dialogRegister.show();
		
	TextView txtTitle = (TextView)dialogRegister.findViewById(R.id.rgnTxtTitle);	
	txtTitle.setText(getText(R.string.register).toString() + " : " + DefaultServerName);

	// The passcode field is kept so the register handler reads the text present at click time.
	EdtPassCode = (EditText)dialogRegister.findViewById(R.id.rgnEdtPassCode);
	
	ImageView ibtRegister = (ImageView)dialogRegister.findViewById(R.id.rgnIbtRegister);
	ibtRegister.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {			            
        	doSavePref();
        	
			// Device info is posted, and the dialog closed, only when both the passcode check and
			// the server registration return true; otherwise the dialog stays open behind the
			// message box.
			if (doValidDabase(EdtPassCode.getText().toString()) == true ){		
				if (doRegisterServer() == true ){
					doRegisterDeviceInfo();
					dialogRegister.cancel();
        			onBackPressed();
				}//if
			}//if
        }});

	ImageView ibtUnRegister = (ImageView)dialogRegister.findViewById(R.id.rgnIbtUnRegister);
	ibtUnRegister.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {			            
        	doSavePref();
        	// Unregistering runs without a passcode check and always leaves for Login afterwards.
        	doDeActivateLicense();        	
        	dialogRegister.cancel();
        	onBackPressed();
        }});
	
	ImageView ibtClose = (ImageView)dialogRegister.findViewById(R.id.rgnIbtClose);
	ibtClose.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	dialogRegister.cancel();
        }});	
	
}//doRegister

private void doRegisterDeviceInfo(){
	
	String strBrand = Build.BRAND; 
	String strModel = Build.MODEL;
	String strDeviceName;
	
	// When the model equals the brand, the name uses the brand alone: brand X and model Y give X
	// Y, while brand X and model X give X.
	if (strBrand.equals(strModel) ){	
		strDeviceName = strBrand;	
	}else{
		strDeviceName = strBrand + " " + strModel;
	}//if
	
	String url = urlAuthen + "RegisterDevice.php";
	List<NameValuePair> params = new ArrayList<NameValuePair>();									   
	params.add(new BasicNameValuePair("sDatabaseName", DefaultDatabaseName ));
	params.add(new BasicNameValuePair("sIMEI", DefaultDeviceID ));
	params.add(new BasicNameValuePair("sDeviceName", strDeviceName ));
	// The response is only logged, and nothing here depends on it.
	String resultServer  = Utils.getHttpPost(url,params);
	System.out.println("resultRegisterEmail="+resultServer);				
}//doRegisterDeviceInfo

/**
 * Walks every account and keeps the last name that matches the email pattern, returning an empty
 * string when none matches.
 */
protected Object doGetEmail() {
	String possibleEmail="";
    Pattern emailPattern = Patterns.EMAIL_ADDRESS;
    Account[] accounts = AccountManager.get(getBaseContext()).getAccounts();
    for (Account account: accounts)    {
		if(emailPattern.matcher(account.name).matches()){
    		possibleEmail = account.name;
    	}//if
    }//for account	
	return possibleEmail;
}//doGetEmail	

/**
 * Posts the found address together with the database name and device ID; the reply is only logged.
 */
protected void doRegisterEmail() {
	String strRegisterEmail = (String) doGetEmail();
	
	if (strRegisterEmail.equals(null)){
		strRegisterEmail = "Invalid email";
	}//if
	
	System.out.println("email posible="+strRegisterEmail);
	
	String url = urlAuthen + "RegisterEmail.php";
	List<NameValuePair> params = new ArrayList<NameValuePair>();									   
	params.add(new BasicNameValuePair("sDatabaseName", DefaultDatabaseName ));
	params.add(new BasicNameValuePair("sIMEI", DefaultDeviceID ));
	params.add(new BasicNameValuePair("sRegisterEmail", strRegisterEmail ));
	String resultServer  = Utils.getHttpPost(url,params);
	System.out.println("resultRegisterEmail="+resultServer);	
}//doRegisterEmail()		

/**
 * Sends the type and the dates that doValidDabase parsed, so it must follow a successful check. A
 * Status_Code of 02 activates the license and reports success, 00 shows the found-license message
 * and returns false, and any other code activates the license and reports a re-activation.
 */
private boolean doRegisterServer(){	
	String url = urlAuthen + "Register.php";
	List<NameValuePair> params = new ArrayList<NameValuePair>();									   
	params.add(new BasicNameValuePair("sDatabaseName", DefaultDatabaseName ));
	params.add(new BasicNameValuePair("sRegisterType", strType ));
	params.add(new BasicNameValuePair("sRegisterDate", strRegisterDate ));
	params.add(new BasicNameValuePair("sExpireDate", strExpireDate ));
	params.add(new BasicNameValuePair("sIMEI", DefaultDeviceID ));
	String resultServer  = Utils.getHttpPost(url,params);
	
	System.out.println("url="+url);	
	System.out.println("resultServer="+resultServer);	
	
	String regStatusCode ="";  	
	try {        							
		JSONObject json = new JSONObject(resultServer);    							
		regStatusCode = json.getString("Status_Code");	
		System.out.println("regStatusCode="+regStatusCode);
	} catch (JSONException e) { 
	Utils.doNetworkBroken(this);
	String strMessage = getText(R.string.unstable_network).toString(); doMessageBox(strMessage); 
	}//Try
	
	if (regStatusCode.equals("02")){
		doActivateLicense();
		Toast.makeText(getApplicationContext(), getText(R.string.register_successfull).toString(), Toast.LENGTH_SHORT).show();
		return true;
	}else {
		if (regStatusCode.equals("00")){
			String strMessage = getText(R.string.found_license_activate).toString(); doMessageBox(strMessage);	 
			return false;
		}else{			
			doActivateLicense();
			Toast.makeText(getApplicationContext(), getText(R.string.re_activate_license).toString(), Toast.LENGTH_SHORT).show();
			return true;
		}//if
	}//if
	
}//doRegisterServer()

private void doActivateLicense(){	
	// Only the database name is sent; the reply is logged but not checked.
	String url = urlAuthen + "ActivateLicense.php";
	List<NameValuePair> params = new ArrayList<NameValuePair>();									   
	params.add(new BasicNameValuePair("sDatabaseName", DefaultDatabaseName ));
	String resultServer  = Utils.getHttpPost(url,params);
	System.out.println("resultServerActivateLicense="+resultServer);	
}//doActivateLicense()	
	
/**
 * Makes two posts in order, the first for the license and the second for the device ID; strType is
 * whatever the last doValidDabase call in this activity parsed.
 */
private void doDeActivateLicense(){	
	String url = urlAuthen + "DeActivateLicense.php";
	List<NameValuePair> params = new ArrayList<NameValuePair>();									   
	params.add(new BasicNameValuePair("sDatabaseName", DefaultDatabaseName ));
	params.add(new BasicNameValuePair("sIMEI", DefaultDeviceID ));
	String resultServer  = Utils.getHttpPost(url,params);
	System.out.println("resultServerDeactivateLicense="+resultServer);		
	
	url = urlAuthen + "DeActivateIMEI.php";
	params = new ArrayList<NameValuePair>();									   
	params.add(new BasicNameValuePair("sDatabaseName", DefaultDatabaseName ));
	params.add(new BasicNameValuePair("sRegisterType", strType ));
	params.add(new BasicNameValuePair("sIMEI", DefaultDeviceID ));
	resultServer  = Utils.getHttpPost(url,params);
	System.out.println("resultServerDeActivateIMEI="+resultServer);
	
	Toast.makeText(getApplicationContext(), getText(R.string.deactivate_license_successfull).toString(), Toast.LENGTH_SHORT).show();
}//doDeActivateLicense()		

/**
 * Fetches the registration record for the saved database and keeps its fields in the activity.
 * Returns true only when the typed password equals rg_password, rg_status is A and rg_return_code
 * is 00. Every other case returns false, with a message box in all of them except a status of A
 * with a code other than 00 or 02.
 */
protected boolean doValidDabase(String txtPassword) {				
	String url = urlAuthen + "CheckServerCode.php";
	List<NameValuePair> params = new ArrayList<NameValuePair>();									   
	params.add(new BasicNameValuePair("sDatabaseName", DefaultDatabaseName ));	
	String resultServer  = Utils.getHttpPost(url,params);
	
	System.out.println("Result CheckServerCode="+resultServer);
	
	// A missing key also throws JSONException, so an incomplete record is handled like a broken
	// network.
	try {        							
		JSONObject json = new JSONObject(resultServer);    							
		strStatus = json.getString("rg_status");
		strDatabase = json.getString("rg_database");
		strType = json.getString("rg_type");
		strPassword = json.getString("rg_password");
		strRegisterDate = json.getString("rg_register_date");
		strExpireDate = json.getString("rg_expire_date");
		strLicenseAllow = json.getString("rg_license_allow");
		strLicenseUse = json.getString("rg_license_use");
		strLicenseRemain = json.getString("rg_license_remain");
		strServerType = json.getString("rg_server_type");
		strReturnCode = json.getString("rg_return_code");				
		System.out.println("STATUS="+strReturnCode);

	} catch (JSONException e) { 
		Utils.doNetworkBroken(this);
		String strMessage = getText(R.string.unstable_network).toString();	
		doMessageBox(strMessage);
			
		return false;
	}//Try	
		
		// The checks run in the order password, status, return code, so a wrong password is
		// reported even when the license has also expired.
		if (txtPassword.equals(strPassword)){
			if(strStatus.equals("A")){
				if (strReturnCode.equals("00")){
					return true;
				}else{
					if (strReturnCode.equals("02")){
					String strMessage = getText(R.string.license_exceed).toString();
					doMessageBox(strMessage);
					return false;
					}else{
					return false;
					}//if		
				}//if
			}else{
				String strMessage = getText(R.string.license_expired).toString();
				doMessageBox(strMessage);
				return false;									
			}//if
		}else{
			String strMessage = getText(R.string.invalid_server_password).toString();
			doMessageBox(strMessage);
			
			return false;
		}//if
}//doValidDabase()

/**
 * Shows a warning dialog whose close button only dismisses it.
 */
protected void doMessageBox(String strMessage) {
	AlertDialog.Builder ad2 = new AlertDialog.Builder(this);			
	ad2.setTitle(getText(R.string.warning));
	ad2.setIcon(android.R.drawable.ic_dialog_info);				    	
	ad2.setPositiveButton(getText(R.string.close), null);	
	ad2.setMessage(strMessage);
	ad2.show();
	}//doMessageBox

private void doSavePref(){			
		String strServerName = edtServerName.getText().toString();
		String strDatabaseName = edtDatabaseName.getText().toString();
  		String strGroupName = edtGroupName.getText().toString();  		
		// The server type is always saved as C, whatever was loaded, while the cache and device ID
		// are written back unchanged.
		String strServerType = "C";			 		
		
		SharedPreferences.Editor preferencesEditor = settings.edit();	
		preferencesEditor.putString("prfServerType", strServerType);
		preferencesEditor.putString("prfServerName", strServerName);
		preferencesEditor.putString("prfDatabaseName", strDatabaseName);
		preferencesEditor.putString("prfGroupName", strGroupName);
		preferencesEditor.putString("prfCache", DefaultCache);	
		preferencesEditor.putString("prfDeviceID", DefaultDeviceID);	
		
		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// the reads below already see the new values.
		preferencesEditor.apply();
		
		settings = getSharedPreferences("RestaurantServerPref", MODE_PRIVATE);
		DefaultServerType = settings.getString("prfServerType", "C");
		DefaultServerName = settings.getString("prfServerName", "");
		DefaultDatabaseName = settings.getString("prfDatabaseName", "");
		DefaultGroupName = settings.getString("prfGroupName", "");
		DefaultCache = settings.getString("prfCache", "0");
		DefaultDeviceID = settings.getString("prfDeviceID", "0");	
		
		// The URL is rebuilt here because the server name or type may have changed.
		doSetBaseSec();		
}//doSavePref

private void doInitial(){		
		 	 			 					
		// Defaults when a key is missing: type C, empty server, database and group names, cache 0,
		// device ID 0 and usage type DT.
		settings = getSharedPreferences("RestaurantServerPref", MODE_PRIVATE);
		DefaultServerType = settings.getString("prfServerType", "C");
		DefaultServerName = settings.getString("prfServerName", "");
		DefaultDatabaseName = settings.getString("prfDatabaseName", "");
		DefaultGroupName = settings.getString("prfGroupName", "");
		DefaultCache = settings.getString("prfCache", "0");
		DefaultDeviceID = settings.getString("prfDeviceID", "0");
		DefaultUsageType = settings.getString("prfUsageType", "DT");
		
		DefaultAppRoot = getText(R.string.root).toString();
		DefaultBaseVer = getText(R.string.base_version).toString(); 
		DefaultBaseUrl = "http://"+ DefaultServerName+ "/"+DefaultAppRoot+"/"+ DefaultBaseVer;
		
		edtServerName = (EditText)findViewById(R.id.spfEdtServerName);
		edtServerName.setText(DefaultServerName);
		edtDatabaseName = (EditText)findViewById(R.id.spfEdtDatabaseName);				
		edtDatabaseName.setText(DefaultDatabaseName);		
		edtGroupName = (EditText)findViewById(R.id.spfEdtGroupName);
		edtGroupName.setText(DefaultGroupName);
		
		ibtClose = (ImageView)findViewById(R.id.spfIbtClose);		
		ibtSave = (ImageView)findViewById(R.id.spfIbtSave);
		
		ibtRegister = (ImageView)findViewById(R.id.spfIbtRegister);
		
		doSetBaseSec();
		
}//doInitial
 
private void doSetBaseSec(){
	// Type L always uses the security host and type C uses the saved server name; any other type
	// leaves urlAuthen as it was.
	if (DefaultServerType.equals("L")){
		urlAuthen = "http://"+ getText(R.string.default_base_security )+"/"+ getText(R.string.default_base_directory) + "/Scripts/";
	}else if (DefaultServerType.equals("C")) {
		urlAuthen = "http://"+DefaultServerName+"/"+ getText(R.string.default_base_directory) + "/Scripts/";	
	}//if
	
	// any server other than the hosted one authenticates through the default security host
	if (!DefaultServerName.equals("cloud-host.example")){ 
		// Because this check runs after the type branch, a type C URL built from the server name
		// is kept only when the name equals the hosted one.
		urlAuthen = "http://"+ getText(R.string.default_base_security )+"/"+ getText(R.string.default_base_directory) + "/Scripts/";
	}//if
}//doSetBaseSec

@SuppressWarnings("unused")
private boolean cacheOn(String strCache){
   boolean blnCache=false;
   
   // matches needs the whole string to be 1, so 1 gives true while 10 or 01 give false.
   blnCache = strCache.matches("1");
   return blnCache;
}//cacheOn
   
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
    return super.onKeyDown(keyCode, event);
}//onKeyDown
   	
@Override
public void onBackPressed(){
// Every exit, including save and successful registration, comes here. finish removes this activity
// so Back from Login does not return to it, and the transition is shown without animation.
Intent newActivity = new Intent(this,Login.class);
	startActivity(newActivity);	
    overridePendingTransition(0, 0);//disable animation
	finish();			
}//onBackPressed();	
}//ServerSetting
