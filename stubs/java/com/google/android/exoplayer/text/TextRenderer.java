// Stand-in for ExoPlayer v1's TextRenderer (receives subtitle cues; none are decoded here).
package com.google.android.exoplayer.text;

public interface TextRenderer {
}
