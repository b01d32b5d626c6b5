package com.jaedongchicken.ytplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the YoutubePlayerView of com.jaedongchicken:ytplayer 1.4.4 (a WebView that plays
 * a YouTube video through YouTube's iframe API over the network). It only shows the id of the
 * video it would play and reports its state to the listener; it makes no network call.
 */
public class YoutubePlayerView extends TextView {

    public enum STATE { UNSTARTED, ENDED, PLAYING, PAUSED, BUFFERING, CUED, NONE }

    public interface YouTubeListener {
        void onReady();

        void onStateChange(STATE state);

        void onPlaybackQualityChange(String quality);

        void onPlaybackRateChange(String rate);

        void onError(String error);

        void onApiChange(String api);

        void onCurrentSecond(double second);

        void onDuration(double duration);

        void logs(String log);
    }

    private YouTubeListener listener;
    private String videoId;

    public YoutubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes the player 16:9 for the screen width, as the library does. */
    public void setAutoPlayerHeight(Context context) {
        getLayoutParams().height = context.getResources().getDisplayMetrics().widthPixels * 9 / 16;
    }

    /** Cues the video: shows its id, then reports ready and cued. */
    public void initialize(String videoId, YouTubeListener listener) {
        this.videoId = videoId;
        this.listener = listener;
        setText("YouTube video " + videoId);
        listener.onReady();
        listener.onStateChange(STATE.CUED);
    }

    public void play() {
        if (listener != null) {
            setText("Playing YouTube video " + videoId);
            listener.onStateChange(STATE.PLAYING);
        }
    }

    public void destroy() {
        if (listener != null) {
            listener.onStateChange(STATE.NONE);
        }
        listener = null;
    }
}
