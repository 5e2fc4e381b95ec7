/*
 * Feeds a RecyclerView grid of channels. setChannels swaps in a new list and rebinds every cell,
 * and onBindViewHolder turns each Channel into a generic Element for the shared
 * ElementGridViewHolder. Clicks go to the single listener given to setItemClickListener.
 */
package nent.radio.android.classes.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import javax.inject.Inject
import nent.radio.android.R
import nent.radio.android.classes.data.enums.ContentType
import nent.radio.android.classes.data.models.Element
import nent.radio.android.classes.data.models.channel.Channel
import nent.radio.android.classes.ui.customViews.holders.ElementGridViewHolder
import nent.radio.android.databinding.ElementGridViewBinding

/**
 * An Adapter for the channels grid: each cell shows the channel image and name, the programme on
 * air and the song playing now.
 */
class ChannelsGridAdapter @Inject constructor(
    private val glide: RequestManager
) : RecyclerView.Adapter<ElementGridViewHolder>() {
    /**
     * Empty until setChannels is called, so the grid starts with no cells.
     */
    private var channels: List<Channel> = listOf()
    private var onItemClickListener: ((Channel) -> Unit)? = null

    /**
     * The grid is refreshed every 30 seconds with what is on air now, so every cell is rebound.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setChannels(channels: List<Channel>) {
        this.channels = channels
        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: (Channel) -> Unit) {
        onItemClickListener = listener
    }

    /**
     * The false keeps the inflater from attaching the view, because RecyclerView adds it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ElementGridViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.element_grid_view, parent, false)
        return ElementGridViewHolder(ElementGridViewBinding.bind(view), glide)
    }

    override fun getItemCount(): Int = channels.size

    override fun onBindViewHolder(holder: ElementGridViewHolder, position: Int) {
        val channel = channels[position]
        // The listener is read when the click happens, so a listener set after binding still
        // fires. With no listener set, the click does nothing.
        holder.itemView.setOnClickListener { onItemClickListener?.invoke(channel) }
        holder.bind(Element().apply {
            id = channel.id.toString()
            contentType = ContentType.CHANNEL
            image = channel.image
            overline = channel.currentProgram.name
            title = channel.name
            // With no song on air the subtitle stays null. Otherwise it is the artist, a spaced
            // dash and the title, for example "Artist - Title".
            subtitle = channel.currentSong?.let { "${it.song.artist.name} - ${it.song.title}" }
        })
    }
}
