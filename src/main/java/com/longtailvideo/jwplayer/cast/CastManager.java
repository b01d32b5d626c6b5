package com.longtailvideo.jwplayer.cast;

import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;

/**
 * Process-wide wrapper around VideoCastManager. Listener add and remove calls go to the matching
 * list in CastListeners.
 */
final public class CastManager {
  private static CastManager instance;
  private CastListeners listeners;
  VideoCastManager videoCastManager;

  /**
   * Throws until an instance exists. Call isInitialized first where that may not be so.
   */
  public static CastManager getInstance() {
    if (instance == null) {
      throw new IllegalStateException("CastManager has not been initialized!");
    }
    return instance;
  }

  public static boolean isInitialized() {
    return instance != null;
  }

  // region Public API

  /**
   * Call {@link com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager
   * #incrementUiCounter()} on the underlying CastManager
   */
  public final void acquireUi() {
    videoCastManager.incrementUiCounter();
  }

  /**
   * Call {@link com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager
   * #decrementUiCounter()} on the underlying CastManager
   */
  public final void releaseUi() {
    videoCastManager.decrementUiCounter();
  }

  /**
   * Call {@link com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager
   * #isRemoteMediaPlaying()} on the underlying CastManager
   */
  public final boolean isRemotePlaying() {
    return videoCastManager.isRemoteMediaPlaying();
  }

  /**
   * Call {@link
   * com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager#isRemoteMediaLoaded
   * ()} on the underlying CastManager
   */
  public final boolean isRemoteLoaded() {
    return videoCastManager.isRemoteMediaLoaded();
  }

  /**
   * Adds a device listener
   *
   * @param listener
   *            The {@link com.longtailvideo.jwplayer.cast.CastEvents.DeviceListener}
   *            to add
   */
  public final void addDeviceListener(CastEvents.DeviceListener listener) {
    listeners.deviceListeners.add(listener);
  }

  /**
   * Removes a device listener
   *
   * @param listener
   *            The {@link com.longtailvideo.jwplayer.cast.CastEvents.DeviceListener}
   *            to remove
   */
  public final void removeDeviceListener(CastEvents.DeviceListener listener) {
    listeners.deviceListeners.remove(listener);
  }

  /**
   * Adds an application listener
   *
   * @param listener
   *            The
   *            {@link com.longtailvideo.jwplayer.cast.CastEvents.ApplicationListener}
   *            to add
   */
  public final void addApplicationListener(CastEvents.ApplicationListener listener) {
    listeners.applicationListeners.add(listener);
  }

  /**
   * Removes an application listener
   *
   * @param listener
   *            The
   *            {@link com.longtailvideo.jwplayer.cast.CastEvents.ApplicationListener}
   *            to remove
   */
  public final void removeApplicationListener(CastEvents.ApplicationListener listener) {
    listeners.applicationListeners.remove(listener);
  }

  /**
   * Adds an error listener
   *
   * @param listener
   *            The {@link com.longtailvideo.jwplayer.cast.CastEvents.ErrorListener}
   *            to add
   */
  public final void addErrorListener(CastEvents.ErrorListener listener) {
    listeners.errorListeners.add(listener);
  }

  /**
   * Removes an error listener
   *
   * @param listener
   *            The {@link com.longtailvideo.jwplayer.cast.CastEvents.ErrorListener}
   *            to remove
   */
  public final void removeErrorListener(CastEvents.ErrorListener listener) {
    listeners.errorListeners.remove(listener);
  }

  /**
   * Adds a player listener
   *
   * @param listener
   *            The {@link com.longtailvideo.jwplayer.cast.CastEvents.PlayerListener}
   *            to add
   */
  public final void addPlayerListener(CastEvents.PlayerListener listener) {
    listeners.playerListeners.add(listener);
  }

  /**
   * Removes a player listener
   *
   * @param listener
   *            The {@link com.longtailvideo.jwplayer.cast.CastEvents.PlayerListener}
   *            to remove
   */
  public final void removePlayerListener(CastEvents.PlayerListener listener) {
    listeners.playerListeners.remove(listener);
  }

  /**
   * Adds a connection listener
   *
   * @param listener
   *            The
   *            {@link com.longtailvideo.jwplayer.cast.CastEvents.ConnectionListener}
   *            to add
   */
  public final void addConnectionListener(CastEvents.ConnectionListener listener) {
    listeners.connectionListeners.add(listener);
  }

  /**
   * Removes a connection listener
   *
   * @param listener
   *            The
   *            {@link com.longtailvideo.jwplayer.cast.CastEvents.ConnectionListener}
   *            to remove
   */
  public final void removeConnectionListener(CastEvents.ConnectionListener listener) {
    listeners.connectionListeners.remove(listener);
  }
  // endregion

  protected final void seek(int position) {
    videoCastManager.seek(position);
  }

  public final boolean isConnected() {
    return videoCastManager.isConnected();
  }

  /**
   * The ids are track ids of the remote media, not local renderer indices.
   */
  protected final void setActiveTracks(long[] tracks) {
    videoCastManager.setActiveTrackIds(tracks);
  }
}
