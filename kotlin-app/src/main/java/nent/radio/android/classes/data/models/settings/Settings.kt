/*
 * Holds three settings URLs, built either from named serialized fields or from a list of key/value
 * pairs.
 */
package nent.radio.android.classes.data.models.settings

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Settings(
    @SerialName("privacy_policy")
    var privacyPolicyUrl: String?,

    @SerialName("contact_form")
    var contactUrl: String?,

    @SerialName("report_a_bug")
    var reportABugUrl: String?
) {
    /**
     * Throws NoSuchElementException if a required key is missing; on duplicate keys, the first
     * match wins.
     */
    constructor(keyValuePair: List<KeyValuePair>) : this(null, null, null) {
        privacyPolicyUrl = keyValuePair.first { it.key == "privacy_policy" }.value
        contactUrl = keyValuePair.first { it.key == "contact_form" }.value
        // Reads key bug_report_url and appends a fixed query parameter.
        reportABugUrl = "${keyValuePair.first { it.key == "bug_report_url" }.value}?tf_11310624291996=android"
    }
}
