// Stand-in for ExoPlayer v1's MediaDrmCallback (runs DRM provisioning/key requests; never reached here).
package com.google.android.exoplayer.drm;

public interface MediaDrmCallback {
}
