/*
 * Shared helper for UI tests. It prepares the app, starts MainActivity with a VIEW intent that
 * carries the link, and returns once the activity shows some screen.
 */
package nent.radio.android.classes.ui

import android.content.Intent
import android.net.Uri
import nent.radio.android.ProgramA
import nent.radio.android.classes.ui.activities.MainActivity
import org.robolectric.RuntimeEnvironment

/** MainActivity as a link to the app starts it, showing the link's screen. */
fun openLink(link: String): MainActivity {
    ProgramA.prepare()
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link), RuntimeEnvironment.getApplication(), MainActivity::class.java)
    return ProgramA.start<MainActivity>(intent).also { main -> ProgramA.settle { ProgramA.currentScreen(main) != null } }
}
