// Stand-in for the JW Player SDK's AudioTrack: one audio track by name.
package com.longtailvideo.jwplayer.media.audio;

import com.longtailvideo.jwplayer.json.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioTrack implements JsonSerializable {
    private final String name;

    public AudioTrack(String name) {
        this.name = name;
    }

    @Override
    public JSONObject toJson() {
        try {
            return new JSONObject().put("name", name);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
