/*
 * Runs a timed quiz over question objects held in the shared WebServices.questionUtility, which
 * onCreate fills either from the stored quiz for the material or from a saved part-way attempt.
 * Moving between questions only changes pos and redraws; a tap writes the answer straight into
 * that question's Data_util, so the resume save and anything later reading
 * WebServices.questionUtility see it. The exits offered go through openSummary, which drops the
 * part-way copy, or saveForResume, which writes one, and both end in savePending. The countdown
 * timer is cancelled on each exit so its onFinish cannot open a second summary. Elapsed time
 * counts from a start moved back by any resumed time, so the saved time stays cumulative across
 * resumes.
 */
package com.rennobex.quiz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennobex.Materials.Material_Activity;
import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.database.DataBase;
import com.rennobex.home.BaseActivty;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.Constant;
import com.rennobex.utility.QuizUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The question player. It shows each question of WebServices.questionUtility with its options
 * (text or Base64 images), records the answer in user_ans, counts down the "time" extra (minutes)
 * and then hands the quiz to QuizSummary_Activity. A quiz left part-way is saved in the
 * Pending_response table (and sent to the server) so that it can be resumed ("resume" "yes",
 * "res_data" = index of its entry there) at the saved question.
 */
public class MainActivity extends BaseActivty {

    public static String QUIZEND_TIME = "";
    /**
     * Index i of these three arrays belongs to option i + 1, so the arrays must stay in the same
     * order as option1 to option4.
     */
    static final int[] OPTION_ROWS = {R.id.opt_ll1, R.id.opt_ll2, R.id.opt_ll3, R.id.opt_ll4};
    static final int[] OPTION_TEXTS = {R.id.opt_txt1, R.id.opt_txt2, R.id.opt_txt3, R.id.opt_txt4};
    static final int[] OPTION_IMAGES = {R.id.opt_img1, R.id.opt_img2, R.id.opt_img3, R.id.opt_img4};

    /**
     * Holds what getData_utils returned; tapped answers are written into its elements.
     */
    private ArrayList<Data_util> list;
    /**
     * Index of the question on screen, from 0 to list.size() - 1; it is saved as questionIndex and
     * restored on resume.
     */
    private int pos = 0;
    /**
     * Start time in milliseconds, moved back by resumed time; taken() and both start strings are
     * derived from it.
     */
    private long started;
    private String start_time;
    private CountDownTimer timer;
    private TextView question_no_txt, timer_txt, next_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_player);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getIntent().getStringExtra("name"));
        question_no_txt = (TextView) findViewById(R.id.question_no_txt);
        timer_txt = (TextView) findViewById(R.id.timer_txt);
        next_txt = (TextView) findViewById(R.id.next_txt);
        DataBase dataBase = DataBase.getInstance(this);
        // Minutes to seconds, so "time" "10" gives 600; parseLong throws if the extra is missing
        // or not a whole number.
        long limit = Long.parseLong(getIntent().getStringExtra("time")) * 60;
        long taken = 0;
        if ("yes".equalsIgnoreCase(getIntent().getStringExtra("resume"))) {
            WebServices.questionUtility = new WebServices().parseResumeQuestionData(dataBase, getIntent().getStringExtra("res_data"));
            WebServices.questionUtility.setShow_answer(getIntent().getStringExtra("show_answer"));
            // Resumes at the saved question, and taken is the seconds already spent, both as
            // stored by saveForResume.
            pos = Integer.parseInt(WebServices.questionUtility.getQuestionIndex());
            taken = Long.parseLong(WebServices.questionUtility.getTimeTaken());
        } else {
            WebServices.questionUtility = new WebServices().parseQuestionData(dataBase.getQuizData(WebServices.mLoginUtility.getUser_id(), getIntent().getStringExtra("meterial_id")));
        }
        list = WebServices.questionUtility.getData_utils();
        // Null answers become "" so saveForResume's equals("") test and the option tap's contains
        // tests never meet null.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getUser_ans() == null) {
                list.get(i).setUser_ans("");
            }
        }
        // The start is moved back by the time already spent, so a resumed quiz reports its whole duration.
        started = System.currentTimeMillis() - taken * 1000;
        // With 125 seconds already taken, both start stamps show a time 125 seconds before now.
        Material_Activity.QUIZSTART_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(started));
        start_time = java.text.DateFormat.getDateTimeInstance().format(new Date(started));

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.prev_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the first question the tap does nothing.
                if (pos > 0) {
                    pos--;
                    showQuestion();
                }
            }
        });
        next_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the last question Next moves on; on the last one it finishes the quiz with
                // isdone "yes".
                if (pos < list.size() - 1) {
                    pos++;
                    showQuestion();
                } else {
                    openSummary("yes", false);
                }
            }
        });
        showQuestion();
        // Counts only the time left: a 600 second limit resumed after 125 seconds runs for 475
        // seconds, ticking once a second.
        timer = new CountDownTimer((limit - taken) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, as formatted by convertSecondsToHMmSs.
                timer_txt.setText(convertSecondsToHMmSs(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Time running out ends the quiz with timeup true, which makes the summary submit
                // at once.
                openSummary("yes", true);
            }
        };
        // "0" minutes means no time limit
        if (limit > 0) {
            timer.start();
        }
    }

    /** Seconds since the quiz was started. */
    private long taken() {
        // Includes time from earlier sessions because started was moved back; 3 minutes now after
        // 125 resumed seconds gives 305.
        return (System.currentTimeMillis() - started) / 1000;
    }

    private void showQuestion() {
        // Shows the one-based position, e.g. "Q3/8" for pos 2 of 8 questions.
        question_no_txt.setText("Q" + (pos + 1) + "/" + list.size());
        // The last question's button reads as finish, matching what a tap on it does.
        next_txt.setText(pos == list.size() - 1 ? getString(R.string.quiz_finish) : getString(R.string.quiz_next));
        showQuestion(findViewById(R.id.question_ll), list.get(pos));
    }

    /**
     * Fills the views of R.layout.quiz_question under root with question d. A tap on an option
     * makes it the answer; when the correct option is a comma list, taps add or remove options.
     */
    static void showQuestion(final View root, final Data_util d) {
        showContent((TextView) root.findViewById(R.id.question_description), (ImageView) root.findViewById(R.id.question_img), d.getQuestion_description(), d.getIs_question_image());
        String[] options = {d.getOption1(), d.getOption2(), d.getOption3(), d.getOption4()};
        String[] images = {d.getIs_option1_image(), d.getIs_option2_image(), d.getIs_option3_image(), d.getIs_option4_image()};
        // Built fresh from user_ans on each draw, so every option listener of one draw shares this
        // list.
        final ArrayList<String> chosen = QuizUtils.convertStringToAl(d.getUser_ans());
        for (int i = 0; i < 4; i++) {
            final String key = "" + (i + 1);
            View row = root.findViewById(OPTION_ROWS[i]);
            // An option that is null or empty is hidden.
            row.setVisibility(options[i] == null || options[i].equals("") ? View.GONE : View.VISIBLE);
            showContent((TextView) row.findViewById(OPTION_TEXTS[i]), (ImageView) row.findViewById(OPTION_IMAGES[i]), options[i], images[i]);
            // Chosen options get the green border and the others the white one.
            row.setBackgroundResource(chosen.contains(key) ? R.drawable.dashboard_border_green : R.drawable.dashboard_border_white);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Multi-answer toggle: with correct option "1,3" and chosen ["3"], tapping
                    // option 1 fails to remove "1", adds it and sorts to ["1", "3"]; tapping
                    // option 3 again removes it.
                    if (d.getCorrect_option() != null && d.getCorrect_option().contains(",")) {
                        if (!chosen.remove(key)) {
                            chosen.add(key);
                        }
                        Collections.sort(chosen);
                        d.setUser_ans(QuizUtils.convertAlToString(chosen));
                    } else {
                        // Single-answer questions keep only the last tapped option.
                        d.setUser_ans(key);
                    }
                    // The four flags are recomputed from the whole answer after every tap, so
                    // deselecting clears the matching flag.
                    d.setOpt1clicked(d.getUser_ans().contains("1") ? 1 : 0);
                    d.setOpt2clicked(d.getUser_ans().contains("2") ? 1 : 0);
                    d.setOpt3clicked(d.getUser_ans().contains("3") ? 1 : 0);
                    d.setOpt4clicked(d.getUser_ans().contains("4") ? 1 : 0);
                    // Redraws at once so the borders and the listeners' shared chosen list match
                    // the new answer.
                    showQuestion(root, d);
                }
            });
        }
    }

    /** A flag of "0", "null" or nothing means HTML text; any other flag means Base64 image bytes. */
    static void showContent(TextView text, ImageView image, String value, String isImage) {
        // A flag of "null" is matched in any case; "0" and "" only as written.
        boolean isText = isImage == null || isImage.equals("") || isImage.equals("0") || isImage.equalsIgnoreCase("null");
        text.setVisibility(isText ? View.VISIBLE : View.GONE);
        image.setVisibility(isText ? View.GONE : View.VISIBLE);
        if (isText) {
            text.setText(Html.fromHtml(value == null ? "" : value));
        } else {
            // Image options and questions keep the picture bytes inside the option or description
            // string itself.
            byte[] bytes = Base64.decode(value, Base64.DEFAULT);
            image.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
    }

    /**
     * Ends the player: the saved part-way copy is dropped and the summary gets the extras it hands
     * on; "timeup" makes the summary submit at once.
     */
    private void openSummary(String isdone, boolean timeup) {
        // Cancelling first keeps a later onFinish from opening a second summary.
        timer.cancel();
        // A finished or quit attempt leaves no part-way copy, so the material cannot be resumed
        // afterwards.
        savePending(this, getIntent().getStringExtra("meterial_id"), null);
        Intent intent = new Intent(MainActivity.this, QuizSummary_Activity.class);
        intent.putExtra("start_time", start_time);
        intent.putExtra("name", getIntent().getStringExtra("name"));
        // Seconds used in all, resumed time included, as computed by taken().
        intent.putExtra("time", "" + taken());
        intent.putExtra("show_cert", getIntent().getStringExtra("show_cert"));
        intent.putExtra("meterial_id", getIntent().getStringExtra("meterial_id"));
        intent.putExtra("test_pattern", WebServices.questionUtility.getTest_pattern());
        intent.putExtra("isdone", isdone);
        intent.putExtra("show_leaderboard", getIntent().getStringExtra("show_leaderboard"));
        intent.putExtra("pass_per", getIntent().getStringExtra("pass_per"));
        intent.putExtra("timeup", timeup);
        startActivityForResult(intent, 12);
        // The player closes, so going back from the summary does not return to a running quiz.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Three choices: save and leave, quit to the summary, or cancel, which keeps the quiz and
        // the timer running.
        new AlertDialog.Builder(MainActivity.this).setTitle(getIntent().getStringExtra("name")).setMessage(R.string.quiz_leave_msg)
                .setPositiveButton(R.string.quiz_save_exit, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Saves first, while list and pos still hold the attempt; leaving this way
                        // opens no summary.
                        saveForResume();
                        timer.cancel();
                        finish();
                    }
                }).setNeutralButton(R.string.quiz_quit, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Quitting still ends in the summary, with isdone "no".
                        openSummary("no", false);
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }

    /** Builds the response_data entry that WebServices.parseResumeQuestionData reads back. */
    private void saveForResume() {
        // Counts questions with a non-empty answer for quiz_complete_percentage.
        int answered = 0;
        JSONArray questions = new JSONArray();
        JSONObject quiz = new JSONObject();
        JSONObject entry = new JSONObject();
        try {
            for (int i = 0; i < list.size(); i++) {
                Data_util d = list.get(i);
                if (!d.getUser_ans().equals("")) {
                    answered++;
                }
                JSONObject q = new JSONObject();
                String[] values = {"assign_question_id", d.getAssign_question_id(), "question_bank_id", d.getQuestion_bank_id(),
                        "question_description", d.getQuestion_description(), "is_question_image", d.getIs_question_image(),
                        "option1", d.getOption1(), "is_option1_image", d.getIs_option1_image(), "option2", d.getOption2(), "is_option2_image", d.getIs_option2_image(),
                        "option3", d.getOption3(), "is_option3_image", d.getIs_option3_image(), "option4", d.getOption4(), "is_option4_image", d.getIs_option4_image(),
                        "correct_option", d.getCorrect_option(), "marks", d.getMarks(), "my_selected_option", d.getUser_ans(), "error_message", ""};
                // The array holds key, value pairs, so it must keep an even length; each null
                // value becomes "" before it is encrypted.
                for (int k = 0; k < values.length; k += 2) {
                    q.put(values[k], Constant.encrypt(values[k + 1] == null ? "" : values[k + 1]));
                }
                questions.put(q);
            }
            quiz.put("material_id", Constant.encrypt(WebServices.questionUtility.getMaterial_id()));
            quiz.put("title", Constant.encrypt(WebServices.questionUtility.getTitle()));
            quiz.put("test_pattern", Constant.encrypt(WebServices.questionUtility.getTest_pattern()));
            quiz.put("show_score", Constant.encrypt(WebServices.questionUtility.getShow_score()));
            quiz.put("question_array", questions);
            entry.put("timeTaken", Constant.encrypt("" + taken()));
            entry.put("questionIndex", Constant.encrypt("" + pos));
            // Whole percent by integer division: 3 of 8 answered gives 37; an empty list gives 0;
            // unlike the other values it is not encrypted.
            entry.put("quiz_complete_percentage", "" + (list.size() == 0 ? 0 : answered * 100 / list.size()));
            entry.put("attemptQuiz", quiz);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The one entry is wrapped in an array to form this material's response_data.
        savePending(this, getIntent().getStringExtra("meterial_id"), new JSONArray().put(entry));
    }

    /**
     * Replaces this material's entry in the local Pending_response data, which the material opener
     * reads (removes it when responseData is null); a saved entry also goes to
     * SAVE_PENDING_RESPONSE when online (the server drops it when the quiz is submitted).
     */
    private static void savePending(Context context, final String materialId, final JSONArray responseData) {
        DataBase dataBase = DataBase.getInstance(context);
        String userId = WebServices.mLoginUtility.getUser_id();
        // "" is taken to mean the user has no pending row yet, which decides between add and
        // update below.
        String stored = dataBase.getPending_Data(userId);
        try {
            JSONArray data = stored.equals("") ? new JSONArray() : new JSONObject(stored).getJSONArray("data");
            JSONArray kept = new JSONArray();
            for (int i = 0; i < data.length(); i++) {
                // Ids are compared after decryption; entries of other materials are kept in their
                // order.
                if (!Constant.decrypt(data.getJSONObject(i).optString("material_id")).equals(materialId)) {
                    kept.put(data.get(i));
                }
            }
            // A removal with nothing removed changes nothing, so nothing is written.
            if (responseData == null && kept.length() == data.length()) {
                return;
            }
            if (responseData != null) {
                // The new entry goes to the end, after the other materials' entries.
                kept.put(new JSONObject().put("material_id", Constant.encrypt(materialId)).put("user_id", Constant.encrypt(userId))
                        .put("response_status", Constant.encrypt("pending")).put("response_data", responseData));
            }
            String json = new JSONObject().put("data", kept).toString();
            if (stored.equals("")) {
                dataBase.addPending_Data(userId, json);
            } else {
                dataBase.updatePending_Data(userId, json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only saves are sent, and only when a network is seen; the local copy is written first
        // either way, so it stays even if the request fails.
        if (responseData != null && WebServices.isNetworkAvailable(context)) {
            // The request runs on its own thread so the screen does not wait for the server.
            new Thread() {
                public void run() {
                    List<NameValuePair> parms = new ArrayList<NameValuePair>();
                    parms.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
                    parms.add(new BasicNameValuePair("device_type", "Android"));
                    parms.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
                    parms.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                    parms.add(new BasicNameValuePair("push_token", "Android"));
                    parms.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                    parms.add(new BasicNameValuePair("material_id", materialId));
                    parms.add(new BasicNameValuePair("response_data", responseData.toString()));
                    parms.add(new BasicNameValuePair("response_status", "pending"));
                    new WebServices().callServices(parms, APIUtility.SAVE_PENDING_RESPONSE);
                }
            }.start();
        }
    }

    public static String convertSecondsToHMmSs(long seconds) {
        // Uses the same time format as com.rennobex.home.MainActivity.
        return com.rennobex.home.MainActivity.convertSecondsToHMmSs(seconds);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks and onFinish once the screen is gone, whichever way it closed.
        timer.cancel();
    }
}
