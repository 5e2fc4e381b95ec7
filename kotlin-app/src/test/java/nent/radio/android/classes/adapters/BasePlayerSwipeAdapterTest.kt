/*
 * Starts the main activity, finds the player fragment's full-player ViewPager2 and hands its swipe
 * adapter two episodes directly. It then checks the headline on the page in view before and after
 * paging to the second item.
 */
package nent.radio.android.classes.adapters

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import nent.radio.android.ProgramA
import nent.radio.android.R
import nent.radio.android.classes.data.enums.ContentType
import nent.radio.android.classes.data.models.PlayableItem
import nent.radio.android.classes.extensions.getRecyclerView
import nent.radio.android.classes.ui.fragments.PlayerFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The full player's pager shows the playable items it is given, one page each.
 */
@RunWith(RobolectricTestRunner::class)
class BasePlayerSwipeAdapterTest {

    @Test
    fun thePagerShowsEachItemItIsGiven() {
        val activity = ProgramA.startMain()
        val player = activity.supportFragmentManager.findFragmentById(R.id.playerFragment) as PlayerFragment
        val pager = player.requireView().findViewById<ViewPager2>(R.id.full_player_view_pager)
        // Pages are read as children of the pager's RecyclerView; the !! fails the test at once if
        // that view is null.
        val pages = pager.getRecyclerView()!!
        // Reads only the first laid-out child, which the test takes as the page in view.
        fun shownTitle() = pages.getChildAt(0).findViewById<TextView>(R.id.headline_on_demand_text_view).text.toString()

        player.fullPlayerSwipeAdapter.setPlayableItems(listOf(
            PlayableItem(id = "1001", contentType = ContentType.EPISODE, overline = "Talk Today", headline = "Episode one"),
            PlayableItem(id = "1002", contentType = ContentType.EPISODE, overline = "Talk Today", headline = "Episode two")
        ))
        // The first title is read only once at least one page has been laid out.
        ProgramA.settle { pages.childCount > 0 }
        assertEquals("Episode one", shownTitle())

        // Passing false jumps without animation, so settling waits only for the new layout and not
        // for a scroll.
        pager.setCurrentItem(1, false)
        ProgramA.settle { pager.currentItem == 1 && pages.childCount > 0 }
        assertEquals("Episode two", shownTitle())
    }
}
