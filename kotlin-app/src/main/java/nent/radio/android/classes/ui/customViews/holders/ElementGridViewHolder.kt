/*
 * Binds one grid cell: for a non-null element it sets the data-bound element and cross-fades the
 * element's full image into the cover view.
 */
package nent.radio.android.classes.ui.customViews.holders

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import nent.radio.android.classes.data.models.Element
import nent.radio.android.databinding.ElementGridViewBinding

class ElementGridViewHolder(
    private val binding: ElementGridViewBinding,
    private val glide: RequestManager
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        data: Element?
    ) {
        // A null element changes nothing, so a recycled cell keeps showing what it was last bound
        // to.
        data?.let { element ->
            binding.info = element
            glide.load(element.getFullImageUrl())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.coverImageView)
        }
    }
}
