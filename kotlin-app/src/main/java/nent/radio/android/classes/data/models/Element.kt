/*
 * Holds one serializable content item with its text, image, action, background and
 * playback-progress flags, and builds its image URL at a fixed size.
 */
package nent.radio.android.classes.data.models

import kotlinx.serialization.Serializable
import nent.radio.android.classes.data.enums.Action
import nent.radio.android.classes.data.enums.ContentType
import nent.radio.android.classes.helpers.ImageHelper

/**
 * Every property has a default, so a serialized form may omit any of them; sectionType falls back
 * to LIST_MEDIUM, and the nullable progress values start at 0.
 */
@Serializable
@Suppress("MemberVisibilityCanBePrivate")
class Element(
    var id: String? = null,
    var contentType: ContentType? = null,
    var sectionType: Section.Type = Section.Type.LIST_MEDIUM,
    var overline: String? = null,
    var headline: String? = null,
    var title: String? = null,
    var subtitle: String? = null,
    val url: String? = null,
    var link: String? = null,
    var image: String? = null,
    var action: Action? = null,
    var background: Background? = null,
    var maxProgress: Int? = 0,
    var progress: Int? = 0,
    var shouldShowPlayButton: Boolean = false,
    var shouldShowProgressIndicator: Boolean = false,
    var shouldShowFinishedIndicator: Boolean = false,
    var duration: Int = 0
) {

    /**
     * Always asks ImageHelper for 720 by 720, whatever the section type.
     */
    fun getFullImageUrl() = ImageHelper.getFullImageUrl(image, 720, 720)
}
