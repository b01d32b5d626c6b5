// Stand-in for the JW Player SDK's core configuration: whether ads toggle the controls and the last
// content position.
package com.longtailvideo.jwplayer.core;

public class CoreConfig {
    public boolean toggleControls;
    public long lastPosition;
}
