package com.longtailvideo.jwplayer.ima;

import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.media.ads.AdSource;
import com.longtailvideo.jwplayer.media.ads.AdvertisingBase;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.List;

/**
 * Checks if IMA ads need to be played.
 */
public final class ImaAdsChecker {

    /**
     * Checks to see if there are any IMA ads in the player.
     *
     * @return true if there are any IMA ads, false otherwise.
     */
    public static boolean hasImaAds(PlayerConfig config) {
        // A null advertising or a null playlist just skips that check.
        List<PlaylistItem> playlist = config.getPlaylist();
        AdvertisingBase advertising = config.getAdvertising();
        // A global IMA source is enough.
        if (advertising != null && advertising.getAdSource() == AdSource.IMA) {
            return true;
        }
        if (playlist != null) {
            for (PlaylistItem item : playlist) {
                // Only the first ad break of each item decides.
                if (item.getAdBreaks() != null
                        && item.getAdBreaks().get(0).getAdConfig().getAdSource() == AdSource.IMA) {
                    return true;
                }
            }
        }
        return false;
    }

}
