/*
 * CoordinatorLayout behaviour that reacts to no layout or scroll callbacks of its own. A caller
 * passes the scroll offset to reloadScrollPosition, which turns it into the toolbar background's
 * alpha.
 */
package nent.radio.android.classes.ui.customViews

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * Attached to the toolbar in activity_main. The toolbar background is transparent over the top of
 * a screen and becomes opaque once the content has scrolled by the toolbar's height.
 */
class ToolbarBackgroundAlphaBehavior(context: Context, attrs: AttributeSet?) :
    CoordinatorLayout.Behavior<CustomToolbar>(context, attrs) {

    /**
     * @param scrollPosition the content's scroll offset in pixels; 0 gives a transparent
     * background, the toolbar height or more an opaque one
     */
    fun reloadScrollPosition(toolbar: CustomToolbar, coordinatorLayout: CoordinatorLayout, scrollPosition: Int) {
        // For example, with a 168 px toolbar an offset of 84 gives 0.5 and an alpha of 127.
        // Negative offsets clamp to transparent.
        val fraction = (scrollPosition.toFloat() / toolbar.height).coerceIn(0f, 1f)
        // A toolbar without a background is left unchanged.
        toolbar.background?.alpha = (fraction * 255).toInt()
    }
}
