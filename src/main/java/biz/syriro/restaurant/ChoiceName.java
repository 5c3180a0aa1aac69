/*
 * Lets a user edit up to three choice levels for one product and rewrites the product's choice
 * rows on the server to match. Each level is a level name plus a comma-separated value list. The
 * product and its current levels come from the RestaurantProductEditInfo preferences, and onCreate
 * fills the form and fetches the existing rows. Saving either clears everything when all level
 * names are empty, or posts the names and lists, expands the lists into every value combination,
 * looks up each combination's old cost, price, barcode and minimum stock, deletes all rows and
 * re-adds one row per combination. Every exit starts ProductEdit and finishes this screen.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The form state lives in pde* fields that the button handlers, doFeatureDisplay and the save path
 * all read and overwrite, so the add and delete handlers copy field text into them before deciding
 * anything.
 */
public class ChoiceName extends Activity{
    private ImageView imgAvatar,ibtClose,ibtSave,ibtAdd;
    private ImageView imgDelete1,imgDelete2,imgDelete3;
    private EditText edtChoiceList1,edtChoiceList2,edtChoiceList3;
    private Intent goMain;
    private EditText edtChoiceLevel1,edtChoiceLevel2,edtChoiceLevel3;
    private String goError;
    private String ImageLocation;
    /**
     * Four preference files are read in doInitial; only spfProductEditInfo is written back, by
     * doDeleteAllChoiceList and doUpdateChoiceList.
     */
    private SharedPreferences spfServerInfo,spfUserInfo,spfProductListInfo,spfProductEditInfo;
    /**
     * DefaultBaseUrl, built in doInitial, prefixes every server script URL, and
     * DefaultDatabaseName goes out as sDBF on every request.
     */
    private String DefaultServerType,DefaultUserName,DefaultAvatar,DefaultServerName,DefaultDatabaseName,
            DefaultCache,DefaultDeviceID,DefaultRemember,DefaultUserType,DefaultUserGroup,
            DefaultUserLevel,DefaultGroupName,DefaultProductType,DefaultStringSearch,
            DefaultBaseVer,DefaultBaseUrl,DefaultAppRoot;
    /**
     * Number of rows parsed by doGetChoiceData; it is reset to zero before each fetch, so it stays
     * zero when the reply is not a JSON array.
     */
    private int coDataItem;

    /**
     * Parallel per-row arrays filled by doGetChoiceData, each sized to the reply's row count,
     * where index i in every array describes the same server row.
     */
    private String[] coChoiceName1,coChoiceValue1,
                     coChoiceName2,coChoiceValue2,
                     coChoiceName3,coChoiceValue3,
                     coOptionID,coPrice,coCost,coStock,coDescription;
    /**
     * Selection flag per loaded row, set false for every row in doGetChoiceData.
     */
    private boolean[] coChoiceSelect;

    /**
     * Value tokens of each level after doGenChoice splits the cleaned comma lists;
     * doGenChoiceLevel sizes each one to its comma count plus one.
     */
    String[] mChoice1,mChoice2,mChoice3;
    /**
     * Two-dimensional grids assigned by doGenChoiceLevel2 and passed to doMatchPriceLevel2, which
     * fills cell [i][j] for value i of level 1 and value j of level 2.
     */
    String[][] mBarCode;
    String[][] mPrice;
    String[][] mCost;
    /**
     * Scratch outputs of doGetOldItem: each match loop resets them, calls the lookup and copies
     * them into its grid before the next combination overwrites them.
     */
    private String _strCost,_strPrice,_strBarCode,_strMinimumStock;
    /**
     * Cleared by doSave before generation and set by doGetOldItem when a reply cannot be parsed;
     * once set, the doMatchPriceLevel methods return before deleting or re-adding any row.
     */
    private boolean bolLookupFailed;
    String[][] mMinimumStock;

    /**
     * Row maps from the last doGetChoiceData call, keyed coChoiceName1 through coOptionID.
     */
    private ArrayList<HashMap<String, String>> arrChoiceList;

    private String rPackages;
    private String rCallFrom;
    /**
     * Product fields loaded from RestaurantProductEditInfo. pdeRecordID names the product in every
     * request. pdeProductCost, pdeRetailPrice, pdeBarCode and pdeMinimumStock are the fallbacks
     * doGetOldItem uses when the server reports "0", or an empty minimum stock.
     */
    private String pdeRecordID,pdeItem,pdeProductName,pdeProductTypeID,pdeBarCode,pdeOptionID,pdeMinimumStock,
            pdeProductCost,pdeRetailPrice,pdeCost,pdePrice;
    /**
     * Level names and comma lists as last copied from the form. An empty level name hides that
     * level's card in doFeatureDisplay, and doAddChoiceItem sends the names as each row's
     * sChoiceName values.
     */
    private String pdeChoiceStatus,pdeImageFile,
            pdeChoiceLevel1,pdeChoiceList1,
            pdeChoiceLevel2,pdeChoiceList2,
            pdeChoiceLevel3,pdeChoiceList3,
            pdeChoiceValue1,pdeChoiceValue2,pdeChoiceValue3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choice_name);
        doInitial();
        onSave();
    }
    /**
     * Wires the save button so that navigation back to ProductEdit starts only after doSave
     * returns, which means the form is read before the activity finishes.
     */
    private void onSave() {
        ibtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSave();
                onBackPressed();
            }
        });
    }
    /**
     * Configures the window, loads the preference files into fields, fills the form, fetches the
     * existing choice rows and wires the close, add and delete buttons.
     */
    private void doInitial(){
        // Keeps the keyboard hidden on open and centers the window; clearing FLAG_LAYOUT_IN_SCREEN
        // makes the window respect screen decorations such as the status bar instead of laying out
        // over them.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(wlp);
        // Load server Info
        spfServerInfo = getSharedPreferences("RestaurantServerPref", MODE_PRIVATE);
        DefaultServerType = spfServerInfo.getString("prfServerType", "C");
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
        DefaultCache = spfServerInfo.getString("prfCache", "0");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");
        //Load User Info
        spfUserInfo = getSharedPreferences("RestaurantUserInfo", MODE_PRIVATE);
        DefaultUserName = spfUserInfo.getString("prfUserName", "");
        DefaultAvatar = spfUserInfo.getString("prfAvatar", "");
        DefaultRemember = spfUserInfo.getString("prfRemember","0");
        DefaultUserType = spfUserInfo.getString("prfUserType","U");
        DefaultUserLevel= spfUserInfo.getString("prfUserLevel","0");
        DefaultUserGroup=spfUserInfo.getString("prfUserGroup","0");
        //Load ProductList Info
        spfProductListInfo = getSharedPreferences("RestaurantProductListInfo", MODE_PRIVATE);
        DefaultProductType = spfProductListInfo.getString("prfProductType","");
        DefaultStringSearch=spfProductListInfo.getString("prfStringSearch","");
        //Product Edit Info for pen update
        spfProductEditInfo = getSharedPreferences("RestaurantProductEditInfo", MODE_PRIVATE);
        pdeRecordID = spfProductEditInfo.getString("prfRecordID","");
        pdeItem = spfProductEditInfo.getString("prfItem","");
        pdeProductName = spfProductEditInfo.getString("prfProductName","");
        pdeProductTypeID = spfProductEditInfo.getString("prfProductTypeID","");
        pdeProductCost  = spfProductEditInfo.getString("prfProductCost","");
        pdeRetailPrice = spfProductEditInfo.getString("prfRetailPrice","");
        pdeCost = spfProductEditInfo.getString("prfCost","");
        pdePrice = spfProductEditInfo.getString("prfPrice","");
        pdeBarCode = spfProductEditInfo.getString("prfBarCode","");
        pdeMinimumStock=spfProductEditInfo.getString("prfMinimumStock","");
        pdeChoiceStatus = spfProductEditInfo.getString("prfChoiceStatus","");
        pdeOptionID = spfProductEditInfo.getString("prfOptionID","");
        pdeImageFile = spfProductEditInfo.getString("prfImageFile","");
        pdeChoiceValue1 = spfProductEditInfo.getString( "prfChoiceValue1","");
        pdeChoiceValue2 = spfProductEditInfo.getString( "prfChoiceValue2","");
        pdeChoiceValue3 = spfProductEditInfo.getString( "prfChoiceValue3","");
        pdeChoiceLevel1 = spfProductEditInfo.getString("prfChoiceLevel1","");
        pdeChoiceLevel2 = spfProductEditInfo.getString("prfChoiceLevel2","");
        pdeChoiceLevel3 = spfProductEditInfo.getString("prfChoiceLevel3","");
        pdeChoiceList1 = spfProductEditInfo.getString("prfChoiceList1","");
        pdeChoiceList2 = spfProductEditInfo.getString("prfChoiceList2","");
        pdeChoiceList3= spfProductEditInfo.getString("prfChoiceList3","");
        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer= getText(R.string.base_version).toString();
        // The base URL is the http scheme, server name, app root string and version string joined
        // by slashes; every script path below is appended to it.
        DefaultBaseUrl="http://"+DefaultServerName+"/"+DefaultAppRoot+"/"+DefaultBaseVer;
        ImageLocation="http://"+DefaultServerName+"/"+DefaultAppRoot+"/Data/"+DefaultDatabaseName+"/Images/Product/";
        TextView txtTitle = findViewById(R.id.chnTxtTitle);
        txtTitle.setText(pdeProductName);
        // Level name fields are filled here from preferences, while the list fields are filled
        // only by doFeatureDisplay, which writes lists 2 and 3 only when their level name is
        // non-empty.
        edtChoiceLevel1 = findViewById(R.id.chnEdtChoiceLevel1);
        edtChoiceLevel1.setText(pdeChoiceLevel1);
        edtChoiceLevel2 = findViewById(R.id.chnEdtChoiceLevel2);
        edtChoiceLevel2.setText(pdeChoiceLevel2);
        edtChoiceLevel3 = findViewById(R.id.chnEdtChoiceLevel3);
        edtChoiceLevel3.setText(pdeChoiceLevel3);
        edtChoiceList1 = findViewById(R.id.chnEdtChoiceList1);
        edtChoiceList2 = findViewById(R.id.chnEdtChoiceList2);
        edtChoiceList3 = findViewById(R.id.chnEdtChoiceList3);
        DefaultAppRoot = getText(R.string.root).toString();
        TextView txtTitleChoice1 = findViewById(R.id.chnTxtTitleChoice1);
        // Card titles are the choice string followed by a space and the level number 1, 2 or 3.
        txtTitleChoice1.setText(getText(R.string.choice).toString()+" "+"1");
        TextView txtTitleChoice2 = findViewById(R.id.chnTxtTitleChoice2);
        txtTitleChoice2.setText(getText(R.string.choice).toString()+" "+"2");
        TextView txtTitleChoice3 = findViewById(R.id.chnTxtTitleChoice3);
        txtTitleChoice3.setText(getText(R.string.choice).toString()+" "+"3");
        // Loads the existing rows into the co* arrays; the form itself is filled from preferences,
        // not from this reply.
        doGetChoiceData(pdeRecordID);
        // Runs after all three list fields are found, because doFeatureDisplay writes into them
        // and would otherwise dereference null views.
        doFeatureDisplay();
        ibtClose = findViewById(R.id.chnIbtClose);
        ibtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ibtAdd = findViewById(R.id.chnIbtAdd);
        ibtAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doAdd();
            }
        });
        // Each delete icon clears one level; doDeleteItem1 and doDeleteItem2 do nothing while a
        // higher level is still filled, so levels come off from the top down.
        imgDelete1 = findViewById(R.id.chnImgDelete1);
        imgDelete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doDeleteItem1();
            }
        });
        imgDelete2 = findViewById(R.id.chnImgDelete2);
        imgDelete2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doDeleteItem2();
            }
        });
        imgDelete3 = findViewById(R.id.chnImgDelete3);
        imgDelete3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doDeleteItem3();
            }
        });
        // Found last; onCreate attaches its listener only after this assignment.
        ibtSave = findViewById(R.id.chnIbtSave);
    }// End doInitial

    /**
     * Returns true after wiping the choices when all three level name fields are empty; otherwise
     * it returns false with nothing changed. doSave skips combination generation on true.
     */
    private boolean doDeleteAllChoiceList() {
        // If all list are empty
        // Delete Choice Table
        boolean bolDelete= false;
        // Both the level and list variables of each level take the level name field's text, so the
        // emptiness check below depends only on the three name fields.
        pdeChoiceLevel1 = edtChoiceLevel1.getText().toString();
        pdeChoiceList1 = edtChoiceLevel1.getText().toString();
        pdeChoiceLevel2 = edtChoiceLevel2.getText().toString();
        pdeChoiceList2= edtChoiceLevel2.getText().toString();
        pdeChoiceLevel3 = edtChoiceLevel3.getText().toString();
        pdeChoiceList3= edtChoiceLevel3.getText().toString();
        if ((pdeChoiceLevel1.equals("")&&pdeChoiceList1.equals("")&&pdeChoiceLevel1.equals("")&&pdeChoiceList1.equals(""))&&
           (pdeChoiceLevel2.equals("")&&pdeChoiceList2.equals("")&&pdeChoiceLevel2.equals("")&&pdeChoiceList2.equals(""))&&
           (pdeChoiceLevel3.equals("")&&pdeChoiceList3.equals("")&&pdeChoiceLevel3.equals("")&&pdeChoiceList3.equals(""))) {
            bolDelete = true;
            // Delete Choice Header
            pdeChoiceStatus="I";
            //Save Choice Header
            SharedPreferences.Editor savProductEditInfo = spfProductEditInfo.edit();
            savProductEditInfo.putString("prfChoiceStatus", pdeChoiceStatus);
            savProductEditInfo.putString("prfChoiceLevel1",pdeChoiceLevel1);
            savProductEditInfo.putString("prfChoiceLevel2",pdeChoiceLevel2);
            savProductEditInfo.putString("prfChoiceLevel3",pdeChoiceLevel3);
            savProductEditInfo.putString("prfChoiceList1",pdeChoiceList1);
            savProductEditInfo.putString("prfChoiceList2",pdeChoiceList2);
            savProductEditInfo.putString("prfChoiceList3",pdeChoiceList3);
            savProductEditInfo.apply();
            // The delete must come before the rebuild: the rebuild adds a fresh row under the bare
            // record ID, which a later delete would remove again.
            doDeleteChoiceHead(pdeRecordID);
            doRebuildChoiceHeader(pdeRecordID);
        }
        return bolDelete;
    }// End function

    /**
     * Recreates one blank choice row for the product and clears the level names and lists stored
     * on the product, leaving it with no choice levels.
     */
    private void doRebuildChoiceHeader(String strRecordID) {
        String url;
        // Upload Choice Header
        url = DefaultBaseUrl + "/Scripts/AddChoiceItem.php";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sRecordID", strRecordID));
        // sR equals the record ID, matching the ID the match methods give the first combination
        // row.
        params.add(new BasicNameValuePair("sR",strRecordID));
        //Add Blank Data to DB
        params.add(new BasicNameValuePair("sChoiceName1", ""));
        params.add(new BasicNameValuePair("sChoiceName2", ""));
        params.add(new BasicNameValuePair("sChoiceName3", ""));
        params.add(new BasicNameValuePair("sChoiceValue1", ""));
        params.add(new BasicNameValuePair("sChoiceValue2", ""));
        params.add(new BasicNameValuePair("sChoiceValue3", ""));
        // The single row takes the product's own retail price, cost, barcode and minimum stock.
        params.add(new BasicNameValuePair("sPrice", pdeRetailPrice));
        params.add(new BasicNameValuePair("sCost", pdeProductCost));
        params.add(new BasicNameValuePair("sBarCode", pdeBarCode));
        params.add(new BasicNameValuePair("sMinimumStock", pdeMinimumStock));
        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("Result=" + resultServer);
        //Update Product Choice
        url = DefaultBaseUrl + "/Scripts/UpdateProductChoice.php";
        List<NameValuePair> params2 = new ArrayList<>();
        params2.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params2.add(new BasicNameValuePair("sRecordID", strRecordID));
        params2.add(new BasicNameValuePair("sChoiceLevel1", ""));
        params2.add(new BasicNameValuePair("sChoiceList1", ""));
        params2.add(new BasicNameValuePair("sChoiceLevel2", ""));
        params2.add(new BasicNameValuePair("sChoiceList2", ""));
        params2.add(new BasicNameValuePair("sChoiceLevel3", ""));
        params2.add(new BasicNameValuePair("sChoiceList3", ""));
        resultServer = Utils.getHttpPost(url, params2);
        System.out.println("Result2=" + resultServer);
    }// end doRebuildChoiceHeader

    /**
     * Posts the given record ID to DeleteAllChoice.php, the same endpoint doDeleteOldChoice uses
     * for the current product.
     */
    private void doDeleteChoiceHead(String strRecordID) {
        String url = DefaultBaseUrl + "/Scripts/DeleteAllChoice.php";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sRecordID", strRecordID));
        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("Result=" + resultServer);
    }//end doDeleteChoiceHead

    /**
     * Clears level 1 only when the level 2 name field is empty and the stored level 3 name and
     * list are empty; otherwise the click does nothing.
     */
    private void doDeleteItem1() {
        pdeChoiceLevel2 = edtChoiceLevel2.getText().toString();
        pdeChoiceList2 = edtChoiceLevel2.getText().toString();
        pdeChoiceLevel1 = edtChoiceLevel1.getText().toString();
        pdeChoiceList1 = edtChoiceLevel1.getText().toString();
        if (pdeChoiceLevel2.equals("") && pdeChoiceList2.equals("")&&pdeChoiceLevel3.equals("") && pdeChoiceList3.equals("")){
            edtChoiceLevel1.setText("");
            edtChoiceList1.setText("");
            pdeChoiceLevel1 = edtChoiceLevel1.getText().toString();
            pdeChoiceList1 = edtChoiceList1.getText().toString();
            doFeatureDisplay();
        }
    }
    /**
     * Clears level 2 only when the level 3 name field is empty. pdeChoiceList1 is refreshed too,
     * because doFeatureDisplay rewrites list field 1 from it.
     */
    private void doDeleteItem2() {
        pdeChoiceLevel3 = edtChoiceLevel3.getText().toString();
        pdeChoiceList3 = edtChoiceLevel3.getText().toString();
        if (pdeChoiceLevel3.equals("") && pdeChoiceList3.equals("")){
            edtChoiceLevel2.setText("");
            edtChoiceList2.setText("");
            pdeChoiceLevel2 = edtChoiceLevel2.getText().toString();
            pdeChoiceList2 = edtChoiceList2.getText().toString();
            pdeChoiceList1 = edtChoiceList1.getText().toString();
            doFeatureDisplay();
        }
    }
    /**
     * Always clears level 3. Lists 1 and 2 are copied from their fields first so that
     * doFeatureDisplay writes back what the user typed rather than older values.
     */
    private void doDeleteItem3() {
        edtChoiceLevel3.setText("");
        edtChoiceList3.setText("");
        pdeChoiceLevel3 = edtChoiceLevel3.getText().toString();
        pdeChoiceList3 = edtChoiceList3.getText().toString();
        pdeChoiceList1 = edtChoiceList1.getText().toString();
        pdeChoiceList2 = edtChoiceList2.getText().toString();
        doFeatureDisplay();
    }
    /**
     * Opens one more level per click once level 1 has a name and a list: level 2 opens when levels
     * 2 and 3 are empty, otherwise level 3 opens if it is empty. With all three in use, or level 1
     * incomplete, nothing happens.
     */
    private void doAdd() {
        pdeChoiceLevel1 = edtChoiceLevel1.getText().toString();
        pdeChoiceLevel2 = edtChoiceLevel2.getText().toString();
        pdeChoiceLevel3 = edtChoiceLevel3.getText().toString();
        pdeChoiceList1= edtChoiceList1.getText().toString();
        pdeChoiceList2= edtChoiceList2.getText().toString();
        pdeChoiceList3= edtChoiceList3.getText().toString();
        // Open the next empty level with a placeholder name
        if (!pdeChoiceLevel1.equals("") && !pdeChoiceList1.equals("")){
            if (pdeChoiceLevel2.equals("")&&pdeChoiceLevel3.equals("")) {
                // The asterisk only gives doFeatureDisplay a non-empty name so it expands card 2;
                // it is never written into the name field, which stays empty until the user types.
                pdeChoiceLevel2 = "*";
                doFeatureDisplay();
            } else {
                if (pdeChoiceLevel3.equals("")) {
                    pdeChoiceLevel3 = "*";
                    doFeatureDisplay();
                }
            }
        }
    }

    /**
     * doUpdateChoiceList copies the six fields into pde* and posts them before doGenChoiceLevel
     * reads pdeChoiceList1 to 3. The failure flag is cleared first so that a failure from an
     * earlier save does not block this one.
     */
    private void doSave(){
        if (!doDeleteAllChoiceList()) {
            // Save Data from xml to public Variables
            bolLookupFailed = false;
            doUpdateChoiceList();
            doGenChoiceLevel();
        }
    }
    /**
     * Turns the three comma lists into value arrays and dispatches on how many levels, counting up
     * from level 1, have values.
     */
    private void doGenChoiceLevel() {
        // Count array data
        String strData1, strData2, strData3;
        // Cleanup collapses comma runs and trims edge commas. For example, ",a,,b," becomes
        // ",a,b," and then "a,b", so doCountComma returns 1 and the array gets 2 slots.
        strData1 = pdeChoiceList1.replaceAll(",+", ",").replaceAll("^,|,$", "");
        strData2= pdeChoiceList2.replaceAll(",+", ",").replaceAll("^,|,$", "");
        strData3 = pdeChoiceList3.replaceAll(",+", ",").replaceAll("^,|,$", "");
        int intCount1,intCount2,intCount3;
        // Comma count plus one is the slot count. An empty list and a single value both count zero
        // commas, which is why emptiness, not the count, decides the branches below.
        intCount1 = doCountComma(strData1);
        intCount2 = doCountComma(strData2);
        intCount3 = doCountComma(strData3);
        Map<String,Integer> arrMax = new HashMap<String,Integer>();
        arrMax.put("C1",intCount1);
        arrMax.put("C2",intCount2);
        arrMax.put("C3",intCount3);
        int iTotal,iMax;
        iTotal = intCount1*intCount2*intCount3;
        iMax= Collections.max(arrMax.values());
        // Dim array data
        mChoice2 = new String[intCount2 + 1];
        mChoice3 = new String[intCount3 + 1];

        // Gen array data
        // Level 1
        if (!strData1.isEmpty()) {
            mChoice1 = new String[intCount1 + 1];
            doGenChoice(strData1, mChoice1);
        }
        // Level 2
        if (!strData2.isEmpty()) {
            mChoice2 = new String[intCount2 + 1];
            doGenChoice(strData2, mChoice2);
        }
        // Level 3
        if (!strData3.isEmpty()) {
            mChoice3 = new String[intCount3 + 1];
            doGenChoice(strData3, mChoice3);
        }
        // Gen Choice Data
        if (!strData1.isEmpty() && !strData2.isEmpty() && !strData3.isEmpty()) {
            doGenChoiceLevel3(mChoice1, mChoice2, mChoice3);
        } else {
            if (!strData1.isEmpty() && !strData2.isEmpty()) {
                doGenChoiceLevel2(mChoice1, mChoice2);
            } else {
                if (!strData1.isEmpty()) {
                    doGenChoiceLevel1(mChoice1);
                }
            }
        }
    }

    /**
     * Copies the level 1 values into a value array and pre-fills price, cost and minimum stock
     * with "0" and barcode with an empty string; doMatchPriceLevel1 then overwrites every slot
     * from the lookups.
     */
    private void doGenChoiceLevel1(String[] mChoice1) {
        int intM = (mChoice1.length);
        String[] mChoiceValue1$ = new String[intM];
        String[] mPrice$ = new String[intM];
        String[] mCost$ = new String[intM];
        String[] mBarCode$ = new String[intM];
        String[] mMinimumStock$ = new String[intM];
        for (int i=0; i < mChoice1.length; i++) {
            mChoiceValue1$[i] = mChoice1[i];
            mPrice$[i] = "0";
            mCost$[i] = "0";
            mBarCode$[i]="";
            mMinimumStock$[i] = "0";
        }// End for Choice 1
        doMatchPriceLevel1(mChoice1, mChoiceValue1$,mPrice$, mCost$,mBarCode$,mMinimumStock$);
    } // End doGenChoiceLevel1

    /**
     * Makes two passes over the values: the first looks up each value's old row, the second
     * replaces all rows. The lookups must finish before doDeleteOldChoice, or the old prices would
     * already be gone.
     */
    private void doMatchPriceLevel1(String[] mChoice1, String[] mChoiceValue1$, String[] mPrice$, String[] mCost$,String[] mBarCode$,String[] mMinimumStock$) {
        String strChoiceValue1,strChoiceValue2,strChoiceValue3;

        strChoiceValue2 = "";
        strChoiceValue3 = "";
        int intM= mChoiceValue1$.length;
        String strChoiceName1,strChoiceName2,strChoiceName3;
        // Level names are re-read from the fields because doGetOldItem matches rows under these
        // names and doAddChoiceItem writes them.
        pdeChoiceLevel1 = edtChoiceLevel1.getText().toString();
        pdeChoiceLevel2 = edtChoiceLevel2.getText().toString();
        pdeChoiceLevel3 = edtChoiceLevel3.getText().toString();
        strChoiceName1 = pdeChoiceLevel1;
        strChoiceName2 = pdeChoiceLevel2;
        strChoiceName3 = pdeChoiceLevel3;
        // Get for loop and update all old value
        for (int i=0; i < intM; i++) {
            strChoiceValue1 = mChoiceValue1$[i];
            strChoiceValue2 = "";
            strChoiceValue3 = "";
            _strCost = "0";
            _strPrice = "0";
            _strBarCode = "";
            _strMinimumStock = "0";
            // Call doGetOldItem By Cat,All Choice and Choice Value
            doGetOldItem(strChoiceName1, strChoiceName2, strChoiceName3, strChoiceValue1, strChoiceValue2, strChoiceValue3);
            mCost$[i] = _strCost;
            mPrice$[i] = _strPrice;
            mBarCode$[i] = _strBarCode;
            mMinimumStock$[i] = _strMinimumStock;
        }

        // A failed lookup stops before any delete, so the server keeps its old rows instead of
        // receiving rows built from default values.
        if (bolLookupFailed) {
            return;
        }
        doDeleteOldChoice();
        //Start Insert ALl Choice back ot database
        int intR = 0;
        String strR;
        for (int i = 0; i < mChoice1.length; i++) {
            // Set New Value for ChoiceValue and BarCode
            strChoiceValue1 = mChoiceValue1$[i];
            // The first row reuses the record ID and later rows add a dash and a three-digit
            // index; three values under ID R give R, R-001 and R-002.
            if (intR==0){
                strR = pdeRecordID;
            } else {
                strR = pdeRecordID+"-"+doZeroSubPlace(String.valueOf(intR));
            }
            // Create New Value by add back into DB
            doAddChoiceItem(strR,strChoiceValue1,strChoiceValue2,strChoiceValue3,mCost$[i],mPrice$[i],mBarCode$[i],mMinimumStock$[i]);
            intR++;
        }
    }// End doMatchPriceLevel1

    /**
     * Fetches the stored row for one combination of level names and values and leaves its cost,
     * price, barcode and minimum stock in the _str* fields.
     */
    private void doGetOldItem(String strChoiceName1, String strChoiceName2, String strChoiceName3, String strChoiceValue1, String strChoiceValue2, String strChoiceValue3) {
        String url = DefaultBaseUrl + "/Scripts/GetChoiceMatch.php";
        System.out.println("url" + url);
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sRecordID", pdeRecordID));
        params.add(new BasicNameValuePair("sChoiceName1", strChoiceName1));
        params.add(new BasicNameValuePair("sChoiceName2", strChoiceName2));
        params.add(new BasicNameValuePair("sChoiceName3", strChoiceName3));
        params.add(new BasicNameValuePair("sChoiceValue1", strChoiceValue1));
        params.add(new BasicNameValuePair("sChoiceValue2", strChoiceValue2));
        params.add(new BasicNameValuePair("sChoiceValue3", strChoiceValue3));
        // Getting JSON from URL
        String resultServer = Utils.getHttpPost(url, params);
        //Default
        _strCost = "0";
        _strPrice = "0";
        _strBarCode = "";
        _strMinimumStock = "0";
        try {
            JSONObject c = new JSONObject(resultServer);
            _strCost = c.getString("Cost");
            _strPrice = c.getString("Price");
            _strBarCode = c.getString("BarCode");
            _strMinimumStock= c.getString("MinimumStock");
            // A server cost or price of "0", or a barcode of "0", falls back to the product's own
            // value, while minimum stock falls back only when empty. For example, Cost "0" and
            // Price "45" give the product cost and 45.
            if (_strCost.equals("0")){
                _strCost = pdeProductCost;
                }
            if (_strPrice.equals("0")){
                _strPrice = pdeRetailPrice;
            }
            if (_strBarCode.equals("0")){
                _strBarCode = pdeBarCode;
            }
            if (_strMinimumStock.equals("")){
                _strMinimumStock = pdeMinimumStock;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Marks the whole save as failed so the calling match method skips its delete and
            // re-add; the loop still sends the remaining lookups.
            bolLookupFailed = true;
            Utils.doNetworkBroken(ChoiceName.this);
        }
    }// End doGetOldItem

    /**
     * Builds the level 1 by level 2 grid, where cell [i][j] holds value i of level 1 and value j
     * of level 2; S,L with Hot,Cold gives (S,Hot), (S,Cold), (L,Hot), (L,Cold). Each array is
     * allocated product by product, but only the first len1 rows and len2 columns are filled and
     * read.
     */
    private void doGenChoiceLevel2(String[] mChoice1, String[] mChoice2) {
        int intChoice12Data = (mChoice1.length)*(mChoice2.length);
        String [][] mChoiceValue1=new String[intChoice12Data][intChoice12Data];
        String [][] mChoiceValue2=new String[intChoice12Data][intChoice12Data];
        mCost = new String[intChoice12Data][intChoice12Data];
        mPrice = new String[intChoice12Data][intChoice12Data];
        mBarCode = new String[intChoice12Data][intChoice12Data];
        mMinimumStock = new String[intChoice12Data][intChoice12Data];

        for (int i=0; i < mChoice1.length; i++) {
            for (int j = 0; j < mChoice2.length; j++) {
                mChoiceValue1[i][j] = mChoice1[i];
                mChoiceValue2[i][j] = mChoice2[j];
                System.out.println("Choice 1 ["+i+"]["+j+"]="+ mChoiceValue1[i][j]);
                System.out.println("Choice 2 ["+i+"]["+j+"]="+ mChoiceValue2[i][j]);
            }
        }// End for Choice 1
        doMatchPriceLevel2(mChoice1, mChoice2,mChoiceValue1,mChoiceValue2,mCost,mPrice,mBarCode,mMinimumStock);
    } // End doGenChoiceLevel2

    /**
     * Follows the same two-pass pattern as doMatchPriceLevel1 over every pair, with an empty level
     * 3 value. The parameters shadow the same-named fields and, when called from
     * doGenChoiceLevel2, hold the same arrays.
     */
    private void doMatchPriceLevel2(String[] mChoice1, String[] mChoice2, String[][] mChoiceValue1, String[][] mChoiceValue2, String[][] mCost, String[][] mPrice, String[][] mBarCode, String[][] mMinimumStock) {
        String strChoiceValue1,strChoiceValue2,strChoiceValue3;

        strChoiceValue3 = "";
        String strChoiceName1,strChoiceName2,strChoiceName3;
        pdeChoiceLevel1 = edtChoiceLevel1.getText().toString();
        pdeChoiceLevel2 = edtChoiceLevel2.getText().toString();
        pdeChoiceLevel3 = edtChoiceLevel3.getText().toString();
        strChoiceName1 = pdeChoiceLevel1;
        strChoiceName2 = pdeChoiceLevel2;
        strChoiceName3 = pdeChoiceLevel3;
        // Get for loop and update all old value
        Integer intX = -1;
        for (int i=0; i < mChoice1.length; i++) {
            for (int j = 0; j < mChoice2.length; j++) {
                strChoiceValue1 = mChoiceValue1[i][j];
                strChoiceValue2 = mChoiceValue2[i][j];
                strChoiceValue3 = "";
                _strCost = "0";
                _strPrice = "0";
                _strBarCode = "";
                _strMinimumStock = "0";
                // Call doGetOldItem By Cat,All Choice and Choice Value
                doGetOldItem(strChoiceName1, strChoiceName2, strChoiceName3, strChoiceValue1, strChoiceValue2, strChoiceValue3);
                mCost[i][j]= _strCost;
                mPrice[i][j] = _strPrice;
                mBarCode[i][j] = _strBarCode;
                mMinimumStock[i][j] = _strMinimumStock;
            }//End for (int j = 0; j < mChoice2.length; j++)
        } // End for (int i=0; i < mChoice1.length; i++)
        if (bolLookupFailed) {
            return;
        }
        doDeleteOldChoice();
        //Start Insert ALl Choice back ot database
        int intR = 0;
        String strR;
        for (int i=0; i < mChoice1.length; i++) {
            for (int j=0; j <mChoice2.length; j++) {
                // Set New Value for ChoiceValue and BarCode
                strChoiceValue1 = mChoiceValue1[i][j];
                strChoiceValue2 = mChoiceValue2[i][j];
                // Row IDs run in i-then-j order; with the 2 by 2 example the rows are R, R-001,
                // R-002 and R-003 for (S,Hot), (S,Cold), (L,Hot) and (L,Cold).
                if (intR==0){
                    strR = pdeRecordID;
                } else {
                    strR =pdeRecordID +"-"+doZeroSubPlace(String.valueOf(intR));
                }
                // Create New Value by add back into DB
                doAddChoiceItem(strR, strChoiceValue1, strChoiceValue2, strChoiceValue3, mCost[i][j], mPrice[i][j], mBarCode[i][j],mMinimumStock[i][j]);
                intR++;
            }// End For j
        }// End For i
    }//End doMatchPriceLevel2

    /**
     * Posts one combination row, where sRecordID is the product and sR is the row's own ID. The
     * choice names come from the pde level fields, which the calling match method refreshed from
     * the form just before.
     */
    private void doAddChoiceItem(String strR, String strChoiceValue1, String strChoiceValue2, String strChoiceValue3, String strCost, String strPrice, String strBarCode, String strMinimumStock) {
        String url = DefaultBaseUrl + "/Scripts/AddChoiceItem.php";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sRecordID", pdeRecordID));
        params.add(new BasicNameValuePair("sR", strR));
        params.add(new BasicNameValuePair("sChoiceName1", pdeChoiceLevel1));
        params.add(new BasicNameValuePair("sChoiceName2", pdeChoiceLevel2));
        params.add(new BasicNameValuePair("sChoiceName3", pdeChoiceLevel3));
        params.add(new BasicNameValuePair("sChoiceValue1", strChoiceValue1));
        params.add(new BasicNameValuePair("sChoiceValue2", strChoiceValue2));
        params.add(new BasicNameValuePair("sChoiceValue3", strChoiceValue3));
        params.add(new BasicNameValuePair("sPrice", strPrice));
        params.add(new BasicNameValuePair("sCost", strCost));
        params.add(new BasicNameValuePair("sBarCode", strBarCode));
        params.add(new BasicNameValuePair("sMinimumStock", strMinimumStock));
        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("Result=" + resultServer);
    }

    /**
     * Removes every choice row of the current product; the match methods call it only after all
     * lookups have parsed.
     */
    private void doDeleteOldChoice() {
        String url = DefaultBaseUrl + "/Scripts/DeleteAllChoice.php";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sRecordID", pdeRecordID));
        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("Result=" + resultServer);
    }

    /**
     * Builds the full three-level cube, with cell [i][j][k] holding one value from each level. The
     * price, cost, barcode and stock cells get a first fill that doMatchPriceLevel3 overwrites for
     * every cell.
     */
    private void doGenChoiceLevel3(String[] mChoice1, String[] mChoice2,String[] mChoice3) {
        String [][][] mChoiceValue1=new String[mChoice1.length][mChoice2.length][mChoice3.length];
        String [][][] mChoiceValue2=new String[mChoice1.length][mChoice2.length][mChoice3.length];
        String [][][] mChoiceValue3=new String[mChoice1.length][mChoice2.length][mChoice3.length];
        String [][][] mPrice=new String[mChoice1.length][mChoice2.length][mChoice3.length];
        String [][][] mCost=new String[mChoice1.length][mChoice2.length][mChoice3.length];
        String [][][] mBarCode=new String[mChoice1.length][mChoice2.length][mChoice3.length];
        String [][][] mMinimumStock=new String[mChoice1.length][mChoice2.length][mChoice3.length];
        for (int i=0; i < mChoice1.length; i++) {
            for (int j = 0; j < mChoice2.length; j++) {
                for (int k = 0; k < mChoice3.length; k++) {
                    mChoiceValue1[i][j][k] = mChoice1[i];
                    mChoiceValue2[i][j][k] = mChoice2[j];
                    mChoiceValue3[i][j][k] = mChoice3[k];
                    mPrice[i][j][k] = pdeRetailPrice;
                    mCost[i][j][k] = pdeProductCost;
                    mBarCode[i][j][k] = pdeBarCode;
                    mMinimumStock[i][j][k] = pdeBarCode;
                    System.out.println("Choice 1 ["+i+"]["+j+"] "+ k +" = "+ mChoiceValue1[i][j][k]);
                    System.out.println("Choice 2 ["+i+"]["+j+"] "+ k +" = "+ mChoiceValue2[i][j][k]);
                    System.out.println("Choice 3 ["+i+"]["+j+"] "+ k +" = "+ mChoiceValue3[i][j][k]);
                }
            }
        }// End for Choice 1
        doMatchPriceLevel3(mChoice1,mChoice2,mChoice3,mChoiceValue1,mChoiceValue2,mChoiceValue3,mPrice,mCost,mBarCode,mMinimumStock);
    }//end doGenChoiceLevel3

    /**
     * Same two passes as the other match methods over every triple. The number of lookups and
     * inserts is the product of the three value counts; for example, 3, 2 and 2 values give 12 of
     * each.
     */
    private void doMatchPriceLevel3(String[] mChoice1, String[] mChoice2, String[] mChoice3, String[][][] mChoiceValue1, String[][][] mChoiceValue2, String[][][] mChoiceValue3, String[][][] mPrice, String[][][] mCost, String[][][] mBarCode, String[][][] mMinimumStock) {
        String strChoiceValue1,strChoiceValue2,strChoiceValue3;
        String strChoiceName1,strChoiceName2,strChoiceName3;
        pdeChoiceLevel1 = edtChoiceLevel1.getText().toString();
        pdeChoiceLevel2 = edtChoiceLevel2.getText().toString();
        pdeChoiceLevel3 = edtChoiceLevel3.getText().toString();
        strChoiceName1 = pdeChoiceLevel1;
        strChoiceName2 = pdeChoiceLevel2;
        strChoiceName3 = pdeChoiceLevel3;
        // Get for loop and update all old value
        for (int i=0; i < mChoice1.length; i++) {
            for (int j = 0; j < mChoice2.length; j++) {
                for (int k = 0; k < mChoice3.length; k++) {
                    strChoiceValue1 = mChoiceValue1[i][j][k];
                    strChoiceValue2 = mChoiceValue2[i][j][k];
                    strChoiceValue3 = mChoiceValue3[i][j][k];
                    _strCost = "0";
                    _strPrice = "0";
                    _strBarCode = "";
                    _strMinimumStock = "0";
                    // Call doGetOldItem By Cat,All Choice and Choice Value
                    doGetOldItem(strChoiceName1, strChoiceName2, strChoiceName3, strChoiceValue1, strChoiceValue2, strChoiceValue3);
                    mCost[i][j][k]= _strCost;
                    mPrice[i][j][k] = _strPrice;
                    mBarCode[i][j][k] = _strBarCode;
                    mMinimumStock[i][j][k] = _strMinimumStock;
                }//End for (int k = 0; k < mChoice3.length; k++)
            } // End for (int j = 0; j < mChoice2.length; j++)
        }// End for (int i=0; i < mChoice1.length; i++)
        if (bolLookupFailed) {
            return;
        }
        doDeleteOldChoice();
        //Start Insert ALl Choice back ot database
        int intR = 0;
        String strR;
        for (int i=0; i < mChoice1.length; i++) {
            for (int j=0; j < mChoice2.length; j++) {
                for (int k=0; k <mChoice3.length; k++) {
                    // Set New Value for ChoiceValue and BarCode
                    strChoiceValue1 = mChoiceValue1[i][j][k];
                    strChoiceValue2 = mChoiceValue2[i][j][k];
                    strChoiceValue3 = mChoiceValue3[i][j][k];
                    // From index 1000 upward, doZeroSubPlace returns the number unpadded, giving
                    // IDs such as R-1000.
                    if (intR==0){
                        strR = pdeRecordID;
                    } else {
                        strR =pdeRecordID +"-"+doZeroSubPlace(String.valueOf(intR));
                    }
                    // Create New Value by add back into DB
                    doAddChoiceItem(strR, strChoiceValue1, strChoiceValue2, strChoiceValue3, mCost[i][j][k], mPrice[i][j][k], mBarCode[i][j][k],mMinimumStock[i][j][k]);
                    intR++;
                }// End For k
            }// End For j
        }// End For i
    }



    // Function doZeroSubPlace
    // Add Zero
    private String doZeroSubPlace(String strString) {
        String strInt;
        int LEN;
        strInt="";
        LEN=strString.length();
        switch (LEN){
            case 1:
                strInt="00"+strString;
                break;
            case 2:
                strInt="0"+strString;
                break;
            default:
                strInt=strString;
        }

        return strInt;
    }
    /**
     * Loads the product's existing choice rows from GetChoice.php into arrChoiceList and the
     * parallel co* arrays.
     */
    private void doGetChoiceData(String strRecordID) {
        arrChoiceList = new ArrayList<>();
        String url = DefaultBaseUrl + "/Scripts/GetChoice.php";
        int i;
        JSONArray codata;
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sRecordID", strRecordID));
        coDataItem=0;
        // Getting JSON from URL
        try {
            // If the reply does not parse as an array, the co* arrays keep what they held before
            // this call and coDataItem stays 0. If a row lacks a key, the rows before it are kept
            // and the later slots stay null.
            codata = new JSONArray(Utils.getJSONUrl(url, params));
            arrChoiceList = new ArrayList<>();
            coDescription = new String[codata.length()];
            coChoiceName1 = new String[codata.length()];
            coChoiceValue1 = new String[codata.length()];
            coChoiceName2 = new String[codata.length()];
            coChoiceValue2 = new String[codata.length()];
            coChoiceName3 = new String[codata.length()];
            coChoiceValue3 = new String[codata.length()];
            coCost = new String[codata.length()];
            coStock = new String[codata.length()];
            coPrice = new String[codata.length()];
            coOptionID= new String[codata.length()];
            coChoiceSelect= new boolean[codata.length()];
            for (i = 0; i < codata.length(); i++) {
                coDataItem += 1;
                JSONObject co = codata.getJSONObject(i);
                // Storing each json item in variable
                // We need to add all the data of an item to array list and
                // then add add that array list to main array list
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("coChoiceName1", co.getString("ChoiceName1"));
                map.put("coChoiceValue1", co.getString("ChoiceValue1"));
                map.put("coChoiceName2", co.getString("ChoiceName2"));
                map.put("coChoiceValue2", co.getString("ChoiceValue2"));
                map.put("coChoiceName3", co.getString("ChoiceName3"));
                map.put("coChoiceValue3", co.getString("ChoiceValue3"));
                map.put("coCost", co.getString("Cost"));
                map.put("coStock", co.getString("Stock"));
                map.put("coPrice", co.getString("Price"));
                map.put("coOptionID",co.getString("OptionID"));
                arrChoiceList.add(map);
                // Each slot is read back from the map just added, so slot i and arrChoiceList
                // entry i describe the same row.
                coChoiceName1[i] = arrChoiceList.get(i).get("coChoiceName1");
                coChoiceValue1[i] = arrChoiceList.get(i).get("coChoiceValue1");
                coChoiceName2[i] = arrChoiceList.get(i).get("coChoiceName2");
                coChoiceValue2[i] = arrChoiceList.get(i).get("coChoiceValue2");
                coChoiceName3[i] = arrChoiceList.get(i).get("coChoiceName3");
                coChoiceValue3[i] = arrChoiceList.get(i).get("coChoiceValue3");
                coPrice[i] = arrChoiceList.get(i).get("coPrice");
                coCost[i] = arrChoiceList.get(i).get("coCost");
                coStock[i] = arrChoiceList.get(i).get("coStock");
                coOptionID[i] = arrChoiceList.get(i).get("coOptionID");
                coChoiceSelect[i] = false;
                // The description combines the row's three values through Utils.doChoiceMix.
                coDescription[i] = Utils.doChoiceMix(arrChoiceList.get(i).get("coChoiceValue1"), arrChoiceList.get(i).get("coChoiceValue2"), arrChoiceList.get(i).get("coChoiceValue3"));


            }// end For

        } catch (JSONException e) {
            e.printStackTrace();
        }
    } // End doGetChoiceData
    // Split comma separated list into array
    private void doGenChoice(String strData,String[] mChoice) {

        int i = 0;
        while(!strData.isEmpty()){
            int index1 = strData.indexOf(",");
            // A comma at position 0 is not treated as a separator, and the whole remaining string
            // becomes one token; since doGenChoiceLevel strips leading commas, the else branch
            // otherwise takes the final token.
            if (index1>0){
                String strState = strData.substring(0, index1);
                mChoice[i] = strState;
                strData= strData.substring(index1+1);
            } else {
                String strState = strData;
                mChoice[i] = strState;
                strData="";
            }
            // Set Emergency Blank
            if (i==mChoice.length-1){
                strData="";
            }
            i++;
        }//end While

        for(int j=0; j<mChoice.length; j++){
        }
    }// End doGenChoice

    // Function Count Comma
    // to determition Size of array
    private int doCountComma(String strString){
        int commas = 0;
        for (int i=0; i<strString.length(); i++) {
            if (strString.charAt(i) == ',') {
                commas++;
            }
        }
        return commas;
    }
    // Function doUpdateChoiceList
    private void doUpdateChoiceList(){
        pdeChoiceLevel1 = edtChoiceLevel1.getText().toString();
        pdeChoiceLevel2 = edtChoiceLevel2.getText().toString();
        pdeChoiceLevel3 = edtChoiceLevel3.getText().toString();
        pdeChoiceList1= edtChoiceList1.getText().toString();
        pdeChoiceList2= edtChoiceList2.getText().toString();
        pdeChoiceList3= edtChoiceList3.getText().toString();
        //Initial preference Object
        SharedPreferences.Editor savProductEditInfo = spfProductEditInfo.edit();
        savProductEditInfo.putString("prfRecordID",pdeRecordID);
        savProductEditInfo.putString("prfChoiceLevel1",pdeChoiceLevel1);
        savProductEditInfo.putString("prfChoiceLevel2",pdeChoiceLevel2);
        savProductEditInfo.putString("prfChoiceLevel3",pdeChoiceLevel3);
        savProductEditInfo.putString("prfChoiceList1",pdeChoiceList1);
        savProductEditInfo.putString("prfChoiceList2",pdeChoiceList2);
        savProductEditInfo.putString("prfChoiceList3",pdeChoiceList3);
        savProductEditInfo.apply();
        String url = DefaultBaseUrl + "/Scripts/UpdateProductChoice.php";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sRecordID",pdeRecordID));
        params.add(new BasicNameValuePair("sChoiceLevel1",pdeChoiceLevel1));
        params.add(new BasicNameValuePair("sChoiceLevel2",pdeChoiceLevel2));
        params.add(new BasicNameValuePair("sChoiceLevel3",pdeChoiceLevel3));
        params.add(new BasicNameValuePair("sChoiceList1",pdeChoiceList1));
        params.add(new BasicNameValuePair("sChoiceList2",pdeChoiceList2));
        params.add(new BasicNameValuePair("sChoiceList3",pdeChoiceList3));
        String resultServer= Utils.getHttpPost(url, params);
        System.out.println("Result="+ resultServer);
    }//End doUpdateChoiceList

// fuction Refresh Data Again
    private void doFeatureDisplay(){
        edtChoiceList1.setText(pdeChoiceList1);
        // 160 dp converted by dpToPixel, which is 480 px on a 480 dpi screen.
        Integer intHeight= (int) dpToPixel(160);
        // Level 1
        CardView cdvChoice1 = findViewById(R.id.chnCdvChoice1);
        ViewGroup.LayoutParams cvdView1Height = cdvChoice1.getLayoutParams();
        cvdView1Height.height =intHeight;
        // Level 2
        CardView cdvChoice2 = findViewById(R.id.chnCdvChoice2);
        ViewGroup.LayoutParams cvdView2Height = cdvChoice2.getLayoutParams();
        if ( pdeChoiceLevel2.equals("")) {
            cvdView2Height.height=0;
        } else {
            cvdView2Height.height=intHeight;
            edtChoiceList2.setText(pdeChoiceList2);
        }
        // Level 3
        CardView cdvChoice3= findViewById(R.id.chnCdvChoice3);
        ViewGroup.LayoutParams cvdView3Height = cdvChoice3.getLayoutParams();
        if ( pdeChoiceLevel3.equals("")) {
            cvdView3Height.height=0;
        } else {
            cvdView3Height.height=intHeight;
            edtChoiceList3.setText(pdeChoiceList3);
        }
    }
    /**
     * Scales by densityDpi over the 160 dpi baseline; 160 dp at 320 dpi is 160 × 2 = 320 px.
     */
    private float dpToPixel(float dp){
        Resources resources;
        DisplayMetrics metrics;
        float px;
        resources = getResources();
        metrics = resources.getDisplayMetrics();
        px = dp * (metrics.densityDpi / 160f);
        return px;
    }// end dpToPixel
    /**
     * Fetches combination rows from GetChoiceMix.php for the current level names and joins the
     * chosen level's values with slashes; level "2" over rows Hot, Cold, Hot gives "Hot/Cold/Hot".
     * A level other than 1, 2 or 3, an empty reply, or a parse failure before the first row
     * returns an empty string.
     */
    private String doGetChoiceLevel(String strLevel) {
        String url;
        JSONArray data;
        String strChoiceList=""; //Choice List ;
        // Get Max Level for Distinct data
        url = DefaultBaseUrl+"/Scripts/GetChoiceMix.php";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF",DefaultDatabaseName));
        params.add(new BasicNameValuePair("sLevel",strLevel));
        params.add(new BasicNameValuePair("sChoiceLevel1",pdeChoiceLevel1));
        params.add(new BasicNameValuePair("sChoiceLevel2",pdeChoiceLevel2));
        params.add(new BasicNameValuePair("sChoiceLevel3",pdeChoiceLevel3));
        params.add(new BasicNameValuePair("sRecordID",pdeRecordID));
        //Getting JSON from URL
        try {
            data = new JSONArray(Utils.getJSONUrl(url, params));
            ArrayList<HashMap<String, String>> arrChoiceLevel = new ArrayList<>();
            String[] clChoiceValue1;
            String[] clChoiceValue2;
            String[] clChoiceValue3;
            clChoiceValue1 = new String[data.length()];
            clChoiceValue2 = new String[data.length()];
            clChoiceValue3 = new String[data.length()];
            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                // Storing each json item in variable
                // We need to add all the data of an item to arr list and
                // then add add that arr list to main arr list
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("clRecordID", c.getString("RecordID"));
                map.put("clChoiceValue1", c.getString("ChoiceValue1"));
                map.put("clChoiceValue2", c.getString("ChoiceValue2"));
                map.put("clChoiceValue3", c.getString("ChoiceValue3"));
                arrChoiceLevel.add(map);
                clChoiceValue1[i] = arrChoiceLevel.get(i).get("clChoiceValue1");
                clChoiceValue2[i] = arrChoiceLevel.get(i).get("clChoiceValue2");
                clChoiceValue3[i] = arrChoiceLevel.get(i).get("clChoiceValue3");
                switch (strLevel) {
                    case "1":
                        // The separator is left off only after the last row, so the result has no
                        // trailing slash.
                        if (i==data.length()-1){
                            strChoiceList = strChoiceList + clChoiceValue1[i];
                        }else{
                            strChoiceList = strChoiceList + clChoiceValue1[i] + "/";
                        }
                        break;
                    case "2":
                        if (i==data.length()-1){
                            strChoiceList = strChoiceList + clChoiceValue2[i];
                        }else{
                            strChoiceList = strChoiceList + clChoiceValue2[i] + "/";
                        }
                        break;
                    case "3":
                        if (i==data.length()-1){
                            strChoiceList = strChoiceList + clChoiceValue3[i];
                        }else{
                            strChoiceList = strChoiceList + clChoiceValue3[i] + "/";
                        }
                        break;
                }// end Switch
            }// end For
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return strChoiceList;
    }
    //Function when back
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    } // end for onKeyDown
    /**
     * Starts ProductEdit with no transition animation and finishes this activity, so back, close
     * and save all end on ProductEdit.
     */
    public void onBackPressed(){
        //create Intent to go back
        Intent newActivity = new Intent(this,ProductEdit.class);
        startActivity(newActivity);
        overridePendingTransition(0,0);
        finish();
    }//end Back
  }//end Main Class
