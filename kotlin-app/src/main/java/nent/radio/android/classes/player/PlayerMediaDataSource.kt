/*
 * Holds the playable lists behind a media browser tree and tells waiters when loading ends. Fetch
 * methods set the state to initializing and pass this object to the database manager, whose
 * onResourcesReady or onError callback turns channels, podcasts or episodes into playable items
 * and settles the state. whenReady queues callbacks, and setState runs them once the state reaches
 * initialized or error. updateParentId and the metadata setters mark the cached playlist stale,
 * and loadPlaylist then rebuilds it from recent items, channels or episodes, chosen by the current
 * parent id.
 */
package nent.radio.android.classes.player

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.exoplayer2.MediaItem
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nent.radio.android.classes.data.dataStore.DataStoreManager
import nent.radio.android.classes.data.enums.State
import nent.radio.android.classes.data.managers.DatabaseManager
import nent.radio.android.classes.data.managers.DatabaseManagerInterface
import nent.radio.android.classes.data.models.PlayableItem
import nent.radio.android.classes.data.models.Resource
import nent.radio.android.classes.data.models.channel.Channel
import nent.radio.android.classes.data.models.channel.PlayedSong
import nent.radio.android.classes.data.models.podcast.Episode
import nent.radio.android.classes.data.models.podcast.Podcast
import nent.radio.android.classes.helpers.OneTrustHelper
import nent.radio.android.classes.player.extensions.toExoPlayerMediaItem
import nent.radio.android.classes.player.extensions.toPlayableItem
import okhttp3.internal.toImmutableList

class PlayerMediaDataSource @Inject constructor(
    private val databaseManager: DatabaseManager,
    private val oneTrustHelper: OneTrustHelper,
    private val dataStoreManager: DataStoreManager
) : DatabaseManagerInterface {

    /**
     * Cached result of loadPlaylist, also patched in place by updateChannelWithMetadata and read
     * by playlistAsExoplayerMediaItems.
     */
    var playlist = emptyList<PlayableItem>()
    private var parentMediaId: String? = null
    var shouldUpdatePlaylist = false
    var channelsList: List<Channel>? = null
    var episodesList: List<Episode>? = null
    /**
     * Saved items filled from the data store by loadKeepListeningElements and returned as the
     * playlist under the "RECENT" parent.
     */
    var elements = ArrayList<PlayableItem>()

    @Inject
    lateinit var localBroadcastManager: LocalBroadcastManager


    /**
     * Items from the last database callback; loadPlaylist does not read this list.
     */
    var playableItems = emptyList<PlayableItem>()

    private val onReadyListeners = mutableListOf<(Boolean) -> Unit>()

    private var state: State = State.STATE_CREATED

    /**
     * Only the initialized and error states release listeners. Each queued listener gets true for
     * initialized or false for error, and the queue is then emptied so none fires twice. Other
     * states just overwrite the field.
     */
    private fun setState(value: State) {
        if (value == State.STATE_INITIALIZED || value == State.STATE_ERROR) {
            synchronized(onReadyListeners) {
                state = value
                onReadyListeners.forEach { listener ->
                    listener(state == State.STATE_INITIALIZED)
                }
                onReadyListeners.clear()
            }
        } else {
            state = value
        }
    }

    fun updateParentId(id: String) {
        // The root id is ignored, so browsing back to the root keeps the current parent and its
        // staleness flag.
        if (id == "/")
            return
        // Only a change marks the playlist stale: "CHANNELS" followed by "CHANNELS" again sets
        // false. This also clears a true flag left by setEpisodesMetadata.
        shouldUpdatePlaylist = id != parentMediaId
        parentMediaId = id
    }

    fun setEpisodesMetadata(metadata: List<Episode>?) {
        metadata?.let {
            episodesList = it
            shouldUpdatePlaylist = true
        }
    }

    /**
     * Unlike setEpisodesMetadata, this does not mark the playlist stale, so loadPlaylist keeps its
     * cached items until the parent id changes.
     */
    fun setChannelsMetadata(metadata: List<Channel>?) {
        metadata?.let {
            channelsList = it
        }
    }

    fun loadKeepListeningElements() {
        setState(State.STATE_INITIALIZING)
        // Cleared first so a read during loading sees an empty list rather than the previous
        // items.
        elements = ArrayList()
        // The saved items are read in a coroutine on the main thread. Listeners queued by
        // whenReady run only after that read completes.
        CoroutineScope(Dispatchers.Main).launch {
            elements = dataStoreManager.getSavedItems()
            setState(State.STATE_INITIALIZED)
        }
    }

    fun fetchChannelsPlaylist() {
        setState(State.STATE_INITIALIZING)
        // The database manager reports back through onResourcesReady or onError on this object,
        // which ends the initializing state.
        databaseManager.getAllChannels(this)
    }

    fun fetchFeaturedPodcastsPlaylist() {
        setState(State.STATE_INITIALIZING)
        databaseManager.getFeaturedPodcasts(this)
    }

    fun fetchPodcastEpisodesPlaylist(podcastId: Int) {
        setState(State.STATE_INITIALIZING)
        databaseManager.getPodcastEpisodes(podcastId, listener = this)
    }

    fun updateChannelWithMetadata(channelId: String, song: PlayedSong) {
        // If channelsList is null, the let block is skipped and the state stays initializing, so
        // whenReady callbacks keep waiting.
        setState(State.STATE_INITIALIZING)
        channelsList?.let { channels ->

            val channelIndex = channels.indexOfFirst { it.id.toString() == channelId }
            // indexOfFirst gives -1 when no channel matches. getOrNull(-1) then returns null and
            // the update is skipped, but the state still ends initialized.
            channelsList?.getOrNull(channelIndex)?.let {
                it.currentSong = song
                channelsList = channelsList?.toMutableList()?.apply {
                    set(channelIndex, it)
                }

                // The channel index is reused as the playlist index, so this relies on the
                // playlist holding the channels in channelsList order.
                playlist = playlist.toMutableList().apply {
                    set(channelIndex, it.toPlayableItem(oneTrustHelper))
                }
            }

            setState(State.STATE_INITIALIZED)
        }
    }

    override fun onResourcesReady(data: Resource<out Any>) {
        // The list type is decided from its first element. An empty or null list falls through to
        // the last branch, which clears the items and ends the initializing state.
        if ((data.data as List<*>?)?.firstOrNull() is Channel){
            channelsList = data.data as List<Channel>?
            playableItems = channelsList?.map {
                it.toPlayableItem(oneTrustHelper)
            } ?: return

            setState(State.STATE_INITIALIZED)
        } else if ((data.data as List<*>?)?.firstOrNull() is Podcast){
            playableItems = (data.data as List<Podcast>?)?.map {
                it.toPlayableItem()
            } ?: return

            setState(State.STATE_INITIALIZED)
        } else if ((data.data as List<*>?)?.firstOrNull() is Episode){
            episodesList = data.data as List<Episode>?
            playableItems = episodesList?.map {
                it.toPlayableItem(oneTrustHelper)
            } ?: return

            setState(State.STATE_INITIALIZED)
        } else {
            playableItems = emptyList()
            // A non-null list whose first element matches no branch still counts as success with
            // no items; only null data is an error.
            setState(if (data.data == null) State.STATE_ERROR else State.STATE_INITIALIZED)
        }
    }

    /**
     * The message is dropped, so waiting listeners just receive false.
     */
    override fun onError(msg: String) {
        setState(State.STATE_ERROR)
    }

    fun loadPlaylist(): List<PlayableItem> {
        if (shouldUpdatePlaylist) {
            // Any other parent id, including null, falls to the episodes list. The flag is not
            // reset here, so each call rebuilds the playlist until updateParentId sees an
            // unchanged id.
            playlist = if (parentMediaId == "RECENT"){
                elements
            } else if (parentMediaId == "CHANNELS")
                channelsAsPlaylist()
            else episodesAsPlaylist()
        }

        return playlist
    }

    /**
     * Runs the action at once with true or false if the state is already initialized or error.
     * Otherwise it queues the action and returns false. Queued listeners run once, at the next
     * initialized or error transition.
     */
    fun whenReady(action: (Boolean) -> Unit): Boolean {
        return if (state == State.STATE_CREATED || state == State.STATE_INITIALIZING) {
            onReadyListeners += action
            false
        } else {
            action(state == State.STATE_INITIALIZED)
            true
        }
    }

    private fun channelsAsPlaylist() = channelsList?.map { it.toPlayableItem(oneTrustHelper) } ?: emptyList()
    private fun episodesAsPlaylist() = episodesList?.map { it.toPlayableItem(oneTrustHelper) } ?: emptyList()
    /**
     * Maps the cached playlist as it stands. It does not call loadPlaylist, so a pending staleness
     * flag has no effect here.
     */
    fun playlistAsExoplayerMediaItems(): List<MediaItem> = playlist.map { item ->
        item.toExoPlayerMediaItem()
    }.toImmutableList()

}
