// Stand-in for the IMA SDK v3 AdEvent, its listener and the event types the player code handles.
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {
    AdEventType getType();

    Ad getAd();

    interface AdEventListener {
        void onAdEvent(AdEvent event);
    }

    enum AdEventType {
        LOADED, CONTENT_PAUSE_REQUESTED, CONTENT_RESUME_REQUESTED, CLICKED, COMPLETED, SKIPPED, STARTED,
        PAUSED, RESUMED, ALL_ADS_COMPLETED
    }
}
