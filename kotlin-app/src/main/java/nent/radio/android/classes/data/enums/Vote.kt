/*
 * DataStoreManager stores it by name and reads it back with valueOf.
 */
package nent.radio.android.classes.data.enums

/**
 * A song vote kept on the device; NONE when the user has not voted or took the vote back.
 */
enum class Vote {
    UP,
    DOWN,
    NONE
}
