/*
 * Round-trips values through the app's DataBase helper under Robolectric, checking what each call
 * gives back. The first test stores a login row, reads it with the right and a wrong encrypted
 * password, queries the raw Login table for what was really stored, replaces cached course data,
 * and queues then deletes a submitted quiz response. The second test checks which repeated like,
 * favourite, read-notification and attempt rows survive. User ids and material ids carry a
 * System.nanoTime suffix, so each run works on rows of its own. Each test deletes the responses it
 * queued before it ends.
 */
package com.rennobex.WebServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rennobex.Materials.Material_Activity;
import com.rennobex.database.DataBase;
import com.rennobex.utility.Constant;
import com.rennobex.utility.ReadResponseUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** What the app keeps in its SQLite store: the login row, the course cache, the offline response queue. */
@RunWith(RobolectricTestRunner.class)
public class DataBaseRoundTripTest {

    @Test
    public void loginCourseAndQueuedResponseComeBack() throws Exception {
        DataBase dataBase = DataBase.getInstance(RuntimeEnvironment.getApplication());
        // The user id is stored in encrypted form, and the raw query below uses this same
        // encrypted value as its key.
        String user = Constant.encrypt("dbuser-" + System.nanoTime());
        String pass = Constant.encrypt("secret1");

        dataBase.addLoginData(user, pass, "{\"login\":1}");
        assertEquals("{\"login\":1}", dataBase.getLoginData(user, Constant.encrypt("secret1")));
        // A wrong password gives back an empty string, not null.
        assertEquals("", dataBase.getLoginData(user, Constant.encrypt("wrong")));
        // Reads the helper's private SQLiteDatabase through reflection, so the Login table can be
        // queried directly, past the helper's own methods.
        Field store = DataBase.class.getDeclaredField("database");
        store.setAccessible(true);
        Cursor stored = ((SQLiteDatabase) store.get(dataBase)).rawQuery("SELECT password FROM Login WHERE user_id = ?", new String[]{user});
        stored.moveToFirst();
        // The stored password column must not contain the encrypted password that was passed in,
        // so the helper stores something other than that value.
        assertFalse(stored.getString(0).contains(pass));
        stored.close();

        dataBase.addCourseData(user, "[\"old\"]");
        // The update replaces the row the add created, so only the second value comes back.
        dataBase.updateCourseData(user, "[\"new\"]");
        assertEquals("[\"new\"]", dataBase.getCourseData(user));

        // addSubmitResponse takes the user id from the static WebServices.mLoginUtility, so that
        // object must already exist before this call.
        WebServices.mLoginUtility.setUser_id("77");
        String material = "mat-" + System.nanoTime();
        // Of the arguments checked below, "80" is the result, "Safety quiz" the title and "100"
        // the completion percentage.
        new WebServices().addSubmitResponse(dataBase, "ac1", material, "QUIZ", "80", "4", "1", "RANDOM", "Safety quiz", "[]", "100");
        ReadResponseUtility queued = null;
        // The queue may hold rows from other tests, so the row is picked out by this run's
        // material id.
        for (ReadResponseUtility row : dataBase.getResponseData()) {
            if (material.equals(row.getMaterial_id())) {
                queued = row;
            }
        }
        assertEquals("80", queued.getResult());
        assertEquals("Safety quiz", queued.getTitle());
        assertEquals("100", queued.getCompletion_per());

        // Deletion is keyed by material id and start time, and the start time is read back from
        // the queued row.
        dataBase.deleteRowGetResponse(material, queued.getStart_time());
        for (ReadResponseUtility row : dataBase.getResponseData()) {
            assertEquals(false, material.equals(row.getMaterial_id()));
        }
    }

    @Test
    public void changedLikesFavouritesReadMarksAndAttemptsKeepEachRow() {
        DataBase dataBase = DataBase.getInstance(RuntimeEnvironment.getApplication());
        String user = "rows-" + System.nanoTime();
        // A second like/dislike row for the same user and item leaves DISLIKE as the first row, so
        // the later write wins for that item.
        dataBase.addLDData(user, "i1", "MATERIAL", "LIKE", "");
        dataBase.addLDData(user, "i1", "MATERIAL", "DISLIKE", "Too long");
        assertEquals("DISLIKE", dataBase.getLDData(user).get(0).getValue());
        // The same holds for favourites: the row for item i1 ends up with f2.
        dataBase.addFData(user, "i1", "MATERIAL", "f1", "yes");
        dataBase.addFData(user, "i1", "MATERIAL", "f2", "no");
        assertEquals("f2", dataBase.getFavData(user).get(0).getFavourite_id());
        // Different notification ids are kept as separate rows, giving 2.
        dataBase.addReadNotificationData(user, "n1", "u1");
        dataBase.addReadNotificationData(user, "n2", "u2");
        assertEquals(2, dataBase.getReadNotificationData(user).size());

        WebServices.mLoginUtility.setUser_id(user);
        String material = "mat-" + System.nanoTime();
        // Three attempts are submitted, and the first and third share a start time. The queue ends
        // with two rows: the shared start time holds the later result 60 and is listed first, and
        // the other start time holds 80.
        for (String[] attempt : new String[][]{{"2024-01-01 10:00:00", "40"}, {"2024-01-01 11:00:00", "80"}, {"2024-01-01 10:00:00", "60"}}) {
            // addSubmitResponse takes the attempt's start time from the static
            // Material_Activity.QUIZSTART_TIME, so it is set before each submission.
            Material_Activity.QUIZSTART_TIME = attempt[0];
            new WebServices().addSubmitResponse(dataBase, "ac1", material, "QUIZ", attempt[1], "4", "1", "RANDOM", "Quiz", "[]", "100");
        }
        // Clears the static start time so later submissions do not reuse the last attempt's time.
        Material_Activity.QUIZSTART_TIME = "";
        String results = "";
        for (ReadResponseUtility row : dataBase.getResponseData()) {
            if (material.equals(row.getMaterial_id())) {
                results += row.getStart_time() + "=" + row.getResult() + " ";
            }
        }
        assertEquals("2024-01-01 10:00:00=60 2024-01-01 11:00:00=80 ", results);
        // the queue is left empty for later tests, whose submissions send it along
        dataBase.deleteRowGetResponse(material, "2024-01-01 10:00:00");
        dataBase.deleteRowGetResponse(material, "2024-01-01 11:00:00");
    }
}
