package com.rennobex.home;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.rennobex.chaptervitamins.R;

/**
 * Shows a web page, such as Ask the Expert, inside the app: extra "name" is the title and "url"
 * the page. Links followed on the page stay in the same view.
 */
public class OnlineLinkKMSActivity extends BaseActivty {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_link_kms);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("name"));
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
