package com.rennobex.home;

import com.rennobex.TestPhone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rennobex.database.DataBase;
import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.quiz.AboutQuiz_Activity;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.Notification_Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavouritesListActivityTest {

    /** Signs in with one favourite, added as the module screen adds it, and opens the favourites. */
    private static FavouritesList_Activity favouritesWith(String materialId) throws Exception {
        TestPhone.signIn();
        WebServices webServices = new WebServices();
        webServices.callServices(TestPhone.std("item_id", materialId, "item_type", "MATERIAL"), APIUtility.ADD_FAVORITES);
        webServices.getAllFavouritesItems(webServices.getLogin(TestPhone.std(), APIUtility.GET_ALL_FAVORITES));
        return TestPhone.start(FavouritesList_Activity.class, new Intent());
    }

    private static String serverNotificationStatus(String notificationId) {
        WebServices webServices = new WebServices();
        webServices.getAllNotification(webServices.callServices(TestPhone.std(), APIUtility.GET_NOTIFICATIONS));
        for (Notification_Utility n : WebServices.notificationUtilityArrayList) {
            if (n.getNotification_id().equals(notificationId)) {
                return n.getSent_status();
            }
        }
        return null;
    }

    @Test
    public void aFavouriteIsListedAndRemoved() throws Exception {
        final FavouritesList_Activity screen = favouritesWith("301");
        ListView list = screen.findViewById(R.id.listview);
        assertEquals("Workplace Safety Basics > Getting started",
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.header_row_txt)).getText().toString());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Safety handbook", ((TextView) row.findViewById(R.id.todo_row_title)).getText().toString());

        row.findViewById(R.id.delete_img).performClick();
        TestPhone.waitUntil(() -> screen.findViewById(R.id.nofount_txt).getVisibility() == View.VISIBLE);

        WebServices webServices = new WebServices();
        webServices.getAllFavouritesItems(webServices.getLogin(TestPhone.std(), APIUtility.GET_ALL_FAVORITES));
        assertEquals(0, WebServices.favourites_utilses.size());
    }

    @Test
    public void openingAFavouriteANotificationAnnouncedMarksTheNotificationRead() throws Exception {
        final FavouritesList_Activity screen = favouritesWith("306");
        assertEquals("SENT", serverNotificationStatus("9001"));

        // not fetched yet (an earlier test may have stored it): the opener fetches it and asks first
        DataBase.getInstance(screen).updateQuizData(WebServices.mLoginUtility.getUser_id(), "306", "");
        shadowOf((ListView) screen.findViewById(R.id.listview)).performItemClick(1);
        TestPhone.confirm();

        assertEquals(AboutQuiz_Activity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
        TestPhone.waitUntil(() -> WebServices.notificationUtilityArrayList.get(0).getSent_status().equals("READ"));
        assertEquals("READ", serverNotificationStatus("9001"));
    }
}
