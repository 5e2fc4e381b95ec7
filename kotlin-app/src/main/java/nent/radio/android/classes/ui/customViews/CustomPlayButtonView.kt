/*
 * Compound view that inflates its binding into itself and offers setters for the label, the icon
 * text and the click action. It keeps no state beyond the binding, so every value shown is the
 * last one set.
 */
package nent.radio.android.classes.ui.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import nent.radio.android.databinding.CustomPlayButtonViewBinding

/**
 * The play/pause button of list rows and the episode header: an icon glyph and a label, both set
 * by the data binding layouts through setPlayIcon and setPlayButtonName.
 */
class CustomPlayButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: CustomPlayButtonViewBinding =
        CustomPlayButtonViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setPlayButtonName(name: String?) {
        // Null clears the label.
        binding.buttonNameTextView.text = name
    }

    fun setPlayIcon(icon: String?) {
        // Null clears the icon as well. The icon is plain text, drawn in whatever font
        // iconTextView is given.
        binding.iconTextView.text = icon
    }

    fun setClickListener(onClickAction: OnClickListener) {
        // The listener is attached to containerLayout, not to this view.
        binding.containerLayout.setOnClickListener(onClickAction)
    }
}
