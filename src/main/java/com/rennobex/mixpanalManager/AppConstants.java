package com.rennobex.mixpanalManager;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

public class AppConstants {
    /** The shared analytics client; APIUtility.getMixPanelManager creates it. */
    public static MixpanelAPI mixpanelAPI;
}
