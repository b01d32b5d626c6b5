/*
 * Shows a vertical list whose rows come from TrendAdapter, and keeps a Calendar that a date-set
 * listener updates. onCreateView binds the RecyclerView, gives it a top-to-bottom
 * LinearLayoutManager and the adapter, then creates the Calendar. The listener writes a picked
 * year, month and day into that Calendar and calls updateLabel. The Calendar exists only after
 * onCreateView, so the listener relies on that having run.
 */
package com.rennobex.knowledge.fragment;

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

import butterknife.ButterKnife;

import com.rennobex.chaptervitamins.R;
import com.rennobex.knowledge.adapters.TrendAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TrendFragment extends Fragment implements View.OnClickListener {
    Context context;
    DateFormat dateFormat;
    Calendar calendar;
    SimpleDateFormat dateFormatter;
    private DatePickerDialog datePickerDialog;
    RecyclerView recyclerView;
    TrendAdapter trendAdapter;
    View view;

    public TrendFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.trending_layout, container, false);
        ButterKnife.bind(this, view);
        // The false argument keeps the normal order, with the first item at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        trendAdapter=new TrendAdapter(context);
        recyclerView.scrollToPosition(0);
        recyclerView.setAdapter(trendAdapter);
        calendar = Calendar.getInstance();
        return view;

    }

    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            // DatePicker months are zero-based like Calendar.MONTH, so picking March passes 2 and
            // it is stored as 2 unchanged.
            calendar.set(Calendar.MONTH, monthOfYear);
            // Calendar.DATE is the day of the month, matching dayOfMonth.
            calendar.set(Calendar.DATE, dayOfMonth);
            updateLabel();
        }

    };

    private void updateLabel() {

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy", Locale.US);
    }

    @Override
    public void onClick(View v) {

    }
}
