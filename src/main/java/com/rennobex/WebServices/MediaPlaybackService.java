package com.rennobex.WebServices;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.longtailvideo.jwplayer.JWPlayerView;

/**
 * Bound service that holds the video screen's active player, so its audio can go on while the
 * screen is in the background. Binding gives the service itself through MediaPlaybackServiceBinder.
 */
public class MediaPlaybackService extends Service {

    private final IBinder mBinder = new MediaPlaybackServiceBinder();
    private JWPlayerView mActivePlayer;

    public class MediaPlaybackServiceBinder extends Binder {
        public MediaPlaybackService getService() {
            return MediaPlaybackService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The screen that bound is gone, so its player is let go.
        mActivePlayer = null;
        return false;
    }

    public void setActivePlayer(JWPlayerView player) {
        mActivePlayer = player;
    }
}
