/*
 * Runs off the main thread to post one material or quiz response to the server, then replays every
 * response still stored in the local database, then fetches the user's read-response summary to
 * refresh course progress. It reads the quiz start time from the static
 * Material_Activity.QUIZSTART_TIME and clears it, and takes the course id, session and device id
 * from MainActivity and APIUtility statics. doInBackground returns true only when the submission,
 * every replay and the final fetch all come back valid. onPostExecute ignores that result and only
 * acts when WebServices.DEVICE_ERRORMSG reports an invalid session, which logs the user out.
 */
package com.rennobex.Materials;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.LoginActivity;
import com.rennobex.chaptervitamins.R;
import com.rennobex.chaptervitamins.SplashScreen;
import com.rennobex.database.DataBase;
import com.rennobex.home.MainActivity;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.ReadResponseUtility;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Parameters, when given, are correct count, incorrect count, response text and result, in that
 * order.
 */
public class SubmitData extends AsyncTask<String, Void, Boolean> {
    private String mUserid;
    private String mAssign_course_id;
    private String mMaterial_id;
    private String mType;
    /**
     * Set only by the second constructor, and overwritten in doInBackground when the type is Quiz,
     * so it can be null for other types built with the first constructor.
     */
    private String completionPer;
    WebServices webServices = new WebServices();
    DataBase mDataBase;
    Context mContext;

    /**
     * Constructor without a completion percentage; completionPer stays null unless mType is Quiz.
     */
    public SubmitData(Context mContext, String mUserid, String mAssign_course_id, String mMaterial_id, String mType, DataBase mDataBase) {
        this.mUserid = mUserid;
        this.mAssign_course_id = mAssign_course_id;
        this.mMaterial_id = mMaterial_id;
        this.mType = mType;
        this.mDataBase = mDataBase;
        this.mContext = mContext;
    }

    public SubmitData(Context mContext, String mUserid, String mAssign_course_id, String mMaterial_id, String mType, String completionPer, DataBase mDataBase) {
        this.mUserid = mUserid;
        this.mAssign_course_id = mAssign_course_id;
        this.mMaterial_id = mMaterial_id;
        this.mType = mType;
        this.completionPer = completionPer;
        this.mDataBase = mDataBase;
        this.mContext = mContext;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // Defaults used when no params are passed: zero correct and zero incorrect, an empty
        // response and a result of 100.
        String response = "";
        String resCorrectQues = "0";
        String resInCorrectQues = "0";
        String resQuizResponse = "";
        String resResult = "100";
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Start and end are the same instant at first, so a submission without a recorded start
        // time gets a time_taken of 1 from diffDate.
        String formateStartdate = df.format(c.getTime());
        String formateEnddate = df.format(c.getTime());
        if (!Material_Activity.QUIZSTART_TIME.equalsIgnoreCase("")) {
            formateStartdate = Material_Activity.QUIZSTART_TIME;
        }
        // Cleared after reading so the next submission cannot reuse this start time.
        Material_Activity.QUIZSTART_TIME = "";

        if (!TextUtils.isEmpty(mType)) {
            if (mType.equalsIgnoreCase("Quiz")) {
                // For quizzes the percentage comes from webServices.questionUtility and replaces
                // any value passed to the constructor.
                completionPer = webServices.questionUtility.getComplete_per();
            }
        }

        // If any params are passed, indexes 0 to 3 are all read, so callers must pass all four
        // values.
        if (params.length != 0) {

            resCorrectQues = params[0];
            resInCorrectQues = params[1];

            try {
                // Encodes with the platform default charset and decodes as UTF-8; the catch falls
                // back to the raw text if UTF-8 is unsupported.
                byte[] utf8Bytes = params[2].getBytes();
                resQuizResponse = new String(utf8Bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                resQuizResponse = params[2];
                e.printStackTrace();
            }

            resResult = params[3];
            System.out.println("===params====" + params[0]);
        }
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
        nameValuePairs.add(new BasicNameValuePair("user_id", mUserid));
        // The course id sent is the static MainActivity.ASSIGNEDCOURSEID, not the constructor
        // argument.
        nameValuePairs.add(new BasicNameValuePair("assign_course_id", MainActivity.ASSIGNEDCOURSEID));
        nameValuePairs.add(new BasicNameValuePair("material_id", mMaterial_id));
        nameValuePairs.add(new BasicNameValuePair("push_token", "Android"));
        nameValuePairs.add(new BasicNameValuePair("device_type", "Android"));
        nameValuePairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
        nameValuePairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
        nameValuePairs.add(new BasicNameValuePair("correct_question", resCorrectQues));
        nameValuePairs.add(new BasicNameValuePair("finish_time", formateEnddate));
        nameValuePairs.add(new BasicNameValuePair("incorrect_question", resInCorrectQues));
        nameValuePairs.add(new BasicNameValuePair("question_response", resQuizResponse));
        nameValuePairs.add(new BasicNameValuePair("response_type", mType));
        nameValuePairs.add(new BasicNameValuePair("result", resResult));
        nameValuePairs.add(new BasicNameValuePair("start_time", formateStartdate));
        nameValuePairs.add(new BasicNameValuePair("taken_device", "Android"));
        // Elapsed whole seconds, at least 1. For example, 10:00:00 to 10:02:05 on the same day
        // gives 125.
        nameValuePairs.add(new BasicNameValuePair("time_taken", diffDate(formateStartdate, formateEnddate)));
        nameValuePairs.add(new BasicNameValuePair("completion_per", completionPer));

        response = webServices.callServices(nameValuePairs, APIUtility.SUBMIT_RESPONSE);
        Log.d(" Response:", response.toString());

        if (webServices.isValid(response)) {

            // The local copy, keyed by material id and start time, is deleted only after the
            // server accepts it, so a failed submission leaves it for a later replay.
            DataBase.getInstance(mContext).deleteRowGetResponse(mMaterial_id, formateStartdate);

            // Resend responses still stored locally
            ArrayList<ReadResponseUtility> list = mDataBase.getResponseData();
            // Each stored row is resent with a fixed time_taken of 1 and deleted once accepted.
            // The first rejection returns false at once, so rows already sent are gone and the
            // rest stay for the next run.
            for (int i = 0; i < list.size(); i++) {
                nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
                nameValuePairs.add(new BasicNameValuePair("user_id", list.get(i).getUser_id()));
                nameValuePairs.add(new BasicNameValuePair("assign_course_id", list.get(i).getAssign_course_id()));
                nameValuePairs.add(new BasicNameValuePair("material_id", list.get(i).getMaterial_id()));
                nameValuePairs.add(new BasicNameValuePair("push_token", "Android"));
                nameValuePairs.add(new BasicNameValuePair("device_type", "Android"));
                nameValuePairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                nameValuePairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                nameValuePairs.add(new BasicNameValuePair("correct_question", list.get(i).getCorrect_question()));
                nameValuePairs.add(new BasicNameValuePair("finish_time", list.get(i).getFinish_time()));
                nameValuePairs.add(new BasicNameValuePair("incorrect_question", list.get(i).getIncorrect_question()));
                nameValuePairs.add(new BasicNameValuePair("question_response", list.get(i).getQuiz_response()));
                nameValuePairs.add(new BasicNameValuePair("response_type", list.get(i).getResponse_type()));
                nameValuePairs.add(new BasicNameValuePair("result", list.get(i).getResult()));
                nameValuePairs.add(new BasicNameValuePair("start_time", list.get(i).getStart_time()));
                nameValuePairs.add(new BasicNameValuePair("taken_device", "Android"));
                nameValuePairs.add(new BasicNameValuePair("time_taken", "1"));
                nameValuePairs.add(new BasicNameValuePair("completion_per", list.get(i).getCompletion_per()));

                response = webServices.callServices(nameValuePairs, APIUtility.SUBMIT_RESPONSE);

                if (webServices.isValid(response)) {
                    DataBase.getInstance(mContext).deleteRowGetResponse(list.get(i).getMaterial_id(), list.get(i).getStart_time());

                } else {
                    return false;
                }
            }

            // Parses whichever response came last: the main submission when nothing was stored,
            // otherwise the last replay.
            webServices.parseSubmitResponse(response);


            // The second request fetches read responses. Its user id and organization id come from
            // webServices.mLoginUtility, and the organization id is sent as assign_course_id.
            nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            nameValuePairs.add(new BasicNameValuePair("device_type", "Android"));
            nameValuePairs.add(new BasicNameValuePair("user_id", webServices.mLoginUtility.getUser_id()));
            nameValuePairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            nameValuePairs.add(new BasicNameValuePair("push_tokenn", "Android"));
            nameValuePairs.add(new BasicNameValuePair("assign_course_id", webServices.mLoginUtility.getOrganization_id()));
            nameValuePairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));

            String resp = webServices.callServices(nameValuePairs, APIUtility.GETREADRESPONSE);
            Log.d(" Response:", resp.toString());
            if (webServices.isValid(resp)) {
                long id = mDataBase.addReadResponseData(webServices.mLoginUtility.getUser_id(), resp);
                // A result of -1 is treated as a row already existing for this user, so the stored
                // copy is updated instead.
                if (id == -1) {
                    int updateCount = mDataBase.updateReadResponseData(webServices.mLoginUtility.getUser_id(), resp);
                    System.out.println("===update resp==" + updateCount);
                }
                System.out.println("===total resp==" + MainActivity.mReadResponse.size());
                // Replaces the shared static list that the progress calculation below and other
                // screens read.
                MainActivity.mReadResponse = webServices.read_response_method(resp);

                try {
                    // Recomputes progress for the course at MainActivity.SELECTEDPOS. Any
                    // exception is only logged, so a bad position or a missing module list does
                    // not fail the task.
                    MainActivity.setProgress(MainActivity.ASSIGNEDCOURSEID, MainActivity.courseUtilities.get(MainActivity.SELECTEDPOS).getModulesUtilityArrayList(), MainActivity.mReadResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                System.out.println("===totalafter resp==" + MainActivity.mReadResponse.size());


            } else {
                return false;
            }

            // Reached only when the submission, every replay and the read-response fetch were all
            // valid.
            return true;
        }

        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Checks the shared error flag rather than the result, so an invalid session reported by
        // any request forces logout.
        if (WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("INVALID_SESSION")) {
            Toast.makeText(mContext, mContext.getString(R.string.session_invalid), Toast.LENGTH_SHORT).show();
            // Rewrites the stored login row with the saved id and pass and an empty third value.
            DataBase.getInstance(mContext).updateLoginData(SplashScreen.mPref.getString("id", ""), SplashScreen.mPref.getString("pass", ""), "");
            SharedPreferences.Editor editor = SplashScreen.mPref.edit();
            editor.putBoolean("islogin", false);
            // SharedPreferences applies clear() before the puts on commit, so the whole file ends
            // up empty and islogin is simply absent.
            editor.clear();
            editor.commit();
            // The flags start login in a fresh task with the back stack cleared. mContext is cast
            // to Activity, so the task must be created with an Activity context.
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("sms_url", "");
            ((Activity) mContext).startActivityForResult(intent, 12);
            ((Activity) mContext).finish();
        }
    }


    /**
     * Parses both times in the same format and returns the whole-second difference as text. A zero
     * difference becomes 1, and a parse failure leaves the default "1".
     */
    public static String diffDate(String formateStartdate, String formateEnddate) {
        String sec = "1";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = format.parse(formateStartdate);
            d2 = format.parse(formateEnddate);
            long diff = d2.getTime() - d1.getTime();
            // seconds is the total elapsed time, not seconds mod 60; minutes, hours and days are
            // computed only for the printed breakdown.
            long seconds = diff / 1000;
            long minutes = diff / (60 * 1000) % 60;
            long hours = diff / (60 * 60 * 1000) % 24;
            long days = diff / (24 * 60 * 60 * 1000);
            System.out.println(days + " days, ");
            System.out.print(hours + " hours, ");
            System.out.print(minutes + " minutes, ");
            System.out.print(seconds + " seconds.");
            sec = "" + (seconds == 0 ? 1 : seconds);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sec;
    }

}
