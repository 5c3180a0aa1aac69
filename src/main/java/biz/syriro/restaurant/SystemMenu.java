/*
 * Shows the system-settings menu as a grid of items fetched from the server, filtered by the
 * stored user type, level and group. Tapping an item launches the activity whose class name is the
 * package_name string followed by the item's code. doInitial loads the preferences, looks up the
 * views and builds the URLs before any other step uses them. doShowData refills the parallel menu
 * arrays and the grid adapter, both at start-up and on swipe-to-refresh. A separate passthrough
 * preference file records which screen launched the next one, and Back always leads to
 * SettingMenu.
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

public class SystemMenu extends AppCompatActivity {

	private SharedPreferences spfServerInfo;
	private String DefaultServerType;
	private String DefaultServerName;
	private String DefaultDatabaseName;
	private String DefaultGroupName;

	private String DefaultUsageType;

	private SharedPreferences spfUserInfo;
	private String DefaultUserName;
	private String DefaultPassword;
	private String DefaultAvatar;
	private String DefaultRemember;
	private String DefaultUserType;
	private String DefaultUserLevel;
	private String DefaultUserGroup;
	private String DefaultOwnerName;

	private String DefaultAppRoot;
	private String DefaultBaseVer;
	private String DefaultBaseUrl;

	// Declare Variable
	private String pstCallFrom;
	private String pstCallTo;
	/**
	 * Passthrough file: screens launched from here read pstCallFrom and pstCallTo to learn who
	 * called them.
	 */
	private SharedPreferences pstPassthrough;		// Declare passthrough Preference

	// List Menu
	private String[] mAppCode;
	private String[] mAppTranSlate;
	private String[] mAppImage;

	private ArrayList<HashMap<String, String>> arrList;

	private GridView grdItem;
	private String rCallFrom;
	private String rPackages;
	private Intent goMain;
	private String goError;
	private ArrayList<HashMap<String, String>> arrMenuList;
	private ImageView imgAvatar;
	private ImageView imgTermUsed;
	private SwipeRefreshLayout mySwipeRefreshLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DefaultAppRoot = getText(R.string.root).toString();
		DefaultBaseVer = getText(R.string.base_version).toString();

		setContentView(R.layout.main_menu);

		// Setup refresh listener which triggers new data loading
		mySwipeRefreshLayout = findViewById(R.id.mnuRetBody);

		// doInitial must run first, because it finds grdItem, imgTermUsed and the avatar view and
		// builds DefaultBaseUrl. The listener methods and doShowData all depend on these.
		doInitial();
		onRefresh();
		doShowData();
		onSelectUsage();

		doShowData();

		ImageView ibtChangePassword = findViewById(R.id.sysAvatar);
		ibtChangePassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences.Editor usrEditor = pstPassthrough.edit();
				usrEditor.putString("pstCallFrom", "SystemMenu");
				// commit writes synchronously, so the saved caller name is already stored when
				// ChangePassword starts and reads it.
				usrEditor.commit();

				Intent newActivity = new Intent(SystemMenu.this,ChangePassword.class);
				startActivity(newActivity);
				overridePendingTransition(0,0);
			}
		});

		grdItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				goError = "N";
				// matches("") is true only for an empty code. Such items do nothing and show no
				// toast.
				if (!mAppCode[position].matches("")) {
					rCallFrom = mAppCode[position];
					rPackages = getText(R.string.package_name).toString();
					goMain = null;

					goError = "N";

					try {
						goError = "N";

						// Only Printers also records a target screen, alongside the caller name.
						if (rCallFrom.equals("Printers")) {
							SharedPreferences.Editor savPassthrough = pstPassthrough.edit();
							savPassthrough.putString("pstCallFrom" , "SystemMenu");
							savPassthrough.putString("pstCallTo" , "Printers");
							savPassthrough.apply();
						}

						// Activity class is resolved from the menu code
						String inten = rPackages + rCallFrom;
						Class<?> c = Class.forName(inten);
						goMain = new Intent(SystemMenu.this, c);
						startActivity(goMain);
						overridePendingTransition(0,0);

						// OwnerInfo, About and CloudInfo open on top of this menu, so Back returns
						// here. Every other target replaces the menu.
						if (!rCallFrom.equals("OwnerInfo") &&
								!rCallFrom.equals("About") &&
								!rCallFrom.equals("CloudInfo")) {
							finish();
						}

					} catch (Exception e){
						goError = "Y";
						System.out.println("Call Error=" + rPackages + rCallFrom);
					}
				}

				if ("Y".equals(goError)) {
					Toast.makeText(SystemMenu.this, getText(R.string.unable_access_work).toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void onSelectUsage() {
		imgTermUsed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent newActivity = new Intent(SystemMenu.this, CloudInfo.class);
				startActivity(newActivity);
				overridePendingTransition(0,0);
			}
		});
	}

	private void onRefresh() {
		mySwipeRefreshLayout.setOnRefreshListener(
			new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// doShowData finishes before the indicator is cleared, so the spinner stays on
					// for exactly the length of the reload.
					mySwipeRefreshLayout.setRefreshing(true);
					doShowData();
					mySwipeRefreshLayout.setRefreshing(false);
				}
			}
		);
	}

	private void doInitial() {
		ActionBar ab = getSupportActionBar();
		ab.setTitle(getText(R.string.app_name).toString());
		ab.setDisplayUseLogoEnabled(true);
		ab.setDisplayShowHomeEnabled(true);
		ab.setDisplayShowHomeEnabled(false);
		ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
		ab.setDisplayHomeAsUpEnabled(true);				// Show Back
		grdItem = findViewById(R.id.mnmGrvItem);

		// Setting info
		spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
		DefaultServerType = spfServerInfo.getString ("prfServerType", "C");
		DefaultServerName = spfServerInfo.getString ("prfServerName", "");
		DefaultDatabaseName = spfServerInfo.getString ("prfDatabaseName", "");
		DefaultGroupName = spfServerInfo.getString ("prfGroupName", "");
		// Usage type chooses the icon below. "DT" and "PD" each have a drawable, and any other
		// value leaves the icon set in the layout.
		DefaultUsageType = spfServerInfo.getString ("prfUsageType", "DT");
		DefaultGroupName = spfServerInfo.getString ("prfGroupName", "");

		// Setting login remember
		spfUserInfo = getSharedPreferences("RestaurantUserInfo", 0);
		// Null defaults matter: a null avatar makes doGetAvatar fall back to the bundled image.
		DefaultUserName = spfUserInfo.getString ("prfUserName", null);
		DefaultPassword = spfUserInfo.getString ("prfPassword", null);
		DefaultAvatar = spfUserInfo.getString ("prfAvatar", null);
		DefaultRemember = spfUserInfo.getString ("prfRemember", "0");
		DefaultUserType = spfUserInfo.getString ("prfUserType", "U");
		DefaultUserLevel = spfUserInfo.getString ("prfUserLevel", "0");
		DefaultUserGroup = spfUserInfo.getString ("prfUserGroup", "0");
		DefaultOwnerName = spfUserInfo.getString ("prfOwnerName", "");

		// Passthrough info
		pstPassthrough = getSharedPreferences("Restaurant_Passthrough", 0);
		pstCallFrom = pstPassthrough.getString ("pstCallFrom", "");
		pstCallTo = pstPassthrough.getString ("pstCallTo", "");

		DefaultAppRoot = getText(R.string.root).toString();
		DefaultBaseVer = getText(R.string.base_version).toString();
		DefaultBaseUrl = "http://"+DefaultServerName+ "/" +DefaultAppRoot + "/" +DefaultBaseVer;

		// Default Avatar
		imgAvatar = findViewById(R.id.sysAvatar);
		doGetAvatar();

		// Default Usage
		imgTermUsed = findViewById(R.id.mnuImgTermUsed);
		if (DefaultUsageType.equals("DT")) {
			imgTermUsed.setImageResource(R.drawable.ic_baseline_storage_24);
		} else if (DefaultUsageType.equals("PD")) {
			imgTermUsed.setImageResource(R.drawable.ic_baseline_pending_actions_24);
		}

		TextView txtOwnerName = findViewById(R.id.mnuTxtOwnerName);
		txtOwnerName.setText(DefaultOwnerName);

		// Menu label
		TextView txtTitle = findViewById(R.id.mnuTxtTitle);
		txtTitle.setText(R.string.system_setting);
	}

	private void doShowData() {
		JSONArray  data = null;
		String urlImage = "http://"+DefaultServerName+ "/" +DefaultAppRoot + "/System/";

		String url = DefaultBaseUrl + "/Scripts/GetMenu.php";
		System.out.println("url=" + url);

		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		// The menu group is fixed to SystemMenu. The user type, level and group let the script
		// decide which items this user sees.
		params.add(new BasicNameValuePair("sMenuGroup","SystemMenu"));
		params.add(new BasicNameValuePair("sUserType",DefaultUserType));
		params.add(new BasicNameValuePair("sUserLevel",DefaultUserLevel));
		params.add(new BasicNameValuePair("sUserGroup",DefaultUserGroup));

		try {
			data = new JSONArray(Utils.getJSONUrl(url, params));
			arrMenuList = new ArrayList<>();

			mAppCode = new String[data.length()];
			mAppTranSlate = new String[data.length()];
			mAppImage = new String[data.length()];

			for(int i = 0; i < data.length(); i++){
				JSONObject c = data.getJSONObject(i);

				HashMap<String, String> map = new HashMap<>();

				map.put("mAppCode", c.getString("AppCode"));
				map.put("mAppTranSlate", c.getString("AppTranSlate"));
				// AppImage is a file name, so the server's System folder is prepended to form a
				// full image URL.
				map.put("mAppImage", urlImage+c.getString("AppImage"));

				arrMenuList.add(map);

				mAppCode[i] = arrMenuList.get(i).get("mAppCode");
				mAppImage[i] = arrMenuList.get(i).get("mAppImage");

				// Translate the menu label through its string resource name
				String strString = arrMenuList.get(i).get("mAppTranSlate");
				// getIdentifier returns 0 when the app has no string resource with that name. The
				// label is then empty, but the item still appears and stays clickable.
				int id = getResources().getIdentifier(strString, "string", getPackageName());
				String value;
				if(id == 0){
					value = "";
				} else {
					value = (String) getResources().getText(id);
				}
				mAppTranSlate[i] = value;
			}
		} catch (JSONException e) {
			// Zero-length arrays give an empty grid, and the click handler then has no positions
			// to index.
			arrMenuList = new ArrayList<>();
			mAppCode = new String[0];
			mAppTranSlate = new String[0];
			mAppImage = new String[0];
			Utils.doNetworkBroken(this);
		}

		// A new adapter is built on every load, so a refresh fully replaces the grid contents.
		adapter = new MainMenuAdapter(this, mAppCode, mAppTranSlate, mAppImage);
		grdItem.setAdapter(adapter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	private void doGetAvatar() {
		String urlImage = DefaultAvatar;
		Bitmap bm;
		Bitmap resized;
		Bitmap conv_bm;

		if (DefaultAvatar == null ) {
			doDefaultAvatar();
		} else {
			try {
				// Any exception while loading, scaling or rounding the remote image falls back to
				// the default avatar.
				bm = Utils.loadBitmap(urlImage);
				int intQua = 500;
				// The image is scaled to 500 by 500 pixels before rounding, and the same size is
				// passed to getRoundedRectBitmap.
				resized = Bitmap.createScaledBitmap(bm, intQua, intQua, true);
				conv_bm = Utils.getRoundedRectBitmap(resized, intQua);
				imgAvatar.setImageBitmap(conv_bm);

			} catch (Exception e) {
				doDefaultAvatar();
			}
		}
	}

	private void doDefaultAvatar() {
		// The bundled avatar drawable goes through the same 500-pixel scale and rounding as a
		// remote avatar.
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.avatar);
		int intQua = 500;
		Bitmap resized = Bitmap.createScaledBitmap(bm, intQua, intQua, true);
		Bitmap conv_bm = Utils.getRoundedRectBitmap(resized, intQua);
		imgAvatar.setImageBitmap(conv_bm);
	}

	@Override
	public void onBackPressed() {
		// Back does not pop the task stack. It always opens SettingMenu and closes this menu,
		// which also covers menu targets that finished this screen.
		Intent newActivity = new Intent(SystemMenu.this, SettingMenu.class);
		startActivity(newActivity);
		overridePendingTransition(0,0);
		finish();
	}

	MainMenuAdapter adapter;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.basic, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();  // Handle action bar item clicks
		// Logout and the home arrow both go through onBackPressed and so land on SettingMenu.
		if (id == R.id.action_logout) {
			onBackPressed();
		} else if (id == R.id.action_restart) {
			// Restart opens SplashScreen without finishing this menu.
			Intent newActivity = new Intent(SystemMenu.this, SplashScreen.class);
			startActivity(newActivity);
			overridePendingTransition(0,0);
		} else if (id == R.id.action_setting) {
			Intent newActivity = new Intent(SystemMenu.this, ServerSetting.class);
			startActivity(newActivity);
			overridePendingTransition(0,0);
		} else if (id == R.id.action_help) {
			String urlHelp = "http://"+DefaultServerName+"/"+DefaultAppRoot + "/Help/" + "Menu.html";
		} else if (id == android.R.id.home) {
			onBackPressed();
		}

		return super.onOptionsItemSelected(item);
	}
}
