/*
 * Signs a learner in, opens the calendar event screen with the overlay flag set, accepts the
 * overlay dialog, and then checks both pages the screen hosts. On the event list it checks the two
 * rows; on the month grid it checks the events shown for the 15th of the current month, then the
 * header after stepping back one month. The month checks use the real current date, so the grid
 * position and the expected texts are computed at run time.
 */
package com.rennobex.calender;

import static com.rennobex.TestPhone.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.rennobex.TestPhone;
import com.rennobex.calender.fragments.CalenderViewFragment;
import com.rennobex.calender.fragments.EventFragment;
import com.rennobex.chaptervitamins.R;
import com.rennobex.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    /**
     * Casts the found view to TextView, so the id must name a TextView under parent; any other
     * view type throws ClassCastException.
     */
    private static String text(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void eventsTabListsTheInductionCourseAndTheMonthShowsTheCourses() {
        TestPhone.signIn();
        // The static flag together with the show_overlay extra makes the screen show its overlay
        // dialog; accepting that dialog below is expected to clear the flag.
        MainActivity.showOverlay = true;
        Intent intent = new Intent().putExtra("show_overlay", "overlay").putExtra("course", MainActivity.courseUtilities);
        CalenderEventScreenActivtity screen = TestPhone.open(CalenderEventScreenActivtity.class,
                intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), CalenderEventScreenActivtity.class), null);
        ShadowDialog.getLatestDialog().findViewById(R.id.acceptBTN).performClick();
        assertFalse(MainActivity.showOverlay);
        assertEquals("Event Details", text(screen.getWindow().getDecorView(), R.id.toolbar_title));

        // Slot 0 gets the EventFragment and slot 1 any other attached fragment; with more than two
        // fragments the last non-event one wins, and slot 1 is later cast to CalenderViewFragment.
        Fragment[] pages = new Fragment[2];
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            pages[f instanceof EventFragment ? 0 : 1] = f;
        }
        final RecyclerView events = (RecyclerView) pages[0].getView().findViewById(R.id.recyclerView);
        // The adapter is attached after the view exists, so reading it straight away could see
        // null.
        waitUntil(() -> events.getAdapter() != null);
        assertEquals(2, events.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = events.getAdapter().createViewHolder(events, 0);
        events.getAdapter().bindViewHolder(row, 0);
        assertEquals("Customer Service Induction", text(row.itemView, R.id.firtxtView));
        assertEquals("03 Feb, 2025", text(row.itemView, R.id.secTxtView));
        assertEquals("30 Jun, 2030", text(row.itemView, R.id.thrxtView));
        events.getAdapter().bindViewHolder(row, 1); // the same holder reused for the summary row
        assertEquals("Actual Performance", text(row.itemView, R.id.firtxtView));
        assertEquals("", text(row.itemView, R.id.secTxtView) + text(row.itemView, R.id.thrxtView));

        CalenderViewFragment month = (CalenderViewFragment) pages[1];
        GridView days = (GridView) month.getView().findViewById(R.id.gridView);
        // Day 1 sits at the cell given by its weekday counted from Sunday, and the 15th is 14
        // cells later: if the 1st is a Wednesday, DAY_OF_WEEK is 4, so 4 - 1 + 14 = 17.
        Calendar fifteenth = Calendar.getInstance();
        fifteenth.set(Calendar.DAY_OF_MONTH, 1);
        int position = fifteenth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + 14;
        fifteenth.set(Calendar.DAY_OF_MONTH, 15);
        // The click is repeated until the events text names the course, since the grid may not
        // hold the month's events when it is first clicked.
        waitUntil(() -> {
            days.performItemClick(null, position, position);
            return text(month.getView(), R.id.eventsTxt).contains("Induction");
        });
        // The expected text is the clicked date followed by both course titles, one per line.
        assertEquals(new SimpleDateFormat("dd MMM, yyyy").format(fifteenth.getTime())
                + "\nCustomer Service Induction\nWorkplace Safety Basics", text(month.getView(), R.id.eventsTxt));

        month.getView().findViewById(R.id.prevMonth).performClick();
        fifteenth.add(Calendar.MONTH, -1);
        assertEquals(new SimpleDateFormat("MMMM yyyy").format(fifteenth.getTime()), text(month.getView(), R.id.monthTxt));
    }
}
