/*
 * Models one podcast media file's id, URL, format and optional size, readable from JSON via
 * kotlinx.serialization and also Java-serializable.
 */
package nent.radio.android.classes.data.models.podcast

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class MediaFile (
    val guid: String,
    val url: String,
    val format: Format,
    val size: Int? = null,
) : java.io.Serializable {
    @Serializable
    enum class Format(val value: String) {
        @JsonNames("mpeg4")    MPEG4("mpeg4"),
        @JsonNames("mp3")      MP3("mp3"),
        @JsonNames("jpeg")     JPEG("jpeg"),
        @JsonNames("deleted")  DELETED("deleted")
    }

    @Serializable
    enum class Type(val value: String) {
        @JsonNames("video")    VIDEO("video"),
        @JsonNames("audio")    AUDIO("audio")
    }
}
