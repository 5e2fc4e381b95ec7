/*
 * One page of episodes plus its paging figures, read from snake_case JSON keys. DatabaseManager
 * passes data and the page numbers on.
 */
package nent.radio.android.classes.data.models.podcast

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EpisodesPaginatedResponse(
    @SerialName("current_page") val currentPage: Long,
    val from: Long,
    @SerialName("last_page") val lastPage: Long,
    @SerialName("per_page") val perPage: Long,
    val to: Long,
    val total: Long,
    val data: Array<Episode>
) {
    // Arrays are compared by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Also rejects null, since other?.javaClass is then null.
        if (javaClass != other?.javaClass) return false

        other as EpisodesPaginatedResponse

        if (currentPage != other.currentPage) return false
        if (from != other.from) return false
        if (lastPage != other.lastPage) return false
        if (perPage != other.perPage) return false
        if (to != other.to) return false
        if (total != other.total) return false
        // Elements are compared in order with Episode's data-class equals.
        if (!data.contentEquals(other.data)) return false

        return true
    }

    /**
     * Built from the same fields as equals, with contentHashCode for data, so equal pages hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = currentPage.hashCode()
        result = 31 * result + from.hashCode()
        result = 31 * result + lastPage.hashCode()
        result = 31 * result + perPage.hashCode()
        result = 31 * result + to.hashCode()
        result = 31 * result + total.hashCode()
        // Each step multiplies by 31 before adding the next field's hash, so the field order
        // matters.
        result = 31 * result + data.contentHashCode()
        return result
    }
}
