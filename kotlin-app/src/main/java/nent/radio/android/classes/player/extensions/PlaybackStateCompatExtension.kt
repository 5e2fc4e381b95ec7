/*
 * Reads a PlaybackStateCompat's state and action flags for simple checks, and estimates the
 * current playback position.
 */
package nent.radio.android.classes.player.extensions

import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat

fun PlaybackStateCompat.isPrepared() =
    state == PlaybackStateCompat.STATE_BUFFERING ||
            state == PlaybackStateCompat.STATE_PLAYING ||
            state == PlaybackStateCompat.STATE_PAUSED

fun PlaybackStateCompat.isPlaying() = state == PlaybackStateCompat.STATE_PLAYING

fun PlaybackStateCompat.isLoading() =
    state == PlaybackStateCompat.STATE_CONNECTING ||
            state == PlaybackStateCompat.STATE_BUFFERING

/**
 * True if ACTION_PLAY is set, or if play/pause is allowed while paused, or if stop is allowed in
 * STATE_NONE. Here && binds tighter than ||.
 */
fun PlaybackStateCompat.isPlayEnabled() =
    actions and PlaybackStateCompat.ACTION_PLAY != 0L ||
            actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L &&
            state == PlaybackStateCompat.STATE_PAUSED ||
            actions and PlaybackStateCompat.ACTION_STOP != 0L &&
            state == PlaybackStateCompat.STATE_NONE


fun PlaybackStateCompat.getCurrentPlaybackPosition(): Long {
    // While playing, the position is extrapolated from the last update: 10000 ms stored, 2000 ms
    // elapsed at speed 1.5, gives 13000 ms. In any other state the stored position is returned.
    return if (state == PlaybackStateCompat.STATE_PLAYING) {
        val timeDelta = SystemClock.elapsedRealtime() -
                this.lastPositionUpdateTime

        (this.position +
                (timeDelta * this.playbackSpeed)).toLong()
    } else this.position
}
