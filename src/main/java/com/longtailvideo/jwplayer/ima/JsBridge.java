/*
 * Turns IMA ad events into JSON and fires them on the player's JavaScript instance through the
 * player bridge. Every payload starts from buildBaseJson, which holds client and tag. triggerEvent
 * then adds optional state fields, the ad's creative type, linearity, title, pod position and
 * count, and the tracker's current time and duration.
 */
package com.longtailvideo.jwplayer.ima;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.longtailvideo.jwplayer.core.PlayerBridge;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the ad events of the IMA SDK to the player's JavaScript layer.
 * This doesn't play any part in the communication between the AdsManager and the content player.
 *
 */
public class JsBridge {

    public final PlayerBridge playerBridge;
    private String tag;
    private final AdProgressTracker adTracker;

    public JsBridge(String tag,
                    PlayerBridge playerBridge,
                    AdProgressTracker adTracker) {
        this.tag = tag;
        this.playerBridge = playerBridge;
        this.adTracker = adTracker;
        // Back-reference so the tracker can reach this bridge; each request creates its own
        // tracker and bridge pair.
        adTracker.jsBridge = this;
    }

    public final void triggerAdPlay(final Ad ad) {
        final Map<String, String> optional = new HashMap<String, String>();
        optional.put("oldstate", "IDLE");
        optional.put("newstate", "PLAYING");

        triggerEvent("jwplayer.events.JWPLAYER_AD_PLAY", ad, optional);
    }

    final void triggerEvent(final String eventName, final Ad currentAd,
            final Map<String, String> optional) {

        // Checked only when assertions are enabled; otherwise a null ad fails at its first use
        // below.
        assert currentAd != null : " currentAd is null!";

        final VideoProgressUpdate progress = adTracker.getAdProgress();

        JSONObject ad;
        try {
            ad = buildBaseJson();

            // Optional entries go in first, so a later fixed key of the same name overwrites them.
            if (optional != null) {
                for (Map.Entry<String, String> k : optional.entrySet()) {
                    ad.put(k.getKey(), k.getValue());
                }
            }

            // Keeps only the part before the first slash, e.g. "video/mp4" becomes "video".
            ad.put("creativetype", currentAd.getContentType().replaceAll("/.*", ""));
            ad.put("linear", currentAd.isLinear() ? "linear" : "non-linear");
            ad.put("adtitle", currentAd.getTitle());

            String position;
            // Pod index -1 gives post, 0 gives pre, and any other index gives mid, e.g. 2 gives
            // mid.
            switch (currentAd.getAdPodInfo().getPodIndex()) {
                case -1:
                    position = "post";
                    break;
                case 0:
                    position = "pre";
                    break;
                default:
                    position = "mid";
                    break;
            }

            ad.put("adposition", position);

            ad.put("position", progress.getCurrentTime());

            ad.put("duration", progress.getDuration());
            ad.put("sequence", currentAd.getAdPodInfo().getAdPosition());
            ad.put("podCount", currentAd.getAdPodInfo().getTotalAds());
            ad.put("adsystem", "JW Player");

            // eventName goes in unquoted, so it must be a JavaScript expression such as
            // jwplayer.events.JWPLAYER_AD_PLAY.
            String jsTrigger = "playerInstance.trigger("
                    + eventName
                    + ", "
                    + ad.toString()
                    + ");";

            playerBridge.executeJs(jsTrigger);
        } catch (JSONException e) {
            // On a JSON failure nothing is sent to JavaScript.
            e.printStackTrace();
        }
    }

    /**
     * Every payload carries the tag given to the constructor.
     */
    public final JSONObject buildBaseJson()
            throws JSONException {
        JSONObject base = new JSONObject();
        base.put("client", "googima");
        base.put("tag", tag);
        return base;
    }
}
