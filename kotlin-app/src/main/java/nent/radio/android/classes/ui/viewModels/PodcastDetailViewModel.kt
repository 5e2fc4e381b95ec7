/*
 * Loads one podcast, by slug or numeric id, and then its episodes, passing itself to
 * databaseManager as the callback. Each result arrives in onResourcesReady: a payload holding a
 * Podcast updates podcast, stores its id and slug, and on success requests episodes; any other
 * payload is treated as an episode page. The page is appended to the inherited allEpisodes and
 * posted to _episodes. setPodcast decides whether a request only refreshes the loaded podcast or
 * resets all state first.
 */
package nent.radio.android.classes.ui.viewModels

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import nent.radio.android.classes.data.models.Resource
import nent.radio.android.classes.data.models.Status
import nent.radio.android.classes.data.models.podcast.Episode
import nent.radio.android.classes.data.models.podcast.Podcast

class PodcastDetailViewModel @Inject constructor(application: Application) : BasePodcastViewModel(application) {

    private var slug: String? = null
    private val _podcast = MutableLiveData<Resource<Podcast?>>()
    val podcast: LiveData<Resource<Podcast?>> = _podcast

    private var podcastId = -1

    /**
     * When the episode list is empty or null, toString() returns the text "null" rather than a
     * null reference.
     */
    fun getLatestEpisodeId(): String {
        @Suppress("UNCHECKED_CAST")
        return (episodes.value as Resource<List<Episode>?>?)?.data?.firstOrNull()?.id.toString()
    }

    /**
     * Example: with a podcast already loaded, setPodcast(-1, null) just refetches and keeps the
     * current data. A different id or slug resets both LiveData values to loading, clears
     * allEpisodes, stores the new keys and fetches. A matching slug resets unless the loaded
     * podcast's own slug equals it.
     */
    fun setPodcast(id: Int, slug: String?) {
        podcast.value?.data?.also {
            if ((id == -1 || podcastId == id) && (slug == null || this.slug == slug)) {
                if (slug == null) {
                    fetchPodcast()
                    return
                } else if (this.podcast.value?.data?.slug == slug) {
                    fetchPodcast()
                    return
                }
            }
        }

        _podcast.value = Resource.loading(null)
        _episodes.value = Resource.loading(null)
        allEpisodes.clear()
        podcastId = id
        this.slug = slug
        fetchPodcast()
    }

    /**
     * Slug takes precedence over id; with no slug and an id of -1, nothing is requested.
     */
    fun fetchPodcast() {
        when {
            slug != null -> databaseManager.getPodcastBySlug(slug!!, this)
            podcastId != -1 -> databaseManager.getPodcast(podcastId, this)
        }
    }

    /**
     * Episodes are requested only while allEpisodes is empty, and the loading state keeps the
     * previously posted data visible.
     */
    private fun fetchEpisodes() {
        if (allEpisodes.isEmpty()) {
            _episodes.postValue(Resource.loading(_episodes.value?.data))
            databaseManager.getPodcastEpisodes(podcastId, this)
        }
    }

    override fun getPodcastId(): Int? {
        return podcast.value?.data?.id
    }

    /**
     * Compares string forms of ids, so an episode whose id becomes "42" matches itemId "42";
     * returns the first match or null.
     */
    override fun getEpisodeById(itemId: String): Episode? {
        allEpisodes.forEach {
            if (itemId == it.id.toString()) {
                return it
            }
        }
        return null
    }

    /**
     * A resource with null data is ignored. Pages are appended, and the playlist is rebuilt only
     * when an item is selected.
     */
    private fun handleEpisodesListData(data: Resource<out List<Episode>>) {
        data.data?.let {
            _episodes.postValue(Resource.success(it, data.page, data.lastPage))
            allEpisodes.addAll(it)
            if (selectedItemId != null) {
                loadEpisodesPlaylist()
            }
        }
    }

    /**
     * A resource with null data is not a Podcast, so it falls to the episode branch, where it is
     * ignored. Episodes are fetched only after a SUCCESS podcast result.
     */
    override fun onResourcesReady(dataReceived: Resource<out Any>) {
        if (dataReceived.data is Podcast) {
            @Suppress("UNCHECKED_CAST")
            _podcast.postValue(dataReceived as Resource<Podcast?>)
            podcastId = dataReceived.data?.id ?: -1
            slug = dataReceived.data?.slug
            if (dataReceived.status == Status.SUCCESS) {
                fetchEpisodes()
            }
        } else {
            @Suppress("UNCHECKED_CAST")
            handleEpisodesListData(dataReceived as Resource<out List<Episode>> )
        }
    }

    /**
     * Errors are posted only to podcast; the episode state keeps whatever it last held.
     */
    override fun onError(msg: String) {
        _podcast.postValue(Resource(Status.ERROR, null, msg))
    }
}
