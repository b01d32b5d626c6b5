// Stand-in for the JW Player SDK's CuePointScheduler (plays ad breaks at cue points). Only the state
// the ImaController reads is here; the scheduling itself is not used by anything in this project.
package com.longtailvideo.jwplayer.ima;

import com.longtailvideo.jwplayer.core.playback.PlayerController;

import java.util.LinkedList;
import java.util.Queue;

public abstract class CuePointScheduler implements AdScheduler {
    public final Queue<CuePoint> cuePoints = new LinkedList<>();
    public CuePoint currentCuePoint;
    public PlayerController playerController;
}
