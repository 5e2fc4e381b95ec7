/*
 * Sends analytics events to Plausible through the single abstract `event(Event)` method. The
 * convenience overload first makes the URL absolute. It then turns every prop value into a string
 * and builds the `Event`.
 */
package com.zaldevan.plausible.android

import android.net.Uri

fun interface PlausibleClient {
    fun event(event: Event)
    fun event(
        domain: String,
        name: String,
        url: String,
        referrer: String,
        screenWidth: Int,
        props: Map<String, Any>? = null
    ) {
        var correctedUrl = Uri.parse(url)
        if (correctedUrl.scheme.isNullOrBlank()) {
            correctedUrl = correctedUrl.buildUpon()
                .scheme("app")
                .build()
        }
        if (correctedUrl.authority.isNullOrBlank()) {
            correctedUrl = correctedUrl.buildUpon()
                .authority("localhost")
                .build()
        }
        // `props` values are stringified with `toString()`, and a null map stays null.
        event(Event(
            domain = domain,
            name = name,
            url = correctedUrl.toString(),
            referrer = referrer,
            screenWidth = screenWidth,
            props = props?.mapValues { (_, value) -> value.toString() }
        ))
    }
}
