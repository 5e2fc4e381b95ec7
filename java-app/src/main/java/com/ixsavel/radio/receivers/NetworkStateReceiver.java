/*
 * Registers with a context for CONNECTIVITY_ACTION and forwards the raw intent unchanged, so
 * listeners get the broadcast's own extras. The listener is held weakly and drops out once
 * collected.
 */
package com.ixsavel.radio.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.lang.ref.WeakReference;

/**
 * Passes the system's connectivity change broadcast to a weakly held listener, which reads the
 * network state itself.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    private final WeakReference<OnNetworkStateChangedListener> mListenerRef;

    public interface OnNetworkStateChangedListener {
        void onNetworkStateChanged(Intent intent);
    }

    public NetworkStateReceiver(OnNetworkStateChangedListener listener) {
        mListenerRef = new WeakReference<>(listener);
    }

    public void doRegister(final Context context) {
        // A system broadcast, so this uses the context directly rather than LocalBroadcastManager.
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void doUnregister(final Context context) {
        // Context.unregisterReceiver throws IllegalArgumentException when this receiver was not
        // registered on that context, so calls must pair with doRegister.
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final OnNetworkStateChangedListener l = mListenerRef.get();
        if (l != null) {
            // No action check is made here: any intent delivered to this receiver reaches the
            // listener.
            l.onNetworkStateChanged(intent);
        }
    }
}
