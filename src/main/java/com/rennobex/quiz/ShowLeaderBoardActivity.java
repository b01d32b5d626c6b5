/*
 * Shows the leaderboard for one quiz from the response string in the "resp" extra. A worker thread
 * parses that string into rankings, then signals a Handler on the main thread. The handler
 * dismisses the progress dialog and shows either a no-result message, or the user's rank and up to
 * ten rows. The "title" extra sets the heading, and a non-empty "from" extra hides the
 * back-to-result link. diffDate formats each entry's time taken.
 */
package com.rennobex.quiz;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.home.BaseActivty;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.ReadResponseUtility;
import com.splunk.mint.Mint;

import java.util.ArrayList;

public class ShowLeaderBoardActivity extends BaseActivty {

    LinearLayout add_value_ll;
    ImageView profile_image;
    private TextView rank_txt,course_name_txt,noresult_txt;
    private TextView tvbacktoresult;

    /**
     * List order is the rank order shown: the entry at index i is displayed as rank i+1.
     */
    ArrayList<ReadResponseUtility> rankings = new ArrayList<>();
    ArrayList<String> tempStr = new ArrayList<>();
    /**
     * Stays 0 when the user's id is not found, in which case the rank text and profile image are
     * left as laid out.
     */
    int rank = 0;
    LayoutInflater inflater;
    ScrollView scrollView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (APIUtility.TAKE_SCREENSHORT.equalsIgnoreCase("no")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
        setContentView(R.layout.showleaderboard_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ((TextView)findViewById(R.id.toolbar_title)).setText("Leaderboard");

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rank_txt = (TextView)findViewById(R.id.rank_txt);
        scrollView=(ScrollView)findViewById(R.id.scroll_view);
        course_name_txt = (TextView)findViewById(R.id.course_name_txt);
        noresult_txt=(TextView)findViewById(R.id.noresult_txt);
        profile_image =(ImageView)findViewById(R.id.profile_image);

        course_name_txt.setText(getIntent().getStringExtra("title"));
        tvbacktoresult = findViewById(R.id.tvbacktoresult);
        tvbacktoresult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        add_value_ll = (LinearLayout)findViewById(R.id.add_value_ll);

        if(!getIntent().getStringExtra("from").equalsIgnoreCase("")){
            tvbacktoresult.setVisibility(View.GONE);
        }

        // Row views are inflated with this inflater, which comes from the application context.
        inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // When "resp" is empty, nothing is parsed and no dialog or rows appear.
        if (!getIntent().getStringExtra("resp").equalsIgnoreCase("")) {
            final ProgressDialog dialog = ProgressDialog.show(ShowLeaderBoardActivity.this, "", "Please Wait...");
            Drawable drawable = getResources().getDrawable(R.drawable.progress_bar);
            dialog.setIndeterminateDrawable(drawable);
            // Created on the main thread, so handleMessage runs there and may touch views filled
            // from data the worker produced.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                   if(rankings.size()==0){
                       noresult_txt.setVisibility(View.VISIBLE);
                       scrollView.setVisibility(View.GONE);
                   }else {
                       // The whole list is scanned and ids are compared ignoring case, so if the
                       // user's id appears more than once, the last match sets the rank.
                       for(int i=0;i<rankings.size();i++){
                           if(rankings.get(i).getUser_id().equalsIgnoreCase(WebServices.mLoginUtility.getUser_id())){
                               rank =i+1;
                           }
                       }

                       if(rank!=0) {
                           rank_txt.setText("Your Current Rank is " + rank);
                           profile_image.setVisibility(View.VISIBLE);
                       }


                       for (int i = 0; i < rankings.size() ; i++) {
                           // Only indices 0 to 9 are shown, so at most ten rows appear even when
                           // the user's rank is lower.
                           if(i>9){
                               break;
                           }
                           View rowView = inflater.inflate(R.layout.leaderboard_row,null);
                           // Even indices (ranks 1, 3, 5 and so on) get one background; odd ones
                           // get another, with black text.
                           if(i%2==0){
                               rowView.findViewById(R.id.leaderboard_row_ll).setBackgroundColor(Color.parseColor("#cb9b81"));

                           }else{
                               ((TextView)rowView.findViewById(R.id.rank_txt)).setTextColor(Color.parseColor("#000000"));
                               ((TextView)rowView.findViewById(R.id.takentime_txt)).setTextColor(Color.parseColor("#000000"));
                               ((TextView)rowView.findViewById(R.id.name_txt)).setTextColor(Color.parseColor("#000000"));
                               ((TextView)rowView.findViewById(R.id.percentage_txt)).setTextColor(Color.parseColor("#000000"));
                               rowView.findViewById(R.id.leaderboard_row_ll).setBackgroundColor(Color.parseColor("#b3e3ef"));
                           }
                           rowView.findViewById(R.id.profile_image).setVisibility(View.VISIBLE);
                           ((TextView)rowView.findViewById(R.id.rank_txt)).setText((i+1)+".");
                           // A last name stored as the literal text "null" is left out of the
                           // displayed name.
                           if(!rankings.get(i).getLastname().equalsIgnoreCase("null")) {
                               ((TextView) rowView.findViewById(R.id.name_txt)).setText(rankings.get(i).getFirstname() + " " + rankings.get(i).getLastname());
                           }else{
                               ((TextView) rowView.findViewById(R.id.name_txt)).setText(rankings.get(i).getFirstname());
                           }
                           ((TextView)rowView.findViewById(R.id.percentage_txt)).setText(rankings.get(i).getResult()+"%");
                           ((TextView)rowView.findViewById(R.id.takentime_txt)).setText(diffDate(Long.parseLong(rankings.get(i).getTime_taken())));
                           add_value_ll.addView(rowView);
                       }

                   }
                  }
            };

            // Parsing runs here, and the handler message is sent only after rankings has been
            // reassigned.
            new Thread() {
                @Override
                public void run() {
                    // Parsing runs off the main thread. rankings is replaced before the handler is
                    // signalled.
                    rankings = new WebServices().parsespecificquiz(getIntent().getStringExtra("resp"));
                    handler.sendEmptyMessage(0);
                }
            }.start();
        }





    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {

            finish();

        }
        return true;
    }
    /**
     * Formats a number of seconds as HH:MM:SS, padding each part under 10 with a leading zero.
     * Hours are taken modulo 24, so 90000 seconds (one day and one hour) gives 01:00:00.
     */
    public static String diffDate(long seconds) {
        long diffSeconds = seconds % 60;
        long diffMinutes = seconds / 60 % 60;
        long diffHours = seconds / 3600 % 24;
        long diffDays = seconds / 86400;

        String secondData = "";

        if (diffHours < 10) {
            secondData = "0" + diffHours;
        } else {
            secondData = "" + diffHours;
        }

        secondData = secondData + ":";

        if (diffMinutes < 10) {
            secondData = secondData + "0" + diffMinutes;
        } else {
            secondData = secondData + diffMinutes;
        }

        secondData = secondData + ":";

        if (diffSeconds < 10) {
            secondData = secondData + "0" + diffSeconds;
        } else {
            secondData = secondData + diffSeconds;
        }

        return secondData;
    }
}
