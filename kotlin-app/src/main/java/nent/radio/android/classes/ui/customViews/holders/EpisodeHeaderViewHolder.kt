/*
 * Binds the episode header: it sets the info, loads the cover image and paints the body text with
 * a diagonal fade built from five theme neutral colors. Clicks on the body text open a bottom
 * sheet through the given listener, and the play button gets its own listener.
 */
package nent.radio.android.classes.ui.customViews.holders

import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import nent.radio.android.R
import nent.radio.android.classes.adapters.EpisodeDetailListAdapter
import nent.radio.android.classes.extensions.ContextExtensions
import nent.radio.android.databinding.EpisodeHeaderLayoutBinding

class EpisodeHeaderViewHolder(
    private val binding: EpisodeHeaderLayoutBinding,
    private val glide: RequestManager
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        info: EpisodeDetailListAdapter.HeaderCellInfo,
        onPlayButtonClickListener: View.OnClickListener,
        showBottomSheetListener: View.OnClickListener?
    ) {
        // Set before the with block so the bound info is in place before the body text is measured
        // below.
        binding.info = info
        with(binding) {
            glide.load(info.imageUrl)
                .transform(CenterInside())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(coverImageView)

            /**
             * Set gradient on bodyTextView
             */
            val context = bodyTextView.context
            //Width of text on single line
            val width = bodyTextView.paint.measureText(bodyTextView.text.toString())
            //Height of rendered text view with max number of lines
            val textHeight = bodyTextView.lineHeight * bodyTextView.maxLines.toFloat()
            // Runs from the top-left corner to (width, textHeight), so the fade is diagonal. For
            // example, text measuring 600 px with a 40 px line height and 4 max lines ends at
            // (600, 160). With null positions, the five colors are spread evenly along that line,
            // and CLAMP repeats the end colors beyond it.
            val linearGradient = LinearGradient(
                0f,
                0f,
                width,//text width
                textHeight,
                intArrayOf(
                    ContextExtensions.getColorFromAttr(context, R.attr.neutral_100),
                    ContextExtensions.getColorFromAttr(context, R.attr.neutral_80),
                    ContextExtensions.getColorFromAttr(context, R.attr.neutral_60),
                    ContextExtensions.getColorFromAttr(context, R.attr.neutral_40),
                    ContextExtensions.getColorFromAttr(context, R.attr.neutral_20),
                ),
                null,
                Shader.TileMode.CLAMP
            )
            // The shader goes on the text view's paint, so every glyph that view draws takes the
            // gradient until the shader is replaced.
            bodyTextView.paint.shader = linearGradient

            // A null listener removes any earlier click handler, so the body text no longer opens
            // the bottom sheet.
            bodyTextView.setOnClickListener(showBottomSheetListener)

            playButton.setClickListener(onPlayButtonClickListener)
        }
    }
}
