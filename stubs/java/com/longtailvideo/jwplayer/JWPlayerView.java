// Stand-in for the JW Player SDK's JWPlayerView (a FrameLayout holding the web player and ExoPlayer;
// the real one needs a valid licence key to play). When set up it asks the licence (LicenseManager),
// which always refuses, so it shows that the player is not licensed and goes no further: no file is
// loaded, nothing plays, and position and duration stay 0.
package com.longtailvideo.jwplayer;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.license.LicenseManager;

public class JWPlayerView extends FrameLayout {
    private final PlayerConfig config;
    private boolean fullscreen;
    private boolean backgroundAudio;

    public JWPlayerView(Context context, PlayerConfig config) {
        super(context);
        this.config = config;
        if (!LicenseManager.isLicensed(context)) {
            TextView notice = new TextView(context);
            notice.setText("This player is not licensed.");
            addView(notice);
            return;
        }
        // Setting up the web player and loading config's playlist would follow here; the licence
        // is never granted, so nothing is set up.
    }

    public void setFullscreen(boolean fullscreen, boolean rotate) {
        this.fullscreen = fullscreen;
    }

    public boolean getFullscreen() {
        return fullscreen;
    }

    public long getPosition() {
        return 0;
    }

    public long getDuration() {
        return 0;
    }

    public void setBackgroundAudio(boolean backgroundAudio) {
        this.backgroundAudio = backgroundAudio;
    }

    // Nothing is playing, so there is nothing to pause or resume.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        removeAllViews();
    }
}
