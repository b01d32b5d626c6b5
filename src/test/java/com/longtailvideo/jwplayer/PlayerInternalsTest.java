/*
 * Robolectric unit tests for JW Player ad and track logic. They cover which configurations count
 * as IMA ads, how the IMA playlist scheduler requests ads and sets cue points, how the controller
 * pauses and resumes content around an ad, and how TrackState maps quality and caption indices to
 * host tracks. Assertions inspect the JavaScript strings the player would run: the bridge records
 * them in order, and helpers parse JSON out of them. JUnit creates a new instance per test, so
 * scripts, content, videos, core and adsCompleted start fresh each time.
 */
package com.longtailvideo.jwplayer;

import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.android.exoplayer.MediaFormat;
import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.core.CoreConfig;
import com.longtailvideo.jwplayer.core.PlayerBridge;
import com.longtailvideo.jwplayer.core.playback.PlayerController;
import com.longtailvideo.jwplayer.ima.AdsEventListener;
import com.longtailvideo.jwplayer.ima.HierarchyListener;
import com.longtailvideo.jwplayer.ima.ImaAdsChecker;
import com.longtailvideo.jwplayer.ima.ImaController;
import com.longtailvideo.jwplayer.ima.ImaPlaylistScheduler;
import com.longtailvideo.jwplayer.listeners.PlayerAdListener;
import com.longtailvideo.jwplayer.media.adaptive.QualityLevel;
import com.longtailvideo.jwplayer.media.ads.AdBreak;
import com.longtailvideo.jwplayer.media.ads.AdSource;
import com.longtailvideo.jwplayer.media.ads.AdvertisingBase;
import com.longtailvideo.jwplayer.media.ads.AdvertisingException;
import com.longtailvideo.jwplayer.media.ads.VMAPAdvertising;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;
import com.longtailvideo.jwplayer.streaming.PlayerHost;
import com.longtailvideo.jwplayer.streaming.TrackState;
import com.longtailvideo.jwplayer.streaming.VideoManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType.ALL_ADS_COMPLETED;
import static com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED;
import static com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType.CONTENT_RESUME_REQUESTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Rules of the JW player internals that run without the (always refused) licence. */
@RunWith(RobolectricTestRunner.class)
public class PlayerInternalsTest {
    private final List<String> scripts = new ArrayList<>();
    /**
     * Overrides executeJavascript to append each script to scripts instead of running it, so tests
     * read the calls back by index.
     */
    private final PlayerBridge bridge = new PlayerBridge(null) {
        @Override
        public void executeJavascript(String script) {
            scripts.add(script);
        }
    };
    private final PlayerController content = new PlayerController();
    private final VideoManager videos = new VideoManager(new Handler(Looper.getMainLooper()));
    private final CoreConfig core = new CoreConfig();
    /**
     * Counts onAdsCompleted calls from the listener built in controller(HierarchyListener).
     */
    private int adsCompleted;

    @Test
    public void imaAdsComeFromTheGlobalBlockOrTheFirstBreakOfAnItem() {
        PlaylistItem plain = new PlaylistItem("a.mp4");
        // Breaks are added in argument order, so this item's first break is VAST and its second
        // IMA.
        PlaylistItem vastThenIma = item(AdSource.VAST, AdSource.IMA);
        assertTrue(hasIma(new VMAPAdvertising(AdSource.IMA, "vmap"), Arrays.asList(plain)));
        // False even though vastThenIma holds an IMA break: only an item's first break is checked,
        // and the global block here is VAST.
        assertFalse(hasIma(new VMAPAdvertising(AdSource.VAST, "vast"), Arrays.asList(plain, vastThenIma)));
        assertTrue(hasIma(null, Arrays.asList(plain, item(AdSource.IMA))));
        // With neither a global block nor a playlist, the check gives false rather than failing on
        // null.
        assertFalse(hasIma(null, null));
    }

    @Test
    public void onlyVmapIsScheduledAndAFailedRequestIsReportedAsError301() throws Exception {
        ImaController controller = controller();
        try {
            // A bare AdvertisingBase subclass is not VMAP, so scheduleAds must throw
            // AdvertisingException before emitting any script, as the empty scripts list confirms.
            controller.scheduler.scheduleAds(new AdvertisingBase(AdSource.IMA) { }, null);
            fail();
        } catch (AdvertisingException expected) {
            assertTrue(scripts.isEmpty());
        }
        controller.scheduler.scheduleAds(new VMAPAdvertising(AdSource.IMA, "http://ads.example/vmap.xml"), null);
        // The first script is the adRequest trigger. Its JSON carries the tag URL unchanged,
        // adposition "unknown" and an empty offset.
        JSONObject request = json(scripts.get(0));
        assertTrue(scripts.get(0).startsWith("playerInstance.trigger('adRequest',"));
        assertEquals("http://ads.example/vmap.xml", request.getString("tag"));
        assertEquals("unknown", request.getString("adposition"));
        assertEquals("", request.getString("offset"));
        // The second script reports the request failing in this setup as an ad error with code
        // 301. Reading indices 0 and 1 pins the order: request first, error second.
        assertTrue(scripts.get(1).startsWith("playerInstance.trigger(jwplayer.events.JWPLAYER_AD_ERROR, "));
        assertEquals(301, json(scripts.get(1)).getInt("code"));
    }

    @Test
    public void cuePointsKeepMidRollsAndContentCompletesOnlyAfterThePostRoll() throws Exception {
        ImaController controller = controller();
        // The list is changed in place: 0 and -1 are removed and only 12.6 stays. Having -1 in the
        // cues is what makes hasPostRoll report true below.
        List<Float> cues = new ArrayList<>(Arrays.asList(0f, -1f, 12.6f));
        controller.scheduler.setCuePoints(cues);
        assertEquals(Arrays.asList(12.6f), cues);
        String setCues = scripts.get(scripts.size() - 1);
        // The cue sent to the player arrives as the whole number 13 for the 12.6 second cue.
        assertEquals(13, new JSONArray(setCues.substring(setCues.indexOf('['), setCues.lastIndexOf(']') + 1))
                .getJSONObject(0).getInt("begin"));

        // ALL_ADS_COMPLETED before start leaves hasPostRoll true; only after start does the same
        // event mark content completed.
        controller.onAdEvent(event(ALL_ADS_COMPLETED));
        assertTrue(controller.scheduler.hasPostRoll());
        controller.start();
        controller.onAdEvent(event(ALL_ADS_COMPLETED));
        assertTrue(content.contentCompleted);

        content.contentCompleted = false;
        // The cues 0 and 30 hold no -1, so no post-roll is recorded and ALL_ADS_COMPLETED leaves
        // contentCompleted false.
        controller.scheduler.setCuePoints(new ArrayList<>(Arrays.asList(0f, 30f)));
        controller.onAdEvent(event(ALL_ADS_COMPLETED));
        assertFalse(content.contentCompleted);
    }

    @Test
    public void aControllerWithoutHierarchyListenerStops() {
        // A null HierarchyListener must not prevent start and stop from running, and stop leaves
        // progressTracker null.
        ImaController controller = controller(null);
        controller.start();
        controller.stop();
        assertNull(controller.progressTracker);
    }

    @Test
    public void contentIsReloadedAfterAnAdUnlessTheAdCameInItsLastSecond() {
        // With toggleControls on, pause and resume emit setControls(false) and setControls(true)
        // respectively.
        core.toggleControls = true;
        ImaController controller = controller();
        controller.start();
        content.contentItem = new PlaylistItem("http://media.example/talk.mp4");
        content.duration = 60000;
        // 59000 of 60000 leaves 1000, within the last second. Resuming after the ad therefore does
        // not reload content: there is no active player and no onAdsCompleted call.
        content.position = 59000;
        controller.onAdEvent(event(CONTENT_PAUSE_REQUESTED));
        assertEquals("playerInstance.setControls(false);", scripts.get(scripts.size() - 1));
        controller.onAdEvent(event(CONTENT_RESUME_REQUESTED));
        assertEquals("playerInstance.setControls(true);", scripts.get(scripts.size() - 1));
        assertNull(videos.activePlayer);
        assertEquals(0, adsCompleted);

        // 30000 of 60000 leaves 30000 to go, so resuming reloads contentItem's URL into videos,
        // starts playback and calls onAdsCompleted once.
        content.position = 30000;
        controller.onAdEvent(event(CONTENT_PAUSE_REQUESTED));
        controller.onAdEvent(event(CONTENT_RESUME_REQUESTED));
        assertEquals("http://media.example/talk.mp4", videos.currentUrl);
        assertTrue(videos.activePlayer.playerControl.isPlaying());
        assertEquals(1, adsCompleted);
    }

    @Test
    public void selectedQualityAndCaptionIndicesAreMappedToHostTracks() {
        PlayerHost host = new PlayerHost(null);
        // Video selection passes the chosen level's first constructor value to host renderer 0.
        // Index 1 is QualityLevel(2, "360p"), so track 2 is selected, and the qualityChanged
        // script ends with the level index 1.
        TrackState state = new TrackState(host, bridge, "s1");
        state.qualityLevels.add(new QualityLevel(4, "720p"));
        state.qualityLevels.add(new QualityLevel(2, "360p"));
        state.selectTrack(TrackState.TYPE_VIDEO, 1);
        assertEquals(2, host.getSelectedTrack(0));
        assertTrue(scripts.get(0).startsWith("triggerEvent('qualityChanged', 's1', "));
        assertTrue(scripts.get(0).endsWith(", 1);"));

        // Caption index 0 means no caption and selects host text track -1. Caption index n above 0
        // selects host track n - 1, so index 2 gives 1, while the script reports the caption index
        // as given.
        state.selectTrack(TrackState.TYPE_TEXT, 0);
        assertEquals(-1, host.getSelectedTrack(2));
        assertTrue(scripts.get(1).endsWith(", 0);"));
        state.selectTrack(TrackState.TYPE_TEXT, 2);
        assertEquals(1, state.selectedTracks[TrackState.TYPE_TEXT]);
        assertTrue(scripts.get(2).endsWith(", 2);"));
    }

    @Test
    public void loadedTextTracksBecomeCaptionsWithTheHostSelectionAsDefault() throws Exception {
        PlayerHost host = new PlayerHost(null);
        // Host text track 1 is chosen before the tracks load, so the second caption, fr, is marked
        // default. The event ends with 2, the host index plus one, matching the selectTrack
        // mapping.
        host.setSelectedTrack(2, 1);
        TrackState state = new TrackState(host, bridge, "s1");
        state.onTracksLoaded(new MediaFormat[]{text("en"), text("fr")});
        String event = scripts.get(0);
        JSONArray captions = new JSONArray(event.substring(event.indexOf('['), event.lastIndexOf(']') + 1));
        assertEquals("fr", captions.getJSONObject(1).getString("label"));
        assertFalse(captions.getJSONObject(0).getBoolean("default"));
        assertTrue(captions.getJSONObject(1).getBoolean("default"));
        assertTrue(event.endsWith(", 2);"));

        scripts.clear();
        PlayerHost single = new PlayerHost(null);
        // With one text track and host selection -1, no captions script is sent, subtitlesReady
        // stays false, and the host text selection is reset to 0.
        single.setSelectedTrack(2, -1);
        TrackState one = new TrackState(single, bridge, "s2");
        one.onTracksLoaded(new MediaFormat[]{text("en")});
        assertTrue(scripts.isEmpty());
        assertFalse(one.subtitlesReady);
        assertEquals(0, single.getSelectedTrack(2));
    }

    private ImaController controller() {
        return controller(new HierarchyListener());
    }

    private ImaController controller(HierarchyListener hierarchyListener) {
        // Builds the controller from fresh IMA SDK objects, a FrameLayout on the Robolectric
        // application and the shared content, videos, core and bridge. Its listener only counts
        // completed ads.
        ImaController controller = new ImaController(new ImaSdkFactory(), new AdsLoader(), new AdsEventListener(),
                new FrameLayout(RuntimeEnvironment.getApplication()), hierarchyListener, content, videos, core,
                bridge, null, new Handler(Looper.getMainLooper()), new PlayerAdListener() {
                    @Override
                    public void onAdsCompleted() {
                        adsCompleted++;
                    }

                    @Override
                    public void onAdsPaused() {
                    }
                });
        // The scheduler takes the controller in its constructor, so it can only be made
        // afterwards. It is assigned here, before any test touches controller.scheduler.
        controller.scheduler = new ImaPlaylistScheduler(controller);
        return controller;
    }

    private static boolean hasIma(AdvertisingBase advertising, List<PlaylistItem> playlist) {
        // Wraps both arguments in a PlayerConfig so the checker sees the global advertising block
        // and the playlist together; either may be null.
        return ImaAdsChecker.hasImaAds(new PlayerConfig.Builder().advertising(advertising).playlist(playlist).build());
    }

    private static PlaylistItem item(AdSource... breakSources) {
        // Each source becomes one AdBreak with the VMAP tag "tag", in argument order, so the first
        // argument is the break the IMA check looks at.
        List<AdBreak> breaks = new ArrayList<>();
        for (AdSource source : breakSources) {
            breaks.add(new AdBreak(new VMAPAdvertising(source, "tag")));
        }
        PlaylistItem item = new PlaylistItem("b.mp4");
        item.setAdBreaks(breaks);
        return item;
    }

    private static JSONObject json(String script) throws Exception {
        // Takes the outermost object, from the first '{' to the last '}', dropping the call text
        // around it. A script without braces throws StringIndexOutOfBoundsException.
        return new JSONObject(script.substring(script.indexOf('{'), script.lastIndexOf('}') + 1));
    }

    private static MediaFormat text(String language) {
        // A TTML text track built from the given code, for example "fr", which later appears as
        // the caption label. Both numeric arguments are -1.
        return MediaFormat.createTextFormat(language, "application/ttml+xml", -1, -1, language);
    }

    private static AdEvent event(final AdEvent.AdEventType type) {
        // The stub reports only a type and getAd returns null, so the controller paths under test
        // must work without an Ad object.
        return new AdEvent() {
            @Override
            public AdEventType getType() {
                return type;
            }

            @Override
            public Ad getAd() {
                return null;
            }
        };
    }
}
