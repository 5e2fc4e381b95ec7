/*
 * Turns broadcast playback commands into calls on one listener. doRegister subscribes this
 * receiver to eleven action strings. onReceive maps each incoming action to a PlayerServiceAction
 * value and, for seek and sleep actions, reads an amount from the intent's extras. notifyListener
 * then picks the listener method for that value. The listener is held only weakly, so once it has
 * been collected each command is logged as an error and dropped. doUnregister must be called on
 * the same context that doRegister used.
 */
package com.ixsavel.radio.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import java.lang.ref.WeakReference;

public class PlayerServiceReceiver extends BroadcastReceiver {

    public static final String STOP = "PlayerService.STOP";
    public static final String QUIT = "PlayerService.QUIT";
    public static final String PLAY = "PlayerService.PLAY";
    public static final String EXTRA_ITEM_ID = "PlayerService.Item_ID";
    public static final String PAUSE = "PlayerService.PAUSE";
    public static final String RESUME = "PlayerService.RESUME";
    public static final String SEEK_TO = "PlayerService.SEEK_TO";
    public static final String SEEK_BY = "PlayerService.SEEK_BY";
    public static final String NEXT = "PlayerService.NEXT";
    public static final String PREVIOUS = "PlayerService.PREVIOUS";
    public static final String START_SLEEP_MODE = "PlayerService.START_SLEEP_MODE";
    public static final String STOP_SLEEP_MODE = "PlayerService.STOP_SLEEP_MODE";

    /**
     * Extra key that onReceive reads for SEEK_TO and SEEK_BY; START_SLEEP_MODE uses a different
     * key.
     */
    public static final String MILLISECONDS = "PlayerService.MILLISECONDS";
    public static final String DURATION = "PlayerService.DURATION";
    public static final String CURRENT_POSITION = "PlayerService.CURRENT_POSITION";

    private static final String TAG = PlayerServiceReceiver.class.getSimpleName();

    /**
     * A weak reference keeps this receiver from holding its listener in memory, so
     * mListenerRef.get() can return null at any later call.
     */
    private final WeakReference<OnPlayerServiceActionListener> mListenerRef;

    public PlayerServiceReceiver(OnPlayerServiceActionListener listener) {
        mListenerRef = new WeakReference<>(listener);
    }

    public void doRegister(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PlayerServiceReceiver.STOP);
        intentFilter.addAction(PlayerServiceReceiver.QUIT);
        intentFilter.addAction(PlayerServiceReceiver.PLAY);
        intentFilter.addAction(PlayerServiceReceiver.PAUSE);
        intentFilter.addAction(PlayerServiceReceiver.RESUME);
        intentFilter.addAction(PlayerServiceReceiver.SEEK_TO);
        intentFilter.addAction(PlayerServiceReceiver.SEEK_BY);

        intentFilter.addAction(PlayerServiceReceiver.NEXT);
        intentFilter.addAction(PlayerServiceReceiver.PREVIOUS);

        intentFilter.addAction(PlayerServiceReceiver.START_SLEEP_MODE);
        intentFilter.addAction(PlayerServiceReceiver.STOP_SLEEP_MODE);

        // The exported flag is passed from API 33 on; RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts sent by this app, while older versions use the overload without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, intentFilter);
        }
        Log.d(TAG, "Receiver Registered!");
    }

    /**
     * The platform throws IllegalArgumentException if this receiver is not currently registered on
     * the context, for example after a second call.
     */
    public void doUnregister(Context context) {
        context.unregisterReceiver(this);
        Log.d(TAG, "Player Service Receiver Unregistered!");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // state stays null when the action matches none of the eleven strings, which includes a
        // null action because STOP.equals(null) is false.
        PlayerServiceAction state = null;
        // Stays -1 for actions that carry no amount and is passed to notifyListener unchanged.
        int milliseconds = -1;

        if (STOP.equals(action)) {
            state = PlayerServiceAction.ACTION_STOP;
        } else if (PLAY.equals(action)) {
            state = PlayerServiceAction.ACTION_PLAY;
        } else if (QUIT.equals(action)) {
            state = PlayerServiceAction.ACTION_QUIT;
        } else if (PAUSE.equals(action)) {
            state = PlayerServiceAction.ACTION_PAUSE;
        } else if (RESUME.equals(action)) {
            state = PlayerServiceAction.ACTION_RESUME;
        } else if (SEEK_TO.equals(action)) {
            // A SEEK_TO intent without the MILLISECONDS extra reaches onSeekToAction with -1.
            milliseconds = intent.getIntExtra(MILLISECONDS, -1);
            state = PlayerServiceAction.ACTION_SEEK_TO;
        } else if (SEEK_BY.equals(action)) {
            milliseconds = intent.getIntExtra(MILLISECONDS, -1);
            state = PlayerServiceAction.ACTION_SEEK_BY;
        } else if (NEXT.equals(action)) {
            state = PlayerServiceAction.ACTION_NEXT;
        } else if (PREVIOUS.equals(action)) {
            state = PlayerServiceAction.ACTION_PREVIOUS;
        } else if (START_SLEEP_MODE.equals(action)) {
            // The amount comes from the "time" extra, not MILLISECONDS, and defaults to 0 when it
            // is absent; onStartSleepMode receives it unchanged.
            milliseconds = intent.getIntExtra("time", 0);
            state = PlayerServiceAction.ACTION_START_SLEEP_MODE;
        } else if (STOP_SLEEP_MODE.equals(action)) {
            state = PlayerServiceAction.ACTION_STOP_SLEEP_MODE;
        }

        // Unknown actions are only logged, and the listener is not called.
        if (state == null) {
            Log.e(TAG, "Received unknown action: " + action);
        } else {
            Log.d(TAG, "Received action: " + action + " -> posting state: " + state);
            notifyListener(state, milliseconds, intent);
        }
    }

    /**
     * Seek and START_SLEEP_MODE pass only the amount, PLAY and STOP_SLEEP_MODE pass the whole
     * Intent so the listener can read its extras, and the other six actions (STOP, QUIT, PAUSE,
     * RESUME, NEXT, PREVIOUS) go to onPlaybackAction.
     */
    private void notifyListener(final PlayerServiceAction action, final int milliseconds, final Intent data) {
        OnPlayerServiceActionListener listener = mListenerRef.get();
        if (listener != null) {
            if (action.equals(PlayerServiceAction.ACTION_SEEK_TO)) {
                listener.onSeekToAction(milliseconds);
            } else if (action.equals(PlayerServiceAction.ACTION_SEEK_BY)) {
                listener.onSeekByAction(milliseconds);
            } else if (action.equals(PlayerServiceAction.ACTION_PLAY)) {
                listener.onPlayAction(data);
            } else if (action.equals(PlayerServiceAction.ACTION_START_SLEEP_MODE)) {
                listener.onStartSleepMode(milliseconds);
            } else if (action.equals(PlayerServiceAction.ACTION_STOP_SLEEP_MODE)) {
                listener.onStopSleepMode(data);
            } else {
                listener.onPlaybackAction(action);
            }
        } else {
            Log.e(TAG, "Listener was null :(");
        }
    }

    public interface OnPlayerServiceActionListener {
        void onPlaybackAction(PlayerServiceAction action);

        void onSeekToAction(int milliseconds);

        void onSeekByAction(int milliseconds);

        void onPlayAction(Intent intent);

        /**
         * Receives the value of the "time" extra, or 0 when the intent has none.
         */
        void onStartSleepMode(int minutes);

        void onStopSleepMode(Intent intent);
    }

    /**
     * Has one value per action string. A new value must be added to the filter in doRegister and
     * to the chain in onReceive; otherwise it is never produced, and if it were, it would fall
     * through to onPlaybackAction.
     */
    public enum PlayerServiceAction {
        ACTION_STOP,
        ACTION_PLAY,
        ACTION_QUIT,
        ACTION_PAUSE,
        ACTION_RESUME,
        ACTION_SEEK_TO,
        ACTION_SEEK_BY,
        ACTION_NEXT,
        ACTION_PREVIOUS,

        ACTION_START_SLEEP_MODE,
        ACTION_STOP_SLEEP_MODE
    }
}
