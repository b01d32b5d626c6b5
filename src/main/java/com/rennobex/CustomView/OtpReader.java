/*
 * bind registers a new receiver for incoming SMS on the listener's context; onReceive then passes
 * on the body of each message whose sender address contains the given text.
 */
package com.rennobex.CustomView;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/** Hands the body of an incoming SMS from the given sender to the listener (auto-read OTP). */
public class OtpReader extends BroadcastReceiver {
    private final OTPListener otpListener;
    private final String sender;

    private OtpReader(OTPListener otpListener, String sender) {
        this.otpListener = otpListener;
        this.sender = sender;
    }

    /** The listener is the Activity that waits for the OTP. */
    public static void bind(OTPListener listener, String sender) {
        // The listener must itself be a Context, or this cast throws.
        Context context = (Context) listener;
        IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        // From API 33 the export flag can be given, and the receiver is marked exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(new OtpReader(listener, sender), filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(new OtpReader(listener, sender), filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // There is one message per PDU, so a body sent in parts reaches the listener part by part.
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            String from = message.getDisplayOriginatingAddress();
            // The sender is matched by substring, and a null address is skipped.
            if (from != null && from.contains(sender)) {
                otpListener.otpReceived(message.getMessageBody());
            }
        }
    }
}
