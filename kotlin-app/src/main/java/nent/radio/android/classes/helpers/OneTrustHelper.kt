/*
 * Wraps the OneTrust headless SDK for cookie consent. init starts the SDK once per helper and
 * calls back when the start succeeds, or right away if the SDK was already created. The UI methods
 * then show the preference center or banner, and the has-consented methods report one consent
 * category each. The UI methods use the lateinit SDK directly, so they need init to have run
 * first, while the consent queries return false instead.
 */
package nent.radio.android.classes.helpers

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.onetrust.otpublishers.headless.Public.DataModel.OTSdkParams
import com.onetrust.otpublishers.headless.Public.OTCallback
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.onetrust.otpublishers.headless.Public.Response.OTResponse
import timber.log.Timber
import java.util.Locale

class OneTrustHelper(val context: Context) {

    /**
     * Assigned in the first init call. Until then, any of the show methods throws when it reads
     * this field.
     */
    private lateinit var oneTrustSDK: OTPublishersHeadlessSDK

    interface Callback {
        fun onInitialize()
    }

    fun init(callback: Callback) {

        // The field is assigned before startSDK finishes. A second init while the start is still
        // pending therefore calls onInitialize at once, before the SDK reports success.
        if (!this::oneTrustSDK.isInitialized) {

            val otSDKParams = OTSdkParams.SdkParamsBuilder.newInstance()
                .setOTCountryCode("US")
                .build()

            oneTrustSDK = OTPublishersHeadlessSDK(context)
            oneTrustSDK.startSDK(
                "cdn.cookielaw.org",
                "YOUR_ONETRUST_DOMAIN_ID",
                Locale.getDefault().language,
                otSDKParams,
                object : OTCallback {
                    override fun onSuccess(otSuccessResponse: OTResponse) {
                        Timber.tag(TAG).d("OT success " + otSuccessResponse.responseMessage)
                        callback.onInitialize()
                    }

                    // A failure is only logged, and the callback is never called, so a caller
                    // waiting on onInitialize gets no signal.
                    override fun onFailure(otErrorResponse: OTResponse) {
                        Timber.tag(TAG).d("OT error " + otErrorResponse.responseMessage)
                    }
                })
            // Returning here keeps the callback from firing before the SDK has finished starting.
            return
        }

        callback.onInitialize()
    }

    fun showPreferenceCenterUI(activity: AppCompatActivity) {
        oneTrustSDK.showPreferenceCenterUI(activity)
    }

    fun showPreferenceCenterUI(activity: FragmentActivity) {
        oneTrustSDK.showPreferenceCenterUI(activity)
    }

    fun showBannerIfNeeded(activity: AppCompatActivity) {
        if (oneTrustSDK.shouldShowBanner()) {
            oneTrustSDK.showBannerUI(activity)
        }
    }

    private fun getConsentStatusForCategory(category: String): Boolean {
        // Only a status of exactly 1 counts as consent. Any other status, or an SDK that was never
        // created, gives false.
        return this::oneTrustSDK.isInitialized && oneTrustSDK.getConsentStatusForGroupId(category) == 1
    }

    fun hasConsentedTargetedCookies(): Boolean {
        return getConsentStatusForCategory(COOKIES_TARGETED)
    }

    fun hasConsentedFunctionalCookies(): Boolean {
        return getConsentStatusForCategory(COOKIES_FUNCTIONAL)
    }

    fun hasConsentedPerformanceCookies(): Boolean {
        return getConsentStatusForCategory(COOKIES_PERFORMANCE)
    }

    companion object {
        private const val TAG = "OneTrust"

        /**
         * These group IDs are passed to getConsentStatusForGroupId, one for each has-consented
         * method.
         */
        private const val COOKIES_PERFORMANCE = "C0002"
        private const val COOKIES_FUNCTIONAL = "C0003"
        private const val COOKIES_TARGETED = "C0004"
    }
}
