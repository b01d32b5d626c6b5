/*
 * Exposes methods that JavaScript in an Android WebView can call, forwarding each to one
 * BridgeListener; storeKeyInformation also saves a license record first. The listener field must
 * be set before any JavaScript call arrives, since every method uses it directly.
 */
package com.longtailvideo.jwplayer.core.bridge;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.longtailvideo.jwplayer.license.LicenseInfo;
import com.longtailvideo.jwplayer.license.LicenseManager.LicenseStore;
import com.longtailvideo.jwplayer.license.LicenseManager.LicenseType;

import java.util.Locale;

public final class JavascriptBridge {
  private Context context;
  public BridgeListener listener;

  public JavascriptBridge(Context context) {
    this.context = context;
  }

  @JavascriptInterface
  public final void onReady() {
    listener.onPlayerReady();
  }

  @JavascriptInterface
  public final void storeKeyInformation(String _type, String key, long timeReceived) {
    // Maps "ADS" in any case to "LEGACY_ADS"; other types pass through unchanged and are
    // uppercased on the next line, so "ads" and "Ads" both become LEGACY_ADS.
    String type = _type.toUpperCase(Locale.US).equals("ADS") ? "LEGACY_ADS" : _type;

    // valueOf throws IllegalArgumentException for any name that is not a LicenseType constant.
    LicenseType licenseType = LicenseType.valueOf(type.toUpperCase(Locale.US));
    LicenseInfo licenseInfo = new LicenseInfo(licenseType, key, timeReceived);
    // Only the type and receipt time are persisted; the key reaches the listener inside
    // LicenseInfo.
    LicenseStore.store(context, licenseType, timeReceived);
    listener.onLicenseInfo(licenseInfo);
  }

  @JavascriptInterface
  public final void storeWebplayerVersion(String version) {
    listener.onVersion(version);
  }

  public interface BridgeListener {
    void onVersion(String version);
    void onPlayerReady();
    void onLicenseInfo(LicenseInfo licenseInfo);
  }
}
