// Stand-in for ExoPlayer v1's AudioCapabilities (encodings an HDMI sink can pass through); here the
// device is taken to play plain PCM only.
package com.google.android.exoplayer.audio;

import android.content.Context;

public class AudioCapabilities {
    private AudioCapabilities() {
    }

    public static AudioCapabilities getCapabilities(Context context) {
        return new AudioCapabilities();
    }
}
