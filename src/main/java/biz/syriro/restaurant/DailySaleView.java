/*
 * Shows a daily-sales chart page from the configured server, full-screen in a WebView. onCreate
 * sets up the window and layout, then doInitial reads server and user settings from two
 * SharedPreferences files and the chart type, title and date range from the launching Intent.
 * doGenParameter turns these into the url field, and startWebView loads it with a client that
 * keeps later navigation inside the WebView and shows a progress dialog while a page loads. The
 * close image, the Back key and the home menu item all end the screen through onBackPressed.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public class DailySaleView extends Activity {

    /**
     * One file holds the server connection settings and the other the logged-in user's settings;
     * both are read once in doInitial.
     */
    private SharedPreferences spfServerInfo,spfUserInfo;

    private ImageView ibtClose;

    // Shows the chart page from the server
    private WebView webView;

    /**
     * Of these, only the server name and the database name go into the URLs built here.
     */
    private String DefaultServerType,DefaultServerName,DefaultDatabaseName,
            DefaultGroupName,DefaultGroupNamei;

    private String ImageLocation;

    /**
     * Copied from the launching Intent's extras; an absent extra leaves the field null.
     */
    private String rDateFrom,rDateTo;
    private String rItemN1,rItemC1,rItemN2,rItemC2,rItemN3,rItemC3,rItemN4,rItemC4,
            rItemN5,rItemC5,rItemN6,rItemC6,rItemN7,rItemC7,rItemN8,rItemC8,
            rItemN9,rItemC9,rItemN10,rItemC10;
    private String rParam1,rParam2,rParam3;
    private String rChartType,rChartTitle,rSort;

    /**
     * Full chart address, set by doGenParameter; it must be set before startWebView runs.
     */
    private String url;

    private String DefaultUserName,DefaultAvatar,DefaultCache,DefaultDeviceID,
            DefaultRemember,DefaultSpeak,DefaultUserType,DefaultUserLevel,DefaultUserGroup;

    private String DefaultPrintOrderPath;
    private String DefaultPrintReceiptPath;

    // Default connection
    private String DefaultAppRoot,DefaultBaseVer,DefaultBaseUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Fullscreen
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.graph_web_view);

        // Runs after setContentView because it looks up the close image and the WebView in that
        // layout.
        doInitial();
    }

    private void doInitial() {

        // Each getString fallback applies only when the key was never saved, for example server
        // type "C" and cache "0".
        spfServerInfo =
                getSharedPreferences("RestaurantServerPref",MODE_PRIVATE);

        DefaultServerType =
                spfServerInfo.getString("prfServerType", "C");
        DefaultServerName =
                spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName =
                spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName =
                spfServerInfo.getString("prfGroupName", "");
        DefaultCache =
                spfServerInfo.getString("prfCache", "0");
        DefaultDeviceID =
                spfServerInfo.getString("prfDeviceID", "");

        spfUserInfo =
                getSharedPreferences("RestaurantUserInfo",MODE_PRIVATE);

        DefaultUserName =
                spfUserInfo.getString("prfUserName", "");
        DefaultAvatar =
                spfUserInfo.getString("prfAvatar", "");
        DefaultRemember =
                spfUserInfo.getString("prfRemember", "0");
        DefaultSpeak =
                spfUserInfo.getString("prfSpeak", "N");
        DefaultUserType =
                spfUserInfo.getString("prfUserType", "U");
        DefaultUserLevel =
                spfUserInfo.getString("prfUserLevel", "0");
        DefaultUserGroup =
                spfUserInfo.getString("prfUserGroup", "0");
        DefaultPrintOrderPath =
                spfUserInfo.getString("prfPrintOrderPath", "");
        DefaultPrintReceiptPath =
                spfUserInfo.getString("prfPrintReceiptPath", "");

        // Set values
        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();

        DefaultBaseUrl = "http://"+DefaultServerName+"/"+ DefaultAppRoot+"/"+DefaultBaseVer;
        ImageLocation = "http://"+DefaultServerName+"/"+ DefaultAppRoot+"/Data/"+
                DefaultDatabaseName +"/Images/Product/";

        Intent iSalesData=getIntent();

        // The four extras feed the query string that doGenParameter builds.
        rChartType=iSalesData.getStringExtra("sChartType");
        rChartTitle=iSalesData.getStringExtra("sChartTitle");
        rDateFrom=iSalesData.getStringExtra("sDateFrom");
        rDateTo=iSalesData.getStringExtra("sDateTo");

        ibtClose = findViewById(R.id.gwvImgClose);

        // close the activity
        ibtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Goes through the same exit path as the Back key, so the close image and Back
                // behave alike.
                onBackPressed();
            }
        });

        // Load web view
        webView = findViewById(R.id.webView1);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.BLACK);

        WebSettings fullscreen = webView.getSettings();
        fullscreen.setUseWideViewPort(true);
        webView.setPadding(0, 0, 0, 0);
        // getScale sizes the first zoom so that a page laid out for 800 pixels fills the screen
        // width.
        webView.setInitialScale(getScale());

        // This order matters: doGenParameter sets url, and startWebView reads it.
        doGenParameter();
        startWebView(url);
    }

    /**
     * Returns without changing anything when the decor view has no insets controller; otherwise it
     * hides the status and navigation bars and lets a swipe bring them back for a moment.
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
     * Builds base + /Scripts/GetDailySaleChart.php followed by a query with sChartType,
     * sChartTitle, sDBF (the database name), sDateFrom and sDateTo, with the title URL-encoded and
     * the other values concatenated as they are.
     */
    private void doGenParameter() {

        String ConcatString;

        ConcatString="?sChartType="+rChartType;
        ConcatString+="&sChartTitle="+Utils.encodeParam(rChartTitle);
        ConcatString+="&sDBF="+DefaultDatabaseName;
        ConcatString+="&sDateFrom="+rDateFrom;
        ConcatString+="&sDateTo="+rDateTo;

        url = DefaultBaseUrl + "/Scripts/GetDailySaleChart.php";
        url = url + ConcatString;

        System.out.println("Url="+url);
    }

    private void startWebView(String url) {

        WebViewClient webViewClient = new WebViewClient() {

            private ProgressDialog progressDialog;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {

                // Loading the new address in this same view and returning true keeps link clicks
                // inside the WebView instead of passing them to another app.
                view.loadUrl(urlNewString);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {

                // Called for every resource, so the null check means only the first resource of a
                // load creates and shows a dialog.
                if (progressDialog == null) {

                    progressDialog = new ProgressDialog(DailySaleView.this);
                    progressDialog.setMessage("Loading...");
                    progressDialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                try {
                    // Whatever is thrown here is caught and printed, so finishing a page never
                    // ends the activity.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        // Clearing the field lets the next page load create a fresh dialog in
                        // onLoadResource.
                        progressDialog = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        webView.setWebViewClient(webViewClient);
        webView.getSettings().setJavaScriptEnabled(true);

        // With a wide viewport, overview mode zooms out so the page's full width fits on the
        // screen at first.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        webView.getSettings().setBuiltInZoomControls(true);

        webView.loadUrl(url);

    }

    // Initial zoom scaled from an 800px wide layout at 105%
    private int getScale(){
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        // For a display 1080 pixels wide: 1080 / 800 = 1.35, times 105 = 141.75, which intValue
        // truncates to 141, used as a 141% initial scale.
        Double val = new Double(width)/new Double(800);
        val = val * 105d;
        return val.intValue();
    }

    /**
     * Only Back ends this screen; any other key gets the default key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consuming Back here and routing it to onBackPressed keeps a single exit path with no
        // transition animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {

        // By default super.onBackPressed already finishes the activity;
        // overridePendingTransition(0, 0) removes the exit animation.
        super.onBackPressed();

        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The home item closes the screen, and the call still falls through to the superclass
            // handler below.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
