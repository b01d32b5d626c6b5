/*
 * Starts the app as a phone would and checks where it lands: the login screen at first, the home
 * screen with its course list after signing in, and the change-password screen for a default
 * password. It then checks later starts from the stored login, including a push link, a refused
 * phone-state permission, and an offline sign-in after logout. Each test begins from
 * TestPhone.setUp and a reset test server, and waits with TestPhone.until wherever a request runs
 * in the background.
 */
package com.rennobex.chaptervitamins;

import com.rennobex.TestPhone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.rennobex.home.ChangePass_Activity;
import com.rennobex.home.MainActivity;
import com.rennobex.server.TestServer;
import com.rennobex.utility.APIUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The start, signing in, and the home screen it leads to. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() {
        TestPhone.setUp();
        TestServer.reset();
    }

    @Test
    public void startShowsTheLoginScreen() {
        // With no login stored yet, the start lands on LoginActivity.
        Activity screen = TestPhone.start();
        assertTrue(screen instanceof LoginActivity);
        assertTrue(screen.findViewById(R.id.email_edit_text).isShown());
        assertTrue(screen.findViewById(R.id.sign_in_button).isShown());
    }

    @Test
    public void learnerSignsInAndSeesCourses() {
        Activity login = TestPhone.start();
        TestPhone.signIn(login, "learner", "learner123");
        Activity home = TestPhone.next(login);
        assertTrue(home instanceof MainActivity);
        ListView courses = home.findViewById(R.id.course_list);
        // The list fills only after the course request returns, so its rows are awaited.
        assertTrue(TestPhone.until(() -> courses.getChildCount() > 0));
        // The message argument prints the list's texts if the course is missing.
        assertTrue(TestPhone.texts(courses).toString(), TestPhone.texts(courses).contains("Workplace Safety Basics"));
        courses.performItemClick(courses.getChildAt(0), 0, 0);
        Intent modules = TestPhone.started(home).intent;
        // Checked by class name; the position extra carries the clicked row's index, here 0.
        assertEquals("com.rennobex.NewCode.ModuleActivity", modules.getComponent().getClassName());
        assertEquals(0, modules.getIntExtra("position", -1));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Activity login = TestPhone.start();
        TestPhone.signIn(login, "learner", "wrong");
        // The server's refusal arrives in the background, so the wait is on its toast text.
        assertTrue(TestPhone.until(() -> "The username or password is incorrect.".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(login instanceof LoginActivity && !login.isFinishing());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        Activity login = TestPhone.start();
        // Each refusal is asserted straight after the click, with no wait.
        TestPhone.signIn(login, "", "learner123");
        assertEquals("Please enter your email or user id.", ShadowToast.getTextOfLatestToast());
        TestPhone.signIn(login, "learner", "");
        assertEquals("Please enter your password.", ShadowToast.getTextOfLatestToast());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void defaultPasswordLeadsToChangePassword() {
        Activity login = TestPhone.start();
        TestPhone.signIn(login, "newuser", "12345");
        assertTrue(TestPhone.next(login) instanceof ChangePass_Activity);
    }

    @Test
    public void nextStartSignsInFromTheStoredLoginAndFollowsAPushLink() {
        Activity login = TestPhone.start();
        // Signing in with the email address stores the login, so the next start skips the login
        // screen.
        TestPhone.signIn(login, "learner@example.com", "learner123");
        TestPhone.next(login);
        // A push carries the link as sms_url; its course_id and material_id query values choose
        // what opens.
        Intent push = new Intent(login, SplashScreen.class).putExtra("sms_url", APIUtility.BASE_URL + "?course_id=12&material_id=315");
        Activity home = TestPhone.start(push);
        assertTrue(home instanceof MainActivity);
        assertEquals("", home.getIntent().getStringExtra("loginscreen"));
        // the link's material (a video of the second course listed) opens
        assertEquals("315", TestPhone.started(home).intent.getStringExtra("meterial_id"));
        // The linked material belongs to the second listed course, so the selected position is 1
        // of the two rows.
        assertEquals(1, MainActivity.SELECTEDPOS);
        assertEquals(2, ((ListView) home.findViewById(R.id.course_list)).getChildCount());
    }

    @Test
    public void aStoredLoginWithoutPhoneStateAsksForItThenGoesHome() {
        Activity login = TestPhone.start();
        TestPhone.signIn(login, "learner", "learner123");
        TestPhone.next(login);
        // With phone state refused, the splash screen asks for that permission alone before going
        // home.
        shadowOf(login.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertTrue(TestPhone.until(() -> shadowOf(splash).getLastRequestedPermission() != null));
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE), Arrays.asList(shadowOf(splash).getLastRequestedPermission().requestedPermissions));

        shadowOf(login.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Granting does not call the activity back, so the result is passed in directly with
        // request code 1002.
        splash.onRequestPermissionsResult(1002, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(), TestPhone.started(splash).intent.getComponent().getClassName());
    }

    @Test
    public void theLoginScreenClosesOnlyWhenPhoneStateIsRefused() {
        // Refusing storage makes the login screen ask for permissions when created, with
        // READ_EXTERNAL_STORAGE first.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String[] asked = shadowOf(login).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
        // One result per requested permission; only index 4 is granted, and storage refusals alone
        // leave the screen open.
        int[] storageRefused = {PackageManager.PERMISSION_DENIED, 0, PackageManager.PERMISSION_DENIED, 0, PackageManager.PERMISSION_GRANTED};
        login.onRequestPermissionsResult(1002, asked, storageRefused);
        assertFalse(login.isFinishing());

        // Here only index 4 is refused (0 equals PERMISSION_GRANTED), which closes the screen with
        // a toast, so index 4 is the phone-state entry.
        int[] phoneStateRefused = {0, 0, 0, 0, PackageManager.PERMISSION_DENIED};
        login.onRequestPermissionsResult(1002, asked, phoneStateRefused);
        assertTrue(login.isFinishing());
        assertEquals("READ_PHONE_STATE Denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterLogoutAnOfflineSignInShowsTheStoredCourses() {
        Activity login = TestPhone.start();
        TestPhone.signIn(login, "learner", "learner123");
        Activity home = TestPhone.next(login);
        ListView courses = home.findViewById(R.id.course_list);
        assertTrue(TestPhone.until(() -> courses.getChildCount() > 0));
        // The menu item one past the last home_screens entry comes after the listed screens;
        // clicking it leads back to LoginActivity.
        shadowOf(home).clickMenuItem(home.getResources().getStringArray(R.array.home_screens).length);
        assertTrue(TestPhone.next(home) instanceof LoginActivity);
        login = TestPhone.start();
        assertTrue(login instanceof LoginActivity);
        ConnectivityManager network = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline for the second sign-in.
        shadowOf(network).setActiveNetworkInfo(null);
        TestPhone.signIn(login, "learner", "learner123");
        Activity offlineHome = TestPhone.next(login);
        // The offline home screen still lists the course loaded during the online session.
        assertTrue(TestPhone.texts(offlineHome.findViewById(R.id.course_list)).contains("Workplace Safety Basics"));
    }
}
