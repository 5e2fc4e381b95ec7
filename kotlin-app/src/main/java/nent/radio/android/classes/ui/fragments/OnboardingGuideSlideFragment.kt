/*
 * Shows one guide slide and passes its button taps to a host-supplied
 * OnboardingGuideSlideFragmentInterface. newInstance stores the position and permission flag in
 * the arguments Bundle. onCreate reads them back, and onCreateView uses them to choose the layout,
 * size the bottom image and label the next button. Until setInterface is called, taps do nothing
 * because mInterface is null.
 */
package nent.radio.android.classes.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.Fragment
import nent.radio.android.R
import nent.radio.android.ViaplayRadioApplication
import nent.radio.android.classes.extensions.getPx
import nent.radio.android.classes.ui.customViews.CustomButtonView

// One slide of the notification-permission guide; its layout is chosen by the slide position
class OnboardingGuideSlideFragment() : Fragment() {

    private lateinit var view: View
    private var mInterface: OnboardingGuideSlideFragmentInterface? = null
    private var layoutPosition = 0
    private var isNotificationPermissionGranted = false

    companion object {
        const val POSITION_KEY = "position"
        const val NOTIFICATION_PERMISSION_KEY = "notificationPermission"
        /**
         * This is height over width for the bottom image. For example, a width of 1000 px gives
         * (1000 * 0.38).toInt() = 380 px.
         */
        const val ASPECT_RATIO = 0.38
    }

    /**
     * This is an instance method, so the caller needs an existing fragment. It returns a new
     * fragment, not this one.
     */
    fun newInstance(position: Int, isNotificationPermissionGranted: Boolean): OnboardingGuideSlideFragment {
        val bundle = Bundle()
        val onboardingGuideSlideFragment = OnboardingGuideSlideFragment()
        bundle.putInt(POSITION_KEY, position)
        bundle.putBoolean(NOTIFICATION_PERMISSION_KEY, isNotificationPermissionGranted)
        onboardingGuideSlideFragment.arguments = bundle
        return onboardingGuideSlideFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, the defaults stay at position 0 and not granted, so slide one is
        // shown with the next label.
        arguments?.let {
            layoutPosition = it.getInt(POSITION_KEY)
            isNotificationPermissionGranted = it.getBoolean(NOTIFICATION_PERMISSION_KEY)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        view = inflater.inflate(getLayoutByPosition(layoutPosition), container, false)
        // The width is the display width minus getPx(32), and the height follows from it through
        // ASPECT_RATIO.
        val width =
            ViaplayRadioApplication.appContext.resources.displayMetrics.widthPixels - getPx(32)
        val height = (width * ASPECT_RATIO).toInt()
        view.findViewById<ImageView>(R.id.bottom_image_slide)?.apply {
            layoutParams?.width = width
            layoutParams.height = height
        }

        view.findViewById<CustomButtonView>(R.id.next_button)?.apply {
            val stringResId =
                if (isNotificationPermissionGranted && layoutPosition == 1) R.string.GUIDE_done_button else R.string.GUIDE_next_button
            this.setButtonName(
                getString(stringResId)
            )
        }?.setClickListener {
            mInterface?.onNextClickedListener()
        }
        // Each lookup uses a safe call, so a layout without this button simply gets no listener
        // for it.
        view.findViewById<Button>(R.id.later_button)?.setOnClickListener {
            mInterface?.onLaterClickedListener()
        }
        view.findViewById<CustomButtonView>(R.id.settings_button)?.setClickListener {
            mInterface?.onSettingClickedListener()
        }
        return view
    }

    fun setInterface(onboardingInterface: OnboardingGuideSlideFragmentInterface) {
        mInterface = onboardingInterface
    }

    private fun getLayoutByPosition(position: Int): Int {
        // Any position other than 0 or 1, including negative ones, falls through to slide three.
        return when (position) {
            0 -> R.layout.fragment_guide_slide_one
            1 -> R.layout.fragment_guide_slide_two
            else -> R.layout.fragment_guide_slide_three
        }
    }
}
