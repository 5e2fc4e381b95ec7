/*
 * Runs application start-up and MtgMainActivity under Robolectric against a StandInServer that one
 * class-wide setup starts and whose base URL reaches ApiUrlHelper through a system property. Most
 * tests start the activity through start() with the launcher intent or a podcast view link, then
 * wait on stored preferences, the log of queued request URLs, or a resumed fragment before
 * asserting. setUp fills requested from the application's Volley queue, so tests can check which
 * API paths the app hit. Some tests start twice, so the second start sees the settings the first
 * one stored.
 */
package com.ixsavel.radio.activities;

import static com.ixsavel.radio.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.ixsavel.radio.MtgRadioApplication;
import com.ixsavel.radio.R;
import com.ixsavel.radio.dto.RadioStation;
import com.ixsavel.radio.dto.StationListType;
import com.ixsavel.radio.enums.NavigationItem;
import com.ixsavel.radio.enums.PlayerMode;
import com.ixsavel.radio.fragments.EpisodeListFragment;
import com.ixsavel.radio.fragments.StationListFragment;
import com.ixsavel.radio.helpers.ApiUrlHelper;
import com.ixsavel.radio.helpers.SharedPreferenceHelper;
import com.ixsavel.radio.model.StreamModel;
import com.ixsavel.radio.player.PlayerHelper;
import com.ixsavel.radio.player.PlayerService;
import com.ixsavel.radio.player.PlayerServiceConnection;
import com.ixsavel.radio.receivers.StreamUpdateReceiver;
import com.ixsavel.radio.services.AdService;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import standin.StandInServer;

/**
 * Program B's start (issue 13): MtgRadioApplication, then MtgMainActivity as the launcher or a
 * podcast link starts it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MtgMainActivityTest {

    /**
     * Shared by every test in the class, so a test that changes its behaviour, as forceUpdateBelow
     * does, must put it back in a finally block.
     */
    private static StandInServer server;

    private MtgRadioApplication app;
    private SharedPreferenceHelper prefs;
    /** The URLs of the requests the app's queue took, in order. */
    private final List<String> requested = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer().start(0);
        // The app's paths all sit under /v1, which requestedPath adds to each path it checks.
        System.setProperty(ApiUrlHelper.BASE_URL_PROPERTY, server.baseUrl() + "/v1");
    }

    @AfterClass
    public static void stopServer() {
        // Cleared after the last test so the base URL does not carry over to later code in the
        // same JVM.
        System.clearProperty(ApiUrlHelper.BASE_URL_PROPERTY);
        server.stop();
    }

    @Before
    public void setUp() {
        app = (MtgRadioApplication) RuntimeEnvironment.getApplication();
        prefs = new SharedPreferenceHelper(app);
        // A fresh ANDROID_ID from nanoTime for each test, so registrations made by different tests
        // on the shared server never share a device id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + System.nanoTime());
        // The listener records a URL when the request enters the queue, not when it answers, so
        // requested keeps queue order and includes requests that never got a reply.
        app.getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) requested.add(request.getUrl());
        });
    }

    // The start, as Android makes it: the launcher intent (or a link) starts MtgMainActivity.

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /** No player runs at start: the panel's bind (without BIND_AUTO_CREATE) waits, as does the ad service's here. */
    private ActivityController<MtgMainActivity> start(Intent intent) {
        // With both services unbindable, no bind connects by itself; the podcast test hands the
        // player binder to its connection by hand.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, PlayerService.class));
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, AdService.class));
        // setup() drives create, start, postCreate, resume and visible, so the returned controller
        // holds a resumed activity.
        return Robolectric.buildActivity(MtgMainActivity.class, intent).setup();
    }

    /** A first start that has fetched the settings, then closed: the next start is a returning user's. */
    private void firstStartFetchesSettings() throws InterruptedException {
        ActivityController<MtgMainActivity> first = start(launcher());
        waitFor("the settings", () -> prefs.isAppSettingValid());
        // Destroying the first activity before returning leaves a single live MtgMainActivity for
        // the caller's next start.
        first.pause().stop().destroy();
    }

    private boolean requestedPath(String path) {
        for (String url : requested) {
            // Only the path is compared, and with equals, so query parameters are ignored while
            // sub-paths are not: "/v1/clients/7" does not match requestedPath("/clients").
            if (Uri.parse(url).getPath().equals("/v1" + path)) return true;
        }
        return false;
    }

    private static JSONObject get(String path) throws Exception {
        // Reads the server directly over HTTP, outside the app's queue, so this request never
        // shows up in requested; callers pass the full path including /v1.
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static List<String> drawerTags(MtgMainActivity activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.main_listview_drawer)).getAdapter();
        List<String> tags = new ArrayList<>();
        // Tags keep adapter order, so the drawer test checks both which items appear and their
        // order.
        for (int i = 0; i < adapter.getCount(); i++) tags.add(((NavigationItem) adapter.getItem(i)).getTag());
        return tags;
    }

    private static <T extends Fragment> T resumed(MtgMainActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only a resumed fragment counts, so a fragment still held by the manager but paused
            // behind another screen gives null; the first match wins.
            if (type.isInstance(f) && f.isResumed()) return type.cast(f);
        }
        return null;
    }

    // Jobs

    @Test
    public void theApplicationMakesItsQueueStationServiceAndEpisodeDatabase() throws Exception {
        assertSame(app, MtgRadioApplication.getApplication());
        assertEquals(app.getApplicationContext(), MtgRadioApplication.getAppContext());
        assertTrue(app.getDatabase().getWritableDatabase().isOpen());

        List<RadioStation> stations = new CopyOnWriteArrayList<>();
        app.getStationService().getStations(stations::addAll, error -> fail(error.toString()), "test", StationListType.ALL);
        // The full list has three stations; the live list test later shows only two of them.
        waitFor("the stations", () -> stations.size() == 3);
        assertTrue(requestedPath("/stations"));
    }

    @Test
    public void aFirstStartRegistersTheDeviceAndStoresItsClient() throws Exception {
        String device = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        start(launcher());
        waitFor("a stored client", () -> prefs.hasValidClient());

        JSONObject client = get("/v1/clients/" + prefs.getClientId());
        // The first device entry the server stored for this client must carry the ANDROID_ID that
        // setUp wrote.
        assertEquals(device, client.getJSONArray("devices").getJSONObject(0).getString("device_id"));
    }

    @Test
    public void aLaterStartShowsTheStoredClient() throws Exception {
        List<String> ids = new CopyOnWriteArrayList<>();
        app.getStationService().registerClient("device-later", client -> ids.add(client.getId()), error -> fail(error.toString()), "test");
        waitFor("a client", () -> !ids.isEmpty());
        prefs.setClientId(ids.get(0));
        // Cleared so only requests made by the activity's own start are checked below.
        requested.clear();

        start(launcher());
        waitFor("the client's info", () -> requestedPath("/clients/" + ids.get(0)));
        // Runs the main looper 500 ms past the info request, giving a late re-registration time to
        // be queued before the next asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(ids.get(0), prefs.getClientId());
        assertTrue(!requestedPath("/clients"));
    }

    @Test
    public void aStoredClientTheServerDoesNotKnowIsRegisteredAgain() throws Exception {
        prefs.setClientId("9999");
        start(launcher());
        // The server does not know "9999", so the lookup fails and the app registers anew; the
        // test then expects the lookup path and the bare registration path in requested.
        waitFor("a new client", () -> !prefs.getClientId().equals("9999"));
        assertTrue(requestedPath("/clients/9999"));
        assertTrue(requestedPath("/clients"));
    }

    @Test
    public void theSettingsArriveAndDecideTheDrawersItems() throws Exception {
        ActivityController<MtgMainActivity> first = start(launcher());
        // Nothing stored yet: no Listen, My playlist or Privacy policy item.
        assertEquals(Arrays.asList("contact_fragment", "settings_fragment", "report_a_bug_fragment"), drawerTags(first.get()));
        waitFor("the settings", () -> prefs.isAppSettingValid());
        first.pause().stop().destroy();

        MtgMainActivity next = start(launcher()).get();
        assertEquals(Arrays.asList("listen_fragment", "my_playlist_fragment", "privacy_policy_fragment", "contact_fragment",
                "settings_fragment", "report_a_bug_fragment"), drawerTags(next));
    }

    @Test
    public void theSettingsSetTheServerClockForTheTimesInRequests() throws Exception {
        // This server's clock runs one hour behind UTC, so settings fetched from it should leave
        // the app one hour behind.
        StandInServer behind = new StandInServer(Clock.offset(Clock.systemUTC(), Duration.ofHours(-1))).start(0);
        try {
            System.setProperty(ApiUrlHelper.BASE_URL_PROPERTY, behind.baseUrl() + "/v1");
            start(launcher());
            waitFor("the settings", () -> prefs.isAppSettingValid());
            Date now = new Date();
            String from = Uri.parse(ApiUrlHelper.getSocialStreamUrl("", 1, "app", "sv", now, now)).getQueryParameter("from");
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            // The "from" value is parsed as UTC; for example a gap of 3,601,200 ms is 1,200 ms
            // from 3,600,000 and passes the 5,000 ms tolerance.
            long behindBy = now.getTime() - utc.parse(from).getTime();
            assertTrue("behind by " + behindBy, Math.abs(behindBy - 3_600_000) < 5_000);
        } finally {
            // ApiUrlHelper's URL property and server time difference are process-wide, so both are
            // reset for later tests even when an assertion fails.
            System.setProperty(ApiUrlHelper.BASE_URL_PROPERTY, server.baseUrl() + "/v1");
            ApiUrlHelper.setServerTimeDifference(0);
            behind.stop();
        }
    }

    @Test
    public void aForcedUpdateForThisVersionShowsTheUpdateDialog() throws Exception {
        // The test expects the running version to count as below "5.0"; the finally block sets the
        // threshold to "4.0" on the shared server.
        server.forceUpdateBelow("5.0");
        try {
            MtgMainActivity activity = start(launcher()).get();
            waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("A new version is out.", shadowOf(dialog).getMessage().toString());
            // The dialog stands instead of the tutorial.
            assertNull(shadowOf(activity).getNextStartedActivity());

            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling runs the click's posted work before the started activity is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent update = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, update.getAction());
            assertEquals("https://radioapp.example/download", update.getDataString());
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
        } finally {
            server.forceUpdateBelow("4.0");
        }
    }

    @Test
    public void theLiveStationListShowsTheStandInsLiveStations() throws Exception {
        MtgMainActivity activity = start(launcher()).get();
        // Two waits: first the fragment must be resumed, then its list adapter must exist and hold
        // items.
        waitFor("the station list", () -> resumed(activity, StationListFragment.class) != null);
        StickyListHeadersListView list = resumed(activity, StationListFragment.class).getView().findViewById(R.id.listView);
        waitFor("the stations", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);

        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(((RadioStation) list.getAdapter().getItem(i)).getName());
        // The catch-up station (Talk Three) is not a live one.
        assertEquals(Arrays.asList("Rock One", "Pop Two"), names);
    }

    @Test
    public void aPodcastLinkOpensThatPodcastAndPlaysTheEpisode() throws Exception {
        firstStartFetchesSettings();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://radio.example/podcasts/talk-today/1002"));
        // Checks that the manifest routes this https link to MtgMainActivity, so the start below
        // goes through the intent filter, not an explicit component.
        assertEquals(MtgMainActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        MtgMainActivity activity = start(link).get();
        waitFor("the podcast's episodes", () -> resumed(activity, EpisodeListFragment.class) != null);
        StreamModel model = app.getStreamModel();
        // 1002 is the link's last path segment; the category slug "talk-today" comes from the
        // segment before it.
        waitFor("the episode", () -> model.getCurrentItemId() == 1002);
        assertEquals(PlayerMode.EPISODE, model.getCurrStreamType());
        assertEquals("talk-today", model.getCategory().getSlug());

        // As Android does: the started player service is created, then the panel's waiting bind connects.
        Intent started = shadowOf(app).getNextStartedService();
        // Started services come back in start order; the loop skips any that are not
        // PlayerService, such as AdService, until it finds one or runs out.
        while (started != null && !PlayerService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull("the player service was not started", started);
        // startCommand(0, 1) passes flags 0 and start id 1, as a first start would.
        ServiceController<PlayerService> player = Robolectric.buildService(PlayerService.class, started).create().startCommand(0, 1);
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            if (connection instanceof PlayerServiceConnection) {
                // Only PlayerServiceConnection instances get the player's binder; any other bound
                // connections are left alone.
                connection.onServiceConnected(new ComponentName(app, PlayerService.class), player.get().onBind(started));
            }
        }
        waitFor("the player", () -> player.get().getCurrentState() == PlayerHelper.State.PLAYING);
        assertEquals(1002, model.getCurrentItemId());
        // Destroyed so the playing service does not carry over past this test.
        player.destroy();
    }

    @Test
    public void aPodcastLinkReachesTheRunningActivity() throws Exception {
        firstStartFetchesSettings();
        ActivityController<MtgMainActivity> running = start(launcher());
        waitFor("the station list", () -> resumed(running.get(), StationListFragment.class) != null);

        // newIntent hands the link to the running instance, as onNewIntent would, rather than
        // starting a second activity.
        running.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://radio.example/podcasts/talk-today/1002")));
        waitFor("the podcast's episodes", () -> resumed(running.get(), EpisodeListFragment.class) != null);
        waitFor("the episode", () -> app.getStreamModel().getCurrentItemId() == 1002);
    }

    @Test
    public void aRecreatedMainScreenLeavesStreamUpdatesToItsNewInstance() throws Exception {
        ActivityController<MtgMainActivity> main = start(launcher());
        MtgMainActivity before = main.get();
        // After recreate, main.get() returns the new instance while before still points at the old
        // one.
        main.recreate();

        RadioStation station = new RadioStation();
        station.setId(1);
        station.setName("Rock One");
        StreamUpdateReceiver.sendBroadCast(app, station, true);
        shadowOf(Looper.getMainLooper()).idle();

        // The old instance must not receive the broadcast, so its latest update stays null while
        // the new one gets stream id 1.
        assertNull(before.getLatestStreamUpdate());
        assertEquals(1, main.get().getLatestStreamUpdate().getStreamId());
    }

    @Test
    public void aTimeZoneChangeRefetchesTheSettings() throws Exception {
        start(launcher());
        waitFor("the settings", () -> prefs.isAppSettingValid());
        // Cleared after the first settings fetch, so only requests caused by the broadcasts below
        // count.
        requested.clear();

        // A time tick is the control case: it must not trigger a settings request, while the time
        // zone change below must.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!requestedPath("/settings"));

        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(requestedPath("/settings"));
    }
}
