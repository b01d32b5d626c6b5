/*
 * Robolectric test of the chapter reader: after sign-in it opens "Safety stories", checks the
 * three-row chapter list and the HTML handed to the WebView, taps the second row, and expects a
 * READ record after Back.
 */
package com.rennobex.epub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rennobex.chaptervitamins.R;
import com.rennobex.TestPhone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestPhone.signIn();
    }

    @Test
    public void bookListsItsChaptersShowsTheChosenOneAndIsRecordedOnBack() {
        MainActivity reader = TestPhone.open("Safety stories", MainActivity.class).get();
        ListView topics = (ListView) reader.findViewById(R.id.topics_listview);
        ListAdapter adapter = topics.getAdapter();
        assertEquals(3, adapter.getCount());
        assertEquals("Chapter 2: The blocked exit",
                ((TextView) adapter.getView(1, null, topics).findViewById(R.id.topic_textview)).getText().toString());
        ShadowWebView chapter = shadowOf((WebView) reader.findViewById(R.id.chapter_webview));
        // The shadow keeps the last loadDataWithBaseURL call, so this checks the HTML shown on
        // opening, before any row is tapped.
        assertTrue(chapter.getLastLoadDataWithBaseURL().data.contains("Ravi saw a cable"));

        // Position and id are both 1, the second chapter; the reader must then reload the WebView
        // with that chapter's heading as an h1.
        topics.performItemClick(adapter.getView(1, null, topics), 1, 1);
        assertTrue(chapter.getLastLoadDataWithBaseURL().data.contains("<h1>Chapter 2: The blocked exit</h1>"));

        reader.onBackPressed();
        TestPhone.waitUntil(() -> TestPhone.recorded("302", "READ"));
    }
}
