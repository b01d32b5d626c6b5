/*
 * Robolectric tests that sign a learner in before each test and open the course screen
 * (ModuleActivity) at a home-list position, as if MainActivity had started it for a result. They
 * check each row's texts, badges and visibility, what tapping a row starts, and how progress and
 * locks change after SubmitData submissions. The helpers poll the main looper with short sleeps so
 * that background work can finish, and they press OK on any confirmation dialog that appears.
 * Tests write shared static fields on MainActivity and data in the DataBase singleton, so any
 * submission a test relies on runs before open() binds the rows.
 */
package com.rennobex.NewCode;

import com.rennobex.TestPhone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rennobex.Materials.SubmitData;
import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.database.DataBase;
import com.rennobex.home.DashBoard_Activity;
import com.rennobex.home.MainActivity;
import com.rennobex.home.UnseenMaterialActivity;
import com.rennobex.play_video.PDFViewerActivity;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.CourseUtility;
import com.rennobex.utility.FlowingCourseUtils;
import com.rennobex.utility.MeterialUtility;
import com.rennobex.utility.ModulesUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A course's materials on the module screen and opening them, and the SCORM
 * dashboard: the learner signs in and gets the courses as the home screen does.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseMaterialsTest {

    /**
     * The toast text expected when a locked material or Next button is tapped; it is compared
     * exactly, so it must match the app's text character for character.
     */
    private static final String LOCK = "You cannot access this item until you complete the previous material";
    /**
     * Kept as a field so a test can drive the same screen's lifecycle after open, as the
     * pause-stop-restart-resume sequence does to make the rows show fresh progress.
     */
    private ActivityController<ModuleActivity> controller;
    private Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        // Runs before every test, so each screen opened sees a signed-in learner; tests read that
        // learner's id through WebServices.mLoginUtility.
        TestPhone.signIn();
    }

    /** The course at this position of the home list, opened as the home screen opens it. */
    private ModuleActivity open(int position) {
        // The position extra picks the course by its index in the home list; tests of the second
        // course pass 1 and also set MainActivity.SELECTEDPOS to 1.
        controller = Robolectric.buildActivity(ModuleActivity.class, new Intent(app, ModuleActivity.class).putExtra("position", position));
        return started(controller);
    }

    /** Starts the screen as started for a result from the home screen. */
    private <T extends Activity> T started(ActivityController<T> screen) {
        // Set on the shadow before setup(), which runs create, start and resume, so the screen
        // sees MainActivity as its caller from its first lifecycle call onward.
        shadowOf(screen.get()).setCallingActivity(new ComponentName(app, MainActivity.class));
        return screen.setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Lets the opener's worker finish and answers its "Are you sure" dialog with OK; a material
     * stored by an earlier test opens without one.
     */
    private void confirmOpen(ModuleActivity screen) throws InterruptedException {
        // Up to 200 passes with 50 ms sleeps, about ten seconds; the loop stops early once any
        // activity has been started, which covers a material that opens without a dialog. If
        // neither happens it returns quietly, and the caller's getNextStartedActivityForResult
        // then finds nothing.
        for (int i = 0; i < 200 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            // Runs the main-thread tasks queued so far, so results that background work posted are
            // delivered before the dialog check.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dialog counts only if it is showing and has an ok_btn, so a dismissed dialog still
            // reported as latest, or one without that button, is ignored.
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.ok_btn) != null) {
                dialog.findViewById(R.id.ok_btn).performClick();
                return;
            }
            // The sleep runs off the main looper, giving background threads time to progress
            // between idle passes.
            Thread.sleep(50);
        }
    }

    /** Presses the row or button, answers an "Are you sure" dialog and gives the screen it opens. */
    private static Activity pressed(Activity screen, View button) {
        button.performClick();
        // The condition is re-evaluated until it holds, and each pass clicks OK on a confirmation
        // dialog if one is showing; the peek leaves the started intent in place so TestPhone.next
        // can still read it.
        TestPhone.waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.ok_btn) != null) {
                dialog.findViewById(R.id.ok_btn).performClick();
            }
            return shadowOf(screen).peekNextStartedActivityForResult() != null;
        });
        return TestPhone.next(screen);
    }

    /**
     * An empty list means no Previous or Next button shows, as for a PDF opened outside a flowing
     * course.
     */
    private static List<String> flowingCourseBar(Activity screen) {
        return TestPhone.texts(screen.findViewById(R.id.rl_flowing_course));
    }

    /** Runs the main looper until the text shows, or fails after about ten seconds. */
    private static String shown(Activity screen, int id) throws InterruptedException {
        // Uses the same 200 × 50 ms polling as confirmOpen and returns the first non-empty text; a
        // view whose final text is empty ends in the AssertionError.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String text = ((TextView) screen.findViewById(id)).getText().toString();
            if (!text.isEmpty()) {
                return text;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing shown");
    }

    @Test
    public void courseScreenListsItsMaterialsWithTheirState() {
        ModuleActivity screen = open(0);

        assertEquals("Workplace Safety Basics", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        View pdf = TestPhone.row(screen, "Safety handbook");
        assertEquals("Getting started", text(pdf, R.id.moduleTxtView));
        assertEquals("0%", text(pdf, R.id.tv_progress));
        // The ask-the-expert link is shown per material: visible on the handbook row, gone on the
        // stories row checked below.
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.ll_ask).getVisibility());
        View quiz = TestPhone.row(screen, "Safety quiz");
        assertEquals("Check your knowledge", text(quiz, R.id.moduleTxtView));
        assertEquals(View.GONE, quiz.findViewById(R.id.pb_material).getVisibility());
        assertEquals(View.GONE, TestPhone.row(screen, "Safety stories").findViewById(R.id.ll_ask).getVisibility());

        TestPhone.row(screen, "Safety handbook").findViewById(R.id.ll_ask).performClick();
        // This call consumes the started intent; the target is compared by class name rather than
        // by class reference.
        Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.rennobex.home.OnlineLinkKMSActivity", ask.getComponent().getClassName());
        // The url extra is built on APIUtility.BASE_URL, so the expectation follows whatever base
        // URL the build is configured with.
        assertEquals(APIUtility.BASE_URL + "home/askTheExpert", ask.getStringExtra("url"));
    }

    /** The handbook (301) of the first course is submitted as read. */
    private void readHandbook() throws Exception {
        // The static course id is set to 101, the same course id passed to SubmitData, before the
        // task runs.
        MainActivity.ASSIGNEDCOURSEID = "101";
        SubmitData read = new SubmitData(app, WebServices.mLoginUtility.getUser_id(), "101", "301", "pdf", DataBase.getInstance(app));
        read.execute();
        // get() blocks until the task finishes and returns its boolean, so the read is stored
        // before any screen is opened.
        assertTrue(read.get());
    }

    @Test
    public void eachRowKeepsItsOwnBadgeColourAndStatus() throws Exception {
        // Order matters: the read is submitted and the read responses are loaded before open(), so
        // the handbook row is first bound at 100%.
        readHandbook();
        TestPhone.loadReadResponses();
        ModuleActivity screen = open(0);
        View pdf = TestPhone.row(screen, "Safety handbook");
        assertEquals("100%", text(pdf, R.id.tv_progress));
        // A read material's badge takes button_color, while an unread one such as the quiz takes
        // underline_gray.
        assertEquals(ContextCompat.getColor(app, R.color.button_color), badge(pdf));
        assertEquals(ContextCompat.getColor(app, R.color.underline_gray), badge(TestPhone.row(screen, "Safety quiz")));

        // The SCORM lesson's row reused for the handbook, as a scrolled list reuses rows
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        View scorm = TestPhone.row(screen, "Evacuation basics");
        assertEquals("Not Attempted", text(scorm, R.id.iv_status));
        // Binding the SCORM row's holder at the handbook's position simulates recycling; the
        // status must come back as "" instead of keeping "Not Attempted", so each bind has to set
        // that field for every material type.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(scorm), list.getChildAdapterPosition(pdf));
        assertEquals("", text(scorm, R.id.iv_status));
    }

    private static int badge(View row) {
        // Reads the default colour of the GradientDrawable's colour state list; a badge background
        // of any other drawable type would throw ClassCastException here.
        return ((GradientDrawable) row.findViewById(R.id.matnum_tv).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void tappingAPdfDownloadsItAndOpensTheViewer() throws Exception {
        ModuleActivity screen = open(0);

        TestPhone.row(screen, "Safety handbook").performClick();
        // The handbook needs a download before the viewer starts, so confirmOpen both waits for
        // that work and answers the confirmation.
        confirmOpen(screen);

        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.rennobex.play_video.PDFViewerActivity", started.getComponent().getClassName());
        assertEquals("Safety handbook", started.getStringExtra("docname"));
        assertEquals("301", started.getStringExtra("id"));
        // A non-empty file at the filename extra shows that the download actually wrote content
        // before the viewer was started.
        assertTrue(new File(started.getStringExtra("filename")).length() > 0);
    }

    @Test
    public void tappingAQuizFetchesItAndOpensItsAboutScreen() throws Exception {
        ModuleActivity screen = open(0);

        TestPhone.row(screen, "Safety quiz").performClick();
        confirmOpen(screen);

        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.rennobex.quiz.AboutQuiz_Activity", started.getComponent().getClassName());
        assertEquals("306", started.getStringExtra("meterial_id"));
        assertEquals("Safety quiz", started.getStringExtra("name"));
        assertEquals("no", started.getStringExtra("resume"));
        // The quiz 306 is stored in the DataBase for this learner by the time its about screen
        // starts.
        assertNotEquals("", DataBase.getInstance(screen).getQuizData(WebServices.mLoginUtility.getUser_id(), "306"));
    }

    @Test
    public void aPdfReadOfflineIsSentWithTheNextSubmissionAndUnlocksTheQuiz() throws Exception {
        MainActivity.SELECTEDPOS = 1;
        ModuleActivity screen = open(1);
        // Read offline: the PDF screen queues the response when there is no network
        new WebServices().addSubmitResponse(DataBase.getInstance(screen), "102", "313", "READ", "100", "", "", "RANDOM", "Service charter", "");

        TestPhone.row(screen, "Service quiz").performClick();
        // The charter read is only queued locally, so the quiz stays locked: the lock toast shows,
        // nothing is started and the charter row still reads 0%.
        assertEquals(LOCK, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertEquals("0%", text(TestPhone.row(screen, "Service charter"), R.id.tv_progress));

        // Back online, the next completion is submitted and the queue goes with it
        MainActivity.ASSIGNEDCOURSEID = "102";
        // Submitting the video 315 for course 102 also sends the queued charter read; the empty
        // response queue checked below shows it was sent.
        SubmitData sync = new SubmitData(screen, WebServices.mLoginUtility.getUser_id(), "102", "315", "VIDEO", "100", DataBase.getInstance(screen));
        sync.execute();
        assertTrue(sync.get());
        // Delivers the task's main-thread completion work before the queue is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DataBase.getInstance(screen).getResponseData().isEmpty());

        // Cycling the same screen through stop and restart makes it show fresh progress without
        // being recreated, so the row now reads 100% and the quiz 314 opens.
        controller.pause().stop().restart().start().resume();
        assertEquals("100%", text(TestPhone.row(screen, "Service charter"), R.id.tv_progress));
        TestPhone.row(screen, "Service quiz").performClick();
        confirmOpen(screen);
        assertEquals("314", shadowOf(screen).getNextStartedActivityForResult().intent.getStringExtra("meterial_id"));
    }

    @Test
    public void aFlowingCourseMaterialOpensItsNeighboursFromPreviousAndNext() throws Exception {
        // The handbook opened on its own shows an empty flowing-course bar.
        assertEquals(Arrays.asList(), flowingCourseBar(TestPhone.open("Safety handbook", PDFViewerActivity.class).get()));
        MainActivity.SELECTEDPOS = 1;
        ModuleActivity screen = open(1);
        Activity charter = pressed(screen, TestPhone.row(screen, "Service charter"));
        // The charter is first in its flowing course, so its bar offers only Next.
        assertEquals(Arrays.asList("Next"), flowingCourseBar(charter));
        charter.findViewById(R.id.btn_next).performClick();
        // Next stays locked because the charter has not yet been recorded as read.
        assertEquals(LOCK, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(charter).getNextStartedActivityForResult());

        charter.onBackPressed();
        // Going back records the read; the test waits until MainActivity.mReadResponse holds an
        // entry for material 313 before opening the charter again.
        TestPhone.waitUntil(() -> MainActivity.mReadResponse.stream().anyMatch(read -> read.getMaterial_id().equals("313")));
        charter = pressed(screen, TestPhone.row(screen, "Service charter"));
        Activity quiz = pressed(charter, charter.findViewById(R.id.btn_next));
        // Moving to a neighbour finishes the current material screen, so only one material screen
        // stays open.
        assertTrue(charter.isFinishing());
        assertEquals("314", quiz.getIntent().getStringExtra("meterial_id"));
        // The quiz sits between two materials, so its bar has both buttons, and Previous leads
        // back to 313.
        assertEquals(Arrays.asList("Previous", "Next"), flowingCourseBar(quiz));
        assertEquals("313", pressed(quiz, quiz.findViewById(R.id.btn_prev)).getIntent().getStringExtra("meterial_id"));
        assertTrue(quiz.isFinishing());
        // Greeting customers is last in the flow, so its bar offers only Previous.
        assertEquals(Arrays.asList("Previous"), flowingCourseBar(pressed(screen, TestPhone.row(screen, "Greeting customers"))));
    }

    @Test
    public void aPassedQuizDoesNotUnlockPastAnEarlierQuizStillFailed() {
        // Builds course c9 with one module, mod9, holding q1, q2 and m3, all QUIZ and incremented;
        // only q2 is passed.
        ArrayList<MeterialUtility> materials = new ArrayList<>();
        for (String id : new String[]{"q1", "q2", "m3"}) {
            MeterialUtility material = new MeterialUtility();
            material.setCourse_id("c9");
            material.setModule_id("mod9");
            material.setMaterial_id(id);
            material.setMaterial_type("QUIZ");
            material.setIs_incremented("Yes");
            material.setShould_include_not_passed("no");
            material.setPassed(id.equals("q2"));
            materials.add(material);
        }
        ModulesUtility module = new ModulesUtility();
        module.setModule_id("mod9");
        module.setMeterialUtilityArrayList(materials);
        CourseUtility course = new CourseUtility();
        course.setCourse_id("c9");
        course.setModulesUtilityArrayList(new ArrayList<>(Arrays.asList(module)));
        // The course is added to the shared static list for the check and removed right after it,
        // so later tests do not see it.
        MainActivity.courseUtilities.add(course);
        // m3 comes after the passed q2, but q1 before it is still failed, so true (locked) is
        // expected.
        boolean locked = FlowingCourseUtils.checkIsIncrementMaterial(materials.get(2));
        MainActivity.courseUtilities.remove(course);
        assertTrue(locked);
    }

    @Test
    public void dashboardCountsTheModulesAndMaterialsAndListsThePendingOnes() throws Exception {
        // Reading the handbook first makes one material count as accessed on the dashboard.
        readHandbook();

        DashBoard_Activity dashboard = started(Robolectric.buildActivity(DashBoard_Activity.class));
        // Expected counts: 4 assigned, 0 completed, 1 accessed and 14 pending.
        assertEquals("4", shown(dashboard, R.id.total_assigned_txt));
        assertEquals("0", shown(dashboard, R.id.total_completed_txt));
        assertEquals("1", shown(dashboard, R.id.accessed_per_text));
        assertEquals("14", shown(dashboard, R.id.pending_per_txt));

        dashboard.findViewById(R.id.tv_click_here).performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        UnseenMaterialActivity unseen = started(Robolectric.buildActivity(UnseenMaterialActivity.class, intent));
        assertEquals("1", shown(unseen, R.id.tv_comp_no));
        assertEquals("14", shown(unseen, R.id.tv_pending_no));
        // The pending grand-total score reads 0 out of 1400.
        assertEquals("Score (Grand Total) Pending: 0/1400", shown(unseen, R.id.scoreGradTotalTxt));

        // scrolled down, the pending tab pressed again, then back up: a module's name heads its first row only
        RecyclerView list = unseen.findViewById(R.id.rv_unseen);
        // The list is measured and laid out at 480×800 so it attaches child rows; without a layout
        // getChildCount would stay 0. The large scroll then reaches the end and recycles the top
        // rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.scrollBy(0, 100000);
        // Pressing the pending tab again while scrolled rebinds the list, so stale header
        // visibility could surface on reused rows.
        unseen.findViewById(R.id.ll_pending).performClick();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Scrolls back to the top, so the attached children checked below start from the first
        // pending material.
        list.scrollBy(0, -100000);
        List<String> headed = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only attached children are inspected, so each collected entry is a row whose module
            // header is visible.
            if (row.findViewById(R.id.moduleNameTxt).getVisibility() == View.VISIBLE) {
                headed.add(text(row, R.id.moduleNameTxt) + ": " + text(row, R.id.tv_material_name));
            }
        }
        // Each module's name heads exactly one row, the first of its materials.
        assertEquals(Arrays.asList("Getting started: Safety stories", "Check your knowledge: Safety quiz", "Interactive learning: Evacuation basics"), headed);
    }
}
