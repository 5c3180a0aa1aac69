/*
 * Lists the system settings returned by a web script and opens the matching screen when a row is
 * tapped. doInitial reads the server, user, order and passthrough preferences and builds the base
 * URL, which doShowData then uses with the database name to load the list. doShowData fills
 * parallel arrays indexed by row position, and the click listener looks up slAppName by that same
 * position. Pull-to-refresh re-runs the load, and both the back key and the action-bar home arrow
 * return to SettingMenu and finish this activity.
 */
package biz.syriro.restaurant;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemSetting extends AppCompatActivity {
	
	private SharedPreferences spfUserInfo;
	private SharedPreferences spfServerInfo;	
	private SharedPreferences spfOrderTransInfo;
	private SharedPreferences pstPassthrough;
	private String pstCallFrom;
	private String pstCallTo;

	private String DefaultDatabaseName;
	private String DefaultServerName;
	private String DefaultServerType;
	private String DefaultGroupName;

	private String DefaultUserName;
	private String DefaultRemember;
	private String DefaultSpeak;
	private String DefaultUserType;
	private String DefaultUserLevel;
	private String DefaultUserGroup;
	
	private String DefaultTableNo;
    private String DefaultOrderID;
    private String DefaultCustomerCode;
	
	private String DefaultPrintReceiptPath;
	private String DefaultPrintOrderPath;
	
	private String DefaultAppRoot;
	private String DefaultBaseVer;
	private String DefaultBaseUrl;	

	private String DefaultAvatar;
	private String DefaultCache;
	private String DefaultDeviceID;
	
    private SwipeRefreshLayout mySwipeRefreshLayout;

	private ImageView imgAvatar;
	private ListView lstDataList;
    private SwipeMenuListView swipeListView;
    private ListDataAdapter adtData;    
    private int DataRecord;
    
    private String[] slStatus;
    private String[] slRecordID;
    private String[] slTranslate;
    private String[] slDescription;
    private String[] slAppName;
     
    private ArrayList<HashMap<String, String>> arrDataList;
  	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // doInitial has to run before doShowData, because it sets DefaultBaseUrl and finds
        // swipeListView, which doShowData needs; the listeners are attached only after the first
        // load.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_template);
        mySwipeRefreshLayout = findViewById(R.id.ltpRetBody);
        doInitial();
        doShowData();
        onItemClick();
        onRefresh();        
    }
    
    
    
    private void onItemClick() {
      	swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// The position indexes slAppName as filled by the most recent doShowData, so the
            	// tapped row maps to the AppName of the same JSON record.
            	doRunApp(slAppName[position]);
            }
        });	
    }

    
	
	private void doRunApp(String strAppName) {
		// Names with no case are ignored, and "SystemInfo" is matched but starts nothing.
		switch(strAppName) {
			case "SystemInfo":
				break;
			case "OwnerInfo":
				Intent backOwnerInfo = new Intent(this, OwnerInfo.class);
				startActivity(backOwnerInfo);
				// Passing 0 for both animations makes the screen switch without a transition, as
				// in every launch here.
				overridePendingTransition(0,0);
				break;
			case "UserAccount":
				Intent backUserAccount = new Intent(this, UserAccount.class);
				startActivity(backUserAccount);
				overridePendingTransition(0,0);
				break;
			case "UserGroup":
				Intent backUserGroup = new Intent(this, UserGroup.class);
				startActivity(backUserGroup);
				overridePendingTransition(0,0);
				break;
			case "Printers":
				doPrinterSetting();
				break;
		}
	}	
	
    // Records the caller in the passthrough prefs and opens the printer screen by class name
    private void doPrinterSetting() {
        String rPackages = getText(R.string.package_name).toString();
        String rCallFrom = "SystemSetting";
        String rCallTo = "Printers";

        try {
            SharedPreferences.Editor savPassthrough = pstPassthrough.edit();
            savPassthrough.putString("pstCallFrom", rCallFrom);
            savPassthrough.putString("pstCallTo", rCallTo);
            // apply writes to disk in the background but updates the in-memory values at once, so
            // the started screen sees the caller and target when it reads the same preferences
            // file.
            savPassthrough.apply();
            // The class name is the package_name string joined directly to "Printers", so that
            // string must end with a dot: "biz.syriro.restaurant." gives
            // "biz.syriro.restaurant.Printers".
            String inten = rPackages + rCallTo;
            Intent goMain = new Intent(this, Class.forName(inten));
            startActivity(goMain);
            overridePendingTransition(0, 0);
        } catch (Exception e) {
            // Any failure, such as an unknown class name, only prints the composed name; the user
            // stays on this screen.
            System.out.println("Call Error=" + rPackages + rCallTo);
        }
    }	
    
    
    private void onRefresh(){
    	mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {       	
    		@Override
    		public void onRefresh() {
    			doRefresh();
    		}
		});

    }

    private void doRefresh() {
  		// The indicator is switched off as soon as doShowData returns, so it only spans that call.
  		mySwipeRefreshLayout.setRefreshing(true); 
  		doShowData();
  		mySwipeRefreshLayout.setRefreshing(false);    	
    }

  
    private void doShowData() {
        String wsUrl = DefaultBaseUrl + "/Scripts/GetSettingList.php";
        List<NameValuePair> wsParams = new ArrayList<>();

        // The database name is the only parameter sent, under the key sDBF.
        wsParams.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));

        try {  
        	// Each element must be an object with Status, RecordID, Translate, Description and
        	// AppName keys; a missing key or a response that is not a JSON array raises
        	// JSONException.
        	JSONArray data = new JSONArray(Utils.getJSONUrl(wsUrl, wsParams));
        	
            arrDataList = new ArrayList<>();
            // All five arrays are sized to the record count, so a response of three rows gives
            // arrays of length three and list positions 0 to 2.
            DataRecord = data.length();
 
            slStatus = new String[DataRecord];
            slRecordID = new String[DataRecord];
            slTranslate = new String[DataRecord];
            slDescription = new String[DataRecord];
            slAppName = new String[DataRecord];
            
            for (int i = 0; i < DataRecord; i++) {
            	JSONObject cc = data.getJSONObject(i);
	            HashMap<String, String> map = new HashMap<>();
	
	            map.put("slStatus", cc.getString("Status"));
	            map.put("slRecordID", cc.getString("RecordID"));	                
	            map.put("slTranslate", cc.getString("Translate"));
	            map.put("slDescription", cc.getString("Description"));
	            map.put("slAppName", cc.getString("AppName"));
	                
	            arrDataList.add(map);
	                   
	            // The arrays are copied from the map just added, which keeps index i in every
	            // array aligned with arrDataList.get(i).
	            slStatus[i] = arrDataList.get(i).get("slStatus").toString();
	            slRecordID[i] = arrDataList.get(i).get("slRecordID").toString();
	            slTranslate[i] = arrDataList.get(i).get("slTranslate").toString();
	            slDescription[i] = arrDataList.get(i).get("slDescription").toString();    
	            slAppName[i] = arrDataList.get(i).get("slAppName").toString();                  
            }    
        } catch (JSONException e) {
        	// After this handler returns, the adapter below is still rebuilt with whatever arrays
        	// exist at that point.
        	Utils.doNetworkBroken(this);
        }
                  
        // Only Status, RecordID and Description reach the adapter; Translate and AppName stay in
        // the arrays, and AppName is read back on click.
        adtData = new ListDataAdapter(this, slStatus, slRecordID, slDescription);
        swipeListView.setAdapter(adtData);
        adtData.notifyDataSetChanged();        
    }


    private void doInitial() {
        // Keeps the soft keyboard hidden when this screen opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        ActionBar ab = getSupportActionBar();
        ab.setTitle(getText(R.string.system_setting).toString());
        ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
        ab.setDisplayHomeAsUpEnabled(true);

        // Mode 0 is MODE_PRIVATE; the defaults apply on first run, for example server type "C" and
        // cache "0".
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
        // The user defaults fall back to type "U", level "0" and group "0" when nothing is stored.
        DefaultUserType = spfUserInfo.getString("prfUserType", "U");
        DefaultUserLevel = spfUserInfo.getString("prfUserLevel", "0");
        DefaultUserGroup = spfUserInfo.getString("prfUserGroup", "0");
        DefaultPrintOrderPath = spfUserInfo.getString("prfPrintOrderPath", "");
        DefaultPrintReceiptPath = spfUserInfo.getString("prfPrintReceiptPath", "");

        spfOrderTransInfo = getSharedPreferences("RestaurantOrderTransInfo", 0);
        DefaultTableNo = spfOrderTransInfo.getString("prfTableNo", "");
        DefaultOrderID = spfOrderTransInfo.getString("prfOrderID", "");
        DefaultCustomerCode = spfOrderTransInfo.getString("prfCustomerCode", "");

        // This is the same passthrough file that doPrinterSetting writes pstCallFrom and pstCallTo
        // into.
        pstPassthrough = getSharedPreferences("Restaurant_Passthrough", 0);
        pstCallFrom = pstPassthrough.getString("pstCallFrom", "");
        pstCallTo = pstPassthrough.getString("pstCallTo", "");

        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();

        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;

        // The list view must be found here, before doShowData sets its adapter.
        swipeListView = findViewById(R.id.ltpLstDataList);
    }
     
   	
   	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // The hardware back key is routed to onBackPressed so it behaves the same as the
        // action-bar arrow; returning true stops further handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onBackPressed() {
        // SettingMenu is started explicitly and this activity is finished, so going back leaves no
        // copy of this screen on the stack.
        Intent backsettingactivity = new Intent(this, SettingMenu.class);
        startActivity(backsettingactivity);
        overridePendingTransition(0,0);
        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.basic, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home arrow reuses onBackPressed, and the superclass call after the switch still
            // runs.
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

}
