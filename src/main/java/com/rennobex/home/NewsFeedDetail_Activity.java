package com.rennobex.home;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.rennobex.chaptervitamins.R;

/**
 * Shows the page of a news item ("link") under its title ("title"). The "type" extra is always
 * "pdf" and is not read.
 */
public class NewsFeedDetail_Activity extends BaseActivty {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_feed_detail);
        ((TextView) findViewById(R.id.toolbar_title)).setText(Html.fromHtml(getIntent().getStringExtra("title")));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.news_webview);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("link"));
    }
}
