/*
 * Shows the score of a finished quiz from the question list held in WebServices.questionUtility.
 * onCreate binds the views through Butter Knife and fills in the user's first name and the "time"
 * extra as the duration. It then sums the marks of every question, and of the correctly answered
 * ones, to draw a percentage on the donut. "View answers" opens ResultAssignment with the same
 * "test_pattern" extra and closes this screen; the back image and the back-to-chapter text just
 * close it.
 */
package com.rennobex.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennobex.CustomView.DonutProgress;
import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.database.DataBase;
import com.rennobex.quiz.ResultAssignment;
import com.rennobex.utility.APIUtility;
import com.splunk.mint.Mint;

public class HistoryQuizResultActivity extends BaseActivty {
    DonutProgress donutProgress;
    TextView tvduration;
    TextView tvbacktochapter;
    TextView total_marks_txt;
    TextView tvname;
    LinearLayout tvviewanswer_ll;
    DataBase dataBase;
    int TotalMarks = 0, UserTotalMarks = 0, corr_que = 0, incorr_que = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (APIUtility.TAKE_SCREENSHORT.equalsIgnoreCase("no")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
        setContentView(R.layout.activity_history_quiz_result);
        // Must come after setContentView, because the binder looks up the six fields in the layout
        // that was just set.
        ButterKnife.bind(this);
        ImageView img_back = (ImageView) findViewById(R.id.back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dataBase = DataBase.getInstance(this);
        tvname.setText(WebServices.mLoginUtility.getFirstname() + "!");
        tvduration.setText(" " + getIntent().getStringExtra("time") + " min");

        for (int j = 0; j < WebServices.questionUtility.getData_utils().size(); j++) {
            // Every question counts toward TotalMarks, answered or not. Marks are stored as
            // strings and must parse as integers.
            TotalMarks = TotalMarks + Integer.parseInt(WebServices.questionUtility.getData_utils().get(j).getMarks());

            // A null answer means the question was skipped, so it adds to neither count and not to
            // UserTotalMarks.
            if (WebServices.questionUtility.getData_utils().get(j).getUser_ans() != null) {
                if (WebServices.questionUtility.getData_utils().get(j).getUser_ans().equalsIgnoreCase(WebServices.questionUtility.getData_utils().get(j).getCorrect_option())) {
                    UserTotalMarks = UserTotalMarks + Integer.parseInt(WebServices.questionUtility.getData_utils().get(j).getMarks());
                    corr_que++;
                } else {
                    incorr_que++;
                }
            }
        }
        // Integer arithmetic rounds down: 7 of 9 marks gives 700 / 9 = 77. TotalMarks must be
        // above zero, or the division throws.
        int total_per = (UserTotalMarks * 100) / TotalMarks;
        donutProgress.setStartingDegree(270);
        donutProgress.setProgress(total_per);
        tvviewanswer_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HistoryQuizResultActivity.this, ResultAssignment.class);
                intent.putExtra("test_pattern", getIntent().getStringExtra("test_pattern"));

                startActivityForResult(intent, 12);
                // This screen finishes right after starting ResultAssignment, so going back from
                // there skips past it.
                finish();
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });
        tvbacktochapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

}
