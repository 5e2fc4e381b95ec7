/*
 * Holds one string key and value, serializable two ways.
 */
package nent.radio.android.classes.data.models.settings

import kotlinx.serialization.Serializable

@Serializable
data class KeyValuePair(
    val key: String,
    val value: String
) : java.io.Serializable
