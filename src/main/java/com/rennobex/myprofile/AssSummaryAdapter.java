/*
 * Binds a list of quiz responses to a ListView. getCount sizes the list from the response list,
 * and getView fills one ass_list_row_layout row per position from the response at that index,
 * reusing a recycled row when the list view offers one.
 */
package com.rennobex.myprofile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rennobex.chaptervitamins.R;
import com.rennobex.utility.ReadResponseUtility;

import java.util.ArrayList;

/**
 * One row per quiz response of AssSummary: the quiz title, its result in percent and when the
 * attempt finished.
 */
public class AssSummaryAdapter extends BaseAdapter {
    Context context;
    ListView listView;
    /**
     * Rows are read by position in getView, so row order follows this list's order.
     */
    ArrayList<ReadResponseUtility> readResponseUtilityArrayList;

    public AssSummaryAdapter(Context context, ListView listView, ArrayList<ReadResponseUtility> readResponseUtilityArrayList) {
        this.context = context;
        this.listView = listView;
        this.readResponseUtilityArrayList = readResponseUtilityArrayList;
    }

    @Override
    public int getCount() {
        return readResponseUtilityArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled row is offered; false leaves attaching to the list
            // view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.ass_list_row_layout, listView, false);
        }
        ReadResponseUtility readResponseUtility = readResponseUtilityArrayList.get(position);
        ((TextView) convertView.findViewById(R.id.quizTxtView)).setText(readResponseUtility.getTitle());
        ((TextView) convertView.findViewById(R.id.resultTxtView)).setText(readResponseUtility.getResult() + " %");
        ((TextView) convertView.findViewById(R.id.dateTxtView)).setText(readResponseUtility.getFinish_time());
        return convertView;
    }
}
