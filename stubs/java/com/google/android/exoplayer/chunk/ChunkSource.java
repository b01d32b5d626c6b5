// Stand-in for ExoPlayer v1's ChunkSource (supplies media chunks to a ChunkSampleSource).
package com.google.android.exoplayer.chunk;

public interface ChunkSource {
}
