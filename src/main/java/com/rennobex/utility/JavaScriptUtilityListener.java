/*
 * Callbacks fed by JavaScriptUtility, one for each bridge method, each given the string the page
 * passed.
 */
package com.rennobex.utility;

public interface JavaScriptUtilityListener {

    public void getSelectedText(String selectedText);

    public void getCompleteHtmlTextInWebview(String completeHtmlTextInWebview);

    public void getNoteIdOfNoteClicked(String noteIdOfNoteClicked);

    public void getHighlightsRemovedText(String completeHtmlTextWithoutHighlights);
}
