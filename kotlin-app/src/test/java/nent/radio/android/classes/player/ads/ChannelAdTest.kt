/*
 * Opens MainActivity from a channel deep link, taps play on the ChannelDetailFragment and inspects
 * the custom targeting captured by a shadow of AdManagerAdRequest.Builder. The shadow keeps its
 * captures in one static list, which is cleared in setup so each test sees only its own requests.
 * The tests check which channel id is sent and that the ad container stays hidden. They also check
 * that a later channel without an ad sends nothing new, and that with consent the user's age and
 * gender end up in the stream URL.
 */
package nent.radio.android.classes.player.ads

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import nent.radio.android.ProgramA
import nent.radio.android.R
import nent.radio.android.classes.data.enums.Gender
import nent.radio.android.classes.data.models.User
import nent.radio.android.classes.player.PlayerHost
import nent.radio.android.classes.player.SessionRoute
import nent.radio.android.classes.player.idle
import nent.radio.android.classes.player.runUntil
import nent.radio.android.classes.ui.activities.MainActivity
import nent.radio.android.classes.ui.fragments.ChannelDetailFragment
import nent.radio.android.classes.ui.fragments.HomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * Playing a channel from its screen asks the ad SDK for the channel's takeover ad, as the stand-in
 * server's ad settings name it; the SDK serves none, and none is shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    shadows = [SessionRoute.ShadowSessionController::class, ChannelAdTest.ShadowAdRequestBuilder::class],
    instrumentedPackages = ["com.google.android.gms.ads"]
)
class ChannelAdTest {

    /** Records the targeting each ad request is built with. */
    @Implements(AdManagerAdRequest.Builder::class)
    class ShadowAdRequestBuilder {
        /**
         * Robolectric injects the builder being shadowed, and it is returned so that call chains
         * continue.
         */
        @field:RealObject
        lateinit var builder: AdManagerAdRequest.Builder

        @Implementation
        fun addCustomTargeting(key: String, value: String): AdManagerAdRequest.Builder {
            // This replaces the real method, so the pair is only recorded and never reaches the
            // actual request.
            targeting += key to value
            return builder
        }

        companion object {
            /**
             * The list lives in the companion, so all shadow instances and the test share it.
             */
            val targeting = CopyOnWriteArrayList<Pair<String, String>>()
        }
    }

    private val host = PlayerHost()

    @Before
    fun start() {
        host.start()
        // The list is static, so entries from an earlier test would otherwise remain.
        ShadowAdRequestBuilder.targeting.clear()
    }

    @After
    fun stop() {
        host.stop()
    }

    private fun channelLink(channelId: Int) =
        Intent(Intent.ACTION_VIEW, Uri.parse("radioapp://channels/$channelId"), host.app, MainActivity::class.java)

    private fun playFromChannelScreen(channelId: Int): MainActivity {
        ProgramA.startProviders()
        val activity = ProgramA.start<MainActivity>(channelLink(channelId))
        return tapPlayOnChannelScreen(activity, channelId)
    }

    private fun tapPlayOnChannelScreen(activity: MainActivity, channelId: Int): MainActivity {
        // Play is tapped only once three things hold: the current screen is the detail fragment
        // for this id, ad settings are stored, and the list has items. The ad request depends on
        // those settings.
        ProgramA.settle { (ProgramA.currentScreen(activity) as? ChannelDetailFragment)?.requireArguments()?.getInt("id") == channelId }
        val screen = ProgramA.currentScreen(activity) as ChannelDetailFragment
        runUntil { runBlocking { host.service.dataStoreManager.getAdsSettings() } != null }
        val list = screen.requireView().findViewById<RecyclerView>(R.id.channel_detail_recycler_view)!!
        runUntil { (list.adapter?.itemCount ?: 0) > 0 }

        screen.onPlayPauseClicked()
        idle(100)
        return activity
    }

    @Test
    fun aChannelWithATakeoverAdAsksForItAndShowsNoneWhenNoneIsServed() {
        val activity = playFromChannelScreen(1)

        // Exactly one pair is recorded, for channel 1, and the container stays GONE because no ad
        // is served.
        assertEquals(listOf("channel_id" to "1"), ShadowAdRequestBuilder.targeting)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ad_container)!!.visibility)
    }

    @Test
    fun aChannelWithoutAnAppAdAsksForNone() {
        playFromChannelScreen(2)

        // Channel 2 builds no request with targeting.
        assertEquals(emptyList<Pair<String, String>>(), ShadowAdRequestBuilder.targeting)
    }

    @Test
    fun aChannelWithoutAnAppAdPlayedAfterOneWithAnAdAsksForNone() {
        ProgramA.startProviders()
        // The activity controller is kept so newIntent can later deliver a second link to the same
        // running activity.
        val running = Robolectric.buildActivity(MainActivity::class.java, channelLink(1)).setup()
        tapPlayOnChannelScreen(running.get(), 1)
        runUntil { host.player().isPlaying }
        (ProgramA.currentScreen(running.get()) as ChannelDetailFragment).onPlayPauseClicked()
        runUntil { !host.player().isPlaying }
        running.get().onBackPressedDispatcher.onBackPressed()
        ProgramA.settle { ProgramA.currentScreen(running.get()) is HomeFragment }

        running.newIntent(channelLink(2))
        tapPlayOnChannelScreen(running.get(), 2)

        // The list still holds only channel 1's pair, which means playing channel 2 added nothing.
        assertEquals(listOf("channel_id" to "1"), ShadowAdRequestBuilder.targeting)
    }

    @Test
    fun withTargetingConsentTheStoredUsersAgeAndGenderGoIntoTheStreamUrl() {
        // Grants consent for purpose C0004. The finally block withdraws it even if an assertion
        // fails.
        OTPublishersHeadlessSDK(host.app).updatePurposeConsent("C0004", true)
        host.service.dataStoreManager.updateUser(User("1990-05-01", Gender.FEMALE))
        try {
            playFromChannelScreen(2)
            runUntil { host.playingUrl() != null }
            val url = host.playingUrl()!!
            // The age value changes with the current date, so only its key is checked. The gender
            // must come last, lower-cased.
            assertTrue(url, "&aw_0_1st.age=" in url && url.endsWith("&aw_0_1st.gender=female"))
        } finally {
            OTPublishersHeadlessSDK(host.app).updatePurposeConsent("C0004", false)
        }
    }
}
