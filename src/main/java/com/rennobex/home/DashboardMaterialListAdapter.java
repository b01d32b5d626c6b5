/*
 * A RecyclerView adapter that lists materials in the order given. It shows a module-name header
 * and a score title on a row only when its module name differs from the row above, or on the first
 * row. The list must therefore be grouped by module for each module to get one header.
 * onCreateViewHolder takes the Context from the parent, and onBindViewHolder fills each recycled
 * row.
 */
package com.rennobex.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennobex.chaptervitamins.R;
import com.rennobex.utility.MeterialUtility;

import java.util.ArrayList;

public class DashboardMaterialListAdapter extends RecyclerView.Adapter<DashboardMaterialListAdapter.ViewHolder> {
    private ArrayList<MeterialUtility> meterialUtilityArrayList;
    private Context mContext;
    /**
     * Scratch value reused within each onBindViewHolder call; it carries no state between rows.
     */
    private String moduleName;

    public DashboardMaterialListAdapter(ArrayList<MeterialUtility> meterialUtilityArrayList) {
        this.meterialUtilityArrayList = meterialUtilityArrayList;
    }

    @Override
    public DashboardMaterialListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        mContext = parent.getContext();
        View card_view = LayoutInflater.from(mContext).inflate(R.layout.material_list_item_layout, parent, false);
        return new DashboardMaterialListAdapter.ViewHolder(card_view);
    }

    @Override
    public void onBindViewHolder(DashboardMaterialListAdapter.ViewHolder holder, final int position) {
        // RecyclerView uses -1 as NO_POSITION for a row without a valid position.
        if (holder != null && position != -1) {

            if (position == 0) {
                holder.scoreTitleLayout.setVisibility(View.VISIBLE);
                holder.moduleNameTxt.setVisibility(View.VISIBLE);
                moduleName = meterialUtilityArrayList.get(position).getModule_name();
                holder.moduleNameTxt.setText(moduleName);
            }
            else {
                // the header shows where the module changes from the row above
                moduleName = meterialUtilityArrayList.get(position - 1).getModule_name();
                if (!TextUtils.isEmpty(moduleName) && moduleName.equalsIgnoreCase(meterialUtilityArrayList.get(position).getModule_name())) {
                    holder.moduleNameTxt.setVisibility(View.GONE);
                    holder.scoreTitleLayout.setVisibility(View.GONE);
                } else {
                    holder.scoreTitleLayout.setVisibility(View.VISIBLE);
                    moduleName = meterialUtilityArrayList.get(position).getModule_name();
                    holder.moduleNameTxt.setText(moduleName);
                    holder.moduleNameTxt.setVisibility(View.VISIBLE);
                }
            }
            holder.tv_material_name.setText(meterialUtilityArrayList.get(position).getTitle());
            holder.scoreTxtView.setText(meterialUtilityArrayList.get(position).getScore());
            // Every row gets the same background and icon, whatever the material's type.
            holder.llMain.setBackgroundResource(R.drawable.elearning_bg);
            holder.imageView.setImageResource(R.drawable.elerning_icon);
        }
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null; it is read directly here and on
        // every bind.
        return meterialUtilityArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_material_name, moduleNameTxt, scoreTxtView;
        LinearLayout matLinearLayout, scoreTitleLayout;
        LinearLayout llMain;
        ImageView imageView;

        public ViewHolder(final View itemView) {
            super(itemView);

            tv_material_name = (TextView) itemView.findViewById(R.id.tv_material_name);
            moduleNameTxt = (TextView) itemView.findViewById(R.id.moduleNameTxt);
            scoreTxtView = (TextView) itemView.findViewById(R.id.scoreTxtView);
            matLinearLayout = (LinearLayout) itemView.findViewById(R.id.matLinearLayout);
            scoreTitleLayout = (LinearLayout) itemView.findViewById(R.id.scoreTitleLayout);
            llMain = (LinearLayout) itemView.findViewById(R.id.type_ll);
            imageView = (ImageView) itemView.findViewById(R.id.type_img);
        }
    }
}
