// Stand-in for ExoPlayer v1's MediaCodecVideoTrackRenderer (renders nothing here) and its listener.
package com.google.android.exoplayer;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer.chunk.ChunkSampleSource;
import com.google.android.exoplayer.drm.StreamingDrmSessionManager;

public class MediaCodecVideoTrackRenderer extends TrackRenderer {
    /**
     * All arguments are dropped here, while ExoPlayer v1 uses them to decode, scale and count
     * dropped frames.
     */
    public MediaCodecVideoTrackRenderer(Context context, ChunkSampleSource source, MediaCodecSelector mediaCodecSelector,
            int videoScalingMode, long allowedJoiningTimeMs, StreamingDrmSessionManager drmSessionManager,
            boolean playClearSamplesWithoutKeys, Handler eventHandler, EventListener eventListener,
            int maxDroppedFrameCountToNotify) {
    }

    public interface EventListener {
    }
}
