/*
 * Formats durations and dates for display, and parses typed birth dates. The two parsers turn bad
 * input into null instead of throwing.
 */
package nent.radio.android.classes.helpers

import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.format.FormatStyle
import java.util.Locale

/**
 * Seconds as m:ss, or h:mm:ss from one hour up; for example 75 gives "1:15" and 3725 gives
 * "1:02:05".
 */
fun getFormattedDuration(seconds: Int): String {
    val hours = seconds / 3600
    // The remainder is taken first, then the division. For 3725, 3725 % 3600 is 125, and 125 / 60
    // gives 2 minutes.
    val minutes = seconds % 3600 / 60
    val secs = seconds % 60
    return if (hours > 0) {
        // Locale.ROOT keeps the digits ASCII whatever the device language is.
        String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, secs)
    } else {
        String.format(Locale.ROOT, "%d:%02d", minutes, secs)
    }
}

/**
 * An ISO-8601 timestamp from the API (e.g. 2024-01-05T06:00:00Z) as a medium date in the device
 * language; null when there is no date or it doesn't parse.
 */
fun getFormattedDate(date: String?): String? {
    if (date == null) return null
    return try {
        // The date shown is the one in the timestamp's own offset, not in the device's time zone.
        // Text without an offset fails to parse and gives null.
        OffsetDateTime.parse(date).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
    } catch (e: DateTimeParseException) {
        null
    }
}

/**
 * A birth date typed as yyyy-MM-dd; null when the text is not such a date.
 */
fun String.getFormattedBirthdate(): LocalDate? {
    return try {
        // ISO_LOCAL_DATE resolves strictly. An impossible day such as the 30th of February gives
        // null, and so does a month written without its leading zero.
        LocalDate.parse(this, DateTimeFormatter.ISO_LOCAL_DATE)
    } catch (e: DateTimeParseException) {
        null
    }
}
