/*
 * Song record with its artist, decodable by kotlinx.serialization and Java-serializable.
 */
package nent.radio.android.classes.data.models.channel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Song(
    val id: Int,
    val length: Int,
    val title: String,
    @SerialName("cover_art") val coverArt: String? = null,
    val artist: Artist
): java.io.Serializable
