/*
 * Follows the first-run guide from the launcher intent: tapping next and then done finishes the
 * guide and starts MainActivity. A second launch then skips the guide and forwards to main at
 * once. That second launch depends on the first one having completed the guide, so the steps must
 * stay in this order.
 */
package nent.radio.android.classes.ui.activities

import android.Manifest

import nent.radio.android.ProgramA
import nent.radio.android.R
import nent.radio.android.classes.ui.fragments.HomeFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingGuideActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        ProgramA.prepare()
        // With notifications allowed the guide has two slides, the second one ending it.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @Test
    fun firstRunShowsTheGuideAndCompletingItOpensMainThenMainComesStraightUp() {
        val guide = ProgramA.start<OnboardingGuideActivity>(ProgramA.launcherIntent())
        val root = guide.window.decorView
        ProgramA.settle { ProgramA.texts(root).contains(app.getString(R.string.GUIDE_next_button)) }

        ProgramA.tap(root, app.getString(R.string.GUIDE_next_button))
        ProgramA.settle { ProgramA.texts(root).contains(app.getString(R.string.GUIDE_done_button)) }
        ProgramA.tap(root, app.getString(R.string.GUIDE_done_button))
        ProgramA.settle { guide.isFinishing }
        // Completing the guide starts MainActivity, checked here by its class name.
        assertEquals(MainActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)

        val nextRun = ProgramA.start<OnboardingGuideActivity>(ProgramA.launcherIntent())
        // On the next run the guide finishes without inflating its pager, and the activity that
        // follow returns is MainActivity, which shows home.
        ProgramA.settle { nextRun.isFinishing }
        assertNull(nextRun.findViewById(R.id.guide_view_pager))
        val main = ProgramA.follow(nextRun) as MainActivity
        ProgramA.settle { ProgramA.currentScreen(main) is HomeFragment }
    }
}
