/*
 * Profile dashboard that shows the user's name and photo, plus counts of modules, materials,
 * accessed materials, quizzes, attempted quizzes and completed quizzes, with a donut showing the
 * attempted percentage. When a network is available, the photo is downloaded on a worker thread,
 * stored in DataBase under the saved id and pass preferences, and handed to the UI thread through
 * a Handler. When offline, the stored copy is shown instead. The counts walk the shared
 * MainActivity.courseUtilities and MainActivity.mReadResponse lists in the same way as the
 * assessment summary, so both must be loaded before this screen opens.
 */
package com.rennobex.myprofile;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennobex.CustomView.Custom_Progress;
import com.rennobex.CustomView.WordUtils;
import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.chaptervitamins.SplashScreen;
import com.rennobex.database.DataBase;
import com.rennobex.home.BaseActivty;
import com.rennobex.home.MainActivity;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.MeterialUtility;
import com.rennobex.utility.ModulesUtility;
import com.splunk.mint.Mint;

import java.util.ArrayList;

public class DashBoard_Activity extends BaseActivty {
	private ImageView back,profile_image;
	private DataBase dataBase;
	private WebServices webServices;
	private TextView profile_name, total_module_txt,total_material_txt,total_accessed_txt,total_quiz_txt,total_comp_quiz_txt,total_att_quiz_txt,profile_Designation;
	Custom_Progress donutProgress;
	/**
	 * All counters start at zero; the text views show these zeros first and are overwritten once
	 * the tally finishes.
	 */
	private int TotalModules = 0;
	private int TotalMaterials = 0;
	private int TotalMaterialsAccessed = 0;
	private int TotalQuiz = 0;
	private int TotalQuizCompleted = 0;
	private int TotalQuizAttempted = 0;
	String ImageDecode;
	/**
	 * Written by the worker thread and read by the handler on the main thread after the message
	 * arrives.
	 */
	private Bitmap imageBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (APIUtility.TAKE_SCREENSHORT.equalsIgnoreCase("no"))
		{getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);}
		// Starts a Splunk Mint reporting session for this activity before the layout is set.
		Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
		setContentView(R.layout.activity_dash_board);
		profile_image=(ImageView)findViewById(R.id.profile_image);
		back=(ImageView)findViewById(R.id.back);
		profile_name=(TextView)findViewById(R.id.profile_name);
		profile_Designation=(TextView)findViewById(R.id.profile_Designation);
       	donutProgress=(Custom_Progress)findViewById(R.id.donut_progress);
		total_module_txt=(TextView)findViewById(R.id.total_module_txt);
		total_material_txt=(TextView)findViewById(R.id.total_material_txt);
		total_accessed_txt=(TextView)findViewById(R.id.total_accessed_txt);
		total_quiz_txt=(TextView)findViewById(R.id.total_quiz_txt);
		total_comp_quiz_txt=(TextView)findViewById(R.id.total_comp_quiz_txt);
		total_att_quiz_txt=(TextView)findViewById(R.id.total_att_quiz_txt);
		// Shows zeros while the views are set up; the real values are written at the end of
		// onCreate.
		total_module_txt.setText(""+TotalModules);
		total_material_txt.setText(""+TotalMaterials);
		total_accessed_txt.setText(""+TotalMaterialsAccessed);
		total_quiz_txt.setText(""+TotalQuiz);
		total_comp_quiz_txt.setText(""+TotalQuizCompleted);
		total_att_quiz_txt.setText(""+TotalQuizAttempted);

		donutProgress.setStartingDegree(270);
		dataBase=DataBase.getInstance(DashBoard_Activity.this);
		webServices=new WebServices();

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// A last name equal to the literal text "null" is treated as missing, so only the
		// capitalised first name is shown.
		String first_name=WordUtils.capitalize(WebServices.mLoginUtility.getFirstname());
		if(WebServices.mLoginUtility.getLastname().equalsIgnoreCase("null"))
		profile_name.setText(first_name);
		else
		{
			String last_name=WordUtils.capitalize(WebServices.mLoginUtility.getLastname());
			profile_name.setText(first_name+" "+last_name);
		}
		profile_Designation.setText(getString(R.string.app_name));
		// Reloads the "prefdata" preferences if the static reference was never set in this
		// process, because the id and pass values are read from it below.
		if(SplashScreen.mPref==null){
			SplashScreen.mPref = getSharedPreferences("prefdata", MODE_PRIVATE);
		}

		if (WebServices.isNetworkAvailable(DashBoard_Activity.this))
		{
			// Created on the main thread, so handleMessage runs there and may safely set the
			// ImageView.
			final Handler handler = new Handler()
			{
				@Override
				public void handleMessage(Message msg)
				{
					if (imageBitmap != null)
					{
						profile_image.setImageBitmap(imageBitmap);
					}
				}
			};


			// Network fetch stays off the main thread. On success the bitmap is cached under the
			// id and pass keys. A message is always sent, and the handler ignores a null bitmap.
			Thread thread = new Thread()
			{
				@Override
				public void run()
				{
					imageBitmap = webServices.getImage(WebServices.mLoginUtility.getPhoto());

					if(imageBitmap!=null){
						dataBase.updateProfileImageData(SplashScreen.mPref.getString("id",""),SplashScreen.mPref.getString("pass",""),imageBitmap);
					}
					handler.sendEmptyMessage(0);
				}
			};
			thread.start();


		}
		else
		{
			// Offline path: the stored image is read once for the null check and again for
			// display.
			if(dataBase.getProfileImage(SplashScreen.mPref.getString("id",""),SplashScreen.mPref.getString("pass",""))!=null){
				Bitmap cachedImage=dataBase.getProfileImage(SplashScreen.mPref.getString("id",""),SplashScreen.mPref.getString("pass",""));
				profile_image.setImageBitmap(cachedImage);
			}
		}


		int courseCount = MainActivity.courseUtilities.size();
		for (int i = 0; i < courseCount; i++) {
			if (!MainActivity.courseUtilities.get(i).getCourse_name().equalsIgnoreCase("Discussions & Interactions")
					&& !MainActivity.courseUtilities.get(i).getCourse_name().equalsIgnoreCase("Suggestion and Queries")) {
				TotalModules = TotalModules + MainActivity.courseUtilities.get(i).getModulesUtilityArrayList().size();
				int moduleCount = MainActivity.courseUtilities.get(i).getModulesUtilityArrayList().size();

				for (int j = 0; j < moduleCount; j++) {
					// Counts every material in each counted module, quizzes and non-quizzes alike.
					TotalMaterials = TotalMaterials + MainActivity.courseUtilities.get(i).getModulesUtilityArrayList().get(j).getMeterialUtilityArrayList().size();
					ArrayList<String> viewMeterialID = new ArrayList<>();
					int materialCount = MainActivity.courseUtilities.get(i).getModulesUtilityArrayList().get(j).getMeterialUtilityArrayList().size();
					for (int k = 0; k < materialCount; k++) {
						MeterialUtility meterialUtility = MainActivity.courseUtilities.get(i).getModulesUtilityArrayList().
								get(j).getMeterialUtilityArrayList().get(k);
						if (meterialUtility.getMaterial_type().equalsIgnoreCase("Quiz")) {
							TotalQuiz++;
						}
						int responseCount = MainActivity.mReadResponse.size();
						// Accessed means at least one response matching on assign_course_id. The
						// set is per module, so the same material id appearing in two modules
						// counts twice.
						for (int k1 = 0; k1 < responseCount; k1++) {
							if (MainActivity.courseUtilities.get(i).getAssign_course_id().equalsIgnoreCase(MainActivity.mReadResponse.get(k1).getAssign_course_id()))
								if (meterialUtility.getMaterial_id().equalsIgnoreCase(MainActivity.mReadResponse.get(k1).getMaterial_id())) {
									if (!viewMeterialID.contains(meterialUtility.getMaterial_id())) {
										viewMeterialID.add(meterialUtility.getMaterial_id());
										TotalMaterialsAccessed++;
									}
								}

						}
						// Counts a material as attempted on its first quiz response, matching
						// either id. The break keeps each material to one count, even with three
						// attempts. The material's own type is not checked here.
						for (int k1 = 0; k1 < responseCount; k1++) {
							if (MainActivity.courseUtilities.get(i).getAssign_course_id().equalsIgnoreCase(MainActivity.mReadResponse.get(k1).getAssign_course_id())|| MainActivity.courseUtilities.get(i).getCourse_id().equalsIgnoreCase(MainActivity.mReadResponse.get(k1).getAssign_course_id()))
								if (meterialUtility.getMaterial_id().equalsIgnoreCase(MainActivity.mReadResponse.get(k1).getMaterial_id())) {
									if (MainActivity.mReadResponse.get(k1).getResponse_type().equalsIgnoreCase("Quiz")) {
											TotalQuizAttempted++;
										break;
									}
								}
						}
						for (int k1 = 0; k1 < responseCount; k1++) {
							if (MainActivity.courseUtilities.get(i).getAssign_course_id().equalsIgnoreCase(MainActivity.mReadResponse.get(k1).getAssign_course_id())|| MainActivity.courseUtilities.get(i).getCourse_id().equalsIgnoreCase(MainActivity.mReadResponse.get(k1).getAssign_course_id()))
								if (meterialUtility.getMaterial_id().equalsIgnoreCase(MainActivity.mReadResponse.get(k1).getMaterial_id())) {
									if (MainActivity.mReadResponse.get(k1).getResponse_type().equalsIgnoreCase("Quiz")) {
									System.out.println("======MainActivity.mReadResponse.get(k1).getResult()==="+MainActivity.mReadResponse.get(k1).getResult());
									// Only a passing result counts, and the break stops after the
									// first pass, so repeated passes add nothing more.
									if (meterialUtility.isPassedBy(MainActivity.mReadResponse.get(k1).getResult())) {
										TotalQuizCompleted++;
										break;
									}
								}
							}
						}
					}
				}
			}
		}
		total_module_txt.setText(""+TotalModules);
		total_material_txt.setText(""+TotalMaterials);
		total_accessed_txt.setText(""+TotalMaterialsAccessed);
		total_quiz_txt.setText(""+TotalQuiz);
		total_comp_quiz_txt.setText(""+TotalQuizCompleted);
		total_att_quiz_txt.setText(""+TotalQuizAttempted);

		// Integer percentage of attempted over total quizzes, guarded against a zero divisor. For
		// example, 3 attempted out of 8 gives 300/8 = 37.
		int percent=0;
		if(TotalQuizAttempted!=0) {
			if (TotalQuiz!=0)
				percent = TotalQuizAttempted * 100 / TotalQuiz;
		}
		donutProgress.setProgress(percent);
	}
}
