// Stand-in for ExoPlayer v1's TrackRenderer, the base of the renderers. Media decoding and rendering
// (MediaCodec/AudioTrack) cannot run here, so the stand-in renderers render nothing.
package com.google.android.exoplayer;

public abstract class TrackRenderer {
}
