/*
 * When androidx.startup runs it, this initializer passes the application context to
 * `Plausible.init` and returns the `Plausible` object, declaring no prerequisite initializers.
 */
package com.zaldevan.plausible.android

import android.content.Context

import androidx.startup.Initializer

class PlausibleInitializer : Initializer<Plausible> {

    override fun create(context: Context): Plausible {
        Plausible.init(context.applicationContext)
        return Plausible
    }

    override fun dependencies() = emptyList<Class<out Initializer<*>>>()
}
