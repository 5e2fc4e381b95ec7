/*
 * Opens the channels tab, taps the "Rock One" tile, and checks the ChannelDetailFragment that
 * follows: its texts, the id it was given in its arguments, and the sponsor line in the content
 * sheet that the toolbar's menu button brings up.
 */
package nent.radio.android.classes.ui.fragments

import com.google.android.material.bottomnavigation.BottomNavigationView

import nent.radio.android.ProgramA
import nent.radio.android.R
import nent.radio.android.classes.ui.customViews.CustomToolbar
import nent.radio.android.classes.ui.fragments.bottomSheets.ContentDetailBottomSheetFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChannelDetailFragmentTest {

    @Test
    fun aChannelOpensFromTheChannelsGridWithTheStandInsData() {
        val main = ProgramA.startMain()
        val root = main.window.decorView
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.channels_grid_fragment
        ProgramA.settle { ProgramA.texts(root).contains("Rock One") }

        ProgramA.tap(root, "Rock One")
        ProgramA.settle { ProgramA.currentScreen(main) is ChannelDetailFragment }
        ProgramA.settle { ProgramA.texts(root).containsAll(listOf("Rock One", "LIVE")) }
        // The tapped channel reaches the fragment as the Int argument "id", and Rock One's is 1.
        assertEquals(1, ProgramA.currentScreen(main)!!.requireArguments().getInt("id"))

        // The stand-in's morning show on Rock One has a sponsor.
        main.findViewById<CustomToolbar>(R.id.toolbar).menuButton.performClick()
        // The sheet is found by its TAG, and its texts are read only after its view exists.
        ProgramA.settle { main.supportFragmentManager.findFragmentByTag(ContentDetailBottomSheetFragment.TAG)?.view != null }
        val sheet = ProgramA.texts(main.supportFragmentManager.findFragmentByTag(ContentDetailBottomSheetFragment.TAG)!!.requireView())
        // If the sponsor line is missing, the failure message lists every text found in the sheet.
        assertTrue(sheet.toString(), "Presented by Amp Shop" in sheet)
    }
}
