/*
 * Robolectric tests of the news feed, started as an activity with the name extra "News Feed" after
 * sign-in. Each polls until the adapter holds three items before reading rows built by getView
 * without a recycled view. They check that a like raises a count from 2 to 3, that a video row
 * opens a VIEW intent for the mp4 while a row without a video hides its video area, and that an
 * expired session finishes the screen and opens LoginActivity.
 */
package com.rennobex.home;

import com.rennobex.TestPhone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rennobex.chaptervitamins.LoginActivity;
import com.rennobex.chaptervitamins.R;
import com.rennobex.chaptervitamins.SplashScreen;
import com.rennobex.utility.APIUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedFragmentTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void likingANewsItemRaisesItsCount() throws Exception {
        TestPhone.signIn();
        final NewsFeedFragment screen = TestPhone.start(NewsFeedFragment.class, new Intent().putExtra("name", "News Feed"));
        final ListView list = screen.findViewById(R.id.newsfed_listview);
        // The count is polled, since the feed arrives after the screen starts.
        TestPhone.waitUntil(() -> list.getAdapter().getCount() == 3);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Safety week starts Monday", text(row, R.id.title_txt));
        assertEquals("2", text(row, R.id.fev_count_txt));

        row.findViewById(R.id.fev_count_ll).performClick();
        // The progress bar going away marks the like request's end; the row is then built afresh
        // so it shows the new count.
        TestPhone.waitUntil(() -> screen.findViewById(R.id.progressBar).getVisibility() == View.GONE);

        assertEquals("3", text(list.getAdapter().getView(0, null, list), R.id.fev_count_txt));
    }

    @Test
    public void theVideoOfANewsItemOpensInAPlayer() throws Exception {
        TestPhone.signIn();
        final NewsFeedFragment screen = TestPhone.start(NewsFeedFragment.class, new Intent().putExtra("name", "News Feed"));
        final ListView list = screen.findViewById(R.id.newsfed_listview);
        TestPhone.waitUntil(() -> list.getAdapter().getCount() == 3);
        // Row 2 has no video, so its video area must be GONE.
        assertEquals(View.GONE, list.getAdapter().getView(2, null, list).findViewById(R.id.video_rl).getVisibility());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Watch: using an extinguisher", text(row, R.id.title_txt));

        row.findViewById(R.id.play_video_img).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // The link is the server's base URL plus the file path, typed as any video so a player can
        // take it.
        assertEquals(APIUtility.BASE_URL + "files/fire_demo.mp4", String.valueOf(play.getData()));
        assertEquals("video/*", play.getType());
        TestPhone.waitUntil(() -> screen.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    @Test
    public void anExpiredSessionSendsTheUserBackToSignIn() throws Exception {
        TestPhone.signIn();
        // Set after sign-in, so the feed request is the one that meets the expired session.
        APIUtility.SESSION = "expired";
        final NewsFeedFragment screen = TestPhone.start(NewsFeedFragment.class, new Intent().putExtra("name", "News Feed"));
        TestPhone.waitUntil(screen::isFinishing);

        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // With true as the default, the flag must be stored as false, not just missing.
        assertFalse(SplashScreen.mPref.getBoolean("islogin", true));
    }
}
