// Stand-in for the JW Player SDK's QualityLevel: one video quality, its label and renderer track index.
package com.longtailvideo.jwplayer.media.adaptive;

import com.longtailvideo.jwplayer.json.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class QualityLevel implements JsonSerializable {
    private final int trackIndex;
    private final String label;

    public QualityLevel(int trackIndex, String label) {
        this.trackIndex = trackIndex;
        this.label = label;
    }

    public int getTrackIndex() {
        return trackIndex;
    }

    @Override
    public JSONObject toJson() {
        try {
            return new JSONObject().put("label", label);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
