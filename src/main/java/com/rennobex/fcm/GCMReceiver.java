/*
 * Logs the "mp_message" extra of each received broadcast at verbose level under the "gcm" tag, or
 * a fixed note when the extra is absent.
 */
package com.rennobex.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class GCMReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getExtras().containsKey("mp_message")) {
            Log.v("gcm", intent.getExtras().getString("mp_message"));
        } else {
            Log.v("gcm", "Not sent from mixpanel");
        }
    }
}
