package com.rennobex.play_video;

import com.rennobex.Materials.E_Learning_Activity;

/**
 * Opens a link material's URL ("url", or the media URL of "meterial_utility") in
 * E_Learning_Activity's WebView player.
 */
public class Link_Activity extends E_Learning_Activity {
}
