/*
 * Boots the application under Robolectric and checks what its onCreate leaves behind: a Hilt
 * singleton component, a default notification channel whose id and name come from string
 * resources, and an analytics client. The client appears off the main thread, so the last check
 * reads Plausible's private client field by reflection and polls it through ProgramA.settle until
 * it is non-null.
 */
package nent.radio.android

import android.app.NotificationManager

import com.zaldevan.plausible.android.Plausible

import nent.radio.android.classes.data.dataStore.DataStoreManager

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ViaplayRadioApplicationTest {

    @Test
    fun onCreateBuildsTheGraphMakesTheNotificationChannelAndStartsTheAnalyticsClient() {
        val app = RuntimeEnvironment.getApplication() as ViaplayRadioApplication

        val graph = app.generatedComponent()
        assertTrue(graph is ViaplayRadioApplication_HiltComponents.SingletonC)
        val channel = app.getSystemService(NotificationManager::class.java)
            .getNotificationChannel(app.getString(R.string.notification_default_channel_id))
        assertEquals(app.getString(R.string.notification_default_channel_name), channel.name)
        // The SDKs start on a thread of their own.
        val client = Plausible::class.java.getDeclaredField("client").apply { isAccessible = true }
        ProgramA.settle { client.get(Plausible) != null }
    }
}
