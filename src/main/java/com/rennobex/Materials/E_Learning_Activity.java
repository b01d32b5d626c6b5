package com.rennobex.Materials;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.rennobex.CustomView.AutoLogout;
import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.database.DataBase;
import com.rennobex.home.BaseActivty;
import com.rennobex.home.MainActivity;
import com.rennobex.utility.JavaScriptUtility;
import com.rennobex.utility.JavaScriptUtilityListener;
import com.rennobex.utility.MeterialUtility;

/**
 * Shows a web material in a WebView. With islink "false" it plays a SCORM/TinCan package unzipped
 * into the folder "filename": "url" is the start page inside that folder, or the whole file://
 * launch URL. Otherwise "url" (or the media URL of "meterial_utility") is a link. The page reaches
 * the app through JavaScriptUtility. Leaving records the material as read, or queues it offline.
 */
public class E_Learning_Activity extends BaseActivty implements JavaScriptUtilityListener {
    WebView webView;
    ProgressBar progress;
    DataBase dataBase;
    String materialId, title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_learning);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        dataBase = DataBase.getInstance(this);
        // Link_Activity, E_Learning_Activity and OnlineScromActivity are started with different extras
        String url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra(getIntent().hasExtra("title") ? "title" : "name");
        materialId = getIntent().getStringExtra(getIntent().hasExtra("meterial_id") ? "meterial_id" : "material_id");
        MeterialUtility meterialUtility = (MeterialUtility) getIntent().getSerializableExtra("meterial_utility");
        if (meterialUtility != null) {
            url = meterialUtility.getMaterial_media_file_url();
            title = meterialUtility.getTitle();
        }
        if ("false".equalsIgnoreCase(getIntent().getStringExtra("islink")) && !url.contains("://")) {
            url = "file://" + getIntent().getStringExtra("filename") + "/" + url;
        }
        setTitle(title);

        progress = (ProgressBar) findViewById(R.id.progressbar);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        JavaScriptUtility javaScriptUtility = new JavaScriptUtility();
        javaScriptUtility.setJavaScriptUtilityListener(this);
        webView.addJavascriptInterface(javaScriptUtility, "JavaScriptUtility");
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AutoLogout.autoLogout(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        webView.destroy();
        submitRead(this, dataBase, materialId, title);
        finish();
    }

    /** Records the material as read on the server, or queues it when offline. */
    public static void submitRead(Activity activity, DataBase dataBase, String materialId, String title) {
        if (WebServices.isNetworkAvailable(activity)) {
            new SubmitData(activity, WebServices.mLoginUtility.getUser_id(), MainActivity.ASSIGNEDCOURSEID, materialId, "READ", dataBase).execute();
        } else {
            new WebServices().addSubmitResponse(dataBase, MainActivity.ASSIGNEDCOURSEID, materialId, "READ", "100", "", "", "", title, "");
        }
    }

    // The package's pages may pass text through the bridge; the player keeps none of it.
    @Override
    public void getSelectedText(String selectedText) {
    }

    @Override
    public void getCompleteHtmlTextInWebview(String completeHtmlTextInWebview) {
    }

    @Override
    public void getNoteIdOfNoteClicked(String noteIdOfNoteClicked) {
    }

    @Override
    public void getHighlightsRemovedText(String completeHtmlTextWithoutHighlights) {
    }
}
