// Stand-in for the JW Player SDK's AdEventHandler (only passed around by the ad code).
package com.longtailvideo.jwplayer.core.bridge;

public interface AdEventHandler {
}
