/*
 * Reads two extras from each broadcast, without checking the action, and passes them to the
 * listener. The listener is held weakly, so it can be collected while this receiver stays
 * registered; later broadcasts are then dropped.
 */
package com.ixsavel.radio.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * Receives the local "UPDATE_SOCIAL_FEED" broadcast sent when the playing station changes; the
 * caller registers it. NEW_STATION_ID is sent as a long and handed on as an int.
 */
public class FeedUpdateReceiver extends BroadcastReceiver {

    private final WeakReference<OnFeedUpdateListener> mListenerRef;

    public interface OnFeedUpdateListener {
        void onFeedUpdate(int stationId, String stationName);
    }

    public FeedUpdateReceiver(OnFeedUpdateListener listener) {
        mListenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        OnFeedUpdateListener listener = mListenerRef.get();
        if (listener != null) {
            // The cast keeps only the low 32 bits, for example 4294967297 becomes 1. A missing id
            // arrives as -1 and a missing name as null.
            listener.onFeedUpdate((int) intent.getLongExtra("NEW_STATION_ID", -1), intent.getStringExtra("NEW_STATION_NAME"));
        }
    }
}
