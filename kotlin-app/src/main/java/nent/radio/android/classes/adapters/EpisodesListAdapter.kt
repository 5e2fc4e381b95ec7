/*
 * Shows a paged list of episodes below one header row at adapter position 0. Episode index i is
 * therefore drawn at position i + 1, and getItemCount is episodes.size + 1. Pages arrive through
 * addEpisodes, and addLoadingView appends a null entry that marks a loader row until
 * removeLoadingView takes it off the end. Each bound episode row is turned into an Element, and
 * its saved progress is read from DataStoreManager in a coroutine. The row is drawn only once that
 * read completes, and clicks and play taps go to the item listener and to mInterface.
 */
package nent.radio.android.classes.adapters

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import nent.radio.android.R
import nent.radio.android.classes.data.dataStore.DataStoreManager
import nent.radio.android.classes.data.enums.ContentType
import nent.radio.android.classes.data.models.Element
import nent.radio.android.classes.data.models.Section
import nent.radio.android.classes.data.models.podcast.Episode
import nent.radio.android.classes.helpers.getFormattedDate
import nent.radio.android.classes.ui.customViews.holders.ElementListViewHolder
import nent.radio.android.databinding.ElementListViewBinding
import nent.radio.android.databinding.FooterListViewBinding

open class EpisodesListAdapter @Inject constructor(private val glide: RequestManager, val dataStoreManager: DataStoreManager) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Entries are nullable so a trailing null can stand for the loader row. getItemViewType treats
     * only non-null entries as episodes.
     */
    var episodes = arrayListOf<Episode?>()
    private var onItemClickListener: ((Episode) -> Unit)? = null
    var mInterface: EpisodesListAdapterInterface? = null
    /**
     * This is the adapter position, counting the header, of the row drawn as playing. The value -1
     * matches no row.
     */
    var playingItemPosition = -1
    var isPlaying = false

    /**
     * An empty page after the first adds nothing.
     */
    fun addEpisodes(episodes: List<Episode>) {
        // On the first page the insert starts at position 1, after the header. For example, 3
        // episodes notify positions 1 to 3.
        if (this.episodes.isEmpty()) {
            val lastIndex = this.episodes.size
            this.episodes.addAll(episodes)
            notifyItemRangeInserted(lastIndex.inc(), episodes.size)
        } else if (episodes.isNotEmpty() && !this.episodes.contains(episodes.first())) {
            // A page whose first episode is already present is dropped as a duplicate. With 5
            // stored episodes, a new page of 2 goes to positions 6 and 7, which is why the start
            // is size + 1.
            val lastIndex = this.episodes.size.inc()
            this.episodes.addAll(episodes)
            notifyItemRangeInserted(lastIndex, episodes.size)
        }
    }

    fun addLoadingView() {
        // The add is posted to the main looper, so the null is added on a later main-thread turn
        // rather than during this call.
        Handler(Looper.getMainLooper()).post {
            episodes.add(null)
            // After the add, size equals the null's adapter position. With 4 episodes the null is
            // index 4, which is position 5.
            notifyItemInserted(episodes.size)
        }
    }

    /**
     * Removes the loading null when it is the last entry.
     */
    fun removeLoadingView() {
        // Does nothing if the last entry is an episode, including when the add posted by
        // addLoadingView has not run yet.
        if (episodes.isNotEmpty() && episodes.last() == null) {
            episodes.removeAt(episodes.size.dec())
            // After removal, size + 1 is the removed null's adapter position, shifted by the
            // header.
            notifyItemRemoved(episodes.size.inc())
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            ListItem.TYPE_EPISODE -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.element_list_view, parent, false)

                ElementListViewHolder(
                    ElementListViewBinding.bind(view),
                    glide
                )
            }

            else -> {
                // Any type other than TYPE_EPISODE gets the footer layout, including TYPE_HEADER
                // in this class. A subclass can override this for the header.
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.footer_list_view, parent, false)
                FooterViewHolder(FooterListViewBinding.bind(view))

            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) return ListItem.TYPE_HEADER
        // position - 1 skips the header to index into episodes.
        if (episodes[position - 1] == null) {
            return ListItem.TYPE_LOADER
        }
        return ListItem.TYPE_EPISODE
    }

    override fun getItemCount(): Int {
        return episodes.size + 1
    }

    fun setItemClickListener(listener: (Episode) -> Unit) {
        this.onItemClickListener = listener
    }

    fun setEpisodeListAdapterInterface(adapterInterface: EpisodesListAdapterInterface) {
        this.mInterface = adapterInterface
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            ListItem.TYPE_EPISODE -> {
                // TYPE_EPISODE is returned only for non-null entries, which is what the !! relies
                // on.
                val currItem = episodes[position - 1]!!

                holder.itemView.setOnClickListener {
                    onItemClickListener?.invoke(currItem)
                }

                val elementItem = Element()
                elementItem.contentType = ContentType.EPISODE
                elementItem.sectionType = Section.Type.LIST_MEDIUM
                elementItem.image = currItem.image

                elementItem.overline = getFormattedDate(currItem.publishedAt)

                elementItem.title = currItem.title
                elementItem.subtitle = currItem.description
                elementItem.duration = currItem.duration

                // Progress is shown against the episode's duration as its maximum.
                elementItem.maxProgress = currItem.duration
                elementItem.shouldShowPlayButton = true

                // A new scope on the main dispatcher is created for every bind. The row is not
                // drawn until the saved-progress read finishes.
                CoroutineScope(Dispatchers.Main).launch {
                    elementItem.progress = dataStoreManager.getEpisodeProgress(currItem.id)
                }.invokeOnCompletion {
                    // For a duration of 300, no saved progress or a progress of 120 shows the
                    // progress indicator. A progress of 300 shows the finished indicator instead.
                    elementItem.shouldShowProgressIndicator =
                        elementItem.progress == null || currItem.duration != elementItem.progress
                    elementItem.shouldShowFinishedIndicator =
                        elementItem.progress != null && currItem.duration == elementItem.progress

                    // The holder may have been recycled for another row while progress loaded.
                    // Binding only if it still sits at this position keeps that row's data off it.
                    if (holder.adapterPosition != position) return@invokeOnCompletion

                    (holder as ElementListViewHolder).bind(
                        elementItem,
                        (playingItemPosition == position && isPlaying)
                    ) {
                        // Play taps report the episode id as a string, and nothing happens while
                        // mInterface is null.
                        mInterface?.onPlayListItemListener(currItem.id.toString())
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Its constants are the view types returned by getItemViewType and switched on in both
     * adapters.
     */
    open class ListItem(val type: Int) {
        companion object {
            const val TYPE_HEADER = 0
            const val TYPE_EPISODE = 1
            const val TYPE_LOADER = 2
        }
    }

    /**
     * This holder has no bind step. Loader rows, and the header in this class, just show the
     * inflated footer layout.
     */
    class FooterViewHolder(binding: FooterListViewBinding) :
        RecyclerView.ViewHolder(binding.root)
}
