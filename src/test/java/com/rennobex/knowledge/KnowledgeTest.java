/*
 * Robolectric tests of the knowledge screens. The first, without signing in, finds the trend and
 * share fragments, binds the first trend row by hand and checks its like, share and read-more
 * actions, then the detail screen opened from that row and the share category spinner. The second
 * signs in and checks that the share form rejects a missing heading and then reports the server's
 * reply. The third checks that the week planner closes from its back button.
 */
package com.rennobex.knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.rennobex.TestPhone;
import com.rennobex.chaptervitamins.R;
import com.rennobex.knowledge.fragment.ShareFragment;
import com.rennobex.knowledge.fragment.TrendFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest {

    @Test
    public void trendRowsAreLikedAndOpenAndShareHasItsFixedChoices() {
        KnowledgeManagementActivity screen = TestPhone.open(KnowledgeManagementActivity.class, null, null);
        assertEquals("Knowledge Management", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tabLayout);
        assertEquals("Share", tabs.getTabAt(1).getText().toString());
        View trend = null;
        View share = null;
        // Fragments are told apart by type; both must be attached for their views to be non-null
        // below.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof TrendFragment) {
                trend = f.getView();
            } else if (f instanceof ShareFragment) {
                share = f.getView();
            }
        }

        RecyclerView rows = (RecyclerView) trend.findViewById(R.id.recyclerView);
        assertEquals(5, rows.getAdapter().getItemCount());
        // A holder is created for view type 0 and bound to position 0 directly, so the row exists
        // without the RecyclerView laying out.
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.likeImageView).performClick();
        row.itemView.findViewById(R.id.likeImageView).performClick();
        // Two taps on like must leave the count reading 2.
        assertEquals("2", ((TextView) row.itemView.findViewById(R.id.countTextView)).getText().toString());
        row.itemView.findViewById(R.id.shareImgView).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());
        row.itemView.findViewById(R.id.readMoreTxt).performClick();
        // Read more starts FullScreenTrendActivity for a result; its intent is reused below to
        // open that screen.
        Intent detail = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(FullScreenTrendActivity.class.getName(), detail.getComponent().getClassName());

        FullScreenTrendActivity full = TestPhone.open(FullScreenTrendActivity.class, detail, screen);
        assertEquals("Knowledge Management", ((TextView) full.findViewById(R.id.toolbar_title)).getText().toString());
        full.findViewById(R.id.likeImageView).performClick();
        full.findViewById(R.id.likeImageView).performClick();
        // The detail screen keeps the same count rule for two taps.
        assertEquals("2", ((TextView) full.findViewById(R.id.countTextView)).getText().toString());
        full.findViewById(R.id.back).performClick();
        assertTrue(full.isFinishing());

        Spinner category = (Spinner) share.findViewById(R.id.selCatSpin);
        assertEquals(3, category.getCount());
        // The choices are fixed at three, with Cont1 selected first.
        assertEquals("Cont1", category.getSelectedItem());
    }

    @Test
    public void shareSubmitsTheItemAndShowsTheServersReply() {
        TestPhone.signIn();
        KnowledgeManagementActivity screen = TestPhone.open(KnowledgeManagementActivity.class, null, null);
        View share = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShareFragment) {
                share = f.getView();
            }
        }
        // Submitting with both fields empty must be refused with a toast asking for a heading.
        share.findViewById(R.id.submitBtn).performClick();
        TestPhone.waitFor(() -> ShadowToast.showedToast("Please write a heading."));
        ((EditText) share.findViewById(R.id.headEdit)).setText("Lift safely");
        ((EditText) share.findViewById(R.id.conEdit)).setText("Bend your knees, not your back.");
        // With heading and content filled, the toast shows the success reply.
        share.findViewById(R.id.submitBtn).performClick();
        TestPhone.waitFor(() -> ShadowToast.showedToast("Your knowledge has been shared. Thank you!"));
    }

    @Test
    public void planYourWeekClosesFromItsBackButton() {
        PlanYourWeekActivity screen = TestPhone.open(PlanYourWeekActivity.class, null, null);
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }
}
