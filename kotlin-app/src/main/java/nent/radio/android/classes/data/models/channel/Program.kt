/*
 * Holds one channel program as data decoded from JSON by kotlinx.serialization, and it also
 * implements java.io.Serializable.
 */
package nent.radio.android.classes.data.models.channel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Program(
    val id: Int,
    val name: String,
    val description: String? = null,
    val sponsor: Sponsor? = null,
    val start: String,
    val end: String,
    val image: String? = null,
    @SerialName("image_landscape")
    val imageLandscape: String? = null,
    val phone: String? = null,
    @SerialName("web_url")
    val webUrl: String?,
) : java.io.Serializable
