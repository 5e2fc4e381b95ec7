/*
 * A clickable settings row that reads its icon text and label from the SettingsButton styleable
 * attributes at construction. Both can be changed later through the icon and name properties,
 * whose setters push the value straight into the bound text views.
 */
package nent.radio.android.classes.ui.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import nent.radio.android.R
import nent.radio.android.databinding.SettingsButtonViewBinding

class SettingsButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Declared before init so the binding exists when init assigns icon and name; Kotlin runs
     * initializers and init blocks in source order.
     */
    private val binding: SettingsButtonViewBinding =
        SettingsButtonViewBinding.inflate(LayoutInflater.from(context), this, true)

    var icon: String = ""
        set(value) {
            field = value
            binding.iconTextView.setText(icon)
        }

    var name: String = ""
        set(value) {
            field = value
            binding.nameTextView.setText(name)
        }

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.SettingsButton, 0, 0)

        try {
            // Missing attributes fall back to empty strings, so the setters always get non-null
            // text.
            icon = typedArray.getString(R.styleable.SettingsButton_iconText)?:""
            name = typedArray.getString(R.styleable.SettingsButton_buttonName)?:""
        } finally {
            // Recycling in finally releases the typed array even if reading an attribute throws.
            typedArray.recycle()
        }
    }

    fun setClickListener(onClickAction: OnClickListener) {
        // Clicks are taken by the inner container layout, not by this view itself.
        binding.containerLayout.setOnClickListener(onClickAction)
    }
}
