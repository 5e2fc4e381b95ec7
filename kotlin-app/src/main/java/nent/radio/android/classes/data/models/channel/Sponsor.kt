/*
 * Sponsor record, Java-serializable; decoding fails unless all four fields are present.
 */
package nent.radio.android.classes.data.models.channel

import kotlinx.serialization.Serializable

@Serializable
data class Sponsor(
    val id: Int,
    val link: String,
    val image: String,
    val text: String
): java.io.Serializable
