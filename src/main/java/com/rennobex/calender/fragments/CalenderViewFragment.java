/*
 * The fragment keeps three pieces of shared state. The first is the shown month, held as its first
 * day at midnight. The second is the 42 dates drawn from that month. The third is the fetched
 * event list. showMonth rebuilds the dates from the month and tells DayAdapter to redraw.
 * DayAdapter colours each cell by month and by eventsOn. Tapping a cell runs eventsOn for that
 * date. The arrows change the month and call showMonth, and a successful GetCourseCal reply
 * replaces the event list and calls showMonth again.
 */
package com.rennobex.calender.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennobex.WebServices.WebServices;
import com.rennobex.apiCalls.BaseApiCall;
import com.rennobex.apiCalls.GetAllLocationApiCall;
import com.rennobex.chaptervitamins.R;
import com.rennobex.customcalender.EventObjects;
import com.rennobex.utility.APIUtility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Month view of the user's course events (GetCourseCal): six weeks of days from Sunday, the days
 * some event runs on marked, arrows to the months before and after, and the names of the events
 * of a tapped day below the grid.
 */
public class CalenderViewFragment extends Fragment {

    /**
     * Set in onAttach, which runs before onCreateView, so every view built here and in DayAdapter
     * can use it.
     */
    Context context;
    TextView monthTxt, eventsTxt;
    GridView gridView;
    DayAdapter dayAdapter;
    /**
     * Always the first day of the shown month at 00:00:00.000; the arrows shift it and showMonth
     * reads it.
     */
    Calendar month;
    /**
     * Filled by showMonth with 42 midnight dates, in the same order as the grid cells, so a grid
     * position indexes it directly.
     */
    ArrayList<Date> days = new ArrayList<>();
    /**
     * Empty until the GetCourseCal call succeeds. It is then replaced whole, never appended to.
     */
    ArrayList<EventObjects> eventObjectsArrayList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calender_view_layout, container, false);
        monthTxt = (TextView) view.findViewById(R.id.monthTxt);
        eventsTxt = (TextView) view.findViewById(R.id.eventsTxt);
        gridView = (GridView) view.findViewById(R.id.gridView);
        LinearLayout weekDays = (LinearLayout) view.findViewById(R.id.weekDays);
        // Sunday comes first to match the grid, which showMonth starts on a Sunday. Each label
        // gets width 0 and weight 1, so the seven share the row equally.
        for (String name : new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"}) {
            TextView label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setText(name);
            weekDays.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        month = Calendar.getInstance();
        // Day 1 at midnight makes every date showMonth derives a midnight too, which the day range
        // in eventsOn assumes.
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
        view.findViewById(R.id.prevMonth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.add carries into the year: one month back from January gives December
                // of the year before.
                month.add(Calendar.MONTH, -1);
                showMonth();
            }
        });
        view.findViewById(R.id.nextMonth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, 1);
                showMonth();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The tapped position indexes days directly because DayAdapter serves days in the
                // same order.
                String events = eventsOn(days.get(position));
                eventsTxt.setText(new SimpleDateFormat("dd MMM, yyyy").format(days.get(position)) + "\n"
                        + (events.equals("") ? getString(R.string.no_event) : events));
            }
        });
        // The adapter must exist before showMonth runs, because showMonth calls
        // notifyDataSetChanged on it.
        dayAdapter = new DayAdapter();
        gridView.setAdapter(dayAdapter);
        // The first draw has no events. The grid is drawn again with marks once the reply arrives.
        showMonth();

        // EventFragment shows the toast when there is no network.
        if (WebServices.isNetworkAvailable(context)) {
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
                    // The call runs its listener from onPostExecute, so the list is swapped and
                    // redrawn on the main thread.
                    eventObjectsArrayList = (ArrayList<EventObjects>) response;
                    showMonth();
                }

                @Override
                public void onError(Object response) {

                }
            }).execute();
        }
        return view;
    }

    private void showMonth() {
        monthTxt.setText(new SimpleDateFormat("MMMM yyyy").format(month.getTime()));
        days.clear();
        Calendar day = (Calendar) month.clone();
        // Steps back to the Sunday on or before the 1st. If the 1st is a Wednesday, DAY_OF_WEEK is
        // 4 and SUNDAY is 1, so the date moves back 3 days; a month starting on Sunday moves 0
        // days.
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        // Six weeks of seven days. At most 6 leading days plus 31 days of the month is 37, so any
        // month fits.
        while (days.size() < 42) {
            days.add(day.getTime());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        dayAdapter.notifyDataSetChanged();
    }

    /**
     * Names of the events running on the day that starts at the given midnight, one a line.
     */
    private String eventsOn(Date day) {
        // An empty result means no event on that day; both the tap text and the cell background
        // test for it.
        String names = "";
        for (int i = 0; i < eventObjectsArrayList.size(); i++) {
            EventObjects event = eventObjectsArrayList.get(i);
            // An event runs on the day when it starts before the next midnight and does not end
            // before this midnight. An event from 10th 15:00 to 12th 09:00 matches the 10th, 11th
            // and 12th but not the 13th. Events with either date null are skipped.
            if (event.getStart_date() != null && event.getEnd_date() != null
                    && event.getStart_date().getTime() < day.getTime() + 24 * 60 * 60 * 1000L
                    && !event.getEnd_date().before(day)) {
                // The newline goes only between names, so a single match has no trailing break.
                names = names + (names.equals("") ? "" : "\n") + event.getCourse_name();
            }
        }
        return names;
    }

    class DayAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return days.size();
        }

        @Override
        public Object getItem(int position) {
            return days.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are always created below as TextViews, so a recycled view can be cast back.
            TextView cell = (TextView) convertView;
            if (cell == null) {
                cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(0, 16, 0, 16);
            }
            // A fresh Calendar is needed to read the day and month fields of the stored Date.
            Calendar day = Calendar.getInstance();
            day.setTime(days.get(position));
            cell.setText("" + day.get(Calendar.DAY_OF_MONTH));
            // Days of the months around are grey; days with an event are marked.
            cell.setTextColor(context.getResources().getColor(day.get(Calendar.MONTH) == month.get(Calendar.MONTH) ? R.color.text_dark : R.color.hint_text_color));
            // The event list is scanned once for every cell each time it is bound.
            cell.setBackgroundColor(context.getResources().getColor(eventsOn(days.get(position)).equals("") ? R.color.white : R.color.gray_light));
            return cell;
        }
    }
}
