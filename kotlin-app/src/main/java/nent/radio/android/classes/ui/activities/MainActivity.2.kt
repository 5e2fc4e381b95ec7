package nent.radio.android.classes.ui.activities

/**
 * True when the whole string parses as a Double, so "3", "-2.5" and "1e3" pass while "" and "12a"
 * do not.
 */
private fun String.isNumeric(): Boolean = this.toDoubleOrNull() != null
