/*
 * Checks the course feedback survey. Its questions are laid out in one container, each question's
 * text followed by its answer view. Submitting is refused with a toast while any answer is empty.
 * A complete submission closes the screen, is recorded and stored for the signed-in user, and
 * shows the survey as done on the course screen.
 */
package com.rennobex.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rennobex.NewCode.ModuleActivity;
import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.database.DataBase;
import com.rennobex.TestPhone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SurveyActivityTest {

    @Before
    public void setUp() throws Exception {
        TestPhone.signIn();
    }

    @Test
    public void surveyNeedsEveryAnswerThenSendsThemToTheServer() {
        SurveyActivity survey = TestPhone.open("Course feedback", SurveyActivity.class).get();
        LinearLayout questions = (LinearLayout) survey.findViewById(R.id.survey_container);
        assertEquals("1. How useful was this course?", ((TextView) questions.getChildAt(0)).getText().toString());
        RadioGroup useful = (RadioGroup) questions.getChildAt(1);
        // Children alternate between question text and answer view, so the answers sit at odd
        // indices: 1 and 3 are choice groups and 5 is the text field.
        RadioGroup easy = (RadioGroup) questions.getChildAt(3);
        assertEquals(4, useful.getChildCount());
        assertEquals(3, easy.getChildCount());

        ((RadioButton) useful.getChildAt(0)).setChecked(true);
        ((RadioButton) easy.getChildAt(1)).setChecked(true);
        // Only the two choice questions are answered and the text field at index 5 is still empty,
        // so the survey stays open.
        survey.findViewById(R.id.submit_survey_btn).performClick();
        assertEquals("Please answer all the questions.", ShadowToast.getTextOfLatestToast());
        assertFalse(survey.isFinishing());

        ((EditText) questions.getChildAt(5)).setText("A section on ladders");
        survey.findViewById(R.id.submit_survey_btn).performClick();
        // Waits for the screen to close before checking the thank-you toast and what was recorded.
        TestPhone.waitUntil(survey::isFinishing);
        assertEquals("Thank you for your feedback.", ShadowToast.getTextOfLatestToast());
        assertTrue(TestPhone.recorded("312", "SURVEY"));
        // Exactly one stored survey response for the current user shows that the submission was
        // saved once.
        assertEquals(1, DataBase.getInstance(survey).getSurveyresponseData(WebServices.mLoginUtility.getUser_id()).size());

        // back on the course screen the survey shows as done
        ModuleActivity course = TestPhone.start(ModuleActivity.class, new Intent(RuntimeEnvironment.getApplication(), ModuleActivity.class).putExtra("position", 0));
        // The course row's progress reads 100% once the survey has been submitted.
        assertEquals("100%", ((TextView) TestPhone.row(course, "Course feedback").findViewById(R.id.tv_progress)).getText().toString());
    }
}
