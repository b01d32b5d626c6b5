// Stand-in for the IMA SDK v3 VideoAdPlayer (the player the SDK plays ads on); only the progress
// query the player code uses is declared.
package com.google.ads.interactivemedia.v3.api.player;

public interface VideoAdPlayer {
    VideoProgressUpdate getAdProgress();
}
