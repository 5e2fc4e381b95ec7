/*
 * Starts MainActivity with VIEW intents in both the app's own scheme and web form, then checks
 * which fragment becomes current and what arguments it received. screen waits until a fragment is
 * current, so every check runs after navigation. The arguments show how links are parsed: a
 * numeric segment becomes an int id, any other segment becomes a slug with id -1, and a play query
 * flag sets play. Other tests cover a running activity receiving a link through newIntent and a
 * link extra pointing to another host.
 */
package nent.radio.android.classes.ui.activities

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import nent.radio.android.ProgramA
import nent.radio.android.classes.ui.fragments.ChannelDetailFragment
import nent.radio.android.classes.ui.fragments.ChannelsGridFragment
import nent.radio.android.classes.ui.fragments.EpisodeDetailFragment
import nent.radio.android.classes.ui.fragments.HomeFragment
import nent.radio.android.classes.ui.fragments.PodcastDetailFragment
import nent.radio.android.classes.ui.fragments.PodcastsGridFragment
import nent.radio.android.classes.ui.fragments.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Each link form MainActivity is started with opens its screen; a pushed link to another host
 * goes out.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    @Before
    fun prepare() {
        // Runs before every test, so each one starts from the same prepared app state.
        ProgramA.prepare()
    }

    private fun screen(link: String): Fragment {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link), RuntimeEnvironment.getApplication(), MainActivity::class.java)
        val main = ProgramA.start<MainActivity>(view)
        ProgramA.settle { ProgramA.currentScreen(main) != null }
        return ProgramA.currentScreen(main)!!
    }

    @Test
    fun channelLinksOpenTheGridOrTheChannelById() {
        assertTrue(screen("radioapp://channels") is ChannelsGridFragment)

        // Web form with a numeric id and play=true: id 2, no slug, play true.
        val channel = screen("https://radioapp.example/channels/2?play=true")
        assertTrue(channel is ChannelDetailFragment)
        assertEquals(2, channel.requireArguments().getInt("id"))
        assertNull(channel.requireArguments().getString("slug"))
        assertTrue(channel.requireArguments().getBoolean("play"))
    }

    @Test
    fun aChannelSlugOrABareSlugOpensThatChannel() {
        val bySlug = screen("radioapp://channels/rock-one")
        assertTrue(bySlug is ChannelDetailFragment)
        // A non-numeric segment is kept as the slug and the id falls back to -1; without the play
        // query, play is false.
        assertEquals(-1, bySlug.requireArguments().getInt("id"))
        assertEquals("rock-one", bySlug.requireArguments().getString("slug"))
        assertFalse(bySlug.requireArguments().getBoolean("play"))

        // A single segment right under the web host, when it is not a known section, is treated as
        // a channel slug.
        val bare = screen("https://radioapp.example/pop-two")
        assertTrue(bare is ChannelDetailFragment)
        assertEquals("pop-two", bare.requireArguments().getString("slug"))
    }

    @Test
    fun podcastLinksOpenTheGridAPodcastOrAnEpisode() {
        assertTrue(screen("https://radioapp.example/podcasts") is PodcastsGridFragment)

        val podcast = screen("radioapp://podcasts/1")
        assertTrue(podcast is PodcastDetailFragment)
        assertEquals(1, podcast.requireArguments().getInt("id"))

        // Two numeric segments under podcasts pick an episode: the first becomes podcastId 1 and
        // the second episodeId 1002.
        val episode = screen("https://radioapp.example/podcasts/1/1002?play=true")
        assertTrue(episode is EpisodeDetailFragment)
        assertEquals(1, episode.requireArguments().getInt("podcastId"))
        assertEquals(1002, episode.requireArguments().getInt("episodeId"))
        assertTrue(episode.requireArguments().getBoolean("play"))

        // A non-numeric episode segment does not open an episode; the podcast's page opens with id
        // 1 instead.
        val bySlugEpisode = screen("https://radioapp.example/podcasts/1/winter-swimming")
        assertTrue(bySlugEpisode is PodcastDetailFragment)
        assertEquals(1, bySlugEpisode.requireArguments().getInt("id"))
    }

    @Test
    fun aLinkToTheHostAloneOpensHome() {
        assertTrue(screen("https://radioapp.example/") is HomeFragment)
    }

    @Test
    fun aLinkSentToTheRunningMainScreenOpensThatChannel() {
        val app = RuntimeEnvironment.getApplication()
        val running = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        // Home has to be showing first, so the switch to the channel screen can come only from
        // newIntent.
        ProgramA.settle { ProgramA.currentScreen(running.get()) is HomeFragment }

        running.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("radioapp://channels/2")))
        ProgramA.settle { ProgramA.currentScreen(running.get()) is ChannelDetailFragment }
        assertEquals(2, ProgramA.currentScreen(running.get())!!.requireArguments().getInt("id"))
    }

    @Test
    fun theSettingsLinkOpensSettings() {
        assertTrue(screen("radioapp://settings") is SettingsFragment)
    }

    @Test
    fun aPushedLinkToAnotherHostOpensOutsideTheApp() {
        // There is no data URI; the link travels in the link extra, as a pushed link does.
        val pushed = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("link", "https://elsewhere.example/news")

        val main = ProgramA.start<MainActivity>(pushed)

        // The outside link is started as a VIEW intent with the same data, and MainActivity still
        // settles on home.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://elsewhere.example/news", started.dataString)
        ProgramA.settle { ProgramA.currentScreen(main) is HomeFragment }
    }
}
