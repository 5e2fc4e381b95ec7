/*
 * Receives push messages and turns each one into a system notification. onMessageReceived builds a
 * Notification model from the data payload and then picks the tap action: a Url type opens its
 * link through any app that handles it, and any other type opens MtgMainActivity with the model as
 * an extra. On Android 8.0 and later it also creates the notification channel before posting.
 */
package com.ixsavel.radio;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixsavel.radio.activities.MtgMainActivity;
import com.ixsavel.radio.model.Notification;

import org.json.JSONObject;

public class RadioMessagingService extends FirebaseMessagingService {

    private static final String TAG = RadioMessagingService.class.getSimpleName();

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The token is only logged; nothing here stores it or sends it anywhere.
        Log.d(TAG, "On new token received " + token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "On message received");
        // Builds the model from the data payload, while the text shown comes from the notification
        // payload; a data-only message has none, and the app name then stands for its title.
        Notification notification = new Notification(new JSONObject(remoteMessage.getData()));
        RemoteMessage.Notification message = remoteMessage.getNotification();
        String title = message != null ? message.getTitle() : getString(R.string.app_name);
        Intent notificationIntent;
        if (notification.getType() == Notification.NotificationType.Url) {
            notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(notification.getLink()));
        } else {
            notificationIntent = new Intent(this, MtgMainActivity.class);
            notificationIntent.putExtra("notification", notification);
        }

        // NEW_TASK is needed to start an activity from a service, and together with CLEAR_TASK it
        // replaces any existing task of the target activity.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 is reused for every message and FLAG_CANCEL_CURRENT cancels the previous
        // PendingIntent, so only the newest notification's tap target stays valid.
        PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        // The app name becomes the notification title, and the message title becomes the body
        // text.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                .setContentTitle(getString(R.string.app_name))
                .setContentText(title)
                .setAutoCancel(true)
                .setContentIntent(pIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelId = getString(R.string.default_notification_channel_id);
            // The channel takes its name from the current message title and its description from
            // the message body, which is null for a data-only message.
            NotificationChannel channel = new NotificationChannel(channelId,
                    title,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(message != null ? message.getBody() : null);
            notificationManager.createNotificationChannel(channel);
            notificationBuilder.setChannelId(channelId);
        }


        Log.d(TAG, "Notifiying");
        // The id is always 0, so each new notification replaces the one shown before it.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
