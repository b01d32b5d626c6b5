// Stand-in for the IMA SDK v3 AdError: an error code (with the SDK's numbers) and a message.
package com.google.ads.interactivemedia.v3.api;

public class AdError extends Exception {
    private final AdErrorCode errorCode;

    public AdError(AdErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public AdErrorCode getErrorCode() {
        return errorCode;
    }

    public int getErrorCodeNumber() {
        return errorCode.number;
    }

    public enum AdErrorCode {
        INTERNAL_ERROR(-1), UNKNOWN_ERROR(900), FAILED_TO_REQUEST_ADS(1005), VAST_EMPTY_RESPONSE(1009),
        UNKNOWN_AD_RESPONSE(1010), ADS_REQUEST_NETWORK_ERROR(1012), INVALID_ARGUMENTS(1101),
        PLAYLIST_NO_CONTENT_TRACKING(1205);

        final int number;

        AdErrorCode(int number) {
            this.number = number;
        }
    }
}
