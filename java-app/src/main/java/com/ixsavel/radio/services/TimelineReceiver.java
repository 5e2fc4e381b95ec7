/*
 * Relays a local broadcast to one listener. doRegister subscribes this receiver to
 * INTENT_ACTION_DATA_RECEIVED on LocalBroadcastManager, and doUnregister ends that subscription.
 * In between, onReceive reads the block stored under "content" in DataHolder and hands it to the
 * listener. The listener is held only through a WeakReference, so the receiver does not keep it
 * alive.
 */
package com.ixsavel.radio.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixsavel.radio.dto.SocialContent;
import com.ixsavel.radio.helpers.DataHolder;
import com.ixsavel.radio.interfaces.OnTimelineDataListener;

import java.lang.ref.WeakReference;

/**
 * Receives the local INTENT_ACTION_DATA_RECEIVED broadcast the player sends when the song it plays
 * has a timeline block. The block itself travels through DataHolder under "content" and may be
 * null (no block for the song).
 */
public class TimelineReceiver extends BroadcastReceiver {

    public static final String INTENT_ACTION_DATA_RECEIVED = "INTENT_ACTION_DATA_RECEIVED";

    private final WeakReference<OnTimelineDataListener> mListenerRef;

    public TimelineReceiver(OnTimelineDataListener listener) {
        mListenerRef = new WeakReference<>(listener);
    }

    public void doRegister(Context context) {
        LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter(INTENT_ACTION_DATA_RECEIVED));
    }

    public void doUnregister(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null once the listener has been collected, and the broadcast is then dropped.
        OnTimelineDataListener listener = mListenerRef.get();
        if (listener != null) {
            // The intent carries no data of its own. The cast assumes that whatever DataHolder
            // holds under "content" is a SocialContent or null.
            listener.onData((SocialContent) DataHolder.getInstance().retrieve("content"));
        }
    }
}
