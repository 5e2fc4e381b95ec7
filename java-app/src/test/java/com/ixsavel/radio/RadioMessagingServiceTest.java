package com.ixsavel.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.ixsavel.radio.activities.MtgMainActivity;
import com.ixsavel.radio.model.Notification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A push message as the messaging service gets it: its data names what it opens, and the
 * notification it posts starts the main screen with that target.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioMessagingServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void dataOnlyPushOpensItsTimeline() {
        RadioMessagingService service = Robolectric.buildService(RadioMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("radio@fcm.googleapis.com")
                .addData("type", "timeline")
                .addData("channel_id", "1")
                .build());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification posted = shadowOf(manager).getNotification(0);
        assertNotNull(posted);
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MtgMainActivity.class.getName(), opens.getComponent().getClassName());
        Notification target = opens.getParcelableExtra("notification");
        assertEquals(Notification.NotificationType.Timeline, target.getType());
        assertEquals(1, target.getChannelId());
    }
}
