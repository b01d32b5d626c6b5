// Stand-in for the JW Player SDK's PlaylistItem: a media file and its ad breaks (none by default).
package com.longtailvideo.jwplayer.media.playlists;

import com.longtailvideo.jwplayer.media.ads.AdBreak;

import java.util.List;

public class PlaylistItem {
    private final String file;
    private List<AdBreak> adBreaks;

    public PlaylistItem(String file) {
        this.file = file;
    }

    public String getFile() {
        return file;
    }

    public List<AdBreak> getAdBreaks() {
        return adBreaks;
    }

    public void setAdBreaks(List<AdBreak> adBreaks) {
        this.adBreaks = adBreaks;
    }
}
