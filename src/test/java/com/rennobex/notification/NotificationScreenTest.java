package com.rennobex.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.database.DataBase;
import com.rennobex.TestPhone;
import com.rennobex.notification.userAction.NotificationScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NotificationScreenTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void unreadNotificationsComeFirstAndATapMarksOneRead() throws Exception {
        TestPhone.signIn();
        NotificationScreen screen = TestPhone.start(NotificationScreen.class, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.recyclerView);

        View quiz = list.getChildAt(0);
        assertEquals("Test what you learned in Workplace Safety Basics.", text(quiz, R.id.contentTxt));
        assertEquals("10 Mar, 2025", text(quiz, R.id.timeTxtView));
        assertEquals("Fire drill on Friday", text(list.getChildAt(1), R.id.headerTxt));
        assertEquals("Welcome to Chapter Vitamins", text(list.getChildAt(2), R.id.headerTxt));

        // not fetched yet (an earlier test may have stored it): the opener fetches it and asks first
        DataBase.getInstance(screen).updateQuizData(WebServices.mLoginUtility.getUser_id(), "306", "");
        quiz.findViewById(R.id.cardView).performClick();
        TestPhone.confirm();
        assertEquals("com.rennobex.quiz.AboutQuiz_Activity",
                shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());

        assertEquals("READ", WebServices.notificationUtilityArrayList.get(0).getSent_status());
        String userNotification = WebServices.notificationUtilityArrayList.get(0).getNotification_user_id();
        assertEquals(Arrays.asList("9001," + userNotification),
                DataBase.getInstance(screen).getReadNotificationData(WebServices.mLoginUtility.getUser_id()));
    }
}
