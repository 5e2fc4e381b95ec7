/*
 * doRegister and doUnregister use the given context's own registration rather than a local
 * broadcast manager. onReceive checks the action again and maps it to the single UNPLUGGED value
 * before calling the listener.
 */
package com.ixsavel.radio.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * Reports a headset being unplugged (the system's "audio becoming noisy" broadcast, also sent when
 * a Bluetooth audio device drops) to a weakly held listener.
 */
public class HeadsetStateReceiver extends BroadcastReceiver {

    private static final String TAG = HeadsetStateReceiver.class.getSimpleName();

    /**
     * A weak reference, so a registered receiver does not keep the listener alive; once the
     * listener is collected, broadcasts are ignored.
     */
    private final WeakReference<OnHeadsetStateChangedListener> mListenerRef;

    public interface OnHeadsetStateChangedListener {
        /**
         * UNPLUGGED is the only value, because nothing in this receiver reports a headset being
         * plugged in.
         */
        enum HeadsetState {
            UNPLUGGED
        }
        void onHeadsetStateChanged(HeadsetState headsetState);
    }

    public HeadsetStateReceiver(OnHeadsetStateChangedListener listener) {
        mListenerRef = new WeakReference<>(listener);
    }

    public void doRegister(final Context context) {
        // A system broadcast, so this uses the context directly rather than LocalBroadcastManager.
        context.registerReceiver(this, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
    }

    public void doUnregister(final Context context) {
        // Context.unregisterReceiver throws IllegalArgumentException when this receiver is not
        // registered on that context, so every call must follow a matching doRegister.
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "Headset action received " + intent.getAction());
        // This check keeps any other intent delivered to the receiver from reaching the listener.
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            final OnHeadsetStateChangedListener l = mListenerRef.get();
            if (l != null) {
                l.onHeadsetStateChanged(OnHeadsetStateChangedListener.HeadsetState.UNPLUGGED);
            }
        }
    }
}
