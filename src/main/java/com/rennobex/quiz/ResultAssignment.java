/*
 * Builds a read-only answer sheet from the quiz list shared through WebServices.questionUtility.
 * Each question is inflated from quiz_question and filled by MainActivity.showQuestion, then its
 * option rows are colored and a result label is shown for it.
 */
package com.rennobex.quiz;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.home.BaseActivty;
import com.rennobex.utility.QuizUtils;

import java.util.ArrayList;

/**
 * The answers of the quiz held in WebServices.questionUtility: every question with the correct
 * option in green, a wrong choice in red, and whether it was right, wrong or skipped.
 */
public class ResultAssignment extends BaseActivty {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_assignment);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getIntent().getStringExtra("name"));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout allview_ll = (LinearLayout) findViewById(R.id.allview_ll);
        ArrayList<Data_util> list = WebServices.questionUtility.getData_utils();
        for (int i = 0; i < list.size(); i++) {
            Data_util d = list.get(i);
            // A missing answer becomes "", which counts as skipped below and matches no option
            // row.
            String ans = d.getUser_ans() == null ? "" : d.getUser_ans();
            View v = getLayoutInflater().inflate(R.layout.quiz_question, allview_ll, false);
            MainActivity.showQuestion(v, d);
            for (int k = 0; k < 4; k++) {
                View row = v.findViewById(MainActivity.OPTION_ROWS[k]);
                // Rows stop reacting to taps, so the sheet only displays answers.
                row.setClickable(false);
                // Row k is tested against its one-based number k + 1, so the first row looks for
                // "1" in the list built from the option string. Green is checked first, so a row
                // that is both correct and chosen stays green.
                if (QuizUtils.convertStringToAl(d.getCorrect_option()).contains("" + (k + 1))) {
                    row.setBackgroundResource(R.drawable.dashboard_border_green);
                } else if (QuizUtils.convertStringToAl(ans).contains("" + (k + 1))) {
                    row.setBackgroundResource(R.drawable.dashboard_border_red);
                }
            }
            TextView answer_type = (TextView) v.findViewById(R.id.answer_type);
            answer_type.setVisibility(View.VISIBLE);
            // The whole answer string is compared with the correct option, ignoring case. For
            // example, with correct option "2", answer "2" and i of 0, the label reads "Q1.
            // Correct Answer".
            answer_type.setText("Q" + (i + 1) + ". " + (ans.equals("") ? "Skipped Question" : ans.equalsIgnoreCase(d.getCorrect_option()) ? "Correct Answer" : "Wrong Answer"));
            allview_ll.addView(v);
        }
    }
}
