/*
 * Builds a per-device stock adjustment list held on a server and posts it as a stock document.
 * Scanning a barcode or editing a row posts one change to a temporary server table keyed by device
 * ID, and each change is followed by a full reload from the server. Saving gets a document number
 * for the chosen update type. It then posts a header, and for every loaded row a detail line plus
 * an on-hand update, clears the device's temporary rows and shows the number. doInitial must run
 * first because every URL, setting and view reference comes from it; doShowData fills
 * arrStockAdjust and intMaxItem, which the edit dialog and the save path read back; doValidBarCode
 * fills the _str fields used by the next scan post.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockAdjust extends AppCompatActivity  {

	/**
	 * Connection and user settings copied from the two SharedPreferences files in doInitial; the
	 * shown methods read only the database name, device ID, user name and base URL.
	 */
	private String DefaultServerType,DefaultServerName,DefaultDatabaseName,DefaultGroupName;
	private String DefaultDeviceID,DefaultCache,DefaultUserName, DefaultAvatar,DefaultRemember,DefaultUserType;
	private String DefaultSpeak, DefaultUserLevel, DefaultUserGroup, DefaultPrintOrderPath, DefaultPrintReceiptPath, DefaultBaseUrl;
	private String DefaultAppRoot, DefaultBaseVer,ImageLocation;
	/**
	 * Product of the latest barcode lookup, written by doValidBarCode; doUpdateStockItem always
	 * sends _strProductName, whether the call comes from a scan or from the edit dialog.
	 */
	private String _strProductID,_strProductName,_strProductItem,_strCost,_strPrice,_strUpdateType;
	private SharedPreferences spfServerInfo,spfUserInfo;
	private Spinner spnUpdateType;
	/**
	 * Replaced by a new list on each doShowData call, so an adapter built earlier keeps pointing
	 * at the old list.
	 */
	private ArrayList<HashMap<String, String>> arrStockAdjust = new ArrayList<>();
	private ListView lstStockAdjust;
	private EditText edtBarCode;
	private TextView txtTotal,txtDocRefer;
	private ImageView imgSearch;
	/**
	 * intUpdateType is the spinner position, starting at 0, the first entry; intMaxItem is the
	 * number of rows read by the last doShowData call and bounds the save loop.
	 */
	private int intUpdateType,potUpdateType,intMaxItem;
	private String rCallFrom,rPackages;

	// entries of the update type spinner
	List<String> arrUpdateType = new ArrayList<String>();
	/**
	 * Groups thousands and drops decimals, for example 1234 becomes "1,234" and 0 becomes "0".
	 */
	private DecimalFormat df = new DecimalFormat("###,##0");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// doInitial has to precede doShowData, which needs DefaultBaseUrl, lstStockAdjust and
		// txtTotal; the listeners are attached last, once their views have been found.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stock_adjust);

		Utils.setStrictMode();
		doInitial();
		doShowData();
		onEntryBarCode();
		onEntryDocRefer();
		onSearchItem();
		onItemClick();
	}

	private void onItemClick() {
		lstStockAdjust.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The position indexes arrStockAdjust directly, because the adapter was built from
				// that same list.
				doAdjustItem(position);
			}
		});
	}

	/**
	 * Opens a quantity editor for one row; the dialog can't be dismissed by touching outside it or
	 * by back, so only save or close end it.
	 */
	private void doAdjustItem(final int position) {
		final Dialog AdjustItemDialog = new Dialog(this);
		AdjustItemDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		AdjustItemDialog.setContentView(R.layout.edit_item_qty);
		AdjustItemDialog.setCancelable(false);

		TextView txtTitle = (TextView) AdjustItemDialog.findViewById(R.id.edqTxtTitle);
		txtTitle.setText(arrStockAdjust.get(position).get("sjProductName"));

		final TextView edtValue = (TextView) AdjustItemDialog.findViewById(R.id.edqEdtValue);
		// Starts from the row's current quantity string as returned by the server.
		edtValue.setText(arrStockAdjust.get(position).get("sjQty"));
		AdjustItemDialog.show();

		ImageView ibtSave = (ImageView) AdjustItemDialog.findViewById(R.id.edqIbtSave);
		final ImageView ImgDecrease = (ImageView) AdjustItemDialog.findViewById(R.id.edqImgDecrese);
		final ImageView ImgIncrease = (ImageView) AdjustItemDialog.findViewById(R.id.edqImgIncrese);

		/*** Set On ClickListener ***/
		ibtSave.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{

				// These values are read before doShowData runs, since the reload replaces
				// arrStockAdjust and the position could then point to another row or none.
				String strProductID = arrStockAdjust.get(position).get("sjProductID");
				String strProductItem = arrStockAdjust.get(position).get("sjProductItem");
				String strCost = arrStockAdjust.get(position).get("sjCost");
				String strPrice = arrStockAdjust.get(position).get("sjPrice");
				String strQty = edtValue.getText().toString();

				// Posts the typed quantity as an "Edit" for this product and item, then reloads
				// the list so the row and the total show what the server now holds.
				doUpdateStockItem("Edit",strProductID,strProductItem,strCost,strPrice,strQty);
				doShowData();
				AdjustItemDialog.cancel();

			}
		});

		ImageView ibtClose = (ImageView) AdjustItemDialog.findViewById(R.id.edqIbtClose);
		ibtClose.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				AdjustItemDialog.cancel();

			}
		});

		ImgIncrease.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				String txtValue=edtValue.getText().toString();
				// The field text must parse as an int; empty or non-numeric text makes parseInt
				// throw.
				int inputValue=Integer.parseInt(edtValue.getText().toString());

				// The cap is checked before adding, so 99999 still becomes 100000, and from 100000
				// upward the buttons do nothing.
				if(inputValue>99999){
					return;
				}
				edtValue.setText(String.valueOf(IncreseQty(inputValue)));
			}

		});

		ImgDecrease.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				String txtValue=edtValue.getText().toString();
				int inputValue=Integer.parseInt(edtValue.getText().toString());

				// 1 becomes 0 and 0 stays 0, so the buttons never take the quantity below zero;
				// typed text has no such bound.
				if(inputValue<1){
					return;
				}
				edtValue.setText(String.valueOf(DecreseQty(inputValue)));
			}

		});
	}

	/**
	 * Returns the quantity plus one; the bounds are checked by the caller.
	 */
	private int IncreseQty(int intQty) {
		int result=0;

		intQty=intQty+1;
		result=intQty;
		return result;
	}

	/**
	 * Returns the quantity minus one; the caller keeps the result at zero or above.
	 */
	private int DecreseQty(int intQty) {
		int result=0;

		intQty=intQty - 1;
		result=intQty;
		return result;
	}

	/**
	 * Lets the user type a reference number; the text is kept only in txtDocRefer and is read when
	 * the header is posted on save.
	 */
	private void onEntryDocRefer() {
		txtDocRefer.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{

				final Dialog DocReferDialog = new Dialog(StockAdjust.this);
				DocReferDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				DocReferDialog.setContentView(R.layout.entry_text_template);
				DocReferDialog.setCancelable(false);

				TextView txtTitle = (TextView) DocReferDialog.findViewById(R.id.ettTxtTitle);
				txtTitle.setText(R.string.reference_no);
				final EditText edtDocRefer = (EditText) DocReferDialog.findViewById(R.id.ettEdtText);
				txtTitle.setText(txtTitle.getText().toString());
				DocReferDialog.show();

				ImageView ibtSave = (ImageView) DocReferDialog.findViewById(R.id.ettIbtSave);

				/*** Set On ClickListener ***/
				ibtSave.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{

						// Closing without saving leaves the previous reference text unchanged.
						txtDocRefer.setText(edtDocRefer.getText());
						DocReferDialog.cancel();

					}
				});

				ImageView ibtClose = (ImageView) DocReferDialog.findViewById(R.id.ettIbtClose);
				ibtClose.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						DocReferDialog.cancel();

					}
				});
			}
		});

	}

	/**
	 * Opens the search screen with no transition animation; this activity stays below it on the
	 * back stack.
	 */
	private void onSearchItem() {
		imgSearch.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent newActivity = new Intent(StockAdjust.this, StockAdjustSearch.class);
				startActivity(newActivity);
				overridePendingTransition(0, 0);

			}
		});
	}

	/**
	 * Handles an Enter key-down in the barcode field. Empty text is ignored. A known code plays a
	 * sound, hides the keyboard, posts one unit and clears the field. An unknown code shows a
	 * toast and plays a different sound.
	 */
	private void onEntryBarCode() {
		edtBarCode.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// If the event is a key-down event on the "enter" button
				if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
					// Perform action on key press
					String strBarCode = edtBarCode.getText().toString();

					if(!strBarCode.isEmpty()){
						// doValidBarCode must run first, because the post below reads the _str
						// fields that it fills.
						if(doValidBarCode(strBarCode)){
							PlayBarCode();
							hideSoftKeyboard(StockAdjust.this);
							// A scan always adds a quantity of "1"; how it combines with an
							// existing row is up to the server script.
							doUpdateStockItem("Scan",_strProductID,_strProductItem,_strCost,_strPrice,"1");
							edtBarCode.setText("");
							doShowData();
						}else{
							Toast.makeText(getApplicationContext(),getText(R.string.barcode_not_found), Toast.LENGTH_SHORT).show();
							PlayPenDrop();
						}
					}
				}
				// The key is never consumed, so the field still gets default handling for every
				// key event, Enter included.
				return false;
			}
		});
	}

	/**
	 * Sends one change to the device's temporary stock table; strUpdate is "Scan" or "Edit". The
	 * reply is only printed, so a failed post is not reported to the user.
	 */
	private void doUpdateStockItem(String strUpdate,String strProductID,String strProductItem,String strCost,
								   String strPrice,String strQty) {


		String url = DefaultBaseUrl + "/Scripts/UpdateStockTemp.php";

		// Building Parameters
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
		params.add(new BasicNameValuePair("sUpdate",strUpdate));
		params.add(new BasicNameValuePair("sDeviceID",DefaultDeviceID));
		params.add(new BasicNameValuePair("sProductID",strProductID));
		params.add(new BasicNameValuePair("sProductItem",strProductItem));
		// The name comes from the field set by the latest barcode lookup, not from a parameter.
		params.add(new BasicNameValuePair("sProductName",_strProductName));
		params.add(new BasicNameValuePair("sCost", strCost));
		params.add(new BasicNameValuePair("sPrice", strPrice));
		params.add(new BasicNameValuePair("sQty", strQty));

		String Result = Utils.getHttpPost(url, params);
		System.out.println("Result=" + Result);


	}

	/**
	 * Hides the soft keyboard for the window that currently has focus.
	 */
	public static void hideSoftKeyboard(Activity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
				Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(
				activity.getCurrentFocus().getWindowToken(), 0);
	}

	/**
	 * Returns true when the server returns at least one row for the barcode. With several rows
	 * each one overwrites the fields, so the last row wins. An empty array returns false, and a
	 * JSON parse error calls Utils.doNetworkBroken and returns the flag as it stood.
	 */
	private boolean doValidBarCode(String strBarCode) {
		boolean bolValid = false;
		String url = DefaultBaseUrl + "/Scripts/GetChoiceBarCode.php";

		// Building Parameters
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sBarCode", strBarCode));
		// Only the name is cleared up front; ID, item, cost and price keep their previous values
		// until a row is read.
		_strProductName="";

		try {
			// getting JSON array
			JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));

			ArrayList<HashMap<String, String>> arrBarCode = new ArrayList<>();

			for (int i = 0; i < data.length(); i++) {
				JSONObject c = data.getJSONObject(i);

				HashMap<String, String> map = new HashMap<>();

				// Storing each json item in variable
				map.put("bcProductID", c.getString("RecordID"));
				map.put("bcProductItem", c.getString("Item"));
				map.put("bcProductName", c.getString("ProductName"));
				map.put("bcChoiceValue1", c.getString("ChoiceValue1"));
				map.put("bcChoiceValue2", c.getString("ChoiceValue2"));
				map.put("bcChoiceValue3", c.getString("ChoiceValue3"));
				map.put("bcCost", c.getString("Cost"));
				map.put("bcPrice", c.getString("Price"));

				arrBarCode.add(map);

				_strProductID = arrBarCode.get(i).get("bcProductID");
				_strProductItem = arrBarCode.get(i).get("bcProductItem");
				_strCost = arrBarCode.get(i).get("bcCost");
				_strPrice = arrBarCode.get(i).get("bcPrice");
				// The display name is the product name, a space, then whatever Utils.doChoiceMix
				// builds from the three choice values.
				_strProductName = arrBarCode.get(i).get("bcProductName") + " "
						+ Utils.doChoiceMix(arrBarCode.get(i).get("bcChoiceValue1"),
						arrBarCode.get(i).get("bcChoiceValue2"),
						arrBarCode.get(i).get("bcChoiceValue3"));

				bolValid = true;

			}
		} catch (JSONException e) {
			Utils.doNetworkBroken(this);
		}

		return bolValid;
	}

	/**
	 * Plays the scan sound; the player is released by the completion listener rather than here.
	 */
	protected void PlayBarCode() {
		MediaPlayer mp = MediaPlayer.create(getApplicationContext(),R.raw.barcode);
		releaseOnCompletion(mp);
		mp.start();
	}
	protected void PlayPenDrop() {
		MediaPlayer mp = MediaPlayer.create(getApplicationContext(),R.raw.pen_lid_drop);
		releaseOnCompletion(mp);
		mp.start();
	}

	/**
	 * Registered before start so each player is released once playback ends.
	 */
	private void releaseOnCompletion(MediaPlayer mp) {
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				player.release();
			}
		});
	}

	/**
	 * Reloads the device's temporary rows, sums their quantities into txtTotal and counts them
	 * into intMaxItem. For example, rows with Qty "2" and "3" show a total of "5" and set
	 * intMaxItem to 2. Every Qty must parse as an int.
	 */
	private void doShowData() {
		String url = DefaultBaseUrl + "/Scripts/BuildStockTemp.php";

		// Building Parameters
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
		int intQty;
		int intItemCount = 0;
		// Reset before the request; if the response fails to parse as an array, intMaxItem stays 0
		// while arrStockAdjust keeps its previous rows.
		intMaxItem = 0;

		try {
			// getting JSON array
			JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));

			// A new list is built on every load, so rows from the previous load are not mixed in.
			arrStockAdjust = new ArrayList<>();

			for (int i = 0; i < data.length(); i++) {
				JSONObject c = data.getJSONObject(i);

				HashMap<String, String> map = new HashMap<>();

				// Storing each json item in variable
				map.put("sjRecordID", c.getString("RecordID"));
				map.put("sjProductID", c.getString("ProductID"));
				map.put("sjProductItem", c.getString("ProductItem"));
				map.put("sjProductName", c.getString("ProductName"));
				map.put("sjQty", c.getString("Qty"));
				map.put("sjCost", c.getString("Cost"));
				map.put("sjPrice", c.getString("Price"));

				arrStockAdjust.add(map);

				// Parses the value just stored, so the running total matches what the row shows.
				intQty = Integer.parseInt(arrStockAdjust.get(i).get("sjQty"));
				intItemCount = intItemCount + intQty;

				// Track max item
				intMaxItem++;

			}

			String strTotal = df.format(intItemCount);
			// txtTotal is set only inside the try, so after a parse failure it keeps the previous
			// total.
			txtTotal.setText(strTotal);
		} catch (JSONException e) {
			Utils.doNetworkBroken(this);
		}

		// The adapter is rebuilt even after a failure, showing whatever arrStockAdjust holds at
		// that point.
		lstStockAdjust.setAdapter(new StockAdjustAdapter(this, arrStockAdjust));
	}

	/**
	 * Sets immersive mode, the toolbar, the settings from preferences, the server URLs and all
	 * view references; the adapter and spinner set-up depends on those views being found here.
	 */
	private void doInitial() {

		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// get toolbar
		ActionBar ab = getSupportActionBar();
		ab.setTitle(getText(R.string.stock_adjust).toString());
		ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
		ab.setDisplayHomeAsUpEnabled(true);

		// Get Setting
		spfServerInfo = getSharedPreferences("RestaurantServerPref", MODE_PRIVATE);
		// The second argument is the value used when the key has never been saved, such as "C" for
		// the server type.
		DefaultServerType = spfServerInfo.getString("prfServerType", "C");
		DefaultServerName = spfServerInfo.getString("prfServerName", "");
		DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
		DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
		DefaultCache = spfServerInfo.getString("prfCache", "0");
		DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");

		spfUserInfo = getSharedPreferences("RestaurantUserInfo", MODE_PRIVATE);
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
		// Every script URL in this class starts with this prefix: http, the server name, the app
		// root resource, then the base version resource, joined with slashes.
		DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;
		ImageLocation = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + "Data" + "/" + DefaultDatabaseName + "/" + "Images" + "/" + "Product" + "/";


		// Initial ListView
		lstStockAdjust = (ListView) findViewById(R.id.adsLstTable);

		// Initial Spinner
		spnUpdateType = (Spinner) findViewById(R.id.adsSpnUpdateType);
		// Do Get Update Type
		doGetUpdateType();

		// Initial EditText
		edtBarCode = (EditText) findViewById(R.id.adsEdtBarCode);
		// Initial TextView
		txtTotal = (TextView) findViewById(R.id.adsTxtTotal);
		// Initial ImageView
		imgSearch = (ImageView) findViewById(R.id.adsImgSearch);
		// Initial TextView Doc refer
		txtDocRefer = (TextView) findViewById(R.id.adsTxtDocRefer);

	}

	/**
	 * Maps the spinner's localized text back to its code by comparing it with each string resource
	 * in turn. Text matching none of the seven yields an empty string.
	 */
	private String GetUpdateTypeCode(String strUpdateTypeDesc) {
		String strUpdateTypeCode="";

		if (strUpdateTypeDesc.equals(getText(R.string.SIP).toString())) {
			strUpdateTypeCode="SIP";
		}else if (strUpdateTypeDesc.equals(getText(R.string.SDO).toString())) {
			strUpdateTypeCode="SDO";
		}else if (strUpdateTypeDesc.equals(getText(R.string.SDP).toString())) {
			strUpdateTypeCode="SDP";
		}else if (strUpdateTypeDesc.equals(getText(R.string.SDS).toString())) {
			strUpdateTypeCode="SDS";
		}else if (strUpdateTypeDesc.equals(getText(R.string.SIR).toString())) {
			strUpdateTypeCode="SIR";
		}else if (strUpdateTypeDesc.equals(getText(R.string.SIM).toString())) {
			strUpdateTypeCode="SIM";
		}else if (strUpdateTypeDesc.equals(getText(R.string.SDM).toString())) {
			strUpdateTypeCode="SDM";

		}


		return strUpdateTypeCode;
	}
	/**
	 * Fills the spinner with three entries in the order SIP, SIM, SDM. The stored position is
	 * later used to index arrUpdateType, so this list and the spinner must keep the same order.
	 */
	private void doGetUpdateType() {

		arrUpdateType.add(getText(R.string.SIP).toString());
		arrUpdateType.add(getText(R.string.SIM).toString());
		arrUpdateType.add(getText(R.string.SDM).toString());

		// Creating adapter for spinner
		ArrayAdapter<String> adAdaptor = new ArrayAdapter<>(this, R.layout.spinner_item, arrUpdateType);

		// Drop down layout style - list view with radio button
		adAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		spnUpdateType.setAdapter(adAdaptor);
		spnUpdateType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View selectedItemView, int position, long id) {
				// Only the index is kept; doSaveData turns it back into text and then into a code.
				intUpdateType = position;
			}
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	@Override
	public void onBackPressed() {
		// After the default back handling, StockMenu is started explicitly with no animation and
		// this activity is finished.
		super.onBackPressed();
		Intent newActivity = new Intent(this, StockMenu.class);
		startActivity(newActivity);
		overridePendingTransition(0, 0);
		finish();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	// Create Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.save, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each handled item still falls through to the superclass, and its result is what is
		// returned.
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;
			case R.id.action_delete:
				doDelete();
				break;
			case R.id.action_save:
				doSaveData();
				break;
			default:

				break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Runs only after the user confirms. The order is fixed: resolve the code, get a document
	 * number, stop if it is empty, post header and details, clear the temporary rows, then show
	 * the number. An empty number therefore writes nothing and keeps the temporary rows.
	 */
	private void doSaveData() {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setTitle(getText(R.string.confirm_save));
		adb.setPositiveButton(getText(R.string.action_yes), new AlertDialog.OnClickListener() {
			public void onClick(DialogInterface dialog, int arg1) {
				// Turns the selected spinner text into its code, for example the SDM entry's text
				// into "SDM".
				String strUpdateType=GetUpdateTypeCode(arrUpdateType.get(intUpdateType));
				// Get Doc.no
				String strStockNo=doGetDocNo(strUpdateType);
				System.out.println("Stock no. = " + strStockNo);
				if (strStockNo.isEmpty()) {
					return;
				}
				// Save header and detail
				doSaveTrans(strUpdateType,strStockNo);
				// Delete Current Transaction
				doDeleteData();
				// Show Doc.no
				doShowDocNo(strStockNo);
			}
		});
		adb.setNegativeButton(getText(R.string.action_no), new AlertDialog.OnClickListener() {
			public void onClick(DialogInterface dialog, int arg1) {
			}
		});
		adb.show();
	}

	/**
	 * The header is posted before the detail lines, and both use the same document number.
	 */
	private void doSaveTrans(String strUpdateType, String strStockNo) {
		doAddOrderHeader(strUpdateType,strStockNo);

		doAddTransDetail(strUpdateType,strStockNo);
	}

	/**
	 * The dialog can only be closed with OK, which reloads the list; after doDeleteData this
	 * normally comes back empty.
	 */
	private void doShowDocNo(String strStockNo) {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setTitle(getText(R.string.doc_no) + " " + strStockNo);
		adb.setCancelable(false);
		adb.setPositiveButton(getText(R.string.action_ok), new AlertDialog.OnClickListener() {
			public void onClick(DialogInterface dialog, int arg1) {
				doShowData();
			}
		});
		adb.show();
	}

	/**
	 * Posts three requests per loaded row: the forward quantity, the detail line, then the on-hand
	 * update. j runs from 1, so three rows give item numbers 1, 2 and 3 and nine requests. Codes
	 * starting with "SD" send transaction type "D" and all others "I"; for example "SDM" sends "D"
	 * and "SIP" sends "I".
	 */
	private void doAddTransDetail(String strDocType, String strStockNo) {
		int j = 0;
		String strProductID,strProductItem,strProductName, strQty;
		String strCost,strPrice;

		// Bounded by intMaxItem from the last doShowData call, not by the list size, so the two
		// must come from the same load.
		for (int i = 0; i < intMaxItem; i++) {
			j++;
			strProductID = arrStockAdjust.get(i).get("sjProductID");
			strProductItem = arrStockAdjust.get(i).get("sjProductItem");
			strProductName = arrStockAdjust.get(i).get("sjProductName");
			strQty = arrStockAdjust.get(i).get("sjQty");
			strCost = arrStockAdjust.get(i).get("sjCost");
			strPrice = arrStockAdjust.get(i).get("sjPrice");

			// Get Qty Before
			String urlGetBef = DefaultBaseUrl + "/Scripts/GetQtyForward.php";

			// Building Parameters
			List<NameValuePair> paramsGetBef = new ArrayList<>();
			paramsGetBef.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
			paramsGetBef.add(new BasicNameValuePair("sProductID", strProductID ));
			paramsGetBef.add(new BasicNameValuePair("sProductItem", strProductItem ));

			// The raw reply text is passed on unchanged as sQtyForward. It is fetched before this
			// row's on-hand update is posted.
			String resultQtyForward = Utils.getHttpPost(urlGetBef, paramsGetBef);

			System.out.println("Result=" + resultQtyForward);

			String url = DefaultBaseUrl + "/Scripts/AddStockDetail.php";

			// Building Parameters
			List<NameValuePair> params = new ArrayList<>();
			params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
			params.add(new BasicNameValuePair("sDocType", strDocType));
			params.add(new BasicNameValuePair("sStockNo", strStockNo));
			params.add(new BasicNameValuePair("sItemNo", String.valueOf(j)));
			params.add(new BasicNameValuePair("sProductID", strProductID ));
			params.add(new BasicNameValuePair("sProductItem", strProductItem ));
			params.add(new BasicNameValuePair("sDescription", strProductName));
			params.add(new BasicNameValuePair("sQtyForward", resultQtyForward));
			params.add(new BasicNameValuePair("sQty", strQty ));
			params.add(new BasicNameValuePair("sCost", strCost));
			params.add(new BasicNameValuePair("sPrice", strPrice));

			String resultServer = Utils.getHttpPost(url, params);

			System.out.println("Result=" + resultServer);

			// Update Inventory on hand
			String urlOnhand = DefaultBaseUrl + "/Scripts/UpdateOnHand.php";

			// Building Parameters
			List<NameValuePair> paramsOnhand = new ArrayList<>();
			paramsOnhand.add(new BasicNameValuePair("sTransType", strDocType.startsWith("SD") ? "D" : "I"));
			paramsOnhand.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
			paramsOnhand.add(new BasicNameValuePair("sProductID", strProductID ));
			paramsOnhand.add(new BasicNameValuePair("sProductItem", strProductItem ));
			paramsOnhand.add(new BasicNameValuePair("sQty", strQty));

			String resultServerOnhand = Utils.getHttpPost(urlOnhand, paramsOnhand);

			System.out.println("Result=" + resultServerOnhand);
		}
	}

	/**
	 * Posts the document header with the reference text shown on screen, the device ID and the
	 * user name; the reply is only printed.
	 */
	private void doAddOrderHeader(String strUpdateType, String strStockNo) {
		String strDocRefer=txtDocRefer.getText().toString();
		String url = DefaultBaseUrl + "/Scripts/AddStockHeader.php";

		// Building Parameters
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDocType", strUpdateType));
		params.add(new BasicNameValuePair("sStockNo", strStockNo));
		params.add(new BasicNameValuePair("sDocRefer", strDocRefer));
		params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
		params.add(new BasicNameValuePair("sUserName", DefaultUserName));


		String resultServer = Utils.getHttpPost(url, params);

		System.out.println("Result=" + resultServer);
	}

	/**
	 * Expects a JSON object holding FOUND and DocNo. getString throws when either key is absent or
	 * the reply is not JSON, so the catch calls Utils.doNetworkBroken and an empty string is
	 * returned, which makes doSaveData stop.
	 */
	private String doGetDocNo(String strDocType) {
		String strDocNo="";

		String url = DefaultBaseUrl + "/Scripts/GetDocNo.php";

		// Building Parameters
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDocType", strDocType));

		String resultServer = Utils.getHttpPost(url, params);

		try {
			JSONObject c = new JSONObject(resultServer);

			@SuppressWarnings("unused")
			String strFound=c.getString("FOUND");
			strDocNo=c.getString("DocNo");
		} catch (JSONException e) {
			Utils.doNetworkBroken(this);
		}

		return strDocNo;
	}

	/**
	 * After confirmation, clears the device's temporary rows and reloads, so the list and total
	 * show what the server returns afterwards.
	 */
	private void doDelete() {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setTitle(getText(R.string.confirm_delete));
		adb.setPositiveButton(getText(R.string.action_yes), new AlertDialog.OnClickListener() {
			public void onClick(DialogInterface dialog, int arg1) {
				doDeleteData();
				doShowData();
			}
		});
		adb.setNegativeButton(getText(R.string.action_no), new AlertDialog.OnClickListener() {
			public void onClick(DialogInterface dialog, int arg1) {
			}
		});
		adb.show();
	}

	/**
	 * Removes this device's temporary rows on the server; the reply is only printed.
	 */
	private void doDeleteData() {

		String url = DefaultBaseUrl + "/Scripts/DeleteStockFileTemp.php";

		// Building Parameters
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));

		String resultServer = Utils.getHttpPost(url, params);

		System.out.println("Result=" + resultServer);


	}

	/**
	 * Shows each row's number, product name and quantity from the list it was given. getItem and
	 * getItemId both return the position, not the row map.
	 */
	public class StockAdjustAdapter extends BaseAdapter {
		private Context context;

		/**
		 * Refers to the list passed in, not a copy, and is separate from the activity's field of
		 * the same name.
		 */
		private ArrayList<HashMap<String, String>> arrStockAdjust = new ArrayList<>();

		public StockAdjustAdapter(Context c, ArrayList<HashMap<String, String>> list) {
			context = c;
			arrStockAdjust = list;
		}

		public int getCount() {
			return arrStockAdjust.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// A recycled row view is reused, and all three texts are overwritten below, so no
			// value from a previous row is left behind.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.stock_adjust_row, null);
			}

			String strItem = "";

			// Row No.
			strItem = String.valueOf(position + 1);
			// Row numbers are shown from 1, so position 0 displays "1".
			TextView txtItem = (TextView) convertView.findViewById(R.id.adsrTxtItem);
			txtItem.setText(strItem);

			// Product Name
			TextView txtProductName = (TextView) convertView.findViewById(R.id.adsrTxtProductName);
			txtProductName.setText(arrStockAdjust.get(position).get("sjProductName"));

			// Qty
			TextView txtQty = (TextView) convertView.findViewById(R.id.adsrTxtQty);
			txtQty.setText(arrStockAdjust.get(position).get("sjQty"));

			return convertView;
		}
	}

}
