/*
 * Each test prepares the program as for a start, then creates the messaging service through
 * Robolectric. The first test feeds onMessageReceived a message with a link and notification
 * fields and checks the single posted notification's channel. It then starts the notification's
 * content intent as an activity and expects MainActivity to reach ChannelDetailFragment with id 1.
 * The second test passes a new token and reads it back from the service's data store.
 */
package nent.radio.android

import android.app.NotificationManager
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import nent.radio.android.classes.ui.activities.MainActivity
import nent.radio.android.classes.ui.fragments.ChannelDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A push message as the messaging service gets it: the notification it posts on the app's channel
 * opens MainActivity, which follows the message's link.
 */
@RunWith(RobolectricTestRunner::class)
class ViaplayMessagingServiceTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var service: ViaplayMessagingService

    @Before
    fun start() {
        ProgramA.prepare()
        service = Robolectric.buildService(ViaplayMessagingService::class.java).create().get()
    }

    @Test
    fun aPushedChannelLinkPostsANotificationThatOpensThatChannel() {
        // The extras of a delivered message: a data payload with the link, and a notification.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("link", "radioapp://channels/1")
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Rock One")
            putString("gcm.n.body", "On air now")
        }))

        val manager = app.getSystemService(NotificationManager::class.java)!!
        // single fails if the service posted no notification or more than one.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals(app.getString(R.string.notification_default_channel_id), posted.channelId)
        assertNotNull(manager.getNotificationChannel(posted.channelId))
        // savedIntent is the Intent the PendingIntent wraps, so it can be started directly, as a
        // tap on the notification would.
        val opens = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opens.component!!.className)

        val main = ProgramA.start<MainActivity>(opens)
        ProgramA.settle { ProgramA.currentScreen(main) is ChannelDetailFragment }
        // The expected id matches the 1 at the end of the pushed link.
        assertEquals(1, ProgramA.currentScreen(main)!!.requireArguments().getInt("id"))
    }

    @Test
    fun aNewTokenIsStoredForDeveloperOptions() {
        service.onNewToken("token-1")

        // runBlocking waits for the data store read, which suspends.
        assertEquals("token-1", runBlocking { service.dataStoreManager.getFirebaseToken() })
    }
}
