/*
 * Owns one ExoPlayer built in the constructor and registers itself as that player's listener.
 * ExoPlayer callbacks therefore flow through reportState, onPlayerError and onMetadata out to the
 * registered Listeners and the local broadcast. Callers call prepare with a URI and format, then
 * drive playback with setPlayWhenReady and seekTo. Fade steps run on a Handler bound to the
 * constructing thread's looper. release ends the instance: the mReleased flag stops a second
 * release and any fade step that runs after it.
 */
package com.ixsavel.radio.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.icy.IcyInfo;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.util.MimeTypes;
import com.ixsavel.radio.dto.DistributionFormat;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * ExoPlayer wrapper driven by PlayerService. It reports playWhenReady together with the ExoPlayer
 * playback state (1 idle, 2 buffering, 3 ready, 4 ended) each time one of them changes, passes the
 * ICY stream title on as the local "on_metadata_updated" broadcast ("StreamTitle" extra), and can
 * fade the volume out, releasing itself at the end of the fade.
 */
public class MtgExoplayer implements Player.Listener {

    private static final String TAG = MtgExoplayer.class.getSimpleName();
    private static final int FADE_STEP_MS = 100;

    public interface Listener {
        void onStateChanged(boolean playWhenReady, int playbackState);
        void onError(Exception e);
    }

    private final ExoPlayer mPlayer;
    /**
     * Copy-on-write, so a listener can add or remove listeners while being notified without
     * disturbing the loop that is calling it.
     */
    private final CopyOnWriteArrayList<Listener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Bound to the looper of the thread that builds this object, so fade steps run on that thread.
     * Building the object on a thread without a looper throws.
     */
    private final Handler mFadeHandler = new Handler();
    private final Context mContext;
    /**
     * The last values passed to listeners. They start at false and STATE_IDLE, so the first report
     * comes only when one of them differs, for example the buffering state after prepare.
     */
    private boolean mLastReportedPlayWhenReady = false;
    private int mLastReportedState = Player.STATE_IDLE;
    /**
     * Set once, by release, and never cleared.
     */
    private boolean mReleased = false;

    public MtgExoplayer(Context context) {
        mContext = context;
        mPlayer = new ExoPlayer.Builder(context).build();
        mPlayer.addListener(this);
    }

    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    public void prepare(Context context, Uri uri, DistributionFormat format) {
        MediaItem.Builder builder = new MediaItem.Builder().setUri(uri);
        // HLS and DASH get an explicit MIME type, so the factory picks the matching source even
        // when the URL has no telling extension. Other formats leave the factory to infer the type
        // from the URI.
        if (format == DistributionFormat.HLS) {
            builder.setMimeType(MimeTypes.APPLICATION_M3U8);
        } else if (format == DistributionFormat.DASH) {
            builder.setMimeType(MimeTypes.APPLICATION_MPD);
        }
        try {
            mPlayer.setMediaSource(new DefaultMediaSourceFactory(context).createMediaSource(builder.build()));
        } catch (RuntimeException e) {
            // A format whose ExoPlayer module is not in the build has no media source.
            Log.e(TAG, "No media source for " + uri + " (" + format + ")", e);
            // Listeners get the exception and prepare is skipped, so the player stays without a
            // source and does not change state.
            for (Listener listener : mListeners) {
                listener.onError(e);
            }
            return;
        }
        // Reached only once a media source is set. The state changes that follow arrive through
        // onPlaybackStateChanged.
        mPlayer.prepare();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        mPlayer.setPlayWhenReady(playWhenReady);
    }

    public void seekTo(long positionMs) {
        mPlayer.seekTo(positionMs);
    }

    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mPlayer.getDuration();
    }

    public void release() {
        // Pending fade steps are dropped first, on every call, so no queued step outlives the
        // player.
        mFadeHandler.removeCallbacksAndMessages(null);
        if (!mReleased) {
            mReleased = true;
            mPlayer.removeListener(this);
            mPlayer.release();
        }
    }

    /**
     * Lowers the volume from startVolume to silence over the given time, then releases the player.
     */
    public void fadeOut(final int durationMs, final float startVolume) {
        // There is at least one step: 1000 ms gives 10 steps, while 50 ms gives 1 step, which
        // silences and releases the player on its first run.
        final int steps = Math.max(1, durationMs / FADE_STEP_MS);
        // A new fade replaces any fade still running and restarts from startVolume.
        mFadeHandler.removeCallbacksAndMessages(null);
        // post rather than postDelayed, so the first step runs as soon as the looper reaches it.
        // The whole fade therefore takes (steps - 1) × 100 ms; for example, 1000 ms ends after 900
        // ms.
        mFadeHandler.post(new Runnable() {
            private int mStep = 0;

            @Override
            public void run() {
                // Ends the fade when the player was released before this step ran.
                if (mReleased) {
                    return;
                }
                mStep++;
                if (mStep >= steps) {
                    mPlayer.setVolume(0f);
                    release();
                } else {
                    // A linear ramp. With steps 10 and startVolume 1.0, step 1 sets 0.9 and step 9
                    // sets 0.1, and step 10 takes the branch above.
                    mPlayer.setVolume(startVolume * (steps - mStep) / steps);
                    mFadeHandler.postDelayed(this, FADE_STEP_MS);
                }
            }
        });
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // Both callbacks ignore their arguments and let reportState read the player's current
        // values, so each report carries the latest value of both.
        reportState();
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        reportState();
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // Listeners get the PlaybackException itself; the player is not released here.
        Log.e(TAG, "Playback error", error);
        for (Listener listener : mListeners) {
            listener.onError(error);
        }
    }

    @Override
    public void onMetadata(Metadata metadata) {
        // Every ICY entry with a title is broadcast, so one Metadata holding several such entries
        // sends several broadcasts.
        for (int i = 0; i < metadata.length(); i++) {
            Metadata.Entry entry = metadata.get(i);
            if (entry instanceof IcyInfo && ((IcyInfo) entry).title != null) {
                Intent intent = new Intent("on_metadata_updated");
                intent.putExtra("StreamTitle", ((IcyInfo) entry).title);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
        }
    }

    private void reportState() {
        boolean playWhenReady = mPlayer.getPlayWhenReady();
        int playbackState = mPlayer.getPlaybackState();
        // A callback that leaves both values as last reported sends nothing. For example, setting
        // playWhenReady to the value it already had produces no second report.
        if (playWhenReady != mLastReportedPlayWhenReady || playbackState != mLastReportedState) {
            mLastReportedPlayWhenReady = playWhenReady;
            mLastReportedState = playbackState;
            for (Listener listener : mListeners) {
                listener.onStateChanged(playWhenReady, playbackState);
            }
        }
    }
}
