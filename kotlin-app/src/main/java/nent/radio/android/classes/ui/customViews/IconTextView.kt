package nent.radio.android.classes.ui.customViews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import nent.radio.android.R

/**
 * Text view that renders its text with the icon font, loaded from resources at runtime.
 */
class IconTextView : AppCompatTextView {

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context) : super(context) {
        init()
    }

    /**
     * Every constructor runs this, so the icon font is applied however the view is built.
     * Resources.getFont needs API 26 or later.
     */
    private fun init() {
        val font = resources.getFont(R.font.icon_font)
        this.typeface = font
    }
}
