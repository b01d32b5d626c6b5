package com.rennobex.quiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennobex.CustomView.AutoLogout;
import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.chaptervitamins.SplashScreen;
import com.rennobex.home.BaseActivty;
import com.rennobex.utility.APIUtility;
import com.splunk.mint.Mint;

/**
 * Intro screen for a quiz. It shows the description, question count and time, then starts the quiz
 * and passes the incoming extras on.
 */
public class AboutQuiz_Activity extends BaseActivty {
	/**
	 * These fields are package-visible because AboutQuiz_Activity$$ViewBinder assigns them
	 * directly.
	 */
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
		if (APIUtility.TAKE_SCREENSHORT.equalsIgnoreCase("no")) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		}
		Mint.initAndStartSession(AboutQuiz_Activity.this, "YOUR_MINT_API_KEY");
		// This must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about_quiz);
		ButterKnife.bind(AboutQuiz_Activity.this);
		title.setText(getIntent().getStringExtra("name"));
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		desc_ques_txt.setText(Html.fromHtml(getIntent().getStringExtra("about")));
		about_txt.setText(Html.fromHtml(getIntent().getStringExtra("desc")));
		totalques_txt.setText(getIntent().getStringExtra("noofques"));
		// The "time" extra is shown as a count of minutes.
		total_time_txt.setText(getIntent().getStringExtra("time") + " min");
		start_ques_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Preferences are reloaded only when SELECTEDPOS is non-zero and mPref is null.
				// Otherwise mPref is used as it is.
				if (com.rennobex.home.MainActivity.SELECTEDPOS != 0 && SplashScreen.mPref ==null){
					SplashScreen.mPref = getSharedPreferences("prefdata", 0);
				}
				SharedPreferences.Editor edt = SplashScreen.mPref.edit();
				// A start counter is stored as a string under the material id. A missing key
				// counts as "0", so the first start stores "1". A stored value that is not a
				// number makes parseInt throw.
				String counter = SplashScreen.mPref.getString(getIntent().getStringExtra("meterial_id"), "0");
				edt.putString(getIntent().getStringExtra("meterial_id"), "" + (Integer.parseInt(counter) + 1));
				// commit writes synchronously, so the count is saved before the quiz opens.
				edt.commit();
				Intent intent = new Intent(AboutQuiz_Activity.this, MainActivity.class);
				intent.putExtra("meterial_id", getIntent().getStringExtra("meterial_id"));
				intent.putExtra("name", getIntent().getStringExtra("name"));
				intent.putExtra("coursename", getIntent().getStringExtra("coursename"));
				intent.putExtra("time", getIntent().getStringExtra("time"));
				intent.putExtra("show_answer", getIntent().getStringExtra("show_answer"));
				intent.putExtra("resume", getIntent().getStringExtra("resume"));
				intent.putExtra("res_data", getIntent().getStringExtra("res_data"));
				intent.putExtra("show_leaderboard",getIntent().getStringExtra("show_leaderboard"));
				intent.putExtra("show_cert", getIntent().getStringExtra("show_cert"));
				intent.putExtra("pass_per",getIntent().getStringExtra("pass_per"));
				AboutQuiz_Activity.this.startActivityForResult(intent, 12);
				APIUtility.getMixPanelManager(AboutQuiz_Activity.this).startquizflash(AboutQuiz_Activity.this, WebServices.mLoginUtility.getEmail(), getIntent().getStringExtra("name"), "Quiz");
				// This screen closes as soon as the quiz is launched.
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		new AutoLogout();
		AutoLogout.autoLogout(AboutQuiz_Activity.this);
	}
}
