/*
 * Holds the display and sharing text for one piece of content; only contentType is required, and
 * subtitle defaults to an empty string rather than null.
 */
package nent.radio.android.classes.data.models

import kotlinx.serialization.Serializable
import nent.radio.android.classes.data.enums.ContentType

/**
 * Both kotlinx serialization and java.io.Serializable apply, so the class can be encoded either
 * way.
 */
@Serializable
data class ContentInfo (
    var contentType : ContentType,
    var overline : String? = null,
    var headline : String? = null,
    var body : String? = null,
    var subtitle : String = "",
    var shareUrl : String? = null,
    var phone : String? = null,
    var sponsor : String? = null,
    var shortDescription : String? = null
) : java.io.Serializable
