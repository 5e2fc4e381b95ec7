/*
 * Runs the app's background playback service. It owns a media session, connects the injected
 * player manager to a session connector, a notification manager and an event listener, and answers
 * media browser clients with a tree of channels, podcasts and recent items. onCreate builds the
 * session and its token before initPlayer, because the notification manager needs that token. It
 * then registers local receivers for sleep-mode end and stream metadata and starts route
 * discovery, and onDestroy undoes each of these steps. Stream metadata strings go to the API on an
 * IO coroutine, and a reply naming a new song rewrites the session metadata, the data source's
 * channel and the notification.
 */
package nent.radio.android.classes.player

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat

import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media.MediaBrowserServiceCompat
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import androidx.mediarouter.media.MediaRouterParams

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator

import com.google.firebase.crashlytics.FirebaseCrashlytics

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import nent.radio.android.classes.analytics.AnalyticsManager
import nent.radio.android.classes.data.dataStore.ApiInterface
import nent.radio.android.classes.data.dataStore.DataStoreManager
import nent.radio.android.classes.data.enums.ContentType
import nent.radio.android.classes.data.managers.DatabaseManager
import nent.radio.android.classes.helpers.BrowseTree
import nent.radio.android.classes.player.callbacks.PlayerEventListener
import nent.radio.android.classes.player.callbacks.PlayerNotificationListener
import nent.radio.android.classes.player.callbacks.PlayerPlaybackPreparer
import nent.radio.android.classes.player.extensions.songId
import nent.radio.android.classes.player.extensions.toMediaDescription
import nent.radio.android.classes.player.extensions.toMediaMetadataCompat
import nent.radio.android.classes.player.extensions.toPlayableItem

/**
 * Hilt fills the injected fields below when super.onCreate() runs, so none of them may be touched
 * before that call.
 */
@AndroidEntryPoint
class PlayerService : Hilt_PlayerService() {

    @Inject
    lateinit var apiInterface: ApiInterface

    @Inject
    lateinit var dataStoreManager: DataStoreManager

    @Inject
    lateinit var databaseManager: DatabaseManager

    @Inject
    lateinit var playerMediaDataSource: PlayerMediaDataSource

    @Inject
    lateinit var playerManager: PlayerManager

    @Inject
    lateinit var localBroadcastManager: LocalBroadcastManager

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * Shared with the UI side: initPlayer hands it the player manager, and the metadata receiver
     * reads the controller's current metadata from it.
     */
    @Inject
    lateinit var playerServiceConnection: PlayerServiceConnection

    /**
     * The lateinit fields are set in onCreate, initPlayer and setupMediaRoute; onDestroy reads
     * mediaSession and router, so those setup steps must have run first.
     */
    private lateinit var mediaSessionConnector: MediaSessionConnector
    private lateinit var playerNotificationManager: CustomPlayerNotificationManager
    private lateinit var playerEventListener: PlayerEventListener
    internal lateinit var mediaSession: MediaSessionCompat
    private lateinit var router: MediaRouter
    private lateinit var routeSelector: MediaRouteSelector

    var isForegroundService = false
    /**
     * Set by the playback preparer callback on each prepare, and replaced by the metadata receiver
     * when the stream reports a different song.
     */
    private var currentPlayingItem: MediaMetadataCompat? = null
    private lateinit var positionObserver: Observer<Int>
    /**
     * Holds at most one metadata lookup; a newer broadcast cancels the running one so only the
     * latest metadata string is applied.
     */
    private var metadataJob: Job? = null
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Raised when the root "/" is browsed and cleared after the next successfully sent result, so
     * each root browse records one external analytics event.
     */
    private var shouldSendExternalEvent = false

    /**
     * Lazy because applicationContext is only usable once the service is attached.
     */
    private val browseTree: BrowseTree by lazy {
        BrowseTree(applicationContext)
    }

    /**
     * Registered with discovery in setupMediaRoute and removed in onDestroy.
     */
    private val mediaRouterCallback = object : MediaRouter.Callback() {
        override fun onRouteSelected(
            router: MediaRouter,
            route: MediaRouter.RouteInfo,
            reason: Int
        ) {
            // On a route change, allow playback to be transferred back to the local device.
            if (reason == MediaRouter.UNSELECT_REASON_ROUTE_CHANGED) {
                router.setRouterParams(
                    MediaRouterParams.Builder()
                        .setTransferToLocalEnabled(true)
                        .build()
                )
            }
        }
    }

    /**
     * Fired by the "on_finish_sleep_mode" local broadcast; starts the five-second fade-out and
     * stop.
     */
    private val finishSleepMode = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            fadeOutVolumeAndStopPlayer()
        }
    }

    /**
     * Handles "on_metadata_received" broadcasts whose "stream_metadata" extra carries the raw
     * stream text; a null or blank extra is ignored.
     */
    private val onMediaMetadataReceived = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val metadata = intent?.getStringExtra("stream_metadata")
            if (metadata.isNullOrBlank()) return

            // This local shadows the field of the same name; it is read from the media controller,
            // and the field is written only through this@PlayerService below.
            val currentPlayingItem = playerServiceConnection.mediaController.metadata
            val channelId = currentPlayingItem.description.mediaId
            if (channelId != null) {
                // Cancel before launching so two quick broadcasts do not race to set the session
                // metadata.
                metadataJob?.cancel()
                metadataJob = scope.launch(Dispatchers.IO) {
                    try {
                        val response = apiInterface.metadata(channelId, metadata)
                        if (response.isSuccessful) {
                            val body = response.body()
                            // Nothing changes when the API reports the song already shown, so
                            // repeated metadata for one song does not redraw the notification or
                            // trigger a reload.
                            if (body != null && body.song.id.toString() != currentPlayingItem.songId) {
                                // The builder starts from a copy of the current metadata and
                                // overrides only four keys; for artist "A" and title "B", the
                                // description becomes "A" and both titles become "A - B".
                                val newPlayingItem =
                                    MediaMetadataCompat.Builder(currentPlayingItem).apply {
                                        putString(
                                            MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION,
                                            body.song.artist.name
                                        )
                                        putString(
                                            MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE,
                                            "${body.song.artist.name} - ${body.song.title}"
                                        )
                                        putString(
                                            MediaMetadataCompat.METADATA_KEY_TITLE,
                                            "${body.song.artist.name} - ${body.song.title}"
                                        )
                                        putString("song_id", body.song.id.toString())
                                    }.build()
                                // The session metadata is set first so controllers see the new
                                // song before the data source and the notification are updated.
                                mediaSession.setMetadata(newPlayingItem)

                                this@PlayerService.currentPlayingItem = newPlayingItem
                                playerMediaDataSource.updateChannelWithMetadata(channelId, body)
                                playerNotificationManager.invalidate()

                                // Tells listeners that the browse list holding this channel should
                                // be reloaded with the new song.
                                localBroadcastManager.sendBroadcast(Intent("media_parent_id_updated"))
                            }
                        }

                    } catch (e: Exception) {
                        // Failures are logged to Crashlytics with the raw metadata and the channel
                        // id; execution falls through so metadataJob is still cleared.
                        FirebaseCrashlytics.getInstance().log("recent: $metadata")
                        FirebaseCrashlytics.getInstance().log("channel: $channelId")
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                    metadataJob = null
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Opens the app's launch activity from the session; if the package has no launch intent
        // this is null and no session activity is set.
        val sessionIntent = packageManager?.getLaunchIntentForPackage(packageName)?.let {
            // From Android 12 a PendingIntent must declare its mutability, so FLAG_MUTABLE is
            // given there and no flags are given before it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getActivity(
                    this,
                    0,
                    it,
                    PendingIntent.FLAG_MUTABLE
                )
            } else {
                PendingIntent.getActivity(this, 0, it, 0)
            }
        }

        // Saves progress for the current media id on every positive position; zero is skipped.
        // When the position equals the item's duration, for example 1800 of 1800, the item is also
        // removed from the stored playable items.
        positionObserver = Observer { position ->
            if (position > 0) {
                val channelId = playerServiceConnection.currentMediaId ?: return@Observer

                dataStoreManager.saveEpisodeProgress(channelId, position)
                val playingItem =
                    playerServiceConnection.currentPlayingStream.value?.toPlayableItem()
                if (position == playingItem?.duration) {
                    dataStoreManager.removePlayableItem(channelId)
                }
            }
        }
        // observeForever because the service is not a lifecycle owner here; the observer is
        // removed in onDestroy.
        playerServiceConnection.position.observeForever(positionObserver)

        mediaSession = MediaSessionCompat(this, SERVICE_TAG).apply {
            setSessionActivity(sessionIntent)
            isActive = true
        }

        // Must be set before initPlayer, which reads sessionToken with !! for the notification
        // manager.
        sessionToken = mediaSession.sessionToken

        initPlayer()

        localBroadcastManager.registerReceiver(
            finishSleepMode,
            IntentFilter("on_finish_sleep_mode")
        )

        localBroadcastManager.registerReceiver(
            onMediaMetadataReceived,
            IntentFilter("on_metadata_received")
        )

        setupMediaRoute()
    }

    override fun onDestroy() {
        super.onDestroy()
        localBroadcastManager.unregisterReceiver(finishSleepMode)
        localBroadcastManager.unregisterReceiver(onMediaMetadataReceived)
        playerServiceConnection.position.removeObserver(positionObserver)
        mediaSession.apply {
            isActive = false
            release()
        }
        // Stops the sleep mode service along with this one.
        stopService(Intent(this, SleepModeService::class.java))
        playerManager.release()
        router.removeCallback(mediaRouterCallback)
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    /**
     * Removing the app's task stops playback, but the service itself is not stopped here.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        playerManager.stop()
    }

    /**
     * Every client gets a root. The extras ask clients to show browsable children as a list and
     * playable children as a grid, and a client that asks for recent items via EXTRA_RECENT gets
     * the "RECENT" root instead of "/".
     */
    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): BrowserRoot {
        val bundle = Bundle().apply {
            putBoolean(
                CONTENT_STYLE_SUPPORTED,
                true
            )
            putInt(CONTENT_STYLE_BROWSABLE_HINT, CONTENT_STYLE_LIST)
            putInt(CONTENT_STYLE_PLAYABLE_HINT, CONTENT_STYLE_GRID)
        }
        val rootType = if (rootHints?.getBoolean(BrowserRoot.EXTRA_RECENT) == true) {
            "RECENT"
        } else {
            "/"
        }

        return BrowserRoot(rootType, bundle)
    }

    /**
     * Starts the fetch matching the parent id, then answers from the browse tree once the data
     * source is ready. Ids matching no branch start no fetch and still wait on whenReady.
     */
    override fun onLoadChildren(
        parentMediaId: String,
        result: Result<MutableList<MediaBrowserCompat.MediaItem>>
    ) {
        if (parentMediaId == "/") shouldSendExternalEvent = true

        when {
            parentMediaId == "CHANNELS" -> playerMediaDataSource.fetchChannelsPlaylist()
            parentMediaId == "PODCASTS" -> playerMediaDataSource.fetchFeaturedPodcastsPlaylist()
            parentMediaId.startsWith("PODCAST_") -> {
                // "PODCAST_42" yields 42; a suffix that is not a number makes toInt throw.
                val podcastId = parentMediaId.replace("PODCAST_", "").toInt()
                playerMediaDataSource.fetchPodcastEpisodesPlaylist(podcastId)
            }

            parentMediaId.startsWith("RECENT") -> playerMediaDataSource.loadKeepListeningElements()
            // The root's folders are fixed; loading the recent items readies the data source for it.
            parentMediaId == "/" -> playerMediaDataSource.loadKeepListeningElements()
        }

        // whenReady runs the block with the load outcome and returns whether it ran before
        // returning, which decides the detach below.
        val resultsSent = playerMediaDataSource.whenReady { isInitialized ->

            if (isInitialized) {
                // The recent list is rebuilt on every request, while the other parents are
                // populated only when their entry is missing or empty.
                if (parentMediaId == "RECENT") {
                    browseTree.populateRecent(playerMediaDataSource.elements)
                } else {
                    if (browseTree.get(parentMediaId).isNullOrEmpty()) {
                        browseTree.populateItems(playerMediaDataSource)
                    }
                }

                // Each item's stored "METADATA_KEY_FLAGS" long becomes the item's
                // browsable/playable flags; an unknown parent yields null children.
                val children = browseTree[parentMediaId]?.map { item ->
                    MediaBrowserCompat.MediaItem(item.description, item.getLong("METADATA_KEY_FLAGS").toInt())
                }
                try {
                    result.sendResult(children?.toMutableList())
                    // Records which parent was last delivered, after the result is sent.
                    playerMediaDataSource.updateParentId(parentMediaId)
                    if (shouldSendExternalEvent) {
                        analyticsManager.trackExternalEvent()
                        shouldSendExternalEvent = false
                    }
                } catch (e: java.lang.IllegalStateException) {
                    // ignored
                }
            } else {
                // A load that failed answers with no items; a result neither sent nor detached
                // throws.
                result.sendResult(null)
            }
        }

        // A result not sent before this method returns must be detached so the whenReady callback
        // can send it later.
        if (!resultsSent) {
            result.detach()
        }
    }

    /**
     * Lowers the player volume step by step on the main looper, then pauses or stops playback
     * through the service connection.
     */
    fun fadeOutVolumeAndStopPlayer() {
        val startVolume = playerManager.volume

        val handler = Handler(Looper.getMainLooper())
        val period = 100L
        val desiredTime = 5000f

        // Fade-out over desiredTime in steps of period: 5000 / 100 gives 50 ticks. With
        // startVolume 1.0, the first tick sets 0.98 and the last sets 0. The player is then paused
        // or stopped, and the volume is set back to startVolume so the next playback is not
        // silent.
        handler.postDelayed(object : Runnable {
            var time = desiredTime

            override fun run() {
                time -= period.toFloat()
                val newVolume = startVolume * time / desiredTime
                playerManager.volume = newVolume
                if (time > 0) {
                    handler.postDelayed(this, period)
                } else {
                    playerServiceConnection.pauseOrStop()
                    playerManager.volume = startVolume
                }
            }
        }, period)
    }

    /**
     * Forwards a transition to the connection only for seeks, or for automatic advances to items
     * that are not channels. An id missing from the playlist is ignored.
     */
    fun onMediaItemTransition(mediaItemId: String, reason: Int) {
        val mediaItem = playerMediaDataSource.playlist.firstOrNull { it.id == mediaItemId }
        if (mediaItem != null) {
            if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO && mediaItem.contentType != ContentType.CHANNEL || reason == Player.MEDIA_ITEM_TRANSITION_REASON_SEEK) {
                playerServiceConnection.onMediaItemTransition(mediaItem.toMediaMetadataCompat())
            }
        }
    }

    /**
     * Builds the notification manager, playback preparer, session connector and event listener,
     * and hands them to the player manager. It needs mediaSession and sessionToken to be set
     * already.
     */
    private fun initPlayer() {
        playerNotificationManager =
            CustomPlayerNotificationManager(
                this,
                sessionToken!!,
                PlayerNotificationListener(this)
            )

        // The callback loads the prepared item into the player and sets notification actions for
        // its content type. It also sends a single "media_parent_id_updated" when the data source
        // has flagged a playlist change, clearing the flag first.
        val playerPlaybackPreparer = PlayerPlaybackPreparer(
            playerMediaDataSource,
            dataStoreManager
        ) { mediaMetadata ->
            currentPlayingItem = mediaMetadata
            if (currentPlayingItem != null) {
                playerManager.load(mediaItem = currentPlayingItem!!.toPlayableItem())
                playerNotificationManager.configureActions(currentPlayingItem!!.getContentType())
                if (playerMediaDataSource.shouldUpdatePlaylist) {
                    playerMediaDataSource.shouldUpdatePlaylist = false
                    localBroadcastManager.sendBroadcast(Intent("media_parent_id_updated"))
                }
            }
        }

        mediaSessionConnector = MediaSessionConnector(mediaSession).apply {
            setPlaybackPreparer(playerPlaybackPreparer)
            setQueueNavigator(MusicQueueNavigator())
        }

        playerManager.setMediaSessionConnector(mediaSessionConnector)

        playerManager.setPlayerNotificationManager(playerNotificationManager)

        playerEventListener = PlayerEventListener(
            this,
            applicationContext,
            localBroadcastManager
        )

        playerManager.addListener(playerEventListener)

        // Gives the shared connection the same player manager the session drives.
        playerServiceConnection.playerManager = playerManager
    }

    /**
     * Watches for remote-playback and live-audio routes with active discovery, which stays on
     * until onDestroy removes the callback.
     */
    private fun setupMediaRoute() {
        router = MediaRouter.getInstance(this)

        // Configure a media route selector for remote playback and live audio routes.
        routeSelector = MediaRouteSelector.Builder()
            // These are the framework-supported intents
            .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
            .addControlCategory(MediaControlIntent.CATEGORY_LIVE_AUDIO)
            .build()

        // Register a callback that requests route discovery.
        router.addCallback(
            routeSelector,
            mediaRouterCallback,
            MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY
        )
    }

    /**
     * Supplies queue descriptions from the data source playlist by window index. When the index is
     * past the playlist's end, it describes the player's current item instead of the item at that
     * index.
     */
    private inner class MusicQueueNavigator : TimelineQueueNavigator(mediaSession) {
        override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat {
            val playablePlaylistItem = playerMediaDataSource.playlist.getOrNull(windowIndex)
            if (playablePlaylistItem != null) {
                return playablePlaylistItem.toMediaMetadataCompat().toMediaDescription()
            } else {
                val mediaMetadata = player.mediaMetadata
                val mediaItem = player.currentMediaItem
                return MediaDescriptionCompat.Builder()
                    .setMediaId(mediaItem?.mediaId)
                    .setIconUri(mediaMetadata.artworkUri)
                    .setSubtitle(mediaMetadata.subtitle)
                    .setTitle(mediaMetadata.title)
                    .setDescription(mediaMetadata.description)
                    .build()
            }
        }
    }

    /**
     * Keys and values for the content-style hints sent to browsing clients in onGetRoot.
     */
    companion object {
        private const val SERVICE_TAG = "PlayerService"

        private const val CONTENT_STYLE_LIST = 1
        private const val CONTENT_STYLE_GRID = 2

        private const val CONTENT_STYLE_BROWSABLE_HINT =
            "android.media.browse.CONTENT_STYLE_BROWSABLE_HINT"
        private const val CONTENT_STYLE_PLAYABLE_HINT =
            "android.media.browse.CONTENT_STYLE_PLAYABLE_HINT"
        private const val CONTENT_STYLE_SUPPORTED = "android.media.browse.CONTENT_STYLE_SUPPORTED"
    }
}
