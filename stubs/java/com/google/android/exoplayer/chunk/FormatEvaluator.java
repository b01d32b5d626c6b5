// Stand-in for ExoPlayer v1's FormatEvaluator and its AdaptiveEvaluator (picks a quality from the
// measured bandwidth).
package com.google.android.exoplayer.chunk;

import com.google.android.exoplayer.upstream.BandwidthMeter;

public interface FormatEvaluator {
    class AdaptiveEvaluator implements FormatEvaluator {
        public AdaptiveEvaluator(BandwidthMeter bandwidthMeter) {
        }
    }
}
