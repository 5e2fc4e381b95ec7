/*
 * Opens the channels tab by deep link and reads the headline of every laid-out grid cell,
 * expecting the three channel names in the order the server lists them.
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
 * The channels tab shows every channel the server lists, by name.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelsGridAdapterTest {

    @Test
    fun theGridShowsEachChannelByName() {
        val activity = openLink("radioapp://channels")
        val grid = ProgramA.currentScreen(activity)!!.requireView().findViewById<RecyclerView>(R.id.channels_recycler_view)
        // Waiting for exactly three cells means the names are compared only once the whole list is
        // on screen.
        ProgramA.settle { grid.childCount == 3 }

        val names = (0 until grid.childCount).map {
            grid.getChildAt(it).findViewById<TextView>(R.id.headline_textview).text.toString()
        }
        assertEquals(listOf("Rock One", "Pop Two", "Talk Three"), names)
    }
}
