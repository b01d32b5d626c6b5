// Stand-in for the IMA SDK v3 AdsManager, which plays loaded ads. No ads are loaded here, so nothing
// implements it; only the members the player code calls are declared.
package com.google.ads.interactivemedia.v3.api;

import java.util.List;

public interface AdsManager {
    void addAdErrorListener(AdErrorEvent.AdErrorListener listener);

    void addAdEventListener(AdEvent.AdEventListener listener);

    List<Float> getAdCuePoints();

    void init();

    void start();

    void destroy();
}
