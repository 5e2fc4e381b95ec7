/*
 * Asks DatabaseManager for featured podcasts, with itself as the callback. Both results and errors
 * go to podcasts, which starts in a loading state with no data. Observers therefore see loading,
 * then either the returned resource or an ERROR resource carrying the message.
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
import nent.radio.android.classes.player.PlayerMediaDataSource

class PodcastsGridViewModel @Inject constructor(val databaseManager: DatabaseManager, val playerMediaDataSource: PlayerMediaDataSource) : ViewModel(), DatabaseManagerInterface {

    private val _podcasts : MutableLiveData<Resource<List<Podcast>?>> = MutableLiveData()
    val podcasts: LiveData<Resource<List<Podcast>?>> = _podcasts

    /**
     * postValue applies the loading state on the main thread a little later, not during
     * construction.
     */
    init {
        _podcasts.postValue(Resource.loading(null))
    }

    fun fetchPodcasts() {
        databaseManager.getFeaturedPodcasts(this)
    }

    /**
     * Any payload is cast without a check, so the callback is expected to deliver only lists of
     * podcasts here.
     */
    override fun onResourcesReady(data: Resource<out Any>) {
        @Suppress("UNCHECKED_CAST")
        _podcasts.postValue(data as Resource<List<Podcast>?>)
    }

    override fun onError(msg: String) {
        _podcasts.postValue(Resource(Status.ERROR, null, msg))
    }
}
