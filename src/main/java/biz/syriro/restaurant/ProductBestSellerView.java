/*
 * Shows a best-seller chart, rendered by a server script, in a fullscreen WebView. onCreate
 * configures the window and calls doInitial, which reads server and user settings from two
 * SharedPreferences files, derives the base URL and reads the chart options from the launching
 * Intent. It then calls doGenParameter to build the url field before startWebView loads it; this
 * order matters because startWebView receives the url built just before. The back key, the close
 * image and the home menu item all leave through onBackPressed with no transition animation.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public class ProductBestSellerView extends Activity {

    private ImageView ibtClose;

    private String url;

    private String rItemC1;
    private String rItemC2;
    private String rItemC3;
    private String rItemC4;
    private String rItemC5;
    private String rItemC6;
    private String rItemC7;
    private String rItemC8;
    private String rItemC9;
    private String rItemC10;

    private String rItemN1;
    private String rItemN2;
    private String rItemN3;
    private String rItemN4;
    private String rItemN5;
    private String rItemN6;
    private String rItemN7;
    private String rItemN8;
    private String rItemN9;
    private String rItemN10;

    /**
     * These are chart options from the launching Intent. Each is null when its extra is absent,
     * and the ones concatenated directly then appear as the text "null" in the query string.
     */
    private String rChartType;
    private String rChartTitle;
    private String rDateFrom;
    private String rDateTo;
    private String rProductType;
    private String rProductTypeDesc;
    private String rSort;

    private String rParam1;
    private String rParam2;
    private String rParam3;

    private String ImageLocation;

    private WebView webView;

    private String DefaultServerType;
    private String DefaultServerName;
    private String DefaultDatabaseName;
    private String DefaultCache;
    private String DefaultDeviceID;
    private String DefaultRemember;

    private String DefaultUserName;
    private String DefaultAvatar;
    private String DefaultSpeak;
    private String DefaultUserType;
    private String DefaultUserLevel;
    private String DefaultUserGroup;
    private String DefaultBaseUrl;
    private String DefaultGroupName;
    private String DefaultGroupNamei;
    private String DefaultAppRoot;
    private String DefaultBaseVer;
    private String DefaultPrintOrderPath;
    private String DefaultPrintReceiptPath;


    private SharedPreferences spfServerInfo;
    private SharedPreferences spfUserInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, so the window flags are set ahead
        // of the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        // The layout must provide gwvImgClose and webView1, which doInitial looks up.
        setContentView(R.layout.graph_web_view);
        doInitial();
    }

    private void doInitial() {

        //region SP
        spfServerInfo = getSharedPreferences("RestaurantServerPref", MODE_PRIVATE);
        DefaultServerType = spfServerInfo.getString("prfServerType", "C");
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
        DefaultCache = spfServerInfo.getString("prfCache", "0");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");

        spfUserInfo = getSharedPreferences("RestaurantUserInfo", MODE_PRIVATE);
        DefaultUserName = spfUserInfo.getString("prfUserName", "");
        DefaultAvatar = spfUserInfo.getString("prfAvatar", "");
        DefaultRemember = spfUserInfo.getString("prfRemember", "0");
        DefaultSpeak = spfUserInfo.getString("prfSpeak", "N");
        DefaultUserType = spfUserInfo.getString("prfUserType", "U");
        DefaultUserLevel = spfUserInfo.getString("prfUserLevel", "0");
        DefaultUserGroup = spfUserInfo.getString("prfUserGroup", "0");
        DefaultPrintOrderPath = spfUserInfo.getString("prfPrintOrderPath", "");
        DefaultPrintReceiptPath = spfUserInfo.getString("prfPrintReceiptPath", "");

        // The app root and base version come from string resources, not preferences.
        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();

        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;
        ImageLocation = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/Product/";
        //endregion

        //region Extras
        Intent intent = getIntent();

        // getStringExtra returns null for any extra the caller did not put.
        rItemC1 = intent.getStringExtra("sItemC1");
        rItemC2 = intent.getStringExtra("sItemC2");
        rItemC3 = intent.getStringExtra("sItemC3");
        rItemC4 = intent.getStringExtra("sItemC4");
        rItemC5 = intent.getStringExtra("sItemC5");
        rItemC6 = intent.getStringExtra("sItemC6");
        rItemC7 = intent.getStringExtra("sItemC7");
        rItemC8 = intent.getStringExtra("sItemC8");
        rItemC9 = intent.getStringExtra("sItemC9");
        rItemC10 = intent.getStringExtra("sItemC10");

        rItemN1 = intent.getStringExtra("sItemN1");
        rItemN2 = intent.getStringExtra("sItemN2");
        rItemN3 = intent.getStringExtra("sItemN3");
        rItemN4 = intent.getStringExtra("sItemN4");
        rItemN5 = intent.getStringExtra("sItemN5");
        rItemN6 = intent.getStringExtra("sItemN6");
        rItemN7 = intent.getStringExtra("sItemN7");
        rItemN8 = intent.getStringExtra("sItemN8");
        rItemN9 = intent.getStringExtra("sItemN9");
        rItemN10 = intent.getStringExtra("sItemN10");

        rChartType = intent.getStringExtra("sChartType");
        rChartTitle = intent.getStringExtra("sChartTitle");
        rDateFrom = intent.getStringExtra("sDateFrom");
        rDateTo = intent.getStringExtra("sDateTo");
        rProductType = intent.getStringExtra("sProductType");
        rProductTypeDesc = intent.getStringExtra("sProductTypeDesc");
        rDateTo = intent.getStringExtra("sDateTo");
        rSort = intent.getStringExtra("sSort");
        //endregion

        //region Display Setting
        ibtClose = findViewById(R.id.gwvImgClose);
        // The close image reuses the back path, so both exits finish the activity the same way.
        ibtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        //endregion

        //region WebView
        webView = findViewById(R.id.webView1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(0xFF000000);
        webView.getSettings().setUseWideViewPort(true);
        webView.setPadding(0, 0, 0, 0);
        // The initial zoom percentage follows the screen width; see getScale.
        webView.setInitialScale(getScale());

        // doGenParameter must run first because it sets the url field that startWebView loads.
        doGenParameter();
        startWebView(url);
        //endregion
    }

    /**
     * Lets the hidden status and navigation bars reappear briefly on swipe. It returns without
     * change when the decor view has no insets controller.
     */
    private void hideSystemBars() {
        WindowInsetsControllerCompat windowInsetsController =
                ViewCompat.getWindowInsetsController(getWindow().getDecorView());
        if (windowInsetsController == null) {
            return;
        }
        // Configure the behavior of the hidden system bars
        windowInsetsController.setSystemBarsBehavior(
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        );
        // Hide both the status bar and the navigation bar
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
    }

    /**
     * Builds the script URL with the parameters in a fixed order: chart type, title, database,
     * date range, product type, its description, then sort. The title and the description are
     * URL-encoded; the other values are appended by plain concatenation.
     */
    private void doGenParameter() {

        String ConcatString;

        // chart type
        ConcatString = "?sChartType=" + rChartType;

        // title
        ConcatString = ConcatString + "&sChartTitle=" + Utils.encodeParam(rChartTitle);

        // DBF
        ConcatString = ConcatString + "&sDBF=" + DefaultDatabaseName;

        ConcatString = ConcatString + "&sDateFrom=" + rDateFrom;
        ConcatString = ConcatString + "&sDateTo=" + rDateTo;
        ConcatString = ConcatString + "&sProductType=" + rProductType;
        ConcatString = ConcatString + "&sProductTypeDesc=" + Utils.encodeParam(rProductTypeDesc);
        ConcatString = ConcatString + "&sSort=" + rSort;

        // Server
        url = DefaultBaseUrl + "/Scripts/GetBestSellerChart.php";
        // The query string starts with '?', so it attaches directly after the script path, e.g.
        // ".../Scripts/GetBestSellerChart.php?sChartType=...".
        url = url + ConcatString;

        // Writes the full request URL to standard output.
        System.out.println("Url=" + url);

    }

    private void startWebView(String url) {

        // The client keeps at most one progress dialog per page load: the first resource load
        // creates it, and onPageFinished dismisses and clears it.
        webView.setWebViewClient(new WebViewClient() {
            ProgressDialog progressDialog;

            // Every link followed inside the page loads back into this WebView instead of going to
            // another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            public void onLoadResource(WebView view, String url) {
                // onLoadResource fires for every resource, and the null check shows the dialog
                // only once until onPageFinished clears it.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(ProductBestSellerView.this);
                    progressDialog.setMessage("Loading...");
                    progressDialog.show();
                }
            }

            public void onPageFinished(WebView view, String url) {
                // If no resource load created a dialog, progressDialog is null here and the call
                // throws. The catch prints the trace, and the page stays shown.
                try {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);

        // Overview mode with a wide viewport fits the page width to the screen on first load.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);

        // Built-in zoom lets the user pinch-zoom the chart.
        webView.getSettings().setBuiltInZoomControls(true);

        webView.loadUrl(url);
    }


    /**
     * Scales the screen width against 800 pixels and multiplies by 105. A 1080-pixel screen gives
     * 1080/800 = 1.35, times 105 = 141.75, which intValue truncates to 141.
     */
    private int getScale()
    {
        Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        Double val = new Double(width)/new Double(800);
        val = val * 105d;

        return val.intValue();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed and routed to onBackPressed, so the no-animation exit also
        // applies to the hardware key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Passing 0, 0 suppresses the exit animation.
        overridePendingTransition(0, 0);

        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) item has its own branch, and every item still falls through to the
        // default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
