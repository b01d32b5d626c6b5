// Stand-in for the JW Player SDK's AdProgressTracker, the IMA VideoAdPlayer reporting ad progress. No
// ad is ever loaded here (the IMA stand-in has no ad server), so no ad time is known.
package com.longtailvideo.jwplayer.ima;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.longtailvideo.jwplayer.core.PlayerBridge;
import com.longtailvideo.jwplayer.streaming.VideoManager;

public class AdProgressTracker implements VideoAdPlayer {
    public JsBridge jsBridge;
    public boolean adPlaying;

    public AdProgressTracker(VideoManager videoManager, PlayerBridge playerBridge) {
    }

    @Override
    public VideoProgressUpdate getAdProgress() {
        return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
    }

    public void resumeTracking() {
        adPlaying = true;
    }

    public void release() {
        adPlaying = false;
    }
}
