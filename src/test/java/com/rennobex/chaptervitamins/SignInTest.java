package com.rennobex.chaptervitamins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.rennobex.home.ChangePass_Activity;
import com.rennobex.home.MainActivity;
import com.rennobex.server.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J1-J3: the start, signing in, and the home screen it leads to. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() {
        Phone.setUp();
        TestServer.reset();
    }

    @Test
    public void startShowsTheLoginScreen() {
        Activity screen = Phone.start();
        assertTrue(screen instanceof LoginActivity);
        assertTrue(screen.findViewById(R.id.email_edit_text).isShown());
        assertTrue(screen.findViewById(R.id.sign_in_button).isShown());
    }

    @Test
    public void learnerSignsInAndSeesCourses() {
        Activity login = Phone.start();
        Phone.signIn(login, "learner", "learner123");
        Activity home = Phone.next(login);
        assertTrue(home instanceof MainActivity);
        ListView courses = home.findViewById(R.id.course_list);
        assertTrue(Phone.until(() -> courses.getChildCount() > 0));
        assertTrue(Phone.texts(courses).toString(), Phone.texts(courses).contains("Workplace Safety Basics"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Activity login = Phone.start();
        Phone.signIn(login, "learner", "wrong");
        assertTrue(Phone.until(() -> "The username or password is incorrect.".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(login instanceof LoginActivity && !login.isFinishing());
    }

    @Test
    public void defaultPasswordLeadsToChangePassword() {
        Activity login = Phone.start();
        Phone.signIn(login, "newuser", "12345");
        assertTrue(Phone.next(login) instanceof ChangePass_Activity);
    }

    @Test
    public void nextStartSignsInFromTheStoredLogin() {
        Activity login = Phone.start();
        Phone.signIn(login, "learner@example.com", "learner123");
        Phone.next(login);
        Activity home = Phone.start();
        assertTrue(home instanceof MainActivity);
        assertEquals("", home.getIntent().getStringExtra("loginscreen"));
        ListView courses = home.findViewById(R.id.course_list);
        assertTrue(Phone.until(() -> courses.getChildCount() > 0));
    }
}
