/*
 * Binds the podcast header cell. It pushes the header info into the data-bound layout and loads
 * the cover through Glide, fitted inside the view with a cross-fade. It then paints the body text
 * with a five-color diagonal gradient and sends taps on the body to the listener the caller passes
 * in.
 */
package nent.radio.android.classes.ui.customViews.holders

import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import nent.radio.android.R
import nent.radio.android.classes.adapters.PodcastDetailListAdapter
import nent.radio.android.classes.extensions.ContextExtensions.getColorFromAttr
import nent.radio.android.databinding.PodcastHeaderLayoutBinding

class PodcastHeaderViewHolder(
    private val binding: PodcastHeaderLayoutBinding,
    private val glide: RequestManager,
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(info: PodcastDetailListAdapter.HeaderCellInfo, showBottomSheetListener: View.OnClickListener) {
        with(binding) {
            setInfo(info)

            glide.load(info.imageUrl)
                .transform(CenterInside())
                .transition(withCrossFade())
                .into(coverImageView)

            // Shade the body text with a gradient spanning its visible lines
            binding.bodyTextView.apply {
                val bodyTextView = this
                val context = bodyTextView.context
                // The width measures the whole text as one unbroken run, and the height covers
                // maxLines lines: for example, a lineHeight of 20 with maxLines 4 gives 80px.
                val textWidth = paint.measureText(text.toString())
                val textHeight = lineHeight.toFloat() * maxLines
                // With null positions, the five colors are spread evenly along the diagonal from
                // (0,0) to (textWidth,textHeight), and CLAMP extends the end colors past it.
                val gradient = LinearGradient(
                    0f, 0f, textWidth, textHeight, intArrayOf(
                        context.getColorFromAttr(R.attr.neutral_100),
                        context.getColorFromAttr(R.attr.neutral_80),
                        context.getColorFromAttr(R.attr.neutral_60),
                        context.getColorFromAttr(R.attr.neutral_40),
                        context.getColorFromAttr(R.attr.neutral_20),
                    ), null, Shader.TileMode.CLAMP
                )
                // The shader is set on this TextView's own paint, so it is rebuilt and replaced on
                // every bind.
                paint.shader = gradient
            }

            binding.bodyTextView.setOnClickListener(
                showBottomSheetListener
            )
        }
    }
}
