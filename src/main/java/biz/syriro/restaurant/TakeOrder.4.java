package biz.syriro.restaurant;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import java.text.DecimalFormat;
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

    private String DefaultCustomerCode;
    private String DefaultGroupName;
    private String DefaultDeviceID;
    private String DefaultDatabaseName;
    private String DefaultBaseUrl;
    private String DefaultGridView;
    private String DefaultProductTypeID;

    private String _strOptionName1;
    private String _strOptionValue1;
    private String _strOptionName2;
    private String _strOptionValue2;
    private String _strOptionName3;
    private String _strOptionValue3;
    private String _strOptionName4;
    private String _strOptionValue4;
    private String _strOptionName5;
    private String _strOptionValue5;
    private String _strOptionName6;
    private String _strOptionValue6;
    private String _strOptionID;
    private Float _fltQty;
    private Float fltTaxRate;
    private float _fltOptionPrice;
    private float fltTaxAmount;
    private float fltAllowDiscountAmount;
    private float fltDiscountAmount;
    private float fltTotalAfterDiscount;
    private float fltGrandTotal;
    private String strSaleMode;


    private String[] mFavorites;
    String[] mProductCode;
    String[] mProductName;

    private TextView TxtOrderCount;
    private TextView TxtCustomer;
    private TextView TxtTotalAmount;
    private TextView TxtDiscountDesc;
    private TextView TxtTotalAfterDiscount;
    private TextView TxtTaxDesc;
    private TextView TxtGrandTotal;
    private TextView TxtChoice;
    private TextView pleTxtDescription;

    private String _strCustomerName;
    private Integer intOrderCount;

    private ArrayAdapter RemarkAdapter;
    private ArrayList<HashMap<String, String>> arrRemark;
    private String[] rmRemark;

    private ArrayList<HashMap<String, String>> arrOptionslist;
    private String[] otRecordID;
    private String[] otDescription;
    private String[] otDescriptionExtend;
    private String[] otCharge;
    private boolean[] otOptionSelect;
    private int otDataItem;
    private float fltProductAmount;


    private ArrayList<HashMap<String, String>> arrChoicelist;
    private String[] coRecordID;
    private boolean[] coChoiceSelect;
    private String[] coItem;
    private String[] coChoiceName1;
    private String[] coChoiceValue1;
    private String[] coChoiceName2;
    private String[] coChoiceValue2;
    private String[] coChoiceName3;
    private String[] coChoiceValue3;
    private String[] coPrice;
    private String[] coCost;
    private String[] coStock;
    private String[] coOptionID;
    private String[] coDescription;
    private String[] coProductName;

    private String[] tOptionName1;
    private String[] tOptionName2;
    private String[] tOptionName3;
    private String[] tOptionName4;
    private String[] tOptionName5;
    private String[] tOptionName6;

    private int intChoiceSelect;

    private int coDataItem;

    private String _strItem;
    private String _strChoiceValue1;
    private String _strChoiceValue2;
    private String _strChoiceValue3;
    private String _strDiscountAble;
    private String _strCost;
    private String _strStock;
    private String _strUnitPrice;
    private String _strDiscountType;
    private String _strTaxType;
    private String _strTaxRate;
    private String _strDiscountPercent;
    private TakeOrderAdapter adapterGrid;
    TakeOrderAdapterList adapterList;

    DecimalFormat df_9_999_999;

    private void DynamicChange() {
        TxtOrderCount.setText(String.valueOf(intOrderCount));
        // This runs before the customer line is built, because the next line reads
        // _strCustomerName.
        doGetCustomerInfo();
        TxtCustomer.setText(DefaultCustomerCode + " : " + _strCustomerName);
        // Only discount type "DSP" keeps the stored percent and allowed base. Any other type
        // forces the percent to "0" and the base to the full amount, so the discount below comes
        // out as 0.
        if( !_strDiscountType.matches("DSP")) {
            _strDiscountPercent="0";
            fltAllowDiscountAmount = fltProductAmount;
        }
        String strTotalAmount = df_9_999_999.format(fltProductAmount);
        TxtTotalAmount.setText(strTotalAmount);
        String strProductNoneTax = df_9_999_999.format(fltAllowDiscountAmount);
        // _strDiscountPercent and _strTaxRate must be numeric text. Float.valueOf throws
        // NumberFormatException otherwise, and this method catches nothing.
        Float fltDiscountPercent = Float.valueOf(_strDiscountPercent);
        // The percent applies only to fltAllowDiscountAmount but is subtracted from the whole
        // product amount. Example: products 500, allowed 200, 10% gives a discount of 20 and a
        // total after discount of 480.
        fltDiscountAmount = fltAllowDiscountAmount * fltDiscountPercent / 100f;
        fltTotalAfterDiscount = fltProductAmount - fltDiscountAmount;
        String strDiscountAmount = df_9_999_999.format(fltDiscountAmount);
        String strTotalAfterDiscount = df_9_999_999.format(fltTotalAfterDiscount);
        TxtTotalAfterDiscount.setText(strTotalAfterDiscount);
        TxtDiscountDesc.setText(getText(R.string.discount).toString() + "(" + strProductNoneTax + ")" + "-" + _strDiscountPercent  +"%=" + strDiscountAmount);
        // Tax type: I = included in price, E = added on top, N = none
        fltTaxRate = Float.valueOf(_strTaxRate);
        // matches() needs the whole string to equal the letter. A tax type other than I, E or N
        // leaves fltTaxAmount, fltGrandTotal and the tax label holding their previous values.
        if ( _strTaxType.matches("I") ) {
            // Included tax means the price already contains it, so the tax part is the total minus
            // total*100/(100+rate). Example: a total of 107 at rate 7 gives 107 - 100 = 7 tax, and
            // the grand total stays 107.
            fltTaxAmount = fltTotalAfterDiscount - fltTotalAfterDiscount*100/(100+fltTaxRate);
            fltGrandTotal = fltTotalAfterDiscount;
            String strTaxAmount = df_9_999_999.format(fltTaxAmount);
            TxtTaxDesc.setText(getText(R.string.tax).toString() + " " + _strTaxType + "-" + _strTaxRate +"%=" + strTaxAmount);
        } else if ( _strTaxType.matches("E") ) {
            // Excluded tax is added on top. Example: 100 at rate 7 gives 7 tax and a grand total
            // of 107.
            fltTaxAmount = fltTotalAfterDiscount * fltTaxRate / 100f;
            fltGrandTotal = fltTotalAfterDiscount+fltTaxAmount;
            String strTaxAmount = df_9_999_999.format(fltTaxAmount);
            TxtTaxDesc.setText(getText(R.string.tax).toString() + " " + _strTaxType + "-" + _strTaxRate +"%=" + strTaxAmount);
        }else if ( _strTaxType.matches("N") ) {
            fltTaxAmount = 0f;
            fltGrandTotal = fltTotalAfterDiscount;
            TxtTaxDesc.setText(getText(R.string.total_amount).toString());
        }
        String strGrandTotal = df_9_999_999.format(fltGrandTotal);
        TxtGrandTotal.setText(strGrandTotal);
    }

    private void doGetRemarkData() {
        String urlGetRemark = DefaultBaseUrl + "/Scripts/GetRemarkText.php";
        List<NameValuePair> paraGetRemark = new ArrayList<>();

        paraGetRemark.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));

        JSONArray data;
        try {
            data = new JSONArray(Utils.getJSONUrl(urlGetRemark, paraGetRemark));
            arrRemark = new ArrayList<>();
            rmRemark = new String[data.length()];
            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);

                HashMap<String,String> map = new HashMap<>();

                map.put("rmRemark", c.getString("Description"));
                arrRemark.add(map);

                rmRemark[i] = arrRemark.get(i).get("rmRemark");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(TakeOrder.this);
        }
        // The adapter is built after the try block, so it is rebuilt even when parsing fails, from
        // whatever rmRemark holds at that point.
        RemarkAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, rmRemark);
    }

    /**
     * intPosition is read only in edit mode, to look up the item's stored option names.
     */
    private void doGetOptionData(Integer intPosition) {
        String urlOptions = DefaultBaseUrl + "/Scripts/GetOptions.php";
        System.out.println("urlOptions=" + urlOptions);
        List<NameValuePair> paramOptions = new ArrayList<>();
        paramOptions.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        paramOptions.add(new BasicNameValuePair("sRecordID", _strOptionID));

        otDataItem = 0;

        JSONArray otdata;
        try {
            otdata = new JSONArray(Utils.getJSONUrl(urlOptions, paramOptions));
            arrOptionslist = new ArrayList<>();
            otRecordID = new String[otdata.length()];
            otDescription = new String[otdata.length()];
            otDescriptionExtend = new String[otdata.length()];
            otCharge = new String[otdata.length()];
            otOptionSelect= new boolean[otdata.length()];

            for (int i = 0; i < otdata.length(); i++) {
                otDataItem++;
                JSONObject ot = otdata.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();
                map.put("otRecordID", ot.getString("RecordID"));
                map.put("otDescription", ot.getString("Description"));
                map.put("otCharge", ot.getString("Charge"));
                arrOptionslist.add(map);

                otRecordID[i] = arrOptionslist.get(i).get("otRecordID");
                otDescription[i] = arrOptionslist.get(i).get("otDescription");
                otCharge[i] = arrOptionslist.get(i).get("otCharge");

                // A charge that is not numeric throws NumberFormatException, which escapes the
                // JSONException handler.
                Float fltCharge = Float.valueOf(otCharge[i]);
                String dfCharge = df_9_999_999.format(fltCharge);
                // The label shown is the description followed by the formatted charge in "(+...)".
                // The plain description is kept separately because edit-mode matching compares
                // against it.
                otDescriptionExtend[i] = arrOptionslist.get(i).get("otDescription") + " (+" + dfCharge + ")";

                otOptionSelect[i] = false;

                // In edit mode, preselect the options already stored on the item
                if (strSaleMode.equals("Edit")) {
                    // In edit mode tOptionName1..6 must have an entry at intPosition. An option is
                    // matched by its description text against any of the six stored names, not by
                    // record ID.
                    if (otDescription[i].equals(tOptionName1[intPosition])
                            || otDescription[i].equals(tOptionName2[intPosition])
                            || otDescription[i].equals(tOptionName3[intPosition])
                            || otDescription[i].equals(tOptionName4[intPosition])
                            || otDescription[i].equals(tOptionName5[intPosition])
                            || otDescription[i].equals(tOptionName6[intPosition])
                    ) {
                        otOptionSelect[i] = true;
                        // _fltOptionPrice is added to here and never reset in this method, so it
                        // must be zeroed before loading options for a new item.
                        _fltOptionPrice += fltCharge;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(TakeOrder.this);
        }
    }

    private void doGetChoiceData(String strRecordID,String strProductCode,String strChoiceValue1,
                                 String strChoiceValue2,String strChoiceValue3,String strDiscountAble) {
        arrChoicelist = new ArrayList<>();

        String url = DefaultBaseUrl + "/Scripts/GetChoice.php";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sRecordID", strProductCode));

        coDataItem = 0;

        JSONArray codata;

        try {
            codata = new JSONArray(Utils.getJSONUrl(url, params));
            arrChoicelist = new ArrayList<>();

            // All co arrays are sized to the response and filled at the same index as
            // arrChoicelist, so index i refers to one row across every array.
            coRecordID = new String[codata.length()];
            coItem = new String[codata.length()];
            coDescription = new String[codata.length()];
            coProductName = new String[codata.length()];
            coChoiceName1 = new String[codata.length()];
            coChoiceValue1 = new String[codata.length()];
            coChoiceName2 = new String[codata.length()];
            coChoiceValue2 = new String[codata.length()];
            coChoiceName3 = new String[codata.length()];
            coChoiceValue3 = new String[codata.length()];
            coCost = new String[codata.length()];
            coStock = new String[codata.length()];
            coPrice = new String[codata.length()];
            coOptionID = new String[codata.length()];
            coChoiceSelect = new boolean[codata.length()];

            for (int i = 0; i < codata.length(); i++) {
                // coDataItem ends equal to the rows parsed. If parsing stops on a JSONException,
                // it holds the count reached before the failure, while the arrays keep the full
                // response length.
                coDataItem++;

                JSONObject co = codata.getJSONObject(i);

                HashMap<String,String> map = new HashMap<>();

                map.put("coRecordID", co.getString("RecordID"));
                map.put("coItem", co.getString("Item"));
                map.put("coChoiceName1", co.getString("ChoiceName1"));
                map.put("coChoiceValue1", co.getString("ChoiceValue1"));
                map.put("coChoiceName2", co.getString("ChoiceName2"));
                map.put("coChoiceValue2", co.getString("ChoiceValue2"));
                map.put("coChoiceName3", co.getString("ChoiceName3"));
                map.put("coChoiceValue3", co.getString("ChoiceValue3"));
                map.put("coCost", co.getString("Cost"));
                map.put("coStock", co.getString("Stock"));
                map.put("coPrice", co.getString("Price"));
                map.put("coOptionID", co.getString("OptionID"));
                arrChoicelist.add(map);

                coRecordID[i] = arrChoicelist.get(i).get("coRecordID");
                coItem[i] = arrChoicelist.get(i).get("coItem");

                coChoiceName1[i] = arrChoicelist.get(i).get("coChoiceName1");
                coChoiceValue1[i] = arrChoicelist.get(i).get("coChoiceValue1");

                coChoiceName2[i] = arrChoicelist.get(i).get("coChoiceName2");
                coChoiceValue2[i] = arrChoicelist.get(i).get("coChoiceValue2");

                coChoiceName3[i] = arrChoicelist.get(i).get("coChoiceName3");
                coChoiceValue3[i] = arrChoicelist.get(i).get("coChoiceValue3");

                coPrice[i] = arrChoicelist.get(i).get("coPrice");
                coCost[i] = arrChoicelist.get(i).get("coCost");
                coStock[i] = arrChoicelist.get(i).get("coStock");
                coOptionID[i] = arrChoicelist.get(i).get("coOptionID");

                coChoiceSelect[i] = false;

                // Only the first row sets the price shown and the choice heading. The heading uses
                // that row's choice names for the whole list.
                if( i==0 ) {
                    Float fltUnitPrice = Float.valueOf(coPrice[i]);
                    String dfUnitPrice = df_9_999_999.format(fltUnitPrice);
                    pleTxtDescription.setText(dfUnitPrice);
                    TxtChoice.setText(getText(R.string.select).toString() + " " + Utils.doChoiceMix(arrChoicelist.get(i).get("coChoiceName1"), arrChoicelist.get(i).get("coChoiceName2"), arrChoicelist.get(i).get("coChoiceName3")));
                    strSaleMode.equals("Add");
                }

                // A price that does not parse throws NumberFormatException, which the
                // JSONException handler does not catch.
                Float fltUnitPrice = Float.valueOf(coPrice[i]);
                String dfUnitPrice = df_9_999_999.format(fltUnitPrice);
                coDescription[i] = Utils.doChoiceMix(arrChoicelist.get(i).get("coChoiceValue1"), arrChoicelist.get(i).get("coChoiceValue2"), arrChoicelist.get(i).get("coChoiceValue3")) + " = " + dfUnitPrice;
                coProductName[i] = Utils.doChoiceMix(arrChoicelist.get(i).get("coChoiceValue1"), arrChoicelist.get(i).get("coChoiceValue2"), arrChoicelist.get(i).get("coChoiceValue3"));

                // A row is selected only when all three choice values equal the passed ones. If
                // several rows match, the last one wins. If none match, intChoiceSelect and the
                // _str fields keep what they held before. strDiscountAble is stored only on a
                // match.
                if (coChoiceValue1[i].equals(strChoiceValue1) & coChoiceValue2[i].equals(strChoiceValue2) & coChoiceValue3[i].equals(strChoiceValue3)) {
                    intChoiceSelect = i;
                    _strChoiceValue1 = coChoiceValue1[i];
                    _strChoiceValue2 = coChoiceValue2[i];
                    _strChoiceValue3 = coChoiceValue3[i];
                    _strDiscountAble = strDiscountAble;
                    _strCost = coCost[i];
                    _strStock = coStock[i];
                    _strItem = coItem[i];
                    _strUnitPrice = coPrice[i];
                    _strOptionID = coOptionID[i];
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(TakeOrder.this);
        }
    }

    /**
     * These six name/value pairs are what doUpdateItem sends. An unused slot goes out as an empty
     * name with value "0".
     */
    private void doClearOptionField() {
        _strOptionName1 = "";
        _strOptionValue1 = "0";
        _strOptionName2 = "";
        _strOptionValue2 = "0";
        _strOptionName3 = "";
        _strOptionValue3 = "0";
        _strOptionName4 = "";
        _strOptionValue4 = "0";
        _strOptionName5 = "";
        _strOptionValue5 = "0";
        _strOptionName6 = "";
        _strOptionValue6 = "0";
    }

    /**
     * The quantity is replaced while the charge is accumulated, so repeated calls add up option
     * prices for the current item.
     */
    private void doSumCheck(Float fltCharge,String strQty) {
        _fltQty = Float.valueOf(strQty);
        _fltOptionPrice = _fltOptionPrice + fltCharge;
    }

    /**
     * The delete is keyed by database, device and record ID. The server reply is printed but not
     * checked.
     */
    private void doDeleteSaleItemRecord(String strRecordID) {
        String url = DefaultBaseUrl + "/Scripts/DeleteSaleItemTemp.php";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
        params.add(new BasicNameValuePair("sRecordID", strRecordID));
        String resultServer = Utils.getHttpPost(url,params);
        System.out.println("resultServer=" + resultServer);
    }

    /**
     * The option names and values are taken from the _strOptionName/_strOptionValue fields, not
     * from parameters. They must be set, or cleared with doClearOptionField, before this call. The
     * server reply is only printed.
     */
    private void doUpdateItem(String strRecordID,String strProductCode,String strProductName
            ,String strQty,String strItem,String strChoiceValue1,String strChoiceValue2
            ,String strChoiceValue3,String strCost,String strUnitPrice,String strRemark,String strOptionID) {
        String url = DefaultBaseUrl + "/Scripts/UpdateSaleItemTemp.php";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sGroup", DefaultGroupName));
        params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
        params.add(new BasicNameValuePair("sRecordID", strRecordID));
        params.add(new BasicNameValuePair("sProductID", strProductCode));
        params.add(new BasicNameValuePair("sQty", strQty));
        params.add(new BasicNameValuePair("sItem", strItem));
        params.add(new BasicNameValuePair("sChoiceValue1", strChoiceValue1));
        params.add(new BasicNameValuePair("sChoiceValue2", strChoiceValue2));
        params.add(new BasicNameValuePair("sChoiceValue3", strChoiceValue3));
        params.add(new BasicNameValuePair("sUnitPrice", strUnitPrice));
        params.add(new BasicNameValuePair("sCost", strCost));
        params.add(new BasicNameValuePair("sRemark", strRemark));
        params.add(new BasicNameValuePair("sOptionID", strOptionID));
        params.add(new BasicNameValuePair("sOptionName1", _strOptionName1));
        params.add(new BasicNameValuePair("sOptionValue1", _strOptionValue1));
        params.add(new BasicNameValuePair("sOptionName2", _strOptionName2));
        params.add(new BasicNameValuePair("sOptionValue2", _strOptionValue2));
        params.add(new BasicNameValuePair("sOptionName3", _strOptionName3));
        params.add(new BasicNameValuePair("sOptionValue3", _strOptionValue3));
        params.add(new BasicNameValuePair("sOptionName4", _strOptionName4));
        params.add(new BasicNameValuePair("sOptionValue4", _strOptionValue4));
        params.add(new BasicNameValuePair("sOptionName5", _strOptionName5));
        params.add(new BasicNameValuePair("sOptionValue5", _strOptionValue5));
        params.add(new BasicNameValuePair("sOptionName6", _strOptionName6));
        params.add(new BasicNameValuePair("sOptionValue6", _strOptionValue6));
        String resultServer = Utils.getHttpPost(url,params);
        System.out.println("resultServer=" + resultServer);
    }

    /**
     * Order matters: data is loaded first, then the view is built from it, then click handling is
     * attached to that view.
     */
    private void doShowProduct() {
        doGetProductData();
        doViewProduct();
        onClickProduct();
    }

    String[] CmdAddFavor;
    String[] CmdAddFavor_th;
    String[] CmdRemoveFavor;
    String[] CmdRemoveFavor_th;
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        String[] menuItems;
        menu.setHeaderIcon(R.drawable.ic_star);
        menu.setHeaderTitle(mProductName[info.position].toString());
        // "0" means not a favorite, and any other value counts as a favorite. The Thai arrays are
        // used only when the locale string is exactly "th_TH".
        if ( mFavorites[info.position].equals("0")) {
            if (Locale.getDefault().toString().equals("th_TH")) {
                menuItems = CmdAddFavor_th;
            } else {
                menuItems = CmdAddFavor;
            }
        } else {
            if (Locale.getDefault().toString().equals("th_TH")) {
                menuItems = CmdRemoveFavor_th;
            } else {
                menuItems = CmdRemoveFavor;
            }
        }

        // Menu item IDs are positions in the chosen array. onContextItemSelected uses the ID as an
        // index back into the same array.
        int n = 0;
        for (String menuItem : menuItems) {
            menu.add(Menu.NONE, n, n, menuItem);
            n++;
        }

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {//Context Menu
        String strFavorites;
        String CmdName;
        String[] menuItems;
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        strFavorites = (String) getText(R.string.add_to_favorites);

        int menuItemIndex = item.getItemId();

        // The array is chosen with the same favorite and locale test as in onCreateContextMenu, so
        // an item ID resolves to the label that was shown.
        if ( mFavorites[info.position].equals("0")) {
            strFavorites = (String) getText(R.string.add_to_favorites);
            if (Locale.getDefault().toString().equals("th_TH")) {
                menuItems = CmdAddFavor_th;
            } else {
                menuItems = CmdAddFavor;
            }
        } else {
            strFavorites = (String) getText(R.string.remove_from_favorites);
            if (Locale.getDefault().toString().equals("th_TH")) {
                menuItems = CmdRemoveFavor_th;
            } else {
                menuItems = CmdRemoveFavor;
            }
        }

        CmdName = menuItems[menuItemIndex];

        // A command is recognised by comparing its label with the string resources, so the
        // CmdAddFavor/CmdRemoveFavor arrays must hold those exact texts. Any other label does
        // nothing.
        if (CmdName.equals(getText(R.string.add_to_favorites).toString())) {
            // "C" selects the grid adapter, and any other value the list adapter.
            if (DefaultGridView.equals("C")) {
                adapterGrid.notifyDataSetChanged();
            } else {
                adapterList.notifyDataSetChanged();
            }
            Toast.makeText(TakeOrder.this, getText(R.string.add_to_favorites).toString() + " " + mProductName[info.position], Toast.LENGTH_SHORT).show();
            mFavorites[info.position] = "1";
            doUpdateFavor(mProductCode[info.position], "1");
        } else if (CmdName.equals(getText(R.string.remove_from_favorites).toString())) {
            if (DefaultGridView.equals("C")) {
                adapterGrid.notifyDataSetChanged();
            } else {
                adapterList.notifyDataSetChanged();
            }
            Toast.makeText(TakeOrder.this, getText(R.string.remove_from_favorites).toString() + " " + mProductName[info.position], Toast.LENGTH_SHORT).show();
            mFavorites[info.position] = "0";
            doUpdateFavor(mProductCode[info.position], "0");
            // When the favorites view is shown, the products are reloaded so a removed item leaves
            // the list.
            if( DefaultProductTypeID.equals("FAVORITES")) {
                doShowProduct();
            }
        }
        // The selection is always reported as handled, whichever label was picked.
        return true;
    }
}
