/*
 * Shows the user's learning dashboard: name, profile picture, module and material counts, and a
 * score percentage. onCreate finds the views and loads the picture. Online, the picture is fetched
 * on a background thread, cached in the database and posted back through a main-thread Handler.
 * Offline, it is read from the database cache. getModuleList starts the dashboard request; its
 * success callback replaces modulesUtilityArrayList and calls setDataInViews, which derives all
 * the counts. The module list field is shared by the callback, the counts and the "click here"
 * button, which passes it on to UnseenMaterialActivity.
 */
package com.rennobex.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rennobex.CustomView.Custom_Progress;
import com.rennobex.CustomView.WordUtils;
import com.rennobex.WebServices.WebServices;
import com.rennobex.apiCalls.BaseApiCall;
import com.rennobex.apiCalls.GetAllLocationApiCall;
import com.rennobex.chaptervitamins.R;
import com.rennobex.chaptervitamins.SplashScreen;
import com.rennobex.database.DataBase;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.MeterialUtility;
import com.rennobex.utility.ModulesUtility;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DashBoard_Activity extends BaseActivty {

    Custom_Progress donutProgress;
    private ImageView profile_image;
    private TextView profile_name;
    private ImageView back;
    private DataBase dataBase;
    /**
     * Written by the background thread and read on the main thread only after that thread sends
     * its message.
     */
    private Bitmap imageBitmap;
    private WebServices webServices;
    String ImageDecode;
    private TextView totalAssignedTxt, totalCompletedTxt, totalPendingTxt, accessedMaterialTxt,pendingPerTxt,
            completeScoreTxt,pendingScoreTxt,tv_click_here;
    private int matCompleted;
    private TextView total_module_txt,total_accessed_txt,total_quiz_txt,total_comp_quiz_txt,total_att_quiz_txt;
    private int TotalModules=0,
            TotalMaterials=0,
            TotalMaterialsAccessed=0,
            TotalQuiz=0,
            TotalQuizCompleted=0,
            TotalQuizAttempted=0,
    totalAccessedModules=0;
    private TextView profile_Designation;
    ArrayList<ModulesUtility> modulesUtilityArrayList;
    private TextView tv_accessed_material;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (APIUtility.TAKE_SCREENSHORT.equalsIgnoreCase("no")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        Mint.initAndStartSession(DashBoard_Activity.this, "YOUR_MINT_APP_KEY");
        setContentView(R.layout.activity_dash_board);
        // Set before the click listener and getModuleList, so the list passed on or returned is
        // never null.
        modulesUtilityArrayList=new ArrayList<>();
        profile_image = (ImageView) findViewById(R.id.profile_image);
        back = (ImageView) findViewById(R.id.back);
        profile_name = (TextView) findViewById(R.id.profile_name);
        profile_Designation = (TextView) findViewById(R.id.profile_Designation);
        donutProgress = (Custom_Progress) findViewById(R.id.donut_progress);
        totalAssignedTxt = (TextView) findViewById(R.id.total_assigned_txt);
        totalCompletedTxt = (TextView) findViewById(R.id.total_completed_txt);
        totalPendingTxt = (TextView) findViewById(R.id.total_pending_txt);
        accessedMaterialTxt = (TextView) findViewById(R.id.accessed_per_text);
        pendingPerTxt = (TextView) findViewById(R.id.pending_per_txt);
        completeScoreTxt = (TextView) findViewById(R.id.complete_score_txt);
        pendingScoreTxt = (TextView) findViewById(R.id.pending_score_per_txt);
        tv_click_here = (TextView) findViewById(R.id.tv_click_here);
        total_quiz_txt = (TextView) findViewById(R.id.total_quiz_txt);
        total_comp_quiz_txt = (TextView) findViewById(R.id.total_comp_quiz_txt);
        total_att_quiz_txt = (TextView) findViewById(R.id.total_att_quiz_txt);
        donutProgress.setStartingDegree(270);

        // The listener reads the field at click time, so it passes whichever list the dashboard
        // callback has stored by then.
        tv_click_here.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DashBoard_Activity.this, UnseenMaterialActivity.class);
                i.putExtra("module_list",modulesUtilityArrayList);
                startActivityForResult(i, 12);
            }
        });
        // getModuleList returns the field as it stands when it returns; the success callback sets
        // the field itself.
        modulesUtilityArrayList = getModuleList();
        dataBase = DataBase.getInstance(this);
        webServices = new WebServices();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String firstname = WordUtils.capitalize(WebServices.mLoginUtility.getFirstname());
        profile_name.setText(firstname);

        // Must be assigned before the image thread and the offline branch read the "id" and "pass"
        // keys from it.
        SplashScreen.mPref = getSharedPreferences("prefdata", MODE_PRIVATE);

        if (WebServices.isNetworkAvailable(this)) {
            // The Handler is created on the main thread, so handleMessage runs there and may
            // update profile_image.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (imageBitmap != null)
                        profile_image.setImageBitmap(imageBitmap);
                }
            };
            // The download runs off the main thread. A fetched image is cached under the saved id
            // and password. The message is sent even when no image arrived, and the handler skips
            // a null bitmap.
            new Thread() {
                @Override
                public void run() {
                    imageBitmap = webServices.getImage(WebServices.mLoginUtility.getPhoto());
                    if (null != imageBitmap)
                        dataBase.updateProfileImageData(SplashScreen.mPref.getString("id", ""), SplashScreen.mPref.getString("pass", ""), imageBitmap);
                    handler.sendEmptyMessage(0);

                }

            }.start();
        } else {
            // Offline, the picture comes only from the cache; if nothing is cached, the layout's
            // default image stays.
            if (dataBase.getProfileImage(SplashScreen.mPref.getString("id", ""), SplashScreen.mPref.getString("pass", "")) != null) {
                Bitmap bitmap = dataBase.getProfileImage(SplashScreen.mPref.getString("id", ""), SplashScreen.mPref.getString("pass", ""));
                profile_image.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Does nothing for a null or empty list. Example: module A has two completed materials scoring
     * 8 and 6 and one pending material, and is flagged "yes". Module B has one pending material.
     * Every material's total_score is 10. The result is 2 assigned, 1 completed and 1 pending
     * module; 2 accessed and 2 pending materials; 14 out of 40 points, giving 35 percent.
     */
    private void setDataInViews() {
        int size=0;
        if (modulesUtilityArrayList != null && modulesUtilityArrayList.size() > 0) {
            size = modulesUtilityArrayList.size();
            totalAssignedTxt.setText(size+"");
            int moduleComplete=0;
            int totalMaterials=0,  completeMat=0, totalFinalTestScore=0, totalCompleteScore=0;
            for (ModulesUtility modulesUtility : modulesUtilityArrayList) {
                for (MeterialUtility meterialUtility : modulesUtility.getMeterialUtilityArrayList()) {
                    // The status is compared ignoring case, and only completed materials add to
                    // the earned score.
                    if (meterialUtility.getScorm_status().equalsIgnoreCase("Completed")) {
                        matCompleted++;
                        try {
                            if (!TextUtils.isEmpty(meterialUtility.getScore()))
                                totalCompleteScore += Integer.valueOf(meterialUtility.getScore());
                        }catch (NumberFormatException e){
                            e.printStackTrace();
                        }
                    }
                    // Every material counts toward the total and its possible score, whether
                    // completed or not.
                    totalMaterials++;
                    try {
                        if(!TextUtils.isEmpty(meterialUtility.getTotal_score()))
                            totalFinalTestScore += Integer.valueOf(meterialUtility.getTotal_score());
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                }
                // An empty or missing flag, or any value other than "yes", leaves the module
                // counted as pending.
                if(!TextUtils.isEmpty(modulesUtility.getModule_completed())&&modulesUtility.getModule_completed().equalsIgnoreCase("yes")){
                    moduleComplete++;
                }
            }
            totalCompletedTxt.setText(moduleComplete+"");
            totalPendingTxt.setText((size-moduleComplete)+"");
            int pendingMat = totalMaterials-matCompleted;
            accessedMaterialTxt.setText(matCompleted+"");
            pendingPerTxt.setText(pendingMat+"");
            // No scored materials means nothing to show as a percentage
            int completePercent = totalFinalTestScore > 0 ? (totalCompleteScore*100)/totalFinalTestScore : 0;
            completeScoreTxt.setText(completePercent+"");
            // Integer division truncates the percentage, and pending is its complement; for
            // example, 14*100/40 gives 35, so pending is 65.
            pendingScoreTxt.setText((100-completePercent)+"");
        }
    }

    /**
     * Sends the user, device and session identifiers to the dashboard endpoint. When offline, it
     * only shows a toast and the field keeps its current list.
     */
    private ArrayList<ModulesUtility> getModuleList(){
        if (WebServices.isNetworkAvailable(DashBoard_Activity.this)) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            nameValuePairs.add(new BasicNameValuePair("user_id",WebServices.mLoginUtility.getUser_id()));
            nameValuePairs.add(new BasicNameValuePair("device_type", "Android"));
            nameValuePairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            nameValuePairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            nameValuePairs.add(new BasicNameValuePair("push_token", "Android"));

            GetAllLocationApiCall getAllModuleApiCall = new GetAllLocationApiCall(DashBoard_Activity.this, nameValuePairs, APIUtility.getScormDashBoard, WebServices.mLoginUtility.getUser_id(),new BaseApiCall.OnApiCallCompleteListener() {
                @Override
                public void onSuccess(Object object) {
                    // The API call hands the parsed result over as an Object, so it is cast back
                    // to the module list here.
                    modulesUtilityArrayList = (ArrayList<ModulesUtility>) object;
                   setDataInViews();
                }

                @Override
                public void onError(Object object) {
                }
            });

            getAllModuleApiCall.execute();
        } else {
            Toast.makeText(DashBoard_Activity.this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }
        return modulesUtilityArrayList;
    }

}
