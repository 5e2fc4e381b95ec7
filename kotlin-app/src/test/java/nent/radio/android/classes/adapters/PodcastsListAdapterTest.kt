/*
 * Builds the podcasts list adapter on its own with a Glide request manager, sets a list with one
 * letter group and then a longer list that adds a new group in front. After each assignment it
 * waits until the item count matches.
 */
package nent.radio.android.classes.adapters

import com.bumptech.glide.Glide
import nent.radio.android.ProgramA
import nent.radio.android.classes.adapters.PodcastsListAdapter.HeaderItem
import nent.radio.android.classes.adapters.PodcastsListAdapter.PodcastItem
import nent.radio.android.classes.data.models.podcast.Podcast
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The podcasts list as its screen fills it on each return: a catalogue with a new first letter
 * replaces the one shown.
 */
@RunWith(RobolectricTestRunner::class)
class PodcastsListAdapterTest {

    @Test
    fun aCatalogueWithANewGroupReplacesTheShownList() {
        val adapter = PodcastsListAdapter(Glide.with(RuntimeEnvironment.getApplication()))
        val rockHistory = PodcastItem(Podcast(2, "Rock History"))
        adapter.items = listOf(HeaderItem("R"), rockHistory)
        // Settling gives the assignment time to land in case the update finishes on a later loop
        // pass.
        ProgramA.settle { adapter.itemCount == 2 }

        // The same rockHistory instance is reused, so the header "A" and its podcast are the only
        // additions; a count going from 2 to 4 shows the new list replaced the one shown.
        adapter.items = listOf(HeaderItem("A"), PodcastItem(Podcast(3, "Art Hour")), HeaderItem("R"), rockHistory)
        ProgramA.settle { adapter.itemCount == 4 }
    }
}
