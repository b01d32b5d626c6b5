// Stand-in for Firebase Cloud Messaging's service base (push needs Play services and FCM). A
// message is delivered by calling onMessageReceived with a RemoteMessage built from its data.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
