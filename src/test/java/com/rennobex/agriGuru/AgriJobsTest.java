/*
 * Drives the agri screens against the in-process test server under Robolectric. Before each test,
 * the seed learner signs in through the real login screen and the app is checked to move on to
 * MainActivity. Each test then starts SignInProcessActivity with a "type" extra, as the home
 * screen would, and requests an OTP for a mobile number. It reads the code from the server's last
 * SMS and enters it. Passing tests follow each started intent to the updates list, pager and video
 * player, or to the tip screen, while the refusal test checks the toasts and reset fields. After
 * each test the OTP countdown is stopped through the remembered screen.
 */
package com.rennobex.agriGuru;

import com.rennobex.TestPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennobex.chaptervitamins.LoginActivity;
import com.rennobex.chaptervitamins.R;
import com.rennobex.chaptervitamins.SplashScreen;
import com.rennobex.home.MainActivity;
import com.rennobex.server.ReplacementServer;
import com.rennobex.server.TestServer;
import com.rennobex.utility.APIUtility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The signed-in learner verifies the agri mobile number by OTP, then reads updates, a video and the tip of the day. */
@RunWith(RobolectricTestRunner.class)
public class AgriJobsTest {

    /**
     * The number the passing tests verify. Unlike 9000000001 in the refusal test, it gets past the
     * unregistered-number check.
     */
    private static final String AGRI_MOBILE = "9000000003";
    private ReplacementServer server;
    private Application app;
    private SignInProcessActivity signInScreen;

    @Before
    public void signInToTheApp() {
        TestPhone.setUp();
        server = TestServer.get();
        // Clears server state left by earlier tests, such as issued OTPs.
        TestServer.reset();
        app = RuntimeEnvironment.getApplication();
        // No splash screen runs here, so the static preference handle is set before the login
        // screen is built.
        SplashScreen.mPref = app.getSharedPreferences("prefdata", Context.MODE_PRIVATE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestPhone.signIn(login, "learner", "learner123");
        // Waits for the login screen to start a screen and checks it is MainActivity; MainActivity
        // itself is never created.
        TestPhone.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @After
    public void stopTheOtpCountdown() {
        // Null when a test failed before it built the agri screen.
        if (signInScreen != null) {
            TestPhone.stopCountdown(signInScreen);
        }
    }

    @Test
    public void updatesInEachLanguageAndTheirVideoAfterTheIssuedOtp() {
        // Stores the last-seen time that the update rows are compared with, to decide which rows
        // show the new marker.
        SplashScreen.mPref.edit().putString("last_date", "2025-03-08 08:00:00").commit();
        SignInProcessActivity signIn = signInScreen("AGRI_UPDATE");
        verify(signIn, otpFor(signIn, AGRI_MOBILE));
        TestPhone.waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        AgriUpdateActivity updates = open(AgriUpdateActivity.class, signIn);
        RecyclerView list = updates.findViewById(R.id.recyclerView);
        TestPhone.waitFor(() -> list.getChildCount() == 4);
        assertEquals(Arrays.asList("Sow wheat after the first rains", "Test your soil before the season",
                "Drip irrigation in five minutes", "Healthy soil, healthy crop"), rows(list, R.id.agri_row_title));
        // rows gives "0" where the marker is visible (View.VISIBLE is 0) and "8" where it is
        // hidden (View.GONE is 8). So only the first two updates count as new.
        assertEquals(Arrays.asList("0", "0", "8", "8"), rows(list, R.id.agri_row_new)); // new since last seen
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.agri_row_image).getVisibility()); // text only

        // the first Hindi fetch finds no network: the next tap on the tab fetches again
        String base = APIUtility.BASE_URL;
        // Points the app at port 1 on the loopback address, so the Hindi tab's fetch fails to
        // connect.
        APIUtility.BASE_URL = "http://127.0.0.1:1/";
        try {
            updates.findViewById(R.id.ll_completed).performClick();
            // Waits for the loading dialog to close after the failed fetch.
            TestPhone.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Restored in finally, so later steps and tests reach the real test server again.
            APIUtility.BASE_URL = base;
        }
        // Switching to the pending tab and back fetches the Hindi list again. That list has three
        // rows, the first starting with the expected Hindi title.
        updates.findViewById(R.id.ll_pending).performClick();
        updates.findViewById(R.id.ll_completed).performClick();
        TestPhone.waitFor(() -> list.getChildCount() == 3 && rows(list, R.id.agri_row_title).get(0).startsWith("पहली बारिश"));
        updates.findViewById(R.id.ll_pending).performClick();
        // Back on the English tab the four rows return, with the drip video third.
        TestPhone.waitFor(() -> list.getChildCount() == 4 && rows(list, R.id.agri_row_title).get(2).equals("Drip irrigation in five minutes"));

        // Tapping the third row opens the pager on index 2.
        list.getChildAt(2).performClick();
        MainAgriUpdateActivity pages = open(MainAgriUpdateActivity.class, updates);
        ViewPager pager = pages.findViewById(R.id.viewPager);
        assertEquals(2, pager.getCurrentItem());
        // ViewPager keeps neighbouring pages as children too, so the page is found by its visible
        // play button. This assumes only the video update shows one.
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.agri_page_play).getVisibility() == View.VISIBLE) {
                page = pager.getChildAt(i);
            }
        }
        assertEquals("Drip irrigation in five minutes", ((TextView) page.findViewById(R.id.agri_page_title)).getText().toString());
        assertEquals("How a drip line saves half the water.", ((TextView) page.findViewById(R.id.agri_page_detail)).getText().toString().trim());
        page.findViewById(R.id.agri_page_play).performClick();
        // In this test setup the player's videoPlayer view is a TextView naming the YouTube id
        // being played.
        FullScreenVideoPlayer player = open(FullScreenVideoPlayer.class, pages);
        assertEquals("Playing YouTube video agriDrip01x", ((TextView) player.findViewById(R.id.videoPlayer)).getText().toString());
    }

    @Test
    public void tipOfTheDayAfterTheIssuedOtp() {
        SignInProcessActivity signIn = signInScreen("Tip");
        verify(signIn, otpFor(signIn, AGRI_MOBILE));
        TestPhone.waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        MainTIPDayActivity tip = open(MainTIPDayActivity.class, signIn);
        TextView title = tip.findViewById(R.id.titleTextView);
        TestPhone.waitFor(() -> title.length() > 0);
        List<String> titles = Arrays.asList("Water in the early morning", "Rotate your crops", "Store seed dry");
        List<String> details = Arrays.asList("Less water is lost to the sun before 8 am.",
                "Change the crop on each field every season to keep the soil healthy.", "Keep seed in a dry, cool place, off the floor.");
        // Any of three tips may be shown, so the test finds which title appeared and checks the
        // matching detail.
        int which = titles.indexOf(title.getText().toString());
        assertTrue(title.getText().toString(), which >= 0);
        assertEquals(details.get(which), ((TextView) tip.findViewById(R.id.descTextView)).getText().toString().trim());
        ImageView image = tip.findViewById(R.id.imageView);
        assertNotNull(which == 0 ? image.getDrawable() : image.getBackground()); // Picasso's picture, else the default
    }

    @Test
    public void wrongOtpOrUnregisteredNumberIsRefused() {
        SignInProcessActivity signIn = signInScreen("AGRI_UPDATE");
        // After the click the dialog closes and the send button stays enabled, so no OTP countdown
        // has started.
        TestPhone.type(signIn, R.id.mobile_edit_text, "90000 00003"); // no request can be made of it
        signIn.findViewById(R.id.send_otp_ll).performClick();
        TestPhone.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(signIn.findViewById(R.id.send_otp_ll).isEnabled());

        TestPhone.type(signIn, R.id.mobile_edit_text, AGRI_MOBILE);
        // Pressing sign-in before any OTP is typed shows the invalid-password toast.
        signIn.findViewById(R.id.sign_in_button).performClick();
        assertEquals(app.getString(R.string.merror_invalid_password), ShadowToast.getTextOfLatestToast());

        String otp = otpFor(signIn, AGRI_MOBILE);
        TestPhone.type(signIn, R.id.mobile_edit_text, AGRI_MOBILE);
        // Enters six digits that differ from the issued code: 111111 when the code is 000000,
        // otherwise 000000.
        verify(signIn, otp.equals("000000") ? "111111" : "000000");
        TestPhone.waitFor(() -> ShadowToast.showedToast("The OTP is not valid."));
        // After a refused OTP, both fields clear and the button text returns to " Send OTP ",
        // spaces included.
        assertEquals("", ((EditText) signIn.findViewById(R.id.mobile_edit_text)).getText().toString());
        assertEquals("", ((EditText) signIn.findViewById(R.id.mobile_password_edit_text)).getText().toString());
        assertEquals(" Send OTP ", ((TextView) signIn.findViewById(R.id.send_txt)).getText().toString());

        // An unregistered number is refused with its own toast, and no screen is started.
        TestPhone.type(signIn, R.id.mobile_edit_text, "9000000001");
        verify(signIn, "123456");
        TestPhone.waitFor(() -> ShadowToast.showedToast("This mobile number is not registered for MyAgri."));
        assertNull(shadowOf(signIn).getNextStartedActivity());
    }

    /** The agri screen as the home screen starts it, for a result. */
    private SignInProcessActivity signInScreen(String type) {
        Intent intent = new Intent(app, SignInProcessActivity.class).putExtra("type", type);
        ActivityController<SignInProcessActivity> controller = Robolectric.buildActivity(SignInProcessActivity.class, intent);
        // Gives the screen a calling activity, as when it is started for a result, so it can
        // return one.
        shadowOf(controller.get()).setCallingActivity(new ComponentName(app, MainActivity.class));
        return signInScreen = controller.setup().get();
    }

    private String otpFor(SignInProcessActivity signIn, String mobile) {
        TestPhone.type(signIn, R.id.mobile_edit_text, mobile);
        signIn.findViewById(R.id.send_otp_ll).performClick();
        TestPhone.waitFor(() -> ShadowToast.showedToast("OTP has been sent to your mobile number."));
        // The OTP is taken from the first six characters of the last SMS the server recorded for
        // this number.
        return server.lastSms(mobile).substring(0, 6);
    }

    /**
     * Only types the code and taps sign-in; callers wait for the outcome themselves.
     */
    private static void verify(SignInProcessActivity signIn, String otp) {
        TestPhone.type(signIn, R.id.mobile_password_edit_text, otp);
        signIn.findViewById(R.id.sign_in_button).performClick();
    }

    /** Each row's text, or its visibility when the view is not text. */
    private static List<String> rows(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            // A hidden view gives its visibility number, such as "8" for GONE. A visible new
            // marker gives "0" without reading any text, and any other visible view gives its
            // text.
            out.add(v.getVisibility() != View.VISIBLE ? String.valueOf(v.getVisibility()) : id == R.id.agri_row_new ? "0" : ((TextView) v).getText().toString());
        }
        return out;
    }

    private <T extends Activity> T open(Class<T> screen, Activity caller) {
        // TestPhone.next fails if the caller started a different screen. The looper is then idled
        // so work posted during setup runs before assertions.
        T activity = TestPhone.next(screen, caller);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
