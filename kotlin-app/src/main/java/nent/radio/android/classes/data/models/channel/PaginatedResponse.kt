/*
 * Holds pagination metadata decoded by kotlinx.serialization, mapping snake_case JSON keys such as
 * current_page onto camelCase Long properties.
 */
package nent.radio.android.classes.data.models.channel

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
