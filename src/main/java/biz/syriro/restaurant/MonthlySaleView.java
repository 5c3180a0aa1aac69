/*
 * Shows a monthly sales chart by loading a server-side chart script into a full-screen WebView.
 * onCreate hides the title, sets the window full screen and inflates the layout, then doInitial
 * does the rest. It reads server and user settings from two SharedPreferences files and the chart
 * type, title and date range from the launching intent. It then sets up the close image and the
 * WebView, builds the request URL with doGenParameter and loads it with startWebView, so
 * doGenParameter must run first. The Back key, the close image and the home menu item all go
 * through onBackPressed.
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public class MonthlySaleView extends Activity {
	private WebView webView;
	/**
	 * Query address built by doGenParameter and read by startWebView; it stays null until
	 * doGenParameter has run.
	 */
	private String url;
	/**
	 * Copied one-to-one from the intent extras with the same suffix; each is null when its extra
	 * is absent.
	 */
	private String rItemC1, rItemC2, rItemC3, rItemC4, rItemC5;
	private String rItemC6, rItemC7, rItemC8, rItemC9, rItemC10;
	private String rItemN1, rItemN2, rItemN3, rItemN4, rItemN5;
	private String rItemN6, rItemN7, rItemN8, rItemN9, rItemN10;
	private String rChartType, rChartTitle;
	private String rSort;
	private String rParam1, rParam2, rParam3;
	private ImageView ibtClose;
	/**
	 * Date range taken from the sDateFrom and sDateTo extras and forwarded unchanged to the server
	 * query.
	 */
	private String rDateFrom, rDateTo;
	private SharedPreferences spfServerInfo;
	private SharedPreferences spfUserInfo;
	private String DefaultServerType;
	private String DefaultServerName;
	private String DefaultDatabaseName;
	private String DefaultGroupName;
	private String DefaultGroupNamei;
	private String DefaultCache;
	private String DefaultDeviceID;
	private String DefaultUserName;
	private String DefaultRemember;
	private String DefaultSpeak;
	private String DefaultUserType;
	private String DefaultUserLevel;
	private String DefaultUserGroup;
	private String DefaultPrintOrderPath;
	private String DefaultPrintReceiptPath;
	private String DefaultAppRoot;
	private String DefaultBaseVer;
	private String DefaultAvatar;
	private String DefaultBaseUrl;
	private String ImageLocation;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.graph_web_view);
		doInitial();
	}
	
	private void doInitial() {
		// Mode 0 is Context.MODE_PRIVATE; every read supplies a default, so a missing key gives
		// that default instead of null.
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
		DefaultAppRoot = this.getText(R.string.root).toString();
		DefaultBaseVer = this.getText(R.string.base_version).toString();
		DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;
		ImageLocation = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/Product/";
		
		Intent intent = getIntent();
		this.rItemC1 = intent.getStringExtra("sItemC1");
		this.rItemC2 = intent.getStringExtra("sItemC2");
		this.rItemC3 = intent.getStringExtra("sItemC3");
		this.rItemC4 = intent.getStringExtra("sItemC4");
		this.rItemC5 = intent.getStringExtra("sItemC5");
		this.rItemC6 = intent.getStringExtra("sItemC6");
		this.rItemC7 = intent.getStringExtra("sItemC7");
		this.rItemC8 = intent.getStringExtra("sItemC8");
		this.rItemC9 = intent.getStringExtra("sItemC9");
		this.rItemC10 = intent.getStringExtra("sItemC10");
		this.rItemN1 = intent.getStringExtra("sItemN1");
		this.rItemN2 = intent.getStringExtra("sItemN2");
		this.rItemN3 = intent.getStringExtra("sItemN3");
		this.rItemN4 = intent.getStringExtra("sItemN4");
		this.rItemN5 = intent.getStringExtra("sItemN5");
		this.rItemN6 = intent.getStringExtra("sItemN6");
        this.rItemN7 = intent.getStringExtra("sItemN7");
        this.rItemN8 = intent.getStringExtra("sItemN8");
        this.rItemN9 = intent.getStringExtra("sItemN9");
        this.rItemN10 = intent.getStringExtra("sItemN10");
        this.rChartType = intent.getStringExtra("sChartType");
        this.rChartTitle = intent.getStringExtra("sChartTitle");
        this.rDateFrom = intent.getStringExtra("sDateFrom");
        this.rDateTo = intent.getStringExtra("sDateTo");
		// The close image reuses onBackPressed, so it leaves the screen the same way the Back key
		// does.
		ibtClose = (ImageView) findViewById(R.id.gwvImgClose);
		ibtClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setBackgroundColor(Color.BLACK);
		webView.getSettings().setUseWideViewPort(true);
		webView.setPadding(0, 0, 0, 0);
		// Sets the starting zoom from the screen width (see getScale) before any page is loaded.
		webView.setInitialScale(getScale());
		// Has to come before startWebView because it is what assigns url; swapping the two would
		// pass null to loadUrl.
		doGenParameter();
		startWebView(url);
	}

	/**
	 * Hides the status and navigation bars and lets a swipe reveal them for a moment; it does
	 * nothing when no insets controller is available for the decor view.
	 */
	private void hideSystemBars() {
		final WindowInsetsControllerCompat windowInsetsController =
				ViewCompat.getWindowInsetsController(getWindow().getDecorView());
		if (windowInsetsController == null) {
			return;
		}
		windowInsetsController.setSystemBarsBehavior(
				WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
		);
		windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
	}
	
	
	private void doGenParameter() {
		// Values are URL-encoded before being appended. An extra that was not passed in the
		// intent appears as the text "null" in the query.
		String ConcatString = "?sChartType=" + Utils.encodeParam(this.rChartType);
		ConcatString += "&sChartTitle=" + Utils.encodeParam(this.rChartTitle);
		ConcatString += "&sDBF=" + Utils.encodeParam(this.DefaultDatabaseName);
        ConcatString += "&sDateFrom=" + Utils.encodeParam(this.rDateFrom);
        ConcatString += "&sDateTo=" + Utils.encodeParam(this.rDateTo);
		url = DefaultBaseUrl + "/Scripts/GetMonthlySaleChart.php";
		url += ConcatString ;
		// Writes the full request URL, parameters included, to standard output.
		System.out.println("Url=" + url);
	}

	private void startWebView(String url) {
		webView.setWebViewClient(new WebViewClient() {
			// Shared by onLoadResource and onPageFinished; its null or non-null state records
			// whether a loading dialog is currently open.
			ProgressDialog progressDialog;
			// Keep links inside this WebView instead of opening an external browser
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
			// The dialog is created at most once until onPageFinished dismisses it and clears the
			// field.
			public void onLoadResource(WebView view, String url) {
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(MonthlySaleView.this);
					progressDialog.setMessage("Loading...");
					progressDialog.show();
				}
			}
			// A new dialog can open only after this callback has set the field back to null. If no
			// resource load happened first, the field is still null, and the exception thrown on
			// it is caught below and printed.
			public void onPageFinished(WebView view, String url) {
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
		// Overview mode together with the wide viewport fits the chart page to the screen width,
		// and the built-in zoom controls let the user zoom in and out.
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setScrollbarFadingEnabled(false);
		webView.getSettings().setBuiltInZoomControls(true);
		// Loads the url passed as the parameter, which is the one doGenParameter built.
		webView.loadUrl(url);
	}
	
	// Initial zoom in percent, scaled from an 800px-wide reference layout
	private int getScale(){
		// Example: a 1080px-wide display gives 1080 / 800 = 1.35, times 105 = 141.75, which
		// intValue truncates to 141 percent; an 800px display gives exactly 105.
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int width = display.getWidth();
		Double val = new Double(width) / new Double(800);
		val = val * 105d;
		return val.intValue();
	}
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the Back key closes this screen. The event is still passed on to the
		// superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onBackPressed() {
		// The superclass call finishes the activity. overridePendingTransition(0, 0) called right
		// after it turns off the exit animation.
		super.onBackPressed();
        overridePendingTransition(0, 0);
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the action-bar home item is handled here; every item, including home, is also
		// passed to the superclass.
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
}
