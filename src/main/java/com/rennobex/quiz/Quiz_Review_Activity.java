package com.rennobex.quiz;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.home.BaseActivty;

/**
 * Review of one question from the summary grid (extra "pos"): the answer can be changed here and
 * the summary redraws when this screen closes.
 */
public class Quiz_Review_Activity extends BaseActivty {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_review);
        int pos = getIntent().getIntExtra("pos", 0);
        ((TextView) findViewById(R.id.toolbar_title)).setText("Q" + (pos + 1));
        MainActivity.showQuestion(findViewById(R.id.question_ll), WebServices.questionUtility.getData_utils().get(pos));
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        };
        findViewById(R.id.back).setOnClickListener(close);
        findViewById(R.id.done_txt).setOnClickListener(close);
    }
}
