package biz.syriro.restaurant;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order-taking screen. It handles the menu actions and a bar-code lookup that loads one product
 * into the b fields.
 */
public class TakeOrder extends AppCompatActivity {

	private int intMaxSaleItem;

	private EditText      EdtStringSearch;
	private String        strStringSearch;
	/**
	 * Parallel arrays that share one index. The bar-code lookup fills only slot 0.
	 */
	private String[]     bRecordID,
                         bProductTypeID,
                         bProductCode,
                         bProductName,
					     bChoiceValue1,
					     bChoiceValue2,
					     bChoiceValue3,
					     bCost,
                         bItem,
                         bUnitPrice,
                         bDiscountAble,
					     bBarCode,
					     bRemark,
                         bStock,
                         bFavorites,
                         bOptionID,
                         bFileName,
                         bProductTypeName;

    private String       DefaultBaseUrl,
                         DefaultDatabaseName,
                         DefaultServerName,
                         DefaultAppRoot;

    private ArrayList<HashMap<String, String>> arrBarCodeList;

    private String       DefaultSpeak,
                         DefaultScanSwitch;

    private String   ImageLocation;

    // Looks up the product for a bar code; returns 0 when found, -1 otherwise
    private int      doGetProductBarCode(String strBarCode) {

        String OrderUrl;
        OrderUrl = DefaultBaseUrl + "/Scripts/GetProductWithBarCode.php";

        // The search box text is copied into strStringSearch as a side effect, though the lookup
        // itself sends strBarCode.
        strStringSearch = EdtStringSearch.getText().toString();

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
        params.add(new BasicNameValuePair("sBarCode", strBarCode));

        // Net Call
        JSONArray data;

        try {
            // A reply that is not a JSON array also throws JSONException and takes the
            // network-broken path.
            data = new JSONArray(Utils.getJSONUrl(OrderUrl, params));

            arrBarCodeList = new ArrayList<>();

            // Every array is reallocated to the result length on each call, so values from an
            // earlier scan are dropped even on a miss. With an empty result they all have length
            // zero.
            bRecordID = new String[data.length()];
            bItem = new String[data.length()];
            bProductTypeID = new String[data.length()];
            bProductTypeName = new String[data.length()];
            bProductCode = new String[data.length()];
            bProductName = new String[data.length()];
            bChoiceValue1= new String[data.length()];
            bChoiceValue2= new String[data.length()];
            bChoiceValue3= new String[data.length()];
            bFileName = new String[data.length()];
            bCost = new String[data.length()];
            bUnitPrice= new String[data.length()];
            bDiscountAble= new String[data.length()];
            bStock= new String[data.length()];
            bBarCode= new String[data.length()];
            bOptionID= new String[data.length()];
            bRemark= new String[data.length()];
            bFavorites= new String[data.length()];

            // only the first match is used
            if (0 < data.length()) {
                JSONObject c = data.getJSONObject(0);
                HashMap<String, String> map = new HashMap<>();

                // getString throws JSONException when a key is absent, so a row missing any of
                // these fields ends in the network-broken handler and returns -1, the same as no
                // match.
                map.put("bRecordID",  c.getString("RecordID"));
                map.put("bProductTypeID",  c.getString("ProductTypeID"));
                map.put("bProductCode",  c.getString("ProductCode"));
                map.put("bItem",  c.getString("Item"));
                map.put("bProductName",  c.getString("ProductName"));
                map.put("bChoiceValue1",  c.getString("ChoiceValue1"));
                map.put("bChoiceValue2",  c.getString("ChoiceValue2"));
                map.put("bChoiceValue3",  c.getString("ChoiceValue3"));
                map.put("bCost",  c.getString("Cost"));
                map.put("bProductImageFile",  c.getString("ProductImageFile"));
                map.put("bUnitPrice",  c.getString("Price"));
                map.put("bDiscountAble",  c.getString("DiscountAble"));
                map.put("bStock",  c.getString("Stock"));
                map.put("bBarCode",  c.getString("BarCode"));
                map.put("bOptionID",  c.getString("OptionID"));
                map.put("bFavorites",  c.getString("Favorites"));

                // arrays of data
                arrBarCodeList.add(map);

                bRecordID[0] = arrBarCodeList.get(0).get("bRecordID");
                bItem[0] = arrBarCodeList.get(0).get("bItem");
                bProductTypeID[0] = arrBarCodeList.get(0).get("bProductTypeID");
                bProductTypeName[0] = arrBarCodeList.get(0).get("bProductTypeName");
                bProductCode[0] = arrBarCodeList.get(0).get("bProductCode");
                bProductName[0] = arrBarCodeList.get(0).get("bProductName");
                bChoiceValue1[0] = arrBarCodeList.get(0).get("bChoiceValue1");
                bChoiceValue2[0] = arrBarCodeList.get(0).get("bChoiceValue2");
                bChoiceValue3[0] = arrBarCodeList.get(0).get("bChoiceValue3");
                // The image file name is appended straight to ImageLocation with no separator
                // added, so ImageLocation must carry any trailing slash.
                bFileName[0] = ImageLocation + arrBarCodeList.get(0).get("bProductImageFile");
                bCost[0] = arrBarCodeList.get(0).get("bCost");
                bUnitPrice[0] = arrBarCodeList.get(0).get("bUnitPrice");
                bDiscountAble[0] = arrBarCodeList.get(0).get("bDiscountAble");
                bStock[0] = arrBarCodeList.get(0).get("bStock");
                bBarCode[0] = arrBarCodeList.get(0).get("bBarCode");
                bOptionID[0] = arrBarCodeList.get(0).get("bOptionID");
                bRemark[0] = arrBarCodeList.get(0).get("bRemark");
                bFavorites[0] = arrBarCodeList.get(0).get("bFavorites");

                return 0;
            }

            // An empty array means no product has this bar code.
            return -1;

        } catch(JSONException e) {
            e.printStackTrace();
            Utils.doNetworkBroken(this);
            return -1;
        } // catch

    } // func

    protected void PlayBarCode() {

        MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.barcode);
        mp.start();

    } //func

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case android.R.id.home:
                this.onBackPressed();
                break;

            case R.id.action_pay:
                doSaveOrder();
                break;

            case R.id.action_full_menu:
                // On API 21 and below this item does nothing.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    doViewAsFullMenu();
                }
                break;

            case R.id.action_half_menu:
                doViewAsHalfMenu();
                break;

            case R.id.action_grid_view:
                doViewAsGrid();
                break;

            case R.id.action_list_view:
                doViewAsList();
                break;

            case R.id.action_print_setting:
                doPrinterSetting();
                break;

            case R.id.action_reprint:
                doReprint();
                break;

            case R.id.action_delete:
                // The delete confirmation is offered only when there is at least one sale item.
                if (intMaxSaleItem > 0) {
                    doDeleteSaleFileConfirm();
                } // count
                break;

            case R.id.action_clear_cache:
                boolean result;

                result = clearImageDiskCache();

                System.out.println("Clear cache = " + result);

                // The products are shown again once their cached images have been cleared.
                doShowProduct();

                break;

            case R.id.action_help:
                String rUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Help/Order.html#NEW_ORDER";
                System.out.println(rUrl);

                Intent newActivity = new Intent(this, HelpCenter.class);
                newActivity.putExtra("sUrl", rUrl);
                startActivity(newActivity);
                break;

            case R.id.action_sound_on:
                DefaultSpeak = "N";
                doSetActionSound();
                break;
            case R.id.action_sound_off:
                DefaultSpeak = "Y";
                doSetActionSound();
                break;

            case R.id.action_scan_on:
                DefaultScanSwitch = "0";
                doScanSwitch();
                // doCheckScanOption runs after doScanSwitch so it sees the new DefaultScanSwitch
                // value.
                doCheckScanOption();
                break;

            case R.id.action_scan_off:
                DefaultScanSwitch = "1";
                doScanSwitch();
                doCheckScanOption();
                break;

            case R.id.action_zone:
                doSelectZone();
                break;

        } // switch

        // Handled items also reach the superclass, so the return value is its result, not a fixed
        // true.
        return super.onOptionsItemSelected(item);

    } //func

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.take_order, menu);

        // setOptionalIconsVisible exists only on the AppCompat MenuBuilder. The check avoids a
        // ClassCastException for other Menu types, which then show no overflow icons.
        if (menu instanceof MenuBuilder) {
            MenuBuilder m = (MenuBuilder) menu;
            m.setOptionalIconsVisible(true);
        }

        return true;

    } // func

} // class
