/*
 * Binds a section element card whose look depends on whether the section type is LARGE. LARGE
 * cards get a square image nearly as wide as the display, a 30 corner radius, full-width layout
 * and the Headline1 style. Other types use the section type's fixed image size, a 10 radius,
 * wrap-content width and Headline5.
 */
package nent.radio.android.classes.ui.customViews.holders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import nent.radio.android.R
import nent.radio.android.ViaplayRadioApplication
import nent.radio.android.classes.data.models.Element
import nent.radio.android.classes.data.models.Section
import nent.radio.android.classes.extensions.getPx
import nent.radio.android.databinding.ElementViewBinding

class ElementViewHolder(
    private val binding: ElementViewBinding,
    private val glide: RequestManager
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        data: Element?
    ) {
        data?.let { element ->
            binding.info = element
            // Assigned once in each branch and then used for the Glide transform, so the bitmap
            // corners follow the same branch as the card.
            val cornerRadius: Int
            if (element.sectionType == Section.Type.LARGE) {
                val displayWidth = ViaplayRadioApplication.appContext.resources.displayMetrics.widthPixels
                // Width and height are both display width minus getPx(32), which makes the image
                // square and scale with the screen.
                binding.sectionImageView.layoutParams.width = displayWidth - getPx(32)
                binding.sectionImageView.layoutParams.height = displayWidth - getPx(32)
                // The card's radius matches the 30 used for RoundedCorners below, so the card and
                // the image corners line up.
                binding.containerCardView.radius = 30f
                cornerRadius = 30
            } else {
                binding.sectionImageView.layoutParams.width = element.sectionType.imageWidth
                binding.sectionImageView.layoutParams.height = element.sectionType.imageHeight
                // The bottom data container takes the image width so the text below lines up with
                // the image edges.
                binding.bottomDataContainerLayout.layoutParams.width = element.sectionType.imageWidth
                cornerRadius = 10
            }
            binding.containerLayout.layoutParams.width =
                if (element.sectionType == Section.Type.LARGE) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT

            binding.headlineTextview.setTextAppearance(
                if (element.sectionType == Section.Type.LARGE) {
                    R.style.Headline1
                } else {
                    R.style.Headline5
                }
            )

            // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image
            // that is actually shown.
            glide.load(element.getFullImageUrl())
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(CenterCrop(), RoundedCorners(cornerRadius))
                .into(binding.sectionImageView)
        }
    }
}
