/*
 * Checks the two messaging services that turn a data message into a notification. Each test hands
 * a message with a type and a url to a created service, then reads the intent saved in the posted
 * notification's content PendingIntent. The service in the firebase package opens the splash with
 * both the type and the link; the one in utils.firebase opens home with the link.
 */
package com.eldetec.persianliteraturebooks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.eldetec.persianliteraturebooks.activities.MainActivity;
import com.eldetec.persianliteraturebooks.activities.SplashActivity;
import com.eldetec.persianliteraturebooks.firebase.MyFirebaseMessagingService;
import com.eldetec.persianliteraturebooks.utils.Const;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** Job 15: a push message posts a notification that opens the splash with its type. */
public class PushTest extends AppTestBase {

    @Test
    public void dataMessagePostsANotificationThatOpensTheSplash() throws Exception {
        // Resolves the messaging event as the system would, proving the manifest routes it to the
        // service in the firebase package and not to the other one.
        Intent service = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app().getPackageName());
        String name = app().getPackageManager().resolveService(service, 0).serviceInfo.name;
        assertEquals(MyFirebaseMessagingService.class.getName(), name);

        // The service is built and created directly instead of being started by an intent.
        MyFirebaseMessagingService messaging = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Bundle data = new Bundle();
        data.putString("type", "open_link");
        data.putString("url", "https://example.org/news");
        // The data keys are type and url, as a data-only push delivers them.
        messaging.onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one notification is posted for one message.
        assertEquals(1, posted.size());
        // The shadow returns the intent saved in the PendingIntent without sending it.
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("open_link", open.getStringExtra(Const.TYPE));
        // The url arrives under the Const.LINK key, not under its own name.
        assertEquals("https://example.org/news", open.getStringExtra(Const.LINK));
    }

    @Test
    public void otherServiceLinkMessageOpensHomeWithItsLink() throws Exception {
        // Fully qualified because both services share the simple name MyFirebaseMessagingService.
        com.eldetec.persianliteraturebooks.utils.firebase.MyFirebaseMessagingService messaging = Robolectric.buildService(
                com.eldetec.persianliteraturebooks.utils.firebase.MyFirebaseMessagingService.class).create().get();
        Bundle data = new Bundle();
        data.putString("type", "open_link");
        data.putString("url", "https://example.org/news");
        messaging.onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent open = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // This service opens home instead of the splash; only the link is checked.
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://example.org/news", open.getStringExtra(Const.LINK));
    }
}
