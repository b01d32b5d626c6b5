/*
 * Shows one trend full screen with a close icon and like, dislike and share icons. onCreate sets
 * the layout, binds the views through ButterKnife and registers the activity as click listener for
 * four of them; onClick then tells those views apart by id.
 */
package com.rennobex.knowledge;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennobex.chaptervitamins.R;
import com.rennobex.home.BaseActivty;
import com.rennobex.utility.APIUtility;
import com.splunk.mint.Mint;

/**
 * <p>
 * THis is clas used to details the trend.
 * </p>
 */

public class FullScreenTrendActivity extends BaseActivty implements View.OnClickListener {
    TextView toolbarTitle;
    ImageView back;
    ImageView likeImageView;
    ImageView dislikeImgView;
    ImageView shareImgView;
    TextView countTextView;
    /**
     * Like count for this screen; it starts at 0 for each new activity instance.
     */
    int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the screenshot setting reads "no" in any letter case, FLAG_SECURE keeps this window
        // out of screenshots and screen recordings.
        if (APIUtility.TAKE_SCREENSHORT.equalsIgnoreCase("no")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
        setContentView(R.layout.fullscreen_trend_layout);
        // Must follow setContentView, because the binder looks the ids up in the layout just set;
        // the listener and text calls below rely on the fields it fills.
        ButterKnife.bind(this);

        back.setImageResource(R.drawable.cross);
        back.setOnClickListener(this);
        likeImageView.setOnClickListener(this);
        dislikeImgView.setOnClickListener(this);
        shareImgView.setOnClickListener(this);
        toolbarTitle.setText(getString(R.string.kms_txt));

    }

    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        } else if (view.getId() == R.id.likeImageView) {
            likeImageView.setImageResource(R.drawable.blue_like_32);
            // Each tap on like adds one and shows the new total, e.g. three taps show 3; count +
            // "" turns the int into its decimal text.
            count++;
            countTextView.setText(count + "");
        } else if (view.getId() == R.id.dislikeImgView) {
            dislikeImgView.setImageResource(R.drawable.blue_dislike_32);
        } else if (view.getId() == R.id.shareImgView) {
            shareImgView.setImageResource(R.drawable.blue_share_32);
        }


    }
}
