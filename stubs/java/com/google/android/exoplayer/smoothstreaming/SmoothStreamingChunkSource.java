// Stand-in for ExoPlayer v1's SmoothStreamingChunkSource (chunks of one stream type of a manifest).
package com.google.android.exoplayer.smoothstreaming;

import com.google.android.exoplayer.chunk.ChunkSource;
import com.google.android.exoplayer.chunk.FormatEvaluator;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.util.ManifestFetcher;

public class SmoothStreamingChunkSource implements ChunkSource {
    public SmoothStreamingChunkSource(ManifestFetcher<SmoothStreamingManifest> manifestFetcher,
            DefaultSmoothStreamingTrackSelector trackSelector, DataSource dataSource,
            FormatEvaluator adaptiveFormatEvaluator, long liveEdgeLatencyMs) {
    }
}
