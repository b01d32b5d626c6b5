// Stand-in for the JW Player SDK's AdBreak: one break of a playlist item with its ad configuration.
package com.longtailvideo.jwplayer.media.ads;

public class AdBreak {
    private final AdvertisingBase adConfig;

    public AdBreak(AdvertisingBase adConfig) {
        this.adConfig = adConfig;
    }

    public AdvertisingBase getAdConfig() {
        return adConfig;
    }
}
