/*
 * Builds a dialog-style screen that shows the cloud registration, either data usage or day-based
 * usage, and the total sales for the database saved in preferences. onCreate runs a fixed chain of
 * blocking HTTP posts through Utils: clean temp orders, load registration, load data usage, load
 * sales, then setData draws everything and the two buttons get their listeners. The steps share
 * state through fields: doRegister fills the _str registration strings, doGetDataUsage derives the
 * float Mb fields from them, doGetTotalSales sums fltSaleAmount, and doExpire sets
 * sysRemainDayUse. Because each step reads what the step before it wrote, the call order in
 * onCreate must be kept.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.eazegraph.lib.charts.PieChart;
import org.eazegraph.lib.models.PieModel;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudInfo extends Activity {
    private SharedPreferences spfServerInfo;
    private String DefaultServerType;            // L = Local, C = Cloud
    private String DefaultUsageType;             // DT - แบบเป็น Data Mb, PD - แบบสิทธิ์ การใช้งาน
    private String DefaultServerName;            // IP Server
    private String DefaultDatabaseName;          // ชื่อ Database
    private String DefaultGroupName;             // ชื่อกลุ่ม
    private String DefaultDeviceID;
    private String DefaultPosID;
    private String DefaultDateFormat;            // ฺData Format
    private String DefaultBaseUrl;               // ที่อยู่ ของ Script
    private String DefaultAppRoot;
    private String DefaultBaseVer;               // Version ของ App
    private String _strServerType;
    private String _strDatabaseUser;             // ชื่อ Database ที่ใช้บน Cloud
    private String _strDatabaseUser2;            // ชื่อ Database ที่ใช้เมื่อ Server ไม่ใช่ Server หลัก
    private String _strDatabaseName;
    private String _strDataUsageKb;              // ตรวจสอบ Usage ของ Mb ที่ใช้
    private String _strRegisterDate;            // วันที่ลงทะเบียน
    private String _strExpireDate;              // วันที่หมดอายุ
    private String _strDayMax;
    private String _strDatabaseQuota;
    private String _strLastCloudUpdate;          // ข้อมูลก่อนหน้า ไป shop Cloud
    private String _strLicenseAllow;
    private String _strLicenseUse;
    /**
     * One map per sales row from GetTotalSales, with keys arDocDate, arDate and arSale.
     */
    private ArrayList<HashMap<String, String>> arrArrayList;
    private String[] arSale;
    /**
     * Running sales total; doGetTotalSales adds to it without resetting, so it relies on starting
     * at 0.
     */
    private double fltSaleAmount=0;
    /**
     * Registration script folder; doInitial sets it only for server types L and C, so any other
     * type leaves it null.
     */
    private String urlMainServer;
    private Button butShopCloud;
    private Button butRegisterCode;
    /**
     * Grouped, two-decimal pattern, e.g. 1234567.5 prints as "1,234,567.50".
     */
    DecimalFormat df_9_999_999_99 = new DecimalFormat("##,###,##0.00");
    private String sysDate;
    /**
     * Approximate days left before expiry, written by doExpire and read by the PD branch of
     * setData.
     */
    private int sysRemainDayUse=0;
    private float sysfltRemainQuota;
    private float sysfltRemainPerc;
    /**
     * Value the pie capacity is based on: the quota when the last cloud update is "0", otherwise
     * the last cloud update value (see doGetDataUsage).
     */
    private float fltLastCloudUse;
    private float intLastCloudUse;
    PieChart pieChart;
    TextView txtUsedSpace;
    TextView txtFreeSpace;
    private TextView txtCals; // cldTxtCals
    private TextView txtPeriodOfUse;  // cldTxtPeriodOfUse
    private TextView txtCloudDataRegister;  // cldTxtCloudDataRegister
    private TextView txtCloudDetail;  // cldTxtCloudDetail
    private TextView txtUsedSpacePerc;  // cldTxtUsedSpacePerc
    private TextView txtFreeSpacePerc;  // cldTxtFreeSpacePerc
    private TextView txtCapacity;  // cldTxtCapacity
    private TextView txtSalary;  // cldTxtSalary
    private TextView txtLastCloudUpdate;
    private TextView lblTxtDataUse;
    private TextView lblDataRemain;
    private TextView lblTotal;

    private int intUsedSpacekb;
    private int intFreeSpacekb;
    private int intCapacitykb;
    private float fltUsedSpaceMb;
    private float fltFreeSpaceMb;
    private float fltCapacityMb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cloud_info);
        doInitial();
        doCleanOrderTemp();     // ล้าง Order ที่ค้างอยู่ใน Temp
        // Must run before doGetDataUsage, which reads the server type, database users, quota and
        // last cloud update set here.
        doRegister();           // อ่าน Info DatabaseQuota, DayMax
        doGetDataUsage();       // อ่านค่า Data ที่ใช้ไปแล้ว
        doGetTotalSales();
        // Runs only after all loads so every field it formats is already filled.
        setData();              // แสดงข้อมูลบนหน้าจอ
        onShopCloud();          // Shop Cloud
        onEntryCode();          // Enter Register Code
    }

    /**
     * Posts the database name and sums the SALE column of the returned JSON array into
     * fltSaleAmount. Example: SALE values "100.5", "null" and "20" give arSale {"100.5","0","20"}
     * and a total of 120.5. A JSON error is reported through Utils.doNetworkBroken and leaves the
     * total as far as it got.
     */
    private void doGetTotalSales() {
        // GetAR
        String url;
        url = DefaultBaseUrl + "/Scripts/GetTotalSales.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url,params));
            arrArrayList = new ArrayList<HashMap<String, String>>();
            arSale = new String[data.length()];

            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("arDocDate", c.getString("DocDate"));
                map.put("arDate", c.getString("DATE"));
                map.put("arSale", c.getString("SALE"));
                arrArrayList.add(map);
                // A JSON null SALE comes back from getString as the text "null", so it is counted
                // as zero instead of parsed.
                if ("null".equals(arrArrayList.get(i).get("arSale"))){
                    arSale[i]="0";
                    fltSaleAmount+=0;
                }else{
                    arSale[i]=arrArrayList.get(i).get("arSale");
                    fltSaleAmount+=Double.parseDouble(arSale[i]);
                }
            }
        }catch (JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(CloudInfo.this);
        }
    }

    /**
     * Asks the server to clear leftover temp orders for this database; the reply is only logged
     * and not checked.
     */
    private void doCleanOrderTemp() {
        String url;
        String resultServer;
        url = DefaultBaseUrl + "/Scripts/CleanTempFile.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
        resultServer = Utils.getHttpPost(url,params);
        System.out.println("Result="+resultServer);
    }

    private void onShopCloud() {
        butShopCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShopCloud();
            }
        });
    }

    private void onEntryCode() {
        butRegisterCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newActivity = new Intent(CloudInfo.this,RegisterCode.class);
                // RegisterCode receives the quota string; finish() closes this screen so it is not
                // left under the new one.
                newActivity.putExtra("sDatabaseQuota",_strDatabaseQuota);
                startActivity(newActivity);
                finish();
            }
        });
    }

    /**
     * Chooses a product page by usage type, DT and any unknown type share the first page and PD
     * gets the second, and opens it in HelpCenter through the sUrl extra.
     */
    private void doShopCloud() {

        String rUrl="https://www.lazada.co.th/products/order-anywhere-restaurant-pos-foodcourt-cc-i4708860765-s19414235651.html?";  // Restaurant Cloud
        if (DefaultUsageType.equals("DT")){
            rUrl="https://www.lazada.co.th/products/order-anywhere-restaurant-pos-foodcourt-cc-i4708860765-s19414235651.html?";  // Restaurant Cloud
        }else if (DefaultUsageType.equals("PD")){
            rUrl="https://www.lazada.co.th/products/order-anywhere-restaurant-pos-foodcourt-cc-i4708860765-s19414235652.html?";  // Restaurant Cloud
        }
        Intent newActivity = new Intent(this,HelpCenter.class);
        newActivity.putExtra("sUrl",rUrl);
        startActivity(newActivity);
    }

    private void doInitial() {
        // Keeps the soft keyboard hidden, then reshapes the window into a dialog.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // ----- Resolution traps -------
        if (getResources().getInteger(R.integer.sw) <=360){
            wlp.gravity = Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL;
        }else{
            wlp.gravity = Gravity.CENTER;
        }
        window.setAttributes(wlp);
        // A touch outside the window does not close it; only the close icon or Back does.
        setFinishOnTouchOutside(false);

        // Defaults when nothing is saved: server type C, group A01, date format DMY and usage type
        // DT.
        spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
        DefaultServerType = spfServerInfo.getString("prfServerType","C");
        DefaultServerName = spfServerInfo.getString("prfServerName","");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName","");
        DefaultGroupName = spfServerInfo.getString("prfGroupName","A01");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID","");
        DefaultPosID = spfServerInfo.getString("prfPosID","");
        DefaultDateFormat = spfServerInfo.getString("prfDateFormat","DMY");
        DefaultUsageType = spfServerInfo.getString("prfUsageType","DT");
        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        DefaultBaseUrl = "http://"+DefaultServerName+ "/"+DefaultAppRoot+"/"+DefaultBaseVer;

        // Local servers check registration on the host from the default_base_security resource;
        // cloud servers use the saved server name.
        if (DefaultServerType.equals("L")) {
            urlMainServer = "http://" + getText(R.string.default_base_security) + "/" + getText(R.string.default_base_directory) + "/Scripts/";
        } else if (DefaultServerType.equals("C")) {
            urlMainServer = "http://" + DefaultServerName + "/" + getText(R.string.default_base_directory)+"/Scripts/";
        }
        System.out.println("Base security : " + urlMainServer);
        txtCals=findViewById(R.id.cldTxtCals);
        txtPeriodOfUse=findViewById(R.id.cldTxtPeriodOfUse);
        txtCloudDataRegister=findViewById(R.id.cldTxtCloudDataRegister);
        txtCloudDetail=(TextView) findViewById(R.id.cldTxtCloudDetail);
        txtUsedSpace=(TextView) findViewById(R.id.cldtxtUsedSpace);
        txtFreeSpace=(TextView) findViewById(R.id.cldTxtFreeSpace);
        txtUsedSpacePerc=(TextView) findViewById(R.id.cldTxtUsedSpacePerc);
        txtFreeSpacePerc=(TextView) findViewById(R.id.cldTxtFreeSpacePerc);
        txtCapacity=(TextView) findViewById(R.id.cldTxtCapacity);
        txtSalary=(TextView) findViewById(R.id.cldTxtSalary);
        butShopCloud=(Button) findViewById(R.id.cldButBuyCloud);
        butRegisterCode=(Button) findViewById(R.id.cldButRegisterCode);

        ImageView ibtClose = findViewById(R.id.cldIbtClose);
        ibtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so closing by the icon also skips the exit
                // animation.
                onBackPressed();
            }
        });
        TextView txtServerName = findViewById(R.id.cldTxtServerName);
        txtServerName.setText(DefaultServerName);

        TextView txtCloudID=findViewById(R.id.cldTxtCloudID);
        txtCloudID.setText(DefaultDatabaseName);

        pieChart = findViewById(R.id.piechart);
        lblTxtDataUse = (TextView) findViewById(R.id.cldLblDataUse);
        lblDataRemain = (TextView) findViewById(R.id.cldLblDataRemain);
        lblTotal = (TextView) findViewById(R.id.cldLblTotal);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed(){
        // Passing 0 and 0 turns off the transition animation before the activity finishes.
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Fills the usage card from the fields loaded earlier. Several views are set more than once in
     * the DT branch; only the last setText on each view stays visible, and the last pie values are
     * the ones drawn.
     */
    private void setData() {
        DecimalFormat dfm = new DecimalFormat("##,###,##0.00");
        DecimalFormat dfm6 = new DecimalFormat("##,###,##0.000000");

        if (DefaultUsageType.equals("DT")) {
            // Remain = Quota-Usage
            float fltRemain = Float.valueOf(_strDatabaseQuota) - Float.valueOf(_strDataUsageKb);
            String dfFltRemain = dfm.format(fltRemain);
            txtCloudDetail.setText(getText(R.string.remain) + " : " + dfFltRemain + " Mb " + "(" + _strDataUsageKb + "/" + _strDatabaseQuota + ")");
        }

        // ----- Pie Chart -----
        float intFreeSpace = 0;
        float intUsedSpace = 0;
        if (DefaultUsageType.equals("DT")) {

            intUsedSpace = fltUsedSpaceMb * 100 / fltCapacityMb;
            intFreeSpace = fltFreeSpaceMb * 100 / fltCapacityMb;
            intLastCloudUse = fltLastCloudUse / 1024;

            // These first Mb texts are overwritten at the end of this branch.
            if (fltUsedSpaceMb>fltLastCloudUse)fltFreeSpaceMb=fltUsedSpaceMb;
            String dfmUseSpace = dfm6.format(fltUsedSpaceMb);
            String dfmFreeSpace = dfm6.format(fltFreeSpaceMb);
            String dfmCapacity = dfm6.format(fltLastCloudUse/1024);

            txtUsedSpace.setText(dfmUseSpace+" Mb");
            txtFreeSpace.setText(dfmFreeSpace+" Mb");
            txtCapacity.setText(dfmCapacity+" Mb");

            // Re-reads the raw strings so the values below come straight from the registration and
            // usage replies.
            float _Quota = Float.valueOf(_strDatabaseQuota);
            float _Use   = Float.valueOf(_strDataUsageKb);
            float _LastCloud = Float.valueOf(_strLastCloudUpdate);

            float _NewUse    = _Quota - _Use;
            // These percentage texts are replaced by the ones computed from fltFreeSpaceMb further
            // down.
            float _RemainPerc  = (_Use * 100) / _LastCloud;
            float _UsePerc = 100 - _RemainPerc;

            String strRemainPerc  = String.valueOf(Float.valueOf(_RemainPerc));
            String strUsePerc = String.valueOf(Float.valueOf(_UsePerc));
            txtUsedSpacePerc.setText(strUsePerc + "%");
            txtFreeSpacePerc.setText(strRemainPerc + "%");

            String strNewUse  = String.valueOf(Float.valueOf(_Use));
            String strLastUse = String.valueOf(Float.valueOf(_LastCloud));
            // With no last cloud value, the quota stands in as the total when the used amount is
            // worked out below.
            if (_LastCloud == 0 ){
                strLastUse = String.valueOf(Float.valueOf(_Quota));
            }
            strNewUse  = String.valueOf(Float.valueOf(_NewUse));

            dfmUseSpace = dfm.format(_Use);
            dfmFreeSpace = dfm.format(_NewUse);
            dfmCapacity = dfm.format(fltLastCloudUse);

            txtUsedSpace.setText(dfmUseSpace+" Mb");
            txtFreeSpace.setText(dfmFreeSpace+" Mb");
            txtCapacity.setText(dfmCapacity+" Mb");

            // Final pie values. Example with quota 1024, usage 200 and last cloud 1024: _NewUse
            // 824, capacity 1.0, used Mb 0.8047, free Mb 0.1953, so the texts read 19.53% and
            // 80.47%.
            fltCapacityMb        = fltLastCloudUse / 1024;
            fltFreeSpaceMb       = fltCapacityMb - (fltUsedSpaceMb = _NewUse / 1024);
            intUsedSpace  = ((fltFreeSpaceMb * 100) / fltCapacityMb);
            intFreeSpace = 100-intUsedSpace;
            intLastCloudUse = fltLastCloudUse / 1024;

            String _dUsedSpace = dfm.format(intUsedSpace);
            String _DFreeSpace = dfm.format(intFreeSpace);
            txtUsedSpacePerc.setText(_dUsedSpace + "%");
            txtFreeSpacePerc.setText(_DFreeSpace + "%");

            System.out.println("");
            // Used amount shown is total minus remaining; in the example 1024 - 824 gives "200.00
            // Mb".
            float fltNew = Float.valueOf(strLastUse) - _NewUse;
            dfmUseSpace = dfm.format(fltNew);
            txtUsedSpace.setText(dfmUseSpace+" Mb");

            // When the remaining amount exceeds the last cloud value (e.g. quota 2048, usage 0,
            // last cloud 1024), the percentages and pie are forced to 0% used and 100% free.
            if (_NewUse>fltLastCloudUse) {
                intUsedSpace=0;
                intFreeSpace=100;
                String _dUsedSpace1 = dfm.format(intUsedSpace);
                String _DFreeSpace1 = dfm.format(intFreeSpace);
                txtUsedSpacePerc.setText(_dUsedSpace1 + "%");
                txtFreeSpacePerc.setText(_DFreeSpace1 + "%");
            }

        }else if (DefaultUsageType.equals("PD")) {
            // Day-based licences have no data graph, so the card is hidden and the labels switch
            // to day wording.
            CardView cvGraph = findViewById(R.id.cardViewGraph);  // ซ่อนกราฟ
            cvGraph.setVisibility(View.GONE);

            lblTxtDataUse.setText(getText(R.string.use_day));
            lblDataRemain.setText(getText(R.string.remain_day));
            lblTotal.setText(getText(R.string.total_day));

            // Must run before the lines below because it sets sysRemainDayUse.
            doExpire(_strRegisterDate,_strExpireDate);
            int intMaxDay = Integer.valueOf(_strDayMax);
            int intUsedSpaceX = intMaxDay-sysRemainDayUse;
            // Example: 365 max days and 100 remaining give 265 used, 72% used (72.6 truncated by
            // the cast) and 27% free by integer division, so the two can add up to less than 100.
            int intUsedSpacePerc = (int)(intUsedSpaceX*100.0F / intMaxDay);
            int intFreeSpacePerc = sysRemainDayUse*100 / intMaxDay;

            txtUsedSpacePerc.setText(intUsedSpacePerc + "%");
            txtFreeSpacePerc.setText(intFreeSpacePerc + "%");
            txtUsedSpace.setText(intUsedSpaceX + " " + getText(R.string.day));              // By Date
            txtFreeSpace.setText(sysRemainDayUse + " " + getText(R.string.day));
            txtCapacity.setText(_strDayMax + " " + getText(R.string.day));
        }


        // In the PD branch, and for any usage type other than DT, both slice values are still 0
        // here.
        pieChart.addPieSlice(new PieModel("UsedSpace", intUsedSpace, Color.parseColor("#F403D4")));
        pieChart.addPieSlice(new PieModel("FreeSpace", intFreeSpace, Color.parseColor("#66BB6A")));
        pieChart.startAnimation();

        // A zero total shows a bare "0"; any other total uses the grouped two-decimal pattern with
        // three trailing spaces.
        if (fltSaleAmount==0){
            txtSalary.setText("0");
        }else{
            String dfAmount = df_9_999_999_99.format(fltSaleAmount) +"   ";
            txtSalary.setText(dfAmount);
        }
    }

    /**
     * Fetches the server's current date and approximates the days until expiry as years*365 +
     * months*31 + days, counting every month as 31 days. Example: expiry one year later, two
     * months earlier in the year and five days later in the month gives 365 - 62 + 5 = 308. The
     * result goes negative once the expiry has passed.
     */
    private void doExpire(String strRegisterDate,String strExpireDate) {
        String strToDayDate;
        String strExpYear;
        String strExpMonth;
        String strExpDay;
        String strRegYear;
        String strRegMonth;
        String strRegDay;
        int intExpYear;
        int intExpMonth;
        int intExpDay;
        int intTODYear;
        int intTODMonth;
        int intTODDay;

        // sysDate comes from the server, not the device clock, so the count follows the server's
        // date.
        doGetServerInfo();
        strToDayDate = sysDate;
        System.out.println("strToDayDate=" + strToDayDate);
        // Both dates are read by fixed positions: year at 0-3, month at 5-6, day at 8-9, so they
        // must use a four-digit year with one separator character between the parts. The strReg
        // variables hold today's parts, not the registration date.
        strRegYear = strToDayDate.substring(0, 4);
        strRegMonth = strToDayDate.substring(5, 7);
        strRegDay = strToDayDate.substring(8, 10);
        // Parsed as float and then cast, so a part such as "07" becomes 7.
        intTODYear=(int)Float.parseFloat(strRegYear);
        intTODMonth = (int)Float.parseFloat(strRegMonth);
        intTODDay = (int)Float.parseFloat(strRegDay);
        if (intTODYear < 0) intTODYear = 0;
        if (intTODMonth < 0) intTODMonth = 0;
        if (intTODDay < 0) intTODDay = 0;

        strExpYear = strExpireDate.substring(0, 4);
        strExpMonth = strExpireDate.substring(5, 7);
        strExpDay = strExpireDate.substring(8, 10);

        intExpYear=(int)Float.parseFloat(strExpYear);
        intExpMonth=(int)Float.parseFloat(strExpMonth);
        intExpDay=(int)Float.parseFloat(strExpDay);
        if (intExpYear < 0) intExpYear = 0;
        if (intExpMonth < 0) intExpMonth = 0;
        if (intExpDay < 0) intExpDay = 0;
        int intSumDay=0;

        int intYear=intExpYear-intTODYear;
        intSumDay=intSumDay+(intYear*365);

        int intMonth=intExpMonth-intTODMonth;
        intSumDay=intSumDay+(intMonth*31);

        int intDay=intExpDay-intTODDay;
        intSumDay=intSumDay+intDay;

        sysRemainDayUse= intSumDay;
    }

    /**
     * Posts a placeholder parameter and stores the reply's sysDate field; on a JSON error it calls
     * Utils.doNetworkBroken and leaves sysDate as it was.
     */
    private void doGetServerInfo() {
        // Get Current Date
        String url;

        url = DefaultBaseUrl + "/Scripts/GetServerInfo.php";

        System.out.println("Get user info url=" +url);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDummy", ""));      // Dummy
        String resultServer  = "";

        resultServer  = Utils.getHttpPost(url,params);

        String data ;
        try {
            JSONObject c = new JSONObject(resultServer);
            data=c.getString("sysDate");
            sysDate = data;
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(CloudInfo.this);
        }
    }

    private void doGetDataUsage() {
        String url ="";
        // For local servers the preferences replace the server type and database user that
        // doRegister loaded.
        if (DefaultServerType.matches("L")) {
            _strServerType = DefaultServerType;
            _strDatabaseUser = DefaultDatabaseName;
        }
        String sndDatabase=DefaultDatabaseName;
        // Cloud servers send _strDatabaseUser, or _strDatabaseUser2 when the saved server name is
        // not the fixed main host name compared here. If the type is neither C nor L, url stays
        // empty.
        if (_strServerType.matches("C")) {
            url = DefaultBaseUrl + "/Scripts/GetDataUsage.php";
            sndDatabase=_strDatabaseUser;
            if (!DefaultServerName.equals("main-cloud.example"))   sndDatabase=_strDatabaseUser2;
        } else if (_strServerType.matches("L")) {
            url = "http://" + DefaultServerName +"/"+DefaultAppRoot+"/"+DefaultBaseVer+ "/Scripts/GetDataUsage.php";
        }

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sServerType", _strServerType));
        params.add(new BasicNameValuePair("sDefaultDatabaseName", sndDatabase));
        String resultServer = Utils.getHttpPost(url, params);
        // Set before parsing so a failed reply leaves the usage at "0".
        _strDataUsageKb = "0";
        try {
            JSONObject c = new JSONObject(resultServer);
            _strDatabaseName = c.getString("DatabaseName");
            _strDataUsageKb = c.getString("DataUsageKb");
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(CloudInfo.this);
        }

        fltLastCloudUse=0;
        float fltDataUsageKb = 0;
        // Cloud usage comes from the server reply; local servers use a fixed usage of 10.
        if (DefaultServerType.matches("C")){
            fltDataUsageKb = Float.valueOf(_strDatabaseQuota);
            fltDataUsageKb = Float.valueOf(_strDataUsageKb);
        }else if (DefaultServerType.matches("L")){
            fltDataUsageKb = 10;
        }

        // Exact text match: only "0" takes this branch, so the "0.00" default from doRegister goes
        // to the else branch. Example with quota 1024 and usage 200: remaining 824, 80.47%,
        // capacity 1.0 Mb, fltUsedSpaceMb 0.8047 (the remaining amount), free 0.1953.
        if (_strLastCloudUpdate.equals("0")) {
            sysfltRemainQuota=  (Float.valueOf(_strDatabaseQuota) - Float.valueOf(_strLastCloudUpdate) - fltDataUsageKb);
            sysfltRemainPerc  = ((Float.valueOf(_strDatabaseQuota) - Float.valueOf(_strLastCloudUpdate) - fltDataUsageKb) * 100) / Float.valueOf(_strDatabaseQuota);
            fltLastCloudUse   = Float.valueOf(_strDatabaseQuota);
            fltCapacityMb  = Float.valueOf(_strDatabaseQuota) / 1024;
            fltUsedSpaceMb  = sysfltRemainQuota / 1024;
            fltFreeSpaceMb = fltCapacityMb - fltUsedSpaceMb ;
        } else {
            // Here fltUsedSpaceMb is the usage itself, e.g. 200 gives 0.1953, and the total
            // becomes the last cloud update value.
            sysfltRemainQuota= (Float.valueOf(_strDatabaseQuota) - fltDataUsageKb);
            sysfltRemainPerc = ((Float.valueOf(_strDatabaseQuota) - fltDataUsageKb) * 100) / Float.valueOf(_strDatabaseQuota);
            fltLastCloudUse = Float.valueOf(_strLastCloudUpdate);
            fltCapacityMb  = Float.valueOf(_strDatabaseQuota) / 1024;
            fltUsedSpaceMb  = fltDataUsageKb / 1024;
            fltFreeSpaceMb = fltCapacityMb - fltUsedSpaceMb ;
        }
        System.out.println("Remain Quota/Perc = " + sysfltRemainQuota + "/" + sysfltRemainPerc + "");
    }

    /**
     * Reads the registration record for the saved database name from urlMainServer and writes the
     * _str fields and the header texts. Returns false only when the reply is not valid JSON;
     * onCreate does not use the result.
     */
    private boolean doRegister() {
        String url = urlMainServer + "GetRegister.php";

        System.out.println("url RegisterCheck =:" + url);

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDatabaseName", DefaultDatabaseName));

        String resultServer = Utils.getHttpPost(url, params);
        String strRegisterDate="";
        String strExpireDate="";
        String strStatusCode,strRegisterType;
        // Defaults first, so a failed parse leaves empty dates and zero amounts for the later
        // steps.
        _strRegisterDate ="";
        _strExpireDate = "";
        _strDayMax = "0";
        _strDatabaseUser = "";
        _strServerType = "";
        _strDataUsageKb = "0.00";
        _strDatabaseQuota = "0.00";
        _strLastCloudUpdate = "0.00";
        _strLicenseAllow = "0";
        _strLicenseUse = "0";

        try {
            JSONObject c = new JSONObject(resultServer);
            strStatusCode = c.getString("rg_found");
            // The status is fetched only to require the key; its value is not kept.
            c.getString("rg_status");
            strRegisterType = c.getString("rg_type");
            _strDatabaseUser = c.getString("rg_database_user");
            _strDatabaseUser2 = c.getString("rg_database_user2");

            strRegisterDate = c.getString("rg_register_date");
            strExpireDate = c.getString("rg_expire_date");
            _strRegisterDate = strRegisterDate;
            _strExpireDate = strExpireDate;
            _strDayMax = c.getString("rg_day_max");
            _strServerType = c.getString("rg_server_type");
            _strDatabaseQuota = c.getString("rg_database_quota");
            _strLastCloudUpdate = c.getString("rg_last_cloud_update");
            _strLicenseAllow = c.getString("rg_license_allow");
            _strLicenseUse = c.getString("rg_license_use");

            int intTotalAmount;
            // Both branches show the quota divided by 1024 as a whole number, e.g. "2048" becomes
            // 2 Mb.
            Float fltDatabaseQuota = Float.valueOf(_strDatabaseQuota) / 1024;
            if (String.valueOf(fltDatabaseQuota).equals("0")) {
                intTotalAmount= (Integer.valueOf(_strDatabaseQuota) ) / 1024;
            }else{
                intTotalAmount= (Integer.valueOf(_strDatabaseQuota) ) / 1024;
            }

            // Display on Compoments
            if (DefaultUsageType.equals("DT")){

                txtCals.setText(getText(R.string.unlimited).toString());
                txtPeriodOfUse.setText(getText(R.string.unlimited).toString());
                txtCloudDataRegister.setText(intTotalAmount + " Mb");

                // Usage is still the "0.00" default here because doGetDataUsage runs later;
                // setData replaces this text for DT.
                txtCloudDetail.setText(_strDataUsageKb + "/" + _strDatabaseQuota + " Mb");
            }else if (DefaultUsageType.equals("PD")){
                // Day-based licences show licences used out of allowed and the expiry date instead
                // of a data amount.
                txtCals.setText(_strLicenseUse+"/"+_strLicenseAllow);
                txtCloudDataRegister.setText(R.string.unlimited);
                txtPeriodOfUse.setText(getText(R.string.to).toString()+" "+_strExpireDate);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(CloudInfo.this);
            return false;
        }

        if (strStatusCode.equals("Y")) {
            if (strRegisterType.equals("Trail")) {
            }
        }
        // Reached only after a successful parse, whatever the status and type values are.
        return true;
    }
}
