/*
 * Asks DatabaseManager for all podcasts, with itself as the callback, and posts each result or
 * error to podcasts, which starts in a loading state. findPodcastInList then searches whatever
 * list was last delivered. It returns nothing until a list with data has arrived.
 */
package nent.radio.android.classes.ui.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import nent.radio.android.classes.data.managers.DatabaseManager
import nent.radio.android.classes.data.managers.DatabaseManagerInterface
import nent.radio.android.classes.data.models.Resource
import nent.radio.android.classes.data.models.Status
import nent.radio.android.classes.data.models.podcast.Podcast

class PodcastsListViewModel @Inject constructor(val databaseManager: DatabaseManager) : ViewModel(), DatabaseManagerInterface {

    private val _podcasts = MutableLiveData<Resource<List<Podcast>?>>()
    var podcasts : LiveData<Resource<List<Podcast>?>> = _podcasts

    init {
        _podcasts.postValue(Resource.loading(null))
    }

    fun fetchAllPodcasts() {
        databaseManager.getAllPodcasts(this)
    }

    /**
     * Returns the first podcast in list order whose id or slug matches, so either key alone is
     * enough. It returns null when no list is loaded or nothing matches.
     */
    fun findPodcastInList(id: Int, slug: String): Podcast? {
        podcasts.value?.data?.forEach {
            if (it.id == id || it.slug == slug) {
                return it
            }
        }
        return null
    }


    override fun onResourcesReady(data: Resource<out Any>) {
        @Suppress("UNCHECKED_CAST")
        _podcasts.postValue(data as Resource<List<Podcast>?>)
    }

    override fun onError(msg: String) {
        _podcasts.postValue(Resource(Status.ERROR, null, msg))
    }
}
