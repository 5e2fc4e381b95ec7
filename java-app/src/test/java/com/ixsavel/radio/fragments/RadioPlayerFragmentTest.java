package com.ixsavel.radio.fragments;

import static com.ixsavel.radio.MainLooper.field;
import static com.ixsavel.radio.MainLooper.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.firebase.messaging.RemoteMessage;
import com.ixsavel.radio.R;
import com.ixsavel.radio.RadioMessagingService;
import com.ixsavel.radio.activities.MtgMainActivity;
import com.ixsavel.radio.activities.MtgVideoAdActivity;
import com.ixsavel.radio.adapters.RadioPlayerPagerAdapter;
import com.ixsavel.radio.helpers.ApiUrlHelper;
import com.ixsavel.radio.player.PlayerHelper;
import com.ixsavel.radio.player.PlayerService;
import com.ixsavel.radio.services.AdService;
import com.ixsavel.radio.services.SleepModeService;

import org.junit.After;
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

import java.time.Duration;
import java.util.Collections;

import standin.StandInServer;

/**
 * The player panel from the program's start: a push message opens the main screen on a station's
 * timeline, the station list plays that station through the player fragment, whose bound
 * PlayerService and AdService run here as Robolectric services (Robolectric starts and binds no
 * service by itself).
 */
@RunWith(RobolectricTestRunner.class)
public class RadioPlayerFragmentTest {

    /**
     * Shared by every test in the class: started once in startServer and stopped in stopServer.
     */
    private static StandInServer server;

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<PlayerService> player;
    private ServiceController<AdService> ads;
    private ActivityController<MtgMainActivity> main;

    @BeforeClass
    public static void startServer() throws Exception {
        // The address is read back from the running server through baseUrl(), so nothing here
        // depends on a fixed port.
        server = new StandInServer().start(0);
        // The API base gets the "/v1" suffix, while the media files sit at the server root under
        // /media, as the URL assertions below show.
        System.setProperty(ApiUrlHelper.BASE_URL_PROPERTY, server.baseUrl() + "/v1");
    }

    @AfterClass
    public static void stopServer() {
        // Cleared before the server stops, so later test classes do not send requests to a server
        // that is gone.
        System.clearProperty(ApiUrlHelper.BASE_URL_PROPERTY);
        server.stop();
    }

    @Before
    public void startServices() throws Exception {
        // PlayerService is only created here, not started. It begins playing once the activity
        // asks it to through the binding.
        player = Robolectric.buildService(PlayerService.class).create();
        ads = Robolectric.buildService(AdService.class).create().startCommand(0, 1);
        // The binder comes from onBind(null) on the created instance, so the activity's binding
        // reaches this very service object.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, PlayerService.class),
                new ComponentName(app, PlayerService.class), player.get().onBind(null));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, AdService.class),
                new ComponentName(app, AdService.class), ads.get().onBind(null));
        // The ad listing is in once Pop Two's preroll is known.
        runUntil(() -> !ads.get().getPrerollUrlForStation(2).isEmpty(), 10_000);
    }

    @After
    public void tearDown() {
        // main stays null when a test fails before openPush or setup has built the activity.
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void pushOpensTheStationTimelineAndPlaysItsLiveStream() throws Exception {
        openPush(1);

        runUntil(() -> player.get().getCurrentState() == PlayerHelper.State.PLAYING, 10_000);
        // A push of type "timeline" has to leave the social feed list in the main fragment
        // container.
        assertTrue(shownFragment() instanceof SocialFeedListFragment);
        // ExoPlayer is reached by reflection in exoPlayer(), through PlayerService's mPlayer field
        // and then that object's own mPlayer field.
        String url = exoPlayer().getCurrentMediaItem().localConfiguration.uri.toString();
        // startsWith allows for a query string after the file name.
        assertTrue(url, url.startsWith(server.baseUrl() + "/media/live-1.mp3"));

        // The player's info button turns the playing station's page over to its info.
        Fragment playerScreen = main.get().getSupportFragmentManager().findFragmentById(R.id.main_sliding_up_fragment);
        // mViewPager is a private field, so it is read by reflection through MainLooper.field.
        ViewPager pager = (ViewPager) field(playerScreen, "mViewPager");
        // The page for the current pager item is the playing station's page, and its ViewSwitcher
        // is checked after the click.
        RadioPlayerViewPagerItem page = ((RadioPlayerPagerAdapter) pager.getAdapter()).getRegisteredFragment(pager.getCurrentItem());
        main.get().findViewById(R.id.player_info_button).performClick();
        // The second child, index 1, must be showing after the info button is clicked. Before the
        // click the test does not check it.
        assertEquals(1, ((ViewSwitcher) field(page, "mViewSwitcher")).getDisplayedChild());
    }

    @Test
    public void prerollHoldsPlaybackUntilTheAdCloses() throws Exception {
        // Pop Two's preroll is due at the first channel change.
        openPush(2);
        // peekNextStartedActivity does not take the intent off the queue, so this passes only once
        // the ad activity is the next unconsumed start. The getNextStartedActivity call below then
        // removes it.
        runUntil(() -> shadowOf(app).peekNextStartedActivity() != null
                && MtgVideoAdActivity.class.getName().equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName()), 10_000);
        Intent preroll = shadowOf(app).getNextStartedActivity();
        // The extra must equal station 2's preroll value, the same one startServices waited for in
        // the ad listing.
        assertEquals("preroll-pop-2", preroll.getStringExtra("PREROLL_URL"));

        // The ad screen covers the main screen, which stops; nothing plays under the ad.
        main.pause().stop();
        // Two seconds give a deferred start time to show before the state check.
        idle(2_000);
        assertTrue(player.get().getCurrentState() != PlayerHelper.State.PLAYING);

        // No ad is served, so the ad screen closes at once and playback starts.
        shadowOf(main.get()).receiveResult(preroll, Activity.RESULT_CANCELED, null);
        main.start().resume();
        runUntil(() -> player.get().getCurrentState() == PlayerHelper.State.PLAYING, 10_000);
    }

    @Test
    public void reopenedPlayerShowsTheRunningSleepCountdown() throws Exception {
        // EXTRA_TIME is given as 5. The countdown assertion below reads 4 after the first minute.
        Intent sleep = new Intent(app, SleepModeService.class).putExtra(SleepModeService.EXTRA_TIME, 5);
        // The service is built with the sleep intent so it reads EXTRA_TIME, and it is started.
        // Its controller is not kept.
        Robolectric.buildService(SleepModeService.class, sleep).create().startCommand(0, 1);
        // ActivityManager's list of running services is set by hand, so code that asks
        // ActivityManager which services run finds SleepModeService.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, SleepModeService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));

        // setup() runs create, start and resume, so the player panel is shown when the countdown
        // is read.
        main = Robolectric.buildActivity(MtgMainActivity.class).setup();
        // With 0 the loop in idle never runs: only tasks already due are run, and the clock does
        // not move.
        idle(0);
        // The first minute has gone by: 4 minutes are left.
        TextView countdown = main.get().findViewById(R.id.player_sleep_countdown);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertEquals("4", countdown.getText().toString());
    }

    /**
     * Feeds a push to RadioMessagingService, then builds the main activity from the notification's
     * content intent, the same intent a tap on it would fire.
     */
    private void openPush(long channelId) throws Exception {
        RadioMessagingService messaging = Robolectric.buildService(RadioMessagingService.class).create().get();
        messaging.onMessageReceived(new RemoteMessage.Builder("radio@fcm.googleapis.com")
                .addData("type", "timeline")
                .addData("channel_id", String.valueOf(channelId))
                .build());
        // getNotification(0) takes the notification posted with id 0, so the messaging service
        // must post under that id.
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The PendingIntent's saved Intent carries the extras the push put in, such as the channel
        // id.
        Intent opens = shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent();
        main = Robolectric.buildActivity(MtgMainActivity.class, opens).setup();
    }

    private Fragment shownFragment() {
        return main.get().getSupportFragmentManager().findFragmentById(R.id.main_main_fragment);
    }

    private ExoPlayer exoPlayer() throws Exception {
        return (ExoPlayer) field(field(player.get(), "mPlayer"), "mPlayer");
    }

    /**
     * Moves the main looper's clock 50 ms at a time, with a short real sleep between steps so
     * background threads can post back. idle(2_000) makes 40 steps. A duration that is not a
     * multiple of 50 rounds up: idle(120) steps at 0, 50 and 100, which is 150 ms.
     */
    private static void idle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        // Runs whatever is due after the last step without moving the clock any further.
        shadowOf(Looper.getMainLooper()).idle();
    }

}
