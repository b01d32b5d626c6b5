// Stand-in for the JW Player SDK's bridge to its web player: scripts run in the player's WebView
// (none exists while the licence is refused), plus the state the ad code reads and sets.
package com.longtailvideo.jwplayer.core;

import android.webkit.WebView;

public class PlayerBridge {
    private final WebView webView;
    public boolean bufferingTriggered;
    public boolean contentMode = true;
    public final StateMachine stateMachine = new StateMachine();
    public final StateTracker stateTracker = new StateTracker();

    public PlayerBridge(WebView webView) {
        this.webView = webView;
    }

    public void executeJs(String script) {
        executeJavascript(script);
    }

    public void executeJavascript(String script) {
        webView.evaluateJavascript(script, null);
    }

    public void setControlsEnabled(boolean enabled) {
        executeJs("playerInstance.setControls(" + enabled + ");");
    }

    public void setContentMode(boolean contentMode) {
        this.contentMode = contentMode;
    }

    public void resumePlayback() {
        executeJs("playerInstance.play(true);");
    }

    public void resetPlayback(boolean stop) {
        executeJs("playerInstance.stop();");
    }

    public static class StateMachine {
        public final PlayerState[] states = PlayerState.values();
        public int currentIndex;
    }

    public static class StateTracker {
        public PlayerState state = PlayerState.IDLE;
    }
}
