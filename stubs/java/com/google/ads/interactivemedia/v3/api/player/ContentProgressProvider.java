// Stand-in for the IMA SDK v3 ContentProgressProvider (the content's progress, for timing mid-rolls).
// Nothing here asks it for progress, so it declares no members.
package com.google.ads.interactivemedia.v3.api.player;

public interface ContentProgressProvider {
}
