// Stand-in for the IMA SDK v3 Ad (one served ad). No ad server is reachable here, so no ad is ever
// served; only the members the player code reads are declared.
package com.google.ads.interactivemedia.v3.api;

public interface Ad {
    boolean isLinear();

    String getTitle();

    String getContentType();

    AdPodInfo getAdPodInfo();
}
