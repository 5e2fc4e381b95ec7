/*
 * Stand-in for ExoPlayer's cast extension CastPlayer (com.google.android.exoplayer2.ext.cast),
 * which no registry serves for ExoPlayer 2.19.1. It follows the CastContext's SessionManager: a
 * Cast session is available while the current CastSession is connected, and the
 * SessionAvailabilityListener hears when one starts or resumes and when it ends or is suspended.
 * It loads no media on the receiver: it keeps the playlist, play-when-ready flag and position its
 * callers set, and, never having media to play, stays in STATE_IDLE (prepare is not offered).
 */
package com.google.android.exoplayer2.ext.cast;

import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

public final class CastPlayer extends SimpleBasePlayer {

    /**
     * Unlike the library's CastPlayer, this leaves out the seek and repeat-mode commands, so
     * SimpleBasePlayer ignores those calls.
     */
    private static final Commands AVAILABLE_COMMANDS = new Commands.Builder()
            .addAll(
                    Player.COMMAND_PLAY_PAUSE,
                    Player.COMMAND_STOP,
                    Player.COMMAND_CHANGE_MEDIA_ITEMS,
                    Player.COMMAND_SET_MEDIA_ITEM,
                    Player.COMMAND_GET_TIMELINE,
                    Player.COMMAND_GET_CURRENT_MEDIA_ITEM,
                    Player.COMMAND_GET_VOLUME,
                    Player.COMMAND_GET_DEVICE_VOLUME,
                    Player.COMMAND_RELEASE)
            .build();

    private final SessionManager sessionManager;
    private final CastSessionListener castSessionListener = new CastSessionListener();

    private State state;
    @Nullable
    private SessionAvailabilityListener sessionAvailabilityListener;

    public CastPlayer(CastContext castContext) {
        super(Looper.getMainLooper());
        sessionManager = castContext.getSessionManager();
        sessionManager.addSessionManagerListener(castSessionListener, CastSession.class);
        state = new State.Builder()
                .setAvailableCommands(AVAILABLE_COMMANDS)
                .setPlaybackState(Player.STATE_IDLE)
                .build();
    }

    public void setSessionAvailabilityListener(@Nullable SessionAvailabilityListener listener) {
        sessionAvailabilityListener = listener;
    }

    public boolean isCastSessionAvailable() {
        CastSession castSession = sessionManager.getCurrentCastSession();
        return castSession != null && castSession.isConnected();
    }

    @Override
    protected State getState() {
        return state;
    }

    @Override
    protected ListenableFuture<?> handleSetPlayWhenReady(boolean playWhenReady) {
        state = state.buildUpon()
                .setPlayWhenReady(playWhenReady, Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST)
                .build();
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handleSetMediaItems(List<MediaItem> mediaItems, int startIndex,
                                                      long startPositionMs) {
        ImmutableList.Builder<MediaItemData> playlist = ImmutableList.builder();
        for (int i = 0; i < mediaItems.size(); i++) {
            playlist.add(new MediaItemData.Builder(new Object()).setMediaItem(mediaItems.get(i)).build());
        }
        state = state.buildUpon()
                .setPlaylist(playlist.build())
                .setCurrentMediaItemIndex(startIndex)
                .setContentPositionMs(startPositionMs)
                .build();
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handleStop() {
        state = state.buildUpon().setPlaybackState(Player.STATE_IDLE).build();
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handleRelease() {
        sessionManager.removeSessionManagerListener(castSessionListener, CastSession.class);
        sessionAvailabilityListener = null;
        return Futures.immediateVoidFuture();
    }

    private void notifySessionAvailable() {
        if (sessionAvailabilityListener != null) {
            sessionAvailabilityListener.onCastSessionAvailable();
        }
    }

    private void notifySessionUnavailable() {
        if (sessionAvailabilityListener != null) {
            sessionAvailabilityListener.onCastSessionUnavailable();
        }
    }

    private final class CastSessionListener implements SessionManagerListener<CastSession> {

        @Override
        public void onSessionStarted(CastSession castSession, String sessionId) {
            notifySessionAvailable();
        }

        @Override
        public void onSessionResumed(CastSession castSession, boolean wasSuspended) {
            notifySessionAvailable();
        }

        @Override
        public void onSessionEnded(CastSession castSession, int error) {
            notifySessionUnavailable();
        }

        @Override
        public void onSessionSuspended(CastSession castSession, int reason) {
            notifySessionUnavailable();
        }

        @Override
        public void onSessionStarting(CastSession castSession) {
        }

        @Override
        public void onSessionStartFailed(CastSession castSession, int error) {
        }

        @Override
        public void onSessionEnding(CastSession castSession) {
        }

        @Override
        public void onSessionResuming(CastSession castSession, String sessionId) {
        }

        @Override
        public void onSessionResumeFailed(CastSession castSession, int error) {
        }
    }
}
