package com.rennobex.play_video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rennobex.NewCode.ModuleActivity;
import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.home.MainActivity;
import com.rennobex.server.TestServer;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.Constant;
import com.rennobex.utility.CourseUtility;
import com.rennobex.utility.MeterialUtility;
import com.rennobex.utility.ModulesUtility;
import com.rennobex.utility.ReadResponseUtility;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The seed user "learner" signed in against the replacement server, opening materials from their rows. */
public final class Learner {

    private Learner() {
    }

    /** Signs in and loads the assigned courses and their progress into MainActivity, as the home screen does. */
    public static void signIn() throws Exception {
        TestServer.reset();
        WebServices webServices = new WebServices();
        APIUtility.DEVICEID = "robolectric-device";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
        params.add(new BasicNameValuePair("username", Constant.encrypt("learner")));
        params.add(new BasicNameValuePair("password", Constant.encrypt("learner123")));
        params.add(new BasicNameValuePair("push_token", "token"));
        params.add(new BasicNameValuePair("device_type", "Android"));
        params.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
        params.add(new BasicNameValuePair("session_token", ""));
        if (!webServices.isLogined(webServices.getLogin(params, APIUtility.SECURELOGIN))) {
            throw new AssertionError(WebServices.ERRORMSG);
        }
        params = new ArrayList<>();
        params.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
        params.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
        params.add(new BasicNameValuePair("device_type", "Android"));
        params.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
        params.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
        params.add(new BasicNameValuePair("push_token", "Android"));
        MainActivity.courseUtilities = webServices.getAssignCourseData(webServices.callServices(params, APIUtility.GET_ASSIGN_COURSE));
        MainActivity.ASSIGNEDCOURSEID = MainActivity.courseUtilities.get(0).getAssign_course_id();
        MainActivity.SELECTEDPOS = 0;
        params.add(new BasicNameValuePair("assign_course_id", WebServices.mLoginUtility.getOrganization_id()));
        MainActivity.mReadResponse = webServices.read_response_method(webServices.callServices(params, APIUtility.GETREADRESPONSE));
        for (CourseUtility course : MainActivity.courseUtilities) {
            MainActivity.setProgress(course.getAssign_course_id(), course.getModulesUtilityArrayList(), MainActivity.mReadResponse);
        }
        APIUtility.getMixPanelManager(RuntimeEnvironment.getApplication());
    }

    public static MeterialUtility material(String materialId) {
        for (CourseUtility course : MainActivity.courseUtilities) {
            for (ModulesUtility module : course.getModulesUtilityArrayList()) {
                for (MeterialUtility material : module.getMeterialUtilityArrayList()) {
                    if (material.getMaterial_id().equals(materialId)) {
                        return material;
                    }
                }
            }
        }
        throw new AssertionError("no material " + materialId);
    }

    /**
     * Taps the material's row on the first course's module screen, confirms the "Are you sure"
     * dialog if one comes, and starts the screen the app asked for with that intent.
     */
    public static <T extends Activity> ActivityController<T> open(String title, Class<T> screen) {
        Context app = RuntimeEnvironment.getApplication();
        ActivityController<ModuleActivity> module = Robolectric.buildActivity(ModuleActivity.class, new Intent(app, ModuleActivity.class).putExtra("position", 0));
        shadowOf(module.get()).setCallingActivity(new ComponentName(app, MainActivity.class));
        final ModuleActivity host = module.setup().get();
        RecyclerView list = (RecyclerView) host.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString().equals(title)) {
                list.getChildAt(i).performClick();
            }
        }
        waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return shadowOf(host).peekNextStartedActivity() != null
                    || (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.ok_btn) != null);
        });
        if (shadowOf(host).peekNextStartedActivity() == null) {
            ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        }
        ActivityController<T> controller = Robolectric.buildActivity(screen, shadowOf(host).getNextStartedActivityForResult().intent);
        shadowOf(controller.get()).setCallingActivity(new ComponentName(host, ModuleActivity.class));
        return controller.setup();
    }

    /** Whether the server's read responses of the learner hold this material with this type. */
    public static boolean recorded(String materialId, String responseType) {
        WebServices webServices = new WebServices();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
        params.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
        params.add(new BasicNameValuePair("device_type", "Android"));
        params.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
        params.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
        for (ReadResponseUtility read : webServices.read_response_method(webServices.callServices(params, APIUtility.GETREADRESPONSE))) {
            if (read.getMaterial_id().equals(materialId) && read.getResponse_type().equalsIgnoreCase(responseType)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds (background work such as downloads and posts goes on meanwhile). */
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
