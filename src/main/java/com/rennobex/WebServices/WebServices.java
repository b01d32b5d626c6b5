/*
 * Sends form requests to the server and turns its JSON replies into the app's model objects,
 * shared lists and settings. Outgoing values usually pass through Constant.encrypt, and most
 * incoming fields pass through Constant.decrypt before they are stored. Status-style parsers set
 * the shared ERRORMSG and DEVICE_ERRORMSG fields and return a flag that callers check before
 * reading those messages. Several parsers replace static lists that later lookups read:
 * notifications and the unread materials they point to, likes, favourites, groups and chat. The
 * lookups therefore only see data after the matching parser has run. Some methods also write to
 * SharedPreferences, the local DataBase or APIUtility globals, so their order of calls matters.
 */
package com.rennobex.WebServices;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.rennobex.Materials.Material_Activity;
import com.rennobex.agriGuru.model.AgriUpdate;
import com.rennobex.agriGuru.model.InputNumber;
import com.rennobex.agriGuru.model.TipDay;
import com.rennobex.agriGuru.model.Top;
import com.rennobex.agriGuru.model.UserAuth;
import com.rennobex.chaptervitamins.SplashScreen;
import com.rennobex.customcalender.EventObjects;
import com.rennobex.database.DataBase;
import com.rennobex.home.MainActivity;
import com.rennobex.quiz.Data_util;
import com.rennobex.quiz.SurveyDataUtil;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.Chat_MessagesUtils;
import com.rennobex.utility.CommentsUtils;
import com.rennobex.utility.Constant;
import com.rennobex.utility.CourseUtility;
import com.rennobex.utility.Favourites_Utils;
import com.rennobex.utility.FlashCardUtility;
import com.rennobex.utility.GetPendingRes_Utility;
import com.rennobex.utility.GroupMembersUtils;
import com.rennobex.utility.GroupUtils;
import com.rennobex.utility.Like_Utility;
import com.rennobex.utility.LoginUtility;
import com.rennobex.utility.MeterialUtility;
import com.rennobex.utility.ModulesUtility;
import com.rennobex.utility.NewsFeedUtility;
import com.rennobex.utility.NewsUtility;
import com.rennobex.utility.NotificationModuleUtil;
import com.rennobex.utility.Notification_Material_Util;
import com.rennobex.utility.Notification_Utility;
import com.rennobex.utility.Pending_Response_Utility;
import com.rennobex.utility.QuestionUtility;
import com.rennobex.utility.Question_Response_util;
import com.rennobex.utility.QuizUtils;
import com.rennobex.utility.Quiz_Response_Util;
import com.rennobex.utility.ReadResponseUtility;
import com.rennobex.utility.Suggestion_Utils;
import com.rennobex.utility.SurveyUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Most collections here are static, so every WebServices instance reads and replaces the same
 * lists. The OkHttp client and calenderEventArrayList belong to each instance. A parser that
 * reassigns a static list swaps the reference, so any caller still holding the old list keeps
 * stale contents.
 */
public class WebServices {

    /**
     * Last user-facing message taken from a server reply. On failure it comes from
     * status.errormsg; on some successes from data.successmsg or data.msg. Some catch blocks set
     * it to an empty or generic text, so read it right after the parse method that set it returns.
     */
    public static String ERRORMSG = "";

    /**
     * Machine-readable error key from status.errorkey, or from data.errorkey in isEmailFound. Each
     * status parser clears it first, so a key from an earlier call never survives a later success.
     */
    public static String DEVICE_ERRORMSG ="";

    /**
     * Profile of the signed-in user, filled field by field in isLogined. addSubmitResponse,
     * getpendingData, parseResumeQuestionData, the group member parsers and getFileFromURL all
     * read from it. They see whatever it holds when they run, so the login reply has to be parsed
     * before them.
     */
    public static LoginUtility mLoginUtility = new LoginUtility();

    /**
     * Shared question holder. parseQuestionData builds and returns its own local object of the
     * same name and does not assign this field.
     */
    public static QuestionUtility questionUtility = new QuestionUtility();

    /**
     * Replaced with a fresh object at the start of every getFlashcardData call. It holds an empty
     * object even when that parse fails.
     */
    public static MeterialUtility flashcardMeterialUtilities = new MeterialUtility();

    /**
     * Replaced with a fresh object at the start of every getImageFlashcardData call, the same way
     * as flashcardMeterialUtilities.
     */
    public static MeterialUtility imageFlashcardMeterialUtilities = new MeterialUtility();

    /**
     * Rebuilt by getpendingData from the server reply plus the pending records stored in the local
     * database for the current user.
     */
    public static ArrayList<GetPendingRes_Utility> mGetPendingData = new ArrayList<>();

    /**
     * Replaced by getAllGroup on each call, with decrypted group fields.
     */
    public static ArrayList<GroupUtils> groupUtilsArrayList = new ArrayList<>();

    /**
     * Filled by getAllGroupMembers. It holds the members from the reply followed by one extra
     * entry for the signed-in user.
     */
    public static ArrayList<GroupMembersUtils> membersUtilses = new ArrayList<>();

    /**
     * Filled by getAllGroupMembers with the same member objects as membersUtilses but without the
     * signed-in user. A selection flag set on a member is seen through both lists.
     */
    public static ArrayList<GroupMembersUtils> membersUtilsesNew = new ArrayList<>();

    /**
     * Filled by getGroupMembers, ending with an entry for the signed-in user whose group id is
     * empty.
     */
    public static ArrayList<GroupMembersUtils> groupmembersUtilses = new ArrayList<>();

    /**
     * Replaced by getchatMessages. getchatMessage only appends to it, so the two calls must run in
     * that order to avoid mixing stale messages.
     */
    public static ArrayList<Chat_MessagesUtils> chat_messagesUtilses = new ArrayList<>();

    /**
     * Replaced by getGroupchatMessages on each call.
     */
    public static ArrayList<Chat_MessagesUtils> group_chat_messagesUtilses = new ArrayList<>();


    /**
     * Built by getAllNotification: unread notifications first, then read ones, each group in the
     * order the server sent them.
     */
    public static ArrayList<Notification_Utility> notificationUtilityArrayList = new ArrayList<>();

    /**
     * Course and material id pairs taken from the links of unread notifications. isNewMaterial,
     * isNewModule and totalNewModule search it, so they report nothing until getAllNotification
     * has run.
     */
    public static ArrayList<Notification_Material_Util> material_utils = new ArrayList<>();

    /**
     * Liked or disliked items from getAllLikedItems, searched by isLikeDislike.
     */
    public static ArrayList<Like_Utility> like_utilities = new ArrayList<>();

    /**
     * Favourites from getAllFavouritesItems. addFavoriteMaterial appends to it locally, and
     * isFavouritesMaterial and getFavouriteid search it.
     */
    public static ArrayList<Favourites_Utils> favourites_utilses = new ArrayList<>();

    /**
     * Module notifications searched by isNewModules. No method in this class assigns it, so it
     * holds whatever other code put there.
     */
    public static ArrayList<NotificationModuleUtil> notificationModuleUtilsNew = new ArrayList<>();

    /**
     * Instance field that getCalenderEvent replaces and returns. Each WebServices object has its
     * own copy.
     */
    public ArrayList<EventObjects> calenderEventArrayList = new ArrayList<>();

    public static int notifyArraySize;

    /**
     * OkHttp client shared by getLogin, callServices and callServicesContenttype on this instance.
     * Connect and read time out after 30 seconds and writes after 20. A call waiting on a silent
     * server fails with an IOException after those limits, and those methods turn it into an empty
     * string.
     */
    OkHttpClient client =
            new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).
                    writeTimeout(20, TimeUnit.SECONDS).
                    build();

    /**
     * Posts the login or change-password form and returns the raw body text, or an empty string on
     * an I/O failure. Each non-null pair becomes a form field. A pair with a null value is sent as
     * an empty field, and every other value goes through Constant.encrypt except the credentials
     * on the two secure endpoints.
     */
    public String getLogin(List<NameValuePair> values, String urlStr)
    {
        Response response = null;

        FormBody.Builder formBuilder = new FormBody.Builder();

        // Null entries in the list are skipped, so callers can leave gaps without breaking the
        // request.
        for(NameValuePair value : values)
        {
            if(value!=null)
            {
                if(value.getValue()!=null)
                {
                    // The secure login and change-password endpoints are picked by the ending of
                    // the URL. Any other URL falls to the else branch, which encrypts every value.
                    if(!TextUtils.isEmpty(urlStr) && urlStr.endsWith("secureLogin") || urlStr.endsWith("secureChangePassword"))
                    {
                      // On those endpoints the four credential fields, matched case-insensitively,
                      // are added unchanged. Any other field, such as a device id, is still
                      // encrypted.
                      if(!value.getName().equalsIgnoreCase("username") && !value.getName().equalsIgnoreCase("password")
                              && !value.getName().equalsIgnoreCase("old_password") && !value.getName().equalsIgnoreCase("new_password"))
                        {
                            formBuilder.add(value.getName(), Constant.encrypt(value.getValue()));

                        }
                        else {

                            formBuilder.add(value.getName(),value.getValue());

                        }

                    }
                    else {

                        // Ordinary endpoints: every non-null value is encrypted before it is
                        // added.
                        formBuilder.add(value.getName(),Constant.encrypt(value.getValue()));

                    }




                }
                else {

                    // A null value is sent as an empty field without encryption, so the server
                    // still sees the key.
                    formBuilder.add(value.getName(), "");

                }
            }
        }

        FormBody Body = formBuilder.build();

        // The form goes as a POST body built by OkHttp, which sets the form content type.
        Request request =
                new Request.Builder()
                        .url(urlStr)
                        .post(Body)
                        .build();

        try {


            // execute() blocks until the reply arrives or a timeout hits. Android forbids network
            // calls on the main thread, so callers must run this on a background thread.
            response = client.newCall(request).execute();

            // The body is read fully as text whatever the HTTP status, so an error page comes back
            // just like a normal reply and the JSON parsers decide what it means.
            return response.body().string();
        } catch (IOException ex) {
            ex.printStackTrace();
            // On an I/O failure the caller gets an empty string instead of an exception, so the
            // JSON parsers that follow fail inside their own catch blocks.
            return "";

        }
        finally {

            // Closing the response in finally frees the connection on both paths. The body has
            // already been copied into the returned string by then.
            if(response!=null)
                response.close();
        }
    }

    //Returns the response from the HTTP GET Request
    public HttpResponse handShakeToServerByGet(String key, String urlString) {

        // Sends a GET through the Apache client and returns the raw HttpResponse, or null when the
        // URI is invalid or the request fails. The caller must read and release the entity.
        HttpResponse response = null;

        try {

            HttpClient httpClient = new DefaultHttpClient();

            HttpGet getRequest = new HttpGet();

            // The key is appended straight to the URL with no separator or encoding. For example,
            // a URL ending in "id=" plus key "42" yields "id=42", and a key with spaces makes new
            // URI throw, so the method returns null.
            getRequest.setURI(new URI(urlString+key));

            response = httpClient.execute(getRequest);

        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Plain HttpURLConnection GET that expects a JSON object as the whole body. It returns the
     * parsed object, or null on any failure, including a body whose top level is an array.
     */
    public JSONObject getMethodCall(String url) {
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        String line = "";
        JSONObject jsonObject = null;

        try {
            URL serviceURL = new URL(url);
            connection = (HttpURLConnection) serviceURL.openConnection();
            connection.setRequestMethod("GET");
            connection.setDoOutput(false);
            connection.setDoInput(true);
            // connect() opens the link. getInputStream then throws an IOException for an HTTP
            // error status, which the catch turns into a null result.
            connection.connect();
            inputStream = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    inputStream));
            StringBuilder stringBuilder = new StringBuilder();

            // Lines are joined with no separator. JSON does not need the line breaks, but any
            // newline inside a string value is lost.
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }

            // nextValue returns whatever the top level is. A JSON array or a bare string fails the
            // cast with ClassCastException, which the catch below also turns into null.
            jsonObject = (JSONObject) new JSONTokener(stringBuilder.toString()).nextValue();

        } catch (Exception e) {
            // Every failure is swallowed here and reported only as a null result. Callers must
            // check for null before using the object.
            e.getMessage();

            return null;
        } finally {

            // The stream and connection are released in finally on both the success and failure
            // paths. A failure to close is ignored.
            if (inputStream != null) {
                try {

                    inputStream.close();
                } catch (IOException e) {

                }
            }

            if (connection != null) {
                connection.disconnect();
            }
        }

        return jsonObject;

    }

    private static String convertStreamToString(java.io.InputStream is) {
        BufferedReader bReader = new BufferedReader(new InputStreamReader(is));
        StringBuilder stringBuilder = new StringBuilder();

        String line = "";
        try {
            while ((line = bReader.readLine()) != null) {
                stringBuilder.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return line;
    }

    /**
     * Posts form values through the older Apache client with 10-second connect and read timeouts
     * and returns the body as text. Unlike the OkHttp helpers it sends the values exactly as
     * given, without encryption, and it never throws.
     */
    public String getNotificationCall(List<NameValuePair> values,String urlString) {


        String response ="";

        try {

            // Both the connection timeout and the socket read timeout use this 10,000 ms value.
            int TIMEOUT_MILLISEC = 1000*10;  // = 10 seconds
            BasicHttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_MILLISEC);
            HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC);
            HttpClient httpClient = new DefaultHttpClient(httpParams);

            HttpPost httpPost = new HttpPost(urlString);
            // This sets a JVM-wide system property, so it can change keep-alive behaviour for
            // every HTTP connection in the process, not just this request.
            System.setProperty("http.keepAlive", "false");

            // The header declares UTF-8 form encoding. The entity below is created without a
            // charset argument.
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            // The pairs are URL-encoded into the body as they are, with no call to
            // Constant.encrypt.
            httpPost.setEntity(new UrlEncodedFormEntity(values));

            HttpResponse httpResponse = httpClient.execute(httpPost);
            // The entity handle is fetched and dropped here; readResponse fetches the entity again
            // itself.
            httpResponse.getEntity();

            // readResponse joins the body lines without separators and returns an empty string if
            // reading fails.
            response=readResponse(httpResponse); // Read the response and store it in string

            try {

                System.out.println(response+"===");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }finally {

            // A return inside finally always wins. The method yields the empty string when
            // anything above threw, and no exception ever reaches the caller.
            return response;
        }
    }

    /**
     * General form POST through the shared OkHttp client. Every non-null value is encrypted, a
     * null value becomes an empty field, and the body text or an empty string on failure is
     * returned.
     */
    public String callServices(List<NameValuePair> nameValuePairs, String urlStr)
    {
        Response response = null;

        FormBody.Builder formBuilder = new FormBody.Builder();

        for(NameValuePair value : nameValuePairs)
        {
            if(value!=null)
            {
                if(value.getValue()!=null)
                {
                    // No field is exempt here. Endpoints that need a plain value must use
                    // callServicesContenttype or getLogin instead.
                    formBuilder.add(value.getName(), Constant.encrypt(value.getValue()));

                }
                else {

                    formBuilder.add(value.getName(), "");
                }
            }
        }

        FormBody Body = formBuilder.build();

        Request request =
                new Request.Builder()
                        .url(urlStr)
                        .post(Body)
                        .build();

        try {

            response = client.newCall(request).execute();
            return response.body().string();
        } catch (IOException ex) {
            ex.printStackTrace();
            return "";
        }
        finally {

            // The connection is freed after the body was copied to a string, or after a failure.
            if(response!=null)
            response.close();
        }

    }

    /**
     * Same as callServices except for one field. A pair named question_response, matched
     * case-insensitively, is sent unencrypted, and every other non-null value is encrypted.
     */
    public String callServicesContenttype(List<NameValuePair> params, String urlStr)
    {
        Response response = null;

        FormBody.Builder formBuilder = new FormBody.Builder();

        for(NameValuePair param : params)
        {
            if(param!=null)
            {
                if(param.getValue()!=null)
                {
                    // A pair with an empty name also takes the encrypt branch, because only the
                    // exact question_response name is exempt.
                    if(TextUtils.isEmpty(param.getName()) || !param.getName().equalsIgnoreCase("question_response"))
                        formBuilder.add(param.getName(), Constant.encrypt(param.getValue()));
                    else
                        formBuilder.add(param.getName(), param.getValue());

                }
                else {

                        // A null value is sent as an empty field, without encryption, whatever the
                        // name.
                        formBuilder.add(param.getName(), "");
                }
            }
        }

        FormBody Body = formBuilder.build();

        Request request =
                new Request.Builder()
                        .url(urlStr)
                        .post(Body)
                        .build();

        try {

            response = client.newCall(request).execute();

            return response.body().string();
        } catch (IOException ex) {
            ex.printStackTrace();
            return "";
        }
        finally {

            if(response!=null)
                response.close();
        }

    }

    /**
     * Parses suggestion or query records from the data array, decrypting each field. It returns an
     * empty list when data is missing, and a partial list when a later element fails to parse.
     */
    public ArrayList<Suggestion_Utils> getAllSuggestions(String response)
    {
        ArrayList<Suggestion_Utils> suggestion_utilses = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(response);

            // optJSONArray returns null when data is missing or not an array. The method then
            // returns the empty list with no exception.
            JSONArray jsonArray = jsonObject.optJSONArray("data");

            if(jsonArray!=null)
            {
                for (int i=0;i<jsonArray.length();i++)
                {
                    JSONObject jsonObject1 =jsonArray.getJSONObject(i);

                    Suggestion_Utils suggestion_utils = new Suggestion_Utils();

                    suggestion_utils.setCategory(Constant.decrypt(jsonObject1.optString("category","")));

                    suggestion_utils.setEmail(Constant.decrypt(jsonObject1.optString("email","")));

                    suggestion_utils.setFirstname(Constant.decrypt(jsonObject1.optString("firstname","")));

                    suggestion_utils.setMessage(Constant.decrypt(jsonObject1.optString("message","")));

                    suggestion_utils.setPsid(Constant.decrypt(jsonObject1.optString("psid","")));

                    suggestion_utils.setSuggestion_query_id(Constant.decrypt(jsonObject1.optString("suggestion_query_id","")));

                    suggestion_utils.setType(Constant.decrypt(jsonObject1.optString("type","")));

                    suggestion_utils.setUser_id(Constant.decrypt(jsonObject1.optString("user_id","")));

                    // New formatter objects are made per record. SimpleDateFormat is not
                    // thread-safe, so shared instances would need extra care.
                    SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    SimpleDateFormat sdfOutput = new SimpleDateFormat("dd MMM, yyyy");

                    // An empty decrypted added_on leaves the record's date unset. A value that
                    // does not match the input pattern is dropped silently in the catch.
                    if(!Constant.decrypt(jsonObject1.optString("added_on","")).equalsIgnoreCase(""))
                    {
                        try {
                            Date date = sdfInput.parse(Constant.decrypt(jsonObject1.optString("added_on","")));

                            suggestion_utils.setAdded_on(sdfOutput.format(date));
                        } catch (Exception e) {


                        }

                    }




                    // The answers field may be a plain string or an array of objects. The string
                    // form is decrypted whole, and for the array form only the first element's
                    // answer is taken.
                    JSONArray jsonArray1 = jsonObject1.optJSONArray("answers");

                    if(jsonArray1==null)
                    {

                        suggestion_utils.setAnswers(Constant.decrypt(jsonObject1.optString("answers","")));

                    }
                    else
                    {
                        // Only the first answer is used
                        for (int j=0;j<1 && j<jsonArray1.length();j++)
                        {

                            JSONObject object = jsonArray1.getJSONObject(j);

                            suggestion_utils.setAnswers(Constant.decrypt(object.optString("answer","")));

                        }

                    }

                    // A record is added even when its date or answer could not be read, so the
                    // list keeps one entry per data element until some getJSONObject call fails.
                    suggestion_utilses.add(suggestion_utils);

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return suggestion_utilses;
    }

    /**
     * Reads the reply to a reset request and returns true only when status is present and not
     * "false" and data.successmsg exists. The message goes to ERRORMSG either way.
     */
    public boolean get_reset_msg(String jsonResponce) {


        DEVICE_ERRORMSG ="";

        boolean isReset = false;

        try {

            JSONObject jsonObject = new JSONObject(jsonResponce);

            JSONObject jsonObject1 = jsonObject.optJSONObject("status");

            // A status whose success is "false" counts as failure, compared case-insensitively.
            // Any other value, including a missing success key, takes the success branch.
            if(jsonObject1 == null || jsonObject1.optString("success").equalsIgnoreCase("false") )
            {
                ERRORMSG = jsonObject1.getString("errormsg");

                DEVICE_ERRORMSG =jsonObject1.optString("errorkey","");

            }
            else
            {
                // getJSONObject and getString throw when data or successmsg is missing. The catch
                // then leaves the result false even though status reported success.
                JSONObject data = jsonObject.getJSONObject("data");

                ERRORMSG = data.getString("successmsg");

                isReset = true;
            }

        } catch (Exception e) {

            e.printStackTrace();

        }

        return isReset;

    }

    /**
     * Parses the reply to an OTP request. On success it stores data.otp_code and data.mobile_no in
     * the shared preferences under "otp" and "mob_no" and returns true; on failure it sets the
     * error fields and returns false.
     */
    public boolean parseOTP(String jsonResponce) {


        DEVICE_ERRORMSG ="";

        boolean isRegSucess = false;

        try {

            JSONObject jsonObject = new JSONObject(jsonResponce);

            JSONObject jsonObject1 = jsonObject.optJSONObject("status");

            if(jsonObject1 == null || jsonObject1.optString("success").equalsIgnoreCase("false") )
            {
                ERRORMSG = jsonObject1.getString("errormsg");

                DEVICE_ERRORMSG = jsonObject1.optString("errorkey","");

            }
            else
            {
                JSONObject data = jsonObject.getJSONObject("data");

                // SplashScreen.mPref must already be initialised, or edit() throws and the catch
                // returns false.
                SharedPreferences.Editor pref = SplashScreen.mPref.edit();

                pref.putString("otp", data.optString("otp_code"));

                pref.putString("mob_no", data.optString("mobile_no"));

                // commit() writes synchronously, so the values are on disk before the method
                // returns true.
                pref.commit();

                isRegSucess = true;
            }

        } catch (Exception e) {

            e.printStackTrace();

        }

        return isRegSucess;

    }

    /**
     * Copies organisation settings from data into APIUtility globals. Each value is decrypted, and
     * an absent key falls back to the default given beside it. On a failure status only the error
     * fields change and the globals keep their earlier values.
     */
    public void parseOrganization(String jsonResponce) {

        try {

            JSONObject jsonObject = new JSONObject(jsonResponce);

            JSONObject jsonObject1 = jsonObject.optJSONObject("status");

            if(jsonObject1 == null || jsonObject1.optString("success").equalsIgnoreCase("false") )
            {
                ERRORMSG = jsonObject1.getString("errormsg");

                DEVICE_ERRORMSG = jsonObject1.optString("errorkey","");

            }
            else
            {
                JSONObject data = jsonObject.getJSONObject("data");

                // The fallback values also pass through Constant.decrypt, so a default such as
                // "72" reaches the global only in whatever form decrypt returns for it.
                APIUtility.AUTOLOGOUT_TIME = Constant.decrypt(data.optString("session_expiry_time","72"));

                APIUtility.AUTOLOGOUT_TIME_WITH_REMOVE_DATA  = Constant.decrypt(data.optString("data_clear_time","72"));

                APIUtility.SHOW_MODULE_ADDES_ON  = Constant.decrypt(data.optString("show_module_added_on","no"));

                APIUtility.SHOW_MATERIAL_ADDED_ON = Constant.decrypt(data.optString("show_material_added_on","YES"));

                APIUtility.ANDROID_APP_VERSION  =  Constant.decrypt(data.optString("android_app_version",""));

                APIUtility.MODULE_ADDED_ON_LABEL = Constant.decrypt(data.optString("module_added_on_label","Added On"));

                APIUtility.MODULE_COMPLETE_BY_LABEL = Constant.decrypt(data.optString("module_complete_by_label","Complete By"));

                APIUtility.CONTACT_ADMIN  =  Constant.decrypt(data.optString("admin_email",""));

                APIUtility.LANGUAGE_PREFERENCE = Constant.decrypt(data.optString("language_preference",""));

                APIUtility.SHOW_MODULE_END_DATE = Constant.decrypt(data.optString("show_module_end_date",""));

                APIUtility.NOTIFICATION_START_TIME = Constant.decrypt(data.optString("notification_start_time","8:00:00"));

                APIUtility.NOTIFICATION_END_TIME = Constant.decrypt(data.optString("notification_end_time","20:00:00"));

                APIUtility.TAKE_SCREENSHORT = Constant.decrypt(data.optString("enable_screen_shot","yes"));

                APIUtility.CHAT_BOT_URL = Constant.decrypt(data.optString("chat_bot_url",""));

                APIUtility.QUERY_CATEGORY =Constant.decrypt(data.optString("query_category",""));

                try {

                    // The server value is multiplied by 60. A value of "360" gives 360 × 60 =
                    // 21600 stored. A value that does not parse as a long falls to the catch,
                    // which stores 21600 directly.
                    APIUtility.NOTIFICATION_TIMER = Long.parseLong(Constant.decrypt(data.optString("notification_timer","21600"))) * 60;

                }catch (Exception e)
                {
                    APIUtility.NOTIFICATION_TIMER = 21600;
                }


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the login reply into mLoginUtility and returns true on full success. Most profile
     * fields use getString, so a missing key stops the parse and leaves the profile partly filled
     * with the result false.
     */
    public boolean isLogined(String jsonResponce) {

        DEVICE_ERRORMSG ="";

        boolean isLogin = false;

        try {

            JSONObject jsonObject = new JSONObject(jsonResponce);

            JSONObject jsonObject1 = jsonObject.optJSONObject("status");

            if(jsonObject1 == null || jsonObject1.optString("success").equalsIgnoreCase("false") )
            {
                ERRORMSG = jsonObject1.getString("errormsg");

                DEVICE_ERRORMSG = jsonObject1.optString("errorkey","");

            }

            else
            {
                // data is required on the success branch. Each getString below throws if its key
                // is absent; mobile_no is the one profile field read with optString and so may be
                // missing.
                JSONObject data = jsonObject.getJSONObject("data");

                mLoginUtility.setBranch(Constant.decrypt(data.getString("branch")));

                mLoginUtility.setCircle(Constant.decrypt(data.getString("circle")));

                mLoginUtility.setDesignation(Constant.decrypt(data.getString("designation")));

                mLoginUtility.setEmail(Constant.decrypt(data.getString("email")));

                mLoginUtility.setEmployee_id(Constant.decrypt(data.getString("employee_id")));

                mLoginUtility.setFirstname(Constant.decrypt(data.getString("firstname")));

                mLoginUtility.setLastname(Constant.decrypt(data.getString("lastname")));

                mLoginUtility.setLoggedin(Constant.decrypt(data.getString("loggedin")));

                mLoginUtility.setOrganization_id(Constant.decrypt(data.getString("organization_id")));

                mLoginUtility.setOrganization_name(Constant.decrypt(data.getString("organization_name")));

                mLoginUtility.setParticipation_type(Constant.decrypt(data.getString("participation_type")));

                mLoginUtility.setPhone(Constant.decrypt(data.optString("mobile_no")));

                mLoginUtility.setPhoto(Constant.decrypt(data.getString("photo")));

                mLoginUtility.setRegion(Constant.decrypt(data.getString("region")));

                mLoginUtility.setRole_id(Constant.decrypt(data.getString("role_id")));

                mLoginUtility.setUnit(Constant.decrypt(data.getString("unit")));

                mLoginUtility.setUrn(Constant.decrypt(data.getString("urn")));

                mLoginUtility.setUser_id(Constant.decrypt(data.getString("user_id")));

                mLoginUtility.setZone(Constant.decrypt(data.getString("zone")));

                // The second language preference is optional and defaults to an empty string
                // before decryption.
                APIUtility.SECOND_LANGUAGE_PREFERENCE = Constant.decrypt(data.optString("second_language_preference",""));


                // device is read with getJSONObject, which throws rather than returning null when
                // the key is absent, and so ends the parse with the result false.
                JSONObject device = data.getJSONObject("device");

                if(device!=null)
                {
                    // Device and Session are inner classes, so they are created through the
                    // mLoginUtility instance they belong to.
                    LoginUtility.Device deviceUtility = mLoginUtility.new Device();

                    deviceUtility.setAdded_on(Constant.decrypt(device.getString("added_on")));

                    deviceUtility.setApp_id(Constant.decrypt(device.getString("app_id")));

                    deviceUtility.setDevice_id(Constant.decrypt(device.getString("device_id")));

                    deviceUtility.setDevice_type(Constant.decrypt(device.getString("device_type")));

                    deviceUtility.setPush_token(Constant.decrypt(device.getString("push_token")));

                    mLoginUtility.setDevice(deviceUtility);
                }

                JSONObject session = data.getJSONObject("session");

                if(session!=null)
                {
                    LoginUtility.Session sessionUtility = mLoginUtility.new Session();

                    sessionUtility.setSession_id(Constant.decrypt(session.getString("session_id")));

                    sessionUtility.setLoggedin_time(Constant.decrypt(session.getString("loggedin_time")));

                    sessionUtility.setSession_token(Constant.decrypt(session.getString("session_token")));

                    // The session token is also copied into APIUtility.SESSION, which code outside
                    // this method reads directly.
                    APIUtility.SESSION = Constant.decrypt(session.getString("session_token"));

                    mLoginUtility.setSession(sessionUtility);
                }

                // true is reached only after the profile, device and session have all been read
                // without an exception.
                isLogin = true;

            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        return isLogin;
    }

    /**
     * Builds the notification list with unread items first and read items after, each group in
     * server order. It also rebuilds material_utils from the links of unread notifications. Both
     * static lists are replaced at the start, so a failed parse leaves them empty or partial
     * rather than stale.
     */
    public ArrayList<Notification_Utility> getAllNotification(String response)
    {
        notificationUtilityArrayList = new ArrayList<>();

        String title  = "";

        ArrayList<Notification_Utility> notification_utilityArrayList1 = new ArrayList<>();

        ArrayList<Notification_Utility> notification_utilityArrayList2 = new ArrayList<>();

        material_utils = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(response);

            JSONArray jsonArray = jsonObject.optJSONArray("data");

            if(jsonArray!=null)
            {
                // The data array is walked from last to first. The reversal when the two lists are
                // merged below undoes this order.
                for (int i=jsonArray.length() -1;i >= 0;i--)
                {
                    JSONObject jsonObject1 =jsonArray.getJSONObject(i);

                    Notification_Utility notification_utility = new Notification_Utility();

                    // The title local is reused as a scratch variable for each decrypted field in
                    // turn.
                    title = Constant.decrypt(jsonObject1.optString("title",""));

                    notification_utility.setTitle(title);

                    title = Constant.decrypt(jsonObject1.optString("message",""));

                    if(title.contains("http://"))
                    {
                        String [] strings = title.split("http://");
                     title = strings[0];
                        }

                    notification_utility.setMessage(title);

                    title = Constant.decrypt(jsonObject1.optString("notification_id",""));

                    notification_utility.setNotification_id(title);

                    title = Constant.decrypt(jsonObject1.optString("notification_type",""));

                    notification_utility.setNotification_type(title);

                    title = Constant.decrypt(jsonObject1.optString("notification_user_id",""));

                    notification_utility.setNotification_user_id(title);

                    title = Constant.decrypt(jsonObject1.optString("notification_flag",""));

                    notification_utility.setNotification_flag(title);

                    title = Constant.decrypt(jsonObject1.optString("sent_status",""));

                    notification_utility.setSent_status(title);

                    title = Constant.decrypt(jsonObject1.optString("material_type",""));

                    notification_utility.setMaterial_type(title);

                    notification_utility.setUrl(Constant.decrypt(jsonObject1.optString("url","")));

                    // Formatters are created per notification and used only for sent_time below.
                    SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    SimpleDateFormat sdfOutput = new SimpleDateFormat("dd MMM, yyyy");

                    String url = Constant.decrypt(jsonObject1.optString("url",""));

                    // Only unread notifications whose decrypted URL contains a query string add an
                    // entry to material_utils.
                    if(url != null
                            && !notification_utility.getSent_status().equalsIgnoreCase("READ")
                            && !url.equalsIgnoreCase("")
                            && url.contains("?"))
                    {
                        try {

                            Notification_Material_Util material_util = new Notification_Material_Util();

                            // The link is read by position, not by key: first pair course, second
                            // pair material, and the material value is cut at the first space. For
                            // "page?c=12&m=34 more", course_id is "12" and material_id is "34".
                            String [] strings = url.split("\\?");

                            String urlStrings = strings[1];

                            strings = urlStrings.split("&");

                            String course_id = strings[0].split("=")[1];

                            String material_id = (strings[1].split("=")[1]).split(" ")[0];

                            System.out.println("===="+course_id);

                            System.out.println("===="+material_id);

                            material_util.setCourse_id(course_id);

                            material_util.setMaterial_id(material_id);

                            material_util.setNotification_id(Constant.decrypt(jsonObject1.optString("notification_id","")));

                            material_util.setNotification_user_id(Constant.decrypt(jsonObject1.optString("notification_user_id","")));

                            // A link with fewer than two query pairs throws inside this try. That
                            // notification then simply has no material_utils entry.
                            material_utils.add(material_util);
                        }
                        catch (Exception e){}
                    }

                    // An empty sent_time leaves the field unset. A badly formatted one is dropped
                    // silently.
                    if(!Constant.decrypt(jsonObject1.optString("sent_time","")).equalsIgnoreCase(""))
                    {
                        try {
                            Date date = sdfInput.parse(Constant.decrypt(jsonObject1.optString("sent_time","")));

                            notification_utility.setSent_time(sdfOutput.format(date));
                        } catch (Exception e) {


                        }

                    }

                    // Read status is compared case-insensitively with "READ". Any other value,
                    // including empty, counts as unread.
                    if(url != null
                            && !notification_utility.getSent_status().equalsIgnoreCase("READ"))
                    {
                        notification_utilityArrayList1.add(notification_utility);
                    }
                    else if(url != null && notification_utility.getSent_status().equalsIgnoreCase("READ"))
                    {
                        notification_utilityArrayList2.add(notification_utility);
                    }



                }

                // Both scratch lists were filled in reverse, so copying them backwards restores
                // server order. Data [A unread, B read, C unread] is walked as C, B, A, giving
                // list1 [C, A] and list2 [B], and the result is [A, C, B].
                for (int i=notification_utilityArrayList1.size()-1;i>=0;i--)
                {
                    notificationUtilityArrayList.add(notification_utilityArrayList1.get(i));
                }

                for (int i=notification_utilityArrayList2.size()-1;i>=0;i--)
                {
                    notificationUtilityArrayList.add(notification_utilityArrayList2.get(i));
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return notificationUtilityArrayList;
    }

    /**
     * Returns true when material_utils holds this course and material pair, compared
     * case-insensitively. It stays false until getAllNotification has filled that list.
     */
    public static boolean isNewMaterial(String courseid, String materialid)
    {
        boolean isNew = false;

        for (int i=0;i<material_utils.size();i++)
        {
            if(material_utils.get(i).getCourse_id().equalsIgnoreCase(courseid)
                    && material_utils.get(i).getMaterial_id().equalsIgnoreCase(materialid))
            {
                isNew = true;

                break;
            }
        }

        return isNew;

    }

    /**
     * Same matching as isNewMaterial, but against notificationModuleUtilsNew using course id and
     * module id.
     */
    public static boolean isNewModules(String courseid, String moduleid)
    {
        boolean isNew = false;

        for (int i=0;i<notificationModuleUtilsNew.size();i++)
        {
            if(notificationModuleUtilsNew.get(i).getCourse_id().equalsIgnoreCase(courseid)
                    && notificationModuleUtilsNew.get(i).getModule_id().equalsIgnoreCase(moduleid))
            {
                isNew = true;

                break;
            }
        }

        return isNew;

    }

    /**
     * Returns true when any favourite's item id equals item_id, ignoring case. Item type is not
     * compared, so two item types sharing an id both match.
     */
    public static boolean isFavouritesMaterial(String item_id)
    {
        boolean isNew = false;

        for (int i=0;i<favourites_utilses.size();i++)
        {
            if(favourites_utilses.get(i).getItem_id().equalsIgnoreCase(item_id)
            )
            {
                isNew = true;

                break;
            }
        }

        return isNew;

    }

    /**
     * Returns the favourite id of the first favourite whose item id matches, ignoring case, or an
     * empty string when none does.
     */
    public static String getFavouriteid(String item_id)
    {
        String favouriteId = "";

        for (int i=0;i<favourites_utilses.size();i++)
        {
            if(favourites_utilses.get(i).getItem_id().equalsIgnoreCase(item_id)
                    )
            {
               favouriteId = favourites_utilses.get(i).getFavourite_id();

                break;
            }
        }

        return favouriteId;

    }

    /**
     * Returns true when at least one unread notification link points into the given course,
     * whichever material it names.
     */
    public static boolean isNewModule(String courseid)
    {
        boolean isNew = false;

        for (int i=0;i<material_utils.size();i++)
        {
            if(material_utils.get(i).getCourse_id().equalsIgnoreCase(courseid))
            {
                isNew = true;

                break;
            }
        }

        return isNew;

    }

    /**
     * Counts material_utils entries for the course. Two notifications linking the same material
     * are counted twice.
     */
    public static int totalNewModule(String courseid)
    {
        int size = 0;

        for (int i=0;i<material_utils.size();i++)
        {
            if(material_utils.get(i).getCourse_id().equalsIgnoreCase(courseid))
            {
                size++;
            }
        }

        return size;

    }

    /**
     * Returns true when an entry matches item id, value and item type together, each compared
     * case-insensitively.
     */
    public static boolean isLikeDislike(String itemId, String value, String itemType)
    {
        boolean isNew = false;

        for (int i=0;i<like_utilities.size();i++)
        {
            if(like_utilities.get(i).getItem_id().equalsIgnoreCase(itemId)
                    && like_utilities.get(i).getValue().equalsIgnoreCase(value)
            && like_utilities.get(i).getItem_type().equalsIgnoreCase(itemType))
            {
                isNew = true;

                break;
            }
        }

        return isNew;

    }


    /**
     * Replaces like_utilities with the decrypted entries from data, stored in reverse of server
     * order. On a JSON error the list holds the entries parsed so far.
     */
    public void getAllLikedItems(String response)
    {
        like_utilities = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(response);

            JSONArray jsonArray = jsonObject.optJSONArray("data");

            if(jsonArray!=null)
            {
                for (int i=jsonArray.length() -1;i >= 0;i--)
                {
                    JSONObject jsonObject1 =jsonArray.getJSONObject(i);

                    Like_Utility like_utility = new Like_Utility();

                    like_utility.setItem_id(Constant.decrypt(jsonObject1.optString("item_id","")));

                    like_utility.setItem_type(Constant.decrypt(jsonObject1.optString("item_type","")));

                    like_utility.setValue(Constant.decrypt(jsonObject1.optString("value","")));

                    like_utility.setComment(Constant.decrypt(jsonObject1.optString("comment","")));

                    like_utilities.add(like_utility);

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the new average rating onto the material object held in the course tree, so every
     * screen that shares that object sees the change. It does nothing when the id is not found.
     */
    public void updateRating(String materialId, String averageRating) {

        MeterialUtility meterialUtility  = getMaterialByMaterialId(materialId);
        if (meterialUtility != null) {
            meterialUtility.setAverage_rating(averageRating);
        }
    }

    /**
     * Walks MainActivity.courseUtilities, then each course's modules, then each module's
     * materials. It returns the first material whose id equals materialId exactly, or null for an
     * empty id, a null course list or no match.
     */
    public static MeterialUtility getMaterialByMaterialId(String materialId){
        MeterialUtility meterialUtility = null;
        if(!TextUtils.isEmpty(materialId) && MainActivity.courseUtilities != null ) {
            for (CourseUtility courseUtility : MainActivity.courseUtilities) {
                if(courseUtility != null){
                    for (ModulesUtility modulesUtility : courseUtility.getModulesUtilityArrayList()) {
                        if(modulesUtility != null){
                            ArrayList<MeterialUtility> meterialUtilityArrayList = modulesUtility.getMeterialUtilityArrayList();
                            if(meterialUtilityArrayList!=null && meterialUtilityArrayList.size() > 0){
                                for (MeterialUtility utility : meterialUtilityArrayList) {
                                    // This match is case-sensitive, unlike the favourite and
                                    // notification lookups above.
                                    if(utility != null && utility.getMaterial_id().equals(materialId) ){
                                        return utility;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return meterialUtility;
    }

    /**
     * Replaces favourites_utilses with the decrypted entries from data, in reverse of server
     * order. Missing ids fall back to "0" before decryption.
     */
    public void getAllFavouritesItems(String response)
    {
        favourites_utilses = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(response);

            JSONArray jsonArray = jsonObject.optJSONArray("data");

            if(jsonArray!=null)
            {
                for (int i=jsonArray.length() -1;i >= 0;i--)
                {
                    JSONObject jsonObject1 =jsonArray.getJSONObject(i);

                    Favourites_Utils favourites_utils = new Favourites_Utils();

                    favourites_utils.setItem_id(Constant.decrypt(jsonObject1.optString("item_id","0")));

                    favourites_utils.setItem_type(Constant.decrypt(jsonObject1.optString("item_type","")));

                    favourites_utils.setFavourite_id(Constant.decrypt(jsonObject1.optString("favourite_id","0")));

                    favourites_utilses.add(favourites_utils);

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds this instance's calenderEventArrayList from data in reverse of server order and
     * returns it. Dates are converted by Constant.getDateFromFormat.
     */
    public List<EventObjects> getCalenderEvent(String response)
    {
        calenderEventArrayList = new ArrayList<>();

        try {

            JSONObject jsonObject = new JSONObject(response);

            JSONArray jsonArray = jsonObject.optJSONArray("data");

            if(jsonArray!= null)
            {
                for (int i=jsonArray.length()-1;i>=0;i--)
                {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    EventObjects eventObjects = new EventObjects();



                    // Each date is decrypted, checked for emptiness, and decrypted again for
                    // conversion. An empty date leaves that end of the event unset.
                    if(!Constant.decrypt(jsonObject1.optString("start_date")).equalsIgnoreCase(""))
                        eventObjects.setStart_date(Constant.getDateFromFormat(Constant.decrypt(jsonObject1.optString("start_date"))));

                    if(!Constant.decrypt(jsonObject1.optString("end_date")).equalsIgnoreCase(""))
                        eventObjects.setEnd_date(Constant.getDateFromFormat(Constant.decrypt(jsonObject1.optString("end_date"))));

                    eventObjects.setCourse_name(Constant.decrypt(jsonObject1.optString("course_name")));

                    eventObjects.setCourse_type(Constant.decrypt(jsonObject1.optString("course_type")));

                    calenderEventArrayList.add(eventObjects);

                }
            }


        }catch (JSONException e)
        {
            e.printStackTrace();
        }

        return calenderEventArrayList;
    }

    /**
     * Parses the reply into a JSONObject and returns it, or null when the text is not a JSON
     * object.
     */
    public JSONObject upDateSapId(String response)
{
    JSONObject jsonObject = null;

    try {
        jsonObject = new JSONObject(response);
    } catch (JSONException e) {
        e.printStackTrace();
    }

    return jsonObject;
}

    /**
     * Returns true when MainActivity.mReadResponse has a record for this material, ignoring case.
     * The list must be non-null here, unlike in getCompletedDate.
     */
    public static boolean isCompletedMaterials(MeterialUtility meterialUtility)
    {
        boolean iscomplted = false;

        for (int i=0;i<MainActivity.mReadResponse.size();i++)
        {
            if(meterialUtility.getMaterial_id().equalsIgnoreCase(MainActivity.mReadResponse.get(i).getMaterial_id()))
            {

                iscomplted = true;

                break;
            }
        }

        return iscomplted;
    }

    /**
     * Scans MainActivity.mReadResponse from the end, so the finish time of the last matching
     * record wins. It returns an empty string when there is no match or either input is null. The
     * id match is case-sensitive.
     */
    public static String getCompletedDate(MeterialUtility meterialUtility)
    {
        String finish_date = "";

        if(meterialUtility!=null && MainActivity.mReadResponse!=null)
        {
            for (int i=MainActivity.mReadResponse.size()-1;i>=0;i--)
            {
                if(meterialUtility.getMaterial_id().equals(MainActivity.mReadResponse.get(i).getMaterial_id())) {

                    finish_date = MainActivity.mReadResponse.get(i).getFinish_time();

                    break;

                }
            }
        }

        return finish_date;
    }

    /**
     * Appends a local favourite with the placeholder id "1", so the item shows as a favourite
     * before the server replies. Call the response overload afterwards to set the real id.
     */
    public static void addFavoriteMaterial(String item_id,String item_type)
    {
        if(favourites_utilses!=null){

            Favourites_Utils favourites_utils = new Favourites_Utils();

            favourites_utils.setFavourite_id("1");

            favourites_utils.setIs_favourite("yes");

            favourites_utils.setItem_id(item_id);

            favourites_utils.setItem_type(item_type);

            favourites_utilses.add(favourites_utils);
        }
    }

    /**
     * Copies favourite_id from the server reply onto the last entry of favourites_utilses, which
     * is where the other overload appended the new favourite. The value is stored as received,
     * without Constant.decrypt.
     */
    public static void addFavoriteMaterial(String response)
    {

        try {

            JSONObject jsonObject = new JSONObject(response);

            JSONArray jsonArray = jsonObject.optJSONArray("data");

            if(jsonArray!= null)
            {
                for (int i=jsonArray.length()-1;i>=0;i--)
                {
                    JSONObject jsonObject1 = jsonArray.optJSONObject(i);

                    if(favourites_utilses!=null && favourites_utilses.size() > 0)
                    {
                        // Every data element writes to the same last entry. The loop runs down to
                        // index 0, so the first element's favourite_id is the one left in place.
                        favourites_utilses.get(favourites_utilses.size() - 1).setFavourite_id(
                                jsonObject1.optString("favourite_id","0")
                        );
                    }

                }


            }

        }catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds the course tree of modules and materials, with per-module material counts and survey
     * lists, from the assigned-course reply. All parsing sits in one try, so an exception in any
     * course stops the loop and returns the courses completed so far.
     */
    public ArrayList<CourseUtility> getAssignCourseData(String response)
    {
        ArrayList<CourseUtility> courseUtilities = new ArrayList<>();

        try {

            JSONObject jsonObject = new JSONObject(response);

            // getJSONArray throws when data is missing, which gives an empty list through the
            // outer catch.
            JSONArray jsonArray = jsonObject.getJSONArray("data");

            for (int i=0;i<jsonArray.length();i++)
            {

                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                // Courses whose decrypted type is NewsFeed, in any letter case, are left out of
                // the result.
                if(!Constant.decrypt(jsonObject1.optString("course_type","")).equalsIgnoreCase("NewsFeed")) {

                    CourseUtility courseUtility = new CourseUtility();

                    courseUtility.setAbout_course(Constant.decrypt(jsonObject1.optString("about_course", "")));

                    courseUtility.setAssign_course_id(Constant.decrypt(jsonObject1.optString("assign_course_id", "")));

                    String course_id = Constant.decrypt(jsonObject1.optString("course_id", ""));

                    courseUtility.setCourse_id(course_id);

                    // The position is the raw index in data, counting skipped NewsFeed entries.
                    // For [A, NewsFeed, B], A gets 0 and B gets 2.
                    courseUtility.setCourse_pos(i);

                    courseUtility.setCourse_type(Constant.decrypt(jsonObject1.optString("course_type", "")));

                    courseUtility.setLink(Constant.decrypt(jsonObject1.optString("link", "")));

                    courseUtility.setCourse_name(Constant.decrypt(jsonObject1.optString("course_name", "")));

                    courseUtility.setCurrency(Constant.decrypt(jsonObject1.optString("currency", "")));

                    courseUtility.setEnd_date(Constant.decrypt(jsonObject1.optString("end_date", "")));

                    courseUtility.setImage(Constant.decrypt(jsonObject1.optString("image", "")));

                    courseUtility.setIs_featured(Constant.decrypt(jsonObject1.optString("is_featured", "")));

                    courseUtility.setIs_trending(Constant.decrypt(jsonObject1.optString("is_trending", "")));

                    courseUtility.setPrice(Constant.decrypt(jsonObject1.optString("price", "")));

                    courseUtility.setShow_status(Constant.decrypt(jsonObject1.optString("show_status", "")));

                    courseUtility.setSort_order(Constant.decrypt(jsonObject1.optString("sort_order", "")));

                    courseUtility.setStart_date(Constant.decrypt(jsonObject1.optString("start_date", "")));

                    // course_size stays "0" when the server value is absent or exactly "0".
                    String course_size = "0";

                    if (!Constant.decrypt(jsonObject1.optString("course_size", "0")).equalsIgnoreCase("0")) {
                        // Bytes are divided by 1,048,576 and cut to one decimal without rounding.
                        // 3,000,000 bytes gives 2.86102294921875, which is split at the dot into
                        // "2.8".
                        String size = String.valueOf(((double) Long.parseLong(Constant.decrypt(jsonObject1.optString("course_size", "0"))) / (1024 * 1024)));

                        String[] sizeArray = size.split("\\.");

                        course_size = sizeArray[0] + "." + sizeArray[1].charAt(0);

                    }

                    // A course with no modules array gets an empty module list.
                    JSONArray modulejsonArray = jsonObject1.optJSONArray("modules");

                    ArrayList<ModulesUtility> modulesUtilities = new ArrayList<>();

                    if (modulejsonArray != null) {

                        for (int j = 0; j < modulejsonArray.length(); j++) {

                            ModulesUtility modulesUtility = new ModulesUtility();

                            JSONObject moduleObject = modulejsonArray.getJSONObject(j);

                            modulesUtility.setAuthor_name(Constant.decrypt(moduleObject.optString("author_name", "")));

                            modulesUtility.setAvailability(Constant.decrypt(moduleObject.optString("availability", "")));

                            modulesUtility.setCourse_id(Constant.decrypt(moduleObject.optString("course_id", "")));

                            modulesUtility.setCurrency(Constant.decrypt(moduleObject.optString("currency", "")));

                            modulesUtility.setKeywords(Constant.decrypt(moduleObject.optString("keywords", "")));

                            modulesUtility.setInfo(Constant.decrypt(moduleObject.optString("info", "")));

                            modulesUtility.setInfo_title(Constant.decrypt(moduleObject.optString("info_title", "")));

                            modulesUtility.setIs_incremented(Constant.decrypt(moduleObject.optString("is_incremented", "")));

                            modulesUtility.setModule_id(Constant.decrypt(moduleObject.optString("module_id", "")));

                            modulesUtility.setModule_image(Constant.decrypt(moduleObject.optString("module_image", "")));

                            modulesUtility.setModule_media_id(Constant.decrypt(moduleObject.optString("module_media_id", "")));

                            modulesUtility.setModule_name(Constant.decrypt(moduleObject.optString("module_name", "")));

                            modulesUtility.setPrice(Constant.decrypt(moduleObject.optString("price", "")));

                            modulesUtility.setComplete_by(Constant.decrypt(moduleObject.optString("completed_date", "")));

                            modulesUtility.setSort_order(Constant.decrypt(moduleObject.optString("sort_order", "")));

                            modulesUtility.setShow_status(Constant.decrypt(moduleObject.optString("show_status", "")));

                            // When absent, start and end dates fall back to an all-zero timestamp
                            // string before decryption.
                            modulesUtility.setStart_date(Constant.decrypt(moduleObject.optString("start_date", "0000-00-00 00:00:00")));

                            modulesUtility.setEnd_date(Constant.decrypt(moduleObject.optString("end_date", "0000-00-00 00:00:00")));

                            // The module's flowing-course flag is copied onto each of its
                            // materials below.
                            String is_flowing_course=Constant.decrypt(moduleObject.optString("is_flowing_course"));
                            modulesUtility.setIs_flowing_course(is_flowing_course);
                            // Every module of a course carries the same course-level size.
                            modulesUtility.setCourse_size(course_size);

                            JSONArray jsonArray1 = moduleObject.optJSONArray("material");

                            ArrayList<MeterialUtility> meterialUtilities = new ArrayList<>();

                            // Per-module counters, reset for each module and stored as strings
                            // after its materials are read.
                            int total_pdf = 0, total_quiz = 0, total_flashCard = 0, total_video = 0, total_audio = 0, total_elearning = 0;

                            if (jsonArray1 != null) {
                                for (int k = 0; k < jsonArray1.length(); k++) {

                                    MeterialUtility meterialUtility = new MeterialUtility();

                                    JSONObject materialObject = jsonArray1.getJSONObject(k);

                                    // The material gets its module name from the enclosing module
                                    // object, not from its own fields.
                                    meterialUtility.setModule_name(Constant.decrypt(moduleObject.optString("module_name","")));

                                    meterialUtility.setAvailability(Constant.decrypt(materialObject.optString("availability", "")));

                                    meterialUtility.setMaterial_templete(Constant.decrypt(materialObject.optString("material_templete", "")));

                                    meterialUtility.setAlloted_time(Constant.decrypt(materialObject.optString("alloted_time", "")));

                                    meterialUtility.setDescription(Constant.decrypt(materialObject.optString("description", "")));

                                    meterialUtility.setKeywords(Constant.decrypt(materialObject.optString("keywords", "")));

                                    meterialUtility.setMat_url(Constant.decrypt(materialObject.optString("mat_url", "")));

                                    // Course name, assign id, course id, module position and
                                    // complete-by date are copied from the parents, so each
                                    // material can be shown without looking up its module or
                                    // course.
                                    meterialUtility.setCourse_name(courseUtility.getCourse_name());

                                    // module_pos is the module's index within this course, not a
                                    // position in the whole reply.
                                    meterialUtility.setModule_pos(j);

                                    meterialUtility.setAssign_course_id(courseUtility.getAssign_course_id());

                                    meterialUtility.setTitle(Constant.decrypt(materialObject.optString("title", "")));

                                    meterialUtility.setCourse_id(course_id);
                                    // complete_by comes from the module's completed_date field
                                    // read above.
                                    meterialUtility.setComplete_by(modulesUtility.getComplete_by());

                                    meterialUtility.setAdded_on(Constant.decrypt(materialObject.optString("added_on", "0000-00-00 00:00:00")));

                                    // scrom_url is read here, and below it is replaced by
                                    // material_media.file_url2 whenever a material_media object is
                                    // present.
                                    meterialUtility.setScrom_url(Constant.decrypt(materialObject.optString("scrom_url", "")));
                                    meterialUtility.setScrom_url(Constant.decrypt(materialObject.optString("scrom_url", "")));

                                    meterialUtility.setTest_pattern(Constant.decrypt(materialObject.optString("test_pattern", "")));

                                    meterialUtility.setInstruction(Constant.decrypt(materialObject.optString("instruction", "")));

                                    meterialUtility.setIs_incremented(Constant.decrypt(materialObject.optString("is_incremented", "")));

                                    meterialUtility.setIs_same_score(Constant.decrypt(materialObject.optString("is_same_score", "")));

                                    meterialUtility.setModule_id(Constant.decrypt(materialObject.optString("module_id", "")));

                                    meterialUtility.setMaterial_id(Constant.decrypt(materialObject.optString("material_id", "")));

                                    meterialUtility.setMaterial_image(Constant.decrypt(materialObject.optString("material_image", "")));

                                    meterialUtility.setTincan_vendor(Constant.decrypt(materialObject.optString("tincan_vendor", "")));

                                    meterialUtility.setShould_include_not_passed(Constant.decrypt(materialObject.optString("include_not_passed", "")));


                                    // These fields use optString with no default, which yields an
                                    // empty string for missing keys before decryption.
                                    meterialUtility.setMedia_type(Constant.decrypt(materialObject.optString("media_type")));
                                    meterialUtility.setEndpoint(Constant.decrypt(materialObject.optString("endpoint")));
                                    meterialUtility.setRegistration(Constant.decrypt(materialObject.optString("registration")));
                                    meterialUtility.setAuth(Constant.decrypt(materialObject.optString("auth")));
                                    meterialUtility.setAverage_rating(Constant.decrypt(materialObject.optString("average_rating")));
                                    meterialUtility.setTincan_flag(Constant.decrypt(materialObject.optString("tincan_flag")));
                                    meterialUtility.setmaterial_language(Constant.decrypt(materialObject.optString("material_language")));

                                    meterialUtility.setScrom_material_id(Constant.decrypt(materialObject.optString("scorm_material_id")));


                                    meterialUtility.setScorm_status(Constant.decrypt(materialObject.optString("scorm_status")));

                                    meterialUtility.setScorm_label(Constant.decrypt(materialObject.optString("scorm_label")));
                                    meterialUtility.setIs_ask_the_expert(Constant.decrypt(materialObject.optString("is_ask_the_expert")));

                                   // The material sequence is converted to a list only when the
                                   // decrypted string is non-empty, so an absent value leaves
                                   // whatever the new MeterialUtility holds.
                                   String strMaterialSequence= Constant.decrypt(materialObject.optString("material_sequence"));

                                    meterialUtility.setIs_flowing_course(is_flowing_course);
                                    if (!TextUtils.isEmpty(strMaterialSequence)){
                                        meterialUtility.setMaterialSequence(QuizUtils.convertStringToAl(strMaterialSequence));

                                    }




                                    // A literal "null" from the server is turned into "0" likes,
                                    // so later numeric use of the count does not see the word
                                    // null.
                                    if (Constant.decrypt(materialObject.optString("total_like", "")).equalsIgnoreCase("null"))
                                        meterialUtility.setTotal_like("0");
                                    else
                                        meterialUtility.setTotal_like(Constant.decrypt(materialObject.optString("total_like", "")));

                                    meterialUtility.setIs_offline_available(Constant.decrypt(materialObject.optString("is_offline_available", "")));


                                    // Media URL, type and size come from the nested material_media
                                    // object. Without it the media URL is set to an empty string
                                    // and the file size is not set.
                                    if (materialObject.optJSONObject("material_media") != null) {

                                        meterialUtility.setMaterial_media_file_url(Constant.decrypt(materialObject.optJSONObject("material_media").optString("file_url", "")));

                                        meterialUtility.setScrom_url(Constant.decrypt(materialObject.optJSONObject("material_media").optString("file_url2", "")));

                                        meterialUtility.setMaterial_media_file_type(Constant.decrypt(materialObject.optJSONObject("material_media").optString("type", "")));

                                        String file_size = "0";

                                        // A size of "0" or "null" keeps the "0" string. Any other
                                        // value goes through the same one-decimal megabyte cut as
                                        // the course size.
                                        if (!Constant.decrypt(materialObject.optJSONObject("material_media").optString("file_size", "0")).equalsIgnoreCase("0")
                                                && !Constant.decrypt(materialObject.optJSONObject("material_media").optString("file_size", "0")).equalsIgnoreCase("null")) {
                                            String size = String.valueOf(((double) Long.parseLong(Constant.decrypt(materialObject.optJSONObject("material_media").optString("file_size", "0"))) / (1024 * 1024)));

                                            String[] sizeArray = size.split("\\.");

                                            file_size = sizeArray[0] + "." + sizeArray[1].charAt(0);

                                        }

                                        meterialUtility.setFile_size(file_size);

                                    }
                                    else
                                        meterialUtility.setMaterial_media_file_url("");

                                    meterialUtility.setMaterial_media_id(Constant.decrypt(materialObject.optString("material_media_id", "")));

                                    meterialUtility.setMaterial_type(Constant.decrypt(materialObject.optString("material_type", "")));

                                    meterialUtility.setNegative_marks(Constant.decrypt(materialObject.optString("negative_marks", "")));

                                    meterialUtility.setNo_of_attempt(Constant.decrypt(materialObject.optString("no_of_attempt", "")));

                                    meterialUtility.setNo_of_question(Constant.decrypt(materialObject.optString("no_of_question", "")));

                                    meterialUtility.setOption_sequence(Constant.decrypt(materialObject.optString("option_sequence", "")));

                                    meterialUtility.setQuestion_sequence(Constant.decrypt(materialObject.optString("question_sequence", "")));

                                    meterialUtility.setRead_more(Constant.decrypt(materialObject.optString("read_more", "")));

                                    meterialUtility.setRead_more_required(Constant.decrypt(materialObject.optString("read_more_required", "")));

                                    meterialUtility.setShow_status(Constant.decrypt(materialObject.optString("show_status", "")));

                                    meterialUtility.setSort_order(Constant.decrypt(materialObject.optString("sort_order", "")));

                                    meterialUtility.setShow_score(Constant.decrypt(materialObject.optString("show_score", "")));

                                    meterialUtility.setShow_certificate(Constant.decrypt(materialObject.optString("show_certificate", "")));

                                    meterialUtility.setShow_answer(Constant.decrypt(materialObject.optString("show_answar", "")));

                                    meterialUtility.setShow_leaderboard(Constant.decrypt(materialObject.optString("show_leaderboard", "")));

                                    meterialUtility.setPassing_percentage(Constant.decrypt(materialObject.optString("passing_percentage", "")));

                                    meterialUtility.setLast_updated_time(Constant.decrypt(materialObject.optString("last_updated_time", "")));

                                    meterialUtility.setTincan_key_url(Constant.decrypt(materialObject.optString("tincan_key_url", "")));

                                    // When a rating object is present, its average replaces the
                                    // average_rating read from the material itself, and a missing
                                    // key falls back to "0.0".
                                    JSONObject ratingObject = materialObject.optJSONObject("rating");

                                    if (ratingObject != null) {

                                        meterialUtility.setAverage_rating(Constant.decrypt(ratingObject.optString("average_rating", "0.0")));

                                        meterialUtility.setPeople_rated(Constant.decrypt(ratingObject.optString("people_rated", "0.0")));

                                    }

                                    meterialUtilities.add(meterialUtility);

                                    // Types are matched case-insensitively. PDF and Full Text
                                    // share one counter, and Flashcard and Imagecard share
                                    // another. Any type not listed is stored but not counted.
                                    if (meterialUtility.getMaterial_type().equalsIgnoreCase("PDF") || meterialUtility.getMaterial_type().equalsIgnoreCase("Full Text")) {

                                        total_pdf++;

                                    } else if (meterialUtility.getMaterial_type().equalsIgnoreCase("quiz")) {

                                        total_quiz++;

                                    } else if (meterialUtility.getMaterial_type().equalsIgnoreCase("video")) {

                                        total_video++;

                                    } else if (meterialUtility.getMaterial_type().equalsIgnoreCase("Flashcard") || meterialUtility.getMaterial_type().equalsIgnoreCase("Imagecard")) {

                                        total_flashCard++;

                                    } else if (meterialUtility.getMaterial_type().equalsIgnoreCase("Audio")) {

                                        total_audio++;

                                    } else if (meterialUtility.getMaterial_type().equalsIgnoreCase("flash")) {

                                        total_elearning++;

                                    }

                                }
                            }

                            // Counts are stored as decimal strings, so a module with two quizzes
                            // gets "2" from setTotalQuiz.
                            modulesUtility.setTotalPDF("" + total_pdf);

                            modulesUtility.setTotalQuiz("" + total_quiz);

                            modulesUtility.setTotalFlashCard("" + total_flashCard);

                            modulesUtility.setTotalVideo("" + total_video);

                            modulesUtility.setTotalAudio("" + total_audio);

                            modulesUtility.setTotalElearning("" + total_elearning);

                            modulesUtility.setMeterialUtilityArrayList(meterialUtilities);

                            modulesUtilities.add(modulesUtility);
                        }

                    }

                    courseUtility.setModulesUtilityArrayList(modulesUtilities);


                    // Surveys are attached per course; a course without a survey array gets an
                    // empty list.
                    JSONArray jsonArraysurvey = jsonObject1.optJSONArray("survey");

                    ArrayList<SurveyUtils> surveyUtilses = new ArrayList<>();

                    if (jsonArraysurvey != null) {
                        for (int j = 0; j < jsonArraysurvey.length(); j++) {


                            JSONObject jsonObject2 = jsonArraysurvey.getJSONObject(j);

                            SurveyUtils surveyUtils = new SurveyUtils();

                            surveyUtils.setAlloted_time(Constant.decrypt(jsonObject2.optString("alloted_time", "0")));

                            surveyUtils.setDescription(Constant.decrypt(jsonObject2.optString("description", "")));

                            surveyUtils.setLast_updated_time(Constant.decrypt(jsonObject2.optString("last_updated_time", "")));

                            surveyUtils.setSort_order(Constant.decrypt(jsonObject2.optString("sort_order", "")));

                            surveyUtils.setSurvey_id(Constant.decrypt(jsonObject2.optString("survey_id", "")));

                            surveyUtils.setTitle(Constant.decrypt(jsonObject2.optString("title", "")));

                            // Both branches append the survey, so every survey entry is kept
                            // whatever its title.
                            if (Constant.decrypt(jsonObject2.optString("title")).equalsIgnoreCase("survey")) {

                                surveyUtilses.add(surveyUtils);

                            } else {

                                surveyUtilses.add(surveyUtils);

                            }

                        }

                    }

                    courseUtility.setSurveyUtilses(surveyUtilses);

                    courseUtilities.add(courseUtility);
                }

            }

        }catch (Exception e)
        {
            e.printStackTrace();
        }

        return courseUtilities;

    }

    /**
     * Reads per-module progress figures and the scores of their materials from the dashboard
     * reply. A missing data array throws a NullPointerException at the length call, which the
     * catch turns into an empty list.
     */
    public ArrayList<ModulesUtility> getDashBoardData( String response )
    {
        ArrayList<ModulesUtility> modulesUtilities = new ArrayList<>();

        try {

            JSONObject jsonObject = new JSONObject(response);

            JSONArray jsonArray = jsonObject.optJSONArray("data");

            int size = jsonArray.length();

            for (int i=0;i<size;i++)
            {
                JSONObject module = jsonArray.optJSONObject(i);

                ModulesUtility modulesUtility = new ModulesUtility();

                modulesUtility.setModule_id(Constant.decrypt(module.optString("module_id")));

                modulesUtility.setModule_name(Constant.decrypt(module.optString("module_name")));

                modulesUtility.setModule_score(Constant.decrypt(module.optString("module_score")));

                modulesUtility.setMaterial_assigned(Constant.decrypt(module.optString("material_assigned")));

                modulesUtility.setMaterial_accessed(Constant.decrypt(module.optString("material_accessed")));

                modulesUtility.setMaterial_completed(Constant.decrypt(module.optString("material_completed")));

                modulesUtility.setTotal_score(Constant.decrypt(module.optString("total_score")));

                modulesUtility.setModule_completed(Constant.decrypt(module.optString("module_completed")));

                // A module without a material array is added without a material list being set.
                JSONArray material = module.optJSONArray("material");

                if(material!=null)
                {
                    ArrayList<MeterialUtility> meterialUtilities = new ArrayList<>();

                    int materialSize = material.length();

                    for (int j=0;j<materialSize;j++)
                    {
                        MeterialUtility meterialUtility = new MeterialUtility();

                        JSONObject materialObject = material.optJSONObject(j);

                        meterialUtility.setMaterial_id(Constant.decrypt(materialObject.optString("material_id")));

                        // Module name, completion and score are copied onto each material so
                        // material rows carry their module's figures.
                        meterialUtility.setModule_name(Constant.decrypt(module.optString("module_name")));

                        meterialUtility.setModule_completed(Constant.decrypt(module.optString("module_completed")));

                        meterialUtility.setModule_score(Constant.decrypt(module.optString("module_score")));

                        meterialUtility.setTitle(Constant.decrypt(materialObject.optString("material_name")));

                        meterialUtility.setScorm_status(Constant.decrypt(materialObject.optString("scorm_status")));

                        meterialUtility.setScore(Constant.decrypt(materialObject.optString("score")));

                        meterialUtility.setTotal_score(Constant.decrypt(materialObject.optString("total_score")));

                        meterialUtilities.add(meterialUtility);
                    }

                    modulesUtility.setMeterialUtilityArrayList(meterialUtilities);
                }

                modulesUtilities.add(modulesUtility);
            }

        }catch (Exception e)
        {
            e.printStackTrace();
        }

        return modulesUtilities;
    }

    /**
     * Reads response_code, code and message, each decrypted. It returns null instead of an object
     * when the reply is not a JSON object.
     */
    public UserAuth checkUserRegisterd(String response)
    {
        UserAuth userAuth = new UserAuth();

        try {
            JSONObject jsonObject = new JSONObject(response);

            userAuth.setResponse_code(Constant.decrypt(jsonObject.optString("response_code")));

            userAuth.setCode(Constant.decrypt(jsonObject.optString("code")));

            userAuth.setMessage(Constant.decrypt(jsonObject.optString("message")));

        } catch (Exception e) {

            e.printStackTrace();

            userAuth = null;

        }

        return userAuth;

    }

    /**
     * Builds the update list from an already parsed reply. Each item is marked new or not by
     * comparing its date with a reference date kept in preferences. The first call with a
     * non-empty date stores the first item's date as that reference.
     */
    public AgriUpdate getAgriUpdateList(JSONObject jsonObject)
    {
        SharedPreferences.Editor pref = SplashScreen.mPref.edit();

        boolean showNew = false;

        ArrayList<Top> topArrayList = new ArrayList<>();

        AgriUpdate agriUpdate = new AgriUpdate();

        // code, start and limit are read without decryption, unlike most replies in this class.
        agriUpdate.setCode(jsonObject.optString("code"));

        agriUpdate.setStart(jsonObject.optLong("start"));

        agriUpdate.setLimit(jsonObject.optLong("limit"));

        try {

            JSONArray jsonArray = jsonObject.optJSONArray("data");

            if(jsonArray!=null)
            {
                for (int i=0;i<jsonArray.length();i++)
                {
                    Top top = new Top();

                    top.setTitle(jsonArray.getJSONObject(i).optString("title"));

                    top.setDetail(jsonArray.getJSONObject(i).optString("detail"));

                    // The check always looks at item 0's date. If that is empty no comparison runs
                    // for any item and every item keeps showNew false.
                    if(!TextUtils.isEmpty(jsonArray.getJSONObject(0).optString("last_updatedate"))) {
                        // With no stored reference, the first item's date is saved and also used
                        // as the reference for this pass. Later calls compare against the stored
                        // value.
                        if (TextUtils.isEmpty(SplashScreen.mPref.getString("last_date", ""))) {

                            pref.putString("last_date", jsonArray.getJSONObject(0).optString("last_updatedate"));

                            // commit() is called inside the loop, but only on the pass where no
                            // reference was stored yet.
                            pref.commit();

                            // Constant.getGraterDateStatus receives the reference date first and
                            // the item's date second, and its result becomes the item's new flag.
                            showNew = Constant.getGraterDateStatus(jsonArray.getJSONObject(0).optString("last_updatedate"), jsonArray.getJSONObject(i).optString("last_updatedate"));
                        } else {

                            showNew = Constant.getGraterDateStatus(SplashScreen.mPref.getString("last_date", ""), jsonArray.getJSONObject(i).optString("last_updatedate"));

                        }
                    }

                    top.setStatusShowNew(showNew);

                    // Image types take their picture from the first object of the image array.
                    // Video types keep the video value and derive a thumbnail URL from it.
                    if (jsonArray.getJSONObject(i).optString("type").equalsIgnoreCase("image/text") ||
                            jsonArray.getJSONObject(i).optString("type").equalsIgnoreCase("image"))
                    {
                        top.setImage(jsonArray.getJSONObject(i).optJSONArray("image").optJSONObject(0).optString("image"));
                    }
                    else if (jsonArray.getJSONObject(i).optString("type").equalsIgnoreCase("video/text") ||
                            jsonArray.getJSONObject(i).optString("type").equalsIgnoreCase("video"))
                    {

                        top.setVideo(jsonArray.getJSONObject(i).optString("video"));

                        // The thumbnail URL is made by putting the video value between a fixed
                        // host path and a file name. The video value is therefore expected to be a
                        // bare video id.
                        top.setImage("https://i.ytimg.com/vi/"+jsonArray.getJSONObject(i).optString("video")+"/0.jpg");

                    }

                    top.setType(jsonArray.getJSONObject(i).optString("type"));

                    topArrayList.add(top);

                }
            }


        }catch (JSONException e)
        {

            e.printStackTrace();

        }
        agriUpdate.setTopArrayList(topArrayList);

        return agriUpdate;
    }

    /**
     * Copies the tip fields from data without decryption. A missing data object gives a TipDay
     * with nothing set.
     */
    public TipDay getTipDayList(JSONObject jsonObject)
    {
        TipDay tipDay = new TipDay();

        JSONObject dataObject = jsonObject.optJSONObject("data");

        if(dataObject!=null)
        {
            tipDay.setTips_title(dataObject.optString("tips_title"));

            tipDay.setDetail(dataObject.optString("detail"));

            tipDay.setTips_type(dataObject.optString("tips_type"));

            tipDay.setTotalrating(dataObject.optString("totalrating"));

            tipDay.setImage(dataObject.optString("image"));
        }

        return tipDay;
    }

    /**
     * Parses quiz attempts and their per-question answers, reading each field as received without
     * decryption. The success flag is only logged.
     */
    public ArrayList<Quiz_Response_Util> quiz_response_method(String responseJson) {

        ArrayList<Quiz_Response_Util> quiz_response_utils = new ArrayList<>();

        try {

            JSONObject jsonObject = new JSONObject(responseJson);

            // status and status.success are required. A reply without them throws and the method
            // returns an empty list.
            if (jsonObject.getJSONObject("status").getString("success").equalsIgnoreCase("true")) {

                Log.d(" Response:", "Successfull");

            } else {

                Log.d(" Response:", "sorry");

            }

            // A missing or non-array data returns an empty list while the success check above
            // still passes.
            JSONArray jsonArray = jsonObject.optJSONArray("data");

            if (jsonArray != null) {

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    Quiz_Response_Util quiz_response_util = new Quiz_Response_Util();

                    quiz_response_util.setResponse_id(jsonObject1.optString("response_id", ""));
                    quiz_response_util.setUser_id(jsonObject1.optString("user_id", ""));
                    quiz_response_util.setMaterial_id(jsonObject1.optString("material_id", ""));
                    quiz_response_util.setTitle(jsonObject1.optString("title", ""));
                    quiz_response_util.setTest_pattern(jsonObject1.optString("test_pattern", ""));
                    quiz_response_util.setCourse_name(jsonObject1.optString("course_name", ""));
                    quiz_response_util.setResponse_type(jsonObject1.optString("response_type", ""));
                    quiz_response_util.setResult(jsonObject1.optString("result", ""));
                    quiz_response_util.setCorrect_question(jsonObject1.optString("correct_question", ""));
                    quiz_response_util.setIncorrect_question(jsonObject1.optString("incorrect_question", ""));
                    quiz_response_util.setTaken_device(jsonObject1.optString("taken_device", ""));
                    quiz_response_util.setTime_taken(jsonObject1.optString("time_taken", ""));
                    quiz_response_util.setStart_time(jsonObject1.optString("start_time", ""));
                    quiz_response_util.setFinish_time(jsonObject1.optString("finish_time", ""));
                    quiz_response_util.setAdded_on(jsonObject1.optString("added_on", ""));

                    ArrayList<Question_Response_util> question_response_utils = new ArrayList<>();

                    JSONArray questionArray = jsonObject1.optJSONArray("question_response");

                    // An attempt without question_response gets an empty question list, never
                    // null.
                    if (questionArray != null) {

                        for (int j = 0; j < questionArray.length(); j++) {

                            Question_Response_util question_response_util = new Question_Response_util();

                            JSONObject questionResponse = questionArray.getJSONObject(j);

                            question_response_util.setQuestion_response_id(questionResponse.optString("question_response_id", ""));
                            question_response_util.setResponse_id(questionResponse.optString("response_id", ""));
                            question_response_util.setQuestion_bank_id(questionResponse.optString("question_bank_id", ""));
                            question_response_util.setAssign_question_id(questionResponse.optString("assign_question_id", ""));
                            question_response_util.setAnswer_key(questionResponse.optString("answer_key", ""));
                            question_response_util.setTime_taken(questionResponse.optString("time_taken", ""));
                            question_response_util.setMarks(questionResponse.optString("marks", ""));

                            question_response_utils.add(question_response_util);
                        }

                    }
                    quiz_response_util.setmQuestionResponseArraylist(question_response_utils);

                    quiz_response_utils.add(quiz_response_util);
                }

            }

        } catch (JSONException e) {

            e.printStackTrace();

        }

        return quiz_response_utils;

    }

    /**
     * Parses read and attempt records from data, decrypting each field, in server order.
     */
    public ArrayList<ReadResponseUtility> read_response_method(String response) {

        ArrayList<ReadResponseUtility> responseUtilities = new ArrayList<>();

        try {

            JSONObject jsonObject = new JSONObject(response);

            // The success value is read but not compared. The call still aborts the parse with an
            // empty list when status or success is missing.
            jsonObject.getJSONObject("status").getString("success");

            JSONArray jsonArray = jsonObject.optJSONArray("data");

            if (jsonArray != null) {

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObj = jsonArray.getJSONObject(i);

                    ReadResponseUtility mresutils = new ReadResponseUtility();

                    mresutils.setResponse_id(Constant.decrypt(jsonObj.optString("response_id", "")));
                    mresutils.setAssign_course_id(Constant.decrypt(jsonObj.optString("assign_course_id", "")));
                    mresutils.setUser_id(Constant.decrypt(jsonObj.optString("user_id", "")));
                    mresutils.setMaterial_id(Constant.decrypt(jsonObj.optString("material_id", "")));
                    mresutils.setModule_id(Constant.decrypt(jsonObj.optString("module_id", "")));
                    mresutils.setResponse_type(Constant.decrypt(jsonObj.optString("response_type", "")));
                    mresutils.setResult(Constant.decrypt(jsonObj.optString("result", "")));
                    mresutils.setTaken_device(Constant.decrypt(jsonObj.optString("taken_device", "")));
                    mresutils.setTime_taken(Constant.decrypt(jsonObj.optString("time_taken", "")));
                    mresutils.setStart_time(Constant.decrypt(jsonObj.optString("start_time", "")));
                    mresutils.setFinish_time(Constant.decrypt(jsonObj.optString("finish_time", "")));
                    mresutils.setAdded_on(Constant.decrypt(jsonObj.optString("added_on", "")));
                    mresutils.setTitle(Constant.decrypt(jsonObj.optString("title", "")));
                    mresutils.setCompletion_per(Constant.decrypt(jsonObj.optString("completion_per", "")));

                    responseUtilities.add(mresutils);

                }

            }

        } catch (JSONException e) {

            e.printStackTrace();

        }

        return responseUtilities;

    }

    /**
     * Returns the decrypted data.scorm_status, or null when data is missing or the reply is not a
     * JSON object.
     */
    public String getScormStatusResponse(String responseData){

            try{

                JSONObject response = new JSONObject(responseData);

                if(response != null){

                    JSONObject statusObject = response.optJSONObject("status");

                    if(statusObject != null){

                        statusObject.optString("success");

                    }

                    JSONObject dataObject = response.optJSONObject("data");

                    if(dataObject != null){

                        return Constant.decrypt(dataObject.optString("scorm_status"));

                    }
                }



            }catch (JSONException je){

                je.printStackTrace();
            }

            return null;

    }

    /**
     * Parses one submitted response from data. On failure it returns the object with nothing set,
     * never null.
     */
    public ReadResponseUtility parseSubmitResponse(String data) {

        ReadResponseUtility mresutils = new ReadResponseUtility();

        try {

            JSONObject jsonObject = new JSONObject(data);

            JSONObject jsonObj = jsonObject.getJSONObject("data");

            mresutils.setResponse_id(Constant.decrypt(jsonObj.optString( "response_id", "")));
            mresutils.setAssign_course_id(Constant.decrypt(jsonObj.optString("assign_course_id", "")));
            mresutils.setUser_id(Constant.decrypt(jsonObj.optString( "user_id", "")));
            mresutils.setMaterial_id(Constant.decrypt(jsonObj.optString("material_id", "")));
            mresutils.setResponse_type(Constant.decrypt(jsonObj.optString("response_type", "")));
            mresutils.setResult(Constant.decrypt(jsonObj.optString("result", "")));
            mresutils.setTaken_device(Constant.decrypt(jsonObj.optString("taken_device", "")));
            mresutils.setTime_taken(Constant.decrypt(jsonObj.optString("time_taken", "")));
            mresutils.setStart_time(Constant.decrypt(jsonObj.optString("start_time", "")));
            mresutils.setCorrect_question(Constant.decrypt(jsonObj.optString("correct_question", "")));
            mresutils.setIncorrect_question(Constant.decrypt(jsonObj.optString("incorrect_question", "")));
            mresutils.setTest_pattern(Constant.decrypt(jsonObj.optString("test_pattern", "")));
            mresutils.setTitle(Constant.decrypt(jsonObj.optString("title", "")));
            mresutils.setFinish_time(Constant.decrypt(jsonObj.optString("finish_time", "")));
            mresutils.setAdded_on(Constant.decrypt(jsonObj.optString("added_on", "")));

        }catch (JSONException e){
            e.printStackTrace();
        }

        return mresutils;

    }

    /**
     * Reads other users' responses from data.response with decrypted fields. A missing data object
     * gives an empty list.
     */
    public ArrayList<ReadResponseUtility> parsespecificquiz(String responseJson) {
        ArrayList<ReadResponseUtility> readResponseUtilityArrayList = new ArrayList<>();
        try {

            JSONObject jsonObject = new JSONObject(responseJson);


            JSONObject dataObject = jsonObject.getJSONObject("data");

            JSONArray jsonArray = dataObject.optJSONArray("response");

            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    ReadResponseUtility question_response_util = new ReadResponseUtility();
                    question_response_util.setFirstname(Constant.decrypt(jsonObject1.optString("firstname", "")));

                    question_response_util.setLastname(Constant.decrypt(jsonObject1.optString("lastname", "")));
                    question_response_util.setUser_id(Constant.decrypt(jsonObject1.optString("user_id", "")));
                    question_response_util.setMaterial_id(Constant.decrypt(jsonObject1.optString("material_id", "")));
                    question_response_util.setResponse_type(Constant.decrypt(jsonObject1.optString("response_type", "")));
                    question_response_util.setResult(Constant.decrypt(jsonObject1.optString("result", "")));
                    question_response_util.setTaken_device(Constant.decrypt(jsonObject1.optString("taken_device", "")));

                    // A time taken of exactly "1" is stored as "900". Every other value is kept as
                    // decrypted.
                    if(Constant.decrypt(jsonObject1.optString("time_taken", "")).equalsIgnoreCase("1")) {
                        question_response_util.setTime_taken("900");
                    }else{
                        question_response_util.setTime_taken(Constant.decrypt(jsonObject1.optString("time_taken", "")));
                    }
                    question_response_util.setStart_time(Constant.decrypt(jsonObject1.optString("start_time", "")));

                    question_response_util.setFinish_time(Constant.decrypt(jsonObject1.optString("finish_time", "")));

                    question_response_util.setAdded_on(Constant.decrypt(jsonObject1.optString("added_on", "")));

                    readResponseUtilityArrayList.add(question_response_util);

                }
            }

        } catch (JSONException e) {

            e.printStackTrace();

        }
        return readResponseUtilityArrayList;

    }

    /**
     * Same layout as quiz_response_method, but each field is decrypted and attempts are returned
     * in reverse of server order.
     */
    public ArrayList<Quiz_Response_Util> parsespecificquiz2(String responseJson) {


        ArrayList<Quiz_Response_Util> quiz_response_utils = new ArrayList<>();

        try {

            JSONObject jsonObject = new JSONObject(responseJson);


            JSONArray jsonArray = jsonObject.optJSONArray("data");

            if (jsonArray != null) {

                for (int i = jsonArray.length() -1; i >= 0; i--) {

                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    Quiz_Response_Util quiz_response_util = new Quiz_Response_Util();

                    quiz_response_util.setResponse_id(Constant.decrypt(jsonObject1.optString("response_id", "")));
                    quiz_response_util.setUser_id(Constant.decrypt(jsonObject1.optString("user_id", "")));
                    quiz_response_util.setMaterial_id(Constant.decrypt(jsonObject1.optString("material_id", "")));
                    quiz_response_util.setTitle(Constant.decrypt(jsonObject1.optString("title", "")));
                    quiz_response_util.setTest_pattern(Constant.decrypt(jsonObject1.optString("test_pattern", "")));
                    quiz_response_util.setCourse_name(Constant.decrypt(jsonObject1.optString("course_name", "")));
                    quiz_response_util.setResponse_type(Constant.decrypt(jsonObject1.optString("response_type", "")));
                    quiz_response_util.setResult(Constant.decrypt(jsonObject1.optString("result", "")));
                    quiz_response_util.setCorrect_question(Constant.decrypt(jsonObject1.optString("correct_question", "")));
                    quiz_response_util.setIncorrect_question(Constant.decrypt(jsonObject1.optString("incorrect_question", "")));
                    quiz_response_util.setTaken_device(Constant.decrypt(jsonObject1.optString("taken_device", "")));
                    quiz_response_util.setTime_taken(Constant.decrypt(jsonObject1.optString("time_taken", "")));
                    quiz_response_util.setStart_time(Constant.decrypt(jsonObject1.optString("start_time", "")));
                    quiz_response_util.setFinish_time(Constant.decrypt(jsonObject1.optString("finish_time", "")));
                    quiz_response_util.setAdded_on(Constant.decrypt(jsonObject1.optString("added_on", "")));

                    ArrayList<Question_Response_util> question_response_utils = new ArrayList<>();

                    JSONArray questionArray = jsonObject1.optJSONArray("question_response");

                    if (questionArray != null) {

                        for (int j = 0; j < questionArray.length(); j++) {

                            Question_Response_util question_response_util = new Question_Response_util();

                            JSONObject questionResponse = questionArray.getJSONObject(j);

                            question_response_util.setQuestion_response_id(Constant.decrypt(questionResponse.optString("question_response_id", "")));
                            question_response_util.setResponse_id(Constant.decrypt(questionResponse.optString("response_id", "")));
                            question_response_util.setQuestion_bank_id(Constant.decrypt(questionResponse.optString("question_bank_id", "")));
                            question_response_util.setAssign_question_id(Constant.decrypt(questionResponse.optString("assign_question_id", "")));
                            question_response_util.setAnswer_key(Constant.decrypt(questionResponse.optString("answer_key", "")));
                            question_response_util.setTime_taken(Constant.decrypt(questionResponse.optString("time_taken", "")));
                            question_response_util.setMarks(Constant.decrypt(questionResponse.optString("marks", "")));

                            question_response_utils.add(question_response_util);
                        }

                    }
                    quiz_response_util.setmQuestionResponseArraylist(question_response_utils);

                    quiz_response_utils.add(quiz_response_util);
                }

            }

        } catch (JSONException e) {

            e.printStackTrace();

        }

        return quiz_response_utils;

    }

    /**
     * Parses both timestamps with the yyyy-MM-dd HH:mm:ss pattern and returns the whole difference
     * in seconds. An end of 1 h 2 min 5 s after the start gives 3,725,000 ms, hence 3725. A parse
     * failure returns 0, and an end before the start gives a negative number.
     */
    public static long diffDate(String sDate, String eDate) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long hours;
        long minutes;
        long diff = 0;
        try {
            Date date1 = format.parse(sDate);
            Date date2 = format.parse(eDate);

             diff = date2.getTime() - date1.getTime();

             // hours and minutes are the remainders within a day and within an hour. They and the
             // day count are only printed.
             hours = diff / (60*60*1000) % 24;
             minutes = diff / (60*1000) % 60;
            long seconds = diff / 1000;
            long days = diff / (24 * 60 * 60 * 1000);

            System.out.println(days + " days, ");
            System.out.print(hours + " hours, ");
            System.out.print(minutes + " minutes, ");
            System.out.print(seconds + " seconds.");

            return seconds;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return diff;
    }


    /**
     * Fills the static flashcardMeterialUtilities from data and returns it. A missing data object
     * leaves it as a fresh empty object.
     */
    public MeterialUtility getFlashcardData(String resonse) {

        flashcardMeterialUtilities = new MeterialUtility();

        try {
            JSONObject jsonObject = new JSONObject(resonse);
            JSONObject object = jsonObject.getJSONObject("data");

            flashcardMeterialUtilities.setAlloted_time(Constant.decrypt(object.optString("alloted_time","0")));
            flashcardMeterialUtilities.setMaterial_id(Constant.decrypt(object.optString("material_id","0")));
            flashcardMeterialUtilities.setMaterial_media_id(Constant.decrypt(object.optString("material_media_id","0")));
            flashcardMeterialUtilities.setModule_id(Constant.decrypt(object.optString("module_id","0")));
            flashcardMeterialUtilities.setMaterial_type(Constant.decrypt(object.optString("material_type","")));
            flashcardMeterialUtilities.setRead_more(Constant.decrypt(object.optString("read_more","")));
            flashcardMeterialUtilities.setRead_more_required(Constant.decrypt(object.optString("read_more_required","")));
            flashcardMeterialUtilities.setAvailability(Constant.decrypt(object.optString("availability","")));
            flashcardMeterialUtilities.setDescription(Constant.decrypt(object.optString("description","")));
            flashcardMeterialUtilities.setInstruction(Constant.decrypt(object.optString("instruction","")));
            flashcardMeterialUtilities.setMaterial_templete(Constant.decrypt(object.optString("material_templete","")));
            flashcardMeterialUtilities.setTitle(Constant.decrypt(object.optString("title","")));
            flashcardMeterialUtilities.setKeywords(Constant.decrypt(object.optString("keywords","")));
            flashcardMeterialUtilities.setNegative_marks(Constant.decrypt(object.optString("negative_marks","0")));
            flashcardMeterialUtilities.setNo_of_question(Constant.decrypt(object.optString("no_of_question","0")));
            flashcardMeterialUtilities.setNo_of_attempt(Constant.decrypt(object.optString("no_of_attempt","0")));
            flashcardMeterialUtilities.setIs_incremented(Constant.decrypt(object.optString("is_incremented","")));
            flashcardMeterialUtilities.setIs_same_score(Constant.decrypt(object.optString("is_same_score","")));
            flashcardMeterialUtilities.setShow_score(Constant.decrypt(object.optString("show_score","")));
            flashcardMeterialUtilities.setSort_order(Constant.decrypt(object.optString("sort_order","")));
            flashcardMeterialUtilities.setTest_pattern(Constant.decrypt(object.optString("test_pattern","")));
            flashcardMeterialUtilities.setOption_sequence(Constant.decrypt(object.optString("option_sequence","")));
            flashcardMeterialUtilities.setQuestion_sequence(Constant.decrypt(object.optString("question_sequence","")));

            JSONArray jsonArray = object.optJSONArray("flash_card_array");

            ArrayList<FlashCardUtility> flashCardUtilities = new ArrayList<>();

            // The card list is set only when flash_card_array exists. Otherwise the material keeps
            // whatever card list a new MeterialUtility starts with.
            if(jsonArray!=null)
            {
                for (int i=0;i<jsonArray.length();i++)
                {
                    FlashCardUtility flashCardUtility = new FlashCardUtility();

                    JSONObject meterialObject = jsonArray.getJSONObject(i);

                    flashCardUtility.setAnswer(Constant.decrypt(meterialObject.optString("answer","0")));
                    flashCardUtility.setCorrect_option(Constant.decrypt(meterialObject.optString("correct_option","")));
                    flashCardUtility.setFlash_card_id(Constant.decrypt(meterialObject.optString("flash_card_id","0")));
                    flashCardUtility.setIs_answer_image(Constant.decrypt(meterialObject.optString("is_answer_image","")));
                    flashCardUtility.setQuestion_description(Constant.decrypt(meterialObject.optString("question_description","0")));
                    flashCardUtility.setQuestion_name(Constant.decrypt(meterialObject.optString("question_name","")));
                    flashCardUtility.setIs_question_image(Constant.decrypt(meterialObject.optString("is_question_image","")));
                    flashCardUtility.setAnswer_image_url(Constant.decrypt(meterialObject.optString("answer_image_url","")));
                    flashCardUtility.setQuestion_description_image_url(Constant.decrypt(meterialObject.optString("question_description_image_url","")));

                    flashCardUtilities.add(flashCardUtility);
                }

                flashcardMeterialUtilities.setFlashCardUtilities(flashCardUtilities);

            }

        }catch (JSONException e)
        {
            e.printStackTrace();
        }

        return flashcardMeterialUtilities;

    }

    /**
     * Same as getFlashcardData for image cards, stored in imageFlashcardMeterialUtilities. Card
     * ids come from image_card_id and each card gets a timer and a closed state.
     */
    public MeterialUtility getImageFlashcardData(String resonse) {

        imageFlashcardMeterialUtilities = new MeterialUtility();

        try {
            JSONObject jsonObject = new JSONObject(resonse);
            JSONObject object = jsonObject.getJSONObject("data");

            imageFlashcardMeterialUtilities.setAlloted_time(Constant.decrypt(object.optString("alloted_time","0")));
            imageFlashcardMeterialUtilities.setMaterial_id(Constant.decrypt(object.optString("material_id","0")));
            imageFlashcardMeterialUtilities.setMaterial_media_id(Constant.decrypt(object.optString("material_media_id","0")));
            imageFlashcardMeterialUtilities.setModule_id(Constant.decrypt(object.optString("module_id","0")));
            imageFlashcardMeterialUtilities.setMaterial_type(Constant.decrypt(object.optString("material_type","")));
            imageFlashcardMeterialUtilities.setRead_more(Constant.decrypt(object.optString("read_more","")));
            imageFlashcardMeterialUtilities.setRead_more_required(Constant.decrypt(object.optString("read_more_required","")));
            imageFlashcardMeterialUtilities.setAvailability(Constant.decrypt(object.optString("availability","")));
            imageFlashcardMeterialUtilities.setDescription(Constant.decrypt(object.optString("description","")));
            imageFlashcardMeterialUtilities.setInstruction(Constant.decrypt(object.optString("instruction","")));
            imageFlashcardMeterialUtilities.setTitle(Constant.decrypt(object.optString("title","")));
            imageFlashcardMeterialUtilities.setKeywords(Constant.decrypt(object.optString("keywords","")));
            imageFlashcardMeterialUtilities.setNegative_marks(Constant.decrypt(object.optString("negative_marks","0")));
            imageFlashcardMeterialUtilities.setNo_of_question(Constant.decrypt(object.optString("no_of_question","0")));
            imageFlashcardMeterialUtilities.setNo_of_attempt(Constant.decrypt(object.optString("no_of_attempt","0")));
            imageFlashcardMeterialUtilities.setIs_incremented(Constant.decrypt(object.optString("is_incremented","")));
            imageFlashcardMeterialUtilities.setIs_same_score(Constant.decrypt(object.optString("is_same_score","")));
            imageFlashcardMeterialUtilities.setShow_score(Constant.decrypt(object.optString("show_score","")));
            imageFlashcardMeterialUtilities.setSort_order(Constant.decrypt(object.optString("sort_order","")));
            imageFlashcardMeterialUtilities.setTest_pattern(Constant.decrypt(object.optString("test_pattern","")));
            imageFlashcardMeterialUtilities.setOption_sequence(Constant.decrypt(object.optString("option_sequence","")));
            imageFlashcardMeterialUtilities.setQuestion_sequence(Constant.decrypt(object.optString("question_sequence","")));

            JSONArray jsonArray = object.optJSONArray("image_card_array");

            ArrayList<FlashCardUtility> flashCardUtilities = new ArrayList<>();

            if(jsonArray!=null)
            {
                for (int i=0;i<jsonArray.length();i++)
                {
                    FlashCardUtility flashCardUtility = new FlashCardUtility();

                    JSONObject meterialObject = jsonArray.getJSONObject(i);

                    flashCardUtility.setAnswer(Constant.decrypt(meterialObject.optString("answer","0")));
                    flashCardUtility.setCorrect_option(Constant.decrypt(meterialObject.optString("correct_option","")));
                    flashCardUtility.setFlash_card_id(Constant.decrypt(meterialObject.optString("image_card_id","0")));
                    flashCardUtility.setIs_answer_image(Constant.decrypt(meterialObject.optString("is_answer_image","")));
                    flashCardUtility.setQuestion_description(Constant.decrypt(meterialObject.optString("question_description","0")));
                    flashCardUtility.setQuestion_name(Constant.decrypt(meterialObject.optString("question_name","")));
                    flashCardUtility.setIs_question_image(Constant.decrypt(meterialObject.optString("is_question_image","")));
                    flashCardUtility.setAnswer_image_url(Constant.decrypt(meterialObject.optString("answer_image_url","")));
                    flashCardUtility.setQuestion_description_image_url(Constant.decrypt(meterialObject.optString("question_description_image_url","")));
                    // A card without time gets "30" before decryption. setOpen(false) starts every
                    // card closed.
                    flashCardUtility.setTime(Constant.decrypt(meterialObject.optString("time","30")));
                    flashCardUtility.setOpen(false);

                    flashCardUtilities.add(flashCardUtility);
                }

                imageFlashcardMeterialUtilities.setFlashCardUtilities(flashCardUtilities);

            }

        }catch (JSONException e)
        {
            e.printStackTrace();
        }

        return imageFlashcardMeterialUtilities;

    }

    /**
     * Returns true unless status.success is "false" in any case. A missing status object causes a
     * NullPointerException, and the catch then clears ERRORMSG and returns false.
     */
    public boolean isValid(String jsonResponce) {

        boolean isVaid = false;

        DEVICE_ERRORMSG = "";

        try {

            JSONObject jsonObject = new JSONObject(jsonResponce);

            JSONObject jsonObject1 = jsonObject.optJSONObject("status");

            if(jsonObject1.getString("success").equalsIgnoreCase("false"))
            {
                ERRORMSG = jsonObject1.getString("errormsg");

                DEVICE_ERRORMSG = jsonObject1.optString("errorkey","");
            }
            else
            {
                isVaid = true;
            }

        } catch (Exception e) {

            e.printStackTrace();

            ERRORMSG = "";


        }

        return isVaid;
    }

    /**
     * Returns data.organization_logo_base_64 as received, without decryption, or an empty string
     * on failure status or any parse error.
     */
    public String organization_img(String jsonResponce) {

        DEVICE_ERRORMSG = "";
        String imgDataUri = "";

        try {

            JSONObject jsonObject = new JSONObject(jsonResponce);

            JSONObject jsonObject1 = jsonObject.optJSONObject("status");

            if(jsonObject1.getString("success").equalsIgnoreCase("false"))
            {
                ERRORMSG = jsonObject1.getString("errormsg");

                DEVICE_ERRORMSG = jsonObject1.optString("errorkey","");
            }
            else
            {
                JSONObject jsonObject2 = jsonObject.getJSONObject("data");

                imgDataUri = jsonObject2.getString("organization_logo_base_64");

            }

        } catch (Exception e) {

            e.printStackTrace();

            ERRORMSG = "";

        }

        return imgDataUri;

    }

    /**
     * Returns true on a successful password change and puts the decrypted data.msg into ERRORMSG.
     * Any exception leaves a generic retry message there.
     */
    public boolean changePassword(String jsonResponce) {

        DEVICE_ERRORMSG = "";

        boolean isPass = false;

        try {

            JSONObject jsonObject = new JSONObject(jsonResponce);

            JSONObject jsonObject1 = jsonObject.optJSONObject("status");

            if(jsonObject1.getString("success").equalsIgnoreCase("false"))
            {
                ERRORMSG = jsonObject1.getString("errormsg");

                DEVICE_ERRORMSG = jsonObject1.optString("errorkey","");
            }
            else
            {
                JSONObject jsonObject2 = jsonObject.getJSONObject("data");

                ERRORMSG = Constant.decrypt(jsonObject2.getString("msg"));

                isPass = true;

            }

        } catch (Exception e) {

            e.printStackTrace();

            ERRORMSG = "Encountered some error! Please try again.";

        }

        return isPass;

    }

    /**
     * Checks only the status object. Success returns true and leaves ERRORMSG as it was.
     */
    public boolean forgetPassword(String jsonResponce) {

        DEVICE_ERRORMSG = "";

        boolean isPass = false;

        try {

            JSONObject jsonObject = new JSONObject(jsonResponce);

            JSONObject jsonObject1 = jsonObject.optJSONObject("status");

            if(jsonObject1.getString("success").equalsIgnoreCase("false"))
            {
                ERRORMSG = jsonObject1.getString("errormsg");

                DEVICE_ERRORMSG = jsonObject1.optString("errorkey","");
            }
            else
            {

                isPass = true;

            }

        } catch (Exception e) {

            e.printStackTrace();

            ERRORMSG = "Encountered some error! Please try again.";

        }

        return isPass;

    }

    /**
     * Unlike the other checks it reads data, not status. It returns true when data.email_found
     * decrypts to "true" in any case, putting the decrypted message in ERRORMSG and data.errorkey,
     * not decrypted, in DEVICE_ERRORMSG.
     */
    public boolean isEmailFound(String jsonResponce) {

        DEVICE_ERRORMSG = "";

        boolean isPass = false;

        try {

            JSONObject jsonObject = new JSONObject(jsonResponce);

            JSONObject jsonObject1 = jsonObject.optJSONObject("data");

            if(!TextUtils.isEmpty(Constant.decrypt(jsonObject1.getString("email_found"))) &&
                    Constant.decrypt(jsonObject1.getString("email_found")).equalsIgnoreCase("true"))
            {
                ERRORMSG = Constant.decrypt(jsonObject1.getString("msg"));

                DEVICE_ERRORMSG = jsonObject1.optString("errorkey","");

                isPass = true;
            }

        } catch (Exception e) {

            e.printStackTrace();

            ERRORMSG = "Encountered some error! Please try again.";

        }

        return isPass;

    }

    /**
     * Downloads the image at src and, when it decodes, replaces the stored copy for this course
     * and URL in the local database. When the download fails nothing in the database changes.
     */
    public static void getBitmapFromURL(String course_id,String src, DataBase dataBase) {

        Bitmap bitmap = null;

        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // decodeStream returns null for data that is not an image, which also skips the
            // database update.
            bitmap = BitmapFactory.decodeStream(input);

        } catch (IOException e) {
            // Log exception
            e.printStackTrace();
            Log.e("getBmpFromUrl error: ", e.getMessage().toString());

        }


        if(bitmap!=null)
        {
            // The old row is deleted before the new one is added, so one course and URL pair never
            // holds two images. If addImage fails after this, the image is simply gone.
            dataBase.deleteImage(course_id,src);

            try {

                dataBase.addImage(course_id,src,bitmap);

            } catch (Exception e) {
            }
        }
    }

    /**
     * Reads an Apache response body line by line and joins the lines without separators, so "a\nb"
     * becomes "ab". It returns an empty string if reading fails.
     */
    public String readResponse(HttpResponse res) {
        InputStream is = null;
        String return_text = "";
        try {
            is = res.getEntity().getContent();

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
            StringBuffer sb=new StringBuffer();
            String line="";
            while ((line = bufferedReader.readLine()) != null)
            {
                sb.append(line);
            }
            return_text=sb.toString();

        } catch (Exception e) {
            e.printStackTrace();

        }
        return return_text;
    }

    /**
     * Saves a response record to the local database for later sync. The user id comes from
     * mLoginUtility, and the start time comes from Material_Activity.QUIZSTART_TIME when that is
     * set.
     */
    public void addSubmitResponse(DataBase dataBase, String assignCourseId,
                                  String materialId, String responseType, String result, String correctQuestion,
                                  String incorrectQuestion, String testPattern, String title, String quizResponse) {

        ReadResponseUtility mresponceutils = new ReadResponseUtility();

        Calendar c = Calendar.getInstance();

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Start and finish are formatted from the same Calendar instant, so without a stored quiz
        // start time they are identical.
        String start_date = df.format(c.getTime());

        String finish_date_at = df.format(c.getTime());

        mresponceutils.setResponse_id("");

        // QUIZSTART_TIME must be non-null, since equalsIgnoreCase is called on it directly.
        if (Material_Activity.QUIZSTART_TIME.equalsIgnoreCase("")) {

            mresponceutils.setStart_time(start_date);

        } else {

            mresponceutils.setStart_time(Material_Activity.QUIZSTART_TIME);

        }

        mresponceutils.setAssign_course_id(assignCourseId);
        mresponceutils.setUser_id(mLoginUtility.getUser_id());
        mresponceutils.setMaterial_id(materialId);
        mresponceutils.setResponse_type(responseType);
        mresponceutils.setResult(result);
        mresponceutils.setTaken_device("Android");
        // Time taken is always saved as "0" here.
        mresponceutils.setTime_taken("0");
        mresponceutils.setCorrect_question(correctQuestion);
        mresponceutils.setIncorrect_question(incorrectQuestion);
        mresponceutils.setTest_pattern(testPattern);
        mresponceutils.setTitle(title);
        mresponceutils.setFinish_time(finish_date_at);
        mresponceutils.setQuiz_response(quizResponse);

        dataBase.addGetResponseData(mresponceutils);
    }

    /**
     * Same as the overload above, with the completion percentage also stored on the record.
     */
    public void addSubmitResponse(DataBase dataBase, String assignCourseId,
                                  String materialId, String responseType, String result, String correctQuestion,
                                  String incorrectQuestion, String testPattern, String title, String quizResponse,
                                  String completion_per) {

        ReadResponseUtility mresponceutils = new ReadResponseUtility();

        Calendar c = Calendar.getInstance();

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String start_date = df.format(c.getTime());

        String finish_date_at = df.format(c.getTime());

        mresponceutils.setResponse_id("");

        if (Material_Activity.QUIZSTART_TIME.equalsIgnoreCase("")) {

            mresponceutils.setStart_time(start_date);

        } else {

            mresponceutils.setStart_time(Material_Activity.QUIZSTART_TIME);

        }

        mresponceutils.setAssign_course_id(assignCourseId);
        mresponceutils.setUser_id(mLoginUtility.getUser_id());
        mresponceutils.setMaterial_id(materialId);
        mresponceutils.setResponse_type(responseType);
        mresponceutils.setResult(result);
        mresponceutils.setTaken_device("Android");
        mresponceutils.setTime_taken("0");
        mresponceutils.setCorrect_question(correctQuestion);
        mresponceutils.setIncorrect_question(incorrectQuestion);
        mresponceutils.setTest_pattern(testPattern);
        mresponceutils.setTitle(title);
        mresponceutils.setFinish_time(finish_date_at);
        mresponceutils.setQuiz_response(quizResponse);
        mresponceutils.setCompletion_per(completion_per);

        dataBase.addGetResponseData(mresponceutils);
    }

    /**
     * Parses survey questions from data.question_array, decrypting each field. A missing data
     * object gives an empty list.
     */
    public ArrayList<SurveyDataUtil> parseSurveyData(String responseJson) {

        ArrayList<SurveyDataUtil> surveyDataUtilsList = new ArrayList<>();

        try {

            JSONObject jsonObject = new JSONObject(responseJson);

            JSONObject jsonObject1 = jsonObject.getJSONObject("data");

            JSONArray jsonArray = jsonObject1.optJSONArray("question_array");

            if (jsonArray != null) {

                for (int i = 0; i < jsonArray.length(); i++) {

                    SurveyDataUtil surveyDataUtil = new SurveyDataUtil();

                    JSONObject question_array = jsonArray.getJSONObject(i);

                    surveyDataUtil.setAdded_on(Constant.decrypt(question_array.optString("added_on", "")));

                    surveyDataUtil.setError_message(Constant.decrypt(question_array.optString("error_message", "")));

                    surveyDataUtil.setExplanation(Constant.decrypt(question_array.optString("explanation", "")));

                    surveyDataUtil.setOption1(Constant.decrypt(question_array.optString("option1", "")));

                    surveyDataUtil.setOption1_type(Constant.decrypt(question_array.optString("option1_type", "")));

                    surveyDataUtil.setOption2(Constant.decrypt(question_array.optString("option2", "")));

                    surveyDataUtil.setOption2_type(Constant.decrypt(question_array.optString("option2_type", "")));

                    surveyDataUtil.setOption3(Constant.decrypt(question_array.optString("option3", "")));

                    surveyDataUtil.setOption3_type(Constant.decrypt(question_array.optString("option3_type", "")));

                    surveyDataUtil.setOption4(Constant.decrypt(question_array.optString("option4", "")));

                    surveyDataUtil.setOption4_type(Constant.decrypt(question_array.optString("option4_type", "")));

                    surveyDataUtil.setQuestion_description(Constant.decrypt(question_array.optString("question_description", "")));

                    surveyDataUtil.setQuestion_description_type(Constant.decrypt(question_array.optString("question_description_type", "")));

                    surveyDataUtil.setQuestion_hint(Constant.decrypt(question_array.optString("question_hint", "")));

                    surveyDataUtil.setQuestion_id(Constant.decrypt(question_array.optString("question_id", "")));

                    surveyDataUtil.setQuestion_type(Constant.decrypt(question_array.optString("question_type", "")));

                    surveyDataUtilsList.add(surveyDataUtil);

                }

            }
        } catch (JSONException e) {

            e.printStackTrace();


        }

        return surveyDataUtilsList;

    }

    /**
     * Parses a quiz and its questions from data into a new QuestionUtility. On failure it returns
     * the object as far as it got, never null.
     */
    public QuestionUtility parseQuestionData(String responseJson) {


        QuestionUtility questionUtility = new QuestionUtility();

        try {

            JSONObject jsonObject = new JSONObject(responseJson);

            JSONObject jsonObject1 = jsonObject.getJSONObject("data");

            questionUtility.setMaterial_id(Constant.decrypt(jsonObject1.optString("material_id")));
            questionUtility.setMaterial_media_id(Constant.decrypt(jsonObject1.optString("material_media_id")));
            questionUtility.setModule_id(Constant.decrypt(jsonObject1.optString("module_id")));
            questionUtility.setTitle(Constant.decrypt(jsonObject1.optString("title")));
            questionUtility.setDescription(Constant.decrypt(jsonObject1.optString("description")));
            questionUtility.setInstruction(Constant.decrypt(jsonObject1.optString("instruction")));
            questionUtility.setMaterial_type(Constant.decrypt(jsonObject1.optString("material_type")));
            questionUtility.setKeywords(Constant.decrypt(jsonObject1.optString("keywords")));
            questionUtility.setRead_more(Constant.decrypt(jsonObject1.optString("read_more")));
            questionUtility.setRead_more_required(Constant.decrypt(jsonObject1.optString("read_more_required")));
            questionUtility.setAvailability(Constant.decrypt(jsonObject1.optString("availability")));
            questionUtility.setNo_of_attempt(Constant.decrypt(jsonObject1.optString("no_of_attempt")));
            questionUtility.setIs_same_score(Constant.decrypt(jsonObject1.optString("is_same_score")));
            questionUtility.setNegative_marks(Constant.decrypt(jsonObject1.optString("negative_marks")));
            questionUtility.setAlloted_time(Constant.decrypt(jsonObject1.optString("alloted_time")));
            questionUtility.setTest_pattern(Constant.decrypt(jsonObject1.optString("test_pattern")));
            questionUtility.setQuestion_sequence(Constant.decrypt(jsonObject1.optString("question_sequence")));
            questionUtility.setOption_sequence(Constant.decrypt(jsonObject1.optString("option_sequence")));
            questionUtility.setNo_of_question(Constant.decrypt(jsonObject1.optString("no_of_question")));
            questionUtility.setShow_score(Constant.decrypt(jsonObject1.optString("show_score")));
            // show_answer defaults to "no" when absent. The other fields default to an empty
            // string.
            questionUtility.setShow_answer(Constant.decrypt(jsonObject1.optString("show_answer", "no")));
            questionUtility.setShow_status(Constant.decrypt(jsonObject1.optString("show_status")));
            questionUtility.setIs_incremented(Constant.decrypt(jsonObject1.optString("is_incremented")));
            questionUtility.setSort_order(Constant.decrypt(jsonObject1.optString("sort_order")));
            questionUtility.setPassing_percentage(Constant.decrypt(jsonObject1.optString("passing_percentage")));

            JSONArray jsonArray = jsonObject1.optJSONArray("question_array");

            // The question list is set only when question_array exists.
            if (jsonArray != null) {

                ArrayList<Data_util> data_utils = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {

                    Data_util data_util = new Data_util();

                    JSONObject questionObject = jsonArray.getJSONObject(i);

                    data_util.setAssign_question_id(Constant.decrypt(questionObject.optString("assign_question_id")));

                    data_util.setQuestion_bank_id(Constant.decrypt(questionObject.optString("question_bank_id")));

                    data_util.setCourse_id(Constant.decrypt(questionObject.optString("course_id")));

                    data_util.setModule_id(Constant.decrypt(questionObject.optString("module_id")));

                    data_util.setChapter_id(Constant.decrypt(questionObject.optString("chapter_id")));

                    data_util.setQuestion_name(Constant.decrypt(questionObject.optString("question_name")));

                    data_util.setQuestion_description(Constant.decrypt(questionObject.optString("question_description")));

                    data_util.setQuestion_type(Constant.decrypt(questionObject.optString("question_type")));

                    data_util.setQuestion_hint(Constant.decrypt(questionObject.optString("question_hint")));

                    data_util.setError_message(Constant.decrypt(questionObject.optString("error_message")));

                    data_util.setExplanation(Constant.decrypt(questionObject.optString("explanation")));

                    data_util.setIs_question_image(Constant.decrypt(questionObject.optString("is_question_image")));

                    data_util.setOption1(Constant.decrypt(questionObject.optString("option1")));

                    data_util.setIs_option1_image(Constant.decrypt(questionObject.optString("is_option1_image")));

                    data_util.setOption1_marks(Constant.decrypt(questionObject.optString("option1_marks")));

                    data_util.setOption2(Constant.decrypt(questionObject.optString("option2")));

                    data_util.setIs_option2_image(Constant.decrypt(questionObject.optString("is_option2_image")));

                    data_util.setOption2_marks(Constant.decrypt(questionObject.optString("option2_marks")));

                    data_util.setOption3(Constant.decrypt(questionObject.optString("option3")));

                    data_util.setIs_option3_image(Constant.decrypt(questionObject.optString("is_option3_image")));

                    data_util.setOption3_marks(Constant.decrypt(questionObject.optString("option3_marks")));

                    data_util.setOption4(Constant.decrypt(questionObject.optString("option4")));

                    data_util.setIs_option4_image(Constant.decrypt(questionObject.optString("is_option4_image")));

                    data_util.setOption4_marks(Constant.decrypt(questionObject.optString("option4_marks")));

                    data_util.setCorrect_option(Constant.decrypt(questionObject.optString("correct_option")));

                    data_util.setMarks(Constant.decrypt(questionObject.optString("marks")));

                    data_util.setUser_id(Constant.decrypt(questionObject.optString("user_id")));

                    data_utils.add(data_util);

                }

                questionUtility.setData_utils(data_utils);

            }

        } catch (JSONException e) {


            e.printStackTrace();

        }

        return questionUtility;

    }

    /**
     * Compares the score and the pass mark as whole numbers. "75" against "60" passes. A blank
     * score, a blank or "null" pass mark, or a value such as "75.5" that fails parseInt gives
     * false.
     */
    public boolean isPassQuiz(String passing_percentage, String mScorePositive) {

        boolean isPass = false;

        if (!mScorePositive.equalsIgnoreCase("")
                && !passing_percentage.equalsIgnoreCase("")
                && !passing_percentage.equalsIgnoreCase("null")) {

            try {

                if (Integer.parseInt(mScorePositive) >= Integer.parseInt(passing_percentage)) {

                    isPass = true;
                } else {

                    isPass = false;
                }

            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return isPass;
    }

    /**
     * Rebuilds questions from a top-level JSON array stored by the app itself, so fields are read
     * without decryption. The click counts default to 0.
     */
    public ArrayList<Data_util> getLatestData(String responseJson) {

        ArrayList<Data_util> data_utils = new ArrayList<>();

        try {

            JSONArray jsonArray = new JSONArray(responseJson);

            if (jsonArray != null) {

                for (int i = 0; i < jsonArray.length(); i++) {

                    Data_util data_util = new Data_util();

                    JSONObject questionObject = jsonArray.getJSONObject(i);

                    data_util.setAssign_question_id(questionObject.optString("assign_question_id"));

                    data_util.setQuestion_bank_id(questionObject.optString("question_bank_id"));

                    data_util.setCourse_id(questionObject.optString("course_id"));

                    data_util.setModule_id(questionObject.optString("module_id"));

                    data_util.setChapter_id(questionObject.optString("chapter_id"));

                    data_util.setQuestion_name(questionObject.optString("question_name"));

                    data_util.setQuestion_description(questionObject.optString("question_description"));

                    data_util.setQuestion_type(questionObject.optString("question_type"));

                    data_util.setQuestion_hint(questionObject.optString("question_hint"));

                    data_util.setError_message(questionObject.optString("error_message"));

                    data_util.setExplanation(questionObject.optString("explanation"));

                    data_util.setIs_question_image(questionObject.optString("is_question_image"));

                    data_util.setOption1(questionObject.optString("option1"));

                    data_util.setIs_option1_image(questionObject.optString("is_option1_image"));

                    data_util.setOption1_marks(questionObject.optString("option1_marks"));

                    data_util.setOption2(questionObject.optString("option2"));

                    data_util.setIs_option2_image(questionObject.optString("is_option2_image"));

                    data_util.setOption2_marks(questionObject.optString("option2_marks"));

                    data_util.setOption3(questionObject.optString("option3"));

                    data_util.setIs_option3_image(questionObject.optString("is_option3_image"));

                    data_util.setOption3_marks(questionObject.optString("option3_marks"));

                    data_util.setOption4(questionObject.optString("option4"));

                    data_util.setIs_option4_image(questionObject.optString("is_option4_image"));

                    data_util.setOption4_marks(questionObject.optString("option4_marks"));

                    data_util.setCorrect_option(questionObject.optString("correct_option"));

                    data_util.setMarks(questionObject.optString("marks"));

                    data_util.setUser_id(questionObject.optString("user_id"));

                    data_util.setOpt1clicked(questionObject.optInt("option1_click", 0));

                    data_util.setOpt2clicked(questionObject.optInt("option2_click", 0));

                    data_util.setOpt3clicked(questionObject.optInt("option3_click", 0));

                    data_util.setOpt4clicked(questionObject.optInt("option4_click", 0));

                    data_utils.add(data_util);

                }

            }

        } catch (JSONException e) {

            e.printStackTrace();

        }

        return data_utils;

    }

    /**
     * Rebuilds a quiz in progress from the pending data saved in the local database for the
     * current user. The annotation limits lint checks; it does not guard the call at runtime.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public QuestionUtility parseResumeQuestionData(DataBase dataBase, String material_id) {


        QuestionUtility questionUtility = new QuestionUtility();

        try {

            JSONObject jsonObject = new JSONObject(dataBase.getPending_Data(mLoginUtility.getUser_id()));

            // material_id is parsed as an integer and used as a position in the stored data array,
            // not matched against the ids inside it.
            JSONObject jsonObject1 = jsonObject.getJSONArray("data").getJSONObject(Integer.parseInt(material_id));
            // response_data is a string holding JSON, so it is parsed a second time into an array.
            JSONArray jsonArray2 = new JSONArray(jsonObject1.getString("response_data"));

            if (jsonArray2 != null) {

                // Each element overwrites the same fields, so the last element's progress and quiz
                // fields are the ones returned.
                for (int i = 0; i < jsonArray2.length(); i++) {

                    JSONObject jsonObject2 = jsonArray2.optJSONObject(i);

                    questionUtility.setCorrectResponse(Constant.decrypt(jsonObject2.optString("correctResponse")));
                    questionUtility.setIncorrectResponse(Constant.decrypt(jsonObject2.optString("incorrectResponse")));
                    questionUtility.setResult(Constant.decrypt(jsonObject2.optString("result")));
                    questionUtility.setTimeTaken(Constant.decrypt(jsonObject2.optString("timeTaken")));
                    questionUtility.setQuestionIndex(Constant.decrypt(jsonObject2.optString("questionIndex")));

                    JSONObject jsonObject3 = jsonObject2.optJSONObject("attemptQuiz");

                    questionUtility.setMaterial_id(Constant.decrypt(jsonObject3.optString("material_id")));
                    questionUtility.setMaterial_media_id(Constant.decrypt(jsonObject3.optString("material_media_id")));
                    questionUtility.setModule_id(Constant.decrypt(jsonObject3.optString("module_id")));
                    questionUtility.setTitle(Constant.decrypt(jsonObject3.optString("title")));
                    questionUtility.setDescription(Constant.decrypt(jsonObject3.optString("description")));
                    questionUtility.setInstruction(Constant.decrypt(jsonObject3.optString("instruction")));
                    questionUtility.setMaterial_type(Constant.decrypt(jsonObject3.optString("material_type")));
                    questionUtility.setKeywords(Constant.decrypt(jsonObject3.optString("keywords")));
                    questionUtility.setRead_more(Constant.decrypt(jsonObject3.optString("read_more")));
                    questionUtility.setRead_more_required(Constant.decrypt(jsonObject3.optString("read_more_required")));
                    questionUtility.setAvailability(Constant.decrypt(jsonObject3.optString("availability")));
                    questionUtility.setNo_of_attempt(Constant.decrypt(jsonObject3.optString("no_of_attempt")));
                    questionUtility.setIs_same_score(Constant.decrypt(jsonObject3.optString("is_same_score")));
                    questionUtility.setNegative_marks(Constant.decrypt(jsonObject3.optString("negative_marks")));
                    questionUtility.setAlloted_time(Constant.decrypt(jsonObject3.optString("alloted_time")));
                    questionUtility.setTest_pattern(Constant.decrypt(jsonObject3.optString("test_pattern")));
                    questionUtility.setQuestion_sequence(Constant.decrypt(jsonObject3.optString("question_sequence")));
                    questionUtility.setOption_sequence(Constant.decrypt(jsonObject3.optString("option_sequence")));
                    questionUtility.setNo_of_question(Constant.decrypt(jsonObject3.optString("no_of_question")));
                    questionUtility.setShow_score(Constant.decrypt(jsonObject3.optString("show_score")));
                    questionUtility.setShow_status(Constant.decrypt(jsonObject3.optString("show_status")));
                    questionUtility.setIs_incremented(Constant.decrypt(jsonObject3.optString("is_incremented")));
                    questionUtility.setSort_order(Constant.decrypt(jsonObject3.optString("sort_order")));

                    // getJSONArray throws when question_array is absent, ending the parse with the
                    // fields read so far.
                    JSONArray jsonArray = jsonObject3.getJSONArray("question_array");

                    if (jsonArray != null) {

                        ArrayList<Data_util> data_utils = new ArrayList<>();

                        for (int j = 0; j < jsonArray.length(); j++) {

                            Data_util data_util = new Data_util();

                            JSONObject questionObject = jsonArray.getJSONObject(j);

                            data_util.setAssign_question_id(Constant.decrypt(questionObject.optString("assign_question_id")));

                            data_util.setQuestion_bank_id(Constant.decrypt(questionObject.optString("question_bank_id")));

                            data_util.setCourse_id(Constant.decrypt(questionObject.optString("course_id")));

                            data_util.setModule_id(Constant.decrypt(questionObject.optString("module_id")));

                            data_util.setChapter_id(Constant.decrypt(questionObject.optString("chapter_id")));

                            data_util.setQuestion_name(Constant.decrypt(questionObject.optString("question_name")));

                            data_util.setQuestion_description(Constant.decrypt(questionObject.optString("question_description")));

                            data_util.setQuestion_type(Constant.decrypt(questionObject.optString("question_type")));

                            data_util.setQuestion_hint(Constant.decrypt(questionObject.optString("question_hint")));

                            // error_message uses getString, so a question without it stops the
                            // whole rebuild.
                            data_util.setError_message(Constant.decrypt(questionObject.getString("error_message")));

                            data_util.setExplanation(Constant.decrypt(questionObject.optString("explanation")));

                            data_util.setIs_question_image(Constant.decrypt(questionObject.optString("is_question_image")));

                            data_util.setOption1(Constant.decrypt(questionObject.optString("option1")));

                            data_util.setIs_option1_image(Constant.decrypt(questionObject.optString("is_option1_image")));

                            data_util.setOption1_marks(Constant.decrypt(questionObject.optString("option1_marks")));

                            data_util.setOption2(Constant.decrypt(questionObject.optString("option2")));

                            data_util.setIs_option2_image(Constant.decrypt(questionObject.optString("is_option2_image")));

                            data_util.setOption2_marks(Constant.decrypt(questionObject.optString("option2_marks")));

                            data_util.setOption3(Constant.decrypt(questionObject.optString("option3")));

                            data_util.setIs_option3_image(Constant.decrypt(questionObject.optString("is_option3_image")));

                            data_util.setOption3_marks(Constant.decrypt(questionObject.optString("option3_marks")));

                            data_util.setOption4(Constant.decrypt(questionObject.optString("option4")));

                            data_util.setIs_option4_image(Constant.decrypt(questionObject.optString("is_option4_image")));

                            data_util.setOption4_marks(Constant.decrypt(questionObject.optString("option4_marks")));

                            data_util.setUser_ans(Constant.decrypt(questionObject.optString("my_selected_option", "")));

                            data_util.setCorrect_option(Constant.decrypt(questionObject.optString("correct_option")));

                            // The saved answer number 1 to 4 sets the matching click flag to 1.
                            // Any other value leaves all four flags unset.
                            if (Constant.decrypt(questionObject.optString("my_selected_option", "")).equalsIgnoreCase("1")) {

                                data_util.setOpt1clicked(1);

                            } else if (Constant.decrypt(questionObject.optString("my_selected_option", "")).equalsIgnoreCase("2")) {

                                data_util.setOpt2clicked(1);

                            } else if (Constant.decrypt(questionObject.optString("my_selected_option", "")).equalsIgnoreCase("3")) {

                                data_util.setOpt3clicked(1);

                            } else if (Constant.decrypt(questionObject.optString("my_selected_option", "")).equalsIgnoreCase("4")) {

                                data_util.setOpt4clicked(1);

                            }

                            data_util.setMarks(Constant.decrypt(questionObject.optString("marks")));

                            data_util.setUser_id(Constant.decrypt(questionObject.optString("user_id")));

                            data_utils.add(data_util);

                        }

                        questionUtility.setData_utils(data_utils);

                    }
                }
            }
        } catch (JSONException e) {

            e.printStackTrace();

        }

        return questionUtility;

    }

    /**
     * Rebuilds mGetPendingData from the server reply and then appends the pending records kept in
     * the local database. A parse failure in one source does not stop the other.
     */
    public void getpendingData(DataBase dataBase, String responseJson) {

        mGetPendingData = new ArrayList<>();

        try {

            JSONObject jsonObject = new JSONObject(responseJson);

            JSONArray jsonArray = jsonObject.optJSONArray("data");

            if (jsonArray != null) {

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    GetPendingRes_Utility mPendingResutils = new GetPendingRes_Utility();

                    mPendingResutils.setAdd_by(Constant.decrypt(jsonObject1.optString("added_by","")));
                    mPendingResutils.setMaterial_id(Constant.decrypt(jsonObject1.optString("material_id","")));
                    mPendingResutils.setPending_response_id(Constant.decrypt(jsonObject1.optString("pending_response_id","")));
                    mPendingResutils.setResponse_data(Constant.decrypt(jsonObject1.optString("response_data","")));
                    mPendingResutils.setResponse_status(Constant.decrypt(jsonObject1.optString("response_status","")));
                    mPendingResutils.setUser_id(Constant.decrypt(jsonObject1.optString("user_id","")));

                    // Server records keep response_data as an encrypted string that must be
                    // decrypted and parsed as a JSON array.
                    String res_data = Constant.decrypt(jsonObject1.optString("response_data",""));

                    if (!res_data.equalsIgnoreCase(""))
                    {
                        JSONArray finaArrayData = new JSONArray(res_data);

                        if (finaArrayData != null) {

                            for (int j=0;j< finaArrayData.length();j++)
                            {
                                JSONObject finaObject = finaArrayData.getJSONObject(j);

                                // Each array element overwrites the percentage, so the last
                                // element's value is kept. The value is not decrypted on this
                                // path.
                                mPendingResutils.setComplete_per(finaObject.optString("quiz_complete_percentage","0"));

                            }


                        }
                    }


                    mGetPendingData.add(mPendingResutils);

                }
            }

            System.out.println("====mGetPendingDatamGetPendingData==="+mGetPendingData.size());

        } catch (JSONException e) {

            e.printStackTrace();

        }

        // Local pending records for the current user are added after the server ones, so the list
        // may hold the same material from both sources.
        ArrayList<Pending_Response_Utility> pending_response_utilities = dataBase.getPending_Response(mLoginUtility.getUser_id());

        for (int k = 0; k < pending_response_utilities.size(); k++) {

            try {

                // Each stored record has its own try, so one unreadable record skips only itself.
                JSONObject jsonObject1 = new JSONObject(pending_response_utilities.get(k).getData());

                JSONArray jsonArray = jsonObject1.optJSONArray("data");

                if (jsonArray != null) {

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        GetPendingRes_Utility mPendingResutils = new GetPendingRes_Utility();

                        mPendingResutils.setAdd_by(Constant.decrypt(jsonObject.optString("added_by","")));
                        mPendingResutils.setMaterial_id(Constant.decrypt(jsonObject.optString("material_id","")));
                        mPendingResutils.setPending_response_id(Constant.decrypt(jsonObject.optString("pending_response_id","")));
                        mPendingResutils.setResponse_data(Constant.decrypt(jsonObject.optString("response_data","")));
                        mPendingResutils.setResponse_status(Constant.decrypt(jsonObject.optString("response_status","")));
                        mPendingResutils.setUser_id(Constant.decrypt(jsonObject.optString("user_id","")));

                        // Stored records hold response_data as a real JSON array, and here the
                        // percentage is decrypted, unlike the server path above.
                        JSONArray finaArrayData = jsonObject.optJSONArray("response_data");

                        if (finaArrayData != null) {

                            for (int j=0;j< finaArrayData.length();j++)
                            {
                                JSONObject finaObject = finaArrayData.getJSONObject(j);

                                mPendingResutils.setComplete_per(Constant.decrypt(finaObject.optString("quiz_complete_percentage","0")));

                            }


                        }

                        mGetPendingData.add(mPendingResutils);

                    }
                }

                System.out.println("====mGetPendingDatamGetPendingData==="+mGetPendingData.size());

            } catch (JSONException e) {

                e.printStackTrace();

            }

        }

    }

    /**
     * Replaces groupUtilsArrayList with decrypted groups from data. The member count defaults to
     * "0" before decryption.
     */
    public ArrayList<GroupUtils> getAllGroup(String responseJson) {

        groupUtilsArrayList = new ArrayList<>();

        try {

            JSONObject jsonObject = new JSONObject(responseJson);

            JSONArray jsonArray = jsonObject.getJSONArray("data");

            if(jsonArray!=null)
            {
                for (int i=0;i<jsonArray.length();i++)
                {
                    GroupUtils groupUtils = new GroupUtils();

                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    groupUtils.setCourse_id(Constant.decrypt(jsonObject1.optString("course_id","")));
                    groupUtils.setGroup_id(Constant.decrypt(jsonObject1.optString("group_id","")));
                    groupUtils.setGroup_name(Constant.decrypt(jsonObject1.optString("group_name","")));
                    groupUtils.setGroup_type(Constant.decrypt(jsonObject1.optString("group_type","")));
                    groupUtils.setImage(Constant.decrypt(jsonObject1.optString("image","")));
                    groupUtils.setUser_id(Constant.decrypt(jsonObject1.optString("user_id","")));
                    groupUtils.setGroup_members(Constant.decrypt(jsonObject1.optString("group_members","0")));

                    groupUtilsArrayList.add(groupUtils);
                }

            }

        } catch (JSONException e) {

            e.printStackTrace();

        }

        return groupUtilsArrayList;

    }

    /**
     * Parses groups the same way as getAllGroup but without decryption or a member count, into a
     * new list that no shared field holds.
     */
    public ArrayList<GroupUtils> getGroup(String responseJson) {

        ArrayList<GroupUtils> mMygroupUtilsArrayList = new ArrayList<>();

        try {

            JSONObject jsonObject = new JSONObject(responseJson);

            JSONArray jsonArray = jsonObject.getJSONArray("data");

            if(jsonArray!=null)
            {
                for (int i=0;i<jsonArray.length();i++)
                {
                    GroupUtils groupUtils = new GroupUtils();

                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    groupUtils.setCourse_id(jsonObject1.optString("course_id",""));
                    groupUtils.setGroup_id(jsonObject1.optString("group_id",""));
                    groupUtils.setGroup_name(jsonObject1.optString("group_name",""));
                    groupUtils.setGroup_type(jsonObject1.optString("group_type",""));
                    groupUtils.setImage(jsonObject1.optString("image",""));
                    groupUtils.setUser_id(jsonObject1.optString("user_id",""));

                    mMygroupUtilsArrayList.add(groupUtils);

                }

            }

        } catch (JSONException e) {

            e.printStackTrace();

        }

        return mMygroupUtilsArrayList;

    }


    /**
     * Replaces groupmembersUtilses with the members from data, read without decryption. It then
     * always appends the signed-in user, even after a parse failure.
     */
    public ArrayList<GroupMembersUtils> getGroupMembers(String responseJson) {

        groupmembersUtilses = new ArrayList<>();

        try {

            JSONObject jsonObject = new JSONObject(responseJson);

            JSONArray jsonArray = jsonObject.getJSONArray("data");

            if(jsonArray!=null)
            {
                for (int i=0;i<jsonArray.length();i++)
                {
                    GroupMembersUtils groupUtils = new GroupMembersUtils();

                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    groupUtils.setUser_id(jsonObject1.optString("user_id",""));
                    groupUtils.setGroup_id(jsonObject1.optString("group_id",""));
                    groupUtils.setEmail(jsonObject1.optString("email",""));
                    groupUtils.setFirstname(jsonObject1.optString("firstname",""));
                    groupUtils.setGroup_member_id(jsonObject1.optString("group_member_id",""));
                    groupUtils.setLastname(jsonObject1.optString("lastname",""));
                    groupUtils.setPhoto(jsonObject1.optString("photo",""));

                    groupmembersUtilses.add(groupUtils);
                }

            }

        } catch (JSONException e) {

            e.printStackTrace();

        }

        // The added entry takes its fields from mLoginUtility and has an empty group id, and no
        // group member id is set on it.
        GroupMembersUtils groupUtils = new GroupMembersUtils();

        groupUtils.setUser_id(mLoginUtility.getUser_id());
        groupUtils.setGroup_id("");
        groupUtils.setEmail(mLoginUtility.getEmail());
        groupUtils.setFirstname(mLoginUtility.getFirstname());
        groupUtils.setLastname(mLoginUtility.getLastname());
        groupUtils.setPhoto(mLoginUtility.getPhoto());
        groupmembersUtilses.add(groupUtils);


        return groupmembersUtilses;

    }

    /**
     * Fills membersUtilses and membersUtilsesNew from data with every member unselected. Only
     * membersUtilses also gets the signed-in user at the end.
     */
    public ArrayList<GroupMembersUtils> getAllGroupMembers(String responseJson) {

        membersUtilses = new ArrayList<>();

        membersUtilsesNew =  new ArrayList<>();

        try {

            JSONObject jsonObject = new JSONObject(responseJson);

            JSONArray jsonArray = jsonObject.getJSONArray("data");

            if(jsonArray!=null)
            {
                for (int i=0;i<jsonArray.length();i++)
                {
                    GroupMembersUtils groupUtils = new GroupMembersUtils();

                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    groupUtils.setUser_id(jsonObject1.optString("user_id",""));
                    groupUtils.setGroup_id(jsonObject1.optString("group_id",""));
                    groupUtils.setEmail(jsonObject1.optString("email",""));
                    groupUtils.setFirstname(jsonObject1.optString("firstname",""));
                    groupUtils.setGroup_member_id(jsonObject1.optString("group_member_id",""));
                    groupUtils.setLastname(jsonObject1.optString("lastname",""));
                    groupUtils.setPhoto(jsonObject1.optString("photo",""));
                    groupUtils.setSelected(false);

                    membersUtilses.add(groupUtils);

                    // The same object goes into both lists, so a change made through one list
                    // shows in the other.
                    membersUtilsesNew.add(groupUtils);
                }

            }

        } catch (JSONException e) {

            e.printStackTrace();

        }

        GroupMembersUtils groupUtils = new GroupMembersUtils();

        groupUtils.setUser_id(mLoginUtility.getUser_id());
        groupUtils.setGroup_id("");
        groupUtils.setEmail(mLoginUtility.getEmail());
        groupUtils.setFirstname(mLoginUtility.getFirstname());
        groupUtils.setLastname(mLoginUtility.getLastname());
        groupUtils.setPhoto(mLoginUtility.getPhoto());
        membersUtilses.add(groupUtils);


        return membersUtilses;

    }

    /**
     * Replaces chat_messagesUtilses with forum posts and their nested comments, read without
     * decryption, in server order.
     */
    public ArrayList<Chat_MessagesUtils> getchatMessages(String responseJson) {

        chat_messagesUtilses = new ArrayList<>();

        try {

            JSONObject jsonObject = new JSONObject(responseJson);

            JSONArray jsonArray = jsonObject.optJSONArray("data");

            if(jsonArray!=null)
            {
                for (int i=0;i<jsonArray.length();i++)
                {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    Chat_MessagesUtils chat_messagesUtils = new Chat_MessagesUtils();

                    chat_messagesUtils.setFirstname(jsonObject1.optString("firstname",""));
                    chat_messagesUtils.setPhoto(jsonObject1.optString("photo",""));
                    chat_messagesUtils.setGroup_id(jsonObject1.optString("group_id",""));
                    chat_messagesUtils.setUser_id(jsonObject1.optString("user_id",""));
                    chat_messagesUtils.setLastname(jsonObject1.optString("lastname",""));

                    // Formatters are created per message. The comment loop reuses the message's
                    // input and date formatters.
                    SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat targetFormattime = new SimpleDateFormat("hh:mm aa");
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM, yyyy");


                    String added_time = "";

                    if(!jsonObject1.optString("added_on","").equalsIgnoreCase(""))
                    {
                        try {
                            Date date = originalFormat.parse(jsonObject1.optString("added_on",""));

                            // added_on ends up holding only the clock time, such as 09:05 AM,
                            // while the day goes into the separate date field.
                            added_time = targetFormattime.format(date);

                            chat_messagesUtils.setDate(simpleDateFormat.format(date));


                        } catch (Exception e) {

                        }
                    }

                    chat_messagesUtils.setAdded_on(added_time);

                    chat_messagesUtils.setEmail(jsonObject1.optString("email",""));
                    chat_messagesUtils.setForum_description(jsonObject1.optString("forum_description",""));
                    chat_messagesUtils.setForum_title(jsonObject1.optString("forum_title",""));
                    chat_messagesUtils.setForum_id(jsonObject1.optString("forum_id",""));
                    chat_messagesUtils.setForum_type(jsonObject1.optString("forum_type",""));
                     // Media is optional; when present its file URL and type are copied onto the
                     // message.
                     JSONObject jsonObject2 = jsonObject1.optJSONObject("media");
                    if(jsonObject2!=null)
                    {
                        chat_messagesUtils.setMedia(jsonObject2.optString("file_url",""));
                        chat_messagesUtils.setMedia_type(jsonObject2.optString("type",""));
                    }
                    // A message without comments gets an empty comment list, never null.
                    JSONArray jsonArray1 = jsonObject1.optJSONArray("comments");

                    ArrayList<CommentsUtils> commentsUtilsArrayList = new ArrayList<>();

                    if(jsonArray1!=null)
                    {
                        for (int j=0;j<jsonArray1.length();j++)
                        {
                            JSONObject jsonObject3 = jsonArray1.getJSONObject(j);

                            CommentsUtils commentsUtils = new CommentsUtils();

                            commentsUtils.setEmail(jsonObject3.optString("email",""));

                            SimpleDateFormat targetFormattime1 = new SimpleDateFormat("hh:mm aa");

                            if(!jsonObject3.optString("added_on","").equalsIgnoreCase(""))
                            {
                                try {
                                    Date date = originalFormat.parse(jsonObject3.optString("added_on",""));

                                    commentsUtils.setDate(simpleDateFormat.format(date));

                                    added_time = targetFormattime1.format(date);

                                } catch (Exception e) {

                                }
                            }

                            commentsUtils.setAdded_on(added_time);
                            commentsUtils.setFirstname(jsonObject3.optString("firstname",""));
                            commentsUtils.setForum_id(jsonObject3.optString("forum_id",""));
                            commentsUtils.setLastname(jsonObject3.optString("lastname",""));
                            commentsUtils.setComment(jsonObject3.optString("comment",""));
                            commentsUtils.setComment_id(jsonObject3.optString("comment_id",""));
                            commentsUtils.setPhoto(jsonObject3.optString("photo",""));
                            commentsUtils.setUser_id(jsonObject3.optString("user_id",""));

                            JSONObject jsonObject4 = jsonObject3.optJSONObject("media");

                            if(jsonObject4!=null)
                            {
                                commentsUtils.setMedia(jsonObject4.optString("file_url",""));
                                commentsUtils.setMedia_type(jsonObject4.optString("type",""));
                            }

                            commentsUtilsArrayList.add(commentsUtils);

                        }
                    }

                    chat_messagesUtils.setCommentsUtilsArrayList(commentsUtilsArrayList);

                    chat_messagesUtilses.add(chat_messagesUtils);
                }

            }

        } catch (JSONException e) {

            e.printStackTrace();

        }

        return chat_messagesUtilses;

    }

    /**
     * Same parsing as getchatMessages but into group_chat_messagesUtilses. data is required, since
     * getJSONArray throws when it is missing.
     */
    public ArrayList<Chat_MessagesUtils> getGroupchatMessages(String responseJson) {

        group_chat_messagesUtilses = new ArrayList<>();

        try {

            JSONObject jsonObject = new JSONObject(responseJson);

            JSONArray jsonArray = jsonObject.getJSONArray("data");

            if(jsonArray!=null)
            {
                for (int i=0;i<jsonArray.length();i++)
                {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    Chat_MessagesUtils chat_messagesUtils = new Chat_MessagesUtils();

                    chat_messagesUtils.setFirstname(jsonObject1.optString("firstname",""));
                    chat_messagesUtils.setPhoto(jsonObject1.optString("photo",""));
                    chat_messagesUtils.setGroup_id(jsonObject1.optString("group_id",""));
                    chat_messagesUtils.setUser_id(jsonObject1.optString("user_id",""));
                    chat_messagesUtils.setLastname(jsonObject1.optString("lastname",""));

                    SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat targetFormattime = new SimpleDateFormat("hh:mm aa");
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM, yyyy");


                    String added_time = "";

                    if(!jsonObject1.optString("added_on","").equalsIgnoreCase(""))
                    {
                        try {
                            Date date = originalFormat.parse(jsonObject1.optString("added_on",""));

                            added_time = targetFormattime.format(date);

                            chat_messagesUtils.setDate(simpleDateFormat.format(date));


                        } catch (Exception e) {

                        }
                    }

                    chat_messagesUtils.setAdded_on(added_time);

                    chat_messagesUtils.setEmail(jsonObject1.optString("email",""));
                    chat_messagesUtils.setForum_description(jsonObject1.optString("forum_description",""));
                    chat_messagesUtils.setForum_title(jsonObject1.optString("forum_title",""));
                    chat_messagesUtils.setForum_id(jsonObject1.optString("forum_id",""));
                    chat_messagesUtils.setForum_type(jsonObject1.optString("forum_type",""));
                    JSONObject jsonObject2 = jsonObject1.optJSONObject("media");
                    if(jsonObject2!=null)
                    {
                        chat_messagesUtils.setMedia(jsonObject2.optString("file_url",""));
                        chat_messagesUtils.setMedia_type(jsonObject2.optString("type",""));
                    }
                    JSONArray jsonArray1 = jsonObject1.optJSONArray("comments");

                    ArrayList<CommentsUtils> commentsUtilsArrayList = new ArrayList<>();

                    if(jsonArray1!=null)
                    {
                        for (int j=0;j<jsonArray1.length();j++)
                        {
                            JSONObject jsonObject3 = jsonArray1.getJSONObject(j);

                            CommentsUtils commentsUtils = new CommentsUtils();

                            commentsUtils.setEmail(jsonObject3.optString("email",""));

                            SimpleDateFormat targetFormattime1 = new SimpleDateFormat("hh:mm aa");

                            if(!jsonObject3.optString("added_on","").equalsIgnoreCase(""))
                            {
                                try {
                                    Date date = originalFormat.parse(jsonObject3.optString("added_on",""));

                                    commentsUtils.setDate(simpleDateFormat.format(date));

                                    added_time = targetFormattime1.format(date);

                                } catch (Exception e) {

                                }
                            }

                            commentsUtils.setAdded_on(added_time);
                            commentsUtils.setFirstname(jsonObject3.optString("firstname",""));
                            commentsUtils.setForum_id(jsonObject3.optString("forum_id",""));
                            commentsUtils.setLastname(jsonObject3.optString("lastname",""));
                            commentsUtils.setComment(jsonObject3.optString("comment",""));
                            commentsUtils.setComment_id(jsonObject3.optString("comment_id",""));
                            commentsUtils.setPhoto(jsonObject3.optString("photo",""));
                            commentsUtils.setUser_id(jsonObject3.optString("user_id",""));

                            JSONObject jsonObject4 = jsonObject3.optJSONObject("media");

                            if(jsonObject4!=null)
                            {
                                commentsUtils.setMedia(jsonObject4.optString("file_url",""));
                                commentsUtils.setMedia_type(jsonObject4.optString("type",""));
                            }

                            commentsUtilsArrayList.add(commentsUtils);

                        }
                    }

                    chat_messagesUtils.setCommentsUtilsArrayList(commentsUtilsArrayList);

                    group_chat_messagesUtilses.add(chat_messagesUtils);
                }

            }

        } catch (JSONException e) {

            e.printStackTrace();

        }

        return group_chat_messagesUtilses;

    }


    /**
     * Appends the messages in data to the existing chat_messagesUtilses without clearing it and
     * without reading comments. Calling it twice with the same reply adds the messages twice.
     */
    public void getchatMessage(String responseJson) {

        try {

            JSONObject jsonObject = new JSONObject(responseJson);

            JSONArray jsonArray = jsonObject.getJSONArray("data");

            if(jsonArray!=null)
            {
                for (int i=0;i<jsonArray.length();i++)
                {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    Chat_MessagesUtils chat_messagesUtils = new Chat_MessagesUtils();

                    chat_messagesUtils.setFirstname(jsonObject1.optString("firstname",""));
                    chat_messagesUtils.setPhoto(jsonObject1.optString("photo",""));
                    chat_messagesUtils.setGroup_id(jsonObject1.optString("group_id",""));
                    chat_messagesUtils.setUser_id(jsonObject1.optString("user_id",""));
                    chat_messagesUtils.setLastname(jsonObject1.optString("lastname",""));

                    SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat targetFormattime = new SimpleDateFormat("hh:mm aa");
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM, yyyy");


                    String added_time = "";

                    if(!jsonObject1.optString("added_on","").equalsIgnoreCase(""))
                    {
                        try {
                            Date date = originalFormat.parse(jsonObject1.optString("added_on",""));

                            added_time = targetFormattime.format(date);

                            chat_messagesUtils.setDate(simpleDateFormat.format(date));


                        } catch (Exception e) {


                        }
                    }

                    chat_messagesUtils.setAdded_on(added_time);

                    chat_messagesUtils.setEmail(jsonObject1.optString("email",""));
                    chat_messagesUtils.setForum_description(jsonObject1.optString("forum_description",""));
                    chat_messagesUtils.setForum_title(jsonObject1.optString("forum_title",""));
                    chat_messagesUtils.setForum_id(jsonObject1.optString("forum_id",""));
                    chat_messagesUtils.setForum_type(jsonObject1.optString("forum_type",""));
                    JSONObject jsonObject2 = jsonObject1.optJSONObject("media");

                    if(jsonObject2!=null)
                    {
                        chat_messagesUtils.setMedia(jsonObject2.optString("file_url",""));
                        chat_messagesUtils.setMedia_type(jsonObject2.optString("type",""));
                    }

                    chat_messagesUtilses.add(chat_messagesUtils);
                }

            }

        } catch (JSONException e) {

            e.printStackTrace();

        }

    }

    public void getchatComment(String responseJson) {

        try {

            JSONObject jsonObject = new JSONObject(responseJson);

            JSONArray jsonArray = jsonObject.getJSONArray("data");

            if(jsonArray!=null)
            {
                for (int i=0;i<jsonArray.length();i++)
                {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    CommentsUtils commentsUtils = new CommentsUtils();

                    commentsUtils.setEmail(jsonObject1.optString("email",""));

                    String added_time = "";

                    SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM, yyyy");

                    SimpleDateFormat targetFormattime = new SimpleDateFormat("hh:mm aa");


                    if(!jsonObject1.optString("added_on","").equalsIgnoreCase("")) {

                        try {
                            Date date = originalFormat.parse(jsonObject1.optString("added_on",""));

                            commentsUtils.setDate(simpleDateFormat.format(date));

                            added_time = targetFormattime.format(date);

                        } catch (Exception e) {

                        }

                    }

                    commentsUtils.setAdded_on(added_time);

                    commentsUtils.setFirstname(jsonObject1.optString("firstname",""));
                    commentsUtils.setForum_id(jsonObject1.optString("forum_id",""));
                    commentsUtils.setLastname(jsonObject1.optString("lastname",""));
                    commentsUtils.setComment(jsonObject1.optString("comment",""));
                    commentsUtils.setComment_id(jsonObject1.optString("comment_id",""));
                    commentsUtils.setPhoto(jsonObject1.optString("photo",""));
                    commentsUtils.setUser_id(jsonObject1.optString("user_id",""));
                    JSONObject jsonObject2 = jsonObject1.optJSONObject("media");
                    if(jsonObject2!=null)
                    {
                        commentsUtils.setMedia(jsonObject2.optString("file_url",""));
                        commentsUtils.setMedia_type(jsonObject2.optString("type",""));
                    }


                }

            }

        } catch (JSONException e) {

            e.printStackTrace();

        }

    }

    /**
     * Parses a comment list from data into a new list, with the same date, time and media handling
     * as the comments nested in chat messages.
     */
    public ArrayList<CommentsUtils> getPublicchatComment(String responseJson) {


        ArrayList<CommentsUtils> commentsUtilses = new ArrayList<>();

        try {

            JSONObject jsonObject = new JSONObject(responseJson);

            JSONArray jsonArray = jsonObject.getJSONArray("data");

            if(jsonArray!=null)
            {
                for (int i=0;i<jsonArray.length();i++)
                {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    CommentsUtils commentsUtils = new CommentsUtils();

                    commentsUtils.setEmail(jsonObject1.optString("email",""));

                    String added_time = "";

                    SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM, yyyy");

                    SimpleDateFormat targetFormattime = new SimpleDateFormat("hh:mm aa");


                    if(!jsonObject1.optString("added_on","").equalsIgnoreCase("")) {

                        try {
                            Date date = originalFormat.parse(jsonObject1.optString("added_on",""));

                            commentsUtils.setDate(simpleDateFormat.format(date));

                            added_time = targetFormattime.format(date);

                        } catch (Exception e) {

                        }

                    }

                    commentsUtils.setAdded_on(added_time);

                    commentsUtils.setFirstname(jsonObject1.optString("firstname",""));
                    commentsUtils.setForum_id(jsonObject1.optString("forum_id",""));
                    commentsUtils.setLastname(jsonObject1.optString("lastname",""));
                    commentsUtils.setComment(jsonObject1.optString("comment",""));
                    commentsUtils.setComment_id(jsonObject1.optString("comment_id",""));
                    commentsUtils.setPhoto(jsonObject1.optString("photo",""));
                    commentsUtils.setUser_id(jsonObject1.optString("user_id",""));
                    JSONObject jsonObject2 = jsonObject1.optJSONObject("media");
                    if(jsonObject2!=null)
                    {
                        commentsUtils.setMedia(jsonObject2.optString("file_url",""));
                        commentsUtils.setMedia_type(jsonObject2.optString("type",""));
                    }

                    commentsUtilses.add(commentsUtils);
                 }

            }

        } catch (JSONException e) {

            e.printStackTrace();

        }

        return commentsUtilses;

    }

    /**
     * Same parsing as getchatMessages plus each post's character limit, returned in a new list
     * that no static field holds.
     */
    public ArrayList<Chat_MessagesUtils> getPublicchatMessages(String responseJson) {

        ArrayList<Chat_MessagesUtils> chat_messagesUtilses1 = new ArrayList<>();

        try {

            JSONObject jsonObject = new JSONObject(responseJson);

            JSONArray jsonArray = jsonObject.getJSONArray("data");

            if(jsonArray!=null)
            {
                for (int i=0;i<jsonArray.length();i++)
                {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    Chat_MessagesUtils chat_messagesUtils = new Chat_MessagesUtils();

                    chat_messagesUtils.setFirstname(jsonObject1.optString("firstname",""));
                    chat_messagesUtils.setPhoto(jsonObject1.optString("photo",""));
                    chat_messagesUtils.setGroup_id(jsonObject1.optString("group_id",""));
                    chat_messagesUtils.setUser_id(jsonObject1.optString("user_id",""));
                    chat_messagesUtils.setLastname(jsonObject1.optString("lastname",""));
                    chat_messagesUtils.setCharacter_limit(jsonObject1.optString("character_limit",""));

                    SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat targetFormattime = new SimpleDateFormat("hh:mm aa");
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM, yyyy");


                    String added_time = "";

                    if(!jsonObject1.optString("added_on","").equalsIgnoreCase(""))
                    {
                        try {
                            Date date = originalFormat.parse(jsonObject1.optString("added_on",""));

                            added_time = targetFormattime.format(date);

                            chat_messagesUtils.setDate(simpleDateFormat.format(date));


                        } catch (Exception e) {

                        }
                    }

                    chat_messagesUtils.setAdded_on(added_time);

                    chat_messagesUtils.setEmail(jsonObject1.optString("email",""));
                    chat_messagesUtils.setForum_description(jsonObject1.optString("forum_description",""));
                    chat_messagesUtils.setForum_title(jsonObject1.optString("forum_title",""));
                    chat_messagesUtils.setForum_id(jsonObject1.optString("forum_id",""));
                    chat_messagesUtils.setForum_type(jsonObject1.optString("forum_type",""));
                    JSONObject jsonObject2 = jsonObject1.optJSONObject("media");
                    if(jsonObject2!=null)
                    {
                        chat_messagesUtils.setMedia(jsonObject2.optString("file_url",""));
                        chat_messagesUtils.setMedia_type(jsonObject2.optString("type",""));
                    }
                    JSONArray jsonArray1 = jsonObject1.optJSONArray("comments");

                    ArrayList<CommentsUtils> commentsUtilsArrayList = new ArrayList<>();

                    if(jsonArray1!=null)
                    {
                        for (int j=0;j<jsonArray1.length();j++)
                        {
                            JSONObject jsonObject3 = jsonArray1.getJSONObject(j);

                            CommentsUtils commentsUtils = new CommentsUtils();

                            commentsUtils.setEmail(jsonObject3.optString("email",""));

                            SimpleDateFormat targetFormattime1 = new SimpleDateFormat("hh:mm aa");

                            if(!jsonObject3.optString("added_on","").equalsIgnoreCase(""))
                            {
                                try {
                                    Date date = originalFormat.parse(jsonObject3.optString("added_on",""));

                                    commentsUtils.setDate(simpleDateFormat.format(date));

                                    added_time = targetFormattime1.format(date);

                                } catch (Exception e) {}
                            }

                            commentsUtils.setAdded_on(added_time);
                            commentsUtils.setFirstname(jsonObject3.optString("firstname",""));
                            commentsUtils.setForum_id(jsonObject3.optString("forum_id",""));
                            commentsUtils.setLastname(jsonObject3.optString("lastname",""));
                            commentsUtils.setComment(jsonObject3.optString("comment",""));
                            commentsUtils.setComment_id(jsonObject3.optString("comment_id",""));
                            commentsUtils.setPhoto(jsonObject3.optString("photo",""));
                            commentsUtils.setUser_id(jsonObject3.optString("user_id",""));

                            JSONObject jsonObject4 = jsonObject3.optJSONObject("media");
                            if(jsonObject4!=null)
                            {
                                commentsUtils.setMedia(jsonObject4.optString("file_url",""));
                                commentsUtils.setMedia_type(jsonObject4.optString("type",""));
                            }

                            commentsUtilsArrayList.add(commentsUtils);

                        }
                    }

                    chat_messagesUtils.setCommentsUtilsArrayList(commentsUtilsArrayList);

                    chat_messagesUtilses1.add(chat_messagesUtils);
                }

            }

        } catch (JSONException e) {

            e.printStackTrace();

        }

        return chat_messagesUtilses1;

    }

    /**
     * Returns true only when the system reports an active network that is connected. That does not
     * show the server itself can be reached.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Returns a file in a per-user Downloaded folder under the app's external files directory,
     * creating the folders and an empty file when missing. createNewFile may throw an IOException,
     * which the caller must handle.
     */
    public static File getFileFromURL(Context context, String filename) throws IOException {


            File file1 = new File(context.getExternalFilesDir(null) + "/.M_Drona/");

            if (file1.exists()) {
                file1.renameTo(new File(context.getExternalFilesDir(null) + "/.M_Drona/"));
            }

            // The user id from mLoginUtility is part of the path, so files are kept apart per
            // signed-in user.
            File file = new File(context.getExternalFilesDir(null) + "/.M_Drona/" + mLoginUtility.getUser_id() + "/Downloaded/");

            if (!file.exists())
            {
                file.mkdirs();
            }

            File file2 = new File(file, filename);

            // An existing file is returned as it is, so callers writing to it should expect to
            // overwrite earlier contents.
            if (!file2.exists()) {

                file2.createNewFile();

            }

            return file2;

    }


    /**
     * Downloads and decodes an image, returning null on a bad URL, an I/O error or data that is
     * not an image. The caller should not run it on the main thread.
     */
    public Bitmap getImage(String imgPath) {

        URL url = null;

        Bitmap bm = null;

        try {

            url = new URL(imgPath);

            bm = BitmapFactory.decodeStream(url.openConnection().getInputStream());


        } catch (MalformedURLException e) {

            e.printStackTrace();

        } catch (IOException e) {

            e.printStackTrace();

        }

        return bm;

    }


    /**
     * Builds view or like entries from data. type "view", in any case, reads view_id, and any
     * other type reads like_id.
     */
    public ArrayList<NewsUtility> getData(String responseJson,String type) {

        ArrayList<NewsUtility> newsUtilityArrayList = new ArrayList<>();

        try {

            JSONObject jsonObject = new JSONObject(responseJson);

            JSONArray jsonArray = jsonObject.optJSONArray("data");

            if(jsonArray!=null)
            {
                for (int i=0;i<jsonArray.length();i++)
                {
                    NewsUtility newsUtility = new NewsUtility();

                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    if(type.equalsIgnoreCase("view"))
                    {
                        newsUtility.setId(Constant.decrypt(jsonObject1.optString("view_id")));

                    }
                    else {

                        newsUtility.setId(Constant.decrypt(jsonObject1.optString("like_id")));

                    }



                    newsUtility.setUser_id(Constant.decrypt(jsonObject1.optString("user_id")));
                    newsUtilityArrayList.add(newsUtility);

                }

            }

        } catch (JSONException e) {

            e.printStackTrace();

        }

        return newsUtilityArrayList;

    }

    /**
     * Parses notice-board posts with their media, likes and views. Like and view totals are the
     * lengths of those arrays, or "0" when an array is absent.
     */
    public ArrayList<NewsFeedUtility> getNewsFeedData(String responseJson) {

        ArrayList<NewsFeedUtility> newsFeedUtilityArrayList = new ArrayList<>();

        try {

            JSONObject jsonObject = new JSONObject(responseJson);

            JSONArray jsonArray = jsonObject.optJSONArray("data");

            if(jsonArray!=null)
            {
                for (int i=0;i<jsonArray.length();i++)
                {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    NewsFeedUtility newsFeedUtility = new NewsFeedUtility();

                    newsFeedUtility.setNotice_board_id(Constant.decrypt(jsonObject1.optString("notice_board_id","0")));

                    newsFeedUtility.setTitle(Constant.decrypt(jsonObject1.optString("title","")));

                    newsFeedUtility.setDesc(Constant.decrypt(jsonObject1.optString("description","")));

                    newsFeedUtility.setLink(Constant.decrypt((jsonObject1.optString("url",""))));

                    newsFeedUtility.setImage_url(Constant.decrypt(jsonObject1.optString("image","")));

                    SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    // The time shown combines a short date and a twelve-hour clock in a single
                    // string.
                    SimpleDateFormat sdfOutput = new SimpleDateFormat("dd MMM yy hh:mm aa");

                    String time = "";

                    if(!Constant.decrypt(jsonObject1.optString("added_on","")).equalsIgnoreCase(""))
                    {
                        try {
                            Date date = sdfInput.parse(Constant.decrypt(jsonObject1.optString("added_on","")));

                            time = sdfOutput.format(date);
                        } catch (Exception e) {


                        }

                    }

                    newsFeedUtility.setTime(time);

                    JSONObject filesObject = jsonObject1.optJSONObject("media");

                    if(filesObject!=null)
                    {
                        newsFeedUtility.setFile_type(Constant.decrypt(filesObject.optString("type","")));

                        // The type and file URL are read with getString, so media missing either
                        // key stops the whole loop and returns the posts parsed before it.
                        if(Constant.decrypt(filesObject.getString("type")).equalsIgnoreCase("IMAGE")) {

                            newsFeedUtility.setIsImage(true);

                            newsFeedUtility.setFile_url(Constant.decrypt(filesObject.getString("file_url")));

                        }
                        else if(Constant.decrypt(filesObject.getString("type")).equalsIgnoreCase("VIDEO")) {

                            newsFeedUtility.setVideo(true);

                            newsFeedUtility.setFile_url(Constant.decrypt(filesObject.getString("file_url")));


                        }
                        else {

                            newsFeedUtility.setFile_url(Constant.decrypt(filesObject.getString("file_url")));
                        }

                    }

                    JSONArray likeJsonArray = jsonObject1.optJSONArray("like");

                    // Absent arrays set only the total. Present arrays also attach the decrypted
                    // entries, so the total always equals the list size.
                    if(likeJsonArray==null)
                        newsFeedUtility.setTotal_fev("0");
                    else {

                        ArrayList<NewsUtility> newsUtilityArrayList = new ArrayList<>();

                        for (int j=0;j<likeJsonArray.length();j++)
                        {
                            NewsUtility newsUtility = new NewsUtility();

                            JSONObject jsonObject2 = likeJsonArray.getJSONObject(j);

                            newsUtility.setId(Constant.decrypt(jsonObject2.optString("like_id")));
                            newsUtility.setUser_id(Constant.decrypt(jsonObject2.optString("user_id")));
                            newsUtilityArrayList.add(newsUtility);
                        }

                        newsFeedUtility.setTotal_fev(""+newsUtilityArrayList.size());
                        newsFeedUtility.setLikeArrayList(newsUtilityArrayList);
                    }

                    JSONArray viewJsonArray = jsonObject1.optJSONArray("view");

                    if(viewJsonArray==null)
                        newsFeedUtility.setTotal_view("0");
                    else {

                        ArrayList<NewsUtility> viewArrayList = new ArrayList<>();

                        for (int j=0;j<viewJsonArray.length();j++)
                        {
                            NewsUtility newsUtility = new NewsUtility();

                            JSONObject jsonObject2 = viewJsonArray.getJSONObject(j);

                            newsUtility.setId(Constant.decrypt(jsonObject2.optString("view_id")));
                            newsUtility.setUser_id(Constant.decrypt(jsonObject2.optString("user_id")));
                            viewArrayList.add(newsUtility);
                        }

                        newsFeedUtility.setTotal_view(""+viewArrayList.size());
                        newsFeedUtility.setViewArrayList(viewArrayList);
                    }
                    newsFeedUtilityArrayList.add(newsFeedUtility);

                }

            }

        } catch (JSONException e) {

            e.printStackTrace();

        }

        return newsFeedUtilityArrayList;

    }

    /**
     * Reads response_code, code and message, each decrypted. It returns null when the reply is not
     * a JSON object.
     */
    public InputNumber getInputNumber(String response)
    {
        InputNumber inputNumber = new InputNumber();

        try {
            JSONObject jsonObject = new JSONObject(response);

            inputNumber.setResponse_code(Constant.decrypt(jsonObject.optString("response_code")));

            inputNumber.setCode(Constant.decrypt(jsonObject.optString("code")));

            inputNumber.setMessage(Constant.decrypt(jsonObject.optString("message")));

        } catch (Exception e) {

            e.printStackTrace();

            inputNumber = null;

        }

        return inputNumber;

    }
}
