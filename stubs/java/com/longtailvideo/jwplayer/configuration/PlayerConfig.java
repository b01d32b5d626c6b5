// Stand-in for the JW Player SDK's PlayerConfig and its Builder: the playlist (a file becomes a
// one-item playlist), autostart and the advertising block.
package com.longtailvideo.jwplayer.configuration;

import com.longtailvideo.jwplayer.media.ads.AdvertisingBase;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.Collections;
import java.util.List;

public class PlayerConfig {
    private List<PlaylistItem> playlist;
    /**
     * Set by the builder but never read here, because this stub has no getAutostart, unlike the
     * SDK's PlayerConfig.
     */
    private boolean autostart;
    private AdvertisingBase advertising;

    public List<PlaylistItem> getPlaylist() {
        return playlist;
    }

    public AdvertisingBase getAdvertising() {
        return advertising;
    }

    public static class Builder {
        private final PlayerConfig config = new PlayerConfig();

        public Builder file(String file) {
            config.playlist = Collections.singletonList(new PlaylistItem(file));
            return this;
        }

        public Builder playlist(List<PlaylistItem> playlist) {
            config.playlist = playlist;
            return this;
        }

        public Builder autostart(boolean autostart) {
            config.autostart = autostart;
            return this;
        }

        public Builder advertising(AdvertisingBase advertising) {
            config.advertising = advertising;
            return this;
        }

        public PlayerConfig build() {
            return config;
        }
    }
}
