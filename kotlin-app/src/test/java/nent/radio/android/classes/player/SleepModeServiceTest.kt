/*
 * Checks the sleep timer while a channel is already playing, which the before hook sets up. Each
 * test either starts SleepModeService with a minute count in EXTRA_TIME or sends its local
 * broadcasts directly, then gives idle enough time for the timer to act. Results come back through
 * the recorded broadcasts: on_update_ui_sleep_mode carries the minutes left and
 * on_finish_sleep_mode marks the end. The player's state and volume show the effect on playback.
 */
package nent.radio.android.classes.player

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.exoplayer2.Player
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config

/**
 * The sleep timer as MainActivity starts it (SleepModeService with the minutes the user picked)
 * over a channel that plays through PlayerService.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SessionRoute.ShadowSession::class, SessionRoute.ShadowSessionController::class])
class SleepModeServiceTest {

    private val host = PlayerHost()
    /**
     * Set by startSleepMode, so a test must call that before reading it.
     */
    private lateinit var sleep: ServiceController<SleepModeService>

    @Before
    fun playAChannel() {
        host.start()
        host.play(host.items("CHANNELS").first())
    }

    @After
    fun stop() {
        host.stop()
    }

    private fun startSleepMode(minutes: Int) {
        val intent = Intent(host.app, SleepModeService::class.java).putExtra(SleepModeService.EXTRA_TIME, minutes)
        sleep = Robolectric.buildService(SleepModeService::class.java, intent).create().startCommand(0, 1)
    }

    /**
     * Minutes left from each countdown broadcast, in the order sent; -1 marks an update without
     * EXTRA_TIME.
     */
    private fun countdown() = host.broadcasts
        .filter { it.action == "on_update_ui_sleep_mode" }
        .map { it.getIntExtra(SleepModeService.EXTRA_TIME, -1) }

    @Test
    fun theSleepTimerCountsDownAndStopsPlayback() {
        startSleepMode(2)
        idle(60_000)
        // After 60_000 of a two-minute timer it is still running, and the first update reports the
        // full 2.
        assertTrue("finished early", "on_finish_sleep_mode" !in host.actions())
        assertEquals(2, countdown().first())

        idle(61_000)
        assertTrue("on_finish_sleep_mode" in host.actions())
        assertEquals(0, countdown().last())
        // Updates of 2, 1 and 0 make at least three.
        assertTrue(countdown().size >= 3)
        assertTrue(shadowOf(sleep.get()).isStoppedBySelf)
        // The finish stops playback asynchronously, so the test waits for the idle state instead
        // of asserting it at once.
        runUntil(6_000) { host.player().playbackState == Player.STATE_IDLE }
    }

    @Test
    fun cancellingTheSleepTimerStopsTheCountdown() {
        startSleepMode(1)

        LocalBroadcastManager.getInstance(host.app).sendBroadcast(Intent("on_cancel_sleep_mode"))
        idle()
        assertTrue(shadowOf(sleep.get()).isStoppedBySelf)
        // Cancelling makes the service stop itself. Destroying it and then idling past the full
        // minute checks that no finish arrives later and that playback carries on.
        sleep.destroy()
        idle(70_000)

        assertFalse("on_finish_sleep_mode" in host.actions())
        assertNotEquals(Player.STATE_IDLE, host.player().playbackState)
    }

    @Test
    fun theEndOfSleepFadesThePlayerVolumeOutAndRestoresIt() {
        // The finish broadcast alone, with no timer running, is enough to start the fade.
        LocalBroadcastManager.getInstance(host.app).sendBroadcast(Intent("on_finish_sleep_mode"))

        idle(2_500)
        val midFade = host.player().volume
        // Half way through the fade the volume is expected between 0.3 and 0.7.
        assertTrue("volume $midFade half way through the fade", midFade in 0.3f..0.7f)

        idle(3_000)
        // When the fade ends the player is stopped and its volume is set back to 1, so the next
        // play starts at full volume.
        assertEquals(Player.STATE_IDLE, host.player().playbackState)
        assertEquals(1f, host.player().volume)
    }
}
