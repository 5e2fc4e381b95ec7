/*
 * Holds the header row of a channel detail list. The constructor styles the tab layout once per
 * holder. Each bind then sets the data-bound info, loads the cover with Glide, wires play/pause
 * and builds two backgrounds from the colors in the header info. Because holders are recycled,
 * bind replaces the listener and both backgrounds on every call.
 */
package nent.radio.android.classes.ui.customViews.holders

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import nent.radio.android.R
import nent.radio.android.ViaplayRadioApplication
import nent.radio.android.classes.adapters.ChannelDetailListAdapter
import nent.radio.android.databinding.ChannelHeaderLayoutBinding

class ChannelHeaderViewHolder(
    private val binding: ChannelHeaderLayoutBinding,
    private val glide: RequestManager
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.tabLayout.setBackground(null)

        // Clears the tooltip of each tab present when the holder is built; tabs added later keep
        // theirs.
        for (i in 0 until binding.tabLayout.tabCount) {
            binding.tabLayout.getTabAt(i)?.view?.apply {
                TooltipCompat.setTooltipText(this, null)
            }
        }

        binding.tabLayout.setSelectedTabIndicatorColor(
            ContextCompat.getColor(
                ViaplayRadioApplication.appContext,
                R.color.colorPrimary
            )
        )
    }

    fun bind(info: ChannelDetailListAdapter.HeaderCellInfo, onPlayClickListener: View.OnClickListener?) {
        binding.info = info

        // The same landscape placeholder covers loading, a failed load and a null URL, so the
        // cover never stays blank.
        glide.load(info.imageUrl)
            .placeholder(R.drawable.placeholder_program_image_landscape)
            .error(R.drawable.placeholder_program_image_landscape)
            .fallback(R.drawable.placeholder_program_image_landscape)
            .transform(CenterInside())
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.coverImageView)

        // A null listener removes any click handler left on the recycled button.
        binding.playPauseButton.setOnClickListener(onPlayClickListener)

        // Vertical fade from the info's top color to its bottom color behind the program info.
        binding.programInfoContainer.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(info.gradientTopColor, info.gradientBottomColor))

        // A filled oval in the channel color sits behind the play/pause button.
        binding.playPauseBackgroundView.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(info.channelColor)
        }
    }
}
