// Stand-in for the JW Player SDK's VideoManager: each loadMedia makes a new active PlayerHost for the
// URL (started when asked); releasePlayer drops it. The hosts render nothing.
package com.longtailvideo.jwplayer.streaming;

import android.os.Handler;

import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.Map;

public class VideoManager {
    public String currentUrl;
    public PlayerHost activePlayer;
    private final Handler mainHandler;

    public VideoManager(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }

    public void loadMedia(String url, boolean autostart, PlaylistItem item, Map<String, String> params,
            long position, boolean isContent) {
        currentUrl = url;
        activePlayer = new PlayerHost(mainHandler);
        if (autostart) {
            activePlayer.playerControl.start();
        }
    }

    public void releasePlayer(boolean keepState) {
        activePlayer = null;
    }
}
