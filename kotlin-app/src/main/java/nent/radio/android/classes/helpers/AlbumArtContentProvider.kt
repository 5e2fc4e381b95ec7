package nent.radio.android.classes.helpers

/**
 * Seconds allowed for one album art download; the unit is seconds, not milliseconds.
 */
const val DOWNLOAD_TIMEOUT_SECONDS = 30L
