/*
 * Shows a splash screen, refuses to continue on a device that looks rooted, and after a fixed
 * delay picks the next screen. onCreate runs the root checks and, if they pass, starts a timer
 * thread that calls showNextView. showNextView reads the saved login state from the "prefdata"
 * preferences and the local database: a stored session goes to the main screen once
 * READ_PHONE_STATE is granted and the user is identified to Mixpanel, otherwise the login screen
 * opens. A trial-day counter in the same preferences is stepped down at most once per calendar
 * day.
 */
package com.rennobex.chaptervitamins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.util.Patterns;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.rennobex.CustomView.AutoLogout;
import com.rennobex.WebServices.WebServices;
import com.rennobex.database.DataBase;
import com.rennobex.home.MainActivity;
import com.rennobex.mixpanalManager.AppConstants;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.DialogUtils;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.splunk.mint.Mint;

import java.io.DataOutputStream;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends AppCompatActivity {
    /**
     * Milliseconds the timer thread sleeps before picking the next screen; 2000 gives two seconds.
     */
    public static final long SPLASH_SCREEN_DELAY = 2000;
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1002;
    /**
     * Public and static, assigned in onCreate; showNextView and getLeftDays read it, so they rely
     * on onCreate having run first.
     */
    public static SharedPreferences mPref;
    /**
     * When false, an empty database response no longer sends a logged-in user to login, and a
     * logged-out user gets no next screen.
     */
    public static boolean isOpenLoginScreen = true;
    boolean rooted;
    boolean isRooted;
    TelephonyManager telephonyManager = null;
    private DataBase dataBase;
    private boolean isBackPressed = false;
    private WebServices webServices;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        Mint.initAndStartSession(SplashScreen.this, "YOUR_MINT_APP_KEY");
        setContentView(R.layout.activity_splace_screen);

        webServices = new WebServices();
        webServices.ERRORMSG = "";
        dataBase = DataBase.getInstance(this);
        mPref = getSharedPreferences("prefdata", MODE_PRIVATE);
        isRooted = isRooted();
        // The su probe in checkRooted runs only when one of the cheaper signs in isRooted fires;
        // rooted stays false otherwise, and only a true result blocks the app with the exit
        // dialog.
        if (isRooted) {
            rooted = checkRooted();
        }
        if (!rooted) {
            setSplashScreenDelay(SplashScreen.SPLASH_SCREEN_DELAY);
        } else {
            // isFinishing is checked so the dialog is not shown on a window that is already
            // closing.
            if (!isFinishing()) {
                DialogUtils.showDialogForExit(this, "This App is not compatible with the current device settings, Please do a factory reset and install app");
            }
        }
        changeStatusBarColor();
    }


    public static boolean isRooted() {
        // Any one of three signs counts: a build signed with test keys, the Superuser app file
        // under /system/app, or a "which su" command that can be started.
        String tags = android.os.Build.TAGS;
        if (tags != null && tags.contains("test-keys"))
            return true;
        try {
            if (new File("/system/app/Superuser.apk").exists())
                return true;
        } catch (Exception e) {
        }
        if (canExecuteCommand("/system/xbin/which su") || canExecuteCommand("/system/bin/which su") || canExecuteCommand("which su"))
            return true;
        return false;
    }

    public static boolean checkRooted() {
        boolean result = false;
        try {
            // Starts su in the root directory, feeds it pwd and exit, and waits for it; result
            // becomes true only if none of these steps throws.
            Process process = Runtime.getRuntime().exec("su", null, new File("/"));
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            os.writeBytes("pwd\n");
            os.writeBytes("exit\n");
            os.flush();
            process.waitFor();
            process.destroy();
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    private static boolean canExecuteCommand(String command) {
        boolean executedSuccesfully;
        try {
            // Counts a command as runnable when exec returns without throwing; the process's exit
            // status and output are not read.
            Runtime.getRuntime().exec(command);
            executedSuccesfully = true;
        } catch (Exception e) {
            executedSuccesfully = false;
        }

        return executedSuccesfully;
    }

    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.primary_dark));
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the auto-logout check on every resume, including returns to this screen.
        AutoLogout autoLogout = new AutoLogout();
        autoLogout.autoLogout(SplashScreen.this);

    }

    /**
     * Waits for the given delay on a background thread, then shows the next screen.
     */
    private void setSplashScreenDelay(final long wait) {
        Thread timerThread = new Thread() {

            public void run() {
                try {
                    // Read once before the sleep, so a later change does not stop the pending
                    // showNextView call.
                    if (isBackPressed) {
                        finish();
                    }
                    sleep(wait);
                    // showNextView runs on this timer thread, not the main thread; any exception
                    // it throws is only logged.
                    showNextView();

                } catch (Exception e) {
                    Log.e(SplashScreen.class.getSimpleName(),
                            "Exception Occured: ", e);
                }
            }
        };

        timerThread.start();
    }

    @Override
    protected void onDestroy() {
        if (AppConstants.mixpanelAPI != null) {
            // Sends any queued analytics events before the activity goes away.
            AppConstants.mixpanelAPI.flush();
        }
        super.onDestroy();
    }

    private void showNextView() {
        String sms_url = "";
        Intent launchIntent = getIntent();
        // The launch data URI wins over the "sms_url" extra, neither is read unless the intent
        // carries extras, and empty strings leave sms_url as "".
        if (launchIntent.getExtras() != null) {
            if (launchIntent.getData() != null) {
                if (!launchIntent.getData().toString().equalsIgnoreCase("")) {
                    sms_url = launchIntent.getData().toString();
                    System.out.println("====" + sms_url);
                }
            } else if (launchIntent.getStringExtra("sms_url") != null) {
                if (!launchIntent.getStringExtra("sms_url").equalsIgnoreCase("")) {

                    sms_url = launchIntent.getStringExtra("sms_url");
                    System.out.println("====" + sms_url);
                }
            }
        }
        boolean chkLoginFlag = mPref.getBoolean("islogin", false);
        if (chkLoginFlag) {


            SharedPreferences.Editor mEditor = mPref
                    .edit();
            // The day counter is updated and committed on every logged-in launch, before the saved
            // id is checked.
            getLeftDays(mEditor);
            mEditor.commit();
            // With an empty saved id neither branch runs, so no next screen is started from here.
            if (!mPref.getString("id", "").equalsIgnoreCase("")) {
                // The stored response for the saved id and password decides the branch; an empty
                // string sends the user back to login with all preferences cleared.
                String response = dataBase.getLoginData(mPref.getString("id", ""), mPref.getString("pass", ""));


                if (response.equalsIgnoreCase("") && isOpenLoginScreen) {
                    SharedPreferences.Editor editor = mPref.edit();
                    editor.clear();
                    editor.commit();


                    Intent mIntent = new Intent(SplashScreen.this, LoginActivity.class);
                    mIntent.putExtra("sms_url", sms_url);
                    startActivityForResult(mIntent, 12);
                    finish();


                } else {

                    DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    Date date = new Date();
                    System.out.println(dateFormat.format(date));

                    SharedPreferences.Editor editor = mPref.edit();
                    // Local-time launch stamp in dd/MM/yyyy HH:mm:ss form, kept in preferences as
                    // "startTime".
                    editor.putString("startTime", dateFormat.format(date));
                    editor.commit();


                    telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    // A second pass after the grant repeats the day-counter update and the
                    // startTime write; getLeftDays leaves the count alone when the stored date is
                    // already today.
                    if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        // asked for here; onRequestPermissionsResult goes on once it is granted
                        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE_ASK_PERMISSIONS);
                        return;
                    }
                    APIUtility.DEVICEID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    webServices.isLogined(response);


                    Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                    intent.putExtra("loginscreen", "");
                    intent.putExtra("show_overlay", "");
                    intent.putExtra("sms_url", sms_url);
                    startActivityForResult(intent, 100);
                    WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    String ipAddress = Formatter.formatIpAddress(wifiInfo.getIpAddress());

                    APIUtility.getMixPanelManager(this);
                    // userLogin reads AppConstants.mixpanelAPI without a null check, so it must be
                    // set by this point.
                    userLogin(SplashScreen.this, WebServices.mLoginUtility.getUser_id(), mPref.getString("id", ""), WebServices.mLoginUtility.getFirstname(), WebServices.mLoginUtility.getLastname(), ipAddress);

                    finish();

                }

            }

        } else {
            if (isOpenLoginScreen) {
                SharedPreferences.Editor mEditor = mPref.edit();
                getLeftDays(mEditor);
                mEditor.commit();

                Intent intent = new Intent(SplashScreen.this, LoginActivity.class);
                intent.putExtra("sms_url", sms_url);
                startActivityForResult(intent, 12);
                finish();
            }

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial shows a toast and closes the splash, so nothing continues without
        // READ_PHONE_STATE; other request codes go to the superclass.
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showNextView();
                return;
            }
            Toast.makeText(this, "READ_PHONE_STATE Denied", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Counts trial days left. Worked example: on first launch the stored days default to 11 and
     * the date differs, so 10 is stored with today's date; later the same day 10 is read
     * unchanged; the next day gives 9. At 0 a new day gives -1, and -1 then stays because only
     * values of 0 or more are decremented. Edits go through the caller's editor, which the caller
     * commits.
     */
    private void getLeftDays(SharedPreferences.Editor mEditor) {
        final Calendar c = Calendar.getInstance();
        SimpleDateFormat mdformat = new SimpleDateFormat("yyyy/MM/dd");
        String strDate = mdformat.format(c.getTime());

        int noOfDays = 0;
        if (!TextUtils.isEmpty(mPref.getString("date", "")) && mPref.getString("date", "").equalsIgnoreCase(strDate)) {
            noOfDays = mPref.getInt("days", 11);
        } else {
            mEditor.putString("date", strDate);
            noOfDays = mPref.getInt("days", 11);
            if (noOfDays >= 0) {
                noOfDays--;
            }
            mEditor.putInt("days", noOfDays);
        }

        WebServices.mLoginUtility.setDaysLeft(noOfDays);
    }

    private boolean isValidEmaillId(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public void userLogin(Activity mActivity, String userID, String loginId, String first_name, String last_name, String IPAddress) {

        String deviceUdId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Nothing is reported when there is no user id; a last name that is null or the text
        // "null" is sent as "".
        if (userID != null) {
            if (last_name == null || last_name.equalsIgnoreCase("null")) {
                last_name = "";
            }
            // Set the traits to identify the user
            MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
            JSONObject traitsObject = new JSONObject();
            try {
                if (isValidEmaillId(loginId)) {
                    traitsObject.put("$aa_email", loginId);
                } else {
                    traitsObject.put("$aa_phone", loginId);
                }
                traitsObject.put("employee_id", WebServices.mLoginUtility.getEmployee_id());
                traitsObject.put("aa_Device Type", "aa_Android");
                traitsObject.put("aa_Loggin Time", getCurrentTimeStamp());
                traitsObject.put("$first_name", first_name);
                traitsObject.put("$last_name", last_name);
                traitsObject.put("aa_Device ID", deviceUdId);
                traitsObject.put("aa_IP Address", IPAddress);
                traitsObject.put("aa_Organization Name", WebServices.mLoginUtility.getOrganization_name());
            } catch (JSONException e) {
            }

            // Runs even if building the traits threw part-way, sending whatever traits were added;
            // the user is identified on the main instance and the people profile before the event
            // is tracked and the profile set.
            AppConstants.mixpanelAPI.identify(userID);
            people.identify(userID);
            AppConstants.mixpanelAPI.track("aa_Auto Login", traitsObject);
            AppConstants.mixpanelAPI.getPeople().showNotificationIfAvailable(mActivity);
            people.set(traitsObject);

        }
    }

    private String getCurrentTimeStamp() {
        // Login time is formatted from a GMT calendar as yyyy-MM-dd HH:mm:ss, unlike the
        // local-time startTime stamp.
        String currentdatetime = android.text.format.DateFormat.format("yyyy-MM-dd HH:mm:ss",
                Calendar.getInstance(TimeZone.getTimeZone("GMT"))).toString();
        return currentdatetime;
    }
}
