/*
 * Feeds a swipeable full-player list with one page per entry of playableItems. The list,
 * itemProgress and getElementInfo all come from BasePlayerSwipeAdapter. A full bind converts the
 * media at a position into element info for FullPlayerViewHolder. A bind carrying the
 * updateProgress payload only pushes that item's progress, leaving the rest of the page as it is.
 */
package nent.radio.android.classes.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager

import javax.inject.Inject

import nent.radio.android.R
import nent.radio.android.classes.ui.customViews.holders.FullPlayerViewHolder
import nent.radio.android.databinding.FullPlayerSwipeItemBinding

class FullPlayerSwipeAdapter @Inject constructor(
    private val glide: RequestManager
) : BasePlayerSwipeAdapter() {

    override fun getItemCount(): Int {
        return playableItems.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FullPlayerViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.full_player_swipe_item, parent, false)
        return FullPlayerViewHolder(
            FullPlayerSwipeItemBinding.bind(view),
            glide
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Binding is skipped entirely while the list is empty.
        if (playableItems.isEmpty()) return
        val currentMedia = playableItems[position]
        val elementInfo = getElementInfo(currentMedia)

        (holder as FullPlayerViewHolder).bind(elementInfo)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is checked. Any other payload, or no payload, falls back to a
        // full rebind.
        if (payloads.isNotEmpty() && payloads.first() == "updateProgress") {
            val currentMedia = playableItems[position]
            // Items with no stored progress entry show 0.
            val progress = itemProgress.getOrDefault(currentMedia.id, 0)
            (holder as FullPlayerViewHolder).updateProgress(progress)
        } else {
            onBindViewHolder(holder, position)
        }
    }
}
