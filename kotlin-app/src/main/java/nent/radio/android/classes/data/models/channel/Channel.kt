/*
 * Holds one radio channel as decoded from JSON by kotlinx.serialization, with snake_case keys
 * mapped by SerialName, and can also be passed through Java serialization. The channel nests its
 * type, styles, stream, current program and an optional current song. Equality and hashing are
 * written by hand so that the styles array is compared by content, not by reference. Because
 * currentSong is mutable, both results can change after construction.
 */
package nent.radio.android.classes.data.models.channel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class Channel (
    val id: Int,
    val name: String,
    val slug: String?,
    val description: String,

    @SerialName("short_description")
    val shortDescription: String,

    val published: Boolean,
    val weight: Int,
    val type: Type,
    val styles: Array<Style>,
    val logo: String,
    val timezone: String,
    val stream: Stream,

    @SerialName("current_program")
    val currentProgram: Program,

    @SerialName("current_song")
    var currentSong: PlayedSong? = null,

    val image: String
) : java.io.Serializable {

    /**
     * Compares every property in turn and returns false at the first difference. Two channels
     * holding separate but element-wise equal styles arrays count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Channel

        if (id != other.id) return false
        if (name != other.name) return false
        if (slug != other.slug) return false
        if (description != other.description) return false
        if (shortDescription != other.shortDescription) return false
        if (published != other.published) return false
        if (weight != other.weight) return false
        if (type != other.type) return false
        // contentEquals is shallow, so it relies on each Style's own equals.
        if (!styles.contentEquals(other.styles)) return false
        if (logo != other.logo) return false
        if (timezone != other.timezone) return false
        if (stream != other.stream) return false
        if (currentProgram != other.currentProgram) return false
        if (currentSong != other.currentSong) return false
        if (image != other.image) return false

        return true
    }

    /**
     * Folds the same properties that equals compares, multiplying by 31 at each step, so equal
     * channels always hash alike.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + name.hashCode()
        // A null slug contributes 0, matching equals, where two null slugs are equal.
        result = 31 * result + (slug?.hashCode() ?: 0)
        result = 31 * result + description.hashCode()
        result = 31 * result + shortDescription.hashCode()
        result = 31 * result + published.hashCode()
        result = 31 * result + weight
        result = 31 * result + type.hashCode()
        result = 31 * result + styles.contentHashCode()
        result = 31 * result + logo.hashCode()
        result = 31 * result + timezone.hashCode()
        result = 31 * result + stream.hashCode()
        result = 31 * result + currentProgram.hashCode()
        // Reassigning currentSong changes the hash, so a channel used as a hash key should not
        // have its song replaced.
        result = 31 * result + (currentSong?.hashCode() ?: 0)
        result = 31 * result + image.hashCode()
        return result
    }

    /**
     * JsonNames lists extra names accepted when decoding; value keeps the same lowercase string on
     * each constant for code that needs it.
     */
    @Serializable
    enum class Type(val value: String) {
        @JsonNames("live")
        LIVE("live"),

        @JsonNames("catchup")
        CATCHUP("catchup"),

        @JsonNames("playlist")
        PLAYLIST("playlist"),
    }
}
