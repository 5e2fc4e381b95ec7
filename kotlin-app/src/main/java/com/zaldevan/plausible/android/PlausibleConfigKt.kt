/*
 * Holds library defaults: the public Plausible host and a user agent built from device build
 * fields.
 */
@file:JvmName("PlausibleConfigKt")

package com.zaldevan.plausible.android

import android.os.Build

internal const val DEFAULT_PLAUSIBLE_HOST = "https://plausible.io"
internal val DEFAULT_USER_AGENT =
    "PlausibleAndroid 0.1.0 Android ${Build.VERSION.RELEASE} ${Build.MANUFACTURER} ${Build.PRODUCT} ${Build.FINGERPRINT.hashCode()}"
