/*
 * Loads the home feed through the DatabaseManager and exposes it as LiveData: construction posts a
 * loading state and starts a fetch, and the manager answers through the DatabaseManagerInterface
 * callbacks, which post either the result or an error into the same LiveData.
 */
package nent.radio.android.classes.ui.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import nent.radio.android.classes.data.managers.DatabaseManager
import nent.radio.android.classes.data.managers.DatabaseManagerInterface
import nent.radio.android.classes.data.models.Feed
import nent.radio.android.classes.data.models.Resource
import nent.radio.android.classes.data.models.Status
import nent.radio.android.classes.player.PlayerMediaDataSource

class HomeViewModel @Inject constructor(
    val databaseManager: DatabaseManager,
    val playerMediaDataSource: PlayerMediaDataSource
): ViewModel(), DatabaseManagerInterface {

    // "Private" live data
    private val _feed = MutableLiveData<Resource<Feed>>()
    var feed: LiveData<Resource<Feed>> = _feed

    init {
        // Observers see a loading state with no data until the first callback arrives.
        _feed.postValue(Resource.loading(null))

        fetchFeedElements()
    }

    fun fetchFeedElements() {
        databaseManager.getFeed(this)
    }

    override fun onResourcesReady(data: Resource<out Any>) {
        _feed.postValue(data as Resource<Feed>)
    }

    override fun onError(msg: String) {
        // An error posts a resource with null data, so any feed shown earlier is dropped.
        _feed.postValue(Resource(Status.ERROR, null, msg))
    }

}
