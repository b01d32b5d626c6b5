// Stand-in for the JW Player SDK's AdSource: which ad client plays the ads.
package com.longtailvideo.jwplayer.media.ads;

public enum AdSource {
    VAST, IMA
}
