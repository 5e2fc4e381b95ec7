/*
 * Listens for Bluetooth link broadcasts from the system and reports them as a BluetoothState to
 * one weakly held listener. Registration uses the given context's registerReceiver, so
 * doUnregister must get that same context. Calling doUnregister without a prior doRegister throws
 * IllegalArgumentException.
 */
package com.ixsavel.radio.receivers;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.lang.ref.WeakReference;

public class BluetoothReceiver extends BroadcastReceiver {

    /**
     * Held weakly so the registered receiver does not keep the listener alive; notifyListener
     * drops the event once the listener has been collected.
     */
    private final WeakReference<OnBluetoothChangedListener> mListenerRef;
    private static final String TAG = BluetoothReceiver.class.getSimpleName();

    public interface OnBluetoothChangedListener {
        enum BluetoothState {
            CONNECTED, DISCONNECTED, UNKNOWN
        }
        void onBluetoothStateChanged(BluetoothState state);
    }

    public BluetoothReceiver(OnBluetoothChangedListener listener) {
        mListenerRef = new WeakReference<>(listener);
    }

    public void doRegister(final Context context) {
        // The filter holds only ACL disconnections.
        final IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        context.registerReceiver(this, filter);
    }

    public void doUnregister(final Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "Bluetooth action received " + intent.getAction());
        if (intent.getAction().equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
            notifyListener(OnBluetoothChangedListener.BluetoothState.DISCONNECTED);
        } else if(intent.getAction().equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
            notifyListener(OnBluetoothChangedListener.BluetoothState.CONNECTED);
        }
    }

    private void notifyListener(final OnBluetoothChangedListener.BluetoothState state) {
        final OnBluetoothChangedListener l = mListenerRef.get();
        if (l != null) {
            l.onBluetoothStateChanged(state);
        }
    }
}
