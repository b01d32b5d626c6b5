/*
 * Shows the outcome of a finished or quit quiz. onCreate scores the questions held by
 * webServices.questionUtility and fills the result views from the intent extras: test pattern,
 * done flag and pass percentage. It then saves the answers through savequizResponse, which passes
 * them to addSubmitResponse and, when online, to SubmitData. Click handlers lead to the answer
 * review, to a leaderboard fetched on a worker thread, or to the certificate. DownloadELearning
 * fetches the certificate using a progress dialog, a countdown thread and a download thread; these
 * share isDownload, istimeout, count, FILEPATH and MSG and report through a main-thread Handler,
 * with getFileFromURL supplying the target file.
 */
package com.rennobex.quiz;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.rennobex.CustomView.AutoLogout;
import com.rennobex.CustomView.Custom_Progress;
import com.rennobex.Materials.SubmitData;
import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.LoginActivity;
import com.rennobex.chaptervitamins.R;
import com.rennobex.chaptervitamins.SplashScreen;
import com.rennobex.database.DataBase;
import com.rennobex.home.BaseActivty;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.DialogUtils;
import com.splunk.mint.Mint;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultActivity extends BaseActivty{
	TextView quiz_name_txt;
	TextView your_score_txt;
	Custom_Progress donutProgress;
	TextView tvtime;
	TextView tvbacktochapter;
	TextView tvname;
	TextView tvremarks;
	TextView quit_txt;
	LinearLayout tvviewanswer_ll;
	LinearLayout linear;	
	LinearLayout linear4;
	LinearLayout linear5;
	TextView tvseeleaderboard;
	TextView show_marks_txt;
	ImageView failpass_img;
	DataBase dataBase;
	WebServices webServices;
	/**
	 * Score tallies filled once by the loop in onCreate; each question adds to exactly one of
	 * corr_que, incorr_que or skip_que.
	 */
	int TotalMarks=0,UserTotalMarks=0,corr_que=0,incorr_que=0,skip_que=0;
	/**
	 * Leaderboard response, written by the worker thread and read by the main-thread handler that
	 * passes it to ShowLeaderBoardActivity.
	 */
	String resp = "";
	
	
	
	private ProgressBar mBar;
	private TextView title_txt, total_file_txt, totalPer_txt;
	private Dialog mDialog;
	private Button abort_btn = null;
	// Set false to abort (cancel) the download process
	private boolean isDownload = true;
	/**
	 * Toast text for the non-success download outcomes; abort and failure overwrite it, and
	 * DownloadELearning does not reset it.
	 */
	String MSG = "Download Sucessfully!";
	// Path of the downloaded file.
	private String FILEPATH = null;
	/**
	 * Content length copied out of the download thread for the UI runnable; it is -1 when the
	 * server sends no length.
	 */
	private int totallenghtOfFile = 0;
	/**
	 * Latest download percent as text; a value containing "-" (the initial -1 or a negative
	 * percent) leaves the progress bar unchanged.
	 */
	private String totalVal = "-1";
	Handler timeout = null;
	/**
	 * One-element array so the countdown thread can decrement it; DownloadELearning replaces it
	 * with 30 before the countdown starts.
	 */
	int[] count = { 10 };
	/**
	 * Stays true until the first chunk is read or the user aborts. The timeout handler acts only
	 * while it is true, and the countdown thread stops posting ticks once it is false.
	 */
	boolean istimeout = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With screenshots disabled, FLAG_SECURE keeps the window out of screenshots and screen
		// recordings.
		if (APIUtility.TAKE_SCREENSHORT.equalsIgnoreCase("no")) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
					WindowManager.LayoutParams.FLAG_SECURE);
		}

		
		Mint.initAndStartSession(ResultActivity.this, "YOUR_MINT_API_KEY");

		setContentView(R.layout.activity_result);
		// Binding must follow setContentView, since the binder looks up the fields' views in this
		// layout.
		ButterKnife.bind(this);
		webServices = new WebServices();
		dataBase = DataBase.getInstance(ResultActivity.this);
		
		quiz_name_txt.setText(getIntent().getStringExtra("name"));
		tvname.setText(webServices.mLoginUtility.getFirstname()+"!");
		linear5.setVisibility(View.GONE);
		tvviewanswer_ll.setVisibility(View.GONE);
		// Every question's marks count toward TotalMarks. A non-empty answer equal to the correct
		// option (ignoring case) adds its marks to UserTotalMarks, any other non-empty answer
		// counts as incorrect, and a null or empty answer counts as skipped. For example, three
		// 2-mark questions answered right, wrong and blank give TotalMarks 6, UserTotalMarks 2 and
		// counts of 1, 1 and 1. A marks value that is not an integer throws NumberFormatException.
		for (int i = 0; i < webServices.questionUtility.getData_utils().size(); i++) {
			TotalMarks=TotalMarks+ Integer.parseInt(webServices.questionUtility.getData_utils().get(i).getMarks());
			if(webServices.questionUtility.getData_utils().get(i).getUser_ans()!=null && !webServices.questionUtility.getData_utils().get(i).getUser_ans().equalsIgnoreCase("")){
				if(webServices.questionUtility.getData_utils().get(i).getUser_ans().equalsIgnoreCase(webServices.questionUtility.getData_utils().get(i).getCorrect_option())){
					UserTotalMarks=UserTotalMarks+Integer.parseInt(webServices.questionUtility.getData_utils().get(i).getMarks());
					corr_que++;
				}else{
					incorr_que++;
				}
			}else{
				skip_que++;
			}
		}
		// If the tallies do not cover the whole question list, only an error dialog is shown;
		// confirming it closes the screen, and nothing is displayed or saved.
		if(corr_que+incorr_que+skip_que!=webServices.questionUtility.getData_utils().size()){
			new AlertDialog.Builder(ResultActivity.this).setTitle("Error").setMessage("Some error occurred. Can not submit Quiz this time. Please try again.").setPositiveButton(android.R.string.yes, new android.content.DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			}).show();		
		}else{
			// Integer percent, truncated, and left at 0 when the quiz carries no marks; for
			// example, 2 of 6 marks gives 200/6 = 33.
			int percentage=0;
			if(TotalMarks!=0){
				percentage=UserTotalMarks*100/TotalMarks;
			}
			
			donutProgress.setStartingDegree(270);
			// Extras read with equalsIgnoreCase here and below (test_pattern, isdone, show_answer,
			// and in their branches time and pass_per) must be present in the launching intent;
			// show_leaderboard is read only when a network is available.
			if(webServices.isNetworkAvailable(ResultActivity.this) && getIntent().getStringExtra("show_leaderboard").equalsIgnoreCase("yes")){
				linear4.setVisibility(View.VISIBLE);
			}
			// These two patterns hide the donut, the review link, the score line and the
			// leaderboard, and a completed test is reported as Pass whatever the percentage,
			// without reading pass_per.
			if(getIntent().getStringExtra("test_pattern").equalsIgnoreCase("INCREMENTAL") || getIntent().getStringExtra("test_pattern").equalsIgnoreCase("COMPREHENSION")){
				donutProgress.setVisibility(View.GONE);
				tvviewanswer_ll.setVisibility(View.GONE);
				your_score_txt.setText("");
				linear4.setVisibility(View.GONE);
				if(getIntent().getStringExtra("isdone").equalsIgnoreCase("yes")){
					try{
						// show_cert is optional; when it is absent, the certificate row keeps the
						// GONE set at the start.
						if(getIntent().getStringExtra("show_cert")!=null){
							if(!TextUtils.isEmpty(getIntent().getStringExtra("show_cert")) && getIntent().getStringExtra("show_cert").equalsIgnoreCase("yes")){
								linear5.setVisibility(View.VISIBLE);
							}else{
								linear5.setVisibility(View.GONE);
							}
						}
					}catch(Exception e){
						e.printStackTrace();
					}

					failpass_img.setImageResource(R.drawable.smily_happy);
					show_marks_txt.setText(Html.fromHtml("Marks "+UserTotalMarks+"/"+TotalMarks+"  : <font color='#000000'>Pass</font>"));
					// time holds seconds as text and is parsed with Long.parseLong before
					// formatting.
					tvtime.setText(" Congratulations! You have completed the Test in "+MainActivity.convertSecondsToHMmSs(Long.parseLong(getIntent().getStringExtra("time")))+" min");
				}else if(getIntent().getStringExtra("isdone").equalsIgnoreCase("no")){
					linear.setVisibility(View.GONE);
					quit_txt.setVisibility(View.VISIBLE);
					show_marks_txt.setText(Html.fromHtml("Marks "+UserTotalMarks+"/"+TotalMarks+"  : <font color='#FF0000'>Fail</font>"));
					failpass_img.setImageResource(R.drawable.smily_sad);
					quit_txt.setText("You have decided to Quit the Test!");
					tvtime.setText("  You spent "+MainActivity.convertSecondsToHMmSs(Long.parseLong(getIntent().getStringExtra("time")))+" min");
				}
			}else{
				if(getIntent().getStringExtra("isdone").equalsIgnoreCase("yes")){
					// Other patterns pass when the truncated percentage reaches pass_per; for
					// example, 33 against a pass_per of 40 takes the Fail branch.
					if(percentage >= Integer.parseInt(getIntent().getStringExtra("pass_per"))){
						tvtime.setText(" Congratulations! You have Passed the Test in "+MainActivity.convertSecondsToHMmSs(Long.parseLong(getIntent().getStringExtra("time")))+" min");
						try{
							if(getIntent().getStringExtra("show_cert")!=null){
								if(!TextUtils.isEmpty(getIntent().getStringExtra("show_cert")) && getIntent().getStringExtra("show_cert").equalsIgnoreCase("yes")){
									linear5.setVisibility(View.VISIBLE);
								}else{
									linear5.setVisibility(View.GONE);
								}
							}
						}catch(Exception e){
							e.printStackTrace();
						}
						show_marks_txt.setText(Html.fromHtml("Marks "+UserTotalMarks+"/"+TotalMarks+"  : <font color='#000000'>Pass</font>"));
						failpass_img.setImageResource(R.drawable.smily_happy);
					}else{
						linear.setVisibility(View.GONE);
						quit_txt.setVisibility(View.VISIBLE);
						show_marks_txt.setText(Html.fromHtml("Marks "+UserTotalMarks+"/"+TotalMarks+"  : <font color='#FF0000'>Fail</font>"));
						quit_txt.setText("Sorry! You could not Pass the Test this time.");
						failpass_img.setImageResource(R.drawable.smily_sad);
						tvtime.setText(" You spent "+MainActivity.convertSecondsToHMmSs(Long.parseLong(getIntent().getStringExtra("time")))+" min");
					}			
				}else if(getIntent().getStringExtra("isdone").equalsIgnoreCase("no")){					
					// Quitting a test of another pattern hides the Pass/Fail image and the marks
					// line entirely, unlike the branch above.
					linear.setVisibility(View.GONE);
					quit_txt.setVisibility(View.VISIBLE);
					failpass_img.setVisibility(View.GONE);
					show_marks_txt.setVisibility(View.GONE);
					quit_txt.setText("You have decided to Quit the Test!");
					tvtime.setText("  You spent "+MainActivity.convertSecondsToHMmSs(Long.parseLong(getIntent().getStringExtra("time")))+" min");
				}
			}
			 // Completed and quit attempts are both saved, but only a completed one sends the
			 // completematerial event, whose packed argument holds percent, earned marks and total
			 // marks, for example "Quiz|33|2|6".
			 if(getIntent().getStringExtra("isdone").equalsIgnoreCase("yes")){
				 savequizResponse(""+percentage,""+corr_que,""+incorr_que); 
				 APIUtility.getMixPanelManager(ResultActivity.this).completematerial(ResultActivity.this, webServices.mLoginUtility.getEmail(), getIntent().getStringExtra("name"), "Quiz|"+percentage+"|"+UserTotalMarks+"|"+TotalMarks, getIntent().getStringExtra("meterial_id"));
			 }else if(getIntent().getStringExtra("isdone").equalsIgnoreCase("no")){
				 	savequizResponse(""+percentage,""+corr_que,""+incorr_que);
			 }
			linear5.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (WebServices.isNetworkAvailable(ResultActivity.this)) {
						// Looks for a certificate saved as .M_Drona/<quiz name> in the app's
						// external files directory. When it is absent, the download URL is
						// GENERATE_CERTIFICATE followed by the material id, a slash and the user
						// id; getFileFromURL then writes the download under .M_Drona/<user id>/.
						File fs = new File(getExternalFilesDir(null)+ "/.M_Drona/" + getIntent().getStringExtra("name"));
						if(fs.exists()){		
							Intent intent = new Intent(ResultActivity.this,ViewCertificateActivity.class);
							intent.putExtra("filename", fs.getAbsoluteFile().getPath());
							startActivityForResult(intent, 12);
						}else{
							String CMS_URL =APIUtility.GENERATE_CERTIFICATE+getIntent().getStringExtra("meterial_id")+"/"+webServices.mLoginUtility.getUser_id();
							DownloadELearning(ResultActivity.this, CMS_URL, getIntent().getStringExtra("name"));
						}					
					} else {
						Toast.makeText(ResultActivity.this,getResources().getText(R.string.no_internet), Toast.LENGTH_LONG).show();
					}
					
				}
			});
			
			tvseeleaderboard.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (WebServices.isNetworkAvailable(ResultActivity.this)) {
						final ProgressDialog dialog = ProgressDialog.show(ResultActivity.this, "","Please wait...");
			
						dialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_bar));
						// A no-argument Handler is bound to the creating thread's looper, here the
						// main thread, so handleMessage may dismiss the dialog and start
						// activities.
						final Handler handler = new Handler() {
							@Override
							public void handleMessage(Message msg) {
			
								if (dialog != null)
									dialog.dismiss();
			
								// msg.what is not examined: unless WebServices.DEVICE_ERRORMSG is
								// INVALID_SESSION, the leaderboard opens with whatever resp holds.
								if (WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("INVALID_SESSION")) {
									Toast.makeText(ResultActivity.this,
											getString(R.string.session_invalid), Toast.LENGTH_SHORT).show();
			
									DataBase db = DataBase.getInstance(ResultActivity.this);
									db.updateLoginData(SplashScreen.mPref.getString("id", ""),
											SplashScreen.mPref.getString("pass", ""), "");
			
									// On commit, SharedPreferences applies clear before the puts
									// of the same edit, so islogin=false is the only entry left.
									SharedPreferences.Editor customPref = SplashScreen.mPref.edit();
									customPref.putBoolean("islogin", false);
									customPref.clear();
									customPref.commit();
			
									Intent mIntent = new Intent(ResultActivity.this,	LoginActivity.class);
									// Clearing the task removes this and earlier screens, so
									// pressing back on the login screen does not return here.
									mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
									mIntent.putExtra("sms_url", "");
									startActivityForResult(mIntent, 12);
									finish();
			
								} else {
									Intent intent = new Intent(ResultActivity.this, ShowLeaderBoardActivity.class);
									intent.putExtra("resp", resp);
									intent.putExtra("from", "");
									intent.putExtra("title",getIntent().getStringExtra("name"));
									startActivityForResult(intent, 12);
								}
			
							}
						};
			
						// resp is assigned before the message is sent, so the handler reads this
						// call's response.
						new Thread() {
			
							public void run() {
								List<NameValuePair> parms = new ArrayList<NameValuePair>();
								parms.add(new BasicNameValuePair("api_key","YOUR_API_KEY"));
								parms.add(new BasicNameValuePair("device_type","Android"));
								parms.add(new BasicNameValuePair("user_id",webServices.mLoginUtility.getUser_id()));
								parms.add(new BasicNameValuePair("session_token",APIUtility.SESSION));
								parms.add(new BasicNameValuePair("material_id", getIntent().getStringExtra("meterial_id")));
								parms.add(new BasicNameValuePair("push_tokenn", "Android"));
								parms.add(new BasicNameValuePair("device_uuid",APIUtility.DEVICEID));																
								
								resp = webServices.callServices(parms,APIUtility.GETSPECIFICQUIZHISTORY);
								if (webServices.isValid(resp)) {
									handler.sendEmptyMessage(0);
								} else {
									handler.sendEmptyMessage(1);
								}
			
							}
			
						}.start();
					} else {
						Toast.makeText(ResultActivity.this,
								getResources().getText(R.string.no_internet),
								Toast.LENGTH_LONG).show();
					}
					
				}
			});
			donutProgress.setProgress(percentage);
			// This runs after the pattern branches, so "yes" shows the review link even for
			// INCREMENTAL and COMPREHENSION tests.
			if(getIntent().getStringExtra("show_answer").equalsIgnoreCase("yes")){
				tvviewanswer_ll.setVisibility(View.VISIBLE);
			}
			tvviewanswer_ll.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Forwards the quiz extras unchanged to ResultAssignment with an empty tag.
					// This screen then finishes, and the transition override after finish makes
					// the new screen slide up.
					Intent intent = new Intent(ResultActivity.this,	ResultAssignment.class);
					intent.putExtra("test_pattern", getIntent().getStringExtra("test_pattern"));
					intent.putExtra("time", getIntent().getStringExtra("time"));
					intent.putExtra("name", getIntent().getStringExtra("name"));
					intent.putExtra("show_answer", getIntent().getStringExtra("show_answer"));
					intent.putExtra("meterial_id", getIntent().getStringExtra("meterial_id"));
					intent.putExtra("show_leaderboard", getIntent().getStringExtra("show_leaderboard"));
					intent.putExtra("isdone", getIntent().getStringExtra("isdone"));
					intent.putExtra("pass_per", getIntent().getStringExtra("pass_per"));
					intent.putExtra("tag", "");
					startActivityForResult(intent, 12);
					finish();
					overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
				}
			});
			
			tvbacktochapter.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {	
						// The caller receives result code 2000 for this exit; the review link and
						// the back key finish without setting a result.
						setResult(2000);
						finish();
								
				}
			});
		}			
	}
	/**
	 * Builds one JSON object per question from its ids, the user's answer and its marks; a null
	 * answer leaves answer_key out, because JSONObject.put with null removes the key. The
	 * serialized array, percent and counts then go to addSubmitResponse and, when a network is
	 * available, to a SubmitData task.
	 */
	private void savequizResponse(String perc,String corr,String incorr) {	
		JSONArray mJsonArray = new JSONArray();	
		for (int i = 0; i < webServices.questionUtility.getData_utils().size(); i++) {	
			JSONObject jsonobject = new JSONObject();	
			try {			
				jsonobject.put("question_bank_id", webServices.questionUtility.getData_utils().get(i).getQuestion_bank_id());			
				jsonobject.put("assign_question_id", webServices.questionUtility.getData_utils().get(i).getAssign_question_id());	
				jsonobject.put("answer_key", webServices.questionUtility.getData_utils().get(i).getUser_ans());
				jsonobject.put("marks", webServices.questionUtility.getData_utils().get(i).getMarks());		
				// Time per question is not measured; every answer is sent with time_taken "1".
				jsonobject.put("time_taken", "1");							
			} catch (JSONException e) {
				e.printStackTrace();	
			}																
			mJsonArray.put(jsonobject);		
			
		}
	
		// This local WebServices shadows the field for the rest of the method, so the data read
		// below comes through it.
		WebServices	webServices = new WebServices();
		// The material id fills both of the first two id parameters.
		webServices.addSubmitResponse(dataBase,webServices.questionUtility.getMaterial_id(),webServices.questionUtility.getMaterial_id(),"QUIZ",perc,corr,incorr,webServices.questionUtility.getTest_pattern(),webServices.questionUtility.getTitle(), mJsonArray.toString());	
		if (WebServices.isNetworkAvailable(ResultActivity.this)) {
			new SubmitData(ResultActivity.this,webServices.mLoginUtility.getUser_id(),webServices.questionUtility.getMaterial_id(),webServices.questionUtility.getMaterial_id(),"QUIZ",dataBase).execute(corr,incorr,mJsonArray.toString(),perc);
		} else {	
			// When the activity is already finishing, the offline notice is skipped so that no
			// dialog is attached to a closing window.
			if(!ResultActivity.this.isFinishing()){		
				DialogUtils.showDialog(ResultActivity.this, "Your data is stored offline. Please get an internet connection and try to sync your data to server.");	
			}
			
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, not only on the first display.
		AutoLogout.autoLogout(ResultActivity.this);			
	}
	
	
	// Here starts the download process
	private void DownloadELearning(final Context context, final String mUrl,
			final String filename) {
		// Resets the shared state. isDownload false means no data has flowed yet, which keeps the
		// countdown running; count restarts at 30 one-second ticks, and istimeout re-arms the
		// timeout.
		isDownload = false;
		timeout = null;
		count = new int[] { 30 };
		istimeout = true;
		// Outcome codes: 0 opens the certificate when FILEPATH is set; 5 (timeout) deletes the
		// file silently, because the timeout handler already showed its toast; any other code, 1
		// for abort or 2 for failure, deletes the file and shows MSG.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (mDialog != null && mDialog.isShowing())
					mDialog.dismiss();
				if (msg.what == 0) {
					if (FILEPATH != null) {

						Intent intent = new Intent(ResultActivity.this,	ViewCertificateActivity.class);
						intent.putExtra("filename", FILEPATH);
						startActivityForResult(intent, 12);
					} else {
						try {
							// The path deleted here is .M_Drona/<filename> directly under the
							// external files directory.
							File mFile = new File(getExternalFilesDir(null)	+ "/.M_Drona/" + filename);
							boolean isdelete = mFile.delete();
							System.out.println("=isdelete===" + isdelete + "==="+ filename);
							APIUtility.isDeletedFileFromURL(context, filename+"zip");
						} catch (IOException e) {
							e.printStackTrace();
						}
						Toast.makeText(ResultActivity.this, MSG, Toast.LENGTH_LONG).show();
					}

				} else if (msg.what == 5) {
					try {
						File mFile = new File(getExternalFilesDir(null)	+ "/.M_Drona/" + filename);
						boolean isdelete = mFile.delete();
						System.out.println("=isdelete===" + isdelete + "==="	+ filename);
						APIUtility.isDeletedFileFromURL(context, filename+"zip");
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					try {
						File mFile = new File(getExternalFilesDir(null)	+ "/.M_Drona/" + filename);
						boolean isdelete = mFile.delete();
						System.out.println("=isdelete===" + isdelete + "==="	+ filename);
						APIUtility.isDeletedFileFromURL(context, filename+"zip");
					} catch (IOException e) {
						e.printStackTrace();
					}
					Toast.makeText(ResultActivity.this, MSG, Toast.LENGTH_LONG).show();
				}
			}

		};

		// Ticks arrive on the main looper. The handler cancels only when a tick is valid, count
		// has reached 0, the dialog is still open and istimeout shows that no data has arrived and
		// no abort happened.
		timeout = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				System.out.println("value of count="
						+ msg.getData().getLong("count"));
				if (msg.getData().getBoolean("valid")
						&& msg.getData().getLong("count") == 0
						&& mDialog != null && mDialog.isShowing()
						&& istimeout) {
					try {
						// Clearing isDownload makes the download loop close its streams and return
						// at its next chunk if data starts late.
						isDownload = false;
						FILEPATH = null;
						mDialog.dismiss();
						handler.sendEmptyMessage(5);
						Toast.makeText(ResultActivity.this,
								"Internet too slow to download",
								Toast.LENGTH_LONG).show();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		};
		timeout.postDelayed(null, 0);

		// Runnable for count down time
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Runs until count reaches 0 or data starts to flow; after an abort, count just
				// runs down without posting messages.
				while (count[0] > 0 && !isDownload) {
					if (!isDownload) {
						if (istimeout) {
							try {
								Thread.sleep(1000);
							} catch (Exception e) {
							}
							Message msg = new Message();
							Bundle bundle = new Bundle();
							bundle.putBoolean("valid", true);
							// Pre-decrement, so with count at 30 the ticks carry 29 down to 0, and
							// the thirtieth, after about 30 seconds, is the one the timeout
							// handler acts on.
							bundle.putLong("count", --count[0]);
							msg.setData(bundle);
							timeout.sendMessage(msg);
						} else {
							count[0]--;
						}

					}
				}
			}
		}).start();

		// ///////////////////////////Progress Dialog///////////////////

		mDialog = new Dialog(context);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Not cancelable, so only the abort button or the outcome handlers close it.
		mDialog.setCancelable(false);
		mDialog.setContentView(R.layout.mprogressbar);
		mBar = (ProgressBar) mDialog.findViewById(R.id.download_progressbar);
		mBar.setMax(100);
		title_txt = (TextView) mDialog.findViewById(R.id.title_txt);
		total_file_txt = (TextView) mDialog.findViewById(R.id.total_file_txt);
		totalPer_txt = (TextView) mDialog.findViewById(R.id.total_progress_txt);
		abort_btn = (Button) mDialog.findViewById(R.id.abort_btn);
		// Stays disabled until the first chunk arrives, when the UI runnable enables it.
		abort_btn.setEnabled(false);
		abort_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stops the download loop at its next chunk, disarms the timeout, and sends code 1
				// so the handler deletes the file and shows the abort message.
				isDownload = false;
				FILEPATH = null;
				istimeout = false;
				MSG = "You have aborted the Download";
				mDialog.dismiss();
				handler.sendEmptyMessage(1);
			}
		});
		mDialog.show();

		// //////////////////////////////////END////////////////////////////
		// The code for network operation as well
		new Thread() {
			public void run() {
				File file = null;
				try {
					URL url = new URL(mUrl);
					URLConnection conection = url.openConnection();

					// These 10-second limits apply to this connection, which is used for the
					// length; the data is read through url.openStream(), a second connection.
					conection.setConnectTimeout(10000);
					conection.setReadTimeout(10000);
					conection.connect();
					// getting file length
					int lenghtOfFile = conection.getContentLength();

					System.out
							.println("=====file length===" + lenghtOfFile
									/ (1024 * 1024));

					// input stream to read file - with 8k buffer
					InputStream input = new BufferedInputStream(url.openStream(), 8192);

					// Output stream to write file
					file = getFileFromURL(context,filename);

					// FileOutputStream truncates any earlier content of the file returned by
					// getFileFromURL.
					OutputStream output = new FileOutputStream(
							file);
					byte data[] = new byte[1024];

					long total = 0;
					// Setting isDownload true ends the countdown loop, so the 30-second timeout
					// covers only connecting, opening the stream and creating the file.
					isDownload = true;
					int read;
					while ((read = input.read(data)) != -1) {
						// The first chunk disarms the timeout for the rest of the download.
						istimeout = false;
						// isDownload is cleared by abort or timeout. The streams are closed and
						// the thread ends without sending a message, because the side that stopped
						// it already sent one.
						if (!isDownload) {
							output.flush();
							output.close();
							input.close();
							return;
						}

						total += read;
						// Percent of bytes so far; e.g. 524,288 of 2,097,152 bytes gives 25. With
						// no length from the server lenghtOfFile is -1, percent is negative and the UI
						// skips the bar because totalVal contains "-".
						int percent = (int) ((total * 100) / lenghtOfFile);
						totalVal = "" + percent;
						totallenghtOfFile = lenghtOfFile;
						((Activity) context).runOnUiThread(new Runnable() {

							@Override
							public void run() {
								abort_btn.setEnabled(true);
								if (totallenghtOfFile != -1) {

									// Size in MB is cut to two decimals, not rounded: 2,097,152
									// bytes / 1,024,000 = 2.048, shown as "2.04 MB".
									float megabytes = (float) totallenghtOfFile
											/ (1024 * 1000);
									String sizeText = "" + megabytes;
									String parts[] = sizeText.split("\\.");
									String shownSize = parts[0] + "."+ (parts[1].length() > 2 ? parts[1].substring(0, 2) : parts[1]);
									total_file_txt.setText(shownSize + " MB");
								} else {
									total_file_txt.setText("0 MB");
								}

								title_txt.setText("Fetching... Please wait!");
								if (!totalVal.contains("-")) {
									mBar.setProgress(Integer.parseInt(totalVal));
									totalPer_txt.setText(Integer.valueOf(totalVal)+ " %");
								}
							}
						});
						// writing data to file //
						output.write(data, 0, read);
					}
					// flushing output
					output.flush();
					// closing streams
					output.close();
					input.close();

				} catch (Exception e) {
					// Any failure, including a connect or read timeout, reports code 2 with this
					// text as the toast.
					MSG = "Network issues.. You have been Timed-out";
					e.printStackTrace();
					FILEPATH = null;
					handler.sendEmptyMessage(2);
					return;
				}

				// Saving file path
				FILEPATH = file.getAbsolutePath();

				handler.sendEmptyMessage(0);

			}
		}.start();
	}
	// Creates the target file for the download (if missing) and returns it
	public static File getFileFromURL(Context context, String fileName)
			throws IOException {

		File mFileDir = new File(context.getExternalFilesDir(null) + "/.M_Drona/");
		if (mFileDir.exists()) {
			mFileDir.renameTo(new File(context.getExternalFilesDir(null)	+"/.M_Drona"));

		}


		// Downloads go into a per-user folder, .M_Drona/<user id>, created with its parents when
		// missing.
		File mFile = new File(	context.getExternalFilesDir(null) + "/.M_Drona/" + WebServices.mLoginUtility.getUser_id());
		if (!mFile.exists()) {
			mFile.mkdirs();
		}
		File mPath = new File(mFile, fileName);

		// An existing file with the same name is reused rather than recreated.
		if (!mPath.exists()) {
			mPath.createNewFile();
		}
		return mPath;
	}
}
