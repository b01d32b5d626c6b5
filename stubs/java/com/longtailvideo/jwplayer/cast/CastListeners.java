// Stand-in for the JW Player SDK's CastListeners: the registered cast listeners by kind.
package com.longtailvideo.jwplayer.cast;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

class CastListeners {
    final Set<CastEvents.DeviceListener> deviceListeners = new CopyOnWriteArraySet<>();
    final Set<CastEvents.ApplicationListener> applicationListeners = new CopyOnWriteArraySet<>();
    final Set<CastEvents.ErrorListener> errorListeners = new CopyOnWriteArraySet<>();
    final Set<CastEvents.PlayerListener> playerListeners = new CopyOnWriteArraySet<>();
    final Set<CastEvents.ConnectionListener> connectionListeners = new CopyOnWriteArraySet<>();
}
