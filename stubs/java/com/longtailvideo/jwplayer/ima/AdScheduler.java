// Stand-in for the JW Player SDK's AdScheduler: decides when the ImaController plays ads.
package com.longtailvideo.jwplayer.ima;

import com.longtailvideo.jwplayer.media.ads.AdvertisingBase;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.List;

public interface AdScheduler {
    void scheduleAds(AdvertisingBase ads, List<PlaylistItem> playlist);

    boolean startAdIfNeeded();

    boolean hasPostRoll();

    boolean wasPostRoll();

    void advanceAdState();

    boolean isReady();

    void setCuePoints(List<Float> cuePoints);

    void prepare();

    void reset();

    boolean shouldTriggerPlayAttempt();
}
