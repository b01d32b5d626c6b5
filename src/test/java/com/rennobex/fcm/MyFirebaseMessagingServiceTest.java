/*
 * Robolectric test of the push handler: it feeds a data-only message straight to onMessageReceived
 * and inspects what the notification manager holds. The first message names a largeIcon on the
 * test server and must post a notification with title, text and a big picture whose tap opens
 * SplashScreen with the link as sms_url. The second reuses the bundle with another link and no
 * largeIcon, and the notification read back under the same id must carry the new link.
 */
package com.rennobex.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.rennobex.chaptervitamins.SplashScreen;
import com.rennobex.server.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void pushMessagePostsANotificationThatOpensTheAppOnItsLink() {
        String base = TestServer.get().getBaseUrl();
        Bundle data = new Bundle();
        data.putString("title", "New quiz: Safety quiz");
        data.putString("message", "Test what you learned.");
        data.putString("url", base + "course?course_id=11&material_id=306");
        data.putString("type", "image");
        data.putString("largeIcon", base + "files/news_safety.png");
        data.putString("from", "sender-1");

        // setupService runs the service's onCreate before the message is handed in.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Both messages are read back under notification id 0, so the second must replace the
        // first rather than post another.
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals("New quiz: Safety quiz", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Test what you learned.", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(shown.extras.get(Notification.EXTRA_PICTURE));
        // The shadow of the PendingIntent gives back the Intent it was built from.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashScreen.class.getName(), opens.getComponent().getClassName());
        assertEquals(base + "course?course_id=11&material_id=306", opens.getStringExtra("sms_url"));

        data.putString("url", base + "course?course_id=11&material_id=307");
        data.remove("largeIcon");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        opens = shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent();
        assertEquals(base + "course?course_id=11&material_id=307", opens.getStringExtra("sms_url"));
    }
}
