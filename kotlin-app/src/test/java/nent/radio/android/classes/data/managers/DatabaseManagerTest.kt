/*
 * Calls each fetch method of the DatabaseManager that AppModule builds over its OkHttp client and
 * checks the decoded values against the server ProgramA starts. Each method reports through a
 * DatabaseManagerInterface callback, so the Answer helper latches on the first callback and load
 * blocks the test thread up to ten seconds for it, asserts no error came and casts the resource to
 * the type asked for. The last test expects the error callback instead, with the server's message.
 */
package nent.radio.android.classes.data.managers

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import nent.radio.android.ProgramA
import nent.radio.android.classes.data.enums.ContentType
import nent.radio.android.classes.data.models.Feed
import nent.radio.android.classes.data.models.Resource
import nent.radio.android.classes.data.models.Section
import nent.radio.android.classes.data.models.channel.Channel
import nent.radio.android.classes.data.models.channel.PlayedSong
import nent.radio.android.classes.data.models.podcast.Episode
import nent.radio.android.classes.data.models.podcast.MediaFile
import nent.radio.android.classes.data.models.podcast.Podcast
import nent.radio.android.classes.data.models.settings.KeyValuePair
import nent.radio.android.classes.data.models.settings.Settings
import nent.radio.android.classes.di.AppModule

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Every job of the content gateway against the stand-in content server, with the values of its
 * data files (stubs/server/standin/data).
 */
@RunWith(RobolectricTestRunner::class)
class DatabaseManagerTest {

    /**
     * Rebuilt before each test, so no state carries over from one call to the next.
     */
    private lateinit var manager: DatabaseManager

    @Before
    fun setUp() {
        // Read only for its effect, before the manager is built; the value itself is not used.
        ProgramA.apiUrl
        // The feed and settings URLs carry the version and locale the application sets in onCreate.
        RuntimeEnvironment.getApplication()
        // Built with the same provider functions the Hilt module exposes, called directly without
        // Hilt.
        manager = AppModule.provideDatabaseManager(AppModule.provideOkHttpClient())
    }

    /** What the job hands its listener, on whichever thread it answers. */
    private class Answer : DatabaseManagerInterface {
        /**
         * Counted down by either callback, so one answer of either kind ends the wait; a second
         * callback would overwrite the fields but is not waited for.
         */
        val done = CountDownLatch(1)
        /**
         * Stays null when the error callback is the one that fires, which the not-found test
         * asserts.
         */
        var resource: Resource<out Any>? = null
        var error: String? = null
        override fun onResourcesReady(data: Resource<out Any>) { resource = data; done.countDown() }
        override fun onError(msg: String) { error = msg; done.countDown() }
    }

    /**
     * Runs the job and blocks until the listener is called; if nothing arrives within ten seconds
     * the assert fails with "no answer" rather than hanging.
     */
    private fun answer(job: (DatabaseManagerInterface) -> Unit): Answer =
        Answer().also {
            job(it)
            assertTrue("no answer", it.done.await(10, TimeUnit.SECONDS))
        }

    @Suppress("UNCHECKED_CAST")
    private fun <T> load(job: (DatabaseManagerInterface) -> Unit): Resource<T> {
        val answer = answer(job)
        // Checked before the cast, so a failed call shows the server's message instead of a null
        // resource.
        assertNull(answer.error)
        return answer.resource as Resource<T>
    }

    @Test
    fun feedHasItsSectionsWithTheirElements() {
        // The !! fails the test if the feed resource carries no data.
        val feed = load<Feed> { manager.getFeed(it) }.data!!

        assertEquals("home", feed.id)
        // Section ids in server order; index 0 holds the welcome message and index 1 the live row,
        // which the next lines rely on.
        assertEquals(listOf("welcome-1", "live", "keep-listening", "podcasts", "latest"), feed.sections.map { it.id })
        assertEquals("Welcome! All channels are live now.", feed.sections[0].message)
        val live = feed.sections[1]
        assertEquals(Section.Type.LARGE, live.type)
        assertEquals(listOf("Rock One", "Pop Two", "Talk Three"), live.elements.map { it.headline })
        assertEquals(ContentType.CHANNEL, live.elements[0].contentType)
        // The feed gives its background colour with a leading #.
        assertEquals("#E53935", live.elements[0].background?.start)
        val latest = feed.sections[4]
        // The latest row lists episodes by descending id.
        assertEquals(listOf("1004", "1003", "1002"), latest.elements.map { it.id })
        assertEquals(ContentType.EPISODE, latest.elements[0].contentType)
    }

    @Test
    fun channelsAreThePublishedOnes() {
        val channels = load<List<Channel>> { manager.getAllChannels(it) }.data!!

        assertEquals(listOf("Rock One", "Pop Two", "Talk Three"), channels.map { it.name })
        assertEquals(listOf(Channel.Type.LIVE, Channel.Type.PLAYLIST, Channel.Type.CATCHUP), channels.map { it.type })
    }

    @Test
    fun channelByIdHasItsProgramAndSong() {
        // A known id is asked for here; the not-found test uses 99 for a miss.
        val channel = load<Channel> { manager.getChannel(2, it) }.data!!

        assertEquals("pop-two", channel.slug)
        assertEquals("Hits", channel.shortDescription)
        assertEquals("Hit List", channel.currentProgram.name)
        // The current song is checked against the channel's playlist as a set because the test
        // does not pin which one is current.
        assertTrue(channel.currentSong!!.song.title in setOf("Summer Signal", "Paper Hearts", "Neon Åsa"))
        // The style value carries no leading #, unlike the feed's background colour.
        assertEquals("8E24AA", channel.styles.first { it.name == "app_gradient_top" }.value)
    }

    @Test
    fun channelBySlug() {
        val channel = load<Channel> { manager.getChannelBySlug("talk-three", it) }.data!!

        assertEquals(3, channel.id)
        assertEquals("Talk shows and their archive.", channel.description)
    }

    @Test
    fun songsAreFromTheChannelsPlaylist() {
        val songs = load<List<PlayedSong>> { manager.getChannelSongs(1, it) }.data!!

        assertTrue(songs.isNotEmpty())
        // Every played song must come from channel 1's playlist; only that the list is non-empty
        // is checked, not its length.
        assertTrue(songs.all { it.song.title in setOf("Open Road", "Static Night", "Long Way Down", "Iron Bloom") })
    }

    @Test
    fun podcastsAreTheWholeCatalogue() {
        // The whole Resource is kept so its paging fields can be checked as well as its data.
        val podcasts = load<List<Podcast>> { manager.getAllPodcasts(it) }

        assertEquals(listOf("Talk Today", "Rock History", "Rock History: The Seventies"), podcasts.data!!.map { it.name })
        // A lastPage of 1 means the whole catalogue came on one page.
        assertEquals(1, podcasts.lastPage)
    }

    @Test
    fun featuredPodcasts() {
        val featured = load<List<Podcast>> { manager.getFeaturedPodcasts(it) }.data!!

        assertEquals(listOf("talk-today", "rock-history"), featured.map { it.slug })
    }

    @Test
    fun podcastByIdCountsItsSeasonsAndEpisodes() {
        // Both counts are read from the decoded podcast as the server returns them.
        val podcast = load<Podcast> { manager.getPodcast(1, it) }.data!!

        assertEquals("Talk Today", podcast.name)
        assertEquals(2, podcast.numberOfSeasons)
        assertEquals(4, podcast.numberOfEpisodes)
    }

    @Test
    fun podcastBySlug() {
        val podcast = load<Podcast> { manager.getPodcastBySlug("rock-history", it) }.data!!

        assertEquals(2, podcast.id)
        // A podcast without seasons gives null here, not 0.
        assertNull(podcast.numberOfSeasons)
        assertEquals(1, podcast.numberOfEpisodes)
    }

    @Test
    fun episodesOfAPodcastNewestFirst() {
        val episodes = load<List<Episode>> { manager.getPodcastEpisodes(1, it) }

        // Episodes come newest first by id, on page 1 of 1.
        assertEquals(listOf(1004, 1003, 1002, 1001), episodes.data!!.map { it.id })
        assertEquals(1, episodes.page)
        assertEquals(1, episodes.lastPage)
    }

    @Test
    fun episodesOfAPodcastBySlug() {
        val episodes = load<List<Episode>> { manager.getPodcastEpisodesBySlug("rock-history-seventies", it) }.data!!

        assertEquals(listOf("Seventies, part two", "Seventies, part one"), episodes.map { it.title })
        // Each episode carries its podcast, here the one the slug names.
        assertEquals("Rock History: The Seventies", episodes[0].podcast.name)
    }

    @Test
    fun episodeWithItsPodcastAndMediaFile() {
        val episode = load<Episode> { manager.getEpisode(1001, it) }.data!!

        assertEquals("Radio in the attic", episode.title)
        assertEquals(1, episode.season)
        assertEquals(5, episode.duration)
        // publishedAt is compared as the server's ISO-8601 text, not as a parsed time.
        assertEquals("2024-02-01T07:00:00Z", episode.publishedAt)
        assertEquals("talk-today", episode.podcast.slug)
        // mediafiles is nullable; the !! fails the test if the episode has none.
        assertEquals(MediaFile.Format.MP3, episode.mediafiles!![0].format)
    }

    @Test
    fun settingsCarryTheAppPagesAndTheBugReportUrl() {
        val pairs = load<List<KeyValuePair>> { manager.getSettings(it) }.data!!

        // Settings is built from the raw pairs; only URL endings are checked because the origin
        // depends on where the server runs.
        val settings = Settings(pairs)
        assertTrue(settings.privacyPolicyUrl!!.endsWith("/pages/privacy"))
        assertTrue(settings.contactUrl!!.endsWith("/pages/contact"))
        // The bug-report URL keeps its query string unchanged.
        assertTrue(settings.reportABugUrl!!.endsWith("/pages/bug-report?tf_11310624291996=android"))
    }

    @Test
    fun anUnknownIdEndsInTheErrorCallback() {
        // answer is used rather than load because load would fail on the error this call must
        // produce.
        val answer = answer { manager.getChannel(99, it) }

        assertNull(answer.resource)
        // The message matches the HTTP reason phrase for a 404.
        assertEquals("Not Found", answer.error)
    }
}
