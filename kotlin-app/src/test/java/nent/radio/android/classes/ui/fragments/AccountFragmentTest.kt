/*
 * Starts the main activity under Robolectric, selects the settings tab through the bottom
 * navigation's selectedItemId, waits until the account entry's label is on screen, taps it by that
 * label, and passes once an AccountFragment is the current screen and the account title shows.
 */
package nent.radio.android.classes.ui.fragments

import com.google.android.material.bottomnavigation.BottomNavigationView

import nent.radio.android.ProgramA
import nent.radio.android.R

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountFragmentTest {

    @Test
    fun theAccountScreenOpensFromTheSettings() {
        val main = ProgramA.startMain()
        val root = main.window.decorView
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.settings_fragment
        ProgramA.settle { ProgramA.texts(root).contains(main.getString(R.string.SETTINGS_account)) }

        ProgramA.tap(root, main.getString(R.string.SETTINGS_account))
        ProgramA.settle {
            ProgramA.currentScreen(main) is AccountFragment &&
                ProgramA.texts(root).contains(main.getString(R.string.NAVIGATION_title_account))
        }
    }
}
