/*
 * Inflates mini player rows for a swipeable RecyclerView, taking playableItems, itemProgress,
 * getElementInfo and mInterface from BasePlayerSwipeAdapter. A bind carrying the "updateProgress"
 * payload only pushes the stored progress to the existing holder. Any other bind rebuilds the
 * whole row and sends clicks to mInterface.onPlayerClick.
 */
package nent.radio.android.classes.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import nent.radio.android.R
import nent.radio.android.classes.ui.customViews.holders.MiniPlayerViewHolder
import nent.radio.android.databinding.MiniPlayerSwipeItemBinding

/**
 * A Swipe Adapter with a [MiniPlayer] layout
 */
class MiniPlayerSwipeAdapter @Inject constructor() :
    BasePlayerSwipeAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MiniPlayerViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.mini_player_swipe_item, parent,
                false)
        return MiniPlayerViewHolder(MiniPlayerSwipeItemBinding.bind(view))
    }

    override fun getItemCount(): Int {
        return playableItems.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any>,
    ) {
        // Only the first payload is checked. An item with no entry in itemProgress gets 0, so the
        // holder always receives a number.
        if (payloads.isNotEmpty() && payloads.first() == "updateProgress") {
            val playableItem = playableItems[position]
            val progress = itemProgress.getOrDefault(playableItem.id, 0)
            (holder as MiniPlayerViewHolder).updateProgress(progress)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // If playableItems was emptied before this bind runs, the holder is left unbound rather
        // than indexing an empty list.
        if (playableItems.isEmpty()) {
            return
        }
        val miniPlayerItem = getElementInfo(playableItems[position])
        (holder as MiniPlayerViewHolder).bind(
            data = miniPlayerItem,
            listener = {
                mInterface?.onPlayerClick()
            })
    }
}
