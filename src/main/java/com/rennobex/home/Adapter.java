/*
 * Supplies a ListView with one "history" row per Quiz_Response_Util in the given list. Each row
 * shows the result as a donut progress, an attempt number counted from the end of the list, a
 * "Pass" label with an optional "(Highest)" suffix, and the finish time reformatted for display.
 * getItem and getItemId return null and 0 for every position, so callers cannot look up items or
 * ids through this adapter.
 */
package com.rennobex.home;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennobex.CustomView.Custom_Progress2;
import com.rennobex.chaptervitamins.R;
import com.rennobex.utility.Quiz_Response_Util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Adapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with the caller's list, and getView writes "0" back
     * into that list's items when their result is empty.
     */
    ArrayList<Quiz_Response_Util> mResponseUtilities =new ArrayList<>();

    public Adapter(Context context, ArrayList<Quiz_Response_Util> list) {
        this.context = context;
        this.mResponseUtilities = list;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mResponseUtilities.size();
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
        // vi is never assigned, so every call takes the first branch and inflates a new row;
        // convertView is not used.
        View vi = null;
        View vd;
        if (vi == null) {
            vd = inflater.inflate(R.layout.history, null);
            TextView attempt_txt=(TextView) vd.findViewById(R.id.attempt_txt);
            TextView result_txt=(TextView) vd.findViewById(R.id.result_txt);
            TextView dates_txt=(TextView) vd.findViewById(R.id.dates_txt);
            TextView result_txt_bg=(TextView) vd.findViewById(R.id.result_txt_bg);
            // finish_time is read with a 12-hour hour field and shown as "hh:mm on dd MMM yy",
            // with no AM/PM marker.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            SimpleDateFormat formatter = new SimpleDateFormat("hh:mm");
            SimpleDateFormat formatter2 = new SimpleDateFormat("dd MMM yy");
            Custom_Progress2 mDonutProgress = (Custom_Progress2) vd
                    .findViewById(R.id.donut_progress);
            mDonutProgress.setStartingDegree(270);
            mDonutProgress.setInnerBackgroundColor(   Color.parseColor("#ed873e"));
            mDonutProgress.setFinishedStrokeColor(Color.RED);
            mDonutProgress.setDefault_stroke_width(13f);
            mDonutProgress.setUnfinishedStrokeColor(Color.WHITE);
            // A null or empty result is written back into the list item as "0" so parseDouble gets
            // a number; a decimal one shows its whole part. A non-numeric result still throws here.
            if (mResponseUtilities.get(position).getResult() == null || mResponseUtilities.get(position).getResult().equals("")){
                mResponseUtilities.get(position).setResult("0");
            }
            mDonutProgress.setProgress((int) Double.parseDouble(mResponseUtilities.get(position).getResult()));
            // Numbers run down from the list size: with 3 items, position 0 shows "Attempt 3" and
            // position 2 shows "Attempt 1".
            attempt_txt.setText("Attempt "+(mResponseUtilities.size()-position));
            String finishTime = mResponseUtilities.get(position).getFinish_time();
            // Any value other than "pass" leaves the text and background that the layout gives
            // result_txt.
            if(mResponseUtilities.get(position).getIsPass().equalsIgnoreCase("pass")){
                result_txt.setText("Pass");
            result_txt_bg.setBackgroundResource(R.drawable.pass_bg);}
            // The suffix is appended to whatever result_txt already shows, whether "Pass" or the
            // layout's default text.
            if(mResponseUtilities.get(position).ishighest()){
                result_txt.setText(result_txt.getText().toString()+" (Highest)");
            }
            // If finish_time cannot be parsed, dates_txt keeps its text from the layout.
            try {
                Date date = df.parse(finishTime);
                dates_txt.setText(formatter.format(date)+" on "+ formatter2.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            return vd;
        } else {
            return vi;
        }
    }
}
