/*
 * Shows delivery orders of one status in a grid and opens the order detail screen for the order
 * the user taps. onCreate calls doInitial first, which loads server, user and order settings from
 * SharedPreferences and builds the base URL. It then calls doShowData, which fetches the order
 * headers and, for each one, makes a second request for the customer's name. The results go into
 * parallel arrays that OrderListAdapter renders. A tap stores the chosen order in the
 * RestaurantDeliveryOrder preferences before OrderDetail is started.
 */
package biz.syriro.restaurant;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderList extends AppCompatActivity {
	private SharedPreferences spfUserInfo;
	private SharedPreferences spfServerInfo;
	private SharedPreferences spfDeliveryOrder;
	private String DefaultDatabaseName, DefaultServerName, DefaultServerType, DefaultDeviceID, DefaultBaseUrl;
	private String DefaultGroupName;
	private String DefaultUserName, DefaultPassword, DefaultAvatar;
	private String DefaultHelp, DefaultRemember;
	private String DefaultUserLevel, DefaultUserGroup;
	private String DefaultAppRoot, DefaultBaseVer;
	private String DefaultOrderID, DefaultOrderType, DefaultCustomerCode, DefaultOrderStatus, DefaultUserType;
	private String _strCustomerPhone, _strCustomerName;
	private String mCustomerCode[];
	private String mCustomerName[];
	private String mOrderQty[];
	private String mOrderDate[];
	private String mOrderID[];
	private String mOrderType[];
	private String mOrderTime[];
	private String mImage[];
	private ArrayList<HashMap<String, String>> arrMenuList;
	OrderListAdapter adapter;
	private GridView grdItem;
	private ProgressDialog progressDialog;
	private MediaPlayer mp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_header);
		grdItem =  (GridView) findViewById(R.id.orhGrdView);

		// doInitial must run first, because doShowData builds its URLs and parameters from the
		// fields it fills. Both run synchronously, so the grid appears only after every request
		// has returned.
		doInitial();
		doShowData();
	}

	private void doShowData(){
		int RecordItem=0;

		String urlImage = "http://" + DefaultServerName + "/" + DefaultAppRoot +"/System/";
		String url = DefaultBaseUrl + "/Scripts/GetDeliveryOrderHeader.php";
		System.out.println("url=" + url);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sMenuGroup", "Main"));
		params.add(new BasicNameValuePair("sUserType", DefaultUserType));
		params.add(new BasicNameValuePair("sUserLevel", DefaultUserLevel));
		params.add(new BasicNameValuePair("sUserGroup", DefaultUserGroup));
		params.add(new BasicNameValuePair("sOrderStatus", DefaultOrderStatus));

		JSONArray data;
		try {
			// The response must be a JSON array of objects that each have DocNo, CustomerCode,
			// Status, Date and Time. A missing key or unparsable text throws JSONException and
			// lands in the catch below.
			data = new JSONArray(Utils.getJSONUrl(url, params));

			arrMenuList = new ArrayList<HashMap<String, String>>();

			mCustomerCode = new String[data.length()];
			mCustomerName = new String[data.length()];
			mOrderQty = new String[data.length()];
			mOrderDate = new String[data.length()];
			mOrderTime = new String[data.length()];
			mOrderID = new String[data.length()];
			mImage = new String[data.length()];
			for (int i = 0; i < data.length(); i++) {
				JSONObject c = data.getJSONObject(i);

				HashMap<String, String> map = new HashMap<String, String>();

				map.put("mOrderID", c.getString("DocNo"));
				map.put("mCustomerCode", c.getString("CustomerCode"));
				// The quantity slot actually holds each order's Status value. OrderListAdapter
				// takes its row count from this array's length.
				map.put("mOrderQty", c.getString("Status"));
				map.put("mOrderDate", c.getString("Date"));
				map.put("mOrderTime", c.getString("Time"));
				// Every row gets the same icon URL, whatever its status.
				map.put("mAppImage", urlImage + "ic_today_order.png"); // file naming convention

				arrMenuList.add(map);

				RecordItem=RecordItem+1;

				mOrderQty[i] = arrMenuList.get(i).get("mOrderQty");
				mOrderDate[i] = arrMenuList.get(i).get("mOrderDate");
				mOrderTime[i] = arrMenuList.get(i).get("mOrderTime");
				mCustomerCode[i] = arrMenuList.get(i).get("mCustomerCode");
				// Replaces the raw yyyy-MM-dd string with the weekday, day, month name and year in
				// the device locale. A newline, the localized "time" label and the raw Time value
				// follow, so the grid cell shows two lines.
				mOrderDate[i] = doFullDate(mOrderDate[i]) + "\n" + getText(R.string.time).toString() + " " + mOrderTime[i];

				mImage[i] = arrMenuList.get(i).get("mAppImage");
				mOrderID[i] = arrMenuList.get(i).get("mOrderID");
				// getCustomerInfo returns nothing and writes _strCustomerName instead, so the name
				// must be read right after the call. This costs one extra POST per order.
				getCustomerInfo(mCustomerCode[i]);
				mCustomerName[i] = _strCustomerName;

				String strString = arrMenuList.get(i).get("mOrderID");
				int id = getResources().getIdentifier(strString, "string", getPackageName());
				if(id != 0){
					String text = (String) getResources().getText(id);
				}

				System.out.println(mOrderQty[i] + "," + mImage[i]);

			}
		} catch (JSONException e) {
			Utils.doNetworkBroken(OrderList.this);
			// The chained assignment makes all six arrays the adapter reads share one empty array,
			// so the grid shows nothing. If the error comes after some rows were read, RecordItem
			// is already nonzero and the activity stays open.
			mCustomerName = mOrderID = mOrderDate = mOrderQty = mImage = mCustomerCode = new String[0];
		}

		// The arguments map in order to the adapter's customer name, order number, date, row-count
		// and icon arrays. The IDs go in the order-number slot.
		adapter = new OrderListAdapter(this, mCustomerName, mOrderID, mOrderDate, mOrderQty, mImage);
		grdItem.setAdapter(adapter);
		// nothing to show: leave the list
		if (RecordItem==0){
			onBackPressed();
		}

		grdItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

					// The selection is handed over through the same preferences file doInitial
					// reads prfOrderID and prfCustomerCode from. commit writes synchronously, so
					// the values are stored before the next screen starts.
					SharedPreferences.Editor usrEditor = spfDeliveryOrder.edit();
					usrEditor.putString("prfOrderType", "NEW");
					usrEditor.putString("prfOrderID", mOrderID[position]);
					usrEditor.putString("prfCustomerCode", mCustomerCode[position]);
					usrEditor.commit();

					// SCREEN_ORIENTATION_BEHIND makes the orientation follow the activity beneath
					// this one in the stack while the dialog is showing.
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
					progressDialog = ProgressDialog.show(OrderList.this, "", getText(R.string.loading_wait));
					new Thread() {
						public void run() {
							try {
								Intent newActivity = new Intent(OrderList.this, OrderDetail.class);

								startActivity(newActivity);
								progressDialog.dismiss();

							} catch (Exception e) {
								Toast.makeText(OrderList.this, getText(R.string.unable_access_work).toString(), Toast.LENGTH_SHORT).show();
								progressDialog.cancel();
							}
						}
					}.start();



				}
		});
	}

	/**
	 * Turns a yyyy-MM-dd string into a long, locale-aware form such as weekday, two-digit day,
	 * full month name and four-digit year.
	 */
	private String doFullDate(String strDate){
		Date date = null;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd").parse(strDate);

		} catch (ParseException e) {
			Utils.doNetworkBroken(OrderList.this);
		}

		String pattern = "EEEE dd MMMM yyyy";
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());

		return sdf.format(date);
	}

	private void doInitial() {
		// The keyboard stays hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		ActionBar ab = getSupportActionBar();

		ab.setTitle(getText(R.string.app_name).toString());
		ab.setDisplayUseLogoEnabled(true);
		ab.setDisplayShowHomeEnabled(true);
		// The later call wins, so the home icon is hidden while the up indicator, set to the
		// launcher icon, is shown.
		ab.setDisplayShowHomeEnabled(false);
		ab.setHomeAsUpIndicator(R.mipmap.id_launcher_round);
		ab.setDisplayHomeAsUpEnabled(true);


		// Mode 0 is MODE_PRIVATE. The defaults apply when a key was never saved, for example user
		// type "U", level "0" and group "A01".
		spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
		DefaultServerType = spfServerInfo.getString("prfServerType", "C");
		DefaultServerName = spfServerInfo.getString("prfServerName", "");
		DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
		DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
		DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");
		spfUserInfo = getSharedPreferences("RestaurantUserInfo", 0);
		DefaultUserName = spfUserInfo.getString("prfUserName", "");
		DefaultPassword = spfUserInfo.getString("prfPassword", "");
		DefaultAvatar = spfUserInfo.getString("prfAvatar", "");
		DefaultRemember = spfUserInfo.getString("prfRemember", "0");
		DefaultHelp = spfUserInfo.getString("prfHelp", "Y");
		spfDeliveryOrder = getSharedPreferences("RestaurantDeliveryOrder", 0);
		DefaultOrderStatus = spfDeliveryOrder.getString("prfOrderStatus", "");
		DefaultOrderType = spfDeliveryOrder.getString("prfOrderType", "");
		DefaultOrderID = spfDeliveryOrder.getString("prfOrderID", "");
		DefaultCustomerCode = spfDeliveryOrder.getString("prfCustomerCode", "");
		DefaultUserType = spfUserInfo.getString("prfUserType", "U");
		DefaultUserLevel = spfUserInfo.getString("prfUserLevel", "0");
		DefaultUserGroup = spfUserInfo.getString("prfUserGroup", "A01");

		DefaultAppRoot = getText(R.string.root).toString();
		DefaultBaseVer = getText(R.string.base_version).toString();
		// Every script URL in this activity hangs off this base, for example DefaultBaseUrl +
		// "/Scripts/GetDeliveryOrderHeader.php".
		DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;

		TextView txtTitle = (TextView) findViewById(R.id.orhTxtTitle);
		// Status codes A, P, B and C each pick their own title. Any other value, including the
		// empty default, falls back to the plain order title.
		if (DefaultOrderStatus.equals("A")){
			txtTitle.setText(getText(R.string.new_order));
		}	else if (DefaultOrderStatus.equals("P")){
			txtTitle.setText(getText(R.string.pre_order));
		}	else if (DefaultOrderStatus.equals("B")){
			txtTitle.setText(getText(R.string.accept_order));
		}	else if (DefaultOrderStatus.equals("C")){
			txtTitle.setText(getText(R.string.reject_order));
		}	else {
			txtTitle.setText(getText(R.string.order));
		}

		Utils.setStrictMode();

	}

	/**
	 * Posts the customer code and reads a JSON object with CustomerName and CustomerPhone into two
	 * fields instead of returning them.
	 */
	private void getCustomerInfo(String strCustomerCode){
		String url = DefaultBaseUrl + "/Scripts/GetCustomerInfo.php";

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		nameValuePairs.add(new BasicNameValuePair("sCustomerCode", strCustomerCode));

		String resultServer  = Utils.getHttpPost(url,nameValuePairs);
		//get server response
		System.out.println("*******************     GetPrinterInfo resultServer=" + resultServer);

		// Clearing the fields first means a failed parse leaves an empty name rather than the
		// previous customer's.
		_strCustomerName = ""; _strCustomerPhone = "";
		try {
			JSONObject c = new JSONObject(resultServer);

			_strCustomerName = c.getString("CustomerName");
			_strCustomerPhone = c.getString("CustomerPhone");
		} catch (JSONException e) {
			Utils.doNetworkBroken(OrderList.this);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// Back always opens OrderMain and finishes this activity rather than returning to whatever
		// screen was below it.
		Intent newActivity = new Intent(this, OrderMain.class);
		startActivity(newActivity);
		finish();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		if (item.getItemId() == R.id.action_logout) {
			// The logout item goes through the same path as Back, landing on OrderMain.
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.basic, menu);
		return true;
	}

}
