package nent.radio.android.classes.extensions

/**
 * The number as dp, in pixels; for example 56.px.
 */
val Int.px: Int
    get() = getPx(this)
