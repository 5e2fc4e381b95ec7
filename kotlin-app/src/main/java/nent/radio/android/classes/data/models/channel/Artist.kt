/*
 * Artist record with id and name that supports both kotlinx and Java serialization.
 */
package nent.radio.android.classes.data.models.channel

import kotlinx.serialization.Serializable

@Serializable
data class Artist(val id: Int, val name: String) :
    java.io.Serializable {
    companion object {}
}
