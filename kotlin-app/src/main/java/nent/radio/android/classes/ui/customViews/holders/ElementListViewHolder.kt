/*
 * Binds one row of an element list. It sets the data-bound element and play state, chooses the
 * headline style from the section type and sizes the cover and its container from that type. It
 * then loads the image and wires the play button. A null element leaves the row untouched.
 */
package nent.radio.android.classes.ui.customViews.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import nent.radio.android.R
import nent.radio.android.classes.data.models.Element
import nent.radio.android.classes.data.models.Section
import nent.radio.android.databinding.ElementListViewBinding

class ElementListViewHolder(
    private val binding: ElementListViewBinding,
    private val glide: RequestManager
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * isPlaying is nullable and is passed to the binding as given, so a null reaches the layout as
     * null rather than false.
     */
    fun bind(
        data: Element?,
        isPlaying: Boolean? = false,
        onPlayClickListener: View.OnClickListener?
    ) {
        data?.let { element ->
            binding.info = element
            binding.isPlaying = isPlaying
            // LIST_LARGE rows get the larger Headline4 style; every other section type gets
            // Headline5.
            binding.headlineTextview.setTextAppearance(
                if (element.sectionType == Section.Type.LIST_LARGE) {
                    R.style.Headline4
                } else {
                    R.style.Headline5
                }
            )

            //update sizes according to type
            binding.coverImageView.layoutParams.width = element.sectionType.imageWidth
            binding.coverImageView.layoutParams.height = element.sectionType.imageHeight
            // The container is given the image's exact size so it wraps the cover without extra
            // space.
            binding.coverImageContainer.layoutParams.width = element.sectionType.imageWidth
            binding.coverImageContainer.layoutParams.height = element.sectionType.imageHeight

            glide.load(element.getFullImageUrl())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.coverImageView)

            // The listener is set only when given, so a null keeps whatever listener the recycled
            // play button already had.
            onPlayClickListener?.let { onClickListener ->
                binding.playButton.setClickListener(onClickListener)
            }
        }
    }
}
