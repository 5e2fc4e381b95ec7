/*
 * Extends the episode list with a podcast header row built from the podcast property. View type
 * TYPE_HEADER gets a PodcastHeaderViewHolder, and every other type goes to EpisodesListAdapter.
 * The header's text is computed at bind time from getters that read podcast, so podcast should be
 * set before the header binds. If it is not, the title and description are empty and the overline
 * has no parts.
 */
package nent.radio.android.classes.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import javax.inject.Inject
import nent.radio.android.R
import nent.radio.android.ViaplayRadioApplication
import nent.radio.android.classes.data.dataStore.DataStoreManager
import nent.radio.android.classes.data.models.podcast.Podcast
import nent.radio.android.classes.helpers.ImageHelper
import nent.radio.android.classes.ui.customViews.holders.PodcastHeaderViewHolder
import nent.radio.android.databinding.PodcastHeaderLayoutBinding

/**
 * An Adapter for the podcast detail list
 */
class PodcastDetailListAdapter @Inject constructor(
    private val glide: RequestManager,
    dataStoreManager: DataStoreManager,
) :
    EpisodesListAdapter(glide, dataStoreManager) {
    /**
     * Read only when the header binds. Assigning it does not notify the list, so the header shows
     * the new podcast on its next bind.
     */
    var podcast: Podcast? = null

    /**
     * @property imageUrl The podcast cover image
     * @property overline The podcast seasons and episode count text
     * @property headline The podcast name
     * @property body The podcast description
     */
    class HeaderCellInfo {
        var imageUrl: String? = null
        var overline: String = ""
        var headline: String = ""
        var body: String = ""
    }

    /**
     * Recomputed on every read by passing the podcast's image to ImageHelper.
     */
    private val coverImageUrl: String?
        get() {
            return ImageHelper.getFullImageUrl(podcast?.image)
        }

    private val seasonsString: String?
        get() {
            val podcast = podcast ?: return null
            // A podcast without a season count gives an empty string, while no podcast at all
            // gives null; the header overline leaves both out.
            val numberOfSeasons: Int = podcast.numberOfSeasons ?: return ""
            return ViaplayRadioApplication.appContext.resources.getQuantityString(R.plurals.seasons,
                numberOfSeasons,
                numberOfSeasons)
        }

    /**
     * Same contract as seasonsString: null without a podcast, empty without an episode count, and
     * otherwise the plural text for that count, for example the "episodes" quantity string for 12.
     */
    private val episodesString: String?
        get() {
            val podcast = podcast ?: return null
            val numberOfEpisodes: Int = podcast.numberOfEpisodes ?: return ""
            return ViaplayRadioApplication.appContext.resources.getQuantityString(R.plurals.episodes,
                numberOfEpisodes,
                numberOfEpisodes)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ListItem.TYPE_HEADER) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.podcast_header_layout, parent, false)
            PodcastHeaderViewHolder(PodcastHeaderLayoutBinding.bind(view), glide)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == ListItem.TYPE_HEADER) {
            (holder as? PodcastHeaderViewHolder)?.bind(HeaderCellInfo().apply {
                imageUrl = coverImageUrl
                // Null and empty parts are dropped. With 2 seasons and 10 episodes, both plural
                // texts are joined by " - ". With only an episode count, the overline is that text
                // alone.
                overline = listOf(seasonsString, episodesString)
                    .filterNot { it.isNullOrEmpty() }.joinToString(" - ")
                headline = podcast?.name ?: ""
                body = podcast?.description ?: ""
            }) {
                // A click on the header opens the bottom sheet through mInterface, if one is set.
                mInterface?.showBottomSheetListener()
            }
        } else {
            super.onBindViewHolder(holder, position)
        }
    }
}
