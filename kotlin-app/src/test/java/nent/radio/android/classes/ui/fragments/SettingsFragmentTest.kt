/*
 * Both tests reach SettingsFragment through openLink with the settings deep link and act on views
 * of the current screen. The first compares the WebView's last loaded URL and the toolbar title,
 * and the second counts taps on version_text.
 */
package nent.radio.android.classes.ui.fragments

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import nent.radio.android.ProgramA
import nent.radio.android.R
import nent.radio.android.classes.ui.openLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The settings screen's pages: the privacy policy opens in the app's web view under its title,
 * and three taps on the version open the developer options.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

    @Test
    fun thePrivacyPolicyOpensInTheWebView() {
        val activity = openLink("radioapp://settings")
        // The click goes to the container_layout inside privacy_button, not to privacy_button
        // itself.
        ProgramA.currentScreen(activity)!!.requireView().findViewById<View>(R.id.privacy_button)
            .findViewById<View>(R.id.container_layout).performClick()
        ProgramA.settle { ProgramA.currentScreen(activity) is WebviewFragment }

        val webView = ProgramA.currentScreen(activity)!!.requireView().findViewById<WebView>(R.id.web_view)
        // The page URL is apiUrl with the "/api/v3" suffix cut off and "/pages/privacy" added, so
        // X/api/v3 gives X/pages/privacy. removeSuffix leaves an apiUrl without that suffix as it
        // is.
        assertEquals(ProgramA.apiUrl.removeSuffix("/api/v3") + "/pages/privacy", shadowOf(webView).lastLoadedUrl)
        assertEquals(activity.getString(R.string.NAVIGATION_title_privacy_policy),
            activity.findViewById<TextView>(R.id.center_title).text.toString())
    }

    @Test
    fun threeTapsOnTheVersionOpenTheDeveloperOptions() {
        val activity = openLink("radioapp://settings")
        val version = ProgramA.currentScreen(activity)!!.requireView().findViewById<View>(R.id.version_text)

        version.performClick()
        version.performClick()
        // Two taps must not be enough.
        assertTrue(ProgramA.currentScreen(activity) is SettingsFragment)
        version.performClick()
        ProgramA.settle { ProgramA.currentScreen(activity) is DeveloperOptionsFragment }
    }
}
