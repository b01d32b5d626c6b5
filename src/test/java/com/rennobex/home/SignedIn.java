package com.rennobex.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.chaptervitamins.SplashScreen;
import com.rennobex.server.TestServer;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.Constant;
import com.rennobex.utility.CourseUtility;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The seed user "learner" signed in, with what the home screen loads: courses, notifications, favourites, likes. */
public final class SignedIn {

    private SignedIn() {
    }

    public static void learner() throws Exception {
        TestServer.reset();
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
        APIUtility.DEVICEID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        SplashScreen.mPref = context.getSharedPreferences("prefdata", 0);
        WebServices webServices = new WebServices();
        List<NameValuePair> login = new ArrayList<>();
        login.add(new BasicNameValuePair("username", Constant.encrypt("learner")));
        login.add(new BasicNameValuePair("password", Constant.encrypt("learner123")));
        login.add(new BasicNameValuePair("push_token", "token"));
        login.add(new BasicNameValuePair("device_type", "Android"));
        login.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
        if (!webServices.isLogined(webServices.getLogin(login, APIUtility.SECURELOGIN))) {
            throw new AssertionError(WebServices.ERRORMSG);
        }
        MainActivity.courseUtilities = webServices.getAssignCourseData(webServices.callServices(std(), APIUtility.GET_ASSIGN_COURSE));
        MainActivity.mReadResponse = webServices.read_response_method(webServices.callServices(std(), APIUtility.GETREADRESPONSE));
        for (CourseUtility course : MainActivity.courseUtilities) {
            MainActivity.setProgress(course.getAssign_course_id(), course.getModulesUtilityArrayList(), MainActivity.mReadResponse);
        }
        webServices.getAllNotification(webServices.callServices(std(), APIUtility.GET_NOTIFICATIONS));
        webServices.getAllFavouritesItems(webServices.getLogin(std(), APIUtility.GET_ALL_FAVORITES));
        webServices.getAllLikedItems(webServices.getLogin(std(), APIUtility.GETALLITEM_LIKE));
    }

    /** The standard request values of the signed-in user, plus the given key/value pairs. */
    public static List<NameValuePair> std(String... kv) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
        params.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
        params.add(new BasicNameValuePair("device_type", "Android"));
        params.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
        params.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
        params.add(new BasicNameValuePair("push_token", "Android"));
        for (int i = 0; i < kv.length; i += 2) {
            params.add(new BasicNameValuePair(kv[i], kv[i + 1]));
        }
        return params;
    }

    /** Starts an inner screen as the home screen does (for a result). */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        shadowOf(controller.get()).setCallingActivity(new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class));
        return controller.setup().get();
    }

    /** Runs the main looper until the condition holds (background work goes on meanwhile). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Confirms the "Are you sure" dialog that comes after a download: an AlertDialog or one with ok_btn. */
    public static void confirm() throws Exception {
        waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && (dialog instanceof AlertDialog || dialog.findViewById(R.id.ok_btn) != null);
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            dialog.findViewById(R.id.ok_btn).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
