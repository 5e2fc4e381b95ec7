/*
 * Builds the Plausible settings from defaults, then overrides them in the init block from
 * whichever optional string resources exist. The mutable fields are volatile, so a change made on
 * one thread is seen by the sending coroutines.
 */
package com.zaldevan.plausible.android

import android.content.Context

import java.io.File

/**
 * Reads the optional string resources plausible_domain, plausible_host and
 * plausible_enable_startup; without them the domain is the package name, the host the public
 * Plausible host, and sending is on. Failed events are kept in filesDir/events.
 */
class AndroidResourcePlausibleConfig(context: Context) : PlausibleConfig {

    @Volatile override var enable: Boolean = true
    @Volatile override var host: String = DEFAULT_PLAUSIBLE_HOST
    @Volatile override var domain: String = context.packageName
    @Volatile override var retryOnFailure: Boolean = true
    override val eventDir: File = File(context.applicationContext.filesDir, "events")
    @Volatile override var userAgent: String = DEFAULT_USER_AGENT
    override val screenWidth: Int = context.resources.displayMetrics.widthPixels

    init {
        context.stringResourceOrNull("plausible_domain")?.let { domain = it }
        context.stringResourceOrNull("plausible_host")?.let { host = it }
        // Kotlin's toBoolean() is true only for "true" in any letter case; any other text turns
        // sending off.
        context.stringResourceOrNull("plausible_enable_startup")?.let { enable = it.toBoolean() }
    }

    private fun Context.stringResourceOrNull(name: String): String? {
        val id = resources.getIdentifier(name, "string", packageName)
        // getIdentifier returns 0 for a missing resource; that becomes null, so the default stays.
        return if (id == 0) null else getString(id)
    }
}
