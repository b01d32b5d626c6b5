// Stand-in for the JW Player SDK's Caption: one caption track (kind, label, default flag).
package com.longtailvideo.jwplayer.media.captions;

import com.longtailvideo.jwplayer.json.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class Caption implements JsonSerializable {
    private CaptionType kind;
    private String label;
    private boolean isDefault;

    public void setKind(CaptionType kind) {
        this.kind = kind;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public JSONObject toJson() {
        try {
            return new JSONObject().put("kind", kind.name().toLowerCase(Locale.US)).put("label", label)
                    .put("default", isDefault);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
