/*
 * Runs AdService under Robolectric against a local StandInServer and drives its takeover and
 * preroll paths. The server starts once per class, and its URL is published through
 * ApiUrlHelper.BASE_URL_PROPERTY before any service exists. Each test then builds a fresh service
 * and waits until the ad listing has arrived. Time is advanced on the main looper's fake clock,
 * and both ad screens are expected to finish on their own.
 */
package com.ixsavel.radio.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixsavel.radio.activities.MtgAdActivity;
import com.ixsavel.radio.activities.MtgVideoAdActivity;
import com.ixsavel.radio.helpers.ApiUrlHelper;
import com.ixsavel.radio.receivers.AdDisplayReceiver;
import com.ixsavel.radio.receivers.AdServiceReceiver;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import standin.StandInServer;

/**
 * AdService against the stand-in's ad listing: Rock One (1) has a takeover 60 s into the channel,
 * Pop Two (2) a preroll from the first channel change on, then at most every 3 s. The ad stand-in serves
 * no ads, so each ad screen ends in its no-ad path.
 */
@RunWith(RobolectricTestRunner.class)
public class AdServiceTest {

    private static StandInServer server;

    private final Application app = RuntimeEnvironment.getApplication();
    private AdService service;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 asks for any free port, so the URL has to be read back through baseUrl() rather
        // than fixed.
        server = new StandInServer().start(0);
        // Set before any AdService is built, so the service's requests reach this server.
        System.setProperty(ApiUrlHelper.BASE_URL_PROPERTY, server.baseUrl() + "/v1");
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(ApiUrlHelper.BASE_URL_PROPERTY);
        server.stop();
    }

    @Before
    public void startAdService() throws Exception {
        // startCommand(0, 1) passes no flags and start id 1; get() returns the created service
        // without waiting for its network work.
        service = Robolectric.buildService(AdService.class).create().startCommand(0, 1).get();
        // The listing is loaded when its preroll can be asked for.
        for (int i = 0; i < 2_000 && service.getPrerollUrlForStation(2).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals("preroll-pop-2", service.getPrerollUrlForStation(2));
    }

    @Test
    public void takeoverIsScheduledForTheChannelAndNoAdShows() {
        // An array because the anonymous listener can only capture effectively final locals; a
        // null first slot means nothing has been displayed yet.
        final Object[] shown = new Object[3];
        AdDisplayReceiver receiver = new AdDisplayReceiver(new AdDisplayReceiver.OnAdDisplayListener() {
            @Override
            public void onDisplayAd(int channelId, String adSid, long interval) {
                shown[0] = channelId;
                shown[1] = adSid;
                shown[2] = interval;
            }
        });
        receiver.doRegister(app);
        Intent start = new Intent(AdServiceReceiver.INTENT_ACTION_START_CHANNEL_TAKEOVER);
        start.putExtra(AdServiceReceiver.INTENT_EXTRA_AD_STATION_ID, 1L);
        LocalBroadcastManager.getInstance(app).sendBroadcast(start);

        // Fake time: after 59 s the 60 s offset is not yet reached, so nothing is shown. Two more
        // seconds (61 s in all) pass it and fire the scheduled display.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(null, shown[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, shown[0]);
        assertEquals("/0000/radioapp/takeover-rock", shown[1]);
        assertEquals(900L, shown[2]);

        Intent ad = new Intent(app, MtgAdActivity.class);
        ad.putExtra("AD_SID", (String) shown[1]);
        ad.putExtra("NEW_STATION_ID", "1");
        // setup() takes the activity through create, start and resume; with no ad served, the
        // screen is expected to close by itself.
        Activity activity = Robolectric.buildActivity(MtgAdActivity.class, ad).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void prerollWithNoAdClosesBackToPlayback() {
        assertTrue(service.onChannelChange(2));

        Intent intent = new Intent(app, MtgVideoAdActivity.class);
        intent.putExtra("CHANNEL_ID", 2L);
        intent.putExtra("CHANNEL_NAME", "Pop Two");
        intent.putExtra("PREROLL_URL", service.getPrerollUrlForStation(2));
        ActivityController<MtgVideoAdActivity> controller = Robolectric.buildActivity(MtgVideoAdActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        // The no-ad path must end with RESULT_CANCELED as its result code.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(controller.get()).getResultCode());

        // The closed preroll holds the next one off for its interval.
        assertFalse(service.onChannelChange(2));
    }
}
