/*
 * A card view that inflates its banner layout into itself and is then filled by configure.
 * Configure sets the message, wires the close button and shows the read more button only when a
 * listener for it is given.
 */
package nent.radio.android.classes.ui.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import nent.radio.android.ViaplayRadioApplication
import nent.radio.android.databinding.InfoBannerDialogBinding

class InfoBannerDialog @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the banner layout becomes this card's child as soon as
     * the view is constructed.
     */
    private val binding: InfoBannerDialogBinding =
        InfoBannerDialogBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * @param message the message for the info banner
     * @param onCloseClickAction closeButton click action
     * @param onReadMoreClickAction if left null, the read more button will be hidden
     */
    fun configure(
        message: String,
        onCloseClickAction: OnClickListener,
        onReadMoreClickAction: OnClickListener? = null
    ) {
        setBackgroundColor(ContextCompat.getColor(ViaplayRadioApplication.appContext, android.R.color.transparent))
        binding.bannerTextview.setText(message)
        binding.closeButton.setOnClickListener(onCloseClickAction)
        // Without a read more listener the button is GONE, so it takes no layout space; with one
        // it is VISIBLE.
        binding.readMoreButton.visibility = onReadMoreClickAction?.let { View.VISIBLE } ?: run { View.GONE }
        // The listener is attached only when given, so a later call with null hides the button but
        // leaves its earlier listener in place.
        onReadMoreClickAction?.let { binding.readMoreButton.setOnClickListener(it) }
    }
}
