/*
 * Holds a paged response's position and size metadata, mapping snake_case JSON keys onto camelCase
 * Long properties through kotlinx.serialization.
 */
package nent.radio.android.classes.data.models.podcast

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaginatedResponse(
    @SerialName("current_page") val currentPage: Long,
    val from: Long,
    @SerialName("last_page") val lastPage: Long,
    @SerialName("per_page") val perPage: Long,
    val to: Long,
    val total: Long
)
