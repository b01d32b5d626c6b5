/*
 * Plays one YouTube video whose id arrives in the intent. onCreate loads the layout, may block
 * screenshots, binds the player view and then reads the "video_id" extra. When that id is present
 * the player is initialized with a listener whose callbacks all do nothing, and playback starts; a
 * null or empty id leaves the player untouched. The player is destroyed along with the activity.
 */
package com.rennobex.agriGuru;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.jaedongchicken.ytplayer.YoutubePlayerView;
import com.rennobex.agriGuru.adapter.AgriUpdatePageAdapter;
import com.rennobex.chaptervitamins.R;
import com.rennobex.home.BaseActivty;
import com.rennobex.utility.APIUtility;
import com.splunk.mint.Mint;

public class FullScreenVideoPlayer extends BaseActivty
{

    private AgriUpdatePageAdapter mPageAdapter;
    int postion;
    YoutubePlayerView youtubePlayerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mint.startSession(FullScreenVideoPlayer.this, "YOUR_MINT_API_KEY");
        setContentView(R.layout.activity_full_screen_video_player);

        // Same screenshot rule as the other agri screens here: FLAG_SECURE when TAKE_SCREENSHORT
        // is "no", in any letter case.
        if(APIUtility.TAKE_SCREENSHORT.equalsIgnoreCase("no")){
            getWindow().
                    setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                            WindowManager.LayoutParams.FLAG_SECURE);
        }

        APIUtility.getMixPanelManager(this);
        // Binding must come before setDataIntoViews, which uses youtubePlayerView.
        ButterKnife.bind(this);
        setDataIntoViews();
    }

    private void setDataIntoViews() {
        youtubePlayerView.setAutoPlayerHeight(this);
        String videoId = getIntent().getStringExtra("video_id");

        // TextUtils.isEmpty is true for both null and an empty string, so a missing extra skips
        // initialize and play.
        if (!TextUtils.isEmpty(videoId)) {
            youtubePlayerView.initialize(videoId, new YoutubePlayerView.YouTubeListener() {
                @Override
                public void onReady()
                {
                }

                @Override
                public void onStateChange(YoutubePlayerView.STATE state) {
                }

                @Override
                public void onPlaybackQualityChange(String quality) {
                }

                @Override
                public void onPlaybackRateChange(String rate) {
                }

                @Override
                public void onError(String error) {
                }

                @Override
                public void onApiChange(String api) {
                }

                @Override
                public void onCurrentSecond(double second) {
                }

                @Override
                public void onDuration(double duration) {
                }

                @Override
                public void logs(String log) {
                }
            });

            youtubePlayerView.play();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called even when no video id was given and the player was never initialized.
        youtubePlayerView.destroy();
    }
}
