/*
 * Pushes hand-built server replies through WebServices' parsers and checks the objects and static
 * fields they fill. Most values are encrypted with Constant.encrypt, as the parsers expect, and
 * each is wrapped in a success envelope. Login parsing fills the static mLoginUtility and
 * APIUtility.SESSION, and a failure reply fills ERRORMSG and DEVICE_ERRORMSG. Course parsing is
 * followed by MainActivity.setProgress, which turns read responses into pass, attempt and progress
 * values. The last test feeds quiz history as plain values and checks the email lookup and
 * WebServices.diffDate.
 */
package com.rennobex.WebServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rennobex.home.MainActivity;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.Constant;
import com.rennobex.utility.CourseUtility;
import com.rennobex.utility.MeterialUtility;
import com.rennobex.utility.ModulesUtility;
import com.rennobex.utility.QuestionUtility;
import com.rennobex.utility.Quiz_Response_Util;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Replies as the server sends them (values encrypted with Constant) through WebServices' parsers. */
@RunWith(RobolectricTestRunner.class)
public class WebServicesParseTest {

    /** An object whose values are encrypted, from key/value pairs. */
    static JSONObject enc(String... kv) throws Exception {
        // Only the values are encrypted and the keys stay plain; kv alternates key, value, so an
        // odd-length list would overrun at kv[i + 1].
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.put(kv[i], Constant.encrypt(kv[i + 1]));
        }
        return o;
    }

    /**
     * Builds {"status":{"success":"true"},"data":...}. The success flag is the string "true", not
     * a boolean.
     */
    static String reply(Object data) throws Exception {
        return new JSONObject().put("status", new JSONObject().put("success", "true")).put("data", data).toString();
    }

    @Test
    public void loginReplyFillsTheUserAndTheSession() throws Exception {
        JSONObject data = enc("branch", "B1", "circle", "C", "designation", "Trainee", "email", "learner@example.com",
                "employee_id", "E7", "firstname", "Lena", "lastname", "null", "loggedin", "yes", "organization_id", "1",
                "organization_name", "Org", "participation_type", "P", "photo", "", "region", "R", "role_id", "3",
                "unit", "U", "urn", "N", "user_id", "42", "zone", "Z");
        // The device and session blocks are nested objects whose values are encrypted as well.
        data.put("device", enc("added_on", "2024-01-01 10:00:00", "app_id", "a", "device_id", "dev-1", "device_type", "Android", "push_token", "t"));
        data.put("session", enc("session_id", "9", "loggedin_time", "2024-01-01 10:00:00", "session_token", "tok-123"));

        // On success isLogined fills the static mLoginUtility, and it takes APIUtility.SESSION
        // from the session's session_token.
        assertTrue(new WebServices().isLogined(reply(data)));
        assertEquals("42", WebServices.mLoginUtility.getUser_id());
        assertEquals("Lena", WebServices.mLoginUtility.getFirstname());
        assertEquals("learner@example.com", WebServices.mLoginUtility.getEmail());
        assertEquals("tok-123", APIUtility.SESSION);
    }

    @Test
    public void replyWithStatusFalseGivesTheServersMessage() throws Exception {
        // The failure reply has no data block, and its errormsg and errorkey values are sent
        // plain.
        String reply = new JSONObject().put("status", new JSONObject().put("success", "false")
                .put("errormsg", "This device is not registered").put("errorkey", "UNREGISTERED_DEVICE")).toString();

        WebServices webServices = new WebServices();
        assertFalse(webServices.isLogined(reply));
        // errormsg goes to ERRORMSG and errorkey to DEVICE_ERRORMSG, and isValid also rejects the
        // same reply.
        assertEquals("This device is not registered", WebServices.ERRORMSG);
        assertEquals("UNREGISTERED_DEVICE", WebServices.DEVICE_ERRORMSG);
        assertFalse(webServices.isValid(reply));
    }

    @Test
    public void assignedCoursesParseAndReadResponsesGiveProgress() throws Exception {
        // The quiz needs 60 percent to pass and allows 3 attempts, and the PDF carries a media
        // block whose size is given in bytes.
        JSONObject quiz = enc("material_id", "m1", "title", "Safety quiz", "material_type", "quiz", "passing_percentage", "60", "no_of_attempt", "3");
        JSONObject pdf = enc("material_id", "m2", "title", "Handbook", "material_type", "pdf");
        pdf.put("material_media", enc("file_url", "http://127.0.0.1/files/handbook.pdf", "type", "pdf", "file_size", "2097152"));
        JSONObject module = enc("module_id", "mod1", "module_name", "Basics").put("material", new JSONArray().put(quiz).put(pdf));
        JSONObject course = enc("course_id", "c1", "assign_course_id", "ac1", "course_name", "Onboarding", "course_type", "COURSE")
                .put("modules", new JSONArray().put(module));
        // A course whose course_type is NewsFeed, sent alongside the regular course.
        JSONObject news = enc("course_id", "c2", "course_name", "News", "course_type", "NewsFeed");

        WebServices webServices = new WebServices();
        ArrayList<CourseUtility> courses = webServices.getAssignCourseData(reply(new JSONArray().put(course).put(news)));

        // Only one course comes back, so the NewsFeed course is left out of the assigned list.
        assertEquals(1, courses.size());
        assertEquals("Onboarding", courses.get(0).getCourse_name());
        ArrayList<ModulesUtility> modules = courses.get(0).getModulesUtilityArrayList();
        MeterialUtility quizMaterial = modules.get(0).getMeterialUtilityArrayList().get(0);
        MeterialUtility pdfMaterial = modules.get(0).getMeterialUtilityArrayList().get(1);
        assertEquals("Safety quiz", quizMaterial.getTitle());
        // 2097152 bytes is 2 × 1024 × 1024, and the parser gives it as "2.0", so sizes are shown
        // in megabytes.
        assertEquals("2.0", pdfMaterial.getFile_size());

        // Two quiz attempts on m1, scoring 40 and 80.
        String read = reply(new JSONArray()
                .put(enc("material_id", "m1", "response_type", "Quiz", "result", "40", "completion_per", "100"))
                .put(enc("material_id", "m1", "response_type", "Quiz", "result", "80", "completion_per", "100")));
        MainActivity.setProgress("ac1", modules, webServices.read_response_method(read));

        // The best result, 80, reaches the 60 passing mark, so the quiz is passed and complete.
        // Two of its 3 attempts are used, leaving "1".
        assertTrue(quizMaterial.isPassed());
        assertEquals("1", quizMaterial.getRemainingAttempt());
        assertEquals("true", quizMaterial.getIsComplete());
        assertFalse(pdfMaterial.isSeen());
        // One of the module's two materials is complete, so progress is 50, and the module is not
        // complete, given as the string "False".
        assertEquals("50", modules.get(0).getTotalProgress());
        assertEquals("False", modules.get(0).getIsOnComplete());
    }

    @Test
    public void quizReplyParsesQuestionsAndScoring() throws Exception {
        JSONObject data = enc("material_id", "m1", "title", "Safety quiz", "test_pattern", "RANDOM", "passing_percentage", "60");
        // The second question has more than one correct option, sent as the comma list "1,3".
        data.put("question_array", new JSONArray()
                .put(enc("question_bank_id", "q1", "question_description", "Wear a helmet?", "option1", "Yes", "option2", "No",
                        "is_question_image", "0", "correct_option", "1", "marks", "2"))
                .put(enc("question_bank_id", "q2", "question_description", "Pick two", "option1", "A", "option2", "B",
                        "option3", "C", "correct_option", "1,3", "marks", "3")));

        QuestionUtility quiz = new WebServices().parseQuestionData(reply(data));

        assertEquals("Safety quiz", quiz.getTitle());
        assertEquals("60", quiz.getPassing_percentage());
        assertEquals(2, quiz.getData_utils().size());
        assertEquals("Wear a helmet?", quiz.getData_utils().get(0).getQuestion_description());
        assertEquals("1,3", quiz.getData_utils().get(1).getCorrect_option());
        assertEquals("3", quiz.getData_utils().get(1).getMarks());
        // A question sent without option3 parses it as an empty string, not null.
        assertEquals("", quiz.getData_utils().get(0).getOption3());
    }

    @Test
    public void quizHistoryEmailCheckAndTimeTakenReadAsSent() throws Exception {
        // Quiz history values are sent plain, not encrypted. The second entry has no
        // question_response array and still parses as an entry.
        JSONObject twoAnswers = new JSONObject().put("result", "80").put("question_response", new JSONArray()
                .put(new JSONObject().put("question_bank_id", "q1").put("marks", "2"))
                .put(new JSONObject().put("question_bank_id", "q2").put("marks", "0")));
        JSONObject noAnswers = new JSONObject().put("result", "40");
        ArrayList<Quiz_Response_Util> quizzes = new WebServices().quiz_response_method(reply(new JSONArray().put(twoAnswers).put(noAnswers)));
        assertEquals(2, quizzes.size());
        assertEquals("q1", quizzes.get(0).getmQuestionResponseArraylist().get(0).getQuestion_bank_id());
        assertEquals("q2", quizzes.get(0).getmQuestionResponseArraylist().get(1).getQuestion_bank_id());
        assertEquals("40", quizzes.get(1).getResult());

        // The email_found flag is read after decryption, and the msg text does not change the
        // answer.
        assertFalse(new WebServices().isEmailFound(reply(enc("email_found", "false", "msg", "No email address is registered"))));
        assertTrue(new WebServices().isEmailFound(reply(enc("email_found", "true", "msg", "A link was sent"))));
        // diffDate counts seconds: two minutes and five seconds apart gives 2 × 60 + 5 = 125.
        assertEquals(125, WebServices.diffDate("2024-01-01 10:00:00", "2024-01-01 10:02:05"));
    }
}
