// Stand-in for the JW Player SDK's JsonSerializable (objects sent to the web player as JSON).
package com.longtailvideo.jwplayer.json;

import org.json.JSONObject;

public interface JsonSerializable {
    JSONObject toJson();
}
