package com.rennobex.apiCalls;

import android.content.Context;

import com.rennobex.WebServices.WebServices;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Posts the pairs to the URL with the app's usual encrypted form call and hands the reply, parsed
 * by the WebServices parser for that URL, to the listener: the SCORM dashboard's modules
 * (getScormDashBoard), the calendar events (GetCourseCal) or the agri OTP check (inputnumber,
 * whose reply has no status envelope). A reply the server refused goes to onError with its
 * message.
 */
public class GetAllLocationApiCall extends BaseApiCall {

    private List<NameValuePair> nameValuePairs;
    private String url;
    private OnApiCallCompleteListener listener;
    private WebServices webServices = new WebServices();

    public GetAllLocationApiCall(Context context, List<NameValuePair> nameValuePairs, String url, String userId, OnApiCallCompleteListener listener) {
        this.nameValuePairs = nameValuePairs;
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Void... params) {
        String response = webServices.callServices(nameValuePairs, url);
        if (url.endsWith("inputnumber")) {
            return webServices.getInputNumber(response);
        }
        if (!webServices.isValid(response)) {
            return null;
        }
        if (url.endsWith("getCourseCal")) {
            return webServices.getCalenderEvent(response);
        }
        return webServices.getDashBoardData(response);
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result != null) {
            listener.onSuccess(result);
        } else {
            listener.onError(WebServices.ERRORMSG);
        }
    }
}
