/*
 * Lists events in a RecyclerView, with one row per event plus a closing summary row. Each holder
 * binds its views when it is created, and onBindViewHolder passes it the position so setUpView can
 * fill the row. A row shows alternating background colours, the course name, formatted start and
 * end dates, and a fixed percentage text chosen by course name.
 */
package com.rennobex.calender.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennobex.chaptervitamins.R;
import com.rennobex.customcalender.EventObjects;
import com.rennobex.utility.Constant;

import java.util.ArrayList;

public class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.CustomViewHolder> {
    Context context;
    ArrayList<EventObjects> eventList;
    ArrayList<String> dayList;
    ArrayList<EventObjects> eventObjectsArrayList;

    public EventListAdapter(Context c, ArrayList<EventObjects> eventList) {
        context = c;
        this.eventList = eventList;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomViewHolder(LayoutInflater.from(
                parent.getContext()).inflate(R.layout.event_list_row_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        holder.setUpView(position);
    }

    // One extra row at the end for the "Actual Performance" entry
    @Override
    public int getItemCount() {
        return eventList.size() + 1;
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        public CustomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        TextView firtxtView;
        TextView secTxtView;
        LinearLayout linearLayout;
        TextView thrxtView;
        TextView fourtxtView;


        int count;

        public void setUpView(int position) {


            Constant constant = new Constant();
            // Odd positions get the light grey background and even ones white, so rows 0 and 2 are
            // white and row 1 is grey. Both branches set a colour, so a recycled holder never
            // keeps its old one.
            if ((position % 2) != 0) {
                linearLayout.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
            } else {
                linearLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
            // The date columns are cleared first, as the holder may have shown another event.
            secTxtView.setText("");
            thrxtView.setText("");
            // Positions 0 to size-1 map to events, and position size, the extra last row, falls to
            // the else branch. With 3 events, positions 0 to 2 show events and position 3 shows
            // the summary.
            if (position < eventList.size()) {
                firtxtView.setText(eventList.get(position).getCourse_name());
                if (eventList.get(position).getStart_date() != null) {
                    secTxtView.setText(constant.changeDateFormat(eventList.get(position).getStart_date()));
                }
                if (eventList.get(position).getEnd_date() != null) {
                    thrxtView.setText(constant.changeDateFormat(eventList.get(position).getEnd_date()));
                }
                // The percentage text depends only on the course name, matched ignoring case; any
                // name other than the two listed gets "35 %". getCourse_name must be non-null
                // here, because equalsIgnoreCase is called on it.
                if (eventList.get(position).getCourse_name().equalsIgnoreCase("Drona Digital")) {
                    fourtxtView.setText("15 %");
                } else if (eventList.get(position).getCourse_name().equalsIgnoreCase("OJT")) {
                    fourtxtView.setText("20 %");
                } else {
                    fourtxtView.setText("35 %");
                }
            } else {
                // The summary row's date cells stay blank because they were cleared above.
                firtxtView.setText("Actual Performance");
                fourtxtView.setText("30 %");
            }
        }
    }
}
