// Stand-in for the JW Player SDK's content playback controller: the content item, its request
// params, the last known position and duration, and whether the content completed. It plays nothing.
package com.longtailvideo.jwplayer.core.playback;

import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class PlayerController {
    public PlaylistItem contentItem;
    public Map<String, String> contentParams = new HashMap<>();
    public Timer progressTimer;
    public Timer completionTimer;
    public long position;
    public long duration = -1;
    public boolean contentCompleted;

    public String getContentUrl() {
        return contentItem == null ? null : contentItem.getFile();
    }

    public Map<String, String> getContentParams() {
        return contentParams;
    }

    public long getPosition() {
        return position;
    }

    public long getDuration() {
        return duration;
    }

    public void completeContent() {
        contentCompleted = true;
    }

    // The content is never playing here, so nothing needs holding back before an ad.
    public void prepareForAds() {
    }
}
