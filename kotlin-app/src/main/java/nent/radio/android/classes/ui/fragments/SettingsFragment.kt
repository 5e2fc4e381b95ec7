/*
 * Settings screen that binds the settings layout to its view model and wires each button to a
 * destination: the cookie preference center, the account screen, the onboarding guide, developer
 * options, or a web view page. The privacy, contact and report-a-bug buttons first read their URL
 * from the stored settings. If that URL is empty, the fragment records in urlType which page was
 * asked for and requests settings from the database manager. Its callback, onResourcesReady, then
 * caches the settings and opens the matching page. The binding is created in onViewCreated, and
 * the listeners that use it are set in onResume.
 */
package nent.radio.android.classes.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nent.radio.android.R
import nent.radio.android.classes.data.dataStore.DataStoreManager
import nent.radio.android.classes.data.managers.DatabaseManager
import nent.radio.android.classes.data.managers.DatabaseManagerInterface
import nent.radio.android.classes.data.models.Resource
import nent.radio.android.classes.data.models.settings.Settings
import nent.radio.android.classes.data.models.settings.KeyValuePair
import nent.radio.android.classes.extensions.safeNavigate
import nent.radio.android.classes.helpers.OneTrustHelper
import nent.radio.android.classes.ui.activities.OnboardingGuideActivity
import nent.radio.android.classes.ui.viewModels.SettingsViewModel
import nent.radio.android.databinding.FragmentSettingsBinding

@AndroidEntryPoint
class SettingsFragment: Hilt_SettingsFragment(R.layout.fragment_settings), DatabaseManagerInterface {

    @Inject
    lateinit var dataStoreManager: DataStoreManager

    private lateinit var settingsBinding: FragmentSettingsBinding

    private val settingsViewModel: SettingsViewModel by viewModels()

    @Inject
    lateinit var databaseManager: DatabaseManager

    @Inject
    lateinit var oneTrustHelper: OneTrustHelper

    /**
     * Remembers which link button started a database fetch, so onResourcesReady can pick the URL
     * and title. It is never cleared, so a later callback reuses the last value.
     */
    private var urlType: UrlType? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        settingsBinding = FragmentSettingsBinding.bind(view)

        // Lets LiveData bindings in the layout follow this fragment's view lifecycle.
        settingsBinding.lifecycleOwner = viewLifecycleOwner
        settingsBinding.viewModel = settingsViewModel
    }

    override fun onResume() {
        super.onResume()

        configureToolbar(R.string.NAVIGATION_title_settings, showBackButton = false, showMediaRouteButton = false)
        // Listeners are reassigned on every resume and rely on settingsBinding having been bound
        // in onViewCreated.
        configureActions()
    }

    /*
        Action buttons configuration
     */
    private fun configureActions() {

        settingsBinding.cookiesButton.setClickListener {
            oneTrustHelper.showPreferenceCenterUI(this.requireActivity())
        }

        // Uses the cached URL when present, otherwise fetches settings and opens it in onResourcesReady
        settingsBinding.privacyButton.setClickListener {
            var url = ""
            // The URL is written inside the launched coroutine and read in invokeOnCompletion,
            // which runs once the coroutine finishes. When no settings are stored or the field is
            // null, the URL stays empty and the fetch path is taken.
            CoroutineScope(Dispatchers.Main).launch {
                url = dataStoreManager.getSettings()?.privacyPolicyUrl ?: ""
            }.invokeOnCompletion {
                url.isEmpty().let {
                    if (it) {
                        urlType = UrlType.PRIVACY_POLICY
                        // This fragment is passed as the DatabaseManagerInterface callback, so the
                        // fetched result arrives in onResourcesReady.
                        databaseManager.getSettings(this@SettingsFragment)
                    } else {
                        openUrl(url, R.string.NAVIGATION_title_privacy_policy)
                    }
                }
            }
        }

        settingsBinding.accountButton.setClickListener {
            val action = SettingsFragmentDirections.actionSettingsFragmentToAccountFragment()

            // Navigation happens only while the fragment still has a view.
            if (view != null) navController?.safeNavigate(action)
        }

        settingsBinding.guideButton.setClickListener {
            activity?.let { activity ->
                val intent = Intent(activity, OnboardingGuideActivity::class.java)
                activity.startActivity(intent)
            }
        }

        // Taps on the version text count toward opening developer options.
        settingsBinding.versionText.setOnClickListener { onDeveloperOptionsClick(it) }

        with (settingsBinding.contactButton) {
            setClickListener {
                var url = ""
                CoroutineScope(Dispatchers.Main).launch {
                    url = dataStoreManager.getSettings()?.contactUrl ?: ""
                }.invokeOnCompletion {
                    url.isEmpty().let {
                        if (it) {
                            urlType = UrlType.CONTACT
                            databaseManager.getSettings(this@SettingsFragment)
                        } else {
                            openUrl(url, R.string.SETTINGS_contact)
                        }
                    }
                }
            }
        }

        with (settingsBinding.reportABugButton) {
            setClickListener {
                var url = ""
                CoroutineScope(Dispatchers.Main).launch {
                    url = dataStoreManager.getSettings()?.reportABugUrl ?: ""
                }.invokeOnCompletion {
                    url.isEmpty().let {
                        if (it) {
                            urlType = UrlType.REPORT_A_BUG
                            databaseManager.getSettings(this@SettingsFragment)
                        } else {
                            openUrl(url, R.string.SETTINGS_report_a_bug)
                        }
                    }
                }
            }
        }
    }

    private fun onDeveloperOptionsClick(view: View) {

        with(settingsViewModel) {
            // The counter is kept in the view model, so it outlives the fragment's view. For
            // example, taps one and two only increment it, and the third reaches 3, navigates and
            // resets it to 0.
            clickCount++

            if (clickCount >= 3) {
                with(SettingsFragmentDirections.actionSettingsFragmentToDeveloperOptionsFragment()) {
                    if (this@SettingsFragment.view != null) navController?.safeNavigate(this)
                }
                clickCount = 0
            }
        }
    }

    private fun openUrl(url: String, titleId: Int) {
        val action = SettingsFragmentDirections.actionSettingsFragmentToWebviewFragment(url, titleId)

        if (view != null) navController?.safeNavigate(action)
    }

    override fun onResourcesReady(data: Resource<out Any>) {
        // The result is treated as a list of KeyValuePair, and null data ends the callback without
        // saving or navigating.
        val dataList = data.data as List<KeyValuePair>?

        if (dataList != null) {
            val settings = Settings(dataList)

            // Settings are saved on the IO dispatcher so later taps find cached URLs. Navigation
            // below does not wait for the save.
            CoroutineScope(Dispatchers.IO).launch {
                dataStoreManager.saveSettings(settings)
            }

            var url: String? = ""

            @StringRes var title= -1

            // For example, urlType CONTACT yields contactUrl with the SETTINGS_contact title. A
            // null urlType leaves an empty URL and a title of -1.
            when (urlType) {
                UrlType.PRIVACY_POLICY -> {
                    url = settings.privacyPolicyUrl
                    title = R.string.NAVIGATION_title_privacy_policy
                }
                UrlType.CONTACT -> {
                    url = settings.contactUrl
                    title = R.string.SETTINGS_contact
                }
                UrlType.REPORT_A_BUG -> {
                    url = settings.reportABugUrl
                    title = R.string.SETTINGS_report_a_bug
                }
                else -> { url = "" }
            }

            // Only a null URL opens nothing. Any non-null URL, including an empty one, is sent to
            // the web view with the chosen title.
            url?.let { openUrl(it, title) }
        }
    }

    /**
     * Errors are ignored, so a fetch failure leaves the tap with no visible effect.
     */
    override fun onError(msg: String) {

    }
}
