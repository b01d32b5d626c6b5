/*
 * Shows the user's favourite learning materials, grouped under course and module headers, and
 * opens or fetches a material when its row is tapped. LoadData walks the shared course tree in
 * MainActivity.courseUtilities and keeps the materials that WebServices.isFavouritesMaterial
 * accepts. FavouritesAdapter draws the resulting flat list of header and item rows. A tap runs
 * listClick, which finds the material, records its course, and hands it by type to a player or to
 * one of the Download and Open methods. Network work runs on plain threads that report back
 * through Handlers built on the UI thread: message 0 means success, and 1, 2 or 5 mean abort,
 * error or time-out. The download methods share one progress dialog and the fields isDownload,
 * FILEPATH, MSG and totalVal, and each call resets them.
 */
package com.rennobex.home;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.rennobex.CustomView.FileHelper;
import com.rennobex.Materials.E_Learning_Activity;
import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.LoginActivity;
import com.rennobex.chaptervitamins.R;
import com.rennobex.chaptervitamins.SplashScreen;
import com.rennobex.contentIInShorts.ContentInShortsActivity;
import com.rennobex.database.DataBase;
import com.rennobex.mixpanalManager.MixPanelManager;
import com.rennobex.play_video.AboutFlashCard_Activity;
import com.rennobex.play_video.Audio_Player_Activity;
import com.rennobex.play_video.FullscreenVideoActivity;
import com.rennobex.play_video.Link_Activity;
import com.rennobex.play_video.PDFViewerActivity;
import com.rennobex.play_video.PlayVideo_Activity;
import com.rennobex.quiz.AboutQuiz_Activity;
import com.rennobex.quiz.Image_Quiz_Activity;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.Favourites_Utility;
import com.rennobex.utility.MeterialUtility;
import com.rennobex.utility.ModulesUtility;
import com.splunk.mint.Mint;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FavouritesList_Activity extends BaseActivty {
	private ImageView back;
	private LayoutInflater mInflater;
	private WebServices webServices;
	private DataBase dataBase;
	private TextView nofount_txt;
	private ArrayList<Favourites_Utility> arrayList=new ArrayList<>();
	private ArrayList<String> strings = new ArrayList<>();
	private FavouritesAdapter adapter;
	private ListView listview;
	private TextView count_txt;
	
	/**
	 * Set by listClick from the matched course and read later by the download and open methods
	 * when they build intents, so these hold the course of the last tapped row.
	 */
	String COURSEID="",COURSENAME="";
	/**
	 * Views of the mprogressbar dialog; every download method rebuilds mDialog and rebinds these
	 * fields to the new dialog, so they always point at the latest one.
	 */
	private Button abort_btn = null;
	private ProgressBar mBar = null;
	private TextView title_txt, total_file_txt, totalPer_txt;
	/**
	 * Cleared to stop a running download loop, by the abort button, the time-out handler or a
	 * negative progress value. DownloadELearning instead starts with it false, and its worker sets
	 * it true once the streams are open, which also ends the countdown thread.
	 */
	private boolean isDownload = true;
	private Dialog mDialog = null;
	/**
	 * Text the handlers toast on failure or abort. After start it is only ever assigned failure
	 * texts, so the toast shows whichever was set last.
	 */
	String MSG = "Download Sucessfully!";
	/**
	 * Absolute path of the file just written. A worker sets it right before sending message 0, and
	 * the abort and error paths set it to null; the handlers read null as failure.
	 */
	private String FILEPATH = null;
	/**
	 * Content length copied from the worker thread for the UI runnable to format; it is -1 when
	 * the server sends no length.
	 */
	private int totallenghtOfFile = 0;
	/**
	 * Progress percentage kept as text. For example, 512000 of 1024000 bytes gives "50". A length
	 * of -1 makes it negative, so the runnables test for a "-" sign.
	 */
	private String totalVal = "-1";
	MixPanelManager mixPanelManager;
	/**
	 * Countdown state used only by DownloadELearning. count[0] holds the seconds left, timeout
	 * receives each tick on the main looper, and istimeout is cleared when the first chunk arrives
	 * or the user aborts.
	 */
	Handler timeout = null;
	int count[] = { 10 };
	boolean istimeout = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_SECURE keeps this window out of screenshots and screen recordings whenever
		// APIUtility.TAKE_SCREENSHORT is "no", compared without case.
		if (APIUtility.TAKE_SCREENSHORT.equalsIgnoreCase("no")) { 
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE); 
		}
		// Starts a Mint crash-reporting session bound to this activity.
		Mint.initAndStartSession(com.rennobex.home.FavouritesList_Activity.this, "YOUR_MINT_APP_KEY");
		setContentView(R.layout.activity_favourites_list);
		
		listview = (ListView) findViewById(R.id.listview);
		back = (ImageView) findViewById(R.id.back);
		nofount_txt = (TextView) findViewById(R.id.nofount_txt);
		webServices = new WebServices();
		dataBase = DataBase.getInstance(FavouritesList_Activity.this);
		mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
			});
		
		// LoadData must run before this check because it fills arrayList. Every favourite adds a
		// header row and its own item row, so a non-empty list has at least two entries. With no
		// favourites, the empty-state text replaces the list and no adapter is set.
		LoadData();
		System.out.println("===arrayList=="+arrayList.size());
		if (arrayList.size() <= 1)
		{
			nofount_txt.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
		}
		else
		{						
				// The adapter is created only when rows exist. Later removals refresh the screen
				// through adapter.notifyDataSetChanged on this instance.
				adapter=new FavouritesAdapter();
				listview.setAdapter(adapter);	
		}
		
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				
				// Header rows are skipped, so only material rows reach listClick.
				if (!arrayList.get(position).isSection())
				{
					listClick(arrayList.get(position).getId());
				}
			}
		});
	}
	/**
	 * Looks up the tapped material id across every course, module and material in
	 * MainActivity.courseUtilities and stops at the first case-insensitive match; the ismFound
	 * checks break out of each loop level in turn. On a match it records the course, marks a
	 * pending notification read if the material is new, and opens the material by its type. When
	 * nothing matches, the tap does nothing.
	 */
	private void listClick(String mid)
	{
		// Placeholder that is replaced by the matching material; it is read only when ismFound is
		// true.
		MeterialUtility utility = new MeterialUtility();
		boolean ismFound = false;
		for (int i = 0; i < MainActivity.courseUtilities.size(); i++) 
		{
			ArrayList<ModulesUtility> modulesUtilityArrayList = MainActivity.courseUtilities.get(i).getModulesUtilityArrayList();
			for (int j = 0; j < modulesUtilityArrayList.size(); j++) 
			{
				ArrayList<MeterialUtility> meterialUtilityArrayList = modulesUtilityArrayList.get(j).getMeterialUtilityArrayList();
				for (int k = 0; k < meterialUtilityArrayList.size(); k++) 
				{
					if (!meterialUtilityArrayList.get(k).getMaterial_id().equalsIgnoreCase(mid))
					{
						continue;
					}
					utility = meterialUtilityArrayList.get(k);
					ismFound = true;
					// ASSIGNEDCOURSEID is a static on MainActivity, so this choice stays set after
					// the screen closes; the Image_Quiz_Activity launches pass it as course_id.
					MainActivity.ASSIGNEDCOURSEID=MainActivity.courseUtilities.get(i).getAssign_course_id();
					COURSEID=MainActivity.courseUtilities.get(i).getCourse_id();
					COURSENAME=MainActivity.courseUtilities.get(i).getCourse_name();
					System.out.println("===COURSEID=="+COURSEID);
					System.out.println("===COURSENAME=="+COURSENAME);
					System.out.println("===MID=="+mid);
					System.out.println("===midNAME=="+utility.getTitle());
					break;
				}
				if (ismFound)
				{
					break;
				}
			}
			if (ismFound)
			{
				break;
			}
		}
		
		
		if (ismFound)
		{
			System.out.println("===match data ===" + getIntent().getStringExtra("sms_url"));
			System.out.println("===match data ===" + getIntent().getStringExtra("sms_url"));
			// For a material flagged as new in this course, the first entry in
			// WebServices.material_utils with the same id supplies the notification ids.
			// read_Notification then reports them in the background while the material opens.
			if (WebServices.isNewMaterial(COURSEID, mid))
			{
				
				for (int a = 0; a < WebServices.material_utils.size(); a++) 
				{
					if (WebServices.material_utils.get(a).getMaterial_id().equalsIgnoreCase(mid))
					{	
						String notifi_id =WebServices.material_utils.get(a).getNotification_id();
						String notifi_user_id =WebServices.material_utils.get(a).getNotification_user_id();
						
						read_Notification(notifi_id, notifi_user_id);
						break;
					}
				}
				
			}
			
			// Video streams from its URL straight into PlayVideo_Activity with isSaved false; no
			// local file is looked at.
			if (utility.getMaterial_type().equalsIgnoreCase("Video"))
			{
				Intent intent=new Intent(FavouritesList_Activity.this,PlayVideo_Activity.class);
				intent.putExtra("isSaved", false);
				intent.putExtra("file_name", COURSENAME);
				intent.putExtra("course_id", COURSEID);
				intent.putExtra("meterial_id", utility.getMaterial_id());
				intent.putExtra("title", utility.getTitle());
				intent.putExtra("desc", utility.getDescription());
				intent.putExtra("pos", "0");
				intent.putExtra("type", utility.getMaterial_type());
				intent.putExtra("file_url", utility.getMaterial_media_file_url());
				startActivityForResult(intent, 0);
			}
			else if (utility.getMaterial_type().equalsIgnoreCase("Imagecard"))
			{
				// Imagecards are fetched again when the material is not offline-capable ("no") or
				// the database holds no cached data for it; otherwise the cached data opens
				// Image_Quiz_Activity directly. DownloadImageFlashCard is called with "no", so the
				// card images are not fetched.
				String res_data = dataBase.getFlashCardData(WebServices.mLoginUtility.getUser_id(), 
						utility.getMaterial_id());
				if (utility.getIs_offline_available().equalsIgnoreCase("no"))
				{
					DownloadImageFlashCard(utility, true, "no");
				}else {
					
					if (res_data.equalsIgnoreCase(""))
					{
						DownloadImageFlashCard(utility, true, "no");
					} else {
						
						if (!res_data.equalsIgnoreCase(""))
						{
							Intent in = new Intent(FavouritesList_Activity.this, Image_Quiz_Activity.class);
							in.putExtra("meterial_id", utility.getMaterial_id());
							in.putExtra("name", utility.getTitle());
							in.putExtra("coursename", COURSENAME);
							in.putExtra("time", utility.getAlloted_time());
							in.putExtra("course_id",MainActivity.ASSIGNEDCOURSEID);
							startActivityForResult(in, 12);
						}
					}
				}
			}
			else if (utility.getMaterial_type().equalsIgnoreCase("link"))
			{
				// Links need a connection; offline the user only sees a toast, and nothing opens.
				if (WebServices.isNetworkAvailable(FavouritesList_Activity.this))
				{
					Intent intent = new Intent(FavouritesList_Activity.this, Link_Activity.class);
					intent.putExtra("name", utility.getTitle());
					intent.putExtra("url", utility.getMaterial_media_file_url());
					intent.putExtra("meterial_id", utility.getMaterial_id());
					startActivityForResult(intent, 0);
				} else {
					
					Toast.makeText(FavouritesList_Activity.this, "This file is not available offline. Please connect to internet.", Toast.LENGTH_LONG).show();
				}
			}		
			else 
			{
				// Every other type, such as pdf, quiz, audio, Flashcard, flash and CONTENT, goes
				// through DownloadFiles with position 0 and isOpen true, so a fresh download ends
				// in a confirmation prompt.
				DownloadFiles(utility, 0, true, COURSENAME);
			}
		}
	}
	
	/**
	 * Reports one notification as READ to the server on a background thread, then on the UI thread
	 * either marks the matching local entry READ or logs the user out. The Handler is built here,
	 * on the calling UI thread, so handleMessage runs there. The boolean from isValid is not
	 * checked; only WebServices.DEVICE_ERRORMSG decides the branch.
	 */
	private void read_Notification(final String notifi_id, final String notifi_user_id) 
	{
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (!WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("INVALID_SESSION")) {
					for (int i = 0; i < WebServices.notificationUtilityArrayList.size(); i++) {
						// Only the first local entry with this notification id is updated.
						if (WebServices.notificationUtilityArrayList.get(i).getNotification_id().equalsIgnoreCase(notifi_id)) {
							WebServices.notificationUtilityArrayList.get(i).setSent_status("READ");
							break;
						}
					}

				} else {
					Toast.makeText(FavouritesList_Activity.this, getString(R.string.session_invalid), Toast.LENGTH_SHORT).show();
					// Invalid session: the stored login row is rewritten with the saved id, the
					// saved password and an empty third value. The preferences are then wiped, and
					// LoginActivity starts as a new task that clears the back stack before this
					// activity finishes.
					DataBase.getInstance(FavouritesList_Activity.this).updateLoginData(
							SplashScreen.mPref.getString("id", ""), 
							SplashScreen.mPref.getString("pass", ""), "");
					SharedPreferences.Editor editor = SplashScreen.mPref.edit();
					editor.putBoolean("islogin", false);
					// On commit, SharedPreferences.Editor applies clear() before any puts
					// regardless of call order, so the result keeps islogin=false and drops every
					// other key.
					editor.clear();
					editor.commit();
					Intent intent = new Intent(FavouritesList_Activity.this, LoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("sms_url", "");
					startActivityForResult(intent, 12);
					finish();
				}
			}
		};
		Thread thread = new Thread() {

			@Override
			public void run() {
				
				List< NameValuePair > nameValuePairs=new ArrayList< NameValuePair >();   
				nameValuePairs.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
				nameValuePairs.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
				nameValuePairs.add(new BasicNameValuePair("notification_user_id", notifi_user_id));
				nameValuePairs.add(new BasicNameValuePair("notification_id", notifi_id));
				nameValuePairs.add(new BasicNameValuePair("push_token", "Android"));
				nameValuePairs.add(new BasicNameValuePair("device_type", "Android"));
				nameValuePairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
				nameValuePairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
				nameValuePairs.add(new BasicNameValuePair("sent_status", "READ"));

				// getLogin posts the pairs to READ_NOTIFICATION and returns the reply text.
				// Message 0 is sent whatever the reply was, so the handler always runs.
				String resp=webServices.getLogin(nameValuePairs, APIUtility.READ_NOTIFICATION);
				webServices.isValid(resp);
				handler.sendEmptyMessage(0);
			}
		};
		thread.start();
	}
	/**
	 * Rebuilds arrayList as a flat list: a "Course > Module" header followed by that module's
	 * favourite materials, in course, module and material order. For example, course A with module
	 * M holding favourites x and y gives [A > M, x, y]. New list objects are assigned each time,
	 * and the adapter reads the field, so a notifyDataSetChanged afterwards shows the new rows.
	 */
	private void LoadData()
	{
		arrayList=new ArrayList<>();
		strings=new ArrayList<>();
		for (int i = 0; i < MainActivity.courseUtilities.size(); i++) 
		{
			for (int j = 0; j < MainActivity.courseUtilities.get(i).getModulesUtilityArrayList().size(); j++) 
			{
				for (int k = 0; k < MainActivity.courseUtilities.get(i).getModulesUtilityArrayList().get(j).getMeterialUtilityArrayList().size(); k++) 
				{
					if (WebServices.isFavouritesMaterial(MainActivity.courseUtilities.get(i).getModulesUtilityArrayList().get(j).getMeterialUtilityArrayList().get(k).getMaterial_id()))
					{						
						System.out.println("===name=="+MainActivity.courseUtilities.get(i).getCourse_name());
						
						// strings remembers the course name joined to the module name, so each
						// header is added only once, the first time one of its materials is a
						// favourite.
						if (!strings.contains(MainActivity.courseUtilities.get(i).getCourse_name()+MainActivity.courseUtilities.get(i).getModulesUtilityArrayList().get(j).getModule_name()))
						{
							strings.add(MainActivity.courseUtilities.get(i).getCourse_name()+MainActivity.courseUtilities.get(i).getModulesUtilityArrayList().get(j).getModule_name());
							Favourites_Utility favourites_Utility=new Favourites_Utility();
							favourites_Utility.setName(MainActivity.courseUtilities.get(i).getCourse_name() +" > "+ MainActivity.courseUtilities.get(i).getModulesUtilityArrayList().get(j).getModule_name());
							favourites_Utility.setSection(true);
							arrayList.add(favourites_Utility);
						}
						
						Favourites_Utility favourites_Utility=new Favourites_Utility();
						favourites_Utility.setName(MainActivity.courseUtilities.get(i).getModulesUtilityArrayList().get(j).getMeterialUtilityArrayList().get(k).getTitle());
						favourites_Utility.setSection(false);
						favourites_Utility.setId(MainActivity.courseUtilities.get(i).getModulesUtilityArrayList().get(j).getMeterialUtilityArrayList().get(k).getMaterial_id());
						favourites_Utility.setType(MainActivity.courseUtilities.get(i).getModulesUtilityArrayList().get(j).getMeterialUtilityArrayList().get(k).getMaterial_type());
						arrayList.add(favourites_Utility);
					}
				}
			}
		}
	}
	/**
	 * Draws arrayList using two row layouts chosen per position: fav_section_row for headers and
	 * fav_row for materials. The click listener and the delete button read arrayList by position
	 * rather than going through getItem.
	 */
	class FavouritesAdapter extends BaseAdapter
	{
		@Override
		public int getCount() {
			return arrayList.size();
		}
		@Override
		public Object getItem(int index) {
			return null;
		}
		@Override
		public long getItemId(int index) {
			return 0;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup arg2)
		{
			// A new row is inflated on every call; convertView is not reused.
			View row = null;
			if (row == null) 
			{
				if (arrayList.get(position).isSection())
				{
					row = mInflater.inflate(R.layout.fav_section_row, null);
					
					TextView textView=(TextView)row.findViewById(R.id.header_row_txt);
					textView.setText(arrayList.get(position).getName());
				}
				else
				{
					row = mInflater.inflate(R.layout.fav_row, null);
					LinearLayout linearLayout=(LinearLayout)row.findViewById(R.id.type_ll);
					ImageView type_img=(ImageView)row.findViewById(R.id.type_img);
					TextView textView=(TextView)row.findViewById(R.id.todo_row_title);
					ImageView delete_img=(ImageView)row.findViewById(R.id.delete_img);
					textView.setText(arrayList.get(position).getName());
					// Background and icon follow the material type, compared without case. A type
					// that matches none of these leaves the layout's own defaults.
					if (arrayList.get(position).getType().equalsIgnoreCase("pdf")) 
					{
						linearLayout.setBackgroundResource(R.drawable.pdf_bg);
						type_img.setImageResource(R.drawable.pdf_icon);
					} else if (arrayList.get(position).getType().equalsIgnoreCase("Full Text")) {
						linearLayout.setBackgroundResource(R.drawable.epub_bg);
						type_img.setImageResource(R.drawable.epub_icon);
					} else if (arrayList.get(position).getType().equalsIgnoreCase("quiz")) {
						linearLayout.setBackgroundResource(R.drawable.test_series_bg);
						type_img.setImageResource(R.drawable.test_icon);
					} else if (arrayList.get(position).getType().equalsIgnoreCase("audio")) {
						linearLayout.setBackgroundResource(R.drawable.audio_bg);
						type_img.setImageResource(R.drawable.audioicon);
					} else if (arrayList.get(position).getType().equalsIgnoreCase("Video")) {
						linearLayout.setBackgroundResource(R.drawable.video_bg);
						type_img.setImageResource(R.drawable.videoicon);
					} else if (arrayList.get(position).getType().equalsIgnoreCase("flash")
							|| arrayList.get(position).getType().equalsIgnoreCase("link")) {
						linearLayout.setBackgroundResource(R.drawable.elearning_bg);
						type_img.setImageResource(R.drawable.elerning_icon);
					} else if (arrayList.get(position).getType().equalsIgnoreCase("Flashcard")
							|| arrayList.get(position).getType().equalsIgnoreCase("Imagecard")) {
						linearLayout.setBackgroundResource(R.drawable.flashcard_bg);
						type_img.setImageResource(R.drawable.flashcard_icon);
					} else if (arrayList.get(position).getType().equalsIgnoreCase("Survey")) {
						linearLayout.setBackgroundResource(R.drawable.survey_bg);
						type_img.setImageResource(R.drawable.survey_icon);
					}
					
					delete_img.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The favourite id comes from WebServices.getFavouriteid for this
							// material id and is sent together with it in the remove request.
							String id=arrayList.get(position).getId();
							String favouriteid=WebServices.getFavouriteid(id);
							RemoveFavoritesItem(id, favouriteid,position);
						}
					});
				}				
			}
			return row;
		}
	}
	
	/**
	 * Removes one favourite. When online, a worker waits 1 s and calls REMOVE_FAVORITES; on
	 * success it fetches the whole favourites list again, stores it in the database and parses it
	 * into WebServices. The UI handler then refreshes the screen. When offline, the change goes to
	 * the local database and is applied to the in-memory lists at once.
	 */
	private void RemoveFavoritesItem(final String item_id,final String fav_id,final int pos)
	{
		if (WebServices.isNetworkAvailable(FavouritesList_Activity.this))
		{
			final ProgressDialog dialog=ProgressDialog.show(FavouritesList_Activity.this, "", "Please wait..");
			dialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_bar));
			Handler handler=new Handler(){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (dialog!=null) 
					{	
						dialog.dismiss();	
					}
					// An invalid session logs the user out the same way read_Notification does,
					// and the list is not refreshed.
					if (WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("INVALID_SESSION"))
					{
						Toast.makeText(FavouritesList_Activity.this, getString(R.string.session_invalid), Toast.LENGTH_SHORT).show();
						DataBase.getInstance(FavouritesList_Activity.this).updateLoginData(SplashScreen.mPref.getString("id", ""), 
	                    		SplashScreen.mPref.getString("pass", ""), "");
	                    SharedPreferences.Editor editor=SplashScreen.mPref.edit();
	                    editor.putBoolean("islogin", false);
	                    editor.clear();
	                    editor.commit();
						Intent intent=new Intent(FavouritesList_Activity.this, LoginActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("sms_url", "");
						startActivityForResult(intent, 12);
						finish();
					}
					else
					{
						// Message 1 means REMOVE_FAVORITES was rejected, and its error text is
						// shown. Message 0 means the removal succeeded and the list was fetched
						// again.
						if (msg.what==1) 
						{
							Toast.makeText(FavouritesList_Activity.this, WebServices.ERRORMSG, Toast.LENGTH_LONG).show();
						}
						else
						{
							arrayList.remove(pos);
							Toast.makeText(FavouritesList_Activity.this, "Item has been removed from your Favourites List.", Toast.LENGTH_LONG).show();
						}
						// Entries with this item id are dropped from the shared favourites list on
						// both outcomes, before the list is rebuilt.
						for (int i = 0; i < WebServices.favourites_utilses.size(); i++) 
						{
							if (WebServices.favourites_utilses.get(i).getItem_id().equalsIgnoreCase(item_id))
							{
								WebServices.favourites_utilses.remove(i);
							}
						}
						
						// LoadData rebuilds arrayList from scratch, so the rows shown afterwards
						// come from the shared course and favourites data rather than from the
						// single remove above. If no favourite remains, the empty-state text
						// replaces the list.
						LoadData();
						if (arrayList.size() <= 1)
						{
							nofount_txt.setVisibility(View.VISIBLE);
							listview.setVisibility(View.GONE);
						}
						else
						{
							adapter.notifyDataSetChanged();
						}
					}
				}
			};
			Thread thread=new Thread(){
				@Override
				public void run() {
					try {
						// The pause runs on the worker thread while the progress dialog stays on
						// screen; an interrupt only logs and the request still goes out.
						sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					List< NameValuePair > nameValuePairs=new ArrayList< NameValuePair >();   
					nameValuePairs.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
					nameValuePairs.add(new BasicNameValuePair("device_type", "Android"));		
					nameValuePairs.add(new BasicNameValuePair("session_token",APIUtility.SESSION));
					nameValuePairs.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
					nameValuePairs.add(new BasicNameValuePair("push_token", "Android"));
					nameValuePairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
					nameValuePairs.add(new BasicNameValuePair("item_id", item_id));
					nameValuePairs.add(new BasicNameValuePair("favourite_id", fav_id));
					
					String resp = webServices.callServices(nameValuePairs, APIUtility.REMOVE_FAVORITES);
					Log.d(" Response:", resp.toString());
					
					if(webServices.isValid(resp))
					{						
						List< NameValuePair > nameValuePairs1=new ArrayList< NameValuePair >();   
						nameValuePairs1.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
						nameValuePairs1.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
						nameValuePairs1.add(new BasicNameValuePair("push_token","Android"));
						nameValuePairs1.add(new BasicNameValuePair("device_type", "Android"));
						nameValuePairs1.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
						nameValuePairs1.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
						
						// The refetch calls getLogin against GET_ALL_FAVORITES. An empty reply
						// skips saving and parsing but still reports success with message 0.
						String resp1=webServices.getLogin(nameValuePairs1, APIUtility.GET_ALL_FAVORITES);
						System.out.println("====resp===="+resp1);
						if (!resp1.equalsIgnoreCase(""))
						{
							DataBase.getInstance(FavouritesList_Activity.this).addFavouritesData(WebServices.mLoginUtility.getUser_id(), resp1);
							webServices.getAllFavouritesItems(resp1);
						}						
						handler.sendEmptyMessage(0);
					}
					else
					{
						handler.sendEmptyMessage(1);
					}
				}
			};
			thread.start();
		} else {
			
			// Offline path: the result of RemoveFav chooses between two local updates. A result of
			// 1 only updates memory. Any other result also records the item through addFData with
			// type MATERIAL, the favourite id and the flag "no". In both cases the row and the
			// matching shared entries are removed at once and the list is rebuilt.
			long val = dataBase.RemoveFav(WebServices.mLoginUtility.getUser_id(), item_id);
			
			if (val == 1) {
				
				for (int i = 0; i < WebServices.favourites_utilses.size(); i++) 
				{
					if (item_id.equalsIgnoreCase(WebServices.favourites_utilses.get(i).getItem_id())) {
						arrayList.remove(pos);
						WebServices.favourites_utilses.remove(i);
					}
				}
			} else {
				
				dataBase.addFData(WebServices.mLoginUtility.getUser_id(), item_id, "MATERIAL",
						fav_id, "no");
				for (int i = 0; i < WebServices.favourites_utilses.size(); i++) 
				{
					if (item_id.equalsIgnoreCase(WebServices.favourites_utilses.get(i).getItem_id())) {
						arrayList.remove(pos);
						WebServices.favourites_utilses.remove(i);
					}
				}
			}
			LoadData();
			if (arrayList.size() <= 1)
			{
				nofount_txt.setVisibility(View.VISIBLE);
				listview.setVisibility(View.GONE);
			}
			else
			{
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Fetches the image-flashcard details for one material and caches the raw reply; when
	 * isImgDown is "yes" it also loads each card's question image. It then, if isOpen is true,
	 * asks before opening Image_Quiz_Activity. Without a connection only the no-internet toast
	 * appears.
	 */
	private void DownloadImageFlashCard(final MeterialUtility utility, final boolean isOpen,
			final String isImgDown) {
		if (WebServices.isNetworkAvailable(FavouritesList_Activity.this)) {
			
			final ProgressDialog dialog = ProgressDialog.show(FavouritesList_Activity.this, "",
					"Downloading.. Please wait!");
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (dialog != null) {
						dialog.dismiss();
					}
					// Message 1 shows the fixed error text that the worker put into
					// WebServices.ERRORMSG.
					if (msg.what == 1) {
						Toast.makeText(FavouritesList_Activity.this, WebServices.ERRORMSG, Toast.LENGTH_LONG)
								.show();
					} else {
						if (isOpen) {
							
							new AlertDialog.Builder(FavouritesList_Activity.this)
									.setTitle("Open")
									.setMessage("Are you sure you want to Take Imagecard?")
									.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
											Intent in = new Intent(FavouritesList_Activity.this,
													Image_Quiz_Activity.class);
											in.putExtra("meterial_id", utility.getMaterial_id());
											in.putExtra("name", utility.getTitle());
											in.putExtra("coursename", COURSENAME);
											in.putExtra("time", utility.getAlloted_time());
											in.putExtra("course_id",MainActivity.ASSIGNEDCOURSEID);
											startActivityForResult(in, 12);
											// The Mixpanel manager is created on demand here
											// because the Imagecard path in listClick does not go
											// through DownloadFiles, which is where the field is
											// otherwise set.
											if (mixPanelManager == null) {
												mixPanelManager = APIUtility.getMixPanelManager(FavouritesList_Activity.this);
											}
											mixPanelManager.startquizflash(FavouritesList_Activity.this, WebServices.mLoginUtility.getEmail(),
													utility.getTitle(),utility.getMaterial_type());
											
										}
									})
									.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									}).show();
						}
					}
				}
			};

			Thread thread = new Thread() {
				@Override
				public void run() {
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					nameValuePairs.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
					nameValuePairs.add(new BasicNameValuePair("device_type", "Android"));
					nameValuePairs.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
					nameValuePairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
					nameValuePairs.add(new BasicNameValuePair("material_id", utility.getMaterial_id()));
					nameValuePairs.add(new BasicNameValuePair("push_token", "Android"));
					nameValuePairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
					// The assign_course_id parameter carries the user's organization id here.
					nameValuePairs.add(new BasicNameValuePair("assign_course_id", WebServices.mLoginUtility.getOrganization_id()));
					String resp = webServices.callServices(nameValuePairs,
							APIUtility.IMAGE_FLASHCARD_DETAILS);
					Log.d(" Response:", resp.toString());
					if (webServices.isValid(resp)) {
						
						// The image loop below reads WebServices.imageFlashcardMeterialUtilities
						// after getImageFlashcardData has parsed this reply.
						webServices.getImageFlashcardData(resp);
						// dataBase.isData for the MyFlashCard key chooses between addFlashCardData
						// and updateFlashcardData; the raw JSON reply is stored either way.
						if (dataBase.isData(WebServices.mLoginUtility.getUser_id(), 
								utility.getMaterial_id(), "MyFlashCard")) {
							
							dataBase.addFlashCardData(WebServices.mLoginUtility.getUser_id(), 
									utility.getMaterial_id(), resp);
						} else {
							
							dataBase.updateFlashcardData(WebServices.mLoginUtility.getUser_id(), 
									utility.getMaterial_id(), resp);
						}
						
						// With "yes", getBitmapFromURL runs once per card, using its
						// question_description, before success is reported, so the dialog stays up
						// until every image call returns.
						if (isImgDown.equalsIgnoreCase("yes")) {
							
							for (int i = 0; i < WebServices.imageFlashcardMeterialUtilities
									.getFlashCardUtilities().size(); i++) {
								
								WebServices.getBitmapFromURL(
										WebServices.mLoginUtility.getUser_id(),
										WebServices.imageFlashcardMeterialUtilities
										.getFlashCardUtilities().get(i).getQuestion_description(),
										dataBase);
							}
						}
						handler.sendEmptyMessage(0);
					} else {
						WebServices.ERRORMSG = "Error in Download Imagecard.";
						handler.sendEmptyMessage(1);
					}
				}
			};
			thread.start();
		} else {
			
			Toast.makeText(FavouritesList_Activity.this,
					(getResources().getString(R.string.no_internet)), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Opens or fetches a material by type: pdf and Full Text, quiz, Audio, Flashcard, flash, VIDEO
	 * and CONTENT. It opens the local copy under .M_Drona/<material id> when that file exists and
	 * the material is offline-capable, and starts a download otherwise. Every call first logs a
	 * select-material event to Mixpanel; a type not listed gets only that event.
	 */
	private void DownloadFiles(MeterialUtility utility,int pos,boolean isOpen,String coursename_txt)
	{
		Calendar c = Calendar
				.getInstance();
		SimpleDateFormat df = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		// Timestamp in the pattern yyyy-MM-dd HH:mm:ss; it is stored as the last-played time on
		// the pdf, flash, VIDEO and CONTENT paths.
		String formattedDate = df.format(c.getTime());
		
		mixPanelManager = APIUtility.getMixPanelManager(FavouritesList_Activity.this);
		
    		mixPanelManager.selectmaterial(FavouritesList_Activity.this, WebServices.mLoginUtility.getEmail(),coursename_txt,
    				utility.getTitle(),utility.getMaterial_type());
    	
		// A file that exists with the offline flag YES is opened; a missing file, or the flag NO,
		// starts a download. An existing file with any other flag value matches neither branch, so
		// nothing opens.
		if (utility.getMaterial_type().equalsIgnoreCase("pdf") 
				|| utility.getMaterial_type().equalsIgnoreCase("Full Text")) {
			
			File file = new File(getExternalFilesDir(null) + "/.M_Drona/" + utility.getMaterial_id());
			utility.setLastplayed(formattedDate);
			if (file.exists()
					&& utility.getIs_offline_available().equalsIgnoreCase("YES"))
			{	
				OpenPDFFile(utility.getMaterial_id(), utility.getTitle(),
						utility.getMaterial_type(), pos);
			} else if (!file.exists()
					|| utility.getIs_offline_available().equalsIgnoreCase("NO"))
			{
				DownloadEpub(FavouritesList_Activity.this, utility.getMaterial_media_file_url(), 
						utility.getMaterial_id(),utility.getTitle(),
						utility.getMaterial_type(), isOpen, pos);
			}
		} else if (utility.getMaterial_type().equalsIgnoreCase("quiz"))
		{
			// Quiz: the flag NO always fetches again. Otherwise, cached quiz data in the database
			// opens AboutQuiz_Activity directly, with resume "no" and empty res_data, and an empty
			// cache starts DownloadQuiz.
			String res_data = dataBase.getQuizData(WebServices.mLoginUtility.getUser_id(), 
					utility.getMaterial_id());
			if (utility.getIs_offline_available().equalsIgnoreCase("NO"))
			{
				DownloadQuiz(utility,utility.getMaterial_id(),pos,isOpen);
			} else {
				
				if (res_data.equalsIgnoreCase(""))
				{
					DownloadQuiz(utility,utility.getMaterial_id(),pos,isOpen);
				} else {
					
					Intent in = new Intent(FavouritesList_Activity.this, AboutQuiz_Activity.class);
					in.putExtra("meterial_id", utility.getMaterial_id());
					in.putExtra("name", utility.getTitle());
					in.putExtra("show_leaderboard", utility.getShow_leaderboard());
					in.putExtra("pass_per", utility.getPassing_percentage());
					in.putExtra("coursename", coursename_txt);
					in.putExtra("show_answer", utility.getShow_answer());
					in.putExtra("time", utility.getAlloted_time());
					in.putExtra("about", utility.getInstruction());
					in.putExtra("desc", utility.getDescription());
					in.putExtra("noofques", utility.getNo_of_question());
					in.putExtra("resume", "no");
					in.putExtra("res_data","");
					startActivityForResult(in, 2);
				}
			}
		} else if (utility.getMaterial_type().equalsIgnoreCase("Audio"))
		{
			
			File file = new File(getExternalFilesDir(null) + "/.M_Drona/" + utility.getMaterial_id());
			// Audio plays from the local file unless the file is missing or the flag is NO. The
			// position travels as a string extra, and the stream URL is passed as well.
			if (file.exists() && !utility.getIs_offline_available().equalsIgnoreCase("NO"))
			{
				Intent intent = new Intent(FavouritesList_Activity.this, Audio_Player_Activity.class);
				intent.putExtra("file_name", COURSENAME);
				intent.putExtra("course_id", COURSEID);
				intent.putExtra("title", utility.getTitle());
				intent.putExtra("desc", utility.getDescription());
				intent.putExtra("meterial_id",utility.getMaterial_id());
				intent.putExtra("file_url", utility.getMaterial_media_file_url());
				intent.putExtra("file_path", file.getAbsolutePath());
				intent.putExtra("audio_img_url", utility.getMaterial_image());
				intent.putExtra("pos", "" + pos);
				intent.putExtra("is_offline", utility.getIs_offline_available());
				startActivityForResult(intent, 0);
			} else {
				
				DownloadAudioFile(utility,utility.getMaterial_media_file_url(), 
						utility.getMaterial_id(), MainActivity.ASSIGNEDCOURSEID, pos);
			}
		} else if (utility.getMaterial_type().equalsIgnoreCase("Flashcard"))
		{
			
			String res_data = dataBase.getFlashCardData(WebServices.mLoginUtility.getUser_id(), 
					utility.getMaterial_id());
			if (utility.getIs_offline_available().equalsIgnoreCase("no"))
			{
				DownloadFlashCard(utility,utility.getMaterial_id(),pos,isOpen);
			} else {
				
				if (res_data.equalsIgnoreCase(""))
				{
					DownloadFlashCard(utility,utility.getMaterial_id(),pos,isOpen);
				} else {
					
					// The cached JSON is parsed through getFlashcardData before
					// AboutFlashCard_Activity starts, because the intent carries only ids and
					// text.
					boolean isData = false;
					if (!res_data.equalsIgnoreCase(""))
					{
						webServices.getFlashcardData(res_data);
						isData = true;
					}
					if (isData)
					{
						Intent in = new Intent(FavouritesList_Activity.this, AboutFlashCard_Activity.class);
						in.putExtra("meterial_id", utility.getMaterial_id());
						in.putExtra("name", utility.getTitle());
						in.putExtra("coursename", coursename_txt);
						in.putExtra("time", utility.getAlloted_time());
						in.putExtra("course_id",COURSEID);
						in.putExtra("about", utility.getInstruction());
						in.putExtra("desc", utility.getDescription());
						in.putExtra("noofques", utility.getNo_of_question());
						startActivityForResult(in, 0);
					}
				}
			}
		} else if (utility.getMaterial_type().equalsIgnoreCase("flash"))
		{
			// flash needs a non-empty media URL, or an error toast is shown. A present file with a
			// flag other than NO goes to OpenELearningFile, which unzips it if needed; otherwise
			// DownloadELearning fetches it.
			if (!utility.getMaterial_media_file_url().equalsIgnoreCase("")
					&& utility.getMaterial_media_file_url()!=null)
			{
				if (utility != null) {	
					File file = new File(getExternalFilesDir(null) + "/.M_Drona/" + utility.getMaterial_id());
					utility.setLastplayed(formattedDate);
					if (file.exists() && !utility.getIs_offline_available().equalsIgnoreCase("NO"))
					{
						if (file.exists()) {	
							OpenELearningFile(utility.getMaterial_id(), utility.getTitle(), 
									utility.getMaterial_type(),utility.getScrom_url());
						}
					} else {
						
						DownloadELearning(FavouritesList_Activity.this, utility.getMaterial_media_file_url(), 
								utility.getMaterial_id(),  utility.getTitle(), 
								utility.getMaterial_type(), isOpen,utility.getScrom_url());
					}
				}
			} else {
				
				Toast.makeText(FavouritesList_Activity.this, "Some error occurred! unable to play content.", 
						Toast.LENGTH_LONG).show();
			}
		} else if (utility.getMaterial_type().equalsIgnoreCase("VIDEO"))
		{
			if (!utility.getMaterial_media_file_url().equalsIgnoreCase("")
					&& utility.getMaterial_media_file_url()!=null)
			{
				if (utility != null) {
					
					File file = new File(getExternalFilesDir(null) + "/.M_Drona/" + utility.getMaterial_id());
					utility.setLastplayed(formattedDate);
					if (file.exists() && !utility.getIs_offline_available().equalsIgnoreCase("NO"))
					{
						if (file.exists()) {	
							OpenELearningFile(utility.getMaterial_id(), utility.getTitle(),
									utility.getMaterial_type(),utility.getScrom_url());
						}
					} else {
						
						DownloadELearning(FavouritesList_Activity.this, 
								utility.getMaterial_media_file_url(), utility.getMaterial_id(), 
								utility.getTitle(), utility.getMaterial_type(), isOpen,utility.getScrom_url());
					}
				}
			} else {
				
				Toast.makeText(FavouritesList_Activity.this, "Some error occurred! unable to play content.", 
						Toast.LENGTH_LONG).show();
			}
		} else if (utility.getMaterial_type().equalsIgnoreCase("CONTENT"))
		{
			// CONTENT opens ContentInShortsActivity with the whole MeterialUtility passed as
			// Serializable, plus the local path. Without a usable local file, downloadShortContent
			// fetches the file first.
			if (!utility.getMaterial_media_file_url().equalsIgnoreCase("")
					&& utility.getMaterial_media_file_url()!=null)
			{
				if (utility != null) {
					
					File file = new File(getExternalFilesDir(null) + "/.M_Drona/" + utility.getMaterial_id());
					utility.setLastplayed(formattedDate);
					if (file.exists() && !utility.getIs_offline_available().equalsIgnoreCase("NO"))
					{
						if (file.exists()) {
							Intent mInfo = new Intent(FavouritesList_Activity.this, ContentInShortsActivity.class);
							Bundle mBundle = new Bundle();
							mBundle.putSerializable("meterial_utility", utility);
							mBundle.putString("file_path", file.getAbsolutePath());
							mInfo.putExtras(mBundle);
							startActivityForResult(mInfo, 12);
						}
					} else {
						
						downloadShortContent(utility);
					}
				}
			} else {
				
				Toast.makeText(FavouritesList_Activity.this, "Some error occurred! unable to play content.", 
						Toast.LENGTH_LONG).show();
			}
		}
	}
	/**
	 * Downloads a CONTENT material to .M_Drona/<material id> behind a non-cancelable progress
	 * dialog, then opens it in ContentInShortsActivity. The worker streams 1 KB chunks and posts
	 * progress through runOnUiThread. It reports 0 on success or 2 on an IOException; the abort
	 * button reports 1 itself. Any result other than an existing file deletes the material's file
	 * through APIUtility.isDeletedFileFromURL and toasts MSG.
	 */
	public void downloadShortContent(final MeterialUtility meterialUtility)
	{
		isDownload = true;
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				mDialog.dismiss();
				// The list is redrawn whatever the result, before the outcome is handled.
				adapter.notifyDataSetChanged();
				if (msg.what == 0) {
					if (FILEPATH != null) {
						System.out.println("====" + FILEPATH);
						File file = new File(FILEPATH);
						if (file.exists()) {
							Intent mInfo = new Intent(FavouritesList_Activity.this, ContentInShortsActivity.class);
							Bundle mBundle = new Bundle();
							mBundle.putSerializable("meterial_utility", meterialUtility);
							mBundle.putString("file_path", FILEPATH);
							mInfo.putExtras(mBundle);
							startActivityForResult(mInfo, 1000);
						} else {
							FILEPATH = null;
							try {
								APIUtility.isDeletedFileFromURL(FavouritesList_Activity.this, 
										meterialUtility.getMaterial_id());
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					} else {
						try {
							APIUtility.isDeletedFileFromURL(FavouritesList_Activity.this, 
									meterialUtility.getMaterial_id());
						} catch (IOException e) {
							e.printStackTrace();
						}
						FILEPATH = null;
						Toast.makeText(FavouritesList_Activity.this, MSG, Toast.LENGTH_LONG).show();
					}
				} else {
					
					try {
						APIUtility.isDeletedFileFromURL(FavouritesList_Activity.this, 
								meterialUtility.getMaterial_id());
					} catch (IOException e) {
						e.printStackTrace();
					}
					FILEPATH = null;
					Toast.makeText(FavouritesList_Activity.this, MSG, Toast.LENGTH_LONG).show();
				}
			}
		};
		mDialog = new Dialog(FavouritesList_Activity.this);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.mprogressbar);
		mDialog.setCancelable(false);
		mBar = (ProgressBar) mDialog.findViewById(R.id.download_progressbar);
		mBar.setMax(100);
		title_txt = (TextView) mDialog.findViewById(R.id.title_txt);
		total_file_txt = (TextView) mDialog.findViewById(R.id.total_file_txt);
		totalPer_txt = (TextView) mDialog.findViewById(R.id.total_progress_txt);
		abort_btn = (Button) mDialog.findViewById(R.id.abort_btn);
		// Abort stays disabled until the first progress runnable enables it, which happens after
		// the first chunk arrives.
		abort_btn.setEnabled(false);
		abort_btn.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing isDownload makes the worker leave its loop at the next chunk. The
				// handler is told directly with message 1, so the dialog closes without waiting
				// for the worker.
				isDownload = false;
				FILEPATH = null;
				MSG = "You have aborted the Download";
				mDialog.dismiss();
				handler.sendEmptyMessage(1);
			}
		});

		mDialog.show();
		Thread thread = new Thread() {
			@Override
			public void run() {
				File file;
				InputStream input = null;
				try {
					file = getFileFromURL(
							FavouritesList_Activity.this,
							meterialUtility.getMaterial_id());
					URL url = new URL(meterialUtility.getMaterial_media_file_url());
					long startTime = System.currentTimeMillis();
					Log.d("DownloadManager", "download url:" + url);
					Log.d("DownloadManager", "download file name:"
							+ meterialUtility.getMaterial_id());

					URLConnection tunnel = url.openConnection();
					tunnel.setReadTimeout(10000);
					tunnel.setConnectTimeout(10000);

					int lenghtOfFile = tunnel.getContentLength();

					input = tunnel.getInputStream();
					input = new BufferedInputStream(url.openStream(), 8192);

					OutputStream output = new FileOutputStream(file);
					byte data[] = new byte[1024];
					int count = 0;
					long total = 0;
					while ((count = input.read(data)) != -1) {
						total += count;
						output.write(data, 0, count);
						// The chunk is written before the flag is checked, so an abort still keeps
						// the chunk already read.
						if (!isDownload) {
							break;
						}
						// Progress uses long arithmetic: for example, 256000 of 1024000 bytes
						// gives 25. Without a Content-Length the length is -1, so 1024 bytes read
						// gives -102400, which the runnable below treats as a time-out.
						totalVal = "" + (int) ((total * 100) / lenghtOfFile);
						totallenghtOfFile = lenghtOfFile;
						runOnUiThread(new Runnable() 
						{		
							@Override
							public void run() 
							{
								abort_btn.setEnabled(true);
								if (totallenghtOfFile != -1) 
								{
									// Size in MB with two decimals, built from the float's text.
									// For example, 1536000 bytes gives 1.5, which splits into "1"
									// and "5", is padded to "50" and shows as "1.50 MB". Here
									// 1024000 bytes count as one MB.
									float val = (float) totallenghtOfFile / 1024000f;
									String vals = "" + val;
									String vals2[] = vals.split("\\.");
									total_file_txt.setText(vals2[0] + "."
											+ (vals2[1] + "0").substring(0, 2) + " MB");
								} else {
									total_file_txt.setText("0 MB");
								}
								title_txt.setText("Fetching... Please wait!");
								// A negative percentage stops the loop, zeroes the bar and reports
								// message 2 with the time-out text.
								if (!totalVal.contains("-")) {
									mBar.setProgress(Integer.parseInt(totalVal));
									totalPer_txt.setText(Integer.valueOf(totalVal) + " %");
								} else {
									isDownload = false;
									MSG = "Network issues.. You have been Timed-out";
									mBar.setProgress(0);
									totalPer_txt.setText("0 %");
									handler.sendEmptyMessage(2);
								}
							}
						});
					}
					output.flush();
					output.close();
					input.close();
					Log.d("DownloadManager",
							"download ready in"
									+ ((System.currentTimeMillis() - startTime) / 1000)
									+ "sec");
				} catch (IOException e) {
					// Any IOException, including the 10 s connect or read time-outs, reports
					// message 2 with the time-out text and clears FILEPATH.
					MSG = "Network issues.. You have been Timed-out";
					FILEPATH = null;
					handler.sendEmptyMessage(2);
					return;
				}
				FILEPATH = file.getAbsolutePath();
				handler.sendEmptyMessage(0);
			};
		};
		thread.start();
	}
	/**
	 * Downloads a pdf or Full Text file to .M_Drona/<filename> with the shared progress dialog,
	 * then, if isOpen is true, asks for confirmation and opens it through OpenPDFFile. Unlike
	 * downloadShortContent it catches every Exception. It returns without a message when aborted,
	 * since the abort button already sent one. It keeps downloading when the size is unknown and
	 * only leaves the bar unchanged.
	 */
	private void DownloadEpub(final Context context, final String mUrl,
			final String filename, final String title,
			final String type,final boolean isOpen,final int pos) 
	{
		isDownload = true;
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				mDialog.dismiss();
				if (msg.what == 0) {
					// On success with isOpen false nothing more happens; the file stays on disk
					// for a later open.
					if (FILEPATH != null) {
							if (isOpen)
							{
								final Dialog dialog=new Dialog(FavouritesList_Activity.this);
								dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								dialog.setCancelable(false);
								dialog.setContentView(R.layout.open_dialog);
								TextView title_dialog=(TextView)dialog.findViewById(R.id.title_dialog);
								TextView desc_dialog=(TextView)dialog.findViewById(R.id.desc_dialog);
								desc_dialog.setText("Are you sure you want to view this file?");
								Button cancel_btn=(Button)dialog.findViewById(R.id.cancel_btn);
								Button ok_btn=(Button)dialog.findViewById(R.id.ok_btn);
								cancel_btn.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}
								});
								ok_btn.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										dialog.dismiss();
										OpenPDFFile(filename, title, type, pos);
										
									}
								});
								dialog.show();
							}
					} else 
					{
						// Without a path, or after an abort or error, the file is deleted through
						// APIUtility.isDeletedFileFromURL and MSG is shown.
						try {
							APIUtility.isDeletedFileFromURL(context, filename);
						} catch (IOException e) {
							e.printStackTrace();
						}
						Toast.makeText(FavouritesList_Activity.this, MSG, Toast.LENGTH_LONG).show();
					}
				} else {
					
					try {
						APIUtility.isDeletedFileFromURL(context, filename);
					} catch (IOException e) {
						e.printStackTrace();
					}
					Toast.makeText(FavouritesList_Activity.this, MSG, Toast.LENGTH_LONG).show();
				}
			}
		};
		mDialog = new Dialog(context);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setCancelable(false);
		mDialog.setContentView(R.layout.mprogressbar);
		mBar = (ProgressBar) mDialog.findViewById(R.id.download_progressbar);
		mBar.setMax(100);
		title_txt = (TextView) mDialog.findViewById(R.id.title_txt);
		total_file_txt = (TextView) mDialog.findViewById(R.id.total_file_txt);
		totalPer_txt = (TextView) mDialog.findViewById(R.id.total_progress_txt);
		abort_btn = (Button) mDialog.findViewById(R.id.abort_btn);
		abort_btn.setEnabled(false);
		abort_btn.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isDownload = false;
				FILEPATH = null;
				MSG = "You have aborted the Download";
				mDialog.dismiss();
				handler.sendEmptyMessage(1);
			}
		});
		mDialog.show();

		Thread thread = new Thread() {

			@Override
			public void run() {
				File file;
				try {
					URL url = new URL(mUrl);
					// The length is read from this connection, while the bytes come from a second
					// stream opened by url.openStream(); both use the same URL.
					URLConnection urlConnection = url.openConnection();
					urlConnection.setConnectTimeout(10000);
					urlConnection.setReadTimeout(10000);
					urlConnection.connect();

					// get lenghth of file in bytes
					int lenghtOfFile = urlConnection.getContentLength();
					// Logs the size in whole MiB using integer division, so a file one byte short
					// of 3 MiB prints 2.
					System.out.println("=====file length===" + lenghtOfFile / (1024 * 1024));
					// use inputStream to download the file
					InputStream inputStream = new BufferedInputStream(url.openStream(), 8192);
					file = getFileFromURL(context, filename);
					OutputStream outputStream = new FileOutputStream(file);

					// passing buffer
					byte data[] = new byte[1024];
					int count = 0;
					long total = 0;
					while ((count = inputStream.read(data)) > 0) 
					{
						// The abort check comes before the write, so nothing more is written once
						// isDownload is false. The streams are closed and the thread ends without
						// sending a message.
						if (!isDownload) {
							outputStream.flush();
							outputStream.close();
							inputStream.close();
							return;
						}
						total += count;
						// writing buffer to file
						outputStream.write(data, 0, count);

						totalVal = "" + (int) ((total * 100) / lenghtOfFile);
						totallenghtOfFile = lenghtOfFile;

						((Activity) context).runOnUiThread(new Runnable() {

							@Override
							public void run() {
								abort_btn.setEnabled(true);
								if (totallenghtOfFile > 0) {

									float val = (float) totallenghtOfFile / 1024000f;
									String vals = "" + val;
									String vals2[] = vals.split("\\.");
									total_file_txt.setText(vals2[0] + "."
											+ (vals2[1] + "0").substring(0, 2) + " MB");
								} else {
									total_file_txt.setText("0 MB");
								}
								title_txt.setText("Fetching... Please wait!");
								// A negative percentage, from a missing length, only leaves the
								// bar and percentage text where they were.
								if (!totalVal.contains("-")) {
									mBar.setProgress(Integer
											.parseInt(totalVal));
									totalPer_txt.setText(Integer
											.valueOf(totalVal) + " %");
								}
							}
						});
					}

					outputStream.flush();
					outputStream.close();
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
					MSG = "Network issues.. You have been Timed-out";
					FILEPATH = null;
					handler.sendEmptyMessage(2);
					return;
				}
				FILEPATH = file.getAbsolutePath();
				handler.sendEmptyMessage(0);
			};
		};
		thread.start();
	}
	
	/**
	 * Opens a downloaded file after a fixed 2 s delay behind a spinner. Full Text goes to the epub
	 * reader activity with request code 2000; any other type goes to PDFViewerActivity as
	 * ACTION_VIEW with the file path. The path is rebuilt from the filename, so the file must
	 * already be in .M_Drona.
	 */
	private void OpenPDFFile(final String filename,final String title,
			final String type,final int pos)
	{
		final ProgressDialog dialog = ProgressDialog.show(FavouritesList_Activity.this, "",
				"Please wait...");
		dialog.setIndeterminateDrawable(getResources().getDrawable(
				R.drawable.progress_bar));
		
		final Handler handler=new Handler(){
			@Override
    		public void handleMessage(Message msg) {
    			
				if (dialog!=null) 
    			{
					dialog.dismiss();
				}
				File file=new File(getExternalFilesDir(null) + "/.M_Drona/" + filename);				
				// Uri.parse on a plain absolute path gives a Uri with no scheme; the viewer also
				// receives the same path in the filename extra.
				Uri path = Uri.parse(file.getAbsolutePath());
				if (type.equalsIgnoreCase("Full Text"))
				{
					Intent intent = new Intent(FavouritesList_Activity.this, com.rennobex.epub.MainActivity.class);
					System.out.println("==file path ==" + file.getAbsolutePath());
					intent.putExtra("filename", file.getAbsolutePath());
					intent.putExtra("pos", pos);
					intent.putExtra("id", filename);
				    intent.putExtra("title", title);
				    startActivityForResult(intent, 2000);
					
				}
				else
				{
					Intent intent = new Intent(FavouritesList_Activity.this, PDFViewerActivity.class);
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(path);

					intent.putExtra("filename", file.getAbsolutePath());
					intent.putExtra("password", "encrypted PDF password");
					intent.putExtra("linkhighlight", true);
					intent.putExtra("id", filename);
					intent.putExtra("idleenabled", false);
					intent.putExtra("horizontalscrolling", true);
					intent.putExtra("docname", title);
					startActivityForResult(intent, 0);
				}
    		}
		};
		Thread thread=new Thread(){

			@Override
			public void run() {
				try {
					sleep(2000);
				}catch (InterruptedException e) 
				{
					e.printStackTrace();
					return;
				}
				finally
				{
					// The finally block posts the message even after an interrupt, so the spinner
					// is always dismissed and the file opened.
					handler.sendEmptyMessage(0);
				}			
			
			}
			
		};
		thread.start();		
	}
	/**
	 * Fetches quiz details for one material with QUIZ_DETAILS and stores the raw reply through
	 * addQuizData; when isOpen is true it asks before opening AboutQuiz_Activity with request code
	 * 2. Offline, only the no-internet toast appears. A rejected reply overwrites
	 * WebServices.ERRORMSG with a fixed text before message 1 is sent.
	 */
	private void DownloadQuiz(final MeterialUtility utility,final String meterial_id,
			final int pos,final boolean isOpen) {
		if (WebServices.isNetworkAvailable(FavouritesList_Activity.this)) {
			final ProgressDialog dialog = ProgressDialog.show(FavouritesList_Activity.this, "",
					"Please wait..");
			dialog.setIndeterminateDrawable(getResources().getDrawable(
					R.drawable.progress_bar));
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (dialog != null) {
						dialog.dismiss();
					}
					// Message 1 toasts the fixed error text. Message 0 with isOpen false just
					// dismisses the spinner, leaving the quiz cached for the next tap.
					if (msg.what == 1) {
						Toast.makeText(FavouritesList_Activity.this, WebServices.ERRORMSG, Toast.LENGTH_LONG)
								.show();
					} else {
						if (isOpen) {
							
							final Dialog dialog1=new Dialog(FavouritesList_Activity.this);
							dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog1.setCancelable(false);
							dialog1.setContentView(R.layout.open_dialog);
							TextView title_dialog=(TextView)dialog1.findViewById(R.id.title_dialog);
							TextView desc_dialog=(TextView)dialog1.findViewById(R.id.desc_dialog);
							desc_dialog.setText("Are you sure you want to Take this Quiz?");
							Button cancel_btn=(Button)dialog1.findViewById(R.id.cancel_btn);
							Button ok_btn=(Button)dialog1.findViewById(R.id.ok_btn);
							cancel_btn.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialog1.dismiss();
								}
							});
							ok_btn.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialog1.dismiss();
									
									Intent in = new Intent(FavouritesList_Activity.this, AboutQuiz_Activity.class);
									in.putExtra("meterial_id", utility.getMaterial_id());
									in.putExtra("name", utility.getTitle());
									in.putExtra("time", utility.getAlloted_time());
									in.putExtra("about", utility.getInstruction());
									in.putExtra("desc", utility.getDescription());
									in.putExtra("coursename", COURSENAME);
									in.putExtra("show_answer", utility.getShow_answer());
									in.putExtra("show_leaderboard", utility.getShow_leaderboard());
									in.putExtra("pass_per", utility.getPassing_percentage());
									in.putExtra("noofques", utility.getNo_of_question());
									in.putExtra("res_data","");
									in.putExtra("resume", "no");
									startActivityForResult(in, 2);
									
								}
							});
							dialog1.show();
						}
					}
				}
			};

			Thread thread = new Thread() {
				@Override
				public void run() {
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					nameValuePairs.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
					nameValuePairs.add(new BasicNameValuePair("device_type", "Android"));
					nameValuePairs.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
					nameValuePairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
					nameValuePairs.add(new BasicNameValuePair("material_id",meterial_id));
					nameValuePairs.add(new BasicNameValuePair("push_tokenn",  "Android"));
					nameValuePairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
					nameValuePairs.add(new BasicNameValuePair("assign_course_id", WebServices.mLoginUtility.getOrganization_id()));
					String resp = webServices.callServices(nameValuePairs,
							APIUtility.QUIZ_DETAILS);
					Log.d(" Response:", resp.toString());
					if (webServices.isValid(resp)) {
						
						dataBase.addQuizData(WebServices.mLoginUtility.getUser_id(), meterial_id, resp);
						handler.sendEmptyMessage(0);
					} else {
						WebServices.ERRORMSG = "Error in Download Quiz.";
						handler.sendEmptyMessage(1);
					}
				}
			};
			thread.start();
		} else {
			
			Toast.makeText(FavouritesList_Activity.this,
					(getResources().getString(R.string.no_internet)), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Same flow as DownloadQuiz for flashcards: FLASHCARD_DETAILS is called, the reply is parsed
	 * into WebServices and cached with addFlashCardData, and after confirmation
	 * AboutFlashCard_Activity opens with request code 0.
	 */
	private void DownloadFlashCard(final MeterialUtility utility,final String meterial_id,
			final int pos,final boolean isOpen) {
		if (WebServices.isNetworkAvailable(FavouritesList_Activity.this)) {
			final ProgressDialog dialog = ProgressDialog.show(FavouritesList_Activity.this, "",
					"Please wait..");
			dialog.setIndeterminateDrawable(getResources().getDrawable(
					R.drawable.progress_bar));
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (dialog != null) {
						dialog.dismiss();
					}
					if (msg.what == 1) {
						Toast.makeText(FavouritesList_Activity.this, WebServices.ERRORMSG, Toast.LENGTH_LONG)
								.show();
					} else {
						if (isOpen) {
							
							final Dialog dialog1=new Dialog(FavouritesList_Activity.this);
							dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog1.setCancelable(false);
							dialog1.setContentView(R.layout.open_dialog);
							TextView title_dialog=(TextView)dialog1.findViewById(R.id.title_dialog);
							TextView desc_dialog=(TextView)dialog1.findViewById(R.id.desc_dialog);
							desc_dialog.setText("Are you sure you want to Take this Flashcard?");
							Button cancel_btn=(Button)dialog1.findViewById(R.id.cancel_btn);
							Button ok_btn=(Button)dialog1.findViewById(R.id.ok_btn);
							cancel_btn.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialog1.dismiss();
								}
							});
							ok_btn.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialog1.dismiss();
									
									Intent in = new Intent(FavouritesList_Activity.this, AboutFlashCard_Activity.class);
									in.putExtra("meterial_id", utility.getMaterial_id());
									in.putExtra("name", utility.getTitle());
									in.putExtra("coursename", COURSENAME);
									in.putExtra("time", utility.getAlloted_time());
									in.putExtra("course_id",COURSEID);
									in.putExtra("about", utility.getInstruction());
									in.putExtra("desc", utility.getDescription());
									in.putExtra("noofques", utility.getNo_of_question());
									startActivityForResult(in, 0);
									
								}
							});
							dialog1.show();
						}
					}
				}
			};

			Thread thread = new Thread() {
				@Override
				public void run() {
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					nameValuePairs.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
					nameValuePairs.add(new BasicNameValuePair("device_type", "Android"));
					nameValuePairs.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
					nameValuePairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
					nameValuePairs.add(new BasicNameValuePair("material_id",meterial_id));
					nameValuePairs.add(new BasicNameValuePair("push_token",  "Android"));
					nameValuePairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
					nameValuePairs.add(new BasicNameValuePair("assign_course_id", WebServices.mLoginUtility.getOrganization_id()));
					String resp = webServices.callServices(nameValuePairs,
							APIUtility.FLASHCARD_DETAILS);
					Log.d(" Response:", resp.toString());
					if (webServices.isValid(resp)) {
						
						// Parsing comes before caching and before message 0, so the data
						// AboutFlashCard_Activity relies on is ready when the OK button appears.
						webServices.getFlashcardData(resp);
						dataBase.addFlashCardData(WebServices.mLoginUtility.getUser_id(), meterial_id, resp);
						handler.sendEmptyMessage(0);
					} else {
						WebServices.ERRORMSG = "Error in Download Flashcard.";
						handler.sendEmptyMessage(1);
					}
				}
			};
			thread.start();
		} else {
			
			Toast.makeText(FavouritesList_Activity.this,
					(getResources().getString(R.string.no_internet)), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Downloads a flash or video archive to .M_Drona/<filename>, with a watchdog that gives up if
	 * the worker has not opened its streams in time. The worker connects and opens both streams,
	 * and only then sets isDownload to true, which ends the counter loop. If the counter reaches
	 * zero first, the timeout handler closes the dialog and posts message 5 to clean up. On
	 * success a confirmation plays a video in FullscreenVideoActivity or opens the archive through
	 * OpenELearningFile.
	 */
	private void DownloadELearning(final Context context,final String mUrl,
			final String filename,final String title,final String type
			,final boolean isOpen,final String scrom_url) 
	{
		// Resets the watchdog for this call: 30 one-second ticks, with isDownload false meaning
		// the worker is not streaming yet.
		isDownload = false; 
		timeout = null;
		count = new int[] { 30 };
		istimeout = true;
		
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				mDialog.dismiss();
				if (msg.what == 0) {
					if (FILEPATH != null) {
							if (isOpen)
							{
								String desc_txt="Are you sure you want to Read this Elearning?";
								if (type.equalsIgnoreCase("video"))
								{
									desc_txt="Are you sure you want to Watch this Video?";
								}
								final Dialog dialog=new Dialog(FavouritesList_Activity.this);
								dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								dialog.setCancelable(false);
								dialog.setContentView(R.layout.open_dialog);
								TextView title_dialog=(TextView)dialog.findViewById(R.id.title_dialog);
								TextView desc_dialog=(TextView)dialog.findViewById(R.id.desc_dialog);
								desc_dialog.setText(desc_txt);
								Button cancel_btn=(Button)dialog.findViewById(R.id.cancel_btn);
								Button ok_btn=(Button)dialog.findViewById(R.id.ok_btn);
								cancel_btn.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}
								});
								ok_btn.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										dialog.dismiss();
										// Video files are played by path without unzipping.
										// getFileFromURL only rebuilds that path here, creating an
										// empty file if it has gone missing.
										if (type.equalsIgnoreCase("video"))
										{
											String filepath = "";
											try {
												File file = getFileFromURL(context, filename);
												filepath = file.getAbsolutePath();
											} catch (IOException e) {
												e.printStackTrace();
											}
											if (!filepath.equalsIgnoreCase("")) 
											{
												// FullscreenVideoActivity gets the local path in
												// file_url and isSaved true, unlike the streaming
												// launch in listClick.
												Intent intent = new Intent(FavouritesList_Activity.this, FullscreenVideoActivity.class);
												intent.putExtra("file_name", COURSENAME);
												intent.putExtra("course_id",COURSEID);
												intent.putExtra("meterial_id", filename);
												intent.putExtra("isSaved", true);
												intent.putExtra("file_url", filepath);
												startActivityForResult(intent, 0);
											}
										} else {
											
											OpenELearningFile(filename, title, type,scrom_url);
										}
										
									}
								});
								dialog.show();
							}
					} else {
						// Cleanup deletes the raw file directly and passes "<filename>zip", the
						// folder name OpenELearningFile unzips into, to
						// APIUtility.isDeletedFileFromURL.
						try {
							File deleteFile = new File(getExternalFilesDir(null) + "/.M_Drona/" + filename);
							boolean isdelete = deleteFile.delete();
							System.out.println("=isdelete===" + isdelete + "===" + filename);
							APIUtility.isDeletedFileFromURL(context, filename + "zip");
						} catch (IOException e) {
							e.printStackTrace();
						}
						Toast.makeText(FavouritesList_Activity.this, MSG, Toast.LENGTH_LONG).show();
					}
				} else if (msg.what == 5) {
					
					// Message 5 is the watchdog time-out. It only cleans up, because the timeout
					// handler has already shown its own toast.
					try {
						File deleteFile = new File(getExternalFilesDir(null) + "/.M_Drona/" + filename);
						boolean isdelete = deleteFile.delete();
						System.out.println("=isdelete===" + isdelete + "===" + filename);
						APIUtility.isDeletedFileFromURL(context, filename + "zip");
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					try {
						File deleteFile = new File(getExternalFilesDir(null) + "/.M_Drona/" + filename);
						boolean isdelete = deleteFile.delete();
						System.out.println("=isdelete===" + isdelete + "===" + filename);
						APIUtility.isDeletedFileFromURL(context, filename + "zip");
					} catch (IOException e) {
						e.printStackTrace();
					}
					Toast.makeText(FavouritesList_Activity.this, MSG, Toast.LENGTH_LONG).show();
				}
			}
		};
		// Runs on the main looper; each tick carries valid=true and the remaining count. At count
		// 0 it gives up only if the dialog is still showing and istimeout is still true. With the
		// start value of 30, that is about 30 s after the call with the worker's streams still
		// unopened.
		timeout = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {

				System.out.println("value of count="
						+ msg.getData().getLong("count"));
				boolean click = msg.getData().getBoolean("valid");

				if (click) {
					if (msg.getData().getLong("count") == 0) {

						if (mDialog != null) {
							if (mDialog.isShowing()) {
								if (istimeout) 
								{
									try {
										isDownload = false;
										FILEPATH = null;
										mDialog.dismiss();
										handler.sendEmptyMessage(5);
										Toast.makeText(FavouritesList_Activity.this,
												"Internet too slow to download",
												Toast.LENGTH_LONG).show();
									} catch (Exception e) {

										e.printStackTrace();
									}
								}
							}
						}
					}
				}
			}
		};

		timeout.postDelayed(null, 0);

		// Counts down while no data has arrived yet; the timeout handler aborts at zero.
		Thread counter = new Thread(
				new Runnable() {

					@Override
					public void run() {
						while (count[0] > 0 && !isDownload) {
							if (!isDownload) {
								if (istimeout) {
									try {

										Thread.sleep(1000);
									} catch (Exception e) {
									}
									Message m = new Message();
									Bundle bundle = new Bundle();
									bundle.putBoolean("valid", true);
									// --count[0] decrements before it is stored, so the ticks
									// carry 29, 28 and so on down to 0.
									bundle.putLong("count", --count[0]);
									m.setData(bundle);
									timeout.sendMessage(m);
								} else {
									// After an abort clears istimeout, the loop only decrements,
									// without sleeping or posting, so it runs down to zero at once
									// and ends.
									count[0]--;
								}
							}
						}
					}
				});

		counter.start();
		
		mDialog = new Dialog(context);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setCancelable(false);
		mDialog.setContentView(R.layout.mprogressbar);
		mBar = (ProgressBar) mDialog.findViewById(R.id.download_progressbar);
		mBar.setMax(100);
		title_txt = (TextView) mDialog.findViewById(R.id.title_txt);
		total_file_txt = (TextView) mDialog.findViewById(R.id.total_file_txt);
		totalPer_txt = (TextView) mDialog.findViewById(R.id.total_progress_txt);
		abort_btn = (Button) mDialog.findViewById(R.id.abort_btn);
		abort_btn.setEnabled(false);
		abort_btn.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isDownload = false;
				FILEPATH = null;
				// Abort also clears istimeout, so the counter stops posting ticks and a later zero
				// tick cannot start a second cleanup.
				istimeout = false;
				MSG = "You have aborted the Download";
				mDialog.dismiss();
				handler.sendEmptyMessage(1);
			}
		});
		mDialog.show();

		Thread thread = new Thread() {

			@Override
			public void run() {
				File file;
				try {
					URL url = new URL(mUrl);
					URLConnection urlConnection = url.openConnection();
					urlConnection.setConnectTimeout(10000);
					urlConnection.setReadTimeout(10000);
					urlConnection.connect();

					int lenghtOfFile = urlConnection.getContentLength();
					System.out.println("=====file length===" + (lenghtOfFile / (1024 * 1024)));
					InputStream inputStream = new BufferedInputStream(url.openStream(), 8192);
					file = getFileFromURL(context, filename);
					OutputStream outputStream = new FileOutputStream(file);

					byte data[] = new byte[1024];
					int count = 0;
					long total = 0;
					
					// Setting isDownload here, after the connection and the output file are ready,
					// ends the counter loop; an abort clears it again to stop the loop below.
					isDownload = true;
					
					while ((count = inputStream.read(data)) > 0) 
					{	
						// The first chunk clears istimeout, so a zero tick that is still pending
						// no longer aborts the download.
						istimeout = false; 
						if (!isDownload) {
							outputStream.flush();
							outputStream.close();
							inputStream.close();
							return;
						}
						total += count;
						outputStream.write(data, 0, count);

						totalVal = "" + (int) ((total * 100) / lenghtOfFile);
						totallenghtOfFile = lenghtOfFile;

						((Activity) context).runOnUiThread(new Runnable() {

							@Override
							public void run() {
								abort_btn.setEnabled(true);
								if (totallenghtOfFile > 0)
								{
									float val = (float) totallenghtOfFile / 1024000f;
									String vals = "" + val;
									String vals2[] = vals.split("\\.");
									total_file_txt.setText(vals2[0] + "."
											+ (vals2[1] + "0").substring(0, 2) + " MB");
								} else {
									
									total_file_txt.setText("0 MB");
								}
								title_txt.setText("Fetching... Please wait!");
								if (!totalVal.contains("-")) {
									mBar.setProgress(Integer.parseInt(totalVal));
									totalPer_txt.setText(Integer.valueOf(totalVal) + " %");
								}
							}
						});
					}

					outputStream.flush();
					outputStream.close();
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
					MSG = "Network issues.. You have been Timed-out";
					FILEPATH = null;
					handler.sendEmptyMessage(2);
					return;
				}
				FILEPATH = file.getAbsolutePath();
				handler.sendEmptyMessage(0);
			};
		};
		thread.start();
	}

	/**
	 * Unpacks .M_Drona/<filename> into the folder .M_Drona/<filename>zip the first time, on a
	 * background thread behind a spinner. It then starts E_Learning_Activity with the folder path,
	 * scrom_url as url, and request code 9999. Once the folder exists, later calls skip unzipping
	 * and open at once.
	 */
	private void OpenELearningFile(final String filename,final String title,
			final String type,final String scrom_url)
	{
		final ProgressDialog dialog = ProgressDialog.show(FavouritesList_Activity.this, "",
				"Please wait...");
		dialog.setIndeterminateDrawable(getResources().getDrawable(
				R.drawable.progress_bar));
		
		// The folder path is built once here for the exists check; the handler builds the same
		// path again for the intent.
		final File file=new File(getExternalFilesDir(null) + "/.M_Drona/" + filename+"zip");
		
		final Handler handler=new Handler(){
			@Override
    		public void handleMessage(Message msg) {
    			
				if (dialog!=null) 
    			{
					dialog.dismiss();
				}
				File file=new File(getExternalFilesDir(null) + "/.M_Drona/" + filename+"zip");				
				Uri path = Uri.parse(file.getAbsolutePath());
				
				Intent intent = new Intent(FavouritesList_Activity.this, E_Learning_Activity.class);
				System.out.println("==file path ==" + file.getAbsolutePath());
				intent.putExtra("filename", file.getAbsolutePath());
				intent.putExtra("islink", "false");
				intent.putExtra("url", scrom_url);
				intent.putExtra("meterial_id", filename);
				startActivityForResult(intent, 9999);
    		}
		};
		if (!file.exists()) 
		{
	    	Thread thread=new Thread(){
				@Override
				public void run() 
				{
					try {
						// The source is the raw downloaded file, and the target is its sibling
						// folder with "zip" appended to the name.
						FileHelper.unzip(getExternalFilesDir(null) + "/.M_Drona/" + filename,
								getExternalFilesDir(null) + "/.M_Drona/" + filename + "zip");
					} catch (Exception e) 
					{
						e.printStackTrace();
					} finally {	
						// The finally block posts the message even when unzip throws, so the
						// spinner always closes and E_Learning_Activity always starts.
						handler.sendEmptyMessage(0);
					}					
				}			
			};
			thread.start();
		} else {	
			handler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * Downloads an audio material to .M_Drona/<fileName> with the shared progress dialog, then
	 * asks before starting Audio_Player_Activity with the local path. Like downloadShortContent,
	 * it treats an unknown length as a time-out and reports message 2. Any result other than an
	 * existing file deletes the file through APIUtility.isDeletedFileFromURL and toasts MSG.
	 */
	public void DownloadAudioFile(final MeterialUtility utility,final String DownloadUrl, final String fileName,
			final String courseId,final int position)
	{
		isDownload=true;
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				mDialog.dismiss();
				if (msg.what==0) 
				{
					if (FILEPATH != null) {
						System.out.println("====" + FILEPATH);
						File file = new File(FILEPATH);
						if (file.exists()) {	
							final Dialog dialog=new Dialog(FavouritesList_Activity.this);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.setCancelable(false);
							dialog.setContentView(R.layout.open_dialog);
							TextView title_dialog=(TextView)dialog.findViewById(R.id.title_dialog);
							TextView desc_dialog=(TextView)dialog.findViewById(R.id.desc_dialog);
							desc_dialog.setText("Are you sure you want to Play this Audio?");
							Button cancel_btn=(Button)dialog.findViewById(R.id.cancel_btn);
							Button ok_btn=(Button)dialog.findViewById(R.id.ok_btn);
							cancel_btn.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
							ok_btn.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									Intent intent = new Intent(FavouritesList_Activity.this,Audio_Player_Activity.class);
									intent.putExtra("file_name",COURSENAME);
									intent.putExtra("course_id",COURSEID);
									intent.putExtra("title",utility.getTitle());
									intent.putExtra("desc",utility.getDescription());
									intent.putExtra("meterial_id",utility.getMaterial_id());
									intent.putExtra("file_url",utility.getMaterial_media_file_url());
									intent.putExtra("audio_img_url",utility.getMaterial_image());
									// FILEPATH is read when OK is tapped, so the player gets the
									// field's value at that moment.
									intent.putExtra("file_path",FILEPATH);
									intent.putExtra("pos", ""+position);
									intent.putExtra("is_offline", utility.getIs_offline_available());
									startActivityForResult(intent, 0);
									
								}
							});
							dialog.show();			
						} else {
							FILEPATH = null;
							try {
								APIUtility.isDeletedFileFromURL(FavouritesList_Activity.this,fileName);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					} else {
						try {
							APIUtility.isDeletedFileFromURL(FavouritesList_Activity.this,fileName);
						} catch (IOException e) {
							e.printStackTrace();
						}
						FILEPATH = null;
						Toast.makeText(FavouritesList_Activity.this, MSG, Toast.LENGTH_LONG).show();
					}
				} else {
					try {
						APIUtility.isDeletedFileFromURL(FavouritesList_Activity.this,fileName);
					} catch (IOException e) {
						e.printStackTrace();
					}
					FILEPATH = null;
					Toast.makeText(FavouritesList_Activity.this, MSG, Toast.LENGTH_LONG).show();
				}
			}
		};
		mDialog = new Dialog(FavouritesList_Activity.this);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setCancelable(false);
		mDialog.setContentView(R.layout.mprogressbar);
		mBar = (ProgressBar) mDialog.findViewById(R.id.download_progressbar);
		mBar.setMax(100);

		title_txt = (TextView) mDialog.findViewById(R.id.title_txt);
		total_file_txt = (TextView) mDialog.findViewById(R.id.total_file_txt);
		totalPer_txt = (TextView) mDialog.findViewById(R.id.total_progress_txt);
		abort_btn = (Button) mDialog.findViewById(R.id.abort_btn);
		abort_btn.setEnabled(false);
		abort_btn.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isDownload = false;
				FILEPATH = null;
				MSG = "You have aborted the Download";
				mDialog.dismiss();
				handler.sendEmptyMessage(1);
			}
		});
		
		mDialog.show();
		
		Thread thread = new Thread() {
			@Override
			public void run() {
				File file;
				InputStream input = null;
				try {
					file = getFileFromURL(FavouritesList_Activity.this, fileName);
					URL url = new URL(DownloadUrl);
					long startTime = System.currentTimeMillis();
					Log.d("DownloadManager", "download url:" + url);
					Log.d("DownloadManager", "download file name:" + fileName);

					URLConnection tunnel = url.openConnection();
					tunnel.setReadTimeout(10000);
					tunnel.setConnectTimeout(10000);

					int lenghtOfFile = tunnel.getContentLength();

					input = tunnel.getInputStream();
					input = new BufferedInputStream(url.openStream(), 8192);

					OutputStream output = new FileOutputStream(file);
					byte data[] = new byte[1024];
					int count = 0;
					long total = 0;
					while ((count = input.read(data)) > 0) {
						total += count;
						output.write(data, 0, count);
						if (!isDownload) {
							break;
						}
						totalVal = "" + (int) ((total * 100) / lenghtOfFile);
						totallenghtOfFile = lenghtOfFile;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								abort_btn.setEnabled(true);
								if (totallenghtOfFile > 0) {
									float val = (float) totallenghtOfFile
											/ 1024000f;
									String vals = "" + val;
									String vals2[] = vals.split("\\.");
									total_file_txt.setText(vals2[0] + "."
											+ (vals2[1] + "0").substring(0, 2) + " MB");
								} else {
									total_file_txt.setText("0 MB");
								}
								title_txt.setText("Fetching... Please wait!");
								if (!totalVal.contains("-")) {
									mBar.setProgress(Integer.parseInt(totalVal));
									totalPer_txt.setText(Integer.valueOf(totalVal) + " %");
								} else {
									
									isDownload = false;
									MSG = "Network issues.. You have been Timed-out";
									mBar.setProgress(0);
									totalPer_txt.setText("0 %");
									handler.sendEmptyMessage(2);
								}
							}
						});
					}
					output.flush();
					output.close();
					input.close();
					Log.d("DownloadManager", "download ready in"
							+ ((System.currentTimeMillis() - startTime) / 1000)
							+ "sec");
				} catch (IOException e) {
					MSG = "Network issues.. You have been Timed-out";
					FILEPATH = null;
					handler.sendEmptyMessage(2);
					return;
				}
				FILEPATH = file.getAbsolutePath();
				handler.sendEmptyMessage(0);
			};
		};
		thread.start();
	}
	/**
	 * Files go to .M_Drona/<fileName> under the app's external files directory, where the openers
	 * look. The directory and an empty file are created when missing, so exists() on the result is
	 * true before any byte is written.
	 */
	public static File getFileFromURL(Context mContext, String fileName)
			throws IOException {
		File root = new File(mContext.getExternalFilesDir(null) + "/.M_Drona/");
		if (root.exists()) {
			root.renameTo(new File(mContext.getExternalFilesDir(null) + "/.M_Drona/"));
		}
		root = new File(mContext.getExternalFilesDir(null) + "/.M_Drona/");
		if (!root.exists()) {
			root.mkdirs();
		}
		File file = new File(root, fileName);
		if (!file.exists()) {
			file.createNewFile();
		}
		return file;
	}
}
