package com.rennobex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.rennobex.WebServices.WebServices;
import com.rennobex.home.MainActivity;
import com.rennobex.server.TestServer;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.Constant;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The seed user "learner" signed in on this phone, with the home screen's courses and read responses loaded. */
public final class SignedInLearner {

    private SignedInLearner() {
    }

    public static void signIn() {
        TestServer.reset();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
        APIUtility.DEVICEID = Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        WebServices webServices = new WebServices();
        List<NameValuePair> params = std();
        params.set(1, new BasicNameValuePair("username", Constant.encrypt("learner")));
        params.add(new BasicNameValuePair("password", Constant.encrypt("learner123")));
        if (!webServices.isLogined(webServices.getLogin(params, APIUtility.SECURELOGIN))) {
            throw new AssertionError(WebServices.ERRORMSG);
        }
        params = std();
        params.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
        webServices.parseOrganization(webServices.getLogin(params, APIUtility.ORGANIZATION_DETAILS));
        MainActivity.courseUtilities = webServices.getAssignCourseData(webServices.callServices(std(), APIUtility.GET_ASSIGN_COURSE));
        loadReadResponses();
    }

    /** What the home screen keeps of the server's read responses. */
    public static void loadReadResponses() {
        WebServices webServices = new WebServices();
        MainActivity.mReadResponse = webServices.read_response_method(webServices.callServices(std(), APIUtility.GETREADRESPONSE));
        for (int i = 0; i < MainActivity.courseUtilities.size(); i++) {
            MainActivity.setProgress(MainActivity.courseUtilities.get(i).getAssign_course_id(),
                    MainActivity.courseUtilities.get(i).getModulesUtilityArrayList(), MainActivity.mReadResponse);
        }
    }

    public static List<NameValuePair> std() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
        params.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility == null ? "" : WebServices.mLoginUtility.getUser_id()));
        params.add(new BasicNameValuePair("device_type", "Android"));
        params.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
        params.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
        params.add(new BasicNameValuePair("push_token", "Android"));
        return params;
    }

    /** Starts the screen for a result from the given one (or a bare host), as the app starts its inner screens. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent, Activity from) {
        if (from == null) {
            from = Robolectric.buildActivity(Activity.class).setup().get();
        }
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent == null ? new Intent(from, screen) : intent);
        shadowOf(controller.get()).setCallingActivity(new ComponentName(from, from.getClass()));
        return controller.setup().get();
    }

    /** Runs the main looper until the condition holds, while background calls go on. */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out");
                }
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
