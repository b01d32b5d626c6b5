package com.longtailvideo.jwplayer.ima;

/**
 * Calls the ads loader of the given controller when run.
 */
public final class AdsLoaderTask implements Runnable {
    final ImaController controller;

    public AdsLoaderTask(ImaController controller) {
        this.controller = controller;
    }

    /**
     * Reads the controller's loader when run, so a replaced loader is used.
     */
    @Override
    public final void run() {
        controller.adsLoader.contentComplete();
    }
}
