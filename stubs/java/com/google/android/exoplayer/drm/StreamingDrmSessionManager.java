// Stand-in for ExoPlayer v1's StreamingDrmSessionManager. There is no MediaDrm (no DRM scheme is
// supported) here, so making one always fails with REASON_UNSUPPORTED_SCHEME, as the real one does
// for a scheme the device lacks.
package com.google.android.exoplayer.drm;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public class StreamingDrmSessionManager {
    public StreamingDrmSessionManager(UUID uuid, Looper playbackLooper, MediaDrmCallback callback,
            HashMap<String, String> optionalKeyRequestParameters, Handler eventHandler, EventListener eventListener)
            throws UnsupportedDrmException {
        throw new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME);
    }

    public interface EventListener {
    }
}
