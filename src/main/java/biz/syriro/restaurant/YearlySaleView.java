/*
 * Shows a yearly sale chart as a web page. doInitial reads the server settings and takes the chart
 * type, title and date range from the starting intent. doGenParameter then builds the chart script
 * URL into the url field, and startWebView loads it. The close button and the back key both leave
 * the screen without animation.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

/**
 * Full-screen yearly sale chart: the server's chart page for the chart type, title and year range
 * of the starting intent, in a WebView. The yearly counterpart of MonthlySaleView and DailySaleView.
 */
public class YearlySaleView extends Activity {
	private WebView webView;
	private String url;
	/**
	 * Intent extras; a missing one is null and reaches the query as "null" through encodeParam.
	 */
	private String rChartType, rChartTitle, rDateFrom, rDateTo;
	private String DefaultServerName, DefaultDatabaseName, DefaultBaseUrl;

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
		SharedPreferences spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
		DefaultServerName = spfServerInfo.getString("prfServerName", "");
		DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
		DefaultBaseUrl = "http://" + DefaultServerName + "/" + getText(R.string.root) + "/" + getText(R.string.base_version);

		Intent intent = getIntent();
		rChartType = intent.getStringExtra("sChartType");
		rChartTitle = intent.getStringExtra("sChartTitle");
		rDateFrom = intent.getStringExtra("sDateFrom");
		rDateTo = intent.getStringExtra("sDateTo");

		ImageView ibtClose = (ImageView) findViewById(R.id.gwvImgClose);
		ibtClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		webView = (WebView) findViewById(R.id.webView1);
		webView.setBackgroundColor(Color.BLACK);
		webView.setPadding(0, 0, 0, 0);
		// Set before the page loads, so the first layout uses this zoom.
		webView.setInitialScale(getScale());
		// Must run before startWebView, because it sets the url field that startWebView loads.
		doGenParameter();
		startWebView(url);
	}

	// The values go into the query URL-encoded.
	private void doGenParameter() {
		// Each value is encoded on its own; for example, a title "Sale total" becomes
		// "Sale+total".
		String ConcatString = "?sChartType=" + Utils.encodeParam(rChartType);
		ConcatString += "&sChartTitle=" + Utils.encodeParam(rChartTitle);
		ConcatString += "&sDBF=" + Utils.encodeParam(DefaultDatabaseName);
		ConcatString += "&sDateFrom=" + Utils.encodeParam(rDateFrom);
		ConcatString += "&sDateTo=" + Utils.encodeParam(rDateTo);
		url = DefaultBaseUrl + "/Scripts/GetYearlySaleChart.php" + ConcatString;
	}

	private void startWebView(String url) {
		webView.setWebViewClient(new WebViewClient() {
			// Links open inside this WebView
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.getSettings().setJavaScriptEnabled(true);
		// Overview mode with a wide viewport fits the page width to the screen, starting from the
		// scale set earlier.
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setScrollbarFadingEnabled(false);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.loadUrl(url);
	}

	// Initial zoom in percent, scaled from an 800px-wide layout at 105%
	private int getScale() {
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// For example, a 1080px-wide display gives 1080 / 800 * 105 = 141.75, truncated to 141
		// percent.
		return (int) (display.getWidth() / 800d * 105d);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through onBackPressed before the key is passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// No transition animation when leaving.
		overridePendingTransition(0, 0);
		finish();
	}
}
