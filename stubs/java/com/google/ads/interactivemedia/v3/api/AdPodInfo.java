// Stand-in for the IMA SDK v3 AdPodInfo: where an ad sits in its pod (pod index 0 = pre-roll,
// -1 = post-roll).
package com.google.ads.interactivemedia.v3.api;

public interface AdPodInfo {
    int getTotalAds();

    int getAdPosition();

    int getPodIndex();
}
