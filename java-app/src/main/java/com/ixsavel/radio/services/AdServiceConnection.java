/*
 * Binds to AdService through the application context and forwards channel-change and preroll-url
 * queries, answering false or an empty string while no service is attached. connect records
 * whether binding started, but mService is set only later in onServiceConnected, so queries made
 * right after connect get the defaults.
 */
package com.ixsavel.radio.services;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

public class AdServiceConnection implements ServiceConnection {
    private static final String TAG = AdServiceConnection.class.getSimpleName();

    private AdService mService;
    private boolean mBound = false;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.d(TAG, "mAdServiceConnection: onServiceConnected");
        // The cast works only because AdService runs in the same process and returns its local
        // binder.
        mService = ((AdService.AdServiceBinder) service).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.d(TAG, "mAdServiceConnection: onServiceDisconnected");
        // Called when the service's process dies; mBound stays true, so disconnect still unbinds.
        mService = null;
    }

    public void connect(Context context) {
        Log.d(TAG, "CONNECT");
        // Binds through the application context so the binding is not tied to the caller;
        // BIND_AUTO_CREATE creates the service if needed.
        mBound = context.getApplicationContext().bindService(new Intent(context.getApplicationContext(), AdService.class), this, Context.BIND_AUTO_CREATE);
    }

    public void disconnect(Context context) {
        Log.d(TAG, "DISCONNECT");
        // Unbinds while a binding is registered, also one whose connection is still in progress.
        if (mBound) context.getApplicationContext().unbindService(this);
        // Clearing the flag keeps a second disconnect from calling unbindService again, which
        // throws for an unregistered connection.
        mBound = false;
        mService = null;
    }

    public boolean isConnected() {
        return mService != null;
    }

    public boolean changeChannel(long stationID){
        if(isConnected()){
            return mService.onChannelChange(stationID);
        }

        return false;
    }

    public String getPrerollUrlForStation(long stationID){
        if(isConnected()){
            return mService.getPrerollUrlForStation(stationID);
        }

        return "";
    }

}
