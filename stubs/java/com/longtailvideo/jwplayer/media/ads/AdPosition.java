// Stand-in for the JW Player SDK's AdPosition.
package com.longtailvideo.jwplayer.media.ads;

public enum AdPosition {
    PRE, MID, POST, UNKNOWN
}
