package nent.radio.android.classes.data.enums

import kotlinx.serialization.Serializable

/**
 * The action a feed element carries. The app reads no action value, so none is listed; the json
 * helper turns any value the feed sends into null.
 */
@Serializable
enum class Action
