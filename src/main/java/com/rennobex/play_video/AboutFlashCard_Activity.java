/*
 * Shows the introduction for one flashcard material and starts it. Name, texts and time come from
 * the launching intent, and the question count comes from the flashcard list already loaded into
 * WebServices. The start row forwards the identifying extras to FlashCard_Activity, logs a start
 * event and closes this screen. The back arrow simply closes it.
 */
package com.rennobex.play_video;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.home.BaseActivty;
import com.rennobex.utility.APIUtility;
import com.splunk.mint.Mint;

public class AboutFlashCard_Activity extends BaseActivty {
    TextView title;
    ImageView back;
    LinearLayout start_ques_ll;
    TextView about_txt;
    TextView totalques_txt;
    TextView total_time_txt;

    TextView desc_ques_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets FLAG_SECURE, which keeps the window out of screenshots and non-secure displays,
        // only when the shared setting reads "no" in any letter case.
        if (APIUtility.TAKE_SCREENSHORT.equalsIgnoreCase("no"))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
        setContentView(R.layout.activity_about_flash_card);
        // Views are bound by AboutFlashCard_Activity$$ViewBinder
        ButterKnife.bind(this);
        title.setText(getIntent().getStringExtra("name"));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The "about" extra fills desc_ques_txt and the "desc" extra fills about_txt; both are
        // parsed as HTML.
        desc_ques_txt.setText(Html.fromHtml(getIntent().getStringExtra("about")));

        about_txt.setText(Html.fromHtml(getIntent().getStringExtra("desc")));
        // The count is the size of the flashcard list held by WebServices rather than an intent
        // extra, so that list must be filled before this screen opens.
        totalques_txt.setText("" + WebServices.flashcardMeterialUtilities.getFlashCardUtilities().size());
        total_time_txt.setText(getIntent().getStringExtra("time") + " min");

        start_ques_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the material id, name, course name, time and course id unchanged to
                // FlashCard_Activity.
                Intent intent = new Intent(AboutFlashCard_Activity.this, FlashCard_Activity.class);
                intent.putExtra("meterial_id", getIntent().getStringExtra("meterial_id"));
                intent.putExtra("name", getIntent().getStringExtra("name"));
                intent.putExtra("coursename", getIntent().getStringExtra("coursename"));

                intent.putExtra("time", getIntent().getStringExtra("time"));

                intent.putExtra("course_id", getIntent().getStringExtra("course_id"));
                startActivityForResult(intent, 12);
                APIUtility.getMixPanelManager(AboutFlashCard_Activity.this).startquizflash(AboutFlashCard_Activity.this, WebServices.mLoginUtility.getEmail(), getIntent().getStringExtra("name"), "FlashCard");
                // This screen closes right after launching the flashcards, once the start event
                // has been logged with the logged-in user's email.
                finish();
            }
        });
    }

}
