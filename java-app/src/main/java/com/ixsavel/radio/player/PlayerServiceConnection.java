/*
 * Binds to PlayerService and exposes its playback state and stream selection through a service
 * reference that is non-null only between onServiceConnected and an unbind. connect starts the
 * bind. Once the system delivers the binder, the callback is registered with the service and told
 * onConnect. Every query and command first checks isConnected, so before connecting or after
 * disconnect it returns false or null, or does nothing.
 */
package com.ixsavel.radio.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.ixsavel.radio.model.SimplePlayerServiceCallback;

public final class PlayerServiceConnection implements ServiceConnection {
    private static final String TAG = "PlayerServiceConnection";
    private final AbstractPlayerServiceCallback mCallback;
    private PlayerService mPlayerService = null;
    /**
     * Whether bindService accepted the bind; this keeps disconnect from unbinding a connection
     * that was never made.
     */
    private boolean mBound = false;

    public PlayerServiceConnection(AbstractPlayerServiceCallback mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        Log.d(TAG, "On service connected");
        // The cast only works for an in-process binding, where the binder is a
        // PlayerService.PlayerBinder.
        mPlayerService = (((PlayerService.PlayerBinder) binder).getService());
        registerCallback(mCallback);
        mCallback.onConnect();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.d(TAG, "On service disconnected");
        mPlayerService = null;
        unregisterCallback(mCallback);
        mCallback.onDisconnect();
    }

    private void registerCallback(final SimplePlayerServiceCallback callback) {
        if (isConnected()) {
            mPlayerService.registerCallback(callback);
        }
    }

    private void unregisterCallback(final SimplePlayerServiceCallback callback) {
        if (isConnected()) {
            mPlayerService.unRegisterCallback(callback);
        }
    }

    public boolean isPlaying() {
        if (!isConnected()) {
            return false;
        }
        return mPlayerService.getCurrentState() == PlayerHelper.State.PLAYING;
    }

    public boolean isConnecting() {
        if (!isConnected()) {
            return false;
        }
        return mPlayerService.getCurrentState() == PlayerHelper.State.CONNECTING;
    }

    @SuppressWarnings("WeakerAccess")
    public boolean isConnected() {
        return mPlayerService != null;
    }

    public void connect(final Context context) {
        Log.d(TAG, "CONNECT");
        Intent intent = new Intent(context.getApplicationContext(), PlayerService.class);
        // The application context is used both here and in disconnect because unbindService must
        // get the context the bind was made on. With flags 0 the bind does not create the service,
        // so onServiceConnected fires only once the service is running.
        mBound = context.getApplicationContext().bindService(intent, this, 0);
    }

    public void disconnect(final Context context) {
        Log.d(TAG, "DISCONNECT");
        // Unbinding only happens while a binding is registered, so calling disconnect twice does
        // not unbind twice.
        if (mCallback != null && mPlayerService != null) {
            mPlayerService.unRegisterCallback(mCallback);
        }
        if (mBound) {
            context.getApplicationContext().unbindService(this);
            mBound = false;
        }
        // The system does not call onServiceDisconnected after an explicit unbind, so the
        // reference is cleared here to make isConnected false at once.
        mPlayerService = null;
    }

    public void playStreamItem(int index) {
        if (isConnected()) {
            mPlayerService.playStreamItem(index);
        }
    }

    public PlayerHelper.State getCurrentState() {
        if (isConnected()) {
            return mPlayerService.getCurrentState();
        }
        // Null means not connected, not a player state.
        return null;
    }

    public abstract static class AbstractPlayerServiceCallback extends SimplePlayerServiceCallback {
        public abstract void onConnect();

        public abstract void onDisconnect();
    }
}
