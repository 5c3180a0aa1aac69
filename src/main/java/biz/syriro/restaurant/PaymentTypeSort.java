/*
 * Shows the payment types fetched from the server in a drag-to-reorder list and posts each row's
 * new position back to the server. Setup runs in a fixed order: doInitial reads the stored server
 * and user settings, builds the base URL and finds the views, and doShowData then loads the data.
 * The record ids, descriptions and sort ids are kept in parallel arrays indexed by load order.
 * Saving sends one POST per row and then reopens the PaymentType screen.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentTypeSort extends Activity {
	/**
	 * Number of records in the last server reply, which is also the length of the three pt arrays.
	 */
	private int DataRecord;
	private String[] ptRecordID;
	private String[] ptDescription;	
	private String[] ptSortID;
	private String DefaultServerType, DefaultDatabaseName, DefaultServerName, DefaultGroupName, DefaultCache, DefaultUserName;
	private String DefaultUserType, DefaultUserLevel, DefaultUserGroup, DefaultAvatar, DefaultRemember, DefaultAppRoot, DefaultBaseVer, DefaultBaseUrl;	
	private String DefaultPrintOrderPath, DefaultPrintReceiptPath, DefaultPrintPath, DefaultDeviceID, DefaultSpeak;
	private SharedPreferences spfServerInfo, spfUserInfo;
	private ImageView imgAvatar;
	private StableArrayAdapter adtPaymentType;
	private DynamicListView listView;
	private ArrayList<HashMap<String, String>> arrPaymentType;
	/**
	 * Descriptions shown by the list; the same list object is handed to both the adapter and the
	 * DynamicListView.
	 */
	ArrayList<String> mCheeseList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_level_template);
		
		// doInitial must run first because it sets DefaultBaseUrl and listView, which doShowData
		// uses.
		doInitial();
		doShowData();
		onSave();
		onClose();
	}
	
	private void onClose() {
		ImageView IbtClose = (ImageView) findViewById(R.id.lltIbtClose);
        IbtClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Goes back without restarting PaymentType, unlike the save path.
				onReturnPressed();
			}
        });	
	}

	private void onSave() {
		ImageView IbtSave = (ImageView) findViewById(R.id.lltIbtSaveArrange);
        IbtSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		   		// Positions are sent before leaving, and onBackPressed then reopens PaymentType
		   		// with the new order.
		   		doSavePosition();
                onBackPressed();
			}
        });	
	}
	
	/**
	 * Walks the rows in their displayed order. The adapter's item id for each row is used as the
	 * record's original load index to look up its RecordID. For example, if the record loaded
	 * third is dragged to the top, row 0 has id 2, so ptRecordID[2] is sent with sort 0.
	 */
	private void doSavePosition() {
		Toast.makeText(getApplicationContext(), getText(R.string.save_level), Toast.LENGTH_SHORT).show();
		int i;

		for (i = 0; i < DataRecord; i++) {
			long lPosition = adtPaymentType.getItemId(i);
			int iPosition = (int) lPosition;
			String strRecordID = ptRecordID[iPosition];
			
			doSaveArrange(i, strRecordID);
		}
	}

	/**
	 * Posts the database name, record id and zero-based row index as the new sort value. The
	 * server reply is only printed.
	 */
	protected void doSaveArrange(int i, String strRecordID) {
		String url = DefaultBaseUrl + "/Scripts/UpdatePaymentTypeSort.php";
		String sSort = String.valueOf(i);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));      
		params.add(new BasicNameValuePair("sRecordID", strRecordID)); 	
		params.add(new BasicNameValuePair("sSort", sSort));

		String resultServer  = Utils.getHttpPost(url, params); 
		System.out.println("url=" + url);
		System.out.println("resultServer=" + resultServer);
	}

	/**
	 * The adapter is created after the fetch so that it starts with the filled mCheeseList.
	 */
	private void doShowData() {
		doGetPaymentType();	
		
        adtPaymentType = new StableArrayAdapter(this, R.layout.text_view, mCheeseList);
		listView.setCheeseList(mCheeseList);
		listView.setAdapter(adtPaymentType);
	    listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		adtPaymentType.notifyDataSetChanged();
	}

	/**
	 * Rebuilds the parallel arrays, sized to the reply length, from a JSON array whose objects
	 * need RecordID, Description and SortID. A parse error or a missing key goes to
	 * Utils.doNetworkBroken, and any rows already added stay in the list.
	 */
	private void doGetPaymentType() {
        String url = DefaultBaseUrl + "/Scripts/GetPaymentType.php";
        
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName)); 
        
        doClearCheesesList();
        
        try {
        	JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));

        	int i;
        	arrPaymentType = new ArrayList<HashMap<String, String>>();
        	DataRecord = data.length();
    		ptRecordID = new String[DataRecord];
    		ptDescription = new String[DataRecord];	
    		ptSortID = new String[DataRecord];

        	for(i=0; i < DataRecord; i++){
        		JSONObject obj = data.getJSONObject(i);
        		HashMap<String, String> map = new HashMap<String, String>();

        		map.put("ptRecordID", obj.getString("RecordID"));
        		map.put("ptDescription", obj.getString("Description"));
        		map.put("ptSortID", obj.getString("SortID"));

        		arrPaymentType.add(map);
				ptRecordID[i] = arrPaymentType.get(i).get("ptRecordID").toString();
				ptDescription[i] = arrPaymentType.get(i).get("ptDescription").toString();		
				ptSortID[i] = arrPaymentType.get(i).get("ptSortID").toString();												
				
				// Each description is also stored in Cheeses.sCheeseStrings at the same index.
				Cheeses.sCheeseStrings[i] = ptDescription[i];
												
	        	mCheeseList.add(Cheeses.sCheeseStrings[i]);    																	
        	}
        } catch (JSONException e) {
        	Utils.doNetworkBroken(this);        	
        } 
	}

	private void doClearCheesesList() {
		for (int i = 0; i < mCheeseList.size(); i++) {
			mCheeseList.clear();
		}
	}

	private void doInitial() {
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

		DefaultPrintOrderPath = spfUserInfo.getString("prfPrintOrderPath", "");
		DefaultPrintReceiptPath = spfUserInfo.getString("prfPrintReceiptPath", "");
		
		DefaultAppRoot = getText(R.string.root).toString();
		DefaultBaseVer = getText(R.string.base_version).toString();
		DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;

		listView = (DynamicListView) findViewById(R.id.lltListView);	
		
		TextView tvTitle = (TextView) findViewById(R.id.lltTxtTitle);
		tvTitle.setText(R.string.arrange_data);
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {                   
        return super.onKeyDown(keyCode, event);
    } 
   
    @Override
    public void onBackPressed(){
		super.onBackPressed();
		
		// CLEAR_TOP brings an existing PaymentType to the front and drops the activities above it,
		// so it shows the updated order.
		Intent newActivity = new Intent(PaymentTypeSort.this, PaymentType.class);
		newActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(newActivity);
		finish();
    }		

    public void onReturnPressed(){
		super.onBackPressed();
		finish();
    }	
}
