/*
 * Feeds a RecyclerView grid of podcasts in the same way as the channels grid. setPodcasts replaces
 * the list and rebinds all cells, and each Podcast is mapped to an Element for
 * ElementGridViewHolder. The subtitle is built from plural string resources read through the
 * injected Context.
 */
package nent.radio.android.classes.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import javax.inject.Inject
import nent.radio.android.R
import nent.radio.android.classes.data.enums.ContentType
import nent.radio.android.classes.data.models.Element
import nent.radio.android.classes.data.models.podcast.Podcast
import nent.radio.android.classes.ui.customViews.holders.ElementGridViewHolder
import nent.radio.android.databinding.ElementGridViewBinding

/**
 * An Adapter for the featured podcasts grid: cover, name, and the number of seasons and episodes.
 */
class PodcastsGridAdapter @Inject constructor(
    private val glide: RequestManager,
    private val context: Context
) : RecyclerView.Adapter<ElementGridViewHolder>() {
    /**
     * Kept by reference: the adapter stores the list it is given as it is.
     */
    private var podcasts: List<Podcast> = listOf()
    private var onItemClickListener: ((Podcast) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setPodcasts(podcasts: List<Podcast>) {
        this.podcasts = podcasts
        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: (Podcast) -> Unit) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ElementGridViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.element_grid_view, parent, false)
        return ElementGridViewHolder(ElementGridViewBinding.bind(view), glide)
    }

    override fun getItemCount(): Int = podcasts.size

    override fun onBindViewHolder(holder: ElementGridViewHolder, position: Int) {
        val podcast = podcasts[position]
        // Captures the podcast bound at this position, while the listener itself is looked up on
        // each click.
        holder.itemView.setOnClickListener { onItemClickListener?.invoke(podcast) }
        // A missing count is left out; with both missing the subtitle is empty.
        val seasonsString = podcast.numberOfSeasons?.let {
            // The first it picks the plural form and the second fills the number into the text, so
            // a count of 1 and a count of 3 can use different wording.
            context.resources.getQuantityString(R.plurals.seasons, it, it)
        }
        val episodesString = podcast.numberOfEpisodes?.let {
            context.resources.getQuantityString(R.plurals.episodes, it, it)
        }
        holder.bind(Element().apply {
            id = podcast.id.toString()
            contentType = ContentType.PODCAST
            image = podcast.image
            title = podcast.name
            // With 2 seasons and 15 episodes the two strings are joined as "<seasons> -
            // <episodes>". With only one count present there is no dash.
            subtitle = listOfNotNull(seasonsString, episodesString).joinToString(" - ")
        })
    }
}
