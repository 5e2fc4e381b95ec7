/*
 * Pairs a Song with its published_at string, and also implements java.io.Serializable.
 */
package nent.radio.android.classes.data.models.channel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlayedSong(
	@SerialName("published_at") val publishedAt: String,
	val song: Song
) : java.io.Serializable
