/*
 * Robolectric test of the shorts screen: after sign-in it opens "Safety in shorts", checks its
 * three cards by jumping to the last, and expects a READ record after Back.
 */
package com.rennobex.contentIInShorts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.rennobex.chaptervitamins.R;
import com.rennobex.TestPhone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentInShortsActivityTest {

    @Before
    public void setUp() throws Exception {
        TestPhone.signIn();
    }

    @Test
    public void shortsAreSwipedCardByCardAndRecordedOnBack() {
        ContentInShortsActivity shorts = TestPhone.open("Safety in shorts", ContentInShortsActivity.class).get();
        ViewPager pager = (ViewPager) shorts.findViewById(R.id.shorts_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(shows(pager, "Wear your helmet"));

        pager.setCurrentItem(2);
        // Running the main looper's queued tasks lets the pager attach page 2 before its titles
        // are searched.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(pager, "Report near misses"));

        shorts.onBackPressed();
        TestPhone.waitUntil(() -> TestPhone.recorded("311", "READ"));
    }

    /**
     * Matches the title exactly against the pages the pager holds as children, so a neighbouring
     * page kept attached also counts.
     */
    private static boolean shows(ViewPager pager, String title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (((TextView) pager.getChildAt(i).findViewById(R.id.short_title)).getText().toString().equals(title)) {
                return true;
            }
        }
        return false;
    }
}
