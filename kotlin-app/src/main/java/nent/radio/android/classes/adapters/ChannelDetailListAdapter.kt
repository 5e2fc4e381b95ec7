/*
 * Fills the channel detail list. The header row is drawn from the current Channel plus the play
 * and loading flags, and every other row from a PlayedSong. Assigning songs redraws the whole
 * list, while setChannel redraws only the header; the play and loading setters store state without
 * redrawing. Colours come from the channel's named styles with app resources as the fallback, and
 * times are shown in the device's zone and locale.
 */
package nent.radio.android.classes.adapters

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.format.FormatStyle
import javax.inject.Inject
import nent.radio.android.R
import nent.radio.android.ViaplayRadioApplication
import nent.radio.android.classes.data.dataStore.DataStoreManager
import nent.radio.android.classes.data.models.channel.Channel
import nent.radio.android.classes.data.models.channel.PlayedSong
import nent.radio.android.classes.helpers.ImageHelper
import nent.radio.android.classes.ui.customViews.holders.ChannelHeaderViewHolder
import nent.radio.android.classes.ui.customViews.holders.SongListViewHolder
import nent.radio.android.databinding.ChannelHeaderLayoutBinding
import nent.radio.android.databinding.SongListViewBinding

/**
 * Row 0 is the channel header (programme, sponsor, play button); row n shows songs[n - 1], the
 * most recently played song first.
 */
class ChannelDetailListAdapter @Inject constructor(
    private val glide: RequestManager,
    private val dataStoreManager: DataStoreManager,
    private val localBroadcastManager: LocalBroadcastManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type ids. getItemViewType returns TYPE_HEADER only for position 0.
     */
    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_SONG = 1
    }

    private var channel: Channel? = null
    private var isPlaying = false
    private var isLoadingStream = false
    private var mInterface: ChannelDetailListAdapterInterface? = null

    var songs: List<PlayedSong> = listOf()
        /**
         * No diff is computed, so every assignment rebinds all rows, the header included.
         */
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun setChannelDetailListAdapterInterface(adapterInterface: ChannelDetailListAdapterInterface) {
        this.mInterface = adapterInterface
    }

    fun setChannel(channel: Channel) {
        this.channel = channel
        // Only the header depends on the channel, so only row 0 is redrawn.
        notifyItemChanged(0)
    }

    /**
     * The caller redraws the header (notifyItemChanged(0)) once the play state is set.
     */
    fun setPlaying(isPlaying: Boolean) {
        this.isPlaying = isPlaying
    }

    /**
     * Like setPlaying, this only stores the flag, which shows the next time the header is bound.
     */
    fun setLoadingStream(isLoadingStream: Boolean) {
        this.isLoadingStream = isLoadingStream
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_HEADER else TYPE_SONG
    }

    /**
     * One row more than there are songs, for the header, so an empty song list still shows the
     * header.
     */
    override fun getItemCount(): Int = songs.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_HEADER) {
            // attachToRoot is false because RecyclerView attaches the row itself; the view is then
            // wrapped with bind.
            val view = inflater.inflate(R.layout.channel_header_layout, parent, false)
            ChannelHeaderViewHolder(ChannelHeaderLayoutBinding.bind(view), glide)
        } else {
            val view = inflater.inflate(R.layout.song_list_view, parent, false)
            SongListViewHolder(SongListViewBinding.bind(view), glide, dataStoreManager, localBroadcastManager)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ChannelHeaderViewHolder) {
            // The click lambda only forwards to the host, so the tap does nothing until an
            // interface is set.
            holder.bind(getHeaderCellInfo()) {
                mInterface?.onPlayPauseClicked()
            }
        } else if (holder is SongListViewHolder) {
            // Adapter positions are shifted by one for the header: position 1 shows songs[0], and
            // position songs.size shows the last song.
            val playedSong = songs[position - 1]
            holder.bind(CellInfo().apply {
                id = playedSong.song.id.toString()
                imageUrl = ImageHelper.getFullImageUrl(playedSong.song.coverArt)
                // The cell gets the song's index in songs, not the adapter position; for example,
                // adapter position 1 gives 0.
                this.position = position - 1
                artistName = playedSong.song.artist.name
                title = playedSong.song.title
                publishedAt = getFormattedTime(playedSong.publishedAt)
            })
        }
    }

    private fun getHeaderCellInfo(): HeaderCellInfo {
        // Resources come from the application context, so building the header needs no view.
        val resources = ViaplayRadioApplication.appContext.resources
        // Copied to a local so every null-safe access below reads the same channel.
        val channel = channel
        return HeaderCellInfo().apply {
            isPlaying = this@ChannelDetailListAdapter.isPlaying
            isLoadingStream = this@ChannelDetailListAdapter.isLoadingStream
            overline = channel?.name
            headline = channel?.currentProgram?.name
            // Stays null when there is no programme or no sponsor; otherwise the sponsor text is
            // placed into the prefix string resource.
            sponsor = channel?.currentProgram?.sponsor?.let {
                resources.getString(R.string.CHANNEL_DETAIL_sponsor_prefix, it.text)
            }
            imageUrl = ImageHelper.getFullLandscapeImageUrl(channel?.currentProgram?.imageLandscape)
            // Each colour is looked up by its style name and falls back to a colour resource when
            // the channel or the style is missing.
            gradientTopColor = getStyleColor(channel, "app_gradient_top", R.color.overview_screen_top_gradient)
            gradientBottomColor = getStyleColor(channel, "app_gradient_bottom", R.color.overview_screen_bottom_gradient)
            channelColor = getStyleColor(channel, "app_playerbar_color", R.color.colorPrimary)
        }
    }

    /**
     * A channel style holds a hex colour without the leading '#'; without the style the resource
     * colour is used.
     */
    private fun getStyleColor(channel: Channel?, name: String, defaultColor: Int): Int {
        // The first style with a matching name wins. Example: the value "1A2B3C" is parsed as
        // "#1A2B3C". Color.parseColor throws IllegalArgumentException for a value it cannot parse.
        return channel?.styles?.firstOrNull { it.name == name }?.let { Color.parseColor("#" + it.value) }
            ?: ContextCompat.getColor(ViaplayRadioApplication.appContext, defaultColor)
    }

    /**
     * The time a song was played, e.g. "14:05" in the device's time zone.
     */
    private fun getFormattedTime(date: String): String {
        // Expects an ISO date-time with an offset and shows the same instant in the device zone.
        // Example: 12:05 at +02:00 reads as 11:05 on a device at +01:00, in the locale's short
        // time style.
        return try {
            OffsetDateTime.parse(date).atZoneSameInstant(ZoneId.systemDefault())
                .format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))
        } catch (e: DateTimeParseException) {
            // Text that cannot be parsed is shown as received rather than failing the bind.
            date
        }
    }

    /**
     * A plain holder for ChannelHeaderViewHolder.bind. The colours are resolved colour ints and
     * stay 0 until they are set.
     */
    class HeaderCellInfo {
        var isPlaying = false
        var isLoadingStream = false
        var overline: String? = null
        var headline: String? = null
        var sponsor: String? = null
        var imageUrl: String? = null
        var gradientTopColor: Int = 0
        var gradientBottomColor: Int = 0
        var channelColor: Int = 0
    }

    /**
     * position 0 is the song playing now, which the row marks.
     */
    class CellInfo {
        /**
         * The song's numeric id as text, filled in by onBindViewHolder.
         */
        var id: String = ""
        var imageUrl: String? = null
        var position: Int = 0
        var artistName: String? = null
        var title: String? = null
        var publishedAt: String? = null
    }
}
