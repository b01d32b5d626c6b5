package com.rennobex.home;

import android.content.ComponentName;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.rennobex.utility.APIUtility;
import com.splunk.mint.Mint;

/**
 * Base for screens that must be started for a result from this same app. Any other start finishes
 * at once.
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


}
