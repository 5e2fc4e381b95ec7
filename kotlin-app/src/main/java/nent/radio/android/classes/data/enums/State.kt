/*
 * Unlike the feed enums beside it, this one carries no serialization annotation.
 */
package nent.radio.android.classes.data.enums

/**
 * Load state of the player's data source: created, loading, loaded or failed.
 */
enum class State {
    STATE_CREATED,
    STATE_INITIALIZING,
    STATE_INITIALIZED,
    STATE_ERROR
}
