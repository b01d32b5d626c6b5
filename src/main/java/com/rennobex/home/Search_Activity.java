/*
 * Lets a learner search the modules and materials already loaded in MainActivity.courseUtilities
 * and open whichever result they tap. Typing three or more characters rebuilds the shared
 * searchUtilses list through SearchAdapter.filter. A tap walks the course tree again to find the
 * matching module or material, leaves its course's assign id in MainActivity.ASSIGNEDCOURSEID, and
 * routes it by type to a player, a viewer or DownloadFiles. DownloadFiles chooses between opening
 * a stored copy and fetching one through a per-type download method. Those methods do their
 * network work on background threads and report back through Handlers created on the UI thread.
 * The byte downloads share the dialog views, the isDownload flag, FILEPATH, MSG and the progress
 * fields, and each new download replaces the dialog fields of the one before.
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
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.rennobex.CustomView.FileHelper;
import com.rennobex.Materials.E_Learning_Activity;
import com.rennobex.Materials.Material_Activity;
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
import com.rennobex.quiz.SurveyActivity;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.CourseUtility;
import com.rennobex.utility.MeterialUtility;
import com.rennobex.utility.ModulesUtility;
import com.rennobex.utility.SearchUtils;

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
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Starts every player, viewer and detail screen with startActivityForResult. The request codes are
 * 2 for quiz and survey, 12 for players, viewers, flashcards, plain links and the login screen,
 * 1000 for Link_Activity and ContentInShortsActivity, 2000 for the epub reader, and 9999 for
 * Material_Activity and both e-learning screens. This class does not define onActivityResult.
 */
public class Search_Activity extends BaseActivty {

	/**
	 * Obtained once in onCreate and used by SearchAdapter.getView to inflate every row.
	 */
	private LayoutInflater mInflater;
	private ListView listView;
	private SearchAdapter adapter;
	private DataBase dataBase;
	private EditText search_edt;
	/**
	 * Current search results, shared by three users. filter clears and refills it, getCount and
	 * getView read it, and the item click handler indexes it by the tapped position. It must only
	 * change on the UI thread, followed by notifyDataSetChanged, or positions and rows fall out of
	 * step.
	 */
	private ArrayList<SearchUtils> searchUtilses = new ArrayList<SearchUtils>();
	private TextView totalsearch_txt;
	private ImageView back;
	private LinearLayout cross_ll;
	private WebServices webServices;
	private ProgressDialog dialog;

	/**
	 * The download dialog and its views are rebuilt by DownloadEpub, downloadShortContent,
	 * DownloadAudioFile and DownloadELearning each time one starts. The worker threads'
	 * runOnUiThread updates and the handlers therefore always touch the most recently built
	 * dialog.
	 */
	private Dialog mDialog;
	private ProgressBar mBar;
	private TextView title_txt, total_file_txt, totalPer_txt;
	private Button abort_btn = null;
	/**
	 * Cleared by an Abort tap, by the short-content and audio progress updates when the percentage
	 * turns negative, and by the e-learning watchdog. The worker threads poll it between chunks to
	 * stop. DownloadELearning gives it a second use: it starts false so the watchdog runs, and it
	 * is set true once streams are open.
	 */
	private boolean isDownload = true;
	/**
	 * Text shown in the failure toasts. Abort taps and caught exceptions overwrite it before they
	 * send their failure message.
	 */
	String MSG = "Download Sucessfully!";
	/**
	 * Absolute path of the last finished download, or null after an abort or a failure. The
	 * completion handlers test it to decide between opening the file and cleaning up.
	 */
	private String FILEPATH = null;
	/**
	 * Written by the worker thread before each runOnUiThread post and read by that Runnable on the
	 * UI thread. totalVal holds the whole-number percentage as a string, and a leading minus means
	 * the total size was unknown.
	 */
	private int totallenghtOfFile = 0;
	private String totalVal = "-1";
	 /**
	  * Watchdog state for DownloadELearning. timeout receives the countdown ticks, count holds the
	  * remaining seconds in a one-element array so the anonymous Runnable can decrement it, and
	  * istimeout is cleared once data arrives or the user aborts.
	  */
	 Handler timeout = null;
	 int[] count = { 10 };
	 boolean istimeout = true;
	 /**
	  * Assigned at the start of DownloadFiles. The Ok handler in DownloadImageFlashCard calls it
	  * without reassigning it, so that method relies on DownloadFiles having run first.
	  */
	 MixPanelManager mixPanelManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// When screenshots are turned off in APIUtility, FLAG_SECURE blocks screenshots and screen
		// recording of this window. Any other value of TAKE_SCREENSHORT leaves the window
		// unprotected.
		if(APIUtility.TAKE_SCREENSHORT.equalsIgnoreCase("no")){
			 getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		}
		setContentView(R.layout.activity_search);
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listView = (ListView) findViewById(R.id.search_listview);
		search_edt = (EditText) findViewById(R.id.search_edt);
		totalsearch_txt = (TextView) findViewById(R.id.totalsearch_txt);
		dataBase = DataBase.getInstance(Search_Activity.this);
		back = (ImageView) findViewById(R.id.back);
		cross_ll=(LinearLayout) findViewById(R.id.cross_ll);
		// Clearing the text fires the TextWatcher with an empty string, which takes the
		// short-input path: the result list empties and the hint comes back.
		cross_ll.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				search_edt.setText("");
			}
		});
		
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The worker threads of the detail downloads use this instance for callServices, isValid
		// and the parse calls. The UI thread uses it for getFlashcardData when a cached flashcard
		// opens.
		webServices = new WebServices();
		adapter = new SearchAdapter();

		listView.setAdapter(adapter);

		// Only onTextChanged does anything, so the list is recomputed on every keystroke rather
		// than after editing ends.
		search_edt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Reads the field rather than the CharSequence argument. Both hold the same text
				// at this point, and it is lower-cased with the default locale so filter can match
				// case-insensitively.
				String text = search_edt.getText().toString()
						.toLowerCase(Locale.getDefault());
				// Three characters is the minimum. For example, "saf" runs filter and can match
				// "Safety Basics", while "sa" empties the list and shows the hint instead.
				if (text.length() > 2) {
					adapter.filter(text);
				} else {
					searchUtilses.clear();
					adapter.notifyDataSetChanged();
					totalsearch_txt.setText("Enter at least 3 characters");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Resolves the tapped result back to its objects in the course tree. The match is found by
		// id, because the row only carries an id and a type.
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				String aboutCourse = "";
				String endDate = "";
				String COURSEID = "";
				String moduleName = "";
				String courseName = "";
				// Starts as an empty object and only gets replaced when a material id matches. For
				// a module hit, or when nothing matches, the empty instance reaches the type
				// checks below.
				MeterialUtility meterialUtility = new MeterialUtility();

				// Sets MainActivity.ASSIGNEDCOURSEID and the course fields for each course it
				// visits and only stops on a match. After the loop they therefore describe the
				// matching course, or the last course when nothing matched. Later calls such as
				// DownloadQuiz, DownloadSurvey and the image flashcard launches read
				// ASSIGNEDCOURSEID, so this walk must run before any dispatch.
				for (CourseUtility course : MainActivity.courseUtilities) {
					
					ArrayList<ModulesUtility> modulesUtilityArrayList = course
							.getModulesUtilityArrayList();
					MainActivity.ASSIGNEDCOURSEID = course.getAssign_course_id();
					courseName = course.getCourse_name();
					aboutCourse = course.getAbout_course();
					endDate = course.getEnd_date();
					boolean isMaterial = false;

					for (ModulesUtility module : modulesUtilityArrayList) {

						ArrayList<MeterialUtility> MeterialUtilityArrayList = module
								.getMeterialUtilityArrayList();
						// Overwritten per module, so after the breaks COURSEID and moduleName
						// belong to the module where the match happened. They are handed on as the
						// course id and as the file or course name extras.
						COURSEID = module.getCourse_id();
						moduleName = module.getModule_name();

						// For module results, getMaterialid holds the module id, which filter
						// copied in, so a module id match ends the search without looking at that
						// module's materials. Otherwise its materials are scanned for the same id.
						if (!module
								.getModule_id()
								.equalsIgnoreCase(
										searchUtilses.get(position)
												.getMaterialid())) {
							for (MeterialUtility material : MeterialUtilityArrayList) {

								if (material
										.getMaterial_id()
										.equalsIgnoreCase(
												searchUtilses.get(position)
														.getMaterialid())) {
									meterialUtility = material;
									isMaterial = true;

									break;
								}
							}

							if (isMaterial) {
								break;
							}
							
						} else {
							isMaterial = true;
							break;
						}
					}
					// Propagates the inner break outward so the course fields keep the matching
					// course's values.
					if (isMaterial) {
						break;
					}
				}

				
				System.out.println("======title========" + moduleName);
				System.out.println("======COURSEID========" + COURSEID);
				System.out.println("======meterialUtility========"
						+ meterialUtility.getTitle());

				// Module hits open the module's material list. The "courseid" extra actually
				// carries the module id taken from the result row, with "search" set to "yes".
				if (searchUtilses.get(position).getType()
						.equalsIgnoreCase("module")) {
					Intent intent = new Intent(Search_Activity.this,
							Material_Activity.class);
					intent.putExtra("name", courseName);
					intent.putExtra("desc", aboutCourse);
					intent.putExtra("date", endDate);
					intent.putExtra("courseid", searchUtilses.get(position)
							.getMaterialid());
					intent.putExtra("search", "yes");
					startActivityForResult(intent, 9999);
				} else if (!TextUtils.isEmpty(searchUtilses.get(position).getTitle())
						&& searchUtilses.get(position).getTitle().equalsIgnoreCase(
								"calender")) {

					// A result titled "calender", in any letter case, is refused with a toast, and
					// the search screen closes.
					Toast.makeText(
							Search_Activity.this,
							"This Gadget is not course type so please access from Home Screen",
							Toast.LENGTH_LONG).show();
					finish();

				} else {
					// With a null material type, for example when no material matched, a tap does
					// nothing.
					if (meterialUtility.getMaterial_type() != null) {

						if (meterialUtility.getMaterial_type().equalsIgnoreCase(
								"video")) {

							// Streaming video needs a media URL. A null or empty value only shows
							// an error toast.
							if (meterialUtility.getMaterial_media_file_url() == null
									|| meterialUtility
											.getMaterial_media_file_url().equalsIgnoreCase("")) {

								Toast.makeText(
										Search_Activity.this,
										"Some error occurred! unable to play content.",
										Toast.LENGTH_LONG).show();

							} else {

								Intent intent = new Intent(
										Search_Activity.this, PlayVideo_Activity.class);
								intent.putExtra("isSaved", false);
								intent.putExtra("file_name", moduleName);
								intent.putExtra("course_id", COURSEID);
								intent.putExtra("meterial_id",
										meterialUtility.getMaterial_id());
								intent.putExtra("title",
										meterialUtility.getTitle());
								intent.putExtra("desc",
										meterialUtility.getDescription());
								// The row position in the search results, sent as a string.
								intent.putExtra("pos", "" + position);

								// A media file type of "URL", in any case, is passed on as "URL".
								// Every other media file type is passed as "Video".
								if (meterialUtility.getMaterial_media_file_type()
										.equalsIgnoreCase("URL")) {
									intent.putExtra("type", "URL");
								} else {
									intent.putExtra("type", "Video");
								}

								intent.putExtra("video_img_url",
										meterialUtility.getMaterial_image());

								intent.putExtra("file_url",
										meterialUtility.getMaterial_media_file_url());
								startActivityForResult(intent, 12);

							}

						} else if (meterialUtility.getMaterial_type()

								.equalsIgnoreCase("tincan-scrom")) {

							if (meterialUtility.getScrom_url().equalsIgnoreCase(
									"")) {

								Toast.makeText(Search_Activity.this,
										getString(R.string.server_down_txt),
										Toast.LENGTH_LONG).show();

							} else {

								// SCORM-style packages are looked up in three places in turn.
								// First is the public Download/scrom folder, then the app's
								// .M_Drona folder, and only if both miss is a download started.
								boolean isExists = false;

								File meterial_folder;

								// The folder is named after the scrom material id when there is
								// one, otherwise after the material id.
								if (!TextUtils.isEmpty(meterialUtility
										.getScrom_material_id())) {

									meterial_folder = new File(Environment
											.getExternalStorageDirectory()
											+ "/Download/scrom/"
											+ meterialUtility
													.getScrom_material_id());
								} else {
									meterial_folder = new File(Environment
											.getExternalStorageDirectory()
											+ "/Download/scrom/"
											+ meterialUtility.getMaterial_id());
								}

								// A folder that exists still counts only when the material is
								// flagged offline "YES". Any other flag value goes on to the
								// .M_Drona check.
								if (meterial_folder.exists()
										&& meterialUtility
												.getIs_offline_available()
												.equalsIgnoreCase("YES")) {

									isExists = true;

								}

								if (isExists) {

									String strPathLocal = "";

									if (!TextUtils
											.isEmpty(meterialUtility
													.getScrom_material_id())) {
										strPathLocal = Environment
												.getExternalStorageDirectory()
												+ "/Download/scrom/"
												+ meterialUtility
														.getScrom_material_id();

									} else {

										strPathLocal = Environment
												.getExternalStorageDirectory()
												+ "/Download/scrom/"
												+ meterialUtility
														.getMaterial_id();
									}

									// Takes the text after the last '/' as the launch file. For
									// example, "courses/pkg/story.html" has its last '/' at index
									// 11, which gives "story.html". A URL with no '/' gives index
									// -1, so the whole string is kept.
									String strScrom_url = meterialUtility
											.getScrom_url();
									String file_;
									int index_ = strScrom_url
											.lastIndexOf('/');
									file_ = strScrom_url
											.substring(index_ + 1);

									String tincan_key_url = meterialUtility
											.getTincan_key_url();

									// The title argument is packed as title/launch file/vendor.
									// OpenFileFromAsset splits it on '/' into exactly those three
									// parts, so a title that itself contains '/' shifts the parts.
									// The tincan key URL travels in the scrom_url parameter.
									OpenFileFromAsset(meterialUtility
											.getMaterial_id(), meterialUtility
											.getTitle()
											+ "/"
											+ file_
											+ "/"
											+ meterialUtility
													.getTincan_vendor(),
											meterialUtility.getMaterial_type(),
											tincan_key_url, strPathLocal);

								} else {

									boolean isExistsExternal = false;

									// The second place looked at is .M_Drona/<material id> under
									// the app's external files directory, which is the file that
									// DownloadELearning writes.
									File meterial_folder_internal = new File(
											getExternalFilesDir(null)
													+ "/.M_Drona/"
													+ meterialUtility
															.getMaterial_id());

									if (meterial_folder_internal.exists()
											&& meterialUtility
													.getIs_offline_available()
													.equalsIgnoreCase(
															"YES")) {

										isExistsExternal = true;

									}

									if (isExistsExternal) {

										String strScrom_url = meterialUtility
												.getScrom_url();
										String file_;
										int index_ = strScrom_url
												.lastIndexOf('/');
										file_ = strScrom_url
												.substring(index_ + 1);

										String tincan_key_url = meterialUtility
												.getTincan_key_url();

										// Opens the downloaded package. OpenELearningFile unpacks
										// it into a sibling folder ending in "zip" if that folder
										// is not there yet.
										OpenELearningFile(meterialUtility
												.getMaterial_id(), meterialUtility
												.getTitle()
												+ "/"
												+ file_
												+ "/"
												+ meterialUtility
														.getTincan_vendor(),
												tincan_key_url,
												meterialUtility
														.getMaterial_type());

									} else {

										// Neither copy is usable, so DownloadFiles is called. It
										// reaches its tincan-scrom branch, which fetches the
										// package when a network is available.
										if (WebServices
												.isNetworkAvailable(Search_Activity.this)) {
											DownloadFiles(meterialUtility,
													true, moduleName,
													COURSEID);

										} else {

											Toast.makeText(
													Search_Activity.this,
													getResources()
															.getText(
																	R.string.no_internet),
													Toast.LENGTH_LONG).show();

										}
									}
								}
							}
						} else if ((meterialUtility.getMaterial_type()
								.equalsIgnoreCase("Link") || meterialUtility
								.getMaterial_type().equalsIgnoreCase("flash"))) {

							// Link and flash materials are only opened online. The whole
							// MeterialUtility is passed as a Serializable extra.
							if (WebServices
									.isNetworkAvailable(Search_Activity.this)) {
								Intent intent = new Intent(Search_Activity.this, Link_Activity.class);
								intent.putExtra("islink", "true");
								intent.putExtra("meterial_utility",
										meterialUtility);
								intent.putExtra("meterial_id", meterialUtility
										.getMaterial_id());

								startActivityForResult(intent, 1000);
							} else {
								Toast.makeText(Search_Activity.this,
										getResources()
												.getText(R.string.no_internet),
										Toast.LENGTH_LONG).show();
							}
						} else {

							// Every other material type, for example pdf, quiz, audio, Flashcard,
							// Imagecard, Survey or Content, goes through DownloadFiles. That
							// method either opens a stored copy or fetches one.
							DownloadFiles(meterialUtility, true, moduleName,
									COURSEID);

						}
					}

				}

			}
		});
	}

	/**
	 * Adapter over searchUtilses. It never copies the list, so every change to the list must be
	 * followed by notifyDataSetChanged.
	 */
	class SearchAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return searchUtilses.size();
		}

		/**
		 * getItem and getItemId return placeholders. The click handler looks rows up in
		 * searchUtilses by position instead of going through the adapter.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// a fresh row is inflated for every position, recycled views are not reused
			MyHolder myHolder = new MyHolder();
			convertView = mInflater.inflate(R.layout.search_list_row, null);
			myHolder.main_row_ll = (LinearLayout) convertView
					.findViewById(R.id.main_row_ll);
			myHolder.type_ll = (LinearLayout) convertView
					.findViewById(R.id.type_ll);
			myHolder.search_row_title = (TextView) convertView
					.findViewById(R.id.search_row_title);
			myHolder.search_row_desc = (TextView) convertView
					.findViewById(R.id.search_row_desc);
			myHolder.type_img = (ImageView) convertView
					.findViewById(R.id.type_img);

			// The type string chooses the row badge, compared case-insensitively. Types not
			// listed, including "module", only get the orange module background and keep the
			// layout's default image.
			if (searchUtilses.get(position).getType().equalsIgnoreCase("pdf")) {
				myHolder.type_ll.setBackgroundResource(R.drawable.pdf_bg);
				myHolder.type_img.setImageResource(R.drawable.pdf_icon);
			} else if (searchUtilses.get(position).getType().equalsIgnoreCase("Full Text")) {
				myHolder.type_ll.setBackgroundResource(R.drawable.epub_bg);
				myHolder.type_img.setImageResource(R.drawable.epub_icon);
			} else if (searchUtilses.get(position).getType().equalsIgnoreCase("quiz")) {
				myHolder.type_ll.setBackgroundResource(R.drawable.test_series_bg);
				myHolder.type_img.setImageResource(R.drawable.test_icon);
			} else if (searchUtilses.get(position).getType().equalsIgnoreCase("audio")) {
				myHolder.type_ll.setBackgroundResource(R.drawable.audio_bg);
				myHolder.type_img.setImageResource(R.drawable.audioicon);
			} else if (searchUtilses.get(position).getType().equalsIgnoreCase("Video")) {
				myHolder.type_ll.setBackgroundResource(R.drawable.video_bg);
				myHolder.type_img.setImageResource(R.drawable.videoicon);
			} else if (searchUtilses.get(position).getType().equalsIgnoreCase("flash")||searchUtilses.get(position).getType().equalsIgnoreCase("link")) {
				myHolder.type_ll.setBackgroundResource(R.drawable.elearning_bg);
				myHolder.type_img.setImageResource(R.drawable.elerning_icon);
			} else if (searchUtilses.get(position).getType().equalsIgnoreCase("Flashcard") || searchUtilses.get(position).getType().equalsIgnoreCase("Imagecard")) {
				myHolder.type_ll.setBackgroundResource(R.drawable.flashcard_bg);
				myHolder.type_img.setImageResource(R.drawable.flashcard_icon);
			} else if (searchUtilses.get(position).getType().equalsIgnoreCase("Survey")) {
				myHolder.type_ll.setBackgroundResource(R.drawable.survey_bg);
				myHolder.type_img.setImageResource(R.drawable.survey_icon);
			} else {
				myHolder.type_ll.setBackgroundResource(R.drawable.module_icon_ornage);
			}
			// Only the title is filled in. The description view is looked up but left as the
			// layout defines it.
			myHolder.search_row_title.setText(searchUtilses.get(position)
					.getTitle());
			return convertView;
		}

		class MyHolder {
			LinearLayout main_row_ll, type_ll;
			TextView search_row_title, search_row_desc;
			ImageView type_img;
		}

		/**
		 * Rebuilds the results from MainActivity.courseUtilities with a case-insensitive substring
		 * match on module names and material titles. It then updates the count label and refreshes
		 * the list.
		 */
		public void filter(String charText) {
			// Lower-cases the input again, which leaves text from the TextWatcher unchanged and
			// lets other callers pass mixed case.
			charText = charText.toLowerCase(Locale.getDefault());

			// The list is cleared in place rather than replaced, because the adapter and the click
			// handler hold on to this same list object.
			searchUtilses.clear();
			for (CourseUtility courseUtility : MainActivity.courseUtilities) {

				ArrayList<ModulesUtility> modulesUtilityArrayList = courseUtility
						.getModulesUtilityArrayList();

				for (ModulesUtility modulesUtility : modulesUtilityArrayList) {

					ArrayList<MeterialUtility> meterialUtilityArrayList = modulesUtility
							.getMeterialUtilityArrayList();

					String courseid = modulesUtility.getCourse_id();

					// Module hits are stored with type "module" and the module id in the material
					// id slot. The click handler relies on both of these. For example, "bas"
					// matches a module named "Safety Basics".
					if (modulesUtility.getModule_name().toLowerCase()
							.contains(charText)) {

						SearchUtils searchUtils = new SearchUtils();
						searchUtils.setTitle(modulesUtility.getModule_name());
						searchUtils.setDesc(modulesUtility.getInfo());
						searchUtils.setMaterial(false);
						searchUtils.setModule(true);
						searchUtils.setMaterialid(modulesUtility.getModule_id());
						searchUtils.setType("module");
						searchUtils.setCourseid(courseid);
						
						searchUtilses.add(searchUtils);

					}

					// Materials are searched even when their module matched too, so one query can
					// list a module and several of its materials. The order follows course, then
					// module, then material.
					for (MeterialUtility meterialUtility : meterialUtilityArrayList) {

						if (meterialUtility.getTitle().toLowerCase()
								.contains(charText)) {

							SearchUtils searchUtils = new SearchUtils();
							searchUtils.setTitle(meterialUtility.getTitle());
							searchUtils.setDesc(meterialUtility
									.getDescription());
							searchUtils.setMaterial(true);
							searchUtils.setMaterialid(meterialUtility
									.getMaterial_id());
							searchUtils.setType(meterialUtility
									.getMaterial_type());
							searchUtils.setCourseid(courseid);
							searchUtilses.add(searchUtils);

						}

					}

				}

			}

			if (searchUtilses.size() == 0) {
			}
			// Shows the number of hits, for example "Total Result Found : 0" when nothing matches.
			totalsearch_txt.setText("Total Result Found : "
					+ searchUtilses.size());
			notifyDataSetChanged();
		}
	}

	/**
	 * Opens or fetches one material according to its type, compared case-insensitively. fileName
	 * is the module name and COURSEID the module's course id from the click handler. isOpen
	 * decides whether a finished download offers to open the file.
	 */
	private void DownloadFiles(final MeterialUtility meterialUtility,
			final boolean isOpen, final String fileName, final String COURSEID) {

		// Formatted with the device calendar as year-month-day and 24-hour time. It is stored
		// through setLastplayed for the pdf, tincan-scrom and video types.
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		final String formattedDate = df.format(c.getTime());
		
		
		// Fetches the manager into the field and records the selection before anything else. Later
		// handlers reuse this field.
		mixPanelManager= APIUtility.getMixPanelManager(Search_Activity.this);
		mixPanelManager.selectmaterial(Search_Activity.this,WebServices.mLoginUtility.getEmail(),fileName,meterialUtility.getTitle(),meterialUtility.getMaterial_type());
		

		// check is pdf file available
		if ((meterialUtility.getMaterial_type().equalsIgnoreCase("pdf") || meterialUtility
				.getMaterial_type().equalsIgnoreCase("Full Text"))) {

			// Pdf and epub files are stored as .M_Drona/<material id>. OpenPDFFile and
			// DownloadEpub use this same name.
			File file = new File(getExternalFilesDir(null) + "/.M_Drona/"
					+ meterialUtility.getMaterial_id());
			meterialUtility.setLastplayed(formattedDate);

			// A stored file opens only when the material is flagged offline "YES". The inner
			// exists check repeats the outer one.
			if (file.exists()
					&& meterialUtility.getIs_offline_available()
							.equalsIgnoreCase("YES")
							) {

				if (file.exists()) {

					OpenPDFFile(meterialUtility.getMaterial_id(),
							meterialUtility.getTitle(),meterialUtility.getMaterial_type());
				}

			} else if (!file.exists()
					|| meterialUtility.getIs_offline_available()
							.equalsIgnoreCase("NO")) {

				// This branch covers a missing file or an offline flag of "NO". A file that exists
				// with any other flag value matches neither branch, and nothing opens.
				if (WebServices.isNetworkAvailable(Search_Activity.this)) {

					DownloadEpub(Search_Activity.this,
							meterialUtility.getMaterial_media_file_url(),
							meterialUtility.getMaterial_id(),meterialUtility.getTitle(),meterialUtility.getMaterial_type(), isOpen);
				} else {

					Toast.makeText(
							Search_Activity.this,
							"This file is not available offline. Please connect to internet.",
							Toast.LENGTH_LONG).show();

				}

			}
		}
		else if (meterialUtility.getMaterial_type().equalsIgnoreCase("quiz")) {

			// Attempts are compared as a string, so only exactly "0" blocks the quiz. Every other
			// value, including a negative number, goes through.
			if (!meterialUtility.getRemainingAttempt().equalsIgnoreCase("0")) {

				// Cached quiz JSON for this user and material, or an empty string when none has
				// been saved yet.
				String response = dataBase.getQuizData(
						WebServices.mLoginUtility.getUser_id(),
						meterialUtility.getMaterial_id());

				// Offline "NO" always fetches fresh details. Any other flag uses the cached copy
				// when there is one.
				if (meterialUtility.getIs_offline_available().equalsIgnoreCase(
						"NO")) {

					if (WebServices.isNetworkAvailable(Search_Activity.this)) {
						DownloadQuiz(meterialUtility, fileName, isOpen);
					} else {
						Toast.makeText(
								Search_Activity.this,
								"This file is not available offline. Please connect to internet.",
								Toast.LENGTH_LONG).show();
					}

				} else {

					if (response.equalsIgnoreCase("")) {
						// data not available for quiz so download

						if (WebServices.isNetworkAvailable(Search_Activity.this)) {
							DownloadQuiz(meterialUtility, fileName, isOpen);
						} else {
							Toast.makeText(
									Search_Activity.this,
									"This file is not available offline. Please connect to internet.",
									Toast.LENGTH_LONG).show();
						}

					} else {
						// data available so open file

						Intent intent = new Intent(Search_Activity.this,
								AboutQuiz_Activity.class);
						intent.putExtra("meterial_id",
								meterialUtility.getMaterial_id());
						intent.putExtra("name", meterialUtility.getTitle());
						intent.putExtra("show_leaderboard",
								meterialUtility.getShow_leaderboard());

						intent.putExtra("pass_per",
								meterialUtility.getPassing_percentage());

						intent.putExtra("coursename", fileName);
						intent.putExtra("show_answer",
								meterialUtility.getShow_answer());
						intent.putExtra("time",
								meterialUtility.getAlloted_time());
						intent.putExtra("about",
								meterialUtility.getInstruction());
						intent.putExtra("desc",
								meterialUtility.getDescription());

						intent.putExtra("noofques",
								meterialUtility.getNo_of_question());

						intent.putExtra("resume", "no");

						intent.putExtra("res_data", "");

						// A cached quiz opens straight away with resume "no" and empty res_data,
						// the same extras DownloadQuiz sends after a fresh fetch.
						startActivityForResult(intent, 2);
					}
				}
			} else {
				Toast.makeText(Search_Activity.this,
						"You have exceeded the allowed number of Attempts for this Test.",
						Toast.LENGTH_SHORT).show();
			}
		}
		else if (meterialUtility.getMaterial_type().equalsIgnoreCase("Audio")) {

			// Audio is stored under the material id. A stored copy plays unless the offline flag
			// is "NO", and anything else is downloaded when a network is available.
			final File audio_file = new File(getExternalFilesDir(null)
					+ "/.M_Drona/" + meterialUtility.getMaterial_id());

			// check if file available

			if (audio_file.exists()
					&& !meterialUtility.getIs_offline_available()
							.equalsIgnoreCase("NO")) {

				Intent intent = new Intent(Search_Activity.this,
						Audio_Player_Activity.class);
				intent.putExtra("file_name", fileName);
				intent.putExtra("course_id", COURSEID);
				intent.putExtra("title", meterialUtility.getTitle());
				intent.putExtra("desc", meterialUtility.getDescription());
				intent.putExtra("meterial_id", meterialUtility.getMaterial_id());
				intent.putExtra("file_url",
						meterialUtility.getMaterial_media_file_url());
				intent.putExtra("file_path", audio_file.getAbsolutePath());
				intent.putExtra("pos", "0");
				intent.putExtra("audio_img_url",
						meterialUtility.getMaterial_image());
				intent.putExtra("is_offline",
						meterialUtility.getIs_offline_available());
				startActivityForResult(intent, 12);
			}

			else {

				if (WebServices.isNetworkAvailable(Search_Activity.this)) {
					// The module name goes into the FILENAME parameter and the material id into
					// the fileName parameter, which names the stored file.
					DownloadAudioFile(meterialUtility, fileName,
							meterialUtility.getMaterial_id(), COURSEID);

				} else {

					Toast.makeText(
							Search_Activity.this,
							"This file is not available offline. Please connect to internet.",
							Toast.LENGTH_LONG).show();

				}

			}

		}
		else if (meterialUtility.getMaterial_type()
				.equalsIgnoreCase("Flashcard")) {

			// Cached flashcard JSON, or an empty string. Image flashcards read the same store
			// below.
			String response = dataBase.getFlashCardData(
					WebServices.mLoginUtility.getUser_id(),
					meterialUtility.getMaterial_id());

			if (meterialUtility.getIs_offline_available().equalsIgnoreCase("no")) {

				if (WebServices.isNetworkAvailable(Search_Activity.this)) {
					DownloadFlashCard(meterialUtility, fileName, isOpen, COURSEID);
				} else {
					Toast.makeText(
							Search_Activity.this,
							"This file is not available offline. Please connect to internet.",
							Toast.LENGTH_LONG).show();
				}

			} else {

				if (response.equalsIgnoreCase("")) {
					// data not available so download
					
					if (WebServices.isNetworkAvailable(Search_Activity.this)) {
						DownloadFlashCard(meterialUtility, fileName, isOpen, COURSEID);
					} else {
						Toast.makeText(
								Search_Activity.this,
								"This file is not available offline. Please connect to internet.",
								Toast.LENGTH_LONG).show();
					}

				} else {

					if (!response.equalsIgnoreCase("")) {
						// The cached JSON is parsed into the WebServices state before
						// AboutFlashCard_Activity starts, so that screen finds the cards already
						// loaded.
						webServices.getFlashcardData(response);
						Intent intent = new Intent(Search_Activity.this,
								AboutFlashCard_Activity.class);
						intent.putExtra("meterial_id",
								meterialUtility.getMaterial_id());
						intent.putExtra("name", meterialUtility.getTitle());
						intent.putExtra("coursename", fileName);
						intent.putExtra("time",
								meterialUtility.getAlloted_time());
						intent.putExtra("course_id",COURSEID);
						intent.putExtra("about",
								meterialUtility.getInstruction());
						intent.putExtra("desc",
								meterialUtility.getDescription());

						intent.putExtra("noofques",
								meterialUtility.getNo_of_question());

						startActivityForResult(intent, 12);
					}
				}
			}

		} else if (meterialUtility.getMaterial_type()
				.equalsIgnoreCase("Imagecard")) {

			String response = dataBase.getFlashCardData(
					WebServices.mLoginUtility.getUser_id(),
					meterialUtility.getMaterial_id());

			if (meterialUtility.getIs_offline_available().equalsIgnoreCase(
					"no")) {

					mixPanelManager= APIUtility.getMixPanelManager(Search_Activity.this);
					mixPanelManager.selectDownloadmaterial(Search_Activity.this,WebServices.mLoginUtility.getEmail(),fileName,meterialUtility.getTitle(),meterialUtility.getMaterial_type());

				// "no" tells DownloadImageFlashCard not to fetch the card images. Only the card
				// data is saved.
				DownloadImageFlashCard(meterialUtility, true, "no", fileName);

			} else {

				if (response.equalsIgnoreCase("")) {
					
					mixPanelManager= APIUtility.getMixPanelManager(Search_Activity.this);
					mixPanelManager.selectDownloadmaterial(Search_Activity.this,WebServices.mLoginUtility.getEmail(),fileName,meterialUtility.getTitle(),meterialUtility.getMaterial_type());
					DownloadImageFlashCard(meterialUtility, true, "no", fileName);

				} else {

					if (!response.equalsIgnoreCase("")) {
						Intent intent = new Intent(Search_Activity.this,
								Image_Quiz_Activity.class);
						intent.putExtra("meterial_id",
								meterialUtility.getMaterial_id());
						intent.putExtra("name", meterialUtility.getTitle());
						intent.putExtra("coursename", fileName);
						intent.putExtra("time",
								meterialUtility.getAlloted_time());
						// Uses the course assign id left by the click handler's course loop, not
						// the COURSEID argument.
						intent.putExtra("course_id",MainActivity.ASSIGNEDCOURSEID);

						startActivityForResult(intent, 12);
					}

				}

			}

		} else if (meterialUtility.getMaterial_type().equalsIgnoreCase("flash")) {

			// Online-only launch, identical to the one in the click handler.
			if (WebServices.isNetworkAvailable(Search_Activity.this)) {
				Intent intent = new Intent(Search_Activity.this, Link_Activity.class);
				intent.putExtra("islink", "true");
				intent.putExtra("meterial_utility", meterialUtility);
				intent.putExtra("meterial_id", meterialUtility.getMaterial_id());

				startActivityForResult(intent, 1000);
			} else {
				Toast.makeText(Search_Activity.this,
						getResources().getText(R.string.no_internet),
						Toast.LENGTH_LONG).show();
			}

		} else if (meterialUtility.getMaterial_type()

				.equalsIgnoreCase("tincan-scrom")) {

			// An empty scrom URL leaves no launch file to derive, so only an error toast is shown.
			if (meterialUtility.getScrom_url().equalsIgnoreCase("")) {

				Toast.makeText(Search_Activity.this,
						"Some error occurred! unable to play content.",
						Toast.LENGTH_LONG).show();
			} else {

				// The package must have a media URL to download from. A null or empty value shows
				// the error toast in the else branch.
				if (meterialUtility.getMaterial_media_file_url() != null
						&& !meterialUtility.getMaterial_media_file_url()
								.equalsIgnoreCase("")) {

					// The downloaded zip lives at .M_Drona/<material id>. OpenELearningFile
					// unpacks it beside itself into a folder with "zip" appended.
					File file = new File(getExternalFilesDir(null)
							+ "/.M_Drona/" + meterialUtility.getMaterial_id());
					meterialUtility.setLastplayed(formattedDate);

					String tincan_key_url = meterialUtility.getTincan_key_url();

					if (file.exists()
							&& !meterialUtility.getIs_offline_available()
									.equalsIgnoreCase("NO")) {

						if (file.exists()) {

							// The title carries the package file name between "/" separators, as
							// for a download. For example, "Safety/index.html/drona" splits into
							// ["Safety", "index.html", "drona"], and the launch URL starts at
							// index.html.
							OpenELearningFile(meterialUtility.getMaterial_id(),
									meterialUtility.getTitle()
											+ "/"
											+ meterialUtility.getScrom_url().substring(
													meterialUtility.getScrom_url().lastIndexOf('/') + 1)
											+ "/"
											+ meterialUtility
													.getTincan_vendor(),
									tincan_key_url,
									meterialUtility.getMaterial_type());
						}

					} else {


						// Stays empty if the scrom URL is empty, although the check above has
						// already excluded that case. Otherwise it holds the text after the last
						// '/', as in the click handler.
						String strScrom_url_ = "";

						if (!meterialUtility.getScrom_url()
								.equalsIgnoreCase("")) {

							String file_;
							String strScrom_url = meterialUtility.getScrom_url();
							int index_ = strScrom_url.lastIndexOf('/');
							file_ = strScrom_url.substring(index_ + 1);

							strScrom_url_ = file_;

						}

						if (WebServices.isNetworkAvailable(Search_Activity.this)) {

							
							mixPanelManager= APIUtility.getMixPanelManager(Search_Activity.this);
							// The name passed here is this screen's own "name" intent extra, not
							// the module name.
							mixPanelManager.selectDownloadmaterial(Search_Activity.this,WebServices.mLoginUtility.getEmail(),getIntent().getStringExtra("name"),meterialUtility.getTitle(),meterialUtility.getMaterial_type());
							
							// The title argument packs title/launch file/vendor for the later
							// split. The tincan key URL goes in the scrom_url parameter, to be
							// appended to the launch URL after unpacking.
							DownloadELearning(Search_Activity.this,
									meterialUtility.getMaterial_media_file_url(),
									meterialUtility.getMaterial_id(),meterialUtility.getTitle() 
									+"/"+strScrom_url_ +
									"/"+meterialUtility.getTincan_vendor(),meterialUtility.getMaterial_type(), isOpen,tincan_key_url,COURSEID);

						} else {

							Toast.makeText(
									Search_Activity.this,
									"This file is not available offline. Please connect to internet.",
									Toast.LENGTH_LONG).show();

						}

					}

				} else {
					Toast.makeText(
							Search_Activity.this,
							"Some error occurred! unable to play content.",
							Toast.LENGTH_LONG).show();
				}
				
				
				
				
			}
		} else if (meterialUtility.getMaterial_type().equalsIgnoreCase("VIDEO")) {

					// The media URL must be non-empty before a stored copy is opened or a download
					// starts.
					if (!meterialUtility.getMaterial_media_file_url()
							.equalsIgnoreCase("")
							&& meterialUtility.getMaterial_media_file_url() != null) {

						File file = new File(getExternalFilesDir(null)
								+ "/.M_Drona/" + meterialUtility.getMaterial_id());
						meterialUtility.setLastplayed(formattedDate);

						if (file.exists()
								&& !meterialUtility.getIs_offline_available()
										.equalsIgnoreCase("NO")) {

							if (file.exists()) {

								// A stored video goes through OpenELearningFile with the plain
								// title and the scrom URL as its launch value.
								OpenELearningFile(meterialUtility.getMaterial_id(),
										meterialUtility.getTitle(),
										meterialUtility.getScrom_url(),
										meterialUtility.getMaterial_type());
							}

						} else {

							if (WebServices.isNetworkAvailable(Search_Activity.this)) {

								// After this download finishes, DownloadELearning's Ok handler
								// plays the file in FullscreenVideoActivity rather than unpacking
								// it.
								DownloadELearning(Search_Activity.this,
										meterialUtility.getMaterial_media_file_url(),
										meterialUtility.getMaterial_id(),meterialUtility.getTitle(),meterialUtility.getMaterial_type(), isOpen,meterialUtility.getScrom_url(),COURSEID);
							} else {

								Toast.makeText(
										Search_Activity.this,
										"This file is not available offline. Please connect to internet.",
										Toast.LENGTH_LONG).show();

							}

						}

					} else {
						Toast.makeText(
								Search_Activity.this,
								"Some error occurred! unable to play content.",
								Toast.LENGTH_LONG).show();
					}
				} else if (meterialUtility.getMaterial_type()
						.equalsIgnoreCase("link")) {

					// Opens the media URL in Link_Activity as name and url extras, in contrast to
					// the serialized material used for the "Link" type in the click handler.
					if (WebServices.isNetworkAvailable(Search_Activity.this)) {

						Intent intent = new Intent(Search_Activity.this, Link_Activity.class);
						intent.putExtra("name", meterialUtility.getTitle());
						intent.putExtra("url",
								meterialUtility.getMaterial_media_file_url());
						intent.putExtra("meterial_id",
								meterialUtility.getMaterial_id());

						startActivityForResult(intent, 12);
					} else {
						Toast.makeText(
								Search_Activity.this,
								"This file is not available offline. Please connect to internet.",
								Toast.LENGTH_LONG).show();
					}

				} else if (meterialUtility.getMaterial_type().equalsIgnoreCase(
						"Survey")) {

					// Cached survey JSON for this user, or an empty string.
					String response = dataBase.getSurveyData(
							WebServices.mLoginUtility.getUser_id(),
							meterialUtility.getMaterial_id());

					if (meterialUtility.getIs_offline_available()
							.equalsIgnoreCase("no")) {
						if (WebServices.isNetworkAvailable(Search_Activity.this)) {
							DownloadSurvey(meterialUtility.getMaterial_id(),
									meterialUtility.getTitle());
						} else {
							Toast.makeText(
									Search_Activity.this,
									"This file is not available offline. Please connect to internet.",
									Toast.LENGTH_LONG).show();
						}

					} else {

						if (response.equalsIgnoreCase("")) {
							// data not available so download
							if (WebServices.isNetworkAvailable(Search_Activity.this)) {
								DownloadSurvey(meterialUtility.getMaterial_id(),
										meterialUtility.getTitle());
							} else {
								Toast.makeText(
										Search_Activity.this,
										"This file is not available offline. Please connect to internet.",
										Toast.LENGTH_LONG).show();
							}

						} else {
							// data available so open file
							if (!response.equalsIgnoreCase("")) {

								Intent intent = new Intent(Search_Activity.this,
										SurveyActivity.class);
								intent.putExtra("survey_id",
										meterialUtility.getMaterial_id());
								intent.putExtra("name",
										meterialUtility.getTitle());
								intent.putExtra("course_id",MainActivity.ASSIGNEDCOURSEID);

								startActivityForResult(intent, 2);
								
									// Recorded after the survey screen has been started, through a
									// freshly fetched manager.
									mixPanelManager= APIUtility.getMixPanelManager(Search_Activity.this);
									mixPanelManager.startquizflash(Search_Activity.this,WebServices.mLoginUtility.getEmail(),meterialUtility.getTitle(),meterialUtility.getMaterial_type());
									
									
								
							}
						}
					}

				} else if (meterialUtility.getMaterial_type().equalsIgnoreCase(
						"Content")) {

					// Short-form content counts as stored only when its file exists and the
					// offline flag is "YES".
					boolean isExistsExternal = false;

					File meterial_folder = new File(getExternalFilesDir(null)
							+ "/.M_Drona/" + meterialUtility.getMaterial_id());

					if (meterial_folder.exists()
							&& meterialUtility.getIs_offline_available()
									.equalsIgnoreCase("YES")) {

						isExistsExternal = true;

					}

					if (isExistsExternal) {

						if (meterial_folder.exists()) {
							// Written to the shared FILEPATH field before it is bundled, so the
							// field keeps pointing at this file afterwards.
							FILEPATH = meterial_folder.getAbsolutePath();

							System.out.println("===="
									+ meterial_folder.getAbsolutePath());

							Intent intent = new Intent(Search_Activity.this,
									ContentInShortsActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("meterial_utility",
									meterialUtility);
							bundle.putString("file_path", FILEPATH);
							intent.putExtras(bundle);
							startActivityForResult(intent, 1000);

						}
					} else {

						// "IMAGE" content, compared case-sensitively here, opens without
						// downloading. The bundle carries the FILEPATH field as it stands, which
						// may be null or left over from an earlier file.
						if (meterialUtility.getMaterial_media_file_type() != null
								&& meterialUtility.getMaterial_media_file_type()
										.equals("IMAGE")) {

							Intent intent = new Intent(Search_Activity.this,
									ContentInShortsActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("meterial_utility",
									meterialUtility);
							bundle.putString("file_path", FILEPATH);
							intent.putExtras(bundle);
							startActivityForResult(intent, 1000);

						} else {

							if (WebServices.isNetworkAvailable(Search_Activity.this)) {

								
								mixPanelManager= APIUtility.getMixPanelManager(Search_Activity.this);
								mixPanelManager.selectDownloadmaterial(Search_Activity.this,WebServices.mLoginUtility.getEmail(),getIntent().getStringExtra("name"),meterialUtility.getTitle(),meterialUtility.getMaterial_type());
								
								// Any other media file type is downloaded first. The completion
								// handler in downloadShortContent then opens it.
								downloadShortContent(meterialUtility);

							} else {

								Toast.makeText(
										Search_Activity.this,
										"This file is not available offline. Please connect to internet.",
										Toast.LENGTH_LONG).show();

							}

						}

					}

				}



	
	
	
	}

	/**
	 * Returns .M_Drona/<title> under the app's external files directory, creating the
	 * folder and an empty file when missing. An existing file is returned as is; callers then
	 * overwrite it through FileOutputStream.
	 */
	public static File getFileFromURL(Context context, String title)
			throws IOException {

		File old_path = new File(context.getExternalFilesDir(null)
				+ "/.M_Drona/");
		if (old_path.exists()) {

			File to = new File(context.getExternalFilesDir(null)
					+ "/.M_Drona/");
			old_path.renameTo(to);

		}

		// Creates .M_Drona under the app's external files directory, including any missing parent
		// folders.
		File ret = new File(context.getExternalFilesDir(null)
				+ "/.M_Drona/");
		if (!ret.exists()) {

			ret.mkdirs();
		}

		File f = new File(ret, title);
		// createNewFile leaves an empty file. The FileOutputStream that callers open afterwards
		// truncates and rewrites it either way.
		if (!f.exists()) {
			f.createNewFile();
		}
		return f;

	}

	/**
	 * Fetches image-flashcard details, saves them for this user, and optionally fetches each card
	 * image. isOpen asks before opening Image_Quiz_Activity, and const_str becomes the course name
	 * extra.
	 */
	private void DownloadImageFlashCard(final MeterialUtility meterialUtility,
			final boolean isOpen, final String isImgDwnld,final  String const_str) {

		if (WebServices.isNetworkAvailable(Search_Activity.this)) {

			final ProgressDialog dialog = ProgressDialog.show(Search_Activity.this,
					"", "Downloading.. Please wait!");

			// Created without a Looper on the calling UI thread, so its messages run there.
			// Message 1 shows WebServices.ERRORMSG and message 0 means success.
			final Handler handler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);

					if (dialog != null) {
						dialog.dismiss();
					}

					if (msg.what == 1) {
						Toast.makeText(Search_Activity.this,
								WebServices.ERRORMSG, Toast.LENGTH_LONG).show();

					} else {

						if (isOpen) {
							new AlertDialog.Builder(Search_Activity.this)
									.setTitle("Open")
									.setMessage("Are you sure you want to Take Imagecard?")
									.setPositiveButton("Ok",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();

													Intent intent = new Intent(
															Search_Activity.this,
															Image_Quiz_Activity.class);
													intent.putExtra(
															"meterial_id",
															meterialUtility
																	.getMaterial_id());
													intent.putExtra(
															"name",
															meterialUtility
																	.getTitle());
													intent.putExtra(
															"coursename", const_str);
													intent.putExtra(
															"time",
															meterialUtility
																	.getAlloted_time());
													intent.putExtra("course_id",MainActivity.ASSIGNEDCOURSEID);

													startActivityForResult(
															intent, 12);
													
													// Uses the mixPanelManager field that DownloadFiles
													// assigned before calling this method.
													mixPanelManager.startquizflash(Search_Activity.this,WebServices.mLoginUtility.getEmail(),meterialUtility.getTitle(),meterialUtility.getMaterial_type());
												}
											})
									.setNegativeButton("Cancel",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
												}
											}).show();
						}
					}
				}
			};

			// Network and database work run here, off the UI thread. Only handler messages come
			// back to the UI.
			Thread th = new Thread() {

				@Override
				public void run() {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("api_key",
							"YOUR_API_KEY"));
					param.add(new BasicNameValuePair("device_type",
							"Android"));
					param.add(new BasicNameValuePair("user_id",
							WebServices.mLoginUtility.getUser_id()));
					param.add(new BasicNameValuePair("session_token",
							APIUtility.SESSION));
					param.add(new BasicNameValuePair("material_id", meterialUtility.getMaterial_id()));
					param.add(new BasicNameValuePair("push_token",
							"Android"));
					param.add(new BasicNameValuePair("device_uuid",
							APIUtility.DEVICEID));
					
					// This request sends WebServices.mLoginUtility.getOrganization_id() as
					// assign_course_id. The quiz, flashcard and survey requests send
					// MainActivity.ASSIGNEDCOURSEID instead.
					param.add(new BasicNameValuePair("assign_course_id",WebServices.mLoginUtility.getOrganization_id()));
					
					String response = webServices.callServices(param,
							APIUtility.IMAGE_FLASHCARD_DETAILS);

					Log.d(" Response:", response.toString());

					// Only a response that isValid accepts is parsed and stored. Anything else
					// sets ERRORMSG and sends message 1.
					if (webServices.isValid(response)) {

						webServices.getImageFlashcardData(response);
						// isData decides whether addFlashCardData or updateFlashcardData writes
						// the response, keyed by user id and material id.
						boolean isUser = dataBase.isData(
								WebServices.mLoginUtility.getUser_id(),
								meterialUtility.getMaterial_id(), "MyFlashCard");

						if (isUser) {
							dataBase.addFlashCardData(
									WebServices.mLoginUtility.getUser_id(),
									meterialUtility.getMaterial_id(), response);
						} else {

							dataBase.updateFlashcardData(
									WebServices.mLoginUtility.getUser_id(),
									meterialUtility.getMaterial_id(), response);
						}

						// With "yes", each card's question_description is fetched through
						// getBitmapFromURL before success is reported, which makes the wait longer
						// the more cards there are.
						if (isImgDwnld.equalsIgnoreCase("yes")) {
							for (int i = 0; i < WebServices.imageFlashcardMeterialUtilities
									.getFlashCardUtilities().size(); i++) {
								WebServices.getBitmapFromURL(
										WebServices.mLoginUtility.getUser_id(),
										WebServices.imageFlashcardMeterialUtilities
												.getFlashCardUtilities().get(i)
												.getQuestion_description(),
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
			th.start();
		} else {

			Toast.makeText(Search_Activity.this,
					getResources().getString(R.string.no_internet),
					Toast.LENGTH_LONG).show();

		}

	}

	/**
	 * Waits about two seconds behind a "Please wait" dialog, then opens .M_Drona/<file_url>. Type
	 * "Full Text" goes to the epub reader and any other type to PDFViewerActivity.
	 */
	private void OpenPDFFile(final String file_url, final String title,final  String type) {

		
		final ProgressDialog dialog = ProgressDialog.show(Search_Activity.this, "",
				"Please wait...");
		dialog.setIndeterminateDrawable(getResources().getDrawable(
				R.drawable.progress_bar));
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				if (dialog != null) {
					dialog.dismiss();
				}

				// file_url is the material id, which is the name the file was stored under.
				File f = new File(getExternalFilesDir(null) + "/.M_Drona/"
						+ file_url);
				Uri path = Uri.parse(f.getAbsolutePath());


				// Compared case-insensitively. The epub reader gets request code 2000, and the pdf
				// viewer gets 12 further down.
				if(type.equalsIgnoreCase("Full Text")){
					
					Intent intent = new Intent(Search_Activity.this,
							com.rennobex.epub.MainActivity.class);

					System.out.println("==file path ==" + f.getAbsolutePath());

					intent.putExtra("filename", f.getAbsolutePath());
					intent.putExtra("pos", "0");
					intent.putExtra("title", title);
					intent.putExtra("id", file_url);
					
					startActivityForResult(intent, 2000);

					
				}else{
					
					
					// The data Uri is parsed from a bare absolute path, without a scheme. The same
					// path also goes in the filename extra.
					Intent intent = new Intent(Search_Activity.this,
							PDFViewerActivity.class);
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(path);
					// set the filename that the PDFViewer will open.
					intent.putExtra("filename", f.getAbsolutePath());
					intent.putExtra("password", "encrypted PDF password");
					intent.putExtra("linkhighlight", true);
					intent.putExtra("id", file_url);
					intent.putExtra("idleenabled", false);
					intent.putExtra("horizontalscrolling", true);
					intent.putExtra("docname", title);

					// launch PDFViewer
					startActivityForResult(intent, 12);

					
					
				}
				

			}
		};

		// The thread does no work beyond the sleep. It only delays the launch while the dialog is
		// shown.
		Thread th = new Thread() {

			@Override
			public void run() {

				try {
					sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					// Sent from finally, so an interrupted sleep still dismisses the dialog and
					// opens the file.
					handler.sendEmptyMessage(0);
				}
			}
		};
		th.start();

	}

	/**
	 * Downloads a pdf or epub into .M_Drona/<filename> with an abortable progress
	 * dialog. On success it offers to open the file when isOpen is set.
	 */
	private void DownloadEpub(final Context context, String mUrl,
			final String filename,final String title,final  String type,
			final boolean isOpen) {

		// Reset before the thread starts, so a previous abort does not stop this download at its
		// first chunk.
		isDownload = true;

		// Message 0 is a completed transfer. Messages 1 (abort) and 2 (exception) delete the
		// partial file and show MSG.
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				mDialog.dismiss();

				if (msg.what == 0) {

					// A completed transfer has FILEPATH set. If an abort cleared it in the
					// meantime, the file is deleted and MSG is shown instead.
					if (FILEPATH != null) {

						if (isOpen) {
							new AlertDialog.Builder(Search_Activity.this)
									.setTitle("Open")
									.setMessage("Are you sure you want to view this file?")
									.setPositiveButton("Ok",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {

													dialog.dismiss();
													OpenPDFFile(filename,title,type);

												}
											})
									.setNegativeButton("Cancel",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
												}
											}).show();
						}

					} else {
						try {
							APIUtility
									.isDeletedFileFromURL(context, filename);
						} catch (IOException e) {
							e.printStackTrace();
						}
						Toast.makeText(Search_Activity.this, MSG, Toast.LENGTH_LONG)
								.show();
					}
				} else {
					try {
						APIUtility
								.isDeletedFileFromURL(context, filename);
					} catch (IOException e) {
						e.printStackTrace();
					}
					Toast.makeText(Search_Activity.this, MSG, Toast.LENGTH_LONG)
							.show();
				}
			}

		};

		// Not cancelable, so the dialog closes only through the handler, or through Abort once
		// that button is enabled.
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
		// Abort becomes usable with the first progress update, that is, after the first chunk has
		// arrived.
		abort_btn.setEnabled(false);

		// Runs on the UI thread. It clears FILEPATH and sends message 1 at once, and the worker
		// returns silently when it next sees the flag, so the abort produces the only completion
		// message.
		abort_btn.setOnClickListener(new OnClickListener() {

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

		new Thread() {

			@Override
			public void run() {
				InputStream input = null;
				OutputStream output = null;
				File path = null;
				try {
					// The length comes from this first connection. The bytes are read through a
					// second connection that url.openStream opens, and both use the same URL.
					URL url = new URL(mUrl);
					URLConnection conection = url.openConnection();
					conection.setConnectTimeout(10000);
					conection.setReadTimeout(10000);
					conection.connect();

					// getContentLength gives -1 when the server sends no length. The percentage
					// below then comes out negative.
					int lenghtOfFile = conection.getContentLength();

					System.out.println("=====file length===" + lenghtOfFile
							/ (1024 * 1024));

					input = new BufferedInputStream(url.openStream(), 8192);
					// Names the target file after the filename argument, which is the material id,
					// so DownloadFiles finds it next time.
					path = getFileFromURL(context, filename);
					output = new FileOutputStream(path);

					byte data[] = new byte[1024];
					long downloaded = 0;
					int count;
					while ((count = input.read(data)) != -1) {
						// Checked before each write. An abort closes the streams and leaves the
						// thread without any message, because the abort handler already sent one.
						if (!isDownload) {
							output.flush();
							output.close();
							input.close();
							return;
						}
						downloaded = downloaded + count;
						// Worked example: 512000 bytes of 2048000 gives 51200000 / 2048000 = 25,
						// stored as "25". With an unknown length of -1 the result is negative, for
						// example "-51200000".
						totalVal = "" + (int) ((downloaded * 100) / lenghtOfFile);
						totallenghtOfFile = lenghtOfFile;
						((Activity) context).runOnUiThread(new Runnable() {

							@Override
							public void run() {

								abort_btn.setEnabled(true);
								// Shows megabytes as 1024000 bytes each with two decimals. For
								// example, 2560000 / 1024000 = 2.5 gives "2.5", which splits into
								// "2" and "5", and "5"+"0" cut to two characters gives "2.50 MB".
								if (totallenghtOfFile != -1) {
									String sb = ""
											+ (float) totallenghtOfFile
											/ 1024000;
									String[] parts = sb.split("\\.");
									total_file_txt.setText(parts[0] + "."
											+ (parts[1] + "0").substring(0, 2) + " MB");
								} else {

									total_file_txt.setText("0 MB");
								}
								title_txt.setText("Fetching... Please wait!");

								// A negative percentage leaves the bar and label untouched, and
								// the download continues.
								if (!totalVal.contains("-")) {
									mBar.setProgress(Integer.parseInt(totalVal));
									totalPer_txt.setText(Integer
											.valueOf(totalVal) + " %");
								}
							}
						});
						output.write(data, 0, count);
					}

					output.flush();
					output.close();
					input.close();

				} catch (Exception e) {
					e.printStackTrace();

					MSG = "Network issues.. You have been Timed-out";
					FILEPATH = null;
					handler.sendEmptyMessage(2);
					return;
				}

				// Set only after the streams closed without error, just before the success
				// message.
				FILEPATH = path.getAbsolutePath();
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	/**
	 * Fetches survey details for survey_id, replaces any cached copy, and offers to open
	 * SurveyActivity. An invalid session instead logs the user out.
	 */
	private void DownloadSurvey(final String survey_id, final String title) {

		if (WebServices.isNetworkAvailable(Search_Activity.this)) {

			final ProgressDialog dialog = ProgressDialog.show(Search_Activity.this,
					"", "Please wait..");
			dialog.setIndeterminateDrawable(getResources().getDrawable(
					R.drawable.progress_bar));

			final Handler handler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);

					if (dialog != null) {
						dialog.dismiss();
					}

					// Checked before the message code, so an INVALID_SESSION value in
					// WebServices.DEVICE_ERRORMSG wins over both success and error.
					if (WebServices.DEVICE_ERRORMSG
							.equalsIgnoreCase("INVALID_SESSION")) {
						Toast.makeText(Search_Activity.this,
								getString(R.string.session_invalid),
								Toast.LENGTH_SHORT).show();
						dataBase.updateLoginData(
								SplashScreen.mPref.getString("id", ""),
								SplashScreen.mPref.getString("pass", ""), "");
						SharedPreferences.Editor message = SplashScreen.mPref.edit();
						message.putBoolean("islogin", false);
						// clear in the same edit is applied first at commit time, so the islogin
						// false put above survives the commit while every other preference is
						// removed.
						message.clear();
						message.commit();
						Intent intent = new Intent(Search_Activity.this, LoginActivity.class);
						// These flags start the login screen in a fresh task that replaces the
						// existing one, and finish also closes this screen.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("sms_url", "");
						startActivityForResult(intent, 12);
						finish();
					} else if (msg.what == 1) {
						Toast.makeText(Search_Activity.this,
								WebServices.ERRORMSG, Toast.LENGTH_LONG).show();

					} else {

						// Shown only on success. The survey opens only if the user confirms.
						new AlertDialog.Builder(Search_Activity.this)
								.setTitle("Open")
								.setMessage("Are you sure you want to Take this Survey/Feedback?")
								.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();

										Intent intent = new Intent(
												Search_Activity.this,

												SurveyActivity.class);
										intent.putExtra("survey_id", survey_id);
										intent.putExtra("name", title);
										intent.putExtra("course_id",MainActivity.ASSIGNEDCOURSEID);
										startActivityForResult(intent, 2);
									}
								})
								.setNegativeButton("Cancel",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										}).show();
					}
				}
			};

			// Builds the request, calls SURVEY_DETAILS, and stores the result, all off the UI
			// thread.
			Thread th = new Thread() {

				@Override
				public void run() {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("api_key",
							"YOUR_API_KEY"));
					param.add(new BasicNameValuePair("device_type",
							"Android"));
					param.add(new BasicNameValuePair("user_id",
							WebServices.mLoginUtility.getUser_id()));
					param.add(new BasicNameValuePair("session_token",
							APIUtility.SESSION));
					param.add(new BasicNameValuePair("material_id", survey_id));
					param.add(new BasicNameValuePair("push_tokenn",
							"Android"));
					param.add(new BasicNameValuePair("device_uuid",
							APIUtility.DEVICEID));
					param.add(new BasicNameValuePair("assign_course_id",MainActivity.ASSIGNEDCOURSEID));
					String response = webServices.callServices(param,
							APIUtility.SURVEY_DETAILS);

					Log.d(" Response:", response.toString());

					// Deleting before adding keeps one cached response per user and survey.
					if (webServices.isValid(response)) {

						dataBase.deleteSurveyData(
								WebServices.mLoginUtility.getUser_id(),
								survey_id);
						dataBase.addSurveyData(
								WebServices.mLoginUtility.getUser_id(),
								survey_id, response);

						handler.sendEmptyMessage(0);

					} else {
						WebServices.ERRORMSG = "Error in Download Quiz.";
						handler.sendEmptyMessage(1);
					}

				}
			};
			th.start();
		} else {

			Toast.makeText(Search_Activity.this,
					getResources().getString(R.string.no_internet),
					Toast.LENGTH_LONG).show();

		}

	}

	/**
	 * Downloads the short content file and opens it.
	 */
	public void downloadShortContent(final MeterialUtility meterialUtility) {
		// Reset so that an earlier abort does not cut this download short.
		isDownload = true;
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				mDialog.dismiss();
				// Refreshes the result list whatever the outcome.
				adapter.notifyDataSetChanged();
				if (msg.what == 0) {

					if (FILEPATH != null) {

						System.out.println("====" + FILEPATH);

						File file = new File(FILEPATH);

						// The file at FILEPATH must still exist before it is opened. A missing
						// file clears FILEPATH and removes the material's entry through
						// isDeletedFileFromURL.
						if (file.exists()) {

							Intent intent = new Intent(Search_Activity.this,
									ContentInShortsActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("meterial_utility",
									meterialUtility);
							bundle.putString("file_path", FILEPATH);
							intent.putExtras(bundle);
							startActivityForResult(intent, 1000);

						}

						else {
							FILEPATH = null;
							try {
								APIUtility.isDeletedFileFromURL(
										Search_Activity.this, meterialUtility.getMaterial_id());
							} catch (IOException e) {
								e.printStackTrace();
							}
						}

					} else {
						try {
							APIUtility.isDeletedFileFromURL(Search_Activity.this,
									meterialUtility.getMaterial_id());
						} catch (IOException e) {
							e.printStackTrace();
						}
						FILEPATH = null;
						Toast.makeText(Search_Activity.this, MSG,
								Toast.LENGTH_LONG).show();
					}
				} else {
					try {
						APIUtility.isDeletedFileFromURL(Search_Activity.this,
								meterialUtility.getMaterial_id());
					} catch (IOException e) {
						e.printStackTrace();
					}
					FILEPATH = null;
					Toast.makeText(Search_Activity.this, MSG,
							Toast.LENGTH_LONG).show();
				}
			}

		};

		mDialog = new Dialog(Search_Activity.this);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.mprogressbar);
		mDialog.setCancelable(false);
		mBar = (ProgressBar) mDialog.findViewById(R.id.download_progressbar);
		mBar.setMax(100);
		title_txt = (TextView) mDialog.findViewById(R.id.title_txt);
		total_file_txt = (TextView) mDialog.findViewById(R.id.total_file_txt);
		totalPer_txt = (TextView) mDialog.findViewById(R.id.total_progress_txt);
		abort_btn = (Button) mDialog.findViewById(R.id.abort_btn);
		abort_btn.setEnabled(false);
		abort_btn.setOnClickListener(new OnClickListener() {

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

		new Thread() {

			@Override
			public void run() {
				InputStream input = null;
				OutputStream output = null;
				File path = null;
				try {

					// Target file is .M_Drona/<material id>, created empty before the
					// connection opens.
					path = getFileFromURL(Search_Activity.this,
							meterialUtility.getMaterial_id());
					URL url = new URL(
							meterialUtility.getMaterial_media_file_url());

					long startTime = System.currentTimeMillis();
					Log.d("DownloadManager", "download url:" + url);
					Log.d("DownloadManager", "download file name:"
							+ meterialUtility.getMaterial_id());
					URLConnection conection = url.openConnection();
					conection.setReadTimeout(10000);
					conection.setConnectTimeout(10000);

					// The length is read from this connection, and the bytes from a second one
					// that url.openStream opens.
					int lenghtOfFile = conection.getContentLength();

					conection.getInputStream();
					input = new BufferedInputStream(url.openStream(), 8192);
					output = new FileOutputStream(path);

					byte data[] = new byte[1024];
					long downloaded = 0;
					int count;
					// Each chunk is written before the abort flag is checked, so the chunk read
					// when an abort lands still reaches the file.
					while ((count = input.read(data)) != -1) {

						output.write(data, 0, count);

						if (!isDownload) {
							break;
						}
						downloaded = downloaded + count;
						totalVal = "" + (int) ((downloaded * 100) / lenghtOfFile);
						totallenghtOfFile = lenghtOfFile;
						runOnUiThread(new Runnable() {

							@Override
							public void run() {

								abort_btn.setEnabled(true);
								if (totallenghtOfFile != -1) {
									String sb = ""
											+ (float) totallenghtOfFile
											/ 1024000;
									String[] parts = sb.split("\\.");
									total_file_txt.setText(parts[0] + "."
											+ (parts[1] + "0").substring(0, 2) + " MB");
								} else {

									total_file_txt.setText("0 MB");
								}
								title_txt.setText("Fetching... Please wait!");

								// A negative percentage, meaning the server gave no length, is
								// treated here as a time-out. It stops the loop through
								// isDownload, resets the bar and sends message 2.
								if (!totalVal.contains("-")) {
									mBar.setProgress(Integer.parseInt(totalVal));
									totalPer_txt.setText(Integer
											.valueOf(totalVal) + " %");
								} else {
									isDownload = false;
									MSG = "Network issues.. You have been Timed-out";
									mBar.setProgress(0);
									totalPer_txt.setText(0 + " %");
									handler.sendEmptyMessage(2);

								}
							}
						});

					}
					// flushing output
					output.flush();

					// closing streams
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

				// Reached after a normal end of stream and also after the loop breaks on an abort.
				FILEPATH = path.getAbsolutePath();

				handler.sendEmptyMessage(0);

			}
		}.start();

	}

	/**
	 * Fetches quiz details for the material, saves them with addQuizData, and, when isOpen is set,
	 * offers to open AboutQuiz_Activity. Network and session handling follow DownloadSurvey.
	 */
	private void DownloadQuiz(final MeterialUtility meterialUtility,
			final String fileName, final boolean isOpen) {

		if (WebServices.isNetworkAvailable(Search_Activity.this)) {

			final ProgressDialog dialog = ProgressDialog.show(Search_Activity.this,
					"", "Please wait..");
			dialog.setIndeterminateDrawable(getResources().getDrawable(
					R.drawable.progress_bar));

			final Handler handler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);

					if (dialog != null) {
						dialog.dismiss();
					}

					if (WebServices.DEVICE_ERRORMSG
							.equalsIgnoreCase("INVALID_SESSION")) {
						Toast.makeText(Search_Activity.this,
								getString(R.string.session_invalid),
								Toast.LENGTH_SHORT).show();
						dataBase.updateLoginData(
								SplashScreen.mPref.getString("id", ""),
								SplashScreen.mPref.getString("pass", ""), "");
						SharedPreferences.Editor message = SplashScreen.mPref.edit();
						message.putBoolean("islogin", false);
						message.clear();
						message.commit();
						Intent intent = new Intent(Search_Activity.this, LoginActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("sms_url", "");
						startActivityForResult(intent, 12);
						finish();
					} else if (msg.what == 1) {
						Toast.makeText(Search_Activity.this,
								WebServices.ERRORMSG, Toast.LENGTH_LONG).show();

					} else {

						// With isOpen false the details are saved silently.
						if (isOpen) {
							new AlertDialog.Builder(Search_Activity.this)
									.setTitle("Open")
									.setMessage("Are you sure you want to Take this Quiz?")
									.setPositiveButton("Ok",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();

													Intent intent = new Intent(
															Search_Activity.this,
															AboutQuiz_Activity.class);
													intent.putExtra(
															"meterial_id",
															meterialUtility
																	.getMaterial_id());
													intent.putExtra(
															"name",
															meterialUtility
																	.getTitle());
													intent.putExtra(
															"time",
															meterialUtility
																	.getAlloted_time());
													intent.putExtra(
															"about",
															meterialUtility
																	.getInstruction());
													intent.putExtra(
															"desc",
															meterialUtility
																	.getDescription());

													intent.putExtra(
															"coursename",
															fileName);
													intent.putExtra(
															"show_answer",
															meterialUtility
																	.getShow_answer());

													intent.putExtra(
															"show_leaderboard",
															meterialUtility
																	.getShow_leaderboard());

													intent.putExtra(
															"pass_per",
															meterialUtility
																	.getPassing_percentage());

													intent.putExtra(
															"noofques",
															meterialUtility
																	.getNo_of_question());

													intent.putExtra("res_data",
															"");

													intent.putExtra("resume",
															"no");

													startActivityForResult(
															intent, 2);
												}
											})
									.setNegativeButton("Cancel",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
												}
											}).show();
						}
					}
				}
			};

			// Runs the QUIZ_DETAILS request off the UI thread.
			Thread th = new Thread() {

				@Override
				public void run() {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
					param.add(new BasicNameValuePair("device_type", "Android"));
					param.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
					param.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
					param.add(new BasicNameValuePair("material_id", meterialUtility.getMaterial_id()));
					param.add(new BasicNameValuePair("push_tokenn", "Android"));
					param.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
					param.add(new BasicNameValuePair("assign_course_id",MainActivity.ASSIGNEDCOURSEID));

					String response = webServices.callServices(param,
							APIUtility.QUIZ_DETAILS);

					Log.d(" Response:", response.toString());

					if (webServices.isValid(response)) {

						// Saved with addQuizData. The quiz branch of DownloadFiles later reads
						// this through getQuizData.
						dataBase.addQuizData(
								WebServices.mLoginUtility.getUser_id(),
								meterialUtility.getMaterial_id(), response);

						handler.sendEmptyMessage(0);

					} else {
						WebServices.ERRORMSG = "Error in Download Quiz.";
						handler.sendEmptyMessage(1);
					}

				}
			};
			th.start();
		} else {

			Toast.makeText(Search_Activity.this,
					getResources().getString(R.string.no_internet),
					Toast.LENGTH_LONG).show();

		}

	}

	/**
	 * Fetches flashcard details, parses and saves them, and, when isOpen is set, offers to open
	 * AboutFlashCard_Activity with course_id. Session handling matches DownloadQuiz.
	 */
	private void DownloadFlashCard(final MeterialUtility meterialUtility,
			final String fileName, final boolean isOpen, final String course_id) {

		if (WebServices.isNetworkAvailable(Search_Activity.this)) {

			final ProgressDialog dialog = ProgressDialog.show(Search_Activity.this,
					"", "Please wait..");
			dialog.setIndeterminateDrawable(getResources().getDrawable(
					R.drawable.progress_bar));

			final Handler handler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);

					if (dialog != null) {
						dialog.dismiss();
					}

					if (WebServices.DEVICE_ERRORMSG
							.equalsIgnoreCase("INVALID_SESSION")) {
						Toast.makeText(Search_Activity.this,
								getString(R.string.session_invalid),
								Toast.LENGTH_SHORT).show();
						dataBase.updateLoginData(
								SplashScreen.mPref.getString("id", ""),
								SplashScreen.mPref.getString("pass", ""), "");
						SharedPreferences.Editor message = SplashScreen.mPref.edit();
						message.putBoolean("islogin", false);
						message.clear();
						message.commit();
						Intent intent = new Intent(Search_Activity.this, LoginActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("sms_url", "");
						startActivityForResult(intent, 12);
						finish();
					} else if (msg.what == 1) {
						Toast.makeText(Search_Activity.this,
								WebServices.ERRORMSG, Toast.LENGTH_LONG).show();

					} else {

						if (isOpen) {
							new AlertDialog.Builder(Search_Activity.this)
									.setTitle("Open")
									.setMessage("Are you sure you want to Take this Flashcard?")
									.setPositiveButton("Ok",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();

													Intent intent = new Intent(
															Search_Activity.this,
															AboutFlashCard_Activity.class);
													intent.putExtra(
															"meterial_id",
															meterialUtility
																	.getMaterial_id());
													intent.putExtra(
															"name",
															meterialUtility
																	.getTitle());
													intent.putExtra(
															"coursename",
															fileName);

													intent.putExtra(
															"time",
															meterialUtility
																	.getAlloted_time());
													
													intent.putExtra("course_id",course_id);
													intent.putExtra(
															"about",
															meterialUtility
																	.getInstruction());
													intent.putExtra(
															"desc",
															meterialUtility
																	.getDescription());

													intent.putExtra(
															"noofques",
															meterialUtility
																	.getNo_of_question());

													startActivityForResult(
															intent, 12);
												}
											})
									.setNegativeButton("Cancel",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
												}
											}).show();
						}
					}
				}
			};
			Thread th = new Thread() {

				@Override
				public void run() {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("api_key",
							"YOUR_API_KEY"));
					param.add(new BasicNameValuePair("device_type",
							"Android"));
					param.add(new BasicNameValuePair("user_id",
							WebServices.mLoginUtility.getUser_id()));
					param.add(new BasicNameValuePair("session_token",
							APIUtility.SESSION));
					param.add(new BasicNameValuePair("material_id", meterialUtility.getMaterial_id()));
					param.add(new BasicNameValuePair("push_token",
							"Android"));
					param.add(new BasicNameValuePair("device_uuid",
							APIUtility.DEVICEID));
					
					param.add(new BasicNameValuePair("assign_course_id",MainActivity.ASSIGNEDCOURSEID));
					
					String response = webServices.callServices(param,
							APIUtility.FLASHCARD_DETAILS);

					Log.d(" Response:", response.toString());

					if (webServices.isValid(response)) {

						// Parsed into the WebServices state before saving, so
						// AboutFlashCard_Activity can use the cards as soon as it opens.
						webServices.getFlashcardData(response);
						dataBase.addFlashCardData(
								WebServices.mLoginUtility.getUser_id(),
								meterialUtility.getMaterial_id(), response);

						handler.sendEmptyMessage(0);

					} else {
						WebServices.ERRORMSG = "Error in Download Flashcard.";
						handler.sendEmptyMessage(1);
					}

				}
			};
			th.start();
		} else {

			Toast.makeText(Search_Activity.this,
					getResources().getString(R.string.no_internet),
					Toast.LENGTH_LONG).show();

		}

	}

	/**
	 * FILENAME is the module name, sent to the player as file_name. fileName is the material id,
	 * which names the stored file and the entry removed on failure.
	 */
	public void DownloadAudioFile(final MeterialUtility meterialUtility,
			final String FILENAME, final String fileName, final String COURSEID) {
		isDownload = true;
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				mDialog.dismiss();

				if (msg.what == 0) {

					// On success the user confirms before playback. The player gets the local path
					// in file_path and the remote URL in file_url.
					if (FILEPATH != null) {

						System.out.println("====" + FILEPATH);

						File file = new File(FILEPATH);

						if (file.exists()) {

							new AlertDialog.Builder(Search_Activity.this)
									.setTitle("Open")
									.setMessage("Are you sure you want to Play this Audio?")
									.setPositiveButton("Ok",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();

													Intent intent = new Intent(
															Search_Activity.this,
															Audio_Player_Activity.class);
													intent.putExtra("file_name",
															FILENAME);
													intent.putExtra("course_id",
															COURSEID);
													intent.putExtra("title",
															meterialUtility
																	.getTitle());
													intent.putExtra("desc",
															meterialUtility
																	.getDescription());
													intent.putExtra(
															"meterial_id",
															meterialUtility
																	.getMaterial_id());
													intent.putExtra(
															"file_url",
															meterialUtility
																	.getMaterial_media_file_url());
													intent.putExtra(
															"file_path",
															FILEPATH);
													intent.putExtra("pos", "0");
													intent.putExtra(
															"audio_img_url",
															meterialUtility
																	.getMaterial_image());
													intent.putExtra(
															"is_offline",
															meterialUtility
																	.getIs_offline_available());

													startActivityForResult(
															intent, 12);
												}
											})
									.setNegativeButton("Cancel",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
												}
											}).show();

						}

						else {
							// A path with no file behind it is cleared and its entry removed, and
							// no message is shown.
							FILEPATH = null;
							try {
								APIUtility.isDeletedFileFromURL(
										Search_Activity.this, fileName);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}

					} else {
						try {
							APIUtility.isDeletedFileFromURL(Search_Activity.this,
									fileName);
						} catch (IOException e) {
							e.printStackTrace();
						}
						FILEPATH = null;
						Toast.makeText(Search_Activity.this, MSG,
								Toast.LENGTH_LONG).show();
					}
				} else {
					try {
						APIUtility.isDeletedFileFromURL(Search_Activity.this,
								fileName);
					} catch (IOException e) {
						e.printStackTrace();
					}
					FILEPATH = null;
					Toast.makeText(Search_Activity.this, MSG,
							Toast.LENGTH_LONG).show();
				}
			}

		};

		mDialog = new Dialog(Search_Activity.this);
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
		abort_btn.setOnClickListener(new OnClickListener() {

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

		new Thread() {

			@Override
			public void run() {
				InputStream input = null;
				OutputStream output = null;
				File path = null;
				
				
				try {

					// .M_Drona/<material id>, where the audio branch looks for the stored file
					path = getFileFromURL(Search_Activity.this, fileName);
					URL url = new URL(
							meterialUtility.getMaterial_media_file_url());

					long startTime = System.currentTimeMillis();
					Log.d("DownloadManager", "download url:" + url);
					Log.d("DownloadManager", "download file name:" + fileName);
					URLConnection conection = url.openConnection();
					conection.setReadTimeout(10000);
					conection.setConnectTimeout(10000);
					int lenghtOfFile = conection.getContentLength();
					conection.getInputStream();

					input = new BufferedInputStream(url.openStream(), 8192);
					output = new FileOutputStream(path);

					byte data[] = new byte[1024];
					long downloaded = 0;
					int count;
					// Same chunk order as downloadShortContent: write, then check abort, then post
					// progress.
					while ((count = input.read(data)) != -1) {

						output.write(data, 0, count);

						if (!isDownload) {
							break;
						}
						downloaded = downloaded + count;
						totalVal = "" + (int) ((downloaded * 100) / lenghtOfFile);
						totallenghtOfFile = lenghtOfFile;
						runOnUiThread(new Runnable() {

							@Override
							public void run() {

								abort_btn.setEnabled(true);
								if (totallenghtOfFile != -1) {
									String sb = ""
											+ (float) totallenghtOfFile
											/ 1024000;
									String[] parts = sb.split("\\.");
									total_file_txt.setText(parts[0] + "."
											+ (parts[1] + "0").substring(0, 2) + " MB");
								} else {

									total_file_txt.setText("0 MB");
								}
								title_txt.setText("Fetching... Please wait!");

								if (!totalVal.contains("-")) {
									mBar.setProgress(Integer.parseInt(totalVal));
									totalPer_txt.setText(Integer
											.valueOf(totalVal) + " %");
								} else {
									// An unknown length ends the download as a time-out, as in
									// downloadShortContent.
									isDownload = false;
									MSG = "Network issues.. You have been Timed-out";
									mBar.setProgress(0);
									totalPer_txt.setText(0 + " %");
									handler.sendEmptyMessage(2);

								}
							}
						});

					}
					// flushing output
					output.flush();

					// closing streams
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

				FILEPATH = path.getAbsolutePath();

				handler.sendEmptyMessage(0);

			}
		}.start();

	}

	/**
	 * ELEARNING INTERNAL FILE DOWNLOAD
	 * 
	 * @param context
	 * @param mUrl
	 * @param filename
	 * @param title
	 * @param isOpen
	 */
	
	private void DownloadELearning(final Context context, String mUrl,
			final String filename, final String title, final String type,final boolean isOpen,final String scrom_url,final  String CourseId) {

		// Starting with isDownload false lets the watchdog thread count. The download thread sets
		// it true once its streams are open, which stops the countdown.
		isDownload = false;
		timeout = null;
		// Thirty one-second ticks, so the dialog gives up after about 30 seconds if no streams
		// open.
		count = new int[] { 30 };
		istimeout = true;
		// Message 0 means the transfer completed. Message 5 comes from the watchdog and cleans up
		// without a toast, because the watchdog shows its own. Any other message cleans up and
		// shows MSG.
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(android.os.Message msg) {

				// Dismisses only while this screen is still alive. The download thread can finish
				// after the user has left.
				if (!isFinishing()) {

					mDialog.dismiss();
				}

				if (msg.what == 0) {

					if (FILEPATH != null) {

						if (isOpen) {
							String StrType = "";
							
							if(type.equalsIgnoreCase("video")){
								StrType="Are you sure you want to Watch this Video?";
							}else{
								StrType="Are you sure you want to Read this Elearning?";
							}
							new AlertDialog.Builder(Search_Activity.this)
									.setTitle("Open")
									.setMessage(StrType)
									.setPositiveButton("Ok",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {

													dialog.dismiss();
													// Video downloads play straight from the stored file
													// in FullscreenVideoActivity. Everything else is
													// unpacked and opened through OpenELearningFile.
													if(type.equalsIgnoreCase("video")){
														
														String file = "";
												        try {
												            file = getFileFromURL(context, filename).getAbsolutePath();
												        } catch (IOException e1) {
												            e1.printStackTrace();
												        }
												         // The path comes from getFileFromURL, which also
												         // recreates an empty file if the download was
												         // deleted in the meantime. An IOException leaves the
												         // path empty, and then nothing is launched.
												         if (!file.equalsIgnoreCase("")) {
												           
												        	 Intent intent = new Intent(
																Search_Activity.this,
																FullscreenVideoActivity.class);
														intent.putExtra("file_name",
																filename);
														intent.putExtra("course_id", CourseId);
														intent.putExtra("meterial_id",
																filename);
														intent.putExtra("isSaved", true);
													
														
														intent.putExtra("file_url", file);
														startActivityForResult(intent, 12);
												        }
														
														
													
													}else{
													
														OpenELearningFile(
															filename, title,scrom_url,type);
												}
												}
											})
									.setNegativeButton("Cancel",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
												}
											}).show();

						}

					} else {
						// Cleanup removes the downloaded file itself and, through
						// isDeletedFileFromURL, the name with "zip" appended, which is the folder
						// OpenELearningFile unpacks into.
						try {
							boolean isDelete=new File(getExternalFilesDir(null) + "/.M_Drona/"
									+ filename).delete();
							
							System.out.println("=isdelete==="+isDelete+"==="+filename);
							
							APIUtility
									.isDeletedFileFromURL(context, filename+"zip");
							
						} catch (IOException e) {
							e.printStackTrace();
						}
						Toast.makeText(Search_Activity.this, MSG, Toast.LENGTH_LONG)
								.show();
					}
				}
				else if (msg.what == 5) {
					// Watchdog expiry. Its handler has already cleared FILEPATH and dismissed the
					// dialog, so only the files are removed here.
					try {
						boolean isDelete=new File(getExternalFilesDir(null) + "/.M_Drona/"
								+ filename).delete();
						
						System.out.println("=isdelete==="+isDelete+"==="+filename);
						
						APIUtility
								.isDeletedFileFromURL(context, filename+"zip");
						
					} catch (IOException e) {
						e.printStackTrace();
					}
				} 
				
				
				else {
					try {
						boolean isDelete=new File(getExternalFilesDir(null) + "/.M_Drona/"
								+ filename).delete();
						
						System.out.println("=isdelete==="+isDelete+"==="+filename);
						
						APIUtility
								.isDeletedFileFromURL(context, filename+"zip");
						
					} catch (IOException e) {
						e.printStackTrace();
					}
					Toast.makeText(Search_Activity.this, MSG, Toast.LENGTH_LONG)
							.show();
				}
			}

			
			
			
		

		};

		// Bound to the main looper, so ticks from the watchdog thread are handled on the UI
		// thread.
		timeout = new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {

				Bundle bundle = msg.getData();
				boolean valid = bundle.getBoolean("valid");
				long value = bundle.getLong("count");
				System.out.println("value of count=" + value);

				// Acts only on the final tick, while the dialog is still showing and before data
				// has arrived. An abort or the first chunk clears istimeout, so a late zero tick
				// does nothing.
				if (valid && value == 0 && mDialog != null
						&& mDialog.isShowing() && istimeout) {
					try {
						isDownload = false;
						FILEPATH = null;
						mDialog.dismiss();
						handler.sendEmptyMessage(5);
						Toast.makeText(Search_Activity.this,
								"Internet too slow to download",
								Toast.LENGTH_LONG).show();

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

		};

		timeout.postDelayed(null, 0);

		new Thread(new Runnable() {

			@Override
			public void run() {

				// Watchdog for the e-learning download. It counts only while isDownload is false.
				// That holds from the start of this method until the download thread has its
				// streams open. Each tick sleeps one second and posts the remaining count, so with
				// 30 ticks the dialog closes after about 30 seconds without data. Once istimeout
				// is cleared, ticks only drop the counter, with no sleep and no message. The loop
				// ends once isDownload is set.
				while (count[0] > 0 && !isDownload) {

					if (!isDownload) {
						if(istimeout){
						try {
							Thread.sleep(1000);
						} catch (Exception e) {
						}
						Message msg = new Message();
						Bundle bundle = new Bundle();
						bundle.putBoolean("valid", true);
						bundle.putLong("count", --count[0]);

						msg.setData(bundle);
						timeout.sendMessage(msg);
					
					}else{
						count[0] = count[0] - 1;
				}}
				}

			}
		}).start();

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

		// The abort also clears istimeout, so the watchdog neither closes the dialog a second time
		// nor shows its own toast.
		abort_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				isDownload = false;
				FILEPATH = null;
				istimeout = false;
				MSG = "You have aborted the Download";
				mDialog.dismiss();
				handler.sendEmptyMessage(1);

			}
		});
		mDialog.show();

		new Thread() {

			@Override
			public void run() {
				InputStream input = null;
				OutputStream output = null;
				File path = null;
				try {
					URL url = new URL(mUrl);
					URLConnection conection = url.openConnection();
					conection.setConnectTimeout(10000);
					conection.setReadTimeout(10000);
					conection.connect();

					int lenghtOfFile = conection.getContentLength();

					System.out.println("=====file length===" + lenghtOfFile
							/ (1024 * 1024));

					input = new BufferedInputStream(url.openStream(), 8192);
					// Stored as .M_Drona/<filename>, where filename is the material id.
					path = getFileFromURL(context, filename);
					output = new FileOutputStream(path);

					byte data[] = new byte[1024];
					long downloaded = 0;
					int count;
					// Set once both streams are open. This ends the watchdog loop, and the abort
					// check below only fires after a later abort.
					isDownload = true;

					while ((count = input.read(data)) != -1) {

						// The first chunk read disarms the watchdog, even if a tick is already on
						// its way.
						istimeout = false;

						if (!isDownload) {
							output.flush();
							output.close();
							input.close();
							return;
						}
						downloaded = downloaded + count;
						Search_Activity.this.totalVal = "" + (int) ((downloaded * 100) / lenghtOfFile);
						totallenghtOfFile = lenghtOfFile;
						((Activity) context).runOnUiThread(new Runnable() {

							@Override
							public void run() {

								abort_btn.setEnabled(true);
								if (totallenghtOfFile != -1) {
									String sb = ""
											+ (float) totallenghtOfFile
											/ 1024000;
									String[] parts = sb.split("\\.");
									total_file_txt.setText(parts[0] + "."
											+ (parts[1] + "0").substring(0, 2) + " MB");
								} else {

									total_file_txt.setText("0 MB");
								}
								title_txt.setText("Fetching... Please wait!");

								if (!totalVal.contains("-")) {
									mBar.setProgress(Integer.parseInt(totalVal));
									totalPer_txt.setText(Integer
											.valueOf(totalVal) + " %");
								}
							}
						});
						output.write(data, 0, count);
					}

					output.flush();
					output.close();
					input.close();

				} catch (Exception e) {
					e.printStackTrace();
					MSG = "Network issues.. You have been Timed-out";
					FILEPATH = null;
					handler.sendEmptyMessage(2);
					return;
				}

				// Set only after a clean finish. The handler then offers to open the file.
				FILEPATH = path.getAbsolutePath();
				handler.sendEmptyMessage(0);
			}
		}.start();
	}
	 /**
	  * Holds the title split on '/', as [title, launch file, vendor], for the tincan-scrom openers
	  * and their handlers. It is set only for that type with a non-empty title and keeps its last
	  * value between calls.
	  */
	 String strTitleWithFileName[];

	/**
	 * Unpacks .M_Drona/<file_url> into .M_Drona/<file_url>zip if that folder is missing, then
	 * opens it. tincan-scrom goes to OnlineScromActivity and every other type to
	 * E_Learning_Activity with scrom_url as its url.
	 */
	private void OpenELearningFile(final String file_url, final String title,final String scrom_url,final String type) {

		final ProgressDialog dialog = ProgressDialog.show(Search_Activity.this, "",
				"Please wait...");
		dialog.setIndeterminateDrawable(getResources().getDrawable(
				R.drawable.progress_bar));
		
		// Splits the packed title before the handler and the unzip thread need its parts.
		if (type.equalsIgnoreCase("tincan-scrom")) {

			if (!title.equalsIgnoreCase("")) {
				strTitleWithFileName = title.split("/");
			}
		}
		// This is the unpacked folder, not the downloaded zip. Its existence is what lets a later
		// open skip unpacking.
		final File f = new File(getExternalFilesDir(null) + "/.M_Drona/"
				+ file_url + "zip");
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				if (!isFinishing() && dialog != null) {
					dialog.dismiss();
				}

			

				if (type.equalsIgnoreCase("tincan-scrom")) {

					File f = new File(getExternalFilesDir(null) + "/.M_Drona/"
							+ file_url + "zip");
					if (f.exists()) {

						String url = "file://" + getExternalFilesDir(null)
								+ "/.M_Drona/" + file_url + "zip/"
								+ strTitleWithFileName[1] + scrom_url;
						Uri path = Uri.parse(f.getAbsolutePath());

						Intent intent = new Intent(Search_Activity.this, OnlineScromActivity.class);

						System.out.println("==file path ==" + f.getAbsolutePath());

						intent.putExtra("filename", f.getAbsolutePath());
						intent.putExtra("material_id", file_url);
						intent.putExtra("title", strTitleWithFileName[0]);
						intent.putExtra("url", url);
						intent.putExtra("islink", "false");
						startActivityForResult(intent, 9999);

					}
				} else {

					
					File f = new File(getExternalFilesDir(null) + "/.M_Drona/"
							+ file_url + "zip");
					Uri path = Uri.parse(f.getAbsolutePath());

					// Other types get the folder path and the raw scrom_url, and
					// E_Learning_Activity builds its own launch path.
					Intent intent = new Intent(Search_Activity.this, E_Learning_Activity.class);

					System.out.println("==file path ==" + f.getAbsolutePath());

					intent.putExtra("filename", f.getAbsolutePath());
					intent.putExtra("islink", "false");
					intent.putExtra("url", scrom_url);
					intent.putExtra("meterial_id", file_url);
					startActivityForResult(intent, 9999);
					
				}
			}
		};
		
		// Unpacking runs only when the folder is missing, and off the UI thread. An existing
		// folder opens at once.
		if (!f.exists()) {

			Thread th = new Thread() {

				@Override
				public void run() {
					
					try {

						// The vendor part chooses the extractor. "drona" and any other value use
						// FileHelper.unzip, while "upside" uses FileHelper.unzipFolder.
						if (!strTitleWithFileName[2].equalsIgnoreCase("")
								&& strTitleWithFileName[2]
										.equalsIgnoreCase("drona")) {
							FileHelper
							.unzip(getExternalFilesDir(null) + "/.M_Drona/"
									+ file_url, getExternalFilesDir(null)
									+ "/.M_Drona/" + file_url + "zip");
						} else if (!strTitleWithFileName[2]
								.equalsIgnoreCase("")
								&& strTitleWithFileName[2]
										.equalsIgnoreCase("upside")) {
							FileHelper.unzipFolder(
									getExternalFilesDir(null) + "/.M_Drona/"
											+ file_url, getExternalFilesDir(null)
											+ "/.M_Drona/" + file_url + "zip");
						} else {

							FileHelper
									.unzip(getExternalFilesDir(null) + "/.M_Drona/"
											+ file_url, getExternalFilesDir(null)
											+ "/.M_Drona/" + file_url + "zip");

						}
					}

					catch (Exception e) {
						e.printStackTrace();

					}

					finally {

						// Sent from finally, so the dialog closes and the opener runs even when
						// unpacking fails.
						handler.sendEmptyMessage(0);
					}
				}
			};
			th.start();
		} else {

			handler.sendEmptyMessage(0);
		}

	}
	 
	 
	 /**
	  * Opens a package that has already been unpacked at strPathLocal under the public
	  * Download/scrom folder, without any extraction. It is only called from the click handler
	  * once that folder was found.
	  */
	 private void OpenFileFromAsset(final String file_url, final String title, final String type, final String scrom_url,final  String strPathLocal) {
		 			
		 final ProgressDialog dialog = ProgressDialog.show(Search_Activity.this, "",
					"Please wait...");
			dialog.setIndeterminateDrawable(getResources().getDrawable(
					R.drawable.progress_bar));
			
			// strPathLocal is the unpacked package folder itself, not a zip.
			final File f = new File(strPathLocal);
			
			 
					
			try {
				if (type.equalsIgnoreCase("tincan-scrom")) {

					if (!title.equalsIgnoreCase("")) {
						strTitleWithFileName = title.split("/");
					}

				}
			
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			final Handler handler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);

					if (!isFinishing() && dialog != null) {
						dialog.dismiss();
					}

				

					if (type.equalsIgnoreCase("tincan-scrom")) {

						File f = new File(strPathLocal);
						if (f.exists()) {

							String url = "";
							
							// Packages whose vendor part is "sleeve" keep their launch file under
							// a "shell" subfolder, so that segment is inserted into the URL.
							if(!strTitleWithFileName[2].equalsIgnoreCase("") && strTitleWithFileName[2].equalsIgnoreCase("sleeve")){
								
								 url = "file://" + strPathLocal+"/shell/"
											+ strTitleWithFileName[1] + scrom_url;
							}else{
							
							 url = "file://" + strPathLocal+"/"
									+ strTitleWithFileName[1] + scrom_url;
							}
							Uri path = Uri.parse(f.getAbsolutePath());

							Intent intent = new Intent(Search_Activity.this, OnlineScromActivity.class);

							System.out.println("==file path ==" + f.getAbsolutePath());

							intent.putExtra("filename", f.getAbsolutePath());
							intent.putExtra("material_id", file_url);
							intent.putExtra("title", strTitleWithFileName[0]);
							intent.putExtra("url", url);
							intent.putExtra("islink", "false");
							startActivityForResult(intent, 9999);

						}
						
						
						
					} else {

						
						// Other types open from the .M_Drona zip folder instead of strPathLocal.
						File f = new File(getExternalFilesDir(null) + "/.M_Drona/"
								+ file_url + "zip");
						Uri path = Uri.parse(f.getAbsolutePath());

						Intent intent = new Intent(Search_Activity.this, E_Learning_Activity.class);

						System.out.println("==file path ==" + f.getAbsolutePath());

						intent.putExtra("filename", f.getAbsolutePath());
						intent.putExtra("meterial_id", file_url);
						intent.putExtra("url", scrom_url);
						intent.putExtra("islink", "false");
						startActivityForResult(intent, 9999);
						
					}
				}
			};
			// When the folder is missing, the handler still runs and dismisses the dialog. For
			// tincan-scrom nothing opens, because the handler checks for the folder again.
			if (!f.exists()) {
				Thread th = new Thread() {

					@Override
					public void run() {
						handler.sendEmptyMessage(0);
					}
				};
				th.start();
			} else {

				handler.sendEmptyMessage(0);
			}

	 }

}
