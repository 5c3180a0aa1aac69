/*
 * Runs a counter sale whose cart is kept on the server under this device's ID. Every tap or note
 * is posted to a server script, then doShowSale reads the whole cart back and rebuilds the running
 * sums. onCreate reads the settings, the shop's tax and service-charge values and its first order
 * type, then posts the device ID to BuildSaleItemTemp. Only after that does it show the products
 * and the cart. doGrandTotal turns the sums into the bill amounts, used both for the total shown
 * and for the extras given to PosPay. Each server reply is used as soon as the call returns.
 */
package biz.syriro.restaurant;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The counter-sale screen: the shop's products (a tap puts one in this device's sale cart, a second
 * tap on the same one adds to its line), the cart with its total (a tap on a line writes its note),
 * and pay, which hands the sale to PosPay with the amounts PosPay reads, worked out from the cart and
 * the shop's tax and service-charge settings as ReceiptMain works out a table's bill.
 */
public class POS extends AppCompatActivity {

    /**
     * Cart-line fields copied as loaded into the note update. Each is sent under its name with "s"
     * in front, so "Qty" goes as "sQty".
     */
    private static final String[] LINE_FIELDS = {"ChoiceValue1", "ChoiceValue2", "ChoiceValue3", "Qty", "UnitPrice",
            "OptionID", "OptionName1", "OptionValue1", "OptionName2", "OptionValue2", "OptionName3", "OptionValue3",
            "OptionName4", "OptionValue4", "OptionName5", "OptionValue5", "OptionName6", "OptionValue6"};

    /**
     * Two decimals with grouping: 1234567.5 shows as "1,234,567.50".
     */
    DecimalFormat df_9_999_999 = new DecimalFormat("##,###,##0.00");
    private String DefaultServerName, DefaultDatabaseName, DefaultDeviceID, DefaultAppRoot, DefaultBaseVer, DefaultBaseUrl;
    private String ImageLocation, DefaultTableNo, DefaultCustomerCode, DefaultCustomerCount;
    /**
     * These defaults stay when the owner info doesn't load. Tax type "N" matches neither branch of
     * doGrandTotal, so no tax is added.
     */
    private String _strTaxType = "N", _strTaxRate = "0", _strServiceCharge = "0", _strPrintOrder = "N", _strShowKDS = "N";
    /**
     * Stays empty when the shop has no order types.
     */
    private String _strOrderType = "";
    private GridView grdProduct;
    private ListView lstSale;
    private TextView txtGrandTotal;
    /**
     * The product rows in the grid's order, so a grid position is an index into this array.
     */
    private JSONArray arrProduct = new JSONArray();
    /**
     * The cart lines from the last load, in the list's row order; doNote and doPay read it.
     */
    private List<JSONObject> arrSaleList = new ArrayList<>();
    /**
     * The sum of all line amounts, and the part of it from lines marked discountable. Both are
     * reset and rebuilt by each doShowSale.
     */
    private float _fltProductAmount, _fltAllowDiscountAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos);
        doInitial();
        // Runs before doShowSale because the total shown uses the tax and service-charge values
        // set here.
        doGetOwnerInfo();
        doGetOrderType();
        doBuildSaleItemTemp();
        doShowProduct();
        doShowSale();
    }

    private void doInitial() {
        ActionBar ab = getSupportActionBar();
        ab.setTitle(getText(R.string.menu_pos).toString());
        ab.setHomeAsUpIndicator(R.mipmap.mp_menu_back);
        ab.setDisplayHomeAsUpEnabled(true);

        // Mode 0 is MODE_PRIVATE.
        SharedPreferences spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");

        SharedPreferences spfPosInfo = getSharedPreferences("RestaurantPosInfo", 0);
        DefaultTableNo = spfPosInfo.getString("prfTableNo", "");
        // A sale with no saved customer goes to "CASH" for one person.
        DefaultCustomerCode = spfPosInfo.getString("prfCustomerCode", "CASH");
        DefaultCustomerCount = spfPosInfo.getString("prfCustomerCount", "1");

        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;
        ImageLocation = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/Product/";

        grdProduct = (GridView) findViewById(R.id.posGrdProduct);
        lstSale = (ListView) findViewById(R.id.posLstSale);
        txtGrandTotal = (TextView) findViewById(R.id.posTxtGrandTotal);

        grdProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The tapped product is posted, then the whole cart is read again, so the list and
                // total follow the server.
                doAddSaleItem(arrProduct.optJSONObject(position));
                doShowSale();
            }
        });
        lstSale.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The row position indexes arrSaleList, which was filled in the same order as the
                // list's rows.
                doNote(arrSaleList.get(position));
            }
        });
        ImageView ibtPay = (ImageView) findViewById(R.id.posIbtPay);
        ibtPay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                doPay();
            }
        });
    }

    private void doGetOwnerInfo() {
        String url = DefaultBaseUrl + "/Scripts/GetOwnerInfo.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        // Owner record "1" is requested; if several rows come back, the last one's values win.
        params.add(new BasicNameValuePair("sOwnerID", "1"));
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                _strTaxType = c.getString("TaxType");
                _strTaxRate = c.getString("TaxRate");
                _strServiceCharge = c.getString("ServiceCharge");
                _strPrintOrder = c.getString("pos_print_order");
                _strShowKDS = c.getString("pos_checkout_show_kds");
            }
        } catch (JSONException e) {
            // Fields read before a failure keep their new values, and the rest keep their
            // defaults.
            Utils.doNetworkBroken(this);
        }
    }

    // A counter sale takes the shop's first order type.
    private void doGetOrderType() {
        String url = DefaultBaseUrl + "/Scripts/GetOrderTypeList.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            if (data.length() > 0) {
                // Takes the first row's record ID; an empty list leaves the order type as "".
                _strOrderType = data.getJSONObject(0).getString("RecordID");
            }
        } catch (JSONException e) {
            Utils.doNetworkBroken(this);
        }
    }

    private void doBuildSaleItemTemp() {
        String url = DefaultBaseUrl + "/Scripts/BuildSaleItemTemp.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
        String resultServer = Utils.getHttpPost(url, params);
        // The reply is only printed; nothing here depends on it.
        System.out.println("Result=" + resultServer);
    }

    private void doShowProduct() {
        String url = DefaultBaseUrl + "/Scripts/GetProductSearch.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sProductTypeDesc", "ALL"));
        params.add(new BasicNameValuePair("sSearch", ""));
        // These start empty, so a reply that can't be read at all gives an empty grid. A row
        // failing partway leaves its entry and all later entries null.
        String[] pProductType = {}, pRecordID = {}, pProductName = {}, pFileName = {}, pPrice = {};
        try {
            arrProduct = new JSONArray(Utils.getJSONUrl(url, params));
            int n = arrProduct.length();
            pProductType = new String[n];
            pRecordID = new String[n];
            pProductName = new String[n];
            pFileName = new String[n];
            pPrice = new String[n];
            for (int i = 0; i < n; i++) {
                JSONObject c = arrProduct.getJSONObject(i);
                pProductType[i] = c.getString("ProductTypeID");
                pRecordID[i] = c.getString("RecordID");
                // The choice text follows the name, and trim drops the trailing space when that
                // text is empty.
                pProductName[i] = (c.getString("ProductName") + " " + Utils.doChoiceMix(c.getString("ChoiceValue1"),
                        c.getString("ChoiceValue2"), c.getString("ChoiceValue3"))).trim();
                pFileName[i] = ImageLocation + c.getString("ProductImageFile");
                pPrice[i] = c.getString("Price");
            }
        } catch (JSONException e) {
            Utils.doNetworkBroken(this);
        }
        // The sixth array holds one null entry per product.
        grdProduct.setAdapter(new PosAdapter(this, pProductType, pRecordID, pProductName, pFileName,
                new String[pRecordID.length], pPrice));
    }

    // The same item as the cart's last line adds to that line ("D"); any other starts a new line ("A").
    private void doAddSaleItem(JSONObject product) {
        // Only the cart's last line is compared. Tapping product 12 item 1 right after a line for
        // 12 item 1 gives "D", which adds to that line. The same product after any other line gets
        // "A" and starts a new line.
        JSONObject last = arrSaleList.isEmpty() ? null : arrSaleList.get(arrSaleList.size() - 1);
        String strAddMode = last != null && last.optString("ProductID").equals(product.optString("RecordID"))
                && last.optString("ProductItem").equals(product.optString("Item")) ? "D" : "A";
        String url = DefaultBaseUrl + "/Scripts/AddSaleItemTemp.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
        params.add(new BasicNameValuePair("sAddMode", strAddMode));
        // The line to add to is named by the last line's record ID; an empty cart sends "1".
        params.add(new BasicNameValuePair("sRecordID", last == null ? "1" : last.optString("RecordID")));
        params.add(new BasicNameValuePair("sProductID", product.optString("RecordID")));
        params.add(new BasicNameValuePair("sProductItem", product.optString("Item")));
        params.add(new BasicNameValuePair("sChoiceValue1", product.optString("ChoiceValue1")));
        params.add(new BasicNameValuePair("sChoiceValue2", product.optString("ChoiceValue2")));
        params.add(new BasicNameValuePair("sChoiceValue3", product.optString("ChoiceValue3")));
        // Each tap adds one.
        params.add(new BasicNameValuePair("sQty", "1"));
        params.add(new BasicNameValuePair("sCost", product.optString("Cost")));
        params.add(new BasicNameValuePair("sUnitPrice", product.optString("Price")));
        params.add(new BasicNameValuePair("sDiscountAble", product.optString("DiscountAble")));
        params.add(new BasicNameValuePair("sBuffet", product.optString("Buffet")));
        params.add(new BasicNameValuePair("sStock", product.optString("Stock")));
        // A new line starts with no note.
        params.add(new BasicNameValuePair("sRemark", ""));
        params.add(new BasicNameValuePair("sOptionID", product.optString("OptionID")));
        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("Result=" + resultServer);
    }

    private void doShowSale() {
        // The sums and the list are cleared first, so a reload never adds onto the previous load's
        // figures.
        _fltProductAmount = 0;
        _fltAllowDiscountAmount = 0;
        arrSaleList = new ArrayList<>();
        String url = DefaultBaseUrl + "/Scripts/GetSaleItemTemp.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
        String[] tProductID = {}, tProductName = {}, tChoice = {}, tQty = {}, tUnitPrice = {}, tAmount = {}, tNetPrice = {};
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            int n = data.length();
            tProductID = new String[n];
            tProductName = new String[n];
            tChoice = new String[n];
            tQty = new String[n];
            tUnitPrice = new String[n];
            tAmount = new String[n];
            tNetPrice = new String[n];
            for (int i = 0; i < n; i++) {
                JSONObject c = data.getJSONObject(i);
                arrSaleList.add(c);
                tProductID[i] = c.getString("ProductID");
                tProductName[i] = c.getString("ProductName");
                tChoice[i] = Utils.doChoiceMix(c.getString("ChoiceValue1"), c.getString("ChoiceValue2"), c.getString("ChoiceValue3"));
                tQty[i] = c.getString("Qty");
                tUnitPrice[i] = c.getString("UnitPrice");
                float fltOptionValue = 0;
                for (int o = 1; o <= 6; o++) {
                    fltOptionValue += Float.valueOf(c.getString("OptionValue" + o));
                }
                // Qty 2 at unit price 50 with options 10 and 5 gives 2 × (50 + 15) = 130.
                float fltAmount = Integer.valueOf(tQty[i]) * (Float.valueOf(tUnitPrice[i]) + fltOptionValue);
                tAmount[i] = String.valueOf(fltAmount);
                // A line marked "1" is flagged "Y" for the adapter and counts toward the
                // discountable sum.
                tNetPrice[i] = c.getString("DiscountAble").equals("1") ? "Y" : "N";
                _fltProductAmount += fltAmount;
                if (c.getString("DiscountAble").equals("1")) {
                    _fltAllowDiscountAmount += fltAmount;
                }
            }
        } catch (JSONException e) {
            // Lines read before a failure stay in arrSaleList and in the sums, and the later array
            // entries stay null.
            Utils.doNetworkBroken(this);
        }
        lstSale.setAdapter(new SaleLazy(this, tProductID, tProductName, tChoice, tQty, tUnitPrice, tAmount, tNetPrice));
        // Index 4 of doGrandTotal is the grand total.
        txtGrandTotal.setText(df_9_999_999.format(doGrandTotal()[4]));
    }

    /**
     * The amounts of the cart as ReceiptMain works out a bill (a walk-in customer has no discount):
     * service charge, product amount after it, tax amount and grand total.
     */
    private float[] doGrandTotal() {
        float fltTotalAfterDiscount = _fltProductAmount;
        // Worked with goods of 100, service charge 10 and tax rate 7: the service charge is 10,
        // making 110 after it.
        float fltServiceChargeAmount = fltTotalAfterDiscount * Float.valueOf(_strServiceCharge) / 100;
        float fltProductAmountAfterServiceCharge = fltTotalAfterDiscount + fltServiceChargeAmount;
        float fltTaxRate = Float.valueOf(_strTaxRate);
        float fltTaxAmount = 0;
        // Any other tax type keeps tax at 0 and the grand total at goods plus service charge.
        float fltGrandTotal = fltTotalAfterDiscount + fltServiceChargeAmount;
        if (_strTaxType.equals("I")) {
            // Inclusive tax is taken out of the goods before service charge: 100 − 10000/107 ≈
            // 6.54, and the grand total stays 110.
            fltTaxAmount = fltTotalAfterDiscount - (fltTotalAfterDiscount * 100) / (fltTaxRate + 100);
            fltGrandTotal = fltTotalAfterDiscount + fltServiceChargeAmount;
        } else if (_strTaxType.equals("E")) {
            // Exclusive tax is charged on the amount after service charge: 110 × 7 / 100 = 7.7, so
            // the grand total is 117.7.
            fltTaxAmount = fltProductAmountAfterServiceCharge * fltTaxRate / 100;
            fltGrandTotal = fltTotalAfterDiscount + fltServiceChargeAmount + fltTaxAmount;
        }
        // Order: total after discount, service charge, amount after service charge, tax, grand
        // total. doShowSale and doPay read it by index.
        return new float[] {fltTotalAfterDiscount, fltServiceChargeAmount, fltProductAmountAfterServiceCharge, fltTaxAmount,
                fltGrandTotal};
    }

    /**
     * Opens the line's note for editing. Saving posts the whole line with the new note, closes the
     * dialog and reloads the cart; close changes nothing.
     */
    private void doNote(final JSONObject line) {
        final Dialog dialogNote = new Dialog(this);
        dialogNote.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogNote.setContentView(R.layout.pos_note);
        dialogNote.show();
        final EditText edtNote = (EditText) dialogNote.findViewById(R.id.psnEdtNote);
        // optString gives "" when the line has no Remark.
        edtNote.setText(line.optString("Remark"));
        dialogNote.findViewById(R.id.psnIbtSave).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                doUpdateSaleItem(line, edtNote.getText().toString());
                dialogNote.cancel();
                doShowSale();
            }
        });
        dialogNote.findViewById(R.id.psnIbtClose).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogNote.cancel();
            }
        });
    }

    private void doUpdateSaleItem(JSONObject line, String strRemark) {
        String url = DefaultBaseUrl + "/Scripts/UpdateSaleItemTemp.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDeviceID", DefaultDeviceID));
        // The line is named by its record ID. Its item and cost are read from ProductItem and
        // ProductCost but sent as sItem and sCost.
        params.add(new BasicNameValuePair("sRecordID", line.optString("RecordID")));
        params.add(new BasicNameValuePair("sProductID", line.optString("ProductID")));
        params.add(new BasicNameValuePair("sItem", line.optString("ProductItem")));
        params.add(new BasicNameValuePair("sCost", line.optString("ProductCost")));
        params.add(new BasicNameValuePair("sRemark", strRemark));
        for (String field : LINE_FIELDS) {
            params.add(new BasicNameValuePair("s" + field, line.optString(field)));
        }
        String resultServer = Utils.getHttpPost(url, params);
        System.out.println("Result=" + resultServer);
    }

    private void doPay() {
        // The check uses the cart as it was last loaded.
        if (arrSaleList.isEmpty()) {
            Toast.makeText(this, getText(R.string.data_not_found), Toast.LENGTH_SHORT).show();
            return;
        }
        // The totals are worked out again from the current sums at the moment of paying.
        float[] amount = doGrandTotal();
        Intent newActivity = new Intent(this, PosPay.class);
        newActivity.putExtra("sOrderType", _strOrderType);
        newActivity.putExtra("sTableNo", DefaultTableNo);
        // A counter sale has no table name, customer type or discount, so those extras are empty
        // or "0".
        newActivity.putExtra("sTableName", "");
        newActivity.putExtra("sPersonCount", DefaultCustomerCount);
        newActivity.putExtra("sShowKDS", _strShowKDS);
        newActivity.putExtra("sPrintOrder", _strPrintOrder);
        newActivity.putExtra("sTaxRate", _strTaxRate);
        newActivity.putExtra("sTaxAmount", String.valueOf(amount[3]));
        newActivity.putExtra("sCustomerCode", DefaultCustomerCode);
        newActivity.putExtra("sCustomerType", "");
        newActivity.putExtra("sDiscountType", "");
        // Floats are sent as String.valueOf text, so 117.7 goes as "117.7".
        newActivity.putExtra("sProductAmount", String.valueOf(_fltProductAmount));
        newActivity.putExtra("sAllowDiscountAmount", String.valueOf(_fltAllowDiscountAmount));
        newActivity.putExtra("sDiscountPercent", "0");
        newActivity.putExtra("sDiscountAmount", "0");
        newActivity.putExtra("sTotalAfterDiscount", String.valueOf(amount[0]));
        newActivity.putExtra("sServiceChargeAmount", String.valueOf(amount[1]));
        newActivity.putExtra("sProductAmountAfterServiceCharge", String.valueOf(amount[2]));
        newActivity.putExtra("sGrandTotal", String.valueOf(amount[4]));
        // This screen isn't finished, so it stays beneath PosPay.
        startActivity(newActivity);
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back leaves for the main menu and finishes this screen, with no switch animation.
        super.onBackPressed();
        startActivity(new Intent(this, MainMenu.class));
        overridePendingTransition(0, 0);
        finish();
    }
}
