// Stand-in for the JW Player SDK's CaptionType.
package com.longtailvideo.jwplayer.media.captions;

public enum CaptionType {
    CAPTIONS
}
