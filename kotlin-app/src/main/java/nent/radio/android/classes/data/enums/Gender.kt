/*
 * Serialized by constant name, such as MALE, not by localizedName.
 */
package nent.radio.android.classes.data.enums

import kotlinx.serialization.Serializable

@Serializable
enum class Gender(val localizedName: String) {
    MALE("Male"),
    FEMALE("Female"),
    OTHER("Other")
}
