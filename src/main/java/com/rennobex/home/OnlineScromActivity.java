package com.rennobex.home;

import com.rennobex.Materials.E_Learning_Activity;

/**
 * Plays an unzipped SCORM/TinCan package from its file:// launch URL ("url"); the player is
 * E_Learning_Activity's.
 */
public class OnlineScromActivity extends E_Learning_Activity {
}
