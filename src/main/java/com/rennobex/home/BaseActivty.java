package com.rennobex.home;

import android.content.ComponentName;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.rennobex.chaptervitamins.R;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.FlowingCourseUtils;
import com.rennobex.utility.MeterialUtility;
import com.splunk.mint.Mint;

import java.util.ArrayList;

/**
 * Base for screens that must be started for a result from this same app. Any other start finishes
 * at once. A material screen whose layout holds the flowing-course bar shows it for the material
 * in its "meterial_id" extra when that material's module is a flowing course.
 */
public class BaseActivty extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (APIUtility.TAKE_SCREENSHORT.equalsIgnoreCase("no")) {
           //This will not allow to take screenshot
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        //Splunk Mint initialization
        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");

        // This is non-null only when the screen was started for a result. finish() does not return
        // early, so subclass onCreate still runs afterwards.
        ComponentName callingApplication = getCallingActivity();
        if(callingApplication == null) {
            // not started for a result, so no calling activity is known
            finish();
        }
        else {
            String callingApplicationPackage = callingApplication.getPackageName();
            if(!getPackageName().equals(callingApplicationPackage)) {
                // has not been called by your own application
                finish();
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        final MeterialUtility meterialUtility = FlowingCourseUtils.getMaterialByMaterialId(getIntent().getStringExtra("meterial_id"));
        if (findViewById(R.id.rl_flowing_course) == null || meterialUtility == null || !"yes".equalsIgnoreCase(meterialUtility.getIs_flowing_course())) {
            return;
        }
        final ArrayList<MeterialUtility> meterialUtilityArrayList = FlowingCourseUtils.getMaterialsFromModule(meterialUtility.getMaterial_id(), true);
        final int position_of_material = FlowingCourseUtils.getPositionOfMeterial(meterialUtility.getMaterial_id(), meterialUtilityArrayList);
        int[] showStatus = FlowingCourseUtils.showPrevNextButtonStatus(this, position_of_material, meterialUtilityArrayList);
        Button btn_prev = (Button) findViewById(R.id.btn_prev);
        Button btn_next = (Button) findViewById(R.id.btn_next);
        FlowingCourseUtils.setVisibilityOfButton(showStatus[0], btn_prev);
        FlowingCourseUtils.setVisibilityOfButton(showStatus[1], btn_next);
        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlowingCourseUtils.callFlowingCourseMaterial(BaseActivty.this, meterialUtilityArrayList, position_of_material, false);
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlowingCourseUtils.callFlowingCourseMaterial(BaseActivty.this, meterialUtilityArrayList, position_of_material, true);
            }
        });
    }
}
