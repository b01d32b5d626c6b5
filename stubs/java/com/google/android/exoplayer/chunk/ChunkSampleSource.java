// Stand-in for ExoPlayer v1's ChunkSampleSource (a sample source over a chunk source) and its listener.
package com.google.android.exoplayer.chunk;

import android.os.Handler;

import com.google.android.exoplayer.DefaultLoadControl;

public class ChunkSampleSource {
    public ChunkSampleSource(ChunkSource chunkSource, DefaultLoadControl loadControl, int bufferSizeContribution,
            Handler eventHandler, EventListener eventListener, int eventSourceId) {
    }

    public interface EventListener {
    }
}
