// Stand-in for the JW Player SDK's AdsEventListener, the IMA content progress provider of a request,
// which shares that request's ad progress tracker.
package com.longtailvideo.jwplayer.ima;

import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;

public class AdsEventListener implements ContentProgressProvider {
    public AdProgressTracker progressTracker;
}
