/*
 * Opens the podcasts tab by deep link and reads the headline of every laid-out grid cell,
 * expecting the two featured podcasts in the order the server gives them.
 */
package nent.radio.android.classes.adapters

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import nent.radio.android.ProgramA
import nent.radio.android.R
import nent.radio.android.classes.ui.openLink
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The podcasts tab shows the featured podcasts, by name.
 */
@RunWith(RobolectricTestRunner::class)
class PodcastsGridAdapterTest {

    @Test
    fun theGridShowsEachFeaturedPodcastByName() {
        val activity = openLink("radioapp://podcasts")
        val grid = ProgramA.currentScreen(activity)!!.requireView().findViewById<RecyclerView>(R.id.podcasts_recycler_view)
        // Waiting for exactly two cells means the names are compared only once both podcasts are
        // on screen.
        ProgramA.settle { grid.childCount == 2 }

        val names = (0 until grid.childCount).map {
            grid.getChildAt(it).findViewById<TextView>(R.id.headline_textview).text.toString()
        }
        assertEquals(listOf("Talk Today", "Rock History"), names)
    }
}
