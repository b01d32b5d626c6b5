/*
 * Robolectric tests of the favourites screen, working through WebServices and its shared static
 * lists. One test stars the handbook on a course screen reached from the home list, opens it from
 * Favourites in the PDF viewer with the half-size download, then deletes it and checks the server
 * holds no favourites. The others add a favourite directly and check that opening it either marks
 * a server notification READ or opens a SCORM lesson and leaves no thread of the screen running.
 */
package com.rennobex.home;

import com.rennobex.TestPhone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rennobex.Materials.E_Learning_Activity;
import com.rennobex.NewCode.ModuleActivity;
import com.rennobex.database.DataBase;
import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.play_video.PDFViewerActivity;
import com.rennobex.quiz.AboutQuiz_Activity;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.Notification_Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FavouritesListActivityTest {

    /** Signs in with one favourite, added as the module screen adds it, and opens the favourites. */
    private static FavouritesList_Activity favouritesWith(String materialId) throws Exception {
        TestPhone.signIn();
        WebServices webServices = new WebServices();
        // Adding must come before the fetch below; fetching first would load the favourites
        // without this item.
        webServices.callServices(TestPhone.std("item_id", materialId, "item_type", "MATERIAL"), APIUtility.ADD_FAVORITES);
        webServices.getAllFavouritesItems(webServices.getLogin(TestPhone.std(), APIUtility.GET_ALL_FAVORITES));
        return TestPhone.start(FavouritesList_Activity.class, new Intent());
    }

    /**
     * Refetches all notifications into the static WebServices.notificationUtilityArrayList and
     * returns the sent status of the one with this id, or null if none has it.
     */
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
    public void aMaterialStarredOnTheCourseScreenIsListedOpenedAndRemoved() throws Exception {
        TestPhone.signIn();
        // the course list fills once the home screen has fetched (and its favourites are loaded)
        MainActivity.courseUtilities.clear();
        Activity home = TestPhone.start(MainActivity.class, new Intent());
        ListView courses = home.findViewById(R.id.course_list);
        // Polls until course rows are attached, meaning the fetch has finished.
        TestPhone.waitFor(() -> courses.getChildCount() > 0);
        courses.performItemClick(courses.getChildAt(0), 0, 0);
        Activity course = TestPhone.next(ModuleActivity.class, home);
        TestPhone.row(course, "Safety handbook").findViewById(R.id.iv_favorite).performClick();
        // The star's server call is awaited by polling until material 301 counts as a favourite.
        TestPhone.waitUntil(() -> WebServices.isFavouritesMaterial("301"));
        // The icon must switch to favorite_done, and the tap must not open the material.
        assertEquals(R.drawable.favorite_done, shadowOf(((ImageView) TestPhone.row(course, "Safety handbook")
                .findViewById(R.id.iv_favorite)).getDrawable()).getCreatedFromResId());
        assertNull(shadowOf(course).getNextStartedActivity());

        // Shrinks the handbook download to 512000 bytes so the download dialog shown on opening
        // reads 0.50 MB.
        SearchActivityTest.handbookOfHalfAUnit();
        // The menu item carries the position of "Favourites" in R.array.home_titles as its id,
        // plus the title, and must lead to FavouritesList_Activity.
        home.onOptionsItemSelected(new RoboMenuItem(Arrays.asList(home.getResources().getStringArray(R.array.home_titles)).indexOf("Favourites")).setTitle("Favourites"));
        final Activity screen = TestPhone.next(FavouritesList_Activity.class, home);
        ListView list = screen.findViewById(R.id.listview);
        // Position 0 is a header naming course and module; the favourite itself sits at position
        // 1.
        assertEquals("Workplace Safety Basics > Getting started",
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.header_row_txt)).getText().toString());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Safety handbook", ((TextView) row.findViewById(R.id.todo_row_title)).getText().toString());
        shadowOf(list).performItemClick(1);
        TestPhone.confirm();
        TestPhone.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("301", viewer.getStringExtra("id"));
        // 512000 bytes against 1,024,000 per MB prints as 0.50 MB.
        assertEquals("0.50 MB", SearchActivityTest.shownSize());

        row.findViewById(R.id.delete_img).performClick();
        // Deleting the only favourite must bring up the empty-list text.
        TestPhone.waitUntil(() -> screen.findViewById(R.id.nofount_txt).getVisibility() == View.VISIBLE);

        WebServices webServices = new WebServices();
        webServices.getAllFavouritesItems(webServices.getLogin(TestPhone.std(), APIUtility.GET_ALL_FAVORITES));
        // The server's list, fetched again, must be empty as well, not only the screen.
        assertEquals(0, WebServices.favourites_utilses.size());
    }

    @Test
    public void openingAFavouriteANotificationAnnouncedMarksTheNotificationRead() throws Exception {
        final FavouritesList_Activity screen = favouritesWith("306");
        // The server's notification must still be unread before the favourite is opened.
        assertEquals("SENT", serverNotificationStatus("9001"));

        // not fetched yet (an earlier test may have stored it): the opener fetches it and asks first
        DataBase.getInstance(screen).updateQuizData(WebServices.mLoginUtility.getUser_id(), "306", "");
        shadowOf((ListView) screen.findViewById(R.id.listview)).performItemClick(1);
        TestPhone.confirm();

        assertEquals(AboutQuiz_Activity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
        TestPhone.waitUntil(() -> WebServices.notificationUtilityArrayList.get(0).getSent_status().equals("READ"));
        // Fetching again confirms the READ status reached the server, not only the local list.
        assertEquals("READ", serverNotificationStatus("9001"));
    }

    @Test
    public void aFavouriteScormLessonIsDownloadedAndOpenedAndItsDownloadLeavesNoThreadRunning() throws Exception {
        final FavouritesList_Activity screen = favouritesWith("309");
        shadowOf((ListView) screen.findViewById(R.id.listview)).performItemClick(1);
        TestPhone.confirm();

        TestPhone.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(E_Learning_Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Passes only once no thread still runs code of a nested or anonymous class of
        // FavouritesList_Activity.
        TestPhone.waitUntil(() -> SearchActivityTest.noThreadOf(FavouritesList_Activity.class));
    }
}
