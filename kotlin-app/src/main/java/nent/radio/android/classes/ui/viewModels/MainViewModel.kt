/*
 * Exposes player and media state to the UI by wrapping a player service connection, a media data
 * source, a settings store, an ad manager and a database manager. Channel lists arrive from the
 * database through the DatabaseManagerInterface callbacks and are pushed into the data source,
 * after which an "on_media_items_updated" local broadcast is sent. A "media_parent_id_updated"
 * broadcast makes the model read the data source's playlist into mediaItems. Derived LiveData
 * (current item, playing, loading) are recomputed from the connection's stream and playback state.
 * isReady is set from several paths once settings are loaded or a load fails.
 */
package nent.radio.android.classes.ui.viewModels

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat.STATE_BUFFERING
import android.support.v4.media.session.PlaybackStateCompat.STATE_CONNECTING
import android.support.v4.media.session.PlaybackStateCompat.STATE_PLAYING

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import nent.radio.android.ViaplayRadioApplication
import nent.radio.android.classes.data.dataStore.DataStoreManager
import nent.radio.android.classes.data.managers.DatabaseManager
import nent.radio.android.classes.data.managers.DatabaseManagerInterface
import nent.radio.android.classes.data.models.PlayableItem
import nent.radio.android.classes.data.models.Resource
import nent.radio.android.classes.data.models.Status
import nent.radio.android.classes.data.models.channel.Channel
import nent.radio.android.classes.data.models.settings.KeyValuePair
import nent.radio.android.classes.data.models.settings.Settings
import nent.radio.android.classes.helpers.Event
import nent.radio.android.classes.player.PlayerMediaDataSource
import nent.radio.android.classes.player.PlayerServiceConnection
import nent.radio.android.classes.player.ads.AdManager
import nent.radio.android.classes.player.ads.AdManagerInterface

class MainViewModel @Inject constructor(
    private val musicServiceConnection: PlayerServiceConnection,
    private val playerMediaDataSource: PlayerMediaDataSource,
    private val dataStoreManager: DataStoreManager,
    private val localBroadcastManager: LocalBroadcastManager,
    private val adManager: AdManager,
    private val databaseManager: DatabaseManager
) : ViewModel(), DatabaseManagerInterface {

    /**
     * Registered in init and unregistered in onCleared, so it receives broadcasts only while the
     * model is alive; it copies the current playlist and posts it as a successful resource.
     */
    private val mediaItemsUpdated = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val mediaItems = playerMediaDataSource.playlist
            this@MainViewModel.updateMediaItems(mediaItems.toMutableList())
        }
    }

    /**
     * Set to true once stored settings exist, after new settings are saved, after an empty list
     * arrives, or on any error; nothing in this class sets it back to false.
     */
    var isReady: Boolean = false

    private val _mediaItems: MutableLiveData<Resource<List<PlayableItem>>> =
        MutableLiveData()
    val mediaItems: LiveData<Resource<List<PlayableItem>>> = _mediaItems

    val isConnected = musicServiceConnection.isConnected
    val networkError: LiveData<Event<Resource<Boolean>>> =
        musicServiceConnection.networkError
    val currentPlayingStream = musicServiceConnection.currentPlayingStream
    val playerPlaybackState = musicServiceConnection.playbackState

    val position: MutableLiveData<Int> = musicServiceConnection.position

    /**
     * Recomputed whenever either the playing stream or the item list changes, matching the item
     * whose id equals the stream's media id; with no match the value becomes null.
     */
    val currentPlayingItem: MediatorLiveData<PlayableItem?> = MediatorLiveData<PlayableItem?>().also { liveData ->
        liveData.addSource(currentPlayingStream) { metadata ->
            liveData.value = mediaItems.value?.data?.firstOrNull { it.id == metadata?.description?.mediaId }
        }

        // Loading or error resources are ignored here, so the last matched item stays in place
        // while a new list is loading.
        liveData.addSource(mediaItems) { resource ->
            if (resource.status == Status.SUCCESS) {
                liveData.value = resource.data?.firstOrNull {
                    it.id == currentPlayingStream.value?.description?.mediaId
                }
            }
        }
    }

    /**
     * A null playback state yields a null value rather than false.
     */
    val isPlaying: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().also { liveData ->
        liveData.addSource(playerPlaybackState) {
            liveData.value = it?.let { state -> state.state == STATE_PLAYING }
        }
    }

    /**
     * True for both buffering and connecting, so a spinner covers the whole time before playback
     * starts.
     */
    val isLoading: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().also { liveData ->
        liveData.addSource(playerPlaybackState) {
            liveData.value = it?.let { state -> state.state == STATE_BUFFERING || state.state == STATE_CONNECTING }
        }
    }


    /**
     * Returns an empty list when no items are loaded yet or the resource has no data.
     */
    fun getMediaItemsIds(): List<String> =
        mediaItems.value?.data?.map { it.id } ?: listOf()

    /**
     * Reads the id from the metadata itself; null when nothing is playing.
     */
    fun getCurrentMediaId(): String? =
        currentPlayingStream.value?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)

    /**
     * The result comes back asynchronously through onResourcesReady or onError with this model as
     * the listener.
     */
    fun refreshMediaItemsData() {
        databaseManager.getAllChannels(this)
    }

    fun seekTo(position: Long) {
        musicServiceConnection.seekTo(position)
    }

    fun jumpBack() {
        musicServiceConnection.jumpBack()
    }

    fun jumpForward() {
        musicServiceConnection.jumpForward()
    }

    fun playOrToggleSong(mediaItem: PlayableItem, toggle: Boolean = false) {
        musicServiceConnection.playOrToggleSong(mediaItem, toggle)
    }

    /**
     * Only calls the superclass, so the loaded children do not update mediaItems here; the list
     * reaches the model through the broadcast receiver instead.
     */
    private val mediaBrowserSubscriptionCallback =
        object : MediaBrowserCompat.SubscriptionCallback() {
            override fun onChildrenLoaded(
                parentId: String,
                children: MutableList<MediaBrowserCompat.MediaItem>
            ) {
                super.onChildrenLoaded(parentId, children)
            }
        }

    /**
     * Posts a loading state first so observers see loading before the three subscriptions are
     * made.
     */
    fun subscribeToMusicServiceConnection() {
        _mediaItems.postValue(Resource.loading(null))
        musicServiceConnection.subscribe(
            "RECENT",
            mediaBrowserSubscriptionCallback
        )
        musicServiceConnection.subscribe(
            "CHANNELS",
            mediaBrowserSubscriptionCallback
        )
        musicServiceConnection.subscribe(
            "PODCASTS",
            mediaBrowserSubscriptionCallback
        )
    }

    /**
     * Each unsubscribe call passes a new empty callback object for the same three parent ids used
     * in subscribe.
     */
    fun unsubscribeToMusicServiceConnection() {
        musicServiceConnection.unsubscribe(
            "RECENT",
            object : MediaBrowserCompat.SubscriptionCallback() {})

        musicServiceConnection.unsubscribe(
            "CHANNELS",
            object : MediaBrowserCompat.SubscriptionCallback() {})

        musicServiceConnection.unsubscribe(
            "PODCASTS",
            object : MediaBrowserCompat.SubscriptionCallback() {})
    }

    /**
     * Pairs with the registration in init so the receiver does not outlive the model.
     */
    override fun onCleared() {
        super.onCleared()
        localBroadcastManager.unregisterReceiver(mediaItemsUpdated)
    }

    init {
        // Runs on the IO dispatcher because the settings store read is a suspend call; this scope
        // is not tied to the model's lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            fetchSettingsIfNeeded()
        }
        // Reload the media items from the data source's playlist whenever the parent id changes
        localBroadcastManager.registerReceiver(
            mediaItemsUpdated,
            IntentFilter("media_parent_id_updated")
        )
    }

    /**
     * Registers this device as a test device for ad requests, using the uppercase MD5 hex of the
     * device's secure Android id; nothing is set if hashing returns null.
     */
    fun addTestDevices() {
        val androidId = android.provider.Settings.Secure.getString(
            ViaplayRadioApplication.appContext.contentResolver,
            android.provider.Settings.Secure.ANDROID_ID
        )
        val deviceId = md5Hex(androidId)
        deviceId?.let {
            val testDeviceIdList = listOf(deviceId.uppercase(Locale.getDefault()))
            val configuration = RequestConfiguration.Builder()
                .setTestDeviceIds(testDeviceIdList).build()
            MobileAds.setRequestConfiguration(configuration)
        }

    }

    /**
     * The channel must be selected on the ad manager before the request, so the ad is requested
     * for that channel.
     */
    fun requestAdForId(channelId: Int, adManagerInterface: AdManagerInterface) {
        adManager.onChannelSelected(channelId)
        adManager.requestAd(adManagerInterface)
    }

    /**
     * Uses postValue so it can be called from the broadcast receiver or any thread, then notifies
     * other components that the list changed.
     */
    private fun updateMediaItems(items: List<PlayableItem>) {
        _mediaItems.postValue(Resource.success(items))
        val intent = Intent("on_media_items_updated")
        localBroadcastManager.sendBroadcast(intent)

    }

    /**
     * When settings are already stored, the model is marked ready at once; in both cases settings
     * are requested from the database, and the reply arrives in onResourcesReady or onError.
     */
    private suspend fun fetchSettingsIfNeeded() {
        val result = dataStoreManager.getSettings()
        if (result == null) {
            databaseManager.getSettings(this)
        } else {
            isReady = true
            databaseManager.getSettings(this)
        }
    }

    /**
     * Builds a 32-character lowercase hex string from the 16-byte digest; returns null if MD5 or
     * UTF-8 is unavailable.
     */
    private fun md5Hex(text: String): String? {
        try {
            val md = MessageDigest.getInstance("MD5")
            val array = md.digest(text.toByteArray(charset("UTF-8")))
            val sb = StringBuffer()
            for (i in array.indices) {
                // Masking with 0xFF removes sign extension and OR 0x100 forces three hex digits,
                // so dropping the first keeps a zero-padded pair: byte 0x0A becomes 0x10A, "10a",
                // then "0a".
                sb.append(Integer.toHexString(array[i].toInt() and 0xFF or 0x100).substring(1, 3))
            }
            return sb.toString()
        } catch (e: NoSuchAlgorithmException) {
        } catch (e: UnsupportedEncodingException) {
        }
        return null
    }

    /**
     * Both channel and settings replies from the database manager arrive here and are told apart
     * only by the element type of the list.
     */
    override fun onResourcesReady(data: Resource<out Any>) {
        // A null data list matches none of the branches below, so nothing changes, not even
        // isReady.
        val channels = data.data as List<*>?
        if (channels?.firstOrNull() is Channel){
            // The cast is unchecked; only the first element was tested to be a Channel.
            val channelsList = data.data as List<Channel>
            playerMediaDataSource.setChannelsMetadata(channelsList)
            val intent = Intent("on_media_items_updated")
            localBroadcastManager.sendBroadcast(intent)
        } else if (!channels.isNullOrEmpty()) {
            // Any non-empty list that is not channels is treated as settings key/value pairs.
            val result = data as Resource<List<KeyValuePair>>
            // The model becomes ready only after the settings are saved, so readers of isReady see
            // stored settings.
            CoroutineScope(Dispatchers.IO).launch {
                dataStoreManager.saveSettings(Settings(result.data as MutableList<KeyValuePair>))
                isReady = true
            }
        } else if (channels != null) {
            // An empty list is neither channels nor settings; as on an error, the model is ready.
            isReady = true
        }
    }

    /**
     * Failure still marks the model ready, so startup does not wait for data that will not arrive;
     * the message is not used.
     */
    override fun onError(msg: String) {
        isReady = true
    }
}
