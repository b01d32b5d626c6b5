// Stand-in for the Cast Companion Library's VideoCastManager. There is no cast device (nor Play
// services) here: it is never connected, so nothing remote is loaded or playing and seek/track calls
// reach nothing. It only counts the visible UI that uses it.
package com.google.android.libraries.cast.companionlibrary.cast;

public class VideoCastManager {
    private int uiCounter;

    public void incrementUiCounter() {
        uiCounter++;
    }

    public void decrementUiCounter() {
        uiCounter--;
    }

    public boolean isConnected() {
        return false;
    }

    public boolean isRemoteMediaLoaded() {
        return isConnected();
    }

    public boolean isRemoteMediaPlaying() {
        return isConnected();
    }

    public void seek(int position) {
    }

    public void setActiveTrackIds(long[] trackIds) {
    }
}
