/*
 * Screen for reordering order types by dragging. doInitial reads the same preferences as OrderType
 * to build the base URL and finds the DynamicListView. doShowData then fetches the rows, collects
 * their descriptions into mCheeseList and binds that list through a StableArrayAdapter. The save
 * button walks the rows in display order, posts each record's new index to the sort script, and
 * returns to OrderType. The close button returns without saving.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.content.Context;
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

public class OrderTypeSort extends Activity {

	private SharedPreferences spfUserInfo;
	private String DefaultUserName;
	private String DefaultAvatar;
	private String DefaultRemember;
	private String DefaultSpeak;
	private String DefaultUserType;
	private String DefaultUserLevel;
	private String DefaultUserGroup;

	private SharedPreferences spfServerInfo;
	private String DefaultServerType;
	private String DefaultServerName;
	private String DefaultDatabaseName;
	private String DefaultGroupName;
	private String DefaultCache;
	private String DefaultDeviceID;
	private String DefaultPrintOrderPath;
	private String DefaultPrintReceiptPath;
	private String DefaultPrintPath;
	private String DefaultAppRoot;
	private String DefaultBaseVer;
	private String DefaultBaseUrl;

	/**
	 * Row count of the last fetch; it bounds the save loop in doSavePosition.
	 */
	private int DataRecord;
	/**
	 * These arrays are indexed by the order in which rows arrived from the server.
	 */
	private String[] ptRecordID;
	private String[] ptDescription;
	private String[] ptSortID;

	private ImageView imgAvatar;
	private ArrayList<HashMap<String, String>> arrOrderType;
	private StableArrayAdapter adtOrderType;
	private DynamicListView listView;

	/**
	 * Descriptions shown in the list; this one list object is shared by the adapter and the
	 * DynamicListView, and it is cleared before each fetch.
	 */
	ArrayList<String> mCheeseList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_level_template);

		doInitial();
		doShowData();
		onSave();
		onClose();
	}

	private void onClose() {

		ImageView IbtClose = findViewById(R.id.lltIbtClose);
		IbtClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onReturnPressed();
			}
		});
	}

	private void onSave() {

		ImageView IbtSave = findViewById(R.id.lltIbtSaveArrange);
		IbtSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				doSavePosition();
				// Saving finishes by going back through onBackPressed, which reopens OrderType.
				onBackPressed();
			}
		});
	}

	/**
	 * The toast is shown first; the posts follow one by one on this thread.
	 */
	private void doSavePosition() {

		Toast.makeText(getApplicationContext(), getText(R.string.save_level), Toast.LENGTH_SHORT).show();
		for (int i = 0; i < DataRecord; i++) {
			// The adapter's item ID for display row i is used as an index into ptRecordID. For
			// example, if the second fetched row (index 1) is dragged to the top, row 0 maps to
			// ptRecordID[1], and that record gets sort value 0.
			long it = adtOrderType.getItemId(i);
			int itx = (int) it;
			String strRecordID = ptRecordID[itx];
			doSaveArrange(i, strRecordID);
		}
	}

	protected void doSaveArrange(int position, String strRecordID) {

		String url = DefaultBaseUrl + "/Scripts/UpdateOrderTypeSort.php";
		String strSort;
		String resultServer;

		// The sort value is the 0-based display position.
		strSort = String.valueOf(position);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sRecordID", strRecordID));
		params.add(new BasicNameValuePair("sSort", strSort));
		resultServer = Utils.getHttpPost(url, params);
		System.out.println("url=" + url);
		System.out.println("resultServer=" + resultServer);
	}

	/**
	 * The fetch must finish first, because the adapter and the list are both given mCheeseList.
	 */
	private void doShowData() {

		doGetOrderType();

		adtOrderType = new StableArrayAdapter(this, R.layout.text_view, mCheeseList);
		listView.setCheeseList(mCheeseList);
		listView.setAdapter(adtOrderType);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		adtOrderType.notifyDataSetChanged();
	}

	private void doGetOrderType() {

		String url = DefaultBaseUrl + "/Scripts/GetOrderType.php";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));

		// Clearing first keeps a repeated load from appending a second copy of every description.
		doClearCheesesList();
		try {
			JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
			HashMap<String, String> map;

			arrOrderType = new ArrayList<HashMap<String, String>>();
			DataRecord = data.length();
			ptRecordID = new String[DataRecord];
			ptDescription = new String[DataRecord];
			ptSortID = new String[DataRecord];

			for (int i = 0; i < DataRecord; i++) {
				JSONObject cc = data.getJSONObject(i);

				// Storing each json item in variable
				map = new HashMap<String, String>();
				map.put("ptRecordID", cc.getString("RecordID"));
				map.put("ptDescription", cc.getString("Description"));
				map.put("ptSortID", cc.getString("SortID"));
				arrOrderType.add(map);

				ptRecordID[i] = arrOrderType.get(i).get("ptRecordID").toString();
				ptDescription[i] = arrOrderType.get(i).get("ptDescription").toString();
				ptSortID[i] = arrOrderType.get(i).get("ptSortID").toString();

				// Slot i of Cheeses.sCheeseStrings is overwritten, so that array needs at least
				// DataRecord entries or this line throws.
				Cheeses.sCheeseStrings[i] = ptDescription[i];
				mCheeseList.add(Cheeses.sCheeseStrings[i]);
			}
		} catch (JSONException e) {
			Utils.doNetworkBroken(OrderTypeSort.this);
		}
	}

	private void doClearCheesesList() {

		mCheeseList.clear();
	}

	private void doInitial() {
		//** ------------------------------------------------ **//
		//** Get info from Server setting, preference
		//** ------------------------------------------------ **//
		//Server Information
		spfServerInfo = getSharedPreferences("RestaurantServerPref", Context.MODE_PRIVATE);
		DefaultServerType  = spfServerInfo.getString("prfServerType", "C");
		DefaultServerName  = spfServerInfo.getString("prfServerName", "");
		DefaultDatabaseName  = spfServerInfo.getString("prfDatabaseName", "");
		DefaultGroupName  = spfServerInfo.getString("prfGroupName", "");
		DefaultCache  = spfServerInfo.getString("prfCache", "0");
		DefaultDeviceID  = spfServerInfo.getString("prfDeviceID", "");

		//User Information
		spfUserInfo = getSharedPreferences("RestaurantUserInfo", Context.MODE_PRIVATE);
		DefaultUserName  = spfUserInfo.getString("prfUserName", "");
		DefaultAvatar  = spfUserInfo.getString("prfAvatar", "");
		DefaultRemember  = spfUserInfo.getString("prfRemember", "0");
		DefaultSpeak  = spfUserInfo.getString("prfSpeak", "N");
		DefaultUserType  = spfUserInfo.getString("prfUserType", "U");
		DefaultUserLevel  = spfUserInfo.getString("prfUserLevel", "0");
		DefaultUserGroup  = spfUserInfo.getString("prfUserGroup", "0");
		DefaultPrintOrderPath  = spfUserInfo.getString("prfPrintOrderPath", "");
		DefaultPrintReceiptPath  = spfUserInfo.getString("prfPrintReceiptPath", "");

		//Active Server
		DefaultAppRoot = getText(R.string.root).toString();
		DefaultBaseVer = getText(R.string.base_version).toString();
		DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;

		// The list view is found here, so doInitial must run before doShowData binds the adapter
		// to it.
		listView = findViewById(R.id.lltListView);

		TextView txtTitle = findViewById(R.id.lltTxtTitle);
		txtTitle.setText(R.string.arrange_data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// With FLAG_ACTIVITY_CLEAR_TOP, an OrderType already in the task is brought to the top and
		// the activities above it are cleared. In the standard launch mode it is recreated, so its
		// onCreate reloads the list and shows the saved order.
		Intent newActivity = new Intent(OrderTypeSort.this, OrderType.class);
		newActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(newActivity);
		finish();
	}

	/**
	 * Plain back navigation, without starting OrderType again, so the earlier list is shown as it
	 * was and is not reloaded.
	 */
	public void onReturnPressed() {
		super.onBackPressed();

		finish();
	}
}
