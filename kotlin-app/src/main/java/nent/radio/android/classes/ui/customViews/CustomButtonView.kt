/*
 * Compound view that inflates its layout into itself. The init block reads the label and the two
 * icon glyphs from the layout's XML attributes. The public setters let code change the label and
 * the click action afterwards.
 */
package nent.radio.android.classes.ui.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import nent.radio.android.R
import nent.radio.android.databinding.CustomButtomViewBinding

/**
 * A button with a label and optional icon glyphs before and after it. An icon without a glyph
 * stays hidden.
 */
class CustomButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: CustomButtomViewBinding =
        CustomButtomViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The default style arguments are 0, so values come only from the layout tag and any style
        // it names, not from a theme default.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.CustomButtonView, 0, 0)

        try {
            // A missing buttonName gives an empty label rather than null.
            setButtonName(typedArray.getString(R.styleable.CustomButtonView_buttonName) ?: "")
            setIcon(binding.leadingIconTextView, typedArray.getString(R.styleable.CustomButtonView_leadingIcon))
            setIcon(binding.trailingIconTextView, typedArray.getString(R.styleable.CustomButtonView_trailingIcon))
        } finally {
            // Recycling in finally returns the TypedArray even when a setter throws.
            typedArray.recycle()
        }
    }

    fun setButtonName(name: String) {
        binding.buttonNameTextView.text = name
    }

    fun setClickListener(onClickAction: OnClickListener) {
        // The listener goes on the inflated containerLayout, not on this view itself.
        binding.containerLayout.setOnClickListener(onClickAction)
    }

    private fun setIcon(iconTextView: IconTextView, icon: String?) {
        iconTextView.text = icon
        // An empty glyph hides the icon just as null does. Hidden means GONE, so the icon takes no
        // space.
        iconTextView.isVisible = !icon.isNullOrEmpty()
    }
}
