/*
 * Starts main on home and reads the FeedSectionView children of its sections container. It waits
 * for three sections that each show more than one text. Each section's texts begin with its title,
 * in feed order, followed by the names of its elements.
 */
package nent.radio.android.classes.ui.customViews

import android.widget.LinearLayout
import androidx.core.view.children
import nent.radio.android.ProgramA
import nent.radio.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The home feed: each section of the server's feed under its title, with its elements.
 */
@RunWith(RobolectricTestRunner::class)
class FeedSectionViewTest {

    @Test
    fun eachSectionShowsItsTitleAndElements() {
        val activity = ProgramA.startMain()
        val container = ProgramA.currentScreen(activity)!!.requireView().findViewById<LinearLayout>(R.id.sections_container_layout)
        fun sections() = container.children.filterIsInstance<FeedSectionView>().toList()
        // More than one text per section means the elements have arrived, not only the title.
        ProgramA.settle { sections().size == 3 && sections().all { ProgramA.texts(it).size > 1 } }

        val (live, podcasts, latest) = sections().map { ProgramA.texts(it) }
        // Index 0 of each section's texts is its title, so the titles read in feed order.
        assertEquals(listOf("Live now", "Podcasts", "Latest episodes"), listOf(live[0], podcasts[0], latest[0]))
        assertTrue(live.contains("Rock One"))
        assertTrue(podcasts.containsAll(listOf("Talk Today", "Rock History")))
    }
}
