/*
 * Holds a user's birthdate text and gender, serializable through kotlinx, and derives the age in
 * whole years from that birthdate.
 */
package nent.radio.android.classes.data.models

import java.time.LocalDate
import java.time.Period

import kotlinx.serialization.Serializable

import nent.radio.android.classes.data.enums.Gender
import nent.radio.android.classes.helpers.getFormattedBirthdate

@Serializable
data class User(
    var mBirthdate: String?,
    var mGender: Gender?,
) {
    constructor() : this(null, null)

    companion object {}

    fun getAge(): Int? {
        // A null or empty birthdate yields null; otherwise only completed years count, so a
        // birthday later this year isn't yet included.
        return if (!mBirthdate.isNullOrEmpty()) Period.between(mBirthdate?.getFormattedBirthdate(), LocalDate.now()).years else null
    }
}
