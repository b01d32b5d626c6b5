/*
 * Callback through which OtpReader hands each matching SMS body to its screen.
 */
package com.rennobex.CustomView;

public interface OTPListener {
    void otpReceived(String messageText);
}
