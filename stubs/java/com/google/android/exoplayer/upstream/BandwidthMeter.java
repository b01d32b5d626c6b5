// Stand-in for ExoPlayer v1's BandwidthMeter and its listener.
package com.google.android.exoplayer.upstream;

public interface BandwidthMeter {
    interface EventListener {
    }
}
