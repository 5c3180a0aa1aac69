/*
 * Runs a printing screen that loads settings and the print queue from shared preferences, asks the
 * server for the department's network printers, and then presses its own Print button after
 * PrintDelay. Each press takes the printer at _intPrintPointer, opens a WifiCommunication socket
 * to it and advances the pointer. mHandler answers the socket's connected message by fetching the
 * ticket format and the order lines and sending each text line as a rendered bitmap through
 * SendDataByte, then closes the socket; the closed message presses Print again, and the chain ends
 * in onBackPressed once the pointer passes the list end. PrintOrder_BT overrides onPrint,
 * doGetPrintQueue and SendDataByte to reuse the ticket rendering over Bluetooth.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zj.wfsdk.WifiCommunication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import print.biz.command.sdk.Command;
import print.biz.command.sdk.PrintPicture;
import print.biz.command.sdk.PrinterCommand;

import zj.com.customize.sdk.Other;

/**
 * Kitchen-ticket printer screen for network printers (printer type 3). PrintOrder starts it with
 * the order and the department in RestaurantPrintOrderQueue. It reads the network printers of that
 * department, and for each one opens a socket to port 9100 of its address, sends the ticket (the
 * order lines whose product type the department prints) and closes the socket.
 */
public class PrintOrder_ET extends Activity {

	/**
	 * Filled once in doInitial; DefaultBaseUrl, built from the server name, is the prefix of every
	 * server script request in this class.
	 */
	SharedPreferences spfServerInfo, spfUserInfo, spfPrintOrderQueue;
	String DefaultServerName, DefaultDatabaseName, DefaultGroupName, DefaultDeviceID;
	String DefaultOwnerName, DefaultAppRoot, DefaultBaseVer, DefaultBaseUrl;
	String quePrintPath, queDocStatus, queDocNo, queDepartmentID, queDepartmentName, queCallFrom;

	/**
	 * arrPrintOrderList holds the printers for this transport; arrOrderDetail holds every line of
	 * the order, including lines other departments print, so its indexes match the server rows;
	 * only the first row of arrOrderFormat is used.
	 */
	ArrayList<HashMap<String, String>> arrPrintOrderList, arrOrderDetail, arrOrderFormat;

	/**
	 * Copied from the first format row in doGetOrderFormat; the size strings are the S, M, L, XL
	 * and XXL codes that PrintGraphiText turns into glyph dimensions.
	 */
	private boolean rfmLogoPrint, rfmOwnerNamePrint, rfmDeviceIDPrint;
	private String rfmOwnerNameSize, rfmOrderText, rfmOrderTextSize, rfmDateText, rfmDateTextSize;
	private String rfmUserText, rfmUserTextSize, rfmDeviceIDText, rfmDeviceIDTextSize;
	private String rfmDepartmentText, rfmDepartmentTextTextSize, rfmTableNoText, rfmTableNoTextSize;
	private String rfmOrderTypeTextSize, rfmTotalText, rfmTotalTextSize, rfmItemTextSize, rfmMainTextSize;

	/**
	 * The defaults "58" and "N" hold until a Print click copies the current printer's values; "58"
	 * selects the 384-dot width and the ORDER58 format, and any other value selects 576 dots and
	 * ORDER80.
	 */
	String _strDocNo, _strOrderNo, _strPaperSize = "58", _strAlarmBuzzer = "N", _strPrintAddress;
	private String strTableName, strOrderTypeName, strUserID, strDeviceID, strDMY, strPersonQTY;
	/**
	 * _intPrintPointer indexes arrPrintOrderList and only grows; _intTotalItem is reset per ticket
	 * in doPrintHeader.
	 */
	int _intTotalItem, _intPrintPointer = 0;

	/**
	 * Wait in milliseconds before the first print click, and before the screen closes.
	 */
	int PrintDelay = 2000;
	/**
	 * The what code of status-byte messages that revMsgThread posts to mHandler.
	 */
	private static final int WFPRINTER_REVMSG = 6;
	/**
	 * A new thread is started on each connection and interrupted when the socket reports it has
	 * closed.
	 */
	revMsgThread revThred = null;
	private WifiCommunication wfComm = null;
	/**
	 * Set by the handlers only; every message clears it first, so it stays true only after a
	 * connected message.
	 */
	boolean PrinterIsReady = false;

	Button ibtPrint = null;
	Button ibtClose = null;
	TextView txtMessage = null;
	ImageView imageViewPicture;

	// ESC/POS: cut the paper, buzzer
	final byte[] CMD_FEED_AND_CUT = {0x0A, 0x1D, 0x56, 0x42, 0x01, 0x0A};
	/**
	 * Sent after the cut, and only when the current printer's AlarmBuzzer is "Y".
	 */
	final byte[] CMD_BUZZER = {0x1b, 0x42, 0x03, 0x03};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.print_dialog);
		imageViewPicture = (ImageView) findViewById(R.id.ptdImageView);

		// doInitial must come first: it sets DefaultBaseUrl, the queue values and the buttons that
		// doGetPrintQueue attaches listeners to.
		doInitial();
		doGetPrintQueue();
		onPrint();
	}

	/**
	 * Schedules the first Print click; PrintOrder_BT replaces this so that the printer's address
	 * is requested before the click.
	 */
	void onPrint() {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				ibtPrint.performClick();
			}
		}, PrintDelay);
	}

	/**
	 * Reads the printers of the queued department and keeps the network ones. Each press of Print
	 * connects to the next of them; the ticket is sent once the socket reports it is connected.
	 */
	void doGetPrintQueue() {
		String url = DefaultBaseUrl + "/Scripts/GetOrderQueueWithDepartment.php";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
		params.add(new BasicNameValuePair("sPrintPath", quePrintPath));
		params.add(new BasicNameValuePair("sDepartmentID", queDepartmentID));

		// Rebuilt empty; if the response fails to parse, it keeps only the rows added before the
		// failure, and a Print click on an empty list goes straight to onBackPressed.
		arrPrintOrderList = new ArrayList<HashMap<String, String>>();
		try {
			JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
			for (int i = 0; i < data.length(); i++) {
				JSONObject c = data.getJSONObject(i);
				// Only type "3" rows are kept; a row missing any read key throws JSONException and
				// ends the loop.
				if (!c.getString("PrinterType").equals("3")) continue;
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("jsRecordID", c.getString("RecordID"));
				map.put("jsPaperSize", c.getString("PaperSize"));
				map.put("jsPrintName", c.getString("PrintName"));
				map.put("jsPrintAddress", c.getString("PrintAddress"));
				map.put("jsAlarmBuzzer", c.getString("AlarmBuzzer"));
				arrPrintOrderList.add(map);
			}
		} catch (JSONException e) {
			Utils.doNetworkBroken(this);
		}

		ibtPrint.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The end of the chain: every printer has been tried.
				if (_intPrintPointer >= arrPrintOrderList.size()) {
					onBackPressed();
					return;
				}
				_strPrintAddress = arrPrintOrderList.get(_intPrintPointer).get("jsPrintAddress");
				_strPaperSize = arrPrintOrderList.get(_intPrintPointer).get("jsPaperSize");
				_strAlarmBuzzer = arrPrintOrderList.get(_intPrintPointer).get("jsAlarmBuzzer");
				txtMessage.setText("Print " + _strDocNo + "\n - " + arrPrintOrderList.get(_intPrintPointer).get("jsPrintName")
						+ "\n > " + queDepartmentName);
				// Advanced before connecting, so both the closed and the could-not-connect
				// messages, which press Print again, move on to the next printer instead of
				// retrying this one.
				_intPrintPointer++;

				// A new connection per printer, reporting to mHandler; the outcome arrives later
				// as a message, not as a return value.
				wfComm = new WifiCommunication(mHandler);
				wfComm.initSocket(_strPrintAddress, 9100);
			}
		});
		ibtClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * Sends the ticket to the connected printer: header, the department's order lines, footer,
	 * then cuts (and sounds the buzzer when the printer has it on) and closes the socket.
	 */
	void doPrintOrder() {
		// Read again for every printer, since the paper size, and with it the format key, can
		// differ between printers.
		doGetOrderFormat();
		// With no format nothing is sent; mHandler still closes the socket afterwards.
		if (arrOrderFormat == null || arrOrderFormat.isEmpty()) {
			return;
		}

		String url = DefaultBaseUrl + "/Scripts/GetOrderDetailProduct.php";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDocNo", _strDocNo));

		// Counts the lines this department prints; the alarm and header come with the first such
		// line, so an order with none produces no sound, no output and no cut.
		int intCountRecord = 0;
		try {
			JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
			// Each map is added before the filter check so that index i here is also its index in
			// arrOrderDetail, which doPrintOrderDetail(i) relies on.
			arrOrderDetail = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < data.length(); i++) {
				JSONObject cc = data.getJSONObject(i);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("bdProductTypeID", cc.getString("ProductTypeID"));
				map.put("bdProductName", cc.getString("ProductName"));
				map.put("bdQty", cc.getString("OrderQty"));
				map.put("bdChoiceValue1", cc.getString("ChoiceValue1"));
				map.put("bdChoiceValue2", cc.getString("ChoiceValue2"));
				map.put("bdChoiceValue3", cc.getString("ChoiceValue3"));
				map.put("bdOptionName1", cc.getString("OptionName1"));
				map.put("bdOptionName2", cc.getString("OptionName2"));
				map.put("bdOptionName3", cc.getString("OptionName3"));
				map.put("bdOptionName4", cc.getString("OptionName4"));
				map.put("bdOptionName5", cc.getString("OptionName5"));
				map.put("bdOptionName6", cc.getString("OptionName6"));
				map.put("bdRemark", cc.getString("Remark"));
				arrOrderDetail.add(map);

				String strProductTypeID = map.get("bdProductTypeID");
				// A line belongs to the department when the server echoes its type back: type "12"
				// with a returned "12" prints, while an empty response gives "" and the line is
				// skipped. This costs one request per order line.
				if (strProductTypeID.equals(doGetFilter(queDepartmentID, strProductTypeID))) {
					intCountRecord++;
					if (intCountRecord == 1) {
						PlayAlarm();
						doPrintHeader();
					}
					doPrintOrderDetail(i);
				}
			}
		} catch (JSONException e) {
			// Lines already sent stay printed, and the footer still follows if any were counted.
			Utils.doNetworkBroken(this);
		}

		if (intCountRecord > 0) {
			doPrintFooter();
		}
	}

	/**
	 * The last ProductTypeID the server lists for this department and type, or "" when none.
	 */
	public String doGetFilter(String strDepartmentID, String strProductTypeID) {
		// Stays "" when the server returns no rows or the response fails to parse.
		String strReturn = "";
		String url = DefaultBaseUrl + "/Scripts/GetProductTypeCheckPrint.php";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDepartmentID", strDepartmentID));
		params.add(new BasicNameValuePair("sProductTypeID", strProductTypeID));
		try {
			JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
			for (int i = 0; i < data.length(); i++) {
				// Each row overwrites the last, so the final row decides the result.
				strReturn = data.getJSONObject(i).getString("ProductTypeID");
			}
		} catch (JSONException e) {
			Utils.doNetworkBroken(this);
		}
		return strReturn;
	}

	private void doPrintHeader() {
		// Reset here so each printer's ticket totals only its own lines.
		_intTotalItem = 0;
		String url = DefaultBaseUrl + "/Scripts/GetOrderHeader.php";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sOrderNo", _strDocNo));

		// Cleared so that a header response with no rows prints the labels with empty values
		// rather than the previous ticket's.
		_strOrderNo = "";
		strUserID = "";
		strOrderTypeName = "";
		strDeviceID = "";
		strTableName = "";
		strPersonQTY = "";
		strDMY = "";
		try {
			JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
			for (int i = 0; i < data.length(); i++) {
				JSONObject cc = data.getJSONObject(i);
				_strOrderNo = cc.getString("OrderID");
				strTableName = cc.getString("TableName");
				strOrderTypeName = cc.getString("OrderTypeName");
				strPersonQTY = cc.getString("PersonQTY");
				strDMY = cc.getString("DMY");
				strUserID = cc.getString("UserName");
				strDeviceID = cc.getString("DeviceID");
			}
		} catch (JSONException e) {
			// Returning skips the logo and header text, but doPrintOrder still sends the lines and
			// the footer.
			Utils.doNetworkBroken(this);
			return;
		}

		if (rfmLogoPrint) {
			Print_Logo();
		}
		String strList;
		if (rfmOwnerNamePrint) {
			PrintGraphiText(DefaultOwnerName, rfmOwnerNameSize);
		}
		strList = rfmOrderText + " " + _strOrderNo;
		PrintGraphiText(strList, rfmOrderTextSize);
		strList = rfmDateText + strDMY;
		PrintGraphiText(strList, rfmDateTextSize);
		strList = rfmUserText + strUserID;
		PrintGraphiText(strList, rfmUserTextSize);
		if (rfmDeviceIDPrint) {
			strList = rfmDeviceIDText + strDeviceID;
			PrintGraphiText(strList, rfmDeviceIDTextSize);
		}
		PrintGraphiText("----------------------------------------------------------", "M");

		strList = rfmDepartmentText + " " + queDepartmentName;
		PrintGraphiText(strList, rfmDepartmentTextTextSize);
		// A person count of "0" is left off; table "A1" with count "4" prints the label followed
		// by "A1/4".
		if (strPersonQTY.equals("0")) {
			strList = rfmTableNoText + strTableName;
		} else {
			strList = rfmTableNoText + strTableName + "/" + strPersonQTY;
		}
		PrintGraphiText(strList, rfmTableNoTextSize);
		PrintGraphiText(strOrderTypeName, rfmOrderTypeTextSize);
		PrintGraphiText("----------------------------------------------------------", "M");
	}

	private void doPrintOrderDetail(int i) {
		HashMap<String, String> item = arrOrderDetail.get(i);
		// The compound assignment adds as float and casts back to int each time: quantities "1.5"
		// and "1.5" give (int)1.5 = 1, then (int)2.5 = 2.
		_intTotalItem += Float.valueOf(item.get("bdQty"));

		// The choice values are joined onto the product name by Utils.doChoiceMix before the "qty
		// x name" line is built.
		String strProductName = item.get("bdProductName")
				+ Utils.doChoiceMix(item.get("bdChoiceValue1"), item.get("bdChoiceValue2"), item.get("bdChoiceValue3"));
		PrintGraphiText(item.get("bdQty") + " x " + strProductName, rfmMainTextSize);

		String[] keys = {"bdOptionName1", "bdOptionName2", "bdOptionName3", "bdOptionName4", "bdOptionName5",
				"bdOptionName6", "bdRemark"};
		// Each option and the remark print on their own indented line, and empty ones are skipped.
		for (String key : keys) {
			if (!item.get(key).isEmpty()) {
				PrintGraphiText("   " + item.get(key), rfmItemTextSize);
			}
		}
	}

	private void doPrintFooter() {
		PrintGraphiText("----------------------------------------------------------", "M");
		PrintGraphiText(rfmTotalText + _intTotalItem, rfmTotalTextSize);
		PrintGraphiText("----------------------------------------------------------", "M");
		// The cut goes before the buzzer, so the buzzer sounds after the ticket is cut.
		SendDataByte(CMD_FEED_AND_CUT);
		if (_strAlarmBuzzer.equals("Y")) {
			SendDataByte(CMD_BUZZER);
		}
	}

	private void doGetOrderFormat() {
		String url = DefaultBaseUrl + "/Scripts/GetOrderFormat.php";
		// Any paper size other than "58" uses the 80 mm format key.
		String strKey = "ORDER80";
		if (_strPaperSize.equals("58")) {
			strKey = "ORDER58";
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDocType", strKey));
		// The trader parameter is filled from the group name in the server preferences.
		params.add(new BasicNameValuePair("sTraderID", DefaultGroupName));
		try {
			JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
			// Created only after the response parses; on failure the catch sets it to null, which
			// doPrintOrder treats like an empty format.
			arrOrderFormat = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < data.length(); i++) {
				JSONObject row = data.getJSONObject(i);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("mLogoPrint", row.getString("LogoPrint"));
				map.put("mOwnerNamePrint", row.getString("OwnerNamePrint"));
				map.put("mOwnerNameSize", row.getString("OwnerNameSize"));
				map.put("mOrderText", row.getString("OrderText"));
				map.put("mOrderTextSize", row.getString("OrderTextSize"));
				map.put("mDateText", row.getString("DateText"));
				map.put("mDateTextSize", row.getString("DateTextSize"));
				map.put("mDepartmentText", row.getString("DepartmentText"));
				map.put("mDepartmentTextSize", row.getString("DepartmentTextSize"));
				map.put("mUserText", row.getString("UserText"));
				map.put("mUserTextSize", row.getString("UserTextSize"));
				map.put("mDeviceIDPrint", row.getString("DeviceIDPrint"));
				map.put("mDeviceIDText", row.getString("DeviceIDText"));
				map.put("mDeviceIDTextSize", row.getString("DeviceIDTextSize"));
				map.put("mTableNoText", row.getString("TableNoText"));
				map.put("mTableNoTextSize", row.getString("TableNoTextSize"));
				map.put("mOrderTypeTextSize", row.getString("OrderTypeTextSize"));
				map.put("mTotalText", row.getString("TotalText"));
				map.put("mTotalTextSize", row.getString("TotalTextSize"));
				map.put("mItemTextSize", row.getString("ItemTextSize"));
				map.put("mMainTextSize", row.getString("MainTextSize"));
				arrOrderFormat.add(map);
			}
			// With no rows the rfm fields keep their earlier values, but doPrintOrder stops before
			// using them.
			if (arrOrderFormat.isEmpty()) {
				return;
			}
			HashMap<String, String> f = arrOrderFormat.get(0);
			rfmLogoPrint = f.get("mLogoPrint").equals("1");
			rfmOwnerNamePrint = f.get("mOwnerNamePrint").equals("1");
			rfmOwnerNameSize = f.get("mOwnerNameSize");
			rfmOrderText = f.get("mOrderText");
			rfmOrderTextSize = f.get("mOrderTextSize");
			rfmDateText = f.get("mDateText");
			rfmDateTextSize = f.get("mDateTextSize");
			rfmDepartmentText = f.get("mDepartmentText");
			rfmDepartmentTextTextSize = f.get("mDepartmentTextSize");
			rfmUserText = f.get("mUserText");
			rfmUserTextSize = f.get("mUserTextSize");
			rfmDeviceIDPrint = f.get("mDeviceIDPrint").equals("1");
			rfmDeviceIDText = f.get("mDeviceIDText");
			rfmDeviceIDTextSize = f.get("mDeviceIDTextSize");
			rfmTableNoText = f.get("mTableNoText");
			rfmTableNoTextSize = f.get("mTableNoTextSize");
			rfmOrderTypeTextSize = f.get("mOrderTypeTextSize");
			rfmTotalText = f.get("mTotalText");
			rfmTotalTextSize = f.get("mTotalTextSize");
			rfmItemTextSize = f.get("mItemTextSize");
			rfmMainTextSize = f.get("mMainTextSize");
		} catch (JSONException e) {
			arrOrderFormat = null;
			Utils.doNetworkBroken(this);
		}
	}

	/**
	 * The logo from Pictures/<database>L/logo_header.bmp of the external storage, or the
	 * document_logo.bmp asset when there is none.
	 */
	private void Print_Logo() {
		// Looked up under the external storage Pictures folder, in a directory named after the
		// database with "L" appended.
		String strPath = Environment.getExternalStorageDirectory() + "/Pictures/" + DefaultDatabaseName + "L/logo_header.bmp";
		Bitmap bitmap;
		if (new File(strPath).exists()) {
			bitmap = BitmapFactory.decodeFile(strPath);
		} else {
			bitmap = getImageFromAssetsFile("document_logo.bmp");
		}
		if (bitmap != null) {
			imageViewPicture.setImageBitmap(bitmap);
			// The bitmap is read back through the ImageView's drawable and scaled to the paper
			// width, 384 dots for 58 mm and 576 otherwise; ESC_Init is sent before the image data.
			byte[] data = PrintPicture.POS_PrintBMP(((BitmapDrawable) imageViewPicture.getDrawable()).getBitmap(),
					_strPaperSize.equals("58") ? 384 : 576, 0);
			SendDataByte(Command.ESC_Init);
			SendDataByte(data);
		}
	}

	private void PrintGraphiText(String strText, String strSize) {
		boolean is58mm = _strPaperSize.equals("58");
		int nPaperWidth = is58mm ? 384 : 576;
		// The defaults equal "M", so an unknown size code prints at medium; "L", for example,
		// gives width 30 and height 50.
		int intWidth = 25;
		int intHeight = 40;
		if (strSize.equalsIgnoreCase("S")) {intWidth = 20; intHeight = 30;}
		if (strSize.equalsIgnoreCase("M")) {intWidth = 25; intHeight = 40;}
		if (strSize.equalsIgnoreCase("L")) {intWidth = 30; intHeight = 50;}
		if (strSize.equalsIgnoreCase("XL")) {intWidth = 35; intHeight = 65;}
		if (strSize.equalsIgnoreCase("XXL")) {intWidth = 40; intHeight = 70;}

		// Each line is drawn as a picture on the demo.bmp asset; when no bitmap comes back,
		// nothing is sent for that line.
		Bitmap mBitmap = Other.createAppIconText(getImageFromAssetsFile("demo.bmp"), strText, intWidth, is58mm, intHeight);
		if (mBitmap != null) {
			// Every picture is preceded by a printer init and zero line spacing so the rendered
			// lines stack without gaps.
			SendDataByte(PrinterCommand.POS_Set_PrtInit());
			SendDataByte(PrinterCommand.POS_Set_LineSpace(0));
			SendDataByte(PrintPicture.POS_PrintBMP(mBitmap, nPaperWidth, 0));
		}
	}

	private Bitmap getImageFromAssetsFile(String fileName) {
		// Returns null when the asset cannot be opened or decoded.
		Bitmap image = null;
		AssetManager am = getResources().getAssets();
		try {
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * Writes to the socket of the current printer; PrintOrder_BT overrides this to write to its
	 * Bluetooth service.
	 */
	void SendDataByte(byte[] data) {
		wfComm.sndByte(data);
	}

	protected void PlayAlarm() {
		// A new player for each alarm, released when playback ends.
		MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.beep_alarm);
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				player.release();
			}
		});
		mp.start();
	}

	/**
	 * Closes after PrintDelay with RESULT_CANCELED, which tells PrintOrder to go on with its next
	 * printer.
	 */
	@Override
	public void onBackPressed() {
		// The completion text shows at once; the result and finish follow after PrintDelay.
		txtMessage.setText(getText(R.string.order) + " " + _strDocNo + "\n - " + getText(R.string.process_complete));
		final Intent data = new Intent();
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// getClass names the running class, so PrintOrder_BT reports its own name here.
				data.setData(Uri.parse("Print order with " + getClass().getSimpleName()));
				setResult(RESULT_CANCELED, data);
				finish();
			}
		}, PrintDelay);
	}

	void doInitial() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// The dialog stays open when touched outside, so only the chain or the Close button ends
		// it.
		setFinishOnTouchOutside(false);

		spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
		DefaultServerName = spfServerInfo.getString("prfServerName", "");
		DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
		DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
		DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");

		spfUserInfo = getSharedPreferences("RestaurantUserInfo", 0);
		DefaultOwnerName = spfUserInfo.getString("prfOwnerName", "");

		DefaultAppRoot = getText(R.string.root).toString();
		DefaultBaseVer = getText(R.string.base_version).toString();
		// Every server script URL in this class starts with this http base.
		DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;

		spfPrintOrderQueue = getSharedPreferences("RestaurantPrintOrderQueue", 0);
		// "NETWORK" is sent as sPrintPath when the queue holds no path.
		quePrintPath = spfPrintOrderQueue.getString("prfPrintPath", "NETWORK");
		queDocStatus = spfPrintOrderQueue.getString("prfDocStatus", "");
		queDocNo = spfPrintOrderQueue.getString("prfDocNo", "");
		queDepartmentID = spfPrintOrderQueue.getString("prfDepartmentID", "");
		queDepartmentName = spfPrintOrderQueue.getString("prfDepartmentName", "");
		queCallFrom = spfPrintOrderQueue.getString("prfCallFrom", "");
		// The order number that every server request and message in this class uses.
		_strDocNo = queDocNo;

		// Called before any server request; all requests here run on the main thread, from
		// onCreate and handler callbacks.
		Utils.setStrictMode();

		// Found here, before doGetPrintQueue sets their listeners.
		ibtPrint = (Button) findViewById(R.id.ptdButPrint);
		ibtClose = (Button) findViewById(R.id.ptdButCancel);
		txtMessage = (TextView) findViewById(R.id.ptdTxtMessage);
		txtMessage.setText(getText(R.string.bill_no).toString() + " " + queDocNo);
	}

	/**
	 * 0 connected: the ticket is sent; 1 closed: the next printer is pressed for; 2 could not
	 * connect: also goes on with the next printer.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			PrinterIsReady = false;
			switch (msg.what) {
				case 0:
					PrinterIsReady = true;
					// The status thread starts before the ticket is sent so that a paper-out
					// report can arrive during printing.
					revThred = new revMsgThread();
					revThred.start();
					doPrintOrder();
					// Closed only after every ticket byte has been handed to the socket.
					wfComm.close();
					break;
				case 1:
					// Stops the status polling of the printer just finished before moving on.
					revThred.interrupt();
					ibtPrint.performClick();
					break;
				case 2:
					Toast.makeText(getApplicationContext(), "Connect the WIFI-printer error", Toast.LENGTH_SHORT).show();
					ibtPrint.performClick();
					break;
				case WFPRINTER_REVMSG:
					// Bit 6 of the status byte flags no paper: a value of 64 gives (64 >> 6) & 1 =
					// 1 and shows the toast.
					byte revData = (byte) Integer.parseInt(msg.obj.toString());
					if (((revData >> 6) & 0x01) == 1) {
						Toast.makeText(getApplicationContext(), "The printer has no paper", Toast.LENGTH_SHORT).show();
					}
					break;
			}
		}
	};

	/**
	 * Polls the printer's status byte every 20 ms and hands it to mHandler, until interrupted.
	 */
	class revMsgThread extends Thread {
		@Override
		public void run() {
			try {
				while (true) {
					// -1 means no byte was read, and nothing is posted for that poll.
					int revData = wfComm.revByte();
					if (revData != -1) {
						Message msg = mHandler.obtainMessage(WFPRINTER_REVMSG);
						msg.obj = revData;
						mHandler.sendMessage(msg);
					}
					// The interrupt is seen here: an interrupt during revByte sets the flag, and
					// the next sleep throws and ends the loop.
					Thread.sleep(20);
				}
			} catch (InterruptedException e) {
				Log.d("PrintOrder_ET", "receive thread stopped");
			}
		}
	}
}
