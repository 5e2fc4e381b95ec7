package nent.radio.android.classes.ui.fragments

/**
 * Callbacks from the guide slide buttons to the screen hosting the guide.
 */
interface OnboardingGuideSlideFragmentInterface {
    /**
     * Listener for next button click in `OnboardingGuideSlideFragment` fragment
     */
    fun onNextClickedListener()

    /**
     * Listener for later button click in `OnboardingGuideSlideFragment`
     */
    fun onLaterClickedListener()

    /**
     * Listener for settings button click in `OnboardingGuideSlideFragment`
     */
    fun onSettingClickedListener()
}
