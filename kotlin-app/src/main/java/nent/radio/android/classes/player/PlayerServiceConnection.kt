/*
 * Binds to PlayerService through a MediaBrowserCompat that starts connecting as soon as the object
 * is built, and publishes connection status, playback state, the current stream's metadata and the
 * playback position as LiveData. When the browser connects, a MediaControllerCompat is built from
 * the session token, and its callback publishes state and starts or stops a once-per-second
 * main-thread task that reports position and sends analytics at set play times. Playback commands
 * go through that controller's transport controls, so they need onConnected to have run first.
 * Live channels that are not casting are stopped and later replayed from their media id;
 * everything else is paused and resumed.
 */
package nent.radio.android.classes.player

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nent.radio.android.R
import nent.radio.android.classes.analytics.AnalyticsManager
import nent.radio.android.classes.data.dataStore.DataStoreManager
import nent.radio.android.classes.data.enums.ContentType
import nent.radio.android.classes.data.models.PlayableItem
import nent.radio.android.classes.data.models.Resource
import nent.radio.android.classes.helpers.Event
import nent.radio.android.classes.player.extensions.toMediaMetadataCompat

class PlayerServiceConnection(
    val context: Context,
    val dataStoreManager: DataStoreManager,
    val analyticsManager: AnalyticsManager
) {
    private val mediaBrowserConnectionCallback =
        MediaBrowserConnectionCallback(context)

    /**
     * Property initializers run in declaration order, so the connection callback must be declared
     * above this line or a null callback would be passed; connect() is called here, so callbacks
     * can arrive any time after construction.
     */
    private val mediaBrowser = MediaBrowserCompat(
        context,
        ComponentName(context, PlayerService::class.java),
        mediaBrowserConnectionCallback,
        null
    ).apply { connect() }

    /**
     * Assigned only in onConnected; reading it earlier, for example through transportControls or
     * refreshTask, throws UninitializedPropertyAccessException.
     */
    lateinit var mediaController: MediaControllerCompat

    private val _isConnected = MutableLiveData<Event<Resource<Boolean>>>()
    val isConnected: LiveData<Event<Resource<Boolean>>> = _isConnected

    private val _networkError = MutableLiveData<Event<Resource<Boolean>>>()
    val networkError: LiveData<Event<Resource<Boolean>>> = _networkError

    private val _playbackState = MutableLiveData<PlaybackStateCompat>()
    val playbackState: LiveData<PlaybackStateCompat> = _playbackState

    private val _currentPlayingStream = MutableLiveData<MediaMetadataCompat>()
    val currentPlayingStream: LiveData<MediaMetadataCompat> = _currentPlayingStream

    val currentMediaId: String?
        get() = currentPlayingStream.value?.getMediaId()

    /**
     * Position in whole seconds, fed by playback state changes and by each refreshTask tick.
     */
    private val _position = MutableLiveData<Int>()
    val position = _position

    private lateinit var refreshHandler: Handler
    /**
     * When null, isCasting reports false and refreshTask sends no time-based analytics.
     */
    var playerManager: PlayerManager? = null
    /**
     * Set when the user stops a live channel, so that the STATE_NONE which follows is published
     * instead of being filtered out.
     */
    private var userHasStoppedLivestream = false

    private val transportControls: MediaControllerCompat.TransportControls
        get() = mediaController.transportControls

    /**
     * Reposts itself at the end of every run, so it repeats until onPlaybackStateChanged removes
     * it. Player position in ms is cut to whole seconds: 60400 gives 60, which equals AS_TIME;
     * 360000 gives 360, a multiple of LISTENING_TIME_DELAY.
     */
    private val refreshTask = object : Runnable {
        override fun run() {
            updateProgress(mediaController.playbackState)
            playerManager?.getCurrentPosition()?.div(1000)
                ?.let { position ->
                    position.toInt().let {
                        // Second zero is skipped because 0 % LISTENING_TIME_DELAY is 0 and would
                        // send a listening event at the very start.
                        if (it != 0) {
                            if (it == AS_TIME)
                                analyticsManager.sendASEvent()
                            if (it % LISTENING_TIME_DELAY == 0) {
                                analyticsManager.sendListeningTimeEvent()
                            }
                        }
                    }
                }
            refreshHandler.postDelayed(this, PROGRESS_REFRESH_TIME)
        }
    }

    init {
        refreshHandler = Handler(Looper.getMainLooper())
    }

    private inner class MediaBrowserConnectionCallback(private val context: Context) :
        MediaBrowserCompat.ConnectionCallback() {

        override fun onConnected() {
            // The controller is assigned before success is posted, so observers reacting to the
            // connection can already use it.
            mediaController =
                MediaControllerCompat(
                    context,
                    mediaBrowser.sessionToken
                ).apply {
                    registerCallback(MediaControllerCallback())
                }
            _isConnected.postValue(Event(Resource.success(true)))
        }

        override fun onConnectionSuspended() {
            _isConnected.postValue(
                Event(
                    Resource.error(
                        context.resources.getString(R.string.ERROR_connection_suspended),
                        false
                    )
                )
            )
        }

        override fun onConnectionFailed() {
            _isConnected.postValue(
                Event(
                    Resource.error(
                        context.resources.getString(R.string.ERROR_connection_failed),
                        false
                    )
                )
            )
        }
    }

    fun isCasting(): Boolean {
        return playerManager?.isCasting ?: false
    }

    fun subscribe(parentId: String, callback: MediaBrowserCompat.SubscriptionCallback) {
        mediaBrowser.subscribe(parentId, callback)
    }

    fun unsubscribe(parentId: String, callback: MediaBrowserCompat.SubscriptionCallback) {
        mediaBrowser.unsubscribe(parentId, callback)
    }

    private inner class MediaControllerCallback : MediaControllerCompat.Callback() {

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            // Removing before reposting keeps at most one pending refreshTask when PLAYING is
            // reported repeatedly; any other state, null included, cancels it.
            when (state?.state) {
                PlaybackStateCompat.STATE_PLAYING -> {
                    updateProgress(state)
                    refreshHandler.removeCallbacks(refreshTask)
                    refreshHandler.postDelayed(refreshTask, PROGRESS_REFRESH_TIME)
                }
                else -> refreshHandler.removeCallbacks(refreshTask)
            }

            // Every state except STATE_NONE is posted, including a null state. STATE_NONE is
            // posted only after a user stop, and the flag is cleared on each post.
            if (state?.state != PlaybackStateCompat.STATE_NONE || state.state == PlaybackStateCompat.STATE_NONE && userHasStoppedLivestream) {
                userHasStoppedLivestream = false
                _playbackState.postValue(state)
            }
        }

        override fun onSessionEvent(event: String?, extras: Bundle?) {
            super.onSessionEvent(event, extras)
            // Only this exact event string raises a network error; other session events are
            // ignored after the super call.
            if (event == "Network error") {
                _networkError.postValue(
                    Event(
                        Resource.error(
                            context.getString(R.string.ERROR_player_service_connection_error),
                            null
                        )
                    )
                )
            }
        }

        /**
         * A destroyed session posts the same error as a suspended connection.
         */
        override fun onSessionDestroyed() {
            mediaBrowserConnectionCallback.onConnectionSuspended()
        }
    }

    private fun updateProgress(state: PlaybackStateCompat?) {
        // Milliseconds to whole seconds, for example 95400 gives 95; a null state gives 0.
        updateProgress((state?.position?.toInt() ?: 0) / 1000)
    }

    private fun updateProgress(position: Int) {
        _position.postValue(position)
    }

    /**
     * For the item already loaded: while playing, it pauses or stops only when toggle is set;
     * otherwise it plays if the actions allow play, play-pause while paused, or stop while in
     * STATE_NONE. With no playback state yet, nothing happens. A different item is loaded and
     * started.
     */
    fun playOrToggleSong(mediaItem: PlayableItem, toggle: Boolean) {
        if (mediaItem.id == currentMediaId) {
            playbackState.value?.let { playbackState ->
                when {
                    playbackState.state == PlaybackStateCompat.STATE_PLAYING -> if (toggle) pauseOrStop()
                    (playbackState.actions and PlaybackStateCompat.ACTION_PLAY) != 0L ||
                        ((playbackState.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE) != 0L &&
                            playbackState.state == PlaybackStateCompat.STATE_PAUSED) ||
                        ((playbackState.actions and PlaybackStateCompat.ACTION_STOP) != 0L &&
                            playbackState.state == PlaybackStateCompat.STATE_NONE) -> play()
                    else -> Unit
                }
            }
        } else {
            // Set with value rather than postValue, so this call must be made on the main thread.
            _currentPlayingStream.value = mediaItem.toMediaMetadataCompat()
            transportControls.playFromMediaId(mediaItem.id, null)
            if (mediaItem.contentType == ContentType.EPISODE) {
                var progress = 0
                // The saved progress, in seconds, is read on Main and applied once the job
                // completes; for example 125 seeks to 125000 ms. If the job ends without setting
                // it, progress stays 0 and the seek goes to the start.
                CoroutineScope(Dispatchers.Main).launch {
                    progress = dataStoreManager.getEpisodeProgress(mediaItem.id.toInt())
                }.invokeOnCompletion {
                    // A saved progress equal to the duration means the episode was finished, so
                    // playback is left at its start.
                    if (progress != mediaItem.duration)
                        seekTo(progress * 1000.toLong())
                }
            }
            // Tracking starts only when a new item is loaded, not on toggles of the current one.
            analyticsManager.startStreamTracking(mediaItem)
        }
    }

    fun onMediaItemTransition(mediaItem: MediaMetadataCompat) {
        _currentPlayingStream.value = mediaItem
    }

    fun pauseOrStop() {
        // The flag is set before stop() so that the resulting STATE_NONE is still published.
        if (currentPlayingStream.value?.getContentType() == ContentType.CHANNEL && !isCasting()) {
            userHasStoppedLivestream = true
            transportControls.stop()
        } else {
            transportControls.pause()
        }
    }

    fun play() {
        if (currentPlayingStream.value?.getContentType() == ContentType.CHANNEL && !isCasting()) {
            // A stopped channel cannot simply resume, so it is requested again by its media id.
            transportControls.playFromMediaId(currentMediaId, null)
        } else {
            transportControls.play()
        }
    }

    fun seekTo(position: Long) {
        transportControls.seekTo(position)
    }

    fun jumpBack() {
        // Seconds are turned back to milliseconds before the jump, for example 40 seconds becomes
        // 40000 - 15000 = 25000 ms.
        position.value?.let { seekTo((it * 1000 - JUMP_LENGTH).toLong()) }
    }

    fun jumpForward() {
        position.value?.let { seekTo((it * 1000 + JUMP_LENGTH).toLong()) }
    }

    var shouldSendExternalEvent = false

    companion object {
        /**
         * Interval between progress refreshes
         */
        private const val PROGRESS_REFRESH_TIME = 1000L

        /**
         * Length of a single jump
         */
        private const val JUMP_LENGTH = 15000

        /**
         * AS Event particular time
         */
        private const val AS_TIME = 60

        /**
         * Time between sending listening time event
         */
        private const val LISTENING_TIME_DELAY = 180
    }
}

/**
 * Gives null when the metadata holds no media id.
 */
fun MediaMetadataCompat.getMediaId() = getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)

/**
 * The stored number is used as an index into the ContentType constants, so their declaration order
 * must match the stored values. A missing key reads as 0, which gives the first constant, and an
 * out-of-range value throws.
 */
fun MediaMetadataCompat.getContentType() =
    ContentType.values()[getLong("content_type").toInt()]
