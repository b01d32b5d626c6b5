// Stand-in for ExoPlayer v1's MediaCodecSelector (picks the decoder; none is used here).
package com.google.android.exoplayer;

public class MediaCodecSelector {
    public static final MediaCodecSelector DEFAULT = new MediaCodecSelector();
}
