package biz.syriro.restaurant;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.LocaleList;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.squareup.picasso.LruCache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TakeOrder extends AppCompatActivity {

    private SwipeMenuListView swipeListView;
    private Integer intSaleEOR;
    private TextToSpeech toSpeech;
    private SharedPreferences spfTakeOrderInfo;
    private SharedPreferences spfPrintOrderQueue;
    private SharedPreferences spfUserInfo;
    private SharedPreferences pstPassthrough;


    private String DefaultDeviceID;
    private String DefaultDatabaseName;
    private String DefaultBaseUrl;
    private String DefaultAppRoot;
    private String DefaultServerName;
    private String DefaultTableNo;
    private String DefaultZone;
    private String DefaultZoneDesc;
    private String DefaultCustomerCount;
    private String DefaultMenuView;
    private String DefaultGridView;
    private String DefaultSpeak;
    private String DefaultPrintOrderPath;


    private String quePrintPath;
    private String queDocType;
    private String queDocStatus;
    private String queDocNo;
    private String queCallFrom;


    private String goError;
    private LruCache picassoLruCache;


    private String[] zlRecordID;
    private String[] zlDescription;
    private int zlPointer;
    private Spinner spnZone;
    private Spinner spnProductType;
    private int zlZoneData;
    private ArrayList<HashMap<String, String>> arZoneList;
    private ArrayList<HashMap<String, String>> arrProductType;
    private List<String> lstSpnZone;

    GridView grid;


    // TextValue
    private TextView TxtTableName;
    private TextView TxtPersonCount;
    private TextView txtZone;


    private TableViewAdapter tableadapter;
    private ArrayList<HashMap<String, String>> tbArray;
    private String[] tbRecordID;
    private String[] tbTableName;
    private String[] tbImagePath;
    private String[] tbTotalAmount;
    private String[] ptProductType;
    private String[] ptDescription;
    // Product Level 1
    private String[] bRecordID;
    private String[] bOptionID;
    private String[] bItem;
    private String[] bProductName;
    private String[] bCost;
    private String[] bChoiceValue1;
    private String[] bChoiceValue2;
    private String[] bChoiceValue3;
    private String[] bDiscountAble;
    private String[] bUnitPrice;
    private String[] bStock;
    private String[] bRemark;
    private int requestCode;
    private boolean L1 = false;
    private EditText edtBarCode;


    private void doGetProductType() {
        String url = DefaultBaseUrl + "/Scripts/GetProductType.php"; /* get list of product types */
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            arrProductType = new ArrayList<>();
            // Slot 0 is "all items", slot 1 "favorites", server types fill slots 2 to n+1, and
            // slot n+2 is "DISCOUNT". With 4 types the arrays hold 7 entries and the discount sits
            // at index 6.
            ptProductType = new String[data.length() + 3];
            ptDescription = new String[data.length() + 3];
            int intMaxItem = data.length();
            // ii is incremented before use, so the second server row (i = 1) lands at index 3,
            // right after the first row at index 2.
            int ii = 1;
            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                // Storing each json item in variable
                HashMap<String, String> map = new HashMap<>();
                map.put("ptProductType", c.getString("RecordID"));
                map.put("ptDescription", c.getString("Description"));
                arrProductType.add(map);
                ii++;
                // The fixed entries are written only while handling the first row, so an empty
                // response leaves every slot of the three-entry arrays null.
                if (i == 0) {
                    ptProductType[0] = "0"; /* RecordID */
                    ptDescription[0] = getText(R.string.all_items).toString(); /* Description */
                    ptProductType[1] = "0"; /* RecordID */
                    ptDescription[1] = getText(R.string.favorites).toString(); /* Description */
                    ptProductType[2] = arrProductType.get(i).get("ptProductType"); /* RecordID */
                    ptDescription[2] = arrProductType.get(i).get("ptDescription"); /* Description */
                    ptProductType[intMaxItem + 2] = "DISCOUNT"; /* RecordID */
                    ptDescription[intMaxItem + 2] = getText(R.string.discount).toString(); /* Description */
                } else {
                    ptProductType[ii] = arrProductType.get(i).get("ptProductType"); /* RecordID */
                    ptDescription[ii] = arrProductType.get(i).get("ptDescription"); /* Description */
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(this);
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, ptDescription);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnProductType.setAdapter(dataAdapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void doSetActionSound() {
        SharedPreferences.Editor savUserInfo = spfUserInfo.edit();
        // Any value other than "Y" toggles to "Y". The new value is persisted before doSetupSpeak
        // reads it.
        if (DefaultSpeak.equals("Y")) {
            DefaultSpeak = "N";
        } else {
            DefaultSpeak = "Y";
        }
        savUserInfo.putString("prfSpeak", DefaultSpeak);
        savUserInfo.apply();

        doSetupSpeak();
    }

    private void doReprint() {
        // Reprint only starts when doGetPrintQueue reports more than zero. The queue preferences
        // are written first and then read back into the que fields.
        if (doGetPrintQueue() > 0) {
            SharedPreferences.Editor savfPrintOrderQueue = spfPrintOrderQueue.edit();
            savfPrintOrderQueue.putString("prfPrintPath", DefaultPrintOrderPath);
            savfPrintOrderQueue.putString("prfDocType", "ORDER");
            savfPrintOrderQueue.putString("prfDocStatus", "REPRINT");
            savfPrintOrderQueue.apply();
            // apply() updates the in-memory preferences at once, so reading back right away sees
            // the path, type and status just written. prfDocNo and prfCallFrom keep whatever was
            // stored before.
            spfPrintOrderQueue = getSharedPreferences("RestaurantPrintOrderQueue", MODE_PRIVATE);
            quePrintPath = spfPrintOrderQueue.getString("prfPrintPath", "");
            queDocType = spfPrintOrderQueue.getString("prfDocType", "");
            queDocStatus = spfPrintOrderQueue.getString("prfDocStatus", "");
            queDocNo = spfPrintOrderQueue.getString("prfDocNo", "");
            queCallFrom = spfPrintOrderQueue.getString("prfCallFrom", "");

            Intent newActivity = new Intent(this, PrintOrder.class);
            startActivityForResult(newActivity, this.requestCode);
        }
    }


    private void doPrinterSetting() {

        // Passthrough preferences record caller and target so Printers can tell it was opened from
        // TakeOrder.
        SharedPreferences.Editor savPassthrough = pstPassthrough.edit();
        savPassthrough.putString("pstCallFrom", "TakeOrder");
        savPassthrough.putString("pstCallTo", "Printers");
        savPassthrough.apply();

        try {
            goError = "N";
            Intent callPrinterSetting = new Intent(this, Printers.class);
            startActivity(callPrinterSetting);
            overridePendingTransition(0, 0);
        } catch (Exception e) {
            goError = "Y";
            System.out.println("Error");
        }
    }

    private void doClearCache() {

        clearImageDiskCache();

    }

    private void doClearCache2() {

        picassoLruCache = new com.squareup.picasso.LruCache(this);
        picassoLruCache.clear();
        doShowProduct();

    }

    public boolean clearImageDiskCache() {
        // Only the "picasso-cache" folder under the app cache directory is removed. The method
        // returns false when that folder is absent or is not a directory.
        final File cache = new File(this.getCacheDir(), "picasso-cache");
        if (cache.exists() && cache.isDirectory())
            return deleteDir(cache);
        return false;
    }


    private void doSetupSpeak() {
        // The engine is created only when speech is on. doSpeak checks the same flag before
        // touching toSpeech.
        if (DefaultSpeak.equals("Y")) {
            // Implements TextToSpeech.OnInitListener.
            toSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {

                    // status can be either TextToSpeech.SUCCESS or TextToSpeech.ERROR.
                    if (status == TextToSpeech.SUCCESS) {
                        // Use the device's current language.
                        toSpeech.setLanguage(Locale.forLanguageTag(getCurrentLanguage()));
                    } else {
                        // If the engine fails to initialise, it falls back to the UK locale and
                        // shows a short toast.
                        toSpeech.setLanguage(Locale.UK);
                        Context context = getApplicationContext();
                        CharSequence text = getText(R.string.not_install_text_to_speech_out);
                        int duration = Toast.LENGTH_SHORT;

                        Toast toast = Toast.makeText(context, text, duration);
                        toast.show();
                    }
                }
            }
            );

        }
    }

    private void doSpeak(String strTextSpeech) {
        if (DefaultSpeak.matches("Y")) {
            toSpeech.speak(strTextSpeech, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    private String getCurrentLanguage() {
        final String lang;
        // From API 24 the first entry of the default LocaleList is used. Older versions read
        // Locale.getDefault(). Both return a bare language code such as "en".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            lang = LocaleList.getDefault().get(0).getLanguage();
        } else {
            lang = Locale.getDefault().getLanguage();
        }
        return lang;
    }


    private void doDeleteSaleItem(int position, String strRecordID, String strProductName) {
        doDeleteSaleItemRecord(strRecordID);
        doClearOptionField();
        doClearLevelField();
        doShowSale();
        // The list is reselected one row below the deleted position only for rows strictly between
        // 0 and intSaleEOR. Other positions keep the scroll set by doShowSale.
        if (position > 0 && position < intSaleEOR){
            swipeListView.setSelection(position+1);
        }
    }


    /**
     * The dialog cannot be dismissed by tapping outside, so only Yes or No closes it. Only Yes
     * changes anything.
     */
    private void doDeleteSaleFileConfirm() {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle(getText(R.string.confirm_delete));
        adb.setCancelable(false);
        adb.setPositiveButton(getText(R.string.action_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                // Order matters here: the server-side temp file is deleted first, then local
                // fields and preferences are reset, and only then is the sale list redrawn.
                doDeleteSaleFile();
                doClearOptionField();
                doClearLevelField();
                doResetPreference();
                doShowSale();
            }
        });
        adb.setNegativeButton(getText(R.string.action_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                // if no button is clicked
            }
        });
        adb.show();
    }

    private void doDeleteSaleFile() {
        String url = DefaultBaseUrl + "/Scripts/DeleteSaleFileTemp.php";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
        // The server reply is only logged. doBuildSaleItemTemp runs whatever the reply was.
        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("Result=" + resultServer);
        doBuildSaleItemTemp();
    }

    private void doViewAsList() {
        // "L" is a one-column list and "C" uses AUTO_FIT columns. The choice is persisted under
        // prfGridView before the products are redrawn.
        grid.setNumColumns(1);
        DefaultGridView = "L";
        SharedPreferences.Editor tkoEditor = spfTakeOrderInfo.edit();
        tkoEditor.putString("prfGridView", DefaultGridView);
        tkoEditor.apply();
        doShowProduct();
    }

    private void doViewAsGrid() {
        DefaultGridView = "C";
        grid.setNumColumns(GridView.AUTO_FIT);
        SharedPreferences.Editor tkoEditor = spfTakeOrderInfo.edit();
        tkoEditor.putString("prfGridView", DefaultGridView);
        tkoEditor.apply();
        doShowProduct();
    }

    private void doViewAsFullMenu() {
        // "F" is the full menu and "H" the half menu. The choice is stored under prfMenuView
        // before the screen is rebuilt.
        DefaultMenuView = "F";
        SharedPreferences.Editor tkoEditor = spfTakeOrderInfo.edit();
        tkoEditor.putString("prfMenuView", DefaultMenuView);
        tkoEditor.apply();
        doSetScreen();
    }

    private void doViewAsHalfMenu() {
        DefaultMenuView = "H";
        SharedPreferences.Editor tkoEditor = spfTakeOrderInfo.edit();
        tkoEditor.putString("prfMenuView", DefaultMenuView);
        tkoEditor.apply();
        doSetScreen();
    }

    @Override
    public void onBackPressed() {
        // Preferences are reset before leaving. finish() removes this screen, so returning from
        // Order starts a fresh instance.
        doResetPreference();
        try {
            goError = "N";
            Intent newActivity = new Intent(this, Order.class);
            startActivity(newActivity);
            // Zero animation IDs switch screens without a transition.
            overridePendingTransition(0, 0);
            finish();
        } catch (Exception e) {
            goError = "Y";
            System.out.println("Error");
        }
    }

    private void showAlertDialog() {
        GridView gridView = new GridView(this);
        List<Integer> mList = new ArrayList<>();
        // The list holds the numbers 1 to 35, shown in 5 columns.
        for (int i = 1; i < 36; i++) { // we put 35 numbers within the list.
            mList.add(i);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(gridView);
        builder.setTitle("Goto");
        builder.show();

        gridView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, mList));
        gridView.setNumColumns(5);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    private void doSelectZone() {
        final Dialog dialogSelectZone = new Dialog(TakeOrder.this);
        // The zone dialog has no title bar and cannot be dismissed by tapping outside. Only the
        // close image cancels it.
        dialogSelectZone.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSelectZone.setContentView(R.layout.select_zone);
        dialogSelectZone.setCancelable(false);

        final Window window = dialogSelectZone.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // Clears FLAG_LAYOUT_IN_SCREEN from the dialog window's attributes before it is shown.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(wlp);

        dialogSelectZone.show();
        spnZone = (Spinner) dialogSelectZone.findViewById(R.id.sznSpnZone);
        doGetZoneList();
        doGetZonePointer();
        ArrayAdapter<String> adaZone = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, lstSpnZone);
        adaZone.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnZone.setAdapter(adaZone);
        spnZone.setSelection(zlPointer);

        spnZone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                DefaultZone = zlRecordID[position];
                // Position 0 is the blank leading entry, so the stored description is empty while
                // the zone ID is "0".
                if (position == 0) {
                    DefaultZoneDesc = "";
                } else {
                    DefaultZoneDesc = zlDescription[position];
                }

                SharedPreferences.Editor savProductListInfo = spfTakeOrderInfo.edit();
                savProductListInfo.putString("prfZone", DefaultZone);
                savProductListInfo.putString("prfZoneDesc", DefaultZoneDesc);
                savProductListInfo.apply();

                txtZone.setText(DefaultZoneDesc);


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        final ImageView ibtClose = (ImageView) dialogSelectZone.findViewById(R.id.sznIbtClose);
        ibtClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialogSelectZone.cancel();
            }
        });
    }

    /**
     * Must run after doGetZoneList. It falls back to 0, the blank entry, when DefaultZone matches
     * nothing. If several entries match, the last one wins.
     */
    private void doGetZonePointer() {
        zlPointer = 0;
        for (int i = 0; i < zlZoneData; i++) {
            if (DefaultZone.equals(zlRecordID[i])) {
                zlPointer = i;
            }
        }
    }

    private void doGetZoneList() {
        lstSpnZone = new ArrayList<>();
        String url = DefaultBaseUrl + "/Scripts/GetZoneActiveList.php";/* get list of Zone */
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            arZoneList = new ArrayList<>();
            // Zone arrays carry one extra leading slot for a blank "no zone" entry with RecordID
            // "0". Server zone i is stored at index i + 1, so 3 zones give arrays of 4.
            zlZoneData = data.length() + 1;
            zlRecordID = new String[data.length() + 1];
            zlDescription = new String[data.length() + 1];

            int ii = 0;
            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();
                map.put("zlRecordID", c.getString("RecordID"));
                map.put("zlDescription", c.getString("Description"));
                arZoneList.add(map);
                ii++;
                if (i == 0) {
                    zlRecordID[0] = "0";
                    zlDescription[0] = "";
                    // lstSpnZone is filled in the same order as zlRecordID, so a spinner position
                    // indexes both arrays directly.
                    lstSpnZone.add("");
                    zlRecordID[1] = arZoneList.get(i).get("zlRecordID");
                    zlDescription[1] = arZoneList.get(i).get("zlDescription");
                    lstSpnZone.add(zlDescription[1]);
                } else {
                    zlRecordID[ii] = arZoneList.get(i).get("zlRecordID");
                    zlDescription[ii] = arZoneList.get(i).get("zlDescription");
                    lstSpnZone.add(zlDescription[ii]);
                }
            }
        } catch (JSONException e) {
            Utils.doNetworkBroken(this);
        }
    }

    private void doSelectTable(String strSave) {

        final Dialog dialogSelectTable = new Dialog(TakeOrder.this);
        dialogSelectTable.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSelectTable.setContentView(R.layout.select_table);
        dialogSelectTable.setCancelable(false);
        Window window = dialogSelectTable.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(wlp);
        dialogSelectTable.show();
        // The table arrays must be filled before the adapter is built from them. The click
        // position also indexes tbArray, which has the same order.
        doGetTableList();
        GridView grvTable = (GridView) dialogSelectTable.findViewById(R.id.sltGrdTable);
        grvTable.setAdapter(tableadapter = new TableViewAdapter(this, tbRecordID, tbTableName, tbImagePath, tbTotalAmount));
        ImageView IbtRevert = (ImageView) dialogSelectTable.findViewById(R.id.sltImgClose);
        IbtRevert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSelectTable.cancel();
            }
        });

        grvTable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                String strTableName = tbArray.get(position).get("tbDescription");
                String strTableNo = tbArray.get(position).get("tbRecordID");
                DefaultTableNo = strTableNo;
                SharedPreferences.Editor tkoEditor = spfTakeOrderInfo.edit();
                tkoEditor.putString("prfTableNo", DefaultTableNo);
                tkoEditor.apply();
                TxtTableName.setText(strTableName);
                String strPersonCount = doGetPreviousPersonQTY(strTableNo);
                // The server reply is used as raw text. "0" keeps the current person count, and
                // any other reply replaces it and is saved.
                if (!strPersonCount.equals("0")) {
                    TxtPersonCount.setText(strPersonCount);
                    DefaultCustomerCount = strPersonCount;
                    doWriteOrderPref();
                }
                dialogSelectTable.cancel();
                // When strSave is "Y", the order is saved only after a table has been picked.
                // Closing the dialog skips saving.
                if (strSave.equals("Y")) {
                    doSaveOrder();
                }
            }
        });
    }

    private String doGetPreviousPersonQTY(String strTableNo) {

        String url = DefaultBaseUrl + "/Scripts/GetPreviousPersonQTY.php";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sTableNo", strTableNo));
        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("Result=" + resultServer);
        return resultServer;
    }

    private void doGetTableList() {
        // Logs the request URL before the table list is fetched for the current zone.
        String s = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/System/";
        String url = DefaultBaseUrl + "/Scripts/GetTableViewByOrder.php"; /* get list of Table view */
        System.out.println("url=" + url);
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sZoneID", DefaultZone));
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            tbArray = new ArrayList<>();
            tbRecordID = new String[data.length()];
            tbTableName = new String[data.length()];
            tbImagePath = new String[data.length()];
            tbTotalAmount = new String[data.length()];

            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                // Storing each json item in variable
                HashMap<String, String> map = new HashMap<>();
                map.put("tbRecordID", c.getString("RecordID")); /* RecordID */
                map.put("tbDescription", c.getString("Description")); /* Description */
                map.put("tbTotalAmount", c.getString("TotalAmount")); /* TotalAmount */
                tbArray.add(map);
                tbRecordID[i] = tbArray.get(i).get("tbRecordID"); /* RecordID */
                tbTableName[i] = tbArray.get(i).get("tbDescription"); /* Description */
                tbImagePath[i] = ""; /* PictureFile */
                tbTotalAmount[i] = tbArray.get(i).get("tbTotalAmount"); /* TotalAmount */
                // Only the table whose ID matches DefaultTableNo updates the on-screen table name.
                // With no match, the label keeps its old text.
                if (DefaultTableNo.equals(tbRecordID[i])) {
                    TxtTableName.setText(tbTableName[i]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(this);
        }
    }

    private void doCamScan() {
        Intent serverIntent = new Intent(this, scannerView.class);
        startActivityForResult(serverIntent, this.requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or result-less activity returns no intent
        if (data == null) {
            return;
        }
        String strBarCode = data.getStringExtra("code");
        if (strBarCode != null) {
            doBarCodeSearch(strBarCode);
        }
    }

    private void doBarCodeSearch(String strBarCode) {

        // An empty code is ignored. A code with no match gives -1 and only shows a toast.
        if (!strBarCode.isEmpty()) {
            int i = doGetProductBarCode(strBarCode);
            if (i != -1) {
                PlayBarCode();
                String strPriceMode = "N";
                // A unit price of exactly "0" switches strPriceMode to "Y". Any other text,
                // including "0.00", leaves it "N".
                if (bUnitPrice[i].equals("0")) {
                    strPriceMode = "Y";
                }
                // L1 is stored in the field before doCheckProductCase runs, so that call sees the
                // result for this product.
                L1 = doCheckL1(bRecordID[i], bItem[i], bChoiceValue1[i],
                        bChoiceValue2[i], bChoiceValue3[i], bOptionID[i]);
                System.out.println("L1=" + L1);
                this.doCheckProductCase(strPriceMode, bRecordID[i], bItem[i],
                        bChoiceValue1[i], bChoiceValue2[i],
                        bChoiceValue3[i], bOptionID[i],
                        bCost[i], bUnitPrice[i],
                        bProductName[i], bDiscountAble[i],
                        bStock[i], bRemark[i]);
                // The barcode field is cleared only after a match, so an unfound code stays in
                // place for editing.
                edtBarCode.setText("");
            } else {
                Toast.makeText(TakeOrder.this,
                        getText(R.string.barcode_not_found) + " " + strBarCode, Toast.LENGTH_SHORT).show();
            }
        }
    }


}
