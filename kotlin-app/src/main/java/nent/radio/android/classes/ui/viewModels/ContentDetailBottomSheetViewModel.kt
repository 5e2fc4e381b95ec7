package nent.radio.android.classes.ui.viewModels

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import nent.radio.android.classes.data.enums.ContentType
import nent.radio.android.classes.data.models.ContentInfo

/**
 * The `ContentDetailBottomSheetViewModel` is a ViewModel class that provides information
 * about a content detail to be displayed in a bottom sheet.
 */
class ContentDetailBottomSheetViewModel @Inject constructor(): ViewModel() {

    /**
     * setContentInfo must run before any getter, otherwise reading this throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contentInfo: ContentInfo

    /**
     * Check if the overline part should be shown.
     * Show only for CHANNELS detail
     */
    fun getShouldShowOverline(): Boolean {
        // Only channel content shows an overline; every other content type hides it.
        return contentInfo.contentType == ContentType.CHANNEL
    }

    /**
     * Returns the overline text.
     *
     * @return The overline text, or an empty string if not available.
     */
    fun getOverline(): String {
        // Text getters fall back to an empty string so views can bind them directly, while
        // subtitle, phone and share URL stay nullable so callers can hide those elements.
        return contentInfo.overline ?: ""
    }

    /**
     * Returns the headline text.
     *
     * @return The headline text, or an empty string if not available.
     */
    fun getHeadline(): String {
        return contentInfo.headline ?: ""
    }

    /**
     * Returns the subtitle text.
     *
     * @return The subtitle text, or null if not available.
     */
    fun getSubtitle(): String? {
        return contentInfo.subtitle
    }

    /**
     * Returns the body text.
     *
     * @return The body text, or an empty string if not available.
     */
    fun getBody(): String {
        return contentInfo.body ?: ""
    }

    /**
     * Returns the phone number for the content.
     *
     * @return The phone number, or null if not available.
     */
    fun getPhone(): String? {
        return contentInfo.phone
    }

    /**
     * Returns the share URL for the content.
     *
     * @return The share URL, or null if not available.
     */
    fun getShareUrl(): String? {
        return contentInfo.shareUrl
    }

    /**
     * Sets the content info to be displayed.
     */
    fun setContentInfo(info: ContentInfo) {
        contentInfo = info
    }

}
