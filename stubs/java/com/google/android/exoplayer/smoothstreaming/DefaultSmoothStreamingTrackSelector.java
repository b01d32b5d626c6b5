// Stand-in for ExoPlayer v1's DefaultSmoothStreamingTrackSelector: picks the video, audio or text
// stream elements of a manifest.
package com.google.android.exoplayer.smoothstreaming;

import android.content.Context;

public class DefaultSmoothStreamingTrackSelector {
    private DefaultSmoothStreamingTrackSelector() {
    }

    public static DefaultSmoothStreamingTrackSelector newVideoInstance(Context context,
            boolean filterVideoRepresentations, boolean filterProtectedHdContent, boolean allowMultiAudio) {
        return new DefaultSmoothStreamingTrackSelector();
    }

    public static DefaultSmoothStreamingTrackSelector newAudioInstance() {
        return new DefaultSmoothStreamingTrackSelector();
    }

    public static DefaultSmoothStreamingTrackSelector newTextInstance() {
        return new DefaultSmoothStreamingTrackSelector();
    }
}
