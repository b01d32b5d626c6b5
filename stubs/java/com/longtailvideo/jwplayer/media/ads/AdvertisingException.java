// Stand-in for the JW Player SDK's AdvertisingException (an advertising block that cannot be used).
package com.longtailvideo.jwplayer.media.ads;

public class AdvertisingException extends RuntimeException {
    public AdvertisingException(String message) {
        super(message);
    }
}
