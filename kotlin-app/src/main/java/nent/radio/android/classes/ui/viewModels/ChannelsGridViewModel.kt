package nent.radio.android.classes.ui.viewModels

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import javax.inject.Inject
import nent.radio.android.classes.data.managers.DatabaseManager
import nent.radio.android.classes.data.managers.DatabaseManagerInterface
import nent.radio.android.classes.data.models.Resource
import nent.radio.android.classes.data.models.Status
import nent.radio.android.classes.data.models.channel.Channel
import nent.radio.android.classes.player.PlayerMediaDataSource

/**
 * ChannelsGridViewModel is a ViewModel class responsible for managing data related to the channels grid
 * in the application. It implements the DatabaseManagerInterface to handle data retrieval from the
 * DatabaseManager and triggers periodic data refresh using a Handler.
 *
 * @property databaseManager The DatabaseManager responsible for data retrieval.
 * @property localBroadcastManager The LocalBroadcastManager for sending and receiving broadcasts.
 */
class ChannelsGridViewModel @Inject constructor(
        val databaseManager: DatabaseManager,
        private val localBroadcastManager: LocalBroadcastManager
): ViewModel(), DatabaseManagerInterface {
    companion object {
        /**
         * 30 seconds expressed in milliseconds, the unit Handler.postDelayed expects.
         */
        private const val DATA_REFRESH_TIME: Long = (30 * 1000).toLong() // 30s
    }

    /**
     * Field-injected after construction, so it must not be touched from init or before injection
     * completes.
     */
    @Inject
    lateinit var playerMediaDataSource: PlayerMediaDataSource

    /**
     * The MutableLiveData to store the channels data.
     */
    private val _channels = MutableLiveData<Resource<List<Channel>>>()

    /**
     * The LiveData holding the channels data as read-only.
     */
    var channels: LiveData<Resource<List<Channel>>> = _channels

    /**
     * The Handler responsible for data refresh.
     */
    private var refreshHandler = Handler(Looper.getMainLooper())

    /**
     * The Runnable used by the refreshHandler to periodically fetch channels.
     */
    private val refreshTask = object : Runnable {
        override fun run() {
            // Fetching happens before rescheduling, so the first post runs a fetch immediately and
            // then one every 30 seconds.
            fetchChannels()

            // Schedule next execution of runnable
            refreshHandler.postDelayed(this, DATA_REFRESH_TIME)
        }
    }

    init {
        _channels.postValue(Resource.loading(null))

    }

    /**
     * Starts the refresh task to periodically fetch channels data.
     */
    fun startRefreshTask() {
        // Calling this twice without removeRefreshTask queues the same runnable twice, giving two
        // refresh chains.
        refreshHandler.post(refreshTask)
    }

    /**
     * Stops the refresh task that fetches channels data periodically.
     */
    fun removeRefreshTask() {
        // Removes every pending post of refreshTask, which also ends the self-rescheduling loop in
        // run().
        refreshHandler.removeCallbacks(refreshTask)
    }

    /**
     * Fetches all channels from DatabaseManager.
     */
    fun fetchChannels() {
        // Results arrive through onResourcesReady or onError on this object.
        databaseManager.getAllChannels(this)
    }

    /**
     * Implementation of the DatabaseManagerInterface method. (callback)
     * Handles the received resources (channels data).
     *
     * @param data The resources data containing channels data.
     */
    override fun onResourcesReady(data: Resource<out Any>) {
        // postValue is used so the callback may arrive on any thread; the unchecked cast assumes
        // getAllChannels only delivers a channel list.
        _channels.postValue(data as Resource<List<Channel>>)

        // Data can be null while loading or on failure, so a null list is passed through to the
        // player source.
        playerMediaDataSource.setChannelsMetadata(data.data as List<Channel>?)
    }

    /**
     * Implementation of the DatabaseManagerInterface method (callback).
     * Handles an error from DatabaseManger when fetching channels.
     *
     * @param msg The error message.
     */
    override fun onError(msg: String) {
        // On error the channel list is replaced with null, so earlier loaded channels are not
        // kept.
        _channels.postValue(Resource(Status.ERROR, null, msg))
    }
}
