/*
 * instantiateItem inflates a fresh view for each page from the Top at that index, adds it to the
 * container and returns the view itself as the page key; isViewFromObject compares by identity,
 * and destroyItem removes that same view. The list is kept by reference, so getCount follows it.
 */
package com.rennobex.agriGuru.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennobex.agriGuru.FullScreenVideoPlayer;
import com.rennobex.agriGuru.model.Top;
import com.rennobex.chaptervitamins.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One page per agri update: picture, title and HTML detail. A video update shows its thumbnail
 * with a play button that opens the full-screen YouTube player.
 */
public class AgriUpdatePageAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<Top> topArrayList;

    public AgriUpdatePageAdapter(Context context, ArrayList<Top> topArrayList, int position) {
        this.context = context;
        this.topArrayList = topArrayList;
    }

    @Override
    public int getCount() {
        return topArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Top top = topArrayList.get(position);
        // Inflated without attaching; the addView below is what puts the page on screen.
        View view = LayoutInflater.from(context).inflate(R.layout.agri_update_page, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.agri_page_image);
        ImageView playImage = (ImageView) view.findViewById(R.id.agri_page_play);
        ((TextView) view.findViewById(R.id.agri_page_title)).setText(top.getTitle());
        ((TextView) view.findViewById(R.id.agri_page_detail)).setText(Html.fromHtml(top.getDetail()));
        // An empty or null image URL hides the whole image block instead of leaving a blank space.
        if (!TextUtils.isEmpty(top.getImage())) {
            Picasso.with(context).load(top.getImage()).placeholder(R.drawable.default_icon).error(R.drawable.default_icon).into(imageView);
        } else {
            view.findViewById(R.id.agri_page_image_rl).setVisibility(View.GONE);
        }
        // The play button is turned visible only here; a page without a video keeps the layout's
        // own setting.
        if (!TextUtils.isEmpty(top.getVideo())) {
            playImage.setVisibility(View.VISIBLE);
            playImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // context must be an Activity, since the click casts it to start the player.
                    Intent intent = new Intent(context, FullScreenVideoPlayer.class);
                    // The video value is passed as it is, under the key video_id.
                    intent.putExtra("video_id", top.getVideo());
                    ((Activity) context).startActivityForResult(intent, 12);
                }
            });
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view that instantiateItem returned for this page.
        container.removeView((View) object);
    }
}
