/*
 * Shows the shop's printers from the server in a list and edits them through dialogs that post
 * changes back and then reload the list. On start, doInitial reads the server, device and caller
 * settings from shared preferences and builds the base URL, which every later request needs;
 * doShowData then fills arrPrinterList, which PrinterAdapter reads for each row. A tapped row or
 * the add action opens doEditItem, which also fetches the active departments for the print groups.
 * The menu opens the per-device order and receipt printer choice, kept on the server, and the
 * print path choice, kept in the user preferences.
 */
package biz.syriro.restaurant;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Printer setup. Lists the shop's printers; adds and edits one (brand, connection, paper, network
 * address or Bluetooth address, whether it prints orders and receipts, buzzer, status, and the
 * departments of its print groups); deletes one; chooses this device's order and receipt printers
 * and the print paths (the shop's network printers or this device's own); and test-prints on the
 * built-in printer. Opened from SystemMenu, SystemSetting, Receipt and TakeOrder, to which Back
 * returns through the Restaurant_Passthrough preferences.
 */
public class Printers extends AppCompatActivity {

	// Brands, connection types (with their PrinterType codes), paper sizes and print paths offered
	static final String[] BRANDS = {"POSWARE M102L", "POSWARE D210S", "ESC/POS"};
	/**
	 * Codes sent and stored for the connection types, index-aligned with the USB, network and
	 * Bluetooth names built in doEditItem, so spinner position 1 always means code "3", the
	 * network type.
	 */
	static final String[] DEVICE_TYPES = {"2", "3", "4"};
	/**
	 * Paper widths, used both as spinner labels and as the values saved; rows show them followed
	 * by the millimetre text.
	 */
	static final String[] PAPER_SIZES = {"58", "80"};
	/**
	 * Stored print path values, index-aligned with the two display names built in doPrintPath.
	 */
	static final String[] PRINT_PATHS = {"NETWORK", "DEVICE"};

	/**
	 * Server settings, user settings where the print paths are kept, and the preferences naming
	 * the screen Back returns to.
	 */
	private SharedPreferences spfServerInfo, spfUserInfo, pstPassthrough;
	private String DefaultServerName, DefaultDatabaseName, DefaultGroupName, DefaultDeviceID;
	/**
	 * DefaultBaseUrl prefixes every script URL below, so doInitial must run before any request.
	 */
	private String DefaultAppRoot, DefaultBaseVer, DefaultBaseUrl, pstCallFrom;

	/**
	 * Current printers, one map of string fields per server row; replaced on each doShowData and
	 * read by PrinterAdapter and doDocumentPrinter.
	 */
	private ArrayList<HashMap<String, String>> arrPrinterList;
	/**
	 * Active departments as RecordID and Description; positions match the rows of the print group
	 * list in the edit dialog.
	 */
	private ArrayList<HashMap<String, String>> arrDepartmentList;
	private ListView lstPrinter;
	private PrinterAdapter adtPrinter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.printers);

		// Order matters: doShowData needs the base URL and the list view that doInitial sets up.
		doInitial();
		doShowData();
		lstPrinter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Position i indexes arrPrinterList directly, which holds because the adapter
				// shows that list in order.
				doEditItem(arrPrinterList.get(i));
			}
		});
	}

	private void doInitial() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		ActionBar ab = getSupportActionBar();
		ab.setTitle(getText(R.string.menu_printers).toString());
		ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
		ab.setDisplayHomeAsUpEnabled(true);

		spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
		DefaultServerName = spfServerInfo.getString("prfServerName", "");
		DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
		DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
		DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");
		spfUserInfo = getSharedPreferences("RestaurantUserInfo", 0);
		pstPassthrough = getSharedPreferences("Restaurant_Passthrough", 0);
		pstCallFrom = pstPassthrough.getString("pstCallFrom", "");

		DefaultAppRoot = getText(R.string.root).toString();
		DefaultBaseVer = getText(R.string.base_version).toString();
		// Built once per screen, so a server name changed elsewhere takes effect only when this
		// screen is created again.
		DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;

		lstPrinter = (ListView) findViewById(R.id.ptsGrdPoolPrinter);
	}

	private void doShowData() {
		// The device ID is sent so the server can fill each row's DefaultPrinter flag for this
		// device.
		String url = DefaultBaseUrl + "/Scripts/GetPrintersList.php";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));

		// A fresh list is built each call; on a JSON failure the rows parsed before the failure
		// stay and the adapter still shows them.
		arrPrinterList = new ArrayList<HashMap<String, String>>();
		try {
			JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
			String[] keys = {"RecordID", "Status", "PrinterType", "PaperSize", "PrintName", "PrintAddress", "MacAddress",
					"Description", "Brand", "Model", "PrintOrder", "PrintReceipt", "AlarmBuzzer", "DefaultPrinter", "PrintGroup"};
			for (int i = 0; i < data.length(); i++) {
				JSONObject c = data.getJSONObject(i);
				HashMap<String, String> map = new HashMap<String, String>();
				for (String key : keys) {
					// getString throws when a key is missing, which ends parsing through the catch
					// below.
					map.put(key, c.getString(key));
				}
				arrPrinterList.add(map);
			}
		} catch (JSONException e) {
			Utils.doNetworkBroken(this);
		}
		// A new adapter each time, since the list object it reads has been replaced.
		adtPrinter = new PrinterAdapter(this);
		lstPrinter.setAdapter(adtPrinter);
	}

	/**
	 * The editor in a dialog; a new printer comes with RecordID "-1".
	 */
	private void doEditItem(final HashMap<String, String> printer) {
		final Dialog dialogItemEdit = new Dialog(this);
		dialogItemEdit.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogItemEdit.setContentView(R.layout.printers_edit);
		dialogItemEdit.setCancelable(false);
		dialogItemEdit.show();

		// "-1" marks a new printer; it is sent as is so the server decides between an add and an
		// update.
		final String strRecordID = printer.get("RecordID");
		TextView txtTitle = dialogItemEdit.findViewById(R.id.ptseTxtTitle);
		txtTitle.setText(getText(strRecordID.equals("-1") ? R.string.add : R.string.edit));
		((TextView) dialogItemEdit.findViewById(R.id.ptseTxtModel)).setText(printer.get("Model"));

		final EditText edtPrinterName = dialogItemEdit.findViewById(R.id.ptseEdtPrinterName);
		edtPrinterName.setText(printer.get("PrintName"));
		final EditText edtIP = dialogItemEdit.findViewById(R.id.ptseEdtIP);
		edtIP.setText(printer.get("PrintAddress"));
		final EditText edtRemark = dialogItemEdit.findViewById(R.id.ptseEdtRemark);
		edtRemark.setText(printer.get("Description"));
		final TextView txtMacAddress = dialogItemEdit.findViewById(R.id.ptseTxtMacAddress);
		txtMacAddress.setText(printer.get("MacAddress"));

		final Spinner spnBrand = dialogItemEdit.findViewById(R.id.ptseSpnBrand);
		// Values not among the codes select the first entry, so a new printer with an empty Brand
		// starts on the first brand.
		doSetSpinner(spnBrand, BRANDS, BRANDS, printer.get("Brand"));
		final Spinner spnPaperSize = dialogItemEdit.findViewById(R.id.ptseSpnPaperSize);
		doSetSpinner(spnPaperSize, PAPER_SIZES, PAPER_SIZES, printer.get("PaperSize"));
		final Spinner spnDeviceType = dialogItemEdit.findViewById(R.id.ptseSpnDeviceType);
		String[] typeNames = {getText(R.string.printer_type_usb).toString(), getText(R.string.printer_type_network).toString(),
				getText(R.string.printer_type_bluetooth).toString()};
		// Display names go to the spinner while DEVICE_TYPES supplies the matching codes;
		// PrinterType "4" selects position 2, the Bluetooth name.
		doSetSpinner(spnDeviceType, typeNames, DEVICE_TYPES, printer.get("PrinterType"));

		// The network address is asked for network printers, the Bluetooth address for Bluetooth ones
		final LinearLayout linIP = dialogItemEdit.findViewById(R.id.ptseLinIP);
		final LinearLayout linMac = dialogItemEdit.findViewById(R.id.ptseLinMac);
		spnDeviceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Also fires for the initial selection, so the address rows match the stored type
				// as soon as the dialog lays out.
				linIP.setVisibility(DEVICE_TYPES[position].equals("3") ? View.VISIBLE : View.GONE);
				linMac.setVisibility(DEVICE_TYPES[position].equals("4") ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// The Bluetooth address is not typed; tapping its row opens the paired-device picker,
		// which writes into txtMacAddress.
		linMac.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doSelectBluetoothPrinter(txtMacAddress);
			}
		});

		final Switch swtStatus = dialogItemEdit.findViewById(R.id.ptseSwtStatus);
		// Only "I" means inactive, so a new printer with an empty Status starts switched on.
		swtStatus.setChecked(!printer.get("Status").equals("I"));
		final Switch swtPrintOrder = dialogItemEdit.findViewById(R.id.ptseSwtPrintOrder);
		swtPrintOrder.setChecked(printer.get("PrintOrder").equals("Y"));
		final Switch swtPrintReceipt = dialogItemEdit.findViewById(R.id.ptseSwtPrintReceipt);
		swtPrintReceipt.setChecked(printer.get("PrintReceipt").equals("Y"));
		final Switch swtBuzzerAlarm = dialogItemEdit.findViewById(R.id.ptseSwtBuzzerAlarm);
		swtBuzzerAlarm.setChecked(printer.get("AlarmBuzzer").equals("Y"));

		// Print groups: the departments whose order lines this printer prints
		final ListView lstPrintGroup = dialogItemEdit.findViewById(R.id.ptseLstPrintGroup);
		// Fetched anew on every open, so arrDepartmentList always matches the list built here.
		doGetDepartmentList();
		List<String> lstDepartment = new ArrayList<String>();
		for (HashMap<String, String> d : arrDepartmentList) {
			lstDepartment.add(d.get("Description"));
		}
		lstPrintGroup.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, lstDepartment));
		lstPrintGroup.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// The stored group is a comma-joined list of department RecordIDs; for "2,5" the
		// departments with RecordID 2 and 5 start checked.
		List<String> lstGroup = Arrays.asList(printer.get("PrintGroup").split(","));
		for (int i = 0; i < arrDepartmentList.size(); i++) {
			lstPrintGroup.setItemChecked(i, lstGroup.contains(arrDepartmentList.get(i).get("RecordID")));
		}

		dialogItemEdit.findViewById(R.id.ptseIbtClose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogItemEdit.cancel();
			}
		});

		dialogItemEdit.findViewById(R.id.ptseIbtSave).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String strPrintName = edtPrinterName.getText().toString();
				StringBuilder strPrintGroup = new StringBuilder();
				SparseBooleanArray checked = lstPrintGroup.getCheckedItemPositions();
				// Rebuilds the comma list in department order with no trailing comma; checking
				// positions 0 and 2 with RecordIDs 3 and 8 gives "3,8".
				for (int i = 0; i < arrDepartmentList.size(); i++) {
					if (checked.get(i)) {
						if (strPrintGroup.length() > 0) strPrintGroup.append(",");
						strPrintGroup.append(arrDepartmentList.get(i).get("RecordID"));
					}
				}

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
				params.add(new BasicNameValuePair("sRecordID", strRecordID));
				params.add(new BasicNameValuePair("sGroup", DefaultGroupName));
				params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
				params.add(new BasicNameValuePair("sStatus", swtStatus.isChecked() ? "A" : "I"));
				params.add(new BasicNameValuePair("sBrand", BRANDS[spnBrand.getSelectedItemPosition()]));
				// Model is not editable here and goes back unchanged.
				params.add(new BasicNameValuePair("sModel", printer.get("Model")));
				params.add(new BasicNameValuePair("sPrinterType", DEVICE_TYPES[spnDeviceType.getSelectedItemPosition()]));
				// Sends the shown type name besides its code in sPrinterType.
				params.add(new BasicNameValuePair("sType", spnDeviceType.getSelectedItem().toString()));
				params.add(new BasicNameValuePair("sPaperSize", PAPER_SIZES[spnPaperSize.getSelectedItemPosition()]));
				params.add(new BasicNameValuePair("sPrintName", strPrintName));
				params.add(new BasicNameValuePair("sPrintAddress", edtIP.getText().toString()));
				params.add(new BasicNameValuePair("sMacAddress", txtMacAddress.getText().toString()));
				params.add(new BasicNameValuePair("sDescription", edtRemark.getText().toString()));
				params.add(new BasicNameValuePair("sPrintOrder", swtPrintOrder.isChecked() ? "Y" : "N"));
				params.add(new BasicNameValuePair("sPrintReceipt", swtPrintReceipt.isChecked() ? "Y" : "N"));
				params.add(new BasicNameValuePair("sAlarmBuzzer", swtBuzzerAlarm.isChecked() ? "Y" : "N"));
				params.add(new BasicNameValuePair("sPrintGroup", strPrintGroup.toString()));
				// The reply is a plain status word; anything not matched below, including a failed
				// request, is reported as not saved.
				String SaveResult = Utils.getHttpPost(DefaultBaseUrl + "/Scripts/UpdatePrinter.php", params);

				switch (SaveResult) {
					// Nothing changed on the server, so the list is not reloaded.
					case "UPDATE-NO-CHANGE":
						dialogItemEdit.cancel();
						break;
					case "UPDATE-COMPLETE":
						Toast.makeText(getApplicationContext(), getText(R.string.save) + " " + strPrintName, Toast.LENGTH_SHORT).show();
						doShowData();
						dialogItemEdit.cancel();
						break;
					case "ADD-COMPLETE":
						Toast.makeText(getApplicationContext(), getText(R.string.add) + " " + strPrintName, Toast.LENGTH_SHORT).show();
						doShowData();
						dialogItemEdit.cancel();
						break;
					// The dialog stays open on duplicates so the name can be corrected and saved
					// again.
					case "ADD-ERROR-DUPLICATE":
					case "UPDATE-ERROR-DUPLICATE":
						Toast.makeText(getApplicationContext(), getText(R.string.duplicate_data_found) + " " + strPrintName, Toast.LENGTH_SHORT).show();
						break;
					default:
						Toast.makeText(getApplicationContext(), getText(R.string.can_not_save) + " " + strPrintName, Toast.LENGTH_SHORT).show();
						break;
				}
			}
		});

		dialogItemEdit.findViewById(R.id.ptseIbtDelete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder adb = new AlertDialog.Builder(Printers.this);
				adb.setTitle(getText(R.string.confirm_delete));
				adb.setMessage(printer.get("PrintName"));
				adb.setPositiveButton(getText(R.string.action_yes), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int arg1) {
						// The list is reloaded and the dialog closed whatever the delete reply
						// was; only the toast depends on it.
						doDeleteItem(strRecordID, printer.get("PrintName"));
						doShowData();
						dialogItemEdit.cancel();
					}
				});
				adb.setNegativeButton(getText(R.string.action_no), null);
				adb.show();
			}
		});

		// Test print on the terminal's built-in printer
		dialogItemEdit.findViewById(R.id.ptseImgPrint).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only M102L gets its own test screen; every other brand opens the SL test.
				Class<?> c = BRANDS[spnBrand.getSelectedItemPosition()].equals("POSWARE M102L") ? PrintTest_M102L.class : PrintTest_SL.class;
				startActivity(new Intent(Printers.this, c));
			}
		});
	}

	private void doDeleteItem(String strRecordID, String strPrintName) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sRecordID", strRecordID));
		String resultServer = Utils.getHttpPost(DefaultBaseUrl + "/Scripts/DeletePrinter.php", params);
		// The server answers "1" on success; any other reply is silent.
		if (resultServer.equals("1")) {
			Toast.makeText(getApplicationContext(), getText(R.string.delete) + " " + strPrintName, Toast.LENGTH_SHORT).show();
		}
	}

	private void doGetDepartmentList() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		arrDepartmentList = new ArrayList<HashMap<String, String>>();
		try {
			// Errors end parsing through the catch, leaving the departments read so far, so the
			// print group list may be shorter than the server's.
			JSONArray data = new JSONArray(Utils.getJSONUrl(DefaultBaseUrl + "/Scripts/GetDepartmentActiveList.php", params));
			for (int i = 0; i < data.length(); i++) {
				JSONObject c = data.getJSONObject(i);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("RecordID", c.getString("RecordID"));
				map.put("Description", c.getString("Description"));
				arrDepartmentList.add(map);
			}
		} catch (JSONException e) {
			Utils.doNetworkBroken(this);
		}
	}

	/**
	 * The Bluetooth address is picked from the printers paired with this device.
	 */
	private void doSelectBluetoothPrinter(final TextView txtMacAddress) {
		// No adapter means the device has no Bluetooth, so nothing can be picked.
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			Toast.makeText(this, getText(R.string.printer_not_ready).toString(), Toast.LENGTH_SHORT).show();
			return;
		}
		final List<String> lstAddress = new ArrayList<String>();
		List<String> lstName = new ArrayList<String>();
		// Only already paired devices are offered; with none the dialog opens with an empty list.
		for (BluetoothDevice device : adapter.getBondedDevices()) {
			lstAddress.add(device.getAddress());
			lstName.add(device.getName() + "\n" + device.getAddress());
		}
		new AlertDialog.Builder(this).setTitle(getText(R.string.bluetooth_printers))
				.setItems(lstName.toArray(new String[0]), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// which indexes the names list, and lstAddress was filled in the same
						// order, so the matching address is written.
						txtMacAddress.setText(lstAddress.get(which));
					}
				}).show();
	}

	/**
	 * This device's order and receipt printers, kept by the server per device and document type.
	 */
	private void doDocumentPrinter() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.document_printer);
		dialog.show();
		((TextView) dialog.findViewById(R.id.dcpTxtPrinterOrder)).setText(getText(R.string.order_printer));
		((TextView) dialog.findViewById(R.id.textView5)).setText(getText(R.string.receipt_printer));

		// Slot 0 is the none choice with an empty ID; for printers with RecordIDs 7 and 9, ids is
		// "", "7", "9" and a stored 9 selects position 2.
		final String[] ids = new String[arrPrinterList.size() + 1];
		String[] names = new String[ids.length];
		ids[0] = "";
		names[0] = getText(R.string.printer_none).toString();
		for (int i = 0; i < arrPrinterList.size(); i++) {
			ids[i + 1] = arrPrinterList.get(i).get("RecordID");
			names[i + 1] = arrPrinterList.get(i).get("PrintName");
		}
		final Spinner spnOrder = dialog.findViewById(R.id.dcpSpnPrinterOrder);
		// Each default is a server round trip made while the dialog is already shown.
		doSetSpinner(spnOrder, names, ids, doGetDefaultPrinter("ORDER"));
		final Spinner spnReceipt = dialog.findViewById(R.id.dcpSpnPrinterReceipt);
		doSetSpinner(spnReceipt, names, ids, doGetDefaultPrinter("RECEIPT"));

		dialog.findViewById(R.id.dcpIbtClose).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.findViewById(R.id.dcpIbtSave).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Choosing none saves an empty ID.
				doSetDefaultPrinter("ORDER", ids[spnOrder.getSelectedItemPosition()]);
				doSetDefaultPrinter("RECEIPT", ids[spnReceipt.getSelectedItemPosition()]);
				// Reloads so each row's DefaultPrinter mark is fetched again with the new choice.
				doShowData();
				dialog.cancel();
			}
		});
	}

	private String doGetDefaultPrinter(String strDocType) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sGroup", DefaultGroupName));
		params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
		params.add(new BasicNameValuePair("sDocType", strDocType));
		try {
			JSONObject c = new JSONObject(Utils.getHttpPost(DefaultBaseUrl + "/Scripts/GetDefaultPrinter.php", params));
			// A stored choice whose Status is not "A" counts as none, which selects slot 0 in the
			// spinner.
			return c.getString("Status").equals("A") ? c.getString("PrinterID") : "";
		} catch (JSONException e) {
			Utils.doNetworkBroken(this);
			return "";
		}
	}

	private void doSetDefaultPrinter(String strDocType, String strPrinterID) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
		params.add(new BasicNameValuePair("sDocType", strDocType));
		params.add(new BasicNameValuePair("sPrinterID", strPrinterID));
		// The reply is ignored, so a failed save is not reported.
		Utils.getHttpPost(DefaultBaseUrl + "/Scripts/SetDefaultPrinter.php", params);
	}

	/**
	 * Whether this device prints orders and receipts on the shop's network printers or on its own
	 * (kept with the user's preferences, where Login and the print screens read them).
	 */
	private void doPrintPath() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.printer_path);
		dialog.show();
		((TextView) dialog.findViewById(R.id.textView16)).setText(getText(R.string.order_printer));
		((TextView) dialog.findViewById(R.id.textView27)).setText(getText(R.string.receipt_printer));

		String[] names = {getText(R.string.print_path_network).toString(), getText(R.string.print_path_device).toString()};
		final Spinner spnOrderPath = dialog.findViewById(R.id.sppSpnPrintOrderPath);
		// Unset preferences default to NETWORK, the first entry.
		doSetSpinner(spnOrderPath, names, PRINT_PATHS, spfUserInfo.getString("prfPrintOrderPath", "NETWORK"));
		final Spinner spnReceiptPath = dialog.findViewById(R.id.sppSpnPrintReceiptPath);
		doSetSpinner(spnReceiptPath, names, PRINT_PATHS, spfUserInfo.getString("prfPrintReceiptPath", "NETWORK"));

		dialog.findViewById(R.id.sppIbtClose).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.findViewById(R.id.sppIbtSave).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SharedPreferences.Editor usrEditor = spfUserInfo.edit();
				usrEditor.putString("prfPrintOrderPath", PRINT_PATHS[spnOrderPath.getSelectedItemPosition()]);
				usrEditor.putString("prfPrintReceiptPath", PRINT_PATHS[spnReceiptPath.getSelectedItemPosition()]);
				// apply writes in the background; other screens reading the same preferences see
				// the new values at once.
				usrEditor.apply();
				dialog.cancel();
			}
		});
	}

	/**
	 * Fills a spinner with names and selects the one whose code is the given value (else the first).
	 */
	private void doSetSpinner(Spinner spinner, String[] names, String[] codes, String value) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// indexOf gives -1 for an unknown value, and Math.max turns that into 0, the first entry.
		spinner.setSelection(Math.max(0, Arrays.asList(codes).indexOf(value)));
	}

	@Override
	public void onBackPressed() {
		// The base call finishes this screen; the caller is then started again by name.
		super.onBackPressed();
		try {
			// The class name is the package_name text followed by pstCallFrom, so pstCallFrom must
			// hold a bare class name such as TakeOrder.
			Intent goBack = new Intent(this, Class.forName(getText(R.string.package_name).toString() + pstCallFrom));
			startActivity(goBack);
			overridePendingTransition(0, 0);
		} catch (ClassNotFoundException e) {
			// If no such class exists, Back only closes this screen.
			System.out.println("Call Error=" + pstCallFrom);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;
			case R.id.action_add_new:
				// A blank printer for the editor: every field doEditItem reads is present, empty
				// where no default applies.
				HashMap<String, String> printer = new HashMap<String, String>();
				String[] keys = {"PrintName", "PrintAddress", "MacAddress", "Description", "Brand", "Model", "PrintOrder",
						"PrintReceipt", "AlarmBuzzer", "PrintGroup", "Status"};
				for (String key : keys) {
					printer.put(key, "");
				}
				printer.put("RecordID", "-1");
				// New printers start as network type ("3") with 80 mm paper.
				printer.put("PrinterType", "3");
				printer.put("PaperSize", "80");
				doEditItem(printer);
				break;
			case R.id.action_document_printer:
				doDocumentPrinter();
				break;
			case R.id.action_print_path:
				doPrintPath();
				break;
			case R.id.action_refresh:
				doShowData();
				break;
		}
		// Handled items still go to the base class; its result is returned for every item.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.printers, menu);
		return true;
	}

	/**
	 * A printer a row: its name, what it is and where, what it prints, and a mark when this device
	 * uses it for its orders or receipts.
	 */
	class PrinterAdapter extends BaseAdapter {
		/**
		 * Rows read arrPrinterList through the outer instance, so the adapter keeps no copy of the
		 * data.
		 */
		private final LayoutInflater mInflater;

		PrinterAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return arrPrinterList.size();
		}

		public Object getItem(int position) {
			return arrPrinterList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, so every field below is set on each call to clear what an
			// earlier row left.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.printers_row, parent, false);
			}
			HashMap<String, String> p = arrPrinterList.get(position);
			((TextView) convertView.findViewById(R.id.ptsrTxtPrinterName)).setText(p.get("PrintName"));
			// Network printers show their address, Bluetooth ones their MAC; any other type code
			// is shown as USB.
			String strWhere = p.get("PrinterType").equals("3") ? p.get("PrintAddress")
					: p.get("PrinterType").equals("4") ? p.get("MacAddress") : "USB";
			((TextView) convertView.findViewById(R.id.ptsrTxtDescription)).setText(p.get("Brand") + " " + strWhere
					+ " " + p.get("PaperSize") + " " + getText(R.string.mm) + " " + p.get("Description"));
			// Inactive overrides the rest; an active printer with PrintOrder "Y" and PrintReceipt
			// "N" shows the order printer text with a trailing space, and one with both "N" shows
			// nothing.
			String strPrints = p.get("Status").equals("I") ? getText(R.string.printer_inactive).toString()
					: (p.get("PrintOrder").equals("Y") ? getText(R.string.order_printer) + " " : "")
					+ (p.get("PrintReceipt").equals("Y") ? getText(R.string.receipt_printer).toString() : "");
			((TextView) convertView.findViewById(R.id.ptsrTxtConnected)).setText(strPrints);
			((ImageView) convertView.findViewById(R.id.ptsrImgPrinterIcon)).setImageResource(R.drawable.ic_tablet_device);
			ImageView imgCheckMark = convertView.findViewById(R.id.ptsrImgCheckMark);
			imgCheckMark.setImageResource(R.drawable.ic_tablet_device_active);
			// INVISIBLE rather than GONE keeps the mark's space, so unmarked rows stay aligned.
			imgCheckMark.setVisibility(p.get("DefaultPrinter").equals("Y") ? View.VISIBLE : View.INVISIBLE);
			return convertView;
		}
	}
}
