/*
 * Declares the mutable settings and read-only values a Plausible implementation exposes.
 */
package com.zaldevan.plausible.android

import java.io.File

interface PlausibleConfig {
    var enable: Boolean
    var host: String
    var domain: String
    var retryOnFailure: Boolean
    val eventDir: File
    var userAgent: String
    val screenWidth: Int
}
