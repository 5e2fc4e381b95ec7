/*
 * Binds one song row. It fills the bound info, reads the stored vote on the IO dispatcher and
 * loads cover art, using the placeholder while loading, on error and for a null URL. Its thumb-up
 * and thumb-down toggles share checked state: checking one clears the other. Each tap on a toggle
 * saves the vote through DataStoreManager, then broadcasts a local "on_song_list_changed" intent
 * carrying the song id.
 */
package nent.radio.android.classes.ui.customViews.holders

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nent.radio.android.R
import nent.radio.android.classes.adapters.ChannelDetailListAdapter
import nent.radio.android.classes.data.dataStore.DataStoreManager
import nent.radio.android.classes.data.enums.Vote
import nent.radio.android.databinding.SongListViewBinding

class SongListViewHolder(
    private val binding: SongListViewBinding,
    private val glide: RequestManager,
    private val dataStoreManager: DataStoreManager,
    private val localBroadcastManager: LocalBroadcastManager,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(info: ChannelDetailListAdapter.CellInfo) {
        with(binding) {
            setInfo(info)

            // The saved vote is read in a fresh IO-dispatcher scope and handed to the binding's
            // vote variable once the read completes.
            CoroutineScope(Dispatchers.IO).launch {
                setVote(dataStoreManager.getVoteById(info.id))
            }

            glide.load(info.imageUrl)
                .placeholder(R.drawable.placeholder_covert_art)
                .error(R.drawable.placeholder_covert_art)
                .fallback(R.drawable.placeholder_covert_art)
                .transition(withCrossFade())
                .into(coverImageView)

            // The isPressed check lets only user taps through. Programmatic changes, such as the
            // other listener unchecking this button, return early and save nothing.
            thumbUpButton.setOnCheckedChangeListener { buttonView, isChecked ->
                if (!buttonView.isPressed)
                    return@setOnCheckedChangeListener
                // For example, tapping up while down is checked unchecks down and resets its icon.
                // That unchecking is not pressed, so the down listener does not save NONE.
                if (isChecked && thumbDownButton.isChecked) {
                    thumbDownButton.isChecked = false
                    thumbDownIcon.setText(R.string.ICON_thumb_down)
                }
                thumbUpIcon.setText(if (isChecked) R.string.ICON_thumb_up_filled else R.string.ICON_thumb_up)
                // Unchecking saves NONE, never the opposite vote.
                val vote = if (isChecked) Vote.UP else Vote.NONE
                dataStoreManager.saveVote(info.id, vote)
                sendUpdateNotification(info.id)
            }

            // Mirrors the thumb-up listener, saving DOWN or NONE and clearing a checked thumb-up.
            thumbDownButton.setOnCheckedChangeListener { buttonView, isChecked ->
                if (!buttonView.isPressed)
                    return@setOnCheckedChangeListener
                if (isChecked && thumbUpButton.isChecked) {
                    thumbUpButton.isChecked = false
                    thumbUpIcon.setText(R.string.ICON_thumb_up)
                }
                thumbDownIcon.setText(if (isChecked) R.string.ICON_thumb_down_filled else R.string.ICON_thumb_down)
                val vote = if (isChecked) Vote.DOWN else Vote.NONE
                dataStoreManager.saveVote(info.id, vote)
                sendUpdateNotification(info.id)
            }
        }
    }

    /**
     * Called after every saved vote so that local receivers of "on_song_list_changed" learn which
     * song id changed.
     */
    private fun sendUpdateNotification(songId: String) {
        Intent("on_song_list_changed").apply {
            putExtra("song_id", songId)
            localBroadcastManager.sendBroadcast(this)
        }
    }
}
