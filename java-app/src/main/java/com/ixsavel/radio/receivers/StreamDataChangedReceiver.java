/*
 * Subscribes through LocalBroadcastManager to the stream_data_update action. Each broadcast
 * becomes an onStreamData call without arguments, and is dropped when the weakly held listener is
 * gone.
 */
package com.ixsavel.radio.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;

/**
 * Receives the local "stream_data_update" broadcast StreamModel sends, synchronously, when its
 * playable items change.
 */
public class StreamDataChangedReceiver extends BroadcastReceiver {

    /**
     * Public so senders can use the same action string that the filter in doRegister matches.
     */
    public static final String INTENT_ACTION_STREAM_DATA_UPDATE = "stream_data_update";

    private final WeakReference<OnStreamDataChangedListener> mListenerRef;

    public interface OnStreamDataChangedListener {
        void onStreamData();
    }

    public StreamDataChangedReceiver(OnStreamDataChangedListener listener) {
        mListenerRef = new WeakReference<>(listener);
    }

    public void doRegister(Context context) {
        LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter(INTENT_ACTION_STREAM_DATA_UPDATE));
    }

    public void doUnregister(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        OnStreamDataChangedListener listener = mListenerRef.get();
        if (listener != null) {
            // The listener receives nothing from the intent, only the signal that the data
            // changed.
            listener.onStreamData();
        }
    }
}
