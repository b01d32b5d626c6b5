/*
 * Robolectric tests of the search screen, which filters materials as the text changes and opens
 * the tapped result. The shared helpers serve a half-size handbook, read the size the download
 * dialog showed and check for leftover threads; FavouritesListActivityTest reuses them. The tests
 * open a PDF in the viewer, a survey, an audio file stored under .M_Drona, and a Tin Can package
 * that opens again from its stored copy once its download thread has ended.
 */
package com.rennobex.home;

import com.rennobex.TestPhone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rennobex.chaptervitamins.R;
import com.rennobex.play_video.Audio_Player_Activity;
import com.rennobex.play_video.PDFViewerActivity;
import com.rennobex.quiz.SurveyActivity;
import com.rennobex.server.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Set by each test before typeAndOpenFirst, which reads its views.
     */
    private Search_Activity screen;

    /** Types the text and taps the first result. */
    private String typeAndOpenFirst(String text) {
        ((EditText) screen.findViewById(R.id.search_edt)).setText(text);
        // The result list must be filled as soon as the text is set, since it is read straight
        // after; the title is taken before the click so it names what was opened.
        ListView list = screen.findViewById(R.id.search_listview);
        String title = ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.search_row_title)).getText().toString();
        shadowOf(list).performItemClick(0);
        return title;
    }

    /** Serves the handbook as a file of exactly half a unit of 1,024,000 bytes, whose size prints as "0.5". */
    static void handbookOfHalfAUnit() throws Exception {
        File handbook = new File(TestServer.class.getResource("/files/safety_handbook.pdf").toURI());
        // Writes the handbook's first 512000 bytes beside it; Arrays.copyOf pads with zeros if the
        // file is shorter.
        Files.write(new File(handbook.getParentFile(), "safety_handbook_half.pdf").toPath(), Arrays.copyOf(Files.readAllBytes(handbook.toPath()), 512000));
        // Material 301's media URL is switched to the half-size file on the test server.
        TestPhone.material("301").setMaterial_media_file_url(TestServer.get().getBaseUrl() + "files/safety_handbook_half.pdf");
    }

    /** The size the last download dialog showed. */
    static String shownSize() {
        String size = null;
        // Each shown dialog with a total_file_txt view overwrites the result, so the last one
        // wins; null if there was none.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.total_file_txt) != null) {
                size = ((TextView) dialog.findViewById(R.id.total_file_txt)).getText().toString();
            }
        }
        return size;
    }

    /** Whether no thread runs code of the screen (such as a download's watchdog). */
    static boolean noThreadOf(Class<?> screen) {
        // Only frames of classes named after the screen plus $, such as inner or anonymous
        // classes, count; code in the screen class itself does not.
        return Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> Arrays.stream(thread.getStackTrace())
                .anyMatch(frame -> frame.getClassName().startsWith(screen.getName() + "$")));
    }

    @Test
    public void aSearchFindsTheHandbookAndOpensItInTheViewer() throws Exception {
        TestPhone.signIn();
        handbookOfHalfAUnit();
        screen = TestPhone.start(Search_Activity.class, new Intent());
        ((EditText) screen.findViewById(R.id.search_edt)).setText("ha");
        // "ha" has two characters, below the three needed to search.
        assertEquals("Enter at least 3 characters", ((TextView) screen.findViewById(R.id.totalsearch_txt)).getText().toString());

        // Matching ignores case: "HANDBOOK" finds "Safety handbook".
        assertEquals("Safety handbook", typeAndOpenFirst("HANDBOOK"));
        assertEquals("Total Result Found : 1", ((TextView) screen.findViewById(R.id.totalsearch_txt)).getText().toString());
        TestPhone.confirm();
        TestPhone.waitUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);

        Intent viewer = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(PDFViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("Safety handbook", viewer.getStringExtra("docname"));
        // The viewer gets the 512000-byte download set up above; 512000 / 1,024,000 = 0.5, printed
        // below with two decimals.
        assertEquals(512000, new File(viewer.getStringExtra("filename")).length());
        assertEquals("0.50 MB", shownSize());
    }

    @Test
    public void aSurveyFoundBySearchOpens() throws Exception {
        TestPhone.signIn();
        screen = TestPhone.start(Search_Activity.class, new Intent());

        assertEquals("Course feedback", typeAndOpenFirst("feedback"));
        TestPhone.confirm();

        Intent survey = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SurveyActivity.class.getName(), survey.getComponent().getClassName());
        assertEquals("312", survey.getStringExtra("survey_id"));
    }

    @Test
    public void anAudioPlayedFromSearchIsStoredWhereSearchLooksAndTheLibraryStillOpens() throws Exception {
        TestPhone.signIn();
        screen = TestPhone.start(Search_Activity.class, new Intent());

        assertEquals("Safety podcast", typeAndOpenFirst("podcast"));
        TestPhone.confirm();
        Intent player = TestPhone.started(screen).intent;
        assertEquals(Audio_Player_Activity.class.getName(), player.getComponent().getClassName());
        File stored = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null) + "/.M_Drona/304");
        assertEquals(stored.getAbsolutePath(), player.getStringExtra("file_path"));
        // The player's path must point at the non-empty downloaded audio.
        assertTrue(stored.length() > 0);

        DocumentActivity library = TestPhone.open(DocumentActivity.class, null, null);
        assertEquals("Library", ((TextView) library.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void aTinCanPackageFoundBySearchOpensAgainFromItsStoredCopyAndItsDownloadLeavesNoThreadRunning() throws Exception {
        TestPhone.signIn();
        screen = TestPhone.start(Search_Activity.class, new Intent());

        assertEquals("Hazard hunt", typeAndOpenFirst("hazard hunt"));
        TestPhone.confirm();
        Intent first = TestPhone.started(screen).intent;
        assertEquals(OnlineScromActivity.class.getName(), first.getComponent().getClassName());
        // Waiting here means the second tap meets no download still running.
        TestPhone.waitUntil(() -> noThreadOf(Search_Activity.class));

        // No confirm follows this tap; opening from the stored copy must start the screen with the
        // same url extra.
        shadowOf((ListView) screen.findViewById(R.id.search_listview)).performItemClick(0);
        Intent again = TestPhone.started(screen).intent;
        assertEquals(OnlineScromActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(first.getStringExtra("url"), again.getStringExtra("url"));
    }
}
