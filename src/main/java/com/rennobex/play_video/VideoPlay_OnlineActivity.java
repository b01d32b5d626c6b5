/*
 * Plays an online video inside a full-screen WebView by wrapping the intent's "file_url" in an
 * HTML iframe, after showing a toast when the active connection is judged slow. The URL only
 * changes how the iframe source is built. Both branches enable JavaScript and zoom, load the page
 * and stamp Material_Activity.QUIZSTART_TIME with the start time. Page-load progress flows from
 * MyWebChromeClient into setValue, which hides the bar at 100. Leaving by the back image or the
 * Back key destroys the WebView, runs a SubmitData task for the course and material with type
 * "VIDEO", and finishes the activity.
 */
package com.rennobex.play_video;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.rennobex.CustomView.AutoLogout;
import com.rennobex.Materials.Material_Activity;
import com.rennobex.Materials.SubmitData;
import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.database.DataBase;
import com.rennobex.home.BaseActivty;
import com.rennobex.mixpanalManager.MixPanelManager;
import com.rennobex.utility.APIUtility;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class VideoPlay_OnlineActivity extends BaseActivty {
	WebView	webview	;
	ProgressBar progress;
	/**
	 * Compared with 0 on each startTimer tick; the tick that reads 0 shows the slow-connection
	 * dialog.
	 */
	private long TIMERVALUE = 10;
	/**
	 * Keeps startTimer's background loop running; the dialog tick sets it to false on the main
	 * thread, while the worker thread reads it.
	 */
	private boolean isTimerRunning = true;
	/**
	 * Created while the activity is constructed, so it is bound to that thread's looper, and the
	 * Runnables that startTimer posts run there.
	 */
	private Handler timerHandler = new Handler();

	private DataBase dataBase;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A config value of "no", in any case, sets FLAG_SECURE, which blocks screenshots and
		// screen recording of this window.
		if (APIUtility.TAKE_SCREENSHORT.equalsIgnoreCase("no")) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		}
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.videoplay_onlineactivity);
		// Kept for the SubmitData task that runs on either exit path.
		dataBase = DataBase.getInstance(this);
		webview = (WebView) findViewById(R.id.webView);
		progress=(ProgressBar)findViewById(R.id.progressbar);
		WebSettings settings = webview.getSettings();
		// This is only a warning and playback still proceeds. isConnectedFast returns false both
		// for slow networks and for no network at all.
		if(!isConnectedFast(this)){
			Toast.makeText(VideoPlay_OnlineActivity.this,  "Your internet speed may be slow, please turn to WiFi else buffering will take time.", Toast.LENGTH_LONG).show();
		}

		webview.setWebChromeClient(new MyWebChromeClient());
		// Precondition: the intent must carry "file_url", because a null value throws
		// NullPointerException at the contains call below.
		String url = getIntent().getStringExtra("file_url");
		// A watch-page link such as ".../watch?v=abc&t=30s" becomes ".../embed/abc?t=30s", the form
		// an iframe can play. Any other URL is embedded unchanged.
		if (url.contains("watch?v=")) { // to check if given url is a youtube url
			String newurl = url.replace("watch?v=", "embed/").replaceFirst("&", "?");
			// htmlEncode escapes quotes and ampersands, so the URL cannot close the single-quoted
			// src attribute. The browser decodes &amp; back to & when it reads the attribute.
			String frameVideo = "<html><body style=\"margin:0; padding:0px;\"><iframe  style='margin:0; padding:0px; width:100%; height:100%;' src='"
					+ ""
					+ TextUtils.htmlEncode(newurl) + ""
					+ "' frameborder='0' allowfullscreen></iframe></body></html>";
			webview.getSettings().setAllowFileAccess(true);
			webview.getSettings().setSupportZoom(true);
			webview.getSettings()
					.setPluginState(WebSettings.PluginState.ON);

			webview.getSettings().setBuiltInZoomControls(true);
			webview.getSettings().setJavaScriptEnabled(true);
			webview.loadData(frameVideo, "text/html", "utf-8");
			Calendar c = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Playback start in local time, shared through Material_Activity's static field. Both
			// branches set the same stamp.
			Material_Activity.QUIZSTART_TIME = df.format(c.getTime());
		} else {
			String frameVideo = "<html><body style=\"margin:0; padding:0px;\"><iframe  style='margin:0; padding:0px; width:100%; height:100%;' src='"
					+ ""
					+ TextUtils.htmlEncode(url) + ""
					+ "' frameborder='0' allowfullscreen></iframe></body></html>";
			webview.getSettings().setAllowFileAccess(true);
			webview.getSettings().setSupportZoom(true);
			webview.getSettings()
					.setPluginState(WebSettings.PluginState.ON);

			webview.getSettings().setBuiltInZoomControls(true);
			webview.getSettings().setJavaScriptEnabled(true);
			webview.loadData(frameVideo, "text/html", "utf-8");
			Calendar c = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Material_Activity.QUIZSTART_TIME = df.format(c.getTime());
		}
		ImageView back = (ImageView) findViewById(R.id.back_img);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The WebView is destroyed before leaving so the embedded page stops with the
				// screen. After destroy it must not be used again.
				if (webview != null) {
					webview.clearFormData();
					webview.destroy();
				}

				// Reports the material as type "VIDEO" for the current user and course.
				// onBackPressed makes the same call, so both exits report identically.
				new SubmitData(VideoPlay_OnlineActivity.this, WebServices.mLoginUtility.getUser_id(),
						getIntent().getStringExtra("course_id"), getIntent().getStringExtra("meterial_id"),
						"VIDEO", dataBase).execute();
				finish();
			}
		});
	}
	/**
	 * Returns "-" when no network is active and connected, and "2G" for the five mobile types
	 * listed. Wi-Fi, faster mobile types and any other network type give an empty string. It reads
	 * the TelephonyManager network type, not the NetworkInfo subtype that isConnectionFast uses.
	 */
	public String getNetworkClass(Context context) {
		String result = "";
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nwInfo = cm.getActiveNetworkInfo();
		if (nwInfo == null || !nwInfo.isConnected()) {
			return "-";
		} else {
			if (nwInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				// connected to wifi
			} else if (nwInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				TelephonyManager mTelephonyManager = (TelephonyManager)
						context.getSystemService(Context.TELEPHONY_SERVICE);
				int networkType = mTelephonyManager.getNetworkType();
				switch (networkType) {
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_1xRTT:
					case TelephonyManager.NETWORK_TYPE_IDEN:
						result = "2G";
						break;
				}
			}
		}
		return result;
	}
	/**
	 * A WebChromeClient, which is the client that receives page-load progress.
	 */
	private class MyWebChromeClient extends WebChromeClient {
		/**
		 * Forwards each progress value, from 0 to 100, to setValue.
		 */
		public void onProgressChanged(WebView view, int progress) {
			setValue(progress);
			super.onProgressChanged(view, progress);
		}
	}

	/**
	 * Hides the bar once progress is exactly 100. Nothing here makes it visible again, so later
	 * progress updates are not seen.
	 */
	public void setValue(int progress) {
		this.progress.setProgress(progress);
		if (progress == 100) {
			this.progress.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		// Same exit steps as the back image: destroy the WebView, submit the VIDEO record, finish.
		// super.onBackPressed is not called, so finish alone closes the screen.
		if(webview!=null)
		{
			webview.clearFormData();
			webview.destroy();
		}

		new SubmitData(VideoPlay_OnlineActivity.this, WebServices.mLoginUtility.getUser_id(),
				getIntent().getStringExtra("course_id"), getIntent().getStringExtra("meterial_id"),
				"VIDEO", dataBase).execute();
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate.
		AutoLogout.autoLogout(VideoPlay_OnlineActivity.this);
	}

	/**
	 * Hours are dropped and only minutes and seconds are shown. For example, 3725 gives s = 5 and
	 * m = 62 % 60 = 2, so the result is "02:05".
	 */
	public static String convertSecondsToHMmSs(long seconds) {
		long s = seconds % 60;
		long m = (seconds / 60) % 60;
		return String.format("%02d:%02d", m, s);
	}

	/**
	 * Each one-second tick posts to timerHandler, created on the main thread, because the dialog must
	 * be built there. The tick that finds TIMERVALUE at 0 shows the dialog and ends the loop.
	 */
	private void startTimer() {
		new Thread(new Runnable() {
			public void run() {
				// Sleeps before each post, so the first check runs one second after the thread
				// starts.
				while (isTimerRunning) {
					try {
						Thread.sleep(1000);
						timerHandler.post(new Runnable() {
							@Override
							public void run() {
								if (TIMERVALUE == 0) {
									isTimerRunning = false;
									final Dialog dialog = new Dialog(
											VideoPlay_OnlineActivity.this);
									dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									// The dialog cannot be cancelled. Cancel closes the screen,
									// and OK dismisses the dialog and keeps the video playing;
									// both choices are logged first.
									dialog.setCancelable(false);
									dialog.setContentView(R.layout.logout_dialog);
									final TextView title = (TextView) dialog
											.findViewById(R.id.title_dialog);
									final TextView descr = (TextView) dialog
											.findViewById(R.id.desc_dialog);
									title.setText("Slow Connection!");
									descr.setText("It is taken longer than expected. Do you want to continue?");
									Button back = (Button) dialog
											.findViewById(R.id.cancel_btn);
									Button ok = (Button) dialog
											.findViewById(R.id.ok_btn);
									final MixPanelManager mixPanelManager = MixPanelManager
											.getInstance();
									back.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// Logs the "Cancel" choice with the user's email and
											// the intent's "title" extra.
											mixPanelManager.onVideoPlay(
													VideoPlay_OnlineActivity.this,
													WebServices.mLoginUtility
															.getEmail(),
													getIntent().getStringExtra(
															"title"), "Cancel");
											finish();
										}
									});
									ok.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											mixPanelManager.onVideoPlay(
													VideoPlay_OnlineActivity.this,
													WebServices.mLoginUtility
															.getEmail(),
													getIntent().getStringExtra(
															"title"), "OK");
											dialog.dismiss();
										}
									});

									dialog.show();
								}
							}
						});
					} catch (Exception e) {
					}
				}
			}
		}).start();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Returns null when no network is active, so callers must check it, as isConnectedFast does.
	 */
	public static NetworkInfo getNetworkInfo(Context context){
		ConnectivityManager       cm  = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}
	public static boolean isConnectedFast(Context context){
		NetworkInfo info = getNetworkInfo(context);
		// Fast means connected and not a slow type. With no network it returns false.
		return (info != null && info.isConnected() && isConnectionFast(info.getType(), info.getSubtype()));
	}

	/**
	 * Wi-Fi is always fast, mobile is fast unless subType is one of the five listed types, and
	 * every other type counts as slow. For example, TYPE_MOBILE with NETWORK_TYPE_LTE reaches
	 * default and returns true.
	 */
	public static boolean isConnectionFast(int type, int subType){
		if(type== ConnectivityManager.TYPE_WIFI){
			return true;
		} else if(type==ConnectivityManager.TYPE_MOBILE){
			// only 2G mobile networks count as slow
			switch(subType){
				case TelephonyManager.NETWORK_TYPE_1xRTT:
					return false;
				case TelephonyManager.NETWORK_TYPE_CDMA:
					return false;
				case TelephonyManager.NETWORK_TYPE_EDGE:
					return false;
				case TelephonyManager.NETWORK_TYPE_GPRS:
					return false;
				case TelephonyManager.NETWORK_TYPE_IDEN:
					return false;
				default:
					return true;
			}
		} else{
			return false;
		}
	}
}
