/*
 * Shows the signed-in user's learning materials split into pending and completed, with a count, a
 * score total and a list for whichever tab is selected. onCreate reads the module list from the
 * intent, flattens it into one material list, fills both counters and starts on the pending tab.
 * Tapping either tab refills one shared adapter list in place and notifies the adapter. The
 * profile photo is fetched on a worker thread and cached in the database when online, or read back
 * from that cache when offline.
 */
package com.rennobex.home;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennobex.CustomView.WordUtils;
import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.chaptervitamins.SplashScreen;
import com.rennobex.database.DataBase;
import com.rennobex.utility.MeterialUtility;
import com.rennobex.utility.ModulesUtility;

import java.util.ArrayList;

public class UnseenMaterialActivity extends BaseActivty implements View.OnClickListener{

    private WebServices webServices;
    private DataBase dataBase;
    /**
     * The first list holds every material from every module; the second is the one list instance
     * the adapter was built with, cleared and refilled on each tab change so that
     * notifyDataSetChanged shows the new filter.
     */
    private ArrayList<MeterialUtility> meterialUtilityArrayList,meterialUtilityArrayListForAdapter;
    private ArrayList<ModulesUtility> modulesUtilityArrayList;
    private ImageView profile_image;
    private TextView profile_name, compNo, pendingNo, pendingLabelText, comLabelText,
            compNumText, pendingNumText, profile_Designation,scoreGradTotalTxt;
    /**
     * Written by the image-loading thread and read by the handler on the UI thread once that
     * thread signals it is done.
     */
    private Bitmap imageBitmap;
    private LinearLayout llCompleted, llPending;
    /**
     * Both drawables are built once and swapped between the two tab layouts, so the selected tab
     * always gets the enabled one and the other tab the disabled one.
     */
    private GradientDrawable gradientDrawableEnabled, gradientDrawableDisabled;
    RecyclerView recyclerView;
    private DashboardMaterialListAdapter dashboardMaterialListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unseen_material);

        profile_image = (ImageView)findViewById(R.id.profile_image);
        profile_name = (TextView)findViewById(R.id.profile_name);
        comLabelText = (TextView)findViewById(R.id.tv_comp_label);
        pendingLabelText = (TextView)findViewById(R.id.tv_pending_label);
        compNo = (TextView) findViewById(R.id.tv_comp_no);
        pendingNo = (TextView) findViewById(R.id.tv_pending_no);
        scoreGradTotalTxt = (TextView) findViewById(R.id.scoreGradTotalTxt);
        llPending = (LinearLayout) findViewById(R.id.ll_pending);
        llCompleted = (LinearLayout) findViewById(R.id.ll_completed);
        profile_Designation = (TextView)findViewById(R.id.profile_Designation);
        recyclerView = (RecyclerView) findViewById(R.id.rv_unseen);

        dataBase = DataBase.getInstance(this);
        webServices = new WebServices();

        modulesUtilityArrayList = new ArrayList<>();
        meterialUtilityArrayList = new ArrayList<>();
        meterialUtilityArrayListForAdapter = new ArrayList<>();

        // Must run before setDataInViews, which only builds the list and adapter when the material
        // list filled here is non-empty.
        getValuesFromIntentAndSetViews();
        setDataInViews();

        String capital = WordUtils.capitalize(WebServices.mLoginUtility.getFirstname());
        profile_name.setText(capital);
        // Assigned before the loader thread starts, because that thread and the offline branch
        // both read the id and pass from it.
        SplashScreen.mPref = getSharedPreferences("prefdata", MODE_PRIVATE);

        llCompleted.setOnClickListener(this);
        llPending.setOnClickListener(this);

        if(WebServices.isNetworkAvailable(this))
        {
            // Created on the UI thread in onCreate, so handleMessage runs there and may touch the
            // ImageView.
            final Handler handler = new Handler(){

                @Override
                public void handleMessage(Message msg) {
                    if(imageBitmap != null)
                    {
                        profile_image.setImageBitmap(imageBitmap);
                    }
                }

            };

            // Load the profile photo off the UI thread and cache it in the database
            Thread imageLoad = new Thread(){

                @Override
                public void run() {
                    // A network fetch, which is why it runs on this thread and not in onCreate.
                    imageBitmap = webServices.getImage(WebServices.mLoginUtility.getPhoto());


                    if(imageBitmap != null)
                    {
                        // The photo is cached under the stored id and pass, the same pair the
                        // offline branch below uses to read it back.
                        dataBase.updateProfileImageData(SplashScreen.mPref.getString("id", ""), SplashScreen.mPref.getString("pass", ""), imageBitmap);
                    }

                    // Sent whether or not the fetch succeeded; handleMessage does nothing when the
                    // bitmap is null, leaving the layout's default image.
                    handler.sendEmptyMessage(0);
                }

            };

            imageLoad.start();
        }
        else
        {
            // Offline: show the last photo cached by the online path, if one was stored.
            Bitmap offlineBitmap = null;
            offlineBitmap = dataBase.getProfileImage(SplashScreen.mPref.getString("id", ""), SplashScreen.mPref.getString("pass", ""));
            if(offlineBitmap != null)
            {
                Bitmap bitmap = dataBase.getProfileImage(SplashScreen.mPref.getString("id", ""), SplashScreen.mPref.getString("pass", ""));
                profile_image.setImageBitmap(bitmap);
            }
        }

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void setDataInViews()
    {
        // With no materials no adapter is attached, so the list stays blank and later tab taps
        // only change the counters' styling and the score line.
        if(meterialUtilityArrayList!= null && meterialUtilityArrayList.size()>0){
            // Runs while the adapter is still null, so its notify is skipped; the adapter is then
            // created over the list this call has just filled.
            setPendingListInAdapter(meterialUtilityArrayList);
            dashboardMaterialListAdapter = new DashboardMaterialListAdapter(meterialUtilityArrayListForAdapter);
            LinearLayoutManager llm = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(llm);
            recyclerView.setItemViewCacheSize(meterialUtilityArrayList.size());
            recyclerView.setAdapter(dashboardMaterialListAdapter);
        }
        // The pending tab starts out selected, which matches the pending list loaded above.
        gradientDrawableEnabled = createShapeByColor(getResources().getColor(R.color.colorPrimary), 50, 1, getResources().getColor(R.color.colorPrimary));
        if(gradientDrawableEnabled != null)
            llPending.setBackground(gradientDrawableEnabled);

        gradientDrawableDisabled = createShapeByColor(Color.WHITE, 50, 1, Color.GRAY);
        if(gradientDrawableDisabled != null)
            llCompleted.setBackground(gradientDrawableDisabled);
    }

    /**
     * Returns a solid shape filled with color, corners rounded by borderRadius pixels and outlined
     * with a stroke borderWidth pixels wide.
     */
    public GradientDrawable createShapeByColor(int color, float borderRadius, int borderWidth, int borderColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(borderRadius);
        gradientDrawable.setStroke(borderWidth, borderColor);
        return gradientDrawable;
    }

    private void getValuesFromIntentAndSetViews(){

        int pendingCount = 0, completedCount = 0;

        // Null when the intent carries no module list; getAllMaterials then returns an empty list
        // and both counters show 0.
        modulesUtilityArrayList = (ArrayList<ModulesUtility>) getIntent().getSerializableExtra("module_list");

        meterialUtilityArrayList = getAllMaterials(modulesUtilityArrayList);

        for(MeterialUtility meterialUtility: meterialUtilityArrayList){

            // The match ignores case, so a material with a missing or any other status counts as
            // pending; for example the statuses "Completed", "completed", "In Progress" and ""
            // give 2 completed and 2 pending.
            if(!TextUtils.isEmpty(meterialUtility.getScorm_status()) && meterialUtility.getScorm_status().equalsIgnoreCase("Completed")){
                completedCount++;
            }else{
                pendingCount++;
            }
        }

        compNo.setText(""+completedCount);
        pendingNo.setText(""+pendingCount);
    }

    /**
     * Concatenates every module's materials in module order, skipping null modules; a null list
     * gives an empty result, never null.
     */
    public static ArrayList<MeterialUtility> getAllMaterials(ArrayList<ModulesUtility> modulesUtilityArrayList) {

        ArrayList<MeterialUtility> meterialUtilityArrayListTemp = new ArrayList<>();

        if(modulesUtilityArrayList !=  null){

            for(ModulesUtility modulesUtility: modulesUtilityArrayList){

                if(modulesUtility != null)
                    meterialUtilityArrayListTemp.addAll(modulesUtility.getMeterialUtilityArrayList());
            }
        }

        return meterialUtilityArrayListTemp;
    }

    @Override
    public void onClick(View view) {

        // Pending tab: swap the two tab backgrounds, counter circles and label colours, then show
        // only the pending materials.
        if(view.getId()== R.id.ll_pending){

            if(gradientDrawableEnabled != null)
                llPending.setBackground(gradientDrawableEnabled);
            if(gradientDrawableDisabled != null)
                llCompleted.setBackground(gradientDrawableDisabled);

            setPendingListInAdapter(meterialUtilityArrayList);
            compNo.setBackgroundResource(R.drawable.comp_text_disable_bg);
            pendingNo.setBackgroundResource(R.drawable.comp_text_circle_bg);
            comLabelText.setTextColor(ContextCompat.getColor(this,R.color.black));
            pendingLabelText.setTextColor(ContextCompat.getColor(this,R.color.white));

        }else if(view.getId()==R.id.ll_completed){

            if(gradientDrawableEnabled != null)
                llCompleted.setBackground(gradientDrawableEnabled);
            if(gradientDrawableDisabled != null)
                llPending.setBackground(gradientDrawableDisabled);

            setCompletedListInAdapter(meterialUtilityArrayList);
            compNo.setBackgroundResource(R.drawable.comp_text_circle_bg);
            pendingNo.setBackgroundResource(R.drawable.comp_text_disable_bg);
            comLabelText.setTextColor(ContextCompat.getColor(this,R.color.white));
            pendingLabelText.setTextColor(ContextCompat.getColor(this,R.color.black));

        }
    }


    /**
     * Refills the adapter's list with pending materials and sums their scores and total scores for
     * the score line.
     */
    private void setPendingListInAdapter(ArrayList<MeterialUtility> arrayList){
        meterialUtilityArrayListForAdapter.clear();
        int totalPendingScore = 0, totalGrandTotalToScore = 0;

        for(MeterialUtility meterialUtility: arrayList){

            // Only a non-empty status other than "Completed", in any case, puts a material in this
            // list.
            if(!TextUtils.isEmpty(meterialUtility.getScorm_status())&& !meterialUtility.getScorm_status().equalsIgnoreCase("Completed")){

                meterialUtilityArrayListForAdapter.add(meterialUtility);

                try{
                    // Each field is parsed on its own, so a non-numeric value adds nothing while
                    // the other field still counts; for example score "4"/total "10" and score
                    // "abc"/total "5" give 4/15.
                    if(meterialUtility.getTotal_score()!= null && !TextUtils.isEmpty(meterialUtility.getTotal_score()))
                        totalGrandTotalToScore = totalGrandTotalToScore + Integer.valueOf(meterialUtility.getTotal_score());
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
                try{
                    if(meterialUtility.getScore()!= null && !TextUtils.isEmpty(meterialUtility.getScore()))
                        totalPendingScore = totalPendingScore + Integer.valueOf(meterialUtility.getScore());
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
            }
        }
        // Shown as score over total, for example "Score (Grand Total) Pending: 4/15".
        scoreGradTotalTxt.setText("Score (Grand Total) Pending: "+totalPendingScore+"/"+totalGrandTotalToScore);

        if(dashboardMaterialListAdapter != null)
            dashboardMaterialListAdapter.notifyDataSetChanged();

    }

    /**
     * Mirror of setPendingListInAdapter for materials whose status equals "Completed" ignoring
     * case, with the same per-field parsing.
     */
    private void setCompletedListInAdapter(ArrayList<MeterialUtility> arrayList){
        meterialUtilityArrayListForAdapter.clear();

        int completedScore = 0, totalGrandTotalForScore = 0;

        for(MeterialUtility meterialUtility: arrayList){

            if(!TextUtils.isEmpty(meterialUtility.getScorm_status())&& meterialUtility.getScorm_status().equalsIgnoreCase("Completed")){

                meterialUtilityArrayListForAdapter.add(meterialUtility);

                try{
                    if(meterialUtility.getTotal_score()!= null && !TextUtils.isEmpty(meterialUtility.getTotal_score()))
                        totalGrandTotalForScore =totalGrandTotalForScore + Integer.valueOf(meterialUtility.getTotal_score());
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
                try{
                    if(meterialUtility.getScore()!= null && !TextUtils.isEmpty(meterialUtility.getScore()))
                        completedScore = completedScore + Integer.valueOf(meterialUtility.getScore());
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }

            }
        }
        // Same score-over-total format as the pending tab, labelled Completed.
        scoreGradTotalTxt.setText("Score (Grand Total) Completed: "+completedScore+"/"+totalGrandTotalForScore);
        if(dashboardMaterialListAdapter != null)
            dashboardMaterialListAdapter.notifyDataSetChanged();

    }

}
