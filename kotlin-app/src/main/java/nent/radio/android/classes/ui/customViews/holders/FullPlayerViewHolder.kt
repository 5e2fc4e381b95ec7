/*
 * Binds one page of the full player: it sets the element and cross-fades its image. updateProgress
 * later changes only the bound element's progress without rebinding the image.
 */
package nent.radio.android.classes.ui.customViews.holders

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import nent.radio.android.classes.data.models.Element
import nent.radio.android.databinding.FullPlayerSwipeItemBinding

class FullPlayerViewHolder(
    private val binding: FullPlayerSwipeItemBinding,
    private val glide: RequestManager
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        data: Element?
    ) {
        data?.let { element ->
            binding.info = element

            glide.load(element.getFullImageUrl())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.coverImageView)
        }
    }

    /**
     * Does nothing visible if no element has been bound, since the info is then null.
     */
    fun updateProgress(progress: Int) {
        val info = binding.info
        info?.progress = progress
        // Reassigning the same object makes the binding re-evaluate its expressions, so the new
        // progress appears.
        binding.info = info
    }
}
