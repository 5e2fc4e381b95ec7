/*
 * Turns four in-app ad broadcasts into AdServiceAction values and hands each one to a single
 * listener, along with the station id and a from-background flag taken from the intent extras. The
 * receiver registers and unregisters itself with LocalBroadcastManager, so only broadcasts sent
 * through that manager inside the app reach it. The listener is held weakly; once it has been
 * collected, events are logged and dropped.
 */
package com.ixsavel.radio.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;

public class AdServiceReceiver extends BroadcastReceiver {

    private static final String TAG = AdServiceReceiver.class.getSimpleName();

    public static final String INTENT_ACTION_START_CHANNEL_TAKEOVER = "START_CHANNEL_TAKEOVER";
    public static final String INTENT_ACTION_RESUME_CHANNEL_TAKEOVER = "RESUME_CHANNEL_TAKEOVER";
    public static final String INTENT_ACTION_CHANNEL_CHANGED = "CHANNEL_CHANGED";
    public static final String INTENT_ACTION_PREROLL_CLOSED = "PREROLL_CLOSED";
    /**
     * This is an extra key, not an action: onReceive reads it, and it is absent from the filter.
     */
    public static final String INTENT_FROM_BACKGROUND = "FROM_BACKGROUND";
    public static final String INTENT_EXTRA_AD_STATION_ID = "STATION_ID_FOR_AD";

    /**
     * Held weakly so that this receiver, while registered, does not keep the listener alive.
     */
    private final WeakReference<OnAdServiceActionListener> mListenerRef;

    public enum AdServiceAction {
        START_TAKEOVER, RESUME_TAKEOVER, CHANNEL_CHANGED, PREROLL_CLOSED
    }

    public interface OnAdServiceActionListener {
        void onAdServiceAction(long stationId, AdServiceAction action, boolean fromBackground);
    }

    public AdServiceReceiver(OnAdServiceActionListener listener) {
        mListenerRef = new WeakReference<>(listener);
    }

    public void doRegister(Context context) {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction(INTENT_ACTION_START_CHANNEL_TAKEOVER);
        filter.addAction(INTENT_ACTION_RESUME_CHANNEL_TAKEOVER);
        filter.addAction(INTENT_ACTION_CHANNEL_CHANGED);
        filter.addAction(INTENT_ACTION_PREROLL_CLOSED);
        lbm.registerReceiver(this, filter);
    }

    public void doUnregister(final Context context) {
        // This must go to the LocalBroadcastManager instance the receiver was registered on, which
        // getInstance returns for the same application.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        Log.d(TAG, "Ad Receiver Unregistered!");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // This is -1 when the sender put no station id; the flag likewise defaults to false.
        final long stationId = intent.getLongExtra(INTENT_EXTRA_AD_STATION_ID, -1);
        final boolean fromBackground = intent.getBooleanExtra(INTENT_FROM_BACKGROUND, false);
        // With the filter from doRegister, every delivered action matches one branch below, so the
        // value stays null only for an intent delivered some other way.
        AdServiceAction adServiceAction = null;
        if (INTENT_ACTION_START_CHANNEL_TAKEOVER.equals(action)) {
            adServiceAction = AdServiceAction.START_TAKEOVER;
        } else if (INTENT_ACTION_RESUME_CHANNEL_TAKEOVER.equals(action)) {
            adServiceAction = AdServiceAction.RESUME_TAKEOVER;
        } else if (INTENT_ACTION_CHANNEL_CHANGED.equals(action)) {
            adServiceAction = AdServiceAction.CHANNEL_CHANGED;
        } else if (INTENT_ACTION_PREROLL_CLOSED.equals(action)) {
            adServiceAction = AdServiceAction.PREROLL_CLOSED;
        }

        OnAdServiceActionListener listener = mListenerRef.get();
        if (listener != null) {
            listener.onAdServiceAction(stationId, adServiceAction, fromBackground);
        } else {
            Log.e(TAG, "Listener was null :(");
        }
    }
}
