/*
 * Turns each incoming Firebase Cloud Messaging message into one system notification.
 * onMessageReceived copies the data payload's "message", "title", "largeIcon", "url", "smallIcon"
 * and "type" values into instance fields, downloads the large icon when a URL is given, then calls
 * sendNotification, which reads the title and url fields directly instead of taking them as
 * parameters. A "type" of "image" produces a big-picture notification with the downloaded bitmap;
 * any other type produces a plain text one. Tapping either opens SplashScreen with the url in its
 * "sms_url" extra.
 */
package com.rennobex.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.rennobex.chaptervitamins.R;
import com.rennobex.chaptervitamins.SplashScreen;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Hold the values of the message being handled; onMessageReceived fills them and
     * sendNotification reads title and url from here.
     */
    String message,title,url;
    String notificationType, smallIcon,largeIcon;
    Bitmap bitmap;
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
        // Map.get returns null for a missing key, so each of these fields can be null when the
        // payload omits it.
        message = remoteMessage.getData().get("message");
        title = remoteMessage.getData().get("title");
        largeIcon= remoteMessage.getData().get("largeIcon");
        url = remoteMessage.getData().get("url");
        smallIcon = remoteMessage.getData().get("smallIcon");
        notificationType = remoteMessage.getData().get("type");
        if (largeIcon != null) {
            // The download finishes or fails before the notification is built; on failure
            // getBitmapfromUrl returns null and bitmap becomes null.
            bitmap = getBitmapfromUrl(largeIcon);
        }
        sendNotification(message,bitmap,notificationType);
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    /**
     * Only logs that the task is done.
     */
    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }


    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */

    private void sendNotification(String messageBody,Bitmap bitmap,String types) {
        Intent intent = new Intent(this, SplashScreen.class);
        intent.putExtra("sms_url",url);
        // If SplashScreen is already in the task, the activities above it are cleared and that
        // instance receives the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once; FLAG_UPDATE_CURRENT gives it this message's url.
        // FLAG_IMMUTABLE: from Android 12 a PendingIntent must state its mutability, else getActivity throws.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder;

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // This id must match the one passed to both builders below. Creating a channel with an
            // existing id on every message keeps that channel rather than adding another.
            String channelId = "default";
            String channelName = "Channel name";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(channelId,
                    channelName,  importance);
            channel.setDescription("Channel description");
            notificationManager.createNotificationChannel(channel);
        }

        // The isEmpty check rules out a null type before equalsIgnoreCase, so "image", "Image" and
        // "IMAGE" all pick this branch.
        if (!TextUtils.isEmpty(types)&&types.equalsIgnoreCase("image")) {     // If notification type equals to image
            notificationBuilder = new NotificationCompat.Builder(this, "default")
                            .setLargeIcon(bitmap)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(title)
                            .setContentText(messageBody)
                            .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap))
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setPriority(Notification.PRIORITY_HIGH)
                            .setContentIntent(pendingIntent);

        }else{
            notificationBuilder = new NotificationCompat.Builder(this, "default")
                    .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(title)
                            .setContentText(messageBody)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setPriority(Notification.PRIORITY_HIGH)
                            .setContentIntent(pendingIntent);
        }

        // The fixed id 0 makes each new notification replace the one shown before instead of
        // adding another.
        notificationManager.notify(0,notificationBuilder.build());
    }

    /**
     * Opens an HTTP connection to imageUrl and decodes the response body into a Bitmap. Any
     * exception, such as a malformed URL or an I/O error, is printed and turns into null;
     * BitmapFactory.decodeStream also returns null when the bytes are not a decodable image.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);

        } catch (Exception e) {
            e.printStackTrace();

            return null;

        }
    }
}
