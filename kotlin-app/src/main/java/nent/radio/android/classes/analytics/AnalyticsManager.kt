/*
 * Sends playback, ad and user-info analytics to Firebase, but only while the user has consented to
 * targeted cookies. Starting stream tracking stores the current stream's type, category and
 * content, then sends an SS event. Later listening-time and AS events reuse that stored data, so
 * startStreamTracking must run before them or they send nothing. The stored data lives in the
 * companion object and is shared by every instance. The Android Auto event goes to Plausible
 * instead and skips the consent check.
 */
package nent.radio.android.classes.analytics

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.zaldevan.plausible.android.Plausible

import javax.inject.Inject

import nent.radio.android.classes.data.enums.ContentType
import nent.radio.android.classes.data.models.PlayableItem
import nent.radio.android.classes.data.models.channel.Channel
import nent.radio.android.classes.helpers.OneTrustHelper

import timber.log.Timber

class AnalyticsManager @Inject constructor(
    context: Context,
    private val oneTrustHelper: OneTrustHelper
) {
    /**
     * The Firebase instance is obtained once, when the manager is constructed.
     */
    private val mFirebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    companion object {
        val TAG: String = AnalyticsManager::class.java.name

        private const val TYPE_PARAM_KEY = "type"
        private const val CATEGORY_PARAM_KEY = "category"
        private const val CONTENT_PARAM_KEY = "content"
        private const val GENDER_PARAM_KEY = "gender"
        private const val AGE_PARAM_KEY = "age"
        private const val LOCATION_PARAM_KEY = "location"
        private const val AS_PARAM_KEY = "as"
        private const val SS_PARAM_KEY = "ss"
        private const val TYPE_DURATION_KEY = "duration"
        private const val LISTENING_DURATION_TICK = "180"

        const val TYPE_PODCAST_KEY = "podcast"
        const val TYPE_CATCHUP_KEY = "catchup"
        const val TYPE_RADIO_DIGITAL_KEY = "radio/digital"
        const val TYPE_RADIO_FM_KEY = "radio/fm"
        const val CATEGORY_LIVE_KEY = "live"

        private const val LISTENING_TIME_EVENT_KEY = "listeningTime"
        private const val AS_EVENT_KEY = "AS"
        private const val SS_EVENT_KEY = "SS"
        private const val USER_INFO_EVENT_KEY = "userInfoChanged"
        private const val EXTERNAL_EVENT_KEY = "External"
        private const val AD_IMPRESSION_EVENT_KEY = "adImpression"
        private const val AD_REQUEST_EVENT_KEY = "adRequest"
        private const val AD_COMPLETE_EVENT_KEY = "adComplete"
        private const val AD_PLAY_EVENT_KEY = "adPlay"

        // This is null until the first startStreamTracking call. Each later call replaces it.
        private var streamData: StreamData? = null
    }

    /**
     * The fields are var so that updateStreamDataContent can change content in place without
     * restarting tracking.
     */
    data class StreamData(var type: String, var category: String, var content: String)

    /**
     * The only shown caller passes no flags, so its SS events always carry false for age, gender
     * and location.
     */
    private fun startStreamTracking(newType: String, newCategory: String, newContent: String, newAge: Boolean = false, newGender: Boolean = false, newLocation: Boolean = false) {
        streamData = StreamData(newType, newCategory, newContent)
        sendSSEvent(newType, newCategory, newContent, newAge, newGender, newLocation)
    }

    fun startStreamTracking(playableItem: PlayableItem) {
        // For example, a CHANNEL whose type is LIVE maps to type "radio/fm", category "live", and
        // content taken from contentInfo's overline, or "" if that is missing. Any other channel
        // type maps to "radio/digital".
        val type = when (playableItem.contentType) {
            ContentType.EPISODE, ContentType.PODCAST -> TYPE_PODCAST_KEY
            ContentType.CHANNEL -> if (playableItem.type == Channel.Type.LIVE) TYPE_RADIO_FM_KEY else TYPE_RADIO_DIGITAL_KEY
        }

        val category = when (playableItem.contentType) {
            // For episodes and podcasts, the headline becomes the category and the overline
            // becomes the content. A null value becomes "" below.
            ContentType.EPISODE, ContentType.PODCAST -> playableItem.headline
            ContentType.CHANNEL -> CATEGORY_LIVE_KEY
        }

        val content = when (playableItem.contentType) {
            ContentType.EPISODE, ContentType.PODCAST -> playableItem.overline
            ContentType.CHANNEL -> playableItem.contentInfo?.overline ?: ""
        }

        startStreamTracking(type, category ?: "", content ?: "")
    }

    /**
     * Does nothing if no stream has been started.
     */
    fun updateStreamDataContent(content: String) {
        streamData?.content = content
    }

    fun sendAdImpressionEvent() {
        trackEvent(AD_IMPRESSION_EVENT_KEY)
    }

    fun sendAdRequestEvent() {
        trackEvent(AD_REQUEST_EVENT_KEY)
    }

    fun sendAdCompleteEvent() {
        trackEvent(AD_COMPLETE_EVENT_KEY)
    }

    fun sendAdPlayEvent() {
        trackEvent(AD_PLAY_EVENT_KEY)
    }

    /**
     * Sent only when a stream is being tracked. The duration is always the fixed "180" tick,
     * however long playback has actually run.
     */
    fun sendListeningTimeEvent() {
        streamData?.let {
            Timber.tag(TAG).d("Listening time event with type: ${it.type} category: ${it.category} and content: ${it.content}")

            val params = Bundle().apply {
                putString(TYPE_PARAM_KEY, it.type)
                putString(CATEGORY_PARAM_KEY, it.category)
                putString(CONTENT_PARAM_KEY, it.content)
                putString(TYPE_DURATION_KEY, LISTENING_DURATION_TICK)
            }
            trackEvent(LISTENING_TIME_EVENT_KEY, params)
        }
    }

    /**
     * Like the listening-time event, this needs stored stream data. It marks the event with as =
     * "1" and sends no duration.
     */
    fun sendASEvent() {
        streamData?.let {
            Timber.tag(TAG).d("Send AS event with type: ${it.type} category: ${it.category} and content: ${it.content}")

            val params = Bundle().apply {
                putString(TYPE_PARAM_KEY, it.type)
                putString(CATEGORY_PARAM_KEY, it.category)
                putString(CONTENT_PARAM_KEY, it.content)
                putString(AS_PARAM_KEY, "1")
            }
            trackEvent(AS_EVENT_KEY, params)
        }
    }

    /**
     * Sent as booleans and independent of any stream, so this works before tracking starts.
     */
    fun sendUserInfoEvent(age: Boolean, gender: Boolean, location: Boolean) {
        Timber.tag(TAG).d("Send User Info event with age: $age gender: $gender and location: $location")

        val params = Bundle().apply {
            putBoolean(AGE_PARAM_KEY, age)
            putBoolean(GENDER_PARAM_KEY, gender)
            putBoolean(LOCATION_PARAM_KEY, location)
        }
        trackEvent(USER_INFO_EVENT_KEY, params)
    }

    /**
     * The SS payload combines the stream fields, the fixed duration tick, ss = "1" and the three
     * demographic flags.
     */
    private fun sendSSEvent(type: String, category: String, content: String, age: Boolean, gender: Boolean, location: Boolean) {
        Timber.tag(TAG).d("Send SS event with type: $type category: $category and content: $content")

        val params = Bundle().apply {
            putString(TYPE_PARAM_KEY, type)
            putString(CATEGORY_PARAM_KEY, category)
            putString(CONTENT_PARAM_KEY, content)
            putString(TYPE_DURATION_KEY, LISTENING_DURATION_TICK)
            putString(SS_PARAM_KEY, "1")
            putBoolean(AGE_PARAM_KEY, age)
            putBoolean(GENDER_PARAM_KEY, gender)
            putBoolean(LOCATION_PARAM_KEY, location)
        }
        trackEvent(SS_EVENT_KEY, params)
    }

    /**
     * Consent is checked on every call. Events sent without consent are dropped, not queued.
     */
    private fun trackEvent(eventName: String, bundle: Bundle? = null) {
        if (!oneTrustHelper.hasConsentedTargetedCookies()) {
            Timber.tag(TAG).d("Has not consented to targeted cookies, not sending analytics event")
            return
        }

        mFirebaseAnalytics.logEvent(eventName, bundle)
    }

    /**
     * This goes straight to Plausible, under the SS event name with External = "Android Auto". It
     * uses neither the consent check nor the stored stream data.
     */
    fun trackExternalEvent() {
        val properties = mutableMapOf<String, Any?>(EXTERNAL_EVENT_KEY to "Android Auto")
        Plausible.event(SS_EVENT_KEY, "", "", properties)
    }
}
