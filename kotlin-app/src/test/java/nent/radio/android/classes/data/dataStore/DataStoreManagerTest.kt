/*
 * Writes one value of every kind through one DataStoreManager, then opens a second manager on the
 * same application and reads each value back, and finally looks inside the preferences file
 * itself. The plain Application in @Config keeps the program's own application class and its
 * onCreate out of the test. Both managers use the file named radio, so the second one sees only
 * what the first wrote there.
 */
package nent.radio.android.classes.data.dataStore

import android.app.Application

import androidx.datastore.preferences.preferencesDataStoreFile

import kotlinx.coroutines.runBlocking

import nent.radio.android.classes.data.enums.ContentType
import nent.radio.android.classes.data.enums.Gender
import nent.radio.android.classes.data.enums.Vote
import nent.radio.android.classes.data.models.Ad
import nent.radio.android.classes.data.models.PlayableItem
import nent.radio.android.classes.data.models.User
import nent.radio.android.classes.data.models.settings.Settings

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataStoreManagerTest {

    /**
     * runBlocking runs the body as a coroutine on the test thread, so the suspend calls in it
     * complete one after another.
     */
    @Test
    fun aNewInstanceHasWhatTheLastOneWasGivenAndTheFileHoldsIt() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // Every write goes through this first instance; it is then dropped, and all reads go
        // through the second.
        DataStoreManager(app).run {
            completeGuide()
            disableBanner("welcome-1")
            savePlayableItem(PlayableItem(id = "1", headline = "Rock One"))
            savePlayableItem(PlayableItem(id = "1001", contentType = ContentType.EPISODE, headline = "Radio in the attic"))
            saveEpisodeProgress("1001", 42)
            saveVote("5", Vote.UP)
            updateUser(User("1990-05-17", Gender.FEMALE))
            saveFirebaseToken("token-1")
            saveSettings(Settings("https://radioapp.example/pages/privacy", "https://radioapp.example/pages/contact", null))
            saveAdsSettings(arrayListOf(Ad(id = 1, channelId = 2, type = Ad.AdType.TAKEOVER, platform = Ad.Platform.ANDROID, sid = "s-1")))
        }

        // A fresh instance reads through the same application, so the checks below cover what was
        // stored and not what one object held.
        val again = DataStoreManager(app)
        assertFalse(again.shouldShowOnboardingGuide())
        assertTrue(again.isBannerDisabled("welcome-1"))
        // A banner id that was never disabled reads false.
        assertFalse(again.isBannerDisabled("other"))
        // Items were saved as 1 and then 1001; reading 1001 first shows the saved list comes back
        // newest first.
        assertEquals(listOf("1001", "1"), again.getSavedItems().map { it.id })
        // The content type survives the round trip, not only the id.
        assertEquals(ContentType.EPISODE, again.getSavedItems()[0].contentType)
        // Progress was saved under the string id "1001" and is read with the number 1001; both
        // must reach the same entry.
        assertEquals(42, again.getEpisodeProgress(1001))
        assertEquals(Vote.UP, again.getVoteById("5"))
        // An id that was never voted on reads as Vote.NONE rather than null.
        assertEquals(Vote.NONE, again.getVoteById("6"))
        assertEquals(User("1990-05-17", Gender.FEMALE), again.getUser())
        assertEquals("token-1", again.getFirebaseToken())
        assertEquals("https://radioapp.example/pages/contact", again.getSettings()!!.contactUrl)
        assertEquals("s-1", again.getAdsSettings()!!.single().sid)
        // Kept on disk, not only in memory.
        assertTrue(String(app.preferencesDataStoreFile("radio").readBytes(), Charsets.ISO_8859_1).contains("token-1"))
    }
}
