// Stand-in for the JW Player SDK's CuePoint: an ad break position in ms (-2 is a special marker the
// ImaController checks).
package com.longtailvideo.jwplayer.ima;

public class CuePoint {
    public final long position;

    public CuePoint(long position) {
        this.position = position;
    }
}
