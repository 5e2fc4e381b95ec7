/*
 * A single shared kotlinx.serialization configuration for decoding and encoding the app's models.
 */
package nent.radio.android.classes.helpers

import kotlinx.serialization.json.Json

/**
 * The one decoder for API responses and for the JSON kept in media extras and the data store.
 * Keys the models don't name are skipped, and an enum value they don't list (or a null for a
 * non-null field) falls back to the field's default.
 */
val json = Json {
    ignoreUnknownKeys = true
    // A field with no default still fails on such input.
    coerceInputValues = true
    // Lenient mode also accepts unquoted strings and quoted booleans.
    isLenient = true
}
