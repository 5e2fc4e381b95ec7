/*
 * Counts down a sleep timer by one per minute, broadcasting the current value as both a UI update
 * and a sleep countdown on each tick. Each start command sets the value from its intent and
 * restarts the tick loop, which begins at once. A local refresh broadcast makes it resend the
 * current value to the UI without ticking. onDestroy stops the loop and unregisters the receiver.
 */
package com.ixsavel.radio.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class SleepModeService extends Service {

    public static final String TAG = SleepModeService.class.getSimpleName();

    public static final String BROADCAST_SLEEP_COUNTDOWN = "broadcast_sleep_countdown";
    public static final String BROADCAST_UPDATE_COUNTDOWN_UI = "on_countdown_update_ui";
    public static final String BROADCAST_REFRESH_COUNTDOWN = "broadcast_refresh_countdown";

    public static final String EXTRA_TIME = "time";

    private Handler handler;
    private int time = 0;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A sticky restart delivers a null intent, and then the current value is kept, which
            // is 0 in a fresh instance.
            time = intent.getIntExtra(EXTRA_TIME, 0);
        }

        // Register the broadcast receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(onBroadcastRefreshCountdown, new IntentFilter(BROADCAST_REFRESH_COUNTDOWN));

        // Removes the previous loop before making a new Handler, so repeated starts do not run two
        // tick loops.
        if (handler != null) {
            handler.removeCallbacks(sendUpdatesToUI);
        }
        handler = new Handler();
        // Runs the first tick at once; later ticks follow every 60 seconds.
        sendUpdatesToUI.run();

        // START_STICKY makes the system restart the service after killing it, with a null intent.
        return START_STICKY;
    }

    private Runnable sendUpdatesToUI = new Runnable() {
        public void run() {
            displayInfo();
            // Reposts itself, so the loop ends only when onStartCommand or onDestroy removes it.
            handler.postDelayed(this, 60 * 1000); // 1 minute
        }
    };

    private void displayInfo() {
        // Send info about sleep time update to UI
        final Intent updateUIIntent = new Intent(BROADCAST_UPDATE_COUNTDOWN_UI);
        updateUIIntent.putExtra(EXTRA_TIME, time);
        // Context.sendBroadcast is system-wide, unlike the refresh receiver registered with
        // LocalBroadcastManager.
        sendBroadcast(updateUIIntent);

        // Send the sleep countdown
        final Intent intent = new Intent(BROADCAST_SLEEP_COUNTDOWN);
        intent.putExtra(EXTRA_TIME, time);
        sendBroadcast(intent);

        // Decrements after sending, so a start with time 30 broadcasts 30 at once and 29 one
        // minute later.
        time--;
    }

    private BroadcastReceiver onBroadcastRefreshCountdown = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reports the current value without decrementing, so refreshes do not change the
            // countdown.
            Intent intent2 = new Intent(BROADCAST_UPDATE_COUNTDOWN_UI);
            intent2.putExtra(EXTRA_TIME, time);
            sendBroadcast(intent2);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The receiver may already be unregistered
            if (onBroadcastRefreshCountdown != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(onBroadcastRefreshCountdown);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        handler.removeCallbacks(sendUpdatesToUI);
        // Also clears any other queued messages or callbacks before dropping the handler.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // We don't provide binding, so return null
        return null;
    }

}
