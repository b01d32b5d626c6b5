/*
 * Schedules VMAP ads for an ImaController. scheduleAds stops the controller and requests the VMAP
 * tag. setCuePoints records whether a post-roll cue (-1) is present and forwards the remaining
 * positive cues. At ALL_ADS_COMPLETED the controller calls advanceAdState, then reads hasPostRoll
 * and wasPostRoll to decide whether to complete the content. Readiness and play-attempt answers
 * are fixed.
 */
package com.longtailvideo.jwplayer.ima;

import com.longtailvideo.jwplayer.media.ads.AdPosition;
import com.longtailvideo.jwplayer.media.ads.AdvertisingBase;
import com.longtailvideo.jwplayer.media.ads.AdvertisingException;
import com.longtailvideo.jwplayer.media.ads.VMAPAdvertising;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.List;

/**
 * An ad scheduler that plays VMAP ads through the ImaController.
 *
 */
public final class ImaPlaylistScheduler implements AdScheduler {

    private final ImaController controller;
    /**
     * Set by setCuePoints when a -1 cue is found; advanceAdState moves it into wasPostRoll and
     * clears it.
     */
    private boolean hasPostRoll = false;
    private boolean wasPostRoll = false;

    public ImaPlaylistScheduler(ImaController controller) {
        this.controller = controller;
    }

    /**
     * Tells the controller to stop the current ads, then requests new ads from the IMA SDK.
     */
    @Override
    public final void scheduleAds(AdvertisingBase ads, List<PlaylistItem> playlist) {
        // Any other advertising type throws instead of scheduling.
        if (!(ads instanceof VMAPAdvertising)) {
            throw new AdvertisingException("ImaPlaylistScheduler can only schedule VMAPs");
        }
        VMAPAdvertising vmapAds = (VMAPAdvertising) ads;
        // Stopping first releases the previous manager and tracker and resets the semaphore before
        // the new request.
        controller.stop();
        controller.requestAds(vmapAds.getTag(), AdPosition.UNKNOWN, "");
    }

    /**
     * Calls start() on the controller unless its ads are already ready.
     */
    @Override
    public final boolean startAdIfNeeded() {
        // Always returns true; repeated calls are harmless because start() ignores calls after the
        // first.
        if (!controller.adsReady) {
            controller.start();
        }
        return true;
    }

    @Override
    public final boolean hasPostRoll() {
        return hasPostRoll;
    }

    @Override
    public final boolean wasPostRoll() {
        return wasPostRoll;
    }

    @Override
    public final void advanceAdState() {
        // E.g. with a post-roll pending, one call gives wasPostRoll true and hasPostRoll false,
        // and a second call gives both false.
        wasPostRoll = hasPostRoll;
        hasPostRoll = false;
    }

    /**
     * @return always true.
     */
    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final void setCuePoints(List<Float> cuePoints) {
        // E.g. [0.0, 15.5, -1.0] sets hasPostRoll and leaves [15.5]. The caller's list is changed
        // in place, and i-- keeps the index on the element that shifted down after a removal.
        for (Float cuePoint : cuePoints) {
            if (cuePoint == -1f) {
                hasPostRoll = true;
                break;
            }
        }
        for (int i = 0; i < cuePoints.size(); i++) {
            if (cuePoints.get(i) <= 0) {
                cuePoints.remove(i);
                i--;
            }
        }
        controller.setCuePoints(cuePoints);
    }

    @Override
    public final void prepare() {
        // no-op
    }

    @Override
    public final void reset() {
        // no-op
    }

    @Override
    public final boolean shouldTriggerPlayAttempt() {
        return false;
    }
}
