/*
 * Drives the quiz screens end to end under Robolectric by clicking their views and following each
 * activity that a screen starts for a result into the next one. intro walks from the module list
 * to the quiz intro, and start, answer and finish take the player through to the result screen.
 * next builds each following screen with its caller set. Background work and server calls are
 * awaited with waitFor, which polls a condition while idling the main looper. Every test signs in
 * first, and the leaderboard and history checks read back an attempt that has already been
 * submitted.
 */
package com.rennobex.quiz;

import com.rennobex.TestPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rennobex.NewCode.ModuleActivity;
import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.chaptervitamins.SplashScreen;
import com.rennobex.database.DataBase;
import com.rennobex.utility.APIUtility;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The seed's "Safety quiz" (material 306: five questions of 2 marks, correct 2,3,2,4,1, pass at
 * 60%, 10 minutes) opened from its course's module screen and taken by the seed learner through
 * its screens, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizFlowTest {

    @Before
    public void signInWithCourses() {
        // Runs before each test, so every screen opens with a learner already signed in.
        TestPhone.signIn();
    }

    @Test
    public void scoreAndPassShowAndTheAttemptReachesLeaderboardAndHistory() throws Exception {
        // Options 2,3,2,1,2 checked against the key 2,3,2,4,1 get only the first three right, so
        // the score is 3 × 2 = 6 of 10 marks, or 60%, which meets the pass mark.
        ResultActivity result = takeQuiz(intro(), "2", "3", "2", "1", "2");
        assertEquals("Marks 6/10 : Pass", text(result, R.id.show_marks_txt));
        assertTrue(text(result, R.id.tvtime).contains("Congratulations! You have Passed"));
        // Waits until no response is left in the local database, taken as the attempt having been
        // sent, because the leaderboard and history below read it back.
        waitSubmitted();

        result.findViewById(R.id.tvseeleaderboard).performClick();
        ShowLeaderBoardActivity board = next(result, ShowLeaderBoardActivity.class);
        final ViewGroup rows = (ViewGroup) board.findViewById(R.id.add_value_ll);
        // The leaderboard rows are added after the screen is created, so this polls until all
        // three are present.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getChildCount() == 3;
            }
        });
        assertEquals("Your Current Rank is 2", text(board, R.id.rank_txt));
        // The second row matches the reported rank of 2 and carries this attempt's 60%.
        assertEquals("Lena Learner", ((TextView) rows.getChildAt(1).findViewById(R.id.name_txt)).getText().toString());
        assertEquals("60%", ((TextView) rows.getChildAt(1).findViewById(R.id.percentage_txt)).getText().toString());

        SpecificHistoryActivity history = history();
        ListView list = (ListView) history.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        // getView with a null convertView inflates the row directly, since the ListView is never
        // laid out in the test.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Attempt 1", ((TextView) row.findViewById(R.id.attempt_txt)).getText().toString());
        assertEquals("Pass (Highest)", ((TextView) row.findViewById(R.id.result_txt)).getText().toString());
        list.performItemClick(row, 0, 0);
        ViewGroup answers = (ViewGroup) next(history, Specific_Quiz_History_detail_Activity.class).findViewById(R.id.allview_ll);
        // Children 2 and 3 are Q3 and Q4. Q3 was answered 2, which is correct, and Q4 was answered
        // 1 where the key is 4, so it is wrong.
        assertEquals("Correct Answer", ((TextView) answers.getChildAt(2).findViewById(R.id.answer_type)).getText().toString());
        assertEquals("Wrong Answer", ((TextView) answers.getChildAt(3).findViewById(R.id.answer_type)).getText().toString());
    }

    @Test
    public void anAttemptWithADecimalResultIsListedInTheHistory() {
        // Posts a response with the fractional result 75.5 straight through WebServices without
        // using the quiz screens, so the history has to list a non-integer score.
        new WebServices().callServices(TestPhone.std("material_id", "306", "response_type", "QUIZ", "result", "75.5",
                "start_time", "2025-04-02 10:00:00", "finish_time", "2025-04-02 10:05:00"), APIUtility.SUBMIT_RESPONSE);
        SpecificHistoryActivity history = history();
        ListView list = (ListView) history.findViewById(R.id.listview);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Pass (Highest)", ((TextView) row.findViewById(R.id.result_txt)).getText().toString());
    }

    @Test
    public void aPassedQuizGivesItsCertificate() throws Exception {
        // All five answers match the key, giving 5 × 2 = 10 marks.
        ResultActivity result = takeQuiz(intro(), "2", "3", "2", "4", "1");
        assertEquals("Marks 10/10 : Pass", text(result, R.id.show_marks_txt));
        waitSubmitted();
        // The certificate row is checked only after the submission has finished.
        View certificateRow = result.findViewById(R.id.linear5);
        assertEquals(View.VISIBLE, certificateRow.getVisibility());
        certificateRow.performClick();
        ViewCertificateActivity certificate = next(result, ViewCertificateActivity.class);
        File file = new File(certificate.getIntent().getStringExtra("filename"));
        // Decoding as ISO-8859-1 maps each byte to one character, so the check sees the raw %PDF
        // header of the generated file.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF"));
        assertEquals(file.getPath(), text(certificate, R.id.file_txt));
    }

    @Test
    public void aQuizLeftPartWayResumesAtTheSavedQuestion() throws Exception {
        MainActivity player = start(intro());
        answer(player, "2");
        answer(player, "3");
        // Leaving the player asks for confirmation. The positive button quits the quiz, and idling
        // the looper lets the finish take effect.
        player.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isFinishing());

        // A new player for the same quiz opens at the third question, just after the two answered
        // before leaving.
        MainActivity resumed = start(intro());
        assertEquals("Q3/5", text(resumed, R.id.question_no_txt));
        // Answers 2,4,1 complete the key for Q3 to Q5, so together with the two saved answers the
        // score is 10/10.
        ResultActivity result = finish(resumed, "2", "4", "1");
        assertEquals("Marks 10/10 : Pass", text(result, R.id.show_marks_txt));
    }

    @Test
    public void theTimerEndingSubmitsTheQuiz() throws Exception {
        MainActivity player = start(intro());
        answer(player, "2");
        // Advances the main looper by 601 seconds, one second past the 10-minute limit, so the
        // timer runs out with no further click on next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(601));
        QuizSummary_Activity summary = next(player, QuizSummary_Activity.class);
        // There is no submit click here: after the timeout the summary moves on to the result
        // screen by itself.
        ResultActivity result = next(summary, ResultActivity.class);
        // Only Q1 was answered, and correctly, so 2 of 10 marks is 20%, below 60%, which is a
        // fail.
        assertEquals("Marks 2/10 : Fail", text(result, R.id.show_marks_txt));
        waitSubmitted();
        result.findViewById(R.id.tvviewanswer_ll).performClick();
        ViewGroup answers = (ViewGroup) next(result, ResultAssignment.class).findViewById(R.id.allview_ll);
        // Q2 was never answered before time ran out, so it is listed as skipped.
        assertEquals("Q1. Correct Answer", ((TextView) answers.getChildAt(0).findViewById(R.id.answer_type)).getText().toString());
        assertEquals("Q2. Skipped Question", ((TextView) answers.getChildAt(1).findViewById(R.id.answer_type)).getText().toString());
    }

    @Test
    public void aQuizStartsWhenThePreferencesWereLostWithTheProcess() {
        AboutQuiz_Activity about = intro();
        // The static preferences are cleared after the intro is shown, as when the process is
        // lost, and the player must still open at Q1.
        SplashScreen.mPref = null;
        assertEquals("Q1/5", text(start(about), R.id.question_no_txt));
    }

    /** The quiz opened from its course's module screen, as the learner opens it. */
    /** Opens the quiz's history from its intro screen, once its list is filled. */
    private SpecificHistoryActivity history() {
        // Goes through intro, so each call walks the full path from the module screen.
        AboutQuiz_Activity about = intro();
        about.findViewById(R.id.history_txt).performClick();
        SpecificHistoryActivity history = next(about, SpecificHistoryActivity.class);
        final ListView list = (ListView) history.findViewById(R.id.listview);
        // The adapter is only set once the history has loaded, so the caller can read rows as soon
        // as this returns.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        return history;
    }

    private AboutQuiz_Activity intro() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModuleActivity.class).putExtra("position", 0);
        // Created as if started from the home screen, so the module screen has a calling activity
        // as it does in the app.
        final ModuleActivity screen = create(ModuleActivity.class, intent, new ComponentName(RuntimeEnvironment.getApplication(), "com.rennobex.home.MainActivity"));
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // A RecyclerView creates row views only when it is laid out. A 480 by 20000 pixel layout
        // gives the rows room to be bound, so the loop below can find the quiz by its name.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Any row whose tv_name text is Safety quiz gets clicked.
            if ("Safety quiz".equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                list.getChildAt(i).performClick();
            }
        }
        // a quiz not yet stored is fetched first and confirmed in the opener's dialog
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // On each poll, OK is clicked if a confirmation dialog with that button is
                // showing, and the wait ends once the intro has been started.
                if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.ok_btn) != null) {
                    dialog.findViewById(R.id.ok_btn).performClick();
                }
                return shadowOf(screen).peekNextStartedActivityForResult() != null;
            }
        });
        return next(screen, AboutQuiz_Activity.class);
    }

    private MainActivity start(AboutQuiz_Activity about) {
        about.findViewById(R.id.start_ques_ll).performClick();
        return next(about, MainActivity.class);
    }

    private ResultActivity takeQuiz(AboutQuiz_Activity about, String... answers) {
        return finish(start(about), answers);
    }

    /** Answers the remaining questions, finishes and submits on the summary. */
    private ResultActivity finish(MainActivity player, String... answers) {
        for (String answer : answers) {
            answer(player, answer);
        }
        // The player starts the summary by itself after the next click on the last question, so
        // the answers passed in must cover every remaining question.
        QuizSummary_Activity summary = next(player, QuizSummary_Activity.class);
        summary.findViewById(R.id.submit_ll).performClick();
        return next(summary, ResultActivity.class);
    }

    private void answer(MainActivity player, String option) {
        int[] rows = {R.id.opt_ll1, R.id.opt_ll2, R.id.opt_ll3, R.id.opt_ll4};
        // Options are given as 1 to 4 and select the matching option row. Any other value fails
        // with a parse or index exception. The next click then moves to the following question.
        player.findViewById(rows[Integer.parseInt(option) - 1]).performClick();
        player.findViewById(R.id.next_txt).performClick();
    }

    /** The screen the given one started for a result, created as started from it. */
    private <T extends Activity> T next(final Activity from, Class<T> type) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // peek leaves the started intent queued; the get call below removes it, so a later
                // call sees the following start.
                return shadowOf(from).peekNextStartedActivityForResult() != null;
            }
        });
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        // Fails at once if the screen started something other than the expected activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return create(type, intent, from.getComponentName());
    }

    private <T extends Activity> T create(Class<T> type, Intent intent, ComponentName caller) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // The calling activity is set before setup, so the new screen already sees it in onCreate.
        // setup then takes the screen through to resumed.
        shadowOf(controller.get()).setCallingActivity(caller);
        return controller.setup().get();
    }

    private void waitSubmitted() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return DataBase.getInstance(RuntimeEnvironment.getApplication()).getResponseData().isEmpty();
            }
        });
    }

    private static void waitFor(Callable<Boolean> condition) {
        try {
            // Tries at most 500 times, sleeping 20 ms and running pending main-looper work between
            // tries, which comes to about 10 seconds. The final assert fails the test if the
            // condition never held.
            for (int i = 0; i < 500 && !condition.call(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(condition.call());
        } catch (Exception e) {
            // An exception from the condition becomes an assertion failure. The AssertionError
            // from the assert is not an Exception, so it passes through unchanged.
            throw new AssertionError(e);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
