/*
 * Implements PlayerServiceCallback with methods that only write a debug log line. It serves as a
 * listener for code that needs a callback but does not react to player events.
 */
package com.ixsavel.radio.model;

import android.util.Log;

import com.ixsavel.radio.fragments.SimpleStationListFragment;
import com.ixsavel.radio.interfaces.PlayerServiceCallback;

public class SimplePlayerServiceCallback implements PlayerServiceCallback {
    private static final String TAG = SimpleStationListFragment.class.getSimpleName();

    @Override
    public void onConnecting() {
        Log.d(TAG, "PlayerServiceCallback: onConnecting");

    }

    @Override
    public void onStop() {
        Log.d(TAG, "PlayerServiceCallback: onStop");

    }

    @Override
    public void onPause() {
        Log.d(TAG, "PlayerServiceCallback: onPause");

    }

    @Override
    public void onResume() {
        Log.d(TAG, "PlayerServiceCallback: onResume");

    }

    @Override
    public void onPlay() {
        Log.d(TAG, "PlayerServiceCallback: onPlay");

    }

    /**
     * Duration and position are ignored; only the event name is logged.
     */
    @Override
    public void onPlayheadChanged(long durationMillis, long positionMillis) {
        Log.d(TAG, "PlayerServiceCallback: onPlayheadChanged");

    }

    /**
     * Always reports that no video ad is showing, so callers proceed as if none is on screen.
     */
    @Override
    public boolean isDisplayingVideoAd() {
        Log.d(TAG, "PlayerServiceCallback: isDisplayingVideoAd");

        return false;
    }
}
