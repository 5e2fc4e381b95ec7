/*
 * Checks the action first, then the key event, then the key code, returning early at each step.
 * Only the headset hook and play/pause keys go on to send a broadcast.
 */
package com.ixsavel.radio.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

/**
 * Manifest receiver for the media buttons that PlayerHelper.grabMediaButtons registers with the
 * AudioManager. A released headset or play/pause key becomes the
 * PlayerService.HEADSET_PLAY_PAUSE_TOGGLE broadcast, which the running PlayerService toggles on.
 */
public class MediaButtonReceiver extends BroadcastReceiver {

    private static final String TAG = MediaButtonReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return;
        }
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Each press arrives as a down event and an up event. Acting only on ACTION_UP makes one
        // press toggle once instead of twice; a missing key event is ignored.
        if (event == null || event.getAction() != KeyEvent.ACTION_UP) {
            return;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                Log.d(TAG, "Media button " + event.getKeyCode());
                // This is sent through the context rather than LocalBroadcastManager, so only a
                // receiver registered on a context sees it.
                context.sendBroadcast(new Intent(PlayerService.HEADSET_PLAY_PAUSE_TOGGLE));
                break;
            // Every other key, such as next or stop, is ignored.
            default:
                break;
        }
    }
}
