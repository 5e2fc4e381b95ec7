/*
 * A name and value style pair, serializable by kotlinx and Java serialization.
 */
package nent.radio.android.classes.data.models.channel

import kotlinx.serialization.Serializable

@Serializable
data class Style(
    val name: String,
    val value: String
) : java.io.Serializable
