package nent.radio.android.classes.ui.viewModels

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import nent.radio.android.classes.data.models.PlayableItem
import nent.radio.android.classes.data.models.Resource
import nent.radio.android.classes.data.models.Status
import nent.radio.android.classes.data.models.podcast.Episode
import nent.radio.android.classes.helpers.OneTrustHelper
import nent.radio.android.classes.player.extensions.toPlayableItem

/**
 * The `EpisodeDetailViewModel` is a ViewModel class that provides data for podcast episode details.
 * It extends `BasePodcastViewModel` to inherit common podcast-related functionality and handles
 * the asynchronous data callbacks from the DatabaseManager.
 *
 * @param application The application context.
 */
class EpisodeDetailViewModel @Inject constructor(
    application: Application
): BasePodcastViewModel(application) {

    @Inject
    lateinit var oneTrustHelper: OneTrustHelper

    /**
     * -1 means no episode is configured; fetchEpisode does nothing in that state.
     */
    var episodeId = -1

    private var podcastId = -1
    private var slug: String? = null

    /**
     * LiveData that holds the episode details.
     */
    private val _episode = MutableLiveData<Resource<Episode>>()
    val episode: LiveData<Resource<Episode>> = _episode

    /**
     * Get playable item for this episode
     */
    fun getPlayableItem(): PlayableItem? {
        return episode.value?.data?.toPlayableItem(oneTrustHelper)
    }

    /**
     * Configure the episode detail with the provided parameters.
     *
     * @param podcastId The ID of the podcast.
     * @param slug The slug of the podcast.
     * @param episodeId The ID of the selected episode.
     */
    fun configureEpisodeDetail(podcastId: Int, slug: String?, episodeId: Int) {
        // State is reset only when the episode or slug changes; a repeated call with the same
        // values keeps current data but still refetches.
        if (this.episodeId != episodeId || this.slug != slug) {
            // Invalidate current data
            _episode.value = Resource.loading(null)

            // Reset episodes list for other episodes as well
            _episodes.value = Resource.loading(null)
            // Clearing the cached list lets fetchEpisodes request the list again, since it only
            // loads when the list is empty.
            allEpisodes.clear()

            this.episodeId = episodeId
            this.podcastId = podcastId
            this.slug = slug
        }

        // Fetch data from server
        fetchEpisode()
    }

    /**
     * Fetch episode detail data from the server.
     */
    fun fetchEpisode() {
        // Skipped until configureEpisodeDetail has set a real episode id.
        if (episodeId != -1) {
            databaseManager.getEpisode(episodeId, this)
        }
    }

    /**
     * Get the episode data for a specific episode ID.
     * First check if we have detail data, then try getting it from the episodes list (if loaded).
     *
     * @param itemId The ID of the episode.
     * @return The episode data.
     */
    override fun getEpisodeById(itemId: String): Episode? {
        // The detail episode is checked first; the loaded list is the fallback, because
        // handleEpisodesListData filters the current episode out of the displayed list.
        if (episode.value?.data?.id?.toString().equals(itemId)) {
            return episode.value?.data
        } else {
            allEpisodes.forEach { episode ->
                if (itemId == episode.id.toString()) {
                    return episode
                }
            }
        }

        return null
    }

    /**
     * Get the selected episode index from all episodes.
     *
     * @param itemId The ID of the episode.
     * @return The index of the episode.
     */
    override fun getSelectedItemIndex(itemId: String): Int {
        // The returned index is shifted by one, likely because the current episode comes before
        // the list. For example, a match at position 0 returns 1, and no match returns 0. A
        // missing list returns -1.
        return _episodes.value?.data?.let { episodesList ->
            val index = episodesList.indexOfFirst { itemId == it.id.toString() }
            index + 1
        }?: -1
    }

    override fun getPodcastId(): Int? {
        return _episode.value?.data?.podcast?.id
    }

    /**
     * Fetch all episodes of the related podcast.
     */
    private fun fetchEpisodes() {
        // An empty list stands for not loaded yet, so pages that are already loaded are not
        // requested again.
        if (allEpisodes.isEmpty()) {
            // Keeps the previous data while showing the loading state.
            _episodes.postValue(Resource.loading(_episodes.value?.data))

            // Use the slug if known, otherwise the podcastId from the episode object
            if (!slug.isNullOrEmpty()) {
                // Try getting podcast by the slug first
                databaseManager.getPodcastEpisodesBySlug(slug!!, callback = this)
            } else if (podcastId != -1) {
                // Try to get the podcast from the API with known podcastId
                databaseManager.getPodcastEpisodes(podcastId, listener = this)
            }
        }
    }

    /**
     * Handle the received episodes list from the server. Filter the current episode
     * from the result and update the LiveData.
     *
     * @param data The Resource containing the list of episodes.
     */
    private fun handleEpisodesListData(data: Resource<out List<Episode>>) {
        data.data?.let { episodesData ->
            val indexOfCurrent = episodesData.indexOfFirst {
                // Matches against the detail episode so it is not shown twice.
                it.id == this@EpisodeDetailViewModel.episode.value?.data?.id
            }

            val episodesFiltered = if (indexOfCurrent >= 0) {
                // Filter current item from the list
                episodesData.filterIndexed { index, _ ->
                    index != indexOfCurrent
                }
            } else {
                episodesData
            }

            _episodes.postValue(
                Resource.success(
                    episodesFiltered,
                    page = data.page,
                    lastPage = data.lastPage
                )
            )

            // The full list, including the current episode, is cached, so getEpisodeById can still
            // find the current episode by its id.
            allEpisodes.addAll(episodesData)

            // Check if there is a selected episode which we need to play after episodes are fetched to playlist
            if (selectedItemId != null) {
                // The playlist is built only when an item is waiting to play.
                loadEpisodesPlaylist()
            }
        }
    }

    // DatabaseManagerInterface -------------------------------------------------------------------

    /**
     * Handle the successful data received from the DatabaseManager.
     *
     * @param dataReceived The Resource containing the data (episode or list of episodes).
     */
    override fun onResourcesReady(dataReceived: Resource<out Any>) {
        // A single Episode payload means a detail response; anything else is treated as an episode
        // list. A loading resource with null data therefore goes to the list branch.
        if (dataReceived.data is Episode) {
            // Got episode data
            _episode.postValue(dataReceived as Resource<Episode>)

            // Ids are overwritten from the response, so a failed or empty payload resets them to
            // -1.
            episodeId = (dataReceived.data as Episode?)?.id ?: (-1)
            podcastId = (dataReceived.data as Episode?)?.podcast?.id ?: (-1)

            // The episode list is requested only after the detail arrives, because fetchEpisodes
            // may need the podcastId set above.
            if (dataReceived.status == Status.SUCCESS) {
                fetchEpisodes()
            }
        } else {
            // Got episodes data
            handleEpisodesListData(dataReceived as Resource<out List<Episode>>)
        }
    }

    /**
     * Handle the error message received from the DatabaseManager.
     *
     * @param msg The error message.
     */
    override fun onError(msg: String) {
        // Only the detail LiveData gets the error; the episodes list state is left unchanged.
        _episode.postValue(Resource(Status.ERROR, null, msg))
    }

}
