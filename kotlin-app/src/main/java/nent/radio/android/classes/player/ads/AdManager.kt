/*
 * Picks and loads native takeover ads for the selected radio channel. A list of ad settings is
 * read from DataStore at construction and fetched from the API only while no list is held, and a
 * successful fetch is saved back to DataStore. Selecting a channel sets the ad unit id from that
 * list. requestAd then loads a native ad for that unit and hands it to an AdManagerInterface, or
 * asks it to hide. requestAd does nothing until a channel with a matching takeover entry has been
 * selected.
 */
package nent.radio.android.classes.player.ads

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nent.radio.android.classes.data.dataStore.ApiInterface
import nent.radio.android.classes.data.dataStore.DataStoreManager
import nent.radio.android.classes.data.models.Ad

class AdManager @Inject constructor(
    private val apiInterface: ApiInterface,
    private val dataStoreManager: DataStoreManager,
    private val context: Context
) {
    private val scope = CoroutineScope(Dispatchers.IO)
    private var adsJob: Job? = null
    /**
     * Null until the cached or fetched list arrives, and written from IO coroutines.
     */
    private var mAdsList: ArrayList<Ad>? = null

    private var currentAdUnitId: String? = null

    private var _currentChannelId: String? = null
    /**
     * Setting this looks up the takeover ad unit for the channel; with no match, there is no unit
     * id.
     */
    private var currentChannelId: String?
        get() = _currentChannelId
        set(value) {
            if (value != null) {
                // The channel id is held as a string, so it is converted back here; the first
                // takeover entry for the channel wins.
                val ad = getAdByChannelId(value.toInt())
                currentAdUnitId = ad?.sid
            } else {
                currentAdUnitId = null
            }
            _currentChannelId = value
        }

    init {
        CoroutineScope(Dispatchers.IO).launch {
            mAdsList = dataStoreManager.getAdsSettings()

            if (mAdsList == null) {
                load()
            }
        }
    }

    private fun load() {
        // Skips when a fetch is still running or a list is already held; a failed or unsuccessful
        // fetch leaves the list null, so the next call tries again.
        if (adsJob?.isActive != true && mAdsList == null) {
            adsJob = scope.launch(Dispatchers.IO) {
                try {
                    val response = apiInterface.ads()

                    if (response.isSuccessful) {
                        mAdsList = response.body()
                        mAdsList?.let { dataStoreManager.saveAdsSettings(it) }
                    }
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    private fun getAdByChannelId(channelId: Int): Ad? {
        return mAdsList?.find { ad ->
            ad.channelId == channelId && ad.type == Ad.AdType.TAKEOVER
        }
    }

    fun onChannelSelected(channelId: Int) {
        // load() only starts a fetch, so the lookup below uses the list as it is held now.
        load()
        currentChannelId = channelId.toString()
    }

    fun requestAd(adManagerInterface: AdManagerInterface) {
        // With no ad unit id, no request is made and the interface is not called.
        currentAdUnitId?.let {
            val adRequest: AdManagerAdRequest = AdManagerAdRequest.Builder()
                .addCustomTargeting("channel_id", currentChannelId.toString())
                .build()

            val adLoader: AdLoader = AdLoader.Builder(
                context,
                currentAdUnitId!!
            ).forNativeAd { nativeAd ->
                adManagerInterface.showAd(nativeAd)
            }.withAdListener(object : AdListener() {

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    // A failed load and a click both hide the ad.
                    adManagerInterface.hideAd()
                }

                override fun onAdClicked() {
                    adManagerInterface.hideAd()
                }
            })
                .withNativeAdOptions(NativeAdOptions.Builder().setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT).build())
                .build()
            adLoader.loadAd(adRequest)
        }
    }
}
