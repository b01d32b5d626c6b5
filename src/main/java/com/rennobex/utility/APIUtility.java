/*
 * Holds the app's shared static state: endpoint URLs derived from BASE_URL, the session and device
 * values that requests send, and organisation settings with their defaults. It also provides
 * helpers for analytics, for hiding the soft keyboard, and for deleting leftover downloads by
 * name. The endpoint strings are computed once when the class loads. Any change to the base
 * therefore has to arrive through the system property before first use.
 */
package com.rennobex.utility;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.rennobex.mixpanalManager.AppConstants;
import com.rennobex.mixpanalManager.MixPanelManager;

import java.io.File;
import java.io.IOException;

public class APIUtility {

    /** The backend; a run or a test points it elsewhere with -Dchaptervitamins.base_url=... */
    public static String BASE_URL = System.getProperty("chaptervitamins.base_url", "http://127.0.0.1:8080/");

    /**
     * Each endpoint below is BASE_URL + "webservices/" + its path, concatenated at class load.
     * Assigning BASE_URL later leaves all of them on the old base.
     */
    private static String WEBSERVICES = BASE_URL + "webservices/";

    public static String SECURELOGIN = WEBSERVICES + "secureLogin";
    public static String LOGIN_BY_OTP = WEBSERVICES + "loginByOtp";
    public static String SEND_OTP = WEBSERVICES + "sendOtp";
    public static String RESEND_OTP = WEBSERVICES + "resendOtp";
    public static String RESET_DEVICE = WEBSERVICES + "resetDevice";
    public static String FORGET_PASSWORD = WEBSERVICES + "forgetPassword";
    public static String CHANGE_PASSWORD_SECURE = WEBSERVICES + "secureChangePassword";
    public static String ORGANIZATION_DETAILS = WEBSERVICES + "organizationDetails";
    public static String GETALLGROUP = WEBSERVICES + "getAllGroup";
    public static String QUIZ_DETAILS = WEBSERVICES + "quizDetails";
    public static String FLASHCARD_DETAILS = WEBSERVICES + "flashcardDetails";
    public static String IMAGE_FLASHCARD_DETAILS = WEBSERVICES + "imageFlashcardDetails";
    public static String SURVEY_DETAILS = WEBSERVICES + "surveyDetails";
    public static String SUBMIT_RESPONSE = WEBSERVICES + "submitResponse";
    public static String GETREADRESPONSE = WEBSERVICES + "getReadResponse";
    public static String GETSPECIFICQUIZHISTORY = WEBSERVICES + "getSpecificQuizHistory";
    /** Prefix: the client appends material_id + "/" + user_id. */
    public static String GENERATE_CERTIFICATE = WEBSERVICES + "generateCertificate/";
    public static String GET_ALL_FAVORITES = WEBSERVICES + "getAllFavorites";
    public static String REMOVE_FAVORITES = WEBSERVICES + "removeFavorites";
    public static String READ_NOTIFICATION = WEBSERVICES + "readNotification";
    public static String GET_NEWS_FEED = WEBSERVICES + "getNewsFeed";
    public static String LIKE = WEBSERVICES + "like";
    public static String VIEW = WEBSERVICES + "view";
    public static String GETALLITEM_LIKE = WEBSERVICES + "getAllItemLike";
    public static String ADD_SUGGESTION_QUERY = WEBSERVICES + "addSuggestionQuery";
    public static String getScormDashBoard = WEBSERVICES + "getScormDashBoard";
    public static String GetCourseCal = WEBSERVICES + "getCourseCal";
    public static String GET_ASSIGN_COURSE = WEBSERVICES + "getAssignCourse";
    public static String GET_NOTIFICATIONS = WEBSERVICES + "getNotifications";
    public static String ADD_FAVORITES = WEBSERVICES + "addFavorites";
    public static String GET_ALL_SUGGESTION_QUERY = WEBSERVICES + "getAllSuggestionQuery";
    public static String SHARE_KNOWLEDGE = WEBSERVICES + "shareKnowledge";
    public static String GET_PENDING_RESPONSE = WEBSERVICES + "getPendingResponse";
    public static String SAVE_PENDING_RESPONSE = WEBSERVICES + "savePendingResponse";
    public static String GET_QUIZ_HISTORY = WEBSERVICES + "getQuizHistory";
    public static String SUBMIT_SURVEY = WEBSERVICES + "submitSurvey";
    public static String GET_SCORM_STATUS = WEBSERVICES + "getScormStatus";

    /**
     * Both start empty and are sent as session_token and device_uuid with whatever they hold when
     * a request is built.
     */
    public static String SESSION = "";
    public static String DEVICEID = "";

    /* organisation settings, filled by WebServices.parseOrganization; the defaults are its own */
    public static String AUTOLOGOUT_TIME = "72";
    public static String AUTOLOGOUT_TIME_WITH_REMOVE_DATA = "72";
    public static String SHOW_MODULE_ADDES_ON = "no";
    public static String SHOW_MATERIAL_ADDED_ON = "YES";
    public static String ANDROID_APP_VERSION = "";
    public static String MODULE_ADDED_ON_LABEL = "Added On";
    public static String MODULE_COMPLETE_BY_LABEL = "Complete By";
    public static String CONTACT_ADMIN = "";
    public static String LANGUAGE_PREFERENCE = "";
    public static String SECOND_LANGUAGE_PREFERENCE = "";
    public static String SHOW_MODULE_END_DATE = "";
    public static String NOTIFICATION_START_TIME = "8:00:00";
    public static String NOTIFICATION_END_TIME = "20:00:00";
    public static long NOTIFICATION_TIMER = 21600;
    public static String TAKE_SCREENSHORT = "yes";
    public static String CHAT_BOT_URL = "";
    public static String QUERY_CATEGORY = "";

    public static boolean showFlowingCourse = true;

    /**
     * The Mixpanel client is created on the first call and kept in AppConstants.mixpanelAPI. Later
     * calls reuse it and just return the MixPanelManager singleton.
     */
    public static MixPanelManager getMixPanelManager(Context context) {
        if (AppConstants.mixpanelAPI == null) {
            AppConstants.mixpanelAPI = MixpanelAPI.getInstance(context, "YOUR_MIXPANEL_TOKEN");
        }
        return MixPanelManager.getInstance();
    }

    /**
     * The context must be an Activity or the cast throws. When no view has focus, nothing happens.
     */
    public static void hideKeyboard(Context context) {
        View view = ((Activity) context).getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Removes what a failed or aborted download left behind: every file or folder of that name
     * anywhere under the app's files folders.
     */
    public static void isDeletedFileFromURL(Context context, String name) throws IOException {
        // Both the external and the internal files folders are searched. getExternalFilesDir can
        // return null when external storage is unavailable, and deleteNamed treats that as an
        // empty folder.
        deleteNamed(context.getExternalFilesDir(null), name);
        deleteNamed(context.getFilesDir(), name);
    }

    private static void deleteNamed(File dir, String name) throws IOException {
        // listFiles gives null for a non-folder or on an I/O error, which ends the search for that
        // path.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // A match is deleted whole, even if it is a folder, and nothing inside it is searched
            // for further matches. Folders that don't match are searched recursively, so with name
            // "a.pdf" both files/a.pdf and files/x/y/a.pdf are removed.
            if (file.getName().equals(name)) {
                deleteTree(file);
            } else if (file.isDirectory()) {
                deleteNamed(file, name);
            }
        }
    }

    /**
     * Children go first because File.delete fails on a non-empty folder. The first failed delete
     * throws IOException and ends the whole sweep, leaving any later matches in place.
     */
    private static void deleteTree(File file) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        if (!file.delete()) {
            throw new IOException("Could not delete " + file);
        }
    }
}
