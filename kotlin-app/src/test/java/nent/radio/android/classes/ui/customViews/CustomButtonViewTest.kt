/*
 * Opens the podcasts tab by link and finds the all-podcasts button on the current screen. It
 * checks the label text and which icon views are visible: the trailing one shown, the leading one
 * hidden. The click goes to the inner container layout, and the test then waits for
 * PodcastsListFragment to become current.
 */
package nent.radio.android.classes.ui.customViews

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import nent.radio.android.ProgramA
import nent.radio.android.R
import nent.radio.android.classes.ui.openLink
import nent.radio.android.classes.ui.fragments.PodcastsListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The podcasts tab's "All podcasts" button: its label and arrow from the layout, and a tap opens
 * the list of all podcasts.
 */
@RunWith(RobolectricTestRunner::class)
class CustomButtonViewTest {

    @Test
    fun theButtonShowsItsLabelAndOpensItsScreen() {
        val activity = openLink("radioapp://podcasts")
        val button = ProgramA.currentScreen(activity)!!.requireView().findViewById<CustomButtonView>(R.id.all_podcasts_button)

        assertEquals("All podcasts", button.findViewById<TextView>(R.id.button_name_text_view).text.toString())
        assertTrue(button.findViewById<View>(R.id.trailing_icon_text_view).isVisible)
        // Exactly one icon shows: the one after the label, not the one before it.
        assertTrue(!button.findViewById<View>(R.id.leading_icon_text_view).isVisible)

        button.findViewById<View>(R.id.container_layout).performClick()
        ProgramA.settle { ProgramA.currentScreen(activity) is PodcastsListFragment }
    }
}
