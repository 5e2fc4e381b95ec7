/*
 * Loads one radio channel and its played-songs list, identified by slug or by numeric id, and
 * exposes both as LiveData. Requests go to the database manager with this object as the listener.
 * onResourcesReady routes each result by payload type and keeps the id and slug in step with what
 * was loaded. A main-thread handler refetches the channel every minute between startRefreshTask
 * and removeRefreshTask, and updateSongsList prepends the song the player reports as current.
 */
package nent.radio.android.classes.ui.viewModels

import android.app.Application
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import javax.inject.Inject
import nent.radio.android.classes.data.managers.DatabaseManager
import nent.radio.android.classes.data.managers.DatabaseManagerInterface
import nent.radio.android.classes.data.models.Resource
import nent.radio.android.classes.data.models.Status
import nent.radio.android.classes.data.models.channel.Channel
import nent.radio.android.classes.data.models.channel.PlayedSong
import nent.radio.android.classes.helpers.ImageHelper
import nent.radio.android.classes.player.PlayerMediaDataSource
import nent.radio.android.classes.player.PlayerServiceConnection

class ChannelDetailViewModel @Inject constructor(
    private val playerServiceConnection: PlayerServiceConnection,
    private val localBroadcastManager: LocalBroadcastManager,
    private val playerMediaDataSource: PlayerMediaDataSource,
    private val databaseManager: DatabaseManager,
    application: Application
) : AndroidViewModel(application), DatabaseManagerInterface {

    /**
     * A value of -1 means no id is known, and fetches by id are skipped.
     */
    private var channelId: Int = -1
    private var slug: String? = null
    private val _channel = MutableLiveData<Resource<Channel>>()
    val channel: LiveData<Resource<Channel>> = _channel
    private val _songs = MutableLiveData<Resource<List<PlayedSong>>>()
    val songs: LiveData<Resource<List<PlayedSong>>> = _songs

    val logoUrl get() = ImageHelper.getFullImageUrl(channel.value?.data?.logo)
    val playableItemId get() = channel.value?.data?.id?.toString()
    /**
     * Looked up by channelId in the player's channel list rather than in the loaded channel; null
     * if the player has no entry for it.
     */
    val currentSong
        get(): PlayedSong? {
            val currentChannel =
                playerMediaDataSource.channelsList?.firstOrNull { it.id == channelId }
            return currentChannel?.currentSong
        }
    private var refreshHandler = Handler(Looper.getMainLooper())

    companion object {
        private const val DATA_REFRESH_TIME = 60_000L
    }


    /**
     * If the first test fails, a channel is loaded and the slug is either null or equal to the
     * loaded one, so the later branches refetch without resetting to loading.
     */
    fun setChannel(id: Int, slug: String?) {
        // Start over unless the requested channel is the one already loaded
        if (channel.value?.data == null || (id != -1 && channelId != id) || (slug != null && this.slug != slug)
            || (slug != null && channel.value?.data?.slug != slug)) {
            _channel.value = Resource.loading(null)
            _songs.value = Resource.loading(null)
            channelId = id
            this.slug = slug
            fetchChannel()
            fetchChannelSongs()
        } else if (slug == null) {
            fetchChannel()
            fetchChannelSongs()
        } else if (channel.value?.data?.slug == slug) {
            fetchChannel()
            fetchChannelSongs()
        }
    }

    /**
     * Prefers the slug and uses the id only when no slug is set.
     */
    fun fetchChannel() {
        slug?.let {
            databaseManager.getChannelBySlug(
                it, this
            )
        } ?: run {
            if (channelId != -1)
                databaseManager.getChannel(channelId, this)
        }
    }

    /**
     * For example, the list [B, A] with current song C gives [C, B, A]; if the current song is B,
     * it stays [B, A]. The list is posted as a success either way.
     */
    fun updateSongsList() {
        val playedSongs = _songs.value?.data?.toMutableList() ?: mutableListOf()

        currentSong?.let {
            if (playedSongs.isEmpty() || it.song.id != playedSongs[0].song.id) {
                playedSongs.add(0,it)
            }
        }

        _songs.postValue(Resource(Status.SUCCESS, playedSongs, ""))
    }

    fun startRefreshTask() {
        refreshHandler.postDelayed(refreshTask, DATA_REFRESH_TIME)
    }

    fun removeRefreshTask() {
        refreshHandler.removeCallbacks(refreshTask)
    }

    /**
     * Reschedules itself after each run, so it repeats every 60 seconds until removeRefreshTask
     * removes the pending post.
     */
    private val refreshTask = object : Runnable {
        override fun run() {

            fetchChannel()
            if (playerServiceConnection.isCasting()) {
                val intent = Intent("on_chromecast_forced_update")
                localBroadcastManager.sendBroadcast(intent)
            }

            refreshHandler.postDelayed(this, DATA_REFRESH_TIME)
        }
    }

    private fun fetchChannelSongs() {
        if (channelId != -1) {
            databaseManager.getChannelSongs(channelId, this)
        }
    }

    /**
     * Any payload that is not a Channel, including a null one, is treated as the songs list.
     */
    override fun onResourcesReady(dataReceived: Resource<out Any>) {
        if (dataReceived.data is Channel) {
            channelId = (dataReceived.data as Channel?)?.id ?: -1
            slug = (dataReceived.data as Channel?)?.slug
            // On the first channel result, songs are fetched here because a load by slug can start
            // with channelId still at -1, which skips the earlier songs fetch.
            if(channel.value?.data == null){
                fetchChannelSongs()
            }
            _channel.postValue(dataReceived as Resource<Channel>?)
        } else {
            _songs.postValue(dataReceived as Resource<List<PlayedSong>>?)
        }
    }

    /**
     * Errors are reported only on the channel stream, and the songs keep their last value.
     */
    override fun onError(msg: String) {
        _channel.postValue(Resource(Status.ERROR, null, msg))
    }

}
