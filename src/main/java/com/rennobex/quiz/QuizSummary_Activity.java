/*
 * Shows the current quiz's questions as a numbered grid and submits the quiz. Each cell is colored
 * by whether the user answered that question, read from the shared WebServices.questionUtility
 * data. Tapping a cell opens Quiz_Review_Activity, and on return the grid redraws so changed
 * answers show. The back image, the submit button and a "timeup" extra all lead to openNextScreen.
 * When show_score is "no", that method scores and saves the answers locally before a thank-you
 * screen; otherwise it forwards the launcher's extras to ResultActivity.
 */
package com.rennobex.quiz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennobex.Materials.SubmitData;
import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.database.DataBase;
import com.rennobex.home.BaseActivty;
import com.rennobex.mixpanalManager.MixPanelManager;
import com.rennobex.utility.APIUtility;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizSummary_Activity extends BaseActivty {
    private GridView gridview;
    private LinearLayout submit_ll;
    private CustomGridAdapter gridAdapter;
    private ImageView back;
    /**
     * Totals filled by the scoring loop in openNextScreen: the marks of every question, and the
     * marks of correctly answered ones only.
     */
    int TotalMarks = 0;
    int UserTotalMarks = 0;
    MixPanelManager mixPanelManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the TAKE_SCREENSHORT setting is "no" in any case, FLAG_SECURE blocks screenshots
        // and screen recording of this window.
        if (APIUtility.TAKE_SCREENSHORT.equalsIgnoreCase("no")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_quiz_summary);
        back = (ImageView) findViewById(R.id.back);
        gridview = (GridView) findViewById(R.id.gridview);
        submit_ll = (LinearLayout) findViewById(R.id.submit_ll);
        mixPanelManager=APIUtility.getMixPanelManager(QuizSummary_Activity.this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNextScreen();
            }
        });

        // Each cell reads its question from this list, so redrawing the grid after review recolors
        // cells whose answers changed.
        gridAdapter = new CustomGridAdapter(QuizSummary_Activity.this, WebServices.questionUtility.getData_utils());

        gridview.setAdapter(gridAdapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(QuizSummary_Activity.this, Quiz_Review_Activity.class);
                // The grid position is the question's index, because cells are built in list
                // order.
                intent.putExtra("pos", position);
                startActivityForResult(intent, 200);
            }
        });

        submit_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button first stops a second tap from running the submission again
                // while the next screen opens.
                submit_ll.setEnabled(false);
                openNextScreen();
            }
        });

        // The player's timer ran out: the quiz is submitted as it stands.
        if (getIntent().getBooleanExtra("timeup", false)) {
            // Runs inside onCreate, so a timed-out quiz is submitted before the user can touch the
            // grid.
            openNextScreen();
        }
    }

    /**
     * Submission path shared by all exits. It marks completion, logs time spent, then either
     * scores locally, saves and shows a thank-you message, or hands off to ResultActivity. Both
     * branches finish this activity.
     */
    private void openNextScreen() {
        java.text.DateFormat dateFormat = java.text.DateFormat.getDateTimeInstance();
        Date date = new Date();
        String currentdate = dateFormat.format(date);
        WebServices.questionUtility.setComplete_per("100");
        // The "start_time" extra and the current time, formatted in the device locale's date-time
        // style, are logged with the user's email, the quiz title and "quiz".
        mixPanelManager.selectTimeTrack(QuizSummary_Activity.this,getIntent().getStringExtra("start_time"),currentdate,WebServices.mLoginUtility.getEmail(),WebServices.questionUtility.getTitle(),"quiz");
        // A show_score of "no" means the user sees no result, so scoring and saving happen here;
        // any other value leaves that to ResultActivity.
        if (WebServices.questionUtility.getShow_score().equalsIgnoreCase("no")) {

            Calendar c = Calendar.getInstance();
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Stores the end time in yyyy-MM-dd HH:mm:ss form on a static field of MainActivity.
            MainActivity.QUIZEND_TIME = dateformat.format(c.getTime());
            int INCORRECT_ANS = 0;
            int CORRECT_ANS = 0;
            int SKIP = 0;

            // A question is skipped when its user answer is null or empty, and correct when it
            // equals correct_option ignoring case. Example: marks 2, 2 and 1, answered right,
            // wrong and blank, give CORRECT_ANS 1, INCORRECT_ANS 1, SKIP 1, TotalMarks 5 and
            // UserTotalMarks 2. Marks must parse as integers.
            for (int i = 0; i < WebServices.questionUtility.getData_utils().size(); i++) {
                TotalMarks = TotalMarks + Integer.parseInt(WebServices.questionUtility.getData_utils().get(i).getMarks());
                if (WebServices.questionUtility.getData_utils().get(i).getUser_ans() != null && !WebServices.questionUtility.getData_utils().get(i).getUser_ans().equalsIgnoreCase("")) {
                    if (WebServices.questionUtility.getData_utils().get(i).getUser_ans().equalsIgnoreCase(WebServices.questionUtility.getData_utils().get(i).getCorrect_option())) {
                        UserTotalMarks = UserTotalMarks + Integer.parseInt(WebServices.questionUtility.getData_utils().get(i).getMarks());
                        CORRECT_ANS++;
                    } else {
                        INCORRECT_ANS++;
                    }
                } else {
                    SKIP++;
                }
            }

            // Each question raises exactly one of the three counters, so this holds once the loop
            // completes.
            if (CORRECT_ANS + INCORRECT_ANS + SKIP == WebServices.questionUtility.getData_utils().size()) {
                // The "time" extra is read as minutes and converted to seconds; it must be a whole
                // number.
                long assigned_time = Long.parseLong(getIntent().getStringExtra("time")) * 60;


                // The percentage counts answers, not marks, and integer division truncates it: 2
                // correct of 3 gives 66.
                int percentage = (CORRECT_ANS * 100) / WebServices.questionUtility.getData_utils().size();    //Get percentage
                long taken_time = (Long.parseLong(getIntent().getStringExtra("time")) * 60) - assigned_time;

                savequizResponse(percentage + "",
                        CORRECT_ANS + "", INCORRECT_ANS + "");

                // Logs the completion with a label of the form "Quiz|percentage|correct|total
                // marks", for example "Quiz|66|2|5".
                mixPanelManager.completematerial(QuizSummary_Activity.this,WebServices.mLoginUtility.getEmail(),getIntent().getStringExtra("name"),"Quiz|"+percentage+"|"+CORRECT_ANS+"|"+TotalMarks,getIntent().getStringExtra("meterial_id"));
            }
            Intent intent = new Intent(QuizSummary_Activity.this, ThankYou_Activity.class);
            intent.putExtra("msg", "Thank you for submitting your response. Your result will be published soon.");
            startActivityForResult(intent, 12);
            finish();
        } else {
            // Passes the launcher's extras through unchanged, adding show_answer from the question
            // data.
            Intent intent = new Intent(QuizSummary_Activity.this, ResultActivity.class);
            intent.putExtra("name", getIntent().getStringExtra("name"));
            intent.putExtra("time", getIntent().getStringExtra("time"));
            intent.putExtra("show_cert", getIntent().getStringExtra("show_cert"));
            intent.putExtra("show_answer", WebServices.questionUtility.getShow_answer());
            intent.putExtra("meterial_id", getIntent().getStringExtra("meterial_id"));
            intent.putExtra("test_pattern", getIntent().getStringExtra("test_pattern"));
            intent.putExtra("isdone", getIntent().getStringExtra("isdone"));
            intent.putExtra("show_leaderboard", getIntent().getStringExtra("show_leaderboard"));
            intent.putExtra("pass_per", getIntent().getStringExtra("pass_per"));
            startActivityForResult(intent, 12);
            finish();
        }
    }

    /**
     * Builds one JSON object per question, in list order, holding its ids, the user's answer and
     * its marks. It stores the submission in the local DataBase first, then uploads it through
     * SubmitData when a network is available. The material id is passed twice to both calls.
     */
    private void savequizResponse(String percentage, String CORRECT_ANS, String INCORRECT_ANS) {

        JSONArray jsonarray = new JSONArray();

        for (int i = 0; i < WebServices.questionUtility.getData_utils().size(); i++) {
            JSONObject userobj = new JSONObject();
            try {
                userobj.put("question_bank_id", WebServices.questionUtility.getData_utils().get(i).getQuestion_bank_id());
                userobj.put("assign_question_id", WebServices.questionUtility.getData_utils().get(i).getAssign_question_id());
                userobj.put("answer_key", WebServices.questionUtility.getData_utils().get(i).getUser_ans());
                userobj.put("marks", WebServices.questionUtility.getData_utils().get(i).getMarks());
                // Every question is reported with the same time_taken of "1".
                userobj.put("time_taken", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonarray.put(userobj);
        }


        // The local record is written whether or not the device is online.
        new WebServices().addSubmitResponse(DataBase.getInstance(QuizSummary_Activity.this), WebServices.questionUtility.getMaterial_id(),
                WebServices.questionUtility.getMaterial_id(), "QUIZ", percentage + "", CORRECT_ANS + "", INCORRECT_ANS + "", WebServices.questionUtility.getTest_pattern(), WebServices.questionUtility.getTitle(), jsonarray.toString());

        // When offline, the submission exists only in the local record written above.
        if (WebServices.isNetworkAvailable(QuizSummary_Activity.this)) {
            SubmitData data = new SubmitData(QuizSummary_Activity.this, WebServices.mLoginUtility.getUser_id(),
                    WebServices.questionUtility.getMaterial_id(), WebServices.questionUtility.getMaterial_id(), "QUIZ", DataBase.getInstance(QuizSummary_Activity.this));
            // The argument order is correct count, incorrect count, answers JSON, then percentage.
            data.execute(CORRECT_ANS + "", INCORRECT_ANS + "", jsonarray.toString(), percentage + "");
        }

    }


    /**
     * The system back key does nothing, so the screen is left only through the back image or the
     * submit button, both of which submit.
     */
    @Override
    public void onBackPressed() {

    }


    /**
     * Supplies one numbered cell per question in the list passed in.
     */
    public class CustomGridAdapter extends BaseAdapter {
        private Context context;
        ArrayList<Data_util> questions = new ArrayList<>();
        LayoutInflater inflater;

        public CustomGridAdapter(Context c, ArrayList<Data_util> questions) {
            inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            context = c;
            this.questions = questions;

        }

        @Override
        public int getCount() {
            return questions.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates a new grid_row on each call and labels it position + 1. The cell gets skip_bg
         * when the answer is an empty string, otherwise answered_bg.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            View grid = null;

            if (grid == null) {
                grid = inflater.inflate(R.layout.grid_row, null);
                TextView countText = (TextView) grid.findViewById(R.id.count_txt);

                countText.setText((position + 1) + "");

                LinearLayout row_ll = (LinearLayout) grid.findViewById(R.id.row_ll);

                if (questions.get(position).getUser_ans().equalsIgnoreCase("")) {
                    countText.setBackgroundResource(R.drawable.skip_bg);
                } else {
                    countText.setBackgroundResource(R.drawable.answered_bg);
                }
            }
            return grid;
        }

    }

    /**
     * Any returning screen, including the review screen (request 200), triggers a grid redraw.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        gridAdapter.notifyDataSetChanged();
    }
}
