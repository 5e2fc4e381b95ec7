/*
 * Defers work until the RecyclerView's next global layout pass.
 */
package nent.radio.android.classes.extensions

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView

/**
 * Runs the action once, after the next layout pass, when the rows of new data are in place.
 */
fun RecyclerView.runWhenReady(action: () -> Unit) {
    val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener is removed before the action runs, so the action fires once even when
            // it triggers another layout.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            action()
        }
    }
    viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
}
