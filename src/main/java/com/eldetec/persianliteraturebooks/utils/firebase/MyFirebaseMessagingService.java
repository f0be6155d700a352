/*
 * Turns incoming push messages into notifications that open MainActivity when tapped.
 * onMessageReceived copies the type and url keys from a data payload into fields. showNotification
 * then picks an Intent by type, wraps it in a one-shot PendingIntent and posts a high-priority
 * notification, registering its channel first on Android O and later. The url, type and intent
 * fields belong to the service instance, so values from one message can carry into the next.
 */
package com.eldetec.persianliteraturebooks.utils.firebase;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.eldetec.persianliteraturebooks.R;
import com.eldetec.persianliteraturebooks.activities.MainActivity;
import com.eldetec.persianliteraturebooks.utils.G;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Calendar;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Reset for each notification from the clock and used as both the PendingIntent request code
     * and the notification id, so one notification does not replace another.
     */
    int idNotification;
    Intent intent;
    private static final String TAG = "persianliteraturebooks";

    private String url = "";
    private String type = "";

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        Log.e("NEW_TOKEN", token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.e(TAG, "yes");
        Log.e(TAG, "PushMessage_data_payload: " + remoteMessage.getData());

        // A message with no data keys does not reset type, so it reuses the type from the last
        // data message on this instance, or the empty string, which falls to the default case.
        if (remoteMessage.getData().size() > 0) {
            try {
                // optString gives an empty string for a missing key instead of throwing; any
                // exception here is caught below and no notification is posted.
                JSONObject object = new JSONObject(remoteMessage.getData());
                type = object.optString("type");
                url = object.optString("url");

                showNotification(getApplicationContext(), type);
            } catch (Exception e) {
                Log.e("notf_error1", "" + e);
                e.printStackTrace();
            }

        } else {
            showNotification(getApplicationContext(), type);
        }

    }

    private void showNotification(Context context, String type) {

        // The cast keeps only the low 32 bits of the millisecond clock, so the id may be negative,
        // but it changes every millisecond.
        idNotification = (int) Calendar.getInstance().getTimeInMillis();

        Log.e("type", ":" + type);

        try {
            // Unknown types keep the intent from the previous notification, or open MainActivity on the first one
            switch (type) {
                case "open_app":
                    intent = new Intent().setClass(getApplicationContext(), MainActivity.class);
                    break;
                case "open_link":
                    // Only this branch passes the url on to MainActivity, as the link extra next
                    // to the type.
                    intent = new Intent().setClass(getApplicationContext(), MainActivity.class).putExtra("type", type).putExtra("link", url);
                    break;
                default:
                    if (intent == null)
                        intent = new Intent().setClass(getApplicationContext(), MainActivity.class);
            }

            // FLAG_ONE_SHOT lets the PendingIntent fire once, and the per-notification request
            // code keeps it from matching an older pending intent for the same activity.
            @SuppressLint("UnspecifiedImmutableFlag") PendingIntent pendingIntent = PendingIntent.getActivity(this, idNotification, intent, PendingIntent.FLAG_ONE_SHOT);


            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(G.context)
                    .setSmallIcon(R.mipmap.ic_drawable_main)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_drawable_main))
                    .setContentTitle(getString(R.string.app_name))
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(pendingIntent);

            String channelName = context.getString(R.string.app_name);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Channels exist only from Android O on, and there a notification without a registered
            // channel is not shown, so the channel id is set on the builder and the channel is
            // created before notify.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationBuilder.setChannelId("my_channel_02");
                NotificationChannel notificationChannel = new NotificationChannel("my_channel_02", channelName, NotificationManager.IMPORTANCE_HIGH);
                if (notificationManager != null)
                    notificationManager.createNotificationChannel(notificationChannel);
            }

            NotificationManager notificationManager2 = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager2 != null)
                notificationManager2.notify(idNotification, notificationBuilder.build());

        } catch (Exception e) {
            Log.e("notf_error2", "" + e);
        }


    }
}
