/*
 * Groups compile-time constants used as keys, broadcast action names, URL path and query parts,
 * and notification identifiers. Each const val is inlined into callers at compile time, so a
 * changed value takes effect only in code recompiled against it.
 */
package nent.radio.android.definitions

object GenericDefinitions {
    const val JSON_LINK = "link"
    /**
     * Unlike the keys around it, this value is readable message text rather than an identifier.
     */
    const val NETWORK_ERROR = "Network error"
    /**
     * Each LOCAL_BROADCAST value is a separate action string; two constants with the same value
     * could not be told apart when their broadcasts are matched.
     */
    const val LOCAL_BROADCAST_START_SLEEP_MODE = "on_start_sleep_mode"
    const val LOCAL_BROADCAST_FINISH_SLEEP_MODE = "on_finish_sleep_mode"
    const val LOCAL_BROADCAST_CANCEL_SLEEP_MODE = "on_cancel_sleep_mode"
    const val LOCAL_BROADCAST_UPDATE_UI_SLEEP_MODE = "on_update_ui_sleep_mode"
    const val LOCAL_BROADCAST_HTTP_ERROR_RECEIVED = "http_error_received"
    const val LOCAL_BROADCAST_FORCE_MINI_PLAYER_SWIPE = "broadcast_force_mini_player_swipe"
    /**
     * The value does not match the constant's name, so any code that compares raw action strings
     * must use the value shown here.
     */
    const val LOCAL_BROADCAST_PLAYLIST_UPDATED = "media_parent_id_updated"
    const val LOCAL_BROADCAST_NOTIFY_BATTERY_SAVING_MODE = "on_notify_battery_saving_mode"
    const val LOCAL_BROADCAST_METADATA_RECEIVED = "on_metadata_received"
    const val LOCAL_BROADCAST_MEDIA_ITEMS_UPDATED = "on_media_items_updated"
    const val LOCAL_BROADCAST_CHROMECAST_FORCED_UPDATE = "on_chromecast_forced_update"
    const val LOCAL_BROADCAST_SONG_LIST_CHANGED = "on_song_list_changed"
    const val LOCAL_BROADCAST_SONG_VOTE_CHANGED = "on_song_vote_changed"
    const val LOCAL_BROADCAST_UPDATE_COUNTDOWN = "broadcast_update_countdown"
    const val LOCAL_BROADCAST_REFRESH_COUNTDOWN = "broadcast_refresh_countdown"
    const val PLAY_QUERY_PARAM_KEY = "play"
    const val CHANNELS_PATH_KEY = "channels"
    const val PODCASTS_PATH_KEY = "podcasts"
    const val SETTINGS_PATH_KEY = "settings"
    const val CONTENT_TYPE_KEY = "content_type"
    const val CONTENT_INFO_KEY = "content_info"
    const val PODCAST_ID_KEY = "podcast_id"
    const val SONG_ID_KEY = "song_id"
    const val FORMAT_KEY = "format_id"
    const val STREAM_METADATA_KEY = "stream_metadata"
    const val LOCKSCREEN_IMAGE_URL_KEY = "lockscreen_image"
    const val GRADIENT_TOP = "app_gradient_top"
    const val GRADIENT_BOTTOM = "app_gradient_bottom"
    const val STYLES_KEY = "styles"
    const val PROGRESSBAR_COLOR = "app_progressbar_color"
    const val PLAYER_BAR_COLOR = "app_playerbar_color"
    const val PRIVACY_POLICY_KEY = "privacy_policy"
    const val REPORT_A_BUG_KEY = "bug_report_url"
    const val CONTACT_FORM_KEY = "contact_form"
    /**
     * The value contains spaces, so it is an identifier string rather than a key in the snake_case
     * style used above.
     */
    const val NOTIFICATION_CHANNEL_ID = "Acme radio player"
    /**
     * This is the only Int in this object; every other member is a String.
     */
    const val NOTIFICATION_ID = 1
}
