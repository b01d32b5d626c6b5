/*
 * Robolectric tests of the notification list and of read marks. The first test opens the screen
 * directly, checks that unread notifications come first, and taps a quiz notification: its status
 * changes to READ and a pending read mark is stored in the database. The second test goes through
 * login, the home screen and its menu. It taps one notification, then restarts the home screen and
 * waits until the stored mark is sent and removed. It then refetches the notifications from the
 * server to check that the status was kept.
 */
package com.rennobex.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.database.DataBase;
import com.rennobex.home.MainActivity;
import com.rennobex.TestPhone;
import com.rennobex.notification.userAction.NotificationScreen;
import com.rennobex.server.TestServer;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.Notification_Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NotificationScreenTest {

    private static String text(View row, int id) {
        // Fails with a cast or null error if the row lacks this TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void unreadNotificationsComeFirstAndATapMarksOneRead() throws Exception {
        TestPhone.signIn();
        NotificationScreen screen = TestPhone.start(NotificationScreen.class, new Intent());
        // Running the queued main-looper work lets the RecyclerView bind and lay out its rows, so
        // getChildAt returns them.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.recyclerView);

        View quiz = list.getChildAt(0);
        assertEquals("Test what you learned in Workplace Safety Basics.", text(quiz, R.id.contentTxt));
        assertEquals("10 Mar, 2025", text(quiz, R.id.timeTxtView));
        assertEquals("New quiz: Safety quiz", text(quiz, R.id.headerTxt));
        assertEquals("Fire drill on Friday", text(list.getChildAt(1), R.id.headerTxt));
        assertEquals("Welcome to Chapter Vitamins", text(list.getChildAt(2), R.id.headerTxt));

        // not fetched yet (an earlier test may have stored it): the opener fetches it and asks first
        DataBase.getInstance(screen).updateQuizData(WebServices.mLoginUtility.getUser_id(), "306", "");
        quiz.findViewById(R.id.cardView).performClick();
        // Confirms the dialog that asks before the quiz is fetched. The quiz's about screen is
        // then started for a result.
        TestPhone.confirm();
        assertEquals("com.rennobex.quiz.AboutQuiz_Activity",
                shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // The tapped notification is first in the shared static list, and its status is now READ.
        assertEquals("READ", WebServices.notificationUtilityArrayList.get(0).getSent_status());
        String userNotification = WebServices.notificationUtilityArrayList.get(0).getNotification_user_id();
        // Each pending mark is stored as the notification id and the user-notification id joined
        // by a comma, for example "9001," followed by the row's user-notification id.
        assertEquals(Arrays.asList("9001," + userNotification),
                DataBase.getInstance(screen).getReadNotificationData(WebServices.mLoginUtility.getUser_id()));
    }

    @Test
    public void aNotificationTappedIsNoLongerSentAfterARestart() {
        // Starts from a fresh phone and a reset server, so no earlier marks or notifications carry
        // over.
        TestPhone.setUp();
        TestServer.reset();
        // none left by an earlier test, so the course list fills once the home screen has fetched
        MainActivity.courseUtilities.clear();
        Activity login = TestPhone.start();
        TestPhone.signIn(login, "learner", "learner123");
        Activity home = TestPhone.next(login);
        TestPhone.waitFor(() -> ((ListView) home.findViewById(R.id.course_list)).getChildCount() > 0);
        // The menu item's id is the position of "Notifications" in the home titles array, which is
        // how the home screen picks the screen to open.
        home.onOptionsItemSelected(new RoboMenuItem(Arrays.asList(home.getResources().getStringArray(R.array.home_titles)).indexOf("Notifications")).setTitle("Notifications"));
        Activity screen = TestPhone.next(home);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Only the fire-drill notification is tapped, so exactly one mark is stored.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.headerTxt).equals("Fire drill on Friday")) {
                list.getChildAt(i).findViewById(R.id.cardView).performClick();
            }
        }
        assertEquals(1, DataBase.getInstance(screen).getReadNotificationData(WebServices.mLoginUtility.getUser_id()).size());

        // the restarted home screen sends the stored mark and drops it once the server takes it
        Activity again = TestPhone.start();
        TestPhone.waitUntil(() -> DataBase.getInstance(again).getReadNotificationData(WebServices.mLoginUtility.getUser_id()).isEmpty());
        // Fetches the notifications again through the web service and parses them into the shared
        // list, replacing what the screen showed.
        new WebServices().getAllNotification(new WebServices().callServices(TestPhone.std(), APIUtility.GET_NOTIFICATIONS));
        String status = null;
        for (Notification_Utility notification : WebServices.notificationUtilityArrayList) {
            // 9002 is the id of the fire-drill notification tapped above.
            if (notification.getNotification_id().equals("9002")) {
                status = notification.getSent_status();
            }
        }
        assertEquals("READ", status);
    }
}
