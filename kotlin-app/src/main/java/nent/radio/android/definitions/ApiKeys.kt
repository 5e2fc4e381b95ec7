/*
 * Holds a single compile-time constant: the host name string used as a storage location ID.
 */
package nent.radio.android.definitions

object ApiKeys {
    const val OT_STORAGE_LOCATION_ID = "cdn.cookielaw.org"
}
