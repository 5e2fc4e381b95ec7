/*
 * Describes a content section decoded from serialized data, with a title, link, message, element
 * list and layout type. The type is read from lowercase names such as "list_medium". It decides
 * which layout family the section belongs to through the three predicates, and it supplies image
 * sizes for that layout.
 */
package nent.radio.android.classes.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import nent.radio.android.R
import nent.radio.android.classes.extensions.ContextExtensions

@Serializable
class Section(
    var id: String? = null,
    var title: String? = null,
    var link: String? = null,
    var message: String? = null,
    var type: Type? = null,
    var elements: ArrayList<Element> = arrayListOf()
) {

    /**
     * If the type is null or INFO_BANNER, all three predicates are false, so the section matches
     * none of the scroll, list or grid layouts.
     */
    val isHorizontalScroll: Boolean
        get() = (type == Type.SMALL
                || type == Type.MEDIUM
                || type == Type.LARGE
                || type == Type.KEEP_LISTENING)

    val isList: Boolean
        get() = (type == Type.LIST_MEDIUM
                || type == Type.LIST_LARGE)

    val isGrid: Boolean
        get() = (type == Type.LIST_THUMBNAIL)

    /**
     * Each constant's value repeats its SerialName string, so the two stay equal only if both are
     * edited together.
     */
    @Serializable
    enum class Type(val value: String) {
        @SerialName("list_medium")
        LIST_MEDIUM("list_medium") {
            // These sizes come from dimension resources and are read once, when the enum class is
            // first initialized, not on each access.
            override val imageWidth = ContextExtensions.getDimension(R.dimen.section_list_medium_width).toInt()
            override val imageHeight = ContextExtensions.getDimension(R.dimen.section_list_medium_height).toInt()
        },
        @SerialName("list_large")
        LIST_LARGE("list_large") {
            override val imageWidth = ContextExtensions.getDimension(R.dimen.section_list_large_width).toInt()
            override val imageHeight = ContextExtensions.getDimension(R.dimen.section_list_large_height).toInt()
        },
        @SerialName("list_thumbnail")
        LIST_THUMBNAIL("list_thumbnail") {
            // LIST_THUMBNAIL, LARGE and INFO_BANNER report a fixed 0 for both sizes instead of a
            // resource value.
            override val imageWidth = 0
            override val imageHeight = 0
        },
        @SerialName("small")
        SMALL("small") {
            override val imageWidth = ContextExtensions.getDimension(R.dimen.section_small_width).toInt()
            override val imageHeight = ContextExtensions.getDimension(R.dimen.section_small_height).toInt()
        },
        @SerialName("medium")
        MEDIUM("medium") {
            override val imageWidth = ContextExtensions.getDimension(R.dimen.section_medium_width).toInt()
            override val imageHeight = ContextExtensions.getDimension(R.dimen.section_medium_height).toInt()
        },
        @SerialName("large")
        LARGE("large") {
            override val imageWidth = 0
            override val imageHeight = 0
        },
        @SerialName("info_banner")
        INFO_BANNER("info_banner") {
            override val imageWidth = 0
            override val imageHeight = 0
        },
        @SerialName("keep_listening")
        KEEP_LISTENING("keep_listening") {
            // KEEP_LISTENING reuses the SMALL dimensions, and it also shares the horizontal scroll
            // layout with SMALL.
            override val imageWidth = ContextExtensions.getDimension(R.dimen.section_small_width).toInt()
            override val imageHeight = ContextExtensions.getDimension(R.dimen.section_small_height).toInt()
        },
        ;

        // Every constant must override both sizes, so a new type needs its own width and height.
        abstract val imageWidth: Int
        abstract val imageHeight: Int
    }
}
