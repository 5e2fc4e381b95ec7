/*
 * Only the three constants, with no fields or methods of their own.
 */
package nent.radio.android.classes.ui.fragments

/**
 * Which settings page was asked for while the settings are being fetched.
 */
enum class UrlType {
    PRIVACY_POLICY,
    CONTACT,
    REPORT_A_BUG
}
