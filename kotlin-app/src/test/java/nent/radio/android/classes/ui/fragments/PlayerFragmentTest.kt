/*
 * Each test starts a PlayerHost and then MainActivity from an intent on host.app, with Cast
 * sessions handled by the SessionRoute shadows. Two tests start playback through playRockOne,
 * using the channels grid and the channel's play button. They read the result from the pagers
 * through shownPage and from the view model through playing. The third test gives the service a
 * one-item playlist and plays it without the UI.
 */
package nent.radio.android.classes.ui.fragments

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.runBlocking
import nent.radio.android.ProgramA
import nent.radio.android.R
import nent.radio.android.classes.data.models.PlayableItem
import nent.radio.android.classes.extensions.getRecyclerView
import nent.radio.android.classes.player.PlayerHost
import nent.radio.android.classes.player.SessionRoute
import nent.radio.android.classes.player.runUntil
import nent.radio.android.classes.player.standInOrigin
import nent.radio.android.classes.ui.activities.MainActivity
import nent.radio.android.classes.ui.viewModels.MainViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The mini and full players as MainActivity shows them once a channel plays from its screen:
 * they show the playing item, a swipe plays the next one, and a stream that answers an HTTP error
 * brings up the "stream not available" dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SessionRoute.ShadowSession::class, SessionRoute.ShadowSessionController::class])
class PlayerFragmentTest {

    /**
     * JUnit makes a new instance for every test, so each test gets its own host.
     */
    private val host = PlayerHost()
    private lateinit var main: MainActivity

    @Before
    fun start() {
        // The host starts before the activity, whose intent is built on host.app.
        host.start()
        ProgramA.startProviders()
        main = ProgramA.start(Intent(host.app, MainActivity::class.java))
        // Tests begin only once a fragment is the current screen.
        ProgramA.settle { ProgramA.currentScreen(main) != null }
    }

    @After
    fun stop() {
        host.stop()
    }

    /** Opens "Rock One" from the channels grid and taps its play button. */
    private fun playRockOne() {
        val root = main.window.decorView
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.channels_grid_fragment
        ProgramA.settle { ProgramA.texts(root).contains("Rock One") }
        ProgramA.tap(root, "Rock One")
        ProgramA.settle { ProgramA.currentScreen(main) is ChannelDetailFragment }
        // Play is tapped only once the service's data store returns ad settings, read here by
        // blocking on getAdsSettings.
        runUntil { runBlocking { host.service.dataStoreManager.getAdsSettings() } != null }
        val screen = ProgramA.currentScreen(main)!!.requireView()
        // The safe call covers a button that is not inflated yet, and isShown also needs every
        // ancestor to be visible.
        ProgramA.settle { screen.findViewById<View>(R.id.play_pause_button)?.isShown == true }
        screen.findViewById<View>(R.id.play_pause_button).performClick()
        runUntil { host.player().isPlaying }
    }

    private fun pager(id: Int): ViewPager2 = main.findViewById(id)

    /** The texts of the page a pager shows now. */
    private fun shownPage(pager: ViewPager2): List<String> {
        val pages: RecyclerView = pager.getRecyclerView()!!
        // A page that is not laid out has no view holder, and the empty list then makes a
        // containment check fail rather than throw.
        val page = pages.findViewHolderForAdapterPosition(pager.currentItem)?.itemView ?: return emptyList()
        return ProgramA.texts(page)
    }

    /** The item MainActivity's view model has playing, once it is the channel [id]. */
    private fun playing(id: String): PlayableItem {
        // ViewModelProvider on the activity returns the instance scoped to that activity, and
        // creates it only if none exists yet.
        val item = ViewModelProvider(main)[MainViewModel::class.java].currentPlayingItem
        // Channel ids are strings: "1" is Rock One and "2" is the channel after it.
        ProgramA.settle { item.value?.id == id }
        return item.value!!
    }

    @Test
    fun playingAChannelShowsItInTheMiniAndTheFullPlayer() {
        playRockOne()
        val mini = pager(R.id.player_view_pager)
        // The item's overline carries the channel name, and its headline is what the pages are
        // expected to show.
        assertEquals("Rock One", playing("1").overline)
        ProgramA.settle { playing("1").headline!! in shownPage(mini) }

        // Tapping the cover card inside player_container, the mini player, is expected to expand
        // the slidingPanel sheet.
        main.findViewById<View>(R.id.player_container).findViewById<View>(R.id.cover_image_card_view).performClick()
        val sheet = BottomSheetBehavior.from(main.findViewById<FrameLayout>(R.id.slidingPanel))
        ProgramA.settle { sheet.state == BottomSheetBehavior.STATE_EXPANDED }
        val full = pager(R.id.full_player_view_pager)
        ProgramA.settle { playing("1").headline!! in shownPage(full) }
        assertEquals(mini.currentItem, full.currentItem)
    }

    @Test
    fun swipingThePlayerPagerPlaysTheNextItem() {
        playRockOne()
        val mini = pager(R.id.player_view_pager)
        ProgramA.settle { playing("1").headline!! in shownPage(mini) }

        // A leftward drag of 60% of the width passes the halfway point, so ViewPager2 settles on
        // the next page when the drag ends. A negative offset moves forward in a left-to-right
        // layout.
        mini.beginFakeDrag()
        mini.fakeDragBy(-mini.width * 0.6f)
        mini.endFakeDrag()

        // The swipe reaches the player: its URL turns to the live-2.mp3 stream, and the view model
        // then holds channel "2".
        ProgramA.settle { host.playingUrl()?.startsWith(standInOrigin + "/media/live-2.mp3") == true }
        ProgramA.settle { playing("2").headline!! in shownPage(mini) }
    }

    @Test
    fun aStreamAnsweringAnHttpErrorShowsTheStreamNotAvailableDialog() {
        // Copies the first CHANNELS item, keeping its other fields, and gives it a new id and the
        // missing.mp3 URL.
        val channel = host.items("CHANNELS").first()
        val broken = channel.copy(id = "404", url = standInOrigin + "/media/missing.mp3")
        // The service's data source gets only the broken copy, and shouldUpdatePlaylist is cleared
        // before playback starts.
        host.service.playerMediaDataSource.playlist = listOf(broken)
        host.service.playerMediaDataSource.shouldUpdatePlaylist = false

        // Playback goes straight through the host's connection, without the UI.
        host.connection.playOrToggleSong(broken, false)

        // getLatestAlertDialog gives the latest AlertDialog Robolectric has seen created, or null
        // before any.
        ProgramA.settle { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(main.getString(R.string.STREAM_BLOCKED_ALERT_message),
            dialog.findViewById<TextView>(android.R.id.message).text.toString())
        assertTrue("http_error_received" in host.actions())
    }
}
