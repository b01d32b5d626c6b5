package com.rennobex.WebServices;

import static org.junit.Assert.assertEquals;

import com.rennobex.database.DataBase;
import com.rennobex.utility.Constant;
import com.rennobex.utility.ReadResponseUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the app keeps in its SQLite store: the login row, the course cache, the offline response queue. */
@RunWith(RobolectricTestRunner.class)
public class DataBaseRoundTripTest {

    @Test
    public void loginCourseAndQueuedResponseComeBack() {
        DataBase dataBase = DataBase.getInstance(RuntimeEnvironment.getApplication());
        String user = Constant.encrypt("dbuser-" + System.nanoTime());
        String pass = Constant.encrypt("secret1");

        dataBase.addLoginData(user, pass, "{\"login\":1}");
        assertEquals("{\"login\":1}", dataBase.getLoginData(user, Constant.encrypt("secret1")));
        assertEquals("", dataBase.getLoginData(user, Constant.encrypt("wrong")));

        dataBase.addCourseData(user, "[\"old\"]");
        dataBase.updateCourseData(user, "[\"new\"]");
        assertEquals("[\"new\"]", dataBase.getCourseData(user));

        WebServices.mLoginUtility.setUser_id("77");
        String material = "mat-" + System.nanoTime();
        new WebServices().addSubmitResponse(dataBase, "ac1", material, "QUIZ", "80", "4", "1", "RANDOM", "Safety quiz", "[]", "100");
        ReadResponseUtility queued = null;
        for (ReadResponseUtility row : dataBase.getResponseData()) {
            if (material.equals(row.getMaterial_id())) {
                queued = row;
            }
        }
        assertEquals("80", queued.getResult());
        assertEquals("Safety quiz", queued.getTitle());
        assertEquals("100", queued.getCompletion_per());

        dataBase.deleteRowGetResponse(material, queued.getStart_time());
        for (ReadResponseUtility row : dataBase.getResponseData()) {
            assertEquals(false, material.equals(row.getMaterial_id()));
        }
    }
}
