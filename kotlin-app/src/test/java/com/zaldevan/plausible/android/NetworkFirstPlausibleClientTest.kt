/*
 * Runs a local JDK HttpServer on a free port and points NetworkFirstPlausibleClient at it through
 * a test config. The server records each request to /api/event as method, User-Agent and body in a
 * queue. One test sends an event through Plausible and checks the exact JSON. The other sends to a
 * port with no listener and waits for the event to land in eventDir. It then starts a client
 * against the live server and expects the kept event to arrive and the folder to empty. Each test
 * instance has its own server, stopped after the test.
 */
package com.zaldevan.plausible.android

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The event POST goes to the configured host; an event that can't get there is kept and sent by
 * the next client.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkFirstPlausibleClientTest {

    private val app = RuntimeEnvironment.getApplication()
    private val received = LinkedBlockingQueue<String>()
    /**
     * Port 0 lets the system pick a free port, which is read back through server.address.port. The
     * handler answers 202 with no body (length -1) and closes the exchange so the client's call
     * completes.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/api/event") { exchange ->
            received += "${exchange.requestMethod} ${exchange.requestHeaders.getFirst("User-Agent")} " +
                exchange.requestBody.readBytes().decodeToString()
            exchange.sendResponseHeaders(202, -1)
            exchange.close()
        }
        start()
    }

    @After
    fun stop() {
        server.stop(0)
    }

    /** Its own folder for kept events, apart from the application's own client. */
    private fun config(host: String) = object : PlausibleConfig {
        override var enable = true
        override var host = host
        override var domain = "radio.test"
        override var retryOnFailure = true
        override val eventDir = File(app.filesDir, "test-events")
        override var userAgent = "test-agent"
        override val screenWidth = 1080
    }

    @Test
    fun anEventIsPostedAsJsonToTheConfiguredHost() {
        val config = config("http://127.0.0.1:${server.address.port}")
        // Must come before init, or the application's own start could replace the client given
        // here.
        awaitPlausibleStarted()
        Plausible.init(NetworkFirstPlausibleClient(config), config)

        // The null-valued prop must be dropped: the asserted JSON carries only External under
        // props.
        Plausible.event("SS", "", "", mapOf("External" to "Android Auto", "empty" to null))

        // poll returns null after ten seconds without a request, and the !! turns that into a
        // failure.
        val request = received.poll(10, TimeUnit.SECONDS)!!
        assertEquals(
            """POST test-agent {"domain":"radio.test","name":"SS","url":"app://localhost","referrer":"",""" +
                """"screen_width":1080,"props":{"External":"Android Auto"}}""",
            request)
    }

    @Test
    fun anEventThatCantBeSentIsKeptAndSentByTheNextClient() {
        // Opening and closing a ServerSocket yields a port that was just free and now has no
        // listener, so connections to it are refused.
        val closed = ServerSocket(0).use { it.localPort }
        val offline = config("http://127.0.0.1:$closed")
        offline.eventDir.deleteRecursively()

        NetworkFirstPlausibleClient(offline).event(Event("radio.test", "SS", "app://localhost", "", 1080, null))
        val deadline = System.currentTimeMillis() + 10_000
        // Only non-empty files count, so a file that exists but has nothing written yet does not
        // end the wait early.
        val kept = { offline.eventDir.listFiles().orEmpty().filter { it.length() > 0 } }
        while (kept().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(1, kept().size)

        // Constructing the client is the whole step; the kept event's delivery is then seen
        // through the server's queue.
        NetworkFirstPlausibleClient(config("http://127.0.0.1:${server.address.port}"))

        assertTrue(received.poll(10, TimeUnit.SECONDS)!!.contains("\"name\":\"SS\""))
        // The folder is polled until it empties, for up to ten more seconds past the first
        // deadline.
        while (!offline.eventDir.list().isNullOrEmpty() && System.currentTimeMillis() < deadline + 10_000) Thread.sleep(20)
        assertEquals(0, offline.eventDir.list()!!.size)
    }
}
