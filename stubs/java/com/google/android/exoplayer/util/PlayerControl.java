// Stand-in for ExoPlayer v1's PlayerControl (MediaPlayerControl over an ExoPlayer). As in the real one,
// start() sets play-when-ready and isPlaying() reports it; no renderer plays anything here.
package com.google.android.exoplayer.util;

public class PlayerControl {
    private boolean playWhenReady;

    public boolean isPlaying() {
        return playWhenReady;
    }

    public void start() {
        playWhenReady = true;
    }
}
