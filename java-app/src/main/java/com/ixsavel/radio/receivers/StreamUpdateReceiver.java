/*
 * Sends and receives in-process notices about the current stream and whether it is playing.
 * sendBroadCast packs a PlayableItem's id and name, plus a playing flag, into a Parcelable
 * StreamUpdate stored under the "data" extra. It then sends that through LocalBroadcastManager, so
 * the notice never leaves the app's process. Instances registered with doRegister receive it in
 * onReceive and hand it to a weakly held listener.
 */
package com.ixsavel.radio.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixsavel.radio.dto.PlayableItem;

import java.lang.ref.WeakReference;

public class StreamUpdateReceiver extends BroadcastReceiver {

    public static final String INTENT_ACTION_UPDATE_STREAM = "INTENT_ACTION_UPDATE_STREAM";

    private static final String TAG = "StreamUpdateReceiver";

    private final WeakReference<OnStreamUpdateListener> mListenerRef;

    public StreamUpdateReceiver(OnStreamUpdateListener listener) {
        mListenerRef = new WeakReference<>(listener);
    }

    /**
     * Returns without sending anything when either the context or the item is null.
     */
    public static void sendBroadCast(Context context, PlayableItem playableItem, boolean isPlaying) {
        if (context == null || playableItem == null) {
            return;
        }
        StreamUpdate streamUpdate = new StreamUpdate(playableItem.getId(), playableItem.getName(), isPlaying);
        Intent intent = new Intent(StreamUpdateReceiver.INTENT_ACTION_UPDATE_STREAM);
        // The "data" key must match the one onReceive reads with getParcelableExtra.
        intent.putExtra("data", streamUpdate);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        Log.d(TAG, "Sending broadcast with data: " + streamUpdate);
    }

    public void doRegister(Context context) {
        // Registration goes through LocalBroadcastManager, so only sendBroadCast-style local
        // broadcasts reach this receiver, not system ones.
        LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter(INTENT_ACTION_UPDATE_STREAM));
    }

    public void doUnregister(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mListenerRef != null) {
            StreamUpdate streamUpdate = intent.getParcelableExtra("data");
            OnStreamUpdateListener listener = mListenerRef.get();
            // Nothing is delivered when the listener has been collected or the intent has no
            // "data" extra.
            if (listener != null && streamUpdate != null) {
                listener.onStreamUpdate(streamUpdate);
            }
        }
    }

    public interface OnStreamUpdateListener {
        void onStreamUpdate(StreamUpdate streamUpdate);
    }

    /**
     * Value object carrying a stream id, a name and a playing flag across the broadcast.
     */
    public static class StreamUpdate implements Parcelable {
        private final long mId;
        private final String mName;
        private final boolean mIsPlaying;

        StreamUpdate(long streamId, String streamName, boolean isPlaying) {
            mId = streamId;
            mName = streamName;
            mIsPlaying = isPlaying;
        }

        /**
         * Reads the fields in the same order writeToParcel writes them (long, string, int);
         * changing the order on only one side scrambles the decoded values.
         */
        StreamUpdate(Parcel parcel) {
            mId = parcel.readLong();
            mName = parcel.readString();
            // The flag travels as an int: 1 decodes to true, and any other value decodes to false.
            mIsPlaying = parcel.readInt() == 1;
        }

        public long getStreamId() {
            return mId;
        }

        public boolean isPlaying() {
            return mIsPlaying;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeLong(mId);
            parcel.writeString(mName);
            // true is written as 1 and false as 0, which the Parcel constructor reads back.
            parcel.writeInt(mIsPlaying ? 1 : 0);
        }

        @Override
        public String toString() {
            return "StreamUpdate{" +
                    "mId=" + mId +
                    ", mName='" + mName + '\'' +
                    ", mIsPlaying=" + mIsPlaying +
                    '}';
        }

        /**
         * Parcelable requires CREATOR so that getParcelableExtra can rebuild a StreamUpdate from
         * its parcel.
         */
        public static final Parcelable.Creator<StreamUpdate> CREATOR = new Parcelable.Creator<StreamUpdate>() {
            public StreamUpdate createFromParcel(Parcel in) {
                return new StreamUpdate(in);
            }

            public StreamUpdate[] newArray(int size) {
                return new StreamUpdate[size];
            }
        };
    }
}
