/*
 * Holds two color strings and builds a two-color gradient drawable from them.
 */
package nent.radio.android.classes.data.models

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import kotlinx.serialization.Serializable

@Serializable
class Background (
    var start: String? = null,
    var end: String? = null,
) {
    fun getGradient(): GradientDrawable {
        // Both strings must be in a format Color.parseColor accepts, such as "#RRGGBB", or it
        // throws.
        val colorStart = Color.parseColor(start)
        val colorEnd = Color.parseColor(end)
        // RIGHT_LEFT places the start color at the right edge and the end color at the left.
        val gradient = GradientDrawable(
            GradientDrawable.Orientation.RIGHT_LEFT,
            intArrayOf(colorStart, colorEnd)
        )
        gradient.cornerRadius = 0f

        return gradient
    }
}
