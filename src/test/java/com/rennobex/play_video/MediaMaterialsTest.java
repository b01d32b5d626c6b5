/*
 * Robolectric tests of video, audio, PDF and link materials, opened by their row titles as the
 * signed-in learner. TestPhone.open returns an activity controller. Each test checks what the
 * screen shows and waits until leaving it has recorded a response of the expected material and
 * type. The offline helper clears the active network and returns the previous network so a test
 * can restore it. The queued helper looks for a material in the database's queue of responses. The
 * audio test registers media info with the shadow player for the path the download writes to.
 */
package com.rennobex.play_video;

import com.rennobex.TestPhone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.longtailvideo.jwplayer.JWPlayerView;
import com.rennobex.chaptervitamins.R;
import com.rennobex.database.DataBase;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.ReadResponseUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.Optional;

/** Video, audio, PDF and link materials opened from their rows as the learner, and what they record. */
@RunWith(RobolectricTestRunner.class)
public class MediaMaterialsTest {

    @Before
    public void setUp() throws Exception {
        TestPhone.signIn();
    }

    @Test
    public void videoShowsThePlayerIsNotLicensedAndRecordsTheViewOnBack() {
        PlayVideo_Activity video = TestPhone.open("Fire extinguisher demo", PlayVideo_Activity.class).get();
        assertEquals("Fire extinguisher demo", ((TextView) video.findViewById(R.id.video_title)).getText().toString());

        video.findViewById(R.id.youtube_img).performClick();
        RelativeLayout rl = (RelativeLayout) video.findViewById(R.id.rl);
        // Tapping the thumbnail adds the player as the last child of the layout.
        JWPlayerView player = (JWPlayerView) rl.getChildAt(rl.getChildCount() - 1);
        assertEquals("This player is not licensed.", ((TextView) player.getChildAt(0)).getText().toString());

        video.onBackPressed();
        assertTrue(video.isFinishing());
        // Leaving the video records a READ response for material 303.
        TestPhone.waitUntil(() -> TestPhone.recorded("303", "READ"));
    }

    @Test
    public void aVideoLeftOfflineIsQueuedOnlyWhenPlayedAndWithTheShareWatched() {
        PlayVideo_Activity video = TestPhone.open("Fire extinguisher demo", PlayVideo_Activity.class).get();
        // The previous network is kept so the test can go back online further down.
        NetworkInfo online = offline(video);
        video.findViewById(R.id.youtube_img).performClick();
        // Offline, the tap only shows the no-internet toast, so nothing was played and nothing is
        // queued on leaving.
        assertEquals(video.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        video.findViewById(R.id.back).performClick();
        assertTrue(video.isFinishing());
        assertFalse(queued("303").isPresent());

        shadowOf((ConnectivityManager) video.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(online);
        video = TestPhone.open("Fire extinguisher demo", PlayVideo_Activity.class).get();
        video.findViewById(R.id.youtube_img).performClick();
        // Going offline only after playing makes leaving queue a response. Its result is "0", the
        // share watched, because playback never advanced.
        offline(video);
        video.findViewById(R.id.back).performClick();
        assertEquals("0", queued("303").get().getResult());
    }

    @Test
    public void aWatchPageLinkWithMoreParametersIsEmbeddedByItsVideoId() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlay_OnlineActivity.class).putExtra("meterial_id", "303")
                .putExtra("title", "Fire extinguisher demo").putExtra("file_url", "https://www.youtube.com/watch?v=abc123&t=30s");
        VideoPlay_OnlineActivity online = TestPhone.open(VideoPlay_OnlineActivity.class, intent, null);
        // The screen loads its page with loadData, so the HTML is read back from the shadow
        // WebView.
        String page = shadowOf((WebView) online.findViewById(R.id.webView)).getLastLoadData().data;
        // From "watch?v=abc123&t=30s" the id after v= becomes the embed path, and the other
        // parameter follows it after "?".
        assertTrue(page, page.contains("src='https://www.youtube.com/embed/abc123?t=30s'"));
    }

    /** Takes the phone off the network; gives the network it had. */
    private static NetworkInfo offline(Activity screen) {
        ConnectivityManager manager = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        return online;
    }

    private static Optional<ReadResponseUtility> queued(String materialId) {
        return DataBase.getInstance(RuntimeEnvironment.getApplication()).getResponseData().stream()
                .filter(r -> materialId.equals(r.getMaterial_id())).findFirst();
    }

    @Test
    public void audioIsDownloadedPlaysAndPausesAndIsRecordedOnBack() {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null) + "/.M_Drona/304");
        // Declares a 10000 ms track for the path the download writes to, so the shadow player can
        // open that file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
        // The player refuses calls made in the wrong state, as a device's does
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        ActivityController<Audio_Player_Activity> screen = TestPhone.open("Safety podcast", Audio_Player_Activity.class);
        Audio_Player_Activity audio = screen.get();
        // Waits until the download's dialog has closed.
        TestPhone.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The stored file must have the full size of the served file, 16527 bytes.
        assertEquals(16527, file.length());

        ImageView play = (ImageView) audio.findViewById(R.id.play);
        SeekBar seekBar = (SeekBar) audio.findViewById(R.id.seekBar);
        play.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(R.drawable.button_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        // Five seconds of a 10000 ms track is 5000 ms, which the seek bar shows as 50 percent.
        assertEquals(50, seekBar.getProgress());

        play.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(R.drawable.button_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        // While paused for three seconds, the progress stays at 50.
        assertEquals(50, seekBar.getProgress());

        // Away to another app and back: play goes on from there
        screen.pause().stop().restart().resume();
        play.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two more seconds of play after resuming: 7000 of 10000 ms gives 70.
        assertEquals(70, seekBar.getProgress());

        audio.findViewById(R.id.back).performClick();
        TestPhone.waitUntil(() -> TestPhone.recorded("304", "AUDIO"));
    }

    @Test
    public void audioThePlayerCannotOpenClosesWithAMessage() {
        Audio_Player_Activity audio = TestPhone.open("Safety podcast", Audio_Player_Activity.class).get();
        // No media info is registered in this test, so the player cannot open the file; the
        // activity shows the toast and finishes.
        TestPhone.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Unable to play this audio.", ShadowToast.getTextOfLatestToast());
        assertTrue(audio.isFinishing());
    }

    @Test
    public void pdfShowsItsPageCountGoesToAPageAndIsRecordedOnBack() {
        PDFViewerActivity pdf = TestPhone.open("Safety handbook", PDFViewerActivity.class).get();
        TextView pageCount = (TextView) pdf.findViewById(R.id.pagecount_txt);
        assertEquals("Safety handbook", pdf.getTitle().toString());
        // The count reads as current page over total, starting at "1/3".
        assertEquals("1/3", pageCount.getText().toString());

        goToPage(pdf, "3");
        assertEquals("3/3", pageCount.getText().toString());
        goToPage(pdf, "4");
        // Page 4 is beyond the three pages, so it is refused with a toast and the count stays at
        // "3/3".
        assertEquals("Invalid Page number! Please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals("3/3", pageCount.getText().toString());

        pdf.onBackPressed();
        // The PDF's response is recorded with the type "pdf" in lower case.
        TestPhone.waitUntil(() -> TestPhone.recorded("301", "pdf"));
    }

    @Test
    public void linkLoadsItsUrlAndIsRecordedOnBack() {
        Link_Activity link = TestPhone.open("Safety regulations", Link_Activity.class).get();
        assertEquals("Safety regulations", link.getTitle().toString());
        assertEquals(APIUtility.BASE_URL + "files/regulations.html", shadowOf((WebView) link.findViewById(R.id.webView)).getLastLoadedUrl());

        link.onBackPressed();
        TestPhone.waitUntil(() -> TestPhone.recorded("305", "READ"));
    }

    /** Go To Page from the pdf menu: the page number typed, then OK. */
    private static void goToPage(PDFViewerActivity pdf, String page) {
        // Builds the activity's own options menu and fires Go To Page as if the item were tapped.
        MenuBuilder menu = new MenuBuilder(pdf);
        pdf.onCreateOptionsMenu(menu);
        menu.performIdentifierAction(R.id.gotopage, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The page field is found by searching the dialog's view tree.
        findEditText(dialog.getWindow().getDecorView()).setText(page);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the OK handler so the page count has updated before the test
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditText findEditText(View view) {
        // Depth-first search that returns the first EditText found, or null if the tree has none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
