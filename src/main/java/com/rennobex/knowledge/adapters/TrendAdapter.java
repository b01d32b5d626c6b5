/*
 * Feeds a RecyclerView with trend rows. onCreateViewHolder inflates a row and its holder binds the
 * row views; onBindViewHolder then calls setUpView to set the click behaviour. Read more opens
 * FullScreenTrendActivity and like raises a per-holder counter. Dislike and share swap their
 * icons, and share also opens a plain-text share chooser.
 */
package com.rennobex.knowledge.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennobex.chaptervitamins.R;
import com.rennobex.knowledge.FullScreenTrendActivity;

import java.util.ArrayList;

public class TrendAdapter extends RecyclerView.Adapter<TrendAdapter.CustomViewHolder> {
    Context context;
    int selPos;
    ArrayList<String> dayList;

    public TrendAdapter(Context context) {
        this.context = context;
    }

    @Override
    public TrendAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.trend_row_layout,
                parent, false));
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        holder.setUpView(position);
    }

    @Override
    public int getItemCount() {
        // The list always has five rows, whatever else the adapter holds.
        return 5;
    }

    /**
     * Declared inner rather than static, so its listeners can reach the adapter's context.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {


        TextView readMoreTxt;
        ImageView likeImageView;
        ImageView dislikeImgView;
        ImageView shareImgView;
        TextView countTextView;
        /**
         * Belongs to the holder, not to a row position: RecyclerView reuses holders, so a reused
         * holder carries its count into whichever row it shows next.
         */
        int count;

        public CustomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Runs on each bind and replaces all four listeners; pos is not read, so every row behaves
         * the same.
         */
        public void setUpView(int pos) {
            readMoreTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast below needs context to be an Activity; request code 12 lets that
                    // activity recognise this result in onActivityResult.
                    Intent intent = new Intent(context, FullScreenTrendActivity.class);
                    ((Activity) context).startActivityForResult(intent, 12);
                }
            });

            likeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    likeImageView.setImageResource(R.drawable.blue_like_32);
                    count++;
                    countTextView.setText(count + "");
                }
            });

            dislikeImgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dislikeImgView.setImageResource(R.drawable.blue_dislike_32);

                }
            });

            shareImgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareImgView.setImageResource(R.drawable.blue_share_32);
                    // Builds an ACTION_SEND with text/plain type, a subject and a body;
                    // createChooser makes the user pick the target app on every share.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");
                    context.startActivity(Intent.createChooser(shareIntent, "Share via"));
                }
            });
        }


    }

    public void setSettingOption(Integer[] forceAlertOption) {

    }

}
