/*
 * Keeps the player pagers' items in an AsyncListDiffer and each item's progress in a map keyed by
 * id. getElementInfo combines the two into the Element a page shows. Items count as the same when
 * their ids match and as unchanged when they are equal, so an item that changed but kept its id is
 * redrawn in place. updatePosition stores progress and asks for a partial redraw with the
 * "updateProgress" payload.
 */
package nent.radio.android.classes.adapters

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import nent.radio.android.classes.data.models.Element
import nent.radio.android.classes.data.models.PlayableItem

/**
 * Shared list of the mini and full player pagers: the playable items, the playback progress of
 * each, and the host to tell when a new list has been applied.
 */
abstract class BasePlayerSwipeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Nullable, so the commit callback and any host calls are skipped until a host is set.
     */
    var mInterface: PlayerSwipeAdapterInterface? = null

    /**
     * Playback progress in seconds by item id.
     */
    val itemProgress: MutableMap<String, Int> = mutableMapOf()

    private val diffCallback = object : DiffUtil.ItemCallback<PlayableItem>() {
        override fun areItemsTheSame(oldItem: PlayableItem, newItem: PlayableItem): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: PlayableItem, newItem: PlayableItem): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * The differ owns the current list. playableItems only reads it, so setPlayableItems is the
     * one way to change the items.
     */
    private val differ = AsyncListDiffer(this, diffCallback)

    val playableItems: List<PlayableItem>
        get() = differ.currentList

    /**
     * The list is diffed in the background; the host hears of it once the new list is in place,
     * so it can move the pager back to the playing item.
     */
    fun setPlayableItems(items: List<PlayableItem>) {
        differ.submitList(items) {
            mInterface?.onListUpdateCommit()
        }
    }

    fun setPlayerSwipeAdapterInterface(adapterInterface: PlayerSwipeAdapterInterface) {
        this.mInterface = adapterInterface
    }

    /**
     * Stores the progress of the item at this page and redraws only its progress.
     */
    fun updatePosition(position: Int, progress: Int) {
        // An out-of-range page is ignored, because getOrNull returns null. Progress is stored by
        // id, not by page, so it follows the item when the list is reordered.
        playableItems.getOrNull(position)?.let { playableItem ->
            itemProgress[playableItem.id] = progress
            notifyItemChanged(position, "updateProgress")
        }
    }

    /**
     * Progress defaults to 0 for an item with none stored. Example: after updatePosition(2, 90),
     * the item on page 2 yields an Element with progress 90.
     */
    fun getElementInfo(playableItem: PlayableItem): Element {
        return Element(
            id = playableItem.id,
            contentType = playableItem.contentType,
            overline = playableItem.overline,
            title = playableItem.headline,
            subtitle = playableItem.subtitle,
            image = playableItem.imageUrl,
            duration = playableItem.duration,
            progress = itemProgress.getOrDefault(playableItem.id, 0)
        )
    }
}
