/*
 * Acts as a launcher that reads saved server and user settings and then forwards to another
 * activity named by the "sStartUp" intent extra. doInitial must run first because doStartup reads
 * rStartUp, which it sets. The target class name is the package_name string resource followed by
 * the extra's value, and a name that cannot be loaded is reported through Utils.doNetworkBroken.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public class StartUp extends Activity {
    private String DefaultServerType, DefaultServerName, DefaultDatabaseName, DefaultRemember, DefaultGroupName;
    private String DefaultUserName, DefaultPassword,  DefaultAvatar, DefaultAppRoot, DefaultBaseVer, DefaultBaseUrl;
    private SharedPreferences spfServerInfo, spfUserInfo;
    private ProgressDialog progressDialog;
    private Intent goMain = null;
    private ImageView imgAvatar;
    private String rStartUp, rCallFrom, rPackages;

	 @Override
	   protected void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      doInitial();
	      doStartup();
	 }

	 /**
	  * Stored values default to null here, not the empty strings ShowQrPayment uses, so a missing
	  * server name appears as "null" inside DefaultBaseUrl.
	  */
	 private void doInitial() {
			this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		      Window window = getWindow();
		      WindowManager.LayoutParams wlp = window.getAttributes();
		      wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
	      // Get Shared Preferences
	      spfServerInfo = getSharedPreferences("RestaurantServerPref", MODE_PRIVATE); 
	      DefaultServerType = spfServerInfo.getString("prfServerType", "C");
	      DefaultServerName = spfServerInfo.getString("prfServerName", null);
	      DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", null);
	      DefaultGroupName = spfServerInfo.getString("prfGroupName", null);

	      spfUserInfo = getSharedPreferences("RestaurantUserInfo", MODE_PRIVATE); 
	      DefaultUserName = spfUserInfo.getString("prfUserName", null);
	      DefaultPassword = spfUserInfo.getString("prfPassword", null );
	      DefaultAvatar = spfUserInfo.getString("prfAvatar", null );
	      DefaultRemember = spfUserInfo.getString("prfRemember", "0");
	      
	      // Initial Value
	      DefaultAppRoot = this.getText(R.string.root).toString();
	      DefaultBaseVer = this.getText(R.string.base_version).toString();
	      DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;
	      // Get Value
		  Intent i = getIntent();
		  rStartUp = i.getStringExtra("sStartUp");
	 }

	private void doStartup () {
		// A missing or empty extra, or exactly "ProductGallery", starts nothing.
		if(rStartUp == null || rStartUp.matches("") || rStartUp.matches("ProductGallery")) {
	    } else {
			rCallFrom = rStartUp;
			rPackages = this.getText(R.string.package_name).toString();
			goMain = null;
			try {
	    		// For example, a package_name of "a.b." and an extra of "Menu" would load class
	    		// "a.b.Menu".
	    		String inten = rPackages + rCallFrom;
	    		goMain = new Intent(StartUp.this, Class.forName(inten));
			} catch (ClassNotFoundException e) {
				Utils.doNetworkBroken(this);
				return;
			}
			startActivity(goMain);
			// Passing 0 for both animations makes the switch to the new activity instant.
			this.overridePendingTransition(0, 0);
	    }
	}
	 
}
