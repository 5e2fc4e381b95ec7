/*
 * Calls each request of StreamControlStationsServiceImpl against a StandInServer started once with
 * its clock fixed at NOW, and checks what the app's parsers make of the answers. Every call hands
 * one Result as both success and error listener. Result.get() or await() then pumps the main
 * looper until Volley has delivered, so each test reads as blocking code. Helpers wrap the
 * recurring calls (social stream pages, client registration), and the server-time shift set by one
 * test is reset after each test.
 */
package com.ixsavel.radio.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.ixsavel.radio.BuildConfig;
import com.ixsavel.radio.dto.Ad;
import com.ixsavel.radio.dto.AdType;
import com.ixsavel.radio.dto.ArtistContent;
import com.ixsavel.radio.dto.Category;
import com.ixsavel.radio.dto.Client;
import com.ixsavel.radio.dto.Editorial;
import com.ixsavel.radio.dto.EditorialContent;
import com.ixsavel.radio.dto.ProgramItem;
import com.ixsavel.radio.dto.RadioStation;
import com.ixsavel.radio.dto.Settings;
import com.ixsavel.radio.dto.SocialContent;
import com.ixsavel.radio.dto.StationListType;
import com.ixsavel.radio.helpers.ApiUrlHelper;
import com.ixsavel.radio.helpers.SharedPreferenceHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import standin.StandInServer;

/**
 * The station service against the stand-in server, whose clock stands at NOW: each call goes
 * through the app's request queue and parsers, as MtgRadioApplication joins them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StreamControlStationsServiceImplTest {

    /**
     * Expected server time in the settings and the reference for the social windows: 10:20 UTC, so
     * the latest hour starts at 09:20.
     */
    private static final Instant NOW = Instant.parse("2024-03-10T10:20:00Z");
    private static final String TAG = "test";

    private static StandInServer server;
    private StreamControlStationsServiceImpl service;

    @BeforeClass
    public static void startServer() throws Exception {
        // A fixed Clock pins every server timestamp to NOW, so no result depends on the wall
        // clock.
        server = new StandInServer(Clock.fixed(NOW, ZoneOffset.UTC)).start(0);
        System.setProperty(ApiUrlHelper.BASE_URL_PROPERTY, server.baseUrl() + "/v1");
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(ApiUrlHelper.BASE_URL_PROPERTY);
        server.stop();
    }

    @Before
    public void setUp() {
        // A fresh request queue and service for each test, built with the app's own flavor.
        service = new StreamControlStationsServiceImpl(Volley.newRequestQueue(RuntimeEnvironment.getApplication()), BuildConfig.FLAVOR);
    }

    @After
    public void resetServerTime() {
        // The server-time difference is static state in ApiUrlHelper, so it is zeroed after every
        // test; otherwise the one-hour shift set in the social-stream test would move the windows
        // of later tests.
        ApiUrlHelper.setServerTimeDifference(0);
    }

    /** The answer of one call: its response, or its error. */
    private static final class Result<T> implements Response.Listener<T>, Response.ErrorListener {
        /**
         * At most one of the two is set by Volley; both null means no answer yet.
         */
        T response;
        VolleyError error;

        @Override
        public void onResponse(T response) {
            this.response = response;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            this.error = error;
        }

        /** Runs the main looper, where Volley delivers, until the call has answered. */
        Result<T> await() throws InterruptedException {
            // Ten seconds of wall time rather than looper time, since the request itself runs on
            // Volley's network threads.
            long deadline = System.currentTimeMillis() + 10_000;
            // Each round delivers whatever Volley has posted to the main looper, then sleeps 5 ms
            // so the network thread can move on.
            while (response == null && error == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            // After the deadline this fails with a message instead of returning an empty Result.
            assertTrue("no answer in time", response != null || error != null);
            return this;
        }

        /**
         * Like await(), but an error answer becomes a test failure that carries the VolleyError as
         * its cause.
         */
        T get() throws InterruptedException {
            await();
            if (error != null) throw new AssertionError("error answer: " + error, error);
            return response;
        }
    }

    /**
     * Epoch seconds of an ISO-8601 UTC instant; for example, 2024-03-10T09:00:00Z gives NOW minus
     * 4,800.
     */
    private static long seconds(String utc) {
        return Instant.parse(utc).getEpochSecond();
    }

    /**
     * One page of a channel's social stream; null from and to ask for the newest page, and
     * clientId is "" where no client's votes or likes matter.
     */
    private List<SocialContent> socialStream(String clientId, long channelId, Date from, Date to) throws Exception {
        Result<List<SocialContent>> result = new Result<>();
        service.getSocialStreamFromChannel(RuntimeEnvironment.getApplication(), clientId, channelId, "ilikeradio", "sv",
                from, to, result, result, TAG);
        return result.get();
    }

    /**
     * Returns the first block of the given subtype in list order, and fails listing all blocks
     * when none matches.
     */
    private static <T extends SocialContent> T first(List<SocialContent> blocks, Class<T> type) {
        for (SocialContent block : blocks) {
            if (type.isInstance(block)) return type.cast(block);
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + blocks);
    }

    /**
     * Registers a device id and returns the parsed client; an error answer fails the test.
     */
    private Client registerClient(String deviceId) throws Exception {
        Result<Client> registered = new Result<>();
        service.registerClient(deviceId, registered, registered, TAG);
        return registered.get();
    }

    @Test
    public void settingsAreFetchedAndCachedWithTheirTimestamp() throws Exception {
        Result<Settings> result = new Result<>();
        service.getApplicationSettings("ilikeradio", "4.6.6", "sv", result, result, TAG);
        Settings settings = result.get();

        // The settings carry the server's clock, which the fixed Clock pins to NOW.
        assertEquals(NOW.getEpochSecond(), settings.getServerTime());
        assertFalse(settings.hasToBeForced());
        assertTrue(settings.isCatchupEnabled() && settings.isPodcastEnabled() && settings.isFavouriteEnabled());
        assertEquals(3, settings.getPodcastChannel());
        assertTrue(settings.getChannelsConfig().get("1"));

        // MtgMainActivity's cache: stored settings are valid again for ten minutes.
        SharedPreferenceHelper preferences = new SharedPreferenceHelper(RuntimeEnvironment.getApplication());
        // Nothing is stored yet, so the cache starts invalid; storing the settings makes it valid.
        assertFalse(preferences.isAppSettingValid());
        preferences.setSettings(settings);
        assertTrue(preferences.isAppSettingValid());
        // The favourite channels survive the round trip through preferences.
        assertEquals(Arrays.asList(1L, 2L), preferences.getSettings().getFavouriteChannels());
    }

    @Test
    public void clientIsRegisteredOnceAndShownUnknownClientFails() throws Exception {
        Client client = registerClient("android-id-1");
        // Registering the same device id twice returns the same client id, not a second client.
        assertEquals(client.getId(), registerClient("android-id-1").getId());
        assertEquals("android-id-1", client.getDevices().get(0).getDeviceId());

        Result<Client> shown = new Result<>();
        service.showClientInfo(client.getId(), shown, shown, TAG);
        assertEquals(client.getName(), shown.get().getName());

        Result<Client> unknown = new Result<>();
        service.showClientInfo("no-such-client", unknown, unknown, TAG);
        // Uses await() rather than get(): the 404 is the expected answer and is read from the
        // VolleyError's network response.
        assertEquals(404, unknown.await().error.networkResponse.statusCode);
    }

    @Test
    public void stationsAreFilteredByListType() throws Exception {
        Result<List<RadioStation>> live = new Result<>();
        // LIVE keeps only the live stations, expected as ids 1 and 2 in that order.
        service.getStations(live, live, TAG, "", StationListType.LIVE);
        List<Long> liveIds = new ArrayList<>();
        for (RadioStation station : live.get()) liveIds.add(station.getId());
        assertEquals(Arrays.asList(1L, 2L), liveIds);
        RadioStation rockOne = live.get().get(0);
        assertEquals("Rock One", rockOne.getName());
        assertEquals("Morning Riffs", rockOne.getCurrentProgram().getProgramName());
        assertFalse(rockOne.getDistributions().isEmpty());

        Result<List<RadioStation>> episode = new Result<>();
        // EPISODE uses the overload without the string argument and expects two stations, the
        // second a catch-up station.
        service.getStations(episode, episode, TAG, StationListType.EPISODE);
        assertEquals(2, episode.get().size());
        assertEquals(RadioStation.StationType.CATCHUP, episode.get().get(1).getStationType());
    }

    @Test
    public void categoriesSubCategoriesAndContentsOfAStation() throws Exception {
        Result<List<Category>> categories = new Result<>();
        service.getCategoriesForStation(1, categories, categories, TAG);
        Category rockHistory = categories.get().get(0);
        assertEquals(1, categories.get().size());
        assertEquals("rock-history", rockHistory.getSlug());
        // One child is reported, yet the sub-category call below returns two entries, because the
        // parent is appended as a leaf.
        assertEquals(1, rockHistory.getNbrOfChildren());

        // By slug and by id: the child, then the category itself as a leaf for its own episodes.
        for (String slugOrId : new String[]{rockHistory.getSlug(), String.valueOf(rockHistory.getId())}) {
            Result<List<Category>> sub = new Result<>();
            service.getSubCategoriesForCategory(slugOrId, sub, sub, TAG);
            // The same two entries must come back whichever key is used.
            assertEquals(2, sub.get().size());
            assertEquals("rock-history-seventies", sub.get().get(0).getSlug());
            assertEquals(rockHistory.getId(), sub.get().get(1).getId());
            assertEquals(0, sub.get().get(1).getNbrOfChildren());
        }

        Result<List<ProgramItem>> contents = new Result<>();
        service.getContentsForCategory("talk-today", contents, contents, TAG);
        // Contents are fetched by slug alone; the first of four items is id 1004, on station 3.
        assertEquals(4, contents.get().size());
        assertEquals(1004, contents.get().get(0).getId());
        assertEquals(3, contents.get().get(0).getStationId());

        Result<List<Category>> unknown = new Result<>();
        service.getCategoriesForStation(99, unknown, unknown, TAG);
        // An unknown station id answers 404 instead of an empty list.
        assertEquals(404, unknown.await().error.networkResponse.statusCode);
    }

    @Test
    public void socialStreamPagesByTimeWindowInServerTime() throws Exception {
        // With no window the newest page comes back newest first, so its last block is the oldest.
        List<SocialContent> latest = socialStream("", 1, null, null);
        assertFalse(latest.isEmpty());
        Date oldest = latest.get(latest.size() - 1).getBlockPublishDate();
        // The newest page covers at most the last hour of server time: with NOW at 10:20, its
        // oldest block is at 09:20 or later.
        assertTrue(oldest.getTime() >= (NOW.getEpochSecond() - 3600) * 1000);

        // The next page, as SocialFeedListFragment asks for it: the hour ending 1 s before the oldest block.
        List<SocialContent> older = socialStream("", 1, new Date(oldest.getTime() - 3600_000), new Date(oldest.getTime() - 1000));
        assertFalse(older.isEmpty());
        // Every block of the next page is older than the first page's oldest block, so the two
        // pages don't overlap.
        for (SocialContent block : older) assertTrue(block.getBlockPublishDate().before(oldest));

        // The local clock an hour ahead of the server: the window is sent in the server's clock,
        // so the local hour 10:00–11:00 returns the server's 09:00–10:00.
        ApiUrlHelper.setServerTimeDifference(3600);
        List<SocialContent> shifted = socialStream("", 1, new Date(seconds("2024-03-10T10:00:00Z") * 1000),
                new Date(seconds("2024-03-10T11:00:00Z") * 1000));
        assertFalse(shifted.isEmpty());
        for (SocialContent block : shifted) {
            long at = block.getBlockPublishDate().getTime() / 1000;
            // Both bounds are inclusive, compared in whole seconds.
            assertTrue(at >= seconds("2024-03-10T09:00:00Z") && at <= seconds("2024-03-10T10:00:00Z"));
        }
        // Channel 1's host post of 09:15 server time (10:15 would be its post in the unshifted window).
        assertEquals(seconds("2024-03-10T09:15:00Z") * 1000, first(shifted, EditorialContent.class).getBlockPublishDate().getTime());
    }

    @Test
    public void songIsFoundByItsBase64StreamTitle() throws Exception {
        // The stream's first song block supplies a real artist and title to look up.
        ArtistContent playing = first(socialStream("", 1, null, null), ArtistContent.class);
        // Built in the same "artist - song" shape as a stream title.
        String streamTitle = playing.getArtist() + " - " + playing.getSong();

        // Encoded as PlayerService does, with Base64.DEFAULT's line break.
        Result<List<SocialContent>> result = new Result<>();
        // The trailing newline of Base64.DEFAULT is sent as is; the lookup is expected to match
        // anyway.
        service.getSocialTimeLineBySongTitle(1, Base64.encodeToString(streamTitle.getBytes("UTF-8"), Base64.DEFAULT),
                result, result, TAG);
        // The first result is cast to ArtistContent, so any other block type there fails the test
        // with a ClassCastException.
        ArtistContent song = (ArtistContent) result.get().get(0);
        assertEquals(playing.getSong(), song.getSong());
        // The same publish date shows it is the very block seen in the stream, not another play of
        // the song.
        assertEquals(playing.getBlockPublishDate(), song.getBlockPublishDate());
    }

    @Test
    public void voteAndLikesAreRecordedForTheClient() throws Exception {
        // A fresh device id gives a client with no earlier votes or likes in this server run.
        String clientId = registerClient("android-id-votes").getId();
        List<SocialContent> before = socialStream(clientId, 1, null, null);
        ArtistContent song = first(before, ArtistContent.class);
        Editorial editorial = first(before, Editorial.class);
        // Before any like, the editorial's like state is the empty string, not "false".
        assertEquals("", editorial.getLike());

        Result<JSONObject> vote = new Result<>();
        service.voteSong(String.valueOf(song.getSongId()), clientId, "up", 1, vote, vote, TAG);
        // The vote answer echoes the direction that was stored.
        assertEquals("up", vote.get().getString("direction"));
        Result<JSONObject> like = new Result<>();
        service.likeEditorial(String.valueOf(editorial.getId()), clientId, 1, like, like, TAG);
        // The like answer carries the new count: 1 after this like, 0 after the dislike below.
        assertEquals(1, like.get().getInt("like_count"));

        List<SocialContent> after = socialStream(clientId, 1, null, null);
        // Re-reading the stream with the same clientId shows that client's vote and like.
        assertEquals("up", first(after, ArtistContent.class).getVote());
        assertEquals("true", first(after, Editorial.class).getLike());

        Result<JSONObject> dislike = new Result<>();
        service.dislikeEditorial(String.valueOf(editorial.getId()), clientId, 1, dislike, dislike, TAG);
        assertEquals(0, dislike.get().getInt("like_count"));
        // After a dislike the state is "false", a third value distinct from the initial empty
        // string.
        assertEquals("false", first(socialStream(clientId, 1, null, null), Editorial.class).getLike());

        Result<JSONObject> unknownClient = new Result<>();
        service.voteSong(String.valueOf(song.getSongId()), "no-such-client", "up", 1, unknownClient, unknownClient, TAG);
        // Only that an error arrives is checked, not its status code.
        assertNotNull(unknownClient.await().error);
    }

    @Test
    public void adListingHoldsTheSetUpsOfThisVersion() throws Exception {
        Result<List<Ad>> result = new Result<>();
        // Asked for app version 4.6.6; note that the success listener comes before the version and
        // the error listener after it.
        service.getAdListing(result, "4.6.6", result, TAG);
        List<Ad> ads = result.get();
        assertEquals(2, ads.size());
        assertEquals(AdType.TAKEOVER, ads.get(0).getAdType());
        // The takeover offset is in seconds: 60, the mark AdServiceTest waits for.
        assertEquals(60, ads.get(0).getInitialOffset());
        assertEquals(AdType.PREROLL, ads.get(1).getAdType());
        assertEquals(2, ads.get(1).getChannelId());
        // The preroll's second ad site holds the sid that AdService hands out as its preroll URL.
        assertEquals("preroll-pop-2", ads.get(1).getAdSitesList().get(1).getSid());
    }
}
