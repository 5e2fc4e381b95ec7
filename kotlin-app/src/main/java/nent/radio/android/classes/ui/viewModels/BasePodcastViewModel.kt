/*
 * Shared base for podcast screens. Subclasses supply the podcast id and receive paged episode
 * results through the database listener callbacks. This class requests the next page after the
 * current one and hands the accumulated episode list to the player.
 */
package nent.radio.android.classes.ui.viewModels

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import javax.inject.Inject
import nent.radio.android.classes.data.managers.DatabaseManager
import nent.radio.android.classes.data.managers.DatabaseManagerInterface
import nent.radio.android.classes.data.models.Resource
import nent.radio.android.classes.data.models.podcast.Episode
import nent.radio.android.classes.player.PlayerMediaDataSource

abstract class BasePodcastViewModel (application: Application) : AndroidViewModel(application),
    DatabaseManagerInterface {

    @Inject lateinit var playerMediaDataSource: PlayerMediaDataSource
    @Inject lateinit var databaseManager: DatabaseManager
    @Inject lateinit var localBroadcastManager: LocalBroadcastManager

    abstract fun getPodcastId(): Int?
    var selectedItemId: String? = null
    protected val _episodes = MutableLiveData<Resource<List<Episode>>>()
    val episodes: LiveData<Resource<List<Episode>>> = _episodes
    var allEpisodes = ArrayList<Episode>()


    abstract fun getEpisodeById(itemId: String): Episode?

    abstract override fun onError(msg: String)

    abstract override fun onResourcesReady(data: Resource<out Any>)

    /**
     * Returns the episode's position plus one, so the first episode gives 1 and an id not in
     * allEpisodes gives 0.
     */
    open fun getSelectedItemIndex(itemId: String): Int {
        var selectedMediaItemIndex = allEpisodes.indexOfFirst { it.id.toString() == itemId }
        selectedMediaItemIndex++
        return selectedMediaItemIndex
    }


    /**
     * Requests the page after the one held in the current episodes resource. It does nothing
     * before a first result or when there is no podcast id, and the result arrives through
     * onResourcesReady.
     */
    fun loadMoreEpisodes() {
        _episodes.value?.let {
            getPodcastId()?.let { podcastId ->
                databaseManager.getPodcastEpisodes(
                    podcastId,
                    page = it.page + 1,
                    listener = this
                )
            }
        }
    }

    /**
     * True while the last received page is below lastPage, for example page 2 of 5; false before
     * any result.
     */
    fun canLoadMoreEpisodes(): Boolean {
        return _episodes.value != null &&
                _episodes.value!!.page < _episodes.value!!.lastPage
    }

    fun loadEpisodesPlaylist() {
        loadEpisodesPlaylist(allEpisodes)
    }

    /**
     * Hands the episodes to the player data source first, then broadcasts so receivers of that
     * action reload the updated items.
     */
    private fun loadEpisodesPlaylist(episodes: List<Episode>) {
        playerMediaDataSource.setEpisodesMetadata(episodes)
        val onItemsChangedIntent = Intent("on_media_items_updated")
        localBroadcastManager.sendBroadcast(onItemsChangedIntent)
    }

}
