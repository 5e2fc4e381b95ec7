/*
 * Shows a paged onboarding guide and then hands off to MainActivity, or skips the guide when the
 * data store says it is no longer needed. onCreate picks the path, continueWithOnCreate builds the
 * pager, and GuideAdapter relays slide button clicks back to the activity. Every exit marks the
 * guide complete through dataStoreManager and then goes through goToMain. The fromSetting and
 * settingsScreenHasBeenOpen flags decide whether MainActivity is started and whether a return from
 * system settings ends the guide.
 */
package nent.radio.android.classes.ui.activities

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nent.radio.android.R
import nent.radio.android.classes.data.dataStore.DataStoreManager
import nent.radio.android.classes.ui.fragments.OnboardingGuideSlideFragment
import nent.radio.android.classes.ui.fragments.OnboardingGuideSlideFragmentInterface
import nent.radio.android.databinding.ActivityGuideBinding

@AndroidEntryPoint
class OnboardingGuideActivity :
    Hilt_OnboardingGuideActivity() {

    @Inject
    lateinit var dataStoreManager: DataStoreManager

    /**
     * True when the launching intent had no action; in that case goToMain only finishes and starts
     * no MainActivity.
     */
    private var fromSetting = false

    /**
     * Set just before the app notification settings screen is opened, so that the next onResume
     * knows the user is returning from it.
     */
    private var settingsScreenHasBeenOpen = false

    private lateinit var guideBinding: ActivityGuideBinding

    override fun onCreate(savedInstanceState: Bundle?) {

        installSplashScreen()
        super.onCreate(savedInstanceState)

        // A null action is the only test used: such launches always show the guide, while any
        // other launch first asks the data store.
        fromSetting = intent.action == null
        if(fromSetting){
            continueWithOnCreate()
        }else{
            // The data store check runs in a coroutine on the main dispatcher. The layout is only
            // inflated after it answers, so until then the activity has no content view of its
            // own.
            CoroutineScope(Dispatchers.Main).launch {
                if (dataStoreManager.shouldShowOnboardingGuide()) {
                    continueWithOnCreate()
                } else {
                    // Passes the launching intent so that its "link" extra reaches MainActivity
                    // when the guide is skipped.
                    goToMain(intent)
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Clearing the flag first means later resumes do nothing. Returning from settings ends the
        // guide whether or not notifications were enabled there.
        if(settingsScreenHasBeenOpen) {
            settingsScreenHasBeenOpen = false
            dataStoreManager.completeGuide()
            goToMain()
        }
    }

    private fun continueWithOnCreate(){
        guideBinding =
            ActivityGuideBinding.inflate(layoutInflater)
        setContentView(guideBinding.root)
        guideBinding.guideViewPager.adapter = GuideAdapter(this)
        // The mediator's configuration callback is empty, so tabs are created without text or
        // icons.
        TabLayoutMediator(guideBinding.guideTabLayout, guideBinding.guideViewPager) { _, _ ->
        }.attach()
    }

    private fun finishOnboarding(){
        dataStoreManager.completeGuide()
        goToMain()
    }

    private fun goToMain(extraIntent : Intent? = null){
        if (!fromSetting) {
            val intent = Intent(this@OnboardingGuideActivity, MainActivity::class.java)
            // Only the "link" string extra is copied; all other extras of the launching intent are
            // dropped.
            if (extraIntent != null && extraIntent.extras != null) {
                val mainLink = extraIntent.extras?.getString("link")
                if (mainLink != null) {
                    intent.putExtra("link", mainLink)
                }
            }
            startActivity(intent)
        }
        // Runs in both cases, so a guide opened from settings simply closes.
        finish()

    }

    /**
     * Registered as a field initializer so that it exists before the activity starts. The result
     * is ignored: granted or refused, onboarding finishes.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            finishOnboarding()
        }

    private fun requestPostNotificationPermissionIfNeeded() {
        // Check if the Android Version is >= 33 as POST_NOTIFICATIONS permission is introduced in Android 13
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permission = Manifest.permission.POST_NOTIFICATIONS
            // If the permission has already been granted then there is no need to request for the permission again
            if (ContextCompat.checkSelfPermission(
                    this,
                    permission
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Permission already held, so no prompt is shown and the guide ends at once.
                finishOnboarding()
            } else if (ContextCompat.checkSelfPermission(
                    this,
                    permission
                ) == PackageManager.PERMISSION_DENIED
            ) {
                // When a rationale should be shown, point the user to the notification settings instead
                val shouldShowDialog = shouldShowRequestPermissionRationale(permission)
                if (shouldShowDialog) {
                    // The dialog ends onboarding either through the settings round trip picked up
                    // in onResume or through its cancel button.
                    showNotificationSettingsDialog()
                } else {
                    // Launches permission request
                    requestPermissionLauncher.launch(permission)
                }
            } else {
                // Request for the permission
                requestPermissionLauncher.launch(permission)
            }
        } else {
           // Below API 33 there is no runtime notification permission to ask for.
           finishOnboarding()
        }
    }

    private fun isNotificationPermissionGranted(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED)
        } else {
            // Below API 33 notifications count as allowed, which also removes the notification
            // slide from the guide.
            true
        }
    }

    private fun showNotificationSettingsDialog() {
        AlertDialog
            .Builder(this)
            .setTitle(getString(R.string.GUIDE_notification_alert_title))
            .setMessage(getString(R.string.GUIDE_notification_alert_message))
            .setPositiveButton(R.string.GUIDE_notification_alert_settings) { _, _ ->
                settingsScreenHasBeenOpen = true
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                // Names this app's package, so that the settings screen opens on its own
                // notification options.
                intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
                startActivity(intent)
            }
            .setNegativeButton(R.string.GUIDE_notification_alert_cancel) { _, _ ->
                finishOnboarding()
            }
            .create()
            .show()
    }



    private inner class GuideAdapter(fa: FragmentActivity): FragmentStateAdapter(fa),
        OnboardingGuideSlideFragmentInterface {

        /**
         * For example, with the permission granted the pager has 3 - 1 = 2 pages, at positions 0
         * and 1; without it, all 3 pages are shown.
         */
        override fun getItemCount(): Int = if (isNotificationPermissionGranted()) (NUMBER_OF_SLIDES-1) else NUMBER_OF_SLIDES

        override fun createFragment(position: Int): Fragment {
            // Each slide receives its position and the permission state, so it can tell which
            // content to show for that position.
            val fragment = OnboardingGuideSlideFragment().newInstance(position, isNotificationPermissionGranted())
            fragment.setInterface(this)
            return fragment
        }

        override fun onNextClickedListener() {
            if (!isNotificationPermissionGranted()) {
                guideBinding.guideViewPager.setCurrentItem(guideBinding.guideViewPager.currentItem + 1, true)
            } else {
                // Permission already granted: the notification slide is left out, so the second slide is the last
                if (guideBinding.guideViewPager.currentItem == 1) {
                    dataStoreManager.completeGuide()
                    goToMain()
                } else {
                    guideBinding.guideViewPager.setCurrentItem(guideBinding.guideViewPager.currentItem + 1, true)
                }
            }
        }

        override fun onLaterClickedListener() {
            dataStoreManager.completeGuide()
            goToMain()
        }

        override fun onSettingClickedListener() {
            requestPostNotificationPermissionIfNeeded()
        }
    }

    companion object {
        /**
         * The full slide count, including the notification slide; getItemCount drops one slide
         * when the permission is already granted.
         */
        private const val NUMBER_OF_SLIDES = 3
    }


}
