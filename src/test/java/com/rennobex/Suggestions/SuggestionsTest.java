/*
 * Robolectric tests that sign in and open Suggestion_Main_Activity, whose tab 0 lists suggestions
 * and tab 1 lists queries. Each test waits for a tab's history to reach a count, opens the create
 * screen from that tab's add bar and fills it in. A first Submit goes to an unreachable address
 * and must leave the screen open; a second Submit to the real URL closes it. backToHistory then
 * hands the main screen a cancelled result, and the list grows by one.
 */
package com.rennobex.Suggestions;

import static com.rennobex.TestPhone.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.rennobex.TestPhone;
import com.rennobex.chaptervitamins.R;
import com.rennobex.utility.APIUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest {

    private Suggestion_Main_Activity main;

    @Before
    public void setUp() {
        TestPhone.signIn();
        main = TestPhone.open(Suggestion_Main_Activity.class, null, null);
    }

    private ListView history(int tab) {
        // Tab index selects the fragment: 0 is the suggestion history and 1 the query history, as
        // the tests use them.
        Fragment fragment = main.getSupportFragmentManager().getFragments().get(tab);
        return (ListView) fragment.getView().findViewById(R.id.listview);
    }

    private int count(int tab) {
        // Returns -1 until both fragments exist, so a waitUntil polling a count keeps waiting
        // instead of failing on a missing fragment.
        return main.getSupportFragmentManager().getFragments().size() < 2 ? -1 : history(tab).getCount();
    }

    private String row(ListView list, int position, int id) {
        // Builds the row fresh from the adapter with a null convertView, so it does not depend on
        // the ListView having laid out children.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** Opens the create screen from the tab's add bar, as the tab starts it. */
    private <T extends Activity> T create(int tab, Class<T> screen) {
        main.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.ll_below).performClick();
        // Peek leaves the started intent queued, so backToHistory can consume it later.
        return TestPhone.open(screen, shadowOf(main).peekNextStartedActivityForResult().intent, main);
    }

    /** Waits for the create screen to close, then returns to the history as the app does. */
    private void backToHistory(Activity created) {
        waitUntil(() -> created.isFinishing());
        // receiveResult matches the result to the intent that was started for it; the result is
        // RESULT_CANCELED with no data.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
    }

    /** Taps Submit while the server cannot be reached: the create screen stays open. */
    private void submitUnreached(Activity created) {
        String url = APIUtility.ADD_SUGGESTION_QUERY;
        // Port 1 on loopback refuses the connection; the static URL is restored in finally, so
        // later submits and tests use the real address even if the wait fails.
        APIUtility.ADD_SUGGESTION_QUERY = "http://127.0.0.1:1/webservices/addSuggestionQuery";
        try {
            created.findViewById(R.id.submit_ll).performClick();
            // The wait ends when the latest dialog is no longer showing, after the failed attempt.
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            APIUtility.ADD_SUGGESTION_QUERY = url;
        }
        assertFalse(created.isFinishing());
    }

    @Test
    public void anEmptySuggestionIsRefusedAndASentOneIsListed() {
        waitUntil(() -> count(0) == 1);
        assertEquals("Subject : More videos", row(history(0), 0, R.id.sub_txt));
        assertEquals("Response : Unanswered", row(history(0), 0, R.id.resp_txt));

        Create_Suggestion create = create(0, Create_Suggestion.class);
        create.findViewById(R.id.submit_ll).performClick();
        assertEquals("Please Enter Subject..", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.sublect_txt)).setText("Canteen");
        // Seven characters typed ("Canteen") leave 73, so the counter works from an 80-character
        // limit.
        assertEquals("73 Characters Remaining", ((TextView) create.findViewById(R.id.count_sub_txt)).getText().toString());
        create.findViewById(R.id.submit_ll).performClick();
        assertEquals("Please Enter Suggestion..", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.suggestion_txt)).setText("More fruit at lunch, please.");
        submitUnreached(create);
        create.findViewById(R.id.submit_ll).performClick();
        backToHistory(create);
        assertEquals("Suggestion submitted successfully. Thank You!", ShadowToast.getTextOfLatestToast());

        waitUntil(() -> count(0) == 2);
        assertEquals("Subject : Canteen", row(history(0), 1, R.id.sub_txt));
        assertEquals("Suggestion : More fruit at lunch, please.", row(history(0), 1, R.id.desc_txt));
        // The query tab still holds one entry, so a suggestion is not listed among queries.
        assertEquals(1, history(1).getCount());
    }

    @Test
    public void aQueryIsSentWithItsCategoryAndListedWithTheSender() {
        waitUntil(() -> count(1) == 1);
        Create_Query create = create(1, Create_Query.class);
        Spinner categories = (Spinner) create.findViewById(R.id.query_spinner);
        assertTrue(categories.getCount() > 1);
        // Selecting index 1 and idling the main looper delivers the selection callback, which sets
        // Selected_Item; the test reads that as the category expected in the listed row.
        categories.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String category = create.Selected_Item;
        ((EditText) create.findViewById(R.id.desc_edt)).setText("When is the next induction?");
        submitUnreached(create);
        create.findViewById(R.id.submit_ll).performClick();
        backToHistory(create);
        assertEquals("Query submitted successfully. Thank You!", ShadowToast.getTextOfLatestToast());

        waitUntil(() -> count(1) == 2);
        assertEquals("Query : When is the next induction?", row(history(1), 1, R.id.desc_txt));
        // The date line ends with the sender's name, Lena.
        assertTrue(row(history(1), 1, R.id.date_txt).endsWith(" by Lena"));
        assertTrue(row(history(1), 1, R.id.sub_txt).endsWith(category));
    }
}
