/*
 * Shows a best-seat chart as a web page in a full-screen WebView. onCreate sets up the window and
 * layout, then doInitial reads server and user settings from two preference files and chart inputs
 * from the launching intent, and builds the base URL. It then configures the WebView, has
 * doGenParameter put the chart script's address in the url field, and passes that to startWebView
 * to load. The back key, the close image and Up/Home all go through onBackPressed, which ends the
 * activity with no exit animation.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public class BestSeatView extends Activity {

    private SharedPreferences spfServerInfo;
    private SharedPreferences spfUserInfo;

    private String DefaultServerType;
    private String DefaultServerName;
    private String DefaultDatabaseName;
    private String DefaultGroupName;
    private String DefaultCache;
    private String DefaultDeviceID;
    private String DefaultUserName;
    private String DefaultAvatar;
    private String DefaultRemember;
    private String DefaultSpeak;
    private String DefaultUserType;
    private String DefaultUserLevel;
    private String DefaultUserGroup;
    private String DefaultPrintOrderPath;
    private String DefaultPrintReceiptPath;
    private String ImageLocation;

    private String DefaultGroupNamei;

    private String DefaultAppRoot;
    private String DefaultBaseVer;
    private String DefaultBaseUrl;

    /**
     * Filled by doGenParameter and read by startWebView, so doGenParameter has to run first or a
     * null address is loaded.
     */
    private String url;

    // Close button
    private ImageView ibtClose;
    private WebView webView;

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
    private String rChartType;
    private String rChartTitle;
    private String rDateFrom;
    private String rDateTo;
    private String rSort;
    private String rParam1;
    private String rParam2;
    private String rParam3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or Android throws because
        // content was already added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.graph_web_view);

        doInitial();
    }

    private void doInitial() {
        // Mode 0 is MODE_PRIVATE; any key not yet saved falls back to the default given in each
        // call.
        spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
        DefaultServerType = spfServerInfo.getString("prfServerType", "C");
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
        DefaultCache = spfServerInfo.getString("prfCache", "0");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");

        spfUserInfo = getSharedPreferences("RestaurantUserInfo", 0);
        DefaultUserName = spfUserInfo.getString("prfUserName", "");
        DefaultAvatar = spfUserInfo.getString("prfAvatar", "");
        DefaultRemember = spfUserInfo.getString("prfRemember", "0");
        DefaultSpeak = spfUserInfo.getString("prfSpeak", "N");
        DefaultUserType = spfUserInfo.getString("prfUserType", "U");
        DefaultUserLevel = spfUserInfo.getString("prfUserLevel", "0");
        DefaultUserGroup = spfUserInfo.getString("prfUserGroup", "0");

        DefaultPrintOrderPath = spfUserInfo.getString("prfPrintOrderPath", "");
        DefaultPrintReceiptPath = spfUserInfo.getString("prfPrintReceiptPath", "");

        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();

        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;
        ImageLocation = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/Product/";

        // getStringExtra returns null for any extra the caller did not put, and that null is
        // stored as is.
        Intent intent = getIntent();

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
        rSort = intent.getStringExtra("sSort");

        ibtClose = (ImageView) findViewById(R.id.gwvImgClose);
        // The close image has the same effect as the back key.
        ibtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Web
        webView = (WebView) findViewById(R.id.webView1);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 0xFF000000 is fully opaque black, since the top byte is the alpha.
        webView.setBackgroundColor(0xFF000000);
        webSettings.setUseWideViewPort(true);
        webView.setPadding(0, 0, 0, 0);
        // The scale is computed from the current display width before any page loads, so the chart
        // starts sized to the screen.
        webView.setInitialScale(getScale());

        // This order matters: doGenParameter sets url, and startWebView loads whatever url holds
        // at that moment.
        doGenParameter();

        startWebView(url);
    }

    private void hideSystemBars() {
        // Returns early when the decor view yields no insets controller, leaving the bars
        // unchanged.
        WindowInsetsControllerCompat windowInsetsController = ViewCompat.getWindowInsetsController(getWindow().getDecorView());
        if (windowInsetsController == null) {
            return;
        }

        // Configure the behavior of the hidden system bars.
        windowInsetsController.setSystemBarsBehavior(
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        );

        // Hide both the status bar and the navigation bar.
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
    }

    private void doGenParameter() {
        String ConcatString;

        // The title is URL-encoded; the other values are appended as-is, so they must already be
        // valid in a query string. A missing extra appears as the text "null".
        ConcatString = "?";
        ConcatString = ConcatString + "sChartType=" + rChartType;
        ConcatString = ConcatString + "&sChartTitle=" + Utils.encodeParam(rChartTitle);
        ConcatString = ConcatString + "&sDBF=" + DefaultDatabaseName;
        ConcatString = ConcatString + "&sDateFrom=" + rDateFrom;
        ConcatString = ConcatString + "&sDateTo=" + rDateTo;

        url = DefaultBaseUrl + "/Scripts/GetBestSeatChart.php";

        url = url + ConcatString;
        // Prints the full request address, query included, to standard output.
        System.out.println("Url=" + url);
    }

    private void startWebView(String url) {
        //Create new webview Client to show progress dialog
        //When opening a url or click on link

        webView.setWebViewClient(new WebViewClient() {
            // Shared by the callbacks below: created by the first resource load, then dismissed
            // and set back to null when the page finishes, so the next load creates a new one.
            ProgressDialog progressDialog;

            //If you will not use this method url links are opened in new browser not in webview
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            //Create the loader on the first resource load
            public void onLoadResource(WebView view, String url) {
                // onLoadResource fires for every resource, so the null check keeps it to one
                // dialog per page load.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(BestSeatView.this);
                    progressDialog.setMessage("Loading...");
                    progressDialog.show();
                }
            }
            public void onPageFinished(WebView view, String url) {
                // If the page finishes before any resource load created the dialog, progressDialog
                // is null and isShowing throws; the catch prints the exception and the page stays
                // shown.
                try{
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }catch(Exception exception){
                    exception.printStackTrace();
                }
            }

        });


        // Javascript enabled on webview
        webView.getSettings().setJavaScriptEnabled(true);

        // Other webview options
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // Scrollbars are drawn over the content and stay visible instead of fading.
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        webView.getSettings().setBuiltInZoomControls(true);

        //Load url in webView
        webView.loadUrl(url);


    }

    private int getScale() {
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        // Scale is the width over 800, times 105, as a percent: a 1080-pixel-wide display gives
        // 1080 / 800 = 1.35, times 105 = 141.75, which intValue truncates to 141.
        Double val = new Double(width) / new Double(800);
        val = val * 105d;
        return val.intValue();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same action as pressing the backbutton
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key, so the default back handling does not run a second
            // time.
            onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This is for last transition
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up/Home closes the activity, and the call still goes on to the superclass, whose result
        // is returned for every item.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
