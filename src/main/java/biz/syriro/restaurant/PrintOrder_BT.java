package biz.syriro.restaurant;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import print.biz.command.sdk.BluetoothService;
import print.biz.command.sdk.DeviceListActivity;
import print.biz.command.sdk.GetMacAddress;

/**
 * Kitchen-ticket printer screen for Bluetooth printers (printer type 4). PrintOrder starts it with
 * the order and the department in RestaurantPrintOrderQueue. It reads the Bluetooth printers of
 * that department, and for each one saves its address in the "Bluetooth" preferences, has
 * GetMacAddress hand it back, connects, sends the ticket (the order lines whose product type the
 * department prints) and disconnects.
 */
public class PrintOrder_BT extends PrintOrder_ET {

	private String _strMacAddress;
	private static final int REQUEST_CONNECT_DEVICE = 1;
	private BluetoothAdapter mBluetoothAdapter = null;
	private BluetoothService mService = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		super.onCreate(savedInstanceState);
	}

	/**
	 * Asks for the current printer's address, and presses Print once PrintDelay has given the
	 * connection time to come up.
	 */
	@Override
	void onPrint() {
		if (mBluetoothAdapter == null) {
			Toast.makeText(this, getText(R.string.printer_not_ready).toString(), Toast.LENGTH_LONG).show();
			onBackPressed();
			return;
		}
		if (_intPrintPointer >= arrPrintOrderList.size()) {
			onBackPressed();
			return;
		}
		doGetMacAddress();
		new Handler().postDelayed(new Runnable() {
			public void run() {
				ibtPrint.performClick();
			}
		}, PrintDelay);
	}

	/**
	 * Reads the printers of the queued department and keeps the Bluetooth ones. A press of Print
	 * sends the ticket to the connected printer and goes on with the next one.
	 */
	@Override
	void doGetPrintQueue() {
		String url = DefaultBaseUrl + "/Scripts/GetOrderQueueWithDepartment.php";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
		params.add(new BasicNameValuePair("sPrintPath", quePrintPath));
		params.add(new BasicNameValuePair("sDepartmentID", queDepartmentID));

		arrPrintOrderList = new ArrayList<HashMap<String, String>>();
		try {
			JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
			for (int i = 0; i < data.length(); i++) {
				JSONObject c = data.getJSONObject(i);
				if (!c.getString("PrinterType").equals("4")) continue;
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("jsRecordID", c.getString("RecordID"));
				map.put("jsPaperSize", c.getString("PaperSize"));
				map.put("jsPrintName", c.getString("PrintName"));
				map.put("jsMacAddress", c.getString("MacAddress"));
				map.put("jsAlarmBuzzer", c.getString("AlarmBuzzer"));
				arrPrintOrderList.add(map);
			}
		} catch (JSONException e) {
			Utils.doNetworkBroken(this);
		}

		ibtPrint.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (_intPrintPointer >= arrPrintOrderList.size()) {
					onBackPressed();
				} else if (PrinterIsReady) {
					_strPaperSize = arrPrintOrderList.get(_intPrintPointer).get("jsPaperSize");
					_strAlarmBuzzer = arrPrintOrderList.get(_intPrintPointer).get("jsAlarmBuzzer");
					doPrintOrder();
					mService.stop();
					_intPrintPointer++;
					onPrint();
				} else {
					doGetMacAddress();
				}
			}
		});
		ibtClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		mService = new BluetoothService(this, btHandler);
	}

	/**
	 * Saves the current printer's address where GetMacAddress reads it, and asks for it.
	 */
	private void doGetMacAddress() {
		_strMacAddress = arrPrintOrderList.get(_intPrintPointer).get("jsMacAddress");
		txtMessage.setText("Print " + _strDocNo + "\n - " + arrPrintOrderList.get(_intPrintPointer).get("jsPrintName")
				+ "\n > " + queDepartmentName);
		SharedPreferences.Editor prfEditor = getSharedPreferences("Bluetooth", 0).edit();
		prfEditor.putString("prfMacAddress", _strMacAddress);
		prfEditor.putString("prfFromTAG", "PrintOrder_BT");
		prfEditor.commit();
		startActivityForResult(new Intent(this, GetMacAddress.class), REQUEST_CONNECT_DEVICE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CONNECT_DEVICE && resultCode == Activity.RESULT_OK) {
			String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
			if (BluetoothAdapter.checkBluetoothAddress(address)) {
				BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
				mService.connect(device);
			}
		}
	}

	/**
	 * Nothing is sent while the service is not connected.
	 */
	@Override
	void SendDataByte(byte[] data) {
		if (mService.getState() != BluetoothService.STATE_CONNECTED) {
			Toast.makeText(this, R.string.bluetooth_not_connected, Toast.LENGTH_SHORT).show();
			return;
		}
		mService.write(data);
	}

	/**
	 * Readiness follows the service: a state change to 3 (connected) makes the printer ready, any
	 * other message clears it.
	 */
	private final Handler btHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			PrinterIsReady = false;
			switch (msg.what) {
				case 1:
					PrinterIsReady = msg.arg1 == BluetoothService.STATE_CONNECTED;
					break;
				case 6:
					Toast.makeText(getApplicationContext(), "Device connection was lost", Toast.LENGTH_SHORT).show();
					break;
				case 7:
					Toast.makeText(getApplicationContext(), "Unable to connect device", Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mService != null) mService.stop();
	}
}
