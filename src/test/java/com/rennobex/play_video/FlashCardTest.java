/*
 * Robolectric tests of flashcard and image-card materials, run as the signed-in learner.
 * openFromCourse opens the first course, taps the material's row and confirms any fetch dialog. It
 * returns the intent of the screen started next, which the test then starts itself. done looks
 * through the read responses for one with a given material and type. The card and picture helpers
 * find pager pages by their label or answer. Offline cases clear the active network, and rows
 * queued in the database are deleted at the end of each test so later tests do not find them.
 */
package com.rennobex.play_video;

import com.rennobex.TestPhone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennobex.NewCode.ModuleActivity;
import com.rennobex.chaptervitamins.R;
import com.rennobex.database.DataBase;
import com.rennobex.quiz.Image_Quiz_Activity;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.ReadResponseUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Flashcards, image cards and their full-screen images, for the signed-in learner
 * against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashCardTest {

    @Before
    public void signIn() {
        TestPhone.signIn();
    }

    /**
     * True if any read response matches both the material id and the response type; both
     * comparisons are exact and case-sensitive.
     */
    private boolean done(String materialId, String type) {
        for (ReadResponseUtility r : TestPhone.readResponses()) {
            if (materialId.equals(r.getMaterial_id()) && type.equals(r.getResponse_type())) {
                return true;
            }
        }
        return false;
    }

    /** Taps the material's row on the first course's screen and confirms, as the learner opens it. */
    private static Intent openFromCourse(String title) throws Exception {
        // Position 0 selects the first course in the list.
        ModuleActivity course = TestPhone.start(ModuleActivity.class, new Intent(RuntimeEnvironment.getApplication(), ModuleActivity.class).putExtra("position", 0));
        TestPhone.row(course, title).performClick();
        // Details fetched now are confirmed first; details stored earlier open at once
        TestPhone.waitUntil(() -> confirm() != null || shadowOf(course).peekNextStartedActivityForResult() != null);
        // confirm() is read again because the wait may have ended with a started activity and no
        // dialog.
        if (confirm() != null) {
            confirm().performClick();
        }
        // Throws a NullPointerException if no activity was started.
        return next(course);
    }

    private static View confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog exists or the latest one is already closed, so a dialog that
        // has been dismissed is never clicked.
        return dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.ok_btn) : null;
    }

    private static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivityForResult().intent;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The pager page of the card with this 1-based number. */
    private static View card(ViewPager pager, int number, int total) {
        // Only the pages the pager currently holds as children are searched, so a card far from
        // the current page is not found and the AssertionError is thrown.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Pages are labelled like "Flashcard 1/4", with the number and the total.
            if (("Flashcard " + number + "/" + total).equals(text(page, R.id.tv_no_of_flashcard))) {
                return page;
            }
        }
        throw new AssertionError("no card " + number);
    }

    @Test
    public void aFlashcardSetIsGoneThroughToItsResultAndCountsAsDone() throws Exception {
        // The set must not be done yet, or the wait for the result would pass at once.
        assertFalse(done("307", "FLASHCARD"));
        AboutFlashCard_Activity about = TestPhone.start(AboutFlashCard_Activity.class, openFromCourse("Safety signs"));
        assertEquals("Safety signs", about.title.getText().toString());
        assertEquals("4", about.totalques_txt.getText().toString());
        about.start_ques_ll.performClick();

        final FlashCard_Activity cards = TestPhone.start(FlashCard_Activity.class, next(about));
        TestPhone.waitUntil(() -> cards.viewpager.getAdapter() != null && cards.viewpager.getChildCount() > 0);
        assertEquals("Safety signs", cards.title_txt.getText().toString());
        // The first card asks with a picture from the server
        final ImageView sign = (ImageView) card(cards.viewpager, 1, 4).findViewById(R.id.img_view);
        TestPhone.waitUntil(() -> sign.getDrawable() instanceof BitmapDrawable);
        // Knows the first three, must revise the last
        for (int n = 1; n <= 4; n++) {
            View page = card(cards.viewpager, n, 4);
            page.findViewById(R.id.revealanswer_btn).performClick();
            assertEquals(View.VISIBLE, page.findViewById(R.id.ans_ll).getVisibility());
            // The first radio button marks a card as known; the second marks it for revision,
            // which this test does for card 4 only.
            page.findViewById(n < 4 ? R.id.radioButton : R.id.radioButton2).performClick();
            // After card n the counter should show the next card, capped at the total: n=1 gives
            // "2/4", n=3 gives "4/4", and n=4 stays at "4/4".
            final String shown = (Math.min(n + 1, 4)) + "/4";
            TestPhone.waitUntil(() -> shown.equals(cards.total_txt.getText().toString()));
        }
        cards.done_btn.performClick();

        FlashCardResult result = TestPhone.start(FlashCardResult.class, next(cards));
        // The finished set is posted after the result screen opens, so the test waits for its
        // response.
        TestPhone.waitUntil(() -> done("307", "FLASHCARD"));
        GridView grid = result.grid_view;
        assertEquals(4, grid.getAdapter().getCount());
        // Known cards get the green background and the card marked for revision gets the red one.
        assertEquals(R.drawable.rounded_green_bg, cell(grid, 0));
        assertEquals(R.drawable.rounded_red_bg, cell(grid, 3));

        // The red card is revised on its own and the result comes back all green
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 0);
        AfterResultFlashcard_Activity revise = TestPhone.start(AfterResultFlashcard_Activity.class, next(result));
        // The revision pager holds only the red card, so it is the first child.
        View page = revise.viewpager.getChildAt(0);
        assertEquals("What does a blue circle sign tell you?", text(page, R.id.question_txt).trim());
        page.findViewById(R.id.radioButton).performClick();
        // Revised offline, the result is queued under the set's course
        shadowOf((ConnectivityManager) revise.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        revise.done_btn.performClick();
        FlashCardResult again = TestPhone.start(FlashCardResult.class, next(revise));
        assertEquals(R.drawable.rounded_green_bg, cell(again.grid_view, 3));
        // The set's course id reaches the cards screen as an intent extra, and the queued row must
        // carry the same id.
        String course = cards.getIntent().getStringExtra("course_id");
        assertNotNull(course);
        ReadResponseUtility queued = DataBase.getInstance(again).getResponseData().stream()
                .filter(r -> "307".equals(r.getMaterial_id())).findFirst().get();
        assertEquals(course, queued.getAssign_course_id());
        // Removes the queued row so it is not found by a later test.
        DataBase.getInstance(again).deleteRowGetResponse("307", queued.getStart_time());
    }

    @Test
    public void aCardWhosePictureIsStoredShowsItsAnswerOffline() throws Exception {
        AboutFlashCard_Activity about = TestPhone.start(AboutFlashCard_Activity.class, openFromCourse("Safety signs"));
        about.start_ques_ll.performClick();
        Intent intent = next(about);
        // The same intent is kept so that the offline screen opens the same set with the same
        // extras.
        final FlashCard_Activity online = TestPhone.start(FlashCard_Activity.class, intent);
        TestPhone.waitUntil(() -> online.viewpager.getAdapter() != null && online.viewpager.getChildCount() > 0);
        // The first card's picture is stored once it has loaded
        final ImageView sign = (ImageView) card(online.viewpager, 1, 4).findViewById(R.id.img_view);
        TestPhone.waitUntil(() -> sign.getDrawable() instanceof BitmapDrawable);

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen has to show the picture from the phone's store.
        shadowOf(network).setActiveNetworkInfo(null);
        final FlashCard_Activity offline = TestPhone.start(FlashCard_Activity.class, intent);
        TestPhone.waitUntil(() -> offline.viewpager.getAdapter() != null && offline.viewpager.getChildCount() > 0);
        View page = card(offline.viewpager, 1, 4);
        // The picture still arrives as a bitmap, loaded from what was stored online.
        assertTrue(((ImageView) page.findViewById(R.id.img_view)).getDrawable() instanceof BitmapDrawable);
        page.findViewById(R.id.revealanswer_btn).performClick();
        assertEquals("Emergency exit: the way out of the building.", text(page, R.id.answer_txt));
    }

    private static int cell(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid).findViewById(R.id.count_txt);
        // Returns the resource id that the count cell's background was created from, so it can be
        // compared with R.drawable ids.
        return shadowOf(cell.getBackground()).getCreatedFromResId();
    }

    /** The image-card page showing this answer, once its picture has loaded. */
    private static ImageView picture(ViewPager pager, String answer) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            ImageView img = (ImageView) page.findViewById(R.id.img_row);
            // Matches only once the bitmap has loaded, so it returns null until then and callers
            // can poll it with waitUntil.
            if (answer.equals(text(page, R.id.ans_txt)) && img.getDrawable() instanceof BitmapDrawable) {
                return img;
            }
        }
        return null;
    }

    @Test
    public void anImageCardSetShowsItsImagesAndFinishes() throws Exception {
        // The set must not be done yet, so the final wait really checks the new response.
        assertFalse(done("308", "IMAGECARD"));
        final Image_Quiz_Activity quiz = TestPhone.start(Image_Quiz_Activity.class, openFromCourse("Spot the hazard"));
        final ViewPager pager = (ViewPager) quiz.findViewById(R.id.viewpager);
        final View nextBar = quiz.findViewById(R.id.next_ll);
        TextView next = (TextView) quiz.findViewById(R.id.next_txt);
        String[] answers = {"An oil spill by the door: clean it and put up a wet-floor sign.",
                "A frayed power cable: switch off and report it.", "Boxes on the stairs: clear the way."};
        for (int n = 0; n < answers.length; n++) {
            final int card = n;
            final String answer = answers[n];
            // Waits until the pager is on card n and that card's picture has loaded.
            TestPhone.waitUntil(() -> pager.getCurrentItem() == card && picture(pager, answer) != null);
            // Each picture is watched for its five seconds before the way on shows
            assertEquals(View.GONE, nextBar.getVisibility());
            TestPhone.waitUntil(() -> nextBar.getVisibility() == View.VISIBLE);
            // The first two cards offer NEXT and the third offers DONE.
            assertEquals(n < 2 ? "NEXT" : "DONE", next.getText().toString());
            next.performClick();
        }

        Intent thanks = next(quiz);
        assertEquals("com.rennobex.quiz.ThankYou_Activity", thanks.getComponent().getClassName());
        assertEquals("Thank You for completing the Image Cards.", thanks.getStringExtra("msg"));
        // Finishing the set starts the thank-you screen with its message and closes the image-card
        // screen.
        assertTrue(quiz.isFinishing());
        TestPhone.waitUntil(() -> done("308", "IMAGECARD"));
    }

    @Test
    public void anImageCardSetFinishedOfflineIsQueuedUnderItsTitle() throws Exception {
        Image_Quiz_Activity quiz = TestPhone.start(Image_Quiz_Activity.class, openFromCourse("Spot the hazard"));
        ViewPager pager = (ViewPager) quiz.findViewById(R.id.viewpager);
        View nextBar = quiz.findViewById(R.id.next_ll);
        for (int n = 0; n < 3; n++) {
            final int card = n;
            TestPhone.waitUntil(() -> pager.getCurrentItem() == card && nextBar.getVisibility() == View.VISIBLE);
            // The network is cleared just before the last tap, so the finished set is queued in
            // the database instead of posted.
            if (n == 2) {
                shadowOf((ConnectivityManager) quiz.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            }
            quiz.findViewById(R.id.next_txt).performClick();
        }
        ReadResponseUtility queued = DataBase.getInstance(quiz).getResponseData().stream()
                .filter(r -> "308".equals(r.getMaterial_id())).findFirst().get();
        assertEquals("IMAGECARD", queued.getResponse_type());
        // The queued row keeps the set's title and type.
        assertEquals("Spot the hazard", queued.getTitle());
        DataBase.getInstance(quiz).deleteRowGetResponse("308", queued.getStart_time());
    }

    @Test
    public void anImageCardPictureOpensFullScreen() throws Exception {
        Image_Quiz_Activity quiz = TestPhone.start(Image_Quiz_Activity.class, openFromCourse("Spot the hazard"));
        final ViewPager pager = (ViewPager) quiz.findViewById(R.id.viewpager);
        TestPhone.waitUntil(() -> picture(pager, "An oil spill by the door: clean it and put up a wet-floor sign.") != null);
        ImageView picture = picture(pager, "An oil spill by the door: clean it and put up a wet-floor sign.");
        picture.performClick();

        Intent intent = next(quiz);
        // The full-screen intent carries the picture's address, built from the base URL and the
        // file path.
        assertEquals(APIUtility.BASE_URL + "files/hazard_spill.png", intent.getStringExtra("imgurl"));
        final FullScreenImageActivity full = TestPhone.start(FullScreenImageActivity.class, intent);
        TestPhone.waitUntil(() -> full.imageView.getDrawable() != null);
        assertEquals(View.GONE, full.progressBar.getVisibility());
        // Equal widths show that the full-screen view loaded the same image as the card.
        assertEquals(((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth(),
                ((BitmapDrawable) full.imageView.getDrawable()).getBitmap().getWidth());
        // The whole picture is fitted to the screen: it spans the view's width or its height
        RectF shown = new RectF(full.imageView.getDrawable().getBounds());
        // Maps the drawable's bounds through the image matrix to get the rectangle it takes up on
        // screen.
        full.imageView.getImageMatrix().mapRect(shown);
        assertTrue(Math.round(shown.width()) == full.imageView.getWidth() || Math.round(shown.height()) == full.imageView.getHeight());
    }
}
