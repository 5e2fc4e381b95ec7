/*
 * Checks the home feed in two cases: as loaded, and after a first load that fails. For the
 * failure, the Network object is set as the JVM's default ProxySelector before the activity
 * starts. While down is set, it answers every lookup with an HTTP proxy at a closed local port,
 * and tearDown puts the earlier selector back.
 */
package nent.radio.android.classes.ui.fragments

import android.view.View

import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.ServerSocket
import java.net.SocketAddress
import java.net.URI

import nent.radio.android.ProgramA
import nent.radio.android.R

import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    /** The stand-in's home feed: its sections' titles and the info banner's message. */
    private val feed = listOf("Welcome! All channels are live now.", "Live now", "Podcasts", "Latest episodes")

    @Test
    fun theHomeFeedShowsTheStandInsSections() {
        val main = ProgramA.startMain()
        val root = main.window.decorView
        ProgramA.settle { ProgramA.texts(root).containsAll(feed) }
        // Each section lists its elements: a channel, a featured podcast, the latest episode.
        assertTrue(ProgramA.texts(root).containsAll(listOf("Rock One", "Talk Today", "Winter swimming")))
    }

    /** Routes the app's connections to a closed port while on: the network is down. */
    private object Network : ProxySelector() {
        /**
         * Volatile because the test flips it while select may run on other threads.
         */
        @Volatile var down = false
        /**
         * Binding port 0 gets a free port from the system, and use closes the socket at once,
         * which leaves that port with no listener.
         */
        private val closed = InetSocketAddress(InetAddress.getLoopbackAddress(), ServerSocket(0).use { it.localPort })
        /**
         * Read when the object is first used, so tearDown can restore it.
         */
        val system: ProxySelector? = getDefault()

        override fun select(uri: URI): List<Proxy> = listOf(if (down) Proxy(Proxy.Type.HTTP, closed) else Proxy.NO_PROXY)

        override fun connectFailed(uri: URI, address: SocketAddress, e: java.io.IOException) {}
    }

    @After
    fun tearDown() {
        // Runs after each test, failed ones too, so later tests in the same JVM use the earlier
        // selector.
        ProxySelector.setDefault(Network.system)
    }

    @Test
    fun aFailedFeedLoadShowsTheErrorLayoutAndRetryLoadsIt() {
        ProxySelector.setDefault(Network)
        Network.down = true
        val main = ProgramA.startMain()
        val root = main.window.decorView
        val error = main.findViewById<View>(R.id.error_layout)
        ProgramA.settle { error.isShown }

        // Lifted before the tap, so the retried load gets a direct connection.
        Network.down = false
        ProgramA.tap(error, main.getString(R.string.ERROR_retry_button))
        ProgramA.settle { ProgramA.texts(root).containsAll(feed) }
        assertFalse(error.isShown)
    }
}
