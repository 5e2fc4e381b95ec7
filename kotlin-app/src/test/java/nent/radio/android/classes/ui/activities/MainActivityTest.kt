/*
 * Starts the main screen and selects each bottom navigation item by id. Each time it waits for the
 * matching fragment and for a text from that screen's loaded content. Waiting on the text as well
 * as the fragment shows the data was displayed, not just that the fragment was switched in.
 */
package nent.radio.android.classes.ui.activities

import com.google.android.material.bottomnavigation.BottomNavigationView

import nent.radio.android.ProgramA
import nent.radio.android.R
import nent.radio.android.classes.ui.fragments.ChannelsGridFragment
import nent.radio.android.classes.ui.fragments.PodcastsGridFragment
import nent.radio.android.classes.ui.fragments.SettingsFragment

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun theBottomNavigationReachesTheChannelsGridThePodcastsGridAndTheSettings() {
        val main = ProgramA.startMain()
        val root = main.window.decorView
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)

        // Setting selectedItemId selects the item and notifies the navigation listener, the same
        // as a tap on that tab.
        tabs.selectedItemId = R.id.channels_grid_fragment
        ProgramA.settle { ProgramA.currentScreen(main) is ChannelsGridFragment && ProgramA.texts(root).contains("Talk Three") }

        tabs.selectedItemId = R.id.podcasts_grid_fragment
        ProgramA.settle { ProgramA.currentScreen(main) is PodcastsGridFragment && ProgramA.texts(root).contains("Talk Today") }

        tabs.selectedItemId = R.id.settings_fragment
        ProgramA.settle { ProgramA.currentScreen(main) is SettingsFragment && ProgramA.texts(root).contains(main.getString(R.string.SETTINGS_account)) }
    }
}
