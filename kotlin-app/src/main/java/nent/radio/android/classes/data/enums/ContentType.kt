/*
 * Kinds of content the app plays or browses, serialized to and from their lowercase feed names.
 */
package nent.radio.android.classes.data.enums

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Media extras store the ordinal, and 0 is the fallback when none is stored, so CHANNEL stays
 * first and the order does not change. In the feed the lowercase value is sent.
 */
@Serializable
enum class ContentType(val value: String) {
    /**
     * The JSON serializer reads and writes SerialName, not value.
     */
    @SerialName("channel")
    CHANNEL("channel"),
    @SerialName("podcast")
    PODCAST("podcast"),
    @SerialName("episode")
    EPISODE("episode")
}
