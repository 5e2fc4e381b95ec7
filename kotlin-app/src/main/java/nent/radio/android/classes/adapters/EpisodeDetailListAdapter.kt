/*
 * Extends the episode list adapter so that adapter position 0 shows a detail header for a single
 * episode, instead of the base class's footer layout. Both onCreateViewHolder and onBindViewHolder
 * handle only the header view type and pass every other type to the parent, so episode rows,
 * loader rows and their one-position offset behave as the base class defines them. The header is
 * filled from episode and isEpisodePlaying each time it is bound, and its two taps go to the
 * inherited mInterface.
 */
package nent.radio.android.classes.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager

import javax.inject.Inject

import nent.radio.android.R
import nent.radio.android.classes.data.dataStore.DataStoreManager
import nent.radio.android.classes.data.models.podcast.Episode
import nent.radio.android.classes.helpers.ImageHelper
import nent.radio.android.classes.ui.customViews.holders.EpisodeHeaderViewHolder
import nent.radio.android.databinding.EpisodeHeaderLayoutBinding

class EpisodeDetailListAdapter @Inject constructor(private val glide: RequestManager, dataStoreManager: DataStoreManager) :
    EpisodesListAdapter(glide, dataStoreManager) {
    var episode: Episode? = null
    /**
     * This is read only when position 0 is bound, so after changing it the caller must rebind the
     * header, for example with notifyItemChanged(0).
     */
    var isEpisodePlaying = false

    /**
     * This is recomputed on every read from the current episode's image, so it follows later
     * changes to episode.
     */
    private val coverImageUrl: String?
        get() = ImageHelper.getFullImageUrl(episode?.image)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            ListItem.TYPE_HEADER -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.episode_header_layout, parent, false)

                EpisodeHeaderViewHolder(
                    EpisodeHeaderLayoutBinding.bind(view),
                    glide
                )
            }

            else -> {
                super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            ListItem.TYPE_HEADER -> {
                val headerViewHolder = holder as? EpisodeHeaderViewHolder
                val headerCellInfo = HeaderCellInfo()
                headerCellInfo.imageUrl = coverImageUrl
                // A missing episode, podcast or field falls back to an empty string, so the header
                // still binds before episode is set.
                headerCellInfo.overline = episode?.podcast?.name ?: ""
                headerCellInfo.headline = episode?.title ?: ""
                headerCellInfo.body = episode?.description ?: ""
                headerCellInfo.isPlaying = isEpisodePlaying
                // The first callback goes to onPlayButtonClickedListener and the trailing one to
                // showBottomSheetListener. Both do nothing while mInterface is null.
                headerViewHolder?.bind(headerCellInfo, { mInterface?.onPlayButtonClickedListener() })
                {
                    mInterface?.showBottomSheetListener()
                }
            }

            else -> {
                super.onBindViewHolder(holder, position)
            }
        }
    }

    class HeaderCellInfo {
        var imageUrl: String? = null
        var overline: String = ""
        var headline: String = ""
        var body: String = ""
        var isPlaying = false
    }
}
