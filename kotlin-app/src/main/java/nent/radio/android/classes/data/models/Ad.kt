/*
 * Ad record that kotlinx.serialization reads from JSON and that also implements Java
 * serialization.
 */
package nent.radio.android.classes.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Ad(
    var id: Int? = null,
    @kotlinx.serialization.SerialName("channel_id")
    var channelId: Int? = null,
    var type: AdType? = null,
    var platform: Platform? = null,
    var sid: String? = null
) : java.io.Serializable {
    /**
     * The SerialName sets the JSON string for each constant, and value holds the same text for use
     * in code.
     */
    @Serializable
    enum class AdType(val value: String) {
        @SerialName("takeover")
        TAKEOVER("takeover")
    }

    /**
     * Only these three platform strings can be decoded.
     */
    @Serializable
    enum class Platform(val value: String) {
        @SerialName("android")
        ANDROID("android"),
        @SerialName("web")
        WEB("web"),
        @SerialName("ios")
        IOS("ios")
    }
}
