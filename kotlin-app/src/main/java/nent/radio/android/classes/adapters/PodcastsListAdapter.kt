/*
 * Shows a grouped list of header titles and podcast rows. Callers assign items, and the
 * AsyncListDiffer diffs the new list off the main thread before dispatching the changes to this
 * adapter. The differ's currentList then backs positions, counts and view types. Header rows bind
 * their title. Podcast rows are mapped to an Element, with a subtitle built from the season and
 * episode counts, and shown in an ElementListViewHolder. A click on a podcast row hands its
 * Podcast to the listener set through setItemClickListener.
 */
package nent.radio.android.classes.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import javax.inject.Inject
import nent.radio.android.R
import nent.radio.android.ViaplayRadioApplication
import nent.radio.android.classes.data.enums.ContentType
import nent.radio.android.classes.data.models.Element
import nent.radio.android.classes.data.models.podcast.Podcast
import nent.radio.android.classes.ui.customViews.holders.ElementListViewHolder
import nent.radio.android.databinding.ElementListViewBinding
import nent.radio.android.databinding.HeaderGroupedListViewBinding

/**
 * An Adapter for the podcasts list
 */
class PodcastsListAdapter @Inject constructor(
    private val glide: RequestManager,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until setItemClickListener is called, so clicks before then do nothing.
     */
    private var onItemClickListener: ((Podcast) -> Unit)? = null

    /**
     * Each row carries its view type, which getItemViewType returns directly.
     */
    open class ListItem(val type: Int) {
        companion object {
            const val TYPE_HEADER = 0
            const val TYPE_PODCAST = 1
        }
    }

    class HeaderViewHolder(private val binding: HeaderGroupedListViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(title: String) {
            binding.title = title
        }
    }

    class PodcastItem(val podcast: Podcast) : ListItem(ListItem.TYPE_PODCAST)
    /**
     * Headers have no id, so the diff uses the title as their identity.
     */
    class HeaderItem(var title: String) : ListItem(ListItem.TYPE_HEADER)

    // Diff callback comparing list items.
    private val diffCallback = object : DiffUtil.ItemCallback<ListItem>() {
        override fun areItemsTheSame(
            oldItem: ListItem,
            newItem: ListItem,
        ): Boolean {
            // Items of different types are never the same; otherwise the branch is chosen by the
            // old item's type.
            if (oldItem.type != newItem.type) return false
            return when (oldItem.type) {
                ListItem.TYPE_HEADER -> {
                    (oldItem as HeaderItem).title == (newItem as HeaderItem).title
                }
                // Podcasts match by id, so an updated podcast with the same id is treated as the
                // same row.
                ListItem.TYPE_PODCAST -> {
                    (oldItem as PodcastItem).podcast.id == (newItem as PodcastItem).podcast.id
                }
                else -> {
                    false
                }
            }
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(
            oldItem: ListItem,
            newItem: ListItem,
        ): Boolean {
            // DiffUtil calls this only for pairs that passed areItemsTheSame, so both items
            // already share a type and the casts hold. Contents are compared by the same keys as
            // identity. A podcast whose name or counts change while its id stays the same is
            // therefore not rebound by the diff.
            return when (oldItem.type) {
                ListItem.TYPE_HEADER -> {
                    (oldItem as HeaderItem).title == (newItem as HeaderItem).title
                }
                ListItem.TYPE_PODCAST -> {
                    (oldItem as PodcastItem).podcast.id == (newItem as PodcastItem).podcast.id
                }
                else -> {
                    false
                }
            }
        }
    }

    private val differ = AsyncListDiffer(this, diffCallback)

    /**
     * Assigning a list starts an asynchronous diff. Reading items right after an assignment can
     * still return the previous list until the diff is committed.
     */
    var items: List<ListItem>
        get() {
            return differ.currentList
        }
        set(value) {
            differ.submitList(value)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than TYPE_HEADER gets an element row.
        return if (viewType == ListItem.TYPE_HEADER) {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.header_grouped_list_view, parent, false)
            HeaderViewHolder(HeaderGroupedListViewBinding.bind(view))
        } else {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.element_list_view, parent, false)
            ElementListViewHolder(ElementListViewBinding.bind(view), glide)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Sets a click listener to the elements
     */
    fun setItemClickListener(listener: (Podcast) -> Unit) {
        onItemClickListener = listener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder.itemViewType) {
            ListItem.TYPE_HEADER -> {
                (holder as HeaderViewHolder).bind((item as HeaderItem).title)
            }
            ListItem.TYPE_PODCAST -> {
                (holder as ElementListViewHolder).bind(
                    Element().apply {
                        val podcast = (item as PodcastItem).podcast
                        // The listener is set again on every bind, so a recycled view always
                        // reports the podcast it is currently showing.
                        holder.itemView.setOnClickListener { onItemClickListener?.invoke(podcast) }
                        // A missing count becomes an empty string. For example, 3 seasons with no
                        // episode count leaves only the seasons plural text for the subtitle.
                        val seasonsString = podcast.numberOfSeasons?.let {
                            ViaplayRadioApplication.appContext.resources.getQuantityString(
                                R.plurals.seasons,
                                it,
                                it)
                        } ?: ""
                        val episodesString = podcast.numberOfEpisodes?.let {
                            ViaplayRadioApplication.appContext.resources.getQuantityString(
                                R.plurals.episodes,
                                it,
                                it)
                        } ?: ""
                        contentType = ContentType.PODCAST
                        image = podcast.image
                        title = podcast.name
                        // When both texts are present they are joined by " - ". When neither is,
                        // the subtitle is the empty episodes string.
                        subtitle =
                            if (seasonsString.isNotEmpty() && episodesString.isNotEmpty()) {
                                "$seasonsString - $episodesString"
                            } else if (seasonsString.isNotEmpty()) {
                                seasonsString
                            } else {
                                episodesString
                            }
                    },
                    null,
                    null
                )
            }
        }
    }
}
