/*
 * Shows a grid of document-format entries that the server returns for the signed-in user, and
 * opens the screen each entry names. doInitial reads server, user and passthrough preferences into
 * fields and builds the base URL, so it has to run before doShowData. doShowData posts the
 * database, menu group and user type, level and group to GetMenu.php and fills three parallel
 * arrays that feed MainMenuAdapter. A grid tap reads the code at the tapped position: six format
 * codes open ReceiptFormat, PosFormat or OrderFormat with paper size 58 or 80, and any other code
 * is resolved as a class name by reflection. Back, logout and the home arrow return to SystemMenu.
 */
package biz.syriro.restaurant;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocFormatMenu extends AppCompatActivity {
	private ImageView imgAvatar, imgTermUsed;
	/**
	 * arrMenuList holds one map per server row, with keys mAppCode, mAppTranSlate and mAppImage.
	 */
	private ArrayList<HashMap<String, String>> arrList, arrMenuList;
	MainMenuAdapter adapter;
	private SharedPreferences spfServerInfo, spfUserInfo, pstPassthrough;
	private String 	DefaultServerName, DefaultOwnerName, DefaultServerType, DefaultDatabaseName, DefaultGroupName, 
	DefaultUsageType, DefaultUserName, DefaultPassword, DefaultRemember, DefaultAvatar, DefaultUserType, 
	DefaultUserLevel, DefaultUserGroup, DefaultAppRoot, DefaultBaseVer, DefaultBaseUrl; 
	/**
	 * Parallel arrays indexed by grid position: the entry code, its translated label and its full
	 * image URL. doShowData replaces all three together so their lengths stay equal, and the click
	 * handler indexes mAppCode with the tapped position.
	 */
	private String[] mAppCode, mAppTranSlate, mAppImage;  
	private GridView grdItem;
	private Intent goMain;
	private SwipeRefreshLayout mySwipeRefreshLayout;
	/**
	 * rCallFrom holds the code of the last tapped entry, and goError is Y only when launching it
	 * by class name failed; pstCallFrom and pstCallTo are read from the passthrough preferences at
	 * start-up.
	 */
	private String rCallFrom, rPackages, goError, pstCallFrom, pstCallTo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// doInitial reads these two strings again and combines them with the server name into
		// DefaultBaseUrl.
		DefaultAppRoot = getText(R.string.root).toString();
    	DefaultBaseVer = getText(R.string.base_version).toString();  
		setContentView(R.layout.main_menu);
		mySwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mnuRetBody);
		// doInitial must come first: it binds grdItem and imgTermUsed and builds DefaultBaseUrl,
		// which doShowData, onSelectUsage and the refresh listener all rely on.
		doInitial();
		onRefresh();
		doShowData();
		onSelectUsage();
		doShowData();
		//-- Change Password
		ImageView ibtChangePassword = (ImageView) findViewById(R.id.sysAvatar);
		ibtChangePassword.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The caller name is committed synchronously to Restaurant_Passthrough before
				// ChangePassword starts, so pstCallFrom is already stored when that screen opens.
				SharedPreferences.Editor usrEditor = pstPassthrough.edit();
				usrEditor.putString("pstCallFrom", "DocFormatMenu");
				usrEditor.commit();
				Intent newActivity = new Intent(DocFormatMenu.this, ChangePassword.class);
				startActivity(newActivity);
				overridePendingTransition(0, 0);
			}
		});
		
		//-- Select Grid Item
		grdItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// goError is reset on every tap, so a failed launch from an earlier tap does not
				// raise the toast again.
				goError = "N";
				// matches with an empty pattern is true only for an empty code, so a blank entry
				// does nothing and shows no toast.
				if (!mAppCode[position].matches("")) {
					rCallFrom = mAppCode[position];
					rPackages = getText(R.string.package_name).toString();
					goMain = null;
					goError = "N";
					// The six format codes share three screens; each pair differs only in the
					// sPaperSize extra, 58 or 80.
					if (rCallFrom.equals("ReceiptFormat58")) { //** Receipt Format 58
						doReceiptFormat58();
					} else if (rCallFrom.equals("ReceiptFormat80")) { //** Receipt Format 80
						doReceiptFormat80();
					} else if (rCallFrom.equals("PosFormat58")) { //** Pos Format 58
						doPosFormat58();
					} else if (rCallFrom.equals("PosFormat80")) { //** Pos Format 80
						doPosFormat80();
					} else if (rCallFrom.equals("OrderFormat58")) { //** Order Format 58
						doOrderFormat58();
					} else if (rCallFrom.equals("OrderFormat80")) { //** Order Format 80
						doOrderFormat80();
					} else {
						try {
							// Any other code is taken as a class name: the package_name resource
							// and the code are joined with no separator, so a code Foo after a
							// prefix P loads class PFoo.
							String inten = rPackages + rCallFrom;
							Class c = Class.forName(inten);
							goMain = new Intent(DocFormatMenu.this, c);
							startActivity(goMain);
							overridePendingTransition(0, 0);
							// OwnerInfo and About leave this menu on the back stack, so returning
							// from them lands here; every other screen replaces it.
							if (!(rCallFrom.equals("OwnerInfo") || rCallFrom.equals("About"))) {
								finish();
							}
						} catch (Exception e) {
							// A missing class or a failed start lands here and sets goError, which
							// triggers the unable-to-access toast below.
							goError = "Y";
							System.out.println("Call Error=" + rPackages + rCallFrom);
						}
					}
				}

				if ("Y".equals(goError)) {
					Toast.makeText(DocFormatMenu.this, getText(R.string.unable_access_work).toString(),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	private void onSelectUsage() {
    	// Tapping the usage icon, whose image doInitial picked from the usage type, opens
    	// CloudInfo with this menu left open underneath.
    	imgTermUsed.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent newActivity = new Intent(DocFormatMenu.this, CloudInfo.class);
				startActivity(newActivity);
				overridePendingTransition(0, 0);
			}
		});
    }

	//--------------------------- 80
	private void doReceiptFormat80() {
		// The receipt layout screen gets sPaperSize 80; the 58 variant below differs only in that
		// value.
		Intent newActivity = new Intent(DocFormatMenu.this, ReceiptFormat.class);
		newActivity.putExtra("sPaperSize", "80");
		startActivity(newActivity);
		overridePendingTransition(0, 0);
	}

	//--------------------------- 58
	private void doReceiptFormat58() {
		Intent newActivity = new Intent(DocFormatMenu.this, ReceiptFormat.class);
		newActivity.putExtra("sPaperSize", "58");
		startActivity(newActivity);
		overridePendingTransition(0, 0);
	}

	//--------------------------- 80
	private void doPosFormat80() {
		// Same launch pattern, for the POS layout screen.
		Intent newActivity = new Intent(DocFormatMenu.this, PosFormat.class);
		newActivity.putExtra("sPaperSize", "80");
		startActivity(newActivity);
		overridePendingTransition(0, 0);
	}

	//--------------------------- 58
	private void doPosFormat58() {
		Intent newActivity = new Intent(DocFormatMenu.this, PosFormat.class);
		newActivity.putExtra("sPaperSize", "58");
		startActivity(newActivity);
		overridePendingTransition(0, 0);
	}

	//--------------------------- 58
	private void doOrderFormat58() {
		// Same launch pattern, for the order layout screen.
		Intent newActivity = new Intent(DocFormatMenu.this, OrderFormat.class);
		newActivity.putExtra("sPaperSize", "58");
		startActivity(newActivity);
		overridePendingTransition(0, 0);
	}

	//--------------------------- 80
	private void doOrderFormat80() {
		Intent newActivity = new Intent(DocFormatMenu.this, OrderFormat.class);
		newActivity.putExtra("sPaperSize", "80");
		startActivity(newActivity);
		overridePendingTransition(0, 0);
	}

	private void onRefresh() {
		mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// doShowData runs synchronously between the two setRefreshing calls, so the
				// spinner clears as soon as the request and grid rebuild return, whether or not
				// data came back.
				mySwipeRefreshLayout.setRefreshing( true );
				doShowData();
				mySwipeRefreshLayout.setRefreshing(false);
			}
		});
	}
	
	private void doInitial() {
		//----------------------------------------------------
		//-- Activity Display
		//----------------------------------------------------
		ActionBar ab = getSupportActionBar();
		// The home icon ends up hidden and the up arrow is shown with a custom back image; its tap
		// arrives as android.R.id.home in onOptionsItemSelected.
		ab.setTitle(getText(R.string.app_name).toString());
		ab.setDisplayUseLogoEnabled(true);
		ab.setDisplayShowHomeEnabled(true);
		ab.setDisplayShowHomeEnabled(false);
		ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
		ab.setDisplayHomeAsUpEnabled(true);
		//-----------------------------------------------
		//-- Assign stuffs
		//-----------------------------------------------
		grdItem = (GridView) findViewById(R.id.mnmGrvItem);
		//-----------------------------------------------
		//-- System Server Preferences
		//-----------------------------------------------
		spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
		// Defaults used when settings were never saved: server type C, usage type DT, and empty
		// server and database names.
		DefaultServerType = spfServerInfo.getString("prfServerType", "C");
		DefaultServerName = spfServerInfo.getString("prfServerName", "");
		DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
		DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
		DefaultUsageType = spfServerInfo.getString("prfUsageType", "DT");
		//-----------------------------------------------
		//-- User Preferences
		//-----------------------------------------------
		DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
		spfUserInfo = getSharedPreferences("RestaurantUserInfo", 0);
		// User name, password and avatar default to null when nothing is stored; doGetAvatar
		// checks the avatar for null to pick the bundled image.
		DefaultUserName = spfUserInfo.getString("prfUserName", null);
		DefaultPassword = spfUserInfo.getString("prfPassword", null);
		DefaultAvatar = spfUserInfo.getString("prfAvatar", null);
		DefaultRemember = spfUserInfo.getString("prfRemember", "0");
		DefaultUserType = spfUserInfo.getString("prfUserType", "U");
		DefaultUserLevel = spfUserInfo.getString("prfUserLevel", "0");
		DefaultUserGroup = spfUserInfo.getString("prfUserGroup", "0");
		DefaultOwnerName = spfUserInfo.getString("prfOwnerName", "");
		//** System Passthrough
		pstPassthrough = getSharedPreferences("Restaurant_Passthrough", 0);
		pstCallFrom = pstPassthrough.getString("pstCallFrom", "");
		pstCallTo = pstPassthrough.getString("pstCallTo", "");
		DefaultAppRoot = getText(R.string.root).toString();
		DefaultBaseVer = getText(R.string.base_version).toString();
		DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;
        //----------------------------------------
		//-- Image Avatar
		//----------------------------------------
		imgAvatar = (ImageView) findViewById(R.id.sysAvatar);
		// imgAvatar must be bound before doGetAvatar, which writes the bitmap into it.
		doGetAvatar();
		//----------------------------------------
		//-- Select Cloud
		//----------------------------------------
		imgTermUsed = (ImageView) findViewById(R.id.mnuImgTermUsed);
		// Only DT and PD change the icon; any other usage type keeps the image set in the layout.
		if (DefaultUsageType.equals("DT")) {
			imgTermUsed.setImageResource(R.drawable.ic_baseline_storage_24);
		} else if (DefaultUsageType.equals("PD")) {
			imgTermUsed.setImageResource(R.drawable.ic_baseline_pending_actions_24);
		} 
		TextView txtOwnerName = (TextView) findViewById(R.id.mnuTxtOwnerName);
		txtOwnerName.setText(DefaultOwnerName);
		TextView txtTitle = (TextView) findViewById(R.id.mnuTxtTitle);
		txtTitle.setText(R.string.doc_format);
	}
	
	private void doShowData() {
		String urlImage = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/System/";
		String url = DefaultBaseUrl + "/Scripts/GetMenu.php";  
		System.out.println("url=" + url);
        //-------------------------------------------------
        //-- Send Pass parameters to php
        //-------------------------------------------------
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        // The menu group is fixed to DocFormat, and the user's type, level and group are sent with
        // it as form parameters.
        params.add(new BasicNameValuePair("sMenuGroup", "DocFormat"));
        params.add(new BasicNameValuePair("sUserType", DefaultUserType));
        params.add(new BasicNameValuePair("sUserLevel", DefaultUserLevel));
        params.add(new BasicNameValuePair("sUserGroup", DefaultUserGroup));
        try {
        	// The response must be a JSON array of objects carrying AppCode, AppTranSlate and
        	// AppImage; a missing key or a non-array body throws JSONException and goes to the
        	// catch.
        	JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
        	arrMenuList = new ArrayList<HashMap<String, String>>();
    		// All three arrays are sized from the response length, so an empty array gives an
    		// empty grid with no clickable positions.
    		mAppCode = new String[data.length()];
	    	mAppTranSlate = new String[data.length()];
	    	mAppImage = new String[data.length()];
        	for (int i = 0; i < data.length(); i++) {
        		JSONObject c = data.getJSONObject(i);
        		HashMap<String, String> map = new HashMap<String, String>();
        		map.put("mAppCode", c.getString("AppCode"));
        		map.put("mAppTranSlate", c.getString("AppTranSlate"));
        		map.put("mAppImage", urlImage + c.getString("AppImage"));
        		arrMenuList.add(map);
        		mAppCode[i] = arrMenuList.get(i).get("mAppCode");
	        	mAppImage[i] = arrMenuList.get(i).get("mAppImage");
	        	//-------------------
	        	//-- Change Language
	        	//-------------------
	        	String strString = arrMenuList.get(i).get("mAppTranSlate");
	        	// AppTranSlate is the name of a string resource in this package, looked up at run
	        	// time so the label comes from the app's localized resources; an unknown name
	        	// gives id 0 and an empty label.
	        	int id = getResources().getIdentifier(strString, "string", getPackageName());
	        	String value = (id == 0) ? "" : (String) getResources().getText(id);
	        	mAppTranSlate[i] = value;
	        }
        } catch (JSONException e) {
        	// On a parse failure the network notice is shown, and the adapter is rebuilt empty.
        	mAppCode = new String[0];
        	mAppTranSlate = new String[0];
        	mAppImage = new String[0];
        	Utils.doNetworkBroken(DocFormatMenu.this);
        }
        
        // The adapter is rebuilt from the current arrays on every call, after success or failure,
        // and replaces the grid's previous adapter.
        adapter = new MainMenuAdapter(this, mAppCode, mAppTranSlate, mAppImage);
		grdItem.setAdapter(adapter);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	private void doGetAvatar() {
		//---------------------------------
		//-- Image Avatar
		//---------------------------------
		String urlImage = DefaultAvatar;
		// A null avatar path means no avatar is saved, and the bundled image is used; otherwise
		// Utils.loadBitmap loads the stored path.
		if (DefaultAvatar == null) {
			doDefaultAvatar();
		} else {
			try {
				Bitmap bm = Utils.loadBitmap(urlImage);
				// The image is scaled to 500 by 500 and the same size is passed to
				// Utils.getRoundedRectBitmap; any exception while loading, scaling or rounding
				// falls back to the bundled image.
				int intQua = 500;
				Bitmap resized = Bitmap.createScaledBitmap(bm, intQua, intQua, true);
				Bitmap conv_bm = Utils.getRoundedRectBitmap(resized, intQua);
				imgAvatar.setImageBitmap(conv_bm);
			} catch (Exception e) {
				doDefaultAvatar();
			}
		}
	}
	
	private void doDefaultAvatar() {
		// Bundled fallback avatar, shaped the same way as a loaded one.
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.avatar);
		int intQua = 500;
		Bitmap resized = Bitmap.createScaledBitmap(bm, intQua, intQua, true);
		Bitmap conv_bm = Utils.getRoundedRectBitmap(resized, intQua);
		imgAvatar.setImageBitmap(conv_bm);
	}
	
	@Override
	public void onBackPressed() {
		// Back always opens a new SystemMenu and finishes this screen, instead of popping the
		// framework back stack.
		Intent newActivity = new Intent(DocFormatMenu.this, SystemMenu.class); 
		startActivity(newActivity);
		overridePendingTransition(0, 0);
		finish();
	}
	
	//--------------------------------------
	//-- User setting (setting, logout)
	//--------------------------------------
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        // Logout and the home arrow both go through onBackPressed to SystemMenu; restart opens
        // SplashScreen and setting opens ServerSetting, and this screen stays open in both cases.
        if (item.getItemId() == R.id.action_logout) {
        	onBackPressed();
        } else if (item.getItemId() == R.id.action_restart) {
        	Intent newActivity = new Intent(DocFormatMenu.this, SplashScreen.class);
        	startActivity(newActivity);
        	overridePendingTransition(0, 0);
        } else if (item.getItemId() == R.id.action_setting) {
    		Intent goSetup = new Intent(DocFormatMenu.this, ServerSetting.class); 
        	startActivity(goSetup);  
        	overridePendingTransition(0, 0);
        } else if (item.getItemId() == R.id.action_help) {
        	String url = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Help/Menu.html";
        }
        if (item.getItemId() == android.R.id.home) {
        	onBackPressed();
        }
        return super.onOptionsItemSelected(item);
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true makes the inflated basic menu visible.
		getMenuInflater().inflate(R.menu.basic, menu);
		return true;
	}
}
