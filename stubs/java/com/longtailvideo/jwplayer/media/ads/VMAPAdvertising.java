// Stand-in for the JW Player SDK's VMAPAdvertising: ads scheduled by one VMAP tag.
package com.longtailvideo.jwplayer.media.ads;

public class VMAPAdvertising extends AdvertisingBase {
    private final String tag;

    public VMAPAdvertising(AdSource adSource, String tag) {
        super(adSource);
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
