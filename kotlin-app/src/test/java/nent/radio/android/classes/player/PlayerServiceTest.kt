/*
 * Drives the player service end to end under Robolectric through a shared PlayerHost, with
 * SessionRoute's session shadows installed for every test. Each test starts the host, lists a
 * folder's items and plays one, or sends a request through the connection. It then polls with
 * runUntil until the player, the connection or the service reaches the state it expects. Tests
 * cover stream URLs, transport controls, saved progress, the foreground notification, browsing,
 * HTTP errors and plays requested while a list loads.
 */
package nent.radio.android.classes.player

import android.os.Bundle
import androidx.media.MediaBrowserServiceCompat.BrowserRoot
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Playback as the screens ask for it: MainViewModel's subscriptions fill the data source from the
 * stand-in server, a fragment names the parent, and a tap plays through PlayerServiceConnection,
 * the media session and the player service's preparer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SessionRoute.ShadowSession::class, SessionRoute.ShadowSessionController::class])
class PlayerServiceTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own host.
     */
    private val host = PlayerHost()

    @Before
    fun start() {
        host.start()
    }

    @After
    fun stop() {
        host.stop()
    }

    @Test
    fun tappingAChannelPlaysItsStream() {
        val channel = host.items("CHANNELS").first { it.id == "1" }

        host.play(channel)

        // Using startsWith lets anything appended after the media path pass.
        assertTrue(host.playingUrl()!!.startsWith(standInOrigin + "/media/live-1.mp3"))
        assertEquals("1", host.connection.currentMediaId)
    }

    @Test
    fun tappingAnEpisodePlaysItsFile() {
        val episode = host.items("PODCAST_1").first { it.id == "1002" }

        host.play(episode)

        assertTrue(host.playingUrl()!!.startsWith(standInOrigin + "/media/episode-2.mp3"))
    }

    @Test
    fun playPauseSeekAndJumpsActOnThePlayer() {
        val episode = host.items("PODCAST_1").first { it.id == "1001" }
        host.play(episode)

        // Toggling the item that is already playing pauses it: playWhenReady drops but the state
        // stays READY, so nothing reloads. The second call resumes it.
        host.connection.playOrToggleSong(episode, true)
        runUntil { !host.player().playWhenReady }
        assertEquals(Player.STATE_READY, host.player().playbackState)
        host.connection.playOrToggleSong(episode, true)
        runUntil { host.player().isPlaying }

        host.connection.seekTo(1_000)
        // The position is read in seconds here, so a seek to 1_000 ms shows as 1.
        runUntil { host.connection.position.value == 1 }
        val seeks = mutableListOf<Long>()
        // The listener is added after the seek, so only the two jumps are recorded.
        host.player().addListener(object : Player.Listener {
            override fun onPositionDiscontinuity(old: Player.PositionInfo, new: Player.PositionInfo, reason: Int) {
                if (reason == Player.DISCONTINUITY_REASON_SEEK) seeks += new.positionMs
            }
        })
        host.connection.jumpForward()
        host.connection.jumpBack()
        runUntil { seeks.size == 2 }
        // Forward lands at the end (1 ms allowed) and back lands at 0. Both clamp, which means the
        // episode is no longer than either jump.
        assertTrue("forward to ${seeks[0]}, the episode's end", seeks[0] >= host.player().duration - 1)
        assertEquals(0L, seeks[1])
    }

    @Test
    fun stoppingAChannelStopsThePlayer() {
        val channel = host.items("CHANNELS").first { it.id == "2" }
        host.play(channel)

        // For a channel the same toggle stops playback and leaves the player IDLE, where an
        // episode would pause and stay READY.
        host.connection.playOrToggleSong(channel, true)

        runUntil { host.player().playbackState == Player.STATE_IDLE }
    }

    @Test
    fun aDestroyedServiceStopsSavingProgress() {
        host.play(host.items("PODCAST_1").first { it.id == "1002" })
        val connection = host.connection

        host.controller.destroy()

        // With no observers left on position, nothing keeps saving progress once the service is
        // destroyed.
        assertFalse(connection.position.hasObservers())
    }

    @Test
    fun anEpisodeResumesFromItsSavedProgress() {
        val episode = host.items("PODCAST_1").first { it.id == "1003" }
        // Progress is saved under the string id and read back with the Int id. The test polls
        // until 3 reads back, so playback cannot start before the write lands.
        host.service.dataStoreManager.saveEpisodeProgress("1003", 3)
        runUntil { runBlocking { host.service.dataStoreManager.getEpisodeProgress(1003) } == 3 }

        host.play(episode)

        // The 3 saved seconds become a start position of at least 3_000 ms.
        runUntil { host.player().currentPosition >= 3_000 }
    }

    @Test
    fun theMediaNotificationIsPostedWhilePlaying() {
        host.play(host.items("CHANNELS").first())

        runUntil { shadowOf(host.service).lastForegroundNotification != null }
        assertEquals(1, shadowOf(host.service).lastForegroundNotificationId)
        assertTrue(host.service.isForegroundService)
    }

    @Test
    fun browsingAnswersEachFolderFromTheStandInsData() {
        // Without hints the root is "/". With the EXTRA_RECENT hint it is "RECENT".
        assertEquals("/", host.service.onGetRoot("car", 1, null).rootId)
        val recentHint = Bundle().apply { putBoolean(BrowserRoot.EXTRA_RECENT, true) }
        assertEquals("RECENT", host.service.onGetRoot("car", 1, recentHint).rootId)

        assertEquals(listOf("CHANNELS", "PODCASTS", "RECENT"), host.children("/").map { it.mediaId })
        assertEquals(listOf("1", "2", "3"), host.children("CHANNELS").map { it.mediaId })
        assertEquals(listOf("PODCAST_1", "PODCAST_2"), host.children("PODCASTS").map { it.mediaId })
        // Episodes are listed in descending id order, 1004 first.
        assertEquals(listOf("1004", "1003", "1002", "1001"), host.children("PODCAST_1").map { it.mediaId })

        host.play(host.items("CHANNELS").first { it.id == "3" })
        // RECENT is filled by playback, so after playing channel 3 it holds just that item.
        assertEquals(listOf("3"), host.children("RECENT").map { it.mediaId })
    }

    @Test
    fun aStreamAnsweringAnHttpErrorReportsItAsUnavailable() {
        val channel = host.items("CHANNELS").first()
        // The copy keeps the channel's other fields but points at a path that the server answers
        // with an error.
        val broken = channel.copy(id = "404", url = standInOrigin + "/media/missing.mp3")
        // The playlist is replaced by the broken item alone, and the update flag is turned off,
        // before play is requested.
        host.service.playerMediaDataSource.playlist = listOf(broken)
        host.service.playerMediaDataSource.shouldUpdatePlaylist = false

        host.connection.playOrToggleSong(broken, false)

        // The failure only shows up as an "http_error_received" entry among the host's actions.
        runUntil { "http_error_received" in host.actions() }
    }

    @Test
    fun aPlayAskedForWhileAListLoadsPlaysOnceAndIsNotReplayed() {
        val channels = host.items("CHANNELS")
        // A podcast list load is started, and channel 0 is requested while it is still in flight.
        host.service.playerMediaDataSource.fetchFeaturedPodcastsPlaylist()
        host.connection.playOrToggleSong(channels[0], false)
        runUntil { host.player().isPlaying }

        host.play(channels[1])
        host.children("PODCASTS")
        // Channel 1 is played, another list load is triggered, and then the test idles. If the
        // earlier request were replayed when a load finished, channel 0 would be playing again.
        idle(500)

        assertTrue(host.playingUrl()!!.startsWith(standInOrigin + "/media/live-2.mp3"))
    }

    @Test
    fun aFailedListLoadDoesNotHoldBackLaterPlays() {
        val channel = host.items("CHANNELS").first()
        // This load for 999 is expected to fail. The sleep and idle let it finish before the next
        // play is requested.
        host.service.playerMediaDataSource.fetchPodcastEpisodesPlaylist(999)
        Thread.sleep(1_000)
        idle()

        host.play(channel)

        assertTrue(host.playingUrl()!!.startsWith(standInOrigin + "/media/live-1.mp3"))
    }
}
