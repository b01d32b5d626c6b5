// Stand-in for Splunk Mint (crash reporting, a vendor service not served here). It only records
// that a session was started and with which key; nothing is reported anywhere.
package com.splunk.mint;

import android.content.Context;

public final class Mint {
    private static String sessionKey;

    private Mint() {
    }

    public static void initAndStartSession(Context context, String apiKey) {
        sessionKey = apiKey;
    }

    public static void startSession(Context context, String apiKey) {
        sessionKey = apiKey;
    }

    public static String getSessionKey() {
        return sessionKey;
    }
}
