/*
 * Serializable feed of sections that counts as valid only once its id is non-null.
 */
package nent.radio.android.classes.data.models

import kotlinx.serialization.Serializable

@Serializable
class Feed (
    var id: String? = null,
    var name: String? = null,
    var sections: ArrayList<Section> = ArrayList()
) {
    fun isValid(): Boolean {
        // Name and sections are not checked.
        id?.let {
            return true
        } ?: kotlin.run {
            return false
        }
    }
}
