// Stand-in for the JW Player SDK's cast listener types (no cast device here, so none is ever called).
package com.longtailvideo.jwplayer.cast;

public interface CastEvents {
    interface DeviceListener {
    }

    interface ApplicationListener {
    }

    interface ErrorListener {
    }

    interface PlayerListener {
    }

    interface ConnectionListener {
    }
}
