/*
 * Models a podcast listening link as a URL with an optional platform id, serializable both to JSON
 * and through Java serialization.
 */
package nent.radio.android.classes.data.models.podcast

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class Link(
    val id: Id? = null,
    val url: String
) : java.io.Serializable {
    @Serializable
    enum class Id(val value: String) {
        /**
         * Decoding accepts the lowercase name, such as "spotify", as well as "SPOTIFY", but
         * encoding writes the constant name rather than value.
         */
        @JsonNames("spotify") SPOTIFY("spotify"),

        @JsonNames("google") GOOGLEPODCASTS("google"),
        @JsonNames("acast") ACAST("acast"),
        @JsonNames("apple") APPLEPODCASTS("apple")
    }
}
