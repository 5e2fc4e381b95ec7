package nent.radio.android.classes.data.models.podcast

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys are snake_case like the channel models; image is a CDN path that ImageHelper completes.
 */
@Serializable
data class Podcast(
    val id: Int,
    val name: String,
    val slug: String? = null,
    val description: String? = null,
    val image: String? = null,
    @SerialName("number_of_seasons")
    val numberOfSeasons: Int? = null,
    @SerialName("number_of_episodes")
    val numberOfEpisodes: Int? = null,
    @SerialName("web_url")
    val webUrl: String? = null
) : java.io.Serializable
