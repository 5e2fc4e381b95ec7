/*
 * Opens a channel page through a deep link and waits until its adapter holds songs and the list
 * has laid out more than the header. It then compares the header with the channel in the view
 * model and the first song row with the adapter's own song list.
 */
package nent.radio.android.classes.adapters

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import nent.radio.android.ProgramA
import nent.radio.android.R
import nent.radio.android.classes.ui.openLink
import nent.radio.android.classes.ui.fragments.ChannelDetailFragment
import nent.radio.android.classes.ui.viewModels.ChannelDetailViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A channel's page: the header names the channel and its programme, and the rows below are the
 * songs played, newest first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ChannelDetailListAdapterTest {

    @Test
    fun theHeaderShowsTheProgrammeAndTheRowsTheSongsPlayed() {
        val activity = openLink("radioapp://channels/1")
        val fragment = ProgramA.currentScreen(activity) as ChannelDetailFragment
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.channel_detail_recycler_view)
        val adapter = fragment.channelDetailListAdapter
        // More than one child is needed because child 0 is the header; the first song row is child
        // 1.
        ProgramA.settle { adapter.songs.isNotEmpty() && list.childCount > 1 }

        // The expected programme name comes from the channel loaded into the activity-scoped view
        // model, so the server's programme is not written into the test; either !! fails if
        // nothing has loaded.
        val channel = ViewModelProvider(activity)[ChannelDetailViewModel::class.java].channel.value!!.data!!
        val header = list.getChildAt(0)
        // The channel name is checked as fixed text, while the programme and songs are compared
        // with loaded data.
        assertEquals("Rock One", header.findViewById<TextView>(R.id.overline_text_view).text.toString())
        assertEquals(channel.currentProgram.name, header.findViewById<TextView>(R.id.headline_text_view).text.toString())
        val firstSong = list.getChildAt(1)
        // Row 1 must show songs[0], so the adapter's first song is the one drawn directly under
        // the header.
        assertEquals(adapter.songs[0].song.title, firstSong.findViewById<TextView>(R.id.song_name_textview).text.toString())
        assertEquals(adapter.songs[0].song.artist.name, firstSong.findViewById<TextView>(R.id.artist_name_textview).text.toString())
    }
}
