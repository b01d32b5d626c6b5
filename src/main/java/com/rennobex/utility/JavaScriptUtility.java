/*
 * Bridge between page scripts in a WebView and the app: each method marked with
 * JavascriptInterface hands its string straight to the registered JavaScriptUtilityListener. The
 * listener must be set before the page calls any method, and WebView runs these calls on a
 * background thread, not the UI thread.
 */
package com.rennobex.utility;

import android.webkit.JavascriptInterface;

public class JavaScriptUtility {

    private JavaScriptUtilityListener listener;

    public void setJavaScriptUtilityListener(JavaScriptUtilityListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void getSeletedText(String selectedText) {
        listener.getSelectedText(selectedText);
    }

    @JavascriptInterface
    public void getCompleteHtmlTextInWebview(String completeHtmlTextInWebview) {
        listener.getCompleteHtmlTextInWebview(completeHtmlTextInWebview);
    }

    @JavascriptInterface
    public void getNoteIdOfNoteClicked(String noteIdOfNoteClicked) {
        listener.getNoteIdOfNoteClicked(noteIdOfNoteClicked);
    }

    @JavascriptInterface
    public void getHighlightsRemovedText(String completeHtmlTextWithoutHighlights) {
        listener.getHighlightsRemovedText(completeHtmlTextWithoutHighlights);
    }

}
