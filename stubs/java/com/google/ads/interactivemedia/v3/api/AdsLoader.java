// Stand-in for the IMA SDK v3 AdsLoader. No ad server is reachable here, so every request is answered
// with a FAILED_TO_REQUEST_ADS error to the error listeners (as the real loader answers a failed
// request); no ads manager is ever loaded.
package com.google.ads.interactivemedia.v3.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdsLoader {
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new CopyOnWriteArrayList<>();
    private final List<AdsLoadedListener> loadedListeners = new CopyOnWriteArrayList<>();

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.add(listener);
    }

    // Signals the end of the content; no ads were loaded, so no post-roll is due.
    public void contentComplete() {
    }

    public void requestAds(AdsRequest request) {
        final AdError error = new AdError(AdError.AdErrorCode.FAILED_TO_REQUEST_ADS,
                "No ad server can be reached for " + request.adTagUrl);
        for (AdErrorEvent.AdErrorListener listener : errorListeners) {
            listener.onAdError(new AdErrorEvent() {
                @Override
                public AdError getError() {
                    return error;
                }
            });
        }
    }

    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }
}
