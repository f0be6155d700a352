/*
 * Turns Firebase Cloud Messaging events into notifications. New registration tokens are only
 * logged. For each incoming message, onMessageReceived reads optional "type" and "url" entries
 * from the data payload into fields. It then calls showNotification, which posts a high-priority
 * notification. Tapping that notification opens SplashActivity with those values as extras under
 * Const.TYPE and Const.LINK.
 */
package com.eldetec.persianliteraturebooks.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.eldetec.persianliteraturebooks.R;
import com.eldetec.persianliteraturebooks.activities.SplashActivity;
import com.eldetec.persianliteraturebooks.utils.Const;
import com.eldetec.persianliteraturebooks.utils.G;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Calendar;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * These fields persist between messages on the same service instance. A message with an empty
     * data payload reuses the last stored values, which are empty strings before any message has
     * set them.
     */
    private String url = "", type = "";
    int idNotification;
    private static final String TAG = "persianliteraturebooks";
    Intent intent;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.e("NEW_TOKEN", token);
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.e(TAG, "yes");
        Log.e(TAG, "PushMessage_data_payload: " + remoteMessage.getData());

        // optString returns an empty string for a missing key. For example, a payload holding only
        // "type" also resets url to empty.
        if (remoteMessage.getData().size() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(remoteMessage.getData());
                type = jsonObject.optString("type");
                url = jsonObject.optString("url");

                showNotification(MyFirebaseMessagingService.this.getApplicationContext(), type, url);
            } catch (Exception e) {
                Log.e("notf_error1", "" + e);
                e.printStackTrace();
            }
        } else {
            showNotification(MyFirebaseMessagingService.this.getApplicationContext(), type, url);
        }
    }

    private void showNotification(Context context, String type, String url) {

        // Current time in milliseconds, cast to int so only the low 32 bits remain. The same value
        // is both the PendingIntent request code and the notification id. Messages arriving in
        // different milliseconds therefore get separate intents and separate notifications instead
        // of replacing each other.
        idNotification = (int) Calendar.getInstance().getTimeInMillis();
        Log.e("type", ":" + type);
        Log.e("url", ":" + url);


        try {
            intent = new Intent().setClass(getApplicationContext(), SplashActivity.class).putExtra(Const.TYPE, type).putExtra(Const.LINK, url);
            // FLAG_ONE_SHOT lets this pending intent be sent only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, idNotification, intent, PendingIntent.FLAG_ONE_SHOT);
                // The builder takes G.context, so it depends on G.onCreate having already assigned
                // that field.
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(G.context)
                        .setSmallIcon(R.mipmap.icon)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon))
                        .setContentTitle(getString(R.string.app_name))
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentIntent(pendingIntent);

                CharSequence name = context.getString(R.string.app_name);

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
                // Notification channels exist only from API 26 (O). There the notification must
                // name a channel, so the id goes on the builder and the channel is registered;
                // creating a channel that already exists does not create a second one.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    String CHANNEL_ID = "my_channel_02";  // The id of the channel.
                    int importance = NotificationManager.IMPORTANCE_HIGH;
                    notificationBuilder.setChannelId(CHANNEL_ID);

                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
                    if (notificationManager != null) {
                        notificationManager.createNotificationChannel(channel);
                    }
                }
                notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.notify(idNotification, notificationBuilder.build());
                }
        } catch (Exception e) {
            // Errors while building or posting the notification are only logged, and the message
            // is dropped.
            Log.e("notf_error2", "" + e);
        }


    }
}
