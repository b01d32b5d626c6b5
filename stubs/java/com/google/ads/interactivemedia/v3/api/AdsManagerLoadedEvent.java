// Stand-in for the IMA SDK v3 AdsManagerLoadedEvent (never fired here: no ads are loaded).
package com.google.ads.interactivemedia.v3.api;

public interface AdsManagerLoadedEvent {
    AdsManager getAdsManager();
}
