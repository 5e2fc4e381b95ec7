/*
 * Supplies version and build text for settings, with build type added only when it is non-empty.
 */
package nent.radio.android.classes.ui.viewModels

import androidx.lifecycle.ViewModel
import javax.inject.Inject

class SettingsViewModel @Inject constructor() : ViewModel() {

    val version get() = "5.3".replace(".release","")

    val build get() = "3026"

    val buildType get() = ""

    fun getVersionLabel() : String {
         // With the empty buildType this yields "App version: 5.3 (3026)".
         return if (buildType=="") "App version: $version ($build)" else "App version: $version ($build) ($buildType)"
    }

    var clickCount = 0
}
