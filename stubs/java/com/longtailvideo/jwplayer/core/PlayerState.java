// Stand-in for the JW Player SDK's PlayerState, with each state's name in the web player's script.
package com.longtailvideo.jwplayer.core;

public enum PlayerState {
    IDLE("states.IDLE"), BUFFERING("states.BUFFERING"), PLAYING("states.PLAYING"), PAUSED("states.PAUSED"),
    COMPLETE("states.COMPLETE");

    public final String jsName;

    PlayerState(String jsName) {
        this.jsName = jsName;
    }
}
