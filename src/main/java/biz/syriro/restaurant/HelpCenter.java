/*
 * Opens the page given in the "sUrl" extra in a WebView and shows that address as the title. Both
 * the back button and the system back key go through the WebView's own history.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows the help or shop page named by the "sUrl" extra in a WebView.
 */
public class HelpCenter extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_center);

        String rUrl = getIntent().getStringExtra("sUrl");

        TextView txtTitle = findViewById(R.id.wwvTxtTitle);
        txtTitle.setText(rUrl);

        webView = findViewById(R.id.webview);
        // Scripts on the loaded pages run only with this on.
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links open inside this WebView instead of in another browser
        // app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(rUrl);

        // Back goes one page back in the help, close leaves it
        ImageView imgBack = findViewById(R.id.wwvImgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ImageView imgClose = findViewById(R.id.wwvImgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Steps back through the pages visited here; the screen closes only when there is no
        // earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
