package biz.syriro.restaurant;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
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

public class TakeOrder extends AppCompatActivity {
	private SharedPreferences spfTakeOrderInfo;
	private String DefaultBaseUrl, DefaultServerName,DefaultAppRoot,DefaultDatabaseName,DefaultDeviceID, DefaultTableNo, DefaultUserName;
	private String DefaultCustomerCode, DefaultGroupName,DefaultCustomerCount, DefaultCrossPrintOrder, DefaultScanSwitch, _strOrderTypeID;
	private String _strCustomerType, _strDiscountType, _strDiscountPercent;
	private TextView TxtTableName, TxtCustomer, TxtPersonCount;
	private ImageView ImgSearch, ImgCustomer;
	private String strStringSearch,_strPrintName, quePrintPath;
	private ArrayList<HashMap<String, String>> arrCustomerList, arrOrderKDS;
	private EditText EdtStringSearch;
	private String[] kdOrderID, csImageFilename, csCustomerCode, csCustomerName, tbRecordID, tbTableName, kdOrderType, kdTableNo,
			kdPersonQTY, kdTotalAmount, kdDMY, kdDocDate, kdUserName, kdDepartmentID, kdDepartment;
	private SelectCustomerAdapter CustomerAdapter;

	private int doGetPrintQueue() {
		int _intAllPrinterRecord = 0;
		String url = DefaultBaseUrl + "/Scripts/GetOrderQueue.php";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
		params.add(new BasicNameValuePair("sPrintPath", quePrintPath));
		try {
			JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
			ArrayList<HashMap<String, String>> arrPrintOrderList = new ArrayList<>();
			_intAllPrinterRecord = data.length();
			for (int i = 0; i < _intAllPrinterRecord; i++) {
				System.out.println("i,pointer=" + i + "," + _intAllPrinterRecord);
				JSONObject c = data.getJSONObject(i);
				HashMap<String, String> map = new HashMap<>();
				map.put("jsStatus", c.getString("Status"));
				map.put("jsRecordID", c.getString("RecordID"));
				map.put("jsDepartmentID", c.getString("DepartmentID"));
				map.put("jsPrinterType", c.getString("PrinterType"));
				map.put("jsDeviceID", c.getString("DeviceID"));
				map.put("jsDeviceType", c.getString("Type"));
				map.put("jsPaperSize", c.getString("PaperSize"));
				map.put("jsPrintName", c.getString("PrintName"));
				map.put("jsShareName", c.getString("ShareName"));
				map.put("jsPrintAddress", c.getString("PrintAddress"));
				map.put("jsSerialNo", c.getString("SerialNo"));
				map.put("jsMacAddress", c.getString("MacAddress"));
				map.put("jsDescription", c.getString("Description"));
				map.put("jsBrand", c.getString("Brand"));
				map.put("jsModel", c.getString("Model"));
				map.put("jsAlarmBuzzer", c.getString("AlarmBuzzer"));
				map.put("jsReferDesc", c.getString("ReferDesc"));
				arrPrintOrderList.add(map);
				_strPrintName = arrPrintOrderList.get(i).get("jsPrintName");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return _intAllPrinterRecord;
	}

	private void doAddKDS(String strOrderNo) {
		String url = DefaultBaseUrl + "/Scripts/GetOrderKDS.php";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sOrderID", strOrderNo));

		try {
			JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
			arrOrderKDS = new ArrayList<>();
			kdOrderID = new String[data.length()];
			kdOrderType = new String[data.length()];
			kdTableNo = new String[data.length()];
			kdPersonQTY = new String[data.length()];
			kdDMY = new String[data.length()];
			kdDocDate = new String[data.length()];
			kdUserName = new String[data.length()];
			kdDepartmentID = new String[data.length()];
			kdDepartment = new String[data.length()];
			kdTotalAmount = new String[data.length()];
			for (int i = 0; i < data.length(); i++) {
				JSONObject c = data.getJSONObject(i);
				HashMap<String, String> map = new HashMap<>();
				map.put("kdOrderID", c.getString("OrderID"));
				map.put("kdOrderType", c.getString("OrderTypeName"));
				map.put("kdTableNo", c.getString("TableNo"));
				map.put("kdPersonQTY", c.getString("PersonQTY"));
				map.put("kdDMY", c.getString("DMY"));
				map.put("kdDocDate", c.getString("DocDate"));
				map.put("kdUserName", c.getString("UserName"));
				map.put("kdDepartmentID", c.getString("DepartmentID"));
				map.put("kdDepartment", c.getString("Description"));
				map.put("kdTotalAmount", c.getString("TotalAmount"));
				arrOrderKDS.add(map);
				kdOrderID[i] = arrOrderKDS.get(i).get("kdOrderID");
				kdTableNo[i] = arrOrderKDS.get(i).get("kdTableNo");
				kdPersonQTY[i] = arrOrderKDS.get(i).get("kdPersonQTY");
				kdDMY[i] = arrOrderKDS.get(i).get("kdDMY");
				kdDocDate[i] = arrOrderKDS.get(i).get("kdDocDate");
				kdUserName[i] = arrOrderKDS.get(i).get("kdUserName");
				kdOrderType[i] = arrOrderKDS.get(i).get("kdOrderType");
				kdDepartmentID[i] = arrOrderKDS.get(i).get("kdDepartmentID");
				kdDepartment[i] = arrOrderKDS.get(i).get("kdDepartment");
				kdTotalAmount[i] = arrOrderKDS.get(i).get("kdTotalAmount");
				String strTableName=doGetTableName(kdTableNo[i]);
				doAddOrderKDS(kdOrderID[i], kdDepartmentID[i], kdTableNo[i], strTableName,kdPersonQTY[i], kdDocDate[i],
						kdUserName[i], kdOrderType[i], kdTotalAmount[i]);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Utils.doNetworkBroken(TakeOrder.this);
		}
	}

	private String doGetTableName(String strTableNo){
		int intIndex = Arrays.asList(tbRecordID).indexOf(strTableNo);
		String strTableName = tbTableName[intIndex];
		System.out.println("TableName= " + strTableName);
		return strTableName;
	}

	private void doAddOrderKDS(String strOrderID, String strDepartmentID, String strTableNo,String strTableName,
							   String strPersonQTY, String strDocDate, String strUserName, String strOrderType, String strTotalAmount) {
		String url = DefaultBaseUrl + "/Scripts/AddOrderKDS.php";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sOrderID", strOrderID));
		params.add(new BasicNameValuePair("sDepartmentID", strDepartmentID));
		params.add(new BasicNameValuePair("sOrderTypeName", strOrderType));
		params.add(new BasicNameValuePair("sTableNo", strTableNo));
		params.add(new BasicNameValuePair("sTableName", strTableName));
		params.add(new BasicNameValuePair("sPersonQTY", strPersonQTY));
		params.add(new BasicNameValuePair("sOrderDate", strDocDate));
		params.add(new BasicNameValuePair("sUserName", strUserName));
		params.add(new BasicNameValuePair("sTotalAmount", strTotalAmount));
		params.add(new BasicNameValuePair("sServAll", "N"));
		if (DefaultCrossPrintOrder.equals("N")) {
			params.add(new BasicNameValuePair("sPrint", "Y"));
		} else {
			params.add(new BasicNameValuePair("sPrint", "N"));
		}
		String resultServer = Utils.getHttpPost(url, params);
		System.out.println("resultServer=" + resultServer);
	}

	private void doResetPreference() {
		DefaultCustomerCount = "0";
		DefaultTableNo = "";
		SharedPreferences.Editor savTakeOrderInfo = spfTakeOrderInfo.edit();
		savTakeOrderInfo.putString("prfTableNo", DefaultTableNo);
		savTakeOrderInfo.putString("prfCustomerCode", "CASH");
		savTakeOrderInfo.putString("prfCustomerCount", DefaultCustomerCount);
		savTakeOrderInfo.putString("prfStringSearch", "");
		savTakeOrderInfo.apply();
		TxtTableName.setText("");
		TxtPersonCount.setText(DefaultCustomerCount);
	}

	private void doAddOrderHeader(String strOrderNo, String strCustomerCode, String strTableNo, String strPersonCount,
								  float fltProductAmount, float fltAllowDiscountAmount, float fltDiscountAmount, Float fltTaxRate,
								  float fltTaxAmount) {
		String url = DefaultBaseUrl + "/Scripts/AddOrderHeader.php";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
		params.add(new BasicNameValuePair("sOrderID", strOrderNo));
		params.add(new BasicNameValuePair("sOrderStatus", "A"));
		params.add(new BasicNameValuePair("sOrderType", _strOrderTypeID));
		params.add(new BasicNameValuePair("sPersonCount", strPersonCount));
		params.add(new BasicNameValuePair("sTableNo", strTableNo));
		params.add(new BasicNameValuePair("sCustomerCode", strCustomerCode));
		params.add(new BasicNameValuePair("sCustomerType", _strCustomerType));
		params.add(new BasicNameValuePair("sDiscountType", _strDiscountType));
		params.add(new BasicNameValuePair("sOrderAmount", String.valueOf(fltProductAmount)));
		params.add(new BasicNameValuePair("sAllowDiscountAmount", String.valueOf(fltAllowDiscountAmount)));
		params.add(new BasicNameValuePair("sDiscountPercent", _strDiscountPercent));
		params.add(new BasicNameValuePair("sDiscountAmount", String.valueOf(fltDiscountAmount)));
		params.add(new BasicNameValuePair("sUserName", DefaultUserName));
		String resultServer = Utils.getHttpPost(url, params);
		System.out.println("Result=" + resultServer);
	}

	private void doAddOrderDetail(String strOrderNo, Integer intITemNo, String strProductCode, String strQty, String strCost,
								  String strUnitPrice, String strProductName, String strDiscountAble, String strStock,
								  String strItem, String strChoiceValue1, String strChoiceValue2, String strChoiceValue3,
								  String strOptionID, String strOptionName1, String strOptionValue1, String strOptionName2,
								  String strOptionValue2, String strOptionName3, String strOptionValue3, String strOptionName4,
								  String strOptionValue4, String strOptionName5, String strOptionValue5, String strOptionName6,
								  String strOptionValue6, String strRemark) {

		String strRemark1 = strRemark.trim();
		String sRemark = "";
		// Drop a trailing comma from the remark
		if (strRemark1.length() > 0) {
			String strLastString = strRemark1.substring(strRemark1.length() - 1);
			if (strRemark1.length() > 1) {
				if (strLastString.equals(",")) {
					sRemark = strRemark1.substring(0, strRemark1.length() - 1);
				} else {
					sRemark = strRemark1;
				}
			}
		}
		String url = DefaultBaseUrl + "/Scripts/AddOrderDetail.php";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sOrderID", strOrderNo));
		params.add(new BasicNameValuePair("sProductCode", strProductCode));
		params.add(new BasicNameValuePair("sItem", strItem));
		params.add(new BasicNameValuePair("sItemNo", intITemNo.toString()));
		params.add(new BasicNameValuePair("sQty", strQty));
		params.add(new BasicNameValuePair("sCost", strCost));
		params.add(new BasicNameValuePair("sUnitPrice", strUnitPrice));
		params.add(new BasicNameValuePair("sChoiceValue1", strChoiceValue1));
		params.add(new BasicNameValuePair("sChoiceValue2", strChoiceValue2));
		params.add(new BasicNameValuePair("sChoiceValue3", strChoiceValue3));
		params.add(new BasicNameValuePair("sDiscountAble", strDiscountAble));
		params.add(new BasicNameValuePair("sStock", strStock));
		params.add(new BasicNameValuePair("sOptionID", strOptionID));
		params.add(new BasicNameValuePair("sOptionName1", strOptionName1));
		params.add(new BasicNameValuePair("sOptionValue1", strOptionValue1));
		params.add(new BasicNameValuePair("sOptionName2", strOptionName2));
		params.add(new BasicNameValuePair("sOptionValue2", strOptionValue2));
		params.add(new BasicNameValuePair("sOptionName3", strOptionName3));
		params.add(new BasicNameValuePair("sOptionValue3", strOptionValue3));
		params.add(new BasicNameValuePair("sOptionName4", strOptionName4));
		params.add(new BasicNameValuePair("sOptionValue4", strOptionValue4));
		params.add(new BasicNameValuePair("sOptionName5", strOptionName5));
		params.add(new BasicNameValuePair("sOptionValue5", strOptionValue5));
		params.add(new BasicNameValuePair("sOptionName6", strOptionName6));
		params.add(new BasicNameValuePair("sOptionValue6", strOptionValue6));
		params.add(new BasicNameValuePair("sRemark", sRemark));
		params.add(new BasicNameValuePair("sDiscountAble", strDiscountAble));
		params.add(new BasicNameValuePair("sProductName", strProductName));
		String resultServer = Utils.getHttpPost(url, params);
		System.out.println("Result=" + resultServer);
	}

	private String doGetDocNo(String strDocType) {
		String strDocNo = "";
		String url = DefaultBaseUrl + "/Scripts/GetDocNo.php";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sDocType", strDocType));
		String resultServer = Utils.getHttpPost(url, params);

		try {
			JSONObject c = new JSONObject(resultServer);
			c.getString("FOUND");
			strDocNo = c.getString("DocNo");
		} catch (JSONException e) {
			e.printStackTrace();
			Utils.doNetworkBroken(TakeOrder.this);
		}
		return strDocNo;
	}

	protected void PlayAlarm() {
		final MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.beep_alarm);
		mp.start();
	}

	protected void doMessageBox(String strMessage) {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setTitle(getText(R.string.warning));
		adb.setMessage(strMessage);
		adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		adb.show();
	}

	private void onStringSearch() {
		ImgSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				strStringSearch = EdtStringSearch.getText().toString();
				doShowProduct();
			}
		});
	}

	private void onSelectCustomer() {
		ImgCustomer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doSelectCustomer();
			}
		});
	}

	private void doSelectCustomer() {
		final Dialog dialogCustomerSelect = new Dialog(this);
		dialogCustomerSelect.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogCustomerSelect.setContentView(R.layout.select_customer);
		dialogCustomerSelect.setCancelable(false);
		android.view.Window window = dialogCustomerSelect.getWindow();
		android.view.WindowManager.LayoutParams wlp = window.getAttributes();

		wlp.flags &= ~android.view.WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		window.setAttributes(wlp);
		dialogCustomerSelect.show();

		GridView grdViewCustomer = (GridView) dialogCustomerSelect.findViewById(R.id.slcGrdView);
		final String urlImage = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/Customer/";

		String url = DefaultBaseUrl + "/Scripts/GetCustomerActivate.php";
		System.out.println("url=" + url);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sTraderID", DefaultGroupName));
		try {
			JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
			arrCustomerList = new ArrayList<>();
			csImageFilename = new String[data.length()];
			csCustomerCode = new String[data.length()];
			csCustomerName = new String[data.length()];
			for (int i = 0; i < data.length(); i++) {
				JSONObject c = data.getJSONObject(i);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("csStatus", c.getString("Status"));
				map.put("csRecordType", c.getString("RecordType"));
				map.put("csecordID", c.getString("RecordID"));
				map.put("csCustomerType", c.getString("CustomerType"));
				map.put("csDiscountType", c.getString("DiscountType"));
				map.put("csCustomerCode", c.getString("CustomerCode"));
				map.put("csCustomerName", c.getString("CustomerName"));
				map.put("csAddress", c.getString("Address"));
				map.put("csPhone", c.getString("Phone"));
				map.put("csDiscountPercent", c.getString("DiscountPercent"));
				map.put("csRemark", c.getString("Remark"));
				map.put("csImageFileName", c.getString("ImageFileName"));
				arrCustomerList.add(map);
				csCustomerCode[i] = arrCustomerList.get(i).get("csCustomerCode");
				csCustomerName[i] = arrCustomerList.get(i).get("csCustomerName");
				csImageFilename[i] = urlImage + arrCustomerList.get(i).get("csImageFileName");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Utils.doNetworkBroken(TakeOrder.this);
		}
		grdViewCustomer.setAdapter(CustomerAdapter = new SelectCustomerAdapter(this,
				csCustomerCode, csCustomerName, csImageFilename));

		ImageView IbtRevert = (ImageView) dialogCustomerSelect
				.findViewById(R.id.slcImgClose);
		IbtRevert.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialogCustomerSelect.cancel();
			}
		});
		grdViewCustomer
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v,
											int position, long id) {
						DefaultCustomerCode = arrCustomerList.get(position).get("csCustomerCode");

						SharedPreferences.Editor tkoEditor = spfTakeOrderInfo.edit();
						tkoEditor.putString("prfCustomerCode", DefaultCustomerCode);
						tkoEditor.apply();
						TxtCustomer.setText(arrCustomerList.get(position).get("csCustomerName"));
						dialogCustomerSelect.cancel();
						doShowSale();
					}
				});
	}

	private void doScanSwitch() {
		if (DefaultScanSwitch.matches("0")) {
			DefaultScanSwitch = "1";
			SharedPreferences.Editor spfTakeOrderEdit = spfTakeOrderInfo.edit();
			spfTakeOrderEdit.putString("prfScanSwitch", DefaultScanSwitch);
			spfTakeOrderEdit.apply();
		} else {
			DefaultScanSwitch = "0";
			SharedPreferences.Editor spfTakeOrderEdit = spfTakeOrderInfo.edit();
			spfTakeOrderEdit.putString("prfScanSwitch", DefaultScanSwitch);
			spfTakeOrderEdit.apply();
		}
	}
}
