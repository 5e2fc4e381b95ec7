/*
 * Serves MediaSession prepare requests by media id. Once the data source is ready, the id is
 * looked up in its playlist. The matching item is saved through DataStoreManager, and its
 * MediaMetadataCompat is handed to playerPrepared on the main thread. The other prepare paths and
 * custom commands do nothing.
 */
package nent.radio.android.classes.player.callbacks

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector

import nent.radio.android.classes.data.dataStore.DataStoreManager
import nent.radio.android.classes.player.PlayerMediaDataSource
import nent.radio.android.classes.player.extensions.toMediaMetadataCompat

class PlayerPlaybackPreparer(
    private val playerMediaDataSource: PlayerMediaDataSource,
    private val dataStoreManager: DataStoreManager,
    private val playerPrepared: (MediaMetadataCompat) -> Unit
) : MediaSessionConnector.PlaybackPreparer {

    /**
     * MediaSessionConnector sends both of these actions to onPrepareFromMediaId. Because
     * playWhenReady and extras are ignored there, play and prepare end up doing the same thing.
     */
    override fun getSupportedPrepareActions(): Long =
        PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or
                PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID

    override fun onPrepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle?) {
        playerMediaDataSource.whenReady {
            // An unknown id matches nothing, so nothing is saved and the callback never runs. If
            // ids repeat, the first matching playlist entry wins.
            playerMediaDataSource.loadPlaylist().firstOrNull { it.id == mediaId }?.let {
                dataStoreManager.savePlayableItem(it)
                // The data source may answer on its loading thread; the player is used on the main
                // thread.
                Handler(Looper.getMainLooper()).post { playerPrepared.invoke(it.toMediaMetadataCompat()) }
            }
        }
    }

    override fun onPrepare(playWhenReady: Boolean) = Unit

    override fun onPrepareFromSearch(
        query: String,
        playWhenReady: Boolean,
        extras: Bundle?
    ) = Unit

    override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) = Unit

    /**
     * Returning false tells the connector that the command was not handled.
     */
    override fun onCommand(
        player: Player,
        command: String,
        extras: Bundle?,
        cb: ResultReceiver?
    ): Boolean = false
}
