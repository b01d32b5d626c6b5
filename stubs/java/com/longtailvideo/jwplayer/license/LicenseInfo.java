// Stand-in for the JW Player SDK's LicenseInfo: the licence type, key and time the web player sent.
// Holding one grants nothing; the licence stays refused (LicenseManager).
package com.longtailvideo.jwplayer.license;

public final class LicenseInfo {
    private final LicenseManager.LicenseType type;
    private final String key;
    private final long timeReceived;

    public LicenseInfo(LicenseManager.LicenseType type, String key, long timeReceived) {
        this.type = type;
        this.key = key;
        this.timeReceived = timeReceived;
    }
}
