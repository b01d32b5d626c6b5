// Stand-in for the JW Player SDK's AdvertisingBase: an advertising block and its ad client.
package com.longtailvideo.jwplayer.media.ads;

public abstract class AdvertisingBase {
    private final AdSource adSource;

    public AdvertisingBase(AdSource adSource) {
        this.adSource = adSource;
    }

    public AdSource getAdSource() {
        return adSource;
    }
}
