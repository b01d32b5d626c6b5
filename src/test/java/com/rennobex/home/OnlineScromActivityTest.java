/*
 * Robolectric tests of the two SCORM screens, each opened by title after sign-in. For a Tin Can
 * package the zip is unpacked into .M_Drona/310zip, index.html is loaded with the material's
 * tincan key URL appended and a JavaScriptUtility bridge attached, and Back records READ. For a
 * SCORM lesson the package lands in .M_Drona/309zip, index.html loads with nothing appended, and
 * Back marks material 309 seen.
 */
package com.rennobex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.rennobex.Materials.E_Learning_Activity;
import com.rennobex.chaptervitamins.R;
import com.rennobex.TestPhone;
import com.rennobex.utility.JavaScriptUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class OnlineScromActivityTest {

    @Before
    public void setUp() throws Exception {
        TestPhone.signIn();
    }

    @Test
    public void tinCanPackageIsUnzippedItsStartPageLoadedWithTheBridgeAndRecordedOnBack() {
        OnlineScromActivity scorm = TestPhone.open("Hazard hunt", OnlineScromActivity.class).get();
        File folder = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null) + "/.M_Drona/310zip");
        assertTrue(new File(folder, "index.html").exists());
        assertEquals("Hazard hunt", scorm.getTitle().toString());

        WebView webView = (WebView) scorm.findViewById(R.id.webView);
        // The material's key URL is appended to the file path as it is, with no separator added.
        assertEquals("file://" + folder + "/index.html" + TestPhone.material("310").getTincan_key_url(), shadowOf(webView).getLastLoadedUrl());
        // Script in the page reaches the bridge under the name JavaScriptUtility.
        assertTrue(shadowOf(webView).getJavascriptInterface("JavaScriptUtility") instanceof JavaScriptUtility);

        scorm.onBackPressed();
        TestPhone.waitUntil(() -> TestPhone.recorded("310", "READ"));
    }

    @Test
    public void scormLessonFromItsCourseRowIsUnzippedItsStartPageLoadedAndCountedDoneOnBack() {
        E_Learning_Activity lesson = TestPhone.open("Evacuation basics", E_Learning_Activity.class).get();
        File folder = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null) + "/.M_Drona/309zip");
        assertEquals("Evacuation basics", lesson.getTitle().toString());
        // Unlike the Tin Can start page, this one has nothing appended.
        assertEquals("file://" + folder + "/index.html", shadowOf((WebView) lesson.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(new File(folder, "index.html").exists());

        lesson.onBackPressed();
        TestPhone.waitUntil(() -> TestPhone.material("309").isSeen());
    }
}
