/*
 * Checks the shared toolbar in MainActivity as two screens set it up and as content scrolls under
 * it. The channels grid shows a centered title with back and menu hidden. A channel's detail
 * screen shows back, menu and a centered logo once its src is set. Scrolling the channel list
 * moves the background alpha from 0 to 255.
 */
package nent.radio.android.classes.ui.customViews

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import nent.radio.android.ProgramA
import nent.radio.android.R
import nent.radio.android.classes.ui.openLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The app bar as each screen sets it up, and its background as the content scrolls under it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CustomToolbarTest {

    @Test
    fun aTabShowsItsTitleAndADetailScreenItsBackAndMenuButtons() {
        val grid = openLink("radioapp://channels")
        val gridBar = grid.findViewById<CustomToolbar>(R.id.toolbar)
        assertEquals("Channels", gridBar.findViewById<TextView>(R.id.center_title).text.toString())
        assertFalse(gridBar.backButton.isVisible)
        assertFalse(gridBar.menuButton.isVisible)

        val detail = openLink("radioapp://channels/1")
        val detailBar = detail.findViewById<CustomToolbar>(R.id.toolbar)
        // src is set some time after the screen opens, so the test waits for it before reading the
        // buttons.
        ProgramA.settle { detailBar.src != null }
        assertTrue(detailBar.backButton.isVisible)
        assertTrue(detailBar.menuButton.isVisible)
        assertTrue(detailBar.findViewById<View>(R.id.center_logo).isVisible)
    }

    @Test
    fun theBackgroundTurnsOpaqueAsTheChannelPageScrolls() {
        val activity = openLink("radioapp://channels/1")
        val toolbar = activity.findViewById<CustomToolbar>(R.id.toolbar)
        val list = ProgramA.currentScreen(activity)!!.requireView().findViewById<RecyclerView>(R.id.channel_detail_recycler_view)
        ProgramA.settle { list.childCount > 1 }
        // Before any scroll the toolbar's background is fully transparent.
        assertEquals(0, toolbar.background.alpha)

        // After a scroll of twice the toolbar's height, the background has reached full alpha,
        // 255.
        list.scrollBy(0, toolbar.height * 2)
        ProgramA.settle { list.computeVerticalScrollOffset() > 0 }
        assertEquals(255, toolbar.background.alpha)
    }
}
