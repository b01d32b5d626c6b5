/*
 * Drives IMA ad playback around the content player. requestAds builds an ads request and fires an
 * adRequest event in JavaScript. The ads loader then calls onAdsManagerLoaded, which passes cue
 * points to the scheduler and releases a semaphore. start() spawns a thread that waits on that
 * semaphore and then posts adsManager.init() to the handler. Ad events pause the content, saving
 * its URL, params and position, and later reload it, while JsBridge forwards each ad event to
 * JavaScript. Errors are reported to JavaScript and restore content playback. stop() tears down
 * the manager, the tracker and any pending wait.
 */
package com.longtailvideo.jwplayer.ima;

import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.android.exoplayer.util.PlayerControl;
import com.longtailvideo.jwplayer.core.CoreConfig;
import com.longtailvideo.jwplayer.core.PlayerBridge;
import com.longtailvideo.jwplayer.core.PlayerState;
import com.longtailvideo.jwplayer.core.bridge.AdEventHandler;
import com.longtailvideo.jwplayer.core.playback.PlayerController;
import com.longtailvideo.jwplayer.listeners.PlayerAdListener;
import com.longtailvideo.jwplayer.media.ads.AdPosition;
import com.longtailvideo.jwplayer.streaming.VideoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Semaphore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The controller class for the IMA SDK. This handles communication between the AdsManager the and player,
 * and allows listeners to receive events from IMA which map to player events.
 */
public final class ImaController implements AdErrorEvent.AdErrorListener, AdEvent.AdEventListener,
        AdsLoader.AdsLoadedListener {
    /**
     * Written on requestThread after init is posted, and cleared whenever the manager is
     * destroyed; volatile so that write is seen by other threads, such as the scheduler's
     * startAdIfNeeded check.
     */
    volatile boolean adsReady = false;
    private ImaSdkFactory sdkFactory;
    public AdsLoader adsLoader;
    public AdsManager adsManager;
    /**
     * Starts with no permits, so the thread from start() blocks until onAdsManagerLoaded releases
     * one; this is what keeps init from running before a manager exists.
     */
    private Semaphore adsSemaphore = new Semaphore(0, true);
    public AdsRequest adsRequest;
    private ViewGroup adContainerView;
    /**
     * Set by start() and cleared by stop(); it makes start() act once per request and makes
     * onAdEvent drop any event that arrives outside that window.
     */
    private boolean requested = false;
    /**
     * Kept so stop() and onAdError can interrupt its wait on the semaphore.
     */
    private Thread requestThread;

    public AdsEventListener adEventListener;
    public HierarchyListener hierarchyListener;
    public PlayerController playerController;
    private VideoManager videoManager;
    private CoreConfig coreConfig;
    private PlayerBridge playerCoreBridge;
    public AdEventHandler adEventHandler;
    public Handler handler;

    /**
     * Content state saved at CONTENT_PAUSE_REQUESTED or in onAdError, and used at
     * CONTENT_RESUME_REQUESTED to reload the content at contentPosition.
     */
    private String contentUrl;
    private Map<String, String> contentParams;
    private long contentPosition;
    // Whether the content state should be saved and resumed when pause-ready ads are played.
    boolean saveContentState = true;
    // Whether to resume the content after pause-ready ads finish playback.
    private boolean shouldResumeContent = true;

    /**
     * CopyOnWriteArraySet ignores duplicate listeners and allows changes while notifyListeners
     * iterates.
     */
    public Set<AdLifecycleListener> listeners = new CopyOnWriteArraySet<AdLifecycleListener>();

    private String adTag;
    /**
     * Assigned from outside and used without a null check in onAdsManagerLoaded and onAdEvent, so
     * it must be set before the manager loads.
     */
    public AdScheduler scheduler;
    public AdProgressTracker progressTracker;

    private JsBridge jsBridge;

    /**
     * Registers this controller as both the error listener and the loaded listener on the loader,
     * so load results reach onAdsManagerLoaded and load failures reach onAdError; the given ad
     * listener becomes the first entry of listeners.
     */
    public ImaController(ImaSdkFactory sdkFactory, AdsLoader adsLoader,
            final AdsEventListener adEventListener, ViewGroup adContainerView,
            final HierarchyListener mHierarchyListener,
            PlayerController playerController,
            VideoManager videoManager,
            CoreConfig coreConfig,
            PlayerBridge playerCoreBridge,
            AdEventHandler mAdEventHandler,
            Handler handler,
            PlayerAdListener listener) {

        this.sdkFactory = sdkFactory;
        this.adsLoader = adsLoader;
        this.adContainerView = adContainerView;

        this.adEventListener = adEventListener;
        this.hierarchyListener = mHierarchyListener;

        this.playerController = playerController;
        this.videoManager = videoManager;
        this.coreConfig = coreConfig;
        this.playerCoreBridge = playerCoreBridge;
        this.adEventHandler = mAdEventHandler;
        this.handler = handler;

        this.listeners.add(listener);

        if (hierarchyListener != null) {
            this.adContainerView.setOnHierarchyChangeListener(hierarchyListener);
        }
        this.adsLoader.addAdErrorListener(this);
        this.adsLoader.addAdsLoadedListener(this);
    }

    /**
     * Request ads from the IMA SDK. This won't actually play the ads until {@link #start()} has been
     * called.
     *
     * @param adTag    The ad tag to request ads from.
     * @param position The position of the ad, used for JS events only.
     * @param offset   The offset of the ad, used for JS events only.
     */
    protected final void requestAds(String adTag, AdPosition position, String offset) {
        this.adTag = adTag;
        // Reset the semaphore so a permit left from an earlier request can't start the ads early.
        adsSemaphore = new Semaphore(0);

        // A new tracker and bridge are made for each request; the bridge binds itself to the
        // tracker, and the same tracker then serves as the display container's player and as the
        // event listener's progress source.
        progressTracker = new AdProgressTracker(this.videoManager, this.playerCoreBridge);
        jsBridge = new JsBridge(this.adTag, this.playerCoreBridge, progressTracker);

        try {
            JSONObject ad = jsBridge.buildBaseJson();
            // Locale.US keeps lower-casing independent of the device locale, e.g. UNKNOWN becomes
            // "unknown"; offset must be non-null or toLowerCase throws.
            ad.put("adposition", position.toString().toLowerCase(Locale.US));
            ad.put("offset", offset.toLowerCase(Locale.US));
            String adRequest = "playerInstance.trigger('adRequest',"
                    + ad.toString()
                    + ");";
            jsBridge.playerBridge.executeJs(adRequest);
        } catch (JSONException e) {
            // A JSON failure only skips the JavaScript event; the IMA request below is still made.
            e.printStackTrace();
        }

        final AdDisplayContainer adDisplayContainer = sdkFactory.createAdDisplayContainer();
        adDisplayContainer.setPlayer(progressTracker);

        adDisplayContainer.setAdContainer(adContainerView);

        adsRequest = sdkFactory.createAdsRequest();
        adsRequest.setAdTagUrl(this.adTag);
        adsRequest.setAdDisplayContainer(adDisplayContainer);
        // Set before the request so content progress polled by the SDK comes from this request's
        // tracker.
        adEventListener.progressTracker = progressTracker;
        adsRequest.setContentProgressProvider(adEventListener);
        // The result arrives asynchronously at onAdsManagerLoaded or onAdError.
        adsLoader.requestAds(adsRequest);
    }

    @Override
    public final void onAdsManagerLoaded(AdsManagerLoadedEvent event) {
        adsManager = event.getAdsManager();
        // Listening on the manager routes ad lifecycle events to onAdEvent and playback errors to
        // onAdError.
        adsManager.addAdErrorListener(this);
        adsManager.addAdEventListener(this);
        // The scheduler gets the cue points first; ImaPlaylistScheduler filters them and passes
        // them back to setCuePoints.
        scheduler.setCuePoints(adsManager.getAdCuePoints());
        // Released last so init only runs once listeners and cue points are in place; if start()
        // has not run yet, the permit waits for its thread.
        adsSemaphore.release();
    }

    @Override
    public final void onAdEvent(AdEvent event) {
        AdEvent.AdEventType eventType = event.getType();

        // Events before start() or after stop() are ignored, including ALL_ADS_COMPLETED.
        if (!requested) {
            return;
        }

        // This event listener is triggered whenever the state of
        // a video changes due to an ad, for example,
        // the video starts playing, is paused, or completes.
        // Pay attention to API method calls to adsManager in the
        // trigger to avoid unpleasant interactions between the
        // IMA SDK and the video player.
        switch (eventType) {
            // Each loaded ad is started at once; the manager's init was already posted by start().
            case LOADED:
                // After the SDK signals an ad has been loaded, play it.
                adsManager.start();
                break;
            // Saves the content state, then stops the content's timers and releases its player so
            // the ad has sole use of playback.
            case CONTENT_PAUSE_REQUESTED:
                // Store content state when an ad calls for one so it can be resumed later.
                if (saveContentState) {
                    contentUrl = playerController.getContentUrl();
                    contentParams = playerController.getContentParams();
                    contentPosition = playerController.getPosition();
                    long duration = playerController.getDuration();
                    // Content is resumed only if the duration is unknown (negative) or the
                    // position is more than 1000 before the end; e.g. duration 60000 at position
                    // 59500 gives 59500 < 59000, false, so the content is not reloaded after the
                    // ad.
                    shouldResumeContent = duration < 0 ||
                            contentPosition < duration - 1000;
                } else {
                    // Without a saved content state the content may always be resumed.
                    shouldResumeContent = true;
                }
                // progressTimer is cancelled but kept, while completionTimer is cancelled and
                // cleared.
                if (playerController.progressTimer != null) {
                    playerController.progressTimer.cancel();
                }
                if (playerController.completionTimer != null) {
                    playerController.completionTimer.cancel();
                    playerController.completionTimer = null;
                }
                videoManager.releasePlayer(true);
                // Controls are hidden only when toggleControls is set; resumeContentIfNeeded shows
                // them again under the same flag.
                if (coreConfig.toggleControls) {
                    playerCoreBridge.setControlsEnabled(false);
                }
                break;

            case CONTENT_RESUME_REQUESTED:
                // With a cue point scheduler, the per-request tracker is released as soon as the
                // content resumes.
                if (scheduler instanceof CuePointScheduler && progressTracker != null) {
                    progressTracker.release();
                    progressTracker = null;
                }
                // Only resume the content and notify listeners when the scheduler is ready.
                if (scheduler.isReady()) {
                    // The playAttempt event carries the current state's JS name;
                    // ImaPlaylistScheduler always returns false here.
                    if (scheduler.shouldTriggerPlayAttempt()) {
                        playerCoreBridge.executeJs("triggerEvent('playAttempt', '" + playerCoreBridge
                                .stateMachine.states[playerCoreBridge.stateMachine.currentIndex].jsName
                                +
                                "');");
                    }
                    playerCoreBridge.setContentMode(true);
                    playerCoreBridge.resumePlayback();

                    // Reloads only when a content state was saved and the pause check allowed it;
                    // any active player is released first, and loadMedia restarts at
                    // contentPosition. Listeners hear of completion only on this path.
                    if (contentUrl != null && shouldResumeContent) {
                        if (videoManager.activePlayer != null) {
                            videoManager.releasePlayer(true);
                        }
                        videoManager.loadMedia(contentUrl, true, playerController.contentItem,
                                contentParams, contentPosition, true);
                        notifyListeners();
                    }
                }

                // With a cue point scheduler, controls stay disabled when another ad follows at
                // once: the current and next cue points are both at position -2, or the next cue
                // is not at -2 and is within 250 of the player position. E.g. position 29800 and
                // next cue 30000 gives 30050 >= 30000. Otherwise controls are re-enabled.
                if (scheduler instanceof CuePointScheduler) {
                    CuePointScheduler cps = (CuePointScheduler) scheduler;
                    CuePoint next = cps.cuePoints.peek();
                    if ((cps.currentCuePoint != null && next != null &&
                            cps.currentCuePoint.position == -2 && next.position == -2 ||
                            (next != null &&
                                    cps.playerController.getPosition() + 250 >= next.position &&
                                    next.position != -2))) {
                    } else {
                        resumeContentIfNeeded();
                    }
                } else {
                    resumeContentIfNeeded();
                }
                break;
            case CLICKED:
                jsBridge.triggerEvent("jwplayer.events.JWPLAYER_AD_CLICK", event.getAd(), null);
                break;
            case COMPLETED:
                jsBridge.triggerEvent("jwplayer.events.JWPLAYER_AD_COMPLETE", event.getAd(), null);
                break;
            case SKIPPED:
                jsBridge.triggerEvent("jwplayer.events.JWPLAYER_AD_SKIPPED", event.getAd(), null);
                break;
            // An impression is followed by a play event going from IDLE to PLAYING.
            case STARTED:
                jsBridge.triggerEvent("jwplayer.events.JWPLAYER_AD_IMPRESSION", event.getAd(), null);
                jsBridge.triggerAdPlay(event.getAd());
                break;
            case PAUSED:
                Map<String, String> optional = new HashMap<String, String>();
                optional.put("oldstate", "PLAYING");
                optional.put("newstate", "PAUSED");
                jsBridge.triggerEvent("jwplayer.events.JWPLAYER_AD_PAUSE", event.getAd(), optional);
                break;
            case RESUMED:
                // Tracking restarts before the play event, so the event reads fresh progress.
                progressTracker.resumeTracking();
                jsBridge.triggerAdPlay(event.getAd());
                break;
            // Destroying the manager clears adsReady so a later startAdIfNeeded calls start()
            // again. advanceAdState shifts hasPostRoll into wasPostRoll, so the content completes
            // only when the finished batch had a post-roll and none is still pending.
            case ALL_ADS_COMPLETED:
                if (adsManager != null) {
                    adsManager.destroy();
                    adsManager = null;
                    adsReady = false;
                }
                scheduler.advanceAdState();
                if (!scheduler.hasPostRoll() && scheduler.wasPostRoll()) {
                    playerController.completeContent();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onAdError(AdErrorEvent event) {
        try {
            // Uses the jsBridge built by requestAds.
            JSONObject error = jsBridge.buildBaseJson();
            error.put("id", -1);
            error.put("message", "Ad Error: " + event.getError().getMessage());
            int code;
            // Maps IMA errors to player codes: network or request failures give 301, an unknown
            // response gives 101, internal, unknown, invalid-argument and no-content-tracking
            // errors give 900, and every other error keeps the SDK's own numeric code.
            switch (event.getError().getErrorCode()) {
                case ADS_REQUEST_NETWORK_ERROR:
                case FAILED_TO_REQUEST_ADS:
                    code = 301;
                    break;
                case UNKNOWN_AD_RESPONSE:
                    code = 101;
                    break;
                case INTERNAL_ERROR:
                case UNKNOWN_ERROR:
                case INVALID_ARGUMENTS:
                case PLAYLIST_NO_CONTENT_TRACKING:
                    code = 900;
                    break;
                default:
                    code = event.getError().getErrorCodeNumber();
                    break;
            }
            error.put("code", code);
            jsBridge.playerBridge.executeJs("playerInstance.trigger(jwplayer.events.JWPLAYER_AD_ERROR, "
                    + error.toString() + ");");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("ImaController", "Ad Error: " + event.getError().getMessage());

        // Interrupting ends start()'s wait, so init is never posted for the failed request.
        if (requestThread != null) {
            requestThread.interrupt();
        }
        resumeContentIfNeeded();

        // If the active player already holds the content URL, the content restarts when not
        // playing. Otherwise, unless the state is IDLE or PAUSED, the content state is saved from
        // the last known position, or playback is reset when there is no content URL.
        PlayerState lastKnownState = playerCoreBridge.stateTracker.state;
        // The player is playing content and the ad has not loaded up yet.
        if (videoManager.activePlayer != null &&
                videoManager.currentUrl.equals(playerController.getContentUrl())) {
            PlayerControl pc = videoManager.activePlayer.playerControl;
            if (!pc.isPlaying()) {
                pc.start();
            }
        } else if (lastKnownState != PlayerState.IDLE && lastKnownState != PlayerState.PAUSED) {
            if (playerController.getContentUrl() != null) {
                contentPosition = coreConfig.lastPosition;
                contentUrl = playerController.getContentUrl();
                contentParams = playerController.getContentParams();
            } else {
                playerCoreBridge.resetPlayback(true);
            }
        }
    }

    /**
     * Start the ad playback if possible.
     */
    public final void start() {
        // Only the first call after requestAds or stop does anything.
        if (requested) {
            return;
        }
        requested = true;

        playerController.prepareForAds();

        // The BUFFERING state change is sent once, and bufferingTriggered records that it was
        // sent.
        if (!playerCoreBridge.bufferingTriggered) {
            playerCoreBridge
                    .executeJs("var oldState = playerInstance.getState();"
                            + "triggerEvent('stateChange', '"
                            + playerCoreBridge.stateMachine.states[playerCoreBridge.stateMachine.currentIndex].jsName
                            +
                            "', 'states.BUFFERING');");
            playerCoreBridge.bufferingTriggered = true;
        }

        // Captured locally so the thread keeps waiting on this request's semaphore even if
        // requestAds or stop replaces the field; stop interrupts it instead.
        final Semaphore adSemaphore = adsSemaphore;
        requestThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    adSemaphore.acquire();
                    // init is posted so it runs on the handler's thread; adsReady becomes true
                    // once it is posted, possibly before init has run.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            adsManager.init();
                        }
                    });
                    adsReady = true;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        requestThread.start();
    }

    public final boolean isAdPlaying() {
        // False when no tracker exists, e.g. after stop() or after a cue point resume.
        return progressTracker != null && progressTracker.adPlaying;
    }

    /**
     * Stops ad playback and releases the ads loader, the ads manager and the progress tracker.
     */
    public final void stop() {
        // The hierarchy listener is only there when one was given.
        if (hierarchyListener != null) {
            hierarchyListener.removeAddedViews();
        }

        // Clearing requested lets the next start() run again.
        requested = false;
        adTag = null;

        // Drop any permit left from an earlier ad request, and end the thread from start() still waiting on the old one.
        adsSemaphore = new Semaphore(0);
        if (requestThread != null) {
            requestThread.interrupt();
        }

        // Loader and manager calls are posted to the handler's thread, so they run after stop()
        // returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                adsLoader.contentComplete();
                if (adsManager != null) {
                    adsManager.destroy();
                    adsManager = null;
                    adsReady = false;
                }
            }
        });

        // The tracker is released at once, unlike the manager above.
        if (progressTracker != null) {
            progressTracker.release();
            progressTracker = null;
        }
    }

    /**
     * Undoes the change made to the player when the content was paused for an ad.
     */
    private void resumeContentIfNeeded() {
        // Only undoes the controls toggle from CONTENT_PAUSE_REQUESTED; playback itself is not
        // touched.
        if (coreConfig.toggleControls) {
            playerCoreBridge.setControlsEnabled(true);
        }
    }

    /**
     * Set cue points for all non-preroll ads.
     */
    public final void setCuePoints(List<Float> cuePoints) {
        // An empty list sends nothing. Otherwise each cue is rounded to the nearest whole number
        // and labelled Advertisement, e.g. 15.5 becomes 16 and 44.4 becomes 44, and the list is
        // passed to setCues.
        if (cuePoints.size() != 0) {
            try {
                JSONArray cues = new JSONArray();
                for (int i = 0; i < cuePoints.size(); i++) {
                    JSONObject cue = new JSONObject();
                    cue.put("begin", Math.round(cuePoints.get(i)));
                    cue.put("text", "Advertisement");
                    cues.put(cue);
                }
                playerCoreBridge.executeJs("playerInstance.setCues(" + cues.toString() + ");");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public interface AdLifecycleListener {

        void onAdsCompleted();

        void onAdsPaused();
    }

    /**
     * Notify listeners that ad playback has completed.
     */
    private void notifyListeners() {
        // Reached only after content is reloaded at CONTENT_RESUME_REQUESTED.
        for (AdLifecycleListener listener : listeners) {
            listener.onAdsCompleted();
        }
    }
}
