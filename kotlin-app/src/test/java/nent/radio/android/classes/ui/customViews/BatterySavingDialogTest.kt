/*
 * Turns power save mode on in the shadow PowerManager before starting main, so the warning dialog
 * appears at start. The test reads the latest dialog, clicks its settings button and checks the
 * intent that was started. It then clicks close and checks that the dialog is no longer showing.
 */
package nent.radio.android.classes.ui.customViews

import android.os.PowerManager
import android.provider.Settings
import android.widget.TextView
import nent.radio.android.ProgramA
import nent.radio.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * With battery saving on, the app warns at start; Settings opens the battery saver settings and
 * Close closes the warning.
 */
@RunWith(RobolectricTestRunner::class)
class BatterySavingDialogTest {

    @Test
    fun theWarningOffersTheSettingsAndCloses() {
        val app = RuntimeEnvironment.getApplication()
        // This must be set before startMain, because the warning is decided when the main screen
        // starts.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIsPowerSaveMode(true)
        val activity = ProgramA.startMain()

        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.BATTERY_SAVING_title), dialog.findViewById<TextView>(R.id.title).text.toString())

        // The settings button has to start the system's battery saver settings screen.
        dialog.findViewById<TextView>(R.id.settings_button).performClick()
        assertEquals(Settings.ACTION_BATTERY_SAVER_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        dialog.findViewById<TextView>(R.id.close_button).performClick()
        assertFalse(dialog.isShowing)
    }
}
