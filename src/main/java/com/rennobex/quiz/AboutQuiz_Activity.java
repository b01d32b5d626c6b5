/*
 * Shows a quiz's intro screen from intent extras: name, HTML about and description text, question
 * count and time in minutes. Start increments a per-material attempt counter in shared
 * preferences, copies the quiz extras to MainActivity, logs the start through the MixPanel manager
 * and finishes. The history link fetches GET_QUIZ_HISTORY on a worker thread and hands the reply
 * to a main-thread Handler. That Handler opens SpecificHistoryActivity on success or shows
 * WebServices.ERRORMSG.
 */
package com.rennobex.quiz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.rennobex.CustomView.AutoLogout;
import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.chaptervitamins.SplashScreen;
import com.rennobex.home.BaseActivty;
import com.rennobex.utility.APIUtility;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AboutQuiz_Activity extends BaseActivty {
	/**
	 * These fields are set by ButterKnife.bind in onCreate through AboutQuiz_Activity$$ViewBinder.
	 * They are package-visible so the binder can assign them.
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
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about_quiz);
		// Must run after setContentView so the ids can be found; the view fields are null until it
		// does.
		ButterKnife.bind(AboutQuiz_Activity.this);
		title.setText(getIntent().getStringExtra("name"));
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Both extras are rendered as HTML, so tags in the text show as formatting rather than raw
		// markup.
		desc_ques_txt.setText(Html.fromHtml(getIntent().getStringExtra("about")));
		about_txt.setText(Html.fromHtml(getIntent().getStringExtra("desc")));
		totalques_txt.setText(getIntent().getStringExtra("noofques"));
		// The value is shown as received with " min" appended, so "15" becomes "15 min".
		total_time_txt.setText(getIntent().getStringExtra("time") + " min");
		findViewById(R.id.history_txt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showHistory();
			}
		});
		start_ques_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Preferences are reloaded when mPref is null. Otherwise mPref is used as it is.
				if (SplashScreen.mPref ==null){
					SplashScreen.mPref = getSharedPreferences("prefdata", Context.MODE_PRIVATE);
				}
				SharedPreferences.Editor edt = SplashScreen.mPref.edit();
				// The counter is stored as a string keyed by material id and defaults to "0", so a
				// first start writes "1" and the next "2". A stored value that is not an integer
				// makes parseInt throw.
				String counter = SplashScreen.mPref.getString(getIntent().getStringExtra("meterial_id"), "0");
				edt.putString(getIntent().getStringExtra("meterial_id"), "" + (Integer.parseInt(counter) + 1));
				// commit writes synchronously, so the new count is saved before MainActivity
				// starts.
				edt.commit();
				// Each quiz setting is passed on as the same string extra, copied from this
				// activity's intent.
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
				// The intro screen closes after launching the quiz, so leaving the quiz does not
				// return here.
				finish();
			}
		});
	}

	/**
	 * Past attempts of this quiz: GET_QUIZ_HISTORY, whose reply SpecificHistoryActivity lists.
	 */
	private void showHistory() {
		// Connectivity is checked first, so no thread is started while offline.
		if (!WebServices.isNetworkAvailable(AboutQuiz_Activity.this)) {
			Toast.makeText(AboutQuiz_Activity.this, getResources().getText(R.string.no_internet), Toast.LENGTH_LONG).show();
			return;
		}
		// Created on the main thread, so handleMessage runs there and can start activities and
		// show toasts. A what of 0 means a valid reply and 1 anything else, with the raw reply in
		// obj.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					Intent intent = new Intent(AboutQuiz_Activity.this, SpecificHistoryActivity.class);
					intent.putExtra("title", getIntent().getStringExtra("name"));
					intent.putExtra("resp", (String) msg.obj);
					intent.putExtra("material_id", getIntent().getStringExtra("meterial_id"));
					startActivityForResult(intent, 12);
				} else {
					Toast.makeText(AboutQuiz_Activity.this, WebServices.ERRORMSG, Toast.LENGTH_LONG).show();
				}
			}
		};
		new Thread() {
			public void run() {
				List<NameValuePair> parms = new ArrayList<NameValuePair>();
				parms.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
				parms.add(new BasicNameValuePair("device_type", "Android"));
				// user_id, session_token and device_uuid come from the login and APIUtility
				// statics; material_id comes from this activity's intent.
				parms.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
				parms.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
				parms.add(new BasicNameValuePair("material_id", getIntent().getStringExtra("meterial_id")));
				parms.add(new BasicNameValuePair("push_token", "Android"));
				parms.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
				WebServices webServices = new WebServices();
				String resp = webServices.callServices(parms, APIUtility.GET_QUIZ_HISTORY);
				// isValid picks the message code. The reply string goes in obj either way, but
				// only the success branch reads it.
				handler.sendMessage(handler.obtainMessage(webServices.isValid(resp) ? 0 : 1, resp));
			}
		}.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AutoLogout.autoLogout(AboutQuiz_Activity.this);
	}
}
