// Stand-in for ExoPlayer v1's MediaCodecAudioTrackRenderer (renders nothing here) and its listener.
package com.google.android.exoplayer;

import android.os.Handler;

import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.chunk.ChunkSampleSource;
import com.google.android.exoplayer.drm.StreamingDrmSessionManager;

public class MediaCodecAudioTrackRenderer extends TrackRenderer {
    /**
     * Every argument is ignored here, while ExoPlayer v1's audio renderer decodes the source's
     * samples with them.
     */
    public MediaCodecAudioTrackRenderer(ChunkSampleSource source, MediaCodecSelector mediaCodecSelector,
            StreamingDrmSessionManager drmSessionManager, boolean playClearSamplesWithoutKeys, Handler eventHandler,
            EventListener eventListener, AudioCapabilities audioCapabilities, int streamType) {
    }

    public interface EventListener {
    }
}
