/*
 * Each test loads stations or episodes through the application's station service, puts them in the
 * shared StreamModel, starts PlayerService and waits for PLAYING. It then sends the broadcasts
 * that notification buttons, a headset, Bluetooth, connectivity changes or sleep mode would send.
 * The checks cover the service state, the local actions it sends, and the episode positions stored
 * in the application's database. startAndPlay registers a recorder for those actions and clears it
 * once playback runs, so a test sees only what its own steps cause. Time moves only while idle
 * steps the main looper, so timed budgets are crossed by idling past them.
 */
package com.ixsavel.radio.player;

import static com.ixsavel.radio.MainLooper.field;
import static com.ixsavel.radio.MainLooper.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.exoplayer2.ExoPlayer;
import com.ixsavel.radio.MtgRadioApplication;
import com.ixsavel.radio.dto.ProgramItem;
import com.ixsavel.radio.dto.RadioStation;
import com.ixsavel.radio.dto.StationListType;
import com.ixsavel.radio.enums.PlayerMode;
import com.ixsavel.radio.helpers.ApiUrlHelper;
import com.ixsavel.radio.helpers.SharedPreferenceHelper;
import com.ixsavel.radio.model.StreamModel;
import com.ixsavel.radio.model.User;
import com.ixsavel.radio.receivers.PlayerServiceReceiver;
import com.ixsavel.radio.services.SleepModeService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * PlayerService as RadioPlayerFragment drives it: the stream model holds the stations (or the
 * episodes) loaded from the stand-in server, the service is started, and the fragment's bound
 * connection asks it to play an item. ExoPlayer loads the stand-in's small MP3 files; Robolectric
 * has no audio decoder, so ExoPlayer plays them on its own clock, which the main looper's idling
 * moves on.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {

    /**
     * One server for the whole class, started in startServer and stopped in stopServer.
     */
    private static StandInServer server;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Action names in the order they arrive. Duplicates are kept, and each test's assertions only
     * use contains.
     */
    private final List<String> broadcasts = new ArrayList<>();
    /**
     * Keeps only the action string; extras are dropped.
     */
    private final BroadcastReceiver recorder = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            broadcasts.add(intent.getAction());
        }
    };
    /**
     * Kept so tearDown can destroy the service. It stays null when a test fails before building
     * it.
     */
    private ServiceController<PlayerService> controller;
    private PlayerService service;
    /**
     * The application's StreamModel. The helpers load it, and the later assertions read the
     * current item from it.
     */
    private StreamModel model;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer().start(0);
        // Set before any station-service call builds a URL. The stream URLs in the listings point
        // at the server root, outside "/v1".
        System.setProperty(ApiUrlHelper.BASE_URL_PROPERTY, server.baseUrl() + "/v1");
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(ApiUrlHelper.BASE_URL_PROPERTY);
        server.stop();
    }

    @After
    public void tearDown() throws Exception {
        // The notification's artwork loads in the background; it is taken in before the next test.
        CountDownLatch loaded = new CountDownLatch(1);
        // A task on AsyncTask's serial executor runs only after every task queued there before it.
        // The countdown therefore marks that earlier work, such as the artwork load, as done. The
        // wait gives up after 10 seconds.
        AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
        loaded.await(10, TimeUnit.SECONDS);
        // Delivers to the main looper whatever the background work posted, while the service still
        // exists.
        shadowOf(Looper.getMainLooper()).idle();
        if (controller != null) {
            controller.destroy();
        }
    }

    @Test
    public void tappedStationPlaysItsLiveStreamInTheForeground() throws Exception {
        RadioStation station = playLiveStation(1);

        // A foreground notification is recorded only when the service called startForeground with
        // one.
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // The first entry under the "Live" key of the station's distributions is the URL the
        // service should load.
        String liveUrl = station.getDistributions().get("Live").get(0).getUrl();
        assertTrue(liveUrl, liveUrl.startsWith(server.baseUrl() + "/media/live-1.mp3"));
        // Exact equality: with no user stored, the loaded media item carries exactly the station's
        // live URL.
        assertEquals(liveUrl, exoPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
    }

    @Test
    public void notificationActionsActOnThePlayer() throws Exception {
        playLiveStation(1);

        app.sendBroadcast(new Intent(PlayerServiceReceiver.STOP));
        runUntil(() -> service.getCurrentState() == PlayerHelper.State.STOPPED, 1_000);
        // A stop does more than pause: the player wrapper is released and the field is set to
        // null.
        assertNull(field(service, "mPlayer"));

        app.sendBroadcast(new Intent(PlayerServiceReceiver.PLAY));
        // The PLAY wait is longer than the STOP wait because a new player has to load the stream
        // again.
        runUntil(() -> service.getCurrentState() == PlayerHelper.State.PLAYING, 10_000);
    }

    @Test
    public void stoppingAndPlayingAgainAddsTheUserParametersOnce() throws Exception {
        User user = new User();
        user.setAge(34);
        user.setGender("Female");
        // Age 34 and gender "Female" are stored through SharedPreferenceHelper, where the service
        // reads the user when it builds the stream URL.
        new SharedPreferenceHelper(app).setUser(user);
        playLiveStation(1);

        // Two full stop-and-play rounds. A URL that gains the parameters again at each play would
        // contain them three times by the end.
        for (int i = 0; i < 2; i++) {
            app.sendBroadcast(new Intent(PlayerServiceReceiver.STOP));
            runUntil(() -> service.getCurrentState() == PlayerHelper.State.STOPPED, 1_000);
            app.sendBroadcast(new Intent(PlayerServiceReceiver.PLAY));
            runUntil(() -> service.getCurrentState() == PlayerHelper.State.PLAYING, 10_000);
        }
        String url = exoPlayer().getCurrentMediaItem().localConfiguration.uri.toString();
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // number of matches even when one ends the URL. For example, "x?aw_0_1st.age=34" gives 2
        // pieces, which means 1 match.
        assertEquals(url, 1, url.split("aw_0_1st.age=", -1).length - 1);
        assertEquals(url, 1, url.split("aw_0_1st.gender=", -1).length - 1);
    }

    @Test
    public void aStreamAnswering404StaysStopped() throws Exception {
        Result<List<RadioStation>> stations = new Result<>();
        // Result serves as both the success and the error listener. "test" is passed through as
        // given.
        MtgRadioApplication.getApplication().getStationService().getStations(stations, stations, "test", StationListType.LIVE);
        List<RadioStation> list = stations.get();
        // The first station's live URL is pointed at a file the server does not serve, which the
        // test name gives as a 404.
        list.get(0).getDistributions().get("Live").get(0).setUrl(server.baseUrl() + "/media/missing.mp3");
        model = MtgRadioApplication.getApplication().getStreamModel();
        model.setPlayableItems(list, PlayerMode.LIVE);
        model.setCurrentItemId(list.get(0).getId());
        // Started before playStreamItem, in the same order the fragment's bound connection uses.
        controller = Robolectric.buildService(PlayerService.class).create().startCommand(0, 1);
        service = controller.get();
        service.playStreamItem(model.getCurrentItemIndex());
        runUntil(() -> service.getCurrentState() == PlayerHelper.State.STOPPED, 4_000);

        // Six more seconds with the state still STOPPED and no player show that nothing restarts
        // the failed stream in that time.
        idle(6_000);
        assertEquals(PlayerHelper.State.STOPPED, service.getCurrentState());
        assertNull(field(service, "mPlayer"));
    }

    @Test
    public void episodePositionIsSavedAndPlaybackResumesThere() throws Exception {
        List<ProgramItem> episodes = playEpisodes(0);
        // Waits until at least 2 seconds of the episode have played on ExoPlayer's clock.
        runUntil(() -> exoPlayer().getCurrentPosition() >= 2_000, 10_000);

        app.sendBroadcast(new Intent(PlayerServiceReceiver.PAUSE));
        idle(0);
        // Positions are keyed by the episode id as a string and stored in milliseconds.
        long saved = database().read(String.valueOf(episodes.get(0).getId()));
        // The upper bound of 4_000 allows for the short run between reaching 2 seconds and
        // handling the pause.
        assertTrue("saved " + saved, saved >= 2_000 && saved < 4_000);
        assertTrue(broadcasts.contains("PlayerService.ON_PAUSE"));

        app.sendBroadcast(new Intent(PlayerServiceReceiver.RESUME));
        runUntil(() -> service.getCurrentState() == PlayerHelper.State.PLAYING, 10_000);
        // Playback resumes from the stored position, not from the start.
        assertTrue(exoPlayer().getCurrentPosition() >= saved);
    }

    @Test
    public void episodeEndMarksItFinishedAndAsksForTheNext() throws Exception {
        List<ProgramItem> episodes = playEpisodes(0);

        // The short MP3 plays to its end, and the service then asks its listeners for the next
        // item instead of choosing one itself.
        runUntil(() -> broadcasts.contains("PlayerService.ON_PLAY_NEXT"), 10_000);
        // -1 is the finished mark. An unknown id reads as 0.
        assertEquals(-1, database().read(String.valueOf(episodes.get(0).getId())));
    }

    @Test
    public void nextFromTheNotificationMovesOnByOneEpisode() throws Exception {
        List<ProgramItem> episodes = playEpisodes(0);

        app.sendBroadcast(new Intent(PlayerServiceReceiver.NEXT));
        idle(0);
        // NEXT moves the model to index 1 directly.
        assertEquals(episodes.get(1).getId(), model.getCurrentItemId());
        // Nothing is stored yet for the next episode, so its read is 0, not -1.
        assertEquals(0, database().read(String.valueOf(episodes.get(1).getId())));
        // A move made from the notification does not send ON_PLAY_NEXT.
        assertTrue(!broadcasts.contains("PlayerService.ON_PLAY_NEXT"));
        runUntil(() -> service.getCurrentState() == PlayerHelper.State.PLAYING, 10_000);
    }

    @Test
    public void anEpisodePausedWhileItStillBuffersIsNotMarkedFinished() throws Exception {
        List<ProgramItem> episodes = playEpisodes(0);

        app.sendBroadcast(new Intent(PlayerServiceReceiver.NEXT));
        // Both broadcasts go out before the looper runs, so the pause reaches the service while
        // the next episode is still loading. The result is STOPPED with no finished mark.
        app.sendBroadcast(new Intent(PlayerServiceReceiver.PAUSE));
        idle(0);
        assertEquals(PlayerHelper.State.STOPPED, service.getCurrentState());
        assertEquals(0, database().read(String.valueOf(episodes.get(1).getId())));
    }

    @Test
    public void headsetUnplugStopsTheLiveStream() throws Exception {
        playLiveStation(1);

        // The intent the system sends when audio output is about to switch to the speaker, as on a
        // headset unplug.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle(0);
        assertEquals(PlayerHelper.State.STOPPED, service.getCurrentState());
        assertTrue(broadcasts.contains("PlayerService.ON_STOP"));
    }

    @Test
    public void bluetoothDisconnectPausesAnEpisode() throws Exception {
        List<ProgramItem> episodes = playEpisodes(0);
        runUntil(() -> exoPlayer().getCurrentPosition() >= 1_000, 10_000);

        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED));
        idle(0);
        assertTrue(broadcasts.contains("PlayerService.ON_PAUSE"));
        // A Bluetooth disconnect pauses rather than stops: the position, at least 1 second in, is
        // stored.
        assertTrue(database().read(String.valueOf(episodes.get(0).getId())) >= 1_000);
    }

    @Test
    public void mediaButtonTogglesPlayback() throws Exception {
        playLiveStation(1);

        Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON);
        // An ACTION_UP key event for the headset button, handed straight to the receiver's
        // onReceive rather than sent as a broadcast.
        button.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
        new MediaButtonReceiver().onReceive(app, button);
        idle(0);
        // On a live stream the toggle goes from PLAYING to STOPPED.
        assertEquals(PlayerHelper.State.STOPPED, service.getCurrentState());
    }

    @Test
    public void networkLossStopsPlaybackAfterItsBudget() throws Exception {
        playLiveStation(1);

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection when the connectivity broadcast
        // arrives.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // At 99 seconds there is no offline notice yet, and by 101 seconds there is one. The
        // budget therefore ends between the two.
        idle(99_000);
        assertTrue(!broadcasts.contains("PlayerService.ON_OFFLINE"));
        idle(2_000);
        assertTrue(broadcasts.contains("PlayerService.ON_OFFLINE"));
        assertEquals(PlayerHelper.State.STOPPED, service.getCurrentState());
    }

    @Test
    public void sleepCountdownStopsPlaybackAtZero() throws Exception {
        playLiveStation(1);
        startSleepMode(1);

        // A one-minute countdown must not stop playback at 59 seconds and must have stopped it by
        // 61.
        idle(59_000);
        assertTrue(!broadcasts.contains("PlayerService.ON_STOP"));
        idle(2_000);
        assertTrue(broadcasts.contains("PlayerService.ON_STOP"));
    }

    @Test
    public void cancelledSleepCountdownLeavesPlaybackAlone() throws Exception {
        playLiveStation(1);
        startSleepMode(1);

        // "stop_stream" set to false cancels sleep mode without stopping the stream.
        app.sendBroadcast(new Intent(PlayerServiceReceiver.STOP_SLEEP_MODE).putExtra("stop_stream", false));
        idle(0);
        // getNextStoppedService shows that the service called stopService for SleepModeService.
        assertEquals(SleepModeService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // A countdown of 0 sent by hand after the cancel must no longer stop playback.
        app.sendBroadcast(new Intent(SleepModeService.BROADCAST_SLEEP_COUNTDOWN).putExtra(SleepModeService.EXTRA_TIME, 0));
        idle(0);
        assertTrue(!broadcasts.contains("PlayerService.ON_STOP"));
    }

    // The program's joins, as the player fragment and the lists make them.

    private RadioStation playLiveStation(long stationId) throws Exception {
        Result<List<RadioStation>> stations = new Result<>();
        // Same station listing the player fragment loads. The model gets the whole list, and the
        // current item is chosen by id.
        MtgRadioApplication.getApplication().getStationService().getStations(stations, stations, "test", StationListType.LIVE);
        List<RadioStation> list = stations.get();
        model = MtgRadioApplication.getApplication().getStreamModel();
        model.setPlayableItems(list, PlayerMode.LIVE);
        model.setCurrentItemId(stationId);
        startAndPlay();
        // The station actually selected, read back from the model after playback has started.
        return (RadioStation) model.getCurrentPlayableItem();
    }

    private List<ProgramItem> playEpisodes(int index) throws Exception {
        Result<List<ProgramItem>> contents = new Result<>();
        // Loads the episodes of the category "talk-today" and plays the one at the given index.
        MtgRadioApplication.getApplication().getStationService().getContentsForCategory("talk-today", contents, contents, "test");
        List<ProgramItem> episodes = contents.get();
        model = MtgRadioApplication.getApplication().getStreamModel();
        model.setPlayableItems(episodes, PlayerMode.EPISODE);
        model.setCurrentItemId(episodes.get(index).getId());
        startAndPlay();
        return episodes;
    }

    /**
     * Starts the service, listens for its local actions, plays the model's current item and waits
     * up to 10_000 for PLAYING.
     */
    private void startAndPlay() throws Exception {
        controller = Robolectric.buildService(PlayerService.class).create().startCommand(0, 1);
        service = controller.get();
        IntentFilter filter = new IntentFilter();
        for (String action : new String[] {"PlayerService.ON_PLAY", "PlayerService.ON_PAUSE", "PlayerService.ON_STOP",
                "PlayerService.ON_PLAY_NEXT", "PlayerService.ON_OFFLINE", "PlayerService.ON_ERROR"}) {
            filter.addAction(action);
        }
        // The service's actions go through LocalBroadcastManager, so a receiver registered on the
        // application context would not see them.
        LocalBroadcastManager.getInstance(app).registerReceiver(recorder, filter);
        service.playStreamItem(model.getCurrentItemIndex());
        runUntil(() -> service.getCurrentState() == PlayerHelper.State.PLAYING, 10_000);
        // Cleared after PLAYING, so the actions sent while starting do not count in the tests'
        // checks.
        broadcasts.clear();
    }

    private void startSleepMode(int minutes) throws Exception {
        // "time" carries the minutes. Handling the broadcast makes the service call startService
        // for SleepModeService.
        app.sendBroadcast(new Intent(PlayerServiceReceiver.START_SLEEP_MODE).putExtra("time", minutes));
        idle(0);
        Intent started;
        do {
            // Each call removes one recorded start, so the loop drops other services until it
            // reaches SleepModeService or the queue is empty.
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !SleepModeService.class.getName().equals(started.getComponent().getClassName()));
        assertNotNull("SleepModeService was not started", started);
        // Built with the recorded intent so it reads the minutes, then started by hand, because
        // startService is only recorded here.
        Robolectric.buildService(SleepModeService.class, started).create().startCommand(0, 1);
    }

    private ExoPlayer exoPlayer() throws Exception {
        return (ExoPlayer) field(field(service, "mPlayer"), "mPlayer");
    }

    private com.ixsavel.radio.database.EpisodeDbHelper database() {
        return MtgRadioApplication.getApplication().getDatabase();
    }

    /** Moves the main looper's clock on, in small steps so ExoPlayer's thread keeps up. */
    private static void idle(long millis) throws InterruptedException {
        // steps is max(1, millis / 50). idle(0) makes one zero-length step, which only runs tasks
        // already due. idle(120) makes 2 steps, 100 ms in all, because the division rounds down.
        long steps = Math.max(1, millis / 50);
        for (long i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis == 0 ? 0 : 50));
            Thread.sleep(1);
        }
        // A last real pause lets ExoPlayer's thread post its work before the final idle runs it.
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }


    /** The answer of one station-service call, delivered on the main looper. */
    private static final class Result<T> implements Response.Listener<T>, Response.ErrorListener {
        /**
         * Set from the listener callbacks, which run on the main looper that get() is stepping.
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

        T get() throws Exception {
            // Up to 2_000 rounds of idling and 5 ms sleeps, so at least 10 seconds before it gives
            // up.
            for (int i = 0; i < 2_000 && response == null && error == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            if (response == null) {
                // The VolleyError, when there is one, is both shown in the message and attached as
                // the cause. Once a response has arrived it is returned even if an error was also
                // set.
                throw new AssertionError("no answer: " + error, error);
            }
            return response;
        }
    }
}
