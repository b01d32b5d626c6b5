/*
 * Robolectric tests of the learner's profile screens: the dashboard counts, the assessment and
 * module summaries, and the manage-downloads list with its deletion of stored files. setUp signs
 * in, posts four responses through the web service, then reloads the read responses, so every
 * screen opened afterwards counts from those four. The text and row helpers read a TextView from a
 * screen or from an adapter row, and shown lays the list out so its rows exist as children and can
 * be found by material name. The download tests first open materials from their course rows so
 * their files get stored, then tick rows, delete and confirm the dialog.
 */
package com.rennobex.myprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.rennobex.TestPhone;
import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.Materials.E_Learning_Activity;
import com.rennobex.home.OnlineScromActivity;
import com.rennobex.play_video.PDFViewerActivity;
import com.rennobex.utility.APIUtility;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The learner has read the handbook (301) and gone through module 202: quiz 306 passed with 80, cards 307 and 308. */
@RunWith(RobolectricTestRunner.class)
public class ProfileDashboardsTest {

    @Before
    public void setUp() {
        TestPhone.signIn();
        submit("301", "READ", "100", "2025-04-01 10:00:00");
        submit("306", "QUIZ", "80", "2025-04-02 10:00:00");
        submit("307", "FLASHCARD", "100", "2025-04-03 10:00:00");
        submit("308", "IMAGECARD", "100", "2025-04-04 10:00:00");
        // This reload comes after the submits because the screens count from the loaded responses;
        // the decimal-result test posts a fifth response and reloads again for the same reason.
        TestPhone.loadReadResponses();
    }

    /**
     * Builds the standard request parameters, adds the material, response type and result, and
     * posts them synchronously to the submit endpoint.
     */
    private static void submit(String materialId, String type, String result, String finish) {
        List<NameValuePair> params = TestPhone.std();
        params.add(new BasicNameValuePair("material_id", materialId));
        params.add(new BasicNameValuePair("response_type", type));
        params.add(new BasicNameValuePair("result", result));
        // The finish time is also sent as the start time, so each response spans no time at all.
        params.add(new BasicNameValuePair("start_time", finish));
        params.add(new BasicNameValuePair("finish_time", finish));
        new WebServices().callServices(params, APIUtility.SUBMIT_RESPONSE);
    }

    private static String text(Activity screen, int id) {
        // Fails with a ClassCastException or NullPointerException if the id is not a TextView on
        // this screen.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String row(ListView list, int position, int id) {
        // A null convertView makes the adapter inflate a fresh row for this position, so rows that
        // are not laid out on screen can still be read.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardCountsQuizzesAndMaterialsFromTheReadResponses() {
        DashBoard_Activity screen = TestPhone.open(DashBoard_Activity.class, null, null);
        assertEquals("Lena Learner", text(screen, R.id.profile_name));
        // Four materials are accessed, one for each response posted in setUp.
        assertEquals("4", text(screen, R.id.total_module_txt));
        assertEquals("15", text(screen, R.id.total_material_txt));
        assertEquals("4", text(screen, R.id.total_accessed_txt));
        assertEquals("2", text(screen, R.id.total_quiz_txt));
        // One of the two quizzes was attempted and completed: quiz 306, with a result of 80.
        assertEquals("1", text(screen, R.id.total_att_quiz_txt));
        assertEquals("1", text(screen, R.id.total_comp_quiz_txt));
    }

    @Test
    public void assessmentSummaryShowsPendingAndPassedQuizzesAndTheAttempts() {
        AssSummary screen = TestPhone.open(AssSummary.class, null, null);
        // One quiz is still pending and one is passed.
        assertEquals("1", text(screen, R.id.assTextView));
        assertEquals("1", text(screen, R.id.comTextView));
        ListView list = (ListView) screen.findViewById(R.id.listView);
        // The list shows one attempt, the 306 quiz, with its result followed by " %".
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Safety quiz", row(list, 0, R.id.quizTxtView));
        assertEquals("80 %", row(list, 0, R.id.resultTxtView));
    }

    @Test
    public void aQuizPassedWithADecimalResultCountsAsCompleted() {
        // A decimal result such as "75.5" must be read as a number. After it, completed quizzes go
        // from 1 to 2 and pending quizzes from 1 to 0.
        submit("314", "QUIZ", "75.5", "2025-04-05 10:00:00");
        TestPhone.loadReadResponses();
        DashBoard_Activity dashboard = TestPhone.open(DashBoard_Activity.class, null, null);
        assertEquals("2", text(dashboard, R.id.total_comp_quiz_txt));
        AssSummary summary = TestPhone.open(AssSummary.class, null, null);
        assertEquals("0", text(summary, R.id.assTextView));
        assertEquals("2", text(summary, R.id.comTextView));
    }

    @Test
    public void moduleSummaryShowsTheCompletedModuleAndWhenItWasLastUsed() {
        ModuleSummary screen = TestPhone.open(ModuleSummary.class, null, null);
        // Four assigned modules, of which one is complete.
        assertEquals("4", text(screen, R.id.assTextView));
        assertEquals("1", text(screen, R.id.comTextView));
        ListView list = (ListView) screen.findViewById(R.id.listView);
        assertEquals("Check your knowledge", row(list, 1, R.id.moduleTxtView));
        assertEquals("Completed", row(list, 1, R.id.satusTxtView));
        assertEquals("100", row(list, 1, R.id.comTxtView));
        // The module's last use is the finish time of its latest response, the image card 308, and
        // not the time of the quiz.
        assertEquals("2025-04-04 10:00:00", row(list, 1, R.id.accTxtView));
        assertEquals("Assigned", row(list, 0, R.id.satusTxtView));
        // The module after it was never opened, so it shows no time.
        assertEquals("", row(list, 2, R.id.accTxtView));
    }

    @Test
    public void manageDownloadsListsWhatTheCourseRowsDownloadedAndDeletesItFromThePhone() {
        TestPhone.open("Safety handbook", PDFViewerActivity.class);
        // Empties the queue of started activities so that the next open finds its own activity and
        // not the PDF viewer that was started earlier.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        TestPhone.open("Hazard hunt", OnlineScromActivity.class);
        MaterialList_Activity screen = TestPhone.open(MaterialList_Activity.class, null, null);
        ListView list = (ListView) screen.findViewById(R.id.listview);
        // Materials that earlier tests stored are listed beside them
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(row(list, i, R.id.material_name_txt));
        }
        assertTrue(names.toString(), names.containsAll(Arrays.asList("Safety handbook", "Hazard hunt")));

        // The header checkbox ticks every row. Delete then asks for confirmation before anything
        // is removed.
        screen.findViewById(R.id.select_chk).performClick();
        screen.findViewById(R.id.delete_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        // The deletion finishes later, so the test waits for the empty-list text before it checks
        // the files.
        TestPhone.waitUntil(() -> screen.findViewById(R.id.nodata_txt).getVisibility() == View.VISIBLE);
        for (String name : new String[]{"301", "310", "310zip"}) {
            // Stored files live under the app's external files directory in a hidden folder. Both
            // the 310 entry and the 310zip entry of the package must be gone.
            assertFalse(name, new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null) + "/.M_Drona/" + name).exists());
        }
    }

    /** The row of this material as the list shows it on the screen. */
    private static View shown(ListView list, String name) {
        // Measuring and laying the list out at 480 by 20000 pixels, both EXACTLY, makes it create
        // a child view for each row that fits within that height. getChildAt can then find rows
        // without scrolling.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.material_name_txt)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // Null when no row carries this name, for example after the material was deleted.
        return null;
    }

    private static boolean ticked(ListView list, String name) {
        // Throws a NullPointerException if the material has no row.
        return ((CheckBox) shown(list, name).findViewById(R.id.select_material_chk)).isChecked();
    }

    @Test
    public void manageDownloadsDeletesWhatIsTickedAndKeepsTheRest() {
        TestPhone.open("Safety handbook", PDFViewerActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        TestPhone.open("Evacuation basics", E_Learning_Activity.class);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        TestPhone.open("Hazard hunt", OnlineScromActivity.class);
        File stored = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null) + "/.M_Drona");
        // Only the unpacked TinCan package is left on the phone
        assertTrue(new File(stored, "310").delete());
        MaterialList_Activity screen = TestPhone.open(MaterialList_Activity.class, null, null);
        ListView list = (ListView) screen.findViewById(R.id.listview);

        // Tapping the row itself ticks its checkbox.
        shown(list, "Safety handbook").findViewById(R.id.row_ll).performClick();
        assertTrue(ticked(list, "Safety handbook"));
        // Select-all ticks every row, so Evacuation basics is ticked as well.
        screen.findViewById(R.id.select_chk).performClick();
        assertTrue(ticked(list, "Evacuation basics"));
        // Unticking only Evacuation basics leaves Safety handbook and Hazard hunt ticked for
        // deletion.
        shown(list, "Evacuation basics").findViewById(R.id.select_material_chk).performClick();
        screen.findViewById(R.id.delete_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        // The delete bar hides once the deletion has finished.
        TestPhone.waitUntil(() -> screen.findViewById(R.id.delete_ll).getVisibility() == View.GONE);

        assertFalse(new File(stored, "301").exists());
        assertFalse(new File(stored, "310zip").exists());
        assertNull(shown(list, "Hazard hunt"));
        // Evacuation basics was unticked, so both of its stored entries remain.
        assertTrue(new File(stored, "309").exists());
        assertTrue(new File(stored, "309zip").exists());
        // Select-all still works on the rows that remain after the deletion.
        screen.findViewById(R.id.select_chk).performClick();
        assertTrue(ticked(list, "Evacuation basics"));
    }
}
