/*
 * Edits one product, both in the RestaurantProductEditInfo preferences and on the server. onCreate
 * first reads the product into the pde fields and fills the form, then loads the type and option
 * spinners and the choice list from server scripts, and last wires the buttons. Every server call
 * posts sDBF plus its own fields and uses the reply string as soon as it returns. doCheckError
 * must pass before doSaveData runs; doSaveData posts the form, takes the returned RecordID and
 * writes the whole product back into the preferences. Save and delete return through
 * onBackPressed, which reopens Product, while close only finishes.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.squareup.picasso.Picasso;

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
 * The product editor. Product opens it to add a product (prfRecordID "-1") or to edit one, and hands the
 * product over in the RestaurantProductEditInfo preferences; ChoiceName comes back to it the same way.
 * Like CouponEdit it checks the name (not empty, no other product's), gives a new product without a code
 * the next running code, and saves through UpdateProduct.php, which answers with the product's RecordID.
 * The choices of a product are made in ChoiceName once the product is saved; a tap on one of its items
 * here edits that item's price, cost, barcode and minimum stock (choice_edit), saved with AddChoiceItem.php.
 */
public class ProductEdit extends Activity {
    /**
     * Form inputs; their text is read back into the pde fields only when the product is checked or
     * saved.
     */
    private EditText edtProductCode, edtProductName, edtProductCost, edtRetailPrice, edtBarCode, edtMinimumStock;
    private CheckBox chkDiscountAble, chkQrSelfOrder, chkBuffet, chkRank, chkStock;
    private Spinner spnProductType, spnOption;
    private ToggleButton tbtChoice;
    /**
     * ImageViews used as buttons, apart from imgImageFile, which shows the product picture.
     */
    private ImageView ibtClose, ibtSave, ibtDelete, imgEditChoice, imgClearImage, imgImageFile;
    private ListView lsvChoice;
    /**
     * Container of the choice list, shown or hidden together with imgEditChoice by
     * doShowChoiceStatus.
     */
    private View retLsvChoice;
    private SharedPreferences spfServerInfo, spfProductEditInfo;
    /**
     * Built once in doInitial; DefaultBaseUrl prefixes every /Scripts call and ImageLocation
     * prefixes pdeImageFile.
     */
    private String DefaultServerName, DefaultDatabaseName, DefaultAppRoot, DefaultBaseVer, DefaultBaseUrl, ImageLocation;

    /**
     * String copy of each product field as stored in the preferences and posted to the server.
     * DiscountAble uses "1"/"0", the other flags "Y"/"N", ChoiceStatus "A" or "I", and pdeRecordID
     * "-1" marks a product that has not been saved yet.
     */
    private String pdeRecordID, pdeItem, pdeProductCode, pdeProductName, pdeProductTypeID, pdeOptionID,
            pdeProductCost, pdeRetailPrice, pdeBarCode, pdeMinimumStock, pdeImageFile, pdeChoiceStatus,
            pdeDiscountAble, pdeQrSelfOrder, pdeBuffet, pdeRank, pdeStock;
    /**
     * Parallel arrays: spinner position i shows Description[i] and stands for RecordID[i]. The
     * option arrays carry an extra slot 0 in front of the server rows.
     */
    private String[] ptRecordID, ptDescription, opRecordID, opDescription;
    /**
     * Parallel arrays handed to ChoiceAdapter, one entry per choice item, in the same order as
     * arrChoiceList.
     */
    private String[] coDescription, coPrice, coCost;
    /**
     * One map per choice row. A list position indexes it directly because it is filled in the same
     * loop as the co arrays.
     */
    private ArrayList<HashMap<String, String>> arrChoiceList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_edit);

        doInitial();
        doGetProductType();
        doGetOption();
        doShowChoice();

        onClose();
        onSave();
        onDelete();
        onChoice();
    }

    /**
     * Leaves without saving and without reopening Product.
     */
    private void onClose() {
        ibtClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Stops at the first failure, since both helpers return true when something went wrong; only a
     * saved product goes back to Product.
     */
    private void onSave() {
        ibtSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (doCheckError() == false) {
                    if (doSaveData() == false) {
                        ProductEdit.this.onBackPressed();
                    }
                }
            }
        });
    }

    /**
     * Asks for confirmation first. Yes posts InActiveProduct for a saved product, but sends
     * nothing for a new one ("-1"); in both cases it returns to Product. No only closes the
     * dialog.
     */
    private void onDelete() {
        ibtDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder adb = new AlertDialog.Builder(ProductEdit.this);
                adb.setTitle(getText(R.string.confirm_delete));
                adb.setCancelable(false);
                adb.setPositiveButton(getText(R.string.action_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (!pdeRecordID.equals("-1")) {
                            doInActiveProduct();
                        }
                        ProductEdit.this.onBackPressed();
                    }
                });
                adb.setNegativeButton(getText(R.string.action_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                adb.show();
            }
        });
    }

    private void onChoice() {
        tbtChoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changes only the local status and what is shown; the new status reaches the
                // server with the next doSaveData.
                pdeChoiceStatus = isChecked ? "A" : "I";
                doShowChoiceStatus();
            }
        });

        // The product is saved first, so that ChoiceName writes the choices of a product that exists
        imgEditChoice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (doCheckError() == false) {
                    if (doSaveData() == false) {
                        // finish() is used rather than onBackPressed, so Product is not reopened
                        // on the way to ChoiceName.
                        Intent newActivity = new Intent(ProductEdit.this, ChoiceName.class);
                        startActivity(newActivity);
                        overridePendingTransition(0, 0);
                        finish();
                    }
                }
            }
        });

        lsvChoice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes arrChoiceList directly, because the adapter's arrays were
                // filled in the same order.
                doEditChoiceItem(arrChoiceList.get(position));
            }
        });

        imgClearImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clears the picture only locally; the server receives the empty sImageFile on the
                // next save.
                pdeImageFile = "";
                imgImageFile.setImageDrawable(null);
            }
        });
    }

    /**
     * Opens the choice_edit dialog filled from one row's map. Save posts the four amounts and
     * reloads the list, while close drops any edits. The dialog cannot be cancelled from outside,
     * so only these two buttons close it.
     */
    private void doEditChoiceItem(final HashMap<String, String> item) {
        final Dialog dialogChoiceEdit = new Dialog(this);
        dialogChoiceEdit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogChoiceEdit.setContentView(R.layout.choice_edit);
        dialogChoiceEdit.setCancelable(false);
        dialogChoiceEdit.show();

        ((TextView) dialogChoiceEdit.findViewById(R.id.cheTxtTitle)).setText(pdeProductName);
        ((TextView) dialogChoiceEdit.findViewById(R.id.cheTxtChoiceName)).setText(item.get("Description"));
        // Captured as final so the save listener below can read what the user typed.
        final EditText edtPrice = (EditText) dialogChoiceEdit.findViewById(R.id.cheEdtPrice);
        final EditText edtCost = (EditText) dialogChoiceEdit.findViewById(R.id.cheEdtCost);
        final EditText edtChoiceBarCode = (EditText) dialogChoiceEdit.findViewById(R.id.cheEdtBarCode);
        final EditText edtChoiceMinimumStock = (EditText) dialogChoiceEdit.findViewById(R.id.cheEdtMinimumStock);
        edtPrice.setText(item.get("Price"));
        edtCost.setText(item.get("Cost"));
        edtChoiceBarCode.setText(item.get("BarCode"));
        edtChoiceMinimumStock.setText(item.get("MinimumStock"));

        dialogChoiceEdit.findViewById(R.id.cheIbtClose).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogChoiceEdit.cancel();
            }
        });
        dialogChoiceEdit.findViewById(R.id.cheIbtSave).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String url = DefaultBaseUrl + "/Scripts/AddChoiceItem.php";

                // The same item (sR), names and values: the stored item takes the new amounts
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
                params.add(new BasicNameValuePair("sRecordID", pdeRecordID));
                params.add(new BasicNameValuePair("sR", item.get("Item")));
                for (String strKey : new String[]{"ChoiceName1", "ChoiceName2", "ChoiceName3", "ChoiceValue1", "ChoiceValue2", "ChoiceValue3"}) {
                    params.add(new BasicNameValuePair("s" + strKey, item.get(strKey)));
                }
                params.add(new BasicNameValuePair("sPrice", edtPrice.getText().toString()));
                params.add(new BasicNameValuePair("sCost", edtCost.getText().toString()));
                params.add(new BasicNameValuePair("sBarCode", edtChoiceBarCode.getText().toString()));
                params.add(new BasicNameValuePair("sMinimumStock", edtChoiceMinimumStock.getText().toString()));
                // The reply is not read; the reload below shows whatever the server now holds for
                // the item.
                Utils.getHttpPost(url, params);

                dialogChoiceEdit.cancel();
                // Rebuilds arrChoiceList and the adapter, so the edited row shows its new price
                // and cost.
                doShowChoice();
            }
        });
    }

    /**
     * Also called at the end of doShowChoice, so a freshly loaded list follows the current status.
     * Example: "I" hides both the list container and the edit-choice button.
     */
    private void doShowChoiceStatus() {
        int intVisible = pdeChoiceStatus.equals("A") ? View.VISIBLE : View.GONE;
        retLsvChoice.setVisibility(intVisible);
        imgEditChoice.setVisibility(intVisible);
    }

    private boolean doCheckError() {
        // Returns true when saving must stop. The name is taken from the field first, because
        // doCheckDupProductName and doSaveData both post pdeProductName. An empty name stops the
        // save before any server call.
        pdeProductName = edtProductName.getText().toString();

        if (pdeProductName.isEmpty()) {
            Toast.makeText(getApplicationContext(), getText(R.string.description_not_empty).toString(), Toast.LENGTH_SHORT).show();
            return true;
        } else if (doCheckDupProductName(pdeRecordID)) {
            Toast.makeText(getApplicationContext(), getText(R.string.duplicate_data_found).toString(), Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Posts the product's own RecordID alongside the name, so the script can compare the name
     * against the other products. Any reply other than "0" counts as a duplicate; for example "0"
     * gives false, while "1" or an empty reply gives true.
     */
    private boolean doCheckDupProductName(String strRecordID) {
        String url = DefaultBaseUrl + "/Scripts/CheckDupProductName.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sRecordID", strRecordID));
        params.add(new BasicNameValuePair("sProductName", pdeProductName));

        String resultServer = Utils.getHttpPost(url, params);
        return !resultServer.equals("0");
    }

    private boolean doSaveData() {
        // Returns false once the product is posted and stored, and true only when no product code
        // could be obtained. The checkbox states are turned into the same strings doInitial reads
        // back.
        pdeProductCode = edtProductCode.getText().toString();
        pdeProductCost = edtProductCost.getText().toString();
        pdeRetailPrice = edtRetailPrice.getText().toString();
        pdeBarCode = edtBarCode.getText().toString();
        pdeMinimumStock = edtMinimumStock.getText().toString();
        pdeDiscountAble = chkDiscountAble.isChecked() ? "1" : "0";
        pdeQrSelfOrder = chkQrSelfOrder.isChecked() ? "Y" : "N";
        pdeBuffet = chkBuffet.isChecked() ? "Y" : "N";
        pdeRank = chkRank.isChecked() ? "Y" : "N";
        pdeStock = chkStock.isChecked() ? "Y" : "N";

        // A blank code takes the next running number. If that lookup comes back empty, nothing is
        // posted and true keeps the user on this screen.
        if (pdeProductCode.isEmpty()) {
            pdeProductCode = doGetProductRunning();
            if (pdeProductCode.isEmpty()) {
                return true;
            }
        }

        String url = DefaultBaseUrl + "/Scripts/UpdateProduct.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sRecordID", pdeRecordID));
        params.add(new BasicNameValuePair("sProductCode", pdeProductCode));
        params.add(new BasicNameValuePair("sBarCode", pdeBarCode));
        params.add(new BasicNameValuePair("sProductName", pdeProductName));
        params.add(new BasicNameValuePair("sProductTypeID", pdeProductTypeID));
        params.add(new BasicNameValuePair("sOptionID", pdeOptionID));
        params.add(new BasicNameValuePair("sProductCost", pdeProductCost));
        params.add(new BasicNameValuePair("sRetailPrice", pdeRetailPrice));
        params.add(new BasicNameValuePair("sMinimumStock", pdeMinimumStock));
        params.add(new BasicNameValuePair("sDiscountAble", pdeDiscountAble));
        params.add(new BasicNameValuePair("sQrSelfOrder", pdeQrSelfOrder));
        params.add(new BasicNameValuePair("sBuffet", pdeBuffet));
        params.add(new BasicNameValuePair("sRank", pdeRank));
        params.add(new BasicNameValuePair("sStock", pdeStock));
        params.add(new BasicNameValuePair("sChoiceStatus", pdeChoiceStatus));
        params.add(new BasicNameValuePair("sImageFile", pdeImageFile));

        String resultServer = Utils.getHttpPost(url, params);

        System.out.println("Result=" + resultServer);

        // The reply is the RecordID, which a new product gets only now
        if (!resultServer.isEmpty()) {
            // Example: a new product with RecordID "-1" and reply "57" gets pdeRecordID "57", and
            // pdeItem "57" if it was empty, so a second save posts sRecordID "57" instead of "-1".
            // An empty reply keeps the old values.
            pdeRecordID = resultServer;
            if (pdeItem.isEmpty()) {
                pdeItem = resultServer;
            }
        }

        // Writes back every field, so Product or ChoiceName open with the values just saved.
        // apply() updates the in-memory preferences at once and writes them to disk later.
        SharedPreferences.Editor savProductEditInfo = spfProductEditInfo.edit();
        savProductEditInfo.putString("prfRecordID", pdeRecordID);
        savProductEditInfo.putString("prfItem", pdeItem);
        savProductEditInfo.putString("prfProductCode", pdeProductCode);
        savProductEditInfo.putString("prfProductName", pdeProductName);
        savProductEditInfo.putString("prfProductTypeID", pdeProductTypeID);
        savProductEditInfo.putString("prfOptionID", pdeOptionID);
        savProductEditInfo.putString("prfProductCost", pdeProductCost);
        savProductEditInfo.putString("prfRetailPrice", pdeRetailPrice);
        savProductEditInfo.putString("prfBarCode", pdeBarCode);
        savProductEditInfo.putString("prfMinimumStock", pdeMinimumStock);
        savProductEditInfo.putString("prfDiscountAble", pdeDiscountAble);
        savProductEditInfo.putString("prfQrSelfOrder", pdeQrSelfOrder);
        savProductEditInfo.putString("prfBuffet", pdeBuffet);
        savProductEditInfo.putString("prfRank", pdeRank);
        savProductEditInfo.putString("prfStock", pdeStock);
        savProductEditInfo.putString("prfChoiceStatus", pdeChoiceStatus);
        savProductEditInfo.putString("prfImageFile", pdeImageFile);
        if (pdeChoiceStatus.equals("I")) {
            // The server drops the choices of a product saved without them
            for (String strKey : new String[]{"prfChoiceLevel1", "prfChoiceLevel2", "prfChoiceLevel3",
                    "prfChoiceList1", "prfChoiceList2", "prfChoiceList3"}) {
                savProductEditInfo.putString(strKey, "");
            }
        }
        savProductEditInfo.apply();
        return false;
    }

    private void doInActiveProduct() {
        // Only a reply of "1" shows the deleted toast; any other reply passes silently.
        String url = DefaultBaseUrl + "/Scripts/InActiveProduct.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sRecordID", pdeRecordID));

        String resultServer = Utils.getHttpPost(url, params);

        if (resultServer.equals("1")) {
            Toast.makeText(getApplicationContext(), getText(R.string.delete) + " " + pdeProductName, Toast.LENGTH_SHORT).show();
        }
    }

    private String doGetProductRunning() {
        // Asks for the next running number of document type "PDR". The result is "" unless the
        // reply is JSON holding both FOUND and DocNo. getString throws when FOUND is missing, so
        // such a reply counts as a failure even if DocNo is present; the value of FOUND itself is
        // not used.
        String url, strDocNo = "", resultServer;

        url = DefaultBaseUrl + "/Scripts/GetProductRunning.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sDocType", "PDR"));

        resultServer = Utils.getHttpPost(url, params);

        try {
            JSONObject c = new JSONObject(resultServer);
            c.getString("FOUND");
            strDocNo = c.getString("DocNo");
        } catch (JSONException e) {
            Utils.doNetworkBroken(this);
        }

        return strDocNo;
    }

    private void doGetProductType() {
        String url = DefaultBaseUrl + "/Scripts/GetProductType.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));

        // Starting from empty arrays means a failed load leaves an empty spinner instead of null
        // arrays reaching the adapter.
        ptRecordID = new String[0];
        ptDescription = new String[0];
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            ptRecordID = new String[data.length()];
            ptDescription = new String[data.length()];
            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                ptRecordID[i] = c.getString("RecordID");
                ptDescription[i] = c.getString("Description");
            }
        } catch (JSONException e) {
            Utils.doNetworkBroken(this);
        }

        ArrayAdapter<String> adtProductType = new ArrayAdapter<String>(this, R.layout.spinner_item, ptDescription);
        adtProductType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnProductType.setAdapter(adtProductType);
        // An ID not in the list, such as the default "" of a new product, gives -1, and max turns
        // that into position 0. pdeProductTypeID itself changes only through the listener below.
        int intPointer = Arrays.asList(ptRecordID).indexOf(pdeProductTypeID);
        spnProductType.setSelection(Math.max(intPointer, 0));
        spnProductType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes ptRecordID because the adapter was built from
                // ptDescription, which has the same length.
                pdeProductTypeID = ptRecordID[position];
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void doGetOption() {
        String url = DefaultBaseUrl + "/Scripts/GetOptionList.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));

        // Slot 0 is "no option", OptionID "0"
        opRecordID = new String[]{"0"};
        opDescription = new String[]{getText(R.string.no_option).toString()};
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            // Example: two options from the server give arrays of length 3, with server row i
            // placed at slot i + 1. If the load fails, only slot 0 remains.
            opRecordID = new String[data.length() + 1];
            opDescription = new String[data.length() + 1];
            opRecordID[0] = "0";
            opDescription[0] = getText(R.string.no_option).toString();
            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                opRecordID[i + 1] = c.getString("RecordID");
                opDescription[i + 1] = c.getString("OptionName");
            }
        } catch (JSONException e) {
            Utils.doNetworkBroken(this);
        }

        ArrayAdapter<String> adtOption = new ArrayAdapter<String>(this, R.layout.spinner_item, opDescription);
        adtOption.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnOption.setAdapter(adtOption);
        // The default pdeOptionID "0" selects slot 0, and an unknown ID falls back to slot 0 as
        // well.
        spnOption.setSelection(Math.max(Arrays.asList(opRecordID).indexOf(pdeOptionID), 0));
        spnOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                pdeOptionID = opRecordID[position];
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void doShowChoice() {
        // Loads the choice items of pdeRecordID; the request is made even for a new product
        // ("-1"). The list and arrays are rebuilt from scratch on each call, so a reload after an
        // edit replaces every row.
        String url = DefaultBaseUrl + "/Scripts/GetChoice.php";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sRecordID", pdeRecordID));

        coDescription = new String[0];
        arrChoiceList = new ArrayList<HashMap<String, String>>();
        try {
            JSONArray data = new JSONArray(Utils.getJSONUrl(url, params));
            coDescription = new String[data.length()];
            coPrice = new String[data.length()];
            coCost = new String[data.length()];
            for (int i = 0; i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                for (String strKey : new String[]{"Item", "ChoiceName1", "ChoiceName2", "ChoiceName3", "ChoiceValue1",
                        "ChoiceValue2", "ChoiceValue3", "Price", "Cost", "BarCode", "MinimumStock"}) {
                    // Every one of the eleven keys must be present, since getString throws on a
                    // missing key and the rest of the load is then skipped.
                    map.put(strKey, c.getString(strKey));
                }
                // The row text comes from the three choice values only; the choice names are kept
                // just so they can be posted back by doEditChoiceItem.
                map.put("Description", Utils.doChoiceMix(map.get("ChoiceValue1"), map.get("ChoiceValue2"), map.get("ChoiceValue3")));
                arrChoiceList.add(map);
                coDescription[i] = map.get("Description");
                coPrice[i] = map.get("Price");
                coCost[i] = map.get("Cost");
            }
        } catch (JSONException e) {
            Utils.doNetworkBroken(this);
        }

        // doShowChoiceStatus runs here because the toggle listener is not yet attached during
        // onCreate.
        lsvChoice.setAdapter(new ChoiceAdapter(this, coDescription, coPrice, coCost));
        doShowChoiceStatus();
    }

    private void doInitial() {
        // Sizes and places the activity window, builds the server URLs, reads the product from the
        // preferences, and fills the views.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Window window = this.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Clears FLAG_LAYOUT_IN_SCREEN; gravity then depends on the sw resource. At 360 or below,
        // the window fills the width and is centred vertically; above that, it is centred.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        if (this.getResources().getInteger(R.integer.sw) <= 360) {
            wlp.gravity = Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL;
        } else {
            wlp.gravity = Gravity.CENTER;
        }
        window.setAttributes(wlp);

        // A touch outside the window does not close the editor.
        setFinishOnTouchOutside(false);

        spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");

        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;
        ImageLocation = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/Product/";

        spfProductEditInfo = getSharedPreferences("RestaurantProductEditInfo", 0);
        // The defaults describe a new product: RecordID "-1", option "0", zero cost, price and
        // minimum stock, QR self order and rank on, the other flags off, and choices inactive.
        pdeRecordID = spfProductEditInfo.getString("prfRecordID", "-1");
        pdeItem = spfProductEditInfo.getString("prfItem", "");
        pdeProductCode = spfProductEditInfo.getString("prfProductCode", "");
        pdeProductName = spfProductEditInfo.getString("prfProductName", "");
        pdeProductTypeID = spfProductEditInfo.getString("prfProductTypeID", "");
        pdeOptionID = spfProductEditInfo.getString("prfOptionID", "0");
        pdeProductCost = spfProductEditInfo.getString("prfProductCost", "0");
        pdeRetailPrice = spfProductEditInfo.getString("prfRetailPrice", "0");
        pdeBarCode = spfProductEditInfo.getString("prfBarCode", "");
        pdeMinimumStock = spfProductEditInfo.getString("prfMinimumStock", "0");
        pdeImageFile = spfProductEditInfo.getString("prfImageFile", "");
        pdeChoiceStatus = spfProductEditInfo.getString("prfChoiceStatus", "I");
        pdeDiscountAble = spfProductEditInfo.getString("prfDiscountAble", "0");
        pdeQrSelfOrder = spfProductEditInfo.getString("prfQrSelfOrder", "Y");
        pdeBuffet = spfProductEditInfo.getString("prfBuffet", "N");
        pdeRank = spfProductEditInfo.getString("prfRank", "Y");
        pdeStock = spfProductEditInfo.getString("prfStock", "N");

        TextView txtTitle = (TextView) findViewById(R.id.pdeTxtTitle);
        // A RecordID of "-1" is what makes the title read add instead of edit.
        txtTitle.setText(pdeRecordID.equals("-1") ? getText(R.string.add) : getText(R.string.edit));

        edtProductCode = (EditText) findViewById(R.id.pdeEdtProductCode);
        edtProductName = (EditText) findViewById(R.id.pdeEdtProductName);
        edtProductCost = (EditText) findViewById(R.id.pdeEdtProductCost);
        edtRetailPrice = (EditText) findViewById(R.id.pdeEdtRetailPrice);
        edtBarCode = (EditText) findViewById(R.id.pdeEdtBarCode);
        edtMinimumStock = (EditText) findViewById(R.id.pdeEdtMinimumStock);
        chkDiscountAble = (CheckBox) findViewById(R.id.pdeChkDiscountAble);
        chkQrSelfOrder = (CheckBox) findViewById(R.id.pdeChkQrSelfOrder);
        chkBuffet = (CheckBox) findViewById(R.id.pdeChkBuffet);
        chkRank = (CheckBox) findViewById(R.id.pdeChkRank);
        chkStock = (CheckBox) findViewById(R.id.pdeChkStock);
        spnProductType = (Spinner) findViewById(R.id.pdeSpnProductType);
        spnOption = (Spinner) findViewById(R.id.pdeSpnOption);
        tbtChoice = (ToggleButton) findViewById(R.id.pdeTbtChoice);
        lsvChoice = (ListView) findViewById(R.id.pdeLsvChoice);
        retLsvChoice = findViewById(R.id.pdeRetLsvChoice);
        imgEditChoice = (ImageView) findViewById(R.id.pdeImgEditChoice);
        imgClearImage = (ImageView) findViewById(R.id.pdeImgClearImage);
        imgImageFile = (ImageView) findViewById(R.id.pdeImgImageFile);
        ibtSave = (ImageView) findViewById(R.id.pdeIbtSave);
        ibtDelete = (ImageView) findViewById(R.id.pdeIbtDelete);
        ibtClose = (ImageView) findViewById(R.id.pdeIbtClose);

        edtProductCode.setText(pdeProductCode);
        edtProductName.setText(pdeProductName);
        edtProductCost.setText(pdeProductCost);
        edtRetailPrice.setText(pdeRetailPrice);
        edtBarCode.setText(pdeBarCode);
        edtMinimumStock.setText(pdeMinimumStock);
        chkDiscountAble.setChecked(pdeDiscountAble.equals("1"));
        chkQrSelfOrder.setChecked(pdeQrSelfOrder.equals("Y"));
        chkBuffet.setChecked(pdeBuffet.equals("Y"));
        chkRank.setChecked(pdeRank.equals("Y"));
        chkStock.setChecked(pdeStock.equals("Y"));
        tbtChoice.setChecked(pdeChoiceStatus.equals("A"));

        TextView txtChoice = (TextView) findViewById(R.id.pdeTxtChoice);
        // Shows the product's choice levels as one text, read from the preferences, which is where
        // ChoiceName returns them.
        txtChoice.setText(Utils.doChoiceMix(spfProductEditInfo.getString("prfChoiceLevel1", ""),
                spfProductEditInfo.getString("prfChoiceLevel2", ""), spfProductEditInfo.getString("prfChoiceLevel3", "")));

        // Picasso is asked for the picture only when a file name is set; it loads it into the view
        // in the background.
        if (!pdeImageFile.isEmpty()) {
            Picasso.with(this).load(ImageLocation + pdeImageFile).into(imgImageFile);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, and Product is then started with no transition, so
        // returning from the editor always shows a fresh Product screen.
        super.onBackPressed();

        Intent newActivity = new Intent(this, Product.class);
        startActivity(newActivity);
        overridePendingTransition(0, 0);

        finish();
    }
}
