/*
 * Toolbar subclass with its own inflated layout. The centred title and logo take the place of
 * Toolbar's built-in title, and the button properties expose views so screens can attach
 * listeners. The setShow methods only switch visibility. Glide arrives through
 * Hilt_CustomToolbar's constructor, which runs before the binding and init here, so src can load
 * an image as soon as the view exists.
 */
package nent.radio.android.classes.ui.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.mediarouter.app.MediaRouteButton
import com.bumptech.glide.RequestManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import nent.radio.android.databinding.CustomToolbarBinding

/**
 * The app bar of MainActivity and of the full player: a centred title or logo, back or down on the
 * left, the Cast button and a menu button on the right. Each screen sets which of them show.
 */
@AndroidEntryPoint
class CustomToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.toolbarStyle
) : Hilt_CustomToolbar(context, attrs, defStyleAttr) {

    /**
     * Reading this lateinit field before injection would throw, but injection finishes during the
     * superclass constructor.
     */
    @Inject
    lateinit var glide: RequestManager

    private val binding: CustomToolbarBinding =
        CustomToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    val backButton: View
        get() = binding.backTextview

    val downButton: View
        get() = binding.downTextview

    val menuButton: View
        get() = binding.menuButton

    val mediaRouteButton: MediaRouteButton
        get() = binding.mediaRouteButton

    /**
     * Image URL of the logo shown in the centre; null hides the logo.
     */
    var src: String? = null
        set(value) {
            field = value
            // isVisible false means GONE, so a missing logo leaves room for the title.
            binding.centerLogo.isVisible = value != null
            // Clearing on null cancels any load still in progress and releases its image, so an
            // old logo can't appear after being removed.
            if (value != null) glide.load(value).into(binding.centerLogo) else glide.clear(binding.centerLogo)
        }

    init {
        // The content fills the whole bar, so the back and menu buttons sit at its edges.
        setContentInsetsAbsolute(0, 0)
    }

    /**
     * The title goes to the centred text view instead of the toolbar's own title view.
     */
    override fun setTitle(title: CharSequence?) {
        // Toolbar's own title field is not updated, so getTitle does not return this text.
        binding.centerTitle.text = title
    }

    fun setShowBack(show: Boolean) {
        // Each setShow call sets GONE when false, so hidden buttons take no space in the bar.
        binding.backTextview.isVisible = show
    }

    fun setShowDown(show: Boolean) {
        binding.downTextview.isVisible = show
    }

    fun setShowMenu(show: Boolean) {
        binding.menuButton.isVisible = show
    }

    fun setShowMediaRouteButton(show: Boolean) {
        binding.mediaRouteButton.isVisible = show
    }
}
