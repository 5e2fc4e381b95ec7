/*
 * Turns in-process local broadcasts into PlayerState values and delivers them to a listener that
 * is held only weakly. Callers must call doRegister before any event arrives and doUnregister when
 * done, and they should pair the two. onReceive matches the action against each string constant in
 * turn and passes a matched state to notifyListener. The live-channel action instead hands its
 * channel id to onPlayLiveChannel. Either path reads the weak reference at delivery time, so
 * events that arrive after the listener has been collected are dropped.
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
 * Maps PlayerService local broadcasts to PlayerState values for a weakly held listener;
 * PLAY_LIVE_CHANNEL goes to its own callback.
 */
public class PlayerReceiver extends BroadcastReceiver {

    private static final String TAG = PlayerReceiver.class.getSimpleName();

    /**
     * Each constant has a string action of the same name, and onReceive maps one to the other. No
     * code here uses the ordinals, so the order of the constants means nothing to this receiver.
     */
    public enum PlayerState {
        ON_STOP,
        ON_PLAY,
        ON_PAUSE,
        ON_RESUME,
        ON_PLAYAHEAD_CHANGED,
        ON_SEEK_COMPLETE,
        ON_SEEK_START,
        ON_ERROR,
        ON_CONNECTING,
        ON_OFFLINE,
        ON_QUIT,
        ON_CREATED,
        ON_DESTROYED,
        ON_BUFFERING_START,
        ON_BUFFERING_END,
        ON_PLAY_NEXT,
    }

    /**
     * These action strings must match what PlayerService broadcasts; each also needs an addAction
     * in doRegister and a branch in onReceive.
     */
    public final static String ON_STOP = "PlayerService.ON_STOP";
    public final static String ON_PLAY = "PlayerService.ON_PLAY";
    public final static String ON_PAUSE = "PlayerService.ON_PAUSE";
    public final static String ON_RESUME = "PlayerService.ON_RESUME";
    public final static String ON_PLAYAHEAD_CHANGED = "PlayerService.ON_PLAYAHEAD_CHANGED";
    public final static String ON_CONNECTING = "PlayerService.ON_CONNECTING";
    public final static String ON_OFFLINE = "PlayerService.ON_OFFLINE";
    public final static String ON_SEEK_COMPLETE = "PlayerService.ON_SEEK_COMPLETE";
    public final static String ON_SEEK_START = "PlayerService.ON_SEEK_START";
    public final static String ON_BUFFERING_START = "PlayerService.ON_BUFFERING_START";
    public final static String ON_BUFFERING_END = "PlayerService.ON_BUFFERING_END";
    public final static String ON_ERROR = "PlayerService.ON_ERROR";
    public final static String ON_CREATED = "PlayerService.ON_CREATED";
    public final static String ON_DESTROYED = "PlayerService.ON_DESTROYED";
    public final static String ON_QUIT = "PlayerService.ON_QUIT";
    public final static String ON_PLAY_NEXT = "PlayerService.ON_PLAY_NEXT";

    /**
     * The reference is weak, so a registered receiver does not keep the listener reachable. get()
     * may return null once the listener has been collected, and both delivery paths check for
     * that.
     */
    private final WeakReference<OnPlayerStateChangedListener> mListenerRef;

    /**
     * Both methods are called from onReceive, once per matching broadcast. PLAY_LIVE_CHANNEL goes
     * only to onPlayLiveChannel and never produces a state.
     */
    public interface OnPlayerStateChangedListener {
        void onPlayerStateChanged(PlayerState newPlayerState);
        void onPlayLiveChannel(long stationId);
    }

    public PlayerReceiver(OnPlayerStateChangedListener listener) {
        mListenerRef = new WeakReference<>(listener);
    }

    /**
     * LocalBroadcastManager.getInstance works from the application context, so a different Context
     * passed to doUnregister still reaches the same manager.
     */
    public void doRegister(Context context) {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ON_STOP);
        filter.addAction(ON_PLAY);
        filter.addAction(ON_PAUSE);
        filter.addAction(ON_RESUME);
        filter.addAction(ON_PLAYAHEAD_CHANGED);
        filter.addAction(ON_CONNECTING);
        filter.addAction(ON_OFFLINE);
        filter.addAction(ON_SEEK_COMPLETE);
        filter.addAction(ON_SEEK_START);
        filter.addAction(ON_BUFFERING_START);
        filter.addAction(ON_BUFFERING_END);
        filter.addAction(ON_ERROR);
        filter.addAction(ON_CREATED);
        filter.addAction(ON_DESTROYED);
        filter.addAction(ON_QUIT);
        filter.addAction(ON_PLAY_NEXT);
        // The live-channel request has no PlayerState, so it is handled apart from the state
        // actions.
        filter.addAction("PLAY_LIVE_CHANNEL");
        // The receiver is registered with LocalBroadcastManager, so it gets only broadcasts sent
        // through that manager inside this process. Global broadcasts with the same action strings
        // never arrive here.
        lbm.registerReceiver(this, filter);
        Log.d(TAG, "Receiver Registered!");
    }

    /**
     * One unregister call removes every filter registered for this receiver. It pairs with
     * doRegister, which adds all the actions in a single filter.
     */
    public void doUnregister(final Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        Log.d(TAG, "Player Receiver Unegistered!");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action may be null. Every comparison calls equals on a constant, so a null action
        // matches no branch and falls through to the unknown-action log without throwing.
        final String action = intent.getAction();
        PlayerState newPlayerState = null;
        // Each action string is distinct, so at most one branch matches and the order of the
        // branches does not change the result.
        if (ON_STOP.equals(action)) {
            newPlayerState = PlayerState.ON_STOP;
        } else if (ON_PLAY.equals(action)) {
            newPlayerState = PlayerState.ON_PLAY;
        } else if(ON_PAUSE.equals(action)) {
            newPlayerState = PlayerState.ON_PAUSE;
        } else if(ON_RESUME.equals(action)) {
            newPlayerState = PlayerState.ON_RESUME;
        } else if(ON_PLAYAHEAD_CHANGED.equals(action)) {
            newPlayerState = PlayerState.ON_PLAYAHEAD_CHANGED;
            // -1 marks a missing extra; the values are only logged when both are present.
            long duration = intent.getLongExtra("PlayerService.DURATION", -1);
            long currentPosition = intent.getLongExtra("PlayerService.CURRENT_POSITION", -1);
            if (duration > -1 && currentPosition > -1) {
                Log.d(TAG, "ON_PLAYAHEAD_CHANGED: " + duration + " position: " + currentPosition);
                // The cast applies before the division, so a duration in milliseconds over about
                // 24.8 days wraps; 180000 ms logs as 3 min.
                Log.d(TAG, "ON_PLAYAHEAD_CHANGED: " + (int) duration / 1000 / 60 + "min : " + (int) currentPosition / 1000+"sec");
            }
        } else if(ON_SEEK_COMPLETE.equals(action)) {
            newPlayerState = PlayerState.ON_SEEK_COMPLETE;
        } else if(ON_SEEK_START.equals(action)) {
            newPlayerState = PlayerState.ON_SEEK_START;
        } else if(ON_BUFFERING_START.equals(action)) {
            newPlayerState = PlayerState.ON_BUFFERING_START;
        } else if(ON_BUFFERING_END.equals(action)) {
            newPlayerState = PlayerState.ON_BUFFERING_END;
        } else if(ON_ERROR.equals(action)) {
            newPlayerState = PlayerState.ON_ERROR;
        } else if(ON_CONNECTING.equals(action)) {
            newPlayerState = PlayerState.ON_CONNECTING;
        } else if(ON_OFFLINE.equals(action)) {
            newPlayerState = PlayerState.ON_OFFLINE;
        } else if(ON_CREATED.equals(action)) {
            newPlayerState = PlayerState.ON_CREATED;
        } else if(ON_QUIT.equals(action)) {
            newPlayerState = PlayerState.ON_QUIT;
        } else if(ON_PLAY_NEXT.equals(action)) {
            newPlayerState = PlayerState.ON_PLAY_NEXT;
        } else if(ON_DESTROYED.equals(action)) {
            newPlayerState = PlayerState.ON_DESTROYED;
        } else if ("PLAY_LIVE_CHANNEL".equals(action)) {

            // A missing CHANNEL_ID gives 0.
            final long channelId = intent.getLongExtra("CHANNEL_ID", 0);
            // As in notifyListener, a collected listener means the request is dropped.
            OnPlayerStateChangedListener l = mListenerRef.get();
            // The extra is read before the null check, so a dropped request still reads it but has
            // no other effect.
            if (l != null) {
                l.onPlayLiveChannel(channelId);
            }
        }

        // PLAY_LIVE_CHANNEL leaves the state null too, so it is also logged as an unknown action
        // after being handled.
        if (newPlayerState == null) {
            // Actions outside the filter cannot reach here once the receiver is registered through
            // doRegister. In practice this branch logs PLAY_LIVE_CHANNEL and null actions.
            Log.e(TAG, "Received unknown action: " + action);
        } else {
            Log.d(TAG, "Received action: " + action + " -> posting state: " + newPlayerState);
            notifyListener(newPlayerState);
        }
    }

    /**
     * The reference is read again on every call rather than cached. A listener collected between
     * two events misses the later one, and no exception results.
     */
    private void notifyListener(PlayerState state) {
        OnPlayerStateChangedListener l = mListenerRef.get();
        if (l != null) {
            l.onPlayerStateChanged(state);
        } else {
            Log.e(TAG, "Listener was null :(");
        }
    }
}
