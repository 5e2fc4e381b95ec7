/*
 * Reaches an episode through two screens: the podcasts tab, then the "Talk Today" podcast's
 * PodcastDetailFragment, then the "Winter swimming" row. It passes once EpisodeDetailFragment
 * shows that title and its description.
 */
package nent.radio.android.classes.ui.fragments

import com.google.android.material.bottomnavigation.BottomNavigationView

import nent.radio.android.ProgramA
import nent.radio.android.R

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EpisodeDetailFragmentTest {

    @Test
    fun anEpisodeOpensFromItsPodcastsList() {
        val main = ProgramA.startMain()
        val root = main.window.decorView
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.podcasts_grid_fragment
        ProgramA.settle { ProgramA.texts(root).contains("Talk Today") }
        ProgramA.tap(root, "Talk Today")
        ProgramA.settle { ProgramA.currentScreen(main) is PodcastDetailFragment }
        ProgramA.settleScreen(root)

        // The row may lie below the visible part of the list, so it is scrolled into view before
        // tap looks it up by its text.
        ProgramA.scrollTo(root, "Winter swimming")
        ProgramA.tap(root, "Winter swimming")
        ProgramA.settle { ProgramA.currentScreen(main) is EpisodeDetailFragment }
        ProgramA.settle { ProgramA.texts(root).containsAll(listOf("Winter swimming", "Why people swim in ice.")) }
    }
}
