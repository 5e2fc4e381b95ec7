/*
 * Models one channel stream as a URL, a format and an integer time difference.
 */
package nent.radio.android.classes.data.models.channel

import kotlinx.serialization.Serializable

@Serializable
data class Stream(
    val url: String,
    val format: Format,
    val timediff: Int,
) : java.io.Serializable {

    /**
     * Each format's value string repeats its constant name.
     */
    @Serializable
    enum class Format (val value: String) {
        AAC("AAC"),
        HLS("HLS"),
        MP3("MP3")
    }

}
