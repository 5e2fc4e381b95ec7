/*
 * Opens podcast 1's page by link at fixed screen qualifiers, which give the RecyclerView room to
 * lay out several rows as children. It waits for a second row with a visible play button. It then
 * checks the button's label and icon text against the app's play strings.
 */
package nent.radio.android.classes.ui.customViews

import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import nent.radio.android.ProgramA
import nent.radio.android.R
import nent.radio.android.classes.ui.openLink
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Each episode row of a podcast's page has a play button labelled for what it does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CustomPlayButtonViewTest {

    @Test
    fun anEpisodeRowShowsAPlayButton() {
        val activity = openLink("radioapp://podcasts/1")
        val list = ProgramA.currentScreen(activity)!!.requireView().findViewById<RecyclerView>(R.id.podcast_detail_recycler_view)
        // Waiting for more than one child keeps getChildAt(1) from returning null, and waiting for
        // visibility means the row is bound before its texts are read.
        ProgramA.settle { list.childCount > 1 && list.getChildAt(1).findViewById<CustomPlayButtonView>(R.id.play_button)?.isVisible == true }

        val button = list.getChildAt(1).findViewById<CustomPlayButtonView>(R.id.play_button)
        assertEquals(activity.getString(R.string.BUTTON_play), button.findViewById<TextView>(R.id.button_name_text_view).text.toString())
        assertEquals(activity.getString(R.string.ICON_play), button.findViewById<TextView>(R.id.icon_text_view).text.toString())
    }
}
