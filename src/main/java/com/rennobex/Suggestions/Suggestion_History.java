/*
 * Fragment listing the entries of Suggestion_Main_Activity.suggestionUtilsArrayList whose type is
 * "SUGESSTION", ignoring case, and a button that opens Create_Suggestion. onCreateView filters the
 * shared list into a local copy that backs ListAdapter, and notifyData rebuilds that copy and
 * refreshes the list. Each row shows the subject, the suggestion, the response and the date.
 */
package com.rennobex.Suggestions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.utility.Suggestion_Utils;

import java.util.ArrayList;

public class Suggestion_History extends Fragment {
    LinearLayout ll_below;
    WebServices webServices;
    /**
     * Local filtered copy; ListAdapter reads the field on each call, so a replacement is seen on
     * the next refresh.
     */
    private ArrayList<Suggestion_Utils> suggestionUtilsArrayList = new ArrayList<Suggestion_Utils>();
    private ListAdapter adapter;
    private LayoutInflater mInflater;
    private ListView listview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.suggestion_history, container, false);
        webServices = new WebServices();
        ll_below = (LinearLayout) rootView.findViewById(R.id.ll_below);
        listview = (ListView) rootView.findViewById(R.id.listview);
        mInflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        ll_below.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getActivity(), Create_Suggestion.class);
                // Starts Create_Suggestion with request code 200; Create_Suggestion sets no result
                // of its own.
                startActivityForResult(mIntent, 200);

            }
        });


        // Clearing first avoids duplicates when the view is recreated. The spelling "SUGESSTION"
        // must match the type that Create_Suggestion sends.
        suggestionUtilsArrayList.clear();
        for (int i = 0; i < Suggestion_Main_Activity.suggestionUtilsArrayList.size(); i++) {
            if (Suggestion_Main_Activity.suggestionUtilsArrayList.get(i).getType().equalsIgnoreCase("SUGESSTION")) {
                suggestionUtilsArrayList.add(Suggestion_Main_Activity.suggestionUtilsArrayList.get(i));
            }
        }

        adapter = new ListAdapter();
        listview.setAdapter(adapter);

        return rootView;
    }

    public void notifyData() {
        // Replaces the list, then notifies the adapter if it exists. If this is called before
        // onCreateView, the list is rebuilt but nothing is redrawn.
        suggestionUtilsArrayList = new ArrayList<Suggestion_Utils>();
        for (int i = 0; i < Suggestion_Main_Activity.suggestionUtilsArrayList.size(); i++) {
            if (Suggestion_Main_Activity.suggestionUtilsArrayList.get(i).getType().equalsIgnoreCase("SUGESSTION")) {
                suggestionUtilsArrayList.add(Suggestion_Main_Activity.suggestionUtilsArrayList.get(i));
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Inner adapter that reads the fragment's suggestionUtilsArrayList and mInflater directly.
     */
    class ListAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return suggestionUtilsArrayList.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // view starts null, so each call inflates a new row and convertView is not reused.
            View view = null;

            if (view == null) {
                view = mInflater.inflate(R.layout.suggestion_query_row, null);

                TextView sub_txt = (TextView) view.findViewById(R.id.sub_txt);
                TextView desc_txt = (TextView) view.findViewById(R.id.desc_txt);
                TextView resp_txt = (TextView) view.findViewById(R.id.resp_txt);
                TextView date_txt = (TextView) view.findViewById(R.id.date_txt);
                // Unlike query rows, the category is shown here, labelled as the Subject.
                sub_txt.setText(Html.fromHtml("<b>Subject : </b> " + suggestionUtilsArrayList.get(position).getCategory()));
                desc_txt.setText(Html.fromHtml("<b>Suggestion : </b> " + suggestionUtilsArrayList.get(position).getMessage()));
                // An answers value of "false", in any case, shows as "Unanswered"; any other value
                // is shown as the response text.
                resp_txt.setText("Response : " + (suggestionUtilsArrayList.get(position).getAnswers().equalsIgnoreCase("false") ? "Unanswered" : suggestionUtilsArrayList.get(position).getAnswers()));
                // Only the date is shown here; suggestion rows carry no submitter name.
                date_txt.setText("Submitted on : " + suggestionUtilsArrayList.get(position).getAdded_on());
            }

            return view;
        }
    }


}
