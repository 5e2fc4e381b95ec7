/*
 * Handles Firebase Cloud Messaging callbacks. Each refreshed registration token is saved through
 * the Hilt-injected `DataStoreManager`. An incoming message that has a data payload and also a
 * notification title and body is shown as a local notification. Tapping that notification restarts
 * `MainActivity` in a fresh task, with the payload's `link` value passed as an extra.
 */
package nent.radio.android

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import nent.radio.android.classes.data.dataStore.DataStoreManager
import nent.radio.android.classes.ui.activities.MainActivity

import org.json.JSONObject

import timber.log.Timber

@AndroidEntryPoint
class ViaplayMessagingService : Hilt_ViaplayMessagingService() {

    @Inject lateinit var dataStoreManager: DataStoreManager

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The token is saved before logging, so storage sees every token Firebase issues to this
        // service.
        dataStoreManager.saveFirebaseToken(token)
        Timber.tag(TAG).d("On new token received")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.tag(TAG).d("On message received")
        // Messages with an empty data map are only logged, so no notification is shown even if a
        // title and body are present.
        if (remoteMessage.data.isNotEmpty()) {
            Timber.tag(TAG).d("remoteMessage.getData() : ${remoteMessage.data}")
            val json = JSONObject(remoteMessage.data as Map<String, String>)
            Timber.tag(TAG).d("new JSONObject(remoteMessage.getData()) : $json")
            val title: String? = remoteMessage.notification?.title
            val text: String? = remoteMessage.notification?.body
            // A missing `link` key yields an empty string, so `MainActivity` always receives a
            // `link` extra.
            val externalLink = if (json.has("link")) json.getString("link") else ""
            // Both title and body must be non-null, so a data-only message never produces a
            // notification.
            if (title != null && text != null) {
                sendNotification(externalLink, title, text)
            }
        }
    }

    private fun sendNotification(notificationLink: String, title: String, description: String) {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("link", notificationLink)
        // `NEW_TASK` is needed to start an activity from a service context, and `CLEAR_TASK`
        // removes the existing task so `MainActivity` starts anew.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Request code 0 with `FLAG_CANCEL_CURRENT` replaces any earlier pending intent, so only
        // the newest link is delivered. `FLAG_IMMUTABLE` keeps the extras fixed.
        val pendingIntent =
            PendingIntent.getActivity(
                applicationContext, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // Uses the same channel id resource as the channel created in
        // `ViaplayRadioApplication.onCreate`.
        val channelId = getString(R.string.notification_default_channel_id)
        val builder =
            NotificationCompat.Builder(this, channelId).setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
                .setContentTitle(title).setContentText(description).setAutoCancel(true)
                .setContentIntent(pendingIntent)
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
        manager!!.notify(NOTIFICATION_ID, builder.build())
    }

    companion object {
        private const val TAG = "ViaplayMessagingService"
        /**
         * Every notification uses ID 0, so each new one replaces the previous instead of stacking.
         */
        private const val NOTIFICATION_ID = 0
    }
}
