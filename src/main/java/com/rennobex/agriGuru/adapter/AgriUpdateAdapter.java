/*
 * Binds each Top of the list it was given into a row held by ViewHolder; the list is kept by
 * reference, not copied, so a click passes the list as it stands.
 */
package com.rennobex.agriGuru.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennobex.agriGuru.MainAgriUpdateActivity;
import com.rennobex.agriGuru.model.Top;
import com.rennobex.chaptervitamins.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Rows of agri updates: picture (or video thumbnail), title and a "New" badge. A tap opens the
 * pager on that update with the whole list.
 */
public class AgriUpdateAdapter extends RecyclerView.Adapter<AgriUpdateAdapter.ViewHolder> {
    private Context context;
    private ArrayList<Top> topArrayList;

    /**
     * context must be an Activity, since the click casts it to start the pager.
     */
    public AgriUpdateAdapter(Context context, ArrayList<Top> topArrayList) {
        this.context = context;
        this.topArrayList = topArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is not attached here; RecyclerView adds it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.agri_update_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Top top = topArrayList.get(position);
        holder.titleTxt.setText(top.getTitle());
        // Visibility is set on both branches of each check because holders are recycled and would
        // otherwise keep another row's state.
        holder.newTxt.setVisibility(top.isStatusShowNew() ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(top.getImage())) {
            holder.imageView.setVisibility(View.VISIBLE);
            // The default icon shows while loading and also when the load fails.
            Picasso.with(context).load(top.getImage()).placeholder(R.drawable.default_icon).error(R.drawable.default_icon).into(holder.imageView);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }
        // A new listener is set on each bind, so a recycled row opens the position it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainAgriUpdateActivity.class);
                // The whole list goes as one Serializable extra, so each Top must serialize; pos
                // picks the update the pager opens on.
                intent.putExtra("agri_update_list", topArrayList);
                intent.putExtra("pos", position);
                ((Activity) context).startActivityForResult(intent, 12);
            }
        });
    }

    @Override
    public int getItemCount() {
        return topArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleTxt;
        TextView newTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.agri_row_image);
            titleTxt = (TextView) itemView.findViewById(R.id.agri_row_title);
            newTxt = (TextView) itemView.findViewById(R.id.agri_row_new);
        }
    }
}
