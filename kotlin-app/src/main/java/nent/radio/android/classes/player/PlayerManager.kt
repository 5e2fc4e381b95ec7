/*
 * Switches playback between a local ExoPlayer and a CastPlayer that is created once the shared
 * CastContext task succeeds. Volume, duration and position go to whichever player is active. The
 * cast player counts as active only when it has been created and reports an available cast
 * session. Cast session callbacks move the event listener, the media session connector and the
 * current item from one player to the other, resuming at the saved position where the content type
 * allows it. addListener and setMediaSessionConnector must run before any transition or release,
 * because those lateinit fields are read there.
 */
package nent.radio.android.classes.player

import android.support.v4.media.MediaMetadataCompat
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.gms.cast.framework.CastContext
import nent.radio.android.ViaplayRadioApplication
import nent.radio.android.classes.data.enums.ContentType
import nent.radio.android.classes.data.models.PlayableItem
import nent.radio.android.classes.player.callbacks.PlayerEventListener
import nent.radio.android.classes.player.extensions.toMediaMetadataCompat
import java.util.concurrent.Executors

class PlayerManager(private val localPlayer: ExoPlayer, private val playerMediaDataSource: PlayerMediaDataSource) {

    val deviceVolume: Int
        get() = currentPlayer.deviceVolume
    var volume: Float
        get() = currentPlayer.volume
        set(value) {
            currentPlayer.volume = value
        }
    /**
     * Lateinit because it exists only after the CastContext task succeeds; direct uses are guarded
     * by isInitialized, isCasting or the session callbacks it registers.
     */
    private lateinit var castPlayer: CastPlayer
    private lateinit var mediaSessionConnector: MediaSessionConnector
    private lateinit var playerNotificationManager: CustomPlayerNotificationManager
    /**
     * Metadata of the last item loaded through the public load, which transitionPlayer uses to
     * find what to resume.
     */
    private var currentMediaItem: MediaMetadataCompat? = null
    private lateinit var playerEventListener: PlayerEventListener

    init {
        val castContext =
            CastContext.getSharedInstance(ViaplayRadioApplication.appContext, Executors.newSingleThreadExecutor())

        // Runs when the shared CastContext is ready; until then isCasting stays false and all
        // calls go to localPlayer.
        castContext.addOnSuccessListener {
            castPlayer = CastPlayer(it)
            castPlayer.setSessionAvailabilityListener(CastAvailabilityListener())
        }
    }

    private inner class CastAvailabilityListener : SessionAvailabilityListener {

        override fun onCastSessionAvailable() {
            startCasting()
        }

        override fun onCastSessionUnavailable() {
            stopCasting()
        }
    }

    val duration: Long
        get() = currentPlayer.duration

    /**
     * Evaluated on every access, so volume, duration and position follow the player that is active
     * at that moment.
     */
    private val currentPlayer: Player
        get() = when {
            isCasting -> castPlayer
            else -> localPlayer
        }

    val isCasting: Boolean
        get() {
            return when {
                ::castPlayer.isInitialized -> {
                    castPlayer.isCastSessionAvailable
                }
                else -> {
                    false
                }
            }
        }

    fun load(
        player: Player = currentPlayer,
        mediaItem: PlayableItem,
        playingPositionMs: Long = 0
    ) {
        currentMediaItem = mediaItem.toMediaMetadataCompat()

        // indexOfFirst yields -1 when the id is not in the playlist, and that index is passed on
        // as it is.
        playerMediaDataSource.playlist.indexOfFirst { it.id == mediaItem.id }.let {
            load(player, playerMediaDataSource.playlistAsExoplayerMediaItems(), it, playingPositionMs)
        }
    }

    fun release() {
        // The listener is detached and the connector unbound before the local player is released;
        // the cast player is released only if it was created.
        localPlayer.removeListener(playerEventListener)
        mediaSessionConnector.setPlayer(null)
        localPlayer.release()

        if (::castPlayer.isInitialized) {
            castPlayer.removeListener(playerEventListener)
            castPlayer.release()
        }
    }

    private fun startCasting() {
        transitionPlayer(localPlayer, castPlayer)
    }

    private fun stopCasting() {
        transitionPlayer(castPlayer, localPlayer)
    }

    private fun transitionPlayer(from: Player, to: Player) {
        val currentPosition = from.currentPosition
        // Buffering counts as playing, so a stream that was still loading resumes on the new
        // player, while paused or ended playback is moved without reloading.
        val shouldAutoPlay =
            from.playbackState == Player.STATE_BUFFERING || from.isPlaying

        if (shouldAutoPlay) {
            from.stop()
        }

        from.removeListener(playerEventListener)

        // The listener and the session connector follow the new player so callbacks and media
        // buttons reach it.
        to.addListener(playerEventListener)
        mediaSessionConnector.setPlayer(to)

        if (shouldAutoPlay) {
            currentMediaItem?.let { mediaMetadata ->
                val mediaId = mediaMetadata.getMediaId()
                mediaId?.let {
                    val playableItem =
                        playerMediaDataSource.playlist.find { it.id == mediaId }

                    playableItem?.let {
                        // CHANNEL items restart from position 0; other items resume where they
                        // were, so an episode at 90000 ms continues at 90000 ms on the other
                        // player.
                        when (it.contentType) {
                            ContentType.CHANNEL -> {
                                load(to, it)
                            }
                            else -> {
                                load(to, it, currentPosition)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun load(
        player: Player = currentPlayer,
        mediaItems: List<MediaItem>,
        currentItemIndex: Int,
        playingPositionMs: Long = 0
    ) {
        mediaItems.let {
            // With an empty list setMediaItems is skipped, so prepare and play act on the items
            // already set on that player.
            if (it.isNotEmpty()) {
                player.setMediaItems(mediaItems, currentItemIndex, playingPositionMs)
            }
        }

        player.prepare()
        player.playWhenReady = true
        player.play()
    }

    fun addListener(playerEventListener: PlayerEventListener) {
        // Stored for later transitions and release, but attached here only to the player active
        // now.
        this.playerEventListener = playerEventListener

        currentPlayer.addListener(playerEventListener)
    }

    fun setMediaSessionConnector(mediaSessionConnector: MediaSessionConnector) {
        this.mediaSessionConnector = mediaSessionConnector
        // Binds the connector to whichever player is active when it is set.
        mediaSessionConnector.setPlayer(currentPlayer)
    }

    fun stop() {
        if (::castPlayer.isInitialized) {
            castPlayer.stop()
        }
        localPlayer.stop()
    }

    fun setPlayerNotificationManager(playerNotificationManager: CustomPlayerNotificationManager) {
        this.playerNotificationManager = playerNotificationManager
        // The notification is always bound to localPlayer here, and transitionPlayer does not
        // rebind it.
        playerNotificationManager.showNotification(localPlayer)
    }

    fun getCurrentPosition(): Long {
        return currentPlayer.currentPosition
    }

}
