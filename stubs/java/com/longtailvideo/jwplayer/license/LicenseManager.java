// Stand-in for the JW Player SDK's licence manager. The real SDK plays only with a licence key the
// vendor issued and validates; no key can be issued or validated here, so the licence is always
// refused. Storing key information grants nothing.
package com.longtailvideo.jwplayer.license;

import android.content.Context;

public final class LicenseManager {
    private LicenseManager() {
    }

    public static boolean isLicensed(Context context) {
        return false;
    }

    public static final class LicenseStore {
        private LicenseStore() {
        }

        // Keeps which licence type the web player sent and when; the key itself is not kept.
        public static void store(Context context, LicenseType type, long timeReceived) {
            context.getSharedPreferences("jwplayer_license", Context.MODE_PRIVATE).edit()
                    .putLong(type.name(), timeReceived).apply();
        }
    }

    public enum LicenseType {
        LEGACY_ADS
    }
}
