package com.rennobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rennobex.NewCode.ModuleActivity;
import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.chaptervitamins.SplashScreen;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

/**
 * Uses the app as a person does on an unrooted phone: start it, type, press, see the next screen;
 * or the seed user "learner" signed in with what the home screen loads.
 */
public final class TestPhone {

    private TestPhone() {
    }

    /** The server running and the app installed as on a phone: its permissions granted, a device id. */
    public static void setUp() {
        TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_SMS", "android.permission.CAMERA");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
    }

    /**
     * Signs the seed learner in through the server with this phone's ANDROID_ID and loads what the home
     * screen does: organisation, courses (the first selected), read responses with progress,
     * notifications, favourites, likes.
     */
    public static void signIn() {
        TestServer.get();
        TestServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
        APIUtility.DEVICEID = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        SplashScreen.mPref = app.getSharedPreferences("prefdata", 0);
        WebServices webServices = new WebServices();
        List<NameValuePair> params = std();
        params.set(1, new BasicNameValuePair("username", Constant.encrypt("learner")));
        params.add(new BasicNameValuePair("password", Constant.encrypt("learner123")));
        if (!webServices.isLogined(webServices.getLogin(params, APIUtility.SECURELOGIN))) {
            throw new AssertionError(WebServices.ERRORMSG);
        }
        webServices.parseOrganization(webServices.getLogin(std("organization_id", WebServices.mLoginUtility.getOrganization_id()), APIUtility.ORGANIZATION_DETAILS));
        MainActivity.courseUtilities = webServices.getAssignCourseData(webServices.callServices(std(), APIUtility.GET_ASSIGN_COURSE));
        MainActivity.ASSIGNEDCOURSEID = MainActivity.courseUtilities.get(0).getAssign_course_id();
        MainActivity.SELECTEDPOS = 0;
        loadReadResponses();
        webServices.getAllNotification(webServices.callServices(std(), APIUtility.GET_NOTIFICATIONS));
        webServices.getAllFavouritesItems(webServices.getLogin(std(), APIUtility.GET_ALL_FAVORITES));
        webServices.getAllLikedItems(webServices.getLogin(std(), APIUtility.GETALLITEM_LIKE));
        APIUtility.getMixPanelManager(app);
    }

    /** What the home screen keeps of the server's read responses, and the progress it sets from them. */
    public static void loadReadResponses() {
        MainActivity.mReadResponse = readResponses();
        for (CourseUtility course : MainActivity.courseUtilities) {
            MainActivity.setProgress(course.getAssign_course_id(), course.getModulesUtilityArrayList(), MainActivity.mReadResponse);
        }
    }

    /** What the server counts as done for the learner. */
    public static ArrayList<ReadResponseUtility> readResponses() {
        WebServices webServices = new WebServices();
        return webServices.read_response_method(webServices.callServices(std(), APIUtility.GETREADRESPONSE));
    }

    /** Whether the server's read responses of the learner hold this material with this type. */
    public static boolean recorded(String materialId, String responseType) {
        for (ReadResponseUtility read : readResponses()) {
            if (read.getMaterial_id().equals(materialId) && read.getResponse_type().equalsIgnoreCase(responseType)) {
                return true;
            }
        }
        return false;
    }

    /** The standard request values of the signed-in user, plus the given key/value pairs. */
    public static List<NameValuePair> std(String... kv) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
        params.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility == null ? "" : WebServices.mLoginUtility.getUser_id()));
        params.add(new BasicNameValuePair("device_type", "Android"));
        params.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
        params.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
        params.add(new BasicNameValuePair("push_token", "Android"));
        for (int i = 0; i < kv.length; i += 2) {
            params.add(new BasicNameValuePair(kv[i], kv[i + 1]));
        }
        return params;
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

    /** Starts an inner screen as the home screen does (for a result). */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        shadowOf(controller.get()).setCallingActivity(new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class));
        return controller.setup().get();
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

    /**
     * Taps the material's row on the first course's module screen, confirms the "Are you sure"
     * dialog if one comes, and starts the screen the app asked for with that intent.
     */
    public static <T extends Activity> ActivityController<T> open(String title, Class<T> screen) {
        final ModuleActivity host = start(ModuleActivity.class, new Intent(RuntimeEnvironment.getApplication(), ModuleActivity.class).putExtra("position", 0));
        row(host, title).performClick();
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

    /** The row of the material with this title on a module screen, after laying the whole list out. */
    public static View row(Activity screen, String title) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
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

    /** Runs the main thread until cond holds (background tasks finish meanwhile), at most 20 s. */
    public static boolean until(BooleanSupplier cond) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }

    /** Confirms the "Are you sure" dialog that comes after a download: an AlertDialog or one with ok_btn. */
    public static void confirm() {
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

    /** Ends the screen's OTP countdown as an arriving SMS does, so its thread shows nothing in later tests. */
    public static void stopCountdown(Activity screen) {
        try {
            java.lang.reflect.Field timer = screen.getClass().getDeclaredField("isTimerRunning");
            timer.setAccessible(true);
            timer.setBoolean(screen, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the launcher and returns the screen the splash goes on to. */
    public static Activity start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), SplashScreen.class));
    }

    /** Starts the launcher as the intent (e.g. a push notification's) does. */
    public static Activity start(Intent intent) {
        return next(Robolectric.buildActivity(SplashScreen.class, intent).setup().get());
    }

    /** Types the user name and password into the login screen and presses its sign-in button. */
    public static void signIn(Activity login, String user, String password) {
        type(login, R.id.email_edit_text, user);
        type(login, R.id.password_edit_text, password);
        login.findViewById(R.id.sign_in_button).performClick();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Runs the main thread until done holds, at most about 15 s, and asserts it. */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** Builds the screen the caller started (it must be this one), as the system would. */
    public static <T extends Activity> T next(Class<T> screen, Activity caller) {
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, next);
        shadowOf(controller.get()).setCallingActivity(caller.getComponentName());
        return controller.setup().get();
    }

    /** What the activity starts next for a result (waiting for it). */
    public static ShadowActivity.IntentForResult started(Activity from) {
        ShadowActivity shadow = shadowOf(from);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        if (!until(() -> (started[0] = shadow.getNextStartedActivityForResult()) != null)) {
            throw new AssertionError("no screen follows " + from.getClass().getSimpleName());
        }
        return started[0];
    }

    /** The screen the activity starts next, created as Android does with the caller known. */
    public static Activity next(Activity from) {
        Intent intent = started(from).intent;
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            shadowOf(controller.get()).setCallingActivity(from.getComponentName());
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts shown in a view tree, in order (an empty field shows its hint in brackets). */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                texts.add(text.getText().toString());
            } else if (text.getHint() != null) {
                texts.add("[" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
