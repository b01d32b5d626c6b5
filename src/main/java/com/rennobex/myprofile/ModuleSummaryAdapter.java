/*
 * Fills a ListView with one row per ModulesUtility, showing the module name, a Completed or
 * Assigned status, a progress value capped at 100 and the last-accessed text. getView inflates a
 * row only when no recycled view is offered, stores its ViewHolder in the view's tag, and reuses
 * that holder for recycled rows. The holder then reads the adapter's list by position to fill its
 * views, so rows and list entries are matched by index alone.
 */
package com.rennobex.myprofile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennobex.chaptervitamins.R;
import com.rennobex.utility.ModulesUtility;

import java.util.ArrayList;

public class ModuleSummaryAdapter extends BaseAdapter {
    Context context;
    ListView listView;
    ArrayList<ModulesUtility> moduleList;
    int sizeOfModule;

    public ModuleSummaryAdapter(Context context, ListView listView, ArrayList<ModulesUtility> moduleList) {
        this.context = context;
        this.listView = listView;
        this.moduleList = moduleList;
        // The size is read once here, so getCount keeps the old value if the list later grows or
        // shrinks.
        sizeOfModule = moduleList.size();
    }

    @Override
    public int getCount() {
        return sizeOfModule;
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
        ViewHolder viewHolder;
        if (convertView == null) {
            // Passing listView as parent with attachToRoot false lets the row's layout params
            // resolve against the list without adding the row to it.
            convertView = LayoutInflater.from(context).inflate(R.layout.mod_list_row_layout, listView, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.setupView(position);
        return convertView;
    }

    class ViewHolder {
        TextView moduleTxtView;
        TextView satusTxtView;
        TextView comTxtView;
        TextView accTxtView;
        int position;
        View view;

        public ViewHolder(View v) {
            view = v;
            // Views are bound by ModuleSummaryAdapter$ViewHolder$$ViewBinder
            ButterKnife.bind(this, view);
        }

        void setupView(int position) {
            moduleTxtView.setText(moduleList.get(position).getModule_name());
            // Only a case-insensitive "True" shows Completed; "false" or any other text shows
            // Assigned.
            if (moduleList.get(position).getIsOnComplete().equalsIgnoreCase("True")) {
                satusTxtView.setText("Completed");
            } else {
                satusTxtView.setText("Assigned");
            }
            // With an empty progress, comTxtView is cleared, so a reused row shows no other
            // module's value.
            if (!moduleList.get(position).getTotalProgress().equalsIgnoreCase("")) {
                // Progress above 100 is capped: "130" shows 100 and "45" shows 45. A non-numeric
                // value makes parseInt throw NumberFormatException.
                if (Integer.parseInt(moduleList.get(position).getTotalProgress()) <= 100) {
                    comTxtView.setText(moduleList.get(position).getTotalProgress());
                } else {
                    comTxtView.setText("100");
                }

            } else {
                comTxtView.setText("");
            }
            accTxtView.setText(moduleList.get(position).getLast_accessed());
        }
    }
}
