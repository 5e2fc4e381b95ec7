package com.zaldevan.plausible.android

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON body of one POST to the Plausible events API. Props go out as an object of strings.
 */
@Serializable
data class Event(
    val domain: String,
    val name: String,
    val url: String,
    val referrer: String,
    @SerialName("screen_width")
    val screenWidth: Int,
    val props: Map<String, String>?
)
