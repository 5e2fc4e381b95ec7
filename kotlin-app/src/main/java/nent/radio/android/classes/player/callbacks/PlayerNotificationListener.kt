/*
 * Ties PlayerService's foreground state to the player notification. When an ongoing notification
 * is posted while the service is not yet in the foreground, the service is started and promoted
 * with that notification. When the notification is cancelled, the foreground state is removed and
 * the service stops itself. The isForegroundService flag, shared with PlayerEventListener, keeps
 * repeated posts from promoting the service twice. If Android 12 or newer refuses the foreground
 * start, a battery-saving broadcast is sent and the exception is recorded in Crashlytics.
 */
package nent.radio.android.classes.player.callbacks

import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build

import androidx.core.content.ContextCompat

import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.firebase.crashlytics.FirebaseCrashlytics

import nent.radio.android.classes.player.PlayerService

class PlayerNotificationListener(
    private val playerService: PlayerService
) : PlayerNotificationManager.NotificationListener {

    //ivykiai, kai grotuvo pranesimas atsaukiamas
    override fun onNotificationCancelled(
        notificationId: Int,
        dismissedByUser: Boolean
    ) {
        super.onNotificationCancelled(notificationId, dismissedByUser)
        // REMOVE takes the notification down together with the foreground state before stopSelf
        // ends the service.
        playerService.stopForeground(Service.STOP_FOREGROUND_REMOVE)
        playerService.isForegroundService = false

        //nutraukiamas player Service
        playerService.stopSelf()
    }


    override fun onNotificationPosted(
        notificationId: Int,
        notification: Notification,
        ongoing: Boolean
    ) {
        super.onNotificationPosted(notificationId, notification, ongoing)

        // A non-ongoing notification does not promote the service. The flag keeps repeated ongoing
        // posts from starting the service again.
        if (ongoing && !playerService.isForegroundService) {
            try {
                // A service started this way must call startForeground soon afterwards, which the
                // next lines do using notification id 1.
                ContextCompat.startForegroundService(
                    playerService,
                    Intent(playerService.applicationContext, playerService::class.java)
                )

                // From Android 10 (Q) the media playback service type is passed as well; older
                // versions take only the id and the notification.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    playerService.startForeground(
                        1,
                        notification,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                    )
                } else {
                    playerService.startForeground(
                        1,
                        notification
                    )
                }

                // The flag is set only after startForeground returns. An exception leaves it
                // false, so the next ongoing post tries again.
                playerService.isForegroundService = true

                //jeigu turi registruojamas paslaugos FG Exception
            } catch (e: Exception) {
                // Only ForegroundServiceStartNotAllowedException on Android 12 (S) or newer is
                // reported. Any other exception ends here with no broadcast and no log.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                    e is ForegroundServiceStartNotAllowedException
                ) {
                    // žiūrima, ar suworkinta baterijos taupymo rėžimas
                    // jei taip, vartotojui suteik šią informaciją.
                    playerService.localBroadcastManager.sendBroadcast(Intent("on_notify_battery_saving_mode"))

                    //loginama į Crashlytics
                    val crashlytics = FirebaseCrashlytics.getInstance()
                    crashlytics.recordException(e)
                }
            }
        }
    }
}
