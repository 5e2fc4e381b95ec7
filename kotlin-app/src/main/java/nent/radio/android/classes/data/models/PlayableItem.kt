/*
 * Holds one playable entry (channel, episode or another content type) with its display text, image
 * paths, gradient styles and stream format, and can be saved through both kotlinx and Java
 * serialization. The image getters turn stored paths into full URLs through ImageHelper. toElement
 * maps the item to an Element for display. Equality and hashing look only at the id, the shown
 * text and songId.
 */
package nent.radio.android.classes.data.models

import kotlinx.serialization.Serializable
import nent.radio.android.classes.data.enums.ContentType
import nent.radio.android.classes.data.models.channel.Channel
import nent.radio.android.classes.data.models.channel.Stream
import nent.radio.android.classes.data.models.channel.Style
import nent.radio.android.classes.helpers.ImageHelper

/**
 * Every property has a default, so an item can be built empty, and kotlinx decoding fills in any
 * key that is missing.
 */
@Serializable
data class PlayableItem(
    val id: String = "",
    val podcastId: String? = "",
    val contentType: ContentType = ContentType.CHANNEL,
    val overline: String? = "",
    val headline: String? = "",
    val subtitle: String? = "",
    val url: String? = "",
    val logoUrl: String? = null,
    val imageUrl: String? = null,
    val lockScreenImageUrl: String? = null,
    val songId: String? = null,
    val styles: Array<Style>? = null,
    val format: Stream.Format? = Stream.Format.MP3,
    val contentInfo: ContentInfo? = null,
    val duration: Int = 0,
    val type: Channel.Type? = null,
) : java.io.Serializable {
    /**
     * Each getter returns null when its stored path is null and never calls ImageHelper in that
     * case.
     */
    fun getFullImageUrl(): String? {
        return this.imageUrl?.let { ImageHelper.getFullImageUrl(it) }
    }

    fun getFullLogoUrl(): String? {
        return this.logoUrl?.let { ImageHelper.getFullImageUrl(it) }
    }

    fun getFullLockScreenImageUrl(): String? {
        return this.lockScreenImageUrl?.let { ImageHelper.getFullImageUrl(it) }
    }

    /**
     * Items that are not episodes use lockScreenImageUrl as their image, not imageUrl.
     */
    fun toElement(): Element {
        // If styles is null or has no entry with that name, the gradient end stays null.
        val startGradientColor = this.styles?.firstOrNull {
            it.name == "app_gradient_top"
        }?.value
        val endGradientColor = this.styles?.firstOrNull {
            it.name == "app_gradient_bottom"
        }?.value

        // Episodes are represented by their podcast and its logo
        return Element(
            id = if (this.contentType == ContentType.EPISODE) this.podcastId else this.id,
            contentType = this.contentType,
            overline = this.overline,
            headline = this.headline,
            subtitle = this.subtitle,
            url = this.url,
            image = if (this.contentType == ContentType.EPISODE) this.logoUrl else this.lockScreenImageUrl,
            background = Background(
                start = startGradientColor,
                end = endGradientColor,
            )
        )
    }

    // Items are compared by id and displayed text only
    override fun equals(other: Any?): Boolean {
        // URLs, styles, format, duration and contentType are ignored here, so items that differ
        // only in those are equal.
        return if (other is PlayableItem) {
            this.id == other.id &&
                    this.overline == other.overline &&
                    this.headline == other.headline &&
                    this.subtitle == other.subtitle &&
                    this.songId == other.songId
        } else {
            // This is Any's identity check, so it returns false for any object that is not a
            // PlayableItem.
            super.equals(other)
        }
    }

    /**
     * Built from the fields that equals compares, so equal items give the same value. Multiplying
     * by 31 before adding each field makes the result depend on field order.
     */
    override fun hashCode(): Int {
        // id is non-null, so it needs no null fallback.
        var result = id.hashCode()
        result = 31 * result + (overline?.hashCode() ?: 0)
        result = 31 * result + (headline?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (songId?.hashCode() ?: 0)
        return result
    }
}
