/*
 * Screen that lists the order-type records held on the server and lets the user add, rename or
 * deactivate them. onCreate runs doInitial first, which reads server and user settings from shared
 * preferences, builds DefaultBaseUrl and finds the list view. doShowData then fetches the rows and
 * fills parallel arrays that back the adapter. Swiping a row offers a delete button, tapping a row
 * opens an edit dialog, and the add menu item opens the same dialog with record ID "-1". Each
 * change is posted to a server script, and the list is usually rebuilt by calling doShowData
 * again, which keeps the arrays in step with the rows on screen.
 */
package biz.syriro.restaurant;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderType extends AppCompatActivity {

	private SharedPreferences spfServerInfo;
	private String DefaultServerType;
	private String DefaultServerName;
	private String DefaultDatabaseName;
	private String DefaultGroupName;
	private String DefaultCache;
	private String DefaultDeviceID;
	private String DefaultOrderID;
	private String DefaultCustomerCode;
	private String DefaultAppRoot;
	private String DefaultBaseVer;
	private String DefaultBaseUrl;
	private String DefaultPrintPath;
	private String DefaultPrintOrderPath;
	private String DefaultPrintReceiptPath;

	private SharedPreferences spfUserInfo;
	private String DefaultUserName;
	private String DefaultAvatar;
	private String DefaultRemember;
	private String DefaultSpeak;
	private String DefaultUserType;
	private String DefaultUserLevel;
	private String DefaultUserGroup;

	private SharedPreferences spfOrderTransInfo;
	private String DefaultTableNo;

	/**
	 * Row count of the last fetch; it sizes the three dl arrays.
	 */
	private int DataRecord;
	/**
	 * These arrays are indexed by list position; dlStatus is only allocated in doShowData, so its
	 * entries stay null.
	 */
	private String[] dlStatus;
	private String[] dlRecordID;
	private String[] dlDescription;

	private ImageView imgAvatar;
	private ListView lstDataList;

	/**
	 * Row maps built from the JSON; the adapter is built from the arrays, not from this list.
	 */
	private ArrayList<HashMap<String, String>> arrDataList;
	private ListDataAdapter adtData;
	private SwipeRefreshLayout mySwipeRefreshLayout;
	private SwipeMenuListView swipeListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before doInitial and the line below look up views in it.
		setContentView(R.layout.list_template);

		mySwipeRefreshLayout = findViewById(R.id.ltpRetBody);

		// Order matters: doInitial sets DefaultBaseUrl and swipeListView, which doShowData and the
		// listener setup below both use.
		doInitial();
		doShowData();
		setSwipeListView();
		onItemClick();
		onRefresh();
	}

	private void onRefresh() {
		mySwipeRefreshLayout.setOnRefreshListener(
				new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						doRefresh();
					}
				}
		);
	}

	private void doRefresh() {
		// doShowData blocks this thread until the fetch returns, so the spinner is set and cleared
		// around that call.
		mySwipeRefreshLayout.setRefreshing(true);
		doShowData();
		mySwipeRefreshLayout.setRefreshing(false);
	}

	private void setSwipeListView() {

		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// create "delete"
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());

				// The swipe menu holds one item, a bin icon on the secondary colour, 170 wide.
				deleteItem.setBackground(new ColorDrawable(getResources().getColor(R.color.colorSecondary)));
				// set item width
				deleteItem.setWidth(170);
				deleteItem.setIcon(R.drawable.ic_bin);

				menu.addMenuItem(deleteItem);
			}
		};

		swipeListView.setMenuCreator(creator);
		swipeListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

				// Read the ID and description before the row is removed, while position still
				// matches the arrays.
				String strRecordID = dlRecordID[position];
				String strDescription = dlDescription[position];

				// Dropping the row and notifying the adapter gives immediate feedback; doShowData
				// then rebuilds the arrays and the adapter from the server after the deactivation
				// call.
				arrDataList.remove(position);
				adtData.notifyDataSetChanged();
				doDeleteItem(strRecordID, strDescription);
				doShowData();
				return false;
			}
		});
	}

	private void onItemClick() {

		swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The click position is used directly as the array index, so dlRecordID and
				// dlDescription must follow the adapter's row order.
				doEditItem(position, dlRecordID[position], dlDescription[position]);
			}
		});
	}

	/**
	 * Builds a modal dialog for one record. A strRecordID of "-1" means add mode, and in that mode
	 * position is never used as an index, so the add menu's placeholder 0 is not read even when
	 * the list is empty.
	 */
	private void doEditItem(Integer position, String strRecordID, String strDescription) {
		final Dialog dialogItemEdit = new Dialog(this);

		dialogItemEdit.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogItemEdit.setContentView(R.layout.order_type_edit);
		dialogItemEdit.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Not cancelable, so the back key and outside taps do not dismiss it; only the close, save
		// and delete paths do.
		dialogItemEdit.setCancelable(false);
		Window window = dialogItemEdit.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		// When the resource integer sw is 360 or less, the dialog spans the full width and is
		// centred vertically; otherwise it is centred.
		if (getResources().getInteger(R.integer.sw) <= 360) {
			wlp.gravity = Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL;
		} else {
			wlp.gravity = Gravity.CENTER;
		}
		// Clears FLAG_LAYOUT_IN_SCREEN on the dialog window before applying the attributes.
		wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		window.setAttributes(wlp);

		dialogItemEdit.show();

		TextView lblTitle = dialogItemEdit.findViewById(R.id.oteLblTitle);

		// The title tells add mode ("-1") apart from editing an existing record.
		if (strRecordID.equals("-1")) {
			lblTitle.setText(getText(R.string.add).toString());
		} else {
			lblTitle.setText(getText(R.string.edit).toString());
		}

		final EditText edtDescription = dialogItemEdit.findViewById(R.id.oteEdtDescription);
		edtDescription.setText(strDescription);

		ImageView IbtClose = dialogItemEdit.findViewById(R.id.oteIbtClose);
		IbtClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialogItemEdit.cancel();
			}
		});

		ImageView IbtSave = dialogItemEdit.findViewById(R.id.oteIbtSave);
		IbtSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String strDescription = edtDescription.getText().toString();
				// The raw server reply is matched against fixed status strings; any other reply
				// falls to default, which shows a can't-save toast and leaves the dialog open.
				String SaveResult = doSaveItem(strRecordID, strDescription);
				switch (SaveResult) {
					// The description did not change, so the dialog closes with no toast.
					case "UPDATE-NO-CHANGE":
						dialogItemEdit.cancel();
						break;
					case "UPDATE-COMPLETE":
						// An update patches only the local array entry and notifies the adapter,
						// with no refetch.
						dlDescription[position] = strDescription;
						adtData.notifyDataSetChanged();
						Toast.makeText(getApplicationContext(), getText(R.string.save) + " " + strDescription, Toast.LENGTH_SHORT).show();
						dialogItemEdit.cancel();
						break;
					// On a duplicate the dialog stays open so the text can be changed and saved
					// again.
					case "UPDATE-ERROR-DUPLICATE":
						Toast.makeText(getApplicationContext(), getText(R.string.duplicate_data_found) + " " + strDescription, Toast.LENGTH_SHORT).show();
						break;
					case "ADD-COMPLETE":
						Toast.makeText(getApplicationContext(), getText(R.string.add) + " " + strDescription, Toast.LENGTH_SHORT).show();
						// A new record needs its server-assigned ID, so the whole list is reloaded
						// before closing.
						doShowData();
						dialogItemEdit.cancel();
						break;
					default:
						Toast.makeText(getApplicationContext(), getText(R.string.can_not_save) + " " + strDescription, Toast.LENGTH_SHORT).show();
						break;
				}
			}
		});

		ImageView IbtDelete = dialogItemEdit.findViewById(R.id.oteIbtDelete);
		IbtDelete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				AlertDialog.Builder adgDelete = new AlertDialog.Builder(OrderType.this);
				adgDelete.setTitle(getText(R.string.warning));
				adgDelete.setIcon(R.drawable.ic_alert_icon);
				adgDelete.setCancelable(false);
				adgDelete.setMessage(getText(R.string.confirm_delete));
				adgDelete.setPositiveButton(getText(R.string.action_yes), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						String strDescription = edtDescription.getText().toString();
						// An unsaved record ("-1") has nothing to delete on the server; both
						// dialogs just close.
						if (!strRecordID.equals("-1")) {
							dlDescription[position] = strDescription;
							doDeleteItem(strRecordID, strDescription);
							doShowData();
						}
						dialogItemEdit.cancel();
						// This closes the confirmation alert, after the edit dialog above.
						dialog.cancel();
					}
				});
				adgDelete.setNegativeButton(getText(R.string.action_no), new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						//Do Nothing
					}
				});
				adgDelete.show();
			}
		});
	}

	/**
	 * Posts the database name and record ID to the deactivation script. Only a reply of exactly
	 * "1" shows the delete toast; any other reply is silent, and callers reload the list either
	 * way.
	 */
	private void doDeleteItem(String strRecordID, String strDescription) {

		String url = DefaultBaseUrl + "/Scripts/InActiveOrderType.php";
		String resultServer;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sRecordID", strRecordID));
		resultServer = Utils.getHttpPost(url, params);
		System.out.println("url=" + url);
		System.out.println("resultServer=" + resultServer);

		if (resultServer.equals("1")) {
			Toast.makeText(getApplicationContext(), getText(R.string.delete) + " " + strDescription, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Posts the record ID and new description and returns the reply unchanged for the caller's
	 * switch; in add mode the ID sent is "-1".
	 */
	private String doSaveItem(String strRecordID, String strDescription) {

		String url = DefaultBaseUrl + "/Scripts/UpdateOrderType.php";
		String resultServer;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sRecordID", strRecordID));
		params.add(new BasicNameValuePair("sDescription", strDescription));
		resultServer = Utils.getHttpPost(url, params);
		System.out.println("resultServer=" + resultServer);
		return resultServer;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Each case breaks out to the super call at the end rather than returning true itself.
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;
			case R.id.action_refresh:
				doRefresh();
				break;
			case R.id.action_add_new:
				// Opens the dialog in add mode with an empty description and a placeholder
				// position.
				doEditItem(0, "-1", "");
				break;
			case R.id.action_arrange:
				doArrangeData();
				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void doArrangeData() {
		Intent newActivity = new Intent(getApplicationContext(), OrderTypeSort.class);
		startActivity(newActivity);
		// Zero animation resources turn off the transition.
		overridePendingTransition(0, 0);
	}

	private void doInitial() {

		// Keeps the soft keyboard hidden when the screen opens.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		//Action Bar
		ActionBar ab = getSupportActionBar();
		ab.setTitle(getText(R.string.order_type).toString());
		ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
		ab.setDisplayHomeAsUpEnabled(true);

		//** ------------------------------------------------ **//
		//** Get info from Server setting, preference
		//** ------------------------------------------------ **//
		//Server Information
		spfServerInfo = getSharedPreferences("RestaurantServerPref", Context.MODE_PRIVATE);
		// Missing preferences fall back to these defaults; an empty server or database name still
		// yields a URL and request, not an error here.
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

		//Order Transaction Information
		spfOrderTransInfo = getSharedPreferences("RestaurantOrderTransInfo", Context.MODE_PRIVATE);
		DefaultTableNo  = spfOrderTransInfo.getString("prfTableNo", "");
		DefaultOrderID  = spfOrderTransInfo.getString("prfOrderID", "");
		DefaultCustomerCode  = spfOrderTransInfo.getString("prfCustomerCode", "");

		//Active Server
		DefaultAppRoot = getText(R.string.root).toString();
		DefaultBaseVer = getText(R.string.base_version).toString();
		DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;

		// The list is found here, so doInitial must run before setSwipeListView and onItemClick
		// register listeners on it.
		swipeListView = findViewById(R.id.ltpLstDataList);
	}

	private void doShowData() {

		String url = DefaultBaseUrl + "/Scripts/GetOrderType.php";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		try {
			// The reply must be a JSON array; if parsing fails, the catch reports it and the
			// adapter below is still built from whatever the arrays hold at that point.
			JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
			HashMap<String, String> map;

			arrDataList = new ArrayList<HashMap<String, String>>();
			DataRecord = data.length();
			// The arrays are replaced on every call, so their length always equals the row count
			// of this fetch.
			dlStatus = new String[DataRecord];
			dlRecordID = new String[DataRecord];
			dlDescription = new String[DataRecord];

			for (int i = 0; i < DataRecord; i++) {
				JSONObject cc = data.getJSONObject(i);

				// Storing each json item in variable
				map = new HashMap<String, String>();
				// Each object needs RecordID, Description and SortID; a missing key throws
				// JSONException and ends the loop early.
				map.put("dlRecordID", cc.getString("RecordID"));
				map.put("dlDescription", cc.getString("Description"));
				map.put("ptSortID", cc.getString("SortID"));
				arrDataList.add(map);

				dlRecordID[i] = arrDataList.get(i).get("dlRecordID").toString();
				dlDescription[i] = arrDataList.get(i).get("dlDescription").toString();
			}
		} catch (JSONException e) {
			Utils.doNetworkBroken(OrderType.this);
		}

		// A fresh adapter is built on every load rather than reusing the old one.
		adtData = new ListDataAdapter(OrderType.this, dlStatus, dlRecordID, dlDescription);
		swipeListView.setAdapter(adtData);
		adtData.notifyDataSetChanged();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Back always leads to SettingMenu and finishes this screen, whatever screen came before.
		Intent newActivity = new Intent(OrderType.this, SettingMenu.class);
		startActivity(newActivity);
		overridePendingTransition(0, 0);
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// This menu supplies the refresh, add and arrange items handled in onOptionsItemSelected.
		getMenuInflater().inflate(R.menu.edit_level, menu);
		return true;
	}


}
