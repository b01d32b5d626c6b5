/*
 * Loads the user's course calendar events from the server when the view is created and shows the
 * induction-type ones in a vertical list. onCreateView inflates the layout and binds the
 * RecyclerView. If the network is up, it starts an asynchronous call whose success callback
 * filters the response and attaches an EventListAdapter; without a network it only shows a toast.
 * The context saved in onAttach is used for the network check, the request and the adapter, so it
 * must be set before the view is created, which the fragment lifecycle ensures.
 */
package com.rennobex.calender.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.rennobex.WebServices.WebServices;
import com.rennobex.apiCalls.BaseApiCall;
import com.rennobex.apiCalls.GetAllLocationApiCall;
import com.rennobex.calender.adapters.EventListAdapter;
import com.rennobex.chaptervitamins.R;
import com.rennobex.customcalender.EventObjects;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.CourseUtility;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EventFragment extends Fragment implements View.OnClickListener {

    RecyclerView recyclerView;

    View view;
    Context context;
    Calendar calendar;
    SimpleDateFormat dateFormatter;
    private DatePickerDialog datePickerDialog;
    ArrayList<CourseUtility> courseUtilityArrayList;
    DateFormat dateFormat;
    EventListAdapter eventListAdapter;
    ArrayList<CourseUtility> newCourseUtilityArrayList = new ArrayList<>();
    ArrayList<EventObjects> eventObjectsArrayList;
    ArrayList<EventObjects> eventNewObjectsArrayList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Stores the course list in the argument bundle under "courses", so the system keeps it when
     * it recreates the fragment, which a constructor parameter would not survive.
     */
    public static EventFragment newInstance(ArrayList<CourseUtility> courseUtilityList) {
        Bundle args = new Bundle();
        args.putSerializable("courses", courseUtilityList);
        EventFragment fragment = new EventFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.event_list_layout, container, false);
        ButterKnife.bind(this, view);
        // The filtered list is reset each time the view is created, so a recreated view starts
        // empty instead of adding to the old events.
        eventNewObjectsArrayList = new ArrayList<>();
        if (WebServices.isNetworkAvailable(context)) {

            // The request pairs the device and session values from APIUtility with the logged-in
            // user's id, which is also passed to the call itself.
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            params.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            params.add(new BasicNameValuePair("device_type", "Android"));
            params.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            params.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            params.add(new BasicNameValuePair("push_token", "Android"));
            new GetAllLocationApiCall(context, params, APIUtility.GetCourseCal, WebServices.mLoginUtility.getUser_id(), new BaseApiCall.OnApiCallCompleteListener() {
                @Override
                public void onSuccess(Object response) {
                    // The response is cast unchecked to an event list; any other type fails with a
                    // ClassCastException at the first element access.
                    eventObjectsArrayList = (ArrayList<EventObjects>) response;
                    recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

                    // Only induction courses are listed
                    for (int i = 0; i < eventObjectsArrayList.size(); i++) {
                        // The match ignores case, so "induction" in any casing is kept;
                        // getCourse_type must be non-null for every event.
                        if (eventObjectsArrayList.get(i).getCourse_type().equalsIgnoreCase("Induction")) {
                            eventNewObjectsArrayList.add(eventObjectsArrayList.get(i));
                        }

                    }
                    // When no event matches, no adapter is set, so the list stays empty and has no
                    // summary row either.
                    if (eventNewObjectsArrayList != null && eventNewObjectsArrayList.size() > 0) {
                        eventListAdapter = new EventListAdapter(context, eventNewObjectsArrayList);
                        recyclerView.setAdapter(eventListAdapter);
                    }

                }

                @Override
                public void onError(Object response) {

                }
            }).execute();

        } else {
            Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }

        return view;
    }

    @Override
    public void onClick(View v) {

    }

    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // Copies the picked date into calendar field by field; monthOfYear is zero-based like
            // Calendar.MONTH, so it is stored unchanged.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }

    };

    private void updateLabel() {
        String myFormat = "MM/dd/yy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
    }
}
