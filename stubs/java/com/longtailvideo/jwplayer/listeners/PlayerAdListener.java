// Stand-in for the JW Player SDK's PlayerAdListener: told when ads complete or pause.
package com.longtailvideo.jwplayer.listeners;

import com.longtailvideo.jwplayer.ima.ImaController;

public interface PlayerAdListener extends ImaController.AdLifecycleListener {
}
