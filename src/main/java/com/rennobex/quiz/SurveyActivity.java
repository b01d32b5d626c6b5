/*
 * onCreate turns each parsed question into a numbered label plus one answer view, keeping
 * answerViews index-aligned with questions so the submit handler can pair them. The handler reads
 * the answers in order, builds a JSON array string and passes it to SubmitSurvey. SubmitSurvey
 * posts that string off the main thread, then refreshes read responses and course progress. Its
 * onPostExecute stores the same string locally and finishes with RESULT_OK, or shows the server
 * error and keeps the form open.
 */
package com.rennobex.quiz;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.rennobex.CustomView.AutoLogout;
import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.database.DataBase;
import com.rennobex.home.BaseActivty;
import com.rennobex.home.MainActivity;
import com.rennobex.utility.APIUtility;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the questions of survey "survey_id" from its stored SURVEY_DETAILS reply: a choice of the
 * question's options, or a text field when it has none. Submit sends every answer to SUBMIT_SURVEY
 * once all are given, keeps them in Survey_response, refreshes the read responses and progress and
 * closes the survey.
 */
public class SurveyActivity extends BaseActivty {
    /**
     * Parsed questions in display order; entry i here belongs with entry i of answerViews.
     */
    private ArrayList<SurveyDataUtil> questions;
    /**
     * One view per question, either an EditText or a RadioGroup, added in the same loop as the
     * questions.
     */
    private ArrayList<View> answerViews = new ArrayList<>();
    private DataBase dataBase;
    /**
     * Used both to parse the stored survey and for the network calls in SubmitSurvey.
     */
    private WebServices webServices = new WebServices();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getIntent().getStringExtra("name"));
        dataBase = DataBase.getInstance(this);
        // The questions come from what DataBase holds for this user and survey_id, so the screen
        // needs no request to show them.
        questions = webServices.parseSurveyData(dataBase.getSurveyData(WebServices.mLoginUtility.getUser_id(), getIntent().getStringExtra("survey_id")));
        LinearLayout container = (LinearLayout) findViewById(R.id.survey_container);
        for (int i = 0; i < questions.size(); i++) {
            SurveyDataUtil question = questions.get(i);
            TextView question_txt = new TextView(this);
            question_txt.setText((i + 1) + ". " + question.getQuestion_description());
            container.addView(question_txt);
            View answer;
            // An empty option1 marks a free-text question. Otherwise every non-empty option
            // becomes a radio button, so options "Yes", "No", "", "" give two buttons.
            if (question.getOption1().equals("")) {
                answer = new EditText(this);
            } else {
                // A RadioGroup lets only one of its buttons be checked, so each choice question
                // yields a single answer.
                RadioGroup group = new RadioGroup(this);
                for (String option : new String[]{question.getOption1(), question.getOption2(), question.getOption3(), question.getOption4()}) {
                    if (!option.equals("")) {
                        RadioButton button = new RadioButton(this);
                        button.setText(option);
                        group.addView(button);
                    }
                }
                answer = group;
            }
            container.addView(answer);
            answerViews.add(answer);
        }

        findViewById(R.id.submit_survey_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONArray answers = new JSONArray();
                try {
                    for (int i = 0; i < questions.size(); i++) {
                        View answer = answerViews.get(i);
                        // Typed text is trimmed, so spaces alone count as no answer. A RadioGroup
                        // starts at "" and takes the checked button's label instead.
                        String text = answer instanceof EditText ? ((EditText) answer).getText().toString().trim() : "";
                        // -1 means no button in the group is checked. Otherwise the group's
                        // checked id finds the button so its label can be read.
                        if (answer instanceof RadioGroup && ((RadioGroup) answer).getCheckedRadioButtonId() != -1) {
                            text = ((RadioButton) answer.findViewById(((RadioGroup) answer).getCheckedRadioButtonId())).getText().toString();
                        }
                        // The first unanswered question stops the handler before anything is sent,
                        // and the answers gathered so far are discarded.
                        if (text.equals("")) {
                            Toast.makeText(SurveyActivity.this, getString(R.string.survey_answer_all), Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Each entry is {"question_id": id, "answer": text}; a choice is sent as
                        // the option's label, not its number.
                        answers.put(new JSONObject().put("question_id", questions.get(i).getQuestion_id()).put("answer", text));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Without a connection only a toast appears, and the form keeps its input for
                // another try.
                if (WebServices.isNetworkAvailable(SurveyActivity.this)) {
                    new SubmitSurvey().execute(answers.toString());
                } else {
                    Toast.makeText(SurveyActivity.this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, not only when it is created.
        AutoLogout.autoLogout(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the survey without submitting. Because true is returned for every
        // item, no item falls through to default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * doInBackground returns whether the survey call succeeded, and onPostExecute acts on that on
     * the main thread.
     */
    private class SubmitSurvey extends AsyncTask<String, Void, Boolean> {
        private ProgressDialog dialog;
        private String data;

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(SurveyActivity.this, "", "Please wait..");
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Kept so onPostExecute can store exactly the string that was sent.
            data = params[0];
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            nameValuePairs.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            nameValuePairs.add(new BasicNameValuePair("device_type", "Android"));
            nameValuePairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            nameValuePairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            nameValuePairs.add(new BasicNameValuePair("push_token", "Android"));
            nameValuePairs.add(new BasicNameValuePair("survey_id", getIntent().getStringExtra("survey_id")));
            nameValuePairs.add(new BasicNameValuePair("assign_course_id", getIntent().getStringExtra("course_id")));
            nameValuePairs.add(new BasicNameValuePair("survey_response", data));
            // Only a failed submit returns false; the refresh below may fail without changing the
            // result.
            if (!webServices.isValid(webServices.callServices(nameValuePairs, APIUtility.SUBMIT_SURVEY))) {
                return false;
            }
            // The read responses and the course progress are refreshed as SubmitData does (the six
            // standard values above, the organization as assign_course_id), so the survey shows as
            // done on the course and home rows
            List<NameValuePair> readParams = new ArrayList<>(nameValuePairs.subList(0, 6));
            // The six values copied above are those added first, api_key through push_token, so
            // adding anything before them would change what is copied.
            readParams.add(new BasicNameValuePair("assign_course_id", WebServices.mLoginUtility.getOrganization_id()));
            String userId = WebServices.mLoginUtility.getUser_id();
            String resp = webServices.callServices(readParams, APIUtility.GETREADRESPONSE);
            if (webServices.isValid(resp)) {
                // A -1 from the add is taken to mean a row already exists, so the stored read
                // response is updated instead.
                if (dataBase.addReadResponseData(userId, resp) == -1) {
                    dataBase.updateReadResponseData(userId, resp);
                }
                MainActivity.mReadResponse = webServices.read_response_method(resp);
                try {
                    // Progress is computed for the course at MainActivity.SELECTEDPOS. An
                    // exception there is only printed, and the submission still counts as done.
                    MainActivity.setProgress(MainActivity.ASSIGNEDCOURSEID, MainActivity.courseUtilities.get(MainActivity.SELECTEDPOS).getModulesUtilityArrayList(), MainActivity.mReadResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean isSubmitted) {
            // The dialog is dismissed on every outcome before the result is handled.
            dialog.dismiss();
            if (isSubmitted) {
                // The local copy is written only after the server accepted the survey, under the
                // same survey and course ids that were sent.
                dataBase.addSurveyresponseData(WebServices.mLoginUtility.getUser_id(), getIntent().getStringExtra("survey_id"),
                        getIntent().getStringExtra("course_id"), data);
                Toast.makeText(SurveyActivity.this, getString(R.string.survey_thanks), Toast.LENGTH_LONG).show();
                // RESULT_OK tells the caller the survey was submitted, so the caller can refresh.
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(SurveyActivity.this, WebServices.ERRORMSG, Toast.LENGTH_LONG).show();
            }
        }
    }
}
