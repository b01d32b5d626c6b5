package com.rennobex.chaptervitamins;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rennobex.server.TestServer;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Uses the app as a person does on an unrooted phone: start it, type, press, see the next screen. */
public final class Phone {

    private Phone() {
    }

    /** The server running and the app installed as on a phone: its permissions granted, a device id. */
    public static void setUp() {
        TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_SMS", "android.permission.CAMERA");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "phone-1");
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
        ((EditText) login.findViewById(R.id.email_edit_text)).setText(user);
        ((EditText) login.findViewById(R.id.password_edit_text)).setText(password);
        login.findViewById(R.id.sign_in_button).performClick();
    }

    /** Runs the main thread until cond holds (background tasks finish meanwhile), at most 20 s. */
    public static boolean until(java.util.function.BooleanSupplier cond) {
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
