package nent.radio.android.classes.data.models.podcast

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * duration is in seconds. Every episode carries its podcast, and the first media file is the one
 * that plays.
 */
@Serializable
data class Episode(
    val id: Int,
    val title: String? = null,
    val description: String? = null,
    val image: String? = null,
    val season: Int? = null,
    val episode: Int? = null,
    val duration: Int = 0,
    @SerialName("published_at")
    val publishedAt: String? = null,
    @SerialName("web_url")
    val webUrl: String? = null,
    val podcast: Podcast,
    val mediafiles: List<MediaFile>? = null
) : java.io.Serializable
