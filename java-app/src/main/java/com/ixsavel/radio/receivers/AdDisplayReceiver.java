/*
 * doRegister subscribes this receiver through LocalBroadcastManager to the DISPLAY_AD action, so
 * delivery stays inside the process. Each broadcast's three extras are read in onReceive and
 * passed to the listener as plain arguments. doUnregister ends delivery.
 */
package com.ixsavel.radio.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;

/**
 * Passes the local DISPLAY_AD broadcast that AdService's takeover timer sends on to a weakly held
 * listener, with the channel, the ad site sid and the interval of the ad.
 */
public class AdDisplayReceiver extends BroadcastReceiver {

    private static final String TAG = AdDisplayReceiver.class.getSimpleName();

    public static final String INTENT_ACTION_DISPLAY_AD = "DISPLAY_AD";

    private final WeakReference<OnAdDisplayListener> mListenerRef;

    public interface OnAdDisplayListener {
        void onDisplayAd(int channelId, String adSid, long interval);
    }

    public AdDisplayReceiver(OnAdDisplayListener listener) {
        mListenerRef = new WeakReference<>(listener);
    }

    public void doRegister(Context context) {
        LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter(INTENT_ACTION_DISPLAY_AD));
    }

    public void doUnregister(Context context) {
        // LocalBroadcastManager removes every filter registered for this receiver in one call.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras fall back to -1 for the channel, null for the sid and 0 for the interval,
        // and the listener receives those values unchanged.
        final int channelId = intent.getIntExtra("NEW_STATION_ID", -1);
        final String adSid = intent.getStringExtra("AD_SID");
        final long interval = intent.getLongExtra("AD_INTERVAL", 0);
        OnAdDisplayListener listener = mListenerRef.get();
        if (listener != null) {
            listener.onDisplayAd(channelId, adSid, interval);
        } else {
            // When the listener has been collected, the broadcast is logged as an error and
            // dropped.
            Log.e(TAG, "Listener was null :(");
        }
    }
}
