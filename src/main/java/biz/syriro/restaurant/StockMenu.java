/*
 * Shows the inventory menu as a grid of entries fetched from the server. onCreate first runs
 * doInitial, which loads server and user settings from shared preferences, sets up the action bar
 * and header views and builds the base URL; doShowData then posts those settings with menu group
 * "Inventory" to GetMenu.php, parses the JSON array into parallel code, label and image arrays,
 * and hands them to MainMenuAdapter. Tapping a grid cell turns that entry's app code into an
 * activity class name and starts it, showing a toast if that fails. The avatar, the usage icon,
 * swipe-to-refresh, the options menu and back each lead to another screen or a reload.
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

public class StockMenu extends AppCompatActivity {
		
	// Declare variable

	private SwipeRefreshLayout mySwipeRefreshLayout;

	private GridView grdItem;

    private ArrayList<HashMap<String, String>> arrList;
    private ArrayList<HashMap<String, String>> arrMenuList;

    private String DefaultServerType;
    private String DefaultServerName;
	private String DefaultDatabaseName;
	private String DefaultGroupName;
	private String DefaultRemember;
    private String DefaultUsageType;
    private String DefaultUserType;
    private String DefaultUserLevel;
    private String DefaultUserGroup;
    private String DefaultUserName;
    private String DefaultPassword;
	private String DefaultAvatar;
    private String DefaultAppRoot;
	private String DefaultBaseVer;
	private String DefaultBaseUrl;
	private String DefaultOwnerName;

	private SharedPreferences spfUserInfo;
	private SharedPreferences spfServerInfo;

	private ImageView imgAvatar;
	private ImageView imgTermUsed;

	/**
	 * Parallel arrays rebuilt by every doShowData call and indexed by grid position; the click
	 * handler reads mAppCode at the tapped position.
	 */
	private String[] mAppCode;
	private String[] mAppImage;
	private String[] mAppTranSlate;
	private String pstCallFrom;
	private String pstCallTo;

	/**
	 * Shared preferences used to pass the calling screen's name to the next activity.
	 */
	private SharedPreferences pstPassthrough;

	MainMenuAdapter adapter;
	
	private Intent goMain;
	private String rCallFrom;
	private String rPackages;
	private String goError;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DefaultAppRoot = getText(R.string.root).toString();
		DefaultBaseVer = getText(R.string.base_version).toString();
		
		setContentView(R.layout.main_menu);
		
		mySwipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.mnuRetBody);
		
		// doInitial must come first: it assigns grdItem, imgTermUsed, DefaultBaseUrl and the user
		// fields that the later calls use.
		doInitial();
		onRefresh();
		doShowData();
		onSelectUsage();
		doShowData();


		// Before opening ChangePassword the avatar tap records "StockMenu" under pstCallFrom;
		// commit writes synchronously, so the value is stored before the new activity starts.
		ImageView ibtChangePassword = (ImageView) findViewById(R.id.sysAvatar);
		ibtChangePassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				
				// Remember the caller for the password screen
				SharedPreferences.Editor usrEditor = pstPassthrough.edit();
				usrEditor.putString("pstCallFrom", "StockMenu");		
				usrEditor.commit();
				
				Intent newActivity = new Intent(StockMenu.this,ChangePassword.class);
				startActivity(newActivity);
				overridePendingTransition(0, 0);

			}	
		});
		
		grdItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				goError = "N";

				// matches("") is true only for an empty code, so a blank entry does nothing and
				// shows no toast because goError stays "N".
				if (!mAppCode[position].matches("")) {

					rCallFrom = mAppCode[position];
					rPackages = getText(R.string.package_name).toString();

					goMain = null;

					goError = "N";

					try {

						goError = "N";

						// The menu's app code names the activity class to open
						String inten = rPackages + rCallFrom;
						Class c = Class.forName(inten);
						goMain = new Intent(StockMenu.this, c);

						startActivity(goMain);
						overridePendingTransition(0, 0);
						// This menu is closed once the target activity has been started.
						finish();

					} catch (Exception e) {
						goError = "Y";
						System.out.println("Call Error=" + rPackages + rCallFrom);
					}

				}


				if ("Y".equals(goError)) {
					Toast.makeText(StockMenu.this, getText(R.string.unable_access_work).toString(),
										Toast.LENGTH_SHORT).show();
				}

			}
		});
				

	}
	
	private void onRefresh() {
		// Refresh View
		mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				
				mySwipeRefreshLayout.setRefreshing(true);
				
				doShowData();
				
				mySwipeRefreshLayout.setRefreshing(false);
			}
		});
	}

	private void doInitial() {
		
	    final ActionBar ab = getSupportActionBar();
	    ab.setTitle(getText(R.string.app_name).toString());
	    ab.setDisplayUseLogoEnabled(true);
		ab.setDisplayShowHomeEnabled(true);
		ab.setDisplayShowHomeEnabled(false);
		ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);  
	    ab.setDisplayHomeAsUpEnabled(true);
			    
		grdItem = (GridView) findViewById(R.id.mnmGrvItem);

		// Missing keys fall back to defaults: server type "C", usage type "DT", empty names, and
		// user type "U" with level and group "0".
		spfServerInfo = getSharedPreferences("RestaurantServerPref", MODE_PRIVATE);
		DefaultServerType  = spfServerInfo.getString("prfServerType", "C");
		DefaultServerName  = spfServerInfo.getString("prfServerName", "");
		DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
		DefaultGroupName  = spfServerInfo.getString("prfGroupName", "");
		DefaultUsageType = spfServerInfo.getString("prfUsageType", "DT");
		DefaultGroupName  = spfServerInfo.getString("prfGroupName", "");

		spfUserInfo = getSharedPreferences("RestaurantUserInfo", MODE_PRIVATE);
		DefaultUserName  = spfUserInfo.getString("prfUserName",null);
		DefaultPassword = spfUserInfo.getString("prfPassword", null);
		DefaultAvatar = spfUserInfo.getString("prfAvatar", null);
		DefaultRemember = spfUserInfo.getString("prfRemember", "0");
		DefaultUserType = spfUserInfo.getString("prfUserType", "U");
		DefaultUserLevel = spfUserInfo.getString("prfUserLevel", "0");
		DefaultUserGroup = spfUserInfo.getString("prfUserGroup", "0");
		DefaultOwnerName = spfUserInfo.getString("prfOwnerName", "");

		pstPassthrough = getSharedPreferences("Restaurant_Passthrough", MODE_PRIVATE);
		pstCallFrom  = pstPassthrough.getString("pstCallFrom","");
		pstCallTo  = pstPassthrough.getString("pstCallTo","");
		
		DefaultAppRoot = getText(R.string.root).toString();
		DefaultBaseVer = getText(R.string.base_version).toString();
		DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;

		imgAvatar = (ImageView) findViewById(R.id.sysAvatar);
		doGetAvatar();

		imgTermUsed = (ImageView) findViewById(R.id.mnuImgTermUsed);
		// Only "DT" and "PD" change the icon; other usage types keep the layout's own image.
		if (DefaultUsageType.equals("DT")) {
			imgTermUsed.setImageResource(R.drawable.ic_baseline_storage_24);
		} else if (DefaultUsageType.equals("PD")) {
			imgTermUsed.setImageResource(R.drawable.ic_baseline_pending_actions_24);
		}

		TextView txtOwnerName = (TextView) findViewById (R.id.mnuTxtOwnerName);
		txtOwnerName.setText(DefaultOwnerName);

		TextView txtTitle = (TextView) findViewById (R.id.mnuTxtTitle);
		txtTitle.setText(R.string.inventory);

	}
	
	private void onSelectUsage() {
		imgTermUsed.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent newActivity = new Intent(StockMenu.this,CloudInfo.class);
				startActivity(newActivity);
				overridePendingTransition(0, 0);	
			}	
		});
		
	}

	
	private void doShowData() {
                
		// Menu image names from the server are appended to this folder under the app root.
		String urlImage = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/System/";

		// Get Data
        final String url = DefaultBaseUrl + "/Scripts/GetMenu.php";

		System.out.println("url=" + url);
        
        // Add your data
        List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The server receives the database name and the user's type, level and group alongside the
		// fixed menu group.
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sMenuGroup", "Inventory"));
	    params.add(new BasicNameValuePair("sUserType", DefaultUserType));
		params.add(new BasicNameValuePair("sUserLevel", DefaultUserLevel));
		params.add(new BasicNameValuePair("sUserGroup", DefaultUserGroup));
		
		try {
			// Text that is not a valid JSON array makes the constructor throw JSONException and
			// lands in the catch below.
			final JSONArray data  = new JSONArray(Utils.getJSONUrl(url, params));

			arrMenuList = new ArrayList<HashMap<String, String>>();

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
				
				String strString = arrMenuList.get(i).get("mAppTranSlate");												
				// The translation field names a string resource; id 0 means no resource of that
				// name exists, and the label is left empty instead of throwing.
				int id = getResources().getIdentifier(strString, "string", getPackageName());
				
				String value;
				if (id == 0) { 
					value = "";
				} else {
					value = (String) getResources().getText(id);
				}
				
				mAppTranSlate[i] = value;
				
			}
	            
		} catch (JSONException e) {
			// On parse failure all three arrays are emptied, so the grid shows nothing and the
			// click handler has no stale entries to index.
			mAppCode = new String[0];
			mAppTranSlate = new String[0];
			mAppImage = new String[0];

			Utils.doNetworkBroken(StockMenu.this);
			
		}
		
		// A new adapter replaces the previous one on every call, including swipe refreshes.
		adapter = new MainMenuAdapter(StockMenu.this, mAppCode, mAppTranSlate, mAppImage);
		grdItem.setAdapter(adapter);
						        	  		    		
	}
	
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    return super.onKeyDown(keyCode, event);
	}

	/**
	 * A null saved avatar, or any exception while loading, scaling or rounding it, falls back to
	 * the bundled default image.
	 */
	private void doGetAvatar() {
		Bitmap bm;
		String urlImage;
		int intQua;

		urlImage = DefaultAvatar;

		if (DefaultAvatar == null) {
			doDefaultAvatar();
		} else {
			try {
				bm = Utils.loadBitmap(urlImage);
				intQua = 500;
				// Both the saved and the default avatar are scaled to 500 by 500 before Utils
				// rounds them with the same size.
				Bitmap resized = Bitmap.createScaledBitmap(bm, intQua, intQua, true);
				Bitmap conv_bm = Utils.getRoundedRectBitmap(resized, intQua);
				imgAvatar.setImageBitmap(conv_bm);

			}  catch (Exception e) {
				doDefaultAvatar();
			}
		}
	}

	private void doDefaultAvatar() {
		final Bitmap bm;
		int intQua = 500;
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.avatar);
		Bitmap resized = Bitmap.createScaledBitmap(bm, intQua, intQua, true);
		Bitmap conv_bm = Utils.getRoundedRectBitmap(resized, intQua);
		imgAvatar.setImageBitmap(conv_bm);

	}

	/**
	 * Back always opens MainMenu and closes this screen instead of returning to whatever was below
	 * it.
	 */
	@Override
	public void onBackPressed() {

		Intent newActivity = new Intent(StockMenu.this, MainMenu.class);
		startActivity(newActivity);
		overridePendingTransition(0, 0);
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
			  	  
		// Handle item selection    
		  
		if (item.getItemId() == R.id.action_logout) {  
			  
			// Logout and the home arrow both route through onBackPressed, so they also land on
			// MainMenu.
			onBackPressed();
			
		} else if (item.getItemId() == R.id.action_restart) {
			
			Intent newActivity = new Intent(StockMenu.this,SplashScreen.class);
			startActivity(newActivity);
			overridePendingTransition(0, 0);
			
		} else if (item.getItemId() == R.id.action_setting) {
			
			Intent newActivity = new Intent(StockMenu.this,ServerSetting.class);
			startActivity(newActivity);
			overridePendingTransition(0, 0);
			
		} else if (item.getItemId() == R.id.action_help) {
			
			String urlHelpb = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Help/Menu.html";
			
		} else if (item.getItemId() == android.R.id.home) {

			onBackPressed();
		}

		return super.onOptionsItemSelected(item);

	}

}
