/*
 * Runs the player service through PlayerHost with the main activity started on top of it, and
 * records Firebase Analytics events through a Robolectric shadow instead of sending them. The two
 * stream tests set one purpose consent, play the first channel and compare the recorded event
 * names. The third swaps in a Plausible client that collects events, then browses the root folder.
 * Setup order matters: the host starts first, then the providers and the activity, and the
 * recorded list is cleared last, so only events from the test body count.
 */
package nent.radio.android.classes.analytics

import android.content.Intent
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.zaldevan.plausible.android.AndroidResourcePlausibleConfig
import com.zaldevan.plausible.android.Event
import com.zaldevan.plausible.android.Plausible
import com.zaldevan.plausible.android.PlausibleClient
import com.zaldevan.plausible.android.awaitPlausibleStarted
import java.util.concurrent.CopyOnWriteArrayList
import nent.radio.android.ProgramA
import nent.radio.android.classes.player.PlayerHost
import nent.radio.android.classes.player.SessionRoute
import nent.radio.android.classes.player.runUntil
import nent.radio.android.classes.ui.activities.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Listening events go to Firebase Analytics only with consent for the analytics group, as the
 * consent SDK that MainActivity starts reports it; a car browser's root request goes to Plausible.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    shadows = [SessionRoute.ShadowSessionController::class, AnalyticsTest.ShadowFirebaseAnalytics::class],
    instrumentedPackages = ["com.google.firebase.analytics"]
)
/**
 * Instrumenting the Firebase Analytics package lets the shadow below replace its logEvent.
 */
class AnalyticsTest {

    /** Firebase Analytics has no backend here: the events it is handed are recorded. */
    @Implements(FirebaseAnalytics::class)
    class ShadowFirebaseAnalytics {
        @Implementation
        fun logEvent(name: String, params: Bundle?) {
            // Only the event name is kept and params are dropped, so the tests compare names
            // alone.
            logged += name
        }

        companion object {
            /**
             * Kept in the companion so every shadow instance writes to one list; copy-on-write
             * because events may be logged from threads other than the test's.
             */
            val logged = CopyOnWriteArrayList<String>()
        }
    }

    /**
     * One host per test instance, started in start and stopped in stop.
     */
    private val host = PlayerHost()

    @Before
    fun start() {
        host.start()
        // The consent SDK is started by the main screen.
        ProgramA.startProviders()
        ProgramA.start<MainActivity>(Intent(host.app, MainActivity::class.java))
        // A condition that is already true still lets settle run whatever the activity start
        // posted.
        ProgramA.settle { true }
        // Clears whatever startup logged; because the list is static, it would otherwise also
        // carry entries over from earlier tests.
        ShadowFirebaseAnalytics.logged.clear()
    }

    @After
    fun stop() {
        host.stop()
    }

    private fun consent(given: Boolean) {
        // Sets the purpose consent through a fresh SDK instance on the application context; the
        // tests rely on this reaching the consent state the main screen's SDK reads.
        OTPublishersHeadlessSDK(host.app).updatePurposeConsent("C0004", given)
    }

    @Test
    fun withAnalyticsConsentANewStreamIsReported() {
        consent(true)

        // play returns only once the player reports playing, so the assertion runs after playback
        // has started.
        host.play(host.items("CHANNELS").first())

        // Exactly one event is expected; list equality also fails on a repeated event.
        assertEquals(listOf("SS"), ShadowFirebaseAnalytics.logged)
    }

    @Test
    fun withoutAnalyticsConsentNothingIsReported() {
        consent(false)

        host.play(host.items("CHANNELS").first())

        assertEquals(emptyList<String>(), ShadowFirebaseAnalytics.logged)
    }

    @Test
    fun aCarBrowsersRootRequestSendsThePlausibleEvent() {
        val sent = CopyOnWriteArrayList<Event>()
        // Called before init, so the start the application began is over when the collecting
        // client is installed.
        awaitPlausibleStarted()
        // The client lambda appends each event to sent instead of delivering it.
        Plausible.init(PlausibleClient { sent += it }, AndroidResourcePlausibleConfig(host.app))

        // Browsing the root folder is what a car browser does on connect; the children it returns
        // are not needed here.
        host.children("/")

        // The event can arrive after the browse returns, so this idles until one is collected;
        // single() below also fails if more than one was sent.
        runUntil { sent.isNotEmpty() }
        assertEquals("SS", sent.single().name)
        assertEquals(mapOf("External" to "Android Auto"), sent.single().props)
    }
}
