/*
 * Reaches the RecyclerView inside a ViewPager2. The safe cast gives null when the first child is
 * anything else.
 */
package nent.radio.android.classes.extensions

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * ViewPager2 lays its pages out in a RecyclerView, its only child.
 */
fun ViewPager2.getRecyclerView(): RecyclerView? {
    return getChildAt(0) as? RecyclerView
}
