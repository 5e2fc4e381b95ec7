/*
 * Turns ExoPlayer events into actions on the player service and into local broadcasts for other
 * components. A pause caused by noisy audio takes the service out of the foreground, and a media
 * item change is passed to the service by its id. A bad HTTP status is broadcast as
 * "http_error_received", while any other error shows a toast. ICY stream titles are re-decoded and
 * then broadcast in Base64 as "on_metadata_received". The service's isForegroundService flag is
 * kept in step with stopForeground, because PlayerNotificationListener checks that flag before
 * promoting the service again.
 */
package nent.radio.android.classes.player.callbacks

import android.app.Service
import android.content.Context
import android.content.Intent
import android.util.Base64
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.icy.IcyInfo

import java.nio.charset.Charset

import nent.radio.android.R
import nent.radio.android.classes.player.PlayerService

class PlayerEventListener(
    private val playerService: PlayerService,
    private val appContext: Context,
    private val localBroadcastManager: LocalBroadcastManager
) : Player.Listener {

    //callback, kai grotuvas sustabdomas dėl triukšmingo garso išvesties
    override fun onPlayWhenReadyChanged(
        playWhenReady: Boolean,
        reason: Int,
    ) {
        super.onPlayWhenReadyChanged(playWhenReady, reason)
        // Only a pause caused by audio becoming noisy, such as headphones being unplugged, is
        // handled. DETACH keeps the notification posted, and clearing the flag lets the next
        // ongoing notification promote the service again.
        if (reason == Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_BECOMING_NOISY) {
            if (!playWhenReady) {
                playerService.stopForeground(Service.STOP_FOREGROUND_DETACH)
                playerService.isForegroundService = false
            }
        }
    }

    //callback, kai kečinas turinys pagrotuve
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        super.onMediaItemTransition(mediaItem, reason)

        // A null item sends nothing to the service.
        mediaItem?.let {
            playerService.onMediaItemTransition(it.mediaId, reason)
        }
    }

    //paleidus turinį, gali būti klaidų iš serverio pusės
    override fun onPlayerError(error: PlaybackException) {
        // Only ERROR_CODE_IO_BAD_HTTP_STATUS is broadcast, and that intent carries no extras.
        // Every other error code shows the same generic long toast, using the service as its
        // context.
        super.onPlayerError(error)

        //jeigu serveris grąžina klaidingą HTTP būseną
        if(error.errorCode == PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS) {
            // siunčiamas pranešimas, kad nepavyko prisijungti prie serverio
            val errorIntent = Intent("http_error_received")

            localBroadcastManager.sendBroadcast(errorIntent)
        } else {
            //kiti klaidų atvejai
            Toast.makeText(
                playerService,
                appContext.getText(R.string.ERROR_unknown_error),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    //gauna metadata, kurią paduoda grojantis srautas
    override fun onMetadata(metadata: Metadata) {
        super.onMetadata(metadata)

        // Only the first entry is examined, so any other entries in the same Metadata are ignored,
        // as are non-ICY first entries and empty titles.
        if(metadata.length() > 0) {
            val entry = metadata[0]

            if(entry is IcyInfo) {
                if(entry.title != null && entry.title!!.isNotEmpty()) {
                    // Each character is taken as a Latin-1 byte and the bytes are reread as UTF-8.
                    // This restores titles that were sent as UTF-8 but read as Latin-1: "Ã©" gives
                    // bytes C3 A9, which decode to "é". Characters outside Latin-1 turn into '?',
                    // and invalid UTF-8 becomes U+FFFD.
                    val latin1Bytes = entry.title!!.toByteArray(Charset.forName("ISO-8859-1"))
                    val utf8Bytes = String(latin1Bytes, Charsets.UTF_8)
                        .toByteArray(Charsets.UTF_8)

                    // Base64.DEFAULT output contains line breaks, including a trailing newline.
                    val base64Title = Base64.encodeToString(utf8Bytes, Base64.DEFAULT)

                    val metadataIntent = Intent("on_metadata_received")
                    metadataIntent.putExtra("stream_metadata", base64Title)

                    localBroadcastManager.sendBroadcast(metadataIntent)
                }
            }
        }
    }
}
